package com.hp.ov.activator.mwfm;

/**
 * Job statistic data returned as a response
 */
public class JobStatisticsResponseDescriptor extends ResponseDescriptor {
    /**
     * The accumulated job statistics
     */
    private JobStatistics jobStatistics;

    /**
     * Construct default (empty) statistics
     */
    public JobStatisticsResponseDescriptor() {
        jobStatistics = new JobStatistics();
    }

    /**
     * Get job statistics
     * 
     * @return the accumulated job statistics
     */
    public JobStatistics getJobStatistics() {
        return jobStatistics;
    }

    /**
     * Accumulates the statistics i.e. adds the new stats to existing ones
     * 
     * @param newStats -
     *            the new statistics
     */
    public void setJobStatistics(JobStatistics newStats) {
        // Every call adds to the totals, so merging the same statistics twice counts them twice.
        if (newStats != null) {
            jobStatistics.setJobsCompleted(newStats.getJobsCompleted()
                    + jobStatistics.getJobsCompleted());
            jobStatistics
                    .setJobsStarted(newStats.getJobsStarted() + jobStatistics.getJobsStarted());
            // Maximum counts are summed, not maxed: nodes reporting 4 and 6 give 10, where
            // updateMaxJobCount would keep 6.
            jobStatistics.setMaxJobCount(newStats.getMaxJobCount() + jobStatistics.getMaxJobCount());
        }
    }
}
