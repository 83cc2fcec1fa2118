package com.hp.ov.activator.mwfm.component;

/**
 * This exception will be thrown when the mwfm component fails setting up the configuration
 * for workflow
 *
 * @see WFComponent
 */
public class WFConfigException extends Exception{
	
	/**
	 * Constructor of WFConfigException.
	 *
	 */
	public WFConfigException() {
		// Extends Exception directly, not WFException. So WFException handlers do not catch
		// configuration errors thrown from init.
		super();
	}
	
	/**
	 * Constructor of WFConfigException.
	 *
	 * @param message 		the detail message
	 * @see					Exception#Exception(String s)
	 */
	public WFConfigException(String message) {
		super(message);
	}
	
	  public WFConfigException(String message, Throwable cause) {
	    super(message, cause);
	  }
		
	  public WFConfigException(Throwable cause) {
	    super(cause);
	  }
}
