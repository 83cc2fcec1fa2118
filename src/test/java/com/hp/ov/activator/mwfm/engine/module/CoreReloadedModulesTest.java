/*
 * Adds modules to the running engine by appending Module elements built by module to its mwfm.xml,
 * just before the closing Engine tag, and reloading the configuration. The original text is kept,
 * and restore writes it back and reloads again, which removes the added modules. The first reload
 * must report no exception for this host, otherwise no test runs. Tests fetch the added modules by
 * name through get and check them by their effects: database rows, alarm files, a received SNMP
 * trap and dispatched jobs that end. The trap socket and the management handle are opened once and
 * closed in restore.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfm.engine.module.monitor.Monitor;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData;

import java.io.File;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;

/**
 * Modules that don't support a reconfiguration (Monitor, DummyModule,
 * FileTransactionModule under another name than transaction_manager) and self_monitoring, added to
 * the running engine by a configuration reload and removed by another one. The application-server
 * figures come from the management-API stand-in (EngineFixture.management); self_monitoring's
 * traps go through core_snmp to a plain socket on port 15700. The other distribution modules can't
 * replace distribution_module by a reload, so they are added under other names and driven as the
 * session's startJob drives distribution_module.
 */
class CoreReloadedModulesTest {

    static final int TRAP_PORT = 15700;
    static DatagramSocket traps;

    static WFManager session;
    static File config;
    static String original;
    static AutoCloseable mgmt;

    static String module(String name, String className, String... params) {
        // params come in name and value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException; for example module("x", "C", "a", "1") gives
        // <Module><Name>x</Name><Class-Name>C</Class-Name><Param name="a" value="1"/></Module>.
        StringBuilder sb = new StringBuilder("  <Module><Name>" + name + "</Name><Class-Name>" + className + "</Class-Name>");
        for (int i = 0; i < params.length; i += 2)
            sb.append("<Param name=\"").append(params[i]).append("\" value=\"").append(params[i + 1]).append("\"/>");
        return sb.append("</Module>\n").toString();
    }

    static WorkflowManagerModule get(String name) {
        return com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(name);
    }

    @BeforeAll
    static void engine() throws Exception {
        session = EngineFixture.session();
        mgmt = EngineFixture.management();

        // Bound to the loopback address on the port that core_snmp sends to; the 15 s timeout
        // makes a missing trap fail the receive instead of blocking the test run.
        traps = new DatagramSocket(TRAP_PORT, InetAddress.getLoopbackAddress());
        traps.setSoTimeout(15000);

        config = new File(EngineFixture.etc, "config/mwfm.xml");
        // The unchanged file text, which restore writes back.
        original = new String(Files.readAllBytes(config.toPath()), "UTF-8");
        String added = module("core_monitor", Monitor.class.getName(), "quantum", "1", "store_statistics", "true")
                + module("core_dummy", DummyModule.class.getName())
                + module("core_files", FileTransactionModule.class.getName())
                + module("core_snmp", SNMPSenderModule.class.getName(), "snmp_version", "2", "host", "127.0.0.1",
                        "port", String.valueOf(TRAP_PORT), "community", "public")
                + module("self_monitoring", SelfMonitoringModule.class.getName(), "poll_interval", "500",
                        "threshold_percent_heap_size", "1", "log_alarm", "true", "audit_events", "true", "send_snmp_trap", "true",
                        "snmp_module", "core_snmp")
                + module("core_queue_dist", QueueDistModule.class.getName())
                + module("core_load_dist", LoadFactorDistModule.class.getName(), "load_factor", "2")
                + module("core_case_dist", CasePacketDistModule.class.getName(), "casepacket", "core_target",
                        "value1", "here", "hostname1", EngineFixture.host, "default", "nowhere");
        // replace acts on every occurrence of the closing tag; the engine file has one.
        Files.write(config.toPath(), original.replace("</Engine>", added + "</Engine>").getBytes("UTF-8"));
        // The exception map is keyed by host; no entry for this host means the reload went through
        // here.
        assertNull(session.reloadConfiguration().getExceptionMap().get(EngineFixture.host));
    }

    /**
     * Shadows the JUnit assertNull so that a failure prints the object, for example the reload's
     * exception.
     */
    static void assertNull(Object o) {
        assertTrue(o == null, String.valueOf(o));
    }

