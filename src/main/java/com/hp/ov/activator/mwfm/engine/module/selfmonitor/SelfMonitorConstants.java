/*
 * Shared string constants for the self-monitoring module. They cover the series names used to
 * label each metric sample, the marker for an unset measurement, and the table and column names
 * for stored samples. Classes that implement this interface use the names without qualifying them.
 */
package com.hp.ov.activator.mwfm.engine.module.selfmonitor;

public interface SelfMonitorConstants {

    /**
     * Callers parse this with Long.valueOf or Float.valueOf and compare the result as a number, so
     * any stored reading equal to -1 is treated as not defined.
     */
    public static final String NOT_DEFINED = "-1";

    /**
     * These are the series labels for each metric. ActivationQueueSize and ActivationThread force
     * their series name to one of them, and Memory accepts only HEAP or NON_HEAP.
     */
    public static final String HEAP = "heap memory (bytes)";
    public static final String NON_HEAP = "non heap memory (bytes)";
    public static final String WORKER_THREADS = "worker threads";
    public static final String ACTIVATION_THREADS = "activation threads";
    public static final String GRANULARITY = "granularity";
    public static final String TOTAL_JOBS = "total jobs";
    public static final String ACTIVATION_QUEUE_SIZE = "activation queue size";
    public static final String WFM_USER_SESSIONS = "wfm user sessions";

    // database table and field names
    public static final String RRD_DATA_TABLE = "RRD_DATA";

    public static final String HOSTNAME_FIELD = "HOSTNAME";
    public static final String SERIES_NAME_FIELD = "SERIES_NAME";
    public static final String SAMPLE_TIME_FIELD = "SAMPLE_TIME";
    public static final String GRANULARITY_FIELD = "GRANULARITY";
    public static final String VALUE_FIELD = "VALUE";
    public static final String MAX_FIELD = "MAX";
    public static final String MIN_FIELD = "MIN";

}
