package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation NRCMD 'listDevice' command execution.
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
 * <li><b>id:</b>A comma separated list of device IDs.
 * Type: String.</li>
 * <li><b>limitcount:</b>Limits the number of entries returned.
 * Type: Integer.</li>
 * </ul></li>
 * </ul>
 * 
 *
 */
public class NAListDevice extends AbstractNARequestNode {
	
	private static final String GROUP_NAME_KEY = "group_name";
	private static final String ID_KEY = "id";
	private static final String HOSTNAME_KEY = "hostname";
	private static final String IP_KEY = "ip";
	private static final String LIMITCOUNT_KEY = "limitcount";
	
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// Only result_var is mandatory. Every filter is optional, so a request may carry none of
		// them.
		checkMandatoryParameters("result_var");
	}

	public void nodeEntered() throws WFException {
		
		super.nodeEntered();
		// Declared as Object because the stored response is of type MAPS, one entry per device.
		prepareResultVariable("Object");
		final HashMap params = new HashMap();

		// Filters are passed as given. id stays a single comma-separated string and is not split
		// here.
		extractParameters(params, GROUP_NAME_KEY, ID_KEY, HOSTNAME_KEY, IP_KEY);
		// limitcount is the only filter converted to a typed value, an Integer.
		extractTypedParameter(params,LIMITCOUNT_KEY,"Integer");

		final NARequest request = new NARequest(params, NARequest.NAOperation.LIST_DEVICE);
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);

	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.MAPS;
		storeResponse(expectedResponseType);
	}
		
}
