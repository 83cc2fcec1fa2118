package com.hp.ov.activator.mwfm;

import java.io.Serializable;

/**
 * Represents the runtime information of a queue in relation with a
 * {@link MWServer} node.
 * <p>
 * This is filled at the {@link MWServer} side to be used client side.
 */
public class QueueRuntimeInfo implements Serializable {

    /**
     * The component's serial ID.
     */
    private static final long serialVersionUID = 2976299579478299361L;

    /**
     * The host name of the serving node.
     */
    public String hostname;

    /**
     * A count of items in the queue in this serving node.
     */
    public long queuedItems;

    /**
     * A count of items executing in the queue in this serving node.
     */
    public long runningItems;

    /**
     * A counter of the number of items run by this serving node from this
     * queue.
     */
    public long runItems;

    /**
     * In case the queue is not available in remote nodes, this represents the
     * reason.
     */
    public Throwable throwable;

}
