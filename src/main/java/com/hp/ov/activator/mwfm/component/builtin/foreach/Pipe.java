/*
 * Buffer of capacity one, handing over one object at a time.
 */
package com.hp.ov.activator.mwfm.component.builtin.foreach;

public class Pipe extends Buffer {
    public Pipe() {
        super(1);
    }
}
