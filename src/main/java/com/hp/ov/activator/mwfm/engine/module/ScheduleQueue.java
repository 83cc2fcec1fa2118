/*
 * Holds scheduled job descriptors in first-in, first-out order, with every method locked on this
 * object. add appends to the tail, remove() takes the head, and remove(jobId) takes a matching
 * entry from anywhere in the queue.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ScheduleQueue 
{
	private List queue = new LinkedList();

	public synchronized boolean isEmpty()
	{
		return queue.isEmpty();
	}
	
	public synchronized int size()
	{
		return queue.size();
	}
	
	public synchronized void add(ScheduledJobDescriptor descr)
	{
		synchronized(queue)
		{
			queue.add(descr);
		}
	}

	public synchronized ScheduledJobDescriptor remove()
	{
		ScheduledJobDescriptor ret = null;
		
		synchronized(queue)
		{
			// Callers must check isEmpty first, because removing index 0 from an empty LinkedList
			// throws IndexOutOfBoundsException.
			ret = (ScheduledJobDescriptor) queue.remove(0);
		}
		
		return ret;
	}

	public synchronized ScheduledJobDescriptor remove(long jobId)
	{
		for (Iterator it = queue.iterator(); it.hasNext(); )
		{
			ScheduledJobDescriptor descr = (ScheduledJobDescriptor) it.next();
			// Only the first descriptor with this id is removed, so any duplicates stay queued;
			// null means no match.
			if (descr.jobId == jobId)
			{
				it.remove();
				return descr;
			}
		}
		
		return null;
	}
}
