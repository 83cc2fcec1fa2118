package com.hp.ov.activator.mwfm.engine.module.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.ModuleContextSimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.AbstractExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.GenericRequestWorkItem;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest.NAOperation;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse.NAResponseType;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NABridge;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NASession;
import com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl.NAWSBridge;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * NARequestModule is the module in charge of running a NA request
 */
public class NARequestModule extends AbstractExternalRequestModule {

    /** Dont forget to change this if the serialized form of this Class is changed */
    private static final long serialVersionUID = 6084709400073800424L;
    /** Parameter names */
    private static final String NA_USERNAME = "na_username";
    private static final String NA_PASSWORD = "na_password";
    private static final String NA_EJB_URL = "na_ejb_url";
    private static final String NA_WS_URL = "na_ws_url";
    private static final String ENCRYPTED_PASSWORD = "encrypted_password";
    /** Constants */
    private static final String CUSTOM_OPERATION_PREFIX = "EXT_";
    /** NA User name */
    private String na_username;
    /** NA Password */
    private String na_password;
    /** na_password parameter is encrypted or not */
    private boolean encryptedPassword;
    /** The NA Bridge */
    private NABridge naBridge;
    /** Pool of EJB urls */
    private LinkedList<String> urlPoolEJB = new LinkedList<String>();
    /** Pool of WS urls */
    private LinkedList<String> urlPoolWS = new LinkedList<String>();
    /** Current url index  */
    private int currentUrlIndex;

    public String getNa_username() {
        return na_username;
    }

    public void setNa_username(String na_username) {
        this.na_username = na_username;
    }

    public String getNa_password() {
        return na_password;
    }

    public String getEncrypted_password() {
        // Returns "true" or "false", the same text form that setEncrypted_password accepts.
        return Boolean.toString(encryptedPassword);
    }

    public void setEncrypted_password(String encryptedPassword) throws WFConfigException {
        // Only "true" or "false", in any case, are accepted. Null, blank or any other text raises
        // a WFConfigException naming encrypted_password.
        if (encryptedPassword != null && encryptedPassword.trim().length() != 0 &&
            (encryptedPassword.equalsIgnoreCase(Boolean.TRUE.toString()) ||
             encryptedPassword.equalsIgnoreCase(Boolean.FALSE.toString()))) {
            this.encryptedPassword = Boolean.parseBoolean(encryptedPassword);
        } else {
            // Bad parameter
            throw createInvalidParameterValueException(ENCRYPTED_PASSWORD, encryptedPassword);
        }
    }

    public void setNa_password(String na_password) {
        this.na_password = na_password;
    }

    public void setNa_ws_url(String na_ws_url) {
        set_url(urlPoolWS, na_ws_url);
    }

    public void setNa_ejb_url(String na_ejb_url) {
        set_url(urlPoolEJB, na_ejb_url);
    }

    private void set_url(List<String> urlPool, final String url) {
        // Each ';'-separated item becomes one pool entry, in order, so "h1;h2" adds two entries.
        // Items replace what the pool held before. String.split drops trailing empty
        // items, so "h1;h2;" also gives two entries.
        urlPool.clear();
        String[] urls = url.split(";");
        for(int i=0; i < urls.length; i++) {
            urlPool.add(urls[i]);
        }
        // Failover restarts from the first pair whenever either pool is set.
        currentUrlIndex = 0;
    }

    /* (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.externalrequest.AbstractExternalRequestModule#init(java.util.HashMap)
     */
    @Override
    public void init(HashMap initParams) throws WFException, WFConfigException {
        super.init(initParams);
        naBridge = new NAWSBridge();

        // Check mandatory parameters
        if (na_username == null) {
            throw createMandatoryParameterException(NA_USERNAME);
        }
        if (na_password == null) {
            throw createMandatoryParameterException(NA_PASSWORD);
        }
        if (urlPoolEJB.isEmpty()) {
            throw createMandatoryParameterException(NA_EJB_URL);
        }
        if (urlPoolWS.isEmpty()) {
            throw createMandatoryParameterException(NA_WS_URL);
        }
        // openNASession uses the WS and EJB URLs in pairs by index, so unequal counts are rejected
        // at startup.
        if (urlPoolWS.size() != urlPoolEJB.size()) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3731", "''{0}'' and ''{1}'' must have the same number of items"), NA_WS_URL, NA_EJB_URL));
        }

