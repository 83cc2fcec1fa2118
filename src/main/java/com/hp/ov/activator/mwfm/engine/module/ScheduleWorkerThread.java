/*
 * A worker thread that repeatedly asks a ScheduleThreadManager for a scheduled job and activates
 * it. Each activation is wrapped in incrementActive and decrementActive calls so the manager can
 * count busy threads. Static threads keep polling until their shutdown flag is set. Dynamic
 * threads leave after the first pass that finds no job. The manager's static thread count is
 * raised in the constructor for a static thread and lowered once, either by setAsDynamic or when a
 * still-static thread leaves run.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class ScheduleWorkerThread extends Thread
{
   private ScheduleThreadManager threadManager;
   private boolean bDynamic;
   public String id;
   public boolean shutdown = false;
   
   public ScheduleWorkerThread(ScheduleThreadManager manager, String id, boolean bDynamic)
   {
      super(id);

      this.id = id;
      this.threadManager = manager;
      this.bDynamic = bDynamic;
      
      if (bDynamic == true)
      {
         // Dynamic threads run at priority 4, one below Thread.NORM_PRIORITY (5).
         this.setPriority(4);
      }
      else
      {
         // Only static threads are counted here; setAsDynamic or the end of run undoes this
         // increment.
         threadManager.incrementStaticThreadsCount();
      }
   }
   
   public boolean isDynamic()
   {

      return this.bDynamic;
   }
   
   public synchronized void setAsDynamic()
   {
      // The decrement happens only on the static-to-dynamic change, so a second call on an already
      // dynamic thread leaves the count unchanged.
      if (this.bDynamic == false)
      {
         threadManager.logDebug(MessageFormat.format(MsgHandler.getString("1424", "Scheduled job activation static thread #{0} is changed to dynamic."),
                                                                         String.valueOf(this.id)));
         threadManager.decrementStaticThreadsCount();
      }
      this.bDynamic = true;
   }
   
   public void run()
   {
      ScheduledJobDescriptor scheduledJob = null;
      boolean jobProcessed = false;

      while(!isShutdown())
      {
         // A null result means no job was handed out on this pass.
         scheduledJob = threadManager.getWork(this);
         if (scheduledJob != null)
         {
            jobProcessed = true;
            // The active count is raised only around the activation itself, not while waiting in
            // getWork.
            threadManager.incrementActive();
            activateJob(scheduledJob);
            threadManager.decrementActive();
         }

         // jobProcessed is reset every pass, so a dynamic thread exits on the first pass where
         // getWork returns null. A static thread in the same case simply loops and asks again.
         if ((bDynamic == true) && (jobProcessed == false)) // dynamic threads exit when there is no work
            break;
         else
            jobProcessed = false;
      }

      threadManager.logDebug(
         (bDynamic == true) ? MessageFormat.format(MsgHandler.getString("1425", "Dynamic scheduled job activation thread #{0} about to die."), String.valueOf(this.id)) :
                              MessageFormat.format(MsgHandler.getString("1426", "Static scheduled job activation thread #{0} about to die."), String.valueOf(this.id))
      );
      threadManager.decrementCurrent();
      // bDynamic is read after any setAsDynamic call, so a converted thread is not decremented a
      // second time here.
      if (bDynamic == false)
         threadManager.decrementStaticThreadsCount();
   }

   public void activateJob(ScheduledJobDescriptor scheduledJob)
   {
      threadManager.logInfo(MessageFormat.format(MsgHandler.getString("1427", "Scheduled job activation thread #{0} is starting activation of scheduled job #{1}"),
                                                                                      String.valueOf(this.id), String.valueOf(scheduledJob.jobId)));
      // The manager performs the activation; this method only logs the thread and job id before
      // and after it.
      threadManager.activateJob(scheduledJob);
      threadManager.logInfo(MessageFormat.format(MsgHandler.getString("1428", "Scheduled job activation thread #{0} has finished activation of scheduled job #{1}"),
                                                                                       String.valueOf(this.id), String.valueOf(scheduledJob.jobId)));
   }

   /**
    * Synchronized so that a flag set from another thread through setShutdown is seen by the run
    * loop. The flag is checked only between jobs, so an activation in progress finishes first.
    */
   public synchronized boolean isShutdown()
   {
      return this.shutdown;
   }
   
   public synchronized void setShutdown(boolean bShutdown)
   {
      this.shutdown = bShutdown;
   }
}
