/*
 * Checked WFException subclass; each constructor hands its message and cause unchanged to
 * WFException. Many WFContext database and messaging methods declare it.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Indicates a problem in communication with the database.
*/
public class WFDBException extends WFException{
    public WFDBException(){
        super();
    }
    public WFDBException(String message){
        super(message);
    }
    public WFDBException(String message,Throwable cause){
        super(message,cause);
    }
    public WFDBException(Throwable cause){
       super(cause);
    }
}
