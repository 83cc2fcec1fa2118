package com.hp.ov.activator.mwfm.engine.queuemgmt;

import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.engine.WFMessageItem;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.object.PermanentQueueConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Could also call this WFQueueSet
 * <p>
 * This class provides access to all MWFM Queues, keyed by name. Responsible 
 * for MessageItem management. 
 */
public class WFQueueColl {

    /**
     * Keys are queue names represented by Strings; values
     * are of type WFQueue.
     */
    private final HashMap queues;
    /**
     * Replaced by reconfigure; read for the queue timeout.
     */
    WFManagerConfiguration wfmConfig;
    private final WFQueueFactory queueFactory;

    public WFQueueColl(WFManagerConfiguration config, WFQueueFactory queueFactory) {
		queues = new HashMap();
		this.wfmConfig = config;
        this.queueFactory = queueFactory;
    }
	
	/**
	 * Demotes permanent queues no longer configured for this queue type, and adds
	 * the configured permanent queues of this type (type 0 applies to every type).
	 */
	synchronized public boolean reconfigure(WFManagerConfiguration wfmConfig, int queueType) {
		boolean result = true;
		this.wfmConfig = wfmConfig;
		
		this.getClass().getName();

		// The first pass demotes permanent queues that the new configuration no longer lists for
		// this type. Demoted queues become dynamic and can then expire once empty.
		Iterator permQueues = queues.keySet().iterator();
		while (permQueues.hasNext()) {
			boolean found = false;
			String queueKey = (String)permQueues.next();
			WFQueue qr = (WFQueue)queues.get(queueKey);
			if (qr.isPermanent()) {
				for (int l=0; l < this.wfmConfig.getPermanentQueues().length; l++) {
					PermanentQueueConfiguration queueConfig = this.wfmConfig.getPermanentQueues()[l];
					// A configured type of 0 matches every queueType.
					if (queueConfig.getType() == queueType || queueConfig.getType() == PermanentQueueConfiguration.QUEUE_TYPE_EITHER) {
						if (queueKey.equals(queueConfig.getName()))
							found = true;
					}
					if (found) break;
				}
				if (!found) {
					qr.setPermanent(false);
				}
			}
		}
			
		// The second pass creates missing configured queues. Existing queues keep their messages
		// and gain the configured roles.
		for (int j=0; j < this.wfmConfig.getPermanentQueues().length; j++) {
			PermanentQueueConfiguration queueConfig = this.wfmConfig.getPermanentQueues()[j];
			if (queueConfig.getType() == queueType || queueConfig.getType() == PermanentQueueConfiguration.QUEUE_TYPE_EITHER) {
				this.addPermanentQueue(queueConfig.getName(), queueConfig.getRoles());
			}
		}
		
		this.wfmConfig = wfmConfig;
		
		return result;
	}


    /**
     * Null and "" are both mapped to DEFAULT_QUEUE_NAME, matching the name WFQueue gives such a
     * queue.
     */
    private String filterName(String name) {
	return ((name == null || name.length() == 0)?WFQueue.DEFAULT_QUEUE_NAME:name);
    }

    /**
     * This method will add a permanent queue to the collection of MWFM Queues
     * 
     * @param queueName of queue to be added
     * @param roles a list of authorised roles for this queue, appended to any existing roles
     */
    synchronized public void addPermanentQueue(String queueName, String[] roles) {
		String name = filterName(queueName);
		WFQueue queue = (WFQueue) queues.get(name);
		if (queue == null) {
			queue = queueFactory.makeQueue(name, true);
		}
		
		// Roles are appended; a role already present is left as it is.
		for (int n = 0; n < roles.length; n++) {
			queue.addRole(roles[n]);
		}

		queues.put(name, queue);

    } 

    /**
     * @throws WFNoSuchQueueException if the specified name is not a valid queue.
     */
    synchronized public WFQueue getQueue(String name) throws WFNoSuchQueueException {

		// A dynamic queue that has expired is removed here and reported as missing.
		WFQueue result = getQueue_RemoveIfEmpty(name);
		if (result == null)
		    throw new WFNoSuchQueueException(MessageFormat.format(MsgHandler.getString("375", "no such queue: {0}"), new Object[] {name}));
		return result;
    }
	
	/**
	 * Returns a queue given its name, or null if none exists, and removes it
	 * if it is a non-permanent queue that has been empty for longer than the
	 * configured queue timeout.
	 */
	private WFQueue getQueue_RemoveIfEmpty(String name) {
		name = filterName(name);
		WFQueue result = (WFQueue) queues.get(name);
		if (result != null  &&  !result.isPermanent()) {
			if (result.isEmpty()) {
				long now = System.currentTimeMillis();
				// Example: a queue emptied at 10,000 ms with a 60,000 ms timeout is dropped on the
				// first lookup after 70,000 ms. An empty queue whose timestamp is 0 passes this
				// test at once.
				if (result.getEmptyTimestamp() + wfmConfig.getQueueTimeoutMillis() < now) {
					queues.remove(name);
					return null;
				}
			}
		}
		return result;
	}

	synchronized public void putMessage(WFMessageItem item){
		String name = filterName(item.getQueue());
		WFQueue queue = (WFQueue) queues.get(name);
		if (queue == null) {
			queue = queueFactory.makeQueue(item.getQueue(), false);
			queues.put(name, queue);
		}
		// The lock order is this collection first, then the queue.
		synchronized (queue) {
			queue.addMessage(item);
		}
	}

	synchronized public int deleteAllMessagesForUser(Date date, AuthModule authModule, String user) {
		int result = 0;
		Iterator iter = queues.values().iterator();
		while (iter.hasNext()) {
			WFQueue queue = (WFQueue) iter.next();
			result += deleteAllMessagesForUser(queue, date, authModule, user);
		}
		return result;
	}

	synchronized public int deleteAllMessagesForUser(String queueName, Date date, AuthModule authModule, String user) throws WFNoSuchQueueException {
		int result = 0;
		// Unlike getQueue, this lookup never expires a queue.
		WFQueue queue = lookupQueue(queueName);
		result += deleteAllMessagesForUser(queue, date, authModule, user);
		return result;
	}

	private WFQueue lookupQueue(String name) throws WFNoSuchQueueException {
		WFQueue result = (WFQueue) queues.get(filterName(name));
		if (result == null) 
			throw new WFNoSuchQueueException(MessageFormat.format(MsgHandler.getString("375", "no such queue: {0}"), new Object[] {name}));
		return result;
	}

	private int deleteAllMessagesForUser(WFQueue queue, Date date, AuthModule authModule, String user) {
		int result = 0;
		synchronized (queue) {
			result = queue.removeAllMessagesForUser(date, authModule, user);
		}
		return result;
	}

	synchronized public List listQueuesForUser(AuthModule authModule, String user) {
        List queueColl = new Vector(queues.values());
		// Sorted once, before filtering, so the removals below keep the permanent-then-dynamic
		// order.
		Collections.sort(queueColl);  // Permanent Queues (first section)  |  Dynamic queues (second section)
		Iterator iter = queueColl.iterator();
		while (iter.hasNext()) {
			WFQueue queue = (WFQueue) iter.next();
			// Expiry removes entries from the queues map while iterating the Vector copy, so the
			// map is never changed under its own iterator.
			if (getQueue_RemoveIfEmpty(queue.getName()) == null  ||
				!queue.hasMessagesForUser(authModule, user))
			{
				// drop expired queues and queues the user has no access to from the list
				iter.remove();
			}
		}
		return queueColl;
    }
}
