/*
 * Copies Map entries into context attributes. For each variable name in the given set, except
 * reserved keywords, the config entry of that name gives a key string, which KeyResolver turns
 * into a Map key. Validator checks that the attribute and the key exist, and the value is coerced
 * to the attribute's declared type before being stored.
 */
package com.hp.ov.activator.mwfm.component.builtin.map;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Mapper {
    private final WFContext context;

    private final HashMap config;

    public Mapper(final HashMap config, final WFContext context) {
        super();
        this.config = config;
        this.context = context;
    }

    public void map(final Map map, final Set mapKeys) throws WFException {

        final Iterator mapIter = mapKeys.iterator();
        final Validator validator = new Validator(context, config);
        String varName;
        Object value;
        Object key;
        while (mapIter.hasNext())
        {
            varName = (String) mapIter.next();
            // Names that Validator treats as keywords, such as map_var and MWFM_ETC, are not
            // mapping targets and are skipped.
            if (validator.keyIsKeyword(varName))
            {
                continue;
            }
            key = getKeyFor(varName);

            // Verify key existence
            validator.verifyCasePacketVariableExistence(varName);
            // Both checks throw before this name is written, so a failure leaves earlier names
            // already set and later names untouched.
            validator.verifyKeyExistence(map, key);

            value = map.get(key);

            // Check types in case packet and cast to conform
            String varType = context.getAttributeType(varName);
            // Only a boxed number or Boolean is turned into a String; other values, including
            // null, pass unchanged.
            if ("String".equals(varType)) {
                if (value instanceof Boolean
                        || value instanceof Integer
                        || value instanceof Long
                        || value instanceof Byte
                        || value instanceof Short
                        || value instanceof Float
                        || value instanceof Double) {
                    value = value.toString();
                }
            } else if ("Boolean".equals(varType)) {
                // Any nonzero number becomes true; for example, Integer 5 gives true and Double
                // 0.0 gives false.
                if (value instanceof Integer) {
                    value = (((Integer)value).intValue() != 0);
                } else if (value instanceof Long) {
                    value = (((Long)value).longValue() != 0);
                } else if (value instanceof Byte) {
                    value = (((Byte)value).byteValue() != 0);
                } else if (value instanceof Short) {
                    value = (((Short)value).shortValue() != 0);
                } else if (value instanceof Double) {
                    value = (((Double)value).doubleValue() != 0);
                } else if (value instanceof Float) {
                    value = (((Float)value).floatValue() != 0);
                }
            } else if ("Integer".equals(varType)) {
                // Boolean true becomes Integer 1 and false becomes 0; other types are stored as
                // they are.
                if (value instanceof Boolean) {
                    value = (Integer)((((Boolean)value).booleanValue() == true) ? 1 : 0);
                }
            }
            context.setAttribute(varName, value);

        }   // end while
    }

    private Object getKeyFor(final String varName) throws WFException {

        final String strKey = (String) config.get(varName);
        return new KeyResolver(context).resolve(strKey);
    }

}
