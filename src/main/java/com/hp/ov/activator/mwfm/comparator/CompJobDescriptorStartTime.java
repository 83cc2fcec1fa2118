package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

/**
 *  Comparator object related to the starttime
 */
public class CompJobDescriptorStartTime extends CompJobDescriptor {

    /**
     * Given two jobDescriptors, calculate which goes first
     *
     * @param jobDescriptor1 first job Descriptor
     * @param jobDescriptor2 second job Descriptor
     * @return integer result of the comparison: -1 - jobDescriptor1 goes first, 1 - jobDescriptor2 goes first and 0 if they're equal
     */
    protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        int result = -2;
        // A null startTime sorts before every non-null one. Equal or both-null start times fall
        // back to ascending jobId, so descriptors compare 0 only when their jobIds match.
        if (jobDescriptor1.startTime != null && jobDescriptor2.startTime != null) {
            // startTime's own compareTo decides the order here, and only the sign of its result is
            // relied on.
            result = jobDescriptor1.startTime.compareTo(jobDescriptor2.startTime);
            if (result == 0) {
                // the two start times are equal: compare by jobid
                return compareJobId(jobDescriptor1, jobDescriptor2);
            } else {
                return result;
            }
        } else if (jobDescriptor1.startTime == null && jobDescriptor2.startTime != null) {
            // having different null field, jobDescriptor2 goes last
            return -1;
        } else if (jobDescriptor1.startTime != null && jobDescriptor2.startTime == null) {
            // having different null field, jobDescriptor1 goes last
            return 1;
        } else {
            // the two start times are null: compare by jobid
            return compareJobId(jobDescriptor1, jobDescriptor2);
        }
    }

    // for internal use only
    private int compareJobId(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        // Always returns exactly -1, 0 or 1, in ascending jobId order.
        if (jobDescriptor1.jobId < jobDescriptor2.jobId) {
            return -1;
        } else if (jobDescriptor1.jobId > jobDescriptor2.jobId) {
            return 1;
        } else {
            return 0;
        }
    }

}
