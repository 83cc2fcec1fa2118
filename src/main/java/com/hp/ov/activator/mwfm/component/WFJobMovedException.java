package com.hp.ov.activator.mwfm.component;

/**
 Thrown when the Status for a Job is not "Run".
 */
public class WFJobMovedException extends WFException{

    public WFJobMovedException() {
        super();
    }

    public WFJobMovedException(String message, Throwable cause) {
        super(message, cause);
    }

    public WFJobMovedException(String message) {
        super(message);
    }

    /**
     * The cause-only form takes its message from cause.toString(), or null for a null cause.
     */
    public WFJobMovedException(Throwable cause) {
        super(cause);
    }

}
