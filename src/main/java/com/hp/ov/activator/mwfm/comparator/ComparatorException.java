/*
 * Failure type for comparator lookup; the four constructors pass message and cause straight to
 * WFException, and Comparators.getComparator raises it when a class cannot be found, created or
 * accessed.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.component.WFException;

public class ComparatorException extends WFException
{

	public ComparatorException()
	{
		super();
	}

	public ComparatorException( String explanation )
	{
		super( explanation );
	}

	public ComparatorException( String explanation, Throwable cause )
	{
		super( explanation, cause );
	}

	public ComparatorException( Throwable cause )
	{
		super( cause );
	}

}
