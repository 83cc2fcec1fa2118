/*
 * Registry of waiting parent jobs keyed by parent job ID, backed by a ConcurrentHashMap for
 * concurrent access. insert validates its arguments, then creates and stores a fresh ParentChild
 * that find and remove later look up by the same ID.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ParentJobInfo 
{
    private ConcurrentHashMap<Long,ParentChild> parentJobMap = null;
    
    public ParentJobInfo() 
    {
        parentJobMap = new ConcurrentHashMap<Long, ParentChild>();
    }
    
    /**
     * Rejects ID 0, an empty condition, a non-COUNT condition with no children, and COUNT with cwc
     * 0. childList is only checked, so the returned object has no child map until setChildJobs is
     * called. An entry already stored under the same ID is replaced.
     */
    public ParentChild insert(long id, HashMap<Long,String> childList, String pwc, String qn, int cwc) throws WFException 
    {
        if (id == 0)
	    throw new WFException(MsgHandler.getString("1889","Invalid Parent Job ID")); 
        if (pwc == null || pwc.length() == 0)
		throw new WFException(MsgHandler.getString("1890","Parent Waiting Condition is not set!"));
	if (!pwc.equals("COUNT") && (childList == null || childList.size() == 0))
		throw new WFException("No Children Found!");
	if (pwc.equals("COUNT") && cwc == 0)
		throw new WFException("Child Count is not set when the waiting condition is COUNT");
	ParentChild pc = new ParentChild(id, pwc, qn, cwc);
	parentJobMap.put(new Long(id), pc);
	return pc;
    }

    public ParentChild find(long id) {
	return (parentJobMap.get(new Long(id)));
    }

    public void remove(long id) {
	parentJobMap.remove(new Long(id));
    }
    
    public void removeAll() 
    {
        parentJobMap.clear();
    }
    
    public int size() 
    {
        return parentJobMap.size();
    }    
}
