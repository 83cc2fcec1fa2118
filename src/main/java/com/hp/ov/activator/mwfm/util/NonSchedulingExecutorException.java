/*
 * Unchecked exception that carries an optional message and cause, built through the four standard
 * RuntimeException constructor forms.
 */
package com.hp.ov.activator.mwfm.util;

public class NonSchedulingExecutorException
	extends RuntimeException {

	private static final long serialVersionUID = -8236430090468990574L;

	public NonSchedulingExecutorException() {
		super();
	}

	public NonSchedulingExecutorException(String message) {
		super(message);
	}

	public NonSchedulingExecutorException(String message, Throwable cause) {
		super(message, cause);
	}

	public NonSchedulingExecutorException(Throwable cause) {
		super(cause);
	}
}
