/*
 * Wraps an AdvancedThreadPoolExecutor whose work-queue class is named in the configuration, and
 * wraps each scheduled item in a RunnableQueuedItem so the executor holds Runnables while callers
 * get back their own item type. Each configuration is cloned, validated and then pushed into the
 * executor's pool sizes, running-task limit and keep-alive time. When a worker runs an item, it
 * registers a termination condition under the item's job id in a shared map before calling
 * processItem. Synchronous queues remove and signal that entry straight away, while asynchronous
 * ones leave it in the map. The constructor calls disableDispatching, so enableDispatching is
 * needed before items are handed to workers.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.ImmutableQueueBean;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueBean;
import com.hp.ov.activator.mwfm.util.AdvancedThreadPoolExecutor;
import com.hp.ov.activator.mwfm.util.NonSchedulingExecutorException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * Queue that schedules queued items for execution on an {@link AdvancedThreadPoolExecutor}.<br/><br/>
 * 
 * The execution slot booking is exposed through {@link #bookExecutionSlotImmediate()} and {@link #signalTaskTermination()}.
 * 
 */
public class Queue<T extends QueuedItem> {
	private final SimpleLogger logger;

	/**
	 * Volatile because the whole reference is replaced by setLocalConf while worker threads and
	 * the thread factory read it without locking.
	 */
	private volatile QueueBean conf;

	private final AdvancedThreadPoolExecutor executorService;
	
	/**
	 * Supplied by the creator and possibly shared beyond this queue; keyed by job id, holding the
	 * condition whose signal ends a running item.
	 */
	private final ConcurrentMap<Long, AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition> dispatchedAsynchronously;
	
	
	/**
	 * Threads are named from the queue FQN plus a counter, e.g. "fqn@QueueThread1", and are forced
	 * to be non-daemon with normal priority whatever the creating thread had.
	 */
	private class QueueThreadFactory implements ThreadFactory {

		private final ThreadGroup group;
		private final AtomicInteger threadNumber = new AtomicInteger(1);

		public QueueThreadFactory() {
			// A security manager's thread group takes precedence over the creating thread's group.
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
		}

		@Override
		public Thread newThread(Runnable runnable) {
			// The FQN is read at creation time, so a conf change affects only the names of threads
			// created afterwards; stack size 0 leaves the JVM default.
			Thread t = new Thread(group, runnable, Queue.this.getLocalConf().getFQN() + "@QueueThread" + threadNumber.getAndIncrement(), 0);
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}

	/**
	 * Ordering delegates to the wrapped item, so a priority-based work queue orders by the item's
	 * own compareTo.
	 */
	protected class RunnableQueuedItem implements Runnable, Comparable<RunnableQueuedItem>, EngineWorkItem {
		private final T queuedItem;
		
		public T getQueuedItem() {
			return queuedItem;
		}
		
		public RunnableQueuedItem(final T queuedItem) {
			if (queuedItem == null)
				throw new NullPointerException("queuedItem");
			this.queuedItem = queuedItem;
		}
		
		@Override
		public void run() {
			// Thread.interrupted clears the flag, which is why it is set again before returning.
			if (Thread.interrupted()) {
				logger.warning("Interrupted: Skipping execution of " + queuedItem);
				
				// A skipped item still signals termination so its running-task slot is not held.
				executorService.signalTaskTermination();
				Thread.currentThread().interrupt(); 
				return;				
			}

			try {
				// Registered before processItem so the condition exists while the item is being
				// consumed; in the asynchronous case the entry outlives run and the slot stays
				// taken until it is removed and signalled.
				dispatchedAsynchronously.put(queuedItem.getJobId(), executorService.new RunningTaskCounterTerminationCondition());
				final QueueBean conf = getLocalConf();
				boolean synchronous = conf.isRunSynchronously();
				processItem(queuedItem, synchronous);
				if (synchronous) {
					AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition termCond = getDispatchedAsynchronously()
							.remove(queuedItem.getJobId());
					// The entry may already have been removed by another thread, in which case
					// nothing is signalled here.
					if (null != termCond) {
						termCond.signalTermination();
					}
				}
			} catch (Throwable t) {
				// On failure the registered condition is signalled if still present; if none is
				// found, for instance because put itself failed, the executor is signalled
				// directly so the slot is still released.
				final AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition unterminated =
						dispatchedAsynchronously.remove(queuedItem.getJobId());
				if (null != unterminated) {
					unterminated.signalTermination();
				} else {
					executorService.signalTaskTermination();
				}
				logger.error(MessageFormat.format("Error Running queued task \"{0}\": {1}\n{2}", queuedItem, t.toString(), Arrays.toString(t.getStackTrace())));
				t.printStackTrace();
			}
		}

