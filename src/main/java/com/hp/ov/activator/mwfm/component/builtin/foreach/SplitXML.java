package com.hp.ov.activator.mwfm.component.builtin.foreach;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * Operates with the SAX parser to read input XML stream. Returns top sub-XML in
 * the input XML stream, which is split based on the elements and containers
 * added to SplitXML using <code>addElement</code> and <code>addContainer</code>
 * methods. This SAX based parsing has some remarkable points to keep in mind:
 * </p>
 *
 * <p>
 * If an element is added, then message subdivision is done at that element's
 * level. Child elements of that element must not be added as elements, as there
 * won't be any consecutive sub-element pulling from them.
 * </p>
 *
 * <p>
 * If a container is added, each child element of the container becomes a
 * message. If neither elements nor containers are added, the root element is
 * treated as the container.
 * </p>
 */
public class SplitXML {
    private DefaultHandler handler;

    /**
     * Static, so all instances share it. Every ParseThread constructor replaces it with a new
     * factory.
     */
    private static SAXParserFactory factory;

    /**
     * A HashSet for the added containers
     *
     * @see #addContainer
     */
    private HashSet containers_ = new HashSet();

    /**
     * A HashSet for the added elements
     *
     * @see #addElement
     */
    private HashSet elements_ = new HashSet();

    /**
     * A HashSet for the added exclusions
     *
     * @see #addExclusion
     */
    private HashSet exclusions_ = new HashSet();

    /**
     * A flag showing whether parser is started or not.
     */
    private boolean parseStarted_ = false;

    /**
     * A flag showing whether parser has ended or not.
     */
    private boolean parseEnded_ = true;

    /**
     * next returned value
     */
    private String nextResult = null;

    /**
     * result that was just returned by next()
     */
    private String currentResult = null;

    /**
     * A buffer for communication between the parse thread and the consumer
     * calling <code>next()</code>. The parser puts the resulting XMLs in it,
     * and <code>next()</code> takes them out. Note that this pipe's capacity
     * is restricted as just 1.
     */
    private Pipe pipe = new Pipe();

    /**
     * Input to the parser.
     */
    private InputSource source;

    /**
     * <code>Reader</code> used in constructing this SplitXML. If SplitXML is
     * constructed with some other type of input, this is null.
     */
    private Reader readerInput = null;

    /**
     * <code>InputStream</code> used in constructing this SplitXML. If SplitXML
     * is constructed with some other type of input, this is null.
     */
    private InputStream streamInput = null;

    /**
     * Constructs SplitXML with the <code>Reader</code> object given.
     *
     * @param r
     *            <code>Reader</code> to use as XML input
     */
    public SplitXML(Reader r) {
        readerInput = r;
        source = new InputSource(r);
    }

    /**
     * Constructs SplitXML with the <code>InputStream</code> object given.
     *
     * @param stream
     *            <code>InputStream</code> to use as XML input
     */
    public SplitXML(InputStream stream) {
        // This stream is closed by the parse thread once parsing ends.
        streamInput = stream;
        source = new InputSource(stream);
    }

    /**
     * Constructs SplitXML with the <code>String</code> object given. This also
     * constructs a <code>StringReader</code> internally, and resulting
     * SplitXML's <code>readerInput</code> will also be that
     * <code>StringReader</code>.
     *
     * @param s
     *            String to use as XML input
     */
    public SplitXML(String s) {
        // Kept in readerInput so that the parse thread closes this reader too.
        readerInput = new StringReader(s);
        source = new InputSource(readerInput);
    }

    /**
     * Returns a flag showing if the parser has ended execution.
     *
     * @return <code>true</code> if parser has ended execution, or
     *         <code>false</code> elsewhere
     */
    protected boolean parseEnded() {
        return parseEnded_;
    }

    /**
     * <p>
     * Adds a container to the SplitXML. While parser is checking what to
     * return, a container element is a top level element to be searched,
     * otherwise one level deeper for. I.e., if a container list contains two
     * element named <code>foo</code> and <code>bar</code>, then SplitXML will
     * return the child elements of <code>foo</code> and <code>bar</code> as
     * sub-XMLs.
     * </p>
     *
     * @param s
     *            element name to be added to the containers list
     *
     * @return this object (SplitXML)
     */
    public SplitXML addContainer(String s) {
        containers_.add(s);
        return this;
    }

