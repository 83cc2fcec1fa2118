package com.hp.ov.activator.resmgr.kernel.pooling.bean;

import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;

/**
 * A row of POOLCONFIG, wrapping the pool configuration it holds.
 */
public class PoolConfigurationBean {

	private final PoolConfigurationDescriptor wrapped;

	PoolConfigurationBean(PoolConfigurationDescriptor wrapped) {
		this.wrapped = wrapped;
	}

	public PoolConfigurationDescriptor getWrapped() {
		return wrapped;
	}

	public String getPlugInName() {
		return wrapped.getPlugInName();
	}

	public String getPoolName() {
		return wrapped.getPoolName();
	}

	/**
	 * @return the key of the row: plug-in name and pool name
	 */
	public Object getDefaultKeyValue() {
		return getPlugInName() + "." + getPoolName();
	}
}
