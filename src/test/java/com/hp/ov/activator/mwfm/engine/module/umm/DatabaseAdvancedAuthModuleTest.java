/*
 * Tests the database authenticator, which is started through the module manager in two setups: one
 * allowing two invalid login attempts, and one with password validation on. Setup deletes rows
 * left from earlier runs for four user ids, then inserts each user straight into userinfo and
 * userteam over JDBC. Tests call authenticate, updateUser and enableUser on the modules, then read
 * the rows back with plain queries. The modules and the rows are shared static state that the
 * tests change (USER gets disabled, OFF_USER is disabled, PV_USER2 is renamed), so each test works
 * on a user of its own.
 */
package com.hp.ov.activator.mwfm.engine.module.umm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.module.ModuleFixture;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.util.EncryptDecrypt;

import java.nio.file.Path;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The database authenticator on the user-management tables: login and lockout. */
class DatabaseAdvancedAuthModuleTest {

    /**
     * USER is the only user inserted with neverexpire "1"; the other three get "0".
     */
    private static final String USER = "coretest_user";
    private static final String PV_USER = "coretest_pv";
    private static final String PV_USER2 = "coretest_pv2";
    private static final String OFF_USER = "coretest_off";

    @TempDir
    static Path dir;

    static DatabaseAdvancedAuthModule auth;
    /** the same authenticator with password validation on and no expiry days */
    static DatabaseAdvancedAuthModule pv;

    /**
     * Binds each argument as a string to the placeholders in order, on a fresh connection as
     * postgres with an empty password; try-with-resources closes both the statement and the
     * connection.
     */
    private static void exec(String sql, String... args) throws Exception {
        try (Connection c = DriverManager.getConnection(ModuleFixture.DB_URL, "postgres", "");
             PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setString(i + 1, args[i]);
            ps.execute();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // The first authenticator allows two invalid attempts; the second turns on
        // password_validation and points at the engine fixture's port.
        WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.DB_MODULE + ModuleFixture.module("authenticator",
                DatabaseAdvancedAuthModule.class.getName(), ModuleFixture.param("mwfm_remote_url", "//localhost:9420/wfm")
                + ModuleFixture.param("allowed_invalid_login_attempts", "2"))
                + ModuleFixture.module("authenticator_pv", DatabaseAdvancedAuthModule.class.getName(),
                ModuleFixture.param("mwfm_remote_url", "//localhost:" + EngineFixture.PORT + "/wfm")
                + ModuleFixture.param("password_validation", "true")));
        mgr.startUpAllDatabaseModules();
        auth = (DatabaseAdvancedAuthModule) mgr.startUpModule("authenticator");
        pv = (DatabaseAdvancedAuthModule) mgr.startUpModule("authenticator_pv");
        // Runs before the inserts so that no row left by a run that never reached stop remains for
        // these ids.
        cleanUp();
        // Each pair is a user id and its neverexpire flag; every user gets the password Good_pw1
        // encrypted with EncryptDecrypt, with enable and status "1".
        for (String[] u : new String[][] { { USER, "1" }, { PV_USER, "0" }, { PV_USER2, "0" }, { OFF_USER, "0" } }) {
            exec("INSERT INTO userinfo (userid, name, description, realname, password, neverexpire, enable, status, superuser,"
                    + " systemuser, restricteduser, firsttimelogin, updatedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?,"
                    + " ?, ?, ?, ?, now())", u[0], u[0], "test", "Test", EncryptDecrypt.encrypt("Good_pw1"), u[1], "1", "1", "0", "0", "0", "0");
            // Each user joins team 1 as a non-admin.
            exec("INSERT INTO userteam (teamid, userid, isadmin) VALUES (?, ?, ?)", "1", u[0], "0");
        }
    }

    /**
     * For each user, rows in the tables keyed by userid are deleted first and the userinfo row
     * last.
     */
    static void cleanUp() throws Exception {
        for (String u : new String[] { USER, PV_USER, PV_USER2, OFF_USER }) {
            exec("DELETE FROM invalidloginattempt WHERE userid = ?", u);
            exec("DELETE FROM passwordcount WHERE userid = ?", u);
            exec("DELETE FROM userteam WHERE userid = ?", u);
            exec("DELETE FROM userinfo WHERE userid = ?", u);
        }
    }

    @AfterAll
    static void stop() throws Exception {
        cleanUp();
        ModuleFixture.stop();
    }

    private static String enabled() throws Exception {
        return query("SELECT enable FROM userinfo WHERE userid = ?", USER);
    }

    /**
     * Returns the first column of the first row; rs.next() is not checked, so a query with no row
     * makes getString throw.
     */
    private static String query(String sql, String arg) throws Exception {
        try (Connection c = DriverManager.getConnection(ModuleFixture.DB_URL, "postgres", "");
             PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, arg);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    void thirdWrongPasswordDisablesTheUser() throws Exception {
        assertTrue(auth.authenticate(USER, "Good_pw1"));
        assertFalse(auth.authenticate(USER, "bad1"));
        assertFalse(auth.authenticate(USER, "bad2"));
        assertEquals("1", enabled());
        assertFalse(auth.authenticate(USER, "bad3"));
        assertEquals("0", enabled());
        assertThrows(AuthException.class, () -> auth.authenticate(USER, "Good_pw1"));
        assertFalse(auth.authenticate("no_such_user", "x"));
    }

    @Test
    void disabledUserIsRefusedOnFirstLoginWithoutPasswordValidation() throws Exception {
        // The user is disabled directly in the table before its first login.
        exec("UPDATE userinfo SET enable = ? WHERE userid = ?", "0", OFF_USER);
        assertThrows(AuthException.class, () -> auth.authenticate(OFF_USER, "Good_pw1"));
    }

    @Test
    void cachedLoginWithoutExpiryDaysIsNotExpired() {
        // pv has no expiry days configured, so a second login by the same user is still expected
        // to pass.
        assertTrue(pv.authenticate(PV_USER, "Good_pw1"));
        assertTrue(pv.authenticate(PV_USER, "Good_pw1"));
    }

    @Test
    void renameKeepingThePassword() throws Exception {
        assertTrue(pv.authenticate(PV_USER2, "Good_pw1"));
        // Renames PV_USER2 to PV_USER2_new and keeps the same password; afterwards the old id must
        // be refused and must have no passwordcount row.
        pv.updateUser("admin", "admin", PV_USER2, PV_USER2 + "_new", "Good_pw1", "test", "Test", null,
                false, false, false, false, true, null, null, false);
        assertFalse(pv.authenticate(PV_USER2, "Good_pw1"));
        assertEquals("0", query("SELECT count(*) FROM passwordcount WHERE userid = ?", PV_USER2));
    }

    @Test
    void enablingAnUnknownUserFails() {
        // An unknown user id is expected to surface as RemoteException, not AuthException.
        assertThrows(RemoteException.class, () -> pv.enableUser("admin", "admin", "no_such_user"));
    }
}
