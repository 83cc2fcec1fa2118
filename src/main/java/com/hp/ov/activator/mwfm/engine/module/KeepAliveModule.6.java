package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Keeps this node's row in the cluster node table (online, lock, suspend and node status) in step
 * with static local copies. The static getters return those copies without touching the database.
 */
public class KeepAliveModule extends WorkflowManagerModule implements Runnable {
    private long keepAliveTime = 0;
    private long takeOverTime = 0;
    private int jobStartupRetryCount = 0;
    private long jobStartupRetryInterval = 0;
    private long monitorWaitInterval = 0;
    private boolean updateHeart = true;
    private long dbPollInterval = 0;
    private boolean simulateInternalSuspend = false;
    private int retrieveJobsBufferSize = 0;
    private boolean configureVirtualIP = false;
    private static boolean autoVirtualIPTakeover = true;
    private long virtualIPPingTimeout = 0;
    private long watchDogPollinterval = 0;
    private boolean startWatchDogProcess = true;
    /**
     * These states are static so the getters can be static; every instance shares one copy.
     */
    private static int nodeStatus = 0;
    private static String hostName = null;
    private Object waitObject = new Object();
    private boolean shutdown = false;
    private static boolean isOnlineStateSet = false;
    private static int localSuspendState = 0;
    private static int internalSuspendState = 0;
    private static int localLockState = 0;
    private boolean stateNotificationFailure = false;
    private HashMap<String, Thread> activeThreads;
    private Object shutDownSyncObject = new Object();

    /**
     * The flag is set before the notify, so a thread woken on waitObject sees it. notify wakes
     * only one waiter.
     */
    public void startWork() {
        setStartWorkNotificationReceived(true);
        synchronized (waitObject) {
            waitObject.notify();
        }
    }

    @Override
    public void shutdown() {
        // Polls every 500 ms until activeThreads is empty. wait() releases the monitor so the
        // threads can deregister themselves. Interrupts are swallowed, so only an empty map ends
        // the loop. activeThreads must be set before shutdown is called, since it is locked on
        // here.
        boolean done = false;
        while (!done) {
            synchronized (activeThreads) {
                if (activeThreads.size() > 0) {
                    try {
                        activeThreads.wait(500);
                    } catch (InterruptedException ex) {
                        //ignore
                    }
                } else {
                    done = true;
                }
            }
        }
        if (!IsWin32()) {
            stopWatchDogProcess();
            if (configureVirtualIP) {
                removeAllConfiguredVirtualIPs();
            }
        }
        // Online state 0 is written before the shutdown flag is raised. Failures are only logged,
        // so shutdown always continues.
        try {
            updateOnlineState(0);
        } catch (WFException wfe) {
            context.logError(MessageFormat.format(MsgHandler.getString("1334",
                                                                       "Unable to update online state for Cluster Node " +
                                                                       "''{0}'' to ''{1}'' - :{2}"), hostName,
                                                                       Integer.valueOf(0),
                                                                       wfe.getMessage()));
        } catch (SQLException sqle) {
            context.logError(MessageFormat.format(MsgHandler.getString("1334",
                                                                       "Unable to update online state for Cluster Node " +
                                                                       "''{0}'' to ''{1}'' - :{2}"), hostName,
                                                                       Integer.valueOf(0),
                                                                       sqle.getMessage()));
        }
        // The flag is set before the notify, so a thread woken on waitObject already sees shutdown
        // as true.
        setShutdown(true);
        synchronized (waitObject) {
            waitObject.notify();
        }
        try {
            // Node status is reset to 0 last. A non-connectivity SQLException is dropped here
            // because updateNodeStatus has already logged it.
            updateNodeStatus(0);
        } catch (WFConnectivityException wfe) {
            context.logError(MessageFormat.format(MsgHandler.getString("1335", "Unable to update node status " +
                                                                               "for Cluster Node ''{0}'' to ''{1}'' - " +
                                                                               ":{2}"), hostName,
                                                            Integer.valueOf(0),
                                                            wfe.getMessage()));
        } catch (SQLException sqle) {
            //ignore
        }
    }

