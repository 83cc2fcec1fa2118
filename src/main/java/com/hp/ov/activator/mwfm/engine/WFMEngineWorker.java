package com.hp.ov.activator.mwfm.engine;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.StatisticalRecord;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.LogModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.module.TransactionModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.CasePacketVariable;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.som.model.Item;
import com.hp.ov.activator.util.Pair;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class WFMEngineWorker implements WFContext, ObjectConstants, Types
{
	private WFMEngine wfmEngine;
	private WorkflowDefinition wfd;
	private ArrayList<HashMap<String, Object>> wfdList = new ArrayList<HashMap<String, Object>>();
	private ArrayList< Pair<String, String> > wfdPath = new ArrayList< Pair<String, String> >();
	private boolean startMacro = false;
	private boolean syncModuleLockObjectCreated= false;

	boolean conflictModuleMutexUsed = false;
	private QueueManager queueManager;
	private InternalWFManager adapter;
	private WorkflowManagerModuleManager pmm;
	private String initNode;
	private Logger logger;
	private String currentNode;
	private WorkManagerModule workManager;

	private Scheduler scheduler;

	private WFComponent comp;

	private boolean finishFromMacro = false;

	private volatile boolean bUserInteraction;
	private volatile boolean bManualUserInteraction;
	private volatile String queue = null;
	private boolean bStopRunningCurrentJob;
	private boolean bDiscardCurrentJob;
	private final Object stopRunningCurrentJobMutex = new Object();

	private HashMap hashStatistics;
	private StatisticsManager statisticsManager;

	private long statisticsStartTime = 0;
	private long statisticsEndTime = 0;
	private long statisticsCPUTime = 0;
	private long statisticsWaitTime = 0;
	private long statisticsWaitStartTime = 0;
	private long statisticsIOTime = 0;
	private boolean statisticsWaitFlag = false;
        private long statisticsCounter = 0;


	private long statStartTime = 0;
	private long statEndTime = 0;
	private long statNodeDuration = 0;
	private boolean userInteractableNode = false;
	private StatisticalRecord statr = null;

	private String sendCasePacketUsername = null;
	private final String STATISTIC_CP_VAR = "###_STATISTIC_CP_VAR_###";

	private EngineWorkerThread activeThread = null;
	private final Object activeThreadMutex = new Object();
	private boolean cleanupAlreadyDone = false;
	private boolean discardAlreadyDone = false;

	private SyncModule syncModule = null;

	private boolean wfSuccess = true;
	private Exception failureException = null;
	private boolean persistenceSuccess = true;

	private boolean isFailover = false;
	private boolean askForSyncModule = false;
	private boolean firstTime = true;
	private boolean firstTimeHandlingError = true;

	private boolean bChangePriorityInProgress = false;
	private final Object changePriorityCurrentJobMutex = new Object();
	private KeepAliveModule keepAlive = null;

	private boolean swapCasePackets = false;

	private static Vector<String> systemCasePacketsRetained= null;
	private static Vector<String> userCasePacketsRetained= null;
	private static Vector<String> systemCasePacketsNonEditable= null;

	private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS");

	private final String WFD_STRING="wfd";
	private final String NODE_STRING="node";

	private EngineWorkItem debugWorkItem;

	private int maxNodesPerThread;
	private int chainCount=0;

	/**
	 * Looks up the bean read method first. Only if no property of that name exists does it fall
	 * back to "get" plus the name with only its first letter upper-cased and the rest lower-cased,
	 * so "jobId" becomes getJobid. A matching property with no read method returns null. An empty
	 * name fails in charAt.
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
			methodName = "get" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1).toLowerCase();
			return beanClass.getMethod(methodName, (Class[]) null);
		} catch (NoSuchMethodException e) {
			throw new WFNoSuchAttributeException(MessageFormat.format(
				MsgHandler.getString("166", "method {0}.{1} not found on variable {2}"),
					beanClass.getName(), methodName, propertyName));
		}
	}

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
                // The workflow's own limit applies only when it is positive and not above the
                // engine limit. With an engine limit of 100, a workflow value of 50 gives 50, and
                // 0 or 200 gives 100.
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

		logger = ((LogModule) pmm.getModule("log_manager")).getLogger();
		logDebug2("value of maxNodesPerThread is "+ maxNodesPerThread );

		// The input contract is not checked when restarting or when the caller asks to skip it.
		if (!skipInputCheck && !restarting)
			_checkInitialCasePacket(a_initCasePacket, null, wfd, jobId);

		_setInitialCasePacket(a_initCasePacket);

		// Must follow _setInitialCasePacket. A statistics record carried in the hidden variable is
		// taken out of the packet and reused. Otherwise a new one is started.
		statr = wfd.currentCasePacket.containsVariable(STATISTIC_CP_VAR) ?
				(StatisticalRecord) wfd.currentCasePacket.removeVariable(STATISTIC_CP_VAR) :
				new StatisticalRecord(new Long(getJobId()), getWorkflowName());

		syncModule = (SyncModule)pmm.getModule("sync_module");
		keepAlive = (KeepAliveModule) pmm.getModule("keep_alive");

		// These fields are static, so each new worker overwrites them for all workers.
		loadSystemCasePacketToBeRetained();
		userCasePacketsRetained = wfmEngine.getConfiguration().getUserCachedCasePackets();
		loadNonEditableSystemCasePacket();

	 }

	public void updateWorkerForMacro(boolean bRemove, long jobId, WorkflowDefinition a_wfd,
			String a_initNode, HashMap a_initCasePacket,
			ArrayList<Object> casePacketList, ArrayList<String> packetNames, boolean success, boolean failover) throws WFWorkflowException, WFInvalidAttributeTypeException, WFRetryException {

		// The job is deregistered under the current level's service, order, type and state keys in
		// both directions. It is re-registered only after a successful return to the parent.
		String serviceId= getServiceId();
		wfmEngine.removeJobForService(serviceId, jobId);
		String workflowOrderId= getWorkflowOrderId();
		wfmEngine.removeJobForOrder(workflowOrderId, jobId);
		String workflowType= getWorkflowType();
		wfmEngine.removeJobForType(workflowType, jobId);
		String workflowState= getWorkflowState();
		wfmEngine.removeJobForState(workflowState, jobId);

		// When bRemove is false, the child level ends and control returns to the parent. When it
		// is true, a new child level is pushed.
		if (!bRemove) {
			logDebug("updateWorkerForMacro REMOVE. " +
					"Workflow " + wfd.name + " wfd list size " + wfdList.size() + " initNode " + a_initNode + " currentNode " + currentNode + " success " + success + " recover " + failover);

			// clean persistence
			int currentDepth = wfd.currentCasePacket.getDepth();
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
					// A lost connection suspends the engine through the keep-alive module and
					// surfaces as a retry. A DB error is only logged, and any other WFException
					// only warned, so the unwinding continues.
					if (e instanceof WFConnectivityException) {
						KeepAliveModule sm =
							(KeepAliveModule) WFManager.getModuleManager().getModule(
								"keep_alive");
						((KeepAliveModule) sm).performSuspend();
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

				// All child values are read here, before wfd is switched back to the parent,
				// because the attribute getters read the current wfd.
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
				currentNode = (String) hashMap.get(NODE_STRING);
				logInfo("current node " + currentNode);

				WorkflowDefinition currentWfd= (WorkflowDefinition)hashMap.get(WFD_STRING);
				wfd= currentWfd;
				wfd.currentCasePacket.setChild(null);
				if (macroOutput == null) {
					String message = MsgHandler.getString("4170", "MACRO_OUTPUT variable is not correct set. List is NULL");
					logError(message);
					throw new WFWorkflowException(message);
				}

				// Only a successful child copies its roles, annotation, priority and output values
				// back into the parent. A failed start just discards the child level.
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
			}
		} else {
			logDebug("updateWorkerForMacro ADD. " +
					"wfd list size " + wfdList.size() + " current wf " + wfd.name + " new wf " + a_wfd.name + " initNode " + a_initNode + " currentNode " + currentNode + " success " + success + " recover " + failover);
			if (casePacketList != null) {
				logInfo("casePacketList size " + casePacketList.size());
			}

			// On failover, the parent packet is flagged dirty so it is persisted again.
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
				hashMap.put(NODE_STRING,currentNode);
				pair = new Pair(wfd.name, currentNode);
			} else {
				hashMap.put(NODE_STRING,initNode);
				pair = new Pair(wfd.name, initNode);
			}
			// populate next workflow
			a_wfd.bPersistenceDisabled = wfd.bPersistenceDisabled;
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
			// If any read fails, for instance MUTEX missing so the Boolean cast fails, the
			// remaining values stay null or 0 and are still copied into the child below.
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
			// The child gets its own clone of the SOM item. If cloning fails, the parent's
			// instance is passed on unchanged.
			if (objSomInstance != null && objSomInstance instanceof Item) {
				try {
					objSomInstance = ((Item)objSomInstance).clone();
				} catch (Exception ignore) {}
			}
			// wfd is switched to the child before the attributes are written, because
			// _setAttribute and the checks work on the current wfd. On a contract or type failure
			// the parent is put back and the exception rethrown, leaving wfdList and wfdPath
			// unchanged.
			WorkflowDefinition tempWfd= wfd;
			wfd= a_wfd;
			try {
				wfd.currentCasePacket.setJobId(jobId);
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
					// Any non-empty breakpoint of the parent makes the child stop in its first
					// node.
					if (breakPoint != null && !breakPoint.equals("")) {
						_setAttribute("BREAK_POINT", "STOP IN FIRST NODE");
					}
					_setAttribute("PRIORITY", new Integer(priority));
				}
			} catch (WFInvalidAttributeTypeException e) {
				// re-populate current wfd
				wfd = (WorkflowDefinition) hashMap.get(WFD_STRING);
				throw e;
			} catch (WFWorkflowException e) {
				// re-populate current wfd
				wfd = (WorkflowDefinition) hashMap.get(WFD_STRING);
				throw e;
			}

			// Pushed only after the child packet is fully set up. Depth equals the stack size, so
			// the first macro level has depth 1.
			wfdList.add(hashMap);
			wfdPath.add(pair);
			initNode = a_initNode;
			wfd.currentCasePacket.setDepth(wfdList.size());
			wfd.currentCasePacket.setParent(tempWfd.currentCasePacket);
			tempWfd.currentCasePacket.setChild(wfd.currentCasePacket);
		}
	}

	/**
	 * packetNames are the parent variables that receive the child's outputVariables, matched by
	 * index. A child with no outputs accepts no names. A child with n outputs needs at least n
	 * names. Error messages name the parent workflow.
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
			CasePacketVariable vari= wfd.currentCasePacket.getCPVariable((String) packetNames.get(i));
			if (vari == null) return;
			String type= vari.getType();
			CasePacketVariable vari2= a_wfd.currentCasePacket.getCPVariable((String) a_wfd.outputVariables.get(i));
			if (vari2 == null) return;
			if (!vari2.getType().equals(type)) {
				 throw new WFWorkflowException(MessageFormat.format(
						MsgHandler.getString("4173",
							"Workflow {0} has defined an output case-packet variable ({1}), which does not match the case-packet type in the child workflow ({2})"),
							new Object[] {wfd.name, (String) packetNames.get(i), (String) a_wfd.outputVariables.get(i)}));
			}
		}
	}

	/**
	 * No check at all when the workflow declares no input variables.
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
					String a_var = (String) a_wfd.inputVariables.get(i++);
					if (!a_hashInitCasePacket.containsKey(a_var) && i <= a_wfd.numberOfRequiredInput)
						throw new WFWorkflowException(MessageFormat.format(
							MsgHandler.getString("4040",
								"Workflow {0} requires an initial case-packet variable with name {1} due to contract"),
								new Object[] {a_wfd.name, a_var }));
				}

				// check for all the variables given in input that they are defined in the wfd
                 Iterator it = a_hashInitCasePacket.keySet().iterator();

                 while(it.hasNext() ) {
				 String var = (String) it.next();

					// Besides declared inputs, only these system variables may be passed in. Any
					// other key is rejected.
					if (!a_wfd.inputVariables.contains(var) && !var.equals("SERVICE_ID") && !var.equals("WORKFLOW_ORDER_ID") && !var.equals("WORKFLOW_TYPE") && !var.equals("WORKFLOW_STATE") && !var.equals("SOM_INSTANCE") && !var.equals("SOM_PATH") && !var.equals("PRIORITY"))
						throw new WFWorkflowException(MessageFormat.format(
							MsgHandler.getString("4174",
								"Workflow {0} has received a case packet variable with name {1} which is not define in contract"),
								new Object[] {a_wfd.name, var }));
				}
			} else {
				// check for the number of mandatory variables
				if (a_initCasePacketList != null && a_initCasePacketList.size() > 0) {
					if (a_wfd.numberOfRequiredInput >a_initCasePacketList.size())
						throw new WFWorkflowException(MessageFormat.format(MsgHandler.getString("4043",
								"Workflow {0} requires one or more initial case-packet variables due to contract"), new Object[] {a_wfd.name}));
					if (a_initCasePacketList.size() > a_wfd.inputVariables.size())
						throw new WFWorkflowException(MessageFormat.format(MsgHandler.getString("4175",
								"Workflow {0} has received more initial case-packet variables than defined in contract"), new Object[] {a_wfd.name}));
				} else {
					if (a_wfd.numberOfRequiredInput > 0) {
						throw new WFWorkflowException(MessageFormat.format(MsgHandler.getString("4043",
								"Workflow {0} requires one or more initial case-packet variables due to contract"), new Object[] {a_wfd.name}));
					}
				}
			}
		}
	}

	/**
	 * Entries are applied in HashMap order. On the first type error, the entries already set stay
	 * in the packet.
	 */
	private void _setInitialCasePacket(HashMap hashInitCasePacket) throws WFInvalidAttributeTypeException {
		if (hashInitCasePacket != null) {
			Iterator it = hashInitCasePacket.keySet().iterator();
			while(it.hasNext()) {
				String var = (String) it.next();
				Object obj = hashInitCasePacket.get(var);
				try {
					_setAttribute(var, obj);
				} catch (WFInvalidAttributeTypeException utnabEx) {
						logError(utnabEx.getMessage());
						throw utnabEx;
				}
			}
		}
	}

	private void _setInitialCasePacket(ArrayList a_initCasePacketList) throws WFInvalidAttributeTypeException, WFWorkflowException {

		// An empty or null list is accepted only when no inputs are declared. Otherwise a null
		// list always fails the count check.
		if ((a_initCasePacketList == null || a_initCasePacketList.size() == 0) && (wfd.inputVariables == null || wfd.inputVariables.size() == 0))
			return;

		if (a_initCasePacketList == null || wfd.inputVariables == null || a_initCasePacketList.size() > wfd.inputVariables.size() || a_initCasePacketList.size() < wfd.numberOfRequiredInput) {
			String msg = MessageFormat.format(MsgHandler.getString("4176",
					"Number of input variables does not match workflow contract for workflow {0}"), new Object[] {wfd.name});
			throw new WFWorkflowException(msg);
		}

		// Position i fills the i-th declared input. With inputs [a, b, c] and list [x, y], a=x and
		// b=y, and c is left unset.
		for (int i=0; i<a_initCasePacketList.size();) {
			Object obj = a_initCasePacketList.get(i);
			String var = (String) wfd.inputVariables.get(i++);
			try {
				_setAttribute(var, obj);
			} catch (WFInvalidAttributeTypeException utnabEx) {
				logError(utnabEx.getMessage());
				throw utnabEx;
			}
		}
	}

	/**
	 * Returns the values in outputVariables order, with null for unset ones, or an empty list when
	 * none are declared.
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
}
