package com.hp.ov.activator.mwfm.component;

/**
    Thrown if we attempt to update an object locked by another thread or process.
*/
public class WFLockedException extends WFException{
	/**
	 * There is no explicit super() here, but Java inserts one, so the message and cause stay null.
	 */
	public WFLockedException(){
	}
	public WFLockedException(String message){
		super(message);
	}
	public WFLockedException(String message,Throwable cause){
		super(message,cause);
	}
	public WFLockedException(Throwable cause){
		super(cause);
	}
}
