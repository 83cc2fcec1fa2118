/*
 * Checked WFException subclass whose four constructors only forward message and cause; it extends
 * WFException directly, so a handler for WFException also catches it.
 */
package com.hp.ov.activator.mwfm.component;

/**
    Indicates a fatal internal workflow registration error
*/
public class WFParentRegistrationException extends WFException{
        public WFParentRegistrationException(){
                super();
        }
        public WFParentRegistrationException(String message,Throwable cause){
                super(message,cause);
        }
        public WFParentRegistrationException(String message){
                super(message);
        }
        public WFParentRegistrationException(Throwable cause){
                super(cause);
        }
}
