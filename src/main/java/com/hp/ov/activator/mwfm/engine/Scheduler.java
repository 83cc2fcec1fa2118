/*
 * Runs RunnableSerializable tasks at wall-clock times on one background thread, with at most one
 * pending task per job id. Tasks sit in a list sorted by due time, mirrored by a set of ids. add
 * inserts in order and wakes the thread when the head changes; run waits until the head is due,
 * runs it outside the lock, then deletes its persisted copy. With timeout persistence on, each
 * task is written to a file named by its job id, and start reloads those files before the thread
 * begins. The constructor publishes the lists that the static dump methods print.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.engine.module.LogModule;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This is a general purpose thread scheduler. It runs jobs
 * at scheduled times.
 */
public class Scheduler extends Thread {

    /**
     * Subdirectory of the persistence directory that holds one serialized JobInfo file per job id.
     */
    public static final String SCHEDULER_DIR = "scheduler_info";

    // This is a serializable class wrapping a runnable object.
    private static class JobInfo implements Serializable
    {
        /**
         * Persisted files are read back by _recover, so this version must stay compatible with
         * files already on disk.
         */
        private static final long serialVersionUID = 8653643967679806238L;
        long jobId;
        long time;
		RunnableSerializable work;

        public JobInfo(long jobId, long time, RunnableSerializable work)
        {
            this.jobId = jobId;
            this.time = time;
            this.work = work;
        }

        /**
         * Equality by job id alone lets remove delete an entry using a probe built with time 0 and
         * null work.
         */
        public boolean equals(Object obj) {
            if (obj instanceof JobInfo)
            {
                return ((JobInfo)obj).jobId == this.jobId;
            }
            else
            {
                return false;
            }
        }

        public String toString()
        {
            return MessageFormat.format(MsgHandler.getString("138", "JOB ID: {0}.  Scheduled for: {1,date}."), new Long(jobId), new Date(time));
        }
    }

    /**
     * Sorted ascending by due time, earliest at index 0; its monitor guards both collections and
     * carries the wait and notify signals between add, remove and run.
     */
    private LinkedList<JobInfo> lJobs = new LinkedList<JobInfo>();
    /**
     * Mirrors the ids in lJobs so add can reject a second task for the same job without scanning
     * the list.
     */
    private HashSet<Long> scheduledJobIds;
    /**
     * Recovered jobs wait here rather than in lJobs; they are scheduled only when add is later
     * called with persistence for the same id, which takes over the recovered due time.
     */
    private HashMap<Long,JobInfo> hashRecoveredJobs = new HashMap<Long,JobInfo>();

    private Logger log;
    private QueueManager queueManager;
    private WFMEngine engine;
    private File fDir;
    private WFManagerConfiguration wfmConfig;

    // static to allow the dump to be possible
    private static List<JobInfo> lJobsS;
    private static HashSet<Long> scheduledJobIdsS;


    /**
     * Constructor.
     */
    public Scheduler(WFManagerConfiguration wfmConfig) {
        lJobsS = lJobs;
        this.wfmConfig = wfmConfig;
        scheduledJobIds = new HashSet<Long>();
        scheduledJobIdsS = scheduledJobIds;
    }

    /**
     * Start the scheduler thread.
     */
    public void start(WFMEngine engine, String persistenceDir, LogModule logModule, QueueManager queueManager) {

        // Created before any task is added so _syncAdd has a directory to write into.
        fDir = new File(persistenceDir + File.separator + SCHEDULER_DIR);
        fDir.mkdirs();
        log = logModule.getLogger();

        this.queueManager = queueManager;
        this.engine = engine;

        // Recovery runs before the thread starts and after log, queueManager and engine are set,
        // because _recover logs and passes those references to initTransients.
        if (wfmConfig.isTimeoutsPersistence()) _recover();

        super.start();
    }

