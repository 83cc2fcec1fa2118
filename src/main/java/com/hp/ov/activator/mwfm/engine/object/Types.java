/*
 * Fixed type names as strings, with VALID_TYPES collecting all five so a given name can be checked
 * against them.
 */
package com.hp.ov.activator.mwfm.engine.object;

public interface Types
{
	static final String INTEGER = "Integer";
	static final String FLOAT = "Float";
	static final String STRING = "String";
	static final String BOOLEAN = "Boolean";
	static final String OBJECT = "Object";

	static final String[] VALID_TYPES = { INTEGER, FLOAT, STRING, BOOLEAN, OBJECT };
}
