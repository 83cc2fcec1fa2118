package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.deployment.repository.ServiceDescriptor;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.component.builtin.activate.ActivationDefinition;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.activation.TaskFactory;
import com.hp.ov.activator.mwfm.engine.module.activation.TaskFactoryException;
import com.hp.ov.activator.mwfm.engine.module.activation.TaskNotFoundException;
import com.hp.ov.activator.mwfm.engine.module.activation.XAResourceWrapper;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.AbstractExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.GenericRequestWorkItem;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.resmgr.ActivationResult;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedList;

import javax.resource.ResourceException;
import javax.transaction.xa.XAException;

/**
 *
 * the activation thread pool implementation.
 *
 */
public class ActivationModule extends AbstractExternalRequestModule {
    /** Serial Version UID. */
    private static final long serialVersionUID = 342175197987149941L;

    /** the name of the queue to be monitored. */
    public static final String ACTIVATION_QUEUE = "activation"; // the name of the queue to be monitored

    /** The key used within the HashMap returned by the execute to identify the exit condition. */
    public static final String RETVALUE = "retValue";

    /** The key s used within the HashMap returned by the execute to identify the ActivationResult element. */
    public static final String RESULT = "result";

    /** The key used within the HashMap returned by the execute to tell whether a failed task execution should be retried.*/
    public static final String RETRY = "retry";  

    /** The key s used within the HasMap returned by the execute to identify a possible exception being thrown. */
    public static final String EXCEPTION = "exception";

    /** The maximum length for the string describing the task execution result string that will be written to the log. */
    private static final int LOG_LIMIT = 4000;
    
    /** The default minimum number of threads. */
	private static final int MIN_THREADS_DEFAULT = 5;
	
	/** The default maximum number of threads. */
    private static final int MAX_THREADS_DEFAULT = 20;
    
    /** The default time interval to refresh connections from the pool. */
    private static final int DEFAULT_REFRESH_INTERVAL = 60 * 1000; // 1 min
   

    /** The parameter name of the time interval to refresh connections from the pool. */
    private static final String REFRESH_INTERVAL = "refresh_interval";
    
    /** the time interval to check for new connections from the pool. */
    private int refresh_interval = 0;
    
    /**
     * Setup the config parameters for the activation module, start the refreshing thread
     * and call the super class init method.
     *
     * @param configParameters configuration parameters for the module.
     * @throws WFException if there is an error starting the module.
     * @throws WFConfigException if there is a configuration error.
     */
    @Override
    public void init(HashMap configParameters) throws WFException, WFConfigException {
    	// Zero means the setter was never called, so the defaults are applied here, before the
    	// refresh thread starts and before super.init runs.
    	if (this.min_threads == 0) {
            this.min_threads = MIN_THREADS_DEFAULT;
        }

        if (this.max_threads == 0) {
            this.max_threads = MAX_THREADS_DEFAULT;
        }

        if (this.refresh_interval == 0) {
            this.refresh_interval = DEFAULT_REFRESH_INTERVAL;
        }
    	// The refresh thread receives the interval now, so setRefresh_interval only has an effect
    	// if it is called before init.
    	TaskFactory.startThread(this.refresh_interval, this);

        this.setQueue_name(ACTIVATION_QUEUE);
        this.moduleThreadName = "Activation Thread "; //NOI18N: doesn't have to be translated.
        super.init(configParameters);
    }

    /**
	 * Sets the refresh interval to check for new connections from pool.
	 *
	 * @param refresh_interval The refresh interval to set
	 * @exception WFConfigException if the value is not a valid integer
	 */
	public void setRefresh_interval(String refresh_interval)
			throws WFConfigException {

        int conv_interval = 0;
		try {
            // Any integer is accepted. A value of 0 is replaced by the one-minute default at init.
            conv_interval = Integer.parseInt(refresh_interval);
			this.refresh_interval = conv_interval;
        }
		catch (NumberFormatException ex) {
            throw new WFConfigException(MessageFormat.format(
                MsgHandler.getString("1156",
                "\'\'{0}\'\' is not a valid value for parameter {1}"),

            refresh_interval, REFRESH_INTERVAL));
        }
	}

    /**
     * Change the priority of a job in the activation queue.
     * First, lock the queue monitor, then call the same method in the queue.
     *
     * @param jobId the id of the job to alter.
     * @param oldPriority the old priority of the job.
     * @param newPriority the new priority of the job.
     * @return true if the job was found in the queue, false if it was not found.
     */
    public boolean changePriority(long jobId, int oldPriority, int newPriority) {
        // Holding the queue monitor makes the lookup and change atomic with respect to other code
        // that locks the same queue.
        synchronized (queue) {
            return queue.changePriority(jobId, oldPriority, newPriority);
        }
    }

