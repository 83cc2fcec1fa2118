/*
 * Checks DBUtils against a real PostgreSQL database on a fresh connection per test. It covers how
 * SQLExceptions are classified as unique, integrity or connection failures, how objects and byte
 * arrays are stored in and read from a BYTEA column, and how a connection is opened from
 * DSDetails. Every test works on the temporary table dbutils_t, which is created with a single row
 * (1, "one") before each test and dropped when the connection closes.
 */
package com.hp.ov.activator.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs against the local PostgreSQL (database test). */
class DBUtilsTest {

    private Connection conn;

    @BeforeEach
    void connect() throws Exception {
        // A temporary table lives only on this connection, so each test starts from the same
        // single row and close() removes it.
        conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        try (Statement st = conn.createStatement()) {
            st.execute("CREATE TEMP TABLE dbutils_t (id INT PRIMARY KEY, name VARCHAR(10) NOT NULL, obj BYTEA)");
            EngineFixture.exec(conn, "INSERT INTO dbutils_t (id, name) VALUES (?, ?)", 1, "one");
        }
    }

    @AfterEach
    void close() throws SQLException {
        conn.close();
    }

    /**
     * Runs the statement, expects it to fail, and returns the SQLException for classification.
     * With JDBC's default autocommit, the failure does not leave the connection in an aborted
     * transaction for the next statement.
     */
    private SQLException failing(String sql, Object... args) {
        return assertThrows(SQLException.class, () -> EngineFixture.exec(conn, sql, args));
    }

    @Test
    void classifiesConstraintViolations() {
        // Reusing primary key 1 counts as both a unique and an integrity violation, but not as a
        // lost connection.
        SQLException duplicate = failing("INSERT INTO dbutils_t (id, name) VALUES (?, ?)", 1, "again");
        assertTrue(DBUtils.isUniqueConstraintViolation(duplicate));
        assertTrue(DBUtils.isIntegrityConstraintViolation(duplicate));
        assertFalse(DBUtils.isDBConnectionFailure(duplicate));

        // Leaving the NOT NULL name column empty is an integrity violation but not a unique one.
        SQLException notNull = failing("INSERT INTO dbutils_t (id) VALUES (?)", 2);
        assertFalse(DBUtils.isUniqueConstraintViolation(notNull));
        assertTrue(DBUtils.isIntegrityConstraintViolation(notNull));

        // A syntax error falls under neither class.
        SQLException syntax = failing("SELEC 1");
        assertFalse(DBUtils.isIntegrityConstraintViolation(syntax));
    }

    @Test
    void classifiesLostConnections() throws SQLException {
        // Port 1 has no server, so the refused connection must be classified as a connection
        // failure.
        SQLException refused = assertThrows(SQLException.class,
                () -> DriverManager.getConnection("jdbc:postgresql://127.0.0.1:1/test", "postgres", ""));
        assertTrue(DBUtils.isDBConnectionFailure(refused));

        Connection other = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        other.close();
        // Using a connection after close throws, and that also counts as a lost connection.
        SQLException closed = assertThrows(SQLException.class, () -> other.createStatement());
        assertTrue(DBUtils.isDBConnectionFailure(closed));
    }

    @Test
    void objectsRoundTripThroughBinaryColumns() throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The map holds a Long, so equality after reading back checks both the key and the boxed
        // value type.
        map.put("k", 42L);
        try (PreparedStatement ps = conn.prepareStatement("UPDATE dbutils_t SET obj = ? WHERE id = ?")) {
            DBUtils.setObjectStream(1, ps, map);
            ps.setInt(2, 1);
            ps.executeUpdate();
        }
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT obj FROM dbutils_t")) {
            rs.next();
            assertEquals(map, DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(1)));
        }
        try (PreparedStatement ps = conn.prepareStatement("UPDATE dbutils_t SET obj = ? WHERE id = ?")) {
            DBUtils.setByteArrayStream(1, ps, new byte[] { 1, 2, 3 });
            ps.setInt(2, 1);
            ps.executeUpdate();
        }
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT obj FROM dbutils_t")) {
            rs.next();
            assertArrayEquals(new byte[] { 1, 2, 3 }, DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream(1)));
            // raw bytes are not a serialized object
            assertThrows(SQLException.class, () -> DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(1)));
        }
        // A null stream yields null rather than an exception.
        assertNull(DBUtils.getObjectFromBinaryStream(null));
    }

    @Test
    void opensConnectionsFromDetails() throws SQLException {
        DSDetails details = new DSDetails("postgres", "", "test", "127.0.0.1", "5432", "org.postgresql.Driver");
        try (Connection c = DBUtils.getDBConnection(details)) {
            assertTrue(c.isValid(5));
        }
        // With port 1 the lookup returns null instead of throwing.
        details.port = "1";
        assertNull(DBUtils.getDBConnection(details));
    }
}
