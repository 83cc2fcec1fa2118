/*
 * Sorts job descriptors by step name in ascending order under the default-locale Collator, with
 * equal or both-null names ordered by ascending job id.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

public class CompJobDescriptorStepName extends CompJobDescriptor {
    
    protected int compareJobDescriptors(JobDescriptor jd1, JobDescriptor jd2) {
        Collator c = Collator.getInstance();
        if (jd1.stepName != null && jd2.stepName != null) {
            int retVal = c.compare(jd1.stepName,jd2.stepName);
            if (retVal == 0) {
            	return compareJobId(jd1,jd2);
            }
            return retVal;
        } else {
            // A null step name comes first. For example, null against "x" returns -1, and "x"
            // against null returns 1.
            if (jd1.stepName == null && jd2.stepName != null) return -1;
            if (jd1.stepName != null && jd2.stepName == null) return 1;
            return compareJobId(jd1,jd2);
        }
    }
    
    private int compareJobId(JobDescriptor jd1, JobDescriptor jd2) {
    	if (jd1.jobId < jd2.jobId) return -1;
    	if (jd1.jobId > jd2.jobId) return 1;
    	return 0;
    }
}
