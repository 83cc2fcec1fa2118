/*
 * Stand-in for ConfigRuleManagement of the network-automation server's Java client API (not available here):
 * the policy rule bean, carried out on the server stand-in (standin.na.NAServer).
 */
package com.rendition.appserver;

import com.rendition.appserver.persistence.ConfigRuleVO;

import standin.na.NAServer;

public class ConfigRuleManagement {

	private final NAServer server;

	public ConfigRuleManagement(NAServer server) {
		this.server = server;
	}

	/** @return the stored rule, with its new id */
	public ConfigRuleVO addConfigRule(ConfigRuleVO vo) throws NAServer.NAFailure {
		return server.addRule(vo);
	}

	public void modifyConfigRule(ConfigRuleVO vo) throws NAServer.NAFailure {
		server.modifyRule(vo);
	}

	public void removeConfigRule(ConfigRuleVO vo) throws NAServer.NAFailure {
		if (vo == null) {
			throw new NAServer.NAFailure("GEN_FAILURE: No rule given");
		}
		server.removeRule(vo.getConfigRuleID());
	}

	/** @return the policy's rule of this name, or null */
	public ConfigRuleVO lookupConfigRuleByName(Integer policyId, String name) {
		return server.lookupRuleByName(policyId, name);
	}
}
