package com.hp.ov.activator.mwfm.engine;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Worker class to run workflow jobs.
 */
public class WFMEngineWorker implements WFContext, ObjectConstants, Types {

    private WFMEngine wfmEngine;
    private WorkflowDefinition wfd;
    /**
     * A non-empty list makes finish treat the job as a macro step.
     */
    private ArrayList<HashMap<String, Object>> wfdList = new ArrayList<HashMap<String, Object>>();
    private QueueManager queueManager;
    /**
     * Current step name.
     */
    private String currentNode;
    private WorkManagerModule workManager;

    private boolean finishFromMacro = false;

    /**
     * Map containing statistical data for this job.
     */
    private HashMap hashStatistics;
    /**
     * Reference to StatisticsManager that is used to persist statistical
     * information about completed workflow jobs.
     */
    private StatisticsManager statisticsManager;
    /**
     * Time this job was started.
     */
    private long statisticsStartTime = 0;
    /**
     * Amount of CPU time used by this job.
     */
    private long statisticsCPUTime = 0;
    /**
     * Amount of wait time used by this job.
     */
    private long statisticsWaitTime = 0;
    /**
     * Amount of time spent in I/O during the execution of this job.
     */
    private long statisticsIOTime = 0;

    /**
     * Flag telling that the job already performed the execution ending
     * operations (auditing, statistics,...)
     **/
    private boolean cleanupAlreadyDone = false;

    private SyncModule syncModule = null;

    /**
     * Only changes the wording of the end handler failure message.
     */
    private boolean isFailover = false;

    /**
     * Cleared after the first retry from an end handler, so some messages are logged only once per
     * job.
     */
    private boolean firstTime = true;

    private KeepAliveModule keepAlive = null;

    private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS");

    /**
     * Runs the error handlers, then finishes the job with auditType 2. A discarded job is
     * discarded without running any handler. During an internal suspend the whole call is
     * requeued.
     */
    void handleException(Exception e) {

        if (isDiscarded()) {
            logInfo(MessageFormat.format(
                MsgHandler.getString(
                    "2826",
                    "In handleException discarding the job and returning. ID #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"
                ),
                Long.toString(wfd.currentCasePacket.getJobId()),
                wfd.name,
                currentNode,
                e
            ));

            _discardJob();

            return ;
        }

        if (KeepAliveModule.getInternalSuspendState() != 1 && !KeepAliveModule.isPerformingInternalSuspend()) {
            _setStatus(HANDLING_ERROR);

            String stepName = (String)_getAttribute("STEP_NAME");
            String wfes = (String)_getAttribute("WORKFLOW_EXECUTION_STATUS");

            long jobId = wfd.currentCasePacket.getJobId();

            logError(MessageFormat.format(
                MsgHandler.getString("1050", "Running Errorhandler ID #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"),
                Long.toString(jobId),
                wfd.name,
                currentNode,
                e
            ));

            // The error message is written only on the first entry, "START ERROR HANDLING". A call
            // resumed with "Executing Error Handlers" does not write it a second time.
            if (wfes.equals("START ERROR HANDLING")) {
                try {
                    queueManager.putErrorMessage(
                        jobId,
                        wfd.name,
                        currentNode,
                        getServiceId(),
                        getWorkflowOrderId(),
                        getWorkflowType(),
                        getWorkflowState(),
                        e.toString()
                    );
                } catch (WFConnectivityException | WFDBException excp) {
                    logError(MessageFormat.format(
                        MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"),
                        e.getMessage()
                    ));
                }
            }

            if (wfes.equals("START ERROR HANDLING") || wfes.equals("Executing Error Handlers")) {
                //Execute all sequential errorhandlers

                try {
                    // On the first entry the error handlers start from the beginning. Otherwise
                    // they resume from the step stored in STEP_NAME.
                    if (wfes.equals("START ERROR HANDLING")) {
                        executeErrorHandlers(jobId, null);
                    } else {
                        executeErrorHandlers(jobId, stepName);
                    }

                } catch (WFRetryException re) {
                    workManager.putWork(
                        new EngineWorkItem(
                            wfd.currentCasePacket.getJobId(),
                            this,
                            currentNode,
                            new Runnable() {
                                @Override
                                public void run() {
                                    handleException(e);
                                }
                            }
                        )
                    );

                    return ;
                }

                _setStepName("ERROR HANDLER DONE");
                currentNode = null;
            }

            //ok we're done with error handling
            queueManager.kill(jobId);

            finish(2, e);
        } else {
            logInfo(MessageFormat.format(MsgHandler.getString("2827", "In handleException putting the job back into queue and returning since cluster node is being internally suspended. ID #{0}. Workflow: ''{1}'',  Step: ''{2}'',  {3}"),
                                         Long.toString(wfd.currentCasePacket.getJobId()),
                                         wfd.name,
                                         currentNode,
                                         e));

            workManager.putWork(
                new EngineWorkItem(
                    wfd.currentCasePacket.getJobId(),
                    this,
                    currentNode,
                    new Runnable() {
                        @Override
                        public void run() {
                            handleException(e);
                        }
                    }
                )
            );
        }

    }

