package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * Sends DELETE_DEVICE_GROUP for the configured group_name, which is mandatory.
 */
public class NADeleteDeviceGroup extends AbstractNARequestNode {
	private static final String GROUP_NAME_KEY = "group_name";

	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		/* Checking for the minimum set of required parameters */
		checkMandatoryParameters(GROUP_NAME_KEY);
	}

	public void nodeEntered() throws WFException {
		super.nodeEntered();

		/* Compose request parameters from node configuration and case packet */
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// group_name was required in init, so it is always present in the request.
		extractParameters(parameters, GROUP_NAME_KEY);

		/* The request that will be made to the external request module */
		NARequest request = new NARequest(parameters,
				NARequest.NAOperation.DELETE_DEVICE_GROUP);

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
