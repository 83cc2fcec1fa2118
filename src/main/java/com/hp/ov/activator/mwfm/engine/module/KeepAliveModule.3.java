package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Workflow manager module that is responsible for the following functions
 * 	- monitor online/offline, locked and suspended states of all cluster nodes
 * 	- perform failover activities of failed cluster nodes
 */

public class KeepAliveModule extends WorkflowManagerModule implements Runnable {
	// variable for holding failover interval time
	private long takeOverTime = 0;

	// variable for cluster node of this workflow manager
	private static String hostName = null;

	// map for holding all locally cached online cluster nodes
	private LinkedHashMap<String, ClusterNodeBean> onlineClusterNodes = null;

	// map for holding the online/offline state of cluster nodes
	private LinkedHashMap<String, Integer> clusterNodeStates = null;

	// map for holding whether modules have already been notified of cluster
	// nodes that have been determined to be offline in monitor cycle
	private LinkedHashMap<String, Boolean> clusterNodeMonitorStates = null;

	// suspend state of this cluster node
	private static int localSuspendState = 0;

	// lock state of this cluster node
	private static int localLockState = 0;

	// variable for first time monitor indictor
	private boolean isFirstTimeMonitor = true;

	/**
	 * private method called by the run method to perform the monitor operations
	 * as below:
	 * 
	 * - Monitor for any offline or online nodes 
	 * - Invoke notification to modules for nodes
	 *   that go offline or come online 
	 *   
	 * @param con
	 *            Database connection
	 * @throws SQLException
	 */
	private void monitorNodes(Connection con) throws SQLException {
		context.logDebug2(MsgHandler.getString("1255", "KeepAliveModule monitorNodes() entry"));

		// Refreshes the node lists from the database before the snapshot below is read. An
		// SQLException here skips the reset at the end, so the next cycle still counts as the
		// first.
		setAllNodesAndPrimaryOnlineNodes(con);
		LinkedHashMap<String, ClusterNodeBean> ClusterNodes = getAllClusterNodes();

		// This local hostName shadows the static field. Inside this method the bare name is the
		// node being examined, and KeepAliveModule.hostName is this cluster node.
		String hostName = null;
		int onlineState = 0;
		String takeoverNode = null;

		// variables holding the previous states of the failed node
		int previousOnlineState = 0;
		int lockedState = 0;
		int suspendState = 0;

		// iterate all cluster nodes
		Set<String> nodeSet = ClusterNodes.keySet();
		Iterator<String> keys = nodeSet.iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			ClusterNodeBean clusterNodeBean = ClusterNodes.get(key);
			hostName = clusterNodeBean.getHostName();

			// don't process stats for node we are on
			if (!hostName.equals(KeepAliveModule.hostName)) {

				// retrieve the online state from the cluster node
				onlineState = clusterNodeBean.getOnlineState();
				// The three monitor calls compare against the bean cached in the previous cycle,
				// so they must run before the put below replaces it. If the put ran first, every
				// change would look like no change. monitorOnlineState returns 0 for a node that
				// is not yet cached.
				previousOnlineState = monitorOnlineState(clusterNodeBean);

				// update the local node map with description for this node
				monitorLockedState(clusterNodeBean);
				monitorSuspendState(clusterNodeBean);
				synchronized (onlineClusterNodes) {
					// Every remote node is cached here whether online or offline, so
					// onlineClusterNodes holds the last seen state of all other nodes, not only
					// online ones.
					onlineClusterNodes.put(hostName, clusterNodeBean);
				}

				lockedState = clusterNodeBean.getLockState();
				takeoverNode = clusterNodeBean.getTakeover();
				suspendState = clusterNodeBean.getSuspendState();
				Date heartbeatTime = clusterNodeBean.getHeartbeatTime();
				// only proceed further if the node has a heartbeat time
				// set, i.e. has been run at least once on a cluster
				// node
				if (heartbeatTime != null) {
					// Both sides of the age test come from the bean rather than the local clock.
					// With takeOverTime 60000, a heartbeat 60000 ms old is still accepted and one
					// 60001 ms old triggers failover, since the test is strictly greater.
					long currentTimestamp = clusterNodeBean.getCurrentTimstamp().getTime();
					// The test below considers failover only when no takeover node is recorded.
					// The node must also be online with a stale heartbeat, have just gone offline,
					// or be offline during the first cycle. The first-cycle case relies on
					// monitorOnlineState returning 0 for uncached nodes, which is every node in
					// that cycle.
					context.logDebug2(MessageFormat.format(
							MsgHandler
									.getString(
											"4363",
											"KeepaliveModule monitorNodes() the states for cluster node {0} are onlineState: {1}, currentHeartBeatTime: {2}({3}), takeoverNode: {4}, previousOnlineState: {5}, isFirstTimeMonitor: {6} , Now the states set in the current node is takeOverTime: {7}, the current timestamp: {8}({9})"),
							clusterNodeBean.getHostName(), new Integer(onlineState), heartbeatTime,
							new Long(heartbeatTime.getTime()), takeoverNode, new Integer(previousOnlineState),
							new Boolean(isFirstTimeMonitor), new Long(takeOverTime),
							new java.util.Date(currentTimestamp), new Long(currentTimestamp)));
					// if the node is online and the heartbeat time is older than
					// the takeoverInterval time and has no takeover node
					// or
					// the node is offline and was previously online and
					// has no takeover node
					// or
					// the node is offline and was previously offline and
					// has no takeover node and this is the first
					// time that the monitor routine has been executed
					if ((onlineState == 1
							&& currentTimestamp - heartbeatTime.getTime() > takeOverTime && takeoverNode == null)
							|| (onlineState == 0
									&& previousOnlineState == 1 && takeoverNode == null)
							|| (onlineState == 0
									&& previousOnlineState == 0 && takeoverNode == null && isFirstTimeMonitor)) {

						// Failover is not permitted when this cluster node is suspended or locked
						// or the failed node is suspended.

						context.logDebug2(MessageFormat
								.format(MsgHandler
										.getString(
												"2240",
												"KeepaliveModule monitorNodes() the admin states for failed cluster node {0} are lockState: {1}, suspendState: {2} , Now the states set in the current node is localSuspendState: {3}, localLockState: {4})"),
										clusterNodeBean.getHostName(), new Integer(lockedState), new Integer(
												suspendState), new Integer(localSuspendState), new Integer(
												localLockState)));

						// check resume state of this node
						// and if primary
						if (localSuspendState == 0
								&& localLockState == 0
								&& suspendState == 0 && isPrimaryNode()) {

							// Reached only when this node is neither suspended nor locked, the
							// failed node is not suspended and isPrimaryNode() holds. The failed
							// node's lock state is logged but not checked. The stored flag records
							// whether this failover was started by the first cycle.
							synchronized (clusterNodeMonitorStates) {
								clusterNodeMonitorStates.put(hostName, new Boolean(isFirstTimeMonitor));
							}

							String str = MessageFormat.format(MsgHandler.getString("1256",
									"KeepaliveModule discovered in monitor cycle that it must attempt failover activities of failed cluster node {0} by cluster node {1} ..."),
									clusterNodeBean.getHostName(), KeepAliveModule.hostName);
							context.logWarning(str);

							str = MessageFormat
									.format(MsgHandler
											.getString(
													"1257",
													"KeepaliveModule the states for failed cluster node {0} are onlineState: {1}, currentHeartBeatTime: {2}({3}), takeoverNode: {4}, previousOnlineState: {5}, isFirstTimeMonitor: {6} , Now the states set in the current node is takeOverTime: {7}, the current timestamp: {8}({9})"),
											clusterNodeBean.getHostName(), new Integer(onlineState), heartbeatTime,
											new Long(heartbeatTime.getTime()), takeoverNode, new Integer(
													previousOnlineState), new Boolean(isFirstTimeMonitor), new Long(
													takeOverTime), new java.util.Date(currentTimestamp), new Long(
													currentTimestamp));
							context.logWarning(str);

							// Host name and start time keep thread names apart when the same node
							// is failed over more than once.
							final String threadName = context.getModuleName() + " " + "module failover thread" + " "
									+ clusterNodeBean.getHostName() + " " + System.currentTimeMillis();

							// start a new thread to perform failover activities
							new Thread(new Runnable() {
								// Failover runs on its own thread so the monitor loop is not held
								// up. clusterNodeBean is the same object just put into the cache.
								public void run() {
									// the failover mode depends on the site state of the failed node
									if (clusterNodeBean.getSiteState() == 1) {
										// Site state 1 passes false; every other value passes
										// true.
										performFailover(clusterNodeBean, false);
									} else {
										performFailover(clusterNodeBean, true);
									}
								}

								// finalize runs only if and when the Runnable is garbage
								// collected, so this message can appear long after the thread
								// ends, or not at all.
								protected void finalize() {
									String str = MessageFormat.format(MsgHandler.getString("3493",
											"KeepaliveModule, the ''{0}'' thread exiting in cluster node {1} ..."),
											threadName, KeepAliveModule.hostName);
									context.logInfo(str);
								}
							}, threadName).start();
						} else {
							String str = MessageFormat
									.format(MsgHandler
											.getString(
													"1258",
													"KeepaliveModule in monitor cycle could not perform failover activities of failed cluster node {0} by cluster node {1}, as either it is suspended or locked OR the failed node is suspended or resumed"),
											clusterNodeBean.getHostName(), KeepAliveModule.hostName);
							context.logInfo(str);
							str = MessageFormat
									.format(MsgHandler
											.getString(
													"1259",
													"KeepaliveModule in monitor cycle, the states for failed cluster node {0} are locked state: {1}, suspend state: {2}, the states for local cluster node {3} are locked state: {4}, suspend state: {5} "),
											clusterNodeBean.getHostName(), new Integer(lockedState), new Integer(
													suspendState), KeepAliveModule.hostName,
													new Integer(localLockState), new Integer(localSuspendState));
							context.logInfo(str);

							// See if the cached node is already there
							// if found then update the node with the previous
							// online state
							synchronized (onlineClusterNodes) {
								// cachedNode is the clusterNodeBean put above, so this reverts its
								// cached online state to the previous value. The next cycle then
								// sees the same transition again. For example, an offline node
								// that was online keeps previousOnlineState 1, is notified as down
								// again and is reconsidered each cycle until failover is
								// permitted.
								if (onlineClusterNodes.containsKey(hostName)) {
									ClusterNodeBean cachedNode = onlineClusterNodes.get(hostName);
									cachedNode.setOnlineState(previousOnlineState);
									onlineClusterNodes.put(hostName, cachedNode);
								}
							}
						}
					}
				}
			}
		}

