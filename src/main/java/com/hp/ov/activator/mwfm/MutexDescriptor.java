package com.hp.ov.activator.mwfm;

import java.io.Serializable;

/**
 * Contains lists of owned and waiting mutexes for a user.
 * see {@link MutexResponseDescriptor}
 *
 */
public class MutexDescriptor implements Serializable {

	/**
	 * Each list is kept as one string exactly as given. This class neither splits nor checks it,
	 * and either may be null.
	 */
	private String acquiredMutexList;
	private String waitingMutexList;
	
	public MutexDescriptor(String acquiredMutexList, String waitingMutexList) {
		this.acquiredMutexList = acquiredMutexList;
		this.waitingMutexList = waitingMutexList;
	}
	
	/**
	 * Returns list of mutexes acquired.
	 * 
	 * @return
	 */
	public String getAcquiredMutexList() {
		return acquiredMutexList;
	}
	
	/**
	 * Returns list of mutexes waited for.
	 * 
	 * @return
	 */
	public String getWaitingMutexList() {
		return waitingMutexList;
	}
}
