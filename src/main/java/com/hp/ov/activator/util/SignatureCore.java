package com.hp.ov.activator.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests used to sign usage records and reports.
 */
public class SignatureCore {

    /**
     * Digest algorithms, with their JCA names.
     */
    public enum Type {
        SHA1("SHA-1");

        private final String algorithm;

        Type(String algorithm) {
            this.algorithm = algorithm;
        }
    }

    private final MessageDigest digest;

    public SignatureCore(Type type) throws NoSuchAlgorithmException {
        digest = MessageDigest.getInstance(type.algorithm);
    }

    public void update(byte[] data) {
        digest.update(data);
    }

    /**
     * Completes the digest of everything passed to update and resets it.
     */
    public byte[] digest() {
        return digest.digest();
    }

    /**
     * SHA-1 digest of the UTF-8 bytes of text.
     */
    public static byte[] digest(String text) throws NoSuchAlgorithmException {
        SignatureCore signer = new SignatureCore(Type.SHA1);
        signer.update(text.getBytes(StandardCharsets.UTF_8));
        return signer.digest();
    }
}
