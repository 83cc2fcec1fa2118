package com.hp.ov.activator.mwfm.component;

/**
    A WFException is the root for all checked Exceptions in the workflow
    context.
*/
public class WFException extends Exception{
    /**
     * WFDuplicateJobInQueueException extends RuntimeException instead, so catching WFException
     * misses it.
     */
    public WFException(){
        super();
    }
    public WFException(String message){
        super(message);
    }
    public WFException(String message,Throwable cause){
        super(message,cause);
    }
    public WFException(Throwable cause){
        super(cause);
    }
}
