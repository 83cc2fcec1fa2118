/*
 * Stand-in for DeviceGroupVO of the network-automation server's Java client API (not available here).
 * A device group record.
 */
package com.rendition.appserver.persistence;

import java.io.Serializable;

public class DeviceGroupVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer deviceGroupID;
	private String deviceGroupName;

	public Integer getDeviceGroupID() {
		return deviceGroupID;
	}

	public void setDeviceGroupID(Integer deviceGroupID) {
		this.deviceGroupID = deviceGroupID;
	}

	public String getDeviceGroupName() {
		return deviceGroupName;
	}

	public void setDeviceGroupName(String deviceGroupName) {
		this.deviceGroupName = deviceGroupName;
	}

	/** A copy, so that the server's record and the client's object do not share state. */
	public DeviceGroupVO copy() {
		DeviceGroupVO c = new DeviceGroupVO();
		c.setDeviceGroupID(getDeviceGroupID());
		c.setDeviceGroupName(getDeviceGroupName());
		return c;
	}
}
