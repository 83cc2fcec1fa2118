package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * This Module interacts with the database in the case of a
 * Distributed Manager setup.
 * Tasks performed by to be performed periodically by this thread
 * include updating heartbeat for this node and perform takeover if
 * a node doesnt update hearbeat within the takeover threshold
 */
public class KeepAliveModule extends WorkflowManagerModule implements Runnable {
    private long keepAliveTime = 0;
    private long takeOverTime = 0;
    private long dbPollInterval = 0;
    private boolean pollDatabaseSuccess = false;
    private boolean startWatchDogProcess = true;

    /**
     * These fields are static, so every instance in the JVM shares the same node status, host,
     * address and state flags.
     */
    private static int nodeStatus = 0;
    private static String hostName = null;
    private static String ipAddress = null;
    private boolean shutdown = false;
    private static boolean isOnlineStateSet = false;
    private static int localSuspendState = 0;
    private static int localLockState = 0;
    private boolean isOKToRunMonitor = false;
    private WFMEngine engine = null;
    private boolean isJobsRecovered = false;
    private Object onlineStateSet = new Object();
    private long jobsToBeRecoveredMaxJobId = 0L;
    private Vector<Long> jobsToBeRecovered;
    private long jobsToBeRecoveredMinJobId = 0L;
    private boolean maxJobIdRecovered = false;
    private Thread recoveryThread = null;
    private boolean startedInitedOnStartupWorkflows=false;
	private Vector<String> initedOnStartupWorkflows = new Vector<String> ();
	
	
    
    /**
     * Poll the database till its restored
     */
    private void pollDatabase() {
        context.logDebug2(MsgHandler.getString("1230", "KeepAliveModule pollDatabase() entry"));
        context.logInfo(MessageFormat.format(MsgHandler.getString("1231", "KeepaliveModule polling database till db connectivity is restored in cluster node {0} ..."), hostName));
        // Nothing notifies this object, so each wait lasts the full dbPollInterval. An interrupt
        // only shortens one wait and the loop goes on.
        Object sleepObject = new Object();
        boolean sucessful = false;
        boolean dbCheck = false;
        Connection connection = null;
        // The monitor is kept from running while the database is unreachable.
        isOKToRunMonitor = false;
        while (!sucessful) {
            try {
                // A connection taken and returned at once checks the local pool. The resource
                // manager check below must also pass before polling stops.
                connection = getConnection(false);
                releaseConnection(connection);
                connection = null;
                dbCheck = WFManager.getHpiaRM().checkDBConnection();
                if (dbCheck) {
                    sucessful = true;
                    sleepObject = null;
                } else {
                    try {
                        synchronized (sleepObject) {
                            sleepObject.wait(dbPollInterval);
                        }
                    } catch (InterruptedException e) {
                    }
                }
            } catch (WFException e) {
                try {
                    synchronized (sleepObject) {
                        sleepObject.wait(dbPollInterval);
                    }
                } catch (InterruptedException i) {
                }
            } catch (java.rmi.RemoteException e) {
                //Internal manager rebinding.
                WFManager.recover();
                try {
                    synchronized (sleepObject) {
                        sleepObject.wait(dbPollInterval);
                    }
                } catch (InterruptedException i) {
                }
            } finally {
                if (connection != null){
                    releaseConnection(connection);
                    connection = null;
                }
            }
        }
        //Set this as that is used for discarding the jobs
        pollDatabaseSuccess = true;
        context.logInfo(MessageFormat.format(MsgHandler.getString("1232", "KeepaliveModule database connectivity is restored in cluster node {0} ..."), hostName));
        context.logDebug2(MsgHandler.getString("1233", "KeepAliveModule pollDatabase() exit"));
    }

