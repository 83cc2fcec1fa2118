package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.util.EncryptDecryptCore;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ucmdb.UcmdbStandIn;

/** CIs added through the module's queue land in the CMDB stand-in and come back from a topology query. */
class UCMDBRequestModuleTest {

    private Endpoint endpoint;
    private UCMDBRequestModule module;
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(4);
    private final BlockingQueue<Object> retValues = new ArrayBlockingQueue<Object>(4);

    @BeforeEach
    void start() throws Exception {
        // one CI per answer, so a query of two CIs is pulled in chunks
        UcmdbStandIn cmdb = new UcmdbStandIn(1);
        cmdb.defineQuery("all_hosts", "host");
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/axis2/services/UcmdbService";
        endpoint = Endpoint.publish(url, cmdb);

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
        module = new UCMDBRequestModule();
        module.setContext(new ModuleContext("ucmdb_request", mgr));
        // the Params of the module's configuration
        module.setWsdl_url(url + "?wsdl");
        module.setUser_name("admin");
        module.setPassword(EncryptDecryptCore.encrypt("admin"));
        module.setChunk_sleep_time("0");
        module.setRetry_count("0");
        module.resume();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "ucmdb_request");
        module.init(params);
    }

    @AfterEach
    void stop() {
        module.shutdown();
        endpoint.stop();
    }

    private Object send(UCMDBRequest request, long jobId) throws Exception {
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

    private static UCMDBCI host(String id, String name) {
        UCMDBCI ci = new UCMDBCI();
        ci.setId(id);
        ci.setObjectType("host");
        ci.addProperty("name", name, "string");
        return ci;
    }

    @Test
    void addedHostsAreFoundByTheNamedQuery() throws Exception {
        UCMDBRequest add = new UCMDBRequest();
        add.setRequestType(1);
        add.setCIs(Arrays.asList(host("tmp1", "web01"), host("tmp2", "web02")));
        Object created = send(add, 1);
        assertEquals(0L, retValues.poll(20, TimeUnit.SECONDS));
        assertTrue(created instanceof Map, String.valueOf(created));
        assertEquals(new TreeSet<Object>(Arrays.asList("tmp1", "tmp2")), new TreeSet<Object>(((Map<?, ?>) created).keySet()));

        UCMDBQueryRequest query = new UCMDBQueryRequest();
        query.setRequestType(7);
        query.addStrArguments("tqlname", Collections.singletonList("all_hosts"));
        for (String key : new String[] { "query_ci_type", "qualifier_prop", "prop_type", "ucmdb_object_type" }) {
            query.addKeyProps(key, new ArrayList<String>());
        }
        Object found = send(query, 2);
        assertEquals(0L, retValues.poll(20, TimeUnit.SECONDS));
        assertTrue(found instanceof UCMDBResponse, String.valueOf(found));
        List<String> names = new ArrayList<String>();
        for (UCMDBCI ci : ((UCMDBResponse) found).getUcmdbCIs()) {
            assertTrue(((Map<?, ?>) created).containsValue(ci.getId()), ci.getId());
            names.add(ci.getStringProperties().get("name"));
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("web01", "web02"), names);
    }
}
