/*
 * Loads a properties file and keeps its username and password values, trimmed of surrounding
 * whitespace, in an immutable holder. Only the static factory can build that holder.
 */
package com.hp.ov.activator.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the database login from a properties file (dbAccess.cfg) with the keys username and
 * password.
 */
public class DBAccessFileReader {

    private final String dbUsername;
    private final String dbPassword;

    private DBAccessFileReader(String dbUsername, String dbPassword) {
        this.dbUsername = dbUsername;
        this.dbPassword = dbPassword;
    }

    public static DBAccessFileReader getDBAccessCredentials(String fileName) throws IOException {
        Properties props = new Properties();
        // Try-with-resources closes the stream even when loading fails. A missing or unreadable
        // file propagates as IOException.
        try (InputStream in = new FileInputStream(fileName)) {
            props.load(in);
        }
        return new DBAccessFileReader(trim(props.getProperty("username")), trim(props.getProperty("password")));
    }

    /**
     * A missing key stays null instead of failing.
     */
    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public String getDbUsername() {
        return dbUsername;
    }

    public String getDbPassword() {
        return dbPassword;
    }
}
