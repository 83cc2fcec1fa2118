/*
 * Stand-in for RuleConditionManagement of the network-automation server's Java client API (not available here):
 * the rule condition bean, carried out on the server stand-in (standin.na.NAServer).
 */
package com.rendition.appserver;

import com.rendition.appserver.persistence.RuleConditionVO;

import java.util.List;

import standin.na.NAServer;

public class RuleConditionManagement {

	private final NAServer server;

	public RuleConditionManagement(NAServer server) {
		this.server = server;
	}

	public void saveCondition(RuleConditionVO vo) throws NAServer.NAFailure {
		vo.setRuleConditionID(server.saveCondition(vo).getRuleConditionID());
	}

	/** @return the rule's conditions in their order */
	public List<RuleConditionVO> getRuleConditions(Integer ruleId) {
		return server.ruleConditions(ruleId);
	}

	public void updateRuleConditions(List<RuleConditionVO> conditions) throws NAServer.NAFailure {
		for (RuleConditionVO vo : conditions) {
			server.updateCondition(vo);
		}
	}

	public void removeConditions(List<Integer> ids) throws NAServer.NAFailure {
		for (Integer id : ids) {
			server.removeCondition(id);
		}
	}
}
