package com.hp.ov.activator.mwfm.component.builtin;

/**
 * MyError class derived from base class Error.
 * General purpose constructors to create an instance of
 * class Error.
 */
final class MyError extends Error {

	/**
	 * Each constructor passes its arguments unchanged to the matching Error constructor.
	 */
	public MyError() {
		super();
	}

	public MyError(String s) {
		super(s);
	}

	public MyError(Throwable cause) {
		super(cause);
	}

	public MyError(String s, Throwable cause) {
		super(s, cause);
	}
}
