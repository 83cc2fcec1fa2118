/*
 * Stand-in for EventRuleVO of the network-automation server's Java client API (not available here).
 * An event rule record (rules that act on events such as policy non-compliance).
 */
package com.rendition.appserver.persistence;

import java.io.Serializable;

public class EventRuleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer eventRuleID;
	private String eventRuleName;
	private Integer siteID;

	public Integer getEventRuleID() {
		return eventRuleID;
	}

	public void setEventRuleID(Integer eventRuleID) {
		this.eventRuleID = eventRuleID;
	}

	public String getEventRuleName() {
		return eventRuleName;
	}

	public void setEventRuleName(String eventRuleName) {
		this.eventRuleName = eventRuleName;
	}

	public Integer getSiteID() {
		return siteID;
	}

	public void setSiteID(Integer siteID) {
		this.siteID = siteID;
	}

	/** A copy, so that the server's record and the client's object do not share state. */
	public EventRuleVO copy() {
		EventRuleVO c = new EventRuleVO();
		c.setEventRuleID(getEventRuleID());
		c.setEventRuleName(getEventRuleName());
		c.setSiteID(getSiteID());
		return c;
	}
}