    /**
     * <p>
     * Adds an element to the SplitXML. While parser is checking what to return,
     * an element is a top level element to be searched, otherwise one level
     * deeper for.
     * </p>
     *
     * <p>
     * If only this method is called without calling <code>addContainer</code>,
     * then during parse, the parser looks for any element whose name is given
     * in the elements list.
     * </p>
     *
     * <p>
     * While returning the result, parser uses this element as the top level
     * sub-XML. I.e., if an element <code>foo</code> is added and parser finds
     * that element in the input, creates a sub-XML message with that element
     * being the document's top element.
     * </p>
     *
     * @param s
     *            element name to be added to the elements list
     *
     * @return this object (SplitXML)
     */
    public SplitXML addElement(String s) {
        elements_.add(s);
        return this;
    }

    /**
     * Adds some more than one elements (enclosed in a
     * <code>java.util.Collection</code>) to the SplitXML. See
     * <code>addElement(String)</code> for information.
     *
     * @param elms
     *            elements collection to be added to the elements list
     */
    public void addElements(Collection elms) {
        for (Iterator iter = elms.iterator(); iter.hasNext();) {
            addElement((String) iter.next());
        }
    }

    /**
     * Adds some more than one containers (enclosed in a
     * <code>java.util.Collection</code>) to the SplitXML. See
     * <code>addContainer(String)</code> for information.
     *
     * @param conts
     *            containers collection to be added to the containers list
     */
    public void addContainers(Collection conts) {
        for (Iterator iter = conts.iterator(); iter.hasNext();) {
            addContainer((String) iter.next());
        }
    }

    /**
     * Adds some more than one exclusion elements (enclosed in a
     * <code>java.util.Collection</code>) to the SplitXML. See
     * <code>addExclusion(String)</code> for information.
     *
     * @param exclusionNames
     *            exclusion names collection to be added to the exclusions list
     */
    public void addExclusions(Collection exclusionNames) {
        for (Iterator iter = exclusionNames.iterator(); iter.hasNext();) {
            addExclusion((String) iter.next());
        }
    }

    /**
     * <p>
     * Adds an exclusion to SplitXML. Contents of an exclusion element is
     * excluded from further evaluations and output messages.
     * </p>
     *
     * @param s
     *            the exclusions element's name
     *
     * @return this object (SplitXML)
     */
    public SplitXML addExclusion(String s) {
        exclusions_.add(s);
        return this;
    }

    /**
     * <p>
     * Marks parsing as started, so that <code>more()</code> and
     * <code>next()</code> no longer start the parse thread themselves.
     * </p>
     */
    public void conditionComplete() {
    	// No parse thread is started here, so nextResult stays null and more() returns false.
    	parseStarted_ = true;
	}


	/**
     * Starts parsing if it has not been started yet and checks if there are
     * any more XMLs left.
     *
     * @return <code>true</code> if there are more messages to be read,
     *         <code>false</code> elsewhere.
     */
    public boolean more() {
        checkParserStart();
        // True only while a message has been fetched ahead; a null from a closed, drained pipe
        // ends the iteration.
        return nextResult != null;
    }

    /**
     * Returns the next top-level sub-XML. If there are not any more top-level
     * sub-XMLs left, or the parser reported an error, <code>null</code> is
     * returned.
     *
     * @return next top-level sub-XML or <code>null</code>
     */
    public String next() {
        checkParserStart();
        // One-ahead scheme: hand out the value fetched earlier, then block until the parser
        // delivers the following one or the pipe is closed.
        currentResult = nextResult;
        nextResult = null;
        // fetch the following value ahead
        try {
            nextResult = (String) pipe.get();
        } catch (Exception e) {
            // A recorded parser error or an interrupt surfaces here as null, even though
            // currentResult was already set.
            return null;
        }
        return currentResult;
    }

    public void close() {
        // The parser's next put() then fails, the handler throws Done and parsing stops early.
        pipe.close();
    }

    /**
     * Starts the parse thread if it has not been started, and reads the first
     * result.
     */
    private void checkParserStart() {
        if (!parseStarted_) {
            parseStarted_ = true;
            parseEnded_ = false;
            // Blocks until the first message arrives or parsing ends, so the first more() or
            // next() can wait on the parser.
            new ParseThread().start();
            // get first value
            try {
                nextResult = (String) pipe.get();
            } catch (Exception e) {
                // A parse error before the first message leaves more() false.
                nextResult = null;
            }
        }
    }

    /**
     * <p>
     * Checks if parameter XML element is contained in added containers.
     * </p>
     *
     * @param elemName
     *            element to compare
     *
     * @return <code>true</code> if it's contained in the containers list,
     *         <code>false</code> elsewhere
     */
    public boolean isContainer(String elemName) {
        return containers_.contains(elemName);
    }

