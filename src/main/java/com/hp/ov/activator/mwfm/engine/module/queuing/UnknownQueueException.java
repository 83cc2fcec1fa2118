/*
 * Raised when a named queue is not known; each of its four constructors passes the message and
 * cause straight to WFException.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.mwfm.component.WFException;

/**
 * Signals that a queue is not known.
 *
 */

public class UnknownQueueException extends WFException
{
    private static final long serialVersionUID = 5944357006868455614L;

    public UnknownQueueException()
    {
        super();
    }

    public UnknownQueueException(String message)
    {
        super(message);
    }

    public UnknownQueueException(String message,
                                 Throwable cause)
    {
        super(message, cause);
    }

    public UnknownQueueException(Throwable cause)
    {
        super(cause);
    }

}
