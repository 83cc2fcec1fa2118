/*
 * Each public parse reads its whole input into memory first, so that hasDoctype can scan the
 * prolog before the private parse builds a DocumentBuilder. That builder gets the chosen
 * validation, an error handler and an optional entity resolver. The byte-based overloads pass the
 * raw bytes on, so the parser detects the encoding itself. The file and URL overloads also set a
 * system id. newDocument gives an empty DOM, and write serializes an element as UTF-8 through an
 * identity Transformer.
 */
package com.hp.ov.activator.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * DOM parsing and writing on JAXP. With validate set, a document is validated against its DTD
 * only when it declares a DOCTYPE; a document without one is parsed without validation. Without
 * an error handler, validation errors and fatal errors are thrown as SAXParseException and
 * warnings are ignored.
 */
public class XMLHelper {

    /**
     * Default handler: returning from warning lets parsing go on, while rethrowing from error and
     * fatalError stops the parse at the first validity or well-formedness problem and passes it to
     * the caller.
     */
    private static final ErrorHandler THROWING_HANDLER = new ErrorHandler() {
        public void warning(SAXParseException e) {
        }

        public void error(SAXParseException e) throws SAXException {
            throw e;
        }

        public void fatalError(SAXParseException e) throws SAXException {
            throw e;
        }
    };

    public static Document parse(File file, boolean validate, ErrorHandler errorHandler, EntityResolver resolver)
            throws SAXException, IOException {
        // The whole file is held in memory, so the same bytes serve both the DOCTYPE scan and the
        // parse.
        byte[] content = Files.readAllBytes(file.toPath());
        InputSource source = new InputSource(new ByteArrayInputStream(content));
        // The system id gives the parser a base against which a relative DTD or entity reference
        // is resolved.
        source.setSystemId(file.toURI().toString());
        // ISO-8859-1 maps each byte to one char, so the ASCII markup of the prolog can be searched
        // without knowing the document's real encoding.
        return parse(source, validate && hasDoctype(new String(content, StandardCharsets.ISO_8859_1)), errorHandler, resolver);
    }

    public static Document parse(InputStream stream, boolean validate, ErrorHandler errorHandler, EntityResolver resolver)
            throws SAXException, IOException {
        // The stream is read to its end but not closed here; the caller keeps ownership of it.
        byte[] content = stream.readAllBytes();
        InputSource source = new InputSource(new ByteArrayInputStream(content));
        return parse(source, validate && hasDoctype(new String(content, StandardCharsets.ISO_8859_1)), errorHandler, resolver);
    }

    public static Document parse(URL url, boolean validate, ErrorHandler errorHandler, EntityResolver resolver)
            throws SAXException, IOException {
        byte[] content;
        try (InputStream in = url.openStream()) {
            content = in.readAllBytes();
        }
        InputSource source = new InputSource(new ByteArrayInputStream(content));
        source.setSystemId(url.toString());
        return parse(source, validate && hasDoctype(new String(content, StandardCharsets.ISO_8859_1)), errorHandler, resolver);
    }

    public static Document parse(Reader reader, boolean validate, ErrorHandler errorHandler, EntityResolver resolver)
            throws SAXException, IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        for (int n; (n = reader.read(buf)) != -1; )
            sb.append(buf, 0, n);
        String content = sb.toString();
        return parse(new InputSource(new StringReader(content)), validate && hasDoctype(content), errorHandler, resolver);
    }

    private static Document parse(InputSource source, boolean validate, ErrorHandler errorHandler, EntityResolver resolver)
            throws SAXException, IOException {
        // A fresh factory per call keeps the validating flag of one parse from affecting another.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validate);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(errorHandler != null ? errorHandler : THROWING_HANDLER);
            if (resolver != null)
                builder.setEntityResolver(resolver);
            return builder.parse(source);
        } catch (ParserConfigurationException e) {
            // Wrapped so that callers of every parse overload need handle only SAXException and
            // IOException.
            throw new SAXException(e);
        }
    }

    /**
     * Whether the prolog, before the first element, declares a DOCTYPE.
     */
    private static boolean hasDoctype(String content) {
        // Walks the prolog from one '<' to the next: comments and processing instructions are
        // skipped, a DOCTYPE gives true, and anything else, such as the first element, gives
        // false. Example: for <?xml version="1.0"?><!--x--><!DOCTYPE a><a/>, the PI is skipped to
        // just past ?>, the comment to just past -->, and then DOCTYPE matches. An unclosed
        // comment or PI, or a trailing '<', gives false.
        int i = 0;
        while (true) {
            int lt = content.indexOf('<', i);
            if (lt < 0 || lt + 1 >= content.length())
                return false;
            char c = content.charAt(lt + 1);
            if (content.startsWith("<!DOCTYPE", lt))
                return true;
            if (content.startsWith("<!--", lt)) {
                int end = content.indexOf("-->", lt + 4);
                if (end < 0)
                    return false;
                i = end + 3;
            } else if (c == '?') {
                int end = content.indexOf("?>", lt + 2);
                if (end < 0)
                    return false;
                i = end + 2;
            } else {
                return false;
            }
        }
    }

    public static Document newDocument() throws ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    /**
     * Writes the element and its content to the file, as UTF-8, indented when indent is set.
     */
    public static void write(Element element, File file, boolean indent) throws TransformerException {
        // A transformer without a style sheet copies the element's tree to the output unchanged.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        if (indent) {
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Extension property of the Xalan-based transformer that sets two spaces per nesting
            // level.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        }
        transformer.transform(new DOMSource(element), new StreamResult(file));
    }
}
