/*
 * Runs workflows on the shared engine from EngineFixture and checks the case packets they leave
 * behind. There is one test per integration module, plus tests for the resource-manager tasks and
 * the service-order job listing. run starts a job, polls until the job waits at step wait, and
 * returns that packet. Before returning, it releases or kills the job and waits for it to end.
 * withEchoTask writes the shell task INT.int_echo and its catalogue rows (id 9401), then removes
 * both afterwards; activate combines it with run. The servers behind the integrations are reached
 * through IntegrationStandIns' static fields.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static com.hp.ov.activator.mwfm.engine.EngineFixture.statusOf;
import static com.hp.ov.activator.mwfm.engine.EngineFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.client.StdArgInfo;
import com.hp.ov.activator.mwfm.client.somgetinstances;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBCI;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBResponse;
import com.hp.ov.activator.som.model.Product;

import com.hp.scc.xssp.XSSPConnectionFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.nnm.NNMServer;

/**
 * Each integration's request nodes, run in a workflow on the engine against the stand-ins that
 * the module int_standins (src/test/resources/engine-it/integrations.xml) starts; each workflow
 * ends waiting in queue Integrations, where its case packet is read before it is let go.
 */
class IntegrationWorkflowsTest {

    /**
     * One engine session, opened once in engine() and shared by every test.
     */
    static WFManager session;

    @BeforeAll
    static void engine() throws Exception {
        session = EngineFixture.session();
    }

    /** Runs the workflow up to its step wait in queue Integrations; returns the case packet there and lets the job end. */
    static CasePacket run(String workflow, HashMap<String, Object> start) throws Exception {
        long job = session.startJob(workflow, start);
        try {
            CasePacket cp = null;
            // The loop makes at most 80 polls 250 ms apart, about 20 s. It stops early if the job
            // ends without reaching wait, and then the AssertionError below is thrown.
            for (int i = 0; i < 80 && !statusOf(job).equals("ended"); i++) {
                cp = session.getCasePacketForJob(job);
                // Returns only when STEP_NAME is wait and the status is Waiting, both read at that
                // moment.
                if ("wait".equals(cp.getCPVariableValue("STEP_NAME")) && statusOf(job).equals("Waiting"))
                    return cp;
                Thread.sleep(250);
            }
            throw new AssertionError(workflow + " did not reach its step wait: " + (cp == null ? null : cp.getCPVariableValue("STEP_NAME")));
        } finally {
            // Cleanup runs on success or failure. A job parked at wait is released by sending
            // done=yes to queue Integrations, and any other job not yet ended is killed. Either
            // way, the method blocks until the job has ended.
            if (statusOf(job).equals("Waiting") && "wait".equals(session.getCasePacketForJob(job).getCPVariableValue("STEP_NAME"))) {
                HashMap<String, Object> done = new HashMap<String, Object>();
                done.put("done", "yes");
                session.sendCasePacket("Integrations", job, done);
            } else if (!statusOf(job).equals("ended")) {
                session.killJob(job);
            }
            waitFor(job, "ended");
        }
    }

    static int number(CasePacket cp, String name) {
        // Reading the value through Number accepts either an Integer or a Long variable.
        return ((Number) cp.getCPVariableValue(name)).intValue();
    }

    static HashMap<String, Object> vars(String name, Object value) {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put(name, value);
        return m;
    }

    @Test
    void networkAutomationDeviceIsAddedAndListed() throws Exception {
        // The single id the workflow lists must equal the id the network-automation server holds
        // for that address.
        CasePacket cp = run("int_na", vars("ip", "10.20.0.7"));
        String[] ids = (String[]) cp.getCPVariableValue("ids");
        assertEquals(1, ids.length);
        assertEquals(IntegrationStandIns.na.device("10.20.0.7"), Integer.parseInt(ids[0]));
    }

