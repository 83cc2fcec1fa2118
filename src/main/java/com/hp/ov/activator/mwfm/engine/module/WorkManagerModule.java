/*
 * Buffers EngineWorkItems in an EngineQueue whose class, named by queue_class and defaulting to
 * WeightedEngineQueue, is built by reflection in init. Producers call putWork, which adds the
 * item, wakes one waiter and has ThreadManager check the pool length; worker threads call getWork,
 * which waits on this object's monitor and then takes the next item. After shutdown, only items
 * marked necessary are handed out and the rest are discarded, and while ThreadManager reports that
 * workers may not run, nothing is handed out. All queue access is synchronized on this module.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 *         The WorkManagerModule's object holds the pending engine work items in a configurable queue and hands them out to the
 *         worker threads.
 */

public class WorkManagerModule extends WorkflowManagerModule {
    private final String QUEUE_CLASS = "queue_class";
    private final String DEFAULT_QUEUE_CLASS = "com.hp.ov.activator.mwfm.engine.module.WeightedEngineQueue";
    private boolean shutdown = false;
    private ArrayList observers = new ArrayList();
    /**
     * setQueue_class only takes effect if called before init, which instantiates the queue once.
     */
    private String queue_class = DEFAULT_QUEUE_CLASS;
    private EngineQueue queue;

    public void init(HashMap cl) throws WFException, WFConfigException {
        super.init(cl);
        try {
            // Any failure, such as an unknown class, no public no-arg constructor, or a class that
            // is not an EngineQueue, is reported as WFConfigException.
            queue = (EngineQueue) Class.forName(queue_class).newInstance();
        } catch (Exception ex) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1641",
                            "Cannot initialize WorkManagerModule.  Unusable queue class: {0}"), queue_class));
        }
    }

    /**
     * Returns true only if the read-only parameters were not changed by the reconfigure
     */
    public boolean reconfigure(HashMap configData) throws WFConfigException {
        boolean reconfigOk = true;

        // log reconfigure
        context.logInfo(MessageFormat.format(MsgHandler.getString("1152", "Reconfiguring with params {0}"),
                        new Object[] { configData }));

        // check the read-only parameters
        reconfigOk = checkReadOnlyParameter(configData, QUEUE_CLASS, queue_class) && reconfigOk;
        return reconfigOk;
    }

    public final synchronized void putWork(EngineWorkItem work) {
        // The WF manager is fetched from context on the first putWork and handed to the queue;
        // later calls skip this because mgr is then non-null.
        setQueueAccessToWFManager();
        addWorkItem(work);
        // notify wakes only one thread waiting in getWork, one for each item added.
        notify();
        ThreadManager.getInstance().checkThreadPoolLength();
    }

    private InternalWFManager mgr = null;

    private void setQueueAccessToWFManager() {
        if (mgr == null) {
            mgr = context.getRemoteInterface();
            queue.setWFManager(mgr);
        }
    }

    /**
     * With wait 0 it waits without limit until the queue is non-empty. With a positive wait it
     * waits once for up to that many milliseconds even when items are already queued, then tries
     * to remove one. Either way it can return null: when interrupted, or because of shutdown or
     * the ThreadManager check in removeNextWorkItem.
     */
    public final synchronized EngineWorkItem getWork(long wait) {
        if (wait == 0) /* Block if necessary until there is something to return. */{
            while (isEmpty()) {
                try {
                    wait(wait);
                }
                catch (InterruptedException e) {
                    return null;
                }
            }
        } else /* Wait a bit to see if there is anything to return. */
        {
            try {
                wait(wait);
            }
            catch (InterruptedException e) {
                return null;
            }
        }
        return removeNextWorkItem();
    }

    public final synchronized void shutdown() {
        context.logInfo(MsgHandler.getString("1642", "request to shutdown")); // queue empties during shutdown. non-necessary work items are ignored.
        // Read by removeNextWorkItem under the same lock; it is never reset here.
        shutdown = true;
    }

    public void setQueue_class(String q_class) {
        queue_class = q_class;
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    public synchronized void addWorkItem(EngineWorkItem job) {
        queue.add(job);
    }

    public synchronized EngineWorkItem removeNextWorkItem() {
        com.hp.ov.activator.mwfm.engine.EngineWorkItem job = null;
        // For example, with non-necessary A queued ahead of necessary B, A is removed and logged
        // and B is returned; if no item is necessary, the queue is drained and null is returned.
        if (shutdown) {
            // during shutdown, only deliver the work items when they have necessary=true.
            while (!isEmpty()) {
                job = (com.hp.ov.activator.mwfm.engine.EngineWorkItem) queue.remove();
                if (job.getNecessary()) {
                    return job;
                } else {
                    context.logDebug("during shutdown, ignoring work item: " + job.toString());
                }
            }
            return null;
        } else if (!ThreadManager.isWorkersOkToRun()) {
            // Items stay queued until workers are allowed to run again.
            return null;
        } else {
            return queue.remove();
        }
    }

    public synchronized int getWorkListLength() {
        return queue.size();
    }

    public synchronized void removeWorkForJob(long jobId, int action) {
        queue.remove(jobId, action);
    }

}
