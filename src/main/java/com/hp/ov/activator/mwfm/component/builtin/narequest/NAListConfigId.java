package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation NRCMD 'listConfigId' command execution.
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
 * <li><b>start:</b>Earliest (oldest) configuration returned.</li>
 * <li><b>end:</b>Latest configuration (newest) returned.</li>
 * </ul></li>
 * </ul>
 * 
 *
 */
public class NAListConfigId extends AbstractNARequestNode {
	
	private static final String DEVICE_ID_KEY = "device_id";
	private static final String START_KEY = "start";
	private static final String END_KEY = "end";

	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// result_var and device_id are mandatory. start and end are optional and are passed as
		// extracted, with no check that start comes before end.
		checkMandatoryParameters("result_var", DEVICE_ID_KEY);
	}

	public void nodeEntered() throws WFException {
		
		super.nodeEntered();
		// Declared as Object because nodeExited stores a STRINGS response, a list of configuration
		// IDs, rather than a single String.
		prepareResultVariable("Object");
		final HashMap params = new HashMap();

		extractParameters(params, DEVICE_ID_KEY, START_KEY, END_KEY);
		
		final NARequest request = new NARequest(params, NARequest.NAOperation.LIST_CONFIG_ID);
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);
	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		// Must stay in step with the "Object" type declared in nodeEntered.
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.STRINGS;
		storeResponse(expectedResponseType);
	}
		
}
