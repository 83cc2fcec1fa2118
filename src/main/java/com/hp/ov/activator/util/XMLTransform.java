package com.hp.ov.activator.util;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * An XSL transformation, compiled once from its style sheet, with parameters.
 */
public class XMLTransform {

    private final Templates templates;
    private final URIResolver resolver;
    private Map parameters;

    /**
     * @param resolver resolves xsl:include, xsl:import and document(); null for the default
     */
    public XMLTransform(URL styleSheet, URIResolver resolver) throws Exception {
        this(new StreamSource(styleSheet.openStream(), styleSheet.toExternalForm()), resolver);
    }

    public XMLTransform(Reader styleSheet, URIResolver resolver) throws Exception {
        this(new StreamSource(styleSheet), resolver);
    }

    public XMLTransform(File styleSheet, URIResolver resolver) throws Exception {
        this(new StreamSource(styleSheet), resolver);
    }

    private XMLTransform(Source source, URIResolver resolver) throws Exception {
        this.resolver = resolver;
        TransformerFactory factory = TransformerFactory.newInstance();
        if (resolver != null) {
            factory.setURIResolver(resolver);
        }
        templates = factory.newTemplates(source);
    }

    /**
     * Values of the xsl:param of the style sheet, by name; they apply to later transforms.
     */
    public void setParameters(Map parameters) {
        this.parameters = parameters;
    }

    /**
     * Transforms the document read from in and writes the result to out. Without namespace
     * awareness, element and attribute names are matched as written, prefix included.
     */
    public void transform(Reader in, Writer out, boolean namespaceAware) throws Exception {
        Transformer transformer = templates.newTransformer();
        if (resolver != null) {
            transformer.setURIResolver(resolver);
        }
        if (parameters != null) {
            for (Iterator it = parameters.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                if (e.getKey() != null && e.getValue() != null) {
                    transformer.setParameter(e.getKey().toString(), e.getValue());
                }
            }
        }
        Source source;
        if (namespaceAware) {
            source = new StreamSource(in);
        } else {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(false);
            Document doc = dbf.newDocumentBuilder().parse(new InputSource(in));
            source = new DOMSource(doc);
        }
        transformer.transform(source, new StreamResult(out));
    }
}
