/*
 * Sorts message descriptors by host name in ascending order with the default-locale Collator, then
 * by ascending job id. A null host name sorts before any non-null one, and two nulls are ordered
 * by job id.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorHostname extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
		Collator c = Collator.getInstance();
		if (md1.hostName != null && md2.hostName != null) {
			int retVal = c.compare(md1.hostName,md2.hostName);
			if (retVal == 0) {
				return compareJobId(md1,md2);
			}
			return retVal;
		} else {
	    	// A null host name comes first. For example, null against "alpha" returns -1.
	    	if (md1.hostName == null && md2.hostName != null) return -1;
	    	if (md1.hostName != null && md2.hostName == null) return 1;
			return compareJobId(md1,md2);
		}
	}
    
	private int compareJobId(MessageDescriptor md1, MessageDescriptor md2) {
    	if (md1.jobId < md2.jobId) return -1;
    	if (md1.jobId > md2.jobId) return 1;
    	return 0;
	}
}
