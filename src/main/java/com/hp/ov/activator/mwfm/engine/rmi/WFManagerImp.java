package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.ListQueuesResponseDescriptor;
import com.hp.ov.activator.mwfm.MessageQueueDescriptor;
import com.hp.ov.activator.mwfm.QueueDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueResponseDescriptor;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchMessageException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.engine.QueueManager;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerInterface;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Per-user session object behind the WFManager remote interface. Every query and delete passes
 * this session's username and AuthModule down, so access checks apply per session rather than per
 * call.
 */
public class WFManagerImp implements WFManager, Unreferenced {

	private static final String NEW_LINE = "BB";

	private WFMEngine engine;
	
	private QueueManager queueManager;

	private String username;
	
	private AuthModule authModule;
	
    /**
     * Evaluated once per session instance. xsltDirectory is null when the JBOSS_DEPLOY system
     * property is not set.
     */
    private String logDirectory = com.hp.ov.activator.mwfm.engine.WFManager.getMWFM_VAR() +"/log";

    private String xsltDirectory = System.getProperty ("JBOSS_DEPLOY");

	private Comparators comparators;
	
	private boolean systemSession = false;

	public static final String PAYGDATAFIELD_CONSOLIDATED_DATA = "consolidated_data";
	public static final String PAYGDATAFIELD_THRESHOLD = "threshold";
	public static final String PAYGDATAFIELD_INTERVAL = "interval";
    
	/**
	 * Leaves systemSession false. Use the other constructor for a system session.
	 */
	public WFManagerImp(WFMEngine engine, QueueManager queueManager, AuthModule authModule, String username) throws RemoteException {
		this.engine = engine;
		this.queueManager = queueManager;
		this.authModule = authModule;
		this.username = username;
		this.comparators = new Comparators();
	}
	public WFManagerImp(WFMEngine engine, QueueManager queueManager, AuthModule authModule, String username, boolean systemSession) throws RemoteException {
		this.engine = engine;
		this.queueManager = queueManager;
		this.authModule = authModule;
		this.username = username;
		this.systemSession = systemSession;
		this.comparators = new Comparators();
	}
	// inherits java doc
    public QueueDetailsResponseDescriptor getRequestQueueDetails(String queueName) throws RemoteException {
		QueueDetailsResponseDescriptor qddr = new QueueDetailsResponseDescriptor(queueName);
		try {
			// The descriptor carries the local host name with its success or exception, so results
			// from several cluster nodes can be told apart. Status 1 is set only alongside the
			// exception.
			QueueDetailsDescriptor qdd = queueManager.getRequestQueueDetails(queueName, authModule, username);
			qddr.setQueueDetailsDescriptor(WorkflowManagerUtils.getHostName(), qdd);
			qddr.setSuccess(WorkflowManagerUtils.getHostName());
		} catch (WFNoSuchQueueException e) {
			qddr.setException(WorkflowManagerUtils.getHostName(), e);
			qddr.setStatus(1);
		}
		return qddr;
	}

	// inherits java doc
    public QueueDetailsResponseDescriptor getRequestQueueDetails(String queueName, HashMap<String,String> filter) throws WFQueryException, RemoteException {
		QueueDetailsResponseDescriptor qddr = new QueueDetailsResponseDescriptor(queueName);
		HashSet items = engine.filter(filter);
		// An empty filter match returns a descriptor with neither success nor exception set. The
		// queue manager is never consulted, so an unknown queue name is not detected here.
		if(items.size()==0){
			WorkflowManagerUtils.logDebug2("no filter response from engine's filter", "WFManagerImp");
			return qddr;
		}else{
			try {
				QueueDetailsDescriptor qdd = queueManager.getRequestQueueDetails(queueName, items, authModule, username);
				qddr.setQueueDetailsDescriptor(WorkflowManagerUtils.getHostName() ,qdd);
				qddr.setSuccess(WorkflowManagerUtils.getHostName());
			} catch (WFNoSuchQueueException e) {
				qddr.setException(WorkflowManagerUtils.getHostName(), e);
				qddr.setStatus(1);
			}
		}
		
		return qddr;
	}

    public QueueDetailsDescriptor getMessageQueueDetails(String queueName) throws WFConnectivityException, WFDBException, WFNoSuchQueueException,
            RemoteException {
        return queueManager.getMessageQueueDetails(queueName, authModule, username);
    }


	public ListQueuesResponseDescriptor listQueues() throws RemoteException {
        String[] queueNames = queueManager.listQueues(authModule, username);
		ListQueuesResponseDescriptor response = new ListQueuesResponseDescriptor();
		response.setQueueNames(queueNames);
		return response;
	}

