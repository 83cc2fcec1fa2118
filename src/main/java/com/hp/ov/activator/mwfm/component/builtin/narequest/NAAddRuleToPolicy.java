/*
 * Sends an add-rule-to-policy request that carries a policy id and one NARule, built from the
 * rule_name, start_pattern, end_pattern and conditions parameters. init makes all five parameters
 * mandatory. nodeEntered resolves the module through the superclass, then reads each value from
 * the case packet or constant and submits the request with this node as the waiter. nodeExited
 * expects an OK reply.
 */
package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class NAAddRuleToPolicy extends AbstractNARequestNode {
	private static final String POLICY_ID_KEY = "policy_id";
	protected static final String START_PATTERN_KEY = "start_pattern";
	protected static final String END_PATTERN_KEY = "end_pattern";
	protected static final String RULE_NAME_KEY = "rule_name";
	protected static final String CONDITIONS_KEY = "conditions";

	private static final String RULE_KEY = "rule";

	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		/* Checking for the minimum set of required parameters */
		checkMandatoryParameters(START_PATTERN_KEY, END_PATTERN_KEY,
				RULE_NAME_KEY, CONDITIONS_KEY);
		if (!config.containsKey(POLICY_ID_KEY)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("3729", "Missing mandatory parameter ''{0}''."),
					POLICY_ID_KEY));
		}
	}

	public void nodeEntered() throws WFException {
		super.nodeEntered();

		/* Compose request parameters from node configuration and case packet */
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		if (config.containsKey(POLICY_ID_KEY)) {
			// The id is read through Util against this node's configuration and context, narrowed
			// to int by the cast, and boxed under policy_id.
			int policyID = (int) Util.getIntValue(POLICY_ID_KEY, config,
					this.context);
			parameters.put(POLICY_ID_KEY, new Integer(policyID));
		}

		String rule_name = getStringValue(RULE_NAME_KEY);
		String start_pattern = getStringValue(START_PATTERN_KEY);
		String end_pattern = getStringValue(END_PATTERN_KEY);
		String[] conditions;

		try {
			// conditions must resolve to a String array, such as the array NABuildConditionList
			// stores. Any other type is reported as a WFException.
			conditions = (String[]) getVariableOrConstant(CONDITIONS_KEY);
		} catch (ClassCastException ex) {
			throw new WFException(MessageFormat.format(MsgHandler.getString(
					"2908", "Attribute ''{0}'' must be a String array."),
					CONDITIONS_KEY));
		}

		// The single rule travels under the key rule, unlike the rules array used by
		// NAAddConfigurationPolicy.
		parameters.put(RULE_KEY, new NARule(rule_name, start_pattern,
				end_pattern, conditions));

		/* The request that will be made to the external request module */
		NARequest request = new NARequest(parameters,
				NARequest.NAOperation.ADD_RULE_TO_POLICY);

		/* Performing the NA Request to the external request module */
		this.module.performRequest(request, this.context, this,
				this.context.getJobId(), this.context.getWorkflowName(), false);
	}

	@Override
	public void nodeExited() throws WFException {
		// After any module exception is rethrown, storeResponse with OK matches none of its
		// storing branches. It only checks that a response arrived with type OK, so no case-packet
		// variable is written.
		super.nodeExited();

		/* Storing the response on the case packet */
		storeResponse(NAResponse.NAResponseType.OK);
	}
}
