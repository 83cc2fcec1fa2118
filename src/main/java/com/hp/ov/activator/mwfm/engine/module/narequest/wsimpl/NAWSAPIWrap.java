/*
 * Wraps each operation of the network management SOAP web service in a static method that builds
 * the operation's input object, sends it through the session's endpoint port and turns the reply
 * into plain Java values. createService installs a handler resolver whose single handler rewrites
 * each inbound response before the client reads it, and createPort points a port at a given
 * address. login stores the credentials in the port's request context and saves the returned
 * session id on the session, and every later request copies that id into its input. Every call
 * passes one shared static request header, logs its input and reply at debug level, wraps a
 * declared NasFaultMessage in NAException, and validates the reply with
 * NAWSHelper.NAWStoHPSA.checkResult against an expected status before reading rows or text.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.activator.UnexpectedFailureException;
import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NALoginException;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NASession;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.xml.NamespaceContextHandler;
import com.hp.ov.nas._90.AddDeviceInputParms;
import com.hp.ov.nas._90.AddDeviceToGroupInputParms;
import com.hp.ov.nas._90.AddGroupInputParms;
import com.hp.ov.nas._90.AddGroupToParentGroupInputParms;
import com.hp.ov.nas._90.AddParentGroupInputParms;
import com.hp.ov.nas._90.CreatePolicyInputParms;
import com.hp.ov.nas._90.CreatePolicyRuleInputParms;
import com.hp.ov.nas._90.CreateRuleConditionInputParms;
import com.hp.ov.nas._90.DelDeviceFromGroupInputParms;
import com.hp.ov.nas._90.DelGroupInputParms;
import com.hp.ov.nas._90.DeletePolicyInputParms;
import com.hp.ov.nas._90.DeletePolicyRuleInputParms;
import com.hp.ov.nas._90.DeleteRuleConditionInputParms;
import com.hp.ov.nas._90.GetSnapshotInputParms;
import com.hp.ov.nas._90.ListConfigIdInputParms;
import com.hp.ov.nas._90.ListDeviceIdInputParms;
import com.hp.ov.nas._90.ListDeviceInputParms;
import com.hp.ov.nas._90.ListPolicyIdInputParms;
import com.hp.ov.nas._90.ListPolicyRuleInputParms;
import com.hp.ov.nas._90.ListRuleConditionInputParms;
import com.hp.ov.nas._90.LoginInputParms;
import com.hp.ov.nas._90.LogoutInputParms;
import com.hp.ov.nas._90.ModPolicyInputParms;
import com.hp.ov.nas._90.ModPolicyRuleInputParms;
import com.hp.ov.nas._90.ModRuleConditionInputParms;
import com.hp.ov.nas._90.NasFaultMessage;
import com.hp.ov.nas._90.NetworkManagementApi;
import com.hp.ov.nas._90.NetworkManagementApi_Service;
import com.hp.ov.nas._90.RequestHeader;
import com.hp.ov.nas._90.Result;
import com.hp.ov.nas._90.Row;
import com.hp.ov.nas._90.RunAdvancedScriptInputParms;
import com.hp.ov.nas._90.RunCommandScriptInputParms;
import com.hp.ov.nas._90.RunScriptInputParms;
import com.hp.ov.nas._90.SetPolicyRuleLogicInputParms;
import com.hp.ov.nas._90.ShowConfigInputParms;
import com.hp.ov.nas._90.ShowDiagnosticInputParms;
import com.hp.ov.nas._90.ShowGroupInputParms;
import com.hp.ov.nas._90.ShowPolicyInputParms;
import com.hp.ov.nas._90.ShowPolicyRuleInputParms;
import com.hp.ov.nas._90.ShowRuleConditionInputParms;
import com.hp.ov.nas._90.ShowTaskInputParms;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.PortInfo;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;
import javax.xml.ws.soap.SOAPFaultException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class provides the basic HPSA implementation for the Internet Services API.
 * The methods in this class represent a 1:1 correspondence to the Internet Services
 * API operations.
 */
public class NAWSAPIWrap {

   /**
    * Static helper class, not meant to be instantiated.
    */
   private NAWSAPIWrap() {}

   /**
    *
    * @return The NetworkManagementAPI service ready to be queried.
    * @throws NAException
    */
   protected static NetworkManagementApi_Service createService(SimpleLogger logger, final URL url) throws NAException {
      // The URL given here goes to the generated service constructor, which reads the service
      // description from it; the address that calls are actually sent to is set per port in
      // createPort, so the two URLs may differ.
      NetworkManagementApi_Service service = new NetworkManagementApi_Service(url);
      // The resolver has to be in place before any port is taken from this service, because JAX-WS
      // asks the resolver for a handler chain each time a port proxy is created; a port obtained
      // earlier would carry no response rewriting.
      service.setHandlerResolver(new WSICompliancyFixHandlerResolver(logger));
      return service;
   }
   
   /**
    * Returns an interface to call the WS services exposed by
    * <code>service</code>.
    * <p>
    * This method calls
    * {@link NetworkManagementApi_Service#getNetworkManagementApi()} and sets
    * the url of the endpoint address to <code>url</code>.
    * <p>
    * No other configuration is done and relies on
    * {@link NetworkManagementApi_Service#getNetworkManagementApi()} to set
    * up the interface.
    * 
    * @param service
    *       The NA WS service
    * @param url
    *       The endpoint url.
    * @return
    *       The interface to invoke the NA WS services.
    */
   protected static NetworkManagementApi createPort(SimpleLogger logger,
         NetworkManagementApi_Service service, final URL url) {
      // The proxy obtained here carries the handler chain that the service's resolver supplied.
      // JAX-WS proxies implement BindingProvider, and ENDPOINT_ADDRESS_PROPERTY in the request
      // context overrides the address from the service description for calls through this proxy
      // only; toExternalForm gives the string form the property expects.
      final NetworkManagementApi port = service.getNetworkManagementApi();
      ((BindingProvider) port)
            .getRequestContext()
            .put(
                  BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url.toExternalForm()
            );
      return port;
   }

   /**
    * Installed by createService on the service object; JAX-WS asks it for handlers once per port,
    * and it answers with one list holding a single response-rewriting handler built with the
    * logger given at construction, so all ports of that service share the same handler instance
    * and logger.
    */
   private static class WSICompliancyFixHandlerResolver implements HandlerResolver {
      /**
       * Filled once in the constructor and handed out by getHandlerChain; it is never rebuilt, so
       * its one handler lives as long as the resolver.
       */
      private List<Handler> handlerChain = new Vector<Handler>();

