/*
 * Unit-tests the ForEach rule outside the engine, on a MapContext case packet. The rule helper
 * builds the node from name/value parameter pairs and binds it to the map, and each test then
 * calls init or eval directly. The cases are an empty list, the index variable after each step,
 * and a constant element name.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ForEachTest {

    /**
     * The parameters are alternating name/value strings, given to init before the context is set.
     */
    private static ForEach rule(MapContext cp, String... params) throws Exception {
        ForEach f = new ForEach();
        f.init(MapContext.params(params));
        f.setContext(cp.context());
        return f;
    }

    @Test
    void emptyCollectionEndsAtOnce() throws Exception {
        MapContext cp = new MapContext().declare("list", "Object", new ArrayList<>()).declare("el", "Object", null)
                .declare("rest", "Object", null);
        // For an empty list the first eval already returns false, so the loop body is never
        // entered.
        assertFalse(rule(cp, "list", "list", "element", "el", "remaining", "rest").eval());
    }

    @Test
    void indexAdvancesWithoutCount() throws Exception {
        MapContext cp = new MapContext().declare("list", "Object", new ArrayList<>(Arrays.asList("a", "b", "c")))
                .declare("el", "Object", null).declare("rest", "Object", null).declare("i", "Long", null);
        ForEach f = rule(cp, "list", "list", "element", "el", "remaining", "rest", "idx", "i");
        // With three elements and no count parameter, the idx variable reads 0, 1 and 2 after the
        // first, second and third eval.
        for (long n = 0; n < 3; n++) {
            f.eval();
            assertEquals(n, cp.values.get("i"));
        }
    }

    @Test
    void constantElementIsRejected() {
        // An element given as a constant: value is refused already in init, before any context
        // exists.
        assertThrows(WFConfigException.class,
                () -> new ForEach().init(MapContext.params("list", "x", "element", "constant:e", "remaining", "r")));
    }
}
