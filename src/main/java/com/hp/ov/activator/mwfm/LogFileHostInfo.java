/*
 * Serializable pairing of a host name with a log file name, with getters, setters and a two-line
 * text form built by dump().
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;

public class LogFileHostInfo implements Serializable {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * going through the setters.
     */
    String hostname;

    String logFileName;

    /**
     * Standard constructor with set values
     * 
     * @param hostnameIn
     * @param logFileNameIn
     */
    public LogFileHostInfo(String hostnameIn, String logFileNameIn) {
        this.hostname = hostnameIn;
        this.logFileName = logFileNameIn;
    }

    public String getHostname() {
        return this.hostname;
    }

    /**
     * @param hostnameIn
     */
    public void setHostname(String hostnameIn) {
        this.hostname = hostnameIn;
    }

    public String getLogFileName() {
        return this.logFileName;
    }

    /**
     * @param logFileNameIn
     */
    public void setLogFileName(String logFileNameIn) {
        this.logFileName = logFileNameIn;
    }

    /**
     * String representation
     * 
     * @return
     */
    public String dump() {
        StringBuilder sb = new StringBuilder();
        // Each value is wrapped in single quotes and a null field prints as 'null'; for example,
        // host "a" and file "b" give Hostname : 'a', a newline, then Filename : 'b' with no
        // trailing newline.
        sb.append("Hostname : '").append(this.hostname).append("'\n");
        sb.append("Filename : '").append(this.logFileName).append("'");

        return sb.toString();
    }

}
