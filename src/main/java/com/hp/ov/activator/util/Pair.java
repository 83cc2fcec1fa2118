/*
 * Holds two values fixed at construction and read back through getLeft and getRight; toString
 * writes them as (left, right), where a null value appears as null.
 */
package com.hp.ov.activator.util;

import java.io.Serializable;

/**
 * Two values held together.
 */
public class Pair<L, R> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final L left;
    private final R right;

    public Pair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public L getLeft() {
        return left;
    }

    public R getRight() {
        return right;
    }

    @Override
    public String toString() {
        return "(" + left + ", " + right + ")";
    }
}
