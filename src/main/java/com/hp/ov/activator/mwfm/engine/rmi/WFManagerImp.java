/*
 * Serves one client session of the workflow manager. Each instance holds the engine, queue
 * manager, auth module and user name, and most methods forward to those or to a module fetched by
 * name from the module manager, passing the user and auth module along. Calls that start or feed
 * jobs first test shutdown, then the online, suspend and lock states that KeepAliveModule holds
 * statically, and only a system session gets past the lock. Many module calls make the keep-alive
 * module suspend the node on WFConnectivityException before rethrowing, and database methods
 * borrow a system connection per call and release it in finally.
 */
package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.audit.Audit;
import com.hp.ov.activator.audit.AuditFilter;
import com.hp.ov.activator.audit.AuditFilterContent;
import com.hp.ov.activator.audit.AuditValidationException;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.CheckTimeResponseDescriptor;
import com.hp.ov.activator.mwfm.CommonWFManager;
import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.InternalSuspendStateDescriptor;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.JobStatisticsResponseDescriptor;
import com.hp.ov.activator.mwfm.ListQueuesResponseDescriptor;
import com.hp.ov.activator.mwfm.LogFileHostInfo;
import com.hp.ov.activator.mwfm.LogPagingInfo;
import com.hp.ov.activator.mwfm.LogSearchPage;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.MessageQueueDescriptor;
import com.hp.ov.activator.mwfm.MutexDescriptor;
import com.hp.ov.activator.mwfm.MutexResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueingInfoDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.SolutionDescriptor;
import com.hp.ov.activator.mwfm.SystemDataDescriptor;
import com.hp.ov.activator.mwfm.SystemDataResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.comparator.ComparatorDescriptor;
import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidPriorityException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFJobMovedException;
import com.hp.ov.activator.mwfm.component.WFJobNotInQueueException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFLogException;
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
import com.hp.ov.activator.mwfm.component.WFPriorityChangeInProgressException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.QueueManager;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ActivationModule;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.BusinessCalendarModule;
import com.hp.ov.activator.mwfm.engine.module.CheckTimeModule;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.ConflictModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.LogSearchModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerInterface;
import com.hp.ov.activator.mwfm.engine.module.SelfMonitoringModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.module.SystemMonitorThread;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequestModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.QueueModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueBean;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.ActivationQueueSize;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.ActivationThread;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.DatabasePool;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.Memory;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.TotalJobs;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.UserSessions;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.WorkerThread;
import com.hp.ov.activator.mwfm.engine.module.usage.ReportGenerator;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.ConsolidatedUsageData;
import com.hp.ov.activator.mwfm.engine.object.ConfigException;
import com.hp.ov.activator.mwfm.engine.object.CounterDescriptor;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.jboss.cli.ActivationQueueSizeClient;
import com.hp.ov.activator.mwfm.jboss.cli.ActivationThreadClient;
import com.hp.ov.activator.mwfm.jboss.cli.DatabaseCliHttpClient;
import com.hp.ov.activator.mwfm.jboss.cli.MemoryCliHttpClient;
import com.hp.ov.activator.mwfm.jboss.cli.ThreadsDumpClient;
import com.hp.ov.activator.mwfm.jboss.cli.TotalJobsClient;
import com.hp.ov.activator.mwfm.jboss.cli.UserSessionsClient;
import com.hp.ov.activator.mwfm.jboss.cli.WorkerThreadClient;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.pooling.PoolingException;
import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;
import com.hp.ov.activator.pooling.data.PoolID;
import com.hp.ov.activator.pooling.data.PoolInstanceInfo;
import com.hp.ov.activator.resmgr.exception.RMConnectivityException;
import com.hp.ov.activator.resmgr.kernel.ActivationQueueBean;
import com.hp.ov.activator.resmgr.kernel.TransactionsBean;
import com.hp.ov.activator.som.model.Item;
import com.hp.ov.activator.som.model.Product;
import com.hp.ov.activator.util.ActivatorVersion;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.Dates;
import com.hp.ov.activator.util.LogFileFilter;
import com.hp.ov.activator.util.LogFileFilterInfo;
import com.hp.ov.activator.util.LogFileInfo;
import com.hp.ov.activator.util.Pair;
import com.hp.ov.activator.util.businesscalendar.CalendarData;
import com.hp.ov.activator.util.xml.XMLHandlerException;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;
import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
public class WFManagerImp implements WFManager, Unreferenced {

	/**
	 * Same literal that deleteLogFiles writes between the entries of its status report.
	 */
	private static final String NEW_LINE = "BB";

	/**
	 * Engine of this node: job start, kill, status and case packet calls go through it, and its
	 * getModule is used alongside the static module manager to reach modules by name.
	 */
	private WFMEngine engine;
	
	/**
	 * Queue manager for request and message queues; its calls receive this session's authModule
	 * and username with each request.
	 */
	private QueueManager queueManager;

	/**
	 * User this session acts for, fixed at construction and handed with authModule to engine and
	 * queue manager calls; it also appears in the not-authorized messages built below.
	 */
	private String username;
	
	/**
	 * May be null: isInRole, isInRoles and isAdmin then return true for anyone, and getValidRoles
	 * returns null.
	 */
	private AuthModule authModule;
	
    /**
     * Root of the log tree under the engine's var directory; the log methods read this node's
     * files from logDirectory plus File.separator plus the local host name.
     */
    private String logDirectory = com.hp.ov.activator.mwfm.engine.WFManager.getMWFM_VAR() +"/log";

    /**
     * Deploy directory read from a system property, under which the stylesheets for log viewing
     * and log filters are resolved; if the property is unset, string concatenation turns it into
     * the text null at the start of those paths.
     */
    private String xsltDirectory = System.getProperty ("JBOSS_DEPLOY");

	/**
	 * Sort settings owned by this session. They are changed by setComparator and setUseSorting and
	 * applied to scheduled job lists and message queues, while the getQueue and getRunningJobs
	 * overloads that take a Comparators argument use the caller's instead.
	 */
	private Comparators comparators;
	
	/**
	 * True only when set through the second constructor; it lets the start methods run while the
	 * node is locked, and those locked-node starts return before the usage counter is incremented.
	 */
	private boolean systemSession = false;

	/**
	 * Keys under which getPaygData and getCachedPaygData return their data; those methods write
	 * the same text as literals when they fill the map.
	 */
	public static final String PAYGDATAFIELD_CONSOLIDATED_DATA = "consolidated_data";
	public static final String PAYGDATAFIELD_THRESHOLD = "threshold";
	public static final String PAYGDATAFIELD_INTERVAL = "interval";
    