    /**
     * Update heartbeat for this node in database
     * @param connection
     * @throws SQLException
     */
    private void updateHeartBeat(Connection connection) throws SQLException, WFException {
        context.logDebug2(MsgHandler.getString("1234", "KeepAliveModule updateHeartBeat() entry"));
        ClusterNodeBean bean = ClusterNodeBean.getSpecificClusterNode(connection, hostName, true);
        // The node must already have a row in the cluster node list. Without one the cycle fails
        // instead of creating the row.
        if (bean == null) {
            context.logError(MessageFormat.format(MsgHandler.getString("1235", "This node {0} is not a member of the cluster, it must be present in the ClusterNodeList in the database - cannot run in cluster mode!"), hostName));
            throw new WFException(MessageFormat.format(MsgHandler.getString("1235", "This node {0} is not a member of the cluster, it must be present in the ClusterNodeList in the database - cannot run in cluster mode!"), hostName));
        }
        localLockState = bean.getLockState();
        String takeoverNode = bean.getTakeover();
        int onlineState = bean.getOnlineState();
        int suspendState = bean.getSuspendState();
        // A normal heartbeat needs no takeover node and a non-offline state. A state of 1 counts
        // only once this JVM has set it itself, so a row left at 1 by an earlier run still goes
        // through the first-time branch below.
        if ((takeoverNode == null) && (onlineState != 0) && (isOnlineStateSet || (onlineState != 1))) {
            updateHeartbeatAndOnlineState(connection, false, bean);
        } else if ((!isOnlineStateSet) && (takeoverNode == null)) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("1236", "KeepaliveModule is about to set online state in cluster node {0} for first time ..."), hostName));
            updateHeartbeatAndOnlineState(connection, true, bean);
        } else {
            // This rolls back before the lookups and the possibly long wait below, so nothing read
            // or written earlier in this call stays pending on the connection.
            connection.rollback();
            setAllNodesAndPrimaryOnlineNodes(connection);
            context.logInfo(MessageFormat.format(MsgHandler.getString("1237", "KeepaliveModule discovered that either takeover node is set, OR online state is OFFLINE, hence it must wait till it is reset and discard the jobs in cluster node {0}"), hostName));
            context.logInfo(MessageFormat.format(MsgHandler.getString("1238", "KeepaliveModule the takeover node set is {0}, the online state in db is {1} and the internal flag isOnlineStateSet is {2}"), takeoverNode, Integer.valueOf(onlineState), Boolean.valueOf(isOnlineStateSet)));
            // The node suspends itself only when the row is offline and the stored suspend state
            // is not 1, so an operator suspend is not repeated here.
            if ((onlineState == 0) && (suspendState != 1)) {
                isOnlineStateSet = false;
                context.logInfo(MessageFormat.format(MsgHandler.getString("1239", "KeepaliveModule suspending the system in cluster node {0}, since its either being takenover OR its state is OFFLINE as a result of a takeover due to which the takeover field is already reset ..."), hostName));
                suspendClusterNode(false);
            }
            InternalWFManager iwfm = context.getRemoteInterface();
            context.logInfo(MessageFormat.format(MsgHandler.getString("1240", "In KeepAliveModule in update HeartBeat cycle to check if takeover node ''{0}'' is online"), takeoverNode));
            ClusterNodeBean takeOverNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, takeoverNode, false);
            if (takeOverNodeBean != null) {
                // While this flag is set, updateHeartbeatAndOnlineState will not resume the node,
                // even if the local suspend state asks for it.
                setBeingTakenOver(true);
                Date heartBeatTime = takeOverNodeBean.getHeartbeatTime();
                Date currentTime = takeOverNodeBean.getCurrentTimstamp();
                // Both timestamps come from the same bean row and the difference is in
                // milliseconds. For example, a heartbeat at 10:00:00 and a current time of
                // 10:00:45 give 45000; with takeOverTime at 30000 the takeover node is treated as
                // down.
                long timeSinceLastHeartBeatInMillisecs = currentTime.getTime() - heartBeatTime.getTime();
                if (timeSinceLastHeartBeatInMillisecs > takeOverTime) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1241", "KeepAliveModule updateHeartBeat() the takeover node ''{0}'' is not up hence resetting takeover colum"), takeOverNodeBean.getHostName()));
                    setBeingTakenOver(false);
                    // A full discard and resume runs only after every module has started. Before
                    // that, only the database columns are reset, and the resume is left to the
                    // next keep-alive cycle.
                    if (isAllModulesStarted()){
                     discardAndResetTakeover(connection, iwfm, false);
                    }else{
                         context.logInfo(MsgHandler.getString("2846", "KeepAliveModule updateHeartBeat(), the node has not yet received notification that all modules have started. Hence only takever column will be reset, update heart beat and set online state. Resume will be perfomed in next keep alive cycle"));
                        discardAndResetTakeover(connection);
                    }
                } else {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1242", "KeepAliveModule updateHeartBeat() the takeover node ''{0}'' is online"), takeOverNodeBean.getHostName()));
                    Connection conn = null;
                    long pollTime = 0L;
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1243", "KeepAliveModule updateHeartBeat() wait till the takeover node ''{0}'' resets the takeover column"), takeOverNodeBean.getHostName()));
                    Object sleepObj = new Object();
                    boolean hasTakeOverBeenReset = false;
                    // This loop polls every keepAliveTime. It ends only when this node's takeover
                    // column is cleared or the takeover node's heartbeat goes stale, so it can
                    // block the keep-alive cycle for as long as the takeover node stays alive and
                    // keeps the column set.
                    while (!hasTakeOverBeenReset) {
                        ClusterNodeBean thisNodeBean1 = ClusterNodeBean.getSpecificClusterNode(connection, hostName, false);
                        String thisNodeTakeover = thisNodeBean1.getTakeover();
                        if (thisNodeTakeover == null) {
                            hasTakeOverBeenReset = true;
                            setBeingTakenOver(false);
                            sleepObj = null;
                        } else {
                            try {
                                synchronized (sleepObj) {
                                    sleepObj.wait(keepAliveTime);
                                }
                            } catch (InterruptedException e) {
                            }
                            takeOverNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, takeoverNode, false);
                            heartBeatTime = takeOverNodeBean.getHeartbeatTime();
                            currentTime = takeOverNodeBean.getCurrentTimstamp();
                            timeSinceLastHeartBeatInMillisecs = currentTime.getTime() - heartBeatTime.getTime();
                            if (timeSinceLastHeartBeatInMillisecs > takeOverTime) {
                                hasTakeOverBeenReset = true;
                                setBeingTakenOver(false);
                                sleepObj = null;
                                context.logInfo(MessageFormat.format(MsgHandler.getString("1244", "KeepAliveModule updateHeartBeat() the takeOverNode ''{0}'' is not updating heartbeat regularly"), takeOverNodeBean.getHostName()));
                            }
                        }
                    }
                    // The flag is cleared again here so it is false on every path out of the wait
                    // loop.
                    setBeingTakenOver(false);
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1245", "KeepAliveModule updateHeartBeat() the takeover node ''{0}'' is not running or takeover is reset"), takeOverNodeBean.getHostName()));
                    if (isAllModulesStarted()) {
                        discardAndResetTakeover(connection, iwfm, false);
                    } else {
                        context.logInfo(MsgHandler.getString("2846", "KeepAliveModule updateHeartBeat(), the node has not yet received notification that all modules have started. Hence only takever column will be reset, update heart beat and set online state. Resume will be perfomed in next keep alive cycle"));
                        discardAndResetTakeover(connection);
                    }
                }
            } else {
                if (isAllModulesStarted()) {
                    discardAndResetTakeover(connection, iwfm, false);
                } else {
                     context.logInfo(MsgHandler.getString("2846", "KeepAliveModule updateHeartBeat(), the node has not yet received notification that all modules have started. Hence only takever column will be reset, update heart beat and set online state. Resume will be perfomed in next keep alive cycle"));
                    discardAndResetTakeover(connection);
                }
            }
        }
        context.logDebug2(MsgHandler.getString("1246", "KeepAliveModule updateHeartBeat() exit"));
    }

    /**
     * reset the takeover column in the database
     * and update the node status
     * @param connection
     * @throws SQLException
     */
    private void discardAndResetTakeover(Connection connection) throws SQLException, WFConnectivityException {
        ClusterNodeBean thisNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, hostName, true);
        thisNodeBean.updateHeartBeatOnlineStateAndTakeOver(connection, null, 1);
        // Status 20 is written only on the first reset after a database outage, and the flag is
        // cleared so later resets write 10.
        if (pollDatabaseSuccess) {
            thisNodeBean.updateNodeStatus(connection, 20);
            nodeStatus = 20;
            pollDatabaseSuccess = false;
        } else {
            thisNodeBean.updateNodeStatus(connection, 10);
            nodeStatus = 10;
        }
        resetTakeoverForAllNodes(connection);
        connection.commit();
        isOnlineStateSet = true;
    }

    /**
     * reset the takeover column in the database,
     * discard jobs and update the node status
     * @param connection
     * @throws SQLException, WFConnectivityException
     */
    private void discardAndResetTakeover(Connection connection, InternalWFManager iwfm, boolean sendNotificationmsg) throws SQLException, WFConnectivityException {
        ClusterNodeBean thisNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, hostName, true);
        thisNodeBean.updateHeartBeatOnlineStateAndTakeOver(connection, null, 1);
        if (pollDatabaseSuccess) {
            thisNodeBean.updateNodeStatus(connection, 20);
            nodeStatus = 20;
            pollDatabaseSuccess = false;
        } else {
            thisNodeBean.updateNodeStatus(connection, 10);
            nodeStatus = 10;
        }
        //first resetting the state
        resetTakeoverForAllNodes(connection);
        connection.commit();
        isOnlineStateSet = true;
        // Recovery still in progress is interrupted because all jobs are discarded right after.
        if ((!isJobsRecovered()) && (recoveryThread != null)) {
            recoveryThread.interrupt();
        }
        context.logInfo(MessageFormat.format(MsgHandler.getString("1247", "KeepaliveModule discarding jobs in cluster node {0} ..."), hostName));
        discardJobs();
        if (sendNotificationmsg) {
            try {
                iwfm.refresh(hostName, false);
            } catch (RemoteException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("1249", "RemoteException attempting to call refresh : {0}"), e.getMessage()));
            }
        }  
        
        // Start-up workflow and recovery bookkeeping are reset so the resume below starts from an
        // empty state.
        startedInitedOnStartupWorkflows=false;
        initedOnStartupWorkflows.clear();
        
        maxJobIdRecovered = false;
        isJobsRecovered = false;
        jobsToBeRecoveredMinJobId = 0L;
        jobsToBeRecoveredMaxJobId = 0L;
        jobsToBeRecovered.clear();
        performResume(true);
    }

    /**
     * Perform engine discardJobs(), discard in all
     * modules and notify the resource manager.
     */
    private void discardJobs() {
        context.logDebug2(MsgHandler.getString("1250", "discardJobs entry"));
        context.logDebug2(MsgHandler.getString("2821", " discarding jobs "));
        engine.discardJobs();
        context.logDebug2("engine discard completed!!");
        Collection moduleManagers = WFManager.getModuleManager().getAllModules().values();
        for (Iterator it = moduleManagers.iterator(); it.hasNext();) {
            WorkflowManagerModule module = (WorkflowManagerModule) it.next();
            context.logDebug2("calling discard on " + module.getClass().getName());
            module.discard();
        }
        // Threads waiting on the database are released only after every module has discarded its
        // work.
        DBUtils.killAllWaitingThreads();
        notifyResourceManager(10, null, false, false);
        context.logDebug2(MsgHandler.getString("1251", "discardJobs exit"));
    }

    /**
     * Read the contents of the version file and return it,
     * or null if it cannot be read
     */
    private String getVersion() {
        String versionInfo = null;
        String fileName = "version.cnf";
        File file = new File(System.getProperty("MWFM_ETC") + File.separator + "config" + File.separator + fileName);
        // The buffer is sized from the file length taken before opening. If the file is missing,
        // opening it throws and the method returns null.
        int size = (int) file.length();
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            int offset = 0;
            int fileSize = size;
            int numReadBytes = 0;
            byte buff[] = new byte[fileSize];
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            while (fileSize > 0) {
                numReadBytes = bis.read(buff, offset, fileSize);
                fileSize -= numReadBytes;
                offset += numReadBytes;
            }
            // The bytes are decoded with the platform default charset.
            versionInfo = new String(buff);
        } catch (Exception e) {
            context.logWarning(MessageFormat.format(MsgHandler.getString("2565", "KeepaliveModule Unable to read the version file {0} in cluster node {1} ..."), fileName, hostName));
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        return versionInfo;
    }

    /**
     * Set the online state if needed, update the heartbeat
     * and follow the suspend state held in the database
     */
    private void updateHeartbeatAndOnlineState(Connection connection, boolean setOnlineState, ClusterNodeBean bean) throws SQLException {
        int onlineState = bean.getOnlineState();
        int suspendState = bean.getSuspendState();
        synchronized (onlineStateSet) {
            // A write happens only when this JVM has not yet set the state or the row no longer
            // holds 1. The lock keeps two callers from setting it at once.
            if ((!isOnlineStateSet) || (onlineState != 1)) {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1227", "KeepaliveModule setting online state in cluster node {0} ..."), hostName));
                if (setOnlineState) {
                    // The local version file comes first; if it cannot be read, the version
                    // already stored in the row is written back unchanged.
                    String version = getVersion();
                    if (version == null) {
                        version = bean.getVersion();
                    }
                    int port = WFManager.getModuleManager().getWfmConfig().getPort();
                    bean.updateOnlineStateIpAddressPortAndVersion(connection, 1, ipAddress, port, version);
                    bean.updateNodeStatus(connection, 10);
                    nodeStatus = 10;
                } else {
                    bean.updateOnlineState(connection, 1);
                }
                setAllNodesAndPrimaryOnlineNodes(connection);
                context.logInfo(MessageFormat.format(MsgHandler.getString("1252", "KeepaliveModule has now set the online state in cluster node {0} ..."), hostName));
                resetTakeoverForAllNodes(connection);
                isOnlineStateSet = true;
            }
        }
        DistributedWFManagerModule mod = (DistributedWFManagerModule) context.getModule("distribution_module");
        LoadDescriptor descriptor = null;
        // Load data is sent only when the distribution module is exactly QueueDistModule, compared
        // by class name, so subclasses fall back to a plain heartbeat.
        if ((mod != null) && (mod.getClass().getName().equals("com.hp.ov.activator.mwfm.engine.module.QueueDistModule"))) {
            descriptor = mod.getData();
        }
        if (descriptor == null) {
            context.logDebug2(MessageFormat.format(MsgHandler.getString("1253", "KeepaliveModule setting the heartbeat time in cluster node {0} ..."), hostName));
            bean.updateHeartBeat(connection);
        } else {
            context.logDebug2(MessageFormat.format(MsgHandler.getString("1254", "KeepaliveModule setting the heartbeat time and load data in cluster node {0} ..."), hostName));
            bean.updateHeartBeatAndLoadData(connection, descriptor);
        }
        if (setOnlineState) {
            bean.updateStartUpTime(connection);
        }
        // One commit covers the online state, the heartbeat and the startup time. Suspend and
        // resume are handled only after it succeeds.
        connection.commit();
        // A suspend state of 1 in the database becomes a local operator suspend. Otherwise a
        // locally suspended node resumes only once all modules have started and no takeover is in
        // progress.
        if (suspendState == 1) {
            if (!isOperatorSuspended()) {
                setOperatorSuspend(true);
            }
        } else {
            if (localSuspendState == 1) {
                setAllNodesAndPrimaryOnlineNodes(connection);
                if (isAllModulesStarted() && !isBeingTakenOver()) {
                    performResume(false);
                }
            }
        }
        try {
            // The watchdog script is skipped on Windows, during shutdown, or when disabled.
            if ((!IsWin32()) && (!shutdown) && (startWatchDogProcess == true)) {
                invokeWatchDogScript();
            }
        } catch (IOException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("2966", "KeepaliveModule error starting the WatchDog script {0} in cluster node {1}: {2}"), "hpsa_watch", hostName, e));
        }
    }
}
