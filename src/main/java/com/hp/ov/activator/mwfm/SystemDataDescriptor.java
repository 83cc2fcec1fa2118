/*
 * Collects a node's monitoring samples in two maps keyed by sample name: current values of any
 * type and historical RrdData arrays. Adding an existing key replaces its value, and the name
 * arrays list the keys currently held.
 */
package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Response descriptor contains all system monitoring data samples from the given node.<p/>
 */
public class SystemDataDescriptor implements Serializable {
    private static final long serialVersionUID = -5090228391294083948L;

    private Map<String, Object> data = new HashMap<String, Object>();
    private Map<String, RrdData[]> hdata = new HashMap<String, RrdData[]>();

    public SystemDataDescriptor() {
    }

    public void addSystemData(String key, Object value) {
        data.put(key, value);
    }

    public Object getSystemData(String key) {
        return data.get(key);
    }

    public String[] getSystemDataSampleNames() {
        // The array is sized to the map, and its order follows the HashMap, not insertion.
        return data.keySet().toArray(new String[data.size()]);
    }

    public void addHistoricalSystemData(String key, RrdData[] value) {
        hdata.put(key, value);
    }

    public RrdData[] getHistoricalSystemData(String key) {
        // Returns null for a name that was never added.
        return hdata.get(key);
    }

    public String[] getHistoricalSystemDataSampleNames() {
        return hdata.keySet().toArray(new String[hdata.size()]);
    }
}
