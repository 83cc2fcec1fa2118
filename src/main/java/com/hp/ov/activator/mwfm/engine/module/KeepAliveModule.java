package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    /**
     * Milliseconds a node's heartbeat may trail the current timestamp held in its bean before
     * monitorNodes and performFailover treat it as failed. performFailover also pauses this long
     * before touching the failed node's jobs, and updateHeartBeat uses it to judge whether the
     * node taking this one over is still alive. Zero means unset and becomes 60 s in init when
     * heartbeats are on.
     */
    private long takeOverTime = 0;
    /**
     * Number of attempts startSpecifiedJobs makes for each taken-over job. With the default of 3
     * and a job that keeps throwing, the job is tried three times, with a jobStartupRetryInterval
     * wait after each failure, and is then logged as not started.
     */
    private int jobStartupRetryCount = 0;
    /**
     * Milliseconds startSpecifiedJobs waits after each failed job start before it tries again;
     * zero means unset and becomes 10 s in init when heartbeats are on.
     */
    private long jobStartupRetryInterval = 0;
    /**
     * When false, run() neither writes heartbeats nor monitors other nodes. It only sets the node
     * online once and follows the suspend state kept in the database, and monitor() starts no wait
     * thread. reconfigure cannot change it; a different value is only reported as needing a
     * restart.
     */
    private boolean updateHeart = true;
    /**
     * Milliseconds the monitor wait thread sleeps before it sets isOKToRunMonitor. Other nodes'
     * rows are therefore judged only after this delay, both at startup and again after a database
     * outage or a resume.
     */
    private long monitorWaitInterval = 0;
    /**
     * Milliseconds pollDatabase sleeps between failed attempts to reach the database; zero becomes
     * 10 s in init.
     */
    private long dbPollInterval = 0;
    /**
     * Set by setSimulate_internal_suspend. reconfigure copies it into internalSuspendState, true
     * giving 1 and false 0, and a 1 there makes performSuspend ignore suspend requests.
     */
    private boolean simulateInternalSuspend = false;
    /**
     * Raised by pollDatabase once connectivity returns and consumed by discardAndResetTakeover:
     * the next reset of the takeover column then writes RUNNING_STATUS instead of STARTING_UP and
     * clears this flag again.
     */
    private boolean pollDatabaseSuccess = false;
    /**
     * Number of case packets requested per getCasePackets call during failover and recovery. Zero
     * means unset; init then uses half the maximum work list length, so a length of 200 gives 100.
     */
    private int retrieveJobsBufferSize = 0;
    /**
     * When true and not on Windows, the first successful resume tries to set this node's virtual
     * IP, and checked failovers try to take over the virtual IPs of failed nodes.
     */
    private boolean configureVirtualIP = false;
    /**
     * Static, so every instance sees the last value set. It decides whether configureVirtualIP
     * asks the node that currently holds this node's virtual IP to release it, and whether this
     * host itself is left out in checkForOtherFailedNodesToTakeoverVirtualIP.
     */
    private static boolean autoVirtualIPTakeover = true;
    /**
     * Milliseconds allowed for each InetAddress.isReachable probe of a virtual IP; the value is
     * cast to int for that call. Zero becomes 10 s in init.
     */
    private long virtualIPPingTimeout = 0;
    /**
     * Passed as the only argument to the watch-dog script each time invokeWatchDogScript runs;
     * zero means unset and becomes 30 s in init.
     */
    private long watchDogPollinterval = 0;
    /**
     * When false, updateHeartbeatAndOnlineState never launches the watch-dog script; shutdown
     * still runs the stop script off Windows.
     */
    private boolean startWatchDogProcess = true;

    /**
     * Static copy of the status this node last wrote to its own row. run() skips monitoring while
     * it equals 30, and performResume switches a node still at STARTING_UP to RUNNING_STATUS based
     * on it.
     */
    private static int nodeStatus = 0;
    /**
     * Parameter names, used to name the offending parameter in the WFConfigException messages of
     * the setters below.
     */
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

    /**
     * Static host name of this node, set once in init. It is the key of this node's row in the
     * cluster node table and is compared with every other row to tell this node from the rest,
     * also inside the anonymous threads.
     */
    private static String hostName = null;
    /**
     * Static address of this node, written into the row together with port and version when the
     * node first marks itself online in a process run.
     */
    private static String ipAddress = null;
    /**
     * Monitor shared by several waits and flags. run() waits on it for startWork() and between
     * cycles, the resume heartbeat helper sleeps on it, and it guards stateNotificationFailure.
     * performSuspend, startWork, setAllModulesStarted and shutdown call notify on it to cut a wait
     * short.
     */
    private Object waitObject = new Object();

    /**
     * Set by shutdown() under shutDownSyncObject. It ends the run() loop and the resume heartbeat
     * helper, and keeps the watch-dog script from being launched again.
     */
    private boolean shutdown = false;

    /**
     * Stops the heartbeat helper that performResume runs while workflows load; it is set false
     * just before the helper starts and true once loading returns or the resume ends by any path.
     */
    private boolean stopUpdateHeartBeatThread = false;

    // map of all the online cluster nodes retrieved
    private LinkedHashMap<String, ClusterNodeBean> onlineClusterNodes = null;

    /**
     * Previous online state of each other node, as recorded by monitorOnlineState on the last
     * monitor pass. performFailover reads it to decide whether a node now offline was online one
     * pass earlier.
     */
    private LinkedHashMap<String, Integer> clusterNodeStates = null;
    /**
     * For each node handed to a failover thread, the value isFirstTimeMonitor had at that moment.
     * performFailover accepts a node that was offline both before and now only when this is true.
     */
    private LinkedHashMap<String, Boolean> clusterNodeMonitorStates = null;

    /**
     * Thread running run(); started in init at maximum priority.
     */
    private Thread monitorThread = null;

    /**
     * Static; true once this process has marked its row online. Failover error paths and a
     * takeover of this node reset it, so the next heartbeat cycle takes the first-time branch of
     * updateHeartBeat and writes the online state, address, port and version again.
     */
    private static boolean isOnlineStateSet = false;
    /**
     * Wall-clock time of the last committed updateOnlineState(1), read through getOnlineTime under
     * onlineTimeObject; 0 until then.
     */
    private static long onlineTimeStamp;
    private static Object onlineTimeObject = new Object();

    /**
     * True while the node is suspended by an operator rather than internally. run() then skips the
     * automatic suspend on a WFException, and the database suspend state is not turned into a
     * resume.
     */
    private boolean operatorSuspend = false;

    /**
     * Static; 1 while this node is suspended and 0 once performResume succeeds. Failover, recovery
     * and job starts check it repeatedly to stop early. init sets it to 1, so the node starts
     * working only through performResume.
     */
    private static int localSuspendState = 0;
    /**
     * Static; equals localSuspendState after an internal suspend and is reset with it on resume.
     * While it is 1, performSuspend ignores further requests and run() does not turn a database
     * suspend state into an operator suspend.
     */
    private static int internalSuspendState = 0;

    /**
     * Static lock state of this node, copied from its row on every heartbeat and written by
     * updateState with mode 12. While it is 1 the node starts no failover of other nodes.
     */
    private static int localLockState = 0;

    /**
     * True until monitorNodes completes its first pass, and set again by performResume. While
     * true, a node found offline with an empty takeover column is failed over even if it was
     * already offline before.
     */
    private boolean isFirstTimeMonitor = true;

    private final long DEFAULT_KEEP_ALIVE_TIME = 10 * 1000; // 10 seconds
    private final long DEFAULT_TAKE_OVER_TIME = 60 * 1000; // 60 seconds
    private final int DEFAULT_JOB_STARTUP_RETRY_COUNT = 3;
    private final long DEFAULT_JOB_STARTUP_RETRY_INTERVAL = 10 * 1000; // 10 seconds
    private final long DEFAULT_MONITOR_WAIT_INTERVAL = 30 * 1000; // 30 seconds
    private final long DEFAULT_DBPOLL_INTERVAL = 10 * 1000; // 10 seconds

    private final long DEFAULT_VIRTUAL_IP_PING_TIMEOUT = 10 * 1000;
    private final long DEFAULT_WATCH_DOG_POLL_INTERVAL = 30 * 1000;

    /**
     * Raised through setStateNotificationFailure or performSuspend, always under waitObject. run()
     * checks it three times per cycle and suspends the node internally when it is set;
     * suspendClusterNode clears it at the end.
     */
    private boolean stateNotificationFailure = false;

    /**
     * False while pollDatabase runs and until the monitor wait thread has slept
     * monitorWaitInterval; monitorNodes runs only while it is true.
     */
    private boolean isOKToRunMonitor = false;

    /**
     * False after the first complete keepalive cycle. From then on, once a resume has also set
     * monitorResMgr, each cycle first checks the resource manager.
     */
    private boolean isFirstTimeKeepAlive = true;

    // table to store online primary nodes
	private LinkedHashMap<String, ClusterNodeBean> onlinePrimaryNodes = null;

    /**
     * Can be set through setDbFailureOnTakeover while modules process takeover(). performFailover
     * checks it after calling every module; a true value aborts the failover and is cleared.
     */
    private boolean dbFailureOnTakeover = false;

    /**
     * Static; true until the first fully successful performResume, which is the only resume that
     * may configure this node's virtual IP.
     */
    private static boolean justInitialized = true;

    private WFMEngine engine = null;

    /**
     * True once recoverAllJobs has restored this node's persisted jobs; a full takeover reset
     * clears it so the next resume recovers again.
     */
    private boolean isJobsRecovered = false;

    /**
     * Threads currently doing keepalive or failover work, keyed by thread name. shutdown() waits
     * until the map is empty, and interruptFailoverThreads interrupts every entry except the
     * keepalive thread.
     */
    private HashMap<String,Thread> activeThreads;

    /**
     * User passed to the remote startJob call when failed nodes' jobs are restarted; set through
     * setSystemUserAndPassword under syncObj.
     */
    private String systemUserName;
    private String systemPassword;

    /**
     * Static lock object for virtualIP, while the field it guards belongs to the instance.
     */
    private static Object virtualIPObject = new Object();
    /**
     * Virtual IP configured for this node, recorded by configureVirtualIP as soon as the address
     * resolves, before it is known whether it can be set here.
     */
    private String virtualIP = null;

    private Object syncObj = new Object();
    /**
     * Serializes the check and write of the online state in updateHeartbeatAndOnlineState.
     */
    private Object onlineStateSet = new Object();

    /**
     * Thread name suffixes. interruptFailoverThreads rebuilds the keepalive thread's name from
     * MODULE_THREAD to skip it; the other threads build their names from equal string literals.
     */
    private final String MODULE_THREAD = "module thread";
    private final String RECOVER_THREAD = "module recovery thread";
    private final String FAILOVER_THREAD = "module failover thread";
    private final String MONITOR_WAIT_THREAD =
            "module monitor wait thread";
    private final String WORKFLOW_UPDATE_HEARTBEAT_THREAD =
            "module update heartbeat thread";

    private final String TABLENAME = "CLUSTERNODELIST";

    /**
     * Set by startWork(); run() does no work until it is true or shutdown is requested.
     */
    boolean startWorkNotificationReceived = false;

    /**
     * Highest job id this node must recover, fetched once per resume cycle by
     * retrieveJobIdOfLastJobToBeRecovered; recoverAllJobs stops when jobsToBeRecoveredMinJobId
     * reaches it.
     */
    private long jobsToBeRecoveredMaxJobId = 0;
    /**
     * Ids of this node's jobs that recoverAllJobs restarts; packets with other ids are skipped and
     * only move the lower bound.
     */
    private Vector<Long> jobsToBeRecovered;
    /**
     * Id of the last job handled by recoverAllJobs, passed as the lower bound of the next
     * getCasePackets call so recovery continues from there.
     */
    private long jobsToBeRecoveredMinJobId = 0;
    /**
     * Limits retrieveJobIdOfLastJobToBeRecovered to one call until a takeover reset clears it.
     */
    private boolean maxJobIdRecovered = false;

    /**
     * Thread last started by performResume to run recoverAllJobs; it is interrupted on shutdown
     * and when this node is found to have been taken over.
     */
    private Thread recoveryThread = null;

    /**
     * Set once engine.startWorkflowsInitedOnStartup has run without asking to terminate, so later
     * recoveries do not start those workflows again; cleared on a full takeover reset.
     */
    private boolean startedInitedOnStartupWorkflows = false;
    private Vector<String> initedOnStartupWorkflows = new Vector<String>();

    /**
     * recoverAllJobs waits on this between batches until decrementJobsRecoveredStarted has brought
     * jobRecovered down to zero.
     */
    private Object step1WaitObject = new Object();

    private Object shutDownSyncObject = new Object();
    private Object operatorSuspendSyncObject = new Object();

    /**
     * Jobs of the last recovered batch not yet confirmed through decrementJobsRecoveredStarted;
     * guarded by step1WaitObject.
     */
    private int jobRecovered = 0;

    /**
     * Static; true while suspendClusterNode performs an internal suspend, so performSuspend does
     * not raise another request meanwhile.
     */
    private static boolean performingInternalSuspend = false;

    /**
     * Set by setAllModulesStarted. Until it is true the keepalive thread neither resumes the node
     * nor discards jobs after a takeover; it only resets the takeover column, heartbeat and
     * status.
     */
    private boolean allModulesStarted = false;
    private Object modulesStartedLockObject = new Object();

    /**
     * True while updateHeartBeat finds this node marked as taken over and waits for that to end;
     * updateHeartbeatAndOnlineState does not resume during that time.
     */
    private boolean beingTakenOver = false;
    private Object beingTakenOverLockObject = new Object();

    /**
     * False until the first successful resume; from then on run() asks the resource manager
     * whether it is suspended on every cycle after the first.
     */
    private boolean monitorResMgr = false;

    // call back offsets
    private final String ACTION_NAME = "ACTION_NAME";
    /**
     * Keys of the varBindings map carried by an EventDescriptor between peer keepalive modules;
     * receiveEvent and the senders use the same string literals.
     */
    private final String METHOD_NAME = "METHOD_NAME";
    private final String METHOD_INVOKE = "METHOD_INVOKE";
    private final String ARGS_TYPE = "ARGS_TYPE";
    private final String ARGUMENTS = "ARGUMENTS";

    // call back function names ...
    private final String SETUP_VIRTUAL_IP = "setup_virtual_ip";
    /**
     * Script and callback names; the virtual IP methods and the watch-dog calls below use the same
     * literals.
     */
    private final String DISABLE_VIRTUAL_IP = "disable_virtual_ip";
    private final String HPSA_WATCH = "hpsa_watch";
    private final String STOP_HPSA_WATCH = "stop_hpsa_watch";

    /**
     * Value of os.name for which interface names come from the script output or the node row
     * instead of the virtual IP table.
     */
    private final String SUN_OS = "SunOS";

    /**
     * Held while setVirtualIPForFailedNode picks an interface and runs the setup script, so two
     * failover threads cannot choose the same free interface alias.
     */
    private Object determineInterfaceObject = new Object();
    
    // all info to all nodes
    private LinkedHashMap<String, ClusterNodeBean> allNodes = null;
    
    // disaster site values
    private final int DISASTER_SITE_PRIMARY = 1;
    /**
     * Site state values; the code itself compares getSiteState() with the literal 1 to recognize a
     * primary-site node.
     */
    private final int DISASTER_SITE_STANDBY = 0;

    /**
     * Guards allNodes and onlinePrimaryNodes. setAllNodesAndPrimaryOnlineNodes replaces both maps
     * under it rather than changing them, so a later refresh does not alter a map already handed
     * out by a getter.
     */
    private Object allNodesLockObject = new Object();


    /**
     * Sets the time period between DB updates from this Workflow Server Node
     *
     * @param value timer wake up period in milliseconds.
     */
    public void setKeep_alive_time(String value) throws WFConfigException {
        // A leading minus is rejected before parsing. null passes that test but
        // Long.parseLong(null) throws, so null, blank and non-numeric text such as "10s" all end
        // in the same WFConfigException. "0" is accepted and means unset: init replaces it by 10 s
        // when heartbeats are on, and reconfigure keeps the previous value.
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
        // Same checks as keep_alive_time: "-1" fails the sign test, "abc" fails parsing, and "0"
        // leaves the 60 s default to init.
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
        // Integer.parseInt accepts only whole numbers within int range, so "3.5" or "3000000000"
        // are rejected with WFConfigException; "0" is later replaced by the default of 3.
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
        // Negative or non-numeric values are rejected; "0" is later replaced by the default of 10
        // s.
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
        // Null and blank values are rejected before equalsIgnoreCase is used. Only "true" or
        // "false" in any letter case pass, so "yes" fails here instead of quietly becoming false
        // as Boolean.parseBoolean alone would make it.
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
        // Negative or non-numeric values are rejected; "0" is replaced by the default of 30 s in
        // init when heartbeats are on.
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
        // Negative or non-numeric values are rejected; "0" becomes 10 s in init.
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
        // Negative or non-numeric values are rejected; "0" makes init use half the maximum work
        // list length instead.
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

    /**
     * discardJobs, performResume and suspendClusterNode call the engine directly, so it must be
     * set before any of them runs.
     */
    public void setEngine(WFMEngine engine) {
        this.engine = engine;
    }

    /**
     * This method initializes the KeepAliveModule and starts its monitor thread
     */
    public void init(HashMap h) throws WFConfigException, WFException {

        // Defaults below are applied only to fields that are still zero once super.init(h) has
        // returned.
        super.init(h);

        // The heartbeat and failover timings get defaults only when heartbeats are updated; with
        // update_heartbeat false they keep whatever was configured.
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

        // Integer division: a maximum work list length of 101 gives a buffer of 50.
        if (retrieveJobsBufferSize == 0) {
            retrieveJobsBufferSize =
                    WFManager.getModuleManager().getWfmConfig().
                            getMaxWorkListLength() / 2;
        }

        // This node's row in the cluster node table is keyed by host name, so without a name or an
        // address init fails and the module cannot run.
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

        // These fields are static, so each init resets them explicitly instead of relying on their
        // initial values.
        isOnlineStateSet = false;

        // starts with local suspend from the beginning ...
        localSuspendState = 1;

        // The caches and the thread map are created here, so run() and every method using them
        // must not be called before init.
        onlineClusterNodes = new LinkedHashMap<String, ClusterNodeBean>();
        clusterNodeStates = new LinkedHashMap<String, Integer>();
        clusterNodeMonitorStates = new LinkedHashMap<String, Boolean>();
        activeThreads = new HashMap<String, Thread>();
        onlinePrimaryNodes = new LinkedHashMap<String, ClusterNodeBean>();
        jobsToBeRecovered = new Vector<Long>();

        // The keepalive thread starts now but blocks in run() until startWork() or shutdown.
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

        // recoverAllJobs checks its interrupt flag before each batch and each job and stops there.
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
        // Iterated under the map's own lock, the same lock failover threads take to add and remove
        // themselves.
        synchronized (activeThreads) {
            Iterator iter = activeThreads.keySet().iterator();
            while (iter.hasNext()) {
                String threadName = (String) iter.next();
                // The keepalive thread is recognized by rebuilding its name from the module name;
                // every other entry is treated as a failover thread.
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
        synchronized (onlineTimeObject) {
            onlineTimeStamp = System.currentTimeMillis();
        }
    }

    /**
     * Returns 0 until updateOnlineState(1) has committed once.
     */
    public long getOnlineTime() {
        synchronized (onlineTimeObject) {
            return onlineTimeStamp;
        }
    }

    /**
     * When a failure has been flagged, the calling run() cycle drops out of activeThreads,
     * suspends the node internally (which also clears the flag), blocks in pollDatabase until the
     * database answers again and restarts the monitor delay. Returning true makes run() continue
     * at once with a fresh cycle, skipping its sleep.
     */
    private boolean checkIfStateNotificationFailureReceived(String threadName) {
        boolean failureReceived = false;
        if (hasStateNotificationFailed()) {
            failureReceived = true;
            synchronized (activeThreads) {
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
            // Waits in a loop, so a wakeup without startWork, such as the notify from
            // setAllModulesStarted, puts the thread back to sleep; an interrupt here ends the
            // thread before any heartbeat is written.
            synchronized (waitObject) {
                while (!startWorkNotificationReceived && !isShutdown()) {
                    waitObject.wait();
                }
            }
        }
        catch (InterruptedException ex) {
            return;
        }

        Connection con = null;
        String threadName;
        // Each pass is one keepalive cycle: check for flagged failures, check the resource
        // manager, write the heartbeat, monitor the other nodes, then sleep keepAliveTime.
        while (!isShutdown()) {
            threadName = Thread.currentThread().getName();
            try {
                // Registering the thread for the length of the cycle makes shutdown() wait until
                // the cycle is over; the finally block removes it again.
                synchronized (activeThreads) {
                    activeThreads.put(threadName, Thread.currentThread());
                }


                // The flag is checked before and after each database step, so a failure reported
                // by another thread is acted on within the same cycle.
                if (checkIfStateNotificationFailureReceived(threadName)) {
                    continue;
                }


                // check the resource manager connectivity
                if ((!isFirstTimeKeepAlive) && (monitorResMgr)) {
                    // Skipped on the very first cycle and until a resume has succeeded. If the
                    // resource manager reports itself suspended while no operator suspend is
                    // recorded, a WFException sends the cycle into the suspend-and-poll handling
                    // below.
                    monitorResourceManagerConnectivity();
                }

                // get a db connection every time for the
                // updation of the heartbeat
                con = getConnection(false);

                // a node that does not update its heartbeat only sets itself
                // online and follows the suspend state kept in the database
                if ((!updateHeart) && (localSuspendState == 1)) {
                    // The first pass without heartbeats marks the row online and STARTING_UP;
                    // updateOnlineState sets isOnlineStateSet, so later passes skip this.
                    if (!isOnlineStateSet) {
                        context.logInfo(MessageFormat.format(MsgHandler.getString("1227",
                                "KeepaliveModule setting online state in cluster node {0} ..."),
                                hostName));
                        updateOnlineState(1);
                        updateNodeStatus(ObjectConstants.STARTING_UP);
                    }

                    // All rows are reloaded so the node's own suspend state and primary status are
                    // current before the decision below.
                    setAllNodesAndPrimaryOnlineNodes(con);

                    // A suspend state in the database while no internal suspend is active is
                    // treated as an operator suspend. Otherwise the node resumes once every module
                    // has started, unless an operator suspend is still recorded.
                    if ((getAllClusterNodes().get(hostName)).getSuspendState() == ObjectConstants.SUSPEND_STATE && internalSuspendState != 1) {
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
                    // Besides writing the heartbeat this may mark the node online, suspend or
                    // resume it, or block while another node is taking this one over.
                    updateHeartBeat(con);
                }

                if (checkIfStateNotificationFailureReceived(threadName)) {
                    continue;
                }

                // only a node updating its heartbeat monitors the other nodes
                if ((updateHeart) && (isOKToRunMonitor) && (nodeStatus != 30)) {
                    // Monitoring needs heartbeats on, the monitor delay passed, and nodeStatus
                    // other than 30.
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
                // Any other WFException, such as the resource manager reporting a suspend,
                // suspends the node internally and polls until the database is back, unless an
                // operator suspend is in force. continue starts the next cycle without sleeping.
                if (!operatorSuspend) {
                    suspendClusterNode(false);

                    pollDatabase();
                    monitor();
                }
                continue;
            } catch (SQLException e) {
                // A lost connection is handled like a flagged failure. Any other SQLException ends
                // the keepalive thread, and this process then writes no further heartbeats.
                if (DBUtils.isDBConnectionFailure(e)) {
                    suspendClusterNode(false);

                    pollDatabase();

                    monitor();

                    continue;
                }
                context.logError(MessageFormat.format(MsgHandler.getString("2835",
                        "SQLException in run() performing keep alive tasks on Cluster Node ''{0}'' - :{1}"),
                        hostName, e.getMessage()));
                return;
            } catch (Exception e) {
                // Other exceptions and errors are only logged; the loop sleeps and tries again.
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
                // Runs on continue and return too, so shutdown() never waits for a finished cycle
                // and the cycle's connection is always released.
                synchronized (activeThreads) {
                    activeThreads.remove(threadName);
                }

                if (con != null) {
                    releaseConnection(con);
                    con = null;
                }
            }

            // wait for sometime here ..
            try {
                // Sleeps keepAliveTime, 10 s by default, unless a notify on waitObject ends the
                // wait early; an interrupt is ignored.
                synchronized (waitObject) {
                    waitObject.wait(keepAliveTime);
                }
            } catch (InterruptedException e) {

            }
        }

        // Cleared on exit, so getOnlineState reports 0 after shutdown.
        isOnlineStateSet = false;
        context.logInfo(MessageFormat.format(MsgHandler.getString("1229", "{0} gracefully shutting down"),
                Thread.currentThread()));
    }
	
	
    
    /**
     * Poll the database till its restored
     */
    private void pollDatabase() {
        context.logDebug2(MsgHandler.getString("1230", "KeepAliveModule pollDatabase() entry"));
        context.logInfo(MessageFormat.format(MsgHandler.getString("1231", "KeepaliveModule polling database till db connectivity is restored in cluster node {0} ..."), hostName));
        Object sleepObject = new Object();
        boolean sucessful = false;
        boolean dbCheck = false;
        Connection connection = null;
        // Monitoring stays off from here until monitor() is called again and its wait thread
        // completes.
        isOKToRunMonitor = false;
        // The loop has no other exit: the caller stays blocked until a connection can be obtained
        // and the resource manager confirms the database, with a dbPollInterval pause after each
        // failed try.
        while (!sucessful) {
            try {
                // The connection only probes the database and is released at once.
                connection = getConnection(false);
                releaseConnection(connection);
                connection = null;
                // A false answer from the resource manager counts as not yet restored, like a
                // failed connection.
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
        // Reads this node's own row with the flag set to true. A missing row means the host is not
        // configured in the cluster; the WFException message is the one run() recognizes to stop
        // the keepalive thread.
        ClusterNodeBean bean = ClusterNodeBean.getSpecificClusterNode(connection, hostName, true);
        if (bean == null) {
            context.logError(MessageFormat.format(MsgHandler.getString("1235", "This node {0} is not a member of the cluster, it must be present in the ClusterNodeList in the database - cannot run in cluster mode!"), hostName));
            throw new WFException(MessageFormat.format(MsgHandler.getString("1235", "This node {0} is not a member of the cluster, it must be present in the ClusterNodeList in the database - cannot run in cluster mode!"), hostName));
        }
        // The lock state in the database is adopted on every cycle, so a lock written to the row
        // elsewhere takes effect here.
        localLockState = bean.getLockState();
        String takeoverNode = bean.getTakeover();
        int onlineState = bean.getOnlineState();
        int suspendState = bean.getSuspendState();
        // Three cases. No takeover node and a non-zero online state that this process has already
        // set, or a value other than 1: plain heartbeat. No takeover node and not yet set by this
        // process: first-time online marking. Otherwise the node is being or has been taken over.
        // E.g. after a crash the row may still say 1 while isOnlineStateSet is false, which picks
        // the first-time branch and rewrites address, port and version.
        if ((takeoverNode == null) && (onlineState != 0) && (isOnlineStateSet || (onlineState != 1))) {
            updateHeartbeatAndOnlineState(connection, false, bean);
        } else if ((!isOnlineStateSet) && (takeoverNode == null)) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("1236", "KeepaliveModule is about to set online state in cluster node {0} for first time ..."), hostName));
            updateHeartbeatAndOnlineState(connection, true, bean);
        } else {
            // Nothing read so far is written, so the open transaction is rolled back before the
            // takeover handling starts.
            connection.rollback();
            setAllNodesAndPrimaryOnlineNodes(connection);
            context.logInfo(MessageFormat.format(MsgHandler.getString("1237", "KeepaliveModule discovered that either takeover node is set, OR online state is OFFLINE, hence it must wait till it is reset and discard the jobs in cluster node {0}"), hostName));
            context.logInfo(MessageFormat.format(MsgHandler.getString("1238", "KeepaliveModule the takeover node set is {0}, the online state in db is {1} and the internal flag isOnlineStateSet is {2}"), takeoverNode, Integer.valueOf(onlineState), Boolean.valueOf(isOnlineStateSet)));
            // The row is offline while the database does not hold a suspend, so the node suspends
            // internally and will mark itself online again later.
            if ((onlineState == 0) && (suspendState != 1)) {
                isOnlineStateSet = false;
                context.logInfo(MessageFormat.format(MsgHandler.getString("1239", "KeepaliveModule suspending the system in cluster node {0}, since its either being takenover OR its state is OFFLINE as a result of a takeover due to which the takeover field is already reset ..."), hostName));
                suspendClusterNode(false);
            }
            InternalWFManager iwfm = context.getRemoteInterface();
            context.logInfo(MessageFormat.format(MsgHandler.getString("1240", "In KeepAliveModule in update HeartBeat cycle to check if takeover node ''{0}'' is online"), takeoverNode));
            // A takeover column naming a host without a row is handled like a dead takeover node:
            // the last else branch below resets at once.
            ClusterNodeBean takeOverNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, takeoverNode, false);
            if (takeOverNodeBean != null) {
                setBeingTakenOver(true);
                Date heartBeatTime = takeOverNodeBean.getHeartbeatTime();
                Date currentTime = takeOverNodeBean.getCurrentTimstamp();
                // Both times come from the taking-over node's bean. E.g. current 1,000,000 ms and
                // heartbeat 930,000 ms give 70,000 ms, which exceeds the 60,000 ms default and
                // means that node is no longer alive.
                long timeSinceLastHeartBeatInMillisecs = currentTime.getTime() - heartBeatTime.getTime();
                if (timeSinceLastHeartBeatInMillisecs > takeOverTime) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1241", "KeepAliveModule updateHeartBeat() the takeover node ''{0}'' is not up hence resetting takeover colum"), takeOverNodeBean.getHostName()));
                    setBeingTakenOver(false);
                    // With all modules started the jobs held locally are discarded and the node is
                    // resumed; before that only the takeover column, heartbeat and status are
                    // reset, and a later cycle resumes.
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
                    // Blocks the keepalive thread, rereading this node's row every keepAliveTime
                    // until the taking-over node clears the takeover column or stops updating its
                    // own heartbeat.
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
                // No row exists for the takeover host, so the takeover is reset at once.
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
        // Writes an empty takeover column and online state 1, the node status, and cleared
        // takeover marks on nodes this host was taking over, all in one commit. RUNNING_STATUS is
        // written only right after pollDatabase succeeded, and that flag is consumed; otherwise
        // STARTING_UP. Jobs are left untouched; a later cycle decides on the resume.
        ClusterNodeBean thisNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, hostName, true);
        thisNodeBean.updateHeartBeatOnlineStateAndTakeOver(connection, null, 1);
        if (pollDatabaseSuccess) {
            thisNodeBean.updateNodeStatus(connection, ObjectConstants.RUNNING_STATUS);
            // nodeStatus mirrors the status just written: 20 alongside RUNNING_STATUS, 10
            // alongside STARTING_UP.
            nodeStatus = 20;
            pollDatabaseSuccess = false;
        } else {
            thisNodeBean.updateNodeStatus(connection, ObjectConstants.STARTING_UP);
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
        // Same database reset as the one-argument overload, after which the jobs held in memory
        // are dropped and the node is resumed from a clean state.
        ClusterNodeBean thisNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, hostName, true);
        thisNodeBean.updateHeartBeatOnlineStateAndTakeOver(connection, null, 1);
        if (pollDatabaseSuccess) {
            thisNodeBean.updateNodeStatus(connection, ObjectConstants.RUNNING_STATUS);
            nodeStatus = 20;
            pollDatabaseSuccess = false;
        } else {
            thisNodeBean.updateNodeStatus(connection, ObjectConstants.STARTING_UP);
            nodeStatus = 10;
        }
        //first resetting the state
        resetTakeoverForAllNodes(connection);
        connection.commit();
        isOnlineStateSet = true;
        // Recovery of this node's persisted jobs is stopped, because those jobs are discarded next
        // and recovery starts over at the following resume.
        if ((!isJobsRecovered()) && (recoveryThread != null)) {
            recoveryThread.interrupt();
        }
        context.logInfo(MessageFormat.format(MsgHandler.getString("1247", "KeepaliveModule discarding jobs in cluster node {0} ..."), hostName));
        discardJobs();
        // The calls in this module all pass false, so peers are not refreshed from here.
        if (sendNotificationmsg) {
            try {
                iwfm.refresh(hostName, false);
            } catch (RemoteException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("1249", "RemoteException attempting to call refresh : {0}"), e.getMessage()));
            }
        }  
        
        // The recovery bookkeeping is cleared, so performResume fetches a new highest job id and
        // recoverAllJobs runs the inited-on-startup workflows again.
        startedInitedOnStartupWorkflows=false;
        initedOnStartupWorkflows.clear();
        
        maxJobIdRecovered = false;
        isJobsRecovered = false;
        jobsToBeRecoveredMinJobId = 0L;
        jobsToBeRecoveredMaxJobId = 0L;
        jobsToBeRecovered.clear();
        // Resume with true as the resource manager's first resume flag and operatorSuspend false.
        performResume(true);
    }

    /**
     * Perform engine discardJobs(), discard in all
     * modules and notify the resource manager.
     */
    private void discardJobs() {
        context.logDebug2(MsgHandler.getString("1250", "discardJobs entry"));
        context.logDebug2(MsgHandler.getString("2821", " discarding jobs "));
        // Order matters: the engine drops its jobs first, then every module's discard runs,
        // threads waiting on the database are released, and finally the resource manager is told
        // to discard.
        engine.discardJobs();
        context.logDebug2("engine discard completed!!");
        Collection moduleManagers = WFManager.getModuleManager().getAllModules().values();
        for (Iterator it = moduleManagers.iterator(); it.hasNext();) {
            WorkflowManagerModule module = (WorkflowManagerModule) it.next();
            context.logDebug2("calling discard on " + module.getClass().getName());
            module.discard();
        }
        DBUtils.killAllWaitingThreads();
        notifyResourceManager(ObjectConstants.OPERATION_DISCARD, null, false, false);
        context.logDebug2(MsgHandler.getString("1251", "discardJobs exit"));
    }

    /**
     * Read the contents of the version file and return it,
     * or null if it cannot be read
     */
    private String getVersion() {
        String versionInfo = null;
        String fileName = "version.cnf";
        // The path is built from the MWFM_ETC system property plus config/version.cnf. A missing
        // file has length 0 and opening it throws, which is caught and yields null, so the caller
        // falls back to the version already stored in the row.
        File file = new File(System.getProperty("MWFM_ETC") + File.separator + "config" + File.separator + fileName);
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
            // read may return fewer bytes than asked; offset advances by what was read, e.g. a
            // 12-byte file read as 8 and then 4 bytes.
            while (fileSize > 0) {
                numReadBytes = bis.read(buff, offset, fileSize);
                fileSize -= numReadBytes;
                offset += numReadBytes;
            }
            // Decoded with the platform default charset; a trailing newline in the file stays in
            // the string.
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
        // Online and suspend states are taken from the bean as the caller read it, before anything
        // below writes to the row.
        int onlineState = bean.getOnlineState();
        int suspendState = bean.getSuspendState();
        synchronized (onlineStateSet) {
            // Skipped when this process has already set the row online and the row still says 1,
            // so normal cycles only write the heartbeat.
            if ((!isOnlineStateSet) || (onlineState != 1)) {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1227", "KeepaliveModule setting online state in cluster node {0} ..."), hostName));
                if (setOnlineState) {
                    // On the first marking the version comes from the local version file if
                    // readable, else the stored version is kept; address, port and STARTING_UP
                    // status are written with it.
                    String version = getVersion();
                    if (version == null) {
                        version = bean.getVersion();
                    }
                    int port = WFManager.getModuleManager().getWfmConfig().getPort();
                    bean.updateOnlineStateIpAddressPortAndVersion(connection, 1, ipAddress, port, version);
                    bean.updateNodeStatus(connection, ObjectConstants.STARTING_UP);
                    nodeStatus = 10;
                } else {
                    bean.updateOnlineState(connection, 1);
                }
                // The node caches are reloaded and takeover marks naming this host are cleared as
                // the node comes online.
                setAllNodesAndPrimaryOnlineNodes(connection);
                context.logInfo(MessageFormat.format(MsgHandler.getString("1252", "KeepaliveModule has now set the online state in cluster node {0} ..."), hostName));
                resetTakeoverForAllNodes(connection);
                isOnlineStateSet = true;
            }
        }
        DistributedWFManagerModule mod = (DistributedWFManagerModule) context.getModule("distribution_module");
        LoadDescriptor descriptor = null;
        // Load data is sent with the heartbeat only when the distribution module's class name is
        // exactly the one given here; any other distribution module gets the plain heartbeat.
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
        // One commit covers the online state, takeover resets, heartbeat and startup time.
        connection.commit();
        // The database suspend state wins: 1 records an operator suspend; otherwise a node still
        // suspended locally reloads the caches and resumes once all modules have started and no
        // takeover of this node is in progress.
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
            // Launches the watch-dog script on every call of this method, which is every normal
            // heartbeat cycle, unless on Windows, shutting down or disabled by
            // start_watch_dog_process; a launch failure is only logged.
            if ((!IsWin32()) && (!shutdown) && (startWatchDogProcess == true)) {
                invokeWatchDogScript();
            }
        } catch (IOException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("2966", "KeepaliveModule error starting the WatchDog script {0} in cluster node {1}: {2}"), "hpsa_watch", hostName, e));
        }
    }

	/**
	 * private method called by the run method to perform the monitor operations
	 * as below:
	 * 
	 * - Monitor for any offline or online nodes 
	 * - Invoke notification to modules for nodes
	 *   that go offline or come online 
	 *   
	 * @param con
	 *            Database connection
	 * @throws SQLException
	 */
	private void monitorNodes(Connection con) throws SQLException {
		context.logDebug2(MsgHandler.getString("1255", "KeepAliveModule monitorNodes() entry"));

		// Rows are reloaded first; each other node's bean is then compared with the copy cached by
		// the previous pass in onlineClusterNodes.
		setAllNodesAndPrimaryOnlineNodes(con);
		LinkedHashMap<String, ClusterNodeBean> ClusterNodes = getAllClusterNodes();

		// This local shadows the static field; this node's own name is reached through
		// KeepAliveModule.hostName below.
		String hostName = null;
		int onlineState = 0;
		String takeoverNode = null;

		// variables holding the previous states of the failed node
		int previousOnlineState = 0;
		int lockedState = 0;
		int suspendState = 0;

		// iterate all cluster nodes
		Set<String> nodeSet = ClusterNodes.keySet();
		Iterator<String> keys = nodeSet.iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			ClusterNodeBean clusterNodeBean = ClusterNodes.get(key);
			hostName = clusterNodeBean.getHostName();

			// don't process stats for node we are on
			if (!hostName.equals(KeepAliveModule.hostName)) {

				// retrieve the online state from the cluster node
				onlineState = clusterNodeBean.getOnlineState();
				// The three state checks must come before the put below, because each compares the
				// fresh row with the bean cached on the previous pass; monitorOnlineState also
				// returns that previous online state.
				previousOnlineState = monitorOnlineState(clusterNodeBean);

				// update the local node map with description for this node
				monitorLockedState(clusterNodeBean);
				monitorSuspendState(clusterNodeBean);
				synchronized (onlineClusterNodes) {
					onlineClusterNodes.put(hostName, clusterNodeBean);
				}

				lockedState = clusterNodeBean.getLockState();
				takeoverNode = clusterNodeBean.getTakeover();
				suspendState = clusterNodeBean.getSuspendState();
				Date heartbeatTime = clusterNodeBean.getHeartbeatTime();
				// only proceed further if the node has a heartbeat time
				// set, i.e. has been run at least once on a cluster
				// node
				if (heartbeatTime != null) {
					// Both the heartbeat and the current timestamp come from the same bean, so the
					// local clock plays no part. E.g. current 500,000 ms, heartbeat 420,000 ms and
					// takeOverTime 60,000 ms: the 80,000 ms gap marks an online node as failed
					// when no takeover node is set.
					long currentTimestamp = clusterNodeBean.getCurrentTimstamp().getTime();
					context.logDebug2(MessageFormat.format(
							MsgHandler
									.getString(
											"4363",
											"KeepaliveModule monitorNodes() the states for cluster node {0} are onlineState: {1}, currentHeartBeatTime: {2}({3}), takeoverNode: {4}, previousOnlineState: {5}, isFirstTimeMonitor: {6} , Now the states set in the current node is takeOverTime: {7}, the current timestamp: {8}({9})"),
							clusterNodeBean.getHostName(), new Integer(onlineState), heartbeatTime,
							new Long(heartbeatTime.getTime()), takeoverNode, new Integer(previousOnlineState),
							new Boolean(isFirstTimeMonitor), new Long(takeOverTime),
							new java.util.Date(currentTimestamp), new Long(currentTimestamp)));
					// if the node is online and the heartbeat time is older than
					// the takeoverInterval time and has no takeover node
					// or
					// the node is offline and was previously online and
					// has no takeover node
					// or
					// the node is offline and was previously offline and
					// has no takeover node and this is the first
					// time that the monitor routine has been executed
					if ((onlineState == 1
							&& currentTimestamp - heartbeatTime.getTime() > takeOverTime && takeoverNode == null)
							|| (onlineState == 0
									&& previousOnlineState == 1 && takeoverNode == null)
							|| (onlineState == 0
									&& previousOnlineState == 0 && takeoverNode == null && isFirstTimeMonitor)) {

						// Failover is not permitted when this cluster node is suspended or locked
						// or the failed node is suspended.

						context.logDebug2(MessageFormat
								.format(MsgHandler
										.getString(
												"2240",
												"KeepaliveModule monitorNodes() the admin states for failed cluster node {0} are lockState: {1}, suspendState: {2} , Now the states set in the current node is localSuspendState: {3}, localLockState: {4})"),
										clusterNodeBean.getHostName(), new Integer(lockedState), new Integer(
												suspendState), new Integer(localSuspendState), new Integer(
												localLockState)));

						// check resume state of this node
						// and if primary
						if (localSuspendState == 0
								&& localLockState == 0
								&& suspendState == 0 && isPrimaryNode()) {

							// Stores whether this is the first pass, so performFailover can accept
							// a node that was already offline before.
							synchronized (clusterNodeMonitorStates) {
								clusterNodeMonitorStates.put(hostName, new Boolean(isFirstTimeMonitor));
							}

							String str = MessageFormat.format(MsgHandler.getString("1256",
									"KeepaliveModule discovered in monitor cycle that it must attempt failover activities of failed cluster node {0} by cluster node {1} ..."),
									clusterNodeBean.getHostName(), KeepAliveModule.hostName);
							context.logWarning(str);

							str = MessageFormat
									.format(MsgHandler
											.getString(
													"1257",
													"KeepaliveModule the states for failed cluster node {0} are onlineState: {1}, currentHeartBeatTime: {2}({3}), takeoverNode: {4}, previousOnlineState: {5}, isFirstTimeMonitor: {6} , Now the states set in the current node is takeOverTime: {7}, the current timestamp: {8}({9})"),
											clusterNodeBean.getHostName(), new Integer(onlineState), heartbeatTime,
											new Long(heartbeatTime.getTime()), takeoverNode, new Integer(
													previousOnlineState), new Boolean(isFirstTimeMonitor), new Long(
													takeOverTime), new java.util.Date(currentTimestamp), new Long(
													currentTimestamp));
							context.logWarning(str);

							// The millisecond suffix keeps names unique when the same node is
							// failed over again later.
							final String threadName = context.getModuleName() + " " + "module failover thread" + " "
									+ clusterNodeBean.getHostName() + " " + System.currentTimeMillis();

							// start a new thread to perform failover activities
							new Thread(new Runnable() {
								// A failed node with site state 1 gets the checked failover; any
								// other site state gets the forced variant, which needs only an
								// empty takeover column and ignores the failed node's suspend
								// state.
								public void run() {
									// the failover mode depends on the site state of the failed node
									if (clusterNodeBean.getSiteState() == 1) {
										performFailover(clusterNodeBean, false);
									} else {
										performFailover(clusterNodeBean, true);
									}
								}

								// Only logs; finalize runs, if at all, when the garbage collector
								// reclaims the Runnable.
								protected void finalize() {
									String str = MessageFormat.format(MsgHandler.getString("3493",
											"KeepaliveModule, the ''{0}'' thread exiting in cluster node {1} ..."),
											threadName, KeepAliveModule.hostName);
									context.logInfo(str);
								}
							}, threadName).start();
						} else {
							String str = MessageFormat
									.format(MsgHandler
											.getString(
													"1258",
													"KeepaliveModule in monitor cycle could not perform failover activities of failed cluster node {0} by cluster node {1}, as either it is suspended or locked OR the failed node is suspended or resumed"),
											clusterNodeBean.getHostName(), KeepAliveModule.hostName);
							context.logInfo(str);
							str = MessageFormat
									.format(MsgHandler
											.getString(
													"1259",
													"KeepaliveModule in monitor cycle, the states for failed cluster node {0} are locked state: {1}, suspend state: {2}, the states for local cluster node {3} are locked state: {4}, suspend state: {5} "),
											clusterNodeBean.getHostName(), new Integer(lockedState), new Integer(
													suspendState), KeepAliveModule.hostName,
													new Integer(localLockState), new Integer(localSuspendState));
							context.logInfo(str);

							// See if the cached node is already there
							// if found then update the node with the previous
							// online state
							synchronized (onlineClusterNodes) {
								// The put above cached the new state; writing the previous online
								// state back means the next pass sees the same transition again,
								// e.g. previous 1 and current 0, so modules hear of it once more
								// and failover is retried once this node is resumed, unlocked or
								// primary.
								if (onlineClusterNodes.containsKey(hostName)) {
									ClusterNodeBean cachedNode = onlineClusterNodes.get(hostName);
									cachedNode.setOnlineState(previousOnlineState);
									onlineClusterNodes.put(hostName, cachedNode);
								}
							}
						}
					}
				}
			}
		}

		/** ********** Detect Nodes removed from database *********************** */
		LinkedHashMap<String, ClusterNodeBean> removedNodes = new LinkedHashMap<String, ClusterNodeBean>();
		// Nodes cached but no longer in the table are collected under the lock and notified
		// afterwards, so the module and resource manager calls run without holding
		// onlineClusterNodes.
		ClusterNodeBean node = null;
		synchronized (onlineClusterNodes) {
			Iterator<String> it = onlineClusterNodes.keySet().iterator();
			while (it.hasNext()) {
				hostName = it.next();
				if (!ClusterNodes.containsKey(hostName)) {
					node = onlineClusterNodes.get(hostName);
					// Removing through the iterator keeps the iteration valid.
					it.remove();
					removedNodes.put(hostName, node);
				}
			}
		}

		Iterator<String> it = removedNodes.keySet().iterator();
		while (it.hasNext()) {
			hostName = it.next();
			node = removedNodes.get(hostName);
			// inform the child modules about the updation in
			// the
			// local cache
			invokeOnAllModules(2, node);
			notifyResourceManager(ObjectConstants.OPERATION_NODEDOWN, node.getHostName(), false, false);
		}

		// From now on an offline node is failed over only when it was online on the previous pass.
		isFirstTimeMonitor = false;

		context.logDebug2(MsgHandler.getString("1260", "KeepAliveModule monitorNodes() exit"));
	}

	/**
	 * Check if node has changed online state
	 * if changed then inform modules of change and update cache
	 *  
	 * @param node
	 * @return previous online state
	 */
	private int monitorOnlineState(ClusterNodeBean node) {
		// On first sight a node is reported up or down according to its row and 0 is returned as
		// the previous state; afterwards only a change is reported. E.g. cached 1 and row 0:
		// modules and the resource manager hear node down and 1 is returned. The result is also
		// stored in clusterNodeStates for performFailover.
		int onlineState = node.getOnlineState();
		String hostName = node.getHostName();
		int prevOnlineState = 0;
		boolean containsKey = false;
		
		synchronized (onlineClusterNodes) {
			containsKey = onlineClusterNodes.containsKey(hostName);
		}

		if (!containsKey) {
			if (onlineState == 1) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(1, node);
				notifyResourceManager(ObjectConstants.OPERATION_NODEUP, node.getHostName(), false, false);
			} else {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(2, node);
				notifyResourceManager(ObjectConstants.OPERATION_NODEDOWN, node.getHostName(), false, false);
			}
		} else {
			ClusterNodeBean cachedNode = null;
			synchronized (onlineClusterNodes) {
				cachedNode = onlineClusterNodes.get(hostName);
			}
			prevOnlineState = cachedNode.getOnlineState();
			if (prevOnlineState != onlineState) {
				if (onlineState == 1) {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(1, node);
					notifyResourceManager(ObjectConstants.OPERATION_NODEUP, node.getHostName(), false, false);
				} else {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(2, node);
					notifyResourceManager(ObjectConstants.OPERATION_NODEDOWN, node.getHostName(), false, false);
				}
			}
		}

		synchronized (clusterNodeStates) {
			clusterNodeStates.put(hostName, new Integer(prevOnlineState));
		}
		return prevOnlineState;
	}

	/**
	 * Check if node has changed locked state
	 * if changed then inform modules of change
	 * 
	 * @param node
	 */
	private void monitorLockedState(ClusterNodeBean node) {
		// get the online state and the locked state of the node
		int lockedState = node.getLockState();
		// Lock changes are reported only for online nodes: the first sighting of an online node
		// reports its lock state once, and later passes report only a changed lock state.
		int onlineState = node.getOnlineState();
		String hostName = node.getHostName();
		int prevLockedState = 0;

		// see if the cached node is already there; if found then compare its state
		// with the current locked state and notify the modules if different.

		boolean containsKey = false;
		synchronized (onlineClusterNodes) {
			containsKey = onlineClusterNodes.containsKey(hostName);
		}
		
		if (!containsKey) {
			if (onlineState == 1 && lockedState == 1) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(3, node);
			} else if (onlineState == 1 && lockedState == 0) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(4, node);
			}
		} else {
			ClusterNodeBean cachedNode = null;
			synchronized (onlineClusterNodes) {
				cachedNode = onlineClusterNodes.get(hostName);
			}
			prevLockedState = cachedNode.getLockState();
			if (onlineState == 1 && prevLockedState != lockedState) {
				if (lockedState == 1) {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(3, node);
				} else {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(4, node);
				}
			}
		}
	}

	/**
	 * Check if node has changed suspended state
	 * if changed then inform modules of change
	 *  
	 * @param node
	 */
	private void monitorSuspendState(ClusterNodeBean node) {
		// get the online state and the suspend state of the node
		int suspendState = node.getSuspendState();
		// Same scheme as monitorLockedState for the suspend state: 1 produces a suspended notice
		// and 0 a resumed notice, for online nodes only.
		int onlineState = node.getOnlineState();
		String hostName = node.getHostName();
		int prevSuspendState = 0;

		// see if the cached node is already there; if found then compare its state
		// with the current suspend state and notify the modules if different.
		
		boolean containsKey = false;
		synchronized (onlineClusterNodes) {
			containsKey = onlineClusterNodes.containsKey(hostName);
		}

		if (!containsKey) {
			if (onlineState == 1 && suspendState == 1) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(5, node);
			} else if (onlineState == 1 && suspendState == 0) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(6, node);
			}
		} else {
			ClusterNodeBean cachedNode = null;
			synchronized (onlineClusterNodes) {
				cachedNode = onlineClusterNodes.get(hostName);
			}
			prevSuspendState = cachedNode.getSuspendState();
			if (onlineState == 1 && prevSuspendState != suspendState) {
				if (suspendState == 1) {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(5, node);
				} else {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(6, node);
				}
			}
		}
	}

	/**
	 * Private method to invoke a modules methods to perform cluster node
	 * management relating to online status.
	 * 
	 * @param operation
	 *            The operation to invoke
	 * @param node
	 *            The node in question
	 * @return True if notifications were successful
	 */
	private boolean invokeOnAllModules(int operation, ClusterNodeBean node) {
		// retrieve a copy of all modules and put iterator around it
		HashMap modules = context.getAllModules();

		// Holds the name of the last operation for the failure messages.
		String name = "";

		// iterate through each module, notifying them of the operation
		Collection<WorkflowManagerModule> moduleCollection = modules.values();

		// Every module is called even if one throws; exceptions and errors are logged per module.
		// Whether the notification flag was raised meanwhile is checked once all modules were
		// called.
		Iterator<WorkflowManagerModule> iterator = moduleCollection.iterator();
		while (iterator.hasNext()) {
			WorkflowManagerModule child = iterator.next();
			String moduleName = child.context.getModuleName();
			try {
				// Codes 1 to 6 map to up, down, locked, unlocked, suspended and resumed; any other
				// code calls nothing.
				switch (operation) {
				case 1:
					name = "NODE_UP";
					String str = MessageFormat
							.format(MsgHandler.getString("1263",
									"KeepaliveModule notifying {0} module that cluster node {1} has come online ..."),
									moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeUp(node);
					break;

				case 2:
					name = "NODE_DOWN";
					str = MessageFormat.format(MsgHandler.getString("1264",
							"KeepaliveModule notifying {0} module that cluster node {1} has gone offline ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeDown(node);
					break;

				case 3:
					name = "NODE_LOCKED";
					str = MessageFormat.format(MsgHandler.getString("1265",
							"KeepaliveModule notifying {0} module that cluster node {1} has been locked ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeLocked(node);
					break;

				case 4:
					name = "NODE_UNLOCKED";
					str = MessageFormat.format(MsgHandler.getString("1266",
							"KeepaliveModule notifying {0} module that cluster node {1} has been unlocked ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeUnlocked(node);
					break;

				case 5:
					name = "NODE_SUSPENDED";
					str = MessageFormat.format(MsgHandler.getString("1267",
							"KeepaliveModule notifying {0} module that cluster node {1} has been suspended ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeSuspended(node);
					break;

				case 6:
					name = "NODE_RESUMED";
					str = MessageFormat.format(MsgHandler.getString("1268",
							"KeepaliveModule notifying {0} module that cluster node {1} has been resumed ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeResumed(node);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				String str = MessageFormat.format(MsgHandler.getString("1269",
						"{0} invocation failed in cluster node ''{1}'' on module ''{2}'' : {3}, "), name, hostName,
						moduleName, e);
				context.logError(str);
			} catch (Error error) {
				String str = MessageFormat.format(MsgHandler.getString("1269",
						"{0} invocation failed in cluster node ''{1}'' on module ''{2}'' : {3}, "), name, hostName,
						moduleName, error);
				context.logError(str);
			}
		}

		// A raised flag is cleared, the node is suspended internally, and false tells
		// performFailover to stop taking over.
		if (hasStateNotificationFailed()) {
			setStateNotificationFailure(false);
			String str = MessageFormat
					.format(MsgHandler
							.getString("1270",
									"{0} invocation failed in cluster node ''{1}'', suspending the cluster node and stopping failover"),
									name, hostName);
			context.logError(str);
			// suspend this cluster node
			suspendClusterNode(false);
			return false;
		} else {
			return true;
		}

	}

	/**
	 * private method to notify ResourceManager regarding activities like
	 * 	- cluster node online
	 * 	- cluster node offline 
	 *  - cluster node resumed
	 *  - cluster node suspended
	 *  - takeover cluster node workloads
	 *  - discard
	 *  - waiting till all active threads are completed
	 * 
	 * @param operation
	 * @param nodeName
	 * @param resumeFlag
	 *            first flag passed to resume
	 * @param suspendResumeFlag
	 *            flag passed to suspend and second flag passed to resume
	 */
	private void notifyResourceManager(int operation, String nodeName, boolean resumeFlag, boolean suspendResumeFlag) {
		// Each case makes one remote call to the resource manager. A RemoteException is logged and
		// WFManager.recover() is called; the operation is not retried. Unknown codes do nothing.
		String str = "";
		switch (operation) {
		case 1:
			try {
				str = MessageFormat.format(MsgHandler.getString("1271",
						"KeepaliveModule notifying resource manager that cluster node {0} has come online ..."),
						nodeName);
				context.logInfo(str);
				WFManager.getHpiaRM().nodeUp(nodeName);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1272",
						"RemoteException attempting to call nodeUp for cluster node {0} on resource manager : {1}"),
						nodeName, e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 2:
			try {
				str = MessageFormat.format(MsgHandler.getString("1273",
						"KeepaliveModule notifying resource manager that cluster node {0} has gone offline ..."),
						nodeName);
				context.logInfo(str);
				WFManager.getHpiaRM().nodeDown(nodeName);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1274",
						"RemoteException attempting to call nodeDown for cluster node {0} on resource manager : {1}"),
						nodeName, e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 8:
			try {
				str = MessageFormat.format(MsgHandler.getString("1275",
						"KeepaliveModule notifying resource manager to resume in cluster node {0} ..."),
						KeepAliveModule.hostName);
				context.logInfo(str);
				// resumeFlag and suspendResumeFlag are passed in that order; performResume
				// supplies its suspendOverride and operatorSuspend here.
				WFManager.getHpiaRM().resume(resumeFlag, suspendResumeFlag);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1276",
						"RemoteException attempting to call resume on resource manager : {0}"), e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 7:
			try {
				str = MessageFormat.format(MsgHandler.getString("1277",
						"KeepaliveModule notifying resource manager to suspend in cluster node {0} ..."),
						KeepAliveModule.hostName);
				context.logInfo(str);
				// Suspend uses only suspendResumeFlag, which suspendClusterNode sets to whether
				// the suspend comes from an operator.
				WFManager.getHpiaRM().suspend(suspendResumeFlag);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1278",
						"RemoteException attempting to call suspend on resource manager : {0}"), e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 11:
			try {
				str = MessageFormat
						.format(MsgHandler
								.getString("1279",
										"KeepaliveModule notifying resource manager to wait till all active threads finish processing in cluster node {0} ..."),
										KeepAliveModule.hostName);
				context.logInfo(str);
				WFManager.getHpiaRM().waitTillAllThreadsAreCompleted();
			} catch (RemoteException e) {
				str = MessageFormat
						.format(MsgHandler
								.getString("1280",
										"RemoteException attempting to call waitTillAllThreadsAreCompleted on resource manager : {0}"),
										e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 9:
			try {
				str = MessageFormat.format(MsgHandler.getString("1281",
						"KeepaliveModule notifying resource manager that cluster node {0} has been taken over ..."),
						nodeName);
				context.logInfo(str);
				WFManager.getHpiaRM().takeover(nodeName);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1282",
						"RemoteException attempting to call takeover for cluster node {0} on resource manager : {1}"),
						nodeName, e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 10:
			try {
				str = MessageFormat.format(MsgHandler.getString("1283",
						"KeepaliveModule notifying resource manager to discard in cluster node {0} ..."),
						KeepAliveModule.hostName);
				context.logInfo(str);
				WFManager.getHpiaRM().discard();
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1284",
						"RemoteException attempting to invoke discard on resource manager : {0}"), e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * private method to reset the node cached locally with current state
	 * 
	 * @param hostName
	 * @param state
	 *            
	 */
	private void resetStateInCache(String hostName, int state) {
		context.logDebug2(MsgHandler.getString("1285", "KeepAliveModule resetStateInCache() exit"));

		// see if the cached node is already there
		// if found then update the node with the
		// given
		// online state
		synchronized (onlineClusterNodes) {
			// Changes only the cached bean, never the table; used so the next monitor pass sees
			// the earlier online state again after a failover was abandoned.
			if (onlineClusterNodes.containsKey(hostName)) {
				ClusterNodeBean cachedNode = onlineClusterNodes.get(hostName);
				cachedNode.setOnlineState(state);
				onlineClusterNodes.put(hostName, cachedNode);
			}
		}

		context.logDebug2(MsgHandler.getString("1285", "KeepAliveModule resetStateInCache() exit"));
	}


	/**
	 * private method to perform cleanup before suspending the workflow manager
	 * when failover is aborted.
	 * 
	 * @param nodeName
	 *            the failed cluster node
	 * @param flag
	 *            true if several failed cluster nodes are concerned
	 * @param nodeNames
	 *            the failed cluster nodes
	 * @param throwable
	 *            
	 */
	private void performCleanupWhenAbortingFailoverWhenSuspendedOrShutdown(String nodeName, boolean flag,
			String nodeNames, Exception throwable) {
		// flag is true once takeover had begun and the list of nodes is known; otherwise only the
		// single failed node is named. performSuspend at the end only raises the notification
		// flag, and the keepalive thread then carries out the internal suspend.
		String str = "";

		if (!flag) {
			if (throwable == null) {
				str = MessageFormat.format(MsgHandler.getString("3494",
						"KeepaliveModule aborting failover activities of failed cluster node {0} by cluster node {1} as it is suspended or being shutdown ..."),
						nodeName, KeepAliveModule.hostName);
			} else {
				str = MessageFormat
						.format(MsgHandler
								.getString("3495",
										"KeepaliveModule aborting failover activities of failed cluster node {0} by cluster node {1} as it is suspended or being shutdown, Error : {2}"),
										nodeName, KeepAliveModule.hostName, throwable);
			}
			context.logError(str);
		} else {
			if (throwable == null) {
				str = MessageFormat.format(MsgHandler.getString("3496",
						"KeepaliveModule aborting failover activities of failed cluster nodes {0} by cluster node {1} as it is suspended or being shutdown ..."),
						nodeNames, KeepAliveModule.hostName);
			} else {
				str = MessageFormat
						.format(MsgHandler
								.getString("3497",
										"KeepaliveModule aborting failover activities of failed cluster nodes {0} by cluster node {1} as it is suspended or being shutdown, Error: {2}"),
										nodeNames, KeepAliveModule.hostName, throwable);
			}
			context.logError(str);
		}

		// suspend component gracefully
		performSuspend();
	}

//---------------------------------------------
// takes over the failed cluster node and the nodes it was taking over
//---------------------------------------------
private void performFailover(ClusterNodeBean failedNode, boolean forceFlag)
{
    
    context.logDebug2(MsgHandler.getString("1286", "KeepAliveModule performFailover() entry"));
    
    context.logInfo(MessageFormat.format(MsgHandler.getString("1287", "KeepaliveModule starting failover activities of failed cluster node {0} by cluster node {1} ..."), failedNode.getHostName(), KeepAliveModule.hostName));

    // The failover thread registers itself so shutdown() waits for it and interruptFailoverThreads
    // can stop it; finally removes it on every exit.
    String threadName = Thread.currentThread().getName();
    synchronized (activeThreads) {
        activeThreads.put(threadName, Thread.currentThread());
    }
	
	Connection connection = null; 
    String failedNodeHostName = failedNode.getHostName();
    // cleared only when the failover ends normally; every other exit cleans up the cached states
    boolean goingDown = true;
	// Set once the list of nodes to take over is complete; only then does the cleanup message name
	// several nodes.
	boolean takeoverStarted = false;
	Vector failedTakeoverNodes = null;
	String takeoverNodeNames = null;
	// Last exception that caused an abort, passed on to the cleanup message.
	Exception takeoverInterrupedException = null;
	try
	{
		try {
			// Any return before goingDown is cleared ends in the finally block, which resets
			// isOnlineStateSet and asks the node to suspend.
			connection = this.getConnection(false);
		}
		catch (WFException wfe) {
			context.logInfo(MessageFormat.format(MsgHandler.getString("1290", "KeepaliveModule aborting failover activities of failed cluster node {0} by cluster node {1} due to db failure ..."), failedNode.getHostName(), KeepAliveModule.hostName));
			takeoverInterrupedException = wfe;
			return;
		}
            
		boolean monitorSet = false;
		boolean isFailedNodeInCluster = false;
		int failedNodeCurrentStatus = 0;
		// Previous online state from the last monitor pass; it stays 0 if the node was never seen.
		synchronized (clusterNodeStates) {
			if(clusterNodeStates.containsKey(failedNodeHostName)){
				failedNodeCurrentStatus = clusterNodeStates.get(failedNodeHostName).intValue();
				isFailedNodeInCluster = true;
			}
		}
		if(isFailedNodeInCluster){
			synchronized(clusterNodeMonitorStates){
				if(clusterNodeMonitorStates.containsKey(failedNodeHostName)){
					monitorSet = clusterNodeMonitorStates.get(failedNodeHostName).booleanValue();
				}
			}
		}

		// An interrupt or a suspend of this node aborts before any write; like every return below,
		// this leads to the suspend request in finally.
		if(Thread.currentThread().isInterrupted()||localSuspendState==1){
			return;
		}

		// read the current states of the failed node from the database
		ClusterNodeBean currentFailedNode;
		try {
			// The row is read again because time has passed since monitorNodes saw it.
			currentFailedNode = ClusterNodeBean.getSpecificClusterNode(connection, failedNode.getHostName(), true);
		}
		catch (SQLException sqe) {
			takeoverInterrupedException = sqe;
			return;
		}

		int onlineState = currentFailedNode.getOnlineState();
		String takeoverNode= currentFailedNode.getTakeover();
		Date currentHeartBeatTime = currentFailedNode.getHeartbeatTime();
		long currentTime=currentFailedNode.getCurrentTimstamp().getTime();
		
		int lockState = currentFailedNode.getLockState();
		int suspendState = currentFailedNode.getSuspendState();
		// A row without heartbeat time was never started; nothing is done and the method ends
		// normally.
		if(currentHeartBeatTime != null){
			if(Thread.currentThread().isInterrupted()||localSuspendState==1){
				return;
			}
			context.logInfo(MessageFormat.format(MsgHandler.getString("1293", "KeepaliveModule before starting failover activities of failed cluster node {0} by cluster node {1}, checking the states again to make sure that it has failed..."), failedNode.getHostName(), KeepAliveModule.hostName));
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2241", "KeepaliveModule performFailover(), the states for failed cluster node {0} are onlineState: {1}, currentHeartBeatTime: {2}({3}), takeoverNode: {4}, previousOnlineState: {5}, monitorState: {6} , Now the states set in the current node is takeOverTime: {7}, the current timestamp: {8}({9})"), failedNodeHostName, Integer.valueOf(onlineState), currentHeartBeatTime, Long.valueOf(currentHeartBeatTime.getTime()), takeoverNode, Integer.valueOf(failedNodeCurrentStatus), monitorSet?Boolean.TRUE:Boolean.FALSE, Long.valueOf(takeOverTime), new Date(currentTime), Long.valueOf(currentTime)));
            
            // Repeats the monitorNodes test on fresh data. E.g. online 1, current 700,000 ms,
            // heartbeat 600,000 ms and takeOverTime 60,000 ms give 100,000 ms, so failover
            // proceeds. Forced calls only require an empty takeover column.
            boolean shouldFailover = false;
            // the heartbeat is older than takeOverTime
            if(onlineState == 1 && ((currentTime-(currentHeartBeatTime.getTime()))>takeOverTime) && takeoverNode==null && forceFlag == false)
            {
                shouldFailover = true;
            }
            else if(onlineState == 0 && failedNodeCurrentStatus == 1 && takeoverNode==null && forceFlag==false)
            {
                shouldFailover = true;
            }
            else if(onlineState == 0 && failedNodeCurrentStatus == 0 && takeoverNode==null && monitorSet && forceFlag==false)
            {
                shouldFailover = true;
            }
            // forced takeover
            else if (takeoverNode==null && forceFlag)
            {
                shouldFailover = true;
            }
			if(shouldFailover){
				context.logDebug2(MessageFormat.format(MsgHandler.getString("2242", "KeepaliveModule performFailover() the admin states for failed cluster node {0} are lockState: {1}, suspendState: {2} , Now the states set in the current node is localSuspendState: {3}, localLockState: {4})"), failedNodeHostName,  Integer.valueOf(lockState), Integer.valueOf(suspendState),  Integer.valueOf(localSuspendState), Integer.valueOf(localLockState)));

				// the local node must be neither suspended nor locked, and the failed node not suspended unless forced
				if(localSuspendState == 0 && localLockState == 0 && ((suspendState == 0 && !forceFlag) || forceFlag))
				{
					context.logInfo(MessageFormat.format(MsgHandler.getString("1294", "KeepaliveModule in failover, the states for failed cluster node {0} are onlineState: {1}, currentHeartBeatTime: {2}({3}), takeoverNode: {4}, previousOnlineState: {5}, monitorState: {6} , Now the states set in the current node is takeOverTime: {7}, the current timestamp: {8}({9})"), failedNodeHostName, Integer.valueOf(onlineState), currentHeartBeatTime, Long.valueOf(currentHeartBeatTime.getTime()), takeoverNode, Integer.valueOf(failedNodeCurrentStatus), monitorSet?Boolean.TRUE:Boolean.FALSE, Long.valueOf(takeOverTime), new Date(currentTime), Long.valueOf(currentTime)));
					context.logInfo(MessageFormat.format(MsgHandler.getString("1295", "KeepaliveModule will now start failover activities of failed cluster node {0} by cluster node {1} ..."), failedNode.getHostName(), KeepAliveModule.hostName));

					// mark the failed node offline and taken over by this node
					try{
						// The failed node is marked offline, at default status, with this host as
						// takeover node; other nodes' monitor tests require an empty takeover
						// column, so once committed they leave this node alone.
						currentFailedNode.updateOnlineState(connection, 0); 
						currentFailedNode.updateNodeStatus(connection, ObjectConstants.DEFAULT_NODE_STATUS);
						currentFailedNode.updateTakeOver(connection, KeepAliveModule.hostName); 
					}catch(SQLException sqe){
						context.logError(MessageFormat.format(MsgHandler.getString("1296", "Unable to perform failover for specific cluster node ''{0}'' by Cluster Node ''{1}'' - :{2}"), failedNode.getHostName(), 
							KeepAliveModule.hostName, sqe.getMessage()));
						takeoverInterrupedException = sqe;
						return;
					}
					try{
						connection.commit();
					}catch(SQLException sqe){
						context.logError(MessageFormat.format(MsgHandler.getString("1297", "Unable to commit failover transactions for specific cluster node ''{0}'' by Cluster Node ''{1}'' - :{2}"), failedNode.getHostName(), 
							KeepAliveModule.hostName, sqe.getMessage()));
						// After a failed commit a checked failover resets isOnlineStateSet, so the
						// next heartbeat cycle marks this node online again.
						if(forceFlag == false){
							isOnlineStateSet = false;
						}
						takeoverInterrupedException = sqe;
						return;
					}
					
					if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
						return;
					}
					
					try{
						// Nodes the failed node was itself taking over are claimed by this host
						// too and returned with their earlier online state.
						failedTakeoverNodes = this.checkIfFailedNodeTakingoverOtherNodes(connection, failedNodeHostName);
					}catch(SQLException sqe){ 
						context.logError(MessageFormat.format(MsgHandler.getString("1298", "Unable to check if failed node ''{0}'' was taking over other nodes before failure :{1}"), failedNodeHostName, sqe.getMessage())); 
						if(DBUtils.isDBConnectionFailure(sqe)){
							if(forceFlag == false){
								isOnlineStateSet = false;
							}
							takeoverInterrupedException = sqe;
							return;
						}
						// Other SQL errors are logged and the failover continues with only the
						// failed node.
						failedTakeoverNodes = new Vector();
					}

					// wait takeOverTime milliseconds before taking over the jobs
					Object sleepObj = new Object();
					// Pauses takeOverTime, 60 s by default, before any job is touched; an
					// interrupt only ends the pause early.
					try {
						synchronized(sleepObj){
							sleepObj.wait(takeOverTime);
						}
					}
					catch (InterruptedException e) {}
					if(failedTakeoverNodes!=null&&failedTakeoverNodes.size()>0){
						int size = failedTakeoverNodes.size();
						StringBuffer strname = new StringBuffer();
						for(int takecount = 0;takecount<size;takecount++){
							strname.append(((ClusterNodeBean)failedTakeoverNodes.elementAt(takecount)).getHostName()+" ");
						}
						context.logInfo(MessageFormat.format(MsgHandler.getString("1299", "KeepaliveModule discovered that the failed cluster node {0} was set as takeover node for the node(s) {1}, hence its jobs will also be taken over by cluster node {2} ..."), failedNodeHostName, strname.toString().trim(), KeepAliveModule.hostName));
					}
					
					// The failed node goes last, so the nodes it had been taking over are
					// processed before it.
					failedTakeoverNodes.addElement(currentFailedNode);
					int nodesize = failedTakeoverNodes.size();
					StringBuffer strname = new StringBuffer();
					for(int takecount = 0;takecount<nodesize;takecount++){
						strname.append(((ClusterNodeBean)failedTakeoverNodes.elementAt(takecount)).getHostName()+" ");
					}
					takeoverNodeNames = strname.toString().trim();
					takeoverStarted = true;

					if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
						return;
					}

					// set the taken over nodes offline in the cache
					if(!forceFlag){
						for(int nodecount = 0; nodecount<nodesize; nodecount++){
							ClusterNodeBean takenOverNode = (ClusterNodeBean)failedTakeoverNodes.elementAt(nodecount);
							if(!takenOverNode.getHostName().equals(failedNodeHostName)){
								onlineState = takenOverNode.getOnlineState();
							}
							if(onlineState != 0){
								boolean modulesInvoked = invokeOnAllModules(2, takenOverNode);
								takenOverNode.setOnlineState(0);
								synchronized(onlineClusterNodes){
									onlineClusterNodes.put(takenOverNode.getHostName(), takenOverNode);
								}
								if(!modulesInvoked){
									isOnlineStateSet = false;
									return;
								}
							}
						}
					}

					// once startSpecifiedJobs returns true the remaining nodes are skipped
					boolean jobExist = false;
					int previousOnlineState = 0;
					for(int nodecount = 0; nodecount<nodesize; nodecount++){
						if(!jobExist){
							final String failedNodeName=((ClusterNodeBean)failedTakeoverNodes.elementAt(nodecount)).getHostName();
							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}
							try{
								context.logInfo(MessageFormat.format(MsgHandler.getString("1300", "KeepaliveModule in cluster node {0} invoking refresh on all modules across cluster nodes before takeover..."), KeepAliveModule.hostName));
								// Peers are refreshed with the failed node's name and true before
								// its jobs start; failures here are only logged.
								context.getRemoteInterface().refresh(failedNodeName,true);
							}
							catch(RemoteException re){ 
								context.logError(MessageFormat.format(MsgHandler.getString("1249", "RemoteException attempting to call refresh : {0}"), re.getMessage()));
							}
							catch(WFConnectivityException wfe){
								context.logError(MessageFormat.format(MsgHandler.getString("1301", "WFConnectivityException attempting to call refresh : {0}"), wfe.getMessage()));
							}

							try{
								// The failed node's job-to-node relations are deleted and
								// committed before its persisted jobs are restarted.
								RunningJobsBean.removeAllNodeJobRelationsFromHost(connection, failedNodeName);
								connection.commit();
								jobExist = startSpecifiedJobs(failedNodeName, connection);
							}
							catch(SQLException sqe){
								context.logError(MessageFormat.format("Unable to delete unique none persistenced jobs for failed node ''{0}'' in cluster node ''{1}'', suspending the cluster node and stopping failover  - :{2}",
									failedNodeName, KeepAliveModule.hostName, sqe.getMessage()));
								if(forceFlag == false){
									isOnlineStateSet = false;
								}
								takeoverInterrupedException = sqe;
								return;
							}
							catch(WFException wfe){
								// Only connectivity failures abort; other WFExceptions from job
								// starting are ignored and the takeover steps continue.
								if(wfe instanceof WFConnectivityException){
									context.logError(MessageFormat.format(MsgHandler.getString("1302", "Unable to start jobs for failed node ''{0}'' in cluster node ''{1}'', suspending the cluster node and stopping failover  - :{2}"),
										failedNodeName, KeepAliveModule.hostName, wfe.getMessage()));
									if(forceFlag == false){
										isOnlineStateSet = false;
									}
									takeoverInterrupedException = wfe;
									return;
								}
							}
							catch(InterruptedException ie){
								takeoverInterrupedException = ie;
								return;
							}

							// Job starting was cut short by a suspend, so the cached previous
							// state of this node is restored and a later monitor pass tries again.
							if(jobExist && forceFlag == false){
								isOnlineStateSet = false;
								boolean isNodeInCluster = false;
								synchronized (clusterNodeStates) {
									if(clusterNodeStates.containsKey(failedNodeName)){
										if(!failedNodeName.equals(failedNodeHostName)){
											previousOnlineState = clusterNodeStates.get(failedNodeName).intValue();
										}else{
											previousOnlineState = failedNodeCurrentStatus;
										}
										isNodeInCluster = true;
									}
								}
								if(isNodeInCluster){
									resetStateInCache(failedNodeName, previousOnlineState);
								}
							}

							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}
							// takeover the virtual IP of the failed node
							if(!jobExist&&!forceFlag && IsWin32() == false){
								try{
									takeoverVirtualIPFailedNode(connection, ((ClusterNodeBean)failedTakeoverNodes.elementAt(nodecount)));
								}
								catch(WFException qe){
									if(qe instanceof WFConnectivityException){
										context.logError(MessageFormat.format(MsgHandler.getString("2967", "Unable to takeover virtual IP of failed node ''{0}'' in cluster node ''{1}'', suspending the cluster node and stopping failover  - :{2}"),
											failedNodeName, KeepAliveModule.hostName, qe.getMessage()));
										if(forceFlag == false){
											isOnlineStateSet = false;
										}
										takeoverInterrupedException = qe;
										return;
									}
								}
								catch(InterruptedException ie){
									takeoverInterrupedException = ie;
									return;
								}
							}

							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}

							// Every module gets takeover() for this node; dbFailureOnTakeover,
							// which setDbFailureOnTakeover can set while these calls run, is
							// checked next.
							if(!jobExist){
								WorkflowManagerModule in;
								Map all = context.getAllModules();
								Iterator iterator = all.values().iterator();
								for(;iterator.hasNext();){
									in = (WorkflowManagerModule)(iterator.next());
									in.takeover(failedNodeName);
								}
							}

							if (this.dbFailureOnTakeover)
							{
								context.logWarning(MessageFormat.format(MsgHandler.getString("1303", "Database failure during invocation of takeover on all modules in cluster node ''{0}'', when taking over cluster node ''{1}'' suspending the cluster node and stopping failover"), KeepAliveModule.hostName, failedNodeName));
								this.dbFailureOnTakeover = false;
								if(forceFlag == false){
									isOnlineStateSet = false;
								}
								return;
							}

							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}

							if(!jobExist){
								notifyResourceManager(ObjectConstants.OPERATION_TAKEOVER, failedNodeName, false, false);
							}

							// The takeover column is cleared even when job starting was cut short,
							// and committed separately for each node.
							try{
								((ClusterNodeBean)failedTakeoverNodes.elementAt(nodecount)).updateTakeOver(connection, null); 
								connection.commit();
							}catch(SQLException sqe){
								context.logError(MessageFormat.format(MsgHandler.getString("1304", "Unable to reset takeover node for specific cluster node ''{0}'' by Cluster Node ''{1}'' - :{2}"), failedNodeName, 
									KeepAliveModule.hostName, sqe.getMessage()));
								if(forceFlag == false){
									isOnlineStateSet = false;
								}
								takeoverInterrupedException = sqe;
								return;
							}

							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}

							// Peers are refreshed with this host's name and false once the node
							// has been taken over.
							if(!jobExist){
								try {
									context.logInfo(MessageFormat.format(MsgHandler.getString("1305", "KeepaliveModule in cluster node {0} invoking refresh on all modules across cluster nodes after takeover..."), KeepAliveModule.hostName));
									context.getRemoteInterface().refresh(KeepAliveModule.hostName,false);
								}
								catch (RemoteException re) {
									context.logError(MessageFormat.format(MsgHandler.getString("1249", "RemoteException attempting to call refresh : {0}"), re.getMessage()));
								}
								catch (WFConnectivityException e) {
									context.logError(MessageFormat.format(MsgHandler.getString("1301", "WFConnectivityException attempting to call refresh : {0}"), e.getMessage()));
								}
							}
							if(!jobExist){
								context.logInfo(MessageFormat.format(MsgHandler.getString("1306", "KeepaliveModule completed failover activities of failed cluster node {0} by cluster node {1} ..."), failedNodeName, KeepAliveModule.hostName));
							}else{
								context.logInfo(MessageFormat.format(MsgHandler.getString("1307", "KeepaliveModule did not complete failover activities of failed cluster node {0} by cluster node {1} ..."), failedNodeName, KeepAliveModule.hostName));
							}
						}
					}
				}
				else
				{
					context.logInfo(MessageFormat.format(MsgHandler.getString("1308", "KeepaliveModule in failover, could not perform failover activities of failed cluster node {0} by cluster node {1}, as either it is suspended or locked OR the failed node is suspended or locked"), currentFailedNode.getHostName(), KeepAliveModule.hostName));
					context.logInfo(MessageFormat.format(MsgHandler.getString("1309", "KeepaliveModule in failover, the states for failed cluster node {0} are locked state: {1}, suspend state: {2}, the states for local cluster node {3} are locked state: {4}, suspend state: {5} "), currentFailedNode.getHostName(), Integer.valueOf(lockState), Integer.valueOf(suspendState), KeepAliveModule.hostName, Integer.valueOf(localLockState), Integer.valueOf(localSuspendState)));

					if(forceFlag == false){
						resetStateInCache(failedNodeHostName,failedNodeCurrentStatus);
					}
				}
			}
		}
		// Reached only on the normal path; every return above leaves goingDown true.
		goingDown = false;
	}catch (Exception e) { 
		// Unexpected exceptions also leave goingDown true, so the node is asked to suspend.
		e.printStackTrace(); 
		context.logError(MessageFormat.format(MsgHandler.getString("3498", "Exception occured in performFailover() of Cluster node {0} when performing failover of Cluster Node ''{1}'' - Error:{2}"), 
			KeepAliveModule.hostName, failedNode.getHostName(), e.getMessage()));
	} 
	catch (Error e) { 
		e.printStackTrace(); 
		context.logError(MessageFormat.format(MsgHandler.getString("3499", "Error occured in performFailover() of Cluster node {0} when performing failover of Cluster Node ''{1}'' - Error:{2}"), 
			KeepAliveModule.hostName, failedNode.getHostName(), e.getMessage()));
	} 
	finally {
		// remove the thread entry, used for suspend, shutdown etc.
		synchronized (activeThreads) {
			activeThreads.remove(threadName);
		}
		
		if(connection != null){
			// Uncommitted work from an aborted step is rolled back before the connection is
			// released.
			try {connection.rollback(); }catch(SQLException e1) {}
			this.releaseConnection(connection);
		}
		// Any abnormal end resets the online flag and, through the cleanup method, raises the
		// suspend request.
		if(goingDown){
			isOnlineStateSet = false;
			performCleanupWhenAbortingFailoverWhenSuspendedOrShutdown(failedNodeHostName,takeoverStarted,takeoverNodeNames,takeoverInterrupedException);
		}
	}
	context.logDebug2(MsgHandler.getString("1311", "KeepAliveModule performFailover() exit"));

}
    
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
            // The failed node itself and this host are skipped; only rows whose takeover column
            // names the failed node are claimed.
            if (!currentNodeString.equals(failedNodeName) && !currentNodeString.equals(KeepAliveModule.hostName)) {
                String takeoverNode = nodeBean.getTakeover();
                if (takeoverNode != null && takeoverNode.equals(failedNodeName)) {
                    
                    tempNodeBean = ClusterNodeBean.getSpecificClusterNode(connection, currentNodeString, false);

                    // Mark the node as taken over by this host; the returned
                    // bean keeps its previous online state.
                    onlineState = tempNodeBean.getOnlineState();
                    
                    tempNodeBean.updateTakeOver(connection, KeepAliveModule.hostName);
                    tempNodeBean.updateOnlineState(connection, 0);
                    tempNodeBean.updateNodeStatus(connection, ObjectConstants.DEFAULT_NODE_STATUS);
                    // Each claimed node is committed on its own, so a later SQL error keeps the
                    // earlier claims.
                    connection.commit();

                    // Only the in-memory bean gets the earlier online state back, so
                    // performFailover can tell whether modules must hear that the node went down.
                    tempNodeBean.setOnlineState(onlineState);
                    
                    takeoverNodes.addElement(tempNodeBean);
                }
            }
        }
        
        context.logDebug2(MsgHandler.getString("1314", "KeepAliveModule checkIfFailedNodeTakingoverOtherNodes() exit"));
        
        return takeoverNodes;
    }
    
    /**
     * Restarts the failed node's persisted jobs on this node in batches and returns true only if
     * it stopped because this node was suspended. A missing transaction module returns false
     * without starting anything; an interrupt raises InterruptedException, and a WFException from
     * fetching is rethrown.
     */
    private boolean startSpecifiedJobs(String failedNodeName, Connection connection) throws WFException, InterruptedException {
        context.logDebug2(MsgHandler.getString("1315", "KeepAliveModule startSpecifiedJobs() entry"));
        
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        
        // Private monitor used only to sleep between retries.
        Object waitObject = new Object();
        boolean suspended = false;

        // Jobs are started through the remote interface of this node's workflow manager rather
        // than the engine field.
        InternalWFManager engine = context.getRemoteInterface();

        TransactionModule transactionModule = (TransactionModule) context.getModule("transaction_manager");
        if (transactionModule == null) {
            context.logWarning(MessageFormat.format(MsgHandler.getString("1316", "Unable to find transaction module: {0}"), "transaction_manager"));
            return false;
        }
        context.logInfo(MessageFormat.format(MsgHandler.getString("1317", "Attempting to retrieve case packets for jobs in failed node {0}"), failedNodeName));
        // Optional configured pause before the first fetch; an interrupt only ends it early.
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
            // The upper job id bound is fetched once; each batch then starts from the id of the
            // last packet handled. If each call returns up to bufferSize packets above the lower
            // bound, 250 jobs with a size of 100 arrive as 100, 100 and 50, and the next, empty
            // batch ends the loop.
            maxJobIdValue = transactionModule.getMaxJobIdToBeRecovered(failedNodeName);
            context.logDebug("maxJobId = " + maxJobIdValue);
            while (true) {
                context.logDebug("maxJobId = " + maxJobIdValue + " minJobVale = " + minJobValue);
                casePackets = transactionModule.getCasePackets(connection, failedNodeName, minJobValue, maxJobIdValue, bufferSize);
                if (casePackets != null && casePackets.length > 0) {
                    isFirstTimeThru = false;
                    casePacketCount += casePackets.length;
                    context.logInfo(MessageFormat.format(MsgHandler.getString("2763", "Recovered jobs for failed node {0} between the JOB ID range {1} to {2}. Number of Jobs recovered in this iteration {3}"), failedNodeName, casePackets[0].getJobId(), casePackets[casePackets.length-1].getJobId(), casePackets.length));
                    for (int i = 0; i < casePackets.length; i++) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedException();
                        }
                        
                        // Null entries are skipped without moving the lower bound.
                        if (casePackets[i] == null) {
                            continue;
                        }
                        long jobIdLong = casePackets[i].getJobId();
                        // The bound advances before the start attempt, so a job that cannot be
                        // started is not fetched again in the next batch.
                        minJobValue = jobIdLong;
                        int jobStartRetryCount = 0;
                        boolean isJobStarted = false;
                        Exception wfe = null;
                        
                        wfName = casePackets[i].getWorkflowName();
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
                        
                        // The macro list, if any, travels to the restarted job under
                        // MACRO_RECOVER_VALUE.
                        if ((casePackets[i].getMacroList() != null) && casePackets[i].getMacroList().size() > 0 ) {
                            vars.put("MACRO_RECOVER_VALUE", casePackets[i].getMacroList());
                        }
                        
                        // While this node is suspended the loop breaks at once with suspended set
                        // and the job not started; otherwise each failure waits
                        // jobStartupRetryInterval and counts one attempt, so three failures with
                        // the default count end the loop.
                        while (jobStartRetryCount < jobStartupRetryCount) {
                            try {
                                if (localSuspendState == 1) {
                                    suspended = true;
                                }
                                else {
                                    if (Thread.currentThread().isInterrupted()) {
                                        throw new InterruptedException();
                                    }
                                    // Started at its persisted step with its original job id, as
                                    // the system user.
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
                            
                            // Reached after a successful start or on suspend; leaves the retry
                            // loop.
                            break;
                        }

                        if (!isJobStarted) {
                            context.logError(MessageFormat.format(MsgHandler.getString("1321", "Unable to start job in cluster node {0} for workflow {1} with job id {2} after attempting for configured {3} retries : {4}"), WorkflowManagerUtils.getHostName(), wfName, Long.valueOf(jobIdLong), jobStartupRetryCount, wfe));

                            // On suspend the remaining packets of the batch are skipped, and the
                            // check below ends the batch loop too.
                            if (suspended) {
                                break;
                            }
                        }
                    }   // end loop

                    if (suspended) {
                        break;
                    }
                }
                else if (isFirstTimeThru) {
                    // An empty first batch means the failed node had no persisted jobs; a later
                    // empty batch means all were handled.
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
            // Logged and passed on, so performFailover can abort on connectivity failures.
            throw wfe;
        }

        if (suspended) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("1322", "KeepAliveModule aborted starting of jobs running on failed Cluster Node ''{0}''"), failedNodeName));
        }
        else {
            context.logInfo(MessageFormat.format(MsgHandler.getString("1323", "KeepAliveModule completed starting of jobs running on failed Cluster Node ''{0}''"), failedNodeName));
        }
        context.logDebug2(MsgHandler.getString("1324", "KeepAliveModule startSpecifiedJobs() exit"));
        // true only when job starting stopped because of a suspend.
        return suspended;
    }
    
    /**
     * All database work here uses the system database connection from DBUtils; each caller
     * releases what it gets.
     */
    private Connection getConnection(boolean performTransaction) throws WFConnectivityException {
        return DBUtils.getSystemDBConnection(performTransaction);
    }
    
    private void releaseConnection(Connection connection) {
        DBUtils.releaseSystemDBConnection(connection);
    }
    
    /**
     * Internal resume: operatorSuspend is passed as false.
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
        // Suspend states as they were on entry, restored on every failure path so the node stays
        // suspended.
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
            
            // Read before updateState can change it; 1 here means the modules were suspended and
            // are resumed below.
            suspendState = getSuspendState();
            
            if (operatorSuspend) {
                // An operator resume first writes suspend state 0 to the row; if the online row
                // already says resumed, WFIllegalStateChangeException ends the resume with false.
                updateState(11, false);
            }
            
            // Retrieve the id of the last job to be recovered, once.
            if (!this.maxJobIdRecovered) {
                // The highest job id and the list of jobs to recover are fetched once, before the
                // workflows load.
                retrieveJobIdOfLastJobToBeRecovered();
            }
            
            // Initiate heartbeat thread during resume.
            Thread updateHeartBeatThread = null;
            // performResume can run on the keepalive thread itself, which then writes no heartbeat
            // while workflows load. This helper writes the heartbeat every keepAliveTime meanwhile
            // and raises the notification flag if a write fails.
            stopUpdateHeartBeatThread = false;
            if (updateHeart) {
                updateHeartBeatThread = new Thread(new Runnable() {
                    public void run() {
                        // Each round sleeps first, so a load shorter than keepAliveTime ends
                        // before any extra write.
                        while (!shutdown && !stopUpdateHeartBeatThread) {
                            try {
                                synchronized (waitObject) {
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
            // Loading is over; the helper is told to stop and its sleep is interrupted.
            if (updateHeartBeatThread != null) {
                stopUpdateHeartBeatThread = true;
                updateHeartBeatThread.interrupt();
            }

            // A heartbeat failure during loading undoes the resume: the old suspend states come
            // back, the node suspends internally and false is returned.
            if (hasStateNotificationFailed()) {
                setStateNotificationFailure(false);
                localSuspendState = ss;
                internalSuspendState = iss;
                suspendClusterNode(false);
                return false;
            }
            
            // From here on the node counts as resumed for failover, recovery and job starts.
            localSuspendState = 0;
            internalSuspendState = 0;
            
            // The caches are emptied and the first-pass flag set, so the next monitor pass treats
            // every node as newly seen and fails over an offline node with an empty takeover
            // column even if it was offline before.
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
            // Monitoring restarts only after monitorWaitInterval.
            monitor();

            // Resume the modules if they were suspended.
            if (suspendState == 1) {
                // Modules resume in list order; suspendClusterNode suspends them in reverse.
                List modules = WFManager.getModuleManager().getAllModulesAsList();
                if (modules != null) {
                    WorkflowManagerModule module = null;
                    for (Iterator iter = modules.iterator(); iter.hasNext();) {
                        module = (WorkflowManagerModule) iter.next();
                        module.resume();
                    }
                }
            }
            
            // A node still at STARTING_UP is now marked running.
            if (getNodeStatus() == ObjectConstants.STARTING_UP) {
                updateNodeStatus(ObjectConstants.RUNNING_STATUS);
            }
            
            // A flag raised while the modules resumed undoes the resume the same way as above.
            if (hasStateNotificationFailed()) {
                setStateNotificationFailure(false);
                localSuspendState = ss;
                internalSuspendState = iss;
                suspendClusterNode(false);
                return false;
            }
            
            // Only internal resumes release threads waiting on the database.
            if (!operatorSuspend) {
                DBUtils.resumeAllWaitingThreads();
            }
            
            // RM publication.
            notifyResourceManager(ObjectConstants.OPERATION_RESUME, null, suspendOverride, operatorSuspend);
            
            // The operator suspend flag is cleared only after the resource manager has been told.
            if (operatorSuspend) {
                setOperatorSuspend(false);
            }

            // From now on run() checks the resource manager every cycle after the first.
            if (!this.monitorResMgr) {
                this.monitorResMgr = true;
            }
            
            engine.resumeJobs();
            
            // The virtual IP is configured only at the first resume after startup.
            if (!IsWin32() && this.configureVirtualIP && justInitialized) {
                // Only on the first successful resume after startup, off Windows and when
                // configured; the node sets its virtual IP only if every other primary node has
                // one.
                if (checkIfAllNodesHaveVirtualIP()) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("2968", "KeepaliveModule, all nodes in the cluster have a virtual IP configured, hence cluster node {0} will now attempt to set a virtual IP at startup"), hostName));
                    configureVirtualIP();
                }
                else {
                    context.logWarning(MessageFormat.format(MsgHandler.getString("2969", "KeepaliveModule, not all nodes in the cluster have a virtual IP configured, hence cluster node {0} will not attempt to set a virtual IP at startup"), hostName));
                }
            }
            
            connection = getConnection(true);
            
            // A forced failover thread is started for every standby node listed in the table,
            // using the beans from the allNodes cache.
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
                    final ClusterNodeBean bean = temp;
                    
                    // The millisecond suffix keeps thread names unique across resumes.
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
                // Job recovery runs in its own thread so the resume returns at once; it is started
                // only while the jobs are not yet marked recovered.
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
            // A lost connection additionally suspends the node internally.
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
        // Cleared only after a fully successful resume, so a failed first resume still allows the
        // virtual IP setup on a later one.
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
        // Does not suspend by itself: it raises the notification flag and wakes one waiter on
        // waitObject, and the keepalive thread then suspends internally. Requests arriving while
        // an internal suspend is in force or under way are ignored; true is returned either way.
        context.logDebug2(MsgHandler.getString("1330", "KeepaliveModule performSuspend(boolean) entry"));
        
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
        // Already suspended: nothing is done and true is returned, for operator and internal
        // requests alike.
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
                // Marks an internal suspend in progress so performSuspend ignores requests until
                // it ends.
                performingInternalSuspend = true;
            }
        }
        
        try {
            // Captured before updateState can change localSuspendState; 0 means the modules are
            // suspended below.
            int suspendState = getSuspendState();
            
            if (operatorSuspend) {
                // An operator suspend is written to the row first; if the online row is already
                // suspended, WFIllegalStateChangeException is thrown and logged below.
                updateState(11, true);
                shutdownState = true;
            }
            
            // Running workflows are halted before the modules are suspended.
            engine.haltWorkflows();
            
            if (suspendState == 0) {
                List modules = WFManager.getModuleManager().getAllModulesAsList();
                if (modules != null) {
                    // Modules are suspended in the reverse of their list order, the opposite of
                    // the resume order.
                    Collections.reverse(modules);
                    WorkflowManagerModule module = null;
                    for (Iterator iter = modules.iterator(); iter.hasNext();) {
                        module = (WorkflowManagerModule) iter.next();
                        module.suspend();
                    }
                }
            }

            notifyResourceManager(ObjectConstants.OPERATION_SUSPEND, null, false, operatorSuspend);
            
            if (operatorSuspend) {
                setOperatorSuspend(true);
            }
            
            // The resource manager and then the engine are asked to wait until their active
            // threads finish, before the node is marked suspended.
            notifyResourceManager(ObjectConstants.OPERATION_WAIT_TILL_THREADS_COMPLETE, null, false, false);
            engine.waitTillAllThreadsAreCompleted();
        }
        catch (WFConnectivityException ex) {
            // Failures are only logged; the node is marked suspended regardless.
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
        
        if (!operatorSuspend) {
            // Only internal suspends set internalSuspendState, which keeps further suspend
            // requests out until the next resume.
            internalSuspendState = localSuspendState;
            performingInternalSuspend = false;
        }
        setStateNotificationFailure(false);
        
        context.logDebug2(MsgHandler.getString("2823", "KeepaliveModule suspendClusterNode(boolean) exit"));
        // true only for an operator suspend that got past the state update, or when the node was
        // already suspended.
        return shutdownState;
    }

    public void startWork() {
        // Releases run() from its initial wait; notify wakes one thread waiting on waitObject.
        setStartWorkNotificationReceived(true);
        synchronized (waitObject) {
            waitObject.notify();
        }
    }

    @Override
    public void shutdown() {
        // Waits in 500 ms steps until no keepalive or failover thread is registered; a cycle or
        // failover that does not end keeps shutdown waiting.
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
        // Off Windows the watch-dog is stopped and, when configured, every virtual IP this node
        // holds is released.
        if (!IsWin32()) {
            stopWatchDogProcess();
            if (configureVirtualIP) {
                removeAllConfiguredVirtualIPs();
            }
        }
        try {
            // The row is marked offline before the keepalive thread is told to stop; failures are
            // only logged.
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
        // The flag plus notify ends the keepalive thread's sleep and its loop.
        setShutdown(true);
        synchronized (waitObject) {
            waitObject.notify();
        }
        try {
            updateNodeStatus(ObjectConstants.DEFAULT_NODE_STATUS);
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
     * Uses its own connection, released on every path. Writing 1 also stamps the startup time,
     * sets isOnlineStateSet and the online time, and without heartbeats adopts the lock state from
     * the row, since run() then never calls updateHeartBeat.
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
        // A host without a row is not part of the cluster; the message is the one run() uses to
        // stop.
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
            if (onlineState == 1) {
                clusterNodeBean.updateStartUpTime(con);
            }
            con.commit();
            if (onlineState == 1) {
                isOnlineStateSet = true;
                setOnlineTime();
                if (!(updateHeart)) {
                    localLockState = clusterNodeBean.getLockState();
                }
            }
        } catch (SQLException sqle) {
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
     * Clears the takeover column of every other node that names this host; nothing is committed
     * here, the caller's commit makes it permanent.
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
                takeoverNodeName = clusterNode.getTakeover();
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
     * Returns the names of nodes whose takeover column names this host, each followed by a
     * newline; an empty string means none.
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
                takenOverNodeName = clusterNode.getTakeover();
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
     * Throws WFIllegalStateChangeException while this host is still taking over other nodes, so a
     * suspend can be refused; database errors become connectivity or DB exceptions.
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
     * Mode 12 sets the lock state and mode 11 the suspend state, true meaning 1; other modes
     * change nothing. Locking is refused while this host is taking over nodes, and a suspend or
     * resume is refused when the online row is already in that state.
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
                    // The static copy follows the committed value.
                    localLockState = boolState;

                    break;
                case 11: // suspend
                    int boolStateSuspend = (state ? 1 : 0);
                    if (boolStateSuspend == 1 && clusterNodeBean.getOnlineState() ==
                                                                        ObjectConstants.ONLINE_STATE && clusterNodeBean.
                                                                        getSuspendState() == ObjectConstants.SUSPEND_STATE) {
                        throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("1349",
                                                                                     "Cluster Node {0} is already in " +
                                                                                     "suspend state"),
                                                                                     clusterNodeBean.getHostName()));
                    }
                    if (boolStateSuspend == 0 && clusterNodeBean.getOnlineState() ==
                                                                     ObjectConstants.ONLINE_STATE && clusterNodeBean.
                                                                     getSuspendState() == ObjectConstants.RESUMED_STATE) {
                        throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("1350",
                                                                                     "Cluster Node {0} is already in " +
                                                                                     "resumed state"),
                                                                                     clusterNodeBean.getHostName()));
                    }
                    clusterNodeBean.updateSuspendState(con, boolStateSuspend);
                    // Node caches are reloaded before the commit so they already reflect the new
                    // suspend state.
                    setAllNodesAndPrimaryOnlineNodes(con);
                    con.commit();
                    localSuspendState = boolStateSuspend;
            }
        } catch (SQLException sqle2) {
            String failMsg =
                MessageFormat.format(MsgHandler.getString("1338", "Unable to get ClusterNodeBean instance for " +
                                                                  "''{0}'' - :{1}"), hostName, sqle2.getMessage());
            context.logError(failMsg);
            // A lost connection is reported at once; other SQL errors are rolled back and reported
            // as WFDBException naming the lock or suspend update.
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
     * Writes and commits the status, then copies it into nodeStatus. A connection loss becomes
     * WFConnectivityException; any other SQL error becomes a new SQLException whose message names
     * the status 10, 20, 30 or 0 being written.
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
     * Derived from isOnlineStateSet, not from the row.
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
     * If the resource manager says it is suspended while no operator suspend is recorded, this
     * throws WFException so run() suspends the node and polls the database; an unreachable
     * resource manager only triggers WFManager.recover().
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

        // Applied at once: true makes internalSuspendState 1, so performSuspend ignores requests;
        // false sets it to 0.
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

        // Keys that cannot change at runtime are compared as strings with the current value and
        // only reported; e.g. "TRUE" against true counts as a change and is listed in the warning.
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
     * Guarded by waitObject, the lock run() holds while sleeping, but no notify is issued here;
     * the keepalive thread sees the flag at its next check.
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

  private void checkIfOKToRunMonitor(long waitInterval)
  {
    try
    {
      // We wait for some time here before we can monitor all the other nodes in the cluster.
      Object o = new Object();
      // Waiting on a private object nobody notifies is a plain sleep of waitInterval.
      synchronized (o)
      {
        o.wait(waitInterval);
      }
    }
    catch (InterruptedException e)
    {
      // we just want to wait a little before monitoring can start
      // and we do nothing here in case of interrupted exception.
    }
    // Set even when an interrupt cut the wait short.
    isOKToRunMonitor = true;
    context.logInfo(MessageFormat.format(MsgHandler
                                             .getString("1364",
                                                        "KeepaliveModule in cluster node {0} can now start monitoring other nodes in the cluster ..."),
                                         hostName));
  }

  /**
   * This method returns the cached online primary nodes.
   * 
   * @return the onlinePrimaryNodes
   */
  public LinkedHashMap<String, ClusterNodeBean> getPrimaryClusterNodes()
  {
    // Returns the map itself; a refresh replaces it rather than changing it.
    synchronized (allNodesLockObject)
    {
      return onlinePrimaryNodes;
    }
  }

  /**
   * Sets whether the cluster node has been suspended by the operator.
   */
  public void setOperatorSuspend(boolean suspend)
  {
    synchronized (operatorSuspendSyncObject)
    {
      operatorSuspend = suspend;
    }
  }

  /**
   * If the operator has suspended the cluster node...
   * 
   * @return
   */
  public boolean isOperatorSuspended()
  {
    synchronized (operatorSuspendSyncObject)
    {
      return operatorSuspend;
    }
  }

  /**
   * Only nodes with site state 1 are found; any other host yields null.
   */
  public ClusterNodeBean getSpecificClusterNode(String hostName)
  {
    synchronized (allNodesLockObject)
    {
      ClusterNodeBean clusterNode = null;
      if (onlinePrimaryNodes != null)
        clusterNode = onlinePrimaryNodes.get(hostName);
      return clusterNode;
    }
  }

  public void refreshClusterNodesCache()
      throws WFConnectivityException, WFDBException
  {
    Connection con = null;
    try
    {
      con = DBUtils.getSystemDBConnection(false);
      // Reloads both node caches; SQL errors become connectivity or DB exceptions and the
      // connection is always released.
      setAllNodesAndPrimaryOnlineNodes(con);
    }
    catch (SQLException e)
    {
      if (DBUtils.isDBConnectionFailure(e))
        throw new WFConnectivityException(e.getMessage());
      else
        throw new WFDBException(e.getMessage());
    }
    finally
    {
      if (con != null)
        DBUtils.releaseSystemDBConnection(con);
    }
  }

  public synchronized void setDbFailureOnTakeover(boolean value)
  {
    dbFailureOnTakeover = value;
  }

  public static int getInternalSuspendState()
  {
    return internalSuspendState;
  }

  public void setSimulate_internal_suspend(String value)
      throws WFConfigException
  {
    // Only "true" or "false" in any case; null and blank are rejected too. The value takes effect
    // through reconfigure.
    if (value != null && value.trim().length() != 0)
    {
      if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
      {
        simulateInternalSuspend = Boolean.parseBoolean(value);
      }
      else
      {
        throw new WFConfigException(MessageFormat
                                        .format(MsgHandler
                                                    .getString("1156",
                                                               "''{0}'' is not a valid value for parameter {1}"),
                                                value,
                                                "simulate_internal_suspend"));
      }
    }
    else
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "simulate_internal_suspend"));
  }

  public static boolean isJustInitialized()
  {
    return justInitialized;
  }

  public synchronized boolean isJobsRecovered()
  {
    return isJobsRecovered;
  }

  public synchronized void setJobsRecovered(boolean value)
  {
    context
        .logInfo(MessageFormat
                     .format(MsgHandler
                                 .getString("2567",
                                            "KeepaliveModule received notification that jobs have been recovered in cluster node {0} ..."),
                             hostName));
    isJobsRecovered = value;
  }

  /**
   * This method makes sure the cluster node state is checked before actually resuming the module.
   * 
   * @param moduleName
   * @param module
   */
  public void resumeModule(String moduleName, WorkflowManagerModule module)
  {
    // Refuses while the node is suspended. If the module's resume raised the notification flag,
    // the flag is cleared and the whole node suspends internally.
    if (localSuspendState == 1)
    {
      context
          .logError(MessageFormat
                        .format(MsgHandler
                                    .getString("1373",
                                               "Cannot resume module ''{0}'' as cluster node {1} is in suspended state"),
                                moduleName,
                                hostName));
      return;
    }

    module.resume();

    if (this.hasStateNotificationFailed())
    {
      setStateNotificationFailure(false);
      String logMsg = MessageFormat.format(MsgHandler.getString("1374", "Module {0} resume failed. Suspending the node"), moduleName);
      context.logError(logMsg);
      suspendClusterNode(false);
    }
  }

  public void setSystemUserAndPassword(String systemUser, String passWd)
  {
    synchronized (syncObj)
    {
      systemUserName = systemUser;
      systemPassword = passWd;
    }
  }

  private String getSystemUser()
  {
    synchronized (syncObj)
    {
      return systemUserName;
    }
  }

  public void refreshClusterNodesCache(Connection con)
      throws SQLException
  {
    setAllNodesAndPrimaryOnlineNodes(con);
  }

  public static int getNodeStatus()
  {
    return nodeStatus;
  }

  public void setNodeStatus(int nodeStatus)
  {
    // Writes the static field through an instance; only the local copy changes, not the row.
    this.nodeStatus = nodeStatus;
  }

  private void monitor()
  {
    // Each call starts a new wait thread that sets isOKToRunMonitor after monitorWaitInterval;
    // without heartbeats nothing starts, so monitoring stays off.
    if (updateHeart)
    {
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          checkIfOKToRunMonitor(monitorWaitInterval);
        }

        // logs the exit of the monitor wait thread
        @Override
        protected void finalize()
        {
          context.logInfo(MessageFormat.format(MsgHandler
                                                   .getString("3500",
                                                              "KeepaliveModule, the ''{0}'' exiting in cluster node {1} ..."),
                                               context.getModuleName()
                                                   + " "
                                                   + "module monitor wait thread",
                                               hostName));
        }
      }, context.getModuleName() + " "
          + "module monitor wait thread").start();

    }
  }

  private Vector<RunningJobsBean> getRunningJobsForFailedNode(String hostName, Connection con)
      throws WFException
  {
    try
    {
      // Wraps the query's SQL errors: a lost connection becomes WFConnectivityException, anything
      // else WFDBException; a null result is passed on as null.
      Vector<RunningJobsBean> jobPackets = RunningJobsBean
          .getRunningJobsByHostName(con,
                                    hostName);
      if (jobPackets != null)
      {
        return jobPackets;
      }
      return null;
    }
    catch (SQLException ex)
    {
      if (DBUtils.isDBConnectionFailure(ex))
      {
        String errorMsg1 = MessageFormat
            .format(MsgHandler
                        .getString("1179",
                                   "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
                    ex.getMessage());
        context.logError(errorMsg1);
        throw new WFConnectivityException(errorMsg1);
      }
      String errorMsg1 = MessageFormat
          .format(MsgHandler
                      .getString("1180",
                                 "SQL Exception while fetching persisted jobs data, jobs will not be restored! : {0}"),
                  ex.getMessage());
      context.logError(errorMsg1);
      throw new WFDBException(errorMsg1);
    }
  }

  private synchronized boolean isStartWorkNotificationReceived()
  {
    return startWorkNotificationReceived;
  }

  private synchronized void setStartWorkNotificationReceived(boolean value)
  {
    startWorkNotificationReceived = value;
  }

  private void recoverAllJobs()
  {
    Connection con = null;
    // thisTime is 1 only for the first batch, which is fetched without waiting.
    int thisTime = 1;
    boolean terminateRecovery = false;
    TransactionModule txMod = (TransactionModule) context.getModule("transaction_manager");
    // Without the transaction module nothing is recovered and the jobs stay marked as not
    // recovered.
    if (txMod == null)
    {
      String errorMsg = MessageFormat.format(MsgHandler
                                                 .getString("2568",
                                                            "Unable to find transaction module: {0}, jobs will not be restored!"),
                                             "transaction_manager");
      context.logWarning(errorMsg);
      return;
    }
    try
    {
      // A single connection serves all batches.
      con = getConnection(true);
      context.logInfo(MessageFormat.format(MsgHandler
                                               .getString("2569",
                                                          "Starting recovery of persisted jobs in cluster node {0}"),
                                           hostName));
      // Each pass checks for stop conditions, waits for the previous batch to reach step 1,
      // fetches the next batch between the min and max ids and restarts the wanted jobs.
      outer: while (true)
      {
        if (localSuspendState == 1 || isShutdown()
            || Thread.currentThread().isInterrupted())
        {
          printErrorMessageWhenTerminatingRecoveryThread();
          terminateRecovery = true;
          break outer;
        }
        // From the second batch on, the thread waits until every job of the previous batch has
        // been confirmed through decrementJobsRecoveredStarted, re-checking the stop conditions
        // under the lock first.
        if (thisTime == 0 && jobRecovered > 0)
        {
          synchronized (step1WaitObject)
          {
            try
            {
              if (localSuspendState == 1 || isShutdown()
                  || Thread.currentThread().isInterrupted())
              {
                printErrorMessageWhenTerminatingRecoveryThread();
                terminateRecovery = true;
                break outer;
              }
              // Wait for the notification from WFMEngine that the previously
              // recovered jobs have reached step 1 before we continue with restoring next set of jobs
              if (jobRecovered > 0)
              {
                context.logInfo(MessageFormat
                                    .format(MsgHandler
                                                .getString("2570",
                                                           "Waiting for notification from WFMEngine that recovered jobs have reached _step1() in cluster node"),
                                            hostName));
                // An interrupt only ends the wait.
                step1WaitObject.wait();
              }
            }
            catch (InterruptedException e)
            {
              // we do nothing here
            }
          }
        }
        CasePacket[] packets;
        try
        {
          // A fetch failure ends recovery; the jobs stay marked as not recovered.
          packets = txMod.getCasePackets(con,
                                         hostName,
                                         jobsToBeRecoveredMinJobId,
                                         jobsToBeRecoveredMaxJobId,
                                         retrieveJobsBufferSize);
        }
        catch (WFException e)
        {
          context
              .logError(MessageFormat
                            .format(MsgHandler
                                        .getString("2571",
                                                   "Unable to recover jobs in cluster node {0} : {1}"),
                                    hostName,
                                    e));
          terminateRecovery = true;
          break outer;
        }
        thisTime = 0;
        // packets contains the next set of jobs still persisted
        if (packets != null && packets.length > 0)
        {
          // jobRecovered starts at the batch size; skipped jobs count down at once below, and
          // restarted ones are counted down when the engine confirms they reached step 1.
          jobRecovered = packets.length;
          context.logInfo(MessageFormat.format(MsgHandler
                                                   .getString("2766",
                                                              "Recovered jobs between the JOB ID range {0} to {1}. Number of Jobs recovered in this iteration {2}"),
                                               packets[0].getJobId(),
                                               packets[jobRecovered - 1]
                                                   .getJobId(),
                                               packets.length));
          for (int i = 0; i < packets.length; i++)
          {
            if (localSuspendState == 1 || isShutdown()
                || Thread.currentThread().isInterrupted())
            {
              printErrorMessageWhenTerminatingRecoveryThread();
              terminateRecovery = true;
              break;
            }
            // Only ids listed in jobsToBeRecovered are restarted.
            long jobId = packets[i].getJobId();
            // restore only the jobIds in the jobs to be recovered list
            if (jobsToBeRecovered.contains(jobId))
            {
              context
                  .logInfo(MessageFormat
                               .format(MsgHandler
                                           .getString("2573",
                                                      "restoring instance of ''{0}'' with JOB ID# {1} to step ''{2}''."),
                                       packets[i].getWorkflowName(),
                                       jobId,
                                       ((String) packets[i]
                                           .getCPVariableValue("STEP_NAME"))));
              // Identifying values are read before the bookkeeping variables are removed, for a
              // possible error record.
              String stepName = (String) packets[i]
                  .getCPVariableValue("STEP_NAME");
              String serialNumber = (String) packets[i]
                  .getCPVariableValue("SERVICE_ID");
              String customerId = (String) packets[i]
                  .getCPVariableValue("WORKFLOW_ORDER_ID");
              String workflowType = (String) packets[i]
                  .getCPVariableValue("WORKFLOW_TYPE");
              String workflowState = (String) packets[i]
                  .getCPVariableValue("WORKFLOW_STATE");
              // remove the corresponding STEP_NAME, JOB_ID & HOST_NAME from CP
              // before the job is restarted
              packets[i].removeVariable("STEP_NAME");
              packets[i].removeVariable("JOB_ID");
              packets[i].removeVariable("HOST_NAME");
              // making a copy of the CP since engine expects a HashMap of the CP variables
              HashMap clone = packets[i].cloneVariables();
              if (packets[i].getMacroList() != null
                  && packets[i].getMacroList().size() > 0)
              {
                clone.put("MACRO_RECOVER_VALUE", packets[i].getMacroList());
              }
              try
              {
                // the CP cloned above is passed to startProcess
                engine.startProcess(packets[i].getWorkflowName(),
                                    clone,
                                    stepName,
                                    jobId,
                                    null,
                                    null,
                                    packets[i].getStartTime(),
                                    false,
                                    false);
                // jobsToBeRecoveredMinJobId advances here only after a successful start.
                jobsToBeRecoveredMinJobId = jobId;
              }
              catch (WFConnectivityException e)
              {
                context
                    .logError(MessageFormat
                                  .format(MsgHandler
                                              .getString("2574",
                                                         "DB Connection Lost while starting persisted jobs {0}: {1}"),
                                          jobId,
                                          e));
                // A lost connection stops the batch and the whole recovery.
                terminateRecovery = true;
                break;
              }
              catch (WFException e)
              {
                context
                    .logError(MessageFormat
                                  .format(MsgHandler
                                              .getString("2575",
                                                         "Error starting persisted jobs {0}: {1}"),
                                          jobId,
                                          e));
                // Other start failures are recorded through engine.putErrorMessage; recovery
                // continues unless recording hits a lost connection.
                try
                {
                  engine
                      .putErrorMessage(jobId,
                                       packets[i].getWorkflowName(),
                                       stepName,
                                       serialNumber,
                                       customerId,
                                       workflowType,
                                       workflowState,
                                       e.getMessage());
                }
                catch (WFConnectivityException wfce)
                {
                  terminateRecovery = true;
                  break;
                }
                catch (WFDBException wfce)
                {
                  // consume exception and continue to next iteration
                }
              }
              catch (WFConfigException e)
              {
                context
                    .logError(MessageFormat
                                  .format(MsgHandler
                                              .getString("2575",
                                                         "Error starting persisted jobs {0}: {1}"),
                                          jobId,
                                          e));
                try
                {
                  engine
                      .putErrorMessage(jobId,
                                       packets[i].getWorkflowName(),
                                       stepName,
                                       serialNumber,
                                       customerId,
                                       workflowType,
                                       workflowState,
                                       e.getMessage());
                }
                catch (WFConnectivityException wfce)
                {
                  terminateRecovery = true;
                  break;
                }
                catch (WFDBException wfce)
                {
                  // consume exception and continue to next iteration
                }
              }
            }
            else
            {
              // Skipped jobs still move the lower bound and count as confirmed for the step-1
              // wait.
              jobsToBeRecoveredMinJobId = jobId;
              decrementJobsRecoveredStarted();
            }
          }
          // Recovery finishes when the last handled id equals the highest id fetched at resume,
          // e.g. a maximum of 1200 and a batch ending at 1200.
          if (jobsToBeRecoveredMinJobId == jobsToBeRecoveredMaxJobId)
          {
            context.logInfo(MessageFormat
                                .format(MsgHandler
                                            .getString("2576",
                                                       "All the persisted jobs have been recovered in cluster node {0}"),
                                        hostName));
            break outer;
          }
        }
        else
          // no more rows were retrieved from the DB. No need to fetch any more.
          break outer;
        if (terminateRecovery)
          break outer;
      } // end of while
      // Inited-on-startup workflows start once, after a complete recovery; a true return from the
      // engine counts as termination.
      if (!terminateRecovery && !startedInitedOnStartupWorkflows)
      {
        try
        {
          terminateRecovery = engine.startWorkflowsInitedOnStartup();
          if (!terminateRecovery)
            startedInitedOnStartupWorkflows = true;
        }
        catch (WFConnectivityException e)
        {
          terminateRecovery = true;
          context.logError(MessageFormat
                               .format(MsgHandler
                                           .getString("2577",
                                                      "DB Connection Lost while starting inited on startup workflows : {0}"),
                                       e));
        }
      }
      // Success marks the jobs recovered and clears the range and the list.
      if (terminateRecovery != true)
      {
        setJobsRecovered(true);
        jobsToBeRecoveredMinJobId = 0;
        jobsToBeRecoveredMaxJobId = 0;
        jobsToBeRecovered.clear();
        context
            .logInfo(MessageFormat
                         .format(MsgHandler
                                     .getString("2578",
                                                "Completed recovery of persisted jobs in cluster node {0}"),
                                 hostName));
      }
      else
        context
            .logInfo(MessageFormat
                         .format(MsgHandler
                                     .getString("2579",
                                                "Terminated recovery of persisted jobs in cluster node {0}"),
                                 hostName));
    }
    catch (WFConnectivityException e)
    {
      String errorMsg = MessageFormat
          .format(MsgHandler
                      .getString("1179",
                                 "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
                  e.getMessage());
      context.logError(errorMsg);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      context.logError(MessageFormat
                           .format(MsgHandler
                                       .getString("3501",
                                                  "Exception occured in recoverAllJobs() of Cluster node {0} when recovering jobs - Error:{1}"),
                                   hostName,
                                   e.getMessage()));
      return;
    }
    catch (Error er)
    {
      er.printStackTrace();
      context.logError(MessageFormat
                           .format(MsgHandler
                                       .getString("3502",
                                                  "Error occured in recoverAllJobs() of Cluster node {0} when recovering jobs - Error:{1}"),
                                   hostName,
                                   er.getMessage()));
      return;
    }
    finally
    {
      // During shutdown the connection is not released here.
      if (con != null && !isShutdown())
      {
        releaseConnection(con);
      }
    }
  }

  private void printErrorMessageWhenTerminatingRecoveryThread()
  {
    String errorMsg = null;
    // The reason is picked in order: suspend, shutdown, interrupt; the interrupt case is worded as
    // a takeover, matching the interrupt from discardAndResetTakeover.
    if (localSuspendState == 1)
      errorMsg = MessageFormat
          .format(MsgHandler
                      .getString("2580",
                                 "Terminating recovery of jobs in cluster node {0} as the node is in suspend state"),
                  hostName);
    else if (isShutdown())
      errorMsg = MessageFormat
          .format(MsgHandler
                      .getString("2581",
                                 "Terminating recovery of jobs in cluster node {0} as the node is being shutdown"),
                  hostName);
    else if (Thread.currentThread().isInterrupted())
      errorMsg = MessageFormat
          .format(MsgHandler
                      .getString("2582",
                                 "Terminating recovery of jobs in cluster node {0} as the node is being taken over"),
                  hostName);
    context.logError(errorMsg);
  }

  private void retrieveJobIdOfLastJobToBeRecovered()
      throws WFException
  {
    TransactionModule txMod = (TransactionModule) context.getModule("transaction_manager");
    // Without the transaction module the flag is still set so the lookup is not repeated, and the
    // range stays at zero.
    if (txMod == null)
    {
      String errorMsg = MessageFormat.format(MsgHandler
                                                 .getString("1316",
                                                            "Unable to find transaction module: {0}"),
                                             "transaction_manager");
      context.logWarning(errorMsg);
      maxJobIdRecovered = true;
      return;
    }
    jobsToBeRecoveredMaxJobId = txMod
        .getMaxJobIdToBeRecovered(hostName);
    // Replaces the list object rather than filling the existing one.
    jobsToBeRecovered = txMod.getJobIdsToBeRecovered(hostName);
    maxJobIdRecovered = true;
  }

  public Vector<String> getInitedOnStartupWorkflows()
  {
    return initedOnStartupWorkflows;
  }

  public void decrementJobsRecoveredStarted()
  {
    synchronized (step1WaitObject)
    {
      // Called once per recovered job; e.g. a batch of 3 needs three calls, and the third,
      // bringing jobRecovered to 0, wakes recoverAllJobs.
      jobRecovered--;
      if (jobRecovered == 0)
      {
        step1WaitObject.notify();
      }
    }
  }

  public static boolean isPerformingInternalSuspend()
  {
    return performingInternalSuspend;
  }

  public void setPerformingInternalSuspend(boolean performingInternalSuspend)
  {
    KeepAliveModule.performingInternalSuspend = performingInternalSuspend;
  }

  public boolean isAllModulesStarted()
  {
    synchronized (modulesStartedLockObject)
    {
      return allModulesStarted;
    }
  }

  public void setAllModulesStarted(boolean allModulesStarted)
  {
    synchronized (modulesStartedLockObject)
    {
      context.logInfo(MessageFormat
          .format(MsgHandler
              .getString(
                      "2840",
                      "KeepaliveModule received notification from WFManager that modules have been started in cluster node {0} ..."),
                      hostName));
      this.allModulesStarted = allModulesStarted;
    }
    // The notify lets a sleeping keepalive cycle end early, so the node can resume without waiting
    // a full keepAliveTime.
    synchronized (waitObject)
    {
      waitObject.notify(); // wake up the thread waiting for module startup
    }
  }

  public boolean isBeingTakenOver()
  {
    synchronized (beingTakenOverLockObject)
    {
      return beingTakenOver;
    }
  }

  public void setBeingTakenOver(boolean beingTakenOver)
  {
    synchronized (beingTakenOverLockObject)
    {
      this.beingTakenOver = beingTakenOver;
    }
  }

  public void setConfigure_virtual_ip(String value)
      throws WFConfigException
  {
    // Only "true" or "false" in any case; null and blank are rejected. reconfigure reports later
    // changes as needing a restart.
    if (value != null && value.trim().length() != 0)
    {
      if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
      {
        configureVirtualIP = Boolean.parseBoolean(value);
      }
      else
      {
        throw new WFConfigException(MessageFormat
                                        .format(MsgHandler
                                                    .getString("1156",
                                                               "''{0}'' is not a valid value for parameter {1}"),
                                                value,
                                                "configure_virtual_ip"));
      }
    }
    else
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "configure_virtual_ip"));
  }

  public void setAuto_virtual_ip_takeover(String value)
      throws WFConfigException
  {
    // Writes a static field, so the value applies to every instance.
    if (value != null && value.trim().length() != 0)
    {
      if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
      {
        autoVirtualIPTakeover = Boolean.parseBoolean(value);
      }
      else
      {
        throw new WFConfigException(MessageFormat
                                        .format(MsgHandler
                                                    .getString("1156",
                                                               "''{0}'' is not a valid value for parameter {1}"),
                                                value,
                                                "auto_virtual_ip_takeover"));
      }
    }
    else
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "auto_virtual_ip_takeover"));
  }

  public void setVirtual_ip_ping_timeout(String value)
      throws WFConfigException
  {
    // Negative or non-numeric values are rejected; "0" becomes 10 s in init.
    if (value != null && value.trim().startsWith("-"))
    {
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "virtual_ip_ping_timeout"));
    }
    try
    {
      virtualIPPingTimeout = Long.parseLong(value);
    }
    catch (Exception e)
    {
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "virtual_ip_ping_timeout"));
    }
  }

	public void setStart_watch_dog_process(String startWatchDog) throws WFConfigException {

		// Null and blank are rejected first; only "true" or "false" in any case pass.
		if (startWatchDog == null || startWatchDog.trim().length() == 0) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), startWatchDog, "start_watch_dog_process"));
		} else {
			if ((startWatchDog.equalsIgnoreCase("true")) || (startWatchDog.equalsIgnoreCase("false"))) {
				this.startWatchDogProcess = (Boolean.parseBoolean(startWatchDog));
			} else {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), startWatchDog, "start_watch_dog_process"));
			}
		}
	}

	public void setWatch_dog_poll_interval(String watchDogPollInterval) throws WFConfigException {

		// Negative or non-numeric values are rejected; "0" becomes 30 s in init.
		if (watchDogPollInterval != null && watchDogPollInterval.trim().startsWith("-")) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), watchDogPollInterval, "watch_dog_poll_interval"));
		}

		try {
			this.watchDogPollinterval = Long.parseLong(watchDogPollInterval);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), watchDogPollInterval, "watch_dog_poll_interval"));
		}
	}

	public static boolean IsWin32() {
		// True for any os.name whose first three characters are "Win"; e.g. Linux gives "Lin" and
		// false.
		return System.getProperty("os.name").substring(0, 3).equals("Win");
	}

	/**
	 * This method checks whether every primary cluster node other than the current one has a virtual IP configured.
	 * @return true if all other primary cluster nodes have a virtual IP, else false
	 * @throws WFConnectivityException
	 * @throws SQLException
	 */
	private boolean checkIfAllNodesHaveVirtualIP() throws WFConnectivityException, SQLException {

		// Starts true, so a cluster with no other primary node counts as fully configured; the
		// first other primary without a virtual IP makes it false.
		boolean rValue = true;
		Connection con = null;
		try {

			con = getConnection(true);

			LinkedHashMap<String, ClusterNodeBean> primaryNodes = ClusterNodeBean.getPrimaryClusterNodes(con);

			for (String nodeName : primaryNodes.keySet()) {

				ClusterNodeBean node = primaryNodes.get(nodeName);

				if (node.getHostName().equals(hostName)) {
					continue;
				}
				String nodeVIP = node.getVirtualIP();

				if (nodeVIP == null) {
					rValue = false;
					break;
				}
			}
		} finally {
			if (con != null) {
				releaseConnection(con);
			}
		}

		return rValue;
	}

	/**
	 * This method sets the virtual IP in the current node if the value has been 
	 * configured for the cluster node. If the value has not been configured, or 
	 * it cannot be set due to failure in connecting to the DB or in ICMP message 
	 * exchange with this IP, it will not attempt to set the IP.
	 * 
	 * @throws WFConnectivityException
	 * @throws WFDBException 
	 * @throws SQLException 
	 *
	 */
	private void configureVirtualIP() throws WFConnectivityException, SQLException, WFDBException {

		context.logDebug2(MsgHandler.getString("2970", "KeepaliveModule configureVirtualIP() entry"));

		Connection con = null;

		con = getConnection(true);

		// This node's own row supplies the virtual IP; without one the node logs a warning and
		// sets nothing.
		ClusterNodeBean node = ClusterNodeBean.getSpecificClusterNode(con, hostName, false);

		String vip = node.getVirtualIP();

		if (vip == null) {
			releaseConnection(con);
			context.logWarning(MessageFormat.format(MsgHandler.getString("2971",
					"KeepaliveModule in cluster node {0} has been configured to set virtual IP at startup, "
					+ "but the virtual IP was not specified during node configuration. Hence it will not attempt to set a virtual IP at startup"),
					hostName));
			return;
		}

		try {
			InetAddress ipAddr = InetAddress.getByName(vip);
			// Recorded as soon as the address resolves, before it is known whether it can be set
			// here.
			setVirtualIPVariable(vip);

			// A reply within the ping timeout means another node already holds the address; no
			// reply means it is free and is set on this node.
			if (!ipAddr.isReachable((int) virtualIPPingTimeout)) {

				context.logInfo(MessageFormat.format(MsgHandler.getString("2972", "KeepaliveModule in cluster node {0} will attempt to set a virtual IP at startup. "
						+ "The configured virtual IP {1} is not set in another Cluster Node"), hostName, node.getVirtualIP()));

				configureVirtualIPInCurrentNode(node);
			} else {
				// The virtual IP of the current node has already been set in some node
				if (autoVirtualIPTakeover) { 
					// Node is configured for automatic takeover of the virtual ip set in another node
					context.logInfo(MsgHandler.getString("3708", "Virtual IP should be taken over automatically"));

					// Taking it over needs this node's entry in the virtual IP table, which names
					// the current holder; without an entry nothing is done.
					VirtualIPListBean vipListBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, hostName, false);

					if (vipListBean != null) {
						configureVirtualIPInCurrentNodeAfterTakeover(node, vipListBean);
					}

				} else {
					context.logError(MessageFormat.format(MsgHandler.getString("2973", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP at startup. "
							+ "The configured virtual IP {1} is set in another Cluster Node and the current Cluster Node is not configured for a automatic take over its virtual ip"),
							hostName, node.getVirtualIP()));
				}
			}
		} catch (java.net.UnknownHostException uhe) {
			context.logError(MessageFormat.format(
					MsgHandler.getString("2974",
							"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP at startup, "
							+ "since an UnknownHostException occured when trying to ping the configured virtual IP {1}. Error :{2}"),
							hostName, node.getVirtualIP(), uhe));
		}

		catch (java.io.IOException ioe) {
			context.logError(MessageFormat.format(
					MsgHandler.getString("2975",
							"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP at startup, "
							+ "since an IOException occured when trying to ping the configured virtual IP {1}. Error :{2}"), hostName,
							node.getVirtualIP(), ioe));
		} finally {
			// Release connection before returning
			if (con != null)
				releaseConnection(con);
		}
		context.logDebug2(MsgHandler.getString("2976", "KeepaliveModule configureVirtualIP() exit"));
	}

	/**
	 * This method sets a virtual IP in the current cluster node.
	 * 
	 *@param cNode - cluster node bean
	 */
	private void configureVirtualIPInCurrentNode(ClusterNodeBean cNode) {

		context.logInfo(MsgHandler.getString("3709", "KeepaliveModule now configure virtual IP address in current node"));

		String interfaceName;
		String ipAddress = cNode.getVirtualIP();
		String netMask = cNode.getSubnetMask();

		interfaceName = cNode.getInterfaceName();

		try {
			// The setup script's last output line is kept; on SunOS that is the interface name
			// recorded in the table, elsewhere the configured interface name is recorded.
			String configErrorInterfaceName = invokeVirtualIPScript("setup_virtual_ip", ipAddress, interfaceName,
					netMask);

			try {
				/*
				 *  Add an entry in the VIRTUALIPLIST table
				 *  Mapping in columns node_originally_configured/node_currently_configured, interface_name
				 */
				if (System.getProperty("os.name").equals("SunOS")) {

					joinVirtualIPSetup(hostName, hostName, configErrorInterfaceName, null);
				}

				else {
					joinVirtualIPSetup(hostName, hostName, interfaceName, null);
				}
			} catch (Exception e) {

				String errorMsg = null;

				if (e instanceof WFConnectivityException) {
					errorMsg = MessageFormat.format(
							MsgHandler.getString("2978",
									"KeepaliveModule in cluster node {0} encountered a DB Connectivity issue when making an entry in "
									+ "Virtual IP Setup table. It will roll back the configured virtual IP {1} setup in the cluster node."),
									hostName, cNode.getVirtualIP());
				} else if (e instanceof WFDBException) {
					errorMsg = MessageFormat.format(
							MsgHandler.getString("2979",
									"KeepaliveModule in cluster node {0} encountered a DB error when making an entry in "
									+ "Virtual IP Setup table. It will roll back the configured virtual IP {1} setup in the cluster node."),
									hostName, cNode.getVirtualIP());
				}
				context.logError(errorMsg);

				// If recording fails the address is disabled again, so the table and the host
				// agree.
				invokeVirtualIPScript("disable_virtual_ip", ipAddress, interfaceName, "");
			}
		}

		catch (WFException wfa)  {
			context.logError(MessageFormat.format(
					MsgHandler.getString("3710",
							"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
							+ "since an WFException occured when trying invoke the script setup_virtual_ip. Error :{2}"), hostName,
							cNode.getVirtualIP(), wfa));
		}
		catch (java.io.IOException ioe) {
			context.logError(MessageFormat.format(MsgHandler.getString("2980", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
					+ "since an IOException occured when trying invoke the script setup_virtual_ip. Error :{2}"), hostName,
					cNode.getVirtualIP(), ioe));
		}

		context.logDebug2(MsgHandler.getString("2981", "KeepaliveModule configureVirtualIPInCurrentNode() exit"));
	}

	/**
	 * This method adds an entry in the VIRTUALIPLIST table. A new connection will be
	 * obtained if the passed connection is null.
	 * 
	 *@param originallyConfiguredCNode
	 *@param currentlyConfiguredCNode
	 *@param interfaceSet
	 *@param con
	 *@throws WFConnectivityException
	 * @throws WFDBException 
	 */
	private void joinVirtualIPSetup(String originallyConfiguredCNode, String currentlyConfiguredCNode, String interfaceSet, Connection con)
	throws WFConnectivityException, WFDBException {

		context.logDebug(MsgHandler.getString("2982", "KeepaliveModule joinVirtualIPSetup() entry"));

		// A passed connection belongs to the caller, who commits and releases it; otherwise a
		// connection is taken, committed and released here.
		boolean isGlobalConnection = false;

		if (con != null) {
			isGlobalConnection = true;
		}

		try {
			// Obtain connection if the passed connection is null
			if (!isGlobalConnection) {
				con = getConnection(false);
			}

			VirtualIPListBean vipList = new VirtualIPListBean();
			vipList.setNodeOriginallyConfigured(originallyConfiguredCNode);
			vipList.setNodeCurrentlyConfigured(currentlyConfiguredCNode); 
			vipList.setInterfaceName(interfaceSet);

			vipList.joinVirtualIPSetup(con);

			if ((con != null) && (!isGlobalConnection)) {
				con.commit();
			}

		} catch (java.sql.SQLException sqle) {
			String exMsg = MessageFormat.format(MsgHandler.getString("2983", "Unable to make entry in Virtual IP Setup table for Cluster Node ''{0}'' - :{1}"),
					hostName, sqle.getMessage());
			context.logError(exMsg);
			// Lost connections are reported directly; other errors roll back an own connection
			// first.
			if (DBUtils.isDBConnectionFailure(sqle)) {
				throw new WFConnectivityException(exMsg);
			} else {
				if ((con != null) && (!isGlobalConnection)) {
					try {
						con.rollback();
					} catch (SQLException e) {
						exMsg = MessageFormat.format(MsgHandler.getString("2984", "Unable to roll back entry in Virtual IP Setup Table for Cluster Node ''{0}'' - :{1}"),
								hostName, e.getMessage());
						context.logError(exMsg);
						if (DBUtils.isDBConnectionFailure(e)) {
							throw new WFConnectivityException(exMsg);
						} else {
							throw new WFDBException(exMsg, e);
						}
					}
				}
				throw new WFDBException(exMsg, sqle);
			}
		} finally {
			// Release Connection if the connection was obtained within a protected environment of method local try/catch
			if ((con != null) && (!isGlobalConnection)) {
				releaseConnection(con);
			}
		}
		context.logDebug2(MsgHandler.getString("2985", "KeepaliveModule joinVirtualIPSetup() exit"));
	}

	/**
	 * This method sets a virtual IP in the current cluster node after it was taken 
	 * over from another cluster node.
	 * 
	 * @param  ClusterNodeBean
	 * @param  VirtualIPListBean
	 */
	private void configureVirtualIPInCurrentNodeAfterTakeover(ClusterNodeBean node, VirtualIPListBean vipListBean) {

		context.logInfo(MsgHandler.getString("3711", "KeepaliveModule now configure takeover virtual IP address in current node"));
		// The table entry gives the node holding the address now, the node originally configured
		// with it and the interface in use.
		String nodeCurrentlyConfigured = vipListBean.getNodeCurrentlyConfigured();
		String nodeOriginallyConfigured = vipListBean.getNodeOriginallyConfigured();
		String existingInterface = vipListBean.getInterfaceName();

		String ipAddress = node.getVirtualIP();
		String NewInterface = null;
		String netMask = node.getSubnetMask();

		NewInterface = node.getInterfaceName();

		/* 
		 * Send message to CN currently configured with this IP to disable VIP and
		 * update entry in VIPLIST table
		 */

		HashMap<String, Object> varBindings = new java.util.HashMap<String, Object>();

		// The holder is asked to run disableVirtualIP with these five string arguments; its
		// receiveEvent looks the method up by name and parameter types.
		varBindings.put("ACTION_NAME", "METHOD_INVOKE");
		varBindings.put("METHOD_NAME", "disableVirtualIP");

		// Set arguments and argument types for the method
		Class[] argTypes = { String.class, String.class, String.class, String.class, String.class };
		Object[] args = { nodeCurrentlyConfigured, nodeOriginallyConfigured, ipAddress, existingInterface, NewInterface } ;
		varBindings.put("ARGS_TYPE", argTypes);
		varBindings.put("ARGUMENTS", args);

		EventDescriptor eventDescriptor = new EventDescriptor();
		eventDescriptor.varBindings = varBindings;
		InternalWFManager remotePeerObject = context.getRemoteInterface();

		try {
			eventDescriptor = remotePeerObject.informSpecificModule(nodeCurrentlyConfigured, context.getModuleName(), eventDescriptor);

			// Status 0 means the holder released the address, so it is set up here; status 1
			// carries the holder's exception.
			if (eventDescriptor.errorStatus == 0) {

				try {
					String configErrorInterfaceName = invokeVirtualIPScript("setup_virtual_ip", ipAddress, NewInterface, netMask);

					// Only on SunOS is a table entry made here, using the interface name returned
					// by the script.
					if (System.getProperty("os.name").equals("SunOS")) {

						try {
							/*
							 *  Add an entry in the VIRTUALIPLIST table
							 *  Mapping in columns node_originally_configured/node_currently_configured, interface_name
							 */
							joinVirtualIPSetup(hostName, hostName, configErrorInterfaceName, null);
						}

						catch (WFConnectivityException wfce) {
							context.logError(MessageFormat.format(
									MsgHandler.getString("2987",
											"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
											+ "since a DB Connectivity error occured when making an entry in VIRTUALIPLIST table. Error: {2}"),
											hostName, ipAddress, wfce));
						}
						catch (WFDBException wfde) {
							context.logError(MessageFormat.format(
									MsgHandler.getString("2988",
											"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
											+ "since a DB error occured when making an entry in VIRTUALIPLIST table. Error: {2}"),
											hostName, ipAddress, wfde));
						}
					}
				} catch (java.io.IOException ioe) {
					context.logError(MessageFormat.format(
							MsgHandler.getString(
									"2989",
									"KeepaliveModule in cluster node {0} was unable to set the virtual IP {1} at startup, since an IOException occured when "
									+ "trying invoke the script setup_virtual_ip after successfully notifying the cluster node {2} to disable the virtual IP set in interface {3} . Error :{4}"),
									hostName, ipAddress, nodeCurrentlyConfigured, existingInterface, ioe));
				}
			} else if (eventDescriptor.errorStatus == 1) {
				context.logError(MessageFormat.format(
						MsgHandler.getString("2990",
								"KeepaliveModule in cluster node {0} will not attempt to set the virtual IP {1} at startup, since an Exception occured "
								+ "when it tried to notify the cluster node {2} to disable the virtual IP set in interface {3} . Error :{4}"),
								hostName, ipAddress, nodeCurrentlyConfigured, existingInterface, eventDescriptor.exception));
			}
		}

		catch (Exception e) {
			String msg = null;
			if (e instanceof java.rmi.RemoteException) {
				msg = MessageFormat.format(MsgHandler.getString("2991", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
						+ "since a specific module communication to {2} module on host {3} failed due to RemoteException. Error: {4}"),
						hostName, ipAddress, context.getModuleName(), nodeCurrentlyConfigured, e);
			} else if (e instanceof com.hp.ov.activator.mwfm.component.WFConnectivityException) {
				msg = MessageFormat.format(MsgHandler.getString("2992", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
						+ "since a specific module communication to {2} module on host {3} failed due to WFConnectivityException. Error: {4}"),
						hostName, ipAddress, context.getModuleName(), nodeCurrentlyConfigured, e);
			} else if (e instanceof com.hp.ov.activator.mwfm.component.WFNotAuthorizedException) {
				msg = MessageFormat.format(MsgHandler.getString("2993", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
						+ "since a specific module communication to {2} module on host {3} failed due to WFNotAuthorizedException. Error: {4}"),
						hostName, ipAddress, context.getModuleName(), nodeCurrentlyConfigured, e);
			}
			context.logError(msg);
		}
		context.logDebug2(MsgHandler.getString("2994","KeepaliveModule configureVirtualIPInCurrentNodeAfterTakeover() exit"));
	}

	/**
	 * This method is the event receiving part of KeepAliveModule. A peer KeepAliveModule sends its
	 * request through informSpecificModule(), and the requested method is invoked here by reflection.
	 * 
	 * @param eventDescriptor
	 * @return eventDescriptor
	 */
	@Override
	public EventDescriptor receiveEvent(EventDescriptor eventDescriptor) {

		context.logInfo(MsgHandler.getString("3712", "KeepaliveModule received event"));

		// Results go back in the returned descriptor: errorStatus 0 with the method's return
		// value, or 1 with an exception.
		EventDescriptor returnDescriptor = new EventDescriptor();

		if (eventDescriptor == null) {
			returnDescriptor.errorStatus = 1;
			returnDescriptor.exception = new Exception(MsgHandler.getString("2996", "EventDescriptor Object is null"));
			return returnDescriptor;
		}

		HashMap<String, Object> variableBindings = eventDescriptor.varBindings;

		if (variableBindings == null) {
			returnDescriptor.errorStatus = 1;
			returnDescriptor.exception = new Exception(MsgHandler.getString("2997", "Variable Binding is null"));
		} else {
			String method_action = (String) variableBindings.get("ACTION_NAME");
			// Only METHOD_INVOKE is handled; any other action returns the descriptor without
			// setting its status.
			if (method_action.equalsIgnoreCase("METHOD_INVOKE")) {
				String methodName = (String) variableBindings.get("METHOD_NAME");
				context.logInfo(MessageFormat.format(MsgHandler.getString("3713", "KeepaliveModule received event. Method: {0}"), methodName));
				Class[] methodArgsType = (Class[]) variableBindings.get("ARGS_TYPE");
				Object[] arguments = (Object[]) variableBindings.get("ARGUMENTS");

				if (methodName != null) {
					Method method = null;
					try {
						// getMethod finds only public methods of this class and its supertypes
						// with exactly these parameter types, so private helpers cannot be reached
						// this way.
						method = this.getClass().getMethod(methodName, methodArgsType);

						context.logDebug("Method Name =" + method.getName());
						returnDescriptor.response = method.invoke(this, arguments);
						returnDescriptor.errorStatus = 0;
						context.logInfo("Method is invoked successfully");
					} catch (IllegalArgumentException iae) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = (Exception) iae.getCause();
						context.logError("Illegal Argument Exception=" + iae.getMessage());

					} catch (IllegalAccessException iace) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = (Exception) iace.getCause();
						context.logError("Illegal Access Exception=" + iace.getMessage());
					} catch (java.lang.reflect.InvocationTargetException ite) {
						returnDescriptor.errorStatus = 1;
						// The exception thrown by the invoked method is taken out of the
						// InvocationTargetException and sent back.
						returnDescriptor.exception = (Exception) ite.getCause();
						context.logError("Invoc Target Exception=" + ite.getMessage());
					} catch (NoSuchMethodException nsme) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = (Exception) nsme.getCause();
						context.logError("NoSuchMethodException Exception=" + nsme.getMessage());
					} catch (Exception e) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = e;
						context.logError("Exception=" + e.getMessage());
					}
				} else {
					returnDescriptor.errorStatus = 1;
					returnDescriptor.exception = new Exception("receiveEvent failed since method name or argument types " + "or arguments are null");
				}
			}
		}

		context.logDebug(MsgHandler.getString("2998", "KeepaliveModule receiveEvent() exit"));

		return returnDescriptor;
	}


	/**
	 * This method disables a virtual IP set in the current cluster node so that 
	 * another cluster node can take it over, and records in the Virtual IP Setup 
	 * table the node and interface where it will now be set. Calls to this 
	 * method are done inside a specific module communication infrastructure.
	 * 
	 * @param curCli       cluster node that will now hold the virtual IP
	 * @param originCli    cluster node originally configured with the virtual IP
	 * @param ipAddress    virtual IP address
	 * @param oldIntfName  interface the virtual IP is currently set in
	 * @param nIntfName    interface the virtual IP will be set in
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 */
	public void disableVirtualIP(String curCli, String originCli, String ipAddress, String oldIntfName, String nIntfName)
	throws WFDBException, WFConnectivityException {

		context.logDebug2(MsgHandler.getString("2999", "KeepaliveModule disableVirtualIP() entry"));
		String intfName = null;
		try {
			String OSName = System.getProperty("os.name");
			// On SunOS the logical suffix after the colon is cut off, e.g. hme0:2 becomes hme0,
			// before the disable script runs.
			if (OSName.equals("SunOS")) {
				if(oldIntfName.indexOf(":")>0)
					intfName = oldIntfName.substring(0, oldIntfName.indexOf(":"));
				else
					intfName = oldIntfName;

				invokeVirtualIPScript("disable_virtual_ip", ipAddress, intfName, "");
			} 
			else 
				invokeVirtualIPScript("disable_virtual_ip", ipAddress, oldIntfName, "");

			Connection con = null;
			try {
				con = getConnection(false);

				// The table row to update belongs to the node configured with this address in the
				// cache; curCli's own row is used when that node is curCli.
				String nodeConfiguredInVIPList = determineNodeConfigured(ipAddress);
				VirtualIPListBean aVipBean = null;

				if (nodeConfiguredInVIPList.equals(curCli)) {
					if (OSName.equals("SunOS")) {
						aVipBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, curCli, true);
					}

					else {
						aVipBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, curCli, true);
					}
				}

				else {
					if (OSName.equals("SunOS")) {
						aVipBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, nodeConfiguredInVIPList, true);
					}

					else {
						aVipBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, nodeConfiguredInVIPList, true);
					}
				}

				// The row now names curCli as holder and the new interface.
				aVipBean.setNodeCurrentlyConfigured(curCli);
				aVipBean.setInterfaceName(nIntfName);
				aVipBean.updateNodeCurrentlyConfiguredAndInterface(con);
				con.commit();
			}

			catch (SQLException sqle) {
				String exMsg = MessageFormat.format(
						MsgHandler.getString("3000",
								"Unable to update entry in Virtual IP Setup table for Cluster Node ''{0}'' that its configured virtual ip will be currently set "
								+ "in the same node in interface {1} due to SQLException. The Virtual IP {2} that was disabled in interface {3} will be reset. Error: {4}"),
								curCli,
								nIntfName,
								ipAddress,
								oldIntfName, sqle.getMessage());
				context.logError(exMsg);

				// Setup virtual ip again so that virtual IP remained set as originally configured
				if(System.getProperty("os.name").equals("SunOS")) {
					invokeVirtualIPScript("setup_virtual_ip", ipAddress, intfName, determineSubnetMask(ipAddress));
				}  else {
					invokeVirtualIPScript("setup_virtual_ip", ipAddress, oldIntfName,determineSubnetMask(ipAddress));
				}

				if (DBUtils.isDBConnectionFailure(sqle)) {
					throw new WFConnectivityException(exMsg);
				} else {
					try {
						con.rollback();
					} catch (SQLException sqe) {
						exMsg = MessageFormat.format(
								MsgHandler.getString(
										"3001",
										"Unable to roll back updation of Virtual IP Setup Table for Cluster Node ''{0}'' that its configured virtual ip "
										+ "will be currently set in the same node in interface {1} due to SQLException. Error: {2}"),
										curCli, nIntfName, sqe.getMessage());
						context.logError(exMsg);
						if (DBUtils.isDBConnectionFailure(sqe)) {
							throw new WFConnectivityException(exMsg);
						} else {
							throw new WFDBException(exMsg, sqe);
						}
					}
					throw new WFDBException(exMsg, sqle);
				}
			} finally {
				if (con != null) {
					releaseConnection(con);
				}
			}
		} 
		catch (java.io.IOException ioe) {
			context.logError(MessageFormat.format(MsgHandler.getString("3503", "KeepaliveModule in cluster node {0} will not attempt to remove virtual IP {1} "
					+ "during movement of virtual IP, since an IOException occured when trying invoke the script disable_virtual_ip. Error :{2}"), hostName, ipAddress, ioe));
		}
		catch (WFException wfa) {
			context.logError(MessageFormat.format(MsgHandler.getString("3714", "KeepaliveModule in cluster node {0} will not attempt to remove virtual IP {1} "
					+ "during movement of virtual IP, since an WFException occured when trying invoke the script disable_virtual_ip. Error :{2}"), hostName, ipAddress, wfa));
		}
		context.logDebug2(MsgHandler.getString("3003", "KeepaliveModule disableVirtualIP() exit"));
	}

	/**
	 * This method determines the subnet mask of the specified virtual IP, by looking up the value of the cluster node 
	 * configured with that virtual IP.
	 * 
	 * @param virtualIP       the virtual IP address for which the subnet mask has to be determined
	 * @return subnetMask    the subnetMask of the virtual IP address, null if subnetMask could not be determined
	 */
	private String determineSubnetMask(String virtualIP) {
		// Searches the cached allNodes, not the table; null if no node is configured with the
		// address.
		synchronized (allNodesLockObject) {
			String mask = null;
			ClusterNodeBean cNodeBean = null;

			/* 
			 * Traverse the cluster nodes looking for the one configured
			 * with this virtual IP
			 */

			for (String nodeName : allNodes.keySet()) {

				cNodeBean = allNodes.get(nodeName);
				String vip = cNodeBean.getVirtualIP();
				if (vip != null) { 
					if (vip.equals(virtualIP)) {
						mask = cNodeBean.getSubnetMask();
						break;
					}
				}
			}
			return mask;
		}
	}
	
	// Returns the host name of the cluster node whose configured virtual IP is the given address
    private String determineNodeConfigured(String virtualIPAddress)
	{
		// Searches the cached allNodes under the lock; null if no node is configured with the
		// address.
		String nodeConfiguredVIP = null;
		String nodeConfiguredName = null;
		synchronized(allNodesLockObject)
		{
			Set<String> keySet = allNodes.keySet();
			for (String nodeName : keySet)
			{
				ClusterNodeBean nodeBean = allNodes.get(nodeName);
				nodeConfiguredVIP = nodeBean.getVirtualIP();
				if(nodeConfiguredVIP != null && nodeConfiguredVIP.equals(virtualIPAddress))
				{
					nodeConfiguredName = nodeBean.getHostName();
					break;
				}
			}
		}
		return nodeConfiguredName;
	}
	
	// This method loops over all nodes and removes all the virtual IP's that were set on this node
	private void removeAllConfiguredVirtualIPs()
	{
		context.logDebug2(MsgHandler.getString("3004", "KeepaliveModule removeAllConfiguredVirtualIPs() entry"));
		Connection _connection_ = null;
		try
		{
			_connection_ = getConnection(true);
			LinkedHashMap<String, VirtualIPListBean> allVirtualIPSetup = VirtualIPListBean.getAllVirtualIPSetup(_connection_);
			if(allVirtualIPSetup != null)
			{
				Iterator<String> virtualIPNodes = allVirtualIPSetup.keySet().iterator();

				String virtualIPsetup = null;
				String nodeCurrentlyConfiguredAtVIP = null;
				VirtualIPListBean virtualIPListBeanTobeDeleted = null;
	    	    String interfaceName = null;
	    	    String osName = null;
	    	    String nodeDefinedInterfaceName = null;

				osName = System.getProperty("os.name");
				// incase of solaris, get the interface from the ClusterNodeBean since it is no longer stored in the VirtualIPSetup
				ClusterNodeBean self = ClusterNodeBean.getSpecificClusterNode(_connection_, hostName, false);
				// loop over every virtual IP assigned
				while(virtualIPNodes.hasNext())
				{
					virtualIPsetup = virtualIPNodes.next();
					virtualIPListBeanTobeDeleted = allVirtualIPSetup.get(virtualIPsetup);
					nodeCurrentlyConfiguredAtVIP = virtualIPListBeanTobeDeleted.getNodeCurrentlyConfigured();
					// Only addresses currently held by this host are disabled.
					if(nodeCurrentlyConfiguredAtVIP != null && nodeCurrentlyConfiguredAtVIP.equals(hostName))
					{
						interfaceName = virtualIPListBeanTobeDeleted.getInterfaceName();
						// This value is the originally configured node's virtual IP, which is the
						// address passed to the disable script.
						nodeDefinedInterfaceName = ClusterNodeBean.getSpecificClusterNode(_connection_, virtualIPListBeanTobeDeleted.getNodeOriginallyConfigured(), false).getVirtualIP();
						if(osName.equals("SunOS"))
						{
							interfaceName = self.getInterfaceName();
						}
						try
						{
							invokeVirtualIPScript("disable_virtual_ip", nodeDefinedInterfaceName, interfaceName, "");
							// After the script succeeds the entry is cleared to an empty holder
							// and interface.
							virtualIPListBeanTobeDeleted.setNodeCurrentlyConfigured("");
							virtualIPListBeanTobeDeleted.setInterfaceName("");
							virtualIPListBeanTobeDeleted.updateNodeCurrentlyConfiguredAndInterface(_connection_);
						}
						catch(IOException ioEx)
						{
							String msg = MessageFormat.format(MsgHandler.getString("3002", "KeepaliveModule in cluster node {0} will not attempt to remove virtual IP {1} during shutdown, since an IOException occured when trying invoke the script disable_virtual_ip. Error :{2}"), hostName, nodeDefinedInterfaceName, ioEx);
							context.logError(msg);
						}
						catch(WFException wfEx)
						{
							String msg = MessageFormat.format(MsgHandler.getString("3715", 
									"KeepaliveModule in cluster node {0} will not attempt to remove virtual IP {1} during shutdown, since an WFException occured when trying invoke the script disable_virtual_ip. Error :{2}"), 
									hostName, nodeDefinedInterfaceName, wfEx);
							context.logError(msg);
						}
					}
				}
			}
		}
		catch(WFConnectivityException ex)
		{
			String msg = MessageFormat.format(MsgHandler.getString("3005", "Unable to remove virtual IP's set in Cluster Node ''{0}'' :{1}"), hostName, ex.getMessage());
			context.logError(msg);
		}
		catch(SQLException sqlEx)
		{
			String msg = MessageFormat.format(MsgHandler.getString("3005", "Unable to remove virtual IP's set in Cluster Node ''{0}'' :{1}"), hostName, sqlEx.getMessage());
			context.logError(msg);
		}
		finally
		{
			if(_connection_ != null)
			{
				releaseConnection(_connection_);
			}
		}
		context.logDebug2(MsgHandler.getString("3006", "KeepaliveModule removeAllConfiguredVirtualIPs() exit"));
	}

	// Runs the platform specific script that sets up or disables a virtual IP and returns the last line of its output
	private String invokeVirtualIPScript(String scriptName, String ip, String interfaceName, String mask) throws IOException, WFException
	{
		String statusMsg = null;
		if(scriptName.equals("setup_virtual_ip"))
		{
			statusMsg = MessageFormat.format(MsgHandler.getString("3519", "KeepaliveModule invoking script {0} to set virtual ip {1} at interface {2}."), "setup_virtual_ip", ip, interfaceName);
		}
		else if(scriptName.equals("disable_virtual_ip"))
		{
			statusMsg = MessageFormat.format(MsgHandler.getString("3520", "KeepaliveModule invoking script {0} to disable virtual ip {1} at interface {2}."), "disable_virtual_ip", ip, interfaceName);
	    	// Get subnet mask of this VIP
			Connection _connection_ = null;
			try
			{
				// For disabling, the mask argument is replaced by the subnet mask of the node
				// whose virtual IP this is; lookup failures become IOException.
				_connection_ = getConnection(true);
				ClusterNodeBean nodeBean = ClusterNodeBean.getClusterNodeByVirtualIP(_connection_, ip);
				mask = nodeBean.getSubnetMask();
			}
			catch(WFConnectivityException wfcEx)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3716", "Failed to get DB connection for looking up virtual IP: {0}"), ip);
				context.logError(msg);
				throw new IOException(msg,wfcEx);
			}
			catch(SQLException sqlEx)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3717", "Could not look up cluster node bean by virtual IP: {0}"), ip);
				context.logError(msg);
				throw new IOException(msg, sqlEx);
			}
			finally
			{
				if(_connection_ != null)
					releaseConnection(_connection_);
			}
		}
		context.logInfo(statusMsg);
	    String osName = System.getProperty("os.name");
	    // The command is MWFM_BIN, the script name joined with os.name, then ip, interface and
	    // mask separated by spaces, e.g. setup_virtual_ip_Linux followed by the three values.
	    String command = System.getProperty("MWFM_BIN") + File.separator + scriptName + "_" + osName + " " + ip + " "+ interfaceName + " " + mask;
	    context.logDebug(MessageFormat.format(MsgHandler.getString("3718", "Executing virtual IP script: {0}"), command));
		Process p = Runtime.getRuntime().exec(command);
		BufferedReader rd = null;
		String readLine =  null;
		String result = null;
		rd= new BufferedReader (new InputStreamReader(p.getInputStream()));
		// Standard output is read to the end before standard error; the last output line is what
		// the method returns, or null if there was none.
		while ((readLine = rd.readLine())!= null)
		{
			result = readLine;
			context.logInfo(MessageFormat.format(MsgHandler.getString("3521", "Input response received from virtual IP script: {0}"), readLine));
		}
		rd.close();
		rd= new BufferedReader (new InputStreamReader(p.getErrorStream()));
		while ((readLine = rd.readLine())!= null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("3522", "Error response received from virtual IP script: {0}"), readLine));
		}
		rd.close();
		int pStatus = -1;
		try
		{
			pStatus = p.waitFor();
		}
		catch(Exception iEx)
		{
		}
		// The exit value is read after waitFor; a non-zero exit becomes WFException.
		pStatus =  p.exitValue();
		if(pStatus != 0)
		{
			String errMsg = null;
			if (scriptName.equals("setup_virtual_ip")) {
				errMsg = MessageFormat.format(MsgHandler.getString("3719", "Could not setup virtual IP. Exit code: {0}"), new Integer(pStatus));
			}
			else {
				errMsg = MessageFormat.format(MsgHandler.getString("3720", "Could not disable virtual IP. Exit code: {0}"), new Integer(pStatus));
			}
			context.logError(errMsg);
			throw new WFException(errMsg);
		}
		context.logInfo(MsgHandler.getString("3721", "Exit status: 0"));
		return result;
	}
	
	// This method is used to takeover the configured virtual IP of the failed node
	// If you are able to ping the configured virtual IP of the failed node, then it implies that the other master cluster node has successfully taken over
	private void takeoverVirtualIPFailedNode(Connection _connection_, ClusterNodeBean failedNodeBean) throws WFConnectivityException, WFDBException, InterruptedException
	{
		context.logDebug2(MsgHandler.getString("3007", "KeepaliveModule takeoverVirtualIPFailedNode() entry"));
		boolean pingSuccess = false;
		InetAddress hostAddr = null;
		
		// Stop at once if the thread has been interrupted
		if (Thread.currentThread().isInterrupted())
			throw new InterruptedException();
		
		// The virtual IP of the failed node is only taken over if
		// .) the current node has been configured to do virtual IP takeover
		// .) the configured virtual IP of the failed node cannot be pinged, since otherwise a takeover has already taken place
		if(configureVirtualIP == true)
		{
			// Nothing happens unless virtual IP configuration is enabled, and a failed node
			// without a virtual IP is skipped with a warning.
			String vipAddress = failedNodeBean.getVirtualIP();
			if(vipAddress == null)
			{
				String failMsg = MessageFormat.format(MsgHandler.getString("3008", "KeepaliveModule in cluster node {0} will not attempt to takeover virtual IP of failed Cluster Node {1} during its takeover, since its configured virtual IP is null"), hostName, failedNodeBean.getHostName());
				context.logWarning(failMsg);
				return;
			}
			try
			{
				// Ping the virtual IP
				hostAddr = InetAddress.getByName(vipAddress);
				// A ping failure by exception ends the takeover of the address without error.
				pingSuccess = hostAddr.isReachable((int)virtualIPPingTimeout);
			}
			catch(Exception ex)
			{
				String exceptionMsg = null;
				if(ex instanceof UnknownHostException)
				{
					exceptionMsg = MessageFormat.format(MsgHandler.getString("3009", "KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an UnknownHostException occured when trying to ping the virtual IP. Error :{3}"), hostName, failedNodeBean.getVirtualIP(), failedNodeBean.getHostName(), ex);
				}
				else if(ex instanceof IOException)
				{
					exceptionMsg = MessageFormat.format(MsgHandler.getString("3010", "KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an IOException occured when trying to ping the virtual IP. Error :{3}"), hostName, failedNodeBean.getVirtualIP(), failedNodeBean.getHostName(), ex);
				}
				context.logError(exceptionMsg);
				return;
			}
			// Stop if the thread has been interrupted while pinging
			if (Thread.currentThread().isInterrupted())
				throw new InterruptedException();
			
			// If we are not able to ping, it means that the cluster node at that configured virtual IP is down, so need to setup the virtual IP in the current master cluster node
			// .) Determine the interface name so that which the VIP should be set.
			// .) Invoke the script to setup the virtual IP
			// .) It is possible that other nodes are also down and their configured virtual IP's have to be taken over
			if(pingSuccess == false)
			{
				// Unreachable: the address is set here, then every other node meeting the
				// conditions of checkForOtherFailedNodesToTakeoverVirtualIP whose address is also
				// unreachable.
				setVirtualIPForFailedNode(_connection_, failedNodeBean);	
				// Check whether other failed nodes also have virtual IP's to be taken over
				Vector<ClusterNodeBean> nodesToTakeover = null;
				try
				{
					nodesToTakeover = checkForOtherFailedNodesToTakeoverVirtualIP(_connection_, failedNodeBean.getHostName());
					setVirtualIPForOtherFailedNodes(nodesToTakeover, _connection_);
				}
				catch(SQLException sqlEx)
				{
					String msg = MessageFormat.format(MsgHandler.getString("3011", 
							"KeepaliveModule in cluster node {0} encountered an SQLException when trying to see if there are any other nodes whose virtual IP have to be taken over. Error :{1}"), hostName, sqlEx);				
					if(DBUtils.isDBConnectionFailure(sqlEx) == true)
					{
						throw new WFConnectivityException(msg);
					}
					else
					{
						throw new WFDBException(msg);
					}					
				}
			}
			else
			{
				String msg = MessageFormat.format(MsgHandler.getString("3012", 
						"KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2} during its takeover, since it is able to ping the virtual IP"), hostName, failedNodeBean.getVirtualIP(), failedNodeBean.getHostName());
				context.logWarning(msg);
			}
		}
		context.logDebug2(MsgHandler.getString("3013", "KeepaliveModule takeoverVirtualIPFailedNode() exit"));
	}
	
	// This method sets up the current node with the virtual IP's of the given failed cluster nodes
	private void setVirtualIPForOtherFailedNodes(Vector<ClusterNodeBean> nodesToTakeover, Connection _connection_) throws WFConnectivityException, WFDBException, InterruptedException
	{
		context.logDebug2(MsgHandler.getString("3014", "KeepaliveModule setVirtualIPForOtherFailedNodes() entry"));
		ClusterNodeBean clusterNodeBean = null;
		String vipAdddress = null;
		InetAddress hostAddr = null;
		boolean pingSuccess = false;
		
		// Each address is pinged again just before setup; reachable ones are left alone and ping
		// exceptions skip the node.
		for(int i = 0; i < nodesToTakeover.size(); i++)
		{
			clusterNodeBean = nodesToTakeover.elementAt(i);
			vipAdddress = clusterNodeBean.getVirtualIP();
			
			// Only a virtual IP that cannot be pinged is taken over
			try
			{
				hostAddr = InetAddress.getByName(vipAdddress);
				// Ping the virtual IP
				pingSuccess = hostAddr.isReachable((int)virtualIPPingTimeout);
			}
			catch(Exception ex)
			{
				String msg = null;
				if(ex instanceof UnknownHostException)
				{
					msg = MessageFormat.format(MsgHandler.getString("3015", "KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2}, since an UnknownHostException occured when trying to ping the virtual IP. Error :{3}"), hostName, clusterNodeBean.getVirtualIP(), clusterNodeBean.getHostName(), ex);
				}
				else if(ex instanceof IOException)
				{
					msg = MessageFormat.format(MsgHandler.getString("3016", "KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2}, since an IOException occured when trying to ping the virtual IP. Error :{3}"), hostName, clusterNodeBean.getVirtualIP(), clusterNodeBean.getHostName(), ex);
				}
				context.logError(msg);
				continue;
			}
			
			if(pingSuccess == false)
			{
				setVirtualIPForFailedNode(_connection_, clusterNodeBean);
			}
			else
			{
				String msg = MessageFormat.format(MsgHandler.getString("3017", 
						"KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2}, since it is able to ping the virtual IP"), hostName, clusterNodeBean.getVirtualIP(), clusterNodeBean.getHostName());
				context.logWarning(msg);
			}
		}			
		context.logDebug2(MsgHandler.getString("3018", "KeepaliveModule setVirtualIPForOtherFailedNodes() exit"));
	}
	
	// This method actually sets up the current node with the virtual IP of the failed cluster node that is passed as a parameter
	private void setVirtualIPForFailedNode(Connection _connection_, ClusterNodeBean clusterNodeBean) throws WFConnectivityException, WFDBException, InterruptedException
	{
		context.logDebug2(MsgHandler.getString("3019", "KeepaliveModule setVirtualIPForFailedNode() entry"));
		String interfaceName = null;
		VirtualIPListBean virtualIpBean = null;
		String vipAddress = clusterNodeBean.getVirtualIP();
		String subnetMask = clusterNodeBean.getSubnetMask();
		String systemInterface = null;
		// The interface choice, the setup script and the table update all run under this lock, so
		// concurrent failover threads pick distinct aliases.
		synchronized(determineInterfaceObject)
		{
			try
			{
				interfaceName = determineInterface(_connection_);
			}
			catch(SQLException sqlEx)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3020", 
						"KeepaliveModule in cluster node {0} was unable to take over configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an SQLException occured when trying to determine the new interface at which the IP can be set. Error :{3}"), hostName, vipAddress, clusterNodeBean.getHostName(), sqlEx);				
				if(DBUtils.isDBConnectionFailure(sqlEx) == true)
				{
					throw new WFConnectivityException(msg);
				}
				else
				{
					throw new WFDBException(msg);
				}
			}
			
			// Stop if the thread has been interrupted
			if (Thread.currentThread().isInterrupted())
				throw new InterruptedException();

			try
			{
				// Invoke the script for setting up the virtual ip
				systemInterface = invokeVirtualIPScript("setup_virtual_ip", vipAddress, interfaceName, subnetMask);
	
				// Stop if the thread has been interrupted while the script ran
				if (Thread.currentThread().isInterrupted())
					throw new InterruptedException();
				
				
				String osName = System.getProperty("os.name");
				
				// Update the virtual IP Setup table entry for the failed node with the newly setup interface and the current accessible master node entry in the table
				try
				{
					// An existing table entry for the failed node is moved to this host; without
					// one a new entry is joined on the caller's connection, then committed.
					virtualIpBean = VirtualIPListBean.getSpecificVirtualIPSetup(_connection_, clusterNodeBean.getHostName(), true);
					if(virtualIpBean != null)
					{
						virtualIpBean.setNodeCurrentlyConfigured(hostName);
						if(osName.equals("SunOS"))
						{
							virtualIpBean.setInterfaceName(systemInterface);
						}
						else
						{
							virtualIpBean.setInterfaceName(interfaceName);
						}
						virtualIpBean.updateNodeCurrentlyConfiguredAndInterface(_connection_);
					}
					else
					{
						if(osName.equals("SunOS"))
						{
							joinVirtualIPSetup(clusterNodeBean.getHostName() ,hostName, systemInterface, _connection_);
						}
						else
						{
							joinVirtualIPSetup(clusterNodeBean.getHostName(), hostName, interfaceName, _connection_);
						}
					}
					_connection_.commit();
				}
				catch(SQLException sqlEx)
				{
					String msg = MessageFormat.format(MsgHandler.getString("3021", 
							"KeepaliveModule in cluster node {0} was unable to take over configured virtual IP {1} of failed Cluster Node {2} during its takeover. A SQLException occured when trying to update entry in Virtual IP Setup table for failed Cluster Node that its configured virtual ip will be currently set in the current node in interface {3}. The Virtual IP that was set will be removed. Error: {4}"), hostName, vipAddress, clusterNodeBean.getHostName(), interfaceName, sqlEx.getMessage());
					context.logError(msg);
					// Remove virtual IP which has been setup
					invokeVirtualIPScript("disable_virtual_ip", vipAddress, interfaceName, "");
					if(DBUtils.isDBConnectionFailure(sqlEx) == true)
					{
						throw new WFConnectivityException(msg);
					}
					else
					{
						try
						{
							// Roll back before passing the error up
							_connection_.rollback();
						}
						catch(SQLException sqle)
						{
							msg = MessageFormat.format(MsgHandler.getString("3022", "Unable to roll back updation of Virtual IP Setup Table for Cluster Node {0} that its configured virtual ip will be currently set in the current node in interface {1} due to SQLException. Error: {2}"), clusterNodeBean.getHostName(), interfaceName, sqle.getMessage());
							context.logError(msg);
							if(DBUtils.isDBConnectionFailure(sqle))
								throw new WFConnectivityException(msg);
							else
								throw new WFDBException(msg, sqle);
						}
						// END OF ROLLBACK ERROR HANDLING
						
						throw new WFDBException(msg, sqlEx);
					}
				}
			}
			catch(WFException wfe)
			{
				// Script failures are logged and the failover continues without the address.
				String msg = MessageFormat.format(MsgHandler.getString("3722", 
						"KeepaliveModule in cluster node {0} was unable to take over configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an WFException occured when trying invoke the script setup_virtual_ip to set it at the interface {3}. Error :{4}"), hostName, vipAddress, clusterNodeBean.getHostName(), interfaceName, wfe);
				context.logError(msg);
			}
			catch(IOException ioEx)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3023", 
						"KeepaliveModule in cluster node {0} was unable to take over configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an IOException occured when trying invoke the script setup_virtual_ip to set it at the interface {3}. Error :{4}"), hostName, vipAddress, clusterNodeBean.getHostName(), interfaceName, ioEx);
				context.logError(msg);
			}
		}
		context.logDebug2(MsgHandler.getString("3024", "KeepaliveModule setVirtualIPForFailedNode() exit"));
	}

	// This method determines the interface at which the virtual IP has to be setup
	private String determineInterface(Connection _connection_) throws SQLException
	{
		context.logDebug2(MsgHandler.getString("3025", "KeepaliveModule determineInterface() entry"));
		// SunOS always uses the interface from this node's row. Elsewhere, if this node holds no
		// virtual IPs the row's interface is used, otherwise the next free alias after those in
		// use.
		String osName = System.getProperty("os.name");
		ClusterNodeBean clusterNodeBean = null;
		
		String nodeName = null;
		String interfaceName = null;
		VirtualIPListBean virtualIpBean = null;
		// incase of solaris, get the interface from the ClusterNodeBean since it is no longer stored in the VirtualIPSetup
		if(osName.equals("SunOS"))
		{
		    clusterNodeBean = ClusterNodeBean.getSpecificClusterNode(_connection_, hostName, false);
			interfaceName = clusterNodeBean.getInterfaceName();
		}
		else
		{
			Vector<String> nodeNames = new Vector<String>();
		    LinkedHashMap<String, VirtualIPListBean> allVirtualIPSetup = VirtualIPListBean.getAllVirtualIPSetup(_connection_);
			if(allVirtualIPSetup != null)
			{
				Iterator<String> virtualIPNodes = null;
				virtualIPNodes = allVirtualIPSetup.keySet().iterator();
				String virtualIPsetup = null;
				while(virtualIPNodes.hasNext())
				{
					// Collect the interfaces of the virtual IP's currently set on this node
					virtualIPsetup = virtualIPNodes.next();
					virtualIpBean = allVirtualIPSetup.get(virtualIPsetup);
					nodeName = virtualIpBean.getNodeCurrentlyConfigured();
					if(nodeName != null && nodeName.equals(hostName))
					{
						nodeNames.addElement(virtualIpBean.getInterfaceName());
					}
				}
			}
			if(nodeNames.isEmpty() == true)
			{
			    clusterNodeBean = ClusterNodeBean.getSpecificClusterNode(_connection_, hostName, false);
				interfaceName = clusterNodeBean.getInterfaceName();			
			}
			else
			{
				// Find an interface from the passed Vector
				interfaceName = findNextIndexForInterface(nodeNames);
			}			
		}
		context.logDebug2(MsgHandler.getString("3026", "KeepaliveModule determineInterface() exit"));
		return interfaceName;
	}
	
	// This method finds the next interface string
	private String findNextIndexForInterface(Vector<String> nodeNames)
	{
		context.logDebug2(MsgHandler.getString("3027", "KeepaliveModule findNextIndexForInterface() entry"));
		int i =0;
		String[] names = nodeNames.toArray(new String[0]);
		String node = null;
		String node2 = null;
		String interfaceName = null;
		int previousIndex = 0;
		int indexInterface = 0;
		String logicaLInterfaceIdentifier = null;

		// Sort by the numeric index so that eth0:9 comes before eth0:10
		Arrays.sort(names, new Comparator<String>()
		{
			@Override
			public int compare(String first, String second)
			{
				return Integer.valueOf(first.split(":")[1]).compareTo(Integer.valueOf(second.split(":")[1]));
			}
		});
		for(;i < names.length; i++)
		{
			node = names[i];
			String[] nodeSplit = node.split(":");
			interfaceName = nodeSplit[0];
			logicaLInterfaceIdentifier= nodeSplit[1];
			indexInterface = (Integer.valueOf(logicaLInterfaceIdentifier)).intValue();
			if((i+1) !=  names.length)
			{
				node2 = names[i+1];
				String[] node2Split = node2.split(":");
				String logicaLInterfaceIdentifier2= node2Split[1];
				int indexInterface2 = (Integer.valueOf(logicaLInterfaceIdentifier2)).intValue();
				if(indexInterface2 != indexInterface+1)
				{
					previousIndex = indexInterface + 1;
					break;						
				}
			}
			previousIndex = indexInterface + 1;
		}
		context.logDebug2(MsgHandler.getString("3028", "KeepaliveModule findNextIndexForInterface() exit"));
		return interfaceName + ":" + previousIndex;
	}
	
	// This method goes through all the cluster node entries in the ClusterNodeBean table to see if there are
	// any nodes which are no longer accessible and therefor their virtual IP have to be taken over
	private Vector<ClusterNodeBean> checkForOtherFailedNodesToTakeoverVirtualIP(Connection _connection_, String excludeNode) throws SQLException
	{
		context.logDebug2(MsgHandler.getString("3029", "KeepAliveModule checkForOtherFailedNodesToTakeoverVirtualIP() entry"));
		ClusterNodeBean clusterNodeBean = null;
		String nodeName = null;
		LinkedHashMap<String, ClusterNodeBean> allNodesClusterNodeBean = ClusterNodeBean.getAllClusterNodes(_connection_);
		Iterator<String> clusterNodesKeys = allNodesClusterNodeBean.keySet().iterator();
		String nodeConfiguredVIP = null;
		Vector<ClusterNodeBean> failedNodes = new Vector<ClusterNodeBean>();

		while(clusterNodesKeys.hasNext())
		{
			clusterNodeBean = allNodesClusterNodeBean.get(clusterNodesKeys.next());
			nodeName = clusterNodeBean.getHostName();
			// We also do not need to takeover the node whose virtual IP is already being taken over
			// The current node is only included if autoVirtualIPTakeover is false, other nodes only if they are active
			if(!nodeName.equals(excludeNode) && !(nodeName.equals(hostName) && autoVirtualIPTakeover == true) && (clusterNodeBean.getSiteState() == 1 || nodeName.equals(hostName)) && clusterNodeBean.getTakeover() == null)
			{
				nodeConfiguredVIP = clusterNodeBean.getVirtualIP();
				// Only nodes whose virtual IP cannot be pinged are returned
				if(nodeConfiguredVIP != null && (isNodeReachable(nodeConfiguredVIP) == false))
				{
					failedNodes.addElement(clusterNodeBean);
				}
			}
		}
		context.logDebug2(MsgHandler.getString("3030", "KeepAliveModule checkForOtherFailedNodesToTakeoverVirtualIP() exit"));
		return failedNodes;
	}
	private boolean isNodeReachable(String nodeConfiguredVIP)
	{
		// Any exception counts as unreachable, so such an address is taken over.
		boolean pingSuccess = false;
		try
		{
			InetAddress hostAddr = InetAddress.getByName(nodeConfiguredVIP);
			// Ping the virtual IP
			pingSuccess = hostAddr.isReachable((int)virtualIPPingTimeout);
		}
		catch(Exception ex)
		{
		}
		return pingSuccess;
	}

	// Starts the watchdog script with the configured poll interval
	private void invokeWatchDogScript() throws IOException
	{
	    System.getProperty("os.name");
	    // Started with the poll interval as its only argument; the process's output is not read
	    // and it is not waited for.
	    String command = System.getProperty("MWFM_BIN") + File.separator + "hpsa_watch" + " " + watchDogPollinterval;
		Runtime.getRuntime().exec(command);
	}

    public void moveVirtualIP(String deadNode, String takeOverNode, String mgmtAddr, String interfaceName)
        throws WFConnectivityException, WFDBException, WFIllegalOperationException {

        context.logDebug2(MsgHandler.getString("3031", "KeepaliveModule moveVirtualIP() entry"));

        if (IsWin32()) {
             // This operation is not supported on Windows
             throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("3032","KeepaliveModule in cluster node {0} will not move the virtual IP {1} from Cluster Node {2}. This operation is not supported on Windows"), new Object[] { KeepAliveModule.hostName, mgmtAddr, deadNode }));
        }

        Connection conn = null;
        String interfaceSTR = null;
        try {
            conn = getConnection(true);
            // The free interface on this node is chosen first; a database failure stops before
            // deadNode is contacted.
            interfaceSTR = determineInterface(conn);
        }
        catch(SQLException sqle) {
            // CHECKSTYLE:OFF
            String error = MessageFormat.format(MsgHandler.getString("3033","KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}. A SQLException occured when trying to determine the new interface at which the IP can be set. Error :{3}"), new Object[] { KeepAliveModule.hostName, mgmtAddr, deadNode, sqle });
            // CHECKSTYLE:ON
            if (DBUtils.isDBConnectionFailure(sqle)) {
                throw new WFConnectivityException(error);
            }

            throw new WFDBException(error);
        } finally {
            if (conn != null)
            {
                releaseConnection(conn);
            }
        }

        // First, sends a message to the 'deadNode' asking it to disable the virtual IP
        HashMap map = new HashMap();
        // deadNode is asked to disable the address and update its table entry to takeOverNode and
        // the chosen interface.
        map.put("ACTION_NAME", "METHOD_INVOKE");
        map.put("METHOD_NAME", "disableVirtualIP");
        map.put("ARGS_TYPE", new Class[] { String.class, String.class, String.class, String.class, String.class });
        map.put("ARGUMENTS", new Object[] { deadNode, takeOverNode, mgmtAddr, interfaceName, interfaceSTR });

        EventDescriptor eventDescriptor = new EventDescriptor();
        eventDescriptor.varBindings = map;

        InternalWFManager iwfm = context.getRemoteInterface();
        try {
            EventDescriptor ed = iwfm.informSpecificModule(deadNode, context.getModuleName(), eventDescriptor);

            if (ed.errorStatus == 0) {

                try {
                    // Set up here once deadNode reported success; on SunOS the table entry is then
                    // written with the script's interface output.
                    String mgmtAddrHex = invokeVirtualIPScript("setup_virtual_ip", mgmtAddr, interfaceSTR, determineSubnetMask(mgmtAddr));

                    if (System.getProperty("os.name").equals("SunOS")) {

                        // Now take over the position of the dead node.
                        // Now, make an entry in the VIRTUAL IP LIST table that the IP it has taken over belongs to this node.

                        String virtIPNodeConfigured = null;
                        try {
                            virtIPNodeConfigured = determineNodeConfigured(mgmtAddr);

                            // The entry keeps the originally configured node when that is a node
                            // other than takeOverNode.
                            if (virtIPNodeConfigured.equals(takeOverNode)) {
                                joinVirtualIPSetup(takeOverNode, takeOverNode, mgmtAddrHex, null);
                            }
                            else {
                                joinVirtualIPSetup(virtIPNodeConfigured, takeOverNode, mgmtAddrHex, null);
                            }
                        }
                        catch(WFConnectivityException dbce) {
                            context.logError(MessageFormat.format(MsgHandler.getString("3034","KeepaliveModule in cluster node {0} encountered a DB Connectivity error when making an entry in VIRTUALIPLIST table, during movement of virtual ip {1} to host {2}. Error: {3}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, takeOverNode, dbce}));
                        }
                        catch(WFDBException dbe) {
                            context.logError(MessageFormat.format(MsgHandler.getString("3035","KeepaliveModule in cluster node {0} encountered a DB error when making an entry in VIRTUALIPLIST table, during movement of virtual ip {1} to host {2}. Error: {3}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, takeOverNode, dbe}));
                        }
                    } // if OS.Name.equals(SunOS))
                }
                catch (IOException e) {
                    context.logError(MessageFormat.format(MsgHandler.getString("3036", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from from Cluster Node {2}, since an IOException occured when trying invoke the script setup_virtual_ip after successfully notifying the cluster node to disable the virtual IP set in interface {3} . Error :{4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, interfaceName, e}));
                }
            }
            else if (ed.errorStatus == 1) {
                context.logError(MessageFormat.format(MsgHandler.getString("3037", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}, since an Exception occured when it tried to notify it to disable the virtual IP set in interface {3} . Error :{4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, interfaceName, ed.exception}));
            }
        } catch (Exception rmie) {
            String message = null;

            if (rmie instanceof RemoteException) {
                message = MessageFormat.format(MsgHandler.getString("3038", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}, since a specific module communication to {3} module on that host failed due to RemoteException. Error: {4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, context.getModuleName(), rmie});
            }
            else if (rmie instanceof WFConnectivityException) {
                message = MessageFormat.format(MsgHandler.getString("3039", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}, since a specific module communication to {3} module on that host failed due to WFConnectivityException. Error: {4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, context.getModuleName(), rmie});
            }
            else if (rmie instanceof WFNotAuthorizedException){
                message = MessageFormat.format(MsgHandler.getString("3040", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}, since a specific module communication to {3} module on that host failed due to WFNotAuthorizedException. Error: {4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, context.getModuleName(), rmie});
            }

            context.logError(message);
        }

        context.logDebug2(MsgHandler.getString("3041", "KeepaliveModule moveVirtualIP() exit"));

    } // moveVirtualIP()

    private void stopWatchDogProcess() {
        try {
            // Runs the stop script without reading its output or waiting; only a launch failure is
            // logged.
            Runtime.getRuntime().exec(System.getProperty("MWFM_BIN") + File.separator + "stop_hpsa_watch");
        }
        catch (IOException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("3042", "KeepaliveModule in cluster node {0} unable to stop WatchDog process during shutdown, an IOException occured when trying invoke the script stop_hpsa_watch. Error :{1}"), new Object[] {KeepAliveModule.hostName, e}));
        }
    }

    private void setAllNodesAndPrimaryOnlineNodes(Connection conn) throws SQLException
    {
        // Every row is loaded; the primary map keeps those with site state 1, whether online or
        // not. Both maps are built first and swapped in together under the lock, so readers see
        // either the old or the new pair.
        LinkedHashMap clusterNodeMap = ClusterNodeBean.getAllClusterNodes(conn);
        // Initiate the list of primary online nodes
        LinkedHashMap<String, ClusterNodeBean> primaryOnlineNodes = new LinkedHashMap<String, ClusterNodeBean>();
        ClusterNodeBean clusterNodeBean = null;
        for (String hostName : (Set<String>) clusterNodeMap.keySet()) {
            clusterNodeBean = (ClusterNodeBean) clusterNodeMap.get(hostName);
            if (clusterNodeBean.getSiteState() == 1)
            {
                 primaryOnlineNodes.put(clusterNodeBean.getHostName(), clusterNodeBean);
            }
        }
        synchronized(allNodesLockObject) {
            allNodes = clusterNodeMap;
            onlinePrimaryNodes = primaryOnlineNodes;
        }

    }

    public boolean isPrimaryNode()
    {
        synchronized(allNodesLockObject) {
            // Looks this host up in the cached allNodes, so a refresh must have run first.
            if (allNodes.get(hostName).getSiteState() == 1)
            {
                return true;
            }
            return false;
        }
    }

    public LinkedHashMap<String, ClusterNodeBean> getAllClusterNodes()
    {
        synchronized(allNodesLockObject) {
            return allNodes;
        }
    }

    private LinkedHashMap<String, ClusterNodeBean> getOnlineNodes()
    {
        synchronized(allNodesLockObject) {
            return onlinePrimaryNodes;
        }
    }

    public static boolean getAutoVirtualIPTakeover()
    {
        return autoVirtualIPTakeover;
    }
}
