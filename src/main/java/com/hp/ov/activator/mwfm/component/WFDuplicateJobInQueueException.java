package com.hp.ov.activator.mwfm.component;

/**
	Indicates a fatal error check for duplicate jobs in a queue.
*/
public class WFDuplicateJobInQueueException extends RuntimeException{

	/**
	 * Unchecked because it extends RuntimeException, so catch blocks for WFException never see it.
	 */
	public WFDuplicateJobInQueueException() {
		super();
	}

	public WFDuplicateJobInQueueException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFDuplicateJobInQueueException(String message) {
		super(message);
	}

	public WFDuplicateJobInQueueException(Throwable cause) {
		super(cause);
	}

}
