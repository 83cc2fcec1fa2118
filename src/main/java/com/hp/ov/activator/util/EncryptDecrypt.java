package com.hp.ov.activator.util;

/**
 * Encryption of user passwords stored in the database, with the scheme of EncryptDecryptCore.
 */
public class EncryptDecrypt {

    public static String encrypt(String password) throws EncryptDecryptException {
        return EncryptDecryptCore.encrypt(password);
    }

    public static String decrypt(String encrypted) throws EncryptDecryptException {
        return EncryptDecryptCore.decrypt(encrypted);
    }
}
