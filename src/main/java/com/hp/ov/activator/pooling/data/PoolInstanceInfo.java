package com.hp.ov.activator.pooling.data;

import java.io.Serializable;

/**
 * Runtime information of a pool running in a resource manager.
 */
public class PoolInstanceInfo implements Serializable {
	private static final long serialVersionUID = 2795131573014926620L;

	/** The configuration the pool runs with. */
	public PoolConfigurationDescriptor config;

	public PoolInstanceInfo(PoolConfigurationDescriptor config) {
		this.config = config;
	}

	public String toString() {
		return "config={" + config + "}";
	}
}
