/*
 * Sorts message descriptors by descending job id, then by newest post date first for equal ids.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

public class CompMessageDescriptorJobIdReverse extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
    	if (md1.jobId < md2.jobId) return 1;
    	if (md1.jobId > md2.jobId) return -1;
    	
        // Sort by post date
        if (md1.postDate == null || md2.postDate == null) {
            // If either date is null, equal ids count as equal, and no further ordering is
            // applied.
            return 0;
        } else {
        	return md2.postDate.compareTo(md1.postDate);
        }
	}
}
