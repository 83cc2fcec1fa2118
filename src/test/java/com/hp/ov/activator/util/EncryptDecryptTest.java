/*
 * Checks that encryption gives the same output for the same input and can be reversed, for
 * non-ASCII text and for the empty string, and that decryption rejects text it did not produce.
 */
package com.hp.ov.activator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class EncryptDecryptTest {

    @Test
    void roundTripIsStableAndReversible() throws Exception {
        String encrypted = EncryptDecrypt.encrypt("s3cret äé");
        assertNotEquals("s3cret äé", encrypted);
        // stored passwords are compared in encrypted form
        assertEquals(encrypted, EncryptDecrypt.encrypt("s3cret äé"));
        // Decryption goes through EncryptDecryptCore directly here, so output from
        // EncryptDecrypt.encrypt must be readable by the core class too.
        assertEquals("s3cret äé", EncryptDecryptCore.decrypt(encrypted));
        assertEquals("", EncryptDecrypt.decrypt(EncryptDecrypt.encrypt("")));
    }

    @Test
    void textThatWasNotEncryptedIsRejected() {
        assertThrows(EncryptDecryptException.class, () -> EncryptDecrypt.decrypt("plain password"));
        // Text shaped like encoded output, but not produced by encrypt, must also be rejected.
        assertThrows(EncryptDecryptException.class, () -> EncryptDecrypt.decrypt("AAAAAAAAAAAAAAAAAAAAAA=="));
    }
}
