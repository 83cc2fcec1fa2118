package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;

/**
 *  Comparator object related to postDate
 */
public class CompJobDescriptorPostDate extends CompJobDescriptor {
   
	/**
	 * Given two jobDescriptors, calculate which goes first
	 * 
	 * @param jobDescriptor1 the first jobDescriptor
	 * @param jobDescriptor2 the second jobDescriptor
	 * @return integer result of the comparison: -1 - jobDescriptor1 goes first, 1 - jobDescriptor1 goes last and 0 if they're equal
	 */
	protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
		
	    // Any exception thrown here, including a ClassCastException when either descriptor is not
	    // a JobRequestDescriptor, falls back to ascending jobId order.
	    try {	
                 JobRequestDescriptor j1 = (JobRequestDescriptor) jobDescriptor1;
		 JobRequestDescriptor j2 = (JobRequestDescriptor) jobDescriptor2;
            
                 int result = -2;
		    if(j1.postDate != null && j2.postDate != null){
                        // postDate's own compareTo decides the order here, and only the sign of
                        // its result is relied on.
                        result = j1.postDate.compareTo(j2.postDate);
                        if (result == 0) { // the two postdate are equal: compare by jobid
		            return compareJobId(jobDescriptor1, jobDescriptor2);		        
                        } else {
                            return result;
                        }		        
		    } else if(j1.postDate == null && j2.postDate != null){
		        // A missing postDate sorts after a present one, which is the opposite of how the
		        // string comparators in this package treat null.
		        return 1;
		    } else if(j1.postDate != null && j2.postDate == null){
		        return -1;
		    } else { // the two postdate are null: compare by jobid
		        return compareJobId(jobDescriptor1, jobDescriptor2);		        
		    }
	    } catch (Exception e) {
                 return compareJobId(jobDescriptor1, jobDescriptor2);
	    }
	}	
	
	/**
	 * Always returns exactly -1, 0 or 1, in ascending jobId order.
	 */
	private int compareJobId(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
	    if (jobDescriptor1.jobId < jobDescriptor2.jobId) {
	    	return -1;
	    } else if (jobDescriptor1.jobId > jobDescriptor2.jobId) {
	    	return 1;
	    } else {
	    	return 0;
	    }
	}
	
		
}
