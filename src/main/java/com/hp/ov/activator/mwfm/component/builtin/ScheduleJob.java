/*
 * Schedules a new job of a named workflow, optionally recurring, and can store the new job's id in
 * a variable. init checks that workflow_name and schedule_time are configured. It also checks that
 * the end time, units and type of reoccurrence appear only together with reoccurrence_freq.
 * nodeEntered reads and validates every value and copies the parent variables listed by
 * variableN/destinationN into a map. It then passes the workflow name, that map and a ScheduleInfo
 * to the remote interface's startJob. The returned id is kept in jobId and written to the variable
 * named by ret_scheduled_job_id when that parameter is set.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/** 
 * Start_job node:<br>
 * Given job is added into list of scheduled jobs which
 * will be executed in future.
 * <p>Start node parameters:</p>
 * <ul>
 * <li>workflow_name:       workflow name</li>
 * <li>variable0...variableN:        These are used to copy variables from parent job to child job.</li>
 * <li>destination0...destinationN:  These are used together with 'variableX' parameters to copy a parent variable to the child.</li>
 * <li>schedule_time (milliseconds)(timestamp is calculated from given string value of long type):</li>
 * <li>reoccurrence_freq : how often is the job executed</li>
 * <li>reoccurence_end_time: time when new job instances are not created any more</li>
 * <li>reoccurrence_freq_units (1-seconds, 2-minutes, 3-hours, 4-days, 5-weeks, 6-month)</li>
 * <li>group_id: group id</li>
 * <li>description: description</li>
 * <li>status: status</li>
 * <li>reoccurrence_type: type of reoccurrence: 1 - relative, 2 - absolute. To be set only with reoccurrence_freq parameter.</li>
 * <li>start_missed_scheduled_instances: (true, false): default is true.</li>
 * <li>ret_scheduled_job_id: A variable name, to which this node set id of scheduled job.</li>
 * </ul> 
 * <p>Workflow_name, schedule_time must be set</p> 
 * @see ScheduleInfo
 */
public class ScheduleJob extends WFProcessNode {

    private final String WORKFLOW_NAME = "workflow_name";

    private final String DESTINATION = "destination";

    private final String SCHEDULE_TIME = "schedule_time";

    private final String GROUP_ID = "group_id";

    private final String FREQUENCY = "reoccurrence_freq";

    /**
     * Valid values are 1 to 6, and nodeEntered checks them only when a frequency is set.
     */
    private final String FREQUENCY_UNIT = "reoccurrence_freq_units";

    private final String REOCC_END_TIME = "reoccurence_end_time";

    private final String DESCRIPTION = "description";

    private final String STATUS = "status";

    /**
     * The value of this parameter is used directly as the target variable name and is not resolved
     * as a variable or constant.
     */
    private final String RET_SCHEDULED_JOB_ID = "ret_scheduled_job_id";
    
    /**
     * Valid values are 1 or 2, and 0 means the parameter was not given.
     */
    private final String FREQUENCY_TYPE = "reoccurrence_type";
    
    /**
     * When this parameter is absent, nodeEntered uses true.
     */
    private final String START_MISSED_SCHEDULINGS = "start_missed_scheduled_instances";

    /**
     * Holds -1 until startJob succeeds, then the id of the job this node instance scheduled most
     * recently. Each successful entry overwrites it.
     */
    private long jobId = -1;

