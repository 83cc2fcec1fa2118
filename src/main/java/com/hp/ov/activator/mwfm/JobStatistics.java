/*
 * Counts jobs started and completed and tracks a maximum job count, all starting at zero through
 * reset. The counters change through the inc methods, the setters or reset. updateMaxJobCount only
 * ever raises the maximum, while setMaxJobCount can set it to any value.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;

/**
 * Keeps track of job statistics.
 */
public class JobStatistics implements Serializable {

    private int maxJobCount;

    private int jobsStarted;

    private int jobsCompleted;

    /**
     * Initialise job statistic values
     */
    public JobStatistics() {
        reset();
    }

    /**
     * Resets all values to zero
     */
    public void reset() {
        maxJobCount = 0;
        jobsStarted = 0;
        jobsCompleted = 0;
    }

    public int getMaxJobCount() {
        return maxJobCount;
    }

    public void setMaxJobCount(int maxJobCount) {
        this.maxJobCount = maxJobCount;
    }

    public int getJobsStarted() {
        return jobsStarted;
    }

    public void setJobsStarted(int jobsStarted) {
        this.jobsStarted = jobsStarted;
    }

    public void incJobsStarted() {
        jobsStarted++;
    }

    public int getJobsCompleted() {
        return jobsCompleted;
    }

    public void setJobsCompleted(int jobsCompleted) {
        this.jobsCompleted = jobsCompleted;
    }

    public void incJobsCompleted() {
        jobsCompleted++;
    }

    /**
     * Update job count if specified value is greater than current count
     * 
     * @param newJobCount
     */
    public void updateMaxJobCount(int newJobCount) {
        // Keeps the larger value: a maximum of 4 with 6 becomes 6, while 3 leaves it at 4.
        if (maxJobCount < newJobCount) {
            maxJobCount = newJobCount;
        }
    }

    @SuppressWarnings("nls")
    public String toString() {
        // Gives, for example, "jobsStarted = 3, jobsCompleted = 2, maxJobCount = 5".
        return "jobsStarted = " + jobsStarted + ", jobsCompleted = " + jobsCompleted
                + ", maxJobCount = " + maxJobCount;
    }
}
