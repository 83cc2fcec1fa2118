package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Suspends and resumes this cluster node and takes over the jobs of failed
 * cluster nodes.
 */
public class KeepAliveModule extends WorkflowManagerModule implements
        Runnable {
    private long keepAliveTime = 0L;

    private int jobStartupRetryCount = 0;

    private long jobStartupRetryInterval = 0L;

    private boolean updateHeart = true;

    private int retrieveJobsBufferSize = 0;

    private boolean configureVirtualIP = false;
    
    private static String hostName = null;

    private Object waitObject = new Object();

    private boolean shutdown = false;

    private boolean stopUpdateHeartBeatThread = false;

    private LinkedHashMap<String, ClusterNodeBean> onlineClusterNodes = null;

    private LinkedHashMap<String, Integer> clusterNodeStates = null;

    private LinkedHashMap<String, Boolean> clusterNodeMonitorStates = null;
    
    private static int localSuspendState = 0;
    
    private static int internalSuspendState = 0;

    private boolean isFirstTimeMonitor = true;

    private boolean stateNotificationFailure = false;
    
    private static boolean justInitialized = true;
    
    private WFMEngine engine = null;
    
    private boolean isJobsRecovered = false;
    
    private boolean maxJobIdRecovered = false;
    
    private Thread recoveryThread = null;
    
    private static boolean performingInternalSuspend = false;
    
    private boolean monitorResMgr = false;
    
    private LinkedHashMap<String, ClusterNodeBean> allNodes = null;
    
    private Object allNodesLockObject = new Object();
    
    /**
     * Takes over every other cluster node that the failed node had been
     * taking over: the node is marked as taken over by this host and reset
     * to offline state and node status 0.
     * 
     * @param connection Connection to the system DB.
     * @param failedNodeName Name of the failed node.
     * @return The nodes now taken over by this host, each carrying its
     * previous online state.
     * @throws SQLException When DB operations fail.
     */
    private Vector<ClusterNodeBean> checkIfFailedNodeTakingoverOtherNodes(Connection connection, String failedNodeName) throws SQLException {
        context.logDebug2(MsgHandler.getString("1313", "KeepAliveModule checkIfFailedNodeTakingoverOtherNodes() entry"));
        
        LinkedHashMap allClusterNodes = null;
        allClusterNodes = ClusterNodeBean.getAllClusterNodes(connection);
        
        ClusterNodeBean nodeBean = null;
        String currentNodeString = null;
        ClusterNodeBean tempNodeBean = null;
        Vector<ClusterNodeBean> takeoverNodes = new Vector<ClusterNodeBean>();
        int onlineState = -1;
        
        Iterator iterator = allClusterNodes.keySet().iterator();
        
        while (iterator.hasNext()) {
            nodeBean = (ClusterNodeBean) allClusterNodes.get((String) iterator.next());
            currentNodeString = nodeBean.getHostName();
            // The failed node and this host are never taken over here, even if their takeover
            // entry names the failed node.
            if (!currentNodeString.equals(failedNodeName) && !currentNodeString.equals(KeepAliveModule.hostName)) {
                String takeoverNode = nodeBean.getTakeover();
                if (takeoverNode != null && takeoverNode.equals(failedNodeName)) {
                    
                    tempNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, currentNodeString, false);

                    // Mark the node as taken over by this host; the returned
                    // bean keeps its previous online state.
                    onlineState = tempNodeBean.getOnlineState();
                    
                    tempNodeBean.updateTakeOver(connection, KeepAliveModule.hostName);
                    tempNodeBean.updateOnlineState(connection, 0);
                    tempNodeBean.updateNodeStatus(connection, 0);
                    // Each node is committed on its own, so nodes committed before a later
                    // SQLException stay taken over.
                    connection.commit();

                    tempNodeBean.setOnlineState(onlineState);
                    
                    takeoverNodes.addElement(tempNodeBean);
                }
            }
        }
        
        context.logDebug2(MsgHandler.getString("1314", "KeepAliveModule checkIfFailedNodeTakingoverOtherNodes() exit"));
        
        return takeoverNodes;
    }
    
    /**
     * Starts the jobs of a failed node on this host. Returns true when starting was aborted
     * because this node got suspended. Returns false when all batches were handled or the
     * transaction module is missing. Throws InterruptedException when the thread is found
     * interrupted between steps.
     */
    private boolean startSpecifiedJobs(String failedNodeName, Connection connection) throws WFException, InterruptedException {
        context.logDebug2(MsgHandler.getString("1315", "KeepAliveModule startSpecifiedJobs() entry"));
        
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        
        // This local lock shadows the field of the same name, so the notify in performSuspend
        // never shortens a retry wait here. Each failed start waits the full
        // jobStartupRetryInterval unless the thread is interrupted.
        Object waitObject = new Object();
        boolean suspended = false;

        InternalWFManager engine = context.getRemoteInterface();

        TransactionModule transactionModule = (TransactionModule) context.getModule("transaction_manager");
        if (transactionModule == null) {
            context.logWarning(MessageFormat.format(MsgHandler.getString("1316", "Unable to find transaction module: {0}"), "transaction_manager"));
            return false;
        }
        context.logInfo(MessageFormat.format(MsgHandler.getString("1317", "Attempting to retrieve case packets for jobs in failed node {0}"), failedNodeName));
        if (WFManager.getModuleManager().getWfmConfig().getFailoverJobRetrievalSleepInterval() > 0) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("1317", "Attempting to retrieve case packets for jobs in failed node {0}"), failedNodeName));
            Object sleepObject = new Object();
            try {
                synchronized (sleepObject) {
                    sleepObject.wait(WFManager.getModuleManager().getWfmConfig().getFailoverJobRetrievalSleepInterval());
                }
            }
            catch (InterruptedException ex) {
            }
        }
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }

        CasePacket[] casePackets = null;
        long minJobValue = 0;
        long maxJobIdValue = 0;
        String wfName = null;
        String stepNameValue = null;

        context.logInfo(MessageFormat.format(MsgHandler.getString("1320", "Attempting to start jobs for failed node {0}"), failedNodeName));
        int bufferSize = retrieveJobsBufferSize;
        int casePacketCount = 0;
        boolean isFirstTimeThru = true;

        try {
            maxJobIdValue = transactionModule.getMaxJobIdToBeRecovered(failedNodeName);
            context.logDebug("maxJobId = " + maxJobIdValue);
            while (true) {
                context.logDebug("maxJobId = " + maxJobIdValue + " minJobVale = " + minJobValue);
                // Jobs are fetched in batches sized by retrieveJobsBufferSize, between minJobValue
                // and the maximum read above. An empty or null batch ends the loop.
                // casePacketCount sums the batch lengths: batches of 100, 100 and 50 give 250.
                casePackets = transactionModule.getCasePackets(connection, failedNodeName, minJobValue, maxJobIdValue, bufferSize);
                if (casePackets != null && casePackets.length > 0) {
                    isFirstTimeThru = false;
                    casePacketCount += casePackets.length;
                    context.logInfo(MessageFormat.format(MsgHandler.getString("2763", "Recovered jobs for failed node {0} between the JOB ID range {1} to {2}. Number of Jobs recovered in this iteration {3}"), failedNodeName, casePackets[0].getJobId(), casePackets[casePackets.length-1].getJobId(), casePackets.length));
                    for (int i = 0; i < casePackets.length; i++) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedException();
                        }
                        
                        if (casePackets[i] == null) {
                            continue;
                        }
                        long jobIdLong = casePackets[i].getJobId();
                        // The minimum advances to each job handled, so the next batch query
                        // continues from the last job of this batch. Null entries are skipped
                        // without moving it.
                        minJobValue = jobIdLong;
                        int jobStartRetryCount = 0;
                        boolean isJobStarted = false;
                        Exception wfe = null;
                        
                        wfName = casePackets[i].getWorkflowName();
                        // The step name is read before STEP_NAME is removed below. The removals
                        // come before cloning, so the cloned variables exclude all three entries.
                        stepNameValue = (String) casePackets[i].getCPVariableValue("STEP_NAME");
                        context.logInfo(MessageFormat.format(MsgHandler.getString("2838", "Taking over instance of ''{0}'' with JOB ID# {1} at step ''{2}''."), wfName, Long.valueOf(jobIdLong), stepNameValue));
                        
                        // stepName not needed in the variables.
                        casePackets[i].removeVariable("STEP_NAME");
                        
                        // Job id not needed in variables.
                        casePackets[i].removeVariable("JOB_ID");
                        
                        // Host name not needed in the variables.
                        casePackets[i].removeVariable("HOST_NAME");
                        
                        // Clone it so that variable operations will not hamper
                        HashMap vars = casePackets[i].cloneVariables();
                        
                        // The macro list is passed to the job only when it is non-empty.
                        if ((casePackets[i].getMacroList() != null) && casePackets[i].getMacroList().size() > 0 ) {
                            vars.put("MACRO_RECOVER_VALUE", casePackets[i].getMacroList());
                        }
                        
                        // With jobStartupRetryCount at 0 or below no start is attempted, and every
                        // job is logged as not started. Each failed attempt uses up one retry and
                        // one wait: for example, 3 retries at 5000 ms can hold one job for up to
                        // 15 s.
                        while (jobStartRetryCount < jobStartupRetryCount) {
                            try {
                                // Once this node is suspended, no start is tried. With no
                                // exception the loop reaches the break below and the job counts as
                                // not started, which ends both this batch and the paging loop.
                                if (localSuspendState == 1) {
                                    suspended = true;
                                }
                                else {
                                    if (Thread.currentThread().isInterrupted()) {
                                        throw new InterruptedException();
                                    }
                                    engine.startJob(wfName, vars, stepNameValue, jobIdLong, getSystemUser(), false, true);
                                    isJobStarted = true;
                                }
                            }
                            catch (WFNotAuthorizedException ex1) {
                                try {
                                    synchronized (waitObject) {
                                        waitObject.wait(jobStartupRetryInterval);
                                    }
                                }
                                catch (InterruptedException ex2) {
                                }
                                jobStartRetryCount++;
                                wfe = ex1;
                                continue;
                            }
                            catch (RemoteException ex1) {
                                try {
                                    synchronized (waitObject) {
                                        waitObject.wait(jobStartupRetryInterval);
                                    }
                                }
                                catch (InterruptedException ex2) {
                                }
                                jobStartRetryCount++;
                                wfe = ex1;
                                continue;
                            }
                            catch (WFException ex1) {
                                try {
                                    synchronized (waitObject) {
                                        waitObject.wait(jobStartupRetryInterval);
                                    }
                                }
                                catch (InterruptedException ex2) {
                                }
                                jobStartRetryCount++;
                                wfe = ex1;
                                continue;
                            }
                            catch (WFConfigException ex1) {
                                try {
                                    synchronized (waitObject) {
                                        waitObject.wait(jobStartupRetryInterval);
                                    }
                                }
                                catch (InterruptedException ex2) {
                                }
                                jobStartRetryCount++;
                                wfe = ex1;
                                continue;
                            }
                            
                            break;
                        }

                        // A job that still failed after all retries is logged and skipped. Only a
                        // suspend stops the remaining jobs.
                        if (!isJobStarted) {
                            context.logError(MessageFormat.format(MsgHandler.getString("1321", "Unable to start job in cluster node {0} for workflow {1} with job id {2} after attempting for configured {3} retries : {4}"), WorkflowManagerUtils.getHostName(), wfName, Long.valueOf(jobIdLong), jobStartupRetryCount, wfe));

                            if (suspended) {
                                break;
                            }
                        }
                    }   // end loop

                    // Leaves the paging loop; the total below still logs the jobs handled so far.
                    if (suspended) {
                        break;
                    }
                }
                else if (isFirstTimeThru) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1319", "There are no jobs running on failed Cluster Node ''{0}''"), failedNodeName));
                    break;
                }
                else {
                    break;
                }
            }
            context.logInfo(MessageFormat.format(MsgHandler.getString("2764", "Total number of recovered jobs for failed node {0} are {1}"), failedNodeName, casePacketCount));
        }
        catch (WFException wfe) {
            context.logInfo(MessageFormat.format(
                    MsgHandler.getString("2243", "KeepAliveModule aborted starting of jobs running on failed Cluster Node ''{0}'': {1}"), failedNodeName, wfe));
            throw wfe;
        }

        if (suspended) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("1322", "KeepAliveModule aborted starting of jobs running on failed Cluster Node ''{0}''"), failedNodeName));
        }
        else {
            context.logInfo(MessageFormat.format(MsgHandler.getString("1323", "KeepAliveModule completed starting of jobs running on failed Cluster Node ''{0}''"), failedNodeName));
        }
        context.logDebug2(MsgHandler.getString("1324", "KeepAliveModule startSpecifiedJobs() exit"));
        return suspended;
    }
    
    private Connection getConnection(boolean performTransaction) throws WFConnectivityException {
        return DBUtils.getSystemDBConnection(performTransaction);
    }
    
    private void releaseConnection(Connection connection) {
        DBUtils.releaseSystemDBConnection(connection);
    }
    
    /**
     * The flag is passed as suspendOverride, and the resume counts as internal.
     */
    public synchronized boolean performResume(boolean force) {
        return performResume(force, false);
    }
    
    /**
     * Resumes this cluster node: loads the workflows, resumes the modules and
     * the jobs, notifies the resource manager and starts failover of the
     * standby nodes and the job recovery. If the resume fails, the previous
     * suspend states are restored and false is returned.
     */
    public synchronized boolean performResume(boolean suspendOverride, boolean operatorSuspend) {
        context.logDebug2(MsgHandler.getString("1325", "KeepaliveModule performResume() entry"));
        
        boolean isResumeSuccessful = true;
        // The suspend states are saved so that every failed resume path can put them back.
        int ss = localSuspendState;
        int iss = internalSuspendState;
        Connection connection = null;
        int suspendState = -1;
        
        try {
            if (operatorSuspend) {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1326", "KeepaliveModule resuming cluster node {0} due to an operator resume..."), hostName));
            }
            else {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1327", "KeepaliveModule resuming cluster node {0} due to an internal resume..."), hostName));
            }
            
            // Read before updateState below, so the module resume further down depends on the
            // state at entry.
            suspendState = getSuspendState();
            
            if (operatorSuspend) {
                updateState(11, false);
            }
            
            // Retrieve the id of the last job to be recovered, once.
            if (!this.maxJobIdRecovered) {
                retrieveJobIdOfLastJobToBeRecovered();
            }
            
            // Initiate heartbeat thread during resume.
            Thread updateHeartBeatThread = null;
            stopUpdateHeartBeatThread = false;
            if (updateHeart) {
                updateHeartBeatThread = new Thread(new Runnable() {
                    public void run() {
                        while (!shutdown && !stopUpdateHeartBeatThread) {
                            try {
                                synchronized (waitObject) {
                                    // A keepAliveTime of 0 makes this wait block until the thread
                                    // is notified or interrupted, so no heartbeat is written
                                    // before then.
                                    waitObject.wait(keepAliveTime);
                                }
                            }
                            catch (InterruptedException ex) {
                            }

                            if (shutdown || stopUpdateHeartBeatThread) {
                                break;
                            }

                            Connection connection = null;
                            try {
                                connection = getConnection(false);
                                ClusterNodeBean bean = ClusterNodeBean.getSpecificClusterNode(connection, hostName, true);
                                bean.updateHeartBeat(connection);
                                connection.commit();
                            }
                            catch (SQLException ex) {
                                context.logError(MessageFormat.format(MsgHandler.getString("3956", "Unable to update ClusterNodeBean instance for ''{0}'' - :{1}"), hostName, ex.getMessage()));
                                // A failed heartbeat is only flagged here. The resume checks the
                                // flag once loading has ended and then suspends the node again.
                                setStateNotificationFailure(true);
                            }
                            catch (WFConnectivityException ex) {
                                context.logError(MessageFormat.format(MsgHandler.getString("3956", "Unable to update ClusterNodeBean instance for ''{0}'' - :{1}"), hostName, ex.getMessage()));
                                setStateNotificationFailure(true);
                            }
                            finally {
                                if (connection != null) {
                                    releaseConnection(connection);
                                }
                            }
                        }
                    }

                    protected void finalize() {
                        context.logInfo(MessageFormat.format(MsgHandler.getString("3500",
                                "KeepaliveModule, the ''{0}'' exiting in cluster node {1} ..."), context.getModuleName() + " " + "module update heartbeat thread",
                                hostName));
                    }
                }, context.getModuleName() + " " + "module update heartbeat thread");
                updateHeartBeatThread.start();
            }

            // Load the workflows while the heartbeat thread keeps this node alive.
            engine.startLoadingWorkflows();
            if (updateHeartBeatThread != null) {
                // The flag alone would let the thread finish its current wait; the interrupt ends
                // that wait now. On the exception paths only the flag is set in finally, so the
                // thread ends after its next wake-up.
                stopUpdateHeartBeatThread = true;
                updateHeartBeatThread.interrupt();
            }

            // The states are restored before calling suspendClusterNode, which returns at once if
            // the saved local state was already 1.
            if (hasStateNotificationFailed()) {
                setStateNotificationFailure(false);
                localSuspendState = ss;
                internalSuspendState = iss;
                suspendClusterNode(false);
                return false;
            }
            
            // Cleared so that the following monitor() pass starts from an empty view of the
            // cluster.
            localSuspendState = 0;
            internalSuspendState = 0;
            
            isFirstTimeMonitor = true;
            synchronized (onlineClusterNodes) {
                onlineClusterNodes.clear();
            }
            synchronized (clusterNodeStates) {
                clusterNodeStates.clear();
            }
            synchronized (clusterNodeMonitorStates) {
                clusterNodeMonitorStates.clear();
            }
            monitor();

            // Resume the modules if they were suspended.
            if (suspendState == 1) {
                List modules = WFManager.getModuleManager().getAllModulesAsList();
                if (modules != null) {
                    WorkflowManagerModule module = null;
                    for (Iterator iter = modules.iterator(); iter.hasNext();) {
                        module = (WorkflowManagerModule) iter.next();
                        module.resume();
                    }
                }
            }
            
            // Only status 10 changes to 20; any other status is left as is.
            if (getNodeStatus() == 10) {
                updateNodeStatus(20);
            }
            
            // Checked again after monitoring and the module resume, with the same rollback as
            // above.
            if (hasStateNotificationFailed()) {
                setStateNotificationFailure(false);
                localSuspendState = ss;
                internalSuspendState = iss;
                suspendClusterNode(false);
                return false;
            }
            
            // Threads waiting in DBUtils are released only on an internal resume.
            if (!operatorSuspend) {
                DBUtils.resumeAllWaitingThreads();
            }
            
            // RM publication.
            notifyResourceManager(8, null, suspendOverride, operatorSuspend);
            
            if (operatorSuspend) {
                setOperatorSuspend(false);
            }

            if (!this.monitorResMgr) {
                this.monitorResMgr = true;
            }
            
            engine.resumeJobs();
            
            // The virtual IP is configured only at the first resume after startup.
            if (!IsWin32() && this.configureVirtualIP && justInitialized) {
                if (checkIfAllNodesHaveVirtualIP()) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("2968", "KeepaliveModule, all nodes in the cluster have a virtual IP configured, hence cluster node {0} will now attempt to set a virtual IP at startup"), hostName));
                    configureVirtualIP();
                }
                else {
                    context.logWarning(MessageFormat.format(MsgHandler.getString("2969", "KeepaliveModule, not all nodes in the cluster have a virtual IP configured, hence cluster node {0} will not attempt to set a virtual IP at startup"), hostName));
                }
            }
            
            connection = getConnection(true);
            
            LinkedHashMap standys = ClusterNodeBean.getStandbyClusterNodes(connection);
             
            // Start a failover thread for each standby node.
            if (standys != null) {
                Iterator keys = standys.keySet().iterator();
                String hostProcessName = null;
                ClusterNodeBean temp = null;
                
                while (keys.hasNext()) {
                    hostProcessName = (String) keys.next();
                    synchronized (allNodesLockObject) {
                        temp = allNodes.get(hostProcessName);
                    }
                    final ClusterNodeBean bean = (ClusterNodeBean) temp;
                    
                    // The current time in the name keeps thread names distinct across repeated
                    // resumes.
                    final String threadName = context.getModuleName() + " " + "module failover thread" + " " + bean.getHostName() + " " + System.currentTimeMillis();
                    Thread failoverThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            performFailover(bean, true);
                        }
                        
                        @Override
                        protected void finalize() {
                            context.logInfo(MessageFormat.format(MsgHandler.getString("3493",
                                    "KeepaliveModule, the ''{0}'' thread exiting in cluster node {1} ..."), threadName, hostName));
                        }
                    }, threadName);
                    
                    failoverThread.start();
                }
            }
            
            // Recover all jobs in a separate thread if not done yet.
            if (!isJobsRecovered()) {
                // A new recovery thread is started on each resume until the jobs count as
                // recovered.
                recoveryThread = new Thread(new Runnable() {
                    public void run() {
                        recoverAllJobs();
                    }

                    protected void finalize() {
                        context.logInfo(MessageFormat.format(MsgHandler.getString("3500",
                                "KeepaliveModule, the ''{0}'' exiting in cluster node {1} ..."), context.getModuleName() + " " + "module recovery thread",
                                hostName));
                    }
                }, context.getModuleName() + " " + "module recovery thread");
                recoveryThread.start();
            }
        }
        catch (WFIllegalStateChangeException ex) {
            localSuspendState = ss;
            internalSuspendState = iss;
            return false;
        }
        catch (SQLException ex) {
            localSuspendState = ss;
            internalSuspendState = iss;
            return false;
        }
        catch (WFException ex) {
            localSuspendState = ss;
            internalSuspendState = iss;
            context.logError(MessageFormat.format(MsgHandler.getString("1328", "Node cannot be resumed as it encountered exception : {0}"), ex.getMessage()));
            if (ex instanceof WFConnectivityException) {
                suspendClusterNode(false);
            }
            return false;
        }
        finally {
            // Always stop the heartbeat thread.
            stopUpdateHeartBeatThread = true;
            if (connection != null) {
                releaseConnection(connection);
            }
        }
        // Reached only after a successful resume, so a failed first resume still allows the
        // virtual IP to be configured on a later one.
        justInitialized = false;
        context.logDebug2(MsgHandler.getString("1329", "KeepaliveModule performResume() exit"));
        return isResumeSuccessful;
    }
    
    public boolean performSuspend() {
        return performSuspend(false);
    }
    
    /**
     * Flags a state notification failure and wakes up the waiting keepalive
     * thread, unless an internal suspend is done or under way.
     */
    public boolean performSuspend(boolean temporarySuspend) {
        context.logDebug2(MsgHandler.getString("1330", "KeepaliveModule performSuspend(boolean) entry"));
        
        // While an internal suspend is done or under way the call does nothing; either way it
        // returns true. notify wakes a single thread waiting on waitObject, and during a resume
        // that may also be the heartbeat thread.
        if (internalSuspendState != 1 && !performingInternalSuspend) {
            synchronized (waitObject) {
                context.logInfo(MsgHandler.getString("2839", "Notify the KeepaliveModule about a db connection failure"));
                stateNotificationFailure = true;
                waitObject.notify();
            }
            context.logDebug2(MsgHandler.getString("1333", "KeepaliveModule performSuspend(boolean) exit"));
            return true;
        }
        
        return true;
    }
    
    /**
     * Suspends this cluster node: halts the workflows, suspends all modules in
     * reverse order and notifies the resource manager. Returns true if the
     * node was already suspended or the operator suspend state was recorded.
     */
    public synchronized boolean suspendClusterNode(boolean operatorSuspend) {
        context.logDebug2(MsgHandler.getString("2822", "KeepaliveModule suspendClusterNode(boolean) entry"));
        
        boolean shutdownState = false;
        // A second suspend returns true at once, without notifying anyone.
        if (localSuspendState == 1) {
            return true;
        }
        else {
            if (operatorSuspend) {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1331", "KeepaliveModule suspending {0} due to an operator suspend"), hostName));
            }
            else {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1332",
                        "KeepaliveModule suspending {0} due to an internal suspend, this could be due to db failure or because the system is being taken over"),
                        hostName));
                // Set so that performSuspend calls made during this suspend do not flag another
                // failure.
                performingInternalSuspend = true;
            }
        }
        
        try {
            // Read before updateState, so modules are suspended only when the node was not
            // suspended at entry.
            int suspendState = getSuspendState();
            
            if (operatorSuspend) {
                updateState(11, true);
                // shutdownState becomes true only after updateState has succeeded.
                shutdownState = true;
            }
            
            engine.haltWorkflows();
            
            if (suspendState == 0) {
                List modules = WFManager.getModuleManager().getAllModulesAsList();
                if (modules != null) {
                    // Reversed so that modules are suspended in the opposite order to
                    // performResume.
                    Collections.reverse(modules);
                    WorkflowManagerModule module = null;
                    for (Iterator iter = modules.iterator(); iter.hasNext();) {
                        module = (WorkflowManagerModule) iter.next();
                        module.suspend();
                    }
                }
            }

            notifyResourceManager(7, null, false, operatorSuspend);
            
            if (operatorSuspend) {
                setOperatorSuspend(true);
            }
            
            notifyResourceManager(11, null, false, false);
            engine.waitTillAllThreadsAreCompleted();
        }
        catch (WFConnectivityException ex) {
            context.logError(ex.getMessage());
        }
        catch (WFIllegalStateChangeException ex) {
            context.logError(ex.getMessage());
        }
        catch (WFDBException ex) {
            context.logError(ex.getMessage());
        }
        
        // Mark this node as suspended.
        localSuspendState = 1;
        
        // Only an internal suspend sets the internal state and clears the in-progress flag. An
        // operator suspend leaves both unchanged.
        if (!operatorSuspend) {
            internalSuspendState = localSuspendState;
            performingInternalSuspend = false;
        }
        // Cleared last, so a failure flagged during this suspend does not trigger another one.
        setStateNotificationFailure(false);
        
        context.logDebug2(MsgHandler.getString("2823", "KeepaliveModule suspendClusterNode(boolean) exit"));
        return shutdownState;
    }
}
