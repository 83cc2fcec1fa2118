package com.hp.ov.activator.util.xml;

/**
 * Error reading, validating or querying an XML document.
 */
public class XMLHandlerException extends Exception {

    private static final long serialVersionUID = 1L;

    public XMLHandlerException(String message) {
        super(message);
    }

    public XMLHandlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
