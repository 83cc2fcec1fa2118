/*
 * Placeholder process node that only logs. On entry and exit it writes debug lines tagged with the
 * JOB_ID and STEP_NAME context attributes, and on entry, when a non-empty message parameter is
 * configured, an info line carrying it. It sets no return value.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

/**
 * The <code>DoNothing</code> node is a process node that does nothing except show a message. 
 */
public class DoNothing extends WFProcessNode {
    
    public static final String MESSAGE       = "message";

    public void nodeEntered() throws WFException {
        context.logDebug("(" + context.getAttribute("JOB_ID") + ", " +
                         context.getAttribute("STEP_NAME") + ") node entered");       



        // The message is taken literally from the configuration, not looked up as a context
        // attribute; a null or empty value skips the info line.
        String msg = (String)config.get(MESSAGE);
        if ( msg != null && 
             msg.length() > 0 ) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("657", "Message from node: {0}"), new Object[] { msg }));
        }          
    }

    public void nodeExited() throws WFException {
        context.logDebug("(" + context.getAttribute("JOB_ID") + ", " +
                         context.getAttribute("STEP_NAME") + ") node exited."); 
                         
    }
}