    /**
     * Main loop: waits for the next due job and runs it.
     */
    public void run() {
        // -1 means no pending deadline, so the loop waits only for a notification.
        long timeout = -1;
        while(true) {
            try {
                RunnableSerializable work = null;
                JobInfo ji = null;

                // get next job
                synchronized(lJobs) {
                    // Sleeps until the previously computed due time; a notify from add or remove
                    // ends the wait early, and the head is re-read. For example, a head due in
                    // 5000 ms sets timeout to 5000.
                    if (timeout > 0) lJobs.wait(timeout);
                    while(lJobs.isEmpty()) lJobs.wait();
                    ji = lJobs.get(0);
                    long now = System.currentTimeMillis();
                    // A due task leaves both the list and the id set before it runs, so the work
                    // may schedule a new task for the same job.
                    if (now >= ji.time) {
                        work = ji.work;
                        lJobs.remove(0);
                        scheduledJobIds.remove(ji.jobId);
                        timeout = -1;
                    } else {
                        // Not yet due: the next pass waits for the remaining milliseconds instead
                        // of blocking indefinitely.
                        timeout = ji.time - now;
                    }
                }

                // run the scheduled work
                if (work != null) {
                    try {
                        // Runs outside the lock so add and remove are not blocked while the work
                        // executes.
                        work.run();
                        // The persisted file is deleted only after a normal return; if the work
                        // throws, the file remains and is recovered on the next start.
                        _syncRemove(ji.jobId);
                    } catch(Exception e) {
                        log.enqueue(0, 0, "Scheduler", -1,
                                    null, MessageFormat.format(MsgHandler.getString("936", "error running scheduled work: {0}"), e));
                    }
                }
            } catch(Exception e) {
                // Catching here keeps the scheduler thread alive after any failure, including an
                // interrupted wait.
                log.enqueue(0, 0,
                            "Scheduler", -1,
                            null, MessageFormat.format(MsgHandler.getString("937", "error in scheduler's main thread: {0}"), e));
            }
        }
    }


    /**
     * Add a runnable object job to the scheduler.
     */
    public void add(long jobId, long time, RunnableSerializable work) {
        // Persists the task, and a time recovered for this job overrides the given one.
        add(jobId, time, work, true);
    }

    /**
     * Skips both persistence and the recovered-time lookup.
     */
    public void addWithoutPersistence(long jobId, long time, RunnableSerializable work) {
        add(jobId, time, work, false);
    }

    private void add(long jobId, long time, RunnableSerializable work, boolean usePersistence)
    {
        JobInfo ji = new JobInfo(jobId, time, work);

        synchronized(lJobs) {
            Long jobIdObj = new Long(jobId);
            // The recovered entry is consumed even if the task is then discarded as a duplicate,
            // so only the first persisted add for a job sees the old time.
            if(usePersistence && hashRecoveredJobs.containsKey(jobIdObj)) {
                log.enqueue(2, 0, "Scheduler", -1, jobId + "",
                            MessageFormat.format(MsgHandler.getString("938", "there is a previously recovered timeout for job #{0}.  Old timeout value is maintained.  New one will be discarded."), Long.toString(jobId)));
                ji.time = hashRecoveredJobs.remove(jobIdObj).time;
            }

            // Empty list: the new task becomes the head, and notify wakes the thread from its
            // unbounded wait.
            if(lJobs.isEmpty()) {
                lJobs.add(ji);
                scheduledJobIds.add(jobId);
                lJobs.notify();
            } else if(scheduledJobIds.contains(jobId)) {
                log.enqueue(1, 0, "Scheduler", -1, jobId + "",
                            MessageFormat.format(MsgHandler.getString("939", "there is already another scheduled item for job #{0}.  Old one is maintained.  New one will be discarded."), Long.toString(jobId)));
                return;
            } else if(lJobs.getFirst().time >= ji.time) {
                lJobs.addFirst(ji);
                scheduledJobIds.add(jobId);
                lJobs.notify();
            } else if(lJobs.getLast().time < ji.time) {
                lJobs.addLast(ji);
                scheduledJobIds.add(jobId);
            } else {
                // insert before the first job that is not earlier than this one
                int i = 0;
                // The flag stops iteration right after the insert, so the iterator is not advanced
                // over the modified list. For times 10, 20, 30 and a new 25, the insert goes at
                // index 2. A slot always exists here because the tail is not earlier than the new
                // task.
                boolean added = false;
                Iterator it = lJobs.iterator();
                while(!added && it.hasNext()) {
                    JobInfo current = (JobInfo)it.next();
                    if(current.time >= ji.time) {
                        lJobs.add(i, ji);
                        scheduledJobIds.add(jobId);
                        added = true;
                    } else {
                        i++;
                    }
                }
            }

            // persist, if required
            if (usePersistence) _syncAdd(ji);
        }
    }

