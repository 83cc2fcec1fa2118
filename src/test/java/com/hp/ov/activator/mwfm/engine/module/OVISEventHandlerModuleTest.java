/*
 * Checks the OVIS event handler without an engine. The module runs under a module manager whose
 * adapter is a proxy that records each two-argument startJob in the started queue and rejects
 * every other call. Each test calls start() first, and @AfterEach shuts the module down. ovis() is
 * also used by MessagingEngineTest to build the same module on the engine's manager.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.ov.activator.mwfm.InternalWFManager;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OVISEventHandlerModuleTest {

    /** workflows the module asks the engine to start: name plus parameters */
    private final BlockingQueue<Object[]> started = new ArrayBlockingQueue<Object[]>(8);
    /**
     * Set by start(); stays null if a test fails before it, which stop() tolerates.
     */
    private OVISEventHandlerModule module;

    private void start() throws Exception {
        // Null configuration, database and scheduler are enough here, since the module's only
        // calls go through the adapter.
        WorkflowManagerModuleManager mgr = new WorkflowManagerModuleManager(null, null, null);
        mgr.setAdapter((InternalWFManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { InternalWFManager.class }, (proxy, method, args) -> {
                    // A started workflow is recorded and given job id 1; any other engine call
                    // throws, so unexpected use fails the test.
                    if (method.getName().equals("startJob") && args.length == 2) {
                        started.add(args);
                        return 1L;
                    }
                    throw new UnsupportedOperationException(method.getName());
                }));
        module = ovis("ovis", mgr, "repair_vpn");
    }

    /** the module named name under mgr: a critical vpn/availability event starts workflow after 1 s */
    static OVISEventHandlerModule ovis(String name, WorkflowManagerModuleManager mgr, String workflow) throws Exception {
        OVISEventHandlerModule module = new OVISEventHandlerModule();
        module.setContext(new ModuleContext(name, mgr));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", name);
        // The index-0 parameters form one rule: group, objective, severity, workflow and a delay
        // of 1 s.
        params.put("service_group0", "vpn");
        params.put("service_objective0", "availability");
        params.put("severity0", "critical");
        params.put("workflow0", workflow);
        params.put("delay0", "1");
        module.init(params);
        return module;
    }

    @AfterEach
    void stop() {
        if (module != null) {
            module.shutdown();
        }
    }

    @Test
    void anUnconfiguredSeverityClearsThePendingEvent() throws Exception {
        start();
        module.recordEvent("acme", "vpn", "availability", "critical");
        module.recordEvent("acme", "vpn", "availability", "normal");
        // Waits 2 s, longer than the 1 s delay, so a start still pending from the critical event
        // would have arrived.
        assertNull(started.poll(2000, TimeUnit.MILLISECONDS));
    }
}
