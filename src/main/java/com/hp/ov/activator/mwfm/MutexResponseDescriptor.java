package com.hp.ov.activator.mwfm;

import java.util.TreeMap;

/**
 * Contains relationship between workflow running user and all mutexes it
 * acquired and waits for.
 * For example:
 * <pre>
 * userA
 *   acquired: E2EBLUEPRINT_REFERENCE 
 *   waiting:
 * 
 * userB
 *   acquired: E2EBLUEPRINT_REFERENCE 
 *   waiting: E2EBLUEPRINT_REFERENCE
 *   
 * userC
 *   acquired:
 *   waiting: E2EBLUEPRINT_REFERENCE E2EBLUEPRINT_STATUS
 * 
 * </pre>
 *
 */
public class MutexResponseDescriptor extends ResponseDescriptor {
	
	/**
	 * Keyed by user ID in ascending order. TreeMap natural ordering rejects null keys.
	 */
	private TreeMap<String, MutexDescriptor> response = new TreeMap<String, MutexDescriptor>();

	public MutexResponseDescriptor() {}
	
	/**
	 * Sets mutexes lists for all user IDs
	 * 
	 * @param responseIn
	 */
	public void setMutexResponse(TreeMap<String, MutexDescriptor> responseIn) {
		// Merges rather than replaces: users already present get their entry overwritten, and
		// others are kept.
		response.putAll(responseIn); 
	}
	
	/**
	 * Returns all running workflows user IDs and zero or more acquired and waiting mutexes 
	 * 
	 * @return
	 */
	public TreeMap<String, MutexDescriptor> getMutexResponse() {
		return response;
	}
	
	/**
	 * Returns the acquired and waiting mutexes for the given user ID
	 * @return
	 */
	public MutexDescriptor getMutexResponse(String key) {
		// Returns null for an unknown user ID.
		return response.get(key);
	}

}
