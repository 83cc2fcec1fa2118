package com.hp.ov.activator.mwfm.component;

/**
    Indicates the current user does not have the correct AAA permission.
*/
public class WFNotAuthorizedException extends WFException{

    /**
     * Declared by WFContext.executeMacro. It is checked, so callers must catch or declare it.
     */
    public WFNotAuthorizedException(){
        super();
    }

    public WFNotAuthorizedException(String message){
        super(message);
    }

    public WFNotAuthorizedException(String message,Throwable cause){
        super(message,cause);
    }

    public WFNotAuthorizedException(Throwable cause){
        super(cause);
    }

}
