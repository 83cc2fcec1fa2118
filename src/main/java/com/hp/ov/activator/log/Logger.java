package com.hp.ov.activator.log;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base of the loggers. An entry has a level (0 error, 1 warning, 2 info, 3 debug, 4 debug2), a
 * part (0 framework, 1 component), the name of the component that logs, a topic (-1 none,
 * 0 statistics, 1 startup, 2 recovery, 3 common operation, 4 shutdown), an id (a job id, may be
 * null), the message and an optional service id. An entry is kept only when its level is at or
 * below the configured level. enqueue also drops statistics entries while statistics are not
 * allowed; enqueueAll keeps the entries of every topic.
 */
public abstract class Logger {

    /** Level names, indexed by level number. */
    public static final String[] LOG_LEVEL_NAMES = { "ERROR", "WARNING", "INFORMATIVE", "DEBUG", "DEBUG2" };

    /** Part names, indexed by part number. */
    protected static final String[] PART_NAMES = { "FRAMEWORK", "COMPONENT" };

    /** Topic names, indexed by topic number; -1 is NO_TOPIC. */
    protected static final String[] TOPIC_NAMES = { "TOPIC_STATISTICS", "TOPIC_STARTUP", "TOPIC_RECOVERY",
            "TOPIC_COMMON_OPERATION", "TOPIC_SHUTDOWN" };

    protected static final int TOPIC_STATISTICS = 0;

    protected volatile int level = 2;
    protected volatile File logDirectory = new File(".");
    protected volatile String machine = "localhost";
    protected volatile String module = "mwfm";
    protected volatile int maxEntries = 1000;
    protected volatile int maxFiles = 0;
    protected volatile boolean statistics = false;
    protected volatile LinkedBlockingQueue<LogQueueEntry> queue = null;

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLevelDebug() {
        return level >= 3;
    }

    public void setDirectory(File directory) {
        this.logDirectory = directory;
    }

    /** The host name of the machine is written in every entry and names the log sub-directory. */
    public void setMachine(InetAddress machine) {
        this.machine = machine.getHostName();
    }

    public void setModule(String module) {
        this.module = module;
    }

    /** Entries per log file before a new file is started; 0 or less means no limit. */
    public void setMaxEntries(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /** Log files kept; 0 or less means all are kept. */
    public void setMaxFiles(int maxFiles) {
        this.maxFiles = maxFiles;
    }

    /** Whether entries of the statistics topic are logged by enqueue. */
    public void setStatistics(boolean statistics) {
        this.statistics = statistics;
    }

    /** The queue that receives the entries for log search indexing; null stops indexing. */
    public void setQueue(LinkedBlockingQueue<LogQueueEntry> queue) {
        this.queue = queue;
    }

    /** Starts logging once every setting is applied. */
    public void start() {
    }

    public void enqueue(int level, int part, String component, int topic, String id, String message) {
        enqueue(level, part, component, topic, id, message, null);
    }

    public void enqueue(int level, int part, String component, int topic, String id, String message,
                        String serviceId) {
        if (topic == TOPIC_STATISTICS && !statistics)
            return;
        enqueueAll(level, part, component, topic, id, message, serviceId);
    }

    public void enqueueAll(int level, int part, String component, int topic, String id, String message) {
        enqueueAll(level, part, component, topic, id, message, null);
    }

    public void enqueueAll(int level, int part, String component, int topic, String id, String message,
                           String serviceId) {
        if (level > this.level)
            return;
        log(new LogQueueEntry(machine, module, name(PART_NAMES, part), component,
                topic == -1 ? "NO_TOPIC" : name(TOPIC_NAMES, topic), Thread.currentThread().getName(), id,
                message, serviceId, name(LOG_LEVEL_NAMES, level), System.currentTimeMillis(), System.nanoTime()));
    }

    /**
     * Writes an entry that passed the filters. Called on the thread that logs.
     */
    protected abstract void log(LogQueueEntry entry);

    private static String name(String[] names, int i) {
        return i >= 0 && i < names.length ? names[i] : String.valueOf(i);
    }
}
