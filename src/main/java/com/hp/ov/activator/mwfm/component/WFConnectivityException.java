package com.hp.ov.activator.mwfm.component;

/**
 * This exception will be thrown when the mwfm component for some reason 
 * lost connectivity to the managed device
 *
 */
public class WFConnectivityException extends WFException{
	
	/**
	 * Defaults to false, and no constructor sets it. A new exception reads as not permanent unless
	 * setPermanent(true) is called before it is thrown.
	 */
	private boolean permanent = false;
	
	/** Constructs a WFConnectivityException */
	public WFConnectivityException() {		
	}
	
	/** Constructs a WFConnectivityException with a string to append to the exception message */
	public WFConnectivityException(String message) {
		super(message);
	}
	
	/** Constructs a WFConnectivityException with a string to append to the exception message plus an inner throwable */
	public WFConnectivityException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/** Constructs a WFConnectivityException with an inner throwable */
	public WFConnectivityException(Throwable cause) {
		super(cause);
	}

	/**
	 * Set nature of Exception to be permanent or not
	 * @param value
	 */
	public void setPermanent(boolean value) {		
		permanent = value;
	}
	
	/**
	 * Retrieve nature of Exception to be permanent or not
	 * @return
	 */
	public boolean getPermanent() {
		return(permanent);		
	}
}
