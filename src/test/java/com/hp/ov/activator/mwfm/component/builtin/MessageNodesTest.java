/*
 * Runs three message workflows in the engine. The first adds the SocketSenderModule cb_socket to
 * the configuration and listens on loopback port 15051 itself. It reads two connections, answers
 * the hold, then checks and deletes the notes left in queue cb_notes. The second answers an AskFor
 * on the queue listed as NULL. The third checks the error text of WriteCasePacket to an unknown
 * module.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/** Workflow cb_message: PutMessage, SendMessage and WriteCasePacket through the SocketSenderModule cb_socket (port 15051), AskFor. */
class MessageNodesTest {

    /**
     * withModules inserts this Module element before </Engine>; its host and port point at the
     * test's own ServerSocket.
     */
    static final String SOCKET = "<Module><Name>cb_socket</Name><Class-Name>com.hp.ov.activator.mwfm.engine.module.SocketSenderModule</Class-Name>"
            + "<Param name=\"host\" value=\"127.0.0.1\"/><Param name=\"port\" value=\"15051\"/></Module>\n";

    @Test
    void notesSocketMessageAndAnswer() throws Exception {
        WFManager session = EngineFixture.session();
        // The resources close in reverse order: first the server socket, then the configuration
        // file is restored and reloaded.
        try (AutoCloseable module = ResourceNodesTest.withModules(session, SOCKET);
                ServerSocket server = new ServerSocket(15051, 1, InetAddress.getLoopbackAddress())) {
            // Each accept waits at most 20 seconds, then throws SocketTimeoutException.
            server.setSoTimeout(20000);
            long job = session.startJob("cb_message");
            try {
                // readAllBytes reads until the module closes its side, so each connection carries
                // one whole message: the first holds the raw order, the second the written case
                // packet that contains the order variable.
                try (Socket client = server.accept()) {
                    assertEquals("<order id=\"5\"/>", new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                }
                try (Socket client = server.accept()) {
                    assertTrue(new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("order: '<order id=\"5\"/>'\n"));
                }
                ResourceNodesTest.held(session, job);
                ResourceNodesTest.answer(session, job, "answer", "go");
            } finally {
                ResourceNodesTest.cleanUp(session, job);
            }

            MessageDescriptor[] notes = session.getMessageQueue("cb_notes", 0, 0, null, true).messages;
            // The TreeSet sorts the texts, so the check below does not depend on the order of the
            // queue.
            TreeSet<String> texts = new TreeSet<String>();
            for (MessageDescriptor note : notes) {
                assertEquals(job, note.getJobId());
                texts.add(note.getMessage());
                // Each note is deleted, so the queue is empty afterwards, as the count of 0 then
                // confirms.
                session.deleteMessage("cb_notes", note.getMessageId());
            }
            assertEquals("[answer go, sending <order id=\"5\"/>]", texts.toString());
            assertEquals(0, session.getMessageCountForQueue("cb_notes"));
        }
    }

    /** AskFor on a queue given no name: the queue is listed under the default name and answered there */
    @Test
    void askOnAQueueOfNoName() throws Exception {
        WFManager session = EngineFixture.session();
        long job = session.startJob("cb_ask_unnamed");
        try {
            EngineFixture.waitFor(job, "Waiting");
            // Polls up to 80 times at 250 ms, about 20 seconds, for the queue named NULL to be
            // listed.
            for (int i = 0; i < 80 && !session.listQueues().getQueueNamesAsSet().contains("NULL"); i++)
                Thread.sleep(250);
            assertTrue(session.listQueues().getQueueNamesAsSet().contains("NULL"));
            // The answer goes to the queue under the name NULL, with the single variable answer
            // set to go.
            session.sendCasePacket("NULL", job, new HashMap<String, Object>(java.util.Collections.singletonMap("answer", "go")));
            EngineFixture.waitFor(job, "ended");
        } finally {
            ResourceNodesTest.cleanUp(session, job);
        }
    }

    /** WriteCasePacket to a name that is no module: the node's own message 73 */
    @Test
    void packetToANameThatIsNoModule() throws Exception {
        HashMap cp = EngineFixture.session().startAndWaitForJob("cb_packet_sender", new HashMap());
        // The message must match exactly, including the quoted module name.
        assertEquals("Invalid parameter, \"cb_none\" is not a known workflow module.", cp.get("RET_TEXT"));
    }
}
