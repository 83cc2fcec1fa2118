package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Base class of the distribution modules (module name "distribution_module"). A configured
 * distribution module makes this node run as a member of a cluster: requests are spread over the
 * cluster nodes kept by the keep_alive module, and cluster-wide calls are made on every node.
 */
public abstract class DistributedWFManagerModule extends WorkflowManagerModule {
	private static final long serialVersionUID = -2279024549385744131L;

	/** Set once a distribution module has been initialised. */
	private static boolean runningInCluster = false;

	/** Send every load-balanced request to the local node only. */
	private boolean dispatchLocal = false;

	/**
	 * @return true when a distribution module is configured, so the engine runs as a cluster node
	 */
	public static boolean isRunningInCluster() {
		return runningInCluster;
	}

	public void init(HashMap config) throws WFConfigException, WFException {
		super.init(config);
		runningInCluster = true;
	}

	/**
	 * Re-applies dispatch_local (false when absent), as the distribution modules that override this do.
	 */
	public boolean reconfigure(HashMap config) throws WFConfigException {
		setDispatch_local(config.containsKey("dispatch_local") ? (String) config.get("dispatch_local") : String.valueOf(false));
		return true;
	}

	/**
	 * @return the load data this module dispatches by
	 */
	public abstract LoadDescriptor getData();

	/**
	 * Invokes the method on one node chosen by the module.
	 * @param hosts the nodes to choose from, or null for the nodes that may start jobs
	 */
	public abstract DistributedResponseContainer invokeLoadBalanced(Method method, Object[] args, UserSessionWrapper wrapper,
			Vector<ClusterNodeBean> hosts, HashMap extra) throws RemoteException;

	/**
	 * Like invokeLoadBalanced, but a failed node is left out and the call is made on another one.
	 */
	public abstract DistributedResponseContainer invokeLoadBalancedFailover(Method method, Object[] args, UserSessionWrapper wrapper,
			Vector<ClusterNodeBean> hosts, HashMap extra) throws RemoteException;

	/**
	 * Invokes the method on the local session (if not null) and on each of the remote sessions (if
	 * not null). A failure is kept in the container of its host, never thrown.
	 *
	 * @return one container per invoked session
	 */
	public Vector<DistributedResponseContainer> invokeOnAll(Method method, Object[] args, WFManagerSessionWrapper local,
			Collection<WFManagerSessionWrapper> remote) {
		Vector<DistributedResponseContainer> responses = new Vector<DistributedResponseContainer>();
		if (local != null) {
			responses.add(invoke(method, args, local));
		}
		if (remote != null) {
			for (WFManagerSessionWrapper session : remote) {
				responses.add(invoke(method, args, session));
			}
		}
		return responses;
	}

	private DistributedResponseContainer invoke(Method method, Object[] args, WFManagerSessionWrapper session) {
		DistributedResponseContainer container = new DistributedResponseContainer();
		container.hostName = session.hostname;
		try {
			container.response = method.invoke(session.session, args);
			session.lastInvokation = new java.util.Date();
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			container.exception = (cause instanceof Exception) ? (Exception) cause : e;
		} catch (Exception e) {
			container.exception = e;
		}
		if (container.exception != null) {
			WorkflowManagerUtils.logDebug(MessageFormat.format(MsgHandler.getString("1378",
					"Exception when dispatching request to host {0} during call to method {1}  : {2}"),
					session.hostname, method.getName(), container.exception), "DistributedWFManagerModule");
		}
		return container;
	}

