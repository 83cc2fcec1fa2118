package com.hp.ov.activator.mwfm.engine.module.umm;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.hp.ov.activator.mwfm.engine.Scheduler;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

/**
 * Starts the "db" module (the JNDI stand-in serving the test database) and an "authenticator"
 * module of the given class and params, as the engine's module manager does.
 */
final class AuthenticatorFixture {

    static final String DB_URL = "jdbc:postgresql://127.0.0.1:5432/test";

    private static String oldFactory;

    static Object start(Path dir, String className, String params) throws Exception {
        try (Connection c = DriverManager.getConnection(DB_URL, "postgres", "");
             ResultSet rs = c.createStatement().executeQuery(
                     "SELECT (SELECT count(*) FROM roleinfo) * (SELECT count(*) FROM userinfo WHERE systemuser = '1')")) {
            assumeTrue(rs.next() && rs.getLong(1) > 0, "system database without user management rows");
        } catch (java.sql.SQLException e) {
            assumeTrue(false, "system database not loaded: " + e.getMessage());
        }
        String xml = "<Engine><Max-Threads>5</Max-Threads><Max-Nodes-Per-Thread>10</Max-Nodes-Per-Thread><Port>9420</Port>"
                + "<Max-Work-List-Length>50</Max-Work-List-Length><Admin-Role>admin</Admin-Role>"
                + "<Module><Name>db</Name><Class-Name>com.hp.ov.activator.mwfm.engine.module.JNDIDatabaseModule</Class-Name>"
                + param("datasource_jndi_name", "java:/hpsa/jdbc/mwfmDB") + "</Module>"
                + "<Module><Name>authenticator</Name><Class-Name>" + className + "</Class-Name>"
                + param("mwfm_remote_url", "//localhost:9420/wfm") + params + "</Module></Engine>";
        Path conf = dir.resolve("mwfm.xml");
        Files.write(conf, xml.getBytes("UTF-8"));

        oldFactory = System.setProperty("java.naming.factory.initial", "standin.jndi.DataSourceContextFactory");
        System.setProperty("standin.jndi.url", DB_URL);
        WFManagerConfiguration wfmConfig = WFManagerConfiguration.getConfiguration(conf.toFile(), null, null);
        WorkflowManagerModuleManager mgr = new WorkflowManagerModuleManager(wfmConfig, null, new Scheduler(wfmConfig));
        Field f = WFManager.class.getDeclaredField("moduleMgr");
        f.setAccessible(true);
        f.set(null, mgr);
        mgr.startUpAllDatabaseModules();
        return mgr.startUpModule("authenticator");
    }

    static String param(String name, String value) {
        return "<Param name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    static void stop() {
        if (oldFactory == null)
            System.clearProperty("java.naming.factory.initial");
        else
            System.setProperty("java.naming.factory.initial", oldFactory);
    }
}
