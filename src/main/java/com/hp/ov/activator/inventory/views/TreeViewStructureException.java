package com.hp.ov.activator.inventory.views;

/**
 * Thrown when the inventory tree of a user cannot be read.
 */
public class TreeViewStructureException extends Exception {

	public TreeViewStructureException(String message) {
		super(message);
	}

	public TreeViewStructureException(Throwable cause) {
		super(cause);
	}
}
