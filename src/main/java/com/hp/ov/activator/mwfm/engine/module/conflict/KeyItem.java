/*
 * Holds one lock request or held lock for a job: the solution, key and value that name the locked
 * item, plus priority, a persistence flag, an info string, and request and acquired times in
 * milliseconds. Both constructors go through the full one, which replaces a blank solution with a
 * single space. Equality looks only at the job id and those three strings, and toString formats
 * both times through one shared formatter.
 */
package com.hp.ov.activator.mwfm.engine.module.conflict;

import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class KeyItem implements Serializable {
	
	private static final long serialVersionUID = -8228119751059866292L;
	/**
	 * SimpleDateFormat is not thread-safe, so toString synchronizes on this shared instance while
	 * formatting.
	 */
	private static final SimpleDateFormat sdf_out = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss.SSS");
	
	private long jobId;
	private String solution;
	private String key;
	private String value;
	private long priority;
	private boolean persistence;
	private String infoString;
	private long requestTime;
	/**
	 * Zero means not yet acquired; toString prints nothing for it in that case.
	 */
	private long acquiredTime;
	
	/**
	 * Transient, so a deserialized item has no waiter until setRequestWaiter is called again.
	 */
	private transient RequestWaiter requestWaiter; 
	
	public KeyItem(long jobid, String solution, String key, String value, long priority, boolean localPersistence, String infoString) {
		// A new request is stamped with the current time and an acquired time of 0.
		this(jobid, solution, key, value, priority, localPersistence, infoString, System.currentTimeMillis(), 0);
	}
	
	// Also used when restoring items from the database
	public KeyItem(long jobid, String solution, String key, String value, long priority, boolean localPersistence, String infoString, long requestTime, long acquiredTime) {
		this.jobId = jobid;
		// Keeps getSolution from ever returning null or an empty string, so AquiredKeyItems never
		// rejects an item for its solution.
		if ( solution != null && !(solution.equals(""))) { 
			this.solution = solution;
		} else {
			this.solution = " "; // a null or empty solution is stored as a single space
		}
		this.key = key;
		this.value = value;
		this.priority = priority;
		this.persistence = localPersistence;
		this.infoString = infoString;
		
		this.requestTime = requestTime;
		this.acquiredTime = acquiredTime;
	}
	
	/**
	 * Compares only the job id, solution, key and value of the items.
	 */
	public boolean equals(Object o) {
		
		if (o instanceof KeyItem) {
			KeyItem obj = (KeyItem) o;
			
			// Priority, times and info string are ignored, so AquiredKeyItems.remove can find the
			// job-list entry by job id, solution, key and value alone.
			return obj.jobId == jobId && obj.solution.equals(solution) && obj.key.equals(key) && obj.value.equals(value);
		} else {
			return false;
		}
	}
	
	public String toString() {
		synchronized (sdf_out) {
		return "JOB ID: " + jobId + 
			". SOLUTION: " + solution + 
			". KEY: " + key + 
			". VALUE: " + value + 
			". PRIORITY: " + priority + 
			". PERSISTENCE: " + (persistence ? " true" : " false") + 
			" REQUEST_TIME: " + sdf_out.format(requestTime) +
			" ACQUIRED_TIME: " + ((acquiredTime == 0) ? "" : sdf_out.format(acquiredTime)) +
			" INFOSTRING " + infoString;
		}
	}
		
	public long getJobId() {
		return jobId;
	}
	
	public String getSolution() {
		return solution; 
	}
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}

	public long getPriority() {
		return priority;
	}
	
	/**
	 * Negates the priority, e.g. 5 becomes -5, so sorting ascending on this value puts the highest
	 * priority first.
	 */
	public long getPriorityReverse() {
		return (-1) * priority;
	}
		
	public boolean getPersistence() {
		return persistence;
	}

	public String getInfoString() {
		return infoString;
	}
	
	public void setInfoString(String infoString) {
		this.infoString = infoString;
	}
	
	public long getRequestTime() {
		return requestTime;
	}
	
	public long getAcquiredTime() {
		return acquiredTime;
	}

	public void setAcquiredTime(long acquiredTime) {
		this.acquiredTime = acquiredTime;
	}
	
	public RequestWaiter getRequestWaiter() {
		return requestWaiter;
	}
	
	public void setRequestWaiter(RequestWaiter requestWaiter) {
		this.requestWaiter = requestWaiter;
	}
	
}
