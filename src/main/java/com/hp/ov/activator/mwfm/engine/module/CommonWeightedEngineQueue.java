package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFDuplicateJobInQueueException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * CommonWeightedEngineQueue class provide implemenation common for all weighted queues.
 */
public abstract class CommonWeightedEngineQueue implements EngineQueue
{
  /**
   * Tree strutcure which is used for Weighted Queue.
   */
  protected TreeMap<Integer, LinkedHashMap<Long, EngineWorkItem>> queueTree;
  
  /** Number of work items in this queue. */
  private int numWorkItems = 0;

  /** Handle to workflow manager. */
  private InternalWFManager wfMgr = null;
  
  /**
   * Constructor.
   */
  public CommonWeightedEngineQueue()
  {
    queueTree = new TreeMap<Integer, LinkedHashMap<Long, EngineWorkItem>>();
    numWorkItems = 0;
  }

  /**
   * Sets workflow manager handle.
   * @param wfmgr handle to workflow manager.
   */  
  @Override
  public void setWFManager(InternalWFManager wfmgr)
  {
    this.wfMgr = wfmgr;
  }
  
  /** {@inheritDoc} */
  @Override
  public synchronized boolean isEmpty()
  {
    return (numWorkItems == 0);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized int size()
  {
    return numWorkItems;
  }
  
  /** {@inheritDoc} */
  @Override
  public synchronized void add(EngineWorkItem ewi)
  {
    // find out what priority this one should be given
    int prio = ewi.getPriority();
    LinkedHashMap<Long, EngineWorkItem> lst = queueTree.get(prio);

    if (lst == null)
    {
      // First item at this priority level
      lst = new LinkedHashMap<Long, EngineWorkItem>();
      queueTree.put(prio, lst);
    }
    else
    {
      // Duplicates are checked only within one priority level, so the same job id can sit at two
      // levels.
      if (lst.containsKey(ewi.getJobId()))
      {
        // Duplicate job Id.
        throw new WFDuplicateJobInQueueException(MessageFormat.format(
                          MsgHandler.getString("2845", "Duplicate entry for Job ID {0} in the Queue"), ewi.getJobId()));

      }
    }

    lst.put(ewi.getJobId(), ewi);
    numWorkItems++;
    // Wakes one thread waiting on this queue's monitor.
    notify();

  }


  /**
   * This is a private method which adds workitem to the queue with the specified priority.
   * @param ewi - work item to be added
   * @param prio - priority of this workitem
   */
  private synchronized void add(EngineWorkItem ewi, int prio)
  {
    // Find out the queue at this priority level
    LinkedHashMap<Long, EngineWorkItem> lst = queueTree.get(prio);

    // Same rules as the public add, but takes the priority from the caller instead of the work
    // item.
    if (lst == null)
    {
      // First item at this priority level
      lst = new LinkedHashMap<Long, EngineWorkItem>();
      queueTree.put(prio, lst);
    }
    else
    {
      if (lst.containsKey(ewi.getJobId()))
      {
        // Duplicate job Id.
        throw new WFDuplicateJobInQueueException(
            MessageFormat.format(MsgHandler.getString("2845", "Duplicate entry for Job ID {0} in the Queue"), ewi.getJobId()));

      }
    }

    lst.put(ewi.getJobId(), ewi);
    numWorkItems++;
    notify();
  }

  /** Used to extract highest priority workitem from the queue, based on the remove parameter.
   * @param remove  - if the workitem needs to be removed from the queue.
   * @return the highest priority workitem
   */
  private synchronized EngineWorkItem head(boolean remove)
  {
    EngineWorkItem ewi = null;
    if (numWorkItems == 0)
    {
      return null;
    }
    if (queueTree.size() == 0)
    {
      return null;
    }

    // The base selectNextQueue always returns null, so head() returns null unless a subclass picks
    // a level.
    Integer prio = selectNextQueue(remove);
    
    if(prio == null)
    {
      return null;
    }
    // Extract the queue at the specified priority
    Long jobId = null;
    LinkedHashMap<Long, EngineWorkItem> lst = queueTree.get(prio);
    // LinkedHashMap keeps insertion order, so the first key is the oldest item at this level,
    // which gives FIFO within a priority.
    if (lst != null && lst.size()!=0)
    {
      // Pick the head of this queue
      jobId = lst.keySet().iterator().next();
      if(jobId == null)
      {
        return null;
      }
      ewi = (remove ? lst.remove(jobId) : lst.get(jobId));
    }

    // If empty, then remove this queue entry
    if (lst.isEmpty())
    {
      // Empty levels are dropped so that queueTree keys only name levels that hold items.
      queueTree.remove(prio);
    }

    if (ewi != null && remove)
    {
      numWorkItems--;
    }

    return ewi;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized EngineWorkItem remove()
  {
    // Get the head of the list and remove it
    return head(true);
  }

  /**
   * Returns the highest priority workitem without removing it.
   * @return the highest priority workitem
   */
  public synchronized EngineWorkItem head()
  {
    // Get the head of the list, but do not remove it.
    return head(false);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized EngineWorkItem remove(long jobId)
  {
    EngineWorkItem ewi = null;
    Long priorityObj=null;

    try
    {
      if (wfMgr != null)
      {
        // The level is read from the job's PRIORITY case packet variable. When there is no
        // manager, no value, or any exception, level 0 is used instead. An item queued at another
        // level is then not found, and null is returned.
        priorityObj=(Long)wfMgr.getLocalInterface().getCasePacketForJob(jobId).getCPVariableValue("PRIORITY");
        if (priorityObj == null)
        {
          priorityObj = new Long(0);
        }
      }
      else
      {
        priorityObj = new Long(0);
      }
    }
    catch (Exception e)
    {
      priorityObj = new Long(0);
    }

    // Extract the queue at the specified priority
    LinkedHashMap<Long, EngineWorkItem> lst = queueTree.get(new Integer(priorityObj.toString()));

    // Counts and empty-level cleanup follow the same rules as head().
    if (lst != null)
    {
      if (lst.containsKey(jobId))
      {
        ewi = lst.remove(jobId);
        numWorkItems--;

        // If empty, then remove this queue entry
        if (lst.isEmpty())
        {
          queueTree.remove(new Integer(priorityObj.toString()));
        }
        return ewi;
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized EngineWorkItem remove(long jobId, int priority)
  {
    EngineWorkItem ewi = null;

    // Extract the queue at the specified priority
    LinkedHashMap<Long, EngineWorkItem> lst = queueTree.get(priority);

    if (lst != null)
    {
      if (lst.containsKey(jobId))
      {
        ewi = lst.remove(jobId);
        numWorkItems--;

        // If empty, then remove this queue entry
        if (lst.isEmpty())
        {
          queueTree.remove(priority);
        }
        return ewi;
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void clear()
  {
    queueTree.clear();
    numWorkItems = 0;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized boolean changePriority(long jobId, int newPrio, int oldPrio)
  {

    // Find the previous priority
    EngineWorkItem ewi = remove(jobId, oldPrio);

    // Returns false when the job is not at oldPrio. The item goes to the end of newPrio's order.
    // add throws if the job id is already queued at newPrio.
    if (ewi != null)
    {
      add(ewi, newPrio);
      return true;
    }

    return false;
  }
  
  /**
   * This method returns priority of the Queue from which the next WorkItem needs to be selected.
   * @param remove  - if the workitem needs to be removed from the queue.
   * @return priority of the queue to be serviced.
   */
  protected synchronized Integer selectNextQueue(boolean remove)
  {
    // Subclasses override this to choose the level to serve; remove says whether the pick will be
    // taken out.
    return null;
  }
  
  /**
   * Returns all work items in the queue.
   * @return list of all work items
   */
  public synchronized List<EngineWorkItem> getAll()
  {
    // Levels come in ascending key order, with insertion order inside each level.
    List<EngineWorkItem> l = new LinkedList<EngineWorkItem>();
    for (LinkedHashMap<Long, EngineWorkItem> lst:queueTree.values())
    {
      l.addAll(lst.values());
    }
    return l;
  }
  
  /**
   * Checks whether a work item with the same job id is in the queue.
   * @param o the work item to look for
   * @return true if the job is queued
   */
  public synchronized boolean contains(Object o)
  {
    if (!(o instanceof EngineWorkItem))
    {
      return false;
    }
    // Matches by job id only, across all levels.
    EngineWorkItem work=(EngineWorkItem)o;
    for (LinkedHashMap<Long, EngineWorkItem> lst:queueTree.values())
    {
      if(lst.containsKey(work.getJobId()))
      {
        return true;
      }
    }
    return false;
  }
  
}