    /**
     * Gets total number of threads active (running) at the time of the call
     *
     * @return Number of active threads
     */
    public int getTotalThreads() {
        // Reports the module's current thread count.
        return getCurrent_threads();
    }

    /**
     * Logs the header, and the given action result, to the context's log.
     * A result longer than the log limit is logged truncated, and in full at debug level.
     *
     * @param actionResult the Result to log.
     * @param executeTasks the task being executed.
     */
    private void logResults(ActivationResult actionResult, ActivationDefinition executeTasks) {
        boolean thresholdExceeded = actionResult.thresholdExceeded(LOG_LIMIT);
        //the major code is not success, then we better print to the error log.
        String message = MessageFormat.format(MsgHandler.getString("2934", "task {0} for jobid {1} returned an activation result of:\n {2}"),
        executeTasks.toString(), executeTasks.getJobId(), actionResult.toString(LOG_LIMIT));
        String messageDebug = "";
        if (thresholdExceeded) {
            messageDebug = MessageFormat.format(MsgHandler.getString("2934", "task {0} for jobid {1} returned an activation result of:\n {2}"),
            executeTasks.toString(), executeTasks.getJobId(), actionResult.toString());
        }

        // A major code of 1 is logged as an error and anything else as info. Above LOG_LIMIT (4000
        // chars) the main entry is truncated, and the full text goes only to the debug log.
        if (actionResult.getImmutableExecutionDescriptor().getMajorCode() == 1) {
            this.context.logError(message);
            if (thresholdExceeded) {
                this.context.logDebug(messageDebug);
            }
        } else {
            this.context.logInfo(message);
            if (thresholdExceeded) {
                this.context.logDebug(messageDebug);
            }
        }
    }

    @Override
    protected void executeRequest(GenericRequestWorkItem wI) {
        int result = 0;
        boolean retry = true;
        WFException e = null;
        RequestWaiter waiter = wI.getRequestWaiter();
        ActivationDefinition executeTasks = (ActivationDefinition) wI.getRequest();

        ActivationResult returnResult = null; // result that can come from hpia

        HashMap resultExecuteTasks; //result of the execution of the task

        // A suspended module blocks once, before executing, until waitObject is notified. An
        // interrupt is only logged, and the request still runs.
        synchronized (waitObject) {
            if (this.isSuspended()) {
                try {
                    waitObject.wait();
                } catch (InterruptedException wi) {
                    //nothing happened, just log the error
                    this.context.logError("Exception while waiting in the run() call, after reading the message!");
                }
            }
        }
        // now its time to execute the  method

        resultExecuteTasks = execute(executeTasks, this.context, null);

        // execute always fills RETVALUE and RETRY, so these unboxings never meet null.
        Integer res = (Integer) resultExecuteTasks.get(RETVALUE);
        result = res.intValue();
        e = (WFException) resultExecuteTasks.get(EXCEPTION);
        returnResult = (ActivationResult) resultExecuteTasks.get(RESULT);
        retry = ((Boolean) resultExecuteTasks.get(RETRY)).booleanValue();


        if (result == 0) {
            logResults(returnResult, executeTasks);
        } else {
            String message = MessageFormat.format(MsgHandler.getString("3672", "Could not execute task {0} due to: {1}"), executeTasks.toString(), e);
            this.context.logError(message);
        }

        // execute only yields 0 or 1. Success is notified without a retry flag, and a failure
        // passes on whether it may be retried.
        if (result == 0) {
           notifyResult(wI, result, waiter, returnResult, e);
        } else if (result == 1) {
           notifyResult(wI, result, waiter, returnResult, e, retry);
        }
    }

