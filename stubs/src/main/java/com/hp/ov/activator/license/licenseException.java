/*
 * Stand-in for the licence library's exception (the library is outside code and not available).
 */
package com.hp.ov.activator.license;

/**
 * Thrown by the licence manager when no valid licence is found.
 */
public class licenseException extends Exception {
	private static final long serialVersionUID = 6179383447412235431L;

	public licenseException(String message) {
		super(message);
	}
}
