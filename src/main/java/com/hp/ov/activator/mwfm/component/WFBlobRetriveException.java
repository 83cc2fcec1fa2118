package com.hp.ov.activator.mwfm.component;

/**
 * This exception will be thrown when the mwfm component fails or cannot
 * retrieve the blob object from DB or local directory.
 *
 */
public class WFBlobRetriveException extends WFException {
	
	/** Constructs a WFBlobRetriveException */
    public WFBlobRetriveException() {		
    }
    
	/** Constructs a WFBlobRetriveException with a string to append to the exception message */
    public WFBlobRetriveException(String s) {
		// Kept distinct from WFBlobWriteException so callers can tell a failed read from a failed
		// write. Both extend WFException.
		super(s);
	}
	
	/** Constructs a WFBlobRetriveException with a Throwable to wrap */
	public WFBlobRetriveException(Throwable t) {		
		super(t);			
	}
	
	/** Constructs a WFBlobRetriveException with a String and a Throwable to wrap */
    public WFBlobRetriveException(String s, Throwable t) {
    	super(s, t);
    }
}
