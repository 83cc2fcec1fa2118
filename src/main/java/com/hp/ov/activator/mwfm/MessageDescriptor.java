/*
 * Serializable record of one message posted to a queue, carrying its job, workflow, step, queue,
 * role, host and optional workflow order details. Equality and hashing look only at messageId, so
 * two descriptors with the same id count as the same message whatever their other fields hold.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;
import java.util.Date;

public class MessageDescriptor implements Serializable
{
	
 	/**
 	 * This fixed serial version is what serialized instances are matched against, so changing it
 	 * makes earlier serialized forms unreadable.
 	 */
 	static final long serialVersionUID = -3738373147914765695L;
 	
    public long messageId;
    public long jobId;
    public String workflowName;
    public String stepName;
    public String message;
    public String queue;
    public Date postDate;
    public String role;
    public String serviceId;
    public String hostName;
    
    public String workflowOrderId;
    public String workflowType;
    public String workflowState;
    
    

    public long getMessageId() {
		return messageId;
	}

	public long getJobId() {
		return jobId;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public String getStepName() {
		return stepName;
	}

	public String getMessage() {
		return message;
	}

	public String getQueue() {
		return queue;
	}

	public Date getPostDate() {
		return postDate;
	}

	public String getRole() {
		return role;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getHostName() {
		return hostName;
	}

	public String getWorkflowOrderId() {
		return workflowOrderId;
	}

	public String getWorkflowType() {
		return workflowType;
	}

	public String getWorkflowState() {
		return workflowState;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * This constructor leaves workflowOrderId, workflowType and workflowState null.
	 */
	public MessageDescriptor(long messageId, long jobId, String workflowName,
			String stepName, String message, String queue, String role,
			Date postDate, String serviceId, String hostName) {
		super();
		this.messageId = messageId;
		this.jobId = jobId;
		this.workflowName = workflowName;
		this.stepName = stepName;
		this.message = message;
		this.queue = queue;
		this.role = role;
		this.postDate = postDate;
		this.serviceId = serviceId;
		this.hostName = hostName;
	}

	public MessageDescriptor(long messageId, long jobId, String workflowName,
			String stepName, String message, String queue, String role,
			Date postDate, String serviceId, String hostName,
			String workflowOrderId, String workflowType, String workflowState) {

		this.messageId = messageId;
		this.jobId = jobId;
		this.workflowName = workflowName;
		this.stepName = stepName;
		this.message = message;
		this.queue = queue;
		this.role = role;
		this.postDate = postDate;
		this.serviceId = serviceId;
		this.hostName = hostName;
		
		this.workflowOrderId = workflowOrderId;
		this.workflowType = workflowType;
		this.workflowState = workflowState;
	}

	@Override
    public int hashCode()
    {
		// The 64-bit id is folded into 32 bits by XOR of its high and low halves; for example, id
		// 4294967297 has both halves equal to 1, giving 1 ^ 1 = 0.
		return (int)(messageId ^ (messageId >>> 32));
    }
    
    @Override
    public boolean equals(Object other)
    {
    	// Null and any other type compare unequal. Because messageId is public and mutable, it
    	// must not change while the object sits in a hash-based collection, or later lookups will
    	// miss it.
    	if (other instanceof MessageDescriptor) {
    		MessageDescriptor job = (MessageDescriptor)other;
    		return messageId == job.messageId;
    	}
    	return false;
    }
    
    @Override
    public String toString()
    {
    	// Only the id is shown, which matches what equals compares.
    	return "MESSAGE ID: " + messageId;
    }
}
