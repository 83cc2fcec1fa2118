/*
 * Tests the JBoss management HTTP clients against a management server that
 * EngineFixture.management builds from a standalone.xml and an mgmt-users.properties in the temp
 * dir. The clients take the realm user and password from static fields of WFManagerConfiguration.
 * Setup snapshots every non-final static after the engine session starts; configure then reads a
 * new mwfm.xml and puts back every snapshot value except the managementRealm ones, so only the
 * realm credentials change. stop restores all of them. Two tests swap in a local HTTP or HTTPS
 * server, through the static httpPort field or the default SSL socket factory, and restore it in
 * finally.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.DatabasePool;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.Memory;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.util.EncryptDecryptCore;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The management clients against the management-API stand-in, with the realm user of mwfm.xml. */
class CliHttpClientTest {

    @TempDir
    static Path dir;

    static AutoCloseable server;
    static final Map<Field, Object> engineStatics = new HashMap<>();

    @BeforeAll
    static void start() throws Exception {
        // The datasource's max-pool-size of 5 and the connector named "http" are the figures the
        // first test expects back.
        Files.write(dir.resolve("standalone.xml"), ("<server><management><management-interfaces>"
                + "<http-interface security-realm=\"ManagementRealm\" port=\"9990\"/></management-interfaces></management>"
                + "<profile><subsystem xmlns=\"urn:jboss:domain:datasources:1.2\"><datasources>"
                + "<datasource jndi-name=\"java:jboss/datasources/MWFMDS\" pool-name=\"MWFMDS\">"
                + "<connection-url>jdbc:postgresql://127.0.0.1:5432/test</connection-url>"
                + "<pool><min-pool-size>1</min-pool-size><max-pool-size>5</max-pool-size></pool>"
                + "<security><user-name>postgres</user-name></security>"
                + "<statement><prepared-statement-cache-size>4</prepared-statement-cache-size></statement></datasource></datasources></subsystem>"
                + "<subsystem xmlns=\"urn:jboss:domain:web:2.2\"><connector name=\"http\" socket-binding=\"http\"/></subsystem>"
                + "</profile></server>").getBytes("UTF-8"));
        // user "monitor", password "Mon_pw1": hex(md5("monitor:ManagementRealm:Mon_pw1"))
        Files.write(dir.resolve("mgmt-users.properties"),
                ("monitor=" + md5("monitor:ManagementRealm:Mon_pw1") + "\n").getBytes("UTF-8"));
        // the clients read the realm user through the running engine's configuration
        EngineFixture.session();
        // The snapshot is taken after the engine session starts, so it holds the running engine's
        // values.
        for (Field f : WFManagerConfiguration.class.getDeclaredFields())
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                engineStatics.put(f, f.get(null));
            }
        // The server handle is AutoCloseable and is closed in stop.
        server = EngineFixture.management(dir.toFile());
    }

    /**
     * Hex-encodes the MD5 digest two lowercase digits per byte; %02x on a Byte prints its unsigned
     * value, so byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
            sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** puts the engine's values back in the configuration's static fields; the realm user and password only when realmToo */
    private static void restore(boolean realmToo) throws Exception {
        // With realmToo false, fields whose names begin with "managementRealm" keep the values
        // just read.
        for (Map.Entry<Field, Object> e : engineStatics.entrySet())
            if (realmToo || !e.getKey().getName().startsWith("managementRealm"))
                e.getKey().set(null, e.getValue());
    }

    /** Reads an engine configuration naming the management realm user, as the engine does at start and reload. */
    private static void configure(String password) throws Exception {
        Path conf = dir.resolve("mwfm.xml");
        Files.write(conf, ("<Engine><Max-Threads>5</Max-Threads><Max-Nodes-Per-Thread>10</Max-Nodes-Per-Thread>"
                + "<Port>9420</Port><Max-Work-List-Length>50</Max-Work-List-Length><Admin-Role>admin</Admin-Role>"
                + "<Management-Realm-Username>monitor</Management-Realm-Username>"
                + "<Management-Realm-Password>" + EncryptDecryptCore.encrypt(password) + "</Management-Realm-Password>"
                + "</Engine>").getBytes("UTF-8"));
        // the realm user and password are kept in static fields, for every configuration object
        WFManagerConfiguration.getConfiguration(conf.toFile(), null, null);
        // Puts back the other statics this read changed, such as port and thread settings, while
        // keeping the new realm user and password.
        restore(false);
    }

    @AfterAll
    static void stop() throws Exception {
        restore(true);
        if (server != null)
            server.close();
    }

    @Test
    void memoryAndDatasourcePoolsAreRead() throws Exception {
        configure("Mon_pw1");
        assertEquals("http", JBossCliHttpClient.getAllowedProtocolName());

        Memory heap = MemoryCliHttpClient.getHeapMemory();
        assertNotNull(heap);
        // Used memory must be positive and no larger than committed memory.
        assertTrue(heap.getUsed() > 0 && heap.getUsed() <= heap.getCommitted());

        DatabasePool[] pools = DatabaseCliHttpClient.datasources();
        assertEquals(1, pools.length);
        assertEquals("java:jboss/datasources/MWFMDS", pools[0].getJndiname());
        assertEquals(5, pools[0].getMaxpoolsize());
    }

    @Test
    void wrongRealmPasswordGivesNoFigures() throws Exception {
        configure("not-the-password");
        // Wrong credentials are expected to give null from both clients, not an exception.
        assertNull(MemoryCliHttpClient.getNonHeapMemory());
        assertNull(DatabaseCliHttpClient.datasources());
    }

    @Test
    void datasourceAnsweringUnavailableIsSkipped() throws Exception {
        configure("Mon_pw1");
        // A's resource and B's statistics answer 503, below the retry limit
        com.sun.net.httpserver.HttpServer busy = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/management", ex -> {
            String path = ex.getRequestURI().getPath();
            String body = path.endsWith("/datasources") ? "{\"data-source\" : {\"A\" : null, \"B\" : null}}"
                    : path.endsWith("/B") ? "{\"jndi-name\" : \"B\", \"connection-url\" : \"u\", \"min-pool-size\" : 1, \"max-pool-size\" : 2}" : null;
            // A null body means any path other than the list or /B, which is answered with 503 and
            // "{}".
            byte[] b = (body == null ? "{}" : body).getBytes("UTF-8");
            ex.sendResponseHeaders(body == null ? 503 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        busy.start();
        // httpPort is a static string field; the old value is saved so the finally block can put
        // it back.
        Field port = JBossCliHttpClient.class.getDeclaredField("httpPort");
        port.setAccessible(true);
        Object was = port.get(null);
        port.set(null, String.valueOf(busy.getAddress().getPort()));
        try {
            DatabasePool[] pools = DatabaseCliHttpClient.datasources();
            // Both names from the list give a slot, and A, whose resource answered 503, is left
            // null.
            assertEquals(2, pools.length);
            assertNull(pools[0]);
        } finally {
            port.set(null, was);
            busy.stop(0);
        }
    }

    @Test
    void readOverHttpsTakesTheServerCertificateMadeForAnotherName() throws Exception {
        // a key pair for 127.0.0.1 made by keytool; the server shows it and the reads trust it
        String keystore = dir.resolve("https.p12").toString();
        // Uses keytool from the running JDK; the key pair is valid for one day.
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "test", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "1",
                "-storetype", "PKCS12", "-keystore", keystore, "-storepass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust store is the same keystore, so the self-signed certificate is trusted on both
        // ends.
        tmf.init(ks);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        com.sun.net.httpserver.HttpsServer secure = com.sun.net.httpserver.HttpsServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tls));
        secure.createContext("/management", ex -> {
            byte[] b = "{\"used\" : 1}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        secure.start();
        // The previous default factory is kept so the finally block restores it for the other
        // tests in this JVM.
        SSLSocketFactory was = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            // the management host is always localhost
            assertEquals(1, JBossCliHttpClient.URLConnectionReader.read("https://localhost:" + secure.getAddress().getPort() + "/management").get("used").asInt());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(was);
            secure.stop(0);
        }
    }
}
