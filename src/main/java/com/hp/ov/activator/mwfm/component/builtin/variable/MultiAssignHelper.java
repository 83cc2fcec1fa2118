/*
 * Copies values into workflow context attributes for a set of numbered variable/value pairs read
 * from a component configuration map. init must run first: it stores the map, counts keys
 * beginning with "variable" and "value", and rejects configurations that lack either kind or have
 * unequal counts. assign then walks indices 0 up to that count. It resolves each value either as a
 * literal after a "constant:" prefix or as an existing context attribute, writes all results into
 * the context, and then sets return value 0.
 */
package com.hp.ov.activator.mwfm.component.builtin.variable;

import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MultiAssignHelper {

    private static final String VALUE = "value";
    private static final String VARIABLE = "variable";

    private int variableCount;
    private int valueCount;
    private HashMap config;
    private WFContext context;

    public MultiAssignHelper() {
        variableCount = 0;
        valueCount = 0;
        config = null;
        context = null;
    }

    public void init(final HashMap config) throws WFConfigException {
        this.config = config;

        boolean aVariableFound = false;
        boolean aValueFound = false;

        // Counting is by prefix, so a key such as "variableX" is counted too, while assign only
        // looks up keys numbered 0 to count-1; configurations must therefore number their pairs
        // from 0 with no gaps.
        Set<String> keys = config.keySet();
        for (Iterator<String> i = keys.iterator(); i.hasNext();) {
            String aKey = i.next();
            if (aKey.startsWith(VARIABLE)) {
                variableCount++;
                if (!aVariableFound) {
                    aVariableFound = true;
                }
            }
            else if (aKey.startsWith(VALUE)) {
                valueCount++;
                if (!aValueFound) {
                    aValueFound = true;
                }
            }
        }
        //throw an exception if there is no variable, or no value
        if (!aVariableFound) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290",
                    "Missing parameter: {0}"), VARIABLE));
        }
        else if (!aValueFound) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290",
                    "Missing parameter: {0}"), VALUE));
        }
        //throw an exception if there is not an equal number
        // of variables as values.
        if (variableCount != valueCount) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2135",
                    "The number of {0} and {1} mappings must be the same"), VARIABLE, VALUE));
        }

    }

    public void assign(WFComponent component, WFContext context) throws WFException {
        // Every value is resolved before any attribute is set, so a swap works: with variable0=a,
        // value0=b, variable1=b, value1=a, both reads see the old context and a and b exchange
        // values. If two indices name the same variable, the higher index overwrites the lower one
        // in this map.
        HashMap varAndVals = new HashMap();  // variable and value entered
        //Get all the variable, value pairs
        for (int i = 0; i < variableCount; i++) {
            //Check if it is a constant value.
            String value = (String)config.get(VALUE + i);
            Object obj = null;
            if (value.startsWith("constant:")) {
                obj = value.substring("constant:".length());
            }
            else {
                //It is an attribute.
                obj = context.getAttribute(value);
            }
            //Get the variable name.
            varAndVals.put(config.get(VARIABLE + i) + "", obj == null ? null : obj);
        }
        Set keys = varAndVals.keySet();
        for (Iterator i = keys.iterator(); i.hasNext();) {
            String varName = (String)i.next();
            context.setAttribute(varName, varAndVals.get(varName));
        }
        component.setReturnValue(0);
    }

}
