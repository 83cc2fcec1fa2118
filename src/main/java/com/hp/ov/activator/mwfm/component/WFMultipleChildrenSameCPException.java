/*
 * Checked WFException subclass with no state of its own; its empty no-argument constructor
 * implicitly calls super(), and the other constructors forward message and cause.
 */
package com.hp.ov.activator.mwfm.component;

public class WFMultipleChildrenSameCPException extends WFException{

    public WFMultipleChildrenSameCPException() {
    }

    public WFMultipleChildrenSameCPException(String s) {
        super(s);
    }

    public WFMultipleChildrenSameCPException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public WFMultipleChildrenSameCPException(Throwable throwable) {
        super(throwable);
    }


}
