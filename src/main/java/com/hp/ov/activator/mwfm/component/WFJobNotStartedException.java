package com.hp.ov.activator.mwfm.component;

/**	
	Indicates you can't just write a message, you need to start the job first
 */
public class WFJobNotStartedException extends WFException {

	/**
	 * Declared by WFContext.executeMacro. It is a direct, checked WFException subclass, so callers
	 * must catch or declare it.
	 */
	public WFJobNotStartedException() {
		super();
	}

	public WFJobNotStartedException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFJobNotStartedException(String message) {
		super(message);
	}

	public WFJobNotStartedException(Throwable cause) {
		super(cause);
	}

}
