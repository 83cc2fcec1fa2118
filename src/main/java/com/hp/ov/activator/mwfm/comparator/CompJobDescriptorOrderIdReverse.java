package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

/**
 *  Comparator object related to the workflowOrderId but in the descending order
 */
public class CompJobDescriptorOrderIdReverse extends CompJobDescriptor {

    /**
     * Given two jobDescriptors, calculate which goes first
     *
     * @param jobDescriptor1 first job Descriptor
     * @param jobDescriptor2 second job Descriptor
     * @return integer result of the comparison: 1 - jobDescriptor2 goes first, -1 - jobDescriptor1 goes first and 0 if they're equal
     */
    protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        int result = -2;
	// Collator.getInstance() follows the JVM default locale, so the descending order of
	// workflowOrderId values depends on that locale too.
	Collator collator = Collator.getInstance();
        // Descending order is obtained by negating both the collator result and the jobId
        // tie-break rather than by swapping the arguments.
        if (jobDescriptor1.workflowOrderId != null && jobDescriptor2.workflowOrderId != null) {
            result = collator.compare(jobDescriptor1.workflowOrderId, jobDescriptor2.workflowOrderId);
            if (result == 0) {
                // the two orderids are equal: compare by jobId
                return -compareJobId(jobDescriptor1, jobDescriptor2);
            } else {
                return -result;
            }
        } else if (jobDescriptor1.workflowOrderId == null && jobDescriptor2.workflowOrderId != null) {
            // A null workflowOrderId sorts after every non-null one in this descending order.
            return 1;
        } else if (jobDescriptor1.workflowOrderId != null && jobDescriptor2.workflowOrderId == null) {
            return -1;
        } else {
            // the two orderids are null: compare by jobId
            return -compareJobId(jobDescriptor1, jobDescriptor2);
        }
    }

    // for internal use only
    private int compareJobId(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        // This helper is ascending. Callers negate its result, so calling it without the minus
        // would give ascending jobIds.
        if (jobDescriptor1.jobId < jobDescriptor2.jobId) {
            return -1;
        } else if (jobDescriptor1.jobId > jobDescriptor2.jobId) {
            return 1;
        } else {
            return 0;
        }
    }

}
