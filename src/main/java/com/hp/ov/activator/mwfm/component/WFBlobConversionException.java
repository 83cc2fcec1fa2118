package com.hp.ov.activator.mwfm.component;

/**
 * This exception will be thrown when the mwfm converts the input string 
 * to the original format
 *
 */
public class WFBlobConversionException extends WFException {
	
	/** Constructs a WFBlobConversionException */
    public WFBlobConversionException() {		
    }
    
	/** Constructs a WFBlobConversionException with a string to append to the exception message */
    public WFBlobConversionException(String s) {
		// Extends WFException, so a WFException handler also receives conversion failures. Catch
		// this type first to treat them separately.
		super(s);
	}
	
	/** Constructs a WFBlobConversionException with a Throwable to wrap */
	public WFBlobConversionException(Throwable t) {		
		super(t);			
	}
	
	/** Constructs a WFBlobConversionException with a String and a Throwable to wrap */
    public WFBlobConversionException(String s, Throwable t) {
    	super(s, t);
    }
}
