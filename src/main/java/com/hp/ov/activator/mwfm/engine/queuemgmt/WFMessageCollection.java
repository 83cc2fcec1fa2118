package com.hp.ov.activator.mwfm.engine.queuemgmt;

import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFMessageItem;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Container of all the WFPerRoleMessageColl's in a Queue, organized by role.
 * Protected by lock on Queue object.
 *
 */
final class WFMessageCollection implements Collection {

    /* Handed down to every WFPerRoleMessageColl to clean up persisted messages
     */
    private final WFPersistentMessageCleanupMgr persistMgr;

	/**
	 * Map from role --> WFPerRoleMessageColl.  Keys are of type String; values
	 * are of type WFPerRoleMessageColl.
	 * must be synchronized.
	 */
	private final HashMap perRoleLists;

	/**
	 * If 0, it means one or more messages have been added since the collection
	 * last became empty.  Else, this is the time, in ms, at which a removal
	 * left 0 total messages.
	 */
	private long emptyTimestamp = 0;

	/**
	 * The same cleanup manager is handed to every per-role collection created here, so removals in
	 * any role delete the persisted copy through it.
	 */
	public WFMessageCollection(WFPersistentMessageCleanupMgr persistMgr) {
        this.persistMgr = persistMgr;
		perRoleLists = new HashMap();
	}

    /**
     * If 0, it means one or more messages have been added since the collection
     * last became empty.  Else, this is the time, in ms, at which a removal
     * left 0 total messages.
     */
    synchronized public long getEmptyTimestamp() {
        return emptyTimestamp;
    }

    /**
     * Optimization.
     * @see java.util.Collection#size()
     */
    synchronized public int size() {
        // Sums the per-role counts under this object's lock. For example, roles holding 2 and 3
        // messages give 5.
        int l = 0;
        Iterator iter = perRoleLists.values().iterator();
        while (iter.hasNext()) {
            l
                += ((WFPerRoleMessageColl) iter.next())
                    .size();
        }
        return l;
    }

	/**
	 * An existing role keeps its collection and messages. A new role starts empty, but it already
	 * counts as a registered role for hasMessagesForUser.
	 */
	public void addRole(String role) {
		if (!perRoleLists.containsKey(role)) {
			perRoleLists.put(role, new WFPerRoleMessageColl(role, persistMgr));
		}
	}

