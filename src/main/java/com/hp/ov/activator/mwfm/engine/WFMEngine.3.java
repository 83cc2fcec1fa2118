package com.hp.ov.activator.mwfm.engine;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.JobStatistics;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Work Flow Management Engine
 */

public class WFMEngine implements WFManagerConstants
{
	/**
	 * The hash containing all work flow definitions, by name.
	 */
	private final HashMap<String, WorkflowDefinition> hashWorkflows;

	/**
	 * The hash containing work flows with errors.
	 */
	private HashMap workflowsWithErrors;
	
    /**
     * The hash containing all work flow manager jobs (running workflows).
     */
    private HashMap hashJobs;
    
    /**
     * Counts all running workflows.
     */
    private int jobCount = 0;

    /**
     * Containing all measures, with which job statistics are counted.
     */
    private JobStatistics jobStatistics;

    /**
     * Container of all workflow engine workers
     */
	private HashMap hashWorkers;

    /**
     * Container of all workflow engine workers
     */
	private static HashMap hashWorkersS;

    /**
     * Container of the process measures; its size is the number of processes
     */
	private static HashMap hashMeasures;

	/**
	 * Reference to the configuration object that holds all the engine configuration
	 */
	private WFManagerConfiguration wfmConfig;

	/**
	 * Reference to the workflow manager modules manager object.
	 */
	private WorkflowManagerModuleManager modMgr;

    /**
     * Reference to the logger object
     */
	private Logger logger;

    /**
     * Reference to the thread manager object
     */
	private ThreadManager threadManager;
	
    /**
     * Reference to the workflow/job statistics manager
     */
	private static StatisticsManager statisticsManagerS;
	

    /**
     * The total number of  workflow processes in this session
     */
    private static long totalProcesses = 0;
    
    /**
     * The flag indicates if maximum work list is exceed.
     */
    private boolean isMaxWorkLengthListExceed = false;
        
