/*
 * Sorts job descriptors by workflow name in ascending order with the default-locale Collator. Null
 * names sort first, and equal or both-null names are ordered by ascending job id.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

public class CompJobDescriptorWorkflowName extends CompJobDescriptor {
	
	protected int compareJobDescriptors(JobDescriptor jd1, JobDescriptor jd2) {
		Collator c = Collator.getInstance();
		if (jd1.name != null && jd2.name != null) {
			int retVal = c.compare(jd1.name,jd2.name);
			if (retVal == 0) {
				return compareJobId(jd1,jd2);
			}
			return retVal;
		} else {
			if (jd1.name == null && jd2.name != null) return -1;
			if (jd1.name != null && jd2.name == null) return 1;
			return compareJobId(jd1,jd2);
		}
	}
	
	private int compareJobId(JobDescriptor jd1, JobDescriptor jd2) {
		if (jd1.jobId < jd2.jobId) return -1;
		if (jd1.jobId > jd2.jobId) return 1;
		return 0;
	}
}
