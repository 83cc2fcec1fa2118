/*
 * Stand-in for RenditionCheckedException of the network-automation server's Java client API (not
 * available here): a value the API cannot accept.
 */
package com.rendition.util;

public class RenditionCheckedException extends Exception {

	private static final long serialVersionUID = 1L;

	public RenditionCheckedException(String message) {
		super(message);
	}
}
