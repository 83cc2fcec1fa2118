/*
 * Works out once, when the class loads, how to reach the local JBoss HTTP management interface,
 * and offers a reader that fetches a management URL as a DMR ModelNode. A static initializer
 * parses standalone.xml twice. The first pass checks for http and https connectors in the web
 * subsystem; the second finds the management ports, resolving socket-binding references where
 * needed. Subclasses build URLs from the protocol, host and port getters and pass them to
 * URLConnectionReader.read. That reader authenticates with the decrypted management realm
 * credentials and keeps one static count of consecutive 503 responses for all callers.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.SelfMonitoringModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Scanner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.HttpException;
import org.jboss.dmr.ModelNode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class JBossCliHttpClient {
	
	/**
	 * 503 is the only listed code; it is compared with response statuses in the reader and, as
	 * text, with HttpException messages in the subclasses.
	 */
	public enum HttpResponseCode {
		SERVICE_UNAVALABLE(503);
		private final int code;
		HttpResponseCode(int code) {
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
	
	private static final String HOSTNAME = "localhost";
	/**
	 * Management ports kept as strings and set by httpManagementCliEnvironment; they stay null if
	 * that parsing fails before reaching them.
	 */
	private static String httpPort = null;
	private static String httpsPort = null;
	/**
	 * Set to true when the web subsystem has a connector with that name; both start false.
	 */
	private static boolean http = false;
	private static boolean https = false;
	/**
	 * Count of consecutive 503 responses, shared by every reader call from every subclass.
	 */
	private static int httpRetries = 0;
	
	
	static {		
		// The protocol check runs first, and if it throws, the port lookup is skipped. Every
		// failure is only printed, so the class still loads with whatever flags and ports were set
		// before the failure.
		try {
			checkHttpHttpsProtocols();
			httpManagementCliEnvironment();
		} catch (WFException e) {			
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected static String getManagementCliHostName() {
		return HOSTNAME;
	}
	protected static String getManagementCliPort() {
		// Matches getAllowedProtocolName: the secure port when https is enabled, otherwise the
		// plain port.
		return isHttpsEnabled() ? httpsPort : httpPort;
	}	
	public static boolean isHttpEnabled() {
		return http;
	}
	public static boolean isHttpsEnabled() {
		return https;
	}
	public static String getAllowedProtocolName() {
		// Falls back to http even when neither flag is set, which happens only when the startup
		// checks failed.
		return isHttpsEnabled() ? "https" : "http";
	}
	

	private static File getConfigurationFile() throws WFException {
    	// If the system property is unset, string concatenation makes the path start with "null",
    	// the file is not found and WFException is raised.
    	String configurationFileName = System.getProperty("jboss.server.config.dir") + File.separator + "standalone.xml";
		File configurationFile = new File(configurationFileName);
		if (!configurationFile.exists())
			throw new WFException(MessageFormat.format(MsgHandler.getString("3952", "File not found: {0}"), configurationFile.toString()));
		return configurationFile;
	}   
	
	private static void checkHttpHttpsProtocols() throws WFException, ParserConfigurationException, SAXException, IOException {
    	Node subsystemNode = null;
    	File configurationFile = getConfigurationFile();
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    Document doc = factory.newDocumentBuilder().parse(configurationFile);
	    Element rootElement = doc.getDocumentElement();
	    // getElementsByTagName matches the tag anywhere in the document, in document order, so
	    // every subsystem element is a candidate.
	    NodeList subsystems = rootElement.getElementsByTagName("subsystem");
	    if (subsystems == null || subsystems.getLength() == 0)
			throw new WFException(MessageFormat.format(MsgHandler.getString("3953", "Tag {0} not found"), "subsystem"));
	    int subsystemElementLength = subsystems.getLength();
		// Scanning stops at the first subsystem whose xmlns contains the web namespace prefix; any
		// other element resets subsystemNode to null so the loop goes on.
		for (int i = 0; i < subsystemElementLength && subsystemNode == null; i++) {
			subsystemNode = subsystems.item(i);
			String namespace = ((Element) subsystemNode).getAttribute("xmlns");
			if (namespace == null || !namespace.contains("urn:jboss:domain:web:"))
				subsystemNode = null;				
		}
		if (subsystemNode == null)
			throw new WFException(MessageFormat.format(MsgHandler.getString("4360", "Tag {0} for web protocol configuration not found"), "subsystem"));
		// check connectors
		NodeList connectorsList = subsystemNode.getChildNodes();
		if (connectorsList != null) {
			// Only direct children named connector count, and their name must be exactly http or
			// https; other connectors are ignored.
			for (int i = 0; i < connectorsList.getLength(); i++) {
				Node connectorNode = connectorsList.item(i);
				if ("connector".equals(connectorNode.getNodeName())) {
					String connector = ((Element) connectorNode).getAttribute("name");
					if ("http".equals(connector))
						http = true;
					else if ("https".equals(connector))
						https = true;
				}
			}
		}
		// At least one of the two connectors must exist, otherwise startup fails here.
		if (!(isHttpEnabled() || isHttpsEnabled()))
			throw new WFException("Neither HTTP nor HTTPS protocols are allowed");
    }
	

    /**
     * Uses the single management-interfaces element, which must contain an http-interface child,
     * and takes its port and secure-port attributes directly when present. Without a port
     * attribute, the interface's socket-binding child names the bindings for http and https. Their
     * port values are then looked up in the socket-binding-group by matching each binding's name
     * attribute.
     */
    private static void httpManagementCliEnvironment() throws WFException, ParserConfigurationException, SAXException, IOException {
    	
    	Node managementInterface = null;
    	String httpReference = null;
    	String httpsReference = null;
    	File configurationFile = getConfigurationFile();
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    Document doc = factory.newDocumentBuilder().parse(configurationFile);
	    Element rootElement = doc.getDocumentElement();
	    NodeList managementInterfaces = rootElement.getElementsByTagName("management-interfaces");
	    if (managementInterfaces == null || managementInterfaces.getLength() == 0)
			throw new WFException(MessageFormat.format(MsgHandler.getString("3953", "Tag {0} not found"), "management-interfaces"));
	    // Exactly one element is accepted; both zero and several raise WFException.
	    if (managementInterfaces.getLength() != 1)
			throw new WFException(MessageFormat.format(MsgHandler.getString("4361", "Tag {0} found {1} times"), "management-interfaces", managementInterfaces.getLength()));
	    NodeList httpInterfaces = managementInterfaces.item(0).getChildNodes();	   
		// The first http-interface child wins; later ones are ignored.
		for (int i = 0; managementInterface == null && i < httpInterfaces.getLength(); i++) {
			if ("http-interface".equals(httpInterfaces.item(i).getNodeName()))
				managementInterface = httpInterfaces.item(i);
		}
		if (managementInterface == null)
			throw new WFException(MessageFormat.format(MsgHandler.getString("3953", "Tag {0} not found"), "http-interface"));

		if (managementInterface.getAttributes() != null) {
			Node port = managementInterface.getAttributes().getNamedItem("port");
			if (port != null)
				httpPort = port.getNodeValue();
			port = managementInterface.getAttributes().getNamedItem("secure-port");
			if (port != null)
				httpsPort = port.getNodeValue();
		}
		// References are resolved only when no literal port was found; a literal secure-port is
		// kept, and httpsPort is looked up by reference only while it is still null.
		if (httpPort == null) { // http port comes from a socket binding reference
			NodeList interfaceNodes = managementInterface.getChildNodes();
			Node socketBinding = null;
			for (int i = 0; socketBinding == null && i < interfaceNodes.getLength(); i++) {
				if ("socket-binding".equals(interfaceNodes.item(i).getNodeName()))
					socketBinding = interfaceNodes.item(i);
			}
			if (socketBinding == null)
				throw new WFException(MessageFormat.format(MsgHandler.getString("3953", "Tag {0} not found"), "socket-binding"));
			if (socketBinding.getAttributes() == null)
				throw new WFException(MessageFormat.format(MsgHandler.getString("3954", "Tag {0} contains no attributes"), "http"));					
			Node port = socketBinding.getAttributes().getNamedItem("http");
			if (port != null)
				httpReference = port.getNodeValue();
			port = socketBinding.getAttributes().getNamedItem("https");
			if (port != null)
				httpsReference = port.getNodeValue();
			// look for the real values for the ports
			NodeList socketBindingsGroup = rootElement.getElementsByTagName("socket-binding-group");
			// Exactly one socket-binding-group is required.
			if (socketBindingsGroup == null || socketBindingsGroup.getLength() != 1)
				throw new WFException(MessageFormat.format(MsgHandler.getString("3953", "Tag {0} not found"), "socket-binding-group"));
			NodeList bindingsList = socketBindingsGroup.item(0).getChildNodes();
			for (int i = 0; i < bindingsList.getLength(); i += 1) {
				if ("socket-binding".equals(bindingsList.item(i).getNodeName())) {
					Node bindingNode = bindingsList.item(i);
					if (bindingNode.getAttributes() != null) {
						Node bindingAttribute = bindingNode.getAttributes().getNamedItem("name");
						if (bindingAttribute != null) {
							// Each binding is checked against both references, so one binding can
							// supply both ports, and a port already found is never overwritten.
							if (httpPort == null && httpReference != null && httpReference.equals(bindingAttribute.getNodeValue())) {
								bindingAttribute = bindingNode.getAttributes().getNamedItem("port");
								if (bindingAttribute == null)
									throw new WFException(MessageFormat.format(MsgHandler.getString("3955", "Attribute {0} not found"), "http"));
								httpPort = bindingAttribute.getNodeValue();
								// Reduces a property expression to its default value:
								// "${some.port:9990}" becomes "9990}" after the colon cut and
								// "9990" after the brace cut, while a plain "9990" passes through
								// unchanged.
								if (httpPort.contains(":"))
									httpPort = httpPort.substring(httpPort.indexOf(":") + 1);
								if (httpPort.contains("}"))
									httpPort = httpPort.substring(0, httpPort.indexOf("}"));
								
							}
							// Same resolution for the secure port, using the https reference.
							if (httpsPort == null && httpsReference != null && httpsReference.equals(bindingAttribute.getNodeValue())) {
								bindingAttribute = bindingNode.getAttributes().getNamedItem("port");
								if (bindingAttribute == null)
									throw new WFException(MessageFormat.format(MsgHandler.getString("3955", "Attribute {0} not found"), "http"));
								httpsPort = bindingAttribute.getNodeValue();
								if (httpsPort.contains(":"))
									httpsPort = httpsPort.substring(httpsPort.indexOf(":") + 1);
								if (httpsPort.contains("}"))
									httpsPort = httpsPort.substring(0, httpsPort.indexOf("}"));								
							}
						}
					}			
				}
			}
			
		}
    }    

    
	/**
	 * Makes a single request to a management URL and parses the JSON body into a ModelNode.
	 */
	protected static class URLConnectionReader {
	    /**
	     * Returns null when a 503 arrives before the retry limit is reached, and callers treat
	     * null as no sample this time. With a limit of 3, two consecutive 503s return null and the
	     * third throws an HttpException whose message is "503". Throwing does not reset the count,
	     * so later 503s keep throwing until some other status arrives.
	     */
	    public static ModelNode read(String baseurl) throws IOException, WFNotAuthorizedException, IllegalArgumentException {    	
	    	ModelNode ret = null;
	    	URLConnection urlConnection = null;
	    	InputStream err = null;
	    	int responseCode = -1;
	    	try {
				// Installs a new JVM-wide default Authenticator on every call, reading and
				// decrypting the realm credentials again; a decryption failure surfaces as
				// WFNotAuthorizedException.
				Authenticator.setDefault(MyAuthenticator.getInstance());
		        URL url = new URL(baseurl);	
	            urlConnection = url.openConnection();
	            // getResponseCode performs the request, so the status is known before any body is
	            // read.
	            if (urlConnection instanceof HttpURLConnection && !(urlConnection instanceof HttpsURLConnection))
	            	responseCode = ((HttpURLConnection) urlConnection).getResponseCode();
	            else if (urlConnection instanceof HttpsURLConnection) {
	            	((HttpsURLConnection) urlConnection).setHostnameVerifier(new TrustAllHostNameVerifier());
	            	responseCode = ((HttpsURLConnection) urlConnection).getResponseCode();
	            }
	            if (responseCode == HttpResponseCode.SERVICE_UNAVALABLE.getCode()) {
		    		httpRetries++;	    	    	
		    		if (httpRetries >= SelfMonitoringModule.getMaxRetriesWhenUnavailable())
		    			throw new HttpException(String.valueOf(responseCode));
	            } else {
		            // Any status other than 503 resets the shared counter, even an error status;
		            // getInputStream then throws IOException for 4xx and 5xx responses, and that
		            // exception goes to the caller.
		            httpRetries = 0;  		            
		        	// Convert the JSON response to a model node
		            InputStream in = urlConnection.getInputStream();
		            // The stream is closed even when JSON parsing fails.
		            try {
		            	ret = ModelNode.fromJSONStream(in);
		            } finally {
		            	in.close();
		            }
	            }
	    	} catch (EncryptDecryptException p) {
	    		throw new WFNotAuthorizedException(p);
	    	} finally {
	    		// In every outcome, any error body the server sent is read whole (the \\A
	    		// delimiter yields one token), printed to standard output and closed.
	    		if (urlConnection != null) {
	    			err = ((HttpURLConnection) urlConnection).getErrorStream();
	    			if (err != null) {
	    				try {
	    					Scanner s = new Scanner(err).useDelimiter("\\A");
	    					System.out.println(s.hasNext() ? s.next() : "");
	    				} finally {
	    					err.close();
	    				}
	    			}
	    		}	    		
	    	}
			return ret;	        
	    }
		
	}
	
	public static class TrustAllHostNameVerifier implements javax.net.ssl.HostnameVerifier {
        public boolean verify(String hostname, javax.net.ssl.SSLSession session) {
            return true;
        }
    }
	
	
	/**
	 * Holds one username and password pair for the default Authenticator; a null password is
	 * answered with an empty char array.
	 */
	private static class MyAuthenticator extends Authenticator
    {               
        private String username = null;
        private String password = null;

        private MyAuthenticator(String username, String password) {
        	this.username=username;
        	this.password=password;
        }
        
        /**
         * Reads the realm username and the encrypted password from the workflow manager
         * configuration and decrypts the password with EncryptDecryptCore.
         */
        protected static MyAuthenticator getInstance() throws EncryptDecryptException, IllegalArgumentException {
        	String username = WFManager.getModuleManager().getWfmConfig().getManagementRealmUsername();
    		String password = EncryptDecryptCore.decrypt(WFManager.getModuleManager().getWfmConfig().getManagementRealmPassword());
    		return new MyAuthenticator(username, password);
        }

        @Override
        public PasswordAuthentication getPasswordAuthentication()
        {
            return new PasswordAuthentication(username, password == null ? "".toCharArray() : password.toCharArray());   
        }
    }

}
