package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

/**
 * This thread continuously checks the queue for SocketListenerWorkItems
 * and hands them to the SocketListenerModule for processing.
 */
public class SocketListenerThread extends Thread
{
   /** Queue for getting work items i.e. sockets to listen to
    *
    */
   private EngineQueue queue;

   /**
    * Reference to the SocketListenerModule that owns this thread.
    */
   private SocketListenerModule module;

   /**
    * Whether this is a dynamic thread or static thread.  Dynamic threads exit
    * when the queue gets empty.
    */
   private boolean dynamic;

   /**
    * Reset to false before every item is processed; exposed through getDiscard().
    */
   private boolean discard;

   /**
    * Create the SocketListenerThread
    *
    * @param module Reference to the Module that created this thread
    * @param name The name of the thread.
    * @param queue Reference to the queue holding the socket work items
    * @param dynamic True if this is a dynamic thread
    */
   public SocketListenerThread(SocketListenerModule module, String name,
         EngineQueue queue, boolean dynamic)
   {
      super(name);
      this.queue = queue;
      this.module = module;
      this.dynamic = dynamic;
   }

   /**
    * Listen to the work queue.  While the module is not shutting down
    * ....<br>
    * <ul>
    * <li>Look for work item in the queue; if there is no work item
    *     <li>if this is a dynamic thread, exit</li>
    *     <li>else wait for work item to arrive in the queue</li>
    * <li>If work item arrived, pass it to the module for processing</li>
    * </ul>
    */
   public void run()
   {
      SocketListenerWorkItem SLWI;

      try {
         while (true) {
            SLWI = null;
            // queue.wait() needs this monitor, and a notify on the same queue object is what wakes
            // the thread.
            synchronized (queue) {
               if (queue.isEmpty()) {
                  // Dynamic threads leave as soon as the queue is empty; the finally block still
                  // decrements the thread count.
                  if (dynamic) {
                     return;
                  }
                  try {
                     // A single wait, not a loop. The queue is rechecked below, and an empty queue
                     // goes back round via continue.
                     queue.wait();
                  } catch (InterruptedException e) {
                  }
               }
               // Checked after waking, so a notify during shutdown ends static threads too.
               if (module.getShutdown())
                  return;
               if (!queue.isEmpty()) {
                  // If process sleep flag is greater than 0 ms then, sleep for the
                  // specified time.
                  if (module.getProcessClientSocketSleepInterval() > 0) {
                     String logMsg = MessageFormat.format(MsgHandler.getString("2248",
                           "Attempting to pick socket requests from queue in cluster node {0}"),
                           WorkflowManagerUtils.getHostName());
                     module.context.logInfo(logMsg);

                     // A private lock gives a timed pause that nothing else can notify. The queue
                     // monitor stays held, so others locking the queue wait as well.
                     Object tempLock = new Object();
                     try {
                        synchronized (tempLock) {
                           tempLock.wait(module.getProcessClientSocketSleepInterval());
                        }
                     } catch (InterruptedException e) {
                     }
                  }

                  if (module.isSuspended()) {
                     String logMsg = MessageFormat.format(MsgHandler.getString("1546",
                           "Attempting to check if OK to run before picking " + "socket requests from queue in cluster node {0}"),
                           WorkflowManagerUtils.getHostName());
                     module.context.logInfo(logMsg);
                     // This wait also happens while the queue monitor is held.
                     ThreadManager.waitUntilOKTimeToRun();
                  }

                  // Taken under the same lock as the isEmpty check, so two threads cannot take the
                  // same item.
                  SLWI = (SocketListenerWorkItem) queue.remove();
               } else {
                  continue;
               }
            }

            setDiscard(false);
            // Processing runs outside the lock so other threads can take items meanwhile.
            module.processSocketListenerWorkItem(SLWI);
         }
      } finally {
         module.context.logDebug("Shutting down socketlistener thread: " + this.getName());
         // Runs on every exit (dynamic return, shutdown or exception), so the module's thread
         // count stays in step.
         module.decCurrent_threads();
      }
   }

   public void setDiscard(boolean discard)
   {
      this.discard = discard;
   }

   public boolean getDiscard()
   {
      return discard;
   }
}
