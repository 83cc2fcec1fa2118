package com.hp.ov.activator.mwfm;

import java.io.Serializable;

/**
 * Represents information of the queues in MWServer.
 *
 */
public class QueueingInfoDescriptor implements Serializable {

    private static final long serialVersionUID = 3403910167196048736L;
    
    /**
     * One QueueInfo per queue; null until assigned.
     */
    public QueueInfo[] queuesInfo;
    
}
