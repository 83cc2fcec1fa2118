/*
 * Sorts job descriptors by status in descending order by passing jd2 before jd1 to the Collator.
 * compareJobId returns the inverted sign itself, so ties also put the higher job id first. A null
 * status sorts after any non-null one.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

public class CompJobDescriptorStatusReverse extends CompJobDescriptor {
    
    protected int compareJobDescriptors(JobDescriptor jd1, JobDescriptor jd2) {
        Collator c = Collator.getInstance();
        if (jd1.status != null && jd2.status != null) {
            int retVal = c.compare(jd2.status,jd1.status);
            if (retVal == 0) {
                return compareJobId(jd1,jd2);
            }
            return retVal;
        } else {
            if (jd1.status == null && jd2.status != null) return 1;
            if (jd1.status != null && jd2.status == null) return -1;
            return compareJobId(jd1,jd2);
        }
    }
    
    /**
     * The signs are inverted, so ids 3 and 7 give 1 and 7 sorts before 3.
     */
    private int compareJobId(JobDescriptor jd1, JobDescriptor jd2) {
        if (jd1.jobId < jd2.jobId) return 1;
        if (jd1.jobId > jd2.jobId) return -1;
        return 0;
    }
}
