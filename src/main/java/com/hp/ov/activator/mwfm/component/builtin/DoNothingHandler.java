/*
 * Error handler that only logs: an info line with the job id and workflow name, then either the
 * configured message at info level or a fixed debug line when none is configured.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class DoNothingHandler extends ErrorHandler
{
    public void execute() throws WFException
    {
        // The third placeholder is filled with the handler's class name rather than a step
        // attribute. In MessageFormat, the doubled quotes print as single quotes around each
        // value.
        context.logInfo(MessageFormat.format(MsgHandler.getString("658", "Running handler ID #{0}. Workflow: ''{1}'', Step: ''{2}''"), new Object[] { context.getJobId(), context.getAttribute("WORKFLOW_NAME"), "DoNothingHandler" }));
        String customMessage = (String)config.get("message");

        if (customMessage == null)
        {
            context.logDebug("The DoNothingHandler got called");
        }
        else
        {
            context.logInfo(customMessage);
        }
    }  
  
}
