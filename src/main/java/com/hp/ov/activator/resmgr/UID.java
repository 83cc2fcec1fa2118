/*
 * An immutable run identifier based on a text id; equal texts give equal ids and equal hashes.
 */
package com.hp.ov.activator.resmgr;

import java.io.Serializable;

/**
 * Identifies one task run in the resource manager.
 */
public class UID implements Serializable {
	private static final long serialVersionUID = -2419811425468286474L;

	private final String id;

	public UID(String id) {
		this.id = id;
	}

	public boolean equals(Object o) {
		// Both equals and hashCode dereference id, so a UID built with null throws
		// NullPointerException from them.
		return (o instanceof UID) && id.equals(((UID) o).id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