    /**
     * <p>
     * Checks if parameter XML element is contained in added elements.
     * </p>
     *
     * @param elemName
     *            element to compare
     *
     * @return <code>true</code> if it's contained in the elements list,
     *         <code>false</code> elsewhere
     */
    public boolean isElement(String elemName) {
        return elements_.contains(elemName);
    }

    /**
     * <p>
     * Checks if parameter XML element is contained in added exclusions.
     * </p>
     *
     * @param elemName
     *            element to compare
     *
     * @return <code>true</code> if it's contained in the exclusions list,
     *         <code>false</code> elsewhere
     */
    public boolean isExclusion(String elemName) {
        return exclusions_.contains(elemName);
    }

    /**
     * This inner class is used by <code>SplitXML</code> to implement its
     * parser.
     */
    public class ParseHandler extends DefaultHandler {
        /**
         * A <code>StringBuffer</code> buffer to pile up elements inside top
         * level containers or elements.
         */
        private StringBuffer stringBuffer = new StringBuffer();

        /**
         * An int counter showing when the current message has started. A value
         * greater than zero means, parser is somewhere inside a top-level
         * message currently. Default value (-1) should be changed by
         * <code>startElement</code> method.
         */
        private int inMessage_ = -1;

        /**
         * Depth of the open container, or -1. While set, any element that starts outside a message
         * begins one, so each direct child becomes its own message.
         */
        private int inContainer_ = -1;

        /**
         * Depth of the open exclusion, or -1. Everything nested below it is ignored until that
         * element closes.
         */
        private int inExclusion_ = -1;

        /**
         * Depth of the current element: 1 for the root, raised in startElement and lowered in
         * endElement.
         */
        private int indentationCounter_ = 0;

        /**
         * Invoked by the SAX parser when document parsing is about to begin.
         *
         * @throws SAXException
         */
        @Override
		public void startDocument() throws SAXException {
            super.startDocument();
        }

        /**
         * <p>
         * <code>startElement</code> method is invoked by the parser when an
         * element tag is opened.
         * </p>
         *
         * <p>
         * Inside an exclusion, the element is ignored. Outside of a message, an
         * exclusion element starts an exclusion; an added element, or any
         * element directly inside a container, starts a new message at the
         * current nesting depth and clears <code>stringBuffer</code>.
         * </p>
         *
         * <p>
         * If a message is currently being filled, the tag and its attributes
         * are appended to it. Otherwise, if the tag is a container, the
         * container's depth is remembered.
         * </p>
         *
         * @param uri
         *            namespace URI of the element
         * @param lName
         *            current element's local name
         * @param qName
         *            current element's qualified name
         * @param attr
         *            current element's attributes
         */
        @Override
		public void startElement(String uri, String lName, String qName,
                Attributes attr) throws SAXException {
            // Raised before the exclusion return so that endElement's decrement stays balanced for
            // ignored elements.
            indentationCounter_++;
            // if inside an exclusion, don't start any message at all, just stop
            // processing
            if (inExclusion()) {
                return;
            }

            // outside exclusion, and outside of any message
            if (!inMessage()) {
                // But if it is an exclusion, start that exclusion
                if (isExclusion(qName)) {
                    // Exclusions are recognized only outside a message; an excluded name inside a
                    // message is copied like any other element.
                    inExclusion_ = indentationCounter_;
                    return;
                } else
                // If it is not an exclusion, start that message
                if (inContainer() || isElement(qName)) {
                    // The message ends when endElement reaches this same depth.
                    inMessage_ = indentationCounter_;
                    // discard whatever was piled up before this message
                    stringBuffer.setLength(0);
                }
            }

            // inside message
            if (inMessage()) {
                stringBuffer.append("<");
                stringBuffer.append(qName);

                // Namespace declarations reported as attributes are copied like any other
                // attribute.
                appendAttributes(attr);

                stringBuffer.append(">");
            }
            // outside message
            else {
                // outside exclusion, not inside message
                // check if this is a container
                if (isContainer(qName)) {
                    // Recorded only outside messages and exclusions, so a container name nested
                    // inside a message has no effect.
                    inContainer_ = indentationCounter_;
                }
            }
        }

        private boolean inExclusion() {
            return inExclusion_ > 0;
        }

        private boolean inContainer() {
            return inContainer_ > 0;
        }

        private boolean inMessage() {
            return inMessage_ > 0;
        }

        private boolean isElement(String qName) {
            return elements_.contains(qName);
        }

        private boolean isContainer(String qName) {
            // Also true for the root element when nothing was added.
            return containers_.contains(qName) || isRootContainer();
        }

