/*
 * Checked exception raised when the factory cannot load, instantiate or fill a message.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages;

public class TeMIPMessageFactoryException extends Exception {
	public TeMIPMessageFactoryException(String s) {
		super(s);
	}
}
