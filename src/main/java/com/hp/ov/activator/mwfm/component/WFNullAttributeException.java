package com.hp.ov.activator.mwfm.component;

/**
    Indicates that the internal Object corresponding to a key is null.
*/
public class WFNullAttributeException extends WFNoSuchAttributeException{
    /**
     * Extends WFNoSuchAttributeException, so a null attribute value is caught by handlers for
     * missing attributes.
     */
    public WFNullAttributeException(){
        super();
    }
    public WFNullAttributeException(String message){
        super(message);
    }
    public WFNullAttributeException(String message,Throwable cause){
        super(message,cause);
    }
    public WFNullAttributeException(Throwable cause){
       super(cause);
    }
}
