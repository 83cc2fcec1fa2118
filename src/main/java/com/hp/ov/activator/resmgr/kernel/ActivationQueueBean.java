/*
 * An immutable row of the TRANSACTIONS table, one per activation in progress. TransactionsBean
 * fills it from the columns JOB_ID through START_TIME, in that order.
 */
package com.hp.ov.activator.resmgr.kernel;

import java.io.Serializable;
import java.util.Date;

/**
 * An activation the resource manager is running: a row of TRANSACTIONS.
 */
public class ActivationQueueBean implements Serializable {
	private static final long serialVersionUID = -5069436112925113040L;

	private final long jobId;
	private final String queueName;
	private final String solutionName;
	private final String taskName;
	/**
	 * Holds the Timestamp read from START_TIME, typed as a Date; the getter returns this same
	 * object.
	 */
	private final Date startTime;

	public ActivationQueueBean(long jobId, String queueName, String solutionName, String taskName, Date startTime) {
		this.jobId = jobId;
		this.queueName = queueName;
		this.solutionName = solutionName;
		this.taskName = taskName;
		this.startTime = startTime;
	}

	public long getJobId() {
		return jobId;
	}

	public String getQueueName() {
		return queueName;
	}

	public String getSolutionName() {
		return solutionName;
	}

	public String getTaskName() {
		return taskName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public String toString() {
		// Job 42 on queue Q for solution S running task T prints as "42 Q/S T" followed by the
		// start time.
		return jobId + " " + queueName + "/" + solutionName + " " + taskName + " " + startTime;
	}
}
