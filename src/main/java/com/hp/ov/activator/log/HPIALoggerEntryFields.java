package com.hp.ov.activator.log;

/**
 * The XML names HPIALogger writes for one log entry. Each constant except <code>level</code> is
 * the name of a child element of a LogEntry element; <code>level</code> is an attribute of the
 * LogEntry element itself.
 */
public enum HPIALoggerEntryFields {
    HostName,
    Time,
    Module,
    Part,
    Component,
    Topic,
    Thread,
    Id,
    Identifier,
    ServiceId,
    Message,
    level
}
