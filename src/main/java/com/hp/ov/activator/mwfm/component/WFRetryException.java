/*
 * Checked WFException subclass declared by WFContext's putMessage, writeAuditRecord and two
 * requestUserInteraction overloads; its constructors forward message and cause.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Indicates whatever caused this failure should be retried.
*/
public class WFRetryException extends WFException{
    public WFRetryException(){
        super();
    }
    public WFRetryException(String message){
        super(message);
    }
    public WFRetryException(String message,Throwable cause){
        super(message,cause);
    }
    public WFRetryException(Throwable cause){
        super(cause);
    }
}
