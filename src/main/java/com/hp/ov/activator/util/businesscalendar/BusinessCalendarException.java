package com.hp.ov.activator.util.businesscalendar;

/**
 * Error of a business calendar: invalid calendar data, unknown calendar, or no business time
 * where one is needed.
 */
public class BusinessCalendarException extends Exception {

    private static final long serialVersionUID = 1L;

    public BusinessCalendarException(String message) {
        super(message);
    }

    public BusinessCalendarException(String message, Throwable cause) {
        super(message, cause);
    }
}
