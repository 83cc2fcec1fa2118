package com.hp.ov.activator.util;

import java.io.Serializable;

/**
 * One log filter: an XSL style sheet that shows a log file. The path is what a client passes
 * back as the style path of getLogFile.
 */
public class LogFileFilterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String path;

    public LogFileFilterInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** File name without its extension, e.g. "saLogs" for saLogs.xslt. */
    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
