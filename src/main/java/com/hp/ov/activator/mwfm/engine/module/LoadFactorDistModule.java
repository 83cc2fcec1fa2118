/*
 * Spreads workflow method calls over cluster nodes in a weighted round robin, where each node's
 * weight is its load factor. setLoad_factor validates the configured weight, and init and
 * reconfigure write it to this host's cluster node row and commit. getData publishes the weight in
 * a LoadDescriptor. Both public invoke methods go through performLoadBalancing. It either runs the
 * call locally, falls back to the system session when there are no nodes, or picks a node under
 * counterLock using the shared counters invokationCount and loadFactorCount. If the call fails on
 * that node, it retries recursively on a shrunken node list.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class LoadFactorDistModule extends DistributedWFManagerModule {

	//for load factor dist algorithm
	
	private int invokationCount = 0;

	/**
	 * Number of consecutive picks already given to the node at invokationCount; it resets to 1
	 * whenever selection moves on to the next node.
	 */
	private int loadFactorCount = 1;

	/**
	 * Guards invokationCount and loadFactorCount together, so that concurrent requests read and
	 * advance the shared position as one step.
	 */
	Object counterLock = new Object();

	private final String LOAD_FACTOR = "load_factor";
	
	/**
	 * Zero means the weight was never set; setLoad_factor only ever stores values of 1 or more,
	 * and init uses this to detect a missing parameter.
	 */
	private int loadFactor = 0;
	
	// setter for the load_factor parameter
	
	public void setLoad_factor(String load_factor) throws WFConfigException {
			
		// performs sanity check
		
		if ((load_factor != null) && (load_factor.trim().startsWith("-"))) {

			// A leading minus is rejected before parsing, and the message quotes the raw text.
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					load_factor, LOAD_FACTOR));
		}
		// non-numeric values are rejected
		int value;
		try {
			// parseInt also throws for null or surrounding blanks (for example " 5"), so those
			// values end up in the catch below as invalid.
			value = Integer.parseInt(load_factor);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					load_factor, LOAD_FACTOR));
		}
		
		// Zero parses but is rejected, so a stored weight is always at least 1.
		if (value<1)
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					load_factor, LOAD_FACTOR));
		loadFactor = value;
	}

	// overrides init() since we need to update the cluster node table here
	public void init(HashMap params) throws WFConfigException, WFException {
		super.init(params);
		// Still zero after super.init means load_factor was never supplied.
		if(loadFactor == 0)
			throw new WFConfigException(MessageFormat
					.format(MsgHandler.getString("1375",
							"parameter {0} is mandatory"), LOAD_FACTOR));
		// update cluster node load factor value
		Connection c = DBUtils.getSystemDBConnection(false);
		try {
			ClusterNodeBean cn = ClusterNodeBean.getSpecificClusterNode(c,WorkflowManagerUtils.getHostName(),true);
			if (cn == null) { // throw exception only when the node is not listed in the cluster node table
				throw new WFException(MessageFormat.format(MsgHandler.getString("1235", 
					"This node {0} is not a member of the cluster, it must be present in the ClusterNodeList in the database - cannot run in cluster mode!"), WorkflowManagerUtils.getHostName()));
			}
			// Writes the weight to this host's row; a host missing from the table fails init
			// instead of running unweighted.
			cn.updateLoadFactor(c, loadFactor);
			c.commit();

		} catch (SQLException se) {
			String errMsg = "";
			// Lost connectivity maps to WFConnectivityException; any other SQL error maps to
			// WFDBException. Both are logged first.
			if (DBUtils.isDBConnectionFailure(se)) {
				errMsg = MessageFormat.format(MsgHandler.getString("1376",
						"DB Connectivity lost. Unable to update load factor for cluster node {0} : {1}"), WorkflowManagerUtils
						.getHostName(), se);
				context.logError(errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				errMsg = MessageFormat.format(MsgHandler.getString("1377",
						"Unable to update load factor for cluster node {0} : {1}"), WorkflowManagerUtils.getHostName(), se);
				context.logError(errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			// Runs on every path, including the not-a-member WFException, so the system connection
			// is always handed back.
			if (c != null)
				DBUtils.releaseSystemDBConnection(c);
		}		
	}
	
	
	/**
	 * Puts the weight in extraInt1, which is the field that performLoadBalancing reads from each
	 * ClusterNodeBean as that node's weight.
	 */
	public LoadDescriptor getData() {
		LoadDescriptor ldesc = new LoadDescriptor();
		ldesc.setExtraInt1(loadFactor);
		ldesc.setExtraInt1Persistable(true);
		return ldesc;
	}

	public boolean reconfigure(HashMap params) throws WFConfigException
	{
		boolean reconfigSuccessful = true;
		
		context.logInfo (MessageFormat.format (MsgHandler.getString ("1152",
		"Reconfiguring with params {0}"), params));
		if (params.containsKey("dispatch_local")) {
			// dispatch_local is reset on every reconfigure, so omitting it turns local dispatch
			// off.
			setDispatch_local((String) params.get("dispatch_local"));
		} else {
			// by default set to false if no value specified
			setDispatch_local(String.valueOf(false));
		}
		// update load factor to DB
		if (params.containsKey(LOAD_FACTOR)) {

			// Invalid values throw WFConfigException out of reconfigure; at that point
			// dispatch_local has already been applied.
			setLoad_factor((String) params.get(LOAD_FACTOR));
			try {
				updateLoadFactor();
			} catch (WFException e) {
				// A failed database write only makes the result false, while the new in-memory
				// loadFactor stays set.
				reconfigSuccessful = false;
			}
		} else {
			// This throws even though dispatch_local was already changed above.
			throw new WFConfigException (MessageFormat.format (
				MsgHandler.getString ("1375", "parameter {0} is mandatory"),
				LOAD_FACTOR));
		}

		return reconfigSuccessful;
	}

	// update cluster node load factor value
	private void updateLoadFactor() throws WFException {
		// Same database step as in init, with the same error mapping and connection release.
		Connection c = DBUtils.getSystemDBConnection(false);
		try {
			ClusterNodeBean cn = ClusterNodeBean.getSpecificClusterNode(c,WorkflowManagerUtils.getHostName(),true);
			if (cn == null) { // throw exception only when the node is not listed in the cluster node table
				throw new WFException(MessageFormat.format(MsgHandler.getString("1235", 
					"This node {0} is not a member of the cluster, it must be present in the ClusterNodeList in the database - cannot run in cluster mode!"), WorkflowManagerUtils.getHostName()));
			}
			cn.updateLoadFactor(c, loadFactor);
			c.commit();

		} catch (SQLException se) {
			String errMsg = "";
			if (DBUtils.isDBConnectionFailure(se)) {
				errMsg = MessageFormat.format(MsgHandler.getString("1376",
						"DB Connectivity lost. Unable to update load factor for cluster node {0} : {1}"), WorkflowManagerUtils
						.getHostName(), se);
				context.logError(errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				errMsg = MessageFormat.format(MsgHandler.getString("1377",
						"Unable to update load factor for cluster node {0} : {1}"), WorkflowManagerUtils.getHostName(), se);
				context.logError(errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			if (c != null)
				DBUtils.releaseSystemDBConnection(c);
		}
	}

	// retrieves the required info from UserSessionWrapper and passes it along to perform a load balancing 
	public DistributedResponseContainer invokeLoadBalanced(Method m, Object[] args, UserSessionWrapper task, Vector<ClusterNodeBean> operationSpecificClusterNodes, HashMap extraparams)
			throws RemoteException {
		// Uses the configured dispatch_local setting.
		return performLoadBalancing(m,args,task, operationSpecificClusterNodes, isDispatchLocal());
	}

	// re-invokation method - cannot be invoked locally - get the load balanced clusternodes and invoke on another node 
	public DistributedResponseContainer invokeLoadBalancedFailover(Method m, Object[] args, UserSessionWrapper task, Vector<ClusterNodeBean> operationSpecificClusterNodes, HashMap extraparams) throws RemoteException {
		// Forces remote selection, so a failover is never sent back to the local-only path.
		return performLoadBalancing(m,args, task, operationSpecificClusterNodes, false);
	}

	// performs load balancing - top level steps executed once for each request
	private DistributedResponseContainer performLoadBalancing (Method m, Object[] args, UserSessionWrapper task, Vector<ClusterNodeBean> operationSpecificClusterNodes, boolean dispatchLocal) throws RemoteException {
		// Local dispatch skips the counters and failover; it builds a bean holding only the
		// session host name.
		if (dispatchLocal) {
			DistributedResponseContainer ret = null;
			String localHostName = task.getSessionHost();
			ClusterNodeBean cnb = new ClusterNodeBean();
			cnb.setHostName(localHostName);
			try {
				context.logInfo (MessageFormat.format (
						MsgHandler.getString("2244",
								"Dispatching request for method call {0} to local host {1} " +
								" since the config parameter {2} is configured to dispatch request to local node only"),
						m.getName(), cnb.getHostName(), "dispatch_local"));
				ret = task.invokeMethodOnHost(m, args, cnb,false);
			} catch (WFException e) {
				throw new RemoteException(MessageFormat.format (
					MsgHandler.getString("2245",
						"Exception when dispatching request to local host {0} during call to method {1} " +
						" : {2}"), cnb.getHostName(), m.getName(), (e.getCause() != null ? e.getCause() : e).getMessage()), e);
			}
			return ret;
		}
		if (operationSpecificClusterNodes == null) {
			// Only a null list is re-fetched with the start-job filter; an empty list passed in
			// goes straight to the system session.
			operationSpecificClusterNodes = getOperationSpecificClusterNodes(ObjectConstants.START_JOB_FILTER);

		}
		//no cluster node found,  run on system session
		if ((operationSpecificClusterNodes == null) || (operationSpecificClusterNodes.size() == 0)) {
			try {
				// A null host with true runs the call on the system session. This is also where
				// failover recursion lands once every node has been removed.
				return task.invokeMethodOnHost(m, args, null,true);
			} catch (WFException e) { // throw RemoteException
				throw new RemoteException (MessageFormat.format (
					MsgHandler.getString ("2246", "Exception when dispatching "
					+ "request to system session on host {0} during call to "
					+ "method {1}  : {2}"), task.getSessionHost(),
					m.getName(), (e.getCause() != null ? e.getCause() : e).getMessage()), e);
			}
		}
		boolean shouldPerformFailover = false;
		ClusterNodeBean selectedWorkflowViewerCN = null;
		DistributedResponseContainer drc = null;
		// pick the next cluster node, weighted by its load factor
		synchronized(this.counterLock) {
			// Worked example with nodes A (weight 2) and B (weight 1), starting at index 0 and
			// count 1. Call 1 gives 2>1, so it stays on A with count 2. Call 2 gives 2>2 false, so
			// A is used, the index moves to 1 and the count resets. Call 3 uses B and the index
			// moves to 2. Call 4 takes the restart branch back at A. The pattern is A, A, B,
			// repeated.
			if (operationSpecificClusterNodes.size() > invokationCount) {
					selectedWorkflowViewerCN = operationSpecificClusterNodes.get(invokationCount);
					// A weight-0 node is skipped by exactly one step; if the next node also has
					// weight 0 it is still used once, because 0 is never greater than the count.
					if (selectedWorkflowViewerCN.getExtraInt1() ==0) {
						invokationCount++;
						// Skipping past the last node wraps to index 0.
						if (operationSpecificClusterNodes.size() == invokationCount) {
							if (operationSpecificClusterNodes.size() == 1)
								context.logWarning(
											MsgHandler.getString("1379",
													"Only one cluster node configured and it is with loadFactor = 0, using it anyway!"));
							invokationCount = 0;
						}
						selectedWorkflowViewerCN = operationSpecificClusterNodes.get(invokationCount);
					}
					// The node keeps receiving requests while its weight exceeds the consecutive
					// count; otherwise the index advances and the count resets to 1.
					if (selectedWorkflowViewerCN.getExtraInt1() > loadFactorCount) {
						loadFactorCount++;
					} else {
						invokationCount++;
						loadFactorCount = 1;
					}
			} else {
				// restart from the first cluster node
				invokationCount = 0;
				selectedWorkflowViewerCN = operationSpecificClusterNodes.get(invokationCount);
				if (selectedWorkflowViewerCN.getExtraInt1() ==0) {
					invokationCount++;
					// This equality holds only for a one-node list, after the index has moved to
					// 1.
					if (operationSpecificClusterNodes.size() == invokationCount) {
					context.logWarning(MessageFormat.format(
								MsgHandler.getString("1380",
										"No cluster node configured with a"
												+ " loadFactor higher than 0, using {0} anyway!"),
										selectedWorkflowViewerCN.getHostName()));
						invokationCount = 0;
					}
					selectedWorkflowViewerCN = operationSpecificClusterNodes.get(invokationCount);
				}
				if (selectedWorkflowViewerCN.getExtraInt1() > loadFactorCount) {
					loadFactorCount++;
				} else {
					invokationCount++;
					loadFactorCount = 1;
				}
			}
		}
		
		// selectedWorkflowViewerCN will not be null at this point
		try {
			//invoke on remote cluster node
			drc = task.invokeMethodOnHost(m, args, selectedWorkflowViewerCN,false);
			// Only these exception types mark the node unusable. A drc holding any other exception
			// is returned to the caller as is.
			if (drc.exception != null) { 
				if (drc.exception instanceof WFSuspendedException 
						|| drc.exception instanceof WFLockedException
						|| drc.exception instanceof WFMaxWorkListLengthException
						|| drc.exception instanceof RemoteException
						|| drc.exception instanceof WFShutdownInProgressException
						|| drc.exception instanceof WFOfflineException) {

					// operation cannot be run on the selected node so a failover is required
					// the current node should no longer be included, so create a new vector without the current node
					shouldPerformFailover = true;
					operationSpecificClusterNodes = removeFromNodeList (selectedWorkflowViewerCN.getHostName(), operationSpecificClusterNodes);
					
					// Each retry gets a list without the failed host, so the recursion ends either
					// at a working node or at the system-session path once the list is empty.
					return performLoadBalancing(m,args,task, operationSpecificClusterNodes, dispatchLocal);
				}
			}
		} catch (WFException e) {
			// A WFException or RemoteException thrown by the call itself triggers the same removal
			// and retry as a failure reported inside drc.
			shouldPerformFailover = true;
		} catch (RemoteException e) {
			shouldPerformFailover = true;
		} 
		if (shouldPerformFailover) {
			// operation cannot be run on the selected node so a failover is required
			// the current node should no longer be included, so create a new vector without the current node
			operationSpecificClusterNodes = removeFromNodeList (selectedWorkflowViewerCN.getHostName(), operationSpecificClusterNodes);
			return performLoadBalancing(m,args,task, operationSpecificClusterNodes, dispatchLocal);			
		}

		return drc;

	}	

}
