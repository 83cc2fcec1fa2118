package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This rule checks whether a proper version of the solution appears to be
 * present, i.e. the solution directory contains an install directory with a
 * checksums file.
 * If the version parameter is not present, only the presence of the solution is checked.
 */
public class IsSolutionDeployed extends WFRule {
   private static final String SOLUTION_NAME = "solution_name";
   private static final String VERSION = "version";
   private static final String INSTALL = "install";
   private static final String CHECKSUMS = "checksums";
   private static final String VERSION_FILE = "version.xml";

   /**
    * Initialize the class with configuration parameters.
    * 
    * @param   config        The map containing all the configuration parameters
    * @exception       WFConfigException Invalid parameters detected
    */
   public void init(HashMap config) throws WFConfigException {
      super.init(config);

      if (!config.containsKey(SOLUTION_NAME))
         throw new WFConfigException(MessageFormat.format(
               MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { SOLUTION_NAME }));
   }

   /**
    * Returns the boolean value of the rule associated with the node.
    * 
    * @return The boolean result of the rule.
    * @exception       WFException Workflow execution error
    */
   public boolean eval() throws WFException {
      String solution_name = getStringValue(SOLUTION_NAME);

      String version = null;
      
      // The version is optional. When given, its format is checked before any file access, so a
      // malformed version throws instead of returning false.
      if(config.containsKey(VERSION)){
    	  version = getStringValue(VERSION);
    	  verifyVersionFormat(version);
      }
         
      // The path is <MWFM_OPT>/solutions/<solution_name>.
      String solutionDir = WFManager.getMWFM_OPT() + File.separator + "solutions" + File.separator + solution_name;
      //solution directory
      if (!new File(solutionDir).exists())
         return false;
      // /opt/.../<solution_name>/install
      String installDir = solutionDir + File.separator + INSTALL;
      if (!new File(installDir).exists())
         return false;
      // /opt/.../<solution_name>/install/checksums<timestamp>
      // should list at least checksums<timestamp> file
      String[] files = new File(installDir).list();
      // Any entry in install whose name starts with "checksums" counts, whether it is a file or a
      // directory.
      boolean found = false;
      for (int i = 0; i < files.length; i++)
         if (files[i].startsWith(CHECKSUMS)){
            found = true;
            break;
         }
         
      //If at least one checksum file is found, we check if the version should be checked.
      if(found){
    	  //If the version is not defined, then the version check should be skipped.
    	  if(version==null)
             return true;
          else
        	  //If the version is defined, we should compare it to the version file.
        	  return checkIfVersionMatches(solutionDir, version);
      }else {
         return false;
      }
   }
   
   private void verifyVersionFormat(String version) throws WFException {
		//Firstly, check whether the version is in the correct format (major.minor.revision)
		int firstDot = version.indexOf(".");
		int secondDot = version.lastIndexOf(".");
		if ((firstDot >= 0) && (firstDot != secondDot)) {
			//Check whether the version is a valid number
			try{
				Integer.parseInt(version.substring(0, firstDot));
			}catch(NumberFormatException e){
				String errorMsg = MessageFormat.format(MsgHandler.getString("3526", "Incorrect major version: {0}"), version.substring(0, firstDot));
				throw new WFException(errorMsg);
			}
			try{
				Integer.parseInt(version.substring(firstDot+1, secondDot));
			}catch(NumberFormatException ex){
				String errorMsg = MessageFormat.format(MsgHandler.getString("3527", "Incorrect minor version: {0}"), version.substring(firstDot+1, secondDot));
				throw new WFException(errorMsg);
			}
			try{
				Integer.parseInt(version.substring(secondDot+1));
			}catch(NumberFormatException exc){
				String errorMsg = MessageFormat.format(MsgHandler.getString("3528", "Incorrect revision: {0}"), version.substring(secondDot+1));
				throw new WFException(errorMsg);
			}
		}else{
			String errorMsg = MessageFormat.format(MsgHandler.getString("3525", "Incorrect version: {0}"), version);
			throw new WFException(errorMsg);
		}

	}

