/*
 * Provides the shared lifecycle for cluster modules. Each public transition (resume, suspend,
 * discard, shutdown, locked, unlocked) first records the new availability state or lock flag, then
 * runs the matching abstract hook under the instance's monitor; if the hook fails, the state drops
 * to SHUTDOWN and the failure is logged through standardExceptionHandling. Subclasses call
 * standardModuleAvailabilityCheck before doing work and standardExceptionHandling to turn any
 * Throwable into a WFException. Static maps shared by every instance in the JVM record, per host,
 * the availability and lock state that the node callbacks report. informLocalModule forwards an
 * event to another module of the same context and packages the outcome.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.usage.AutoConfigModule;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Common functionality for Symmetric Modules
 */
public abstract class SymmetricModule extends AutoConfigModule
{
	private static final long serialVersionUID = -3248043532632380701L;
	private final Object isSuspended = null;

	/**
	 * State of the symmetric module, controls the action
	 */
	public enum NodeAvailabilityState {
		/** The node is shut down */
		SHUTDOWN,
		/** The node is running */
		RUNNING,
		/** The node is suspended */
		SUSPENDED,
		/** The node is discarded */
		DISCARDED
	};

	/**
	 * Volatile so that a state change made by one thread's lifecycle call is seen by threads
	 * running availability checks. It starts as SHUTDOWN, so the first resume on a new instance
	 * calls startOperation.
	 */
	private volatile NodeAvailabilityState availabilityState = NodeAvailabilityState.SHUTDOWN;
	/**
	 * Local lock flag, set by locked, unlocked and resume. standardModuleAvailabilityCheck tests
	 * it only after the discarded and suspended test.
	 */
	private volatile boolean isLocked = false;


	public NodeAvailabilityState getAvailabilityState()
	{
		return availabilityState;
	}

	public void setAvailabilityState(NodeAvailabilityState availabilityState)
	{
		// Rejecting null keeps the field one of the four states, which toString and the resume
		// branch choice read directly.
		if (availabilityState == null)
			throw new NullPointerException("availabilityState");
		this.availabilityState = availabilityState;
	}

	public void setLocked(boolean locked)
	{
		this.isLocked = locked;
	}

	public boolean isLocked()
	{
		return isLocked;
	}

	public boolean isRunning()
	{
		return NodeAvailabilityState.RUNNING.equals(getAvailabilityState());
	}

	public boolean isShutdown()
	{
		return NodeAvailabilityState.SHUTDOWN.equals(getAvailabilityState());
	}

	public boolean isSuspended()
	{
		return NodeAvailabilityState.SUSPENDED.equals(getAvailabilityState());
	}

	public boolean isDiscarded()
	{
		return NodeAvailabilityState.DISCARDED.equals(getAvailabilityState());
	}

	/**
	 * Empty serializable state holder whose clone is a shallow Object.clone copy. Because the
	 * class implements Cloneable, the CloneNotSupportedException branch is only rethrown unchecked
	 * to satisfy the compiler.
	 */
	public static class ModuleState implements Cloneable, Serializable
	{


		private static final long serialVersionUID = 982462946209368837L;

		@Override
		public ModuleState clone()
		{
			try {
				return (ModuleState) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException("clone", e);
			}
		}

		@Override
		public String toString()
		{
			return "ModuleState []";
		}
	}

	/**
	 * Checks run in a fixed order: discarded or suspended, then locked, then shutdown, and only
	 * the first match is thrown. For example, a module that is both locked and SHUTDOWN throws
	 * WFLockedException. DISCARDED and SUSPENDED both throw WFSuspendedException, and a RUNNING,
	 * unlocked module passes silently.
	 */
	protected void standardModuleAvailabilityCheck() throws WFSuspendedException, WFLockedException,
			WFShutdownInProgressException
	{
		if (isDiscarded() | isSuspended()) {
			throw new WFSuspendedException ("Discarded");
		}
		if (isLocked()) {
			throw new WFLockedException("Locked");
		}
		if (isShutdown()) {
			throw new WFShutdownInProgressException("Shutdown");
		}
	}

	/**
	 * Declared to return WFException so callers can write "throw
	 * standardExceptionHandlingRethrow(...)" and satisfy the compiler. In fact it always throws
	 * the converted exception itself.
	 */
	protected WFException standardExceptionHandlingRethrow(Throwable t, String logMsg, Object... params) throws WFConnectivityException, WFException
	{
		throw standardExceptionHandling(t, logMsg, params);
	}

