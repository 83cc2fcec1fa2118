package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation NRCMD 'runScript' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>device_id:</b>The device's ID, or its IP, or its hostname.
 * Type: Long or String.</li>
 * <li><b>script:</b>A script given in plain text.
 * Type: String.</li>
 * <li><b>result_var:</b>Name of the Engine variable in which the result of the node is
 * placed or null if no result is necessary. Type: String.</li>
 * </ul></li>
 * <li><b>Attribute type: Optional</b><br> 
 * <ul>
 * <li><b>comment:</b>A comment line passed with the request.
 * Type: String.</li> 
 * <li><b>mode:</b>Play mode. Type: String.</li>
 * <li><b>sync:</b>If true the script will be executed in synchronous mode.
 * Type: Boolean.</li>
 * <li><b>nowait:</b>If true the script will be executed without waiting for a free slot.
 * Type: Boolean.</li>  
 * </ul></li>
 * </ul>
 * 
 *
 */
public class NARunScript extends AbstractNARequestNode {

	private static final String DEVICE_ID_KEY = "device_id";
	private static final String MODE_KEY = "mode";
	private static final String SCRIPT_KEY = "script";
	private static final String SYNC_KEY = "sync";
	private static final String NOWAIT_KEY = "nowait";
	private static final String COMMENT_KEY = "comment";
	
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// result_var, device_id and script are mandatory. mode, comment, sync and nowait are
		// optional.
		checkMandatoryParameters("result_var", DEVICE_ID_KEY, SCRIPT_KEY);
	}

	public void nodeEntered() throws WFException {
		super.nodeEntered();
		// Declared as String to match the STRING response stored in nodeExited.
		prepareResultVariable("String");
		
		final HashMap params = new HashMap();
		
		// mode and script are passed as given; this node does not check the play mode.
		extractParameters(params, DEVICE_ID_KEY, MODE_KEY, SCRIPT_KEY, COMMENT_KEY);
		// sync and nowait are converted to Boolean values. Unlike the other script nodes, there is
		// no variables map here.
		extractTypedParameter(params,SYNC_KEY,"Boolean");
		extractTypedParameter(params,NOWAIT_KEY,"Boolean");
		
		final NARequest request = new NARequest(params, NARequest.NAOperation.RUN_SCRIPT);
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);
	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.STRING;
		storeResponse(expectedResponseType);
	}
	
}
