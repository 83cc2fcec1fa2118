package com.hp.ov.activator.log;

/**
 * The fields of a log entry as stored in the log search index. The names are the index field
 * names.
 */
public enum HPIAIndexedLoggerEntryFields {
    Hostname,
    Time,
    Module,
    Part,
    Component,
    Topic,
    Thread,
    ID,
    Message,
    ServiceId,
    Level,
    Date,
    Day,
    Timestamp,
    NanoTime,
    UniqueIdentifier,
    MessageNo,
    Key
}
