package com.hp.ov.activator.mwfm.engine.module.utils.xml;

import com.hp.ov.activator.mwfm.engine.module.utils.exc.CausedUnsupportedOperationException;
import com.hp.ov.activator.mwfm.engine.module.utils.exc.ParseExceptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Main class to Extract, Create and Delete XML elements.
 */
public class XML {
    private static final String JAXP_PROP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
    private static final String JAXP_PROP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

    /**
     * W3C Xml Schema 1.0 language definition URI.
     */
    public static final String SCHEMA_LANGUAGE_W3C_XML = "http://www.w3.org/2001/XMLSchema";

    /**
     * Constructor. It's protected because the class only has static methods.
     */
    protected XML() {
    }

    /**
     * This turns off external general and parameter entities and XInclude on the factory. Loading
     * of an external DTD subset is not among the features changed here. setFeature throws
     * ParserConfigurationException when the underlying implementation does not support a feature,
     * so every caller fails before a builder exists in that case.
     */
    private static void disableExternalEntities(DocumentBuilderFactory oFactory)
            throws ParserConfigurationException {
        oFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        oFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        oFactory.setXIncludeAware(false);
    }

    /**
     * Gets a byte array with the submited xml element serialized into a XML plain text.
     *
     * @param xmlElement XML element to convert into a bytes array.
     * @return Bytes array with the xml submited.
     * @throws TransformerConfigurationException Exception from
     *                                           <code>TransformerFactory.newInstance()</code>.
     * @throws TransformerException              Exception from
     *                                           <code>Transformer.transform(Source, Result)</code>.
     */
    public static byte[] toByteArray(Element xmlElement)
            throws TransformerConfigurationException, TransformerException,
            TransformerFactoryConfigurationError {
        // A null element is rejected with IllegalArgumentException. The transformer below would
        // otherwise fail with a less direct error.
        if (xmlElement == null) {
            throw new IllegalArgumentException("El elemento xml a convertir no puede ser nulo.");
        }

        // This is only the starting capacity. The stream grows as needed, so the output size has
        // no limit here.
        ByteArrayOutputStream oBAOS = new ByteArrayOutputStream(1024);

        TransformerFactory oFactory = TransformerFactory.newInstance();
        // A transformer with no stylesheet is the identity transform, which serialises the element
        // subtree unchanged as XML text.
        Transformer oTransformer = oFactory.newTransformer();
        oTransformer.transform(new DOMSource(xmlElement), new StreamResult(oBAOS));

        return oBAOS.toByteArray();
    }