    /**
     * Complete work item. 
     *
     * @param auditType Type of audit message to write into the auditlog at the end of execution of this job
     */
    public void finish(final int auditType, final Exception e) {

        if (isDiscarded()) {
            logInfo(MessageFormat.format(
                MsgHandler.getString("2828", "In finish. discarding the job {0} Workflow: ''{1}''"),
                wfd.currentCasePacket.getJobId(),
                wfd.name
            ));

            _discardJob();

            return ;
        }

        // While the keep-alive module is in internal suspend state 1 or performing an internal
        // suspend, nothing is finished. The same call is put back on the work queue instead.
        if (KeepAliveModule.getInternalSuspendState() != 1 && !KeepAliveModule.isPerformingInternalSuspend()) {
            _setStatus(FINISHING);
            _updateWaitStats(currentNode);

            Object stepName = _getAttribute("STEP_NAME");
            String sn = "STARTING CLEANUP";
            // STEP_NAME acts as a persisted cleanup checkpoint. If it already holds one of these
            // markers, the job was requeued or restarted part-way through cleanup, so the private
            // finish resumes from that stage instead of starting over. Any other value, including
            // null, starts cleanup from "STARTING CLEANUP".
            if (stepName != null && (stepName.toString().equals("STARTING CLEANUP") || stepName.toString().equals("END HANDLER DONE") || stepName.toString().equals("SYNC CLEANUP DONE") || stepName.toString().equals("STATISTICS UPDATE DONE") || stepName.toString().equals("AUDITING DONE") || stepName.toString().equals("ALL CLEANUP DONE") || stepName.toString().startsWith("EndHandler"))) {
                sn = stepName.toString();
            } else {
                _setStepName("STARTING CLEANUP");
            }

            Object lockObject = syncModule.getLockObject(getJobId());

            if (lockObject == null) {
               // Without a lock object there are no waiting worker jobs to wake, so lockObAvail is
               // false.
               finish(auditType, sn, e, false);

           } else {
               // The lock object is held for the whole cleanup and deleted only afterwards. Any
               // other code synchronizing on it waits until this job's cleanup, including the
               // wake-up of worker jobs, is over.
               synchronized (lockObject) {
                   finish(auditType, sn, e, true);

                    syncModule.deleteLockObject(getJobId());
               }
            }
        } else {
            logInfo(MessageFormat.format(MsgHandler.getString("2829", "In finish putting the job back into the queue since cluster node is being internally suspended. Job {0} Workflow: ''{1}''"),
                                         wfd.currentCasePacket.getJobId(),
                                         wfd.name));

            workManager.putWork(
                new EngineWorkItem(
                    wfd.currentCasePacket.getJobId(),
                    this,
                    currentNode,
                    new Runnable() {
                        @Override
                        public void run() {
                            finish(auditType, e);
                        }
                    }
                )
            );

        }

    }

