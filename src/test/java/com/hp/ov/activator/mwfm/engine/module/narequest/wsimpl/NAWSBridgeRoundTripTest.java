/*
 * Publishes an NAEndpoint over JAX-WS on a free loopback port, saves its WSDL to a temp file and
 * drives NAWSBridge against it. Each session is opened with the WSDL file, the SOAP URL and the
 * registry address under which the same NAServer is registered. Setup runs once, so every test
 * shares one server and whatever it stores. Each test closes its session in finally, and the stop
 * method unpublishes the endpoint and unregisters the server after the last test.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.module.narequest.NALoginException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARule;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NASession;
import com.hp.ov.activator.resmgr.kernel.pooling.util.StdoutSimpleLogger;
import com.rendition.appserver.persistence.RuleConditionVO;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.na.NAEndpoint;
import standin.na.NAServer;

/** The SOAP bridge against the network-automation server stand-in published on the loopback. */
class NAWSBridgeRoundTripTest {

    /**
     * The same address goes to NAServer.register and to openSession, so the bridge's non-SOAP
     * calls reach this server too.
     */
    private static final String EJB_URL = "127.0.0.1:1099";

    private static NAServer server;
    private static Endpoint endpoint;
    private static URL wsdl;
    private static URL url;

    @BeforeAll
    static void publish(@TempDir Path dir) throws Exception {
        // the shipped etc, unless the test engine has set its own
        if (System.getProperty("MWFM_ETC") == null)
            System.setProperty("MWFM_ETC", new File("etc").getAbsolutePath());
        // One user, one script with a $text$ placeholder and one event rule are set up, and the
        // tests refer to each by name.
        server = new NAServer();
        server.addUser("na", "secret");
        server.addScript("set-banner", "banner motd $text$");
        server.addEventRule("Policy Non-Compliance", 1);
        NAServer.register(EJB_URL, server);
        int port;
        // Port 0 lets the OS pick a free port. The socket is closed before publishing so the
        // endpoint can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        url = new URL("http://127.0.0.1:" + port + "/soap");
        endpoint = Endpoint.publish(url.toString(), new NAEndpoint(server));
        // The WSDL is fetched from the live endpoint's ?wsdl and kept as a local file; openSession
        // takes the WSDL location separately from the service URL.
        Path file = dir.resolve("api.wsdl.axis");
        try (InputStream in = new URL(url + "?wsdl").openStream()) {
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
        wsdl = file.toUri().toURL();
    }

    @AfterAll
    static void stop() {
        endpoint.stop();
        NAServer.unregister(EJB_URL);
    }

    private NASession open(NAWSBridge bridge, String password) throws Exception {
        // Logs to stdout. The user is always na, and only the password differs per test.
        return bridge.openSession(new StdoutSimpleLogger(), wsdl, url, "na", password, EJB_URL);
    }

    @Test
    void scriptRunsOnADeviceAndItsSnapshotIsReadBack() throws Exception {
        NAWSBridge bridge = new NAWSBridge();
        NASession s = open(bridge, "secret");
        try {
            // a device on the server (adding and listing one is IntegrationWorkflowsTest's)
            String device = String.valueOf(server.addDevice("10.0.0.7", null, null, null, null, "edge"));
            // The group is made first and the device is then put into it; groupExists answers true
            // for this group and false for a name that was never added.
            bridge.addDeviceGroup(s, "edge-group", null, false);
            bridge.addDeviceToGroup(s, device, "edge-group");
            assertTrue(bridge.groupExists(s, "edge-group"));
            assertFalse(bridge.groupExists(s, "no-such-group"));

            // The map supplies the value for the script's $text$ placeholder. The returned id is
            // the task that getTaskDetail then reports.
            String task = bridge.runCommandScript(s, device, "set-banner", Collections.singletonMap("text", "hi"), false, false, false, null);
            assertEquals("Run Command Script", bridge.getTaskDetail(s, task).get("taskType"));

            // the snapshot is found by the device's address and read back as the server stored it
            bridge.getSnapshot(s, device, null, false);
            // Config ids come back as strings. The first one is parsed to int to ask the server
            // for the text it stored.
            String config = bridge.listConfigId(s, device, null, null).get(0);
            assertEquals(server.showConfig(Integer.parseInt(config)), bridge.getConfig(s, config, false));
        } finally {
            bridge.closeSession(s);
        }
    }

    @Test
    void policyIsLinkedToTheEventRuleThroughTheJavaApi() throws Exception {
        NAWSBridge bridge = new NAWSBridge();
        NASession s = open(bridge, "secret");
        try {
            // a group not there yet is made for the policy
            Map<String, Object> out = new HashMap<>();
            // One rule carries one condition as XML; its two Line elements come back as a single
            // operand joined by a newline.
            String id = bridge.addConfigurationPolicy(s, "no-shutdown", "c", "t", "policy-group", "Policy Non-Compliance",
                    new NARule[] { new NARule(null, "^interface", "^!", new String[] {
                            "<Condition useregexp=\"true\"><Operand><Line>shut.*</Line><Line>no ip</Line></Operand></Condition>" }) }, out);
            assertEquals(id, out.get("inserted_policy_id"));
            assertTrue(bridge.groupExists(s, "policy-group"));
            assertTrue(server.eventRulePolicies("Policy Non-Compliance").contains("no-shutdown"));
            // the condition is read through etc/config/naCondition.xsd
            RuleConditionVO condition = server.ruleConditions(server.ruleIds(Integer.valueOf(id)).get(0)).get(0);
            assertEquals(Arrays.asList("shut.*\nno ip"), condition.getOperand());
            assertTrue(condition.getUseRegexp());
            // Deleted at the end so the policy does not stay on the shared server for the other
            // tests.
            bridge.deletePolicy(s, Integer.valueOf(id));
        } finally {
            bridge.closeSession(s);
        }
    }

    @Test
    void wrongPasswordIsReportedAsInvalidCredentials() {
        // A wrong password raises NALoginException with its own failure type rather than a generic
        // error.
        NALoginException e = assertThrows(NALoginException.class, () -> open(new NAWSBridge(), "wrong"));
        assertEquals(NALoginException.NALoginFailureType.INVALID_CREDENTIALS, e.getFailureType());
    }
}
