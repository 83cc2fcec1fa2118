/*
 * Sorts job descriptors by workflow state in descending order, using the default-locale Collator,
 * with ties broken by descending job id. A descriptor with no state sorts after one that has a
 * state, and two null states fall back to job id.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

public class CompJobDescriptorStateReverse extends CompJobDescriptor {
    
    protected int compareJobDescriptors(JobDescriptor jd1, JobDescriptor jd2) {
        Collator c = Collator.getInstance();
        if (jd1.workflowState != null && jd2.workflowState != null) {
            int retVal = c.compare(jd1.workflowState,jd2.workflowState);
            if (retVal == 0) {
                return -compareJobId(jd1,jd2);
            }
            // Negating the ascending result reverses the order. For example, states "A" and "B"
            // give a negative collator result, so -retVal is positive and "B" is placed first.
            return -retVal;
        } else {
            if (jd1.workflowState == null && jd2.workflowState != null) return 1;
            if (jd1.workflowState != null && jd2.workflowState == null) return -1;
            return -compareJobId(jd1,jd2);
        }
    }
    
    private int compareJobId(JobDescriptor jd1, JobDescriptor jd2) {
        if (jd1.jobId < jd2.jobId) return -1;
        if (jd1.jobId > jd2.jobId) return 1;
        return 0;
    }
}