    /**
     * Parse an XML document checking the provided schemas.
     * <p>
     * Usage example:
     * <p>
     * The xml to parse and validate...
     * <pre><code>
     * &lt;programs&gt;
     *     &lt;prgm id=&quot;1&quot;&gt;DOS&lt;/prgm&gt;
     *     &lt;prgm id=&quot;2&quot;&gt;Linux&lt;/prgm&gt;
     * &lt;/programs&gt;
     * </code></pre>
     * The xml schema ...
     * <pre><code>
     * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
     * &lt;xsd:schema xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;
     *     &lt;xsd:element name="prgm"&gt;
     *         &lt;xsd:simpleType&gt;
     *             &lt;xsd:restriction base="xsd:string"&gt;
     *                 &lt;xsd:pattern value="([A-Z]*[a-z]*)*"/&gt;
     *             &lt;/xsd:restriction&gt;
     *         &lt;/xsd:simpleType&gt;
     *     &lt;/xsd:element&gt;
     * &lt;/xsd:schema&gt;
     * </code></pre>
     * To validate the xml above with the schema above, do:
     * <p>
     * <b>From Java code</b>:
     * <pre><code>
     * InputStream    oXMLIS = new FileInputStream(&quot;xml&quot;);
     * InputStream    oXSDIS = new FileInputStream(&quot;xsd&quot;);
     * Document        oDoc   = XML.parse(oXMLIS, SCHEMA_LANGUAGE_W3C_XML, new InputStream[]{oXSDIS}, null);
     * </code></pre>
     *
     * @param oIS                   XML to parse and validate.
     * @param sSchemaLanguage       XML schema language. See {@link #SCHEMA_LANGUAGE_W3C_XML} and JAXP 1.2
     *                              specification for details on the concept.
     * @param oSchemas              XML schemas to validate against.
     * @param oEntitiesResolutionMap Map containing public identifiers or system identifiers as keys, and the
     *                              appropriated <code>InputSources</code> as values. The public identifier is
     *                              looked up first, then the system identifier.
     * @return XML document resulting of the parse.
     * @throws TransformerConfigurationException When this exception is lanched, is a programming error. It's needed
     *                                           to create a Transformer (org.w3c.dom.Element -&gt; XML definition).
     * @throws TransformerException              When this exception is lanched, is a programming error. It's needed
     *                                           to create a Transformer (org.w3c.dom.Element -&gt; XML definition).
     * @throws TransformerFactoryConfigurationError
     *                                           When this exception is lanched, is a programming error. It's needed
     *                                           to create a Transformer (org.w3c.dom.Element -&gt; XML definition).
     * @throws ParserConfigurationException      Exception during the parser configuration
     * @throws ParseExceptions                   Validations erros are hidden behind this exception.
     * @throws SAXException                      Errors during the parsing of the document.
     * @throws IOException                       Due to the use of the <code>InputStream</code>
     */
    public static Document parse(final InputStream oIS, String sSchemaLanguage, Object[] oSchemas,
                                 final Map<String, InputSource> oEntitiesResolutionMap)
            throws TransformerConfigurationException, TransformerException,
            TransformerFactoryConfigurationError, ParserConfigurationException,
            ParseExceptions, SAXException, IOException {
        // This one collector is shared by the stream readability checks before parsing and by the
        // error handler during parsing. Both throw points below use it.
        final ParseExceptions oRes = new ParseExceptions("Errors validating XML.");

        if (oIS == null) {
            throw new IllegalArgumentException("The element to parse can't be null.");
        }

        int iLen;
        int iCount;
        // The first pass rejects the first null or wrongly typed entry immediately with
        // IllegalArgumentException. Those four types are the ones the JAXP schemaSource attribute
        // accepts, either singly or in an array. An empty array passes both passes.
        if (oSchemas != null) {
            iLen = oSchemas.length;
            for (iCount = 0; iCount < iLen; iCount++) {
                if ((oSchemas[iCount] == null)
                        || !(
                        (oSchemas[iCount] instanceof String) || (oSchemas[iCount] instanceof InputStream) || (oSchemas[iCount] instanceof InputSource) || (oSchemas[iCount] instanceof File)
                )) {
                    throw new IllegalArgumentException("The Schema list must contain " +
                            "instances of the types File, InputStream, InputSource " +
                            "or String. An object of type " +
                            ((oSchemas[iCount] == null) ? null : oSchemas[iCount].getClass().getName()) +
                            " was found.");
                }
            }
        }

        // This second pass runs only after every entry passed the type check. It probes each
        // stream with available() or ready(), and any IOException is collected rather than thrown,
        // so all unreadable schemas at once are reported in one ParseExceptions.
        if (oSchemas != null) {
            iLen = oSchemas.length;
            for (iCount = 0; iCount < iLen; iCount++) {
                if (oSchemas[iCount] instanceof InputStream) {
                    try {
                        ((InputStream) oSchemas[iCount]).available();
                    } catch (IOException e) {
                        oRes.add(new IllegalArgumentException("The provided schema IntputStream at position " +
                                iCount + " can't be read. Are you providing an already read (exhausted) InputStream?"));
                    }
                } else if (oSchemas[iCount] instanceof InputSource) {
                    // An InputSource may carry a byte stream, a character stream, both or neither.
                    // Each present stream is probed separately, and a source holding only a system
                    // id is not probed at all.
                    if (((InputSource) oSchemas[iCount]).getByteStream() != null) {
                        try {
                            ((InputSource) oSchemas[iCount]).getByteStream().available();
                        } catch (IOException e) {
                            oRes.add(new IllegalArgumentException("The provided schema InputSource at position " +
                                    iCount + " can't be read. Are you providing an already read (exhausted) InputSource"));
                        }
                    }
                    if (((InputSource) oSchemas[iCount]).getCharacterStream() != null) {
                        try {
                            ((InputSource) oSchemas[iCount]).getCharacterStream().ready();
                        } catch (IOException e) {
                            oRes.add(new IllegalArgumentException("The provided schema InputSource at position " +
                                    iCount + " can't be read. Are you providing an already read (exhausted) InputSource"));
                        }
                    }
                }
            }
        }

        // Readability problems are thrown here, before the factory is built, so oIS is never read
        // when a schema stream fails its probe.
        if (!oRes.isEmpty()) {
            throw oRes;
        }

        DocumentBuilderFactory oFactory = DocumentBuilderFactory.newInstance();

        // Schema validation through the JAXP schema attributes expects a namespace-aware,
        // validating factory. Both flags are set before the attributes are applied.
        oFactory.setNamespaceAware(true);
        oFactory.setValidating(true);
        // This is called after the validation flags and before the schema attributes. A
        // ParserConfigurationException from it ends the parse before any input is read.
        disableExternalEntities(oFactory);

        // Apply XML Schema to the XML
        try {
            // The language is set before the source. A null or empty language falls back to W3C
            // XML Schema, and any other value is passed through unchanged.
            oFactory.setAttribute(JAXP_PROP_SCHEMA_LANGUAGE,
                    ((sSchemaLanguage == null) || (sSchemaLanguage.length() == 0)) ?
                            SCHEMA_LANGUAGE_W3C_XML : sSchemaLanguage);
            // The whole array is passed as is, with its element order kept. String entries are
            // taken as URIs by the parser.
            oFactory.setAttribute(JAXP_PROP_SCHEMA_SOURCE, oSchemas);
        } catch (IllegalArgumentException e) {
            // DocumentBuilderFactory.setAttribute signals an unrecognised attribute with
            // IllegalArgumentException. That case is rethrown as an unsupported operation, keeping
            // the original exception as the cause.
            throw new CausedUnsupportedOperationException("The plugged in implementation of JAXP must " +
                    "support \"" + JAXP_PROP_SCHEMA_LANGUAGE + "\" and \"" + JAXP_PROP_SCHEMA_SOURCE +
                    "\" attributes.", e);
        }

        // Crear el Parser
        DocumentBuilder    oDocumentBuilder = oFactory.newDocumentBuilder();

        // Without a map the builder keeps its default entity resolution.
        if (oEntitiesResolutionMap != null) {
            oDocumentBuilder.setEntityResolver(new EntityResolver() {
                // This field is overwritten on every call. It holds no state between resolutions
                // that the method relies on.
                InputSource oRet;

                // Lookup is done by public id first, then by system id. If neither is a key, the
                // method returns null, which tells the parser to resolve the entity itself. A null
                // id is passed straight to Map.get, and maps that forbid null keys may throw on
                // it.
                public InputSource resolveEntity(String publicId, String systemId) {
                    oRet = oEntitiesResolutionMap.get(publicId);

                    // Si no encontramos matching por publicId, entonces
                    // buscamos por solo systemId
                    if (oRet == null) {
                        oRet = oEntitiesResolutionMap.get(systemId);
                    }

                    return oRet;
                }
            });
        }

        // Every error, fatal error and warning is collected instead of thrown, so one
        // ParseExceptions can report all problems together. Even a warning alone makes the method
        // fail once parse returns.
        oDocumentBuilder.setErrorHandler(new ErrorHandler() {
            public void error(SAXParseException exception) throws SAXException {
                oRes.add(exception);
            }

            public void fatalError(SAXParseException exception) throws SAXException {
                oRes.add(exception);
            }

            public void warning(SAXParseException exception) throws SAXException {
                oRes.add(exception);
            }
        });

        // Realizar el parse del XML
        Document    oDoc = oDocumentBuilder.parse(oIS);

        // This is the second throw point for the shared collector. It fires only when parse
        // returned normally but the handler recorded something, so a returned document has no
        // recorded warnings or errors.
        if (!oRes.isEmpty()) {
            throw oRes;
        }

        return oDoc;
    }

