/*
 * Checked exception extending WFException that adds no fields; each constructor forwards its
 * optional message and cause unchanged.
 */
package com.hp.ov.activator.mwfm.component;

public class WFMasterSlaveException extends WFException {

	public WFMasterSlaveException() {
		super();
	}

	public WFMasterSlaveException(String message) {
		super(message);
	}

	public WFMasterSlaveException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFMasterSlaveException(Throwable cause) {
		super(cause);
	}

}
