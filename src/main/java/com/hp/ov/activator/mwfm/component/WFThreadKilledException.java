package com.hp.ov.activator.mwfm.component;

/**
    Thrown to a thread that was killed while it waited for the system database.
*/
public class WFThreadKilledException extends WFException{

    public WFThreadKilledException(){
        super();
    }

    public WFThreadKilledException(String message){
        super(message);
    }

    public WFThreadKilledException(String message,Throwable cause){
        super(message,cause);
    }

    public WFThreadKilledException(Throwable cause){
        super(cause);
    }
}