    /**
     * Validates the a <code>org.w3c.dom.Element</code> instance geting a XML representation of it, and applies a validation
     * with the parser.
     *
     * @param oXML                   XML definition to parse and validate.
     * @param sSchemaLanguage        XML schema language. See {@link #SCHEMA_LANGUAGE_W3C_XML} and JAXP 1.2
     *                               specification for details on the concept.
     * @param oSchemas               XML schemas to validate against.
     * @param oEntitiesResolutionMap Map containing public identifiers or system identifiers as keys, and the
     *                               appropriated <code>InputSources</code> as values.
     * @return XML document resulting of the validation.
     * @throws TransformerConfigurationException When this exception is lanched, is a programming error. It's needed
     *                                           to create a Transformer (org.w3c.dom.Element -&gt; XML definition).
     * @throws TransformerException              When this exception is lanched, is a programming error. It's needed
     *                                           to create a Transformer (org.w3c.dom.Element -&gt; XML definition).
     * @throws TransformerFactoryConfigurationError
     *                                           When this exception is lanched, is a programming error. It's needed
     *                                           to create a Transformer (org.w3c.dom.Element -&gt; XML definition).
     * @throws ParserConfigurationException      Exception during the parser configuration
     * @throws ParseExceptions                   Validations erros are hidden behind this exception.
     * @throws SAXException                      Errors during the parsing of the document.
     * @throws IOException                       Due to the use of the <code>InputStream</code>
     */
    public static Document validate(Element oXML, String sSchemaLanguage, Object[] oSchemas,
                                    Map<String, InputSource> oEntitiesResolutionMap)
            throws TransformerConfigurationException, TransformerException,
            TransformerFactoryConfigurationError, ParserConfigurationException,
            ParseExceptions, SAXException, IOException {
        // Convertir la estructura XML en un flujo de bytes
        return parse(new ByteArrayInputStream(toByteArray(oXML)), sSchemaLanguage, oSchemas,
                oEntitiesResolutionMap);
    }

    /**
     * If the {@link EntityResolver} is required, then a {@link DummyEntityResolver} instance
     * will be needed to be passed as a parameter.
     */
    public static class DummyEntityResolver implements EntityResolver {

        /**
         * Resolves the entity to the local <code>./dtd/web-app_2_3.dtd</code> file.
         *
         * @param sPublicId Public XML DTD/schema/... identifier.
         * @param sSystemId Key system XML DTD/schema/... identifier.
         *
         * @throws SAXException Not thrown.
         * @throws IOException  Not thrown.
         */
        public InputSource resolveEntity(String sPublicId, String sSystemId)
                throws SAXException, IOException {
            // Both ids are ignored for content. Every entity resolves to the same DTD file,
            // relative to the process working directory, and only the system and public ids are
            // recorded on the source.
            InputSource oRes = new InputSource(sSystemId) {
                private InputStream oStream;

                // The file is opened on the first call and the same stream is returned afterwards.
                // If the file is missing, the method returns null rather than throwing, and the
                // parser then sees a source with no byte stream.
                public InputStream getByteStream() {
                    try {
                        if (oStream == null) {
                            oStream = new FileInputStream(new File("./dtd/web-app_2_3.dtd"));
                        }
                        return oStream;
                    } catch (FileNotFoundException e) {
                        return null;
                    }
                }

                // A SAX parser reads a character stream first when one is available. This reader
                // decodes the file with the platform default charset and wraps the same stream
                // that getByteStream returns.
                public Reader getCharacterStream() {
                    InputStream oIn = getByteStream();
                    return (oIn == null) ? null : new InputStreamReader(oIn);
                }

                public String getEncoding() {
                    return super.getEncoding();
                }

                public String getPublicId() {
                    return super.getPublicId();
                }

                public String getSystemId() {
                    return super.getSystemId();
                }

                // The value stored here is never returned, because the getByteStream override
                // always returns the file stream. The same applies to setCharacterStream.
                public void setByteStream(InputStream byteStream) {
                    super.setByteStream(byteStream);
                }

                public void setCharacterStream(Reader characterStream) {
                    super.setCharacterStream(characterStream);
                }

                public void setEncoding(String encoding) {
                    super.setEncoding(encoding);
                }

                public void setPublicId(String publicId) {
                    super.setPublicId(publicId);
                }

                public void setSystemId(String systemId) {
                    super.setSystemId(systemId);
                }
            };

            // The system id was given to the constructor. The public id is copied here so that
            // both identifiers are reported on the source.
            oRes.setPublicId(sPublicId);

            return oRes;
        }
    }

