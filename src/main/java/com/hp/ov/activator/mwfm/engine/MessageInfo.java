/*
 * Holds one posted workflow message as a serializable record: its id, owning job, workflow and
 * step names, text, queue, role, service id, host name, and optional order id, type and state. The
 * first two constructors stamp the post date with the current time, while the third takes a date,
 * which lets convertFromMessageDescriptor rebuild an item with its original post time.
 * convertToMessageDescriptor copies every field back out in the same order. Identity rests on
 * messageId alone, and only messageId and hostName can be changed after construction.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.io.Serializable;
import java.util.Date;

public class MessageInfo implements WFMessageItem, Serializable
{
    // ============
    // = Fields

    static final long serialVersionUID = -9101585737425233281L;

    /**
     * Not final because setMessageId can reassign it; since hashCode and equals depend on it,
     * changing it while the item sits in a hash-based collection makes it unfindable there.
     */
    private           long    messageId;
    private final     long    jobId;
    private final     String  workflowName;
    private final     String  stepName;
    private final     String  message;
    private final     String  queue;
    private final     Date    postDate;
    /**
     * Not final, yet no setter changes it; cloneAndChangeRole builds a new item with a different
     * role instead.
     */
    private           String  role;
    private           String  serviceId;
    private           String  hostName;
    /**
     * These three stay null when the first constructor is used.
     */
    private           String  workflowOrderId;
    private           String  workflowType;
    private           String  workflowState;

    // ===============
    // = Constructors

    public MessageInfo(long messageId, long jobId, String workflowName,
                       String stepName, String message, String queue, String role, String serviceId, String hostName)
    {
        this.messageId = messageId;
        this.jobId = jobId;
        this.workflowName = workflowName;
        this.stepName = stepName;
        this.message = message;
        this.queue = queue;
        this.role = role;
        this.serviceId = serviceId;
        this.hostName = hostName;
        // The date records when this object was built, not when the message was originally posted
        // elsewhere.
        postDate = new Date();
    }

    public MessageInfo(long messageId, long jobId, String workflowName,
                       String stepName, String message, String queue, String role,
                       String serviceId, String hostName, String workflowOrderId,
                       String workflowType, String workflowState)
    {
        this.messageId = messageId;
        this.jobId = jobId;
        this.workflowName = workflowName;
        this.stepName = stepName;
        this.message = message;
        this.queue = queue;
        this.role = role;
        this.serviceId = serviceId;
        this.hostName = hostName;
        postDate = new Date();
        this.workflowOrderId = workflowOrderId;
        this.workflowType = workflowType;
        this.workflowState = workflowState;
    }

    public MessageInfo(long messageId, long jobId, String workflowName,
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
        // Keeps the supplied date, so a round trip through MessageDescriptor preserves the
        // original post time.
        this.postDate = postDate;
        this.serviceId = serviceId;
        this.hostName = hostName;
        this.workflowOrderId = workflowOrderId;
        this.workflowType = workflowType;
        this.workflowState = workflowState;
    }

    /**
     * Reads the descriptor's public fields directly and passes them positionally; the argument
     * order must match the date-taking constructor.
     */
    public static MessageInfo convertFromMessageDescriptor(MessageDescriptor md) {
        return new MessageInfo(md.messageId,
                md.jobId,
                md.workflowName,
                md.stepName,
                md.message,
                md.queue,
                md.role,
                md.postDate,
                md.serviceId,
                md.hostName,
                md.workflowOrderId,
                md.workflowType,
                md.workflowState);
    }

    public MessageDescriptor convertToMessageDescriptor() {
        return new MessageDescriptor(messageId,
                jobId,
                workflowName,
                stepName,
                message,
                queue,
                role,
                postDate,
                serviceId,
                hostName,
                workflowOrderId,
                workflowType,
                workflowState);
    }

    // =========
    // = Methods

    public int hashCode()
    {
        // Folds the 64-bit id into an int the same way Long.hashCode does; for example id
        // 0x100000005 XOR 1 gives 0x100000004, which truncates to 4.
        return (int)(messageId ^ (messageId >>> 32));
    }

    public boolean equals(Object o)
    {
        if (o instanceof MessageInfo)
        {
            // Compares only message ids, so a clone with a different role still equals its source.
            return (messageId == ((MessageInfo)o).getMessageId());
        }
        else
        {
            return false;
        }
    }

    public String toString()
    {
        // Null fields appear as the text "null" in the result.
        String res = "";
        res +=       "MESSAGE ID: " + messageId;
        res += " JOB ID: " + jobId;
        res += " MESSAGE: " + message;
        res += " ROLE: " + role;
        res += " WORKFLOW NAME: " + workflowName;
        res += " STEP NAME: " + stepName;
        res += " QUEUE: " + queue;
        res += " POST DATE: " + postDate;
    	res += " HOSTNAME: " + hostName;
    	res += " SERVICE ID: " + serviceId;
        res += " WORKFLOW ORDER ID: " + workflowOrderId;
        res += " WORKFLOW TYPE: " + workflowType;
        res += " WORKFLOW STATE: " + workflowState;
        return res;
    }

    // ==================
    // = Implementation

    public Object getId()
    {
        // Boxes the id for WFMessageItem callers that key items by object.
        return new Long(messageId);
    }

    public Date getPostDate() {
        return postDate;
    }

    public String getRole() {
        return role;
    }

    public long getJobId()
    {
        return jobId;
    }

    public String getMessage()
    {
        return message;
    }

    public long getMessageId()
    {
        return messageId;
    }

    public String getQueue()
    {
        return queue;
    }

    public String getStepName()
    {
        return stepName;
    }

    public String getWorkflowName()
    {
        return workflowName;
    }

    /**
     * Uses the constructor that stamps a new post date, so the clone carries the time of cloning
     * rather than the source's post date, while keeping the same messageId.
     */
    public WFMessageItem cloneAndChangeRole(String role) {
        return new MessageInfo(messageId, jobId, workflowName, stepName, message, queue,
                role, serviceId, hostName, workflowOrderId, workflowType, workflowState);
    }
    
	public String getServiceId() {
		return serviceId;
	}

	public final String getHostName() {
		return hostName;
	}

	public final void setHostName(String hostName) {
		this.hostName = hostName;
	}

    /**
     * @return the workflowType
     */
    public String getWorkflowType()
    {
        return workflowType;
    }

    /**
     * @return the workflowState
     */
    public String getWorkflowState()
    {
        return workflowState;
    }

	public String getWorkflowOrderId() {
		return workflowOrderId;
	}

	/**
	 * Reassigning the id changes this item's equality and hash code.
	 */
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
}
