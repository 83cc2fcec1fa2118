/*
 * Connects workflow requests to the NNMi web services, configured with a host, credentials,
 * protocol, port and trust store. init and reconfigure fill and validate the connection fields
 * from a parameter map, applying defaults where allowed. Each request, whether from the public
 * executeRequest or from a queued work item, goes through processValidateAndExecuteNNMRequest.
 * That method sets the trust store, checks the bean type and operation pair with a two-level
 * switch, builds a JAX-WS port for that bean from a WSDL URL and makes one web-service call.
 * Failures come back as NNMException, and the work-item path hands the result or error to
 * notifyResult.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.AbstractExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.GenericRequestWorkItem;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;
import com.hp.ov.nms.sdk.iface.InterfaceBeanService;
import com.hp.ov.nms.sdk.iface.NmsInterface;
import com.hp.ov.nms.sdk.inventory.CustomAttributeArray;
import com.hp.ov.nms.sdk.ipaddress.IPAddressBeanService;
import com.hp.ov.nms.sdk.ipaddress.NmsIPAddress;
import com.hp.ov.nms.sdk.ipsubnet.IPSubnetBeanService;
import com.hp.ov.nms.sdk.ipsubnet.NmsIPSubnet;
import com.hp.ov.nms.sdk.l2connection.L2ConnectionBeanService;
import com.hp.ov.nms.sdk.l2connection.NmsL2Connection;
import com.hp.ov.nms.sdk.node.NmsNode;
import com.hp.ov.nms.sdk.node.NodeBeanService;
import com.hp.ov.nms.sdk.phys.CardBeanService;
import com.hp.ov.nms.sdk.phys.NmsCard;
import com.hp.ov.nms.sdk.phys.NmsPort;
import com.hp.ov.nms.sdk.phys.PortBeanService;
import com.hp.ov.nms.sdk.snmp.NmsSnmp;
import com.hp.ov.nms.sdk.snmp.SnmpBeanService;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import net.java.dev.jaxb.array.StringArray;

public class NNMRequestModule extends AbstractExternalRequestModule {

    private static final long serialVersionUID = -8439306242441903616L;

    /**
     * These keys are looked up in the reconfigure parameter map, and the same strings name the
     * parameter in config error messages.
     */
    private static final String NNM_USERNAME = "nnm_username";
    private static final String NNM_PASSWORD = "nnm_password";
    private static final String NNM_PASS_IS_ENCRYPTED = "nnm_pass_is_encrypted";
    private static final String NNM_HOSTNAME = "nnm_hostname";
    private static final String NNM_PROTOCOL = "nnm_protocol";
    private static final String NNM_PORT = "nnm_port";
    private static final String NNM_KEYSTORE = "nnm_keystore";
    private static final String NNM_KEYSTORE_PASS = "nnm_keystore_pass";

    /**
     * toString is lowercased so that String.valueOf(nnm_protocol) can be passed straight into a
     * java.net.URL as the scheme, for example "https".
     */
    private enum Protocol {
        HTTP {
            @Override
            public String toString() {
                return super.toString().toLowerCase();
            }
        },
        HTTPS {
            @Override
            public String toString() {
                return super.toString().toLowerCase();
            }
        };

        /**
         * Supplies the port whenever none is configured: HTTP gives "80" and HTTPS gives "443".
         * The value is returned as a String so it can go through setNnm_port, which parses it.
         */
        public String getDefaultPort() {
            switch (this) {
                case HTTP:
                    return "80";
                case HTTPS:
                    return "443";
                default:
                    return "NOT_DEFINED";
            }
        }
    }

    /**
     * Factory for the localized exceptions this module throws. Each message is looked up by key
     * through MsgHandler, with the English text as fallback, and its arguments are filled in with
     * MessageFormat.
     */
    static class ExceptionHandler {

        public static WFConfigException createGenericConfigException(String incorrectParameterValue, String parameterName,
                                                                     Exception e) {
            return new WFConfigException(
                    MessageFormat.format(MsgHandler.getString("3113", "\"{0}\" is not a valid value for parameter {1}"),
                            incorrectParameterValue, parameterName), e);
        }

        /**
         * Walks the cause chain down to the deepest cause, stopping if a cause points to itself,
         * and puts that cause's message into the text. The original throwable is kept as the
         * cause. For example, a WebServiceException caused by a ConnectException "Connection
         * refused" during "getNodes()" produces a message naming getNodes() and "Connection
         * refused".
         */
        public static NNMException createGenericWSCallNNMException(Throwable e, String callName) {
            Throwable root = e;
            while (root.getCause() != null && root.getCause() != root)
                root = root.getCause();

            return new NNMException(
                    MessageFormat.format(MsgHandler.getString("3114", "Exception in NNMi-WS \"{0}\" call: \"{1}\""), callName,
                            root.getMessage()), e);
        }

        public static WFConfigException createMandatoryParameterException(String parameterName) {
            return new WFConfigException(
                    MessageFormat.format(MsgHandler.getString("3115", "\"{0}\" is a mandatory parameter"), parameterName));
        }

        /**
         * Used both when the request is not an NNMAbstractRequest at all and when it is the wrong
         * concrete subclass for the chosen operation.
         */
        public static NNMException createRequestObjectTypeMismatchException(String exceptedClassName, String givenClassName) {
            return new NNMException(MessageFormat.format(
                    MsgHandler.getString("3116",
                            "Parameter validation: Request object type mismatch. Should be \"{0}\" but is \"{1}\""),
                    exceptedClassName, givenClassName));
        }

        /**
         * Also reached with a null bean type. MessageFormat renders a null argument as the text
         * "null".
         */
        public static NNMException createUnsupportedBeanTypeException(NNMAbstractRequest.BeanType beanType) {
            return new NNMException(MessageFormat.format(
                    MsgHandler.getString("3117", "Parameter validation: Unsupported Bean Type \"{0}\""), beanType));
        }

        public static NNMException createUnsupportedOperationException(NNMAbstractRequest.OperationName operationName,
                                                                      NNMAbstractRequest.BeanType beanType) {
            return new NNMException(
                    MessageFormat.format(
                            MsgHandler.getString("3118",
                                    "Parameter validation: Unsupported Operation \"{0}\" for given Bean Type \"{1}\""),
                            operationName, beanType));
        }
    }

    /**
     * Defaults used by init and reconfigure when the matching parameter is absent.
     */
    private static final Protocol NNM_DEFAULT_PROTOCOL = Protocol.HTTP;
    private static final String NNM_DEFAULT_KEYSTORE_PASS = "changeit";

    /**
     * Builds the path from the MWFM_ETC system property, for example "/opt/etc" becomes
     * "/opt/etc/config/mwfmSSL.keystore" on Unix. If the property is unset, string concatenation
     * starts the path with "null".
     */
    private static String getDefaultKeystore() {
        return System.getProperty("MWFM_ETC") + File.separatorChar + "config" + File.separator + "mwfmSSL.keystore";
    }

    /**
     * Connection state read by every web-service call. It is written only by init, reconfigure and
     * the setters, so a change takes effect on the next request because URLs and credentials are
     * rebuilt per call.
     */
    private String nnm_username;
    private String nnm_password;
    private boolean nnm_pass_is_encrypted;
    private String nnm_hostname;
    private Protocol nnm_protocol;
    private Integer nnm_port;
    private String nnm_keystore;
    private String nnm_keystore_pass;

    // the public API for the NNMRequestModule
    public NNMResponse executeRequest(NNMAbstractRequest nnmRequest) throws NNMException {
        // The parameter type already guarantees an NNMAbstractRequest, so here only the bean and
        // operation checks and the subclass checks can reject the request.
        return processValidateAndExecuteNNMRequest(nnmRequest);
    }

    /**
     * Username, password and hostname are required. Protocol, port, keystore and keystore password
     * fall back to defaults. The password is decrypted when the encrypted flag is set.
     */
    @Override
    public void init(HashMap initData) throws WFException, WFConfigException {

        super.init(initData);

        // These checks run after super.init, so they see whatever values the fields hold at that
        // point. Any of the three still null aborts initialisation.
        if (nnm_username == null)
            throw ExceptionHandler.createMandatoryParameterException(NNM_USERNAME);
        if (nnm_password == null)
            throw ExceptionHandler.createMandatoryParameterException(NNM_PASSWORD);
        if (nnm_hostname == null)
            throw ExceptionHandler.createMandatoryParameterException(NNM_HOSTNAME);

        // Decryption replaces nnm_password in place. From here on the field holds the value sent
        // as the HTTP password.
        if (nnm_pass_is_encrypted) {
            tryToDecryptPassword();
        }

        // The protocol default must be settled before the port default, because the port falls
        // back to the protocol's default port: HTTPS with no port gives 443.
        if (nnm_protocol == null)
            nnm_protocol = NNM_DEFAULT_PROTOCOL;
        if (nnm_port == null)
            setNnm_port(nnm_protocol.getDefaultPort());

        if (nnm_keystore == null)
            nnm_keystore = getDefaultKeystore();
        if (nnm_keystore_pass == null)
            nnm_keystore_pass = NNM_DEFAULT_KEYSTORE_PASS;

    }

    @Override
    public boolean reconfigure(HashMap newParams) throws WFConfigException, WFConnectivityException, WFDBException {
        // Unlike init, every optional parameter missing from newParams is reset to its default
        // rather than keeping its earlier value. For example, a map with nnm_protocol "https" and
        // no nnm_port leaves the port at 443, even if it was 8443 before.
        boolean persisted = super.reconfigure(newParams);

        // Username, hostname and password must be present as keys. A missing key throws at that
        // point, after super.reconfigure has already run.
        if (newParams.containsKey(NNM_USERNAME))
            setNnm_username((String) newParams.get(NNM_USERNAME));
        else
            throw ExceptionHandler.createMandatoryParameterException(NNM_USERNAME);

        if (newParams.containsKey(NNM_HOSTNAME))
            setNnm_hostname((String) newParams.get(NNM_HOSTNAME));
        else
            throw ExceptionHandler.createMandatoryParameterException(NNM_HOSTNAME);

        // The encrypted flag is read before the password so the decision below uses the new flag.
        // An absent flag means the password is taken as plain text.
        if (newParams.containsKey(NNM_PASS_IS_ENCRYPTED))
            setNnm_pass_is_encrypted((String) newParams.get(NNM_PASS_IS_ENCRYPTED));
        else
            nnm_pass_is_encrypted = false;

        if (newParams.containsKey(NNM_PASSWORD))
            setNnm_password((String) newParams.get(NNM_PASSWORD));
        else
            throw ExceptionHandler.createMandatoryParameterException(NNM_PASSWORD);

        if (nnm_pass_is_encrypted) {
            tryToDecryptPassword();
        }

        // The protocol is set before the port for the same reason as in init: the port default
        // depends on it.
        if (newParams.containsKey(NNM_PROTOCOL))
            setNnm_protocol((String) newParams.get(NNM_PROTOCOL));
        else
            nnm_protocol = NNM_DEFAULT_PROTOCOL;

        if (newParams.containsKey(NNM_PORT))
            setNnm_port((String) newParams.get(NNM_PORT));
        else
            setNnm_port(nnm_protocol.getDefaultPort());

        if (newParams.containsKey(NNM_KEYSTORE))
            setNnm_keystore((String) newParams.get(NNM_KEYSTORE));
        else
            nnm_keystore = getDefaultKeystore();

        if (newParams.containsKey(NNM_KEYSTORE_PASS))
            setNnm_keystore_pass((String) newParams.get(NNM_KEYSTORE_PASS));
        else
            nnm_keystore_pass = NNM_DEFAULT_KEYSTORE_PASS;

        // Returns the superclass's result unchanged. The NNM fields themselves are only set on
        // this object.
        return persisted;
    }

    public void setNnm_hostname(String nnm_hostname) {
        this.nnm_hostname = nnm_hostname;
    }

    public void setNnm_keystore(String nnm_keystore) {
        this.nnm_keystore = nnm_keystore;
    }

    public void setNnm_keystore_pass(String nnm_keystore_pass) {
        this.nnm_keystore_pass = nnm_keystore_pass;
    }

    /**
     * Accepts only "true" or "false", in any letter case. For example, "TRUE" sets true, while
     * "yes", an empty or blank string, or null each throw a WFConfigException with no cause.
     */
    public void setNnm_pass_is_encrypted(String nnm_pass_is_encrypted) throws WFConfigException {

        if (nnm_pass_is_encrypted == null || nnm_pass_is_encrypted.trim().length() == 0)
            throw ExceptionHandler.createGenericConfigException(nnm_pass_is_encrypted, NNM_PASS_IS_ENCRYPTED, null);
        else if (nnm_pass_is_encrypted.equalsIgnoreCase("true") || nnm_pass_is_encrypted.equalsIgnoreCase("false"))
            this.nnm_pass_is_encrypted = Boolean.parseBoolean(nnm_pass_is_encrypted);
        else
            throw ExceptionHandler.createGenericConfigException(nnm_pass_is_encrypted, NNM_PASS_IS_ENCRYPTED, null);

    }

    public void setNnm_password(String nnm_password) {
        this.nnm_password = nnm_password;
    }

    /**
     * Any string that Integer.valueOf accepts is stored, for example "8004". A non-numeric value
     * or null raises NumberFormatException, which is wrapped into a WFConfigException naming
     * nnm_port.
     */
    public void setNnm_port(String nnm_port) throws WFConfigException {
        try {
            this.nnm_port = Integer.valueOf(nnm_port);
        } catch (Exception e) {
            throw ExceptionHandler.createGenericConfigException(nnm_port, NNM_PORT, e);
        }
    }

    /**
     * Matching is case-insensitive through toUpperCase: "https" maps to HTTPS. An unknown name
     * such as "ftp" makes valueOf throw, and null throws on toUpperCase. Both are wrapped into a
     * WFConfigException naming nnm_protocol.
     */
    public void setNnm_protocol(String nnm_protocol) throws WFConfigException {
        try {
            this.nnm_protocol = NNMRequestModule.Protocol.valueOf(nnm_protocol.toUpperCase());
        } catch (Exception e) {
            throw ExceptionHandler.createGenericConfigException(nnm_protocol, NNM_PROTOCOL, e);
        }
    }

    public void setNnm_username(String nnm_username) {
        this.nnm_username = nnm_username;
    }

    /**
     * Hook for the NNMi integration-enablement license handling; currently does nothing.
     *
     * @param requestPort
     */
    private void bypassIntegrationEnablementLicense(Object requestPort) {
    }

    /**
     * Shared by all getBeans operations. The caller passes a port already built for one bean type,
     * and the instanceof chain picks the matching get call with the request's filter. The call's
     * item list becomes the NNMResponse.
     */
    private NNMResponse executeGetBeansLogic(Object requestPort, NNMGetBeansRequest request, String operationName)
            throws NNMException {
        Object responseObject = null;

        // The endpoint and credentials must be on the port's request context before any call, or
        // the call would use the WSDL's own address without authentication.
        populatePortRequestContext(requestPort, request.getBeanType());
        bypassIntegrationEnablementLicense(requestPort);
        writeLogDebug2Message(operationName);
        // Everything inside this try, including the unsupported-port NNMException below, is caught
        // by the catch at the end and rewrapped under operationName.
        try {
            if (requestPort instanceof NmsNode) {
                return new NNMResponse(((NmsNode) requestPort).getNodes(request.getFilter()).getItem());
            } else if (requestPort instanceof NmsPort) {
                return new NNMResponse(((NmsPort) requestPort).getPorts(request.getFilter()).getItem());
            } else if (requestPort instanceof NmsCard) {
                return new NNMResponse(((NmsCard) requestPort).getCards(request.getFilter()).getItem());
            } else if (requestPort instanceof NmsInterface) {
                return new NNMResponse(((NmsInterface) requestPort).getInterfaces(request.getFilter()).getItem());
            } else if (requestPort instanceof NmsIPSubnet) {
                return new NNMResponse(((NmsIPSubnet) requestPort).getIPSubnets(request.getFilter()).getItem());
            } else if (requestPort instanceof NmsIPAddress) {
                return new NNMResponse(((NmsIPAddress) requestPort).getIPAddresses(request.getFilter()).getItem());
            } else if (requestPort instanceof NmsL2Connection) {
                return new NNMResponse(((NmsL2Connection) requestPort).getL2Connections(request.getFilter()).getItem());

            }

            // Reached only when the port is none of the seven handled types. Because this
            // exception has no cause, the wrapper below reuses its own message as the root
            // message.
            throw new NNMException(MessageFormat.format(MsgHandler.getString("4107", "Port \"{0}\" not supported by NNMi-WS"),
                    requestPort == null ? null : requestPort.getClass().getName()));
        } catch (Throwable t) {
            throw ExceptionHandler.createGenericWSCallNNMException(t, operationName);
        }
    }

    // Get SNMP Node Config does not have a filter like the others.
    private NNMResponse executeGetSnmpNodeConfigLogic(Object requestPort, NNMGetSnmpNodeConfigRequest request)
            throws NNMException {

        NNMResponse response = null;
        populatePortRequestContext(requestPort, request.getBeanType());
        bypassIntegrationEnablementLicense(requestPort);

        writeLogDebug2Message("getSnmpNodeConfigByIds()");
        try {

            // The host list from the request is copied into the JAXB StringArray type that the
            // SNMP bean call expects.
            StringArray hostUUIDs = new StringArray();
            hostUUIDs.getItem().addAll(request.getListOfHosts());

            // When the port is not an NmsSnmp, no call is made and the method returns null rather
            // than a response.
            if (requestPort instanceof NmsSnmp) {
                response = new NNMResponse(((NmsSnmp) requestPort).getNodeConfigByIds(hostUUIDs).getItem());
            }

        } catch (Throwable t) {
            throw ExceptionHandler.createGenericWSCallNNMException(t, "getSnmpNodeConfigByIds()");
        }

        return response;
    }

    /**
     * Asks NNMi to rediscover the listed hosts. On success the service returns nothing, so an
     * empty NNMResponse is returned. The call is made only when the port is an NmsNode.
     */
    private NNMResponse executeRediscoverHostsLogic(Object requestPort, NNMRediscoverRequest request) throws NNMException {
        Object responseObject = null;

        populatePortRequestContext(requestPort, request.getBeanType());
        bypassIntegrationEnablementLicense(requestPort);
        writeLogDebug2Message("rediscoverHosts()");
        try {
            // Host identifiers are copied into a StringArray, the collection type the node bean
            // port takes.
            StringArray hostUUIDs = new StringArray();
            hostUUIDs.getItem().addAll(request.getHostsToRediscover());

            if (requestPort instanceof NmsNode) {
                ((NmsNode) requestPort).rediscoverHosts(hostUUIDs);
            }
            // no response if operation is successful
            return new NNMResponse();
        } catch (Throwable t) {
            throw ExceptionHandler.createGenericWSCallNNMException(t, "rediscoverHosts()");
        }
    }

    /**
     * Adds or removes custom attributes on the single bean given by request.getBeanId(). The call
     * goes to a node or an interface port depending on which port the caller built.
     */
    private NNMResponse executeUpdateCustomAttributesLogic(Object requestPort, NNMCustomAttributesRequest request)
            throws NNMException {

        Object responseObject = null;

        populatePortRequestContext(requestPort, request.getBeanType());
        bypassIntegrationEnablementLicense(requestPort);

        writeLogDebug2Message("updateCustomAttributes()");
        try {

            // ADD sends the full attribute objects, while REMOVE sends only attribute names, so
            // the two branches read different fields of the request.
            if (request.getAction() == NNMCustomAttributesRequest.Action.ADD) {

                CustomAttributeArray newCA = new CustomAttributeArray();
                newCA.getItem().addAll(request.getCustomAttributes());

                if (requestPort instanceof NmsNode) {
                    ((NmsNode) requestPort).addCustomAttributes(request.getBeanId(), newCA);

                } else if (requestPort instanceof NmsInterface) {
                    ((NmsInterface) requestPort).addCustomAttributes(request.getBeanId(), newCA);
                }

            } else if (request.getAction() == NNMCustomAttributesRequest.Action.REMOVE) {

                StringArray removeCA = new StringArray();
                removeCA.getItem().addAll(request.getCustomAttributesNames());

                if (requestPort instanceof NmsNode) {
                    ((NmsNode) requestPort).removeCustomAttributes(request.getBeanId(), removeCA);

                } else if (requestPort instanceof NmsInterface) {
                    ((NmsInterface) requestPort).removeCustomAttributes(request.getBeanId(), removeCA);
                }

            } else {
                // Any other action, including null, lands here. The catch below wraps this
                // exception again under "updateCustomAttributes()".
                throw new NNMException(
                        MessageFormat.format(
                                MsgHandler.getString("3119", "Action \"{0}\" not supported in \"{1}\" NNMi-WS operation"),
                                request.getAction(), "updateCustomAttributes()"));
            }

            // no response if operation is successful
            return new NNMResponse();
        } catch (Throwable t) {
            throw ExceptionHandler.createGenericWSCallNNMException(t, "updateCustomAttributes()");
        }
    }

    /**
     * Each getter below builds a fresh JAX-WS service from the WSDL URL for every request. The
     * namespace is fixed per SDK package and the service's local name comes from the bean type.
     */
    private NNMResponse getInterfaces(NNMGetBeansRequest request) throws NNMException {

        return executeGetBeansLogic(new InterfaceBeanService(buildPortWSDLLocation(request), new QName(
                "http://iface.sdk.nms.ov.hp.com/", request.getBeanType().getWSServiceName())).getInterfaceBeanPort(), request,
                "getInterfaces()");
    }

    private NNMResponse getIPAddresses(NNMGetBeansRequest request) throws NNMException {

        return executeGetBeansLogic(
                new IPAddressBeanService(buildPortWSDLLocation(request), new QName("http://ipaddress.sdk.nms.ov.hp.com/",
                        request.getBeanType().getWSServiceName())).getIPAddressBeanPort(), request, "getIPAddresses()");
    }

    private NNMResponse getIPSubnets(NNMGetBeansRequest request) throws NNMException {

        return executeGetBeansLogic(new IPSubnetBeanService(buildPortWSDLLocation(request), new QName(
                "http://ipsubnet.sdk.nms.ov.hp.com/", request.getBeanType().getWSServiceName())).getIPSubnetBeanPort(),
                request, "getIPSubnets()");
    }

    private NNMResponse getL2Connections(NNMGetBeansRequest request) throws NNMException {

        return executeGetBeansLogic(
                new L2ConnectionBeanService(buildPortWSDLLocation(request), new QName(
                        "http://l2connection.sdk.nms.ov.hp.com/", request.getBeanType().getWSServiceName()))
                        .getL2ConnectionBeanPort(), request, "getL2Connections()");
    }

    private NNMResponse getNodes(NNMGetBeansRequest request) throws NNMException {

        return executeGetBeansLogic(new NodeBeanService(buildPortWSDLLocation(request), new QName(
                "http://node.sdk.nms.ov.hp.com/", request.getBeanType().getWSServiceName())).getNodeBeanPort(), request,
                "getNodes()");
    }

    private NNMResponse getPorts(NNMGetBeansRequest request) throws NNMException {

        // Ports and cards share the phys namespace and differ only in the service name supplied by
        // the bean type.
        return executeGetBeansLogic(new PortBeanService(buildPortWSDLLocation(request), new QName(
                "http://phys.sdk.nms.ov.hp.com/", request.getBeanType().getWSServiceName())).getPortBeanPort(), request,
                "getPorts()");
    }

    private NNMResponse getCards(NNMGetBeansRequest request) throws NNMException {

        return executeGetBeansLogic(new CardBeanService(buildPortWSDLLocation(request), new QName(
                "http://phys.sdk.nms.ov.hp.com/", request.getBeanType().getWSServiceName())).getCardBeanPort(), request,
                "getCards()");
    }

    /**
     * SNMP node config takes a list of host identifiers instead of a filter, so it uses its own
     * execute method rather than executeGetBeansLogic.
     */
    private NNMResponse getSnmpNodeConfig(NNMGetSnmpNodeConfigRequest request) throws NNMException {

        return executeGetSnmpNodeConfigLogic(
                new SnmpBeanService(buildPortWSDLLocation(request), new QName("http://snmp.sdk.nms.ov.hp.com/",
                        request.getBeanType().getWSServiceName())).getSnmpBeanPort(), request);
    }

    private URL buildPortWSDLLocation(NNMAbstractRequest request) throws NNMException {
        return buildPortWSDLLocation(request.getBeanType());
    }

    private URL buildPortWSDLLocation(NNMAbstractRequest.BeanType beanType) throws NNMException {
        try {
            return new URL(String.valueOf(nnm_protocol), nnm_hostname, nnm_port, String.format("/%1$s/%2$s?wsdl",
                    beanType.getWSURLServicePart(), beanType.getWSURLBeanPart()));
        } catch (MalformedURLException e) {
            throw new NNMException(
                    MessageFormat.format(MsgHandler.getString("3783", "Exception in NNMi-WS \"{0}\"."), e.getMessage()), e);
        }
    }

    /**
     * Casting to BindingProvider is how JAX-WS exposes per-port settings. The fields are read on
     * every call, so a reconfigure applies to the next request.
     */
    private void populatePortRequestContext(Object requestPort, NNMAbstractRequest.BeanType beanType) throws NNMException {
        Map<String, Object> requestContext = ((BindingProvider) requestPort).getRequestContext();
        // The endpoint address is the same URL used to load the WSDL, including its "?wsdl" query.
        requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, buildPortWSDLLocation(beanType).toExternalForm());
        // The JAX-WS username and password properties supply HTTP basic authentication credentials
        // for the call.
        requestContext.put(BindingProvider.USERNAME_PROPERTY, nnm_username);
        requestContext.put(BindingProvider.PASSWORD_PROPERTY, nnm_password);
    }

    /**
     * Validates the request and sends it to exactly one operation method, or throws NNMException.
     * The supported pairs are: node with getBeans, update attributes or rediscover; interface with
     * getBeans or update attributes; port, card, IP subnet, L2 connection and IP address with
     * getBeans only; SNMP with the node-config operation only.
     */
    private NNMResponse processValidateAndExecuteNNMRequest(Object requestObject) throws NNMException {
        // trust store used for HTTPS connections to NNMi
        System.setProperty("javax.net.ssl.trustStore", nnm_keystore);
        // These are JVM-wide system properties, set on every request before any connection is
        // opened, so they are shared with all other code in the same JVM.
        System.setProperty("javax.net.ssl.trustStorePassword", nnm_keystore_pass);

        if (!(requestObject instanceof NNMAbstractRequest))
            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMAbstractRequest.class.getCanonicalName(),
                    requestObject.getClass().getCanonicalName());

        NNMAbstractRequest request = (NNMAbstractRequest) requestObject;
        NNMAbstractRequest.BeanType beanType = request.getBeanType();
        NNMAbstractRequest.OperationName operationName = request.getOperationName();

        // The null checks must come before the switches, because switching on a null enum throws
        // NullPointerException rather than a descriptive NNMException.
        if (beanType == null)
            throw ExceptionHandler.createUnsupportedBeanTypeException(beanType);

        if (operationName == null)
            throw new NNMException(MsgHandler.getString("3120", "Parameter validation: Unsupported Operation \"null\""));

        // Inside each bean case, the operation must be allowed for that bean and the object must
        // be the matching request subclass. For example, NNM_INTERFACE_BEAN with
        // NNM_UPDATEATTRIBUTES_OPERATION needs an NNMCustomAttributesRequest, and an
        // NNMGetBeansRequest there raises a type-mismatch exception.
        switch (beanType) {
            case NNM_NODE_BEAN:
                switch (operationName) {
                    case NNM_GETBEANS_OPERATION:
                        if (!(requestObject instanceof NNMGetBeansRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMGetBeansRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return getNodes((NNMGetBeansRequest) request);
                    case NNM_UPDATEATTRIBUTES_OPERATION:
                        if (!(requestObject instanceof NNMCustomAttributesRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMCustomAttributesRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return updateNodeCustomAttributes((NNMCustomAttributesRequest) request);
                    case NNM_REDISCOVERHOSTS_OPERATION:
                        if (!(requestObject instanceof NNMRediscoverRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMRediscoverRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return rediscoverHosts((NNMRediscoverRequest) request);
                    default:
                        throw ExceptionHandler.createUnsupportedOperationException(operationName, beanType);
                }
            case NNM_PORT_BEAN:
                switch (operationName) {
                    case NNM_GETBEANS_OPERATION:
                        if (!(requestObject instanceof NNMGetBeansRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMGetBeansRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return getPorts((NNMGetBeansRequest) request);
                    default:
                        throw ExceptionHandler.createUnsupportedOperationException(operationName, beanType);
                }
            case NNM_CARD_BEAN:
                switch (operationName) {
                    case NNM_GETBEANS_OPERATION:
                        if (!(requestObject instanceof NNMGetBeansRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMGetBeansRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return getCards((NNMGetBeansRequest) request);
                    default:
                        throw ExceptionHandler.createUnsupportedOperationException(operationName, beanType);
                }
            case NNM_INTERFACE_BEAN:
                switch (operationName) {
                    case NNM_GETBEANS_OPERATION:
                        if (!(requestObject instanceof NNMGetBeansRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMGetBeansRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return getInterfaces((NNMGetBeansRequest) request);
                    case NNM_UPDATEATTRIBUTES_OPERATION:
                        if (!(requestObject instanceof NNMCustomAttributesRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMCustomAttributesRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return updateInterfaceCustomAttributes((NNMCustomAttributesRequest) request);
                    default:
                        throw ExceptionHandler.createUnsupportedOperationException(operationName, beanType);
                }
            case NNM_IPSUBNET_BEAN:
                switch (operationName) {
                    case NNM_GETBEANS_OPERATION:
                        if (!(requestObject instanceof NNMGetBeansRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMGetBeansRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return getIPSubnets((NNMGetBeansRequest) request);
                    default:
                        throw ExceptionHandler.createUnsupportedOperationException(operationName, beanType);
                }
            case NNM_L2CONNECTION_BEAN:
                switch (operationName) {
                    case NNM_GETBEANS_OPERATION:
                        if (!(requestObject instanceof NNMGetBeansRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMGetBeansRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return getL2Connections((NNMGetBeansRequest) request);
                    default:
                        throw ExceptionHandler.createUnsupportedOperationException(operationName, beanType);
                }
            case NNM_IPADDRESS_BEAN:
                switch (operationName) {
                    case NNM_GETBEANS_OPERATION:
                        if (!(requestObject instanceof NNMGetBeansRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMGetBeansRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return getIPAddresses((NNMGetBeansRequest) request);
                    default:
                        throw ExceptionHandler.createUnsupportedOperationException(operationName, beanType);
                }
            // SNMP is the only bean whose supported operation is not getBeans: it accepts only the
            // node-config operation.
            case NNM_SNMP_BEAN:
                switch (operationName) {
                    case NNM_SNMPNODECONFIG_OPERATION:
                        if (!(requestObject instanceof NNMGetSnmpNodeConfigRequest))
                            throw ExceptionHandler.createRequestObjectTypeMismatchException(NNMGetSnmpNodeConfigRequest.class.getCanonicalName(),
                                    requestObject.getClass().getCanonicalName());
                        return getSnmpNodeConfig((NNMGetSnmpNodeConfigRequest) request);
                    default:
                        throw ExceptionHandler.createUnsupportedOperationException(operationName, beanType);
                }
            default:
                throw ExceptionHandler.createUnsupportedBeanTypeException(beanType);
        }

    }

    /**
     * This always builds the port from the fixed service name "NodeBeanService", unlike the
     * getters, which ask the bean type for the name.
     */
    private NNMResponse rediscoverHosts(NNMRediscoverRequest request) throws NNMException {
        // rediscoverHosts is called on the node bean port
        return executeRediscoverHostsLogic(new NodeBeanService(buildPortWSDLLocation(request), new QName(
                "http://node.sdk.nms.ov.hp.com/", "NodeBeanService")).getNodeBeanPort(), request);
    }

    /**
     * Overwrites nnm_password with its decrypted form. Callers run it once, right after a password
     * has been stored, when the encrypted flag is true. A decryption failure becomes a
     * WFConfigException that keeps the original as its cause.
     */
    private void tryToDecryptPassword() throws WFConfigException {
        try {
            nnm_password = EncryptDecryptCore.decrypt(nnm_password);
        } catch (EncryptDecryptException e) {
            throw new WFConfigException(
                    MessageFormat.format(
                            MsgHandler.getString("3049", "Error trying to decrypt the password specified. The exception message is -{0}"),
                            e.getMessage()), e);
        }
    }

    /**
     * The interface and node attribute updates share executeUpdateCustomAttributesLogic and differ
     * only in which port they build.
     */
    private NNMResponse updateInterfaceCustomAttributes(NNMCustomAttributesRequest request) throws NNMException {
        return executeUpdateCustomAttributesLogic(new InterfaceBeanService(buildPortWSDLLocation(request), new QName(
                "http://iface.sdk.nms.ov.hp.com/", "InterfaceBeanService")).getInterfaceBeanPort(), request);
    }

    private NNMResponse updateNodeCustomAttributes(NNMCustomAttributesRequest request) throws NNMException {
        return executeUpdateCustomAttributesLogic(new NodeBeanService(buildPortWSDLLocation(request), new QName(
                "http://node.sdk.nms.ov.hp.com/", "NodeBeanService")).getNodeBeanPort(), request);
    }

    /**
     * Logs the target host, port, user and protocol before each call. The password is not part of
     * the message. The context logger comes from the superclass.
     */
    private void writeLogDebug2Message(String webMethodeName) {

        context.logDebug2(MessageFormat.format(
                MsgHandler.getString("3121",
                        "Making WS call: NNMRequestModule.{0}: Host: \"{1}\" Port: \"{2}\" User: \"{3}\" Protocol: \"{4}\""),
                webMethodeName, nnm_hostname, nnm_port, nnm_username, nnm_protocol));

    }

    /**
     * Work-item entry point. It runs the request, turns the outcome into a status, a response or
     * exception, and a retry flag, and always calls notifyResult once.
     */
    @Override
    protected void executeRequest(GenericRequestWorkItem workItem) {

        // 0 when the request succeeded, 1 when it failed
        int status = RET_VALUE_SUCCESS;

        RequestWaiter rw = workItem.getRequestWaiter();
        Object request = workItem.getRequest();
        NNMResponse nnmResponse = null;
        NNMException nnmException = null;
        boolean performRetry = false;

        // NNMException is caught first so that its retry flag is kept. Any other exception is
        // wrapped and leaves performRetry false.
        try {
            // request execution
            nnmResponse = processValidateAndExecuteNNMRequest(request);
        } catch (NNMException e) {
            status = RET_VALUE_FAILURE;
            nnmException = e;
            performRetry = e.isPerformRetry();
        } catch (Exception e) {
            status = RET_VALUE_FAILURE;
            // String.format is used here because the fallback text uses the %1$s placeholder
            // rather than MessageFormat's {0}.
            nnmException = new NNMException(String.format(
                    MsgHandler.getString("3122", "Exception while performing request: \"%1$s\""), e.getMessage()), e);
        }

        // notification
        notifyResult(workItem, status, rw, nnmResponse, nnmException, performRetry);

    }

}