        private boolean isRootContainer() {
            // With no containers or elements added, <a><b x="1"/><c>t</c></a> yields two messages:
            // <b x="1"></b> and <c>t</c>.
            return containers_.size() == 0 && elements_.size() == 0
                    && indentationCounter_ == 1;
        }

        private void appendAttributes(Attributes attr) {
            for (int i_ = 0; i_ < attr.getLength(); ++i_) {
                String attr_name_ = attr.getLocalName(i_); // Attr name
                // Without namespace processing the local name can be empty, so the qualified name
                // is used.
                if ("".equals(attr_name_))
                    attr_name_ = attr.getQName(i_);
                stringBuffer.append(" ");
                stringBuffer.append(attr_name_);
                stringBuffer.append("=\"");
                appendEscapedXML(attr.getValue(i_), stringBuffer);
                stringBuffer.append("\"");
            }
        }

        /**
         * <code>endElement</code> method is called by the parser, when an
         * element tag is closed.
         *
         * There are three cases in implementation order:
         * - if a message already exists, adds a close tag to the message. If this
         * is the close tag of the ending element in that message, message
         * is ended, and it is sent to consumers.
         * - if that is the close tag of an exclusion element, just resets
         * exclusion identifier of the parser.
         * - if this is a container, just resets container number.
         */
        @Override
		public void endElement(String uri, String lName, String qName)
                throws SAXException {
            if (inMessage()) {
                // Every element gets an explicit close tag, so an empty element such as <b/> comes
                // out as <b></b>.
                stringBuffer.append("</" + qName + ">");
                if (isEndOfMessage()) {
                    inMessage_ = -1;
                    // Blocks until the consumer has taken the previous message, so the parser runs
                    // at most one message ahead. False means the pipe was closed.
                    boolean put = pipe.put(stringBuffer.toString());
                    if (!put) {
						// the pipe was closed; abort parsing quickly
						throw new Done();
					}
                }
            } else {
                // Only the element at the recorded depth resets the state. Elements nested inside
                // an exclusion match neither depth and fall through.
                if (inExclusion_ == indentationCounter_) {
                    inExclusion_ = -1;
                } else if (inContainer_ == indentationCounter_) {
                    inContainer_ = -1;
                }
                // else: it's something we're not interested. Just completely
                // ignore it.
            }
            // Lowered last because the checks above compare against the closing element's own
            // depth.
            indentationCounter_--;
        }

        private boolean isEndOfMessage() {
            return inMessage_ == indentationCounter_;
        }

        /**
         * Operates when end of the input stream is reached.
         */
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        /**
         * Called by the parser when character data in element's inner text is
         * found. Resulting text is piled up by <code>stringBuffer</code> if it
         * is currently filling a message, ignored elsewhere. Also, escapes
         * escapable characters by escapeXML() method.
         *
         * @see #escapeXML
         */
        @Override
		public void characters(char[] chars, int start, int length)
                throws SAXException {
            captureText(chars, start, length);
        }

        private void captureText(char[] chars, int start, int length) {
            // append only if in message
            if (inMessage()) {
                // Whitespace-only chunks are dropped, so indentation between child elements never
                // reaches a message. Other text keeps its leading and trailing whitespace.
                if (new String(chars, start, length).trim().equals("")) {
					// if string is only white space, ignore it!
					return;
				}

                appendEscapedXML(new String(chars, start, length), stringBuffer);
            }
        }

        private void appendEscapedXML(String s, StringBuffer toBuffer) {
            for (int i_ = 0; i_ < s.length(); ++i_) {
                toBuffer.append(escapeXML(s.charAt(i_)));
            }
        }

        /**
         * Escapes characters that are special in XML. For example,
         * <code>&amp;</code> is replaced with <code>&amp;amp;</code>.
         */
        private String escapeXML(char aChar) {
            // Both quote characters are escaped so the result also fits inside the double-quoted
            // attribute values. Escaping ']' keeps the sequence "]]>" out of the output.
            switch (aChar) {
            case '&':
                return "&amp;";
            case '>':
                return "&gt;";
            case '<':
                return "&lt;";
            case ']':
                return "&#93;";
            case '\'':
                return "&apos;";
            case '"':
                return "&quot;";
            default:
                return "" + aChar;
            }
        }

        /**
         * Handled like character data; whitespace-only text is ignored.
         */
        @Override
		public void ignorableWhitespace(char[] chars, int start, int length)
                throws SAXException {
            captureText(chars, start, length);
        }

