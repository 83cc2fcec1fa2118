package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

/**
 *  Comparator object related to the serviceId but in the descending order
 */
public class CompJobDescriptorServiceIdReverse extends CompJobDescriptor {

    /**
     * Given two jobDescriptors, calculate which goes first
     *
     * @param jobDescriptor1 first job Descriptor
     * @param jobDescriptor2 second job Descriptor
     * @return integer result of the comparison: 1 - jobDescriptor2 goes first, -1 - jobDescriptor1 goes first and 0 if they're equal
     */
    protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        int result = -2;
	// Collator.getInstance() follows the JVM default locale, so the descending order of serviceId
	// values depends on that locale too.
	Collator collator = Collator.getInstance();
        // Descending order is obtained by negating both the collator result and the jobId
        // tie-break. A null serviceId sorts after every non-null one.
        if (jobDescriptor1.serviceId != null && jobDescriptor2.serviceId != null) {
            result = collator.compare(jobDescriptor1.serviceId, jobDescriptor2.serviceId);
            if (result == 0) {
                // For the case the serviceIds are the same: order according to jobId
                return -compareJobId(jobDescriptor1, jobDescriptor2);
            } else {
                // Only the sign matters, and negating it turns the ascending collator order into
                // descending order.
                return -result;
            }
        } else if (jobDescriptor1.serviceId == null && jobDescriptor2.serviceId != null) {
            // Having different null field, jobDescriptor1 goes last
            return 1;
        } else if (jobDescriptor1.serviceId != null && jobDescriptor2.serviceId == null) {
            // Having different null field, jobDescriptor2 goes last
            return -1;
        } else {
            // Both serviceIds are null. Order according to jobId
            return -compareJobId(jobDescriptor1, jobDescriptor2);
        }
    }

    // for internal use only
    private int compareJobId(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        // This helper is ascending. Callers negate its result, so calling it without the minus
        // would give ascending jobIds.
        if (jobDescriptor1.jobId < jobDescriptor2.jobId) {
            // jobDescriptor2 goes first 
            return -1;
        } else if (jobDescriptor1.jobId > jobDescriptor2.jobId) {
            // jobDescriptor1 goes first 
            return 1;
        } else {
            // they are equal
            return 0;
        }
    }

}
