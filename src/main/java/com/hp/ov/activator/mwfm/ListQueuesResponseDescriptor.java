package com.hp.ov.activator.mwfm;

import java.util.TreeSet;

/**
 *  Aggregates multiple sets of queue names 
 */
public class ListQueuesResponseDescriptor extends ResponseDescriptor {

    /**
     * Sorted and free of duplicates. Every setter adds to this set and none clears it, so names
     * build up across calls.
     */
    private TreeSet<String> queueNames;

    public ListQueuesResponseDescriptor() {
        this.queueNames = new TreeSet<String>();
    }

    /**
     * @return the queue names as an array
     */
    public String[] getQueueNamesAsArr() {
        return this.queueNames.toArray(new String[0]);
    }

    /**
     * @return the queue names as a sorted set
     */
    public TreeSet<String> getQueueNamesAsSet() {
        // Returns the live set, so changes made by a caller alter this descriptor.
        return this.queueNames;
    }

    /**
     * @param queueNamesIn
     */
    public void setQueueNames(String[] queueNamesIn) {
        // queueNamesIn must be non-null and must hold no null names, because TreeSet natural
        // ordering rejects null.
        for (int i = 0; i < queueNamesIn.length; ++i) {
            this.queueNames.add(queueNamesIn[i]);
        }
    }

    /**
     * @param queueNames
     */
    public void setQueueNames(ListQueuesResponseDescriptor queueNames) {
        this.setQueueNames(queueNames.getQueueNamesAsSet());
    }

    /**
     * @param queueNamesIn
     */
    private void setQueueNames(TreeSet<String> queueNamesIn) {
        this.queueNames.addAll(queueNamesIn);
    }
}
