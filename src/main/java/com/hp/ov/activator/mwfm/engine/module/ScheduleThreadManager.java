package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

/**
 * Pool of schedule worker threads. Static threads wait indefinitely for work, dynamic ones give up
 * after idleThreadKeepAlive ms, and workers take work only in master state.
 */
public class ScheduleThreadManager 
{
	
	private boolean shutdown = false;	
	
	private static ScheduleThreadManager singleton = null;
	
	private SchedulerModule module;
	
	/**
	 * Minimum number of run threads. The static threads that will be always active
	 */
	private int minThreads = 1;
	
	/**
	 * Maximum number of run threads.
	 */
	private int maxThreads = 1;
	
	/**
	 * Number of static threads.
	 */
	private int staticThreadsCount = 0;
	
	/**
	 * The time in milliseconds the dynamic thread will wait for work before killing itself.  
	 */
	private long idleThreadKeepAlive = 0;
	
	/**
	 * number of currently existing threads
	 */
	private int currentThreads = 0;
	
	/**
	 * ID of the next running thread.
	 */
	private short nextThreadID = 1;
	
	/**
	 * number of threads currently executing a task
	 */
	private int numActiveThreads = 0;
	
	/**
	 * The running flag that allows or disallows the running of the activation thread.
	 * This is used by the Master/Slave module to distinguish between the master and the slave state.
	 */
	private int MASTER = 1;
	private int SLAVE = 0;
	/**
	 * Starts as slave, so workers block in getWork() until setMasterSlaveState(MASTER).
	 */
	private int masterSlaveState = SLAVE;
	
	
	/**
	 * Returns the singleton instance, creating it on the first call.
	 * @param minThreads Minimum number of run threads
	 * @param maxThreads Maximum number of run threads
	 * @param idleThreadKeepAlive the time in milliseconds the dynamic thread will wait for work before killing itself
	 */
	public static ScheduleThreadManager getInstance(int minThreads, int maxThreads, long idleThreadKeepAlive, SchedulerModule module)
	{
		// create singleton at the first request
		if (singleton == null)
		{
			// Arguments count only on the first call; later calls return the same instance, and
			// reconfigure() changes the limits.
			singleton = new ScheduleThreadManager(minThreads, maxThreads, idleThreadKeepAlive, module); 
		}
		
		return singleton;
	}

	
	private ScheduleThreadManager(int minThreads, int maxThreads, long idleThreadKeepAlive, SchedulerModule module)
	{
		this.minThreads = minThreads;
		
		this.maxThreads = maxThreads;
		
		this.idleThreadKeepAlive = idleThreadKeepAlive;
		
		this.module = module;
		
		// create the required number of static schedule threads
		while (currentThreads < this.minThreads)
			createNewThread();
	}
	
	
	/** 
	 * Dynamically re-configure mim, max and timeout properties
	 * 
	 * @param minThreads
	 * @param maxThreads
	 * @param idleThreadKeepAlive
	 */
	public void reconfigure(int minThreads, int maxThreads, long idleThreadKeepAlive)
	{
		this.minThreads = minThreads;
		
		this.maxThreads = maxThreads;
		
		this.idleThreadKeepAlive = idleThreadKeepAlive;
		
		// create the required number of static schedule threads
		while (currentThreads < this.minThreads)
			createNewThread();
		
		// wake up the threads in case some static threads now have to become dynamic
		if (this.minThreads < staticThreadsCount)
		{
			// Waiting workers wake, call changeWorkerType() and turn dynamic, so the surplus can
			// time out.
			synchronized(this)
			{
				notifyAll();
			}
		}
	}
	
	/**
	 * Create a new run thread if needed.
	 * This synchronized method guards whether or not new thread is needed. 
	 */	
	public synchronized void checkThreadPoolLength()
	{
		// A thread is added only when active threads reach at least minThreads and the pool is
		// below maxThreads. With min 2, max 5 and 2 active out of 2 existing, a third thread is
		// spawned.
		if (minThreads <= getNumActiveThreads() && maxThreads > getCurrentThreads())
		{
			createNewThread();				
		}
	}
	
	/**
	 * Create and start a new thread.
	 */
	private synchronized void createNewThread()
	{
		logDebug("spawning a new scheduled job activation thread with id: " + nextThreadID +  ((currentThreads >= minThreads) ?  " - dynamic" : " - static"));
			
		// The dynamic flag is computed before currentThreads++. With min 1, the first thread
		// (current 0) is static and the second is dynamic.
		new ScheduleWorkerThread(this, "Sched" + nextThreadID, (currentThreads >= minThreads) ? true : false).start();

		currentThreads++;
		
		nextThreadID++;		
	}

	public void logInfo(String msg)
	{
		module.logInfo(msg);
	}
	
	public void logDebug(String msg)
	{
		module.logDebug(msg);
	}
	
	public void logDebug2(String msg)
	{
		module.logDebug2(msg);
	}
	
	public void activateJob(final ScheduledJobDescriptor scheduledJobDescriptor)
	{
		module.activateJob(scheduledJobDescriptor);
	}
		
