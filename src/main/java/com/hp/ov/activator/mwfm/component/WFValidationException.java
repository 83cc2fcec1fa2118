package com.hp.ov.activator.mwfm.component;

/**
    Thrown when input fields, such as the fields of a schedule, are invalid.
*/
public class WFValidationException extends WFException{

    public WFValidationException(){
        super();
    }

    public WFValidationException(String message){
        super(message);
    }

    public WFValidationException(String message,Throwable cause){
        super(message,cause);
    }

    public WFValidationException(Throwable cause){
        super(cause);
    }
}
