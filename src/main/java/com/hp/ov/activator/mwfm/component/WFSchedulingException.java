package com.hp.ov.activator.mwfm.component;

/**
    Thrown when a schedule request is rejected by the scheduler.
*/
public class WFSchedulingException extends WFException{

    public WFSchedulingException(){
        super();
    }

    public WFSchedulingException(String message){
        super(message);
    }

    public WFSchedulingException(String message,Throwable cause){
        super(message,cause);
    }

    public WFSchedulingException(Throwable cause){
        super(cause);
    }
}
