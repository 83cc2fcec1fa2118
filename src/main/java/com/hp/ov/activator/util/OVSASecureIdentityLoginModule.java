package com.hp.ov.activator.util;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes a data source password the way the application server's secure-identity login module
 * (org.picketbox.datasource.security.SecureIdentityLoginModule) decodes it: Blowfish with that
 * module's fixed key, written as the hexadecimal form of the cipher text read as a signed number.
 * The encoding is done here: the library keeps its encoder private (only its main prints it), and
 * that class cannot be initialized on JDK 17, since it needs java.security.acl.Group (as
 * JBossLoginModule does, see README).
 */
public class OVSASecureIdentityLoginModule {

	private static final byte[] KEY = "jaas is the way".getBytes();

	public static String encryptPassword(String password) throws Exception {
		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "Blowfish"));
		byte[] encoding = cipher.doFinal(password.getBytes());
		return new BigInteger(encoding).toString(16);
	}
}
