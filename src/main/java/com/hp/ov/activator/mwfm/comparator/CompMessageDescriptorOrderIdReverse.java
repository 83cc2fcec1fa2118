/*
 * Sorts message descriptors by workflow order id in descending order by passing md2 before md1 to
 * the Collator. A null order id sorts after a non-null one, and ties put the higher job id first,
 * because compareJobId is inverted.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorOrderIdReverse extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
		Collator c = Collator.getInstance();
		if (md1.workflowOrderId != null && md2.workflowOrderId != null) {
			int retVal = c.compare(md2.workflowOrderId,md1.workflowOrderId);
			if (retVal == 0) {
				return compareJobId(md1,md2);
			}
			return retVal;
		} else {
	    	if (md1.workflowOrderId == null && md2.workflowOrderId != null) return 1;
	    	if (md1.workflowOrderId != null && md2.workflowOrderId == null) return -1;
			return compareJobId(md1,md2);
		}
	}
    
	private int compareJobId(MessageDescriptor md1, MessageDescriptor md2) {
    	// Inverted: ids 3 and 7 return 1, so 7 sorts first.
    	if (md1.jobId < md2.jobId) return 1;
    	if (md1.jobId > md2.jobId) return -1;
    	return 0;
	}
}
