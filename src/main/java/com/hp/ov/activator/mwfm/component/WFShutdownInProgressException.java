package com.hp.ov.activator.mwfm.component;

/**
    Thrown when the engine is shutting down and no new work is taken.
*/
public class WFShutdownInProgressException extends WFException{

    public WFShutdownInProgressException(){
        super();
    }

    public WFShutdownInProgressException(String message){
        super(message);
    }

    public WFShutdownInProgressException(String message,Throwable cause){
        super(message,cause);
    }

    public WFShutdownInProgressException(Throwable cause){
        super(cause);
    }
}
