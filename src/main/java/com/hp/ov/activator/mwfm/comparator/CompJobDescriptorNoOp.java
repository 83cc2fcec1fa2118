package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

/**
 *  Comparator which does nothing in order to maintain the same order. It is used for some simple clients which don't need any sorting.
 */
public class CompJobDescriptorNoOp extends CompJobDescriptor {

    /**
     * Given two obj, return 0 to maintain the same order
     *
     * @param jobDescriptor1
     * @param jobDescriptor2
     * @return 0
     */
    protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
        // Every pair compares equal, so a stable sort keeps the input order. A TreeSet using this
        // comparator would keep only one element.
        return 0;
    }

}
