/*
 * Checks the conflict module's locks against the fixture's database. Each test starts the database
 * modules and then conflict_module, and deleteRows removes the solution's KEY_ITEMS rows and stops
 * the fixture afterwards, so no lock carries over to the next test. Requests go through mutexLock
 * with an Answer as the waiter, whose result ends up as a Pair of granted flag and holder, or as a
 * WFException. item builds keys that differ only in job id and info, so every lock in a test
 * competes for the same key.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.conflict.ConflictException;
import com.hp.ov.activator.mwfm.engine.module.conflict.KeyItem;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.util.Pair;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Mutexes of the conflict module on one node, kept in KEY_ITEMS of the engine's database: the
 * refusals (the engine's own path is MutexWorkflowTest).
 */
class ConflictModuleTest {

    private static final String SOLUTION = "coretest_solution";

    @TempDir
    Path dir;

    /** What the builtin mutex nodes get back through their RequestWaiter. */
    static class Answer implements RequestWaiter {
        /**
         * volatile because the test thread polls this field while the module's thread may be the
         * one writing it.
         */
        volatile Object result;
        public void notifyResponse(Object rslt) { result = rslt; }
        public void notifyException(WFException e) { result = e; }
    }

    private static KeyItem item(long job, String info) {
        return new KeyItem(job, SOLUTION, "port", "10.0.0.1/7", 1, true, info);
    }

    /** The context of a MutexLock node that parks its job in the CONFLICT queue. */
    private static WFContext parked() {
        // Every call on this context returns null and has no other effect, which is all a queued
        // lock request needs here.
        return (WFContext) Proxy.newProxyInstance(WFContext.class.getClassLoader(),
                new Class<?>[] { WFContext.class }, (proxy, method, args) -> null);
    }

    /** The conflict module on the fixture's database. */
    private ConflictModule start() throws Exception {
        WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.DB_MODULE
                + ModuleFixture.module("conflict_module", ConflictModule.class.getName(), ""));
        // The database modules come up before conflict_module, whose locks are rows of that
        // database.
        mgr.startUpAllDatabaseModules();
        return (ConflictModule) mgr.startUpModule("conflict_module");
    }

    @AfterEach
    void deleteRows() throws Exception {
        // Only rows of this test's solution are deleted, so rows of other solutions stay in the
        // shared table.
        try (Connection c = DriverManager.getConnection(ModuleFixture.DB_URL, "postgres", "");
             PreparedStatement ps = c.prepareStatement("DELETE FROM key_items WHERE solution = ?")) {
            ps.setString(1, SOLUTION);
            ps.execute();
        }
        ModuleFixture.stop();
    }

    @Test
    void heldLockRefusesOthersUntilItsOwnerUnlocks() throws Exception {
        ConflictModule conflict = start();

        Answer first = new Answer();
        // With false, a request for a held key is answered at once with FALSE instead of being
        // queued, as the second request shows.
        conflict.mutexLock(item(101, "first"), false, null, first);
        assertEquals(Boolean.TRUE, ((Pair<?, ?>) first.result).getLeft());

        Answer second = new Answer();
        conflict.mutexLock(item(102, "second"), false, null, second);
        assertEquals(Boolean.FALSE, ((Pair<?, ?>) second.result).getLeft());
        // The refusal carries the holder's KeyItem, here the one of job 101.
        assertEquals(101, ((KeyItem) ((Pair<?, ?>) second.result).getRight()).getJobId());

        // Only the holding job may unlock: job 102 holds nothing, so its unlock is refused.
        assertThrows(ConflictException.class, () -> conflict.mutexUnlock(item(102, null)));

        conflict.mutexUnlock(item(101, null));
        // After the unlock the key has no holder, so asking for it raises ConflictException.
        assertThrows(ConflictException.class, () -> conflict.mutexGet(item(101, null)));
        Answer third = new Answer();
        conflict.mutexLock(item(102, "second"), false, null, third);
        assertEquals(Boolean.TRUE, ((Pair<?, ?>) third.result).getLeft());
    }

    @Test
    void waiterWhoseLockCannotBeStoredLeavesTheQueue() throws Exception {
        ConflictModule conflict = start();
        // resume is called before anything is queued, so that run() can hand the released lock to
        // the waiting request.
        conflict.resume();

        conflict.mutexLock(item(101, "first"), false, null, new Answer());
        Answer waiting = new Answer();
        // an info string longer than its column: storing the lock fails once run() hands it over
        conflict.mutexLock(item(102, "x".repeat(5000)), true, parked(), waiting);
        conflict.mutexUnlock(item(101, null));
        // Polls up to 100 times, 100 ms apart, about 10 s in all, for the waiter's answer.
        for (int i = 0; i < 100 && waiting.result == null; i++)
            Thread.sleep(100);
        // The failed store reaches the waiter as a WFException instead of leaving it parked.
        assertTrue(waiting.result instanceof WFException);

        // A lock event as another node sends it, with event id 0 and the key in ITEM, must still
        // be accepted with errorStatus 0 once the failed waiter is gone.
        EventDescriptor lock = new EventDescriptor();
        lock.eventId = 0;
        lock.varBindings = new HashMap<String, Object>();
        lock.varBindings.put("ITEM", item(201, "another node"));
        assertEquals(0, conflict.receiveEvent(lock).errorStatus);
    }
}
