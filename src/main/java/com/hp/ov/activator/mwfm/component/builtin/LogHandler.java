package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;

import java.util.HashMap;

/**
 * Error-handler counterpart of Log, sharing the same LogHelper behavior.
 */
public class LogHandler extends ErrorHandler
{
    private LogHelper logHelper = null;

    /**
     * Perform initialization of the node.
     * 
     * @param config a HashMap containing the configuration parameters for this node
     */
    public void init(HashMap config) throws WFConfigException {

        super.init(config);

        // Configuration errors surface when the handler is initialized, not when it executes.
        logHelper = new LogHelper();
        logHelper.init(config);
    }

    /**
     * Perform the actual logging.
     */
    public void execute() throws WFException {
        logHelper.processLog(config, context);
    }
}
