package com.hp.ov.activator.mwfm.component;

/**
    Thrown in the event that a DB job id is not found.
*/
public class WFNoSuchJobException extends WFException{
    /**
     * Checked, direct WFException subclass, distinct from WFJobNotInQueueException and
     * WFJobMovedException.
     */
    public WFNoSuchJobException(){
        super();
    }
    public WFNoSuchJobException(String message,Throwable cause){
        super(message,cause);
    }
    public WFNoSuchJobException(String message){
        super(message);
    }
    public WFNoSuchJobException(Throwable cause){
        super(cause);
    }
}
