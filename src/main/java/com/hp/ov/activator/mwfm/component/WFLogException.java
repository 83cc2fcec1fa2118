package com.hp.ov.activator.mwfm.component;

/**
    Thrown if we can't log a message to the database.
*/
public class WFLogException extends WFException{

    /**
     * Checked subclass of WFException; methods throwing it must declare it or a supertype.
     */
    public WFLogException(){
        super();
    }
    public WFLogException(String message){
        super(message);
    }
    public WFLogException(String message,Throwable cause){
        super(message,cause);
    }
    public WFLogException(Throwable cause){
       super(cause);
    }
}
