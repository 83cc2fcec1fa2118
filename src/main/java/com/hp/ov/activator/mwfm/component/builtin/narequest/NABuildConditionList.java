/*
 * Gathers the numbered configuration entries condition0, condition1 and so on into a String array
 * and writes it to the Object-typed case-packet variable named by result_var. No module is
 * contacted. init requires result_var and condition0. nodeEntered checks the variable type, then
 * resolves each entry in index order.
 */
package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class NABuildConditionList extends WFProcessNode {
	protected static final String RESULT_VAR_KEY = "result_var";
	protected static final String CONDITION_KEY = "condition";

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

		// Appending the int gives the key condition0.
		String firstCondition = CONDITION_KEY + 0;
		if (!config.containsKey(firstCondition)) {
			throw new WFConfigException(MessageFormat
					.format(MsgHandler
							.getString("2899",
									"Missing mandatory parameter ''{0}''"),
							firstCondition));
		}
	}

	public void nodeEntered() throws WFException {
		result_var = (String) config.get(RESULT_VAR_KEY);
		if (!"Object".equals(this.context.getAttributeType(result_var)))
			throw new WFException(MessageFormat.format(MsgHandler.getString(
					"2900",
					"The case-packet variable ''{0}'' should be of type ''{1}''"),
					result_var, "Object"));

		Vector<String> conditions = new Vector<String>();

		String condition_key = null;
		// The next index is always the current list size, so collection stops at the first gap.
		// For example, condition0, condition1 and condition3 yield two entries, and condition3 is
		// ignored.
		while (config.containsKey(condition_key = CONDITION_KEY
				+ conditions.size())) {
			String condition = getStringValue(condition_key);

			conditions.add(condition);
		}

		// The String array form is what the conditions parameters of NAAddRuleToPolicy and
		// NABuildRuleList cast to.
		this.context.setAttribute(result_var, conditions
				.toArray(new String[conditions.size()]));
	}
}
