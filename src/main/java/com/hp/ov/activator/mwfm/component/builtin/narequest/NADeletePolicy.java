/*
 * Sends a delete-policy request as a workflow step. init rejects a configuration without
 * policy_id. nodeEntered resolves that id and passes the request to the module, with this node as
 * the callback. nodeExited then stores the response, expecting the OK type.
 */
package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation NRCMD 'delPolicy' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br> 
 * <ul>
 * <li><b>policy_id:</b>The policy's ID. Type: Long.</li>  
 * </ul></li>
 * </ul>
 *
 */
public class NADeletePolicy extends AbstractNARequestNode {
	
	private static final String POLICY_ID_KEY = "policy_id";
	
	/**
	 * policy_id is checked by hand here rather than through checkMandatoryParameters, so a missing
	 * key fails at configuration time with message 3729.
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		if (!config.containsKey(POLICY_ID_KEY)) {
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("3729", "Missing mandatory parameter ''{0}''."),
					new Object[] { POLICY_ID_KEY }));
		}

	}

	public void nodeEntered() throws WFException {
		
		super.nodeEntered();

		final HashMap params = new HashMap();

		if (config.containsKey(POLICY_ID_KEY)) {
			// The id is resolved through the workflow context only when the node is entered, then
			// cast to int and sent as an Integer.
			long policyId = Util.getIntValue(POLICY_ID_KEY, config, context);
			params.put(POLICY_ID_KEY, new Integer((int)policyId));
		}

		final NARequest request = new NARequest(params, NARequest.NAOperation.DELETE_POLICY);
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);

	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		// The base exit logic runs first, then the response is stored against OK, since deleting a
		// policy returns no data.
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.OK;
		storeResponse(expectedResponseType);
	}
}
