package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.ListQueuesResponseDescriptor;
import com.hp.ov.activator.mwfm.MessageQueueDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueResponseDescriptor;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.comparator.Comparators;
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
import com.hp.ov.activator.mwfm.component.WFNoSuchMessageException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * This is the WFManager front end for one session. Each call goes either to the local session, to
 * every node in the cluster with the answers merged per host, or to one chosen node.
 */
public class DistributedWFManagerImp
		implements InternalWFManager, WFManager, Unreferenced, com.hp.ov.activator.mwfm.engine.object.ObjectConstants {
	
    private DistributedWFManagerModule distModule = null;

    /**
     * This is used to look up WFManager methods by name, so that one Method can be invoked on
     * every node.
     */
    private Class<?> wfManagerClassInstance;
    private WFMEngine engine;
    private Comparators comparators;

    /**
     * When true, "activation" case packets stay local and started workflows are not counted by
     * usage monitoring.
     */
    private boolean systemSession = false;

    public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants {
        int ALL_FILTER = 10;
    }

    public QueueDetailsResponseDescriptor getRequestQueueDetails(String queueName, HashMap<String, String> attr) throws WFQueryException, RemoteException
    {
		// Without a distribution module, or outside a cluster, the call goes straight to the local
		// session and no per-host merging happens.
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getRequestQueueDetails(queueName, attr);
		}
	    Object[] args =
	    {
		    queueName, attr
	    };
	    Class<?>[] paramTypes =
	    {
		    String.class, HashMap.class
	    };
	    Method theMethod;
		// The response is created before the cluster call, so per-host errors and reflection
		// failures can be attached to it.
		QueueDetailsResponseDescriptor queueDetailsResponse = new QueueDetailsResponseDescriptor(queueName);
    	try
	    {
		    // The lookup is by name and exact parameter types. If paramTypes differs from the
		    // declared signature, for example Map instead of HashMap, NoSuchMethodException is
		    // thrown and every host is skipped.
		    theMethod = wfManagerClassInstance.getMethod("getRequestQueueDetails",paramTypes);
		    // invokeOnAll calls the method on the local session and on every remote session and
		    // returns one container per host. A failing host does not stop the others from being
		    // read.
		    Enumeration e = distModule.invokeOnAll(theMethod, args, localSession, getAllRemoteSessions(true, 7)).elements();
		    while (e.hasMoreElements())
		    {
		        DistributedResponseContainer container =(DistributedResponseContainer)e.nextElement();
		        // One failed host sets status 1 on the whole response, and later successes do not
		        // reset it. Each host's outcome is still kept under its own host name.
		        if (container.exception != null)
		        {
		            queueDetailsResponse.setException(container.hostName, container.exception);
		            queueDetailsResponse.setStatus(1);
		        }
		        else
		        {
		        	QueueDetailsResponseDescriptor queueDetailsResp  = (QueueDetailsResponseDescriptor)container.response;
		        	// Only the latest post date and the item count are carried over from each
		        	// host's answer.
		        	QueueDetailsDescriptor queueDetailsdesc = new QueueDetailsDescriptor(queueName);
		            queueDetailsdesc.latestPostDate = queueDetailsResp.getLatestPostDate();
		            queueDetailsdesc.numItems = queueDetailsResp.getNumItems();
		            queueDetailsResponse.setQueueDetailsDescriptor(container.hostName, queueDetailsdesc);
		            queueDetailsResponse.setSuccess(container.hostName);
		        }
		    }
	    }
	    catch(NoSuchMethodException nsme)
	    {
	        // The reflection failure is reported under the local host name, because no remote node
	        // was contacted.
	        WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1975", "Got {0} exception while accessing method getRequestQueueDetails."), nsme.getClass().getName()), "DistributedWFManager");
		    queueDetailsResponse.setException(WorkflowManagerUtils.getHostName(), nsme);
		    queueDetailsResponse.setStatus(1);
	    }
	    return queueDetailsResponse;
    }

    public QueueDetailsDescriptor getMessageQueueDetails(String queueName) throws WFConnectivityException, WFDBException, WFNoSuchQueueException, RemoteException
    {
		// Message queue details are always read from the local session, even in a cluster.
		return localSession.session.getMessageQueueDetails(queueName);
    }

    public ListQueuesResponseDescriptor listQueues() throws RemoteException
    {
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.listQueues();
		}
	    Object[] args = {};
	    Class<?>[] paramTypes = {};
	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1976", "Calling listQueues()."), "DistributedWFManager");
	    ListQueuesResponseDescriptor theResponse  = null;
	    try
	    {
		    // When any node reports a WFQueryException, the stack trace is printed and this method
		    // returns null rather than a partial response.
		    theResponse = listQueuesHelper("listQueues", paramTypes, args);
	    }
	    catch(WFQueryException wfqe)
	    {
	        wfqe.printStackTrace();
	    }
	    return theResponse;
    }

    private ListQueuesResponseDescriptor listQueuesHelper(String methodName, Class<?> []paramTypes, Object []args) throws WFQueryException, RemoteException
    {
		// Starting from an empty response means that with no containers returned, the caller gets
		// an empty list rather than null.
		ListQueuesResponseDescriptor theResponse = new ListQueuesResponseDescriptor();
		Method theMethod;

		try
		{
			theMethod = wfManagerClassInstance.getMethod(methodName, paramTypes);
			Enumeration e = distModule.invokeOnAll(theMethod, args, localSession, getAllRemoteSessions(true, 7)).elements();
			while (e.hasMoreElements())
			{
				DistributedResponseContainer container = (DistributedResponseContainer)e.nextElement();
				if (container.exception != null)
				{
					// A WFQueryException from any node ends the merge at once and is rethrown, and
					// the results already gathered from other hosts are dropped. Any other
					// per-host exception is recorded and the loop goes on.
					if (container.exception instanceof WFQueryException)
					{
						throw (WFQueryException)container.exception;
					}
					theResponse.setException(container.hostName, container.exception);
					theResponse.setStatus(1);
				}
				else
				{
					ListQueuesResponseDescriptor resp  = (ListQueuesResponseDescriptor)container.response;
					theResponse.setSuccess(container.hostName);
					// The queue names from each successful host are merged into the single
					// response.
					theResponse.setQueueNames(resp);
				}
			}
		}
		catch(NoSuchMethodException nsme)
		{
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"), nsme.getClass().getName(), methodName), "DistributedWFManager");
			theResponse.setException(WorkflowManagerUtils.getHostName(), nsme);
		}
		return theResponse;
    }

	public String[] listMessageQueues() throws WFConnectivityException, RemoteException, WFDBException
	{
		// Message queues are listed from the local session only, in a cluster as well.
		return localSession.session.listMessageQueues();
	}

    // Returns all queues, without message filtering
    public QueueResponseDescriptor getQueues() throws RemoteException
    {
    	if ((distModule == null) || (!DistributedWFManagerModule.isRunningInCluster()))
		{
			return localSession.session.getQueues();
		}
	    Object[] args = {};
	    Class<?>[] paramTypes = {};
	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1978", "Calling getQueues()."), "DistributedWFManager");

	    QueueResponseDescriptor theResponse = getQueueHelper("getQueues", paramTypes, args);
	    return theResponse;
    }

    // Returns the queues with the given names
    public QueueResponseDescriptor getQueues(String[] queueNames) throws RemoteException
    {
    	if ((distModule == null) || (!DistributedWFManagerModule.isRunningInCluster()))
		{
			return localSession.session.getQueues(queueNames);
		}
	    Object[] args =
	    {
		    queueNames
	    };
	    Class<?>[] paramTypes =
	    {
		    String[].class
	    };
	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1978", "Calling getQueues()."), "DistributedWFManager");

	    QueueResponseDescriptor theResponse = getQueueHelper("getQueues", paramTypes, args);
	    return theResponse;
    }

    public QueueResponseDescriptor getQueue(String queueType) throws WFNoSuchQueueException, RemoteException
    {
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getQueue(queueType);
		}
	    Object[] args ={ queueType, };
	    Class<?>[] paramTypes = { String.class, } ;
    	return getQueueHelper("getQueue",paramTypes,args);
    }

    private QueueResponseDescriptor getQueueHelper(String methodName, Class<?>[] paramTypes, Object[] args) throws RemoteException
    {
	    QueueResponseDescriptor theResponse = new QueueResponseDescriptor(comparators);
    	Method theMethod;
	    try
	    {
		    theMethod = wfManagerClassInstance.getMethod(methodName,paramTypes);
		    Enumeration e = distModule.invokeOnAll(theMethod, args, localSession, getAllRemoteSessions(true, 7)).elements();
			while (e.hasMoreElements())
			{
			    DistributedResponseContainer container =(DistributedResponseContainer)e.nextElement();
			    if (container.exception != null)
			    {
			        theResponse.setException(container.hostName, container.exception);
			        theResponse.setStatus(1);
			    }
			    else
			    {
			    	theResponse.setSuccess(container.hostName);
			    	// The queue descriptors from each host are merged into one response, which was
			    	// built with this instance's comparators.
			    	theResponse.setQueueDescriptors((QueueResponseDescriptor)container.response);
			    }
			}
	    }
	    catch(NoSuchMethodException nsme)
	    {
            WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"), nsme.getClass().getName(), methodName), "DistributedWFManager");
	    }
	    return theResponse;
    }

    public QueueResponseDescriptor getQueue(String queueName, String[] queueNames) throws WFNoSuchQueueException,RemoteException
    {
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getQueue(queueName, queueNames);
		}
	    Object[] args ={ queueName, queueNames} ;
	    Class<?>[] paramTypes = { String.class, String[].class} ;
		return getQueueHelper("getQueue",paramTypes,args);
    }

    public QueueResponseDescriptor getQueue(String queueName, String [] queueNames, int direction, Comparators comparators) throws WFNoSuchQueueException,RemoteException
    {
	    QueueResponseDescriptor theResponse = new QueueResponseDescriptor(this.comparators);
 		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getQueue(queueName, queueNames, direction, this.comparators);
		}
		Object[] args = { queueName, queueNames, direction, this.comparators };
		// direction is declared as int.class to match the signature. The boxed Integer in args is
		// unboxed by reflection when the method is invoked.
		Class<?>[] paramTypes = { String.class, String[].class, int.class, Comparators.class } ;
		theResponse = getQueueHelper("getQueue",paramTypes,args);
		// Filtering by direction runs on the merged result of all nodes, after the per-host
		// answers are combined.
		theResponse.filter(direction);
		return theResponse;
    }

	public JobRequestDescriptor getJobDescriptor(long jobId, String s) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFConnectivityException, WFDBException, RemoteException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getJobDescriptor(jobId, s);
		}
	    // In a cluster the request goes to the single session that getSpecificSession picks for
	    // this job id, not to every node.
	    WFManagerSessionWrapper sessionWrapper = getSpecificSession(jobId);
    	return sessionWrapper.session.getJobDescriptor(jobId, s);
	}

	public JobRequestDescriptor getJobDescriptor(long jobId, String anotherJobId, String[] strings) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, RemoteException, WFConnectivityException, WFDBException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getJobDescriptor(jobId, anotherJobId, strings);
		}
	    WFManagerSessionWrapper sessionWrapper = getSpecificSession(jobId);
    	return sessionWrapper.session.getJobDescriptor(jobId, anotherJobId, strings);
	}

	public MessageQueueDescriptor[] getMessageQueues() throws WFConnectivityException, WFDBException, RemoteException
	{
		return localSession.session.getMessageQueues();
	}

	public MessageQueueDescriptor getMessageQueue(String msgQueue, int page, int pageSize, String sortKey, boolean isAscending) throws WFNoSuchQueueException, RemoteException, WFConnectivityException, WFDBException
	{
		return localSession.session.getMessageQueue(msgQueue, page, pageSize, sortKey, isAscending);
	}

	public int getMessageCountForQueue(String msgQueue) throws RemoteException, WFConnectivityException, WFDBException
	{
		return localSession.session.getMessageCountForQueue(msgQueue);
	}

	public ScheduledJobDescriptor[] getScheduledJobs(String userID, String taskHandle) throws WFModuleNotDefinedException, WFDBException, WFConnectivityException, RemoteException
	{
		return localSession.session.getScheduledJobs(userID, taskHandle);
	}

	public ScheduledJobDescriptor[] getScheduledJobs(String userID, String taskHandle, int criteria) throws RemoteException, WFDBException, WFConnectivityException, WFModuleNotDefinedException
	{
		return localSession.session.getScheduledJobs(userID, taskHandle, criteria);
	}

	public ScheduledJobDescriptor getScheduledJobDescriptor(long jobId) throws WFModuleNotDefinedException, WFNoSuchJobException, WFNotAuthorizedException, WFDBException, WFConnectivityException, RemoteException
	{
		return localSession.session.getScheduledJobDescriptor(jobId);
	}

	// In a cluster the call is forwarded to the master node
	public void deleteScheduledJob(long l) throws WFConnectivityException, WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFDBException, WFMasterSlaveException, WFModuleNotDefinedException, WFNoSuchJobException, RemoteException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			localSession.session.deleteScheduledJob(l);
		}
		else
		{
	    	// Scheduler changes in a cluster go to the session picked as master for the scheduler
	    	// module, not to the node that received the call.
	    	WFManagerSessionWrapper sessionWrapper = getSpecificSessionForMaster("scheduler_module", 9);
			sessionWrapper.session.deleteScheduledJob(l);
		}
	}

	// In a cluster the call is forwarded to the master node
	public void modifyScheduledJob(long l, ScheduleInfo scheduleInfo) throws WFConnectivityException, WFNoSuchJobException, WFNotAuthorizedException, WFDBException, WFModuleNotDefinedException, WFMasterSlaveException, WFValidationException, WFSchedulingException, WFLockedException, WFSuspendedException, RemoteException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			localSession.session.modifyScheduledJob(l, scheduleInfo);
		}
		else
		{
	    	WFManagerSessionWrapper sessionWrapper = getSpecificSessionForMaster("scheduler_module", 9);
			sessionWrapper.session.modifyScheduledJob(l, scheduleInfo);
		}
	}

	public void deleteMessage(String msgQueue, long jobID) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, RemoteException, WFDBException
	{
		localSession.session.deleteMessage(msgQueue, jobID);
	}

	public void deleteAllMessages(HashMap<String, String> hashMap) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, RemoteException, WFDBException
	{
		localSession.session.deleteAllMessages(hashMap);
	}

	public int deleteAllMessages(String msgQueue, Date date) throws RemoteException, WFConnectivityException, WFDBException
	{
		return localSession.session.deleteAllMessages(msgQueue, date);
	}

	public Object sendCasePacket(String s, long jobId, HashMap hashMap) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFNoSuchAttributeException, RemoteException, WFConnectivityException, WFSuspendedException, WFInvalidAttributeTypeException, WFDBException, WFTransactionException
	{
    	WFManagerSessionWrapper sessionWrapper;
    	
    	// A system session sending on the "activation" channel always stays on the local node,
    	// even in a cluster. The string is compared only when systemSession is true, so a null
    	// channel fails here only for system sessions.
    	if (systemSession && s.equals("activation"))
		{
			// send the packet to the local node
			sessionWrapper = localSession;
		}
		else
		{
			if(distModule == null || !distModule.isRunningInCluster())
			{
				sessionWrapper = localSession;
			}
			else
			{
	    		// Packets in a cluster go to the session picked for the job id. The extra true
	    		// argument is passed in the same way as for the kill calls.
	    		sessionWrapper = getSpecificSession(jobId, true);
			}
		}

	    return sessionWrapper.session.sendCasePacket(s, jobId, hashMap);
	}

	public Object sendCasePacket(String s1, long jobId1, long jobId2, HashMap hashMap, boolean b1, boolean b2) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFNoSuchAttributeException, WFSuspendedException, RemoteException, WFConnectivityException, WFMultipleChildrenSameCPException, WFInvalidAttributeTypeException, WFDBException, WFShutdownInProgressException, WFTransactionException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.sendCasePacket(s1, jobId1, jobId2, hashMap, b1, b2);
		}
	    WFManagerSessionWrapper sessionWrapper = getSpecificSession(jobId1, true);
		return sessionWrapper.session.sendCasePacket(s1, jobId1, jobId2, hashMap, b1, b2);
	}

	public void killJob(long l) throws WFNoSuchJobException, WFNotAuthorizedException, WFAlreadyKilledException, RemoteException, WFConnectivityException, WFSuspendedException, WFDBException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			localSession.session.killJob(l);
		}
		else
		{
			WFManagerSessionWrapper sessionWrapper = getSpecificSession(l, true);
			sessionWrapper.session.killJob(l);
			}
	}

    public void forceKillJob(long l) throws WFNoSuchJobException, WFNotAuthorizedException, RemoteException, WFConnectivityException, WFSuspendedException, WFDBException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			localSession.session.forceKillJob(l);
		}
		else
		{
		    WFManagerSessionWrapper sessionWrapper = getSpecificSession(l, true);
			sessionWrapper.session.forceKillJob(l);
		}
	}

	public boolean canKillJob(long l) throws WFNoSuchJobException, WFNotAuthorizedException, WFConnectivityException, WFSuspendedException, WFDBException, RemoteException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.canKillJob(l);
		}
		else
		{
			// Unlike killJob and forceKillJob, the check passes false to getSpecificSession.
			WFManagerSessionWrapper sessionWrapper = getSpecificSession(l, false);
			return sessionWrapper.session.canKillJob(l);

		}
	}

	/**
	 * This is the session used whenever the cluster is not in use, and it is also passed to
	 * invokeOnAll as the local participant.
	 */
	private WFManagerSessionWrapper localSession;

	public long startJob(String s) throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		// In local mode this is always replaced by the started job's id. In cluster mode it stays
		// 0 if the start is swallowed below.
		long jobId = 0;

		if(distModule == null || !distModule.isRunningInCluster())
		{
			WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979", "Starting workflow {0} (Running local mode!)."), s), "DistributedWFManager");
			jobId = localSession.session.startJob(s);
		}
		else
		{
			Class<?>[] paramTypes = { String.class };
			Object[] args = { s };

			try
			{
				// When one of the four exceptions caught below is thrown, jobId stays 0 and 0 is
				// returned. The usage counter below is still incremented in that case. The
				// unboxing cast throws NullPointerException if the helper returns null.
				jobId = (Long) startJobHelper(s, paramTypes, args, "startJob", false);
			}
			catch(WFModuleNotDefinedException wfmnde){}
			catch(UnknownQueueException uqe){}
			catch(StoppedQueueException sqe){}
			catch(NonSchedulingQueueException nsqe){}
		}
		// The counter is incremented only after the start returns without throwing, and never for
		// system sessions. It goes up once per call, whether the job ran locally or in the
		// cluster.
		if(!systemSession)
		{
			// A workflow has been started. Increment the usage monitoring
			// service request counter
			((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
		}
		return jobId;
	}

	// Starts the job on the local node only, even when running in a cluster
	public long startJobLocal(String s) throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		// This bypasses the cluster check and always starts the job on this node. It counts usage
		// by the same rule as startJob.
		long jobId = localSession.session.startJob(s);

		if(!systemSession)
		{
			// A workflow has been started. Increment the usage monitoring
			// service request counter
			((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
		}

		return jobId;
	}

}