	/**
	 * Kills a running job on the workflow manager
	 * @param jobId the id of the job to cancel
	 * @param role the user's role
	 * @throws WFNoSuchJobException if there is no running job with that ID
	 * @throws WFNotAuthorizedException if the role is not authorized to kill that job
     * @throws WFAlreadyKilledException if job already requested stopped, but not finished
     */
    public void killJob(long jobId, String role, AuthModule auth)
    	throws WFNoSuchJobException, WFNotAuthorizedException, WFAlreadyKilledException
    {
        WorkflowDefinition def = getJobAndCheckExists(jobId);

        // check the role of the caller
        def.checkKillRole(role, auth);
        // The kill role is checked before the worker is looked up, so a caller without it never
        // stops the job or writes an audit record.
        String workflowName = def.name;
        // STEP_NAME is read only to fill log and error messages; a missing value is shown in them
        // as the text NULL.
        String stepName = (String)def.currentCasePacket.getCPVariableValue("STEP_NAME");
		if (stepName == null)
		{
			stepName = "NULL";
		}

		WFMEngineWorker worker = null;

		// The worker is read under the hashWorkers lock but used outside it, so it may finish
		// between this lookup and the calls below.
		synchronized (hashWorkers)
		{
			worker = (WFMEngineWorker) hashWorkers.get(new Long(jobId));
		}

		// A job that still has a definition but no registered worker is logged and reported as
		// WFNoSuchJobException.
		if (worker == null)
		{
			// 968 unexpected behaviour trying to kill job by user #{0}, no worker for job #{1}, workflow name #{2}, Step name #{3}
			Object[] args = {role, Long.toString(jobId), workflowName, stepName};
			String msg = MessageFormat.format(
					MsgHandler.getString("968", "unexpected behaviour trying to kill job by user #{0}, no worker for job #{1}, workflow name #{2}, Step name #{3}"), args);
			logger.enqueue(1, 0, "WFMEngine", -1, null, msg);
			throw new WFNoSuchJobException(msg);
		}
		
		// Only the first kill request stops the worker and writes an audit record. A repeat while
		// the worker is still stopping ends in WFAlreadyKilledException below, with nothing
		// audited.
		if (!worker.isStopped())
		{
			// 969 request to stop job #{0}, from user #{1}, workflow name #{2}, Step name #{3}
			logger.enqueue(2, 0, "WFMEngine", -1, null, MessageFormat.format(
					MsgHandler.getString("969", "request to stop job #{0}, from user #{1}, workflow name #{2}, Step name #{3}"), new Object[]{Long.toString(jobId), role, workflowName, stepName}));

			// stop the execution of this job
			worker.stopRunning(true, true);
			
			// Finish and cleanup run exactly once. They run here when the worker is idle;
			// otherwise the worker runs them itself when its current node returns.
			boolean active = worker.isActive();
			if (!active)
			{
				worker.callFinishAndCleanup();
				// 971 Finish and cleanup for job #{0}, workflow name #{1}, Step name #{2}, during kill by user #{3} will be done in the killJob method!
				logger.enqueue(4, 0, "WFMEngine", -1, null, MessageFormat.format(
						MsgHandler.getString("971", "Finish and cleanup for job #{0}, workflow name #{1}, Step name #{2}, during kill by user #{3} will be done in the killJob method!"), new Object[]{Long.toString(jobId), workflowName, stepName, role}));
			}
			else
			{
				// 972 Finish and cleanup for job #{0}, workflow name #{1}, Step name #{2}, during kill by user #{3} will be done by the EngineWorker when ready!
				logger.enqueue(4, 0, "WFMEngine", -1, null, MessageFormat.format(
						MsgHandler.getString("972", "Finish and cleanup for job #{0}, workflow name #{1}, Step name #{2}, during kill by user #{3} will be done by the EngineWorker when ready!"), new Object[]{Long.toString(jobId), workflowName, stepName, role}));
			}

            // A kill with a null or empty role is audited under a separate event id, so kills
            // without a user can be told apart.
            String eventId = "KILL_JOB_NULL_USER_EVENT";
            if (role != null && !role.equals(""))
            {
                eventId = "KILL_JOB_EVENT";
            }

            // Each of the four attributes is read from the worker on its own. A missing attribute
            // leaves only that value null and does not stop the kill.
            String serviceId = null;
            Object serviceIdObject = null;
            try
            {
                serviceIdObject = worker.getAttribute("SERVICE_ID");

                if (serviceIdObject != null)
                {
                    serviceId = serviceIdObject.toString();
                }
            }
            catch (WFNoSuchAttributeException exc)
            {
                // 973 Error when retrieving service id for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                        MsgHandler.getString("973", "Error when retrieving service id for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
            }

            String orderId = null;
            Object orderIdObject = null;
            try
            {
                orderIdObject = worker.getAttribute("WORKFLOW_ORDER_ID");

                if (orderIdObject != null)
                {
                	orderId = orderIdObject.toString();
                }
            }
            catch (WFNoSuchAttributeException exc)
            {
                // 2484 Error when retrieving order id for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                		MsgHandler.getString("2484", "Error when retrieving order id for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
            }

            String workflowType = null;
            Object workflowTypeObject = null;
            try
            {
            	workflowTypeObject = worker.getAttribute("WORKFLOW_TYPE");

                if (workflowTypeObject != null)
                {
                	workflowType = workflowTypeObject.toString();
                }
            }
            catch (WFNoSuchAttributeException exc)
            {
                // 2485 Error when retrieving type for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                		MsgHandler.getString("2485", "Error when retrieving type for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
            }

            String workflowState = null;
            Object workflowStateObject = null;
            try
            {
               workflowStateObject = worker.getAttribute("WORKFLOW_STATE");

                if (workflowStateObject != null)
                {
                	workflowState = workflowStateObject.toString();
                }
            }
            catch (WFNoSuchAttributeException exc)
            {
                // 2486 Error when retrieving state for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                		MsgHandler.getString("2486", "Error when retrieving state for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
            }
            // A failed audit write suspends the keep-alive module and is logged, but is not
            // rethrown. The stop request above has already been made and stands.
            try
            {
            	// When none of order id, type and state is known, the shorter record without them
            	// is written. As soon as one is present, all three are passed, with nulls for the
            	// missing ones.
            	if (orderId== null && workflowType== null && workflowState== null)
	            {
                    writeAuditRecord(eventId, jobId, role, workflowName, System.currentTimeMillis(), serviceId);
	            }
	            else
	            {
                    writeAuditRecord(eventId, jobId, role, workflowName, System.currentTimeMillis(), null, serviceId, orderId, workflowType, workflowState);
	            }
            }            
            catch (WFException exc)
            {
                // 974 Error when writing audit record for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                	MsgHandler.getString("974", "Error when writing audit record for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
                ((KeepAliveModule)getModule("keep_alive")).performSuspend();
                logger.enqueue(0, 0, "WFMEngine", -1, null, errorMessage);
            }
		}
		else
		{
			// 970 job #{0} has already been requested stopped by user #{1}, workflow name #{2}, , Step name #{3}, waiting for current node to finish!
			String errorMessage = MessageFormat.format(
					MsgHandler.getString("970", "job #{0} has already been requested stopped by user #{1}, workflow name #{2}, , Step name #{3}, waiting for current node to finish!"), new Object[]{Long.toString(jobId), role, workflowName, stepName});
			logger.enqueue(1, 0, "WFMEngine", -1, null, errorMessage);
			// The role in this message is the current caller's, not that of whoever first
			// requested the stop.
			throw new WFAlreadyKilledException(errorMessage);
		}
    }

