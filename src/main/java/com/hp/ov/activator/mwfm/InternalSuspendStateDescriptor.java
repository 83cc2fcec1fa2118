/*
 * Holds an internal suspend state per cluster node, in a map keyed by node name, alongside one
 * separate state value. The per-node map and the single value are independent of each other.
 */
package com.hp.ov.activator.mwfm;

import java.util.HashMap;

public class InternalSuspendStateDescriptor extends ResponseDescriptor {
    private static final long serialVersionUID = -2880777821274385722L;

    private HashMap<String, Integer> clusterInternalSuspendStateList = null;

    private int internalSuspendState;

    public InternalSuspendStateDescriptor() {
        clusterInternalSuspendStateList = new HashMap<String, Integer>();
    }

    public void setInternalSuspendState(String clusterNode, int internalSuspendState) {
        // Setting a node that is already present overwrites its earlier state.
        clusterInternalSuspendStateList.put(clusterNode, Integer.valueOf(internalSuspendState));
    }

    /**
     * A null node yields 0, a node missing from the map yields 2, and any other node yields its
     * stored state.
     */
    public int getInternalSuspendState(String clusterNode) {
        int returnState = 0;
        if (clusterNode != null) {
            if (clusterInternalSuspendStateList.containsKey(clusterNode)) {
                returnState = (clusterInternalSuspendStateList.get(clusterNode)).intValue();
            } else {
                returnState = 2; // since that host is not a part of cluster
            }
        }
        return returnState;
    }

    public int getInternalSuspendState() {
        return internalSuspendState;
    }

    public void setInternalSuspendState(int internalSuspendState) {
        this.internalSuspendState = internalSuspendState;
    }

}
