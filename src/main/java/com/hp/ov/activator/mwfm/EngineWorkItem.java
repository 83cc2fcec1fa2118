package com.hp.ov.activator.mwfm;

/**
 * A work item that can be passed to the Engine
 */
public interface EngineWorkItem {

    /**
     * Get the job queue priority
     * 
     * @return int priority
     */
    public int getPriority();

    /**
     * Get the job Id
     * 
     * @return long jobId
     */
    public long getJobId();

}
