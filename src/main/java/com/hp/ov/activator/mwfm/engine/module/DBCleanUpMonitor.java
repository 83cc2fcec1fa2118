package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cleans up the child and child_response rows of jobs whose clean-up failed because the
 * database could not be reached. The ids are retried every interval until the clean-up succeeds
 * or fails for another reason.
 */
public class DBCleanUpMonitor extends Thread {

    private String threadName = "";
    private SyncModule syncModule = null;
    private long timeout = 0;
    /** Job ids still to be cleaned up. */
    private ConcurrentHashMap<Long, Long> cleanUpMap = null;

    public DBCleanUpMonitor(SyncModule syncModule, String threadName, long timeout) {
        super(threadName);
        this.threadName = threadName;
        this.syncModule = syncModule;
        this.timeout = timeout;
        cleanUpMap = new ConcurrentHashMap<Long, Long>();
    }

    /**
     * Waits while the module is suspended or nothing is pending, else retries every timeout
     * milliseconds.
     */
    public void run() {
        while (true) {
            try {
                synchronized (this) {
                    if (syncModule.isModuleSuspended() || cleanUpMap.size() == 0) {
                        syncModule.context.logDebug(MessageFormat.format(MsgHandler.getString("1170",
                                        " Thread {0} waiting as either the module is suspended or no work is pending"), threadName));
                        this.wait();
                    } else {
                        syncModule.context.logDebug(MessageFormat.format(MsgHandler.getString("1171",
                                        " Thread {0} waiting for {1} milliseconds"), threadName, timeout));
                        this.wait(timeout);
                    }
                }
            } catch (InterruptedException ie) {
            }
            if (!syncModule.isModuleSuspended() && cleanUpMap.size() != 0)
                handleCleanUp();
        }
    }

    /**
     * One pass over the pending ids. An id stays only while the database cannot be reached.
     */
    private void handleCleanUp() {
        for (Iterator<Long> iter = cleanUpMap.keySet().iterator(); iter.hasNext();) {
            Long jobId = iter.next();
            try {
                syncModule.doDBCleanUp(jobId.longValue());
                iter.remove();
            } catch (WFConnectivityException e) {
                /* keep the id for the next pass */
            } catch (WFDBException e) {
                syncModule.context.logWarning(e.getMessage());
                iter.remove();
            }
        }
    }

    /**
     * Adds a job id; the thread is woken when nothing was pending before.
     */
    public void insert(Long jobId) {
        boolean noWork = cleanUpMap.size() == 0;
        cleanUpMap.putIfAbsent(jobId, jobId);
        if (noWork) {
            synchronized (this) {
                this.notify();
            }
        }
    }

    public void delete(long jobId) {
        cleanUpMap.remove(jobId);
    }

    public boolean find(long jobId) {
        return cleanUpMap.containsKey(jobId);
    }

    public void clear() {
        cleanUpMap.clear();
    }

    /**
     * Wakes the thread so it checks suspension and pending work again.
     */
    public void notifyThread() {
        synchronized (this) {
            this.notify();
        }
    }
}
