package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Workflow node that copies the schedule info of one scheduled job into workflow attributes. Each
 * output parameter is optional and holds the name of the attribute to fill; outputs that are not
 * configured are skipped.
 */
public class GetScheduledJobInfo extends WFProcessNode {

	
	// The id of the scheduled job
	private final String SCHEDULED_JOB_ID = "scheduled_job_id";
	
	// This will be the scheduled time
	private final String SCHEDULE_TIME = "schedule_time";

	// This will be the groupid
	private final String GROUP_ID = "group_id";
	
	// This will be the frequency that this job will re-occur
	private final String FREQUENCY = "reoccurrence_freq";
	
	// This will be the units for the frequency
	private final String FREQUENCY_UNIT = "reoccurrence_freq_units";
	
	// This will be the time when the reoccurrence will end
	private final String REOCC_END_TIME = "reoccurence_end_time";
	
	// This will be the job description
	private final String DESCRIPTION = "description";
	
	// This will be the status of the job
	private final String STATUS = "status";
	
	// The type of frequency
	private final String FREQUENCY_TYPE = "reoccurrence_type";

	// Indicates if the missed schedules would be scheduled to fire
	private final String START_MISSED_SCHEDULINGS = "start_missed_scheduled_instances";
	
	// Set to true to not raise an exception if the job does
	// not exist
	private final String IGNORE_NON_EXISTING = "ignore_non_existing";

	// Variable to be set with the result value of whether the job
	// exists or not
	private final String EXISTS = "exists";

	@Override
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		
		// scheduled_job_id is the only mandatory parameter.
		if ( config.get(SCHEDULED_JOB_ID) == null ) {
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "290", "Missing parameter: {0}" ), new Object[] { SCHEDULED_JOB_ID } ) );
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void nodeEntered() throws WFException {
		// The return value becomes 0 only after every configured output was written. A missing job
		// ignored through ignore_non_existing leaves it at 1.
		setReturnValue( 1 );
		
		long schedJobId = getLongValue(SCHEDULED_JOB_ID);
		try {
			ScheduleInfo schedInfo = context.getRemoteInterface().getScheduledJobDescriptor(schedJobId).getScheduleInfo();
			
			if ( config.get(SCHEDULE_TIME) != null ) {
				String scheduleTimeVar = (String) config.get(SCHEDULE_TIME);
				// Each target is passed to getAttributeAndValidate with the type of the value
				// stored next. A failure there falls into the generic catch and is reported as
				// message 4359.
				context.getAttributeAndValidate(scheduleTimeVar, Long.class);
				context.setAttribute(scheduleTimeVar, schedInfo.getScheduleTime());
			}
			if ( config.get(GROUP_ID) != null ) {
				String groupVar = (String) config.get(GROUP_ID);
				context.getAttributeAndValidate(groupVar, String.class);
				context.setAttribute(groupVar, schedInfo.getGroupId());
			
			}
			if ( config.get(FREQUENCY) != null ) {
				String freqVar = (String) config.get(FREQUENCY);
				context.getAttributeAndValidate(freqVar, Long.class);
				context.setAttribute(freqVar, schedInfo.getRepeatingPeriod());
			}
			if ( config.get(FREQUENCY_UNIT) != null ) {
				String freqUnitsVar = (String) config.get(FREQUENCY_UNIT);
				context.getAttributeAndValidate(freqUnitsVar, Long.class);
				context.setAttribute(freqUnitsVar, schedInfo.getRepeatingPeriodUnit());		
			}
			if ( config.get(REOCC_END_TIME) != null ) {
				String reoccTimeVar = (String) config.get(REOCC_END_TIME);
				context.getAttributeAndValidate(reoccTimeVar, Long.class);
				context.setAttribute(reoccTimeVar, schedInfo.getEndRepeating());
			}
			if ( config.get(DESCRIPTION) != null ) {
				String descriptionVar = (String) config.get(DESCRIPTION);
				context.getAttributeAndValidate(descriptionVar, String.class);
				context.setAttribute(descriptionVar, schedInfo.getDescription());
			
			}
			if ( config.get(STATUS) != null ) {
				String statusVar = (String) config.get(STATUS);
				context.getAttributeAndValidate(statusVar, String.class);
				context.setAttribute(statusVar, schedInfo.getStatus());
			
			}
			if (config.get(FREQUENCY_TYPE) != null) {
				String freqTypevar = (String) config.get(FREQUENCY_TYPE);
				context.getAttributeAndValidate(freqTypevar, Long.class);
				context.setAttribute(freqTypevar, schedInfo.getRepeatingType());
			}
			if ( config.get(START_MISSED_SCHEDULINGS) != null ) {
				String pastScheduleVar = (String) config.get(START_MISSED_SCHEDULINGS);
				context.getAttributeAndValidate(pastScheduleVar, Boolean.class);
				context.setAttribute(pastScheduleVar, schedInfo.isHandlePastSchedulings());
			}
			// exists is set to true only after the lookup succeeded. The WFNoSuchJobException
			// handler sets it to false.
			if ( config.get(EXISTS) != null ) {
				String existVar = (String) config.get(EXISTS);
				context.getAttributeAndValidate(existVar, Boolean.class);
				context.setAttribute(existVar, true);
			}

			setReturnValue( 0 );
		} catch (WFNoSuchJobException e) {
			// A missing job is fatal unless ignore_non_existing is true. In that case only exists
			// is written, and no other output is changed.
			if (getBoolValue(IGNORE_NON_EXISTING, false)) {
				if ( config.get(EXISTS) != null ) {
					String existVar = (String) config.get(EXISTS);
					context.getAttributeAndValidate(existVar, Boolean.class);
					context.setAttribute(existVar, false);
				}
			} else {
				throw new WFException(MessageFormat.format(MsgHandler.getString("4358", "Could not find scheduled job with id #{0}"), schedJobId));
			}
		} catch (Exception e) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("4359", "Unexpected exception trying to retrieve information for scheduled job #{0}: {1}"), schedJobId, e.getMessage()));
		}
	}
}
