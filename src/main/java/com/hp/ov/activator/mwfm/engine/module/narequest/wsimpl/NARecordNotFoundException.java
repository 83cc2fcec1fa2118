/*
 * Signals that a query returned no rows; checkResult throws it when a row is required, passing
 * message and Result to the parent type.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.nas._90.Result;

class NARecordNotFoundException extends NAUnexpectedResult
{
	private static final long serialVersionUID = 4736964794369503590L;

	public NARecordNotFoundException(String text, Result result)  { super(text, result); }
	public NARecordNotFoundException(String text)                 { super(text);         }
}
