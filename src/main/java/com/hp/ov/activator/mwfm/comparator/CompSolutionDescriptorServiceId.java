/*
 * Orders service id strings ascending with the default-locale Collator; null ranks before any
 * string, and two nulls compare equal with no further tie-breaker.
 */
package com.hp.ov.activator.mwfm.comparator;

import java.text.Collator;

public class CompSolutionDescriptorServiceId extends CompSolutionDescriptor {

	protected int compareSolutionDescriptors(String serviceId1,
	                                         String serviceId2) {
		Collator collator = Collator.getInstance();

		if ((serviceId1 != null) && (serviceId2 != null))
			return collator.compare(serviceId1, serviceId2);
		else if ((serviceId1 == null) && (serviceId2 != null)) {
			return -1;
		}
		else if ((serviceId1 != null) && (serviceId2 == null)) {
			return 1;
		}
		else {
			return 0;
		}
	}

}
