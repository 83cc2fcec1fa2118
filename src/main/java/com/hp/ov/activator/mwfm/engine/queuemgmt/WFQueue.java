package com.hp.ov.activator.mwfm.engine.queuemgmt;

import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFMessageItem;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;

import java.text.Collator;
import java.util.Date;
import java.util.List;

/**
 * Contains and manages a collection of WFMessageItems.
 * DOES NOT distinguish between those from different sources.
 * Such distinctions are made at WFMessageItem and WFPerRoleMessageColl
 * levels.
 *
 * Thread-safe.
 */
public class WFQueue implements Comparable {

	// Constant.  Never null.
	private final String name;
    
    public static final String DEFAULT_QUEUE_NAME = "NULL";

	/**
	 * Whether this is a permanent queue (kept even if
	 * there are no messages for a long time)
	 */
	private boolean isPermanent;

	/**
	 * Never null.
	 */
	private final WFMessageCollection coll;

	/**
	 * @param name  The name of the queue.  Null or "" will convert to DEFAULT_QUEUE_NAME
	 * @param isPermanent  whether this is a permanent queue (kept even if
	 * there are no messages for a long time)
	 */
	public WFQueue(String name, WFPersistentMessageCleanupMgr pdm, boolean isPermanent) {
		// Both null and "" become DEFAULT_QUEUE_NAME, so such queues share the name "NULL".
		this.name = name == null  ||  "".equals(name)  ?  DEFAULT_QUEUE_NAME : name;
		this.coll = new WFMessageCollection(pdm);
		this.isPermanent = isPermanent;
	}

	/**
	 * @return  never null
	 */
	public String getName() {
		return name;
	}

    public int size() {
        return this.coll.size();
    }

    public boolean isEmpty() {
        return this.coll.isEmpty();
    }

	public boolean isPermanent() {
		return isPermanent;
	}

	public void setPermanent(boolean val) {
		isPermanent = val;
	}

    /**
     * If 0, it means one or more messages have been added since the queue
     * last became empty.  Else, this is the time, in ms, at which a removal
     * left 0 total messages.
     */
    synchronized public long getEmptyTimestamp() {
        return coll.getEmptyTimestamp();
    }

	synchronized public void addRole(String role) {
		coll.addRole(role);
	}

	synchronized public void addMessage(WFMessageItem item) {
		coll.add(item);
	}

	synchronized public WFMessageItem getMessageForUser(long id, AuthModule authModule, String user) throws WFNotAuthorizedException {
		// Ids are boxed as Long, so lookups only match items whose getId() is an equal Long.
		return coll.getItemForUser(new Long(id), authModule, user);
	}

	synchronized public WFMessageItem removeMessage(long id) {
		return coll.removeItem(new Long(id));
	}

	synchronized public WFMessageItem removeMessageForUser(long id, AuthModule authModule, String user) throws WFNotAuthorizedException {
		return coll.removeItemForUser(new Long(id), authModule, user);
	}

	synchronized public int removeAllMessagesForUser(Date date, AuthModule authModule, String user) {
		return coll.removeAllItemsForUser(date, authModule, user);
	}

    synchronized public boolean hasMessagesForUser(AuthModule authModule, String user) {
        return coll.hasMessagesForUser(authModule, user);
    }

	synchronized public QueueDetailsDescriptor getQueueDetailsForUser(AuthModule authModule, String user) {
		QueueDetailsDescriptor d = coll.getCollectionDetailsForUser(authModule, user);
		d.name = name;
		return d;
	}

    synchronized public List getMessagesForUser(AuthModule authModule, String user) {
        return coll.getMessagesForUser(authModule, user);
    }

	/**
	 * Natural order is such that Permanent queues come first, in alphabetical order,
	 * followed by Dynamic queues, in alphabetical order.
	 */
	public int compareTo(Object o) {
		// Permanent queues sort before dynamic ones. Within each group, names are ordered by the
		// default-locale Collator, not by String.compareTo.
		WFQueue other = (WFQueue) o;
		if (isPermanent != other.isPermanent) {
			return isPermanent ? -1 : 1;
		}
		else {
			return Collator.getInstance().compare(this.name, other.name);
		}
	}

	/**
	 * Equality depends only on the exact name; permanence and contents are ignored.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		else if (o.getClass() != this.getClass()) {
			return false;
		}
		WFQueue other = (WFQueue) o;
		return this.name.equals(other.name);
	}

    /**
     * Removes the message with the given id (if the user may access it) and re-adds
     * a copy of it carrying newRole.
     * @return false if no matching message is found
     */
    synchronized public boolean changeMessageRole(long id, String newRole, String user, AuthModule authModule) throws WFNotAuthorizedException {
        // Removing and re-adding under this queue's lock means other callers never see the message
        // missing. If the removal empties the queue, the empty timestamp is set and then cleared
        // again by the add. The removal also hands the id to the cleanup manager.
        WFMessageItem item = removeMessageForUser(id, authModule, user);
        if (item == null) {
            return false;
        }
        addMessage(item.cloneAndChangeRole(newRole));
        return true;
    }

    synchronized public String getMessageRole(long id, String user, AuthModule authModule) throws WFNotAuthorizedException {
        // Returns null for an unknown id, and throws if the user lacks the message's role.
        WFMessageItem item = getMessageForUser(id, authModule, user);
        if (item == null)
            return null;
        return item.getRole();
    }
}
