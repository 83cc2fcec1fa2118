/*
 * Sorts message descriptors by ascending job id, then by ascending post date for equal ids.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

public class CompMessageDescriptorJobId extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
    	if (md1.jobId < md2.jobId) return -1;
    	if (md1.jobId > md2.jobId) return 1;
    	
        // Sort by post date
        if (md1.postDate == null || md2.postDate == null) {
            // Equal ids where either date is missing compare as equal, so their relative order
            // depends on the sort used.
            return 0;
        } else {
        	return md1.postDate.compareTo(md2.postDate);
        }
	}
}
