/*
 * Extends WFNoSuchAttributeException rather than WFException directly, so any catch of
 * WFNoSuchAttributeException, as around WFContext.getAttribute, also catches this; its
 * constructors only forward message and cause.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Indicates an unsupported or illegal runtime operation.
*/
public class WFIllegalOperationException extends WFNoSuchAttributeException{
    public WFIllegalOperationException(){
        super();
    }
    public WFIllegalOperationException(String message){
        super(message);
    }
    public WFIllegalOperationException(String message,Throwable cause){
        super(message,cause);
    }
    public WFIllegalOperationException(Throwable cause){
       super(cause);
    }
}
