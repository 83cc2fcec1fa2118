/*
 * Checked WFException subclass whose four constructors pass an optional message and cause
 * unchanged to the superclass.
 */
package com.hp.ov.activator.mwfm.component;

public class WFDecryptionException extends WFException {

	public WFDecryptionException() {
		super();
	}

	public WFDecryptionException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFDecryptionException(String message) {
		super(message);
	}

	public WFDecryptionException(Throwable cause) {
		super(cause);
	}

}
