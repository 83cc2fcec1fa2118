package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.AttributeDescriptor;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.StatisticalRecord;
import com.hp.ov.activator.mwfm.component.Validator;
import com.hp.ov.activator.mwfm.component.WFArrayIndexOutOfBoundsException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFNullAttributeException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFPriorityChangeInProgressException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFSwitch;
import com.hp.ov.activator.mwfm.component.WFSyntaxException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.component.builtin.Activate;
import com.hp.ov.activator.mwfm.engine.module.ActivationModule;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.ConflictModule;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.LogModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.module.TransactionModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.module.conflict.ConflictException;
import com.hp.ov.activator.mwfm.engine.module.queuing.QueuePersistenceModule;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfm.engine.object.CasePacketVariable;
import com.hp.ov.activator.mwfm.engine.object.Node;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.ParentChild;
import com.hp.ov.activator.mwfm.engine.object.ProcessNode;
import com.hp.ov.activator.mwfm.engine.object.RuleNode;
import com.hp.ov.activator.mwfm.engine.object.SwitchNode;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.som.model.Item;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.Pair;
import com.hp.ov.activator.util.WFDBSequenceException;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements WFContext so each node component, once given setContext(this), calls back into this
 * worker; ObjectConstants and Types supply the status constants (RUNNING, TRANSIT, WAITING,
 * FINISHING and others) and the VALID_TYPES table used below.
 */
public class WFMEngineWorker implements WFContext, ObjectConstants, Types
{
	/**
	 * Owning engine: it keeps the service, order, type and state indexes that map values to jobs,
	 * which _setAttribute and the macro code update, and it also supplies configuration, audit
	 * writing, thread notification and final job cleanup.
	 */
	private WFMEngine wfmEngine;
	/**
	 * Definition of the innermost running workflow level; its currentCasePacket is the live packet
	 * behind every attribute method. A macro push or pop replaces this reference, so code that
	 * reads wfd after such a call sees the other level.
	 */
	private WorkflowDefinition wfd;
	/**
	 * Stack of suspended parent levels, outermost first; each map keeps the parent definition
	 * under WFD_STRING and the node it stopped in under NODE_STRING. Its size is the macro depth
	 * stored in the case packet, and a non-empty stack tells finish that a child level, not the
	 * job, is ending.
	 */
	private ArrayList<HashMap<String, Object>> wfdList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Kept in step with wfdList: one (workflow name, node) pair per parent level, handed to
	 * user-interaction requests so the path through nested workflows can be shown.
	 */
	private ArrayList< Pair<String, String> > wfdPath = new ArrayList< Pair<String, String> >();
	/**
	 * Set by startExecution for a macro start and consumed by doNodeExited, which then does not
	 * advance the current node that one time and clears the flag.
	 */
	private boolean startMacro = false;
	/**
	 * Ensures this worker creates the sync-module lock object at most once when a failover start
	 * finds MASTER_CHILD_JOBS.
	 */
	private boolean syncModuleLockObjectCreated= false;

	/**
	 * Becomes true once any level's MUTEX variable is true and is not reset in this class;
	 * startExecution then registers recovered or scheduled starts with the conflict module.
	 */
	boolean conflictModuleMutexUsed = false;
	private QueueManager queueManager;
	private InternalWFManager adapter;
	private WorkflowManagerModuleManager pmm;
	private String initNode;
	private Logger logger;
	/**
	 * Name of the node being run or next to run; null after the handlers finish or when no next
	 * node exists. Error- and end-handler code also stores handler names or ErrorHandler_n and
	 * EndHandler_n step names here.
	 */
	private String currentNode;
	private WorkManagerModule workManager;

	private Scheduler scheduler;

	/**
	 * Component instance for currentNode; _updateState reads its return value, return text and
	 * persistence setting before replacing it with the next node's instance.
	 */
	private WFComponent comp;

	/**
	 * Set when a macro child finishes so the next _updateState persists the parent even if the
	 * node it resumes from disables persistence; that persistence clears it again.
	 */
	private boolean finishFromMacro = false;

	/**
	 * Flags and queue of the pending user interaction, written by requestUserInteraction and reset
	 * at the start of each step; volatile so other threads read current values without locking.
	 */
	private volatile boolean bUserInteraction;
	private volatile boolean bManualUserInteraction;
	private volatile String queue = null;
	/**
	 * Stop and discard requests, read and written only under stopRunningCurrentJobMutex through
	 * startRunning, stopRunning, isStopped and isDiscarded.
	 */
	private boolean bStopRunningCurrentJob;
	private boolean bDiscardCurrentJob;
	private final Object stopRunningCurrentJobMutex = new Object();

	/**
	 * Per-node timing keyed by node name, each value a long[2]; it exists only when a
	 * StatisticsManager was given, and when it is null _updateStatistics reports nothing.
	 */
	private HashMap hashStatistics;
	private StatisticsManager statisticsManager;

	/**
	 * Job totals in milliseconds reported by _updateStatistics; statisticsWaitStartTime and
	 * statisticsWaitFlag mark a user-interaction wait that _updateWaitStats still has to add.
	 */
	private long statisticsStartTime = 0;
	private long statisticsEndTime = 0;
	private long statisticsCPUTime = 0;
	private long statisticsWaitTime = 0;
	private long statisticsWaitStartTime = 0;
	private long statisticsIOTime = 0;
	private boolean statisticsWaitFlag = false;
        /**
         * Wall-clock start of the current node, taken in _step1; _updateCPUStats counts the time
         * since then as that node's CPU time.
         */
        private long statisticsCounter = 0;


	/**
	 * Figures for the StatisticalRecord: statStartTime is set when a top-level job starts, and
	 * statNodeDuration first holds a node's start time, then its duration once doNodeExited
	 * subtracts.
	 */
	private long statStartTime = 0;
	private long statEndTime = 0;
	private long statNodeDuration = 0;
	/**
	 * True after a user-interaction request so the next node duration is booked as idle time
	 * instead of processing time.
	 */
	private boolean userInteractableNode = false;
	/**
	 * Audit statistics record; it sits in the case packet under STATISTIC_CP_VAR while the job is
	 * persisted so it survives a restart, and _writeAudit adds the final durations before writing
	 * it.
	 */
	private StatisticalRecord statr = null;

	/**
	 * User who supplied the case packet; it selects the start audit event name, is written into
	 * the next RUNTIME entry and then cleared, and is passed to the end audit record.
	 */
	private String sendCasePacketUsername = null;
	/**
	 * Case-packet key for statr; the constructor removes it from a restored packet, and
	 * _updateState and scheduleRunningJob add it just before persisting or cloning.
	 */
	private final String STATISTIC_CP_VAR = "###_STATISTIC_CP_VAR_###";

	/**
	 * Thread now executing this job, guarded by activeThreadMutex so interruptActiveThread can
	 * reach it.
	 */
	private EngineWorkerThread activeThread = null;
	private final Object activeThreadMutex = new Object();
	/**
	 * One-shot guards: callFinishAndCleanup and _discardJob do their work only on the first call;
	 * scheduleRunningJob sets cleanupAlreadyDone, and a finished macro child clears it so the
	 * parent job can still be killed.
	 */
	private boolean cleanupAlreadyDone = false;
	private boolean discardAlreadyDone = false;

	private SyncModule syncModule = null;

	/**
	 * Outcome of a synchronization with child jobs, set from outside through setWfSuccess and
	 * setFailureException; doNodeExited turns false into a node exception and sets it back to
	 * true.
	 */
	private boolean wfSuccess = true;
	private Exception failureException = null;
	/**
	 * False when the last step could not persist because the connection or transaction was lost or
	 * the node was suspending; _step1 then retries the persistence before running its node.
	 */
	private boolean persistenceSuccess = true;

	/**
	 * isFailover comes from the constructor and changes recovery bookkeeping and messages;
	 * askForSyncModule asks for child-job ids to be merged and child status to be written with the
	 * next persistence; firstTime and firstTimeHandlingError limit retry logging to the first
	 * retry.
	 */
	private boolean isFailover = false;
	private boolean askForSyncModule = false;
	private boolean firstTime = true;
	private boolean firstTimeHandlingError = true;

	/**
	 * Prevents overlapping changePriority calls; the flag is tested and set under
	 * changePriorityCurrentJobMutex and cleared in that method's finally block.
	 */
	private boolean bChangePriorityInProgress = false;
	private final Object changePriorityCurrentJobMutex = new Object();
	private KeepAliveModule keepAlive = null;

	/**
	 * Records the bSwapCasePackets choice of the last interaction request; exposed through
	 * isSwapCasePackets and setSwapCasePackets.
	 */
	private boolean swapCasePackets = false;

	/**
	 * Static, so every worker shares these lists and each constructor replaces them: names whose
	 * values survive a case-packet swap (system and configured user names) and names shown
	 * read-only at a breakpoint.
	 */
	private static Vector<String> systemCasePacketsRetained= null;
	private static Vector<String> userCasePacketsRetained= null;
	private static Vector<String> systemCasePacketsNonEditable= null;

	/**
	 * Pattern day.month.year hours:minutes:seconds,milliseconds, used only in the debug message
	 * written after a node is persisted.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS");

	private final String WFD_STRING="wfd";
	private final String NODE_STRING="node";

	/**
	 * Work item held back while a breakpoint request is pending in putWork; returned by
	 * getDebugWorkItem.
	 */
	private EngineWorkItem debugWorkItem;

	/**
	 * maxNodesPerThread limits how many non-persisting nodes run one after another on the same
	 * thread; chainCount counts nodes since the last hand-off to the work manager.
	 */
	private int maxNodesPerThread;
	private int chainCount=0;