		@Override
		public int compareTo(RunnableQueuedItem o) {
			return this.queuedItem.compareTo(o.getQueuedItem());
		}

		@Override
		public long getJobId() {
			return queuedItem.getJobId();
		}

		@Override
		public int getPriority() {
			return queuedItem.getPriority();
		}
		
		@Override
		public String toString() {
			return "[" + super.toString() + "] " + queuedItem.toString();
		}

	}

	/**
	 * Not the java.util.concurrent exception; a private type so schedule can tell rejections from
	 * the handler apart.
	 */
	private static class RejectedExecutionException extends RuntimeException {
		private static final long serialVersionUID = 7588279044573917625L;
	}

	private static class ExecutorShutdownExecution extends RejectedExecutionException {
		private static final long serialVersionUID = -8790290366655179283L;
	}

	private static class QueueRejectedExecutionHandler implements RejectedExecutionHandler {
		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
				throws RejectedExecutionException, ExecutorShutdownExecution {
			// Rejection during or after shutdown is reported as a stopped queue, any other
			// rejection as a capacity limit.
			if (executor.isShutdown() || executor.isTerminating() || executor.isTerminated())
				throw new ExecutorShutdownExecution();
			throw new RejectedExecutionException();
		}
	}

	public Queue(final SimpleLogger logger, final QueueBean conf, 
			final ConcurrentMap<Long, AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition> dispatchedAsynchronously) throws IllegalArgumentException {
		if (logger == null) throw new NullPointerException("logger");
		if (dispatchedAsynchronously == null) throw new NullPointerException("dispatchedAsynchronously");
		this.dispatchedAsynchronously = dispatchedAsynchronously;
		this.logger = logger;
		setLocalConf(conf);
		try {
			// Core 0 and unbounded maximum are only initial values replaced by applyConf; the
			// work-queue class is instantiated by reflection and needs a public no-argument
			// constructor.
			this.executorService = new AdvancedThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
					Class.forName(getLocalConf().getQueueingClassName())
							.asSubclass(BlockingQueue.class).newInstance(),
					new QueueThreadFactory(),
					new QueueRejectedExecutionHandler());
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			throw new IllegalArgumentException("getLocalConf().getQueueingClassName()", e);
		}
		executorService.disableDispatching();
		applyConf();
	}

	public ConcurrentMap<Long, AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition> getDispatchedAsynchronously() {
		return dispatchedAsynchronously;
	}

	private QueueBean getLocalConf() {
		return conf;
	}

	private void setLocalConf(final QueueBean conf) throws IllegalArgumentException
	{
		if (conf == null) {
			throw new NullPointerException("conf");
		}
		// The validated clone, not the caller's object, is stored; if validate throws, the
		// previous conf stays in place.
		QueueBean conf1 = conf.clone();
		conf1.validate();
		this.conf = conf1;
	}

	private void applyConf() throws IllegalArgumentException {
		final QueueBean conf = getLocalConf();
		final int maxPoolSize = conf.getPermanentThreadsCount() + conf.getPerishableThreadsCount();
		// Core may never exceed maximum, so the order matters: with core 2, going to 8 permanent
		// and 4 perishable raises max to 12 first and then core to 8; with core 10, going to 2 and
		// 3 skips this step, lowers core to 2, then sets max to 5.
		if (maxPoolSize >= executorService.getCorePoolSize()) {
			executorService.setMaximumPoolSize(maxPoolSize);
		}
		executorService.setCorePoolSize(conf.getPermanentThreadsCount());
		executorService.setMaximumPoolSize(maxPoolSize);
		executorService.setMaxRunningTasks(conf.getMaxRunning());
		// The perishable idle timeout is taken as milliseconds.
		executorService.setKeepAliveTime(conf.getPerishableThreadsIdleTout(), TimeUnit.MILLISECONDS);
	}

