package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Workflow ca_xml in the running engine: XMLParser on a document held in a variable. */
class XMLParserWorkflowTest {

    @Test
    void xpathValuesLandInTheirVariables() throws Exception {
        HashMap in = new HashMap();
        in.put("doc", "<order><host>r1.example</host><port>ge-0/0/1</port><port>ge-0/0/2</port></order>");
        HashMap cp = EngineFixture.session().startAndWaitForJob("ca_xml", in);
        assertEquals("r1.example", cp.get("host"));
        assertEquals(Arrays.asList("ge-0/0/1", "ge-0/0/2"), Arrays.asList((Object[]) cp.get("ports")));
    }
}
