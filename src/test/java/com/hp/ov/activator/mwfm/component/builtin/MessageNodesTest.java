package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Workflow cb_message: PutMessage, SendMessage through SocketSenderModule cb_socket (port 15051), AskFor. */
class MessageNodesTest {

    @Test
    void notesSocketMessageAndAnswer() throws Exception {
        WFManager session = EngineFixture.session();
        long job;
        try (ServerSocket server = new ServerSocket(15051, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(20000);
            job = session.startJob("cb_message");
            try (Socket client = server.accept()) {
                assertEquals("<order id=\"5\"/>", new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        ResourceNodesTest.waitFor(session, job, "Waiting");
        assertEquals(1, session.getQueue("cb_hold").getQueueDescriptorsAsArray().length);
        session.sendCasePacket("cb_hold", job, new HashMap<String, Object>(Collections.singletonMap("answer", "go")));
        ResourceNodesTest.waitFor(session, job, "ended");

        MessageDescriptor[] notes = session.getMessageQueue("cb_notes", 0, 0, null, true).messages;
        assertEquals(2, notes.length);
        StringBuilder texts = new StringBuilder();
        for (MessageDescriptor note : notes) {
            assertEquals(job, note.getJobId());
            texts.append(note.getMessage()).append('|');
            session.deleteMessage("cb_notes", note.getMessageId());
        }
        assertEquals("sending <order id=\"5\"/>|answer go|", texts.toString());
        assertEquals(0, session.getMessageCountForQueue("cb_notes"));
    }
}
