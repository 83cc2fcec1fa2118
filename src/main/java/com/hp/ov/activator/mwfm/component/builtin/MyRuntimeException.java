/*
 * Unchecked exception offering the four standard constructors, each passing its message and cause
 * straight to RuntimeException.
 */
package com.hp.ov.activator.mwfm.component.builtin;

/**
 * A user defined runtime exception class.
 */
final class MyRuntimeException extends RuntimeException {

	public MyRuntimeException() {
		super();
	}

	public MyRuntimeException(String s) {
		super(s);
	}

	public MyRuntimeException(Throwable cause) {
		super(cause);
	}

	public MyRuntimeException(String s, Throwable cause) {
		super(s, cause);
	}
}
