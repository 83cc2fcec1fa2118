/*
 * Resolves a configured key into a value, either by substitution on a "constant:" literal or by
 * reading the context attribute of that name.
 */
package com.hp.ov.activator.mwfm.component.builtin.map;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;

public class KeyResolver
{
    private final WFContext context;

    private static final String CONSTANT = "constant:";

    public KeyResolver(final WFContext context) {
        super();
        this.context = context;
    }

    public Object resolve(final String key) throws WFException {

        if (key.startsWith(CONSTANT))
        {
            // Example: "constant:abc" leaves "abc", which Util.doSubstitution then processes
            // against the context.
            final String substitutionString = key.substring(CONSTANT.length());

            return Util.doSubstitution(context, substitutionString);
        }
        else
        {
            return context.getAttribute(key);
        }
    }
}
