/*
 * Fetches the Map that a step works on: the config entry "map_var" names a context attribute, and
 * that attribute's value is returned cast to Map.
 */
package com.hp.ov.activator.mwfm.component.builtin.map;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class MapFactory {
    private final WFContext context;

    private final HashMap config;

    public MapFactory(final HashMap config, final WFContext context) {
        super();
        this.config = config;
        this.context = context;
    }

    public Map getMap() throws WFException {

        final String mapVarName = (String) config.get("map_var");
        try {
            // A null attribute value casts without error and is returned as null; only a value of
            // another type reaches the catch and becomes a WFException.
            return (Map) context.getAttribute(mapVarName);
        } catch (final ClassCastException ex) {
            // non-Map passed in map_var
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("327", "{0} must be a sub-type of java.util.Map."), mapVarName));
        }
    }
}
