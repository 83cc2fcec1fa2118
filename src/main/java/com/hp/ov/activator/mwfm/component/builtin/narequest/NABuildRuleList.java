/*
 * Builds, from numbered configuration groups, an array of rule maps and stores it in the
 * Object-typed case-packet variable named by result_var. Each group has start_patternN,
 * end_patternN, an optional nameN and conditionsN. Each map uses the keys start_pattern,
 * end_pattern, name and conditions, the shape NAAddConfigurationPolicy reads from rule_list. init
 * validates the groups, and nodeEntered then resolves their values at run time.
 */
package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class NABuildRuleList extends WFProcessNode {
	protected static final String RESULT_VAR_KEY = "result_var";
	protected static final String START_PATTERN_KEY = "start_pattern";
	protected static final String END_PATTERN_KEY = "end_pattern";
	protected static final String NAME_KEY = "name";
	protected static final String CONDITIONS_KEY = "conditions";

	protected String result_var;

	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		/* Checking for the minimum set of required parameters */
		if (!config.containsKey(RESULT_VAR_KEY)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("2899",
							"Missing mandatory parameter ''{0}''"),
					RESULT_VAR_KEY));
		}

		String startPatternKey = START_PATTERN_KEY + 0;
		if (!config.containsKey(startPatternKey)) {
			throw new WFConfigException(MessageFormat
					.format(MsgHandler
							.getString("2899",
									"Missing mandatory parameter ''{0}''"),
							startPatternKey));
		}
		// The loop walks indices while start_patternN exists and requires the matching
		// end_patternN and conditionsN for each, while nameN stays optional.
		for (int i = 0; config.containsKey(startPatternKey = START_PATTERN_KEY
				+ i); i++) {
			String endPatternKey = END_PATTERN_KEY + i;
			if (!config.containsKey(endPatternKey)) {
				throw new WFConfigException(MessageFormat
						.format(MsgHandler
								.getString("2899",
										"Missing mandatory parameter ''{0}''"),
								endPatternKey));
			}

			String conditionsKey = CONDITIONS_KEY + i;
			if (!config.containsKey(conditionsKey)) {
				throw new WFConfigException(MessageFormat
						.format(MsgHandler
								.getString("2899",
										"Missing mandatory parameter ''{0}''"),
								conditionsKey));
			}
		}
	}

	public void nodeEntered() throws WFException {
		result_var = (String) config.get(RESULT_VAR_KEY);
		if (!"Object".equals(this.context.getAttributeType(result_var)))
			throw new WFException(MessageFormat.format(MsgHandler.getString(
					"2900",
					"The case-packet variable ''{0}'' should be of type ''{1}''"),
					result_var, "Object"));

		Vector<Map> ruleList = new Vector<Map>();

		int i = 0;
		// The stopping rule is the same as in init, so every index visited here was already
		// validated. For example, with start_pattern0, start_pattern1 and start_pattern3, two maps
		// are built and group 3 is ignored.
		while (config.containsKey(START_PATTERN_KEY + i)) {
			Map<String, Object> rule_map = new HashMap<String, Object>();
			rule_map.put(START_PATTERN_KEY, getStringValue(START_PATTERN_KEY
					+ i));
			rule_map.put(END_PATTERN_KEY, getStringValue(END_PATTERN_KEY + i));
			// When nameN is absent the map has no name key, so NAAddConfigurationPolicy reads null
			// and builds the rule without a name.
			if (config.containsKey(NAME_KEY + i)) {
				rule_map.put(NAME_KEY, getStringValue(NAME_KEY + i));
			}

			String[] conditions;
			try {
				// conditionsN must resolve to a String array, for example a variable filled by
				// NABuildConditionList. Another type is reported as an invalid value for that
				// indexed key.
				conditions = (String[]) getVariableOrConstant(CONDITIONS_KEY
						+ i);
			} catch (ClassCastException ex) {
				throw new WFException(MessageFormat.format(MsgHandler
						.getString("2910",
								"Invalid value for parameter ''{0}''"),
						CONDITIONS_KEY + i));
			}
			rule_map.put(CONDITIONS_KEY, conditions);

			ruleList.add(rule_map);
			i++;
		}

		// The result is a Map array, not a collection, because NAAddConfigurationPolicy casts
		// rule_list to Map[].
		this.context.setAttribute(result_var, ruleList.toArray(new Map[ruleList
				.size()]));
	}
}
