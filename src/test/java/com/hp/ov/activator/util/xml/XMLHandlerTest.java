/*
 * Exercises XMLHandler: validating an XML string against a W3C schema found relative to the
 * default definition location, and evaluating named XPath expressions with namespace prefixes,
 * list results and missing nodes. Setters configure the handler, and validate or processXPath then
 * works on the most recently set XML string.
 */
package com.hp.ov.activator.util.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLHandlerTest {

    /**
     * Schema that requires a root order with at least one item and an integer id attribute.
     */
    private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
            + "<xs:element name='order'><xs:complexType><xs:sequence>"
            + "<xs:element name='item' type='xs:string' maxOccurs='unbounded'/>"
            + "</xs:sequence><xs:attribute name='id' type='xs:int' use='required'/></xs:complexType></xs:element>"
            + "</xs:schema>";

    @TempDir
    Path dir;

    @Test
    void validatesAgainstRelativeSchemaInDefaultLocation() throws Exception {
        Files.write(dir.resolve("order.xsd"), XSD.getBytes("UTF-8"));
        XMLHandler handler = new XMLHandler("W3CSchema", 0);
        handler.setValidate(true);
        handler.setDefaultDTDLocation(dir.toString());
        // The definition file name is relative and is resolved against the default location set
        // just before.
        handler.setDefinitionFile("order.xsd");
        handler.setXmlAsString("<order id='7'><item>a</item></order>");
        handler.validate();

        // id='x' is not an int, so validation fails, and the message names the line of the error.
        handler.setXmlAsString("<order id='x'><item>a</item></order>");
        XMLHandlerException e = assertThrows(XMLHandlerException.class, handler::validate);
        assertTrue(e.getMessage().contains("line 1"));
    }

    @Test
    void processXPathWithNamespacesArraysAndMissingTags() throws Exception {
        XMLHandler handler = new XMLHandler("W3CSchema", 0);
        handler.setXmlAsString("<n:order xmlns:n='urn:o'><n:item>a</n:item><n:item>b</n:item></n:order>");
        HashMap<String, String> ns = new HashMap<String, String>();
        ns.put("o", "urn:o");
        // The prefix o in the XPaths maps to the same URI as n in the document, so the two
        // prefixes need not match.
        handler.setNamespacePrefixURLMap(ns);
        HashMap<String, String> xpaths = new HashMap<String, String>();
        // first and all use the same expression and differ only in return type: first yields the
        // first match's text as a String, while all, typed "Array" below, yields every match as a
        // List.
        xpaths.put("first", "/o:order/o:item");
        xpaths.put("all", "/o:order/o:item");
        // A count expression gives its number as the string "2".
        xpaths.put("count", "count(/o:order/o:item)");
        // There is no price element; with missing tags ignored, the key is left out of the result.
        xpaths.put("missing", "/o:order/o:price");
        handler.setXpaths(xpaths);
        HashMap<String, String> types = new HashMap<String, String>();
        types.put("all", "Array");
        handler.setXpathReturnTypes(types);

        HashMap<String, Object> result = handler.processXPath();
        assertEquals("a", result.get("first"));
        assertEquals(Arrays.asList("a", "b"), result.get("all"));
        assertEquals("2", result.get("count"));
        assertFalse(result.containsKey("missing"));

        // Once missing tags are no longer ignored, the same missing expression makes processXPath
        // throw.
        handler.setIgnoreMissingTags(false);
        assertThrows(XMLHandlerException.class, handler::processXPath);
    }
}
