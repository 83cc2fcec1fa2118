/*
 * Gathers RunningJobDescriptor results in a TreeSet ordered by a comparator taken from
 * Comparators, so merging results from several sources yields one sorted set. Elements the
 * comparator ranks equal count as duplicates and are kept once. filter then trims the set to a
 * size limit from its high end.
 */
package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfm.comparator.Comparators;

import java.util.TreeSet;

public class JobResponseDescriptor extends ResponseDescriptor {

    private static final long serialVersionUID = 1831448226426255075L;

    private TreeSet<RunningJobDescriptor> responses;

    private Comparators comparators;

    public JobResponseDescriptor() {
        comparators = new Comparators();
        try {
            // Any ComparatorException is ignored, and the set is built with whatever
            // getCompJobDescriptor then returns.
            comparators.setCompJobDescriptor("NoOp", true);
        } catch (ComparatorException ce) {
        }
        responses = new TreeSet<RunningJobDescriptor>(comparators.getCompJobDescriptor());
    }

    /**
     * The caller's comparator orders the set; the comparators field stays null with this
     * constructor.
     */
    public JobResponseDescriptor(Comparators localComparators) {
        responses = new TreeSet<RunningJobDescriptor>(localComparators.getCompJobDescriptor());
    }

    public void setResponse(RunningJobDescriptor[] jobResponses) {
        for (int iter = 0; iter < jobResponses.length; iter++) {
            responses.add(jobResponses[iter]);
        }
    }

    public void setResponse(JobResponseDescriptor rd) {
        // Merges the other descriptor's set into this one, ordered and deduplicated by this set's
        // comparator.
        responses.addAll(rd.getRunningJobDescriptorsAsSet());
    }

    public RunningJobDescriptor[] getRunningJobDescriptorsAsArray() {
        return responses.toArray(new RunningJobDescriptor[0]);
    }

    public TreeSet<RunningJobDescriptor> getRunningJobDescriptorsAsSet() {
        return responses;
    }

    /**
     * Filters out the excess elements, removing the last ones until the set
     * holds at most the given size.
     * 
     * @param size
     */
    public void filter(int size) {
        // Removes last() once per excess element: seven elements and size 5 drop the two that sort
        // last; size 0 empties the set.
        if (responses.size() > size) {
            int diff = responses.size() - size;
            for (int iter = 0; iter < diff; iter++) {
                responses.remove(responses.last());
            }
        }
    }
}
