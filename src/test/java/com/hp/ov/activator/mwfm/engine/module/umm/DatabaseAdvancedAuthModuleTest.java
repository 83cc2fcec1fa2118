package com.hp.ov.activator.mwfm.engine.module.umm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.module.ModuleFixture;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.util.EncryptDecrypt;

import java.nio.file.Path;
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

    private static final String USER = "coretest_user";

    @TempDir
    static Path dir;

    static DatabaseAdvancedAuthModule auth;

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
        WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.DB_MODULE + ModuleFixture.module("authenticator",
                DatabaseAdvancedAuthModule.class.getName(), ModuleFixture.param("mwfm_remote_url", "//localhost:9420/wfm")
                + ModuleFixture.param("allowed_invalid_login_attempts", "2")));
        mgr.startUpAllDatabaseModules();
        auth = (DatabaseAdvancedAuthModule) mgr.startUpModule("authenticator");
        cleanUp();
        exec("INSERT INTO userinfo (userid, name, description, realname, password, neverexpire, enable, status, superuser,"
                + " systemuser, restricteduser, firsttimelogin, updatedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, now())", USER, USER, "test", "Test", EncryptDecrypt.encrypt("Good_pw1"), "1", "1", "1", "0", "0", "0", "0");
        exec("INSERT INTO userteam (teamid, userid, isadmin) VALUES (?, ?, ?)", "1", USER, "0");
    }

    static void cleanUp() throws Exception {
        exec("DELETE FROM invalidloginattempt WHERE userid = ?", USER);
        exec("DELETE FROM userteam WHERE userid = ?", USER);
        exec("DELETE FROM userinfo WHERE userid = ?", USER);
    }

    @AfterAll
    static void stop() throws Exception {
        cleanUp();
        ModuleFixture.stop();
    }

    private static String enabled() throws Exception {
        try (Connection c = DriverManager.getConnection(ModuleFixture.DB_URL, "postgres", "");
             PreparedStatement ps = c.prepareStatement("SELECT enable FROM userinfo WHERE userid = ?")) {
            ps.setString(1, USER);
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
}
