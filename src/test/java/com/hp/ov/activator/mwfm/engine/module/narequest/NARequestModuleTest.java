package com.hp.ov.activator.mwfm.engine.module.narequest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.na.NAServer;
import standin.na.NAStandIn;

/** Requests queued on the module go to the network-automation stand-in and come back to the waiting node. */
class NARequestModuleTest {

    private static final String EJB_URL = "127.0.0.1:1098";

    private Endpoint endpoint;
    private NARequestModule module;
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(4);
    private final BlockingQueue<Object> retValues = new ArrayBlockingQueue<Object>(4);

    @BeforeEach
    void start(@TempDir Path etc) throws Exception {
        NAServer server = new NAServer();
        server.addUser("na", "secret");
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String soapUrl = "http://127.0.0.1:" + port + "/soap";
        // the module reads the WSDL from $MWFM_ETC/config/api.wsdl.axis
        endpoint = NAStandIn.start(server, soapUrl, EJB_URL, etc.resolve("config").resolve("api.wsdl.axis"));

        WorkflowManagerModuleManager mgr = new WorkflowManagerModuleManager(null, null, null);
        mgr.setAdapter((InternalWFManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { InternalWFManager.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getJobDescriptor")) {
                        return new JobRequestDescriptor((Long) args[0], "wf", null, (String) args[1], null, null, "call",
                                "waiting", null, null, null, "localhost", null, null, null, null, null, 0, false, null, null, null);
                    }
                    if (method.getName().equals("sendCasePacket")) {
                        retValues.add(((Map<?, ?>) args[2]).get("RET_VALUE"));
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                }));
        module = new NARequestModule();
        // MWFM_ETC comes from the running engine; here the context answers it
        module.setContext(new ModuleContext("na_request", mgr) {
            @Override
            public String getMwfmEtc() {
                return etc.toString();
            }
        });
        // the Params of the module's configuration
        module.setNa_username("na");
        module.setNa_password("secret");
        module.setNa_ws_url(soapUrl);
        module.setNa_ejb_url(EJB_URL);
        module.setRetry_count("0");
        module.resume();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "na_request");
        module.init(params);
    }

    @AfterEach
    void stop() {
        module.shutdown();
        endpoint.stop();
        NAServer.unregister(EJB_URL);
    }

    private Object send(NARequest request, long jobId) throws Exception {
        WFContext node = (WFContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WFContext.class },
                (proxy, method, args) -> method.getName().equals("getJobId") ? (Object) jobId
                        : method.getName().equals("getPriority") ? (Object) 0 : null);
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

    @Test
    void addedDeviceIsListedByItsAddress() throws Exception {
        HashMap<String, Object> device = new HashMap<String, Object>();
        device.put("ip", "10.1.1.5");
        device.put("comment", "edge");
        Object added = send(new NARequest(device, NARequest.NAOperation.ADD_DEVICE), 1);
        assertTrue(added instanceof NAResponse, String.valueOf(added));
        assertEquals(0L, retValues.poll(20, TimeUnit.SECONDS));

        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("ip", "10.1.1.5");
        Object listed = send(new NARequest(filter, NARequest.NAOperation.LIST_DEVICE_ID), 2);
        assertEquals(0L, retValues.poll(20, TimeUnit.SECONDS));
        List<?> ids = (List<?>) ((NAResponse) listed).getResponse();
        assertEquals(1, ids.size());
        assertEquals(Arrays.asList(ids.get(0)), module.getNAListDeviceId(null, null, "10.1.1.5"));
    }
}