    /**
     * Precondition: hostName must have a row in the cluster node table, otherwise a WFException is
     * thrown. The connection is released on every path: explicitly on the exits before the try
     * below, then by the finally.
     */
    private void updateOnlineState(int onlineState) throws WFConnectivityException, SQLException, WFException {
        context.logDebug2(MsgHandler.getString("1336", "KeepaliveModule updateOnlineState() entry"));
        Connection con = null;
        try {
            con = getConnection(false);
        } catch (WFConnectivityException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("1337",
                                                                       "Could not obtain database connection on node" +
                                                                       " ''{0}''"),
                    hostName));
            throw e;
        }
        ClusterNodeBean clusterNodeBean = null;
        try {
            clusterNodeBean = ClusterNodeBean.getSpecificClusterNode(con, hostName, true);
        } catch (SQLException e1) {
            releaseConnection(con);
            context.logError(MessageFormat.format(MsgHandler.getString("1338",
                                                                       "Unable to get ClusterNodeBean instance for" +
                                                                       " ''{0}'' - :{1}"), hostName, e1.getMessage()));
            throw e1;
        }
        if (clusterNodeBean == null) {
            releaseConnection(con);
            context.logError(MessageFormat.format(MsgHandler.getString("1235",
                                                                       "This node {0} is not a member of the cluster," +
                                                                       " it must be present in the ClusterNodeList in" +
                                                                       " the database - cannot run in cluster mode!"),
                                                                       hostName));
            throw new WFException(MessageFormat.format(MsgHandler.getString("1235",
                                                                            "This node {0} is not a member of the " +
                                                                            "cluster, it must be present in the " +
                                                                            "ClusterNodeList in the database - " +
                                                                            "cannot run in cluster mode!"),
                                                                            hostName));
        }
        try {
            clusterNodeBean.updateOnlineState(con, onlineState);
            // Only going online (1) stamps the startup time, in the same transaction, so both
            // values commit together or neither does.
            if (onlineState == 1) {
                clusterNodeBean.updateStartUpTime(con);
            }
            con.commit();
            // Local state changes only after the commit succeeds, so getOnlineState never reports
            // 1 for a row that failed to commit. With heartbeat updating off, the lock state is
            // taken from the database row.
            if (onlineState == 1) {
                isOnlineStateSet = true;
                setOnlineTime();
                if (!(updateHeart)) {
                    localLockState = clusterNodeBean.getLockState();
                }
            }
        } catch (SQLException sqle) {
            // A failed rollback is logged, and the original SQLException is rethrown either way.
            try {
                con.rollback();
            } catch (SQLException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("1334",
                                                                           "Unable to update online state for Cluster " +
                                                                           "Node ''{0}'' to ''{1}'' - :{2}"),
                                                                           hostName, Integer.valueOf(onlineState),
                                                                           sqle.getMessage()));
            }
            context.logError(MessageFormat.format(MsgHandler.getString("1334",
                                                                       "Unable to update online state for Cluster Node" +
                                                                       " ''{0}'' to ''{1}'' - :{2}"), hostName,
                                                                       Integer.valueOf(onlineState),
                                                                       sqle.getMessage()));
            throw sqle;
        } finally {
            releaseConnection(con);
        }
        context.logDebug2(MsgHandler.getString("1339", "KeepaliveModule updateOnlineState() exit"));
    }

    /**
     * Clears the takeover field of every other node whose takeover names this host; this node's
     * own row is skipped. Each node is read again before the update. There is no commit here, so
     * the caller owns the transaction.
     */
    private void resetTakeoverForAllNodes(Connection con) throws SQLException {
        context.logDebug2(MsgHandler.getString("1340", "KeepAliveModule resetTakeoverForAllNodes() entry"));
        ClusterNodeBean clusterNode = null;
        ClusterNodeBean anotherClusterNode = null;
        LinkedHashMap clusterNodesMap = ClusterNodeBean.getAllClusterNodes(con);
        Set keys = clusterNodesMap.keySet();
        Iterator it = keys.iterator();
        String nodeName = null;
        String takeoverNodeName = null;
        while (it.hasNext()) {
            String node = (String) it.next();
            clusterNode = (ClusterNodeBean) clusterNodesMap.get(node);
            nodeName = clusterNode.getHostName();
            if (!nodeName.equals(hostName)) {
                takeoverNodeName = (String) clusterNode.getTakeover();
                if (takeoverNodeName != null) {
                    if (takeoverNodeName.equals(hostName)) {
                        anotherClusterNode = ClusterNodeBean.getSpecificClusterNode(con, nodeName, false);
                        anotherClusterNode.updateTakeOver(con, null);
                    }
                }
            }
        }
        context.logDebug2(MsgHandler.getString("1341", "KeepAliveModule resetTakeoverForAllNodes() exit"));
    }

    /**
     * Returns the names of the other nodes whose takeover field equals this host, each followed by
     * a newline. For example, nodes A and B give "A\nB\n". An empty string means no takeover is in
     * progress. Nothing is written or committed.
     */
    private String checkIfInProcessOfTakingOver(Connection con) throws SQLException {
        context.logDebug2(MsgHandler.getString("1342", "KeepAliveModule checkIfInProcessOfTakingOver() entry"));
        ClusterNodeBean clusterNode = null;
        LinkedHashMap clusterNodesMap = ClusterNodeBean.getAllClusterNodes(con);
        Iterator it = clusterNodesMap.keySet().iterator();
        String nodeName = null;
        String takenOverNodeName = null;
        StringBuffer buffer = new StringBuffer();
        while (it.hasNext()) {
            String node = (String) it.next();
            clusterNode = (ClusterNodeBean) clusterNodesMap.get(node);
            nodeName = clusterNode.getHostName();
            if (!nodeName.equals(hostName)) {
                takenOverNodeName = (String) clusterNode.getTakeover();
                if (takenOverNodeName != null) {
                    if (takenOverNodeName.equals(hostName)) {
                        buffer.append(nodeName + "\n");
                    }
                }
            }
        }
        String returnString = buffer.toString();
        context.logDebug2(MsgHandler.getString("1343", "KeepAliveModule checkIfInProcessOfTakingOver() exit"));
        return returnString;
    }

    /**
     * Throws WFIllegalStateChangeException while a takeover is in progress. An SQL error becomes
     * WFConnectivityException when DBUtils classifies it as a connection failure, and
     * WFDBException otherwise. The connection is released on every path.
     */
    public void checkIfInProcessOfTakingOver() throws WFConnectivityException, WFIllegalStateChangeException,
                                                      WFDBException {
        context.logDebug2(MsgHandler.getString("1344", "KeepaliveModule checkIfInProcessOfTakingOver() entry"));
        Connection con = getConnection(false);
        String takenOverNodes;
        try {
            takenOverNodes = checkIfInProcessOfTakingOver(con);
        } catch (SQLException sqle) {
            releaseConnection(con);
            String failMsg =
                MessageFormat.format(MsgHandler.getString("1345", "Unable to check if ClusterNode ''{0}'' is in the " +
                                                                  "process of takeover - :{1}"), hostName,
                                                                  sqle.getMessage());
            context.logError(failMsg);
            if (DBUtils.isDBConnectionFailure(sqle)) {
                throw new WFConnectivityException(failMsg);
            }
            throw new WFDBException(failMsg, sqle);
        }
        if (takenOverNodes.length() > 0) {
            releaseConnection(con);
            throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("1346",
                                                                                              "Cannot suspend Cluster " +
                                                                                              "Node {0} as it is in " +
                                                                                              "the process of taking " +
                                                                                              "over the following " +
                                                                                              "node(s) {1}"),
                                                                                              hostName, takenOverNodes)
                                                   );
        } else {
            releaseConnection(con);
        }
        context.logDebug2(MsgHandler.getString("1347", "KeepaliveModule checkIfInProcessOfTakingOver() exit"));
    }

    /**
     * Mode 12 locks and mode 11 suspends; any other mode changes nothing, but the connection is
     * still released. The static local copies change only after the commit.
     */
    public void updateState(int mode, boolean state) throws WFConnectivityException, WFIllegalStateChangeException,
                                                            WFDBException {
        context.logDebug2(MsgHandler.getString("1348", "KeepaliveModule updateState() entry"));
        Connection con = getConnection(false);
        ClusterNodeBean clusterNodeBean = null;
        try {
            clusterNodeBean = ClusterNodeBean.getSpecificClusterNode(con, hostName, true);
        } catch (SQLException sqle1) {
            releaseConnection(con);
            String failMsg =
                MessageFormat.format(MsgHandler.getString("1338", "Unable to get ClusterNodeBean instance for ''{0}''" +
                                                                  " - :{1}"), hostName, sqle1.getMessage());
            context.logError(failMsg);
            if (DBUtils.isDBConnectionFailure(sqle1)) {
                throw new WFConnectivityException(failMsg);
            }
            throw new WFDBException(failMsg, sqle1);
        }
        try {
            switch (mode) {
                case 12: // lock
                    String takenOverNodes = "";
                    int boolState = (state ? 1 : 0);
                    // Only locking is refused while a takeover is in progress; unlocking always
                    // proceeds. The WFIllegalStateChangeException is not an SQLException, so it
                    // skips the catch below and the finally still releases the connection.
                    if (state) {
                        takenOverNodes = checkIfInProcessOfTakingOver(con);
                        if (takenOverNodes.length() > 0) {
                            throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("1351",
                                "Cannot lock Cluster Node {0} as it is in the process of taking over the following " +
                                "node(s) {1}"), clusterNodeBean.getHostName(), takenOverNodes));
                        }
                    }

                    clusterNodeBean.updateLockState(con, boolState);
                    con.commit();
                    localLockState = boolState;

                    break;
                case 11: // suspend
                    int boolStateSuspend = (state ? 1 : 0);
                    // Repeating a suspend or resume is refused only while the row is online. An
                    // offline node can be set to either state again.
                    if (boolStateSuspend == 1 && clusterNodeBean.getOnlineState() ==
                                                                        1 && clusterNodeBean.
                                                                        getSuspendState() == 1) {
                        throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("1349",
                                                                                     "Cluster Node {0} is already in " +
                                                                                     "suspend state"),
                                                                                     clusterNodeBean.getHostName()));
                    }
                    if (boolStateSuspend == 0 && clusterNodeBean.getOnlineState() ==
                                                                     1 && clusterNodeBean.
                                                                     getSuspendState() == 0) {
                        throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("1350",
                                                                                     "Cluster Node {0} is already in " +
                                                                                     "resumed state"),
                                                                                     clusterNodeBean.getHostName()));
                    }
                    clusterNodeBean.updateSuspendState(con, boolStateSuspend);
                    // Runs on the same connection, before the commit below.
                    setAllNodesAndPrimaryOnlineNodes(con);
                    con.commit();
                    localSuspendState = boolStateSuspend;
            }
        } catch (SQLException sqle2) {
            // A connectivity failure is rethrown as WFConnectivityException before any rollback is
            // tried. Otherwise the code rolls back first, and a failed rollback is reported in
            // place of the original error.
            String failMsg =
                MessageFormat.format(MsgHandler.getString("1338", "Unable to get ClusterNodeBean instance for " +
                                                                  "''{0}'' - :{1}"), hostName, sqle2.getMessage());
            context.logError(failMsg);
            if (DBUtils.isDBConnectionFailure(sqle2)) {
                throw new WFConnectivityException(failMsg);
            }
            failMsg = null;
            try {
                con.rollback();
            } catch (SQLException sqle) {
                if (mode == 12) {
                    failMsg =
                        MessageFormat.format(MsgHandler.getString("1352", "Unable to roll back lock state for " +
                                                                          "Cluster Node ''{0}'' - :{1}"), hostName,
                                                                          sqle.getMessage());
                } else if (mode == 11) {
                    failMsg =
                        MessageFormat.format(MsgHandler.getString("1353", "Unable to roll back suspend state for " +
                                                                          "Cluster Node ''{0}'' - :{1}"), hostName,
                                                                          sqle.getMessage());
                }
                context.logError(failMsg);
                if (DBUtils.isDBConnectionFailure(sqle)) {
                    throw new WFConnectivityException(failMsg);
                }
                throw new WFDBException(failMsg, sqle);
            }
            if (mode == 12) {
                failMsg =
                    MessageFormat.format(MsgHandler.getString("1354", "Unable to update lock state for Cluster Node " +
                                                                      "''{0}'' - :{1}"), hostName, sqle2.getMessage());
            } else if (mode == 11) {
                failMsg =
                    MessageFormat.format(MsgHandler.getString("1355", "Unable to update suspend state for Cluster Node " +
                                                                      "''{0}'' - :{1}"), hostName, sqle2.getMessage());
            }
            context.logError(failMsg);
            throw new WFDBException(failMsg,sqle2);
        } finally {
            releaseConnection(con);
        }
        context.logDebug2(MsgHandler.getString("1356", "KeepaliveModule updateState() exit"));
    }

    /**
     * From the messages below, 10 is starting up, 20 running, 30 shutting down and 0 the default
     * status. nodeStatus changes only after the commit. A non-connectivity failure is rethrown as
     * a new SQLException that carries only the message text.
     */
    public void updateNodeStatus(int status) throws WFConnectivityException, SQLException {
        context.logDebug2(MsgHandler.getString("1357", "KeepaliveModule updateNodeStatus() entry"));
        Connection con = getConnection(false);
        try {
            ClusterNodeBean clusterNodeBean = ClusterNodeBean.getSpecificClusterNode(con, hostName, true);
            clusterNodeBean.updateNodeStatus(con, status);
            con.commit();
            nodeStatus = status;
        } catch (SQLException sqle) {
            String failMsg =
                MessageFormat.format(MsgHandler.getString("1338", "Unable to get ClusterNodeBean instance for " +
                                                                  "''{0}'' - :{1}"), hostName, sqle.getMessage());
            context.logError(failMsg);
            if (DBUtils.isDBConnectionFailure(sqle)) {
                throw new WFConnectivityException(failMsg);
            }
            failMsg = null;
            if (status == 10) {
                failMsg =
                    MessageFormat.format(MsgHandler.getString("1358", "Unable to update starting up status for Cluster" +
                                                                      " Node ''{0}'' - :{1}"), hostName, sqle.getMessage());
            } else if (status == 20) {
                failMsg =
                    MessageFormat.format(MsgHandler.getString("1359", "Unable to update running status for Cluster " +
                                                                      "Node ''{0}'' - :{1}"), hostName, sqle.getMessage());
            } else if (status == 30) {
                failMsg =
                    MessageFormat.format(MsgHandler.getString("1025", "Unable to update shutting down status for " +
                                                                      "Cluster Node ''{0}'' - :{1}"), hostName,
                                                                      sqle.getMessage());
            } else if (status == 0) {
                failMsg =
                    MessageFormat.format(MsgHandler.getString("1360", "Unable to update default node status for " +
                                                                      "Cluster Node ''{0}'' - :{1}"), hostName,
                                                                      sqle.getMessage());
            }
            context.logError(failMsg);
            throw new SQLException(failMsg);
        } finally {
            releaseConnection(con);
        }
        context.logDebug2(MsgHandler.getString("1361", "KeepaliveModule updateNodeStatus() exit"));
    }

    /**
     * Returns 1 once an online update has committed, and 0 before that.
     */
    public static int getOnlineState() {
        return (isOnlineStateSet ? 1 : 0);
    }

    public static int getLockState() {
        return localLockState;
    }

    public static int getSuspendState() {
        return localSuspendState;
    }

    /**
     * A suspended resource manager that was not suspended by an operator is reported as lost
     * database connectivity and thrown as WFException. A RemoteException is logged and
     * WFManager.recover() is called; nothing is rethrown.
     */
    private void monitorResourceManagerConnectivity() throws WFException {
        boolean resourceManagerSuspended = false;
        try {
            context.logDebug2("KeepAlive module monitoring if Resource Manager is suspended, invoking isSuspended() " +
                              "...");
            resourceManagerSuspended = WFManager.getHpiaRM().isSuspended();
            if (resourceManagerSuspended && !isOperatorSuspended()) {
                String errorMsg = MessageFormat.format(MsgHandler.getString("1362", "Resource manager is suspended" +
                                                                                    " on cluster node {0} due to " +
                                                                                    "loss of db connectivity "),
                                                                                    hostName);
                context.logError(errorMsg);
                throw new WFException(errorMsg);
            }
        } catch (RemoteException re) {
            String failMsg = MessageFormat.format(MsgHandler.getString("1363", "RemoteException attempting to invoke" +
                                                                               " isSuspended on resource manager : {0}")
                                                                               , re.getMessage());
            context.logError(failMsg);
            // The resource manager is not reachable, try to recover.
            WFManager.recover();
        }
    }

    @Override
    public boolean reconfigure(HashMap config) throws WFConfigException {
        // Always returns true. A key that is absent resets its field to the default; for example,
        // a missing keep_alive_time gives 10000 and a missing take_over_time gives 60000. A
        // missing simulate_internal_suspend leaves the current suspend simulation as it is.
        boolean success = true;
        context.logInfo(MessageFormat.format(MsgHandler.getString("1152", "Reconfiguring with params {0}"), config));

        // Each setter may leave its field at 0; the previous value is kept then.
        if (config.containsKey("keep_alive_time")) {
            long previousKeepAliveTime = this.keepAliveTime;
            setKeep_alive_time((String) config.get("keep_alive_time"));
            if (this.keepAliveTime == 0) {
                this.keepAliveTime = previousKeepAliveTime;
            }
        } else {
            this.keepAliveTime = 10000L;
        }

        if (config.containsKey("take_over_time")) {
            long previousTakeOverTime = this.takeOverTime;
            setTake_over_time((String) config.get("take_over_time"));
            if (this.takeOverTime == 0) {
                this.takeOverTime = previousTakeOverTime;
            }
        } else {
            this.takeOverTime = 60000L;
        }

        if (config.containsKey("job_startup_retry_count")) {
            int previousJobStartupRetryCount = this.jobStartupRetryCount;
            setJob_startup_retry_count((String) config.get("job_startup_retry_count"));
            if (this.jobStartupRetryCount == 0) {
                this.jobStartupRetryCount = previousJobStartupRetryCount;
            }
        } else {
            this.jobStartupRetryCount = 3;
        }

        if (config.containsKey("job_startup_retry_interval")) {
            long previousJobStartupRetryInterval = this.jobStartupRetryInterval;
            setJob_startup_retry_interval((String) config.get("job_startup_retry_interval"));
            if (this.jobStartupRetryInterval == 0) {
                this.jobStartupRetryInterval = previousJobStartupRetryInterval;
            }
        } else {
            this.jobStartupRetryInterval = 10000L;
        }

        if (config.containsKey("db_poll_interval")) {
            long previousDbPollInterval = this.dbPollInterval;
            setDb_poll_interval((String) config.get("db_poll_interval"));
            if (this.dbPollInterval == 0) {
                this.dbPollInterval = previousDbPollInterval;
            }
        } else {
            this.dbPollInterval = 10000L;
        }

        // Integer division rounds the default down, so a maximum work list length of 1001 gives
        // 500.
        if (config.containsKey("retrieve_jobs_buffer_size")) {
            int previousRetrieveJobsBufferSize = this.retrieveJobsBufferSize;
            setRetrieve_jobs_buffer_size((String) config.get("retrieve_jobs_buffer_size"));
            if (this.retrieveJobsBufferSize == 0) {
                this.retrieveJobsBufferSize = previousRetrieveJobsBufferSize;
            }
        } else {
            // default: half of the maximum work list length
            this.retrieveJobsBufferSize = WFManager.getModuleManager().getWfmConfig().getMaxWorkListLength()/2;
        }

        // internalSuspendState mirrors the flag as 1 or 0. Because it is static, the change
        // applies to the whole class.
        if (config.containsKey("simulate_internal_suspend")) {
            setSimulate_internal_suspend((String) config.get("simulate_internal_suspend"));
            if (this.simulateInternalSuspend) {
                internalSuspendState = 1;
            } else {
                internalSuspendState = 0;
            }
        }
        
        if (config.containsKey("virtual_ip_ping_timeout")) {
            long previousVirtualIPPingTimeout = this.virtualIPPingTimeout;
            setVirtual_ip_ping_timeout((String) config.get("virtual_ip_ping_timeout"));
            if (this.virtualIPPingTimeout == 0) {
                this.virtualIPPingTimeout = previousVirtualIPPingTimeout;
            }
        } else {
            this.virtualIPPingTimeout = 10000L;
        }

        if (config.containsKey("watch_dog_poll_interval")) {
            long previousWatchDogPollinterval = this.watchDogPollinterval;
            setWatch_dog_poll_interval((String) config.get("watch_dog_poll_interval"));
            if (this.watchDogPollinterval == 0) {
                this.watchDogPollinterval = previousWatchDogPollinterval;
            }
        } else {
            this.watchDogPollinterval = 30000L;
        }

        // These five parameters are only compared with their current values; the fields are never
        // changed here. The comparison is exact and case-sensitive, so "TRUE" counts as a change
        // from true.
        StringBuffer nonConfigurableParamsBuffer = new StringBuffer();
        if (config.containsKey("update_heartbeat")) {
            if (!(config.get("update_heartbeat").toString().equals(String.valueOf(updateHeart)))) {
                nonConfigurableParamsBuffer.append("update_heartbeat");
                nonConfigurableParamsBuffer.append("--value:" + config.get("update_heartbeat"));
                nonConfigurableParamsBuffer.append(" ");
            }
        }

        if (config.containsKey("monitor_wait_interval")) {
            if (!(config.get("monitor_wait_interval").toString().equals(String.valueOf(monitorWaitInterval)))) {
                nonConfigurableParamsBuffer.append("monitor_wait_interval");
                nonConfigurableParamsBuffer.append("--value:" + config.get("monitor_wait_interval"));
                nonConfigurableParamsBuffer.append(" ");
            }
        }

        if (config.containsKey("configure_virtual_ip")) {
            if (!(config.get("configure_virtual_ip").toString().equals(String.valueOf(configureVirtualIP)))) {
                nonConfigurableParamsBuffer.append("configure_virtual_ip");
                nonConfigurableParamsBuffer.append("--value:" + config.get("configure_virtual_ip"));
                nonConfigurableParamsBuffer.append(" ");
            }
        }

        if (config.containsKey("auto_virtual_ip_takeover")) {
            if (!(config.get("auto_virtual_ip_takeover").toString().equals(String.valueOf(autoVirtualIPTakeover)))) {
                nonConfigurableParamsBuffer.append("auto_virtual_ip_takeover");
                nonConfigurableParamsBuffer.append("--value:" + config.get("auto_virtual_ip_takeover"));
                nonConfigurableParamsBuffer.append(" ");
            }
        }

        if (config.containsKey("start_watch_dog_process")) {
            if (!(config.get("start_watch_dog_process").toString().equals(String.valueOf(startWatchDogProcess)))) {
                nonConfigurableParamsBuffer.append("start_watch_dog_process");
                nonConfigurableParamsBuffer.append("--value:" + config.get("start_watch_dog_process"));
                nonConfigurableParamsBuffer.append(" ");
            }
        }

        if (nonConfigurableParamsBuffer.length() > 0) {
            nonConfigurableParamsBuffer.insert(0, "The changes to the non-configurable parameter(s) ");
            nonConfigurableParamsBuffer.append("will be taken into account at the next restart.");
            context.logWarning(MessageFormat.format(MsgHandler.getString("2765", "{0}"), nonConfigurableParamsBuffer.toString().trim()));
        }

        return success;
    }

    /**
     * The shutdown flag has its own lock, separate from waitObject, so reading it never waits on
     * threads holding waitObject.
     */
    private boolean isShutdown() {
        synchronized (shutDownSyncObject) {
            return this.shutdown;
        }
    }

    private void setShutdown(boolean value) {
        synchronized (shutDownSyncObject) {
            shutdown = value;
        }
    }

    /**
     * Guarded by waitObject, the monitor used to wake waiting threads. Setting the value does not
     * notify anyone.
     */
    public void setStateNotificationFailure(boolean value) {
        synchronized (waitObject) {
            if (value) {
                context.logInfo("state notification set to true");
            } else {
                context.logInfo("state notification set to false");
            }
            
            stateNotificationFailure = value;
        }
    }

    public boolean hasStateNotificationFailed() {
        synchronized (waitObject) {
            return stateNotificationFailure;
        }
    }
}
