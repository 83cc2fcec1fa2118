/*
 * Replaces every occurrence of one character with another in the string held by a named workflow
 * variable, and stores the result back in that variable.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.util.HashMap;

/**
 * Replace occurrences of one character with another in a given string.
 */
public class Replace extends WFProcessNode
{
	private static final String ORIGIN = "origin";
	private static final String DESTINATION = "destination";
	
    public Replace ()
    {
    }

    public void init (HashMap config)
        throws WFConfigException
    {
        super.init (config);

        String missing = MsgHandler.getString("17", "Missing parameter: ");
        // Only the presence of the three keys is checked; their values are first used in
        // nodeEntered.
        if (!config.containsKey ("variable"))
        {
            throw new WFConfigException (missing + "variable");
        }
        if (!config.containsKey (ORIGIN))
        {
            throw new WFConfigException (missing + ORIGIN);
        }
        if (!config.containsKey (DESTINATION))
        {
            throw new WFConfigException (missing + DESTINATION);
        }
    }

    public void nodeEntered ()
		throws WFException 
    {
		String sVarName = (String)config.get("variable");
		String snTransString = (String)context.getAttribute(sVarName);
		String originString = (String)config.get(ORIGIN);
		String destString = (String)config.get(DESTINATION);
        context.logDebug2("replacing '" + originString + "' with '" + 
                          destString + "' in string '" + snTransString + "'");

        // Only the first character of origin and destination is used, except that a backslash
        // followed by n stands for a newline. With origin "-", destination "_" and value "a-b-c",
        // the variable becomes "a_b_c". An empty origin or destination makes charAt throw, and an
        // unset variable makes the replace call throw.
        context.setAttribute(sVarName, 
                snTransString.replace(originString.equals("\\n") ? '\n' : originString.charAt (0), 
                                      destString.equals  ("\\n") ? '\n' : destString.charAt(0)));
    }    
}
