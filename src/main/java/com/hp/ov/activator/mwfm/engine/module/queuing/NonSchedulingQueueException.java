/*
 * Checked exception with no state of its own: each constructor passes message and cause straight
 * to WFException; ModuleQueue declares it on startJob and schedule without constructing it.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.mwfm.component.WFException;

public class NonSchedulingQueueException extends WFException {

    private static final long serialVersionUID = -3092005855090053754L;

    public NonSchedulingQueueException() {
        super();
    }

    public NonSchedulingQueueException(String message) {
        super(message);
    }

    public NonSchedulingQueueException(String message, Throwable cause) {
        super(message, cause);
    }

    public NonSchedulingQueueException(Throwable cause) {
        super(cause);
    }

}