    @AfterAll
    static void restore() throws Exception {
        // original is null only if engine() failed before reading the file, and then there is
        // nothing to restore.
        if (original != null) {
            Files.write(config.toPath(), original.getBytes("UTF-8"));
            session.reloadConfiguration();
        }
        if (mgmt != null)
            mgmt.close();
        if (traps != null)
            traps.close();
    }

    @Test
    void monitorMeasuresTheEngine() throws Exception {
        Monitor monitor = (Monitor) get("core_monitor");
        // quantum values below 60 s are raised to 60
        assertEquals(60, monitor.getQuantum());
        assertTrue(CoreModulesTest.eventually(() -> !monitor.getMeasures().isEmpty()));
        assertTrue(Monitor.getCurrentMemory() > 0);
        // store_statistics: the figures of the first round, with mwfm.xml's activator threads
        assertTrue(CoreModulesTest.eventually(() -> CoreModulesTest.count("SELECT count(*) FROM server_stats WHERE num_activation_threads > ?", 0) > 0));
    }

    @Test
    void dummyModuleBecomesMasterOfItsName() throws Exception {
        // Retried, because the module may take mastership of its name only some time after the
        // reload.
        assertTrue(CoreModulesTest.eventually(() -> EngineFixture.host.equals(session.getMaster("core_dummy"))));
    }

    @Test
    void fileTransactionModuleStoresFindsAndRemovesACasePacket() throws Exception {
        FileTransactionModule files = (FileTransactionModule) get("core_files");
        long job = session.startJob("core_wait");
        EngineFixture.waitFor(job, "Waiting");
        try {
            // the waiting job's case packet as the engine's own transaction manager persisted it
            CasePacket cp = ((TransactionModule) get("transaction_manager")).getCasePacket(job);
            files.store(cp);
            assertTrue(files.jobExists(job));
            assertEquals(job, files.getCasePacket(job).getJobId());
            // The file module's list of jobs to recover on this host includes the stored job.
            assertTrue(files.getJobIdsToBeRecovered(EngineFixture.host).contains(job));
            files.removePersistedJob(job, true, 0);
            assertFalse(files.jobExists(job));
        } finally {
            session.killJob(job);
            EngineFixture.waitFor(job, "ended");
        }
    }

    @Test
    void anUnreadableCasePacketFileIsSkippedAndTheRestOfTheRangeIsRead() throws Exception {
        FileTransactionModule files = (FileTransactionModule) get("core_files");
        long job = session.startJob("core_wait");
        EngineFixture.waitFor(job, "Waiting");
        // A file named after the previous job id in the workflows directory, so it falls inside
        // the range read below.
        File broken = new File(EngineFixture.var, "workflows/" + (job - 1));
        try {
            files.store(((TransactionModule) get("transaction_manager")).getCasePacket(job));
            Files.write(broken.toPath(), "not a case packet".getBytes("UTF-8"));
            // Reads job ids from job-2 to job, at most 10 packets; the test expects the unreadable
            // file to be skipped and only the stored packet to come back.
            CasePacket[] read = files.getCasePackets(null, EngineFixture.host, job - 2, job, 10);
            assertNotNull(read);
            assertEquals(1, read.length);
            assertEquals(job, read[0].getJobId());
        } finally {
            // Removes the broken file and the stored packet before ending the job, so the
            // directory is left as it was.
            broken.delete();
            files.removePersistedJob(job, true, 0);
            session.killJob(job);
            EngineFixture.waitFor(job, "ended");
        }
    }

    @Test
    void selfMonitoringWritesTheAlarmAndTheAudit() throws Exception {
        // heap threshold 1 %: held ballast makes sure the used heap passes it, and the next poll
        // raises heap_violation
        byte[] ballast = new byte[(int) Math.min(Runtime.getRuntime().maxMemory() / 100 + (32 << 20), Integer.MAX_VALUE - 16)];
        File alarms = new File(EngineFixture.var, "alarms");
        assertTrue(CoreModulesTest.eventually(() -> {
            // listFiles returns null while the alarms directory does not exist yet, which counts
            // as not found.
            File[] hosts = alarms.listFiles();
            if (hosts == null)
                return false;
            for (File h : hosts) {
                File active = new File(h, "alarms_active.xml");
                if (active.exists() && new String(Files.readAllBytes(active.toPath()), "UTF-8").contains("heap_violation"))
                    return true;
            }
            return false;
        }), "alarm file");
        // Reading the array after the wait keeps the ballast reachable until the alarm has been
        // written.
        assertTrue(ballast.length > 0);
        assertTrue(CoreModulesTest.eventually(() -> CoreModulesTest.count("SELECT count(*) FROM audit_record WHERE event_type = ?", "heap_violation") > 0), "audit");
        // the sampling thread's first sample, activation threads included, asked for as mwfmtool's default host
        assertTrue(CoreModulesTest.eventually(() -> session.getHistoricalSystemData("localhost", 1).getClusterNodeSystemData("localhost")
                .getHistoricalSystemData("activation threads").length > 0), "activation threads");
    }

