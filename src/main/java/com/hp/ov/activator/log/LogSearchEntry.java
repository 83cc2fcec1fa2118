/*
 * Holds one log entry read back from the search index, filled field by field through its setters.
 * comesBefore orders two entries by timestamp and then by nanoTime, which serves for placing
 * entries in a sorted page in either direction. dump turns every field into one numbered text
 * line.
 */
package com.hp.ov.activator.log;

import java.io.Serializable;

/**
 * One log entry found by a log search, as read back from the index.
 */
public class LogSearchEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hostname;
    private String module;
    private String part;
    private String component;
    private String topic;
    private String thread;
    private String id;
    private String serviceId;
    private String logLevel;
    private String message;
    private String date;
    private String day;
    private String time;
    /**
     * Stays -1 until set, so an entry with no time sorts below every real time in ascending order.
     */
    private long timestamp = -1;
    private long nanoTime = -1;
    private String uniqueIdentifier;
    /**
     * Stays -1 until a message number is set.
     */
    private int messageNo = -1;
    private String key;

    /**
     * Tells whether this entry is placed before the other one in a page sorted by timestamp and
     * then by nano time, ascending or (reverse) descending. Equal entries keep this one first.
     */
    public boolean comesBefore(LogSearchEntry other, boolean reverse) {
        // Timestamp decides first, and nanoTime only breaks ties: with timestamps 1000 and 1000
        // and nano times 5 and 9, cmp is negative, so the result is true ascending and false when
        // reverse is set.
        int cmp = Long.compare(timestamp, other.timestamp);
        if (cmp == 0)
            cmp = Long.compare(nanoTime, other.nanoTime);
        // When both values are equal the result is true whatever reverse is, so each of two equal
        // entries reports that it comes before the other.
        if (cmp == 0)
            return true;
        // reverse flips the test, so a later entry comes first.
        return reverse ? cmp > 0 : cmp < 0;
    }

    /**
     * One text line for the entry, prefixed by its position in a page.
     */
    public String dump(int index) {
        // Null fields are printed as "null" by string concatenation, and the trailing newline lets
        // the lines of a page be joined into one text.
        return index + ": " + date + " " + day + " " + time + " [" + logLevel + "] " + hostname + " " + module
                + " " + part + " " + component + " " + topic + " (" + thread + ") id=" + id + " service=" + serviceId
                + " key=" + key + " uid=" + uniqueIdentifier + " no=" + messageNo + ": " + message + "\n";
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getNanoTime() {
        return nanoTime;
    }

    public void setNanoTime(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public void setMessageNo(int messageNo) {
        this.messageNo = messageNo;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
