package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ChildDAO;
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/** Represents the multiple-parent-to-multiple-children waiting list.
 * 
 *  The list is segregated by parents so a list of all child jobs for a given 
 *  parent can be obtained.
 */
public class WaitingChildren
{
    // Attributes
    private ConcurrentHashMap<Long, HashMap<Long, String>> childWaitList = null;
    /**
     * Holds one monitor per parent ID, so updates to each parent's list are serialized separately.
     * Entries are created in getLockObject and dropped together with the parent, or when a delete finds no such parent.
     */
    private ConcurrentHashMap<Long, Object> lockMap = null;
    private ModuleContext context = null;
    
    
    // Constructors
    public WaitingChildren ()
    {
        childWaitList = new ConcurrentHashMap<Long, HashMap<Long, String>>();
        lockMap = new ConcurrentHashMap<Long, Object>();
    }
    
    
    // Methods
    /**
     * For consistent usage, WaitingChildren needs access to the context.
     */
    public void setContext(ModuleContext moduleContext)
    {
      // Must be set before addChild or deleteChild reach their error or warning paths, because
      // those log through the context.
      this.context = moduleContext;
    }
    
    /** Retrieves the size of the list.
     *  The size is defined as the number of rows in the internal HashMap. 
     *  The HashMap is a collation of linked data, NOT a count of all Children waiting.
     */
    public int size ()
    {
        if (childWaitList != null)
        {
            // Counts parents, not children.
            return childWaitList.size();
        }
        
        return 0;
    }
    
    
    /** Retrieves the set of child jobs waiting on a specified parent.
     * 
     */
    public Set<Long> getWaitingChildren (Long parentID)
    {
        Set<Long> result = null;
        HashMap<Long, String> innerMap = childWaitList.get(parentID);
        if (innerMap == null)
        {
            // A null inner Map is a valid result (the given parentID has no children)
            return null;
        }
        // The key set is a live view of the inner map, so later adds and deletes show through it.
        result = innerMap.keySet();         
        
        return result;
    }
    
    
    /** Retrieves the set of child jobs waiting on a specified parent with a specified queue.
     * 
     */
    public Set<Long> getWaitingChildren (Long parentID, String queueName)
    {
        // queueName must not be null. A known parent with no matching children yields an empty
        // set; an unknown parent yields null.
        Set<Long> filteredResult = null;
        HashMap<Long, String> innerMap = childWaitList.get(parentID);
        if (innerMap != null)
        {
            Set<Long> result = null;
            result = new HashSet<Long>();
            
            // Thread safe access to the parent/child list
            synchronized (innerMap)
            {
                Iterator<Long> childIDs = innerMap.keySet().iterator();
                while (childIDs.hasNext())
                {
                    Long childID = childIDs.next();
                    if (queueName.equals(innerMap.get(childID)))
                    {
                        result.add(childID);
                    }
                }
            }
            filteredResult = result;
        }
        return filteredResult;
    }
    
    
    /** Retrieves the set of child jobs waiting on a specified parent plus their respective queue names.
     *  The queue names are returned as a HashMap with childID as the key.
     */
    public HashMap<Long, String> getWaitingChildrenWithQueueNames (Long parentID)
    {
        // Returns the internal map itself, not a copy. Returns null for an unknown parent.
        return childWaitList.get(parentID);
    }
    
    
    /** Adds an ID into the parent/child list.
     * 
     */
    public void addChild (Long parentID, Long childID, String queueName)
    {
        HashMap<Long, String> innerMap = null;
        
        // Thread safe access to the parent/child list
        Object lock = getLockObject(parentID);
        // All changes to one parent's list happen under its lock, so the check-then-create of the
        // inner map cannot race and lose a child.
        synchronized (lock)
        {
            if (lockMap.get(parentID) != lock)
            {
                // The lock was dropped with its parent while this thread waited; use the current one.
                addChild(parentID, childID, queueName);
                return;
            }
            if (!doesParentExist(parentID))
            {
                innerMap = new HashMap<Long, String>();
                innerMap.put(childID, queueName);
                childWaitList.put(parentID, innerMap);
            }
            else
            {
                // Get the inner Map of child jobs attached to the given parent
                innerMap = childWaitList.get(parentID);
                if (innerMap == null)
                {
                    // This should never happen because doesParentExist() has confirmed existence of this parent.
                    // Just an extra precaution...
                  context.logError (MessageFormat.format(MsgHandler.getString("1898",
                      "Unexpected Error while adding Child Job {0} to the Child Waiting List"), childID, parentID));
                    throw new RuntimeException ("Unexpected Error while adding Child Job "+ childID + " to the Child Waiting List");
                }
                // A repeated child ID keeps a single entry, and its queue name is replaced.
                synchronized (innerMap)
                {
                    innerMap.put(childID, queueName);
                }
            }
        }
    }
    
    
    /** Removes a child from the parent/child list.
     * 
     */
    public void deleteChild (Long parentID, Long childID)
    {
        // Thread safe access to the parent/child list
        Object lock = getLockObject(parentID);
        synchronized (lock)
        {
            if (lockMap.get(parentID) != lock)
            {
                // The lock was dropped with its parent while this thread waited; use the current one.
                deleteChild(parentID, childID);
                return;
            }
            if (doesParentExist(parentID))
            {
                HashMap<Long, String> innerMap = childWaitList.get(parentID);
                if (innerMap == null)
                {
                    // This should never happen because doesParentExist() has confirmed existence of this parent.
                    // Just an extra precaution...
                  context.logError (MessageFormat.format(MsgHandler.getString("1900",
                      "Unexpected Error while deleting Child Job {1} from the Child Waiting List"), parentID, childID));
                    throw new RuntimeException ("Unexpected Error deleting Child Job "+ childID + " from the Child Waiting List");
                }
                
                if (innerMap.containsKey(childID))
                {
                    synchronized (innerMap)
                    {
                        innerMap.remove(childID);
                    }
                    // Dropping an emptied parent together with its lock keeps doesParentExist
                    // false for parents with no waiting children.
                    if (innerMap.size() == 0)
                    {
                        // Empty HashMap : Remove the parent/child list for the parent            
                        childWaitList.remove(parentID);
                        lockMap.remove(parentID);
                    }
                }
                else
                {
                  // A missing child is only logged. An unknown parent is ignored without a
                  // warning.
                  context.logWarning (MessageFormat.format(MsgHandler.getString("1899", "Child Job {0} not found"), childID));
                }
            }
            else
            {
                // No list for this parent: drop the lock entry obtained above.
                lockMap.remove(parentID);
            }
        }
    }
    
    
    /** Removes multiple child objects from this parent.
     * 
     */
    public void deleteChildren (Long parentID, Vector<Long> childIDs)
    {
        // Each child is removed under its own lock acquisition, so the batch as a whole is not
        // atomic.
        for (int i=0; i < childIDs.size(); i++)
        {
            Long childID = childIDs.get(i);
            deleteChild (parentID, childID);
        }
    }
    
    
    /** Tells whether or not the given parent exists.
     * 
     */
    public boolean doesParentExist (Long parentID)
    {
        return childWaitList.containsKey(parentID);
    }
    
    
    /** Tells whether or not a child is attached to the given parent ID.
     * 
     */
    public boolean isChildWaiting (Long parentID, Long childID)
    {
        HashMap<Long, String> innerMap = getWaitingChildrenWithQueueNames(parentID);
        if (innerMap == null)
        {
            return false;
        }
        synchronized (innerMap)
        {
            return innerMap.containsKey(childID);
        }
    }
    
    
    /** Carries out an update on the list
     * The database is queried for incoming child jobs.   
     */
    public static List<ChildDAO> refresh (Connection dbCon, String parentQueueName, String childQueueName) throws WFException 
    {
    	// Leaves this list untouched and only queries the database. An SQL failure is logged and
    	// rethrown as a WFException carrying only the message.
    	List<ChildDAO> children = null;
    	try
    	{
    		children = ChildDAO.fetch(dbCon, parentQueueName, childQueueName);
    		return children;
    	}
    	catch (SQLException sqlE)
    	{
         String detailMsg = MessageFormat.format(MsgHandler.getString("1901",
               "SQL exception received while fetching from CHILD table - {0}"), sqlE.getMessage());
    		WorkflowManagerUtils.logError(detailMsg, "ChildDAO");
    		throw new WFException (detailMsg);
    	}
    }
    
    /**
     * Drops the parent and all its children at once. The long is boxed to Long to match the map
     * keys.
     */
    public void deleteParent(long parentID) 
    {
    	// Thread safe access to the parent/child list
      Object lock = getLockObject(parentID);
      synchronized (lock)
      {
      	if (lockMap.get(parentID) != lock)
      	{
      		deleteParent(parentID);
      		return;
      	}
      	childWaitList.remove(parentID);
      	lockMap.remove(parentID);
      }
    }
    
    
    public void removeAll()
    {
        // Takes no per-parent locks.
        childWaitList.clear();
        lockMap.clear();
    }


	private Object getLockObject(Long parentID) 
	{
		Object lock = null;
		// Synchronizing on lockMap makes lookup and creation one step, so two threads never get
		// different monitors for the same parent.
		synchronized (lockMap) 
		{
			if (lockMap.containsKey(parentID)) 
			{
				lock = lockMap.get(parentID);
			}
			else
			{
				lock = new Object();
				lockMap.put(parentID, lock);
			}
		}
		return lock;
	}
}