        // Try to decrypt the password
        if (encryptedPassword) {
            // Decryption runs only after all mandatory checks pass. On success, na_password holds
            // the plain text and is used for every session. A decryption failure stops init with a
            // WFConfigException.
            try {
                na_password = EncryptDecryptCore.decrypt(na_password);
            } catch (EncryptDecryptException e) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3108", "Error trying to decrypt the specified password: {0}"), e.getMessage()), e);
            }
        }

    }

    private WFConfigException createMandatoryParameterException(final String parameterName) {
        return new WFConfigException(MessageFormat.format(MsgHandler.getString("2555", "''{0}'' is a mandatory parameter"), parameterName));
    }

    private WFConfigException createInvalidParameterValueException(final String parameterName, final String parameterValue) {
        return new WFConfigException(MessageFormat.format(MsgHandler.getString("3109", "''{0}'' is not a valid value for parameter ''{1}''"), parameterValue, parameterName));
    }

    @Override
    public boolean reconfigure(HashMap reconfigureParams) throws WFConfigException, WFConnectivityException, WFDBException {
        boolean isChanged = super.reconfigure(reconfigureParams);
        // na_username is required here. Without it the call fails even if the base class already
        // reported changes. With it, the password, EJB URL and WS URL must all be present too.
        if (reconfigureParams.containsKey(NA_USERNAME)) {
            // NA User name
            setNa_username((String) reconfigureParams.get(NA_USERNAME));
            // Encrypted password
            if (reconfigureParams.containsKey(ENCRYPTED_PASSWORD)) {
                setEncrypted_password((String) reconfigureParams.get(ENCRYPTED_PASSWORD));
            } else {
                // If encrypted_password is absent from the new parameters, the password is taken
                // as plain text; the earlier setting is not kept.
                this.encryptedPassword = false;
            }
            // NA Password
            if (reconfigureParams.containsKey(NA_PASSWORD)) {
                // The encrypted flag is set before this line, so the decision to decrypt uses the
                // new flag.
                setNa_password((String) reconfigureParams.get(NA_PASSWORD));
                // Try to decrypt the password
                if (encryptedPassword) {
                    try {
                        na_password = EncryptDecryptCore.decrypt(na_password);
                    } catch (EncryptDecryptException e) {
                        throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3110", "Error trying to decrypt the password specified.The exception message is -{0}"), e.getMessage()), e);
                    }
                }
            } else {
                throw createMandatoryParameterException(NA_PASSWORD);
            }
            // EJB URL
            if (reconfigureParams.containsKey(NA_EJB_URL)) {
                // EJB URLs are set before WS URLs, so the size check below compares the two lists
                // after both have been updated.
                setNa_ejb_url((String) reconfigureParams.get(NA_EJB_URL));
            } else {
                throw createMandatoryParameterException(NA_EJB_URL);
            }

            // WS URL
            if (reconfigureParams.containsKey(NA_WS_URL)) {
                setNa_ws_url((String) reconfigureParams.get(NA_WS_URL));
                if (urlPoolWS.size() != urlPoolEJB.size()) {
                    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3731", "''{0}'' and ''{1}'' must have the same number of items"), NA_WS_URL, NA_EJB_URL));
                }
            } else {
                throw createMandatoryParameterException(NA_WS_URL);
            }
        } else {
            throw createMandatoryParameterException(NA_USERNAME);
        }
        return isChanged;
    }

    /**
     * This method is responsible for opening the NA session and saves the URL
     * index used for the current session. It starts with the URL pointed by
     * currentUrlIndex. In case of MalformedURLException or NALoginException
     * it tries to open the session using the next URL in the pool. A
     * NALoginException of type INVALID_CREDENTIALS is treated as non
     * retriable and is thrown at once.
     *
     * @return NASession
     * @throws NAException
     */
    private synchronized NASession openNASession() throws NAException {
        // Failover starts from the URL pair that last opened a session. Once a server fails, later
        // requests go straight to the pair that worked instead of retrying the dead one first. The
        // method is synchronized, so requests cannot interleave their reads and updates of
        // currentUrlIndex.
        int index = currentUrlIndex;
        int startIndex = index;
        NAException lastNAException = null;

        // Builds the wsdl url.
        String wsdlFileAsString = context.getMwfmEtc() + File.separatorChar + "config" + File.separatorChar + "api.wsdl.axis";
        URL wsdlUrl;
        try {
            // The WSDL is read from the local file config/api.wsdl.axis under the engine's etc
            // directory. It is built once per call and shared by every attempt, so a bad path
            // fails before any server is tried.
            wsdlUrl = new URL("file:" + wsdlFileAsString);
        } catch (MalformedURLException e) {
            throw new NAException("Invalid URL: " + wsdlFileAsString, e);
        }

        // Each WS/EJB pair is tried at most once, wrapping around the pool. With three pairs and
        // currentUrlIndex 2, the order is 2, 0, 1, and the loop stops when the index comes back to
        // 2. A pool of one pair gets a single attempt.
        do {
            // The same index is used on both pools, so WS entry i is always paired with EJB entry
            // i. This is why init and reconfigure reject na_ws_url and na_ejb_url lists of
            // different lengths.
            String wsUrl = urlPoolWS.get(index);
            String ejbUrl = urlPoolEJB.get(index);
            try {
                context.logDebug2(MessageFormat.format("NARequestModule: Opening session to ''{0}'':''{1}''...", wsUrl, ejbUrl));
                // Each session attempt gets a new logger wrapper around the module context.
                NASession naSession = naBridge.openSession(new ModuleContextSimpleLogger(this.context), wsdlUrl, new URL(wsUrl), na_username, na_password, ejbUrl);
                // Only a successful open moves currentUrlIndex; a failed attempt changes just the
                // local index.
                currentUrlIndex = index;
                return naSession;
            } catch (NALoginException e) {
                context.logDebug2(MessageFormat.format("NARequestModule: Opening session to ''{0}'':''{1}'' failed.", wsUrl, ejbUrl));
                lastNAException = e;

                // Checks the exception failure type
                if (e.getFailureType() == NALoginException.NALoginFailureType.INVALID_CREDENTIALS) {
                    // throw non-retriable exception
                    throw e;
                } else {
                    // Any login failure other than INVALID_CREDENTIALS moves on to the next pair.
                    // Invalid credentials are rethrown at once, because every server gets the same
                    // user and password.
                    index++;
                    index %= urlPoolWS.size();
                }
            } catch (MalformedURLException e) {
                context.logDebug2(MessageFormat.format("NARequestModule: Opening session to ''{0}'':''{1}'' failed.", wsUrl, ejbUrl));
                // A malformed WS URL is handled like a server that cannot be reached. It is
                // recorded and the next pair is tried, so one bad entry does not block the others.
                lastNAException = new NAException("Invalid URL: " + wsUrl + "; " + ejbUrl, e);
                index++;
                index %= urlPoolWS.size();
            }
        } while (index != startIndex);
        // If the NASession can not be opened for any URL, throws the last occurred exception.
        context.logDebug2("NARequestModule: Could not open NA session.All servers failed.");
        // Reached only when every pair failed. The caller sees the exception from the last
        // attempt, not the first. Every failed pass sets lastNAException, so it is not null here.
        throw lastNAException;
    }

    /**
     * This method is responsible for close the NA session using the NaBridge API
     *
     * @param naSession the NA session to close
     */
    private void closeNASession(NASession naSession) {
        try {
            // A failed close is only logged. It never replaces the result or the exception of the
            // operation that used the session, and every execute method relies on this by closing
            // in a finally block.
            naBridge.closeSession(naSession);
        } catch (NAException e) {
            context.logInfo("NARequestModule: Could not open NA session: " + e.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.externalrequest.AbstractExternalRequestModule#executeRequest(com.hp.ov.activator.mwfm.engine.module.externalrequest.GenericRequestWorkItem)
     */
    @Override
    public void executeRequest(GenericRequestWorkItem requestWaitWorkItem) {
        boolean isError = false;
        RequestWaiter waiter = requestWaitWorkItem.getRequestWaiter();
        NARequest naRequest = (NARequest)requestWaitWorkItem.getRequest();
        NAResponse naResponse = null;
        NAException naException = null;
        boolean isRetriable = false;
        NARequest.NAOperation naOperationType = null;
        boolean isCustom = false;

        // Checks if is a custom request type or a predefined one
        if (naRequest.getOperation().startsWith(CUSTOM_OPERATION_PREFIX)) {
            // Operations starting with EXT_ skip the NAOperation lookup and go to
            // dispatchCustomNARequest. A subclass can override that method; by default it rejects
            // them.
            isCustom = true;
        } else {
            try {
                naOperationType = NARequest.NAOperation.valueOf(naRequest.getOperation());
            } catch (IllegalArgumentException e) {
                // A name that is neither EXT_ nor an NAOperation constant leaves naOperationType
                // null. It is then reported below as an unsupported operation rather than as an
                // IllegalArgumentException.
                naOperationType = null;
            }
        }

        try {
            if (isCustom == false) {
                if (naOperationType == null) {
                    throw new NAException(MessageFormat.format(MsgHandler.getString("3111", "Unsupported operation ''{0}''"), naRequest.getOperation().toString()), false);
                }
                naResponse = dispatchNARequest(naRequest, naOperationType);
            } else {
                naResponse = dispatchCustomNARequest(naRequest);
            }
        } catch (NAException e) {
            isError = true;
            naException = e;
            // Only NAException carries a retriable flag. Any other exception, including a
            // ClassCastException from a mistyped parameter, is wrapped and reported with
            // isRetriable false.
            isRetriable = e.isRetriable();
        } catch (Exception e) {
            isError = true;
            naException = new NAException(MessageFormat.format(MsgHandler.getString("3112", "Exception while performing request: ''{0}''"), e.getMessage()), e);
        }

        // Success is always reported as non-retriable. On error, the flag taken from the
        // NAException decides whether the request may be retried.
        if (isError == false) {
            notifyResult(requestWaitWorkItem, RET_VALUE_SUCCESS, waiter, naResponse, naException, false);
        } else if (isError == true) {
            notifyResult(requestWaitWorkItem, RET_VALUE_FAILURE, waiter, naResponse, naException, isRetriable);
        }
    }

    /**
     * Executes the request calling the specific NA operation method
     * @param request request
     * @param naOperationType NA operation type
     * @return responde
     * @throws NAException in case of error running the request from NA
     */
    protected NAResponse dispatchNARequest(NARequest request, NAOperation naOperationType) throws NAException {
        context.logDebug2(MessageFormat.format("NARequestModule: Dispatching ''{0}'' operation", naOperationType));
        NAResponse naResponse = null;
        switch(naOperationType) {
        case SHOW_CONFIG:
            naResponse = executeNAShowConfig(request);
            break;
        case ADD_DEVICE:
            naResponse = executeNAAddDevice(request);
            break;
        case ADD_DEVICE_GROUP:
            naResponse = executeNAAddDeviceGroup(request);
            break;
        case ADD_DEVICE_TO_GROUP:
            naResponse = executeNAAddDeviceToGroup(request);
            break;
        case DELETE_DEVICE_GROUP:
            naResponse = executeNADeleteDeviceGroup(request);
            break;
        case REMOVE_DEVICE_FROM_GROUP:
            naResponse = executeNARemoveDeviceFromGroup(request);
            break;
        case LIST_DEVICE_ID:
            naResponse = executeNAListDeviceId(request);
            break;
        case LIST_DEVICE:
            naResponse = executeNAListDevice(request);
            break;
        case SHOW_DIAGNOSTIC:
            naResponse = executeNAShowDiagnostic(request);
            break;
        case SHOW_TASK:
            naResponse = executeNAShowTask(request);
            break;
        case LIST_CONFIG_ID:
            naResponse = executeNAListConfigId(request);
            break;
        case DELETE_POLICY:
            naResponse = executeNADeletePolicy(request);
            break;
        case GET_SNAPSHOT:
            naResponse = executeNAGetSnapshot(request);
            break;
        case RUN_SCRIPT:
            naResponse = executeNARunScript(request);
            break;
        case RUN_ADVANCED_SCRIPT:
            naResponse = executeNARunAdvancedScript(request);
            break;
        case RUN_COMMAND_SCRIPT:
            naResponse = executeNARunCommandScript(request);
            break;
        case ADD_CONFIGURATION_CHECK_POLICY:
            naResponse = executeNAAddConfigurationPolicy(request);
            break;
        case ADD_RULE_TO_POLICY:
            naResponse = executeNAAddRuleToPolicy(request);
            break;
        case REMOVE_RULE_FROM_POLICY:
            naResponse = executeNARemoveRuleFromPolicy(request);
            break;
        case MODIFY_CONDITIONS_ON_RULE:
            naResponse = executeNAModifyConditionsOnRule(request);
            break;
        default:
            // Reached for NAOperation constants that have no case above.
            throw new NAException(MessageFormat.format(MsgHandler.getString("3111", "Unsupported operation ''{0}''"), request.getOperation().toString()), false);
        }
        return naResponse;
    }

    /**
     * This method is responsible for executing an add configuration policy request
     */
    private NAResponse executeNAAddConfigurationPolicy(NARequest request) throws NAException {
        // Each execute method opens its own session for a single bridge call and closes it in a
        // finally block, so no session is kept between requests.
        String policyName = request.getStringParameter("policy_name");
        String policyDescription = request.getStringParameter("policy_description");
        String policyTag = request.getStringParameter("policy_tag");
        String groupName = request.getStringParameter("group_name");
        String eventRule = request.getStringParameter("event_rule");
        // rules is read straight from the parameter map and cast, so it must be a NARule[] or
        // null. Any other type raises a ClassCastException, which executeRequest reports as a
        // non-retriable error.
        NARule[] naRules = (NARule[])request.getParameters().get("rules");
        NASession naSession = openNASession();
        String policyId = null;
        try {
            policyId = naBridge.addConfigurationPolicy(naSession, policyName, policyDescription, policyTag, groupName, eventRule, naRules, request.getData());
        } finally {
            closeNASession(naSession);
        }
        return new NAResponse(NAOperation.ADD_CONFIGURATION_CHECK_POLICY, NAResponseType.STRING, policyId);
    }

    /**
     * This method is responsible for executing an add rule to policy request
     */
    private NAResponse executeNAAddRuleToPolicy(NARequest request) throws NAException {
        Integer policyId = request.getIntParameter("policy_id");
        NARule naRule = (NARule)request.getParameters().get("rule");
        NASession naSession = openNASession();
        try {
            naBridge.addRuleToPolicy(naSession, policyId, naRule);
        } finally {
            closeNASession(naSession);
        }
        return new NAResponse(NAOperation.ADD_RULE_TO_POLICY, NAResponseType.OK, null);
    }

    /**
     * Executes the custom request
     * @param naRequest naRequest
     * @return response
     * @throws NAException in case of error executing the request with NA
     */
    protected NAResponse dispatchCustomNARequest(NARequest naRequest) throws NAException {
        // This is the default for EXT_ operations: every custom operation is unsupported unless a
        // subclass overrides this method.
        throw new NAException(MessageFormat.format(MsgHandler.getString("3111", "Unsupported operation ''{0}''"), naRequest.getOperation().toString()), false);
    }

    /**
     * Get the NA configuration
     *
     * @param request <b>id</b>ID of the configuration to obtain
     *                <b>mask</b> flag to mask key values
     * @return the result
     * @throws NAException in case of connection error
     */
    private NAResponse executeNAShowConfig(NARequest request) throws NAException {
        NASession session = openNASession();
        String id = request.getStringParameter("id");
        // mask defaults to false when the request does not set it.
        boolean mask = request.getBoolParameter("mask", false);
        String result = null;
        try {
            result = naBridge.getConfig(session, id, mask);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.SHOW_CONFIG, NAResponseType.STRING, result);
    }

    /**
     * Add a device to the NA
     *
     * @param request
     *            <b>comment </b> device comments <b>consoleip </b> console ip
     *            <b>consoleport </b> console port <b>description
     *            </b> device description <b>hostname </b> hostname to use for
     *            device <b>ip </b> ip to use for device <b>model </b> device
     *            model <b>vendor </b> device vendor name
     * @throws NAException
     *             in case of connection error
     */
    private NAResponse executeNAAddDevice(NARequest request) throws NAException {
        NASession session = openNASession();
        String comment = request.getStringParameter("comment");
        String consoleIp = request.getStringParameter("consoleip");
        String consolePort = request.getStringParameter("consoleport");
        String description = request.getStringParameter("description");
        String hostname = request.getStringParameter("hostname");
        String ip = request.getStringParameter("ip");
        String model = request.getStringParameter("model");
        String vendor = request.getStringParameter("vendor");
        try {
            naBridge.addDevice(session, comment, consoleIp, consolePort, description, hostname, ip, model, vendor);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.ADD_DEVICE, NAResponseType.OK, null);
    }

    /**
     * Add a device group to the NA
     *
     * @param request
     *            <b>group_name </b> device group name <b>parent_group_name </b>
     *            parent name for device group <b>comment </b> device comments
     *
     * @throws NAException
     *             in case of connection error
     */
    private NAResponse executeNAAddDeviceGroup(NARequest request) throws NAException {
        NASession session = openNASession();
        String groupName = request.getStringParameter("group_name");
        String parentGroupName = request.getStringParameter("parent_group_name");
        String comment = request.getStringParameter("comment");
        try {
            // The group is created first and linked to its parent afterwards. The last argument is
            // false for the requested group and true for a parent created on demand.
            naBridge.addDeviceGroup(session, groupName, comment, false);
            // Records whether this call created the parent, so the rollback below deletes a parent
            // only if it was created here, never one that already existed.
            boolean parentDidntExistSoItWasCreated = false;
            // With no parent_group_name, only the group itself is created. A failure of that first
            // create happens outside the inner try and has nothing to roll back.
            if (parentGroupName != null) {
                // If parent group specified, we have to check it: if it does
                // not
                // exists, create it
                try {
                    if (!naBridge.groupExists(session, parentGroupName)) {
                        naBridge.addDeviceGroup(session, parentGroupName, null, true);
                        parentDidntExistSoItWasCreated = true;
                    }
                    naBridge.addGroupToParentGroup(session, parentGroupName, groupName);
                } catch (NAException e) {
                    // If checking, creating or linking the parent fails, the new group is deleted,
                    // and so is a parent created here. The original error is then rethrown. If a
                    // delete itself fails, its exception propagates instead.
                    naBridge.delDeviceGroup(session, groupName);
                    if (parentDidntExistSoItWasCreated) {
                        naBridge.delDeviceGroup(session, parentGroupName);
                    }
                    throw e;
                }
            }
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.ADD_DEVICE_GROUP, NAResponseType.OK, null);
    }

    /**
     * Add a device to a device group
     *
     * @param request
     *            <b>device_id</b> field used to identify a device
     *            <b>group_name</b> name of the device group
     *
     * @throws NAException
     *             in case of connection error
     */
    private NAResponse executeNAAddDeviceToGroup(NARequest request) throws NAException {
        NASession session = openNASession();
        String deviceId = request.getStringParameter("device_id");
        String groupName = request.getStringParameter("group_name");
        try {
            naBridge.addDeviceToGroup(session, deviceId, groupName);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.ADD_DEVICE_TO_GROUP, NAResponseType.OK, null);
    }

    /**
     * Deletes a device group from the NA
     *
     * @param request <b>group_name </b> name of device group to delete
     * @throws NAException in case of connection error
     */
    private NAResponse executeNADeleteDeviceGroup(NARequest request) throws NAException {
        NASession session = openNASession();
        String groupName = request.getStringParameter("group_name");
        try {
            naBridge.delDeviceGroup(session, groupName);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.DELETE_DEVICE_GROUP, NAResponseType.OK, null);
    }

    /**
     * Removes a device from a device group
     *
     * @param request
     *            <b>device_id</b> field used to identify a device
     *            <b>group_name</b> name of the device group
     * @throws NAException in case of connection error
     */
    private NAResponse executeNARemoveDeviceFromGroup(NARequest request) throws NAException {
        NASession session = openNASession();
        String deviceId = request.getStringParameter("device_id");
        String groupName = request.getStringParameter("group_name");
        try {
            naBridge.removeDeviceFromGroup(session, deviceId, groupName);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.REMOVE_DEVICE_FROM_GROUP, NAResponseType.OK, null);
    }

    /**
     * Returns a list of device IDs
     *
     * @param request <b>group_name </b> search filter - name of device group
     *                <b>hostname </b> search filter - device hostname
     *                <b>ip </b> search filter - device mgmt ip
     * @throws NAException in case of connection error
     */
    private NAResponse executeNAListDeviceId(NARequest request) throws NAException {
        NASession session = openNASession();
        String groupName = request.getStringParameter("group_name");
        String hostname = request.getStringParameter("hostname");
        String ip = request.getStringParameter("ip");
        List<String> deviceIds = null;
        try {
            deviceIds = naBridge.listDeviceId(session, groupName, hostname, ip);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.LIST_DEVICE_ID, NAResponseType.STRINGS, deviceIds);
    }

    /**
     * Returns a list of device attributes
     *
     * @param request <b>group_name </b> search filter - name of device group
     *                <b>hostname </b> search filter - device hostname
     *                <b>id </b> search filter - device ID
     *                <b>ip </b> search filter - device mgmt ip
     *                <b>limitcount </b> limit the number of results returned
     * @throws NAException in case of connection error
     */
    private NAResponse executeNAListDevice(NARequest request) throws NAException {
        NASession session = openNASession();
        String groupName = request.getStringParameter("group_name");
        String id = request.getStringParameter("id");
        String hostname = request.getStringParameter("hostname");
        String ip = request.getStringParameter("ip");
        Integer limitCount = request.getIntParameter("limitcount");
        List<Map<String,String>> list = null;
        try {
            list = naBridge.listDevice(session, groupName, hostname, id, ip, limitCount);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.LIST_DEVICE, NAResponseType.MAPS, list);
    }

    /**
     * Gets a diagnostic report
     *
     * @param request <b>id </b> ID of diagnostic from which to obtain report
     * @throws NAException in case of connection error
     */
    private NAResponse executeNAShowDiagnostic(NARequest request) throws NAException {
        NASession session = openNASession();
        String id = request.getStringParameter("id");
        String result = null;
        try {
            result = naBridge.getDiagnostic(session, id);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.SHOW_DIAGNOSTIC, NAResponseType.STRING, result);
    }

    /**
     * Get status of specified task.
     * <b>id </b> ID of task
     * @throws NAException in case of connection error
     */
    private NAResponse executeNAShowTask(NARequest request) throws NAException {
        NASession session = openNASession();
        String id = request.getStringParameter("id");
        Map<String,String> result = null;
        try {
            result = naBridge.getTaskDetail(session, id);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.SHOW_TASK, NAResponseType.MAP, result);
    }

    /**
     * Returns a list of config IDs between a start date and an end date.
     *
     * @param request <b>device_id </b> field used to identify a device
     *                <b>start </b> start date
     *                <b>end </b> end date
     * @throws NAException in case of connection error
     */
    private NAResponse executeNAListConfigId(NARequest request) throws NAException {
        NASession session = openNASession();
        String deviceId = request.getStringParameter("device_id");
        String start = request.getStringParameter("start");
        String end = request.getStringParameter("end");
        List<String> configIds = null;
        try {
            configIds = naBridge.listConfigId(session, deviceId, start, end);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.LIST_CONFIG_ID, NAResponseType.STRINGS, configIds);
    }

    /**
     * Delete the specified configuration policy.
     *
     * @param request <b>policy_id </b> id of policy to delete
     * @throws NAException in case of connection error
     */
    private NAResponse executeNADeletePolicy(NARequest request) throws NAException {
        NASession session = openNASession();
        Integer pId = request.getIntParameter("policy_id");
        try {
            naBridge.deletePolicy(session, pId);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.DELETE_POLICY, NAResponseType.OK, null);
    }

    /**
     * Removes a rule from a policy
     *
     * @param request <b>rule_name </b> rule name of rule to delete
     *                <b>policy_id </b> policy to modify
     * @throws NAException in case of connection error
     */
    private NAResponse executeNARemoveRuleFromPolicy(NARequest request) throws NAException {
        NASession session = openNASession();
        String rName = request.getStringParameter("rule_name");
        Integer pId = request.getIntParameter("policy_id");
        try {
            naBridge.removeRuleFromPolicy(session, pId, rName);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.REMOVE_RULE_FROM_POLICY, NAResponseType.OK, null);
    }

    /**
     * Modifies rule conditions
     *
     * @param request <b>rule_name </b> name of the rule to modify
     *                <b>policy_id </b> policy to modify
     *                old conditions: conditions to replace
     *                new conditions: new conditions
     *                <b>evaluation_logic </b> evaluation logic
     *                <b>regexp </b> whether rule is regular expression or not
     * @throws NAException in case of connection error
     */
    private NAResponse executeNAModifyConditionsOnRule(NARequest request) throws NAException {
        Integer pId = request.getIntParameter("policy_id");
        String rName = request.getStringParameter("rule_name");
        // The condition arrays are read raw from the parameter map, so each must be a String[] or
        // null.
        String[] oldConditions = (String[])request.getParameters().get(ParameterKeys.OLD_CONDITIONS_KEY);
        String[] newConditions = (String[])request.getParameters().get(ParameterKeys.NEW_CONDITIONS_KEY);
        String evaluationLogic = request.getStringParameter("evaluation_logic");
        boolean regexp = request.getBoolParameter("regexp", false);
        NASession session = openNASession();
        try {
            naBridge.modifyRuleConditions(session, pId, rName, oldConditions, newConditions, regexp, evaluationLogic);
        } finally {
            closeNASession(session);
        }
        return new NAResponse(NAOperation.MODIFY_CONDITIONS_ON_RULE, NAResponseType.OK, null);
    }

    /**
     * This method is responsible for executing a getSnapshot request
     */
    private NAResponse executeNAGetSnapshot(NARequest request) throws NAException {
        NASession naSession = openNASession();
        String deviceId = request.getStringParameter("device_id");
        String comment = request.getStringParameter("comment");
        // The parameter key is "sync"; when it is absent the snapshot is requested with false.
        boolean synch = request.getBoolParameter("sync",false);
        String taskId = null;
        try {
            taskId = naBridge.getSnapshot(naSession, deviceId, comment, synch);
        } finally {
            closeNASession(naSession);
        }
        return new NAResponse(NAOperation.GET_SNAPSHOT, NAResponseType.STRING, taskId);
    }

    /**
     * This method is responsible for executing a runScript request
     */
    private NAResponse executeNARunScript(NARequest request) throws NAException {
        NASession naSession = openNASession();
        String deviceId = request.getStringParameter("device_id");
        String mode = request.getStringParameter("mode");
        String script = request.getStringParameter("script");
        String comment = request.getStringParameter("comment");
        boolean synch = request.getBoolParameter("sync",false);
        // nowait and sync both default to false when absent.
        boolean nowait = request.getBoolParameter("nowait",false);
        String result = null;
        try {
            result = naBridge.runScript(naSession, deviceId, mode, script, comment, synch, nowait);
        } finally {
            closeNASession(naSession);
        }
        return new NAResponse(NAOperation.RUN_SCRIPT, NAResponseType.STRING, result);
    }

    /**
     * This method is responsible for executing a runAdvancedScript request
     */
    private NAResponse executeNARunAdvancedScript(NARequest request) throws NAException {
        NASession naSession = openNASession();
        String deviceId = request.getStringParameter("device_id");
        String name = request.getStringParameter("name");
        String parameters = request.getStringParameter("parameters");
        Map variables = request.getMapParameter("variables");
        boolean synch = request.getBoolParameter("sync",false);
        boolean nowait = request.getBoolParameter("nowait",false);
        String comment = request.getStringParameter("comment");
        String result = null;
        try {
            result = naBridge.runAdvancedScript(naSession, deviceId, name, parameters, variables, synch, nowait, comment);
        } finally {
            closeNASession(naSession);
        }
        return new NAResponse(NAOperation.RUN_ADVANCED_SCRIPT, NAResponseType.STRING, result);
    }

    /**
     * This method is responsible for executing a runCommandScript request
     */
    @SuppressWarnings("unchecked")
    private NAResponse executeNARunCommandScript(NARequest request) throws NAException {
        NASession naSession = openNASession();
        String deviceId = request.getStringParameter("device_id");
        String name = request.getStringParameter("name");
        Map variables = request.getMapParameter("variables");
        boolean linebyline = request.getBoolParameter("linebyline",false);
        boolean synch = request.getBoolParameter("sync",false);
        boolean nowait = request.getBoolParameter("nowait",false);
        String comment = request.getStringParameter("comment");
        String result = null;
        try {
            result = naBridge.runCommandScript(naSession, deviceId, name, variables, linebyline, synch, nowait, comment);
        } finally {
            closeNASession(naSession);
        }
        return new NAResponse(NAOperation.RUN_COMMAND_SCRIPT, NAResponseType.STRING, result);
    }

    /**
     * Send a request to NA to list NA devices IDs.
     *
     * @param groupName group name filter
     * @param hostname hostname filter
     * @param ip ip address filter
     * @return list of strings
     * @throws NAException in case of connection error
     */
    public List<String> getNAListDeviceId(String groupName, String hostname, String ip) throws NAException {
        // Makes the same bridge call as LIST_DEVICE_ID, but for direct callers. It returns the
        // list itself and lets NAException propagate instead of notifying a waiter.
        NASession session = openNASession();
        List<String> result = null;
        try {
            result = naBridge.listDeviceId(session, groupName, hostname, ip);
        } finally {
            closeNASession(session);
        }
        return result;
    }
}
