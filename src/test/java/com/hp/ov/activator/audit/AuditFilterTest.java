/*
 * Checks how AuditFilter stores, finds, updates, deletes and validates filters, using a real
 * PostgreSQL connection. setUp builds a fresh schema from the shipped SQL and then leaves one
 * transaction open. Each test's writes stay in that transaction, and tearDown undoes them. Both
 * tests build their filters through the filter helper.
 */
package com.hp.ov.activator.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs against the local PostgreSQL, on the shipped schema in a schema of its own that is dropped
 * afterwards.
 */
class AuditFilterTest {

    private Connection conn;

    @BeforeEach
    void setUp() throws Exception {
        conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        try (Statement st = conn.createStatement()) {
            st.execute("DROP SCHEMA IF EXISTS audit_filter_test CASCADE");
            st.execute("CREATE SCHEMA audit_filter_test");
            // Points unqualified names at the test schema, so that schema.sql creates its tables
            // there and AuditFilter's queries resolve to them.
            st.execute("SET search_path TO audit_filter_test");
            EngineFixture.runSql(st, "etc/sql/schema.sql");
        }
        // Autocommit is switched off only after the DDL has run, so the schema is committed while
        // every write made by a test stays uncommitted.
        conn.setAutoCommit(false);
    }

    @AfterEach
    void tearDown() throws Exception {
        // The rollback comes first so the test's data is discarded; autocommit is then restored so
        // the DROP takes effect on its own.
        conn.rollback();
        conn.setAutoCommit(true);
        try (Statement st = conn.createStatement()) {
            st.execute("DROP SCHEMA IF EXISTS audit_filter_test CASCADE");
        }
        conn.close();
    }

    /**
     * Every filter gets checksum 1, so nothing here depends on that value.
     */
    private static AuditFilter filter(String name, String solution, String role, String data) {
        AuditFilter f = new AuditFilter();
        f.setName(name);
        f.setSolution(solution);
        f.setRole(role);
        f.setAfData(data);
        f.setChecksum(1L);
        return f;
    }

    @Test
    void storeFindUpdateDelete() throws Exception {
        filter("f1", null, "admin", "<AuditFilter/>").store(conn);
        filter("f2", "sol", "oper", "<AuditFilter/>").store(conn);

        // a filter stored without solution is found with "" as with null
        assertTrue(AuditFilter.exists(conn, "f1", ""));
        assertFalse(AuditFilter.exists(conn, "f2", ""));
        // A null role array returns both stored filters, while {"oper"} matches only f2.
        assertEquals(2, AuditFilter.findByRoles(conn, null).length);
        AuditFilter[] oper = AuditFilter.findByRoles(conn, new String[] {"oper"});
        assertEquals(1, oper.length);
        assertEquals("sol", oper[0].getSolution());

        filter("f2", "sol", "oper", "<AuditFilter><Name>f2</Name></AuditFilter>").update(conn);
        assertEquals("<AuditFilter><Name>f2</Name></AuditFilter>", AuditFilter.findByNameAndSolution(conn, "f2", "sol").getAfData());
        // Updating a name and solution pair that has no stored row must raise SQLException rather
        // than do nothing.
        assertThrows(SQLException.class, () -> filter("none", "sol", "oper", "x").update(conn));

        AuditFilter.delete(conn, "f2", "sol");
        assertNull(AuditFilter.findByNameAndSolution(conn, "f2", "sol"));
    }

    @Test
    void validateNeedsNameAndContent() {
        assertThrows(AuditValidationException.class, () -> filter("", null, "r", "<AuditFilter/>").validate());
        // Content made only of whitespace fails validation, just as an empty name does.
        assertThrows(AuditValidationException.class, () -> filter("f", null, "r", " ").validate());
    }
}
