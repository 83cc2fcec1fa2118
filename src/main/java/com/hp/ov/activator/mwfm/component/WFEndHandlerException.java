/*
 * Checked exception deriving from WFException with no fields; each of its four constructors
 * forwards the given message and cause to super.
 */
package com.hp.ov.activator.mwfm.component;

public class WFEndHandlerException extends WFException {
    public WFEndHandlerException() {
        super();
    }

    public WFEndHandlerException(String message) {
        super(message);
    }

    public WFEndHandlerException(String message, Throwable t) {
        super(message, t);
    }

    public WFEndHandlerException(Throwable cause) {
        super(cause);
    }
}