    @Test
    void nodeManagerNodesAreFilteredByName() throws Exception {
        // Two nodes are added, and only one of them is expected to pass int_nnm's name filter.
        IntegrationStandIns.nnm.add(NNMServer.NODE, "int1", "name", "router-int1");
        IntegrationStandIns.nnm.add(NNMServer.NODE, "int2", "name", "switch-int2");
        // the module points the JVM's trust store at its key store on each request
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        CasePacket cp;
        try {
            cp = run("int_nnm", new HashMap<String, Object>());
        } finally {
            // Both properties are cleared only if no trust store was set before the test. A value
            // set earlier is not put back.
            if (trustStore == null) {
                System.clearProperty("javax.net.ssl.trustStore");
                System.clearProperty("javax.net.ssl.trustStorePassword");
            }
        }
        List<?> nodes = (List<?>) cp.getCPVariableValue("nodes");
        assertEquals(1, nodes.size());
    }

    @Test
    void cmdbCiIsCreatedAndFoundByTheNamedQuery() throws Exception {
        // Each CMDB test defines query int_hosts itself, so neither depends on the other running
        // first.
        IntegrationStandIns.ucmdb.defineQuery("int_hosts", "host");
        CasePacket cp = run("int_ucmdb", vars("host", "int-web01"));
        Map<?, ?> created = (Map<?, ?>) cp.getCPVariableValue("created");
        // The created map holds, under key tmp1, the id of the new CI; that id is then searched
        // for among the CIs the query found.
        Object cmdbId = created.get("tmp1");
        boolean found = false;
        for (UCMDBCI ci : ((UCMDBResponse) cp.getCPVariableValue("found")).getUcmdbCIs()) {
            if (ci.getId().equals(cmdbId)) {
                assertEquals("int-web01", ci.getStringProperties().get("name"));
                found = true;
            }
        }
        assertTrue(found, String.valueOf(created));
    }

    @Test
    void cmdbCiPropertyKeepsItsCase() throws Exception {
        IntegrationStandIns.ucmdb.defineQuery("int_hosts", "host");
        // The mixed-case host name Int-Web02 must come back unchanged in the name property.
        CasePacket cp = run("int_ucmdb", vars("host", "Int-Web02"));
        Object cmdbId = ((Map<?, ?>) cp.getCPVariableValue("created")).get("tmp1");
        Object name = null;
        for (UCMDBCI ci : ((UCMDBResponse) cp.getCPVariableValue("found")).getUcmdbCIs())
            if (ci.getId().equals(cmdbId))
                name = ci.getStringProperties().get("name");
        assertEquals("Int-Web02", name);
    }

    @Test
    void directorCreatesAndShowsAnAlarmObject() throws Exception {
        // the module as the configuration would give it (see integrations.xml), started in the running engine
        WorkflowManagerModuleManager modules = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager();
        // The temip module is started once per engine, by calling the private startUpModule
        // through reflection. Later runs find it already registered and skip this. director0 names
        // director d1 at the port of the TeMIPServer started by IntegrationStandIns.
        if (modules.getModule("temip") == null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("localport", "0");
            params.put("polltime", "1000");
            params.put("defaulttimeout", "5000");
            params.put("director0", "d1 127.0.0.1 " + IntegrationStandIns.temip.getPort());
            Method start = WorkflowManagerModuleManager.class.getDeclaredMethod("startUpModule", String.class, HashMap.class, String.class);
            start.setAccessible(true);
            start.invoke(modules, "temip", params, TeMIPModule.class.getName());
        }
        // Waits up to 50 × 100 ms for d1 to connect. The test continues even if it never connects,
        // and would then fail inside the workflow.
        for (int i = 0; i < 50 && !XSSPConnectionFactory.getFactory().getConnection("d1").isConnected(); i++)
            Thread.sleep(100);
        // nanoTime makes the entity name differ on every run.
        String entity = "alarm_object int" + System.nanoTime();
        CasePacket cp = run("int_temip", vars("entity", entity));
        assertEquals(0, number(cp, "created"));
        assertEquals(0, number(cp, "RET_VALUE"));
        String shown = (String) cp.getCPVariableValue("shown");
        // The show output must include the entity together with its Severity attribute, minor.
        assertTrue(shown.contains("<Entity>" + entity + "</Entity><Attributes><Severity>minor</Severity></Attributes>"), shown);
    }

