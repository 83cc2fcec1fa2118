package com.hp.ov.activator.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the passwords kept in configuration and in the database: AES-128 in
 * CBC mode with a fixed key and IV derived from a project phrase, and the result as base64 text.
 * The same text always gives the same encrypted text, so stored values can be compared in
 * encrypted form.
 */
public class EncryptDecryptCore {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecretKeySpec KEY;
    private static final IvParameterSpec IV;

    static {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest("mwfm stored password key".getBytes(StandardCharsets.UTF_8));
            KEY = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
            IV = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static String encrypt(String plain) throws EncryptDecryptException {
        if (plain == null)
            throw new EncryptDecryptException("Nothing to encrypt");
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, IV);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new EncryptDecryptException("Cannot encrypt: " + e.getMessage(), e);
        }
    }

    public static String decrypt(String encrypted) throws EncryptDecryptException {
        if (encrypted == null)
            throw new EncryptDecryptException("Nothing to decrypt");
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY, IV);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new EncryptDecryptException("Not an encrypted value: " + e.getMessage(), e);
        } catch (GeneralSecurityException e) {
            throw new EncryptDecryptException("Cannot decrypt: " + e.getMessage(), e);
        }
    }
}