    /**
     * Optimization.
     * @see java.util.Collection#isEmpty()
     */
    public boolean isEmpty() {
        Iterator iter = perRoleLists.values().iterator();
        while (iter.hasNext()) {
            if (!((WFPerRoleMessageColl) iter.next())
                    .isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @see java.util.Collection#add(java.lang.Object)
     */
	public boolean add(Object o) {
		WFMessageItem item = (WFMessageItem) o;
		// Any add marks the collection non-empty again, so an earlier empty timestamp no longer
		// applies.
		emptyTimestamp = 0;
		String role = item.getRole();
        WFPerRoleMessageColl coll;
        synchronized (perRoleLists) {
            coll = (WFPerRoleMessageColl) perRoleLists.get(role);
	        if (coll == null) {
	            coll = new WFPerRoleMessageColl(role, persistMgr);
	            perRoleLists.put(role, coll);
	        }
	        coll.put(item);
		}
		return true;
	}

	/**
	 * Ids are looked up across every role, and the first role holding the id decides. If the user
	 * lacks that role, this throws rather than going on to the other roles. Returns null when no
	 * role holds the id.
	 */
	public WFMessageItem getItemForUser(Object id, AuthModule authModule, String user)
				throws WFNotAuthorizedException {
		Iterator iter = perRoleLists.values().iterator();
		while (iter.hasNext()) {
			WFPerRoleMessageColl coll = (WFPerRoleMessageColl) iter.next();
			WFMessageItem item = coll.get(id);
            if (item != null) {
            	if (checkRole(item.getRole(), authModule, user)) {
            		return item;
            	}
            	else {
                	throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("1916", "user \"{0}\" not authorized"), new Object[] {user}));
            	}
            }
		}
		return null;
	}

	/**
	 * @return null if no matching WFMessageItem found; else, the message item.
	 */
	public WFMessageItem removeItem(Object id) {
		Iterator iter = perRoleLists.values().iterator();
		while (iter.hasNext()) {
			WFPerRoleMessageColl coll = (WFPerRoleMessageColl) iter.next();
			// The per-role remove also passes the id to the cleanup manager. The timestamp is set
			// only when this removal leaves every role empty.
			WFMessageItem item = coll.remove(id);
			if (item != null) {
                if (isEmpty()) {
                    emptyTimestamp = System.currentTimeMillis();
                }
				return item;
			}
		}
		return null;
	}

	public WFMessageItem removeItemForUser(Object id, AuthModule authModule, String user)
				throws WFNotAuthorizedException {
		Iterator iter = perRoleLists.values().iterator();
		while (iter.hasNext()) {
			WFPerRoleMessageColl coll = (WFPerRoleMessageColl) iter.next();
			// The item is fetched first and removed only after the role check passes. A refused
			// user therefore leaves both the message and its persisted copy in place.
			WFMessageItem item = coll.get(id);
			if (item != null) {
	        	if (checkRole(item.getRole(), authModule, user)) {
	        		coll.remove(id);
	                if (isEmpty()) {
	                    emptyTimestamp = System.currentTimeMillis();
	                }
	        		return item;
	        	}
	        	else {
	            	throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("1916", "user \"{0}\" not authorized"), new Object[] {user}));
	        	}
			}
		}
		return null;
	}

	/**
	 * Only roles the user may access are purged, and a null date purges all of their messages. The
	 * timestamp changes only when something was removed, so an already empty collection keeps its
	 * earlier timestamp.
	 */
	public int removeAllItemsForUser(Date date, AuthModule authModule, String user) {
		int n = 0;
		Iterator iter = perRoleLists.values().iterator();
		while (iter.hasNext()) {
			WFPerRoleMessageColl coll = (WFPerRoleMessageColl) iter.next();
			if (checkRole(coll.getRole(), authModule, user)) {
				n += coll.removeItemsPriorTo(date);
			}
		}
        if (n > 0) {
            if (isEmpty()) {
                emptyTimestamp = System.currentTimeMillis();
            }
        }
		return n;
	}

	public QueueDetailsDescriptor getCollectionDetailsForUser(AuthModule authModule, String user) {
		QueueDetailsDescriptor d = new QueueDetailsDescriptor();
		Iterator iter = perRoleLists.values().iterator();
		while (iter.hasNext()) {
			WFPerRoleMessageColl coll = (WFPerRoleMessageColl) iter.next();
			if (checkRole(coll.getRole(), authModule, user)) {
				d.numItems += coll.size();
                Date t = coll.getLatestPostDate();
                // Keeps the newest date across the permitted roles. It stays null until a role
                // with a date is seen, and an empty role's null never replaces a date already
                // found.
                if (d.latestPostDate == null  ||  t != null  &&  t.compareTo(d.latestPostDate) > 0) {
                    d.latestPostDate = t;
                }
			}
		}
		return d;
	}

    public boolean hasMessagesForUser(AuthModule authModule, String user) {
        Iterator iter = perRoleLists.keySet().iterator();
        while (iter.hasNext()) {
            String role = (String) iter.next();
            // True as soon as any registered role is visible to the user, whether or not that role
            // holds messages.
            if (checkRole(role, authModule, user)) {
                return true;  // No reason to continue
            }
        }
        return false;
    }

    public List getMessagesForUser(AuthModule authModule, String user) {
        List messages = new ArrayList();
        Iterator iter = perRoleLists.keySet().iterator();
        while (iter.hasNext()) {
            String role = (String) iter.next();
            if (checkRole(role, authModule, user)) {
                Collection perRoleMessages = ((WFPerRoleMessageColl) perRoleLists.get(role)).getItems();
                // Copies into a new list, so the result is not the live values view of a role's
                // map.
                messages.addAll(perRoleMessages);
            }
        }

        return messages;
    }
	
	private boolean checkRole(String role, AuthModule authModule, String user) {
		/* If authModule is null, or the role is null or empty, the role is treated as ok,
         * so the messages are visible to anyone.
         */
		if (role != null  && !role.equals("") && authModule != null  &&  !authModule.isInRole(user, role)) {
			return false;
		}
		return true;
	}

    //*************************
    // Bulk add and unsupported Collection Operations
    //*************************

    public boolean addAll(Collection c) {
        // Each add already resets the timestamp. The reset after the loop applies only when the
        // given collection had items, so an empty one keeps the earlier timestamp.
        Iterator iter = c.iterator();
        boolean added = false;
        while (iter.hasNext()) {
            add(iter.next());
            added = true;
        }
        if (added) {
            emptyTimestamp = 0;
        }
        return true;
    }

    /**
     * Plain Collection access is refused; messages are reached only through the role-checking
     * methods above.
     */
    public Iterator iterator() {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    public boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }

    public boolean containsAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    public boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    public Object[] toArray(Object[] a) {
        throw new UnsupportedOperationException();
    }
}
