package com.hp.ov.activator.mwfm.engine.queuemgmt;

/**
 * This is just a dummy persistence manager
 * to satisfy the requirements of the queue management
 * code where no persistence is involved.  There should
 * never be a requirement to do any persistence deletions
 * in the job request queue at this level.
 */
public class JobRequestPersistMgr implements WFPersistentMessageCleanupMgr {

	/*
	 * Do nothing
	 * @see com.hp.ov.activator.mwfm.engine.queuemgmt.WFPersistentMessageCleanupMgr#deletePersistentMessage(java.lang.Object)
	 */
	public void deletePersistentMessage(Object id) {
		// Do nothing
	}

}
