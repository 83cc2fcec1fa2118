package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation NRCMD 'removeDeviceFromGroup' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>device_id:</b>The device's ID, or its IP, or its hostname.
 * Type: Long or String.</li>
 * <li><b>group_name:</b>The group's name.
 * Type: String.</li>
 * </ul></li>
 * </ul>
 *
 */
public class NARemoveDeviceFromGroup extends AbstractNARequestNode {
	
	private static final String DEVICE_ID_KEY = "device_id";
	private static final String GROUP_NAME_KEY = "group_name";
	
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// Both keys are mandatory. There is no result_var because only an OK response is expected.
		checkMandatoryParameters(DEVICE_ID_KEY, GROUP_NAME_KEY);
	}

	public void nodeEntered() throws WFException {
		
		super.nodeEntered();
		final HashMap params = new HashMap();

		// device_id may be an ID, an IP or a hostname, and is passed as given.
		extractParameters(params, DEVICE_ID_KEY, GROUP_NAME_KEY);
		
		final NARequest request = new NARequest(params, NARequest.NAOperation.REMOVE_DEVICE_FROM_GROUP);
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);
	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.OK;
		// Only success is recorded; no value is stored for this node.
		storeResponse(expectedResponseType);
	}
}
