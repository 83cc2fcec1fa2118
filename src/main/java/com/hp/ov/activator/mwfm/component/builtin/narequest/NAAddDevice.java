package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Sends ADD_DEVICE with whichever device attributes are configured. Unconfigured ones are left out
 * of the request.
 */
public class NAAddDevice extends AbstractNARequestNode {
	private static final String COMMENT_KEY = "comment";
	private static final String CONSOLEIP_KEY = "consoleip";
	private static final String CONSOLEPORT_KEY = "consoleport";
	private static final String DESCRIPTION_KEY = "description";
	private static final String HOSTNAME_KEY = "hostname";
	private static final String IP_KEY = "ip";
	private static final String MODEL_KEY = "model";
	private static final String VENDOR_KEY = "vendor";

	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		/* Checking for the minimum set of required parameters */
		if (!config.containsKey(IP_KEY) && !config.containsKey(HOSTNAME_KEY)) {
			// Reached only when neither ip nor hostname is configured. Either one is enough, and
			// both may be given.
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("2906",
							"Missing mandatory parameter ''{0}''/''{1}''."),
					IP_KEY, HOSTNAME_KEY));
		}
	}

	public void nodeEntered() throws WFException {
		super.nodeEntered();

		/* Compose request parameters from node configuration and case packet */
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// Every key is optional here; init only ensured that ip or hostname exists.
		extractParameters(parameters, COMMENT_KEY, CONSOLEIP_KEY,
				CONSOLEPORT_KEY, DESCRIPTION_KEY, HOSTNAME_KEY, IP_KEY,
				MODEL_KEY, VENDOR_KEY);

		/* The request that will be made to the external request module */
		NARequest request = new NARequest(parameters, NARequest.NAOperation.ADD_DEVICE);

		/* Performing the NA Request to the external request module */
		this.module.performRequest(request, this.context, this,
				this.context.getJobId(), this.context.getWorkflowName(), false);
	}

	@Override
	public void nodeExited() throws WFException {
		// OK responses only validate, and nothing is written, so this node needs no result_var.
		super.nodeExited();

		/* Storing the response on the case packet */
		storeResponse(NAResponse.NAResponseType.OK);
	}
}