    /**
     * Cleanup runs as a chain of stages: end handlers, sync cleanup, statistics, audit, then job
     * cleanup. Each stage sets both STEP_NAME and the local sn, so the next condition matches
     * within the same call. A requeued call re-reads STEP_NAME and skips the stages that are
     * already marked done.
     */
    private void finish(final int auditType, String sn, final Exception e, boolean lockObAvail) {

        boolean macro = false;

        if (wfdList.size() > 0) {
            macro = true;
            // A macro step never wakes up worker jobs here, even when a lock object exists. It
            // continues its parent workflow instead of completing the job.
            lockObAvail = false;
        }

        logDebug2("Inside finish. Macro " + macro + " - wfdlist size " + wfdList.size());

        long jobId = wfd.currentCasePacket.getJobId();
        
        try {
            // The "killed" message is written only when auditType is 1, and only at the very start
            // of cleanup, so a resumed finish does not write it twice. A lost connection turns
            // into a retry, while an SQL error is just logged.
            if (auditType == 1 && sn.equals("STARTING CLEANUP")) {
                 if (!macro) {
                    //Insert a message declaring that the job was killed
                    String msgStr = MessageFormat.format(MsgHandler.getString("1055", "Job {0} killed"), getJobId());

                    try {
                        queueManager.putErrorMessage(
                            getJobId(),
                            wfd.name,
                            currentNode,
                            getServiceId(),
                            getWorkflowOrderId(),
                            getWorkflowType(),
                            getWorkflowState(),
                            msgStr
                        );
                    } catch (WFConnectivityException excp) {
                        //we've lost the database connection, so throw a retry exception
                        logError(MessageFormat.format(MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"), excp.getMessage()));

                        throw new WFRetryException("Lost DB Connection while writing an error message");
                    } catch (WFDBException excp) {
                        logError(MessageFormat.format(MsgHandler.getString("1056", " Got SQLException while writing an error message into the MESSAGES table : {0}"), excp.getMessage()));
                    }
                }
            }

            if (sn.equals("STARTING CLEANUP") || sn.startsWith("EndHandler")) {
                if (sn.startsWith("EndHandler")) {
                    _executeEndHandler(jobId, auditType, sn);
                } else {
                    _executeEndHandler(jobId, auditType, null);
                }

                _setStepName("END HANDLER DONE");
                currentNode = null;
                sn = "END HANDLER DONE";
            }

            if (sn.equals("END HANDLER DONE")) {
                //We executed end handlers, if this is a master job, flag done worker job(s)

                if (lockObAvail) {
                    _wakeUpAndCleanUpJobs(auditType, e);
                }

                _setStepName("SYNC CLEANUP DONE");

                sn = "SYNC CLEANUP DONE";
            }

            // With no statistics set, _updateStatistics returns false and sn stays "SYNC CLEANUP
            // DONE". The audit condition below accepts both values for this reason.
            if (sn.equals("SYNC CLEANUP DONE") && _updateStatistics()) {
                _setStepName("STATISTICS UPDATE DONE");
                sn = "STATISTICS UPDATE DONE";
            }

            if (sn.equals("STATISTICS UPDATE DONE") || sn.equals("SYNC CLEANUP DONE")) {
                //If we're here, then we're not waiting for other jobs
                //so we write the auditing information

                _writeAudit(jobId, auditType);

                _setStepName("AUDITING DONE");
                sn = "AUDITING DONE";
            }

            if (sn.equals("AUDITING DONE")) {
                if (!macro) {
                    //If we're here, the auditing has been done, so
                    //we can remove from queue and delete WOL

                    _cleanUpJob(jobId);
                } else {

                    // A macro step continues its parent workflow instead of removing the job.
                    // cleanupAlreadyDone is cleared so the ending operations are not treated as
                    // already performed, and failures are routed back to handleException.
                    try {
                        updateWorkerForMacro(false, jobId, null, null, null, null, null, true, false);

                        advanceFromThisProcessNode();

                        cleanupAlreadyDone = false;

                        finishFromMacro = true;

                        _updateState();

                    }  catch (WFWorkflowException excp) {
                        handleException(excp);
                    } catch (WFInvalidAttributeTypeException excp) {
                        handleException(excp);
                    }

                }

                sn = "ALL CLEANUP DONE";
            }
        } catch (WFRetryException re) {
            //We're blocking the engine if we just retry so
            //Throw the thing into the queue again
            workManager.putWork(
                new EngineWorkItem(
                    wfd.currentCasePacket.getJobId(),
                    this,
                    currentNode,
                    new Runnable() {
                        @Override
                        public void run() {
                            finish(auditType, e);
                        }
                    }
                )
            );

            return ;

        } catch (Exception excp2) {
            System.out.println("GOT Exception !!!!!!!!!!!!!!!");
            excp2.printStackTrace();
            logError("GOT Exception");
        }

        logDebug2("finish 2 - wfdlist size " + wfdList.size());

        // Only a real job completion, not a macro step, notifies the engine and counts as a
        // completed job.
        if (!macro) {
            wfmEngine.notifyThread(wfd.currentCasePacket, wfd, false);
            
            wfmEngine.getJobStatistics().incJobsCompleted();
        }
    }

    private void _setStepName(String stepName) {
        try {
            _setAttribute("STEP_NAME", stepName);
        } catch (WFInvalidAttributeTypeException e) {
            logError(e.getMessage());
        }
    }

    private void _setWorkflowExecutionStatus(String wfes) {
        try {
            _setAttribute("WORKFLOW_EXECUTION_STATUS" ,wfes);
        } catch (WFInvalidAttributeTypeException e) {
            logError(e.getMessage());
        }
    }

    private void _setWorkflowException(Exception e) {
        try {
            _setAttribute("WORKFLOW_EXCEPTION", e);
        }  catch (WFInvalidAttributeTypeException wfiate) {
            logError(wfiate.getMessage());
        }
    }

    /**
     * ehCount is 0-based and ehStepCount is 1-based. With 3 instances, finishing ehCount 0 sets
     * "EndHandler_2", and finishing ehCount 2 sets "END HANDLER DONE". endHandlers and
     * endHandlerInstances must be in the same order, because one is indexed by the other's
     * position.
     */
    private void advanceFromThisEndHandler(int ehCount, int ehStepCount) {
        String sn;
        String nn = null;

        if (ehCount == wfd.endHandlerInstances.length - 1) {
            _setStepName("END HANDLER DONE");
            currentNode = null;
        } else {
            sn = "EndHandler_" + (ehStepCount + 1);
            _setStepName(sn);

            nn = wfd.endHandlers.elementAt(ehCount + 1).name;

            // A handler without a name is tracked by its step name, such as "EndHandler_2".
            if (nn != null) {
                currentNode = nn;
            } else {
                currentNode = sn;
            }
        }

    }

    /**
     * Same stepping as advanceFromThisEndHandler, applied to errorHandlers and
     * errorHandlerInstances with "ErrorHandler_" step names.
     */
    private void advanceFromThisErrorHandler(int ehCount, int ehStepCount) {
        String sn;
        String nn = null;

        if (ehCount == wfd.errorHandlerInstances.length - 1) {
            _setStepName("ERROR HANDLER DONE");
            currentNode = null;
        } else {
            sn = "ErrorHandler_" + (ehStepCount + 1);
            _setStepName(sn);

            nn = wfd.errorHandlers.elementAt(ehCount + 1).name;

            if (nn != null) {
                currentNode = nn;
            } else {
                currentNode = sn;
            }
        }

    }


    private void _executeEndHandler(long jobId, int auditType, String sn)
            throws WFRetryException {

        String ehName;

        if (firstTime) {
            logInfo(MessageFormat.format(
                    MsgHandler.getString("1057",
                                         "Running Endhandler ID #{0}. Workflow: ''{1}'',  Step: ''{2}''"),
                    Long.toString(jobId),
                    wfd.name,
                    "End Handler"));
         }

        //Execute all end handler - if there are any

        if (wfd.endHandlerInstances != null) {

            try {
                // WORKFLOW_STATE is cleared before the end handlers run.
                _setAttribute("WORKFLOW_STATE", "");
            } catch (WFInvalidAttributeTypeException wfiate) {
                logError(wfiate.getMessage());
            }

            _setWorkflowExecutionStatus("Executing End Handlers");

            int ehStepCount = 1;
            int ehCount = 0;
            int startFrom = 1;
            String nextNode = null;
            String nn = null;

            if (sn != null && sn.startsWith("EndHandler")) {
                ehName = sn;
                // Resumes from a persisted step name. "EndHandler_3" gives startFrom 3 and handler
                // index 2. The text after the last underscore must be an integer, otherwise
                // NumberFormatException leaves this method.
                startFrom = Integer.parseInt(sn.substring(sn.lastIndexOf("_") + 1));

                nn = wfd.endHandlers.elementAt(startFrom - 1).name;

                if (nn != null) {
                    currentNode = nn;
                } else {
                    currentNode = ehName;
                }
            } else {
                ehName = "EndHandler_" + ehStepCount;

                nn = wfd.endHandlers.elementAt(ehStepCount - 1).name;

                if (nn != null) {
                    currentNode = nn;
                } else {
                    currentNode = ehName;
                }
            }

            _setStepName(ehName);

            try {
                _setAttribute("SUBSTEP", null);
            } catch (WFInvalidAttributeTypeException e) {
                logError(MessageFormat.format(MsgHandler.getString("2931","Got WFInvalidAttributeTypeException when setting SUBSTEP to null before persisting job details, before executing EndHandler(s) in job #{0}. Workflow: ''{1}'',  {2}"),Long.toString(jobId),wfd.name,e));
            }

            // The job is persisted with the first end handler's step name before anything runs.
            // After a restart the run can then resume at that handler.
            try {
                logDebug(MessageFormat.format(MsgHandler.getString("2513","Attempting to persist data in db before executing end handlers in job #{0} Workflow: ''{1}''"),Long.toString(jobId),wfd.name));

                if (!wfd.bPersistenceDisabled) {
                    persistJob();
                }
            } catch (WFConnectivityException e) {
                logError(MessageFormat.format(MsgHandler.getString("2830", "Got WFConnectivityException when persisting job details before executing EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, e));
                // A lost connection makes the keep-alive module suspend the node. The retry
                // requeues finish, which resumes at the persisted step.
                keepAlive.performSuspend();
                throw new WFRetryException(e.getMessage());
            } catch (WFException e) {
                logError(MessageFormat.format(MsgHandler.getString("2831", "Got WFException when persisting job details before executing EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, e));
                throw new WFRetryException(e);
            }

            // Every iteration checks for discard and suspend first, so a running job stops between
            // handlers and not only at the start.
            for (ehCount = 0; ehCount < wfd.endHandlerInstances.length; ehCount++) {
                if (isDiscarded()) {

                    logInfo(MessageFormat.format(
                        MsgHandler.getString("2832", "In _executeEndHandler discarding the job {0} after step {1} Workflow: ''{2}''"),
                        Long.toString(jobId),
                        currentNode,
                        wfd.name
                    ));

                    _discardJob();

                    return ;
                }

                // Throwing a retry here lets finish requeue itself. The current handler runs again
                // from its persisted step name.
                if (KeepAliveModule.getInternalSuspendState() == 1 || KeepAliveModule.isPerformingInternalSuspend()) {
                 logInfo(MessageFormat.format(MsgHandler.getString("2833","KeepAlive module is attempting to suspend the cluster node hence throwing a RetryException to execute the end handler {0} again in job #{1} Workflow: ''{2}''"),currentNode,Long.toString(jobId),wfd.name));
                 throw new WFRetryException(MessageFormat.format(MsgHandler.getString("2833","KeepAlive module is attempting to suspend the cluster node hence throwing a RetryException to execute the end handler {0} again in job #{1} Workflow: ''{2}''"),currentNode,Long.toString(jobId),wfd.name));
                }

                try {
                    // Skip end handlers that were already executed before a restart
                    if (ehStepCount < startFrom) {
                        ehStepCount++;
                        continue;
                    }

                    // A positive configured interval pauses before each handler. Nothing notifies
                    // the private monitor, so this is a timed sleep, and an interrupt only ends it
                    // early.
                    if (wfmEngine.getConfiguration().getEndhandlerStartExecutionSleepInterval() > 0L) {
                        logInfo(MessageFormat.format(MsgHandler.getString("2516","Attempting to start executing the end handler {0} in job #{1} Workflow: ''{2}''"),currentNode,Long.toString(jobId),wfd.name));
                        Object wait = new Object();

                        try {
                            synchronized (wait) {
                                wait.wait(wfmEngine.getConfiguration().getEndhandlerStartExecutionSleepInterval());
                            }
                        } catch (InterruptedException ie) {

                        }
                    }

                    wfd.endHandlerInstances[ehCount].setContext(this);
                    wfd.endHandlerInstances[ehCount].execute();

                    advanceFromThisEndHandler(ehCount, ehStepCount);

                    // The step advanced to the next handler is persisted only when another handler
                    // follows. After the last one no persist happens here.
                    if (ehStepCount < wfd.endHandlerInstances.length) {

                        if (wfmEngine.getConfiguration().getEndhandlerPersistenceSleepInterval() > 0L) {
                            logInfo(MessageFormat.format(MsgHandler.getString("2517","Attempting to persist data in db after executing end handler {0} in job #{1} Workflow: ''{2}''"),"EndHandler_" + ehStepCount,Long.toString(jobId),wfd.name));
                            Object wait = new Object();

                            try {
                                synchronized (wait) {
                                    wait.wait(wfmEngine.getConfiguration().getEndhandlerPersistenceSleepInterval());
                                }
                            } catch (InterruptedException ie) {

                            }
                        }

                        try {
                            _setAttribute("SUBSTEP", null);
                        } catch (WFInvalidAttributeTypeException e) {
                            logError(MessageFormat.format(MsgHandler.getString("2932","Got WFInvalidAttributeTypeException when setting SUBSTEP to null before persisting job details, after executing EndHandler(s) in job #{0}. Workflow: ''{1}'',  {2}"),Long.toString(jobId),wfd.name,e));
                        }

                        if (!wfd.bPersistenceDisabled) {
                            persistJob();
                        }
                    }

                    ehStepCount++;
                } catch (WFRetryException re) {
                    // firstTime limits this log, and the "Running Endhandler" log above, to the
                    // first attempt, so repeated retries of the same job do not flood the log.
                    if (firstTime) {
                        logEndHandlerError(MessageFormat.format(MsgHandler.getString("1058", "Got RetryException in EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, re), ehCount);
                        firstTime = false;
                    }
                    throw re;
                } catch (WFConnectivityException e) {
                    logError(MessageFormat.format(MsgHandler.getString("2518","Got WFConnectivityException when persisting job details after executing EndHandler {0} in job #{1}. Workflow: ''{2}'',  {3}"),"EndHandler_" + ehStepCount,Long.toString(jobId),wfd.name,e));
                    keepAlive.performSuspend();
                    throw new WFRetryException(e.getMessage());
                } catch (WFException e) {

                    String msgStr = "";

                    if (isFailover) {
                        msgStr = MessageFormat.format(MsgHandler.getString("1059", "Got WFException while invoking EndHandler as part of Failover for job #{0}. The exception could be due to the duplicate execution of EndHandler. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, e);

                        logEndHandlerError(msgStr,ehCount);
                    } else {
                        msgStr = MessageFormat.format(MsgHandler.getString("1060", "Got WFException while invoking EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, e);

                        logEndHandlerError(msgStr,ehCount);
                    }

                    try {
                        queueManager.putErrorMessage(
                            jobId,
                            wfd.name,
                            currentNode,
                            getServiceId(),
                            getWorkflowOrderId(),
                            getWorkflowType(),
                            getWorkflowState(),
                            msgStr
                        );
                    } catch (WFConnectivityException excp) {
                        logError(MessageFormat.format(MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"), e.getMessage()));
                    } catch (WFDBException excp) {
                        logWarning(MessageFormat.format(MsgHandler.getString("1061", " Got SQL Exception while writing an error message into the MESSAGES table : {0}"), e.getMessage()));
                    }

                } catch (RuntimeException re) {
                    logEndHandlerError(MessageFormat.format(MsgHandler.getString("1062", "unexpected RuntimeException invoking EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, re), ehCount);

                    try {
                        queueManager.putErrorMessage(
                            jobId,
                            wfd.name,
                            currentNode,
                            getServiceId(),
                            getWorkflowOrderId(),
                            getWorkflowType(),
                            getWorkflowState(),
                            re.toString()
                        );
                    } catch (WFConnectivityException excp){
                        logError(MessageFormat.format(MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"), re.getMessage()));
                    } catch (WFDBException excp) {
                        logWarning(MessageFormat.format(MsgHandler.getString("1061", " Got SQL Exception while writing an error message into the MESSAGES table : {0}"), re.getMessage()));
                    }
                } catch (Error re) {
                    logEndHandlerError(MessageFormat.format(MsgHandler.getString("1063", "unexpected Error invoking EndHandler in job #{0}. Workflow: ''{1}'',  {2}"), Long.toString(jobId), wfd.name, re), ehCount);

                    try {
                        queueManager.putErrorMessage(
                            jobId,
                            wfd.name,
                            currentNode,
                            getServiceId(),
                            getWorkflowOrderId(),
                            getWorkflowType(),
                            getWorkflowState(),
                            re.toString()
                        );
                    } catch (WFConnectivityException excp) {
                        logError(MessageFormat.format(MsgHandler.getString("1051", " Lost DB connection while writing an error message into the MESSAGES table : {0}"), re.getMessage()));
                    } catch (WFDBException excp) {
                        logWarning(MessageFormat.format(MsgHandler.getString("1061", " Got SQL Exception while writing an error message into the MESSAGES table : {0}"), re.getMessage()));
                    }

                }
            }
        }

    }

    private void _wakeUpAndCleanUpJobs(int auditType, Exception e) {

        // The worker job ids of a master job are read from the MASTER_CHILD_JOBS attribute.
        Vector workerJobIds = (Vector) _getAttribute("MASTER_CHILD_JOBS");

        syncModule.wakeUpAndCleanUpJobs(getJobId(), workerJobIds, auditType, e);

    }


    //Statistics methods
    private boolean _updateStatistics() {
        if (hashStatistics != null) {
            // Write statistics for this workflow if the JobProcess
            // plug-in has set any.
            long endTime = System.currentTimeMillis();
            // Wall-clock duration in milliseconds. A start of 1000 and an end of 4500 give 3500.
            long duration = endTime - statisticsStartTime;
            statisticsManager.addStatistics(
                    wfd.name,
                    new Statistics(
                            statisticsStartTime,
                            statisticsCPUTime,
                            statisticsWaitTime,
                            duration,
                            statisticsIOTime,
                            hashStatistics
                    )

            );

            return true;
         }

        return false;
    }

}