    /**
     * Write to the specified writer the parsed XML.
     *
     * @param oNode        XML definition.
     * @param oWriter      Output. For example it can be an <code>OutputStreamWriter</code>
     * @param oTransformer The transformer to apply in serialisation.
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(Node oNode, Writer oWriter, Transformer oTransformer)
            throws TransformerException {
        oTransformer.transform(new DOMSource(oNode), new StreamResult(oWriter));
    }

    /**
     * Write to the specified writer the parsed XML.
     *
     * @param oNodes       XML definition.
     * @param oWriter      Output. For example it can be an <code>OutputStreamWriter</code>
     * @param oTransformer The transformer to apply in serialisation.
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(NodeList oNodes, Writer oWriter, Transformer oTransformer)
            throws TransformerException {
        // Each item is transformed on its own, so the output is a sequence of serialised nodes
        // with no common root. With default output properties, each piece may carry its own XML
        // declaration.
        for (int iCount = 0; iCount < oNodes.getLength(); iCount++) {
            write(oNodes.item(iCount), oWriter, oTransformer);
        }
    }

    /**
     * Write to the specified writer the parsed XML.
     *
     * @param oNode        XML definition.
     * @param oWriter      Output. For example it can be an <code>OutputStreamWriter</code>
     * @param oTransformer The transformer to apply in serialisation.
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(Element oNode, Writer oWriter, Transformer oTransformer)
            throws TransformerException {
        // The cast selects the Node overload. Calling write(oNode, ...) directly would choose this
        // Element overload again and recurse without end.
        write((Node) oNode, oWriter, oTransformer);
    }

    /**
     * Write to the specified writer the parsed XML.
     *
     * @param oNode   XML definition.
     * @param oWriter Output. For example it can be an <code>OutputStreamWriter</code>
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(Document oNode, Writer oWriter)
            throws TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError {
        // A Document is not an Element, so this call resolves to the Node overload. A fresh
        // default transformer is created on every call.
        write(oNode, oWriter, TransformerFactory.newInstance().newTransformer());
    }

    /**
     * Write to the specified writer the parsed XML.
     *
     * @param oNodes  XML definition.
     * @param oWriter Output. For example it can be an <code>OutputStreamWriter</code>
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(NodeList oNodes, Writer oWriter)
            throws TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError {
        write(oNodes, oWriter, TransformerFactory.newInstance().newTransformer());
    }

    /**
     * Write to the specified writer the parsed XML.
     *
     * @param oNode   XML definition.
     * @param oWriter Output. For example it can be an <code>OutputStreamWriter</code>
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(Element oNode, Writer oWriter)
            throws TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError {
        write(oNode, oWriter, TransformerFactory.newInstance().newTransformer());
    }

    /**
     * Write to the specified stream the parsed XML.
     *
     * @param oNode        XML definition.
     * @param oOS          Output. For example it can be an <code>FileOutputStream</code>
     * @param oTransformer The transformer to apply in serialisation.
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(Document oNode, OutputStream oOS, Transformer oTransformer)
            throws TransformerException {
        // The stream is wrapped in a writer with the charset named by the transformer's encoding
        // output property. Every OutputStream overload below does the same.
        write(oNode, newWriter(oOS, oTransformer), oTransformer);
    }

    private static Writer newWriter(OutputStream oOS, Transformer oTransformer) {
        String sEncoding = oTransformer.getOutputProperty(OutputKeys.ENCODING);
        return new OutputStreamWriter(oOS, Charset.forName((sEncoding == null) ? "UTF-8" : sEncoding));
    }

    /**
     * Write to the specified stream the parsed XML.
     *
     * @param oNodes       XML definition.
     * @param oOS          Output. For example it can be an <code>FileOutputStream</code>
     * @param oTransformer The transformer to apply in serialisation.
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(NodeList oNodes, OutputStream oOS, Transformer oTransformer)
            throws TransformerException {
        write(oNodes, newWriter(oOS, oTransformer), oTransformer);
    }

    /**
     * Write to the specified stream the parsed XML.
     *
     * @param oNode        XML definition.
     * @param oOS          Output. For example it can be an <code>FileOutputStream</code>
     * @param oTransformer The transformer to apply in serialisation.
     * @throws TransformerException Error in Transformer.transform(Source, Result).
     */
    public static void write(Element oNode, OutputStream oOS, Transformer oTransformer)
            throws TransformerException {
        write(oNode, newWriter(oOS, oTransformer), oTransformer);
    }

