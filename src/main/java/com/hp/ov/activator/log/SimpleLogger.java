package com.hp.ov.activator.log;

/**
 * Minimal logging interface: one method per log level, each taking the message text.
 */
public interface SimpleLogger {

    public void error(String msg);

    public void warning(String msg);

    public void info(String msg);

    public void debug(String msg);

    public void debug2(String msg);
}
