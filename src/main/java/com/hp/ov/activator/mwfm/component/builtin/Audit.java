/*
 * Writes one audit record for the current job to the audit module named by the configuration. An
 * ActionParameterFactory built from the job context and node configuration supplies the module
 * name, event type, timestamp, step name, class name and action parameters. The result is reported
 * through the return value: 0 when the node is skipped or the record is written, 1 when the
 * timestamp is malformed, the event type is system reserved, or the write fails. A missing audit
 * module throws instead. The module's sleep interval, when positive, delays the write.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.audit.ActionParameterFactory;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Built-in process node that writes an audit record built from its parameters.
 * System reserved event types are rejected.
 *<pre>
 * <b>Configuration</b>
 * 
 * skip : if true, no audit record is written
 * user, message, identifier, order_id, type, state : action parameters of the audit record
 *</pre>
 * 
 */

public class Audit extends WFProcessNode {
	
	private static final String SKIP = "skip";

	/**
	 * Checks that a configuration is present.
	 */
	public void init (HashMap config) throws WFConfigException {
		super.init(config);
		// Only a null configuration is refused here; no individual keys are required at init time.
		if (config != null) {

		} else {
			throw new WFConfigException (MsgHandler.getString("376", "Invalid parameter: config is null"));
		}
	}

	/**
	 * Writes the audit record, unless skipped. Return value 0 on success, 1 otherwise.
	 */
	public void nodeEntered() throws WFException {

		// Skipping returns 0 before the audit module is looked up, so a skipped node succeeds even
		// when no audit module is configured.
		if (getBoolValue(SKIP, false)) {
			setReturnValue(0);
		} else {
			ActionParameterFactory factory = new ActionParameterFactory(context, config);
			final String	module_name = factory.getAuditModuleName();
			final AuditModule		am = (AuditModule) context.getModule(module_name);
			Long				timestamp = null;

			// A missing module fails the node with an exception rather than with return value 1.
			if (am == null) {
				throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("597",
					"Audit module not found: {0}"), new Object[] { module_name } ));
			}

			// A timestamp that cannot be parsed ends the node with return value 1 and no record is
			// written.
			try {
				timestamp = factory.getTimestamp();
			} catch (NumberFormatException nfe) {
				setReturnText (MsgHandler.getString("598", "Incorect timestamp value"));
				setReturnValue(1);
				return;
			}

			// The check below ignores case, so "start_job_event" is rejected just like
			// "START_JOB_EVENT".
			String event_type = factory.getEventType();

			// check for unacceptable, system reserved types.

			if (event_type.equalsIgnoreCase ("END_JOB_EVENT") ||
				event_type.equalsIgnoreCase ("EXCEPTIONAL_END_JOB_EVENT") ||
				event_type.equalsIgnoreCase ("INVENTORY_EVENT") ||
				event_type.equalsIgnoreCase ("KILL_JOB_EVENT") ||
				event_type.equalsIgnoreCase ("KILL_JOB_NULL_USER_EVENT") ||
				event_type.equalsIgnoreCase ("START_JOB_EVENT") ||
				event_type.equalsIgnoreCase ("START_JOB_NULL_USER_EVENT"))
			{
				setReturnText (MessageFormat.format(MsgHandler.getString("599", 
					"Audit event type {0} is system reserver"), new Object[] { event_type }));
				setReturnValue(1);
				return;
			}

			String orderId, orderType, orderState, message, identifier;

			message = factory.getActionParameter("message");
			identifier = factory.getActionParameter("identifier");
			orderId = factory.getActionParameter("order_id");
			orderType = factory.getActionParameter("type");
			orderState = factory.getActionParameter("state");

			// The job id and workflow name come from the context; every other field comes from the
			// factory.
			final AuditRecord	audit = new AuditRecord(factory.getEventType(),
					new Long(context.getJobId()),
					factory.getActionParameter("user"),
					context.getWorkflowName(),
					timestamp,
					factory.getStepName(),
					message,
					identifier,
					orderId,
					orderType,
					orderState,
					factory.getAttributeActionParameters());
	
			String className = factory.getClassName();
			// The class name is set on the record only when the factory supplies one.
			if (className != null) {
				audit.setClassName(className);
			}

			// optionally wait the configured interval before writing the record

			if (am.getAuditNodeSleepInterval() > 0) {
				context.logInfo (MessageFormat.format(MsgHandler.getString("600", 
					"Attempting to insert audit record for job #{0}, workflow name # {1} in cluster node {2}"),
	                                new Object[] { Long.valueOf(context.getJobId ()), context.getWorkflowName (), WorkflowManagerUtils.getHostName () }));
	
				// The monitor is local, so nothing else can notify it; the wait runs for the whole
				// interval unless the thread is interrupted, and an interrupt is ignored before
				// the write goes ahead.
				Object monitor = new Object ();
				try {
					synchronized (monitor) {
						monitor.wait (am.getAuditNodeSleepInterval ());
					}
				} catch (InterruptedException e) {
				}
			}

			// The boolean returned by the write selects return value 0 or 1.
			if (context.writeAuditRecord(audit)) {
				setReturnValue(0);
			} else {
				setReturnText (MsgHandler.getString("601", "Audit record was not recorded"));
				setReturnValue(1);
			}
		}
	}

}
