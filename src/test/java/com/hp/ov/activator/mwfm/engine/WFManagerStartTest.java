package com.hp.ov.activator.mwfm.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.hp.ov.activator.mwfm.engine.EngineFixture.waitFor;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.StatusDescriptor;

import java.util.HashMap;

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
    void waitingJobIsWokenByItsCasePacketAndLeavesAMessage() throws Exception {
        long job = session.startJob("demo_wait");
        waitFor(job, "Waiting");
        assertEquals("yes", session.getCasePacketForJob(job).getCPVariableValue("expected"));
        assertEquals(1, session.getQueue("Requests").getQueueDescriptorsAsArray().length);
        MessageDescriptor[] notes = session.getMessageQueue("Notes", 0, 0, null, true).messages;
        assertEquals(1, notes.length);
        assertEquals(job, notes[0].getJobId());
        HashMap<String, Object> answer = new HashMap<String, Object>();
        answer.put("answer", "yes");
        session.sendCasePacket("Requests", job, answer);
        waitFor(job, "ended");
        session.deleteMessage("Notes", notes[0].getMessageId());
        assertEquals(0, session.getMessageCountForQueue("Notes"));
    }

    @Test
    @Order(5)
    void waitingJobChangesPriorityAndIsKilled() throws Exception {
        long job = session.startJob("demo_wait");
        waitFor(job, "Waiting");
        session.changePriority(job, 5);
        assertEquals(1, session.getRunningJobs().getRunningJobDescriptorsAsArray().length);
        session.killJob(job);
        waitFor(job, "ended");
        assertEquals(0, session.getRunningJobCount(true).getResponseCount());
    }

    @Test
    @Order(6)
    void scheduledJobIsListedModifiedAndDeleted() throws Exception {
        long job = session.startJob("demo_branch", new HashMap(), new ScheduleInfo(System.currentTimeMillis() + 3600000L, false));
        assertEquals(1, session.getScheduledJobs(null, "").length);
        long later = System.currentTimeMillis() + 7200000L;
        session.modifyScheduledJob(job, new ScheduleInfo(later, false));
        assertEquals(later / 1000, session.getScheduledJobDescriptor(job).getScheduletime().getTime() / 1000);
        session.deleteScheduledJob(job);
        assertEquals(0, session.getScheduledJobs(null, "").length);
    }

    @Test
    @Order(7)
    void workflowsAndConfigurationReload() throws Exception {
        session.loadWorkflows();
        assertTrue(session.getWorkflows().length >= 2);
        assertTrue(session.reloadConfiguration().getExceptionMap().get(host) == null);
    }

    @Test
    @Order(8)
    void clusterOperationsOnOneNode() throws Exception {
        assertEquals(1, session.getAllClusterNodes().size());
        assertEquals(host, session.getMaster("scheduler_module"));
        assertTrue(session.lock(host));
        assertEquals(1, state().getLockedState());
        assertTrue(session.unlock(host));
        assertTrue(session.suspendNode(host));
        assertEquals(1, state().getSuspendState());
        assertTrue(session.resumeNode(host));
        assertEquals(0, state().getSuspendState());
        assertFalse(state().getOnlineState() == 0);
    }

    static int completed(String statistics) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("jobsCompleted = (\\d+)").matcher(statistics);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    static StatusDescriptor state() throws Exception {
        return session.getStatus().getStatusResponse(host);
    }
}
