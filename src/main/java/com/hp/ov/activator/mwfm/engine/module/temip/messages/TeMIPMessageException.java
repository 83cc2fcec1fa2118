/*
 * Checked exception raised when a message cannot be parsed or built.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages;

public class TeMIPMessageException extends Exception {
	public TeMIPMessageException(String s) {
		super(s);
	}
}
