/*
 * Error handler that, like the Sync node, sends a child job's attribute values to a parent job's
 * queue through the sync module, and it can also forward the exception it was given. The caller
 * hands that exception over with setException before execute runs, and execute clears it once the
 * exception has been put into the map. execute checks the context substep and does nothing further
 * when the sync parameter is false. Otherwise it builds the value map, resolves the queue and the
 * parent job ID, waits for an optional configured interval and then calls registerChildResponse.
 * The resolved queue name is kept for getQueueName.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFMultipleChildrenSameCPException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class SyncHandler extends ErrorHandler {
    //Handler Execution parameter constants
    public static final String EXCEPTION_DESTINATION = "exception_destination";
    public static final String DESTINATION = "destination";
    public static final String JOB_ID = "job_id";

    public static final String SYNC = "sync";

    /**
     * Map key under which the exception text is added; null turns that off.
     */
    private String exceptionDestination = null;
    private String jobIdParm = null;
    private String queueParm = null;
    private boolean queueconst = false;
    /**
     * Set by setException and cleared after it has been copied into a map, so a stored exception
     * is sent at most once.
     */
    private Exception exception = null;
    private SyncModule syncModule = null;
    /**
     * Queue resolved by the latest execute that got past the job ID check; it is null until then
     * and stays unchanged when sync is false.
     */
    private String tempQueueName = null;

    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        // Read before the presence checks; a missing queue still fails at the containsKey test
        // below, before startsWith can be reached.
        queueParm = (String) config.get("queue"); //$NON-NLS-1$
        jobIdParm = (String) config.get(JOB_ID);
        String reason = MsgHandler.getString("17", "Missing parameter: "); //$NON-NLS-1$       
        if (!config.containsKey("variable" + 0)) //$NON-NLS-1$
            throw new WFConfigException(reason + "variable" + 0); //$NON-NLS-1$
        if (!config.containsKey(JOB_ID))
            throw new WFConfigException(reason + JOB_ID);
        if (!config.containsKey("queue")) //$NON-NLS-1$
            throw new WFConfigException(reason + "queue"); //$NON-NLS-1$
        if (queueParm.startsWith("constant:")) { //$NON-NLS-1$
            queueParm = queueParm.substring("constant:".length()); //$NON-NLS-1$
            queueconst = true;
        }
        exceptionDestination = (String) config.get(EXCEPTION_DESTINATION);
        syncModule = (SyncModule) WFManager.getModuleManager().getModule("sync_module"); //$NON-NLS-1$       
    }

    public void setException(Exception exception) throws WFException {
        this.exception = exception;
    }


    public void execute() throws WFException {
        context.logInfo(MessageFormat.format(MsgHandler.getString("658", "Running handler ID #{0}. Workflow: ''{1}'', Step: ''{2}''"), Long.valueOf(context.getJobId()), context.getAttribute("WORKFLOW_NAME"), "SyncHandler")); //$NON-NLS-1$ //$NON-NLS-2$
        
        // A substep on the context ends the handler early: wake_up_done returns normally, each
        // other known value throws the exception type it names, and any unknown value throws a
        // plain WFException.
        if (context.getSubStep() != null) {
            final String subStep = context.getSubStep();
            if (subStep.equals("wake_up_done")) {
                context.logInfo(MsgHandler.getString("757", "Child Job had already sent a successful response and was woken up! So, returning from Sync node so that it could move to the next node in the workflow")); //$NON-NLS-1$ //$NON-NLS-2$
                return;
            } else if (subStep.equals("db_exception")) {
                throw new WFDBException(MessageFormat.format(MsgHandler.getString("758", "Child Job {0} got WFDBException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (subStep.equals("invalid_attr_type")) {
                throw new WFInvalidAttributeTypeException(MessageFormat.format(MsgHandler.getString("759", "Child Job {0} got WFInvalidAttributeTypeException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (subStep.equals("multiple_children_same_case_packet")) {
                throw new WFMultipleChildrenSameCPException(MessageFormat.format(MsgHandler.getString("760", "Child Job {0} got WFMultipleChildrenSameCPException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (subStep.equals("no_such_attr")) {
                throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("761", "Child Job {0} got WFNoSuchAttributeException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (subStep.equals("not_authorized")) {
                throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("762", "Child Job {0} got WFNotAuthorizedException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                throw new WFException(MessageFormat.format(MsgHandler.getString("589", "Child Job {0} got WFException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        
        // sync defaults to true; when it is false the handler returns before it touches the stored
        // exception or the recorded queue name.
        final boolean sync = getBoolValue(SYNC, true);
        if (!sync) {
            context.logDebug(MessageFormat.format(MsgHandler.getString("4067", "Running handler ID #{0}. Workflow: ''{1}'', Step: ''{2}'' dropped due to sync is false"), Long.valueOf(context.getJobId()), context.getAttribute("WORKFLOW_NAME"), "SyncHandler")); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }        
        HashMap map = new HashMap();

        // Stops at the first missing variableN; destinationN defaults to the source name. Example:
        // variable0=a, variable1=c with no destinations gives {a: value of a, c: value of c}.
        for (int i = 0;; i++) {
            String val = (String) config.get("variable" + i); //$NON-NLS-1$
            String dest = (String) config.get(DESTINATION + i);
            if (val == null)
                break;
            if (dest == null)
                dest = val;
            map.put(dest, context.getAttribute(val));
        }

        // Example: with exception_destination=err and a stored exception, the map gets err mapped
        // to the exception's toString(), which overwrites a variable that has the same
        // destination.
        if (exceptionDestination != null && exception != null) {
            map.put(exceptionDestination, exception.toString());
            exception = null;
        }

        String queue2 = queueParm;
        if (!queueconst)
            queue2 = (String) context.getAttribute(queue2);
        Long job_id = null;

        try {
            // A missing attribute becomes the string "null", which fails to parse and is reported
            // as an invalid attribute type.
            job_id = Long.valueOf("" + context.getAttribute(jobIdParm)); //$NON-NLS-1$
        } catch (NumberFormatException nfe) {
            throw new WFInvalidAttributeTypeException("Job ID configured in the Sync Handler is not valid " + nfe.getMessage());//$NON-NLS-1$
        }

        long jobId = context.getJobId();
        // Recorded before the send, so getQueueName returns the target even when registration
        // fails.
        tempQueueName = queue2;
        try {
            String responseWorkflow = ""; //$NON-NLS-1$                                                                                                                                 
            context.logDebug(MessageFormat.format("Synchronizing for parent job {0} and child job {1}", job_id, Long.valueOf(jobId))); //$NON-NLS-1$

            // A positive interval delays each send by that many milliseconds. The wait is on a new
            // local object that no other code can notify, so it ends only on timeout or interrupt.
            if (WFManager.getModuleManager().getWfmConfig().getSynchandlerSleepinterval() > 0) {
                context.logInfo(MessageFormat.format("Synchandler attempting to sync with parent job {0} and child job {1}", (job_id), Long.valueOf(jobId)));
                Object objectToWait = new Object();
                // sleep for the necessary interval
                try {
                    synchronized (objectToWait) {
                        objectToWait.wait(WFManager.getModuleManager().getWfmConfig().getSynchandlerSleepinterval());
                    } // sync done
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag and goes on with the send instead of stopping.
                    Thread.currentThread().interrupt();
                }
            }

            // set variables and call the sync function
            responseWorkflow = (String) syncModule.registerChildResponse(context, queue2, job_id, jobId, map, false, true);
        } catch (WFRetryException e) {
            // Retry exceptions propagate unchanged instead of being reworded by the WFException
            // branch below.
            throw e;
        } catch (WFConnectivityException e) {

            // A non-permanent connectivity failure is swallowed and execute returns normally.
            if (e.getPermanent() == true) {
                throw e;
            }
        } catch (WFException e) {
            // The new exception's message names both job IDs, but the original exception is not
            // attached as its cause.
            final String message = MessageFormat.format(MsgHandler.getString("763", "Child Job #{0} did not synchronize with Parent Job #{1} - exception - {2}"), Long.valueOf(jobId), job_id, e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            context.logError(message); //$NON-NLS-1$
            throw new WFException(message);
        } catch (Exception e) {
            final String message = MessageFormat.format(MsgHandler.getString("764", "Cannot send casepacket variables to job #{0}, queue {1} - exception - {2}"), job_id, queue2, e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            e.printStackTrace();
            context.logError(message); //$NON-NLS-1$
            throw new WFException(message);
        }
    }

    /**
     * Returns null when no execute has yet reached the send.
     */
    public String getQueueName() {
        return tempQueueName;
    }
}
