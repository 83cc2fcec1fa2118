/*
 * Process node that changes the schedule of an existing scheduled job. init rejects a
 * configuration without a job id, or one that sets the end time, frequency unit or recurrence type
 * without a frequency. nodeEntered resolves each configured parameter and checks its range. It
 * reads the job's stored schedule to fill in a group, description or status that was not given,
 * and hands a new ScheduleInfo to the remote interface. The return value stays 1 unless the
 * modification call returns; an unknown job only yields a warning and return text, and other
 * failures are thrown as WFException.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class ModifyScheduledJob extends WFProcessNode {

	/**
	 * Configuration keys; init only checks which of them are present, and nodeEntered reads a
	 * value for a key only when that key exists in the configuration.
	 */
	private final String SCHEDULED_JOB_ID = "scheduled_job_id";
	private final String SCHEDULE_TIME = "schedule_time";
	private final String GROUP_ID = "group_id";
	private final String OLD_GROUP_ID = "old_group_id";
	private final String FREQUENCY = "reoccurrence_freq";
	private final String FREQUENCY_UNIT = "reoccurrence_freq_units";
	private final String REOCC_END_TIME = "reoccurence_end_time";
	private final String DESCRIPTION = "description";
	private final String STATUS = "status";
	private final String FREQUENCY_TYPE = "reoccurrence_type";
	private final String START_MISSED_SCHEDULINGS = "start_missed_scheduled_instances";


	public void init(HashMap config) throws WFConfigException {

		super.init(config);

		Object schedId = config.get(SCHEDULED_JOB_ID);
		if (schedId == null) {
			throw new WFConfigException(
					MessageFormat.format(MsgHandler.getString("290",
					"Missing parameter: {0}"), new Object[]{SCHEDULED_JOB_ID}));
		}

		//check conditions for REOCC_END_TIME, FREQUENCY_UNIT, FREQUENCY_TYPE
		if (config.get(REOCC_END_TIME) != null) {
			// End time, unit and type only make sense for a recurring job, so each is refused when
			// the frequency key is absent; the same message text is reused with different
			// parameter names.
			if (config.get(FREQUENCY) == null) {
				throw new WFConfigException(
						MessageFormat.format(MsgHandler.getString("2882",
						"Parameter ''{0}'' can be set only if parameter ''{1}'' is also set"),
						new Object[]{REOCC_END_TIME, FREQUENCY}));	
			}
		}
		if (config.get(FREQUENCY_UNIT) != null) {
			if (config.get(FREQUENCY) == null) {
				throw new WFConfigException(
						MessageFormat.format(MsgHandler.getString("2882",
						"Parameter ''{0}'' can be set only if parameter ''{1}'' is also set"),
						new Object[]{FREQUENCY_UNIT, FREQUENCY}));	
			}
		}
		if (config.get(FREQUENCY_TYPE) != null) {
			if (config.get(FREQUENCY) == null) {
				throw new WFConfigException(
						MessageFormat.format(MsgHandler.getString("2882",
						"Parameter ''{0}'' can be set only if parameter ''{1}'' is also set"),
						new Object[]{FREQUENCY_TYPE, FREQUENCY}));	
			}
		}
	}


	public void nodeEntered() throws WFException {
		// set return value to 1 by default (fail)
		setReturnValue(1);


		// Zero for the numbers and null for the strings mean "not given". ScheduleInfo receives
		// these defaults for any number that is absent; an absent group id, description or status
		// keeps the scheduled job's own.
		long sched_id = 0;
		long schedule_time = 0;
		String groupId = null;
		String oldGroupId = null;
		long frequency = 0;
		long frequencyUnit = 0;
		long reoccEndTime = 0;
		long type = 0;
		String description = null;
		String status = null;

		// Missed instances are started unless the parameter is configured and resolves to false.
		boolean start_missed_scheduled_instances = true;


		//get values from the parameters

		try {
			// init guarantees that the id key exists, but resolving its value can still fail; the
			// error is rethrown with the parameter name added, as for every parameter below.
			sched_id = getLongValue(SCHEDULED_JOB_ID);
		} catch (WFException e) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("654",
					"Unexpected error while getting parameter ''{0}'': {1}"),
					new Object[]{SCHEDULED_JOB_ID, e.getMessage()}));
		}
		if (config.get(SCHEDULE_TIME) != null) {
			try {
				schedule_time = getLongValue(SCHEDULE_TIME);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{SCHEDULE_TIME, e.getMessage()}));
			}
		}
		else {
			// Without a configured time the job is rescheduled to the moment the node runs, not
			// left at zero.
			schedule_time = System.currentTimeMillis();
		}
		if (config.get(GROUP_ID) != null) {
			try {
				groupId = (String) getVariableOrConstant(GROUP_ID);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{GROUP_ID, e.getMessage()}));
			}
		}
		if (config.get(OLD_GROUP_ID) != null) {
			try {
				oldGroupId = (String) getVariableOrConstant(OLD_GROUP_ID);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{OLD_GROUP_ID, e.getMessage()}));
			}
		}
		if (config.get(FREQUENCY) != null) {
			try {
				frequency = getLongValue(FREQUENCY);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{FREQUENCY, e.getMessage()}));
			}
		}
		if (config.get(FREQUENCY_UNIT) != null) {
			try {
				frequencyUnit = getLongValue(FREQUENCY_UNIT);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{FREQUENCY_UNIT, e.getMessage()}));
			}
		}
		if (config.get(REOCC_END_TIME) != null) {
			try {
				reoccEndTime = getLongValue(REOCC_END_TIME);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{REOCC_END_TIME, e.getMessage()}));
			}
		}
		if (config.get(FREQUENCY_TYPE) != null) {
			try {
				// The type is read as an int and widened into the long; it is cast back to int
				// when ScheduleInfo is built.
				type = getIntValue(FREQUENCY_TYPE);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{FREQUENCY_TYPE, e.getMessage()}));
			}
		}
		if (config.get(DESCRIPTION) != null) {
			try {
				description = (String) getVariableOrConstant(DESCRIPTION);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{DESCRIPTION, e.getMessage()}));
			}
		}
		if (config.get(STATUS) != null) {
			try {
				status = (String) getVariableOrConstant(STATUS);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{STATUS, e.getMessage()}));
			}
		}
		if (config.get(START_MISSED_SCHEDULINGS) != null) {
			try {
				start_missed_scheduled_instances = getBoolValue(START_MISSED_SCHEDULINGS);
			} catch (WFException e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("654",
						"Unexpected error while getting parameter ''{0}'': {1}"),
						new Object[]{START_MISSED_SCHEDULINGS, e.getMessage()}));
			}
		}



		//Checking values

		if ( (frequency != 0) && (frequency < 0) ) {
			throw new WFException(
					MessageFormat.format(MsgHandler.getString("683",
					"Attribute ''{0}'' must have positive integer value"),
					new  Object[]{FREQUENCY}));
		}
		// The unit is checked only when both frequency and unit are non-zero: frequency 5 with
		// unit 7 is refused, while frequency 0 with unit 7, or frequency 5 with no unit, passes.
		if ( (frequency != 0) && (frequencyUnit != 0) && ( (frequencyUnit < 1) || (frequencyUnit > 6) ) ) {
			throw new WFException(
					MessageFormat.format(MsgHandler.getString("684",
					"Attribute ''{0}'' must have positive and valid integer value: 1-seconds, 2-minutes, 3-hours, 4-days, 5-weeks, 6-month"),
					new Object[]{FREQUENCY_UNIT}));
		}


		// init only checks that the key exists; this catches a frequency whose resolved value is
		// zero while an end time is set, for example frequency 0 with end time 1000.
		if ( (reoccEndTime != 0) && (frequency == 0) ) {
			throw new WFException(
					MessageFormat.format(MsgHandler.getString("685",
					"Attribute ''{0}'' must be set and have valid value if attribute ''{1}'' is defined"),
					new Object[]{FREQUENCY, REOCC_END_TIME}));
		}
		if ( (type != 0) && (type < 0) ) {
			throw new WFException(
					MessageFormat.format(MsgHandler.getString("683",
					"Attribute ''{0}'' must have positive integer value"),
					new  Object[]{FREQUENCY_TYPE}));
		}
		// Allowed types are 1 and 2; 0 means the type was not given and passes through.
		if ( (type != 0) && ( (type < 1) || (type > 2) ) ) {
			throw new WFException(
					MessageFormat.format(MsgHandler.getString("2883",
					"Attribute ''{0}'' must have positive and valid integer value: 1-relative, 2-absolute"),
					new Object[]{FREQUENCY_TYPE}));
		}


		try {
			// The stored schedule is read first so that its group, description and status can
			// stand in for missing values; it sits inside the try so that an exception from this
			// lookup goes through the same catch clauses as one from the modification.
			ScheduleInfo stored = context.getRemoteInterface().getScheduledJobDescriptor(sched_id).getScheduleInfo();
			ScheduleInfo scheduleInfo = new ScheduleInfo(schedule_time, frequency, frequencyUnit, reoccEndTime, groupId != null ? groupId : stored.getGroupId(),
					description != null ? description : stored.getDescription(), status != null ? status : stored.getStatus(), (int) type, start_missed_scheduled_instances);
			// The old group id is set separately after construction and stays null when the
			// parameter is absent.
			scheduleInfo.setOldGroupId(oldGroupId);
			context.getRemoteInterface().modifyScheduledJob(sched_id, scheduleInfo);
			// Success is signalled only after the remote modification returns without an
			// exception.
			setReturnValue(0);
		} catch (WFNoSuchJobException e) {
			// A missing job is not thrown: the node logs a warning, sets the return text and
			// leaves the return value at 1.
			logException(MsgHandler.getString("686",
					"Modify scheduled job failed. Specified scheduled job #{0} does not exist"),
					new Object[]{String.valueOf(String.valueOf(sched_id))});
		} catch (Exception e) {
			throw new WFException(
					MessageFormat.format(MsgHandler.getString("687",
					"Unexpected exception trying to modify scheduled job #{0}: {1}"),
					new Object[]{String.valueOf(sched_id), e.getMessage()}));
		}

	}

	/**
	 * Formats the message once for the node's return text and again for the warning log, with the
	 * same arguments.
	 */
	private void logException(String message, Object arguments[]) {
		setReturnText(MessageFormat.format(message, arguments));
		context.logWarning(MessageFormat.format(message, arguments));
	}

}
