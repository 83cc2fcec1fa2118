/*
 * Adapts the untyped Comparator interface to JobDescriptor ordering: compare casts both arguments
 * and delegates to the subclass's compareJobDescriptors.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Abstract Comparator object
 */
public abstract class CompJobDescriptor implements Comparator, Serializable {

    protected abstract int compareJobDescriptors(JobDescriptor obj1, JobDescriptor obj2);

    public int compare(Object obj1, Object obj2) {
	// If either argument is not a JobDescriptor, the cast throws ClassCastException.
	return compareJobDescriptors((JobDescriptor)obj1, (JobDescriptor)obj2);
    }
}
