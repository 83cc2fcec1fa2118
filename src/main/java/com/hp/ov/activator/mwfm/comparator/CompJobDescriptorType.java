/*
 * Sorts job descriptors by workflow type in ascending order under the default-locale Collator,
 * then by ascending job id. A missing type sorts before any present one, and two missing types are
 * ordered by job id alone.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

public class CompJobDescriptorType extends CompJobDescriptor {
    
    protected int compareJobDescriptors(JobDescriptor jd1, JobDescriptor jd2) {
        Collator c = Collator.getInstance();
        if (jd1.workflowType != null && jd2.workflowType != null) {
            int retVal = c.compare(jd1.workflowType,jd2.workflowType);
            if (retVal == 0) {
                return compareJobId(jd1,jd2);
            }
            return retVal;
        } else {
            if (jd1.workflowType == null && jd2.workflowType != null) return -1;
            if (jd1.workflowType != null && jd2.workflowType == null) return 1;
            return compareJobId(jd1,jd2);
        }
    }
    
    /**
     * Gives -1, 0 or 1 without subtracting ids. For example, ids 2 and 9 give -1.
     */
    private int compareJobId(JobDescriptor jd1, JobDescriptor jd2) {
        if (jd1.jobId < jd2.jobId) return -1;
        if (jd1.jobId > jd2.jobId) return 1;
        return 0;
    }
}