	/**
	 * Creates a normal user session: systemSession stays false, so job starts are refused while
	 * the node is locked, and a fresh Comparators gives the session its own sort settings.
	 */
	public WFManagerImp(WFMEngine engine, QueueManager queueManager, AuthModule authModule, String username) throws RemoteException {
		this.engine = engine;
		this.queueManager = queueManager;
		this.authModule = authModule;
		this.username = username;
		this.comparators = new Comparators();
	}
	/**
	 * Same as the four-argument constructor but sets systemSession, which is the only way for a
	 * session to start jobs on a locked node.
	 */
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
		// A missing queue does not propagate: the exception is stored in the response under this
		// host's name with status 1, so callers must inspect the response rather than catch
		// WFNoSuchQueueException.
		QueueDetailsResponseDescriptor qddr = new QueueDetailsResponseDescriptor(queueName);
		try {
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
		// engine.filter turns the attribute map into a set of matches; WFQueryException from it
		// reaches the caller unchanged.
		HashSet items = engine.filter(filter);
		// With no matches the response is returned bare, with neither details nor success set, and
		// the queue manager is not asked at all.
		if(items.size()==0){
			WorkflowManagerUtils.logDebug2("no filter response from engine's filter", "WFManagerImp");
			return qddr;
		}else{
			try {
				// The match set restricts the details to those items; a missing queue is recorded
				// in the response exactly as in the single-argument overload.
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
        // Unlike getRequestQueueDetails, every failure here reaches the caller as an exception
        // rather than inside a response.
        return queueManager.getMessageQueueDetails(queueName, authModule, username);
    }


	public ListQueuesResponseDescriptor listQueues() throws RemoteException {
        // The queue manager receives the user and auth module; the names it returns are wrapped
        // unchanged in the response.
        String[] queueNames = queueManager.listQueues(authModule, username);
		ListQueuesResponseDescriptor response = new ListQueuesResponseDescriptor();
		response.setQueueNames(queueNames);
		return response;
	}

    public String[] listMessageQueues() throws WFConnectivityException, RemoteException, WFDBException {
        return queueManager.listMessageQueues(authModule, username);
    }


    public QueueResponseDescriptor getQueues() throws RemoteException {
        // Each queue descriptor is added in the order the queue manager returned it; job entries
        // are left as they are, with no case packet variables attached.
        QueueDescriptor[] qDescArray = queueManager.getQueues(authModule, username);
        QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor();

        for (int i =0; i< qDescArray.length;i++){
            queueResponseDescriptor.setQueueDescriptor(qDescArray[i]);
        }

        return queueResponseDescriptor;
    }

    public QueueResponseDescriptor getQueues(String[] desiredCasePacketVars) throws RemoteException {
        // Queues are enriched before packing, so each job in the response carries its selected
        // case packet variables and jobs the engine no longer knows are dropped.
        QueueDescriptor[] qDescArray = queueManager.getQueues(authModule, username);
        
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
        // A missing queue is thrown as WFNoSuchQueueException instead of being folded into the
        // response.
        QueueDescriptor qDesc = queueManager.getQueue(queueName, authModule, username);
        QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor();
        queueResponseDescriptor.setQueueDescriptor(qDesc);

        return queueResponseDescriptor;
    }

    public QueueResponseDescriptor getQueue(String queueName, String[] desiredCasePacketVars) throws WFNoSuchQueueException, RemoteException {
        QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor();

        // The queue is fetched first; putCasePacketVarsIntoQueueDesc then replaces the jobs array
        // inside qDesc, and the changed descriptor is what gets wrapped.
        QueueDescriptor qDesc = queueManager.getQueue(queueName, authModule, username);
        
		putCasePacketVarsIntoQueueDesc(qDesc, desiredCasePacketVars);
   
	        queueResponseDescriptor.setQueueDescriptor(qDesc);

        return queueResponseDescriptor;
    }

    public QueueResponseDescriptor getQueue(String queueName, String[] desiredCasePacketVars, int filterType, Comparators comparators) throws WFNoSuchQueueException, RemoteException {
        // The response is built with the caller's comparators, not the session's, so sorting and
        // filtering follow the client's settings for this call only.
        QueueResponseDescriptor queueResponseDescriptor = new QueueResponseDescriptor(comparators);

        QueueDescriptor qDesc = queueManager.getQueue(queueName, authModule, username);
		putCasePacketVarsIntoQueueDesc(qDesc, desiredCasePacketVars);
        queueResponseDescriptor.setQueueDescriptor(qDesc);
        // Filtering runs after the descriptor is set, so it works on the enriched job list with
        // vanished jobs already removed; the meaning of filterType belongs to
        // QueueResponseDescriptor.
        queueResponseDescriptor.filter(filterType);

        return queueResponseDescriptor;
    }
    
    private void putCasePacketVarsIntoQueueDesc(QueueDescriptor qDesc, String[] desiredCasePacketVars) {
    	// Does nothing for a null descriptor or a null jobs array. Otherwise each job gets the
    	// named case packet variables from the engine, and a job the engine reports as unknown is
    	// left out. Example: three jobs where the second has finished give an array holding the
    	// first and third, in their original order.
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
    		// Whenever jobs was non-null the array is replaced by the rebuilt one, even if no job
    		// was dropped, so qDesc is changed in place for the caller.
    		qDesc.jobs = list.toArray(new JobRequestDescriptor[0]);
    	}
    }

    public JobRequestDescriptor getJobDescriptor(long jobId, String queueName) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException {
        // A null answer from the queue manager becomes WFNoSuchJobException naming job and queue
        // with key 2056; WFNoSuchQueueException and WFNotAuthorizedException come from the queue
        // manager itself.
        JobRequestDescriptor jobDesc =  queueManager.getJobDescriptor(jobId, queueName, authModule, username);
        if(jobDesc!=null){
            return jobDesc;
        }else{
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("2056", "Job ID ({0}) does not exist in queue ''{1}''"), Long.toString(jobId),queueName));
        }
    }

    public JobRequestDescriptor getJobDescriptor(long jobId, String queueName, String[] desiredCasePacketVars) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException  {
        // When the job is in the queue its descriptor gets the requested case packet variables;
        // otherwise the method ends in WFNoSuchJobException on both paths below.
        JobRequestDescriptor jobDesc = queueManager.getJobDescriptor(jobId,queueName, authModule, username);
        if(jobDesc!=null){
            jobDesc.setSelectedCasePacketVars(engine.getCasePacketVarsForJob(jobId,desiredCasePacketVars));
            return jobDesc;
        }

        // now let's try to see if it's in scheduled queue
        ScheduledJobDescriptor sjd = null;
        // The scheduler is asked only to choose the message. Any failure, including a missing
        // scheduler module, leaves sjd null and yields the plain not-in-queue text; a connectivity
        // error there still makes getScheduledJobDescriptor suspend the node before it is
        // swallowed here.
        try {
            sjd = getScheduledJobDescriptor(jobId);
        } catch(Exception e) {
            // ignore the exception
        }

        // A job found by the scheduler gets key 2057, telling the caller it is scheduled rather
        // than absent.
        if(sjd!=null) {
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("2057", "Job ID ({0}) currently is not running. It was scheduled."), Long.toString(jobId)));
        } else {
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("2056", "Job ID ({0}) does not exist in queue ''{1}''"), Long.toString(jobId),queueName));
        }
    }

   	public MessageQueueDescriptor[] getMessageQueues() throws WFConnectivityException, WFDBException {
   	  // This session's comparators travel with the request to the queue manager, along with the
   	  // user and auth module.
   	  return queueManager.getMessageQueues(authModule, username, comparators);
    }

    public MessageQueueDescriptor getMessageQueue(String queueName, int start, int count, String filterName, boolean toSelect) throws WFNoSuchQueueException, WFConnectivityException, WFDBException  {
        // start, count, filterName and toSelect are passed through to the queue manager, which
        // selects the page of messages.
        MessageQueueDescriptor messageQueueDescriptor = queueManager.getMessageQueue(queueName, authModule, username, comparators, start, count, filterName, toSelect);
        // An empty messages array is reported as WFNoSuchQueueException, so an empty page and a
        // missing queue reach the caller the same way.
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

		// The scheduler is a module looked up by name on every call; if it is not registered the
		// call fails with WFModuleNotDefinedException before any query is made.
		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format("The module \"{0}\" is not started.", "scheduler_module"));

        // Fetched before the query so it is at hand in the catch block.
        KeepAliveModule keepAliveModule = (KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");
                ScheduledJobDescriptor result[] = null;
        try {
            result = scheduler.getScheduledJobs (filter, fields, username, authModule);
        } catch(WFConnectivityException e) {
            keepAliveModule.performSuspend();
            throw e;
        }

		// Sorting with the session comparators happens only when fields is null or empty, that is
		// when full descriptors were requested; a caller asking for selected fields gets the
		// scheduler's order.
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
                ScheduledJobDescriptor result[] = null;
        try {
            // Same flow as the two-argument variant, with max handed to the scheduler to cap the
            // result.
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

		// Unlike the getScheduledJobs variants, the not-started message here comes through
		// MsgHandler key 1076, with the same default text.
		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format(MsgHandler.getString("1076", "The module \"{0}\" is not started."), "scheduler_module"));

		ScheduledJobDescriptor result[] = null;

        try {
            // The job is located through the scheduler's string filter, the text job_id = followed
            // by the id, for example job_id = 42; an empty fields string asks for full
            // descriptors.
            result = scheduler.getScheduledJobs ("job_id = " + String.valueOf(jobId), "", username, authModule);
        } catch(WFConnectivityException e) {
            ((KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
            throw e;
        }

		// Exactly one descriptor must come back: null, zero entries or more than one all end in
		// WFNoSuchJobException with key 2058.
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

		// Deletion is done by the scheduler; its WFMasterSlaveException, WFLockedException and
		// WFSuspendedException reach the caller unchanged, while a connectivity failure first
		// suspends this node.
		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format(MsgHandler.getString("1076", "The module \"{0}\" is not started."), "scheduler_module"));

        KeepAliveModule keepAliveModule = (KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");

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

		// Same pattern as deleteScheduledJob; checking newSchedule is left to the scheduler, whose
		// WFValidationException and WFSchedulingException propagate.
		SchedulerInterface scheduler = (SchedulerInterface)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null)
			throw new WFModuleNotDefinedException (MessageFormat.format(MsgHandler.getString("1076", "The module \"{0}\" is not started."), "scheduler_module"));

		KeepAliveModule keepAliveModule = (KeepAliveModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");
        try {
            scheduler.modifyScheduledJob (jobId, newSchedule);
        } catch(WFConnectivityException e) {
            keepAliveModule.performSuspend();
            throw e;
        }
	}


    public void deleteMessage(String queueName, long messageId) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, WFDBException {
        // Deletes one message by id in the named queue; rights are checked by the queue manager
        // with this session's user and auth module.
        queueManager.deleteMessage(queueName, messageId, authModule, username);
	}

	public void deleteAllMessages(HashMap<String,String> filter) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, WFDBException {
        // The filter map selects the messages to delete; its keys and values are interpreted by
        // the queue manager, not here.
        queueManager.deleteAllMessages(filter, authModule, username);
	}

    public int deleteAllMessages(String queueName, Date alertDate) throws WFConnectivityException, WFDBException {
        // A null queue name selects the overload that clears every queue up to alertDate;
        // otherwise only the named queue is cleared. The count returned is the one the queue
        // manager reports.
        if (queueName == null)
            return queueManager.deleteAllMessages(alertDate, authModule, username);
        else
            return queueManager.deleteAllMessages(queueName, alertDate, authModule, username);
    }
    
    public Object sendCasePacket(String eventtype, long pid, HashMap vars)
	throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFNoSuchAttributeException, WFSuspendedException,
		WFInvalidAttributeTypeException, WFConnectivityException, WFDBException, WFTransactionException {
        // Outside the suspended state every case packet is forwarded regardless of eventtype.
        // While suspended only an event named activation passes, and only while the internal
        // suspend state is not 1: suspended with activation and internal state 0 is forwarded and
        // logged with key 2059, while any other eventtype, or internal state 1, raises
        // WFSuspendedException.
        if(KeepAliveModule.getSuspendState() != ObjectConstants.SUSPEND_STATE) {
            // not suspended, we can proceed
            return queueManager.notifyProcess(eventtype, pid, vars, authModule, username);
        } else {
            // suspended: only activation responses are still let through, unless the internal suspend state is set too
            if(!(eventtype.equals("activation") && KeepAliveModule.getInternalSuspendState() != 1)) {
                // case packet processing is not allowed right now
                throw new WFSuspendedException(MessageFormat.format(MsgHandler.getString("2060", "Cannot process the case packet for parent job ''{0}'' as cluster node {1} is in suspended state"), Long.valueOf(pid), getHostName()));
            } else {
                // Logged at info level so that activation responses let through during suspension
                // can be traced afterwards.
                WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("2059", "Allowing activation response for job ''{0}'' to be synced up even when the system is suspended"), Long.valueOf(pid)), "WFManagerImp");
                return queueManager.notifyProcess(eventtype, pid, vars, authModule, username);
            }
        }
    }
		
	/**
	 * Delivers a child job's response to its parent through the sync module. The only gates are
	 * shutdown and suspension; the online and lock states are not checked, so an offline or locked
	 * node still accepts child responses.
	 */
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
		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2060", "Cannot process the case packet for parent job ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {new Long(pid), getHostName()};
			throw new WFSuspendedException(mf.format(args));
		}
		
		// The sync module is fetched by name on each call and receives all arguments unchanged;
		// its return value goes back to the caller as is.
		SyncModule sm = (SyncModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("sync_module");
		return sm.processChildResponse(workflowName, pid, jid, attrs, implicit, terminated);
	}
	
	public void killJob(long jid)
			throws WFNoSuchJobException, WFNotAuthorizedException,
			WFAlreadyKilledException
	{
		// Authorization and the already-killed check belong to the engine, which receives this
		// session's user and auth module.
		engine.killJob(jid, this.username, this.authModule);
	}


	public void forceKillJob(long jid)
			throws WFNoSuchJobException, WFNotAuthorizedException 
	{
		// Forced variant of killJob; it does not declare WFAlreadyKilledException, and any checks
		// are made by the engine.
		engine.forceKillJob(jid, this.username, this.authModule);
	}

	public boolean canKillJob(long jid) throws WFNoSuchJobException, WFNotAuthorizedException, 
	WFConnectivityException, WFSuspendedException, WFDBException, RemoteException
	{
		// Asks the engine whether this user may kill the job, without killing it.
		return engine.canKillJob(jid, this.username, this.authModule);
	}

	/**
	 * Starts a workflow now. Checks run in a fixed order, each logged at info level and thrown:
	 * shutdown, offline, suspended, then locked. On a locked node a system session starts the job
	 * and returns at once, while any other session gets WFLockedException. The usage job counter
	 * is incremented only on the unlocked path, and only after startProcess returned a job id, so
	 * a failed start is never counted.
	 */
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
		if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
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

	/**
	 * Same gate order and locked-node rule as startJob(String); attrs is handed to the engine
	 * unchanged, and usage counting follows the same rule.
	 */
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
		if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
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
	
	/**
	 * Schedules a workflow instead of starting it: after the usual gates, scheduleProcess gets a
	 * null parent id and 0 as the assigned job id. The usage counter is bumped as soon as
	 * scheduleProcess returns, on the unlocked path only.
	 */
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
		if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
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

	/**
	 * Variant of the scheduling start in which the caller supplies the pid string and the job id
	 * to assign; both reach scheduleProcess in place of the null and 0 used by the three-argument
	 * form.
	 */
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
		if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
			if(systemSession) {
				return engine.scheduleProcess(workflowName, attrs, pid, this.username, this.authModule, scheduleInfo, jobIdAssigned); 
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

	/**
	 * Starts a child workflow for a parent job: parentJobId, spawmnedJobId, newJobId and
	 * inpParentSuspendFlag go straight to the engine. Gates match startJob, but the locked-node
	 * message 2065 also names the spawned job id, and the engine receives the auth module without
	 * this session's user name.
	 */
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
		if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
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

	/**
	 * Same as the six-argument child start with constructChild forwarded to the engine; gates,
	 * locked-node handling and usage counting are identical.
	 */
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
		if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFOfflineException(mf.format(args));
		}
		
		//	Only if the state of the node is UP, new processes will be started.
		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2063", "Cannot start workflow ''{0}'' as cluster node {1} is in suspended state"));
			Object[] args = {workflowName, getHostName()};
			WorkflowManagerUtils.logInfo(mf.format(args), "WFManagerImp");
			throw new WFSuspendedException(mf.format(args));
		}
		
		//	If the cluster node is administratively locked, only system session clients
		//	can start new processes.
		if (KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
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
		// Forwarded without any node state or admin check in this class.
		engine.asyncDbLoadWorkflows();
	}
	
	public Vector<WorkflowDescriptor> testLoadWorkflows()
		throws RemoteException, WFNotAuthorizedException,
		WFConnectivityException, WFSuspendedException, WFDBException {
		// Returns the engine's workflow descriptors from testLoadWorkflows; no node state or admin
		// check is made here first.
		return engine.testLoadWorkflows();
	}
	
	public void loadWorkflows()
			throws WFNotAuthorizedException, RemoteException,
			WFConnectivityException, WFInvalidAttributeTypeException,
			WFDBException, WFSuspendedException
	{
		//	Cluster node must be in UP state. Add the workflows to the in-memory data only if
		//	the node is in UP state.
		if ((KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE)
				&& (!KeepAliveModule.isJustInitialized())) {
			// Reached only when the node is suspended and KeepAliveModule does not report itself
			// as just initialized; right after initialization a suspended node may still load
			// workflows.
			MessageFormat mf = new MessageFormat(MsgHandler.getString("2066", "Cannot load workflows as cluster node {0} is in suspended state"));
			Object[] args = {getHostName()};
			throw new WFSuspendedException(mf.format(args));
		}
		
		// The state check runs before the admin check, so on a suspended node a non-admin gets
		// WFSuspendedException rather than WFNotAuthorizedException.
		if(this.isAdmin()){
			engine.loadWorkflows();
		}else{
			throw(new WFNotAuthorizedException(
					MsgHandler.getString("335", "User not authorized to reload workflows.")));
		}	
	}

    public ResponseDescriptor reloadConfiguration() throws RemoteException {
        ResponseDescriptor responseDescriptor = new ResponseDescriptor();

		// Starts true and is combined with each reload result in turn.
		boolean success = true;

        try {
			if (isAdmin()) {
				// The compound &= on booleans always evaluates its right side, so the resource
				// manager below reloads its configuration even when the engine reload already
				// returned false.
				success &= engine.reloadConfiguration();
				success &= com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().reloadConfiguration().booleanValue();
				if (success) {
					responseDescriptor.setSuccess(WorkflowManagerUtils.getHostName());
				} else {
					// Thrown inside the try only to be caught a few lines down; the caller sees it
					// as an exception stored in the response with status 1.
					throw new WFConfigException("ReloadConfiguration Failed!");
				}
			} else {
                throw new WFNotAuthorizedException(MsgHandler.getString("2067", "User not authorized to reload configuration."));
			}
        } catch (WFNotAuthorizedException e) {
			responseDescriptor.setException(WorkflowManagerUtils.getHostName(), e);
			responseDescriptor.setStatus(1);
		} catch (WFConfigException e) {
			responseDescriptor.setException(WorkflowManagerUtils.getHostName(), e);
			responseDescriptor.setStatus(1);
		} catch (ConfigException e) {
			responseDescriptor.setException(WorkflowManagerUtils.getHostName(), e);
			responseDescriptor.setStatus(1);
		}
		return responseDescriptor;
    }

    public WorkflowDescriptor[] getWorkflows() {
        return engine.getWorkflows(username, authModule);
    }

	public WorkflowDescriptor getWorkflowInfo(String workflowName) throws WFNotAuthorizedException {
        return engine.getWorkflowInfo(workflowName, username, authModule);
	}

	public String getJobStatus(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException {
        return engine.getJobStatus(jobId, username, authModule);
    }

	public String jobRunsWhere(long jobId) throws WFNoSuchJobException, RemoteException {
		// Answers where the job runs without passing this session's user or auth module to the
		// engine.
		return engine.jobRunsWhere(jobId);
	}

	/**
	 * Lists running jobs that belong to a SOMController tree and match the given criteria. A job
	 * qualifies when it, or any job on its path, is named SOMController; its SOM_INSTANCE case
	 * packet variable must then be non-null and pass every filter whose argument is given.
	 * Matching jobs carry that variable map as their selected case packet variables; with no match
	 * the response stays empty.
	 */
	public JobResponseDescriptor getSOMRunningJobs(String somName, String somVersion, String productId,String customer, String orderId, String requestId ,Date createdFrom, Date modifiedFrom,
			Date createdTo, Date modifiedTo, String state, String displayLabel) throws RemoteException { 
		WorkflowManagerUtils.logDebug2("getSOMRunningJobs entry", "WFManagerImp");
		String[] vars = {"SOM_INSTANCE"};
		HashMap somVars = null;
		JobResponseDescriptor response = new JobResponseDescriptor();
		RunningJobDescriptor[] somJobs = engine.getRunningJobs(username, authModule);
		if (somJobs != null) {
			WorkflowManagerUtils.logDebug2("number of jobs " +somJobs.length, "WFManagerImp");
			
			boolean result = false;
			List<RunningJobDescriptor> somInstances = new ArrayList<RunningJobDescriptor>();
			
			for(RunningJobDescriptor rjd : somJobs){
				result = false;
				
				// The left element of each path pair is compared with SOMController; the loop goes
				// through the whole path even after a match.
				List<Pair<String, String>> jobPath = rjd.getPath();
				
				// the job or one of its parents must be a SOMController
				for (Iterator iterator = jobPath.iterator(); iterator.hasNext();) {
					Pair<String, String> path = (Pair<String, String>) iterator.next();
					if(path.getLeft().equals("SOMController")){
						result = true;
					}
				}
				// The job itself may be the controller even when no path element is.
				if(rjd.getName().equals("SOMController")){
					result = true;
				}
				if(result){
					// A job that ended between the listing and this lookup is treated as having no
					// variables and is therefore skipped.
					try {
						somVars = engine.getCasePacketVarsForJob(rjd.getJobId(), vars);
					} catch (WFNoSuchJobException e) {
						somVars = null;
					}
					Item jsonSom = somVars == null ? null : (Item) somVars.get("SOM_INSTANCE");
					
					if(jsonSom != null) {
						boolean res = true;
						// Each filter narrows res; a null or empty string argument leaves that
						// criterion out, and string fields must match exactly, including case.
						if(!(somName==null || somName.isEmpty()))
							res = res && somName.equals(jsonSom.getName());
						if(!(somVersion==null || somVersion.isEmpty()))
							res = res && somVersion.equals(jsonSom.getVersion());
						// productId, customer, orderId and requestId exist only on Product, so
						// giving any of them rejects items that are not Product instances.
						if(!(productId==null || productId.isEmpty()))
							res = res && jsonSom instanceof Product && productId.equals(((Product)jsonSom).getId());
						if(!(customer==null || customer.isEmpty()))
							res = res && jsonSom instanceof Product && customer.equals(((Product)jsonSom).getCustomer());
						if(!(orderId==null || orderId.isEmpty()))
							res = res && jsonSom instanceof Product && orderId.equals(((Product)jsonSom).getOrderId());
						if(!(requestId==null || requestId.isEmpty()))
							res = res && jsonSom instanceof Product && requestId.equals(((Product)jsonSom).getRequestId());
						// Lower bounds compare against the raw millisecond time: createdFrom
						// passes when it is at or before the creation time.
						if(createdFrom != null)
							res = res && createdFrom.compareTo(new Date(jsonSom.getCreationTime())) <= 0;
						// Upper bounds compare against the time with milliseconds cleared, so an
						// item created at 10:00:00.700 passes a createdTo of 10:00:00.000, being
						// compared as 10:00:00.000.
						if(createdTo != null)
							res = res && createdTo.compareTo(Dates.clearMilliseconds(new Date(jsonSom.getCreationTime()))) >= 0;
						if(modifiedFrom != null)
							res = res && modifiedFrom.compareTo(new Date(jsonSom.getModificationTime())) <= 0;
						if(modifiedTo != null)
							res = res && modifiedTo.compareTo(Dates.clearMilliseconds(new Date(jsonSom.getModificationTime()))) >= 0;
						if(!(state==null || state.isEmpty()))
							res = res && state.equals(jsonSom.getState());
						if(!(displayLabel==null || displayLabel.isEmpty()))
							res = res && displayLabel.equals(jsonSom.getDisplayLabel());
						
						if(res){
							rjd.setSelectedCasePacketVars(somVars);
							somInstances.add(rjd);
						}
					}
				}
			}
			
			// setResponse is called only with a non-empty array, so a search with no hits returns
			// a response whose content was never set.
			if (!somInstances.isEmpty()) {
				response.setResponse(somInstances.toArray(new RunningJobDescriptor[0]));
			}
		}
		return response;
	}

	public JobResponseDescriptor getRunningJobs() {
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2068", "getRunningJobs entry"), "WFManagerImp");
		JobResponseDescriptor response = new JobResponseDescriptor();
        // Jobs come from the engine for this user and auth module; a null array leaves the
        // response unset instead of empty.
        RunningJobDescriptor[] somJobs = engine.getRunningJobs(username, authModule);
		if (somJobs != null) {
			WorkflowManagerUtils.logDebug2("no of jobs " + somJobs.length, "WFManagerImp");
			response.setResponse(somJobs);
		}
        return response;
	}

    public JobResponseDescriptor getRunningJobs(int filterMode, Comparators comparators) throws RemoteException {
		// Uses the caller's comparators; filterMode is applied only when the engine returned a job
		// array.
		JobResponseDescriptor response = new JobResponseDescriptor(comparators);
        RunningJobDescriptor[] somJobs = engine.getRunningJobs(username, authModule);
        if (somJobs != null) {
			response.setResponse(somJobs);
            response.filter(filterMode);
		}
        return response;
	}

	/* 
	 * Will return RunningJobDescriptors with only the selected case packet vars
	 * in selectedCasePacketVars of the RunningJobDescriptors
	 */
	public JobResponseDescriptor getRunningJobs(String[] varNames) {
		// Jobs the engine forgets between listing and variable lookup are dropped, so the result
		// can be shorter than the engine's list.
		JobResponseDescriptor response = new JobResponseDescriptor();
        RunningJobDescriptor[] somJobs = engine.getRunningJobs(username, authModule);
        if (somJobs != null) {
			List<RunningJobDescriptor> result = new ArrayList<RunningJobDescriptor>(somJobs.length);
			for (RunningJobDescriptor rjd : somJobs) {
				try {
					rjd.setSelectedCasePacketVars(engine.getCasePacketVarsForJob(rjd.getJobId(), varNames));
					result.add(rjd);
				} catch (WFNoSuchJobException e) {
					// skip jobs that are no longer known
				}
			}
			response.setResponse(result.toArray(new RunningJobDescriptor[0]));
        }

		return response;
    }

	public JobResponseDescriptor getRunningJobs(String[] varNames, int filterMode,Comparators comparators)  throws RemoteException{
		// Combines the variable selection of getRunningJobs(String[]) with filtering through the
		// caller's comparators; the filter runs after vanished jobs have been removed.
		JobResponseDescriptor response = new JobResponseDescriptor(comparators);
        RunningJobDescriptor[] somJobs = engine.getRunningJobs(username, authModule);
        if (somJobs != null) {
			List<RunningJobDescriptor> result = new ArrayList<RunningJobDescriptor>(somJobs.length);
			for (RunningJobDescriptor rjd : somJobs) {
				try {
					rjd.setSelectedCasePacketVars(engine.getCasePacketVarsForJob(rjd.getJobId(), varNames));
					result.add(rjd);
				} catch (WFNoSuchJobException e) {
					// skip jobs that are no longer known
				}
			}
			response.setResponse(result.toArray(new RunningJobDescriptor[0]));
			response.filter(filterMode);
		}

		return response;
	}
	public JobResponseDescriptor getRunningJobs(String name, String[] varNames) throws RemoteException
	{
		JobResponseDescriptor response = new JobResponseDescriptor();
        // The engine lists only running jobs with the given name; variable selection and dropping
        // of vanished jobs work as in getRunningJobs(String[]).
        RunningJobDescriptor[] somJobs = engine.getRunningJobs(username, authModule, name);
        if (somJobs != null) {
			List<RunningJobDescriptor> result = new ArrayList<RunningJobDescriptor>(somJobs.length);
			for (RunningJobDescriptor rjd : somJobs) {
				try {
					rjd.setSelectedCasePacketVars(engine.getCasePacketVarsForJob(rjd.getJobId(), varNames));
					result.add(rjd);
				} catch (WFNoSuchJobException e) {
					// skip jobs that are no longer known
				}
			}
			response.setResponse(result.toArray(new RunningJobDescriptor[0]));
		}

		return response;
	}

	/**
	 * Gets the running jobs with the given name, filtered by path, mode, start date range and attributes.
	 * Returns an empty response when the name is blank or the date range is reversed.
	 * 
	 * @param name the name of the searched job 
	 * @param path the path of the job in the workflow tree
	 * @param mode the filter mode
	 * @param startFromDate the lower bound of the date range
	 * @param startToDate the upper bound of the date range
	 * @param searchAttrs the attributes to search for
	 * @param varNames casePacketVars list
	 * 
	 * @return JobResponseDescriptor
	 * @throws RemoteException
	 */
	public JobResponseDescriptor getRunningJobsFiltered(String name, String path, int mode, Date startFromDate, Date startToDate, HashMap<String,Object> searchAttrs, String[] varNames) throws RemoteException {
		// A reversed range is rejected only when both bounds are given; a single bound goes
		// straight to the engine.
		WorkflowManagerUtils.logDebug2("getRunningJobsFiltered entry", "WFManagerImp");
		JobResponseDescriptor response = new JobResponseDescriptor();
		if (name == null || name.trim().equals("") || startFromDate != null && startToDate != null && startToDate.before(startFromDate)) {
			return response;
		}
		// The path is trimmed when present and stays null when absent; the name is trimmed at the
		// engine call, so surrounding blanks never reach the engine.
		String pathTrimmed = null;
		if (path != null) {
			pathTrimmed = path.trim();
		}
		response.setResponse(engine.getRunningJobsFiltered(username, authModule, name.trim(), pathTrimmed, mode, startFromDate, startToDate, searchAttrs, varNames));
		return response;
	}

	public CountResponseDescriptor getCurrentJobCount() throws RemoteException {
        int jobCount = engine.getCurrentJobCount(username, authModule);
        return new CountResponseDescriptor(jobCount);
    }

    public JobStatisticsResponseDescriptor getJobStatistics() throws RemoteException {
        JobStatisticsResponseDescriptor reply = new JobStatisticsResponseDescriptor();
        // The engine's statistics are wrapped in a fresh response descriptor on each call.
        reply.setJobStatistics(engine.getJobStatistics());
        return reply;
    }

    public void resetJobStatistics() throws RemoteException {
        // No admin check is made before the engine resets its statistics.
        engine.resetJobStatistics();
    }

	public void setComparator( String target, String comparator, boolean enable) throws ComparatorException {
		// Target names are matched exactly and case-sensitively against three descriptor kinds;
		// any other target raises ComparatorException with key 1989. The change affects only this
		// session's comparators.
		if (target.equals("MessageDescriptor"))
			comparators.setCompMessageDescriptor(comparator, enable);
		else if (target.equals("JobDescriptor"))
			comparators.setCompJobDescriptor(comparator, enable);
		else if (target.equals("QueueDescriptor"))
			comparators.setCompQueueDescriptor(comparator, enable);
		else
            throw new ComparatorException(MessageFormat.format(MsgHandler.getString("1989","Could not find comparator target \"{0}\""), target));
	}

	public ComparatorDescriptor getComparatorDescriptor(String target) throws ComparatorException
    {
		// Same three targets as setComparator, returning the descriptor that the session's
		// comparators report for that kind.
		if (target.equals("MessageDescriptor"))
			return comparators.getCompMessageDescriptorInfo();
		else if (target.equals("JobDescriptor"))
			return comparators.getCompJobDescriptorInfo();
		else if (target.equals("QueueDescriptor"))
			return comparators.getCompQueueDescriptorInfo();
		else
            throw new ComparatorException(MessageFormat.format(MsgHandler.getString("1989","Could not find comparator target \"{0}\""), target));
	}

	public void setUseSorting(boolean useIt) throws RemoteException {
		// Stores the inverse: useIt true clears the disable-sort flag and false sets it;
		// getUseSorting inverts it back.
		if (useIt)	comparators.setDisableSort(false);
		else 		comparators.setDisableSort(true);
	}

	public boolean getUseSorting() throws RemoteException {
		return !comparators.getDisableSort();
	}


    public RunningJobDescriptor getRunningJob(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException {
        // The engine is tried first; if the job is not running, the engine's exception is kept so
        // it can be rethrown when the scheduler does not know the job either.
        WFNoSuchJobException jobNotRunningException = null;
        try {
            return engine.getRunningJob(jobId, username, authModule);
        } catch (WFNoSuchJobException e) {
            jobNotRunningException = e;
        }

        ScheduledJobDescriptor scheduledJob = null;
        // Any failure, including a missing scheduler module, counts as not scheduled; a
        // connectivity error still makes getScheduledJobDescriptor suspend the node first.
        try {   // any failure here means the job is not known as scheduled
            scheduledJob = getScheduledJobDescriptor(jobId);
        } catch (Exception e) {
        }

        if (scheduledJob != null) {
            // The pattern of hash signs formats the id as plain digits without grouping, so
            // 1234567 prints as 1234567 rather than with separators.
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("2069", "Job ID ({0,number,############}) currently is not running. It was scheduled."), new Long(jobId)));
        }

        throw jobNotRunningException;
    }

	/**
	 * Will return RunningJobDescriptor with only the selected variables in selectedCasePacketVars
	 */
	public RunningJobDescriptor getRunningJob(long jobId, String[] varNames) throws WFNoSuchJobException, WFNotAuthorizedException {
        // getRunningJob throws when the job is not running, so rjd is not null here; the variables
        // are then fetched for the same id.
        RunningJobDescriptor rjd = getRunningJob(jobId);
		rjd.setSelectedCasePacketVars(engine.getCasePacketVarsForJob(jobId, varNames));
		return rjd;
	}

    public HashMap startAndWaitForJob(String workflowName)
        throws
        WFNotAuthorizedException,
        WFConfigException,
        WFMaxWorkListLengthException,
        WFWorkflowException,
        WFConnectivityException,
        WFDBException,
        WFJobNotStartedException,
        WFInvalidAttributeTypeException,
        WFSuspendedException,
        WFLockedException, WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException, WFNoSuchAttributeException, RemoteException
	{
        // Same gates as startJob, written as one chain: shutdown first, then offline, suspended,
        // locked. The suspended and locked messages use keys 2841 and 2842, not the keys used by
        // startJob.
        if (engine.isSystemShuttingDown()) {
            String msg = MessageFormat.format(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"), getHostName());
            WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
            throw new WFShutdownInProgressException(msg);
        }
        if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
            String msg = MessageFormat.format(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"), workflowName, getHostName());
            WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
            throw new WFOfflineException(msg);
        } else if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
            String msg = MessageFormat.format(MsgHandler.getString("2841", "Cannot start workflow ''{0}'' as the cluster node {1} is in suspended state"), workflowName, getHostName());
            WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
            throw new WFSuspendedException(msg);
        } else if(KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
			// A system session on a locked node gets the result map straight back, without
			// touching the usage counter.
			if(systemSession)
				return engine.startProcessAndWait(workflowName, username, authModule);
			String msg = MessageFormat.format(MsgHandler.getString("2842", "Cannot start workflow ''{0}'' as the cluster node {1} is in locked state"), workflowName, getHostName());
			WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
			throw new WFLockedException(msg);
		}
		// The engine returns the result map of the started job; the counter is incremented only
		// after that call returns normally.
		HashMap jobResult = engine.startProcessAndWait(workflowName, username, authModule);
		((UsageMonitoringModule)engine.getModule("usage_monitoring_module")).incJobCounter();
		return jobResult;
    }

    public HashMap startAndWaitForJobLocal(String workflowName)
        throws
        WFNotAuthorizedException,
        WFConfigException,
        WFMaxWorkListLengthException,
        WFWorkflowException,
        WFConnectivityException,
        WFDBException,
        WFJobNotStartedException,
        WFInvalidAttributeTypeException,
        WFSuspendedException,
        WFLockedException, WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException, WFNoSuchAttributeException, RemoteException
	{
        return null;
    }

	/**
	 * Input-taking variant of startAndWaitForJob with the same gate order, message keys and
	 * counter rule; inputs are passed to the engine unchanged.
	 */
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
		if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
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
		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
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
		if (KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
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
		// With no auth module every role check succeeds.
		return authModule == null || authModule.isInRole(username, role);
	}

	public boolean isInRoles(String[] roles) {
		// A null auth module grants any role list, even a null one. With an auth module a null
		// list is refused, and otherwise the first role the user holds returns true. Example:
		// roles a and b with the user in b only returns true on the second check.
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
		// The admin role name comes from the engine; this check guards the role setters and
		// getters, loadWorkflows, reloadConfiguration and changePriority in this class.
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
		// Only admins may set the default role; others get WFNotAuthorizedException naming the
		// user, with key 2072.
		if (isAdmin()) {
			engine.setJobDefaultRole(job_id, role, username, authModule);
		} else {
			throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("2072",
					"user \"{0}\" not authorized to change roles."), username));
		}
	}

	public String getJobDefaultRole(long job_id) throws RemoteException, WFNoSuchJobException,
			WFNotAuthorizedException {
		// Reading the role also needs admin rights and reuses the change-roles message for
		// refusals.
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
		// Same admin-only rule as the default role; the engine applies the change with this
		// session's user and auth module.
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
		// Kill role follows the same admin-only pattern; it does not declare WFSuspendedException,
		// unlike the trace and default role setters.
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
		// The engine is updated before the queue manager; if the queue manager then throws, the
		// engine keeps the new role.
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
		// The request role is read from the queue manager only, not from the engine.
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
		
		// True only when the auditor module exists, AuditModule.isStoreAudit() returns true, and
		// isExcludedEvent does not report this event type.
		return auditModule != null && AuditModule.isStoreAudit()
				&& !auditModule.isExcludedEvent(eventType);
		
	}


	public boolean writeAuditRecord(AuditRecord record)
			throws RemoteException, WFModuleNotDefinedException, WFConnectivityException,
			WFDBException, WFAuditException {
			// The record goes to the engine as given; isAuditEnabled is not consulted first.
			return (engine.writeAuditRecord(record));
	}

	/**
	 * Called by the RMI runtime once no remote client refers to this object; the body is empty, so
	 * nothing is released here.
	 */
	public void unreferenced() {
	}

	public long getNextProcessID() {
		try {
			// Returns -1 instead of throwing on the three handled failures, so callers must treat
			// -1 as no id. A connectivity failure also suspends this node; database and
			// not-started failures are dropped without logging.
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
		// Only checks that a module named scheduler_module is registered with the module manager.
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
		// With isLocalOnly the queue manager gets null auth module and user; otherwise it gets
		// this session's identity.
		CountResponseDescriptor retObj = new CountResponseDescriptor();
		QueueDescriptor resp = null;
		int count = 0;
		try {
			if (isLocalOnly)
				resp = queueManager.getQueue(queue_name, null, null);
			else
				resp = queueManager.getQueue(queue_name, authModule, username);

			// The count is the length of the jobs array; a null descriptor or null jobs array
			// counts as 0.
			if (resp != null && resp.jobs != null)
				count = resp.jobs.length;

		} catch (Throwable t) {
			/*
			 * In case of all exceptions, respond with 0 as queue count.
			 */
		}

		// Any Throwable leaves count at 0, so a 0 can mean an empty queue or a failed lookup.
		retObj.setResponseCount(count);
		return retObj;
	}

	/**
	 * Returns scheduled job count.
	 * 
	 * @return The CountResponse which consists of the scheduled job count.
	 */
	public CountResponseDescriptor getScheduledJobCount() throws RemoteException {
		// The scheduler is queried only while the internal suspend state is 0; any other value,
		// and any failure including a missing scheduler module, gives 0.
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
		return new CountResponseDescriptor(count);
	}

	/**
	 * Returns running job count.
	 * 
	 * @return The CountResponse which consists of the running job count.
	 */
	public CountResponseDescriptor getRunningJobCount(boolean isLocalOnly) throws RemoteException {
		// The engine counts running jobs for this user and auth module; any Throwable gives 0.
		int count = 0;

		try {
			count = engine.getRunningJobCount(username, authModule);
		} catch (Throwable t) {
			/*
			 * In case of all exceptions, respond with 0 as running job count.
			 */
		}

		return new CountResponseDescriptor(count);
	}

	public WFManager getLocalInterface() throws RemoteException {
		// Returns this object itself as the local interface.
		return this;
	}

	/**
	 * Returns host name of this cluster node.
	 * 
	 * @return The host name
	 */
	public String getHostName() {
		// Resolved on every call; the fallback is the text localhost when UnknownHostException is
		// raised.
		String localHostName = "localhost";
		try {
			localHostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException ie) {
		}
		return localHostName;
	}

	/**
	 * Empty body: a call that returns normally shows only that the remote object answered.
	 */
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

		// Every registered module is refreshed with the event before the keep-alive module is
		// consulted, so failures recorded during these refreshes are visible to the check below.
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
			// Suspension starts only after all module refreshes have finished, not from inside a
			// module's refresh.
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
		// Refuses wake-ups during shutdown and for jobs with no worker on this node; the second
		// refusal names this host in its message.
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
		// getWorker returning null means this node's engine holds no worker for the process, so
		// the call fails instead of notifying.
		if (engine.getWorker(process_id) == null) {
			String message = MessageFormat.format(
					MsgHandler.getString("2075", " Job {0} is not running in host {1}"),
					Long.valueOf(process_id), WorkflowManagerUtils.getHostName());
			throw new WFNoSuchJobException(message);
		}
		// The queue manager notifies the process with the result code, error flag and exception;
		// the trailing false is passed as given.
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

		// Refused only when the node is online and already locked; an offline node passes this
		// check. The keep-alive module records the change through updateState(12, true), then each
		// registered module's locked method runs, and true is returned once the loop finishes.
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2077",
				"WFManagerImp lock() entry"), "WFManagerImp");
		int retVal = 0;
		KeepAliveModule keepAlive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");

		// an online node that is already locked cannot be locked again
		if (KeepAliveModule.getOnlineState() == ObjectConstants.ONLINE_STATE
				&& KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
			throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString(
					"2078", "Node {0} is already in locked state : {0}"), WorkflowManagerUtils
					.getHostName()));
		}

		// The state change is recorded before any module's locked method is called.
		keepAlive.updateState(12, true);

		boolean error = true;
		/**
		 * Lock all the modules.
		 */
		HashMap modules = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()
				.getAllModules();
		// spinning through all modules and calling their locked methods
		if (modules != null) {
			// Modules are visited in HashMap order, so no particular order among them can be
			// relied on.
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

		// Mirror of lock: refused only for an online node that is already unlocked, then
		// updateState(12, false) and each module's unlocked method, returning true once the loop
		// finishes.
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2080",
				"WFManagerImp unlock() entry"), "WFManagerImp");
		int retVal = 0;
		KeepAliveModule keepAlive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");

		// an online node that is already unlocked cannot be unlocked again
		if (KeepAliveModule.getOnlineState() == ObjectConstants.ONLINE_STATE
				&& KeepAliveModule.getLockState() == ObjectConstants.UNLOCKED_STATE) {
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
		// Refused only when the node is online and already suspended; an offline node may be
		// suspended again.
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2083",
				"WFManagerImp suspendNode() entry"), "WFManagerImp");

		// A node already in suspended state cannot be suspended again.
		KeepAliveModule keepalive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");
		if (KeepAliveModule.getOnlineState() == ObjectConstants.ONLINE_STATE
				&& KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString(
					"2084", "Node {0} is already in suspended state : {0}"), WorkflowManagerUtils
					.getHostName()));
		}

		// Runs before suspendClusterNode, so any exception it throws stops the suspension from
		// starting.
		keepalive.checkIfInProcessOfTakingOver();

		// The flag returned by the keep-alive module is what the caller receives.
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
		// Refused only when the node is online and already resumed; the keep-alive module's
		// performResume(false, true) does the work and its result is returned.
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2086",
				"WFManagerImp resumeNode() entry"), "WFManagerImp");

		KeepAliveModule keepalive = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager
				.getModuleManager().getModule("keep_alive");
		if (KeepAliveModule.getOnlineState() == ObjectConstants.ONLINE_STATE
				&& KeepAliveModule.getSuspendState() == ObjectConstants.RESUMED_STATE) {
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
		// Null filters become empty sets in the two-argument form, so only the activation queue is
		// left out of the workload sum.
		return getCounters(null, null);
	}

    public CounterDescriptor getCounters(HashSet serviceFilter, HashSet msgTypeFilter) throws RemoteException {

        int jbpmCount   = 0;
        int inflightcount   = 0;
        int queueCount_wl   = 0;
        int dlcCount        = 0;
        CounterDescriptor ret = new CounterDescriptor();
        
        try {
        	
        	// Null filters are replaced with empty sets so the contains checks below cannot fail.
        	if (serviceFilter == null)
        		serviceFilter = new HashSet();
        	if (msgTypeFilter == null)
        		msgTypeFilter = new HashSet();
        	String [] qarr = null;        	
        	// listQueues is called twice, once for the null test and once for the names, and each
        	// call goes to the queue manager.
        	if (this.listQueues() != null) qarr = this.listQueues().getQueueNamesAsArr();
        	Vector workflow_queue_names = new Vector();
        	HashSet inactiveQNames  = new HashSet();
        	// The activation queue is left out of the workload sum; it is counted separately below
        	// as the in-flight count.
        	inactiveQNames.add("activation");
        	if (qarr != null) {
        		// A queue is summed only if it is in neither filter set and is not activation.
        		// Example: queues A, B and activation with serviceFilter holding B leave only A in
        		// the list.
        		for (int i=0; i < qarr.length; i++)
        		if ( ! serviceFilter.contains(qarr[i]))
        			if ( ! msgTypeFilter.contains(qarr[i]))
        				if (! inactiveQNames.contains(qarr[i]))
        					workflow_queue_names.add(qarr[i]);
        	}
        	
        	for(int i = 0; i < workflow_queue_names.size(); i++)
        		queueCount_wl += this.getQueueCount((String)workflow_queue_names.get(i), false).getResponseCount();

        	// The running job count and the activation queue, the latter read with isLocalOnly
        	// true, complete the four counters.
        	jbpmCount   = this.getRunningJobCount(false).getResponseCount();
        	inflightcount = this.getQueueCount("activation", true).getResponseCount();
        	ret.setCounters(jbpmCount, inflightcount, dlcCount, queueCount_wl);
            
        } catch (RemoteException e) { 
        	
        	// Only RemoteException is caught here; it is logged and stored in the descriptor with
        	// status 1, and the counters are not written.
        	String msg = java.text.MessageFormat.format(MsgHandler.getString("2091", "Unable to get Counters Information : {0}"), e.getMessage());
            com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils.logError(msg, "WFManagerImp");
            ret.setException(com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils.getHostName(), e);
            ret.setStatus(1);
        }
        return ret;
    }

   public EventDescriptor sendModuleEvent(String target, EventDescriptor evt) throws RemoteException {

        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2092", "WFManagerImp sendModuleEvent entry"), "WFManagerImp");
        // The target is a module name; an unknown one is logged as a warning and null is returned
        // rather than thrown.
        WorkflowManagerModule m = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(target);
        if (m == null) {
            String msg = MessageFormat.format(MsgHandler.getString("2093", " Module {0} not configured"), target);
            WorkflowManagerUtils.logWarning(msg, "WFManagerImp");
            return null;
        }
        // The module's reply to the event is returned unchanged.
        EventDescriptor descriptor =  m.receiveEvent(evt);
        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2094", "WFManagerImp sendModuleEvent exit"), "WFManagerImp");
        return descriptor;
    }

    public com.hp.ov.activator.mwfm.UserManagementManager getUMM() throws java.rmi.RemoteException {
        return this.engine.getUMM();
    }

    public com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement getSOM() throws java.rmi.RemoteException {
        return this.engine.getSOM();
    }
    
    // get master info from the given module; a connectivity failure suspends this node
    public String getMaster(String module) throws WFConnectivityException, WFDBException, WFModuleNotDefinedException, RemoteException {     
    	// An unknown module is thrown as WFModuleNotDefinedException inside the try, which the
    	// connectivity handler does not catch, so the node is not suspended for it.
    	WorkflowManagerModule m = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(module);
        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");     
        try {  
        	if (m == null) {
        		throw new WFModuleNotDefinedException("Module " + module + " not defined");
        	}
        	return m.getMaster();
        } 
        catch (WFConnectivityException ex) {
        	keepAliveModule.performSuspend();
        	throw ex;
        }
    }

    public java.util.Vector<ClusterNodeBean> getAllClusterNodes() throws java.rmi.RemoteException {
        com.hp.ov.activator.mwfm.engine.module.KeepAliveModule keepAliveModule = (com.hp.ov.activator.mwfm.engine.module.KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive"); 
        TreeMap<String, ClusterNodeBean> cNodes = new TreeMap<String, ClusterNodeBean>();
        // Copying into a TreeMap orders the nodes by their String keys before they are put in the
        // Vector.
        cNodes.putAll(keepAliveModule.getAllClusterNodes());
        return new java.util.Vector<ClusterNodeBean>(cNodes.values());
    }

    public com.hp.ov.activator.mwfm.StatusResponseDescriptor getStatus() throws RemoteException {

        // The StatusDescriptor constructor below takes online state, suspend state and lock state
        // in that order, which differs from the order they are read here.
        int opstate = KeepAliveModule.getOnlineState();
        int schst  = KeepAliveModule.getLockState();
        int suspst = KeepAliveModule.getSuspendState();

        com.hp.ov.activator.mwfm.StatusDescriptor status = new com.hp.ov.activator.mwfm.StatusDescriptor(opstate, suspst, schst);
        TreeMap<String, com.hp.ov.activator.mwfm.StatusDescriptor> statusMap = new TreeMap<String, com.hp.ov.activator.mwfm.StatusDescriptor>();
        // The map holds only this host, keyed by WorkflowManagerUtils.getHostName.
        statusMap.put(WorkflowManagerUtils.getHostName(), status);

        com.hp.ov.activator.mwfm.StatusResponseDescriptor statusResponseDescr = new com.hp.ov.activator.mwfm.StatusResponseDescriptor();
        statusResponseDescr.setStatusResponse(statusMap);

        return statusResponseDescr;
    }

   /**
    * Gets the mutex status.  This includes the acquired and waiting mutexes information.
    */
    //Retrieve mutex status of this node
    public MutexResponseDescriptor getMutexStatus()
                    throws RemoteException 
    {
        // Without a conflict module both lists stay empty strings, and the response still carries
        // an entry for this host.
        String acquiredMutexList = "";
        String waitingMutexList = "";

        //Obtain Conflict Module
        ConflictModule conflictModule = (ConflictModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("conflict_module");
        if (conflictModule != null)
        {
            acquiredMutexList = conflictModule.getAcquiredMutexList();
            waitingMutexList = conflictModule.getWaitingMutexList();
        }
        
        //Create MutexDescriptor
        MutexDescriptor mutexDescriptor = new MutexDescriptor(acquiredMutexList, waitingMutexList);

        //Create map
        TreeMap<String,MutexDescriptor> mutexMap = new TreeMap<String,MutexDescriptor>();
        mutexMap.put( WorkflowManagerUtils.getHostName(), mutexDescriptor);

        //Create Mutex Response descriptor
        MutexResponseDescriptor mutexResponseDescriptor = new MutexResponseDescriptor();
        mutexResponseDescriptor.setMutexResponse(mutexMap);

        //return
        return mutexResponseDescriptor;
    }
    
   /**
    * Gets the log file list.
    */
    //Retrieve log file list  
    public String[] getLogFileList(String hostname)
                    throws RemoteException, WFLogException {
    	
        //get the log directory for current host
    	File dir = new File(this.logDirectory+File.separator+getHostName());
        // Lists every entry in this node's log directory by name, files and subdirectories alike.
        // listFiles returns null when the directory is missing or unreadable, which becomes
        // WFLogException naming the host.
        String[] logFileListFromHost = null;
    	Vector logFileListVector = new Vector();
        String logFileName = "";
        
        File[] logFileArray = dir.listFiles();
        if ( logFileArray != null ) {
            // adds all file names to the vector
            for (int i = 0; i < logFileArray.length; i++) {
                logFileListVector.add(logFileArray[i].getName());
            }
        }
        else {
            throw new WFLogException("Error in retrieving the list of log files for the host - " + getHostName());
        }
        
        // convert vector to array. simple for now..
        logFileListFromHost = new String[logFileListVector.size()];
        for (int i=0; i < logFileListVector.size(); i++) {
            logFileName = (String)logFileListVector.get(i);
            logFileListFromHost[i] = logFileName;
        }
        return logFileListFromHost;
    }
    
    /**
    * Gets the filter list.
    */
    public LogFileFilterInfo[] getLogFilterList(String hostName)
        throws RemoteException, WFLogException {
        // The filter list is built by LogFileFilter from the stylesheet directory; any exception
        // is logged with its message and replaced by WFLogException with key 2096, whose text
        // leaves the cause out.
        ArrayList filterList = null;

        String xsltFileName = this.xsltDirectory + File.separator
                + "hpsa.ear" + File.separator + "activator.war"
                + File.separator + "xsl" + File.separator;

        try {
            filterList = new LogFileFilter().getFilterList(xsltFileName);
        } catch (Exception e) {
            String msg = MessageFormat
                    .format(
                            MsgHandler
                                    .getString(
                                            "3472",
                                            "Unable to retrieve requested log filters from - {0} on cluster node - {1} due to {2}"),
                            xsltFileName, hostName, e.getMessage());
            com.hp.ov.activator.mwfm.engine.WFManager._log(msg);
            String except = MessageFormat
                    .format(
                            MsgHandler
                                    .getString(
                                            "2096",
                                            "Unable to display the requested log file - {0} on cluster node - {1} "),
                            xsltFileName, hostName);

            throw new WFLogException(except);
        }

        // convert list to array
        LogFileFilterInfo[] logFilterListFromHost = new LogFileFilterInfo[filterList
                .size()];
        filterList.toArray(logFilterListFromHost);
        return logFilterListFromHost;

    }
            
    
    /**
    * Gets the log file info.
    */
    public LogFileInfo[] getLogFilesInfo(String hostname)
    throws RemoteException, WFLogException {
		
		// Same directory as getLogFileList; each entry gives its name and last-modified time in
		// milliseconds, which File.lastModified reports as 0 when it cannot read it.
		File dir = new File(logDirectory+File.separator+getHostName());
		LogFileInfo[] logFileListFromHost = null ;
		Object[] logFileArray = null;
		
		logFileArray = dir.listFiles();
		if (logFileArray != null)
		{
		  logFileListFromHost = new LogFileInfo[logFileArray.length];
		
		  // fills the name and modification time of each file
		  for (int i = 0; i < logFileArray.length; i++) {
		      // create a logFileInfo object
		      LogFileInfo logFileInfo = new LogFileInfo();
		      logFileInfo.setFileName(((File)logFileArray[i]).getName());
		      logFileInfo.setLastModified(((File)logFileArray[i]).lastModified());
		      //add the logFileInfo object to the list
		      logFileListFromHost[i] = logFileInfo;
		  }
		}  
		else {
		throw new WFLogException("Error in retrieving the list of log files for the host - " + getHostName());
		}
		
		return logFileListFromHost;
    }	    
    
    /**
     * Gets the log file
     */
    //Retrieve log file (all lines)
	public String getLogFile(String hostname, String fileName)
    throws RemoteException, WFLogException {
    	
    	// Uses the fixed saLogs.xslt stylesheet under the deploy directory; the three-argument
    	// getLogFile lets the caller choose another.
    	String xsltFileName = this.xsltDirectory + "/" + "hpsa.ear" + "/" + "activator.war" + "/" + "xsl" + "/" + "saLogs.xslt";
    	File f = new File(xsltFileName);
    	return getLogFileWithStyle(hostname,fileName, f);

    }
    
	/**
     * This method has two crucial steps ie, reading the log XML file into memory,
     * transforming it to human readable format and returning to client for displaying
     * to the GUI.
     *  
     * In case the file name mentions that the input XML is of a different format, parse directly 
     * and send back the content 
     * 
     */	
	/*
	 * @see com.hp.ov.activator.mwfm.WFManager#getLogFile(java.lang.String, java.lang.String, java.lang.String)
	 */
	public String getLogFile(String hostname, String fileName, String stylePath)
    	throws RemoteException, WFLogException {
    	
		// The stylesheet path is used as given, with no check here.
		File f = new File(stylePath);
		return getLogFileWithStyle(hostname, fileName, f);
    }
    
    /**
     * Reads one log file from this node's directory and returns it as text. Plain formats are
     * returned as their raw lines; anything else is wrapped into one XML document and transformed
     * with the stylesheet in filterFile, giving UTF-8 text. The transformer is built before the
     * file is read, so a bad stylesheet fails the call even for plain formats. Every failure ends
     * as WFLogException with key 2096 after the detailed message is logged.
     */
    private String getLogFileWithStyle(String hostname, String fileName, File filterFile)
    throws RemoteException, WFLogException {
        File logFile = null;
        BufferedReader fileReaderStream = null;
		String tempStr = "";
		
		// only the base name is used so the path stays inside the log directory
		logFile = new File(logDirectory+File.separator+getHostName()+File.separator+new File(fileName).getName());
		// Text after the first underscore, or the whole name when there is none, since indexOf
		// then returns -1. Example: node_err.log gives err.log, which selects the plain format.
		String formatOfInputXML = fileName.substring(fileName.indexOf("_")+1, fileName.length());
		// Text after the first dot: server.stderr gives stderr, while a name like a.b.stdout gives
		// b.stdout and does not count as plain.
		String suffix = fileName.substring(fileName.indexOf(".")+1, fileName.length());
		Transformer transformer = null;
        boolean isOldFormat = false || "err.log".equalsIgnoreCase(formatOfInputXML);
		boolean isNewFormat = false
		||"stderr".equalsIgnoreCase(suffix)
		||"stdout".equalsIgnoreCase(suffix);
				
		StringBuffer fileBuffer = new StringBuffer();
		TransformerFactory tFactory = TransformerFactory.newInstance();
		try{
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Set on the factory before newTransformer, so it applies to the transformer built
			// from filterFile.
			tFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			transformer = tFactory.newTransformer( new StreamSource(filterFile));
			fileBuffer = new StringBuffer();
			String line = "";
			fileReaderStream = null;
			fileReaderStream = new BufferedReader(new FileReader(logFile));

			if (isOldFormat || isNewFormat) {
			} else {
				// XML logs get a prolog, an inline DTD for LogRoot and LogEntry and an opening
				// LogRoot tag, so the file's entries become one document once the closing tag is
				// appended.
				fileBuffer
						.append(
								"<?xml version='1.0' encoding='utf-8' ?>\n<!DOCTYPE LogRoot[\n" +
								"<!ELEMENT LogRoot (\n" +
								"           LogEntry?)>\n" +
								" <!ELEMENT LogEntry (\n" +
								"           HostName,\n" +
								"           Time,\n" +
								"           Module,\n" +
								"           Part ,\n" +
								"           Component,\n" +
								"           Topic,\n" +
								"           Thread,\n" +
								"           Id,\n" +
								"           Identifier,\n" +
								"           Message? ) >\n" +
								"<!ELEMENT HostName       (#PCDATA)>\n" +
								" <!ELEMENT Time      (#PCDATA)>\n" +
								" <!ELEMENT Module            (#PCDATA)>\n" +
								"<!ELEMENT Part  (#PCDATA)>\n" +
								" <!ELEMENT Component     (#PCDATA)>\n" +
								"  <!ELEMENT Topic     (#PCDATA)>\n" +
								" <!ELEMENT Thread        (#PCDATA)>\n" +
								" <!ELEMENT Id        (#PCDATA)>\n" +
								" <!ELEMENT Identifier        (#PCDATA)>\n" +
								" <!ELEMENT Message       (#PCDATA)> \n" +
								" ]> \n" + "<LogRoot>");
			}
			// get all the lines of the log file into the buffer
			while ((line = fileReaderStream.readLine()) != null) {
				// readLine strips line endings, so lines are joined with nothing between them in
				// both the plain and the XML case.
				fileBuffer.append(line);
			}
			fileReaderStream.close();
				
			if (isOldFormat || isNewFormat) {
				// Plain formats skip the transformer and return the buffer as is.
				tempStr = fileBuffer.toString();
			} else {
				fileBuffer.append("</LogRoot>");
				// The complete wrapped file is handed to the transformer from memory; output
				// collects in the byte stream and is decoded as UTF-8.
				transformer.transform(new StreamSource(
						new StringReader(fileBuffer.toString())),
						new StreamResult(outputStream));
				tempStr = outputStream.toString("UTF-8");
			}

		} catch (Exception e) {
			// The reader is closed here on failure; on success it was already closed after the
			// read loop.
			if (fileReaderStream != null) { try { fileReaderStream.close(); } catch (IOException ioe) { } }
			String msg = MessageFormat
					.format(
							MsgHandler
									.getString(
											"2095",
											"Unable to display the requested log file - {0} on cluster node - {1} due to {2}"),
							fileName, hostname, e.getMessage());
			com.hp.ov.activator.mwfm.engine.WFManager._log(msg);
			String except = MessageFormat
					.format(
							MsgHandler
									.getString(
											"2096",
											"Unable to display the requested log file - {0} on cluster node - {1} "),
							fileName, hostname);

			throw new WFLogException(except);
		}
		return tempStr;
    }

        /* deletes the log files of this host whose names match the log pattern and that
         * were last modified before deleteToDate (all of them when deleteToDate is null)
         * @see com.hp.ov.activator.mwfm.WFManager#deleteLogFiles(java.lang.String)
         */
        public String deleteLogFiles(String[] fileNamesToBeDeleted, Date deleteToDate) throws RemoteException, WFLogException {
        	// When the log search module is present it is asked first to delete logs up to
        	// deleteToDate; its WFException is rethrown as WFLogException and stops the method
        	// before any file is touched.
        	if (engine.getModule("log_search_module") != null) {try{
        		((LogSearchModule) engine.getModule("log_search_module")).deleteLogsToDate(deleteToDate);
        	} catch(com.hp.ov.activator.mwfm.component.WFException e){ throw new WFLogException(e);} }
        	
        	//get localized texts
        	String msgSecurity = MsgHandler.getString("3829", "Security violation - unable to delete log");
        	String msgDeleted = MsgHandler.getString("3830", "Log file successfully deleted");
        	String msgNotDeleted = MsgHandler.getString("3831", "Log file not deleted - later date than the specified one");
        	String msgNoFiles = MsgHandler.getString("3832", "No log files to be deleted");
        	String msgCantList = MsgHandler.getString("3833", "Error retrieving the list of log files");
        	String msgCantListHost1 = MsgHandler.getString("3834", "Unable to delete log files for the host {0}");
        	String msgCantListHost = MessageFormat.format(msgCantListHost1, getHostName());
        	
        	 // StringBuffer to report to admin the deleted files
            StringBuffer deleteStatus = new StringBuffer();
            
            File dir = new File(this.logDirectory+File.separator+getHostName());
            Object[] logFileArray = null;
            int countMatches = 0;
            
            logFileArray = dir.listFiles();
            
    // The report starts with a host banner; BB marks the separators, and each later entry is
    // prefixed with BB.
    deleteStatus.append("BB"+"--------------------"+"BB"+getHostName()+"BB"+"--------------------"+"BB");

            if (logFileArray != null) {
            	//get pattern of logs
            	String patternLogs = ".*_\\d*\\.log\\.xml"; 
            	Pattern pat = Pattern.compile(patternLogs);
            	
            	//proceed to lines
            	for (int i = 0; i < logFileArray.length; i++) {
            		String logFileName = ((File)logFileArray[i]).getName();
            		if (pat.matcher(logFileName).matches()) { //getting only log
            			countMatches++;
            			// A matching name that contains two dots in a row is reported under the
            			// security message and not deleted.
            			if (logFileName.indexOf("..") >= 0) {//security
                			deleteStatus.append("BB" + msgSecurity + ": ");
                            deleteStatus.append(logFileName);
            			} else {
                			//check whether do delete or not
	            			File f = new File(this.logDirectory+File.separator+getHostName(), logFileName);
	            			Date lastModified = new Date(f.lastModified());
	            			// Deletes when no date is given or the last modification is strictly
	            			// before deleteToDate; a file modified exactly at that instant is kept
	            			// and reported as not deleted.
	            			if ((deleteToDate == null) || (lastModified.compareTo(deleteToDate) < 0)) { //delete file!
	            				// A delete that returns false adds no line to the report.
	            				if (f.delete()){ //success
		            				deleteStatus.append("BB" + msgDeleted + ": ");
		                            deleteStatus.append(logFileName);
	            				}
	            			} else { //won't delete file
	                			deleteStatus.append("BB" + msgNotDeleted + ": ");
	                            deleteStatus.append(logFileName);
	            			}
            			}
            		}
            	}

            	// Reported only when no name matched the pattern; names that matched but were kept
            	// still count as matches.
            	if (countMatches == 0) { //no log file matched
        			deleteStatus.append("BB" + msgNoFiles);
            	}
            }
            else {
                // When the directory cannot be listed the message follows the banner and is closed
                // by another separator.
                deleteStatus.append(msgCantList + ": " + msgCantListHost);
                deleteStatus.append("BB" + "--------------------" + "BB");
            }
            
            return deleteStatus.toString();
        }

        public String deleteLogFiles(String[] fileNamesToBeDeleted) throws RemoteException, WFLogException {
        	// A null date deletes every matching log file, whatever its age.
        	return deleteLogFiles(fileNamesToBeDeleted, null);
        }

         /** returns the internal suspend state of this node 
         * @see com.hp.ov.activator.mwfm.WFManager#getInternalSuspendStates()
         */
        //Return Internal Suspend State                
        public InternalSuspendStateDescriptor getInternalSuspendStates() throws RemoteException 
        {
            WorkflowManagerUtils.logDebug2(MsgHandler.getString("2097", "WFManagerImp getInternalOperationalStates() entry"),"WFManagerImp");
            // Wraps the static internal suspend state of KeepAliveModule in a descriptor; the
            // value is passed on without interpretation.
            int internalSuspendState = 0;
            //Set internal suspend state
            internalSuspendState = KeepAliveModule.getInternalSuspendState();

            //return operational state descriptor
            InternalSuspendStateDescriptor operationalStateDescr = new InternalSuspendStateDescriptor();
            operationalStateDescr.setInternalSuspendState(internalSuspendState);
            WorkflowManagerUtils.logDebug2(MsgHandler.getString("2098", "WFManagerImp getInternalOperationalStates() exit"), "WFManagerImp");
            return operationalStateDescr;
        }
        
		public SolutionDescriptor retrieveServices() throws RemoteException {
			return engine.retrieveServices(this.username, this.authModule);
		}
		
		public SolutionDescriptor retrieveServices(int fragmentation) throws RemoteException {
			// fragmentation is passed to the engine unchanged along with the user and auth module.
			return engine.retrieveServices(this.username, this.authModule, fragmentation);
		}
		public ScheduledJobDescriptor[] getScheduledJobsForService(String serviceId, String templateId) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, RemoteException {
			// Scheduled jobs for one service: the filter map sets SERVICE_ID to serviceId and the
			// template id goes alongside. Results are sorted with this session's comparators, and
			// unlike getScheduledJobs a connectivity failure here does not suspend the node.
			WorkflowManagerModule m = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
			SchedulerInterface schedulerModule = null;
			if(m != null) schedulerModule = (SchedulerInterface) m;
			else throw new WFModuleNotDefinedException(java.text.MessageFormat.format("The module \"{0}\" is not started.", "scheduler_module"));							
			HashMap scheduledFor = new HashMap();
			scheduledFor.put("SERVICE_ID", serviceId);
	        ScheduledJobDescriptor[] scjobs = schedulerModule.getScheduledJobs(
	        		scheduledFor, templateId, this.username, this.authModule);
			com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils.sortJobDescriptors(scjobs, comparators);

			return scjobs;
		}
		// Get database messages for the specific message id's
		public DatabaseMessagesDescriptor getDBMsgByMessageId(long firstid, String langCode)
		        throws WFConnectivityException, WFDBException, RemoteException,
		        ClassNotFoundException, IOException
		{
			// Each call borrows a system connection with getSystemDBConnection(false) and releases
			// it in finally, even when the query fails. SQLException becomes
			// WFConnectivityException when DBUtils classifies it as a connection failure and
			// WFDBException otherwise, keeping only the message; the database message methods that
			// follow repeat this pattern.
			Connection conn = null;
			try {			
				conn = DBUtils.getSystemDBConnection(false);
				return DatabaseMessageBean.getDBMsgByMessageId(conn, firstid, langCode);
			} catch (SQLException e) {
				if (DBUtils.isDBConnectionFailure(e)) {
					throw new WFConnectivityException(e.getMessage());
				} else {
					throw new WFDBException(e.getMessage());
				}
			} finally {
				if ( conn != null )
					DBUtils.releaseSystemDBConnection(conn);
			}
		} //getDBMsgByMessageId
		
		//Get database messages for the specific message id range
        public DatabaseMessagesDescriptor getDBMsgByMessageId(long firstid, long lastid, int sessionid)
                throws WFConnectivityException, WFDBException, RemoteException
		{
			// firstid, lastid and sessionid are passed to DatabaseMessageBean as given; range
			// handling belongs to it.
			Connection conn = null;
			try {			
				conn = DBUtils.getSystemDBConnection(false);
				return DatabaseMessageBean.getDBMsgByMessageId(conn, firstid, lastid, sessionid);
			} catch (SQLException e) {
				if (DBUtils.isDBConnectionFailure(e)) {
					throw new WFConnectivityException(e.getMessage());
				} else {
					throw new WFDBException(e.getMessage());
				}
			} finally {
				if ( conn != null )
					DBUtils.releaseSystemDBConnection(conn);
			}
		} //getDBMsgByMessageId
		
		//Get database messages for the specific identifier 
        public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String firstid, String langCode)
                throws WFConnectivityException, WFDBException, RemoteException,
                ClassNotFoundException, IOException
		{
			// Returns an array of descriptors, unlike the single-descriptor lookup by message id.
			Connection conn = null;
			try {			
				conn = DBUtils.getSystemDBConnection(false);
				return DatabaseMessageBean.getDBMsgByIdentifier(conn, firstid, langCode);
			} catch (SQLException e) {
				if (DBUtils.isDBConnectionFailure(e)) {
					throw new WFConnectivityException(e.getMessage());
				} else {
					throw new WFDBException(e.getMessage());
				}
			} finally {
				if ( conn != null )
					DBUtils.releaseSystemDBConnection(conn);
			}
		}

    /**
     * fingerPrint and messageLimit are passed through unchanged to DatabaseMessageBean.
     */
    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String identifier, long fingerPrint, int messageLimit)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByIdentifier(conn, identifier, fingerPrint, messageLimit);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, String jobName)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByJobId(conn, jobId, jobName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, long fingerPrint, int messageLimit)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByJobId(conn, jobId, fingerPrint, messageLimit);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByHostName(String hostName, String jobName)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByHostName(conn, hostName, jobName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    /**
     * jobId is a String here, unlike getDBMsgByJobId where it is a long.
     */
    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByModuleName(String moduleName, String jobId)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByModuleName(conn, moduleName, jobId);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    /**
     * Retrieve an array of DatabaseMessageDescriptor objects that have the given
     * hostName, jobName and moduleName
     *
     * @param hostName the node name to search for.
     * @param jobName the job name to search for.
     * @param moduleName the module name to search for.
     * @return DatabaseMessageDescriptor[] - an array of messages that have the
     *                                       given hostName, jobName and moduleName.
     */
    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByHostNameAndModName(String hostName,
    		String jobName, String moduleName)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            //4th param is a boolean that says if job is running, false==archive
            return DatabaseMessageBean.getDBMsgByHostNameAndModName(conn, hostName, jobName, false, moduleName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    /**
     * Retrieve an array of DatabaseMessageDescriptor objects that have the
     * identifier, host name and module name given.
     *
     * @param identifier the jobId or instanceId to search for
     * @param hostName the node name to search for
     * @param moduleName the module name to search for
     *
     * @return DatabaseMessageDescriptor[] - an array of messages that have the
     *                                       given identifier, hostName and
     *                                       moduleName.
     * @throws RemoteException - an exception is thrown if the api throws a RemoteException
     */
    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByIdentifierAndModName(String identifier, String hostName, String moduleName)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByIdentifierAndModName(conn, identifier, hostName, moduleName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

	/**
	 * Returns the current system time in milliseconds on the node the WFM
	 * is running on.
	 * @param nodeName not used
	 * @return the current system time in ms.
	 */
	@Override
	public long getSystemTimeOnHost(String nodeName) throws WFConnectivityException, RemoteException, WFNotAuthorizedException {
		return (System.currentTimeMillis());
	}

	/**
	 * Returns true if the check time module has identified a time difference between nodes.
	 * @throws WFLockedException
	 * @throws WFSuspendedException
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 * @throws WFModuleNotDefinedException if the check time module is not started
	 * @throws RemoteException
	 */
	@Override
	public boolean isThereAnyTimeDifferenceBetweenNodes() throws WFConnectivityException, WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, java.rmi.RemoteException {
		// The check time module is looked up by name; without it every time query here fails with
		// WFModuleNotDefinedException.
		CheckTimeModule ctm = (CheckTimeModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("check_time");
		if (ctm == null)
			throw new WFModuleNotDefinedException(java.text.MessageFormat.format("The module \"{0}\" is not started.", "check_time"));
		return ctm.isThereAnyTimeDifferenceBetweenNodes();
	}

	/**
	 * Returns a string with all nodes and their respective time status i.e. the diff of time to the WFM
	 * @throws WFLockedException
	 * @throws WFSuspendedException
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 * @throws WFModuleNotDefinedException if the check time module is not started
	 * @throws RemoteException
	 */
	@Override
	public String getAllNodesTimeStatusReport() throws WFConnectivityException, WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, java.rmi.RemoteException {
		CheckTimeModule ctm = (CheckTimeModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("check_time");
		if (ctm == null)
			throw new WFModuleNotDefinedException(java.text.MessageFormat.format("The module \"{0}\" is not started.", "check_time"));
		return ctm.getAllNodesTimeStatusReport();
	}


	/**
	 * Returns a CheckTimeResponseDescriptor describing the current time status
	 * as reported by the check time module.
	 * @throws WFLockedException
	 * @throws WFSuspendedException
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 * @throws WFModuleNotDefinedException if the check time module is not started
	 * @throws RemoteException
	 * @return a CheckTimeResponseDescriptor describing the current time status
	 */
	@Override
	public CheckTimeResponseDescriptor getAllNodesTimeStatus() throws WFConnectivityException, WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, java.rmi.RemoteException {
		CheckTimeModule ctm = (CheckTimeModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("check_time");
		if (ctm == null)
			throw new WFModuleNotDefinedException(java.text.MessageFormat.format("The module \"{0}\" is not started.", "check_time"));
		return ctm.getTimeStatusList();
	}

    /**
     * Returns the row count reported by DatabaseMessageBean. No commit or rollback is issued in
     * this method or in the plain delete methods after it; transaction handling is left to
     * DatabaseMessageBean and the connection.
     */
    @Override
    public int deleteDBMsgByMessageId(long messageId)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
           return DatabaseMessageBean.deleteDBMsgByMessageId(conn, messageId);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    /**
     * Deletes the messages for all descriptors in the array through one call on one connection.
     */
    @Override
    public int deleteDBMsgByMessageId(DatabaseMessagesDescriptor[] toDelete)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
           return DatabaseMessageBean.deleteDBMsgByMessageId(conn, toDelete);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public int deleteDBMsgByIdentifier(String identifier)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.deleteDBMsgByIdentifier(conn, identifier);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public int deleteDBMsgByJobId(long jobId)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.deleteDBMsgByJobId(conn, jobId);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public int deleteDBMsgByHostName(String hostName)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
           return DatabaseMessageBean.deleteDBMsgByHostName(conn, hostName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }


    @Override
    public int deleteDBMsgByModuleName(String moduleName)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
           return DatabaseMessageBean.deleteDBMsgByModuleName(conn, moduleName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }


    /**
     * @see com.hp.ov.activator.mwfm.WFManager#changePriority(long, int)
     */
    @Override
	public void changePriority(long jobId, int priority)
			throws WFNoSuchJobException, WFAlreadyKilledException,
			WFNotAuthorizedException, WFPriorityChangeInProgressException,
			RemoteException, WFConnectivityException, WFWorkflowException,
			WFInvalidAttributeTypeException, WFDBException,
			WFInvalidPriorityException {
			// Admin only: others get WFNotAuthorizedException with key 2737 naming user and job.
			// Checking the priority value is left to the engine, which may raise
			// WFInvalidPriorityException.
			if (isAdmin()) {
				engine.changePriority (jobId, priority, username, authModule);
			} else
				throw new WFNotAuthorizedException (java.text.MessageFormat.format(MsgHandler.getString("2737", "User \"{0}\" not authorized to change the priority of job id {1} ."), username, Long.toString(jobId)));
	}


    /**
     * @see com.hp.ov.activator.mwfm.WFManager#becomeMasterNode(String, String)
     */
    @Override
	public boolean becomeMasterNode(String masterNodeName, String domainName) throws WFIllegalStateChangeException, WFNotAuthorizedException, WFConnectivityException, WFMasterSlaveException, java.rmi.RemoteException {
		WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2738", "WFManagerImp becomeMasterNode() entry"), "WFManagerImp");
        int state = 0;
        // domainName is used as the module name for the lookup; that module decides whether this
        // node becomes master and its answer is returned.
        boolean roleChange = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(domainName).becomeMasterNode(masterNodeName);
        WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2739", "WFManagerImp becomeMasterNode() exit"), "WFManagerImp");
        return ( roleChange );
	}

    /**
     * become a slave
     * @throws java.rmi.RemoteException
     * @throws WFConnectivityException
     * @throws WFMasterSlaveException
     */
	@Override
	public void becomeSlave (String masterNodeName, String domainName, String moduleName) throws java.rmi.RemoteException, WFConnectivityException, WFMasterSlaveException {
		WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2740", "WFManagerImp becomeSlave() entry"), "WFManagerImp");
		// The module is looked up by moduleName and told which node is master.
		com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(moduleName).becomeSlave (masterNodeName);
        WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2741", "WFManagerImp becomeSlave() exit"), "WFManagerImp");

	}


	/**
	 * Returns the running jobs visible to the current user that match the given
	 * filter attributes, restricted to the given page.
	 */
	@Override
	public JobResponseDescriptor getRunningJobs(HashMap<String, String> filterAttributes, int page) throws java.rmi.RemoteException, WFQueryException {

		WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2742", "WFManagerImp getRunningJobs() entry"), "WFManagerImp");

		// A null job array returns an empty response before the exit log is written; otherwise the
		// page number is applied through the response's filter.
		JobResponseDescriptor response = new JobResponseDescriptor();
    	RunningJobDescriptor[] rjd = engine.getRunningJobs(username, authModule, filterAttributes);
    	if (rjd == null) {
    		return response;
    	}
    	response.setResponse(rjd);
        WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2743", "WFManagerImp getRunningJobs() exit"), "WFManagerImp");

    	response.filter(page);
    	return response;
	}

	/**
	 * This implementation of the manager interface is used to get a list of any jobs that
	 * are scheduled to be run at some future date and time.
	 */
	@Override
	public ScheduledJobDescriptor[] getScheduledJobs(HashMap<String, String> filterAttributes, int page) throws java.rmi.RemoteException, WFQueryException, WFModuleNotDefinedException, WFDBException, WFConnectivityException {

		// Same module and connectivity handling as the other getScheduledJobs variants, but fields
		// is passed as null and the result is not sorted here.
		SchedulerInterface scheduler  = (SchedulerInterface) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null) {
			throw new WFModuleNotDefinedException (java.text.MessageFormat.format("The module \"{0}\" is not started.", "scheduler_module"));
		}
		KeepAliveModule keepAliveModule  = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");

		ScheduledJobDescriptor[] descrs = null;
		try {
			descrs = scheduler.getScheduledJobs(filterAttributes,null,username, authModule, page);
		} catch (WFConnectivityException e) {
			keepAliveModule.performSuspend();
			throw e;
		}

		return descrs;
	}

	@Override
	public ListQueuesResponseDescriptor listQueues(
			HashMap<String, String> filterAttributes)
			throws WFQueryException, RemoteException {
		ListQueuesResponseDescriptor response = new ListQueuesResponseDescriptor();

		// call engine's filter to filter the attributes and get the responses...
		HashSet<Long> filterResponse = engine.filter(filterAttributes);
		if (filterResponse.size() != 0)
		{
			WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("2768", "filter response for listQueues is {0}"), filterResponse.size()), "WFManagerImp");
			// get the response from queue manager based on this filter data
			response.setQueueNames(queueManager.listQueues(filterResponse, authModule,username));
		}
		else
			WorkflowManagerUtils.logDebug2("no filter response from engine's filter", "WFManagerImp");
		return response;
	}

	@Override
	public QueueResponseDescriptor getQueue(String queueName,
			HashMap<String, String> filterAttributes, int page) throws WFQueryException, WFNoSuchQueueException, RemoteException {
		// call engine's filter to filter the attributes and get the responses...
		HashSet<Long> filterResponse = engine.filter(filterAttributes);

		QueueResponseDescriptor response = new QueueResponseDescriptor();
		// The queue manager is queried only when the filter matched something; otherwise the
		// response has no descriptor and no page filter applied.
		if (filterResponse.size() != 0)
		{
			// get the response from queue manager based on this filter data
			response.setQueueDescriptor(queueManager.getQueue(queueName, filterResponse, authModule,username));
			response.filter(page);
		}
		return response;
	}

	@Override
	public MessageDescriptor[] getMessages(
			HashMap<String, String> filterAttributes, int page)
			throws RemoteException, WFConnectivityException, WFDBException {
		// An empty filter map returns null instead of an empty array, so callers must test for
		// null.
		if (filterAttributes.size() == 0)
			return null;

		return queueManager.getMessages(filterAttributes,page, authModule, username);
	}

    /**
     * Retrieve an array of DatabaseMessageDescriptor objects for the given
     * array of ids and the given job name.
     *
     * @param jobArray
     * @param jobName
     * @return An array of DatabaseMessageDescriptors.
     * @throws com.hp.ov.activator.mwfm.component.WFConnectivityException
     * @throws com.hp.ov.activator.mwfm.component.WFDBException
     * @throws java.rmi.RemoteException
     * @throws ClassNotFoundException
     * @throws java.io.IOException
     */
	@Override
	public DatabaseMessagesDescriptor[] getDBMsgsByMessageId(long jobArray[], String jobName)
            throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        // jobArray and jobName are passed to DatabaseMessageBean unchanged; errors map as in the
        // other database message methods.
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgsByMessageId(conn, jobArray, jobName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

	/**
	 * get all messages with timestamps from DB by identifier
	 */
	@Override
	public DatabaseMessagesDescriptor[] getDBMsgAndTimestampByIdentifier(
			String identifier) throws WFConnectivityException, WFDBException,
			RemoteException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			return DatabaseMessageBean.getDBMsgAndTimestampByIdentifier(conn, identifier);
		} catch (SQLException ex) {
			if (DBUtils.isDBConnectionFailure(ex) == true) {
				throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
			} else {
				throw new WFDBException(ex.getMessage());
			}
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}

	}

    @Override
    public int deleteDBMsgByHostNameAndTimestamp(Date _goodAfterCriteria, Date _startOfCriteria, String _host)
            throws WFConnectivityException, WFDBException, RemoteException
    {
        // Unlike the plain delete methods, this one commits after the delete and rolls back on a
        // failure that is not a lost connection.
        Connection con = null;
        int numEntriesDeleted = 0;
        try
        {
            con = DBUtils.getSystemDBConnection(false);

            numEntriesDeleted = DatabaseMessageBean.deleteDBMsgByHostNameAndTimestamp(con, _goodAfterCriteria, _startOfCriteria, _host);
            
            con.commit();
        }
        catch (SQLException ex)
        {
            // A connection failure is thrown at once without a rollback attempt; the message names
            // _goodAfterCriteria as start date and _startOfCriteria as end date.
            if (DBUtils.isDBConnectionFailure(ex))
            {
                throw new WFConnectivityException(MessageFormat
                        .format(MsgHandler
                                .getString("2744", "Could not delete data for host {0}, start date {1} end date {2} from the table DATABASE_MESSAGE because DB Connectivity was lost: {3}"),
                                _host, _goodAfterCriteria, _startOfCriteria, ex.getMessage()));
            }
            
            String err = MessageFormat.format(MsgHandler.getString("2745", "Could not delete data for host {0}, start date {1} end date {2} from the table DATABASE_MESSAGE : {3}"),
                            _host, _goodAfterCriteria, _startOfCriteria, ex.getMessage());
            
            // If the rollback itself fails, its message replaces the delete error: a connection
            // failure becomes WFConnectivityException with key 2746 and anything else
            // WFDBException with key 2747.
            try 
            {
                con.rollback();
            }
            catch (SQLException ex1)
            {
                if (DBUtils.isDBConnectionFailure(ex1))
                {
                    err = MessageFormat.format(MsgHandler.getString("2746", "Could not rollback data deletion for host {0}, start date {1} end date {2} from the table DATABASE_MESSAGE because DB Connectivity was lost: {3}"),
                                    _host, _goodAfterCriteria, _startOfCriteria, ex1.getMessage());
                    throw new WFConnectivityException(err);
                }
                err = MessageFormat.format(MsgHandler.getString("2747", "Could not rollback data deletion for host {0}, start date {1} end date {2} from the table DATABASE_MESSAGE because of SQLException: {3}"),
                                _host, _goodAfterCriteria, _startOfCriteria, ex1.getMessage());
                throw new WFDBException(err);
            }            
            // Reached after a successful rollback; the delete error is thrown as WFDBException
            // with key 2745.
            throw new WFDBException(err);
        }
        finally 
        {
            if (con != null)
            {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
        return numEntriesDeleted;
    }

    private int getScheduledJobsCountFromScheduler() throws WFModuleNotDefinedException
    {
        int count;
        // Raises WFModuleNotDefinedException without a scheduler module; getScheduledJobCount
        // catches it and reports 0.
        SchedulerInterface schedulerModule = (SchedulerInterface) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()
                .getModule("scheduler_module");
        if (schedulerModule == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format("The module \"{0}\" is not started.",
                                                                       "scheduler_module"));
        }
        count = schedulerModule.getScheduledJobsCount(this.username, this.authModule);
        return count;
    }

    /**
     * Cleanup the working database of obsolete dates from the specified calendar.
     * 
     * @param calendarName
     *            Name of the calendar to cleanup
     * @param keptYears
     *            List of Integers specifying the obsolete years to keep in the database
     * @throws WFConnectivityException
     * @throws WFBusinessCalendarException
     * @throws WFModuleNotDefinedException
     */
    @Override
    public void cleanupCalendar(String calendarName, List<Integer> keptYears) throws WFConnectivityException,
                        WFBusinessCalendarException, WFModuleNotDefinedException
    {
        // Each business calendar call needs this module; without it the call fails with key 1076
        // before anything else happens.
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        // A connectivity failure during cleanup suspends this node before the exception is
        // rethrown.
        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            busCalMod.cleanupCalendar(calendarName, keptYears);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
    }

    /**
     * Cleanup the working database of obsolete dates from the calendars.
     * 
     * @param keptYears
     *            List of Integers specifying the obsolete years to keep in the database
     * @throws WFConnectivityException
     * @throws WFBusinessCalendarException
     * @throws WFModuleNotDefinedException
     */
    @Override
    public void cleanupCalendar(List<Integer> keptYears) throws WFConnectivityException,
                        WFBusinessCalendarException, WFModuleNotDefinedException    
    {
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            busCalMod.cleanupCalendar(keptYears);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
    }
    
    @Override
    public void deleteCalendar(String calendarName) throws WFConnectivityException,
                        WFBusinessCalendarException, WFModuleNotDefinedException
    {
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            busCalMod.deleteCalendar(calendarName);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
    }
    
    /**
     * Same module check and suspend-on-connectivity rule as the cleanup methods; the module's
     * CalendarData is returned as is.
     */
    @Override
    public CalendarData retrieveBusinessCalendar(String calendarName, List<Integer> years) 
                    throws WFConnectivityException, WFBusinessCalendarException, WFModuleNotDefinedException
    {
        CalendarData calendar = null;
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            calendar = busCalMod.retrieveBusinessCalendar(calendarName, years);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
        return calendar;
    }

    @Override
    public void updateBusinessCalendar(CalendarData calendarData)
                    throws WFConnectivityException, WFBusinessCalendarException, RemoteException,
                        WFModuleNotDefinedException
    {
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            busCalMod.updateBusinessCalendar(calendarData);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
    }

    @Override
    public Calendar getBusinessHourAfterDuration(String calendarName, Calendar startDate,
                                                 int duration, int timeUnit)
        throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException,
        WFModuleNotDefinedException, RemoteException
    {
        // This query and the two that follow pass connectivity failures to the caller without
        // suspending the node.
        BusinessCalendarModule busCalMod = null;

        busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                     "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        return busCalMod.getBusinessHourAfterDuration(calendarName, startDate, duration, timeUnit);
    }

    @Override
    public Calendar getNextIncludedTime(String calendarName, Calendar date)
        throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException,
        WFModuleNotDefinedException, RemoteException
    {
        BusinessCalendarModule busCalMod = null;

        busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                     "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        return busCalMod.getNextIncludedTime(calendarName, date);
    }

    @Override
    public boolean isTimeInBusinessHour(String calendarName, Calendar timeToBeChecked)
        throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException,
        WFModuleNotDefinedException, RemoteException
    {
        BusinessCalendarModule busCalMod = null;

        busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                     "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        return busCalMod.isTimeInBusinessHour(calendarName, timeToBeChecked);
    }

    @Override
    public List<String> getCalendarNames()
                    throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
                        WFSuspendedException, WFLockedException, WFNotAuthorizedException,
                        WFModuleNotDefinedException, RemoteException
    {
        // Unlike the business-hour queries above, a connectivity failure while listing names
        // suspends this node.
        List<String> allCalendarNames = null;
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076", "The module \"{0}\" is not started."), "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");
        try
        {
            allCalendarNames = busCalMod.getCalendarNames();
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
        return allCalendarNames;
    }
    
    /**
     * Move the IPaddress to the given standby node.
     */
    @Override
    public void moveVirtualIP(String ipaddress, String ipnetmask, String hostname, String ifaceName)
                    throws RemoteException, WFIllegalOperationException, WFConnectivityException,
                        WFDBException, WFNotAuthorizedException
    {
        // The work is done by the keep-alive module; entry and exit are logged at debug level
        // around the call.
        WorkflowManagerUtils.logDebug(MsgHandler
                                              .getString("3435",
                                                         "DistributedWFmanagerImp moveVirtualIP() entry"),
                                      "WFmanagerImp");

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        keepAliveModule.moveVirtualIP(ipaddress, ipnetmask, hostname, ifaceName);

        WorkflowManagerUtils.logDebug(MsgHandler
                                              .getString("3437",
                                                         "DistributedWFmanagerImp moveVirtualIP() exit"),
                                      "WFmanagerImp");
    }

    @Override
    public Vector<ClusterNodeBean> getPrimaryClusterNodes() throws RemoteException
    {
        // Ordered by String key through a TreeMap copy, as in getAllClusterNodes.
        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        Map<String, ClusterNodeBean> primaryClusterNodes = new TreeMap<String, ClusterNodeBean>();
        primaryClusterNodes.putAll(keepAliveModule.getPrimaryClusterNodes());
        return new Vector<ClusterNodeBean>(primaryClusterNodes.values());
    }

    @Override
    public Vector<ClusterNodeBean> getStandbyClusterNodes() throws RemoteException,
                        WFConnectivityException, WFDBException
    {
        Connection con = null;
        Map<String, ClusterNodeBean> slaveNodes = null;
        try
        {
            // Standby nodes are read straight from the database through ClusterNodeBean, not from
            // the keep-alive module, so their order is that of the returned map.
            con = DBUtils.getSystemDBConnection(false);
            slaveNodes = ClusterNodeBean.getStandbyClusterNodes(con);
            return new Vector<ClusterNodeBean>(slaveNodes.values());
        }
        catch (SQLException sx)
        {
            if (DBUtils.isDBConnectionFailure(sx))
            {
                throw new WFConnectivityException(sx.getMessage());
            }
            throw new WFDBException(sx.getMessage());
        }
        finally
        {
            if (con != null)
            {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    @Override
    public boolean makePrimarySite(String primarySiteName) throws RemoteException,
                        WFConnectivityException, WFDBException
    {
        Connection con = null;
        String message = null;
        try
        {
            // The change is committed on this connection; on success the method returns true.
            con = DBUtils.getSystemDBConnection(false);
            ClusterNodeBean.makePrimarySite(con, primarySiteName);
            con.commit();
            return true;
        }
        catch (SQLException sx)
        {
            // The message is logged before the exception type is chosen; a connection failure
            // skips the rollback.
            message = MessageFormat
                    .format(MsgHandler.getString("3473",
                                                 "Unable make ''{0}'' as primary site :{1}"),
                            primarySiteName, sx.getMessage());
            WorkflowManagerUtils.logError(MsgHandler.getString("3474",
                                                               "WFmanagerImp makePrimarySite"),
                                          message);
            if (DBUtils.isDBConnectionFailure(sx))
            {
                throw new WFConnectivityException(message, sx);
            }
            else
            {
                try
                {
                    // A failed rollback replaces the message and is classified the same way; a
                    // successful rollback still ends in WFDBException carrying the original cause.
                    con.rollback();
                }
                catch (SQLException rbsx)
                {
                    message = MessageFormat
                            .format(MsgHandler
                                            .getString("3475",
                                                       "Unable to roll back changes made to CLUSTERNODELIST in order to make ''{0}'' as primary site - :{1}"),
                                    primarySiteName, rbsx.getMessage());
                    WorkflowManagerUtils.logError(MsgHandler.getString("3474",
                                                                       "WFmanagerImp makePrimarySite"),
                                                  message);
                    if (DBUtils.isDBConnectionFailure(rbsx))
                    {
                        throw new WFConnectivityException(message, rbsx);
                    }
                    else
                    {
                        throw new WFDBException(message, rbsx);
                    }
                }

                throw new WFDBException(message, sx);
            }
        }
        finally
        {
            if (con != null)
            {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    @Override
    public boolean isConfiguredForAutoVirtualIPTakeover(String siteName)
    {
        // Answers from KeepAliveModule's static setting.
        return KeepAliveModule.getAutoVirtualIPTakeover();
    }    

    /**
     * Returns the device ids of the given list of the given NA.
     * @param NA_ID : NA-ID
     * @param deviceType : device type
     * @param listType : list type
     * @return List<String> list of device ids
     */
    @Override
    public List<String> getNAListDeviceId(String NA_ID, String deviceType, String listType) throws NAException, WFModuleNotDefinedException, RemoteException {
    	// NA requests go to the na_request module; without it the call fails before any request is
    	// made.
    	NARequestModule nar = (NARequestModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("na_request");
        if (nar == null) {
            throw new WFModuleNotDefinedException(MessageFormat.format("The module \"{0}\" is not started.", "na_request"));            
        }
    	return nar.getNAListDeviceId(NA_ID, deviceType, listType);
    }

    @Override
    public void setPoolConfiguration(PoolConfigurationDescriptor newConfig)
            throws WFException, RemoteException
    {
        try
        {
            // PoolingException from the resource manager is wrapped in WFException with its
            // message and cause.
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().setPoolConfiguration(newConfig);
        }
        catch (PoolingException pe)
        {
            throw new WFException(pe.getMessage(), pe);
        }
    }

    @Override
    public void createPool(PoolConfigurationDescriptor poolConfigurationDescriptor)
                    throws WFException, WFConnectivityException, RemoteException
    {
        try
        {
            // Connectivity failures of the resource manager become WFConnectivityException with
            // only the message; other pooling failures are wrapped with their cause.
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().createPool(poolConfigurationDescriptor);
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            throw new WFException(pex.getMessage(), pex);
        }
    }

    @Override
    public ResponseDescriptor updatePool(PoolConfigurationDescriptor newPoolConfigurationDescriptor)
                    throws WFException, WFConnectivityException, RemoteException
    {
        // Unlike createPool, a pooling failure comes back in the response with this host name and
        // status 1; only connectivity failures are thrown.
        ResponseDescriptor result = new ResponseDescriptor();
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().updatePool(newPoolConfigurationDescriptor);
            result.setSuccess(getHostName());
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            result.setException(getHostName(), pex);
            result.setStatus(1);
        }
        return result;
    }

    @Override
    public void deletePool(String poolType, String poolName)
                    throws WFException, RemoteException
    {
        // The pool is identified by type and name through PoolID; failures map as in createPool.
        PoolID pid = new PoolID(poolType, poolName);
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().deletePool(pid);
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            throw new WFException(pex.getMessage(), pex);
        }
    }

    @Override
    public void enablePool(String poolType, String poolName)
                    throws WFException, WFConnectivityException, RemoteException
    {
        PoolID pid = new PoolID(poolType, poolName);
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().enablePool(pid);
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            throw new WFException(pex.getMessage(), pex);
        }
    }

    @Override
    public void disablePool(String poolType, String poolName)
                    throws WFException, RemoteException
    {
        PoolID pid = new PoolID(poolType, poolName);
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().disablePool(pid);
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            throw new WFException(pex.getMessage(), pex);
        }
    }

    @Override
    public ResponseDescriptor registerPool(PoolConfigurationDescriptor poolConfigurationDescriptor,
                                           String poolManagerName)
                    throws WFConnectivityException, RemoteException
    {
        // Registration failures come back in the response with status 1, while connectivity
        // failures are thrown.
        ResponseDescriptor result = new ResponseDescriptor();
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().registerPool(poolConfigurationDescriptor);
            result.setSuccess(getHostName());
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            result.setException(getHostName(), pex);
            result.setStatus(1);
        }
        return result;
    }

    @Override
    public ResponseDescriptor unregisterPool(String poolType, String poolName,
                                             String poolManagerName)
                    throws WFConnectivityException, RemoteException
    {
        PoolID pid = new PoolID(poolType, poolName);
        ResponseDescriptor result = new ResponseDescriptor();
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().unregisterPool(pid);
            result.setSuccess(getHostName());
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            result.setException(getHostName(), pex);
            result.setStatus(1);
        }
        return result;
    }

   //pooling functionalities

   @Override
   public ResponseDescriptor resumePool(String poolType, String poolName, String message) throws WFNotAuthorizedException, WFSuspendedException, RemoteException
   {
      // Resume, stop, kill and suspend each return a ResponseDescriptor in which a
      // PoolingException is stored with this host name and status 1.
      PoolID poolID = new PoolID(poolType, poolName);

      ResponseDescriptor responseDescriptor = new ResponseDescriptor();

      try
      {
         com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().resumePool(poolID, message);
         responseDescriptor.setSuccess(getHostName());
      }
      catch(PoolingException e)
      {
         responseDescriptor.setException(getHostName(), e);
         responseDescriptor.setStatus(1);
      }

      return responseDescriptor;
   }


   @Override
   public ResponseDescriptor stopPool(String poolType, String poolName) throws WFNotAuthorizedException, RemoteException
   {
      PoolID poolID = new PoolID(poolType, poolName);

      ResponseDescriptor responseDescriptor = new ResponseDescriptor();

      try
      {
         com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().stopPool(poolID);
         responseDescriptor.setSuccess(getHostName());
      }
      catch(PoolingException e)
      {
         responseDescriptor.setException(getHostName(), e);
         responseDescriptor.setStatus(1);
      }

      return responseDescriptor;
   }


   @Override
   public ResponseDescriptor killPool(String poolType, String poolName) throws WFNotAuthorizedException, RemoteException
   {
      PoolID poolID = new PoolID(poolType, poolName);

      ResponseDescriptor responseDescriptor = new ResponseDescriptor();

      try
      {
         com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().killPool(poolID);
         responseDescriptor.setSuccess(getHostName());
      }
      catch(PoolingException e)
      {
         responseDescriptor.setException(getHostName(), e);
         responseDescriptor.setStatus(1);
      }

      return responseDescriptor;
   }


   @Override
   public ResponseDescriptor suspendPool(String poolType, String poolName, String message) throws WFNotAuthorizedException, WFSuspendedException, RemoteException
   {
      PoolID poolID = new PoolID(poolType, poolName);

      ResponseDescriptor responseDescriptor = new ResponseDescriptor();

      try
      {
         com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().suspendPool(poolID, message);
         responseDescriptor.setSuccess(getHostName());
      }
      catch(PoolingException e)
      {
         responseDescriptor.setException(getHostName(), e);
         responseDescriptor.setStatus(1);
      }

      return responseDescriptor;
   }


   @Override
   public List<PoolInstanceInfo> getRunningPoolsInfo(List<PoolID> poolIDs) throws RemoteException
   {
      // Forwarded unchanged to the resource manager.
      return com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().getRunningPoolsInfo(poolIDs);
   }


   @Override
   public Map<Object, CommonWFManager.PoolGlobalInfo> getPools(int startIndex, int numberResults, String sortField, boolean ascending, Map<String, String> dataFilter) throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException
   {
      return null;
   }


   @Override
   public int getPoolsCount(Map<String, String> filter) throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException
   {
      return 0;
   }

   @Override
   public CommonWFManager.PoolGlobalInfo getPool(String poolName, String poolType) throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException
   {
      return null;
   }

   // end pooling functionalities

   private Memory getHeapMemory(String moduleName) throws WFNotAuthorizedException, RemoteException, WFException
   {
      // Reads heap figures through the application server's management CLI over HTTP. XML handling
      // errors and IllegalArgumentException, which the logged text attributes to bad credentials,
      // are logged and wrapped in WFException; WFNotAuthorizedException from the client reaches
      // the caller, where getSystemData treats it as no data.
      try
      {
         return MemoryCliHttpClient.getHeapMemory();
      }
      catch(XMLHandlerException xhe)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4025", "Exception getting heap memory info from jboss cli thorugh http. {0}"),
               new Object[] {xhe.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(xhe);
      }
      catch (IllegalArgumentException e)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4026", "Exception getting heap memory info from jboss cli thorugh http. Either username or password are not valid. {0}"),
               new Object[] {e.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(e);
      }
   }

   /**
    * Non-heap twin of getHeapMemory, logging with keys 4027 and 4028.
    */
   private Memory getNonHeapMemory(String moduleName) throws WFNotAuthorizedException, RemoteException, WFException
   {
      try
      {
         return MemoryCliHttpClient.getNonHeapMemory();
      }
      catch(XMLHandlerException xhe)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4027", "Exception getting non heap memory info from jboss cli thorugh http. {0}"),
               new Object[] {xhe.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(xhe);
      }
      catch (IllegalArgumentException e)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4028", "Exception getting non heap memory info from jboss cli thorugh http. Either username or password are not valid. {0}"),
               new Object[] {e.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(e);
      }
   }

   private DatabasePool[] getDatabasePools(String moduleName) throws WFException, WFNotAuthorizedException
   {
      // WFNotAuthorizedException is logged and rethrown unchanged so getSystemData can leave pool
      // data out; IllegalArgumentException is wrapped in WFException.
      try
      {
         return DatabaseCliHttpClient.datasources();
      }
      catch (WFNotAuthorizedException wfe)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4029", "Exception getting database pools info from jboss cli thorugh http. {0}"),
               new Object[] {wfe.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw wfe;
      }
      catch (IllegalArgumentException e)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4030", "Exception getting database pools info from jboss cli thorugh http. Either username or password are not valid. {0}"),
               new Object[] {e.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(e);
      }
   }

   private String[] getDatabasePoolNames(String moduleName) throws WFException, WFNotAuthorizedException
   {
      // Returns the JNDI names of the pools in the client's order, or null when no pool array came
      // back; authorization failures propagate.
      String[] returnValue = null;

      DatabasePool[] databasePools = getDatabasePools(moduleName);
      if (databasePools != null)
      {
         returnValue = new String[databasePools.length];

         for (int i = 0; i < databasePools.length; i++)
         {
            DatabasePool databasePool = databasePools[i];

            returnValue[i] = databasePool.getJndiname();
         }
      }

      return returnValue;
   }

   private WorkerThread getWorkerThreads(String moduleName)
   {
      return WorkerThreadClient.getCurrentWorkerThread();
   }

   private ActivationThread getActivationThreads(String moduleName)
   {
      // The activation module is fetched from the engine under the name activator and handed to
      // the client, which reads the thread figures from it.
      return ActivationThreadClient.getCurrentActivationThread((ActivationModule)this.engine.getModule("activator"));
   }

   private ActivationQueueSize getActivationQueueSize(String moduleName)
   {
      return ActivationQueueSizeClient.getActivationQueueSize((ActivationModule)this.engine.getModule("activator"));
   }

   private TotalJobs getTotalJobs(String moduleName)
   {
      return TotalJobsClient.getTotalJobs();
   }

   private UserSessions getWfmUserSessions()
   {
       return UserSessionsClient.getWfmUserSessions();
   }

   @Override
   public SystemDataResponseDescriptor getSystemData(String moduleName) throws RemoteException, WFNotAuthorizedException, WFException
   {
      // Collects a snapshot of this node's figures under fixed names. Authorization failures do
      // not fail the call: pools are left out and memory entries are added with null data, while
      // other WFException failures propagate. Pool entries come last, each keyed by its JNDI name.
      SystemDataDescriptor systemDataDescriptor = new SystemDataDescriptor();

      //add the databasePools
      DatabasePool[] databasePools;
      try
      {
         databasePools = getDatabasePools(moduleName);
      }
      catch (WFNotAuthorizedException e)
      {
         // no pool data when not authorized
         databasePools = null;
      }

      try
      {
         systemDataDescriptor.addSystemData("heap memory (bytes)", getHeapMemory(moduleName));
      }
      catch (WFNotAuthorizedException e)
      {
         // keep the entry, without data
         systemDataDescriptor.addSystemData("heap memory (bytes)", null);
      }
      try
      {
         systemDataDescriptor.addSystemData("non heap memory (bytes)", getNonHeapMemory(moduleName));
      }
      catch (WFNotAuthorizedException e)
      {
         // keep the entry, without data
         systemDataDescriptor.addSystemData("non heap memory (bytes)", null);
      }
      systemDataDescriptor.addSystemData("activation threads", getActivationThreads(moduleName));
      systemDataDescriptor.addSystemData("worker threads",     getWorkerThreads(moduleName));
      systemDataDescriptor.addSystemData("activation queue size", getActivationQueueSize(moduleName));
      systemDataDescriptor.addSystemData("total jobs", getTotalJobs(moduleName));
      systemDataDescriptor.addSystemData("wfm user sessions", getWfmUserSessions());

      if (databasePools != null)
      {
         for (DatabasePool databasePool : databasePools)
         {
            systemDataDescriptor.addSystemData(databasePool.getJndiname(), databasePool);
         }
      }

      SystemDataResponseDescriptor systemDataResponseDescriptor = new SystemDataResponseDescriptor();

      // The snapshot is filed under moduleName in the response.
      systemDataResponseDescriptor.addClusterNodeSystemData(moduleName, systemDataDescriptor);

      return systemDataResponseDescriptor;
   }

   @Override
   public SystemDataResponseDescriptor getHistoricalSystemData(String moduleName, long granularity) throws RemoteException, WFConnectivityException, WFDBException, WFException
   {
      SystemDataDescriptor systemDataDescriptor = new SystemDataDescriptor();

      Connection conn = null;
      try
      {
         // Historical data needs the self_monitoring module; without it
         // WFModuleNotDefinedException with key 4031 is thrown from inside the try, where only
         // SQLException is caught.
         SelfMonitoringModule selfMonitoringModule = (SelfMonitoringModule) this.engine.getModule("self_monitoring");

         if (selfMonitoringModule == null)
         {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("4031", "Module {0} is not configured"), "self_monitoring"));
         }

         // One system connection serves all series and is released in finally.
         conn = com.hp.ov.activator.db.DBUtils.getSystemDBConnection(false);

         // moduleName is passed as the host argument of each series lookup, and every series goes
         // through fillGaps with the same granularity.
         systemDataDescriptor.addHistoricalSystemData("heap memory (bytes)", fillGaps(Memory.findByHostnameGranularity(conn, moduleName, Memory.MEMORY_TYPES.HEAP.toString(), granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("non heap memory (bytes)", fillGaps(Memory.findByHostnameGranularity(conn, moduleName, Memory.MEMORY_TYPES.NON_HEAP.toString(), granularity), granularity));

         // Pool names come from the live client, so historical pool series are fetched only for
         // pools it reports now.
         String[] databasePoolNames = getDatabasePoolNames(moduleName);
         if (databasePoolNames != null)
         {
            for (String databasePoolName : databasePoolNames)
            {
               systemDataDescriptor.addHistoricalSystemData(databasePoolName, fillGaps(DatabasePool.findByHostnameGranularity(conn, moduleName, databasePoolName, granularity), granularity));
            }
         }
         systemDataDescriptor.addHistoricalSystemData("activation threads", fillGaps(ActivationThread.findByHostnameGranularity(conn, moduleName, "activation threads", granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("worker threads", fillGaps(WorkerThread.findByHostnameGranularity(conn, moduleName, "worker threads", granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("activation queue size", fillGaps(ActivationQueueSize.findByHostnameGranularity(conn, moduleName, "activation queue size", granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("total jobs", fillGaps(TotalJobs.findByHostnameGranularity(conn, moduleName, "total jobs", granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("wfm user sessions", fillGaps(UserSessions.findByHostnameGranularity(conn, moduleName, "wfm user sessions", granularity), granularity));
      }
      catch (SQLException dbe)
      {
         if (DBUtils.isDBConnectionFailure(dbe))
         {
            throw new WFConnectivityException(dbe.getMessage());
         }
         else
         {
            throw new WFDBException(dbe.getMessage());
         }
      }
      finally
      {
         if (conn != null)
         {
            DBUtils.releaseSystemDBConnection(conn);
         }
      }


      SystemDataResponseDescriptor systemDataResponseDescriptor = new SystemDataResponseDescriptor();

      systemDataResponseDescriptor.addClusterNodeSystemData(moduleName, systemDataDescriptor);

      return systemDataResponseDescriptor;
   }

   // inserts zero-valued samples where the series skips one or more granularity steps
   private RrdData[] fillGaps(RrdData[] rrdDatas, long granularity)
   {
      // Returns null for null input; otherwise a new array is built and the input array is not
      // changed.
      RrdData[] returnValue = null;
      Vector<RrdData> newDatas = new Vector<RrdData>();
      long lastTime = -1;

      if (rrdDatas != null)
      {
         // granularity is in minutes, so 5 gives a step of 300000 ms.
         long diff = granularity * 60 * 1000;

         for (RrdData rrdData : rrdDatas)
         {
            // No fillers are inserted before the first sample or after a sample whose time is 0 or
            // less.
            if (lastTime > 0)
            {
               // Example with step 300000: samples at 1000000 and 1900000 get fillers at 1300000
               // and 1600000, and the loop stops at 1900000 because the test is strictly greater.
               // Fillers copy host, series and granularity from the later sample and carry 0.0.
               while (rrdData.getSampleTime() > (lastTime + diff))
               {
                  lastTime += diff;
                  RrdData fillerRrdData = new RrdData(rrdData.getHostname(), rrdData.getSeriesName(), lastTime, rrdData.getGranularity(), 0.0f);
                  newDatas.add(fillerRrdData);
               }
            }

            newDatas.add(rrdData);
            lastTime = rrdData.getSampleTime();
         }

         // When the filled series exceeds SystemMonitorThread.getMaxSamples, only its last 360
         // entries are kept.
         if (newDatas.size() > SystemMonitorThread.getMaxSamples())
         {
            newDatas = new Vector<RrdData>(newDatas.subList(newDatas.size() - 360, newDatas.size()));
         }

         returnValue = new RrdData[newDatas.size()];
         newDatas.copyInto(returnValue);
      }

      return returnValue;
   }

   @Override
   public String getFullThreadDump(String hostName) throws RemoteException, WFException
   {
      // Returns the dump text produced by ThreadsDumpClient.
      return ThreadsDumpClient.fullThreadDump();
   }

   @Override
   public long[] getGranularities(String hostName) throws RemoteException, WFException
   {
      // Requires self_monitoring like getHistoricalSystemData; the granularities are sorted
      // ascending before return.
      SelfMonitoringModule selfMonitoringModule = (SelfMonitoringModule) this.engine.getModule("self_monitoring");

      if (selfMonitoringModule == null)
      {
         throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("4031", "Module {0} is not configured"), "self_monitoring"));
      }

      long[] granularities = selfMonitoringModule.getGranularities();
      Arrays.sort(granularities);

      return granularities;
   }

   @Override
   public boolean isModuleConfigured(String moduleName, String moduleNameName) throws RemoteException, WFException
   {
      // Looks up the module named by moduleNameName on the engine and reports whether it exists.
      return (this.engine.getModule(moduleNameName) != null);
   }

   @Override
   public LogSearchPage searchLog(String searchText, int pageSize, boolean reverseLog, LogPagingInfo logPagingInfo) throws WFException
   {
      // Search and paging are done by the log search module; the page info is passed through
      // unchanged.
      LogSearchModule logSearchModule = (LogSearchModule) this.engine.getModule("log_search_module");

      return logSearchModule.searchLog(searchText, pageSize, reverseLog, logPagingInfo);
   }

   @Override
   public LogFileHostInfo getLogFileHostInfo(String logKey) throws WFException
   {
      LogSearchModule logSearchModule = (LogSearchModule) this.engine.getModule("log_search_module");

      // A key the module cannot resolve gives null instead of an exception; otherwise the file
      // name is paired with this host's name.
      String logFileName = logSearchModule.lookupLogFileName(logKey);

      if (logFileName != null)
      {
         return new LogFileHostInfo(WorkflowManagerUtils.getHostName(), logFileName);
      }

      return null;
   }

   @Override
   public TreeMap<String, TreeSet<String>> getUniqueFieldTerms() throws RemoteException, WFException
   {
      LogSearchModule logSearchModule = (LogSearchModule) this.engine.getModule("log_search_module");

      // Returns the module's field terms map as is.
      return logSearchModule.getUniqueFieldTerms();
   }

   @Override
   public TreeMap<String, Object> getLogSearchConfig() throws RemoteException, WFException
   {
      LogSearchModule logSearchModule = (LogSearchModule) this.engine.getModule("log_search_module");

      return logSearchModule.getLogSearchConfig();
   }

   @Override
   public Map<String, Object> getPaygData() throws RemoteException, WFException
   {
      // The four checked failures of the usage module are each logged with key 4165 and wrapped in
      // WFException.
      UsageMonitoringModule usageModule = (UsageMonitoringModule) this.engine.getModule("usage_monitoring_module");

      ConsolidatedUsageData data;
      try
      {
         data = usageModule.getConsolidatedUsageData();
      }
      catch (IllegalArgumentException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (NoSuchAlgorithmException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (SQLException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (ParseException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }

      // The map holds the consolidated data plus the configured threshold and collection interval,
      // under the keys named by the PAYGDATAFIELD constants.
      Map<String, Object> map = new HashMap<String, Object>(6);
      map.put("consolidated_data", data);
      map.put("threshold", usageModule.getConfUsageThreshold());
      map.put("interval", usageModule.getConfCollectionInterval());
      return map;
   }

   @Override
   public Map<String, Object> getCachedPaygData() throws RemoteException, WFException
   {
      UsageMonitoringModule usageModule = (UsageMonitoringModule) this.engine.getModule("usage_monitoring_module");

      ConsolidatedUsageData data;
      try
      {
         // Same map shape and error handling as getPaygData, built from the module's cached data.
         data = usageModule.getCachedConsolidatedUsageData();
      }
      catch (IllegalArgumentException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (NoSuchAlgorithmException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (SQLException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (ParseException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }

      Map<String, Object> map = new HashMap<String, Object>(6);
      map.put("consolidated_data", data);
      map.put("threshold", usageModule.getConfUsageThreshold());
      map.put("interval", usageModule.getConfCollectionInterval());
      return map;
   }

	/**
	 * Fallback text for key 4453, used by startQueueJob when PRIORITY cannot be parsed.
	 */
	private static final String								ERR_PARSING_PRIORITY_PARAMETER_VALUE	= "Unable to parse {0} value \"{1}\" as number.";

	/**
	 * Message format used by getQueueModule when no queue_module is registered.
	 */
	private static final String								MODULE_NOT_STARTED					= "The module \"{0}\" is not started.";

	@Override
	public String getUsageReport(int lastNumberMonths) throws RemoteException, WFException {

		ReportGenerator rg = ReportGenerator.getInstance();

		GregorianCalendar gc = new GregorianCalendar();

		// gc is cloned before it is moved back, so currentdate keeps the current time as the end
		// of the range.
		GregorianCalendar currentdate = (GregorianCalendar) gc.clone();

		// Moves the start back by whole calendar months: 3 gives a range from three months ago to
		// now, and 0 gives a range that starts and ends at the same instant.
		gc.add(Calendar.MONTH, -1 * lastNumberMonths);
		return rg.report(gc, currentdate);
	}

	@Override
	public void resetUsageThresholdViolations() throws RemoteException, WFException {

		try {
			// Failures are logged with the same key 4165 used for usage data retrieval and wrapped
			// in WFException.
			UsageMonitoringModule me = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
			me.resetThresholdViolationsAccount();
		} catch (IllegalArgumentException iae) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), iae.getMessage()),
											"WFManagerImp");
			throw new WFException(iae);
		} catch (NoSuchAlgorithmException nsae) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), nsae.getMessage()),
											"WFManagerImp");
			throw new WFException(nsae);
		} catch (SQLException sqe) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), sqe.getMessage()),
											"WFManagerImp");
			throw new WFException(sqe);
		} catch (ParseException pe) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), pe.getMessage()),
											"WFManagerImp");
			throw new WFException(pe);
		}

	}

	@Override
	public void resetConsolidatedCounters() throws RemoteException, WFException {

		try {
			// Same error handling as resetUsageThresholdViolations.
			UsageMonitoringModule me = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
			me.resetConsolidatedCounters();
		} catch (IllegalArgumentException iae) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), iae.getMessage()),
											"WFManagerImp");
			throw new WFException(iae);
		} catch (NoSuchAlgorithmException nsae) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), nsae.getMessage()),
											"WFManagerImp");
			throw new WFException(nsae);
		} catch (SQLException sqe) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), sqe.getMessage()),
											"WFManagerImp");
			throw new WFException(sqe);
		} catch (ParseException pe) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), pe.getMessage()),
											"WFManagerImp");
			throw new WFException(pe);
		}

	}

	protected void setLocalSession() {
	}

	@Override
	public void annotate(String annotation, long id) throws WFNoSuchJobException, RemoteException,
																WFAlreadyKilledException, WFSuspendedException, WFOfflineException, WFShutdownInProgressException, WFException {
		// Annotation is refused during shutdown, while offline and while suspended, checked in
		// that order; the lock state is not consulted, so a locked node accepts annotations. The
		// engine gets the user name, annotation text and id.
		String msg = "";

		// Prevent workflow annotation during a shutdown
		if (engine.isSystemShuttingDown()) {
			msg = MessageFormat.format(MsgHandler.getString("4450", "cluster node {0} is shutting down! It cannot accept workflow annotation"), this.getHostName());
			WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
			throw new WFShutdownInProgressException(msg);
		}

		// First offline, then suspended
		if (KeepAliveModule.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
			msg = MessageFormat.format(MsgHandler.getString("4451", "Cannot annotate workflow as cluster node {0} is offline"), this.getHostName());
			WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
			throw new WFOfflineException(msg);
		}

		if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
			msg = MessageFormat.format(MsgHandler.getString("4452", "Cannot annotate workflow as cluster node {0} is in suspended state"),
										this.getHostName());
			WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
			throw new WFSuspendedException(msg);
		}

		engine.annotate(username, annotation, id);
	}

	private QueueModule getQueueModule() throws WFModuleNotDefinedException {
		// Every queue configuration and queue job call goes through here; a missing queue_module
		// raises WFModuleNotDefinedException.
		QueueModule qem = (QueueModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("queue_module");
		if (qem == null) {
			throw new WFModuleNotDefinedException(MessageFormat.format(MODULE_NOT_STARTED, new Object[] {
					"queue_module"
			}));
		}

		return qem;
	}

	@Override
	public long insertQueueConf(String solutionName, String qname, String description, int permanentThreadsCount, int maxRunning, String classname,
									long queuedItemsTTL, long cachedQueuedItems, boolean lockedInput, boolean lockedOutput)
			throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		// Builds a QueueBean from the arguments and hands it to the queue module; the id returned
		// is read from the bean after insertQueueConf returns.
		QueueBean prop = new QueueBean(qname);
		prop.setCachedQueuedItems(cachedQueuedItems);
		prop.setLockedInput(lockedInput);
		prop.setLockedOutput(lockedOutput);
		prop.setMaxRunning(maxRunning);
		prop.setName(qname);
		prop.setDescription(description);
		prop.setPermanentThreadsCount(permanentThreadsCount);
		prop.setQueuedItemsTTL(queuedItemsTTL);
		prop.setQueueingClassName(classname);
		prop.setSolutionName(solutionName);

		getQueueModule().insertQueueConf(prop);
		return prop.getId();
	}

	@Override
	public void updateQueueConf(int id, String solutionName, String qname, String description, int permanentThreadsCount, int maxRunning, String classname,
									long queuedItemsTTL, long cachedQueuedItems, boolean lockedInput, boolean lockedOutput) throws WFSuspendedException,
			WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		QueueBean prop = new QueueBean(qname);
		// Same bean as insertQueueConf but with the caller's id set, passed to updateQueueConf.
		prop.setId(id);
		prop.setCachedQueuedItems(cachedQueuedItems);
		prop.setLockedInput(lockedInput);
		prop.setLockedOutput(lockedOutput);
		prop.setMaxRunning(maxRunning);
		prop.setName(qname);
		prop.setDescription(description);
		prop.setPermanentThreadsCount(permanentThreadsCount);
		prop.setQueuedItemsTTL(queuedItemsTTL);
		prop.setQueueingClassName(classname);
		prop.setSolutionName(solutionName);

		getQueueModule().updateQueueConf(prop);
	}

	@Override
	public void deleteQueueConf(String solutionName, String qname) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException,
			WFConnectivityException, WFException {
		getQueueModule().deleteQueueConf(solutionName, qname);
	}

	@Override
	public QueueingInfoDescriptor getQueueingInfo() throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException,
			WFConnectivityException, WFException {
		return getQueueModule().getQueueingInfo();
	}

	@Override
	public void addQueue(long id, String solutionName, String qname, String description, int permanentThreadsCount, int maxRunning, String classname,
							long queuedItemsTTL, long cachedQueuedItems, boolean lockedInput, boolean lockedOutput) throws WFSuspendedException,
			WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		QueueBean prop = new QueueBean(qname);
		// addQueue and setQueueConf build the same bean with a long id and differ only in the
		// queue module method they call.
		prop.setId(id);
		prop.setCachedQueuedItems(cachedQueuedItems);
		prop.setLockedInput(lockedInput);
		prop.setLockedOutput(lockedOutput);
		prop.setMaxRunning(maxRunning);
		prop.setName(qname);
		prop.setDescription(description);
		prop.setPermanentThreadsCount(permanentThreadsCount);
		prop.setQueuedItemsTTL(queuedItemsTTL);
		prop.setQueueingClassName(classname);
		prop.setSolutionName(solutionName);

		getQueueModule().addQueue(prop);
	}

	@Override
	public void setQueueConf(long id, String solutionName, String qname, String description, int permanentThreadsCount, int maxRunning, String classname,
								long queuedItemsTTL, long cachedQueuedItems, boolean lockedInput, boolean lockedOutput) throws WFSuspendedException,
			WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		QueueBean prop = new QueueBean(qname);
		prop.setId(id);
		prop.setCachedQueuedItems(cachedQueuedItems);
		prop.setLockedInput(lockedInput);
		prop.setLockedOutput(lockedOutput);
		prop.setMaxRunning(maxRunning);
		prop.setName(qname);
		prop.setDescription(description);
		prop.setPermanentThreadsCount(permanentThreadsCount);
		prop.setQueuedItemsTTL(queuedItemsTTL);
		prop.setQueueingClassName(classname);
		prop.setSolutionName(solutionName);

		getQueueModule().setQueueConf(prop);
	}

	@Override
	public void removeQueue(String solutionName, String qname) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException,
			WFConnectivityException, WFException {
		getQueueModule().removeQueue(solutionName, qname);
	}

	@Override
	public void reloadQueuesConf() throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException,
			WFException {
		getQueueModule().reloadQueues();
	}

	@Override
	public void operatorQueueInputLock(String solutionName, String qname) throws RemoteException, WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		// Operator locks and unlocks of a queue's input or output are forwarded by solution and
		// queue name.
		getQueueModule().operatorQueueInputLock(solutionName, qname);
	}

	@Override
	public void operatorQueueInputUnlock(String solutionName, String qname) throws RemoteException, WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueInputUnlock(solutionName, qname);
	}

	@Override
	public void operatorQueueOutputLock(String solutionName, String qname) throws RemoteException, WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueOutputLock(solutionName, qname);
	}

	@Override
	public void operatorQueueOutputUnlock(String solutionName, String qname) throws RemoteException, WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueOutputUnlock(solutionName, qname);
	}

	@Override
	public void operatorQueueKill(String solutionName, String qname) throws WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueKill(solutionName, qname);
	}

	/**
	 * Special handling for the "PRIORITY" attribute (case is meaningful), which sets the job priority.
	 * The value of the attribute can be a number or a string. If the value is a number, it is
	 * used straight away; if it is a string, it is parsed into a number. If parsing fails,
	 * a WFConfigException is raised. Default value is zero.
	 */
	@Override
	public long startQueueJob(String solutionName, String qname, String wfname, HashMap<String, Object> attrs) throws WFWorkflowException,
			WFUniqueWorkflowException, WFSuspendedException, WFShutdownInProgressException, WFOfflineException, WFModuleNotDefinedException,
			WFNotAuthorizedException, WFNoSuchAttributeException, WFMaxWorkListLengthException, WFLockedException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFDBException, WFConnectivityException, WFConfigException, UnknownQueueException, StoppedQueueException,
			RemoteException, NonSchedulingQueueException {
		// PRIORITY defaults to 0 when absent. A Number is truncated by intValue, so 2.7 gives 2.
		// Other values are parsed with the default-locale NumberFormat, which reads from the start
		// and stops at the first character it cannot use: 12abc gives 12, while abc raises
		// WFConfigException keeping the ParseException.
		int priority = 0;
		Object ps = attrs.get("PRIORITY");

		try {
			priority = (ps == null) ? 0 : (ps instanceof Number ? ((Number) ps).intValue() : NumberFormat.getInstance().parse(ps.toString()).intValue());
		} catch (ParseException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4453", ERR_PARSING_PRIORITY_PARAMETER_VALUE), "PRIORITY", ps), e);
		}

		// The attribute map, PRIORITY included, is passed on unchanged together with the parsed
		// priority.
		return getQueueModule().startQueueJob(solutionName, qname, priority, wfname, attrs);
	}

	@Override
	public Audit[] getAllAuditRecordsFiltered(int first, int max, String orderByAttrName, boolean ascending, AuditFilterContent content)
			throws RemoteException, SQLException, WFConnectivityException {
		// Audit methods borrow a system connection and release it in finally, but let SQLException
		// reach the caller unmapped.
		Audit[] out = null;
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = Audit.findAllFiltered(conn, first, max, orderByAttrName, ascending, content);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		return out;
	}

	@Override
	public int countAllAuditRecordsFiltered(AuditFilterContent content) throws RemoteException, SQLException, WFConnectivityException {
		int out = 0;
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = Audit.countAllFiltered(conn, content);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		return out;
	}

	@Override
	public Audit getAuditRecord(long id) throws RemoteException, SQLException, WFConnectivityException {
		Audit out = null;
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = Audit.findByAuditId(conn, id);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		return out;
	}

	@Override
	public void deleteAuditRecords(AuditFilterContent content) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			Audit.deleteFiltered(conn, content);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public Map<String, String> getAuditRecordParameters(long auditId) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			return Audit.findAuditParameters(conn, auditId);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public AuditFilter[] getAuditFiltersByRole(String[] userRoles) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		AuditFilter[] out = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = AuditFilter.findByRoles(conn, userRoles);
			// An empty result is returned as null, so callers get null both when nothing matched
			// and when the lookup returned null.
			return (out == null || out.length == 0) ? null : out;
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public AuditFilter getAuditFilter(String name, String solutionName) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			return AuditFilter.findByNameAndSolution(conn, name, solutionName);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public void deleteAuditFilter(String name, String solutionName) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			AuditFilter.delete(conn, name, solutionName);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public boolean existsAuditFilter(String name, String solutionName) throws RemoteException, SQLException, WFConnectivityException {
		boolean out = false;
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = AuditFilter.exists(conn, name, solutionName);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		return out;
	}

	@Override
	public void createAuditFilter(String name, String solutionName, String hostName, String creator, String role, String fileName, long checksum,
									Date timeStamp, String XMLcontent) throws RemoteException, SQLException, WFConnectivityException,
			AuditValidationException {
		Connection conn = null;
		try {
			// The filter is validated before a connection is taken, so an invalid filter fails
			// with AuditValidationException without touching the database.
			AuditFilter authFilter = new AuditFilter();
			// timeStamp is not passed on to the filter
			authFilter.setAfData(XMLcontent);
			authFilter.setChecksum(checksum);
			authFilter.setCreator(creator);
			authFilter.setFileName(fileName);
			authFilter.setHostName(hostName);
			authFilter.setName(name);
			authFilter.setRole(role);
			authFilter.setSolution(solutionName);

			authFilter.validate();
			conn = DBUtils.getSystemDBConnection(false);
			// store writes the new filter; updateAuditFilter builds the same object and calls
			// update instead.
			authFilter.store(conn);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public void updateAuditFilter(String name, String solutionName, String hostName, String creator, String role, String fileName, long checksum,
									Date timeStamp, String XMLcontent) throws RemoteException, SQLException, WFConnectivityException,
			AuditValidationException {
		Connection conn = null;
		try {
			// Built like createAuditFilter and validated before any connection is taken, then
			// written with update.
			AuditFilter authFilter = new AuditFilter();
			authFilter.setAfData(XMLcontent);
			authFilter.setChecksum(checksum);
			authFilter.setCreator(creator);
			authFilter.setFileName(fileName);
			authFilter.setHostName(hostName);
			authFilter.setName(name);
			authFilter.setRole(role);
			authFilter.setSolution(solutionName);

			authFilter.validate();
			conn = DBUtils.getSystemDBConnection(false);
			authFilter.update(conn);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	/**
	 * Get a list of ongoing activations
	 * 
	 * @return a list of ongoing activations, or null if the map is null or empty
	 */
	@Override
	public List<ActivationQueueBean> getOngoingActivations(Map<String, String> queuesSolutionMap) throws RemoteException, WFDBException,
			WFConnectivityException {

		Connection conn = null;
		List<ActivationQueueBean> listOngoingActivations = null;

		try {
			// A null or empty map returns null without a database call; otherwise a copy of the
			// map is handed to TransactionsBean.
			if (queuesSolutionMap != null && !queuesSolutionMap.isEmpty()) {
				conn = DBUtils.getSystemDBConnection(false);
				listOngoingActivations = TransactionsBean.trackOngoingActivations(conn, queuesSolutionMap == null ? null : new HashMap<String, String>(
																														queuesSolutionMap));
			}
		} catch (SQLException sqle) {
			// Every SQLException becomes WFDBException with its cause, without the connectivity
			// check used elsewhere.
			throw new WFDBException(sqle);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}

		return listOngoingActivations;
	}

	@Override
	public List<ActivationQueueBean> getOngoingActivations(String solutionName, boolean returnByQueue) throws RemoteException, WFDBException,
			WFConnectivityException {

		Connection conn = null;
		List<ActivationQueueBean> listOngoingActivations = null;

		try {
			conn = DBUtils.getSystemDBConnection(false);
			// solutionName and returnByQueue are passed to TransactionsBean; SQLException handling
			// matches the map overload.
			listOngoingActivations = TransactionsBean.trackOngoingActivations(conn, solutionName, returnByQueue);
		} catch (SQLException sqle) {
			throw new WFDBException(sqle);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}

		return listOngoingActivations;
	}
}
