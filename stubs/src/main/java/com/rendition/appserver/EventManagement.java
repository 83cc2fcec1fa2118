/*
 * Stand-in for EventManagement of the network-automation server's Java client API (not available here):
 * the event rule bean, carried out on the server stand-in (standin.na.NAServer).
 */
package com.rendition.appserver;

import com.rendition.appserver.persistence.EventRuleVO;

import java.util.Collection;

import standin.na.NAServer;

public class EventManagement {

	private final NAServer server;

	public EventManagement(NAServer server) {
		this.server = server;
	}

	public Collection<EventRuleVO> lookupEventRulesByName(String name) {
		return server.lookupEventRulesByName(name);
	}

	/**
	 * Makes the event rule act on the non-compliance of the named policy. The first argument (an
	 * originating user context) is not used.
	 */
	public void addConfigPolicyToEventRule(Object context, EventRuleVO rule, String policyName, Integer siteId)
			throws NAServer.NAFailure {
		server.addPolicyToEventRule(rule, policyName, siteId);
	}
}
