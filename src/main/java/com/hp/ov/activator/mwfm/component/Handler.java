package com.hp.ov.activator.mwfm.component;

/**
 * The superclass of all component handlers, inherited by ErrorHandler
 * and the other handler implementations.
 *
 */
public class Handler extends WFComponent
{
	/**
	 * Constructor
	 */	
	public Handler()
	{
	}

	/**
	 * Execute method to be overridden by Handlers
	 * @throws WFException
	 */
	public void execute() throws WFException
	{
	}
	
	/**
	 * Returns the queue name used for routing the behavior
	 */
	public String getQueueName()
	{
		// Returns an empty string unless a subclass overrides it with its own queue name.
		return ("");
	}
}
