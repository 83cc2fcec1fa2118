/*
 * Drives the engine's messaging modules end to end against the one engine session shared by all
 * tests. Each test makes a socket listener, a JMS client, a mail hook or the OVIS handler deliver
 * a message, and report() polls MsgIn for the line the started workflow writes. report() then
 * deletes that line and waits for the job to end, so later tests start from the same queue.
 * Modules built here run under the engine's module manager and are shut down in finally blocks.
 * JVM trust-store properties and the queue manager's hook list are put back after use.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.QueueManager;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.SSLContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The messaging modules in the running engine: the JMS listeners of the fragment
 * engine-it/messaging.xml; the socket listeners, the mail hook and the OVIS event handler started
 * here with the engine's module manager (see the fragment for why). Each received message starts
 * msg_received, which reports it on MsgIn.
 */
class MessagingEngineTest {

    /**
     * Used for the keystore and the trust-store property; it must equal SocketSenderModuleTest's
     * PASSWORD, because the keystore that tls() writes is opened here with this one.
     */
    private static final String PASSWORD = "changeit";
    private static WFManager session;

    @BeforeAll
    static void engine() throws Exception {
        session = EngineFixture.session();
    }

    /** waits for the report on MsgIn that contains the text, deletes it and waits for its job to end */
    private static MessageDescriptor report(String text) throws Exception {
        // 80 rounds with 250 ms pauses give a message about 20 s to appear before the test fails.
        for (int i = 0; i < 80; i++) {
            for (MessageDescriptor m : messages("MsgIn")) {
                // Matching is by substring and the first match wins, so each test sends a distinct
                // id (s1, t1, q1, e1) to keep reports apart.
                if (m.message.contains(text)) {
                    // The report is removed and its job awaited, so a later test polling MsgIn
                    // neither sees it nor runs beside this job.
                    session.deleteMessage("MsgIn", m.messageId);
                    EngineFixture.waitFor(m.jobId, "ended");
                    return m;
                }
            }
            Thread.sleep(250);
        }
        // fail always throws; its generic return type only lets the method end with a return.
        return fail("no report of " + text + " on MsgIn");
    }

    /** an empty queue is reported as not found */
    private static MessageDescriptor[] messages(String queue) throws Exception {
        try {
            // An empty queue raises WFNoSuchQueueException, which is mapped to an empty array so
            // that callers can loop without a check.
            return session.getMessageQueue(queue, 0, 0, null, true).messages;
        } catch (WFNoSuchQueueException e) {
            return new MessageDescriptor[0];
        }
    }

    /** a port free now, so that runs side by side don't collide */
    static int freePort() throws Exception {
        // Port 0 lets the OS pick an unused port; the socket is closed on return, so the caller
        // binds that port afterwards.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Sets a listener up the way the engine would: the engine's module manager as context,
     * msg_received as workflow, writeTo choosing how the message is handed over (data or file
     * here), and TLS with client authentication when a keystore is given. init gets only
     * module_name, since the rest comes from the setters, and resume follows init. Callers must
     * shut the module down.
     */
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
        int port = freePort();
        SocketListenerModule module = listener("msg_socket", port, "data", null);
        try {
            try (Socket socket = new Socket("127.0.0.1", port); OutputStream out = socket.getOutputStream()) {
                out.write("<order id=\"s1\"/>".getBytes(StandardCharsets.UTF_8));
            }
            MessageDescriptor m = report("<order id=\"s1\"/>");
            // The report names the module and the write_message_to mode, then the value the
            // workflow read; with data, that value is the message text itself.
            assertEquals("from msg_socket via data:<order id=\"s1\"/> removed 1: <order id=\"s1\"/>", m.message);
            assertEquals("msg_received", m.workflowName);
        } finally {
            module.shutdown();
        }
    }

