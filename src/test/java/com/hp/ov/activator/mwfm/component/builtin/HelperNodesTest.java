package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Workflow cb_helper: GetOperatingSystem, GetBaseFileName, MoveFile, ReadFile, RemoveFile, ExecuteExternal. */
class HelperNodesTest {

    @Test
    void fileIsMovedReadAndRemoved() throws Exception {
        WFManager session = EngineFixture.session();
        File in = new File(EngineFixture.var, "cb_in.txt");
        Files.write(in.toPath(), "line one\nline two".getBytes("UTF-8"));
        long job = session.startJob("cb_helper");
        try {
            CasePacket cp = ResourceNodesTest.held(session, job);
            assertEquals(System.getProperty("os.name"), cp.getCPVariableValue("os"));
            assertEquals("cb_order.txt", cp.getCPVariableValue("base"));
            assertEquals("line one\nline two\n", cp.getCPVariableValue("text"));
            assertEquals("got cb_order.txt on " + System.getProperty("os.name"), String.valueOf(cp.getCPVariableValue("echo")).trim());
            assertEquals(1L, cp.getCPVariableValue("missing"));
            assertFalse(in.exists());
            assertFalse(new File(EngineFixture.var, "cb_moved.txt").exists());
            ResourceNodesTest.answer(session, job, "done", "yes");
        } finally {
            ResourceNodesTest.cleanUp(session, job);
        }
    }
}
