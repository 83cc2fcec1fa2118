/*
 * Defines seven constants naming kinds of database query by lookup field.
 */
package com.hp.ov.activator.mwfm.component.builtin.helper;

public enum DatabaseKindOfQuery {
	MESSAGE_ID, JOB_ID, IDENTIFIER, IDENTIFIER_AND_MOD, HOST_NAME, MOD_NAME, MOD_AND_HOST
}
