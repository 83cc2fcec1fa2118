package com.hp.ov.activator.log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logger that prints each entry as one line on standard output. Used until the log module has
 * started.
 */
public class StdoutLogger extends Logger {

    @Override
    protected void log(LogQueueEntry e) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(e.getTimestamp()));
        System.out.println(time + " " + e.getLogLevel() + " [" + e.getThread() + "] " + e.getComponent()
                + (e.getId() != null ? " (" + e.getId() + ")" : "") + ": " + e.getMessage());
    }
}
