/*
 * Base for all usage activity records, holding a sequence number and a millisecond timestamp and
 * defining the CSV form that subclasses extend. Field 0 is the timestamp to the minute and field 1
 * the sequence number. Subclasses append their own values and, after calling the base parse, read
 * them from index 2 on. fromCSVRecord(String) splits a line and dispatches to the overridden array
 * parser, so it fills whichever subclass instance it is called on.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.collection;

import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PAYGActivityData implements Serializable, Cloneable {

    private static final long serialVersionUID = -6022948953997073686L;

    private long sequenceNum;

    private long timestamp;

    protected static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm";

    public PAYGActivityData() {
    }

    public PAYGActivityData(long sequenceNum, long timestamp) {
        this.sequenceNum = sequenceNum;
        this.timestamp = timestamp;
    }

    public String toCSVRecord() {

        // The format drops seconds and milliseconds; for example 10:15:42 reads back as 10:15:00.
        return CSV.toCSVRecord(new SimpleDateFormat(TIMESTAMP_FORMAT).format(new Date(getTimestamp())), getSequenceNum());
    }

    protected PAYGActivityData fromCSVRecord(String[] fields) throws ParseException {

        setTimestamp(new SimpleDateFormat(TIMESTAMP_FORMAT).parse(fields[0]).getTime());
        setSequenceNum(Long.parseLong(fields[1]));

        return this;
    }

    public PAYGActivityData fromCSVRecord(String str) throws ParseException {

        return fromCSVRecord(CSV.fromCSVRecord(str, 8));
    }

    @Override
    public PAYGActivityData clone() {
        try {
            return (PAYGActivityData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(); // this can never happen
        }
    }

    @Override
    public boolean equals(Object o) {
        // The 60000 ms timestamp tolerance covers the precision lost to the minute format, so a
        // record still equals itself after a round trip.
        return (this == o)
                || (o instanceof PAYGActivityData
                        && getSequenceNum() == ((PAYGActivityData) o).getSequenceNum() && (Math
                        .abs(getTimestamp() - ((PAYGActivityData) o).getTimestamp()) <= 60000));
    }

    @Override
    public String toString() {
        return "PAYGActivityData [hash=" + super.toString() + ", CSV=" + toCSVRecord()
                + "]";
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(long sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

}
