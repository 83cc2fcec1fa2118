/*
 * Checks the helper nodes in two ways. Workflow cb_helper runs in the engine on a file written
 * under the fixture's var directory, and its case packet is read while it waits in cb_hold.
 * ExecuteExternal also runs on its own on a MapContext with a shell script. The hold helpers of
 * ResourceNodesTest wait for the hold, answer it and kill a job that is left behind.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/** Workflow cb_helper: GetOperatingSystem, GetBaseFileName, MoveFile, ReadFile, RemoveFile, ExecuteExternal. */
class HelperNodesTest {

    @Test
    void fileIsMovedReadAndRemoved() throws Exception {
        WFManager session = EngineFixture.session();
        File in = new File(EngineFixture.var, "cb_in.txt");
        // The file has no trailing newline, yet the text variable is later expected to end in "\n"
        // after each line.
        Files.write(in.toPath(), "line one\nline two".getBytes("UTF-8"));
        long job = session.startJob("cb_helper");
        try {
            // This returns only once the job waits in cb_hold, so every node before the hold has
            // run.
            CasePacket cp = ResourceNodesTest.held(session, job);
            assertEquals(System.getProperty("os.name"), cp.getCPVariableValue("os"));
            assertEquals("cb_order.txt", cp.getCPVariableValue("base"));
            assertEquals("line one\nline two\n", cp.getCPVariableValue("text"));
            assertEquals("got cb_order.txt on " + System.getProperty("os.name"), String.valueOf(cp.getCPVariableValue("echo")).trim());
            assertEquals(1L, cp.getCPVariableValue("missing"));
            // Neither the input file nor cb_moved.txt remains after the workflow has run.
            assertFalse(in.exists());
            assertFalse(new File(EngineFixture.var, "cb_moved.txt").exists());
            // Answering done lets the job end; the finally block still kills the job if an
            // assertion above failed.
            ResourceNodesTest.answer(session, job, "done", "yes");
        } finally {
            ResourceNodesTest.cleanUp(session, job);
        }
    }

    @Test
    void externalOutputKeepsFullValuesAndSkipsBlankLines() throws Exception {
        // 200 kB of stderr fill its pipe before the program writes stdout; a blank line follows a value with '='
        MapContext cp = new MapContext().declare("script", "String",
                "yes err=1 | head -c 199998 >&2; printf 'url=http://h/?a=b\\n\\nlast=1\\n'")
                .declare("url", "String", null).declare("last", "String", null).declare("err", "String", null);
        ExecuteExternal node = new ExecuteExternal();
        // The command runs in /tmp, which is given as a constant.
        node.init(MapContext.params("cmd_line", "sh -c %s", "param0", "script", "variable0", "-", "cwd", "constant:/tmp"));
        node.setContext(cp.context());
        // nodeEntered runs in another thread and fails after 30 seconds, so a node that blocks on
        // a full stderr pipe fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(30), node::nodeEntered);
        // The url keeps everything after its first '=', including the '=' in the query; last is
        // still read after the blank line; err comes from the "err=1" lines on stderr.
        assertEquals("http://h/?a=b", cp.values.get("url"));
        assertEquals("1", cp.values.get("last"));
        assertEquals("1", cp.values.get("err"));
    }
}
