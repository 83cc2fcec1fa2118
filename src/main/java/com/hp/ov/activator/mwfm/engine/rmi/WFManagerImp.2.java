package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFMultipleChildrenSameCPException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class WFManagerImp implements WFManager, Unreferenced {
	private WFMEngine engine;
	private String username;
	private AuthModule authModule;
	//Following field stores session type [ USER or SYSTEM ] info associated with rmi client
	private boolean systemSession = false;
		
	public Object sendCasePacket(String workflowName, long pid, long jid, HashMap attrs, boolean implicit, boolean terminated )
			throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException
			, WFNoSuchAttributeException, WFSuspendedException, java.rmi.RemoteException
			, WFConnectivityException, WFMultipleChildrenSameCPException, WFInvalidAttributeTypeException
			, WFDBException, WFShutdownInProgressException, WFTransactionException
	{
		// if the server is shutting down, we must reject this request
		if (engine.isSystemShuttingDown()) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"));
			Object[] args = {getHostName()};
			throw new WFShutdownInProgressException(mf.format(args));
		}
		
		//	Cluster node must be in UP state. Process the case packet only if the node is in UP state.
		if (KeepAliveModule.getSuspendState() == 1) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2060", "Cannot process the case packet for parent job ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {new Long(pid), getHostName()};
			throw new WFSuspendedException(mf.format(args));
		}
		
		SyncModule sm = (SyncModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("sync_module");
		return sm.processChildResponse(workflowName, pid, jid, attrs, implicit, terminated);
	}
	
	public void killJob(long jid)
			throws WFNoSuchJobException, WFNotAuthorizedException,
			WFAlreadyKilledException
	{
		engine.killJob(jid, this.username, this.authModule);
	}


	public void forceKillJob(long jid)
			throws WFNoSuchJobException, WFNotAuthorizedException 
	{
		engine.forceKillJob(jid, this.username, this.authModule);
	}

	public boolean canKillJob(long jid) throws WFNoSuchJobException, WFNotAuthorizedException, 
	WFConnectivityException, WFSuspendedException, WFDBException, RemoteException
	{
		return engine.canKillJob(jid, this.username, this.authModule);
	}

	public long startJob(String workflowName) throws WFNotAuthorizedException,
			WFConfigException, WFMaxWorkListLengthException,
			WFWorkflowException, WFConnectivityException, WFDBException,
			WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException 
			, WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		// if the server is shutting down, we must reject this request
		if (engine.isSystemShuttingDown()) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"));
			Object[] args = {getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFShutdownInProgressException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getOnlineState() == 0) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == 1) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == 1) {
			if(systemSession) {
				return engine.startProcess(workflowName, this.username, this.authModule);
			} else {
				MessageFormat mf = new MessageFormat(MsgHandler.getString("2064", "Cannot start workflow ''{0}'' as cluster node {1} is in locked state"));
				Object[] args = {workflowName, getHostName()};
				WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
				throw new WFLockedException(mf.format(args));
			}
		}
		
		long jobid = engine.startProcess(workflowName, this.username, this.authModule);
		
    	UsageMonitoringModule usm = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
    	usm.incJobCounter();

		return jobid;
	}

	public long startJobLocal(String workflowName)
			throws WFNotAuthorizedException, WFConfigException,
			WFMaxWorkListLengthException, WFWorkflowException,
			WFConnectivityException, WFDBException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException
			, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		return 0;
	}

	public long startJob(String workflowName, HashMap attrs)
			throws WFNotAuthorizedException, WFConfigException,
			WFMaxWorkListLengthException, WFWorkflowException,
			WFConnectivityException, WFDBException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException
			, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		// if the server is shutting down, we must reject this request
		if (engine.isSystemShuttingDown()) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"));
			Object[] args = {getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFShutdownInProgressException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getOnlineState() == 0) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == 1) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == 1) {
			if(systemSession) {
				return engine.startProcess(workflowName, attrs, this.username, this.authModule);
			} else {
				MessageFormat mf = new MessageFormat(MsgHandler.getString("2064", "Cannot start workflow ''{0}'' as cluster node {1} is in locked state"));
				Object[] args = {workflowName, getHostName()};
				WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
				throw new WFLockedException(mf.format(args));
			}		
		}
		
		long jobid = engine.startProcess(workflowName, attrs, this.username, this.authModule);
		
    	UsageMonitoringModule usm = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
    	usm.incJobCounter();
		
		return jobid;
	}
	
	public long startJobLocal(String workflowName, HashMap attrs)
			throws WFNotAuthorizedException, WFConfigException,
			WFMaxWorkListLengthException, WFWorkflowException,
			WFConnectivityException, WFDBException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException
			, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		return 0;
	}	
	
	public long startJob(String workflowName, HashMap attrs,
			ScheduleInfo scheduleInfo) throws WFNotAuthorizedException,
			WFLockedException, WFModuleNotDefinedException,
			WFConnectivityException, WFMasterSlaveException,
			WFJobNotStartedException, WFDBException, WFWorkflowException,
			WFValidationException, WFSchedulingException, WFSuspendedException, RemoteException
			, WFShutdownInProgressException, WFOfflineException
	{
		
		// if the server is shutting down, we must reject this request
		if (engine.isSystemShuttingDown()) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"));
			Object[] args = {getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFShutdownInProgressException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getOnlineState() == 0) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == 1) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == 1) {
			if(systemSession) {	
				return engine.scheduleProcess(workflowName, attrs, (String)null, this.username, this.authModule, scheduleInfo, 0);
			} else {	
				MessageFormat mf = new MessageFormat(MsgHandler.getString("2064", "Cannot start workflow ''{0}'' as cluster node {1} is in locked state"));
				Object[] args = {workflowName, getHostName()};
				WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
				throw new WFLockedException(mf.format(args));
			}				
		}
		
		long jobid = engine.scheduleProcess(workflowName, attrs, (String)null, this.username, this.authModule, scheduleInfo, 0);
		
    	UsageMonitoringModule usm = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
    	usm.incJobCounter();
		
		return jobid;
	}

	public long startJob(String workflowName, HashMap attrs,
			ScheduleInfo scheduleInfo, long jobIdAssigned, String pid)
			throws WFNotAuthorizedException, WFLockedException,
			WFModuleNotDefinedException, WFConnectivityException,
			WFMasterSlaveException, WFJobNotStartedException, WFDBException,
			WFWorkflowException, WFValidationException, WFSchedulingException, WFSuspendedException, RemoteException
			, WFShutdownInProgressException, WFOfflineException
	{
		// if the server is shutting down, we must reject this request
		if (engine.isSystemShuttingDown()) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"));
			Object[] args = {getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFShutdownInProgressException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getOnlineState() == 0) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == 1) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == 1) {
			if(systemSession) {
				return engine.scheduleProcess(workflowName, attrs, null, this.username, this.authModule, scheduleInfo, jobIdAssigned); 
			} else {
				MessageFormat mf = new MessageFormat(MsgHandler.getString("2064", "Cannot start workflow ''{0}'' as cluster node {1} is in locked state"));
				Object[] args = {workflowName, getHostName()};
				WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
				throw new WFLockedException(mf.format(args));
			}
		}
		
		long jobid = engine.scheduleProcess(workflowName, attrs, pid, this.username, this.authModule, scheduleInfo, jobIdAssigned);
		
    	UsageMonitoringModule usm = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
    	usm.incJobCounter();
		
		return jobid;
	}

	public long startJob(String workflowName, HashMap attrs, String parentJobId, long spawmnedJobId,
			String newJobId, boolean inpParentSuspendFlag)
			throws WFNotAuthorizedException, WFConfigException,
			WFMaxWorkListLengthException, WFWorkflowException,
			WFConnectivityException, WFDBException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException, RemoteException
			, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		// if the server is shutting down, we must reject this request
		if (engine.isSystemShuttingDown()) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"));
			Object[] args = {getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFShutdownInProgressException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getOnlineState() == 0) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == 1) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == 1) {
			if(systemSession) {
				return engine.startProcess(workflowName, attrs, parentJobId, spawmnedJobId, newJobId, this.authModule, inpParentSuspendFlag);
			} else {
				MessageFormat mf = new MessageFormat(MsgHandler.getString("2065", "Cannot start workflow ''{0}'' with jobid ''{1}'' as cluster node {2} is in locked state"));
				Object[] args = {workflowName, new Long(spawmnedJobId), getHostName()};
				WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
				throw new WFLockedException(mf.format(args));
			}
		}
		
		long jobid = engine.startProcess(workflowName, attrs, parentJobId, spawmnedJobId, newJobId, this.authModule, inpParentSuspendFlag);
		
    	UsageMonitoringModule usm = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
    	usm.incJobCounter();
		
		return jobid;
	}

	public long startJob(String workflowName, HashMap attrs, String parentJobId, long spawmnedJobId,
			String newJobId, boolean inpParentSuspendFlag, boolean constructChild )
			throws WFNotAuthorizedException, WFConfigException,
			WFMaxWorkListLengthException, WFWorkflowException,
			WFConnectivityException, WFDBException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException, RemoteException
			, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		// if the server is shutting down, we must reject this request
		if (engine.isSystemShuttingDown()) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"));
			Object[] args = {getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFShutdownInProgressException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getOnlineState() == 0) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == 1) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == 1) {
			if(systemSession) {
				return engine.startProcess(workflowName, attrs, parentJobId, spawmnedJobId, newJobId, this.authModule
						, inpParentSuspendFlag, constructChild);
			} else {
				MessageFormat mf = new MessageFormat(MsgHandler.getString("2065", "Cannot start workflow ''{0}'' with jobid ''{1}'' as cluster node {2} is in locked state"));
				Object[] args = {workflowName, new Long(spawmnedJobId), getHostName()};
				WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
				throw new WFLockedException(mf.format(args));
			}
		}
		
		long jobid = engine.startProcess(workflowName, attrs, parentJobId, spawmnedJobId, newJobId, this.authModule
				, inpParentSuspendFlag, constructChild);
		
    	UsageMonitoringModule usm = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
    	usm.incJobCounter();
		
		return jobid;
	}

	public void asyncDbLoadWorkflows()
			throws RemoteException, WFNotAuthorizedException,
			WFConnectivityException, WFInvalidAttributeTypeException,
			WFDBException
	{
		engine.asyncDbLoadWorkflows();
	}
	
	public Vector<WorkflowDescriptor> testLoadWorkflows()
		throws RemoteException, WFNotAuthorizedException,
		WFConnectivityException, WFSuspendedException, WFDBException {
		return engine.testLoadWorkflows();
	}
	
	public void loadWorkflows()
			throws WFNotAuthorizedException, RemoteException,
			WFConnectivityException, WFInvalidAttributeTypeException,
			WFDBException, WFSuspendedException
	{
		//	Cluster node must be in UP state. Add the workflows to the in-memory data only if
		//	the node is in UP state.
		if ((KeepAliveModule.getSuspendState() == 1)
				&& (!KeepAliveModule.isJustInitialized())) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2066", "Cannot load workflows as cluster node {0} is in suspended state"));
			Object[] args = {getHostName()};
			throw new WFSuspendedException(mf.format(args));
		}
		
		if(this.isAdmin()){
			engine.loadWorkflows();
		}else{
			throw(new WFNotAuthorizedException(
					MsgHandler.getString("335", "User not authorized to reload workflows.")));
		}	
	}
}