    /**
     * Write to the specified stream the parsed XML.
     *
     * @param oNode XML definition.
     * @param oOS   Output. For example it can be an <code>FileOutputStream</code>
     * @throws TransformerConfigurationException
     *          Error in TransformerFactory.newInstance().
     * @throws TransformerException              Error in Transformer.transform(Source, Result).
     * @throws TransformerFactoryConfigurationError
     *                                           Error in TransformerFactory.newInstance().
     */
    public static void write(Document oNode, OutputStream oOS)
            throws TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError {
        write(oNode, oOS, TransformerFactory.newInstance().newTransformer());
    }

    /**
     * Write to the specified stream the parsed XML.
     *
     * @param oNode XML definition.
     * @param oOS   Output. For example it can be an <code>FileOutputStream</code>
     * @throws TransformerConfigurationException
     *          Error in TransformerFactory.newInstance().
     * @throws TransformerException              Error in Transformer.transform(Source, Result).
     * @throws TransformerFactoryConfigurationError
     *                                           Error in TransformerFactory.newInstance().
     */
    public static void write(NodeList oNode, OutputStream oOS)
            throws TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError {
        write(oNode, oOS, TransformerFactory.newInstance().newTransformer());
    }

    /**
     * Write to the specified stream the parsed XML.
     *
     * @param oNode XML definition.
     * @param oOS   Output. For example it can be an <code>FileOutputStream</code>
     * @throws TransformerConfigurationException
     *          Error in TransformerFactory.newInstance().
     * @throws TransformerException              Error in Transformer.transform(Source, Result).
     * @throws TransformerFactoryConfigurationError
     *                                           Error in TransformerFactory.newInstance().
     */
    public static void write(Element oNode, OutputStream oOS)
            throws TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError {
        write(oNode, oOS, TransformerFactory.newInstance().newTransformer());
    }

    /* Tratamiento de XML */

    /**
     * Search XML elements given a XPath expresion.
     *
     * @param oNode    Target XML subtree or node to search in.
     * @param sXPath   XPath Expression used to search.
     * @return List of nodes that match.
     * @throws XPathExpressionException
     *                Cannot compile the XPath expresion.
     */
    public static NodeList searchXMLNodes(Node oNode, String sXPath)
            throws XPathExpressionException {
        // No NamespaceContext is set, so an expression using namespace prefixes cannot be
        // resolved. A new XPath object is created on each call.
        XPath xPath = XPathFactory.newInstance().newXPath();

        // The expression is compiled and evaluated against oNode as the context node. A relative
        // path therefore starts at oNode, while an absolute path starts at its document root.
        return (NodeList) xPath.compile(sXPath).evaluate(oNode, XPathConstants.NODESET);
    }

    /**
     * Find the first XML element given a XPath expresion.
     *
     * @param oNode    Target XML subtree or node to search in.
     * @param sXPath   XPath Expression used to search.
     * @return First node that match (<code>null</code> if cannot find it).
     * @throws XPathExpressionException
     *                Cannot compile the XPath expresion.
     */
    public static Node searchFirstXMLNode(Node oNode, String sXPath)
            throws XPathExpressionException {
        NodeList oNodeList = searchXMLNodes(oNode, sXPath);

        // The full node set is evaluated first, and the first item, in document order, is
        // returned. An empty result gives null.
        return (oNodeList.getLength() > 0) ? oNodeList.item(0) : null;
    }

    /**
     * Adds a new XML element child of an already existent element.
     *
     * @param oParent      The new Element parent.
     * @param sNewElements The new element(s) to add as child of the <code>oParent</code>.
     * @return New child element added.
     */
    public static Element addXMLElement(final Node oParent, final String sNewElements) {
        // This creates exactly one element. The string is a single element name, not markup, and
        // an invalid XML name raises a DOMException. oParent must not be a Document, because
        // getOwnerDocument returns null for a Document node.
        Element oNewElement = oParent.getOwnerDocument().createElement(sNewElements);

        oParent.appendChild(oNewElement);

        return oNewElement;
    }

    /**
     * Inserts a node (any kind of node) in the same tree level (<code>isPre</code> defines
     * <i>IF before or after</i>) specified node.
     *
     * @param oParent   The brother node to place the new data.
     * @param isPre      <code>true</code> indicates that the data is going to be placed before
     *                   the node, <code>false</code> otherwise.
     * @param oNewData   The new data node to insert as brother of <code>node</code>.
     * @return The <code>oNewData</code> in the XML graph.
     */
    public static Node insertXMLSiblingNode(final Node oParent, final boolean isPre,
                                            final Node oNewData) {
        // Despite the name, oParent is the reference sibling. It must already have a parent,
        // otherwise the next calls fail with a NullPointerException.
        Node oBroPar = oParent.getParentNode();

        if (isPre) {
            // If oNewData is already in the tree, DOM moves it rather than copying it. It must
            // belong to the same document as oParent.
            oBroPar.insertBefore(oNewData, oParent);
        } else {
            Node oResBr = oParent.getNextSibling();

            // When oParent is the last child, the new node is appended, which places it directly
            // after oParent.
            if (oResBr == null) {
                oBroPar.appendChild(oNewData);
            } else {
                oBroPar.insertBefore(oNewData, oResBr);
            }
        }

        return oNewData;
    }