    public String[] listMessageQueues() throws WFConnectivityException, RemoteException, WFDBException {
        return queueManager.listMessageQueues(authModule, username);
    }


    public QueueResponseDescriptor getQueues() throws RemoteException {
        QueueDescriptor[] qDescArray = queueManager.getQueues(authModule, username);
        QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor();

        // Each queue descriptor is added to the response in the order the queue manager returned
        // them.
        for (int i =0; i< qDescArray.length;i++){
            queueResponseDescriptor.setQueueDescriptor(qDescArray[i]);
        }

        return queueResponseDescriptor;
    }

    public QueueResponseDescriptor getQueues(String[] desiredCasePacketVars) throws RemoteException {
        QueueDescriptor[] qDescArray = queueManager.getQueues(authModule, username);
        
		// Case packet variables are attached before the descriptors go into the response, so jobs
		// dropped as vanished never reach it.
		for (int i =0; i< qDescArray.length;i++){
			putCasePacketVarsIntoQueueDesc(qDescArray[i], desiredCasePacketVars);
        }

		QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor();

        for (int i =0; i< qDescArray.length;i++){
            queueResponseDescriptor.setQueueDescriptor(qDescArray[i]);
        }

        return queueResponseDescriptor;
    }

    public QueueResponseDescriptor getQueue(String queueName) throws WFNoSuchQueueException, RemoteException {
        QueueDescriptor qDesc = queueManager.getQueue(queueName, authModule, username);
        QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor();
        queueResponseDescriptor.setQueueDescriptor(qDesc);

        return queueResponseDescriptor;
    }

    public QueueResponseDescriptor getQueue(String queueName, String[] desiredCasePacketVars) throws WFNoSuchQueueException, RemoteException {
        QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor();

        QueueDescriptor qDesc = queueManager.getQueue(queueName, authModule, username);
        
		putCasePacketVarsIntoQueueDesc(qDesc, desiredCasePacketVars);
   
	        queueResponseDescriptor.setQueueDescriptor(qDesc);

        return queueResponseDescriptor;
    }

    /**
     * Uses the caller's comparators, not this session's. The filter runs only after the
     * descriptor, with its case packet variables, has been added.
     */
    public QueueResponseDescriptor getQueue(String queueName, String[] desiredCasePacketVars, int filterType, Comparators comparators) throws WFNoSuchQueueException, RemoteException {
        QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor(comparators);

        QueueDescriptor qDesc = queueManager.getQueue(queueName, authModule, username);
		putCasePacketVarsIntoQueueDesc(qDesc, desiredCasePacketVars);
        queueResponseDescriptor.setQueueDescriptor(qDesc);
        queueResponseDescriptor.filter(filterType);

        return queueResponseDescriptor;
    }
    
    /**
     * Rebuilds qDesc.jobs, keeping the original order and dropping jobs the engine no longer
     * knows. A null descriptor or a null jobs array is left untouched.
     */
    private void putCasePacketVarsIntoQueueDesc(QueueDescriptor qDesc, String[] desiredCasePacketVars) {
    	if ( qDesc != null && qDesc.jobs != null) {
    		List<JobRequestDescriptor> list = new ArrayList<JobRequestDescriptor>(qDesc.jobs.length);
    		for (int j = 0; j< qDesc.jobs.length;j++){
    			JobRequestDescriptor jdd = qDesc.jobs[j];
        	    try {
					jdd.setSelectedCasePacketVars(engine.getCasePacketVarsForJob(jdd.getJobId(), desiredCasePacketVars));
	        	    list.add(jdd);
				} catch (WFNoSuchJobException e) {
					// the job is gone, leave it out of the queue descriptor
				}
        	}
    		// The array is replaced rather than edited in place, so its length can shrink below
    		// the queue manager's original count.
    		qDesc.jobs = list.toArray(new JobRequestDescriptor[0]);
    	}
    }