    /**
     * Loads the activation tasks of the given definition and executes them, either as a single
     * atomic task in the resource manager or through the XA resource wrapper.
     *
     * @param action   the activation definition to execute
     * @param context  the module context
     * @param wLogger  the logger handed to the XA resource wrapper, may be null
     * @return HashMap containing the execution result, the exit condition, the exception and the retry value
     * for the task execution.
     */    
    public static HashMap<String, Object> execute(ActivationDefinition action, ModuleContext context, Logger wLogger) {
        int result = 0;
        WFException e = null;
        HashMap<String, Object> returnResult = new HashMap<>();
        LinkedList tasks = action.getTaskList();
        boolean retry = true;
        LinkedList taskList = new LinkedList();
        ActivationResult task = null;

        // A definition without a task list is run as its own single task.
        if (tasks == null) {
            tasks = new LinkedList();
            tasks.add(action);
        }
        // create the list with activation tasks
        for (int i = 0; i < tasks.size(); i++) {
            ActivationDefinition activ = (ActivationDefinition) tasks.get(i);
            // Loading carries on after a failure, so e and retry end up describing the last task
            // that failed to load. A SQL or connectivity failure is marked retryable; any other
            // load failure is not.
            try {
                taskList.add(TaskFactory.getTask(activ.getName(), activ.getNameSpace(), activ.getParameters()));
                /* Activation Task excepions*/
            } catch (TaskNotFoundException tnfe) {
                result = 1;
                e = new WFException(tnfe);
                retry = false;
            } catch (SQLException sqle) {
                result = 1;
                e = new WFException(sqle);
                retry = true;
            } catch (TaskFactoryException tfe) {
                result = 1;
                e = new WFException(tfe);
                retry = false;
            } catch (WFConnectivityException wfce) {
                result = 1;
                e = new WFException(wfce);
                retry = true; // try it again...
            } catch (Exception exc) {
                result = 1;
                e = new WFException(exc);
                retry = false; // do not retry !...
            }
        }
        /*if the tasks were successfully loaded there is no problem*/
        if(result == 0)
                {
        	// execute the task
            ServiceDescriptor pr = (ServiceDescriptor) taskList.get(0);
            // A single plain task takes its arguments from the first definition.
            ActivationDefinition activ = (ActivationDefinition) tasks.get(0);

            try {
                // The XA wrapper is used when the first task makes service calls or when there is
                // more than one task. Only a lone task without service calls goes straight to the
                // resource manager as an atomic task.
                if (pr.serviceCalls != null || taskList.size() != 1) {
                    // if call to services or multiple tasks
                    task = new XAResourceWrapper(context, wLogger).doWork(tasks, taskList);
                } else {
                    task = WFManager.getHpiaRM().executeAtomicTask(activ.getTaskName(),
                            activ.getParameters(),
                            activ.getIgnoreLockArg(),
                            activ.getJobId(),
                            activ.getWorkflowName(),
                            activ.getPriority(),
                            activ.getServiceId(),
                            activ.getWorkflowOrderId(),
                            activ.getWorkflowType(),
                            activ.getWorkflowState());
                }
                /* Here are set the task execution exceptions */
            } catch (TaskFactoryException tfe) {
                result = 1;
                e = new WFException(tfe);
                retry = false;
            } catch (XAException xae) {
                // No load failure happened if execution got this far, so retry is still true and
                // these execution failures stay retryable.
                result = 1;
                e = new WFException(xae);
            } catch (RemoteException re) {
                result = 1;
                e = new WFException(re);
            } catch (ResourceException re) {
                result = 1;
                e = new WFException(re);
            }
        }
        // All four keys are always put. RESULT is null on failure and EXCEPTION is null on
        // success.
        returnResult.put(RETVALUE, result);
        returnResult.put(EXCEPTION, e);
        returnResult.put(RESULT, task);
        returnResult.put(RETRY, retry);

        return returnResult;
    }
   

    @Override
    public void removeJob(long jobId, WorkflowDefinition flow) {
        // Read before super.removeJob, so the check reflects whether the job was performing a
        // request before it was killed.
        boolean performingRequest = jobsPerformingRequest.contains(jobId);

        //First kill it inside the JVM
        super.removeJob(jobId, flow);

        //Then notify the resource manager if the job is performing a request
        if (performingRequest) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("3673", "Notifying resource manager to stop activation as job {0} was killed: "), new Object[]{Long.valueOf(jobId)}));
            try {
                int killResult = WFManager.getHpiaRM().killJob(jobId);
                // Codes 1 to 4 each get their own log line. Any other code is not logged.
                switch (killResult) {
                    case 4:
                        context.logInfo(MessageFormat.format(MsgHandler.getString("2524", "Notified Activation in resource manager to stop activation as job {0} was killed."), new Object[]{Long.valueOf(jobId)}));
                        break;
                    case 3:
                        context.logInfo(MessageFormat.format(MsgHandler.getString("2521", "Notified activation waiting for lock in resource manager to stop activation as job {0} was killed"), new Object[]{Long.valueOf(jobId)}));
                        break;
                    case 2:
                        context.logInfo(MessageFormat.format(MsgHandler.getString("2522", "Notified activation thread in progress in resource manager to stop activation as job {0} was killed"), new Object[]{Long.valueOf(jobId)}));
                        break;
                    case 1:
                        context.logInfo(MessageFormat.format(MsgHandler.getString("2937", "Tried to notify Activation in resource manager to stop activation as job {0} was killed, but activation reference was not found probably the activation completed"), new Object[]{Long.valueOf(jobId)}));
                        break;
                }
            } catch (RemoteException e) {
                // A failed notification is only logged. The job has already been removed inside
                // the JVM.
                context.logError(MessageFormat.format(MsgHandler.getString("2525", "Remote exception when trying to notify resource manager to stop activation as job {0} was killed : {1}"), new Object[]{Long.valueOf(jobId), e}));
            }
        }
    }
}
