/*
 * Before all tests, it creates table ca_inv and starts a CacheModule named ca_cache through the
 * module manager's non-public startUpModule. After all tests, it shuts the module down, removes it
 * from the manager's private hashModules map and drops the table. The single test runs
 * ca_inventory and checks the counts on the Item beans the workflow left in the case packet, then
 * checks that the table ends empty. Item is the bean the inventory nodes call, with its SQL
 * against ca_inv.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.CacheModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Workflow ca_inventory in the running engine: the inventory nodes on the bean {@link Item} and the
 * cache nodes on a CacheModule ca_cache. CacheModule takes no configuration reload, so it is not in
 * the shared engine configuration; the test starts it on the engine's module manager and stops it.
 */
class InventoryWorkflowTest {

    /** An inventory bean as a solution's generated beans are called: finders, store, update, delete. */
    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private int count;
        /**
         * Set only by setReadOnly and never cleared.
         */
        private boolean readOnly;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        /**
         * The name is the key used by the finder, the update and the delete.
         */
        public String getPrimaryKey() { return name; }
        public void setReadOnly() { readOnly = true; }
        public boolean isReadOnly() { return readOnly; }

        /**
         * Returns null when no row matches; try-with-resources closes the statement, and with it
         * its ResultSet.
         */
        public static Item findByPrimaryKey(Connection c, String key) throws SQLException {
            try (PreparedStatement ps = c.prepareStatement("SELECT name, count FROM ca_inv WHERE name = ?")) {
                ps.setString(1, key);
                ResultSet rs = ps.executeQuery();
                if (!rs.next())
                    return null;
                Item i = new Item();
                i.name = rs.getString(1);
                i.count = rs.getInt(2);
                return i;
            }
        }

        public void store(Connection c) throws SQLException {
            // write binds count first and name second, which matches the placeholder order of both
            // this INSERT and the UPDATE below.
            write(c, "INSERT INTO ca_inv (count, name) VALUES (?, ?)");
        }

        public void update(Connection c) throws SQLException {
            write(c, "UPDATE ca_inv SET count = ? WHERE name = ?");
        }

        public boolean delete(Connection c) throws SQLException {
            try (PreparedStatement ps = c.prepareStatement("DELETE FROM ca_inv WHERE name = ?")) {
                ps.setString(1, name);
                // True only when exactly one row went; deleting a name that is absent returns
                // false.
                return ps.executeUpdate() == 1;
            }
        }

        private void write(Connection c, String sql) throws SQLException {
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                ps.setInt(1, count);
                ps.setString(2, name);
                ps.executeUpdate();
            }
        }
    }

    /**
     * Set in tableAndCache and used again in dropBoth to reach the same manager.
     */
    static WorkflowManagerModuleManager modules;

    @BeforeAll
    static void tableAndCache() throws Exception {
        // Called for its effect of readying the engine fixture before its connection and module
        // manager are used.
        EngineFixture.session();
        try (Connection c = EngineFixture.connection(); Statement st = c.createStatement()) {
            // IF NOT EXISTS lets a run go on when an earlier run left the table behind.
            st.execute("CREATE TABLE IF NOT EXISTS ca_inv (name VARCHAR(40) PRIMARY KEY, count INTEGER)");
        }
        modules = WFManager.getModuleManager();
        HashMap params = new HashMap();
        // The module parameters are passed as strings: timeout 60 and check_interval 1.
        params.put("timeout", "60");
        params.put("check_interval", "1");
        // startUpModule is not public, so reflection with setAccessible reaches it; its arguments
        // are the module name, the parameters and the class name.
        Method start = WorkflowManagerModuleManager.class.getDeclaredMethod("startUpModule", String.class, HashMap.class, String.class);
        start.setAccessible(true);
        start.invoke(modules, "ca_cache", params, CacheModule.class.getName());
    }

    @AfterAll
    static void dropBoth() throws Exception {
        // Shutting the module down and then removing its entry from hashModules returns the
        // manager to the state it had before the tests.
        modules.getModule("ca_cache").shutdown();
        Field f = WorkflowManagerModuleManager.class.getDeclaredField("hashModules");
        f.setAccessible(true);
        ((Map) f.get(modules)).remove("ca_cache");
        try (Connection c = EngineFixture.connection(); Statement st = c.createStatement()) {
            st.execute("DROP TABLE ca_inv");
        }
    }

    @Test
    void beanIsStoredCachedUpdatedUncachedAndDeleted() throws Exception {
        HashMap cp = EngineFixture.session().startAndWaitForJob("ca_inventory", new HashMap());
        // created, first and cached all report 3, while fresh reports 7, so the cached bean
        // differs from the later fresh read.
        assertEquals(3, ((Item) cp.get("created")).getCount());
        assertEquals(3, ((Item) cp.get("first")).getCount());
        assertEquals(3, ((Item) cp.get("cached")).getCount());
        assertEquals(7, ((Item) cp.get("fresh")).getCount());
        try (Connection c = EngineFixture.connection(); Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT * FROM ca_inv")) {
            // An empty table shows that the workflow's delete step removed the row.
            assertFalse(rs.next());
        }
    }
}
