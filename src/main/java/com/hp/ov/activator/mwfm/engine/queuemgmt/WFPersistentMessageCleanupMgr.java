package com.hp.ov.activator.mwfm.engine.queuemgmt;

/**
 * The local message removal happens in the
 * WFQueue classes (WFQueue, WFMessageCollection, WFPerRoleMessageColl).
 * The removal of the stored message
 * in these cases is the responsibility of a
 * cleanup manager.  This interface defines the sole
 * method needed to perform that cleanup to
 * remove the message.
 *
 */
public interface WFPersistentMessageCleanupMgr {

	/**
	 * @param id of message to remove from persistent storage
	 */
	public void deletePersistentMessage(Object id);

}
