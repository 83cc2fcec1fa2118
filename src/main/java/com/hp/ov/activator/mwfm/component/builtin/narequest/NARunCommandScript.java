package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Workflow node for Network Automation NRCMD 'runCommandScript' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>device_id:</b>The device's ID, or its IP, or its hostname.
 * Type: Long or String.</li>
 * <li><b>name:</b>Name of a command script.
 * Type: String.</li>
 * <li><b>result_var:</b>Name of the Engine variable in which the result of the node is
 * placed or null if no result is necessary. Type: String.</li>
 * </ul></li>
 * <li><b>Attribute type: Optional</b><br> 
 * <ul>
 * <li><b>comment:</b>A comment line passed with the request.
 * Type: String.</li> 
 * <li><b>variables:</b>A Map of variables given as argument to the script.
 * Type: Map.</li>
 * <li><b>linebyline:</b> If "true" the script will be sent to the device on
 * a line by line basis instead of dumping the whole at once.
 * Type: Boolean.</li>
 * <li><b>sync:</b>If true the script will be executed in synchronous mode.
 * Type: Boolean.</li> 
 * <li><b>nowait:</b>If true the script will be executed without waiting for a free slot.
 * Type: Boolean.</li>  
 * </ul></li>
 * </ul>
 *
 */
public class NARunCommandScript extends AbstractNARequestNode {
	
	private static final String DEVICE_ID_KEY = "device_id";
	private static final String NAME_KEY = "name";
	private static final String VARIABLES_KEY = "variables";
	private static final String LINEBYLINE_KEY = "linebyline";
	private static final String SYNC_KEY = "sync";
	private static final String NOWAIT_KEY = "nowait";
	private static final String COMMENT_KEY = "comment";
	
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// result_var, device_id and name are mandatory. comment, variables, linebyline, sync and
		// nowait are optional.
		checkMandatoryParameters("result_var", DEVICE_ID_KEY, NAME_KEY);
	}

	public void nodeEntered() throws WFException {
		
		super.nodeEntered();
		// Declared as String to match the STRING response stored in nodeExited.
		prepareResultVariable("String");

		final HashMap params = new HashMap();

		// variables is extracted untyped here and checked below.
		extractParameters(params, DEVICE_ID_KEY, NAME_KEY, VARIABLES_KEY, COMMENT_KEY);
		
		// sync, linebyline and nowait are converted to Boolean values. A string value such as
		// "true" is not passed on as a string.
		extractTypedParameter(params,SYNC_KEY,"Boolean");
		extractTypedParameter(params,LINEBYLINE_KEY,"Boolean");
		extractTypedParameter(params,NOWAIT_KEY,"Boolean");

		// The check applies only when variables is present in params, and it tests the extracted
		// value. A variables entry that resolves to anything other than a Map stops the node
		// before the request is sent.
		if (params.containsKey(VARIABLES_KEY) && !(params.get(VARIABLES_KEY) instanceof Map)) {
			throw new WFException(MessageFormat.format(MsgHandler
					.getString("2913", "Attribute ''{0}'' must be a Map."),
					VARIABLES_KEY));
		}
		
		final NARequest request = new NARequest(params, NARequest.NAOperation.RUN_COMMAND_SCRIPT);
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);
	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.STRING;
		storeResponse(expectedResponseType);
	}
	
}
