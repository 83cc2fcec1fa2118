package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class OVOMessageModuleTest {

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
