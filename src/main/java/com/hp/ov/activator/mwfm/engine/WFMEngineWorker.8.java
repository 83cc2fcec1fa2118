package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.component.StatisticalRecord;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.ConflictModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.ProcessNode;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.Pair;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class WFMEngineWorker implements WFContext, ObjectConstants, Types {

	private Logger logger;
	private WFMEngine wfmEngine;
	private WFComponent comp;

	private WorkflowManagerModuleManager pmm;

	private WorkManagerModule workManager;
	private QueueManager queueManager;
	private InternalWFManager adapter;	

	/**
	 * Read and written under stopRunningCurrentJobMutex.
	 */
	private boolean bDiscardCurrentJob;
	private final Object stopRunningCurrentJobMutex = new Object();

	/**
	 * Maps node name to long[2]: index 0 is accumulated CPU ms, index 1 is accumulated wait ms.
	 */
	private HashMap hashStatistics;
	private long statisticsCPUTime = 0;
	private long statisticsWaitTime = 0;
	private long statisticsWaitStartTime = 0;
	private long statisticsIOTime = 0;
	private boolean statisticsWaitFlag = false;
	private long statisticsCounter = 0;
	private long statNodeDuration = 0;
	private boolean userInteractableNode = false;
	private StatisticalRecord statr = null;

	private String currentNode;
	private WorkflowDefinition wfd;
	private ArrayList<Pair<String, String>> wfdPath = new ArrayList<>();
	/**
	 * Each entry is a map with keys "wfd" (WorkflowDefinition) and "node" (the node name to resume
	 * at).
	 */
	private ArrayList<HashMap<String, Object>> wfdList = new ArrayList<>();
	private String sendCasePacketUsername = null;

	// Thread currently running this job, if any
    private EngineWorkerThread activeThread = null;
    /**
     * Guards every read and write of activeThread.
     */
    private final Object activeThreadMutex = new Object(); 

	//	 Flag indicating if clean up operations have already occurred on this job
    private boolean cleanupAlreadyDone = false;

    //	 Flag indicating if the job has already been discarded
    private boolean discardAlreadyDone = false;

    private static final HashMap typeMap = new HashMap();

    @Override
	public WorkflowManagerModule getModule(String name) {
		logDebug2("getModule: " + name);
		return pmm.getModule(name);
	}

	/**
     * Adds a message through the queue manager, using the current workflow
     * order id, type and state.
     *  
	 * @param type Type of message.
	 * @param content Content of the message.
	 * @param ownerServiceId Owning service id; the job's service id is used when null.
	 * @throws WFRetryException
	 * @throws WFDBException
	 */
    @Override
	public void putMessage(String type, String content, String ownerServiceId) throws WFRetryException, WFDBException {
		// A null owner falls back to this job's service id.
		if (ownerServiceId == null) {
			ownerServiceId = getServiceId();
		}
		
    	putMessage(type, content, ownerServiceId, getWorkflowOrderId(),
    			getWorkflowType(), getWorkflowState());
    }

    @Override
    public void putMessage(String type, String content, String ownerServiceId, String woid,
    		String wfType, String wfState) throws WFRetryException, WFDBException {

    	// The role comes from the current node when it is set and known in wfd.nodes, otherwise
    	// from the workflow's default role.
    	String role = null;
    	if (currentNode != null && wfd.nodes.get(currentNode) != null) {
    		role = ((ProcessNode) wfd.nodes.get(currentNode)).role;
    	}
    	if (role == null) { // try the default
    		role = wfd.getDefaultRole();
    	}
        try {
			queueManager.putMessage(type, wfd.currentCasePacket.getJobId(), wfd.name, currentNode, content, role, ownerServiceId, woid, wfType, wfState);
        } catch (WFConnectivityException wfce) {
        	logger.enqueueAll(0, 0, "WFMEngineWorker", -1, null,
        			MessageFormat.format(
            	            MsgHandler.getString("1072", "Lost DB Connection while inserting a message : {0}"),
            	            wfce.getMessage()),
            			getServiceId());

        	// On a lost connection the keep-alive module is asked to suspend, and the error is
        	// turned into a retry so the message can be put again later. Plain DB errors below are
        	// only logged and rethrown.
        	KeepAliveModule module = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
        	module.performSuspend(false);
        	throw new WFRetryException(MessageFormat.format(
            	    MsgHandler.getString("1073", "unexpected error while Inserting a Message: {0}"),
            	    wfce), wfce);
        } catch (WFDBException sqle) {
        	logger.enqueueAll(0, 0, "WFMEngineWorker", -1, null,
        			MessageFormat.format(
            	            MsgHandler.getString("1074", "SQL Exception while Inserting a Message {0}"),
            	            sqle.getMessage()),
            			getServiceId());
        	throw sqle;
        }
    }

    @Override
	public void sleep(long sleeptime) {
        try {
			// Sleeping is done as a user interaction with the single answer TIMEOUT on an internal
			// queue, expiring after sleeptime. Failures are only logged, so the caller gets no
			// exception.
			requestUserInteraction(new String[] {"TIMEOUT"}, null,
					new boolean[] {true}, null, "Internal-Timeout-Queue", null, sleeptime, "internal");
        } catch (Exception e) {
        	logError (MessageFormat.format(
                    MsgHandler.getString("1075", "unexpected error setting timeout in sleep: {0}"), e));
        	e.printStackTrace();
        }
    }

    @Override
	public void setSubStep(String substep) throws WFConnectivityException, WFDBException, WFInvalidAttributeTypeException, WFTransactionException {
    	try {
			_setAttribute("SUBSTEP", substep);
		} catch (WFInvalidAttributeTypeException e) {
			logError(e.getMessage());
			throw e;
		}
    	// The job is persisted only when neither the workflow nor the component has persistence
    	// disabled.
    	if (!wfd.bPersistenceDisabled && !comp.isPersistenceDisabled()) {
    		try {
    			persistJob();
    		} catch (WFConnectivityException wfce) {
    			logger.enqueue(0, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
    					MessageFormat.format(
    	    	                MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"),
    	    	                wfce.toString()),
    	    		 getServiceId());
    			throw wfce;
    		} catch (WFDBException sqle) {
    			throw sqle;
    		} catch (WFTransactionException wfe) {
    			throw wfe;
    		} catch (WFUniqueWorkflowException e) {
    		}
    	}				
    }

	/**
	 * Gets the current substep of the executing workflow.
	 * 
	 * @return The current substep.
	 */
    @Override
	public String getSubStep() {
		// SUBSTEP must hold a String or this cast fails.
		return (String) _getAttribute("SUBSTEP");
	}


	/**
	 * Obtain current node in workflow.
	 * 
	 * @return The current node in the running workflow.
	 */
    @Override
	public String getCurrentNode() {
		return currentNode;
	}

    public String getCurrentWorkflowName() {
		return wfd.name;
	}

    public ArrayList<Pair<String, String>> getCurrentPath() {
        return wfdPath;
    }

	/**
	 * Get the workflow casepacket.
	 */
    public com.hp.ov.activator.mwfm.CasePacket getCurrentCasePacket() {
		return wfd.currentCasePacket;
	}

	/**
	 * Retrieves the WFD for the subworkflow specified by path index.
	 * 
	 * @param i Path index whose WFD to retrieve.
	 * @return WFD specified for this, or null if none.
	 */
    public WorkflowDefinition getWfdForPathIndex(int i) {
		try {
			// Any failure here, such as an index out of range, a missing "wfd" key or a wrong
			// type, gives null.
			return (WorkflowDefinition) ((HashMap) wfdList.get(i)).get("wfd");
		} catch (Exception e) {
		}
		return null;
	}

	public HashMap getSelectedCasePacketVars(String[] ss) {
		return wfd.getSelectedCasePacketVars(ss);
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("WFMEngineWorker. ID #");
		buff.append(wfd.currentCasePacket.getJobId());
		buff.append(". CurrentNode: ");
		buff.append(currentNode);
		buff.append('\n');
		return buff.toString();
	}

	private void _updateCPUStats(String nodeName, boolean isActivationNodeExecution) {
		// Statistics
		long nodeExecutionCPUTime = System.currentTimeMillis() - statisticsCounter;
		_addCPUTime(nodeExecutionCPUTime);
		long[] tempStats;
		// When hashStatistics is null, per-node figures are skipped but the totals above are still
		// added.
		if (hashStatistics != null) {
			tempStats = (long[]) hashStatistics.get(nodeName);
			if (tempStats == null) {
				// index 0: CPU time, index 1: wait time
				tempStats = new long[2];
				tempStats[0] = nodeExecutionCPUTime;
				tempStats[1] = 0;
				hashStatistics.put(nodeName, tempStats);
			} else {
				tempStats[0] += nodeExecutionCPUTime;
			}
		}

		// statr must be set before this is called. userInteractableNode is cleared once it is
		// used, so only one following node's duration is booked as idle.
		if (isActivationNodeExecution) {
			statr.addActivationTime(statNodeDuration);
		} else {
			if (userInteractableNode) {
				userInteractableNode = false;
				statr.addIdleTime(statNodeDuration);
			} else {
				statr.addProcessingTime(statNodeDuration);
			}
		}
	}

    public void _updateWaitStats(String nodeName) {
		// Statistics
		long wait = System.currentTimeMillis() - statisticsWaitStartTime;
		// Wait is counted only while statisticsWaitFlag is set. The flag is cleared at the end, so
		// one wait is never counted twice.
		if (statisticsWaitFlag)	_addWaitTime(wait);
		long[] tempStats;
		if (hashStatistics != null && statisticsWaitFlag) {
			tempStats = (long[]) hashStatistics.get(nodeName);
			if (tempStats == null) {
				// index 0: CPU time, index 1: wait time
				tempStats = new long[2];
				tempStats[0] = 0;
				tempStats[1] = wait;
				hashStatistics.put(nodeName, tempStats);
			} else {
				tempStats[1] +=  wait;
			}
		}
		statisticsWaitFlag = false;
	}

	private void _updateIOStats(long ioTime) {
		// Statistics
		long ioExecutionTime = System.currentTimeMillis() - ioTime;
		_addIOTime(ioExecutionTime);
	}

	/**
	 * Increase CPU Time (milliseconds) by a passed in value.
	 */
	private void _addCPUTime(long cpuTime) {
		statisticsCPUTime += cpuTime;
	}

	/**
	 * Increase Wait Time (milliseconds) by a passed in value.
	 */
	private void _addWaitTime(long waitTime) {
		statisticsWaitTime += waitTime;
	}

	/**
	 * Increase IO Time (milliseconds) by a passed in value.
	 */
	private void _addIOTime(long ioTime) {
		statisticsIOTime  += ioTime;
	}

	void _setKilledCasePacket() {
		try {
			_setAttribute("KILLED", true);
		} catch (WFInvalidAttributeTypeException e) {
			logError(e.getMessage()); // wont get thrown on a boolean 
		}
	}

	void _setStatus(String str) {
		try {
			_setAttribute("STATUS", str);
		} catch (WFInvalidAttributeTypeException e) {
			logError(e.getMessage());
		}
	}
	

	public String getStatus() {
		return (String)_getAttribute("STATUS");
	}

	static 
	{
		// These names are used only in the type-mismatch message. Long is reported as "Integer"
		// and Double as "Float".
		typeMap.put(Long.class, "Integer");
		typeMap.put(String.class, "String");
		typeMap.put(Double.class, "Float");
		typeMap.put(Boolean.class, "Boolean");
		typeMap.put(Object.class, "Object");
	}
	

	/**
	 * This method gets an attribute from the CasePacket(CP) which is checked for type;
	 * a null value is returned as is. Since CP.getAttribute returns Object, we use 
	 * the {@link Class} object to verify against what has been returned
	 * 
	 * @param varName
	 * @param type
	 * @return
	 * @throws WFNoSuchAttributeException
	 * @throws WFInvalidAttributeTypeException
	 */
    @Override
	public Object getAttributeAndValidate(String varName, Class type) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
		Object ret;
		ret = getAttribute(varName);
		// A null value passes whatever type is asked for.
		if (ret == null)
			return ret;
		
		if (!type.isInstance(ret))
		{
			String typeStr;
			// Classes not in typeMap are shown by Class.toString, for example "class
			// java.util.Date".
			if (typeMap.containsKey(type))
				typeStr = (String)typeMap.get(type);
			else
				typeStr = type.toString();
			String message = MessageFormat.format(
                    MsgHandler.getString("368", "Expected case packet variable {0} to be of type {1}, was type {2}"),
                    varName, typeStr, ret.getClass());
			throw new WFInvalidAttributeTypeException(message);
		}
		
		return ret;
	}

    @Override
	public String getMwfmEtc() {
		return System.getProperty("MWFM_ETC");
	}
	
    @Override
	public String getMwfmVar() {
		return System.getProperty("MWFM_VAR");
	}

	public void setSendCasePacketUsername(String username) {
		this.sendCasePacketUsername = username;
	}
	
    @Override
	public String getSendCasePacketUsername() {
		return sendCasePacketUsername;
	}

    @Override
	public boolean checkRole(String role) {
		AuthModule am = null;
		if (pmm != null) {
		    am = (AuthModule)pmm.getModule("authenticator");
		}
		// When there is no module manager or no authenticator module, every role is accepted.
		if (am != null)
			return am.checkRoleExists(role);
		else		
			return true;
	}

    @Override
	public void changeStartRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException {
		try	{
			// The role is checked before it is set, so an invalid role leaves the attribute
			// unchanged.
			checkRoleIsValid(role);
			_setAttribute("START_ROLE", role);
		} catch (WFInvalidAttributeTypeException e)	{
			logError(e.getMessage());
			throw e;
		}
	}

    @Override
	public void changeKillRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException {
		try	{
			checkRoleIsValid(role);
			_setAttribute("KILL_ROLE", role);		
		} catch (WFInvalidAttributeTypeException e)	{
			logError(e.getMessage());
			throw e;
		}
	}

    @Override
	public void changeTraceRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException {
		try	{
			checkRoleIsValid(role);
			_setAttribute("TRACE_ROLE", role);		
		} catch (WFInvalidAttributeTypeException e)	{
			logError(e.getMessage());
			throw e;
		}
	}
	
    @Override
	public void changeDefaultRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException {
		try	{
			checkRoleIsValid(role);
			_setAttribute("DEFAULT_ROLE", role);					
		} catch (WFInvalidAttributeTypeException e) {
			logError(e.getMessage());
			throw e;
		}
	}

	private void checkRoleIsValid(String role) throws WFInvalidRoleException {
		if (!checkRole(role)) {
			String message = MessageFormat.format(
                    MsgHandler.getString("934", "The role -{0}- that is being set, is invalid. The role will remain unchanged."),
                    role);
			throw new WFInvalidRoleException(message);
		}
	}

    @Override
	public WorkflowDefinition getWorkflowDefinition() {
		return wfd;
	}
	
	public int scheduleRunningJob(ScheduleInfo info) 
	throws WFRetryException, WFMasterSlaveException, WFValidationException, WFSchedulingException, WFDBException, WFModuleNotDefinedException, WFInvalidAttributeTypeException {
		int ret;
		
		ret = 0;

		long jobId = wfd.currentCasePacket.getJobId();
        String currentStepName = (String)wfd.currentCasePacket.getCPVariableValue("STEP_NAME");
		// STEP_NAME must name a node in wfd.nodes, or this lookup has no node to read nextNode
		// from.
		String nextStepName = ((ProcessNode)wfd.nodes.get(currentStepName)).nextNode; 
		String workflowName = wfd.name;
        // temp keeps this workflow's next node, because nextStepName may be replaced by the node
        // stored for the path's first workflow.
        String temp = nextStepName;
         logDebug("scheduleRunningJob NEXT STEP " + temp);
		// With no next node, 1 is returned: nothing is scheduled and this job is not cleaned up.
		// Only a successful schedule returns 0.
		if (nextStepName == null || nextStepName.trim().equals(""))          
			return 1;           
             
		// The statistics record is stored before any cloning so that it is carried in the copied
		// case packet.
		_setAttribute("###_STATISTIC_CP_VAR_###", statr);

		HashMap copiedCasePacket;
		// Case packets of the rest of the path, passed along in MACRO_RECOVER_VALUE
		ArrayList extraWorkflows = new ArrayList();
		
		// A non-empty wfdList means this job is inside a subworkflow path, so the job is restarted
		// in the workflow of entry 0 at that entry's stored node. The packets of entries 1..n-1
		// and then this workflow's packet travel in order in MACRO_RECOVER_VALUE. For example,
		// with three entries the copy comes from entry 0 and the list holds entry 1, entry 2 and
		// the current packet.
		if (wfdList.size() > 0) {
			HashMap pathData = (HashMap)wfdList.get(0);
			WorkflowDefinition pathWfd = (WorkflowDefinition)pathData.get("wfd");

			// Create a clone to keep the values safe
			copiedCasePacket = pathWfd.currentCasePacket.cloneVariables();
			
			// So this is the node we need to set as the 'current node'
			// in the new workflow
			nextStepName = (String)pathData.get("node");
            workflowName = pathWfd.name;
			logDebug("scheduleRunningJob Workflow name " + workflowName + " step name " + nextStepName);
			
			// Iterate through the rest of the path
			for(int i = 1; i < wfdList.size(); i++) {
				WorkflowDefinition currWorkflow = (WorkflowDefinition)((HashMap)wfdList.get(i)).get("wfd");
				extraWorkflows.add((HashMap)currWorkflow.currentCasePacket.cloneVariables());
			}
			
			// Set the state info on the current workflow so the spawned cases return to the right node
			_setAttribute("STEP_NAME", temp);
			// And finally, add the casePacket from the current step
			extraWorkflows.add((HashMap)wfd.currentCasePacket.cloneVariables());					
										
			copiedCasePacket.put("MACRO_RECOVER_VALUE",extraWorkflows);
		}
		else
			copiedCasePacket = (HashMap)wfd.currentCasePacket.cloneVariables();

		try {
			adapter.startJob(workflowName, copiedCasePacket, info, jobId, nextStepName);
		} catch (WFConnectivityException e) {
			String message = MessageFormat.format(
                    MsgHandler.getString("4045", "Unable to schedule running job #{0}: {1}. Retrying..."),
                    Long.toString(jobId), e.getMessage());
			logWarning(message);
			throw new WFRetryException(e.getMessage(), e);
		} catch (WFMasterSlaveException e) {
			String message = MessageFormat.format(
                    MsgHandler.getString("4045", "Unable to schedule running job #{0}: {1}. Retrying..."),
                    Long.toString(jobId), e.getMessage());
			logWarning(message);
			throw new WFRetryException(e.getMessage(), e);
		} catch (WFOfflineException e) {
			String message = MessageFormat.format(
                    MsgHandler.getString("4045", "Unable to schedule running job #{0}: {1}. Retrying..."),
                    Long.toString(jobId), e.getMessage());
			logWarning(message);
			throw new WFRetryException(e.getMessage(), e);
		} catch (WFSuspendedException e) {
			String message = MessageFormat.format(
                    MsgHandler.getString("4045", "Unable to schedule running job #{0}: {1}. Retrying..."),
                    Long.toString(jobId), e.getMessage());
			logWarning(message);
			throw new WFRetryException(e.getMessage(), e);
		} catch (WFLockedException e) {
			String message = MessageFormat.format(
                    MsgHandler.getString("4045", "Unable to schedule running job #{0}: {1}. Retrying..."),
                    Long.toString(jobId), e.getMessage());
			logWarning(message);
			throw new WFRetryException(e.getMessage(), e);
		} catch(WFShutdownInProgressException wfsipe) {
			String message = MessageFormat.format(
                    MsgHandler.getString("4045", "Unable to schedule running job #{0}: {1}. Retrying..."),
                    Long.toString(jobId), wfsipe.getMessage());
			logWarning(message);
			throw new WFRetryException(wfsipe.getMessage(), wfsipe);
		} catch (RemoteException e) {
			String message = MessageFormat.format(
                    MsgHandler.getString("4045", "Unable to schedule running job #{0}: {1}. Retrying..."),
                    Long.toString(jobId), e.getMessage());
			logWarning(message);
			throw new WFRetryException(e.getMessage(), e);
		} catch (WFException e) {
			String message = MessageFormat.format(
                    MsgHandler.getString("2933", "Unable to schedule running job #{0}: {1}."),
                    Long.toString(jobId), e.getMessage());
			throw new WFSchedulingException(message, e);
		}

		String message = MessageFormat.format(
                MsgHandler.getString("1077", "request to schedule running job #{0}."),
                Long.toString(jobId));
		logger.enqueue(2, 0, "WFMEngineWorker", -1, null, message, getServiceId());

		
		// Now clean up job
		stopRunning(true, false);
		queueManager.kill(jobId);
        Boolean mutex = (Boolean)_getAttribute("MUTEX");
        // A missing MUTEX attribute counts as false.
        if (mutex != null && mutex) { // mutex == true
            ((ConflictModule)getModule("conflict_module")).removeJobFromMemory(jobId);
        }
		try {
			_cleanUpJob(jobId, false);
		} catch (WFDBException wfde) {
		} catch (WFRetryException wfre) {
		}
        // Set even when _cleanUpJob threw, so cleanup is not attempted again.
        cleanupAlreadyDone = true;
		
		return ret;
	}
	
	/**
	 * Interrupts the thread currently active on this job, if any, and logs the outcome.
	 */
    public void interruptActiveThread() {
        String message;
        
        // The message is built while the lock is held, so activeThread cannot change between the
        // interrupt and reading its id.
        synchronized (activeThreadMutex) {
            if (activeThread != null) {
                activeThread.interrupt();

                message = MessageFormat.format(
                        MsgHandler.getString("1080", "Active thread #{0} for job #{1} interrupted!"),
                        new Long(activeThread.getId()), new Long(getJobId()));
            } else {
                message = MessageFormat.format(
                        MsgHandler.getString("1081",
                                "Attempt to interrupt active thread for job #{0} failed! No thread is currently active on this job!"),
                                new Long(getJobId()));
            }

            logInfo(message);
        }
    }

    /**
     * Sets the active thread associated to this job.
     */
    public void setActiveThread(EngineWorkerThread thread) {
        synchronized (activeThreadMutex) {
            activeThread = thread;
        }
    }

    /**
     * Returns whether a thread is currently active on this job.
     */
    public boolean isActive() {
        synchronized (activeThreadMutex) {
            if (activeThread != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
	 * Cleans up the workflow internal state once: removes the job from the
	 * queues, notifies waiting threads, and cleans it from the modules, the
	 * work manager and the engine.
	 */
	public void _discardJob() {
		// Repeated calls do nothing once the first one has finished. The job is taken off all
		// queues before threads are notified and modules, the work manager and the engine clean it
		// up.
		if (!discardAlreadyDone) {
		    long jobId = wfd.currentCasePacket.getJobId();

			// First remove the job on all queues
		    queueManager.kill(jobId);
			wfmEngine.notifyThread(wfd.currentCasePacket, wfd, true);

	        // clean up job from all modules
			pmm.cleanUpJobFromModules(jobId, wfd);

			// Remove pending work for the job
			workManager.removeWorkForJob(jobId, getPriority());

			wfmEngine.cleanUpJob(jobId, null, false);
			
			discardAlreadyDone = true;
		}
	}

	// True if the job handled by this EngineWorker has been discarded
	public boolean isDiscarded() {
		boolean bRet;
		
		// Read the flag under the stop-running mutex
		synchronized (stopRunningCurrentJobMutex) {
			bRet = bDiscardCurrentJob;
		}
		return bRet;
	}
	
	public void updateMessageJobRelation(long jobId, long messageId, Connection connection) throws WFConnectivityException, WFDBException {
	    try {
	        DatabaseMessageBean.updateJobId(connection, messageId, jobId);
        } catch (SQLException ex) {
			String message = MessageFormat.format(
			        MsgHandler.getString("1082", "Could not update job id for message id {0}: {1}"),
			        Long.valueOf(messageId), ex.getMessage());
            logger.enqueue(0, 0, "WFMEngineWorker", -1,
                    String.valueOf(jobId), message, getServiceId());

            // Connection failures become WFConnectivityException and other SQL errors become
            // WFDBException. Only the message is carried over, not the SQLException itself.
            if (DBUtils.isDBConnectionFailure(ex)) {
                throw new WFConnectivityException(message);
            } else {
                // Wrap the exception into WFDBException
            	message = MessageFormat.format(
        			        MsgHandler.getString("1083", "Could not job id for message id {0}: {1}"),
        			        Long.valueOf(messageId), ex.getMessage());
                throw new WFDBException(message);
            }
        }
    }
	
	/*
	 * Used when synchronizing with jobs table.
	 */
	private void persistJob() throws WFConnectivityException, WFDBException, WFTransactionException, WFUniqueWorkflowException {
		persistJob(null, false, null);
	}
	
	private void persistJob(Connection connection)
	throws WFConnectivityException, WFDBException, WFTransactionException, WFUniqueWorkflowException {
		persistJob(connection, false, null);
	}
		
}
