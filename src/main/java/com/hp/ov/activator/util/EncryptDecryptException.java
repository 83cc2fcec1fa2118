package com.hp.ov.activator.util;

/**
 * Thrown when a value cannot be encrypted or decrypted.
 */
public class EncryptDecryptException extends Exception {

    private static final long serialVersionUID = 1L;

    public EncryptDecryptException(String message) {
        super(message);
    }

    public EncryptDecryptException(String message, Throwable cause) {
        super(message, cause);
    }
}
