package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

/**
 *  Comparator object related to the workflowOrderId
 */
public class CompJobDescriptorOrderId extends CompJobDescriptor {

    /**
     * Given two jobDescriptors, calculate which goes first
     *
     * @param jobDescriptor1 first job Descriptor
     * @param jobDescriptor2 second job Descriptor
     * @return integer result of the comparison: -1 - jobDescriptor1 goes first, 1 - jobDescriptor2 goes first and 0 if they're equal
     */
    protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        int result = -2;
	// Collator.getInstance() follows the JVM default locale, so the order of workflowOrderId
	// values depends on that locale.
	Collator collator = Collator.getInstance();
        // Equal or both-null workflowOrderId values fall back to ascending jobId, so descriptors
        // compare 0 only when their jobIds match.
        if (jobDescriptor1.workflowOrderId != null && jobDescriptor2.workflowOrderId != null) {
            result = collator.compare(jobDescriptor1.workflowOrderId, jobDescriptor2.workflowOrderId);
            if (result == 0) {
                // the two orderids are equal: compare by jobId
                return compareJobId(jobDescriptor1, jobDescriptor2);
            } else {
                return result;
            }
        } else if (jobDescriptor1.workflowOrderId == null && jobDescriptor2.workflowOrderId != null) {
            // A null workflowOrderId sorts before every non-null one.
            return -1;
        } else if (jobDescriptor1.workflowOrderId != null && jobDescriptor2.workflowOrderId == null) {
            return 1;
        } else {
            // The two orderids are null: compare by jobId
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
