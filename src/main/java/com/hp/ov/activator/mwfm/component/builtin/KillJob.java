/*
 * Kills a workflow job whose id is held in a job attribute, not given directly in the config. init
 * requires the job_id parameter. nodeEntered reads that attribute and asks the engine's remote
 * interface to kill the job. The node returns 0 on success and 1 when the job does not exist or
 * was already killed; those two cases only log a warning. Any other remote or workflow failure is
 * rethrown as a WFException carrying the job number.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;

public class KillJob extends WFProcessNode
{
    public static final String JOB_ID = "job_id";

    /**
     * Perform initialization of the node.
     * 
     * @param config a HashMap containing the configuration parameters for this node
     */
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        if (!config.containsKey(JOB_ID)) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), JOB_ID));
        }
    }
    
    /**
     * When the node is entered, perform the kill
     */
    public void nodeEntered() throws WFException {
        // The job_id config value is the name of an attribute. The attribute must hold a Long, or
        // the cast below fails with a ClassCastException.
        String jobIdAttr = (String)config.get(JOB_ID);
        long jobId = ((Long)context.getAttribute(jobIdAttr)).longValue();

        try
        {
            context.getRemoteInterface().killJob(jobId);
            setReturnValue(0);
        }
        catch (WFNoSuchJobException e)
        {
            // This case and the already-killed case are caught before the general WFException
            // handler, so they end the node normally with return value 1.
            setReturnValue(1);
            context.logWarning(MessageFormat.format(MsgHandler.getString("673", "Tried to kill job, no such job: {0}"), Long.toString(jobId)));
        }
        catch (WFAlreadyKilledException e)
        {
            setReturnValue(1);
            context.logWarning(MessageFormat.format(MsgHandler.getString("674", "Tried to kill an already killed job: {0}"), Long.toString(jobId)));
        }
        catch (RemoteException e)
        {
            // RemoteException and every other WFException are wrapped into a new WFException whose
            // message holds the job id and the original exception text.
            throwUnexpectedException(jobId, e);
        }
        catch (WFException e)
        {
            throwUnexpectedException(jobId, e);
        }
    }

    private void throwUnexpectedException(long jobId, Exception e) throws WFException {
        throw new WFException(MessageFormat.format(MsgHandler.getString("204", "Unexpected exception trying to kill job #{0}: {1}"), new Long(jobId), e.toString()));
    }
}
