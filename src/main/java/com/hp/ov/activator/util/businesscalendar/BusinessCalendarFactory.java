package com.hp.ov.activator.util.businesscalendar;

import com.hp.ov.activator.log.Logger;

/**
 * Makes business calendars by type.
 */
public class BusinessCalendarFactory {

    /** The calendar type built from weekly, annual and dated holidays plus daily hours. */
    public static final String QUARTZ = "quartz";

    /**
     * A new, empty calendar of the given type. Only "quartz" is known.
     */
    public static BusinessCalendar getCalendar(String type, Logger logger) throws BusinessCalendarException {
        if (QUARTZ.equalsIgnoreCase(type)) {
            return new BusinessCalendar(logger);
        }
        throw new BusinessCalendarException("Unknown business calendar type: " + type);
    }
}
