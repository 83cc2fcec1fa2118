package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.mwfm.component.WFException;
import org.junit.jupiter.api.Test;

class SwitchCaseTest {

    private static String key(MapContext cp, String... params) throws Exception {
        SwitchCase s = new SwitchCase();
        s.init(MapContext.params(params));
        s.setContext(cp.context());
        return s.evalKey();
    }

    @Test
    void stringKeyWithoutMatchingCaseGivesTheDefault() throws Exception {
        MapContext cp = new MapContext().declare("answer", "String", "maybe");
        assertEquals("", key(cp, "key", "answer", "case1", "constant:yes", "case2", "constant:no"));
    }

    @Test
    void integerKeyMatchesNumericCase() throws Exception {
        MapContext cp = new MapContext().declare("n", "Integer", 7L);
        assertEquals("case2", key(cp, "key", "n", "case1", "constant:5", "case2", "constant:7"));
    }

    @Test
    void stringKeyWithNumericCaseIsTypeMismatch() {
        MapContext cp = new MapContext().declare("answer", "String", "5");
        assertThrows(WFException.class, () -> key(cp, "key", "answer", "case1", "constant:5"));
    }
}
