package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Workflow ca_sql in the running engine: sequence, insert, query and name/value rows through the db module. */
class SqlWorkflowTest {

    @BeforeAll
    static void tables() throws Exception {
        EngineFixture.session();
        try (Connection c = EngineFixture.connection(); Statement st = c.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS ca_items (id INTEGER PRIMARY KEY, name VARCHAR(40))");
            st.execute("CREATE SEQUENCE IF NOT EXISTS ca_seq START 100");
            st.execute("CREATE TABLE IF NOT EXISTS ca_attrs (id INTEGER, name VARCHAR(40), value VARCHAR(400))");
        }
    }

    @AfterAll
    static void drop() throws Exception {
        try (Connection c = EngineFixture.connection(); Statement st = c.createStatement()) {
            st.execute("DROP TABLE ca_items");
            st.execute("DROP SEQUENCE ca_seq");
            st.execute("DROP TABLE ca_attrs");
        }
    }

    @Test
    void rowIsInsertedAndReadBack() throws Exception {
        HashMap in = new HashMap();
        in.put("name", "first");
        in.put("color", "red");
        HashMap cp = EngineFixture.session().startAndWaitForJob("ca_sql", in);
        long id = (Long) cp.get("id");
        assertEquals(1L, cp.get("rows"));
        assertEquals("first", cp.get("fetched"));
        assertEquals(String.valueOf(id), cp.get("fetched_id"));
        assertEquals("red", cp.get("color"));
        try (Connection c = EngineFixture.connection(); PreparedStatement ps = c.prepareStatement("SELECT name FROM ca_items WHERE id = ?")) {
            ps.setLong(1, id);
            ResultSet rs = ps.executeQuery();
            rs.next();
            assertEquals("first", rs.getString(1));
        }
    }
}
