package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * This module performs the following tasks.
 * <p/>
 * Updates the heartbeat of the current node in the database at a fixed poll interval.
 * <p/>
 * Monitors the other cluster nodes at the end of every heartbeat updation.
 * <p/>
 */
/**
 * <p>
 * <b>Name passed to: </b>init()
 * <br><b>Parameters: </b>HashMap
 * <br><param> keep_alive_time : (optional, default - 10000)
 * the time between heartbeat updations
 * <br><param> take_over_time : (optional, default - 60000)
 * <br><param> job_startup_retry_count : (optional, default - 3)
 * the maximum number of times a re-attempt to start a queued job is made
 * <br><param> job_startup_retry_interval - (optional, default - 10000)
 * the interval between re-attempts to start a queued job
 * <br><param> update_heartbeat - (optional, default - true)
 * specifies whether the heartbeat updation and the monitoring of the other Workflow Server Nodes is performed or not
 * <br><param> monitor_wait_interval - (optional, default - 30000)
 * the time interval for performing checks on the states of the other Workflow Server Nodes
 * <br><param> configure_virtual_ip - (optional, default - false)
 * <br><param> watch_dog_poll_interval - (optional, default - 30000)
 * <br><param> virtual_ip_ping_timeout - (optional, default - 10000)
 * <br><param> retrieve_jobs_buffer_size (optional, default - max work list length / 2)
 * <br><param> simulate_internal_suspend (optional, default - false)
 * <br><param> db_poll_interval - (optional, default - 10000)
 * the time interval for attempting to get a connection from the database
 * <br><param> start_watch_dog_process - default is true means also watch-dog shall start
 * <br><param> auto_virtual_ip_takeover - default is true
 */
