/*
 * Runs HTTPSenderModule end to end against a JDK HttpServer on loopback that has no contexts, so
 * every path answers 404. The manager's adapter is a proxy of InternalWFManager: it hands out a
 * job descriptor and captures the RET_VALUE of each case packet sent back. A WFContext proxy
 * answers the few node calls the module makes, and a RequestWaiter collects the result or
 * exception. start must run before performRequest, because it wires the manager, URL, timeout and
 * retry count, then calls resume and init.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.component.builtin.http.HTTPRequestDefinition;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HTTPSenderModuleTest {

    private HttpServer server;
    /** RET_VALUE packets the module sends back to the waiting job */
    private final BlockingQueue<Object> packets = new ArrayBlockingQueue<Object>(4);
    /**
     * Holds whatever the waiter is notified with, either a response or a WFException. With
     * capacity 4, a fifth add would throw IllegalStateException.
     */
    private final BlockingQueue<Object> waiterResults = new ArrayBlockingQueue<Object>(4);

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which start reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    @AfterEach
    void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private HTTPSenderModule start(String path) throws Exception {
        WorkflowManagerModuleManager mgr = new WorkflowManagerModuleManager(null, null, null);
        // the engine side the module answers: the job waits in the module's queue for RET_VALUE
        mgr.setAdapter((InternalWFManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { InternalWFManager.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getJobDescriptor")) {
                        // The descriptor takes the job id and the second argument from the
                        // module's call; its other fields are fixed.
                        return new JobRequestDescriptor((Long) args[0], "wf", null, (String) args[1], null, null,
                                "call", "waiting", null, null, null, "localhost", null, null, null, null, null, 0, false,
                                null, null, null);
                    }
                    if (method.getName().equals("sendCasePacket")) {
                        packets.add(((Map<?, ?>) args[2]).get("RET_VALUE"));
                        return null;
                    }
                    // Any other engine call throws UnsupportedOperationException, which shows up
                    // calls this proxy does not model.
                    throw new UnsupportedOperationException(method.getName());
                }));
        HTTPSenderModule module = new HTTPSenderModule();
        module.setContext(new ModuleContext("http_sender", mgr));
        // The given path is appended to the loopback URL, and no path has a handler on this
        // server.
        module.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        module.setRead_timeout("10000");
        // a failed request is reported at once instead of going back to the scheduler
        module.setRetry_count("0");
        // The module is resumed and then initialized with only its module name; the setters above
        // supplied everything else.
        module.resume();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "http_sender");
        module.init(params);
        return module;
    }

    /** the node's context, as far as the module uses it */
    private static WFContext nodeContext(long jobId) {
        return (WFContext) Proxy.newProxyInstance(HTTPSenderModuleTest.class.getClassLoader(),
                new Class<?>[] { WFContext.class }, (proxy, method, args) -> {
                    // getJobId returns the long boxed as Long, and getPriority returns 0. Any
                    // method not listed here throws.
                    switch (method.getName()) {
                    case "getJobId":
                        return jobId;
                    case "getSubStep":
                        return null;
                    case "getPriority":
                        return 0;
                    case "requestUserInteraction":
                        return null;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private RequestWaiter waiter() {
        return new RequestWaiter() {
            public void notifyResponse(Object result) {
                waiterResults.add(result);
            }

            public void notifyException(WFException e) {
                waiterResults.add(e);
            }
        };
    }

    @Test
    void getOfAMissingPageReportsTheFailure() throws Exception {
        HTTPSenderModule module = start("/missing");
        HTTPRequestDefinition request = new HTTPRequestDefinition();
        request.setRequestType("GET");
        module.performRequest(request, nodeContext(10), waiter(), 10, "wf", false);

        // Both polls have a timeout, so a missing answer fails the test instead of hanging it. The
        // 404 must reach the waiter as a WFException, and the engine must receive RET_VALUE 1
        // through sendCasePacket.
        Object result = waiterResults.poll(10, TimeUnit.SECONDS);
        assertTrue(result instanceof WFException, String.valueOf(result));
        assertEquals(1L, packets.poll(10, TimeUnit.SECONDS));
        module.shutdown();
    }
}
