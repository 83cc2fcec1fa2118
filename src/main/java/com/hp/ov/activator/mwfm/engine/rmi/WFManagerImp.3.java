package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.JobStatisticsResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.comparator.ComparatorDescriptor;
import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobMovedException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfm.engine.object.ConfigException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.som.model.Item;
import com.hp.ov.activator.som.model.Product;
import com.hp.ov.activator.util.Dates;
import com.hp.ov.activator.util.Pair;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WFManagerImp implements WFManager, Unreferenced {

	private WFMEngine engine;
	private String username;
	private AuthModule authModule;
	/*
	 * Comparators of the current session.
	 */
	private Comparators comparators;
	/**
	 * When set, workflows may still be started while the cluster node is locked.
	 */
	private boolean systemSession = false;

    /**
     * Both reloads always run, because &= does not short-circuit; a failure in the engine reload
     * still lets the second reload execute. If either returns false, the combined result becomes a
     * WFConfigException and is reported with status 1.
     */
    public ResponseDescriptor reloadConfiguration() throws RemoteException {
        ResponseDescriptor responseDescriptor = new ResponseDescriptor();

		boolean success = true;

        try {
			if (isAdmin()) {
				success &= engine.reloadConfiguration();
				success &= com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().reloadConfiguration().booleanValue();
				if (success) {
					responseDescriptor.setSuccess(WorkflowManagerUtils.getHostName());
				} else {
					throw new WFConfigException("ReloadConfiguration Failed!");
				}
			} else {
                throw new WFNotAuthorizedException(MsgHandler.getString("2067", "User not authorized to reload configuration."));
			}
        } catch (WFNotAuthorizedException e) {
			// No failure leaves this method as an exception. Each one is put into the response
			// with the host name and status 1, so the remote caller must check the status.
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
		return engine.jobRunsWhere(jobId);
	}

	/**
	 * Returns running jobs that carry a SOM_INSTANCE item and pass every given filter. A null or
	 * empty string filter and a null date are ignored. A product, customer, order or request
	 * filter also rejects items that are not a Product.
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
				
				List<Pair<String, Long>> jobPath = rjd.getPath();
				
				// the job or one of its parents must be a SOMController
				for (Iterator iterator = jobPath.iterator(); iterator.hasNext();) {
					Pair<String, Long> path = (Pair<String, Long>) iterator.next();
					if(path.getLeft().equals("SOMController")){
						result = true;
					}
				}
				if(rjd.getName().equals("SOMController")){
					result = true;
				}
				if(result){
					try {
						// The job may finish between listing and reading its variables. It is then
						// treated as having no SOM_INSTANCE and is left out.
						somVars = engine.getCasePacketVarsForJob(rjd.getJobId(), vars);
					} catch (WFNoSuchJobException e) {
						somVars = null;
					}
					// Jobs without a SOM_INSTANCE variable are never returned, even when no filter
					// is given.
					Item jsonSom = somVars == null ? null : (Item) somVars.get("SOM_INSTANCE");
					
					if(jsonSom != null) {
						boolean res = true;
						if(!(somName==null || somName.isEmpty()))
							res = res && somName.equals(jsonSom.getName());
						if(!(somVersion==null || somVersion.isEmpty()))
							res = res && somVersion.equals(jsonSom.getVersion());
						if(!(productId==null || productId.isEmpty()))
							res = res && jsonSom instanceof Product && productId.equals(((Product)jsonSom).getId());
						if(!(customer==null || customer.isEmpty()))
							res = res && jsonSom instanceof Product && customer.equals(((Product)jsonSom).getCustomer());
						if(!(orderId==null || orderId.isEmpty()))
							res = res && jsonSom instanceof Product && orderId.equals(((Product)jsonSom).getOrderId());
						if(!(requestId==null || requestId.isEmpty()))
							res = res && jsonSom instanceof Product && requestId.equals(((Product)jsonSom).getRequestId());
						if(createdFrom != null)
							res = res && createdFrom.compareTo(new Date(jsonSom.getCreationTime())) <= 0;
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
							// The descriptor from the engine is updated in place with the
							// variables that were read.
							rjd.setSelectedCasePacketVars(somVars);
							somInstances.add(rjd);
						}
					}
				}
			}
			
			// When nothing matches, no response array is set at all, rather than an empty one.
			if (!somInstances.isEmpty()) {
				response.setResponse(somInstances.toArray(new RunningJobDescriptor[0]));
			}
		}
		return response;
	}

	public JobResponseDescriptor getRunningJobs() {
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2068", "getRunningJobs entry"), "WFManagerImp");
		JobResponseDescriptor response = new JobResponseDescriptor();
        RunningJobDescriptor[] somJobs = engine.getRunningJobs(username, authModule);
		if (somJobs != null) {
			WorkflowManagerUtils.logDebug2("no of jobs " + somJobs.length, "WFManagerImp");
			response.setResponse(somJobs);
		}
        return response;
	}

    public JobResponseDescriptor getRunningJobs(int filterMode, Comparators comparators) throws RemoteException {
		// These comparators are the ones passed in by the caller, not the session's comparators
		// field. The filter runs only when the engine returned jobs.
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
		JobResponseDescriptor response = new JobResponseDescriptor();
        RunningJobDescriptor[] somJobs = engine.getRunningJobs(username, authModule);
        if (somJobs != null) {
			// A job that ends between listing and variable lookup is dropped, so the result can be
			// shorter than the engine's list.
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
		WorkflowManagerUtils.logDebug2("getRunningJobsFiltered entry", "WFManagerImp");
		JobResponseDescriptor response = new JobResponseDescriptor();
		// && binds tighter than ||, so the date check applies only when both bounds are given.
		// Equal bounds are accepted, since before() is false for equal dates. A blank name or a
		// reversed range returns an empty response without querying the engine.
		if (name == null || name.trim().equals("") || startFromDate != null && startToDate != null && startToDate.before(startFromDate)) {
			return response;
		}
		String pathTrimmed = null;
		// A null path is passed on as null. Otherwise the path and the name are passed trimmed.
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
        reply.setJobStatistics(engine.getJobStatistics());
        return reply;
    }

    public void resetJobStatistics() throws RemoteException {
        engine.resetJobStatistics();
    }

	/**
	 * Target must be non-null and match one of the three names exactly, including case; any other
	 * value throws ComparatorException.
	 */
	public void setComparator( String target, String comparator, boolean enable) throws ComparatorException {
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
		if (target.equals("MessageDescriptor"))
			return comparators.getCompMessageDescriptorInfo();
		else if (target.equals("JobDescriptor"))
			return comparators.getCompJobDescriptorInfo();
		else if (target.equals("QueueDescriptor"))
			return comparators.getCompQueueDescriptorInfo();
		else
            throw new ComparatorException(MessageFormat.format(MsgHandler.getString("1989","Could not find comparator target \"{0}\""), target));
	}

	/**
	 * The session stores the inverse flag, disableSort, so true here means sorting is enabled.
	 */
	public void setUseSorting(boolean useIt) throws RemoteException {
		if (useIt)	comparators.setDisableSort(false);
		else 		comparators.setDisableSort(true);
	}

	public boolean getUseSorting() throws RemoteException {
		return !comparators.getDisableSort();
	}


    /**
     * When the job is not running, the scheduled jobs are checked only to give a clearer message.
     * Otherwise the engine's original exception is rethrown. WFNotAuthorizedException from the
     * engine propagates unchanged.
     */
    public RunningJobDescriptor getRunningJob(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException {
        WFNoSuchJobException jobNotRunningException = null;
        try {
            return engine.getRunningJob(jobId, username, authModule);
        } catch (WFNoSuchJobException e) {
            jobNotRunningException = e;
        }

        ScheduledJobDescriptor scheduledJob = null;
        // Any exception is swallowed so that the caller always receives WFNoSuchJobException for a
        // job that is not running.
        try {   // any failure here means the job is not known as scheduled
            scheduledJob = getScheduledJobDescriptor(jobId);
        } catch (Exception e) {
        }

        if (scheduledJob != null) {
            // The all-# pattern has no grouping separator, so job id 1234567 prints as 1234567
            // rather than 1,234,567.
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("2069", "Job ID ({0,number,############}) currently is not running. It was scheduled."), new Long(jobId)));
        }

        throw jobNotRunningException;
    }

	/**
	 * Will return RunningJobDescriptor with only the selected variables in selectedCasePacketVars
	 */
	public RunningJobDescriptor getRunningJob(long jobId, String[] varNames) throws WFNoSuchJobException, WFNotAuthorizedException {
        // The running check comes first, so an unknown job fails before any variable lookup.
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
        // Checks run in a fixed order: shutdown first, then offline, suspended and locked. Only
        // the first failing state is reported.
        if (engine.isSystemShuttingDown()) {
            String msg = MessageFormat.format(MsgHandler.getString("2061", "cluster node {0} is shutting down! It cannot accept any new requests"), getHostName());
            WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
            throw new WFShutdownInProgressException(msg);
        }
        if (KeepAliveModule.getOnlineState() == 0) {
            String msg = MessageFormat.format(MsgHandler.getString("2062", "Cannot start workflow ''{0}'' as cluster node {1} is offline"), workflowName, getHostName());
            WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
            throw new WFOfflineException(msg);
        } else if (KeepAliveModule.getSuspendState() == 1) {
            String msg = MessageFormat.format(MsgHandler.getString("2841", "Cannot start workflow ''{0}'' as the cluster node {1} is in suspended state"), workflowName, getHostName());
            WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
            throw new WFSuspendedException(msg);
        } else if(KeepAliveModule.getLockState() == 1) {
			// On a locked node only a system session may start workflows. This path returns
			// directly and skips the usage counter below.
			if(systemSession)
				return engine.startProcessAndWait(workflowName, username, authModule);
			String msg = MessageFormat.format(MsgHandler.getString("2842", "Cannot start workflow ''{0}'' as the cluster node {1} is in locked state"), workflowName, getHostName());
			WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
			throw new WFLockedException(msg);
		}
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

}
