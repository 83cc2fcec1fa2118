/*
 * Sorts message descriptors by host name in descending order by passing md2 before md1 to the
 * Collator. A null host name sorts after a non-null one, and ties put the higher job id first,
 * because compareJobId is inverted.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorHostnameReverse extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
		Collator c = Collator.getInstance();
		if (md1.hostName != null && md2.hostName != null) {
			int retVal = c.compare(md2.hostName,md1.hostName);
			if (retVal == 0) {
				return compareJobId(md1,md2);
			}
			return retVal;
		} else {
	    	if (md1.hostName == null && md2.hostName != null) return 1;
	    	if (md1.hostName != null && md2.hostName == null) return -1;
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
