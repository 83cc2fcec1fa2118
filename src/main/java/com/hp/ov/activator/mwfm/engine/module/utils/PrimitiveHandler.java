package com.hp.ov.activator.mwfm.engine.module.utils;

import com.hp.ov.activator.mwfm.component.WFException;

import java.net.InetAddress;
import java.util.Date;

/**
 * Resolves the fixed primitive names declared below; any other name is an error.
 */
public class PrimitiveHandler
{
	public static final String CURRENT_TIME = "current_time";
	
	public static final String STRING_CURRENT_TIME = "string_current_time";

	public static final String CURRENT_TIME_MILLIS = "current_time_millis";
	
    public static final String HPIA_HOSTNAME = "hpia_hostname";

    public static final String HPIA_IP = "hpia_ip";
	
	/**
	 * The prefix that denotes a primitive value, e.g. "primitive:abc" means to evaluate
	 * attribute abc with the primitive handler
	 */
	public static final String PRIMITIVE = "primitive:";
	
	/**
	 * Get a primitive value by name
	 * 
	 * @param type
	 * @return Object The value of the primitive
	 * @throws WFException If the requested variable type is not supported
	 */
	public static Object getPrimitiveValue(String type)
		throws WFException
	{
	    // Any Exception raised here, including host lookup failures, is rethrown as a new
	    // WFException with only its message; the cause and stack trace are lost.
	    try
	    {
		    // A null type fails here and also surfaces as a WFException.
		    if (type.equals(CURRENT_TIME))
		    {
		        Date date = new Date();
		        return date;
		    }
		    else if (type.equals(STRING_CURRENT_TIME))
            {
                Date date = new Date();
                return date.toString();
            }
		    else if (type.equals(CURRENT_TIME_MILLIS))
		    {
		        return new Long(System.currentTimeMillis());
		    }
            else if (type.equals(HPIA_HOSTNAME))
            {
                // The local host is looked up on every call; nothing is cached.
                return InetAddress.getLocalHost().getHostName();
            }
            else if (type.equals(HPIA_IP))
            {
                return InetAddress.getLocalHost().getHostAddress();
            }    
		    else
		    {
		        throw new WFException("Primitive " + type + " not supported");
		    }
	    }
	    catch (Exception e)
	    {
	        throw new WFException(e.getMessage());
	    }
	}
	
}
