/*
 * Runs the set of work queues for the workflow engine on this host. At start it loads the queue
 * configurations from the system database and wraps each one in a ModuleQueue. It keeps two
 * concurrent maps, id to queue and fully qualified name to id, and these must stay in step. Each
 * lifecycle call from SymmetricModule is passed on to every queue in turn, and a failure on one
 * queue is logged without stopping the rest. The public methods check module availability, find a
 * queue by solution and queue name, and then either change the stored configuration through
 * QueueDAO or act on the live ModuleQueue. init must run before startOperation, because every
 * queue is built with the persistence module that init binds.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.QueueInfo;
import com.hp.ov.activator.mwfm.QueueRuntimeInfo;
import com.hp.ov.activator.mwfm.QueueingInfoDescriptor;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ModuleContextSimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueBean;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueDAO;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfm.util.AdvancedThreadPoolExecutor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class QueueModule extends SymmetricModule {

	/**
	 * Live queues keyed by queue id. The map is concurrent, so the unsynchronized lifecycle loops
	 * and read methods can iterate over it while the synchronized methods add or remove entries.
	 */
	private final ConcurrentMap<Long, ModuleQueue> queues = new ConcurrentHashMap<Long, ModuleQueue>(100, 0.75f, 2);
	/**
	 * Maps QueueBean.getFQN(solution, name) to a queue id. Every lookup by name goes through here
	 * first and then through queues, so any code that adds, renames or removes a queue must update
	 * both maps together.
	 */
	private final ConcurrentMap<String, Long> queueNameIdMap = new ConcurrentHashMap<String, Long>(100, 0.75f, 2);
	/**
	 * Shared by reference with every ModuleQueue and keyed by job id. removeJob takes entries out
	 * and signals them. The initial capacity is 500 and the concurrency level is 10.
	 */
	private final ConcurrentMap<Long, AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition> terminationConditions = new ConcurrentHashMap<Long, AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition>(500, 0.75f, 10);
	private static final long serialVersionUID = -4560207357833658823L;


	/**
	 * Resolves a queue in two steps. A name with no id mapping gives message 4392. A name whose id
	 * maps to no queue gives message 4393, which can happen when the two maps are briefly out of
	 * step.
	 */
	private ModuleQueue getQueueByName(String solutionName, String queueName) throws UnknownQueueException {
		Long queueId = queueNameIdMap.get(QueueBean.getFQN(solutionName, queueName) );
		
		if(queueId == null)
			throw new UnknownQueueException(MessageFormat.format(MsgHandler.getString("4392","The queue {0} could not be found (name)."), QueueBean.getFQN(solutionName, queueName))); 
			
		ModuleQueue moduleQueue = queues.get(queueId);
		if(moduleQueue == null)
			throw new UnknownQueueException(MessageFormat.format(MsgHandler.getString("4393","The queue {0} could not be found (id)."), QueueBean.getFQN(solutionName, queueName))); 
			
		return moduleQueue;
	}

	// ****************************************************
	// init() and configuration parameters
	// ****************************************************

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#init(java.util.HashMap)
	 */
	@Override
	public void init(HashMap params) throws WFConfigException, WFException {
		// The superclass init runs first. The persistence lookup below then reads the inherited
		// context.
		super.init(params);
		
		try {
			// The module name is fixed here and is not read from params. Any WFConfigException
			// from the lookup is replaced by one that names the required module, so the specific
			// cause (missing, wrong type or reconfigured) does not reach the caller.
			setPersistence_module("queue_persistence_module");	
		} catch (WFConfigException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4394","QueueModule requires the module \"{0}\" to be configured."), "queue_persistence_module"));
		}
	}
	
	/**
	 * Bound once by init and handed to each ModuleQueue when it is created.
	 */
	private QueuePersistenceModule persistenceModule = null;
	/**
	 * Appears only as the parameter name in error messages. The module actually looked up is the
	 * fixed name used in init.
	 */
	private static final String PERSISTENCE_MODULE_PARAM = "persistence_module";
	/**
	 * Setting the same instance again is allowed. A null instance or a different instance is
	 * rejected.
	 */
	private void setPersistenceModule(QueuePersistenceModule persistenceModule) {
		if(persistenceModule == null)
			throw new NullPointerException("persistenceModule");
		if(this.persistenceModule != null && this.persistenceModule != persistenceModule)
			throw new IllegalArgumentException("persistenceModule cannot be modified");
	
		this.persistenceModule = persistenceModule;
	}
	private QueuePersistenceModule getPersistenceModule() {
		return persistenceModule;
	}
	/**
	 * Checks in order that the named module exists, that it implements QueuePersistenceModule, and
	 * that it does not replace an already bound instance. Each check turns its failure into a
	 * WFConfigException.
	 */
	private void setPersistence_module(String moduleName) throws WFConfigException {
		WorkflowManagerModule module = context.getModule(moduleName);
		
		if(module == null)
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4395","Invalid config value for QueueModule, param \"{0}\".  \"{1}\" is not an existing module."), PERSISTENCE_MODULE_PARAM, moduleName));
		
		if(!(module instanceof QueuePersistenceModule)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4396","Invalid config value for QueueModule, param \"{0}\".  \"{1}\" is not a QueuePersistenceModule module."), PERSISTENCE_MODULE_PARAM, moduleName));
		}

		if(getPersistenceModule() != null && getPersistenceModule() != module)
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4397","QueueModule, param \"{0}\" does not allow to be reconfigured."), PERSISTENCE_MODULE_PARAM));
	
		// The identity check just above already covers replacement. Catching
		// IllegalArgumentException here still maps any such rejection to a config error.
		try {
			setPersistenceModule( (QueuePersistenceModule)module );
		} catch(IllegalArgumentException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4398","Invalid config value for QueueModule, param \"{0}\".  \"{1}\" is not a valid value: \"{2}\""), PERSISTENCE_MODULE_PARAM, moduleName, e.getMessage()));
		}
		
	}
	
	
	// ****************************************************
	// Module operations
	// ****************************************************

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#startOperation()
	 */
	@Override
	protected void startOperation() throws WFConnectivityException, SQLException, Exception {
		// bring all queues from persistence layer
		Connection con = DBUtils.getSystemDBConnection(true);
		
		List<QueueBean> queueConfs = null;
		// The connection is released in finally even if select throws. In that case no queue is
		// created and the exception leaves startOperation.
		try {
			queueConfs = QueueDAO.select(con);
		} finally {
			DBUtils.releaseSystemDBConnection(con);
		}
		
		// Every queue is registered in both maps before any queue is started. A queue that then
		// fails to start stays registered.
		for(QueueBean queueConf : queueConfs) {
			ModuleQueue queue = new ModuleQueue(new ModuleContextSimpleLogger(context), context, getPersistenceModule(), queueConf, terminationConditions);
			queues.put(queue.getConf().getId(), queue);
			queueNameIdMap.put(queue.getConf().getFQN(), queue.getConf().getId() );
		}
		
		// start each queue
		for(ModuleQueue queue : queues.values()) {
			try {
				queue.startOperation();
			} catch(Throwable e) {
				// Throwable is caught per queue so one bad queue does not keep the others from
				// starting. The error is only logged and does not reach the caller.
				standardExceptionHandling(e, "Error while starting queue: {0}", queue.getConf());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#resumeOperation()
	 */
	@Override
	protected void resumeOperation() {
		// resume each queue
		for(ModuleQueue queue : queues.values()) {
			// Same per-queue isolation as at start: a failure is logged and the loop continues.
			try {
				queue.resumeOperation();
			} catch(Throwable e) {
				standardExceptionHandling(e, "Error while resuming queue: {0}", queue.getConf());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#restartOperation()
	 */
	@Override
	protected void restartOperation() {
		// restart each queue
		for(ModuleQueue queue : queues.values()) {
			try {
				queue.restartOperation();
			} catch(Throwable e) {
				standardExceptionHandling(e, "Error while restarting queue: {0}", queue.getConf());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#unlockOperation()
	 */
	@Override
	protected void unlockOperation() {
		// unlock each queue
		for(ModuleQueue queue : queues.values()) {
			try {
				queue.unlockOperation();
			} catch(Throwable e) {
				standardExceptionHandling(e, "Error while unlocking queue: {0}", queue.getConf());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#shutdownOperation()
	 */
	@Override
	protected void shutdownOperation() {
		// terminate each queue
		for(ModuleQueue queue : queues.values()) {
			// Each queue is shut down even if an earlier one threw.
			try {
				queue.shutdownOperation();
			} catch(Throwable e) {
				standardExceptionHandling(e, "Error while shutting down queue: {0}", queue.getConf());
			}
		}

		// Both maps are emptied after every queue has been shut down, whether or not its shutdown
		// threw. A later startOperation rebuilds them from the database. terminationConditions is
		// left as is.
		queues.clear();
		queueNameIdMap.clear();
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#suspendOperation()
	 */
	@Override
	protected void suspendOperation() {
		// suspend each queue
		for(ModuleQueue queue : queues.values()) {
			try {
				queue.suspendOperation();
			} catch(Throwable e) {
				standardExceptionHandling(e, "Error while suspending queue: {0}", queue.getConf());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#discardOperation()
	 */
	@Override
	protected void discardOperation() {
		// discard each queue
		for(ModuleQueue queue : queues.values()) {
			try {
				queue.discardOperation();
			} catch(Throwable e) {
				standardExceptionHandling(e, "Error while discarding queue: {0}", queue.getConf());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.engine.module.SymmetricModule#lockOperation()
	 */
	@Override
	protected void lockOperation() {
		// lock each queue
		for(ModuleQueue queue : queues.values()) {
			try {
				queue.lockOperation();
			} catch(Throwable e) {
				standardExceptionHandling(e, "Error while locking queue: {0}", queue.getConf());
			}
		}
	}

	// ************************************************************
	// Public queue API
	// ************************************************************

	public void insertQueueConf(QueueBean queueConf) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		// Writes only the database row. The live set of queues does not change until addQueue or
		// reloadQueues picks the new configuration up. Any Throwable, including an availability
		// failure, is passed to standardExceptionHandlingRethrow with message 4399.
		try {
			standardModuleAvailabilityCheck();

			Connection con = DBUtils.getSystemDBConnection(true);
			try {
				QueueDAO.insert(con, queueConf);
			} finally {
				DBUtils.releaseSystemDBConnection(con);
			}
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4399","Could not insertQueueConf {0}"), queueConf);
		}
		
	}

	/**
	 * Database-only, like insert. A running queue keeps its current configuration until
	 * setQueueConf or reloadQueues applies the change.
	 */
	public void updateQueueConf(QueueBean queueConf) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException,WFConnectivityException, WFException {
		try {
			standardModuleAvailabilityCheck();

			Connection con = DBUtils.getSystemDBConnection(true);
			try {
				QueueDAO.update(con, queueConf);
			} finally {
				DBUtils.releaseSystemDBConnection(con);
			}
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4400","Could not updateQueueConf {0}"), queueConf);
		}
	}

	public void deleteQueueConf(String solutionName, String queueName) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		try {
			standardModuleAvailabilityCheck();
			
			// The connection is taken before the name lookup, so an UnknownQueueException still
			// releases it in finally. Only a queue that is loaded here can be deleted. The live
			// queue keeps running and stays in both maps.
			Connection con = DBUtils.getSystemDBConnection(true);
			try {
				ModuleQueue moduleQueue = getQueueByName(solutionName, queueName);
				QueueDAO.delete(con, moduleQueue.getConf());
			} finally {
				DBUtils.releaseSystemDBConnection(con);
			}
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4401","Could not deleteQueueConf solutionName: {0}, queueName: {1}"), solutionName, queueName);
		}
	}

	/**
	 * Copies the configuration fields into the QueueInfo transfer object. The caller fills in
	 * runtimeInfo.
	 */
	private QueueInfo toQueueInfo(QueueBean queue) {
		QueueInfo q = new QueueInfo();
		
		q.cachedQueuedItems = queue.getCachedQueuedItems();
		q.id = queue.getId();
		q.lockedOutput = queue.isLockedOutput();
		q.lockedInput = queue.isLockedInput();
		q.maxRunning = queue.getMaxRunning();
		q.name = queue.getName();
		q.description = queue.getDescription();
		q.parentQueueId = queue.getParentQueueId();
		q.permanentThreadsCount = queue.getPermanentThreadsCount();
		q.queuedItemsTTL = queue.getQueuedItemsTTL();
		q.queueingClassName = queue.getQueueingClassName();
		q.solutionName = queue.getSolutionName();
		
		return q;
	}
	
	/**
	 * Builds one QueueInfo per queue, each with a single runtime entry for this host. The array is
	 * sized from queues.size() before the loop. That size stays valid against addQueue,
	 * removeQueue and setQueueConf because they share this method's lock. queuedItems counts
	 * waiting plus in-process items: for example, 5 queued and 2 processing report 7.
	 */
	public synchronized QueueingInfoDescriptor getQueueingInfo() throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		QueueingInfoDescriptor info = new QueueingInfoDescriptor();
		
		info.queuesInfo = new QueueInfo[queues.size()];
		int ii = 0;
		for(ModuleQueue queue : queues.values()) {
			info.queuesInfo[ii] = toQueueInfo(queue.getConf());
			info.queuesInfo[ii].runtimeInfo = new QueueRuntimeInfo[1];
			info.queuesInfo[ii].runtimeInfo[0] = new QueueRuntimeInfo();
			info.queuesInfo[ii].runtimeInfo[0].hostname = WorkflowManagerUtils.getHostName();
			info.queuesInfo[ii].runtimeInfo[0].queuedItems = queue.getQueued() + queue.getProcessing();
			info.queuesInfo[ii].runtimeInfo[0].runItems = queue.getProcessed();
			info.queuesInfo[ii].runtimeInfo[0].runningItems = queue.getRunningTasks();
			ii++;
		}
		
		return info;
	}
	
	/**
	 * Rejects a configuration whose id or whose fully qualified name is already in use. The new
	 * queue is registered in both maps before it is started. If startOperation throws, the queue
	 * stays registered and the error is rethrown wrapped, with message 4404.
	 */
	public synchronized void addQueue(QueueBean queueConf) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		try {
			standardModuleAvailabilityCheck();
			
			ModuleQueue q = queues.get(queueConf.getId());
			if(q != null)
				throw new WFException(MessageFormat.format(MsgHandler.getString("4402","The queue {0} already exists: {1}"), queueConf.getFQN(), queueConf));
			if(queueNameIdMap.get(QueueBean.getFQN( queueConf.getSolutionName(), queueConf.getName() )) != null)
					throw new WFException(MessageFormat.format(MsgHandler.getString("4403","The queue {0} Id already exists: {1}"), queueConf.getFQN(), queueConf));
			q = new ModuleQueue(new ModuleContextSimpleLogger(context), context, getPersistenceModule(), queueConf, terminationConditions);
			queues.put(q.getConf().getId(), q);
			queueNameIdMap.put(q.getConf().getFQN(), q.getConf().getId() );
	
			q.startOperation();
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4404","Could not setQueueConf {0}"), queueConf);
		}
	}
				
	/**
	 * Shuts the queue down and removes it only if isShutdown confirms the shutdown. Otherwise it
	 * throws and leaves the queue in both maps. The database row is not touched.
	 */
	public synchronized void removeQueue(String solutionName, String queueName) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		try {
			standardModuleAvailabilityCheck();
			
			ModuleQueue q = getQueueByName(solutionName, queueName);

			q.shutdownOperation();
			boolean isRunning = !q.isShutdown();
			if(isRunning)
				throw new WFException(MessageFormat.format(MsgHandler.getString("4405","The queue {0} is still Running."), QueueBean.getFQN(solutionName, queueName)));

			// The id is read from queueNameIdMap before that entry is removed, so the order of
			// these two lines matters.
			queues.remove(queueNameIdMap.get(QueueBean.getFQN(solutionName, queueName)) );
			queueNameIdMap.remove(QueueBean.getFQN(solutionName, queueName));
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4406","Could not removeQueue {0}"), solutionName, queueName);
		}
	}
				
	/**
	 * Finds the queue by id, so the id is the fixed identity and the name may change. A rename is
	 * refused when the new fully qualified name already belongs to a queue.
	 */
	public synchronized void setQueueConf(QueueBean queueConf) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		try {
			standardModuleAvailabilityCheck();

			ModuleQueue q = queues.get(queueConf.getId() );
			if(q == null) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("4407","The queue {0} Id could not be found: {1}"), queueConf.getFQN(), queueConf));
			}
			if(!q.getConf().equalsFQN(queueConf) && queueNameIdMap.containsKey(queueConf.getFQN())) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("4402","The queue {0} already exists: {1}"), queueConf.getFQN(), q.getConf()));
			}
			
			// The old name mapping is swapped for the new one. For example, renaming id 7 from
			// FQN(s,a) to FQN(s,b) removes the first key and maps the second to 7. When the name
			// is unchanged, the same key is removed and put back.
			String oldFQN = q.getConf().getFQN();
			q.setConf(queueConf);
			queueNameIdMap.remove(oldFQN);
			queueNameIdMap.put(queueConf.getFQN(), queueConf.getId());
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4404","Could not setQueueConf {0}"), queueConf);
		}
	}

	/**
	 * Re-reads every configuration. Unknown ids are added and started, and known ids get their
	 * configuration replaced. Queues that are no longer in the database stay loaded. The nested
	 * synchronized calls re-enter the lock this thread already holds. The first failure aborts the
	 * remaining configurations.
	 */
	public synchronized void reloadQueues() throws WFConnectivityException, WFException {
		try {
			standardModuleAvailabilityCheck();

			Connection con = DBUtils.getSystemDBConnection(true);
			
			List<QueueBean> queueConfs = null;
			try {
				queueConfs = QueueDAO.select(con);
			} finally {
				DBUtils.releaseSystemDBConnection(con);
			}
			
			for(QueueBean queueConf : queueConfs) {
				if(!queues.containsKey(queueConf.getId()) ) {
					addQueue(queueConf);
				} else {
					setQueueConf(queueConf);
				}
			}
			
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4408","Could not reload queues"));
		}
	}
	
	/**
	 * Not synchronized, so it reads a weakly consistent view of the concurrent map. Results are
	 * keyed by fully qualified name. Unlike getQueueingInfo, queuedItems excludes items being
	 * processed and no hostname is set.
	 */
	public Map<String, QueueRuntimeInfo> getQueuesRuntimeInfo() throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
		try {
			standardModuleAvailabilityCheck();

			Map<String, QueueRuntimeInfo> queuesRuntimeInfo = new HashMap<String, QueueRuntimeInfo>();
			
			for(ModuleQueue queue : queues.values()) {
				QueueRuntimeInfo queueRTInfo = new QueueRuntimeInfo();
				queueRTInfo.queuedItems = queue.getQueued();
				queueRTInfo.runItems = queue.getProcessed();
				queueRTInfo.runningItems = queue.getRunningTasks();
					
				queuesRuntimeInfo.put(queue.getConf().getFQN(), queueRTInfo);
			}
				
			return queuesRuntimeInfo;
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4409","Could not getQueuesRuntimeInfo"));
		}
	}
	
	/**
	 * This method and the next four resolve the queue by name and delegate to the matching
	 * operator call on the live queue. An unknown name ends up in standardExceptionHandlingRethrow
	 * with the method's own message.
	 */
	public void operatorQueueInputLock(String solutionName, String queueName)
		throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
		try {
			standardModuleAvailabilityCheck();
			
			ModuleQueue q = getQueueByName(solutionName, queueName);
			q.operatorInputLock();
			
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4410","Could not operatorQueueInputLock queue with solutionName: {0}, queueName: {1}"), solutionName, queueName);
		}
	}

	public void operatorQueueInputUnlock(String solutionName, String queueName)
		throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
		try {
			standardModuleAvailabilityCheck();
			
			ModuleQueue q = getQueueByName(solutionName, queueName);
			q.operatorInputUnlock();
			
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4411","Could not operatorQueueInputUnlock queue with solutionName: {0}, queueName: {1}"), solutionName, queueName);
		}
	}

	public void operatorQueueOutputLock(String solutionName, String queueName)
		throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
		try {
			standardModuleAvailabilityCheck();
			
			ModuleQueue q = getQueueByName(solutionName, queueName);
			q.operatorOutputLock();
			
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4412","Could not operatorQueueOutputLock queue with solutionName: {0}, queueName: {1}"), solutionName, queueName);
		}
	}

	public void operatorQueueOutputUnlock(String solutionName, String queueName)
		throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
		try {
			standardModuleAvailabilityCheck();
			
			ModuleQueue q = getQueueByName(solutionName, queueName);
			q.operatorOutputUnlock();
			
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4413","Could not operatorQueueOutputUnlock queue with solutionName: {0}, queueName: {1}"), solutionName, queueName);
		}
	}

	public void operatorQueueKill(String solutionName, String queueName)
		throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
		try {
			standardModuleAvailabilityCheck();
			
			ModuleQueue q = getQueueByName(solutionName, queueName);
			q.operatorKill();
		} catch (Throwable e) {
			throw standardExceptionHandlingRethrow(e, MsgHandler.getString("4414","Could not operatorQueueKill queue with solutionName: {0}, queueName: {1}"), solutionName, queueName);
		}
	}

	/**
	 * Returns whatever ModuleQueue.schedule returns.
	 */
	public long startQueueJob(String solutionName, String queueName, int priority, String workflowName, HashMap<String, Object> initialCasePacket)
			throws WFWorkflowException, WFUniqueWorkflowException, WFSuspendedException, WFShutdownInProgressException, 
			WFOfflineException, WFNotAuthorizedException, WFNoSuchAttributeException, WFMaxWorkListLengthException, 
			WFLockedException, WFJobNotStartedException, WFInvalidAttributeTypeException, WFDBException, 
			WFConnectivityException, WFConfigException, RemoteException, StoppedQueueException, NonSchedulingQueueException, UnknownQueueException {
		try {
			standardModuleAvailabilityCheck();

			ModuleQueue moduleQueue = null;			
			try {			
				moduleQueue = getQueueByName(solutionName, queueName);
				return moduleQueue.schedule(priority, workflowName, initialCasePacket);
			} catch(UnknownQueueException e) {
				throw new UnknownQueueException(MessageFormat.format(MsgHandler.getString("4415","The queue {0} could not be found. Failed to schedule item with priority={1}, workflowName={2}, initialCasePacket={3}."), QueueBean.getFQN(solutionName, queueName), priority, workflowName, initialCasePacket));
			}
		} catch(Throwable e) {
			// The error is logged with the scheduling details, then the same Throwable is
			// rethrown. Java's precise rethrow lets this compile, because the try body throws only
			// the checked exceptions declared above.
			standardExceptionHandling(e, MsgHandler.getString("4416","Could not schedule item on queue {0} with priority={1}, workflowName={2}, initialCasePacket={3}."), QueueBean.getFQN(solutionName, queueName), priority, workflowName, initialCasePacket);
			throw e;
		} 
	}

	@Override
	public void removeJob(long jobId, WorkflowDefinition wfDef) {
		// Removes the entry and signals it. An unknown job id is ignored, so a repeated call has
		// no effect.
		AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition c = terminationConditions.remove(jobId);
		if(c != null)
			c.signalTermination();
	}
}
