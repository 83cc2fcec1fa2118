package com.hp.ov.activator.mwfm.component;

/**
    Indicates that we're attempting to dispatch a job to an offline queue
    and it's probably going to sit there forever. Not the same as connectivity.
*/
public class WFOfflineException extends WFException{

	/**
	 * A direct WFException subclass; its class comment keeps it apart from connectivity failures.
	 */
	public WFOfflineException(){
		super();
	}
	public WFOfflineException(String message,Throwable cause){
		super(message,cause);
	}
	public WFOfflineException(String message){
		super(message);
	}
	public WFOfflineException(Throwable cause){
		super(cause);
	}

}
