/*
 * Coordinates named mutexes, each identified by solution, key and value, among workflow jobs on
 * the nodes of a cluster. A lock request is queued in keyItemQueue and broadcast as a LOCK event
 * to this module on the other nodes. If no node objects, the request moves into acquiredKeyItems
 * and, when the item is persistent, is inserted into the database, whose unique constraint catches
 * races between nodes. A request that cannot be granted and may wait stays queued while its
 * workflow is parked on the CONFLICT queue. The monitor thread started by init() re-examines keys
 * listed in checkList after unlocks and node failures, and resumes the winning workflow with a
 * case packet. The three collections are shared by callers, remote events and that thread, and the
 * code changes them only while holding the static waitObject monitor.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFUniqueConstraintViolationException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.conflict.AquiredKeyItems;
import com.hp.ov.activator.mwfm.engine.module.conflict.ConflictException;
import com.hp.ov.activator.mwfm.engine.module.conflict.KeyItem;
import com.hp.ov.activator.mwfm.engine.module.conflict.KeyItemBean;
import com.hp.ov.activator.mwfm.engine.module.conflict.KeyItemQueue;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.Pair;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The Runnable side is the monitor loop in run(); the public mutex methods and receiveEvent run on
 * their callers' threads and meet that loop only through waitObject and the shared collections.
 */
public class ConflictModule extends WorkflowManagerModule implements Runnable {
	private static final long serialVersionUID = -1689680439679793989L;
	private static final String CONFLICT_MODULE_THREAD = "conflict_module thread";
	/**
	 * Used both to park a waiting workflow with requestUserInteraction and to wake it again with
	 * sendCasePacket in run(), so both uses must keep the same name.
	 */
	private static final String queueName = "CONFLICT";
	/**
	 * Key under which the KeyItem travels in EventDescriptor.varBindings; receiveEvent rejects any
	 * event without it.
	 */
	private static final String ITEM = "ITEM";
	/**
	 * Event ids carried in EventDescriptor.eventId between nodes; SET_INFO has no case in
	 * sendRequest or receiveEvent, so it reaches their default branches.
	 */
	private static final int LOCK = 0;
	private static final int UNLOCK = 1;
	private static final int GET_INFO = 2;
	private static final int SET_INFO = 3;
	
	/**
	 * Requests waiting for a mutex on this node, including those whose LOCK broadcast is still in
	 * flight; receiveEvent reads it to decide whether a local waiter takes precedence over a
	 * remote request.
	 */
	private KeyItemQueue keyItemQueue = new KeyItemQueue();
	/**
	 * Mutexes currently held by jobs on this node.
	 */
	private AquiredKeyItems acquiredKeyItems = new AquiredKeyItems();
	/**
	 * Keys the monitor thread must re-examine; an entry only names solution/key/value, and the
	 * next waiting queue item for that key is looked up when the entry is taken.
	 */
	private ArrayList<KeyItem> checkList = new ArrayList<KeyItem>();
	private Thread monitorThread = null;
	
	private static String PARAM_POLL_INTERVAL = "poll_interval";
	private static final long DEFAULT_POLL_INTERVAL = 10000;

	/**
	 * Milliseconds run() waits on waitObject when checkList is empty.
	 */
	private long poll_interval;
	private boolean shutdown;	
	/**
	 * Static, so every instance in the JVM shares one monitor; it guards the three collections and
	 * is what run() waits on, so a notify() after adding to checkList wakes the monitor early
	 * instead of after poll_interval.
	 */
	private static Object waitObject = new Object();

