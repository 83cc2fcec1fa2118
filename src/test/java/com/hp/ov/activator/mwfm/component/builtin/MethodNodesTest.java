package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.builtin.javanode.DynNodeIF;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;

import java.io.File;
import java.nio.file.Paths;
import java.util.Collections;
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
        ResourceNodesTest.waitFor(session, job, "Waiting");
        CasePacket cp = session.getCasePacketForJob(job);
        assertEquals("ff", cp.getCPVariableValue("hex"));
        assertEquals(1785L, cp.getCPVariableValue("out"));
        assertEquals("rule,java,rule", cp.getCPVariableValue("path"));
        session.sendCasePacket("cb_hold", job, new HashMap<String, Object>(Collections.singletonMap("done", "yes")));
        ResourceNodesTest.waitFor(session, job, "ended");
    }
}
