/*
 * Holds one wake-up request with no setters: the parent and child job ids, the queue name, an
 * optional exception, a success flag, and whether the request targets the child or the parent.
 * WakeUpMonitor uses isChildJob to choose both the map key and which SyncModule call to make.
 */
package com.hp.ov.activator.mwfm.engine.module;

public class WakeUpMonitorData {

    private long parentJobId;
    private long childJobId;
    private String queueName;
    private Exception exception;
    private boolean wfSuccess;
    private boolean isChildJob;

    /**
     * These are public, non-final ints; used as job ids they widen to long -1.
     */
    public static int DEFAULT_PARENT_JOB = -1;
    public static int DEFAULT_CHILD_JOB = -1;

    public WakeUpMonitorData(long parentJobId, long childJobId, String queueName, Exception exception, boolean wfSuccess,
                    boolean isChildJob) {
        this.parentJobId = parentJobId;
        this.childJobId = childJobId;
        this.queueName = queueName;
        this.exception = exception;
        this.wfSuccess = wfSuccess;
        this.isChildJob = isChildJob;
    }

    public long getParentJobId() {
        return parentJobId;
    }

    /**
     * The Long getters autobox the stored long on each call, for callers that need the object
     * type.
     */
    public Long getParentJobIdLong() {
        return parentJobId;
    }

    public long getChildJobId() {
        return childJobId;
    }

    public Long getChildJobIdLong() {
        return childJobId;
    }

    public String getQueueName() {
        return queueName;
    }

    public Exception getException() {
        return exception;
    }

    public boolean getWfSuccess() {
        return wfSuccess;
    }

    public boolean isChildJob() {
        return isChildJob;
    }
}
