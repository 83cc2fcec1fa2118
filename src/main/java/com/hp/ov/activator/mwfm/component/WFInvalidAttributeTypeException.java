package com.hp.ov.activator.mwfm.component;

/**
    Thrown on an attempt to store a Java Object of the wrong type for the
    locked-in type of the Attribute being updated.
*/
public class WFInvalidAttributeTypeException extends WFException{
    /**
     * Checked and directly under WFException, not under WFNoSuchAttributeException, so it needs
     * its own catch.
     */
    public WFInvalidAttributeTypeException(){
        super();
    }
    public WFInvalidAttributeTypeException(String message){
        super(message);
    }
    public WFInvalidAttributeTypeException(String message,Throwable cause){
        super(message,cause);
    }
    public WFInvalidAttributeTypeException(Throwable cause){
       super(cause);
    }
}
