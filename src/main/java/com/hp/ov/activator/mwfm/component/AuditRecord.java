/*
 * Carries one audit entry as a serializable value object: event type, job, user, workflow, step,
 * message, order data and a map of extra parameters. Three of the four constructors fill the
 * hostname from WorkflowManagerUtils.getHostName(), while the widest constructor takes every
 * field, hostname, audit id and class name included, from its arguments. The constructors copy the
 * parameter map on the way in and getParams copies it on the way out, so a caller's later edits to
 * its own map don't reach the record.
 */
package com.hp.ov.activator.mwfm.component;

import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class AuditRecord implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps earlier serialized records readable after class changes that
	 * keep this id; changing it makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1866619287608285624L;
	private String hostname           = null;
	private String event_type         = null;
	private String audit_id           = null;
	private Long   job_id             = null;
	private String user_name          = null;
	private String workflow_name      = null;
	/**
	 * Null means no time was given; getTimeStamp then returns the current clock instead.
	 */
	private Long   timeStamp          = null;
	private String step_name          = null;
	private String message            = null;
	private String identifier         = null;
	private String workflowOrderId    = null;
	private String workflowType       = null;
	private String workflowState      = null;
	private String className          = null;
	/**
	 * The copies made in the constructors and getParams are shallow, but keys and values are
	 * immutable Strings, so a copy fully separates the two maps.
	 */
	private HashMap<String, String> params   = null;
	/**
	 * Set and read only through its own accessors; no method derives it from timeStamp or writes
	 * timeStamp from it.
	 */
	private String tsString				= null;

	/**
	 * Only the hostname is filled here; every other field stays null until a setter runs.
	 */
	public AuditRecord()
	{
		hostname = WorkflowManagerUtils.getHostName();
	}

	/**
	 * Leaves identifier, audit id, order id, type, state and class name null.
	 */
	public AuditRecord(String p_event_type, Long p_job_id, String p_user_name, String p_wf_name, Long p_ts, String p_step_name, String p_message, HashMap<String, String> p_params)
	{
		this.hostname = WorkflowManagerUtils.getHostName();
		this.event_type = p_event_type;
		this.job_id = p_job_id;
		this.user_name = p_user_name;
		this.workflow_name = p_wf_name;
		this.timeStamp = p_ts;
		this.step_name = p_step_name;
		this.message = p_message;
		// A null map stays null rather than becoming an empty map, so getParams can return null.
		this.params = (p_params == null ? null : new HashMap(p_params));
	}

	/**
	 * The same as the eight-argument constructor, with the identifier filled as well.
	 */
	public AuditRecord(String p_event_type, Long p_job_id, String p_user_name, String p_wf_name, Long p_ts, String p_step_name, String p_message, String p_identifier, HashMap<String, String> p_params)
	{
		this.hostname = WorkflowManagerUtils.getHostName();
		this.event_type = p_event_type;
		this.job_id = p_job_id;
		this.user_name = p_user_name;
		this.workflow_name = p_wf_name;
		this.timeStamp = p_ts;
		this.step_name = p_step_name;
		this.message = p_message;
		this.identifier = p_identifier;
		this.params = (p_params == null ? null : new HashMap(p_params));
	}

	/**
	 * The only constructor that sets hostname, audit id and class name from its arguments; nothing
	 * is looked up.
	 */
	public AuditRecord(String p_hostname, String p_event_type, String p_audit_id, Long p_job_id, String p_user_name, String p_wf_name, Long p_ts, String p_step_name, String p_message, String p_identifier, String p_workflowOrderId, String p_workflowType, String p_workflowState, String p_className, HashMap<String, String> p_params)
	{
		this.hostname = p_hostname;
		this.event_type = p_event_type;
		this.audit_id = p_audit_id;
		this.job_id = p_job_id;
		this.user_name = p_user_name;
		this.workflow_name = p_wf_name;
		this.timeStamp = p_ts;
		this.step_name = p_step_name;
		this.message = p_message;
		this.identifier = p_identifier;
		this.workflowOrderId = p_workflowOrderId;
		this.workflowType = p_workflowType;
		this.workflowState = p_workflowState;
		this.className = p_className;
		this.params = (p_params == null ? null : new HashMap(p_params));
	}

	/**
	 * Adds order id, type and state to the identifier constructor; audit id and class name stay
	 * null.
	 */
	public AuditRecord(String p_event_type, Long p_job_id, String p_user_name, String p_wf_name, Long p_ts, String p_step_name, String p_message, String p_identifier, String p_workflowOrderId, String p_workflowType, String p_workflowState, HashMap<String, String> p_params)
	{
		this.hostname = WorkflowManagerUtils.getHostName();
		this.event_type = p_event_type;
		this.job_id = p_job_id;
		this.user_name = p_user_name;
		this.workflow_name = p_wf_name;
		this.timeStamp = p_ts;
		this.step_name = p_step_name;
		this.message = p_message;
		this.identifier = p_identifier;
		this.workflowOrderId = p_workflowOrderId;
		this.workflowType = p_workflowType;
		this.workflowState = p_workflowState;
		this.params = (p_params == null ? null : new HashMap(p_params));
	}

	@Override
	public String toString()
	{
		// The text leaves out audit id, class name, params and tsString, and a null field prints
		// as "null".
		return "hostname = "+this.hostname+"\n" +
			   "event_type = "+this.event_type+"\n" +
			   " job_id = "+this.job_id+"\n" +
			   " user_name = "+this.user_name+"\n" +
			   " workflow_name = "+this.workflow_name+"\n" +
			   " time_stamp = "+this.timeStamp+"\n" +
			   " step_name = "+this.step_name+"\n" +
			   " message = "+this.message+"\n" +
			   " identifer = "+this.identifier+"\n" +
			   " orderId = "+this.workflowOrderId+"\n" +
			   " type = "+this.workflowType+"\n" +
			   " state = "+this.workflowState;
	}

	public String getEvent_type()
	{
		return event_type;
	}

	public Long getJob_id()
	{
		return job_id;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public String getWorkflow_name()
	{
		return workflow_name;
	}

	public String getStep_name()
	{
		return step_name;
	}

	public String getMessage()
	{
		return message;
	}

	public HashMap<String, String> getParams()
	{
		// Returns a copy, so changing the result doesn't change the record; gives null when no map
		// was set.
		return (params == null ? null : new HashMap(params));
	}

	public void setUser_name(String aUserName)
	{
		user_name = aUserName;
	}

	/**
	 * When no time was set, each call reads the clock, so two calls on the same record can return
	 * different values, for example 1000 and then 1005.
	 */
	public long getTimeStamp()
	{
		if(timeStamp != null) return timeStamp;
		return (new Date()).getTime();
	}

	/**
	 * @param timeStamp The timeStamp to set.
	 */
	public void setTimeStamp(Long timeStamp)
	{
		this.timeStamp = timeStamp;
	}

	/**
	 * @return Returns the identifier.
	 */
	public final String getIdentifier()
	{
		return identifier;
	}

	/**
	 * @param identifier The identifier to set.
	 */
	public final void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	/**
	 * @param p_audit_id The audit_id to set.
	 */
	public void setAuditId(String p_audit_id)
	{
		// Writes the same field as setAudit_id, so either setter has the same effect.
		audit_id = p_audit_id;
	}

	/**
	 * @param p_className The className to set.
	 */
	public void setClassName(String p_className)
	{
		className = p_className;
	}
	
	/**
	 * @return Returns the className.
	 */
	public String getClassName()
	{
		return className;
	}

	/**
	 * @return Returns the workflowOrderId.
	 */
	public String getWorkflowOrderId()
	{
		return workflowOrderId;
	}

	/**
	 * @param workflowOrderId The workflowOrderId to set.
	 */
	public void setWorkflowOrderId(String workflowOrderId)
	{
		this.workflowOrderId = workflowOrderId;
	}

	/**
	 * @return Returns the workflowType.
	 */
	public String getWorkflowType()
	{
		return workflowType;
	}

	/**
	 * @param workflowType The workflowType to set.
	 */
	public void setWorkflowType(String workflowType)
	{
		this.workflowType = workflowType;
	}

	/**
	 * @return Returns the workflowState.
	 */
	public String getWorkflowState()
	{
		return workflowState;
	}

	/**
	 * @param workflowState The workflowState to set.
	 */
	public void setWorkflowState(String workflowState)
	{
		this.workflowState = workflowState;
	}

	/**
	 * @return Returns the hostname.
	 */
	public String getHostname()
	{
		return hostname;
	}

	/**
	 * @param hostname The hostname to set.
	 */
	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	/**
	 * @return Returns the audit_id.
	 */
	public String getAudit_id()
	{
		return audit_id;
	}

	/**
	 * @param audit_id The audit_id to set.
	 */
	public void setAudit_id(String audit_id)
	{
		this.audit_id = audit_id;
	}

	/**
	 * @param event_type The event_type to set.
	 */
	public void setEvent_type(String event_type)
	{
		this.event_type = event_type;
	}

	/**
	 * @param job_id The job_id to set.
	 */
	public void setJob_id(Long job_id)
	{
		this.job_id = job_id;
	}

	/**
	 * @param workflow_name The workflow_name to set.
	 */
	public void setWorkflow_name(String workflow_name)
	{
		this.workflow_name = workflow_name;
	}

	/**
	 * @param step_name The step_name to set.
	 */
	public void setStep_name(String step_name)
	{
		this.step_name = step_name;
	}

	/**
	 * @param message The message to set.
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * @param params The params to set.
	 */
	public void setParams(HashMap<String, String> params)
	{
		this.params = params;
	}
	
	/**
	 * A setter for the timeStamp's String value.
	 * @param tsString The timeStamp's String value.
	 */
	
	public void setTsString(String tsString)
	{
		this.tsString = tsString;
	}
	
	public String getTsString()
	{
		return this.tsString;
	}

}
