package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 
 * Node to query for actual scheduled jobs statuses. It passes filter (via where clause)
 * that users can define via WF variables.
 */
public class QueryScheduledJobs extends WFProcessNode {

    private final String SCHEDULED_JOB_ID = "scheduled_job_id"; // input variable name
    private final String WHERE = "where"; // input variable name
    private final String ORDER_BY = "order_by"; // input variable name
    private final String RET_RESULT = "ret_result"; // ret output variable name (array of ScheduledJobDescriptor)

    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        // let's check whether the scheduled_job_id and where configuration params haven't been
        // used at the same time...
        if (config.get(SCHEDULED_JOB_ID) != null && config.get(WHERE) != null) // if both present
              {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("709", "Both parameters ''{0}'' and ''{1}'' cant be defined at same time"), new Object[] { SCHEDULED_JOB_ID, WHERE }));
        }
    }

    public void nodeEntered() throws WFException {
        // so let's get all parameters from config... then work with them
        long id = 0; // id of job we are interested in
        String where = null; // where clause
        String order_by = null; // order by clause
        String ret_variable = null; // where result will be stored

        setReturnValue(1);

        try // get the actual value of scheduled_job_id param
        {
            id = config.get(SCHEDULED_JOB_ID) != null ? getLongValue(SCHEDULED_JOB_ID) : 0;
        }

        catch (WFException e) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654", "Unexpected error while getting parameter ''{0}'': {1}"), new Object[] { SCHEDULED_JOB_ID, e.getMessage() }));
        }

        try // get the actual value of where param
        {
            where = (config.get(WHERE) != null) ? (String) getVariableOrConstant(WHERE) : null;

        }

        catch (WFException e) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654", "Unexpected error while getting parameter ''{0}'': {1}"), new Object[] { WHERE, e.getMessage() }));
        }

        if (where != null) // if there is a where_clause
        {
            where = Util.replaceString(config, context, where);
        }// replace all variable usages with the actual values

        try // get the actual value of order_by param
        {
            order_by = (config.get(ORDER_BY) != null) ? (String) getVariableOrConstant(ORDER_BY) : null;

        }

        catch (WFException e) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654", "Unexpected error while getting parameter ''{0}'': {1}"), new Object[] { ORDER_BY, e.getMessage() }));
        }

        ret_variable = (String) config.get(RET_RESULT); // get ret variable from config

        if (id != 0) // if user queries for concrete job
        {
            try {
                // get descriptor of job we are interested in
                ScheduledJobDescriptor sjd = context.getRemoteInterface().getScheduledJobDescriptor(id);

                // create result array
                ScheduledJobDescriptor[] result;

                if (sjd != null) {
                    result = new ScheduledJobDescriptor[1];
                    result[0] = sjd;
                } else {
                    result = new ScheduledJobDescriptor[0]; // if job wasn't found, empty array is set
                }

                context.setAttribute(ret_variable, result); // set result
            }

            catch (WFNoSuchJobException e) // job doesn't exist
            {
                logException(MsgHandler.getString("710", "Query scheduled job failed. Specified scheduled job #{0} does not exist"), new Object[] { String.valueOf(id) });

                return;
            }

            catch (Exception e) {
                throw new WFException(MessageFormat.format(MsgHandler.getString("711", "Unexpected exception trying to query scheduled jobs: {0}"), new Object[] { e.getMessage() }));
            }
        }

        else {

            try {
                // get all jobs according to the user-defined filter and ordering (both may be null)

                ScheduledJobDescriptor[] result = context.getRemoteInterface().getScheduledJobs(where, order_by);
                context.setAttribute(ret_variable, result); // set result
            }

            catch (Exception e) {
                throw new WFException(MessageFormat.format(MsgHandler.getString("711", "Unexpected exception trying to query scheduled jobs: {0}"), new Object[] { e.getMessage() }));
            }
        }

        setReturnValue(0);
    }

    /**
     * Log exception and set it as return text.
     * 
     * @param key
     *        message pattern
     * @param parameters
     *        message parameters
     */
    private void logException(String key, Object[] parameters) {
        setReturnText(MessageFormat.format(key, parameters));
        context.logWarning(MessageFormat.format(key, parameters));
    }

}
