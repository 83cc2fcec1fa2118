/*
 * Holds the timing of a scheduled job and checks it with validate. The timing is a start time in
 * epoch milliseconds, an optional repeat period with a unit code and end time, a repeating type,
 * and group, description and status text. Every constructor except the (scheduleTime, current) one
 * sets the unit to 1 when a positive period arrives with unit 0. Those same constructors either
 * take firstStartTimeMonthDay as given or, when it is not a parameter, derive it from the start
 * time. Constructors that take repeatingType turn 0 into 1, while the others leave it 0. Nothing
 * is checked until validate is called, so inconsistent values can be held until then.
 */
package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressWarnings("serial")
public class ScheduleInfo implements Serializable {
    /** Schedule start time */
    private long scheduleTime;
    /** Repeating time */
    private long repeatingPeriod;
    /** Repeating time unit */
    private long repeatingPeriodUnit;
    /** Repeating time end time */
    private long endRepeating;
    /** User defined group ID */
    private String groupId;
    /** Schedule description */
    private String description;
    /** Schedule status */
    private String status;
    /** Current flag */
    private boolean current = false;
    /** Month day for schedule start */
    private long firstStartTimeMonthDay = 0;
    /** Service ID */
    private String serviceId;
	/**
	 * Constructors without a repeatingType parameter leave this at 0. validate accepts 0, 1 or 2;
	 * its message describes 1 as relative and 2 as absolute.
	 */
	private int repeatingType;
	/**
	 * Defaults to true and changes only through constructors that take it. toString labels it as
	 * starting missed scheduled instances.
	 */
	private boolean handlePastSchedulings = true;
    /**
     * No constructor sets this; it changes only through setOldGroupId.
     */
    private String oldGroupId = null;
	
	/**
     * Constructs this object from its components.
     */
    public ScheduleInfo(long scheduleTime, long repeatingPeriod,
            long repeatingPeriodUnit, long endRepeating, String groupId,
            String description, String status) {
        this.scheduleTime = scheduleTime;
        this.repeatingPeriod = repeatingPeriod;
        // A positive period with unit 0 gets unit 1, the code validate's message lists as seconds.
        // For example, period 10 with unit 0 is stored as 10 with unit 1 and passes the unit
        // checks. A period of 0 or below keeps whatever unit was passed.
        this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
        this.endRepeating = endRepeating;
        this.groupId = groupId;
        this.description = description;
        this.status = status;
        // Must follow the assignments of scheduleTime and repeatingPeriodUnit, because the
        // calculation reads both.
        calculateFirstStartTimeMonthDay();
    }

    /**
     * Constructs this object from its components.
     */
    public ScheduleInfo(long scheduleTime, long repeatingPeriod,
            long repeatingPeriodUnit, long endRepeating, String groupId,
            String description, String status, long firstStartTimeMonthDay) {
        this.scheduleTime = scheduleTime;
        this.repeatingPeriod = repeatingPeriod;
        this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
        this.endRepeating = endRepeating;
        this.groupId = groupId;
        this.description = description;
        this.status = status;
        // Stored as passed instead of being derived, so it can differ from the day of month of
        // scheduleTime.
        this.firstStartTimeMonthDay = firstStartTimeMonthDay;
    }

    /**
     * Constructs this object from its components.
     */
    public ScheduleInfo(long scheduleTime, long repeatingPeriod,
            long repeatingPeriodUnit, long endRepeating, String groupId,
            String description, String status, boolean current) {
        this.scheduleTime = scheduleTime;
        this.repeatingPeriod = repeatingPeriod;
        this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
        this.endRepeating = endRepeating;
        this.groupId = groupId;
        this.description = description;
        this.status = status;
        this.current = current;
        calculateFirstStartTimeMonthDay();
    }

    /**
     * Constructs this object from its components.
     */
    public ScheduleInfo(long scheduleTime, long repeatingPeriod,
            long repeatingPeriodUnit, long endRepeating, String groupId,
            String description, String status, boolean current,
            long firstStartTimeMonthDay) {
        this.scheduleTime = scheduleTime;
        this.repeatingPeriod = repeatingPeriod;
        this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
        this.endRepeating = endRepeating;
        this.groupId = groupId;
        this.description = description;
        this.status = status;
        this.current = current;
        this.firstStartTimeMonthDay = firstStartTimeMonthDay;
    }

    /** Calculates month day for the start time when repeating monthly (unit 6) */
    private void calculateFirstStartTimeMonthDay() {
        // Unit 6 is month according to validate's message. The day is taken in the JVM's default
        // time zone; for example, a start time on the 31st gives 31. Any other unit resets the day
        // to 0.
        if (repeatingPeriodUnit == 6) {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(scheduleTime);
            firstStartTimeMonthDay = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            firstStartTimeMonthDay = 0;
        }
    }

