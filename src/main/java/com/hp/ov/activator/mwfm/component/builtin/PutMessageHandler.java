/*
 * Workflow error-handler node that hands its work to a PutMessageHelper: init passes the node
 * configuration to both the superclass and a new helper, and execute has the helper write with
 * this node and the inherited context.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.message.PutMessageHelper;

import java.util.HashMap;

public class PutMessageHandler extends ErrorHandler
{
    private PutMessageHelper putMessageHelper = null;

    public PutMessageHandler ()
    {
    }

    public void init (HashMap config) throws WFConfigException
    {
        super.init (config);
        // The helper is created only here, so execute relies on init having run first.
        putMessageHelper = new PutMessageHelper ();
        putMessageHelper.init (config);
    }

    public void execute () throws WFException
    {
        putMessageHelper.write (this, context);
    }

}
