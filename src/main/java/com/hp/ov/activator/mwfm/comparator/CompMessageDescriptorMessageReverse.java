/*
 * Sorts message descriptors by message text in descending order by passing md2 before md1 to the
 * Collator. A null message goes last, and ties put the higher job id first, because compareJobId
 * is inverted.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorMessageReverse extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
		Collator c = Collator.getInstance();
		if (md1.message != null && md2.message != null) {
			int retVal = c.compare(md2.message,md1.message);
			if (retVal == 0) {
				return compareJobId(md1,md2);
			}
			return retVal;
		} else {
	    	if (md1.message == null && md2.message != null) return 1;
	    	if (md1.message != null && md2.message == null) return -1;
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
