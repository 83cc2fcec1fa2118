/*
 * Captures usage for one collection interval: total requests and jobs, their per-node breakdowns,
 * the threshold in force and the interval length. Per-node counts live in TreeMaps and are written
 * in ascending key order as nested CSV lists, without their keys. Parsing rebuilds them keyed by
 * position 0, 1, 2 and so on. The interval is kept in milliseconds but written in whole seconds,
 * and a threshold of 0 is written as "-"; fromCSVRecord undoes both. Getters return copies of the
 * maps and clone copies them too, so the internal maps are never handed out.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.collection;

import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class IntervalUsageData extends PAYGActivityData implements Serializable {

    private static final long serialVersionUID = -2291734318269845153L;

    private long interval;

    private long sumReqs;

    /**
     * Keys must be mutually comparable because TreeMap orders them, and that order decides the
     * value order written to CSV and compared in equals.
     */
    private TreeMap<Comparable<? extends Object>, Long> sumReqsPerNode = new TreeMap<Comparable<? extends Object>, Long>();

    private long sumJobs;

    private TreeMap<Comparable<? extends Object>, Long> sumJobsPerNode = new TreeMap<Comparable<? extends Object>, Long>();

    private long threshold;

    private static final String UNLIMITED_VALUE_ENCODING = "-";

    public IntervalUsageData() {
    }

    /**
     * The given maps are copied entry by entry, so later changes to them do not affect this
     * record; the interval is in milliseconds, matching the division by 1000 on output.
     */
    public IntervalUsageData(long sequenceNum, long timestamp, long interval, long sumReqs,
            Map<String, Long> reqsPerNode, long sumJobs, Map<String, Long> jobsPerNode, long threshold) {
        super(sequenceNum, timestamp);
        this.sumReqs = sumReqs;
        this.sumReqsPerNode.putAll(reqsPerNode);
        this.sumJobs = sumJobs;
        this.sumJobsPerNode.putAll(jobsPerNode);
        this.threshold = threshold;
        this.interval = interval;
    }

    @Override
    public String toCSVRecord() {

        // Example: an interval of 300500 ms is written as 300 because integer division drops the
        // rest, then reads back as 300000; equals allows 1000 ms of difference, so the two still
        // match.
        return CSV.concatToCSVRecord(super.toCSVRecord(), getSumReqs(),
                CSV.toCSVRecord(getSumReqsPerNode().values().toArray()), getSumJobs(),
                CSV.toCSVRecord(getSumJobsPerNode().values().toArray()),
                (0 == getThreshold() ? UNLIMITED_VALUE_ENCODING : getThreshold()),
                (getInterval() / 1000));
    }

    // Visibility
    @Override
    public IntervalUsageData fromCSVRecord(String[] fields) throws ParseException {

        super.fromCSVRecord(fields);

        setSumReqs(Long.parseLong(fields[2]));
        String[] reqsPerNodeFields = CSV.fromCSVRecord(fields[3], 8);
        for (int i = 0; i < reqsPerNodeFields.length; i++) {
            setSumReqPerNode(i, Long.parseLong(reqsPerNodeFields[i]));
        }
        setSumJobs(Long.parseLong(fields[4]));
        String[] jobsPerNodeFields = CSV.fromCSVRecord(fields[5], 8);
        for (int i = 0; i < jobsPerNodeFields.length; i++) {
            setSumJobPerNode(i, Long.parseLong(jobsPerNodeFields[i]));
        }
        // in case usage limit is unlimited, value is 0
        setThreshold(UNLIMITED_VALUE_ENCODING.equals(fields[6]) ? 0 : Long.parseLong(fields[6]));
        setInterval(Long.parseLong(fields[7]) * 1000);

        return this;
    }

    @Override
    public IntervalUsageData clone() {
        // super.clone copies fields shallowly, so both maps are replaced with fresh copies to keep
        // the clone independent.
        IntervalUsageData ret = (IntervalUsageData) super.clone();
        ret.sumJobsPerNode = new TreeMap<Comparable<? extends Object>, Long>(sumJobsPerNode);
        ret.sumReqsPerNode = new TreeMap<Comparable<? extends Object>, Long>(sumReqsPerNode);
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        // Per-node maps are compared only by their values in key order, so maps with different
        // keys but the same value sequence count as equal.
        return super.equals(o) && (o instanceof IntervalUsageData)
                && (Math.abs(getInterval() - ((IntervalUsageData) o).getInterval()) <= 1000)
                && (getSumJobs() == ((IntervalUsageData) o).getSumJobs())
                && (Arrays.equals(getSumJobsPerNode().values().toArray(),
                        ((IntervalUsageData) o).getSumJobsPerNode().values().toArray()))
                && (getSumReqs() == ((IntervalUsageData) o).getSumReqs())
                && (Arrays.equals(getSumReqsPerNode().values().toArray(),
                        ((IntervalUsageData) o).getSumReqsPerNode().values().toArray()))
                && (getThreshold() == ((IntervalUsageData) o).getThreshold());
    }

    public long getSumReqs() {
        return sumReqs;
    }

    public void setSumReqs(long sumReqs) {
        this.sumReqs = sumReqs;
    }

    @SuppressWarnings("unchecked")
    public Map<Comparable<? extends Object>, Long> getSumReqsPerNode() {
        // Returns a shallow copy, so changes made by callers do not reach this record.
        return (Map<Comparable<? extends Object>, Long>) sumReqsPerNode.clone();
    }

    public void setSumReqsPerNode(Map<Comparable<? extends Object>, Long> reqsPerNode) {
        // Merges into the existing map instead of replacing it: entries absent from the argument
        // are kept, and shared keys take the new value.
        sumReqsPerNode.putAll(reqsPerNode);
    }

    public void setSumReqPerNode(Comparable<? extends Object> node, Long value) {
        sumReqsPerNode.put(node, value);
    }
    public long getSumJobs() {
        return sumJobs;
    }

    public void setSumJobs(long sumJobs) {
        this.sumJobs = sumJobs;
    }

    @SuppressWarnings("unchecked")
    public Map<Comparable<? extends Object>, Long> getSumJobsPerNode() {
        return (Map<Comparable<? extends Object>, Long>) sumJobsPerNode.clone();
    }

    public void setSumJobsPerNode(Map<Comparable<? extends Object>, Long> jobsPerNode) {
        sumJobsPerNode.putAll(jobsPerNode);
    }

    public void setSumJobPerNode(Comparable<? extends Object> node, Long value) {
        sumJobsPerNode.put(node, value);
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

}
