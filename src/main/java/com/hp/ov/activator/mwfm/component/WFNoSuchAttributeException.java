/*
 * Checked exception that WFIllegalOperationException and WFNullAttributeException extend, so
 * catching this type also catches both; its constructors just forward message and cause.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Thrown on an attempt to get a non-existent Attribute
*/
public class WFNoSuchAttributeException extends WFException{
    public WFNoSuchAttributeException(){
        super();
    }
    public WFNoSuchAttributeException(String message){
        super(message);
    }
    public WFNoSuchAttributeException(String message,Throwable cause){
        super(message,cause);
    }
    public WFNoSuchAttributeException(Throwable cause){
       super(cause);
    }
}
