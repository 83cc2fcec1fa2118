/*
 * Checked WFException subclass that carries nothing beyond message and cause, both passed straight
 * to the superclass; catching WFException also catches it.
 */
package com.hp.ov.activator.mwfm.component;

public class WFInvalidCasePacketException extends WFException {

    public WFInvalidCasePacketException() {
        super();
    }

    public WFInvalidCasePacketException(String message) {
        super(message);
    }

    public WFInvalidCasePacketException(String message, Throwable cause) {
        super(message, cause);
    }

    public WFInvalidCasePacketException(Throwable cause) {
        super(cause);
    }

}
