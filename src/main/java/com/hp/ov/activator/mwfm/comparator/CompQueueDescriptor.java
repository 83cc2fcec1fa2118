/*
 * Adapts queue orderings to java.util.Comparator: compare casts both arguments to QueueDescriptor
 * and delegates to the subclass hook, and being Serializable lets the Serializable Comparators
 * holder keep one in a field.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.QueueDescriptor;

import java.io.Serializable;
import java.util.Comparator;

public abstract class CompQueueDescriptor implements Comparator, Serializable {
	protected abstract int compareQueueDescriptors(QueueDescriptor queueDescriptor1,
	                                               QueueDescriptor queueDescriptor2);

	/**
	 * An argument that is not a QueueDescriptor fails with ClassCastException here, before any
	 * subclass code runs.
	 */
	public int compare(Object object1,
	                   Object object2) {
		return compareQueueDescriptors((QueueDescriptor) object1, (QueueDescriptor) object2);
	}
}
