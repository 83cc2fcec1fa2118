/*
 * Extends ResponseDescriptor with a per-node StatusDescriptor map that is sorted by node ID.
 */
package com.hp.ov.activator.mwfm;

import java.util.TreeMap;

/**
 * Response descriptor is cluster base class for passing operation status between nodes
 */
public class StatusResponseDescriptor extends ResponseDescriptor {
	private static final long serialVersionUID = -3383584958907384743L;
	private TreeMap<String, StatusDescriptor> response = new TreeMap<String, StatusDescriptor>();
	
	public void setStatusResponse(TreeMap<String, StatusDescriptor> response) {
		// Merges the given entries into the existing map, replacing entries that share a node ID
		// and keeping the rest.
		this.response.putAll(response);
	}
	
	/**
	 * Returns the live map, so changes made by the caller affect this descriptor.
	 */
	public TreeMap<String, StatusDescriptor> getStatusResponse() {
		return response;
	}
	
	/**
	 * Returns null when there is no entry for the node ID.
	 */
	public StatusDescriptor getStatusResponse(String nodeId) {
		return response.get(nodeId);
	}
}
