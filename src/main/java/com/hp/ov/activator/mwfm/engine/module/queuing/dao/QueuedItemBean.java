/*
 * Holds one item waiting in a queue: the target queue id, its priority, queueing time and host,
 * and the job id, workflow name and starting case packet. Numeric fields start at -1 and strings
 * at null, and validate rejects both, so a bean must be filled in before it passes. compareTo
 * orders items by priority value, then by queueing timestamp.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing.dao;

import com.hp.ov.activator.mwfm.engine.module.queuing.QueuedItem;

import java.io.Serializable;
import java.util.HashMap;

public class QueuedItemBean implements Cloneable, Serializable, QueuedItem {

	private static final long serialVersionUID = -7737001378845988675L;
	
	private long queueId=-1;

	private int priority=-1;
	private long queueingTimestamp = -1;
	private String queueingHostname=null;
	
	private long jobId=-1;
	private String workflowName=null;
	private HashMap<String, Object> initialCasePacket=null;
	
	public QueuedItemBean(long queueId, int priority, long queueingTimestamp, String queueingHostname, long jobId, String workflowName, HashMap<String, Object> initialCasePacket) {
		setQueueId(queueId);
		setPriority(priority);
		setQueueingTimestamp(queueingTimestamp);
		setQueueingHostname(queueingHostname);
		
		setJobId(jobId);
		setWorkflowName(workflowName);
		setInitialCasePacket(initialCasePacket);
	}

	/**
	 * Copies each field through the setters; the initialCasePacket map is shared with the source,
	 * not duplicated.
	 */
	public QueuedItemBean(QueuedItemBean bean) {
		setQueueId(bean.getQueueId());
		setPriority(bean.getPriority());
		setQueueingTimestamp(bean.getQueueingTimestamp());
		setQueueingHostname(bean.getQueueingHostname());
		
		setJobId(bean.getJobId());
		setWorkflowName(bean.getWorkflowName());
		setInitialCasePacket(bean.getInitialCasePacket());
	}
	

	/**
	 * Throws IllegalArgumentException naming the first failing getter, followed by the toString
	 * dump. Zero passes for ids, priority and timestamp and only negatives fail, which catches the
	 * -1 defaults. The case packet is not checked and may be null.
	 */
	public void validate() throws IllegalArgumentException {
		if(getQueueId()<0) throw new IllegalArgumentException("getQueueId: " + this.toString());
		if(getPriority()<0) throw new IllegalArgumentException("getPriority: " + this.toString());
		if(getQueueingTimestamp()<0) throw new IllegalArgumentException("getQueueingTimestamp: " + this.toString());
		if(getQueueingHostname()==null || getQueueingHostname().isEmpty()) throw new IllegalArgumentException("getQueueingHostname: " + this.toString());
		
		if(getJobId()<0) throw new IllegalArgumentException("getJobId: " + this.toString());
		if(getWorkflowName()==null || getWorkflowName().isEmpty()) throw new IllegalArgumentException("getWorkflowName: " + this.toString());
	}    
	

	@Override
	public String getQueueingHostname() {
		return queueingHostname;
	}

	@Override
	public void setQueueingHostname(String queueingHostname) {
		this.queueingHostname = queueingHostname;
	}
	
	@Override
	public long getJobId() {
		return jobId;
	}

	@Override
	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	@Override
	public String getWorkflowName() {
		return workflowName;
	}

	@Override
	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}

	@Override
	public HashMap<String, Object> getInitialCasePacket() {
		return initialCasePacket;
	}

	@Override
	public void setInitialCasePacket(HashMap<String, Object> initialCasePacket) {
		this.initialCasePacket = initialCasePacket;
	}



	@Override
	public long getQueueId() {
		return queueId;
	}


	@Override
	public void setQueueId(long queueId) {
		this.queueId=queueId;
	}

	@Override
	public long getQueueingTimestamp() {
		return queueingTimestamp;
	}

	@Override
	public void setQueueingTimestamp(long queueingTimestamp) {
		this.queueingTimestamp=queueingTimestamp;
	}

	@Override
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority=priority;
	}


	/**
	 * Lower priority values sort first, and equal priorities fall back to the earlier timestamp.
	 * For example, priorities 2 and 5 give -3, so this item comes first. With both priorities at 3
	 * and timestamps 100 and 200, Long.compare gives -1.
	 */
	@Override
	public int compareTo(QueuedItem other) {
		if(other==null) throw new NullPointerException("compareTo");
		int ret = priority-other.getPriority();
		return (ret !=0 ? ret : Long.compare(queueingTimestamp, other.getQueueingTimestamp()));
	}

    /**
     * Object.clone copies fields shallowly, so the clone shares the case packet map. The catch
     * branch cannot run while the class implements Cloneable.
     */
    @Override
    public QueuedItemBean clone() {
        try {
            return (QueuedItemBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("clone",e);
        }
    }

	@Override
	public String toString() {
		return "QueuedItemBean [queueId=" + queueId + ", priority=" + priority
				+ ", queueingTimestamp=" + queueingTimestamp + ", queueingHostname=" + queueingHostname
				+ ", jobId=" + jobId + ", workflowName=" + workflowName
				+ ", initialCasePacket=" + initialCasePacket + "]";
	}

}
