package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFSyntaxException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.ConflictModule;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.module.TransactionModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.module.conflict.ConflictException;
import com.hp.ov.activator.mwfm.engine.module.queuing.QueuePersistenceModule;
import com.hp.ov.activator.mwfm.engine.object.Node;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class WFMEngineWorker implements WFContext, ObjectConstants, Types {

    private WFMEngine wfmEngine;

    private WorkflowDefinition wfd;

    /** Initialized to false and set to true in startExecution when starting a Macro
     *  workflow */
    private boolean startMacro = false;

    /**
     * Whether or not we have added an entry in sync module created hash map
     */
    private boolean syncModuleLockObjectCreated = false;

    /**
     * Did this workflow use the Conflict Module's Mutex as a completion Mutex
     */
    boolean conflictModuleMutexUsed = false;

    private WorkflowManagerModuleManager pmm;

    private String initNode;
    private Logger logger;
    private String currentNode;
    private WorkManagerModule workManager;
    private WFComponent comp;
    private volatile boolean bManualUserInteraction;
    private volatile String queue = null;

    /** time when workflow execution started, in millis. Used to collect workflow statistics */
    private long statisticsStartTime = 0L;

    /** timestamp of last event occured during workflow execution, in millis, used to collect workflow statistics */
    private long statStartTime = 0L;

    /** indicates if workflow execution was successful or not. Used to collect workflow statistics */
    private boolean wfSuccess = true;

    /** workflow failure exception. Used to collect workflow statistics */
    private Exception failureException = null;

    private boolean isFailover = false;

    private KeepAliveModule keepAlive = null;

    private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS");

    private EngineWorkItem debugWorkItem;

    private int chainCount = 0;

    /**
     * Pairs names and values by index, so outputData needs at least as many entries as outputVec.
     * Unknown attributes are skipped, and a null name list does nothing.
     */
    private void _setOutputCasePacket(ArrayList<Object> outputData, ArrayList<String> outputVec) throws WFInvalidAttributeTypeException {
        if (outputVec == null) {
            return;
        }
        for (int i = 0; i < outputVec.size(); i++) {
            try {
                setAttribute((String) outputVec.get(i), outputData.get(i));
            } catch (WFNoSuchAttributeException e) {
            }
        }
    }

    public boolean getWfSuccess() {
        return wfSuccess;
    }

    public void setWfSuccess(boolean b) {
        this.wfSuccess = b;
    }

    public Exception getFailureException() {
        return failureException;

    }

    public void setFailureException(Exception ex) {
        this.failureException = ex;
    }


    public long getJobId() {
        return wfd.currentCasePacket.getJobId();
    }

    public String getWorkflowName() {
        return wfd.name;
    }

    /**
     * Returns 0 when PRIORITY is missing or cannot be read. The Long value is narrowed to int.
     */
    public int getPriority() {
        Long tmpLong;
        int result = 0;

        try {
            tmpLong = (Long) getAttribute("PRIORITY");
            if (tmpLong != null) {
                result = tmpLong.intValue();
            }
        } catch (WFSyntaxException dummy) {
        } catch (WFIllegalOperationException dummy) {
        } catch (WFNoSuchAttributeException dummy) {
        }

        return result;
    }



    /**
     * True unless persistence is disabled in the workflow definition.
     */
    public boolean getPersistence() {
        return !wfd.bPersistenceDisabled;
    }

    public boolean getManualUserInteraction() {
        return bManualUserInteraction;
    }

    public String getQueue() {
        return queue;
    }

    public String getWorkflowDescription() {
        return wfd.getDescription();
    }

    public void startExecution(Connection conn, boolean commit, boolean macro, boolean bRecovered, boolean onScheduler,
                               boolean onQueue) throws WFConnectivityException, WFInvalidAttributeTypeException, WFDBException, WFTransactionException, WFUniqueWorkflowException, WFAuditException, WFWorkflowException, WFNoSuchAttributeException, WFJobNotStartedException, ConflictException {
        long jobId = wfd.currentCasePacket.getJobId();
        Long jobIdFromCasePacket = wfd.currentCasePacket.getLongJobId();
        // Records the stage reached when a database error occurs, for the error message. 1 is
        // persistence and the node-job relation, 6 the mutex start, 2 the scheduler delete, 4 the
        // queue delete, 5 the message relation, 3 the audit record and 7 the commit.
        int closeConnection_caller = 0;     // for tracing purposes

        // the connection is released on commit or whenever the start did not complete
        boolean failed = true;

        // Counted on every call, macro starts included.
        ++chainCount;

        // if executing as macro node/child workflow then don't need to
        // start case running
        if (!macro) {
            startRunning();
            statisticsStartTime = System.currentTimeMillis();
            statStartTime = System.currentTimeMillis();
        }

        try {
            // After failover, the sync lock object for a master with child jobs is recreated once.
            // The flag prevents a second entry.
            if (isFailover) {
                Vector maserChildJobs = (Vector) _getAttribute("MASTER_CHILD_JOBS");
                if ((maserChildJobs != null) && (maserChildJobs.size() != 0)) {
                    if (syncModuleLockObjectCreated == false) {
                        SyncModule syncModule = (SyncModule) getModule("sync_module");
                        syncModule.createLockObject(getJobId());
                        syncModuleLockObjectCreated = true;
                    }
                }
            }

            // An explicit initNode overrides the definition's start node.
            currentNode = initNode!=null?initNode:wfd.initNode;
            logger.enqueue(3, 0, "WFMEngineWorker", -1, jobIdFromCasePacket.toString(), "starting in node '" + currentNode + "'.", getServiceId());

            String execStatus = (String) _getAttribute("WORKFLOW_EXECUTION_STATUS");

            comp = (WFComponent) getActiveNode();

            // Only when the status is missing or "Executing Nodes" must an active node exist and
            // get this context. In the end-handler and error-handler phases, comp may be null
            // without an exception.
            if (execStatus == null || execStatus != null && execStatus.equals("Executing Nodes")) {
                if (comp == null) {
                    throw new WFWorkflowException(MessageFormat.format(MsgHandler.getString("2503", "Workflow {0} for job {1} does not have any active node to start"),
                        new Object[] { wfd.name, new Long(jobId)}));
                }

                comp.setContext(this);
                logger.enqueue(3, 0, "WFMEngineWorker", -1, jobIdFromCasePacket.toString(), "context set.", getServiceId());

                Node node = (Node) wfd.nodes.get(currentNode);
                if (node.state != null) {
                    _setAttribute("WORKFLOW_STATE", node.state);
                }
            }
            _setAttribute("STEP_NAME", currentNode);
            _setAttribute("JOB_ID", jobIdFromCasePacket);
            // A recovered job keeps the return value and text it had before recovery.
            if (!bRecovered) {
                _setAttribute("RET_VALUE", new Long(0));
                _setAttribute("RET_TEXT", "");
            }
            _setAttribute("STATUS", bRecovered?Types.RECOVERED:Types.INITTED);
            _setAttribute("TIMEOUT", new Boolean(false));
            // Unique top-level jobs store 0. Non-unique jobs and macro children store their own
            // job id.
            if (!wfd.bUnique || macro) {
                _setAttribute("UNIQUE_WORKFLOW", jobIdFromCasePacket);
            } else {
                _setAttribute("UNIQUE_WORKFLOW", new Long(0));
            }
            logger.enqueue(3, 0, "WFMEngineWorker", -1, jobIdFromCasePacket.toString(), "engine case packet variables set for job #" + jobId, getServiceId());

            if (bRecovered && TransactionModule.getDirtyFlaggingSupport()) {
                wfd.currentCasePacket.setDirtyPersistence(true);
                _setAttribute("HOST_NAME", _getAttribute("HOST_NAME"));
            }

            // A service id is drawn from the database only for top-level jobs whose SERVICE_ID is
            // null or empty.
            if (wfmEngine.getConfiguration().getGenerateServiceId() && !macro) {
                String serviceId =  (String) getAttribute("SERVICE_ID");
                if (serviceId == null || (serviceId.equals(""))) {
                    // The connection is opened lazily, only by the first step that needs one. The
                    // same connection then serves all later steps and the commit.
                    if (conn == null) {
                        conn = DBUtils.getSystemDBConnection(false);
                    }
                    serviceId = String.valueOf(wfmEngine.getServiceIdFromDB(conn));
                    setAttribute("SERVICE_ID", serviceId);
                }
            }

            closeConnection_caller = 1;
            if (!wfd.bPersistenceDisabled) {
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }

                if (onScheduler) {
                    persistJob(conn, false, null);
                } else {
                    persistJob(conn, true, null);
                }
            }

            DistributedWFManagerModule dwfManagerModule = (DistributedWFManagerModule)
                (WFManager.getModuleManager().getModule("distribution_module"));

            // The node-job relation is kept only for unique top-level jobs. New jobs add a row,
            // recovered ones update it.
            if (!macro && dwfManagerModule != null && wfd.bUnique) {
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }
                if (!bRecovered) {
                    dwfManagerModule.addToNodeJobRelation(wfd.currentCasePacket.getLongJobId(), wfd, conn);
                } else {
                    dwfManagerModule.updateNodeJobRelation(wfd.currentCasePacket.getLongJobId(), wfd, conn);
                }
            }

            // A missing MUTEX attribute makes this unboxing throw. The flag is only ever set to
            // true here, never reset.
            if (((Boolean) getAttribute("MUTEX")).booleanValue()) {
                conflictModuleMutexUsed = true;
            }

            ConflictModule conflictModule = (ConflictModule) getModule("conflict_module");

            // The conflict module is told about the mutex only when committing a recovered or
            // scheduled start.
            if (commit && conflictModuleMutexUsed && conflictModule != null &&
                    (bRecovered || onScheduler)) {
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }
                closeConnection_caller = 6;
                conflictModule.jobStartedWithMutex(conn, jobId);
            }

            if (onScheduler && commit) {
                closeConnection_caller = 2;
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }
                _deleteScheduledJob(jobId, conn);
            }

            if (onQueue && commit) {
                closeConnection_caller = 4;
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }

                _deleteQueuedJob(jobId, conn);
            }

            Object msgUrl = _getAttribute("message_url");
            if (msgUrl != null) {
                closeConnection_caller = 5;
                String queueMsgUrl = (String) msgUrl;

                if (queueMsgUrl != null && queueMsgUrl.startsWith("db:")) {
                    if (conn == null) {
                        conn = DBUtils.getSystemDBConnection(false);
                    }

                    // For "db:42", the text after the first colon gives message id 42. A
                    // non-numeric id throws NumberFormatException, which is handled by the
                    // RuntimeException branch.
                    Long messageId = Long.valueOf(queueMsgUrl.substring(queueMsgUrl.indexOf(":") + 1));
                    updateMessageJobRelation(jobId, messageId, conn);
                }
            }

            String auditName = "START_JOB_NULL_USER_EVENT";

            // A null or empty sending user selects the null-user audit event.
            if (this.getSendCasePacketUsername() != null && !(this.getSendCasePacketUsername().equals(""))) {
                    auditName = "START_JOB_EVENT";
            }

            closeConnection_caller = 3;
            if (AuditModule.isStoreAudit()) {
                if (conn == null) {
                    conn = DBUtils.getSystemDBConnection(false);
                }
                wfmEngine.writeAuditRecord(auditName, jobId, this.getSendCasePacketUsername(), wfd.currentCasePacket.getWorkflowName(), wfd.currentCasePacket.getStartTime(), conn, this.getServiceId(), this.getWorkflowOrderId(), this.getWorkflowType(), this.getWorkflowState());
            }

            closeConnection_caller = 7;
            try {
                // Commit errors are split into connectivity loss and other database errors, like
                // the rest of the method.
                if (conn != null && commit) {
                    conn.commit();
                }
            } catch (SQLException e) {
                if (DBUtils.isDBConnectionFailure(e)) {
                    throw new WFConnectivityException(e.getMessage());
                } else {
                    throw new WFDBException(e.getMessage());
                }
            }

            if (macro) {
                startMacro = true;
            } else {
                startMacro = false;
            }

            // A macro start queues no work. A top-level start resumes the phase recorded in
            // WORKFLOW_EXECUTION_STATUS. Only the normal path goes through putWork and its
            // breakpoint check.
            if (!macro) {
            	 if (execStatus != null && execStatus.equals("Executing End Handlers")) {
                     workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this, currentNode, new Runnable() {
                         public void run() {
                             WFMEngineWorker.this.finish(0, null);
                         }}
                     ));
                 } else if (execStatus != null && execStatus.equals("Executing Error Handlers")) {
                     final Exception e = (Exception) _getAttribute("WORKFLOW_EXCEPTION");
                     // The status is reset to START ERROR HANDLING unless the job is already
                     // inside an ErrorHandler node.
                     if (currentNode != null && !currentNode.startsWith("ErrorHandler")) {
                         _setWorkflowExecutionStatus("START ERROR HANDLING");
                     }
                     workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this, currentNode, new Runnable() {
                         public void run() {
                             WFMEngineWorker.this.handleException(e);
                         }
                     }));
                 } else {
                     putWork(new EngineWorkItem(jobId, this, currentNode, new Runnable() {
                        // Copies bRecovered into the anonymous class so run() sees the value from
                        // this call.
                        private final boolean recover = bRecovered;

                        public void run() {
                            // The recovered-jobs counter is decremented when the work item runs,
                            // not when it is queued, and never on failover.
                            if (recover) {
                                if (!isFailover) {
                                    keepAlive.decrementJobsRecoveredStarted();
                                }
                            }
                            _step1();
                        }
                    }));
                 }
            }

         // add mapping from service ID to job ID to engine
            String serviceId = getServiceId();
            // Service, order, type and state lookups are registered after the work item is queued,
            // macro starts included.
            wfmEngine.setJobForService(serviceId, jobId);

            String workflowOrderId = getWorkflowOrderId();
            wfmEngine.setJobForOrder(workflowOrderId, jobId);

            String workflowType = getWorkflowType();
            wfmEngine.setJobForType(workflowType, jobId);

            String workflowState = getWorkflowState();
            wfmEngine.setJobForState(workflowState, jobId);

          // Set only after the commit, the work hand-off and the engine lookups have all
          // completed.
          failed = false;
        } catch (WFConnectivityException e) {
            String err = getDBErrorMessage(jobId, e, closeConnection_caller);
            logError(err);
            throw new WFConnectivityException(err);
        } catch (WFUniqueWorkflowException e) {
            // Rollback failure caused by a lost connection becomes WFConnectivityException. Any
            // other rollback failure is logged, and the original unique-workflow exception is
            // rethrown.
            try {
                conn.rollback();
            } catch (SQLException se) {
                String err;
                if (DBUtils.isDBConnectionFailure(se)) {
                    err = MessageFormat.format(MsgHandler.getString("1034", "Lost connection to db while rolling back job #{0} : {1}"), new Object[] {new Long(jobId), se.getMessage()});
                    logError(err);
                    throw new WFConnectivityException(err);
                }
                err = MessageFormat.format(MsgHandler.getString("1035", "Could not start job #{0} due to SQL Exception : {1}"), new Object[] {new Long(jobId), se.getMessage()});
                logError(err);
            }
            throw e;
        } catch (WFDBException e) {
            String err = getSQLErrorMessage(jobId, e, closeConnection_caller);
            logError(err);
            String errorMessage = err;
            // If rollback fails, its message replaces the original one in the exception thrown. On
            // connection loss that message is thrown without being logged.
            try {
                conn.rollback();
            } catch (SQLException se) {
                if (DBUtils.isDBConnectionFailure(se)) {
                    errorMessage = MessageFormat.format(MsgHandler.getString("1034", "Lost connection to db while rolling back job #{0} : {1}"), new Object[] {new Long(jobId), se.getMessage()});
                    throw new WFConnectivityException(errorMessage);
                }
                errorMessage = MessageFormat.format(MsgHandler.getString("1035", "Could not start job #{0} due to SQL Exception : {1}"), new Object[] {new Long(jobId), se.getMessage()});
                logError(errorMessage);
            }
            throw new WFDBException(errorMessage);
        } catch (WFInvalidAttributeTypeException e) {
            logError(e.getMessage());
            throw e;
        } catch (WFTransactionException e) {
            logError(e.getMessage());
            throw e;
        } catch (WFAuditException e) {
            logError(e.getMessage());
            throw e;
        } catch (ConflictException e) {
            logError(e.getMessage());
            throw e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            _setWorkflowException(e);
            _setWorkflowExecutionStatus("START ERROR HANDLING");
            handleException(e);
        } finally {
            // When commit is false and the start completed, the connection is neither committed
            // nor released here. It is released when this call committed, and on every failed or
            // unfinished start.
            if (commit || failed) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    /**
     * Work is held back when BREAK_POINT is "STOP IN FIRST NODE", "STOP AT EVERY NODE" or the
     * current node's name. The item is parked in debugWorkItem, and the sorted attribute names are
     * offered on the debug queue.
     */
    private void putWork(EngineWorkItem workItem) throws WFInvalidAttributeTypeException, WFNoSuchAttributeException {

        Object tmpObj = this._getAttribute("BREAK_POINT");
        String tmp = null;
        if (tmpObj != null) {
            tmp = (String) tmpObj;
        }
        if ( tmp!=null &&
            ( tmp.equals("STOP IN FIRST NODE") ||
            tmp.equals("STOP AT EVERY NODE") ||
            tmp.equals(currentNode)
            ) ) {

            debugWorkItem = workItem;
            String[] attributes = this.getAttributeNames();
            Arrays.sort(attributes);
            this.requestUserInteraction(attributes, wfmEngine.getConfiguration().getDebugQueueName(), 2);
        }
        else {
            workManager.putWork(workItem);
        }
    }

    private void _deleteScheduledJob(long jobId, Connection conn) throws WFConnectivityException, WFDBException {
        SchedulerModule scheduler = (SchedulerModule) pmm.getModule("scheduler_module");
        scheduler.deleteJob(jobId, conn, true);
        logger.enqueue(4, 0, "WFMEngineWorker", -1, String.valueOf(jobId), MessageFormat.format(MsgHandler.getString("1036", "Job deleted from the Scheduler successfully: {0}"), new Object[]{new Long(jobId)}), this.getServiceId());
    }

    private void _deleteQueuedJob(long jobId, Connection conn) throws WFConnectivityException, WFDBException {
        String moduleName = "queue_persistence_module";

        QueuePersistenceModule queuePM = (QueuePersistenceModule) WFManager.getModuleManager()
            .getModule(moduleName);

        // Both failure paths use message 4460 and differ only in the exception type. Success is
        // logged only after the row is removed.
        try {
            queuePM.removeItem(conn, jobId);
        } catch (SQLException e) {
            if (DBUtils.isDBConnectionFailure(e)) {
                String err = MessageFormat.format(MsgHandler.getString("4460", "Could not remove job id {0}: from {1}, exception: {2}"),
                    new Object[] { new Long(jobId), moduleName, e.getMessage() });
                throw new WFConnectivityException(err);
            } else {
                String err = MessageFormat.format(MsgHandler.getString("4460", "Could not remove job id {0}: from {1}, exception: {2}"),
                    new Object[] { new Long(jobId), moduleName, e.getMessage() });
                throw new WFDBException(err);
            }
        }

        logger.enqueue(4, 0, "WFMEngineWorker", -1, String.valueOf(jobId),
            MessageFormat.format(MsgHandler.getString("4461", "Job deleted from the {0} successfully: {1}"),
                new Object[] { moduleName, new Long(jobId) }));
    }
}