	private KeepAliveModule getKeepAlive() {
		return (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
	}

	/**
	 * @return the cluster node of the given host, or null when it is not known
	 */
	public ClusterNodeBean getClusterNodeBean(String hostName) {
		Map<String, ClusterNodeBean> nodes = getKeepAlive().getAllClusterNodes();
		if (nodes == null || hostName == null) {
			return null;
		}
		ClusterNodeBean node = nodes.get(hostName);
		if (node == null) {
			for (ClusterNodeBean n : nodes.values()) {
				if (hostName.equalsIgnoreCase(n.getHostName())) {
					return n;
				}
			}
		}
		return node;
	}

	/**
	 * @return the online nodes of the primary site
	 */
	public Vector<ClusterNodeBean> getPrimaryClusterNodes() {
		Map<String, ClusterNodeBean> nodes = getKeepAlive().getPrimaryClusterNodes();
		return nodes == null ? new Vector<ClusterNodeBean>() : new Vector<ClusterNodeBean>(nodes.values());
	}

	/**
	 * The online primary nodes an operation goes to (ObjectConstants *_FILTER codes). Locking goes
	 * to unlocked nodes, unlocking to locked ones, suspending to running ones, resuming to suspended
	 * ones; job starts go to every node, this one included, that is neither locked nor suspended.
	 * All other operations go to every online node. Except for job starts and LOG_FILTER (the
	 * callers' ALL_FILTER, which pick the node by host name or run on these nodes only), the local
	 * node is left out: the callers invoke it through its own session.
	 */
	public Vector<ClusterNodeBean> getOperationSpecificClusterNodes(int operation) {
		String localHost = WorkflowManagerUtils.getHostName();
		Vector<ClusterNodeBean> result = new Vector<ClusterNodeBean>();
		for (ClusterNodeBean node : getPrimaryClusterNodes()) {
			boolean locked = node.getLockState() == ObjectConstants.LOCKED_STATE;
			boolean suspended = node.getSuspendState() == ObjectConstants.SUSPEND_STATE;
			if (operation != ObjectConstants.START_JOB_FILTER && operation != ObjectConstants.LOG_FILTER && node.getHostName().equalsIgnoreCase(localHost)) {
				continue;
			}
			switch (operation) {
			case ObjectConstants.LOCK_FILTER:
				if (locked) continue;
				break;
			case ObjectConstants.UNLOCK_FILTER:
				if (!locked) continue;
				break;
			case ObjectConstants.SUSPEND_FILTER:
				if (suspended) continue;
				break;
			case ObjectConstants.RESUME_FILTER:
				if (!suspended) continue;
				break;
			case ObjectConstants.START_JOB_FILTER:
				if (locked || suspended) continue;
				break;
			default:
				break;
			}
			result.add(node);
		}
		return result;
	}

	/**
	 * @return the node the job is related to
	 * @throws WFNoSuchJobException when the job has no relation (it is neither running nor queued)
	 */
	public ClusterNodeBean getNodeJobRelation(long jobId) throws WFConnectivityException, WFDBException, WFNoSuchJobException {
		Connection conn = DBUtils.getSystemDBConnection(false);
		try {
			String host = RunningJobsBean.getHostname(conn, jobId);
			conn.commit();
			if (host == null)
				throw new WFNoSuchJobException(String.valueOf(jobId));
			return getClusterNodeBean(host);
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				throw new WFConnectivityException(e.getMessage());
			}
			throw new WFDBException(e.getMessage());
		} finally {
			DBUtils.releaseSystemDBConnection(conn);
		}
	}

	/**
	 * Records that the job runs on this node; committed by the caller.
	 */
	public void addToNodeJobRelation(Long jobId, WorkflowDefinition wfd, Connection conn) throws WFConnectivityException, WFDBException {
		try {
			RunningJobsBean.putNodeJobRelation(conn, jobId.longValue(), WorkflowManagerUtils.getHostName(), wfd.name, wfd.version, false);
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				throw new WFConnectivityException(e.getMessage());
			}
			throw new WFDBException(e.getMessage());
		}
	}

	/**
	 * Moves the relation of a recovered job to this node; committed by the caller.
	 */
	public void updateNodeJobRelation(Long jobId, WorkflowDefinition wfd, Connection conn) throws WFConnectivityException, WFDBException {
		try {
			RunningJobsBean.update(conn, WorkflowManagerUtils.getHostName(), jobId.longValue());
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				throw new WFConnectivityException(e.getMessage());
			}
			throw new WFDBException(e.getMessage());
		}
	}

	/**
	 * Removes the relation of a finished job.
	 */
	public void removeNodeJobRelation(long jobId, WorkflowDefinition wfd) throws WFConnectivityException, WFDBException {
		Connection conn = DBUtils.getSystemDBConnection(false);
		try {
			RunningJobsBean.removeJob(conn, jobId);
			conn.commit();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException ignore) {
			}
			if (DBUtils.isDBConnectionFailure(e)) {
				throw new WFConnectivityException(e.getMessage());
			}
			throw new WFDBException(e.getMessage());
		} finally {
			DBUtils.releaseSystemDBConnection(conn);
		}
	}

	protected boolean isDispatchLocal() {
		return dispatchLocal;
	}

	public void setDispatch_local(String value) throws WFConfigException {
		if (value == null || !(value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("false"))) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
					"''{0}'' is not a valid value for parameter {1}"), value, "dispatch_local"));
		}
		dispatchLocal = Boolean.parseBoolean(value.trim());
	}

	/**
	 * @return the nodes without the one of the given host
	 */
	protected Vector<ClusterNodeBean> removeFromNodeList(String hostName, Vector<ClusterNodeBean> nodes) {
		Vector<ClusterNodeBean> result = new Vector<ClusterNodeBean>();
		for (ClusterNodeBean node : nodes) {
			if (!node.getHostName().equalsIgnoreCase(hostName)) {
				result.add(node);
			}
		}
		return result;
	}
}
