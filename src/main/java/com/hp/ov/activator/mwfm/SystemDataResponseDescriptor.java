package com.hp.ov.activator.mwfm;

import java.util.HashMap;
import java.util.Map;

/**
 * Response descriptor is cluster base class for passing system monitoring data between nodes.
 */
public class SystemDataResponseDescriptor extends ResponseDescriptor {
    
    private static final long serialVersionUID = -5019045278437388850L;

    private Map<String, SystemDataDescriptor> response = new HashMap<String, SystemDataDescriptor>();

    public void addClusterNodeSystemData(String nodeId, SystemDataDescriptor systemDataDescriptor) {
        // One entry per node ID; adding the same node again replaces its data, and an unknown node
        // returns null.
        response.put(nodeId, systemDataDescriptor);
    }

    public SystemDataDescriptor getClusterNodeSystemData(String node) {
        return response.get(node);
    }
    
}