        @Override
		public void notationDecl(String name, String publicId, String systemId)
                throws SAXException {
            super.notationDecl(name, publicId, systemId);
        }

        @Override
		public void unparsedEntityDecl(String name, String publicId,
                String systemId, String notationName) throws SAXException {
            super.unparsedEntityDecl(name, publicId, systemId, notationName);
        }

        @Override
		public void startPrefixMapping(String prefix, String uri)
                throws SAXException {
            super.startPrefixMapping(prefix, uri);
        }

        @Override
		public void skippedEntity(String name) throws SAXException {
            super.skippedEntity(name);
        }

        /**
         * This method is called by the parser to resolve external entities.
         * Non-SAX exceptions are wrapped in a <code>SAXException</code>.
         *
         * @param publicId
         *            publicId of the text source
         * @param systemId
         *            systemId of the text source
         */
        @Override
		public InputSource resolveEntity(String publicId, String systemId)
                throws SAXException {
            try {
                // A SAXException passes through unchanged; anything else is wrapped, because only
                // SAXException is declared.
                return super.resolveEntity(publicId, systemId);
            } catch (SAXException cause) {
                throw cause;
            } catch (Exception cause) {
                throw new SAXException(cause);
            }
        }

        @Override
		public void processingInstruction(String target, String data)
                throws SAXException {
            super.processingInstruction(target, data);
        }

        @Override
		public void endPrefixMapping(String prefix) throws SAXException {
            super.endPrefixMapping(prefix);
        }

        /**
         * Throws passed <code>cause</code>.
         *
         * @param cause
         *            exception to throw
         *
         * @exception SAXException
         */
        public void error(SAXException cause) throws SAXException {
            // These take SAXException, not SAXParseException, so they overload the SAX
            // ErrorHandler methods rather than override them. The parser reports errors through
            // DefaultHandler's versions.
            throw cause;
        }

        /**
         * Throws passed <code>cause</code>.
         *
         * @param cause
         *            exception to throw
         *
         * @exception SAXException
         */
        public void fatalError(SAXException cause) throws SAXException {
            throw cause;
        }

        /**
         * Throws passed <code>cause</code>.
         *
         * @param cause
         *            exception to throw
         *
         * @exception SAXException
         */
        public void warning(SAXException cause) throws SAXException {
            throw cause;
        }
    }

    public class ParseThread extends Thread {

        /**
         * Factory used by this thread only, configured in the constructor.
         */
        private final SAXParserFactory parserFactory;

        public ParseThread() {
            // A new handler per thread, so all depth counters start at -1 and 0.
            SplitXML.this.handler = new ParseHandler();
            parserFactory = SAXParserFactory.newInstance();
            SplitXML.factory = parserFactory;
            // limit entity expansion and do not resolve external entities
            setFactoryFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            setFactoryFeature("http://xml.org/sax/features/external-general-entities", false);
            setFactoryFeature("http://xml.org/sax/features/external-parameter-entities", false);
            setFactoryFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }

        /**
         * A feature the parser does not support is skipped, and parsing goes on with the remaining
         * settings.
         */
        private void setFactoryFeature(String name, boolean value) {
            try {
                parserFactory.setFeature(name, value);
            } catch (Exception e) {
            }
        }

        @Override
		public void run() {
            SAXParser parser;
            try {
                parser = parserFactory.newSAXParser();
                // Runs on this thread; each finished message is passed to the consumer through
                // pipe.
                parser.parse(source, handler);
            } catch (Done d) {
                // The consumer closed the pipe, so no error is recorded.
                pipe.close();
            } catch (SAXParseException e) {
                // The consumer's pending or next get() then throws, and next() turns that into
                // null.
                pipe.error(e.toString());
            } catch (ParserConfigurationException e) {
                pipe.error(e.toString());
            } catch (IOException e) {
                pipe.error(e.toString());
            } catch (Exception e) {
            	pipe.error(e.toString());
            } finally {
                // Closing on every path wakes a consumer blocked in get(), which then receives
                // null after the queued message. Both inputs are closed here, including one
                // supplied by the caller.
                pipe.close();
                try {
                    if (streamInput != null) {
                        streamInput.close();
                        streamInput = null;
                    }
                    if (readerInput != null) {
                        readerInput.close();
                        readerInput = null;
                    }
                } catch (IOException e) {
                }
            }

            parseEnded_ = true;
        }

    }

	/**
     * Thrown by the handler to stop parsing early when the pipe has been
     * closed.
     */
    private static class Done extends SAXException {
		public Done() {
		    super("done");
        }
    }

}
