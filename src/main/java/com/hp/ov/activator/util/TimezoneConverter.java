package com.hp.ov.activator.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads a wall-clock time of one time zone and gives the same instant in another zone.
 */
public class TimezoneConverter {

    /**
     * Parses date as a time in fromTimezone and returns a calendar of toTimezone set to the same
     * instant, so its fields are the wall-clock time in toTimezone. A null or empty pattern
     * selects the locale's MEDIUM date-time format; a null target zone is the JVM default zone.
     */
    public static Calendar convertTimezone(String fromTimezone, String toTimezone, String date, String pattern)
            throws ParseException {
        DateFormat format;
        if (pattern != null && !"".equals(pattern)) {
            format = new SimpleDateFormat(pattern);
        } else {
            format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
        }
        format.setTimeZone(TimeZone.getTimeZone(fromTimezone));
        TimeZone target = toTimezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(toTimezone);
        Calendar result = Calendar.getInstance(target);
        result.setTime(format.parse(date));
        return result;
    }
}
