/*
 * Sorts job descriptors by workflow type in descending order. It negates the ascending Collator
 * result and the ascending job-id result, so the higher id wins a tie. A null type sorts after a
 * non-null one.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

public class CompJobDescriptorTypeReverse extends CompJobDescriptor {
    
    protected int compareJobDescriptors(JobDescriptor jd1, JobDescriptor jd2) {
        Collator c = Collator.getInstance();
        if (jd1.workflowType != null && jd2.workflowType != null) {
            int retVal = c.compare(jd1.workflowType,jd2.workflowType);
            if (retVal == 0) {
                return -compareJobId(jd1,jd2);
            }
            // For example, types "B" and "A" give a positive collator value. Negating it makes "B"
            // sort first.
            return -retVal;
        } else {
            if (jd1.workflowType == null && jd2.workflowType != null) return 1;
            if (jd1.workflowType != null && jd2.workflowType == null) return -1;
            return -compareJobId(jd1,jd2);
        }
    }
    
    private int compareJobId(JobDescriptor jd1, JobDescriptor jd2) {
        if (jd1.jobId < jd2.jobId) return -1;
        if (jd1.jobId > jd2.jobId) return 1;
        return 0;
    }
}
