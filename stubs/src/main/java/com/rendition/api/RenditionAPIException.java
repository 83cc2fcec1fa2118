/*
 * Stand-in for RenditionAPIException of the network-automation server's Java client API (not
 * available here): a session could not be opened or a command could not be sent.
 */
package com.rendition.api;

public class RenditionAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	public RenditionAPIException(String message, Throwable cause) {
		super(message, cause);
	}

	public RenditionAPIException(String message) {
		super(message);
	}
}
