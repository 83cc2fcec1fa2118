/*
 * Starts an in-memory LDAP directory holding a base entry, people and roles units, a bind identity
 * and one user in an admin group. It then starts LDAPAuthModule through the module manager,
 * pointed at the directory's listen port, and tests authenticate and getUserRoles against it. An
 * access-log handler keeps the ids of open client connections in the shared set open, so one test
 * can check that logins close what they open. Tests add entries to the shared directory, and the
 * system-user test puts the module's systemuserdn back in a finally block.
 */
package com.hp.ov.activator.mwfm.engine.module.umm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFAdministration;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.rmi.WFAdministrationImp;
import com.hp.ov.activator.mwfm.engine.module.ModuleFixture;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * LDAPAuthModule configured as the authenticator, started by the module manager against an
 * in-memory directory; the roles and the system user come from the engine's database.
 */
class LDAPAuthModuleTest {

    @TempDir
    static Path dir;

    static InMemoryDirectoryServer ldap;
    static LDAPAuthModule auth;
    /** the ids of the directory's open client connections, from its access log */
    static final Set<String> open = ConcurrentHashMap.newKeySet();

    @BeforeAll
    static void start() throws Exception {
        // cn=binder gets a bind password without needing an entry of its own in the directory.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        cfg.addAdditionalBindCredentials("cn=binder", "bindpw");
        cfg.setAccessLogHandler(new Handler() {
            // Matches "] CONNECT conn=N" and "] DISCONNECT conn=N"; group 1 is set only for
            // DISCONNECT, and group 2 is the connection id. For example, "... ] DISCONNECT conn=3"
            // removes "3" from open.
            final Pattern event = Pattern.compile("\\] (DIS)?CONNECT conn=(\\d+)");

            @Override
            public void publish(LogRecord r) {
                Matcher m = event.matcher(r.getMessage());
                // Log lines that are not connect or disconnect events leave the set unchanged.
                if (!m.find())
                    return;
                if (m.group(1) == null)
                    open.add(m.group(2));
                else
                    open.remove(m.group(2));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        ldap = new InMemoryDirectoryServer(cfg);
        ldap.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
        ldap.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
        ldap.add("dn: ou=roles,dc=example,dc=com", "objectClass: organizationalUnit", "ou: roles");
        // jdoe binds with "secret" and is the only member of the admin group.
        ldap.add("dn: uid=jdoe,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: jdoe",
                "cn: John Doe", "sn: Doe", "userPassword: secret");
        ldap.add("dn: cn=admin,ou=roles,dc=example,dc=com", "objectClass: groupOfNames", "cn: admin",
                "member: uid=jdoe,ou=people,dc=example,dc=com");
        ldap.startListening();

        // The module binds as cn=binder with the credential encrypted by EncryptDecryptCore, finds
        // users by uid under the people unit, and finds roles under the roles unit by member. It
        // takes the role name from cn and connects to server 1 on the port the directory picked at
        // runtime.
        WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.DB_MODULE
                + ModuleFixture.module("authenticator", LDAPAuthModule.class.getName(), param("mwfm_remote_url", "//localhost:9420/wfm")
                + param("binddn", "cn=binder") + param("bindcredential", EncryptDecryptCore.encrypt("bindpw"))
                + param("userdn", "ou=people,dc=example,dc=com") + param("userfilter", "uid")
                + param("rolesdn", "ou=roles,dc=example,dc=com") + param("rolefilter", "member")
                + param("roleattribute", "cn") + param("ldap_hostname_1", "127.0.0.1")
                + param("ldap_port_1", String.valueOf(ldap.getListenPort())) + param("ldap_active_1", "true")));
        mgr.startUpAllDatabaseModules();
        auth = (LDAPAuthModule) mgr.startUpModule("authenticator");
    }

    private static String param(String name, String value) {
        return ModuleFixture.param(name, value);
    }

    @AfterAll
    static void stop() throws Exception {
        // The true argument closes existing client connections as the server shuts down.
        if (ldap != null)
            ldap.shutDown(true);
        ModuleFixture.stop();
    }

    @Test
    void userBindsWithOwnPasswordAndGetsGroupRoles() {
        // The role list is expected to hold only the cn of the one group naming jdoe as a member.
        assertTrue(auth.authenticate("jdoe", "secret"));
        assertArrayEquals(new String[] { "admin" }, auth.getUserRoles("jdoe"));
    }

    /** the wrong password through a client of the engine's login object over this authenticator */
    @Test
    void wrongPasswordEmptyPasswordAndUnknownUserAreRefused() throws Exception {
        // wfmEngine is a static field, hence get(null); reflection is needed because it is not
        // public.
        Field engine = WFManager.class.getDeclaredField("wfmEngine");
        engine.setAccessible(true);
        WFAdministrationImp login = new WFAdministrationImp((WFMEngine) engine.get(null), null, auth);
        try {
            // The login goes through the RMI stub, so the AuthException is checked as a remote
            // client receives it.
            WFAdministration client = (WFAdministration) RemoteObject.toStub(login);
            assertThrows(AuthException.class, () -> client.login("jdoe", "wrong"));
        } finally {
            // Unexports with force=true so the exported object is released even if a call is still
            // running.
            UnicastRemoteObject.unexportObject(login, true);
        }
        // An empty password must throw rather than return false; so must a user id the directory
        // does not have.
        assertThrows(AuthException.class, () -> auth.authenticate("jdoe", ""));
        assertThrows(AuthException.class, () -> auth.authenticate("nobody", "secret"));
    }

    @Test
    void loginsLeaveNoConnectionOpen() throws Exception {
        // Takes a snapshot, then waits up to 50 × 100 ms = 5 s until every connection the two
        // logins opened has been logged as closed; open may end up holding only ids already
        // present in the snapshot.
        Set<String> before = new HashSet<>(open);
        assertTrue(auth.authenticate("jdoe", "secret"));
        assertThrows(AuthException.class, () -> auth.authenticate("jdoe", "wrong"));
        for (int i = 0; i < 50 && !before.containsAll(open); i++)
            Thread.sleep(100);
        assertTrue(before.containsAll(open), "left open: " + open + ", before: " + before);
    }

    @Test
    void roleEntryWithoutTheRoleAttributeGivesNoRole() throws Exception {
        // ksmith belongs to the ops group and also appears as a member of ou=staff, which
        // extensibleObject allows to carry member but which has no cn. Only "ops" is expected
        // back.
        ldap.add("dn: uid=ksmith,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: ksmith",
                "cn: Kim Smith", "sn: Smith", "userPassword: secret");
        ldap.add("dn: cn=ops,ou=roles,dc=example,dc=com", "objectClass: groupOfNames", "cn: ops",
                "member: uid=ksmith,ou=people,dc=example,dc=com");
        ldap.add("dn: ou=staff,ou=roles,dc=example,dc=com", "objectClass: organizationalUnit",
                "objectClass: extensibleObject", "ou: staff", "member: uid=ksmith,ou=people,dc=example,dc=com");
        assertArrayEquals(new String[] { "ops" }, auth.getUserRoles("ksmith"));
    }

    /** the system user ("system" of etc/sql/data.sql) kept under a base of its own */
    @Test
    void systemUserUnderItsOwnBaseGetsItsRoles() throws Exception {
        // The system user lives under ou=system instead of the people unit; setSystemuserdn points
        // the module there. The finally block sets it back to the people base so later tests are
        // unaffected.
        ldap.add("dn: ou=system,dc=example,dc=com", "objectClass: organizationalUnit", "ou: system");
        ldap.add("dn: uid=system,ou=system,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: system",
                "cn: System", "sn: System", "userPassword: syspw");
        ldap.add("dn: cn=sysadmins,ou=roles,dc=example,dc=com", "objectClass: groupOfNames", "cn: sysadmins",
                "member: uid=system,ou=system,dc=example,dc=com");
        auth.setSystemuserdn("ou=system,dc=example,dc=com");
        try {
            assertTrue(auth.authenticate("system", "syspw"));
            assertArrayEquals(new String[] { "sysadmins" }, auth.getUserRoles("system"));
        } finally {
            auth.setSystemuserdn("ou=people,dc=example,dc=com");
        }
    }
}
