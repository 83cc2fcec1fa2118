package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The modules that need a cluster session (a configured distribution_module), on one node:
 * check_time and the distribution module's dispatch. Skipped when the engine configuration has no
 * distribution_module.
 */
class CoreClusterModulesTest {

    static WFManager session;

    @BeforeAll
    static void engine() throws Exception {
        session = EngineFixture.session();
        assumeTrue(com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("distribution_module") != null,
                "no distribution_module configured");
    }

    @Test
    void distributionModuleDispatchesJobsToTheNode() throws Exception {
        long job = session.startJob("demo_branch");
        CoreModulesTest.session = session;
        CoreModulesTest.waitFor(job, "ended");
    }

    @Test
    void checkTimeReportsTheSingleNode() throws Exception {
        assertTrue(CoreModulesTest.eventually(() -> session.getAllNodesTimeStatusReport() != null
                && session.getAllNodesTimeStatusReport().contains("Only one node")));
        assertFalse(session.isThereAnyTimeDifferenceBetweenNodes());
    }
}
