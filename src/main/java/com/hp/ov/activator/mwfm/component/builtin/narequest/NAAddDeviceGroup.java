package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * Sends ADD_DEVICE_GROUP. Only group_name is mandatory.
 */
public class NAAddDeviceGroup extends AbstractNARequestNode {
	private static final String GROUP_NAME_KEY = "group_name";
	private static final String PARENT_GROUP_NAME_KEY = "parent_group_name";
	private static final String COMMENT_KEY = "comment";

	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		/* Checking for the minimum set of required parameters */
		checkMandatoryParameters(GROUP_NAME_KEY);
	}

	public void nodeEntered() throws WFException {
		super.nodeEntered();

		/* Compose request parameters from node configuration and case packet */
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// parent_group_name and comment are left out of the request when not configured.
		extractParameters(parameters, GROUP_NAME_KEY, PARENT_GROUP_NAME_KEY,
				COMMENT_KEY);

		/* The request that will be made to the external request module */
		NARequest request = new NARequest(parameters,
				NARequest.NAOperation.ADD_DEVICE_GROUP);

		/* Performing the NA Request to the external request module */
		this.module.performRequest(request, this.context, this,
				this.context.getJobId(), this.context.getWorkflowName(), false);
	}

	@Override
	public void nodeExited() throws WFException {
		// An OK response writes no case-packet variable.
		super.nodeExited();

		/* Storing the response on the case packet */
		storeResponse(NAResponse.NAResponseType.OK);
	}
}
