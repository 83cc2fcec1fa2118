/*
 * Checked exception derived from WFException; its four constructors differ only in whether a
 * message, a cause, both or neither reach the superclass.
 */
package com.hp.ov.activator.mwfm.component;

public class WFInvalidPriorityException extends WFException {

    public WFInvalidPriorityException() {
        super();
    }

    public WFInvalidPriorityException(String message) {
        super(message);
    }

    public WFInvalidPriorityException(String message, Throwable cause) {
        super(message, cause);
    }

    public WFInvalidPriorityException(Throwable cause) {
        super(cause);
    }

}
