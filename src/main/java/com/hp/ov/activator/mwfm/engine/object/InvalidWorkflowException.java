/*
 * A ConfigException subtype for an invalid workflow; every constructor except the no-argument one
 * passes its message and cause unchanged to the parent.
 */
package com.hp.ov.activator.mwfm.engine.object;

public class InvalidWorkflowException extends ConfigException {

    public InvalidWorkflowException() {
    }

    public InvalidWorkflowException(Throwable cause) {
        super(cause);
    }

    public InvalidWorkflowException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidWorkflowException(String message) {
        super(message);
    }
}
