/*
 * Bundles one unit of engine work: the runnable to execute plus its job id, step name, owning
 * worker and a flag for whether it must run before shutdown. EngineWorkerThread reads these
 * package-visible fields directly when it executes the item.
 */
package com.hp.ov.activator.mwfm.engine;

public class EngineWorkItem implements com.hp.ov.activator.mwfm.EngineWorkItem {

    Runnable run;
    WFMEngineWorker engineWorker;
    long jobId;
    String stepName;
    boolean necessaryBeforeShutdown;

    public EngineWorkItem(long jobId, WFMEngineWorker engineWorker, String stepName, Runnable run) {
        this.jobId = jobId;
        this.engineWorker = engineWorker;
        this.run = run;
        this.stepName = stepName;
        this.necessaryBeforeShutdown = false;
    }

    public EngineWorkItem(long jobId, WFMEngineWorker engineWorker, String stepName, Runnable run, boolean necessaryBeforeShutdown) {
        this.jobId = jobId;
        this.engineWorker = engineWorker;
        this.run = run;
        this.stepName = stepName;
        this.necessaryBeforeShutdown = necessaryBeforeShutdown;
    }

    /**
     * Items are equal when their job ids match, regardless of step name or runnable.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof EngineWorkItem)
            return (((EngineWorkItem) object).jobId == jobId);
        return false;
    }

    @Override
    public String toString() {
        return "JOB ID: " + jobId + ". STEP NAME: " + stepName + ". ENG WORKER: " + engineWorker + (this.necessaryBeforeShutdown ? " NECESSARY" : " NOT_NECESSARY");
    }

    @Override
    public long getJobId() {
        return jobId;
    }

    public boolean getNecessary() {
        return necessaryBeforeShutdown;
    }

    /**
     * Items without a worker report priority 0; otherwise the worker's own priority is used.
     */
    @Override
    public int getPriority () {
        if (engineWorker == null) {
            return 0;
        }

        return engineWorker.getPriority();
    }
}
