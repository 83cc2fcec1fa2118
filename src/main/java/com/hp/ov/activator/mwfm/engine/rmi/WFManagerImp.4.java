package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFJobMovedException;
import com.hp.ov.activator.mwfm.component.WFJobNotInQueueException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.QueueManager;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerInterface;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfm.engine.object.CounterDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.ActivatorVersion;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;

public class WFManagerImp implements WFManager, Unreferenced {
	private WFMEngine engine;

	private QueueManager queueManager;

	private String username;

	private AuthModule authModule;

	private boolean systemSession = false;

	public HashMap startAndWaitForJob(String wflow_name, HashMap inputs)
			throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException,
			WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
			WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException,
			WFJobMovedException, WFNoSuchAttributeException, RemoteException {
		if (engine.isSystemShuttingDown()) {
			String message = MessageFormat
					.format(
							MsgHandler
									.getString(
											"2061",
											"cluster node {0} is shutting down! It cannot accept any new requests"),
							getHostName());
			WorkflowManagerUtils.logInfo(message, "WFManagerImp");
			throw new WFShutdownInProgressException(message);
		}

		// reject the request if the node is offline
		if (KeepAliveModule.getOnlineState() == 0) {
			String message = MessageFormat
					.format(
							MsgHandler
									.getString(
											"2062",
											"Cannot start workflow ''{0}'' as cluster node {1} is offline"),
							wflow_name, getHostName());
			WorkflowManagerUtils.logInfo(message, "WFManagerImp");
			throw new WFOfflineException(message);
		}

		// throw exception if suspend-state is true.
		if (KeepAliveModule.getSuspendState() == 1) {
			String message = MessageFormat
					.format(
							MsgHandler
									.getString(
											"2841",
											"Cannot start workflow ''{0}'' as the cluster node {1} is in suspended state"),
							wflow_name, getHostName());
			WorkflowManagerUtils.logInfo(message, "WFManagerImp");
			throw new WFSuspendedException(message);
		}

		// throw exception if lock-state is true, unless this is a system session.
		if (KeepAliveModule.getLockState() == 1) {
			if (systemSession) {
				return engine.startProcessAndWait(wflow_name, inputs, username, authModule);
			} else {
				String message = MessageFormat
						.format(
								MsgHandler
										.getString(
												"2842",
												"Cannot start workflow ''{0}'' as the cluster node {1} is in locked state"),
								wflow_name, getHostName());
				WorkflowManagerUtils.logInfo(message, "WFManagerImp");
				throw new WFLockedException(message);
			}
		}

		HashMap res = engine.startProcessAndWait(wflow_name, inputs, username, authModule);

		// update in-memory job counter
		UsageMonitoringModule usageModule = (UsageMonitoringModule) engine
				.getModule("usage_monitoring_module");
		usageModule.incJobCounter();

		return res;
	}

	public HashMap startAndWaitForJobLocal(String wflow_name, HashMap inputs)
			throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException,
			WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
			WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException,
			WFJobMovedException, WFNoSuchAttributeException, RemoteException {
		return null;
	}

	public boolean isInRole(String role) {
		return authModule == null || authModule.isInRole(username, role);
	}

	public boolean isInRoles(String[] roles) {
		if (authModule == null)
			return true;
		if (roles == null)
			return false;

		for (int i = 0; i < roles.length; i++) {
			if (isInRole(roles[i]))
				return true;
		}

		return false;
	}

	public boolean isAdmin() {
		return authModule == null || authModule.isInRole(username, engine.getAdminRole());
	}

	public String[] getValidRoles() {
		if (authModule == null)
			return null;
		else
			return authModule.getValidRoles();
	}

	public CasePacket getCasePacketForJob(long job_id) throws WFNotAuthorizedException,
			WFNoSuchJobException {
		return engine.getCasePacketForJob(job_id, username, authModule);
	}

