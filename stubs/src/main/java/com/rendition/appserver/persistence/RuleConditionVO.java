/*
 * Stand-in for RuleConditionVO of the network-automation server's Java client API (not available
 * here). One condition of a policy rule: what to look for (the operands) in which part of the
 * configuration (model data), and how (operator, exact order, regular expressions).
 */
package com.rendition.appserver.persistence;

import com.rendition.util.RenditionCheckedException;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleConditionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Pattern OPERAND = Pattern.compile("<operand>(.*?)</operand>", Pattern.DOTALL);

	private Integer ruleConditionID;
	private Integer ruleConditionOrder;
	private Integer configRuleID;
	private List<String> operand = new LinkedList<String>();
	private String operatorName;
	private String modelDataName;
	private boolean exactOrder;
	private boolean useRegexp;

	public Integer getRuleConditionID() {
		return ruleConditionID;
	}

	public void setRuleConditionID(Integer ruleConditionID) {
		this.ruleConditionID = ruleConditionID;
	}

	public Integer getRuleConditionOrder() {
		return ruleConditionOrder;
	}

	public void setRuleConditionOrder(Integer ruleConditionOrder) {
		this.ruleConditionOrder = ruleConditionOrder;
	}

	public Integer getConfigRuleID() {
		return configRuleID;
	}

	public void setConfigRuleID(Integer configRuleID) {
		this.configRuleID = configRuleID;
	}

	/** The live list of operands. */
	public List<String> getOperand() {
		return operand;
	}

	public void setOperand(List<String> operand) {
		this.operand = operand;
	}

	/**
	 * Sets the operands from their stored form, one {@code <operand>text</operand>} element each.
	 */
	public void setOperand(String operands) throws RenditionCheckedException {
		List<String> list = new LinkedList<String>();
		Matcher m = OPERAND.matcher(operands);
		while (m.find()) {
			list.add(m.group(1));
		}
		if (list.isEmpty()) {
			throw new RenditionCheckedException("No <operand> element in: " + operands);
		}
		this.operand = list;
	}

	public void addOperand(String value) {
		operand.add(value);
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getModelDataName() {
		return modelDataName;
	}

	public void setModelDataName(String modelDataName) {
		this.modelDataName = modelDataName;
	}

	public boolean getExactOrder() {
		return exactOrder;
	}

	public void setExactOrder(boolean exactOrder) {
		this.exactOrder = exactOrder;
	}

	public boolean getUseRegexp() {
		return useRegexp;
	}

	public void setUseRegexp(boolean useRegexp) {
		this.useRegexp = useRegexp;
	}

	/** A copy, so that the server's record and the client's object do not share state. */
	public RuleConditionVO copy() {
		RuleConditionVO c = new RuleConditionVO();
		c.ruleConditionID = ruleConditionID;
		c.ruleConditionOrder = ruleConditionOrder;
		c.configRuleID = configRuleID;
		c.operand = new LinkedList<String>(operand);
		c.operatorName = operatorName;
		c.modelDataName = modelDataName;
		c.exactOrder = exactOrder;
		c.useRegexp = useRegexp;
		return c;
	}
}
