package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class OVOMessageModuleTest {

    // where the opcmsg stand-in in stubs/bin records its calls
    private static Path record() {
        String file = System.getenv("OPCMSG_RECORD");
        if (file != null) {
            return Paths.get(file);
        }
        String tmp = System.getenv("TMPDIR");
        return Paths.get(tmp != null && !tmp.isEmpty() ? tmp : "/tmp", "opcmsg.record");
    }

    private static OVOMessageModule start() throws Exception {
        OVOMessageModule module = new OVOMessageModule();
        module.setContext(new ModuleContext("ovo", new WorkflowManagerModuleManager(null, null, null)));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "ovo");
        params.put("opcmsgcommand", Paths.get("stubs/bin/opcmsg").toAbsolutePath().toString());
        params.put("msg_grp", "activation");
        module.init(params);
        return module;
    }

    @Test
    void aRefusedCallReturnsTheCommandsExitCode() throws Exception {
        OVOMessageModule module = start();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("severity", "disaster");
        int rc = module.sendMessage("never recorded", params);
        assertTrue(rc != 0, "exit code " + rc);
    }
}
