package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.StatisticalRecord;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.object.Node;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.ParentChild;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Provides the job processing capability for the Workflow Manager Engine.
 * WFMEngineWorker manages one job at a time.
 */
public class WFMEngineWorker implements WFContext, ObjectConstants, Types
{
	private Logger logger;
	
	private WFMEngine wfmEngine; // parent engine
	
	private WFComponent comp;

	private WorkManagerModule workManager;
	private SyncModule syncModule = null;
	/*
	 * Used to ask for the internal suspend state and to
	 * actually perform the suspend operations.
	 */
	private KeepAliveModule keepAlive = null;
	
	private WorkflowDefinition wfd;

	private String currentNode;
	private boolean finishFromMacro = false;
	// statistics record of the job
	private StatisticalRecord statr = null;

	// Keeps track of the persistence of this job.
	private boolean persistenceSuccess = true;
	/**
	 * Cleared in _updateState only after a successful persistence.
	 */
	private boolean askForSyncModule = false;
	private boolean firstTimeHandlingError = true;

	private SimpleDateFormat format = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss,SSS");
	private int maxNodesPerThread;
	private int chainCount = 0;

	/**
	 * Moves the job on to its current node: stores the results of the last
	 * component, persists the job where required and runs or queues the next
	 * step, or finishes the job when there is no next node. While the cluster
	 * node is being suspended internally the call is put back into the queue.
	 */
	private synchronized void _updateState() {
		if (isDiscarded()) {
			_discardJob();
			return;
		}
		// Discarded jobs are handled even during an internal suspend. While the cluster node is
		// suspending, nothing is persisted or run here; the whole update is queued again as a new
		// work item and retried later.
		if (KeepAliveModule.getInternalSuspendState() != 1 && !KeepAliveModule.isPerformingInternalSuspend()) {
			if (isStopped()) {
				callFinishAndCleanup();
				return;
			}
			logDebug("Job ID inside _updateState() is " + getJobId());
			// Merges the parent's child jobs listed under "1" into MASTER_CHILD_JOBS without
			// duplicates. A missing or empty list is replaced by the child list itself.
			if (askForSyncModule) {
				ParentChild parentChild = syncModule.getParentChild(getJobId());
				if (parentChild != null) {
					Vector childJobsVec = parentChild.getChildJobsVec("1");
					try {
						if (childJobsVec.size() != 0) {
							logDebug2("Child Jobs from Parent " + childJobsVec.toString());
							Vector masterChildJobs = (Vector)_getAttribute("MASTER_CHILD_JOBS");
							if (masterChildJobs != null && masterChildJobs.size() != 0) {
								for (int index = 0; index < childJobsVec.size(); index++) {
									if (!masterChildJobs.contains(childJobsVec.get(index))) {
										masterChildJobs.add(childJobsVec.get(index));
									}
								}
								logDebug2("MASTER_CHILD_JOBS is " + masterChildJobs.toString());
								_setAttribute("MASTER_CHILD_JOBS", masterChildJobs);
							} else {
								logDebug2("Inserting childJobs " + childJobsVec.toString() + " to MASTER_CHILD_JOBS");
								_setAttribute("MASTER_CHILD_JOBS", childJobsVec);
							}
						}
					} catch (WFInvalidAttributeTypeException ex) {
						logError(ex.getMessage());
						_setWorkflowException(ex);
						_setWorkflowExecutionStatus("START ERROR HANDLING");
						handleException(ex);
					}
				}
			}
			try {
				// These are the results of the component that just ran, so they must be stored
				// before comp is replaced below.
				_setAttribute("RET_VALUE", new Long(comp.getReturnValue()));
				_setAttribute("RET_TEXT", comp.getReturnText());
				logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getJobId() + "",
						"next node for job #" + wfd.currentCasePacket.getJobId() + ": '"
						+ (currentNode != null && !currentNode.trim().equals("") ? currentNode : "<None>") + "'.",
						getServiceId());
				_setAttribute("SUBSTEP", null);
				_setAttribute("STEP_NAME", currentNode);
				if (currentNode != null && currentNode.trim().length() > 0) {
					_setStatus(TRANSIT);
					// The statistics record goes into the case packet only for the persistence
					// below and is removed afterwards.
					_setAttribute("###_STATISTIC_CP_VAR_###", statr);
					Connection connection = null;
					// The suspend state is checked again because it can change after the first
					// check. If it has, persistenceSuccess is cleared so the sync module request
					// stays pending.
					if (KeepAliveModule.getInternalSuspendState() != 1 && !KeepAliveModule.isPerformingInternalSuspend()) {
						AuditRecord record = null;
						String oldState = (String)wfd.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
						if (oldState == null) {
							oldState = "";
						}
						String state = ((Node)wfd.nodes.get(currentNode)).state;
						// A node without a state keeps the previous one, so no state change is
						// recorded.
						if (state == null) {
							state = oldState;
						}
						if (!state.equals(oldState)) {
							_setAttribute("WORKFLOW_STATE", state);
							// "Undefined" replaces an empty state only in the message; the
							// attribute keeps the real value.
							if (oldState.length() == 0) {
								oldState = "Undefined";
							}
							if (state.length() == 0) {
								state = "Undefined";
							}
							String message = MessageFormat.format(MsgHandler.getString("3848", "The workflow state has changed for job #{0} old state ''{1}'', new state ''{2}''"), new Long(getJobId()), oldState, state);
							if (wfd.bAuditStateChangeEvents) {
								record = new AuditRecord("STATE_CHANGE_EVENT", new Long(getJobId()), null, wfd.name,
										null, (String)wfd.currentCasePacket.getCPVariableValue("STEP_NAME"), message,
										getServiceId(), getWorkflowOrderId(), getWorkflowType(), getWorkflowState(),
										null);
							}
						}
						// finishFromMacro forces one persistence even when the component disables
						// it, and it is reset straight away. It does not override a workflow that
						// disables persistence.
						if (!wfd.bPersistenceDisabled && (!comp.isPersistenceDisabled() || finishFromMacro)) {
							finishFromMacro = false;
							try {
								connection = DBUtils.getSystemDBConnection(false);
								// Optional pause before persisting. The lock is local, so nothing
								// can notify it; the wait is a plain timed pause, and an interrupt
								// just ends it early.
								if (wfmEngine.getConfiguration().getPersistNodeSleepInterval() > 0L) {
									String stepName = (String)wfd.currentCasePacket.getCPVariableValue("STEP_NAME");
									logInfo(MessageFormat.format(MsgHandler.getString("1048", "Attempting to persist node for job #{0} for step {1}"), new Long(getJobId()), stepName));
									Object lock = new Object();
									try {
										synchronized (lock) {
											lock.wait(wfmEngine.getConfiguration().getPersistNodeSleepInterval());
										}
									} catch (InterruptedException ex) {
										// ignored
									}
								}
								// The job, the audit record and the children status share one
								// connection and are committed by the single commit below, so a
								// failure in any of them skips the commit.
								persistJob(connection);
								String stepName = (String)wfd.currentCasePacket.getCPVariableValue("STEP_NAME");
								logDebug(MessageFormat.format(MsgHandler.getString("2504", "In WFMEngineWorker _updateState() after persisting the job #{0} for step {1}, timestamp {2}"), new Long(getJobId()), stepName, format.format(new Date(System.currentTimeMillis()))));
								if (wfd.bAuditStateChangeEvents && record != null) {
									writeAuditRecord(record, connection);
								}
								updateChildrenStatus(connection);
								connection.commit();
							} catch (WFException ex) {
								// Lost connectivity or a transaction failure is not a workflow
								// error: persistence is marked failed and the cluster node
								// suspends. Any other WFException starts error handling.
								if (!(ex instanceof WFConnectivityException) && !(ex instanceof WFTransactionException)) {
									logger.enqueue(0, 0, "WFMEngineWorker", -1,
											wfd.currentCasePacket.getLongJobId().toString(),
											MessageFormat.format(MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"), ex.toString()),
											getServiceId());
									_setWorkflowException(ex);
									_setWorkflowExecutionStatus("START ERROR HANDLING");
									handleException(ex);
								} else {
									persistenceSuccess = false;
									((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend(false);
								}
							} catch (SQLException ex) {
								// SQL errors are split the same way: connection failures suspend
								// the node, and the others start error handling.
								if (DBUtils.isDBConnectionFailure(ex)) {
									persistenceSuccess = false;
									((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend(false);
								} else {
									logger.enqueue(0, 0, "WFMEngineWorker", -1,
											wfd.currentCasePacket.getLongJobId().toString(),
											MessageFormat.format(MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"), ex.toString()),
											getServiceId());
									_setWorkflowException(ex);
									_setWorkflowExecutionStatus("START ERROR HANDLING");
									handleException(ex);
								}
							} finally {
								if (connection != null) {
									DBUtils.releaseSystemDBConnection(connection);
								}
							}
						} else if (wfd.bAuditStateChangeEvents && record != null) {
							try {
								connection = DBUtils.getSystemDBConnection(false);
								writeAuditRecord(record, connection);
								connection.commit();
							} catch (WFException ex) {
								if (ex instanceof WFConnectivityException) {
									logger.enqueue(1, 0, "WFMEngineWorker", -1,
											wfd.currentCasePacket.getLongJobId().toString(),
											MsgHandler.getString("3849", "unable to write an audit record for a state change event as connection to database has been lost"),
											getServiceId());
									((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend(false);
								} else {
									logger.enqueue(0, 0, "WFMEngineWorker", -1,
											wfd.currentCasePacket.getLongJobId().toString(),
											MessageFormat.format(MsgHandler.getString("3850", "unable to write an audit record for a state change event : {0}"), ex.toString()),
											getServiceId());
									_setWorkflowException(ex);
									_setWorkflowExecutionStatus("START ERROR HANDLING");
									handleException(ex);
								}
							} catch (SQLException ex) {
								if (DBUtils.isDBConnectionFailure(ex)) {
									logger.enqueue(1, 0, "WFMEngineWorker", -1,
											wfd.currentCasePacket.getLongJobId().toString(),
											MsgHandler.getString("3849", "unable to write an audit record for a state change event as connection to database has been lost"),
											getServiceId());
									((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend(false);
								} else {
									logger.enqueue(0, 0, "WFMEngineWorker", -1,
											wfd.currentCasePacket.getLongJobId().toString(),
											MessageFormat.format(MsgHandler.getString("3851", "unable to write an audit record for a state change event: {0}"), ex.toString()),
											getServiceId());
									_setWorkflowException(ex);
									_setWorkflowExecutionStatus("START ERROR HANDLING");
									handleException(ex);
								}
							} finally {
								if (connection != null) {
									DBUtils.releaseSystemDBConnection(connection);
								}
							}
						}
					} else {
						persistenceSuccess = false;
					}
					// Child jobs are woken on every pass. The request is cleared only after a
					// successful persistence, so otherwise it is repeated at the next node.
					if (askForSyncModule) {
						syncModule.wakeUpAndCleanUpJobs(getJobId());
						if (persistenceSuccess) {
							askForSyncModule = false;
						}
					}
					wfd.currentCasePacket.removeVariable("###_STATISTIC_CP_VAR_###");
					// count of nodes chained on the same thread without persistence
					if (!wfd.bPersistenceDisabled && !comp.isPersistenceDisabled()) {
						chainCount = 0;
					} else if (chainCount < maxNodesPerThread) {
						chainCount++;
					} else {
						chainCount = 0;
					}
					// getActiveNode only decides whether the job continues. The component that
					// runs is taken from the definition for currentNode and bound to this worker.
					comp = getActiveNode();
					if (comp != null) {
						comp = wfd.getInstance(currentNode);
						comp.setContext(this);
						// A zero count means a fresh thread, so the count starts at 1 for the node
						// handed to the queue.
						if (chainCount == 0) {
							chainCount++;
							logDebug2("For Job ID " + wfd.currentCasePacket.getLongJobId().toString()
									+ " Putting work item " + currentNode + " into the queue");
							EngineWorkItem item = new EngineWorkItem(wfd.currentCasePacket.getJobId(), this,
									currentNode, new Runnable() {
								@Override
								public void run() {
									WFMEngineWorker.this._step1();
								}
							});
							try {
								putWork(item);
							} catch (WFNoSuchAttributeException ex) {
								logger.enqueue(0, 0, "WFMEngineWorker", -1,
										wfd.currentCasePacket.getLongJobId().toString(),
										MessageFormat.format(MsgHandler.getString("2505", "Unable to continue to the next node {0}, error ocured when the work item is put to the queue: {1}"), currentNode, ex.toString()),
										getServiceId());
								_setWorkflowException(ex);
								_setWorkflowExecutionStatus("START ERROR HANDLING");
								handleException(ex);
							}
						} else {
							logDebug2("For Job ID " + wfd.currentCasePacket.getLongJobId().toString()
									+ " Using the same thread to handle " + currentNode);
							// Runs the next node on this thread without going through the queue.
							_step1();
						}
					} else {
						logger.enqueue(1, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
								MsgHandler.getString("2506", "No active node found to proceed further! The workflow will end in a normal way"),
								getServiceId());
						finish(0, null);
					}
				} else {
					// An empty or blank next node ends the job normally with 0.
					finish(0, null);
				}
			} catch (RuntimeException ex) {
				ex.printStackTrace();
				logError(ex.getMessage());
				_setWorkflowException(ex);
				_setWorkflowExecutionStatus("START ERROR HANDLING");
				handleException(ex);
			} catch (WFInvalidAttributeTypeException ex) {
				ex.printStackTrace();
				logError(ex.getMessage());
				_setWorkflowException(ex);
				_setWorkflowExecutionStatus("START ERROR HANDLING");
				handleException(ex);
			}
			return;
		}
		// the cluster node is being suspended: retry later
		workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this, currentNode, new Runnable() {
			@Override
			public void run() {
				WFMEngineWorker.this._updateState();
			}
		}));
	}

	/**
	 * Errors are wrapped in InvocationTargetException so they go through the same exception
	 * handling as node exceptions.
	 */
	void handleError (Error e) {

		_setWorkflowExecutionStatus ("START ERROR HANDLING");
		_setWorkflowException (new InvocationTargetException (e, e.toString ()));
		handleException (new InvocationTargetException (e, e.toString ()));

	}

	/**
	 * The component's throw_excep setting decides what happens, with the THROW_EXCEP attribute as
	 * its default and true when that is unset. When it throws, the exception, return value -1, its
	 * message and the failing step are recorded first. Otherwise the component gets -1 and the
	 * message, and the workflow continues.
	 */
	void handleNodeException(Exception e) throws Exception {

		Boolean excep = (Boolean)_getAttribute("THROW_EXCEP");
		if (excep == null) excep = new Boolean(true);

		if (comp.getBoolValue("throw_excep", excep.booleanValue())) {

			_setWorkflowException(e);
			_setAttribute("RET_VALUE", new Long(-1));
			_setAttribute("RET_TEXT", e.getMessage());
			_setAttribute("EX_STEP_NAME", currentNode);

			throw e;

		} else { // continue
			comp.setReturnValue(-1);
			comp.setReturnText(e.getMessage());

			long jobId = wfd.currentCasePacket.getJobId();
			logWarning(MessageFormat.format(MsgHandler.getString("1049", "exception handled in job #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"), Long.toString(jobId), wfd.name, currentNode, e.getMessage()));
			e.printStackTrace();

		} // else

	}//handleNodeException


	/**
	 * Runs the error handlers in order, starting from startErrorStepName when it names one.
	 * Returns at once when there are no handler instances.
	 */
	private void executeErrorHandlers (long jobId, String startErrorStepName) throws WFRetryException {

		if (wfd.errorHandlerInstances == null) return;

		try {
			_setAttribute("WORKFLOW_STATE", "");
		} catch (WFInvalidAttributeTypeException ex) {
			logError(ex.getMessage());
		}

		Exception ex = (Exception)_getAttribute("WORKFLOW_EXCEPTION");
		_setWorkflowExecutionStatus("Executing Error Handlers");
		int errorHandlerWeight = 1;
		String errorHandlerStepName = null;  
		int startErrorStep = 1;
		String errorHandlerStepNameFromWF = null;

		// A name like "ErrorHandler_3" resumes at the third handler, index 2; any other name
		// starts at the first. A suffix that is not an integer throws NumberFormatException. The
		// node name from the definition is preferred, while the step name keeps the ErrorHandler_n
		// form.
		if ((startErrorStepName == null) || (!startErrorStepName.startsWith("ErrorHandler"))) {
			errorHandlerStepName = "ErrorHandler_" + errorHandlerWeight;
			errorHandlerStepNameFromWF = wfd.errorHandlers.elementAt(errorHandlerWeight - 1).name;
			if (errorHandlerStepNameFromWF != null) {
				currentNode = errorHandlerStepNameFromWF; 
			}
			else{
				currentNode = errorHandlerStepName; 
			}
		} else {
			errorHandlerStepName = startErrorStepName;
			startErrorStep  =  Integer.parseInt (startErrorStepName.substring (startErrorStepName.lastIndexOf ("_") + 1));
			errorHandlerStepNameFromWF = wfd.errorHandlers.elementAt(startErrorStep - 1).name;
			if (errorHandlerStepNameFromWF != null) {
				currentNode = errorHandlerStepNameFromWF; 
			}
			else{
				currentNode = errorHandlerStepName; 
			}
		}

		_setStepName(errorHandlerStepName);

		try{
			_setAttribute("SUBSTEP",null);
		}catch(WFInvalidAttributeTypeException dbex){
			logError(MessageFormat.format(MsgHandler.getString("2929","Got WFInvalidAttributeTypeException when setting SUBSTEP to null before persisting job details, before executing ErrorHandler(s) in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, dbex));
		}

		// The job is persisted before any handler runs. Any failure here becomes a
		// WFRetryException, and lost connectivity also suspends the cluster node.
		try {
			logDebug(MessageFormat.format(MsgHandler.getString("2507", "Attempting to persist data in db before executing error handlers in job #{0} Workflow: ''{1}''"), Long.toString(jobId), wfd.name));
			if(!wfd.bPersistenceDisabled)
				persistJob();
		}catch (WFConnectivityException ex1){
			logError(MessageFormat.format(MsgHandler.getString("2508", "Got WFConnectivityException when persisting job details before executing ErrorHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, ex1));
			keepAlive.performSuspend();

			// Now throw a retry exception, so that this condition will be
			// handled eventually
			throw new WFRetryException(ex1.getMessage());
		}catch (WFException ex2) {
			logError(MessageFormat.format(MsgHandler.getString("2509", "Got WFException when persisting job details before executing ErrorHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, ex2));
			throw new WFRetryException(ex2);
		}

		// errorHandlerCount indexes the instances from 0, and errorHandlerWeight is the 1-based
		// handler number. Handlers before startErrorStep are skipped.
		int sizeofHandlers = wfd.errorHandlerInstances.length;
		int errorHandlerCount = 0;
		while (errorHandlerCount < sizeofHandlers ) {
			//Check whether job is discarded.
			//If so then stop executing and
			//return immediately
			if(isDiscarded()){
				logInfo(MessageFormat.format(MsgHandler.getString("2824", "In executeErrorHandlers discarding the job {0} after step {1} Workflow: ''{2}''"), Long.toString(jobId), currentNode, wfd.name));
				_discardJob();
				return;
			}
			/*
			 * Check for internal suspend state. If the cluster node is being
			 * suspended, the error handler is retried later.
			 */
			 if((KeepAliveModule.getInternalSuspendState() == 1)
				        || KeepAliveModule.isPerformingInternalSuspend()) {
								logInfo(MessageFormat.format(MsgHandler.getString("2825", "KeepAlive module is attempting to suspend the cluster node hence throwing a RetryException to execute the error handler {0} again in job #{1} Workflow: ''{2}''"), currentNode, Long.toString(jobId), wfd.name));

				throw new WFRetryException   (MessageFormat.format(MsgHandler.getString("2825", "KeepAlive module is attempting to suspend the cluster node hence throwing a RetryException to execute the error handler {0} again in job #{1} Workflow: ''{2}''"), currentNode, Long.toString(jobId), wfd.name));
			}
			if(errorHandlerWeight < startErrorStep){
				// Go to the next error handler
				// if the current step is before startStep
				errorHandlerWeight++;
				errorHandlerCount++;
			}
			else{
				try {
					wfd.errorHandlerInstances[errorHandlerCount].setContext(this);
					wfd.errorHandlerInstances[errorHandlerCount].setException(ex);
					wfd.errorHandlerInstances[errorHandlerCount].execute();   
					advanceFromThisErrorHandler(errorHandlerCount, errorHandlerWeight);

					// Persists between handlers but not after the last one. With 3 handlers, the
					// job is persisted after handlers 1 and 2 only.
					if (errorHandlerWeight < wfd.errorHandlerInstances.length) {

						//Wait for some time before persisting the job to DB.
						if ( wfmEngine.getConfiguration().getErrorhandlerPersistenceSleepInterval() > 0 )
						{
							logInfo(MessageFormat.format(MsgHandler.getString("2510", "Attempting to persist data in db after executing error handler {0} in job #{1} Workflow: ''{2}''"), "ErrorHandler_" + errorHandlerWeight, Long.toString(jobId), wfd.name));
							
							Object lock = new Object();
							try
							{
								synchronized ( lock )
								{
									lock.wait( wfmEngine.getConfiguration().getErrorhandlerPersistenceSleepInterval());
								}
							}
							catch ( InterruptedException ex2 )
							{
								// ignored
							}
						}

						try{
							_setAttribute("SUBSTEP",null);
						}catch(WFInvalidAttributeTypeException dbex){
							logError(MessageFormat.format(MsgHandler.getString("2930","Got WFInvalidAttributeTypeException when setting SUBSTEP to null before persisting job details, after executing ErrorHandler(s) in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, dbex));
						}
						if(!wfd.bPersistenceDisabled)
							persistJob(); // the job to DB to be able to record error from each handler separately (not only the last error of non-persistent job will be recorded)
					}				
					errorHandlerWeight++;
				}catch (WFRetryException ex1){
					// Only the first retry on this worker is logged; the exception is always
					// rethrown.
					if(firstTimeHandlingError)
					{
						logEndHandlerError(MessageFormat.format(MsgHandler.getString("2511", "Got RetryException in ErrorHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, ex1), errorHandlerCount);
						firstTimeHandlingError = false;
					}
					throw ex1;
				}catch (WFConnectivityException ex2){
					logError(MessageFormat.format(MsgHandler.getString("2512", "Got WFConnectivityException when persisting job details after executing ErrorHandler {0} in job #{1}. Workflow: ''{2}'',  {3}"), "ErrorHandler_" + errorHandlerWeight, Long.toString(jobId), wfd.name, ex2));
					//SUSPEND the cluster technology
					keepAlive.performSuspend();
					
					throw new WFRetryException(ex2.getMessage());
				}catch (WFException ex3) {
					logErrorHandlerError(MessageFormat.format(MsgHandler.getString("1052", "unexpected WFException invoking ErrorHandler in job #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"), Long.toString(jobId), wfd.name, currentNode, ex3), errorHandlerCount);
					ex3.printStackTrace();
				}catch (RuntimeException ex4) {
					logErrorHandlerError(MessageFormat.format(MsgHandler.getString("1053", "unexpected RuntimeException invoking ErrorHandler in job #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"), Long.toString(jobId), wfd.name, currentNode, ex4), errorHandlerCount);
					ex4.printStackTrace();
				}catch (Error ex5) {
					logErrorHandlerError(MessageFormat.format(MsgHandler.getString("1054", "unexpected Error invoking ErrorHandler in job #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"), Long.toString(jobId), wfd.name, currentNode, ex5), errorHandlerCount);
					ex5.printStackTrace();
				}
				errorHandlerCount++;
			}//else 
		}//while
	}//executeErrorHandlers
}
