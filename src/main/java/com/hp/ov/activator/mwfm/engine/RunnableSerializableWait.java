/*
 * Scheduled task holding a job id and a transient engine reference that initTransients restores.
 * Its run method does nothing, so scheduling it only holds the job's slot in the Scheduler until
 * it is due.
 */
package com.hp.ov.activator.mwfm.engine;

public class RunnableSerializableWait implements RunnableSerializable
{
    private long jobId;
    private transient WFMEngine engine;


    public RunnableSerializableWait(WFMEngine engine, long jobId)
    {
        this.jobId      = jobId;
        this.engine     = engine;
    }


    public void initTransients(QueueManager qm, Scheduler sch, WFMEngine eng)
    {
        this.engine = eng;
    }


    public void run()
    {
    }
}
