/*
 * A checked exception for bean-layer failures, built from a message, a cause, or both; each
 * constructor passes its arguments to Exception.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

public class ComponentBeanException extends Exception {
	
    private static final long serialVersionUID = -5658212560243774054L;

	public ComponentBeanException (Exception ex ) {
    	super(ex);
    }
    
    public ComponentBeanException (String message, Exception ex ) {
        super(message, ex);
    }

    public ComponentBeanException (String message) {
        super(message);
   }

    public ComponentBeanException(Throwable cause) {
		super(cause);
	}
    

}
