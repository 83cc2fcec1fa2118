/*
 * Tests the resource nodes with the Port bean over table cb_port. It also provides the helpers
 * that the other node tests use for their cb_* workflows: held polls cb_hold, answer sends a case
 * packet and waits for the end, cleanUp kills an unfinished job, and withModules edits and reloads
 * the configuration. The test creates cb_port with p1 to p3 free and runs cb_resource. It then
 * checks which ports were reserved, confirmed and released, and finally drops the table.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.inventory.Reservable;
import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.QueueDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Workflow cb_resource: ReserveResource (free, by key, from a list made by AppendToResourceList),
 * ConfirmResourceReservation, ReleaseResource.
 */
public class ResourceNodesTest {

    /** an inventory bean over table cb_port(name, reserved) */
    public static class Port implements Reservable, Serializable {
        private static final long serialVersionUID = 1L;
        private final String name;
        /**
         * Holds whatever set__count gives; within this class only get__count reads it.
         */
        private int count;

        Port(String name) {
            this.name = name;
        }

        /**
         * The first parameter is always 0, the free state, and a name is bound only when one is
         * given. A matching row is marked reserved=1 and returned as a Port; when no row matches,
         * the result is null.
         */
        private static Port take(Connection c, String sql, String name) throws SQLException {
            PreparedStatement ps = c.prepareStatement(sql);
            ps.setInt(1, 0);
            if (name != null)
                ps.setString(2, name);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            PreparedStatement up = c.prepareStatement("UPDATE cb_port SET reserved = ? WHERE name = ?");
            up.setInt(1, 1);
            up.setString(2, rs.getString(1));
            up.executeUpdate();
            return new Port(rs.getString(1));
        }

        public static Port reserveResource(Connection c) throws SQLException {
            // ORDER BY name LIMIT 1 picks the free port with the lowest name, so with p1, p2 and
            // p3 free it picks p1. FOR UPDATE locks that row within the caller's transaction.
            return take(c, "SELECT name FROM cb_port WHERE reserved = ? ORDER BY name LIMIT 1 FOR UPDATE", null);
        }

        public static Port reserveResourceByName(Connection c, String name) throws SQLException {
            // Returns null when the named port is already reserved or absent.
            return take(c, "SELECT name FROM cb_port WHERE reserved = ? AND name = ? FOR UPDATE", name);
        }

        public String getPrimaryKey() {
            return name;
        }

        public boolean reserve(Connection c, int option) throws SQLException {
            // Always false; the nodes in this test reserve through the finders above.
            return false;
        }

        public boolean releaseResource(Connection c) throws SQLException {
            PreparedStatement ps = c.prepareStatement("UPDATE cb_port SET reserved = ? WHERE name = ?");
            ps.setInt(1, 0);
            ps.setString(2, name);
            // True when exactly one row changed; reserved is set to 0 whether or not it was 1
            // before.
            return ps.executeUpdate() == 1;
        }

        public void set__count(int count) {
            this.count = count;
        }

        public int get__count() {
            return count;
        }

        public long get__uniqueid() {
            // The id is the name's int hashCode widened to long, so two different names can share
            // an id.
            return name.hashCode();
        }
    }

    // the cb_* workflows end in the node "hold", an AskFor on queue cb_hold: these run them (the
    // tests of the other node families use them too)

    /** waits until the job waits in queue cb_hold and returns its case packet */
    public static CasePacket held(WFManager session, long job) throws Exception {
        // Up to 80 tries at 250 ms, about 20 seconds; each try scans every queue descriptor of
        // cb_hold for the job.
        for (int i = 0; i < 80; i++) {
            for (QueueDescriptor q : session.getQueue("cb_hold").getQueueDescriptorsAsArray())
                for (JobRequestDescriptor j : q.jobs)
                    if (j.getJobId() == job)
                        return session.getCasePacketForJob(job);
            Thread.sleep(250);
        }
        // The message includes the job's current status, to show why it never reached the hold.
        throw new AssertionError("job " + job + " (" + EngineFixture.statusOf(job) + ") does not wait in cb_hold");
    }

