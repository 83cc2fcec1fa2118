package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.InternalWFManager;

/**
 * A queue of engine work items. remove() takes the front item. The keyed forms pull out a specific
 * job instead. changePriority must be given the job's current priority as well as its id.
 * setWFManager supplies the manager that is passed into each EngineWorkItem. clear() empties
 * everything.
 */
public interface EngineQueue {
    /**
     * Returns whether the queue is empty.
     *
     * @return  <code>true</code> if the queue is empty
     */
    public boolean isEmpty();

    /**
     * Returns the total number of work items in the queue.
     *
     * @return  the queue size
     */
    public int size();

    /**
     * Inserts a new work item in the queue.
     *
     * @param newItem  the new work item
     */
    public void add(EngineWorkItem newItem);

    /**
     * Returns (and removes) the work item at the front of the queue.
     *
     * @return  the work item that was removed
     */
    public EngineWorkItem remove();

    /**
     * Returns (and removes) the work item with the matching job id.
     *
     * @param jobId  the job id to search for
     * @return  the work item that was removed
     */
    public EngineWorkItem remove(long jobId);

    /**
     * Returns (and removes) the work item with the matching job id and priority.
     *
     * @param jobId     the job id to search for
     * @param priority  the work item priority
     * @return  the work item that was removed
     */
    public EngineWorkItem remove(long jobId, int priority);

    /**
     * Sets the WorkflowManager so it can be passed in EngineWorkItems.
     * @param wfmgr the WorkflowManager
     */
    public void setWFManager(InternalWFManager wfmgr);

    /**
     * Removes all entries from the queue.
     */
    public void clear();

    /**
     * Changes the priority of the specified work items.
     *
     * @param jobId        the job id to search for
     * @param oldPriority  the current priority of the job
     * @param newPriority  the new priority of the job
     * @return  <code>true</code> if the priority was changed
     */
    public boolean changePriority(long jobId, int oldPriority, int newPriority);
}
