package com.hp.ov.activator.mwfm.component;

/**
 * Extends WFNoSuchAttributeException, yet Util.getVariableOrConstant rethrows it instead of
 * falling back to the literal config value, as it does for a plain missing attribute.
 */
public class WFArrayIndexOutOfBoundsException extends WFNoSuchAttributeException {

    /** Constructs a WFArrayIndexOutOfBoundsException */
    public WFArrayIndexOutOfBoundsException() {		
    }
    
    /** Constructs a WFArrayIndexOutOfBoundsException with a string to append to the exception message */
    public WFArrayIndexOutOfBoundsException(String message) {
		super(message);
	}
        
    /** Constructs a WFArrayIndexOutOfBoundsException with a string to append to the exception message plus an inner throwable */
    public WFArrayIndexOutOfBoundsException(String message, Throwable cause) {
    	super(message, cause);
    }
    
    /** Constructs a WFArrayIndexOutOfBoundsException with an inner throwable */
    public WFArrayIndexOutOfBoundsException(Throwable cause) {
    	super(cause);
    }
}
