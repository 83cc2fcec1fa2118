/*
 * Keeps a database table of scheduled workflow jobs and starts each one when it falls due, but
 * only while this cluster node holds the scheduler master role. Client calls add, modify or delete
 * rows and then call loadNextJob. loadNextJob compares the earliest row in the table with the
 * single next job held by SchedulerService and swaps it in when the row is due no later.
 * addToActivationQueue later marks a due job active and queues its descriptor, and activateJob
 * stores the next repetition and starts the workflow through the engine's remote interface.
 * Cluster callbacks such as nodeDown, unlocked and resume try becomeMaster, switch the service,
 * the thread manager and the loader thread to MASTER, reconcile jobs left in started state and
 * reload per-role counts. Shared state includes activeThreads, which shutdown polls until every
 * in-flight call has left, and scheduledJobCount, guarded by scheduledJobCountLock.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.NextScheduledJob;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

/**
 * The master, locked and suspended flags used throughout are inherited rather than declared here.
 * addScheduledJob, modifyScheduledJob and deleteScheduledJob each refuse to run unless
 * isCurrentNodeAlreadyMaster is set. Most database methods share one shape: take a system
 * connection, turn an SQLException into WFConnectivityException when DBUtils classifies it as a
 * lost connection and into WFDBException otherwise, and release the connection in finally.
 */
public class SchedulerModule extends WorkflowManagerModule implements SchedulerInterface, ScheduleRunner {

    /**
     * Keys looked up in the map passed to reconfigure and named in the message thrown by
     * throwInvalidConfigItem.
     */
    private final String MINTHREADS = "min_threads";
    private final String MAXTHREADS = "max_threads";
    private final String IDLETHREADKEEPALIVE = "idle_thread_keep_alive";

    /**
     * Only used in the log and error messages of setSleep_interval.
     */
    private static final String TEST_SLEEP_INTERVAL = "sleep_interval";
    
    /**
     * Fallbacks applied by reconfigure when a key is missing from its map; the keep-alive default
     * is in seconds and is multiplied by 1000 wherever it is used.
     */
    private final int MINTHREADS_DEFAULT = 1;
    private final int MAXTHREADS_DEFAULT = 2;
    private final int IDLETHREADKEEPALIVE_DEFAULT = 10;
    
    /**
     * Milliseconds per second; calculateNextOccurence multiplies every fixed period by it, so a
     * period of 5 in unit 2 (minutes) becomes 5 * 1000 * 60 = 300000 ms.
     */
    final long FREQ_CONST = 1000;
    
    /**
     * Holds the one job that is due next. loadNextJob synchronizes on it while swapping jobs,
     * deleteScheduledJob resets it, and _startServer runs it on its own thread.
     */
    private SchedulerService schedulerService;
    private Thread service;
    /**
     * Descriptors of due jobs waiting for a pool thread; putToQueue and removeFromQueue lock this
     * object around each change.
     */
    private ScheduleQueue activationQueue;
    
    private ScheduleThreadManager threadManager;
    /**
     * Zero means not configured: init rejects a zero maxThreads and replaces a zero minThreads
     * with maxThreads.
     */
    private int minThreads = 0;
    private int maxThreads = 0;
    /**
     * Held in milliseconds, unlike the seconds value given to setIdle_thread_keep_alive.
     */
    private long idleThreadKeepAlive = IDLETHREADKEEPALIVE_DEFAULT*1000;
    
    /**
     * Calls loadNextJob each time loadNextJobInThread signals it, but only after startScheduling
     * has moved it out of the SLAVE state.
     */
    private LoadNextScheduledJobThread loadNextScheduledJobThread;
    
    
    // Master slave state values passed on to all the scheduling threads
    
    private int MASTER = 1;
    /**
     * startScheduling and stopScheduling pass these values to the service, the thread manager and
     * the loader thread.
     */
    private int SLAVE = 0;
    
    // Lock state value reported by the keep alive module for a locked node
    
    private int LOCK = 1;
    
    // Suspend state value
    
    private int SUSPEND = 1;
    
    // for test harness, add a delay between loading the scheduled job and actually
    // starting it
    
    private long testSleepInterval = 1;
    /**
     * testSleep pauses only when this is true and testSleepInterval is non-zero, so the initial 1
     * ms has no effect until setSleep_interval succeeds.
     */
    private boolean isSleepIntervalConfigured = false;
    
    
    /**
     * Maps a thread name to its thread for each addScheduledJob, modifyScheduledJob,
     * deleteScheduledJob or activateJob call in progress. Every entry is removed in a finally
     * block, and shutdown blocks until the map is empty.
     */
    private HashMap<String, Thread> activeThreads;
    
    /**
     * Number of scheduled jobs per trace role, with null or empty roles stored under "NO TRACE
     * ROLE". loadScheduleJobCountDetails replaces it with database totals whenever a cluster
     * callback makes this node master.
     */
    private Hashtable<String, Integer> scheduledJobCount;
    
    /**
     * Action codes understood by updateScheduledJobCount.
     */
    private final int ADD_SCHEDULED_JOB = 1;
    private final int DELETE_SCHEDULED_JOB = 2;
   
    /**
     * Guards the reads in getScheduledJobsCount and the updates in updateScheduledJobCount.
     */
    private Object scheduledJobCountLock = new Object();
    
    // scheduled jobs that fell due when the module was not running
    
    private Vector<Long> missedScheduledJobs = null;
    /**
     * Stays true until a _prepareDB call finds at least one started job that is no longer running,
     * so missed jobs are collected from that first reconciliation only.
     */
    private boolean isFirstTime = true;
    
   
    /**
     * Configuration parameter for max thread number
     */
    public void setMax_threads(String maxThreadsValue) throws WFConfigException {
    	// Parsed with Integer.parseInt, so "4" gives 4. "4.5" or "" reach throwInvalidConfigItem,
    	// which always throws and leaves maxThreads unchanged.
    	int max = 0;
        try {
        	max = Integer.parseInt(maxThreadsValue);
        } catch (NumberFormatException nfe) {        	
        	throwInvalidConfigItem(maxThreadsValue, MAXTHREADS);
        }
        maxThreads = max;
    }

   /**
    * Configuration parameters for Idle thread alive
    */
    public void setIdle_thread_keep_alive(String idleThreadKeepAliveVal) throws WFConfigException{
    	// The value is read as whole seconds and stored as milliseconds, so "30" becomes 30000. A
    	// non-numeric value throws before idleThreadKeepAlive is touched.
    	long idle = 0;
        try {
        	idle = Long.parseLong(idleThreadKeepAliveVal);
        } catch (NumberFormatException nfe) {        	
        	throwInvalidConfigItem(idleThreadKeepAliveVal, IDLETHREADKEEPALIVE);
        }
        //milliseconds
        idleThreadKeepAlive = idle * 1000;
    }
    
    /**
     *Configuration parameters for minimum threads
     */
    public void setMin_threads(String minThreadsValue) throws WFConfigException{
    	// Same parsing rules as setMax_threads; a value of 0 is accepted here and later makes init
    	// use maxThreads as the minimum.
    	int min = MINTHREADS_DEFAULT;
        try {
        	min = Integer.parseInt(minThreadsValue);
        } catch (NumberFormatException nfe) {        	
        	throwInvalidConfigItem(minThreadsValue, MINTHREADS);
        }
        minThreads = min;	
    }
    
