/*
 * Checks that a DOM document written by XML.write with a given transformer parses back through
 * XML.getXMLDocument with its text unchanged.
 */
package com.hp.ov.activator.mwfm.engine.module.utils.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class XMLTest {

    /** the bytes written to a stream are in the encoding the XML declaration names */
    @Test
    void aDocumentWrittenToAStreamReadsBackWithItsText() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // é is outside ASCII, so it comes back intact only if the reader decodes with the encoding
        // named in the declaration.
        doc.appendChild(doc.createElement("a")).setTextContent("caf\u00e9");
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // ISO-8859-1 writes é as a single byte that is not valid UTF-8 on its own.
        transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XML.write(doc, out, transformer);
        assertEquals("caf\u00e9", XML.getXMLDocument(new ByteArrayInputStream(out.toByteArray())).getDocumentElement().getTextContent());
    }
}
