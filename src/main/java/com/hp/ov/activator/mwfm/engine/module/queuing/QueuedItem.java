/*
 * Work item held in a queue: the queueing time and host, the workflow to run with its initial case
 * packet, and the owning queue id. Items are comparable and can be cloned.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.mwfm.EngineWorkItem;

import java.util.HashMap;

public interface QueuedItem extends EngineWorkItem, Comparable<QueuedItem>, Cloneable {

	public long getQueueingTimestamp();

	public String getQueueingHostname();

	public String getWorkflowName();

	public HashMap<String, Object> getInitialCasePacket();

	public long getQueueId();

	/**
	 * Narrows clone so callers get a QueuedItem back without a cast.
	 */
	public QueuedItem clone();
	
	public void setJobId(long jobId);

	public void setQueueingTimestamp(long queueingTimestamp);

	public void setQueueingHostname(String queueingHostname);

	public void setWorkflowName(String workflowName);

	public void setInitialCasePacket(HashMap<String, Object> initialCasePacket);

	public void setQueueId(long queueId);

}
