/*
 * Workflow node that a child job runs to send attribute values to a parent job through the sync
 * module. init checks that variable0, job_id and queue are configured, and it decides once whether
 * queue is a literal or the name of an attribute to read. nodeEntered first acts on any substep
 * left on the context. It then copies the configured attributes into a map, resolves the queue and
 * parent job ID and passes them to registerChildResponse. A failure of that call is rethrown as it
 * is, swallowed, or reworded into a WFException.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFMultipleChildrenSameCPException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class Sync extends WFProcessNode {
	public static final String DESTINATION = "destination";
	public static final String OK = "ok";
	public static final String JOB_ID = "job_id";

	/**
	 * Configured queue with any "constant:" prefix removed; when queueconst is false this is an
	 * attribute name that is read on each entry.
	 */
	private String queue = null;
	private boolean queueconst = false;
    private SyncModule syncModule = null;

	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		String reason = MsgHandler.getString("17", "Missing parameter: "); //$NON-NLS-1$
		// Only index 0 of the variableN list is required; later entries are optional and are read
		// in nodeEntered up to the first gap.
		if (!config.containsKey("variable" + 0)) //$NON-NLS-1$
			throw new WFConfigException(reason + "variable" + 0); //$NON-NLS-1$
		if (!config.containsKey(JOB_ID))
			throw new WFConfigException(reason + JOB_ID);
		if (!config.containsKey("queue")) //$NON-NLS-1$
			throw new WFConfigException(reason + "queue"); //$NON-NLS-1$

		queue = (String) config.get("queue"); //$NON-NLS-1$
		// Example: "constant:replyQ" becomes the literal queue replyQ, while "qAttr" stays an
		// attribute name that is resolved per job.
		if (queue.startsWith("constant:")) { //$NON-NLS-1$
			queue = queue.substring("constant:".length()); //$NON-NLS-1$
			queueconst = true;
		}

		syncModule = (SyncModule) WFManager.getModuleManager().getModule("sync_module"); //$NON-NLS-1$
	}

	//Execution of the node
	public void nodeEntered() throws WFException {
		// A substep on the context makes this entry end early: wake_up_done returns normally, each
		// other known value throws the exception type it names, and any unknown value throws a
		// plain WFException.
		if (context.getSubStep() != null) {
			final String subStep = context.getSubStep();
			if (subStep.equals("wake_up_done")) {
				context.logInfo(MsgHandler.getString("757", "Child Job had already sent a successful response and was woken up! So, returning from Sync node so that it could move to the next node in the workflow")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			} else if (subStep.equals("db_exception")) {
				throw new WFDBException(MessageFormat.format(MsgHandler.getString("758", "Child Job {0} got WFDBException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (subStep.equals("invalid_attr_type")) {
				throw new WFInvalidAttributeTypeException(MessageFormat.format(MsgHandler.getString("759", "Child Job {0} got WFInvalidAttributeTypeException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (subStep.equals("multiple_children_same_case_packet")) {
				throw new WFMultipleChildrenSameCPException(MessageFormat.format(MsgHandler.getString("760", "Child Job {0} got WFMultipleChildrenSameCPException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (subStep.equals("no_such_attr")) {
				throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("761", "Child Job {0} got WFNoSuchAttributeException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (subStep.equals("not_authorized")) {
				throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("762", "Child Job {0} got WFNotAuthorizedException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				throw new WFException(MessageFormat.format(MsgHandler.getString("589", "Child Job {0} got WFException. As part of takeover, failing the job"), Long.valueOf(context.getJobId()))); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		HashMap map = new HashMap();

		// Stops at the first missing variableN, so any entries after a gap are ignored;
		// destinationN defaults to the source name. Example: variable0=a, destination0=b,
		// variable1=c gives {b: value of a, c: value of c}.
		for (int i = 0;; i++) {
			String val = (String) config.get("variable" + i); //$NON-NLS-1$
			String dest = (String) config.get(DESTINATION + i);
			if (val == null)
				break;
			if (dest == null)
				dest = val;
			map.put(dest, context.getAttribute(val));
		}

		String queue2 = queue;
		if (!queueconst)
			queue2 = (String) context.getAttribute(queue2);
		Long job_id = null;

	    try {
	        // Concatenating with "" accepts a Long, Integer or String attribute; a missing
	        // attribute becomes "null", which fails to parse and is reported as an invalid
	        // attribute type.
	        job_id = Long.valueOf("" + context.getAttribute((String) config.get(JOB_ID))); //$NON-NLS-1$
	    } catch (NumberFormatException nfe) {
	        throw new WFInvalidAttributeTypeException("Job ID configured in the Sync node is not valid " + nfe.getMessage());//$NON-NLS-1$
	    }

		long jobId = context.getJobId();
		try {
			String responseWorkflow = ""; //$NON-NLS-1$
			context.logDebug(MessageFormat.format("Synchronizing for parent job {0} and child job {1}", (job_id), Long.valueOf(jobId))); //$NON-NLS-1$
			// set variables and call the sync function
			responseWorkflow = (String) syncModule.registerChildResponse(context, queue2, job_id, jobId, map, false, false);
			if (config.containsKey(OK)) {
				// The ok attribute is true only when no response workflow name comes back, and it
				// is not set at all when the call throws.
				context.setAttribute((String) config.get(OK), new Boolean(responseWorkflow == null));
			}
			context.logDebug2("Sync :" + responseWorkflow + " received"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (WFRetryException e) {
			throw e;
		} catch (WFConnectivityException e) {

			// A non-permanent connectivity failure is swallowed, so the node ends normally without
			// setting ok.
			if (e.getPermanent() == true) {
				throw e;
		    }
		} catch (WFException e) {
            // The new exception's message names both job IDs, but the original exception is not
            // attached as its cause.
            final String message = MessageFormat.format(MsgHandler.getString("763", "Child Job #{0} did not synchronize with Parent Job #{1} - exception - {2}"), Long.valueOf(jobId), job_id, e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            context.logError(message); //$NON-NLS-1$
            throw new WFException(message);
		} catch (Exception e) {
			e.printStackTrace();
			final String message = MessageFormat.format(MsgHandler.getString("764", "Cannot send casepacket variables to job #{0}, queue {1} - exception - {2}"), job_id, queue2, e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			context.logError(message); //$NON-NLS-1$
			throw new WFException(message);
		}
	}
}
