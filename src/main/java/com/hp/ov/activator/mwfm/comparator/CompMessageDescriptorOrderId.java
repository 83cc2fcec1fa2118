/*
 * Sorts message descriptors by workflow order id in ascending order, comparing the ids as text
 * with the default-locale Collator, then by ascending job id. A null order id sorts first, and two
 * nulls are ordered by job id.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorOrderId extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
		Collator c = Collator.getInstance();
		if (md1.workflowOrderId != null && md2.workflowOrderId != null) {
			// The order ids are compared as text rather than as numbers. For example, under
			// typical collation "10" sorts before "9".
			int retVal = c.compare(md1.workflowOrderId,md2.workflowOrderId);
			if (retVal == 0) {
				return compareJobId(md1,md2);
			}
			return retVal;
		} else {
	    	if (md1.workflowOrderId == null && md2.workflowOrderId != null) return -1;
	    	if (md1.workflowOrderId != null && md2.workflowOrderId == null) return 1;
			return compareJobId(md1,md2);
		}
	}
    
	private int compareJobId(MessageDescriptor md1, MessageDescriptor md2) {
    	if (md1.jobId < md2.jobId) return -1;
    	if (md1.jobId > md2.jobId) return 1;
    	return 0;
	}
}
