package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.MutexResponseDescriptor;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.StatusResponseDescriptor;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfm.engine.object.CounterDescriptor;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Workflow manager that fans counter, status, mutex, event and job requests
 * out to the cluster nodes, or runs them on the local session when not in a cluster.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager, Unreferenced,
		com.hp.ov.activator.mwfm.engine.object.ObjectConstants {

	private WFManagerSessionWrapper localSession;
	private DistributedWFManagerModule distModule;
	/**
	 * Class whose public methods are looked up by name and parameter types for cluster fan-out. It
	 * must declare getCounters, sendModuleEvent, getStatus and getMutexStatus with the signatures
	 * used below.
	 */
	private Class<?> wfManagerClassInstance;
	private WFMEngine engine;
	/**
	 * When true, startJob does not increment the usage-monitoring service request counter.
	 */
	private boolean systemSession = false;
	
	
	public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants
	{
		public static final int	ALL_FILTER				= 10;		
	}
	
	
	// COUNTERS & STATUS
	public CounterDescriptor getCounters( HashSet acceptableTasks, HashSet acceptableProcesses ) throws RemoteException
	{
		CounterDescriptor cd = new CounterDescriptor( ) ;
		
		int totalRunningJobs =0;
		int totalQueuedJobs = 0;
		int totalWaitingJobs = 0;
		int totalScheduledJobs = 0;
		
		// The cluster path is taken only when distModule exists and reports running in a cluster.
		// Otherwise everything goes to localSession.
		if(distModule != null && distModule.isRunningInCluster()) {
			Class paramType[] = {HashSet.class, HashSet.class};
			Object paramArgs[] = {acceptableTasks, acceptableProcesses};
			Method m;
			try {
				// The method is looked up by name and signature so invokeOnAll can call it on
				// every session. If the lookup fails, the error is only logged and cd is returned
				// without totals.
				m = wfManagerClassInstance.getMethod("getCounters",paramType );
				Vector responses = 
					distModule.invokeOnAll(m,paramArgs,localSession,getAllRemoteSessions(true,7));
				Enumeration en = responses.elements();
				while (en.hasMoreElements()) {
					int runningJobs=0;
					int queuedJobs = 0;
					int scheduledJobs = 0;
					int waitingJobs = 0;
					DistributedResponseContainer drc = (DistributedResponseContainer) en.nextElement();
					Exception ex;
					// A failed node is recorded under its host name with status 1 and adds nothing
					// to the totals. The remaining nodes are still counted.
					if( (ex = drc.exception) != null) {
						cd.setException(drc.hostName, ex);
						cd.setStatus(1);
						continue;
					}
					CounterDescriptor lcd;
					lcd = (CounterDescriptor) drc.response;
					runningJobs = lcd.getRunningJobsCount();
					queuedJobs = lcd.getQueueCount();
					scheduledJobs = lcd.getScheduledJobsCount();
					waitingJobs = lcd.getWaitingJobsCounts();
					// Running, queued and waiting counts are summed over nodes. For example, nodes
					// reporting 3 and 2 running jobs give 5. Each node's own figures are kept
					// under its host name.
					totalRunningJobs += runningJobs;
					totalQueuedJobs += queuedJobs;
					// The scheduled count is assigned, not added: after the loop it holds the last
					// successful node's value. The master's count below then replaces it.
					totalScheduledJobs = scheduledJobs;
					totalWaitingJobs += waitingJobs;
					cd.setCounters(drc.hostName, runningJobs, queuedJobs, scheduledJobs, waitingJobs);
				}
				boolean onExceptionPollSchedulerJobs = false;
				try {
					// The cluster-wide scheduled total comes from the node that is master for
					// "scheduler_module". A WFConnectivityException sets no fallback flag, so
					// totalScheduledJobs keeps the value left by the loop. Every other failure
					// also sets onExceptionPollSchedulerJobs.
					WFManagerSessionWrapper wfsw = getSpecificSessionForMaster("scheduler_module", 7);
					totalScheduledJobs = wfsw.session.getScheduledJobCount().getResponseCount(); 
				} catch (WFConnectivityException e) {
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFDBException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFSuspendedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFLockedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFNotAuthorizedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFModuleNotDefinedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (RemoteException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				}
				// Fallback: count what getScheduledJobs returns. If this also fails, the exception
				// is recorded and totalScheduledJobs keeps the loop's value.
				if( onExceptionPollSchedulerJobs ) 
				{
					try {
						totalScheduledJobs = getScheduledJobCountFromDb();
					} catch (WFConnectivityException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					} catch (WFDBException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					} catch (WFModuleNotDefinedException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					}
				}
				cd.setCounters(totalRunningJobs, totalQueuedJobs,totalScheduledJobs, totalWaitingJobs);
			} catch (NoSuchMethodException e) {
				WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
						e.getClass().getName(), "getCounters"), "DistributedWFManager");
			}
		} else {
			// RUN IN LOCAL MODE
			cd = localSession.session.getCounters(acceptableTasks, acceptableProcesses);		
			CountResponseDescriptor crd = localSession.session.getScheduledJobCount();
			// Local mode keeps the session's running, queued and waiting counts but takes the
			// scheduled count from getScheduledJobCount.
			cd.setCounters(cd.getRunningJobsCount(), cd.getQueueCount(), crd.getResponseCount(),cd.getWaitingJobsCounts());
		}
		return cd;
	}

	/**
	 * Counts the descriptors returned by getScheduledJobs with both filters null. A null result
	 * counts as 0.
	 */
	private int getScheduledJobCountFromDb() throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, RemoteException {
		int totalScheduledJobs=0;
		ScheduledJobDescriptor desc[] = getScheduledJobs(null,null);
		if (desc != null) totalScheduledJobs=desc.length;
		return totalScheduledJobs;
	}

	
	public CounterDescriptor getCounters() throws RemoteException 
	{
		CounterDescriptor cd = new CounterDescriptor( ) ;
		
		int totalRunningJobs =0;
		int totalQueuedJobs = 0;
		int totalWaitingJobs = 0;
		int totalScheduledJobs = 0;
		
		if(distModule != null && distModule.isRunningInCluster()) {
			Class paramType[] = new Class[0];
			Object paramArgs[] = new Object[0];
			Method m;
			try {
				m = wfManagerClassInstance.getMethod("getCounters",paramType );
				Vector responses = 
					distModule.invokeOnAll(m,paramArgs,localSession,getAllRemoteSessions(true,7));
				Enumeration en = responses.elements();
				while (en.hasMoreElements()) {
					int runningJobs=0;
					int queuedJobs = 0;
					int scheduledJobs = 0;
					int waitingJobs = 0;
					DistributedResponseContainer drc = (DistributedResponseContainer) en.nextElement();
					Exception ex;
					if( (ex = drc.exception) != null) {
						cd.setException(drc.hostName, ex);
						cd.setStatus(1);
						continue;
					}
					CounterDescriptor lcd;
					lcd = (CounterDescriptor) drc.response;
					runningJobs = lcd.getRunningJobsCount();
					queuedJobs = lcd.getQueueCount();
					scheduledJobs = lcd.getScheduledJobsCount();
					waitingJobs = lcd.getWaitingJobsCounts();
					totalRunningJobs += runningJobs;
					totalQueuedJobs += queuedJobs;
					// Assigned, not summed, as in the two-argument getCounters. The master's count
					// below replaces it.
					totalScheduledJobs = scheduledJobs;
					totalWaitingJobs += waitingJobs;
					cd.setCounters(drc.hostName, runningJobs, queuedJobs, scheduledJobs, waitingJobs);
				}
				
				boolean onExceptionPollSchedulerJobs = false;
				try {
					// Same master lookup and fallback as the two-argument getCounters. A
					// connectivity failure skips the fallback.
					WFManagerSessionWrapper wfsw = getSpecificSessionForMaster("scheduler_module", 7);
					totalScheduledJobs = wfsw.session.getScheduledJobCount().getResponseCount(); 
				} catch (WFConnectivityException e) {
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFDBException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFSuspendedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFLockedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFNotAuthorizedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFModuleNotDefinedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (RemoteException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				}
				if( onExceptionPollSchedulerJobs ) 
				{
					try {
						totalScheduledJobs = getScheduledJobCountFromDb();
					} catch (WFConnectivityException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					} catch (WFDBException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					} catch (WFModuleNotDefinedException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					}
				}		
				cd.setCounters(totalRunningJobs, totalQueuedJobs, totalScheduledJobs,totalWaitingJobs);
			} catch (NoSuchMethodException e) {
				WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
						e.getClass().getName(), "getCounters"), "DistributedWFManager");
			}
		} else {
			// RUN IN LOCAL MODE
			CounterDescriptor counters = localSession.session.getCounters();
			CountResponseDescriptor crd = localSession.session.getScheduledJobCount();
			// Unlike the two-argument variant, the local figures are stored under the local host
			// name. Exceptions held by the session's descriptor are copied over.
			cd.setCounters(localSession.session.getHostName(), counters.getRunningJobsCount(), counters.getQueueCount(), crd.getResponseCount(), counters.getWaitingJobsCounts() );
			cd.setException(counters);
		}				
		return cd;
	}


	/**
	 * In a cluster, an unknown node name returns null without sending anything. Outside a cluster
	 * the node is ignored and the event goes to the local session.
	 */
	public EventDescriptor informSpecificModule( String node, String moduleName, EventDescriptor event ) 
	throws RemoteException, WFConnectivityException, WFNotAuthorizedException 
	{
		EventDescriptor response = null;
		
		WorkflowManagerUtils.logDebug(MsgHandler.getString("2027", "DistributedWFmanagerImp informSpecificModule entry"), "DistributedWFmanagerImp");
		
		
		if(distModule != null && distModule.isRunningInCluster()) {
			ClusterNodeBean cnb = distModule.getClusterNodeBean(node);
			if( cnb != null ) {
				WFManagerSessionWrapper s = getSpecificSession(cnb);
				
				response = s.session.sendModuleEvent(moduleName, event);
				
				WorkflowManagerUtils.logDebug(MsgHandler.getString("2028", "DistributedWFmanagerImp informSpecificModule entry exit"), "DistributedWFmanagerImp");
			}
		} else {
			response = localSession.session.sendModuleEvent(moduleName, event);	
		}
		return response;
	}


	/**
	 * Returns one container per node in a cluster. Outside a cluster, or when the method lookup
	 * fails, it returns null and any local response is discarded.
	 */
	public Vector<DistributedResponseContainer> informAllModules( String moduleName, EventDescriptor event ) 
	throws RemoteException, WFConnectivityException 
	{
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2029", "DistributedWFmanagerImp informAllModules entry"), "DistributedWFmanagerImp");

		Vector<DistributedResponseContainer> response = null;
		if(distModule != null && distModule.isRunningInCluster()) {
			Class paramType[] = {String.class, EventDescriptor.class};
			Object paramArgs[] = {moduleName, event};
			Method m;
			
			WorkflowManagerUtils.logDebug(MsgHandler.getString("2030", "Calling sendModuleEvent()."), "DistributedWFManagerImp");
			
			try {
				m = wfManagerClassInstance.getMethod("sendModuleEvent",paramType );

				// All
				Collection allWFMs = getAllRemoteSessions(true, 7);
				// Unlike the counter and status calls, no local session is passed here, only the
				// remote sessions.
				response = distModule.invokeOnAll(m, paramArgs, null, allWFMs);
				
			} catch (NoSuchMethodException e) {
				WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("2031", "Unable to invoke sendModuleEvent on all cluster node : {0}"), e.getMessage()), "DistributedWFManagerImp" ); 
			}
		}
		else {
			localSession.session.sendModuleEvent(moduleName, event);
		}
		
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2032", "DistributedWFmanagerImp informAllModules() exit"), "DistributedWFmanagerImp");

		return response;
	}


	/**
	 * Always handled by the local session, even inside a cluster.
	 */
	public EventDescriptor sendModuleEvent( String moduleName, EventDescriptor event ) throws RemoteException 
	{
		EventDescriptor response = null;
		
		response = localSession.session.sendModuleEvent(moduleName, event);	
			
		return response;
	}


	public UserManagementManager getUMM() throws RemoteException {
		
		return localSession.session.getUMM();
	}


	public ServiceOrderManagement getSOM() throws RemoteException {
		
		return localSession.session.getSOM();
	}


	/**
	 * When this node's lock or suspend state is 1, it is not asked for the master. Remote sessions
	 * are asked in order, and the first non-null master wins. A WFConnectivityException from one
	 * node is held while the others are tried, and the last one held is rethrown if no node names
	 * a master. Any other exception stops the search at once.
	 */
	private WFManagerSessionWrapper getSpecificSessionForMaster(String moduleName, int appFlag) 
		throws WFConnectivityException, WFDBException, 
			WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException,
			RemoteException 
	{
		WorkflowManagerUtils.logDebug2("DistributedWFmanagerImp getSpecificSessionForMaster() entry", "DistributedWFmanagerImp");

		Collection collection = null;
		String master = null;
		WFConnectivityException cachedConnEx = null;
		// when this node is locked or suspended, ask the other nodes for the master
		if( KeepAliveModule.getLockState() == 1 || KeepAliveModule.getSuspendState() == 1 ) 
		{
			collection = getAllRemoteSessions(true, appFlag);
			if( collection == null ) 
			{
				// Suspension is checked before lock, so a node in both states reports
				// WFSuspendedException.
				if( KeepAliveModule.getSuspendState() == 1 ) 
					throw new WFSuspendedException(MsgHandler.getString("2033", "Node Suspended! Please retry after sometime"));
				else if( KeepAliveModule.getLockState() == 1 ) 
					throw new WFLockedException(MsgHandler.getString("2034", "Node Locked! Please retry after sometime"));
			}
			Iterator it = collection.iterator();
			while (it.hasNext()) 
			{
				WFManagerSessionWrapper obj = (WFManagerSessionWrapper) it.next();
				try {
					master = obj.session.getMaster(moduleName);
					if( master != null ) break; 
				} 
				catch (WFConnectivityException ex) {
					cachedConnEx = ex;
				}
			}
		} 
		else
			master = localSession.session.getMaster(moduleName);

		// A null master with no held exception is also reported as a WFConnectivityException.
		if (master == null) 
		{
			if( cachedConnEx != null ) 
				throw cachedConnEx;
			else
				throw new WFConnectivityException("All nodes in the cluster are facing database connectivity issue. Please retry after sometime");
		}

		// The master name must match a known cluster node bean; otherwise a WFDBException is
		// thrown.
		ClusterNodeBean cnb = distModule.getClusterNodeBean(master);
		
		if( cnb == null ) {											// no Node bean found
			throw new WFDBException(MessageFormat.format(MsgHandler.getString("2035", "Unable to get the node bean for the master node \"{0}\" "), master));
		}
		WFManagerSessionWrapper wfsw = getSpecificSession(cnb);

		WorkflowManagerUtils.logDebug2("DistributedWFmanagerImp getSpecificSessionForMaster() exit", "DistributedWFmanagerImp");

		return wfsw;
	}


	/*
	 *  JOBS
	 */
	public long startJob( String processName, 
			   			  HashMap macroArguments, 
			   			  String username, 
			   			  long workListID, 
			   			  String description, 
			   			  boolean dontenqueue, 
			   			  boolean synchro ) 
	 		throws WFNotAuthorizedException, 
	 			   WFLockedException, 
	 			   WFSuspendedException, 
	 			   WFMaxWorkListLengthException, 
	 			   WFConfigException, 
	 			   WFConnectivityException,
	 			   WFDBException, 
	 			   WFJobNotStartedException, 
	 			   WFInvalidAttributeTypeException, 
	 			   WFWorkflowException, 
	 			   WFUniqueWorkflowException, 
	 			   RemoteException,
	 			   WFShutdownInProgressException,
	 			   WFOfflineException, WFNoSuchAttributeException { 
		// In a cluster, if startJobHelper throws one of the four caught exceptions, id stays 0 and
		// 0 is returned.
		long id = 0;
		if(distModule != null && distModule.isRunningInCluster()) {
			Class paramType[] = {String.class, HashMap.class, String.class, long.class, String.class, boolean.class, boolean.class};
			Object paramArgs[] = {processName, macroArguments, username, workListID, description, dontenqueue, synchro};
			try {
				id = (Long)startJobHelper(processName, paramType, paramArgs, "startJob", synchro);
			} catch (WFModuleNotDefinedException e) {
			} catch (UnknownQueueException e) {
			} catch (StoppedQueueException e) {
			} catch (NonSchedulingQueueException e) {
			}
		}
		else
		{
			WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979","Starting workflow {0} (Running local mode!)."), processName), "DistributedWFManager");
			id = (long) localSession.session.startJob(processName, macroArguments, username, workListID, description, dontenqueue, synchro);
		}
		// The usage counter counts only asynchronous starts from non-system sessions. It runs in
		// both modes and also when the cluster path returns 0.
		if(!systemSession && !synchro) {
			UsageMonitoringModule m = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
			m.incServiceRequestCounter();
		}
		return id;
	}


	public String getMaster(String moduleName) throws WFDBException, WFConnectivityException, WFModuleNotDefinedException, RemoteException {
		return localSession.session.getMaster(moduleName);
	}


	public Vector<ClusterNodeBean> getAllClusterNodes() throws RemoteException {
		return localSession.session.getAllClusterNodes();
	}
	
	
	public StatusResponseDescriptor getStatus() throws RemoteException
	{
		if( distModule != null && distModule.isRunningInCluster() )
		{
			Class paramType[] = new Class[0];
			Object paramArgs[] = new Object[0];
			return nodesStatusHelper("getStatus", paramType, paramArgs );
		}
		
		return localSession.session.getStatus();
	}

	
	/**
	 * Nodes that fail are recorded with status 1 and the loop moves on. Each successful node is
	 * marked by host name before its status response is set on lcd.
	 */
	private StatusResponseDescriptor nodesStatusHelper( String methodName, Class<?> paramType[], Object paramArgs[] ) 
	throws RemoteException
	{
		StatusResponseDescriptor lcd = new StatusResponseDescriptor();
		Method m;
		try {
			Vector statusVect;
			m = wfManagerClassInstance.getMethod(methodName, paramType );
			// All
			Collection allWFMs = getAllRemoteSessions(true, 7);
			statusVect = distModule.invokeOnAll(m,paramArgs,localSession, allWFMs);
			Enumeration en = statusVect.elements();
			
			while (en.hasMoreElements()) {
				DistributedResponseContainer drc = (DistributedResponseContainer) en.nextElement();
				if( drc.exception != null) {
					lcd.setException(drc.hostName, drc.exception);
					lcd.setStatus(1);
					continue;
				}
				lcd.setSuccess(drc.hostName);
				lcd.setStatusResponse(((StatusResponseDescriptor) drc.response).getStatusResponse());
			}
		} catch (NoSuchMethodException e) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
					e.getClass().getName(), methodName), "DistributedWFManager");
			// A failed method lookup is recorded against this host with status 1, so callers still
			// get a descriptor.
			lcd.setException(WorkflowManagerUtils.getHostName(), e);
			lcd.setStatus(1);
		}
		
		return lcd;
	}


	public MutexResponseDescriptor getMutexStatus() throws RemoteException
	{
		if( distModule != null && distModule.isRunningInCluster() )
		{
			Class paramType[] = new Class[0];
			Object paramArgs[] = new Object[0];
			return nodesMutexHelper("getMutexStatus", paramType, paramArgs );
		}
		
		return localSession.session.getMutexStatus();
	}

	/**
	 * Same fan-out and error handling as nodesStatusHelper, applied to mutex responses.
	 */
	private MutexResponseDescriptor nodesMutexHelper( String methodName, Class<?> paramType[], Object paramArgs[] ) 
	throws RemoteException
	{
		MutexResponseDescriptor lcd = new MutexResponseDescriptor();
		Method m;
		try {
			Vector statusVect;
			m = wfManagerClassInstance.getMethod(methodName, paramType );
			// All
			Collection allWFMs = getAllRemoteSessions(true, 7);
			statusVect = distModule.invokeOnAll(m,paramArgs,localSession, allWFMs);
			Enumeration en = statusVect.elements();
			
			while (en.hasMoreElements()) {
				DistributedResponseContainer drc = (DistributedResponseContainer) en.nextElement();
				if( drc.exception != null) {
					lcd.setException(drc.hostName, drc.exception);
					lcd.setStatus(1);
					continue;
				}
				lcd.setSuccess(drc.hostName);
				lcd.setMutexResponse(((MutexResponseDescriptor) drc.response).getMutexResponse());
			}
		} catch (NoSuchMethodException e) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
					e.getClass().getName(), methodName), "DistributedWFManager");
			lcd.setException(WorkflowManagerUtils.getHostName(), e);
			lcd.setStatus(1);
		}
		
		return lcd;
	}


		
}
