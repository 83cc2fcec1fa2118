package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;

import java.util.HashMap;

/**
 * Process node that delegates all validation and logging to LogHelper.
 */
public class Log extends WFProcessNode
{
    /** LogHelper instance **/
    private LogHelper logHelper = null;

    /**
     * Validate and store the configuration.
     * 
     * @param config a HashMap containing configuration parameters for this node
     */
    public void init(HashMap config) throws WFConfigException {
    	
        super.init(config);
        // LogHelper.init validates the same config, so configuration errors surface when the node
        // is initialized.
        logHelper = new LogHelper();
        logHelper.init(config);
    }

    /**
     * When the node is entered, perform the log operation.
     *
     * @exception WFException if we have a general problem
     */
    public void nodeEntered() throws WFException {
        // Passes the current context each time, so values are read when the node is entered.
        logHelper.processLog(config, context);
    }

}