    @Test
    void tlsMessageWithClientAuthenticationIsKeptInAFileForTheWorkflow(@TempDir Path dir) throws Exception {
        String keystore = dir.resolve("msg.jks").toString();
        // One keystore serves as the client's key and trust material and as the listener's
        // keystore.
        SSLContext client = SocketSenderModuleTest.tls(keystore);
        // the module checks client certificates against the JVM's default trust store, read at its init
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        // The earlier value is kept so the finally block can restore it; the properties only need
        // to hold while listener() runs init.
        System.setProperty("javax.net.ssl.trustStore", keystore);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        // The module is declared outside the try so the properties are restored even when
        // listener() throws, and the test then ends there.
        SocketListenerModule module;
        int port = freePort();
        try {
            module = listener("msg_socket_tls", port, "file", keystore);
        } finally {
            // A property that was unset before is cleared rather than set to null, which
            // System.setProperty would reject.
            if (trustStore == null)
                System.clearProperty("javax.net.ssl.trustStore");
            else
                System.setProperty("javax.net.ssl.trustStore", trustStore);
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
        try {
            try (Socket socket = client.getSocketFactory().createSocket("127.0.0.1", port); OutputStream out = socket.getOutputStream()) {
                out.write("<order id=\"t1\"/>".getBytes(StandardCharsets.UTF_8));
            }
            MessageDescriptor m = report("<order id=\"t1\"/>");
            // With write_message_to file, the report carries the path where the message was kept.
            // If the pattern does not match, replaceFirst returns the whole message, and the
            // startsWith check then fails.
            String file = m.message.replaceFirst("^from msg_socket_tls via file:(\\S+) removed 1: <order id=\"t1\"/>$", "$1");
            assertTrue(file.startsWith(EngineFixture.var + "/received_messages/"), m.message);
            // Once msg_received has ended, the file under received_messages must be gone.
            assertFalse(Files.exists(Paths.get(file)), file);
            // a client that does not speak TLS is refused, and the file begun for its message goes to error_messages
            File received = new File(EngineFixture.var, "received_messages"), errors = new File(EngineFixture.var, "error_messages");
            // Counts are taken before the plain connection, so the checks below see only its
            // effect: one more file in error_messages and none left behind in received_messages.
            int before = errors.list().length, kept = received.list().length;
            try (Socket socket = new Socket("127.0.0.1", port); OutputStream out = socket.getOutputStream()) {
                out.write("<order id=\"t2\"/>".getBytes(StandardCharsets.UTF_8));
            }
            assertTrue(CoreModulesTest.eventually(() -> errors.list().length == before + 1));
            assertEquals(kept, received.list().length, Arrays.toString(received.list()));
        } finally {
            module.shutdown();
        }
    }

    /** the JMS listeners create the broker when they connect, after the engine's start */
    private static javax.jms.Connection broker() throws Exception {
        // At most 41 attempts 250 ms apart (about 10 s). create=false makes the factory fail
        // instead of starting a new broker, so only the broker made by the engine's listeners is
        // reached.
        for (int i = 0; ; i++) {
            try {
                javax.jms.Connection connection = new ActiveMQConnectionFactory("vm://msg-it?create=false").createConnection();
                // start is inside the try, so a failure to start is retried like a failed connect.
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
            // The queue listener writes to the database, and the report carries the numeric
            // message id after "db:".
            String id = m.message.replaceFirst("^from msg_jms_queue via db:(\\d+) removed 1: <order id=\"q1\"/>$", "$1");
            // The test opens its own JDBC connection to the engine's database to look for the
            // stored row.
            try (Connection c = EngineFixture.connection();
                    PreparedStatement ps = c.prepareStatement("SELECT count(*) FROM database_message WHERE message_id = ?")) {
                ps.setLong(1, Long.parseLong(id));
                ResultSet rs = ps.executeQuery();
                rs.next();
                // A count of 0, together with the report's "removed 1", shows that the row is no
                // longer in database_message after the workflow ended.
                assertEquals(0, rs.getInt(1));
            }
        } finally {
            connection.close();
        }
    }

    @Test
    void messagesOfAnIdentifierAreNotReadIntoAString() throws Exception {
        // The workflow runs with an empty case packet, and the engine's error text comes back in
        // RET_TEXT. Reading the messages of identifier order into a String is refused because
        // several rows may match.
        HashMap cp = session.startAndWaitForJob("msg_read_identifier", new HashMap());
        assertEquals("Error while retrieving data for identifier order. The return object's output_value type is String"
                + " and the query may return multiple rows!", cp.get("RET_TEXT"));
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
            // Waits up to 40 × 250 ms = 10 s for the listener's subscription, then publishes
            // anyway; without a subscriber, report() fails.
            for (int i = 0; i < 40 && subscribed.getConsumers().isEmpty(); i++)
                Thread.sleep(250);
            s.createProducer(topic).send(s.createTextMessage("<event id=\"e1\"/>"));
            assertEquals("from msg_jms_topic via data:<event id=\"e1\"/> removed 1: <event id=\"e1\"/>", report("<event id=\"e1\"/>").message);
        } finally {
            connection.close();
        }
    }

    /** the engine's queue manager, where the engine's start registers the modules hook0, hook1... */
    private static Object queueManager() throws Exception {
        // wfmEngine is read with a null target, so it is a static field of the engine's WFManager;
        // queueManager is an instance field of that engine.
        Field engine = com.hp.ov.activator.mwfm.engine.WFManager.class.getDeclaredField("wfmEngine");
        engine.setAccessible(true);
        Field queues = WFMEngine.class.getDeclaredField("queueManager");
        queues.setAccessible(true);
        return queues.get(engine.get(null));
    }

    @Test
    void messageOnTheHookedQueueIsMailed(@TempDir Path dir) throws Exception {
        Path receivers = dir.resolve("ops.receivers");
        // The receivers file holds the address the hook mails to.
        Files.write(receivers, "<ops@example.org>\n".getBytes());
        MailHook hook = new MailHook();
        // The name hook0 follows the names the engine's start gives its hooks.
        hook.setContext(new ModuleContext("hook0", com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()));
        HashMap<String, String> config = new HashMap<String, String>();
        config.put("module_name", "hook0");
        config.put("smtp_server", "127.0.0.1");
        config.put("mail_account", "<engine@example.org>");
        config.put("html", "false");
        // queue0 and receiver0 form one pair: messages on MsgMail are mailed to the addresses in
        // the receivers file.
        config.put("queue0", "MsgMail");
        config.put("receiver0", receivers.toString());
        hook.init(config);
        QueueManager queues = (QueueManager) queueManager();
        Field hooks = QueueManager.class.getDeclaredField("vHooks");
        hooks.setAccessible(true);
        // The hook list is kept before addHook. If it was null, addHook created it, and the
        // finally block sets it back to null.
        Object before = hooks.get(queues);
        queues.addHook(hook);
        // MailHook always talks to port 25 of smtp_server
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("order", "m1");
            long job = session.startJob("msg_mail", params);
            // Waits up to 10 s for one mail.
            assertTrue(smtp.waitForIncomingEmail(10000, 1));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            String body = GreenMailUtil.getBody(mail);
            assertTrue(body.contains("Asynchronous message received in queue \"MsgMail\""), body);
            // The job id is expected with MessageFormat's locale grouping; for example, 1234 is
            // written as 1,234 in an English locale.
            assertTrue(body.contains("Job ID #" + java.text.MessageFormat.format("{0}", job) + " (workflow name: msg_mail) in step \"note\""), body);
            assertTrue(body.contains("please look at order m1"), body);
            // delivered to the receiver of the hook's file (the mail itself has no To header)
            assertEquals(1, smtp.getManagers().getImapHostManager().getInbox(smtp.getUserManager().getUserByEmail("ops@example.org")).getMessageCount());
            // The message the job posted is removed from MsgMail before waiting for the job's end,
            // leaving the queue as it was.
            for (MessageDescriptor m : messages("MsgMail"))
                if (m.jobId == job)
                    session.deleteMessage("MsgMail", m.messageId);
            EngineFixture.waitFor(job, "ended");
        } finally {
            ((java.util.Vector<?>) hooks.get(queues)).remove(hook);
            if (before == null)
                hooks.set(queues, null);
            smtp.stop();
        }
    }

    @Test
    void repeatedServiceEventsStartTheRepairWorkflowOnceInTheEngine() throws Exception {
        // Built on the engine's module manager, so the repair workflow starts in the running
        // engine and reports on MsgIn.
        OVISEventHandlerModule module = OVISEventHandlerModuleTest.ovis("msg_ovis", com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager(), "msg_ovis_repair");
        try {
            module.recordEvent("acme", "vpn", "availability", "critical");
            // The same event twice in a row must still lead to one start of the workflow.
            module.recordEvent("acme", "vpn", "availability", "critical");
            MessageDescriptor m = report("repair acme");
            assertEquals("repair acme vpn/availability critical", m.message);
            assertEquals("msg_ovis_repair", m.workflowName);
            // 1.5 s covers the module's 1 s delay again, so a second start from the repeated event
            // would have reported by now.
            Thread.sleep(1500);
            for (MessageDescriptor other : messages("MsgIn"))
                assertFalse(other.message.contains("repair acme"), other.message);
        } finally {
            module.shutdown();
        }
    }
}
