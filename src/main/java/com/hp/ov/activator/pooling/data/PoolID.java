/*
 * An immutable key that pairs a plug-in name with a pool name. It works in hash maps and sets
 * because equals and hashCode compare both names.
 */
package com.hp.ov.activator.pooling.data;

import java.io.Serializable;

/**
 * Identifies a pool by the plug-in (pool type) it belongs to and its name.
 */
public class PoolID implements Serializable {
	private static final long serialVersionUID = 4870017384402418730L;

	private final String plugInName;
	private final String poolName;

	public PoolID(String plugInName, String poolName) {
		this.plugInName = plugInName;
		this.poolName = poolName;
	}

	public String getPlugInName() {
		return plugInName;
	}

	public String getPoolName() {
		return poolName;
	}

	public boolean equals(Object o) {
		if (!(o instanceof PoolID)) {
			return false;
		}
		PoolID other = (PoolID) o;
		// String.valueOf turns null into "null", so nulls compare without error: two null plug-in
		// names match, and a null name also matches the text "null".
		return String.valueOf(plugInName).equals(String.valueOf(other.plugInName))
				&& String.valueOf(poolName).equals(String.valueOf(other.poolName));
	}

	public int hashCode() {
		// Built from the same String.valueOf forms as equals, so equal ids always hash alike.
		return String.valueOf(plugInName).hashCode() * 31 + String.valueOf(poolName).hashCode();
	}

	public String toString() {
		return plugInName + "." + poolName;
	}
}