      public WSICompliancyFixHandlerResolver(SimpleLogger logger) {
         handlerChain.add(new WSICompliancyFixSOAPHandler(logger));
      }

      @Override
      public List<Handler> getHandlerChain(PortInfo info) {
         // PortInfo carries the qualified name of the service a port belongs to; anything other
         // than NetworkManagementApi_Service.SERVICE aborts port creation with the unchecked
         // UnexpectedFailureException, naming the unknown service, instead of returning a chain.
         if (!NetworkManagementApi_Service.SERVICE.equals(info.getServiceName())) {
            throw new UnexpectedFailureException(
                  "This handler resolver should only be hooked to an " +
                  NetworkManagementApi_Service.SERVICE +
                  " service instance. The service " +
                  info.getServiceName() + " is unknown.");
         }
         // The same list object is returned on every call, so no per-port handler is created here.
         return handlerChain;
      }
   }

   /** Maps prefixes and namespaces of interest. */
   private static HashMap<String, String> nsPrefixURIMap = new HashMap<String, String>();
   static {
      // Binds the two prefixes that the handler's response path and login's fault path use:
      // SOAP-ENV for the SOAP 1.1 envelope namespace and nas for the service's own namespace. A
      // new prefix in either expression must be added here, since both XPath objects resolve
      // prefixes only through the context built from this map.
      nsPrefixURIMap.put("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
      nsPrefixURIMap.put("nas", "http://opsware.com/nas/90");
   }
   
   /**
    * Declared after the static block that fills the map, so by Java's textual order of static
    * initialization the map already holds both prefixes when this context is built; the handler
    * constructor and login both set this one context on their XPath objects.
    */
   private static NamespaceContext nsContext = new NamespaceContextHandler(nsPrefixURIMap);
   
   /**
    * Makes inbound SOAP responses WS-I Basic Profile compliant.
    * <p>
    * The <i>nas:Result</i> element found by the XPath expression
    * <i>/SOAP-ENV:Envelope/SOAP-ENV:Body/&#42;/nas:Result</i> is renamed to
    * an unqualified <i>Result</i> element with the same local name.
    * <p>
    * If the body cannot be read, the expression cannot be evaluated or the
    * element is not found, an error is logged and processing of the message
    * stops.
    */
   private static class WSICompliancyFixSOAPHandler implements
         SOAPHandler<SOAPMessageContext> {

      /**
       * Absolute path from the document root: the envelope, its body, any single child of the body
       * (the wildcard accepts whichever operation's response element is present), then that
       * element's nas:Result child. Only a Result in the nas namespace matches; an already
       * unqualified Result is not found and is reported as missing.
       */
      private static String xpeNodeToReplace = "/SOAP-ENV:Envelope/SOAP-ENV:Body/*/nas:Result"; 

      private SimpleLogger logger;

      /**
       * Compiled once in the constructor and reused for every inbound message this handler sees.
       */
      private XPathExpression expr;
      
      /**
       * Sets the logger and compiles the xpath expression to be
       * search and replaced.
       * 
       * @param logger The logger
       */
      public WSICompliancyFixSOAPHandler(SimpleLogger logger) {
         // Checked up front because each failure branch of handleMessage writes to this logger; a
         // null logger is rejected here with a named NullPointerException rather than surfacing
         // later while a response is being processed.
         if (logger == null) {
            throw new NullPointerException("WSICompliancyFixSOAPHandler#WSICompliancyFixSOAPHandler: logger");
         }
         this.logger = logger;
         // A new XPath from the default factory, given the shared namespace context so the
         // SOAP-ENV and nas prefixes in the path resolve; a compile error becomes the unchecked
         // UnexpectedFailureException, so the constructor declares no checked exception.
         XPath xpath = XPathFactory.newInstance().newXPath();
         xpath.setNamespaceContext(nsContext);
         try {
            this.expr = xpath.compile(xpeNodeToReplace);
         } catch (XPathExpressionException e) {
            // The expression is hard-coded so this exception should never happen
            throw new UnexpectedFailureException(MessageFormat.format("{0}: {1}", e.getMessage(), Arrays.toString(e.getStackTrace())));
         }
      }
      
      @Override
      public boolean handleMessage(SOAPMessageContext context) {
         // JAX-WS puts MESSAGE_OUTBOUND_PROPERTY into each message context as a Boolean; the test
         // below unboxes it, true for the request this client sends and false for the response it
         // receives, and only responses are rewritten, while requests fall straight through to the
         // final return true.
         Boolean outbound = (Boolean) context
               .get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

         // If outbound is <code>FALSE</code> then it is an inbound
         // message
         if (!outbound) {
            SOAPMessage soapMsg = context.getMessage();
            SOAPBody body;
            try {
               // SAAJ raises SOAPException when the body is absent or cannot be read; the error
               // and its stack are logged and false is returned, which makes the runtime skip any
               // later handlers for this message.
               body = soapMsg.getSOAPBody();
            } catch (SOAPException e) {
               logger.error(MessageFormat.format(
                     "Unknown error trying to transfor NA WS SOAP Response for WS-I compatibility: {0}: {1}",
                     e.getMessage(),
                     Arrays.toString(e.getStackTrace())));
               return false;
            }
            // Evaluated against the owner document; because the path begins with a slash, the
            // search starts at the envelope element whichever node of this document is passed as
            // context.
            Document doc = body.getOwnerDocument();
            Node node;
            try {
               // With XPathConstants.NODE only the first match in document order comes back, or
               // null when nothing matches, so if several nas:Result elements were present only
               // the first would be renamed.
               node = (Node) expr.evaluate(doc, XPathConstants.NODE);
            } catch (XPathExpressionException e) {
               logger.error(MessageFormat.format(
                     "Unknown error trying to transfor NA WS SOAP Response for WS-I compatibility: {0}: {1}",
                     e.getMessage(),
                     Arrays.toString(e.getStackTrace())));
               return false;
            }
            if (node != null) {
               // DOM renameNode gets an empty namespace URI and the element's local name as the
               // new qualified name; for example an element written as nas:Result in the service
               // namespace becomes a Result element with no prefix. This edits the message's own
               // DOM, so later processing of the response sees the renamed element.
               doc.renameNode(node, "", node.getLocalName());
            } else {
               // Reached when the body's first-level element has no nas:Result child, including a
               // reply whose Result is already unqualified; the error is logged and false
               // returned, so later handlers are not invoked for this message.
               logger.error(MessageFormat.format(
                     "Unknown error trying to transfor NA WS SOAP Response for WS-I compatibility: {0}",
                     "The searched element was not found."
               ));
               return false;
            }
         }
         // Continue processing of the message.
         return true;
      }

      @Override
      public boolean handleFault(SOAPMessageContext context) {
         // Faults are left as received: nothing is rewritten, and returning false tells the
         // runtime to stop calling later handlers for the fault, so login inspects the fault
         // detail exactly as the chain passed it in.
         return false;
      }

      @Override
      public Set<QName> getHeaders() {
         // Null here declares no SOAP header blocks that this handler claims to process.
         return null;
      }

      @Override
      public void close(MessageContext context) {
         // Nothing to do here.
      }
   }
   
   // LOGIN AND LOGOUT
   
   /**
    * Request session header used in all requests.
    */
   private static final RequestHeader requestHeader;
   static {
      // One header instance built at class load and passed with every request in this class, login
      // included; because it is shared and mutable, a setter called on it would affect every later
      // call from any session.
      requestHeader = new RequestHeader();
      // The drop-null-elements field is set to the string form of Boolean.TRUE, which is the text
      // true.
      requestHeader.setDropNullElements(Boolean.TRUE.toString());
   }
   
   /**
    * Reads the user name from the endpoint's request context, where login stores it under
    * BindingProvider.USERNAME_PROPERTY; the value lives on the port, so it reflects the last login
    * made through that port.
    */
   protected static String getLogin(NAWSSession session) {
      Map<String, Object> requestContext = ((BindingProvider) session.getEndPoint())
            .getRequestContext();
      return (String) requestContext.get(BindingProvider.USERNAME_PROPERTY);
   }

   /**
    * Counterpart of getLogin that returns the password login stored under
    * BindingProvider.PASSWORD_PROPERTY, read straight from the port's request context map.
    */
   protected static String getPassword(NAWSSession session) {
      Map<String, Object> requestContext = ((BindingProvider) session.getEndPoint())
            .getRequestContext();
      return (String) requestContext.get(BindingProvider.PASSWORD_PROPERTY);
   }
   
   /*
    * This is the function which talks directly via the NA Web API
    */
   protected static NASession login(NAWSSession session, String username, String password) throws NAException {

      // Store the credentials in the request context of the endpoint
      Map<String, Object> requestContext = ((BindingProvider) session.getEndPoint())
            .getRequestContext();
      // JAX-WS sends the values under USERNAME_PROPERTY and PASSWORD_PROPERTY as HTTP basic
      // authentication on each later request through this port, so after login every operation
      // call carries these credentials besides the session id; the same values also travel inside
      // the login message below.
      requestContext.put(BindingProvider.USERNAME_PROPERTY, username);
      requestContext.put(BindingProvider.PASSWORD_PROPERTY, password);

      LoginInputParms inputParams = new LoginInputParms();
      inputParams.setUsername(username);
      inputParams.setPassword(password);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3733", "Calling: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         // Three exception kinds are handled, each becoming a NALoginException with its own
         // failure type: a declared service fault gives UNKNOWN, a SOAP fault gives
         // INVALID_CREDENTIALS or UNKNOWN depending on its detail, and any other web service
         // failure gives NO_CONNECTION.
         ret = session.getEndPoint().login(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NALoginException(MsgHandler.getString("3734", "Failed login"), NALoginException.NALoginFailureType.UNKNOWN, e);
      } catch (SOAPFaultException e) {
         // Relative path evaluated with the SOAPFault element as context node: its detail child,
         // then nas:error, then nas:stack. Only the nas prefix needs binding, since detail is an
         // unqualified child of a SOAP 1.1 fault.
         String xpe= "detail/nas:error/nas:stack";
         XPath xpath = XPathFactory.newInstance().newXPath();
         xpath.setNamespaceContext(nsContext);
         try {
            // Compiled anew for every SOAP fault; XPathConstants.NODE returns the first matching
            // stack element, or null when the fault carries no such detail.
            XPathExpression expr = xpath.compile(xpe);
            Node node = (Node) expr.evaluate(e.getFault(), XPathConstants.NODE);
            // Both checks must hold on the same text: a stack that names
            // javax.security.auth.login.LoginException and also contains Authorization failure is
            // classed as bad credentials, whereas a stack with only one of the two, or no stack
            // node at all, falls through to the generic failure below.
            if (node != null &&
                node.getTextContent().contains("javax.security.auth.login.LoginException") &&
                node.getTextContent().contains("Authorization failure") ) {
               // The stack text is appended to the localized message and the SOAPFaultException
               // kept as cause, so the server-side trace stays available to the caller.
               throw new NALoginException(MessageFormat.format(MsgHandler.getString("3735", "Failed to open NA session: Invalid username or password: \n{0}"), node.getTextContent()), NALoginException.NALoginFailureType.INVALID_CREDENTIALS, e);
            }
         } catch (XPathExpressionException e1) {
            // The expression is hard-coded so this exception should never happen
            throw new UnexpectedFailureException(MessageFormat.format("{0}: {1}", e1.getMessage(), Arrays.toString(e1.getStackTrace())));
         }
         // If it was not a 'login invalid' condition then treat it as a general failed login.
         throw new NALoginException(MsgHandler.getString("3734", "Failed login"), NALoginException.NALoginFailureType.UNKNOWN, e);
      } catch (WebServiceException e) {
         // SOAPFaultException is a subclass of WebServiceException, so its catch has to stay above
         // this one, and the compiler rejects the reverse order; what reaches this block is any
         // other runtime failure of the call, logged and reported as NO_CONNECTION.
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NALoginException(MsgHandler.getString("3088", "Failed to stablish connection with the NA server"), NALoginException.NALoginFailureType.NO_CONNECTION, e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // Login expects the full status text shown here, not just a code. The check runs before the
      // session id is stored, so if checkResult throws, the session keeps whatever id it had
      // before.
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200 Logged in", true, false);

      // The reply's text becomes the new session id; it is written onto the session object that
      // was passed in, and that same object is returned, so callers may use either reference.
      session.setSessionId(ret.getText());

      session.getLogger().info(MessageFormat.format(MsgHandler.getString("3737", "Logged in: {0}"), session));

      return session;
   }

   /**
    * Ends the server session whose id login stored; this method clears neither the endpoint's
    * stored credentials nor the session's id, so getLogin and getPassword still return the old
    * values afterwards.
    */
   protected static void logout(NAWSSession session) throws NAException {

      LogoutInputParms inputParams = new LogoutInputParms();
      inputParams.setSessionid(session.getSessionId());

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         // Only the declared NasFaultMessage is caught here; a WebServiceException from the call
         // is unchecked and reaches the caller as is, without NAException wrapping or the error
         // log line.
         ret = session.getEndPoint().logout(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3739", "Failed logout"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // Both flags are false here, as in modRuleCondition; logout returns nothing, so this check
      // is the only use made of the reply.
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200 Logged out", false, false);
      session.getLogger().info(MessageFormat.format(MsgHandler.getString("3740", "Logged out: {0}"), session));
   }

   // DEVICES

   protected static void addDevice(NAWSSession session, String model, String asset,
         String location, Integer status, String vendor, String hierarchyLayer, String origin, Integer nopoll,
         String hostname, String natIp, String useConsoleServer, Integer consolePort, String ip, String tftpServerIp,
         String description, String consoleIp, String domain, String comment, String serial, String accessMethods) throws NAException {

      AddDeviceInputParms inputParams = new AddDeviceInputParms();
      // Each argument is copied unchanged into the input object after the session id; nothing is
      // checked or defaulted, so null arguments leave the matching fields of the input null.
      inputParams.setSessionid(session.getSessionId());
      inputParams.setAccessmethods(accessMethods);
      inputParams.setAsset(asset);
      inputParams.setComment(comment);
      inputParams.setConsoleip(consoleIp);
      inputParams.setConsoleport(consolePort);
      inputParams.setDescription(description);
      inputParams.setDomain(domain);
      inputParams.setHierarchylayer(hierarchyLayer);
      inputParams.setHostname(hostname);
      inputParams.setIp(ip);
      inputParams.setLocation(location);
      inputParams.setModel(model);
      inputParams.setNatip(natIp);
      inputParams.setNopoll(nopoll);
      inputParams.setOrigin(origin);
      inputParams.setSerial(serial);
      inputParams.setStatus(status);
      inputParams.setTftpserverip(tftpServerIp);
      inputParams.setUseconsoleserver(useConsoleServer);
      inputParams.setVendor(vendor);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         // This call pattern repeats in every operation below: a declared NasFaultMessage is
         // logged with the input and its stack, then wrapped in NAException under the operation's
         // own localized message; other exceptions from the call are not caught and pass to the
         // caller as they are.
         ret = session.getEndPoint().addDevice(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3741", "Failed addDevice"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // addDevice is the only operation in this class that expects status 201; the reply is only
      // checked and nothing is returned.
      NAWSHelper.NAWStoHPSA.checkResult(ret, "201", true, false);
   }

   // GROUPS

   protected static void addGroup(NAWSSession session, String name, String comment,
         String type, Integer shared) throws NAException {

      AddGroupInputParms inputParams = new AddGroupInputParms();
      // shared is an Integer and may be null, like every wrapper argument in this class; no value
      // is range-checked before sending.
      inputParams.setSessionid(session.getSessionId());
      inputParams.setComment(comment);
      inputParams.setName(name);
      inputParams.setType(type);
      inputParams.setShared(shared);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().addGroup(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3742", "Failed addGroup"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // Expected status 200 with the flag pair true, false, which most operations here that return
      // nothing also pass; no data is read from the reply.
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   /**
    * Sends name, comment and type only; unlike addGroup there is no shared argument. Children are
    * attached in a separate call, addGroupToParentGroup, which takes parent and child strings.
    */
   protected static void addParentGroup(NAWSSession session, String name,
         String comment, String type) throws NAException {

      AddParentGroupInputParms inputParams = new AddParentGroupInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setComment(comment);
      inputParams.setName(name);
      inputParams.setType(type);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().addParentGroup(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3743", "Failed addParentGroup"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   /**
    * The device is given by its IP string and the group by the group argument as passed; neither
    * is validated here.
    */
   protected static void addDeviceToGroup(NAWSSession session, String ip, String group) throws NAException {

      AddDeviceToGroupInputParms inputParams = new AddDeviceToGroupInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setGroup(group);
      inputParams.setIp(ip);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().addDeviceToGroup(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3744", "Failed addDeviceToGroup"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   /**
    * Argument order is parent then child, while the setters below run child first; the order of
    * setter calls has no effect, since each writes its own field.
    */
   protected static void addGroupToParentGroup(NAWSSession session, String parent,
         String child) throws NAException {

      AddGroupToParentGroupInputParms inputParams = new AddGroupToParentGroupInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setChild(child);
      inputParams.setParent(parent);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().addGroupToParentGroup(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3745", "Failed addGroupToParentGroup"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   /**
    * Both name and type are sent; either may be null, in which case that field of the input stays
    * null.
    */
   protected static void delGroup(NAWSSession session, String name, String type) throws NAException {

      DelGroupInputParms inputParams = new DelGroupInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setType(type);
      inputParams.setName(name);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().delGroup(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3746", "Failed delGroup"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   // POLICIES AND POLICY RULES

   protected static Map<String, String> createPolicy(NAWSSession session, String name, String site,
         String exceptions, String dg, String desc, String status, String aurl,
         String tag, String surl, String ddate, String cve, String solution) throws NAException {

      // All twelve descriptive arguments are optional strings copied unchanged; the method returns
      // the first row of the reply converted to a string map.
      CreatePolicyInputParms inputParams = new CreatePolicyInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setAurl(aurl);
      inputParams.setCve(cve);
      inputParams.setDdate(ddate);
      inputParams.setDesc(desc);
      inputParams.setDg(dg);
      inputParams.setExceptions(exceptions);
      inputParams.setName(name);
      inputParams.setSite(site);
      inputParams.setSolution(solution);
      inputParams.setStatus(status);
      inputParams.setSurl(surl);
      inputParams.setTag(tag);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().createPolicy(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3747", "Failed createPolicy"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // Every method in this class that reads the result set afterwards passes the flag pair
      // false, true to checkResult, as here.
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      // Only row 0 is converted by toMap; get(0) presumes at least one row, and an empty row list
      // raises IndexOutOfBoundsException here instead of returning null as the show methods do.
      return NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * Takes the current name and policyid along with newname, and sends all of them; this method
    * requires neither identifier, so either may arrive as null.
    */
   protected static Map<String, String> modPolicy(NAWSSession session, String name, String newname,
         String policyid, String site, String exceptions, String dg, String desc,
         String status, String aurl, String tag, String surl, String ddate, String cve,
         String solution) throws NAException {

      ModPolicyInputParms inputParams = new ModPolicyInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setAurl(aurl);
      inputParams.setCve(cve);
      inputParams.setDdate(ddate);
      inputParams.setDesc(desc);
      inputParams.setDg(dg);
      inputParams.setExceptions(exceptions);
      inputParams.setName(name);
      inputParams.setNewname(newname);
      inputParams.setPolicyid(policyid);
      inputParams.setSite(site);
      inputParams.setSolution(solution);
      inputParams.setStatus(status);
      inputParams.setSurl(surl);
      inputParams.setTag(tag);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().modPolicy(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3748", "Failed modPolicy"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      // As in createPolicy, the first row of the reply is returned as a map and any further rows
      // are ignored.
      return NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * policyId is a primitive int, so the rule is always sent with a numeric policy id, zero
    * included; every other field is a nullable string passed through unchanged.
    */
   protected static Map<String, String> createPolicyRule(NAWSSession session,
         String name, String type, String deviceFamily, int policyId, String drivers,
         String desc, String importance, String details, String textBlockStartPattern,
         String useBlock, String textBlockEndPattern) throws NAException {

      CreatePolicyRuleInputParms inputParams = new CreatePolicyRuleInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setDesc(desc);
      inputParams.setDetails(details);
      inputParams.setDevicefamily(deviceFamily);
      inputParams.setDrivers(drivers);
      inputParams.setImportance(importance);
      inputParams.setName(name);
      inputParams.setPolicyid(policyId);
      inputParams.setTextblockendpattern(textBlockEndPattern);
      inputParams.setTextblockstartpattern(textBlockStartPattern);
      inputParams.setType(type);
      inputParams.setUseblock(useBlock);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().createPolicyRule(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3749", "Failed createPolicyRule"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * Unlike createPolicyRule, no rule type or policy id is sent: the rule is addressed by the
    * primitive ruleId, with newName among the changeable fields.
    */
   protected static Map<String, String> modPolicyRule(NAWSSession session, String newName,
         String deviceFamily, int ruleId, String drivers, String desc, String importance,
         String details, String textBlockStartPattern, String useBlock,
         String textBlockEndPattern) throws NAException {

      ModPolicyRuleInputParms inputParams = new ModPolicyRuleInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setDesc(desc);
      inputParams.setDetails(details);
      inputParams.setDevicefamily(deviceFamily);
      inputParams.setDrivers(drivers);
      inputParams.setImportance(importance);
      inputParams.setNewname(newName);
      inputParams.setRuleid(ruleId);
      inputParams.setTextblockendpattern(textBlockEndPattern);
      inputParams.setTextblockstartpattern(textBlockStartPattern);
      inputParams.setUseblock(useBlock);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().modPolicyRule(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3750", "Failed modPolicyRule"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * Sends the rule id and the boolean expression text unchanged; the expression is neither parsed
    * nor checked here, and the first row of the reply is returned as a map.
    */
   protected static Map<String, String> setPolicyRuleLogic(NAWSSession session, int ruleId,
         String boolExpr) throws NAException {

      SetPolicyRuleLogicInputParms inputParams = new SetPolicyRuleLogicInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setRuleid(ruleId);
      inputParams.setBoolexpr(boolExpr);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().setPolicyRuleLogic(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3751", "Failed setPolicyRuleLogic"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * The two Boolean options go through NAWSHelper.HPSAtoNAWS.toNAWSBoolean rather than being set
    * directly, so their null handling and wire form come from that helper; the int ruleId is
    * always sent.
    */
   protected static Map<String, String> createRuleCondition(NAWSSession session,
         String dataModel, String label, String operand, int ruleId, String operator,
         Boolean exactOrder, Boolean regex, String exceptOperand) throws NAException {

      CreateRuleConditionInputParms inputParams = new CreateRuleConditionInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setDatamodel(dataModel);
      inputParams.setExactorder(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(exactOrder));
      inputParams.setExceptoperand(exceptOperand);
      inputParams.setLabel(label);
      inputParams.setOperand(operand);
      inputParams.setOperator(operator);
      inputParams.setRegex(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(regex));
      inputParams.setRuleid(ruleId);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().createRuleCondition(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3752", "Failed createRuleCondition"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * Addressed by the primitive rcId; neither label nor data model is sent. Unlike
    * createRuleCondition it returns nothing and checks the reply with both flags false.
    */
   protected static void modRuleCondition(NAWSSession session, int rcId,
         String operand, String operator, Boolean exactOrder, Boolean regex,
         String exceptOperand) throws NAException {

      ModRuleConditionInputParms inputParams = new ModRuleConditionInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setRcid(rcId);
      inputParams.setExactorder(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(exactOrder));
      inputParams.setExceptoperand(exceptOperand);
      inputParams.setOperand(operand);
      inputParams.setOperator(operator);
      inputParams.setRegex(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(regex));

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().modRuleCondition(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3753", "Failed modRuleCondition"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, false);
   }

   /**
    * deletePolicy, deletePolicyRule and deleteRuleCondition each send one primitive id, expect
    * status 200 and return nothing; a zero id is sent as is.
    */
   protected static void deletePolicy(NAWSSession session, int policyId) throws NAException {

      DeletePolicyInputParms inputParams = new DeletePolicyInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setPolicyid(policyId);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().deletePolicy(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3754", "Failed deletePolicy"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   protected static void deletePolicyRule(NAWSSession session, int ruleId) throws NAException {

      DeletePolicyRuleInputParms inputParams = new DeletePolicyRuleInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setRuleid(ruleId);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().deletePolicyRule(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3755", "Failed deletePolicyRule"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   protected static void deleteRuleCondition(NAWSSession session, int rcId) throws NAException {

      DeleteRuleConditionInputParms inputParams = new DeleteRuleConditionInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setRcid(rcId);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().deleteRuleCondition(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3756", "Failed deleteRuleCondition"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   /**
    * Returns null when the reply holds no rows, otherwise only the first row as a string map;
    * showPolicyRule, showRuleCondition, showTask and showGroup follow the same rule.
    */
   protected static Map<String, String> showPolicy(NAWSSession session, int id) throws NAException {

      ShowPolicyInputParms inputParams = new ShowPolicyInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setId(id);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().showPolicy(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3757", "Failed showPolicy"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return ret.getResultSet().getRow().isEmpty() ? null : NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * Same shape as showPolicy, for a policy rule id: null on an empty reply, else the first row as
    * a map.
    */
   protected static Map<String, String> showPolicyRule(NAWSSession session, int id) throws NAException {

      ShowPolicyRuleInputParms inputParams = new ShowPolicyRuleInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setId(id);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().showPolicyRule(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3758", "Failed showPolicyRule"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return ret.getResultSet().getRow().isEmpty() ? null : NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * Lists the policies for a device as id strings, one per row of the result set, built by toList
    * with the getter below.
    */
   protected static List<String> listPolicyId(NAWSSession session, int deviceId) throws NAException {

      ListPolicyIdInputParms inputParams = new ListPolicyIdInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setDeviceid(deviceId);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().listPolicyId(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3759", "Failed listPolicyId"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return NAWSHelper.NAWStoHPSA.toList(ret.getResultSet(), new NAWSHelper.NAWStoHPSA.RowGetter<String>() {

         @Override
         public String get(Row row) {
            // String.valueOf turns each row's id into text, so an id of 42 becomes the string 42;
            // a null row maps to a null entry rather than being skipped.
            return row == null ? null : String.valueOf(row.getId());
         }
      });
   }

   protected static List<String> listPolicyRule(
         NAWSSession session, int policyId) throws NAException {

      ListPolicyRuleInputParms inputParams = new ListPolicyRuleInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setPolicyid(policyId);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().listPolicyRule(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3760", "Failed listPolicyRule"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return NAWSHelper.NAWStoHPSA.toList(ret.getResultSet(), new NAWSHelper.NAWStoHPSA.RowGetter<String>() {

         @Override
         public String get(Row row) {
            // Uses each row's getConfigRuleID value instead of the plain getId used by
            // listPolicyId.
            return row == null ? null : String.valueOf(row.getConfigRuleID());
         }
      });
   }

   protected static List<String> listRuleCondition(
         NAWSSession session, int ruleId) throws NAException {

      ListRuleConditionInputParms inputParams = new ListRuleConditionInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setRuleid(ruleId);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().listRuleCondition(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3761", "Failed listRuleCondition"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return NAWSHelper.NAWStoHPSA.toList(ret.getResultSet(), new NAWSHelper.NAWStoHPSA.RowGetter<String>() {

         @Override
         public String get(Row row) {
            // Takes getRuleConditionID from each row; as in the other list getters, a null row
            // gives a null entry.
            return row == null ? null : String.valueOf(row.getRuleConditionID());
         }
      });
   }

   /**
    * Same null-or-first-row result as showPolicy, for a rule condition id.
    */
   protected static Map<String, String> showRuleCondition(
         NAWSSession session, int id) throws NAException {

      ShowRuleConditionInputParms inputParams = new ShowRuleConditionInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setId(id);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().showRuleCondition(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3762", "Failed showRuleCondition"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return ret.getResultSet().getRow().isEmpty() ? null : NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   // MISC.

   protected static String showConfig(NAWSSession session, int id, Boolean mask) throws NAException {

      ShowConfigInputParms inputParams = new ShowConfigInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setId(id);
      // The mask option is converted by toNAWSFlag, the helper also used for sync and nowait, not
      // by toNAWSBoolean.
      inputParams.setMask(NAWSHelper.HPSAtoNAWS.toNAWSFlag(mask));

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().showConfig(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3763", "Failed showConfig"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // Unlike the other operations, the status is matched against STATUS_TRANSLATIONS, the table
      // at the end of the class pairing the OK pattern with null and the device-not-found message
      // with a NADeviceNotFoundException; the reply's text is then returned.
      NAWSHelper.NAWStoHPSA.checkResult(ret, STATUS_TRANSLATIONS, true, false, false);
      return ret.getText();
   }

   /**
    * Returns the reply as plain text from getText, not from the result set, after the usual 200
    * check.
    */
   protected static String showDiagnostic(NAWSSession session, int id) throws NAException {

      ShowDiagnosticInputParms inputParams = new ShowDiagnosticInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setId(id);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().showDiagnostic(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3764", "Failed showDiagnostic"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
      return ret.getText();
   }

   protected static String getSnapshot(NAWSSession session, String customValues,
         String ip, String sessionLog, String duration, Integer retryCount, Boolean sync,
         String start, Integer priority, Integer retryInterval, String customName,
         String customValue, String group, String comment, String customNames, String rep)
         throws NAException {

      GetSnapshotInputParms inputParams = new GetSnapshotInputParms();
      // Every argument except sync is passed through unchanged; sync is converted by toNAWSFlag
      // and also decides what the method returns.
      inputParams.setSessionid(session.getSessionId());
      inputParams.setComment(comment);
      inputParams.setCustomname(customName);
      inputParams.setCustomnames(customNames);
      inputParams.setCustomvalue(customValue);
      inputParams.setCustomvalues(customValues);
      inputParams.setDuration(duration);
      inputParams.setGroup(group);
      inputParams.setIp(ip);
      inputParams.setPriority(priority);
      inputParams.setRep(rep);
      inputParams.setRetrycount(retryCount);
      inputParams.setRetryinterval(retryInterval);
      inputParams.setSessionlog(sessionLog);
      inputParams.setStart(start);
      inputParams.setSync(NAWSHelper.HPSAtoNAWS.toNAWSFlag(sync));

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().getSnapshot(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3765", "Failed getSnapshot"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // Only Boolean.TRUE yields the reply text; false and null both take the other branch, where
      // checkResult runs again with ASYNCH_SNAPSHOT_TASK_ID_PATTERN and entry 1 of the array it
      // returns is handed back as the task id.
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
      // If synched snapshot, get result node and content.
      // Else, get taskid returned
      return Boolean.TRUE.equals(sync) ? ret.getText()
            : NAWSHelper.NAWStoHPSA.checkResult(NAWSHelper.NAWStoHPSA.ASYNCH_SNAPSHOT_TASK_ID_PATTERN, ret)[1];
   }

   /**
    * Expects status 221, the only operation here with that code; the result is null or the first
    * row as a map, like showPolicy.
    */
   protected static Map<String, String> showTask(NAWSSession session, int id) throws NAException {

      ShowTaskInputParms inputParams = new ShowTaskInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setId(id);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().showTask(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3766", "Failed showTask"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "221", false, true);
      return ret.getResultSet().getRow().isEmpty() ? null : NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * Both id and name are wrapper types sent as given; this method requires neither of them, so
    * either may be null.
    */
   protected static Map<String, String> showGroup(NAWSSession session, Integer id,
         String name) throws NAException {

      ShowGroupInputParms inputParams = new ShowGroupInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setId(id);
      inputParams.setName(name);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().showGroup(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3767", "Failed showGroup"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return ret.getResultSet().getRow().isEmpty() ? null : NAWSHelper.NAWStoHPSA.toMap(ret.getResultSet().getRow().get(0));
   }

   /**
    * Filters by id, ip, start and end, all optional; each returned row contributes its getId value
    * as a string.
    */
   protected static List<String> listConfigId(NAWSSession session, String end, Integer id,
         String ip, String start) throws NAException {

      ListConfigIdInputParms inputParams = new ListConfigIdInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setEnd(end);
      inputParams.setId(id);
      inputParams.setIp(ip);
      inputParams.setStart(start);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().listConfigId(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3768", "Failed listConfigId"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", false, true);
      return NAWSHelper.NAWStoHPSA.toList(ret.getResultSet(), new NAWSHelper.NAWStoHPSA.RowGetter<String>() {

         @Override
         public String get(Row row) {
            return row == null ? null : String.valueOf(row.getId());
         }
      });
   }

   protected static List<Map<String, String>> listDevice(NAWSSession session,
         Integer startId, String model, String host, String pollExcluded,
         String vendor, String ids, String type, String vtpDomain, String ip,
         Integer limitCount, String software, String partition, String realm,
         String family, Integer hierarchy, String group, String disabled)
         throws NAException {

      // All filters are optional wrapper types passed unchanged, including the Integer values
      // startId, limitCount and hierarchy; none is checked here.
      ListDeviceInputParms inputParams = new ListDeviceInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setDisabled(disabled);
      inputParams.setFamily(family);
      inputParams.setGroup(group);
      inputParams.setHierarchy(hierarchy);
      inputParams.setHost(host);
      inputParams.setIds(ids);
      inputParams.setIp(ip);
      inputParams.setLimitcount(limitCount);
      inputParams.setModel(model);
      inputParams.setPartition(partition);
      inputParams.setPollexcluded(pollExcluded);
      inputParams.setRealm(realm);
      inputParams.setSoftware(software);
      inputParams.setStartid(startId);
      inputParams.setType(type);
      inputParams.setVendor(vendor);
      inputParams.setVtpdomain(vtpDomain);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().listDevice(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3769", "Failed listDevice"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // Expects status 501 rather than 200, as does listDeviceId; the whole result set is then
      // converted by the one-argument toList, giving one string map per row.
      NAWSHelper.NAWStoHPSA.checkResult(ret, "501", false, true);
      return NAWSHelper.NAWStoHPSA.toList(ret.getResultSet());
   }

   protected static List<String> listDeviceId(NAWSSession session, String model,
         String host, String pollExcluded, String vendor, Integer viewableBy,
         String type, String ip, Integer id, String software, String realm,
         String family, Integer hierarchy, String group, String disabled)
         throws NAException {

      ListDeviceIdInputParms inputParams = new ListDeviceIdInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setDisabled(disabled);
      inputParams.setFamily(family);
      inputParams.setGroup(group);
      inputParams.setHierarchy(hierarchy);
      inputParams.setHost(host);
      inputParams.setId(id);
      inputParams.setIp(ip);
      inputParams.setModel(model);
      inputParams.setPollexcluded(pollExcluded);
      inputParams.setRealm(realm);
      inputParams.setSoftware(software);
      inputParams.setType(type);
      inputParams.setVendor(vendor);
      inputParams.setViewableBy(viewableBy);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().listDeviceId(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3770", "Failed listDeviceId"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "501", false, true);
      // Rows are reduced to their getId values as strings, exactly as in listPolicyId and
      // listConfigId.
      return NAWSHelper.NAWStoHPSA.toList(ret.getResultSet(), new NAWSHelper.NAWStoHPSA.RowGetter<String>() {

         @Override
         public String get(Row row) {
            return row == null ? null : String.valueOf(row.getId());
         }
      });
   }

   /**
    * Counterpart of addDeviceToGroup: the device by IP string and the group string, expecting
    * status 200 and returning nothing.
    */
   protected static void delDeviceFromGroup(NAWSSession session, String ip, String group) throws NAException {

      DelDeviceFromGroupInputParms inputParams = new DelDeviceFromGroupInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setIp(ip);
      inputParams.setGroup(group);

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().delDeviceFromGroup(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3771", "Failed delDeviceFromGroup"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
   }

   protected static String runAdvancedScript(NAWSSession session, String name,
         String parameters, String group, String comment, String ip, Boolean nowait,
         Boolean postSnapshot, Boolean preSnapshot, Integer priority, String rep,
         String start, Boolean sync, Map<?, ?> variables) throws NAException {

      // variables is an untyped map handed to toNAWSVariables for conversion; nowait and sync go
      // through toNAWSFlag, while the pre and post snapshot options go through toNAWSBoolean.
      RunAdvancedScriptInputParms inputParams = new RunAdvancedScriptInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setName(name);
      inputParams.setParameters(parameters);
      inputParams.setGroup(group);
      inputParams.setComment(comment);
      inputParams.setIp(ip);
      inputParams.setNowait(NAWSHelper.HPSAtoNAWS.toNAWSFlag(nowait));
      inputParams.setPostsnapshot(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(postSnapshot));
      inputParams.setPresnapshot(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(preSnapshot));
      inputParams.setPriority(priority);
      inputParams.setRep(rep);
      inputParams.setStart(start);
      inputParams.setSync(NAWSHelper.HPSAtoNAWS.toNAWSFlag(sync));
      inputParams.setVariables(NAWSHelper.HPSAtoNAWS.toNAWSVariables(variables));

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().runAdvancedScript(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3772", "Failed runAdvancedScript"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      // Same return rule as getSnapshot, but the task id branch parses the reply with
      // ASYNCH_SCRIPT_TASK_ID_PATTERN; runCommandScript and runScript use that same pattern.
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
      // If synched script, get result node and content.
      // Else, get taskid returned
      return Boolean.TRUE.equals(sync) ? ret.getText()
            : NAWSHelper.NAWStoHPSA.checkResult(NAWSHelper.NAWStoHPSA.ASYNCH_SCRIPT_TASK_ID_PATTERN, ret)[1];
   }

   protected static String runCommandScript(NAWSSession session, String name,
         Boolean lineByLine, String group, String comment, String ip, Boolean nowait,
         Boolean postSnapshot, Boolean preSnapshot, Integer priority, String rep,
         String start, Boolean sync, Map<?, ?> variables) throws NAException {

      RunCommandScriptInputParms inputParams = new RunCommandScriptInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setName(name);
      // lineByLine is converted with toNAWSFlag; apart from it, the inputs match
      // runAdvancedScript, which sends parameters instead.
      inputParams.setLinebyline(NAWSHelper.HPSAtoNAWS.toNAWSFlag(lineByLine));
      inputParams.setGroup(group);
      inputParams.setComment(comment);
      inputParams.setIp(ip);
      inputParams.setNowait(NAWSHelper.HPSAtoNAWS.toNAWSFlag(nowait));
      inputParams.setPostsnapshot(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(postSnapshot));
      inputParams.setPresnapshot(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(preSnapshot));
      inputParams.setPriority(priority);
      inputParams.setRep(rep);
      inputParams.setStart(start);
      inputParams.setSync(NAWSHelper.HPSAtoNAWS.toNAWSFlag(sync));
      inputParams.setVariables(NAWSHelper.HPSAtoNAWS.toNAWSVariables(variables));

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().runCommandScript(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3773", "Failed runCommandScript"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
      // If synched script, get result node and content.
      // Else, get taskid returned
      return Boolean.TRUE.equals(sync) ? ret.getText()
            : NAWSHelper.NAWStoHPSA.checkResult(NAWSHelper.NAWStoHPSA.ASYNCH_SCRIPT_TASK_ID_PATTERN, ret)[1];
   }

   protected static String runScript(NAWSSession session, String script, String mode,
         Boolean disableSessionLogging, String group, String comment, String ip,
         Boolean nowait, Boolean postSnapshot, Boolean preSnapshot, Integer priority,
         String rep, String start, Boolean sync) throws NAException {

      // Sends the script text itself together with a mode and a session logging option, and takes
      // no variables map, unlike the other two run methods.
      RunScriptInputParms inputParams = new RunScriptInputParms();
      inputParams.setSessionid(session.getSessionId());
      inputParams.setScript(script);
      inputParams.setMode(mode);
      inputParams.setDisablesessionlogging(NAWSHelper.HPSAtoNAWS.toNAWSFlag(disableSessionLogging));
      inputParams.setGroup(group);
      inputParams.setComment(comment);
      inputParams.setIp(ip);
      inputParams.setNowait(NAWSHelper.HPSAtoNAWS.toNAWSFlag(nowait));
      inputParams.setPostsnapshot(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(postSnapshot));
      inputParams.setPresnapshot(NAWSHelper.HPSAtoNAWS.toNAWSBoolean(preSnapshot));
      inputParams.setPriority(priority);
      inputParams.setRep(rep);
      inputParams.setStart(start);
      inputParams.setSync(NAWSHelper.HPSAtoNAWS.toNAWSFlag(sync));

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3738", "Trying: {0}."), NAWSHelper.Log.toStringInputParams(inputParams))
      );
      Result ret;
      try {
         ret = session.getEndPoint().runScript(inputParams, requestHeader);

      } catch (NasFaultMessage e) {
         session.getLogger().error(MessageFormat.format("Error calling: {0}:\n{1}", NAWSHelper.Log.toStringInputParams(inputParams),
               e.getMessage() + "\n" + Arrays.toString(e.getStackTrace())));
         throw new NAException(MsgHandler.getString("3774", "Failed runScript"), e);
      }

      session.getLogger().debug(
            MessageFormat.format(MsgHandler.getString("3736", "Received: {0}"), NAWSHelper.Log.toString(ret))
      );
      NAWSHelper.NAWStoHPSA.checkResult(ret, "200", true, false);
      // If synched script, get result node and content.
      // Else, get taskid returned
      return Boolean.TRUE.equals(sync) ? ret.getText()
            : NAWSHelper.NAWStoHPSA.checkResult(NAWSHelper.NAWStoHPSA.ASYNCH_SCRIPT_TASK_ID_PATTERN, ret)[1];
   }

   /** 200 OK - status returned on a successful operation. */
   private static final Pattern STATUS_OK = Pattern.compile("200", Pattern.LITERAL);

   /**
    * Status text returned when the requested device cannot be found.
    */
   private static final Pattern STATUS_DEVICE_NOT_FOUND = Pattern
         .compile("GEN_FAILURE: The device data you requested can not be found. It may have been deleted.",
               Pattern.LITERAL);

   /** Status patterns and the error each one is translated to. */
   private static final Map<Pattern, NAUnexpectedResult> STATUS_TRANSLATIONS = new java.util.HashMap<Pattern, NAUnexpectedResult>();

   static {
      // Regular results
      STATUS_TRANSLATIONS.put(STATUS_OK, null);
      // Keys are Pattern objects, and Pattern does not override equals or hashCode, so this map
      // matches keys by identity and a newly compiled equal pattern finds nothing; both patterns
      // use Pattern.LITERAL, so the colon and periods in the message match only themselves. The
      // exception value is one instance created at class load and shared by every lookup.
      STATUS_TRANSLATIONS.put(STATUS_DEVICE_NOT_FOUND, new NADeviceNotFoundException(null));
   }

}