	/**
	 * Converts any Throwable into a WFException, logs the caller's message and then the whole
	 * cause chain, and returns the result without throwing it. A null t is rejected with
	 * NullPointerException.
	 */
	protected WFException standardExceptionHandling(Throwable t, String logMsg, Object... params)
	{
		if (t == null) {
			throw new NullPointerException("t");
		}
		WFException wfE;
		// SQLExceptions are split in two. Connection failures become WFConnectivityException and
		// also set the keep_alive module's state-notification failure flag; other SQL errors
		// become WFDBException.
		if (t instanceof SQLException) {
			if (DBUtils.isDBConnectionFailure((SQLException) t)) {
				((KeepAliveModule) context.getModule("keep_alive")).setStateNotificationFailure(true);
				wfE = new WFConnectivityException(t.getMessage(), t);
			} else {
				wfE = new WFDBException(t.getMessage(), t);
			}
		} else if (t instanceof WFException) {
			// An existing WFException passes through unchanged, so callers still see its original
			// subtype.
			wfE = (WFException) t;
		} else {
			wfE = new WFException(t.getMessage(), t);
		}

		logError(logMsg, params);

		List<String> messagesList = new ArrayList<String>();
		Throwable cause = wfE;
		// do-while so the converted exception itself is always the first entry, and each deeper
		// cause gets a "caused by" prefix. For example, a WFDBException wrapping an SQLException
		// yields two entries, with only the second prefixed.
		do {
			messagesList.add((messagesList.size() != 0 ? "caused by " : "") + cause.toString() + ": "
					+ Arrays.toString(cause.getStackTrace()));
			cause = cause.getCause();
		} while (cause != null);
		logError(MsgHandler.getString("4437", "Failure on Module {0} ({1}): {2}.\n{3}"), getClass().getSimpleName(),
				this, wfE.getMessage(), messagesList);
		return wfE;
	}

	@Override
	public void resume ()
	{
		try {
			logInfo("Module resume start {0}.", this);
			// The lock flag is re-derived from KeepAliveModule's lock state on every resume
			// instead of keeping its earlier value.
			setLocked(KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE);
			// The previous state is captured before switching to RUNNING because it picks the
			// hook: SHUTDOWN calls startOperation, DISCARDED calls restartOperation, and RUNNING
			// or SUSPENDED calls resumeOperation.
			NodeAvailabilityState currentState = this.availabilityState;
			// The state becomes RUNNING before the hook runs and outside the monitor, so
			// availability checks already pass while the hook is still in progress.
			setAvailabilityState( NodeAvailabilityState.RUNNING);
			logInfo(MsgHandler.getString("4097", "Resuming Module operation."));
			if (NodeAvailabilityState.SHUTDOWN.equals(currentState)) {
				// Synchronizing on this serializes the hooks of all lifecycle methods of this
				// instance against each other.
				synchronized (this) {
					try {
						startOperation();
					} catch (Throwable t) {
						// A failed hook leaves the module SHUTDOWN. The error is logged, not
						// rethrown, so resume returns normally.
						setAvailabilityState(NodeAvailabilityState.SHUTDOWN);
						standardExceptionHandling(t, "Module operation start failed.");
					}
				}
			} else if (NodeAvailabilityState.DISCARDED.equals(currentState)) {
				synchronized (this) {
					try {
						restartOperation();
					} catch (Throwable t) {
						setAvailabilityState(NodeAvailabilityState.SHUTDOWN);
						standardExceptionHandling(t, "Module operation restart failed.");
					}
				}
			} else {   // currentState is RUNNING or SUSPENDED
				synchronized (this) {
					try {
						resumeOperation();
					} catch (Throwable t) {
						setAvailabilityState(NodeAvailabilityState.SHUTDOWN);
						standardExceptionHandling(t, "Module operation resume failed.");
					}
				}
			}
			logInfo(MsgHandler.getString("4438", "Resuming Module operation end."));
			logInfo ("Module resume end.");
		} catch (Throwable t) {
			// Failures outside the hook, such as in logging, shut the whole module down before the
			// error is logged.
			this.shutdown();
			standardExceptionHandling(t, "Resume failed.");
		}
	}

	/**
	 * Called by resume when the previous state was SHUTDOWN, which includes the first resume of a
	 * new instance.
	 */
	protected abstract void startOperation () throws Throwable;

	/**
	 * Called by resume when the previous state was RUNNING or SUSPENDED.
	 */
	protected abstract void resumeOperation() throws Throwable;

	/**
	 * Called by resume when the previous state was DISCARDED.
	 */
	protected abstract void restartOperation() throws Throwable;

