/*
 * Checks DatabaseMessageBean's storage of messages as bytes or serialized objects in a
 * database_message table. It covers reads by message id, identifier, module, host and job id,
 * partial writes and reads at an offset, taking over another host's pending messages, and deletes.
 * Each test creates a temporary table and sequence on its own connection, so the messages are gone
 * once the connection closes and tests never see each other's data.
 */
package com.hp.ov.activator.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs against the local PostgreSQL (database test), on temporary copies of the table. */
class DatabaseMessageBeanTest {

    private Connection conn;

    @BeforeEach
    void connect() throws SQLException {
        conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        try (Statement st = conn.createStatement()) {
            // The temporary table and sequence stand in for the real ones under the same names,
            // visible only on this connection.
            st.execute("CREATE TEMP TABLE database_message (message_id BIGINT PRIMARY KEY, job_id BIGINT,"
                    + " hostname VARCHAR(256), module_name VARCHAR(256), identifier VARCHAR(1024),"
                    + " description VARCHAR(4000), is_object CHAR(1), data BYTEA, creation_time TIMESTAMP)");
            st.execute("CREATE TEMP SEQUENCE database_message_seq");
        }
    }

    @AfterEach
    void close() throws SQLException {
        conn.close();
    }

    /**
     * Writes a new message with identifier id-1 at offset 0 and returns the id it was given;
     * message id 0 in the descriptor is how a new row is requested here.
     */
    private long write(Object data, String host, String module, long jobId) throws Exception {
        return DatabaseMessageBean.writeDataToDb(conn,
                new DatabaseMessagesDescriptor(0, data, host, "id-1", module, jobId, null), 0);
    }

    @Test
    void storesBytesAndObjectsAndReadsThemBack() throws Exception {
        // A String is stored as bytes: it reads back with is_object false and as its UTF-8 bytes.
        long bytesId = write("<msg/>", "h1", "jms", 0);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
        long objectId = write(list, "h1", "jms", 7);

        // The cast picks the overload that takes a class name, here with none given.
        DatabaseMessagesDescriptor d = DatabaseMessageBean.getDBMsgByMessageId(conn, bytesId, (String) null);
        assertFalse(d.getMessageIsObject());
        assertEquals("<msg/>", new String(d.getDatabaseMessage(), StandardCharsets.UTF_8));
        assertEquals("h1", d.getHostName());
        assertTrue(d.getTimestamp() != null);

        // A List is stored as a serialized object and comes back equal when List is the requested
        // type.
        d = DatabaseMessageBean.getDBMsgByMessageId(conn, objectId, "java.util.List");
        assertTrue(d.getMessageIsObject());
        assertEquals(list, d.getMessageObject());
        // The requested class is checked against the stored object: a List requested as String
        // fails with ClassCastException, and an unknown class name fails with
        // ClassNotFoundException.
        assertThrows(ClassCastException.class, () -> DatabaseMessageBean.getDBMsgByMessageId(conn, objectId, "java.lang.String"));
        assertThrows(ClassNotFoundException.class, () -> DatabaseMessageBean.getDBMsgByMessageId(conn, objectId, "no.Such"));

        // Both messages written above share identifier id-1 and module jms.
        assertEquals(2, DatabaseMessageBean.getDBMsgByIdentifierAndModName(conn, "id-1", "jms", null).length);
        // A module with no messages yields null, not an empty array.
        assertNull(DatabaseMessageBean.getDBMsgByModuleName(conn, "other", null));
    }

    @Test
    void writesAndReadsPartsOfTheData() throws Exception {
        long id = write("0123456789", "h1", "sock", 0);
        // Writing at offset 4 to the existing id keeps the first 4 bytes and replaces the rest, so
        // "0123456789" becomes "0123AB".
        DatabaseMessageBean.writeDataToDb(conn, new DatabaseMessagesDescriptor(id, "AB", "h1", null, "sock", 0, null), 4);
        assertEquals("0123AB", new String(DatabaseMessageBean.getDBMsgByMessageId(conn, id, (String) null).getDatabaseMessage(),
                StandardCharsets.UTF_8));
        // The start and count are zero-based: from "0123AB", start 3 with up to 10 bytes gives
        // "3AB", because only 3 bytes remain.
        assertArrayEquals("3AB".getBytes(StandardCharsets.UTF_8),
                DatabaseMessageBean.getDBMsgByMessageId(conn, id, 3, 10).getDatabaseMessage());
        // Start 1 with count 2 gives "12".
        assertArrayEquals("12".getBytes(StandardCharsets.UTF_8),
                DatabaseMessageBean.getDBMsgByIdentifier(conn, "id-1", 1, 2)[0].getDatabaseMessage());
    }

    @Test
    void takeoverMovesThePendingMessagesOfTheFailedHost() throws Exception {
        long pending = write("p", "failed", "jms", 0);
        long taken = write("t", "failed", "jms", 12);
        // Only the message with job id 0 is moved to host me; the message with job id 12 stays
        // with the failed host.
        DatabaseMessagesDescriptor[] moved = DatabaseMessageBean.takeoverMessages(conn, "failed", "jms", "me", true);
        assertEquals(1, moved.length);
        assertEquals(pending, moved[0].getMessageId());
        assertArrayEquals(new long[] { pending }, DatabaseMessageBean.getDBMsgIdsByHostNameAndModName(conn, "me", "jms"));

        DatabaseMessageBean.updateJobId(conn, pending, 13);
        // Once its only message carries job id 13, the query for host me with the true flag finds
        // nothing.
        assertNull(DatabaseMessageBean.getDBMsgByHostNameAndModName(conn, "me", "jms", true, null));
        DatabaseMessagesDescriptor[] ofJob12 = DatabaseMessageBean.getDBMsgByJobId(conn, 12, (String) null);
        assertEquals(taken, ofJob12[0].getMessageId());
        // The delete returns the number of rows removed: one for the message of job 12, then one
        // for job 13.
        assertEquals(1, DatabaseMessageBean.deleteDBMsgByMessageId(conn, ofJob12));
        assertEquals(1, DatabaseMessageBean.deleteDBMsgByJobId(conn, 13));
        // With both messages deleted, the identifier lookup returns null.
        assertNull(DatabaseMessageBean.getDBMsgByIdentifier(conn, "id-1", (String) null));
    }
}
