/*
 * Records that request usage went over the threshold, holding the request sum, the collection
 * interval and the threshold on top of the base fields. The CSV record carries only the interval
 * and the threshold, at indexes 2 and 3. equals compares just those two plus the base fields, so
 * sumReqs lives only in the object.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.collection;

import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;

import java.io.Serializable;
import java.text.ParseException;

public class ThresholdExceededData extends PAYGActivityData implements Serializable {

    private static final long serialVersionUID = -1821443562226208284L;

    private long sumReqs;

    private long collectionInterval;

    private long usageThreshold;

    public ThresholdExceededData() {
    }

    /**
     * The argument order differs from the record order: interval, then sumReqs, then threshold.
     */
    public ThresholdExceededData(long sequenceNum, long timestamp, long collectionInterval,
            long sumReqs, long usageThreshold) {
        super(sequenceNum, timestamp);
        this.sumReqs = sumReqs;
        this.usageThreshold = usageThreshold;
        this.collectionInterval = collectionInterval;
    }

    @Override
    public String toCSVRecord() {

        return CSV.concatToCSVRecord(super.toCSVRecord(), getCollectionInterval(), getThreshold());
    }

    @Override
    protected ThresholdExceededData fromCSVRecord(String[] fields) throws ParseException {

        super.fromCSVRecord(fields);
        // Parsing leaves sumReqs at whatever value the instance already had, which is 0 for a new
        // instance.
        setCollectionInterval(Long.parseLong(fields[2]));
        setUsageThreshold(Long.parseLong(fields[3]));

        return this;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && (o instanceof ThresholdExceededData)
                && (getCollectionInterval() == ((ThresholdExceededData) o).getCollectionInterval())
                && (getThreshold() == ((ThresholdExceededData) o).getThreshold());
    }

    public long getSumReqs() {
        return sumReqs;
    }

    public void setSumReqs(long sumReqs) {
        this.sumReqs = sumReqs;
    }

    /**
     * Reads the usageThreshold field, whose setter is setUsageThreshold.
     */
    public long getThreshold() {
        return usageThreshold;
    }

    public void setUsageThreshold(long usageThreshold) {
        this.usageThreshold = usageThreshold;
    }

    public long getCollectionInterval() {
        return collectionInterval;
    }

    public void setCollectionInterval(long collectionInterval) {
        this.collectionInterval = collectionInterval;
    }

}
