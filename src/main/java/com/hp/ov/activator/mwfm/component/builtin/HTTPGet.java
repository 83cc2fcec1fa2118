/*
 * Performs an HTTP or HTTPS request to a configured URL and stores the response body, and
 * optionally the Set-Cookie header, in workflow attributes. init checks that url and response are
 * configured. nodeEntered resolves all parameters and calls setupHTTPConnection, which builds the
 * connection with an optional proxy, client keystore, timeouts and cookie, and registers the
 * credentials with HTTPAuthCache. nodeEntered then reads the body, and its finally block removes
 * the HTTPAuthCache entry and closes the reader. The connection, reader and URL are held in
 * instance fields shared by these two methods.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.HTTPAuthCache;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Implements an HTTP-Get statement.
 * Parameters:
 * 'url' : URL to request, mandatory.
 * 'response' : attribute name where the response should be stored, mandatory.
 * 'return_cookie', the attribute the cookie returned in the HTTP-response should be stored to (optional).
 */
public class HTTPGet extends WFProcessNode {

	/**
	 * Configuration keys; every key except url and response is optional and resolved with a null
	 * default in nodeEntered.
	 */
	private static final String TARGET_URL = "url";
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String KEYSTORE = "keystore";
	private static final String STOREPASS = "storepass";
	private static final String KEYPASS = "keypass";
	private static final String PROXY_SERVER = "proxy_server";
	private static final String PROXY_PORT = "proxy_port";
	private static final String COOKIE = "cookie";
	private static final String CONN_TIMEOUT = "connect_timeout";
	private static final String READ_TIMEOUT = "read_timeout";
	private static final String RESULT = "response";
	private static final String COOKIE_RESULT = "return_cookie";

	private String targetURL;
	private String username;
	private String password;
	private String keystore;
	private String storepass;
	private String keypass;
	private String proxy_server;
	private String proxy_port;
	private String cookie;
	private String conn_timeout;
	private String read_timeout;

	/**
	 * Set by setupHTTPConnection and read by nodeEntered, so setup must finish before the body is
	 * read.
	 */
	private HttpURLConnection conn;
	private BufferedReader reader;
	private URL url;
	/**
	 * Attribute name that receives the body, fixed at init from the raw response parameter.
	 */
	private String res;
	@SuppressWarnings("unchecked")
	@Override
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		String errorMessage = MsgHandler.getString("17", "Missing parameter: ");

		if (!config.containsKey(TARGET_URL)) {
			throw new WFConfigException(errorMessage + TARGET_URL);
		}

		if (!config.containsKey(RESULT)) {
			throw new WFConfigException(errorMessage + RESULT);
		}
		
		res = (String)config.get(RESULT);
		if (res == null){
			throw new WFConfigException(errorMessage + RESULT);
		}
		
