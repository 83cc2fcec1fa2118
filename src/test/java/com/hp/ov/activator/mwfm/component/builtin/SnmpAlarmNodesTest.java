/*
 * Receives the trap sent by cb_snmp on a plain UDP socket at loopback port 15052 and decodes it
 * with a westhawk SnmpContextv2c. It also runs SendAlarm through the OVOMessageModule cb_alarm,
 * which withModules adds and whose command records its arguments into var/cb_opcmsg.record. The
 * test checks the trap's varbinds and the recorded line, then closes the decoder and the socket.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.varbind;

/** Workflow cb_snmp: SendSNMPTrap through SNMPSenderModule cb_snmp (port 15052), SendAlarm through cb_alarm (opcmsg). */
class SnmpAlarmNodesTest {

    /** the operations agent's opcmsg stand-in, recording into var/cb_opcmsg.record */
    static final String ALARM = "<Module><Name>cb_alarm</Name><Class-Name>com.hp.ov.activator.mwfm.engine.module.OVOMessageModule</Class-Name>"
            + "<Param name=\"opcmsgcommand\" value=\"/usr/bin/env OPCMSG_RECORD=${var}/cb_opcmsg.record ${root}/stubs/bin/opcmsg\"/></Module>\n";

    @Test
    void trapArrivesAndAlarmIsRecorded() throws Exception {
        WFManager session = EngineFixture.session();
        // the trap receiver is a plain socket on the module's port (westhawk keeps one trap
        // receiver per JVM, which another test may hold on another port); westhawk decodes
        SnmpContextv2c decoder = new SnmpContextv2c("127.0.0.1", 15052);
        // The socket is bound before the job starts, so the trap has somewhere to arrive.
        DatagramSocket receiver = new DatagramSocket(15052, InetAddress.getLoopbackAddress());
        // receive waits at most 20 seconds, then throws SocketTimeoutException.
        receiver.setSoTimeout(20000);
        File record = new File(EngineFixture.var, "cb_opcmsg.record");
        // Removing an earlier record means the read below sees only this run's line.
        record.delete();
        try (AutoCloseable module = ResourceNodesTest.withModules(session, ALARM)) {
            long job = session.startJob("cb_snmp");
            // 65535 bytes holds any UDP payload.
            DatagramPacket packet = new DatagramPacket(new byte[65535], 65535);
            receiver.receive(packet);
            // copyOf trims the buffer to the received length before decoding.
            Pdu pdu = decoder.processIncomingTrap(Arrays.copyOf(packet.getData(), packet.getLength()));
            varbind[] vbs = pdu.getResponseVarbinds();
            // In an SNMPv2 trap the second varbind carries snmpTrapOID, so index 1 holds the
            // trap's OID and index 2 the first variable the workflow sent.
            assertEquals("1.3.6.1.4.1.99.0.1", vbs[1].getValue().toString());
            assertEquals("1.3.6.1.4.1.99.1.1", vbs[2].getOid().toString());
            assertEquals("link down", vbs[2].getValue().toString());
            // The record is read only after the job has ended, so the alarm node has run.
            EngineFixture.waitFor(job, "ended");
            String line = new String(Files.readAllBytes(record.toPath()), "UTF-8");
            // The recorded fields are separated by tabs, so each check includes the following tab
            // to match whole values.
            assertTrue(line.contains("severity=major\t"), line);
            assertTrue(line.contains("object=cb_link\tmsg_text=alarm: link down\t"), line);
        } finally {
            // The decoder and receiver are closed even when the module setup or a check fails.
            decoder.destroy();
            receiver.close();
        }
    }
}
