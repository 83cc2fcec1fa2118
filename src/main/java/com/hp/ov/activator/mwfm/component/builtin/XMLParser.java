/*
 * Reads an XML message, optionally validates it against a DTD or W3C schema, evaluates XPath
 * expressions on it and stores each result in a workflow attribute. The message comes from one of
 * four places: the xml_var text, inline data after "data:", a file after "file:", or a stored
 * database message after "db:". init checks the configuration and creates the three maps.
 * nodeEntered then calls populateParameters, which loads the parameters and the XML string. Next
 * it collects name-to-XPath pairs from an optional template file and from indexed node parameters,
 * collects namespace prefixes, and picks a return type per variable. It passes all of this to an
 * XMLHandler, and setResult writes the handler's results back into the context.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.LogModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.XMLEncoding;
import com.hp.ov.activator.util.xml.XMLHandler;
import com.hp.ov.activator.util.xml.XMLHandlerException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

/**
 * A workflow process node whose behaviour is driven entirely by its configuration map and by the
 * attributes of the running job's context.
 */
public class XMLParser extends com.hp.ov.activator.mwfm.component.WFProcessNode {
    /**
     * Public configuration keys; init requires exactly one of message_url and xml_var to be
     * present.
     */
    public static final String MESSAGE_URL = "message_url";
    public static final String XML_VAR = "xml_var";
    public static final String DEFINITION_URL = "definition_url";
    public static final String VALIDATE = "validate";
    public static final String IGNORE_MISSING_TAGS = "ignore_missing_tags";
    public static final String DEFINITION_LANGUAGE = "definition_language";
    public static final String DEFINITION_FILE = "definition_file";

    /**
     * Used with a numeric suffix, so the node reads xpath0, xpath1 and so on alongside variable0,
     * variable1.
     */
    private static final String XPATH_VAL = "xpath";
    private static final String NAMESPACE_PREFIX = "namespace_prefix";
    private static final String NAMESPACE_URL = "namespace_url";
    /**
     * Serves two purposes: an xpath parameter starting with it is rejected, and in a template line
     * it marks the line as a comment when it appears before the separator.
     */
    private static final String COMMENT_HEADER = "//";

    private static final char SEPARATOR = '=';

    private String definitionLanguage;
    private String definitionURL;
    private boolean validate;
    private boolean ignoreMissingTags;
    private String definitionFile;
    private String messageURL;
    private String xmlString;
    private String xmlVar;
    private String templateFileName;

    /**
     * Maps output attribute name to XPath; template entries are put first, so a node parameter
     * naming the same variable replaces the template's xpath.
     */
    HashMap<String, String> xpathVars;
    /**
     * Maps namespace prefix to namespace URL, handed to the XMLHandler for prefixed XPaths.
     */
    HashMap<String, String> namespacePrefixMap;
    /**
     * Maps each variable name to "Array" or "String", filled by getVariableTypes and read by both
     * the handler and setResult.
     */
    HashMap<String, String> xpathVarTypes;

    /**
     * Rejects a configuration that has neither or both of message_url and xml_var, then allocates
     * the maps; nodeEntered dereferences them, so init must run first.
     */
    public void init(HashMap config) throws com.hp.ov.activator.mwfm.component.WFConfigException {
        super.init(config);

        if (!config.containsKey(MESSAGE_URL) && !config.containsKey(XML_VAR)) {
            throw new com.hp.ov.activator.mwfm.component.WFConfigException(MessageFormat.format (MsgHandler.getString("714", "Missing {0} or {1} parameter"), MESSAGE_URL, XML_VAR));
        }
        if (config.containsKey(MESSAGE_URL) && config.containsKey(XML_VAR)) {
            throw new com.hp.ov.activator.mwfm.component.WFConfigException(MessageFormat.format (MsgHandler.getString("2316", "Only one among the variables {0} and {1} can be specified."), MESSAGE_URL, XML_VAR));
        }

        xpathVars = new HashMap<String, String>();
        namespacePrefixMap = new HashMap<String, String>();
        xpathVarTypes = new HashMap<String, String>();
    }

