package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Singleton pool of EngineWorkerThread. Threads created while the pool holds fewer than minThreads
 * are static and never exit when idle. Threads created above that count are dynamic and shut
 * themselves down after idleThreadKeepAlive with no work.
 */
public class ThreadManager
{

  private static final float TOLERANCE = 0.9f;

  private WFManagerConfiguration wfmConfig;

  /**
   * Number of started threads that have not shut down yet. It is raised in createNewThread and
   * lowered in threadSuicide, always under this object's lock.
   */
  private int currentThreads = 0;

  private short nextThreadID = 1;

  private int numActiveThreads = 0;

  /**
   * High-water marks. They only grow, so they survive threads shutting down.
   */
  private int maxCurrentThreads = currentThreads;

  private int maxActiveThreads = numActiveThreads;

  private static Logger logger = null;

  private WorkManagerModule workManager = null;

  /**
   * Shared gate for all workers. It starts false, so new threads block in waitUntilOKTimeToRun
   * until releaseWorkers is called.
   */
  private static boolean workersOkToRun = false;

  private HashMap hashThreads;

  private static ThreadManager singleton = null;

  /**
   * Monitor for waiting on and notifying the gate. It is separate from the ThreadManager lock, so
   * a waiting worker holds no pool lock.
   */
  static Object lockObject = new Object ();


  private ThreadManager (WFManagerConfiguration config, Logger logger, WorkManagerModule workManager)
  {
    this.wfmConfig = config;
    ThreadManager.logger = logger;
    this.workManager = workManager;
    hashThreads = new HashMap ();

    // Initialise the pool of worker threads to the minimum number of threads.
    while (currentThreads < this.wfmConfig.getMinThreads ())
      createNewThread ();

  } // end ThreadManager()


  /**
   * Later calls return the first instance and ignore their arguments, including a different
   * configuration.
   */
  public static ThreadManager makeInstance (WFManagerConfiguration config, Logger logger, WorkManagerModule workManager)
  {
    if (singleton != null)
      return singleton;

    singleton = new ThreadManager (config, logger, workManager);

    return singleton;
  }


  /**
   * Only grows the pool. Lowering minThreads stops no thread, and the method always returns true.
   * The loop counts from the old minimum, not from currentThreads. Example: old min 5, new min 8,
   * currentThreads 6 gives three new threads: two static, and a third that is dynamic because 8 >=
   * 8.
   */
  public boolean reconfigure (WFManagerConfiguration config)
  {
    boolean success = true;

    int initialSize = wfmConfig.getMinThreads ();
    wfmConfig = config;
    
    String source = getClass ().getName ();
    logger.enqueue (2, 0, source.substring (source.lastIndexOf (".") + 1), -1, null, 
    		MessageFormat.format (MsgHandler.getString ("944", "Reloaded parameters: minThreads={0} maxThreads={1} spawnLength={2} idleThreadKeepAlive={3}"),
    				new Long (wfmConfig.getMinThreads ()),
    				new Long (wfmConfig.getMaxThreads ()),
    				new Long (wfmConfig.getSpawnListLength ()),
    				new Long (wfmConfig.getIdleThreadKeepAlive ())
    		));

    // Top up the thread pool until we have the minimum number.
    for (int i = initialSize; i < wfmConfig.getMinThreads (); i++)
      createNewThread ();

    return success;
  }


  public static ThreadManager getInstance ()
  {
    if (singleton == null)
      throw new RuntimeException (MsgHandler.getString ("945", "singleton ThreadManager does not exist"));

    return singleton;
  }


  /**
   * The flag is set before notifyAll, so every woken worker sees true and leaves its wait loop.
   */
  synchronized void releaseWorkers ()
  {
    synchronized (lockObject)
    {
      workersOkToRun = true;
      lockObject.notifyAll ();
    }

  } // end releaseWorkers()


  /**
   * Only clears the flag. A running worker finishes its current item and blocks at its next
   * getWork call.
   */
  synchronized void haltWorkers ()
  {
    workersOkToRun = false;

  } // end haltWorkers()


  /**
   * The flag is rechecked after every wakeup, so an interrupt or a stray notify just makes the
   * thread wait again.
   */
  public static void waitUntilOKTimeToRun ()
  {
    while (workersOkToRun == false)
    {
      logger.enqueue (3, 0, "ThreadManager", -1, null, MessageFormat.format (MsgHandler.getString ("946", "{0} waiting to run"), Thread.currentThread ().toString ()));

      try
      {
        synchronized (lockObject)
        {
          if (workersOkToRun == false)
            lockObject.wait ();
        }
      }
      // Do nothing if InterruptedException happens.
      catch (InterruptedException e)
      {
      }
    }

  } // end waitUntilOKTimeToRun()


  /**
   * Counts the threads registered in hashThreads.
   */
  public int getTotalThreadsNm ()
  {
    return hashThreads.size ();
  }


