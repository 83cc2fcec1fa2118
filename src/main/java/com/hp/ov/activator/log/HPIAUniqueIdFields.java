package com.hp.ov.activator.log;

/**
 * The fields of the unique-id index, which maps the unique identifier of a log entry to the log
 * file holding it.
 */
public enum HPIAUniqueIdFields {
    UniqueIdentifier,
    LogFileName,
    Date
}
