/*
 * WFException subtype that startQueueJob declares for scheduling on a stopped queue. The four
 * constructors simply forward to WFException's matching constructors.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.mwfm.component.WFException;

public class StoppedQueueException extends WFException {
	
	private static final long serialVersionUID = 5944357006868455614L;

	public StoppedQueueException() {
		super();
	}
	
	public StoppedQueueException(String message) {
		super(message);
	}

	public StoppedQueueException(String message, Throwable cause) {
		super(message, cause);
	}

	public StoppedQueueException(Throwable cause) {
		super(cause);
	}

}
