/*
 * Checked exception derived from WFException that adds no fields or methods; its four constructors
 * cover every combination of optional message and cause.
 */
package com.hp.ov.activator.mwfm.component;

public class WFPriorityChangeInProgressException extends WFException {

    public WFPriorityChangeInProgressException() {
        super();
    }

    public WFPriorityChangeInProgressException(String message) {
        super(message);
    }

    public WFPriorityChangeInProgressException(String message, Throwable cause) {
        super(message, cause);
    }

    public WFPriorityChangeInProgressException(Throwable cause) {
        super(cause);
    }

}
