package com.hp.ov.activator.mwfm.component;

/**
 * Superclass inherited by all WFError handlers implemented in the application.
 *
 */
public class ErrorHandler extends Handler
{
	/**
	 * Null until setException is called, so subclasses must allow for null.
	 */
	protected Exception exception = null;

	/**
	 * Sets the Exception that caused WFError to be thrown by the WFEngine.
	 * @param e a valid exception
	 * @throws WFException general exception
	 */
	public void setException(Exception e) throws WFException
	{
		this.exception = e;
	}
}
