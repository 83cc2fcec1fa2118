package com.hp.ov.activator.log;

import java.io.Serializable;

/**
 * One item handed from the logger to the log search indexing. LOG_IDX carries a log entry to
 * index, UNIQUE_ID_IDX maps an entry's unique identifier to its log file, and DELETE_IDX asks for
 * every indexed entry up to its timestamp to be removed.
 */
public class LogQueueEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        LOG_IDX,
        UNIQUE_ID_IDX,
        DELETE_IDX
    }

    private Type type;
    private String hostname;
    private String module;
    private String part;
    private String component;
    private String topic;
    private String thread;
    private String id;
    private String message;
    private String serviceId;
    private String logLevel;
    private long timestamp = -1;
    private long nanoTime = -1;
    private String uniqueIdentifier;
    private int messageNo = -1;
    private String key;
    private String logFileName;

    LogQueueEntry(Type type) {
        this.type = type;
    }

    /**
     * A log entry as taken by the logger, before it is given its file and identifier.
     */
    LogQueueEntry(String hostname, String module, String part, String component, String topic,
                  String thread, String id, String message, String serviceId, String logLevel,
                  long timestamp, long nanoTime) {
        this(Type.LOG_IDX);
        this.hostname = hostname;
        this.module = module;
        this.part = part;
        this.component = component;
        this.topic = topic;
        this.thread = thread;
        this.id = id;
        this.message = message;
        this.serviceId = serviceId;
        this.logLevel = logLevel;
        this.timestamp = timestamp;
        this.nanoTime = nanoTime;
    }

    /**
     * The unique-id item for a written entry.
     */
    static LogQueueEntry uniqueId(String uniqueIdentifier, String logFileName, long timestamp) {
        LogQueueEntry e = new LogQueueEntry(Type.UNIQUE_ID_IDX);
        e.uniqueIdentifier = uniqueIdentifier;
        e.logFileName = logFileName;
        e.timestamp = timestamp;
        return e;
    }

    /**
     * A request to drop indexed entries up to and including the given time.
     */
    static LogQueueEntry deleteTo(long timestamp) {
        LogQueueEntry e = new LogQueueEntry(Type.DELETE_IDX);
        e.timestamp = timestamp;
        return e;
    }

    void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    void setMessageNo(int messageNo) {
        this.messageNo = messageNo;
    }

    void setKey(String key) {
        this.key = key;
    }

    void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public Type getType() {
        return type;
    }

    public String getHostname() {
        return hostname;
    }

    public String getModule() {
        return module;
    }

    public String getPart() {
        return part;
    }

    public String getComponent() {
        return component;
    }

    public String getTopic() {
        return topic;
    }

    public String getThread() {
        return thread;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getNanoTime() {
        return nanoTime;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public int getMessageNo() {
        return messageNo;
    }

    public String getKey() {
        return key;
    }

    public String getLogFileName() {
        return logFileName;
    }

    @Override
    public String toString() {
        return type + "[" + uniqueIdentifier + ", " + logFileName + ", " + timestamp + ", " + logLevel
                + ", " + component + ": " + message + "]";
    }
}
