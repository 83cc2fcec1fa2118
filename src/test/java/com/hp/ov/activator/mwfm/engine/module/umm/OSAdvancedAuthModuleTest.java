package com.hp.ov.activator.mwfm.engine.module.umm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Linux authenticator through $MWFM_BIN/LinuxAuthenticate (the stand-in script in stubs/bin). */
class OSAdvancedAuthModuleTest {

    @TempDir
    static Path dir;

    static LinuxAdvancedAuthModule auth;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("MWFM_BIN", new File("stubs/bin").getAbsolutePath());
        auth = (LinuxAdvancedAuthModule) AuthenticatorFixture.start(dir, LinuxAdvancedAuthModule.class.getName(), "");
    }

    @AfterAll
    static void stop() {
        AuthenticatorFixture.stop();
        System.clearProperty("MWFM_BIN");
    }

    @Test
    void helperProgramDecidesTheLogin() {
        assertTrue(auth.authenticate("osuser", "Os_pass1"));
        assertFalse(auth.authenticate("osuser", "wrong"));
        assertFalse(auth.authenticate("lockeduser", "Os_pass1"));
        assertFalse(auth.authenticate("nobody", "Os_pass1"));
    }
}
