/*
 * Stand-in for SessionFactory of the network-automation server's Java client API (not available
 * here): hands out the server's management beans for a URL.
 */
package com.rendition.connect;

import com.rendition.appserver.ConfigPolicyManagement;
import com.rendition.appserver.ConfigRuleManagement;
import com.rendition.appserver.DeviceGroupManagement;
import com.rendition.appserver.EventManagement;
import com.rendition.appserver.RuleConditionManagement;

import standin.na.NAServer;

public class SessionFactory {

	private final String url;

	private SessionFactory(String url) {
		this.url = url;
	}

	public static SessionFactory getInstance(String url) {
		return new SessionFactory(url);
	}

	public Object getSessionBean(String name) throws Exception {
		NAServer server = NAServer.lookup(url);
		if (server == null) {
			throw new Exception("No server answers at " + url);
		}
		switch (name) {
		case "ConfigPolicyManagement":
			return new ConfigPolicyManagement(server);
		case "ConfigRuleManagement":
			return new ConfigRuleManagement(server);
		case "RuleConditionManagement":
			return new RuleConditionManagement(server);
		case "DeviceGroupManagement":
			return new DeviceGroupManagement(server);
		case "EventManagement":
			return new EventManagement(server);
		default:
			throw new Exception("No session bean named " + name);
		}
	}
}
