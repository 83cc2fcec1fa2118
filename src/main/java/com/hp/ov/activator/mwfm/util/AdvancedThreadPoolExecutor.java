package com.hp.ov.activator.mwfm.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Offers:
 * <ul>
 * <li>The ability to be in a "NOT scheduling" state. While not scheduling, execute() throws a NonSchedulingExecutorException unless failing on the
 * not scheduling state has been disabled. The state is switched with enableScheduling() and disableScheduling() and can be queried with
 * isSchedulingEnabled() and isSchedulingDisabled().</li>
 * <li>Throttling of the number of tasks running at the same time, see bookExecutionSlot() and signalTaskTermination().</li>
 * </ul>
 * 
 */

public class AdvancedThreadPoolExecutor extends ThreadPoolExecutor {

    /*
     * Constructors of the superclass, delegating to them.
     */

    public AdvancedThreadPoolExecutor( int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public AdvancedThreadPoolExecutor(
            int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public AdvancedThreadPoolExecutor(
            int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public AdvancedThreadPoolExecutor(
            int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
            RejectedExecutionHandler handler ) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /*
     * ----------------------- FEATURE Enable/Disable scheduling thanks to setters/getters --------------------------------
     */

    /**
     * The scheduling status of the class instance. <br>
     * Initially scheduling is disabled.
     */
    private volatile boolean isSchedulingDisabled = true;

    /**
     * Switch this executor to scheduling state
     */
    public void enableScheduling() {
        // Scheduling starts disabled and failing is enabled by default, so execute() throws until
        // this is called.
        isSchedulingDisabled = false;
    }

    /**
     * Switch this executor to not scheduling state
     */
    public void disableScheduling() {
        isSchedulingDisabled = true;
    }

    /**
     * Return TRUE if this executor is flagged as in NOT SCHEDULING state, FALSE otherwise.
     */
    public boolean isSchedulingDisabled() {
        return isSchedulingDisabled;
    }

    /**
     * Return TRUE if this executor is flagged as in SCHEDULING state, FALSE otherwise.
     */
    public boolean isSchedulingEnabled() {
        return !isSchedulingDisabled;
    }

    /**
     * Specify what to do when a task is executed while not scheduling. <br>
     * By default, if the executor is not scheduling, the method execute will throw an exception. <br>
     * If this flag is set to false, execute hands the task to the superclass regardless of the scheduling state.
     */
    private volatile boolean failIfNotScheduling = true;

    /**
     * Set the failIfNotScheduling flag to TRUE.
     */
    public void enableFailingIfNotScheduling() {
        failIfNotScheduling = true;
    }

    /**
     * Set the failIfNotScheduling flag to FALSE.
     */
    public void disableFailingIfNotScheduling() {
        failIfNotScheduling = false;
    }

    /**
     * @return true if the "failIfNotScheduling" flag is set to disabled, false otherwise.
     */
    public boolean isFailingIfNotSchedulingDisabled() {
        return !failIfNotScheduling;
    }

    /**
     * @return true if the "failIfNotScheduling" flag is set to enabled, false otherwise.
     */
    public boolean isFailingIfNotSchedulingEnabled() {
        return failIfNotScheduling;
    }

    /**
     * Executes the given command at some time in the future. <br>
     * In case scheduling is disabled and failing if not scheduling is enabled, the method throws an unchecked exception.
     * 
     * @param command
     *            the runnable task
     * @throws NonSchedulingExecutorException
     *             in case scheduling is not enabled
     * @see #isSchedulingDisabled() <br>
     */
    public void execute(Runnable command) throws NonSchedulingExecutorException {

        /*
         * If we fail on the not scheduling state, throws custom exception.
         */
        if (failIfNotScheduling && isSchedulingDisabled)
            throw new NonSchedulingExecutorException();

        // Reached when scheduling is enabled or failing is turned off. Both flags are read without
        // a lock, so this check and the hand-off are not one atomic step.
        super.execute(command);
    }

    /*
     * ----------------------- FEATURE Throttle the number of running tasks. --------------------------------
     */

    /**
     * Implemented by tasks that signal when their real execution is done, so that the booked execution slot can be considered free.
     */
    public interface AsynchRunnableTerminationCondition {

        /**
         * Call this method when the real execution is ended so a new task can be "booked" to start the execution.
         */
        public void signalTermination() throws IllegalStateException;
    }

    /**
     * This is an inner class bound to the enclosing executor: signalling releases one slot of that
     * executor.
     */
    public class RunningTaskCounterTerminationCondition implements AsynchRunnableTerminationCondition {
        /**
         * Call this method when the real execution is ended so a new task can be "booked" to start the execution.
         */
        public void signalTermination() {
            signalTaskTermination();
        }
    }

    /*
     * A task may only start when dispatching is enabled and the number of running tasks is below maxRunningTasks (-1 means unlimited).
     * All state below is guarded by the dispatching lock.
     */

    private boolean isDispatchingDisabled = true;

    /**
     * -1 means no limit
     */
    private volatile long maxRunningTasks = -1;
    /**
     * Counts booked slots, not pool threads. It changes only under the dispatching lock.
     */
    private long runningTasks = 0;
    private ReentrantLock dispatching = new ReentrantLock();
    private Condition dispatchingAllowed = dispatching.newCondition();

    /**
     * Invoked by ThreadPoolExecutor before a task is run. Blocks until an execution slot can be booked.
     */
    protected void beforeExecute( Thread t, Runnable r ) {
        super.beforeExecute(t, r);
        // Runs on the worker thread, so the worker waits here until a slot is booked.
        // Long.MAX_VALUE ms saturates to Long.MAX_VALUE ns, an unbounded wait. No slot is released
        // in afterExecute, so each task must call signalTaskTermination once.
        if (!bookExecutionSlot(Long.MAX_VALUE, TimeUnit.MILLISECONDS))
            throw new IllegalStateException("No execution slot could be booked");
    }

    /**
     * Must be called while holding the dispatching lock.
     */
    private boolean isFreeSlotAvailable() {
        // A disabled dispatcher blocks regardless of the limit. Any negative limit other than -1
        // never admits a task, since runningTasks < -2 is never true.
        return !isDispatchingDisabled && (maxRunningTasks == -1 || runningTasks < maxRunningTasks);
    }

    /**
     * Waits up to the given timeout for a free slot and books it. The slot is released with signalTaskTermination().
     * 
     * @return true if a slot was booked, false otherwise
     */
    public boolean bookExecutionSlot( long timeout, TimeUnit timeUnit ) {
        boolean acquired = false;
        // toNanos saturates at Long.MAX_VALUE instead of overflowing.
        long remaining = timeUnit.toNanos(timeout);
        dispatching.lock();
        try {
            // The condition is re-checked after every wake-up, because a signal may be taken by
            // another waiter. awaitNanos returns the time left, and zero or less means the timeout
            // elapsed.
            while (!(acquired = isFreeSlotAvailable()) && remaining > 0)
                remaining = dispatchingAllowed.awaitNanos(remaining);
            // A timeout of zero or less never books, even when a slot is free: remaining starts at
            // 0.
            if (remaining > 0 && acquired)
                runningTasks++;
        } catch (InterruptedException e) {
            // restore interrupted status
            Thread.currentThread().interrupt();
        } finally {
            dispatching.unlock();
        }
        return (remaining > 0 && acquired);
    }

    /**
     * Disable dispatching. While disabled, bookExecutionSlot() cannot book any slot.
     */
    public void disableDispatching() {
        dispatching.lock();
        try {
            isDispatchingDisabled = true;
        } finally {
            dispatching.unlock();
        }
    }

    /**
     * Enable dispatching and wake up all threads waiting for a slot.
     */
    public void enableDispatching() {
        dispatching.lock();
        try {
            isDispatchingDisabled = false;
            // signalAll, because every waiter may now be admissible. Those over the limit go back
            // to waiting.
            dispatchingAllowed.signalAll();
        } finally {
            dispatching.unlock();
        }
    }

    public void signalTaskTermination() {
        dispatching.lock();
        try {
            // Must match one earlier booking. An extra call pushes the count below the true
            // number, and one more task gets in.
            runningTasks--;
            // One slot was freed, so one waiter is woken.
            dispatchingAllowed.signal();
        } finally {
            dispatching.unlock();
        }
    }

    public void setMaxRunningTasks( long newMaxRunningTasks ) {
        dispatching.lock();
        try {
            // Raising the limit from 4 to 7 gives diff 3 and three signals. With a pool maximum of
            // 10, raising it from 0 to 50 sends only 10 signals. Lowering the limit gives a diff
            // of zero or less and sends none.
            long diff = Math.min(newMaxRunningTasks - maxRunningTasks, getMaximumPoolSize());
            // increasing: signal one waiting thread for each new slot
            while (diff > 0) {
                diff--;
                dispatchingAllowed.signal();
            }
            // unlimited: every waiter may now be admissible
            if (newMaxRunningTasks == -1)
                dispatchingAllowed.signalAll();
            // decreasing: nothing to signal
            maxRunningTasks = newMaxRunningTasks;
        } finally {
            dispatching.unlock();
        }
    }

    /**
     * @return whether dispatching of tasks is disabled.
     */
    public boolean isDispatchingDisabled() {
        return this.isDispatchingDisabled;
    }

    /**
     * @return whether dispatching of tasks is enabled.
     */
    public boolean isDispatchingEnabled() {
        return !this.isDispatchingDisabled;
    }

    /**
     * @return the maximum number of tasks allowed to run at the same time, -1 if unlimited
     */
    public long getMaxRunningTasks() {
        return this.maxRunningTasks;
    }

    /**
     * @return the number of currently booked execution slots
     */
    public long getRunningTasks() {
        // Read without the lock, so the value may already be out of date.
        return this.runningTasks;
    }

    /**
     * @return the approximate number of threads actively executing tasks
     */
    public int getActiveCount() {
        return super.getActiveCount();
    }

    @Override
    public String toString() {
        return "AdvancedThreadPoolExecutor [isDispatchingDisabled()=" + isDispatchingDisabled() + ", " + "isSchedulingDisabled()=" + isSchedulingDisabled()
                + ", " + "getMaxRunningTasks()=" + getMaxRunningTasks() + ", " + "getRunningTasks()=" + getRunningTasks() + ", super="
                + super.toString() + "]";
    }

}
