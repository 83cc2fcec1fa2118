/*
 * Checks JMSSenderModule against ActiveMQ in two cases. In the first, an embedded non-persistent
 * broker runs on a loopback port chosen at start and is reached through ActiveMQ's JNDI context
 * factory; a byte array sent there must arrive as a TextMessage on queue orders. In the second,
 * nothing listens on the port and the fault-tolerant pending directory is a regular file, so
 * sendMessage must throw IOException. Each test sets the module up through its setters, runs init
 * with only module_name, and shuts the module down in finally.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.util.EncryptDecryptCore;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JMSSenderModuleTest {

    @Test
    void messageArrivesOnTheConfiguredQueue() throws Exception {
        // an embedded broker on loopback
        BrokerService broker = new BrokerService();
        broker.setBrokerName("jms-sender-test");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // Port 0 here; the address actually bound is read from getConnectUri after start.
        TransportConnector connector = broker.addConnector("tcp://127.0.0.1:0");
        broker.start();
        try {
            String brokerUrl = connector.getConnectUri().toString();
            JMSSenderModule module = new JMSSenderModule();
            module.setContext(new ModuleContext("jms_sender", new WorkflowManagerModuleManager(null, null, null)));
            // the broker is reached through its own JNDI context factory
            module.setJndi_initial_context_factory("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
            module.setJndi_url(brokerUrl);
            module.setConnection_factory_name("ConnectionFactory");
            // With ActiveMQ's JNDI factory, a name under dynamicQueues/ resolves to the queue
            // named after the slash, which is why the consumer reads queue orders.
            module.setJms_destination("dynamicQueues/orders");
            module.setUsername("engine");
            // The setter receives the EncryptDecryptCore-encrypted form of the password.
            module.setPassword(EncryptDecryptCore.encrypt("secret"));
            module.setMax_retry("1");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("module_name", "jms_sender");
            module.init(params);

            Connection connection = new ActiveMQConnectionFactory(brokerUrl).createConnection();
            try {
                connection.start();
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                // The consumer exists before the send. receive then waits up to 10 s, and a null
                // result means nothing arrived.
                MessageConsumer consumer = session.createConsumer(session.createQueue("orders"));

                module.sendMessage("<order id=\"3\"/>".getBytes(StandardCharsets.UTF_8));

                TextMessage received = (TextMessage) consumer.receive(10000);
                assertNotNull(received, "no message on the queue");
                assertEquals("<order id=\"3\"/>", received.getText());
            } finally {
                connection.close();
                module.shutdown();
            }
        } finally {
            // The broker stops last, after the client connection and the module have been closed
            // in the inner finally.
            broker.stop();
        }
    }

    @Test
    void aFailedSendThatCannotBeKeptInTheFolderIsThrown(@TempDir Path dir) throws Exception {
        // freePort supplies a port with no broker behind it, so the connection and its single
        // retry fail.
        int port = MessagingEngineTest.freePort();
        // no broker on the port, and a file where the folder of pending messages should be
        Path notAFolder = Files.createFile(dir.resolve("pending"));
        JMSSenderModule module = new JMSSenderModule();
        module.setContext(new ModuleContext("jms_sender_ft", new WorkflowManagerModuleManager(null, null, null)));
        module.setJndi_initial_context_factory("org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        module.setJndi_url("tcp://127.0.0.1:" + port);
        module.setConnection_factory_name("ConnectionFactory");
        module.setJms_destination("dynamicQueues/orders");
        module.setUsername("engine");
        module.setPassword(EncryptDecryptCore.encrypt("secret"));
        module.setMax_retry("1");
        // Fault tolerance with read_message_from_db set to false keeps a failed message in the
        // pending directory. Because that path is a file, the message cannot be kept there, and
        // the IOException reaches the caller.
        module.setFault_tolerant("true");
        module.setRead_message_from_db("false");
        module.setPending_message_directory(notAFolder.toString());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "jms_sender_ft");
        module.init(params);
        try {
            assertThrows(IOException.class, () -> module.sendMessage("<order id=\"4\"/>".getBytes(StandardCharsets.UTF_8)));
        } finally {
            module.shutdown();
        }
    }
}
