package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The messaging modules in the running engine: the JMS listeners and the mail hook of the fragment
 * engine-it/messaging.xml, the socket listeners started here with the engine's module manager, and
 * the OVIS event handler. Each received message starts msg_received, which reports it on MsgIn.
 */
class MessagingEngineTest {

    private static final String PASSWORD = "changeit";
    private static WFManager session;

    @BeforeAll
    static void engine() throws Exception {
        session = EngineFixture.session();
    }

    /** waits for the report on MsgIn that contains the text, deletes it and waits for its job to end */
    private static MessageDescriptor report(String text) throws Exception {
        for (int i = 0; i < 80; i++) {
            for (MessageDescriptor m : session.getMessageQueue("MsgIn", 0, 0, null, true).messages) {
                if (m.message.contains(text)) {
                    session.deleteMessage("MsgIn", m.messageId);
                    ended(m.jobId);
                    return m;
                }
            }
            Thread.sleep(250);
        }
        return fail("no report of " + text + " on MsgIn");
    }

    private static void ended(long job) throws Exception {
        for (int i = 0; i < 40; i++) {
            try {
                session.getJobStatus(job);
            } catch (WFNoSuchJobException e) {
                return;
            }
            Thread.sleep(250);
        }
        fail("job " + job + " did not end");
    }

