/*
 * Starts a second engine as a child process next to the shared test engine, then uses RMI sessions
 * on both engines to check three things: the second engine joins the cluster, jobs started from
 * its session land on both hosts, and the time check reports the two clocks in sync. Before launch
 * the test builds a private etc and var tree for the child, writes a hosts file and inserts the
 * child's cluster row, because the child reads all three when it starts. The finally block stops
 * the child and deletes the row. After that the cluster must shrink back to the node count taken
 * at the start.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFAdministration;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.SecondEngine;

import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

/**
 * distribution_module and check_time on two engines of this machine: a second engine
 * ({@link SecondEngine}, host name node2 in its own UTS namespace, resolved by a JDK hosts file)
 * joins the shared engine's cluster with its own port and CLUSTERNODELIST row. Its configuration is
 * etc/config/mwfm.xml plus engine-it/core_modules.xml with dispatch_local false, so its sessions
 * start jobs round robin on both nodes. Needs root (unshare, hostname).
 */
class TwoNodeClusterTest {

    static final String NODE = "node2";
    /**
     * Set with -Dengine.it.port2; otherwise one above the shared engine's port, so a PORT of 9300
     * would give 9301.
     */
    static final int PORT2 = Integer.getInteger("engine.it.port2", EngineFixture.PORT + 1);

