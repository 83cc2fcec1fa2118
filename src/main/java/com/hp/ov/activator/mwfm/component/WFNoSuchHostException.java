/*
 * Checked WFException subclass with the usual four constructors, each passing its message and
 * cause unchanged to the superclass; it holds no other state.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Thrown if a host name is not found
*/
public class WFNoSuchHostException extends WFException{
    public WFNoSuchHostException(){
        super();
    }
    public WFNoSuchHostException(String message){
        super(message);
    }
    public WFNoSuchHostException(String message,Throwable cause){
        super(message,cause);
    }
    public WFNoSuchHostException(Throwable cause){
        super(cause);
    }
}