    /**
     * One echo file per JVM in the temp directory, named with the process id.
     */
    static final File ECHOED = new File(System.getProperty("java.io.tmpdir"), "int_echo." + ProcessHandle.current().pid());

    /** Runs int_activate with the task INT.int_echo(text) in the catalogue and deployed on the resource manager. */
    static CasePacket activate(String word) throws Exception {
        return withEchoTask(() -> run("int_activate", vars("word", word)));
    }

    /** Runs the body with the task INT.int_echo(text) in the catalogue and deployed on the resource manager. */
    static <T> T withEchoTask(Callable<T> body) throws Exception {
        // Deleting first leaves only this run's lines in the file.
        ECHOED.delete();
        File script = new File(EngineFixture.etc, "tasks/INT.int_echo");
        script.getParentFile().mkdirs();
        // (with the text "sleep" it writes its process id to ECHOED.pid and sleeps in a child process)
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$1\" >> " + ECHOED + "\necho \"echoed $1\"\n[ \"$1\" = fail ] && exit 3\n"
                + "[ \"$1\" = sleep ] && echo $$ > " + ECHOED + ".pid && sleep 60\nexit 0\n").getBytes("UTF-8"));
        // The resource manager runs the script, so it must be executable.
        script.setExecutable(true);
        try (Connection c = EngineFixture.connection()) {
            // These rows define service 9401, int_echo in namespace INT with status 1, and its
            // single parameter text at position 0.
            EngineFixture.exec(c, "INSERT INTO servicedescriptor (id, name, namespace, status) VALUES (?, ?, ?, ?)", 9401, "int_echo", "INT", 1);
            EngineFixture.exec(c, "INSERT INTO serviceparameter (service_id, position, name) VALUES (?, ?, ?)", 9401, 0, "text");
        }
        try {
            return body.call();
        } finally {
            // Runs even if the body throws: the parameter rows go first, then the descriptor row,
            // then the script.
            try (Connection c = EngineFixture.connection()) {
                EngineFixture.exec(c, "DELETE FROM serviceparameter WHERE service_id = ?", 9401);
                EngineFixture.exec(c, "DELETE FROM servicedescriptor WHERE id = ?", 9401);
            }
            script.delete();
        }
    }

    @Test
    void taskListRunsOnTheResourceManager() throws Exception {
        CasePacket cp = activate("again");
        // the list's two tasks ran in one resource-manager transaction; the description gathers each one's
        String each = "\n[INT.int_echo][DESCRIPTION][task INT.int_echo ended with exit code 0]";
        // The list's description concatenates one entry per task, so two identical entries are
        // expected.
        assertEquals(each + each, cp.getCPVariableValue("listed"));
        // the single task ran as an atomic task
        assertEquals(0, number(cp, "activation_major_code"));
        assertEquals(0, number(cp, "RET_VALUE"));
        assertEquals("task INT.int_echo ended with exit code 0", cp.getCPVariableValue("activation_description"));
        // The file shows the three runs in order: hello and world from the list, then again from
        // the single task.
        assertEquals("hello\nworld\nagain\n", new String(Files.readAllBytes(ECHOED.toPath()), "UTF-8"));
        ECHOED.delete();
    }

    @Test
    void failingTaskGivesMajorCodeOne() throws Exception {
        // The script exits 3 on fail. This gives major code 1, minor code 3 carrying the exit
        // code, and RET_VALUE 1.
        CasePacket cp = activate("fail");
        assertEquals(1, number(cp, "activation_major_code"));
        assertEquals(3, number(cp, "activation_minor_code"));
        assertEquals(1, number(cp, "RET_VALUE"));
        assertEquals("task INT.int_echo ended with exit code 3", cp.getCPVariableValue("activation_description"));
        ECHOED.delete();
    }

    @Test
    void killingAJobEndsTheTaskItRunsOnTheResourceManager() throws Exception {
        File pid = new File(ECHOED + ".pid");
        pid.delete();
        // Runs inside withEchoTask so the task stays defined while the job runs. It waits up to 20
        // s for the pid file and up to 4 s for the shell's child. It then records the shell and
        // its descendants and kills the job.
        List<ProcessHandle> task = withEchoTask(() -> {
            long job = session.startJob("int_activate", vars("word", "sleep"));
            for (int i = 0; i < 80 && pid.length() == 0; i++)
                Thread.sleep(250);
            ProcessHandle shell = ProcessHandle.of(Long.parseLong(new String(Files.readAllBytes(pid.toPath()), "UTF-8").trim())).get();
            for (int i = 0; i < 80 && shell.descendants().count() == 0; i++)
                Thread.sleep(50);
            List<ProcessHandle> tree = new ArrayList<ProcessHandle>(shell.descendants().collect(Collectors.toList()));
            tree.add(shell);
            session.killJob(job);
            waitFor(job, "ended");
            return tree;
        });
        pid.delete();
        ECHOED.delete();
        // the task's shell and its sleep end long before their 60 s
        for (ProcessHandle p : task)
            assertFalse(p.onExit().completeOnTimeout(p, 10, TimeUnit.SECONDS).get().isAlive(), p.toString());
        // Exactly two processes are expected: the shell and its sleep.
        assertEquals(2, task.size());
    }

    @Test
    void serviceOrderJobsAreListedByTheirItem() throws Exception {
        Product order = new Product("vpn", "1.0", "int-p1", "acme", "o-1", "r-1");
        // SOMController receives a Product as SOM_INSTANCE and waits in Integrations until the
        // finally block releases it.
        long job = session.startJob("SOMController", vars("SOM_INSTANCE", order));
        try {
            waitFor(job, "Waiting");
            // With all twelve filters null, every running service-order job is listed. The count
            // of 1 below means no other such job may be running. The fourth argument filters by
            // the product's customer.
            JobResponseDescriptor all = session.getSOMRunningJobs(null, null, null, null, null, null, null, null, null, null, null, null);
            JobResponseDescriptor byCustomer = session.getSOMRunningJobs(null, null, null, "acme", null, null, null, null, null, null, null, null);
            JobResponseDescriptor other = session.getSOMRunningJobs(null, null, null, "other", null, null, null, null, null, null, null, null);
            RunningJobDescriptor[] jobs = byCustomer.getRunningJobDescriptorsAsArray();
            assertEquals(1, jobs.length);
            assertEquals(job, jobs[0].getJobId());
            assertEquals("int-p1", ((Product) jobs[0].getSelectedCasePacketVars().get("SOM_INSTANCE")).getId());
            assertEquals(1, all.getRunningJobDescriptorsAsArray().length);
            assertEquals(0, other.getRunningJobDescriptorsAsArray().length);
            // no ServiceOrderManagement module is configured (it needs its own licence): the
            // client's somgetinstances gets no SOM and fails on it
            assertNull(session.getSOM());
            assertEquals(1, new somgetinstances().cmd(session, new StdArgInfo(EngineFixture.host, EngineFixture.PORT, "admin", "admin", true, false, new String[0])));
            assertThrows(NullPointerException.class, () -> new somgetinstances().cmd(session,
                    new StdArgInfo(EngineFixture.host, EngineFixture.PORT, "admin", "admin", true, false, new String[] { "-all" })));
        } finally {
            // Sent whatever the assertions found, so the job ends before the next test.
            session.sendCasePacket("Integrations", job, vars("done", "yes"));
            waitFor(job, "ended");
        }
    }
}
