/*
 * Deletes one file whose path is either a literal from the "file" setting or is read at run time
 * from the workflow variable that setting names. Relative paths are placed under the MWFM_VAR
 * configuration value. The return value is 0 when the file was removed and 1 otherwise.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This node removes a file.
 */
public class RemoveFile extends WFProcessNode
{
    private static final String FILE = "file";
    private String fileparm;
    /**
     * True when the setting had the "constant:" prefix; fileparm then holds the path itself rather
     * than a variable name.
     */
    private boolean fileconst = false;
    
    
  
    public RemoveFile()
    {
    }

    /**
     * Obtain the string that represents the file path to be deleted
     * 
     * @param config
     * @throws WFConfigException
     */
    public void init(HashMap config) throws WFConfigException 
    {
        super.init(config);

        fileparm = (String)config.get (FILE);
        
        if (fileparm == null)
        {
            throw new WFConfigException (MessageFormat.format(
                    MsgHandler.getString("290", "Missing parameter: {0}"), 
                    FILE));
        }
        
        fileparm = (String)config.get (FILE);
        if (fileparm.startsWith ("constant:"))
        {
        	fileconst = true;
        	fileparm = fileparm.substring ("constant:".length());
        }
    }
    /** 
     * Execute the processnode, the return code is:
     * 0 - success processing, file correctly removed
     * 1 - fail processing, error removing file
     */
    
    public void nodeEntered() throws WFException 
    {
        String value;
        if (! fileconst)
        {
        	// A variable that is unset at run time yields null, which leads to the failure branch
        	// below.
        	value = (String)context.getAttribute( fileparm );
        }
        else
        {
        	value = fileparm;
        }
        if (value != null)
        {
            File fileToDelete = new File (value);

            // For example, "tmp/a.txt" becomes MWFM_VAR, the separator, then "tmp/a.txt".
            if (!fileToDelete.isAbsolute())
            {
                String filename = config.get("MWFM_VAR") + File.separator + value;
                fileToDelete = new File(filename);
            }
            context.logDebug( "attempt to remove file: " + fileToDelete.getPath() + " - exists:" + fileToDelete.exists());
            
        	// File.delete returns false for a missing file as well as for a failed removal, so
        	// both give 1; the debug line above records whether the file existed.
        	if (fileToDelete.delete())
            {
        		setReturnValue(0);
            }
        	else
        	{
        		context.logWarning("Unable to remove file: " + fileToDelete.getPath() );
                setReturnValue(1);
        	}
        }
        else
        {
        	// Covers a variable that holds no value; the step fails with 1 rather than throwing.
        	context.logError("Value of file is equal to null");
            setReturnValue(1);
        }

    }
}
