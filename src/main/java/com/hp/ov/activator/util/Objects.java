package com.hp.ov.activator.util;

/**
 * Null-safe object helpers.
 */
public class Objects {

    /**
     * True when both are null or when a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
