package com.hp.ov.activator.util.xml;

import com.hp.ov.activator.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Validates an XML document against a W3C schema or a DTD, and reads values out of it with XPath
 * expressions.
 * <p>
 * The document is given as a string or a file. The definition file (schema or DTD) may be
 * relative, then it is looked up in the default definition directory. Without a definition file,
 * a schema document is validated against the schemas it names (xsi:schemaLocation), or only
 * checked to be well formed when it names none, and a DTD document against its DOCTYPE.
 */
public class XMLHandler {

    public static final String W3C_SCHEMA = "W3CSchema";
    public static final String DTD = "DTD";

    private final String definitionLanguage;
    private final Logger logger;
    private final int logLevel;

    private boolean validate = true;
    private boolean ignoreMissingTags = true;
    private String xmlString;
    private File xmlFile;
    private String defaultDTDLocation;
    private String definitionFile;
    private Map<String, String> namespacePrefixURLMap = new HashMap<String, String>();
    private Map<String, String> xpaths = new HashMap<String, String>();
    private Map<String, String> xpathReturnTypes = new HashMap<String, String>();

    /**
     * Messages go to logger.
     */
    public XMLHandler(String definitionLanguage, Logger logger) {
        this.definitionLanguage = definitionLanguage;
        this.logger = logger;
        this.logLevel = -1;
    }

