package com.hp.ov.activator.mwfm.component.builtin.javanode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class DoExecuteTest {

    /** more output than a pipe holds, read only after the exit code */
    @Test
    void largeOutputIsReadAfterTheReturnCode() {
        DoExecute cmd = new DoExecute(new String[] { "sh", "-c", "head -c 200000 /dev/zero | tr '\\0' x; head -c 100000 /dev/zero | tr '\\0' y >&2" });
        assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(20), cmd::getReturnCode));
        assertEquals("x".repeat(200000), cmd.getStdOut());
        assertEquals("y".repeat(100000), cmd.getStdErr());
    }
}
