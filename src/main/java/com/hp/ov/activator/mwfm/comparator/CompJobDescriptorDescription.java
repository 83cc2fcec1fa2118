package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

/**
 *  Comparator object related to the description
 */
public class CompJobDescriptorDescription extends CompJobDescriptor {

    public CompJobDescriptorDescription() {
    }

    /**
     * Given two jobDescriptors, calculate which goes first
     *
     * @param jobDescriptor1 first job Descriptor
     * @param jobDescriptor2 second job Descriptor
     * @return integer result of the comparison: -1 - jobDescriptor1 goes first, 1 - jobDescriptor2 goes first and 0 if they're equal
     */
    protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        int result = -2;
	// Collator.getInstance() follows the JVM default locale, so the order of descriptions depends
	// on that locale. A fresh collator is taken on every comparison.
	Collator collator = Collator.getInstance();
        // A null description sorts before every non-null one. Equal or both-null descriptions fall
        // back to ascending jobId, so descriptors compare 0 only when their jobIds match.
        if (jobDescriptor1.description != null && jobDescriptor2.description != null) {
            result = collator.compare(jobDescriptor1.description, jobDescriptor2.description);
            if (result == 0) {
                // For the case the descriptions are the same: order according to jobId
                return compareJobId(jobDescriptor1, jobDescriptor2);
            } else {
                // Only the sign of the collator result is defined by Collator, so callers should
                // test the sign rather than expect exactly -1 or 1.
                return result;
            }
        } else if (jobDescriptor1.description == null && jobDescriptor2.description != null) {
            // Having different null field, jobDescriptor2 goes last
            return -1;
        } else if (jobDescriptor1.description != null && jobDescriptor2.description == null) {
            // Having different null field, jobDescriptor1 goes last
            return 1;
        } else {
            // Both description are null. Order according to jobId
            return compareJobId(jobDescriptor1, jobDescriptor2);
        }
    }

    // for internal use only
    private int compareJobId(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        // Always returns exactly -1, 0 or 1, in ascending jobId order.
        if (jobDescriptor1.jobId < jobDescriptor2.jobId) {
            // jobDescriptor1 goes first
            return -1;
        } else if (jobDescriptor1.jobId > jobDescriptor2.jobId) {
            // jobDescriptor2 goes first
            return 1;
        } else {
            // they are equal
            return 0;
        }
    }

}
