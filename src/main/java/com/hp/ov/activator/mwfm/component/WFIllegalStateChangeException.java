package com.hp.ov.activator.mwfm.component;

/**
    Thrown in the event that a DB job state change is bogus
*/
public class WFIllegalStateChangeException extends WFException{
    public WFIllegalStateChangeException(){
        super();
    }
    public WFIllegalStateChangeException(String message,Throwable cause){
        super(message,cause);
    }
    public WFIllegalStateChangeException(String message){
        super(message);
    }
    /**
     * With only a cause, the message is cause.toString(), or null when cause is null.
     */
    public WFIllegalStateChangeException(Throwable cause){
        super(cause);
    }
}
