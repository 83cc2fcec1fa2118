package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Stores the JVM's os.name property in the configured output variable.
 */
public class GetOperatingSystem extends WFProcessNode 
{
	/** Output parameter */
	private static final String OUTPUT_VAR = "output_var"; //$NON-NLS-1$

	@Override
	public void init(HashMap hmConfig) throws WFConfigException
	{
		//First check for the commonly required parameters
		super.init(hmConfig);

		//Check whether mandatory parameters are present or not
		if (!hmConfig.containsKey(OUTPUT_VAR))
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665", "Missing {0} parameter"), OUTPUT_VAR)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public void nodeEntered() throws WFException 
	{
		// A failure here does not stop the process. It is logged as a warning, and return value 1
		// carries the exception message.
		try
		{
			String osName = System.getProperty("os.name"); //$NON-NLS-1$
			setValue(OUTPUT_VAR, osName);
		}
		catch (Exception e)
		{
			//Simply inform that the above system properties
			//cannot be retrieved. The process can continue
			context.logWarning(MessageFormat.format(
					MsgHandler.getString("666", "Unable to retrieve Operating System type in the GetOperatingSystem node : {0}"), //$NON-NLS-1$
					e.getMessage()));
			setReturnValue(1);
			setReturnText(e.getMessage());
			return;
		}	    
		// Return value 0 marks success; the failure path above sets 1.
		setReturnValue(0);
	}
}