  /**
   * This method is to be called by the worker threads in order to
   * create new ones if the current number of threads is too low
   */
  public synchronized void checkThreadPoolLength ()
  {
    // Adds at most one thread per call. It needs both a backlog longer than spawnListLength and
    // room below maxThreads.
    if (workManager.getWorkListLength () > wfmConfig.getSpawnListLength ()
        && wfmConfig.getMaxThreads () > currentThreads)
      this.createNewThread ();
  }


  /**
   * This method allows a died thread to commit suicide, so there's no need to care
   * about reclaiming discarded threads
   *
   * @param currentThread the calling worker thread
   * @return null if we must kill the current thread
   */
  com.hp.ov.activator.mwfm.EngineWorkItem getWork (EngineWorkerThread currentThread)
  {
    EngineWorkItem nextWork = null;
    boolean dynamicThread = currentThread.isDynamic ();

    while (true)
    {
      // must block until current condition changed to on
      waitUntilOKTimeToRun ();

      // Only dynamic threads pass the keep-alive timeout. A static thread passes 0, and a null
      // result sends it back to the gate and the queue.
      nextWork = (EngineWorkItem) workManager.getWork (dynamicThread ? wfmConfig.getIdleThreadKeepAlive () : 0);
      // wait to expire without any result work-item means that we must kill the thread
      if (nextWork == null)
      {
        if (dynamicThread)
        {
          // thread die
          threadSuicide (currentThread);
          return null;
        }
      }
      else
        return nextWork;

    } // end while()

  } // end getWork ()


  /**
   * Whether the thread is dynamic is decided from currentThreads before the increment. Example:
   * with minThreads 2, ids 1 and 2 are static and id 3 is dynamic. The thread is put in
   * hashThreads before it starts.
   */
  private synchronized void createNewThread ()
  {
    logger.enqueue (3, 0, "ThreadManager", -1, null, "spawning a new thread with id: " + nextThreadID + (currentThreads >= wfmConfig.getMinThreads () ? "- dynamic" : "- static"));

    EngineWorkerThread ewt = new EngineWorkerThread (this, nextThreadID, logger, currentThreads >= wfmConfig.getMinThreads ());
    hashThreads.put (new Long (ewt.getId ()), ewt);

    ewt.start ();

    currentThreads++;
    maxCurrentThreads = Math.max (maxCurrentThreads, currentThreads);
    nextThreadID++;

  } // end createNewThread()


  /**
   * Called around work done by a worker, and maxActiveThreads records the peak.
   */
  synchronized void incrementActive ()
  {
    numActiveThreads++;
    maxActiveThreads = Math.max (maxActiveThreads, numActiveThreads);
  }


  synchronized void decrementActive ()
  {
    numActiveThreads--;
  }


  synchronized boolean isActive ()
  {
    return (numActiveThreads > 0);
  }


  /**
   * This method allows a died thread to commit suicide, so there's no need to care
   * about reclaiming discarded threads
   *
   * @param currentThread the thread shutting down
   */
  private synchronized void threadSuicide (EngineWorkerThread currentThread)
  {
    logger.enqueue (3, 0, "ThreadManager", -1, null, "thread shutting down: " + currentThread.toString ());
    hashThreads.remove (new Long (currentThread.getId ()));
    currentThreads--;
  }


  /**
   * The static getters return 0 before makeInstance has run. They lock the singleton, the same
   * monitor the synchronized instance methods use.
   */
  public static int getMinWorkers ()
  {
    if (singleton == null)
      return 0;

    synchronized (singleton)
    {
      return singleton.wfmConfig.getMinThreads ();
    }
  }


  public static int getMaxWorkers ()
  {
    if (singleton == null)
      return 0;

    synchronized (singleton)
    {
      return singleton.wfmConfig.getMaxThreads ();
    }
  }


  public static int getCurrentWorkers ()
  {
    if (singleton == null)
      return 0;

    synchronized (singleton)
    {
      return singleton.currentThreads;
    }
  }


  public static int getMaxCurrentWorkers ()
  {
    if (singleton == null)
      return 0;

    synchronized (singleton)
    {
      return singleton.maxCurrentThreads;
    }
  }


  /**
   * Writes nothing when no pool exists.
   */
  public static void dump (PrintWriter out, String suffix)
  {
    if (singleton == null)
      return;

    synchronized (singleton)
    {
      out.println (MessageFormat.format (MsgHandler.getString ("947", "Work manager dump in [{0}]: "), suffix));
      out.println ("==========================================");

      out.println (MessageFormat.format (MsgHandler.getString ("948", " - List of threads: {0}"), singleton.hashThreads));

      out.println ("==========================================");
    }
  }


  /**
   * Reads the flag without taking any lock.
   */
  public static boolean isWorkersOkToRun ()
  {
    return workersOkToRun;
  }

} // end class ThreadManager()
