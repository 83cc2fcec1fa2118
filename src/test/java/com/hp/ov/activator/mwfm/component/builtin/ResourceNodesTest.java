package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.inventory.Reservable;
import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Workflow cb_resource: ReserveResource (free and by key), ConfirmResourceReservation, ReleaseResource. */
class ResourceNodesTest {

    /** an inventory bean over table cb_port(name, reserved) */
    public static class Port implements Reservable, Serializable {
        private static final long serialVersionUID = 1L;
        private final String name;
        private int count;

        Port(String name) {
            this.name = name;
        }

        private static Port take(Connection c, String sql, String name) throws SQLException {
            PreparedStatement ps = c.prepareStatement(sql);
            if (name != null)
                ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            PreparedStatement up = c.prepareStatement("UPDATE cb_port SET reserved = 1 WHERE name = ?");
            up.setString(1, rs.getString(1));
            up.executeUpdate();
            return new Port(rs.getString(1));
        }

        public static Port reserveResource(Connection c) throws SQLException {
            return take(c, "SELECT name FROM cb_port WHERE reserved = 0 ORDER BY name LIMIT 1 FOR UPDATE", null);
        }

        public static Port reserveResourceByName(Connection c, String name) throws SQLException {
            return take(c, "SELECT name FROM cb_port WHERE reserved = 0 AND name = ? FOR UPDATE", name);
        }

        public String getPrimaryKey() {
            return name;
        }

        public boolean reserve(Connection c, int option) throws SQLException {
            return false;
        }

        public boolean releaseResource(Connection c) throws SQLException {
            PreparedStatement ps = c.prepareStatement("UPDATE cb_port SET reserved = 0 WHERE name = ?");
            ps.setString(1, name);
            return ps.executeUpdate() == 1;
        }

        public void set__count(int count) {
            this.count = count;
        }

        public int get__count() {
            return count;
        }

        public long get__uniqueid() {
            return name.hashCode();
        }
    }

    static String status(WFManager session, long job) throws Exception {
        try {
            return session.getJobStatus(job);
        } catch (WFNoSuchJobException e) {
            return "ended";
        }
    }

    static void waitFor(WFManager session, long job, String status) throws Exception {
        for (int i = 0; i < 60 && !status(session, job).equals(status); i++)
            Thread.sleep(250);
        assertEquals(status, status(session, job));
    }

    static String reserved(Connection c) throws SQLException {
        ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(name || '=' || reserved, ',' ORDER BY name) FROM cb_port");
        rs.next();
        return rs.getString(1);
    }

    @Test
    void oneIsConfirmedAndTheOtherReleased() throws Exception {
        WFManager session = EngineFixture.session();
        try (Connection c = EngineFixture.connection(); Statement st = c.createStatement()) {
            st.execute("CREATE TABLE cb_port (name varchar(20) PRIMARY KEY, reserved int NOT NULL)");
            try {
                st.execute("INSERT INTO cb_port VALUES ('p1', 0), ('p2', 0), ('p3', 0)");
                long job = session.startJob("cb_resource");
                waitFor(session, job, "Waiting");
                CasePacket cp = session.getCasePacketForJob(job);
                assertEquals("p1", ((Reservable) cp.getCPVariableValue("any")).getPrimaryKey());
                assertEquals("p2", ((Reservable) cp.getCPVariableValue("p2")).getPrimaryKey());
                assertEquals(0, ((Object[]) cp.getCPVariableValue("RESERVATIONS")).length);
                assertEquals("p1=0,p2=1,p3=0", reserved(c));
                session.sendCasePacket("cb_hold", job, new HashMap<String, Object>(Collections.singletonMap("done", "yes")));
                waitFor(session, job, "ended");
            } finally {
                st.execute("DROP TABLE cb_port");
            }
        }
    }
}