    /** answers the waiting job with one variable and waits for its end */
    public static void answer(WFManager session, long job, String variable, String value) throws Exception {
        // The single variable goes into a mutable HashMap for sendCasePacket.
        session.sendCasePacket("cb_hold", job, new HashMap<String, Object>(Collections.singletonMap(variable, value)));
        EngineFixture.waitFor(job, "ended");
    }

    /** a job left behind by a failed check is killed */
    public static void cleanUp(WFManager session, long job) throws Exception {
        // Any status other than ended means a check failed before the answer; killing the job
        // keeps it from staying in cb_hold for later tests.
        if (!EngineFixture.statusOf(job).equals("ended")) {
            session.killJob(job);
            EngineFixture.waitFor(job, "ended");
        }
    }

    /**
     * Adds modules to the engine's configuration file and reloads it, which starts them; closing
     * the result puts the file back and reloads again, which shuts them down.
     */
    public static AutoCloseable withModules(WFManager session, String modules) throws Exception {
        File file = new File(EngineFixture.etc, "config/mwfm.xml");
        String config = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The module text goes just before </Engine>, with ${var} replaced by the fixture's var
        // path and ${root} by the working directory; the unchanged text stays in config for the
        // closer.
        Files.write(file.toPath(), config.replace("</Engine>", modules.replace("${var}", EngineFixture.var.getPath())
                .replace("${root}", new File("").getAbsolutePath()) + "</Engine>").getBytes("UTF-8"));
        session.reloadConfiguration();
        // The closer writes the saved original back and reloads it, which removes the added
        // modules again.
        return () -> {
            Files.write(file.toPath(), config.getBytes("UTF-8"));
            session.reloadConfiguration();
        };
    }

    static String reserved(Connection c) throws SQLException {
        // string_agg ordered by name gives, for example, "p1=0,p2=1,p3=0"; an aggregate always
        // returns one row, so next() is not checked, and an empty table gives null.
        ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(name || '=' || reserved, ',' ORDER BY name) FROM cb_port");
        rs.next();
        return rs.getString(1);
    }

    @Test
    void oneIsConfirmedAndTheOtherReleased() throws Exception {
        WFManager session = EngineFixture.session();
        try (Connection c = EngineFixture.connection(); Statement st = c.createStatement()) {
            // The finally block below drops the table whatever the outcome.
            st.execute("CREATE TABLE cb_port (name varchar(20) PRIMARY KEY, reserved int NOT NULL)");
            try {
                // Three free ports, all with reserved 0.
                EngineFixture.exec(c, "INSERT INTO cb_port VALUES (?, ?), (?, ?), (?, ?)", "p1", 0, "p2", 0, "p3", 0);
                long job = session.startJob("cb_resource");
                try {
                    CasePacket cp = held(session, job);
                    // any got p1, the lowest free name; p2 was reserved by key; got holds only p3,
                    // the port left over.
                    assertEquals("p1", ((Reservable) cp.getCPVariableValue("any")).getPrimaryKey());
                    assertEquals("p2", ((Reservable) cp.getCPVariableValue("p2")).getPrimaryKey());
                    List<?> got = (List<?>) cp.getCPVariableValue("got");
                    assertEquals(1, got.size());
                    assertEquals("p3", ((Reservable) got.get(0)).getPrimaryKey());
                    // p2 confirmed: out of RESERVATIONS; p1 and p3 released from there
                    assertEquals(0, ((Object[]) cp.getCPVariableValue("RESERVATIONS")).length);
                    // The database agrees: only the confirmed p2 is still marked as reserved.
                    assertEquals("p1=0,p2=1,p3=0", reserved(c));
                    answer(session, job, "done", "yes");
                } finally {
                    cleanUp(session, job);
                }
            } finally {
                st.execute("DROP TABLE cb_port");
            }
        }
    }
}
