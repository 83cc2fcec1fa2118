package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPResponse;
import com.hp.scc.xssp.XSSPConnectionFactory;

import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.temip.TeMIPServer;

/** Directives sent through the module, configured like the engine does, to the director stand-in. */
class TeMIPModuleTest {

    private TeMIPServer director;
    private TeMIPModule module;

    @BeforeEach
    void start() throws Exception {
        director = new TeMIPServer(0).start();
        module = new TeMIPModule();
        module.setContext(new ModuleContext("temip", new WorkflowManagerModuleManager(null, null, null)));
        // the Params of the module's configuration
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "temip");
        params.put("localport", "0");
        params.put("defaulttimeout", "5000");
        params.put("director0", "d1 127.0.0.1 " + director.getPort());
        module.init(params);
        for (int i = 0; i < 50 && !XSSPConnectionFactory.getFactory().getConnection("d1").isConnected(); i++) {
            Thread.sleep(100);
        }
    }

    @AfterEach
    void stop() throws Exception {
        module.shutdown();
        director.stop();
    }

    private TeMIPResponse directive(String verb, String entity, String arguments, String handle) throws Exception {
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("verb", verb);
        p.put("entity", entity);
        if (arguments != null) {
            p.put("arguments", arguments);
        }
        return module.makeSynchronousRequest("d1", "odc::ExecuteDirective", p, handle, true);
    }

    @Test
    void createdEntityIsShownByTheDirector() throws Exception {
        assertEquals("Response", directive("Create", "alarm_object m1", "<Arguments><Severity>minor</Severity></Arguments>", "OV#1#1")
                .getResult("Status"));
        assertEquals("<OK><Entity>alarm_object m1</Entity><Attributes><Severity>minor</Severity></Attributes>"
                + "<ResultStatus><Status>Response</Status></ResultStatus></OK>",
                directive("Show", "alarm_object m1", null, "OV#1#2").getResult("OK1"));
    }
}
