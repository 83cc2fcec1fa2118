package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.CheckTimeDescriptor;
import com.hp.ov.activator.mwfm.CheckTimeResponseDescriptor;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Set;

/**
 * This module gets the system time of the cluster nodes through the remote
 * interface and measures the difference between the time recorded when
 * calling out the RMI calls and the time returned from the remote cluster node.
 * 
 * This module checks if any excessive time difference exists between the
 * WFM cluster nodes and reports the time sync status of the cluster nodes.
 *
 */
public class CheckTimeModule extends WorkflowManagerModule implements Runnable
{
	/**
	 * Specifies the time in milliseconds needed to wait between doing time check every time
	 */
	private long checkTimePollInterval = 0;
	
	/**
	 * Specified the time difference in milliseconds needed between cluster nodes
	 */
	private long allowableTimeDeltaValue = 0;
	
	/**
	 * Default time in ms to sleep between each iteration when time check is done
	 */
	private final long DEFAULT_CHECK_TIME_POLL_INTERVAL = 10000;
	
	/**
	 * Default allowable time difference in milliseconds needed between cluster nodes
	 */
	private final long DEFAULT_ALLOWABLE_TIME_DELTA_VALUE = 20000;
	
    /**
     * Config parameter that specifies the time in milliseconds to sleep between
     * successive time check between cluster nodes
     */
	private final String CHECK_TIME_POLL_INTERVAL = "check_time_poll_interval";

	/**
     * Config parameter that specifies allowable time difference in milliseconds
     * between cluster nodes need to be checked
     */
	private final String ALLOWABLE_TIME_DELTA = "allowable_time_delta";

	/**
     * Thread used by this module to do the check time job
     */
    private Thread timeCheckThread = null;
    
    /**
     * Used to do wake up and suspend the registered thread of this module whenever needed
     */
    private Object waitObject = new Object();

    /**
     * The run loop waits on this lock after a check that found at most one node, and nodeUp or
     * shutdown notifies it.
     */
    private Object waitObjectForTimeChkContinuity = new Object();

    /**
     * Set by nodeUp and cleared by the run loop, guarded by waitObjectForTimeChkContinuity.
     */
    private boolean nodeUpReceived = false;
    
    /**
     * Guards allNodesStatus, timeSyncStatusReport and isAllNodesAreinSync, so the public getters
     * never see a check that is only half built.
     */
    private Object allNodesTimeStatusObject = new Object();

    private final String MODULE_THREAD = "module thread";	// thread name to be given this module's thread

    /**
     * Holds cluster nodes object returned by remote interface and this object
     * holds the system time of each cluster node and the time recorded by remote
     * calling node just after making rmi call to remote node.
     */
    private CheckTimeResponseDescriptor allNodesStatus = new CheckTimeResponseDescriptor();
    
    /**
     * Flag used to exit the module thread run method
     */
    private volatile boolean shutdown = false;
    
    /**
     * The module starts suspended, locked and not master, so the thread waits until resume or
     * unlocked runs and this node wins the master election.
     */
    private volatile boolean isSuspended = true;
    
    private volatile boolean isLocked = true;
    
    private volatile boolean isMaster = false;

    /**
     * This flag holds the time sync status of cluster nodes
     */
    private boolean isAllNodesAreinSync = true;
    
    /**
     * Set during one pass by any node outside the allowed delta, and cleared after each pass, so
     * every check is judged on its own.
     */
    private boolean isAnyNodeIsOutOfSync = false;
    
    /**
     * Replaced with a new buffer at the start of every check, under allNodesTimeStatusObject.
     */
    private StringBuffer timeSyncStatusReport = new StringBuffer();
    
    private final String MOVED_TO_WAITING_STATE = "CheckTimeModule moved to waiting state and not starting the Check Time activity since the node is in ";
    private final String SUSPENDED_STATE = "SUSPENDED State";
    private final String LOCKED_STATE = "LOCKED State";
    private final String SLAVE_STATE = "SLAVE state";
    
