package com.hp.ov.activator.mwfm.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.hp.ov.activator.mwfm.engine.EngineFixture.waitFor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The server's start against PostgreSQL (database engine_it, made from etc/sql), with the naming
 * and resource-manager stand-ins: the start stops at the licence check; behind it, the later start
 * steps (registry, _startEngine) run with the fields _getEnvironment and _getWFMConfig set, and
 * the engine's jobs are driven through the bound "wfm".
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WFManagerStartTest {

    static com.hp.ov.activator.mwfm.WFManager session;
    static String host;

    @BeforeAll
    static void engine() throws Exception {
        session = EngineFixture.session();
        host = EngineFixture.host;
    }

    @Test
    @Order(1)
    void startStopsAtTheLicenceCheck() {
        assertTrue(EngineFixture.refusal.contains("No valid runtime license found"), EngineFixture.refusal);
        assertFalse(EngineFixture.boundAfterRefusal);
    }

    @Test
    @Order(2)
    void engineStartsBehindTheCheckAndLoginAnswers() throws Exception {
        assertEquals(host, session.getHostName());
        assertTrue(session.getWorkflows().length >= 2);
    }

    @Test
    @Order(3)
    void jobRunsToItsEnd() throws Exception {
        String before = session.getJobStatistics().getJobStatistics().toString();
        long job = session.startJob("demo_branch");
        waitFor(job, "ended");
        assertTrue(session.getJobStatistics().getJobStatistics().toString().contains("jobsCompleted = " + (completed(before) + 1)));
    }

    @Test
    @Order(4)
    void workflowsAndConfigurationReload() throws Exception {
        session.loadWorkflows();
        assertTrue(session.getWorkflows().length >= 2);
        assertTrue(session.reloadConfiguration().getExceptionMap().get(host) == null);
    }

    static int completed(String statistics) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("jobsCompleted = (\\d+)").matcher(statistics);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
