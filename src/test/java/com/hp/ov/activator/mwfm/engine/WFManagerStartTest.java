package com.hp.ov.activator.mwfm.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.StatusDescriptor;
import com.hp.ov.activator.mwfm.WFAdministration;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.engine.object.RoleMapping;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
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

    static final String DB = "jdbc:postgresql://127.0.0.1:5432/";
    static File etc, var;
    static String host;
    static com.hp.ov.activator.mwfm.WFManager session;

    @BeforeAll
    static void database() throws Exception {
        host = InetAddress.getLocalHost().getHostName();
        File target = new File("target/engine-it").getAbsoluteFile();
        etc = new File(target, "etc");
        var = new File(target, "var");
        new File(etc, "config").mkdirs();
        new File(var, "log/" + host).mkdirs();
        new File(var, "Dyn").mkdirs();
        // the project's configuration, with the log files under var
        String config = new String(Files.readAllBytes(new File("etc/config/mwfm.xml").toPath()), "UTF-8")
                .replace("<Param name=\"log_level\" value=\"INFORMATIVE\"/>",
                        "<Param name=\"log_level\" value=\"INFORMATIVE\"/><Param name=\"log_directory\" value=\"" + var + "/log\"/>");
        Files.write(new File(etc, "config/mwfm.xml").toPath(), config.getBytes("UTF-8"));
        Files.copy(new File("etc/config/role_mappings.xml").toPath(), new File(etc, "config/role_mappings.xml").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        try (Connection c = DriverManager.getConnection(DB + "test", "postgres", ""); Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS engine_it");
            st.execute("CREATE DATABASE engine_it");
        }
        try (Connection c = DriverManager.getConnection(DB + "engine_it", "postgres", ""); Statement st = c.createStatement()) {
            for (String file : new String[] { "etc/sql/schema.sql", "etc/sql/data.sql" }) {
                String sql = new String(Files.readAllBytes(new File(file).toPath()), "UTF-8").replaceAll("(?m)--.*$", "");
                for (String s : sql.split(";")) {
                    if (s.trim().length() > 0)
                        st.execute(s);
                }
            }
            PreparedStatement ps = c.prepareStatement("INSERT INTO clusternodelist (hostname, port, onlinestate, status, suspendstate, lockstate, sitestate) VALUES (?, 9220, 0, 0, 0, 0, 1)");
            ps.setString(1, host);
            ps.executeUpdate();
        }
        System.setProperty("MWFM_ETC", etc.getPath());
        System.setProperty("MWFM_VAR", var.getPath());
        System.setProperty("MWFM_BIN", new File("stubs/bin").getAbsolutePath());
        System.setProperty("java.naming.factory.initial", "standin.jndi.DataSourceContextFactory");
        System.setProperty("standin.jndi.url", DB + "engine_it");
        standin.deploy.StoreWorkflow.main(new String[] { "etc/workflows/demo_branch.xml", "demo_branch" });
        standin.deploy.StoreWorkflow.main(new String[] { "etc/workflows/demo_wait.xml", "demo_wait" });
    }

    static void set(String name, Object value) throws Exception {
        Field f = WFManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static boolean step(WFManager m, String name) throws Exception {
        Method method = WFManager.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return (Boolean) method.invoke(m);
    }

    @Test
    @Order(1)
    void startStopsAtTheLicenceCheck() throws Exception {
        WFManager.main(new String[0]);
        String log = new String(Files.readAllBytes(new File(var, "log/" + host + "/autopass_err.log").toPath()), "UTF-8");
        assertTrue(log.contains("No valid runtime license found"), log);
        assertThrows(java.rmi.ConnectException.class, () -> Naming.lookup("//localhost:9220/wfm"));
    }

    @Test
    @Order(2)
    void engineStartsBehindTheCheckAndLoginAnswers() throws Exception {
        standin.resmgr.ResourceManagerServer.main(new String[] { etc.getPath(), var.getPath() });
        WFManager m = new WFManager();
        set("etc", etc.getPath());
        set("var", var.getPath());
        set("bin", System.getProperty("MWFM_BIN"));
        set("wfmConfig", WFManagerConfiguration.getConfiguration(new File(etc, "config/mwfm.xml"), "", var + "/Dyn"));
        set("roleMappings", RoleMapping.getConfiguration(new File(etc, "config/role_mappings.xml")));
        assertTrue(step(m, "_startRMIRegistry"));
        assertTrue(step(m, "_startEngine"));
        WFAdministration admin = (WFAdministration) Naming.lookup("//localhost:9220/wfm");
        session = admin.login("admin", "admin");
        assertEquals(host, session.getHostName());
        // the keep_alive module loads the workflows once it has joined the cluster
        for (int i = 0; i < 60 && session.getWorkflows().length < 2; i++)
            Thread.sleep(500);
        assertEquals(2, session.getWorkflows().length);
    }

    static String statusOf(long job) throws Exception {
        try {
            return session.getJobStatus(job);
        } catch (WFNoSuchJobException e) {
            return "ended";
        }
    }

    static void waitFor(long job, String status) throws Exception {
        for (int i = 0; i < 40 && !statusOf(job).equals(status); i++)
            Thread.sleep(250);
        assertEquals(status, statusOf(job));
    }

    @Test
    @Order(3)
    void jobRunsToItsEnd() throws Exception {
        long job = session.startJob("demo_branch");
        waitFor(job, "ended");
        assertTrue(session.getJobStatistics().getJobStatistics().toString().contains("jobsCompleted = 1"));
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
        assertEquals(2, session.getWorkflows().length);
        assertTrue(session.reloadConfiguration().getExceptionMap().get(host) == null);
    }

    @Test
    @Order(8)
    void clusterOperationsOnOneNode() throws Exception {
        assertEquals(1, session.getAllClusterNodes().size());
        assertEquals(host, session.getMaster("scheduler_module"));
        assertTrue(session.lock(null));
        assertEquals(1, state().getLockedState());
        assertTrue(session.unlock(null));
        assertTrue(session.suspendNode(null));
        assertEquals(1, state().getSuspendState());
        assertTrue(session.resumeNode(null));
        assertEquals(0, state().getSuspendState());
        assertFalse(state().getOnlineState() == 0);
    }

    static StatusDescriptor state() throws Exception {
        return session.getStatus().getStatusResponse(host);
    }
}
