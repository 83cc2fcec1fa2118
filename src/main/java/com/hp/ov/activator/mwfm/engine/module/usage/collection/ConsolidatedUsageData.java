/*
 * Holds running totals over collected usage: requests, jobs, accounted milliseconds, threshold
 * violations, and the largest request count together with its interval. Every instance carries the
 * fixed sequence number RECORD_ID. Both constructors set it, and setSequenceNum enforces it. The
 * six totals are appended after the base timestamp and sequence fields, and fromCSVRecord reads
 * them back from indexes 2 to 7 in the same order.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.collection;

import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;

import java.io.Serializable;
import java.text.ParseException;

public class ConsolidatedUsageData extends PAYGActivityData implements Serializable {

    private static final long serialVersionUID = 7184802860392602804L;

    /**
     * Sequence number of every instance; setSequenceNum rejects any other value.
     */
    public static final long RECORD_ID = 1;

    private long totalNumberOfReqs;

    private long totalNumberOfJobs;

    private long totalAccountedMs;

    private long thresholdViolationsCount;

    private long maxNumberOfReqs;

    private long maxNumberOfReqsInterval;

    public ConsolidatedUsageData() {
        // The timestamp starts at 0, the epoch, until it is set or parsed.
        super(RECORD_ID, 0); // set unique ID
    }

    public ConsolidatedUsageData(long timestamp, long totalNumberOfReqs, long totalNumberOfJobs,
            long totalAccountedMs, long thresholdViolationsCount, long maxNumberOfReqs,
            long maxNumberOfReqsInterval) {
        // The base constructor assigns the field directly, so the check in setSequenceNum is not
        // involved here.
        super(RECORD_ID, timestamp); // set unique ID
        this.totalNumberOfReqs = totalNumberOfReqs;
        this.totalNumberOfJobs = totalNumberOfJobs;
        this.totalAccountedMs = totalAccountedMs;
        this.thresholdViolationsCount = thresholdViolationsCount;
        this.maxNumberOfReqs = maxNumberOfReqs;
        this.maxNumberOfReqsInterval = maxNumberOfReqsInterval;
    }

    @Override
    public String toCSVRecord() {

        // Layout after the base fields is total requests, total jobs, accounted ms, violations,
        // max requests, then max-requests interval; fromCSVRecord depends on this order.
        return CSV.concatToCSVRecord(super.toCSVRecord(), getTotalNumberOfReqs(),
                getTotalNumberOfJobs(), getTotalAccountedMs(), getThresholdViolationsCount(),
                getMaxNumberOfReqs(), getMaxNumberOfReqsInterval());
    }

    @Override
    protected ConsolidatedUsageData fromCSVRecord(String[] fields) throws ParseException {

        // The base parse calls the overriding setSequenceNum below, so a record whose second field
        // is not 1 fails with IllegalArgumentException before any total is read.
        super.fromCSVRecord(fields);
            setTotalNumberOfReqs(Long.parseLong(fields[2]));
            setTotalNumberOfJobs(Long.parseLong(fields[3]));
            setTotalAccountedMs(Long.parseLong(fields[4]));
            setThresholdViolationsCount(Long.parseLong(fields[5]));
            setMaxNumberOfReqs(Long.parseLong(fields[6]));
            setMaxNumberOfReqsInterval(Long.parseLong(fields[7]));

        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Apart from the base one-minute tolerance on the timestamp, all six totals must be equal.
        return super.equals(o) && (o instanceof ConsolidatedUsageData)
                && (getThresholdViolationsCount() == ((ConsolidatedUsageData) o)
                        .getThresholdViolationsCount())
                && (getTotalNumberOfJobs() == ((ConsolidatedUsageData) o).getTotalNumberOfJobs())
                && (getTotalAccountedMs() == ((ConsolidatedUsageData) o).getTotalAccountedMs())
                && (getTotalNumberOfReqs() == ((ConsolidatedUsageData) o).getTotalNumberOfReqs())
                && (getMaxNumberOfReqs() == ((ConsolidatedUsageData) o).getMaxNumberOfReqs())
                && (getMaxNumberOfReqsInterval() == ((ConsolidatedUsageData) o)
                        .getMaxNumberOfReqsInterval());
    }

    /* (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.usage.collection.PAYGActivityData#setSequenceNum(long)
     */
    @Override
    public void setSequenceNum(long sequenceNum) {
        // Accepting RECORD_ID lets the base fromCSVRecord call this setter on a valid record:
        // setSequenceNum(1) passes, while setSequenceNum(2) throws.
        if (sequenceNum == RECORD_ID) {
            super.setSequenceNum(RECORD_ID);
        } else {
            throw new IllegalArgumentException("Invalid ID: " + sequenceNum);
        }
    }

    public long getTotalNumberOfReqs() {
        return totalNumberOfReqs;
    }

    public void setTotalNumberOfReqs(long totalNumberOfReqs) {
        this.totalNumberOfReqs = totalNumberOfReqs;
    }

    public long getTotalNumberOfJobs() {
        return totalNumberOfJobs;
    }

    public void setTotalNumberOfJobs(long totalNumberOfJobs) {
        this.totalNumberOfJobs = totalNumberOfJobs;
    }

    public long getTotalAccountedMs() {
        return totalAccountedMs;
    }

    public void setTotalAccountedMs(long totalAccountedMs) {
        this.totalAccountedMs = totalAccountedMs;
    }

    public long getThresholdViolationsCount() {
        return thresholdViolationsCount;
    }

    public void setThresholdViolationsCount(long thresholdViolationsCount) {
        this.thresholdViolationsCount = thresholdViolationsCount;
    }

    public long getMaxNumberOfReqs() {
        return maxNumberOfReqs;
    }

    public void setMaxNumberOfReqs(long maxNumberOfReqs) {
        this.maxNumberOfReqs = maxNumberOfReqs;
    }

    public long getMaxNumberOfReqsInterval() {
        return maxNumberOfReqsInterval;
    }

    public void setMaxNumberOfReqsInterval(long maxNumberOfReqsInterval) {
        this.maxNumberOfReqsInterval = maxNumberOfReqsInterval;
    }

}
