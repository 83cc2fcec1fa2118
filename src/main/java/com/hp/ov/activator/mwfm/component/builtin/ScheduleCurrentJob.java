/*
 * Puts the job that is currently running into the scheduler so that it runs again at a later time.
 * init checks when the node is configured that exactly one of schedule_time and sleep_time is
 * present. nodeEntered then reads the parameters and turns a sleep time in seconds into an
 * absolute millisecond timestamp. It builds a ScheduleInfo and hands it to the engine worker that
 * the context is cast to. The return value starts at 1 and becomes 0 only after the scheduling
 * call returns without an exception.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.WFMEngineWorker;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * ScheduleCurrentJob node:<br>
 * The currently running job is added into list of scheduled jobs which
 * will be executed in future.
 * <p>Start node parameters:</p>
 * <ul>
 * <li>schedule_time (milliseconds)(timestamp is calculated from given string value of long type<br>
 * or from positive duration time in milliseconds from some given point in past): 
 * time when the job is run;</li>
 * <li>sleep_time (seconds): the job is run after this time has elapsed;</li>
 * <li>group_id: group id</li>
 * <li>description: description</li>
 * <li>status: status</li>
 * </ul> 
 * <p>Exactly one of schedule_time and sleep_time must be set.</p>   
 * @see ScheduleInfo ScheduleInfo
 */
public class ScheduleCurrentJob extends WFProcessNode {
    
    /** Parameter name */
    private final String SCHEDULE_TIME = "schedule_time";

    /** Parameter name */
    private final String SLEEP_TIME = "sleep_time";

    /** Parameter name */
    private final String GROUP_ID = "group_id";

    /** Parameter name */
    private final String DESCRIPTION = "description";

    /** Parameter name */
    private final String STATUS = "status";

    /** Init method overriding. */
    @Override
    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        
    	// Only the presence of a key is tested here, not its value. This check rejects a node with
    	// neither parameter, and the next one rejects a node with both, so exactly one of them
    	// reaches nodeEntered.
    	if (config.get(SCHEDULE_TIME) == null && config.get(SLEEP_TIME) == null) {
    		throw new WFConfigException(MessageFormat.format(MsgHandler.getString("746",
    		        "Must be set only one of these parameters - ''{0}'', ''{1}''"), SCHEDULE_TIME, SLEEP_TIME));
    	}
    	
    	if (config.get(SCHEDULE_TIME) != null && config.get(SLEEP_TIME) != null) {
    		throw new WFConfigException(MessageFormat.format(MsgHandler.getString("747",
    		        "Must be set one of these parameters - ''{0}'', ''{1}''"), SCHEDULE_TIME, SLEEP_TIME));
    	}
    }

    /** Execute method overriding. */
    @Override
    public void nodeEntered() throws WFException {
        long schedTime = 0;
        String groupId = null;
        String description = null;
        String status = null;
        
        // Return value 1 marks failure. Every exception path below leaves it at 1, and only a
        // completed scheduling call sets it to 0.
        setReturnValue(1);
        
        try {
        	// schedule_time is taken as an absolute time in milliseconds. When it is absent the
        	// value is 0, which the sleep_time branch below replaces.
        	schedTime = (config.get(SCHEDULE_TIME) != null ? getLongValue(SCHEDULE_TIME) : 0);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), SCHEDULE_TIME, wfe.getMessage()));
        }

        long sleepTime;
        try {
            // sleep_time is given in seconds and converted to milliseconds, so 30 becomes 30000.
            sleepTime = (config.get(SLEEP_TIME) != null ? getLongValue(SLEEP_TIME) * 1000 : 0);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), SLEEP_TIME, wfe.getMessage()));
        }
        
        // The job id is read only for the error message if scheduling fails. The unboxing needs
        // JOB_ID to be present and to hold a Long.
        long jobId = (Long) context.getAttribute("JOB_ID");

        // A nonzero sleep time sets schedTime to now plus the delay. For example, 30000 ms at a
        // current time of 1,000,000 ms gives 1,030,000. A negative sleep time is rejected first.
        if (sleepTime != 0) {
            if (sleepTime < 0) {
                throw new WFException(MessageFormat.format(MsgHandler.getString("683",
                        "Attribute ''{0}'' must have positive integer value"), SLEEP_TIME));
            }
            schedTime = sleepTime + System.currentTimeMillis();
        }
        
        try {
            groupId = (config.get(GROUP_ID) != null ? (String) getVariableOrConstant(GROUP_ID) : null);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), GROUP_ID, wfe.getMessage()));
        }

        try {
            description = (config.get(DESCRIPTION) != null ? (String) getVariableOrConstant(DESCRIPTION) : null);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), DESCRIPTION, wfe.getMessage()));
        }

        try {
            status = (config.get(STATUS) != null ? (String) getVariableOrConstant(STATUS) : null);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), STATUS, wfe.getMessage()));
        }

        // This catches a schedule_time of 0 or below. It also catches a sleep_time of 0, because
        // the sleep branch is then skipped and schedTime stays 0.
        if (schedTime <= 0) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("748",
                    "Attribute ''{0}'' or ''{1}'' must be set and have positive integer value"),  
                    SCHEDULE_TIME, SLEEP_TIME));
        }

        // Frequency, units and end time are passed as 0, so no reoccurrence settings are given for
        // the rescheduled job.
        ScheduleInfo sInfo = new ScheduleInfo(schedTime, 
                                              0, 
                                              0, 
                                              0, 
                                              groupId, 
                                              description, 
                                              status, 
                                              true);
        
        try {
            // The context must be a WFMEngineWorker for this cast to work. A result of 1 only logs
            // a warning that the node is the last one in the workflow, and still counts as
            // success.
            if (((WFMEngineWorker)context).scheduleRunningJob(sInfo) == 1) {
                context.logWarning(MsgHandler.getString("749",
                        "Schedule current job node have no point to be last node in WF"));
            }
            setReturnValue(0);
        } catch (WFRetryException wfr) {
            // Retry exceptions are rethrown unchanged rather than wrapped by the generic catch
            // below, so callers still receive a WFRetryException.
            throw wfr;
        } catch (Exception e) {
            e.printStackTrace();
            throw new WFException(MessageFormat.format(MsgHandler.getString("750", 
                    "Unexpected exception trying to schedule job #{0}: {1}"),
                    String.valueOf(jobId), e.getMessage()));
        }
    }
}
