package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ForEachTest {

    private static ForEach rule(MapContext cp, String... params) throws Exception {
        ForEach f = new ForEach();
        f.init(MapContext.params(params));
        f.setContext(cp.context());
        return f;
    }

    @Test
    void iteratesSeparatedStringThenResets() throws Exception {
        MapContext cp = new MapContext().declare("list", "String", "a,,b").declare("el", "Object", null)
                .declare("rest", "Object", null).declare("n", "Integer", null);
        ForEach f = rule(cp, "list", "list", "separator", "constant:,", "element", "el", "remaining", "rest", "count", "n");
        List<Object> seen = new ArrayList<>();
        while (f.eval()) {
            seen.add(cp.values.get("el"));
        }
        assertEquals(Arrays.asList("a", "", "b"), seen);
        assertEquals(3L, cp.values.get("n"));
        assertNull(cp.values.get("rest"));
    }

    @Test
    void emptyCollectionEndsAtOnce() throws Exception {
        MapContext cp = new MapContext().declare("list", "Object", new ArrayList<>()).declare("el", "Object", null)
                .declare("rest", "Object", null);
        assertFalse(rule(cp, "list", "list", "element", "el", "remaining", "rest").eval());
    }

    @Test
    void constantElementIsRejected() {
        assertThrows(WFConfigException.class,
                () -> new ForEach().init(MapContext.params("list", "x", "element", "constant:e", "remaining", "r")));
    }
}
