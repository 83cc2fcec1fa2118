package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation NRCMD 'getSnapshot' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>device_id:</b>The device's ID, or its IP, or its hostname.
 * Type: Long or String.</li>
 * <li><b>result_var:</b>Name of the Engine variable in which the result of the node is
 * placed or null if no result is necessary. Type: String.</li>
 * </ul></li>
 * <li><b>Attribute type: Optional</b><br> 
 * <ul>
 * <li><b>comment:</b>A comment line passed with the request.
 * Type: String.</li> 
 * <li><b>sync:</b>If true the script will be executed in synchronous mode.
 * Type: Boolean.</li>  
 * </ul></li>
 * </ul>
 *
 */
public class NAGetSnapshot extends AbstractNARequestNode {
	
	private static final String DEVICE_ID_KEY = "device_id";
	private static final String SYNC_KEY = "sync";
	private static final String COMMENT_KEY = "comment";
	
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// result_var and device_id must be configured. comment and sync are optional.
		checkMandatoryParameters("result_var", DEVICE_ID_KEY);
	}

	public void nodeEntered() throws WFException {
		
		super.nodeEntered();
		// The variable is declared as String to match the STRING response stored in nodeExited.
		prepareResultVariable("String");
		final HashMap params = new HashMap();
		
		extractParameters(params, DEVICE_ID_KEY, COMMENT_KEY);

		// sync is read with Util.getBoolValue and put as a boxed Boolean only when it is
		// configured. When it is not configured, the request has no sync entry at all.
		if (config.containsKey(SYNC_KEY)) {
			boolean sync = Util.getBoolValue(SYNC_KEY, config, context);
			params.put(SYNC_KEY,sync);
		}

		final NARequest request = new NARequest(params, NARequest.NAOperation.GET_SNAPSHOT);
		// The result is not read here; nodeExited stores it.
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);
	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.STRING;
		storeResponse(expectedResponseType);
	}
		
}
