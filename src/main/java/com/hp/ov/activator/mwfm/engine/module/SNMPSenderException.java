/*
 * Defines a WFException subtype for snmp sender failures; each constructor hands its message and
 * cause unchanged to the parent, so these failures can be caught apart from other WFExceptions.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFException;

/**
 * Exception that indicates that the snmp sender cannot work properly.
 *
 */
@SuppressWarnings("serial")
public class SNMPSenderException extends WFException 
{
	 /**
	  * Sets no message or cause of its own.
	  */
	 public SNMPSenderException(){}

	    public SNMPSenderException(String message) 
	    {
	        super(message);
	    }

	    public SNMPSenderException(String message, Throwable cause) 
	    {
	        super(message, cause);
	    }

	    public SNMPSenderException(Throwable cause) 
	    {
	        super(cause);
	    }
}
