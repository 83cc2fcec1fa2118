/*
 * Sorts job descriptors by step name in descending order by passing jd2 before jd1 to the
 * Collator. Null names go last, and ties go to the higher job id, because compareJobId is inverted
 * here.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

public class CompJobDescriptorStepNameReverse extends CompJobDescriptor {
    
    protected int compareJobDescriptors(JobDescriptor jd1, JobDescriptor jd2) {
        Collator c = Collator.getInstance();
        if (jd1.stepName != null && jd2.stepName != null) {
            int retVal = c.compare(jd2.stepName,jd1.stepName);
            if (retVal == 0) {
            	return compareJobId(jd1,jd2);
            }
            return retVal;
        } else {
            if (jd1.stepName == null && jd2.stepName != null) return 1;
            if (jd1.stepName != null && jd2.stepName == null) return -1;
            return compareJobId(jd1,jd2);
        }
    }
    
    private int compareJobId(JobDescriptor jd1, JobDescriptor jd2) {
    	// Inverted: ids 3 and 7 return 1, so the descriptor with id 7 sorts first.
    	if (jd1.jobId < jd2.jobId) return 1;
    	if (jd1.jobId > jd2.jobId) return -1;
    	return 0;
    }
}