	/**
	 * Synchronized so two concurrent updates cannot interleave their clone-and-apply steps.
	 */
	public synchronized void setConf(final QueueBean conf) throws IllegalArgumentException {
		setLocalConf(conf);
		applyConf();
	}

	public QueueBean getConf() {
		// Callers get a read-only wrapper around the current snapshot rather than the stored bean.
		return new ImmutableQueueBean(getLocalConf());
	}

	/**
	 * Consumes a dispatched queued item; meant to be overridden by queue specializations.
	 * @param queuedItem Item to process (consume).
	 * @param isRunningSynchronously Execution strategy be it synchronous or asynchronous.
	 */
	protected void processItem(final T queuedItem, boolean isRunningSynchronously) throws Throwable {
		// Does nothing by default
	}

	public long getRunningTasks() {
		return executorService.getRunningTasks();
	}

	public long getMaxRunningTasks() {
		return executorService.getMaxRunningTasks();
	}

	/**
	 * Counts threads actively running tasks, which can differ from the booked running-task counter
	 * above.
	 */
	public int getProcessing() {
		return executorService.getActiveCount();
	}

	public long getProcessed() {
		return executorService.getCompletedTaskCount();
	}

	/**
	 * Only items waiting in the work queue, not those already running.
	 */
	public int getQueued() {
		return executorService.getQueue().size();
	}

	public void enableScheduling() {
		executorService.enableScheduling();
	}

	public void disableScheduling() {
		executorService.disableScheduling();
	}

	public boolean isSchedulingEnabled() {
		return executorService.isSchedulingEnabled();
	}

	public void enableDispatching() {
		executorService.enableDispatching();
	}

	public void disableDispatching() {
		executorService.disableDispatching();
	}

	public boolean isDispatchingEnabled() {
		return executorService.isDispatchingEnabled();
	}

	public void enableFailingIfNotScheduling() {
		executorService.enableFailingIfNotScheduling();
	}

	public void disableFailingIfNotScheduling() {
		executorService.disableFailingIfNotScheduling();
	}

	public boolean isFailingIfNotSchedulingDisabled() {
		return executorService.isFailingIfNotSchedulingDisabled();
	}

	public boolean isFailingIfNotSchedulingEnabled() {
		return executorService.isFailingIfNotSchedulingEnabled();
	}


	public void shutdown() {
		executorService.shutdown();
	}

	/**
	 * Items that never started are returned unwrapped as the caller's type.
	 */
	public List<T> shutdownNow() {
		return convertToExternal(executorService.shutdownNow());
	}

	/**
	 * Returns true if this queue is in the process of orderly shutdown.
	 * 
	 * This method may be useful for debugging. A return of true reported a
	 * sufficient period after shutdown may indicate that submitted tasks have
	 * ignored or suppressed interruption, causing this executor not to properly
	 * terminate.
	 * 
	 */
	public boolean isStopping() {
		return executorService.isTerminating();
	}

	/**
	 * Returns true if this queue has terminated after shutdown.
	 * 
	 * @return true if the underlying executor is terminated
	 */
	public boolean isStopped() {
		return executorService.isTerminated();
	}

	public ThreadFactory getThreadFactory() {
		return executorService.getThreadFactory();
	}

	/**
	 * Live view over the executor's work queue; remove takes the item out of the queue itself.
	 */
	public Iterator<T> iterator() {
		final Iterator<Runnable> innerIterator = executorService.getQueue().iterator();
		return new Iterator<T>() {
			@Override
			public boolean hasNext() {
				return innerIterator.hasNext();
			}

			@Override
			public T next() {
				return convertToExternal(innerIterator.next());
			}

			@Override
			public void remove() {
				innerIterator.remove();
			}
		};
	}

