/*
 * Describes a scheduled, not yet running job. It passes identifiers and the start time to
 * JobDescriptor with the run-time fields set to null or false, and keeps a ScheduleInfo along with
 * the user who created the schedule. The lowercase-named getters read through to that
 * ScheduleInfo, so schedule data is always taken from it.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class ScheduledJobDescriptor extends JobDescriptor implements Serializable {

    private ScheduleInfo scheduleInfo;
    private String userName;

    /**
     * Scheduled job descriptor
     * @param jobId job ID
     * @param description scheduling name
     * @param workflowId workflow ID
     * @param startTime
     * @param scheduleInfo schedule data class
     * @param userName user who created scheduling
     */
    public ScheduledJobDescriptor(long jobId, 
            String description, String workflowId, Date startTime, ScheduleInfo scheduleInfo, String userName, String serviceId) {
        // By the parameter order RunningJobDescriptor uses, description takes the name position
        // and workflowId the step-name position. Status, host, path and queue are null, and manual
        // interaction is false.
        super(jobId, description, workflowId, null, null, startTime, null, serviceId, null, null, null, null, false, null);
        this.scheduleInfo = scheduleInfo;
        this.userName = userName;
    }

    public ScheduledJobDescriptor(long jobId,
            String description, String workflowId, Date startTime, ScheduleInfo scheduleInfo, String userName, String serviceId, String workflowOrderId, String workflowType, String workflowState) {
        // This is the same mapping as above, except that workflow order ID, type and state are
        // passed through.
        super(jobId, description, workflowId, null, null, startTime, null, serviceId, workflowOrderId, workflowType, workflowState, null, false, null);
        this.scheduleInfo = scheduleInfo;
        this.userName = userName;
    }

	public ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the same value as getJobId under a lowercase name, in line with the other lowercase
     * getters here.
     */
    public long getJobid() {
        return getJobId();
    }

    /**
     * Each delegating getter dereferences scheduleInfo, so a null ScheduleInfo given to the
     * constructor causes a NullPointerException when one of them is called.
     */
    public String getDesc() {
    	return scheduleInfo.getDescription();
    }

    public long getEndrepeating() {
    	return scheduleInfo.getEndRepeating();
    }

    public String getGroupid() {
    	return scheduleInfo.getGroupId();
    }

    public long getRepeatingperiod() {
    	return scheduleInfo.getRepeatingPeriod();
    }

    public long getRepeatingperiodunit() {
    	return scheduleInfo.getRepeatingPeriodUnit();
    }

    /**
     * A new Timestamp is built from the stored milliseconds on each call.
     */
    public Timestamp getScheduletime() {
        return new Timestamp(scheduleInfo.getScheduleTime());
    }

    /**
     * Returns the schedule's status; the status position passed to the parent constructor is null.
     */
    public String getStatus() {
        return scheduleInfo.getStatus();
    }

    /**
     * Widens the int repeating type to long.
     */
    public long getRepeatingtype() {
        return scheduleInfo.getRepeatingType();
    }

    public boolean isHandlePastSchedulings() {
        return scheduleInfo.isHandlePastSchedulings() ;
    }
}
