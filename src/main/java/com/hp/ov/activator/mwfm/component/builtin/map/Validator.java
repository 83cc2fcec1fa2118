/*
 * Holds the checks used while copying Map entries into context attributes: the Map must be
 * non-null and contain the key, reserved config names are recognised as keywords, and the context
 * attribute must exist.
 */
package com.hp.ov.activator.mwfm.component.builtin.map;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class Validator {
    private final WFContext context;

    private final HashMap config;

    public Validator(final WFContext context, final HashMap config) {
        super();
        this.context = context;
        this.config = config;
    }

    public void verifyKeyExistence(final Map map, final Object key) throws WFException {

        if (map == null)
        {
            throw new WFException(MsgHandler.getString("899","Map validation failure:  Map is null"));
        }
        if (!map.containsKey(key))
        {
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("328", "{0} not found in map."), key));
        }
    }

    /**
     * Compares the key's toString(), so any object whose string form matches counts, and a null
     * key throws NullPointerException.
     */
    public boolean keyIsKeyword(Object key) {
        return "map_var".equals(key.toString()) ||
                key.toString().equals("throw_excep") ||
                "MWFM_VAR".equals(key.toString()) ||
                "MWFM_ETC".equals(key.toString());
    }

    public void verifyCasePacketVariableExistence(String varName) throws WFNoSuchAttributeException {
        // The value read is discarded; the call is made only so that getAttribute's declared
        // exception is raised when the name is missing.
        context.getAttribute(varName);
    }

}
