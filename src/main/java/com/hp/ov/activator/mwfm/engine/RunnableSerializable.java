package com.hp.ov.activator.mwfm.engine;

import java.io.Serializable;

/**
 * Runnable objects used by the scheduler must implement this (so that they can recover the transient objects).
 */
public interface RunnableSerializable extends Runnable, Serializable
{
    /**
     * Called after deserialization to reattach the manager, scheduler and engine, which are not
     * stored with the object.
     */
    public void initTransients(QueueManager qm, Scheduler sch, WFMEngine engine);
}
