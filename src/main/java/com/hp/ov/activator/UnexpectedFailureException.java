package com.hp.ov.activator;

/**
 * Unchecked exception for failures that should never happen, such as an error compiling a
 * hard-coded expression.
 */
public class UnexpectedFailureException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnexpectedFailureException(String message) {
        super(message);
    }

    public UnexpectedFailureException(Throwable cause) {
        super(cause);
    }
}
