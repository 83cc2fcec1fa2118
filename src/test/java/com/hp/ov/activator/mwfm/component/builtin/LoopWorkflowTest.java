package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Workflow ca_loop in the running engine: MapData on a Map, ForEach over a List, over tokens and over XML elements. */
class LoopWorkflowTest {

    @Test
    void mapIsReadAndBothListsAreWalked() throws Exception {
        HashMap table = new HashMap();
        table.put("k1", "v1");
        table.put("on", 1L);
        HashMap in = new HashMap();
        in.put("table", table);
        in.put("items", new ArrayList(Arrays.asList("x", "y", "z")));
        HashMap cp = EngineFixture.session().startAndWaitForJob("ca_loop", in);
        assertEquals("v1", cp.get("mapped"));
        assertEquals(Boolean.TRUE, cp.get("flag"));
        assertEquals(3L, cp.get("n"));
        assertEquals("z", cp.get("last"));
        // "p;;r;s": the empty token between two separators counts
        assertEquals(4L, cp.get("t"));
        assertEquals("s", cp.get("token"));
        assertNull(cp.get("rest"));
        assertEquals(2L, cp.get("e"));
        assertEquals("<extra>c</extra>", cp.get("element"));
    }
}
