/*
 * Rejects a password only when it equals the user name; any other password, including an empty
 * one, passes.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.pwd;

/**
 * Simple Password Format Checker
 *
 */
public class SimplePasswordFormatChecker extends PasswordFormatChecker {
	
	public SimplePasswordFormatChecker(String userName, String password) {
		super(userName, password);
	}

	@Override
	public boolean checkPassword() {
		boolean verified = true;
		if ( userName.equals(password) ) {
			verified = false;
		}
		return verified;
	}
}
