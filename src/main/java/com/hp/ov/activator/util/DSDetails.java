package com.hp.ov.activator.util;

/**
 * The details needed to open a JDBC connection: driver class, host, port, database instance
 * (Oracle SID or database name) and login.
 */
public class DSDetails {

    public String driver;
    public String databaseHost;
    public String port;
    public String instance;
    public String username;
    public String password;

    public DSDetails() {
    }

    public DSDetails(String username, String password, String instance, String databaseHost, String port,
                     String driver) {
        this.username = username;
        this.password = password;
        this.instance = instance;
        this.databaseHost = databaseHost;
        this.port = port;
        this.driver = driver;
    }

    @Override
    public String toString() {
        return "DSDetails[driver=" + driver + ", host=" + databaseHost + ", port=" + port + ", instance=" + instance
                + ", user=" + username + "]";
    }
}