public class KeepAliveModule
        extends WorkflowManagerModule
        implements Runnable {
    private static final long serialVersionUID = 3008364667746061818L;
    // this is keep alive update time ...
    private long keepAliveTime = 0;
    private long takeOverTime = 0;
    private int jobStartupRetryCount = 0;
    private long jobStartupRetryInterval = 0;
    private boolean updateHeart = true;
    private long monitorWaitInterval = 0;
    private long dbPollInterval = 0;
    private boolean simulateInternalSuspend = false;
    private boolean pollDatabaseSuccess = false;
    private int retrieveJobsBufferSize = 0;
    private boolean configureVirtualIP = false;
    private static boolean autoVirtualIPTakeover = true;
    private long virtualIPPingTimeout = 0;
    private long watchDogPollinterval = 0;
    private boolean startWatchDogProcess = true;

    /**
     * This and the other static state fields are shared by every instance in the JVM, not kept per
     * module.
     */
    private static int nodeStatus = 0;
    private final String KEEP_ALIVE_TIME = "keep_alive_time";
    private final String TAKE_OVER_TIME = "take_over_time";
    private final String JOB_STARTUP_RETRY_COUNT =
            "job_startup_retry_count";
    private final String JOB_STARTUP_RETRY_INTERVAL =
            "job_startup_retry_interval";
    private final String UPDATE_HEARTBEAT = "update_heartbeat";
    private final String MONITOR_WAIT_INTERVAL = "monitor_wait_interval";
    private final String DBPOLL_INTERVAL = "db_poll_interval";
    private final String SIMULATE_INTERNAL_SUSPEND = "simulate_internal_suspend";
    private final String RETRIEVE_JOBS_BUFFER_SIZE =
            "retrieve_jobs_buffer_size";
    private final String CONFIGURE_VIRTUAL_IP = "configure_virtual_ip";
    private final String AUTO_VIRTUAL_IP_TAKEOVER =
            "auto_virtual_ip_takeover";
    private final String VIRTUAL_IP_PING_TIMEOUT =
            "virtual_ip_ping_timeout";
    private final String WATCH_DOG_POLL_INTERVAL =
            "watch_dog_poll_interval";
    private final String START_WATCH_DOG_PROCESS =
            "start_watch_dog_process";

    private static String hostName = null;
    private static String ipAddress = null;
    private Object waitObject = new Object();

    private boolean shutdown = false;

    private boolean stopUpdateHeartBeatThread = false;

    // map of all the online cluster nodes retrieved
    private LinkedHashMap<String, ClusterNodeBean> onlineClusterNodes = null;

    private LinkedHashMap<String, Integer> clusterNodeStates = null;
    private LinkedHashMap<String, Boolean> clusterNodeMonitorStates = null;

    private Thread monitorThread = null;

    private static boolean isOnlineStateSet = false;
    private static long onlineTimeStamp;
    private static Object onlineTimeObject = new Object();

    private boolean operatorSuspend = false;

    private static int localSuspendState = 0;
    private static int internalSuspendState = 0;

    private static int localLockState = 0;

    private boolean isFirstTimeMonitor = true;

    private final long DEFAULT_KEEP_ALIVE_TIME = 10 * 1000; // 10 seconds
    private final long DEFAULT_TAKE_OVER_TIME = 60 * 1000; // 60 seconds
    private final int DEFAULT_JOB_STARTUP_RETRY_COUNT = 3;
    private final long DEFAULT_JOB_STARTUP_RETRY_INTERVAL = 10 * 1000; // 10 seconds
    private final long DEFAULT_MONITOR_WAIT_INTERVAL = 30 * 1000; // 30 seconds
    private final long DEFAULT_DBPOLL_INTERVAL = 10 * 1000; // 10 seconds

    private final long DEFAULT_VIRTUAL_IP_PING_TIMEOUT = 10 * 1000;
    private final long DEFAULT_WATCH_DOG_POLL_INTERVAL = 30 * 1000;

    private boolean stateNotificationFailure = false;

    private boolean isOKToRunMonitor = false;

    private boolean isFirstTimeKeepAlive = true;

    // table to store online primary nodes
	private LinkedHashMap<String, ClusterNodeBean> onlinePrimaryNodes = null;

    private boolean dbFailureOnTakeover = false;

    private static boolean justInitialized = true;

    private WFMEngine engine = null;

    private boolean isJobsRecovered = false;

    private HashMap<String,Thread> activeThreads;

    private String systemUserName;
    private String systemPassword;

    private static Object virtualIPObject = new Object();
    private String virtualIP = null;

    private Object syncObj = new Object();
    private Object onlineStateSet = new Object();

    private final String MODULE_THREAD = "module thread";
    private final String RECOVER_THREAD = "module recovery thread";
    private final String FAILOVER_THREAD = "module failover thread";
    private final String MONITOR_WAIT_THREAD =
            "module monitor wait thread";
    private final String WORKFLOW_UPDATE_HEARTBEAT_THREAD =
            "module update heartbeat thread";

    private final String TABLENAME = "CLUSTERNODELIST";

    boolean startWorkNotificationReceived = false;

    private long jobsToBeRecoveredMaxJobId = 0;
    private Vector<Long> jobsToBeRecovered;
    private long jobsToBeRecoveredMinJobId = 0;
    private boolean maxJobIdRecovered = false;

    private Thread recoveryThread = null;

    private boolean startedInitedOnStartupWorkflows = false;
    private Vector<String> initedOnStartupWorkflows = new Vector<String>();

    private Object step1WaitObject = new Object();

    private Object shutDownSyncObject = new Object();
    private Object operatorSuspendSyncObject = new Object();

    private int jobRecovered = 0;

    private static boolean performingInternalSuspend = false;

    private boolean allModulesStarted = false;
    private Object modulesStartedLockObject = new Object();

    private boolean beingTakenOver = false;
    private Object beingTakenOverLockObject = new Object();

    private boolean monitorResMgr = false;

    // call back offsets
    private final String ACTION_NAME = "ACTION_NAME";
    private final String METHOD_NAME = "METHOD_NAME";
    private final String METHOD_INVOKE = "METHOD_INVOKE";
    private final String ARGS_TYPE = "ARGS_TYPE";
    private final String ARGUMENTS = "ARGUMENTS";

    // call back function names ...
    private final String SETUP_VIRTUAL_IP = "setup_virtual_ip";
    private final String DISABLE_VIRTUAL_IP = "disable_virtual_ip";
    private final String HPSA_WATCH = "hpsa_watch";
    private final String STOP_HPSA_WATCH = "stop_hpsa_watch";

    private final String SUN_OS = "SunOS";

    private Object determineInterfaceObject = new Object();
    
    // all info to all nodes
    private LinkedHashMap<String, ClusterNodeBean> allNodes = null;
    
    // disaster site values
    private final int DISASTER_SITE_PRIMARY = 1;
    private final int DISASTER_SITE_STANDBY = 0;

    private Object allNodesLockObject = new Object();


    /**
     * Sets the time period between DB updates from this Workflow Server Node
     *
     * @param value timer wake up period in milliseconds.
     */
    public void setKeep_alive_time(String value) throws WFConfigException {
        // Only a leading minus is rejected here. A null value passes this check and then fails
        // parsing below, and the parse does not trim, so surrounding blanks are rejected too. Zero
        // is accepted, and init() replaces it with the default.
        if ((value != null) && (value.trim().startsWith("-"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, KEEP_ALIVE_TIME));
        }
        try {
            keepAliveTime = Long.parseLong(value);
        }
        catch (Exception ex) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, KEEP_ALIVE_TIME));
        }
    }

    /**
     * Sets the take over time
     *
     * @param   value time in milliseconds.
     */
    public void setTake_over_time(String value) throws WFConfigException {
        // Same rules as keep_alive_time. A value of 0 gets the default in init() only when
        // update_heartbeat is true.
        if ((value != null) && (value.trim().startsWith("-"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, TAKE_OVER_TIME));
        }
        try {
            takeOverTime = Long.parseLong(value);
        } catch (Exception ex) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, TAKE_OVER_TIME));
        }
    }

    /**
     * Sets maximum number of attempts a queued job is re-attempted to start
     *
     * @param value maximum number of retries
     */
    public void setJob_startup_retry_count(String value)
            throws WFConfigException {
        // Same rules as keep_alive_time. A value of 0 gets the default of 3 in init() only when
        // update_heartbeat is true.
        if ((value != null) && (value.trim().startsWith("-"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, JOB_STARTUP_RETRY_COUNT));
        }
        try {
            jobStartupRetryCount = Integer.parseInt(value);
        } catch (Exception ex) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, JOB_STARTUP_RETRY_COUNT));
        }
    }

    /**
     * Sets the interval between re-attempts at starting a queued job
     *
     * @param value timer wake up time in milliseconds
     */
    public void setJob_startup_retry_interval(String value)
            throws WFConfigException {
        // Same rules as keep_alive_time. A value of 0 gets the default in init() only when
        // update_heartbeat is true.
        if ((value != null) && (value.trim().startsWith("-"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, JOB_STARTUP_RETRY_INTERVAL));
        }
        try {
            jobStartupRetryInterval = Long.parseLong(value);
        } catch (Exception ex) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, JOB_STARTUP_RETRY_INTERVAL));
        }
    }

    /**
     * Set whether the Workflow Server Node updates its heart beat
     * and participates in the monitoring of the other nodes
     *
     * @param value <code>true</code> <code>false</code>
     */
    public void setUpdate_heartbeat(String value) throws WFConfigException {
        // Null or blank is rejected. Anything other than true or false, in any case, is also
        // rejected instead of being read as false by Boolean.parseBoolean.
        if ((value == null) || (value.trim().length() == 0)) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, UPDATE_HEARTBEAT));
        }
        if (!(value.equalsIgnoreCase("true")) &&
                !(value.equalsIgnoreCase("false"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, UPDATE_HEARTBEAT));
        }
        updateHeart = Boolean.parseBoolean(value);
    }

    /**
     * Sets the time interval for performing checks on the states of the other
     * Workflow Server Nodes
     *
     * @param value timer wake up time in milliseconds
     */
    public void setMonitor_wait_interval(String value)
            throws WFConfigException {
        // Same rules as keep_alive_time. A value of 0 gets the default in init() only when
        // update_heartbeat is true.
        if ((value != null) && (value.trim().startsWith("-"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, MONITOR_WAIT_INTERVAL));
        }
        try {
            monitorWaitInterval = Long.parseLong(value);
        } catch (Exception ex) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, MONITOR_WAIT_INTERVAL));
        }
    }

    /**
     * Sets the interval to try connecting to db in case of failure
     *
     * @param value timer wake up time in milliseconds
     */
    public void setDb_poll_interval(String value) throws WFConfigException {
        // Same rules as keep_alive_time. A value of 0 always gets the default in init(), whatever
        // update_heartbeat is.
        if ((value != null) && (value.trim().startsWith("-"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, DBPOLL_INTERVAL));
        }
        try {
            dbPollInterval = Long.parseLong(value);
        } catch (Exception ex) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, DBPOLL_INTERVAL));
        }
    }

    /**
     * used to set the buffer size of the number of jobs to be retrieved from the db
     *
     * @param  value
     */
    public void setRetrieve_jobs_buffer_size(String value)
            throws WFConfigException {
        // Same rules as keep_alive_time. A value of 0 becomes half the maximum work list length in
        // init().
        if ((value != null) && (value.trim().startsWith("-"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, RETRIEVE_JOBS_BUFFER_SIZE));
        }
        try {
            retrieveJobsBufferSize = Integer.parseInt(value);
        } catch (Exception ex) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), value, RETRIEVE_JOBS_BUFFER_SIZE));
        }
    }

    public void setEngine(WFMEngine engine) {
        this.engine = engine;
    }

    /**
     * This method initializes the KeepAliveModule and starts its monitor thread
     */
    public void init(HashMap h) throws WFConfigException, WFException {

        super.init(h);

        // These defaults apply only when the heartbeat is updated. With update_heartbeat false,
        // any of these values left unset stays 0.
        if (updateHeart) {
            if (keepAliveTime == 0) {
                keepAliveTime = DEFAULT_KEEP_ALIVE_TIME;
            }

            if (takeOverTime == 0) {
                takeOverTime = DEFAULT_TAKE_OVER_TIME;
            }

            if (jobStartupRetryCount == 0) {
                jobStartupRetryCount = DEFAULT_JOB_STARTUP_RETRY_COUNT;
            }

            if (jobStartupRetryInterval == 0) {
                jobStartupRetryInterval = DEFAULT_JOB_STARTUP_RETRY_INTERVAL;
            }

            if (monitorWaitInterval == 0) {
                monitorWaitInterval = DEFAULT_MONITOR_WAIT_INTERVAL;
            }
        }  // end if

        if (dbPollInterval == 0) {
            dbPollInterval = DEFAULT_DBPOLL_INTERVAL;
        }

        if (virtualIPPingTimeout == 0) {
            virtualIPPingTimeout = DEFAULT_VIRTUAL_IP_PING_TIMEOUT;
        }

        if (watchDogPollinterval == 0) {
            watchDogPollinterval = DEFAULT_WATCH_DOG_POLL_INTERVAL;
        }

        if (retrieveJobsBufferSize == 0) {
            // Integer division, so a maximum work list length of 101 gives a buffer size of 50.
            retrieveJobsBufferSize =
                    WFManager.getModuleManager().getWfmConfig().
                            getMaxWorkListLength() / 2;
        }

        // Stored in static fields, so every instance in the JVM shares the last looked-up host
        // name and address. Failing either lookup stops init() before the thread is started.
        hostName = WorkflowManagerUtils.getHostName();
        if (hostName == null) {
            throw new WFException(MsgHandler.getString("1223",
                    "Could not lookup the IP address/HostName of the node - " +
                            "cannot run in cluster mode!: see logfile for further info."));
        }
        ipAddress = WorkflowManagerUtils.getHostAddress();
        if (ipAddress == null) {
            throw new WFException(MsgHandler.getString("1223",
                    "Could not lookup the IP address/HostName of the node - " +
                            "cannot run in cluster mode!: see logfile for further info."));
        }

        // Static state is reset here, so a re-initialised module sets its online state again on
        // its first pass.
        isOnlineStateSet = false;

        // starts with local suspend from the beginning ...
        localSuspendState = 1;

        // Created before the thread starts, so run() never sees these collections as null.
        onlineClusterNodes = new LinkedHashMap<String, ClusterNodeBean>();
        clusterNodeStates = new LinkedHashMap<String, Integer>();
        clusterNodeMonitorStates = new LinkedHashMap<String, Boolean>();
        activeThreads = new HashMap<String, Thread>();
        onlinePrimaryNodes = new LinkedHashMap<String, ClusterNodeBean>();
        jobsToBeRecovered = new Vector<Long>();

        monitorThread = new Thread(this,
                context.getModuleName() + " " + MODULE_THREAD);
        monitorThread.setPriority(Thread.MAX_PRIORITY);
        monitorThread.start();

    }

    /*
     * Interrupts the recovery thread and all failover threads, since the
     * cluster node is being shutdown.
     */
    public void interruptFailoverThreads() {

        if (recoveryThread != null) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("2564",
                    "KeepAlive module will now notify recovery " +
                            "thread if any, to abort since the cluster " +
                            "node {0} is being shutdown"), hostName));

            recoveryThread.interrupt();
        }

        context.logInfo(MessageFormat.format(MsgHandler.getString("1224",
                "KeepAlive module will now notify failover threads if any, " +
                        "to abort since the cluster node {0} is being shutdown"), hostName));
        // run() and the state-failure handling add and remove entries under the same lock, so the
        // iteration never overlaps those changes.
        synchronized (activeThreads) {
            Iterator iter = activeThreads.keySet().iterator();
            while (iter.hasNext()) {
                String threadName = (String) iter.next();
                // This name belongs to the module's own heartbeat thread, which is left running.
                // Only recovery and failover threads are interrupted here.
                if (!threadName.equals(context.getModuleName() + " " +
                        MODULE_THREAD)) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1225",
                            "KeepAlive module interrupting failover thread {0} in Cluster Node {1}"),
                            threadName,
                            hostName));

                    Thread thread = activeThreads.get(threadName);
                    if (thread != null) {
                        thread.interrupt();
                    }
                }
            }
        }
    }

    private void setVirtualIPVariable(String virtIP) {
        // Getter and setter share one static lock, so a reader never sees a value in the middle of
        // being set.
        synchronized (virtualIPObject) {
            virtualIP = virtIP;
        }
    }

    public String getVirtualIPVariable() {
        synchronized (virtualIPObject) {
            return virtualIP;
        }
    }

    private void setOnlineTime() {
        // Writes to a long are not guaranteed atomic without synchronization, so the timestamp is
        // read and written under one shared lock.
        synchronized (onlineTimeObject) {
            onlineTimeStamp = System.currentTimeMillis();
        }
    }

    public long getOnlineTime() {
        synchronized (onlineTimeObject) {
            return onlineTimeStamp;
        }
    }

    private boolean checkIfStateNotificationFailureReceived(String threadName) {
        boolean failureReceived = false;
        if (hasStateNotificationFailed()) {
            failureReceived = true;
            synchronized (activeThreads) {
                // Removed before suspending, so interruptFailoverThreads() does not interrupt this
                // thread while it suspends, polls the database and monitors.
                activeThreads.remove(threadName);
            }

            suspendClusterNode(false);

            pollDatabase();

            monitor();

        }
        return failureReceived;
    }    

    public void run() {
    	

        context.logInfo(MessageFormat.format(MsgHandler.getString("1226",
                "{0} starting"), Thread.currentThread()));

        try {
            // Blocks until the start-work notification arrives on waitObject. An interrupt before
            // then ends the thread without any database work.
            if (!isStartWorkNotificationReceived()) {
                synchronized (waitObject) {
                    waitObject.wait();
                }
            }
        }
        catch (InterruptedException ex) {
            return;
        }

        Connection con = null;
        String threadName;
        while (!isShutdown()) {
            threadName = Thread.currentThread().getName();
            try {
                synchronized (activeThreads) {
                    // Registering under its name lets interruptFailoverThreads() find this thread.
                    // The finally block removes it on every pass, so the map holds it only while a
                    // pass runs.
                    activeThreads.put(threadName, Thread.currentThread());
                }


                if (checkIfStateNotificationFailureReceived(threadName)) {
                    // A true result means the node has already been suspended, the database polled
                    // and monitor() run. The loop then restarts without the keepAliveTime wait, so
                    // the next pass begins immediately.
                    continue;
                }


                // check the resource manager connectivity
                if ((!isFirstTimeKeepAlive) && (monitorResMgr)) {
                    // Skipped on the very first pass. isFirstTimeKeepAlive is cleared only after a
                    // pass gets through all its steps.
                    monitorResourceManagerConnectivity();
                }

                // get a db connection every time for the
                // updation of the heartbeat
                con = getConnection(false);

                // a node that does not update its heartbeat only sets itself
                // online and follows the suspend state kept in the database
                if ((!updateHeart) && (localSuspendState == 1)) {
                    // isOnlineStateSet is cleared by init() and on graceful exit of run(), so the
                    // online state is set again after either.
                    if (!isOnlineStateSet) {
                        context.logInfo(MessageFormat.format(MsgHandler.getString("1227",
                                "KeepaliveModule setting online state in cluster node {0} ..."),
                                hostName));
                        updateOnlineState(1);
                        updateNodeStatus(10);
                    }

                    setAllNodesAndPrimaryOnlineNodes(con);

                    // A database suspend state of 1 becomes an operator suspend unless the node is
                    // internally suspended. Otherwise, a locally suspended node resumes once all
                    // modules have started and no operator suspend is set.
                    if ((getOnlineNodes().get(hostName)).getSuspendState() == 1 && internalSuspendState != 1) {
                        if (!isOperatorSuspended()) {
                            setOperatorSuspend(true);
                        }
                    } else if (localSuspendState == 1
                               && isAllModulesStarted() ) {
                    	if(!isOperatorSuspended()) {
                    		performResume(false);
                    	}
                    }
                }

                // update the heartbeat
                if (updateHeart) {
                    updateHeartBeat(con);
                }

                // Checked again after each database step, so a failure reported during the
                // heartbeat update stops this pass before the other nodes are monitored.
                if (checkIfStateNotificationFailureReceived(threadName)) {
                    continue;
                }

                // only a node updating its heartbeat monitors the other nodes
                if ((updateHeart) && (isOKToRunMonitor) && (nodeStatus != 30)) {
                    monitorNodes(con);
                }

                if (checkIfStateNotificationFailureReceived(threadName)) {
                    continue;
                }

                // from now on the resource manager connectivity is checked too
                isFirstTimeKeepAlive = false;

            } catch (WFException e) {
                // if this node is no longer a member of the cluster...
                if (e.getMessage().indexOf("This node " + hostName +
                        " is not a member of the cluster") >= 0) {
                    // the node was removed from the cluster, so stop
                    // updating its heartbeat and let the thread die
                    return;
                }
                // When the operator has suspended the node, it stays suspended and the database is
                // not polled here. Either way, control goes straight to the next pass with no
                // wait.
                if (!operatorSuspend) {
                    suspendClusterNode(false);

                    pollDatabase();
                    monitor();
                }
                // Continuing from inside the try still runs the finally block, so the connection
                // is released and the thread is unregistered. The keepAliveTime wait at the bottom
                // of the loop is skipped, so the next pass starts at once.
                continue;
            } catch (SQLException e) {
                if (DBUtils.isDBConnectionFailure(e)) {
                    suspendClusterNode(false);

                    pollDatabase();

                    monitor();

                    continue;
                }
                context.logError(MessageFormat.format(MsgHandler.getString("2835",
                        "SQLException in run() performing keep alive tasks on Cluster Node ''{0}'' - :{1}"),
                        hostName, e.getMessage()));
                // Any SQL error other than a lost connection ends the heartbeat thread. The return
                // still runs the finally block, but it skips the reset of isOnlineStateSet at the
                // end of run().
                return;
            } catch (Exception e) {
                // Other exceptions and errors are only logged. The loop then waits keepAliveTime
                // and tries again, so the heartbeat thread survives them.
                e.printStackTrace();
                context.logError(MessageFormat.format(MsgHandler.getString("2836",
                        "Exception occured in run() when performing " +
                                "keep alive tasks on Cluster Node ''{0}'' - :{1}"),
                        hostName, e.getMessage()));
            } catch (Error e) {
                e.printStackTrace();
                context.logError(MessageFormat.format(MsgHandler.getString("2837",
                        "Error occured in run() when performing " +
                                "keep alive tasks on Cluster Node ''{0}'' - :{1}"),
                        hostName, e.getMessage()));
            } finally {
                synchronized (activeThreads) {
                    activeThreads.remove(threadName);
                }

                // Nulling con means a later pass whose getConnection() fails does not release the
                // same connection a second time.
                if (con != null) {
                    releaseConnection(con);
                    con = null;
                }
            }

            // wait for sometime here ..
            try {
                synchronized (waitObject) {
                    // Wakes early if waitObject is notified, and an interrupt is ignored so the
                    // loop just rechecks isShutdown(). With update_heartbeat false and no
                    // keep_alive_time, keepAliveTime stays 0, and wait(0) blocks until notified.
                    waitObject.wait(keepAliveTime);
                }
            } catch (InterruptedException e) {

            }
        }

        isOnlineStateSet = false;
        context.logInfo(MessageFormat.format(MsgHandler.getString("1229", "{0} gracefully shutting down"),
                Thread.currentThread()));
    }

}
