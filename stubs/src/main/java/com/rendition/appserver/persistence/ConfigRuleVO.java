/*
 * Stand-in for ConfigRuleVO of the network-automation server's Java client API (not available here).
 * A rule of a configuration policy; the server keeps its own copies.
 */
package com.rendition.appserver.persistence;

import java.io.Serializable;

public class ConfigRuleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer configRuleID;
	private String configRuleName;
	private String blockStartPattern;
	private String blockEndPattern;
	private Integer configPolicyID;
	private String evaluationLogic;
	private Integer lastModifiedUserID;
	private Short scope;
	private Short ruleType;
	private Short inUse;
	private Short appliesToEntireDeviceFamily;
	private Short importance;

	public Integer getConfigRuleID() {
		return configRuleID;
	}

	public void setConfigRuleID(Integer configRuleID) {
		this.configRuleID = configRuleID;
	}

	public String getConfigRuleName() {
		return configRuleName;
	}

	public void setConfigRuleName(String configRuleName) {
		this.configRuleName = configRuleName;
	}

	public String getBlockStartPattern() {
		return blockStartPattern;
	}

	public void setBlockStartPattern(String blockStartPattern) {
		this.blockStartPattern = blockStartPattern;
	}

	public String getBlockEndPattern() {
		return blockEndPattern;
	}

	public void setBlockEndPattern(String blockEndPattern) {
		this.blockEndPattern = blockEndPattern;
	}

	public Integer getConfigPolicyID() {
		return configPolicyID;
	}

	public void setConfigPolicyID(Integer configPolicyID) {
		this.configPolicyID = configPolicyID;
	}

	public String getEvaluationLogic() {
		return evaluationLogic;
	}

	public void setEvaluationLogic(String evaluationLogic) {
		this.evaluationLogic = evaluationLogic;
	}

	public Integer getLastModifiedUserID() {
		return lastModifiedUserID;
	}

	public void setLastModifiedUserID(Integer lastModifiedUserID) {
		this.lastModifiedUserID = lastModifiedUserID;
	}

	public Short getScope() {
		return scope;
	}

	public void setScope(Short scope) {
		this.scope = scope;
	}

	public Short getRuleType() {
		return ruleType;
	}

	public void setRuleType(Short ruleType) {
		this.ruleType = ruleType;
	}

	public Short getInUse() {
		return inUse;
	}

	public void setInUse(Short inUse) {
		this.inUse = inUse;
	}

	public Short getAppliesToEntireDeviceFamily() {
		return appliesToEntireDeviceFamily;
	}

	public void setAppliesToEntireDeviceFamily(Short appliesToEntireDeviceFamily) {
		this.appliesToEntireDeviceFamily = appliesToEntireDeviceFamily;
	}

	public Short getImportance() {
		return importance;
	}

	public void setImportance(Short importance) {
		this.importance = importance;
	}

	/** A copy, so that the server's record and the client's object do not share state. */
	public ConfigRuleVO copy() {
		ConfigRuleVO c = new ConfigRuleVO();
		c.setConfigRuleID(getConfigRuleID());
		c.setConfigRuleName(getConfigRuleName());
		c.setBlockStartPattern(getBlockStartPattern());
		c.setBlockEndPattern(getBlockEndPattern());
		c.setConfigPolicyID(getConfigPolicyID());
		c.setEvaluationLogic(getEvaluationLogic());
		c.setLastModifiedUserID(getLastModifiedUserID());
		c.setScope(getScope());
		c.setRuleType(getRuleType());
		c.setInUse(getInUse());
		c.setAppliesToEntireDeviceFamily(getAppliesToEntireDeviceFamily());
		c.setImportance(getImportance());
		return c;
	}
}