   /**
    * This method checks whether the version given in version.xml file matches
    * the version supplied as the rule parameter.
    * 
    * @param solutionDir The path to the solution.
    * @param version The version to compare with.
    * @return true if the versions match, false otherwise.
    * @throws WFException
    */
   private boolean checkIfVersionMatches(String solutionDir, String version) throws WFException{
	   
	   // A missing version.xml logs a warning and gives false rather than an exception.
	   String versionFilePath = solutionDir + File.separator + VERSION_FILE; 
	   //solution version
	   if(!new File(versionFilePath).exists()){
		   context.logWarning(MessageFormat.format(MsgHandler.getString("3529", "Missing version file: {0}"), versionFilePath));
		   return false;
	   }
	   
	   try {
	    // The whole file is read into a string first, with lines rejoined by "\n", and parsed from
	    // memory.
	    final  BufferedReader file = new BufferedReader(new FileReader(versionFilePath));
	    final StringBuffer buf = new StringBuffer();
	    String line;
	      try {
	        while ((line = file.readLine()) != null) {
	          buf.append(line+"\n");
	        }
	      } finally {
	        file.close();
	      }
	      String xmlStr = buf.toString();
	      StringReader xmlReader = new StringReader(xmlStr);
	      InputSource xmlInputSource = new InputSource(xmlReader);
	      
	     //Create document builder using supplied input xml
	     DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	     DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	     //Set entity resolver to ignore entities
	     docBuilder.setEntityResolver(new EntityResolver() {
	          public InputSource resolveEntity(String publicId, String systemId) throws SAXException,IOException {
	        	  //Define a string reader for empty string
	        	  StringReader emptySr = new StringReader( "" );
	        	  InputSource emptyIs = new InputSource( emptySr );
	        	  //Set reader data as publicId and systemId
	        	  emptyIs.setPublicId(publicId);
	        	  emptyIs.setSystemId(systemId);
	        	  return emptyIs;
	          }
	        });
	     
	     //Use document builder to parse input
	     Document doc  = docBuilder.parse(xmlInputSource);
	    
	     XPath xPath =  XPathFactory.newInstance().newXPath();
	     // These paths are relative to the document, so the root element must be Version. A
	     // missing element evaluates to "", for example "1.2." when Revision is absent, and that
	     // never equals a version accepted by verifyVersionFormat.
	     String VERSION_MAJOR = "Version/Major";
	     String VERSION_MINOR = "Version/Minor";
	     String VERSION_REVISION = "Version/Revision";
	     //Obtain the values of all relevant fields using the XPath Expressions
	     String major = (String)xPath.compile(VERSION_MAJOR).evaluate(doc, XPathConstants.STRING);
	     String minor = (String)xPath.compile(VERSION_MINOR).evaluate(doc, XPathConstants.STRING);
	     String revision = (String)xPath.compile(VERSION_REVISION).evaluate(doc, XPathConstants.STRING);
	     //Compare the values with the specified version
	     if(!version.equals(major + "." + minor + "." + revision))
	    	 //Return false if the versions don't match
	    	 return false;
	     else
	    	 //Return true if the versions match
	    	 return true;
	    } catch (ParserConfigurationException e) {
	    	throw new WFException(MessageFormat.format(MsgHandler.getString("836", "Parsing error: {0}"), e.toString()));
	    } catch (XPathExpressionException e) {
	    	throw new WFException(MessageFormat.format(MsgHandler.getString("836", "Parsing error: {0}"), e.toString()));
	    } catch (SAXException e) {
	    	throw new WFException(MessageFormat.format(MsgHandler.getString("836", "Parsing error: {0}"), e.toString()));
	    } catch (IOException e) {
	    	throw new WFException(MessageFormat.format(MsgHandler.getString("405", "IO error: {0}"), e.toString()));
	    }
   }
}