	@Override
	public void unlocked ()
	{
		try {
			logInfo("Module unlock start {0}.", this);
			// The flag is cleared before unlockOperation runs, so checks stop reporting locked
			// even if the hook fails; a failing hook sets SHUTDOWN instead.
			setLocked(false);
			logInfo(MsgHandler.getString("4439", "Unlocking Module operation."));
			synchronized (this) {
				try {
					unlockOperation();
				} catch (Throwable t) {
					setAvailabilityState(NodeAvailabilityState.SHUTDOWN);
					standardExceptionHandling(t, "Module operation unlock failed.");
				}
			}
			logInfo(MsgHandler.getString("4440", "Unlocking Module operation end."));
			logInfo("Module unlock end.");
		} catch (Throwable t) {
			this.shutdown();
			standardExceptionHandling(t, "Unlock failed.");
		}
	}

	protected abstract void unlockOperation() throws Throwable;

	@Override
	public void shutdown ()
	{
		try {
			logInfo("Module shutdown start {0}.", this);
			// SHUTDOWN is recorded before the hook runs, so concurrent availability checks fail
			// with WFShutdownInProgressException unless the module is locked.
			setAvailabilityState( NodeAvailabilityState.SHUTDOWN);
			logInfo(MsgHandler.getString("4441", "Shutting down Module operation."));
			synchronized (this) {
				try {
					shutdownOperation();
				} catch (Throwable t) {
					setAvailabilityState(NodeAvailabilityState.SHUTDOWN);
					standardExceptionHandling(t, "Module operation shutdown failed.");
				}
			}
			logInfo(MsgHandler.getString("4442", "Shutting down Module operation end."));
			logInfo("Module shutdown end.");

		} catch (Throwable t) {
			// Unlike the other transitions, the outer failure here is only logged, because calling
			// shutdown from this point would re-enter this same method.
			standardExceptionHandling(t, "Shutdown failed.");
		}
	}

	protected abstract void shutdownOperation() throws Throwable;

	@Override
	public void suspend ()
	{
		try {
			logInfo("Module suspend start {0}.", this);
			// Once SUSPENDED is recorded, standardModuleAvailabilityCheck throws
			// WFSuspendedException both during and after the hook.
			setAvailabilityState(NodeAvailabilityState.SUSPENDED);
			logInfo(MsgHandler.getString("4443", "Suspending Module operation."));
			synchronized (this) {
				try {
					suspendOperation();
				} catch (Throwable t) {
					setAvailabilityState(NodeAvailabilityState.SHUTDOWN);
					standardExceptionHandling(t, "Module operation suspend failed.");
				}
			}
			logInfo(MsgHandler.getString("4444", "Suspending Module operation end."));
			logInfo("Module suspend end.");

		} catch (Throwable t) {
			this.shutdown();
			standardExceptionHandling(t, "Suspend failed.");
		}
	}

	protected abstract void suspendOperation () throws Throwable;

	@Override
	public void discard ()
	{
		try {
			logInfo("Module discard start {0}.", this);
			// DISCARDED is recorded first, so a later resume calls restartOperation rather than
			// resumeOperation.
			setAvailabilityState(NodeAvailabilityState.DISCARDED);
			logInfo(MsgHandler.getString("4445", "Discard Module operation."));
			synchronized (this) {
				try {
					discardOperation();
				} catch (Throwable t) {
					setAvailabilityState(NodeAvailabilityState.SHUTDOWN);
					standardExceptionHandling(t, "Module operation discard failed.");
				}
			}
			logInfo(MsgHandler.getString("4446", "Discard Module operation end."));
			logInfo("Module discard end.");
		} catch (Throwable t) {
			this.shutdown();
			standardExceptionHandling(t, "Discard failed.");
		}
	}

	protected abstract void discardOperation () throws Throwable;

	@Override
	public void locked()
	{
		try {
			logInfo("Module lock start {0}.", this);
			// The flag is set before lockOperation runs, so from now on checks throw
			// WFLockedException unless the module is discarded or suspended.
			setLocked(true);
			logInfo(MsgHandler.getString("4447", "Locking Module operation."));
			synchronized (this) {
				try {
					lockOperation();
				} catch (Throwable t) {
					setAvailabilityState(NodeAvailabilityState.SHUTDOWN);
					standardExceptionHandling(t, "Module operation locking failed.");
				}
			}
			logInfo(MsgHandler.getString("4448", "Locking Module operation end."));
			logInfo("Module lock end.");
		} catch (Throwable t) {
			this.shutdown();
			standardExceptionHandling(t, "Lock failed.");
		}
	}

	protected abstract void lockOperation() throws Throwable;

