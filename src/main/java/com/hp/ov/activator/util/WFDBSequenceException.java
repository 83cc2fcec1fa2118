package com.hp.ov.activator.util;

import com.hp.ov.activator.mwfm.component.WFException;

/**
 * Thrown when a new id cannot be taken from a database sequence (e.g. the message id of
 * DATABASE_MESSAGE).
 */
public class WFDBSequenceException extends WFException {

    private static final long serialVersionUID = 1L;

    public WFDBSequenceException() {
        super();
    }

    public WFDBSequenceException(String message) {
        super(message);
    }

    public WFDBSequenceException(String message, Throwable cause) {
        super(message, cause);
    }

    public WFDBSequenceException(Throwable cause) {
        super(cause);
    }
}
