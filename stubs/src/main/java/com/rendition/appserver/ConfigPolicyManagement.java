/*
 * Stand-in for ConfigPolicyManagement of the network-automation server's Java client API (not available here):
 * the configuration policy bean, carried out on the server stand-in (standin.na.NAServer).
 */
package com.rendition.appserver;

import com.rendition.appserver.persistence.ConfigPolicyVO;
import com.rendition.appserver.persistence.DeviceGroupVO;

import java.util.Collection;

import standin.na.NAServer;

public class ConfigPolicyManagement {

	private final NAServer server;

	public ConfigPolicyManagement(NAServer server) {
		this.server = server;
	}

	public Collection<ConfigPolicyVO> lookupConfigPolicyByName(String name) {
		return server.lookupPolicyByName(name);
	}

	/** @return the policy, or null when there is none with this id */
	public ConfigPolicyVO lookupConfigPolicyByID(Integer id) {
		try {
			return server.policy(id);
		} catch (NAServer.NAFailure e) {
			return null;
		}
	}

	/** @return the stored policy, with its new id */
	public ConfigPolicyVO addConfigPolicy(ConfigPolicyVO vo) throws NAServer.NAFailure {
		return server.addPolicy(vo);
	}

	public void modifyConfigPolicy(ConfigPolicyVO vo) throws NAServer.NAFailure {
		server.modifyPolicy(vo);
	}

	public void removeConfigPolicyByID(Integer id) throws NAServer.NAFailure {
		server.removePolicy(id);
	}

	public void addDeviceGroupToConfigPolicy(ConfigPolicyVO policy, DeviceGroupVO group) throws NAServer.NAFailure {
		server.addGroupToPolicy(policy.getConfigPolicyID(), group == null ? null : group.getDeviceGroupID());
	}
}