    /**
     * Adds one or more XML element child a same tree level (<code>isPre</code> defines
     * <i>IF before or after</i>) of an already existent element.
     *
     * @param oParent      Brother to place the new element(s).
     * @param isPre      <code>true</code> indicates that the element is going to be added before
     *                   the node, <code>false</code> otherwise.
     * @param sNewElement The new element(s) to add as new brother element close to <code>oParent</code>.
     * @return New child element added.
     */
    public static Element addXMLSiblingElement(final Node oParent, final boolean isPre,
                                               final String sNewElement) {
        // The new element is created in oParent's document, so it can be inserted next to oParent
        // without an adoption step.
        Element oChild = oParent.getOwnerDocument().createElement(sNewElement);
        insertXMLSiblingNode(oParent, isPre, oChild);
        return oChild;
    }

    /**
     * Adds an XML element child of an already existent element and sets an inner text data
     * to it.
     *
     * @param oParent      The new Element parent.
     * @param sNewElement The new element to add as child of the <code>oParent</code>.
     * @param sInnerText  The text data to append to the <code>newElement</code> as
     *                    <code>#text</code> node.
     * @return New child element (with the text inside) added.
     */
    public static Element addXMLElementWithText(final Node oParent, final String sNewElement,
                                                final String sInnerText) {
        Element oNewEl = addXMLElement(oParent, sNewElement);

        // The text node is appended after the element is already attached, so it becomes the
        // element's only child.
        oNewEl.appendChild(oParent.getOwnerDocument().createTextNode(sInnerText));

        return oNewEl;
    }

    /**
     * Adds one or more XML element child a same tree level (<code>isPre</code> defines
     * <i>IF before or after</i>) to an already existent element, adding inner text to it.
     *
     * @param oParent      Brother to place the new element(s).
     * @param isPre      <code>true</code> indicates that the element is going to be added before
     *                   the node, <code>false</code> otherwise.
     * @param sNewElement The new element(s) to add as new brother element close to <code>oParent</code>.
     * @param sInnerText  The text data to append to the <code>newElement</code> as
     *                    <code>#text</code> node.
     * @return New child element added, with the text inside.
     */
    public static Element addXMLSiblingElementWithText(final Node oParent, final boolean isPre, final String sNewElement,
                                                       final String sInnerText) {
        Element oNewEl = addXMLSiblingElement(oParent, isPre, sNewElement);

        oNewEl.appendChild(oParent.getOwnerDocument().createTextNode(sInnerText));

        return oNewEl;
    }

    /**
     * Adds a comment to an XML node, or the document itself.
     *
     * @param oParent      Parent element node or document where to place the comment.
     * @param sComments   Comment to add.
     * @return Element added to graph.
     */
    public static Comment addComment(final Node oParent, final String sComments) {
        // The comment is appended as the last child of oParent, after any existing content.
        Comment oCom = oParent.getOwnerDocument().createComment(sComments);
        oParent.appendChild(oCom);

        return oCom;
    }

    /**
     * Adds a comment to a tree level of an XML graph node.
     *
     * @param oParent      Brother of the placed comment.
     * @param isPre      Indicates that the comment must be placed <b>before</b> the node.
     *                   Otherwise it will be placed <b>after</b>.
     * @param sComments   Comment to add.
     * @return Element added to graph.
     */
    public static Comment addSiblingComment(final Node oParent, final boolean isPre,
                                            final String sComments) {
        Comment oCom = oParent.getOwnerDocument().createComment(sComments);

        insertXMLSiblingNode(oParent, isPre, oCom);

        return oCom;
    }

    /**
     * Removes the first XML element child given a XPath expresion.
     *
     * @param oNode  Target XML subtree or node to search in.
     * @param sXPath XPath Expression used to search.
     * @return Node removed (<code>null</code> if cannot find it).
     * @throws XPathExpressionException
     *                Cannot compile the XPath expresion.
     */
    public static Node removeFirstChildNode(Node oNode, String sXPath)
            throws XPathExpressionException {
        Node oNodeList = searchFirstXMLNode(oNode, sXPath);

        // The matched node is removed from its own parent, which need not be oNode. The match must
        // have a parent, so a match on an attribute or on the document node fails with a
        // NullPointerException here.
        return (oNodeList == null) ? null : oNodeList.getParentNode().removeChild(oNodeList);
    }

    /**
     * Removes all the XML elements that matches a XPath expresion.
     *
     * @param oNode    Target XML subtree or node to search in.
     * @param sXPath   XPath Expression used to search.
     * @return Nodes removed from the graph.
     * @throws XPathExpressionException
     *                Cannot compile the XPath expresion.
     */
    public static NodeList removeAllChildNodes(final Node oNode, String sXPath)
            throws XPathExpressionException {
        // Every match is detached from its own parent. When an element and one of its descendants
        // both match, the descendant is also detached from the already removed ancestor. The
        // returned list holds the removed nodes.
        NodeList oNodeList = searchXMLNodes(oNode, sXPath);

        for (int iCount = 0; iCount < oNodeList.getLength(); iCount++) {
            // The same precondition applies as for removeFirstChildNode: every match needs a
            // non-null parent node.
            oNodeList.item(iCount).getParentNode().removeChild(oNodeList.item(iCount));
        }

        return oNodeList;
    }

