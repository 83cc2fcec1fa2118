/*
 * A Runnable that counts down to the next scheduled job and then hands its id to
 * ScheduleRunner.addToActivationQueue. The job is supplied through setNextJob and cancelled
 * through reset. Every wait is done on this object's monitor, so setNextJob, reset, shutdown and
 * setMasterSlaveState wake it with notify. Counting happens only in master state; in slave state
 * the loop waits and drops any pending job. Before handing the job over, it calls
 * ThreadManager.waitUntilOKTimeToRun outside the monitor, then re-checks its state.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.object.NextScheduledJob;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class SchedulerService implements Runnable
{
   private ScheduleRunner runner;

   /**
    * -1 in next_sid and next_time means no pending job. sid_changed is set by setNextJob and
    * cleared when the run loop picks the job up.
    */
   private long next_sid = -1;
   private long next_time = -1;
   private boolean sid_changed = false;

   /**
    * Set by reset and cleared at the start of each cycle; it makes the loop abandon the job it was
    * counting for.
    */
   private boolean delete_occure = false;

   private boolean shutdown = false;

   private int MASTER = 1;
   private int SLAVE = 0;

   /**
    * Starts as slave, so nothing is counted until setMasterSlaveState passes MASTER (1).
    */
   private int master_slave_state = SLAVE;
   
   public SchedulerService(ScheduleRunner sr)
   {
      runner = sr;
   }

   public void run()
   {
      long sleep_time;
      
      while (!isShutdown())
      {
         synchronized(this)
         {
            delete_occure = false;
            //Pause
            if ((master_slave_state == SLAVE) && (!isShutdown()))
            {
               try {
                  runner.logDebug("Schedule time counting thread is waiting since it is in slave state");
                  wait();
               } catch (InterruptedException ex2) {}
            }
            
            // A loop, so a wakeup without a newly set job, for example from setMasterSlaveState,
            // just waits again.
            while ((sid_changed == false) && (!isShutdown()))
            {
               try {
                  runner.logDebug("Schedule time counting thread is waiting.");
                  wait();
               } catch (InterruptedException ex1) {}
            }

            if (isShutdown()) return;
            sid_changed = false;

            // sid_changed is already cleared, so in slave state the set job is ignored until
            // setNextJob is called again.
            if (master_slave_state == SLAVE) continue;

            runner.logDebug(MessageFormat.format(MsgHandler.getString("1504", "---Counting sleeping time for scheduled job: {0}"), String.valueOf(getNextJobId())));
            try
            {
               while (true)
               {
                  // Recomputed on every pass. For a job due 10000 ms ahead, wait(10000) runs. If
                  // setNextJob moves the time, its notify ends the wait early and the new time is
                  // used. After reset the time is -1, the value is negative, and the loop breaks.
                  sleep_time = (getNextScheduleTime() - System.currentTimeMillis());
                  if (sleep_time > 0)
                  {
                     runner.logInfo(MessageFormat.format(MsgHandler.getString("1505", "Scheduled job {0} will sleep: {1}"), String.valueOf(getNextJobId()), new Long(sleep_time)));
                     // wait releases the monitor, letting setNextJob, reset and shutdown run
                     // during the countdown.
                     wait(sleep_time);
                  }

                  // keep waiting until the schedule time is reached or shutdown is requested
                  if ((sleep_time <= 0) || isShutdown()) break;
               }

               runner.logDebug(MessageFormat.format(MsgHandler.getString("1506", "---Sleeping finished for job: {0}"),
                                                                           (delete_occure) ? ("delete current job") : (String.valueOf(getNextJobId()))));
            } catch(InterruptedException ex) {}

            if (isShutdown()) return;
            if (delete_occure) continue;
            // A switch to slave does not notify, so it is noticed only here, after the countdown
            // ends; the pending job is then dropped.
            if (master_slave_state == SLAVE)
            {
               setNextJobId(-1l);
               setNextScheduleTime(-1l);
               continue;
            }
         }
         
         // Called outside the monitor so the setters are not blocked while it waits; delete and
         // slave state are checked again afterwards.
         ThreadManager.waitUntilOKTimeToRun();

         synchronized(this)
         {
            if (delete_occure) continue;
            if (master_slave_state == SLAVE)
            {
               setNextJobId(-1l);
               setNextScheduleTime(-1l);
               continue;
            }
            startJob();
         }
      }
   }

   private synchronized void startJob()
   {
      // If sid_changed is true, a newer job arrived during the pause. Returning lets the run loop
      // restart the countdown for it instead of activating the old id.
      if ((sid_changed)||(delete_occure)||(isShutdown())) return;
      long job_to_start = getNextJobId();
      // Cleared before enqueueing, so getNextJobId returns -1 until another job is set.
      setNextJobId(-1);
      setNextScheduleTime(-1);
      runner.addToActivationQueue(job_to_start);
   }

   public synchronized void setNextJob(NextScheduledJob nsj)
   {
      setNextJobId(nsj.getNextScheduledJobId());
      setNextScheduleTime(nsj.getNextScheduleTime());
      setJobChanged(true);
      notify();
   }

   public synchronized void reset()
   {
      setNextJobId(-1);
      setNextScheduleTime(-1);
      // sid_changed is set to false so the run loop waits for the next setNextJob instead of
      // counting again.
      setJobChanged(false);
      delete_occure = true;
      notify();
   }

   private synchronized void setNextJobId(long next_sid)
   {
      this.next_sid = next_sid;
   }
   
   private synchronized void setNextScheduleTime(long next_time)
   {
      this.next_time = next_time;
   }

   public synchronized long getNextJobId()
   {
      return next_sid;
   }
   
   public synchronized long getNextScheduleTime()
   {
      return next_time;
   }
   
   private synchronized boolean isJobChanged()
   {
      return sid_changed;
   }
   
   private synchronized void setJobChanged(boolean sid_changed)
   {
      this.sid_changed = sid_changed;
   }

   private synchronized boolean isShutdown()
   {
      return shutdown;
   }

   private synchronized void setShutdown(boolean shutdown)
   {
      this.shutdown = shutdown;
   }

   public synchronized void shutdown()
   {
      setShutdown(true);
      notify();
   }

   public synchronized void setMasterSlaveState(int state)
   {
      master_slave_state = state;
      if (master_slave_state == MASTER)
         notify();
   }
}
