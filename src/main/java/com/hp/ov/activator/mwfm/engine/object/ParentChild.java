/*
 * Tracks one parent job's child jobs as a map from child job ID to a status string, and decides
 * when the parent may stop waiting. setNotifiedStatus records statuses, and
 * hasAllChildrenResponded checks them against the waiting condition. Under ALL any "0" fails,
 * under ANY any "1" succeeds, and COUNT needs exactly childWaitCount "1" values. The map is null
 * until setChildJobs is called, so every map-reading method needs that call first.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfm.component.Validator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class ParentChild 
{
    private long parentJobID;
    /**
     * Holds the caller's map itself rather than a copy, so later changes on either side are
     * shared.
     */
    private HashMap<Long,String> childJobMap;
    private String parentWaitingCondition;
    private int childWaitCount;
    private String queueName = "";
    private Long childJobId = null;
    private Validator validator = null;
    
    public ParentChild(long pID, String pwc, String qn, int cwc) 
    {
        parentJobID = pID;
        parentWaitingCondition = pwc;
        childWaitCount = cwc;
        queueName = qn;
    }

    public void setValidator(Validator val) {
	validator = val;
    }

    public Validator getValidator() {
	return validator;
    }

    public void setChildJobs(HashMap<Long,String> jVec) 
    {
        childJobMap = jVec;
    }
    
    public boolean isChildPresent(long childJobID) 
    {
        return childJobMap.containsKey(new Long(childJobID));
    }
    
    public String getParentWaitingCondition() 
    {
        return parentWaitingCondition;
    }
        
    public int getChildWaitCount() 
    {
        return childWaitCount;
    }
    
    public Vector<Long> getChildJobVec() 
    {
        // Snapshot of the child IDs, in the map's own iteration order.
        return new Vector<Long>(childJobMap.keySet());
    }
    
    /**
     * Collects the child IDs whose status equals value; for example, "1" gives every child that
     * has reported that status.
     */
    public Vector<Long> getChildJobsVec(String value) 
    {
        Vector<Long> res = new Vector<Long>();
        
        java.util.Iterator<Long> i = childJobMap.keySet().iterator();
        Long key = null;
        while (i.hasNext()) 
        {
            key = i.next();
            if (childJobMap.get(key).equals(value))
                res.add(key);
        }
        return res;
    }
    
    public long getParentJobID() 
    {
        return parentJobID;
    }
    
    public String getQueueName() 
    {
        return queueName;
    }
    
    public void setNotifiedStatus(Long childJobID, String i) 
    {
        // Under COUNT any reported child is added, so the map can grow beyond the registered
        // children. Under the other conditions only IDs already present are updated, and unknown
        // ones are ignored.
        if (parentWaitingCondition.equals("COUNT"))
            childJobMap.put(childJobID, i);
        else
            if (childJobMap.containsKey(childJobID))
                childJobMap.put(childJobID, i);
    }
    
    /**
     * An unrecognised waiting condition yields false. With an empty map, ALL yields true and ANY
     * yields false.
     */
    public boolean hasAllChildrenResponded() 
    {
        Collection<String> values = childJobMap.values();
        java.util.Iterator<String> i = null;
        
        if (parentWaitingCondition.equals("ALL")) 
        {
            i = values.iterator();
            while (i.hasNext())
                if (i.next().equals("0"))
                    return false;
            return true;
        } 
        else if (parentWaitingCondition.equals("ANY")) 
        {
            i = values.iterator();
            while (i.hasNext())
                if (i.next().equals("1"))
                    return true;
            return false;
        } 
        else if (parentWaitingCondition.equals("COUNT")) 
        {
            // The match must be exact: with childWaitCount 2, statuses "1","1","0" give true, but
            // "1","1","1" give false.
            int k = 0;
            i = values.iterator();
            while (i.hasNext())
                if (i.next().equals("1"))
                    k++;
            return (k == childWaitCount);
        } 
        else
            return false;
    }
    
    public String getNotifiedStatus(long childJobID) 
    {
        return (childJobMap.get(childJobID));
    }
    
    public int getChildrenCount() 
    {
        return childJobMap.size();
    }
}
