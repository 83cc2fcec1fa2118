package com.hp.ov.activator.mwfm.component;

/**
 * This exception will be thrown when the mwfm component fails or cannot 
 * create the blob object in DB or local directory.
 *
 */
public class WFBlobWriteException extends WFException {
	
	/** Constructs a WFBlobWriteException */
    public WFBlobWriteException() {		
    }
    
	/** Constructs a WFBlobWriteException with a string to append to the exception message */
    public WFBlobWriteException(String s) {
		// Counterpart of WFBlobRetriveException for creation failures. A WFException catch handles
		// both unless each is caught first.
		super(s);
	}
	
	/** Constructs a WFBlobWriteException with a Throwable to wrap */
	public WFBlobWriteException(Throwable t) {		
		super(t);			
	}
	
	/** Constructs a WFBlobWriteException with a String and a Throwable to wrap */
    public WFBlobWriteException(String s, Throwable t) {
    	super(s, t);
    }

}
