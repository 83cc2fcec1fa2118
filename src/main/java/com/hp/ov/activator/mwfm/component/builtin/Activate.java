/*
 * Runs an activation request as a workflow step split across two calls. nodeEntered builds or
 * fetches an ActivationDefinition, stamps it with the job's data and hands it to an
 * ExternalRequestModule, with this node as the waiter. nodeExited then turns the stored outcome
 * into case-packet attributes and a return value. Between the two calls, the module reports back
 * through notifyResponse or notifyException, which only store into fields; result, exception and
 * skipped carry the state from entry to exit.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.activate.ActivationDefinition;
import com.hp.ov.activator.mwfm.component.builtin.activate.MapFactory;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.ExternalRequestModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.resmgr.ActivationResult;
import com.hp.ov.activator.resmgr.ImmutableExecutionDescriptor;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This is a process node that runs activation tasks on the resource manager through the
 * activation module. It either runs one task given by name and parameters, or the task list built
 * by CreateTaskList / AppendToTaskList in a case-packet variable.
 *
 * e.g.
 * 	<action class="com.hp.ov.activator.mwfm.component.builtin.Activate">
 *		<actionParams name="action_params">
 *			<entry key="task" value="ns.myTask"/>
 *			<entry key="param0" value="x"/>
 *			<entry key="param1" value="constant:y"/>
 *		</actionParams>
 * 	</action>
 *
 * or with <entry key="task_list_var" value="var1"/>. Optional entries: "module" (default
 * "activator"), "ignore_lock" and "uploaded_data" (a variable that receives the uploaded data as
 * a map).
 *
 * The result goes to activation_major_code, activation_minor_code and activation_description; the
 * return value is 0 when the major code is 0 and 1 otherwise. When skip_activation is true the
 * node does nothing and returns 0.
 */
public class Activate extends WFProcessNode implements RequestWaiter {

	private static final String TASK = "task";
	private static final String PARAM = "param";
	private static final String TASK_LIST = "task_list_var";
	private static final String MODULE = "module";
	private static final String IGNORE_LOCK = "ignore_lock";
	private static final String UPLOADED_DATA = "uploaded_data";
	private static final String DEFAULT_MODULE = "activator";
	private static final String SEPARATOR = ".";
	private static final String DEFAULT_NAMESPACE = "GLOBAL";

	/**
	 * Outcome of the current entry, filled by the callbacks or the skip check and read by
	 * nodeExited.
	 */
	private ActivationResult result;
	private WFException exception;
	private boolean skipped;

	@Override
	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		// Only the presence of a key is checked, so a key mapped to null passes here; when both
		// keys are set, task_list_var wins in nodeEntered.
		if (!config.containsKey(TASK) && !config.containsKey(TASK_LIST)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { TASK }));
		}
	}

	@Override
	public void nodeEntered() throws WFException {
		// Clears the previous entry's outcome so nodeExited cannot report a stale result.
		result = null;
		exception = null;
		skipped = false;

		Object skip;
		try {
			skip = context.getAttribute(ObjectConstants.SKIP_ACTIVATION);
		} catch (WFNoSuchAttributeException e) {
			skip = null;
		}
		if (Boolean.TRUE.equals(skip)) {
			skipped = true;
			return;
		}

		String module = config.containsKey(MODULE) ? getStringValue(MODULE) : DEFAULT_MODULE;
		// The cast comes before the null check, so a module of another type fails with
		// ClassCastException rather than the message below.
		ExternalRequestModule requestModule = (ExternalRequestModule) context.getModule(module);
		if (requestModule == null) {
			throw new WFException(MessageFormat.format("There is not a module configured with the name \"{0}\"", module));
		}

		ActivationDefinition definition;
		if (config.containsKey(TASK_LIST)) {
			Object list = context.getAttributeAndValidate((String) config.get(TASK_LIST), ActivationDefinition.class);
			if (list == null) {
				throw new WFException(MsgHandler.getString("320", "Task List object is null.  CreateTaskList must be called first."));
			}
			definition = (ActivationDefinition) list;
		} else {
			definition = new ActivationDefinition();
			// Counts consecutive paramN keys from param0; a gap ends the list, so param0, param1,
			// param3 gives two parameters and param3 is ignored.
			int count = 0;
			while (config.get(PARAM + count) != null) {
				count++;
			}
			String[] parameters = new String[count];
			for (int i = 0; i < count; i++) {
				parameters[i] = getStringValue(PARAM + i);
			}
			definition.setParameters(parameters);

			String task = getStringValue(TASK);
			// Splits at the first dot: ns.myTask gives namespace ns and name myTask, and a.b.c
			// gives a and b.c; without a dot, myTask becomes GLOBAL.myTask.
			int p = task.indexOf(SEPARATOR);
			if (p < 0) {
				definition.setName(task);
				definition.setNameSpace(DEFAULT_NAMESPACE);
				definition.setTaskName(DEFAULT_NAMESPACE + SEPARATOR + task);
			} else {
				definition.setTaskName(task);
				definition.setName(task.substring(p + 1));
				definition.setNameSpace(task.substring(0, p));
			}
		}

		// setJobData also stamps every task of a list, so tasks added earlier carry this job's
		// data.
		definition.setJobData(getBoolValue(IGNORE_LOCK, false), String.valueOf(context.getJobId()), context.getWorkflowName(),
				String.valueOf(context.getPriority()), context.getServiceId(), context.getWorkflowOrderId(),
				context.getWorkflowType(), context.getWorkflowState());

		// Passes this node as the waiter; the outcome arrives later through notifyResponse or
		// notifyException.
		requestModule.performRequest(definition, context, this, context.getJobId(), context.getWorkflowName(), false);
	}

	@Override
	public void nodeExited() throws WFException {
		// A skipped entry sets no activation attributes.
		if (skipped) {
			setReturnValue(0);
			return;
		}
		if (exception != null) {
			// The return value is set before rethrowing, so the node still reports 1.
			setReturnValue(1);
			throw exception;
		}
		if (result == null) {
			throw new WFException(MsgHandler.getString("2870", "Response is null :: The reason being one of the users interacted with this job, before completion of the activation request! "));
		}

		ImmutableExecutionDescriptor ied = result.getImmutableExecutionDescriptor();
		context.setAttribute(ObjectConstants.ACTIVATION_MAJOR_CODE, Integer.valueOf(ied.getMajorCode()));
		context.setAttribute(ObjectConstants.ACTIVATION_MINOR_CODE, Integer.valueOf(ied.getMinorCode()));
		context.setAttribute(ObjectConstants.ACTIVATION_DESCRIPTION, ied.getDescription());

		String uploaded = (String) config.get(UPLOADED_DATA);
		if (uploaded != null) {
			// Written only when the uploaded_data entry names a variable; MapFactory converts the
			// uploaded data to a map.
			context.setAttribute(uploaded, new MapFactory(result.getUploadedData()).getMap());
		}

		// Any nonzero major code, negative ones included, yields 1.
		setReturnValue(ied.getMajorCode() == 0 ? 0 : 1);
	}

	public void notifyException(WFException e) {
		exception = e;
	}

	public void notifyResponse(Object response) {
		// A response that is not an ActivationResult throws ClassCastException to the caller.
		result = (ActivationResult) response;
	}
}
