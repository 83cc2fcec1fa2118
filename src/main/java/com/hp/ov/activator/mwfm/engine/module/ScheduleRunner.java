/*
 * Callback for queuing a job id for activation and logging at three levels.
 */
package com.hp.ov.activator.mwfm.engine.module;

public interface ScheduleRunner 
{
	public void addToActivationQueue(final long jobId);
	
	public void logInfo(String msg);
	
	public void logDebug(String msg);
	
	public void logDebug2(String msg);
}