    /** Init method overriding. */
    @Override
    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        
        // Only presence in the config is checked here. The values themselves are read and
        // validated in nodeEntered.
        if (config.get(WORKFLOW_NAME) == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290",
                    "Missing parameter: {0}"), WORKFLOW_NAME));
        }
        if (config.get(SCHEDULE_TIME) == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290",
                    "Missing parameter: {0}"), SCHEDULE_TIME));
        }

        // This check and the two after it stop reoccurrence settings from being configured without
        // a frequency.
        if (config.get(REOCC_END_TIME) != null && config.get(FREQUENCY) == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2882",
                    "Parameter ''{0}'' can be set only if parameter ''{1}'' is also set"), 
                    REOCC_END_TIME,
                    FREQUENCY));
        }

        if (config.get(FREQUENCY_UNIT) != null && config.get(FREQUENCY) == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2882",
                    "Parameter ''{0}'' can be set only if parameter ''{1}'' is also set"), 
                    FREQUENCY_UNIT,
                    FREQUENCY));
        }

        if (config.get(FREQUENCY_TYPE) != null && config.get(FREQUENCY) == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2882",
                    "Parameter ''{0}'' can be set only if parameter ''{1}'' is also set"), 
                    FREQUENCY_TYPE,
                    FREQUENCY));
        }
    }

    /** Execute method overriding. */
    @Override
    public void nodeEntered() throws WFException {
        String wfName = null;
        long schedTime = -1;
        String groupId = null;
        String description =null;
        String status = null;
        String retId = null;
        long frequency = 0;
        long ut = 0;
        long endTime = 0;
        long frequencyType = 0;
        boolean startMissed = true ;
        
        // Stays 1 on every validation or scheduling failure, and is set to 0 only after startJob
        // returns.
        setReturnValue(1);
        
        try {
            wfName = getStringValue(WORKFLOW_NAME);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), WORKFLOW_NAME, wfe.getMessage()));
        }
        
        try {
            // Required, because init has already ensured the parameter is configured.
            schedTime = getLongValue(SCHEDULE_TIME);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), SCHEDULE_TIME, wfe.getMessage()));
        }

        try {
            // Optional numeric values default to 0, which the checks below treat as "not set".
            frequency = (config.get(FREQUENCY) != null ? getLongValue(FREQUENCY) : 0);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), FREQUENCY, wfe.getMessage()));
        }
        

        try {
            ut = (config.get(FREQUENCY_UNIT) != null ? getLongValue(FREQUENCY_UNIT) : 0);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), FREQUENCY_UNIT, wfe.getMessage()));
        }
        
        try {
            endTime = (config.get(REOCC_END_TIME) != null ? getLongValue(REOCC_END_TIME) : 0);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), REOCC_END_TIME, wfe.getMessage()));
        }
        
        try {
            // The int result is widened to long. It is cast back to int when the ScheduleInfo is
            // built.
            frequencyType = (config.get(FREQUENCY_TYPE) != null ? getIntValue(FREQUENCY_TYPE) : 0);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), FREQUENCY_TYPE, wfe.getMessage()));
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
        
        try {
            // An absent parameter keeps the default of true, so missed instances are started
            // unless the parameter says otherwise.
            startMissed = (config.get(START_MISSED_SCHEDULINGS) != null ? getBoolValue(START_MISSED_SCHEDULINGS) : true);
        } catch (WFException wfe) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("654",
                    "Unexpected error while getting parameter ''{0}'': {1}"), 
                    START_MISSED_SCHEDULINGS,
                    wfe.getMessage()));
        }
        
        // This is the raw config string, so no constant: prefix or variable lookup is applied to
        // it.
        retId = (config.get(RET_SCHEDULED_JOB_ID) != null ? (String) config.get(RET_SCHEDULED_JOB_ID) : null);

        // A name made only of whitespace is rejected as well as a missing one.
        if (wfName == null || wfName.trim().equals("") ) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("752",
                    "Attribute ''{0}'' must be set and have valid value"),
                    WORKFLOW_NAME));
        }

        // Only negative values fail, so a schedule time of 0 passes this check.
        if (schedTime <= -1) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("753",
                    "Attribute ''{0}'' must be set and it must have positive integer value"), 
                    SCHEDULE_TIME));
        }

        // This amounts to frequency < 0. Zero means no reoccurrence and is allowed.
        if (frequency != 0 && frequency < 0) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("683",
                    "Attribute ''{0}'' must have positive integer value"),
                    FREQUENCY));
        }

        // Units are checked only when both frequency and units are nonzero. For example, ut 7 with
        // frequency 5 fails, while ut 0 is passed on unchanged.
        if (frequency != 0 && ut != 0 && (ut < 1 || ut > 6)) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("684", 
                    "Attribute ''{0}'' must have positive and valid integer value: 1-seconds, 2-minutes, 3-hours, 4-days, 5-weeks, 6-month"), FREQUENCY_UNIT));
        }
        
        // The end time must fall strictly after the start. For example, schedTime 1000 with
        // endTime 1000 fails, and endTime 1001 passes.
        if (endTime != 0 && endTime <= schedTime) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("754",
                    "Attribute ''{0}'' must define later date then is defined in attribute ''{1}''"),
                    REOCC_END_TIME, SCHEDULE_TIME));
        }

        // Repeats init's rule at run time, which catches a configured frequency whose value
        // resolves to 0 while an end time is set.
        if (endTime != 0 && frequency == 0) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("685",
                    "Attribute ''{0}'' must be set and have valid value if attribute ''{1}'' is defined"),  
                    FREQUENCY, REOCC_END_TIME));
        }
        
		// This amounts to frequencyType < 0, and together with the next check it leaves only 0, 1
		// or 2.
		if (frequencyType != 0 && frequencyType < 0) {
			throw new WFException(MessageFormat.format(MsgHandler
					.getString("683",
							"Attribute ''{0}'' must have positive integer value"),
					FREQUENCY_TYPE));
		}
		
		if (frequencyType != 0 && (frequencyType < 1 || frequencyType > 2)) {
			throw new WFException(MessageFormat.format(MsgHandler.getString(
					"2883",
					"Attribute ''{0}'' must have positive and valid integer value: 1-relative, 2-absolute"),
					FREQUENCY_TYPE));
		}

		// Map of child variable names (destinationN, or variableN if not given)
		// to the values of the parent variables named by variableN
		HashMap newVars = new HashMap();
		// Indexes are read from 0 upward and the loop stops at the first missing variableN. So
		// with variable0 and variable2 configured, only variable0 is copied.
		for (int i = 0; true; i++) {
			String src = (String) config.get("variable" + i);
			if (src == null) {
				break;
			}
			// When no destinationN is given, the child variable gets the same name as the parent
			// variable.
			String dst = (String) config.get("destination" + i);
			if (dst == null) {
				dst = src;
			}
			context.logDebug("StartJob. setting var " + dst
					+ " in child from var " + src);
			// If two indexes name the same destination, the later index overwrites the earlier
			// value in the map.
			newVars.put(dst, context.getAttribute(src));

		}

		// The narrowing cast is lossless because frequencyType has been limited to 0, 1 or 2
		// above.
		ScheduleInfo sInfo = new ScheduleInfo(schedTime, frequency, ut,
				endTime, groupId, description, status, (int) frequencyType, startMissed);
		
        try {
            // Any exception, including a retry exception, is wrapped in a WFException below, and
            // the return value then stays 1.
            jobId = context.getRemoteInterface().startJob(wfName, newVars, sInfo);
            setReturnValue(0);
        } catch (Exception e) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("755", 
                    "Unexpected exception trying to add new scheduled job: {0}"),
                    e.getMessage()));
        }
        
        // The id is written only after startJob has returned, and it is stored as a Long.
        if (retId != null) {
            context.setAttribute(retId, new Long(jobId));
        }
    }
}
