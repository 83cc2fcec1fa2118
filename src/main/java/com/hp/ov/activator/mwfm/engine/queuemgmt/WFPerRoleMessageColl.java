package com.hp.ov.activator.mwfm.engine.queuemgmt;

import com.hp.ov.activator.mwfm.engine.WFMessageItem;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Creates and manages a collection of WFMessageItems in a Queue, all of which are constrained by one role.
 * Protected by lock on Queue object.
 *
 */
public class WFPerRoleMessageColl {

    /**
     * The responsible cleanup manager, used to clean up
     * any according persisted messages as deletion
     * happens here.
     */
    private WFPersistentMessageCleanupMgr persistMgr;
    /**
     * Constant.  Role which governs these messages.
     */
	private final String role;
	
	/**
	 * A collection of WfMessageItems.
	 */
	private final HashMap items; // containing WfMessageItem objects

    /**
     * Most recently received additional time of a message with respect
     * to this queue and role.
     */
    private Date latestPostDate = null;

	/**
	 * Initializes a new, empty WFPerRoleMessageColl.
	 * @param role  a constant.
	 */
	public WFPerRoleMessageColl(String role, WFPersistentMessageCleanupMgr persistMgr) {
        this.persistMgr = persistMgr;
		this.role = role;
		items = new HashMap();
        latestPostDate = null;
	}

    /**
     * @return  a constant
     */
	public String getRole() {
		return role;
	}
	
	public Collection getItems() {
		return items.values();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public int size() {
		return items.size();
	}

    /**
     * @return latest posting date among all messages in this collection,
     * or null if collection is empty.
     */
    public Date getLatestPostDate() {
        return latestPostDate;
    }

    public void put(WFMessageItem item) {
        // Items are keyed by id, so putting an existing id replaces that item. The latest date is
        // only ever raised here, never lowered.
        items.put(item.getId(), item);
        updateLatestPostDateIfNecessary(item.getPostDate());
    }


	/**
	 * @return  null if no such message id found.
	 */
	public WFMessageItem remove(Object id) {
        // An unknown id returns before the cleanup manager is called, so nothing is deleted from
        // storage.
        WFMessageItem i = (WFMessageItem) items.remove(id);
        if (i == null) {
            return null;
        }

        // need to clean up persistent message
        persistMgr.deletePersistentMessage(id);

        // If we are just removing the previously most recent message, then we have to recalculate
        // the most recent message in the collection (compared with compareTo rather than equals).
        if (latestPostDate.compareTo(i.getPostDate()) == 0) {
            recalculateLatestPostTime();
        }

        return i;
	}

	public WFMessageItem get(Object id) {
	    return (WFMessageItem) items.get(id);
	}

	/**
	 * @param date  null means every message in the queue.
	 * @return Number of items removed.
	 */
	public int removeItemsPriorTo(Date date) {
		int result = 0;
		Iterator iter = items.values().iterator();
		while (iter.hasNext()) {
			WFMessageItem i = (WFMessageItem) iter.next();
			// The cutoff is inclusive: a message posted exactly at date is removed. iter.remove()
			// removes the entry from the map itself.
			if (date == null  ||  i.getPostDate().compareTo(date) <= 0) {
				iter.remove();

                // and deal with persistence manager to flush those deletions
                persistMgr.deletePersistentMessage(i.getId());


				result++;
			}
		}

        // Regardless of how many items were removed, recalculate
        // the most recent message in the collection.
        recalculateLatestPostTime();

		return result;
	}

    /**
     * Will set latestPostDate to null if there are no items.
     */
    private void recalculateLatestPostTime() {
        // Cleared first, so an empty map leaves the date null.
        latestPostDate = null;
        Iterator iter = items.values().iterator();
        while (iter.hasNext()) {
            WFMessageItem item = (WFMessageItem) iter.next();
            updateLatestPostDateIfNecessary(item.getPostDate());
        }
    }

    private void updateLatestPostDateIfNecessary(Date t) {
        // A strict comparison keeps the first of several equal dates. The first item seen always
        // sets the date, because it starts null.
        if (latestPostDate == null  ||  latestPostDate.compareTo(t) < 0) {
            latestPostDate = t;
        }
    }

}
