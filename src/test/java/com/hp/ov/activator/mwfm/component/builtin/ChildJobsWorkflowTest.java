/*
 * Runs workflow ca_parent to its end in the shared engine session and checks the case packet it
 * returns: the waited child's output, the macro's output, a positive id for the child started
 * without waiting, and a kill result of 1. It then waits until that started child also reports
 * ended.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Workflow ca_parent in the running engine: StartJobAndWait, ExecuteMacro and StartJob of ca_child; KillJob of an unknown job. */
class ChildJobsWorkflowTest {

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void childResultsComeBackAndTheStartedChildEnds() throws Exception {
        com.hp.ov.activator.mwfm.WFManager session = EngineFixture.session();
        HashMap cp = session.startAndWaitForJob("ca_parent", new HashMap());
        assertEquals(42L, cp.get("output"));
        assertEquals(84L, cp.get("macro_out"));
        long child = (Long) cp.get("child_id");
        assertTrue(child > 0);
        assertEquals(1L, cp.get("killed"));
        // The test finishes only once the child started without waiting has ended; the 60-second
        // timeout, run on a separate thread, bounds this wait.
        EngineFixture.waitFor(child, "ended");
    }
}
