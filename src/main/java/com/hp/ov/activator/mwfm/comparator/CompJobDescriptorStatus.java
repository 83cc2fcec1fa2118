/*
 * Sorts job descriptors by status in ascending order under the default-locale Collator, then by
 * ascending job id. A null status sorts before any non-null one, and two null statuses are ordered
 * by job id.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

public class CompJobDescriptorStatus extends CompJobDescriptor {
    
    protected int compareJobDescriptors(JobDescriptor jd1, JobDescriptor jd2) {
        Collator c = Collator.getInstance();
        if (jd1.status != null && jd2.status != null) {
            int retVal = c.compare(jd1.status,jd2.status);
            if (retVal == 0) {
                return compareJobId(jd1,jd2);
            }
            return retVal;
        } else {
            if (jd1.status == null && jd2.status != null) return -1;
            if (jd1.status != null && jd2.status == null) return 1;
            return compareJobId(jd1,jd2);
        }
    }
    
    /**
     * Gives -1, 0 or 1 from two direct comparisons. For example, ids 7 and 3 give 1, so 3 comes
     * first.
     */
    private int compareJobId(JobDescriptor jd1, JobDescriptor jd2) {
        if (jd1.jobId < jd2.jobId) return -1;
        if (jd1.jobId > jd2.jobId) return 1;
        return 0;
    }
}
