package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * Sends ADD_DEVICE_TO_GROUP. Both device_id and group_name must be configured.
 */
public class NAAddDeviceToGroup extends AbstractNARequestNode {

	private static final String DEVICE_ID_KEY = "device_id";
	private static final String GROUP_NAME_KEY = "group_name";

	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		/* Checking for the minimum set of required parameters */
		checkMandatoryParameters(DEVICE_ID_KEY, GROUP_NAME_KEY);
	}

	public void nodeEntered() throws WFException {
		super.nodeEntered();

		/* Compose request parameters from node configuration and case packet */
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// Both keys were required in init, so both always reach the request map.
		extractParameters(parameters, DEVICE_ID_KEY, GROUP_NAME_KEY);

		/* The request that will be made to the external request module */
		NARequest request = new NARequest(parameters,
				NARequest.NAOperation.ADD_DEVICE_TO_GROUP);

		/* Performing the NA Request to the external request module */
		this.module.performRequest(request, this.context, this,
				this.context.getJobId(), this.context.getWorkflowName(), false);
	}

	@Override
	public void nodeExited() throws WFException {
		// Only the response type is checked; no variable is written.
		super.nodeExited();

		/* Storing the response on the case packet */
		storeResponse(NAResponse.NAResponseType.OK);
	}
}