    /**
     * Create schedule info object with only the schedule time and the current flag set.
     */
    public ScheduleInfo(long scheduleTime, boolean current) {
        // Here the unit, repeating type and month day are left at 0 and handlePastSchedulings at
        // true. With a nonzero scheduleTime, such an object passes every validate rule.
        this.scheduleTime = scheduleTime;
        this.current = current;
        this.repeatingPeriod = 0;
        this.endRepeating = 0;
        this.groupId = null;
        this.description = null;
        this.status = null;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public long getRepeatingPeriod() {
        return repeatingPeriod;
    }

    public long getRepeatingPeriodUnit() {
        return repeatingPeriodUnit;

    }

    public long getEndRepeating() {
        return endRepeating;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public long getFirstStartTimeMonthDay() {
        return firstStartTimeMonthDay;
    }

    public void setFirstStartTimeMonthDay(long firstStartTimeMonthDay) {
        this.firstStartTimeMonthDay = firstStartTimeMonthDay;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * The rules are checked in order, and the first that fails throws. Each message comes from
     * MsgHandler by key, with the English text as the default.
     */
    public void validate() throws WFValidationException {
        // A schedule time of 0 counts as unset.
        if (scheduleTime == 0) {
            throw new WFValidationException(MsgHandler.getString("391", "Schedule time is not specified, but it is required."));
        }
        if (repeatingPeriod < 0) {
            throw new WFValidationException(MsgHandler.getString("392", "Repeating period must have positive integer value."));
        }
        // Period and end must be both zero or both nonzero. For example, period 5 with end 0 fails
        // here with message 393.
        if ((endRepeating == 0 && repeatingPeriod != 0) || (endRepeating != 0 && repeatingPeriod == 0)) {
            throw new WFValidationException(MsgHandler.getString("393", "Both fields repeating and repeating end must be specified."));
        }
        // An end equal to the start time is accepted; only an end earlier than the start is
        // rejected.
        if (endRepeating != 0 && scheduleTime > endRepeating) {
            throw new WFValidationException(MsgHandler.getString("394", "Schedule time must be less than repeating end."));
        }
        if (repeatingPeriod != 0) {
            if (repeatingPeriodUnit == 0) {
                throw new WFValidationException(MessageFormat.format(MsgHandler.getString("395", "Both fields repeating period ({0}) and repeating period unit ({1}) must be specified."),
                        String.valueOf(repeatingPeriod), String.valueOf(repeatingPeriodUnit)));
            }
            // Only the codes 1 to 6 are allowed: seconds, minutes, hours, days, weeks and month.
            if (repeatingPeriodUnit < 1 || repeatingPeriodUnit > 6) {
                throw new WFValidationException(MsgHandler.getString("396", "Incorrect repeating period units. Allowed: 1-seconds, 2-minutes, 3-hours, 4-days, 5-weeks, 6-month"));
            }
        } else {
            // A non-repeating schedule must also have unit 0. For example, period 0 with unit 3 is
            // rejected, and the message shows "(0)" and "(3)".
            if (repeatingPeriodUnit != 0) {
                throw new WFValidationException(MessageFormat.format(MsgHandler.getString("395", "Both fields repeating period ({0}) and repeating period unit ({1}) must be specified."),
                        String.valueOf(repeatingPeriod), String.valueOf(repeatingPeriodUnit)));
            }
        }
        if (repeatingType < 0) {
            throw new WFValidationException(MsgHandler.getString("2848", "Repeating type must have positive integer value."));
        }
        // A type of 0 is accepted as not set; any nonzero type must be 1 or 2.
        if (repeatingType != 0) {
            if (repeatingType < 1 || repeatingType > 2) {
                throw new WFValidationException(MsgHandler.getString("3584", "Incorrect repeating type. Allowed: 1 (relative), 2 (absolute)"));
            }
        }
    }

    public String toString() {
        // The end line is empty unless endRepeating is positive. The times are shown through
        // Timestamp, which formats them in the local time zone.
        return "Schedule time: " + new Timestamp(scheduleTime) + "\n"
          + "Repeating: " + repeatingPeriod + " unit " + repeatingPeriodUnit + "\n"
          + "End time: " + (endRepeating > 0 ? new Timestamp(endRepeating).toString() : "") + "\n"
          + "Repeating Type: " + repeatingType + "\n"
          + "Group id: " + groupId + "\n"
          + "Description: " + description + "\n"
          + "Status: " + status + "\n"
          + "Current: " + current + "\n"
          + "First month day: " + firstStartTimeMonthDay + "\n"
          + "Start Missed Scheduled Instances: " + handlePastSchedulings;
    }

    /**
     * This constructor and the one that also takes repeatingType and handlePastSchedulings are the
     * only ones that set serviceId. Here repeatingType stays 0.
     */
    public ScheduleInfo(long scheduleTime, long repeatingPeriod,
            long repeatingPeriodUnit, long endRepeatingTime, String groupId,
            String description, String status, String serviceId) {

        this.scheduleTime = scheduleTime;
        this.repeatingPeriod = repeatingPeriod;
        this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
        this.endRepeating = endRepeatingTime;
        this.groupId = groupId;
        this.description = description;
        this.status = status;
        // Setting serviceId after the calculation is harmless, because the calculation reads only
        // scheduleTime and the unit.
        calculateFirstStartTimeMonthDay();
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

	public ScheduleInfo(long scheduleTime, long repeatingPeriod,
			long repeatingPeriodUnit, long endRepeatingTime, int repeatingType, String groupId,
			String description, String status, boolean handlePastSchedulings) {
		this.scheduleTime = scheduleTime;
		this.repeatingPeriod = repeatingPeriod;
		this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
		this.endRepeating = endRepeatingTime;
		// A type of 0 becomes 1, so objects built by constructors with this parameter never report
		// 0. Other values are kept and are checked only by validate.
		this.repeatingType = repeatingType == 0 ? 1 : repeatingType;
		this.groupId = groupId;
		this.description = description;
		this.status = status;
		this.handlePastSchedulings = handlePastSchedulings;
		calculateFirstStartTimeMonthDay();
	}


	public ScheduleInfo(long scheduleTime, long repeatingPeriod,
            long repeatingPeriodUnit, long endRepeatingTime, String groupId,
            String description, String status, String serviceId, int repeatingType, boolean handlePastSchedulings) {

        this.scheduleTime = scheduleTime;
        this.repeatingPeriod = repeatingPeriod;
        this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
        this.endRepeating = endRepeatingTime;
        this.groupId = groupId;
        this.description = description;
        this.status = status;
        calculateFirstStartTimeMonthDay();
        this.serviceId = serviceId;
        this.repeatingType = repeatingType == 0 ? 1 : repeatingType;
		this.handlePastSchedulings = handlePastSchedulings;
    }


	/**
     * Constructs this object from its components.
     */
    public ScheduleInfo(long scheduleTime, long repeatingPeriod,
            long repeatingPeriodUnit, long endRepeating, String groupId,
            String description, String status, boolean current,
            long firstStartTimeMonthDay, int repeatingType, boolean handlePastSchedulings) {
        // Both the current flag and the month day are taken as given; nothing is derived here.
        this.scheduleTime = scheduleTime;
        this.repeatingPeriod = repeatingPeriod;
        this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
        this.endRepeating = endRepeating;
        this.groupId = groupId;
        this.description = description;
        this.status = status;
        this.current = current;
        this.firstStartTimeMonthDay = firstStartTimeMonthDay;
        this.repeatingType = repeatingType == 0 ? 1 : repeatingType;
		this.handlePastSchedulings = handlePastSchedulings;
    }
	public ScheduleInfo(long scheduleTime, long repeatingPeriod,
			long repeatingPeriodUnit, long endRepeatingTime, String groupId,
			String description, String status, int repeatingType, boolean handlePastSchedulings) {

		this.scheduleTime = scheduleTime;
		this.repeatingPeriod = repeatingPeriod;
		this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
		this.endRepeating = endRepeatingTime;
		this.groupId = groupId;
		this.description = description;
		this.status = status;
		calculateFirstStartTimeMonthDay();
		this.repeatingType = repeatingType == 0 ? 1 : repeatingType;
		this.handlePastSchedulings = handlePastSchedulings;
	}
	/**
	 * The month day is passed in rather than calculated, unlike the otherwise matching constructor
	 * above it.
	 */
	public ScheduleInfo(long scheduleTime,
            long repeatingPeriod,
            long repeatingPeriodUnit,
            long endRepeatingTime,
            String groupId,
            String description,
            String status,
            long firstStartTimeMonthDay,
            int repeatingType, boolean handlePastSchedulings) {

        this.scheduleTime = scheduleTime;
        this.repeatingPeriod = repeatingPeriod;
        this.repeatingPeriodUnit = (repeatingPeriod > 0) && (repeatingPeriodUnit==0) ? 1 : repeatingPeriodUnit;
        this.endRepeating = endRepeatingTime;
        this.groupId = groupId;
        this.description = description;
        this.status = status;
        this.firstStartTimeMonthDay = firstStartTimeMonthDay;
        this.repeatingType = repeatingType == 0 ? 1 : repeatingType;
        this.handlePastSchedulings = handlePastSchedulings;
    }

	/**
	 * Returns 0 for objects built by constructors that lack a repeatingType parameter.
	 */
	public int getRepeatingType() {
		return repeatingType;
	}

	public boolean isHandlePastSchedulings() {
		return handlePastSchedulings;
	}

    public String getOldGroupId() {
        return oldGroupId;
    }

    public void setOldGroupId(String oldGroupId) {
        this.oldGroupId = oldGroupId;
    }
}
