/*
 * For each test, starts a TeMIPServer on a free port, adds a TeMIPAdapter listener named d1 for it
 * and waits until the XSSP connection for d1 is connected. The tests then send synchronous
 * requests: directives built from a verb, an entity and optional arguments, and Tcl expressions.
 * After each test the adapter is stopped before the director.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageFactory;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPResponse;
import com.hp.ov.activator.resmgr.kernel.pooling.util.StdoutSimpleLogger;

import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.temip.TeMIPServer;

/** Directives and Tcl sent through the adapter and the XSSP connection to the director stand-in. */
class TeMIPAdapterTest {

    private TeMIPServer director;
    private TeMIPAdapter adapter;

    @BeforeEach
    void connect() throws Exception {
        // Port 0 lets the server pick a free port, which getPort reads back.
        director = new TeMIPServer(0).start();
        // The factory is given the package prefix of the message classes.
        adapter = new TeMIPAdapter(new TeMIPMessageFactory("com.hp.ov.activator.mwfm.engine.module.temip.messages."),
                new StdoutSimpleLogger(), 5000, 5000, 60000, 200, 5000);
        adapter.addListener("d1", 0, "127.0.0.1", director.getPort());
        // Waits up to 50 × 100 ms = 5 s. If the connection never comes up, the loop ends without
        // failing and the first request shows the problem.
        for (int i = 0; i < 50 && !com.hp.scc.xssp.XSSPConnectionFactory.getFactory().getConnection("d1").isConnected(); i++) {
            Thread.sleep(100);
        }
    }

    @AfterEach
    void close() throws Exception {
        adapter.stop();
        director.stop();
    }

    private TeMIPResponse directive(String verb, String entity, String arguments) throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        p.put("verb", verb);
        p.put("entity", entity);
        // arguments is left out of the map when null rather than stored as null.
        if (arguments != null) {
            p.put("arguments", arguments);
        }
        // Every request gets a fresh handle id with prefix OV and waits up to 5000.
        return adapter.makeSynchronousRequest("d1", "odc::ExecuteDirective", p, adapter.generateHandleId("OV"), 5000, true);
    }

    @Test
    void unknownEntityIsACommonException() throws Exception {
        TeMIPResponse r = directive("Show", "alarm_object none", null);
        // Status and ErrorFlag come back as strings.
        assertEquals("CommonException", r.getResult("Status"));
        assertEquals("true", r.getResult("ErrorFlag"));
    }

    @Test
    void tclExpressionGoesOutAndItsValueMarkupComesBack() throws Exception {
        HashMap<String, Object> p = new HashMap<>();
        p.put("TCLExpression", "set x 20");
        TeMIPResponse r = adapter.makeSynchronousRequest("d1", "ote::ExecTCL", p, adapter.generateHandleId("OV"), 5000, true);
        // The Tcl value comes back wrapped in Value markup.
        assertEquals("<Value>20</Value>", r.getResult("TCLValue"));
        p.put("TCLExpression", "set y a&b");
        r = adapter.makeSynchronousRequest("d1", "ote::ExecTCL", p, adapter.generateHandleId("OV"), 5000, true);
        // The ampersand in the value is escaped as &amp; inside the markup.
        assertEquals("<Value>a&amp;b</Value>", r.getResult("TCLValue"));
    }

    @Test
    void directorErrorBecomesTeMIPException() {
        // The director answers the verb Explode with an error, and the adapter throws it rather
        // than returning a response.
        assertThrows(TeMIPException.class, () -> directive("Explode", "alarm_object r1", null));
    }
}
