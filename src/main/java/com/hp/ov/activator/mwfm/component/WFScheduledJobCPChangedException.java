/*
 * Checked exception extending WFException that adds no state; each constructor forwards its
 * optional message and cause to the superclass unchanged.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Thrown when a Scheduled job can't be started
*/
public class WFScheduledJobCPChangedException extends WFException{
	public WFScheduledJobCPChangedException() {
		super();
	}

	public WFScheduledJobCPChangedException(String message) {
		super(message);
	}

	public WFScheduledJobCPChangedException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFScheduledJobCPChangedException(Throwable cause) {
		super(cause);
	}

}
