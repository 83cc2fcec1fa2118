/*
 * Exception that carries a retriable flag next to the usual message and cause. The flag starts
 * false, and only the constructors taking a boolean, or setRetriable, change it.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest;

import com.hp.ov.activator.mwfm.component.WFException;

public class NAException extends WFException
{
	private static final long serialVersionUID = 1422966327246052565L;

	/**
	 * Package-private, so code in this package can also read or set it directly.
	 */
	boolean retriable = false;
	
	public boolean isRetriable()
    {
        return retriable;
    }

    public void setRetriable( boolean retriable )
    {
        this.retriable = retriable;
    }

    public NAException( String s, Throwable throwable )
	{
		super( s, throwable );
	}

	public NAException( String s, Throwable throwable, boolean retriable )
    {
        super( s, throwable );
        this.retriable = retriable;
    }

    /**
     * Leaves retriable false, the same as the constructor that takes a cause.
     */
    public NAException( String s )
	{
		super( s );
	}

    public NAException( String s, boolean retriable )
    {
        super( s );
        this.retriable = retriable;
    }


}
