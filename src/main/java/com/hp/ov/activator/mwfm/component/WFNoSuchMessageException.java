package com.hp.ov.activator.mwfm.component;

/**
    Thrown if an update or delete message is not found.
*/
public class WFNoSuchMessageException extends WFException{
    public WFNoSuchMessageException(){
        super();
    }
    public WFNoSuchMessageException(String message){
        super(message);
    }
    public WFNoSuchMessageException(String message, Throwable cause){
        super(message,cause);
    }
    /**
     * When built from a cause alone, the message defaults to cause.toString(), or null for a null
     * cause.
     */
    public WFNoSuchMessageException(Throwable cause){
       super(cause);
    }
}
