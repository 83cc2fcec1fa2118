package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

/**
 *  Comparator object related to the starttime but in the descending order
 */
public class CompJobDescriptorStartTimeReverse extends CompJobDescriptor {

    /**
     * Given two jobDescriptors, calculate which goes first
     *
     * @param jobDescriptor1 first job Descriptor
     * @param jobDescriptor2 second job Descriptor
     * @return integer result of the comparison: 1 - jobDescriptor2 goes first, -1 - jobDescriptor1 goes first and 0 if they're equal
     */
    protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        int result = -2;
        // A null startTime sorts after every non-null one. Equal or both-null start times fall
        // back to descending jobId order.
        if (jobDescriptor1.startTime != null && jobDescriptor2.startTime != null) {
            // The arguments are swapped rather than the result negated, and this is what gives
            // descending startTime order.
            result = jobDescriptor2.startTime.compareTo(jobDescriptor1.startTime);
            if (result == 0) {
                // the two start times are equal: compare by jobid
                return compareJobId(jobDescriptor1, jobDescriptor2);
            } else {
                return result;
            }
        } else if (jobDescriptor1.startTime == null && jobDescriptor2.startTime != null) {
            // having different null field, jobDescriptor1 goes last
            return 1;
        } else if (jobDescriptor1.startTime != null && jobDescriptor2.startTime == null) {
            // having different null field, jobDescriptor2 goes last
            return -1;
        } else {
            // the two start times are null: compare by jobid
            return compareJobId(jobDescriptor1, jobDescriptor2);
        }
    }

    // for internal use only
    private int compareJobId(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        // This helper is already descending, so callers use it without negation, unlike the
        // collator-based reverse comparators in this package.
        if (jobDescriptor1.jobId < jobDescriptor2.jobId) {
            return 1;
        } else if (jobDescriptor1.jobId > jobDescriptor2.jobId) {
            return -1;
        } else {
            return 0;
        }
    }

}
