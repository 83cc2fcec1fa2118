package com.hp.ov.activator.mwfm.component;

/**
    Thrown when a second job of a workflow marked unique is requested while one is running.
*/
public class WFUniqueWorkflowException extends WFException{

    public WFUniqueWorkflowException(){
        super();
    }

    public WFUniqueWorkflowException(String message){
        super(message);
    }

    public WFUniqueWorkflowException(String message,Throwable cause){
        super(message,cause);
    }

    public WFUniqueWorkflowException(Throwable cause){
        super(cause);
    }
}
