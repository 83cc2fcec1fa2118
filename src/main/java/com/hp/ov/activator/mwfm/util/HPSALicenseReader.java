/*
 * Reads an XML file in the shape written by HPSALicenseInfo and prints it as a table on standard
 * output. main accepts only -filePath followed by a path, and creates an instance for that path.
 * The constructor parses the file with parserXML, prints a heading row and hands the document to
 * iterate. iterate walks every node depth-first: for each Type element it prints the name and any
 * non-blank text, and for each Key element it prints one row, with the Used value passed through
 * EncryptDecrypt.decrypt.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HPSALicenseReader {
    /**
     * Parsed document, set once in the constructor.
     */
    private Document doc = null;
    
    private static final String SOLN_NAME = "SOLUTION NAME";  
    private static final String UNIT = "UNITS";  
    private static final String USED = "USED";
    private static final String USED_COUNT = "USED COUNT";
	private static final String LAST_UPDATE = "LAST UPDATED";
	private static final String CREATED = "CREATED";
    
    public static final String TD_COMMAND_LINE = "HPSALicenseReader";
    
    public static final String FILEWITHPATH = "-filePath";
	
		

    /**
     * All the work happens during construction. Any exception, including a failed decryption, is
     * printed as a stack trace, and rows already printed stay on the output.
     */
    public HPSALicenseReader(String fileName) {

        try {
            this.doc = parserXML(new File(fileName));
            //format headings
            System.out.format("%15s %15s %15s %15s %30s %30s \n", SOLN_NAME, UNIT, USED, USED_COUNT, LAST_UPDATE, CREATED);
            iterate(doc, 0);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Recurses into every child, matched or not, so Type and Key elements are found at any depth.
     */
    public void iterate(Node documentElement, int tabLevel) throws Exception {
        // loop through the nodes
        NodeList childNodes = documentElement.getChildNodes();
        int childNodesLength =  childNodes.getLength();
        for (int i = 0; i < childNodesLength; i++) {            
        	
            // print type name
        
        	if (childNodes.item(i).getNodeName().equalsIgnoreCase("Type")) {
            
        		Element el = (Element)childNodes.item(i);
        		String typeName = el.getAttribute("name");
        		System.out.println(typeName);
        		// Text content includes text inside the Key children, but the exporter writes each
        		// Key empty. So this prints the No License Info Available placeholder, or nothing
        		// once the whitespace is trimmed.
        		String content = el.getTextContent();
        		if (content != null && !content.trim().equals("")){
        			System.out.println(content);
        		}
        		
        	}
        	
        	// element key includes all details - solution name, unit, used, unit count, last updated, created

            if (childNodes.item(i).getNodeName().equalsIgnoreCase("Key")) {
            
            	Element el = (Element)childNodes.item(i);
            	String solName = el.getAttribute("SolnName");
            	String unit = el.getAttribute("Unit");
            	String encryptedUsed = el.getAttribute("Used");
            	// If a Used value cannot be decrypted the whole walk stops, because the exception
            	// goes up to the constructor.
            	String decryptedUsed = deCryptUsed(encryptedUsed);
            	String unitCount = el.getAttribute("UnitUsed");
            	String last = el.getAttribute("LastUpdate");
            	String created = el.getAttribute("CreateDate");
            	//format detail
            	System.out.format("%15s %15s %15s %15s %30s %30s \n", solName, unit, decryptedUsed, unitCount, last, created);
         	
            }
            
            
            iterate(childNodes.item(i), tabLevel+1);
        }
    }
    
    public Document parserXML(File xmlFile) throws SAXException, IOException, ParserConfigurationException {

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Any DOCTYPE in the input makes parse fail, so no DTD or entity declared there is loaded.
        documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document doc = documentBuilder.parse(xmlFile);
        return doc;
    }
    
/**
 * Returns the plain Used value. An EncryptDecryptException is rethrown unchanged.
 */
private String deCryptUsed (String encryptedUsed) throws Exception{
        
         
         String decrypted;
         
        try {
        	decrypted = EncryptDecrypt.decrypt(encryptedUsed);
        		
        	return decrypted;
 		  } catch ( EncryptDecryptException e1) {
 			throw e1;
 		  }
        
        
    }
    
    private static void _printUsage() {
        
        System.err.println("Usage: HPSALicenseReader <options> <source xml file>");
        System.err.println(" where <options> include:");
        System.err.println("  -filePath <FILEWITHPATH>\t File name with full path ");
     
    	System.err.println("\nNotes: ");
        System.err.println("  1.  Must specify : -filePath the full path and the name of the file option.");
      
        System.err.println("\nExamples: ");
        System.err.println("  1. HPSALicenseReader -filePath <FILENAMEWITHDIR> ");

    }
    
    /**
     * Only -filePath followed by a path, as the first two arguments, runs the reader; later
     * arguments are ignored. A first argument without a dash does nothing, and any other dash
     * option prints the usage.
     */
    public static void main(String[] args) {
    	
        
        if (args.length == 0) {
            _printUsage();
            System.exit(0);
        }

        if (args[0].startsWith("-")) {
            if (args[0].equalsIgnoreCase(FILEWITHPATH) && args.length > 1) {
            	String xmlFilePath = args[1];
            	 try {
            		 new HPSALicenseReader(xmlFilePath);       		
            	
            	}
            	 catch (Exception e) {
            		 String message = MessageFormat.format(MsgHandler
            				 .getString("3483",
            				 "ERROR occured in export License Information: {0}"),             
            				 e.getMessage());
            		 System.out.println(message);
            		 System.out.println("Exit!");
            		 System.exit(0);
                        }
            }
            else{
            	_printUsage();
            }
            
            System.exit(0);
        }
    }
}