    /**
     * Builds an audit record for a job event. With no module named auditor this returns without
     * writing, unlike the record-based overloads, which throw WFModuleNotDefinedException. A null
     * connection leaves the choice of connection to the audit module.
     */
    public void writeAuditRecord(String event, long jobId, String role, String workflowName, long timestamp, Connection con, String serviceId) throws WFConnectivityException, WFDBException, WFAuditException
	{
		AuditModule auditModule = (AuditModule)modMgr.getModule("auditor");
		
		// nothing is written when no audit module is configured
		if (auditModule != null)
		{
			AuditRecord record = new AuditRecord(event, new Long(jobId), role, workflowName, null, null, null, serviceId, null);

			if (con != null)
			{
                auditModule.writeRecord(record, getWorkflowDefinition(workflowName), con);
			}
			else
			{	
                auditModule.writeRecord(record, getWorkflowDefinition(workflowName));
			}
		}
	}

    /**
     * Same as above, with order id, workflow type and workflow state added to the record.
     */
    public void writeAuditRecord(String event, long jobId, String role, String workflowName, long timestamp, Connection con, String serviceId, String orderId, String woType, String woState) throws WFConnectivityException, WFDBException, WFAuditException
	{
		AuditModule auditModule = (AuditModule)modMgr.getModule("auditor");
		
		// nothing is written when no audit module is configured
		if (auditModule != null)
		{
			AuditRecord record = new AuditRecord(event, new Long(jobId), role, workflowName, null, null, null, serviceId, orderId, woType, woState, null);
			
			if (con != null)
			{
                auditModule.writeRecord(record, getWorkflowDefinition(workflowName), con);
			}
			else
			{	
                auditModule.writeRecord(record, getWorkflowDefinition(workflowName));
			}
		}
	}
	
	/**
	 * Writes an audit record through the audit module.
	 * @param record the audit record
	 * @return the result of the audit module's write
	 * @throws WFConnectivityException if there is a problem when writiing to the audit database
	 */
	public boolean writeAuditRecord(AuditRecord record) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFAuditException
	{
		// Unlike the job-event overloads, a missing auditor is an error here.
		AuditModule auditModule = (AuditModule)getModule("auditor");
		
		if (auditModule == null)
		{
            // 975 Audit Module is not defined for this operation
            throw new WFModuleNotDefinedException(MsgHandler.getString("975", "Audit Module is not defined for this operation"));
		}
		
	    // Only a connectivity failure suspends the keep-alive module, and it is rethrown so the
	    // caller still sees it. DB and audit errors pass through without a suspend.
	    try
	    {
			return auditModule.writeRecord(record);
	    }
	    catch (WFConnectivityException exc)
	    {
			((KeepAliveModule)getModule("keep_alive")).performSuspend();
			throw exc;
	    }
	}

	/**
	 * Writes an audit record through the audit module, using the given connection.
	 * @param record the audit record
	 * @return the result of the audit module's write
	 * @throws WFConnectivityException if there is a problem when writiing to the audit database
	 */
	public boolean writeAuditRecord(AuditRecord record, Connection con) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFAuditException
	{
		AuditModule auditModule = (AuditModule)getModule("auditor");
		
		if (auditModule == null)
		{
            // 975 Audit Module is not defined for this operation
            throw new WFModuleNotDefinedException(MsgHandler.getString("975", "Audit Module is not defined for this operation"));
		}
		
	    // This form passes no workflow definition, only the caller's connection.
	    try
	    {
			return auditModule.writeRecord(record, null, con);
	    }
	    catch (WFConnectivityException exc)
	    {
			((KeepAliveModule)getModule("keep_alive")).performSuspend();
			throw exc;
	    }
	}
		
