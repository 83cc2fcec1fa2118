/*
 * Runs a worker loop that pulls EngineWorkItem objects from a ThreadManager and executes them one
 * at a time until the manager hands back null. Around each item it marks the item's worker with
 * the running thread and raises the manager's active count. A finally block lowers the count and
 * clears the worker's thread again. Runtime failures are logged and passed to the worker's
 * handleException, and the loop carries on after any caught exception.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class EngineWorkerThread extends Thread {

    private ThreadManager threadManager;
    private Logger logger;
    private long id;
    private boolean bDynamic;

    /** Creates a new instance of EngineWorkerThread */
    public EngineWorkerThread(ThreadManager threadManager, long id, Logger logger, boolean bDynamic) {
        // The thread name carries the id, e.g. id 5 with bDynamic set gives "Dynamic MWFM Worker
        // 5".
        super((bDynamic ? "Dynamic " : "") + "MWFM Worker " + id);
        this.id = id;
        this.threadManager = threadManager;
        this.bDynamic = bDynamic;
        this.logger = logger;
    }

    /**
     * Overrides Thread.getId to return the id supplied by the thread manager.
     */
    public long getId() {
        return id;
    }

    public boolean isDynamic() {
        return bDynamic;
    }

    @Override
    public void run() {

        EngineWorkItem item = null;

        while (true) {
            try {
                item = (EngineWorkItem) threadManager.getWork(this);
                // A null item makes the thread return; caught exceptions instead loop back for
                // more work.
                if(item == null) {
                    logger.enqueue(3, 0, "EngineWorkerThread", -1, null,
                            (bDynamic ? "Dynamic thread " : "Static thread ") + this + " about to die.");
                    return;
                }

                if (item.engineWorker != null) {
                    item.engineWorker.setActiveThread(this);
                }

                threadManager.incrementActive();
                item.run.run();
            } catch (RuntimeException e) {
                e.printStackTrace();

                // Items without a worker are logged as queue-hook failures, since there is no
                // worker to clean up; otherwise the worker's handleException runs, and any failure
                // inside it is only logged.
                if (item.engineWorker == null)
                    logError(MessageFormat.format(MsgHandler.getString("920", "unexpected error running QueueHook for job #{0}: {1}"), Long.toString(item.jobId), e));
                else {
                    logError(MessageFormat.format(MsgHandler.getString("921", "unexpected error in {0} when trying to execute step ''{1}'' in job #{2}: {3}."), this.toString(), item.stepName, Long.toString(item.jobId), e));
                    try {
                        item.engineWorker.handleException(e);
                    } catch (Exception e2) {
                        logError(MessageFormat.format(MsgHandler.getString("922", "unexpected error during clean-up in step ''{0}'' of job #{1}: {2}."), item.stepName, Long.toString(item.jobId), e2));
                    }
                }
                continue;
            } catch (Throwable e) {
                logError(MessageFormat.format(MsgHandler.getString("923", "Throwable caught: [{0}]: {1}"), this.toString(), e));
                e.printStackTrace();
            } finally {

                if(item != null) {
                    threadManager.decrementActive();
                    if (item.engineWorker != null) {
                        item.engineWorker.setActiveThread(null);
                    }
                }
            }
        }
    }

    /**
     * Falls back to standard error when no logger was supplied.
     */
    private void logError(String errMsg){
        if(logger == null){
            System.err.println(errMsg);
        } else {
            logger.enqueue(0, 0, "EngineWorkerThread", -1, null, errMsg);
        }
    }
}
