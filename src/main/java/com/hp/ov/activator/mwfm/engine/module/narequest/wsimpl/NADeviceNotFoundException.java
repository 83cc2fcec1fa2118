/*
 * Signals that no matching device was found, passing the message and, when given, the SOAP Result
 * to the parent type.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.nas._90.Result;

class NADeviceNotFoundException extends NAUnexpectedResult
{
	private static final long serialVersionUID = -6615752480571390016L;

	public NADeviceNotFoundException(String text, Result result)  { super(text, result); }
	public NADeviceNotFoundException(String text)                 { super(text);         }
}
