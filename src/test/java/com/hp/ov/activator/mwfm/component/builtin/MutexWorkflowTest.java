/*
 * Runs ca_mutex to its end and checks that the lock was taken and that the info read back is
 * "second". It then checks that key_items holds no row for solution "ca", so no trace of the lock
 * remains.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Workflow ca_mutex in the running engine: MutexLock, MutexSetInfo, MutexGetInfo, MutexUnlock. */
class MutexWorkflowTest {

    @Test
    void mutexIsTakenAnnotatedAndReleased() throws Exception {
        HashMap cp = EngineFixture.session().startAndWaitForJob("ca_mutex", new HashMap());
        assertEquals(Boolean.TRUE, cp.get("locked"));
        assertEquals("second", cp.get("info"));
        // The solution name is bound as a parameter; an empty result means nothing of the lock is
        // left under "ca".
        try (Connection c = EngineFixture.connection(); PreparedStatement ps = c.prepareStatement("SELECT * FROM key_items WHERE solution = ?")) {
            ps.setString(1, "ca");
            assertFalse(ps.executeQuery().next());
        }
    }
}
