package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;

/**
 *  Comparator object related to postDate but in the descending order
 */
public class CompJobDescriptorPostDateReverse extends CompJobDescriptor {
   
	/**
	 * Given two jobDescriptors, calculate which goes first
	 * 
	 * @param jobDescriptor1 the first jobDescriptor
	 * @param jobDescriptor2 the second jobDescriptor
	 * @return integer result of the comparison: 1 - jobDescriptor1 goes last, -1 - jobDescriptor1 goes first and 0 if they're equal
	 */
	protected int compareJobDescriptors(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
		
	    // Any exception thrown here, including a ClassCastException when either descriptor is not
	    // a JobRequestDescriptor, falls back to descending jobId order.
	    try {	
                 JobRequestDescriptor j1 = (JobRequestDescriptor) jobDescriptor1;
		 JobRequestDescriptor j2 = (JobRequestDescriptor) jobDescriptor2;
            
                 int result = -2;
		    if(j1.postDate != null && j2.postDate != null){
                        // The arguments are swapped rather than the result negated, and this is
                        // what gives descending postDate order.
                        result = j2.postDate.compareTo(j1.postDate);
                        if (result == 0) { // the two postdate are equal: compare by jobid
		            return compareJobId(jobDescriptor1, jobDescriptor2);		        
                        } else {
                            return result;
                        }		        
		    } else if(j1.postDate == null && j2.postDate != null){
		        // A missing postDate sorts before a present one in this descending order.
		        return -1;
		    } else if(j1.postDate != null && j2.postDate == null){
		        return 1;
		    } else { // the two postdate are null: compare by jobid
		        return compareJobId(jobDescriptor1, jobDescriptor2);		        
		    }
	    } catch (Exception e) {
                 return compareJobId(jobDescriptor1, jobDescriptor2);
	    }
	}	
	
	/**
	 * This helper is already descending, so callers use it without negation. Adding a minus would
	 * turn the tie-break back to ascending.
	 */
	private int compareJobId(JobDescriptor jobDescriptor1, JobDescriptor jobDescriptor2) {
	    if (jobDescriptor1.jobId < jobDescriptor2.jobId) {
	    	return 1;
	    } else if (jobDescriptor1.jobId > jobDescriptor2.jobId) {
	    	return -1;
	    } else {
	    	return 0;
	    }
	}
	
		
}
