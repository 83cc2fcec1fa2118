/*
 * Serves NNMServer endpoints on a free loopback port, with one user and three nodes, and builds an
 * NNMRequestModule that reaches them through its setter Params and reaches the engine through a
 * proxy InternalWFManager. send hands the module a request, a proxy WFContext and a RequestWaiter
 * that puts the response or exception into answers. The module also reports a RET_VALUE through
 * sendCasePacket, which the proxy puts into retValues, so each asynchronous check reads both
 * queues. A fresh server and module are built for every test and shut down after it.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMAbstractRequest.BeanType;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMAbstractRequest.OperationName;
import com.hp.ov.nms.sdk.inventory.CustomAttribute;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.nnm.NNMServer;
import standin.nnm.NNMStandIn;

/** Requests queued on the module, sent to the node-manager stand-in and answered to the waiting node. */
class NNMRequestModuleTest {

    /**
     * Taken when the test instance is built, before start runs, so stop can restore every property
     * the module set.
     */
    private final Properties saved = (Properties) System.getProperties().clone();
    private final NNMServer server = new NNMServer();
    private List<Endpoint> endpoints;
    private NNMRequestModule module;
    /**
     * Each send adds one answer and one RET_VALUE, so capacity 4 is enough. add throws
     * IllegalStateException if a queue is full.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(4);
    private final BlockingQueue<Object> retValues = new ArrayBlockingQueue<Object>(4);

    @BeforeEach
    void start() throws Exception {
        server.addUser("nnm", "secret");
        // Nodes n1, n2 and n3 are keyed by id with name and hostname attributes. n3 receives the
        // custom attribute, and n1 and n2 are asked for SNMP configuration.
        server.add(NNMServer.NODE, "n1", "name", "router1", "hostname", "router1.example.com");
        server.add(NNMServer.NODE, "n2", "name", "router2", "hostname", "router2.example.com");
        server.add(NNMServer.NODE, "n3", "name", "switch1", "hostname", "switch1.example.com");
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        endpoints = NNMStandIn.start(server, "127.0.0.1", port);

        WorkflowManagerModuleManager mgr = new WorkflowManagerModuleManager(null, null, null);
        // The proxy answers only getJobDescriptor and sendCasePacket. Any other call throws
        // UnsupportedOperationException naming the method, so a module change that needs more of
        // the engine shows up as a failure.
        mgr.setAdapter((InternalWFManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { InternalWFManager.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getJobDescriptor")) {
                        // Any job id gets a descriptor built from that id and the call's second
                        // argument; every other field is fixed.
                        return new JobRequestDescriptor((Long) args[0], "wf", null, (String) args[1], null, null, "call",
                                "waiting", null, null, null, "localhost", null, null, null, null, null, 0, false, null, null, null);
                    }
                    if (method.getName().equals("sendCasePacket")) {
                        // args[2] is the case packet's map; its RET_VALUE goes to retValues for
                        // the test to check.
                        retValues.add(((Map<?, ?>) args[2]).get("RET_VALUE"));
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                }));
        module = new NNMRequestModule();
        module.setContext(new ModuleContext("nnm_request", mgr));
        // the Params of the module's configuration
        module.setNnm_hostname("127.0.0.1");
        module.setNnm_port(String.valueOf(port));
        module.setNnm_username("nnm");
        module.setNnm_password("secret");
        module.setRetry_count("0");
        module.resume();
        HashMap<String, String> params = new HashMap<String, String>();
        // The same name, nnm_request, is given to the ModuleContext above and to init as
        // module_name.
        params.put("module_name", "nnm_request");
        module.init(params);
    }

    @AfterEach
    void stop() {
        module.shutdown();
        endpoints.forEach(Endpoint::stop);
        // the module points the JVM's trust store at its key store
        System.setProperties(saved);
    }

    private Object send(NNMAbstractRequest request, long jobId) throws Exception {
        // The node answers getJobId with jobId and getPriority with 0; every other method returns
        // null.
        WFContext node = (WFContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WFContext.class },
                (proxy, method, args) -> method.getName().equals("getJobId") ? (Object) jobId
                        : method.getName().equals("getPriority") ? (Object) 0 : null);
        // Both callbacks add to answers, so the poll returns either the result or the WFException,
        // and null after 20 s.
        module.performRequest(request, node, new RequestWaiter() {
            public void notifyResponse(Object result) {
                answers.add(result);
            }

            public void notifyException(WFException e) {
                answers.add(e);
            }
        }, jobId, "wf", false);
        return answers.poll(20, TimeUnit.SECONDS);
    }

    /** the filtering of nodes is IntegrationWorkflowsTest's, through int_nnm */
    @Test
    void customAttributeIsAddedAndSnmpConfigurationRead() throws Exception {
        CustomAttribute owner = new CustomAttribute();
        owner.setName("owner");
        owner.setValue("noc");
        // Job 5 asks to ADD one attribute, owner with value noc, to node n3.
        send(new NNMCustomAttributesRequest(BeanType.NNM_NODE_BEAN, OperationName.NNM_UPDATEATTRIBUTES_OPERATION, "n3",
                NNMCustomAttributesRequest.Action.ADD, Arrays.asList(owner)), 5);
        // A successful call reports 0 here, against 1 in the failing test below.
        assertEquals(0L, retValues.poll(20, TimeUnit.SECONDS));
        // the module's call named the node and the attribute
        assertEquals("noc", server.get(NNMServer.NODE, "n3", "owner"));

        // SNMP configuration is asked through the module's synchronous entry
        assertEquals(2, module.executeRequest(new NNMGetSnmpNodeConfigRequest(BeanType.NNM_SNMP_BEAN,
                OperationName.NNM_SNMPNODECONFIG_OPERATION, Arrays.asList("n1", "n2"))).getItemList().size());
    }

    @Test
    void rediscoveryOfAnUnknownHostFailsTheRequest() throws Exception {
        Object answer = send(new NNMRediscoverRequest(BeanType.NNM_NODE_BEAN, OperationName.NNM_REDISCOVERHOSTS_OPERATION,
                Arrays.asList("10.9.9.9")), 7);
        // The failure arrives as the answer through notifyException; send itself does not throw.
        assertTrue(answer instanceof NNMException, String.valueOf(answer));
        assertEquals("Exception in NNMi-WS \"rediscoverHosts()\" call: \"Unknown host 10.9.9.9\"", ((NNMException) answer).getMessage());
        // RET_VALUE 1 marks the failed request.
        assertEquals(1L, retValues.poll(20, TimeUnit.SECONDS));
    }
}