    @Test
    void secondNodeJoinsGetsRoundRobinJobsAndIsTimeChecked() throws Exception {
        WFManager session = EngineFixture.session();
        // Counted before the child starts, so later checks compare against before + 1 and, after
        // cleanup, before, whatever number of nodes the shared cluster already has.
        int before = session.getPrimaryClusterNodes().size();
        // The tree sits under target and is named after the engine name plus node2, so reruns
        // reuse it; mkdirs does nothing for directories that already exist.
        File root = new File("target/" + EngineFixture.NAME + "-" + NODE).getAbsoluteFile();
        File etc = new File(root, "etc"), var = new File(root, "var");
        new File(etc, "config").mkdirs();
        new File(var, "log/" + NODE).mkdirs();
        new File(var, "Dyn").mkdirs();
        // This text closes the module that owns log_level by adding a log_directory Param under
        // var. It then appends the core modules with dispatch_local switched from true to false.
        String modules = "<Param name=\"log_directory\" value=\"" + var + "/log\"/>\n  </Module>\n"
                + new String(Files.readAllBytes(new File("src/test/resources/engine-it/core_modules.xml").toPath()), "UTF-8")
                        .replace("name=\"dispatch_local\" value=\"true\"", "name=\"dispatch_local\" value=\"false\"");
        // replaceFirst puts the modules text after the first log_level INFORMATIVE Param. The
        // dollar signs in modules are escaped because a replacement string reads $ as a group
        // reference. Every 9220 in the file then becomes PORT2 and every 9223 becomes the shared
        // RM_PORT.
        String config = new String(Files.readAllBytes(new File("etc/config/mwfm.xml").toPath()), "UTF-8")
                .replaceFirst("(<Param name=\"log_level\" value=\"INFORMATIVE\"/>)\\s*</Module>", "$1" + modules.replace("$", "\\$"))
                .replace("9220", String.valueOf(PORT2)).replace("9223", String.valueOf(EngineFixture.RM_PORT));
        Files.write(new File(etc, "config/mwfm.xml").toPath(), config.getBytes("UTF-8"));
        Files.copy(new File("etc/config/role_mappings.xml").toPath(), new File(etc, "config/role_mappings.xml").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        File hosts = new File(root, "hosts");
        // The shared engine's host name and node2 both map to the loopback. The child gets this
        // file through jdk.net.hosts.file, so inside it both names resolve to 127.0.0.1.
        Files.write(hosts.toPath(), ("127.0.0.1 localhost " + EngineFixture.host + " " + NODE + "\n").getBytes("UTF-8"));
        try (Connection c = EngineFixture.connection()) {
            // The row must exist before the child starts. The seven values fill hostname, port and
            // the five state columns in the order the INSERT lists them.
            EngineFixture.exec(c, "INSERT INTO clusternodelist (hostname, port, onlinestate, status, suspendstate, lockstate, sitestate) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    NODE, PORT2, 0, 0, 0, 0, 1);
        }
        File out = new File(root, "out.log");
        // unshare --uts gives the shell its own host name namespace, so hostname node2 changes
        // only the child's view. exec then replaces the shell with java, whose path arrives as $0
        // and whose arguments arrive as $@. The class path comes from surefire.test.class.path
        // when that property is set, and from java.class.path otherwise.
        Process child = new ProcessBuilder("unshare", "--uts", "sh", "-c", "hostname " + NODE + " && exec \"$0\" \"$@\"",
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djdk.net.hosts.file=" + hosts,
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                SecondEngine.class.getName(), etc.getPath(), var.getPath(), EngineFixture.NAME)
                .redirectErrorStream(true).redirectOutput(out).start();
        try {
            // SecondEngine's own line, not the start's "Stop thread started" or "registry properly started"
            assertTrue(within(() -> !child.isAlive() || Files.readAllLines(out.toPath()).contains("started")));
            // If the child exited, the wait above returned at once and this assertion fails,
            // pointing at the output log.
            assertTrue(child.isAlive(), "second engine stopped; see " + out);
            // the cluster lists both nodes
            assertTrue(within(() -> session.getPrimaryClusterNodes().size() == before + 1));
            // Host names are collected into a set, so the order of getPrimaryClusterNodes does not
            // matter.
            Set<String> names = new HashSet<String>();
            for (ClusterNodeBean n : session.getPrimaryClusterNodes())
                names.add(n.getHostName());
            assertTrue(names.contains(NODE) && names.contains(EngineFixture.host), names.toString());

            // round robin from a session on node2: consecutive jobs run on both nodes
            WFManager session2 = ((WFAdministration) Naming.lookup("//127.0.0.1:" + PORT2 + "/wfm")).login("admin", "admin");
            // The child's own session must also list both nodes before its job starts can reach
            // either one.
            assertTrue(within(() -> session2.getPrimaryClusterNodes().size() == before + 1));
            Set<String> where = new HashSet<String>();
            // Four starts under round robin over two nodes put at least one job on each host,
            // whichever node takes the first.
            long[] jobs = new long[4];
            for (int i = 0; i < jobs.length; i++) {
                jobs[i] = session2.startJob("core_wait");
                long job = jobs[i];
                // Each job is awaited until it reports Waiting, so jobRunsWhere is asked only once
                // the job sits on its node.
                assertTrue(within(() -> "Waiting".equals(session2.getJobStatus(job))));
                where.add(session2.jobRunsWhere(job));
            }
            // Set equality demands exactly these two hosts and no third.
            assertEquals(Set.of(EngineFixture.host, NODE), where);
            for (long job : jobs)
                session2.killJob(job);
            // Every job is killed first and then awaited to ended, so no job is left running for
            // the time checks or for cleanup.
            for (long job : jobs)
                EngineFixture.waitFor(job, "ended");

            // check_time: the shared engine, master, compares node2's clock with its own; node2's
            // sessions ask the master
            String inSync = NODE + "\tTime is in Sync with " + EngineFixture.host;
            // Only the master's report is polled, since it can take more than one round before
            // node2 appears; the node2 session is then asked once.
            assertTrue(within(() -> String.valueOf(session.getAllNodesTimeStatusReport()).contains(inSync)));
            assertTrue(String.valueOf(session2.getAllNodesTimeStatusReport()).contains(inSync));
            assertFalse(session.isThereAnyTimeDifferenceBetweenNodes());
            assertFalse(session2.isThereAnyTimeDifferenceBetweenNodes());
        } finally {
            // The child's stdin is closed first and the child gets up to 30 s to exit.
            // destroyForcibly then ends it if it is still running, and its waitFor blocks until
            // the process is gone.
            child.getOutputStream().close();
            child.waitFor(30, java.util.concurrent.TimeUnit.SECONDS);
            child.destroyForcibly().waitFor();
            // The row is deleted even when an assertion above failed, so the next run's INSERT
            // does not meet an existing node2 row.
            try (Connection c = EngineFixture.connection();
                    PreparedStatement ps = c.prepareStatement("DELETE FROM clusternodelist WHERE hostname = ?")) {
                ps.setString(1, NODE);
                ps.executeUpdate();
            }
        }
        // Once node2 is gone, the node count returns to before and the report falls back to the
        // single-node text.
        assertTrue(within(() -> session.getPrimaryClusterNodes().size() == before));
        assertTrue(within(() -> String.valueOf(session.getAllNodesTimeStatusReport()).contains("Only one node")));
    }

    /** waits up to 90 s for the check */
    static boolean within(Callable<Boolean> check) throws Exception {
        // Calls check up to 360 times with 250 ms sleeps, so 360 × 0.25 s = 90 s. It returns false
        // instead of throwing when time runs out, which is why callers wrap it in assertTrue; an
        // exception thrown by check propagates at once.
        for (int i = 0; i < 360; i++) {
            if (check.call())
                return true;
            Thread.sleep(250);
        }
        return false;
    }
}
