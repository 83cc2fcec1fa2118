/*
 * Chooses the cluster node that runs a workflow call by reading one named case-packet value from
 * the call's map and matching it against configured values. Config keys starting with "value" and
 * "hostname" are each sorted and paired by position into two parallel lists, so the i-th value
 * routes to the i-th host; init and reconfigure reject lists of different lengths. When
 * dispatch-local is set, calls run on the local host. A missing map, missing value or unmatched
 * value goes to the default host. A failure on a matched host falls back to the default host, and
 * a failure on the default host (or a default not in the cluster) falls back to the local system
 * session. An optional jobstart_sleep_interval pause comes before each dispatch.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Distribution Module for Workflow Manager. Distributes based on case packet
 * data.
 */
public class CasePacketDistModule extends DistributedWFManagerModule {

    private final String JOBSTART_SLEEP_INTERVAL = "jobstart_sleep_interval";
    private final String CASEPACKET = "casepacket";
    private final String DEFAULT = "default";
    private final String VALUE = "value";
    private final String HOSTNAME = "hostname";
    // Amount of time for which Case Packet Distribution Strategy will suspend dispatching
    // of job to cluster nodes (waits on a local lock object)
    private long jobStartSleepInterval = 0; //Milli Seconds
    /**
     * Name of the entry looked up in the call's case-packet map; setCasepacket requires a Java
     * identifier.
     */
    private String casePacketName;
    /**
     * May be null; fallbacks then go to the local system session.
     */
    private String defaultHost;
    /**
     * Parallel to hostNames: the value at index i routes to the host at index i.
     */
    private Vector<String> casePacketValues;
    private Vector<String> hostNames;

