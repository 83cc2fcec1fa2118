package com.hp.ov.activator.mwfm.component.builtin.xmlparser;

import com.hp.ov.activator.mwfm.component.WFException;

/**
 * XML parser errors as a WFException subtype, so handlers that catch WFException also catch these.
 * Every constructor only delegates to the superclass.
 */
public class WFXMLParserException extends WFException {

    /** Creates a new <code>WFXMLParserException</code> instance. */
    public WFXMLParserException() {
        super();
    }

    /**
     * Creates a new <code>WFXMLParserException</code> instance.
     * 
     * @param message A <code>String</code> value
     */
    public WFXMLParserException(final String message) {
        super(message);
    }

    /**
     * Creates a new <code>WFXMLParserException</code> instance.
     * 
     * @param message A <code>String</code> value
     * @param cause A <code>Throwable</code> value
     */
    public WFXMLParserException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates a new <code>WFXMLParserException</code> instance.
     * 
     * @param cause A <code>Throwable</code> value
     */
    public WFXMLParserException(final Throwable cause) {
        super(cause);
    }
}
