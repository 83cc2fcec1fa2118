package com.hp.ov.activator.mwfm.component;

/**
 * This exception will be thrown when the mwfm component fails or cannot write 
 * the message into auditing data.
 *
 */
public class WFAuditException extends WFException{

	/** Constructs a WFAuditException */
    public WFAuditException() {		
    }
    
	/** Constructs a WFAuditException with a string to append to the exception message */
    public WFAuditException(String s) {
		// Being a WFException subclass, audit write failures reach any general WFException handler
		// unless they are caught separately first.
		super(s);
	}
	
	/** Constructs a WFAuditException with a Throwable to wrap */
	public WFAuditException(Throwable t) {		
		super(t);			
	}
	
	/** Constructs a WFAuditException with a String and a Throwable to wrap */
    public WFAuditException(String s, Throwable t) {
    	super(s, t);
    }
}