	/**
	 * Resolves a JavaBeans read method: the property descriptors from introspection are searched
	 * by exact name first. If none matches, it falls back to "get" plus the first letter
	 * upper-cased and the rest lower-cased. If that method is missing too,
	 * WFNoSuchAttributeException is thrown.
	 */
	private Method getterMethod(String propertyName, Class beanClass) throws IntrospectionException, WFNoSuchAttributeException {
		logDebug2("Finding getter method for property: " + propertyName + " class: " + beanClass.getName());
		PropertyDescriptor[] descriptors = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
		for (int i=0; i<descriptors.length; i++) {
			logDebug2(descriptors[i].getName());
			if (descriptors[i].getName().equals(propertyName)) {
				return descriptors[i].getReadMethod();
			}
		}
		// fall back to a "get" method named after the property
		String methodName = "";
		try {
			// Example: property "orderId" with no matching descriptor falls back to getOrderid,
			// because the remainder of the name is lower-cased.
			methodName = "get" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1).toLowerCase();
			return beanClass.getMethod(methodName, (Class[]) null);
		} catch (NoSuchMethodException e) {
			throw new WFNoSuchAttributeException(MessageFormat.format(
				MsgHandler.getString("166", "method {0}.{1} not found on variable {2}"),
					beanClass.getName(), methodName, propertyName));
		}
	}

	 /**
	  * Builds the worker for a new or restarted job. It copies the collaborators and fixes the
	  * node-chaining limit, stamps the job id on the definition's packet, and checks the input
	  * contract unless skipped or restarting. It then seeds the packet, recovers or creates the
	  * statistical record and reloads the shared case-packet lists.
	  */
	 public WFMEngineWorker(WFMEngine a_wfmEngine, int chainCount, WorkflowDefinition a_wfd, WorkManagerModule a_wmm,
			 QueueManager a_queueManager, InternalWFManager a_adapter, WorkflowManagerModuleManager a_pmm,
			String a_initNode, long jobId, HashMap a_initCasePacket, Scheduler a_scheduler,
		boolean skipInputCheck, boolean restarting, StatisticsManager a_statisticsManager, boolean a_isFailover, int a_maxNodesPerThread) throws WFInvalidAttributeTypeException, WFWorkflowException   {
		super();

		/* Now setup the operational parameters */
		wfmEngine = a_wfmEngine;
		wfd = a_wfd;
		workManager = a_wmm;
		queueManager = a_queueManager;
		adapter = a_adapter;
		pmm = a_pmm;
		initNode = a_initNode;
		scheduler = a_scheduler;
		statisticsManager = a_statisticsManager;
                // The definition's own limit wins only when it is positive and not above the
                // engine limit. With an engine limit of 10, a definition value of 5 gives 5, 20
                // gives 10, and 0 gives 10.
                if(a_wfd.getMaxNodesPerThread()>0 && (a_wfd.getMaxNodesPerThread() <= a_maxNodesPerThread)){
                    maxNodesPerThread = a_wfd.getMaxNodesPerThread();
                }else{
                    maxNodesPerThread = a_maxNodesPerThread;
                }
		bUserInteraction = false;
		bManualUserInteraction = false;
		queue = null;
		isFailover = a_isFailover;

		/* Set up the case packet */
		wfd.currentCasePacket.setJobId(jobId);
		if (a_statisticsManager != null) {
			hashStatistics = new HashMap();
		}

		// The logger must be fetched before the first log call below, because every log helper
		// enqueues on it.
		logger = ((LogModule) pmm.getModule("log_manager")).getLogger();
		logDebug2("value of maxNodesPerThread is "+ maxNodesPerThread );

		// Restarted jobs, and callers passing skipInputCheck, bypass the input contract; the map
		// is still copied into the packet afterwards.
		if (!skipInputCheck && !restarting)
			_checkInitialCasePacket(a_initCasePacket, null, wfd, jobId);

		_setInitialCasePacket(a_initCasePacket);

		// A restored packet carries the earlier StatisticalRecord; taking it out keeps the
		// durations gathered before the restart and keeps the record out of the visible variables.
		statr = wfd.currentCasePacket.containsVariable(STATISTIC_CP_VAR) ?
				(StatisticalRecord) wfd.currentCasePacket.removeVariable(STATISTIC_CP_VAR) :
				new StatisticalRecord(new Long(getJobId()), getWorkflowName());

		syncModule = (SyncModule)pmm.getModule("sync_module");
		keepAlive = (KeepAliveModule) pmm.getModule("keep_alive");

		// Reloaded on every construction because the lists are static; the user list comes from
		// the engine configuration and may be null.
		loadSystemCasePacketToBeRetained();
		userCasePacketsRetained = wfmEngine.getConfiguration().getUserCachedCasePackets();
		loadNonEditableSystemCasePacket();

	 }

	/**
	 * Switches the worker between a parent level and a child workflow level. With bRemove true the
	 * child definition a_wfd is pushed: the parent definition and node go onto the stacks, and the
	 * child inherits flags, roles and system variables and is seeded from casePacketList, or from
	 * a_initCasePacket on failover. With bRemove false the finished child is popped: its persisted
	 * level is deleted and its output values are copied into the parent. On success, roles,
	 * annotation, priority and the job indexes also move back to the parent.
	 */
	public void updateWorkerForMacro(boolean bRemove, long jobId, WorkflowDefinition a_wfd,
			String a_initNode, HashMap a_initCasePacket,
			ArrayList<Object> casePacketList, ArrayList<String> packetNames, boolean success, boolean failover) throws WFWorkflowException, WFInvalidAttributeTypeException, WFRetryException {

		// Both directions first drop the job from the engine's service, order, type and state
		// indexes under the values of the level being left; the pop branch adds it back under the
		// parent's values on success.
		String serviceId= getServiceId();
		wfmEngine.removeJobForService(serviceId, jobId);
		String workflowOrderId= getWorkflowOrderId();
		wfmEngine.removeJobForOrder(workflowOrderId, jobId);
		String workflowType= getWorkflowType();
		wfmEngine.removeJobForType(workflowType, jobId);
		String workflowState= getWorkflowState();
		wfmEngine.removeJobForState(workflowState, jobId);

		if (!bRemove) {
			logDebug("updateWorkerForMacro REMOVE. " +
					"Workflow " + wfd.name + " wfd list size " + wfdList.size() + " initNode " + a_initNode + " currentNode " + currentNode + " success " + success + " recover " + failover);

			// clean persistence
			int currentDepth = wfd.currentCasePacket.getDepth();
			// Only the storage for the child's depth is removed; that depth was set to the stack
			// size when the child was pushed, so the parent's persisted levels stay.
			TransactionModule transactionModule =
				(TransactionModule) pmm.getModule("transaction_manager");
			if (transactionModule != null && wfd.bPersistenceDisabled == false) {
				try {
					transactionModule.removePersistedJob(wfd.currentCasePacket.getJobId(), true, currentDepth);
					logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(), "deleted persistent level storage for job #" + wfd.currentCasePacket.getJobId() + " depth " + currentDepth, getServiceId());
				} catch (WFException e) {
					logWarning(
						MessageFormat.format(
							MsgHandler.getString("4168",
								" Got Exception while deleting persistent storage for job : {0}"),
								e.getMessage()
								));
					// A lost connection suspends through the keep-alive module and surfaces as
					// WFRetryException so the pop can be tried again; other database errors are
					// only logged and the pop goes on.
					if (e instanceof WFConnectivityException) {
						KeepAliveModule sm =
							(KeepAliveModule) WFManager.getModuleManager().getModule(
								"keep_alive");
						sm.performSuspend();
						throw new WFRetryException(e.getMessage());
					} else if (e instanceof WFDBException) {
						e.printStackTrace();
						logError(
							MessageFormat.format(
								MsgHandler.getString("4169",
									"unexpected exception deleting persistent storage for job #{0}, depth {1}: {2}"),
								Long.toString(wfd.currentCasePacket.getJobId()),
								new Integer(currentDepth),
								e.toString()
								));
					}
				}
			}


			try {

				// Everything the parent needs from the child is read while wfd still points at the
				// child; after the pop, _getAttribute reads the parent packet.
				ArrayList<Object> outputCasePacketList = _retrieveOutputCasePacket();
				Vector<String> vecMasterChildJobs= (Vector<String>)_getAttribute("MASTER_CHILD_JOBS");
				String annotation= (String)_getAttribute("ANNOTATION");
				String defaultRole = wfd.getDefaultRole();
				String traceRole = wfd.getTraceRole();
				String startRole = wfd.getStartRole();
				String killRole = wfd.getKillRole();
				int priority = getPriority();
				ArrayList<String> macroOutput = (ArrayList<String>)_getAttribute("MACRO_OUTPUT");

				// get the parent workflow back
				HashMap hashMap = (HashMap) wfdList.remove(wfdList.size()-1);
				wfdPath.remove(wfdPath.size()-1);
				// currentNode becomes the parent's macro node again; finish then calls
				// advanceFromThisProcessNode to move past it.
				currentNode = (String) hashMap.get(NODE_STRING);
				logInfo("current node " + currentNode);

				WorkflowDefinition currentWfd= (WorkflowDefinition)hashMap.get(WFD_STRING);
				wfd= currentWfd;
				// Unlinks the finished child packet from the parent packet.
				wfd.currentCasePacket.setChild(null);
				// MACRO_OUTPUT was read from the child packet, where the push stored the parent's
				// names for the child outputs; without that list the values cannot be mapped back.
				if (macroOutput == null) {
					String message = MsgHandler.getString("4170", "MACRO_OUTPUT variable is not correct set. List is NULL");
					logError(message);
					throw new WFWorkflowException(message);
				}

				// On success the values the child ended with (roles, MASTER_CHILD_JOBS,
				// ANNOTATION, PRIORITY and the output variables) replace the parent's; after a
				// failed start the parent is restored without them.
				if (success) {
					wfd.setDefaultRole(defaultRole);
					wfd.setTraceRole(traceRole);
					wfd.setStartRole(startRole);
					wfd.setKillRole(killRole);
					_setAttribute("MASTER_CHILD_JOBS", vecMasterChildJobs);
					_setAttribute("ANNOTATION", annotation);
					_setAttribute("PRIORITY", new Integer(priority));

					// setting the data variable
					_setOutputCasePacket(outputCasePacketList, macroOutput);

					// register the job again under the parent workflow's keys
					serviceId= getServiceId();
					// Registers the job again under the parent's service, order, type and state
					// values, mirroring the removal at the top.
					wfmEngine.setJobForService(serviceId, jobId);
					workflowOrderId= getWorkflowOrderId();
					wfmEngine.setJobForOrder(workflowOrderId, jobId);
					workflowType= getWorkflowType();
					wfmEngine.setJobForType(workflowType, jobId);
					workflowState= getWorkflowState();
					wfmEngine.setJobForState(workflowState, jobId);

					logDebug("wfdlist size " + wfdList.size() + " currentNode " + currentNode + " current workflow " + wfd.name);

				} else {
					logInfo("remove macro during the start because the startup was not successfull");
				}
				return;
			} catch (Exception e) {
				System.out.println("GOT Exception in update macro");
				e.printStackTrace();
				logError("GOT Exception in update macro");
				if (e instanceof WFWorkflowException) {
					throw (WFWorkflowException) e;
				}
				if (e instanceof WFInvalidAttributeTypeException) {
					throw (WFInvalidAttributeTypeException) e;
				}
				throw new WFWorkflowException(e.toString());
			}
		} else {
			logDebug("updateWorkerForMacro ADD. " +
					"wfd list size " + wfdList.size() + " current wf " + wfd.name + " new wf " + a_wfd.name + " initNode " + a_initNode + " currentNode " + currentNode + " success " + success + " recover " + failover);
			if (casePacketList != null) {
				logInfo("casePacketList size " + casePacketList.size());
			}

			// On failover the parent packet is flagged dirty for persistence as it is re-entered;
			// a fresh push instead checks that the child's output contract fits the names the
			// parent requested.
			if (failover && TransactionModule.getDirtyFlaggingSupport()) {
				wfd.currentCasePacket.setDirtyPersistence(true);
			}

			if (!failover)
				_checkOutputParameters(packetNames, a_wfd);

			// then update the level
			HashMap hashMap = new HashMap();
			// save current WFD
			hashMap.put(WFD_STRING, wfd);
			Pair pair = null;
			// save current node
			if (currentNode != null) {
				// The parent will resume from currentNode; before the parent has run a node,
				// initNode is saved instead.
				hashMap.put(NODE_STRING,currentNode);
				pair = new Pair(wfd.name, currentNode);
			} else {
				hashMap.put(NODE_STRING,initNode);
				pair = new Pair(wfd.name, initNode);
			}
			// populate next workflow
			a_wfd.bPersistenceDisabled = wfd.bPersistenceDisabled;
			// The child inherits the persistence, statistics, auto-audit and state-change audit
			// flags and the four roles, so it runs under the settings of the job that started it.
			a_wfd.bStatEnabled = wfd.bStatEnabled;
			a_wfd.bAutoAuditEnabled = wfd.bAutoAuditEnabled;
			a_wfd.bAuditStateChangeEvents = wfd.bAuditStateChangeEvents;
			a_wfd.setDefaultRole(wfd.getDefaultRole());
			a_wfd.setTraceRole(wfd.getTraceRole());
			a_wfd.setStartRole(wfd.getStartRole());
			a_wfd.setKillRole(wfd.getKillRole());

			String serviceId2= null;
			String workflowOrderId2= null;
			String workflowType2= null;
			String workflowState2= null;
			Object objSomInstance = null;
			String somPath = null;
			Vector<String> vecMasterChildJobs= null;
			String breakPoint = null;
			String annotation= null;
			int priority = 0;
			// Parent values carried into the child are read here; any failure is only printed and
			// leaves the remaining values null. A true MUTEX marks the whole job as holding the
			// conflict mutex.
			try {

				Object objMutex= getAttribute("MUTEX");
				boolean bMutex= ((Boolean)objMutex).booleanValue();
				if (bMutex) conflictModuleMutexUsed = true;
				vecMasterChildJobs = (Vector<String>)_getAttribute("MASTER_CHILD_JOBS");
				annotation = (String)getAttribute("ANNOTATION");

				serviceId2= (String)getAttribute("SERVICE_ID");
				workflowOrderId2= (String)getAttribute("WORKFLOW_ORDER_ID");
				workflowType2= (String)getAttribute("WORKFLOW_TYPE");
				workflowState2= (String)getAttribute("WORKFLOW_STATE");
				objSomInstance= getAttribute("SOM_INSTANCE");
				somPath= (String)getAttribute("SOM_PATH");
				breakPoint = (String)_getAttribute("BREAK_POINT");
				priority = getPriority();

			} catch(Exception e) {
				e.printStackTrace();
			}
			// A SOM_INSTANCE that is an Item is replaced by the result of its clone() before the
			// child gets it; if clone() throws, the original reference is passed on.
			if (objSomInstance != null && objSomInstance instanceof Item) {
				try {
					objSomInstance = ((Item)objSomInstance).clone();
				} catch (Exception ignore) {}
			}
			// From here wfd is the child, so the _setAttribute calls below write the child packet;
			// tempWfd keeps the parent for linking.
			WorkflowDefinition tempWfd= wfd;
			wfd= a_wfd;
			try {
				wfd.currentCasePacket.setJobId(jobId);
				// Failover restores the child's values from a_initCasePacket. A fresh push checks
				// the list against the child's input contract and maps it by position, then copies
				// the parent's system variables, the parent's output names as MACRO_OUTPUT, and
				// the priority.
				if (failover)
					_setInitialCasePacket(a_initCasePacket);
				else {
					_checkInitialCasePacket(null, casePacketList, a_wfd, jobId);
					_setInitialCasePacket(casePacketList);
					_setAttribute("SERVICE_ID", serviceId2);
					_setAttribute("WORKFLOW_ORDER_ID", workflowOrderId2);
					_setAttribute("WORKFLOW_TYPE", workflowType2);
					_setAttribute("WORKFLOW_STATE", workflowState2);
					_setAttribute("SOM_INSTANCE", objSomInstance);
					_setAttribute("SOM_PATH", somPath);
					_setAttribute("ANNOTATION", annotation);
					_setAttribute("MASTER_CHILD_JOBS", vecMasterChildJobs);
					_setAttribute("MACRO_OUTPUT", packetNames);
					// Any non-empty parent breakpoint becomes STOP IN FIRST NODE in the child, so
					// putWork halts at the child's first node.
					if (breakPoint != null && !breakPoint.equals("")) {
						_setAttribute("BREAK_POINT", "STOP IN FIRST NODE");
					}
					_setAttribute("PRIORITY", new Integer(priority));
				}
			} catch (WFInvalidAttributeTypeException e) {
				// re-populate current wfd
				wfd = (WorkflowDefinition) hashMap.get(WFD_STRING);
				// On a failed seed, wfd points back at the parent before the rethrow, so the
				// worker is not left on a half-seeded child; nothing has been pushed yet.
				throw e;
			} catch (WFWorkflowException e) {
				// re-populate current wfd
				wfd = (WorkflowDefinition) hashMap.get(WFD_STRING);
				throw e;
			}

			// The push happens only after seeding succeeded. The depth is the new stack size, so
			// the first child of a top-level job gets depth 1 and its own child gets 2, and the
			// two packets are linked both ways.
			wfdList.add(hashMap);
			wfdPath.add(pair);
			initNode = a_initNode;
			wfd.currentCasePacket.setDepth(wfdList.size());
			wfd.currentCasePacket.setParent(tempWfd.currentCasePacket);
			tempWfd.currentCasePacket.setChild(wfd.currentCasePacket);
		}
	}

	/**
	 * Checks that the child a_wfd can fill the parent variables named in packetNames. A child
	 * without outputs must get no names, and a child with outputs needs at least as many names.
	 * The i-th parent variable must then have the same type as the child's i-th output, and the
	 * check stops at the first name missing from either packet. Example: a String output RESULT
	 * against a parent Integer STATE raises WFWorkflowException.
	 */
	private void _checkOutputParameters(ArrayList<String> packetNames, WorkflowDefinition a_wfd) throws WFWorkflowException {

		// check that the workflow has the same output parameters

		if (a_wfd.outputVariables == null || a_wfd.outputVariables.size() <= 0) {
			if (packetNames != null && packetNames.size() > 0) {
				throw new WFWorkflowException(MessageFormat.format(
					MsgHandler.getString("4172",
						"Workflow {0} has defined more output case-packet variables than specified in contract for the child workflow"),
						new Object[] {wfd.name}));
			}
		} else {
			if (packetNames == null || packetNames.size() < a_wfd.outputVariables.size()) {
				throw new WFWorkflowException(MessageFormat.format(
					MsgHandler.getString("4171",
						"Workflow {0} requires one or more output case-packet variables due to contract"),
						new Object[] {wfd.name}));
			}
		}
		if (a_wfd.outputVariables == null || packetNames == null) return;

		// check that the returning variables has the same type in the two workflows
		for (int i=0; i<packetNames.size(); i++) {
			CasePacketVariable vari= wfd.currentCasePacket.getCPVariable(packetNames.get(i));
			if (vari == null) return;
			String type= vari.getType();
			CasePacketVariable vari2= a_wfd.currentCasePacket.getCPVariable(a_wfd.outputVariables.get(i));
			if (vari2 == null) return;
			if (!vari2.getType().equals(type)) {
				 throw new WFWorkflowException(MessageFormat.format(
						MsgHandler.getString("4173",
							"Workflow {0} has defined an output case-packet variable ({1}), which does not match the case-packet type in the child workflow ({2})"),
							new Object[] {wfd.name, packetNames.get(i), a_wfd.outputVariables.get(i)}));
			}
		}
	}

	/**
	 * Validates a start request against a_wfd's input contract, given either as a name-to-value
	 * map or as a positional list; nothing is checked when the definition declares no inputs.
	 */
	private void _checkInitialCasePacket(HashMap a_hashInitCasePacket, ArrayList a_initCasePacketList, WorkflowDefinition a_wfd, long jobId) throws WFWorkflowException {
		if (a_wfd.inputVariables != null && a_wfd.inputVariables.size() > 0) {
			logger.enqueue(3, 0, "WFMEngineWorker",
				-1, new Long(jobId).toString(),
				"starting to check input contract. InputVariables size " + a_wfd.inputVariables.size() +
		    	". initCasePacket size " + (a_hashInitCasePacket == null ? 0 : a_hashInitCasePacket.size()), getServiceId());

			if (a_hashInitCasePacket != null) {
				// check that each required variable is given
				for (int i=0; i<a_wfd.inputVariables.size();) {
					// i is incremented before the comparison, so the first numberOfRequiredInput
					// declared names are required. With inputs [A, B, C] and two required, a map
					// missing B fails while a map missing only C passes.
					String a_var = a_wfd.inputVariables.get(i++);
					if (!a_hashInitCasePacket.containsKey(a_var) && i <= a_wfd.numberOfRequiredInput)
						throw new WFWorkflowException(MessageFormat.format(
							MsgHandler.getString("4040",
								"Workflow {0} requires an initial case-packet variable with name {1} due to contract"),
								new Object[] {a_wfd.name, a_var }));
				}

				// check for all the variables given in input that they are defined in the wfd
                 Iterator it = a_hashInitCasePacket.keySet().iterator();

                 // Every supplied name must be a declared input or one of the system variables the
                 // engine sets itself; PRIORITY passes, an undeclared FOO fails.
                 while(it.hasNext() ) {
				 String var = (String) it.next();

					if (!a_wfd.inputVariables.contains(var) && !var.equals("SERVICE_ID") && !var.equals("WORKFLOW_ORDER_ID") && !var.equals("WORKFLOW_TYPE") && !var.equals("WORKFLOW_STATE") && !var.equals("SOM_INSTANCE") && !var.equals("SOM_PATH") && !var.equals("PRIORITY"))
						throw new WFWorkflowException(MessageFormat.format(
							MsgHandler.getString("4174",
								"Workflow {0} has received a case packet variable with name {1} which is not define in contract"),
								new Object[] {a_wfd.name, var }));
				}
			} else {
				// check for the number of mandatory variables
				if (a_initCasePacketList != null && a_initCasePacketList.size() > 0) {
					// The list form only checks counts. With inputs [A, B, C] and two required,
					// lists of size 2 or 3 pass, while 1 or 4 fail.
					if (a_wfd.numberOfRequiredInput >a_initCasePacketList.size())
						throw new WFWorkflowException(MessageFormat.format(MsgHandler.getString("4043",
								"Workflow {0} requires one or more initial case-packet variables due to contract"), new Object[] {a_wfd.name}));
					if (a_initCasePacketList.size() > a_wfd.inputVariables.size())
						throw new WFWorkflowException(MessageFormat.format(MsgHandler.getString("4175",
								"Workflow {0} has received more initial case-packet variables than defined in contract"), new Object[] {a_wfd.name}));
				} else {
					// No values at all pass only when no input is required.
					if (a_wfd.numberOfRequiredInput > 0) {
						throw new WFWorkflowException(MessageFormat.format(MsgHandler.getString("4043",
								"Workflow {0} requires one or more initial case-packet variables due to contract"), new Object[] {a_wfd.name}));
					}
				}
			}
		}
	}

	/**
	 * Copies each entry through _setAttribute so keys such as SERVICE_ID also update the engine
	 * indexes. The first value of the wrong type is logged and stops the loop, leaving the entries
	 * already copied in place.
	 */
	private void _setInitialCasePacket(HashMap hashInitCasePacket) throws WFInvalidAttributeTypeException {
		if (hashInitCasePacket != null) {
			Iterator it = hashInitCasePacket.keySet().iterator();
			while(it.hasNext()) {
				String var = (String) it.next();
				Object obj = hashInitCasePacket.get(var);
				try {
					_setAttribute(var, obj);
				} catch (WFInvalidAttributeTypeException wfiate) {
						logError(wfiate.getMessage());
						throw wfiate;
				}
			}
		}
	}

	private void _setInitialCasePacket(ArrayList a_initCasePacketList) throws WFInvalidAttributeTypeException, WFWorkflowException {

		// No values and no declared inputs is a valid empty start.
		if ((a_initCasePacketList == null || a_initCasePacketList.size() == 0) && (wfd.inputVariables == null || wfd.inputVariables.size() == 0))
			return;

		// The list may be shorter than the inputs but not below the required count; with 3 inputs
		// and 2 required, sizes 2 and 3 pass.
		if (a_initCasePacketList == null || wfd.inputVariables == null || a_initCasePacketList.size() > wfd.inputVariables.size() || a_initCasePacketList.size() < wfd.numberOfRequiredInput) {
			String msg = MessageFormat.format(MsgHandler.getString("4176",
					"Number of input variables does not match workflow contract for workflow {0}"), new Object[] {wfd.name});
			throw new WFWorkflowException(msg);
		}

		// Values map to input names by position: list [x, y] against inputs [A, B, C] sets A to x
		// and B to y and leaves C unset.
		for (int i=0; i<a_initCasePacketList.size();) {
			Object obj = a_initCasePacketList.get(i);
			String var = wfd.inputVariables.get(i++);
			try {
				_setAttribute(var, obj);
			} catch (WFInvalidAttributeTypeException wfiate) {
				logError(wfiate.getMessage());
				throw wfiate;
			}
		}
	}

	/**
	 * Reads the child's output variables in declaration order; unset outputs contribute null so
	 * positions stay aligned with MACRO_OUTPUT.
	 */
	private ArrayList<Object> _retrieveOutputCasePacket() {
		ArrayList<Object> returnValue = new ArrayList<Object>();
		if (wfd.outputVariables != null && wfd.outputVariables.size() > 0) {
			for (int i =0; i<wfd.outputVariables.size();) {
				returnValue.add(_getAttribute(wfd.outputVariables.get(i++)));
			}
		}
		return returnValue;
	}

    /**
     * Writes value i into the parent variable outputVec[i]. Example: child outputs [RESULT, CODE]
     * read as ["done", 0] with MACRO_OUTPUT [STATE, ERR] set STATE to "done" and ERR to 0. Names
     * the parent lacks, or names setAttribute refuses, are skipped without a message.
     */
    private void _setOutputCasePacket(ArrayList<Object> outputData, ArrayList<String> outputVec) throws WFInvalidAttributeTypeException {
        if (outputVec == null) {
            return;
        }
        for (int i = 0; i < outputVec.size(); i++) {
            try {
                setAttribute(outputVec.get(i), outputData.get(i));
            } catch (WFNoSuchAttributeException e) {
            }
        }
    }

    /**
     * Set to false by child-job synchronization; doNodeExited checks it after nodeExited, raises
     * the stored failureException or a generic one, and sets it back to true.
     */
    public boolean getWfSuccess() {
        return wfSuccess;
    }

    public void setWfSuccess(boolean b) {
        this.wfSuccess = b;
    }

    public Exception getFailureException() {
        return failureException;

    }

    public void setFailureException(Exception ex) {
        this.failureException = ex;
    }


    /**
     * Read from the current level's packet; every level is stamped with the same job id when it is
     * created or pushed.
     */
    public long getJobId() {
        return wfd.currentCasePacket.getJobId();
    }

    public String getWorkflowName() {
        return wfd.name;
    }

    /**
     * Returns 0 when PRIORITY is unset or cannot be read; the listed attribute exceptions are
     * swallowed.
     */
    public int getPriority() {
        Long tmpLong;
        int result = 0;

        try {
            tmpLong = (Long) getAttribute("PRIORITY");
            if (tmpLong != null) {
                result = tmpLong.intValue();
            }
        } catch (WFSyntaxException dummy) {
        } catch (WFIllegalOperationException dummy) {
        } catch (WFNoSuchAttributeException dummy) {
        }

        return result;
    }



    public boolean getPersistence() {
        return !wfd.bPersistenceDisabled;
    }

    public boolean getManualUserInteraction() {
        return bManualUserInteraction;
    }

    public String getQueue() {
        return queue;
    }

    public String getWorkflowDescription() {
        return wfd.getDescription();
    }

    /**
     * Starts, restarts or resumes a job. It sets the engine variables, may generate a service id,
     * and persists the job. On one connection it records the distribution, conflict, scheduler,
     * queue, message and audit bookkeeping, committing only when commit is true. A top-level start
     * then queues the first work: a node, the end handlers or the error handlers. A macro start
     * queues nothing; startMacro keeps doNodeExited on the node that is now current.
     */
    public void startExecution(Connection conn, boolean commit, boolean macro, boolean bRecovered, boolean onScheduler,
                               boolean onQueue) throws WFConnectivityException, WFInvalidAttributeTypeException, WFDBException, WFTransactionException, WFUniqueWorkflowException, WFAuditException, WFWorkflowException, WFNoSuchAttributeException, WFJobNotStartedException, ConflictException {
        long jobId = wfd.currentCasePacket.getJobId();
        Long jobIdFromCasePacket = wfd.currentCasePacket.getLongJobId();
        // Marks which stage was running when a database error occurred; getDBErrorMessage and
        // getSQLErrorMessage turn it into the matching text.
        int closeConnection_caller = 0;     // for tracing purposes

        // the connection is released on commit or whenever the start did not complete
        boolean failed = true;

        // The start counts as the first node on this thread for the chaining limit in
        // _updateState.
        ++chainCount;

        // if executing as macro node/child workflow then don't need to
        // start case running
        if (!macro) {
            // Top-level starts clear any earlier stop request and start the job and audit timers;
            // a macro start keeps the parent's.
            startRunning();
            statisticsStartTime = System.currentTimeMillis();
            statStartTime = System.currentTimeMillis();
        }

        try {
            // On failover, a job that already has child jobs needs the sync-module lock object
            // again before finish can synchronize on it.
            if (isFailover) {
                Vector maserChildJobs = (Vector) _getAttribute("MASTER_CHILD_JOBS");
                if ((maserChildJobs != null) && (maserChildJobs.size() != 0)) {
                    if (syncModuleLockObjectCreated == false) {
                        SyncModule syncModule = (SyncModule) getModule("sync_module");
                        syncModule.createLockObject(getJobId());
                        syncModuleLockObjectCreated = true;
                    }
                }
            }

            // initNode is set for restarts and macro children; otherwise the definition's first
            // node is used.
            currentNode = initNode!=null?initNode:wfd.initNode;
            logger.enqueue(3, 0, "WFMEngineWorker", -1, jobIdFromCasePacket.toString(), "starting in node '" + currentNode + "'.", getServiceId());

            // A recovered job's persisted status says which phase it was in; null means a fresh
            // start.
            String execStatus = (String) _getAttribute("WORKFLOW_EXECUTION_STATUS");

            // getActiveNode may move currentNode past inactive nodes, or test nodes outside test
            // mode, and returns null when nothing is left.
            comp = getActiveNode();

            // Only the node phase needs a component; jobs recovered in an end- or error-handler
            // phase may have none. The node's configured state becomes WORKFLOW_STATE.
            if (execStatus == null || execStatus != null && execStatus.equals("Executing Nodes")) {
                if (comp == null) {
                    throw new WFWorkflowException(MessageFormat.format(MsgHandler.getString("2503", "Workflow {0} for job {1} does not have any active node to start"),
                        new Object[] { wfd.name, new Long(jobId)}));
                }

                comp.setContext(this);
                logger.enqueue(3, 0, "WFMEngineWorker", -1, jobIdFromCasePacket.toString(), "context set.", getServiceId());

                Node node = (Node) wfd.nodes.get(currentNode);
                if (node.state != null) {
                    _setAttribute("WORKFLOW_STATE", node.state);
                }
            }
            _setAttribute("STEP_NAME", currentNode);
            _setAttribute("JOB_ID", jobIdFromCasePacket);
            // A recovered job keeps RET_VALUE and RET_TEXT from its last node; STATUS tells the
            // recovered and fresh cases apart.
            if (!bRecovered) {
                _setAttribute("RET_VALUE", new Long(0));
                _setAttribute("RET_TEXT", "");
            }
            _setAttribute("STATUS", bRecovered?ObjectConstants.RECOVERED:ObjectConstants.INITTED);
            _setAttribute("TIMEOUT", new Boolean(false));
            // UNIQUE_WORKFLOW holds the job id for non-unique workflows and for macro starts, and
            // 0 for a top-level unique workflow.
            if (!wfd.bUnique || macro) {
                _setAttribute("UNIQUE_WORKFLOW", jobIdFromCasePacket);
            } else {
                _setAttribute("UNIQUE_WORKFLOW", new Long(0));
            }
            logger.enqueue(3, 0, "WFMEngineWorker", -1, jobIdFromCasePacket.toString(), "engine case packet variables set for job #" + jobId, getServiceId());

            if (bRecovered && TransactionModule.getDirtyFlaggingSupport()) {
                wfd.currentCasePacket.setDirtyPersistence(true);
                _setAttribute("HOST_NAME", _getAttribute("HOST_NAME"));
            }

            // When configured, a top-level job without SERVICE_ID gets one from the database.
            // Here, as in each later stage, a connection is opened only if none exists yet.
            if (wfmEngine.getConfiguration().getGenerateServiceId() && !macro) {
                String serviceId =  (String) getAttribute("SERVICE_ID");
                if (serviceId == null || (serviceId.equals(""))) {
                    if (conn == null) {
                        conn = DBUtils.getSystemDBConnection(false);
                    }
                    serviceId = String.valueOf(wfmEngine.getServiceIdFromDB(conn));
                    setAttribute("SERVICE_ID", serviceId);
                }
            }

            closeConnection_caller = 1;
            // bNew is false for scheduler starts, which update the stored job, and true otherwise;
            // persistJob maps store failures to the exception types handled below.
            if (!wfd.bPersistenceDisabled) {
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }

                if (onScheduler) {
                    persistJob(conn, false, null);
                } else {
                    persistJob(conn, true, null);
                }
            }

            DistributedWFManagerModule dwfManagerModule = (DistributedWFManagerModule)
                (WFManager.getModuleManager().getModule("distribution_module"));

            // Top-level unique workflows are recorded in the distribution module: added on a fresh
            // start, updated on recovery.
            if (!macro && dwfManagerModule != null && wfd.bUnique) {
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }
                if (!bRecovered) {
                    dwfManagerModule.addToNodeJobRelation(wfd.currentCasePacket.getLongJobId(), wfd, conn);
                } else {
                    dwfManagerModule.updateNodeJobRelation(wfd.currentCasePacket.getLongJobId(), wfd, conn);
                }
            }

            if (((Boolean) getAttribute("MUTEX")).booleanValue()) {
                conflictModuleMutexUsed = true;
            }

            ConflictModule conflictModule = (ConflictModule) getModule("conflict_module");

            // Only recovered or scheduled starts that hold the mutex and commit here register the
            // start with the conflict module.
            if (commit && conflictModuleMutexUsed && conflictModule != null &&
                    (bRecovered || onScheduler)) {
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }
                closeConnection_caller = 6;
                conflictModule.jobStartedWithMutex(conn, jobId);
            }

            // A scheduled or queued start removes its scheduler or queue entry on the same
            // connection that the commit below commits.
            if (onScheduler && commit) {
                closeConnection_caller = 2;
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }
                _deleteScheduledJob(jobId, conn);
            }

            if (onQueue && commit) {
                closeConnection_caller = 4;
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }

                _deleteQueuedJob(jobId, conn);
            }

            // A message_url of the form db:<id> links that stored message to this job; "db:42"
            // updates message 42, and other URL forms are ignored.
            Object msgUrl = _getAttribute("message_url");
            if (msgUrl != null) {
                closeConnection_caller = 5;
                String queueMsgUrl = (String) msgUrl;

                if (queueMsgUrl != null && queueMsgUrl.startsWith("db:")) {
                    if (conn == null) {
                        conn = DBUtils.getSystemDBConnection(false);
                    }

                    Long messageId = Long.valueOf(queueMsgUrl.substring(queueMsgUrl.indexOf(":") + 1));
                    updateMessageJobRelation(jobId, messageId, conn);
                }
            }

            // The start event name records whether a user supplied the case packet.
            String auditName = "START_JOB_NULL_USER_EVENT";

            if (this.getSendCasePacketUsername() != null && !(this.getSendCasePacketUsername().equals(""))) {
                    auditName = "START_JOB_EVENT";
            }

            closeConnection_caller = 3;
            if (AuditModule.isStoreAudit()) {
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }
                wfmEngine.writeAuditRecord(auditName, jobId, this.getSendCasePacketUsername(), wfd.currentCasePacket.getWorkflowName(), wfd.currentCasePacket.getStartTime(), conn, this.getServiceId(), this.getWorkflowOrderId(), this.getWorkflowType(), this.getWorkflowState());
            }

            // The bookkeeping is committed only when commit is true; otherwise the connection is
            // neither committed nor, after a successful start, released here.
            closeConnection_caller = 7;
            try {
                if (conn != null && commit) {
                    conn.commit();
                }
            } catch (SQLException e) {
                if (DBUtils.isDBConnectionFailure(e)) {
                    throw new WFConnectivityException(e.getMessage());
                } else {
                    throw new WFDBException(e.getMessage());
                }
            }

            if (macro) {
                startMacro = true;
            } else {
                startMacro = false;
            }

            // A top-level start resumes the phase a recovered job was in: end handlers via finish,
            // error handlers via handleException with the stored WORKFLOW_EXCEPTION, or otherwise
            // the node via putWork, which also honours breakpoints.
            if (!macro) {
            	 if (execStatus != null && execStatus.equals("Executing End Handlers")) {
                     workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this, currentNode, new Runnable() {
                         public void run() {
                             WFMEngineWorker.this.finish(0, null);
                         }}
                     ));
                 } else if (execStatus != null && execStatus.equals("Executing Error Handlers")) {
                     final Exception e = (Exception) _getAttribute("WORKFLOW_EXCEPTION");
                     // If the job was recovered in the error phase before reaching a handler node,
                     // the status goes back to START ERROR HANDLING so handleException writes the
                     // error message and starts with the first handler.
                     if (currentNode != null && !currentNode.startsWith("ErrorHandler")) {
                         _setWorkflowExecutionStatus("START ERROR HANDLING");
                     }
                     workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this, currentNode, new Runnable() {
                         public void run() {
                             WFMEngineWorker.this.handleException(e);
                         }
                     }));
                 } else {
                     putWork(new EngineWorkItem(jobId, this, currentNode, new Runnable() {
                        private final boolean recover = bRecovered;

                        public void run() {
                            if (recover) {
                                // When the work actually runs, a recovered non-failover start
                                // lowers the keep-alive module's count of recovered jobs still to
                                // be started.
                                if (!isFailover) {
                                    keepAlive.decrementJobsRecoveredStarted();
                                }
                            }
                            _step1();
                        }
                    }));
                 }
            }

         // add mapping from service ID to job ID to engine
            String serviceId = getServiceId();
            // Indexes the job under its service, order, type and state values.
            wfmEngine.setJobForService(serviceId, jobId);

            String workflowOrderId = getWorkflowOrderId();
            wfmEngine.setJobForOrder(workflowOrderId, jobId);

            String workflowType = getWorkflowType();
            wfmEngine.setJobForType(workflowType, jobId);

            String workflowState = getWorkflowState();
            wfmEngine.setJobForState(workflowState, jobId);

          failed = false;
        } catch (WFConnectivityException e) {
            String err = getDBErrorMessage(jobId, e, closeConnection_caller);
            logError(err);
            throw new WFConnectivityException(err);
        } catch (WFUniqueWorkflowException e) {
            try {
                conn.rollback();
            } catch (SQLException se) {
                String err;
                if (DBUtils.isDBConnectionFailure(se)) {
                    err = MessageFormat.format(MsgHandler.getString("1034", "Lost connection to db while rolling back job #{0} : {1}"), new Object[] {new Long(jobId), se.getMessage()});
                    logError(err);
                    throw new WFConnectivityException(err);
                }
                err = MessageFormat.format(MsgHandler.getString("1035", "Could not start job #{0} due to SQL Exception : {1}"), new Object[] {new Long(jobId), se.getMessage()});
                logError(err);
            }
            throw e;
        } catch (WFDBException e) {
            String err = getSQLErrorMessage(jobId, e, closeConnection_caller);
            logError(err);
            String errorMessage = err;
            try {
                conn.rollback();
            } catch (SQLException se) {
                if (DBUtils.isDBConnectionFailure(se)) {
                    errorMessage = MessageFormat.format(MsgHandler.getString("1034", "Lost connection to db while rolling back job #{0} : {1}"), new Object[] {new Long(jobId), se.getMessage()});
                    throw new WFConnectivityException(errorMessage);
                }
                errorMessage = MessageFormat.format(MsgHandler.getString("1035", "Could not start job #{0} due to SQL Exception : {1}"), new Object[] {new Long(jobId), se.getMessage()});
                logError(errorMessage);
            }
            throw new WFDBException(errorMessage);
        } catch (WFInvalidAttributeTypeException e) {
            logError(e.getMessage());
            throw e;
        } catch (WFTransactionException e) {
            logError(e.getMessage());
            throw e;
        } catch (WFAuditException e) {
            logError(e.getMessage());
            throw e;
        } catch (ConflictException e) {
            logError(e.getMessage());
            throw e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            _setWorkflowException(e);
            _setWorkflowExecutionStatus("START ERROR HANDLING");
            handleException(e);
        } finally {
            // The connection is released when this call owns the commit, or when the start did not
            // complete.
            if (commit || failed) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    /**
     * Queues a step on the work manager unless a breakpoint applies. A BREAK_POINT equal to STOP
     * IN FIRST NODE, to STOP AT EVERY NODE or to the current node's name holds the item in
     * debugWorkItem instead. It then issues a mode 2 interaction request on the configured debug
     * queue, listing every variable name in sorted order.
     */
    private void putWork(EngineWorkItem workItem) throws WFInvalidAttributeTypeException, WFNoSuchAttributeException {

        Object tmpObj = this._getAttribute("BREAK_POINT");
        String tmp = null;
        if (tmpObj != null) {
            tmp = (String) tmpObj;
        }
        if ( tmp!=null &&
            ( tmp.equals("STOP IN FIRST NODE") ||
            tmp.equals("STOP AT EVERY NODE") ||
            tmp.equals(currentNode)
            ) ) {

            debugWorkItem = workItem;
            String[] attributes = this.getAttributeNames();
            Arrays.sort(attributes);
            this.requestUserInteraction(attributes, wfmEngine.getConfiguration().getDebugQueueName(), 2);
        }
        else {
            workManager.putWork(workItem);
        }
    }

    /**
     * Removes the scheduler's entry for the job on the caller's connection; errors propagate
     * unchanged.
     */
    private void _deleteScheduledJob(long jobId, Connection conn) throws WFConnectivityException, WFDBException {
        SchedulerModule scheduler = (SchedulerModule) pmm.getModule("scheduler_module");
        scheduler.deleteJob(jobId, conn, true);
        logger.enqueue(4, 0, "WFMEngineWorker", -1, String.valueOf(jobId), MessageFormat.format(MsgHandler.getString("1036", "Job deleted from the Scheduler successfully: {0}"), new Object[]{new Long(jobId)}), this.getServiceId());
    }

    /**
     * Removes the persisted queue entry; an SQLException becomes WFConnectivityException on a lost
     * connection and WFDBException otherwise, with the same message text.
     */
    private void _deleteQueuedJob(long jobId, Connection conn) throws WFConnectivityException, WFDBException {
        String moduleName = "queue_persistence_module";

        QueuePersistenceModule queuePM = (QueuePersistenceModule) WFManager.getModuleManager()
            .getModule(moduleName);

        try {
            queuePM.removeItem(conn, jobId);
        } catch (SQLException e) {
            if (DBUtils.isDBConnectionFailure(e)) {
                String err = MessageFormat.format(MsgHandler.getString("4460", "Could not remove job id {0}: from {1}, exception: {2}"),
                    new Object[] { new Long(jobId), moduleName, e.getMessage() });
                throw new WFConnectivityException(err);
            } else {
                String err = MessageFormat.format(MsgHandler.getString("4460", "Could not remove job id {0}: from {1}, exception: {2}"),
                    new Object[] { new Long(jobId), moduleName, e.getMessage() });
                throw new WFDBException(err);
            }
        }

        logger.enqueue(4, 0, "WFMEngineWorker", -1, String.valueOf(jobId),
            MessageFormat.format(MsgHandler.getString("4461", "Job deleted from the {0} successfully: {1}"),
                new Object[] { moduleName, new Long(jobId) }));
    }


	/**
	 * Runs the current node once. The method is synchronized on the worker, and Java monitors are
	 * reentrant, so _updateState can call it inline on the same thread to chain nodes. The order
	 * is: stop check (finish as killed), discard check, retry of a failed persistence, timers and
	 * status, then the component call by type. Every failure goes to handleException or
	 * handleError.
	 */
	private synchronized void _step1() // NB Synchronised
	{
		if (isStopped())
		{
	    	callFinishAndCleanup();
			return;
		}
		if (isDiscarded())
		{
			_discardJob();
			return;
		}
		_setWorkflowExecutionStatus("Executing Nodes");

		//	first persist the job if it was not done previously
		if (!persistenceSuccess)
		{
			// persistenceSuccess is false after a lost connection in the previous step, so the
			// node's state is stored before the node runs again.
			logger.enqueue(2, 0, "WFMEngineWorker", -1,
					wfd.currentCasePacket.getLongJobId().toString(),
					"Node not synchronized with persistent storage in previous step, attemping persistence again.",
					getServiceId());
			// sleep if configured to sleep between persistence tries
			if (wfmEngine.getConfiguration().getPersistNodeSleepInterval() > 0)
			{
				// Waiting on a private object that is never notified acts as a timed sleep; the
				// worker's own monitor stays held during the wait.
				Object sleepObj = new Object();
				try
				{
					synchronized (sleepObj)
					{
						sleepObj.wait(wfmEngine.getConfiguration().getPersistNodeSleepInterval());
					}
				}
				catch (InterruptedException e)
				{
				}
			}
			// The retry happens only when neither the definition nor the current component
			// disables persistence.
			if ((wfd.bPersistenceDisabled == false) && (this.comp.isPersistenceDisabled() == false))
			{
				Connection connection = null;
				try
				{
					connection = DBUtils.getSystemDBConnection(false);
					 
					persistJob(connection);
					// Child-job status is written on the same connection before the commit.
					updateChildrenStatus(connection);
					connection.commit();
					persistenceSuccess = true;

					// reset the sync request once we are able to persist
					if (askForSyncModule)
						askForSyncModule = false;
				} catch (WFException e)
				{
					// A lost connection or transaction suspends through the keep-alive module and
					// requeues _step1, so the persistence is tried again later instead of the node
					// running now.
					if ((e instanceof WFConnectivityException) || (e instanceof WFTransactionException))
					{
						persistenceSuccess = false; 
						// notify the keepalive module of database unavailability
						KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
						keepAlive.performSuspend(false);
						workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this,
								this.currentNode, new Runnable()
								{
									public void run()
									{
										_step1();
									}
								}));
						return;
					}
					else // otherwise treat it as a workflow exception
					{
						// Any other persistence failure is treated as a workflow error and enters
						// error handling.
						logger.enqueue(0, 0, "WFMEngineWorker", -1,
								wfd.currentCasePacket.getLongJobId().toString(), MessageFormat.format(
										MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"),
										e.toString()), getServiceId());
						_setWorkflowException(e);
						_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
						handleException(e);
					}
				} catch (SQLException e)
				{
					if (DBUtils.isDBConnectionFailure(e))
					{
						persistenceSuccess = false; 
						// notify the keepalive module of database unavailability
						KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
						keepAlive.performSuspend(false);
						workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this,
								this.currentNode, new Runnable()
								{
									public void run()
									{
										_step1();
									}
								}));
						return;
					}
					else // otherwise treat it as a workflow exception
					{
						logger.enqueue(0, 0, "WFMEngineWorker", -1,
								wfd.currentCasePacket.getLongJobId().toString(), MessageFormat.format(
										MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"),
										e.toString()), getServiceId());
						_setWorkflowException(e);
						_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
						handleException(e);
					}
				} finally
				{
					if (connection != null)
					{
						DBUtils.releaseSystemDBConnection(connection);
					}
				}
			}
		}
				
		// Both timers start here; _updateCPUStats and doNodeExited measure from them.
		statisticsCounter = System.currentTimeMillis();
		statNodeDuration = System.currentTimeMillis();

		_setStatus(RUNNING);

		// Clears the previous node's interaction request so this node may make its own.
		bUserInteraction = false;
		bManualUserInteraction = false;
		queue = null;

		// run current node
		String cNode = null;
		try
		{
			// Process nodes get nodeEntered and then nodeExited; rule nodes choose their true or
			// false branch; switch nodes choose by key. Each path ends in _updateState.
			if (comp instanceof WFProcessNode)
			{
				WFProcessNode node = (WFProcessNode) comp;
				cNode = node.getClass().getName();

				// Return value and text are reset so a node that sets nothing reports 0 and an
				// empty text.
				comp.setReturnValue(0);
				comp.setReturnText("");
				try
				{
					node.nodeEntered();
				} catch (WFException e)
				{
					// A retry request requeues the same node without changing state, so it runs
					// again from nodeEntered.
					if (e instanceof WFRetryException)
					{
						long jobId = wfd.currentCasePacket.getJobId();
						logWarning(MessageFormat
								.format(
										MsgHandler
												.getString("1040",
														"Exception processing node {0} with job #{1}, attempting processing again :: {2}"),
										currentNode, new Long(jobId), e));
						workManager.putWork(new EngineWorkItem(jobId, this, this.currentNode, new Runnable()
						{
							public void run()
							{
								_step1();
							}
						}));
						return;
					}
					else
						handleNodeException(e);
				} catch (RuntimeException e)
				{
					handleNodeException(e);
				} catch (Exception e)
				{
					handleNodeException(e);
				}
				// When the node requested user interaction, nodeExited and the state update are
				// not done here; _step2 performs them.
				if (!bUserInteraction)
				{
					doNodeExited(node);
					_updateState();
				}
			}
			else if (comp instanceof WFRule)
			{
				doEval((WFRule)comp);
				_updateState();
			}
			else if (comp instanceof WFSwitch)
			{
				doEvalKey((WFSwitch)comp);
				_updateState();
			}
		} catch (WFException e)
		{
			// Node exceptions rethrown by handleNodeException have already set WORKFLOW_EXCEPTION,
			// RET_VALUE -1, RET_TEXT and EX_STEP_NAME.
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (RuntimeException e)
		{
			if (cNode != null)
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1041",
						"Got Runtime Exception in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', Node: ''{3}'',  {4}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								cNode, e }));
			}
			else
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1042",
						"Got Runtime Exception in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', {3}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								e }));

			}
			e.printStackTrace();
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (Exception e)
		{
			if (cNode != null)
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1043",
						"Got Exception in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', Node: ''{3}'',  {4}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								cNode, e }));
			}
			else
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1044",
						"Got Exception in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', {3}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								e }));
			}
			e.printStackTrace();
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (Error e) //catching any Errors from executing the node
		{
			if (cNode != null)
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1045",
						"Got Error in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', Node: ''{3}'',  {4}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								cNode, e }));
			}
			else
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1046",
						"Got Error in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', {3}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								e }));
			}
			e.printStackTrace();
			// Errors (subclasses of java.lang.Error) also end in error handling, through
			// handleError.
			handleError(e);
		}
	}

	/**
	 * Completes a process node after its user interaction: it resets the interaction flags, marks
	 * the job RUNNING, then runs nodeExited and the state update with the same error routing as
	 * _step1.
	 */
	synchronized public void _step2()
	{
		// This local shadows the field, so doNodeExited still measures from the entry time stored
		// by _step1, and the duration includes the wait for the user.
		long statNodeDuration = 0L;

		bUserInteraction = false;
		bManualUserInteraction = false;
		queue = null;

		_setStatus(RUNNING);
		statNodeDuration = System.currentTimeMillis();


		try
		{
			doNodeExited((WFProcessNode) comp);
			_updateState();
		} catch (WFException e)
		{
			_setWorkflowException(e);
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (RuntimeException e)
		{
			e.printStackTrace();
			_setWorkflowException(e);
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (Exception e)
		{
			e.printStackTrace();
			_setWorkflowException(e);
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (Error e) //catching any Errors from executing the node
		{
			e.printStackTrace();
			handleError(e);
		}

	}

	/**
	 * @exception	WFException	Handles throws from WFProcessNode.nodeExited
	 */
	private void doNodeExited(WFProcessNode node) throws WFException, Exception
	{
		// statNodeDuration held the entry time and from here holds the duration: entered at 1000
		// ms and exited at 1250 ms gives 250.
		statNodeDuration = System.currentTimeMillis() - statNodeDuration;

		try
		{
			// With throw_excep off, handleNodeException only records -1 and the message, and the
			// flow continues.
			node.nodeExited();
		} catch (WFException e)
		{
			handleNodeException(e);
		}

		// handle a failed synchronization with a child job
		if (getWfSuccess() == false)
		{
			// A failed synchronization with a child job raises the stored failureException, or a
			// generic message when none was given, as a node exception.
			if (this.failureException == null)
			{
				_setWorkflowException(new WFException(MessageFormat.format(
						MsgHandler.getString("1047",
								"Parent Workflow did not Synchronize with the Child Job {0}"),
						new Object[]
						{ new Long(getJobId()) })));
				_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
				handleNodeException(new WFException(MessageFormat.format(
						MsgHandler.getString("1047",
								"Parent Workflow did not Synchronize with the Child Job {0}"),
						new Object[]
						{ new Long(getJobId()) })));
			}
			else
			{
				_setWorkflowException(this.failureException);
				_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
				handleNodeException(this.failureException);
			}
			setWfSuccess(true);
		}
		// Then CPU and duration statistics are booked, with activation nodes counted separately.
		// The node's audit details go into RUNTIME, and the node advances along nextNode unless
		// startMacro asks to stay on the node a macro start just set.
		this._updateCPUStats(currentNode, node instanceof Activate);

		// update runtime info
		updateRuntimeCasePacket(node);

		// now advance to the next node
		// and check for non-process nodes
		if (startMacro == false)
			advanceFromThisProcessNode();
		else
			startMacro = false;
	}

	// returns the component of the current node, skipping inactive process nodes
	// and test process nodes when not in test mode
	private WFComponent getActiveNode()
	{
		// Returns the component for currentNode. For an inactive process node, or a test node
		// outside test mode, currentNode is first moved past it and past any following such nodes;
		// null comes back when that walk ends with no node.
		Node key = (Node) wfd.nodes.get(currentNode);

		if (key instanceof ProcessNode)
		{
			if (((ProcessNode) key).inactive)
			{
				advanceFromThisProcessNode();
			}
			if (((ProcessNode) key).test)
			{
				if (wfmEngine.getConfiguration().getTestMode() == false)
				{
					advanceFromThisProcessNode();
				}
			}
			if (currentNode != null)
				return wfd.getInstance(currentNode);
			else
				return null;
		}
		else
		{
			return wfd.getInstance(currentNode);
		}
	}

	/**
	 * Follows nextNode links from the current process node, skipping inactive nodes and, outside
	 * test mode, test nodes. Example: A → B (inactive) → C (test) → D gives D outside test mode
	 * and C in test mode. A missing link leaves currentNode null, which _updateState treats as the
	 * end of the workflow.
	 */
	private void advanceFromThisProcessNode()
	{
		// set next possible node
		String nextpossibleNode = currentNode;

		do
		{
			nextpossibleNode = ((ProcessNode) wfd.nodes.get(nextpossibleNode)).nextNode;
			if (nextpossibleNode == null)
				break;
			Node cnode = (Node) wfd.nodes.get(nextpossibleNode);
			if (((cnode instanceof ProcessNode)
					&& (((ProcessNode) cnode).inactive == true || (((ProcessNode) cnode).test && wfmEngine
							.getConfiguration().getTestMode() == false))) == false)
			{
				// if next node *IS* an inactive node OR a test node when not in test mode
				// then we don't break out of the do-while loop, otherwise we break out
				// of the do-while loop
				break;
			}
		} while (true);

		currentNode = nextpossibleNode;
		logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId()
				.toString(), "advanceFromThisProcessNode " + currentNode, getServiceId());
	}

	/**
	 * Keeps a RUNTIME map in the packet from node name to a copy of that node's audit details. The
	 * sending user's name is added to the first entry written after it was set, and then cleared.
	 * A packet without a RUNTIME variable is left alone.
	 */
	private void updateRuntimeCasePacket(WFComponent node) throws WFException
	{
		try
		{
			HashMap runtime = (HashMap) getAttribute("RUNTIME");
			if (runtime == null)
			{
				runtime = new HashMap();
				_setAttribute("RUNTIME", runtime);
			}
			Map current = node.getAuditDetails();
			if (current != null)
			{
				Map chunk = new HashMap(current);
				if (this.getSendCasePacketUsername() != null)
				{
					chunk.put("username", this.getSendCasePacketUsername());
					this.setSendCasePacketUsername(null);
				}
				runtime.put(currentNode, chunk);
			}
		} catch (WFNoSuchAttributeException e)
		{
			// if the runtime attribute doesn't exist we don't do anything
		} catch (WFInvalidAttributeTypeException e)
		{
			logError(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Evaluates the rule, records its audit details in RUNTIME, and follows the true or false
	 * branch.
	 */
	private void doEval(WFRule rule) throws WFException
	{
		boolean result = rule.eval();
		updateRuntimeCasePacket(rule);
		advanceFromThisRuleNode(result);
	}
	
	private void advanceFromThisRuleNode(boolean result)
	{
		if(result)
			currentNode = ((RuleNode)wfd.nodes.get(currentNode)).trueNextNode;
		else
			currentNode = ((RuleNode)wfd.nodes.get(currentNode)).falseNextNode;
	}
	
	private void doEvalKey(WFSwitch switchNode) throws WFException
	{
		String keyValue = switchNode.evalKey();
		updateRuntimeCasePacket(switchNode);
		advanceFromThisSwitchNode(keyValue);
	}
	
	/**
	 * An empty key, or a switch without cases, goes to defaultNode. Case keys are stored as
	 * name:suffix and compared by the part before the first colon, so key "gold" with entry gold:1
	 * → Premium selects Premium. The loop visits every entry, so the last matching entry wins.
	 */
	private void advanceFromThisSwitchNode(String keyValue)
	{
		if(keyValue.length() == 0)
		{
			currentNode = ((SwitchNode)wfd.nodes.get(currentNode)).defaultNode;
		}
		else
		{
			LinkedHashMap caseMapping = ((SwitchNode)wfd.nodes.get(currentNode)).caseMapping;
			if(caseMapping == null || caseMapping.size() <= 0)
			{
				currentNode = ((SwitchNode)wfd.nodes.get(currentNode)).defaultNode;
			}
			else
			{
				String selectedName; 
				String selectedNode;
						
				for(Iterator ci = caseMapping.keySet().iterator(); ci.hasNext();)
				{
					selectedName = (String)ci.next();
					selectedNode = caseMapping.get(selectedName).toString();
					selectedName = selectedName.substring(0, selectedName.indexOf(":"));
					if(selectedName.equals(keyValue))
						currentNode = selectedNode;
				}
			}
		}
	}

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
		// While the keep-alive module reports internal suspend state 1, or a suspend in progress,
		// nothing is done and the call is requeued at the end of this method.
		if (KeepAliveModule.getInternalSuspendState() != 1 && !KeepAliveModule.isPerformingInternalSuspend()) {
			if (isStopped()) {
				callFinishAndCleanup();
				return;
			}
			logDebug("Job ID inside _updateState() is " + getJobId());
			// On request, child job ids the sync module holds for this job are merged into
			// MASTER_CHILD_JOBS without duplicates: existing [7] plus children [7, 9] gives [7,
			// 9].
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
				// The finished component's return value and text are stored before the node
				// changes; SUBSTEP is then cleared and STEP_NAME set to the next node.
				_setAttribute("RET_VALUE", new Long(comp.getReturnValue()));
				_setAttribute("RET_TEXT", comp.getReturnText());
				logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getJobId() + "",
						"next node for job #" + wfd.currentCasePacket.getJobId() + ": '"
						+ (currentNode != null && !currentNode.trim().equals("") ? currentNode : "<None>") + "'.",
						getServiceId());
				_setAttribute("SUBSTEP", null);
				_setAttribute("STEP_NAME", currentNode);
				// A non-blank next node continues the workflow; null or blank finishes it.
				if (currentNode != null && currentNode.trim().length() > 0) {
					_setStatus(TRANSIT);
					_setAttribute("###_STATISTIC_CP_VAR_###", statr);
					Connection connection = null;
					// The suspend state is checked again because it can change meanwhile; a
					// suspend here skips persistence and marks it for retry.
					if (KeepAliveModule.getInternalSuspendState() != 1 && !KeepAliveModule.isPerformingInternalSuspend()) {
						AuditRecord record = null;
						// WORKFLOW_STATE changes when the next node declares a different state.
						// Empty values appear as Undefined in the message, and the audit record is
						// built only when state-change auditing is on.
						String oldState = (String)wfd.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
						if (oldState == null) {
							oldState = "";
						}
						String state = ((Node)wfd.nodes.get(currentNode)).state;
						if (state == null) {
							state = oldState;
						}
						if (!state.equals(oldState)) {
							_setAttribute("WORKFLOW_STATE", state);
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
						// Persists when the definition allows it and either the finished component
						// does too or a macro level just finished; finishFromMacro is consumed
						// here.
						if (!wfd.bPersistenceDisabled && (!comp.isPersistenceDisabled() || finishFromMacro)) {
							finishFromMacro = false;
							try {
								connection = DBUtils.getSystemDBConnection(false);
								// Optional configured pause before persisting; the worker monitor
								// stays held while waiting.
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
								// The job, the state-change audit record and child statuses are
								// written on one connection and committed together.
								persistJob(connection);
								String stepName = (String)wfd.currentCasePacket.getCPVariableValue("STEP_NAME");
								logDebug(MessageFormat.format(MsgHandler.getString("2504", "In WFMEngineWorker _updateState() after persisting the job #{0} for step {1}, timestamp {2}"), new Long(getJobId()), stepName, format.format(new Date(System.currentTimeMillis()))));
								if (wfd.bAuditStateChangeEvents && record != null) {
									writeAuditRecord(record, connection);
								}
								updateChildrenStatus(connection);
								connection.commit();
							} catch (WFException ex) {
								// A lost connection or transaction does not fail the job:
								// persistenceSuccess goes false, the keep-alive module is asked to
								// suspend, and the next _step1 retries. Other failures start error
								// handling.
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
							// With persistence off, the state-change audit record is still written
							// on its own connection; a lost connection only logs and suspends.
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
						// During a suspend nothing is persisted, so the next step retries.
						persistenceSuccess = false;
					}
					// Child jobs are woken once per step; the request is cleared only after a
					// successful persistence.
					if (askForSyncModule) {
						syncModule.wakeUpAndCleanUpJobs(getJobId());
						if (persistenceSuccess) {
							askForSyncModule = false;
						}
					}
					// statr is taken out again, so it sits in the packet only while persisting.
					wfd.currentCasePacket.removeVariable("###_STATISTIC_CP_VAR_###");
					// count of nodes chained on the same thread without persistence
					if (!wfd.bPersistenceDisabled && !comp.isPersistenceDisabled()) {
						// comp is still the finished component. A persisting node resets the count
						// to 0, which forces a hand-off; otherwise the count grows until
						// maxNodesPerThread. With a limit of 3 and only non-persisting nodes after
						// the start (count 1), the next two nodes run inline at counts 2 and 3;
						// the count then wraps to 0 and the following node is queued.
						chainCount = 0;
					} else if (chainCount < maxNodesPerThread) {
						chainCount++;
					} else {
						chainCount = 0;
					}
					// getActiveNode may skip inactive or test nodes; the instance is fetched again
					// for the final currentNode and given this context.
					comp = getActiveNode();
					if (comp != null) {
						comp = wfd.getInstance(currentNode);
						comp.setContext(this);
						// A count of 0 hands the next node to the work manager through putWork,
						// which also applies breakpoints, and restarts the count at 1.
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
							// Runs the next node on this thread; the depth of this recursion is
							// bounded by maxNodesPerThread.
							_step1();
						}
					} else {
						logger.enqueue(1, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
								MsgHandler.getString("2506", "No active node found to proceed further! The workflow will end in a normal way"),
								getServiceId());
						// Finding no active node is a normal end of the workflow.
						finish(0, null);
					}
				} else {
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
	 * Wraps the Error in an InvocationTargetException so it can be stored as WORKFLOW_EXCEPTION
	 * and passed to handleException, which takes only Exceptions.
	 */
	void handleError (Error e) {

		_setWorkflowExecutionStatus ("START ERROR HANDLING");
		_setWorkflowException (new InvocationTargetException (e, e.toString ()));
		handleException (new InvocationTargetException (e, e.toString ()));

	}

	/**
	 * Decides whether a node exception stops the node. The component parameter throw_excep,
	 * defaulting to the THROW_EXCEP variable or else true, picks rethrowing after recording the
	 * exception, RET_VALUE -1, the message and EX_STEP_NAME. Otherwise the component just gets -1
	 * and the message, and the node goes on as if it succeeded.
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
	 * Runs the error handlers in order, resuming at ErrorHandler_n when startErrorStepName names
	 * one. The job is persisted before the first handler and after each but the last, so a restart
	 * resumes at the right handler. A discard stops at once; a suspend or lost connection raises
	 * WFRetryException so handleException requeues itself. Other handler failures are logged and
	 * the next handler runs.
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

		// A fresh run starts at handler 1; a resumed run parses the number after the last
		// underscore, so ErrorHandler_3 gives startErrorStep 3. currentNode takes the handler's
		// configured name, or the step name when it has none.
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

		// If persisting fails here, no handler has run yet: a lost connection suspends and
		// retries, and any other error retries too.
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
			// Handlers before the resume point are skipped, advancing both counters; for
			// startErrorStep 3, handlers 1 and 2 are skipped.
			if(errorHandlerWeight < startErrorStep){
				// Go to the next error handler
				// if the current step is before startStep
				errorHandlerWeight++;
				errorHandlerCount++;
			}
			else{
				try {
					// Each handler gets this worker as context and the stored exception before it
					// runs; advanceFromThisErrorHandler then records the next handler as
					// STEP_NAME.
					wfd.errorHandlerInstances[errorHandlerCount].setContext(this);
					wfd.errorHandlerInstances[errorHandlerCount].setException(ex);
					wfd.errorHandlerInstances[errorHandlerCount].execute();   
					advanceFromThisErrorHandler(errorHandlerCount, errorHandlerWeight);

					// After every handler but the last, the job is persisted, optionally after a
					// configured pause, so each handler's effect is stored separately.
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
					// A retry from a handler is logged only the first time, then propagated so the
					// whole error handling is requeued.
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
					// Other handler failures are logged under the handler's class name and do not
					// stop the remaining handlers.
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
	}

    /**
     * Error handling for node, persistence and runtime failures. A discarded job is only cleaned
     * up, and during a cluster suspend the call is requeued. Otherwise the job is marked
     * HANDLING_ERROR and the error message is queued on first entry. The error handlers run from
     * the start or from the stored step, then the job is killed in the queues and finish runs with
     * audit type 2.
     */
    void handleException(Exception e) {

        if (isDiscarded()) {
            logInfo(MessageFormat.format(
                MsgHandler.getString(
                    "2826",
                    "In handleException discarding the job and returning. ID #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"
                ),
                Long.toString(wfd.currentCasePacket.getJobId()),
                wfd.name,
                currentNode,
                e
            ));

            _discardJob();

            return ;
        }

        if (KeepAliveModule.getInternalSuspendState() != 1 && !KeepAliveModule.isPerformingInternalSuspend()) {
            _setStatus(HANDLING_ERROR);

            String stepName = (String)_getAttribute("STEP_NAME");
            String wfes = (String)_getAttribute("WORKFLOW_EXECUTION_STATUS");

            long jobId = wfd.currentCasePacket.getJobId();

            logError(MessageFormat.format(
                MsgHandler.getString("1050", "Running Errorhandler ID #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"),
                Long.toString(jobId),
                wfd.name,
                currentNode,
                e
            ));

            // Only the first entry writes the error message; a requeued call finds Executing Error
            // Handlers, which executeErrorHandlers has set, and skips it.
            if (wfes.equals("START ERROR HANDLING")) {
                try {
                    queueManager.putErrorMessage(
                        jobId,
                        wfd.name,
                        currentNode,
                        getServiceId(),
                        getWorkflowOrderId(),
                        getWorkflowType(),
                        getWorkflowState(),
                        e.toString()
                    );
                } catch (WFConnectivityException | WFDBException excp) {
                    logError(MessageFormat.format(
                        MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"),
                        e.getMessage()
                    ));
                }
            }

            if (wfes.equals("START ERROR HANDLING") || wfes.equals("Executing Error Handlers")) {
                //Execute all sequential errorhandlers

                try {
                    // A first entry runs all handlers; a resumed one starts from the handler named
                    // in STEP_NAME.
                    if (wfes.equals("START ERROR HANDLING")) {
                        executeErrorHandlers(jobId, null);
                    } else {
                        executeErrorHandlers(jobId, stepName);
                    }

                } catch (WFRetryException re) {
                    // A retry requeues this whole method with the same exception.
                    workManager.putWork(
                        new EngineWorkItem(
                            wfd.currentCasePacket.getJobId(),
                            this,
                            currentNode,
                            new Runnable() {
                                @Override
                                public void run() {
                                    handleException(e);
                                }
                            }
                        )
                    );

                    return ;
                }

                // After the handlers, STEP_NAME becomes ERROR HANDLER DONE and currentNode null;
                // finish does not recognise that step name, so cleanup starts from STARTING
                // CLEANUP.
                _setStepName("ERROR HANDLER DONE");
                currentNode = null;
            }

            //ok we're done with error handling
            queueManager.kill(jobId);

            finish(2, e);
        } else {
            logInfo(MessageFormat.format(MsgHandler.getString("2827", "In handleException putting the job back into queue and returning since cluster node is being internally suspended. ID #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"),
                                         Long.toString(wfd.currentCasePacket.getJobId()),
                                         wfd.name,
                                         currentNode,
                                         e));

            workManager.putWork(
                new EngineWorkItem(
                    wfd.currentCasePacket.getJobId(),
                    this,
                    currentNode,
                    new Runnable() {
                        @Override
                        public void run() {
                            handleException(e);
                        }
                    }
                )
            );
        }

    }

    /**
     * Complete work item. 
     *
     * @param auditType Type of audit message to write into the auditlog at the end of execution of this job
     */
    public void finish(final int auditType, final Exception e) {

        // A discarded job skips all end processing.
        if (isDiscarded()) {
            logInfo(MessageFormat.format(
                MsgHandler.getString("2828", "In finish. discarding the job {0} Workflow: ''{1}''"),
                wfd.currentCasePacket.getJobId(),
                wfd.name
            ));

            _discardJob();

            return ;
        }

        // Finishing waits out a cluster suspend; otherwise the job is marked FINISHING and any
        // open user-interaction wait is booked.
        if (KeepAliveModule.getInternalSuspendState() != 1 && !KeepAliveModule.isPerformingInternalSuspend()) {
            _setStatus(FINISHING);
            _updateWaitStats(currentNode);

            Object stepName = _getAttribute("STEP_NAME");
            String sn = "STARTING CLEANUP";
            // sn is the stage to resume from. A recovered or retried finish keeps a STEP_NAME that
            // is already in the cleanup sequence or names an end handler; anything else starts at
            // STARTING CLEANUP. With AUDITING DONE stored, only the final cleanup is left.
            if (stepName != null && (stepName.toString().equals("STARTING CLEANUP") || stepName.toString().equals("END HANDLER DONE") || stepName.toString().equals("SYNC CLEANUP DONE") || stepName.toString().equals("STATISTICS UPDATE DONE") || stepName.toString().equals("AUDITING DONE") || stepName.toString().equals("ALL CLEANUP DONE") || stepName.toString().startsWith("EndHandler"))) {
                sn = stepName.toString();
            } else {
                _setStepName("STARTING CLEANUP");
            }

            // When the sync module holds a lock object for this job, the whole finish runs under
            // it and the lock is deleted afterwards; without one, child-job synchronization is
            // skipped.
            Object lockObject = syncModule.getLockObject(getJobId());

            if (lockObject == null) {
               finish(auditType, sn, e, false);

           } else {
               synchronized (lockObject) {
                   finish(auditType, sn, e, true);

                    syncModule.deleteLockObject(getJobId());
               }
            }
        } else {
            logInfo(MessageFormat.format(MsgHandler.getString("2829", "In finish putting the job back into the queue since cluster node is being internally suspended. Job {0} Workflow: ''{1}''"),
                                         wfd.currentCasePacket.getJobId(),
                                         wfd.name));

            workManager.putWork(
                new EngineWorkItem(
                    wfd.currentCasePacket.getJobId(),
                    this,
                    currentNode,
                    new Runnable() {
                        @Override
                        public void run() {
                            finish(auditType, e);
                        }
                    }
                )
            );

        }

    }

    /**
     * Runs the cleanup stages in order from sn, storing each completed stage in STEP_NAME so a
     * retry or restart continues after it. The stages are: end handlers (END HANDLER DONE),
     * child-job wake-up (SYNC CLEANUP DONE), statistics (STATISTICS UPDATE DONE), audit (AUDITING
     * DONE), then job cleanup or the return to the parent level.
     */
    private void finish(final int auditType, String sn, final Exception e, boolean lockObAvail) {

        boolean macro = false;

        // A non-empty stack means a macro child is finishing: there is no child-job
        // synchronization, no job cleanup and no engine notification, and the parent level is
        // resumed instead.
        if (wfdList.size() > 0) {
            macro = true;
            lockObAvail = false;
        }

        logDebug2("Inside finish. Macro " + macro + " - wfdlist size " + wfdList.size());

        long jobId = wfd.currentCasePacket.getJobId();
        
        try {
            // auditType 1 comes from callFinishAndCleanup; a top-level killed job gets a Job
            // killed message, and a lost connection makes the whole finish retry.
            if (auditType == 1 && sn.equals("STARTING CLEANUP")) {
                 if (!macro) {
                    //Insert a message declaring that the job was killed
                    String msgStr = MessageFormat.format(MsgHandler.getString("1055", "Job {0} killed"), getJobId());

                    try {
                        queueManager.putErrorMessage(
                            getJobId(),
                            wfd.name,
                            currentNode,
                            getServiceId(),
                            getWorkflowOrderId(),
                            getWorkflowType(),
                            getWorkflowState(),
                            msgStr
                        );
                    } catch (WFConnectivityException excp) {
                        //we've lost the database connection, so throw a retry exception
                        logError(MessageFormat.format(MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"), excp.getMessage()));

                        throw new WFRetryException("Lost DB Connection while writing an error message");
                    } catch (WFDBException excp) {
                        logError(MessageFormat.format(MsgHandler.getString("1056", " Got SQLException while writing an error message into the MESSAGES table : {0}"), excp.getMessage()));
                    }
                }
            }

            // End handlers run from the start or resume at the EndHandler_n step.
            if (sn.equals("STARTING CLEANUP") || sn.startsWith("EndHandler")) {
                if (sn.startsWith("EndHandler")) {
                    _executeEndHandler(jobId, auditType, sn);
                } else {
                    _executeEndHandler(jobId, auditType, null);
                }

                _setStepName("END HANDLER DONE");
                currentNode = null;
                sn = "END HANDLER DONE";
            }

            if (sn.equals("END HANDLER DONE")) {
                //We executed end handlers, if this is a master job, flag done worker job(s)

                if (lockObAvail) {
                    _wakeUpAndCleanUpJobs(auditType, e);
                }

                _setStepName("SYNC CLEANUP DONE");

                sn = "SYNC CLEANUP DONE";
            }

            // Statistics are reported only when per-node statistics exist; otherwise the audit
            // stage starts directly from SYNC CLEANUP DONE.
            if (sn.equals("SYNC CLEANUP DONE") && _updateStatistics()) {
                _setStepName("STATISTICS UPDATE DONE");
                sn = "STATISTICS UPDATE DONE";
            }

            if (sn.equals("STATISTICS UPDATE DONE") || sn.equals("SYNC CLEANUP DONE")) {
                //If we're here, then we're not waiting for other jobs
                //so we write the auditing information

                _writeAudit(jobId, auditType);

                _setStepName("AUDITING DONE");
                sn = "AUDITING DONE";
            }

            // A top-level job is removed from the modules, work queues, persistence and engine
            // indexes. A finished child instead pops back to the parent, advances past the macro
            // node and continues the parent through _updateState with persistence forced.
            if (sn.equals("AUDITING DONE")) {
                if (!macro) {
                    //If we're here, the auditing has been done, so
                    //we can remove from queue and delete WOL

                    _cleanUpJob(jobId);
                } else {

                    try {
                        updateWorkerForMacro(false, jobId, null, null, null, null, null, true, false);

                        advanceFromThisProcessNode();

                        // Cleared so the parent job can still be killed through
                        // callFinishAndCleanup.
                        cleanupAlreadyDone = false;

                        finishFromMacro = true;

                        _updateState();

                    }  catch (WFWorkflowException excp) {
                        // Failures while returning to the parent go into error handling.
                        handleException(excp);
                    } catch (WFInvalidAttributeTypeException excp) {
                        handleException(excp);
                    }

                }

                sn = "ALL CLEANUP DONE";
            }
        } catch (WFRetryException re) {
            //We're blocking the engine if we just retry so
            //Throw the thing into the queue again
            workManager.putWork(
                new EngineWorkItem(
                    wfd.currentCasePacket.getJobId(),
                    this,
                    currentNode,
                    new Runnable() {
                        @Override
                        public void run() {
                            finish(auditType, e);
                        }
                    }
                )
            );

            // A WFRetryException from any stage requeues the public finish, which works out the
            // stage again from STEP_NAME.
            return ;

        } catch (Exception excp2) {
            // Other failures are printed and logged; the notification below still runs.
            System.out.println("GOT Exception !!!!!!!!!!!!!!!");
            excp2.printStackTrace();
            logError("GOT Exception");
        }

        logDebug2("finish 2 - wfdlist size " + wfdList.size());

        // Top-level completion wakes any thread waiting on this job and counts it as completed.
        if (!macro) {
            wfmEngine.notifyThread(wfd.currentCasePacket, wfd, false);
            
            wfmEngine.getJobStatistics().incJobsCompleted();
        }
    }

    /**
     * This and the next two helpers store a value and only log a type error, so bookkeeping
     * failures never interrupt the flow.
     */
    private void _setStepName(String stepName) {
        try {
            _setAttribute("STEP_NAME", stepName);
        } catch (WFInvalidAttributeTypeException e) {
            logError(e.getMessage());
        }
    }

    private void _setWorkflowExecutionStatus(String wfes) {
        try {
            _setAttribute("WORKFLOW_EXECUTION_STATUS" ,wfes);
        } catch (WFInvalidAttributeTypeException e) {
            logError(e.getMessage());
        }
    }

    private void _setWorkflowException(Exception e) {
        try {
            _setAttribute("WORKFLOW_EXCEPTION", e);
        }  catch (WFInvalidAttributeTypeException wfiate) {
            logError(wfiate.getMessage());
        }
    }

    /**
     * Records the end handler after index ehCount. The last one sets END HANDLER DONE and clears
     * currentNode; any other sets STEP_NAME to EndHandler_{ehStepCount+1} and currentNode to the
     * next handler's name or that step name. After EndHandler_1 of three, STEP_NAME becomes
     * EndHandler_2.
     */
    private void advanceFromThisEndHandler(int ehCount, int ehStepCount) {
        String sn;
        String nn = null;

        if (ehCount == wfd.endHandlerInstances.length - 1) {
            _setStepName("END HANDLER DONE");
            currentNode = null;
        } else {
            sn = "EndHandler_" + (ehStepCount + 1);
            _setStepName(sn);

            nn = wfd.endHandlers.elementAt(ehCount + 1).name;

            if (nn != null) {
                currentNode = nn;
            } else {
                currentNode = sn;
            }
        }

    }

    /**
     * Same as advanceFromThisEndHandler for error handlers, ending with ERROR HANDLER DONE.
     */
    private void advanceFromThisErrorHandler(int ehCount, int ehStepCount) {
        String sn;
        String nn = null;

        if (ehCount == wfd.errorHandlerInstances.length - 1) {
            _setStepName("ERROR HANDLER DONE");
            currentNode = null;
        } else {
            sn = "ErrorHandler_" + (ehStepCount + 1);
            _setStepName(sn);

            nn = wfd.errorHandlers.elementAt(ehCount + 1).name;

            if (nn != null) {
                currentNode = nn;
            } else {
                currentNode = sn;
            }
        }

    }


    /**
     * Runs the end handlers in order, from the first or from the EndHandler_n given in sn. The job
     * is persisted before the first handler and after each but the last. A discard stops at once,
     * and a suspend or lost connection raises WFRetryException for finish to requeue. Other
     * handler failures are logged and queued as error messages while the remaining handlers still
     * run; a definition without end handlers does nothing.
     */
    private void _executeEndHandler(long jobId, int auditType, String sn)
            throws WFRetryException {

        String ehName;

        // Logged only until the first retry, which clears firstTime.
        if (firstTime) {
            logInfo(MessageFormat.format(
                    MsgHandler.getString("1057",
                                         "Running Endhandler ID #{0}. Workflow: ''{1}'',  Step: ''{2}''"),
                    Long.toString(jobId),
                    wfd.name,
                    "End Handler"));
         }

        //Execute all end handler - if there are any

        if (wfd.endHandlerInstances != null) {

            try {
                _setAttribute("WORKFLOW_STATE", "");
            } catch (WFInvalidAttributeTypeException wfiate) {
                logError(wfiate.getMessage());
            }

            _setWorkflowExecutionStatus("Executing End Handlers");

            int ehStepCount = 1;
            int ehCount = 0;
            int startFrom = 1;
            String nextNode = null;
            String nn = null;

            // sn EndHandler_2 gives startFrom 2, so handler 1 is skipped in the loop below.
            if (sn != null && sn.startsWith("EndHandler")) {
                ehName = sn;
                startFrom = Integer.parseInt(sn.substring(sn.lastIndexOf("_") + 1));

                nn = wfd.endHandlers.elementAt(startFrom - 1).name;

                if (nn != null) {
                    currentNode = nn;
                } else {
                    currentNode = ehName;
                }
            } else {
                ehName = "EndHandler_" + ehStepCount;

                nn = wfd.endHandlers.elementAt(ehStepCount - 1).name;

                if (nn != null) {
                    currentNode = nn;
                } else {
                    currentNode = ehName;
                }
            }

            _setStepName(ehName);

            try {
                _setAttribute("SUBSTEP", null);
            } catch (WFInvalidAttributeTypeException e) {
                logError(MessageFormat.format(MsgHandler.getString("2931","Got WFInvalidAttributeTypeException when setting SUBSTEP to null before persisting job details, before executing EndHandler(s) in job #{0}. Workflow: ''{1}'',  {2}"),Long.toString(jobId),wfd.name,e));
            }

            try {
                logDebug(MessageFormat.format(MsgHandler.getString("2513","Attempting to persist data in db before executing end handlers in job #{0} Workflow: ''{1}''"),Long.toString(jobId),wfd.name));

                if (!wfd.bPersistenceDisabled) {
                    persistJob();
                }
            } catch (WFConnectivityException e) {
                logError(MessageFormat.format(MsgHandler.getString("2830", "Got WFConnectivityException when persisting job details before executing EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, e));
                keepAlive.performSuspend();
                throw new WFRetryException(e.getMessage());
            } catch (WFException e) {
                logError(MessageFormat.format(MsgHandler.getString("2831", "Got WFException when persisting job details before executing EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, e));
                throw new WFRetryException(e);
            }

            for (ehCount = 0; ehCount < wfd.endHandlerInstances.length; ehCount++) {
                if (isDiscarded()) {

                    logInfo(MessageFormat.format(
                        MsgHandler.getString("2832", "In _executeEndHandler discarding the job {0} after step {1} Workflow: ''{2}''"),
                        Long.toString(jobId),
                        currentNode,
                        wfd.name
                    ));

                    _discardJob();

                    return ;
                }

                if (KeepAliveModule.getInternalSuspendState() == 1 || KeepAliveModule.isPerformingInternalSuspend()) {
                 logInfo(MessageFormat.format(MsgHandler.getString("2833","KeepAlive module is attempting to suspend the cluster node hence throwing a RetryException to execute the end handler {0} again in job #{1} Workflow: ''{2}''"),currentNode,Long.toString(jobId),wfd.name));
                 throw new WFRetryException(MessageFormat.format(MsgHandler.getString("2833","KeepAlive module is attempting to suspend the cluster node hence throwing a RetryException to execute the end handler {0} again in job #{1} Workflow: ''{2}''"),currentNode,Long.toString(jobId),wfd.name));
                }

                try {
                    // Skip end handlers that were already executed before a restart
                    if (ehStepCount < startFrom) {
                        // Skipped handlers still advance ehStepCount, which stays one above
                        // ehCount.
                        ehStepCount++;
                        continue;
                    }

                    // Optional configured pause before each handler runs.
                    if (wfmEngine.getConfiguration().getEndhandlerStartExecutionSleepInterval() > 0L) {
                        logInfo(MessageFormat.format(MsgHandler.getString("2516","Attempting to start executing the end handler {0} in job #{1} Workflow: ''{2}''"),currentNode,Long.toString(jobId),wfd.name));
                        Object wait = new Object();

                        try {
                            synchronized (wait) {
                                wait.wait(wfmEngine.getConfiguration().getEndhandlerStartExecutionSleepInterval());
                            }
                        } catch (InterruptedException ie) {

                        }
                    }

                    wfd.endHandlerInstances[ehCount].setContext(this);
                    wfd.endHandlerInstances[ehCount].execute();

                    advanceFromThisEndHandler(ehCount, ehStepCount);

                    // Only handlers before the last are followed by persistence; finish stores END
                    // HANDLER DONE after the last.
                    if (ehStepCount < wfd.endHandlerInstances.length) {

                        if (wfmEngine.getConfiguration().getEndhandlerPersistenceSleepInterval() > 0L) {
                            logInfo(MessageFormat.format(MsgHandler.getString("2517","Attempting to persist data in db after executing end handler {0} in job #{1} Workflow: ''{2}''"),"EndHandler_" + ehStepCount,Long.toString(jobId),wfd.name));
                            Object wait = new Object();

                            try {
                                synchronized (wait) {
                                    wait.wait(wfmEngine.getConfiguration().getEndhandlerPersistenceSleepInterval());
                                }
                            } catch (InterruptedException ie) {

                            }
                        }

                        try {
                            _setAttribute("SUBSTEP", null);
                        } catch (WFInvalidAttributeTypeException e) {
                            logError(MessageFormat.format(MsgHandler.getString("2932","Got WFInvalidAttributeTypeException when setting SUBSTEP to null before persisting job details, after executing EndHandler(s) in job #{0}. Workflow: ''{1}'',  {2}"),Long.toString(jobId),wfd.name,e));
                        }

                        if (!wfd.bPersistenceDisabled) {
                            persistJob();
                        }
                    }

                    ehStepCount++;
                } catch (WFRetryException re) {
                    if (firstTime) {
                        logEndHandlerError(MessageFormat.format(MsgHandler.getString("1058", "Got RetryException in EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, re), ehCount);
                        firstTime = false;
                    }
                    throw re;
                } catch (WFConnectivityException e) {
                    logError(MessageFormat.format(MsgHandler.getString("2518","Got WFConnectivityException when persisting job details after executing EndHandler {0} in job #{1}. Workflow: ''{2}'',  {3}"),"EndHandler_" + ehStepCount,Long.toString(jobId),wfd.name,e));
                    keepAlive.performSuspend();
                    throw new WFRetryException(e.getMessage());
                } catch (WFException e) {

                    String msgStr = "";

                    // Under failover the message notes that the handler may have run twice.
                    if (isFailover) {
                        msgStr = MessageFormat.format(MsgHandler.getString("1059", "Got WFException while invoking EndHandler as part of Failover for job #{0}. The exception could be due to the duplicate execution of EndHandler. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, e);

                        logEndHandlerError(msgStr,ehCount);
                    } else {
                        msgStr = MessageFormat.format(MsgHandler.getString("1060", "Got WFException while invoking EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, e);

                        logEndHandlerError(msgStr,ehCount);
                    }

                    try {
                        queueManager.putErrorMessage(
                            jobId,
                            wfd.name,
                            currentNode,
                            getServiceId(),
                            getWorkflowOrderId(),
                            getWorkflowType(),
                            getWorkflowState(),
                            msgStr
                        );
                    } catch (WFConnectivityException excp) {
                        logError(MessageFormat.format(MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"), e.getMessage()));
                    } catch (WFDBException excp) {
                        logWarning(MessageFormat.format(MsgHandler.getString("1061", " Got SQL Exception while writing an error message into the MESSAGES table : {0}"), e.getMessage()));
                    }

                } catch (RuntimeException re) {
                    logEndHandlerError(MessageFormat.format(MsgHandler.getString("1062", "unexpected RuntimeException invoking EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, re), ehCount);

                    try {
                        queueManager.putErrorMessage(
                            jobId,
                            wfd.name,
                            currentNode,
                            getServiceId(),
                            getWorkflowOrderId(),
                            getWorkflowType(),
                            getWorkflowState(),
                            re.toString()
                        );
                    } catch (WFConnectivityException excp){
                        logError(MessageFormat.format(MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"), re.getMessage()));
                    } catch (WFDBException excp) {
                        logWarning(MessageFormat.format(MsgHandler.getString("1061", " Got SQL Exception while writing an error message into the MESSAGES table : {0}"), re.getMessage()));
                    }
                } catch (Error re) {
                    logEndHandlerError(MessageFormat.format(MsgHandler.getString("1063", "unexpected Error invoking EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, re), ehCount);

                    try {
                        queueManager.putErrorMessage(
                            jobId,
                            wfd.name,
                            currentNode,
                            getServiceId(),
                            getWorkflowOrderId(),
                            getWorkflowType(),
                            getWorkflowState(),
                            re.toString()
                        );
                    } catch (WFConnectivityException excp) {
                        logError(MessageFormat.format(MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"), re.getMessage()));
                    } catch (WFDBException excp) {
                        logWarning(MessageFormat.format(MsgHandler.getString("1061", " Got SQL Exception while writing an error message into the MESSAGES table : {0}"), re.getMessage()));
                    }

                }
            }
        }

    }

    /**
     * Passes this job's MASTER_CHILD_JOBS, the audit type and the exception to the sync module for
     * the child jobs.
     */
    private void _wakeUpAndCleanUpJobs(int auditType, Exception e) {

        Vector workerJobIds = (Vector) _getAttribute("MASTER_CHILD_JOBS");

        syncModule.wakeUpAndCleanUpJobs(getJobId(), workerJobIds, auditType, e);

    }


    //Statistics methods
    private boolean _updateStatistics() {
        // Reports job totals and per-node timings to the statistics manager; returns false when no
        // statistics were collected.
        if (hashStatistics != null) {
            // Write statistics for this workflow if the JobProcess
            // plug-in has set any.
            long endTime = System.currentTimeMillis();
            // The duration runs from the top-level start until now.
            long duration = endTime - statisticsStartTime;
            statisticsManager.addStatistics(
                    wfd.name,
                    new Statistics(
                            statisticsStartTime,
                            statisticsCPUTime,
                            statisticsWaitTime,
                            duration,
                            statisticsIOTime,
                            hashStatistics
                    )

            );

            return true;
         }

        return false;
    }

	/**
	 * Writes an AuditRecord to database describing the end of this workflow.<br>
	 * Nothing is written for type 1.<br>
	 * The event name may be one of:<br>
	 * 	EXCEPTIONAL_END_JOB_EVENT - type 2<br>
	 *  END_JOB_EVENT - any other type<br>
	 */
	private void _writeAudit(long jobId, int type) throws WFRetryException
	{
		// A kill (type 1) writes no end record. A lost connection suspends and retries the finish,
		// an audit failure is only logged, and a database error is queued as an error message for
		// the job.
		AuditModule am = (AuditModule) getModule("auditor");
		if (am != null && type != 1)
		{
			this.statEndTime=System.currentTimeMillis();
			// The time from start to now is added to statr before it is written with the record.
			statr.addDurationTime((statEndTime-statStartTime));
			statr.setWaitTime();
			AuditRecord r;
			String evtType="END_JOB_EVENT";
			switch (type)
			{
				case 0:
					default:
					evtType="END_JOB_EVENT";
					break;
				case 2:
					evtType="EXCEPTIONAL_END_JOB_EVENT";
					break;
			}
			Long oidLong = new Long(jobId);
			r = new AuditRecord(evtType, oidLong, getSendCasePacketUsername(), wfd.name, null,
					(String) wfd.currentCasePacket.getCPVariableValue("STEP_NAME"), null, getServiceId(),
					getWorkflowOrderId(), getWorkflowType(), getWorkflowState(), null);
			statr.setEventType(evtType);
			try
			{
				am.writeRecord(r,statr,wfd);
			}
			catch (WFConnectivityException wfce)
			{
				logError(MessageFormat.format(MsgHandler.getString("1051",
						" Lost DB connection while writing an error message into the MESSAGES table : {0}"), wfce.getMessage()));
				((KeepAliveModule) getModule("keep_alive")).performSuspend();
				throw new WFRetryException(wfce.getMessage());
			}
			catch (WFAuditException e)
			{
				logError(e.getMessage());
			}
			catch (WFDBException sqle)
			{
				try
				{
					queueManager.putErrorMessage(jobId, wfd.name, currentNode, getServiceId(), getWorkflowOrderId(),
							getWorkflowType(), getWorkflowState(), sqle.toString());
				}
				catch (WFConnectivityException wfce)
				{
					logError(MessageFormat.format(MsgHandler.getString("1051",
							" Lost DB connection while writing an error message into the MESSAGES table : {0}"), wfce.getMessage()));
				}
				catch (WFDBException sqle2)
				{
					logError(MessageFormat.format(MsgHandler.getString("1056",
							" Got SQLException while writing an error message into the MESSAGES table : {0}"), sqle2.getMessage()));
				}
			}
		}

	}

	/**
	 * Performs cleanup of resources after the job finishes.
	 * Deletes persistent representation of the job if the finished parameter was true.<br>
	 * Removes data related to this job from modules and WFMEngine class.
	 */
	private void _cleanUpJob(long jobId, boolean finished) throws WFRetryException,WFDBException
	{
		// Removes the job from the modules and pending work first. With finished true, the
		// persisted job, its distribution relation (for unique workflows) and its conflict entries
		// go too. The engine indexes and the engine's own job data are cleared last, and a lost
		// connection suspends and retries.
		pmm.cleanUpJobFromModules(jobId, wfd);
		workManager.removeWorkForJob(jobId, getPriority());
		KeepAliveModule kam=((KeepAliveModule) getModule("keep_alive"));
		try
		{
			if (finished)
			{
				deletePersistentJob();
				DistributedWFManagerModule dwfmm =	(DistributedWFManagerModule) getModule("distribution_module");
				if (dwfmm != null && wfd.bUnique)
				{
					dwfmm.removeNodeJobRelation(jobId, wfd);
				}
				ConflictModule cm =	(ConflictModule) getModule("conflict_module");
				if (cm != null)
				{
					cm.removeJob(jobId);
				}
			}
		}
		catch (WFConnectivityException wfce)
		{
			kam.performSuspend();
			throw new WFRetryException(wfce.getMessage());
		}
		String serviceId = getServiceId();
		wfmEngine.removeJobForService(serviceId,jobId);
		String orderId = getWorkflowOrderId();
		wfmEngine.removeJobForOrder(orderId,jobId);
		String type = getWorkflowType();
		wfmEngine.removeJobForType(type,jobId);
		String state = getWorkflowState();
		wfmEngine.removeJobForState(state,jobId);
		wfmEngine.cleanUpJob(jobId, null, false);
	}

	/**
	 * calls <code>_cleanUpJob(long, boolean)</code> with finished set to true
	 */
	private void _cleanUpJob(long jobId) throws WFRetryException
	{
		// Delegates with finished true; a WFDBException is not passed on to finish.
		try
		{
			_cleanUpJob(jobId, true);
		}
		catch (WFDBException e)
		{
		}
	}

	/**
	 * Clears the stop request at a top-level start.
	 */
	private void startRunning()
	{
		synchronized (stopRunningCurrentJobMutex)
		{
			bStopRunningCurrentJob = false;
		}
	}

	/**
	 * Sets the flag <code>bStopRunningCurrentJob</code> if the first argument is true,
	 * otherwise the flag <code>bDiscardCurrentJob</code>.
	 * Then marks the case packet as killed and sets the status to stopped.
	 */
	public void stopRunning(boolean bDiscardCurrentJob, boolean bForcePurgeConflicts)
	{
		// bForcePurgeConflicts is not read here. The flag takes effect when the next step, state
		// update, handler loop or finish checks isStopped or isDiscarded; scheduleRunningJob
		// passes true.
		synchronized (stopRunningCurrentJobMutex)
		{
			if(bDiscardCurrentJob)
				this.bStopRunningCurrentJob=true;
			else
				this.bDiscardCurrentJob=true;
		}
		_setKilledCasePacket();
		_setStatus(MsgHandler.getString("1064", "Stopped, waiting for step completion"));
	}

	public boolean isStopped()
	{
		synchronized (stopRunningCurrentJobMutex)
		{
			return bStopRunningCurrentJob;
		}
	}



	/**
	 * Kill completion, run at most once: it removes the job from the queues and runs finish with
	 * audit type 1 and a killed exception, which queues the Job killed message but writes no end
	 * audit record.
	 */
	public synchronized void callFinishAndCleanup()
	{
		if (!cleanupAlreadyDone)
		{
			cleanupAlreadyDone=true;
			queueManager.kill(getJobId());
			finish(1,
					new WFException(MessageFormat.format(MsgHandler.getString("1065", " Job Id {0} Killed"), Long.valueOf(getJobId()))));
		}
	}

	/**
	 * Synchronizes job to persistent storage
	 * @param conn	connection to the persistent storage, or null
	 * @param bNew	new job or update
	 * @param cp	<code>CasePacket</code> to synchronize. If null, <code>CasePacket</code> from WorkflowDefinition is taken.
	 * @throws WFConnectivityException
	 * @throws WFUniqueWorkflowException
	 * @throws WFDBException
	 * @throws WFTransactionException
	 */
	private void persistJob(Connection conn, boolean bNew, CasePacket cp) throws
			WFConnectivityException, WFUniqueWorkflowException, WFDBException, WFTransactionException
	{
		// With conn given the store uses that connection, otherwise the transaction module is
		// called without one. The store time is added to the I/O totals and to statr. Failures are
		// logged and rethrown as one of four types with the same message, anything else becoming
		// WFTransactionException; without a transaction module nothing is stored.
		TransactionModule tm = (TransactionModule) pmm.getModule("transaction_manager");
		if (tm != null)
		{
			long timerStartTime=System.currentTimeMillis();
			try
			{
				if (conn != null)
					if (cp == null)  tm.store(wfd.currentCasePacket, bNew, conn);
					else tm.store(cp, bNew, conn);
				else if (cp == null) tm.store(wfd.currentCasePacket, bNew);
				else tm.store(cp, bNew);
				_updateIOStats(timerStartTime);
				statr.addPersistenceTime(System.currentTimeMillis()-timerStartTime);
				logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
						"synchronized with persistent storage.", getServiceId());
			}
			catch (WFException we)
			{
				logger.enqueue(0, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
						MessageFormat.format(MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"),
						we.toString()), getServiceId());
				if (we instanceof WFConnectivityException)
				{
					throw new WFConnectivityException(we.getMessage());
				}
				else if (we instanceof WFDBException)
				{
					throw new WFDBException(we.getMessage());
				}
				else if (we instanceof WFUniqueWorkflowException)
				{
					throw new WFUniqueWorkflowException(we.getMessage());
				}
				else
				{
					throw new WFTransactionException(we.getMessage());
				}
			}
		}
	}

	/**
	 * Deletes a persistent representation of the job (if exists) from the persistent storage
	 */
	private void deletePersistentJob()
			throws WFConnectivityException, WFDBException
	{
		// Depth 0 is passed here, while the macro pop passes the child's depth. Nothing is removed
		// for non-persistent workflows, and only connectivity and database errors are rethrown;
		// other WFExceptions are only logged.
		TransactionModule tm = (TransactionModule) pmm.getModule("transaction_manager");
		try
		{
			if (tm != null)
			{
				if (wfd.bPersistenceDisabled) return;
				tm.removePersistedJob(wfd.currentCasePacket.getJobId(), true, 0);
				logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
						"deleted persistent storage for job #" + wfd.currentCasePacket.getJobId(), getServiceId());
			}
		}
		catch (WFException we)
		{
			logError(MessageFormat.format(MsgHandler.getString("1066",
					"unexpected exception deleting persistent storage for job #{0}: {1}"),
					Long.toString(wfd.currentCasePacket.getJobId()), we.toString()));
			if (we instanceof WFConnectivityException)
			{
				throw new WFConnectivityException(we.getMessage());
			}
			else if (we instanceof WFDBException)
			{
				throw new WFDBException(we.getMessage());
			}
		}
	}

	/**
	 * Logs an error message for the current node
	 */
	@Override
	public void logError(String message)
	{
		// Levels used by these helpers: 0 error, 1 warning, 2 info, 3 debug, 4 detailed debug; the
		// current node is the log source and the job id the context.
		logger.enqueue(0, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message,getServiceId());
	}

	/**
	 * Logs an error message for an endHandler, if used. Uses the actual classname. Otherwise uses static "EndHandler"
	 * @param message	error message to display
	 * @param endHndIndex	index of the current end handler
	 */
	public void logEndHandlerError(String message, int endHndIndex)
	{
		// Uses the class name of the handler at endHndIndex whenever the definition has end
		// handlers.
		String endHandlerName = "EndHandler";
		if (wfd.endHandlerInstances != null)    endHandlerName = wfd.endHandlerInstances[endHndIndex].getClass().getName();
		logger.enqueue(0, 1, endHandlerName, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * Logs an error message for an errorHandler, if used. Uses the actual classname,
	 * otherwise uses static "ErrorHandler"
	 * @param message	error message to display
	 * @param errHndIndex	index of the current error handler
	 */
	public void logErrorHandlerError(String message, int errHndIndex)
	{
		String errorHandlerName = "ErrorHandler";
		if (wfd.errorHandlerInstances != null)    errorHandlerName = wfd.errorHandlerInstances[errHndIndex].getClass().getName();
		logger.enqueue(0, 1, errorHandlerName, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * logs a debug message for the current node via the logger
	 * @param message String to log
	 */
	@Override
	public void logDebug(String message)
	{
		logger.enqueue(3, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * logs a detailed debug message for the current node via the logger
	 * @param message String to log
	 */
	@Override
	public void logDebug2(String message)
	{
		logger.enqueue(4, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * logs an info message for the current node via the logger
	 * @param message String to log
	 */
	@Override
	public void logInfo(String message)
	{
		logger.enqueue(2, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * logs a warning message for the current node via the logger
	 * @param message String to log
	 */
	@Override
	public void logWarning(String message)
	{
		logger.enqueue(1, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * This method returns default values in case the CasePacketVariable has not been initialized.<br>
	 * Depending on the variable/field type, it returns one of:
	 * <br/>
	 * Long if the type is Integer<br/>
	 * Double if the type is Float<br/>
	 * Boolean if the type is Boolean<br/>
	 * String if the type is String<br/>
	 * null otherwise
	 */
	private Object getDefaultValue(String type, String varName)
	{
		// Maps the declared type to its zero value; an unset Integer reads as Long 0, so
		// getAttribute returns null for none of these four types.
		if (type.equals("Integer"))
		{
			logDebug2("getting null attribute '" + varName + "', default value 0");
			return new Long(0);
		}
		else if (type.equals("Float"))
		{
			logDebug2("getting null attribute '" + varName + "', default value 0.0");
			return new Double(0);
		}
		else if (type.equals("String"))
		{
			logDebug2("getting null attribute '" + varName + "', default value \"\"");
			return new String("");
		}
		else if (type.equals("Boolean"))
		{
			logDebug2("getting null attribute '" + varName + "', default value false");
			return new Boolean(false);
		}
		return null;
	}

	/**
	 * @param attrName a String representation of the name of the global used in the workflow.
	 * It is in the form:
	 * [variable name][property1]...[propertyN]
	 * properties may include [index], .[field], #, {key}, and are used to get a value from the
	 * variable specified, where the variable may contain an array, list or map
	 * <br/>
	 **/
	@Override
	public Object getAttribute(String attrName)
			throws WFNoSuchAttributeException, WFNullAttributeException,
			WFIllegalOperationException, WFArrayIndexOutOfBoundsException, WFSyntaxException
	{
		//this is just a start time hidden variable
		if (attrName.equals("START_TIME")){
			// START_TIME is answered from the packet's start time rather than from a variable.
			return new Long(wfd.currentCasePacket.getStartTime());
		}
		// get the (legal) part before first property access
		int propIndx = findNextSpecialChar(attrName, 0);
		// propIndx ends the variable name; -1 means the expression holds no name characters at
		// all, as in "#".
		if (propIndx == -1)
		{
			throw new WFNoSuchAttributeException(MsgHandler.getString("356", "no variable specified"));
		}
		String varName = attrName.substring(0, propIndx);
		CasePacketVariable cpv = wfd.currentCasePacket.getCPVariable(varName);
		if (cpv == null)    throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("357",
				"variable {0} is not defined in the case packet"), varName));
		String type = cpv.getType();
		// Unset values of the simple types take their defaults before the path is applied; LIST#
		// on an unset Object variable still yields 0, because getSize maps null to 0.
		Object value = _getAttribute(varName);
		if (value == null)    value = getDefaultValue(type, varName);
		Object detailValue;
		// Trace for ORDERS[1].status: the name ends at 6, the bracket closes at 8 and element 1 is
		// read, the dot makes findNextSpecialChar return 16, the string length, so getStatus is
		// called and the walk ends.
		detailValue = handleDetails(value, varName, attrName, propIndx);
		logDebug2("In getAttribute: Type of case packet '" + varName + "' is " + type + " with value '" + detailValue + "'.");
		return detailValue;
	}

	/**
	 * Returns the first occurrence in attrName containing one of the special characters.<br/>
	 * Warning: escape characters are not handled.
	 * @param attrName the String to search in
	 * @param start the index to start looking from
	 * @return the index of the next property, which is a start of '.', '#', '{', '['
	 * or -1 for no special char in remainder of attrName
	 */
	private int findNextSpecialChar(String attrName, int start)
	{
		// Returns start plus the length of the first token of the remainder, which is the index of
		// the next . # { or [. ("A.b", 0) gives 1, and a remainder without a token gives -1.
		String s = attrName.substring(start);
		StringTokenizer tok = new StringTokenizer(s, ".#{[");
		if (tok.hasMoreTokens())
		{
			return start + tok.nextToken().length();
		}
		else
		{
			return -1;
		}
	}

	private Object handleDetails(Object value, String varName, String attrName, int propIndx)
			throws WFNoSuchAttributeException, WFNullAttributeException,
			WFIllegalOperationException, WFArrayIndexOutOfBoundsException, WFSyntaxException
	{
		// Applies one accessor at propIndx and recurses on the rest until the end of the
		// expression. A null value is allowed only before #, which reports size 0; any other
		// accessor on null raises WFNullAttributeException.
		if (propIndx == attrName.length())
		{
			// we have processed all the details, give back the value
			return value;
		}
		if ((value == null) && (attrName.charAt(propIndx) != '#'))
		{
			throw new WFNullAttributeException(MessageFormat.format(MsgHandler.getString("1067",
					"value of variable {0} is null in: {1}"), varName, attrName));
		}
		int newIndx;
		Object newValue;
		switch (attrName.charAt(propIndx))
		{
			// After [...] and {...} the walk continues past the closing character, and after . at
			// the next special character; # ends the walk and ignores anything after it.
			case '[':// get array element
			{
				newIndx = findMatchingBracket(attrName, propIndx + 1);
				if (newIndx == -1)
				{
					throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("358",
							"could not parse {0}, missing closing bracket for array index"), attrName));
				}
				newValue = getArrayElement(value, attrName.substring(propIndx + 1, newIndx), varName);
				newIndx += 1;
				break;
			}
			case '{':// get Map value for key
			{
				newIndx = findMatchingBrace(attrName, propIndx + 1);
				if (newIndx == -1)
				{
					throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("359",
							"could not parse {0}, missing closing brace for Map reference"), attrName));
				}
				newValue = getMapElement(value, attrName.substring(propIndx + 1, newIndx), varName);
				newIndx += 1;
				break;
			}
			case '.':// get field value
			{
				newIndx = findNextSpecialChar(attrName, propIndx + 1);
				if (newIndx == -1)
				{
					throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("360",
							"no field specified for accessing bean: {0}"), attrName));
				}
				newValue = getFieldValue(value, attrName.substring(propIndx + 1, newIndx), varName);
				break;
			}
			case '#':// get size of array/Collection/Map, return Long type
			{
				return getSize(value, varName);
			}
			default:
				throw new WFNoSuchAttributeException(MsgHandler.getString("1068", "unexpected error"));
		}
		return handleDetails(newValue, varName, attrName, newIndx);
	}

	/**
	 * do the actual work of retrieving the element at the given index in the array or list
	 * @param value the array or List
	 * @param indexStr String version of an <code>int</code>, or the name of a variable which
	 * contains a Long, containing the index of the element to be returned
	 * @param varName argument
	 * @return the referenced object
	 */
	private Object getArrayElement(Object value, String indexStr, String varName)
			throws WFNoSuchAttributeException, WFIllegalOperationException, WFArrayIndexOutOfBoundsException
	{
		// The index is a literal int or the name of a variable holding a Long; ITEMS[IDX] with IDX
		// set to 2 reads element 2. Lists, object arrays, primitive arrays and other Iterables
		// (copied into a list) can be indexed, and an index out of range becomes
		// WFArrayIndexOutOfBoundsException.
		int index;
		try
		{
			index = Integer.parseInt(indexStr);
		}
		catch (NumberFormatException nfe)
		{
			index = ((Long) this.getAttribute(indexStr)).intValue();
		}
		Object elem = null;
		try
		{
			if (value instanceof List)
			{
				elem = ((List) value).get(index);
			}
			else if (value instanceof Object[])
			{
				elem = ((Object[]) value)[index];
			}
			else if (value.getClass().isArray())
			{
				elem = Array.get(value, index);
			}
			else if (value instanceof Iterable)
			{
				List temp = new ArrayList();
				for (Object obj : (Iterable) value)	temp.add(obj);
				elem = temp.get(index);
			}
			else    throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("4177",
					"could not reference {0} as an array or a list"), varName));
		}
		catch (IndexOutOfBoundsException ioobe)
		{
			throw new WFArrayIndexOutOfBoundsException(MessageFormat.format(MsgHandler.getString("361",
					"array index out of bounds for var {0}: {1}"), varName, ioobe.getMessage()));
		}
		return elem;
	}

	/**
	 * @param value Object reference being searched
	 * @param keystr the name or literal to the in the map, if the key is enclosed by double quotes
	 * then it is a literal, otherwise it is the name of an attribute of the case packet to search for
	 * @return null if keystr is not valid key into the Map or if the value of keystr is not set in
	 * the case packet, else the value associated with the key in the Map.
	 * @throws com.hp.ov.activator.mwfm.component.WFSyntaxException
	 */
	private Object getMapElement(Object value, String keystr, String varName)
			throws WFNoSuchAttributeException, WFSyntaxException, WFIllegalOperationException
	{
		// A key in double quotes is a literal, anything else names a variable whose value is the
		// key: MAP{"red"} looks up red, MAP{K} looks up the value of K. The literal ends at the
		// next quote, and a value that is not a Map raises WFIllegalOperationException.
		if (keystr.equals(""))
		{
			throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("363",
					"invalid reference into Map {0}, no key specified"), varName));
		}
		Object key;
		if (keystr.charAt(0) == '\"')
		{// keystr is a String constant
			int close;
			// look for close quotes
			close = findMatchingQuote(keystr, 1);
			if (close == -1)
			{
				throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("364",
						"invalid reference into Map {0}, missing closing quote for constant: {1}"), varName, keystr));
			}
			key = keystr.substring(1, close);
		}
		else
		{// gets the Object attribute
			key = getAttribute(keystr);
		}
		try
		{
			return ((Map) value).get(key);
		}
		catch (ClassCastException cce)
		{
			throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("365",
					"could not reference {0} as a Map"), varName));
		}
	}

	private Object getSize(Object value, String varName) throws WFIllegalOperationException
	{
		// Sizes come back as Long; Lists and arrays are tested before the general Collection and
		// Map cases, and any other Iterable is counted by walking it.
		if (value == null)   return new Long(0);
		else if (value instanceof List)    return new Long(((List) value).size());
		else if (value instanceof Object[])    return new Long(((Object[]) value).length);
		else if (value.getClass().isArray())    return new Long(Array.getLength(value));
		else if (value instanceof Collection)    return new Long(((Collection) value).size());
		else if (value instanceof Map)    return new Long(((Map) value).size());
		else if (value instanceof Iterable)
		{
			List temp = new ArrayList();
			for (Object obj : (Iterable) value)	temp.add(obj);
			return new Long(temp.size());
		}
		else    throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("1071",
				"invalid attempt to get size of variable: {0}"), varName));
	}

	/**
	 * Attempts to get value of a property from the java bean represented by value<br/>
	 * by invoking its getter method
	 * @param value the reference
	 * @param fieldName the javabeans property to get the value from
	 * @throws WFIllegalOperationException in case introspection fails, or reflection fails
	 */
	private Object getFieldValue(Object value, String fieldName, String varName)
			throws WFIllegalOperationException
	{
		// Finds the getter through getterMethod and calls it with no arguments; introspection
		// failures and exceptions raised by the getter become WFIllegalOperationException.
		Method m = null;
		Class c = null;
		try
		{
			c = value.getClass();
			m = getterMethod(fieldName, c);
		}
		catch (IntrospectionException ie)
		{
			throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("162",
					"method {0}.{1} not found"), c, m));
		}
		catch (WFNoSuchAttributeException wfnse)
		{
			throw new WFIllegalOperationException(wfnse.getMessage());
		}
		try
		{
			return m.invoke(value, (Object[]) null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new WFIllegalOperationException(
					MessageFormat.format(MsgHandler.getString("366",
							"exception invoking method {0} to get field from variable {1}: {2}"),
					m, varName, e.getMessage()));
		}
	}

	/**
	 * Returns the index of the first double quote at or after start, or -1.
	 */
	private int findMatchingQuote(String s, int start)
	{
		return s.indexOf("\"", start);
	}

	/**
	 * returns the index of the ']' matching an already opened '[', counting nested brackets, or -1
	 */
	private int findMatchingBracket(String s, int start)
	{
		// start is just after an opening bracket, so the depth begins at 1. For "A[B[0]]" with
		// start 2, the inner pair raises and lowers the depth, and index 6 is returned.
		int onsChrs = 1;
		int indx = start;
		for (; indx < s.length(); indx++)
		{
			char c = s.charAt(indx);
			switch (c)
			{
				case '[':
				{
					onsChrs += 1;
					break;
				}
				case ']':
				{
					onsChrs -= 1;
					break;
				}
				default:
				{
					/* do nothing */
					;
				}
			}
			if ((c == ']') && (onsChrs == 0))
			{
				return indx;
			}
		}
		return -1;
	}

	/**
	 * returns the index of the '}' matching an already opened '{', counting nested braces, or -1
	 */
	private int findMatchingBrace(String s, int start)
	{
		// Same depth counting for braces: for "M{N{K}}" with start 2 the result is 6.
		int onsChrs = 1;
		int indx = start;
		for (; indx < s.length(); indx++)
		{
			char c = s.charAt(indx);
			switch (c)
			{
				case '{':
				{
					onsChrs += 1;
					break;
				}
				case '}':
				{
					onsChrs -= 1;
					break;
				}
				default:
				{
					/* do nothing */
					;
				}
			}
			if ((c == '}') && (onsChrs == 0))
			{
				return indx;
			}
		}
		return -1;
	}

	/**
	 * Position i pairs with VALID_TYPES[i] in _mapClassToType.
	 */
	private static final Class[] MAP = new Class[]{
			Integer.class, // -> Integer
			Float.class, // -> Float
			String.class, // -> String
			Boolean.class, // -> Boolean
			Object.class // -> Object
	};

	//wrt the Types interface
	private String _mapClassToType(Class c)
	{
		// Classes are compared by identity, so only the exact classes in MAP translate; any other
		// class, subclasses included, gives null.
		for (int i = 0; i < MAP.length; i++)
		{
			if (MAP[i] == c)    return VALID_TYPES[i];
		}
		return null;
	}

    /**
     * Returns the type for the named attribute.
     */
    @Override
    public String getAttributeType(String sAttribute) throws WFNoSuchAttributeException {
        // Splits the variable name off at the first accessor, taking ., [, # and { in that order
        // of precedence rather than by position. A dotted path is allowed only on Object variables
        // and returns the mapped return type of the getter; # reports Integer; [] reports the
        // array's component type; a plain name returns the declared type. For an Object variable
        // ORDER whose class has getId() returning String, ORDER.id gives String.
        logDebug2("getting attribute type for '" + sAttribute + "'");

        String key = sAttribute;
        String sPath = null;
        int iDot = sAttribute.indexOf('.');
        int iBracket = sAttribute.indexOf('[');
        int iHash = sAttribute.indexOf('#');
        int iBrace = sAttribute.indexOf('{');
        int iAt = -1;

        if (iDot != -1) {
            // name.path -- navigate the Object variable
            key = sAttribute.substring(0, iDot);
            sPath = sAttribute.substring(iDot + 1);
        } else if (iBracket != -1) {
            key = sAttribute.substring(0, iBracket);
        } else if (iHash != -1) {
            key = sAttribute.substring(0, iHash);
        } else if (iBrace != -1) {
            key = sAttribute.substring(0, iBrace);
        }

        // find case packet variable for this attribute
        CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(key);

        if (cpvbl == null) {
            throw new WFNoSuchAttributeException(MessageFormat.format(
                    MsgHandler.getString("160", "variable \"{0}\" not present in case packet"), key));
        }

        String sType = cpvbl.getType();

        if (iDot != -1) {
            // accessing a member of an Object variable

            if (!sType.equals("Object")) {
                // member notation is only valid on Object variables
                throw new WFNoSuchAttributeException(MessageFormat.format(
                        MsgHandler.getString("161", "variable \"{0}\" cannot be accessed with the notation \"{1}\""),
                        key, sAttribute));
            }

            // use introspection to check if Object's member exists

            Method method = null;
            Class objclass = null;

            try {
                Object obj = wfd.currentCasePacket.getCPVariableValue(key);

                objclass = obj.getClass();
                method = getterMethod(sPath, objclass);

                logDebug2("getting return type for '" + method + "'");

            } catch (IntrospectionException e) {
                throw new WFNoSuchAttributeException(MessageFormat.format(
                        MsgHandler.getString("166", "method {0}.{1} not found on variable {2}"), objclass, method, key));
            }

            Class returnType = method.getReturnType();

            // map returnType to wfm type Object, String, StringSet etc.

            sType = _mapClassToType(returnType);
        } else if (iHash != -1) {
            // place#state -- get integer for state
            sType = "Integer";
        } else if (iBracket != -1) {
            // array[expression] -- get array variable and determine the element class
            Object objArray = wfd.currentCasePacket.getCPVariableValue(key);

            Class clsArray = objArray.getClass();
            Class clsElement = clsArray.getComponentType();

            sType = _mapClassToType(clsElement);
        }

        logDebug2("type of " + sAttribute + " is " + sType);
        return sType;
    }

    /**
     * Returns a list of attribute names.
     */
    @Override
    public String[] getAttributeNames() {
        // Names come from the current level's packet key set, in its iteration order.
        logDebug2("getAttributeNames()");
        Vector<String> v = new Vector<String>();

        for (Object obj : wfd.currentCasePacket.getKeyset()) {
            v.addElement((String)obj);
        }

        String[] aryNames = new String[v.size()];

        v.copyInto(aryNames);
        return aryNames;
    }

    /**
     * Every write path ends here. For the four index keys, the engine's job index is updated with
     * the new value, the job id and the old value before the value is stored; the getters read the
     * packet, so after storing they would return the new value.
     */
    private void _setAttribute(String sAttribute, Object value) throws WFInvalidAttributeTypeException {
        // check for certain workflow engine parameters

        if (sAttribute.equals("SERVICE_ID")) {
            wfmEngine.setJobForService((String)value, getJobId(), getServiceId());
        }

        if (sAttribute.equals("WORKFLOW_ORDER_ID")) {
            wfmEngine.setJobForOrder((String)value, getJobId(), getWorkflowOrderId());
        }

        if (sAttribute.equals("WORKFLOW_TYPE")) {
            wfmEngine.setJobForType((String)value, getJobId(), getWorkflowType());
        }

        if (sAttribute.equals("WORKFLOW_STATE")) {
            wfmEngine.setJobForState((String)value, getJobId(), getWorkflowState());
        }

        wfd.currentCasePacket.setCPVariableValue(sAttribute, value);
    }

    private Object _getAttribute(String sAttribute) {
        return wfd.currentCasePacket.getCPVariableValue(sAttribute);
    }

    /**
     * Sets the value for the named attribute.
     */
    @Override
    public void setAttribute(String sAttribute, Object value) throws WFNoSuchAttributeException,
            WFInvalidAttributeTypeException {
        // Public write used by components: the variable must exist, and STEP_NAME, the role
        // variables, JOB_ID and START_TIME are refused by checkForStartUpParametersChanged before
        // the value is stored.
        logDebug2("attempting to set attribute '" + sAttribute + "' to '" + value + "'.");

        // check element exists in a case packet, and get its type

        CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(sAttribute);

        if (cpvbl == null) {
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("367",
                    "No such element {0} in case packet"), sAttribute));
        }

        String sType = cpvbl.getType();

        checkForStartUpParametersChanged(sAttribute, sType);

        try {
            _setAttribute(sAttribute, value);
        } catch (WFInvalidAttributeTypeException e) {
            logError(e.getMessage());
            throw e;
        }
    }

    @Override
    public InternalWFManager getRemoteInterface() {
        logDebug2("getRemoteInterface()");
        return adapter;
    }

    /**
     * Requests user interaction.
     *
     * <P>
     * Users may be allowed to edit multiple case packet variables and select actions for the next node to be
     * executed.
     * </P>
     */
    @Override
    public void requestUserInteraction(String[] sAttributes,
            String role,
            Validator validator,
            String instruction) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        // The shorter overloads fill the arguments they lack with null, 0 or true and pass
        // everything on, by position, to the wider forms.
        requestUserInteraction(sAttributes, null, null, null, null, null, role, validator, 0, instruction);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String role,
            Validator validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, null, null, null, null, role, validator, 0, null);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String role,
            Validator validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, sDisplayNames, null, null, null, role, validator, 0, null);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            boolean[] booEditable,
            HashMap valuesMap,
            String role,
            Validator validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, sDisplayNames, booEditable, null, valuesMap, role, null, 0, null);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            boolean[] booEditable,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, sDisplayNames, booEditable, null, valuesMap, role, validator,
                lTimeout, null);
    }

    private void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            boolean[] booEditable,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout,
            String instruction) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, sDisplayNames, booEditable, null, valuesMap, role, validator,
                lTimeout, instruction);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout,
            String instruction) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, sDisplayNames, sDefaultValues, booEditable, booRequired, valuesMap, role,
                validator, lTimeout, instruction, null, null, null, null, null, null, null, null, null, null, null, 0,
                true);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout,
            String instruction,
            boolean bSwapCasePackets,
            String headerText) throws WFNoSuchAttributeException,
            WFInvalidAttributeTypeException,
            WFDBException,
            WFTransactionException,
            WFUniqueWorkflowException,
            WFRetryException {
        requestUserInteraction(sAttributes, sDisplayNames, sDefaultValues, booEditable, booRequired, valuesMap, role,
                validator, lTimeout, instruction, bSwapCasePackets, headerText, null, null, null, null, null, null,
                null, null, null, null, 0, true);
    }

    /**
     * Mode-only form; putWork uses it with iMode 2 for breakpoints.
     */
    public void requestUserInteraction(String[] sAttributes,
            String role,
            int iMode) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, null, null, null, null, role, null, 0, null, null, null, null, null,
                null, null, null, null, null, null, null, iMode, true);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            String role,
            String instruction,
            String[] sOptions,
            String[] sOptionDisplayNames,
            String[] sOptionDisplayValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String headerText,
            String[] sExtraCasePacketNames,
            String[] sExtraCasePacketDisplayNames,
            Validator validator,
            String sRetryPage,
            String sSubmitText,
            String sRetryText,
            long lTimeout,
            int iMode,
            String regionName,
            String retryMessage) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sOptions, sOptionDisplayNames, sOptionDisplayValues, booEditable, booRequired,
                valuesMap, sRetryText, validator, lTimeout, retryMessage, sRetryPage, sSubmitText, sAttributes, role,
                instruction, sDisplayNames, sDefaultValues, headerText, sExtraCasePacketNames,
                sExtraCasePacketDisplayNames, regionName, iMode, true);
    }

    /**
     * Issues the interaction request. It refuses a second request in the same node, and requests
     * from rule or switch nodes except in mode 2. It builds the attribute descriptors for the
     * mode, resolves the role and queues a JobRequestInfo on the queue manager with the timeout.
     * Finally it marks the job WAITING and starts the wait timer, and the flags set here make
     * _step1 skip nodeExited.
     */
    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String queue,
            Validator validator,
            long lTimeout,
            String role,
            String pageName,
            String submitText,
            String[] sCustomValues,
            String retryMessage,
            String sRetryText,
            String[] sOptions,
            String[] sOptionDisplayNames,
            String regionName,
            String[] sExtraCasePacketNames,
            String[] sExtraCasePacketDisplayNames,
            String headerText,
            int iMode,
            boolean bManualCntrl) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        logDebug2("requestUserInteraction()");

        if (bUserInteraction) {
            // allow one user interaction in a process node (until user interaction self-resets)
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("173",
                    "error in process node \"{0}\"; requestUserInteraction() can only be invoked once in a process node; plus it should be the last thing executed"),
                    currentNode));
        } else if ((iMode != 2)
                && ((wfd.nodes.get(currentNode) instanceof RuleNode)
                        || (wfd.nodes.get(currentNode) instanceof SwitchNode))) {
            // only allow user interaction from process nodes (except in immediate response mode)
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("174",
                    "rule node at step \"{0}\" requested user interaction, this is only valid in a process node"),
                    currentNode));
        }

        String[] sNodeNames = null;

        // prepare list of case packet variables to edit

        AttributeDescriptor[] attributes = null;
        HashMap breakpointValues = null;

        // Mode 0: one descriptor per named variable with its current value, optional display name,
        // default and allowed values, editable unless booEditable says otherwise and required only
        // when booRequired says so.
        if (iMode == 0) {
            // prepare attribute descriptors from simple list of case packet names

            attributes = new AttributeDescriptor[sAttributes.length];

            for (int i = 0; i < sAttributes.length; i++) {
                Object currentValue = (getAttribute(sAttributes[i]));
                String possibleValues[];

                if (valuesMap == null) {
                    possibleValues = null;
                } else {
                    possibleValues = (String[]) valuesMap.get(sAttributes[i]);
                }

                CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(sAttributes[i]);
                String sType = null;

                if (cpvbl != null) {
                    sType = cpvbl.getType();
                }

                attributes[i] = new AttributeDescriptor(sAttributes[i],
                        (sDisplayNames == null) ? null : sDisplayNames[i],
                        sType,
                        (currentValue == null) ? null : currentValue.toString(),
                        (sDefaultValues == null) ? null : sDefaultValues[i],
                        possibleValues,
                        (booEditable == null) ? true : booEditable[i],
                        (booRequired == null) ? false : booRequired[i]);
            }
        } else if (iMode == 1) {
            // prepare attribute descriptors from lists and keywords (Mixed)

            Vector<AttributeDescriptor> vector = new Vector<AttributeDescriptor>();

            // Mode 1: options come first, either constant:<value> literals or variables whose
            // current value is shown, then the retry option and retry message, then the variable
            // descriptors as in mode 0. Option constant:Retry adds an option named and valued
            // Retry.
            if (sOptions != null) {
                for (int i = 0; i < sOptions.length; i++) {
                    String name = sOptions[i];

                    // prepend 'constant:' for a constant; otherwise the option names a case packet variable

                    if (name.startsWith("constant:")) {
                        // pick up constant value and add descriptor
                        String value = name.substring("constant:".length());

                        vector.add(new AttributeDescriptor(value,
                                (sOptionDisplayNames == null) ? null : sOptionDisplayNames[i],
                                "String",
                                value,
                                false,
                                1)); // 1 = option
                    } else {
                        // reference to case packet should be by name
                        String sValue = (String) _getAttribute(name);

                        vector.add(new AttributeDescriptor(name,
                                (sOptionDisplayNames == null) ? null : sOptionDisplayNames[i],
                                "String",
                                sValue,
                                false,
                                1));
                    }
                }
            }

            if (sRetryText != null) {
                vector.add(new AttributeDescriptor(sRetryText,
                        "Default Option",
                        "String",
                        sRetryText,
                        false,
                        1));
            }

            if (retryMessage != null && (sRetryText != null || sOptions != null)) {
                vector.add(new AttributeDescriptor(retryMessage, "String", null, 1));
            }

            if (sAttributes != null) {
                // keep current case packet variable request options
                for (int i = 0; i < sAttributes.length; i++) {
                    Object currentValue = (getAttribute(sAttributes[i]));
                    String possibleValues[];

                    if (valuesMap == null) {
                        possibleValues = null;
                    } else {
                        possibleValues = (String[]) valuesMap.get(sAttributes[i]);
                    }

                    CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(sAttributes[i]);
                    String sType = null;

                    if (cpvbl != null) {
                        sType = cpvbl.getType();
                    }

                    vector.add(new AttributeDescriptor(sAttributes[i],
                            (sDisplayNames == null) ? null : sDisplayNames[i],
                            sType,
                            (currentValue == null) ? null : currentValue.toString(),
                            (sDefaultValues == null) ? null : sDefaultValues[i],
                            possibleValues,
                            (booEditable == null) ? true : booEditable[i],
                            (booRequired == null) ? false : booRequired[i],
                            0)); // 0 = case packet variable request
                }
            }

            // now we have all the attribute descriptor entries
            if (!vector.isEmpty()) {
                Object array[] = vector.toArray(new AttributeDescriptor[0]);
                int iArraySize = array.length;

                attributes = new AttributeDescriptor[iArraySize];

                for (int i = 0; i < iArraySize; i++) {
                    attributes[i] = (AttributeDescriptor) array[i];
                }
            }
        } else if (iMode == 2) {
            // prepare attributes
            attributes = new AttributeDescriptor[sAttributes.length];
            // Mode 2 (breakpoint): every variable gets its current value as text ("null" when
            // unset), allowed values from getPossibleValues, and is editable unless listed in
            // systemCasePacketsNonEditable; breakpointValues carries the raw values plus
            // BREAK_POINT.
            breakpointValues = new HashMap();

            int iCounter = 0;
            int iCounter2 = 1;

            for (int i = 0; i < sAttributes.length; i++) {
                Object currentValue = _getAttribute(sAttributes[i]);
                CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(sAttributes[i]);
                String sType = null;

                if (cpvbl != null) {
                    sType = cpvbl.getType();
                }

                String[] allowedValues = getPossibleValues(currentValue, sAttributes);
                boolean canEdit = true;

                if (systemCasePacketsNonEditable.contains(sAttributes[i])) {
                    canEdit = false;
                }

                attributes[iCounter] = new AttributeDescriptor(sAttributes[i],
                        sType,
                        (currentValue == null) ? "null" : currentValue.toString(),
                        allowedValues,
                        canEdit);

                iCounter++;
                breakpointValues.put(sAttributes[i], currentValue);
            }

            // BREAK POINT is actually a system case packet variable.
            breakpointValues.put("BREAK_POINT", _getAttribute("BREAK_POINT"));

            // get an array of the workflow's node names
            String arrayOfNodeNames[] = (String[]) wfd.nodes.keySet().toArray(new String[0]);

            // Sort the array of nodes alphabetically
            Arrays.sort(arrayOfNodeNames);
            // Node names are offered sorted, preceded by STOP AT EVERY NODE, as choices for the
            // next breakpoint.
            Vector<Object> vector = new Vector<Object>();

            // copy sorted names to vector
            for (int x = 0; x < arrayOfNodeNames.length; x++) {
                vector.add(arrayOfNodeNames[x]);
            }

            // put special entry for stopping at every node
            vector.insertElementAt("STOP AT EVERY NODE", 0);

            // copy vector to array so we can send array to front end
            sNodeNames = vector.toArray(new String[0]);
        }

        // role determinism

        Object obj = wfd.nodes.get(currentNode);
        String sRole = null;

        // The role is the current process node's role, else the role passed in, else the
        // workflow's default role.
        if (obj instanceof ProcessNode) {
            sRole = ((ProcessNode) obj).role;
        }

        if (sRole == null) {
            // no role from a process node - use the given role, or the workflow default

            if (role == null) {
                sRole = wfd.getDefaultRole();
            } else {
                sRole = role;
            }
        }

        JobRequestRunnable runnable = new JobRequestRunnable(this);
        JobRequestInfo jobRequestInfo = new JobRequestInfo(
                wfd.currentCasePacket.getJobId(),
                wfd.name,
                attributes,
                validator,
                sRole,
                currentNode,
                getStatus(),
                ((Node) wfd.nodes.get(currentNode)).description, // node description
                new Date(wfd.currentCasePacket.getStartTime()), runnable, this,
                queue, // may be null
                (String) _getAttribute("HOST_NAME"),
                getServiceId(),
                pageName,
                submitText,
                sCustomValues,
                retryMessage,
                sRetryText,
                sNodeNames, // node names for breakpoint setting
                breakpointValues, // current breakpoints and other case packet values
                wfd.getWorkflowData(), // internal workflow data
                iMode, // indicates what type of user interaction is being requested
                getWorkflowOrderId(),
                getWorkflowType(),
                getWorkflowState(),
                regionName,
                sExtraCasePacketNames,
                sExtraCasePacketDisplayNames,
                headerText,
                wfdPath, bManualCntrl);

        // bManualCntrl decides whether the queue is remembered for getQueue or cleared.
        bUserInteraction = true;
        bManualUserInteraction = bManualCntrl;

        if (bManualCntrl) {
            this.queue = queue;
        } else {
            this.queue = null;
        }

        _setStatus(WAITING);

        // The wait is added by _updateWaitStats when the job finishes, and the node's duration is
        // booked as idle time.
        statisticsWaitStartTime = System.currentTimeMillis();
        statisticsWaitFlag = true;

        userInteractableNode = true;

        // The request is handed to the queue manager together with the timeout.
        queueManager.put(jobRequestInfo, lTimeout);

        // a request role stored in the case packet is removed from it and set on the job request

        String requestRole = null;

        // A request role stored under the engine's per-job key is taken out of the packet and
        // applied to the queued request; failures are only printed.
        if ((requestRole = (String) wfd.currentCasePacket.removeVariable(wfmEngine.makeRequestRolePersistenceKey(wfd.currentCasePacket.getJobId()))) != null) {
            try {
                adapter.setJobRequestRole(wfd.currentCasePacket.getJobId(), queue, requestRole);
            } catch (WFException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout,
            String instruction,
            boolean bSwapCasePackets,
            String headerText,
            String retryMessage,
            String[] sOptions,
            String sRetryText,
            String sRetryPage,
            String[] sOptionDisplayNames,
            String[] sOptionDisplayValues,
            String regionName,
            String[] sExtraCasePacketNames,
            String[] sExtraCasePacketDisplayNames,
            String headerText2,
            int iMode,
            boolean bManualCntrl) throws WFNoSuchAttributeException,
            WFInvalidAttributeTypeException,
            WFDBException,
            WFTransactionException,
            WFUniqueWorkflowException,
            WFRetryException {
        // Stores the swap choice and persists the full packet first, then issues the request. It
        // then sets every variable not in the retained system or user lists to null, in the
        // current level and in every stacked parent level. restoreCasePacketValues later reads the
        // values back from storage.
        this.swapCasePackets = bSwapCasePackets;

        // persist the job with its full case packets before they are swapped out
        if (bSwapCasePackets) {
            try {
                persistJob();
            } catch (WFConnectivityException e) {
                throw new WFRetryException(MessageFormat.format(
                        MsgHandler.getString("3530",
                                "Connectivity when persisting the case-packets for job # {0} before swapping case-packets in workflow #{1} in cluster node {2}: {3}"),
                        new Object[] { wfd.currentCasePacket.getJobId(), wfd.currentCasePacket.getWorkflowName(),
                                WorkflowManagerUtils.getHostName(), e.getMessage() }), e);
            }
        }

        requestUserInteraction(sAttributes, sDisplayNames, sDefaultValues, booEditable, booRequired, valuesMap, role,
                validator, lTimeout, instruction, headerText, retryMessage, sOptions, sRetryText, sRetryPage,
                sOptionDisplayNames, sOptionDisplayValues, regionName, sExtraCasePacketNames,
                sExtraCasePacketDisplayNames, headerText2, iMode, bManualCntrl);

        if (bSwapCasePackets) {
            // clear all case packets that are not retained
            for (String sKeyStr : wfd.currentCasePacket.getCasePacketNames()) {
                // JOB_ID and PRIORITY keep their values, while a variable such as ORDER that the
                // configuration does not list becomes null.
                if (!systemCasePacketsRetained.contains(sKeyStr) && (userCasePacketsRetained == null
                        || userCasePacketsRetained != null && !userCasePacketsRetained.contains(sKeyStr))) {
                    try {
                        _setAttribute(sKeyStr, null);
                    } catch (WFInvalidAttributeTypeException wfiate) {
                        logError(MessageFormat.format(
                                MsgHandler.getString("2526",
                                        "Error when swapping out value of case-packet {0} in process node {1} JOB ID # {2} : {3}"),
                                new Object[] { sKeyStr, currentNode, wfd.currentCasePacket.getJobId(), wfiate }));
                        throw wfiate;
                    }
                }
            }

            // clear the case packets of the stacked workflow definitions too
            for (int i = 0; i < wfdList.size(); i++) {
                HashMap h = (HashMap) wfdList.get(i);
                WorkflowDefinition wd = (WorkflowDefinition) h.get("wfd");

                for (String sKeyStr : wd.currentCasePacket.getCasePacketNames()) {
                    if (!systemCasePacketsRetained.contains(sKeyStr) && (userCasePacketsRetained == null
                            || userCasePacketsRetained != null && !userCasePacketsRetained.contains(sKeyStr))) {
                        wd.currentCasePacket.setCPVariableValue(sKeyStr, null);
                    }
                }
            }
        }
    }

    /**
     * The list is the current value as text ("null" when unset) followed by all requested variable
     * names; value 5 with names [A, B] gives ["5", "A", "B"].
     */
    private String[] getPossibleValues(Object currentValue, String[] sAttributes) {
        ArrayList<String> lst = new ArrayList<String>();
        String currentValueStr = "null";

        // add current value of variable
        if (currentValue != null) {
            currentValueStr = currentValue.toString();
        }

        lst.add(currentValueStr);

        // append all other variables
        for (int i = 0; i < sAttributes.length; i++) {
            lst.add(sAttributes[i]);
        }

        return lst.toArray(new String[0]);
    }

    /**
     * Minimal request without descriptors or validator; it always counts as manual control and
     * remembers the queue.
     */
    @Override
    public void requestUserInteraction(String queue, String role, long lTimeout)
    throws WFNoSuchAttributeException {
        logDebug2("requestUserInteraction()");

        if (bUserInteraction) {
            // allow one user interaction in a process node (until user interaction self-resets)
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("173",
                    "error in process node \"{0}\"; requestUserInteraction() can only be invoked once in a process node; plus it should be the last thing executed"),
                    currentNode));
        } else if ((wfd.nodes.get(currentNode) instanceof RuleNode)
                || (wfd.nodes.get(currentNode) instanceof SwitchNode)) {
            // only allow user interaction from process nodes
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("174",
                    "rule node at step \"{0}\" requested user interaction, this is only valid in a process node"),
                    currentNode));
        }

        // role determinism

        String sRole = null;

        sRole = ((ProcessNode) wfd.nodes.get(currentNode)).role;

        if (sRole == null) {
            // no role from the process node - use the given role, or the workflow default

            if (role == null) {
                sRole = wfd.getDefaultRole();
            } else {
                sRole = role;
            }
        }

        JobRequestRunnable requestRunnable = new JobRequestRunnable(this);
        JobRequestInfo jobRequestInfo = new JobRequestInfo(
                wfd.currentCasePacket.getJobId(),
                wfd.name,
                null,
                null,
                sRole,
                currentNode,
                getStatus(),
                ((Node) wfd.nodes.get(currentNode)).description, // node description
                new Date(wfd.currentCasePacket.getStartTime()), requestRunnable, this,
                queue, // may be null
                (String) _getAttribute("HOST_NAME"),
                getServiceId(),
                null);

        bUserInteraction = true;
        bManualUserInteraction = true;
        this.queue = queue;

        _setStatus(WAITING);

        statisticsWaitStartTime = System.currentTimeMillis();
        statisticsWaitFlag = true;

        this.userInteractableNode = true;

        queueManager.put(jobRequestInfo, lTimeout);

        // a request role stored in the case packet is removed from it and set on the job request

        String requestRole = null;

        if ((requestRole = (String) wfd.currentCasePacket.removeVariable(wfmEngine.makeRequestRolePersistenceKey(wfd.currentCasePacket.getJobId()))) != null) {
            try {
                adapter.setJobRequestRole(wfd.currentCasePacket.getJobId(), queue, requestRole);
            } catch (WFException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Class-to-type-name table for the error message in getAttributeAndValidate, filled in the
     * static block.
     */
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
		// A null owner means this job's own service id.
		if (ownerServiceId == null) {
			ownerServiceId = getServiceId();
		}
		
    	putMessage(type, content, ownerServiceId, getWorkflowOrderId(),
    			getWorkflowType(), getWorkflowState());
    }

    @Override
    public void putMessage(String type, String content, String ownerServiceId, String woid,
    		String wfType, String wfState) throws WFRetryException, WFDBException {

    	// The role comes from the current node, or from the default role when there is none. A
    	// lost connection suspends and raises WFRetryException, and a database error is rethrown.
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

    /**
     * Puts the job to sleep as a user interaction on TIMEOUT in the internal timeout queue, with
     * the sleep time as timeout; failures are only logged.
     */
    @Override
	public void sleep(long sleeptime) {
        try {
			requestUserInteraction(new String[] {"TIMEOUT"}, null,
					new boolean[] {true}, null, "Internal-Timeout-Queue", null, sleeptime, "internal");
        } catch (Exception e) {
        	logError (MessageFormat.format(
                    MsgHandler.getString("1075", "unexpected error setting timeout in sleep: {0}"), e));
        	e.printStackTrace();
        }
    }

    /**
     * Stores SUBSTEP and, when both the definition and the current component persist, persists the
     * job at once so the substep survives a restart; a unique-workflow error is ignored.
     */
    @Override
	public void setSubStep(String substep) throws WFConnectivityException, WFDBException, WFInvalidAttributeTypeException, WFTransactionException {
    	try {
			_setAttribute("SUBSTEP", substep);
		} catch (WFInvalidAttributeTypeException e) {
			logError(e.getMessage());
			throw e;
		}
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
		// Index 0 is the outermost parent; an index outside the stack returns null.
		try {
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

	/**
	 * Adds the time since the node started to the job's CPU total and to the node's slot 0,
	 * creating the slot on first use; two runs of node X taking 40 and 60 ms leave its slot 0 at
	 * 100. The node duration goes to statr as activation, idle (after an interaction) or
	 * processing time.
	 */
	private void _updateCPUStats(String nodeName, boolean isActivationNodeExecution) {
		// Statistics
		long nodeExecutionCPUTime = System.currentTimeMillis() - statisticsCounter;
		_addCPUTime(nodeExecutionCPUTime);
		long[] tempStats;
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

    /**
     * Books a pending interaction wait once: the time since the request goes into the total and
     * into the node's slot 1, then the flag is cleared.
     */
    public void _updateWaitStats(String nodeName) {
		// Statistics
		long wait = System.currentTimeMillis() - statisticsWaitStartTime;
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

	/**
	 * ioTime is a start timestamp; the elapsed time is added to the I/O total.
	 */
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

	/**
	 * Marks KILLED in the current level's packet; stopRunning calls it before changing the status
	 * text.
	 */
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

	/**
	 * Long maps to Integer and Double to Float, the names the workflow types use.
	 */
	static 
	{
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
		// Reads through getAttribute, so defaults and paths apply, then checks that the value is
		// an instance of type; null passes. Asking for String.class on a Long value fails, naming
		// String as the expected type.
		Object ret;
		ret = getAttribute(varName);
		if (ret == null)
			return ret;
		
		if (!type.isInstance(ret))
		{
			String typeStr;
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

    /**
     * Without an authentication module every role is accepted.
     */
    @Override
	public boolean checkRole(String role) {
		AuthModule am = null;
		if (pmm != null) {
		    am = (AuthModule)pmm.getModule("authenticator");
		}
		if (am != null)
			return am.checkRoleExists(role);
		else		
			return true;
	}

    @Override
	public void changeStartRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException {
		// The role is validated before the variable is set; an unknown role raises
		// WFInvalidRoleException and leaves the variable unchanged.
		try	{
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
	
	/**
	 * Moves a running job onto the scheduler: it starts a copy of the job under the same id at the
	 * next step with the given schedule, then stops and cleans up this run while keeping its
	 * persisted record. Returns 1 when there is no next step and 0 otherwise.
	 */
	public int scheduleRunningJob(ScheduleInfo info) 
	throws WFRetryException, WFMasterSlaveException, WFValidationException, WFSchedulingException, WFDBException, WFModuleNotDefinedException, WFInvalidAttributeTypeException {
		int ret;
		
		ret = 0;

		long jobId = wfd.currentCasePacket.getJobId();
        // The next step comes from the process node named in STEP_NAME; a null or blank next node
        // returns 1 without scheduling.
        String currentStepName = (String)wfd.currentCasePacket.getCPVariableValue("STEP_NAME");
		String nextStepName = ((ProcessNode)wfd.nodes.get(currentStepName)).nextNode; 
		String workflowName = wfd.name;
        String temp = nextStepName;
         logDebug("scheduleRunningJob NEXT STEP " + temp);
		if (nextStepName == null || nextStepName.trim().equals(""))          
			return 1;           
             
		// statr goes into the packet so the cloned packets carry the statistics into the new job.
		_setAttribute("###_STATISTIC_CP_VAR_###", statr);

		HashMap copiedCasePacket;
		// Case packets of the rest of the path, passed along in MACRO_RECOVER_VALUE
		ArrayList extraWorkflows = new ArrayList();
		
		// For a macro path the new job starts at the outermost level, with a clone of wfdList[0]'s
		// packet and the node saved there. Clones of the deeper levels, and last of the current
		// level, go along in MACRO_RECOVER_VALUE; with two parents that list holds the second
		// parent's packet and then the current one.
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
				extraWorkflows.add(currWorkflow.currentCasePacket.cloneVariables());
			}
			
			// Set the state info on the current workflow so the spawned cases return to the right node
			_setAttribute("STEP_NAME", temp);
			// And finally, add the casePacket from the current step
			extraWorkflows.add(wfd.currentCasePacket.cloneVariables());					
										
			copiedCasePacket.put("MACRO_RECOVER_VALUE",extraWorkflows);
		}
		else
			copiedCasePacket = wfd.currentCasePacket.cloneVariables();

		try {
			// Transient start failures (connectivity, master/slave, offline, suspended, locked,
			// shutdown, remote) become WFRetryException; any other workflow error becomes
			// WFSchedulingException.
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
		// This run is then stopped and taken out of the queues; its mutex is dropped from memory
		// and it is cleaned up without deleting the persisted job. cleanupAlreadyDone keeps a
		// later kill from finishing it again.
		queueManager.kill(jobId);
        Boolean mutex = (Boolean)_getAttribute("MUTEX");
        if (mutex != null && mutex) { // mutex == true
            ((ConflictModule)getModule("conflict_module")).removeJobFromMemory(jobId);
        }
		try {
			_cleanUpJob(jobId, false);
		} catch (WFDBException wfde) {
		} catch (WFRetryException wfre) {
		}
        cleanupAlreadyDone = true;
		
		return ret;
	}
	
	/**
	 * Interrupts the thread currently active on this job, if any, and logs the outcome.
	 */
    public void interruptActiveThread() {
        String message;
        
        // Interrupts and logs under activeThreadMutex, so the thread reference cannot change in
        // between.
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
		// Runs once; waiting threads are notified with true, and no end handlers, audit record or
		// persistence deletion take place.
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
	
	/**
	 * Links a stored message to this job on the given connection; a lost connection becomes
	 * WFConnectivityException and other SQL errors WFDBException.
	 */
	public void updateMessageJobRelation(long jobId, long messageId, Connection connection) throws WFConnectivityException, WFDBException {
	    try {
	        DatabaseMessageBean.updateJobId(connection, messageId, jobId);
        } catch (SQLException ex) {
			String message = MessageFormat.format(
			        MsgHandler.getString("1082", "Could not update job id for message id {0}: {1}"),
			        Long.valueOf(messageId), ex.getMessage());
            logger.enqueue(0, 0, "WFMEngineWorker", -1,
                    String.valueOf(jobId), message, getServiceId());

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

	/**
	 * Refuses component writes to STEP_NAME, the role variables (which are changed through the
	 * ChangeRole node), JOB_ID and START_TIME. The check depends on the declared type, so JOB_ID
	 * is refused only when declared Integer.
	 */
	private void checkForStartUpParametersChanged(String value_name, String type) throws WFNoSuchAttributeException
	{
		if (type.equals("String")) {
			if (value_name.equals("STEP_NAME"))
				throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("184", "{0} cannot be changed within the workflow."), 
								new Object[] {"STEP_NAME"}));
			else if (value_name.equals("START_ROLE"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("1084", "{0} cannot be changed within the workflow, use the ChangeRole node."), 
								new Object[] {"START_ROLE"}));
			else if (value_name.equals("TRACE_ROLE"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("1084", "{0} cannot be changed within the workflow, use the ChangeRole node."), 
								new Object[] {"TRACE_ROLE"}));
			else if (value_name.equals("DEFAULT_ROLE"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("1084", "{0} cannot be changed within the workflow, use the ChangeRole node."), 
								new Object[] {"DEFAULT_ROLE"}));
			else if (value_name.equals("KILL_ROLE"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("1084", "{0} cannot be changed within the workflow, use the ChangeRole node."), 
								new Object[] {"KILL_ROLE"}));
		}
		else if (type.equals("Integer")) {
			if (value_name.equals("JOB_ID"))
				throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("184", "{0} cannot be changed within the workflow."), 
								new Object[] {"JOB_ID"}));
			else if (value_name.equals("START_TIME"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("184", "{0} cannot be changed within the workflow."), 
								new Object[] {"START_TIME"}));
		}
	}

	/**
	 * op is the stage marker from startExecution: 0 start, 1 persistence, 2 scheduled-job
	 * deletion, 3 audit, 5 message relation, 7 final commit.
	 */
	private String getDBErrorMessage (long job_id, Exception e, int op) {
		String error_message = "";
		switch (op) {
			case 0:
				error_message = MessageFormat.format(
								MsgHandler.getString("1085", "Could not start job #{0} due to the loss of DB Connection : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 1:
				error_message = MessageFormat.format(
								MsgHandler.getString("1086", "Could not persist job #{0} due to the loss of DB Connection : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 2:
				error_message = MessageFormat.format(
								MsgHandler.getString("1087", "Could not delete scheduled job #{0} due to the loss of DB Connection : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 3:
				error_message = MessageFormat.format(
								MsgHandler.getString("1088", "Could not commit job persistence, audit update & message job id relation for job id {0} due to the loss of DB Connection: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 5:
				error_message = MessageFormat.format(
								MsgHandler.getString("1089", "Could not store data for the Socket Listener Module for job id {0} due to the loss of DB Connection: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 7:
				error_message = MessageFormat.format(
								MsgHandler.getString("1090", "Could not commit for job id {0} due to the loss of DB Connection: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
		}
		return error_message;
	}

	private String getSQLErrorMessage (long job_id, Exception e, int op) {
		String error_message = "";
		switch (op) {
			case 0:
				error_message = MessageFormat.format(
								MsgHandler.getString("1035", "Could not start job #{0} due to SQL Exception : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 1:
				error_message = MessageFormat.format(
								MsgHandler.getString("1091", "Could not persist job #{0} due to SQL Exception : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 2:
				error_message = MessageFormat.format(
								MsgHandler.getString("1092", "Could not delete scheduled job #{0} due to SQL Exception : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 3:
				error_message = MessageFormat.format(
								MsgHandler.getString("1093", "Could not commit job persistence, audit update & message job id relation for job id {0} due to SQL Exception: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 5:
				error_message = MessageFormat.format(
								MsgHandler.getString("1094", "Could not store data for the Socket Listener Module for job id {0} due to SQL Exception: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 7:
				error_message = MessageFormat.format(
								MsgHandler.getString("1095", "Could not commit for job id {0} due to SQL Exception: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
		}
		return error_message;
	}

	/**
	 * Writes an audit record without a connection; a lost connection becomes WFRetryException.
	 */
	public boolean writeAuditRecord(AuditRecord record) throws WFRetryException,
																															WFAuditException,
																															WFDBException {
		AuditModule audit = (AuditModule) getModule("auditor");
		try {
			return audit.writeRecord(record, getWorkflowDefinition());
		} catch (WFConnectivityException wce) {
			throw new WFRetryException(wce.getMessage());
		}
	}

	/**
	 * Same on a given connection; returns false when no auditor module is configured.
	 */
	public boolean writeAuditRecord(AuditRecord record, Connection connection) throws WFRetryException,
																					WFAuditException,
																					WFDBException {
		AuditModule audit = (AuditModule) getModule("auditor");
		if (audit != null) {
			try {
				return audit.writeRecord(record, getWorkflowDefinition(), connection);
			} catch (WFConnectivityException wce) {
				throw new WFRetryException(wce.getMessage());
			}
		}
		else
			return false;
	}

	public void setAskForSyncModule(boolean askForSyncModule) {
		this.askForSyncModule = askForSyncModule;
	}

	public boolean getAskForSyncModule() {
		return this.askForSyncModule;
	}

	/**
	 * Only when child-job bookkeeping is requested, on the caller's connection so it is committed
	 * with the persisted job.
	 */
	private void updateChildrenStatus(Connection con) throws
																											WFConnectivityException,
																											WFDBException	{
		if (askForSyncModule)
			syncModule.updateChildrenStatus(con, getJobId());
	}

	public boolean isFailover() {
		return isFailover;
	}

	public boolean isFirstTime() {
		return firstTime;
	}

	/**
	 * Thin wrappers around DBUtils; the boolean is passed on as given.
	 */
	private Connection getConnection (boolean isRollingBack) throws WFConnectivityException {
		return DBUtils.getSystemDBConnection(isRollingBack);
    }

	private void releaseConnection(Connection con) {	
		DBUtils.releaseSystemDBConnection(con);
	}


	/**
	 * Writes and commits a database message and returns its id. A lost connection throws at once;
	 * other SQL errors roll back and throw WFDBException, or the rollback's own failure type, and
	 * the connection is released in every case.
	 */
	public long writeDataToDb(DatabaseMessagesDescriptor dmd, long job_id)
	throws WFConnectivityException, WFDBException, WFDBSequenceException, IOException{
		long messageId= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			messageId= DatabaseMessageBean.writeDataToDb(connection, dmd,job_id);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2181", "Could not store data into the table DATABASE_MESSAGE because DB Connectivity was lost: {0}"),
							new Object[] {sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2182", "Could not store data into the table DATABASE_MESSAGE : {0}"),
							new Object[] {sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2183", "Could not rollback data storage in the table DATABASE_MESSAGE because DB Connectivity was lost: {0}"),
							new Object[] {sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2184", "Could not rollback data storage in the table DATABASE_MESSAGE because of SQLException: {0}"),
							new Object[] {sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		
		return messageId;
	}

	/**
	 * Read-only lookups open the connection with true and release it afterwards; a lost connection
	 * becomes WFConnectivityException and other SQL errors WFDBException, both logged.
	 */
	public DatabaseMessagesDescriptor getDBMsgByMessageId(long messageID, String connectionString)
	throws WFConnectivityException, WFDBException, java.lang.ClassNotFoundException, java.io.IOException{
		Connection connection=null;
		DatabaseMessagesDescriptor dmd= null;	
		try{
			connection=getConnection(true);
			dmd= DatabaseMessageBean.getDBMsgByMessageId(connection, messageID, connectionString);			
		}catch(SQLException sqle){
			if (DBUtils.isDBConnectionFailure(sqle)){
				String errorMsg= MessageFormat.format(MsgHandler.getString("2185", "Could not retrieve data for message id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});
				logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}			
			String errorMsg= MessageFormat.format(MsgHandler.getString("2186", "Could not retrieve data for message id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});
			logError(errorMsg);
			throw new WFDBException(errorMsg);	
		}finally{
			if(connection!=null){
				releaseConnection(connection);
			}
		}
		return dmd;
	}
	
	/**
	 * markAsRead is passed unchanged to DatabaseMessageBean along with the job id.
	 */
	public DatabaseMessagesDescriptor getDBMsgByMessageId(long messageID, long jobId, int markAsRead)
	throws WFConnectivityException, WFDBException{
		Connection connection=null;
		DatabaseMessagesDescriptor dmd= null;	
		try{
			connection=getConnection(true);
			dmd= DatabaseMessageBean.getDBMsgByMessageId(connection, messageID, jobId, markAsRead);			
		}catch(SQLException sqle){
			if (DBUtils.isDBConnectionFailure(sqle)){
				String errorMsg= MessageFormat.format(MsgHandler.getString("2185", "Could not retrieve data for message id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});
				logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}			
			String errorMsg= MessageFormat.format(MsgHandler.getString("2186", "Could not retrieve data for message id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});
			logError(errorMsg);
			throw new WFDBException(errorMsg);	
		}finally{
			if(connection!=null){
				releaseConnection(connection);
			}
		}
		return dmd;
	}

	public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String identifier, String connectionString)
	throws WFConnectivityException, WFDBException, java.lang.ClassNotFoundException, java.io.IOException{
		Connection connection=null;
		DatabaseMessagesDescriptor[] dmd= null;	
		try{
			connection=getConnection(true);
			dmd= DatabaseMessageBean.getDBMsgByIdentifier(connection, identifier, connectionString);			
		}catch(SQLException sqle){
			if (DBUtils.isDBConnectionFailure(sqle)){
				String errorMsg= MessageFormat.format(MsgHandler.getString("2187", "Could not retrieve data for identifier {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()});
				logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}			
			String errorMsg= MessageFormat.format(MsgHandler.getString("2188", "Could not retrieve data for identifier {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {identifier, sqle.getMessage()});
			logError(errorMsg);
			throw new WFDBException(errorMsg);	
		}finally{
			if(connection!=null){
				releaseConnection(connection);
			}
		}
		return dmd;
	}


	/**
	 * The delete methods follow the writeDataToDb pattern and return the number of rows removed.
	 */
	public int deleteDBMsgByMsgId(long messageID)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByMessageId(connection, messageID);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2189", "Could not delete data for message id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2190", "Could not delete data for message id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2191", "Could not rollback data deletion for message id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2192", "Could not rollback data deletion for message id {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	public int deleteDBMsgByIdentifier(String identifier)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByIdentifier(connection, identifier);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2193", "Could not delete data for identifier {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2194", "Could not delete data for identifier {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {identifier, sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2195", "Could not rollback data deletion for identifier {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2196", "Could not rollback data deletion for identifier {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	public int deleteDBMsgByModuleName(String identifier)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByModuleName(connection, identifier);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2197", "Could not delete data for module name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2198", "Could not delete data for module name {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {identifier, sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2199", "Could not rollback data deletion for module name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2200", "Could not rollback data deletion for module name {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	public int deleteDBMsgByHostName(String identifier)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByHostName(connection, identifier);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2201", "Could not delete data for host name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2202", "Could not delete data for host name {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {identifier, sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2203", "Could not rollback data deletion for host name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2204", "Could not rollback data deletion for host name {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	public int deleteDBMsgByJobId(long jobId)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByJobId(connection, jobId);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2205", "Could not delete data for job id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2206", "Could not delete data for job id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2207", "Could not rollback data deletion for job id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2208", "Could not rollback data deletion for job id {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	
	/**
	 * readState is passed unchanged to DatabaseMessageBean; errors map as in the other lookups.
	 */
	public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, String readState)
	throws WFConnectivityException, WFDBException, java.lang.ClassNotFoundException, java.io.IOException{
		Connection connection=null;
		DatabaseMessagesDescriptor[] dmd= null;	
		try{
			connection=getConnection(true);
			dmd= DatabaseMessageBean.getDBMsgByJobId(connection, jobId, readState);			
		}catch(SQLException sqle){
			if (DBUtils.isDBConnectionFailure(sqle)){
				String errorMsg= MessageFormat.format(MsgHandler.getString("2209", "Could not retrieve data for job id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});
				logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}			
			String errorMsg= MessageFormat.format(MsgHandler.getString("2210", "Could not retrieve data for job id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});
			logError(errorMsg);
			throw new WFDBException(errorMsg);	
		}finally{
			if(connection!=null){
				releaseConnection(connection);
			}
		}
		return dmd;
	}

  /**
   * Gets database messages for a given module name.
   * 
   * @param moduleName	The name of the module to which the message belongs.
   * @param language The language of the message.
   * @return DatabaseMessagesDescriptor[] Messages for the given module name
   * @throws WFConnectivityException thrown when a connectivity error occurs
   * @throws WFDBException thrown if a problem occurs when trying to retrieve the messages from the DB.
   */
  public DatabaseMessagesDescriptor[] getDBMsgByModuleName(String moduleName, String language) throws WFConnectivityException, WFDBException, ClassNotFoundException, IOException
  {
    // Returns straight from inside the try; the finally block still releases the connection.
    Connection con = null;
    try
    {

      con = getConnection(true);

      return DatabaseMessageBean.getDBMsgByModuleName(con ,moduleName,language);
    }
    catch (SQLException sqle)
    {
      Exception ex = null;
      if (DBUtils.isDBConnectionFailure(sqle))
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2211", "Could not retrieve data for module name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"), moduleName, sqle.getMessage());
        logError(errMsg);
        ex = new WFConnectivityException(errMsg);
        throw (WFConnectivityException)ex;
      }
      else
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2212", "Could not retrieve data for module name {0} from the table DATABASE_MESSAGE : {1}"), moduleName, sqle.getMessage());
        logError(errMsg);
        ex = new WFDBException(errMsg);
        throw (WFDBException)ex;
      }
    }
    finally {
      if (con != null){releaseConnection(con);}
    }

  }

  /**
   * Gets database messages for a given server name.
   * 
   * @param hostName	The name of the server to which the message belongs.
   * @param language The language of the message.
   * @return DatabaseMessagesDescriptor[] Messages for the given server name
   * @throws WFConnectivityException thrown when a connectivity error occurs
   * @throws WFDBException thrown if a problem occurs when trying to retrieve the messages from the DB.
   */
  public DatabaseMessagesDescriptor[] getDBMsgByHostName(String hostName, String language) throws WFConnectivityException, WFDBException, ClassNotFoundException, IOException
  {
    Connection con = null;
    try
    {

      con = getConnection(true);

      return DatabaseMessageBean.getDBMsgByHostName(con,hostName,language);
    }
    catch (SQLException sqle)
    {
      Exception ex = null;
      if (DBUtils.isDBConnectionFailure(sqle))
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2213", "Could not retrieve data for host name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"), hostName, sqle.getMessage());
        logError(errMsg);
        ex = new WFConnectivityException(errMsg);
        throw (WFConnectivityException)ex;
      }
      else
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2214", "Could not retrieve data for host name {0} from the table DATABASE_MESSAGE : {1}"), hostName,sqle.getMessage());
        logError(errMsg);
        ex = new WFDBException(errMsg);
        throw (WFDBException)ex;
      }
    }
    finally {
      if (con != null){releaseConnection(con);}
    }
  }

  /**
   * Gets database messages for a given identifier and module name.
   * 
   * @param identifier	The identifier of the log
   * @param moduleName	The name of the module to which the message belongs.
   * @param language The language of the message.
   * @return DatabaseMessagesDescriptor[] Messages for the given identifier and module name
   * @throws WFConnectivityException thrown when a connectivity error occurs
   * @throws WFDBException thrown if a problem occurs when trying to retrieve the messages from the DB.
   */
  public DatabaseMessagesDescriptor[] getDBMsgByIdentifierAndModName(String identifier, String moduleName, String language) throws WFConnectivityException, WFDBException, ClassNotFoundException, IOException
  {
    Connection con = null;
    try
    {

      con = getConnection(true);

      return DatabaseMessageBean.getDBMsgByIdentifierAndModName(con, identifier, moduleName, language);
    }
    catch (SQLException sqle)
    {
      Exception ex = null;
      if (DBUtils.isDBConnectionFailure(sqle))
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2215", "Could not retrieve data for identifier {0} and module name {1} from the table DATABASE_MESSAGE because DB Connectivity was lost: {2}"), identifier, moduleName, sqle.getMessage());
        logError(errMsg);
        ex = new WFConnectivityException(errMsg);
        throw (WFConnectivityException)ex;
      }
      else
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2216", "Could not retrieve data for identifier {0} and module name {1} from the table DATABASE_MESSAGE : {2}"), identifier, moduleName, sqle.getMessage());
        logError(errMsg);
        ex = new WFDBException(errMsg);
        throw (WFDBException)ex;
      }
    }
    finally {
      if (con != null){releaseConnection(con);}
    }

  }

  /**
   * Gets database messages for a given server name and module name.
   * 
   * @param hostName	The name of the server to which the message belongs.
   * @param moduleName	The name of the module to which the message belongs.
   * @param language The language of the message.
   * @return DatabaseMessagesDescriptor[] Messages for the given server name and module name
   * @throws WFConnectivityException thrown when a connectivity error occurs
   * @throws WFDBException thrown if a problem occurs when trying to retrieve the messages from the DB.
   */
  public DatabaseMessagesDescriptor[] getDBMsgByHostNameAndModName(String hostName, String moduleName, String language) throws WFConnectivityException, WFDBException, ClassNotFoundException, IOException
  {
    // A fixed false is passed to DatabaseMessageBean alongside the host, module and language.
    Connection con = null;
    try
    {

      con = getConnection(true);

      return DatabaseMessageBean.getDBMsgByHostNameAndModName(con,hostName, moduleName, false,language);
    }
    catch(SQLException sqle)
    {
      Exception ex = null;
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2217", "Could not retrieve data for host name {0} and module name {1} from the table DATABASE_MESSAGE because DB Connectivity was lost: {2}"), hostName,moduleName,sqle.getMessage());
        logError(errMsg);
        ex = new WFConnectivityException(errMsg);
        throw(WFConnectivityException)ex;
      }
      else
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2218", "Could not retrieve data for host name {0} and module name {1} from the table DATABASE_MESSAGE : {2}"), hostName,moduleName,sqle.getMessage());
        logError(errMsg);
        ex = new WFDBException(errMsg);
        throw(WFDBException)ex;
      }
    }
    finally {
      if(con != null){releaseConnection(con);}
    }

  }

  /**
   * Sets the role on the current definition and on every stacked parent; a type error is ignored.
   */
  public void setDefaultRole(String role)
  {
    try
    {
      wfd.setDefaultRole(role);

      // For any sub workflows
      for (HashMap<String, Object> m : wfdList)
      {
        WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
        if (wfd2 != null)
          wfd2.setDefaultRole(role);
      }
    }
    catch (WFInvalidAttributeTypeException e)
    {
      // ignored
    }
  }

  public void setTraceRole(String role)
  {
    try
    {
      wfd.setTraceRole(role);

      // For any sub workflows
      for (HashMap<String, Object> m : wfdList)
      {
        WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
        if (wfd2 != null)
          wfd2.setTraceRole(role);
      }
    }
    catch (WFInvalidAttributeTypeException e)
    {
      // ignored
    }
  }

  public void setKillRole(String role)
  {
    try
    {
      wfd.setKillRole(role);

      // For any sub workflows
      for (HashMap<String, Object> m : wfdList)
      {
        WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
        if (wfd2 != null)
          wfd2.setKillRole(role);
      }
    }
    catch (WFInvalidAttributeTypeException e)
    {
      // ignored
    }
  }

  /**
   * Allows one change per job at a time; a concurrent second call fails with
   * WFPriorityChangeInProgressException. The new PRIORITY goes into every level's packet and the
   * job is persisted if allowed. When the current component is an Activate node, the activation
   * module is told, with the resource manager as fallback if it did not handle it. The in-progress
   * flag is cleared in every case.
   */
  public void changePriority(int p) throws RemoteException, WFDBException, WFInvalidAttributeTypeException, WFConnectivityException, WFTransactionException, WFPriorityChangeInProgressException, WFUniqueWorkflowException
  {

    synchronized(changePriorityCurrentJobMutex)
    {
      if(bChangePriorityInProgress == true)
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2527", "job #{0} has already been requested for change priority !"), Long.toString(this.getJobId()));
        logger.enqueue(1, 0, "WFMEngine", -1, null, errMsg);
        throw new WFPriorityChangeInProgressException(errMsg);
      }
      else
      {
        bChangePriorityInProgress = true;
      }
    }

    try
    {
    // save old priority for activation module
    int oldPriority = getPriority();

    // Current workflow
    _setAttribute("PRIORITY", new Integer(p));

    //Any sub-workflows
    for (HashMap<String, Object> m : wfdList)
    {
      WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
      if (wfd2 != null)
        try
        {
          wfd2.currentCasePacket.setCPVariableValue("PRIORITY", new Integer(p));
        }
        catch (WFInvalidAttributeTypeException e)
        {
          // ignored
        }
    }

    if (wfd.bPersistenceDisabled == false)
    {
      persistJob();
    }

    // if mwfm activate/build -> notify ams
    if (comp instanceof Activate)
    {
      // process activator module
      ActivationModule ad = (ActivationModule) pmm.getModule("activator");
      boolean bUsedAMS = ad.changePriority(this.getJobId(),p, oldPriority);
      if (bUsedAMS == false)
      {
        // not handled by the activation module, pass it on to the resource manager
        try
        {
          WFManager.getHpiaRM().changePriority(this.getJobId(),p);
        }
        catch (SQLException e)
        {
          throw new WFDBException(e.getMessage());
        }
      }
    }

    }
    finally
    {
    synchronized(changePriorityCurrentJobMutex)
    {
      bChangePriorityInProgress = false;
    }
    }
  }

  /**
   *  Loads case packet values that should be retained during swap in
   *
   */
  private void loadSystemCasePacketToBeRetained(){

    // Rebuilt on each worker construction; these names keep their values when case packets are
    // swapped out.
    systemCasePacketsRetained = new Vector<String>();
    systemCasePacketsRetained.add("JOB_ID");
    systemCasePacketsRetained.add("SERVICE_ID");
    systemCasePacketsRetained.add("HOST_NAME");
    systemCasePacketsRetained.add("WORKFLOW_NAME");
    systemCasePacketsRetained.add("STATUS");
    systemCasePacketsRetained.add("START_TIME");
    systemCasePacketsRetained.add("STEP_NAME");
    systemCasePacketsRetained.add("START_ROLE");
    systemCasePacketsRetained.add("DEFAULT_ROLE");
    systemCasePacketsRetained.add("TRACE_ROLE");
    systemCasePacketsRetained.add("KILL_ROLE");
    systemCasePacketsRetained.add("TIMEOUT");
    systemCasePacketsRetained.add("PRIORITY");
    systemCasePacketsRetained.add("UNIQUE_WORKFLOW");
    systemCasePacketsRetained.add("ANNOTATION");

  }

  /**
   *  Loads the names of system case packets that should be non-editable
   */
  private void loadNonEditableSystemCasePacket(){

    // Variables shown read-only at a breakpoint.
    systemCasePacketsNonEditable = new Vector<String>();
    systemCasePacketsNonEditable.add("RUNTIME");
    systemCasePacketsNonEditable.add("SOLUTION_NAME");
    systemCasePacketsNonEditable.add("MASTER_CHILD_JOBS");
    systemCasePacketsNonEditable.add("FILE_URL_PREFIX");
    systemCasePacketsNonEditable.add("WORKFLOW_NAME");
    systemCasePacketsNonEditable.add("UNIQUE_WORKFLOW");
    systemCasePacketsNonEditable.add("STATUS");
    systemCasePacketsNonEditable.add("START_TIME");
    systemCasePacketsNonEditable.add("WORKFLOW_EXCEPTION");
    systemCasePacketsNonEditable.add("JOB_ID");
    systemCasePacketsNonEditable.add("WORKFLOW_EXECUTION_STATUS");
    systemCasePacketsNonEditable.add("VAR");
    systemCasePacketsNonEditable.add("EMPTY_STRING");
    systemCasePacketsNonEditable.add("ETC");
    systemCasePacketsNonEditable.add("TIMEOUT");
    systemCasePacketsNonEditable.add("SCHEDULED_INFO");
    systemCasePacketsNonEditable.add("NULL");
    systemCasePacketsNonEditable.add("SUBSTEP");
    systemCasePacketsNonEditable.add("RESERVATIONS");
    systemCasePacketsNonEditable.add("STEP_NAME");
    systemCasePacketsNonEditable.add("HOST_NAME");
    systemCasePacketsNonEditable.add("WORKFLOW_VERSION");
    systemCasePacketsNonEditable.add("MACRO_OUTPUT");
    systemCasePacketsNonEditable.add("MUTEX");
    systemCasePacketsNonEditable.add("KILLED");

  }

  /**
   * Restores case-packet values from the database when the job is swapped in. 
   * 
   * @throws WFConnectivityException thrown when operation is attempted while not connected to the DB
   * @throws WFInvalidAttributeTypeException thrown if type of attribute specified in the case-packet is invalid
   * @throws WFDBException thrown when a DB error occurs. 
   * @throws WFTransactionException thrown if errors occur with transactions. 
   */
  public void restoreCasePacketValues() throws WFConnectivityException, WFInvalidAttributeTypeException, WFDBException, WFTransactionException
  {
    // Reads the persisted packet back after a swap, after an optional configured pause. Without
    // macro levels, every non-retained variable of the current level is overwritten. With macro
    // levels the stored packet fills wfdList[0], and each stored macro map i except the last fills
    // wfdList[i+1], using mask values where present and a fresh definition's defaults otherwise.
    // The last map fills the current level the same way, so a list of three maps fills wfdList[1],
    // wfdList[2] and the current level.
    long jobId = wfd.currentCasePacket.getJobId();
    Connection c = null;
    TransactionModule tm = null;

    try 
    {
      Long waitTime = pmm.getWfmConfig().getSwapinCasepacketsSleepInterval();

      if(waitTime > 0L){

        this.logInfo(MessageFormat.format(MsgHandler.getString("2528", "Attempting to retrieve case packets during swap in for JOB ID # {0}"), String.valueOf(jobId)));

        // Wait for the configured interval before reading the case packets
        Object sleepObj = new Object();

        try {
          synchronized (sleepObj) {
            sleepObj.wait(waitTime);
          }
        } catch (InterruptedException ex) {
        }
      }

      c = DBUtils.getSystemDBConnection(true);
      tm =  (TransactionModule) pmm.getModule("transaction_manager");

      if(tm != null)
      {

        CasePacket cp =  null;
        try {
          cp = tm.getCasePacket(jobId);
        } catch (WFException e) {
          // Read failures are logged and rethrown as the matching type, anything else as
          // WFTransactionException.
          this.logError(MessageFormat.format(MsgHandler.getString("2529", "Error when retrieving case-packet data during swap in for JOB ID # {0} : {1}") , String.valueOf(jobId), e));
          if(e instanceof WFConnectivityException)
          {
            throw new WFConnectivityException (e.getMessage());
          }
          else if (e instanceof WFDBException)
          {
            throw new WFDBException (e.getMessage());
          }
          else if (e instanceof WFInvalidAttributeTypeException)
          {
            throw new WFInvalidAttributeTypeException (e.getMessage());
          }
          else
          {
            throw new WFTransactionException (e.getMessage());
          }
        }

        if(cp != null) {

          // A null or empty macro list means the job had no child levels when it was stored.
          if(cp.getMacroList() == null || (cp.getMacroList() != null && cp.getMacroList().size() ==0)){

            for (String cpName : wfd.currentCasePacket.getCasePacketNames())
            {
              if(!systemCasePacketsRetained.contains(cpName))
                if(userCasePacketsRetained == null || (userCasePacketsRetained != null && !userCasePacketsRetained.contains(cpName))){
                  try 
                  {
                    _setAttribute(cpName, cp.getCPVariableValue(cpName));
                  } 
                  catch (WFInvalidAttributeTypeException ex2) 
                  {
                    this.logError(MessageFormat.format(MsgHandler.getString("2530", "Error when swapping in value of case-packet {0} in process node {1} JOB ID # {2} : {3}") , cpName, currentNode, Long.valueOf(wfd.currentCasePacket.getJobId()), ex2));
                    throw ex2;
                  }
                }
            }

          }else{

            // masks
            HashMap currentMacroMaskMap = null;

            // first workflow
            WorkflowDefinition subWFD = (WorkflowDefinition) wfdList.get(0).get("wfd");

            // copy the stored values into the first workflow of the list
            for (String varName : cp.getCasePacketNames()) {

              Object varValue = cp.getCPVariableValue(varName);

              if(!systemCasePacketsRetained.contains(varName))
                if(userCasePacketsRetained == null || (userCasePacketsRetained != null && !userCasePacketsRetained.contains(varName)))
                  subWFD.currentCasePacket.setCPVariableValue(varName, varValue);
            }


            // Maps 0 to size-2 belong to the stacked levels after the first; the last map is kept
            // for the current level below.
            for (int i = 0; i< cp.getMacroList().size()-1; i++){

              currentMacroMaskMap = (HashMap)cp.getMacroList().get(i);
              subWFD = (WorkflowDefinition) wfdList.get(i + 1).get("wfd");

              String name = (String)currentMacroMaskMap.get("WORKFLOW_NAME");
              Long version = (Long)currentMacroMaskMap.get("WORKFLOW_VERSION");

              WorkflowDefinition wfd3 = wfmEngine.getWorkflowDefinition(name, version);
              CasePacket cloneCasePacket = (CasePacket)wfd3.currentCasePacket.clone();

              for (String varName : cloneCasePacket.getCasePacketNames()) {

                if(!systemCasePacketsRetained.contains(varName))
                  if(userCasePacketsRetained == null || (userCasePacketsRetained != null && !userCasePacketsRetained.contains(varName)))
                    if(currentMacroMaskMap.containsKey(varName))
                      // take the value from the current mask map
                      subWFD.currentCasePacket.setCPVariableValue(varName, currentMacroMaskMap.get(varName));
                    else
                      // otherwise take the default value of the workflow definition
                      subWFD.currentCasePacket.setCPVariableValue(varName, cloneCasePacket.getCPVariableValue(varName));

              }
            }


            // finally the original job which called the master job
            // in the current thread
            currentMacroMaskMap = (HashMap)cp.getMacroList().get(cp.getMacroList().size()-1);

            String name = (String)currentMacroMaskMap.get("WORKFLOW_NAME");
            Long version = (Long)currentMacroMaskMap.get("WORKFLOW_VERSION");

            WorkflowDefinition wfd3 = wfmEngine.getWorkflowDefinition(name, version);
            CasePacket cloneCasePacket = (CasePacket)wfd3.currentCasePacket.clone();

            // The current level is filled from the last macro map, falling back to the defaults of
            // a fresh copy of its definition.
            for (String varName : wfd.currentCasePacket.getCasePacketNames()) {

              if(!systemCasePacketsRetained.contains(varName))
                if(userCasePacketsRetained == null || (userCasePacketsRetained != null && !userCasePacketsRetained.contains(varName)))
                  if(currentMacroMaskMap.containsKey(varName))
                    wfd.currentCasePacket.setCPVariableValue(varName, currentMacroMaskMap.get(varName));
                  else
                    wfd.currentCasePacket.setCPVariableValue(varName, cloneCasePacket.getCPVariableValue(varName));
            }
          }
        }
      }
    } finally {
      DBUtils.releaseSystemDBConnection(c);
    }
  }

  public synchronized boolean isSwapCasePackets() {
    return swapCasePackets;
  }

  public void setSwapCasePackets(boolean swapCasePackets) {
    this.swapCasePackets = swapCasePackets;
  }

  /**
   * Index keys read from the current level's packet; null when unset.
   */
  public String getWorkflowOrderId()
  {
    return (String) _getAttribute("WORKFLOW_ORDER_ID");
  }

  public String getWorkflowType()
  {
    return (String) _getAttribute("WORKFLOW_TYPE");
  }

  public String getWorkflowState()
  {
    return (String) _getAttribute("WORKFLOW_STATE");
  }

  public String getServiceId()
  {
    return (String) _getAttribute("SERVICE_ID");
  }

  // returns the work item currently processed by this worker (for debug use only) 
  public EngineWorkItem getDebugWorkItem() {	
    return debugWorkItem;
  }

  /**
   * sleep - suspends the job for the given time through the internal timeout queue
   */  	
  public void sleep(long sleepTimeOutInMilliseconds, boolean persistent) {

    // Sleep that can swap the case packets out: persistent is passed as bSwapCasePackets, so the
    // job is persisted and its non-retained variables cleared while it waits; the request is not
    // under manual control.
    try
    {
      requestUserInteraction(new String[]{"TIMEOUT"}, null, null, 
          new boolean[]{true}, null, null, 
          "Internal-Timeout-Queue", null,
          sleepTimeOutInMilliseconds, "internal", persistent, null,
          null, null, null, null, null, null, null, null, null, null, 0, false);
    }
    catch(Exception e)
    {
      logError(MessageFormat.format(MsgHandler.getString("1075","unexpected error setting timeout in sleep: {0}") , e));
      e.printStackTrace();
    }
  }

  public void executeMacro(String workflowName, ArrayList<Object> maskMapList,
      ArrayList<String> casePacketVARNames) throws WFNotAuthorizedException,
      WFConfigException, WFMaxWorkListLengthException, WFWorkflowException,
      WFConnectivityException, WFDBException, WFJobNotStartedException,
      WFInvalidAttributeTypeException, WFUniqueWorkflowException, WFNoSuchAttributeException
      {

    // Each named variable is read first, so an undefined name fails before anything starts. The
    // engine then starts the named workflow with this worker as parent, passing the job's start
    // time, the sending user, the mask maps and the names.
    long parentJobId = wfd.currentCasePacket.getJobId();

    AuthModule amod = null;
    if(pmm != null){
      amod = (AuthModule) pmm.getModule("authenticator");
    }

    // Read each named attribute before the macro is started
    for (int i = 0; i < casePacketVARNames.size(); i++){
      getAttribute(casePacketVARNames.get(i));
    }

    wfmEngine.startProcess(workflowName, null, null, parentJobId, getSendCasePacketUsername(), amod, wfd.currentCasePacket.getStartTime(), null, maskMapList, casePacketVARNames, this, false,  false);

      }

  /**
   * Sets ANNOTATION on every level. With dirty-flag support, a separate one-variable packet
   * carrying this job id and the new annotation is marked dirty and stored. Failures are printed
   * and not thrown.
   */
  public void annotate(String annotation) throws WFException
  {
    try
    {
      // set in mwfm model
      _setAttribute("ANNOTATION", annotation);

      // For any sub-workflows
      for (HashMap<String, Object> m : wfdList)
      {
        WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
        if (wfd2 != null)
          wfd2.currentCasePacket.setCPVariableValue("ANNOTATION", annotation);
      }

      // The one-variable packet declares only ANNOTATION, as a String.
      HashMap<String, CasePacketVariable> casePacketTypes = new HashMap<String, CasePacketVariable>();
      casePacketTypes.put("ANNOTATION", new CasePacketVariable("ANNOTATION", "String", true));
      CasePacket cp = new CasePacket(casePacketTypes, getWorkflowName());

      // Record the attribute
      if (TransactionModule.getDirtyFlaggingSupport())
      {
        cp.setJobId(wfd.currentCasePacket.getJobId());
        cp.setDirtyPersistence(true);
        cp.setCPVariableValue("ANNOTATION", _getAttribute("ANNOTATION"));

        // Save the job into the database
        persistJob(null, false, cp);
      }
    }
    catch(WFInvalidAttributeTypeException e)
    {
      (e).printStackTrace();	
    }
    catch(Exception e)
    {
      (e).printStackTrace();
    }
  }
}
