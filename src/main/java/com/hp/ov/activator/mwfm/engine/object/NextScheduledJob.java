/*
 * Pairs the id of the next scheduled job with its schedule time. getNextScheduleTimeObj passes
 * that time to the Timestamp constructor as milliseconds since the epoch, and both Obj getters
 * create a new object on every call.
 */
package com.hp.ov.activator.mwfm.engine.object;

import java.sql.Timestamp;

public class NextScheduledJob {

    private long nextScheduledJobId;
    private long nextScheduleTime;

    public NextScheduledJob(long nextScheduledJobId, long nextScheduleTime) {
        this.nextScheduledJobId = nextScheduledJobId;
        this.nextScheduleTime = nextScheduleTime;
    }

    public long getNextScheduledJobId() {
        return nextScheduledJobId;
    }

    public Long getNextScheduledJobIdObj() {
        return new Long(nextScheduledJobId);
    }

    public long getNextScheduleTime() {
        return nextScheduleTime;
    }

    public java.sql.Timestamp getNextScheduleTimeObj() {
        return new Timestamp(nextScheduleTime);
    }
}