	/**
	 * Null selects the default of 10000 ms; a non-numeric string such as "10s" is rejected with
	 * WFConfigException and leaves the previous value untouched.
	 */
	public void setPoll_interval(String _poll_interval) throws WFConfigException {
		if (_poll_interval != null) {
			try {
				poll_interval = Long.parseLong(_poll_interval);
			} catch (NumberFormatException e) {
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("1156","''{0}'' is not a valid value for parameter {1}"),
						_poll_interval, PARAM_POLL_INTERVAL));
			}
		} else {
			context.logDebug2("Setting default poll interval - " + DEFAULT_POLL_INTERVAL);
			poll_interval = DEFAULT_POLL_INTERVAL;
		}
	}

	public long getPoll_interval() {
		return poll_interval;
	}

	/**
	 * A poll_interval still at 0 here, whether never set or configured as 0, becomes 10000 ms,
	 * since wait(0) would block until notified. The thread is started last so it sees the final
	 * interval.
	 */
	public void init(HashMap parameters) throws WFConfigException, WFException {
		super.init(parameters);
		if (poll_interval == 0) {
			poll_interval = DEFAULT_POLL_INTERVAL;
		}
		monitorThread = new Thread (this, context.getModuleName() + " " + CONFLICT_MODULE_THREAD);
		monitorThread.setPriority(Thread.MAX_PRIORITY);			
		monitorThread.start();
	}

	public String getAcquiredMutexList() {
		return acquiredKeyItems.toString();
	}

	public String getWaitingMutexList() {
		return keyItemQueue.toString();
	}
	
	/**
	 * The outcome reaches the caller through waiter, not through a return value. Traced cases:
	 * held here with wait=false posts (false, local holder); held on another node with wait=false
	 * posts (false, remote holder), where the holder is null if the remote only reported an
	 * earlier waiter; a conflict with wait=true leaves the item queued and parks the workflow
	 * until run() grants it.
	 */
	public void mutexLock(KeyItem item, boolean wait, WFContext localContext, RequestWaiter waiter) throws ConflictException, WFRetryException {
				
		context.logDebug(MessageFormat.format(
				MsgHandler.getString("4283", "Enter mutexLock method. Item {0}. Wait {1}"), item, wait));
		
		// Stored on the item so run() can notify the same waiter when it grants the lock later.
		item.setRequestWaiter(waiter);

		Pair<Boolean, KeyItem> result;
		
		synchronized (waitObject) {
			// The local check and the enqueue share one waitObject block, so a concurrent LOCK
			// event from another node either sees this node's holder or sees this request in the
			// queue.
			KeyItem konflicitem = acquiredKeyItems.getItem(item);

			if(konflicitem != null) {
				//The item is already locked in this node. This is also an conflict!
				context.logDebug(MessageFormat.format("Already locked: Wait {0}", wait));				
				if(!wait) {
					setResult(new Pair<Boolean, Object>(false, konflicitem), waiter);
				} else {
					// Queued so that, after the next local unlock feeds checkList, run() can hand
					// the mutex to this item.
					keyItemQueue.add(item);
					
					try {
						// Parks the workflow on the CONFLICT queue; run() resumes it with
						// sendCasePacket to this job once the lock has been granted.
						localContext.requestUserInteraction(new String[]{"RET_VALUE"}, queueName, null, "internal");
					} catch (WFNoSuchAttributeException e) {
						//Should never happen
					}
					catch (WFInvalidAttributeTypeException e) {
						//Should never happen
					}
				}
				return;
			} else {
				//Not found.
				//Let's put it in the queue
				keyItemQueue.add(item);				
				
				//Now we are free to ask the other nodes
				result = null;
			}
		}

		// Runs outside waitObject, so receiveEvent and run() on this node are not blocked while
		// the other nodes answer. Any failure takes the item back out of the queue before
		// rethrowing, so a failed request never lingers as a waiter.
		try {
			//notify the other nodes
			result = sendRequest(item, LOCK);
		} catch (Exception e) {
			context.logWarning("Exception cauth in mutexLock. Will be re-thrown");
			synchronized (waitObject) {
				keyItemQueue.remove(item);
			}			
			throw e;
		}

		// True only when no node reported a holder or an earlier waiter.
		if(result.getLeft()) { //All nodes was ok!
			context.logDebug("RESULT OK from remote hosts");
			try {
				// A unique-constraint clash here means the database already holds a row for this
				// mutex, written by another node.
				acquireLockAndPersist(item, true, wait);
				setResult(new Pair<Boolean, Object>(true, null), waiter);
			} catch (WFUniqueConstraintViolationException e) {
				context.logDebug("UniqueConstraint Exception");
				// With wait=false acquireLockAndPersist has already removed the item from the
				// queue, so only the holder is left to report; the UNLOCK broadcasts on the
				// failure paths also put the key into checkList on this node and the others, so it
				// gets re-examined everywhere.
				if(!wait) {
					KeyItem tmpItem;
					
					try {
						tmpItem = getItemFromDatabase(item);
					} catch(WFConnectivityException ex) {
						sendRequest(item, UNLOCK);
						throw new WFRetryException(ex.getMessage()); //connectivity
					} catch(WFException ex) {
						sendRequest(item, UNLOCK);
						throw new ConflictException(ex.getMessage()); //other errors
					}						

					if(tmpItem == null) {
						sendRequest(item, UNLOCK);
						//should normally not happen. We need to retry again
						throw new WFRetryException(MsgHandler.getString("4284", "Item has just be removed from database so let us do an retry"));							
					} else {
						//found in the database. Set result
						setResult(new Pair<Boolean, Object>(false, tmpItem ), waiter);
					}
				} else {//We have to wait
	
					// With wait=true the item stays queued, so run() tries it again after the next
					// unlock of this key.
					try {
						localContext.requestUserInteraction(new String[]{"RET_VALUE"}, queueName, null, "internal");
					} catch (WFNoSuchAttributeException ex) {
						//Should never happen
					}
					catch (WFInvalidAttributeTypeException ex) {
						//Should never happen
					}
				}				
			} catch(WFConnectivityException e) {
				// Connectivity failures become WFRetryException and other failures
				// ConflictException; both first broadcast UNLOCK so the key is re-examined on
				// every node.
				System.out.println("EXCEPTION connectivity");
				sendRequest(item, UNLOCK);
				throw new WFRetryException(e.getMessage());					
			} catch (WFException e) {
				System.out.println("RETRY connectivity");
				sendRequest(item, UNLOCK);
				throw new ConflictException(e.getMessage());
			}
		} else { //The lock is already set on one of the other nodes!
			// The item is still queued from above; waiting keeps it there, while not waiting
			// removes it and reports the holder returned by the other node.
			if(wait) {
				try {
					localContext.requestUserInteraction(new String[]{"RET_VALUE"}, queueName, null, "internal");
				} catch (WFNoSuchAttributeException e) {
					//Should never happen
				}
				catch (WFInvalidAttributeTypeException e) {
					//Should never happen
				}
			} else {
				synchronized (waitObject) {
					keyItemQueue.remove(item);
					setResult(new Pair<Boolean, Object>(false, result.getRight()), waiter);
				}								
			}
		}
	}

	/**
	 * Returns false, changing nothing, when keyItemQueue.check rejects the item; otherwise it
	 * stamps the acquired time, inserts a persistent item into the database and moves the item
	 * from keyItemQueue to acquiredKeyItems. The whole step holds waitObject, so no remote LOCK
	 * query sees the item half moved. lockRequest is true for mutexLock and false for run();
	 * together with wait it decides whether a failing item leaves the queue, e.g. on a
	 * unique-constraint clash only when lockRequest && !wait.
	 */
	private boolean acquireLockAndPersist(KeyItem item, boolean lockRequest, boolean wait) throws ConflictException, WFConnectivityException, WFDBException, WFUniqueConstraintViolationException {
		
		context.logDebug("Enter acquireLockAndPersist");
		
		Connection connection = null;
		
		synchronized (waitObject) {
			
			if(!keyItemQueue.check(item)) {
				return false;
			}

			try {
				item.setAcquiredTime(System.currentTimeMillis());
				
				if(item.getPersistence()) {
					context.logDebug("Save to database");
					connection = DBUtils.getSystemDBConnection(false);						
					KeyItemBean.insert(connection, item);
					connection.commit();
				}					
			} catch (java.sql.SQLException e) {
				if(DBUtils.isUniqueConstraintViolation(e)) {
					if(lockRequest && !wait) {
						synchronized (waitObject) {
							keyItemQueue.remove(item);
						}							
					}	
					throw new WFUniqueConstraintViolationException(e.getMessage());
				} else {
					// On other failures the item leaves the queue, as its workflow gets the error.
					// Only a run()-driven item stays queued on connectivity errors, and run()
					// re-adds it to checkList.
					if(lockRequest || !DBUtils.isDBConnectionFailure(e)) {
						synchronized (waitObject) {
							keyItemQueue.remove(item);
						}												
					}
					
					if(DBUtils.isDBConnectionFailure(e)) {
						throw new WFConnectivityException(e.getMessage());
					}
					e.printStackTrace();
					context.logError(MessageFormat.format(MsgHandler.getString("4285", "Got SQLException when saving key item. Exception: {0}"),
							e.getMessage()));					
					throw new WFDBException(e.getMessage());						
				}
			} catch (Exception e) {
				if( !(e instanceof WFConnectivityException)) {
					e.printStackTrace();
					context.logError(MessageFormat.format(MsgHandler.getString("4286","Got Exception when saving key item. Exception: {0}"),
							e.getMessage()));
				}
				if(lockRequest) {
					synchronized (waitObject) {
						keyItemQueue.remove(item);
					}							
				}								
				throw e;
			} finally {
				if(connection != null) {	
					DBUtils.releaseSystemDBConnection(connection);
				}
			}
			
			// Reached only when persistence succeeded or was not needed.
			keyItemQueue.remove(item);
			acquiredKeyItems.add(item);				

		}
		return true;
	}

	/**
	 * Reads the persisted holder row for the item's mutex; callers treat a null result as no
	 * holder. Connection failures become WFConnectivityException so callers can turn them into
	 * retries, and other SQL errors become WFDBException.
	 */
	private KeyItem getItemFromDatabase(KeyItem item) throws WFConnectivityException, WFDBException {
		
		Connection connection = null;
		try {
			connection = DBUtils.getSystemDBConnection(false);						
			return KeyItemBean.getItem(connection, item);
		} catch (SQLException e) {
			if(DBUtils.isDBConnectionFailure(e)) {
				throw new WFConnectivityException(e.getMessage());
			}
			e.printStackTrace();
			context.logError(MessageFormat.format(MsgHandler.getString("4287", "Got SQLException when fetching key item. Exception: {0}"),
					e.getMessage()));
			
			throw new WFDBException(e.getMessage());
		}  finally {
			if(connection != null) {	
				DBUtils.releaseSystemDBConnection(connection);
			}
		}		
	}
	
	/**
	 * Only the holding job may release: the argument's job id must equal the holder's, so a mutex
	 * held by job 7 is refused to job 8. The local release, in the database and in memory, comes
	 * first and the broadcast second; if the broadcast fails with WFRetryException the item is put
	 * back into acquiredKeyItems, so a retried unlock still passes the ownership check. The
	 * database row is not restored in that case.
	 */
	public synchronized void mutexUnlock(KeyItem item) throws ConflictException, WFRetryException, WFDBException {
				
		context.logDebug(MessageFormat.format(MsgHandler.getString("4288","Enter mutexUnlock method. Item {0}"), item));
		
		synchronized (waitObject) {
			KeyItem existingItem = acquiredKeyItems.getItem(item);
			
			if(existingItem == null) {
				throw new ConflictException(MessageFormat.format("Mutex not locked. Mutex: {0}", item));				
			} else if(existingItem.getJobId() != item.getJobId()) {
				throw new ConflictException(MessageFormat.format("Mutex not locked by this job and and hence cannot be unlocked. Mutex: {0}", item));								
			}				
		}

		//Item found and is allowed to be unlocked
		
		removeLockAndPersistence(item);
		
		//We need to notify other nodes
		try {
			sendRequest(item, UNLOCK);
		} catch (WFRetryException e) {
			//Problems when notifying other nodes! 
			//We now have to put it back in the local acquire list
			synchronized (waitObject) {
				try {
					if(acquiredKeyItems.getItem(item) == null) {
						acquiredKeyItems.add(item);
					}						
				} catch (Exception ex) {
					//Should normally not happen
				}
			}
			throw e;
		}
	} 

	/**
	 * Does nothing when acquiredKeyItems.check rejects the item. The in-memory entry is removed
	 * only after the database delete commits, so a failed delete leaves the mutex held locally and
	 * surfaces as WFRetryException for connectivity problems or WFDBException for other SQL
	 * errors.
	 */
	private void removeLockAndPersistence(KeyItem item) throws ConflictException, WFRetryException, WFDBException {
		
		context.logDebug("Enter removeLockAndPersistence");
		
		if(!acquiredKeyItems.check(item)) { //the the lock is not already there!
			return;
		}

		context.logDebug("removeLockAndPersistence after check");
		Connection connection = null;
		try {
			if(item.getPersistence()) {
				context.logDebug("removeLockAndPersistence remove data from database");
				connection = DBUtils.getSystemDBConnection(false);						
				KeyItemBean.delete(connection, item);
				connection.commit();
			}				
		} catch(SQLException e) {
			if(DBUtils.isDBConnectionFailure(e)) {
				throw new WFRetryException(e.getMessage());
			} else {
				throw new WFDBException(e.getMessage());
			}
		} catch(WFConnectivityException e) {
			throw new WFRetryException(e.getMessage());					
		} finally {
			if(connection != null) {	
				DBUtils.releaseSystemDBConnection(connection);
			}
		}

		synchronized (waitObject) {
			acquiredKeyItems.remove(item);
		}
	}
	
	
	/**
	 * Looks for the current holder in three places and stops at the first hit: this node's
	 * acquiredKeyItems, the other nodes through GET_INFO, then the database. Nothing found
	 * anywhere gives ConflictException; an unreachable node or database gives WFRetryException.
	 */
	public synchronized KeyItem mutexGet(KeyItem item) throws ConflictException, WFRetryException, WFDBException {
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("4289", "Enter mutexGet method. Item {0}"), item));
		
		//First check locally
		synchronized (waitObject) {
			
			KeyItem existingItem = acquiredKeyItems.getItem(item);
	
			if(existingItem != null) {
				return existingItem;
			}

			//NOT FOUND locally. Send on all nodes
		}

		//not found. Send to all nodes
		Pair<Boolean, KeyItem> result = null;
		result = sendRequest(item, GET_INFO);
			
		if(result.getLeft()) { //something was found
			return result.getRight();
		} else { //nothing found, need to check in database
			KeyItem tmpItem = null;					
			try {
				tmpItem = getItemFromDatabase(item);
			} catch (WFConnectivityException e) {
				throw new WFRetryException(e.getMessage());					
			}
				
			if(tmpItem != null) {
				return tmpItem;
			}
		}
		
		//not found at all. Throw
		throw new ConflictException(MessageFormat.format("Mutex not locked. Mutex: {0}", item));				

	}

	/**
	 * Updates the info string of a mutex this job holds on this node; a mutex held on another node
	 * fails the ownership check. The database is written first and the in-memory holder only after
	 * the commit, so a failure leaves both at the old value.
	 */
	public synchronized void mutexSetInfo(KeyItem item) throws ConflictException, WFRetryException, WFDBException {
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("4290","Enter mutexSetInfo method. Item {0}"), item));
		
		KeyItem existingItem = null;
		
		synchronized (waitObject) {
			existingItem = acquiredKeyItems.getItem(item);
			
			if(existingItem == null) {
				throw new ConflictException(MessageFormat.format("Mutex not locked. Mutex. At least not for this job id: {0}", item));				
			} else if(existingItem.getJobId() != item.getJobId()) {
				throw new ConflictException(MessageFormat.format("Mutex not locked by this job and and hence information cannot be set. Mutex: {0}", item));								
			}				
		}
		
		//This node OWNS the item

		if(existingItem.getPersistence()) {
			Connection connection = null;
			try {
				connection = DBUtils.getSystemDBConnection(false);						
				KeyItemBean.setInfoString(connection, item);
				connection.commit();
				
			} catch(java.sql.SQLException e) {
				if(DBUtils.isDBConnectionFailure(e)) {
					context.logDebug(MessageFormat.format(MsgHandler.getString("4291","mutexSetInfo got connectivity exception: {0}"), e.getMessage()));
					throw new WFRetryException(e.getMessage());						
				} else {
					context.logError(MessageFormat.format(MsgHandler.getString("4292","mutexSetInfo got SQLException exception: {0}"), e.getMessage()));
					e.printStackTrace();
					throw new WFDBException(e.getMessage());
				}					
			} catch (WFConnectivityException e) {
				throw new WFRetryException(e.getMessage());					
			} finally {
				if(connection != null) {	
					DBUtils.releaseSystemDBConnection(connection);
				}
			}			
		}

		synchronized (waitObject) {
			// The holder object in acquiredKeyItems is the one returned by mutexGet and by
			// GET_INFO answers, so it has to carry the new info string too.
			existingItem.setInfoString(item.getInfoString());
		}
	}
		
	/**
	 * Delivers (granted, holder) to the waiter registered by mutexLock.
	 */
	private void setResult(Pair<Boolean, Object> result, RequestWaiter waiter) {
		context.logDebug(MessageFormat.format(MsgHandler.getString("4293", "Enter setResult method. Result {0}"), result.getLeft()));
		waiter.notifyResponse(result);
	}
	
	/**
	 * Delivers a failure instead of a result to the same waiter; run() uses it when a granted lock
	 * cannot be persisted.
	 */
	private void setException(WFException e, RequestWaiter waiter) {
		context.logDebug(MessageFormat.format(MsgHandler.getString("4294", "Enter setException method. Exception {0}"), e));
		waiter.notifyException(e);
	}
	
	/**
	 * Broadcasts the event to this module on the other nodes through informAllModules and folds
	 * their answers into (ok, item). For LOCK and GET_INFO, any node answering with an exception
	 * aborts with WFRetryException, as do RemoteException and WFConnectivityException from the
	 * broadcast itself. Types other than LOCK, UNLOCK and GET_INFO are logged and yield (false,
	 * null).
	 */
	private Pair<Boolean, KeyItem> sendRequest(KeyItem item, int type) throws WFRetryException, ConflictException {
		if(type == LOCK) {
			context.logDebug(MsgHandler.getString("4295", "Enter sendRequest. Type: LOCK"));
		} else if(type == UNLOCK) {
			context.logDebug(MsgHandler.getString("4296", "Enter sendRequest. Type: UNLOCK"));
		} else if(type == SET_INFO) {
			context.logDebug(MsgHandler.getString("4297", "Enter sendRequest. Type: SET_INFO"));
		} else if(type == GET_INFO) {
			context.logDebug(MsgHandler.getString("4298", "Enter sendRequest. Type: GET_INFO"));
		}
		
		HashMap params = new HashMap();
		params.put(ITEM, item);
		
		EventDescriptor ed = new EventDescriptor();
		ed.varBindings = params;
		ed.eventId = type;
		
		Vector messages = null;
		
		InternalWFManager im = context.getRemoteInterface();
		try {
			messages = im.informAllModules(context.getModuleName(), ed);
			// Outside a cluster informAllModules gives null: no other node answers.
			if (messages == null) messages = new Vector();
			
			context.logDebug("VECTOR SIZE: " + messages.size());
			
			KeyItem foundItem = null;
			boolean ok = true;
						
			switch (type) {
				// Every answer is inspected: answers with status 0, 2 and 1 give (false, holder
				// from the third node), while answers 0 and 2 give (false, null), meaning another
				// node only has an earlier waiter.
				case LOCK:
				    for (Iterator iter = messages.iterator(); iter.hasNext();) {
				    	DistributedResponseContainer element = (DistributedResponseContainer)iter.next();
						if(element.exception ==null) {
							if(element.response != null) {
								EventDescriptor ed1 = (EventDescriptor)element.response; 
								if(ed1.errorStatus != 0) { //not OK
									if(ed1.errorStatus == 1) { //lock found
										context.logDebug(MessageFormat.format(MsgHandler.getString("4299","Already Locked on other node"), element.hostName));
										foundItem = (KeyItem) ed1.response;										
										
										if(foundItem == null) {
											context.logError(MessageFormat.format(MsgHandler.getString("4300", "LOCK: Key Item cannot be null in this situation! Item: {0} "), item));
											throw new ConflictException(MessageFormat.format(MsgHandler.getString("4300", "LOCK: Key Item cannot be null in this situation! Item: {0} "), item));
										}										
									} else if(ed1.errorStatus == 2) { //other request waiting before this one
										context.logDebug(MessageFormat.format(MsgHandler.getString("4301", "Already request on other node before this node"), element.hostName));									
									} else{
										context.logError(MessageFormat.format("Wrong errorStatus was returned in the LOCK call. Error status {0}", ed1.errorStatus));
										throw new ConflictException(MessageFormat.format("Wrong errorStatus was returned in the LOCK call. Error status {0}", ed1.errorStatus));
									}
									ok = false;
								}
							}
						} else {
							context.logWarning(MessageFormat.format("LOCK Exception found. Exception {0}", element.exception));
							throw new WFRetryException(MessageFormat.format("LOCK Exception found. Exception {0}", element.exception));						
						}
					}
				    if(!ok) {
				    	return new Pair<Boolean, KeyItem>(false, foundItem);
				    } else {
				    	return new Pair<Boolean, KeyItem>(true, null);
				    }
				// UNLOCK answers are not inspected; the item also goes into this node's checkList,
				// so a local waiter on the same key gets its chance.
				case UNLOCK:	
					synchronized (waitObject) {
						checkList.add(item);
						waitObject.notify();
					}					
					return new Pair<Boolean, KeyItem>(true, null);
				// Success needs a node answering 0 with its holder; if several do, the last one's
				// item is returned.
				case GET_INFO:
					boolean foundInfo = false;
				    for (Iterator iter = messages.iterator(); iter.hasNext();) {
				    	DistributedResponseContainer element = (DistributedResponseContainer)iter.next();
						if(element.exception ==null) {
							if(element.response != null) {
								EventDescriptor ed1 = (EventDescriptor)element.response; 
								if(ed1.errorStatus == 0) { //OK
									context.logDebug(MessageFormat.format(MsgHandler.getString("4302", "GetInfo found on node"), element.hostName));									
									foundInfo = true;
									foundItem = (KeyItem) ed1.response;
								}
							}
						} else {
							context.logDebug(MessageFormat.format("GET_INFO: Exception found. Exception {0}", element.exception));									
							throw new WFRetryException(MessageFormat.format("GET_INFO Exception found. Exception {0}", element.exception));						
						}
					}					
					if(foundInfo) {
						if(foundItem == null) {
							context.logError(MessageFormat.format(MsgHandler.getString("4303", "GET_INFO: Key Item cannot be null in this situation! Item: {0} "), item));
							throw new ConflictException(MessageFormat.format(MsgHandler.getString("4303", "GET_INFO: Key Item cannot be null in this situation! Item: {0} "), item));
						}						
					    return new Pair<Boolean, KeyItem>(true, foundItem);
					} else {
					    return new Pair<Boolean, KeyItem>(false, null);
					}
			default:
				context.logError(MsgHandler.getString("4304", "Illegal integer value for type"));
				break;
			}

		} catch (RemoteException e) {
			throw new WFRetryException(MsgHandler.getString("4305", "RemoteException occured when trying to lock/unlock mutex"));
		} catch (WFConnectivityException e) {
			throw new WFRetryException(MsgHandler.getString("4306", "Communication Problem occured when trying to lock/unlock mutex"));
		}
		return new Pair<Boolean, KeyItem>(false, null);
	}
	
	
	/**
	 * Answers events broadcast by sendRequest on another node. errorStatus in the reply: -1 for a
	 * malformed event or internal error; 0 for no objection to a LOCK, or for a GET_INFO holder
	 * found (item in response); 1 for held here on LOCK (holder in response) or not held on
	 * GET_INFO; 2 when a local waiter has precedence on LOCK.
	 */
	public EventDescriptor receiveEvent(EventDescriptor ed) {
				
		context.logDebug(MsgHandler.getString("4307", "ConflictModule receiveEvent enter"));
		EventDescriptor returnEd = new EventDescriptor(); 

		if (ed == null) {
			returnEd.errorStatus = -1;
			returnEd.exception = new Exception (MsgHandler.getString("2996", "EventDescriptor Object is null"));
			context.logError(MsgHandler.getString("2996", "EventDescriptor Object is null"));
			return returnEd;
		}
		// Make sure the variable bindings exists
		HashMap varBindings = ed.varBindings;
		int eventId = ed.eventId;

		if (varBindings == null) {
			returnEd.errorStatus = -1;
			returnEd.exception = new Exception (MsgHandler.getString("2997", "Variable Binding is null"));
			context.logError(MsgHandler.getString("2997", "Variable Binding is null"));
			return returnEd;
		}

		if (varBindings.get(ITEM) == null) {
			returnEd.errorStatus = -1;
			returnEd.exception = new Exception (MsgHandler.getString("4308", "Variable ITEM not found"));
			context.logError(MsgHandler.getString("4308", "Variable ITEM not found"));
			return returnEd;
		}

		KeyItem item = (KeyItem) varBindings.get(ITEM);
		context.logDebug(MessageFormat.format(MsgHandler.getString("4309","RECEIVED EVENT. Item: {0}. Type: {1}"), item, eventId));
		
		switch (eventId) {
		case LOCK:
			synchronized (waitObject) {
				try {
					KeyItem okItem = acquiredKeyItems.getItem(item);
					
					if(okItem != null) {
						context.logDebug(MsgHandler.getString("4310","Already locked in this node"));
						returnEd.errorStatus = 1;
						returnEd.response = okItem;
						return returnEd;							
					}					
	
					// Only the next local waiter for the same solution/key/value is compared; it
					// wins on higher priority, or on equal priority with an earlier request time.
					// Example: both at priority 2, local request time 100 against incoming 150
					// gives reply 2; with local time 200 the reply is 0.
					KeyItem queueItem = keyItemQueue.getNext(item.getSolution(), item.getKey(), item.getValue());
					
					if(queueItem != null) { //An item is already waiting
						//Does the item have higher priority?
						if ( (queueItem.getPriority() > item.getPriority())
						  || ((queueItem.getPriority() == item.getPriority()) && 
						      (queueItem.getRequestTime() < item.getRequestTime()))
								) {
							//Yes, the other item has higher priority 
							context.logDebug(MsgHandler.getString("4311","Other workflow already waiting to get the locked in this node"));
							returnEd.errorStatus = 2;
							return(returnEd);
						}							
					}						
				} catch(Exception e) {
					returnEd.errorStatus = -1;
					returnEd.exception = new Exception (MsgHandler.getString("4312", "Cannot check mutex lock"));
					context.logError(MessageFormat.format(MsgHandler.getString("4313", "Cannot check mutex lock. Exception: {0}"), e.getMessage()));
					return returnEd;
				}
			}
			// No objection; the incoming request is not recorded here, since its own node keeps it
			// in its queue.
			break;
			
		// A remote unlock wakes this node's monitor thread to check whether a local waiter can now
		// take the key.
		case UNLOCK:
			synchronized (waitObject) {
				checkList.add(item);
				waitObject.notify();
			}			
			break;

		case GET_INFO:
			synchronized (waitObject) {
				try {
					KeyItem okItem = acquiredKeyItems.getItem(item);
					
					if(okItem == null) { 
						context.logDebug(MessageFormat.format("Mutex not locked. Mutex: {0}", item));								
						returnEd.errorStatus = 1;
						return returnEd;							
					}					
					returnEd.errorStatus = 0;
					returnEd.response = okItem;
					return returnEd;							
				} catch(Exception e) {
					returnEd.errorStatus = -1;
					returnEd.exception = new Exception (MsgHandler.getString("4312", "Cannot check mutex lock"));
					context.logError(MessageFormat.format(MsgHandler.getString("4313", "Cannot check mutex lock. Exception: {0}"), e.getMessage()));
					return returnEd;
				}
			}
			
		// Unknown event ids still get errorStatus 0 after the log entry.
		default:
			context.logError(MsgHandler.getString("4314", "ConflictModule received invalid event type"));
			break;
		}
		
		context.logDebug(MsgHandler.getString("4315","ConflictModule receiveEvent exit"));
		returnEd.errorStatus = 0;
		return returnEd;
	}
	
	
	/**
	 * Rebuilds in-memory ownership for a starting job from its persisted rows, read through the
	 * caller's connection; a null list adds nothing. Nothing is broadcast: other nodes learn of
	 * the holder when their LOCK or GET_INFO events reach this node.
	 */
	public void jobStartedWithMutex(Connection connection, long jobId) throws WFConnectivityException, WFDBException, ConflictException {
		try {
			context.logInfo(MessageFormat.format(MsgHandler.getString("4316","jobStartedWithMutex called. Jobid: {0}"), jobId));
			ArrayList list = KeyItemBean.getKeyItems(connection, jobId);
			
			if(list != null) {
				synchronized (waitObject) {
					for (Iterator iter = list.iterator(); iter.hasNext();) {
						KeyItem item = (KeyItem) iter.next();					
						acquiredKeyItems.add(item);				
					}
				}
			}
			
		} catch (SQLException e) {
			if(DBUtils.isDBConnectionFailure(e)) {
				throw new WFConnectivityException(e.getMessage());
			}			
			e.printStackTrace();
			context.logError(MessageFormat.format(MsgHandler.getString("4317","Got SQLException when retrieving key items for job: {0}. Exception: {1}"),
					jobId, e.getMessage()));
			throw new WFDBException(e.getMessage());
		} 						
	}

	/**
	 * Drops the job's waiting and held mutexes from memory only; its database rows stay. Only
	 * non-persistent mutexes are broadcast as UNLOCK, which also wakes the local monitor thread,
	 * and broadcast failures are logged rather than rethrown.
	 */
	public void removeJobFromMemory(long jobId) {
		
		context.logInfo(MessageFormat.format("removeJobFromMemory called. jobId: {0}", jobId));						
		ArrayList list = null;
		
		synchronized (waitObject) {
			keyItemQueue.remove(jobId);
			list = acquiredKeyItems.getItemsForJob(jobId);			
			acquiredKeyItems.remove(jobId);
		}
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			KeyItem item = (KeyItem) iter.next();
			if(!item.getPersistence()) { //no-persistent mutex. Needs to be unlocked in other nodes as well
				try {
					sendRequest(item, UNLOCK);
				} catch (WFRetryException e) {
					context.logError(MessageFormat.format(MsgHandler.getString("4318","Got a retry exception when notifying about unlock. Item: {0}"),
							item));
				} catch (ConflictException e) {
					context.logError(MessageFormat.format(MsgHandler.getString("4319","Got a conflict exception when notifying about unlock. Item: {0}"),
							item));
				}
			}			
		}
	}	
	
	

	/**
	 * Each pass takes one key from checkList, finds the next local waiter for it and, if the key
	 * is not already held here, asks the other nodes with LOCK. On success it persists the lock,
	 * informs the waiter and resumes the parked workflow with a case packet on the CONFLICT queue.
	 * It sleeps up to poll_interval while checkList is empty and returns once shutdown is set.
	 */
	public void run() {
		context.logDebug2("ConflictModule.run():shutdown value-"+ shutdown);
		try {
			while (!shutdown) {
				//first wait until it is ok to run
				if (isSuspended) {
					ThreadManager.waitUntilOKTimeToRun();						
				}
		
				KeyItem item = null;
				
				synchronized (waitObject) {
					// Waits only on an empty list; a notify() from an unlock or from shutdown()
					// ends the wait early.
					if(checkList.isEmpty()) {
						try {
							waitObject.wait(poll_interval);
						} catch(Exception e) {
							//intentionally empty
						}
					}
	
					if(shutdown) {
						return;
					}
					
					if(checkList.isEmpty()) {
						continue;
					}
	
					KeyItem checkItem;
					// While suspended nothing is taken, so the list keeps its entries until
					// resume().
					if(!isSuspended) {
						checkItem = checkList.remove(0);
						context.logDebug(MessageFormat.format(MsgHandler.getString("4320","Item found in checklist: {0}"), checkItem));												
					} else {
						continue;
					}
										
					try {
						item = keyItemQueue.getNext(checkItem.getSolution(), checkItem.getKey(), checkItem.getValue());
						// A key already held on this node needs no grant; the next local unlock
						// puts it back into checkList.
						KeyItem yourItem = acquiredKeyItems.getItem(checkItem);
						if(yourItem != null) {
							item = null;
						}
					} catch(Exception e) {
						context.logWarning(MessageFormat.format(MsgHandler.getString("4321","Error while trying to get next item in KeyItemQueue. The exception message is - {0}"), e.getMessage()));	
						continue;
					}
				}
				
				// Also null when no local request is waiting for this key.
				if(item == null) {
					continue;
				}
				
				context.logDebug(MessageFormat.format(MsgHandler.getString("4322","Local item found in key item queue: {0}"), item));
						
				//Found in local queue
				
				Pair<Boolean, KeyItem> result = null;
				
				try {
					//notify the other nodes
					result = sendRequest(item, LOCK);			
				} catch (WFRetryException e) { //a node could not be reached
					// The waiting item, not the checked entry, is put back so the next pass tries
					// it again.
					synchronized (waitObject) {
						checkList.add(item);
					}
					continue;
				} catch (ConflictException e) {
					context.logError(MessageFormat.format("Unexpected exception. Item: {0}, Exception {1}", item, e.getMessage()));
					continue;
				}					
							
				// On a refusal nothing changes: the item stays queued until another unlock or
				// nodeDown puts its key back into checkList.
				if(result.getLeft()) { //All nodes was ok!
					context.logDebug("RESULT OK from remote hosts in run method");
								
					try {
						// Passing false for lockRequest and true for wait keeps the item queued on
						// unique-constraint clashes and on connectivity errors, so it can be tried
						// again.
						if (acquireLockAndPersist(item, false, true)) {
							setResult(new Pair<Boolean, Object>(true, null), item.getRequestWaiter());	
						}
					} catch(WFConnectivityException e) {
						// A connectivity error requeues the item and calls performSuspend on the
						// module registered as keep_alive; the case packet below is skipped.
						synchronized (waitObject) {
							checkList.add(item);
						}
						KeepAliveModule km = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
						km.performSuspend();
						continue;					
					} catch(WFException e) {
						context.logError(MessageFormat.format(MsgHandler.getString("4323","Error while trying to persist mutex. The exception message is - {0}"), e.getMessage()));						
						setException(e, item.getRequestWaiter());
					} catch (Exception e) { //Other exceptions
						context.logError(MessageFormat.format(MsgHandler.getString("4324","Error while trying to persist mutex. The unexpected exception message is - {0}"), e.getMessage()));						
						e.printStackTrace();
						setException(new WFException(e.getMessage()), item.getRequestWaiter());
					}
					
					context.logDebug2("ConflictModule - Before sending the case packets!!!!!");
	
					// Reached after a grant, after a false return from acquireLockAndPersist, and
					// after a failure delivered through setException, so the parked workflow
					// resumes in every case except a connectivity error.
					try {
						Object obj = context.getRemoteInterface().sendCasePacket(queueName, item.getJobId(), new HashMap<String, Object>());
						
						if(obj == null) {
							context.logDebug(MsgHandler.getString("4325", "ConflictModule - After sending case packet and return value is null"));										
						} else {
							context.logWarning(MessageFormat.format(MsgHandler.getString("4326","ConflictModule - After sending case packet and return value is {0}"), obj));												
						}
					} catch (Exception e) {
						e.printStackTrace();
						context.logError(MessageFormat.format(MsgHandler.getString("3061", "Error while monitoring events. The exception message is - {0}"), e.getMessage()));
					}																	
				}
			}			
		}
		finally {
			context.logInfo(MsgHandler.getString("4327", "The conflict module thread finish!!"));
		}
	}

	/**
	 * Releases every mutex the job holds on this node, in the database and in memory, and
	 * broadcasts UNLOCK for each. A WFRetryException stops the loop at once and reaches the caller
	 * with the remaining mutexes still held; any other failure is logged and the loop continues.
	 */
	public void removeJob(long jobId) throws WFRetryException {
		context.logDebug("Remove job called");
		ArrayList<KeyItem> list = null;
		
		synchronized (waitObject) {
			keyItemQueue.remove(jobId); //it cannot be in a queue. But it is not a problem to try to remove
			list = acquiredKeyItems.getItemsForJob(jobId);
		}
		
		if(list != null) {
			context.logDebug(MessageFormat.format(MsgHandler.getString("4328","Remove job called in conflict module. Jobid: {0}"), jobId));
			// Iterating over a copy keeps the loop independent of removals that
			// removeLockAndPersistence makes in acquiredKeyItems.
			ArrayList<KeyItem> listCopy = (ArrayList<KeyItem>) list.clone();
			for (Iterator<KeyItem> iter = listCopy.iterator(); iter.hasNext();) {
				KeyItem item = iter.next();
				context.logDebug(MessageFormat.format(MsgHandler.getString("4329","Remove job. Item: {0}"), item));
				try {
					removeLockAndPersistence(item);
					sendRequest(item, UNLOCK);
				} catch (WFRetryException e) { //a node is down
					throw e; //let the calling method handle it
				} catch(Exception e) {
				//Although we ignore the exceptions we have to continues. If we stop we will have inconsistent data!
					context.logWarning(MessageFormat.format(MsgHandler.getString("4330","Error while removing mutexes in the removeJob method. The exception message is - {0}"), e.getMessage()));	
				}			
			}
		} else {
			context.logDebug("Remove job. List is NULL");
		}
	}

	/**
	 * Works on the caller's connection and does not commit; the rows are read before they are
	 * deleted so their mutexes can still be broadcast as UNLOCK afterwards. acquiredKeyItems is
	 * not touched, and broadcast failures are only logged.
	 */
	public void deleteJob(Connection connection, long jobId) throws SQLException {
		context.logInfo(MessageFormat.format("Delete job called in conflict module. Jobid: {0}", jobId));
		ArrayList list = KeyItemBean.getKeyItems(connection, jobId);
		KeyItemBean.removeJob(connection, jobId);
		
		if(list != null) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				KeyItem item = (KeyItem) iter.next();
				try {
					sendRequest(item, UNLOCK);
				}
				catch(WFRetryException e) {
					context.logWarning(MessageFormat.format(MsgHandler.getString("4331","Error while removing mutexes in the deleteJob method. The exception message is - {0}"), e.getMessage()));	
				} catch(Exception e) {
					context.logError(MessageFormat.format("Unexpected exception. JobId: {0}, Exception {1}", jobId, e.getMessage()));
				}
			}			
		}
	}

	/**
	 * Empties all three in-memory collections without touching the database or the other nodes.
	 */
	public void discard() {
		synchronized (waitObject) {
			checkList.clear();
			acquiredKeyItems.removeAllItems();
			keyItemQueue.removeAllItems();			
		}
	}
	
	/**
	 * isSuspended is read by run(), which stops taking items from checkList while it is set.
	 */
	public void suspend() {
		context.logDebug2("Inside ConflictModule.suspend()");
		synchronized(waitObject) {
			isSuspended = true;
		}
	}
	
	public void resume() {
		context.logDebug2("In ConflictModule.resume()");
		synchronized(waitObject) {
			isSuspended = false;
		}
	}	
	
	/**
	 * Puts the non-persistent waiting items into checkList; no notify() is sent, so run() picks
	 * them up when its current wait of at most poll_interval ends.
	 */
	public void nodeDown(ClusterNodeBean bean) {
		context.logDebug("Another node Down notification=" + bean.getHostName());
		
		synchronized (waitObject) {
			ArrayList array = keyItemQueue.getNonePersistenceItems();
			checkList.addAll(array);
		}
	}	
	
	/**
	 * Only sets the inherited isLocked flag.
	 */
	public void nodeLocked(ClusterNodeBean bean) {
		context.logDebug("Another node Locked notification=" + bean.getHostName());
		isLocked = true;
	}

	public void nodeSuspended(ClusterNodeBean bean) {
		context.logDebug("Another node suspended notification=" + bean.getHostName());
	}
	
	/**
	 * The flag is set before notifyAll, so the woken run() sees it and returns.
	 */
	public void shutdown() {
		shutdown = true;
		synchronized (waitObject) {
			waitObject.notifyAll();
		}
	}
	
	/**
	 * Returns true although nothing is reconfigured.
	 */
	public boolean reconfigure(HashMap params) throws WFConfigException {
		context.logInfo(MessageFormat.format(
						MsgHandler.getString("1643", "Module does not support reconfiguration. Params \"{0}\""), params));
		return true;
	}	
}