    public JobRequestDescriptor getJobDescriptor(long jobId, String queueName) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException {
        JobRequestDescriptor jobDesc =  queueManager.getJobDescriptor(jobId, queueName, authModule, username);
        if(jobDesc!=null){
            return jobDesc;
        }else{
            // A null descriptor from the queue manager is turned into WFNoSuchJobException, so
            // callers never receive null.
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("2056", "Job ID ({0}) does not exist in queue ''{1}''"), Long.toString(jobId),queueName));
        }
    }

    public JobRequestDescriptor getJobDescriptor(long jobId, String queueName, String[] desiredCasePacketVars) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException  {
        JobRequestDescriptor jobDesc = queueManager.getJobDescriptor(jobId,queueName, authModule, username);
        if(jobDesc!=null){
            jobDesc.setSelectedCasePacketVars(engine.getCasePacketVarsForJob(jobId,desiredCasePacketVars));
            return jobDesc;
        }

        // now let's try to see if it's in scheduled queue
        ScheduledJobDescriptor sjd = null;
        try {
            sjd = getScheduledJobDescriptor(jobId);
        } catch(Exception e) {
            // ignore the exception
        }

        // Tells a job that is only waiting in the scheduler apart from one that does not exist at
        // all. Both cases are still reported as WFNoSuchJobException.
        if(sjd!=null) {
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("2057", "Job ID ({0}) currently is not running. It was scheduled."), Long.toString(jobId)));
        } else {
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("2056", "Job ID ({0}) does not exist in queue ''{1}''"), Long.toString(jobId),queueName));
        }
    }

   	public MessageQueueDescriptor[] getMessageQueues() throws WFConnectivityException, WFDBException {
   	  return queueManager.getMessageQueues(authModule, username, comparators);
    }

    public MessageQueueDescriptor getMessageQueue(String queueName, int start, int count, String filterName, boolean toSelect) throws WFNoSuchQueueException, WFConnectivityException, WFDBException  {
        MessageQueueDescriptor messageQueueDescriptor = queueManager.getMessageQueue(queueName, authModule, username, comparators, start, count, filterName, toSelect);
        // An empty page of messages is reported as "queue not found". An existing queue with no
        // messages, or a start offset past its end, therefore also throws WFNoSuchQueueException.
        if ( messageQueueDescriptor.messages.length == 0 ) {
            throw new WFNoSuchQueueException(MessageFormat.format(MsgHandler.getString("929", "Queue {0} not found"), queueName));
        } else {
            return messageQueueDescriptor;
        }
    }

    public int getMessageCountForQueue(String queueName) throws RemoteException, WFConnectivityException, WFDBException {
        return queueManager.getMessageCountForQueue(queueName, authModule, username);
    }

	public ScheduledJobDescriptor[] getScheduledJobs (String filter, String fields)
		throws WFModuleNotDefinedException, WFDBException, WFConnectivityException, RemoteException {

		// Fails fast when the scheduler module is not running, before the keep-alive module is
		// looked up.
		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format("The module \"{0}\" is not started.", "scheduler_module"));

        KeepAliveModule keepAliveModule = (KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");
                ScheduledJobDescriptor result[] = null;
        // A connectivity failure suspends this node through the keep-alive module before the
        // exception is rethrown. Callers then see the node in suspended state, e.g. sendCasePacket
        // starts refusing case packets.
        try {
            result = scheduler.getScheduledJobs (filter, fields, username, authModule);
        } catch(WFConnectivityException e) {
            keepAliveModule.performSuspend();
            throw e;
        }

		// Results are sorted with this session's comparators only when no field list is given.
		// With an explicit field list the scheduler's order is returned unchanged.
		if (fields == null || fields.equals("")) {
			WorkflowManagerUtils.sortJobDescriptors(result, comparators);
		}

		return result;
	}


	public ScheduledJobDescriptor[] getScheduledJobs (String filter, String fields, int max)
		throws RemoteException, WFDBException, WFConnectivityException, WFModuleNotDefinedException {

		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format("The module \"{0}\" is not started.", "scheduler_module"));

        KeepAliveModule keepAliveModule = (KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");
                // Same as the unbounded variant, except that max is passed through to the
                // scheduler to cap the result count.
                ScheduledJobDescriptor result[] = null;
        try {
            result = scheduler.getScheduledJobs (filter, fields, username, authModule, max);
        } catch(WFConnectivityException e) {
            keepAliveModule.performSuspend();
            throw e;
        }

		if (fields == null || fields.equals("")) {
			WorkflowManagerUtils.sortJobDescriptors(result, comparators);
		}

		return result;
	}


	public ScheduledJobDescriptor getScheduledJobDescriptor (long jobId)
		throws WFModuleNotDefinedException, WFNoSuchJobException, WFNotAuthorizedException, WFDBException, WFConnectivityException, RemoteException {

		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format(MsgHandler.getString("1076", "The module \"{0}\" is not started."), "scheduler_module"));

		ScheduledJobDescriptor result[] = null;

        try {
            result = scheduler.getScheduledJobs ("job_id = " + String.valueOf(jobId), "", username, authModule);
        } catch(WFConnectivityException e) {
            ((KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
            throw e;
        }

		// The scheduler is queried with the filter "job_id = <id>", e.g. "job_id = 42". Anything
		// other than exactly one row, whether none or several, counts as not found.
		if (result == null || result.length != 1)
			throw new WFNoSuchJobException (MessageFormat.format(MsgHandler.getString("2058", "Job ID ({0}) does not exist in scheduled jobs queue."), Long.toString(jobId)));

		// a single null entry also means the job was not found
		if (result[0] == null)
			throw new WFNoSuchJobException (MessageFormat.format(MsgHandler.getString("2058", "Job ID ({0}) does not exist in scheduled jobs queue."), Long.toString(jobId)));

		return result[0];
	}


	public void deleteScheduledJob (long jobId)
		throws WFModuleNotDefinedException, WFNoSuchJobException, WFNotAuthorizedException, WFConnectivityException, WFDBException,
                WFMasterSlaveException, WFLockedException, WFSuspendedException, RemoteException {

		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format(MsgHandler.getString("1076", "The module \"{0}\" is not started."), "scheduler_module"));

        KeepAliveModule keepAliveModule = (KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");

        // Deletion is delegated to the scheduler module. Only connectivity errors get extra
        // handling here; they trigger a node suspend.
        try {
            scheduler.deleteScheduledJob (jobId);
        } catch(WFConnectivityException e) {
            keepAliveModule.performSuspend();
            throw e;
        }
	}


	public void modifyScheduledJob (long jobId, ScheduleInfo newSchedule)
		throws WFValidationException, WFNoSuchJobException, WFNotAuthorizedException, WFModuleNotDefinedException, WFConnectivityException,
			WFDBException, WFMasterSlaveException, WFSchedulingException, WFLockedException, WFSuspendedException, RemoteException {

		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format(MsgHandler.getString("1076", "The module \"{0}\" is not started."), "scheduler_module"));

		KeepAliveModule keepAliveModule = (KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");
        // The new schedule is passed unchanged to the scheduler, which performs the validation and
        // scheduling checks.
        try {
            scheduler.modifyScheduledJob (jobId, newSchedule);
        } catch(WFConnectivityException e) {
            keepAliveModule.performSuspend();
            throw e;
        }
	}


    public void deleteMessage(String queueName, long messageId) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, WFDBException {
        queueManager.deleteMessage(queueName, messageId, authModule, username);
	}

	public void deleteAllMessages(HashMap<String,String> filter) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, WFDBException {
        queueManager.deleteAllMessages(filter, authModule, username);
	}

    /**
     * A null queue name deletes matching messages across all queues. Otherwise only the named
     * queue is affected. Returns the count reported by the queue manager.
     */
    public int deleteAllMessages(String queueName, Date alertDate) throws WFConnectivityException, WFDBException {
        if (queueName == null)
            return queueManager.deleteAllMessages(alertDate, authModule, username);
        else
            return queueManager.deleteAllMessages(queueName, alertDate, authModule, username);
    }
    
    public Object sendCasePacket(String eventtype, long pid, HashMap vars)
	throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFNoSuchAttributeException, WFSuspendedException,
		WFInvalidAttributeTypeException, WFConnectivityException, WFDBException, WFTransactionException {
        // While the keep-alive suspend state is 1, only "activation" case packets get through, and
        // only if the internal suspend state is not also 1. In that state a null eventtype throws
        // NullPointerException instead of WFSuspendedException.
        if(KeepAliveModule.getSuspendState() != 1) {
            // not suspended, we can proceed
            return queueManager.notifyProcess(eventtype, pid, vars, authModule, username);
        } else {
            // suspended: only activation responses are still let through, unless the internal suspend state is set too
            if(!(eventtype.equals("activation") && KeepAliveModule.getInternalSuspendState() != 1)) {
                // case packet processing is not allowed right now
                throw new WFSuspendedException(MessageFormat.format(MsgHandler.getString("2060", "Cannot process the case packet for parent job ''{0}'' as cluster node {1} is in suspended state"), Long.valueOf(pid), getHostName()));
            } else {
                WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("2059", "Allowing activation response for job ''{0}'' to be synced up even when the system is suspended"), Long.valueOf(pid)), "WFManagerImp");
                return queueManager.notifyProcess(eventtype, pid, vars, authModule, username);
            }
        }
    }

	
}