    @Override
    public void nodeEntered() throws WFException {
        XMLHandler xmlHandler = null;
        // Only XMLHandlerException is caught here; WFException thrown by the helper methods
        // propagates unchanged.
        try {
            // Must come first, because it sets templateFileName, xmlString, validate,
            // definitionLanguage and definitionFile, which every later step reads.
            populateParameters(); 
            
            // Read the template file and create an HashMap with the variables
            // and a name - value map
            if (templateFileName != null && !"".equals(templateFileName)) {
                readTemplateFile(xpathVars);
                context.logDebug2("XPath variables in the template file - " + xpathVars);
            }

            // Runs after the template is read, so a variable defined both in the template and as a
            // node parameter keeps the parameter's xpath.
            extractVariables(xpathVars);
            context.logDebug2("XPath variables defined for the node - " + xpathVars);

            extractNamespaces(namespacePrefixMap);
            context.logDebug2("Namespace prefixes and urls defined for the node - " + namespacePrefixMap);

            // Determine the return type of each output variable. If the output variable
            // is of 'Object' type, then the result is of array of strings type.
            getVariableTypes(xpathVars);

            // Uses the engine's logger when one exists; otherwise the handler is built with the
            // numeric argument 4 instead of a logger.
            if (com.hp.ov.activator.mwfm.engine.WFManager.getLogger() != null){
                xmlHandler = new XMLHandler(definitionLanguage, com.hp.ov.activator.mwfm.engine.WFManager.getLogger());
            } else {
                xmlHandler = new XMLHandler(definitionLanguage, 4);
            }

            xmlHandler.setValidate(validate);
            xmlHandler.setIgnoreMissingTags(ignoreMissingTags);
            xmlHandler.setXmlAsString(xmlString);
            // set the default definition file location.
            xmlHandler.setDefaultDTDLocation (System.getProperty("MWFM_ETC") + File.separator + "config");

            // definitionFile is set only when definition_url was given; otherwise the handler
            // falls back to the default location set just above.
            if (definitionFile != null) {
                xmlHandler.setDefinitionFile(definitionFile);
            }
            if (namespacePrefixMap != null) {
                xmlHandler.setNamespacePrefixURLMap(namespacePrefixMap);
            }

            // Both maps are keyed by the same variable names, so the handler can look up each
            // xpath's return type.
            xmlHandler.setXpaths(xpathVars);
            xmlHandler.setXpathReturnTypes(xpathVarTypes);
            // Validation runs before any XPath is evaluated, so a message that fails validation
            // sets no attributes at all.
            if (validate) {
                //throws xmlHandlerException if errors
                xmlHandler.validate();
                context.logDebug2("The result of the validation against the " + definitionLanguage + " was successful");
            }

            // processXPath returns a map from variable name to result; setResult casts each result
            // according to the type chosen earlier.
            setResult(xmlHandler.processXPath(), xpathVarTypes);
        } catch (XMLHandlerException e) {
            throw new WFException (MessageFormat.format(MsgHandler.getString("2896", "Exception encountered while in XMLParser node - {0}"), e.getMessage()));
        }
    }
    
