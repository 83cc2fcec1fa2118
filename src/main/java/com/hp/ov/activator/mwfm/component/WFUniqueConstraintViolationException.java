package com.hp.ov.activator.mwfm.component;

/**
    Thrown when a row to insert already exists (unique constraint violated).
*/
public class WFUniqueConstraintViolationException extends WFException{

    public WFUniqueConstraintViolationException(){
        super();
    }

    public WFUniqueConstraintViolationException(String message){
        super(message);
    }

    public WFUniqueConstraintViolationException(String message,Throwable cause){
        super(message,cause);
    }

    public WFUniqueConstraintViolationException(Throwable cause){
        super(cause);
    }
}
