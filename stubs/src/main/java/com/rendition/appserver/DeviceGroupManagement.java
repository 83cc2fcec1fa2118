/*
 * Stand-in for DeviceGroupManagement of the network-automation server's Java client API (not available here):
 * the device group bean, carried out on the server stand-in (standin.na.NAServer).
 */
package com.rendition.appserver;

import com.rendition.appserver.persistence.DeviceGroupVO;

import standin.na.NAServer;

public class DeviceGroupManagement {

	private final NAServer server;

	public DeviceGroupManagement(NAServer server) {
		this.server = server;
	}

	/** @return the group, or null when there is none of this name */
	public DeviceGroupVO lookupDeviceGroupByName(String name) {
		return server.lookupDeviceGroupByName(name);
	}
}
