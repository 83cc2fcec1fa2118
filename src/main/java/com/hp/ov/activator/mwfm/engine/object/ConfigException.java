package com.hp.ov.activator.mwfm.engine.object;

/**
 * Thrown when a configuration file (mwfm.xml, role mappings, workflow definitions...) cannot be
 * read or holds invalid values.
 */
public class ConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigException() {
        super();
    }

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
