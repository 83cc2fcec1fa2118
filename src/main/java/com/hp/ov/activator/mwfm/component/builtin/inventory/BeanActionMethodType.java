package com.hp.ov.activator.mwfm.component.builtin.inventory;

/**
 * Represents the method types for the delete, update, store, and audit methods.
 */

public enum BeanActionMethodType {
    /**
     * DEFAULT takes one Connection; AUDIT takes (Connection, Connection, String).
     */
    DEFAULT,
    AUDIT,
    UNKNOWN
}
