package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
* This class is responsible for setting workflow variables to values expressed in 
* the configuration of the class.<br>
* The preferred class to perform this operation is 
* the <strong>VariableSetter</strong> class.<br>
* <i>Note:</i>This class is provided for the backward compatibility.
*/
public class VariableMapperOldStyle extends WFProcessNode {
	
    /**
    * Specifies the full path to the file containing properties used to set
    * variables in the associated workflow context. Each line holds a
    * <i>name=value</i> pair; empty lines and lines starting with // are skipped.
    * <br>Example:
    * <pre class="code">
    * 		template_file = custom.properties; var2 = 3
    * </pre>
    * <i>Note:</i> If only the name of the file (not the full path) is provided,
    * the file is stored in the <i>$MWFM_ETC/template_files</i> directory.
    */
	private static final String TEMPLATE_FILE = "template_file";
	
	private static final char SEPARATOR = '=';
	private static final String COMMENT_HEADER = "//";

	
	public VariableMapperOldStyle()
	{
		super();
	}
	
	
	public void init(HashMap config) throws WFConfigException
	{
		super.init(config);
	}
	
	
	/**
	 * File lines are applied first. Then every config entry except template_file, MWFM_VAR,
	 * MWFM_ETC and throw_excep is applied. Both sources pass their values through
	 * Util.doSubstitution.
	 */
	public void nodeEntered() throws WFException
	{
		try
		{
			/* The open the file specified in config */
			String file = getStringValue(TEMPLATE_FILE, "NoFile");

			// No file specified no problem
			if( file != null && !file.equals("NoFile") )
			{
				// A relative name resolves under MWFM_ETC/template_files. For example,
				// "custom.properties" becomes <MWFM_ETC>/template_files/custom.properties.
				if( !new File(file).isAbsolute() )
					file = config.get("MWFM_ETC") + File.separator + "template_files" + File.separator + file.trim();

				file = file.trim();
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(file)),"UTF8"));
				
				String line = null;
				
				try
				{
					while((line = in.readLine()) != null)
					{
						//Get each variable.
						line = line.trim();
						
						//Make sure the line is not empty or commented out.
						if (line.length() != 0 && !line.startsWith(COMMENT_HEADER))
						{		
							// Splits at the first '=', so "a = b=c" sets a to "b=c". A line
							// without '=' throws and ends the node.
							int index = line.indexOf(SEPARATOR);
							
							if (index == -1)
							{
								throw new WFException(MessageFormat.format( MsgHandler.getString("819", "Invalid parameter: no separator specified in {0}"), line));
							}
							
							String key = line.substring(0, index).trim();
							String val = line.substring(index+1).trim();
							
							context.setAttribute(key, Util.doSubstitution(context, val));
						}
					}
				}
				finally
				{
					in.close();
				}
            }

			String key, value;
			//Fetch all other parameters
			java.util.Set<String> keySet = config.keySet();
			Iterator<String> iter = keySet.iterator();
			while( iter.hasNext() )
			{
				key = iter.next();
				
				if (!key.equals(TEMPLATE_FILE) &&
					!key.equals("MWFM_VAR") && 
					!key.equals("MWFM_ETC") &&
					!key.equals("throw_excep"))
				{
					value = (String)config.get(key);
					context.setAttribute( key, Util.doSubstitution(context, value));
				}
			}
				
			setReturnValue(0);
		}
		catch (IOException e)
		{
			// An I/O failure, including a missing file, is logged and gives return value 1 instead
			// of throwing.
			context.logError(MessageFormat.format( MsgHandler.getString("405", "IO error: {0}"), e.getMessage()));
            setReturnValue(1);
        }
	}
}
