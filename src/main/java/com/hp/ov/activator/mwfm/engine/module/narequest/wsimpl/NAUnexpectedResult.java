package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.nas._90.Result;

/**
 * The server answered, but not with what the operation expects (another status, no text, no
 * rows). The answer is kept so that callers can look at its status.
 */
public class NAUnexpectedResult extends NAException
{
	private static final long serialVersionUID = -2470127254326000451L;

	private final transient Result result;

	public NAUnexpectedResult(String text, Result result)
	{
		super(text);
		this.result = result;
	}

	public NAUnexpectedResult(String text)
	{
		this(text, null);
	}

	/**
	 * @return the answer that was not expected; null when there was none
	 */
	public Result getResult()
	{
		return result;
	}
}
