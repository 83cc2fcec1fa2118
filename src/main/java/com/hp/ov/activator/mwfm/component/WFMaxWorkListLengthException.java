package com.hp.ov.activator.mwfm.component;

/** Used by the queue manager to indicate the Queue (WorkList) has reached it's maximum.
  */
public class WFMaxWorkListLengthException extends WFException{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompiles as long as it
	 * stays 1L.
	 */
	static final long serialVersionUID = 1L;
	public WFMaxWorkListLengthException() {
		super();
	}

	public WFMaxWorkListLengthException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFMaxWorkListLengthException(String message) {
		super(message);
	}

	public WFMaxWorkListLengthException(Throwable cause) {
		super(cause);
	}

}