    /**
     * Used while reconfiguring the config params of this module
     */
    private boolean isConfigCallFromReload = false;
    
    public CheckTimeModule()
    {
    	super();
    }

    /**
     * Method that receives the config parameter string from core WFMD and
     * validates it
     *
     * @param data - Input String
     * @exception WFConfigException - if any problem found in the data
     */
	public void setCheck_time_poll_interval(String data) throws WFConfigException
    {
        // A leading minus is rejected before parsing, so "-5" and " -0" both fail. During a reload
        // the warning says the previous value stays, because the field is left untouched.
        if (data != null && data.trim().startsWith("-"))
        {
        	if (isConfigCallFromReload)
			    context.logWarning(MessageFormat.format(MsgHandler.getString("2219",
			    		"''{0}'' is not a valid value for parameter {1} and hence CheckTimeModule continue with last configured value {2} for this parameter"),
                        data, CHECK_TIME_POLL_INTERVAL, checkTimePollInterval));
        	
        	throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
        			"''{0}'' is not a valid value for parameter {1}"), data, CHECK_TIME_POLL_INTERVAL));
        }
        
        // a null value fails here and is reported as an invalid value
        try
        {
            // Only a truly empty string takes the default. A blank string such as "  " is not
            // empty, so it fails in parseLong and is reported as invalid.
            if (data.equals("") || data.length() == 0)
            {
            	checkTimePollInterval = DEFAULT_CHECK_TIME_POLL_INTERVAL;
        		context.logWarning(MessageFormat.format(MsgHandler.getString("2220",
        				"''{0}'' is not a valid value for parameter {1} and hence default value {2} is set for this parameter"),
        				data, CHECK_TIME_POLL_INTERVAL, checkTimePollInterval));
            }
            else
            {
            	checkTimePollInterval = Long.parseLong(data);
            }
            
            // Zero also falls back to the default, so "0" gives 10000 ms. Because of this the
            // setter never leaves the field at zero.
            if (checkTimePollInterval == 0)
            {
            	checkTimePollInterval = DEFAULT_CHECK_TIME_POLL_INTERVAL;
        		context.logWarning(MessageFormat.format(MsgHandler.getString("2220",
        				"''{0}'' is not a valid value for parameter {1} and hence default value {2} is set for this parameter"),
        				data, CHECK_TIME_POLL_INTERVAL, checkTimePollInterval));
            }
        }
        catch (Exception e)
        {
        	// parseLong threw before the assignment, so the last configured value is still in the
        	// field.
        	if (isConfigCallFromReload)
			    context.logWarning(MessageFormat.format(MsgHandler.getString("2219",
			    		"''{0}'' is not a valid value for parameter {1} and hence CheckTimeModule continue with last configured value {2} for this parameter"),
                        data, CHECK_TIME_POLL_INTERVAL, checkTimePollInterval));
        	
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
            		"''{0}'' is not a valid value for parameter {1}"), data, CHECK_TIME_POLL_INTERVAL));
        }
    }
    
    /**
     * Method that receives the config parameter string from core WFMD and
     * validates it
     *
     * @param data - Input String
     * @exception WFConfigException - if any problem found in the data
     */
	public void setAllowable_time_delta(String data) throws WFConfigException
    {
        if (data != null && data.trim().startsWith("-"))
        {
        	if (isConfigCallFromReload)
			    context.logWarning(MessageFormat.format(MsgHandler.getString("2219",
			    		"''{0}'' is not a valid value for parameter {1} and hence CheckTimeModule continue with last configured value {2} for this parameter"),
                        data, ALLOWABLE_TIME_DELTA, allowableTimeDeltaValue));
        	
        	throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
        			"''{0}'' is not a valid value for parameter {1}"), data, ALLOWABLE_TIME_DELTA));
        }
        
        // a null value fails here and is reported as an invalid value
        try
        {
            if (data.equals("") || data.length() == 0)
            {
            	allowableTimeDeltaValue = DEFAULT_ALLOWABLE_TIME_DELTA_VALUE;
        		context.logWarning(MessageFormat.format(MsgHandler.getString("2220",
        				"''{0}'' is not a valid value for parameter {1} and hence default value {2} is set for this parameter"),
        				data, ALLOWABLE_TIME_DELTA, allowableTimeDeltaValue));
            }
            else
            {
            	// As in the poll interval setter, a leading minus was rejected above, so the value
            	// read here is zero or positive.
            	allowableTimeDeltaValue = Long.parseLong(data);
            }
            
            // "0" gives the default of 20000 ms. A zero band would mark every node with any
            // measured difference as out of sync.
            if (allowableTimeDeltaValue == 0)
            {
            	allowableTimeDeltaValue = DEFAULT_ALLOWABLE_TIME_DELTA_VALUE;
        		context.logWarning(MessageFormat.format(MsgHandler.getString("2220",
        				"''{0}'' is not a valid value for parameter {1} and hence default value {2} is set for this parameter"),
        				data, ALLOWABLE_TIME_DELTA, allowableTimeDeltaValue));
            }
            
        }
        catch (Exception e)
        {
        	if (isConfigCallFromReload)
			    context.logWarning(MessageFormat.format(MsgHandler.getString("2219",
			    		"''{0}'' is not a valid value for parameter {1} and hence CheckTimeModule continue with last configured value {2} for this parameter"),
                        data, ALLOWABLE_TIME_DELTA, allowableTimeDeltaValue));
        	
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
            		"''{0}'' is not a valid value for parameter {1}"), data, ALLOWABLE_TIME_DELTA));
        }
    }

    @Override
    public void init(HashMap props) throws WFConfigException, WFException
    {
        super.init(props);
        
        try
		{
			createMasterSlaveState();
		}
		catch (WFMasterSlaveException e)
		{
			throw new WFException(e.getMessage()); // consume WFMasterSlaveException
		}
        
        // The setters never store zero, so zero here means the parameter was never set and the
        // default applies.
        if (checkTimePollInterval == 0)
        	checkTimePollInterval = DEFAULT_CHECK_TIME_POLL_INTERVAL;
        
        if (allowableTimeDeltaValue == 0)
        	allowableTimeDeltaValue = DEFAULT_ALLOWABLE_TIME_DELTA_VALUE;
        
        // The distribution module is present only in a cluster. Without it there is nothing to
        // compare, so no thread is started.
        DistributedWFManagerModule distWfMExecutionModule = (DistributedWFManagerModule) WFManager.getModuleManager()
    			.getModule("distribution_module");
        
        if (distWfMExecutionModule != null)	// distributed wfm module available only during cluster environment setup
        {
            // The thread name is the module name followed by "module thread".
            timeCheckThread = new Thread(this, context.getModuleName() + " " + MODULE_THREAD);
            timeCheckThread.start();
        }
        else
        {
            context.logWarning(MsgHandler.getString("2221",
            		"CheckTimeModule is not required in Stand alone system and hence it is not started."));
        }
    }

    /**
     * This is the polling thread that sends rmi calls to all cluster nodes and gets
     * their system time info and compare them.
     */
    @Override
    public void run()
    {
    	String currentNodeHostName = WorkflowManagerUtils.getHostName();
    	HashMap nodeExceptionMap = null;
        while (true)
        {
        	if (!shutdown)
        	{
	        	// The thread blocks here until startTimeCheckWork notifies waitObject, which
	        	// happens only after a successful takeover as master.
	        	if (!isMaster || isSuspended || isLocked)
	        	{
	        		context.logDebug2(MessageFormat.format(MsgHandler.getString("2222", " {0}{1}"),
	        				MOVED_TO_WAITING_STATE, getReasonToMoveToWaitingState()));
	        		
	        		try
	                {
	        			synchronized (waitObject)
	        			{
	        				while (!shutdown && (!isMaster || isSuspended || isLocked))
	        					waitObject.wait();
	        			}
	        			if (shutdown)
	        				break;
	                }
	                catch (InterruptedException ie)
	                {
	                	// Just recommence loop
	                }
	        	}
        	}
        	else
        	{
        		break;
        	}
        	
        	synchronized (allNodesTimeStatusObject)
        	{
        		timeSyncStatusReport = new StringBuffer();
        		// The remote call runs while the lock is held, so readers wait for the full result
        		// instead of seeing a new report paired with an old status.
        		try {
        			allNodesStatus = context.getRemoteInterface().getClusterNodesSystemTime();
        		} catch (java.rmi.RemoteException e) {
        			// the remote interface is this node's own object, so no RMI call is made
        			throw new IllegalStateException(e);
        		}
        		nodeExceptionMap = allNodesStatus.getExceptionMap();
        	
        		// The map holds one entry per cluster node, this node included. A single entry
        		// means no other node exists to compare against.
        		if (nodeExceptionMap.size() > 1)
        		{            		
        			timeSyncStatusReport.append("Time Difference Check Done against host name - ").append(currentNodeHostName).append("\n\n");
    
	        		for (String nodeName : (Set<String>)nodeExceptionMap.keySet())
	            	{
	            		Exception responseObj = (Exception)nodeExceptionMap.get(nodeName);
	            		
	            		// A null value marks a node whose remote call succeeded. Any other value
	            		// is the exception that call raised.
	            		if (responseObj == null)	// Nothing but no Exception
	            		{
	            			CheckTimeDescriptor checkTimeResponse = allNodesStatus.getStatusResponse(nodeName);
	            			
	            			// The local node is the reference, so it is always in sync. It adds
	            			// only an empty line to the report.
	            			if (nodeName.equalsIgnoreCase(currentNodeHostName))
	            			{
	            				checkTimeResponse.setTimeSyncStatus(true);
	            			}
	            			else
	            			{
		            			// The remote clock reading minus the local time taken before the
		            			// call. If the host returns 1000030000 and the call started at
		            			// 1000000000, the difference is 30000, which exceeds the default
		            			// 20000. Call latency is included in the value.
		            			long timeDifference = checkTimeResponse.getTimestampRecdFromHost() - checkTimeResponse.getTimestampBeforeRmiCallToHost();
		            			
		            			// The band is inclusive: a difference of exactly plus or minus the
		            			// allowed delta counts as in sync.
		            			if (!(timeDifference > allowableTimeDeltaValue) && !(timeDifference < -allowableTimeDeltaValue))
		            			{
		            				context.logDebug2(MessageFormat.format(MsgHandler.getString("2224", //$NON-NLS-1$
		                					" {0} system time is in sync with {1} since its time difference is < configured allowable time delta {2}"), nodeName, currentNodeHostName, new Long (allowableTimeDeltaValue))); //$NON-NLS-1$
		            				
		            				checkTimeResponse.setTimeSyncStatus(true);

			            			timeSyncStatusReport.append(nodeName).append("\t").append("Time is in Sync with ")
			        					.append(currentNodeHostName);
		            			}
		            			else
		            			{
		            				context.logError(MessageFormat.format(MsgHandler.getString("2223", //$NON-NLS-1$
		            						" {0} system time is not sync with {1} since its time difference is > configured allowable time delta {2}"), nodeName, currentNodeHostName, new Long (allowableTimeDeltaValue))); //$NON-NLS-1$
		            				
		            				checkTimeResponse.setTimeSyncStatus(false);

		            				timeSyncStatusReport.append(nodeName).append("\t").append("Time is not in Sync with ")
			        					.append(currentNodeHostName);
		            				
		            				if (!isAnyNodeIsOutOfSync)
		            					isAnyNodeIsOutOfSync = true;
		            			}
	            			}
	            		}
	            		else
	            		{
	            			timeSyncStatusReport.append(nodeName).append("\t").append("Time Check not done because of Exception - ")
	            				.append(((Exception)nodeExceptionMap.get(nodeName)).getMessage());
	            		}
	            		
	    				timeSyncStatusReport.append("\n");
	            	}	        		
        		}
        		else
        		{
        			context.logDebug2(MsgHandler.getString("2225",
        					" CheckTimeModule skipping the part of finding the time difference between cluster nodes since only one cluster node exists"));
        			timeSyncStatusReport.append("Only one node exists in the cluster with online and not suspended state");
        		}
        		
        		// Records which host was the reference for this check, for readers of
        		// getTimeStatusList.
        		allNodesStatus.setHostnameAgainstTimeCheckDone(currentNodeHostName);
        		
        		if (isAnyNodeIsOutOfSync)
        			isAllNodesAreinSync = false;
        		else
        			isAllNodesAreinSync = true;
        	}	// synchronized (allNodesTimeStatusObject) end
        	
        	// Cleared outside the lock, ready for the next pass. The published isAllNodesAreinSync
        	// was already set above.
        	isAnyNodeIsOutOfSync = false;
        	
        	// With other nodes present, the next check follows after the poll interval, or sooner
        	// if waitObject is notified. With one node, the thread blocks until a nodeUp
        	// notification.
        	if (nodeExceptionMap.size() > 1)
        	{
	        	try
                {
	        		context.logDebug2(MessageFormat.format("CheckTimeModule is sleeping for {0} ms before continue next time check ", new Long (this.checkTimePollInterval)));
	        		
                	synchronized (waitObject)
        			{
	                	waitObject.wait(this.checkTimePollInterval);
	                }}
                catch (InterruptedException ie)
                {
                	// Just recommence loop
                }
	        } else
	        {
	    		try
                {
	        		context.logDebug2(MessageFormat.format("CheckTimeModule is waiting till the nodeUp notification received", new Object[0]));
	        		
                	synchronized (waitObjectForTimeChkContinuity)
        			{
	                	while (!shutdown && !nodeUpReceived)
	                		waitObjectForTimeChkContinuity.wait();
	                	nodeUpReceived = false;
	                }}
                catch (InterruptedException ie)
                {
                	// Just recommence loop
                }
	        }

        }
        
        context.logDebug(MsgHandler.getString("2226",
        		" CheckTimeModule stopped the time check function because of shutdown notification"));
    }
    
	/**
	 * Suspended is reported ahead of locked, and slave only when neither applies.
	 */
	private String getReasonToMoveToWaitingState()
	{
		String reason = "";
		
		if (isSuspended)
		{
			reason = SUSPENDED_STATE;
		} else if (isLocked)
		{
			reason = LOCKED_STATE;
		} else
		{
			reason = SLAVE_STATE;
		}
		
		return reason;
	}
    
	private void startTimeCheckWork()
    {
    	// Start the thread
        synchronized (waitObject)
    	{
        	waitObject.notify();
    	}
    }
    
    /**
     * bean is null for the resumed and unlocked events, so becomeMaster then gets a null host
     * name. If becomeMaster throws, the error is logged and false is returned.
     */
    private boolean canStartTimeCheckWork(String eventName, ClusterNodeBean bean)
    {
    	String nodeWithEvent = null;
    	boolean canStartTimeCheckTask = false;
    	
    	if (!isSuspended && !isLocked)
    	{
	    	if (bean != null)	// bean available during nodeDown, nodeLocked and nodeSuspended
	    		nodeWithEvent = bean.getHostName();

	    	try
	    	{
	    		context.logDebug2(MessageFormat.format(MsgHandler.getString("2227",
	    				" CheckTimeModule trying to become master to start time check work as part of {0} notification"), eventName));
	            canStartTimeCheckTask = becomeMaster(nodeWithEvent);

	            if (canStartTimeCheckTask)
	            {
	        		context.logInfo(MessageFormat.format(MsgHandler.getString("2228",
	        				" CheckTimeModule became MASTER when it tried to become master as part of {0} notification and can start the time check work"), eventName));
	            }
	            else
	            {
	        		context.logInfo(MessageFormat.format(MsgHandler.getString("2229",
	        				" CheckTimeModule became SLAVE when it tried to become master as part of {0} notification and can not start the time check work"), eventName));	            	
	            }
	        }
	        catch (Exception e)
	        {
	            context.logError(MessageFormat.format(MsgHandler.getString("2230",
	            		"becomeMaster failed for CheckTimeModule on node {1} notification: {0}"), e.getMessage(), eventName));
	        }
    	}
    	else
    	{
    		context.logInfo("CheckTimeModule can not start time check function since it is in Suspended/Locked state");
    	}
    	
    	return canStartTimeCheckTask;    	
    }
    
    /**
     * Only a node that is not master, not locked and not suspended tries to take over. In every
     * other case this method only logs.
     */
    private void takeOverAsMasterAndStartTimeCheckWork(ClusterNodeBean bean, String eventName)
    {
    	if ((!isMaster) && (!isLocked) && (!isSuspended))
    	{
    		if (canStartTimeCheckWork(eventName, bean))
    		{
    			// isMaster is set before the notify, so the woken loop passes its state test.
    			isMaster = true;
    			context.logDebug2(MsgHandler.getString("2231", " CheckTimeModule starting Check Time activity"));
    			startTimeCheckWork();
    		}
    	}
    	else if (isMaster && !isSuspended && !isLocked)
    	{
    		context.logDebug2(MessageFormat.format(MsgHandler.getString("2232",
    				" CheckTimeModule is already running as master, so there is no need of take over as master as part of {0} notification."), eventName));
    	}
    	else if (isSuspended)
    	{
    		context.logDebug2(MessageFormat.format(MsgHandler.getString("2233",
    				" Current Node is in Suspended state. So, CheckTimeModule can not become master as part of {0} notification."), eventName));
    	}
    	else if (isLocked)
    	{
    		context.logDebug2(MessageFormat.format(MsgHandler.getString("2234",
    				" Current Node is in Locked state. So, CheckTimeModule can not become master as part of {0} notification."), eventName));
    	}    	
    }
    
    /**
     * Method that resumes the execution of this module
     */
    @Override
    public void resume()
    {
    	context.logDebug2("CheckTimeModule received Resumed Notification");

    	// Master state is cleared so that this node must win the election again before checking.
    	isSuspended = false;
    	isMaster = false;
		// The lock is kept while KeepAliveModule.getLockState() returns 1.
		if (KeepAliveModule.getLockState() != ObjectConstants.LOCKED_STATE)
		{
    		isLocked = false;
		}
    	
    	takeOverAsMasterAndStartTimeCheckWork(null, "resumed");
    	
    	context.logDebug2("CheckTimeModule resumed successfully");
    }
    
    /**
     * Suspends the module.
     *
     */
    @Override
    public void suspend()
    {
        // The thread is not woken here. It sees the flag at the start of its next pass and then
        // waits.
        isSuspended = true;
        isMaster = false;
        context.logDebug2("CheckTimeModule is Suspended");
    }
    
    @Override
    public void locked()
    {
    	isLocked = true;
        isMaster = false;
        context.logDebug2("CheckTimeModule is Locked");    	
    }
    
    @Override
    public void unlocked()
    {
    	context.logDebug2("CheckTimeModule received unlocked Notification");
    	
    	isLocked = false;
    	isMaster = false;	// make it default to force become to master again    	
    	
    	takeOverAsMasterAndStartTimeCheckWork(null, "unlocked");
    }

    @Override
    public void nodeSuspended(ClusterNodeBean bean)
    {
    	context.logDebug2(MessageFormat.format(MsgHandler.getString("2235",
    			" CheckTimeModule received nodeSuspended notification of cluster node {0}"), bean.getHostName()));
    	
    	takeOverAsMasterAndStartTimeCheckWork(bean, "nodeSuspended");
    }

    @Override
    public void nodeLocked(ClusterNodeBean bean)
    {
    	context.logDebug2(MessageFormat.format(MsgHandler.getString("2236",
    			" CheckTimeModule received nodeLocked notification of cluster node {0}"), bean.getHostName()));

    	takeOverAsMasterAndStartTimeCheckWork(bean, "nodeLocked");
    }
    
    @Override
    public void nodeDown(ClusterNodeBean bean)
    {
    	context.logDebug2(MessageFormat.format(MsgHandler.getString("2237",
    			" CheckTimeModule received nodeDown notification of cluster node {0}"), bean.getHostName()));
    	
    	takeOverAsMasterAndStartTimeCheckWork(bean, "nodeDown");
    }

    @Override
    public void nodeUp(ClusterNodeBean bean)
    {
    	context.logDebug2(MessageFormat.format(MsgHandler.getString("2545",
    			" CheckTimeModule received nodeUp notification of cluster node {0}"), bean.getHostName()));
    	
    	// This only releases the wait taken after a single-node check. It does not start a master
    	// election.
    	synchronized (waitObjectForTimeChkContinuity)
		{
    		nodeUpReceived = true;
    		waitObjectForTimeChkContinuity.notify();
		}
    }

    /**
     * Shutdown the thread.
     *
     */
    @Override
    public void shutdown()
    {
    	context.logDebug2(MsgHandler.getString("2238", " CheckTimeModule received shutdown notification"));
    	
        // The run loop reads this flag at the start of a pass and in its waits, so a thread
        // blocked in a wait is woken here to leave.
        shutdown = true;
        synchronized (waitObject)
        {
        	waitObject.notify();
        }
        synchronized (waitObjectForTimeChkContinuity)
        {
        	waitObjectForTimeChkContinuity.notify();
        }
        
    	try
        {
    		deleteMasterSlaveEntry();
        }
        catch (WFMasterSlaveException e)
    	{
        	context.logError(e.getMessage());
    	}
        catch (WFConnectivityException e)
		{
        	context.logError(e.getMessage());
		}
    }
    
    /**
     * Attachment point for reconfiguring parameters.
     * 
     * @param props HashMap containing the parameters to be configured
     * @return boolean specifying whether or not configured OK
     */
    @Override
    public boolean reconfigure(HashMap props) throws WFConfigException
    {
    	boolean status = true;
    	// Makes the setters log that the previous value is kept when the new one is invalid.
    	isConfigCallFromReload = true;
        
        context.logInfo(MessageFormat.format(MsgHandler.getString("1152", "Reconfiguring with params {0}"), props));
        
        // A parameter missing from props goes back to its default instead of keeping its old
        // value.
        if (props.containsKey(CHECK_TIME_POLL_INTERVAL))
            setCheck_time_poll_interval((String)props.get(CHECK_TIME_POLL_INTERVAL));
        else	// default check time poll interval
        {
        	checkTimePollInterval = DEFAULT_CHECK_TIME_POLL_INTERVAL;
        }
        
        if (props.containsKey(ALLOWABLE_TIME_DELTA))
        	setAllowable_time_delta((String)props.get(ALLOWABLE_TIME_DELTA));
        else	// default allowable time difference
        	allowableTimeDeltaValue = DEFAULT_ALLOWABLE_TIME_DELTA_VALUE;
        
        isConfigCallFromReload = false;
        
        // Always true. Invalid values are reported only through WFConfigException.
        return status;
    }
    
    public boolean isThereAnyTimeDifferenceBetweenNodes()
    {
    	boolean timeDifferenceStatus = false;
    	
    	synchronized (allNodesTimeStatusObject)
    	{
    		timeDifferenceStatus = !isAllNodesAreinSync;    		
    	}
    	
    	return timeDifferenceStatus;
    }
    
    public String getAllNodesTimeStatusReport()
    {
    	String reportString = null;
    	
    	synchronized (allNodesTimeStatusObject)
        {
    		reportString = timeSyncStatusReport.toString();
        }
    	
    	return reportString;
    }
    
    /**
     * Returns the reference held at the moment of the call, not a copy.
     */
    public CheckTimeResponseDescriptor getTimeStatusList()
    {
    	CheckTimeResponseDescriptor checkTimeDetailsList = null;
    	
    	synchronized (allNodesTimeStatusObject)
        {
    		checkTimeDetailsList = allNodesStatus;
        }
    	
    	return checkTimeDetailsList;
    }
    
}
