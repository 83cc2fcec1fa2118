/*
 * Builds an add-configuration-check-policy request, sends it to the request module named in the
 * configuration, and on exit stores the module's String reply in result_var. init requires
 * result_var, policy_name and group_name. nodeEntered first runs the superclass lookup that sets
 * module, then checks the result variable and gathers the scalar parameters. It then turns the
 * optional rule_list Map array into an NARule array and passes the request with this node as the
 * waiter. The module reports back through notifyResponse or notifyException, which fill the fields
 * that nodeExited later reads.
 */
package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class NAAddConfigurationPolicy extends AbstractNARequestNode {
	private static final String POLICY_NAME_KEY = "policy_name";
	private static final String POLICY_DESCRIPTION_KEY = "policy_description";
	private static final String POLICY_TAG_KEY = "policy_tag";
	private static final String GROUP_NAME_KEY = "group_name";
	private static final String RULE_LIST_KEY = "rule_list";
	private static final String EVENT_RULE_KEY = "event_rule";
	
	/**
	 * These keys are typed Object because they are only used with get on raw Map entries; they
	 * match the keys NABuildRuleList writes into each rule map.
	 */
	private static final Object START_PATTERN_MAP_KEY = "start_pattern";
	private static final Object END_PATTERN_MAP_KEY = "end_pattern";
	private static final Object NAME_MAP_KEY = "name";
	private static final Object CONDITIONS_MAP_KEY = "conditions";

	private static final String RULES_PARAMETER_KEY = "rules";

	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		
		checkMandatoryParameters(RESULT_VAR_KEY, POLICY_NAME_KEY,
				GROUP_NAME_KEY);
	}

	public void nodeEntered() throws WFException {
		super.nodeEntered();

		// Reads result_var from the configuration and fails unless that case-packet variable is of
		// type String, so a misconfigured variable stops the node before any request is sent.
		prepareResultVariable("String");

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// Keys absent from the configuration are skipped, so policy_description, policy_tag and
		// event_rule reach the request only when configured.
		extractParameters(parameters, POLICY_NAME_KEY, POLICY_DESCRIPTION_KEY,
				POLICY_TAG_KEY, GROUP_NAME_KEY, EVENT_RULE_KEY);

		/* Extracting the rule map array from the configuration */
		Map[] rule_list;
		try {
			// rule_list is optional; a value that is not a Map array surfaces as
			// ClassCastException and is reported as a WFException naming the attribute.
			rule_list = (Map[]) getVariableOrConstant(RULE_LIST_KEY);
		} catch (ClassCastException ex) {
			throw new WFException(MessageFormat.format(MsgHandler.getString(
					"2904", "Attribute ''{0}'' must be a Map array."),
					RULE_LIST_KEY));
		}

		// With a null value no rules entry is added and the request carries only the scalar
		// parameters.
		if (rule_list != null) {
			/* Extracting the rule list from the map array */
			Vector<NARule> rules = new Vector<NARule>();
			for (Map rule_map : rule_list) {
				try {
					// A value of the wrong type in any map raises ClassCastException, which the
					// catch below turns into the same invalid-values error.
					String start_pattern = (String) rule_map.get(START_PATTERN_MAP_KEY);
					String end_pattern = (String) rule_map.get(END_PATTERN_MAP_KEY);
					String name = (String) rule_map.get(NAME_MAP_KEY);
					String[] conditions = (String[]) rule_map.get(CONDITIONS_MAP_KEY);

					// The name may be null, but start_pattern, end_pattern and conditions must all
					// be present, or the whole node fails.
					if ((start_pattern != null) && (end_pattern != null)
							&& (conditions != null)) {
						rules.add(new NARule(name, start_pattern, end_pattern,
								conditions));
					} else {
						throw new WFException(MessageFormat.format(
								MsgHandler
										.getString("2905",
												"Invalid values in ''{0}'' parameter."),
								RULE_LIST_KEY));
					}
				} catch (ClassCastException ex) {
					throw new WFException(MessageFormat.format(MsgHandler.getString(
							"2905", "Invalid values in ''{0}'' parameter."),
							RULE_LIST_KEY));
				}
			}
			// The converted rules travel under the key rules, not rule_list.
			parameters.put(RULES_PARAMETER_KEY, rules.toArray(new NARule[rules.size()]));
		}

		NARequest request = new NARequest(parameters,
				NARequest.NAOperation.ADD_CONFIGURATION_CHECK_POLICY);

		this.module.performRequest(request, this.context, this,
				this.context.getJobId(), this.context.getWorkflowName(), false);
	}

	@Override
	public void nodeExited() throws WFException {
		super.nodeExited();

		// super.nodeExited rethrows any exception the module reported, so this only runs on a
		// notified success. It stores nothing when return_value is non-zero, and otherwise throws
		// unless the response exists and is of type STRING.
		storeResponse(NAResponse.NAResponseType.STRING);
	}
}
