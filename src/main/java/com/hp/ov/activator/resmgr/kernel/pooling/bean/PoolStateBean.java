/*
 * Holds one recorded pool state as plain mutable fields. Each field stays null until its setter is
 * called.
 */
package com.hp.ov.activator.resmgr.kernel.pooling.bean;

/**
 * A row of POOLSTATE: a state recorded for a pool, with its reason.
 */
public class PoolStateBean {

	private String plugInName;
	private String poolName;
	private String state;
	private String reason;

	public String getPlugInName() {
		return plugInName;
	}

	public void setPlugInName(String plugInName) {
		this.plugInName = plugInName;
	}

	public String getPoolName() {
		return poolName;
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * With state X and reason Y this gives "X (Y)". With no reason it gives just "X". A null state
	 * prints as "null".
	 */
	public String toString() {
		return state + (reason == null ? "" : " (" + reason + ")");
	}
}
