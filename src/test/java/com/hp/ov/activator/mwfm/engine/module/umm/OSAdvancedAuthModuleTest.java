/*
 * Points the MWFM_BIN system property at stubs/bin, then starts the Linux and HP-UX authenticators
 * through the module manager so that both run their helper programs from that directory. Each test
 * checks one right and one wrong password. The previous value of the property is put back in stop,
 * after the modules are stopped.
 */
package com.hp.ov.activator.mwfm.engine.module.umm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.engine.module.ModuleFixture;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Linux authenticator through $MWFM_BIN/LinuxAuthenticate and the HP-UX one through
 * $MWFM_BIN/sapwget (the stand-in scripts in stubs/bin).
 */
class OSAdvancedAuthModuleTest {

    @TempDir
    static Path dir;

    static LinuxAdvancedAuthModule auth;
    static HPUXAdvancedAuthModule hpux;
    static String oldBin;

    @BeforeAll
    static void start() throws Exception {
        // setProperty returns the previous value, or null if there was none, and stop uses it; the
        // property is set before the modules start.
        oldBin = System.setProperty("MWFM_BIN", new File("stubs/bin").getAbsolutePath());
        WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.DB_MODULE + ModuleFixture.module("authenticator",
                LinuxAdvancedAuthModule.class.getName(), ModuleFixture.param("mwfm_remote_url", "//localhost:9420/wfm"))
                + ModuleFixture.module("authenticator_hpux", HPUXAdvancedAuthModule.class.getName(),
                ModuleFixture.param("mwfm_remote_url", "//localhost:9420/wfm")));
        // Database modules are started before the two authenticators are fetched by their
        // configured names.
        mgr.startUpAllDatabaseModules();
        auth = (LinuxAdvancedAuthModule) mgr.startUpModule("authenticator");
        hpux = (HPUXAdvancedAuthModule) mgr.startUpModule("authenticator_hpux");
    }

    @AfterAll
    static void stop() throws Exception {
        ModuleFixture.stop();
        // the engine of the other tests in this JVM keeps its own
        if (oldBin == null)
            System.clearProperty("MWFM_BIN");
        else
            System.setProperty("MWFM_BIN", oldBin);
    }

    @Test
    void helperProgramDecidesTheLogin() {
        // A wrong password is expected to return false, not to throw.
        assertTrue(auth.authenticate("osuser", "Os_pass1"));
        assertFalse(auth.authenticate("osuser", "wrong"));
    }

    @Test
    void hpuxHelperGetsThePasswordOnItsInput() {
        // Same credentials as the Linux case, so both helpers are expected to accept and refuse
        // alike.
        assertTrue(hpux.authenticate("osuser", "Os_pass1"));
        assertFalse(hpux.authenticate("osuser", "wrong"));
    }
}
