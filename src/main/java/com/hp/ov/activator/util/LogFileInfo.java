package com.hp.ov.activator.util;

import java.io.Serializable;

/**
 * Name and modification time of one log file, as listed for a cluster node.
 */
public class LogFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileName;
    private long lastModified;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Epoch milliseconds, as File.lastModified. */
    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