	public void setJobDefaultRole(long job_id, String role) throws RemoteException,
			WFNoSuchJobException, WFNotAuthorizedException, WFInvalidRoleException,
			WFSuspendedException, WFConnectivityException, WFInvalidAttributeTypeException,
			WFTransactionException, WFDBException {
		if (isAdmin()) {
			engine.setJobDefaultRole(job_id, role, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2072",
					"user \"{0}\" not authorized to change roles."), username));
		}
	}

	public String getJobDefaultRole(long job_id) throws RemoteException, WFNoSuchJobException,
			WFNotAuthorizedException {
		if (isAdmin()) {
			return engine.getJobDefaultRole(job_id, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2072",
					"user \"{0}\" not authorized to change roles."), username));
		}
	}

	public void setJobTraceRole(long job_id, String role) throws WFNoSuchJobException,
			WFNotAuthorizedException, WFInvalidRoleException, WFConnectivityException,
			WFDBException, WFTransactionException, WFInvalidAttributeTypeException,
			WFSuspendedException, RemoteException {
		if (isAdmin()) {
			engine.setJobTraceRole(job_id, role, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2072",
					"user \"{0}\" not authorized to change roles."), username));
		}
	}

	public String getJobTraceRole(long job_id) throws RemoteException, WFNoSuchJobException,
			WFNotAuthorizedException {
		if (isAdmin()) {
			return engine.getJobTraceRole(job_id, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2072",
					"user \"{0}\" not authorized to change roles."), username));
		}
	}

	public void setJobKillRole(long job_id, String role) throws WFNoSuchJobException,
			WFNotAuthorizedException, WFInvalidRoleException, WFConnectivityException,
			WFDBException, WFTransactionException, WFInvalidAttributeTypeException, RemoteException {
		if (isAdmin()) {
			engine.setJobKillRole(job_id, role, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2072",
					"user \"{0}\" not authorized to change roles."), username));
		}
	}

	public String getJobKillRole(long job_id) throws RemoteException, WFNoSuchJobException,
			WFNotAuthorizedException {
		if (isAdmin()) {
			return engine.getJobKillRole(job_id, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2072",
					"user \"{0}\" not authorized to change roles."), username));
		}
	}

	public void setJobRequestRole(long job_id, String queue_name, String role)
			throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException,
			WFInvalidRoleException, WFTransactionException, WFConnectivityException,
			WFDBException, RemoteException {
		if (isAdmin()) {
			engine.setJobRequestRole(job_id, role);
			queueManager.setJobRequestRole(job_id, queue_name, role, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2073",
					"user \"{0}\" not authorized to change request role."), username));
		}
	}

	public String getJobRequestRole(long job_id, String queue_name) throws WFNoSuchJobException,
			WFNoSuchQueueException, WFNotAuthorizedException {
		if (isAdmin()) {
			return queueManager.getJobRequestRole(job_id, queue_name, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2073",
					"user \"{0}\" not authorized to change request role."), username));
		}
	}
	
	public boolean isAuditEnabled(String eventType) {
		com.hp.ov.activator.mwfm.engine.module.AuditModule auditModule = (AuditModule) engine
				.getModule("auditor");
		
		return auditModule != null && AuditModule.isStoreAudit()
				&& !auditModule.isExcludedEvent(eventType);
		
	}


	public boolean writeAuditRecord(AuditRecord record)
			throws RemoteException, WFModuleNotDefinedException, WFConnectivityException,
			WFDBException, WFAuditException {
			return (engine.writeAuditRecord((AuditRecord) record));
	}

	public void unreferenced() {
	}

	public long getNextProcessID() {
		try {
			return engine.getNextProcessID();
		} catch (WFConnectivityException wce) {
			// lost connectivity: suspend the local node
			KeepAliveModule keepAlive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
					.getModuleManager().getModule("keep_alive");
			keepAlive.performSuspend();
		} catch (WFDBException wdbe) {
			// do nothing
		} catch (WFJobNotStartedException wjns) {
			// do nothing
		}
		return -1;
	}

	/**
	 * Returns Workflow engine Version.
	 * 
	 * @return The WorkflowEngine's version.
	 */
	public String getVersion() {
		return ActivatorVersion.getVersion();
	}

	/**
	 * Checks if Schedule Module is configured.
	 * 
	 * @return <code> true</code> if Schedule Module is configured. else returns
	 *         <code> false</code>
	 */
	public boolean isScheduleModuleConfigured() throws RemoteException {
		SchedulerInterface schedModule = (SchedulerInterface) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("scheduler_module");
		return schedModule != null;
	}

	/**
	 * Returns queue count for a queue
	 * 
	 * @return The CountResponse which consists of the queue count.
	 */
	public CountResponseDescriptor getQueueCount(String queue_name, boolean isLocalOnly)
			throws RemoteException {
		CountResponseDescriptor retObj = new CountResponseDescriptor();
		QueueDescriptor resp = null;
		int count = 0;
		try {
			if (isLocalOnly)
				resp = queueManager.getQueue(queue_name, null, null);
			else
				resp = queueManager.getQueue(queue_name, authModule, username);

			if (resp != null && resp.jobs != null)
				count = resp.jobs.length;

		} catch (Throwable t) {
			/*
			 * In case of all exceptions, respond with 0 as queue count.
			 */
		}

		retObj.setResponseCount(count);
		return retObj;
	}

	/**
	 * Returns scheduled job count.
	 * 
	 * @return The CountResponse which consists of the scheduled job count.
	 */
	public CountResponseDescriptor getScheduledJobCount() throws RemoteException {
		int count = 0;
		// only query the scheduler while the node is not internally suspended
		if (KeepAliveModule.getInternalSuspendState() == 0) {
			try {
				count = getScheduledJobsCountFromScheduler();
			} catch (Throwable t) {
				/*
				 * In case of all exceptions, respond with 0 as scheduled job
				 * count.
				 */
			}
		}
		CountResponseDescriptor retObj = new CountResponseDescriptor(count);
		return retObj;
	}

	/**
	 * Returns running job count.
	 * 
	 * @return The CountResponse which consists of the running job count.
	 */
	public CountResponseDescriptor getRunningJobCount(boolean isLocalOnly) throws RemoteException {
		int count = 0;

		try {
			count = engine.getRunningJobCount(username, authModule);
		} catch (Throwable t) {
			/*
			 * In case of all exceptions, respond with 0 as running job count.
			 */
		}

		CountResponseDescriptor retObj = new CountResponseDescriptor(count);
		return retObj;
	}

	public WFManager getLocalInterface() throws RemoteException {
		return this;
	}

	/**
	 * Returns host name of this cluster node.
	 * 
	 * @return The host name
	 */
	public String getHostName() {
		String localHostName = "localhost";
		try {
			localHostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException ie) {
		}
		return localHostName;
	}

	public void ping() throws RemoteException {

	}

	/**
	 * Loop thru all modules of this node and call their refresh methods.
	 * 
	 */
	public void refresh(String event, boolean isExplicitRequest) {

		/*
		 * Loop through eah of the modules and call their refresh methods.
		 */
		Collection<WorkflowManagerModule> moduleCollection = (Collection<WorkflowManagerModule>) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getAllModules().values();

		for (WorkflowManagerModule module : moduleCollection) {
			module.refresh(event, isExplicitRequest);
		}

		/*
		 * To check and initiate_the suspend of engine on any notification
		 * failure, get the ref. to KeepAlive module and only after calling its
		 * refresh method.
		 */
		KeepAliveModule keepAlive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");
		/*
		 * After performing the refresh, check if notification has failed for
		 * some dead-node and if yes, initiate the local-engine suspend.
		 */
		if (keepAlive.hasStateNotificationFailed()) {
			keepAlive.performSuspend();
		}

	}

	/**
	 * Wakes up a job running on this node.
	 * 
	 * @param process_id
	 *            The Job Id.
	 * @param result_code
	 *            The result code.
	 * @param error
	 *            The error flag.
	 * @param exception
	 *            The exception to pass on.
	 * 
	 * @throws RemoteException
	 */
	public void wakeUpJob(long process_id, String result_code, boolean error, Exception exception)
			throws RemoteException, WFNoSuchJobException, WFNoSuchQueueException,
			WFNotAuthorizedException, WFInvalidAttributeTypeException, WFTransactionException,
			WFDBException, WFConnectivityException, WFShutdownInProgressException, WFJobNotInQueueException {
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2074",
				"WFManagerImp wakeUpJob() entry"), "WFManagerImp");
		if (engine.isSystemShuttingDown()) {
			String message = MessageFormat
					.format(
							MsgHandler
									.getString(
											"2061",
											"cluster node {0} is shutting down! It cannot accept any new requests"),
							getHostName());
			throw new WFShutdownInProgressException(message);
		}
		if (engine.getWorker(process_id) == null) {
			String message = MessageFormat.format(
					MsgHandler.getString("2075", " Job {0} is not running in host {1}"),
					Long.valueOf(process_id), WorkflowManagerUtils.getHostName());
			throw new WFNoSuchJobException(message);
		}
		queueManager.notifyProcess(result_code, process_id, error, exception, authModule, username, false);
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2076",
				"WFManagerImp wakeUpJob() exit"), "WFManagerImp");
	}

	/**
	 * This method can be used to lock the node.
	 * 
	 * This method is not synchronized.
	 * 
	 * @param lock
	 *            The lock reason.
	 * 
	 * @throws RemoteException, WFNotAuthorizedException
	 * @throws WFConnectivityException
	 * @throws WFDBException
	 */
	public boolean lock(String lock) throws WFIllegalStateChangeException,
			WFConnectivityException, WFNotAuthorizedException, WFDBException, RemoteException {

		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2077",
				"WFManagerImp lock() entry"), "WFManagerImp");
		int retVal = 0;
		KeepAliveModule keepAlive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");

		// an online node that is already locked cannot be locked again
		if (KeepAliveModule.getOnlineState() == 1
				&& KeepAliveModule.getLockState() == 1) {
			throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString(
					"2078", "Node {0} is already in locked state : {0}"), WorkflowManagerUtils
					.getHostName()));
		}

		keepAlive.updateState(12, true);

		boolean error = true;
		/**
		 * Lock all the modules.
		 */
		HashMap modules = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()
				.getAllModules();
		// spinning through all modules and calling their locked methods
		if (modules != null) {
			for (WorkflowManagerModule module : (Collection<WorkflowManagerModule>) modules.values()) {
				module.locked();
			}
		}

		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2079",
				"WFManagerImp lock() exit"), "WFManagerImp");
		return error;
	}

	/**
	 * This method can be used to unlock the node.
	 * 
	 * @param reason
	 *            The unlock reason.
	 * 
	 * @throws RemoteException, WFNotAuthorizedException
	 * @throws WFConnectivityException
	 * @throws WFDBException
	 */
	public boolean unlock(String reason) throws WFIllegalStateChangeException,
			WFConnectivityException, WFNotAuthorizedException, WFDBException, RemoteException {

		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2080",
				"WFManagerImp unlock() entry"), "WFManagerImp");
		int retVal = 0;
		KeepAliveModule keepAlive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");

		// an online node that is already unlocked cannot be unlocked again
		if (KeepAliveModule.getOnlineState() == 1
				&& KeepAliveModule.getLockState() == 0) {
			throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString(
					"2081", "Node {0} is already in unlocked state : {0}"), WorkflowManagerUtils
					.getHostName()));
		}

		keepAlive.updateState(12, false);

		boolean error = true;
		/**
		 * Unlock all the modules.
		 */
		HashMap modules = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()
				.getAllModules();
		// spinning through all modules and calling their unlocked methods
		if (modules != null) {
			for (WorkflowManagerModule module : (Collection<WorkflowManagerModule>) modules.values()) {
				module.unlocked();
			}
		}

		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2082",
				"WFManagerImp unlock() exit"), "WFManagerImp");
		return error;
	}

	/**
	 * Locking all nodes of the cluster is not supported; always returns null.
	 */
	public ResponseDescriptor lockAllNodes() throws RemoteException {
		return null;
	}

	/**
	 * Unlocking all nodes of the cluster is not supported; always returns null.
	 */
	public ResponseDescriptor unlockAllNodes() throws RemoteException {
		return null;
	}

	/**
	 * This method can be used to suspend the node.
	 * 
	 * @return If successfull returns true.
	 */
	public boolean suspendNode(String reason) throws WFIllegalStateChangeException,
			WFConnectivityException, WFNotAuthorizedException, WFDBException, RemoteException {
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2083",
				"WFManagerImp suspendNode() entry"), "WFManagerImp");

		// A node already in suspended state cannot be suspended again.
		KeepAliveModule keepalive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");
		if (KeepAliveModule.getOnlineState() == 1
				&& KeepAliveModule.getSuspendState() == 1) {
			throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString(
					"2084", "Node {0} is already in suspended state : {0}"), WorkflowManagerUtils
					.getHostName()));
		}

		keepalive.checkIfInProcessOfTakingOver();

		boolean suspendState = keepalive.suspendClusterNode(true);

		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2085",
				"WFManagerImp suspendNode() exit"), "WFManagerImp");
		return suspendState;
	}

	/**
	 * This method can be used to resume the node.
	 * 
	 * @return If successfull returns true.
	 */
	public boolean resumeNode(String reason) throws WFIllegalStateChangeException,
			WFConnectivityException, WFNotAuthorizedException, WFDBException, RemoteException {
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2086",
				"WFManagerImp resumeNode() entry"), "WFManagerImp");

		KeepAliveModule keepalive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");
		if (KeepAliveModule.getOnlineState() == 1
				&& KeepAliveModule.getSuspendState() == 0) {
			throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString(
					"2087", "Node {0} is already in resumed state : {0}"), WorkflowManagerUtils
					.getHostName()));
		}

		boolean resumeState = keepalive.performResume(false, true);

		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2088",
				"WFManagerImp resumeNode() exit"), "WFManagerImp");
		return resumeState;
	}

	/**
	 * Suspending all nodes of the cluster is not supported; always returns null.
	 */
	public ResponseDescriptor suspendAllNodes() throws RemoteException {
		return null;
	}

	/**
	 * Resuming all nodes of the cluster is not supported; always returns null.
	 */
	public ResponseDescriptor resumeAllNodes() throws RemoteException {
		return null;
	}

	public CounterDescriptor getCounters() throws RemoteException {
		return getCounters(null, null);
	}
}