    /**
     * Messages up to logLevel (0 error, 1 warning, 2 info, 3 debug, 4 debug2) go to standard output.
     */
    public XMLHandler(String definitionLanguage, int logLevel) {
        this.definitionLanguage = definitionLanguage;
        this.logger = null;
        this.logLevel = logLevel;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    /**
     * When set, an XPath that selects nothing gives no value; otherwise it is an error.
     */
    public void setIgnoreMissingTags(boolean ignoreMissingTags) {
        this.ignoreMissingTags = ignoreMissingTags;
    }

    public void setXmlAsString(String xml) {
        this.xmlString = xml;
        this.xmlFile = null;
    }

    public void setXmlFile(File file) {
        this.xmlFile = file;
        this.xmlString = null;
    }

    /**
     * Directory in which relative definition files and DTDs are looked up.
     */
    public void setDefaultDTDLocation(String directory) {
        this.defaultDTDLocation = directory;
    }

    public void setDefinitionFile(String definitionFile) {
        this.definitionFile = definitionFile;
    }

    public void setNamespacePrefixURLMap(Map<String, String> map) {
        this.namespacePrefixURLMap = map;
    }

    /**
     * XPath expressions by the name under which processXPath returns their value.
     */
    public void setXpaths(Map<String, String> xpaths) {
        this.xpaths = xpaths;
    }

    /**
     * "Array" for names whose value is the list of the texts of all selected nodes; any other
     * value (or none) gives the text of the first selected node.
     */
    public void setXpathReturnTypes(Map<String, String> types) {
        this.xpathReturnTypes = types;
    }

    /**
     * Validates the document against its definition. Without validation set, only checks that
     * the document is well formed.
     */
    public void validate() throws XMLHandlerException {
        if (!validate) {
            parse(false);
            return;
        }
        if (W3C_SCHEMA.equalsIgnoreCase(definitionLanguage)) {
            validateSchema();
        } else if (DTD.equalsIgnoreCase(definitionLanguage)) {
            parse(true);
        } else {
            throw new XMLHandlerException("Unknown definition language " + definitionLanguage + ", expected "
                    + W3C_SCHEMA + " or " + DTD);
        }
        log(3, "XML document is valid against the " + definitionLanguage
                + (definitionFile == null ? "" : " " + resolveDefinition(definitionFile)));
    }

    /**
     * Evaluates every XPath expression on the document. The map holds a String, or for "Array"
     * types a List of String, per name. With missing tags ignored, a name whose XPath selects
     * nothing is absent ("String") or maps to null ("Array").
     */
    public HashMap<String, Object> processXPath() throws XMLHandlerException {
        Document doc = parse(false);
        XPath xpath = XPathFactory.newInstance().newXPath();
        if (namespacePrefixURLMap != null) {
            xpath.setNamespaceContext(new NamespaceContextHandler(namespacePrefixURLMap));
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        if (xpaths == null) {
            return result;
        }
        for (Map.Entry<String, String> e : xpaths.entrySet()) {
            String name = e.getKey();
            String expr = e.getValue();
            boolean array = xpathReturnTypes != null && "Array".equals(xpathReturnTypes.get(name));
            NodeList nodes = null;
            String scalar = null;
            try {
                nodes = (NodeList) xpath.evaluate(expr, doc, XPathConstants.NODESET);
            } catch (XPathExpressionException notNodes) {
                // e.g. count(...) or string(...): the expression has a plain value
                try {
                    scalar = xpath.evaluate(expr, doc);
                } catch (XPathExpressionException ex) {
                    throw new XMLHandlerException("Invalid XPath " + expr + " for " + name + ": " + ex.getMessage(), ex);
                }
            }
            if (scalar != null) {
                if (array) {
                    List<String> list = new ArrayList<String>();
                    list.add(scalar);
                    result.put(name, list);
                } else {
                    result.put(name, scalar);
                }
                continue;
            }
            if (nodes.getLength() == 0) {
                if (!ignoreMissingTags) {
                    throw new XMLHandlerException("No element found for " + name + " with XPath " + expr);
                }
                log(3, "No element found for " + name + " with XPath " + expr);
                if (array) {
                    result.put(name, null);
                }
                continue;
            }
            if (array) {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < nodes.getLength(); i++) {
                    list.add(nodes.item(i).getTextContent());
                }
                result.put(name, list);
            } else {
                result.put(name, nodes.item(0).getTextContent());
            }
        }
        return result;
    }

    private void validateSchema() throws XMLHandlerException {
        try {
            SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema;
            if (definitionFile != null) {
                schema = factory.newSchema(resolveDefinition(definitionFile));
            } else {
                // the schemas named by the document (xsi:schemaLocation) are loaded as met
                schema = factory.newSchema();
            }
            Validator validator = schema.newValidator();
            validator.setErrorHandler(new Errors());
            validator.validate(source());
        } catch (SAXParseException e) {
            throw new XMLHandlerException(describe(e), e);
        } catch (SAXException e) {
            throw new XMLHandlerException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XMLHandlerException(e.getMessage(), e);
        }
    }

    private Document parse(boolean validating) throws XMLHandlerException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(validating);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new Errors());
            builder.setEntityResolver(new DTDResolver());
            if (xmlString != null) {
                return builder.parse(new InputSource(new StringReader(xmlString)));
            }
            if (xmlFile != null) {
                return builder.parse(xmlFile);
            }
            throw new XMLHandlerException("No XML document set");
        } catch (SAXParseException e) {
            throw new XMLHandlerException(describe(e), e);
        } catch (SAXException e) {
            throw new XMLHandlerException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XMLHandlerException(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new XMLHandlerException(e.getMessage(), e);
        }
    }

    private Source source() throws XMLHandlerException {
        if (xmlString != null) {
            return new StreamSource(new StringReader(xmlString));
        }
        if (xmlFile != null) {
            return new StreamSource(xmlFile);
        }
        throw new XMLHandlerException("No XML document set");
    }

    private File resolveDefinition(String name) {
        String path = name;
        if (path.startsWith("file:")) {
            path = path.substring("file:".length());
        }
        File f = new File(path);
        if (!f.isAbsolute() && defaultDTDLocation != null) {
            f = new File(defaultDTDLocation, path);
        }
        return f;
    }

    private static String describe(SAXParseException e) {
        return "line " + e.getLineNumber() + ", column " + e.getColumnNumber() + ": " + e.getMessage();
    }

    private void log(int level, String message) {
        if (logger != null) {
            logger.enqueue(level, 0, "XMLHandler", -1, null, message);
        } else if (level <= logLevel) {
            System.out.println(message);
        }
    }

    /**
     * Errors end the parse or validation; warnings are only logged.
     */
    private class Errors implements ErrorHandler {
        public void warning(SAXParseException e) {
            log(1, describe(e));
        }

        public void error(SAXParseException e) throws SAXException {
            throw e;
        }

        public void fatalError(SAXParseException e) throws SAXException {
            throw e;
        }
    }

    /**
     * The DTD of the document is the definition file when one is set; otherwise a relative DTD
     * name is looked up in the default definition directory.
     */
    private class DTDResolver implements EntityResolver {
        public InputSource resolveEntity(String publicId, String systemId) {
            if (systemId == null) {
                return null;
            }
            File dtd = null;
            if (definitionFile != null && DTD.equalsIgnoreCase(definitionLanguage)) {
                dtd = resolveDefinition(definitionFile);
            } else if (defaultDTDLocation != null) {
                String name = systemId.startsWith("file:") ? systemId.substring("file:".length()) : systemId;
                File f = new File(name);
                if (!f.exists()) {
                    File inDefault = new File(defaultDTDLocation, f.getName());
                    if (inDefault.exists()) {
                        dtd = inDefault;
                    }
                }
            }
            if (dtd == null) {
                return null;
            }
            InputSource in = new InputSource(dtd.toURI().toString());
            in.setPublicId(publicId);
            return in;
        }
    }
}
