/*
 * Deletes one scheduled job by id through the engine's remote interface. init checks only that
 * scheduled_job_id is configured. nodeEntered reads it as a long, presets the return value to 1
 * and sets 0 once the deletion succeeds. A job that does not exist is not an error: its message
 * becomes the step's return text and a warning, and the return value stays 1. Any other failure is
 * thrown as a WFException.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class DeleteScheduledJob extends WFProcessNode {
    private final String SCHEDULED_JOB_ID = "scheduled_job_id";

    
    public void init(HashMap config) throws WFConfigException {
        super.init(config); 

        if (config.get(SCHEDULED_JOB_ID) == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { SCHEDULED_JOB_ID }));
        }        
    }

    public void nodeEntered() throws WFException {
        setReturnValue(1);

        long schedJobId = 0;
        try {
            // A parameter that cannot be read as a long is rethrown with the parameter name added
            // to the message.
            schedJobId = getLongValue(SCHEDULED_JOB_ID);
        } catch (WFException wfex) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654", "Unexpected error while getting parameter ''{0}'': {1}"), new Object[] { SCHEDULED_JOB_ID, wfex.getMessage() }));
        }
        
        try {
            context.getRemoteInterface().deleteScheduledJob(schedJobId);

            setReturnValue(0);
        } catch (WFNoSuchJobException nsjex) {
            logException(MsgHandler.getString("655", "Delete failed. Specified scheduled job #{0} does not exist"), new Object[] { String.valueOf(schedJobId) });
        } catch (Exception ex) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("656", "Unexpected exception trying to delete scheduled job #{0}: {1}"), new Object[] { String.valueOf(schedJobId), ex.getMessage() }));
        }        
    }

    /**
     * The same formatted message goes to both the return text and the warning log, so the workflow
     * can read why the step returned 1.
     */
    private void logException(String msg, Object[] objects) {
        setReturnText(MessageFormat.format(msg, objects));
        context.logWarning(MessageFormat.format(msg, objects));        
    }

}