    /**
     * Remove a previously scheduled job.
     */
    public void remove(long jobId) {
        synchronized(lJobs) {
            if(!lJobs.isEmpty()) {
                // Removing the head notifies the thread so it waits against the new head's time;
                // other positions are found through JobInfo.equals.
                if(lJobs.get(0).jobId == jobId) {
                    lJobs.remove(0);
                    scheduledJobIds.remove(jobId);
                    lJobs.notify(); // must update the timeout
                } else {
                    lJobs.remove(new JobInfo(jobId, 0, null));
                    scheduledJobIds.remove(jobId);
                }
            }
        }

        // remove from persistence
        _syncRemove(jobId);
    }

    private void _syncAdd(JobInfo ji) {

        // A no-op unless timeout persistence is configured, so add still works without a
        // persistence directory.
        if (!wfmConfig.isTimeoutsPersistence()) return;
        ObjectOutputStream oos = null;
        try
        {
            // The file is named by the decimal job id and replaces any earlier file for the same
            // job.
            oos = new ObjectOutputStream(new FileOutputStream(new File(fDir, ji.jobId + "")));
            oos.writeObject(ji);
        }
        catch (Exception e) {
            log.enqueue(0, 0,
                        "Scheduler", -1,
                        null, MessageFormat.format(MsgHandler.getString("940", "error synchronizing with persistent storage: {0}"), e));
        }
        finally
        {
            if (oos != null)
            {
                try {oos.close();} catch (Exception ee) {}
            }
        }
    }

    private void _syncRemove(long jobId) {
        if (!wfmConfig.isTimeoutsPersistence()) return;
        // The delete result is ignored, so a missing file is harmless.
        new File(fDir, jobId + "").delete();
    }


    private void _recover()
    {
        log.enqueue(2, 0,
                    "Scheduler", 2,
                    null, MsgHandler.getString("941", "recovering scheduled jobs..."));


        int count = 0;

        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // recovered.
        File[] files = fDir.listFiles();
        if(files != null) {
            ObjectInputStream ois = null;
            for(int i=0; i<files.length; i++) {
                FileInputStream fis = null;

                try {
                    // recovery a job
                    fis = new FileInputStream(files[i]);
                    ois = new ObjectInputStream(fis);
                    JobInfo ji = (JobInfo)ois.readObject();
                    // Deserialized tasks have null transient fields until these references are
                    // reinjected.
                    ji.work.initTransients(queueManager, this, engine);

                    synchronized(hashRecoveredJobs) {
                        hashRecoveredJobs.put(new Long(ji.jobId), ji);
                        count++;
                    }
                } catch(Exception e) {
                    log.enqueue(0, 0,
                                "Scheduler", 2,
                                null, MessageFormat.format(MsgHandler.getString("942", "error recovering {0}: {1}."), files[i], e));
                }
                finally {
                    // Closing the object stream also closes the file stream; resetting ois stops a
                    // later iteration from closing this stream again.
                    try {
                        if (ois != null) ois.close();
                        else if (fis != null) fis.close();
                        ois = null;
                    }
                    catch (Exception e) {}
                }
            }
        }
        log.enqueue(2, 0,
                    "Scheduler", 2,
                    null, MessageFormat.format(MsgHandler.getString("943", "{0} jobs successfully recovered."), Integer.toString(count)));
    }

    public boolean reconfigure(WFManagerConfiguration wfmConfig)
    {
        // Always reports that a restart is required and only swaps in the new configuration, which
        // later persistence checks read directly.
        boolean restartRequired = true;

        this.wfmConfig = wfmConfig;

        return restartRequired;
    }

    /**
     * Locks the same list monitor as add, remove and run, so the printed list and id set are
     * consistent with each other.
     */
    public static void dump(PrintWriter pw) {
        synchronized (lJobsS) {
            pw.println(MsgHandler.getString("139", "Scheduled jobs:"));
            pw.println("===============================================");
            pw.println(lJobsS);
            pw.println("-----------------------------------------------");
            pw.println(scheduledJobIdsS);
            pw.println("===============================================");
        }
    }

    public static void dump(PrintStream ps) {
        synchronized (lJobsS) {
            ps.println(MsgHandler.getString("139", "Scheduled jobs:"));
            ps.println("===============================================");
            ps.println(lJobsS);
            ps.println("-----------------------------------------------");
            ps.println(scheduledJobIdsS);
            ps.println("===============================================");
        }
    }
}
