package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The modules that need a cluster session (a configured distribution_module), on one node:
 * check_time (engine-it/core_modules.xml configures RoundRobinDistModule and CheckTimeModule).
 */
class CoreClusterModulesTest {

    static WFManager session;

    @BeforeAll
    static void engine() throws Exception {
        session = EngineFixture.session();
    }

    @Test
    void checkTimeReportsTheSingleNode() throws Exception {
        assertTrue(CoreModulesTest.eventually(() -> session.getAllNodesTimeStatusReport() != null
                && session.getAllNodesTimeStatusReport().contains("Only one node")));
        assertFalse(session.isThereAnyTimeDifferenceBetweenNodes());
    }

    /** keep_alive starts the watchdog through stubs/bin/hpsa_watch, and the watchdog finds this engine running */
    @Test
    void keepAliveStartsTheWatchDog() throws Exception {
        File pid = new File(EngineFixture.var, "run/hpsa_watch.pid"), out = new File(EngineFixture.var, "hpsa_watch.out");
        assertTrue(CoreModulesTest.eventually(() -> pid.exists() && out.exists()
                && new String(Files.readAllBytes(out.toPath())).contains("already running on port " + EngineFixture.PORT)));
        assertTrue(ProcessHandle.of(Long.parseLong(new String(Files.readAllBytes(pid.toPath())).trim())).isPresent());
    }
}
