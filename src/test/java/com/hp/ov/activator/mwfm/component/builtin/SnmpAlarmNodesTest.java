package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import uk.co.westhawk.snmp.stack.DefaultTrapContext;
import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.varbind;

/** Workflow cb_snmp: SendSNMPTrap through SNMPSenderModule cb_snmp (port 15052), SendAlarm through cb_alarm (opcmsg). */
class SnmpAlarmNodesTest {

    @Test
    void trapArrivesAndAlarmIsRecorded() throws Exception {
        // westhawk keeps one trap receiver per JVM: it is made here on the module's port and destroyed after
        DefaultTrapContext receiver = DefaultTrapContext.getInstance(15052, "127.0.0.1");
        SnmpContextv2c decoder = new SnmpContextv2c("127.0.0.1", 15052);
        BlockingQueue<Pdu> received = new ArrayBlockingQueue<Pdu>(4);
        receiver.addUnhandledTrapListener(e -> {
            try {
                received.add(decoder.processIncomingTrap(e.getMessage()));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        File record = new File(EngineFixture.var, "cb_opcmsg.record");
        record.delete();
        try {
            WFManager session = EngineFixture.session();
            long job = session.startJob("cb_snmp");
            Pdu pdu = received.poll(20, TimeUnit.SECONDS);
            assertNotNull(pdu, "no trap arrived");
            varbind[] vbs = pdu.getResponseVarbinds();
            assertEquals("1.3.6.1.4.1.99.0.1", vbs[1].getValue().toString());
            assertEquals("1.3.6.1.4.1.99.1.1", vbs[2].getOid().toString());
            assertEquals("link down", vbs[2].getValue().toString());
            ResourceNodesTest.waitFor(session, job, "ended");
            String line = new String(Files.readAllBytes(record.toPath()), "UTF-8");
            assertTrue(line.contains("severity=major\t"), line);
            assertTrue(line.contains("object=cb_link\tmsg_text=alarm: link down\t"), line);
        } finally {
            decoder.destroy();
            receiver.destroy();
        }
    }
}
