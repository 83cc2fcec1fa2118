package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MailHookTest {

    @Test
    void asynchronousMessageIsMailedToTheQueueReceivers(@TempDir Path dir) throws Exception {
        // MailHook always talks to port 25 of smtp_server
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            Path receivers = dir.resolve("ops.receivers");
            // the hook sends the addresses as written in its configuration
            Files.write(receivers, "<ops@example.org>\n\n<oncall@example.org>\n".getBytes());

            MailHook hook = new MailHook();
            hook.setContext(new ModuleContext("hook0", new WorkflowManagerModuleManager(null, null, null)));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("module_name", "hook0");
            params.put("smtp_server", "127.0.0.1");
            params.put("mail_account", "<engine@example.org>");
            params.put("html", "false");
            params.put("queue0", "ops");
            params.put("receiver0", receivers.toString());
            hook.init(params);

            MessageDescriptor message = new MessageDescriptor(1, 42, "provision", "wait_for_ops",
                    "line one\n.line two", "ops", "operator", new Date(), null, "localhost");
            hook.newAsynchronousMessage(message);

            // the hook delivers before it returns; the server may still be storing the mail
            MimeMessage[] mails = smtp.getReceivedMessages();
            for (long end = System.currentTimeMillis() + 10000; mails.length < 2 && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                mails = smtp.getReceivedMessages();
            }
            assertEquals(2, mails.length);
            String body = GreenMailUtil.getBody(mails[0]);
            assertTrue(mails[0].getSubject().startsWith("Notification from"));
            assertTrue(body.contains("Job ID #42 (workflow name: provision) in step \"wait_for_ops\""), body);
            // the dot-stuffed line comes back as it was sent
            assertTrue(body.contains("\n.line two") || body.contains("\r\n.line two"), body);
        } finally {
            smtp.stop();
        }
    }
}
