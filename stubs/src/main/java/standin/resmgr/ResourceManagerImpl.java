/*
 * Stand-in for the resource manager server (see ResourceManagerServer): the remote object. State
 * (suspension, transactions, pools) is kept in memory; atomic tasks run as the executables
 * deployed in the tasks folder, and killJob ends the one a job is running.
 */
package standin.resmgr;

import com.hp.ov.activator.log.LogQueueEntry;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.pooling.PoolingException;
import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;
import com.hp.ov.activator.pooling.data.PoolID;
import com.hp.ov.activator.pooling.data.PoolInstanceInfo;
import com.hp.ov.activator.resmgr.ActivationResult;
import com.hp.ov.activator.resmgr.ConcreteActivationResult;
import com.hp.ov.activator.resmgr.ConcreteImmutableExecutionDescriptor;
import com.hp.ov.activator.resmgr.UID;
import com.hp.ov.activator.resmgr.XidSerial;
import com.hp.ov.activator.resmgr.exception.RMConnectivityException;
import com.hp.ov.activator.resmgr.kernel.pooling.impl.PoolNotFoundException;
import com.hp.ov.activator.resmgr.rmi.HPIAResourceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.transaction.xa.XAResource;

public class ResourceManagerImpl extends UnicastRemoteObject implements HPIAResourceManager {
	private static final long serialVersionUID = 1L;

	/** Pool states kept per pool. */
	private static final String ENABLED = "ENABLED", DISABLED = "DISABLED", SUSPENDED = "SUSPENDED", STOPPED = "STOPPED";

	/** XA transaction states. */
	private static final String ACTIVE = "ACTIVE", IDLE = "IDLE", PREPARED = "PREPARED";

	private final Logger logger;
	private final LinkedBlockingQueue<LogQueueEntry> queue;
	/** Deployed tasks: an executable file named "namespace.name" in this folder. */
	private final File tasks;
	private final AtomicLong uidCounter = new AtomicLong();

	private boolean suspended = false;
	/** The process of the task each job is running, by job id. */
	private final Map<String, Process> running = new ConcurrentHashMap<String, Process>();
	private final Map<XidSerial, String> transactions = new LinkedHashMap<XidSerial, String>();
	private final Map<PoolID, PoolConfigurationDescriptor> pools = new LinkedHashMap<PoolID, PoolConfigurationDescriptor>();
	private final Map<PoolID, String> poolStates = new LinkedHashMap<PoolID, String>();

	public ResourceManagerImpl(Logger logger, LinkedBlockingQueue<LogQueueEntry> queue, File tasks) throws RemoteException {
		super();
		this.logger = logger;
		this.queue = queue;
		this.tasks = tasks;
	}

	private void log(String message) {
		logger.enqueueAll(2, 0, "ResourceManager", 3, null, message);
	}

	// engine

