package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.io.Serializable;

/**
 *  Comparator object related to jobDescriptor/jobRequestDescriptor
 */
public class CompJobDescriptorJobIdReverse extends CompJobDescriptor implements Serializable {

    /**
     * Given two JobDescriptors, return result of the comparison
     *
     * @param jobDescriptor1
     * @param jobDescriptor2
     * @return integer result of the comparison: -1 - obj1 goes first, 1 - obj1 goes last and 0 if they're equal
     */
    protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        // Descending by jobId, done by swapping the return values rather than negating. Equal
        // jobIds compare 0, so a sorted set keeps only one of them.
        if (jobDescriptor1.jobId < jobDescriptor2.jobId) {
	    // jobDescriptor2 should be first
            return 1;
        } else if (jobDescriptor1.jobId > jobDescriptor2.jobId) {
   	    // jobDescriptor1 should be first
            return -1;
        } else {
	    // they are equal
            return 0;
	}
    }

}
