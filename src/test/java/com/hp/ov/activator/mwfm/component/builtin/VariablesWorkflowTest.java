package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Workflow ca_vars in the running engine: variable and expression nodes, rules and a switch. */
class VariablesWorkflowTest {

    @Test
    void expressionsRulesAndSwitchEndInTheRightCase() throws Exception {
        HashMap cp = EngineFixture.session().startAndWaitForJob("ca_vars", new HashMap());
        assertEquals("hello", cp.get("name"));
        assertEquals(15L, cp.get("count"));
        assertEquals(22.5, (Double) cp.get("factor"), 1e-9);
        assertEquals("a_b_c", cp.get("text"));
        assertEquals("2024", cp.get("year"));
        long rnd = ((Number) cp.get("rnd")).longValue();
        assertTrue(rnd >= 0 && rnd <= 10, "rnd " + rnd);
        assertNotEquals("hello", cp.get("secret"));
        assertEquals("hello", cp.get("plain"));
        assertEquals("case2", cp.get("result"));
    }
}
