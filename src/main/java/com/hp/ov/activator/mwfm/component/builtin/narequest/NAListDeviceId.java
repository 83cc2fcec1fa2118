package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation NRCMD 'listDeviceId' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>result_var:</b>Name of the Engine variable in which the result of the node is
 * placed or null if no result is necessary. Type: String.</li>
 * </ul></li>
 * <li><b>Attribute type: Optional</b><br> 
 * <ul>
 * <li><b>hostname:</b>A regular expression matching devices' hostnames.
 * Type: String.</li>
 * <li><b>group_name:</b>The group's name.
 * Type: String.</li>
 * <li><b>ip:</b>An IP address.
 * Type: String.</li>
 * </ul></li>
 * </ul>
 * 
 *
 */
public class NAListDeviceId extends AbstractNARequestNode {
	
	private static final String GROUP_NAME_KEY = "group_name";
	private static final String HOSTNAME_KEY = "hostname";
	private static final String IP_KEY = "ip";
	
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// Only result_var is mandatory. group_name, hostname and ip are optional filters passed as
		// given.
		checkMandatoryParameters("result_var");
	}

	public void nodeEntered() throws WFException {
		
		super.nodeEntered();
		// Declared as Object because the stored response is of type STRINGS, a list of IDs.
		prepareResultVariable("Object");
		final HashMap params = new HashMap();

		extractParameters(params, GROUP_NAME_KEY, HOSTNAME_KEY, IP_KEY);
		
		final NARequest request = new NARequest(params, NARequest.NAOperation.LIST_DEVICE_ID);
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);
	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.STRINGS;
		// Must stay in step with the "Object" type declared in nodeEntered.
		storeResponse(expectedResponseType);
	}
		
}
