package com.hp.ov.activator.mwfm.component;

/**
    Thrown when the engine or the cluster node is suspended, so the request may be retried later.
*/
public class WFSuspendedException extends WFException{

    public WFSuspendedException(){
        super();
    }

    public WFSuspendedException(String message){
        super(message);
    }

    public WFSuspendedException(String message,Throwable cause){
        super(message,cause);
    }

    public WFSuspendedException(Throwable cause){
        super(cause);
    }
}
