package com.hp.ov.activator.mwfm.component;

/**
    Thrown when a job or a workflow definition cannot be instantiated.
*/
public class WFWorkflowException extends WFException{

    public WFWorkflowException(){
        super();
    }

    public WFWorkflowException(String message){
        super(message);
    }

    public WFWorkflowException(String message,Throwable cause){
        super(message,cause);
    }

    public WFWorkflowException(Throwable cause){
        super(cause);
    }
}
