/*
 * Scheduled task that, when run, notifies the queue manager for one queue and job with an empty
 * parameter map. The queue name and job id are serialized, while the queue manager and scheduler
 * are transient and must be restored through initTransients after deserialization, before run is
 * called.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class RunnableSerializableQueue implements RunnableSerializable
{
    private String        queue;
    private long          jobId;
    private transient QueueManager qm;
    private transient Scheduler scheduler;

    public RunnableSerializableQueue(QueueManager qm, String queue, long jobId, Scheduler scheduler)
    {
        this.qm         = qm;
        this.queue      = queue;
        this.jobId      = jobId;
        this.scheduler  = scheduler;
    }


    public void initTransients(QueueManager qm, Scheduler sch, WFMEngine eng)
    {
        this.qm        = qm;
        this.scheduler = sch;
    }


    public void run()
    {
        try {
            // A WFException is printed instead of rethrown, so Scheduler.run sees a normal return
            // and deletes the persisted copy of this task.
            qm.notifyProcess(queue, jobId, new HashMap(), null, null, true);
        } catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("935", "Unexpected exception occurred notifying QueueManager after a timeout: {0}"), e));
            e.printStackTrace();
        }
    }
}