    private void populateParameters() throws com.hp.ov.activator.mwfm.component.WFException {
        // Defaults when the parameters are absent: W3CSchema, validation on, missing tags ignored.
        definitionLanguage = getStringValue(DEFINITION_LANGUAGE, "W3CSchema");
        context.logDebug2("parameter definition_language is set to " + definitionLanguage);

        validate = getBoolValue(VALIDATE, true);
        context.logDebug2("parameter validate is set to " + validate);
        
        ignoreMissingTags = getBoolValue(IGNORE_MISSING_TAGS, true);
        context.logDebug2("parameter ignore_missing_tags is set to " + ignoreMissingTags);

        messageURL = getStringValue(MESSAGE_URL, null);
        context.logDebug2("parameter message_url is set to " + messageURL);
        xmlVar = getStringValue(XML_VAR, null);
        context.logDebug2("parameter xml_var is set to the xml string - " + xmlVar);

        definitionURL = getStringValue(DEFINITION_URL, null);
        context.logDebug2("parameter " + DEFINITION_URL + " is set to " + definitionURL);

        // The template file key is a literal here rather than one of the public constants.
        templateFileName = getStringValue("template_file", null);
        context.logDebug2("parameter template_file is set to " + templateFileName);

        // Required even if Validate is false because either externalURL or XML_VAR is required.
        xmlString = getXMLMessage(validate, messageURL, xmlVar);

        // Checked only when validating; the comparison ignores case, so "dtd" and "w3cschema" are
        // accepted.
        if (validate && definitionLanguage != null && !definitionLanguage.equalsIgnoreCase("DTD") && !definitionLanguage.equalsIgnoreCase("W3CSchema")) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("3872", "The parameter definition_language has been defined as {0}. The parameter definition_language can only take either {1} or {2}"), definitionLanguage, "DTD", "W3CSchema"));
        }

        // Resolve the definition file from the definitionURL
        if (definitionURL != null && !"".equals(definitionURL)) {
            // Drops everything up to the first colon, so "file:schemas/order.xsd" becomes
            // "schemas/order.xsd"; with no colon indexOf gives -1, and the whole string is kept.
            definitionFile = definitionURL.substring(definitionURL.indexOf(':') + 1);
            File definitionFileURL = new File (definitionFile);
            if (!definitionFileURL.isAbsolute()) {
                // A relative definition path is placed under the MWFM_ETC system property plus
                // "config", the same base as the handler's default DTD location.
                definitionFile = System.getProperty("MWFM_ETC") + File.separator + "config" + File.separator + definitionFileURL.getPath();
                context.logDebug2(DEFINITION_URL + " is not absolute hence resolving to the relative path " + definitionFile);
            } else {
                context.logDebug2(DEFINITION_URL + " is specified as an absolute path.");
            }
        }
    }

    /**
     * For "Array" variables the result is cast to List and copied into a String array; every other
     * name, including one missing from varTypeMap, is cast to String.
     */
    private void setResult(HashMap<String, Object> resultMap, HashMap<String, String> varTypeMap) throws com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException, com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException {
        for(String name : resultMap.keySet()) {
            Object result = resultMap.get(name);
            String type = varTypeMap.get(name);
            if("Array".equals(type)) {
                // A null list leaves the attribute unset.
                List list = (List)result; 
                if (list != null) {
                    String[] resArray = new String[list.size()];
                    // The array is created with the list's exact size, so toArray fills and
                    // returns that same array.
                    context.setAttribute(name, (String []) list.toArray(resArray));
                }
            } else {
                context.setAttribute(name, (String)result);
            }
        }
    }

    /**
     * Tries Java deserialization first; if the bytes do not start a serialized object stream, it
     * falls back to the raw bytes as a string in the platform default charset.
     */
    private Object convertToObject(byte[] message) throws XMLHandlerException {
        ByteArrayInputStream bais        = null;
        ObjectInputStream    objectStream = null;
        Object               returnString = null;

        try {
            bais =  new ByteArrayInputStream(message);
            objectStream = new ObjectInputStream(bais);

            returnString = objectStream.readObject();
        } catch (StreamCorruptedException e1) {
            context.logDebug2("Stream corrupted exception encountered. Trying to see if the data is stored as string bytes.");
            returnString = new String(message);
        } catch (IOException e2) {
            throw new XMLHandlerException(MessageFormat.format(MsgHandler.getString("3873", "Error while trying to read the message from the DB."), new Object[0]), e2);
        } catch (ClassNotFoundException e3) {
            throw new XMLHandlerException(MessageFormat.format(MsgHandler.getString("3873", "Error while trying to read the message from the DB."), new Object[0]), e3);
        } finally {
            // Errors while closing are ignored, so they cannot hide the object or exception
            // already produced.
            try {
                if (bais != null) {
                    bais.close();
                }
                if (objectStream != null) {
                    objectStream.close();
                }
            } catch (Exception e4) {}
        }
        return returnString;
    }

    /**
     * Produces the XML text from xml_var if set, otherwise from message_url by its scheme prefix;
     * a db id of zero or less leaves the result null.
     */
    private String getXMLMessage(boolean validate, String messageURL, String xmlVar) throws WFException {
        // messageURL without its scheme
        String truncatedURLStr = null;

        String xmlStr = null;
        
        if (xmlVar != null) {
            // Only the xml_var text is trimmed; inline data and file or database contents are
            // returned as decoded.
            xmlStr = xmlVar.trim();
        } else if (messageURL != null) {
        //Read the xmlfromURL
            if (messageURL.startsWith("data:")) {
                // Everything after the first colon is taken literally, so "data:<order id='1'/>"
                // yields "<order id='1'/>".
                xmlStr = messageURL.substring(messageURL.indexOf(":") + 1);               
            } else if (messageURL.startsWith("file:")) {
                // Truncate the File keyword
                truncatedURLStr = messageURL.substring(messageURL.indexOf(':') + 1);
  
                // A bare "file:" is rejected here rather than being resolved to the MWFM_VAR
                // directory itself.
                if (truncatedURLStr.length() > 0) {
                    try {                      
                        byte[] xml = getXML(truncatedURLStr);
                        // The raw file bytes are turned into a string by XMLEncoding, which also
                        // receives the validate flag and the log module's logger.
                        xmlStr = XMLEncoding.xmlToString(xml, ((LogModule)context.getModule("log_manager")).getLogger(), validate);
                    } catch (XMLHandlerException e) {
                        throw new WFException(e);
                    }
                } else { // truncatedURLStr.length() !>0
                    throw new WFException(MsgHandler.getString("2329", "Invalid message URL specified"));
                }
            } else if (messageURL.startsWith("db:")) {
                // The message is present in the DB. The messageURL starts with db: and has the 
                // message number which is associated with the message in the DB. 

                // The substring after db: will have the message id. 
                long messageId = 0;

                try {
                    // "db:42" parses to 42, while "db:" or "db:abc" throws NumberFormatException,
                    // reported with the job id, workflow name and host.
                    messageId = Long.valueOf(messageURL.substring(messageURL.indexOf(':') + 1 )).longValue();
                } catch(NumberFormatException nfe) {
                    throw new WFException(MessageFormat.format(MsgHandler.getString(
                                                                 "831",
                                                                 "Error mapping xml message for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"),
                                                                 context.getJobId(), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), messageURL, MESSAGE_URL), nfe);
                }

                // Ids of zero or below skip the lookup, and xmlStr stays null without an error.
                if (messageId > 0) {
                    context.logDebug2("Retrieving the xml from the database with the message id - " + messageId);
                    xmlStr = getMessageFromDb(messageId);
                    // getMessageFromDb returns null when no descriptor exists for the id, which is
                    // reported here as a missing message.
                    if (xmlStr == null) {
                        //throws an exception because we did not find the message to transform in the database
                        throw new WFException(MessageFormat.format(MsgHandler.getString("832", "Error when retrieving the message saved in database, message id {0} does not exist"), new Object[]{Long.valueOf(messageId)}));
                    }
                }
            } else {
                try{
                    // For any other scheme, the literal relative path NoFile is read under
                    // MWFM_VAR; a read failure becomes a WFException, and the bytes are discarded,
                    // so null is returned otherwise.
                    getXML("NoFile");            
                } catch (XMLHandlerException e) {
                    throw new WFException(e);
                }
            }
        } else {
            try{
                getXML("NoFile");
            } catch (XMLHandlerException e) {
               throw new WFException(e);
            }
        }
        return xmlStr;
    }

    /**
     * Scans variable0, variable1, … in order and stops at the first missing index, so variable0
     * and variable2 without variable1 yield only variable0's mapping.
     */
    private void extractVariables(HashMap<String,String> mapper) throws WFNoSuchAttributeException, WFException {
        String varIndexKey;
        String varKey;
        String varVal;
        String xpathIndexKey;
        String xpathVal;
        String mapperKey;
        int index = 0;

        while (true) {
            varKey = "variable";
            varIndexKey =  varKey + index;

            // Read straight from config without resolution; the name is used as written, apart
            // from an optional "variable:" prefix being removed below.
            varVal = (String) config.get(varIndexKey);

            if (varVal == null)
                break;
            else if (varVal.startsWith("variable:"))
                varVal = varVal.substring("variable:".length());

            context.logDebug2("The value of the parameter " + varIndexKey + " is " + varVal);


            xpathIndexKey = XPATH_VAL + index;
            // Unlike the variable name, the xpath is resolved through Util.getVariableOrConstant
            // with the job context.
            xpathVal = (String) Util.getVariableOrConstant(xpathIndexKey, config, context);            
            context.logDebug2("The value of the parameter " + xpathIndexKey + " is " + xpathVal);

            if(xpathVal != null) {
                // The XMLParser workflow node does not support relative xpaths. Check to see if the xpath 
                // has a '//' and if yes, throw an exception.
                if (xpathVal.startsWith(COMMENT_HEADER)) {
                    // Only a leading "//" is rejected; "/order//item" passes because startsWith
                    // checks the prefix alone.
                    throw new WFException(MessageFormat.format(MsgHandler.getString("3874", "XMLParser does not support xpaths with relative paths. The xpath specified - {0} - is relative."), xpathVal));
                }
            } else {
                throw new WFException(MessageFormat.format(MsgHandler.getString("2332", "No xpath value defined for the variable {0}."), varVal));
            }

            // Add to the mapper the variable name and its xpath.
            mapperKey = varVal;
            // A repeated variable name at a later index replaces the earlier xpath.
            mapper.put(mapperKey, xpathVal);

            index++;
        }
    }
    
    /**
     * Reads namespace_prefix0/namespace_url0, namespace_prefix1/namespace_url1, … until the first
     * missing prefix; a prefix without a URL is an error.
     */
    private void extractNamespaces(HashMap<String,String> mapper) throws WFException {
        String namespacePrefixKey;
        String namespacePrefixVal;
        String namespaceURLKey;
        String namespaceURLVal;
        int index = 0;

        while (true) {
            namespacePrefixKey = NAMESPACE_PREFIX + index;
            namespacePrefixVal = getStringValue(namespacePrefixKey, null);

            context.logDebug2("The value of the parameter " + namespacePrefixKey + " is " + namespacePrefixVal);

            if (namespacePrefixVal == null){
                break;
            }

            namespaceURLKey = NAMESPACE_URL + index;
            namespaceURLVal = getStringValue(namespaceURLKey, null);            
            context.logDebug2("The value of the parameter " + namespaceURLKey + " is " + namespaceURLVal);

            if (namespaceURLVal != null) {
                mapper.put(namespacePrefixVal, namespaceURLVal);
            } else {
                throw new WFException(MessageFormat.format(MsgHandler.getString("2334", "No namespace url value defined for the prefix {0}."), namespacePrefixVal));
            }  
            index++;
        }
    }

    /**
     * A variable whose context attribute type is "Object" gets "Array" and receives every matching
     * node; any other type gets "String". The types are written to the xpathVarTypes field
     * regardless of the map passed in.
     */
    private void getVariableTypes(HashMap<String,String> varName) throws WFNoSuchAttributeException {
        String varType = null;
        String varReturnType = null;

        for(String name : varName.keySet()) {

            varType = context.getAttributeType(name);
          
            // if the variable type is Object, the result will be a array list.
            if("Object".equals(varType)) {
                varReturnType = "Array";
            } else {
                varReturnType = "String";
            }

            xpathVarTypes.put(name, varReturnType);
        }
    }

    /**
     * Absolute names are used as given. A relative name goes under SOLUTION_ETC/template_files
     * when the job has a non-blank SOLUTION_NAME and use_solution_dir is true (the default);
     * otherwise it goes under the configured MWFM_ETC/template_files.
     */
    private File getTemplateFile (String templateFileName) throws WFException {
        File file = null;

        if (templateFileName != null) {
            String tmpFileName = templateFileName.trim();
            file = new File (tmpFileName);
            if (!file.isAbsolute()) {
            String fileSep = File.separator;
                String mwfmEtc = null;
                String solutionName = null;
                // If the workflow belongs to a solution and use_solution_dir is set, use the
                // solution's template_files directory; otherwise use MWFM_ETC/template_files.
                try {
                    // A missing SOLUTION_NAME attribute is swallowed, which leaves solutionName
                    // null and selects the MWFM_ETC branch.
                    solutionName = (String)context.getAttribute("SOLUTION_NAME");
                } catch (com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException e) {
                    // Do nothing
                }
                if (solutionName != null && !solutionName.trim().equals("")) {
                    boolean useSolutionDir =  getBoolValue("use_solution_dir", true);
                    if (useSolutionDir) {
                        String solutionTemplate = context.getAttribute("SOLUTION_ETC") + fileSep + "template_files" + fileSep + tmpFileName;
                        file = new File(solutionTemplate);
                    } else {
                        mwfmEtc = config.get("MWFM_ETC") + fileSep + "template_files" + fileSep + tmpFileName.trim();
                        file = new File(mwfmEtc);
                    }
                } else { 
                    // For example, "map.txt" with no solution resolves to
                    // <MWFM_ETC>/template_files/map.txt, where MWFM_ETC comes from the node
                    // config, not the system property.
                    mwfmEtc = config.get("MWFM_ETC") + fileSep + "template_files"  + fileSep + tmpFileName.trim();
                    file = new File(mwfmEtc);
                }
            }
            context.logDebug2("Mapper file= " + file.getAbsolutePath());
        }
        return file;
    }

    /**
     * A relative path is resolved against the config value MWFM_VAR, so "in/msg.xml" becomes
     * <MWFM_VAR>/in/msg.xml; an absolute path is read as given.
     */
    private byte[] getXML(String path) throws XMLHandlerException {
        File file = new File(path);

        if (!file.isAbsolute()) {
            // In this case we assume that the path is relative to ACTIVATOR_VAR
            String varPath = config.get("MWFM_VAR") + File.separator + file.getPath();
            context.logDebug2("The File path specified is not an absolute path. Hence resolving relative to ACTIVATOR_VAR.");
            file = new File(varPath);
        }
        return readXMLFile(file);
    }

    /**
     * Sizes the buffer from file.length() and keeps reading until that many bytes are in, since a
     * single read may return fewer. An empty file gives an empty array, and any failure, including
     * a missing file, is wrapped with the file's absolute path.
     */
    private byte[] readXMLFile(File file) throws XMLHandlerException {
        int    len   = (int)file.length();
        byte[] bytes = null;

        int n = 0;
        int offset = 0;

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            bytes = new byte[len];
            fis = new FileInputStream(file);
            bis  = new BufferedInputStream(fis);

            while (len > 0) {
                n = bis.read(bytes, offset, len);
                len -= n;
                offset += n;
            }
            return bytes;
        } catch (Exception e) {       
            throw new XMLHandlerException(MessageFormat.format(MsgHandler.getString("837", "Cannot read XML file: {0}"), file.getAbsolutePath()), e);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Returns null when no stored message has the id. Object messages go through convertToObject
     * and toString, while byte messages are decoded by XMLEncoding without validation.
     */
    private String getMessageFromDb(long messageId) throws WFException {
        String xmlStr = null;

        DatabaseMessagesDescriptor dbmd;

        try {
            dbmd = context.getDBMsgByMessageId(messageId, null);

            if (dbmd != null) {
                // If the message is of Object type, convert it to a string. If it is of string type then the conversion is not required.
                if (dbmd.getMessageIsObject()) {
                    // Convert to object and then to string
                    try {
                        xmlStr = convertToObject(dbmd.getDatabaseMessage()).toString();
                    } catch (XMLHandlerException e) {
                        throw new WFException(e);
                    }
                } else {
                    xmlStr = XMLEncoding.xmlToString(dbmd.getDatabaseMessage(), ((LogModule)context.getModule("log_manager")).getLogger(), false);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("3873", "Error while trying to read the message from the DB."), new Object[0]), e);
        } catch (IOException e) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("3873", "Error while trying to read the message from the DB."), new Object[0]), e);
        }

        return xmlStr;          

    }

    // Reads a template file line of the form name=xpath and adds it to xpathVars.
    // Lines where a comment header appears before the separator are skipped.
    public void populateXpathVarsFromTemplateFile(String line, HashMap<String,String> xpathVars) {
        // Look for the index of the separator in the String. If not found return.
        int varIndex = line.indexOf(SEPARATOR);
        // Lines without '=' are ignored, which covers blank lines and free text.
        if (varIndex < 0) {
            return;
        }

        //Look for the index of comment header in the String. If comment header is found, find its index.
        int separatorIndex = line.indexOf(COMMENT_HEADER);
        // "// v=/a" is skipped, but "v=/a // note" is kept with " // note" as part of the xpath.
        // "v=//a" is also kept, since template xpaths are not checked for a leading "//" the way
        // node parameters are.
        if (separatorIndex >= 0 && separatorIndex < varIndex) {
            return;
        }

        // Read the variable name and the xpath separately.
        String varName = line.substring(0, varIndex);
        // Neither part is trimmed, so "v = /a" stores the key "v " with the xpath " /a".
        String xpath =  line.substring(varIndex + 1);
        context.logDebug2("XPath defined in the template file: variable name - " + varName + ",  xpath - " + xpath);

        // A later line with the same name replaces the earlier one.
        xpathVars.put(varName, xpath);
    }

    private void readTemplateFile(HashMap<String,String> xpathVars) throws com.hp.ov.activator.mwfm.component.WFException {
        File mapFile = getTemplateFile(templateFileName);
        // An unreadable file is reported before any opening is attempted; the later
        // FileNotFoundException path reports the file as not found instead.
        if (!mapFile.canRead()) {
            throw new com.hp.ov.activator.mwfm.component.WFException(MessageFormat.format(MsgHandler.getString("2337", "The specified template file {0} could not be read"), templateFileName));
        }

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        
        try {
            fileReader = new FileReader(mapFile);
            bufferedReader = new BufferedReader(fileReader);
        } catch (FileNotFoundException e) {
            throw new com.hp.ov.activator.mwfm.component.WFException(MessageFormat.format(MsgHandler.getString("2338", "The specified template file {0} could not be found."), templateFileName), e);
        }

        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                context.logDebug2("Line read from the template file - " + line);
                // Each line is handled on its own, so a comment or malformed line skips only
                // itself.
                populateXpathVarsFromTemplateFile(line, xpathVars);
            }
            fileReader.close();
        } catch (IOException e) {
            throw new com.hp.ov.activator.mwfm.component.WFException(MessageFormat.format(MsgHandler.getString("2337", "The specified template file {0} could not be read"), templateFileName), e);
        } finally {
            try {
                // Runs on both success and failure, so on success the reader is closed a second
                // time after the explicit close above.
                fileReader.close();
            } catch (IOException e) {}
        }
    }
}
