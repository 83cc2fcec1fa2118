/*
 * Ties a subclass's operation to this node holding master status. Each lifecycle callback first
 * updates the shutdown, suspended or locked flag, then calls consolidateModuleRunningState. That
 * method asks createMasterSlaveState for the database entry and tries becomeMaster when the node
 * is eligible but not yet master. It then calls the subclass's resume or stop hook to match.
 * isRunning records the last transition so a start or stop is not repeated; failures are logged
 * rather than thrown, and connectivity failures also raise the keep-alive module's state
 * notification flag.
 */
package com.hp.ov.activator.mwfm.engine.module.usage;

import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

/**
 * Abstract class for modules that can run in master/slave single instance mode
 * on several nodes of the cluster
 * 
 */

public abstract class MasterSlaveModule extends AutoConfigModule {

	private static final long serialVersionUID = 639399784447722715L;

	/**
	 * Only shutdown sets this and nothing here clears it, so after shutdown the node no longer
	 * tries to become master.
	 */
	private boolean isShutdown = false;
	/**
	 * Set only after resumeOperation returns normally; it decides whether consolidation starts or
	 * stops the subclass's operation.
	 */
	private boolean isRunning = false;
	
	/**
	 * oldMasterName is the host name from a node event, or null when the change is local to this
	 * node.
	 */
	protected abstract void resumeOperation(String oldMasterName)
			throws Throwable;

	protected abstract void stopOperation() throws Throwable;
	
	/**
	 * Used when forceStop is true: after resume, unlock or a node event leaves the node
	 * ineligible. Suspend, lock and shutdown use stopOperation instead.
	 */
	protected abstract void forceStopOperation() throws Throwable;

	/**
	 * Eligible means not shutdown, suspended or locked. Example: a suspended node that is master
	 * and running takes the else branch and is stopped. An eligible master that is not running is
	 * resumed. An eligible node that failed to become master is stopped if it was running.
	 */
	private void consolidateModuleRunningState(String oldMasterName,
			boolean forceStop) {

		KeepAliveModule ka = (KeepAliveModule) context
				.getModule("keep_alive");
		// if not shutdown, suspended or locked, try to get master
		if (!isShutdown && !isSuspended && !isLocked) {
			// Entry creation failures are only logged, so becomeMaster is still attempted.
			consolidateModuleClusteringState();

			// try to become master if not already
			if (!isCurrentNodeAlreadyMaster) {
				try {
					// On either exception the master flag keeps its value, which is false inside
					// this branch.
					isCurrentNodeAlreadyMaster = becomeMaster(null);
					logInfo(MsgHandler.getString("4094", "Module tried to become master. Master Slave State of Module after Calling becomeMaster()= {0}"),
								isCurrentNodeAlreadyMaster);
				} catch (WFConnectivityException e) {
					// Only a connectivity failure raises the keep-alive notification flag; a
					// master-slave failure is just logged.
					logError(MsgHandler.getString("4095", "becomeMaster failed for Module: {0}"),e.getMessage());

					// indicate state notification failure to other modules
					ka.setStateNotificationFailure(true);
				} catch (WFMasterSlaveException e) {
					logError(MsgHandler.getString("4095", "becomeMaster failed for Module: {0}"),e.getMessage());
				}
			}
		}
		logInfo(MsgHandler.getString("4096", "Module state: Shutdown = {0}, Suspended = {1}, Locked = {2}, Master = {3}, Running = {4}"),
					isShutdown, isSuspended, isLocked,
					isCurrentNodeAlreadyMaster, isRunning);
		if (!isShutdown && !isSuspended && !isLocked
				&& isCurrentNodeAlreadyMaster) {
			if (!isRunning) {
				// node allowed to run module and it is not running yet
				tryResumeOperation(oldMasterName);
			}
		} else {
			// node not allowed to run module and it is already running
			if (isRunning) {
				tryStopOperation(forceStop);
			}
		}
		return;
	}

	private void tryResumeOperation(String oldMasterName) {
		KeepAliveModule ka = (KeepAliveModule) context
				.getModule("keep_alive");
		try {
			logInfo(MsgHandler.getString("4097", "Resuming Module operation."));
			resumeOperation(oldMasterName);
			isRunning = true;
			logInfo(MsgHandler.getString("4098", "Module operation resumed."));
		} catch (WFConnectivityException e) { // master slave state is not changed here
			// A connectivity failure leaves master status untouched and only flags the keep-alive
			// module.
			isRunning = false;
			logError(MsgHandler.getString("4099",
					"resumeOperation failed for Module: {0}"),
					e.getMessage());
			// indicate state notification failure to other modules
			ka.setStateNotificationFailure(true);
		} catch (Throwable e) {
			// Any other failure leaves the module not running and calls relinquishMaster, logging
			// its outcome.
			isRunning = false;
			logError(MsgHandler.getString("4100","resumeOperation failed for Module. Relinquishing master: {0}"),
					e.getMessage());
			try {
				
				relinquishMaster();
				logInfo(MsgHandler.getString("4101", "Module relinquished master."));
			} catch (WFConnectivityException e1) { 
				logError(MsgHandler.getString("4102",
						"relinquishMaster failed for Module: {0}"),
						e1.getMessage());
				// indicate state notification failure to other modules
				ka.setStateNotificationFailure(true);
			} catch (WFMasterSlaveException e1) {
				logError(MsgHandler.getString("4102",
						"relinquishMaster failed for Module: {0}"),
						e1.getMessage());
			}
		}

		return;
	}