    /**
     * Gets an array containing WorkflowDescriptor instances referring to all work flows that
     * the user with the passed in role could start.
     * @param role the user  role
     * @return an array of WorkflowDescriptor objects
     */
    public WorkflowDescriptor[] getWorkflows(String role, AuthModule auth)
    {
        // Make a list of workflows that the current caller can start
        Vector tempWorkflows = new Vector();

		// Only workflows whose start role the caller holds are listed. The lock keeps the map from
		// changing while it is walked.
		synchronized (hashWorkflows)
		{
			Iterator<WorkflowDefinition> workflowDefiniitons = hashWorkflows.values().iterator();
			while (workflowDefiniitons.hasNext())
			{
				WorkflowDefinition def = workflowDefiniitons.next();
				if (def.hasStartRole(role, auth)) // check the role of the caller
					tempWorkflows.addElement(new WorkflowDescriptor(def.name, def.description, def.getFirstError()));
			}
		}

        // make an array out of this list
        WorkflowDescriptor[] ret = new WorkflowDescriptor[tempWorkflows.size()];
        tempWorkflows.copyInto(ret);

        // sort this array by workflow name
        Arrays.sort(ret);
		// The vector is reused for the error entries; clearing it keeps the valid descriptors from
		// being appended twice.
		tempWorkflows.clear();
		
		// Workflows with errors are listed to every caller, with no role check, each under the
		// name "..." with its error text.
		synchronized (workflowsWithErrors) 
		{
			Iterator<String> it = workflowsWithErrors.keySet().iterator();
			while (it.hasNext())
			{
				String wfName = (String)it.next();
				String error = (String)workflowsWithErrors.get(wfName);
				tempWorkflows.addElement(new WorkflowDescriptor("...", error));
			}
		}
		// Layout of the result: sorted valid workflows first, then error entries in map order.
		// With 3 startable workflows and 2 errored ones, the array holds 5 entries and the errors
		// sit at indexes 3 and 4.
		WorkflowDescriptor[] temp = new WorkflowDescriptor[ret.length + tempWorkflows.size()];
		
		for (int index = 0; index < ret.length; index++)
		{
			temp[index] = ret[index];
		}
		
		for (int index = 0; index < tempWorkflows.size(); index++)
		{
			temp[index + ret.length] = (WorkflowDescriptor)tempWorkflows.get(index);
		}
		
        return temp;
    }

    /**
     * Gets the descriptor of a work flow
     * @param name the name of the work flow
     * @param role the user's role
     * @return the WorkflowDescriptor for the given workflow (or null if not found)
     * @throws WFNotAuthorizedException if the user does not have the start role of that workflow
     */
    public WorkflowDescriptor getWorkflowInfo(String name, String role, AuthModule auth) throws WFNotAuthorizedException
    {
        // An unknown name returns null with no role check; a known one throws if the caller lacks
        // the start role.
        WorkflowDefinition wd = getWorkflowDefinition(name);
        if (wd == null)
            return null;
        else
        {
            wd.checkStartRole(role, auth);
            return new WorkflowDescriptor(name, wd.description, wd.getFirstError());
        }
    }

