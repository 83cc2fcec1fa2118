package com.hp.ov.activator.mwfm.engine.module.activation;

import com.hp.ov.activator.resmgr.ConcreteUploadedData;
import com.hp.ov.activator.resmgr.UploadedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class's only task is creating a new ConcreteUploadedData instance
 * out of a sequence of other UploadedData objects
 */
@SuppressWarnings("unchecked")
public class UploadedDataBuilder
{
    /**
     * Raw map from variable to binding; a later add replaces an earlier binding of the same
     * variable.
     */
    private final HashMap map;

    /**
     * Constructs a new UploadedDataBuilder
     */
    public UploadedDataBuilder()
    {
        this.map = new HashMap();
    }

    /**
     * Adds the provided UploadedData instance to this builder contents.
     * All instances will be copied to this builder
     * no one instance is modified.
     * @param upData the upload data instance to be added
     */
    public void add(UploadedData upData)
    {
        // A null argument adds nothing.
        if (upData == null) return;

        Set vars = upData.keySet();
        Iterator iterator = vars.iterator();
        Object var;
        Object varBinding;
        while (iterator.hasNext())
        {
            var = iterator.next();
            varBinding = upData.get(var);
            // Last value wins: adding {x=1} then {x=2} leaves x=2.
            this.map.put(var, varBinding);
        }
    }

    /**
     * @return an uploaded data instance holding all the composed
     * uploaded data instances or null if none was provided
     */
    public UploadedData getUploadedData()
    {
        // An empty builder yields null instead of an empty ConcreteUploadedData.
        return (this.map.size() == 0 ? null : new ConcreteUploadedData(this.map));
    }
}
