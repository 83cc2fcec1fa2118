/*
 * Runs workflow ca_audit to completion in the engine and reads back, over JDBC, the CA_EVENT audit
 * record it wrote joined with its parameters. The test expects the message, identifier, step name
 * and one attribute.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Workflow ca_audit in the running engine: Log and Audit nodes. */
class AuditWorkflowTest {

    @Test
    void auditRecordWithItsAttributeIsStored() throws Exception {
        // startAndWaitForJob returns the finished job's case packet, and its JOB_ID selects the
        // audit rows.
        HashMap cp = EngineFixture.session().startAndWaitForJob("ca_audit", new HashMap());
        long job = (Long) cp.get("JOB_ID");
        // The join yields one row per audit parameter, filtered to this job and event type
        // CA_EVENT.
        try (Connection c = EngineFixture.connection();
             PreparedStatement ps = c.prepareStatement("SELECT r.message, r.identifier, r.step_name, p.name, p.value FROM audit_record r "
                     + "JOIN audit_record_params p ON p.audit_id = r.audit_id WHERE r.job_id = ? AND r.event_type = ?")) {
            ps.setLong(1, job);
            ps.setString(2, "CA_EVENT");
            ResultSet rs = ps.executeQuery();
            // Only the first row is checked, which holds the single color = blue attribute.
            assertTrue(rs.next(), "no audit record for job " + job);
            assertEquals("audited", rs.getString(1));
            assertEquals("ca-1", rs.getString(2));
            assertEquals("audit", rs.getString(3));
            assertEquals("color", rs.getString(4));
            assertEquals("blue", rs.getString(5));
        }
    }
}
