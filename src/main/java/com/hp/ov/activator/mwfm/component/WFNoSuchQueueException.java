/*
 * Checked exception under WFException; it stores nothing of its own, and each constructor forwards
 * its optional message and cause directly to the superclass.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Thrown if a named queue cannot be found.
*/
public class WFNoSuchQueueException extends WFException{
    public WFNoSuchQueueException(){
        super();
    }
    public WFNoSuchQueueException(String message){
        super(message);
    }
    public WFNoSuchQueueException(String message,Throwable cause){
        super(message,cause);
    }
    public WFNoSuchQueueException(Throwable cause){
        super(cause);
    }
}
