/*
 * Checks how OVOMessageModule reports the result of the opcmsg command it runs. start() builds the
 * module under a bare module manager, with the command path and message group activation. Each
 * test reads the int that sendMessage returns.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OVOMessageModuleTest {

    private static OVOMessageModule start() throws Exception {
        // A relative path resolved against the working directory, so the tests must run from the
        // project root.
        return start(Paths.get("stubs/bin/opcmsg").toAbsolutePath().toString());
    }

    private static OVOMessageModule start(String command) throws Exception {
        OVOMessageModule module = new OVOMessageModule();
        module.setContext(new ModuleContext("ovo", new WorkflowManagerModuleManager(null, null, null)));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "ovo");
        params.put("opcmsgcommand", command);
        params.put("msg_grp", "activation");
        module.init(params);
        return module;
    }

    @Test
    void aRefusedCallReturnsTheCommandsExitCode() throws Exception {
        OVOMessageModule module = start();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("severity", "disaster");
        // The stub command is expected to refuse this severity; the test requires only a non-zero
        // return.
        int rc = module.sendMessage("never recorded", params);
        assertTrue(rc != 0, "exit code " + rc);
    }

    @Test
    void aCommandThatCannotRunIsNotReportedAsSent(@TempDir Path dir) throws Exception {
        // A script that always exits 0, so a first call returns 0.
        Path command = Files.write(dir.resolve("opcmsg"), "#!/bin/sh\nexit 0\n".getBytes());
        command.toFile().setExecutable(true);
        OVOMessageModule module = start(command.toString());
        assertEquals(0, module.sendMessage("sent", new HashMap<String, String>()));
        // the command is gone, so the next call cannot start it
        Files.delete(command);
        // With the command deleted, the call cannot start it, and it must still return non-zero.
        int rc = module.sendMessage("not sent", new HashMap<String, String>());
        assertTrue(rc != 0, "exit code " + rc);
    }
}