    /**
     * Returns the current status of a job
     * @param jobId the ID of the job
     * @param role the user's role
     * @return the current status
     * @throws WFNotAuthorizedException if the user does not have permission to do this operation
     * @throws WFNoSuchJobException if there is no job with the given ID
     */
    public String getJobStatus(long jobId, String role, AuthModule auth) throws WFNotAuthorizedException, WFNoSuchJobException
    {
        WorkflowDefinition wd = getJobAndCheckExists(jobId);

        // only a user with the same role as the one that started the job can see the status
        wd.checkTraceRole(role, auth);

        // The trace role is checked before the worker lookup, so an unauthorized caller gets
        // WFNotAuthorizedException even when the worker is gone.
        WFMEngineWorker worker = getWorker(jobId);
        if (worker == null) // There is no worker
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[] { new Long(jobId) }));
		else
            return worker.getStatus();
    }

	/**
	 * Gets the number of jobs currently counted by the engine
	 */
	public int getCurrentJobCount()
	{
		// this is MT-Safe (prevent concurrent updates from interfering)
		// count is kept dynamically at job execution - increaseJobCount, decreaseJobCount
		synchronized (hashJobs)
		{
			// This is the counter kept by increaseJobCount and decreaseJobCount, not the size of
			// hashJobs. While statistics are disabled it does not move.
			return jobCount;
		}
	}

    /**
     * Gets the number of jobs currently counted by the engine; the role is not taken into account
     * @param role the user's role
     * @return the current number of jobs
     */
    public int getCurrentJobCount(String role, AuthModule auth)
    {
        // role and auth are ignored; every caller sees the same count.
        return this.getCurrentJobCount();
    }

    /**
     * Used by the workflow engine instance, for updating statistics about job count information
     * This method should be called when new job is starting it's execution.
     * @param statisticsDisabled indicates whether statistics are or are not disabled (true/false)
     */
    public void increaseJobCount(boolean statisticsDisabled)
    {
        // nothing is counted when statistics are disabled
        if (statisticsDisabled)
        {
            return;
        }

        // hashJobs is the lock guarding both jobCount and the limit flag, shared with every reader
        // of them.
        synchronized(hashJobs)
        {
            jobCount++;
            
            // The flag is set on reaching the limit, not only on passing it. With a maximum of
            // 100, the 100th counted job sets it.
            if (jobCount >= wfmConfig.getMaxWorkListLength())
            {            	
            	isMaxWorkLengthListExceed = true;
            }
        }
    }

    /**
     * Used by the workflow engine instance, for updating statistics about job count information
     * This method should be called when one of the job is finished his execution.
     * @param statisticsDisabled indicates whether statistics are or are not disabled (true/false)
     */
    public void decreaseJobCount(boolean statisticsDisabled)
    {
        // nothing is counted when statistics are disabled
        if (statisticsDisabled)
            return;
        
        boolean notify = false;

        synchronized(hashJobs)
        {
            jobCount--;
            
            // The first decrease after the limit was reached clears the flag and notifies, even if
            // the count is still at or above the limit. With a maximum of 100, going from 105 to
            // 104 notifies once, and the next increase sets the flag again.
            if (isMaxWorkLengthListExceed)
            {
            	isMaxWorkLengthListExceed = false;
            	notify = true;
            }
        }
        
        // Modules are notified after the hashJobs lock is released, so their callbacks never run
        // while it is held.
        if (notify)
        {
        	notifyAllModules();
        }
    }
    
    /**
     * Tells every registered module that a job finished after the job count had reached the
     * configured maximum.
     */
    private void notifyAllModules()
    {
    	Collection<WorkflowManagerModule> allMudules = modMgr.getAllModules().values();
    	
    	Iterator<WorkflowManagerModule> it = allMudules.iterator();

    	while(it.hasNext())
    	{
    		WorkflowManagerModule module = it.next();
    		module.notifyDecreaseInJobCount();
    	}
    }
    

    /**
     * Gets a connection between the list of runnning jobs and the job statistics, that is in charge of 
     * counting all the measures 
     * @return a connection to the job statistics
     */
    public JobStatistics getJobStatistics()
    {
        return jobStatistics;
    }

    
    /**
     * Resets the cumulative values of the job statistics
     */
    public void resetJobStatistics()
    {
        jobStatistics.reset();
    }

    
    /**
     * Gets the number of jobs currently executed by the engine for a given user
     * @param role the user's role
     * @return the current number of jobs. If the given user does not have permission to do any
     * operation on a particular job (as specified by the its start user property) then that
     * job is not included in the count. For example, if the first user has two jobs, and the
     * second user has one job, the call to getRunningJobCount("first_user", auth) will return
     * two, while the call to getRunningJobCount("second_user", auth) will return one
     */
    public int getRunningJobCount(String role, AuthModule auth)
    {
        // return the number of jobs in the job hash
		synchronized (hashJobs)
        {
			// This counts entries in hashJobs, not jobCount, so jobs started while statistics are
			// disabled are included. A job counts only if the caller holds its trace role.
			if (hashJobs.size() == 0)
				return 0;
			else
			{
				int count = 0;
				Iterator<Long> it = hashJobs.keySet().iterator();
				while (it.hasNext())
				{
					Long l = (Long)it.next();
					// only jobs for which the given user is authorized to check the status will be
					// returned

                    // Get the corresponding workflow definition
                    WorkflowDefinition wd = getJob(l);
                    if (wd.hasTraceRole(role, auth))
					    count++;
				}
				return count;
			}
        }
    }

    /**
     * Gets an array of RunningJobDescriptor instances for all currently running jobs
     * @param role the user's role
     * @return an array of RunningJobDescriptor objects that contain information for all currently executing
     * jobs
     */
    public RunningJobDescriptor[] getRunningJobs(String role, AuthModule auth)
    {
        // The temporary vector that will hold all the running jobs, then converted to the array to be
        // returned
        Vector tempJobs = new Vector();

        // get a snapshot of the job hash
		synchronized (hashJobs)
        {
			// Returns null, not an empty array, both when no job exists and when the caller may
			// trace none of them.
			if (hashJobs.size() == 0)
				return (RunningJobDescriptor[]) null;
			
			Iterator<Long> it = hashJobs.keySet().iterator();
			
			while (it.hasNext())
			{
				Long l = (Long)it.next();
                WorkflowDefinition wd = getJob(l);
                // make sure the user is the same with that which started the job
                if (wd.hasTraceRole(role, auth))
                {
                    // The case packet variables below come from the definition's current case
                    // packet; a variable that is not set is passed on as null.
                    WFMEngineWorker worker = getWorker(l.longValue());

                    // 'Service Id' param
                    Object serviceIdObject = wd.currentCasePacket.getCPVariableValue("SERVICE_ID");
                    String serviceId = null;
					if (serviceIdObject != null)
					{
                    	serviceId = serviceIdObject.toString();
					}

                    // 'Order Id' param
                 	Object orderIdObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_ORDER_ID");
                    String orderId = null;
					if (orderIdObject != null)
					{
						orderId = orderIdObject.toString();
					}

                    // 'Workflow Type' param
                    Object workflowTypeObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_TYPE");
                    String woType = null;
					if (workflowTypeObject != null)
					{
						woType = workflowTypeObject.toString();
					}
                    
                    // 'Workflow State' param
                    Object workflowStateObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
                    String woState = null;
					if (workflowStateObject != null)
					{
						woState = workflowStateObject.toString();
					}

                    // HOST_NAME is cast directly, so a non-String value there throws
                    // ClassCastException.
                    tempJobs.addElement(new RunningJobDescriptor(worker.getJobId(), worker.getCurrentWorkflowName(),
							worker.getCurrentNode(), worker.getStatus(),
							wd.description, new Date(wd.currentCasePacket.getStartTime()), 
							(String)wd.currentCasePacket.getCPVariableValue("HOST_NAME"), 
                            serviceId, orderId, woType, woState, worker.getCurrentPath(), worker.getManualUserInteraction(), worker.getQueue()));

                }
			} // while
        } // synch
        // return an array out of the vector
        if (tempJobs.isEmpty())
            return null;
        else
        {
            RunningJobDescriptor[] res = new RunningJobDescriptor[tempJobs.size()];
            tempJobs.copyInto(res);
            return res;
        }
    }

    /**
     * Gets an array of RunningJobDescriptor instances for all currently running jobs
     * @param role the user's role
     * @param serviceId the service ID
     * @return an array of RunningJobDescriptor objects that contain information for all currently executing
     * jobs
     */
    public RunningJobDescriptor[] getRunningJobs(String role, AuthModule auth, String serviceId)
    {
        // The temporary vector that will hold all the running jobs, then converted to the array to be
        // returned
        Vector tempJobs = new Vector();

        // get a snapshot of the job hash
		synchronized (hashJobs)
        {
			// Returns null, not an empty array, when nothing matches.
			if (hashJobs.size() == 0)
				return (RunningJobDescriptor[]) null;
			
			Iterator<Long> it = hashJobs.keySet().iterator();
			
			while (it.hasNext())
			{
				Long l = (Long)it.next();
                WorkflowDefinition wd = getJob(l);
                // make sure the user is the same with that which started the job
                if (wd.hasTraceRole(role, auth))
                {
                    WFMEngineWorker worker = getWorker(l.longValue());
                    // 'Service Id' param
                    Object serviceIdObject = wd.currentCasePacket.getCPVariableValue("SERVICE_ID");
                    String jobServiceId = null;
					// Jobs without a SERVICE_ID are skipped. The match compares the variable's
					// string form with serviceId, so a null serviceId matches no job.
					if (serviceIdObject != null)
					{
                    	jobServiceId = serviceIdObject.toString();
	                    if (jobServiceId.equals(serviceId))
	                    {
	                        // 'Order Id' param
	                        Object orderIdObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_ORDER_ID");
	                        String orderId = null;
							if (orderIdObject != null)
							{
								orderId = orderIdObject.toString();
							}
	
	                        // 'Workflow Type' param
	                        Object workflowTypeObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_TYPE");
	                        String woType = null;
							if (workflowTypeObject != null)
							{
								woType = workflowTypeObject.toString();
							}
	                        
	                        // 'Workflow State' param
	                        Object workflowStateObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
	                        String woState = null;
							if (workflowStateObject != null)
							{
								woState = workflowStateObject.toString();
							}
	
	                        tempJobs.addElement(new RunningJobDescriptor(worker.getJobId(), worker.getCurrentWorkflowName(),
									worker.getCurrentNode(), worker.getStatus(),
									wd.description, new Date(wd.currentCasePacket.getStartTime()), 
									(String)wd.currentCasePacket.getCPVariableValue("HOST_NAME"), 
	                                jobServiceId, orderId, woType, woState, worker.getCurrentPath(), worker.getManualUserInteraction(), worker.getQueue()));
						}
					}
                }
			} // while
        } // synch
        // return an array out of the vector
        if (tempJobs.isEmpty())
            return null;
        else
        {
            RunningJobDescriptor[] res = new RunningJobDescriptor[tempJobs.size()];
            tempJobs.copyInto(res);
            return res;
        }
    }

    /**
     * Gets the descriptor for a running job
     * @param jobId the ID of the job
     * @param role the user's role
     * @return the RunningJobDescriptor with the information
     * @throws WFNotAuthorizedException if the user does not have the proper permission
     * @throws WFNoSuchJobException if there is no job with such an ID
     */
    public RunningJobDescriptor getRunningJob(long jobId, String role, AuthModule auth) throws WFNotAuthorizedException, WFNoSuchJobException
    {
        // Unlike getRunningJobs, a job that is not found throws instead of giving null.
        WorkflowDefinition wd = getJobAndCheckExists(jobId);

        // only a user with the same role as the one that started the job can see the status
        wd.checkTraceRole(role, auth);

        WFMEngineWorker worker = getWorker(jobId);

        if (worker == null) // There is no worker
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[] { new Long(jobId) }));
        
		// 'Service Id' param
        Object serviceIdObject = wd.currentCasePacket.getCPVariableValue("SERVICE_ID");
        String serviceId = null;
		if (serviceIdObject != null)
		{
        	serviceId = serviceIdObject.toString();
		}

        // 'Order Id' param
     	Object orderIdObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_ORDER_ID");
        String orderId = null;
		if (orderIdObject != null)
		{
			orderId = orderIdObject.toString();
		}

        // 'Workflow Type' param
        Object workflowTypeObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_TYPE");
        String woType = null;
		if (workflowTypeObject != null)
		{
			woType = workflowTypeObject.toString();
		}
        
        // 'Workflow State' param
        Object workflowStateObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
        String woState = null;
		if (workflowStateObject != null)
		{
			woState = workflowStateObject.toString();
		}
	
		return new RunningJobDescriptor(jobId, worker.getCurrentWorkflowName(),
				worker.getCurrentNode(), worker.getStatus(),
				wd.description, new Date(wd.currentCasePacket.getStartTime()), 
				(String)wd.currentCasePacket.getCPVariableValue("HOST_NAME"),
				serviceId, orderId, woType, woState, worker.getCurrentPath(), worker.getManualUserInteraction(),
				worker.getQueue());
    }

    /**
     * Gets the CasePacket object corresponding to a running job
     * @param jobId the ID of the running job
     * @param role the user's role
     * @return a case packet object representing the current case packet of the running job
     * @throws WFNotAuthorizedException if the user has no permission to do this operation
     * @throws WFNoSuchJobException if there is no job with such an ID
     */
    public CasePacket getCasePacketForJob(long jobId, String role, AuthModule auth) throws WFNotAuthorizedException, WFNoSuchJobException
    {
        WorkflowDefinition wd = getJobAndCheckExists(jobId);
        // The worker is fetched before the role check. The packet returned is the worker's current
        // one, not the definition's.
        WFMEngineWorker w = getWorker(jobId);

        // Check if the role is OK
        wd.checkTraceRole(role, auth);

        return w.getCurrentCasePacket();
    }

    /**
     * Gets a subset of values from the case packet of a job
     * @param jobId the ID of the running job
     * @param varNames an array containing the variable names that should be retrieved
     * @return a HashMap where the keys are the variable names, and the values are their actual values
     * @throws WFNoSuchJobException if there is no job with such an ID
     */
    public HashMap getCasePacketVarsForJob(long jobId, String[] varNames) throws WFNoSuchJobException
    {
        // Only the worker is looked up, so neither the definition registry nor any role is
        // consulted.
        WFMEngineWorker w = getWorker(jobId);
        if (w == null) // There is no worker
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[] { new Long(jobId) }));

        // authorization is not checked at this level
        return w.getWorkflowDefinition().getSelectedCasePacketVars(varNames);
    }

	/**
	 * Halts all workflow workers
	 */
	public void haltWorkflows()
	{
		threadManager.haltWorkers();
	}

	/**
	 * Resumes executing the workflow workers
	 */
	public void resumeWorkflows()
	{
		threadManager.releaseWorkers();
	}

    /**
     * Returns the number of processes.
     */
	public static int getProcesses()
	{
		// The process count is the number of measure entries, read under that map's own lock.
		synchronized (hashMeasures)
		{
        	return hashMeasures.size();
		}
	}

    /**
     * Inrease the totalProcesses counter, the total number of processed workflows since the start of this server instance
     */
	public static synchronized void increaseTotalProcesses(boolean statisticsDisabled)
	{
		// nothing is counted when statistics are disabled
        if (statisticsDisabled)
        {
            return;
        }
        
		// This is static synchronized, so it shares the class lock with getTotalProcesses and no
		// increment is lost between threads.
		++totalProcesses;
	}

    /**
     * Return the totalProcesses counter, the total number of processed workflows since the start of this server instance
     */
	public static synchronized long getTotalProcesses()
	{
		return totalProcesses;
	}

    /**
     * Dump the list of worker threads to a PrintWriter
     */
	public static void dump(PrintWriter pw)
	{
		// The map is printed under its lock, so workers cannot be added or removed while it is
		// written out.
		synchronized (hashWorkersS)
		{
			// 980 Workers in WFMEngine
			pw.println(MsgHandler.getString("980", "Workers in WFMEngine"));

			pw.println("===========================================");
			pw.println(hashWorkersS);
			pw.println("===========================================");
		}
	}

	/**
	 * Gets the statistics manager object
	 * @return the statistics manager
	 */
	public static StatisticsManager getStatisticsManager()
	{
		return statisticsManagerS;
	}

    /**
     * Gets the workflow definition object corresponding to a workflow name
     * @param workflowName the name of the workflow
     * @return the WorkflowDefinition object corresponding to the passed workflow name, or
     * null if not found
     */
	public WorkflowDefinition getWorkflowDefinition(String workflowName)
	{
		// Returns null when there is no workflow map or no entry for the name.
		if (hashWorkflows == null)
			return null;
		
		synchronized (hashWorkflows)
		{
			return (WorkflowDefinition)hashWorkflows.get(workflowName);
		}
	}

    /**
     * Helper method to check if the role is valid by calling the authorization handler.
     * @param role The user role to check
     * @throws WFInvalidRoleException When the role is not valid.
     */
    private void checkRoleIsValid(String role, AuthModule auth) throws WFInvalidRoleException
    {
        // With no auth module, every role is accepted.
        if (auth != null)
        {
            if (!auth.checkRoleExists(role))
            {
                // 981 The role {0} is invalid. The role will remain unchanged.
                String msg = MessageFormat.format( MsgHandler.getString("981", "The role {0} is invalid. The role will remain unchanged."), new Object[]{role});
                throw new WFInvalidRoleException(msg);
            }
        }
    }

}