		// response names the attribute to write, so a literal value would leave nowhere to store
		// the body.
		if (res.startsWith("constant:")) {
			throw new WFConfigException("The parameter response can not be constant.");
		}
	}

	@Override
	public void nodeEntered() throws WFException {
		StringBuffer sb = new StringBuffer();
		try {
			// url has no default and must resolve; every other value falls back to null, which
			// setupHTTPConnection treats the same as an empty string.
			targetURL = getStringValue(TARGET_URL);
			username = getStringValue(USERNAME, null);
			password = getStringValue(PASSWORD, null);
			keystore = getStringValue(KEYSTORE, null);
			storepass = getStringValue(STOREPASS, null);
			keypass = getStringValue(KEYPASS, null);
			proxy_server = getStringValue(PROXY_SERVER, null);
			proxy_port = getStringValue(PROXY_PORT, null);
			cookie = getStringValue(COOKIE, null);
			conn_timeout = getStringValue(CONN_TIMEOUT, null);
			read_timeout = getStringValue(READ_TIMEOUT, null);

			boolean result = setupHTTPConnection(targetURL, username, password, keystore, storepass, keypass, proxy_server, proxy_port, cookie, conn_timeout, read_timeout);

			if (result) {
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line;
				// readLine strips line terminators, so a body of "a\nb" is stored as "ab".
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				// set res here before closing the reader
				context.setAttribute(res, sb.toString());
				// The cookie attribute is written only when return_cookie is configured, and
				// receives null when the server sent no Set-Cookie header.
				String cookieValue = conn.getHeaderField("Set-Cookie");
				String cookieResult = (String)config.get(COOKIE_RESULT);
				if (cookieResult != null){
					context.setAttribute(cookieResult, cookieValue);
				}
				reader.close();
			} else {
				throw new WFException("Failed to get HTTP connection.");
			}

		} catch (MalformedURLException e) {
			throw new WFException("MalformedURL exception: " + targetURL + " Could not setup connection");
		} catch (IOException e) {
			throw new WFException("IO exception: " + targetURL + " Could not read response" + e.getMessage());
		} catch (Exception e) {
			throw new WFException(e.getMessage());
		} finally {
			// Runs on success and failure alike, so the credentials registered in
			// setupHTTPConnection do not outlive this call; closing the reader here also covers
			// the paths where reading threw.
			HTTPAuthCache.remove();
			try {
				if (reader != null)	{
					reader.close();
				}
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * Creates and configures a new HttpURLConnection
	 * @param targetURL
	 * @throws WFException
	 */
	private boolean setupHTTPConnection(String targetURL, String hpoMWUsername, String hpoMWPassword, String keystorename, String keystorepassword, String keypassword, String proxyServer, String proxyPort, String cookie, String conn_timeout, String read_timeout) throws WFException {
		// Returns true once the connection is configured; any exception raised while building it
		// is turned into a WFException instead.
		try {
			url = new URL(targetURL);

			Proxy proxy = Proxy.NO_PROXY;
			// A proxy is used only when both server and port are non-empty; a non-numeric port
			// makes parseInt throw, which ends in the generic catch below.
			if (proxyServer != null && !proxyServer.equals("") && proxyPort != null && !proxyPort.equals("")) {
				InetSocketAddress addr = new InetSocketAddress(proxyServer, Integer.parseInt(proxyPort));
				proxy = new Proxy(Proxy.Type.HTTP, addr);
			}

			if ("https".equals(url.getProtocol())) {
				SSLSocketFactory factory = null;
				SSLContext ctx = null;

				// The configured keystore is loaded only when its path, store password and key
				// password are all non-empty; a single blank value falls through to the default
				// context below.
				if (keystorename != null && !keystorename.equals("") && keystorepassword != null && !keystorepassword.equals("")
						&& keypassword != null && !keypassword.equals("")) {
					String ksName = keystorename;
					String ksPass = keystorepassword;
					String kmfPass = keypassword;
					char ksPassArray[] = ksPass.toCharArray();
					char kmfPassArray[] = kmfPass.toCharArray();

					ctx = SSLContext.getInstance("TLS");
					KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
					// The file is read as a JKS keystore, and its key entries are unlocked with
					// the key password through a SunX509 key manager factory.
					KeyStore ks = KeyStore.getInstance("JKS");

					FileInputStream ksStream = new FileInputStream(ksName);
					try {
						ks.load(ksStream, ksPassArray);
					} finally {
						// Closes the file even when load fails on a wrong password or a bad
						// format.
						ksStream.close();
					}
					kmf.init(ks, kmfPassArray);
					// default trust managers validate the server certificate
					ctx.init(kmf.getKeyManagers(), null, null);
				} else {
					ctx = SSLContext.getInstance("TLS");
					// Null arguments make the installed providers supply the default key managers,
					// trust managers and random source.
					ctx.init(null, null, null);

				}

				factory = ctx.getSocketFactory();
				// The factory is set on this connection only, so other HttpsURLConnections
				// keep their own factory.
				HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection(proxy);
				httpsConn.setSSLSocketFactory(factory);
				conn = httpsConn;

			} else {
				conn = (HttpURLConnection) url.openConnection(proxy);
			}

			// set conn_timeout to the connection if necessary
			if (conn_timeout != null && !conn_timeout.equals("")) {
				try {
					// Values are in milliseconds, so "5000" waits five seconds; a non-numeric or
					// negative value is logged and the default timeout is kept.
					conn.setConnectTimeout(Integer.parseInt(conn_timeout));
				} catch (Exception e) {
					context.logError("Error in setting connect timeout with value "+conn_timeout);
				}
			}
			// set read_timeout to the connection if necessary
			if (read_timeout != null && !read_timeout.equals("")) {
				try {
					conn.setReadTimeout(Integer.parseInt(read_timeout));
				} catch (Exception e) {
					context.logError("Error in setting read timeout with value "+read_timeout);
				}
			}

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml");
			conn.addRequestProperty("User-Agent", "HP OpenView Service Activator");
			// Asks the server to close the connection after the response instead of keeping it
			// alive for reuse.
			conn.addRequestProperty("Connection", "close"); 
			if (cookie != null && !cookie.equals("")) {
				conn.setRequestProperty("Cookie", cookie);
			}

			// Registered only after the connection is fully built; nodeEntered removes the entry
			// in its finally block.
			HTTPAuthCache.put(hpoMWUsername, hpoMWPassword);

			return true;

		} catch (MalformedURLException e) {
			throw new WFException("ERROR creating http connection. Used url = '" + targetURL + "'. Error message :" + e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			String msg = "ERROR creating http connection. Used url = '" + targetURL + "'. Error message :" + e.getMessage();
			throw new WFException(msg);
		} catch (KeyManagementException e) {
			throw new WFException(e.getMessage());
		} catch (IOException e) {
			String msg = "ERROR creating http connection. Used url = '" + targetURL + "'. Error message :" + e.getMessage();
			throw new WFException(msg);
		} catch (Exception e) {
			throw new WFException(e.getMessage());
		}
	}
}
