package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SocketSenderModuleTest {

    /**
     * Store and key password given to keytool and to the module; MessagingEngineTest uses the same
     * value to read the keystore.
     */
    private static final String PASSWORD = "changeit";

    private static SocketSenderModule start(int port) throws Exception {
        return start(port, null);
    }

    /**
     * With a keystore, the module gets the key material that a server asking for client
     * authentication needs.
     */
    private static SocketSenderModule start(int port, String keystore) throws Exception {
        SocketSenderModule module = new SocketSenderModule();
        module.setContext(new ModuleContext("socket_sender", new WorkflowManagerModuleManager(null, null, null)));
        module.setHost("127.0.0.1");
        module.setPort(Integer.toString(port));
        if (keystore != null) {
            module.setKeystore(keystore);
            module.setKeystore_password(PASSWORD);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "socket_sender");
        module.init(params);
        return module;
    }

    /** a key pair for 127.0.0.1, made by keytool in the file (store and key password PASSWORD); a TLS context that shows it and trusts it */
    static SSLContext tls(String keystore) throws Exception {
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "test", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-validity", "1", "-storetype", "JKS", "-keystore", keystore, "-storepass", PASSWORD, "-keypass", PASSWORD)
                .inheritIO().start();
        // A non-zero keytool exit fails the test before the keystore is read.
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, PASSWORD.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust comes from the same keystore, so the context accepts the certificate it presents
        // itself.
        tmf.init(ks);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    @Test
    void messageArrivesOverTls(@TempDir Path dir) throws Exception {
        // a key made for the test; the server uses it too, and trusts it for the client
        String keystore = dir.resolve("test.jks").toString();
        SSLContext serverContext = tls(keystore);

        // the module checks the server against the JVM's default trust store
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        // Set before start(), because the module reads the trust store during init.
        System.setProperty("javax.net.ssl.trustStore", keystore);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        try (SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The server requires a client certificate, so the send succeeds only if the module
            // presents the keystore's key.
            server.setNeedClientAuth(true);
            SocketSenderModule module = start(server.getLocalPort(), keystore);
            byte[] message = "<order id=\"8\"/>".getBytes(StandardCharsets.UTF_8);
            // The send runs on another thread because accept() blocks this one until the module
            // connects.
            Thread sender = new Thread(() -> {
                try {
                    module.sendMessage(message);
                } catch (Exception e) {
                    // Wrapped, because the Runnable cannot throw a checked exception.
                    throw new IllegalStateException(e);
                }
            });
            sender.start();
            try (Socket client = server.accept()) {
                // readAllBytes reads until the module closes the connection, so the whole message
                // must equal what was sent.
                assertArrayEquals(message, client.getInputStream().readAllBytes());
            }
            // Waits up to 10 s for the sending thread to finish.
            sender.join(10000);
        } finally {
            if (trustStore == null) {
                System.clearProperty("javax.net.ssl.trustStore");
            } else {
                System.setProperty("javax.net.ssl.trustStore", trustStore);
            }
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }

    @Test
    void withoutFaultToleranceAFailedSendIsThrown() throws Exception {
        // Nothing listens on the free port, so the connection fails and, without fault tolerance,
        // the IOException reaches the caller.
        int port = MessagingEngineTest.freePort();
        SocketSenderModule module = start(port);
        assertThrows(IOException.class, () -> module.sendMessage("x".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void aFailedSendThatCannotBeKeptInTheFolderIsThrown(@TempDir Path dir) throws Exception {
        int port = MessagingEngineTest.freePort();
        // a file where the folder of pending messages should be
        Path notAFolder = Files.createFile(dir.resolve("pending"));
        SocketSenderModule module = new SocketSenderModule();
        module.setContext(new ModuleContext("socket_sender_ft", new WorkflowManagerModuleManager(null, null, null)));
        module.setHost("127.0.0.1");
        module.setPort(Integer.toString(port));
        // Fault tolerant, with its directory pointing at a regular file, so a failed send cannot
        // be kept there and is thrown.
        module.setFault_tolerant("true");
        module.setDirectory(notAFolder.toString());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "socket_sender_ft");
        module.init(params);
        try {
            assertThrows(IOException.class, () -> module.sendMessage("x".getBytes(StandardCharsets.UTF_8)));
        } finally {
            // Shut down in finally, since the fault-tolerant module was initialised.
            module.shutdown();
        }
    }

    @Test
    void takeoverOfAFailedNodesMessagesWithoutFaultToleranceEnds() throws Exception {
        // the messages are taken over in the engine's system database
        com.hp.ov.activator.mwfm.engine.EngineFixture.session();
        SocketSenderModule module = new SocketSenderModule();
        // The engine's module manager gives the module access to the engine's system database for
        // the takeover.
        module.setContext(new ModuleContext("socket_sender_db", com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()));
        module.setHost("127.0.0.1");
        // Port 1 on the local host is not expected to accept connections.
        module.setPort("1");
        module.setRead_message_from_db("true");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "socket_sender_db");
        module.init(params);
        // Without fault tolerance, the takeover of failed-node's messages must return; the test
        // passes when no exception is thrown.
        module.takeover("failed-node");
    }
}