   /**
    * Configuration parameters for sleep interval
    */
    public void setSleep_interval(String value) throws WFConfigException {

	    // The value is in milliseconds for testSleep's wait. Any parse failure, including a null
	    // value, becomes WFConfigException, and only a successful parse enables the pause.
	    try
	    {
	    	testSleepInterval = Long.parseLong(value);
	    	isSleepIntervalConfigured = true;
	    	context.logDebug2(MessageFormat.format(MsgHandler.getString("1436", "SchedulerModule - Sleep Interval value is set to {0} for parameter {1}"), 
					   value, TEST_SLEEP_INTERVAL));
	    }
	    catch (Exception ve )
	    {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1437", "SchedulerModule - {0} is not a valid value for parameter {1}"),
        			                                                  value, TEST_SLEEP_INTERVAL));
	    }	    
    }
    
    /**
     * Always throws, so the statement after each call site is reached only when parsing succeeded.
     */
    private void throwInvalidConfigItem(String configItem, String variableName) throws WFConfigException {
    	throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1438", "Invalid config value for SchedulerModule, {0}.  {1} must be set to an integer value."),
    			                                         configItem, variableName));
    }
    
	/**
	 * Order matters: super.init runs first, then the thread counts are checked, the shared maps
	 * and helper objects are built, and the master-slave state row is created. Only then does the
	 * loader thread start. A WFMasterSlaveException is rethrown as WFException before either
	 * thread has started.
	 */
	@Override
    public void init(HashMap params) throws WFConfigException, WFException { 
		super.init(params);
		
		// Throws unless a non-zero max_threads value has been set beforehand, for example through
		// setMax_threads.
		if(maxThreads == 0){
			throw new WFConfigException(MsgHandler.getString("1439", "Max thread count must be set"));
		}
		
		// With max_threads 4 and no min_threads, the pool is created with 4 as both minimum and
		// maximum.
		if(minThreads == 0){
			minThreads = maxThreads;
		}

		activeThreads = new HashMap<String, Thread>();
		
		scheduledJobCount = new Hashtable<String, Integer>();

        // these jobs fell due when the engine was not running - will have 
        // to be checked whether 'HANDLE PAST SCHEDULED EXECUTIONS'   
        // feature is used by these jobs
        
        missedScheduledJobs = new Vector<Long>();

		activationQueue = new ScheduleQueue();		
		schedulerService = new SchedulerService(this);		
		// The manager receives this module as well as the limits checked above.
		threadManager = ScheduleThreadManager.getInstance(minThreads, maxThreads, idleThreadKeepAlive, this);
		loadNextScheduledJobThread = new LoadNextScheduledJobThread("loadNextJob thread");
    

		try { 
			createMasterSlaveState();
		} catch(WFMasterSlaveException mse) { 
			throw new WFException(mse.getMessage());
		}		

		// The thread starts in SLAVE state and waits until startScheduling switches it to MASTER.
		loadNextScheduledJobThread.start();
		
		// Runs schedulerService on a thread named "Scheduler Service".
		_startServer();	
	}

    /**
     * Keys missing from params revert to their defaults instead of keeping the current values, so
     * a map holding only max_threads leaves min_threads at 1 and keep-alive at 10 seconds. The
     * keys are applied in the order keep-alive, min, max. An invalid value throws
     * WFConfigException after any earlier fields were already changed, and in that case the thread
     * manager is not updated. Otherwise the method always returns true.
     */
    @Override
	public boolean reconfigure(HashMap params) throws WFConfigException {
        
        boolean result = true;
		context.logInfo(MessageFormat.format(MsgHandler.getString("1152", "Reconfiguring with params {0}"), params));
		
		if(params.containsKey(IDLETHREADKEEPALIVE)){
			setIdle_thread_keep_alive((String)params.get(IDLETHREADKEEPALIVE));
		}
		else
			idleThreadKeepAlive = IDLETHREADKEEPALIVE_DEFAULT * 1000;
		
		if(params.containsKey(MINTHREADS)){
			setMin_threads((String)params.get(MINTHREADS));
		}
		else{
			minThreads = MINTHREADS_DEFAULT;
		}
		if(params.containsKey(MAXTHREADS)){
			setMax_threads((String)params.get(MAXTHREADS));
		}
		else{
			maxThreads = MAXTHREADS_DEFAULT;
		}
		
		threadManager.reconfigure(minThreads, maxThreads, idleThreadKeepAlive);
		
		return result;
	}

	/**
	 * Stops the service, the thread pool and the loader before deleting this node's master-slave
	 * row; failures of that deletion are only logged. Clearing isCurrentNodeAlreadyMaster makes
	 * later add, modify and delete calls fail with WFMasterSlaveException.
	 */
	@Override
	public void shutdown() {        
        context.logDebug(MsgHandler.getString("1440", "Shut down SchedulerModule"));
		schedulerService.shutdown();
		threadManager.shutdown();
		loadNextScheduledJobThread.shutdown();
		try {
	    	deleteMasterSlaveEntry();
	    }catch(WFMasterSlaveException ex){
	    	context.logError(ex.getMessage());
		}catch(WFConnectivityException ex){
	    	context.logError(ex.getMessage());
		} 
        
        isCurrentNodeAlreadyMaster = false;

		// now wait for all the threads to graciously shutdown
		
		while(true)   {
			synchronized(activeThreads) {
		    	if(activeThreads.size() > 0) {
					try { 
					    activeThreads.wait(500);
					} catch(InterruptedException ie) { }                   
		        } else {
		            break;
		        }
			}
		}
	}
	
    /**
     * Takeover happens only when this node is not master, not locked and not suspended, and
     * becomeMaster succeeds for the down node's host name.
     */
    @Override
	public void nodeDown(ClusterNodeBean node) {
		context.logDebug("Another node Down notification="+node.getHostName());
		KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		
		// This branch only chooses which debug message explains why nothing happens.
		if(isCurrentNodeAlreadyMaster || isLocked || isSuspended){
			if(isCurrentNodeAlreadyMaster && !isSuspended && !isLocked){
				context.logDebug2("Current Node Already running as master, so there is no take over");
			}else{
				context.logDebug2("Current Node either Suspended or Locked. So there is no take over");
			}
		}else if(becomeScheduledJobExecutor("down", node)){
			
			context.logDebug2("Scheduler Module running on another node is down and became master");
			isCurrentNodeAlreadyMaster = true;
			
			// if due to loadNextScheduledJob - we have taken the role of master but
			// connection to db was lost then we need to start threads to come out of 
			// that.
			
			startScheduling();
			
		    try { 
				// _prepareDB settles jobs left in started state, then the per-role counts are
				// reloaded and the loader is woken to pick the earliest job. Any failure sets the
				// keep-alive module's notification-failure flag and returns, with this node still
				// marked as master and its threads in MASTER state.
				_prepareDB();
				loadScheduleJobCountDetails();
				loadNextJobInThread();
            }  catch(WFConnectivityException ce){
            	context.logError(MessageFormat.format(MsgHandler.getString("1441", 
            			"Scheduler Module - Lost DB Connection while processing nodeDown notification {0} : {1} "), WorkflowManagerUtils.getHostName(), ce.getMessage()));
            	keepAliveModule.setStateNotificationFailure(true);
            	return;
		    } catch(WFDBException dbe){
		    	context.logError(MessageFormat.format(MsgHandler.getString("1442", 
		    			"Scheduler Module - Got SQLException while processing nodeDown notification {0} : {1} "), WorkflowManagerUtils.getHostName(), dbe.getMessage()));
		    	keepAliveModule.setStateNotificationFailure(true);
		    	return;
			} catch(WFNotAuthorizedException wnae){
		    	context.logWarning(MessageFormat.format(MsgHandler.getString("1443", "Scheduler Module - prepareDB call failed on nodeDown notification {0} : {1} "), WorkflowManagerUtils.getHostName(), wnae.getMessage()));
		    	keepAliveModule.setStateNotificationFailure(true);
		    	return;
	        }
		    // Sends MASTER again after a successful reconciliation; the helpers were already
		    // switched by the call before the try.
		    startScheduling();
  		}
	}

	/**
	 * Called once from init; the thread runs the SchedulerService built there.
	 */
	private void _startServer() {
		service = new Thread(schedulerService, "Scheduler Service");
		service.start();
	}
	
	/**
	 * Reconciles rows that getStartedScheduledJobs reports as started, keyed by job id with a Long
	 * time value. For each id the engine is asked for the running job. A non-null answer puts the
	 * id in runningJobs, WFNoSuchJobException puts it in jobsNotRunning, and a RemoteException is
	 * only logged, so that job lands in neither list.
	 */
	private void _prepareDB() throws WFConnectivityException,WFDBException,WFNotAuthorizedException{
		
		Connection con = null;
		
	    try { con = DBUtils.getSystemDBConnection(true);
		    
	    	LinkedHashMap startedJobs = SchedulerBean.getStartedScheduledJobs(con);
	    	
	    	// scheduler uses job id as engine id


	    	Vector jobsNotRunning = new Vector();
	    	Vector runningJobs = new Vector();
	    	
	    	Set<Long> keys = startedJobs.keySet();
	    	
	    	for(Long key : keys) {
	            		
	    		long number = key.longValue();
	    		
	    		try {
	    			// A null result that comes without an exception also leaves the job out of
	    			// both lists.
	    			if(context.getRemoteInterface().getRunningJob(number) != null) {
	    				
	    			    // this job is still running
	    				
	    				runningJobs.add(number);
	    			}
	    		} catch(WFNoSuchJobException e) {
	    			
	    		    // this job isn't running anymore
	    			
	    			jobsNotRunning.add(number);
	    		} catch(RemoteException e) {
	    			context.logError(MessageFormat.format(MsgHandler.getString("1444", 
	    					" Exception encountered while scheduling jobs from db - {0}"), 
	                               e.getMessage()));    			
	    		}
	    	}
	    	
	    	// Jobs the engine still runs go to deleteJobsAtStartup, and jobs it no longer knows go
	    	// to updateJobsAtStartup; each bean call is made only for a non-empty batch.
	    	if(runningJobs.size() > 0) {
	    		SchedulerBean.deleteJobsAtStartup(runningJobs, con);
	    	}
	    	
	    	if(jobsNotRunning.size() > 0) {
	    		SchedulerBean.updateJobsAtStartup(jobsNotRunning, con);
	    		
	    		// remember the jobs whose start time has already passed
	    		
	    	    if(isFirstTime) {
	    	    
	    	        // A started job whose time is before now, for example one due 1000 ms ago,
	    	        // goes into missedScheduledJobs so that activateJob can apply its
	    	        // handle-past-schedulings setting.
	    	        long now = System.currentTimeMillis();
	    	    
	    		    for(int m = 0; m < jobsNotRunning.size(); m++) {
	    		    	
	    		    	long jobId = ((Long)jobsNotRunning.elementAt(m)).longValue();
	    		    	long time = ((Long)startedJobs.get(jobId)).longValue();
	    		    	
	    		    	if(time < now) {
	    		    	    missedScheduledJobs.addElement(jobId);
	    		    	}
	    	       }
	    		}
	    		isFirstTime = false;
	    	}
	    	   
	    } catch(SQLException sqle) {
	    	// Only failures that DBUtils classifies as lost connections become
	    	// WFConnectivityException; every other SQL error becomes WFDBException, and both are
	    	// logged first.
	    	if (DBUtils.isDBConnectionFailure(sqle)){
	    		String msg = MessageFormat.format(MsgHandler.getString("1445", "Couldnt connect to the database - {0}"), sqle.getMessage());
	    		context.logError(msg);
	    		throw new WFConnectivityException(msg);
	    	}else{
	    		String msg = MessageFormat.format(MsgHandler.getString("1446", "Got SQLException in _prepareDB() - {0}"), sqle.getMessage());
	    		context.logError(msg);
			throw new WFDBException(msg);
	    	}
	    } finally {
			if(con != null){
    	     DBUtils.releaseSystemDBConnection(con); 
			}
	    }
		    
	} 
 
	/**
	 * notify needs the loader's monitor, and the flag is what the loader's loop actually tests.
	 * Calling notified() alone would leave a waiting loader asleep, and notify alone would send it
	 * back to waiting.
	 */
	private void loadNextJobInThread(){
		synchronized(loadNextScheduledJobThread){
			loadNextScheduledJobThread.notified();
			loadNextScheduledJobThread.notify();
		}
	}
	
	/**
	 * Holds both this module's lock and the service's lock while comparing the earliest row in the
	 * table with the service's current next job. The row replaces that job when the service has
	 * none (a negative time) or the row is due no later. The old job's activation status is then
	 * set to 0, the new one's to 1, and the service receives the new job. Example: the service
	 * holds job 7 at 10:00 and the earliest row is job 9 at 09:30, so job 7 goes to 0, job 9 goes
	 * to 1 and job 9 becomes next.
	 */
	public synchronized void loadNextJob() throws WFDBException,WFConnectivityException {
		long currentJobId = 0;
		long currentScheduleTime = 0;
	
		long nextJobId;
		long nextScheduleTime;
		synchronized(schedulerService) {
			NextScheduledJob nextJob=_getNextScheduledJob();
			if(nextJob!=null) {
				currentScheduleTime = schedulerService.getNextScheduleTime();
				currentJobId = schedulerService.getNextJobId();
				nextJobId = nextJob.getNextScheduledJobId();
				nextScheduleTime = nextJob.getNextScheduleTime(); 
				
				if(currentScheduleTime<0 || nextScheduleTime<=currentScheduleTime){
					context.logInfo(MessageFormat.format(MsgHandler.getString("1447", "Next scheduled job {0} starts at {1}"),String.valueOf(nextJob.getNextScheduledJobId()),nextJob.getNextScheduleTimeObj().toString()));

					// Only positive ids are cleared. When the table returns the job the service
					// already holds, that job is set to 0 and straight back to 1.
					if(currentJobId>0){
						_changeState(currentJobId,0);
					}
					_changeState(nextJobId,1);
						
	                schedulerService.setNextJob(new NextScheduledJob(nextJobId,nextScheduleTime));
				}
			}else{
				context.logInfo(MsgHandler.getString("1448","There is no scheduled jobs."));
			}
		}
	}
	
	/**
	 * Called after a job is added or modified, with its new time. A strictly earlier time, or an
	 * empty service, makes that job the next one at once, with the same status changes as
	 * loadNextJob(). If the job is already the service's next job but its time is no earlier, the
	 * service is reset, the job's status returns to 0 and the table is queried again, which may
	 * select the same job at its new time. Example: job 5 is next at 10:00 and is moved to 11:00,
	 * so whatever row is now earliest is picked. Any other job that is not earlier is left for a
	 * later table query.
	 */
	public synchronized void loadNextJob(long jobId, long scheduleTime) throws WFConnectivityException,WFDBException {
		long currentJobId;
		long currentScheduleTime;

		currentJobId = 0;
		currentScheduleTime = 0;
			
		java.sql.Timestamp date = new java.sql.Timestamp(scheduleTime);
			
		context.logDebug2(MessageFormat.format(MsgHandler.getString("1449", "Added new scheduled job {0} - {1}"),String.valueOf(jobId),date.toString()));
			
		synchronized(schedulerService){
			long justScheduledJobId=jobId;
			long justScheduledTime=scheduleTime;

			currentJobId = schedulerService.getNextJobId();				 
			currentScheduleTime = schedulerService.getNextScheduleTime();
				
			if(currentScheduleTime<0 || justScheduledTime<currentScheduleTime){
				context.logDebug(MessageFormat.format(MsgHandler.getString("1447", "Next scheduled job {0} starts at {1}"),String.valueOf(jobId),date.toString()));
				if(currentJobId > 0){
					_changeState(currentJobId,0);                      
				}
				_changeState(justScheduledJobId,1);
				schedulerService.setNextJob(new NextScheduledJob(justScheduledJobId,justScheduledTime));
			} else if(jobId == currentJobId){
				// the current next job now starts later - so load the next job.
				schedulerService.reset();
				_changeState(currentJobId,0);
				// Java monitors are reentrant, so this nested call into the synchronized
				// loadNextJob() does not block on the locks already held.
				loadNextJob();
			}
		}
	}
	
	/**
	 * Returns whatever SchedulerBean.getNextScheduledJob reads; loadNextJob treats null as an
	 * empty table.
	 */
	private synchronized NextScheduledJob _getNextScheduledJob() throws WFConnectivityException,WFDBException {
		Connection connection = null;
			
	    try{
	    	connection = DBUtils.getSystemDBConnection(true);
	    	return SchedulerBean.getNextScheduledJob(connection);
	    } catch(SQLException sqle) {
	    	String errMsg = MessageFormat.format(MsgHandler.getString("1450", "Unable to get next scheduled job: {0}"), sqle.getMessage());
	    	context.logError(errMsg);
	    	if (DBUtils.isDBConnectionFailure(sqle))
	    		throw new WFConnectivityException(errMsg);
	    	else
	    		throw new WFDBException(errMsg);
	    }finally{
	    		if(connection != null){
	    			DBUtils.releaseSystemDBConnection(connection);
	    		}
	    }
	}
	
	/**
	 * Commits on its own connection, so the status change stays in place even if the caller's
	 * transaction later rolls back. Unlike most methods here, it throws without logging first.
	 */
	private synchronized void _changeState(long currentJobId, int state) throws WFConnectivityException,WFDBException {
		
		Connection con = null;
			
        try {
        	con = DBUtils.getSystemDBConnection(false);
        	SchedulerBean.setActivationStatus(currentJobId,state,con);   	   
        	con.commit();
        } catch (SQLException sqle) {
        	if (DBUtils.isDBConnectionFailure(sqle)){
        		String msg = MessageFormat.format(MsgHandler.getString("1451", "Lost DB Connection while trying to change scheduled job state: {0}"), sqle.getMessage());
		        throw new WFConnectivityException(msg);
        	}else{
	        	String msg = MessageFormat.format(MsgHandler.getString("1452", "Got SQLException while trying to change scheduled job state: {0}"), sqle.getMessage());
	        	throw new WFDBException(msg);
	        }
		}finally{
	      if(con != null){
		     DBUtils.releaseSystemDBConnection(con); 
	      }
		}
	}		
	    

    /**
     * Marks a due job active and queues its descriptor for a pool thread. testSleep runs first,
     * then the descriptor is read and status 2 is committed, and only after that is the descriptor
     * queued. A failure at any step is only logged, and the job is not queued. In every case a
     * master node then wakes the loader so the following job is selected.
     */
    @Override
    public void addToActivationQueue(long jobId) {
		context.logInfo(MessageFormat.format(MsgHandler.getString("1453", "Must add job #{0} to activation queue"), String.valueOf(jobId)));
		Connection connection = null;
	    
	    testSleep(jobId);

	    KeepAliveModule keepAliveModule =
    		(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
	    
    	try {
			connection = DBUtils.getSystemDBConnection(false);
    		ScheduledJobDescriptor jd = SchedulerBean.getScheduledJobDescriptor(jobId,connection);
    		context.logDebug2(MessageFormat.format(MsgHandler.getString("1454", "Scheduled job descriptor for job #{0} fetched"), String.valueOf(jobId)));
    		// Status 2 is distinct from the 1 and 0 that loadNextJob sets and clears for the
    		// pending next job.
    		SchedulerBean.setActivationStatus(jobId, 2,connection);
    		connection.commit();
    		context.logDebug2(MessageFormat.format(MsgHandler.getString("1455", "Scheduled job #{0} was set as active"), String.valueOf(jobId)));

    		context.logDebug2(MessageFormat.format(MsgHandler.getString("1456", "Put to schedule activation queue job #{0}"), String.valueOf(jobId)));
    		putToQueue(jd);
    		context.logDebug2(MessageFormat.format(MsgHandler.getString("1457", "Scheduled job #{0} was added to activation queue"), String.valueOf(jobId)));
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)){
				context.logError(MessageFormat.format(MsgHandler.getString("1445", "Couldnt connect to the database - {0}"), e.getMessage()));
			} else {
				context.logError(MessageFormat.format(MsgHandler.getString("1458", "Got SQLException while adding to activation queue - {0}"), e.getMessage()));
			}
		} catch (WFConnectivityException e) {
			context.logError(e.getMessage());
		} catch (WFNoSuchJobException e) {
			context.logError(e.getMessage());
		} finally {
			if(connection != null){
     			DBUtils.releaseSystemDBConnection(connection); 
			}	
		}
    	if(isCurrentNodeAlreadyMaster){
    		loadNextJobInThread();
    	}
	}

   /**
    * ScheduleRunner interface implementation
    */
    @Override
    public void logInfo(String msg) {
		context.logInfo(msg);
	}

    @Override
    public void logDebug(String msg) {
		context.logDebug(msg);
		
	}
    
    @Override
    public void logDebug2(String msg) {
		context.logDebug2(msg);
		
	}

    /**
     * Wraps the overload that takes a connection. It opens a system connection, registers the
     * caller in activeThreads so shutdown waits for it, and releases both in finally. A
     * WFSchedulingException is rethrown untouched. A WFDBException first rolls the connection
     * back, and if that rollback fails, its error is thrown in place of the original. Other
     * exceptions pass through without a rollback.
     */
    @Override
    public synchronized void addScheduledJob(long jobId, HashMap caseVariableList, String workflowName, long workflowVersion, String traceRole, ScheduleInfo scheduleInfo, 
    		                                 String userName) 
    throws WFConnectivityException, WFMasterSlaveException, WFValidationException, WFSchedulingException,WFDBException {
    
        Connection connection = DBUtils.getSystemDBConnection(false);
        
        String activeThreadName = Thread.currentThread().getName();
        // Registered only after the connection is obtained, so a failure to connect leaves no
        // entry behind.
        synchronized(activeThreads) { activeThreads.put(activeThreadName,Thread.currentThread()); }
	    try { 
	        addScheduledJob(jobId, caseVariableList, workflowName, workflowVersion, traceRole, scheduleInfo, userName, connection);
	    } catch(WFSchedulingException e) {
	    	context.logError(e.getMessage());
	           
            // these exceptions are based only on user input - not reflecting
            // problems in the engine infrastructure, so just rethrow
	    	
	    		throw e;
	    } catch(WFDBException dbe){
			try {
				connection.rollback();
			} catch (SQLException rbe) {
				String msg = "";
				if (DBUtils.isDBConnectionFailure(rbe)){
					msg = MessageFormat.format(MsgHandler.getString("1462", "Lost connection to db while rolling back for job id {0} : {1}"), Long.valueOf(jobId), rbe.getMessage());
					throw new WFConnectivityException(msg);
				}else{
					msg = MessageFormat.format(MsgHandler.getString("1079", "Got SQLException while rolling back for job id {0} : {1}"), Long.valueOf(jobId), rbe.getMessage());
	        	    throw new WFDBException(msg);
	            }
			}
			//Make sure to rethrow
			throw dbe;
	    } finally {
			if(connection != null){
				DBUtils.releaseSystemDBConnection(connection);
			}
	        synchronized(activeThreads) { activeThreads.remove(activeThreadName); }
		}	    
	}
	
    /**
     * Needs the master role and a valid ScheduleInfo before anything is written. The caller's
     * case-variable map, or a new one when null, gains WORKFLOW_NAME and WORKFLOW_VERSION and is
     * stored with the row. The given connection is committed here, and only after the commit are
     * the role count raised and loadNextJob(jobId, time) called.
     */
    @Override
	public synchronized void addScheduledJob(long jobId, HashMap caseVariableList,
					         String workflowName, long workflowVersion,
						 String traceRole,
					         ScheduleInfo scheduleInfo, String userName,
						 Connection connection) 
	    throws WFConnectivityException, WFMasterSlaveException, WFValidationException, WFSchedulingException,WFDBException {
	    if(!isCurrentNodeAlreadyMaster) {
		    throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString("1463", "Cannot add scheduled Job ''{0}'' with jobid ''{1}'' as cluster node {2} is in slave state"), 
                                                                      workflowName, Long.valueOf(jobId), WorkflowManagerUtils.getHostName()));        
	    }
	   
        // Validation runs before the case variables are changed or any row is written.
        scheduleInfo.validate();
        
        long currentTime = System.currentTimeMillis();
		if(caseVariableList == null){
			caseVariableList = new HashMap();
		}
		caseVariableList.put("WORKFLOW_NAME", workflowName);
		caseVariableList.put("WORKFLOW_VERSION", new Long(workflowVersion));

	   
	   try {
			SchedulerBean.addScheduledJob(jobId,caseVariableList,workflowName,workflowVersion,traceRole,currentTime,scheduleInfo,userName,connection);
			context.logInfo(MessageFormat.format(MsgHandler.getString("1464", "Added new scheduled job #{0} of workflow {1}"),
			                                    String.valueOf(jobId), workflowName));
			
            if(traceRole != null) {

                // need to cleanup any possible job related data in the persisted storage 
                // if the job id be recycled
                
                TransactionModule transManager = (TransactionModule)
                		    WFManager.getModuleManager().getModule("transaction_manager");
                
                try {
                    if(transManager != null) {
                    	// Passing the connection keeps the removal in the same transaction as the
                    	// new row; other module types are called without it.
                    	if(transManager instanceof DBTransactionModule && connection != null){
                    		transManager.removePersistedJob(jobId, false, 0, connection);
                    	}else{
                    		transManager.removePersistedJob(jobId, false, 0);
                    	}
                    }
                	// When the distribution module is loaded, any running-job row for this id is
                	// removed on the same connection.
                	DistributedWFManagerModule dwfm = (DistributedWFManagerModule)WFManager.getModuleManager().getModule("distribution_module");
                	if (dwfm != null && connection != null){
                		RunningJobsBean.removeJob(connection, jobId);
                	}

                	
                } catch(WFException e) {
                	// Only connectivity and database failures are rethrown, as new exceptions of
                	// the same type; any other WFException is logged and the add goes on.
                	context.logError(MessageFormat.format(MsgHandler.getString("3543","unexpected exception deleting persistent storage scheduler module for job #{0}: {1}"),jobId,e.toString()));
                		if (e instanceof WFConnectivityException)
                			throw new WFConnectivityException(e.getMessage());
                		else if (e instanceof WFDBException)
                			throw new WFDBException(e.getMessage());
                            
                }
            }
           
            // The new row and any removals done on this connection above become visible together
            // here.
            connection.commit();
            // The count is keyed by the TRACE_ROLE entry of the case variables, not by the
            // traceRole argument; a missing entry counts under "NO TRACE ROLE".
            updateScheduledJobCount((String)caseVariableList.get("TRACE_ROLE"), ADD_SCHEDULED_JOB);
            loadNextJob(jobId, scheduleInfo.getScheduleTime());
			
        } catch (SQLException e) {
	       if(DBUtils.isDBConnectionFailure(e)){
	           String msg = MessageFormat.format(MsgHandler.getString("1465", " DB Connection Lost while adding job to the scheduler table {0} : {1}"), Long.valueOf(jobId), e.getMessage());
	           context.logError(msg);
	           throw new WFConnectivityException(msg);
	       }else{
	           String msg = MessageFormat.format(MsgHandler.getString("1466", " Got SQLException while adding job to the scheduler table {0} : {1}"), Long.valueOf(jobId), e.getMessage());
	           context.logError(msg);
	           throw new WFDBException(msg);
	       }
        } catch(WFSchedulingException e) {
        	context.logError(e.getMessage());
        	throw e;
        }
	}

    /**
     * Registers the caller in activeThreads and removes it again before each early throw (not
     * master, invalid schedule), because those throws happen before the try whose finally normally
     * removes it.
     */
    @Override
    public synchronized void modifyScheduledJob(long jobId, ScheduleInfo scheduleInfo) 
	throws WFNoSuchJobException,WFValidationException,WFDBException,WFConnectivityException,WFMasterSlaveException,WFSchedulingException {
					    
		context.logDebug(MsgHandler.getString("1467","SchedulerModule modifyScheduledJob entry"));
        
		String activeThreadName = Thread.currentThread().getName();
		synchronized(activeThreads) { activeThreads.put(activeThreadName,Thread.currentThread()); }
		 
		if(!isCurrentNodeAlreadyMaster) {
	        synchronized(activeThreads) { activeThreads.remove(activeThreadName); }
		    throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString("1468", "Cannot modify scheduled Job with jobid ''{0}'' as cluster node {1} is in slave state"), 
                                                                      Long.valueOf(jobId), WorkflowManagerUtils.getHostName()));      
	    }
		
		try {
        	scheduleInfo.validate();
        } catch(WFValidationException e) {
	        synchronized(activeThreads) { activeThreads.remove(activeThreadName); }
		    throw e;        	
        }
        
        Connection connection = null;
        
		try {
			connection = DBUtils.getSystemDBConnection(false);
			ScheduledJobDescriptor d = null;
			// With no old group id, the job is looked up by id only. Otherwise the stored group id
			// must equal the given old one, and a mismatch rolls back and throws
			// WFSchedulingException. That exception leaves through the finally block, not through
			// the SQLException handler.
			if (scheduleInfo.getOldGroupId() == null) {
				//validate only if id
				d = SchedulerBean.getScheduledJobDescriptor(jobId,connection,false);			
			} else {
				//on the basis of old id
				d = SchedulerBean.getScheduledJobDescriptor(jobId,connection,true);
				if (!scheduleInfo.getOldGroupId().equals(d.getScheduleInfo().getGroupId())) {
					connection.rollback();
					throw new WFSchedulingException(MessageFormat.format(MsgHandler.getString("4424", "Previous group ID ''{0}'' does not match specified old group ID ''{1}''"),
							                                             d.getScheduleInfo().getGroupId(), scheduleInfo.getOldGroupId())); 
				}
			}
			
	    // A job whose stored info is current may only be moved to a new single time; a non-zero
	    // repeating period or end time is rejected.
	    if(d.getScheduleInfo().isCurrent()) {
			if((scheduleInfo.getRepeatingPeriod() != 0) || (scheduleInfo.getEndRepeating() != 0)) {
				context.logError(MessageFormat.format(MsgHandler.getString("1469","Unable to modify scheduled running job: {0}"), String.valueOf(jobId)));
				throw new WFSchedulingException(MessageFormat.format(MsgHandler.getString("1469","Unable to modify scheduled running job: {0}"), String.valueOf(jobId)));                            	
			}
	    }
	    
	    // Copies the stored current flag, so the update keeps it rather than whatever the caller's
	    // object held.
	    scheduleInfo.setCurrent(d.getScheduleInfo().isCurrent());
		SchedulerBean.modifyScheduledJob(jobId,scheduleInfo,connection);
		connection.commit();
		// After the commit, this call makes the job next, reloads the next job when this job was
		// next and moved later, or leaves the service alone.
		loadNextJob(jobId, scheduleInfo.getScheduleTime());
		
		} catch(SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)){
	           String msg = MessageFormat.format(MsgHandler.getString("1470", "DB Connection Lost while getting job information for job {0} : {1}"), Long.valueOf(jobId), e.getMessage());
		       context.logError(msg);
		       throw new WFConnectivityException(msg);
			}else{
		        String msg = MessageFormat.format(MsgHandler.getString("1471", "DB SQLException got while getting job information for job {0} : {1}"), Long.valueOf(jobId), e.getMessage());
		        context.logError(msg);
		        // If the rollback itself fails, its error is thrown, and the original message is
		        // only logged.
		        try	{
		            connection.rollback();
		        } catch(SQLException rbe) { 
		        	if(DBUtils.isDBConnectionFailure(rbe)){
			            msg = MessageFormat.format(MsgHandler.getString("1472", "Lost DB Connection while rolling back transaction for job {0} : {1}"), Long.valueOf(jobId),rbe.getMessage());		            
			            context.logError(msg);
			            throw new WFConnectivityException(msg);
		        	}else{
			            msg = MessageFormat.format(MsgHandler.getString("1473", "Got SQLException while rolling back transaction for job {0} : {1}"), Long.valueOf(jobId),rbe.getMessage());
			            context.logError(msg);
			            throw new WFDBException(msg);
			        }
		        }
		        throw new WFDBException(msg);
			}
		 } finally { 
		    if(connection != null){
		    	DBUtils.releaseSystemDBConnection(connection);
			}
		    synchronized(activeThreads) { activeThreads.remove(activeThreadName); }
		}
        
		context.logDebug(MsgHandler.getString("1475", "SchedulerModule modifyScheduledJob exit"));
	}

    /**
     * The service's next job id is read before any database work. If it is the job being deleted,
     * the service is reset at once so that job cannot fire while its row is removed.
     */
    @Override
    public synchronized void deleteScheduledJob(long jobId) 
	throws WFNoSuchJobException,WFMasterSlaveException,WFDBException,WFConnectivityException{
	
         
	     String activeThreadName = Thread.currentThread().getName();
	     synchronized(activeThreads) { activeThreads.put(activeThreadName,Thread.currentThread()); }
	     
		 context.logDebug(MsgHandler.getString("1476", "SchedulerModule deleteScheduledJob entry"));
		 
		 if(!isCurrentNodeAlreadyMaster) {
	        synchronized(activeThreads) { activeThreads.remove(activeThreadName); }
		    throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString("1477", 
			          "Cannot delete scheduled Job with jobid ''{0}'' as cluster node {1} is in slave state"), jobId, WorkflowManagerUtils.getHostName()));     
		 }
		 
		 long currentJobId = schedulerService.getNextJobId();    

		 // The service is refilled from the table only after the delete commits.
		 if(currentJobId == jobId) { 
		     schedulerService.reset();
		 }
		         
		 Connection connection = null;
         
		 try {
			connection = DBUtils.getSystemDBConnection(false);
			// A missing row throws WFNoSuchJobException. That is not an SQLException, so it leaves
			// through finally without a rollback.
			if(!SchedulerBean.scheduledJobExist(jobId,connection)){
				context.logError(MessageFormat.format(MsgHandler.getString("1430", "Scheduled job with id {0} does not exist"), String.valueOf(jobId)));
				throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("1430", "Scheduled job with id {0} does not exist"), String.valueOf(jobId)));
			}
			
		    context.logDebug2(MessageFormat.format(MsgHandler.getString("1478", "Scheduled job with id {0} does exist"), String.valueOf(jobId)));
            // The connection is passed in, so deleteJob neither commits nor releases it. This
            // method commits, lowers the count for the trace role that deleteJob returns, and
            // reloads the next job only when the deleted one was next.
            String traceRole = deleteJob(jobId, connection, false);
            connection.commit();
            updateScheduledJobCount(traceRole, DELETE_SCHEDULED_JOB);
            if(currentJobId == jobId) {
            	loadNextJob();
            }
		 }catch(SQLException e) {
		    if(DBUtils.isDBConnectionFailure(e)){
			    String msg = MessageFormat.format(MsgHandler.getString("1479", "DB Connection Lost while deleting job  {0} : {1}"), Long.valueOf(jobId), e.getMessage());
			    context.logError(msg);
			    throw new WFConnectivityException(msg);
		    }else{
		  	    String msg = MessageFormat.format(MsgHandler.getString("1480", "DB SQLException got while deleting job {0} : {1}"), Long.valueOf(jobId), e.getMessage());
				context.logError(msg);
				try{
				  connection.rollback();
				}catch(SQLException rbe){
					if(DBUtils.isDBConnectionFailure(rbe)){
						// Both rollback-failure messages carry the delete error's text, not the
						// rollback's.
						throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("906", "Lost connection to db while rolling back - {0}"), e.getMessage()));
					}else{
						throw new WFDBException(MessageFormat.format(MsgHandler.getString("907", "Got SQLException while rolling back - {0}"), e.getMessage()));
					}
				}
				throw new WFDBException(msg);
		    }
		 }finally{
			  if(connection != null){
		         DBUtils.releaseSystemDBConnection(connection);
			  }
			  synchronized(activeThreads) { activeThreads.remove(activeThreadName); }
		 } 	
		context.logDebug(MsgHandler.getString("1481","SchedulerModule deleteScheduledJob exit"));
	}

    /**
     * Reads matching descriptors through SchedulerBean using the caller's filter, sort settings
     * and AuthModule; nothing is written.
     */
    @Override
    public synchronized ScheduledJobDescriptor[] getScheduledJobs(String filter, String sortKey, String sortType, AuthModule m) throws WFConnectivityException,WFDBException {
		Connection connection = DBUtils.getSystemDBConnection(true);
		ScheduledJobDescriptor[] jDescrs = null;
	    try { 
		    jDescrs = SchedulerBean.getScheduledJobs(filter,sortKey,sortType,m,connection);
	    }catch(SQLException sqle){
          if (DBUtils.isDBConnectionFailure(sqle)){
              String msg = MessageFormat.format(MsgHandler.getString("1482", "DB Connection Lost while getting scheduled jobs : {0}"), sqle.getMessage());
              context.logError(msg);
              throw new WFConnectivityException(msg);
          }else{
			  String msg = MessageFormat.format(MsgHandler.getString("1483", "DB SQLException got while getting scheduled jobs : {0}"), sqle.getMessage());
			  context.logError(msg);
			  throw new WFDBException(msg);
          }
		}finally{ 
		  if(connection != null){
		    DBUtils.releaseSystemDBConnection(connection);
		  }
		}
		return jDescrs;
	}

    /**
     * Same as the overload above, except that offset is also handed to SchedulerBean.
     */
    @Override
    public synchronized ScheduledJobDescriptor[] getScheduledJobs(String filter, String sortKey, String sortType, AuthModule m, int offset) throws WFConnectivityException,WFDBException {
		Connection connection = DBUtils.getSystemDBConnection(true);
		ScheduledJobDescriptor[] jDescrs = null;
	    try { 
		    jDescrs = SchedulerBean.getScheduledJobs(filter,sortKey,sortType,m,connection,offset);
	    }catch(SQLException sqle){
            if (DBUtils.isDBConnectionFailure(sqle)){
                String msg = MessageFormat.format(MsgHandler.getString("1482", "DB Connection Lost while getting scheduled jobs : {0}"), sqle.getMessage());
                context.logError(msg);
                throw new WFConnectivityException(msg);
            }else{
			    String msg = MessageFormat.format(MsgHandler.getString("1483", "DB SQLException got while getting scheduled jobs : {0}"), sqle.getMessage());
			    context.logError(msg);
			    throw new WFDBException(msg);
            }
		}finally{ 
		  if(connection != null){
		    DBUtils.releaseSystemDBConnection(connection);
		  }
		}
		return jDescrs;
	}

	
	/**
	 * Runs one due job. For a repeating job, the following occurrence is stored first through
	 * startReoccurence, so once that succeeds the series continues even if starting this run
	 * fails. Then HOST_NAME is dropped from the case variables, SCHEDULED_INFO is added, and the
	 * workflow is started under the same job id. On any exception, the error is logged, the role
	 * count is lowered when the variables were already built, and the job's row is deleted with
	 * its errors ignored.
	 */
	public void activateJob(ScheduledJobDescriptor sd) {
		
		String activeThreadName = Thread.currentThread().getName();
		synchronized(activeThreads) { activeThreads.put(activeThreadName,Thread.currentThread()); }
        
		HashMap params = null;
			
		try {
		    ScheduleInfo scheduleInfo = sd.getScheduleInfo();
		    long now = System.currentTimeMillis();
			
			//Check validity of the time before scheduling the job for next occurance
			long nextScheduleOccurence;
			if(scheduleInfo.getRepeatingPeriod() != 0){
				long scheduleTime = scheduleInfo.getScheduleTime();
				// Type 1 counts from now when the stored time has passed, so a run that fired late
				// shifts the series; type 2 keeps the stored time as its base.
				if(scheduleInfo.getRepeatingType() == 1){
					if(scheduleTime < now){
						scheduleTime = now;
					}
				}else if(scheduleInfo.getRepeatingType() == 2){
					scheduleTime = scheduleInfo.getScheduleTime();
				}
				
				long repeatingPeriod = scheduleInfo.getRepeatingPeriod();
				long repeatingPeriodUnit = scheduleInfo.getRepeatingPeriodUnit();
				long firstStartTimeMonthDay = scheduleInfo.getFirstStartTimeMonthDay();
				
				nextScheduleOccurence = 0;
				// Example: period 15 in unit 2, stored time 10:00 and now 10:40. Type 1 gives
				// 10:55 in one step. Type 2 steps through 10:15, 10:30 and 10:45 and stops at the
				// first time not before now, keeping the original alignment. A type other than 1
				// or 2 leaves the occurrence at 0.
				if(scheduleInfo.getRepeatingType() == 1){
					nextScheduleOccurence = calculateNextOccurence(scheduleTime, repeatingPeriod, repeatingPeriodUnit, firstStartTimeMonthDay);
				}else if(scheduleInfo.getRepeatingType() == 2){
					nextScheduleOccurence = calculateNextOccurence(scheduleTime, repeatingPeriod, repeatingPeriodUnit, firstStartTimeMonthDay);
					while(nextScheduleOccurence < now){
						nextScheduleOccurence = calculateNextOccurence(nextScheduleOccurence, repeatingPeriod, repeatingPeriodUnit, firstStartTimeMonthDay);
					}
				}
				ScheduleInfo scheduleInfo2 = new ScheduleInfo(nextScheduleOccurence, scheduleInfo.getRepeatingPeriod(), scheduleInfo.getRepeatingPeriodUnit(),
			      	                                      scheduleInfo.getEndRepeating(), scheduleInfo.getGroupId(), scheduleInfo.getDescription(),
			      	                                      scheduleInfo.getStatus(), scheduleInfo.getFirstStartTimeMonthDay(), scheduleInfo.getRepeatingType(), scheduleInfo.isHandlePastSchedulings());
			
				HashMap params2 = sd.getSelectedCasePacketVars();
				// -1 marks a job without case variables; otherwise the WORKFLOW_VERSION entry that
				// addScheduledJob stores is read back.
				long version = -1;
				if(params2 != null){
					version = ((Long)params2.get("WORKFLOW_VERSION")).longValue();
				}
			
				// An end of 0 means no limit; otherwise the next time must be strictly earlier.
				// With an end of 11:00, a next time of 10:45 is stored and a next time of 11:00 is
				// not.
				if(scheduleInfo.getEndRepeating() == 0 || nextScheduleOccurence < scheduleInfo.getEndRepeating()) {
					startReoccurence(sd.jobId, sd.getName(), version, scheduleInfo2, sd.getSelectedCasePacketVars(), sd.getUserName());
				}
			}
			
			// The descriptor's own map is changed in place. startReoccurence copied it before this
			// point, so the next occurrence still carries HOST_NAME and lacks SCHEDULED_INFO.
			params = (sd.getSelectedCasePacketVars() == null) ? new HashMap() : sd.getSelectedCasePacketVars();
			// SCHEDULED_INFO hands the started workflow the schedule it ran under.
			params.remove("HOST_NAME");
			params.put("SCHEDULED_INFO", sd.getScheduleInfo());            
            
			context.logDebug2(MessageFormat.format(MsgHandler.getString("1484", 
					"Start execution of Scheduled job {0}"), String.valueOf(sd.jobId)));
		    
		    // The test pause sits between building the parameters and starting the job.
		    testSleep(sd.jobId);
            	
	        // we may have missed executing some scheduled jobs, lets
	        // see whether this one had been scheduled when the module was not running & if so
            // whether it is configured to ignore missed scheduled instances.
            // We still need to start putting in the next instance as above.
            
		    if(!missedScheduledJobs.contains(sd.jobId)) {    	
                    // A job not in missedScheduledJobs starts normally, and its count is lowered.
                    context.getRemoteInterface().startJob(sd.name, params, sd.stepName, sd.jobId, sd.getUserName(), true);
                    updateScheduledJobCount((String)params.get("TRACE_ROLE"), DELETE_SCHEDULED_JOB);        
		    } else {
		    	// A missed job starts only when its schedule handles past schedulings. Otherwise a
		    	// warning is logged and its row is deleted, with database errors ignored. Either
		    	// way its count is lowered and its id leaves the missed list.
		    	if(scheduleInfo.isHandlePastSchedulings()) {
		            context.getRemoteInterface().startJob(sd.name, params, sd.stepName, sd.jobId, sd.getUserName(), true);
		    	} else {
		    		context.logWarning(MessageFormat.format(MsgHandler.getString("3058", "Will not start Scheduled job {0} scheduled to execute at time {1}, since it was configured to ignore missed scheduled instances"),
		    				                               String.valueOf(sd.jobId), SimpleDateFormat.getDateTimeInstance().format(new Date(scheduleInfo.getScheduleTime()))));
		    		try {
		    		    deleteJob(sd.jobId, null, false);
		    		} catch(WFConnectivityException e) {
		    		} catch(WFDBException e) {
		    		}
		    	}
				updateScheduledJobCount((String)params.get("TRACE_ROLE"), DELETE_SCHEDULED_JOB);        
		        // Removes the element equal to this job id rather than an element by position.
		        missedScheduledJobs.remove(new Long(sd.jobId));            
		    }
		} catch(Exception ex){
		    context.logError(MessageFormat.format(MsgHandler.getString("1485", "Scheduled job #{0} activation error: {1}"), String.valueOf(sd.jobId), ex.getMessage()));

		    if(params != null) {
		        updateScheduledJobCount((String)params.get("TRACE_ROLE"), DELETE_SCHEDULED_JOB);
		    }

			try {
				deleteJob(sd.jobId, null, false);
			} catch (WFConnectivityException e1) {
				// let's do nothing for now as we're on the verge of abort already
			} catch (WFDBException e1) {
				// let's do nothing for now as we're on the verge of abort already
			}
		} finally {
		    synchronized(activeThreads) { activeThreads.remove(activeThreadName); }
		}
        
	}

	/**
	 * Deletes a scheduled job from the database.
	 * 
	 * @param skipDelete - true to skip deleting the job in the conflict module
	 * @return trace role associated with this job
	 */
	public String deleteJob(long jobId, Connection con, boolean skipDelete) throws WFConnectivityException,WFDBException{
		// With con null, the method opens, commits and releases its own connection. With a
		// caller's connection it does neither, and the caller commits and releases. The conflict
		// module deletes its record on the same connection unless skipDelete is true. The trace
		// role read by the bean is returned for count updates.
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2779", "deleteJob action started to delete the job {0} from the database"),
				String.valueOf(jobId)));
		String traceRole;
        
		boolean con_passed = false;
		// con_passed records ownership: only a connection opened here is committed and released
		// here.
		if (con != null){
			con_passed = true;
		}
		if(con_passed == false){
			con = DBUtils.getSystemDBConnection(false);
		}
		
	    KeepAliveModule keepAliveModule =
    		(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
	    
    	// testSleep pauses here as well, before the row is removed.
    	testSleep(jobId);
    	
		try {
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2780", "Scheduled job  #{0} starting to remove from DB"),
					String.valueOf(jobId)));
            traceRole = SchedulerBean.deleteScheduledJob(jobId,con);
            
            ConflictModule conflictModule =
            		(ConflictModule)WFManager.getModuleManager().getModule("conflict_module");
            // With skipDelete true, the conflict module's record is left in place.
            if (conflictModule != null && skipDelete == false) {
            	conflictModule.deleteJob(con, jobId);
            }
            
			if(null != con && con_passed == false){
				con.commit();
			}
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2781", "Scheduled job  #{0} removed from DB"),
					String.valueOf(jobId)));

		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)){
				String msg = MessageFormat.format(MsgHandler.getString("1489", "Lost DB Connection while deleting a scheduled job {0} : {1}"), String.valueOf(jobId), e.getMessage());
				context.logError(msg);
				throw new WFConnectivityException(msg);
			}else{
				String msg = MessageFormat.format(MsgHandler.getString("1490", "Unexpected SQL error in deleting a scheduled job {0} : {1}"), String.valueOf(jobId), e.getMessage());
				context.logError(msg);
				throw new WFDBException(msg);
			}
		}finally{
			if(null != con && con_passed == false){
				DBUtils.releaseSystemDBConnection(con);				}
		}
		return traceRole;
	}

	/**
	 * Adds repeatingPeriod in the given unit to lastScheduleOccurence: 1 for seconds, 2 minutes, 3
	 * hours, 4 days, 5 weeks. For example, period 2 in unit 3 adds 2 * 1000 * 3600 = 7200000 ms.
	 * Unit 6 counts months from the current clock instead of lastScheduleOccurence and keeps the
	 * clock's time of day. Any other unit returns 0.
	 */
	private long calculateNextOccurence(long lastScheduleOccurence, long repeatingPeriod, long periodUnit, long firstStartTimeMonthDay){
		long nextOccurence = 0;
		if(periodUnit == 1){
			nextOccurence = lastScheduleOccurence + repeatingPeriod * FREQ_CONST;
		}else if(periodUnit == 2){
			nextOccurence = lastScheduleOccurence + repeatingPeriod * FREQ_CONST * 60;
		}else if(periodUnit == 3){
			nextOccurence = lastScheduleOccurence + repeatingPeriod * FREQ_CONST * 60 * 60;
		}else if(periodUnit == 4){
			nextOccurence = lastScheduleOccurence + repeatingPeriod * FREQ_CONST * 60 * 60 * 24;
		}else if(periodUnit == 5){
			nextOccurence = lastScheduleOccurence + repeatingPeriod * FREQ_CONST * 60 * 60 * 24 * 7;
		}else if(periodUnit == 6){
			GregorianCalendar now = new GregorianCalendar();
			now.setTimeInMillis(System.currentTimeMillis());
			// GregorianCalendar already limits the day to the target month's length when months
			// are added, so January 31 plus one month lands on the last day of February.
			now.add(GregorianCalendar.MONTH, (int)repeatingPeriod);
			// Example: January 15 plus one month is February 15. A requested day of 20 moves it to
			// February 20, while a requested day of 10 leaves February 15 unchanged, because the
			// day is only ever raised.
			int daysOfMonth = now.get(GregorianCalendar.DAY_OF_MONTH);
			int maxDaysOfMonth = now.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
			if(daysOfMonth < firstStartTimeMonthDay){ // months shorter than the requested day use their last day
				if(maxDaysOfMonth >= firstStartTimeMonthDay)
					now.set(GregorianCalendar.DAY_OF_MONTH, (int)firstStartTimeMonthDay);
				else
					now.set(GregorianCalendar.DAY_OF_MONTH, maxDaysOfMonth);
			}
			nextOccurence = now.getTimeInMillis();
		}
		return nextOccurence;
	}
	
	/**
	 * Stores the next occurrence of a repeating job under a fresh id from the engine. The case
	 * variables are cloned with JOB_ID set to the new id, the old row is updated and the new one
	 * inserted in one transaction, and the role count rises after the commit. The next schedule
	 * time is passed where addScheduledJob passes the current time, and the trace role argument is
	 * null. The loader is woken in finally whether or not this succeeded.
	 */
	private void startReoccurence(long jobId, String name, long version, ScheduleInfo scheduleInfo, HashMap params, String userName) throws WFConnectivityException,RemoteException, WFSchedulingException,WFDBException{
		long nextJobId = -1;
		Connection con = null;
	    
		KeepAliveModule keepAliveModule =
			(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		
		try {
			nextJobId = context.getRemoteInterface().getNextProcessID();
			con = DBUtils.getSystemDBConnection(false);
            
			HashMap paramClone = null;
			if(params != null){
				// HashMap.clone copies the map but shares its values, so at this point only the
				// JOB_ID entry differs from params.
				paramClone = (HashMap)params.clone();
				paramClone.put("JOB_ID",new Long(nextJobId));
			}
		
			// Both statements share one transaction and are committed together.
			SchedulerBean.updateJobReoccurence(jobId, con);
			SchedulerBean.addScheduledJob(nextJobId, paramClone, name, version, null, scheduleInfo.getScheduleTime(), scheduleInfo, userName, con);
			con.commit();
			updateScheduledJobCount(params == null ? null : (String)params.get("TRACE_ROLE"), ADD_SCHEDULED_JOB);
		} catch(SQLException e){
			if(DBUtils.isDBConnectionFailure(e)){
				String msg = MessageFormat.format(MsgHandler.getString("1491", " Lost connection to DB while trying to fetch next job id : {0}"), e.getMessage());
				context.logError(msg);
				throw new WFConnectivityException(msg);
			}else{
				String msg = MessageFormat.format(MsgHandler.getString("1492", " Got SQLException while trying to fetch next job id : {0}"), e.getMessage());
				context.logError(msg);
				try{
				  con.rollback();
				}catch(SQLException rbe){
					if(DBUtils.isDBConnectionFailure(rbe)){
						msg = MessageFormat.format(MsgHandler.getString("1493", " Lost connection to the database while rolling back : {0}"), e.getMessage());
						context.logError(msg);
						throw new WFConnectivityException(msg);
	                }else{	
						msg = MessageFormat.format(MsgHandler.getString("1494", " Got SQLExcetion while rolling back : {0}"), e.getMessage());
						context.logError(msg);
						throw new WFDBException(msg);
					}
				}
		        throw new WFDBException(msg);
			}
		 
		} catch(RemoteException re) {
			String msg = MessageFormat.format(MsgHandler.getString("1495", " Got Remote Exception while trying to fetch next job id : {0}"), re.getMessage());
			context.logError(msg);
			// The RemoteException is rethrown with a formatted message, and the original exception
			// is not attached as its cause.
			throw new RemoteException(msg);
        } finally {
			if(null != con){
			       DBUtils.releaseSystemDBConnection(con);
			}
			loadNextJobInThread();
		}
	}
	
	/**
	 * Adds the descriptor under the queue's lock, then wakes every thread waiting on the thread
	 * manager's monitor and asks the manager to check its pool length.
	 */
	private void putToQueue(ScheduledJobDescriptor jd) {
		synchronized(activationQueue){
			activationQueue.add(jd);
		}
		// notifyAll requires the manager's monitor, hence this synchronized block.
		synchronized(threadManager){
			threadManager.notifyAll();
		}
		threadManager.checkThreadPoolLength();
	}
	
	/**
	 * Returns null when the queue is empty. The check and the removal happen under one lock, so
	 * two callers never receive the same descriptor.
	 */
	public ScheduledJobDescriptor removeFromQueue(){
		context.logDebug("Remove from schedule activation queue job.");
		ScheduledJobDescriptor jd = null;
		synchronized(activationQueue){
			jd = (activationQueue.isEmpty()) ? null : activationQueue.remove();
		}
		return jd;
	}
	
	/**
	 * Reads the queue without its lock, so a caller that then calls removeFromQueue must still
	 * handle null.
	 */
	public boolean isQueueEmty( ){
		return activationQueue.isEmpty( );
	}
	
    /**
     * Clears the suspended and master flags first, then reads the cluster lock state; isLocked is
     * cleared when the state is not LOCK but never set here. An unlocked node tries becomeMaster
     * and, on success, switches the threads to MASTER before _prepareDB, reloads the counts and
     * wakes the loader. Connectivity, database or authorization failures set the keep-alive
     * notification-failure flag and return. The final debug line is also logged when the node
     * stays slave.
     */
    @Override
	public void resume() { 
		
		isSuspended = false;
        isCurrentNodeAlreadyMaster = false;
        KeepAliveModule keepAliveModule = null;
        
        try {
        	keepAliveModule = (KeepAliveModule) context.getModule("keep_alive");
        	// Take the lock state into account.
        int state = KeepAliveModule.getLockState();
        // LOCK is the value that getLockState reports for a locked node.
        if (state != LOCK) {
    	    isLocked = false;
        }

		if(!isLocked){
  		    if(becomeScheduledJobExecutor("resumed", null)){
          		isCurrentNodeAlreadyMaster = true;
  
  		    	startScheduling();
                _prepareDB();
                loadScheduleJobCountDetails();
                loadNextJobInThread();
			}
		} else {
			context.logInfo(MsgHandler.getString("1496","Scheduler Module is Locked. It will be in slave state"));
		}

        } catch (WFConnectivityException wce){
        	context.logError(wce.getMessage());
    	    keepAliveModule.setStateNotificationFailure(true);
    	    return;
        } catch (WFDBException we){
        	context.logError(we.getMessage());
    	    keepAliveModule.setStateNotificationFailure(true);
    	    return;
        } catch (WFNotAuthorizedException wna){
        	context.logError(wna.getMessage());
    	    keepAliveModule.setStateNotificationFailure(true);
    	    return;
        }
  		context.logDebug("Scheduler Module Started");
			
	}

    /**
     * stopScheduling runs only when the node is not locked, because locked() already sent SLAVE if
     * it ran first.
     */
    @Override
	public void suspend() {		
		isSuspended = true;
        isCurrentNodeAlreadyMaster = false;
        context.logInfo("Scheduler Module Suspended");
        if(!isLocked){
		    context.logDebug2("Scheduler Module Suspended and it is not locked. Going to stop scheduling");
		    stopScheduling();
		}
		context.logInfo("Scheduler Module Suspended END");
	}
	
    /**
     * Mirrors suspend: scheduling stops only when the node was not already suspended, since
     * suspend sent SLAVE earlier in that case.
     */
    @Override
	public void locked(){		
		isLocked = true;	
        isCurrentNodeAlreadyMaster = false;
        context.logInfo("Scheduler Module locked");
        if(!isSuspended){
		    context.logDebug2("Scheduler Module locked and it is not suspended. Going to stop scheduling");
		    stopScheduling();
	    }
	}

    /**
     * A suspended node stays slave. Otherwise it tries to become master with no other node named,
     * then follows the same start, reconcile, reload and wake sequence as resume, flagging any
     * failure to the keep-alive module.
     */
    @Override
	public void unlocked(){		
		isLocked = false;
        isCurrentNodeAlreadyMaster = false;
		KeepAliveModule keepAliveModule =
    		(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		if(!isSuspended){
		    if(becomeScheduledJobExecutor("unlocked", null)){
              context.logDebug2("Scheduler Module unlocked and became master");
              isCurrentNodeAlreadyMaster = true;

              startScheduling();
              try {
      			_prepareDB();
      			loadScheduleJobCountDetails();
      			loadNextJobInThread();
              } catch(WFConnectivityException ce) {
    			  context.logError(MessageFormat.format(MsgHandler.getString("1497", 
    					  "Scheduler Module - prepareDB call failed on unlocked notification {0} : {1} "), WorkflowManagerUtils.getHostName(), ce.getMessage()));
    			  keepAliveModule.setStateNotificationFailure(true);
    			  return;
			  } catch(WFDBException dbe) {
				  context.logError(MessageFormat.format(MsgHandler.getString("1497", 
  					  "Scheduler Module - prepareDB call failed on unlocked notification {0} : {1} "), WorkflowManagerUtils.getHostName(), dbe.getMessage()));
  				  keepAliveModule.setStateNotificationFailure(true);
  				  return;
  			  } catch(WFNotAuthorizedException wnae) {
  				  context.logWarning(MessageFormat.format(MsgHandler.getString("1497", 
  					  "Scheduler Module - prepareDB call failed on unlocked notification {0} : {1} "), WorkflowManagerUtils.getHostName(), wnae.getMessage()));
  				  keepAliveModule.setStateNotificationFailure(true);
  				  return;
  			  }
        } 
		} else {
			context.logDebug2("Node is unlocked but it is in suspended state.");
		}
		context.logDebug2("Scheduler Module unlocked");
	}

    /**
     * Same takeover rules as nodeDown, passing the suspended node's host name, but MASTER is sent
     * only once, before the reconciliation.
     */
    @Override
	public void nodeSuspended(ClusterNodeBean node) {
		context.logDebug("Another node suspended notification="+node.getHostName());
		KeepAliveModule keepAliveModule =
			(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		
		if(isCurrentNodeAlreadyMaster || isLocked || isSuspended){
			if(isCurrentNodeAlreadyMaster && !isSuspended && !isLocked){
				context.logDebug2("Current Node Already running as master, so there is no take over");
			}else{
				context.logDebug2("Current Node either Suspended or Locked. So there is no take over");
			}			
		}else if(becomeScheduledJobExecutor("suspended", node)){
			context.logDebug2("Scheduler Module running on another node is suspended and became master");
			isCurrentNodeAlreadyMaster = true;
			
			startScheduling();

			// if due to loadNextScheduledJob - we have taken the role of master but
			// connection to db was lost then we need to start threads to come out of 
			// that.
			
			try {
				_prepareDB();
				loadScheduleJobCountDetails();
				loadNextJobInThread();
            }  catch(WFConnectivityException e) { 
            	context.logError(MessageFormat.format(MsgHandler.getString("1498", 
            			"Scheduler Module - prepareDB call failed on nodeSuspended notification {0} : {1} "), WorkflowManagerUtils.getHostName(), e.getMessage()));
	            keepAliveModule.setStateNotificationFailure(true);
	            return;
      	    } catch(WFDBException dbe) { 
      	    	context.logError(MessageFormat.format(MsgHandler.getString("1498", 
        			"Scheduler Module - prepareDB call failed on nodeSuspended notification {0} : {1} "), WorkflowManagerUtils.getHostName(), dbe.getMessage()));
	            keepAliveModule.setStateNotificationFailure(true);
	            return;
      	    } catch(WFNotAuthorizedException wnae) { 
      	    	context.logWarning(MessageFormat.format(MsgHandler.getString("1498", 
        			"Scheduler Module - prepareDB call failed on nodeSuspended notification {0} : {1} "), WorkflowManagerUtils.getHostName(), wnae.getMessage()));
	            keepAliveModule.setStateNotificationFailure(true);
	            return;
      	    }
		}
	}

    /**
     * Same takeover rules and failure handling as nodeSuspended, passing the locked node's host
     * name.
     */
    @Override
	public void nodeLocked(ClusterNodeBean node) {
		context.logDebug("Another node Locked notification="+node.getHostName());
		KeepAliveModule keepAliveModule =
			(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		
		if(isCurrentNodeAlreadyMaster || isLocked || isSuspended){
			if(isCurrentNodeAlreadyMaster && !isSuspended && !isLocked){
				context.logDebug2("Current Node Already running as master, so there is no take over");
			}else{
				context.logDebug2("Current Node either Suspended or Locked. So there is no take over");
			}
		}else if(becomeScheduledJobExecutor("locked", node)){
		   	context.logDebug2("Scheduler Module running on another node is locked and became master");
			isCurrentNodeAlreadyMaster = true;
			
			startScheduling();

			// if due to loadNextScheduledJob - we have taken the role of master but
			// connection to db was lost then we need to start threads to come out of 
			// that.
			
			try {
				_prepareDB();
				loadScheduleJobCountDetails();
				loadNextJobInThread();
			} catch(WFConnectivityException e) {
            	context.logError(MessageFormat.format(MsgHandler.getString("1499", 
            			"Scheduler Module - prepareDB call failed on nodeLocked notification {0} : {1} "), WorkflowManagerUtils.getHostName(), e.getMessage()));
	            keepAliveModule.setStateNotificationFailure(true);
	            return;
      	    } catch(WFDBException dbe) { 
      	    	context.logError(MessageFormat.format(MsgHandler.getString("1499", 
    			"Scheduler Module - prepareDB call failed on nodeLocked notification {0} : {1} "), WorkflowManagerUtils.getHostName(), dbe.getMessage()));
	            keepAliveModule.setStateNotificationFailure(true);
	            return;
			}catch(WFNotAuthorizedException wnae) {
      	    	context.logWarning(MessageFormat.format(MsgHandler.getString("1499", 
    			"Scheduler Module - prepareDB call failed on nodeLocked notification {0} : {1} "), WorkflowManagerUtils.getHostName(), wnae.getMessage()));
	            keepAliveModule.setStateNotificationFailure(true);
	            return;
      	    }
		}
	}

    /**
     * Drops the master flag and empties the activation queue. It does not call stopScheduling, so
     * the helper threads keep their current state.
     */
    @Override
	public void discard() {
		context.logInfo("Scheduler module discard called");
		isCurrentNodeAlreadyMaster = false;
		while(!activationQueue.isEmpty()){
			activationQueue.remove();
		}
		
		//TODO - need be careful as when we discard a node, shall we remove from cache also? 
		//what how will you prevent from duplication?
		
	}
	
    /**
     * Lets a caller run a public method of this class by name through reflection. ACTION_NAME must
     * be METHOD_INVOKE, and METHOD_NAME, ARGS_TYPE and ARGUMENTS give the method, its exact
     * parameter types and the values. errorStatus 0 with response holding the return value means
     * success; 1 with exception set means failure. Other action names return the new descriptor
     * untouched.
     */
    @Override
	public EventDescriptor receiveEvent(EventDescriptor event) {
		context.logDebug2("Inside receiveEvent");
		EventDescriptor ed = new EventDescriptor();
		
		if(event == null){
			ed.errorStatus = 1;
			ed.exception = new Exception("EventDescriptor Object is null");
			return ed;
		}
		
		HashMap bindings = event.varBindings;
		if(bindings == null){
			ed.errorStatus = 1;
			ed.exception = new Exception("Variable Binding is null");
		} else {
			String actionName = (String) bindings.get("ACTION_NAME");
			if(actionName.equalsIgnoreCase("METHOD_INVOKE")) {
				
				String methodName = (String)bindings.get("METHOD_NAME");
				Class[] argumentsType = (Class[])bindings.get("ARGS_TYPE");
				Object[] arguments = (Object[])bindings.get("ARGUMENTS");
				
				if(methodName != null) {

				    Method m = null;
					
					try {
						// Class.getMethod finds public methods only, including inherited ones, by
						// exact parameter types; a null ARGS_TYPE looks up a method with no
						// arguments.
						m = this.getClass().getMethod(methodName, argumentsType);
						context.logDebug2("Method Name ="+m.getName());
						ed.response = m.invoke(this, arguments);
						ed.errorStatus = 0;
						context.logDebug2("Method is invoked successfully");
					} catch (IllegalArgumentException e) {
						ed.errorStatus = 1;
						ed.exception = (Exception)e.getCause();
						context.logDebug2("Illegal Argument Exception="+e.getMessage());
					} catch (IllegalAccessException e) {
						ed.errorStatus = 1;
						ed.exception = (Exception)e.getCause();
						context.logDebug2("Illegal Access Exception="+e.getMessage());
					} catch (InvocationTargetException e) {
						ed.errorStatus = 1;
						// The cause is stored so the caller sees the exception that the invoked
						// method threw, not the reflection wrapper.
						ed.exception = (Exception)e.getCause();
						context.logDebug2("Invoc Target Exception="+e.getMessage());
					} catch (NoSuchMethodException e) {
						ed.errorStatus = 1;
						ed.exception = e;
						context.logDebug2("noSuchMethodException Exception="+e.getMessage());
					} catch (Exception e) {
						ed.errorStatus = 1;
						ed.exception = e;
						context.logDebug2("Exception="+e.getMessage());
					} 
				} else {
					ed.errorStatus = 1;
					ed.exception = new Exception("receiveEvent failed since method name or argument types or arguments are null");
				}
			}
		}
		return ed;
	}
	
	/**
	 * Returns false without asking when the node is suspended or locked. Otherwise becomeMaster is
	 * called with the other node's host name, or null for this node's own resume or unlock. Any
	 * exception is logged and treated as false.
	 */
	private boolean becomeScheduledJobExecutor(String reason, ClusterNodeBean node){
		String deadId=null;
		boolean isMaster;


		isMaster = false;
		if(isSuspended || isLocked) {
		  context.logInfo("Can not become master since the module is in Suspended/Locked state"); 
		  return isMaster;
		}
		
		if(node != null){
			deadId = node.getHostName();
		}
		
		try{
		    isMaster = becomeMaster(deadId);
			// In this message, {0} is the result, {1} the host name and {2} the reason.
			context.logInfo(MessageFormat.format("Scheduler Module is trying to become master. Master Slave State of Scheduler Module after Calling becomeMaster, when the node is {2}= {0}",isMaster, deadId,reason));
		}catch(Exception ex){
		    context.logError(MessageFormat.format(MsgHandler.getString("1500","becomeMaster failed for Scheduler Module on node {1} notification: {0}"), ex.getMessage(),reason));
		}
		return isMaster;
	}
	
	/**
	 * Sends MASTER to all three helpers; the loader thread's switch also wakes it if it is parked
	 * in SLAVE state.
	 */
	private void startScheduling() {

        context.logDebug2(MsgHandler.getString("1501","Start SchedulerModule Scheduling threads"));

        schedulerService.setMasterSlaveState(MASTER);
		threadManager.setMasterSlaveState(MASTER);
		loadNextScheduledJobThread.setMasterSlaveState(MASTER);	
	}
	
	/**
	 * Sends SLAVE to all three helpers; the loader then waits at the top of its next pass.
	 */
	private void stopScheduling(){

        context.logDebug2(MsgHandler.getString("1502","Stop SchedulerModule Scheduling threads"));
        
        schedulerService.setMasterSlaveState(SLAVE);
        threadManager.setMasterSlaveState(SLAVE);
        loadNextScheduledJobThread.setMasterSlaveState(SLAVE);
	}
	
	/**
	 * Waits on this module's monitor, which releases the module lock during the pause so other
	 * synchronized methods can run. An interrupt ends the pause early and is ignored.
	 */
	private void testSleep(long jobId) {
	
	    // for test harness, add a delay between loading the scheduled job and actually
	    // starting it
	    if(isSleepIntervalConfigured && testSleepInterval !=0) {
	        try {
	             synchronized(this) {
	                  context.logDebug2("SchedulerModule - Waiting for "+jobId+" for "+testSleepInterval+" milliseconds");
	                  wait(testSleepInterval);
	             }
	        } catch(InterruptedException ie){ }  
	    }	
			
    }
	
	/**
	 * Runs loadNextJob once per signal from loadNextJobInThread. Its own MASTER and SLAVE hold the
	 * same values as the module's, and it starts in SLAVE state.
	 */
	class LoadNextScheduledJobThread extends Thread {

		private boolean shutdown = false;
		private boolean notified = false;
		
		private int MASTER = 1;
		private int SLAVE = 0;

		private int masterSlaveState = SLAVE;

		public LoadNextScheduledJobThread(String threadName) {
			super(threadName);
		}
		
        @Override
		public void run() {
			
			KeepAliveModule keepAliveModule =
	    		(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");

			// Each pass waits while in SLAVE state, then waits for the notified flag or shutdown
			// and clears the flag. It calls loadNextJob outside the monitor, so callers of
			// notified() are not blocked during database work. Errors are only logged, and the
			// loop goes on.
			while(true && !isShutdown()) {
			
				synchronized(this) {

				    if(masterSlaveState == SLAVE) {
				    	context.logDebug("LoadNextScheduledJobThread is waiting since master slave state is slave");
						try {
							wait();
						} catch(InterruptedException ie) { }       
			        } 				

				    // The notified flag is the real signal, so a wakeup without it just waits
				    // again unless shutdown is set. A signal sent before the thread reached wait
				    // is kept in the flag and not lost.
				    while(!notified && !shutdown) {
					    try { 
					        wait();
					    } catch(InterruptedException ie) { 
					    	// An interrupt leaves the wait loop even without a signal, so the pass
					    	// goes on to loadNextJob unless shutdown is set.
					    	break;
					    }
				    }
				    
				    if(shutdown) {
				        break;
				    }
				    if(notified) {
				        notified = false;
				    }
				}
				
		        try {
	                loadNextJob();
			    } catch(WFConnectivityException ce) {
			    	context.logError(ce.getMessage());
		        } catch(WFDBException e) {
			    	context.logError(e.getMessage());
		        }
			}
		}

		/**
		 * Synchronized so the loop condition sees the flag that shutdown sets from another thread.
		 */
		public synchronized boolean isShutdown() {
			return shutdown;
		}

		/**
		 * This sets the flag and wakes a thread parked in wait, which then leaves the loop.
		 */
		public synchronized void shutdown() {
			shutdown = true;
			notifyAll();
		}
				
        /**
         * Sets the flag only; the caller must also notify under this monitor, as
         * loadNextJobInThread does.
         */
        public synchronized void notified() {
        	notified = true;
        }
		
		/**
		 * Only a switch to MASTER notifies; a switch to SLAVE takes effect when the loop next
		 * checks the state.
		 */
		public synchronized void setMasterSlaveState(int state) {
			masterSlaveState = state;
			if(masterSlaveState == MASTER) {
				notify();
			}
		}
	}

    /**
     * Builds the WHERE clause from queryParams with constructWhereClause and passes it to
     * SchedulerBean with the offset; unlike the filter overloads, the connection here is requested
     * with false.
     */
    @Override
    public ScheduledJobDescriptor[] getScheduledJobs(HashMap<String, String> queryParams, String sortKey, String sortType, AuthModule m, int offset) throws WFConnectivityException,WFDBException {	  
	    context.logDebug2("Entering getScheduledJobs for query params " + queryParams);

	    ScheduledJobDescriptor[] jDescrs = null;
	      
	    String whereClause = constructWhereClause(queryParams);	          
	    context.logDebug2 ("Query whereClause is " + whereClause);          
	    Connection connection = DBUtils.getSystemDBConnection(false);
	          
	    try { 
              jDescrs = SchedulerBean.getScheduledJobs(whereClause, sortKey, sortType, m, connection, offset);
              context.logDebug2("total jobs retrieved are " + jDescrs.length);
	      }catch(SQLException sqle){
	              if (DBUtils.isDBConnectionFailure(sqle)){
	                  String msg = MessageFormat.format(MsgHandler.getString("1482", "DB Connection Lost while getting scheduled jobs : {0}"), sqle.getMessage());
	                  context.logError(msg);
	                  throw new WFConnectivityException(msg);
	              }else{
			          String msg = MessageFormat.format(MsgHandler.getString("1483", "DB SQLException got while getting scheduled jobs : {0}"), sqle.getMessage());
			          context.logError(msg);
			          throw new WFDBException(msg);
	              }
			  }finally{ 
			      if(connection != null){
			          DBUtils.releaseSystemDBConnection(connection);
			      }
			  }
			  
			  return jDescrs;
	  }

      /**
       * Same as the overload above, without the offset.
       */
      @Override
      public ScheduledJobDescriptor[] getScheduledJobs(HashMap<String, String> queryParams, String sortKey, String sortType, AuthModule m) throws WFConnectivityException,WFDBException {
	     
          context.logDebug2("Entering getScheduledJobs for query params " + queryParams);

	      ScheduledJobDescriptor[] jDescrs = null;
	      
	      String whereClause = constructWhereClause(queryParams);	          
	      context.logDebug2 ("Query whereClause is " + whereClause);          
	      Connection connection = DBUtils.getSystemDBConnection(false);
	          
	      try { 
              jDescrs = SchedulerBean.getScheduledJobs(whereClause,sortKey,sortType,m,connection);
              context.logDebug2("total jobs retrieved are " + jDescrs.length);
	      }catch(SQLException sqle){
	              if (DBUtils.isDBConnectionFailure(sqle)){
	                  String msg = MessageFormat.format(MsgHandler.getString("1482", "DB Connection Lost while getting scheduled jobs : {0}"), sqle.getMessage());
	                  context.logError(msg);
	                  throw new WFConnectivityException(msg);
	              }else{
			           String msg = MessageFormat.format(MsgHandler.getString("1483", "DB SQLException got while getting scheduled jobs : {0}"), sqle.getMessage());
			           context.logError(msg);
			           throw new WFDBException(msg);
	              }
			  }finally{ 
			      if(connection != null){
			          DBUtils.releaseSystemDBConnection(connection);
			      }
			  }
			  
			  return jDescrs;
	  }

      /**
       * Joins the recognized keys with " and " in a fixed order: SERVICE_ID, WORKFLOW_ORDER_ID,
       * WORKFLOW_TYPE, WORKFLOW_STATE, then JOB_ID. Other keys are ignored, and an empty map
       * yields "". Text values are quoted after escapeQuotes, and JOB_ID goes through
       * toNumberLiteral. For example, {WORKFLOW_TYPE=A, JOB_ID=42} becomes "WORKFLOW_TYPE = 'A'
       * and JOB_ID = 42".
       */
      private String constructWhereClause(HashMap<String, String> queryParams) {
	      String whereClause;
	      // Tells each later key whether it must prefix " and ".
	      boolean isPrevAdded = false;
	      
	      if(queryParams.containsKey("SERVICE_ID"))
	      {   
	          isPrevAdded = true;
	          whereClause = "SERVICE_ID = '" + escapeQuotes(queryParams.get("SERVICE_ID"))+"'";
	      }
	      else whereClause = "";
	          
	      if(queryParams.containsKey("WORKFLOW_ORDER_ID"))
	      {
	          if(isPrevAdded)
	          {
	              whereClause = whereClause + " and WORKFLOW_ORDER_ID = '" + escapeQuotes(queryParams.get("WORKFLOW_ORDER_ID"))+"'";
	          }else
	          {   
	              isPrevAdded = true;
	              whereClause = "WORKFLOW_ORDER_ID = '" + escapeQuotes(queryParams.get("WORKFLOW_ORDER_ID"))+"'";
	          }   
	      }
	          
	      if(queryParams.containsKey("WORKFLOW_TYPE"))
	      {
	          if(isPrevAdded)
	          {
	              whereClause = whereClause + " and WORKFLOW_TYPE = '" + escapeQuotes(queryParams.get("WORKFLOW_TYPE"))+"'";
	          }else
	          {   
	              isPrevAdded = true;
	              whereClause = "WORKFLOW_TYPE = '" + escapeQuotes(queryParams.get("WORKFLOW_TYPE"))+"'";
	          }   
	      }
	          
	      if(queryParams.containsKey("WORKFLOW_STATE"))
	      {
	          if(isPrevAdded)
	          {
	              whereClause = whereClause + " and WORKFLOW_STATE = '" + escapeQuotes(queryParams.get("WORKFLOW_STATE"))+"'";
	          }else
	          {   
	              isPrevAdded = true;
	              whereClause = "WORKFLOW_STATE = '" + escapeQuotes(queryParams.get("WORKFLOW_STATE"))+"'";
	          }   
	      }
	          
	      if(queryParams.containsKey("JOB_ID"))
	      {
	          if(isPrevAdded)
	          {
	              whereClause = whereClause + " and JOB_ID = " + toNumberLiteral(queryParams.get("JOB_ID"));
	          }else
	          {   
	              isPrevAdded = true;
	              whereClause = "JOB_ID = " + toNumberLiteral(queryParams.get("JOB_ID"));
	          }   
	      }
          
		return whereClause;
	}

      // doubles single quotes so that a value cannot end the SQL string literal
      private String escapeQuotes(String value) {
          // String.valueOf turns a null value into the text null; "a'b" becomes "a''b".
          return String.valueOf(value).replace("'", "''");
      }

      // only plain numbers go into the clause; anything else matches no row
      private String toNumberLiteral(String value) {
          // Example: " 42 " is trimmed to 42, while "4x" gives NULL.
          if(value == null) {
              return "NULL";
          }
          try {
              return String.valueOf(Long.parseLong(value.trim()));
          } catch(NumberFormatException nfe) {
              return "NULL";
          }
      }

    /**
     * With no AuthModule, every role's count is summed. Otherwise "NO TRACE ROLE" is always
     * counted once, and each other role only when m.isInRole(roleName, role) is true. With {NO
     * TRACE ROLE=2, ops=3, dev=1} and a roleName in ops, the result is 5, against 6 without m.
     */
    @Override
	public int getScheduledJobsCount(String roleName, AuthModule m) {
      
		int jobs = 0;

		synchronized(scheduledJobCountLock) {
			
            if(m == null) {
		        Enumeration enumVar =  scheduledJobCount.keys();
                String traceRole = null;
                int count = 0;
		        while(enumVar.hasMoreElements()) {
		            traceRole = (String)enumVar.nextElement();
		            count = scheduledJobCount.get(traceRole).intValue();
                    jobs += count;
                }
                return jobs;
            } else {
		    
		    Enumeration enumVar = scheduledJobCount.keys();
            String traceRole = null;
            int count = 0;
            
            if(scheduledJobCount.containsKey("NO TRACE ROLE")){
				count = scheduledJobCount.get("NO TRACE ROLE").intValue();
	            jobs += count;
			}
            
		    while(enumVar.hasMoreElements()) { 
		        traceRole = (String)enumVar.nextElement();
		        count = scheduledJobCount.get(traceRole).intValue();

                // Skipped because it was already added before the loop.
                if(traceRole.equals("NO TRACE ROLE")) {
                    continue;
                }
			
			    if(m.isInRole(roleName,traceRole) == true){
				        jobs += count;
				 }
			 }
		   }
		   return jobs;			
		}		   
    }
    
    /**
     * Null and empty roles share the key "NO TRACE ROLE". Adding starts a role at 1 or increments
     * it. Deleting decrements an existing role and drops its key when the count reaches 0, while
     * an unknown role is ignored. For example, ops=1 followed by a delete removes ops entirely.
     */
    private void updateScheduledJobCount(String traceRole, int jobAction) {

		synchronized(scheduledJobCountLock) {
	        String nonNullTraceRole = null;

            if(traceRole == null) {
                nonNullTraceRole = "NO TRACE ROLE";
            } else if(traceRole.length() == 0) {
                nonNullTraceRole = "NO TRACE ROLE";
            } else {
                nonNullTraceRole = traceRole;
            }

            switch (jobAction) {
                case ADD_SCHEDULED_JOB: {

                    if(!scheduledJobCount.containsKey(nonNullTraceRole)) {      
                         scheduledJobCount.put(nonNullTraceRole, 1);
                     } else {
                          int value = scheduledJobCount.get(nonNullTraceRole).intValue();
                          value = value + 1;
	                      scheduledJobCount.put(nonNullTraceRole, value);
	                 }
	                 break;
                }
                case DELETE_SCHEDULED_JOB: {
                
                     boolean removeKey = false;

                     if(scheduledJobCount.containsKey(nonNullTraceRole)) {
                     
                         int value = scheduledJobCount.get(nonNullTraceRole).intValue();
                         value =  value - 1;
                         if(value == 0) removeKey = true;
	                     scheduledJobCount.put(nonNullTraceRole, value);
                         if(removeKey) {
                         	scheduledJobCount.remove(nonNullTraceRole);
                         }
	                  }
	                  break;
	                }
	            }
	        }
         
    }
    
    /**
     * Replaces the whole map with totals read from the database, so in-memory adjustments made
     * before the call give way to the table's counts. Each cluster callback that makes this node
     * master calls it right after _prepareDB.
     */
    private void loadScheduleJobCountDetails()
    throws WFConnectivityException, WFDBException {

		context.logDebug2(MessageFormat.format(MsgHandler.getString("2584", "loadScheduleJobCountDetails action started to load the scheduled job count from the database in cluster node {0}"), WorkflowManagerUtils.getHostName()));
		Connection con = DBUtils.getSystemDBConnection(true);
		try {	
			scheduledJobCount = SchedulerBean.retrieveScheduledJobCount(con);
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2585", "loadScheduleJobCountDetails action completed loading the scheduled job count from the database in cluster node {0}"), WorkflowManagerUtils.getHostName()));
		} catch(SQLException sqle) {
			if (DBUtils.isDBConnectionFailure(sqle)) {
				String msg = MessageFormat.format(MsgHandler.getString("2586", "Lost DB Connection while retrieving scheduled job count from the database in cluster node {0} : {1}"), WorkflowManagerUtils.getHostName(), sqle.getMessage());
				context.logError(msg);
				throw new WFConnectivityException(msg);
			} else {
				String msg = MessageFormat.format(MsgHandler.getString("2587", "Unexpected SQL error retrieving scheduled job count from the database in cluster nod {0} : {1}"), WorkflowManagerUtils.getHostName(), sqle.getMessage());
				context.logError(msg);
				throw new WFDBException(msg);
			}
		} finally {
			if(null != con)
				DBUtils.releaseSystemDBConnection(con);
		}

    }

}
