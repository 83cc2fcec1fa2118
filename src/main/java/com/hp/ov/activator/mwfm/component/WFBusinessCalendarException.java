package com.hp.ov.activator.mwfm.component;

/**
 * This exception will be thrown when the mwfm component fails create
 * Business Calendar
 *
 */
public class WFBusinessCalendarException extends WFException {

    /** Constructs a WFBusinessCalendarException */
    public WFBusinessCalendarException() {		
    }
    
	/** Constructs a WFBusinessCalendarException with a string to append to the exception message */
    public WFBusinessCalendarException(String s) {
		// Signals a failure to create a business calendar. As a WFException subclass, it is also
		// caught by general WFException handlers.
		super(s);
	}
	
	/** Constructs a WFBusinessCalendarException with a Throwable to wrap */
	public WFBusinessCalendarException(Throwable t) {		
		super(t);			
	}
	
	/** Constructs a WFBusinessCalendarException with a String and a Throwable to wrap */
    public WFBusinessCalendarException(String s, Throwable t) {
    	super(s, t);
    }	
}
