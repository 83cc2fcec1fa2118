/*
 * Records a change of the usage-collection settings, a collection interval and a usage threshold,
 * on top of the shared timestamp and sequence number. toCSVRecord appends the two values after the
 * base fields, and fromCSVRecord reads them back from the same positions, so the two methods must
 * keep the same order.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.collection;

import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;

import java.io.Serializable;
import java.text.ParseException;

public class ConfigurationChangeData extends PAYGActivityData implements Serializable {

    private static final long serialVersionUID = -6565131791829619233L;

    private long collectionInterval;

    private long usageThreshold;

    public ConfigurationChangeData() {
    }

    /**
     * The base constructor sets the sequence number and timestamp; the two settings are stored as
     * given, with no range checks.
     */
    public ConfigurationChangeData(long sequenceNum, long timestamp, long collectionInterval,
            long usageThreshold) {
        super(sequenceNum, timestamp);
        this.collectionInterval = collectionInterval;
        this.usageThreshold = usageThreshold;
    }

    @Override
    public String toCSVRecord() {

        return CSV.concatToCSVRecord(super.toCSVRecord(), getCollectionInterval(),
                getUsageThreshold());
    }

    @Override
    protected ConfigurationChangeData fromCSVRecord(String[] fields) throws ParseException {

        super.fromCSVRecord(fields);
        // Fields 0 and 1 belong to the base record, so this type's values start at index 2; a
        // non-numeric value throws NumberFormatException.
        setCollectionInterval(Long.parseLong(fields[2]));
        setUsageThreshold(Long.parseLong(fields[3]));

        return this;
    }

    @Override
    public boolean equals(Object o) {
        // The base check already lets timestamps differ by up to a minute, but both settings must
        // match exactly.
        return super.equals(o) && (o instanceof ConfigurationChangeData)
                && (getCollectionInterval() == ((ConfigurationChangeData) o)
                        .getCollectionInterval())
                && (getUsageThreshold() == ((ConfigurationChangeData) o).getUsageThreshold());
    }

    public long getCollectionInterval() {
        return collectionInterval;
    }

    public void setCollectionInterval(long collectionInterval) {
        this.collectionInterval = collectionInterval;
    }

    public long getUsageThreshold() {
        return usageThreshold;
    }

    public void setUsageThreshold(long usageThreshold) {
        this.usageThreshold = usageThreshold;
    }

}
