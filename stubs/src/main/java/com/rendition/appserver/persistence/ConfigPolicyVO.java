/*
 * Stand-in for ConfigPolicyVO of the network-automation server's Java client API (not available here).
 * A configuration policy record; the server keeps its own copies.
 */
package com.rendition.appserver.persistence;

import java.io.Serializable;

public class ConfigPolicyVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer configPolicyID;
	private String configPolicyName;
	private String description;
	private String tag;
	private Integer lastModifiedUserID;
	private Short scope;
	private Short status;
	private Short inUse;

	public Integer getConfigPolicyID() {
		return configPolicyID;
	}

	public void setConfigPolicyID(Integer configPolicyID) {
		this.configPolicyID = configPolicyID;
	}

	public String getConfigPolicyName() {
		return configPolicyName;
	}

	public void setConfigPolicyName(String configPolicyName) {
		this.configPolicyName = configPolicyName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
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

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Short getInUse() {
		return inUse;
	}

	public void setInUse(Short inUse) {
		this.inUse = inUse;
	}

	/** A copy, so that the server's record and the client's object do not share state. */
	public ConfigPolicyVO copy() {
		ConfigPolicyVO c = new ConfigPolicyVO();
		c.setConfigPolicyID(getConfigPolicyID());
		c.setConfigPolicyName(getConfigPolicyName());
		c.setDescription(getDescription());
		c.setTag(getTag());
		c.setLastModifiedUserID(getLastModifiedUserID());
		c.setScope(getScope());
		c.setStatus(getStatus());
		c.setInUse(getInUse());
		return c;
	}
}
