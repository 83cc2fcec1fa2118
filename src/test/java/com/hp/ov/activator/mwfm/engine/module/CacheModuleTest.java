/*
 * Starts a cache module through ModuleFixture with a one-second entry timeout and a one-second
 * sweep, and checks the behaviour the test expects. setObject returns whether the key was already
 * present, a null timeout takes the configured timeout, and 0 keeps the entry past any sweep.
 * delete and deleteAll remove entries, and reading an absent key throws NoSuchElementException.
 * Each test stops the fixture in finally, so the next test starts from a stopped manager.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheModuleTest {

    @TempDir
    Path dir;

    @Test
    void entriesExpireAfterTheirTimeoutAndCanBeDeleted() throws Exception {
        WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.module("cache", CacheModule.class.getName(),
                ModuleFixture.param("timeout", "1") + ModuleFixture.param("check_interval", "1")));
        try {
            CacheModule cache = (CacheModule) mgr.startUpModule("cache");
            // A null timeout falls back to the configured one second, so "short" must be gone
            // after the sleep.
            assertFalse(cache.setObject("short", "a", null));
            assertFalse(cache.setObject("forever", "b", 0L));
            // A second set on an existing key returns true and replaces "b" by "c", as the later
            // read shows.
            assertTrue(cache.setObject("forever", "c", 0L));
            assertFalse(cache.setObject("gone", "d", 0L));
            cache.delete("gone");
            assertThrows(NoSuchElementException.class, () -> cache.getObject("gone"));
            assertEquals("a", cache.getObject("short"));

            Thread.sleep(3500);    // past the 1 s timeout and at least one sweep
            assertThrows(NoSuchElementException.class, () -> cache.getObject("short"));
            assertEquals("c", cache.getObject("forever"));

            cache.deleteAll();
            assertThrows(NoSuchElementException.class, () -> cache.getObject("forever"));
        } finally {
            ModuleFixture.stop();
        }
    }

    @Test
    void missingTimeoutStopsTheStart() throws Exception {
        WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.module("cache", CacheModule.class.getName(),
                ModuleFixture.param("check_interval", "1")));
        try {
            assertThrows(Exception.class, () -> mgr.startUpModule("cache"));
        } finally {
            ModuleFixture.stop();
        }
    }
}
