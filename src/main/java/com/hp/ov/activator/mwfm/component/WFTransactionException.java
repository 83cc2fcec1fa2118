/*
 * Signals a failed persistence transaction; each of its four constructors passes the given message
 * and cause unchanged to WFException and adds no state.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Thrown when a persistence transaction fails.
*/
public class WFTransactionException extends WFException{

    public WFTransactionException(){
        super();
    }

    public WFTransactionException(String message){
        super(message);
    }

    public WFTransactionException(String message,Throwable cause){
        super(message,cause);
    }

    public WFTransactionException(Throwable cause){
        super(cause);
    }
}
