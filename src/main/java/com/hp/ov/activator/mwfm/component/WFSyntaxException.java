package com.hp.ov.activator.mwfm.component;

/**
    Thrown when an attribute path has a wrong syntax.
*/
public class WFSyntaxException extends WFNoSuchAttributeException{

    public WFSyntaxException(){
        super();
    }

    public WFSyntaxException(String message){
        super(message);
    }

    public WFSyntaxException(String message,Throwable cause){
        super(message,cause);
    }

    public WFSyntaxException(Throwable cause){
        super(cause);
    }
}
