package com.hp.ov.activator.mwfm.engine.module.utils;

/**
 * Unchecked exception for low-level expression tokenizer errors. Throw
 * TokenizerException from methods that want talk to the user in low-level
 * terms.
 */
public class TokenizerException extends RuntimeException {
	/**
	 * Initializes a new instance of this class with an error message.
	 * 
	 * @param s
	 *            Error message.
	 */
	public TokenizerException(String s) {
		// Unchecked, so it can leave hasMoreTokens and the EvalHelper constructors even where
		// callers do not catch it.
		super(s);
	}

	/**
	 * Initializes a new instance of this class with no error message.
	 */
	public TokenizerException() {
		super();
	}
}
