package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.engine.module.queuing.WeightedBlockingQueue;

import java.io.Serializable;

/**
 * Represents the information of a queue.
 * <p>
 * A queue is a vessel to hold queued items
 */
public class QueueInfo implements Serializable {

    /**
     * Component's serial version.
     */
    public static final long serialVersionUID = 1464008631362503825L;

    /**
     * The generated id for this entity object.
     */
    public long id = -1;

    /**
     * Fields start with the defaults shown. An unfilled instance has id and parentQueueId of -1, 2
     * permanent threads, up to 10 running items and a cache of 1000 entries.
     */
    public String solutionName = null;

    /**
     * The generated id of the proxy queue (if any).
     */
    public long parentQueueId = -1;

    /**
     * The name for this queue.
     */
    public String name = null;

    /**
     * The description for this queue.
     */
    public String description = null;

    /**
     * The number of threads that will be created upon initialization and never
     * destroyed.
     */
    public int permanentThreadsCount = 2;

    /**
     * The maximum number of queued items that the permanent threads in this
     * queue can run at the same time.
     */
    public int maxRunning = 10;

    /**
     * Specifies the name of the class that implements the queuing strategy.
     */
    public String queueingClassName = WeightedBlockingQueue.class.getCanonicalName();

    /**
     * The time to live of any item placed in this queue.
     */
    public long queuedItemsTTL = 0;

    /**
     * The number of entries to keep in cache of this queue (used by queuing
     * classes that implement cache)
     */
    public long cachedQueuedItems = 1000;

    public boolean lockedInput = false;

    public boolean lockedOutput = false;

    /**
     * The runtime information for this queue
     */
    public QueueRuntimeInfo[] runtimeInfo;

}