	public void shutdown() throws RemoteException {
		log("shutdown");
		new Thread() {
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				System.exit(0);
			}
		}.start();
	}

	public void changePriority(long jobId, int priority) throws RemoteException, SQLException {
		log("changePriority job " + jobId + " to " + priority);
	}

	public Boolean reloadConfiguration() throws RemoteException {
		log("reloadConfiguration");
		return Boolean.TRUE;
	}

	// cluster

	public boolean checkDBConnection() throws RemoteException {
		try {
			Connection c = DriverManager.getConnection(System.getProperty("standin.jndi.url", "jdbc:postgresql://127.0.0.1:5432/test"),
					System.getProperty("standin.jndi.user", "postgres"), System.getProperty("standin.jndi.password", ""));
			boolean valid = c.isValid(5);
			c.close();
			log("checkDBConnection: " + valid);
			return valid;
		} catch (SQLException e) {
			log("checkDBConnection failed: " + e.getMessage());
			return false;
		}
	}

	public synchronized boolean isSuspended() throws RemoteException {
		return suspended;
	}

	public void nodeUp(String nodeName) throws RemoteException {
		log("nodeUp " + nodeName);
	}

	public void nodeDown(String nodeName) throws RemoteException {
		log("nodeDown " + nodeName);
	}

	public synchronized void suspend(boolean suspendResume) throws RemoteException {
		log("suspend " + suspendResume);
		suspended = true;
	}

	public synchronized void resume(boolean resume, boolean suspendResume) throws RemoteException {
		log("resume " + resume + " " + suspendResume);
		suspended = false;
	}

	public void waitTillAllThreadsAreCompleted() throws RemoteException {
		log("waitTillAllThreadsAreCompleted: no task threads running");
	}

	public void takeover(String nodeName) throws RemoteException {
		log("takeover of " + nodeName);
	}

	public synchronized void discard() throws RemoteException {
		log("discard: " + transactions.size() + " transaction(s) dropped");
		transactions.clear();
	}

	// log search

	public List<LogQueueEntry> getLogSearchItems(long waitMillis, long maxItems) throws RemoteException {
		List<LogQueueEntry> items = new ArrayList<LogQueueEntry>();
		try {
			LogQueueEntry first = queue.poll(waitMillis, TimeUnit.MILLISECONDS);
			if (first != null) {
				items.add(first);
				queue.drainTo(items, (int) Math.min(Integer.MAX_VALUE, maxItems) - 1);
			}
		} catch (InterruptedException e) {
		}
		return items;
	}

	// activation

	public ActivationResult executeAtomicTask(String taskName, String[] parameters, boolean ignoreLock, String jobId,
			String workflowName, String priority, String serviceId, String workflowOrderId, String workflowType,
			String workflowState) throws RemoteException {
		log("executeAtomicTask " + taskName + " for job " + jobId);
		UID uid = new UID("uid-" + uidCounter.incrementAndGet());
		File script = new File(tasks, taskName);
		if (!script.isFile()) {
			String msg = "task " + taskName + " is not deployed";
			return new ConcreteActivationResult(new ConcreteImmutableExecutionDescriptor(1, 0, "", msg, msg), null, uid);
		}
		// the task runs with its parameters as arguments; exit code 0 is success (major code 0)
		List<String> command = new ArrayList<String>();
		command.add(script.getPath());
		command.addAll(Arrays.asList(parameters));
		try {
			File out = File.createTempFile("task", ".out"), err = File.createTempFile("task", ".err");
			try {
				Process process = new ProcessBuilder(command).redirectOutput(out).redirectError(err).start();
				running.put(String.valueOf(jobId), process);
				int exit;
				try {
					exit = process.waitFor();
				} finally {
					running.remove(String.valueOf(jobId), process);
				}
				String msg = "task " + taskName + " ended with exit code " + exit;
				log(msg);
				return new ConcreteActivationResult(new ConcreteImmutableExecutionDescriptor(exit == 0 ? 0 : 1, exit,
						new String(Files.readAllBytes(out.toPath())), new String(Files.readAllBytes(err.toPath())), msg), null, uid);
			} finally {
				out.delete();
				err.delete();
			}
		} catch (IOException | InterruptedException e) {
			String msg = "task " + taskName + " could not run: " + e;
			return new ConcreteActivationResult(new ConcreteImmutableExecutionDescriptor(1, 0, "", msg, msg), null, uid);
		}
	}

	public ActivationResult executeAtomicTask(XidSerial xid, String taskName, String[] parameters, boolean ignoreLock,
			String jobId, String workflowName, String priority, String serviceId, String workflowOrderId,
			String workflowType, String workflowState) throws RemoteException {
		synchronized (this) {
			if (!ACTIVE.equals(transactions.get(xid))) {
				throw new RemoteException("transaction " + xid + " is not active");
			}
		}
		return executeAtomicTask(taskName, parameters, ignoreLock, jobId, workflowName, priority, serviceId,
				workflowOrderId, workflowType, workflowState);
	}

	/** @return 2 when the job's running task was ended, 1 when the job runs none (ActivationModule's codes) */
	public int killJob(long jobId) throws RemoteException {
		Process process = running.get(String.valueOf(jobId));
		if (process == null) {
			log("killJob " + jobId + ": no activation running");
			return 1;
		}
		process.descendants().forEach(ProcessHandle::destroy);
		process.destroy();
		log("killJob " + jobId + ": its running task was ended");
		return 2;
	}

	public synchronized void start(XidSerial xid, int flags) throws RemoteException {
		log("start " + xid);
		if (flags == XAResource.TMNOFLAGS && transactions.containsKey(xid)) {
			throw new RemoteException("transaction " + xid + " already exists");
		}
		transactions.put(xid, ACTIVE);
	}

	public synchronized void end(XidSerial xid, int flags) throws RemoteException {
		log("end " + xid);
		known(xid);
		transactions.put(xid, IDLE);
	}

	public synchronized int prepare(XidSerial xid) throws RemoteException {
		log("prepare " + xid);
		known(xid);
		transactions.put(xid, PREPARED);
		return XAResource.XA_OK;
	}

	public synchronized void commit(XidSerial xid, boolean onePhase) throws RemoteException {
		log("commit " + xid + (onePhase ? " (one phase)" : ""));
		known(xid);
		transactions.remove(xid);
	}

	public synchronized void rollback(XidSerial xid) throws RemoteException {
		log("rollback " + xid);
		known(xid);
		transactions.remove(xid);
	}

	public synchronized void forget(XidSerial xid) throws RemoteException {
		log("forget " + xid);
		transactions.remove(xid);
	}

	public synchronized XidSerial[] recover(int flags) throws RemoteException {
		List<XidSerial> prepared = new ArrayList<XidSerial>();
		for (Map.Entry<XidSerial, String> e : transactions.entrySet()) {
			if (PREPARED.equals(e.getValue())) {
				prepared.add(e.getKey());
			}
		}
		return prepared.toArray(new XidSerial[prepared.size()]);
	}

	public void ping() throws RemoteException {
	}

	private void known(XidSerial xid) throws RemoteException {
		if (!transactions.containsKey(xid)) {
			throw new RemoteException("unknown transaction " + xid);
		}
	}

	// pools

	private PoolID id(PoolConfigurationDescriptor config) {
		return new PoolID(config.getPlugInName(), config.getPoolName());
	}

	private PoolID existing(PoolID id) throws PoolNotFoundException {
		if (!pools.containsKey(id)) {
			throw new PoolNotFoundException("pool " + id + " not found");
		}
		return id;
	}

	public synchronized void setPoolConfiguration(PoolConfigurationDescriptor config) throws RemoteException, PoolingException {
		log("setPoolConfiguration " + id(config));
		pools.put(existing(id(config)), config);
	}

	public synchronized void createPool(PoolConfigurationDescriptor config) throws RemoteException, PoolingException, RMConnectivityException {
		log("createPool " + id(config));
		if (pools.containsKey(id(config))) {
			throw new PoolingException("pool " + id(config) + " already exists");
		}
		pools.put(id(config), config);
		poolStates.put(id(config), ENABLED);
	}

	public synchronized void updatePool(PoolConfigurationDescriptor config) throws RemoteException, PoolingException, RMConnectivityException {
		log("updatePool " + id(config));
		pools.put(existing(id(config)), config);
	}

	public synchronized void registerPool(PoolConfigurationDescriptor config) throws RemoteException, PoolingException, RMConnectivityException {
		log("registerPool " + id(config));
		pools.put(id(config), config);
		if (!poolStates.containsKey(id(config))) {
			poolStates.put(id(config), ENABLED);
		}
	}

	public synchronized void deletePool(PoolID id) throws RemoteException, PoolingException, RMConnectivityException {
		log("deletePool " + id);
		pools.remove(existing(id));
		poolStates.remove(id);
	}

	public synchronized void enablePool(PoolID id) throws RemoteException, PoolingException, RMConnectivityException {
		log("enablePool " + id);
		poolStates.put(existing(id), ENABLED);
	}

	public synchronized void disablePool(PoolID id) throws RemoteException, PoolingException, RMConnectivityException {
		log("disablePool " + id);
		poolStates.put(existing(id), DISABLED);
	}

	public synchronized void unregisterPool(PoolID id) throws RemoteException, PoolingException, RMConnectivityException {
		log("unregisterPool " + id);
		pools.remove(existing(id));
		poolStates.remove(id);
	}

	public synchronized void resumePool(PoolID id, String reason) throws RemoteException, PoolingException {
		log("resumePool " + id + ": " + reason);
		poolStates.put(existing(id), ENABLED);
	}

	public synchronized void suspendPool(PoolID id, String reason) throws RemoteException, PoolingException {
		log("suspendPool " + id + ": " + reason);
		poolStates.put(existing(id), SUSPENDED);
	}

	public synchronized void stopPool(PoolID id) throws RemoteException, PoolingException {
		log("stopPool " + id);
		poolStates.put(existing(id), STOPPED);
	}

	public synchronized void killPool(PoolID id) throws RemoteException, PoolingException {
		log("killPool " + id);
		poolStates.put(existing(id), STOPPED);
	}

	public synchronized List<PoolInstanceInfo> getRunningPoolsInfo(List<PoolID> ids) throws RemoteException {
		List<PoolInstanceInfo> result = new ArrayList<PoolInstanceInfo>();
		for (PoolID id : ids) {
			String state = poolStates.get(id);
			if (pools.containsKey(id) && !STOPPED.equals(state)) {
				result.add(new PoolInstanceInfo(pools.get(id)));
			}
		}
		return result;
	}
}
