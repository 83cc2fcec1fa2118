/*
 * Checks XMLHelper parsing from a reader and from a file, with and without DTD validation, and
 * that a document built with newDocument and saved with write parses back to the same text.
 */
package com.hp.ov.activator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXParseException;

class XMLHelperTest {

    /**
     * Internal DTD that allows only a root a holding one b with text; content placed after it is
     * valid only if it matches.
     */
    private static final String DTD = "<?xml version='1.0'?>\n<!DOCTYPE a [<!ELEMENT a (b)><!ELEMENT b (#PCDATA)>]>\n";

    @Test
    void documentWithoutDoctypeParsesWhenValidating() throws Exception {
        // Turning validation on does not require a DOCTYPE: this document has none and an
        // undeclared c element, yet it parses.
        Document doc = XMLHelper.parse(new StringReader("<?xml version='1.0'?><!-- c --><a><c/></a>"), true, null, null);
        assertEquals("a", doc.getDocumentElement().getTagName());
    }

    @Test
    void documentWithDoctypeIsValidated(@TempDir Path dir) throws Exception {
        File valid = dir.resolve("valid.xml").toFile();
        Files.write(valid.toPath(), (DTD + "<a><b>x</b></a>").getBytes("UTF-8"));
        assertEquals("x", XMLHelper.parse(valid, true, null, null).getDocumentElement().getTextContent());

        File invalid = dir.resolve("invalid.xml").toFile();
        Files.write(invalid.toPath(), (DTD + "<a><c/></a>").getBytes("UTF-8"));
        // The c element is not declared in the DTD, so the validating parse fails with a
        // SAXParseException.
        assertThrows(SAXParseException.class, () -> XMLHelper.parse(invalid, true, null, null));
        // without validation the same document is accepted
        assertEquals("a", XMLHelper.parse(invalid, false, null, null).getDocumentElement().getTagName());
    }

    @Test
    void writtenDocumentParsesBack(@TempDir Path dir) throws Exception {
        Document doc = XMLHelper.newDocument();
        Element root = doc.createElement("Queues");
        // The ampersand checks that text content is escaped on write and restored on read.
        root.appendChild(doc.createElement("Queue")).setTextContent("q & 1");
        doc.appendChild(root);
        File file = dir.resolve("out.xml").toFile();
        XMLHelper.write(root, file, true);
        // trim removes any whitespace that write may place around the text.
        assertEquals("q & 1", XMLHelper.parse(file, false, null, null).getDocumentElement().getTextContent().trim());
    }
}