    /**
     * Removes all the XML elements that matches a XPath expresion.
     *
     * @param oNodes   Target XML subtree or nodes to search in.
     * @param sXPath   XPath Expression used to search.
     * @return Nodes removed from the graph.
     * @throws XPathExpressionException
     *                Cannot compile the XPath expresion.
     */
    public static NodeList removeAllChildNodes(final NodeList oNodes, final String sXPath)
            throws XPathExpressionException {
        // Removed nodes from all input nodes are gathered in input order. The result is a list
        // independent of any DOM tree.
        final List<Node> oRemoved = new Vector<Node>();
        NodeList oNodeList;

        for (int iCount = 0; iCount < oNodes.getLength(); iCount++) {
            oNodeList = removeAllChildNodes(oNodes.item(iCount), sXPath);

            for (int iCount2 = 0; iCount2 < oNodeList.getLength(); iCount2++) {
                oRemoved.add(oNodeList.item(iCount2));
            }
        }

        return new NodeList() {
            public int getLength() {
                return oRemoved.size();
            }

            // This delegates to List.get, so an out-of-range index throws instead of returning
            // null as NodeList.item does for DOM lists.
            public Node item(int index) {
                return oRemoved.get(index);
            }
        };
    }

    /**
     * Saves the read node tree (or XML) to the Filesystem.
     *
     * @param oNode The node or XML tree to get.
     * @param sName Destination file name.
     * @throws TransformerConfigurationException
     *          Error in TransformerFactory.newInstance().
     * @throws TransformerException              Error in Transformer.transform.
     * @throws TransformerFactoryConfigurationError
     *                                           Error in TransformerFactory.newInstance().
     * @throws FileNotFoundException             Destination file cannot be opened.
     */
    public static void saveXMLNodeToFile(final Node oNode, final String sName)
            throws TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError,
            FileNotFoundException {
        // The name is turned into a File relative to the process working directory when it is not
        // absolute.
        saveXMLNodeToFile(oNode, new File(sName));
    }

    /**
     * Saves the read node tree (or XML) to the Filesystem.
     *
     * @param oNode The node or XML tree to get.
     * @param sName Destination file name.
     * @throws TransformerException  Error in Transformer.transform.
     * @throws FileNotFoundException Destination file cannot be opened.
     */
    public static void saveXMLNodeToFile(final Node oNode, final String sName, final Transformer oTransformer)
            throws TransformerException, FileNotFoundException {
        saveXMLNodeToFile(oNode, new File(sName), oTransformer);
    }

    /**
     * Saves the read node tree (or XML) to the Filesystem.
     *
     * @param oNode The node or XML tree to get.
     * @param oFile Destination file.
     * @throws TransformerConfigurationException
     *          Error in TransformerFactory.newInstance().
     * @throws TransformerException              Error in Transformer.transform.
     * @throws TransformerFactoryConfigurationError
     *                                           Error in TransformerFactory.newInstance().
     * @throws FileNotFoundException             Destination file cannot be opened.
     */
    public static void saveXMLNodeToFile(final Node oNode, final File oFile)
            throws TransformerConfigurationException, TransformerException, TransformerFactoryConfigurationError,
            FileNotFoundException {
        saveXMLNodeToFile(oNode, oFile, TransformerFactory.newInstance().newTransformer());
    }

    /**
     * Saves the read node tree (or XML) to the Filesystem.
     *
     * @param oNode The node or XML tree to get.
     * @param oFile Destination file.
     * @throws TransformerException  Error in Transformer.transform.
     * @throws FileNotFoundException Destination file cannot be opened.
     */
    public static void saveXMLNodeToFile(final Node oNode, final File oFile, final Transformer oTransformer)
            throws TransformerException, FileNotFoundException {
        // The instanceof checks pick the typed overload for Document and Element. Any other node
        // type, such as a comment or text node, is wrapped in a writer here and serialised through
        // the Node overload.
        // FileOutputStream creates the file or truncates an existing one before the transform
        // starts, so a failed transform can leave a partial file behind.
        FileOutputStream oFOS = new FileOutputStream(oFile);
        try {
            if (oNode instanceof Document) {
                write((Document) oNode, oFOS, oTransformer);
            } else if (oNode instanceof Element) {
                write((Element) oNode, oFOS, oTransformer);
            } else {
                write(oNode, newWriter(oFOS, oTransformer), oTransformer);
            }
            oFOS.close();
        } catch (IOException e) {
            throw new TransformerException(e);
        } finally {
            try {
                oFOS.close();
            } catch (IOException e) {
                // Closing again after a successful close has no effect.
            }
        }
    }

    /* Reading */