    private static SocketListenerModule listener(String name, int port, String writeTo, String keystore) throws Exception {
        SocketListenerModule module = new SocketListenerModule();
        module.setContext(new ModuleContext(name, com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()));
        module.setPort(Integer.toString(port));
        module.setWorkflow("msg_received");
        module.setWrite_message_to(writeTo);
        module.setHeader("false");
        module.setDtd("NO_DTD");
        if (keystore != null) {
            module.setKeystore(keystore);
            module.setKeystore_password(PASSWORD);
            module.setClientauth("true");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", name);
        module.init(params);
        module.resume();
        return module;
    }

    @Test
    void socketMessageStartsTheWorkflowWithTheMessageInItsCasePacket() throws Exception {
        SocketListenerModule module = listener("msg_socket", 15301, "data", null);
        try {
            try (Socket socket = new Socket("127.0.0.1", 15301); OutputStream out = socket.getOutputStream()) {
                out.write("<order id=\"s1\"/>".getBytes(StandardCharsets.UTF_8));
            }
            MessageDescriptor m = report("<order id=\"s1\"/>");
            assertEquals("from msg_socket via data:<order id=\"s1\"/> removed 1: <order id=\"s1\"/>", m.message);
            assertEquals("msg_received", m.workflowName);
        } finally {
            module.shutdown();
        }
    }

    @Test
    void tlsMessageWithClientAuthenticationIsKeptInAFileForTheWorkflow(@TempDir Path dir) throws Exception {
        String keystore = dir.resolve("msg.jks").toString();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "msg", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-validity", "1", "-storetype", "JKS", "-keystore", keystore, "-storepass", PASSWORD, "-keypass", PASSWORD)
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        // the module checks client certificates against the JVM's default trust store, read at its init
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        System.setProperty("javax.net.ssl.trustStore", keystore);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        SocketListenerModule module;
        try {
            module = listener("msg_socket_tls", 15302, "file", keystore);
        } finally {
            if (trustStore == null)
                System.clearProperty("javax.net.ssl.trustStore");
            else
                System.setProperty("javax.net.ssl.trustStore", trustStore);
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            try (Socket socket = client.getSocketFactory().createSocket("127.0.0.1", 15302); OutputStream out = socket.getOutputStream()) {
                out.write("<order id=\"t1\"/>".getBytes(StandardCharsets.UTF_8));
            }
            MessageDescriptor m = report("<order id=\"t1\"/>");
            String file = m.message.replaceFirst("^from msg_socket_tls via file:(\\S+) removed 1: <order id=\"t1\"/>$", "$1");
            assertTrue(file.startsWith(EngineFixture.var + "/received_messages/"), m.message);
            assertFalse(Files.exists(Paths.get(file)), file);
        } finally {
            module.shutdown();
        }
    }

    /** the JMS listeners create the broker when they connect, after the engine's start */
    private static javax.jms.Connection broker() throws Exception {
        for (int i = 0; ; i++) {
            try {
                javax.jms.Connection connection = new ActiveMQConnectionFactory("vm://msg-it?create=false").createConnection();
                connection.start();
                return connection;
            } catch (JMSException e) {
                if (i == 40)
                    throw e;
                Thread.sleep(250);
            }
        }
    }

    @Test
    void queueMessageIsStoredInTheDatabaseAndStartsTheWorkflow() throws Exception {
        javax.jms.Connection connection = broker();
        try {
            Session s = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            s.createProducer(s.createQueue("msg.in")).send(s.createTextMessage("<order id=\"q1\"/>"));
            MessageDescriptor m = report("<order id=\"q1\"/>");
            String id = m.message.replaceFirst("^from msg_jms_queue via db:(\\d+) removed 1: <order id=\"q1\"/>$", "$1");
            try (Connection c = EngineFixture.connection();
                    PreparedStatement ps = c.prepareStatement("SELECT count(*) FROM database_message WHERE message_id = ?")) {
                ps.setLong(1, Long.parseLong(id));
                ResultSet rs = ps.executeQuery();
                rs.next();
                assertEquals(0, rs.getInt(1));
            }
        } finally {
            connection.close();
        }
    }

    @Test
    void topicMessageStartsTheWorkflowOnTheMaster() throws Exception {
        javax.jms.Connection connection = broker();
        try {
            Session s = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            javax.jms.Topic topic = s.createTopic("msg.events");
            // the listener subscribes once connected; a message published before is not kept
            org.apache.activemq.broker.region.Destination subscribed = BrokerRegistry.getInstance().lookup("msg-it")
                    .getDestination(new ActiveMQTopic("msg.events"));
            for (int i = 0; i < 40 && subscribed.getConsumers().isEmpty(); i++)
                Thread.sleep(250);
            s.createProducer(topic).send(s.createTextMessage("<event id=\"e1\"/>"));
            assertEquals("from msg_jms_topic via data:<event id=\"e1\"/> removed 1: <event id=\"e1\"/>", report("<event id=\"e1\"/>").message);
        } finally {
            connection.close();
        }
    }

    @Test
    void messageOnTheHookedQueueIsMailed() throws Exception {
        Files.write(Paths.get(EngineFixture.var.getPath(), "msg_mail.receivers"), "<ops@example.org>\n".getBytes());
        // MailHook always talks to port 25 of smtp_server
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("order", "m1");
            long job = session.startJob("msg_mail", params);
            assertTrue(smtp.waitForIncomingEmail(10000, 1));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            String body = GreenMailUtil.getBody(mail);
            assertTrue(body.contains("Asynchronous message received in queue \"MsgMail\""), body);
            assertTrue(body.contains("Job ID #" + job + " (workflow name: msg_mail) in step \"note\""), body);
            assertTrue(body.contains("please look at order m1"), body);
            assertEquals("ops@example.org", mail.getAllRecipients()[0].toString());
            MessageDescriptor[] notes = session.getMessageQueue("MsgMail", 0, 0, null, true).messages;
            for (MessageDescriptor m : notes)
                if (m.jobId == job)
                    session.deleteMessage("MsgMail", m.messageId);
            ended(job);
        } finally {
            smtp.stop();
        }
    }

    @Test
    void repeatedServiceEventsStartTheRepairWorkflowOnce() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("customer", "acme");
        ended(session.startJob("msg_ovis_event", params));
        ended(session.startJob("msg_ovis_event", params));
        MessageDescriptor m = report("repair acme");
        assertEquals("repair acme vpn/availability critical", m.message);
        assertEquals("msg_ovis_repair", m.workflowName);
        Thread.sleep(1500);
        for (MessageDescriptor other : session.getMessageQueue("MsgIn", 0, 0, null, true).messages)
            assertFalse(other.message.contains("repair acme"), other.message);
    }
}
