/*
 * Rule that tests two operands for equality. Each of op1 and op2 is either a literal after
 * "constant:" or the value of the named context attribute. Boxed numeric and Boolean attribute
 * values are first turned into strings so they can match constants written as text. Two nulls
 * count as equal and a single null as unequal; otherwise Object.equals decides, and the outcome is
 * logged at debug level.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * The <code>Equal</code> rule returns <code>true</code> when its parameters are equal.
 */
public class Equal extends WFRule {

    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        if (!config.containsKey("op1") || !config.containsKey("op2")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("659", "Missing parameter: {0}, {1}"), new Object[] { "op1", "op2" }));
        }
    }

    public boolean eval() throws WFException {
        Object op1 = null;
        Object op2 = null;
        String op1Name = (String)config.get("op1");
        // substring(9) strips the 9-character "constant:" prefix; constants are never normalized,
        // since they are already strings.
        if (op1Name.startsWith("constant:")) {
            op1 = op1Name.substring(9);
        } else {
            op1 = normalizeParameter(context.getAttribute(op1Name));
        }
        
        String op2Name = (String)config.get("op2");
        if (op2Name.startsWith("constant:")) {
            op2 = op2Name.substring(9);
        } else {
            op2 = normalizeParameter(context.getAttribute(op2Name));
        }

        boolean value;
        // A missing attribute yields null; for example, two absent attributes evaluate to true,
        // and one absent attribute against "constant:" (an empty literal) evaluates to false.
        if (op1 == null) {
        	if (op2 == null) {
        		value = true;
        	} else {
        		value = false;
        	}
        } else {
        	if (op2 == null) {
        		value = false;
        	} else {
        		value = op1.equals(op2); 
        	}
        }

        context.logDebug("Equal. OP1: " + op1 + ". OP2: " + op2 + ". VALUE: " + value);
        
        return value;
    }
    
    /**
     * For example, Integer 5 becomes "5" and matches "constant:5", and Long 5 and Integer 5 both
     * become "5" and compare equal, though Long.equals(Integer) alone is false. Double 5.0 becomes
     * "5.0" and does not match "constant:5". Other types, such as String, are returned unchanged.
     */
    private Object normalizeParameter(Object attr) {
    	if (attr == null) {
    		return null;
    	}
    	if (attr instanceof Long || attr instanceof Double ||
    		attr instanceof Boolean || attr instanceof Integer ||
    		attr instanceof Float) {
    		return "" + attr;
    	}
    	return attr;
    }
}
