/*
 * Checked WFException subclass; its constructors, with the message-and-cause form listed first,
 * only pass their arguments to the superclass.
 */
package com.hp.ov.activator.mwfm.component;

public class WFJobNotInQueueException extends WFException {

	public WFJobNotInQueueException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFJobNotInQueueException(String message) {
		super(message);
	}

	public WFJobNotInQueueException(Throwable cause) {
		super(cause);
	}

	public WFJobNotInQueueException() {
		super();
	}

}
