/*
 * Checked WFException subclass that only forwards an optional message and cause to its superclass
 * constructors.
 */
package com.hp.ov.activator.mwfm.component;

public class WFQueryException extends WFException {

    public WFQueryException() {
        super();
    }

    public WFQueryException(String message) {
        super(message);
    }

    public WFQueryException(String message, Throwable cause) {
        super(message, cause);
    }

    public WFQueryException(Throwable cause) {
        super(cause);
    }

}