    @Test
    void selfMonitoringCountsTheStoredSamples() throws Exception {
        // the sampling thread stores a row of each series at every sample for granularity 1
        try (Connection c = EngineFixture.connection()) {
            // Counts the stored rows of this host's activation-threads series at granularity 1.
            assertTrue(CoreModulesTest.eventually(() -> RrdData.count(c, WorkflowManagerUtils.getHostName(), "activation threads", 1) > 0));
        }
    }

    @Test
    void selfMonitoringSendsTheSnmpTrapOnTheThreshold() throws Exception {
        // heap threshold 1 %: every poll raises heap_violation and sends it through core_snmp
        byte[] ballast = new byte[(int) Math.min(Runtime.getRuntime().maxMemory() / 100 + (32 << 20), Integer.MAX_VALUE - 16)];
        // A 65535-byte buffer is large enough for any UDP datagram.
        DatagramPacket packet = new DatagramPacket(new byte[65535], 65535);
        // Blocks for at most the 15 s set on the socket; on a timeout receive throws and the test
        // fails.
        traps.receive(packet);
        assertTrue(ballast.length > 0);
        SnmpContextv2c manager = new SnmpContextv2c("127.0.0.1", TRAP_PORT);
        try {
            manager.setCommunity("public");
            // Only the received bytes are parsed, not the whole buffer.
            Pdu pdu = manager.processIncomingTrap(Arrays.copyOf(packet.getData(), packet.getLength()));
            assertNotNull(pdu);
            // sysUpTime, snmpTrapOID and the event's text
            assertEquals(3, pdu.getResponseVarbinds().length);
            // The second varbind carries the trap's OID.
            assertEquals(HPSAOIDValues.SNMP_TRAP_OID, pdu.getResponseVarbinds()[1].getOid().toString());
            assertTrue(pdu.getResponseVarbinds()[2].getValue().toString().contains("exceeded the set threshold"));
        } finally {
            // Releases the SNMP context even when an assertion has failed.
            manager.destroy();
        }
    }

    /** the engine's own session, as the session's startJob hands it to distribution_module */
    static UserSessionWrapper systemSession() throws Exception {
        // The static wfmEngine field is read with a null receiver, then its adapter field, and the
        // adapter is wrapped as a session.
        Field f = com.hp.ov.activator.mwfm.engine.WFManager.class.getDeclaredField("wfmEngine");
        f.setAccessible(true);
        Field adapter = WFMEngine.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        return new UserSessionWrapper((InternalWFManager) adapter.get(f.get(null)));
    }

    static void dispatches(String module, HashMap<String, Object> params) throws Exception {
        // Calls startJob(String, HashMap) through the module's load balancing with the same
        // arguments a session call would pass; params also goes in separately, and the case-packet
        // module routes by its core_target value.
        DistributedResponseContainer r = ((DistributedWFManagerModule) get(module)).invokeLoadBalanced(
                WFManager.class.getMethod("startJob", String.class, HashMap.class), new Object[] { "demo_branch", params },
                systemSession(), null, params);
        // A null exception means the job was dispatched, and the response is its job id, which is
        // then waited on until the job ends.
        assertNull(r.exception);
        EngineFixture.waitFor((Long) r.response, "ended");
    }

    @Test
    void otherDistributionModulesDispatchAJobToTheNode() throws Exception {
        // the node with the fewest running jobs; the node by its load factor
        dispatches("core_queue_dist", new HashMap<String, Object>());
        dispatches("core_load_dist", new HashMap<String, Object>());
        // the host configured for the case packet's value, and the default host (unknown here,
        // then the local node) for another value
        HashMap<String, Object> target = new HashMap<String, Object>();
        target.put("core_target", "here");
        dispatches("core_case_dist", target);
        target.put("core_target", "elsewhere");
        dispatches("core_case_dist", target);
    }
}