	private void tryStopOperation(boolean forceStop) {
		try {
			logInfo(MsgHandler
					.getString("4366",
							"Stopping Module operation. Force = {0}"), forceStop);
			if (forceStop) {
				forceStopOperation();
			} else {
				stopOperation();
			}
			isRunning = false;

			logInfo(MsgHandler.getString("4104",
					"Module operation stopped. Force = {0}"), forceStop);
		} catch (Throwable e) {
			logError(MsgHandler.getString("4105",
					"stopOperation failed for Module: {0}"),
					e.getMessage());
		}
		// Cleared even when the stop hook throws, so a failed stop is not retried on the next
		// consolidation.
		isRunning = false;
		return;
	}

	private void relinquishMaster() throws WFConnectivityException,
			WFMasterSlaveException {
		
	}

	/**
	 * Protected so subclasses can override it; exceptions are swallowed so consolidation
	 * continues.
	 */
	protected void consolidateModuleClusteringState() {
		try {
			createMasterSlaveState();
			logInfo(MsgHandler.getString("1202","New entry created or already exists in database for {0}"),"MasterSlave Module");
		} catch (Exception e) {
			logError(MsgHandler.getString("4106","Entry creation failed for MasterSlave Module: {0}"),e.getMessage());
		}

	}

	/**
	 * Called by shutdown only after the operation has been stopped; errors are logged and not
	 * rethrown.
	 */
	protected void removeThisModule() {
		try {
			deleteMasterSlaveEntry();
		} catch (WFMasterSlaveException e) { // no further action
			logError("{0}", e.getMessage());
		} catch (WFConnectivityException e) { // no further action
			logError("{0}", e.getMessage());
		}
	}

	

	// methods for subclasses


	public boolean isMasterInstance() {
		// Reflects the last result of becomeMaster, not a fresh query.
		return isCurrentNodeAlreadyMaster;
	}

	public boolean isRunning() {
		return isRunning;
	}

	// methods to manage the module

	@Override
	public void resume() {
		logInfo("Module resume start");
		isSuspended = false;
		// The lock flag is re-read from KeepAliveModule, not cleared, so a node that is still
		// locked stays ineligible after resume.
		isLocked = KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE;
		consolidateModuleRunningState(null, true);
		logInfo("Module resume end");
	}
	
	@Override
	public void unlocked() {
		logInfo("Module unlocked start");
		// Suspension is kept, so an unlocked but suspended node still does not run.
		isLocked= false;
		consolidateModuleRunningState(null, true);
		logInfo("Module unlocked end");
	}

	@Override
	public void shutdown() {
		logInfo("Module shutdown start");
		isShutdown = true;
		// The operation is stopped without force before the database entry is removed.
		consolidateModuleRunningState(null, false);
		removeThisModule();
		logInfo("Module shutdown end");
	}
	
	@Override
	public void suspend() {
		logInfo("Module suspend start");
		isSuspended = true;
		consolidateModuleRunningState(null, false);
		logInfo("Module suspend end");
	}
	
	@Override
	public void locked() {
		logInfo("Module locked start");
		isLocked = true;
		consolidateModuleRunningState(null, false);
		logInfo("Module locked end");
	}

	
	@Override
	public void nodeDown(ClusterNodeBean down_node) {
		logInfo("Module nodeDown start");
		// The failed node's host name travels to resumeOperation if this node takes over; a null
		// bean passes null.
		consolidateModuleRunningState(down_node != null ? down_node.getHostName() : null, true);
		logInfo("Module nodeDown end");
	}
	
	
	@Override
	public void nodeSuspended(ClusterNodeBean suspended_node) {
		logInfo("Module nodeSuspended start");
		consolidateModuleRunningState(suspended_node != null ? suspended_node.getHostName() : null, true);
		logInfo("Module nodeSuspended end");
	}

	@Override
	public void nodeLocked(ClusterNodeBean locked_node) {
		logInfo("Module nodeLocked start");
		consolidateModuleRunningState(locked_node != null ? locked_node.getHostName() : null, true);
		logInfo("Module nodeLocked end");
	}
	
	/**
	 * Delivers an event to a named module on this node and wraps the result with this host's name.
	 * A missing module yields a null response, and an exception from receiveEvent is stored in the
	 * container rather than thrown.
	 */
	protected DistributedResponseContainer informLocalModule(String moduleName, EventDescriptor ed) {
		DistributedResponseContainer localResp = new DistributedResponseContainer();
		localResp.hostName = WorkflowManagerUtils.getHostName();

		WorkflowManagerModule module = context.getModule(moduleName);
		if (module == null) {
			logWarning(MsgHandler.getString("2093", " Module {0} not configured"), moduleName);
			localResp.response = null; // keep null
		} else {
			try {
				localResp.response = module.receiveEvent(ed);
			} catch (Exception e) {
				localResp.exception = e;
			}
		}
		return localResp;
	}
	
}
