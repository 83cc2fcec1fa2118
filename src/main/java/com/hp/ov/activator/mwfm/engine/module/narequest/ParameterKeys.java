/*
 * Names the keys under which parameters are looked up in a request's parameter map.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest;

public interface ParameterKeys
{
	/**
	 * Interface fields are implicitly public, static and final, so each key is a constant visible
	 * to every caller.
	 */
	static final String COMMENT_KEY = "comment";
	static final String CONSOLEIP_KEY = "consoleip";
	static final String CONSOLEPORT_KEY = "consoleport";
	static final String DESCRIPTION_KEY = "description";
	static final String DEVICE_ID_KEY = "device_id";
	static final String END_KEY = "end";
	static final String EVENT_RULE_KEY = "event_rule";
	static final String GROUP_NAME_KEY = "group_name";
	static final String HOSTNAME_KEY = "hostname";
	static final String ID_KEY = "id";
	static final String IP_KEY = "ip";
	static final String LIMITCOUNT_KEY = "limitcount";
	static final String MASK_KEY = "mask";
	static final String MODEL_KEY = "model";
	/**
	 * Unlike the other keys, these two are typed Object and set by calling static methods, so they
	 * are not compile-time constants. They still equal the plain strings returned below, and map
	 * lookups match because String equality compares content.
	 */
	static final Object NEW_CONDITIONS_KEY = newConditionsKey();
	static final Object OLD_CONDITIONS_KEY = oldConditionsKey();
	static final String PARENT_GROUP_NAME_KEY = "parent_group_name";
	static final String POLICY_DESCRIPTION_KEY = "policy_description";
	static final String POLICY_NAME_KEY = "policy_name";
	static final String POLICY_ID_KEY = "policy_id";
	static final String POLICY_TAG_KEY = "policy_tag";
	static final String REGEXP_KEY = "regexp";
	static final String RULE_KEY = "rule";
	static final String RULE_NAME_KEY = "rule_name";
	static final String RULES_KEY = "rules";
	static final String START_KEY = "start";
	static final String VENDOR_KEY = "vendor";
	static final String EVALUATION_LOGIC_KEY = "evaluation_logic";

	/**
	 * Static interface methods need Java 8 or later. Each call returns the same string literal.
	 */
	static Object newConditionsKey()
	{
		return "new_conditions";
	}

	static Object oldConditionsKey()
	{
		return "old_conditions";
	}
}