	/**
	 * Gets the schedule activation work.
	 * @return The schedule activation work.
	 */
	public synchronized ScheduledJobDescriptor getWork(ScheduleWorkerThread thread)
	{		
		changeWorkerType(thread);				

		// Keep-alive time for a dynamic thread is measured from entry to getWork().
		long t = System.currentTimeMillis();
		
		ScheduledJobDescriptor ret = null;
		
		// if the component is shutting down - get out
		if (isShutdown())
		{
			module.logDebug(MessageFormat.format(MsgHandler.getString("1416", "Schedule activation thread #{0} will be killed by shutdown."), String.valueOf(thread.id)));
			thread.setShutdown(true);
			return null;						
		}
		
		// wait while in slave state
		while (masterSlaveState == SLAVE && !isShutdown())
		{
			// Waits in a loop: only master state or shutdown lets the thread continue to the
			// queue check; other notifyAll calls (reconfigure) do not.
			try 
			{
				module.logDebug(MessageFormat.format(MsgHandler.getString("1417", "Schedule activation thread #{0} is waiting since it is in slave state."), String.valueOf(thread.id)));
				this.wait();
			} catch (InterruptedException e) {}
		}
			
	    // either the queue is empty (wait is needed) or we are just shutting down
		while (module.isQueueEmty() && !isShutdown())
		{			
			try
			{
				if (!thread.isDynamic())
				{
					module.logDebug(MessageFormat.format(MsgHandler.getString("1419", "Schedule activation thread #{0} is waiting"), String.valueOf(thread.id)));
					this.wait(); 			
					// check if the thread has changed to dynamic
					changeWorkerType(thread);	
					continue;
				}
				
				if (masterSlaveState == SLAVE)
				{
					// A dynamic thread in slave state leaves without waiting; with an empty queue
					// it returns null.
					break;
				}

				long tmp = System.currentTimeMillis();
				
				// With idleThreadKeepAlive 30000 and 12000 ms already waited, the thread waits
				// 18000 ms more.
				if (tmp - t < idleThreadKeepAlive)
				{
					long dt = idleThreadKeepAlive - (tmp - t);
					
					module.logDebug(MessageFormat.format(MsgHandler.getString("1418", "Schedule activation thread #{0} is waiting {1} mils"), String.valueOf(thread.id), String.valueOf(dt)));
					
					this.wait(dt);
					continue;					
				}
				
				// the dynamic thread stops waiting once its keep-alive time has passed
				break;
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}			
		
		// if the component is shutting down - get out
		if (isShutdown())
		{
			module.logDebug(MessageFormat.format(MsgHandler.getString("1416", "Schedule activation thread #{0} will be killed by shutdown."), String.valueOf(thread.id)));
			thread.setShutdown(true);
			return null;						
		}
		
		module.logDebug(MessageFormat.format(MsgHandler.getString("1420", "Schedule activation thread #{0} will try to get work"), String.valueOf(thread.id)));

		// The queue is checked again; ret stays null when a dynamic thread timed out or left in
		// slave state.
		if (!module.isQueueEmty())
			ret = module.removeFromQueue();
		
		module.logDebug(MessageFormat.format(MsgHandler.getString("1421", "Schedule activation thread #{0} get work {1}"), (String.valueOf(thread.id)), (ret == null ? " - " : String.valueOf(ret.jobId))));
		
		return ret;
	}	
	
	/**
	 * Turns the thread into a dynamic one when there are more static threads than the minimum.
	 * @param thread
	 */
	private synchronized void changeWorkerType(ScheduleWorkerThread thread)
	{
		// Compares the configured minimum with the static count kept through
		// increment/decrementStaticThreadsCount().
		if (minThreads < staticThreadsCount)
		{			
			thread.setAsDynamic();
		}
	}
	
	/**
	 * Increments the number of active threads.
	 */
	public synchronized void incrementActive()
	{
		numActiveThreads++;
	}
	
	/**
	 * Application signals that it is going to return to the main pool
	 */
	public synchronized void decrementActive()
	{
		numActiveThreads--;
	}
	
	public synchronized int getNumActiveThreads()
	{
		return numActiveThreads;
	}
	
	public synchronized boolean isActive()
	{
		return numActiveThreads > 0;
	}
	
	public synchronized void incrementCurrent()
	{
		currentThreads++;
	}
	
	public synchronized void decrementCurrent()
	{
		currentThreads--;		
		// Dynamic threads are counted as current minus static.
		module.logDebug2(MessageFormat.format(MsgHandler.getString("1422", "static threads {0}; dynamic threads {1}"), String.valueOf(staticThreadsCount), String.valueOf(currentThreads - staticThreadsCount)));
	}
	
	public synchronized int getCurrentThreads()
	{
		return currentThreads;
	}
	
	public synchronized boolean isShutdown()
	{
		return shutdown;
	}


	public synchronized void incrementStaticThreadsCount() 
	{
		this.staticThreadsCount++;
	}
	
	public synchronized void decrementStaticThreadsCount() 
	{
		this.staticThreadsCount--;
	}
	
	/**
	 * Shutdown the component.
	 */
	public synchronized void shutdown()
	{
		module.logDebug(MsgHandler.getString("1423", "Shut down ScheduleThreadManager"));		
		shutdown = true;
		// Wakes every waiting worker so it sees the flag and returns null.
		this.notifyAll();
	}
	
	/**
	 * Sets the master slave state and wakes up the threads.
	 * @param masterSlaveState the masterSlaveState to set
	 */
	public synchronized void setMasterSlaveState(int masterSlaveState) 
	{
		this.masterSlaveState = masterSlaveState;
		// Only MASTER wakes the workers; a switch to SLAVE takes effect when a worker next enters
		// getWork().
		if (this.masterSlaveState == MASTER)
		{
			// wake up waiting worker objects
			notifyAll();
		}
	}	
}