    /**
     * Creates a new XML doc instance.
     *
     * @param sFilePath   Destination file name.
     * @param schemaValid Not used.
     * @return Parsed XML
     * @throws SAXException                 Document is not well formed.
     * @throws IOException                  IO problems.
     * @throws FactoryConfigurationError    Error building the XML doc.
     * @throws ParserConfigurationException Error building the XML doc.
     */
    public static Document getXMLDocument(String sFilePath, boolean schemaValid)
            throws SAXException, IOException, ParserConfigurationException, FactoryConfigurationError {
        // This factory is neither validating nor namespace-aware, so the schemaValid flag has no
        // effect. Nodes of the returned document are created without namespace information, and
        // their getLocalName returns null.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(factory);
        DocumentBuilder DBuilder = factory.newDocumentBuilder();

        // External entities, including the DTD, are routed to the resolver, which always points to
        // the same local DTD file.
        DBuilder.setEntityResolver(new DummyEntityResolver());

        // DocumentBuilder.parse(String) treats its argument as a URI, so a plain file path is
        // interpreted under URI rules.
        return DBuilder.parse(sFilePath);
    }

    /**
     * Creates a new XML doc instance.
     *
     * @param oFile       XML file.
     * @param schemaValid Not used.
     * @return Parsed XML
     * @throws SAXException                 Document is not well formed.
     * @throws IOException                  IO problems.
     * @throws FactoryConfigurationError    Error building the XML doc.
     * @throws ParserConfigurationException Error building the XML doc.
     */
    public static Document getXMLDocument(File oFile, boolean schemaValid)
            throws SAXException, IOException, ParserConfigurationException, FactoryConfigurationError {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(factory);
        DocumentBuilder DBuilder = factory.newDocumentBuilder();

        DBuilder.setEntityResolver(new DummyEntityResolver());

        return DBuilder.parse(oFile);
    }

    /**
     * Creates a new XML doc instance.
     *
     * @param oInputStream XML file.
     * @param schemaValid  Not used.
     * @return Parsed XML
     * @throws SAXException                 Document is not well formed.
     * @throws IOException                  IO problems.
     * @throws FactoryConfigurationError    Error building the XML doc.
     * @throws ParserConfigurationException Error building the XML doc.
     */
    public static Document getXMLDocument(InputStream oInputStream, boolean schemaValid)
            throws SAXException, IOException, ParserConfigurationException, FactoryConfigurationError {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(factory);
        DocumentBuilder DBuilder = factory.newDocumentBuilder();

        DBuilder.setEntityResolver(new DummyEntityResolver());

        return DBuilder.parse(oInputStream);
    }

    /**
     * Creates a new XML doc instance.
     *
     * @param oInputSource XML file.
     * @param schemaValid  Not used.
     * @return Parsed XML
     * @throws SAXException                 Document is not well formed.
     * @throws IOException                  IO problems.
     * @throws FactoryConfigurationError    Error building the XML doc.
     * @throws ParserConfigurationException Error building the XML doc.
     */
    public static Document getXMLDocument(InputSource oInputSource, boolean schemaValid)
            throws SAXException, IOException, ParserConfigurationException, FactoryConfigurationError {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(factory);
        DocumentBuilder DBuilder = factory.newDocumentBuilder();

        DBuilder.setEntityResolver(new DummyEntityResolver());

        return DBuilder.parse(oInputSource);
    }

    /**
     * Creates a new XML doc instance.
     *
     * @param sFilePath Destination file name.
     * @return Parsed XML
     * @throws SAXException                 Document is not well formed.
     * @throws IOException                  IO problems.
     * @throws FactoryConfigurationError    Error building the XML doc.
     * @throws ParserConfigurationException Error building the XML doc.
     */
    public static Document getXMLDocument(String sFilePath)
            throws SAXException, IOException, ParserConfigurationException, FactoryConfigurationError {
        // The flag passed here is ignored by the two-argument overload. These one-argument forms
        // behave exactly like passing false.
        return getXMLDocument(sFilePath, true);
    }

    /**
     * Creates a new XML doc instance.
     *
     * @param oFile XML file.
     * @return Parsed XML
     * @throws SAXException                 Document is not well formed.
     * @throws IOException                  IO problems.
     * @throws FactoryConfigurationError    Error building the XML doc.
     * @throws ParserConfigurationException Error building the XML doc.
     */
    public static Document getXMLDocument(File oFile)
            throws SAXException, IOException, ParserConfigurationException, FactoryConfigurationError {
        return getXMLDocument(oFile, true);
    }

    /**
     * Creates a new XML doc instance.
     *
     * @param oInputStream XML file.
     * @return Parsed XML
     * @throws SAXException                 Document is not well formed.
     * @throws IOException                  IO problems.
     * @throws FactoryConfigurationError    Error building the XML doc.
     * @throws ParserConfigurationException Error building the XML doc.
     */
    public static Document getXMLDocument(InputStream oInputStream)
            throws SAXException, IOException, ParserConfigurationException, FactoryConfigurationError {
        return getXMLDocument(oInputStream, true);
    }

    /**
     * Creates a new XML doc instance.
     *
     * @param oInputSource XML file.
     * @return Parsed XML
     * @throws SAXException                 Document is not well formed.
     * @throws IOException                  IO problems.
     * @throws FactoryConfigurationError    Error building the XML doc.
     * @throws ParserConfigurationException Error building the XML doc.
     */
    public static Document getXMLDocument(InputSource oInputSource)
            throws SAXException, IOException, ParserConfigurationException, FactoryConfigurationError {
        return getXMLDocument(oInputSource, true);
    }
}
