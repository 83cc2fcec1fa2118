package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBCI;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBResponse;
import com.hp.ov.activator.som.model.Product;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.integ.IntegrationStandIns;
import standin.nnm.NNMServer;

/**
 * Each integration's request nodes, run in a workflow on the engine against the stand-ins that
 * the module int_standins (src/test/resources/engine-it/integrations.xml) starts; each workflow
 * ends waiting in queue Integrations, where its case packet is read before it is let go.
 */
class IntegrationWorkflowsTest {

    static WFManager session;

    @BeforeAll
    static void engine() throws Exception {
        session = EngineFixture.session();
    }

    static String statusOf(long job) throws Exception {
        try {
            return session.getJobStatus(job);
        } catch (WFNoSuchJobException e) {
            return "ended";
        }
    }

    static void waitFor(long job, String status) throws Exception {
        for (int i = 0; i < 80 && !statusOf(job).equals(status); i++)
            Thread.sleep(250);
        assertEquals(status, statusOf(job));
    }

    /** Runs the workflow up to its wait in queue Integrations; returns the case packet there and lets the job end. */
    static CasePacket run(String workflow, HashMap<String, Object> start) throws Exception {
        long job = session.startJob(workflow, start);
        try {
            waitFor(job, "Waiting");
            return session.getCasePacketForJob(job);
        } finally {
            if (statusOf(job).equals("Waiting")) {
                HashMap<String, Object> done = new HashMap<String, Object>();
                done.put("done", "yes");
                session.sendCasePacket("Integrations", job, done);
            } else if (!statusOf(job).equals("ended")) {
                session.killJob(job);
            }
            waitFor(job, "ended");
        }
    }

    static HashMap<String, Object> vars(String name, Object value) {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put(name, value);
        return m;
    }

    @Test
    void networkAutomationDeviceIsAddedAndListed() throws Exception {
        CasePacket cp = run("int_na", vars("ip", "10.20.0.7"));
        String[] ids = (String[]) cp.getCPVariableValue("ids");
        assertEquals(1, ids.length);
        assertEquals(IntegrationStandIns.na.device("10.20.0.7"), Integer.parseInt(ids[0]));
    }

    @Test
    void nodeManagerNodesAreFilteredByName() throws Exception {
        IntegrationStandIns.nnm.add(NNMServer.NODE, "int1", "name", "router-int1");
        IntegrationStandIns.nnm.add(NNMServer.NODE, "int2", "name", "switch-int2");
        // the module points the JVM's trust store at its key store on each request
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        CasePacket cp;
        try {
            cp = run("int_nnm", new HashMap<String, Object>());
        } finally {
            if (trustStore == null) {
                System.clearProperty("javax.net.ssl.trustStore");
                System.clearProperty("javax.net.ssl.trustStorePassword");
            }
        }
        List<?> nodes = (List<?>) cp.getCPVariableValue("nodes");
        assertEquals(1, nodes.size());
        assertEquals("int1", ((com.hp.ov.nms.sdk.node.Node) nodes.get(0)).getId());
    }

    @Test
    void cmdbCiIsCreatedAndFoundByTheNamedQuery() throws Exception {
        IntegrationStandIns.ucmdb.defineQuery("int_hosts", "host");
        CasePacket cp = run("int_ucmdb", vars("host", "int-web01"));
        Map<?, ?> created = (Map<?, ?>) cp.getCPVariableValue("created");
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
    void directorCreatesAndShowsAnAlarmObject() throws Exception {
        CasePacket cp = run("int_temip", vars("entity", "alarm_object int" + System.nanoTime()));
        assertEquals(0, cp.getCPVariableValue("created"));
        assertEquals(0, cp.getCPVariableValue("RET_VALUE"));
        String shown = (String) cp.getCPVariableValue("shown");
        assertTrue(shown.contains("<Attributes><Severity>minor</Severity></Attributes>"), shown);
    }

    @Test
    void taskListRunsOnTheResourceManager() throws Exception {
        // the task INT.int_echo(text), in the catalogue and deployed on the resource manager
        File out = new File(EngineFixture.var, "int_echo.out");
        out.delete();
        File script = new File(EngineFixture.etc, "tasks/INT.int_echo");
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$1\" >> " + out + "\necho \"echoed $1\"\n").getBytes("UTF-8"));
        script.setExecutable(true);
        long id = 9400 + (System.nanoTime() % 100);
        try (Connection c = EngineFixture.connection()) {
            PreparedStatement ps = c.prepareStatement("INSERT INTO servicedescriptor (id, name, namespace, status) VALUES (?, ?, ?, 1)");
            ps.setLong(1, id);
            ps.setString(2, "int_echo");
            ps.setString(3, "INT");
            ps.executeUpdate();
            ps = c.prepareStatement("INSERT INTO serviceparameter (service_id, position, name) VALUES (?, 0, ?)");
            ps.setLong(1, id);
            ps.setString(2, "text");
            ps.executeUpdate();
        }
        try {
            CasePacket cp = run("int_activate", new HashMap<String, Object>());
            assertEquals(0, cp.getCPVariableValue("activation_major_code"));
            assertEquals(0, cp.getCPVariableValue("RET_VALUE"));
            assertEquals("task INT.int_echo ended with exit code 0", cp.getCPVariableValue("activation_description"));
            assertEquals("hello\nworld\n", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
        } finally {
            try (Connection c = EngineFixture.connection()) {
                for (String table : new String[] { "serviceparameter WHERE service_id", "servicedescriptor WHERE id" }) {
                    PreparedStatement ps = c.prepareStatement("DELETE FROM " + table + " = ?");
                    ps.setLong(1, id);
                    ps.executeUpdate();
                }
            }
        }
    }

    @Test
    void serviceOrderJobsAreListedByTheirItem() throws Exception {
        Product order = new Product("vpn", "1.0", "int-p1", "acme", "o-1", "r-1");
        long job = session.startJob("int_som", vars("SOM_INSTANCE", order));
        try {
            waitFor(job, "Waiting");
            JobResponseDescriptor all = session.getSOMRunningJobs(null, null, null, null, null, null, null, null, null, null, null, null);
            JobResponseDescriptor byCustomer = session.getSOMRunningJobs(null, null, null, "acme", null, null, null, null, null, null, null, null);
            JobResponseDescriptor other = session.getSOMRunningJobs(null, null, null, "other", null, null, null, null, null, null, null, null);
            RunningJobDescriptor[] jobs = (RunningJobDescriptor[]) byCustomer.getResponse();
            assertEquals(1, jobs.length);
            assertEquals(job, jobs[0].getJobId());
            assertEquals(1, ((Object[]) all.getResponse()).length);
            assertNull(other.getResponse());
            // no ServiceOrderManagement module is configured (it needs its own licence)
            assertNull(session.getSOM());
        } finally {
            session.sendCasePacket("Integrations", job, vars("done", "yes"));
            waitFor(job, "ended");
        }
    }
}
