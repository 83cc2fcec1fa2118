package com.hp.ov.activator.mwfm;

import java.io.Serializable;

/**
 * Contains the record timestamp (in millis and nanos) for the first and last
 * result entry in a {@link LogSearchPage}.
 */
public class LogPageTimeInterval implements Serializable {

    /**
     * Kept fixed so serialized instances stay compatible. Change it only when the serialized form
     * changes on purpose.
     */
    private static final long serialVersionUID = 6935208696962831706L;

    /** The first entry's timestamp value in millis. */
    private long firstEntryMillis;

    /** The first entry's timestamp value in nanos. */
    private long firstEntryNanos;

    /** The last entry's timestamp value in millis. */
    private long lastEntryMillis;

    /** The last entry's timestamp value in nanos. */
    private long lastEntryNanos;

    /**
     * Constructor
     * 
     * @param firstEntryMillisIn
     *            The first entry's timestamp value in millis.
     * @param firstEntryNanosIn
     *            The first entry's timestamp value in nanos.
     * @param lastEntryMillisIn
     *            The last entry's timestamp value in millis.
     * @param lastEntryNanosIn
     *            The last entry's timestamp value in nanos.
     */
    public LogPageTimeInterval(long firstEntryMillisIn, long firstEntryNanosIn,
            long lastEntryMillisIn, long lastEntryNanosIn) {
        super();

        this.firstEntryMillis = firstEntryMillisIn;
        this.firstEntryNanos = firstEntryNanosIn;
        this.lastEntryMillis = lastEntryMillisIn;
        this.lastEntryNanos = lastEntryNanosIn;
    }

    /**
     * Returns the firstEntryMillis.
     * 
     * @return the firstEntryMillis.
     */
    public long getFirstEntryMillis() {

        return this.firstEntryMillis;
    }

    /**
     * Returns the firstEntryNanos.
     * 
     * @return the firstEntryNanos.
     */
    public long getFirstEntryNanos() {

        return this.firstEntryNanos;
    }

    /**
     * Returns the lastEntryMillis.
     * 
     * @return the lastEntryMillis.
     */
    public long getLastEntryMillis() {

        return this.lastEntryMillis;
    }

    /**
     * Returns the lastEntryNanos.
     * 
     * @return the lastEntryNanos.
     */
    public long getLastEntryNanos() {

        return this.lastEntryNanos;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // Prints as "[firstMillis.firstNanos - lastMillis.lastNanos]". For example, 1000/5 and
        // 2000/700 give "[1000.5 - 2000.700]". Nanos are not zero-padded, so the dot is a
        // separator, not a decimal point.
        sb.append("[").append(this.firstEntryMillis).append(".");
        sb.append(this.firstEntryNanos).append(" - ");
        sb.append(this.lastEntryMillis).append(".");
        sb.append(this.lastEntryNanos).append("]");

        return sb.toString();
    }

}
