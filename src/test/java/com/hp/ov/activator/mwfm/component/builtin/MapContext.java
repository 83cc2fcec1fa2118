/*
 * Gives unit tests a WFContext backed by two maps. declare records a variable's type and value.
 * context returns a dynamic proxy that serves getAttribute, getAttributeType, getAttributeNames
 * and setAttribute from those maps and throws WFNoSuchAttributeException for undeclared names.
 * params turns alternating name/value strings into a node's init parameters.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Test case packet: a WFContext whose declared variables live in a map; other calls do nothing. */
final class MapContext {
    /**
     * Values may be null; a name counts as declared by its entry in types.
     */
    final Map<String, Object> values = new HashMap<>();
    final Map<String, String> types = new HashMap<>();

    /**
     * Returns this so declarations chain; declaring a name again replaces both its type and its
     * value.
     */
    MapContext declare(String name, String type, Object value) {
        types.put(name, type);
        values.put(name, value);
        return this;
    }

    WFContext context() {
        return (WFContext) Proxy.newProxyInstance(WFContext.class.getClassLoader(), new Class<?>[] { WFContext.class },
                (proxy, m, args) -> {
                    // The name is the first argument only when that argument is a String;
                    // otherwise it is null, which known rejects unless null was declared.
                    String name = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
                    switch (m.getName()) {
                    case "getAttribute":
                        known(name);
                        return values.get(name);
                    case "getAttributeType":
                        known(name);
                        return types.get(name);
                    case "getAttributeNames":
                        return types.keySet().toArray(new String[0]);
                    case "setAttribute":
                        known(name);
                        // Only the value changes; the declared type stays as it was.
                        values.put(name, args[1]);
                        return null;
                    default:
                        // Every other method returns a neutral result: false for boolean, 0 for
                        // other non-void primitives, and null for everything else.
                        return m.getReturnType() == boolean.class ? Boolean.FALSE
                                : m.getReturnType().isPrimitive() && m.getReturnType() != void.class ? 0 : null;
                    }
                });
    }

    private void known(String name) throws WFNoSuchAttributeException {
        if (!types.containsKey(name)) {
            throw new WFNoSuchAttributeException(name);
        }
    }

    static HashMap<String, String> params(String... kv) {
        HashMap<String, String> p = new HashMap<>();
        // kv must hold an even number of strings; a trailing name without a value throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }
}
