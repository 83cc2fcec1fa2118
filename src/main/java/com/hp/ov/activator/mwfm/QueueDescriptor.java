/*
 * Serializable pairing of a queue name with its job requests.
 * QueueResponseDescriptor.setQueueDescriptor reads jobs.length, so it needs a descriptor built
 * with a jobs array.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;

public class QueueDescriptor implements Serializable {
    public String name;
    public JobRequestDescriptor[] jobs;

    /**
     * @param name
     * @param jobs
     */
    public QueueDescriptor(String name, JobRequestDescriptor[] jobs) {
        this.name = name;
        this.jobs = jobs;
    }

    /**
     * @param name
     */
    public QueueDescriptor(String name) {
        this.name = name;
    }
}
