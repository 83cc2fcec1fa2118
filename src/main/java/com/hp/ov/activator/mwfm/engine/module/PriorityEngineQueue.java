/*
 * Priority-ordered work queue: a TreeMap maps negated priority to a LinkedHashMap of job id to
 * work item, so the first tree key is the highest priority and each bucket is first-in first-out.
 * All methods synchronize on the queue, and numWorkItems mirrors the total of stored items. A
 * removal that drains a bucket deletes it, and changePriority moves an item by removing and
 * re-adding it.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFDuplicateJobInQueueException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class PriorityEngineQueue implements EngineQueue {
    
  private TreeMap<Integer, LinkedHashMap<Long, EngineWorkItem>> queueTree;

  /**
   * Updated by every add and remove, so size and isEmpty need not walk the tree.
   */
  private int numWorkItems = 0;

  /**
   * While null, remove(long) always searches the priority-zero bucket.
   */
  private InternalWFManager wfMgr = null;

  public PriorityEngineQueue() {
    queueTree = new TreeMap<Integer, LinkedHashMap<Long, EngineWorkItem>>();
  }

  public void setWFManager(InternalWFManager wfMgr) {
    this.wfMgr = wfMgr;
  }

  public synchronized boolean isEmpty() {
    return (numWorkItems == 0);
  }

  public synchronized int size() {
    return numWorkItems;
  }

  public synchronized void add(EngineWorkItem workItem) {
    // invert priority value, because TreeMap sorts ascending
    int key = workItem.getPriority();
    // Example: priority 5 becomes key -5 and priority 2 becomes -2, so firstKey returns -5 and
    // priority 5 items leave first.
    if (key != 0) {
      key *= -1;
    }
    LinkedHashMap<Long, EngineWorkItem> value = queueTree.get(key);
    if (value == null) {
      // create new queue for this priority
      value = new LinkedHashMap<Long, EngineWorkItem>();
      queueTree.put(key, value);
    } else {
      // Duplicates are detected only within one priority bucket; the same job id under another
      // priority is accepted and counted again.
      if (value.containsKey(workItem.getJobId())) {
        // error -- job is already in the queue
        String msg = MessageFormat.format(MsgHandler.getString("2845",
            "Duplicate entry for Job ID {0} in the Queue"), new Object[] { new Long(
            workItem.getJobId())});
        throw new WFDuplicateJobInQueueException(msg);
      }
    }

    // put work item at the end of the queue
    value.put(workItem.getJobId(), workItem);

    numWorkItems++;
  }

  /**
   * Called by changePriority, which passes a key that is already negated.
   */
  private synchronized void add(EngineWorkItem workItem, int priority) {
    // priority value is already inverted by the caller
    int key = priority;
    LinkedHashMap<Long, EngineWorkItem> value =  queueTree.get(key);
    if (value == null) {
      // create new queue for this priority
      value = new LinkedHashMap<Long, EngineWorkItem>();
      queueTree.put(key, value);
    } else {
      if (value.containsKey(workItem.getJobId())) {
        // error -- job is already in the queue
        String msg = MessageFormat.format(MsgHandler.getString("2845",
            "Duplicate entry for Job ID {0} in the Queue"), new Object[] { new Long(
            workItem.getJobId())});
        throw new WFDuplicateJobInQueueException(msg);
      }
    }
    // put work item at the end of the queue
    value.put(workItem.getJobId(), workItem);
    numWorkItems++;
  }

  public synchronized EngineWorkItem remove() {
    if (numWorkItems == 0) {
      return null;
    }

    if (queueTree.size() == 0) {
      return null;
    }

    EngineWorkItem workItem = null;
    // The lowest key is the highest original priority; within that bucket the iterator yields the
    // oldest insertion.
    Integer key = queueTree.firstKey();
    if (key == null) {
      return null;
    }
    
    LinkedHashMap<Long, EngineWorkItem> value = queueTree.get(key);
    if (value == null || value.size() == 0) {
      workItem = null;
    } else {
      Long jobId = value.keySet().iterator().next();
      if (jobId == null) {
        return null;
      }
      workItem = value.remove(jobId);
    }

    if (value.isEmpty()) {
      // empty queue -- delete it
      queueTree.remove(key);
    }

    if (workItem != null) {
      numWorkItems--;
    }

    return workItem;
  }

  public synchronized EngineWorkItem remove(long jobId) {
    EngineWorkItem workItem = null;
    Long key = null;
    try {
      if (wfMgr != null) {
        // Rebuilds the bucket key from the job's PRIORITY case-packet variable, e.g. 3 gives -3;
        // without a manager or when the lookup throws, key 0 is used, so an item filed elsewhere
        // yields null.
        Long priority = (Long) wfMgr.getLocalInterface().getCasePacketForJob(jobId).getCPVariableValue("PRIORITY");
        key = new Long(priority.longValue() * -1);
      } else {
        key = new Long(0);
      }
    } catch (Exception e) {
      key = new Long(0);
    }

    // The Long key goes through its string form to become the Integer type the tree uses.
    LinkedHashMap<Long, EngineWorkItem> value = queueTree.get(new Integer(key.toString()));
    if ((value != null) && (value.containsKey(jobId))) {
      workItem = value.remove(new Long(jobId));
      numWorkItems--;

      if (value.isEmpty()) {
        // empty queue -- delete it
        queueTree.remove(new Integer(key.toString()));
      }

      return workItem;
    }

    return null;
  }

  public synchronized EngineWorkItem remove(long jobId, int priority) {
    // priority is the stored key, already negated, unlike the argument to add(EngineWorkItem).
    LinkedHashMap<Long, EngineWorkItem> value = queueTree.get(priority);
    if ((value != null) && (value.containsKey(jobId))) {
      EngineWorkItem workItem = value.remove(new Long(jobId));
      numWorkItems--;

      if (value.isEmpty()) {
        // empty queue -- delete it
        queueTree.remove(new Integer(priority));
      }

      return workItem;
    }

    return null;
  }

  public synchronized void clear() {
    queueTree.clear();
    numWorkItems = 0;
  }

  public synchronized boolean changePriority(long jobId, int newPriority, int oldPriority) {
    // Both priorities are negated here: old 4 and new 7 move the item from key -4 to -7, placing
    // it last in the new bucket; returns false when it is not under the old priority.
    EngineWorkItem workItem = remove(jobId, oldPriority * -1);
    if (workItem != null) {
      add(workItem, newPriority * -1);
      return true;
    } else {
      return false;
    }

  }
}
