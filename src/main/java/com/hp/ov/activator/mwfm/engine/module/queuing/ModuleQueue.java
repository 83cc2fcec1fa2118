/*
 * Keeps a queue of workflow jobs whose entries are stored through a persistence module and only
 * partly held in memory, and starts each job on the local engine from processItem. Callers enqueue
 * through schedule, which starts a job at once when nothing is queued and a slot can be booked,
 * and otherwise persists it first. A background management thread, woken every ten seconds or on
 * demand, loads stored details for the head of the queue, drops expired entries and takes over
 * entries of cluster nodes reported as SHUTDOWN. The lifecycle and operator methods change the
 * cluster state, the cluster lock flag or the configuration, then recompute under the queue's
 * monitor whether the queue accepts new items (scheduling) and runs queued ones (dispatching).
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.log.SimpleLogger;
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
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfm.engine.module.queuing.SymmetricModule.NodeAvailabilityState;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueBean;
import com.hp.ov.activator.mwfm.util.AdvancedThreadPoolExecutor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public class ModuleQueue {
    
    /**
     * Queue whose processItem first restores an entry's stored details, since entries may sit in
     * memory with only their key, and then starts the job; if loading or starting fails, the
     * stored row is deleted and the error rethrown, so the failed entry is removed from storage
     * too.
     */
    private class ItemCachingQueue extends Queue<QueuedItem> {
        
        public ItemCachingQueue(SimpleLogger logger, QueueBean conf, ConcurrentMap<Long, AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition> isRunning) throws IllegalArgumentException {
            super(logger, conf, isRunning);
            disableFailingIfNotScheduling();
        }
        
        @Override
        protected void processItem(QueuedItem item, boolean blocking) throws Throwable {
            QueuedItem cachedItem = cacheItem(item);
            try {
                startJob(cachedItem.getJobId(), cachedItem.getWorkflowName(), cachedItem.getInitialCasePacket(), blocking);
            } catch(Throwable t) {
                dropItem(cachedItem);
                throw t;
            }
        }
    }
    
    /**
     * Body of the management thread: it waits on semaphore for at most managementThreadSleepTOut
     * milliseconds or until signal, then, if the queue accepts items, runs one caching pass and
     * one takeover pass. An interrupt, delivered by shutdownOperation or detected inside the
     * passes, ends the thread; any other error is logged and the loop goes on.
     */
    private class QueueManagementRunnable implements Runnable {
        
        private Object semaphore = new Object();
        
        /**
         * Wakes the thread before its timeout; a notify that arrives while the thread is not
         * waiting is lost, so the timeout bounds how late the next pass can be. Because passes run
         * inside the same lock, a caller blocks here until a running pass ends.
         */
        public void signal() {
            logger.debug(MessageFormat.format("Queue Management Thread signaled for queue {0}.", queue));
            synchronized(semaphore) {
                semaphore.notify();
            }
        }
        
        public void run() {
            // Appends a suffix to the factory-given name so this thread's log lines can be told
            // apart.
            Thread.currentThread().setName(Thread.currentThread().getName()+"QueueManagement");
            while(true){
                synchronized(semaphore) {
                    try {
                        logger.debug(MessageFormat.format("Queue Management Thread sleeping for queue {0}.", queue));
                        semaphore.wait(managementThreadSleepTOut);
                        logger.debug(MessageFormat.format("Queue Management Thread awaken for queue {0}.", queue));
                        if (queue.isSchedulingEnabled()) {
                            cacheItems();
                            swapItems();
                        }
                    } catch (InterruptedException ie) {
                        logger.info(MessageFormat.format("Queue Management Thread Shutdown signal received for queue {0}. Complying.", queue));
                        return;
                    } catch (Throwable t) {
                        logger.error(MessageFormat.format("Error trying to cache/swap items: {0}\n{1}", t, Arrays.toString(t.getStackTrace())));
                    }
                }
            }
        }
    }
    
    /**
     * Cluster availability of this node for the queue; it starts as SHUTDOWN, is set by the
     * lifecycle methods, and together with clusteringLockingQueueState and the configuration locks
     * decides the scheduling and dispatching states.
     */
    private NodeAvailabilityState clusteringAvailabilityQueueState = NodeAvailabilityState.SHUTDOWN;
    private boolean clusteringLockingQueueState = false;
    
    private final Queue<QueuedItem> queue;
    
    private Thread managementThread;
    private QueueManagementRunnable managementRunnable;
    
    /**
     * Longest wait, in milliseconds, between two management passes.
     */
    private long managementThreadSleepTOut = 10000; // 10 seconds
    
    private volatile QueuePersistenceModule persistenceModule;
    
    private SimpleLogger logger;
    
    private ModuleContext context;
    
    /**
     * Rejects a null logger, context or persistence module with NullPointerException, wraps conf
     * in an ItemCachingQueue and starts the management thread at once; the thread is created only
     * here, and its passes do nothing while the queue's scheduling is off.
     */
    public ModuleQueue(SimpleLogger logger, ModuleContext context, QueuePersistenceModule persistenceModule, QueueBean conf, ConcurrentMap<Long, AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition> isRunning) throws IllegalArgumentException {
        if (logger == null) {
            throw new NullPointerException("logger");
        }
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (persistenceModule == null) {
            throw new NullPointerException("persistenceModule");
        }
        this.logger = logger;
        this.context = context;
        this.persistenceModule = persistenceModule;
        queue = new ItemCachingQueue(logger, conf, isRunning);
        managementRunnable = new QueueManagementRunnable();
        managementThread = queue.getThreadFactory().newThread(managementRunnable);
        managementThread.start();
    }

    /**
     * Scheduling is off if the configuration locks input, the cluster state is DISCARDED, SHUTDOWN
     * or SUSPENDED, or the cluster lock flag is set, and on otherwise. Example: RUNNING with no
     * locks gives enabled; RUNNING with lockedInput gives disabled.
     */
    private void setQueueSchedulingState(QueueBean conf, NodeAvailabilityState clusteringAvailabilityQueueState, boolean clusteringLockingQueueState) {
        synchronized(queue) {
            if (conf.isLockedInput() ||
                    NodeAvailabilityState.DISCARDED.equals(clusteringAvailabilityQueueState) ||
                    NodeAvailabilityState.SHUTDOWN.equals(clusteringAvailabilityQueueState) ||
                    NodeAvailabilityState.SUSPENDED.equals(clusteringAvailabilityQueueState) ||
                    clusteringLockingQueueState) {
                queue.disableScheduling();
            } else {
                queue.enableScheduling();
            }
        }
    }
    
    /**
     * Same rule for dispatching with lockedOutput, except that SHUTDOWN alone does not turn
     * dispatching off; only DISCARDED, SUSPENDED, the cluster lock or the output lock do.
     */
    private void setQueueDispatchingState(QueueBean conf, NodeAvailabilityState clusteringAvailabilityQueueState, boolean clusteringLockingQueueState) {
        synchronized(queue) {
            if (conf.isLockedOutput() ||
                    NodeAvailabilityState.DISCARDED.equals(clusteringAvailabilityQueueState) ||
                    NodeAvailabilityState.SUSPENDED.equals(clusteringAvailabilityQueueState) ||
                    clusteringLockingQueueState) {
                queue.disableDispatching();
            } else {
                queue.enableDispatching();
            }
        }
    }
    
    public NodeAvailabilityState getClusteringAvailabilityQueueState() {
        return clusteringAvailabilityQueueState;
    }

    /**
     * Plain setters that do not recompute the queue states; the lifecycle methods do that right
     * after calling them.
     */
    public void setClusteringAvailabilityQueueState(NodeAvailabilityState clusteringAvailabilityQueueState) {
        this.clusteringAvailabilityQueueState = clusteringAvailabilityQueueState;
    }
    
    public boolean getClusteringLockingQueueState() {
        return clusteringLockingQueueState;
    }

    public void setClusteringLockingQueueState(boolean clusteringLockingQueueState) {
        this.clusteringLockingQueueState = clusteringLockingQueueState;
    }

    /**
     * Marks the node RUNNING, reloads every stored entry of this queue owned by this host and
     * re-enqueues it. On any error the queue is shut down before the error is rethrown.
     */
    protected void startOperation() throws WFException {
        synchronized(queue) {
            try {
                setClusteringAvailabilityQueueState(NodeAvailabilityState.RUNNING);
                
                logger.info(MessageFormat.format(MsgHandler.getString("4379", "Loading elements for queue {0}."), getConf()));
                QueuedItem[] items = persistenceModule.getAllItems(getConf().getId(), WorkflowManagerUtils.getHostName());
                logger.info(MessageFormat.format(MsgHandler.getString("4380", "Loaded {0} elements for queue {1}."), items.length, getConf()));
                
                // Scheduling is switched on regardless of locks while the stored entries are
                // re-enqueued; the state the locks and cluster state call for is applied only
                // after the loop.
                queue.enableScheduling();
                setQueueDispatchingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                logger.info(MessageFormat.format(MsgHandler.getString("4381", "Sheduling {0} elements for queue {1}."), items.length, getConf()));
                
                for (int i = 0; i < items.length; i++) {
                    // Entries enter memory stripped of their details; the management thread loads
                    // them again for the head of the queue.
                    uncacheItem(items[i]);
                    queue.schedule(items[i]);
                    // Progress is logged only above 1000 entries, about every tenth: with 5000
                    // entries the step is 500, so entries 0, 500 and so on up to 4500 are logged.
                    // The length check also keeps the modulus from being zero, which a length
                    // under 10 would give.
                    if (items.length > 1000 && i % (items.length/10) == 0) {
                        logger.info(MessageFormat.format("Scheduled element {0} for queue {1}: {2}", i, getConf(), items[i]));
                    }
                }
                
                logger.info(MessageFormat.format(MsgHandler.getString("4382", "Scheduled {0} elements for queue {1}."), items.length, getConf()));
                
                setQueueSchedulingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
            } catch (Throwable t) {
                shutdownOperation();
                throw t;
            }
        }
    }

    protected void restartOperation() throws WFException {
        startOperation();
    }

    /**
     * Returns to RUNNING without reloading stored entries; dispatching is reopened before
     * scheduling.
     */
    protected void resumeOperation() {
        synchronized(queue) {
            try {
                setClusteringAvailabilityQueueState(NodeAvailabilityState.RUNNING);
                
                setQueueDispatchingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                setQueueSchedulingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
            } catch (Throwable t) {
                shutdownOperation();
                throw t;
            }
        }
    }

    /**
     * Interrupts the management thread, sets SHUTDOWN, recomputes both states, empties the
     * in-memory queue and shuts it down; stored rows are left in place for a later startOperation.
     */
    protected void shutdownOperation() {
        synchronized(queue) {
            try {
                managementThread.interrupt(); // stops the management thread
                
                setClusteringAvailabilityQueueState(NodeAvailabilityState.SHUTDOWN);
                
                setQueueSchedulingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                setQueueDispatchingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                
                queue.clear(); // discards in memory cache of scheduled items
                queue.shutdown();
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Sets SUSPENDED, which turns both scheduling and dispatching off; in-memory entries are kept.
     */
    protected void suspendOperation() {
        synchronized(queue) {
            try {
                setClusteringAvailabilityQueueState(NodeAvailabilityState.SUSPENDED);
                
                setQueueSchedulingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                setQueueDispatchingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
            } catch (Throwable t) {
                shutdownOperation();
                throw t;
            }
        }
    }

    /**
     * Sets DISCARDED, turns both states off and drops the in-memory entries; unlike operatorKill
     * it leaves the stored rows.
     */
    protected void discardOperation() {
        synchronized(queue) {
            try {
                setClusteringAvailabilityQueueState(NodeAvailabilityState.DISCARDED);
                
                setQueueSchedulingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                setQueueDispatchingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                
                queue.clear();
            } catch (Throwable t) {
                shutdownOperation();
                throw t;
            }
        }
    }

    /**
     * Sets the cluster lock flag, which turns both states off whatever the availability state;
     * scheduling is closed before dispatching.
     */
    protected void lockOperation() {
        synchronized(queue) {
            try {
                setClusteringLockingQueueState(true);
                
                setQueueSchedulingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                setQueueDispatchingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
            } catch (Throwable t) {
                shutdownOperation();
                throw t;
            }
        }
    }

    /**
     * Clears the cluster lock flag and recomputes from the remaining conditions, reopening
     * dispatching before scheduling.
     */
    protected void unlockOperation() {
        synchronized(queue) {
            try {
                setClusteringLockingQueueState(false);
                
                setQueueDispatchingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
                setQueueSchedulingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
            } catch (Throwable t) {
                shutdownOperation();
                throw t;
            }
        }
    }
    
    public QueueBean getConf() {
        return queue.getConf();
    }
    
    public boolean isShutdown() {
        return queue.isStopped();
    }
    
    /**
     * Installs the new configuration on the wrapped queue and recomputes both states from its lock
     * flags; the operator lock methods all pass through here.
     */
    private void applyConf(QueueBean newConf) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, SQLException, Exception {
        synchronized(queue) {
            queue.setConf(newConf);
            setQueueSchedulingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
            setQueueDispatchingState(getConf(), getClusteringAvailabilityQueueState(), getClusteringLockingQueueState());
        }
    }
    
    /**
     * Applies a copy of the caller's configuration with the id forced to the current one, so a
     * configuration change never moves the queue to another id and the caller's object itself is
     * not installed.
     */
    public void setConf(QueueBean newConf) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, SQLException, Exception {
        newConf = new QueueBean(newConf);
        newConf.setId(getConf().getId());
        synchronized(queue) {
            applyConf(newConf);
        }
    }
    
    /**
     * Each operator lock method copies the current configuration, flips one flag and applies it,
     * so operator locks live in the configuration rather than in the cluster lock flag.
     */
    public void operatorInputLock() throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, SQLException, Exception {
        synchronized(queue) {
            QueueBean newConf = new QueueBean(getConf());
            newConf.setLockedInput(true);
            applyConf(newConf);
        }
    }
    
    public void operatorInputUnlock() throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, SQLException, Exception {
        synchronized(queue) {
            QueueBean newConf = new QueueBean(getConf());
            newConf.setLockedInput(false);
            applyConf(newConf);
        }
    }
    
    public void operatorOutputLock() throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, SQLException, Exception {
        synchronized(queue) {
            QueueBean newConf = new QueueBean(getConf());
            newConf.setLockedOutput(true);
            applyConf(newConf);
        }
    }
    
    public void operatorOutputUnlock() throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, SQLException, Exception {
        synchronized(queue) {
            QueueBean newConf = new QueueBean(getConf());
            newConf.setLockedOutput(false);
            applyConf(newConf);
        }
    }
    
    /**
     * Locks input and output, empties the in-memory queue and deletes every stored entry of this
     * queue owned by this host; entries of other hosts stay.
     */
    public void operatorKill() throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, SQLException, Exception {
        synchronized(queue) {
            QueueBean newConf = new QueueBean(getConf());
            newConf.setLockedInput(true);
            newConf.setLockedOutput(true);
            applyConf(newConf);
            queue.clear();
            persistenceModule.removeAllItems(getConf().getId(), WorkflowManagerUtils.getHostName());
        }
    }
    
    /**
     * Puts the job id into the caller's case packet under QUEUING_MODULE_JOB_ID, changing that map
     * in place, so the started workflow receives the id the queue assigned, then starts the
     * workflow on the local engine.
     */
    private void startJob(long jobId, String workflowName, HashMap<String, Object> initialCasePacket, boolean blocking) throws WFWorkflowException, WFUniqueWorkflowException, WFSuspendedException, WFShutdownInProgressException, WFOfflineException, WFNotAuthorizedException, WFNoSuchAttributeException, WFMaxWorkListLengthException, WFLockedException, WFJobNotStartedException, WFInvalidAttributeTypeException, WFDBException, WFConnectivityException, WFConfigException, RemoteException, StoppedQueueException, NonSchedulingQueueException {
        initialCasePacket.put("QUEUING_MODULE_JOB_ID", jobId);
        context.getRemoteInterface().startJobLocal(workflowName, initialCasePacket);
    }

    /**
     * Accepts a job only while scheduling is on, assigns it a process id and returns that id
     * whether the job started at once or was queued; otherwise throws StoppedQueueException.
     */
    public long schedule(int priority, String workflowName,
            HashMap<String, Object> initialCasePacket) throws WFWorkflowException,
            WFUniqueWorkflowException, WFSuspendedException,
            WFShutdownInProgressException, WFOfflineException,
            WFNotAuthorizedException, WFNoSuchAttributeException,
            WFMaxWorkListLengthException, WFLockedException,
            WFJobNotStartedException, WFInvalidAttributeTypeException,
            WFDBException, WFConnectivityException, WFConfigException,
            RemoteException, StoppedQueueException, NonSchedulingQueueException {
        
        if (queue.isSchedulingEnabled()) {
            String hostName = WorkflowManagerUtils.getHostName();
            long jobId = context.getRemoteInterface().getNextProcessID();
            long queueingTimestamp = System.currentTimeMillis();
            long queueId = queue.getConf().getId();
            
            // Fast path: with nothing queued, fewer running tasks than the maximum and a slot
            // booked at once, the job starts right away and is never persisted. A termination
            // condition is registered under the job id first; if starting fails it is removed and
            // signalled before the error is rethrown.
            if (queue.getQueued() == 0 && queue.getRunningTasks() < queue.getMaxRunningTasks() && queue.bookExecutionSlotImmediate()) {
                queue.getDispatchedAsynchronously().put(jobId, queue.newAsynchRunnableTerminationCondition());
                try {
                    startJob(jobId, workflowName, initialCasePacket, getConf().isRunSynchronously());
                } catch(Throwable t) {
                    AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition runnableManagement = queue.getDispatchedAsynchronously().remove(jobId);
                    if (runnableManagement != null) {
                        runnableManagement.signalTermination();
                    }
                    throw t;
                }
            } else {
                QueuedItem item;
                try {
                    // Slow path: the entry is stored first, with storage errors reported as
                    // WFConfigException, then enqueued with its details.
                    item = persistenceModule.persistItem(queueId, priority, queueingTimestamp, hostName, jobId, workflowName, initialCasePacket);
                } catch (WFException we) {
                    throw new WFConfigException(we);
                }
                queue.schedule(item);
                // Once the queue holds cachedQueuedItems or more entries, the new one keeps only
                // its key in memory: with a limit of 100, the 100th and later entries are stripped
                // until the management thread reaches them.
                if (queue.getQueued() >= queue.getConf().getCachedQueuedItems()) {
                    uncacheItem(item);
                }
            }
            
            return jobId;
        } else {
            throw new StoppedQueueException(MessageFormat.format(MsgHandler.getString("4383", "The queue {0} is Stopped. Failed to schedule item with priority={1}, workflowName={2}, initialCasePacket={3}."), getConf().getFQN(), priority, workflowName, initialCasePacket));
        }
    }
    
    /**
     * A ttl of 0 disables expiry; otherwise the age in milliseconds must exceed ttl: with ttl
     * 60000, an entry queued 60000 ms ago stays and one queued 60001 ms ago expires.
     */
    private boolean isExpired(QueuedItem item, long ttl) {
        return ttl != 0 && (System.currentTimeMillis() - item.getQueueingTimestamp()) > ttl;
    }
    
    /**
     * Reads under the item's lock because cacheItem, cacheItems and uncacheItem change these
     * fields under that same lock.
     */
    private boolean isCached(QueuedItem item) {
        boolean res;
        synchronized(item) {
            res = item.getWorkflowName() != null; // a loaded workflow name marks the item as cached
        }
        return res;
    }
    
    /**
     * Works on a clone so the stored lookup runs without holding the item's lock. If the clone has
     * no details, exactly one stored row with its job id must exist, otherwise an Exception is
     * thrown; after such a lookup the management thread is signalled to run a caching pass early.
     * The details are then copied onto the original and the loaded copy returned.
     */
    private QueuedItem cacheItem(QueuedItem item) throws Exception {
        QueuedItem resultItem;
        synchronized(item) {
            resultItem = item.clone();
        }
        if (!isCached(resultItem)) {
            logger.debug(MessageFormat.format("Caching item for queue {0}: {1}", queue, resultItem));
            QueuedItem[] cachedItems = persistenceModule.getItem(resultItem.getJobId());
            if (cachedItems.length == 1) {
                resultItem = cachedItems[0];
            } else {
                throw new Exception(MessageFormat.format("Trying to retrieve not cached item {0}, but {1} was found in the DB. SKIPPING ITEM!", resultItem, Arrays.toString(cachedItems)));
            }
            logger.debug(MessageFormat.format("Cached item for queue {0}: {1}", queue, resultItem));
            managementRunnable.signal();
        }
        cacheItem(item, resultItem);
        return resultItem;
    }
    
    /**
     * Walks the head of the queue until cachedQueuedItems live entries are counted, deleting
     * expired ones from storage and memory on the way; expired entries do not count. Missing
     * details for the counted entries are read in one batch and copied onto the matching objects
     * by job id. Example: limit 3 and head A expired, B loaded, C, D, E drops A, counts B, C and
     * D, and fetches C and D.
     */
    private void cacheItems() throws WFException, InterruptedException {
        int numberToCache = (int) queue.getConf().getCachedQueuedItems();
        long ttl = queue.getConf().getQueuedItemsTTL();
        long[] keys = new long[numberToCache];
        Map<Long, QueuedItem> itemsToCache = new HashMap<Long, QueuedItem>(numberToCache);
        int j = 0;
        Iterator<QueuedItem> iter = queue.iterator();
        while(iter.hasNext() && numberToCache > 0) {
            // Thread.interrupted clears the flag, and the thrown InterruptedException ends the
            // thread through run, so shutdown does not wait for a long pass.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            QueuedItem item = iter.next();
            if (isExpired(item, ttl)) {
                dropItem(item);
                iter.remove();
                logger.info(MessageFormat.format("Removing expired item: {0}", item));
            } else {
                if (!isCached(item)) {
                    keys[j] = item.getJobId();
                    itemsToCache.put(keys[j], item);
                    j++;
                }
                numberToCache--;
            }
        }
        if (j > 0) {
            logger.debug(MessageFormat.format("Caching items for queue {0}: {1}", queue, itemsToCache));
            QueuedItem[] cachedItems = persistenceModule.getItems(keys);
            for (QueuedItem fromDB : cachedItems) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                QueuedItem cached = itemsToCache.get(fromDB.getJobId());
                cacheItem(cached, fromDB);
            }
            logger.debug(MessageFormat.format("Cached items for queue {0}: {1}", queue, itemsToCache));
        }
    }
    
    /**
     * Nulls the three detail fields under the item's lock; isCached then treats the item as not
     * loaded.
     */
    private void uncacheItem(QueuedItem item) {
        synchronized(item) {
            item.setWorkflowName(null);
            item.setInitialCasePacket(null);
            item.setQueueingHostname(null);
        }
    }
    
    /**
     * Copies the loaded details onto the in-memory object under its lock, the reverse of
     * uncacheItem.
     */
    private void cacheItem(QueuedItem item, QueuedItem cached) {
        synchronized(item) {
            item.setWorkflowName(cached.getWorkflowName());
            item.setInitialCasePacket(cached.getInitialCasePacket());
            item.setQueueingHostname(cached.getQueueingHostname());
        }
    }
    
    /**
     * For each cluster node SymmetricModule reports as SHUTDOWN, asks the persistence module for
     * the next batch of up to cachedQueuedItems entries of that node for this queue, reassigned to
     * this host's name, and enqueues them here. A node with nothing left gives an empty array and
     * only a debug line; repeated passes take over a stopped node one batch at a time.
     */
    private void swapItems() throws WFException, InterruptedException {
        for(String node : SymmetricModule.getNodes()) {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            NodeAvailabilityState state = SymmetricModule.getNodeAvailabilityState(node);
            if (NodeAvailabilityState.SHUTDOWN.equals(state)) {
                logger.debug2(MessageFormat.format("Swapping items for queue {0} from node {1} to node {2}", queue, node, WorkflowManagerUtils.getHostName()));
                QueuedItem[] items = persistenceModule.getNextBunchAndUpdateHostname(getConf().getId(), node, WorkflowManagerUtils.getHostName(), (int) queue.getConf().getCachedQueuedItems());
                for (int i = 0; i < items.length; i++) {
                    queue.schedule(items[i]);
                }
                if (items.length > 0) {
                    logger.info(MessageFormat.format("Swapped items for queue {0} from node {1} to node {2}: {3}", queue, node, WorkflowManagerUtils.getHostName(), Arrays.toString(items)));
                } else {
                    logger.debug2(MessageFormat.format("Swapped items for queue {0} from node {1} to node {2}: {3}", queue, node, WorkflowManagerUtils.getHostName(), Arrays.toString(items)));
                }
            }
        }
    }
    
    /**
     * Deletes only the stored row; removing the in-memory entry is left to the caller, as
     * cacheItems does with iter.remove.
     */
    private void dropItem(QueuedItem item) throws WFException {
        persistenceModule.removeItem(item.getJobId());
    }
    
    /**
     * Counters read straight from the wrapped queue, without taking its monitor.
     */
    public int getProcessing() {
        return queue.getProcessing();
    }
    
    public long getProcessed() {
        return queue.getProcessed();
    }
    
    public long getRunningTasks() {
        return queue.getRunningTasks();
    }
    
    public int getQueued() {
        return queue.getQueued();
    }
    
}
