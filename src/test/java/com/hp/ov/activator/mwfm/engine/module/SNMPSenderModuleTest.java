/*
 * Sends an HPSA node-crash trap through SNMPSenderModule and decodes it as a manager would, with
 * the westhawk SNMP stack. The module sends to a UDP socket opened once for the class.
 * sendAndReceive reads one datagram and hands its bytes to a manager context, which is destroyed
 * afterwards. assertNodeCrash checks the three varbinds.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.util.EncryptDecryptCore;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import uk.co.westhawk.snmp.stack.AbstractSnmpContext;
import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.SnmpContextv3;
import uk.co.westhawk.snmp.stack.varbind;

class SNMPSenderModuleTest {

    /**
     * The module gets a bare module manager; its settings come from setters before init.
     */
    private static SNMPSenderModule newModule(String name) throws Exception {
        SNMPSenderModule module = new SNMPSenderModule();
        module.setContext(new ModuleContext(name, new WorkflowManagerModuleManager(null, null, null)));
        return module;
    }

    /**
     * init is given only module_name.
     */
    private static HashMap<String, String> params(String name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", name);
        return params;
    }

    // a plain socket receives the trap and the manager's context decodes it: westhawk keeps one
    // trap receiver per JVM (DefaultTrapContext.getInstance ignores the port once one exists), so
    // an earlier user of it in the same JVM would keep it on another port
    private static DatagramSocket receiver;

    @BeforeAll
    static void startReceiver() throws Exception {
        // Port 0 on the loopback address picks a free port, which the tests pass to the module.
        receiver = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // A 10 s timeout makes receive throw instead of hanging when no trap comes.
        receiver.setSoTimeout(10000);
    }

    @AfterAll
    static void stopReceiver() {
        receiver.close();
    }

    private static Trap nodeCrashTrap() {
        Trap trap = new Trap();
        trap.setTrapOid(HPSAOIDValues.HPSA_NODE_CRASH);
        // LinkedHashMap keeps insertion order, so the values become varbinds in the order put.
        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
        values.put(HPSAOIDValues.HPSA_NODE_CRASH_TEXT, "node down");
        trap.setOidTrapMap(values);
        return trap;
    }

    /** sends the trap and returns it as decoded by the manager */
    private static Pdu sendAndReceive(SNMPSenderModule module, AbstractSnmpContext managerContext) throws Exception {
        try {
            module.sendTrap(nodeCrashTrap());
            // The buffer is as large as a UDP datagram can be, so no trap is cut short.
            DatagramPacket packet = new DatagramPacket(new byte[65535], 65535);
            receiver.receive(packet);
            // Only the received length is copied, since the buffer's tail holds no data.
            return managerContext.processIncomingTrap(Arrays.copyOf(packet.getData(), packet.getLength()));
        } finally {
            // The manager context is destroyed whether decoding worked or threw.
            managerContext.destroy();
        }
    }

    private static void assertNodeCrash(Pdu pdu) throws Exception {
        assertNotNull(pdu, "no trap arrived");
        varbind[] vbs = pdu.getResponseVarbinds();
        // Three varbinds: sysUpTime, then snmpTrapOID with the trap's OID as value, then the one
        // text value.
        assertEquals(3, vbs.length);
        assertEquals(HPSAOIDValues.SYSUPTIME, vbs[0].getOid().toString());
        assertEquals(HPSAOIDValues.SNMP_TRAP_OID, vbs[1].getOid().toString());
        assertEquals(HPSAOIDValues.HPSA_NODE_CRASH, vbs[1].getValue().toString());
        assertEquals(HPSAOIDValues.HPSA_NODE_CRASH_TEXT, vbs[2].getOid().toString());
        assertEquals("node down", vbs[2].getValue().toString());
    }

    @Test
    void v3TrapWithAuthenticationAndDesPrivacyArrives() throws Exception {
        SNMPSenderModule module = newModule("snmp_v3");
        module.setHost("127.0.0.1");
        module.setPort(Integer.toString(receiver.getLocalPort()));
        module.setEngine_id("80001f8880e1");
        module.setUsername("engine");
        // The module is given passwords in the form EncryptDecryptCore.encrypt produces, while the
        // manager below uses the plain ones.
        module.setPassword(EncryptDecryptCore.encrypt("authpass1"));
        module.setAuth_protocol("SHA1");
        module.setPrivacy_protocol("DES");
        module.setPrivacy_pwd(EncryptDecryptCore.encrypt("privpass1"));
        module.init(params("snmp_v3"));

        // the manager knows the user and both keys
        SnmpContextv3 manager = new SnmpContextv3("127.0.0.1", receiver.getLocalPort());
        manager.setUserName("engine");
        manager.setUseAuthentication(true);
        manager.setAuthenticationProtocol(SnmpContextv3.SHA1_PROTOCOL);
        manager.setUserAuthenticationPassword("authpass1");
        manager.setUsePrivacy(true);
        manager.setUserPrivacyPassword("privpass1");
        assertNodeCrash(sendAndReceive(module, manager));
    }

    @Test
    void aesPrivacyIsRefusedByTheSnmpLibrary() throws Exception {
        SNMPSenderModule module = newModule("snmp_v3");
        module.setHost("127.0.0.1");
        module.setPort("16299");
        module.setEngine_id("0102030405");
        module.setPrivacy_protocol("AES");
        // With AES privacy, init fails with WFConfigException, before any trap is sent.
        assertThrows(WFConfigException.class, () -> module.init(params("snmp_v3")));
    }
}
