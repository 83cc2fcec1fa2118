/*
 * Accumulates timing totals for one workflow job (activation, duration, processing, persistence
 * and idle time) and derives the wait time from them. The short constructor starts every counter
 * at zero and stamps the event time, and the add methods then grow the counters. setWaitTime reads
 * all five counters, so its result is final only after the last add call; it also stamps the end
 * time.
 */
package com.hp.ov.activator.mwfm.component;

import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;

import java.io.Serializable;

public class StatisticalRecord implements Serializable
{
	/**
	 * A field initializer runs before both constructor bodies, so the hostname always comes from
	 * getHostName(), and no constructor or setter changes it.
	 */
	private String  hostname             = WorkflowManagerUtils.getHostName();
	private Long    jobId				 = null;
	private String  workflowName         = null;
	private String  eventType            = null;
	private Long    eventTimeStamp       = null;
	private Long    statEndTime          = null;
	private Long    statActivationTime   = null;
	private Long    statDurationTime     = null;
	private Long    statProcessingTime   = null;
	private Long    statPersistenceTime  = null;
	private Long    statWaitTime         = null;
	private Long    statIdleTime         = null;
	
	/**
	 * eventType and statEndTime stay null until setEventType and setWaitTime fill them.
	 */
	public StatisticalRecord( Long p_jobId, String p_workflowName )
	{
		//creates a record with all times set to zero
		super();
		jobId               = p_jobId;
		workflowName        = p_workflowName;
		eventTimeStamp      = new Long( System.currentTimeMillis() );
		statActivationTime  = new Long( 0 );
		statDurationTime    = new Long( 0 );
		statProcessingTime  = new Long( 0 );
		statPersistenceTime = new Long( 0 );
		statIdleTime        = new Long( 0 );
		statWaitTime        = new Long( 0 );
	}
	
	/**
	 * Any argument may be null. The add methods treat null as zero, but setWaitTime and
	 * getStatActivationTime unbox directly and throw NullPointerException on a null counter.
	 */
	public StatisticalRecord( Long p_jobId, String p_workflowName, String p_eventType, Long p_eventTimeStamp, Long p_statEndTime, Long p_statActivationTime, Long p_statDurationTime, Long p_statProcessingTime, Long p_statPersistenceTime, Long p_statIdleTime, Long p_statWaitTime )
	{
		super();
		jobId               = p_jobId;
		workflowName        = p_workflowName;
		eventType           = p_eventType;
		eventTimeStamp      = p_eventTimeStamp;
		statEndTime         = p_statEndTime;
		statActivationTime  = p_statActivationTime;
		statDurationTime    = p_statDurationTime;
		statProcessingTime  = p_statProcessingTime;
		statPersistenceTime = p_statPersistenceTime;
		statIdleTime        = p_statIdleTime;
		statWaitTime        = p_statWaitTime;
	}
	
	public String toString()
	{
		return ( " hostname = "+hostname+"\n" +
				" job_id = "+jobId+"\n" +
				" workflow_name = "+workflowName+"\n" +
				" eventType = "+eventType+"\n" +
				" eventTimeStamp = "+eventTimeStamp+"\n" +
				" statEndTime = "+statEndTime+"\n" +
				" statActivationTime = "+statActivationTime+"\n" +
				" statDurationTime = "+statDurationTime+"\n" +
				" statProcessingTime = "+statProcessingTime+"\n" +
				" statPersistenceTime = "+statPersistenceTime+"\n" +
				" statIdleTime = "+statIdleTime+"\n" +
				" statWaitTime = "+statWaitTime );
	}
	
	public String getHostName()
	{
		return hostname;
	}
	
	public Long getJobId()
	{
		return jobId;
	}
	
	public String getWorkflowName()
	{
		return workflowName;
	}
	
	public String getEventType()
	{
		return eventType;
	}
	
	public Long getEventTimeStamp()
	{
		return eventTimeStamp;
	}
	
	public Long getStatEndTime()
	{
		return statEndTime;
	}
	
	/**
	 * Only this getter reports a zero as null, through prepareValue; the other counters return
	 * zero as zero.
	 */
	public Long getStatActivationTime()
	{
		return prepareValue( statActivationTime );
	}
	
	public Long getStatDurationTime()
	{
		return statDurationTime;
	}
	
	public Long getStatProcessingTime()
	{
		return statProcessingTime;
	}
	
	public Long getStatPersistenceTime()
	{
		return statPersistenceTime;
	}
	
	public Long getStatIdleTime()
	{
		return statIdleTime;
	}

	public Long getStatWaitTime()
	{
		return statWaitTime;
	}
	
	public void addActivationTime( long p_inc )
	{
		statActivationTime = addLong( statActivationTime, p_inc );
	}
		
	public void addDurationTime( long p_inc )
	{
		statDurationTime = addLong( statDurationTime, p_inc );
	}
	
	public void addProcessingTime( long p_inc )
	{
		statProcessingTime = addLong( statProcessingTime, p_inc );
	}
	
	public void addPersistenceTime( long p_inc )
	{
		statPersistenceTime = addLong( statPersistenceTime, p_inc );
	}
	
	public void setWaitTime()
	{
		// Wait is whatever part of the duration the other counters don't cover: with duration 100,
		// idle 20, processing 30, activation 10 and persistence 5, the wait is 35.
		statWaitTime = new Long( statDurationTime.longValue() - statIdleTime.longValue() - statProcessingTime.longValue() - statActivationTime.longValue() - statPersistenceTime.longValue() );
		
		if( statWaitTime < 0 )
		{
			//a negative wait time is turned positive and the duration extended to match
			statWaitTime = new Long( -1 * statWaitTime.longValue() );
			// With a wait of -10, the wait becomes 10 and the duration grows by 20, from 100 to
			// 120, the sum of all the parts.
			addDurationTime(statWaitTime * 2);
		}
		// Stamped on every call. Calling again after the negative case gives the same result:
		// duration 120 minus parts 110 yields a wait of 10, and the duration no longer changes.
		statEndTime = new Long( System.currentTimeMillis() );
	}
	
	public void addIdleTime( long p_inc )
	{
		statIdleTime = addLong( statIdleTime, p_inc );
	}
	
	/**
	 * Null counts as zero: addLong(null, 5) gives 5, and addLong(7, 5) gives 12. The sum uses
	 * plain long arithmetic, so Long.MAX_VALUE plus 1 wraps to a negative value.
	 */
	private static Long addLong( Long p_val, long p_inc )
	{
		if ( p_val == null )
		{
			return new Long( p_inc );
		}
		return new Long( p_val.longValue() + p_inc );
	}
	
	public void setEventType( String p_eventType )
	{
		eventType = p_eventType;
	}

	/**
	 * Maps zero to null and returns other values unchanged; a null argument throws
	 * NullPointerException at longValue().
	 */
	private static Long prepareValue( Long p_val )
	{
		if ( p_val.longValue() == 0 )
		{
			return null;
		}
		else
		{
			return p_val;
		}
	}
}
