/*
 * Holds a node's online, suspend and locked states, each as 0 or 1, with any other input replaced
 * by -1 at construction. There are no setters, so the values are fixed once built.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;

@SuppressWarnings("serial")
public class StatusDescriptor implements Serializable {
	
	private int onlineState;
	private int suspendState;
	private int lockedState;

	public StatusDescriptor(int onlineState, int suspendState, int lockedState) {
		this.onlineState = validateOnlineState(onlineState);
		this.suspendState = validateSuspendState(suspendState);
		this.lockedState = validateLockedState(lockedState);
	}
	
	/**
	 * Only 0 and 1 are kept, and any other value, such as 2, becomes -1. The other two validators
	 * apply the same rule.
	 */
	private int validateOnlineState(int state) {
		switch (state) {
		case 0:
		case 1:
			return state;
		default:
			return -1;
		}
	}
	
	private int validateSuspendState(int state) {
		switch (state) {
		case 0:
		case 1:
			return state;
		default:
			return -1;
		}
	}
	
	private int validateLockedState(int state) {
		switch (state) {
		case 0:
		case 1:
			return state;
		default:
			return -1;
		}
	}
	
	public int getLockedState() {
		return lockedState;
	}

	public int getOnlineState() {
		return onlineState;
	}

	public int getSuspendState() {
		return suspendState;
	}

}
