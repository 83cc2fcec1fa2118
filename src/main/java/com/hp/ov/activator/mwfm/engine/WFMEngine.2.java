package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.Handler;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerInterface;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.module.conflict.ConflictException;
import com.hp.ov.activator.mwfm.engine.module.queuing.QueuePersistenceModule;
import com.hp.ov.activator.mwfm.engine.object.Node;
import com.hp.ov.activator.mwfm.engine.object.ProcessNode;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Starts, schedules and kills workflow jobs, and keeps the running job count that caps how many
 * jobs may wait for work.
 */
public class WFMEngine implements WFManagerConstants {

	private HashMap hashWorkers;

	private WFManagerConfiguration wfmConfig;

	private InternalWFManager adapter;

	private QueueManager queueManager;

	private WorkflowManagerModuleManager modMgr;

	private Logger logger;

	/**
	 * Sequence number handed to each new non-macro worker; it is bumped on every construction,
	 * including ones that later fail.
	 */
	private int noWorker;

	private WorkManagerModule workManager;

	private Scheduler scheduler;

	private StatisticsManager statisticsManager;

	/**
	 * Ensures the start-up overload warning is logged once per engine rather than for every direct
	 * start past the limit.
	 */
	private boolean loggedWarningWorklengthExceededStartup;

	/**
	 * A processID of zero or less asks for a new job id, taken from the queuing module's id if
	 * present, otherwise freshly allocated. A positive id with a macroWorker runs a macro on that
	 * worker; a positive id outside the scheduler is a direct start. Returns the job id actually
	 * used.
	 */
	protected long startProcess(String workflowName, HashMap suppliedVariables,
		String startNodeName, long processID, String userName, AuthModule authModule,
		long startTimeMillis, java.lang.Thread waitingThread, ArrayList<Object> macroValueArrayList,
		ArrayList<String> macroNames, WFMEngineWorker macroWorker, boolean startedFromScheduler, boolean recoveredJob)
		throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException, WFWorkflowException,
		WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException,
		WFUniqueWorkflowException, WFNoSuchAttributeException
	{
		long originalProcessID = processID;
		boolean isDirectStart = false;
		boolean isMacro = false;
		boolean fromQueue = false;
		WFMEngineWorker newWorker = null;

		// Get keep_alive module for suspension
		KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
		QueuePersistenceModule queuePersistenceModule = (QueuePersistenceModule) WFManager.getModuleManager()
				.getModule("queue_persistence_module");

		try {
			// Only new jobs can pick up a queued id; a caller-supplied id always wins.
			if(processID <= 0) {
				long waitingID = 0;
				//To recover waiting ID's by first retrieving them from caseVars
				if(suppliedVariables != null && suppliedVariables.containsKey(
							"QUEUING_MODULE_JOB_ID"))
				{
					// Removed so the queuing id does not travel on as an ordinary case variable.
					Object value = suppliedVariables.remove("QUEUING_MODULE_JOB_ID");

					if (!(value instanceof Long))
						throw new WFWorkflowException( MessageFormat.format(
							MsgHandler.getString("4454", "The case-packet variable {0} is not of type Long"),
								new Object[] { "QUEUING_MODULE_JOB_ID" } ) );

					waitingID = ((Long)value).longValue();

					if (queuePersistenceModule == null)
						throw new WFWorkflowException( MessageFormat.format(
							MsgHandler.getString("4455", "The module {0} is not configured"),
								new Object[] { "queue_persistence_module" } ) );
				}
                // Zero means no queued id was supplied, so a fresh id is allocated.
                if(waitingID != 0)
				{
					processID = waitingID;
					fromQueue = true;
				}
				else
					processID = getNextProcessID();
			} else if (macroWorker != null)
				isMacro = true;
			else if (!startedFromScheduler)
				isDirectStart = true;
		} catch (WFConnectivityException wfce) {
			logger.enqueue(0, 0, "WFMEngine", -1,
				null, MessageFormat.format((String)
				MsgHandler.getString("3490", "Unable to obtain job id to start process '" +
				"'{0}'' due to db connectivity error: {1}."), new Object[] { workflowName,
				wfce }));
			// A connectivity failure suspends the engine through keep_alive before the error is
			// rethrown.
			keepAliveModule.performSuspend();
			throw wfce;
		}

		// A JOB_ID case variable must name the same job as the resolved id. Its value must be a
		// Long, or the cast fails.
		if ((suppliedVariables != null) && (suppliedVariables.containsKey(
				"JOB_ID")) && (processID != ((Long)suppliedVariables.get(
				"JOB_ID")).longValue()))
		{
			String errorMessage = MessageFormat.format(MsgHandler.getString("4456",
				"The case-packet variable {0} does not match the job id " +
				"provided [{1}]. Case-Packet jobId: {2}"), new Object[] { "JOB_ID",
				Long.valueOf(processID), (Long)suppliedVariables.get(
				"JOB_ID") });
			logger.enqueue(0, 0, "WFMEngine",
				-1, null, errorMessage);
			throw new WFWorkflowException(errorMessage);
		}

		logger.enqueue(2, 0, "WFMEngine",
			-1, null, MessageFormat.format((String)
			MsgHandler.getString("4166", "request to start process ''{0}'' with job " +
			"id {1}. Macro {2}. From scheduler {3}. Failover {4}."), new Object[] {
			workflowName, Long.valueOf(processID), Boolean.valueOf(isMacro),
			Boolean.valueOf(startedFromScheduler), Boolean.valueOf(recoveredJob) }));

		// Macros never count against the work list limit. Direct starts over the limit still run
		// and only log a one-time warning; every other start is refused.
		if (!isMacro)
			if (getCurrentJobCount() >= wfmConfig.getMaxWorkListLength())
				if (!isDirectStart)
					throw new WFMaxWorkListLengthException(MessageFormat.format((String)
						MsgHandler.getString("960", "Maximum number of waiting work " +
						"items exceeded ({0})"), new Object[] { Long.valueOf(wfmConfig
						.getMaxWorkListLength()) }));
				else if (!loggedWarningWorklengthExceededStartup) {
					logger.enqueueAll(1, 0, "WFMEngine",
						1, null, MessageFormat.format((String)
						MsgHandler.getString("961", "Maximum number of waiting work " +
						"items exceeded during start-up ({0}). Max-Work-Length-List should " +
						"be higher for such a work load."), new Object[] { Long.valueOf(wfmConfig
						.getMaxWorkListLength()) }));
					loggedWarningWorklengthExceededStartup = true;
				}

		// Incremented before buildWFD, which decrements on each of its own failure paths. Every
		// later failure must also undo it, via decreaseJobCount or cleanUpJob.
		increaseJobCount(isMacro);

		ArrayList macroVariables = null;
		// Recovered macro steps are taken out before buildWFD so they are not treated as case
		// variables of the main workflow.
		if ((suppliedVariables != null) && (suppliedVariables.containsKey(
				"MACRO_RECOVER_VALUE")))
			macroVariables = (ArrayList)suppliedVariables.remove(
				"MACRO_RECOVER_VALUE");

		WorkflowDefinition workflowDefinition = (WorkflowDefinition)buildWFD(
			workflowName, processID, userName, authModule, startTimeMillis,
			suppliedVariables, originalProcessID, isMacro);

		logger.enqueue(3, 0, "WFMEngine", -1,
			null, (String)"workflow '" + workflowName + "' jobid '" + processID + "' assigned.");

		// Registered before the worker exists. Each failure path below calls getWaitingThread with
		// the same id to pair with this put.
		if (waitingThread != null) {
			putWaitingThread(new Long(processID), waitingThread);
		}
		try {
			logger.enqueue(3, 0, "WFMEngine", -1,
					null, "initNode " +	startNodeName);
			// A new worker is built only for non-macro starts. A macro reuses the caller's worker
			// and reloads it with this definition and start node.
			if (!isMacro)
				newWorker = new WFMEngineWorker(this, noWorker++,
					workflowDefinition, workManager, queueManager, adapter, modMgr,
					startNodeName, processID, suppliedVariables, scheduler,
					isDirectStart, startedFromScheduler, statisticsManager,
					recoveredJob, wfmConfig.getMaxNodesPerThread());
			else {
				newWorker = macroWorker;

				newWorker.updateWorkerForMacro(true, processID,
					workflowDefinition, startNodeName, null, macroValueArrayList, macroNames,
					true, false);
			}

		} catch (WFInvalidAttributeTypeException wfatex) {
			getWaitingThread(new Long(processID));
			decreaseJobCount(isMacro);

			throw wfatex;
		} catch (WFRetryException wfrcx) {
		} catch (WFWorkflowException wfwfx) {
			getWaitingThread(new Long(processID));
			decreaseJobCount(isMacro);

			throw wfwfx;
		} catch(RuntimeException rte) {
			rte.printStackTrace();
			getWaitingThread(new Long(processID));
			decreaseJobCount(isMacro);

			throw rte;
		}

		// Macros are not registered again, because their worker is already tracked under its own
		// job.
		if (!isMacro) {
			putJob(workflowDefinition.currentCasePacket.getLongJobId(), workflowDefinition);
			putWorker(workflowDefinition.currentCasePacket.getLongJobId(), newWorker);
		}

		//Place the user name into the current case packet
		newWorker.setSendCasePacketUsername(userName);

		try {
			Connection conn = null;

			// Replays each recovered macro step in list order. Each step gets its own definition
			// clone under the same job id.
			if ((macroVariables != null) && (macroVariables.size() > 0))
				for (int i = 0; i < macroVariables.size(); ++i) {
					if (startedFromScheduler) {
						// The system connection is opened lazily, only for scheduler-started
						// recoveries. It is shared across iterations and passed to the final
						// startExecution; otherwise that call gets null.
						if (conn == null)
							conn = DBUtils.getSystemDBConnection(false);
						newWorker.startExecution(conn, false, true, isDirectStart,
							startedFromScheduler, fromQueue);
					}

					HashMap mapVariables = (HashMap)macroVariables.get(i);

					String macroWorkflowName = (String)mapVariables.get(
						"WORKFLOW_NAME");
					String macroStepName = (String)mapVariables.get(
						"STEP_NAME");

					WorkflowDefinition newWorkflowDef = (WorkflowDefinition)buildWFD(
						macroWorkflowName, processID, userName, authModule,
						startTimeMillis, mapVariables, originalProcessID, isMacro);

					try {
						newWorker.updateWorkerForMacro(true, processID,
							newWorkflowDef, macroStepName, mapVariables, null,
							null, true, true);
					} catch (WFRetryException wfrcx) {
					}
				}

			// Runs for every start, after any recovered macro steps have been loaded.
			newWorker.startExecution(conn, true, isMacro, isDirectStart,
				startedFromScheduler, fromQueue);

		} catch (WFConnectivityException wfcx) {
			// As at start-up, a connectivity failure also suspends through keep_alive.
			keepAliveModule.performSuspend();

			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfcx;
		} catch (WFInvalidAttributeTypeException wfatex) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfatex;
		} catch (ConflictException ce) {
			getWaitingThread(new Long(processID));

			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw new WFWorkflowException(ce.getMessage());
		} catch (WFDBException rmtException) {
			getWaitingThread(new Long(processID));

			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw rmtException;
		} catch (WFTransactionException tex) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw new WFWorkflowException(tex.getMessage());
		} catch (WFAuditException waex) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw new WFWorkflowException(waex.getMessage());
		} catch(WFUniqueWorkflowException wfuwfx) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfuwfx;
		} catch(WFWorkflowException wfwfx) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfwfx;
		} catch(WFNoSuchAttributeException nsae) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw nsae;
		} catch(WFJobNotStartedException wfjnsx) {
			getWaitingThread(new Long(processID));

			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfjnsx;
		} catch(RuntimeException rte) {
			rte.printStackTrace();

			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw rte;
		}

		// Counted only once execution has started without an exception.
		increaseTotalProcesses(isMacro);
		return processID;
	}

	/**
	 * Returns a private clone of the workflow definition with fresh component and handler
	 * instances. startProcess has already raised the job count, so every failure here decreases it
	 * before throwing.
	 */
	WorkflowDefinition buildWFD(String workflowName, long processID,
		String userName, AuthModule authModule, long startTimeMillis,
		HashMap suppliedVariables, long originalProcessID, boolean isMacro)
		throws WFNotAuthorizedException, WFConfigException,
		WFConnectivityException, WFDBException, WFUniqueWorkflowException,
		WFWorkflowException
	{
		WorkflowDefinition workflowDefinition = null;

		// Get keep_alive module for suspension
		KeepAliveModule keepAliveModule = (KeepAliveModule)
			WFManager.getModuleManager().getModule("keep_alive");

		try {
			// A pinned version is honoured only for caller-supplied ids with a positive
			// WORKFLOW_VERSION. All other cases use the current definition.
			if (originalProcessID > 0) {
				if (suppliedVariables != null) {
					Long workflowVersion = (Long)suppliedVariables.get(
							"WORKFLOW_VERSION");

					if(workflowVersion != null && workflowVersion > 0) {
						workflowDefinition = (WorkflowDefinition)getWorkflowDefinition(
							workflowName, workflowVersion);
					}
				}
			}
		} catch(WFConnectivityException wfce) {
			decreaseJobCount(isMacro);
			keepAliveModule.performSuspend();
			throw wfce;
		}

		if(workflowDefinition == null)
		{
			workflowDefinition = (WorkflowDefinition)getWorkflowDefinition(workflowName);

			if(workflowDefinition == null) {
				decreaseJobCount(isMacro);
				throw new WFWorkflowException(MessageFormat.format( (String)
					MsgHandler.getString("962", "No such workflow ''{0}''."),
					new Object[] { workflowName, Long.toString(processID) }));
			}
		}

		if (workflowDefinition.hasErrors()) {
			decreaseJobCount(isMacro);
			throw new WFWorkflowException(MessageFormat.format((String)
				MsgHandler.getString("963", "Workflow ''{0}'' has errors: {1}"),
				new Object[] { workflowName, workflowDefinition.getFirstError() }));
		}

		try {
			// Macros skip the start-role check; only the top-level start is authorized.
			if (!isMacro) {
				workflowDefinition.checkStartRole(userName, authModule);
			}
		} catch (WFNotAuthorizedException wfnae) {
			decreaseJobCount(isMacro);
			throw wfnae;
		}

		// A unique workflow refuses a second concurrent job, but macro runs are exempt.
		if (workflowDefinition.bUnique && !isMacro && workflowIsRunning(workflowName)) {
			decreaseJobCount(isMacro);
			throw new WFUniqueWorkflowException(MessageFormat.format((String)
				MsgHandler.getString("149", "A job is already running for the workflow "
				+ "\"{0}\".  It was defined to be unique."), new Object[] { workflowName }));
		}
		// Cloned so that start time and action instances stay per job and never land on the shared
		// definition.
		WorkflowDefinition newWFD = (WorkflowDefinition)workflowDefinition.clone();

		// A negative start time means "now"; zero or more is used as given.
		if (startTimeMillis < 0)
			newWFD.currentCasePacket.setStartTime(System.currentTimeMillis());
		else
			newWFD.currentCasePacket.setStartTime(startTimeMillis);

		Iterator itNodes = newWFD.nodes.values().iterator();
		while (itNodes.hasNext())
		{
			Node node = (Node)itNodes.next();

			// Inactive process nodes, and test nodes when test mode is off, get no action
			// instance.
			if ((node instanceof ProcessNode) && (((ProcessNode)node).inactive ||
					(((ProcessNode)node).test && !wfmConfig.getTestMode())))
			{
				continue;
			}
			WFComponent actionInstance;
			try
			{
				actionInstance = (WFComponent)Class.forName(node.action.name).newInstance();
				actionInstance.setPersistenceDisabled(node.disablePersistence);
			} catch (Exception ex) {
				decreaseJobCount(isMacro);
				throw new WFWorkflowException(MessageFormat.format((String)
					MsgHandler.getString("150", "Error instantiating class \"{0}\" "
					+ "for node \"{1}\": "), new Object[] { node.action.name, node.name }) +
					ex.getMessage());
			}

			// The instance is added before init. If init fails, the exception still aborts the
			// whole build.
			newWFD.addInstance(node.name, actionInstance);

			try	{
				actionInstance.init(node.action.hashParams);
			} catch (Exception ex) {
				decreaseJobCount(isMacro);
				throw new WFWorkflowException(MessageFormat.format((String)
					MsgHandler.getString("346", "Error starting component action "
					+ "for node \"{0}\" due to the following event: {1}"), new Object[] {
					node.name, ex.toString() }));
			}
		}
		try	{
			if(newWFD.errorHandlers != null)
			{
				// Handler instance arrays match the declared handler lists index for index, so
				// position i in one maps to position i in the other.
				newWFD.errorHandlerInstances = new ErrorHandler[newWFD.errorHandlers.size()];
				ErrorHandler errHandler = null;
				for(int i=0; i < newWFD.errorHandlers.size(); i++)
				{
					errHandler = (ErrorHandler)Class.forName(
						newWFD.errorHandlers.elementAt(i).className).newInstance();
					newWFD.errorHandlerInstances[i] = errHandler;
					newWFD.errorHandlerInstances[i].init(newWFD.errorHandlers.elementAt(i).hashParams);
				}
			}
			if(newWFD.endHandlers != null)
			{
				newWFD.endHandlerInstances = new Handler[newWFD.endHandlers.size()];
				Handler handler = null;
				for(int i=0; i < newWFD.endHandlers.size(); i++)
				{
					handler = (Handler)Class.forName(
						newWFD.endHandlers.elementAt(i).className).newInstance();
					newWFD.endHandlerInstances[i] = handler;
					newWFD.endHandlerInstances[i].init(newWFD.endHandlers.elementAt(i).hashParams);
				}
			}

			return newWFD;
		} catch(WFConfigException wfce) {
			decreaseJobCount(isMacro);
			throw wfce;
		} catch(Exception e) {
			decreaseJobCount(isMacro);
			throw new WFWorkflowException(MessageFormat.format((String)
				MsgHandler.getString("964", "Error starting handlers for workflow: {0}"),
				new Object[] { e }));
		}
	}

	/**
	 * Validates the workflow and the caller's start role, fills in default case variables, and
	 * hands the job to scheduler_module. It does not touch the job count. Synchronized on the
	 * engine instance.
	 */
	public synchronized long scheduleProcess(String workflowName, HashMap suppliedVariables,
		String scheduleName, String userName, AuthModule authModule, ScheduleInfo scheduleInformation, long processId)
		throws WFNotAuthorizedException, WFConnectivityException, WFModuleNotDefinedException,
		WFValidationException, WFMasterSlaveException, WFSchedulingException, WFDBException, WFWorkflowException,
		WFJobNotStartedException
	{
		logger.enqueue(2, 0, "WFMEngine", -1, null,
			MessageFormat.format((String) MsgHandler.getString("965","Request to schedule process ''{0}''."),
			new Object[] { workflowName } ));

		SchedulerInterface schedulerModule = (SchedulerInterface)modMgr.getModule("scheduler_module");
		KeepAliveModule keepAliveModule = (KeepAliveModule) getModule("keep_alive");

		if (schedulerModule == null) {
			throw new WFModuleNotDefinedException(MessageFormat.format( "The module \"{0}\" is not started.",
				new Object[]{ "scheduler_module" }));
		}
		WorkflowDefinition workflowDefinition = getWorkflowDefinition(workflowName);

		if (workflowDefinition == null) {
			throw new WFWorkflowException(MessageFormat.format((String)
				MsgHandler.getString("966", "No such workflow \"{0}\". " +
				"If mwfm is not starting, reinsert the workflow."), new Object[] { workflowName }));
		}

		if (workflowDefinition.hasErrors()) {
			throw new WFWorkflowException(MessageFormat.format((String)
				MsgHandler.getString("147", "Workflow \"{0}\" has errors: {1}"),
				new Object[] { workflowName, workflowDefinition.getFirstError() }));

		}

		workflowDefinition.checkStartRole(userName, authModule);

		// Reuses a caller-supplied id; zero or less allocates a new one.
		if (processId <= 0)
			try {
				processId = getNextProcessID();
			} catch (WFConnectivityException wfce) {
				keepAliveModule.performSuspend();
				throw wfce;
			}

		// A supplied map is filled in place, so the caller sees the added defaults.
		HashMap caseVariables = (suppliedVariables != null) ? suppliedVariables : (HashMap)new HashMap();

		// Defaults only fill missing keys; values the caller supplied are kept. The four roles are
		// always added, even when the definition's value is null.
		if (!caseVariables.containsKey("DEFAULT_ROLE")) {
			caseVariables.put("DEFAULT_ROLE",
				workflowDefinition.getDefaultRole());
		}

		if (!caseVariables.containsKey("TRACE_ROLE")) {
			caseVariables.put("TRACE_ROLE",
				workflowDefinition.getTraceRole());
		}

		if (!caseVariables.containsKey("KILL_ROLE")) {
			caseVariables.put( "KILL_ROLE",
				workflowDefinition.getKillRole());
		}

		if (!caseVariables.containsKey("START_ROLE")) {
			caseVariables.put( "START_ROLE",
				workflowDefinition.getStartRole());
		}

		// These optional attributes are added only when the definition has a non-null value.
		if (!caseVariables.containsKey("SERVICE_ID") && workflowDefinition.getServiceId() != null) {
			caseVariables.put("SERVICE_ID", workflowDefinition.getServiceId());
		}

		if (!caseVariables.containsKey("WORKFLOW_ORDER_ID") && workflowDefinition.getWorkflowOrderId() != null) {
			caseVariables.put("WORKFLOW_ORDER_ID", workflowDefinition.getWorkflowOrderId());
		}

		if (!caseVariables.containsKey("WORKFLOW_TYPE") && workflowDefinition.getWorkflowType() != null) {
			caseVariables.put("WORKFLOW_TYPE", workflowDefinition.getWorkflowType());
		}

		if (!caseVariables.containsKey("WORKFLOW_STATE") && workflowDefinition.getWorkflowState() != null) {
			caseVariables.put("WORKFLOW_STATE", workflowDefinition.getWorkflowState());
		}

		try {
			schedulerModule.addScheduledJob(processId, caseVariables, workflowName , workflowDefinition.version,
				scheduleName, scheduleInformation, userName );

			return processId;

		} catch (WFConnectivityException wfce) {
			keepAliveModule.performSuspend();
			throw wfce;
		}
	}

	/**
	 * The job must exist; otherwise WFNoSuchJobException is raised. The result reflects the kill
	 * role only and does not kill anything.
	 */
	public boolean canKillJob(long jobId, String userName, AuthModule authModule)
			throws WFNoSuchJobException {
		WorkflowDefinition definition = getJobAndCheckExists(jobId);
		return definition.hasKillRole(userName, authModule);
	}

	/**
	 * Kills the job and then interrupts its worker thread. A job that is already killed still gets
	 * its thread interrupted.
	 */
	public void forceKillJob(long jobId, String userName, AuthModule authModule)
			throws WFNoSuchJobException, WFNotAuthorizedException {
		try {
			killJob(jobId, userName, authModule);
		} catch (WFAlreadyKilledException ae) {
			// do nothing
		}

		WFMEngineWorker worker = null;

		// The worker is captured before the pause, so the interrupt targets the thread that was
		// running when the kill was requested.
		synchronized (hashWorkers) {
			worker = (WFMEngineWorker) hashWorkers.get(new Long(jobId));
		}

		try {
			// Gives the kill one second to take effect before forcing an interrupt. An interrupt
			// of this thread ends the wait early.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}

		// Nothing to interrupt when the job has no registered worker, for example a macro run.
		if (worker == null)
			return;

		logger.enqueue(1, 0, "WFMEngine",
				-1,
				null,
				MessageFormat.format((String) MsgHandler.getString("967",
						"request to interrupt active thread for job #{0}."),
						new Object[] { Long.toString(jobId) }));

		worker.interruptActiveThread();
	}

}