	/**
	 * Removes every currently queued item in one call; items added concurrently may be left
	 * behind.
	 */
	public List<T> drain() {
		ArrayList<Runnable> drainTo = new ArrayList<Runnable>();
		executorService.getQueue().drainTo(drainTo);
		return convertToExternal(drainTo);
	}

	public void clear() {
		executorService.getQueue().clear();
	}

	public T poll() {
		return convertToExternal(executorService.getQueue().poll());
	}

	public T poll(long timeout, TimeUnit unit) throws InterruptedException {
		return convertToExternal(executorService.getQueue().poll(timeout, unit));
	}

	/**
	 * Blocks until an item is queued, bypassing the workers.
	 */
	public T take() throws InterruptedException {
		return convertToExternal(executorService.getQueue().take());
	}
	
	/**
	 * Schedules for execution contents of the passed queued item.
	 * @param item Item to schedule for execution.
	 * @throws NonSchedulingQueueException In case this method is invoked while instance is in a "non-scheduling" state.
	 * @throws StoppedQueueException In case this method is invoked while instance is stopped.
	 * @throws WFMaxWorkListLengthException In case the executor rejects the item.
	 * @throws NullPointerException In case a null value is passed.
	 */
	public void schedule(final T item) throws NonSchedulingQueueException, StoppedQueueException, WFMaxWorkListLengthException
	{
		if (item == null)
			throw new NullPointerException("item");
		// ExecutorShutdownExecution is caught before its superclass so a stopped queue is reported
		// distinctly from a full one.
		try {
			executorService.execute(new RunnableQueuedItem(item));
		} catch (NonSchedulingExecutorException e) {
			throw new NonSchedulingQueueException(MessageFormat.format(
					MsgHandler.getString("4389", "The queue {0} is not Scheduling. Failed too schedule item item={1}"), 
					getConf().getFQN(), item), e);
		} catch (ExecutorShutdownExecution e) {
			throw new StoppedQueueException(MessageFormat.format(
					MsgHandler.getString("4390", "The queue {0} is Stopped. Failed too schedule item item={1}"), 
					getConf().getFQN(), item), e);
		} catch (RejectedExecutionException e) {
			throw new WFMaxWorkListLengthException(MessageFormat.format(
					MsgHandler.getString("4391", "The queue {0} rejected the item execution. Failed too schedule item item={1}"), 
					getConf().getFQN(), item), e);
		}
	}

	// Tries to book an execution slot without waiting (the executor books nothing for a timeout of 0)
	public boolean bookExecutionSlotImmediate() {
		return executorService.bookExecutionSlot(1L, TimeUnit.NANOSECONDS);
	}

	public void signalTaskTermination() {
		executorService.signalTaskTermination();
	}

	/**
	 * Lets callers create a condition tied to this queue's running-task counter.
	 */
	public AdvancedThreadPoolExecutor.AsynchRunnableTerminationCondition newAsynchRunnableTerminationCondition() {
		return executorService.new RunningTaskCounterTerminationCondition();
	}

	@SuppressWarnings("unchecked")
	private final static <T extends QueuedItem> T convertToExternal(final Runnable queuedItem) {
		if (queuedItem == null)
			return null;
		// The cast holds because schedule is the only place this class hands items to the
		// executor, always wrapped in RunnableQueuedItem.
		return (T)(((Queue.RunnableQueuedItem) queuedItem).getQueuedItem());
	}

	@SuppressWarnings("unchecked")
	private static <T extends QueuedItem> List<T> convertToExternal(
			final List<Runnable> collection) {
		// The input list is emptied as it is converted, so the temporary list from drain and the
		// executor's returned list end up empty.
		List<T> retList = new LinkedList<T>();
		for (Iterator<Runnable> iterator = collection.iterator(); iterator
				.hasNext();) {
			retList.add(convertToExternal(iterator.next()));
			iterator.remove();
		}
		return retList;
	}

	@Override
	public String toString() {
		// Reads the field directly, showing the stored configuration rather than the immutable
		// copy from getConf.
		return "Queue [conf=" + conf
				+ ", executorService=" + executorService + "]";
	}
}