		/** ********** Detect Nodes removed from database *********************** */
		LinkedHashMap<String, ClusterNodeBean> removedNodes = new LinkedHashMap<String, ClusterNodeBean>();
		ClusterNodeBean node = null;
		// Removed nodes are collected under the lock and notified after it is released, so module
		// and resource manager calls never run while onlineClusterNodes is held. it.remove() keeps
		// the iteration valid while deleting.
		synchronized (onlineClusterNodes) {
			Iterator<String> it = onlineClusterNodes.keySet().iterator();
			while (it.hasNext()) {
				hostName = it.next();
				if (!ClusterNodes.containsKey(hostName)) {
					node = onlineClusterNodes.get(hostName);
					it.remove();
					removedNodes.put(hostName, node);
				}
			}
		}

		Iterator<String> it = removedNodes.keySet().iterator();
		while (it.hasNext()) {
			hostName = it.next();
			node = removedNodes.get(hostName);
			// inform the child modules about the updation in
			// the
			// local cache
			invokeOnAllModules(2, node);
			notifyResourceManager(2, node.getHostName(), false, false);
		}

		// Cleared only after a full pass, so the first-cycle rule applies to exactly one complete
		// cycle.
		isFirstTimeMonitor = false;

		context.logDebug2(MsgHandler.getString("1260", "KeepAliveModule monitorNodes() exit"));
	}

	/**
	 * Check if node has changed online state
	 * if changed then inform modules of change and update cache
	 *  
	 * @param node
	 * @return previous online state
	 */
	private int monitorOnlineState(ClusterNodeBean node) {
		int onlineState = node.getOnlineState();
		String hostName = node.getHostName();
		int prevOnlineState = 0;
		boolean containsKey = false;
		
		synchronized (onlineClusterNodes) {
			containsKey = onlineClusterNodes.containsKey(hostName);
		}

		// A node seen for the first time is announced as up or down according to its current
		// state, and 0 is returned as its previous state.
		if (!containsKey) {
			if (onlineState == 1) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(1, node);
				notifyResourceManager(1, node.getHostName(), false, false);
			} else {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(2, node);
				notifyResourceManager(2, node.getHostName(), false, false);
			}
		} else {
			ClusterNodeBean cachedNode = null;
			synchronized (onlineClusterNodes) {
				cachedNode = onlineClusterNodes.get(hostName);
			}
			prevOnlineState = cachedNode.getOnlineState();
			// After the first sighting, notifications go out only when the state differs from the
			// cached one.
			if (prevOnlineState != onlineState) {
				if (onlineState == 1) {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(1, node);
					notifyResourceManager(1, node.getHostName(), false, false);
				} else {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(2, node);
					notifyResourceManager(2, node.getHostName(), false, false);
				}
			}
		}

		// clusterNodeStates receives the previous state, not the current one.
		synchronized (clusterNodeStates) {
			clusterNodeStates.put(hostName, new Integer(prevOnlineState));
		}
		return prevOnlineState;
	}

	/**
	 * Check if node has changed locked state
	 * if changed then inform modules of change
	 * 
	 * @param node
	 */
	private void monitorLockedState(ClusterNodeBean node) {
		// get the online state and the locked state of the node
		int lockedState = node.getLockState();
		int onlineState = node.getOnlineState();
		String hostName = node.getHostName();
		int prevLockedState = 0;

		// see if the cached node is already there; if found then compare its state
		// with the current locked state and notify the modules if different.

		boolean containsKey = false;
		synchronized (onlineClusterNodes) {
			containsKey = onlineClusterNodes.containsKey(hostName);
		}
		
		// Lock changes are reported only for online nodes. Since the cache is overwritten after
		// this call, a change made while the node is offline is never reported later.
		if (!containsKey) {
			if (onlineState == 1 && lockedState == 1) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(3, node);
			} else if (onlineState == 1 && lockedState == 0) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(4, node);
			}
		} else {
			ClusterNodeBean cachedNode = null;
			synchronized (onlineClusterNodes) {
				cachedNode = onlineClusterNodes.get(hostName);
			}
			prevLockedState = cachedNode.getLockState();
			if (onlineState == 1 && prevLockedState != lockedState) {
				if (lockedState == 1) {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(3, node);
				} else {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(4, node);
				}
			}
		}
	}

	/**
	 * Check if node has changed suspended state
	 * if changed then inform modules of change
	 *  
	 * @param node
	 */
	private void monitorSuspendState(ClusterNodeBean node) {
		// get the online state and the suspend state of the node
		int suspendState = node.getSuspendState();
		int onlineState = node.getOnlineState();
		String hostName = node.getHostName();
		int prevSuspendState = 0;

		// see if the cached node is already there; if found then compare its state
		// with the current suspend state and notify the modules if different.
		
		boolean containsKey = false;
		synchronized (onlineClusterNodes) {
			containsKey = onlineClusterNodes.containsKey(hostName);
		}

		// As with the lock state, suspend changes are reported only for online nodes, and a change
		// made while offline is not reported afterwards.
		if (!containsKey) {
			if (onlineState == 1 && suspendState == 1) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(5, node);
			} else if (onlineState == 1 && suspendState == 0) {
				// inform the child modules about the updation in the local cache
				invokeOnAllModules(6, node);
			}
		} else {
			ClusterNodeBean cachedNode = null;
			synchronized (onlineClusterNodes) {
				cachedNode = onlineClusterNodes.get(hostName);
			}
			prevSuspendState = cachedNode.getSuspendState();
			if (onlineState == 1 && prevSuspendState != suspendState) {
				if (suspendState == 1) {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(5, node);
				} else {
					// inform the child modules about the updation in the local cache
					invokeOnAllModules(6, node);
				}
			}
		}
	}

	/**
	 * Private method to invoke a modules methods to perform cluster node
	 * management relating to online status.
	 * 
	 * @param operation
	 *            The operation to invoke
	 * @param node
	 *            The node in question
	 * @return True if notifications were successful
	 */
	private boolean invokeOnAllModules(int operation, ClusterNodeBean node) {
		// retrieve a copy of all modules and put iterator around it
		HashMap modules = context.getAllModules();

		String name = "";

		// iterate through each module, notifying them of the operation
		Collection<WorkflowManagerModule> moduleCollection = modules.values();

		Iterator<WorkflowManagerModule> iterator = moduleCollection.iterator();
		while (iterator.hasNext()) {
			WorkflowManagerModule child = iterator.next();
			String moduleName = child.context.getModuleName();
			// Each module is called inside its own try that also catches Error, so one failing
			// module does not stop the rest from being notified.
			try {
				switch (operation) {
				case 1:
					name = "NODE_UP";
					String str = MessageFormat
							.format(MsgHandler.getString("1263",
									"KeepaliveModule notifying {0} module that cluster node {1} has come online ..."),
									moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeUp(node);
					break;

				case 2:
					name = "NODE_DOWN";
					str = MessageFormat.format(MsgHandler.getString("1264",
							"KeepaliveModule notifying {0} module that cluster node {1} has gone offline ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeDown(node);
					break;

				case 3:
					name = "NODE_LOCKED";
					str = MessageFormat.format(MsgHandler.getString("1265",
							"KeepaliveModule notifying {0} module that cluster node {1} has been locked ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeLocked(node);
					break;

				case 4:
					name = "NODE_UNLOCKED";
					str = MessageFormat.format(MsgHandler.getString("1266",
							"KeepaliveModule notifying {0} module that cluster node {1} has been unlocked ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeUnlocked(node);
					break;

				case 5:
					name = "NODE_SUSPENDED";
					str = MessageFormat.format(MsgHandler.getString("1267",
							"KeepaliveModule notifying {0} module that cluster node {1} has been suspended ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeSuspended(node);
					break;

				case 6:
					name = "NODE_RESUMED";
					str = MessageFormat.format(MsgHandler.getString("1268",
							"KeepaliveModule notifying {0} module that cluster node {1} has been resumed ..."),
							moduleName, node.getHostName());
					context.logInfo(str);
					child.nodeResumed(node);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				// hostName here is the static field, so the log names this cluster node rather
				// than the node in question. name holds the operation being attempted.
				String str = MessageFormat.format(MsgHandler.getString("1269",
						"{0} invocation failed in cluster node ''{1}'' on module ''{2}'' : {3}, "), name, hostName,
						moduleName, e);
				context.logError(str);
			} catch (Error error) {
				String str = MessageFormat.format(MsgHandler.getString("1269",
						"{0} invocation failed in cluster node ''{1}'' on module ''{2}'' : {3}, "), name, hostName,
						moduleName, error);
				context.logError(str);
			}
		}

		// The flag is checked once after all modules were called and cleared before suspending, so
		// one failure leads to one suspension.
		if (hasStateNotificationFailed()) {
			setStateNotificationFailure(false);
			String str = MessageFormat
					.format(MsgHandler
							.getString("1270",
									"{0} invocation failed in cluster node ''{1}'', suspending the cluster node and stopping failover"),
									name, hostName);
			context.logError(str);
			// suspend this cluster node
			suspendClusterNode(false);
			return false;
		} else {
			return true;
		}

	}

	/**
	 * private method to notify ResourceManager regarding activities like
	 * 	- cluster node online
	 * 	- cluster node offline 
	 *  - cluster node resumed
	 *  - cluster node suspended
	 *  - takeover cluster node workloads
	 *  - discard
	 *  - waiting till all active threads are completed
	 * 
	 * @param operation
	 * @param nodeName
	 * @param resumeFlag
	 *            first flag passed to resume
	 * @param suspendResumeFlag
	 *            flag passed to suspend and second flag passed to resume
	 */
	private void notifyResourceManager(int operation, String nodeName, boolean resumeFlag, boolean suspendResumeFlag) {
		String str = "";
		// Operations 1, 2 and 9 use nodeName; 7, 8, 10 and 11 act on this node and ignore it. The
		// two flags matter only for 7 and 8. Every RemoteException is logged and followed by
		// WFManager.recover(), never rethrown.
		switch (operation) {
		case 1:
			try {
				str = MessageFormat.format(MsgHandler.getString("1271",
						"KeepaliveModule notifying resource manager that cluster node {0} has come online ..."),
						nodeName);
				context.logInfo(str);
				WFManager.getHpiaRM().nodeUp(nodeName);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1272",
						"RemoteException attempting to call nodeUp for cluster node {0} on resource manager : {1}"),
						nodeName, e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 2:
			try {
				str = MessageFormat.format(MsgHandler.getString("1273",
						"KeepaliveModule notifying resource manager that cluster node {0} has gone offline ..."),
						nodeName);
				context.logInfo(str);
				WFManager.getHpiaRM().nodeDown(nodeName);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1274",
						"RemoteException attempting to call nodeDown for cluster node {0} on resource manager : {1}"),
						nodeName, e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 8:
			try {
				str = MessageFormat.format(MsgHandler.getString("1275",
						"KeepaliveModule notifying resource manager to resume in cluster node {0} ..."),
						KeepAliveModule.hostName);
				context.logInfo(str);
				WFManager.getHpiaRM().resume(resumeFlag, suspendResumeFlag);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1276",
						"RemoteException attempting to call resume on resource manager : {0}"), e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 7:
			try {
				str = MessageFormat.format(MsgHandler.getString("1277",
						"KeepaliveModule notifying resource manager to suspend in cluster node {0} ..."),
						KeepAliveModule.hostName);
				context.logInfo(str);
				WFManager.getHpiaRM().suspend(suspendResumeFlag);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1278",
						"RemoteException attempting to call suspend on resource manager : {0}"), e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 11:
			try {
				str = MessageFormat
						.format(MsgHandler
								.getString("1279",
										"KeepaliveModule notifying resource manager to wait till all active threads finish processing in cluster node {0} ..."),
										KeepAliveModule.hostName);
				context.logInfo(str);
				WFManager.getHpiaRM().waitTillAllThreadsAreCompleted();
			} catch (RemoteException e) {
				str = MessageFormat
						.format(MsgHandler
								.getString("1280",
										"RemoteException attempting to call waitTillAllThreadsAreCompleted on resource manager : {0}"),
										e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 9:
			try {
				str = MessageFormat.format(MsgHandler.getString("1281",
						"KeepaliveModule notifying resource manager that cluster node {0} has been taken over ..."),
						nodeName);
				context.logInfo(str);
				WFManager.getHpiaRM().takeover(nodeName);
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1282",
						"RemoteException attempting to call takeover for cluster node {0} on resource manager : {1}"),
						nodeName, e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		case 10:
			try {
				str = MessageFormat.format(MsgHandler.getString("1283",
						"KeepaliveModule notifying resource manager to discard in cluster node {0} ..."),
						KeepAliveModule.hostName);
				context.logInfo(str);
				WFManager.getHpiaRM().discard();
			} catch (RemoteException e) {
				str = MessageFormat.format(MsgHandler.getString("1284",
						"RemoteException attempting to invoke discard on resource manager : {0}"), e.getMessage());
				context.logError(str);
				WFManager.recover();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * private method to reset the node cached locally with current state
	 * 
	 * @param hostName
	 * @param state
	 *            
	 */
	private void resetStateInCache(String hostName, int state) {
		context.logDebug2(MsgHandler.getString("1285", "KeepAliveModule resetStateInCache() exit"));

		// see if the cached node is already there
		// if found then update the node with the
		// given
		// online state
		synchronized (onlineClusterNodes) {
			// A host not in the cache is ignored; no entry is created.
			if (onlineClusterNodes.containsKey(hostName)) {
				ClusterNodeBean cachedNode = onlineClusterNodes.get(hostName);
				cachedNode.setOnlineState(state);
				onlineClusterNodes.put(hostName, cachedNode);
			}
		}

		context.logDebug2(MsgHandler.getString("1285", "KeepAliveModule resetStateInCache() exit"));
	}


	/**
	 * private method to perform cleanup before suspending the workflow manager
	 * when failover is aborted.
	 * 
	 * @param nodeName
	 *            the failed cluster node
	 * @param flag
	 *            true if several failed cluster nodes are concerned
	 * @param nodeNames
	 *            the failed cluster nodes
	 * @param throwable
	 *            
	 */
	private void performCleanupWhenAbortingFailoverWhenSuspendedOrShutdown(String nodeName, boolean flag,
			String nodeNames, Exception throwable) {
		String str = "";

		// flag selects which name is logged: nodeName when false, nodeNames when true. Both paths
		// end in performSuspend().
		if (!flag) {
			if (throwable == null) {
				str = MessageFormat.format(MsgHandler.getString("3494",
						"KeepaliveModule aborting failover activities of failed cluster node {0} by cluster node {1} as it is suspended or being shutdown ..."),
						nodeName, KeepAliveModule.hostName);
			} else {
				str = MessageFormat
						.format(MsgHandler
								.getString("3495",
										"KeepaliveModule aborting failover activities of failed cluster node {0} by cluster node {1} as it is suspended or being shutdown, Error : {2}"),
										nodeName, KeepAliveModule.hostName, throwable);
			}
			context.logError(str);
		} else {
			if (throwable == null) {
				str = MessageFormat.format(MsgHandler.getString("3496",
						"KeepaliveModule aborting failover activities of failed cluster nodes {0} by cluster node {1} as it is suspended or being shutdown ..."),
						nodeNames, KeepAliveModule.hostName);
			} else {
				str = MessageFormat
						.format(MsgHandler
								.getString("3497",
										"KeepaliveModule aborting failover activities of failed cluster nodes {0} by cluster node {1} as it is suspended or being shutdown, Error: {2}"),
										nodeNames, KeepAliveModule.hostName, throwable);
			}
			context.logError(str);
		}

		// suspend component gracefully
		performSuspend();
	}
}
