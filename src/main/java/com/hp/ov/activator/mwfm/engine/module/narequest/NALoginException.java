/*
 * Login failure that records why it failed and derives the retriable flag from that reason.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest;

public class NALoginException extends NAException
{
	private static final long serialVersionUID = -8279233702451622750L;

	public enum NALoginFailureType { UNKNOWN, INVALID_CREDENTIALS, NO_CONNECTION }
	
	private NALoginFailureType failureType;

	public NALoginException(String s, NALoginFailureType failureType, Throwable throwable)
    {
        // Only INVALID_CREDENTIALS gives retriable false; UNKNOWN, NO_CONNECTION and a null
        // failure type all give true.
        super( s, throwable, failureType != NALoginFailureType.INVALID_CREDENTIALS );
        this.failureType = failureType;
    }
	
	public NALoginFailureType getFailureType()
	{
		return failureType;
	}
	
}
