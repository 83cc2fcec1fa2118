/*
 * Holds one pool's configuration. The scalar values are set once by the constructor. The two lists
 * start empty and are filled afterwards through their getters. Because the class is Serializable,
 * the whole descriptor, lists included, can be sent as one value; for that to work, every element
 * added to the lists must itself be serializable.
 */
package com.hp.ov.activator.pooling.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a pool (table POOLCONFIG), with its connection providers and its recorded
 * states.
 */
public class PoolConfigurationDescriptor implements Serializable {
	private static final long serialVersionUID = -3178950366417512617L;

	private String plugInName;
	private String poolName;
	private long poolTimeout;
	private long borrowingTimeout;
	private String description;
	/**
	 * The list is final and created here, so it is never null and the same list object lasts as
	 * long as the descriptor; callers add to it rather than replace it.
	 */
	private final List<Object> connectionProviderConfigurations = new ArrayList<Object>();
	/**
	 * Like the provider list, this list is never replaced, so what a caller adds through getStates
	 * stays in the descriptor.
	 */
	private final List<Object> states = new ArrayList<Object>();

	public PoolConfigurationDescriptor(String plugInName, String poolName, long poolTimeout, long borrowingTimeout, String description) {
		this.plugInName = plugInName;
		this.poolName = poolName;
		this.poolTimeout = poolTimeout;
		this.borrowingTimeout = borrowingTimeout;
		this.description = description;
	}

	public String getPlugInName() {
		return plugInName;
	}

	public String getPoolName() {
		return poolName;
	}

	public long getPoolTimeout() {
		return poolTimeout;
	}

	public long getBorrowingTimeout() {
		return borrowingTimeout;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return the (modifiable) list of the connection-provider configurations
	 */
	public List<Object> getConnectionProviderConfigurations() {
		return connectionProviderConfigurations;
	}

	/**
	 * @return the (modifiable) list of the recorded states
	 */
	public List<Object> getStates() {
		return states;
	}

	public String toString() {
		// Both lists print through their own toString, so two states print as states=[A, B] and an
		// empty list prints as [].
		return "plugInName=" + plugInName + ", poolName=" + poolName + ", poolTimeout=" + poolTimeout + ", borrowingTimeout="
				+ borrowingTimeout + ", description=" + description + ", providers=" + connectionProviderConfigurations
				+ ", states=" + states;
	}
}
