/*
 * Comparator base for solution entries held as plain String service ids: compare casts both
 * arguments to String and hands them to the subclass hook, so any other argument type fails with
 * ClassCastException.
 */
package com.hp.ov.activator.mwfm.comparator;

import java.io.Serializable;
import java.util.Comparator;

public abstract class CompSolutionDescriptor implements Comparator, Serializable {
	protected abstract int compareSolutionDescriptors(String serviceId1,
	                                                  String serviceId2);

	public int compare(Object object1,
	                   Object object2) {
		return compareSolutionDescriptors((String) object1, (String) object2);
	}
}
