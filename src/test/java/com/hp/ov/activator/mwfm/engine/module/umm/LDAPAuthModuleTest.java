package com.hp.ov.activator.mwfm.engine.module.umm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.hp.ov.activator.mwfm.engine.Scheduler;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * LDAPAuthModule configured as the authenticator, started by the module manager against an
 * in-memory directory; the roles and the system user come from the system database (test).
 */
class LDAPAuthModuleTest {

    private static final String DB_URL = "jdbc:postgresql://127.0.0.1:5432/test";

    @TempDir
    static Path dir;

    static InMemoryDirectoryServer ldap;
    static LDAPAuthModule auth;
    static String oldFactory;

    @BeforeAll
    static void start() throws Exception {
        try (Connection c = DriverManager.getConnection(DB_URL, "postgres", "");
             ResultSet rs = c.createStatement().executeQuery(
                     "SELECT (SELECT count(*) FROM roleinfo) * (SELECT count(*) FROM userinfo WHERE systemuser = '1')")) {
            assumeTrue(rs.next() && rs.getLong(1) > 0, "system database without user management rows");
        } catch (java.sql.SQLException e) {
            assumeTrue(false, "system database not loaded: " + e.getMessage());
        }

        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        cfg.addAdditionalBindCredentials("cn=binder", "bindpw");
        ldap = new InMemoryDirectoryServer(cfg);
        ldap.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
        ldap.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
        ldap.add("dn: ou=roles,dc=example,dc=com", "objectClass: organizationalUnit", "ou: roles");
        ldap.add("dn: uid=jdoe,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: jdoe",
                "cn: John Doe", "sn: Doe", "userPassword: secret");
        ldap.add("dn: cn=admin,ou=roles,dc=example,dc=com", "objectClass: groupOfNames", "cn: admin",
                "member: uid=jdoe,ou=people,dc=example,dc=com");
        ldap.startListening();

        String xml = "<Engine><Max-Threads>5</Max-Threads><Max-Nodes-Per-Thread>10</Max-Nodes-Per-Thread><Port>9420</Port>"
                + "<Max-Work-List-Length>50</Max-Work-List-Length><Admin-Role>admin</Admin-Role>"
                + "<Module><Name>db</Name><Class-Name>com.hp.ov.activator.mwfm.engine.module.JNDIDatabaseModule</Class-Name>"
                + "<Param name=\"datasource_jndi_name\" value=\"java:/hpsa/jdbc/mwfmDB\"/></Module>"
                + "<Module><Name>authenticator</Name><Class-Name>" + LDAPAuthModule.class.getName() + "</Class-Name>"
                + param("mwfm_remote_url", "//localhost:9420/wfm")
                + param("binddn", "cn=binder") + param("bindcredential", EncryptDecryptCore.encrypt("bindpw"))
                + param("userdn", "ou=people,dc=example,dc=com") + param("userfilter", "uid")
                + param("rolesdn", "ou=roles,dc=example,dc=com") + param("rolefilter", "member")
                + param("roleattribute", "cn") + param("ldap_hostname_1", "127.0.0.1")
                + param("ldap_port_1", String.valueOf(ldap.getListenPort())) + param("ldap_active_1", "true")
                + "</Module></Engine>";
        File conf = dir.resolve("mwfm.xml").toFile();
        Files.write(conf.toPath(), xml.getBytes("UTF-8"));

        oldFactory = System.setProperty("java.naming.factory.initial", "standin.jndi.DataSourceContextFactory");
        System.setProperty("standin.jndi.url", DB_URL);
        WFManagerConfiguration wfmConfig = WFManagerConfiguration.getConfiguration(conf, null, null);
        WorkflowManagerModuleManager mgr = new WorkflowManagerModuleManager(wfmConfig, null, new Scheduler(wfmConfig));
        Field f = WFManager.class.getDeclaredField("moduleMgr");
        f.setAccessible(true);
        f.set(null, mgr);
        mgr.startUpAllDatabaseModules();
        auth = (LDAPAuthModule) mgr.startUpModule("authenticator");
    }

    private static String param(String name, String value) {
        return "<Param name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    @AfterAll
    static void stop() {
        if (ldap != null)
            ldap.shutDown(true);
        if (oldFactory == null)
            System.clearProperty("java.naming.factory.initial");
        else
            System.setProperty("java.naming.factory.initial", oldFactory);
    }

    @Test
    void userBindsWithOwnPasswordAndGetsGroupRoles() {
        assertTrue(auth.authenticate("jdoe", "secret"));
        assertArrayEquals(new String[] { "admin" }, auth.getUserRoles("jdoe"));
    }

    @Test
    void wrongPasswordEmptyPasswordAndUnknownUserAreRefused() {
        assertThrows(AuthException.class, () -> auth.authenticate("jdoe", "wrong"));
        assertThrows(AuthException.class, () -> auth.authenticate("jdoe", ""));
        assertThrows(AuthException.class, () -> auth.authenticate("nobody", "secret"));
    }
}
