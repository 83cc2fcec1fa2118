package com.hp.ov.activator.mwfm.engine.queuemgmt;

/**
 * A supervising class that manages some needed properties
 * to be put into WFQueue instances.  A lower level manager
 * is injected at construction time so that it will be
 * made available to contained queues, message collection classes,
 * and role collection classes, when those lower level
 * classes want to reflect changes in persisted storage.
 *
 */
public class WFQueueFactory {
    
    /*
     * Cleanup manager handed to every queue created here.
     */
    private final WFPersistentMessageCleanupMgr cleanupMgr;

    /**
     * This one cleanup manager is shared by every queue made here and by their per-role
     * collections.
     */
    public WFQueueFactory(WFPersistentMessageCleanupMgr cleanupMgr) {
        this.cleanupMgr = cleanupMgr;
    }

    /**
     * Use the constructor in WFQueue that includes
     * a persistence manager.
     */
    public WFQueue makeQueue(String name, boolean isPermanent) {
        // WFQueue turns a null or "" name into DEFAULT_QUEUE_NAME.
        return new WFQueue(name, cleanupMgr, isPermanent);
    }

}
