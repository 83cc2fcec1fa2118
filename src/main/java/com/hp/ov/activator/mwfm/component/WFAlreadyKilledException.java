package com.hp.ov.activator.mwfm.component;

/**
 * this exception is thrown by waitCasePacket method in WFContext, when a casepacket is received while
 * the workflow is in the process of being killed, ie there is no more work ahead:
 * the appropriate action in this case is to release the cpu thread
 */
public class WFAlreadyKilledException extends WFException {

	/** Constructs a WFAlreadyKilledException */
	public WFAlreadyKilledException() {
	}

	/** Constructs a WFAlreadyKilledException with a string to append to the exception message */
	public WFAlreadyKilledException(String message) {
		// Being a WFException, this is also caught by any WFException handler. Code that must
		// release the thread has to catch this type first.
		super(message);
	}
	
	/** Constructs a WFAlreadyKilledException with a string to append to the exception message plus an inner throwable */
	public WFAlreadyKilledException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Constructs a WFAlreadyKilledException with an inner throwable */
	public WFAlreadyKilledException(Throwable cause) {
		super(cause);
	}
}
