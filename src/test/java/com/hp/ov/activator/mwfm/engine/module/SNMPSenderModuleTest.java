package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.util.EncryptDecryptCore;

import java.net.DatagramSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import uk.co.westhawk.snmp.stack.AbstractSnmpContext;
import uk.co.westhawk.snmp.stack.DefaultTrapContext;
import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.SnmpContextv3;
import uk.co.westhawk.snmp.stack.varbind;

class SNMPSenderModuleTest {

    private static SNMPSenderModule newModule(String name) throws Exception {
        SNMPSenderModule module = new SNMPSenderModule();
        module.setContext(new ModuleContext(name, new WorkflowManagerModuleManager(null, null, null)));
        return module;
    }

    private static HashMap<String, String> params(String name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", name);
        return params;
    }

    // westhawk 4_13 keeps one trap receiver per JVM (DefaultTrapContext.getInstance ignores
    // the port once one exists), so all tests share it and swap the manager's decoding context
    private static int port;
    private static DefaultTrapContext receiver;
    private static volatile AbstractSnmpContext decoder;
    private static final BlockingQueue<Pdu> received = new ArrayBlockingQueue<Pdu>(4);

    @BeforeAll
    static void startReceiver() throws Exception {
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        receiver = DefaultTrapContext.getInstance(port, "127.0.0.1");
        receiver.addUnhandledTrapListener(e -> {
            try {
                received.add(decoder.processIncomingTrap(e.getMessage()));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    @AfterAll
    static void stopReceiver() {
        receiver.destroy();
    }

    private static Trap nodeCrashTrap() {
        Trap trap = new Trap();
        trap.setTrapOid(HPSAOIDValues.HPSA_NODE_CRASH);
        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
        values.put(HPSAOIDValues.HPSA_NODE_CRASH_TEXT, "node down");
        trap.setOidTrapMap(values);
        return trap;
    }

    /** sends the trap and returns it as decoded by the manager */
    private static Pdu sendAndReceive(SNMPSenderModule module, AbstractSnmpContext managerContext) throws Exception {
        received.clear();
        decoder = managerContext;
        try {
            module.sendTrap(nodeCrashTrap());
            return received.poll(10, TimeUnit.SECONDS);
        } finally {
            managerContext.destroy();
        }
    }

    private static void assertNodeCrash(Pdu pdu) throws Exception {
        assertNotNull(pdu, "no trap arrived");
        varbind[] vbs = pdu.getResponseVarbinds();
        assertEquals(3, vbs.length);
        assertEquals(HPSAOIDValues.SYSUPTIME, vbs[0].getOid().toString());
        assertEquals(HPSAOIDValues.SNMP_TRAP_OID, vbs[1].getOid().toString());
        assertEquals(HPSAOIDValues.HPSA_NODE_CRASH, vbs[1].getValue().toString());
        assertEquals(HPSAOIDValues.HPSA_NODE_CRASH_TEXT, vbs[2].getOid().toString());
        assertEquals("node down", vbs[2].getValue().toString());
    }

    @Test
    void v2cTrapArrivesAtTheManager() throws Exception {
        SNMPSenderModule module = newModule("snmp_sender");
        module.setHost("127.0.0.1");
        module.setPort(Integer.toString(port));
        module.setSnmp_version("2");
        module.init(params("snmp_sender"));

        Pdu pdu = sendAndReceive(module, new SnmpContextv2c("127.0.0.1", port));
        assertNodeCrash(pdu);
        assertTrue(pdu.toString().contains("community=public"));
    }

    @Test
    void v3TrapWithAuthenticationAndDesPrivacyArrives() throws Exception {
        SNMPSenderModule module = newModule("snmp_v3");
        module.setHost("127.0.0.1");
        module.setPort(Integer.toString(port));
        module.setEngine_id("80001f8880e1");
        module.setUsername("engine");
        module.setPassword(EncryptDecryptCore.encrypt("authpass1"));
        module.setAuth_protocol("SHA1");
        module.setPrivacy_protocol("DES");
        module.setPrivacy_pwd(EncryptDecryptCore.encrypt("privpass1"));
        module.init(params("snmp_v3"));

        // the manager knows the user and both keys
        SnmpContextv3 manager = new SnmpContextv3("127.0.0.1", port);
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
        assertThrows(WFConfigException.class, () -> module.init(params("snmp_v3")));
    }
}
