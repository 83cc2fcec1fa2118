/*
 * Error handler that releases resources named by a list of workflow variables. init collects the
 * variable names from consecutive "variable0", "variable1", ... settings. execute asks
 * ReleaseResourceUtils to build the resource list from them, looks up the database module, and
 * hands both to doRelease. The return value is 0 when there is nothing to release or the release
 * succeeds, and 1 otherwise.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.inventory.ReleaseResourceUtils;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * Error handLer that can be used with any subflow to release any
 * reserved resources allocated during the subflow.
 */
public class ReleaseResourceHandler extends ErrorHandler {
    private String dbModName = "db";
	/**
	 * Variable names in index order, with any "variable:" prefix removed.
	 */
	private Vector<String> resourcesParams;
    
    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        int i = 0;
        resourcesParams = new Vector<String>();
        String variableName;
        // Scanning stops at the first missing index, so with variable0 and variable2 set but no
        // variable1, only variable0 is used.
        while ( (variableName = (String)config.get("variable" + i)) != null)
        {
        	// Literal values are refused here, and the error names the offending key, for example
        	// "variable1".
        	if ( variableName.startsWith ("constant:"))
        	{
        		throw new WFConfigException(MessageFormat.format (
        				MsgHandler.getString ("625", "Parameter name ''{0}{1}'' must be a variable"), 
        				"variable", new Integer(i)));
        	}
        	if ( variableName.startsWith ("variable:"))
        	{
        		resourcesParams.addElement (variableName.substring ("variable:".length()));
        	}
        	else
        	{
        		resourcesParams.addElement (variableName);
        	}
        	++i;
		}
    }
    
    public void execute() throws WFException {
        // Failure is set first, so it stays 1 if one of the following calls throws.
        setReturnValue(1);

        context.logDebug (
        		MessageFormat.format (
        				MsgHandler.getString ("658", "Running handler ID #{0}. Workflow: ''{1}'', Step: ''{2}''"), 
        				Long.valueOf (context.getJobId()),
        				context.getAttribute("WORKFLOW_NAME"),
        				"ReleaseResourceHandler")
        );

        ReleaseResourceUtils rscUtil = new ReleaseResourceUtils(context);
        Object []resources = rscUtil.buildResourceList(resourcesParams);
        if ( (resources == null) || (resources.length == 0) )
        {
            context.logDebug ("nothing to release");

        	setReturnValue(0);
        	
        	return;
        }
        // The module is resolved only after the list is known to be non-empty, so a handler with
        // nothing to release never needs a database module.
        dbModName = getStringValue("db", "db");
        DatabaseModule dbmodule = (DatabaseModule)context.getModule(dbModName);
        if (dbmodule == null) {
            // This is a bad thing... it means its unable to load a Database module
            throw new WFException (
                    MessageFormat.format (
                            MsgHandler.getString ("640", "Unable to find database module: {0}"),
                            dbModName)
            );
        }
        if (rscUtil.doRelease (dbmodule, dbModName, resources))
        {
        	// Reservation variables are cleared only after a successful release; when doRelease
        	// returns false they are left as they were.
        	rscUtil.cleanReservationsVar(resources);
            setReturnValue(0);
        }
        else
        {
            setReturnValue(1);
        }
    }

}