    /*
     * (non-Javadoc)
     * @see
     * com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule#init(java
     * .util.HashMap)
     */
    @Override
    public void init(HashMap map) throws WFConfigException, WFException {
        super.init(map);

        // casePacketName
        if (casePacketName == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), CASEPACKET));
        }

        // Fresh vectors are needed because loadCasePacketValuesAndHostNames appends to them.
        casePacketValues = new Vector<String>();
        hostNames = new Vector<String>();

        loadCasePacketValuesAndHostNames();

        // Example: keys value1, value2 and only hostname1 give sizes 2 and 1, so init fails.
        if (casePacketValues.size() != hostNames.size()) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2531", "The number of possible case-packet values {0} and cluster node names {1} do not match"), Integer.valueOf(casePacketValues.size()), Integer.valueOf(hostNames.size())));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule#
     * getData()
     */
    @Override
    public LoadDescriptor getData() {
        // This strategy supplies no load descriptor.
        return null;
    }

    /**
     * A leading '-' is rejected before parsing. Null passes that check, but Long.parseLong then
     * fails and the error becomes WFConfigException. Only the sign check trims, so " -5" is
     * rejected as negative and "5 " is rejected because the trailing space makes parsing fail.
     */
    public void setJobstart_sleep_interval(String jobstart_sleep_interval) throws WFConfigException {
        if (jobstart_sleep_interval != null && jobstart_sleep_interval.trim().startsWith("-")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), jobstart_sleep_interval, JOBSTART_SLEEP_INTERVAL));
        }
        try {
            jobStartSleepInterval = Long.parseLong(jobstart_sleep_interval);
        } catch (Exception ne) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), jobstart_sleep_interval, JOBSTART_SLEEP_INTERVAL));
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule#invokeLoadBalanced
     * (java.lang.reflect.Method, java.lang.Object[],
     * com.hp.ov.activator.mwfm.engine.UserSessionWrapper, java.util.Vector, java.util.HashMap)
     */
    @Override
    public DistributedResponseContainer invokeLoadBalanced(Method wfMethod, Object[] grandArguments, UserSessionWrapper localSessionWrapper, Vector<ClusterNodeBean> clusterNodes, HashMap casepacketMap) throws RemoteException {
        // The dispatch-local setting decides whether case-packet routing is used at all.
        return performLoadBalancing(wfMethod, grandArguments, localSessionWrapper, clusterNodes, isDispatchLocal(), casepacketMap);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule#
     * invokeLoadBalancedFailover(java.lang.reflect.Method, java.lang.Object[],
     * com.hp.ov.activator.mwfm.engine.UserSessionWrapper, java.util.Vector, java.util.HashMap)
     */
    @SuppressWarnings("unchecked")
    @Override
    public DistributedResponseContainer invokeLoadBalancedFailover(Method wfMethod, Object[] grandArguments, UserSessionWrapper localSessionWrapper, Vector<ClusterNodeBean> clusterNodes, HashMap casepacketMap) throws RemoteException {
        // Always passes false, so failover calls ignore dispatch_local and go through case-packet
        // routing.
        return performLoadBalancing(wfMethod, grandArguments, localSessionWrapper, clusterNodes, false, casepacketMap);
    }

    /**
     * The given clusterNodes are not passed on; invokeOnSelectedHost receives null and fetches its
     * own filtered list.
     */
    private DistributedResponseContainer performLoadBalancing(Method wfMethod, Object[] grandArguments, UserSessionWrapper localSessionWrapper, Vector<ClusterNodeBean> clusterNodes, boolean isDispatchLocal, HashMap casepacketMap) throws RemoteException {
        DistributedResponseContainer response = null;
        if (isDispatchLocal) {
            // if the local flag is set then dispatch the request to local node only
            // irrespective of whether casepacket is set or not
            String localHost = localSessionWrapper.getSessionHost();
            ClusterNodeBean localNodeBean = null;
            localNodeBean = new ClusterNodeBean();
            // The local node bean carries only the host name that invokeMethodOnHost needs to
            // target this host.
            localNodeBean.setHostName(localHost);
            try {
                context.logInfo(MessageFormat.format(MsgHandler.getString("2244", "Dispatching request for method call {0} to local host {1}  since the config parameter {2} is configured to dispatch request to local node only"), wfMethod.getName(), localNodeBean.getHostName(), "dispatch_local"));
                response = localSessionWrapper.invokeMethodOnHost(wfMethod, grandArguments, localNodeBean, false);
            } catch (WFException wfe) {
                // The message uses the cause's text when the WFException wraps one, else the
                // exception's own message.
                throw new RemoteException(MessageFormat.format(MsgHandler.getString("1378", "Exception when dispatching request to host {0} during call to method {1}  : {2}"), localNodeBean.getHostName(), wfMethod.getName(), (wfe.getCause() != null ? wfe.getCause().getMessage() : wfe.getMessage())), wfe);
            }
        } else {
            String selectedHost = null;
            if (casepacketMap != null) {
                Object casePacketObject = casepacketMap.get(casePacketName);
                if (casePacketObject == null) { // casepacket is not present in the initiate call
                    context.logWarning(MessageFormat.format(MsgHandler.getString("2532", "The casepacket {0} that decides distribution is not found in argument hence dispatching request for method call {1} to default host {2}"), casePacketName, wfMethod.getName(), defaultHost));
                    response = invokeOnSelectedHost(defaultHost, localSessionWrapper, wfMethod, grandArguments, true, null);
                } else {
                    // The map entry must be a String, or the cast throws ClassCastException.
                    String casePacketValue = (String) casePacketObject;
                    boolean isValueMatched = false;
                    String casePacketNameFromList;
                    // Linear scan; the first match wins, so a duplicated value routes to the host
                    // paired with its lowest-sorted key. Example: value1=east, value2=west,
                    // hostname1=nodeA, hostname2=nodeB; casepacket "west" matches index 1 and
                    // selects nodeB.
                    for (int i = 0; i < casePacketValues.size(); i++) {
                        casePacketNameFromList = casePacketValues.elementAt(i);

                        if (casePacketNameFromList.equals(casePacketValue)) {
                            isValueMatched = true;
                            selectedHost = hostNames.elementAt(i);
                            break;
                        }
                    }
                    if (isValueMatched) {
                        context.logInfo(MessageFormat.format(MsgHandler.getString("2533", "Matching value for the casepacket {0} that decides distribution found, hence dispatching request for method call {1} to configured host {2}"), casePacketName, wfMethod.getName(), selectedHost));
                        // isDefaulthost false means failures on this host fall back to the default
                        // host.
                        response = invokeOnSelectedHost(selectedHost, localSessionWrapper, wfMethod, grandArguments, false, null);
                    } else {
                        context.logWarning(MessageFormat.format(MsgHandler.getString("2534", "No matching value for the casepacket {0} that decides distribution found in possible values in the module configuration hence dispatching request for method call {1} to default host {2}"), casePacketName, wfMethod.getName(), defaultHost));
                        response = invokeOnSelectedHost(defaultHost, localSessionWrapper, wfMethod, grandArguments, true, null);
                    }

                }
            } else {
                // The default host is used only if configured, else the call runs on the local
                // system session.
                if (defaultHost != null) { // map is null and default host is defined
                    context.logWarning(MessageFormat.format(MsgHandler.getString("2535", "The initial casepacket argument is null hence dispatching request for method call {0} to default host {1}"), wfMethod.getName(), defaultHost));
                    response = invokeOnSelectedHost(defaultHost, localSessionWrapper, wfMethod, grandArguments, true, null);
                } else { // map is null and default host is null also
                    context.logWarning(MessageFormat.format(MsgHandler.getString("2536", "The initial casepacket argument is null and default host is not specified hence dispatching request for method call {0} to local host {1}"), wfMethod.getName(), localSessionWrapper.getSessionHost()));
                    response = invokeOnLocalSystemSession(localSessionWrapper, wfMethod, grandArguments);
                }
            }
        }
        return response;
    }

    /**
     * Recurses only when isDefaulthost is false, and always with true. Every path for the default
     * host ends locally or throws, so there are at most two levels. The cluster list fetched on
     * the first level is passed down so it is not fetched twice.
     */
    private DistributedResponseContainer invokeOnSelectedHost(String selectedHost, UserSessionWrapper localSessionWrapper, Method wfMethod, Object[] grandArguments, boolean isDefaulthost, Vector<ClusterNodeBean> clusterNodes) throws RemoteException {
        DistributedResponseContainer response = null;
        ClusterNodeBean selectedNode = null;
        boolean isMatchingNodeFound = false;
        // A null host can only arrive as defaultHost.
        if (selectedHost == null) { // this is the situation when the default host is null
            context.logWarning(MessageFormat.format(MsgHandler.getString("2543", "The default host for executing the job is not defined hence dispatching request for method call {0} to local host {1}"), wfMethod.getName(), localSessionWrapper.getSessionHost()));
            response = invokeOnLocalSystemSession(localSessionWrapper, wfMethod, grandArguments);
        } else if (isDefaulthost && selectedHost.equals(localSessionWrapper.getSessionHost())) { // this is the situation when the default host is the local host,then directly dispatch the request to local node
            context.logWarning(MessageFormat.format(MsgHandler.getString("2537", "The default host {0} configured and local host are the same hence dispatching request for method call {1} to local host {2}"), selectedHost, wfMethod.getName(), localSessionWrapper.getSessionHost()));
            response = invokeOnLocalSystemSession(localSessionWrapper, wfMethod, grandArguments);
        } else {
            if (clusterNodes == null) {
                // Only nodes passing the start-job filter are candidates.
                clusterNodes = getOperationSpecificClusterNodes(ObjectConstants.START_JOB_FILTER);
            }

            if ((clusterNodes != null) && (clusterNodes.size() > 0)) {
                // select the node that matches the received casepacket value
                int index2 = 0;
                ClusterNodeBean toBeServicedByNode;
                // Picks the first node whose host name equals selectedHost. The else-branch only
                // keeps selectedNode null until a match is found.
                for (; index2 < clusterNodes.size(); index2++) {
                    toBeServicedByNode = clusterNodes.elementAt(index2);
                    if (toBeServicedByNode.getHostName().equals(selectedHost)) {
                        isMatchingNodeFound = true;
                        selectedNode = toBeServicedByNode;
                        break;
                    } else if (isMatchingNodeFound == false) {
                        selectedNode = null;
                    }
                }
                if (selectedNode != null) {
                    Exception invokeException = null;
                    boolean isExceptionCaught = false;
                    boolean intendToUseSystemSession = false;
                    try {
                        // Waiting on a private local object that nothing else can notify gives a
                        // plain timed pause; an interrupt ends it early and is swallowed.
                        if (jobStartSleepInterval > 0) {
                            context.logInfo(MessageFormat.format(MsgHandler.getString("1410", "Attempting to distribute job to cluster node {0} by cluster node {1}"), selectedNode.getHostName(), WorkflowManagerUtils.getHostName()));
                            final Object waiter = new Object();
                            try {
                                synchronized (waiter) {
                                    waiter.wait(jobStartSleepInterval);
                                }
                            } catch (InterruptedException e) {
                            }
                        }
                        //For periodic data-synchronization; isSystemSessionNodeBean==false: cluster node is not system-session node
                        response = localSessionWrapper.invokeMethodOnHost(wfMethod, grandArguments, selectedNode, false);
                        // These exception types arrive inside the response, not thrown, and
                        // trigger a fallback. Any other exception in the response is returned to
                        // the caller as is.
                        if (response.exception != null &&
                          ((response.exception instanceof WFSuspendedException) ||
                            (response.exception instanceof WFLockedException) ||
                            (response.exception instanceof WFMaxWorkListLengthException) ||
                            (response.exception instanceof java.rmi.RemoteException) ||
                            (response.exception instanceof WFShutdownInProgressException) ||
                            (response.exception instanceof WFOfflineException))) {

                            if (isDefaulthost) { // if the job was being executed on the default host
                                context.logWarning(MessageFormat.format(MsgHandler.getString("2538", "The default host {0} encountered an error {1} hence dispatching request for method call {2} to local host {3}"), selectedHost, response.exception, wfMethod.getName(), localSessionWrapper.getSessionHost()));
                                // in case matching host is same as default host dispatch request to local node
                                intendToUseSystemSession = true;
                                response = invokeOnLocalSystemSession(localSessionWrapper, wfMethod, grandArguments);
                            } else { // if the job was being executed on any otehr node
                                context.logWarning(MessageFormat.format(MsgHandler.getString("2539", "The matching host {0} encountered an error {1} hence dispatching request for method call {2} to default host {3}"), selectedHost, response.exception, wfMethod.getName(), defaultHost));
                                intendToUseSystemSession = true;
                                // Returns at once, skipping the exception handling after the try
                                // block.
                                return invokeOnSelectedHost(defaultHost, localSessionWrapper, wfMethod, grandArguments, true, clusterNodes);
                            }
                        } else {
                            intendToUseSystemSession = false;
                        }
                    } catch (WFException wfe) {
                        isExceptionCaught = true;
                        intendToUseSystemSession = true;
                        invokeException = wfe;
                    } catch (java.rmi.RemoteException rme) {
                        // If the RemoteException came from a fallback above,
                        // intendToUseSystemSession is already true, so it is passed on to the
                        // caller and no second fallback is attempted.
                        if (!intendToUseSystemSession) {
                            isExceptionCaught = true;
                            intendToUseSystemSession = true;
                            invokeException = rme;
                        } else {
                            throw rme;
                        }
                    }
                    // Same routing as for an exception carried in the response: the default host
                    // falls back to local, and any other host falls back to the default.
                    if (isExceptionCaught) {
                        if (isDefaulthost) { // if the job was being executed on the default host
                            context.logWarning(MessageFormat.format(MsgHandler.getString("2538", "The default host {0} encountered an error {1} hence dispatching request for method call {2} to local host {3}"), selectedHost, invokeException, wfMethod.getName(), localSessionWrapper.getSessionHost()));
                            // in case matching host is same as default host dispatch request to local node
                            response = invokeOnLocalSystemSession(localSessionWrapper, wfMethod, grandArguments);
                        } else { // if the job was being executed on any otehr node
                            context.logWarning(MessageFormat.format(MsgHandler.getString("2539", "The matching host {0} encountered an error {1} hence dispatching request for method call {2} to default host {3}"), selectedHost, invokeException, wfMethod.getName(), defaultHost));
                            return invokeOnSelectedHost(defaultHost, localSessionWrapper, wfMethod, grandArguments, true, clusterNodes);
                        }
                    }
                } else { // mathcing node not found
                    // A default host missing from the cluster ends on the local system session,
                    // which stops the recursion.
                    if (isDefaulthost) { // if the matching host is the default host, then directly dispatch to local node
                        context.logWarning(MessageFormat.format(MsgHandler.getString("2540", "The default host {0} is not found in the cluster hence dispatching request for method call {1} to local host {2}"), selectedHost, wfMethod.getName(), localSessionWrapper.getSessionHost()));
                        response = invokeOnLocalSystemSession(localSessionWrapper, wfMethod, grandArguments);
                    } else {
                        context.logWarning(MessageFormat.format(MsgHandler.getString("2541", "The matching host {0} is not found in the cluster hence dispatching request for method call {1} to default host {2}"), selectedHost, wfMethod.getName(), defaultHost));
                        response = invokeOnSelectedHost(defaultHost, localSessionWrapper, wfMethod, grandArguments, true, clusterNodes);
                    }
                }
            } else { // cluster node list is empty
                // Reached when the filtered list is null or empty.
                context.logWarning(MessageFormat.format(MsgHandler.getString("2542", "There are no active nodes in the cluster hence dispatching request for method call {0} to local host {1}"), wfMethod.getName(), localSessionWrapper.getSessionHost()));
                response = invokeOnLocalSystemSession(localSessionWrapper, wfMethod, grandArguments);
            }
        }
        return response;
    }

    /**
     * A null node with the system-session flag set makes invokeMethodOnHost use the local system
     * session. WFException is logged, then wrapped in RemoteException.
     */
    private DistributedResponseContainer invokeOnLocalSystemSession(UserSessionWrapper localSessionWrapper, Method wfMethod, Object[] grandArguments) throws RemoteException {
        DistributedResponseContainer response = null;
        try {
            if (jobStartSleepInterval > 0) {
                context.logInfo(MessageFormat.format(MsgHandler.getString("2544", "Attempting to dispatch job to local cluster node {0}"), localSessionWrapper.getSessionHost()));
                final Object waiter = new Object();
                try {
                    synchronized (waiter) {
                        waiter.wait(jobStartSleepInterval);
                    }
                } catch (InterruptedException e) {
                }
            }
            //For periodic data-synchronization; isSystemSessionNodeBean==true: cluster node is system-session node
            //No need to synchronize data when local UserSession is to be used
            response = localSessionWrapper.invokeMethodOnHost(wfMethod, grandArguments, null, true);
        } catch (WFException wfe) {
            String msg = MessageFormat.format(MsgHandler.getString("2246",
              "Exception when dispatching request to system session on host {0} during call to method {1}  : {2}"),
              localSessionWrapper.getSessionHost(), wfMethod.getName(), wfe);
            context.logError(msg);
            throw new RemoteException(msg, wfe);
        }
        return response;
    }

    /**
     * Null is rejected. The name must form a Java identifier: "orderType" passes, "1type" fails on
     * its first character, and "order-type" fails at the '-'.
     */
    public void setCasepacket(String casePacketName) throws WFConfigException {

        if (casePacketName == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), casePacketName, CASEPACKET));
        }
        if (casePacketName != null) {
            if (casePacketName.length() == 0 || (!Character.isJavaIdentifierStart(casePacketName.charAt(0)))) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), casePacketName, CASEPACKET));
            }
            for (int i = 1; i < casePacketName.length(); i++) {
                if (!Character.isJavaIdentifierPart(casePacketName.charAt(i))) {
                    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), casePacketName, CASEPACKET));
                }
            }
        }
        this.casePacketName = casePacketName;
    }

    /**
     * Null is accepted and clears the default host; an empty string is rejected.
     */
    public void setDefault(String defaultHost) throws WFConfigException {

        if (defaultHost != null && defaultHost.length() == 0) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), defaultHost, DEFAULT));
        }
        this.defaultHost = defaultHost;
    }

    @SuppressWarnings("unchecked")
    private void loadCasePacketValuesAndHostNames() throws WFConfigException {
        Vector caseKeys = new Vector();
        Vector hostKeys = new Vector();

        String key = null;
        String value = null;

        // Collect all keys
        for (String tKey : (Set<String>) config.keySet()) {
            if (tKey.startsWith(VALUE)) {
                caseKeys.addElement(tKey);
            } else if (tKey.startsWith(HOSTNAME)) {
                hostKeys.addElement(tKey);
            }
        }

        // Sort possible case-packet values and load their values into machine readable collections
        if (caseKeys.size() > 0) {
            Collections.sort(caseKeys);

            String casePacketValue = null;

            for (int i = 0; i < caseKeys.size(); i++) {
                key = (String) caseKeys.elementAt(i);
                casePacketValue = (String) config.get(key);
                if (casePacketValue == null) {
                    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), casePacketValue, key));
                }

                if (casePacketValue == null || casePacketValue.length() == 0) {
                    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), casePacketValue, key));
                }
                casePacketValues.add(casePacketValue);
            }
        }

        // Sort cluster nodes and load their values into machine readable collections
        if (hostKeys.size() > 0) {
            Collections.sort(hostKeys);

            String host = null;

            for (int i = 0; i < hostKeys.size(); i++) {
                key = (String) hostKeys.elementAt(i);
                host = (String) config.get(key);
                if (host == null) {
                    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), host, key));
                }

                if (host == null || host.length() == 0) {
                    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), host, key));
                }
                hostNames.add(host);
            }
        }

        key = null;
        value = null;

    }

    /*
     * (non-Javadoc)
     * @see
     * com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule#reconfigure
     * (java.util.HashMap)
     */
    @Override
    public boolean reconfigure(HashMap newConfig) throws WFConfigException {
        // dispatch_local falls back to "false" when absent, while casepacket and default keep
        // their old values when absent. The value and host lists are rebuilt from the module's
        // config map rather than read from newConfig. Returns true unless an exception is thrown.
        boolean result = true;
        if (newConfig.containsKey("dispatch_local")) {
            setDispatch_local((String) newConfig.get("dispatch_local"));
        } else {
            setDispatch_local(String.valueOf(false)); // default value::
        }
        if (newConfig.containsKey(CASEPACKET)) {
            setCasepacket((String) newConfig.get(CASEPACKET));
        }
        if (newConfig.containsKey(DEFAULT)) {
            setDefault((String) newConfig.get(DEFAULT));
        }
        casePacketValues = new Vector<String>();
        hostNames = new Vector<String>();
        this.loadCasePacketValuesAndHostNames();
        // Settings applied above stay in place if this check throws.
        if (casePacketValues.size() != hostNames.size()) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2531", "The number of possible case-packet values {0} and cluster node names {1} do not match"), Integer.valueOf(casePacketValues.size()), Integer.valueOf(hostNames.size())));
        }
        return result;
    }

}
