/*
 * Sorts message descriptors by post date in ascending order, using the dates' own compareTo, then
 * by ascending job id. A missing date sorts before a present one, and two missing dates are
 * ordered by job id alone.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

public class CompMessageDescriptorPostDate extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
        // Sort by post date
        if (md1.postDate != null && md2.postDate != null) {
            int retVal = md1.postDate.compareTo(md2.postDate);
            if (retVal == 0) {
            	return compareJobId(md1,md2);
            }
            return retVal;
        } else {
        	// A null date comes first. For example, null against any date returns -1.
        	if (md1.postDate == null && md2.postDate != null) return -1;
        	if (md1.postDate != null && md2.postDate == null) return 1;
            return compareJobId(md1,md2);
        }
	}
	
	private int compareJobId(MessageDescriptor md1, MessageDescriptor md2) {
    	if (md1.jobId < md2.jobId) return -1;
    	if (md1.jobId > md2.jobId) return 1;
    	return 0;
	}
}