	/**
	 * Shared by every SymmetricModule instance in the JVM, it maps a host name to the last
	 * availability reported through nodeUp or nodeDown. Hosts never reported are absent, so
	 * getNodeAvailabilityState returns null for them.
	 */
	private static final ConcurrentMap<String, NodeAvailabilityState> nodesAvailabilityState =
			new ConcurrentHashMap<String, SymmetricModule.NodeAvailabilityState>(10, 10, 1);

	private static void putNodeAvailabilityState(String hostName, NodeAvailabilityState availabilityState)
	{
		// ConcurrentHashMap would reject a null value as well; the explicit check names the
		// argument in the exception.
		if (availabilityState == null) {
			throw new NullPointerException("availabilityState");
		}
		nodesAvailabilityState.put(hostName, availabilityState);
	}

	public static NodeAvailabilityState getNodeAvailabilityState(String hostName)
	{
		return nodesAvailabilityState.get(hostName);
	}

	public static List<String> getNodes()
	{
		// Returns a fixed-size list copied from the key set at call time, so later node callbacks
		// do not change it.
		return Arrays.asList(nodesAvailabilityState.keySet().toArray(new String[nodesAvailabilityState.size()]));
	}

	/**
	 * Maps a host name to the last lock state from nodeLocked or nodeUnlocked. A null from
	 * getNodeLockingState means no report was seen for that host.
	 */
	private static final ConcurrentMap<String, Boolean> nodesLockingState =
			new ConcurrentHashMap<String, Boolean>(10, 10, 1);

	private static void putNodeLockingState(String hostName, boolean isLocked)
	{
		nodesLockingState.put(hostName, isLocked);
	}

	public static Boolean getNodeLockingState(String hostName)
	{
		return nodesLockingState.get(hostName);
	}

	@Override
	public void nodeDown(ClusterNodeBean node)
	{
		logInfo("Module nodeDown start {0}.", this);
		putNodeAvailabilityState(node.getHostName(), NodeAvailabilityState.SHUTDOWN);
		logInfo("Module nodeDown end.");
	}

	@Override
	public void nodeSuspended(ClusterNodeBean node)
	{
		// Suspension of another node is only logged and neither map is updated, so a suspended
		// node keeps the availability last recorded for it.
		logInfo("Module nodeSuspended start {0}.", this);
		logInfo("Module nodeSuspended end.");
	}

	@Override
	public void nodeLocked(ClusterNodeBean node)
	{
		logInfo("Module nodeLocked start {0}.", this);
		putNodeLockingState(node.getHostName(), true);
		logInfo("Module nodeLocked end.");
	}

	@Override
	public void nodeUp(ClusterNodeBean node)
	{
		logInfo("Module nodeUp start {0}.", this);
		putNodeAvailabilityState(node.getHostName(), NodeAvailabilityState.RUNNING);
		logInfo("Module nodeUp end.");
	}

	@Override
	public void nodeResumed(ClusterNodeBean node)
	{
		logInfo("Module nodeResumed start {0}.", this);
		// Only logged, like nodeSuspended; no map changes.
		logInfo("Module nodeResumed end.");
	}

	@Override
	public void nodeUnlocked(ClusterNodeBean node)
	{
		logInfo("Module nodeUnlocked start {0}.", this);
		putNodeLockingState(node.getHostName(), false);
		logInfo("Module nodeUnlocked end.");
	}

	/**
	 * Delivers an event in-process to a named module of this context and wraps the outcome
	 * together with the local host name. A missing module logs a warning and yields a null
	 * response. An Exception from receiveEvent is stored in the container instead of propagating,
	 * so callers must check both response and exception.
	 */
	protected DistributedResponseContainer informLocalModule (String targetModuleName,
															  EventDescriptor eventDescriptor)
	{
		DistributedResponseContainer container = new DistributedResponseContainer();
		container.hostName = WorkflowManagerUtils.getHostName();
		WorkflowManagerModule module = context.getModule(targetModuleName);
		if (module == null) {
			logWarning(MsgHandler.getString("2093", " Module {0} not configured"), targetModuleName);
			container.response = null;
		} else {
			try {
				Object response = module.receiveEvent(eventDescriptor);
				container.response = response;
			} catch (Exception e) {
				container.exception = e;
			}
		}
		return container;
	}

	@Override
	public String toString()
	{
		// Includes the shared per-host map, so the text shows every known node's availability, not
		// just this module's.
		return this.getClass().getSimpleName() + " [availabilityState=" + availabilityState + ", isLocked=" + isLocked +
				", nodesModuleState=" + nodesAvailabilityState.toString() + "]";
	}

}
