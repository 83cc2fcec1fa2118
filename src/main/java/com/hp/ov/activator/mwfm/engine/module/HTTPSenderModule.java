/*
 * Sends HTTP or HTTPS GET and POST requests for workflow work items and reports each outcome back
 * through the item's request waiter. Configuration arrives through the setters, which reject empty
 * strings and non-numeric or negative numbers. init then requires a URL and decrypts the three
 * encrypted secrets. For each work item, executeRequest registers its thread, waits if the module
 * is suspended, optionally pauses, then calls httpGet or httpPost. Both helpers open a fresh
 * connection through setupHTTPConnection, which registers the credentials with HTTPAuthCache, and
 * both remove those credentials in their finally blocks. Request failures are caught and returned
 * as a result with return value 1 rather than thrown.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.component.builtin.http.HTTPRequestDefinition;
import com.hp.ov.activator.mwfm.component.builtin.http.HTTPRequestResult;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.AbstractExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.GenericRequestWorkItem;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;
import com.hp.ov.activator.util.HTTPAuthCache;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.IOUtils;

public class HTTPSenderModule extends AbstractExternalRequestModule {

    /**
     * Parameter names used only to build validation error messages.
     */
    private final static String TARGET_URL        = "url";

    private final static String USERNAME          = "username";
    private final static String PASSWORD          = "password";

    private final static String KEYSTORE          = "keystore";
    private final static String STOREPASS         = "storepass";
    private final static String KEYPASS           = "keypass";

    private final static String PROXY_SERVER      = "proxy_server";
    private final static String PROXY_PORT        = "proxy_port";
    private final static String CONN_TIMEOUT      = "connect_timeout";
    private final static String READ_TIMEOUT      = "read_timeout";

    private String              targetURL;

    private String              username;
    private String              password;
    /**
     * Set by setPassword and decrypted into password by init, so password stays null unless init
     * runs after the setter.
     */
    private String              encryptedPassword;

    private String              keystore;

    private String              storepass;
    /**
     * Encrypted store password from setStorepass; init decrypts it into storepass.
     */
    private String              encryptedStorepass;

    private String              keypass;
    /**
     * Encrypted key password from setKeypass; init decrypts it into keypass.
     */
    private String              encryptedKeypass;

    private String              proxy_server;
    private String              proxy_port;
    /**
     * Parsed copy of proxy_port, assigned in the same step, and used as the port of the proxy
     * socket address.
     */
    private int                 proxy_port_int;
    
    /**
     * Timeouts are kept as validated strings and parsed a second time in setupHTTPConnection.
     */
    private String              conn_timeout;
    private String              read_timeout;

    /**
     * Rebuilt from targetURL on every setupHTTPConnection call.
     */
    private URL                 url;

    

    public HTTPSenderModule() {

    }

    @Override
    public void init( HashMap componentsMap ) throws WFException, WFConfigException {
        super.init( componentsMap );

        // setUrl accepts null, so a missing URL is caught only here, after the base
        // initialisation.
        if (targetURL == null) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "2555", "''{0}'' is a mandatory parameter" ), TARGET_URL ) );
        }

        // Only secrets whose setter supplied a value are decrypted. Any decryption failure becomes
        // a configuration error that carries the original exception as its cause.
        try {
            // decrypt passwords
            if (encryptedPassword != null) {
                password = EncryptDecryptCore.decrypt( encryptedPassword );
            }
            if (encryptedKeypass != null) {
                keypass = EncryptDecryptCore.decrypt( encryptedKeypass );
            }
            if (encryptedStorepass != null) {
                storepass = EncryptDecryptCore.decrypt( encryptedStorepass );
            }
        }
        catch (EncryptDecryptException ede) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "2941", "Error trying to decrypt the passwords specified. The exception message is -{0}" ), ede.getMessage() ), ede );
        }
    }

    /**
     * Sets the endpoint url
     *
     * @param targetURL the target url.
     */

    public void setUrl( String targetURL ) throws WFConfigException {
        // Only the empty string is rejected here; null passes and is caught later by init.
        if (targetURL != null && targetURL.length() == 0) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), targetURL, TARGET_URL ) );
        }
        this.targetURL = targetURL;
    }

    /**
     * Sets the user name for HTTP Basic authentication
     *
     * @param username The user name to access the target.
     */

    public void setUsername( String username ) throws WFConfigException {
        // Only the empty string is rejected; null is stored as is and later handed to
        // HTTPAuthCache.put.
        if (username != null && username.length() == 0) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), username, USERNAME ) );
        }
        this.username = username;
    }

    /**
     * The value is kept encrypted. It becomes usable only after init decrypts it, so this setter
     * must run before init.
     */
    public void setPassword( String encryptedPassword ) throws WFConfigException {
        if (encryptedPassword != null && encryptedPassword.length() == 0) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), encryptedPassword, PASSWORD ) );
        }
        this.encryptedPassword = encryptedPassword;
    }

    /**
     * Sets the location of keystore
     *
     * @param keystore The location of keystore
     */

    public void setKeystore( String keystore ) throws WFConfigException {
        // The file is opened only when keystore, storepass and keypass are all non-empty;
        // otherwise this path is ignored.
        if (keystore != null && keystore.length() == 0) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), keystore, KEYSTORE ) );
        }
        this.keystore = keystore;
    }

    /**
     * Sets the password for the keystore
     *
     * @param encryptedStorepass The encrypted password for the keystore
     */

    public void setStorepass( String encryptedStorepass ) throws WFConfigException {
        if (encryptedStorepass != null && encryptedStorepass.length() == 0) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), encryptedStorepass, STOREPASS ) );
        }
        this.encryptedStorepass = encryptedStorepass;
    }

    /**
     * Sets the password for the key
     *
     * @param encryptedKeypass The encrypted password for the key
     */

    public void setKeypass( String encryptedKeypass ) throws WFConfigException {
        if (encryptedKeypass != null && encryptedKeypass.length() == 0) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), encryptedKeypass, KEYPASS ) );
        }
        this.encryptedKeypass = encryptedKeypass;
    }

    /**
     * Sets proxy server
     *
     * @param proxy_server proxy server
     */
    public void setProxy_server( String proxy_server ) throws WFConfigException {
        if (proxy_server != null && proxy_server.length() == 0) {
            throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), proxy_server, PROXY_SERVER ) );
        }
        this.proxy_server = proxy_server;
    }

    /**
     * Sets proxy port.
     *
     * @param proxy_port proxy port;
     */
    public void setProxy_port( String proxy_port ) throws WFConfigException {
        if (proxy_port != null) {
            // parseInt accepts negative numbers, so a leading minus is rejected before parsing,
            // even after whitespace. For example, -8080 fails here while 8080 goes on to parseInt.
            if (proxy_port.trim().startsWith( "-" )) {
                throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), proxy_port, PROXY_PORT ) );
            }
            try {
                // Both fields are assigned only after a successful parse, so a rejected value
                // leaves the previous pair unchanged.
                proxy_port_int = Integer.parseInt( proxy_port );
                this.proxy_port = proxy_port;
            }
            catch (Exception ex) {
                throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), proxy_port, PROXY_PORT ) );
            }
        }

    }

    /**
     * Sets connection timeout (in milliseconds)
     *
     * @param conn_timeout the connection timeout (in milliseconds)
     */
    public void setConnect_timeout( String conn_timeout ) throws WFConfigException {
        if (conn_timeout != null) {
            if (conn_timeout.trim().startsWith( "-" )) {
                throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), conn_timeout, CONN_TIMEOUT ) );
            }
            try {
                // The value is parsed only to validate it, and the string is kept. A value of 0
                // passes, which HttpURLConnection treats as no connect timeout at all.
                Integer.parseInt( conn_timeout );
                this.conn_timeout = conn_timeout;
            }
            catch (Exception ex) {
                throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), conn_timeout, CONN_TIMEOUT ) );
            }
        }
    }

    /**
     * Sets read timeout (in milliseconds)
     *
     * @param read_timeout the read timeout (in milliseconds)
     */
    public void setRead_timeout( String read_timeout ) throws WFConfigException {
        if (read_timeout != null) {
            if (read_timeout.trim().startsWith( "-" )) {
                throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), read_timeout, READ_TIMEOUT ) );
            }
            try {
                // Same validation as the connect timeout; for example, 30000 later limits each
                // blocking read to 30 seconds.
                Integer.parseInt( read_timeout );
                this.read_timeout = read_timeout;
            }
            catch (Exception ex) {
                throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "1156", "''{0}'' is not a valid value for parameter {1}" ), read_timeout, READ_TIMEOUT ) );
            }
        }
    }

    /**
     * Helper method specific for HTTP GET
     *
     * @param cookie the cookie to send, may be null
     * @return the request result
     */
    private HTTPRequestResult httpGet( String cookie ) {
        HTTPRequestResult result = new HTTPRequestResult();
        BufferedReader reader = null;
        try {

            // Any setup failure arrives as a WFException and is stored in the result by the
            // matching catch below.
            HttpURLConnection conn = setupHTTPConnection( cookie );

            StringBuffer out = new StringBuffer();
            // getInputStream sends the request. On HttpURLConnection it throws IOException for
            // status 400 or above, so a 404 or 500 ends in the IOException branch with return
            // value 1.
            reader = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );
            String tmp;
            // readLine drops line terminators, so a body of "a", newline, "b" is returned as "ab".
            while ((tmp = reader.readLine()) != null)
                out.append( tmp );
            // When several Set-Cookie headers arrive, getHeaderField returns only one of them.
            String respCookie = conn.getHeaderField( "Set-Cookie" );
            result.setResult( out.toString() );
            if (respCookie != null)
                result.setCookieValue( respCookie );
            result.setRetValue( 0 );
            reader.close();
        }
        catch (IOException ioe) {
            result.setRetValue( 1 );
            result.setException( new WFException( MessageFormat.format( MsgHandler.getString( "2556", "IO exception: {0} Could not read response:: {1}" ), targetURL, ioe ) ) );
        }
        catch (WFException wfe) {
            result.setRetValue( 1 );
            result.setException( wfe );
        }
        catch (Exception anyex) {
            result.setRetValue( 1 );
            result.setException( new WFException( anyex ) );
        }
        catch (Error en) {
            result.setRetValue( 1 );
            result.setException( new WFException( en ) );
        }
        finally {
            // Pairs with the HTTPAuthCache.put at the end of setupHTTPConnection. Running it in
            // finally clears the credentials on success, on failure and on the early return.
            HTTPAuthCache.remove();
            IOUtils.closeQuietly( reader );
        }
        return result;
    }

    /**
     * Helper method specific for HTTP POST
     *
     * @return the request result
     */
    private HTTPRequestResult httpPost( String request, String cookie ) {
        BufferedReader readerInput = null;
        OutputStream os = null;
        BufferedReader reader = null;
        HTTPRequestResult result = new HTTPRequestResult();
        try {
            HttpURLConnection conn = setupHTTPConnection( cookie );
            // check whether it's a file or a request body
            byte[] data = null;
            // A request text starting with file: is treated as a URL. The content it points to is
            // read and sent in place of the literal text, as with file:/tmp/req.xml.
            if (request.startsWith( "file:" )) {
                // path to file
                URL remoteFile = new URL( request );
                readerInput = new BufferedReader( new InputStreamReader( remoteFile.openStream() ) );
                String tmp;
                StringBuffer out = new StringBuffer();
                while ((tmp = readerInput.readLine()) != null)
                    out.append( tmp );
                readerInput.close();
                // Line breaks from the file are lost by readLine, and the bytes use the platform
                // default charset.
                data = out.toString().getBytes();
            }
            else {
                data = request.getBytes();
            }

            // Content-Length is the byte count of data, so a multi-byte character counts as more
            // than one.
            conn.setRequestProperty( "Content-Length", Integer.toString( data.length ) );
            conn.setRequestProperty( "Content-Type", "text/xml" );
            os = conn.getOutputStream();
            os.write( data );
            os.flush();
            os.close();

            // Header field 0 is the status line, such as HTTP/1.1 200 OK; the check below only
            // looks for the text 200 anywhere in it.
            String httpCode = conn.getHeaderField( 0 );
            // in error case also reading the response.
            StringBuffer out = new StringBuffer( "" );
            String tmp;
            // The body is read before the status check so it can go into the failure message.
            // Status 400 or above already throws here, so only codes such as 201 or 204 reach the
            // failure branch.
            reader = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );
            while ((tmp = reader.readLine()) != null) {
                out.append( tmp );
            }
            reader.close();
            // A missing status line counts as failure, as does one without 200. HTTP/1.1 201
            // Created gives indexOf -1 and therefore return value 1.
            if (httpCode == null || httpCode.indexOf( "200" ) == -1) {
                result.setRetValue( 1 );
                result.setException( new WFException( MessageFormat.format( MsgHandler.getString( "2557", "Failed sending the request, response code {0}, output {1}" ), httpCode, out ) ) );
                // The early return still runs the finally block, so streams are closed and
                // credentials cleared.
                return result;
            }
            String respCookie = conn.getHeaderField( "Set-Cookie" );
            if (respCookie != null)
                result.setCookieValue( respCookie );
            result.setResult( out.toString() );
            result.setRetValue( 0 );
        }
        catch (IOException ioe) {
            result.setRetValue( 1 );
            result.setException( new WFException( MessageFormat.format( MsgHandler.getString( "2558", "IO exception: {0} Could not send request:: {1}" ), targetURL, ioe ) ) );
        }
        catch (WFException wfe) {
            result.setRetValue( 1 );
            result.setException( wfe );
        }
        catch (Exception anye) {
            result.setRetValue( 1 );
            result.setException( new WFException( anye ) );
        }
        catch (Error en) {
            result.setRetValue( 1 );
            result.setException( new WFException( en ) );
        }
        finally {
            HTTPAuthCache.remove();
            IOUtils.closeQuietly( readerInput );
            IOUtils.closeQuietly( os );
            IOUtils.closeQuietly( reader );
        }
        return result;
    }

    /**
     *
     * Helper method that sets up the HTTP connection specifying authentication, timeouts, proxy etc
     *
     * @return HttpURLConnection
     * @throws WFException
     */
    private HttpURLConnection setupHTTPConnection( String cookie ) throws WFException {
        try {
            // The connection is built fresh for each request and never reused.
            url = new URL( targetURL );
            HttpURLConnection conn = null;
            if ("https".equals( url.getProtocol() )) {
                SSLContext ctx = null;
                // Create key manager single tone element
                // Create a context to use the key manager element with http
                if (keystore != null && !keystore.equals( "" ) && storepass != null && !storepass.equals( "" ) && keypass != null && !keypass.equals( "" )) {
                    // A client key is loaded only when all three values are non-empty. Otherwise
                    // the else branch builds a context without key managers, so no client
                    // certificate is offered.
                    String keyFile = keystore;
                    String keyStorePass = storepass;
                    String keyPass = keypass;
                    char[] storeFilePassArray = keyStorePass.toCharArray();
                    char[] keyPassArray = keyPass.toCharArray();
                    ctx = SSLContext.getInstance( "TLS" );
                    KeyManagerFactory kmf = KeyManagerFactory.getInstance( "SunX509" );
                    // The keystore must be in JKS format: storepass unlocks the store and keypass
                    // the private key inside it.
                    KeyStore ks = KeyStore.getInstance( "JKS" );
                    FileInputStream keyStream = new FileInputStream( keyFile );
                    try {
                        ks.load( keyStream, storeFilePassArray );
                    }
                    finally {
                        // Closing in finally releases the file even when load fails, for example
                        // on a wrong store password.
                        keyStream.close();
                    }
                    kmf.init( ks, keyPassArray );
                    // trustManagers holds the platform default trust managers. If they could not
                    // be created it is null, and SSLContext.init then falls back to its defaults.
                    ctx.init( kmf.getKeyManagers(), trustManagers, null );
                }
                else {
                    ctx = SSLContext.getInstance( "TLS" );
                    ctx.init( null, trustManagers, null );
                }
                HttpsURLConnection httpsConn;
                // A proxy is used only when both server and port are non-empty; a server without a
                // port connects directly.
                if (proxy_server != null && !proxy_server.equals( "" ) && proxy_port != null && !proxy_port.equals( "" )) {
                    Proxy proxy = new Proxy( Proxy.Type.HTTP, new InetSocketAddress( proxy_server, proxy_port_int ) );
                    httpsConn = (HttpsURLConnection) url.openConnection( proxy );
                }
                else {
                    httpsConn = (HttpsURLConnection) url.openConnection();
                }
                // The socket factory and verifier are set on this connection only, so the JVM-wide
                // HTTPS defaults stay untouched.
                httpsConn.setSSLSocketFactory( ctx.getSocketFactory() );
                httpsConn.setHostnameVerifier( hv );
                conn = httpsConn;
            }
            else {
                if (proxy_server != null && !proxy_server.equals( "" ) && proxy_port != null && !proxy_port.equals( "" )) {
                    Proxy proxy = new Proxy( Proxy.Type.HTTP, new InetSocketAddress( proxy_server, proxy_port_int ) );
                    conn = (HttpURLConnection) url.openConnection( proxy );
                }
                else {
                    conn = (HttpURLConnection) url.openConnection();
                }
            }
            // connection timeout
            if (conn_timeout != null && !conn_timeout.equals( "" )) {
                // The setter already validated the value, so this catch should not trigger. If it
                // does, it only logs, and the request goes on without that timeout.
                try {
                    int timeout = Integer.parseInt( conn_timeout );
                    conn.setConnectTimeout( timeout );
                }
                catch (Exception e) {
                    context.logError( MessageFormat.format( MsgHandler.getString( "2559", "ERROR in setting connect timeout with value ''{0}''. Error message::{1}" ), conn_timeout, e ) );
                }
            }
            // read timeout
            if (read_timeout != null && !read_timeout.equals( "" )) {
                try {
                    int timeout = Integer.parseInt( read_timeout );
                    conn.setReadTimeout( timeout );
                }
                catch (Exception e) {
                    context.logError( MessageFormat.format( MsgHandler.getString( "2560", "ERROR in setting read timeout with value ''{0}''. Error message::{1}" ), read_timeout, e ) );
                }
            }
            conn.setDoInput( true );
            conn.setDoOutput( true );
            // httpPost sets Content-Type again to the same value just before writing the body.
            conn.setRequestProperty( "Content-Type", "text/xml" );
            conn.addRequestProperty( "User-Agent", "HP OpenView Service Activator" );
            // Asks the server to close the connection after one response, matching the
            // one-connection-per-request pattern.
            conn.addRequestProperty( "Connection", "close" );
            // An empty cookie is treated like null and sends no Cookie header.
            if (cookie != null && !cookie.equals( "" )) {
                conn.setRequestProperty( "Cookie", cookie );
            }

            // Credentials are registered only after every setup step succeeds. Both callers remove
            // them in finally.
            HTTPAuthCache.put( username, password );
            return conn;
        }
        catch (MalformedURLException m) {
            throw new WFException( MessageFormat.format( MsgHandler.getString( "2561", "ERROR creating http connection. Used url ''{0}''. Error message::{1}" ), targetURL, m ) );
        }
        catch (NoSuchAlgorithmException e) {
            throw new WFException( MessageFormat.format( MsgHandler.getString( "2561", "ERROR creating http connection. Used url ''{0}''. Error message::{1}" ), targetURL, e ) );
        }
        catch (KeyManagementException e) {
            throw new WFException( MessageFormat.format( MsgHandler.getString( "2561", "ERROR creating http connection. Used url ''{0}''. Error message::{1}" ), targetURL, e ) );
        }
        catch (IOException e) {
            throw new WFException( MessageFormat.format( MsgHandler.getString( "2561", "ERROR creating http connection. Used url ''{0}''. Error message::{1}" ), targetURL, e ) );
        }
        catch (KeyStoreException e) {
            throw new WFException( MessageFormat.format( MsgHandler.getString( "2561", "ERROR creating http connection. Used url ''{0}''. Error message::{1}" ), targetURL, e ) );
        }
        catch (CertificateException e) {
            throw new WFException( MessageFormat.format( MsgHandler.getString( "2561", "ERROR creating http connection. Used url ''{0}''. Error message::{1}" ), targetURL, e ) );
        }
        catch (UnrecoverableKeyException e) {
            throw new WFException( MessageFormat.format( MsgHandler.getString( "2561", "ERROR creating http connection. Used url ''{0}''. Error message::{1}" ), targetURL, e ) );
        }

    }

    /**
     * Built once per module instance when it is constructed; null if the default trust manager
     * factory cannot be created.
     */
    TrustManager[] trustManagers = defaultTrustManagers();

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
            // A null KeyStore makes the factory use the JVM's default trust store.
            tmf.init( (KeyStore) null );
            return tmf.getTrustManagers();
        }
        catch (GeneralSecurityException e) {
            return null;
        }
    }

    // Logs hosts for which the host name is not as expected and applies the default host name check.
    HostnameVerifier hv = new HostnameVerifier() {
        public boolean verify( String urlHostName, SSLSession session ) {
            // A mismatch between the URL host and the peer host is only logged; the decision
            // returned comes entirely from the JVM default verifier.
            if (!urlHostName.equals( session.getPeerHost() )) {
                context.logWarning( "Warning: URL Host: " + urlHostName + " vs. " + session.getPeerHost() );
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify( urlHostName, session );
        }
    };

    /**
     * Method that executes http post/get
     *
     * @param workItem the workitem
     */
    @Override
    public void executeRequest( GenericRequestWorkItem workItem ) {
        // The thread is stored under its name in the inherited activeThreads map and removed in
        // finally, whatever happens during the request.
        String currThreadName = Thread.currentThread().getName();
        synchronized (activeThreads) {
            activeThreads.put( currThreadName, Thread.currentThread() );
        }
        RequestWaiter waiter = workItem.getRequestWaiter();
        HTTPRequestDefinition reqwf = (HTTPRequestDefinition) workItem.getRequest();
        HTTPRequestResult result = null;

        try {

            // If the module is suspended, the thread blocks until another thread notifies
            // waitObject. An interrupt is logged and processing then continues.
            synchronized ( waitObject ) {
                if( isSuspended() ) {
                    try {
                        waitObject.wait();
                    }
                    catch (InterruptedException ie) {
                        context.logError( "Exception while waiting in the run() call, after reading the message!" );
                    }
                }
            }

            // optional delay before processing the request
            if (getProcessRequestSleepInterval() > 0) {
                String info = MessageFormat.format( MsgHandler.getString( "2562", "Attempting to process http request in cluster node {0} by thread {1}" ), WorkflowManagerUtils.getHostName(),
                        currThreadName );
                context.logInfo( info );
                // The wait uses a private lock object that no other thread can notify, so it acts
                // as a timed pause; an interrupt just ends the pause early.
                Object testlock = new Object();
                try {
                    synchronized (testlock) {
                        testlock.wait( getProcessRequestSleepInterval() );
                    }
                }
                catch (InterruptedException iex) {
                }
            }

            // Any type other than GET is sent as POST with the request text as the body, compared
            // ignoring case. For example, get becomes a GET and PUT becomes a POST.
            if (reqwf.getRequestType().equalsIgnoreCase( "GET" )) {
                result = httpGet( reqwf.getCookie() );
            }
            else {
                result = httpPost( reqwf.getRequest(), reqwf.getCookie() );
            }
        }
        finally {
            synchronized (activeThreads) {
                activeThreads.remove( currThreadName );
            }
        }

        // This line is reached only after a helper returned, so result is not null, and the
        // helpers set only 0 or 1. Failures pass an extra true to notifyResult.
        if (result.getRetValue() == 0) {
            // notify that the response received
            notifyResult( workItem, result.getRetValue(), waiter, result, result.getException() );
        }
        else
            if (result.getRetValue() == 1) {
                // there were problems when reading/sending the data, notify
                // that an exception occured
                notifyResult( workItem, result.getRetValue(), waiter, result, result.getException(), true );
            }
    }

}
