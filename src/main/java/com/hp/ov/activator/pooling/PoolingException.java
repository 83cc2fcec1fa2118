package com.hp.ov.activator.pooling;

/**
 * A pool operation of the resource manager failed.
 */
public class PoolingException extends Exception {
	private static final long serialVersionUID = -1853405529335207441L;

	public PoolingException(String message) {
		super(message);
	}

	public PoolingException(String message, Throwable cause) {
		super(message, cause);
	}
}
