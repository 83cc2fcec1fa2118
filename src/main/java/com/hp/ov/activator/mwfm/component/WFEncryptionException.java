/*
 * Checked exception under WFException; its constructors only pass message and cause up and add no
 * state of their own.
 */
package com.hp.ov.activator.mwfm.component;

public class WFEncryptionException extends WFException {

	public WFEncryptionException() {
		super();
	}

	public WFEncryptionException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFEncryptionException(String message) {
		super(message);
	}

	public WFEncryptionException(Throwable cause) {
		super(cause);
	}

}
