/*
 * Storage contract for queued items. Items are grouped by queue id and by the hostname that queued
 * them, and can be read one by one, in bunches or all at once, updated, persisted and removed.
 * QueueModule binds one implementation and gives it to every ModuleQueue.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.mwfm.component.WFException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

public interface QueuePersistenceModule {

    public QueuedItem[] getAllItems(long queueId, String hostname) throws WFException;
    public QueuedItem[] getItem(long jobId) throws WFException;
    public QueuedItem[] getItems(long... jobId) throws WFException;

    /**
     * Reads up to itemsQuantity items of one queue and host, limited to the given job-id range.
     */
    public QueuedItem[] getNextBunch(long queueId, String hostname, int itemsQuantity, long minJobId, long maxJobId) throws WFException;

    /**
     * Returns a bunch while moving its items from oldHostname to newHostname.
     */
    public QueuedItem[] getNextBunchAndUpdateHostname(long queueId, String newHostname, String oldHostname, int itemsQuantity) throws WFException;
    public void updateItem(QueuedItem items) throws WFException;
    
    public QueuedItem persistItem(long queueId, int priority, long executionTimes, String modelName, long queueingTimstamp, String hostname, HashMap<String,Object> initialCasePacket) throws WFException;
    public void removeItem(long jobId) throws WFException;
	/**
	 * Takes the caller's connection and reports SQLException instead of WFException.
	 */
	public void removeItem(Connection connection, long jobId) throws SQLException;
    public void removeAllItems(long queueId) throws WFException;
    public void removeAllItems(long queueId, String hostname) throws WFException;

}
