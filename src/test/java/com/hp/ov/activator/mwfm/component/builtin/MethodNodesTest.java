package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.builtin.javanode.DynNodeIF;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;

import java.io.File;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Workflow cb_method: InvokeMethod, MethodRule, JavaNode and JavaRule run in the engine. */
class MethodNodesTest {

    @Test
    void staticMethodsAndCompiledJavaFillTheCasePacket() throws Exception {
        WFManager session = EngineFixture.session();
        // what the installed server's start script gives: the JDK's bin and the server's classes
        System.setProperty("JAVAC_HOME", Paths.get(System.getProperty("java.home"), "bin").toString());
        WFManagerConfiguration.setJavaClassPath(WFManagerConfiguration.getDynClassPath() + File.pathSeparator
                + Paths.get(DynNodeIF.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        long job = session.startJob("cb_method");
        try {
            CasePacket cp = ResourceNodesTest.held(session, job);
            assertEquals("1000001", cp.getCPVariableValue("hex"));
            assertEquals(117440519L, cp.getCPVariableValue("out"));
            assertEquals(50331652L, cp.getCPVariableValue("out3"));
            // reached through the JavaSwitch on n + 0, a long key beyond float precision
            assertEquals("rule,java,rule", cp.getCPVariableValue("path"));
            ResourceNodesTest.answer(session, job, "done", "yes");
        } finally {
            ResourceNodesTest.cleanUp(session, job);
        }
    }

    /** a class that is not there is named in the node's message */
    @Test
    void unknownClassIsNamed() throws Exception {
        HashMap cp = EngineFixture.session().startAndWaitForJob("cb_method_unknown", new HashMap());
        assertEquals("Unable to find class 'org.nowhere.Missing'", cp.get("RET_TEXT"));
    }
}
