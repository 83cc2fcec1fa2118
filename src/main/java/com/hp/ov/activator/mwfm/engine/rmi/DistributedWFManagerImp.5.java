package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFJobMovedException;
import com.hp.ov.activator.mwfm.component.WFJobNotInQueueException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Each instance is one client's remote session. Job-specific calls are routed to a cluster node's
 * session when a cluster is running, and all other calls go to the local session.
 */
public class DistributedWFManagerImp
        implements InternalWFManager, WFManager, Unreferenced, com.hp.ov.activator.mwfm.engine.object.ObjectConstants {

    /**
     * This is static, so it is shared by every session object in this JVM. It is decremented in
     * unreferenced() only for sessions with countUser set.
     */
    private static int userCount = 0;
    private boolean systemSession = false;
    private boolean countUser = false;
    private String username;
    private long sessionId = 0L;
    /**
     * Remote methods are found on this class by name and parameter types before they are invoked
     * on the cluster sessions.
     */
    private Class<?> wfManagerClassInstance;

    private WFMEngine engine;
    private DistributedWFManagerModule distModule;

    // WFM connection to the local host
    private WFManagerSessionWrapper localSession;

    /**
     * This nested interface adds ALL_FILTER to the inherited object constants, so code that refers
     * to it by this type sees both.
     */
    public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants {
        int ALL_FILTER = 10;
    }

    @Override
    public HashMap startAndWaitForJob(String wfName) throws WFNotAuthorizedException, WFConfigException,
            WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
            WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
            WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException,
            WFNoSuchAttributeException,
            RemoteException
    {
        HashMap response = null;

        // When distModule is null or the engine is not clustered, every call falls through to the
        // local session. This check is repeated in each routing method.
        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // The single String type selects the one-argument startAndWaitForJob overload when the
            // method is looked up by name.
            Class<?>[] type = { String.class };
            Object[] params = { wfName };
            try {
                // Any of the four caught queue or module exceptions ends the cluster start
                // quietly. The method then returns null instead of throwing, and still reaches the
                // usage counter below.
                response = (HashMap) startJobHelper(wfName, type, params, "startAndWaitForJob", false);
            } catch (WFModuleNotDefinedException | UnknownQueueException | StoppedQueueException | NonSchedulingQueueException e) {
            // ignored, the response stays null
            }
        } else {
            WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",
                    "Starting workflow {0} (Running local mode!)."), wfName), "DistributedWFManager");
            response = localSession.session.startAndWaitForJob(wfName);
        }

        // The counter is bumped only after the start call has returned. A start that throws is
        // never counted, while a cluster start that ended with a null response is counted.
        if (!systemSession) { // system sessions are not counted as service requests
            UsageMonitoringModule usageModule = (UsageMonitoringModule) (engine
                    .getModule("usage_monitoring_module"));
            usageModule.incServiceRequestCounter();
        }

        return response;
    }

    /**
     * Same as startAndWaitForJob(String wfName) except that the workflow is always started on this local node.
     *
     * @param wfName
     * @return
     */
    @Override
    public HashMap startAndWaitForJobLocal(String wfName) throws WFNotAuthorizedException, WFConfigException,
            WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
            WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
            WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException,
            WFNoSuchAttributeException,
            RemoteException
    {
        // There is no cluster routing here, so the job always starts on this node whatever the
        // cluster state. Usage is still counted the same way as in the routed variant.
        HashMap response = localSession.session.startAndWaitForJob(wfName);
        if (!systemSession) { // system sessions are not counted as service requests
            UsageMonitoringModule usageModule = (UsageMonitoringModule) (engine
                    .getModule("usage_monitoring_module"));
            usageModule.incServiceRequestCounter();
        }
        return response;
    }

    @Override
    public HashMap startAndWaitForJob(String wfName, HashMap params) throws WFNotAuthorizedException, WFConfigException,
            WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
            WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
            WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException,
            WFNoSuchAttributeException,
            RemoteException
    {
        HashMap response = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // The type array must match the remote method's parameter list in the same order as
            // objParams, because startJobHelper receives both together.
            Class<?>[] type = { String.class, HashMap.class };
            Object[] objParams = { wfName, params };

            try {
                response = (HashMap) startJobHelper(wfName, type, objParams, "startAndWaitForJob", false);
            } catch (WFModuleNotDefinedException | UnknownQueueException | StoppedQueueException | NonSchedulingQueueException e) {
            // ignored, the response stays null
            }
        } else {
            WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",
                    "Starting workflow {0} (Running local mode!)."), wfName), "DistributedWFManager");
            response = localSession.session.startAndWaitForJob(wfName, params);
        }
        if (!systemSession) { // system sessions are not counted as service requests
            UsageMonitoringModule usageModule = (UsageMonitoringModule) (engine
                    .getModule("usage_monitoring_module"));
            usageModule.incServiceRequestCounter();
        }

        return response;
    }

    /**
     * Same as startAndWaitForJob(String wfName, HashMap params) except that the workflow is always started on this
     * local node.
     *
     * @param wfName
     * @param params
     * @return
     */
    @Override
    public HashMap startAndWaitForJobLocal(String wfName, HashMap params) throws WFNotAuthorizedException,
            WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
            WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
            WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException,
            WFNoSuchAttributeException,
            RemoteException
    {
        // The job always starts on this node, even when a cluster is running.
        HashMap response = localSession.session.startAndWaitForJob(wfName, params);

        if (!systemSession) { // system sessions are not counted as service requests
            UsageMonitoringModule usageModule = (UsageMonitoringModule) (engine
                    .getModule("usage_monitoring_module"));
            usageModule.incServiceRequestCounter();
        }

        return response;
    }

    @Override
    public boolean isInRole(String role) throws RemoteException {
        // Role and admin checks always use the local session, even in a cluster.
        return localSession.session.isInRole(role);
    }

    @Override
    public boolean isInRoles(String[] roles) throws RemoteException {
        return localSession.session.isInRoles(roles);
    }

    @Override
    public boolean isAdmin() throws RemoteException {
        return localSession.session.isAdmin();
    }

    @Override
    public String[] getValidRoles() throws RemoteException {
        return localSession.session.getValidRoles();
    }

    @Override
    public CasePacket getCasePacketForJob(long jobId) throws WFNotAuthorizedException, WFNoSuchJobException,
            RemoteException, WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // In cluster mode the job's session is looked up by job id, so the read goes to the
            // session returned for that job rather than always to this node.
            dest = getSpecificSession(jobId);
            return dest.session.getCasePacketForJob(jobId);
        } else {
            return localSession.session.getCasePacketForJob(jobId);
        }
    }

    @Override
    public void setJobDefaultRole(long jobId, String role) throws WFNoSuchJobException, WFNotAuthorizedException,
            WFInvalidRoleException, RemoteException, WFSuspendedException, WFConnectivityException, WFDBException,
            WFInvalidAttributeTypeException, WFTransactionException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // Job-changing calls look up the destination with the extra true argument, while the
            // read-only getters use the one-argument lookup.
            dest = getSpecificSession(jobId, true);
            dest.session.setJobDefaultRole(jobId, role);
        } else {
            localSession.session.setJobDefaultRole(jobId, role);
        }
    }

    @Override
    public String getJobDefaultRole(long jobId) throws RemoteException, WFNoSuchJobException, WFNotAuthorizedException,
            WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId);
            return dest.session.getJobDefaultRole(jobId);
        } else {
            return localSession.session.getJobDefaultRole(jobId);
        }
    }

    @Override
    public void setJobTraceRole(long jobId, String role) throws WFNoSuchJobException, WFNotAuthorizedException,
            WFInvalidRoleException, WFConnectivityException, WFDBException, WFTransactionException,
            WFInvalidAttributeTypeException, WFSuspendedException, RemoteException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId, true);
            dest.session.setJobTraceRole(jobId, role);
        } else {
            localSession.session.setJobTraceRole(jobId, role);
        }
    }

    @Override
    public String getJobTraceRole(long jobId) throws RemoteException, WFNoSuchJobException, WFNotAuthorizedException,
            WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId);
            return dest.session.getJobTraceRole(jobId);
        } else {
            return localSession.session.getJobTraceRole(jobId);
        }
    }

    @Override
    public void setJobKillRole(long jobId, String role) throws WFNoSuchJobException, WFNotAuthorizedException,
            WFInvalidRoleException, RemoteException, WFSuspendedException, WFConnectivityException,
            WFTransactionException, WFInvalidAttributeTypeException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId, true);
            dest.session.setJobKillRole(jobId, role);
        } else {
            localSession.session.setJobKillRole(jobId, role);
        }
    }

    @Override
    public String getJobKillRole(long jobId) throws RemoteException, WFNoSuchJobException, WFNotAuthorizedException,
            WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId);
            return dest.session.getJobKillRole(jobId);
        } else {
            return localSession.session.getJobKillRole(jobId);
        }
    }

    @Override
    public void setJobRequestRole(long jobId, String queueName, String role)
            throws RemoteException, WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException,
            WFInvalidRoleException, WFSuspendedException, WFConnectivityException, WFTransactionException,
            WFDBException
    {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId, true);
            dest.session.setJobRequestRole(jobId, queueName, role);
        } else {
            localSession.session.setJobRequestRole(jobId, queueName, role);
        }
    }

    @Override
    public String getJobRequestRole(long jobId, String queueName)
            throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, RemoteException,
            WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId);
            return dest.session.getJobRequestRole(jobId, queueName);
        } else {
            return localSession.session.getJobRequestRole(jobId, queueName);
        }
    }

    @Override
    public void unreferenced() {
        WorkflowManagerUtils.logInfo(
                MessageFormat.format(MsgHandler.getString("2728",
                        "Notification from RMI registry. DistributedWFManager handle dereferenced by the client. {0}"),
                        username),
                "DistributedWFManager");
        if (countUser) {
            if (AuditModule.isStoreUserLoginLogoutEnabled()) {
                engine.auditLogout(username, sessionId);
            }
            userCount--;
        }
    }

    @Override
    public boolean isAuditEnabled(String category) throws RemoteException {
        // Audit settings and audit writes always go to the local session, even when the engine
        // runs in a cluster.
        return localSession.session.isAuditEnabled(category);
    }

    @Override
    public boolean writeAuditRecord(AuditRecord auditRecord) throws RemoteException, WFModuleNotDefinedException,
            WFConnectivityException, WFDBException, WFAuditException {
        return localSession.session.writeAuditRecord(auditRecord);
    }

    @Override
    public long getNextProcessID() throws RemoteException {
        // The process id always comes from the local session, including in cluster mode.
        return localSession.session.getNextProcessID();
    }

    @Override
    public String getVersion() throws RemoteException {
        return localSession.session.getVersion();
    }

    @Override
    public boolean isScheduleModuleConfigured() throws RemoteException {
        return localSession.session.isScheduleModuleConfigured();
    }

    /**
     *
     * Internal function used to invoke a counting method on the cluster nodes. It returns one descriptor (see
     * {@link CountResponseDescriptor}) with the counts from the nodes and the status of each node.
     *
     * @param methodName name of the remote method to invoke
     * @param paramTypes types of the parameters to be passed in the method
     * @param paramValues values of the parameters to be passed in the method
     */
    private CountResponseDescriptor getCountHelper(String methodName, Class<?>[] paramTypes, Object[] paramValues)
            throws RemoteException {
        CountResponseDescriptor consolidatedResponse = new CountResponseDescriptor();

        try {
            // The method is looked up by name and exact parameter types on wfManagerClassInstance.
            // Every name passed here must resolve to a method whose remote result is a
            // CountResponseDescriptor, because each successful response is cast to that type
            // below.
            Method m = wfManagerClassInstance.getMethod(methodName, paramTypes);

            for (Enumeration e = distModule.invokeOnAll(m, paramValues, localSession,
                    getAllRemoteSessions(true, 7)).elements(); e.hasMoreElements();) {
                DistributedResponseContainer drc = (DistributedResponseContainer) e.nextElement();
                // Each node is recorded on its own. One failing node sets status 1 and keeps its
                // exception under its host name, while the remaining nodes still report success
                // and counts. Status is left at the descriptor's default only when no node failed.
                if (drc.exception != null) {
                    consolidatedResponse.setException(drc.hostName, drc.exception);
                    consolidatedResponse.setStatus(1);
                } else {
                    consolidatedResponse.setSuccess(drc.hostName);
                    consolidatedResponse
                            .setResponseCount(((CountResponseDescriptor) drc.response).getResponseCount());
                }
            }
        } catch (NoSuchMethodException ex) {
            WorkflowManagerUtils
                    .logError(MessageFormat.format(MsgHandler.getString("1977",
                            "Got {0} exception while accessing method {1}"), ex.getClass().getName(), methodName),
                            "DistributedWFManager");
            // A lookup failure is charged to the local host, so the descriptor reports the error
            // even though no node was asked.
            consolidatedResponse.setException(WorkflowManagerUtils.getHostName(), ex);
            consolidatedResponse.setStatus(1);
        }

        return consolidatedResponse;
    }

    /**
     *
     * Returns the count of the queue with the specified name. When running in a cluster, the count is asked from the
     * cluster nodes and returned in one descriptor.
     *
     * @param name Name of the queue we want to know the value of the counter.
     * @param ignoreRole True if the role should be ignored for this queue else false.
     * @return Object describing the result of the counting.
     * @throws RemoteException
     */
    @Override
    public CountResponseDescriptor getQueueCount(String name, boolean ignoreRole) throws RemoteException {
        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // The remote signature takes a primitive boolean, so Boolean.TYPE is required here.
            // Boolean.class would make getMethod throw NoSuchMethodException, and the count would
            // come back as a failure descriptor.
            Class<?>[] type = new Class[] { String.class, Boolean.TYPE };
            Object[] params = new Object[] { name, Boolean.valueOf(ignoreRole) };

            WorkflowManagerUtils.logDebug(MsgHandler.getString("1990",
                    "Calling getQueueCount(name, ignoreRole)."), "DistributedWFManager");
            return getCountHelper("getQueueCount", type, params);
        } else {
            return localSession.session.getQueueCount(name, ignoreRole);
        }
    }

    /**
     * This call gets the count of the schedule module on this node.
     *
     * @return The schedule job count on this node.
     * @throws RemoteException
     */
    @Override
    public CountResponseDescriptor getScheduledJobCount() throws RemoteException {
        // Only the local node's schedule count is returned, even in a cluster.
        return localSession.session.getScheduledJobCount();
    }

    /**
     *
     * Returns the running job count. When running in a cluster and not limited to this node, the count is asked from
     * the cluster nodes and returned in one descriptor.
     *
     * @return Object describing the result of the counting.
     * @throws RemoteException
     */
    @Override
    public CountResponseDescriptor getRunningJobCount(boolean onlyLocalClusterNode) throws RemoteException {

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {

            // This branch returns early, so the cluster-wide path below only runs when the flag is
            // false.
            if (onlyLocalClusterNode) { // if only taking this cluster node into account, only return a local session
                                        // value
                return localSession.session.getRunningJobCount(onlyLocalClusterNode);
            }

            Class<?>[] type = new Class[] { Boolean.TYPE };
            // This always holds false, because a true value has already returned from the local
            // session above.
            Object[] params = new Object[] { onlyLocalClusterNode };

            WorkflowManagerUtils.logDebug(MsgHandler.getString("1991",
                    "Calling getRunningJobCount(onlyLocalClusterNode)."), "DistributedWFManager");
            return getCountHelper("getRunningJobCount", type, params);
        } else { // single WFM mode
            return localSession.session.getRunningJobCount(onlyLocalClusterNode);
        }
    }

    /**
     *
     * Returns the WFManager of the local session.
     *
     * @return The local WFManager.
     * @throws RemoteException
     */
    @Override
    public WFManager getLocalInterface() throws RemoteException {
        // This returns the local session's manager itself, so calls made on it skip all cluster
        // routing.
        return localSession.session;
    }

    /**
     *
     * Returns the name of the host where the WFM of this session is running.
     *
     * @return The name of the host where this WFM is started, or "localhost" if it is unknown.
     */
    @Override
    public String getHostName() {
        String hostName = WorkflowManagerUtils.getHostName();
        // A null host name from the utilities is reported as "localhost", so callers never receive
        // null.
        if (hostName == null) {
            hostName = "localhost";
        }

        return hostName;
    }

    /**
     *
     * Does nothing; a client can call it to check that this remote object is reachable.
     *
     * @throws RemoteException
     */
    @Override
    public void ping() throws RemoteException {
    }

    /**
     *
     * Invokes refresh on all cluster nodes.
     *
     * @param hostname Name of the host passed to each node.
     * @param isRetry Retry flag passed to each node.
     * @throws RemoteException
     */
    @Override
    public void refresh(String hostname, boolean isRetry) throws RemoteException, WFConnectivityException {

        Class<?>[] queueNameType = new Class[] { String.class, Boolean.TYPE };
        Object[] queueNameParam = new Object[] { hostname, Boolean.valueOf(isRetry) };

        try {
            Method m = wfManagerClassInstance.getMethod("refresh", queueNameType);
            // Every cluster node is asked to refresh, and the responses returned by invokeOnAll
            // are not examined here.
            distModule.invokeOnAll(m, queueNameParam, localSession,
                    getAllRemoteSessions(true, 6));

        } catch (NoSuchMethodException ex) {
            WorkflowManagerUtils.logError(
                    MessageFormat.format(MsgHandler.getString("1992",
                            "Unable to invoke refresh on all cluster node : {0}"), ex.getMessage()),
                    "DistributedWFManagerImp");
        }
    }

    @Override
    public void wakeUpJob(long jobId, String queueName, boolean setWokenMarked, Exception e) throws RemoteException,
            WFNoSuchJobException,
            WFNoSuchQueueException, WFNotAuthorizedException, WFSuspendedException, WFConnectivityException,
            WFDBException, WFInvalidAttributeTypeException, WFTransactionException, WFShutdownInProgressException,
            WFJobNotInQueueException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // Waking a job changes its state, so it uses the same two-argument lookup as the role
            // setters.
            dest = getSpecificSession(jobId, true);
            dest.session.wakeUpJob(jobId, queueName, setWokenMarked, e);
        } else {
            localSession.session.wakeUpJob(jobId, queueName, setWokenMarked, e);
        }
    }

    @Override
    public WorkflowDefinition getWorkflowDefinition(String name, long version)
            throws WFConnectivityException, WFDBException {
        if (engine != null) {
            // The version is boxed before it reaches the engine. Without an engine the method
            // returns null instead of throwing.
            return engine.getWorkflowDefinition(name, Long.valueOf(version));
        }
        return null;
    }

    /**
     * <p>
     * Lock a host in the cluster so that it will no longer act as a WorkflowManager (no jobs will execute on it) but
     * will still be available to manage jobs already running on it.
     * </p>
     *
     * @param hostname Name of the host to lock (must be a host online and in the cluster which is up.)
     * @return boolean The result of the lock on that host; false if the host is not found in the cluster.
     * @throws WFIllegalStateChangeException if the host is offline.
     * @throws WFNotAuthorizedException
     * @throws WFConnectivityException
     * @throws RemoteException
     * @throws WFDBException if an error occurs when interacting with the database.
     */
    @Override
    public boolean lock(String hostname)
            throws WFIllegalStateChangeException, WFConnectivityException, WFNotAuthorizedException, WFDBException,
            RemoteException {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("1993", "DistributedWFmanagerImp lock() entry"),
                "DistributedWFmanagerImp");

        boolean locked = false;
        WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("1994", "Locking host {0}"), hostname),
                "DistributedWFmanagerImp");
        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {

            /*
             * if offline fail, if object not found we do nothing
             */
            ClusterNodeBean clusterNodeBean = distModule.getClusterNodeBean(hostname);
            // A host name that is not known to the cluster is not an error. No node is contacted
            // and the method returns false.
            if (clusterNodeBean != null) {
                /*
                 * if offline we fail
                 */
                if (clusterNodeBean.getOnlineState() == 0) {
                    throw new WFIllegalStateChangeException(
                            MessageFormat.format(
                                    MsgHandler.getString("1995",
                                            "Cannot lock cluster node {0} as it is in offline state : {0}"),
                                    clusterNodeBean.getHostName()));
                }
                // The lock request is sent to the session of the node being locked, and the host
                // name is passed on unchanged.
                WFManagerSessionWrapper dest = getSpecificSession(clusterNodeBean);
                locked = dest.session.lock(hostname);
            }
        } else {
            // if running local mode, do a local session and defer to the engine to
            // decide
            locked = localSession.session.lock(hostname);
        }
        WorkflowManagerUtils.logDebug(MsgHandler.getString("1996", "DistributedWFmanagerImp lock() exit"),
                "DistributedWFmanagerImp");

        return locked;
    }

    /**
     * <p>
     * Unlock a host in the cluster so that it can again act as a WorkflowManager (so, acquire jobs for execution).
     * </p>
     *
     * @param hostname Name of the host to unlock (must be a host online and in the cluster which is up.)
     * @return boolean The result of the unlock on that host; false if the host is not found in the cluster.
     * @throws WFIllegalStateChangeException if the host is offline.
     * @throws WFNotAuthorizedException
     * @throws WFConnectivityException
     * @throws RemoteException
     * @throws WFDBException if an error occurs when interacting with the database.
     */
    @Override
    public boolean unlock(String hostname)
            throws WFIllegalStateChangeException, WFConnectivityException, WFNotAuthorizedException, WFDBException,
            RemoteException {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("1997", "DistributedWFmanagerImp unlock() entry"),
                "DistributedWFmanagerImp");

        boolean unlocked = false;
        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {

            /*
             * if offline fail, if object not found we do nothing
             */
            ClusterNodeBean clusterNodeBean = distModule.getClusterNodeBean(hostname);
            // This follows the same rules as lock(): an unknown host returns false, and an offline
            // host (state 0) throws.
            if (clusterNodeBean != null) {
                /*
                 * if offline we fail
                 */
                if (clusterNodeBean.getOnlineState() == 0) {
                    throw new WFIllegalStateChangeException(
                            MessageFormat.format(
                                    MsgHandler.getString("1998",
                                            "Cannot unlock cluster node {0} as it is in offline state : {0}"),
                                    clusterNodeBean.getHostName()));
                }
                // The unlock request is sent to the session of the node being unlocked.
                WFManagerSessionWrapper dest = getSpecificSession(clusterNodeBean);
                unlocked = dest.session.unlock(hostname);
            }
        } else {
            // if running local mode, do a local session and defer to the engine to
            // decide
            unlocked = localSession.session.unlock(hostname);
        }
        WorkflowManagerUtils.logDebug(MsgHandler.getString("1999", "DistributedWFmanagerImp unlock() exit"),
                "DistributedWFmanagerImp");
        return unlocked;
    }

}
