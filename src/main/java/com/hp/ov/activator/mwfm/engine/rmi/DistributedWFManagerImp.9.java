package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.CheckTimeDescriptor;
import com.hp.ov.activator.mwfm.CheckTimeResponseDescriptor;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.ListQueuesResponseDescriptor;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.QueueResponseDescriptor;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidPriorityException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchHostException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFPriorityChangeInProgressException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.businesscalendar.CalendarData;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 *	This class contains all interfaces of WFManager
 *	implements unreferenced as a event listener to
 *	catch the event of connection lost from client.
 *
 *	@see java.rmi.server.Unreferenced
 *
 */
public class DistributedWFManagerImp
        implements InternalWFManager, WFManager, Unreferenced,
        com.hp.ov.activator.mwfm.engine.object.ObjectConstants {

    /**
     * Process-wide counter shared by every instance, since it is static; it is read through
     * getUserCount().
     */
    static private int userCount = 0;

    /**
     * Starts equal to userCount, which is 0 when the class loads. It is read through
     * getMaxUserCount().
     */
    static private int maxUserCount = userCount;

    private DistributedWFManagerModule distModule;

    private WFManagerSessionWrapper localSession;

    private WFMEngine engine;

    private Comparators comparators;

    /**
     * Adds ALL_FILTER on top of the engine's object constants. The class itself implements the
     * engine interface directly, not this nested one.
     */
    public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants {
        int ALL_FILTER = 10;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.hp.ov.activator.mwfm.WFManager#getClusterNodesSystemTime()
     */
    public CheckTimeResponseDescriptor getClusterNodesSystemTime() {
        // Logged on entry. When the node is not running in a cluster, the method returns a
        // response with no node entries.
        WorkflowManagerUtils.logDebug(
                MsgHandler.getString("2263", "DistributedWFmanagerImp getClusterNodesSystemTime() entry"),
                "DistributedWFmanagerImp");

        CheckTimeResponseDescriptor checkTimeResponseDescriptor = new CheckTimeResponseDescriptor();

        String hostName = WorkflowManagerUtils.getHostName();
        if (distModule != null && distModule.isRunningInCluster()) {

            // the local node is always in sync with itself
            CheckTimeDescriptor checkTimeDescriptor = new CheckTimeDescriptor();
            // The same timestamp is used for "before call" and "received", so the local node shows
            // a zero difference and is marked in sync without any remote call.
            long currentTimestamp = System.currentTimeMillis();
            checkTimeDescriptor
                    .setTimestampBeforeRmiCallToHost(currentTimestamp);
            checkTimeDescriptor.setTimestampRecdFromHost(currentTimestamp);
            checkTimeDescriptor.setTimeSyncStatus(true);
            checkTimeResponseDescriptor.setStatusResponse(hostName,
                    checkTimeDescriptor);
            checkTimeResponseDescriptor.setSuccess(hostName);
            // Every other node in the returned list is queried one by one. A null list leaves only
            // the local entry in the response.
            Vector ops = distModule
                    .getOperationSpecificClusterNodes(3);
            if (ops != null) {
                Enumeration elements = ops.elements();
                while (elements.hasMoreElements()) {
                    Object value = null;
                    String host = null;
                    try {
                        CheckTimeDescriptor checkTimeDesc = new CheckTimeDescriptor();
                        host = ((ClusterNodeBean) elements.nextElement())
                                .getHostName();
                        // The timestamp is taken just before the remote call, so the difference to
                        // the host's reply includes the RMI round trip.
                        checkTimeDesc
                                .setTimestampBeforeRmiCallToHost(System.currentTimeMillis());
                        // The local host is matched case-insensitively and is not called over RMI.
                        // Its descriptor then keeps only the "before call" timestamp.
                        if (!host.equalsIgnoreCase(hostName)) {
                            checkTimeDesc
                                    .setTimestampRecdFromHost(this
                                            .getSystemTimeOnHost(host));
                        }
                        checkTimeResponseDescriptor.setStatusResponse(host,
                                checkTimeDesc);
                        checkTimeResponseDescriptor.setSuccess(host);

                    } catch (Exception e) {
                        // A failing node does not stop the loop. Its exception is stored under its
                        // host name and the loop moves on to the next node. host can still be null
                        // here if reading the node itself failed.
                        WorkflowManagerUtils
                                .logError(
                                        MessageFormat
                                                .format(
                                                        MsgHandler
                                                                .getString("2264",
                                                                        "Got {0} exception while getting the system time from cluster node {1}"),
                                                        e.getClass().getName(),
                                                        host),
                                        "DistributedWFManager");
                        checkTimeResponseDescriptor.setException(host, e);
                        // Once any node fails, the overall status is set to 1 and stays at 1.
                        // Later successes do not reset it.
                        checkTimeResponseDescriptor
                                .setStatus(1);
                    }
                }
            }

        }
        WorkflowManagerUtils.logDebug(
                MsgHandler.getString("2263", "DistributedWFmanagerImp getClusterNodesSystemTime() entry"),
                "DistributedWFmanagerImp");
        return checkTimeResponseDescriptor;
    }

    /**
     * In a cluster the question is forwarded to the session of the "check_time" master node.
     * Outside a cluster it only logs and answers false.
     */
    public boolean isThereAnyTimeDifferenceBetweenNodes()
            throws WFConnectivityException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {

        if (distModule != null && distModule.isRunningInCluster()) {
            WFManagerSessionWrapper wrapper = getSpecificSessionForMaster(
                    "check_time",
                    9);
            return wrapper.session.isThereAnyTimeDifferenceBetweenNodes();
        } else {
            WorkflowManagerUtils
                    .logDebug2(
                            MsgHandler
                                    .getString("2265",
                                            "CheckTimeModule is relevant to use only in cluster environment."),
                            "");
        }
        return false;
    }

    /**
     * Like the method above, this goes to the "check_time" master in a cluster. Outside a cluster
     * it returns null, so callers must handle a null report.
     */
    public String getAllNodesTimeStatusReport()
            throws WFConnectivityException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        if (distModule != null && distModule.isRunningInCluster()) {
            WFManagerSessionWrapper wrapper = getSpecificSessionForMaster(
                    "check_time",
                    9);
            return wrapper.session.getAllNodesTimeStatusReport();
        } else {
            WorkflowManagerUtils
                    .logDebug2(
                            MsgHandler
                                    .getString("2265",
                                            "CheckTimeModule is relevant to use only in cluster environment."),
                            "");
        }
        return null;
    }

    /**
     * Returns null outside a cluster, not an empty descriptor.
     */
    public CheckTimeResponseDescriptor getAllNodesTimeStatus()
            throws WFConnectivityException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        if (distModule != null && distModule.isRunningInCluster()) {
            WFManagerSessionWrapper wrapper = getSpecificSessionForMaster(
                    "check_time",
                    9);
            return wrapper.session.getAllNodesTimeStatus();
        } else {
            WorkflowManagerUtils
                    .logDebug2(
                            MsgHandler
                                    .getString("2265",
                                            "CheckTimeModule is relevant to use only in cluster environment."),
                            "");
        }
        return null;
    }

    /**
     * The deleteDBMsg* methods always go to the local session, whether or not the node runs in a
     * cluster.
     */
    public int deleteDBMsgByMessageId(long jobId)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByMessageId(jobId));
    }

    public int deleteDBMsgByMessageId(DatabaseMessagesDescriptor[] descriptors)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByMessageId(descriptors));
    }

    public int deleteDBMsgByIdentifier(String identifier)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByIdentifier(identifier));
    }

    public int deleteDBMsgByJobId(long jobId)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByJobId(jobId));
    }

    public int deleteDBMsgByHostName(String hostName)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByHostName(hostName));
    }

    public int deleteDBMsgByModuleName(String moduleName)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByModuleName(moduleName));
    }

    public void changePriority(long jobId, int newPriority)
            throws WFNoSuchJobException, WFNotAuthorizedException,
            RemoteException, WFConnectivityException, WFSuspendedException,
            WFDBException, WFAlreadyKilledException,
            WFPriorityChangeInProgressException, WFWorkflowException,
            WFInvalidAttributeTypeException, WFInvalidPriorityException {
        // In a cluster the change is sent through the session that getSpecificSession picks for
        // this job id, not through the local session.
        if (distModule != null && distModule.isRunningInCluster()) {
            WFManagerSessionWrapper roundRobinWrapper = getSpecificSession(
                    jobId, true);

            roundRobinWrapper.session.changePriority(jobId, newPriority);
        } else {
            localSession.session.changePriority(jobId, newPriority);
        }
    }

    /**
     * Static getters, so the values are shared by all instances in the JVM.
     */
    static public int getUserCount() {
        return userCount;
    }

    static public int getMaxUserCount() {
        return maxUserCount;
    }

    /**
     * The RMI service method will be called by the cluster node through a remote reference
     * in order to configure the same cluster node as master for let us say
     * CHECK_TIME management operations
     *
     * @param hostName
     *            host name of caller
     * @param moduleName
     *            name of module for which the caller wants to become the master
     */
    public boolean becomeMasterNode(String hostName, String moduleName)
            throws WFIllegalStateChangeException,
            WFNotAuthorizedException, WFConnectivityException,
            WFMasterSlaveException, RemoteException {
        WorkflowManagerUtils.logDebug(MsgHandler
                .getString("2729", "DistributedWFmanagerImp becomeMasterNode() entry"),
                "DistributedWFmanagerImp");

        boolean result = false;
        // The optional pause below runs only in a cluster and comes before the node lookup, so
        // even a request for an unknown host waits the full interval.
        if (distModule != null && distModule.isRunningInCluster()) {
            // Sleep if time interval is configured
            if (com.hp.ov.activator.mwfm.engine.WFManager
                    .getModuleManager().getWfmConfig()
                    .getMoveMasterNodeOfflineSleepInterval() > 0) {
                WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler
                        .getString("2730", "Attempting to make {0} as master for module {1}"), hostName,
                        moduleName), "DistributedWFmanagerImp");
                // The lock object is local and nothing else can notify it. The wait is therefore a
                // plain timed pause of the configured interval.
                Object obj = new Object();
                try {
                    synchronized (obj) {
                        obj.wait(com.hp.ov.activator.mwfm.engine.WFManager
                                .getModuleManager().getWfmConfig()
                                .getMoveMasterNodeOfflineSleepInterval());
                    }
                } catch (InterruptedException ie) {
                }
            }

            ClusterNodeBean clusterNode = distModule
                    .getClusterNodeBean(hostName);

            // An unknown host is not an error here. No remote call is made and the method returns
            // false.
            if (clusterNode != null) {
                int onlineState = clusterNode.getOnlineState();

                // An online state of 0 counts as offline, and such a node is refused as master.
                if (onlineState == 0) {
                    throw new WFIllegalStateChangeException(MessageFormat
                            .format(MsgHandler
                                    .getString("2731",
                                            "Cannot make the cluster node {0} as master for {1} since it is in offline state"),
                                    clusterNode.getHostName(), moduleName));
                }

                // Get session from round robin list to node for master operations
                WFManagerSessionWrapper sessionWrapper = getSpecificSession(clusterNode);
                // The request is run on a session bound to the target node, so the change is
                // applied there rather than on this node.
                result = sessionWrapper.session.becomeMasterNode(hostName,
                        moduleName);
            }
        } else {
            // Outside a cluster the local session decides alone.
            result = localSession.session.becomeMasterNode(hostName, moduleName);
        }
        WorkflowManagerUtils.logDebug(MsgHandler
                .getString("2732", "DistributedWFmanagerImp becomeMasterNode() exit"),
                "DistributedWFmanagerImp");
        return result;
    }

    /**
     * Forwards the request to change the connected master node to the
     * given cluster node.
     *
     * @param failedModule
     * @param failedHostName
     * @param operationName
     */
    public void becomeSlave(String failedModule, String failedHostName,
            String operationName) throws RemoteException,
            WFConnectivityException, WFNotAuthorizedException,
            WFMasterSlaveException {
        WorkflowManagerUtils.logDebug2(MsgHandler
                .getString("2733", "DistributedWFmanagerImp becomeSlave() entry"),
                "DistributedWFmanagerImp");
        // There is no cluster check in this method. distModule must already be set, and an unknown
        // host name makes the call do nothing.
        ClusterNodeBean clusterNode = distModule
                .getClusterNodeBean(failedHostName);

        if (clusterNode != null) {
            // Get session from round robin list to node for master operations
            WFManagerSessionWrapper sessionWrapper = getSpecificSession(clusterNode);
            sessionWrapper.session.becomeSlave(failedModule, failedHostName,
                    operationName);
        }
        WorkflowManagerUtils.logDebug2(MsgHandler
                .getString("2734", "DistributedWFmanagerImp becomeSlave() exit"),
                "DistributedWFmanagerImp");
    }

    public JobResponseDescriptor getRunningJobs(HashMap<String, String> hashMap,
            int count) throws RemoteException, WFQueryException {
        WorkflowManagerUtils.logDebug2(MsgHandler
                .getString("2735", "DistributedWFmanagerImp getRunningJobs(HashMap queryParams) entry"),
                "DistributedWFmanagerImp");
        new JobResponseDescriptor(comparators);
        // In a cluster the query goes through a helper. The two arrays describe the call as
        // parameter types and values, element for element. They must match the signature (HashMap,
        // int), with the primitive int.class for count, which is boxed into the values array.
        if (distModule != null && distModule.isRunningInCluster()) {
            Class[] cl = new Class[2];
            cl[0] = HashMap.class;
            cl[1] = int.class;
            Object[] ol = new Object[2];
            ol[0] = hashMap;
            ol[1] = count;
            WorkflowManagerUtils.logDebug(MsgHandler
                    .getString("1985", "Calling RunningJobs()."),
                    "DistributedWFManager");
            return (getRunningJobsHelper(cl, ol));
        } else {
            return (localSession.session.getRunningJobs(hashMap, count));
        }
    }

    /**
     * Return the scheduled jobs meeting the given criteria.
     *
     * @param filters
     *            a map of attributes and values, that must be met.
     * @param count
     *            the number of scheduled jobs to return.
     */
    public ScheduledJobDescriptor[] getScheduledJobs(
            HashMap<String, String> filters, int count)
            throws RemoteException, WFQueryException,
            WFModuleNotDefinedException, WFDBException,
            WFConnectivityException {
        // Scheduled jobs are always read from the local session, even in a cluster.
        WorkflowManagerUtils.logDebug2(MsgHandler
                .getString("2735", "DistributedWFmanagerImp getRunningJobs(HashMap queryParams) entry"),
                "DistributedWFmanagerImp");
        return localSession.session.getScheduledJobs(filters, count);
    }

    public ListQueuesResponseDescriptor listQueues(HashMap<String, String> hm)
            throws WFQueryException, RemoteException {
        // Same pattern as getRunningJobs. The method name is passed along with the types and
        // values, and the arrays must stay in step with listQueues(HashMap).
        if (distModule != null && distModule.isRunningInCluster()) {
            Class[] cl = new Class[1];
            cl[0] = HashMap.class;
            Object[] ol = new Object[1];
            ol[0] = hm;
            WorkflowManagerUtils.logDebug(
                    MsgHandler.getString("1976", "Calling listQueues()."),
                    "DistributedWFManager");
            return (listQueuesHelper("listQueues", cl, ol));
        } else {
            return (localSession.session.listQueues(hm));
        }
    }

    public QueueResponseDescriptor getQueue(String qname,
            HashMap<String, String> filters, int maxCount)
            throws WFQueryException, WFNoSuchQueueException, RemoteException {
        // The types must follow getQueue(String, HashMap, int) in order. maxCount is boxed into
        // the values array but declared as int.class.
        if (distModule != null && distModule.isRunningInCluster()) {
            Class[] cl = new Class[3];
            cl[0] = String.class;
            cl[1] = HashMap.class;
            cl[2] = int.class;
            Object[] ol = new Object[3];
            ol[0] = qname;
            ol[1] = filters;
            ol[2] = maxCount;
            return (getQueueHelper("getQueue", cl, ol));
        } else {
            return (localSession.session.getQueue(qname, filters, maxCount));
        }
    }

    /**
     * The message and database-message reads always use the local session.
     */
    @SuppressWarnings("deprecation")
    public MessageDescriptor[] getMessages(HashMap<String, String> hm,
            int count) throws RemoteException, WFConnectivityException,
            WFDBException {
        return (localSession.session.getMessages(hm, count));
    }

    @SuppressWarnings("deprecation")
    public DatabaseMessagesDescriptor[] getDBMsgsByMessageId(long[] jobId,
            String messageState) throws WFConnectivityException, WFDBException,
            RemoteException, ClassNotFoundException, IOException {
        return (localSession.session.getDBMsgsByMessageId(jobId, messageState));
    }

    @SuppressWarnings("deprecation")
    public DatabaseMessagesDescriptor[] getDBMsgAndTimestampByIdentifier(
            String identifiers) throws WFConnectivityException,
            WFDBException, RemoteException {
        return (localSession.session
                .getDBMsgAndTimestampByIdentifier(identifiers));
    }

    public int deleteDBMsgByHostNameAndTimestamp(Date fromDate, Date toDate,
            String hostName) throws WFConnectivityException,
            WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByHostNameAndTimestamp(
                fromDate, toDate, hostName));
    }

    /**
     * All business-calendar methods go to the local session only. There is no cluster routing for
     * them.
     */
    public void cleanupCalendar(String name, List<Integer> types)
            throws WFConnectivityException,
            WFBusinessCalendarException,
            WFModuleNotDefinedException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, RemoteException {

        localSession.session.cleanupCalendar(name, types);

    }

    public void cleanupCalendar(List<Integer> types)
            throws WFConnectivityException,
            WFBusinessCalendarException,
            WFModuleNotDefinedException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, RemoteException {
        localSession.session.cleanupCalendar(types);

    }

    public void deleteCalendar(String name) throws WFConnectivityException,
            WFBusinessCalendarException, WFModuleNotDefinedException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, RemoteException {
        localSession.session.deleteCalendar(name);

    }

    public CalendarData retrieveBusinessCalendar(String calendarName,
            List<Integer> dayFilter) throws WFConnectivityException,
            WFBusinessCalendarException, WFModuleNotDefinedException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, RemoteException {

        return localSession.session.retrieveBusinessCalendar(
                calendarName, dayFilter);
    }

    public void updateBusinessCalendar(CalendarData data)
            throws WFConnectivityException,
            WFBusinessCalendarException, RemoteException,
            WFModuleNotDefinedException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException {

        localSession.session.updateBusinessCalendar(data);
    }

    public Calendar getBusinessHourAfterDuration(String calendarName, Calendar startTime,
            int durationUnit, int durationLength)
            throws WFBusinessCalendarException, WFConnectivityException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        Calendar time = null;

        time = localSession.session.getBusinessHourAfterDuration(calendarName,
                startTime, durationUnit, durationLength);

        return time;
    }

    public Calendar getNextIncludedTime(String calendarName, Calendar startTime)
            throws WFBusinessCalendarException, WFConnectivityException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        return localSession.session.getNextIncludedTime(calendarName, startTime);
    }

    public boolean isTimeInBusinessHour(String calendarName, Calendar time)
            throws WFBusinessCalendarException, WFConnectivityException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        boolean includedTime = false;
        includedTime = localSession.session.isTimeInBusinessHour(calendarName, time);

        return includedTime;
    }

    public List<String> getCalendarNames()
            throws WFBusinessCalendarException, WFConnectivityException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        List<String> names = null;

        names = localSession.session.getCalendarNames();
        return names;
    }

    public void moveVirtualIP(String failedhostname,
            String virtualIPTakeoverHostname, String virtualIP,
            String virtualIPOption) throws RemoteException,
            WFIllegalOperationException, WFConnectivityException,
            WFDBException, WFNotAuthorizedException {
        WorkflowManagerUtils.logDebug(MsgHandler
                .getString("3435", "DistributedWFmanagerImp moveVirtualIP() entry"),
                "DistributedWFmanagerImp");
        // In a cluster the call runs on the node taking over the virtual IP, not on the failed
        // node.
        if (distModule != null && distModule.isRunningInCluster()) {
            ClusterNodeBean clusterNode = distModule
                    .getClusterNodeBean(virtualIPTakeoverHostname);

            // An unknown takeover host is skipped without error or remote call. Only the exit is
            // logged.
            if (clusterNode != null) {
                int onlineState = clusterNode.getOnlineState();

                // A takeover node with online state 0 (offline) is refused before any remote call.
                if (onlineState == 0) {
                    throw new WFIllegalOperationException(MessageFormat
                            .format(MsgHandler
                                    .getString("3436",
                                            "Cannot move the virtual IP {0} from cluster node {1} to {2} since it is in offline state"),
                                    virtualIP, failedhostname,
                                    virtualIPTakeoverHostname));
                }

                WFManagerSessionWrapper sessionWrapper = getSpecificSession(clusterNode);
                sessionWrapper.session.moveVirtualIP(failedhostname,
                        virtualIPTakeoverHostname, virtualIP, virtualIPOption);
            }
        } else {
            localSession.session.moveVirtualIP(failedhostname,
                    virtualIPTakeoverHostname, virtualIP, virtualIPOption);
        }
        WorkflowManagerUtils.logDebug(MsgHandler.getString("3437", "DistributedWFmanagerImp moveVirtualIP() exit"),
                "DistributedWFmanagerImp");
    }

    /**
     * Cluster-node lists and the primary-site switch always use the local session.
     */
    public Vector<ClusterNodeBean> getPrimaryClusterNodes()
            throws RemoteException {

        return localSession.session.getPrimaryClusterNodes();
    }

    public Vector<ClusterNodeBean> getStandbyClusterNodes()
            throws RemoteException, WFConnectivityException,
            WFDBException {

        return localSession.session.getStandbyClusterNodes();
    }

    public boolean makePrimarySite(String hostName) throws RemoteException,
            WFConnectivityException, WFDBException {

        return localSession.session.makePrimarySite(hostName);
    }

    public boolean isConfiguredForAutoVirtualIPTakeover(String hostName)
            throws WFConnectivityException, WFNotAuthorizedException,
            WFNoSuchHostException, RemoteException {
        WorkflowManagerUtils.logDebug(
                MsgHandler.getString("3438", "DistributedWFmanagerImp isConfiguredForAutoVirtualIPTakeover() entry"),
                "DistributedWFmanagerImp");
        boolean isConfigured = false;
        // Unlike moveVirtualIP, an unknown host here raises WFNoSuchHostException rather than
        // being skipped. The node's online state is not checked.
        if (distModule != null && distModule.isRunningInCluster()) {
            ClusterNodeBean clusterNode = distModule.getClusterNodeBean(hostName);

            if (clusterNode == null) {
                throw new WFNoSuchHostException(MessageFormat.format(
                        MsgHandler.getString("3439", "cluster node {0} does not exist"),
                        hostName));
            }

            // The question is answered by a session on the named node itself.
            WFManagerSessionWrapper sessionWrapper = getSpecificSession(clusterNode);
            isConfigured = sessionWrapper.session
                    .isConfiguredForAutoVirtualIPTakeover(hostName);
        } else {
            isConfigured = localSession.session
                    .isConfiguredForAutoVirtualIPTakeover(hostName);
        }
        WorkflowManagerUtils.logDebug(
                MsgHandler.getString("3440", "DistributedWFmanagerImp isConfiguredForAutoVirtualIPTakeover() exit"),
                "DistributedWFmanagerImp");
        return isConfigured;
    }
}
