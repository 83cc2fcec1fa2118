package com.hp.ov.activator.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public class Dates {

    /**
     * The same instant without its milliseconds, so it compares equal to a value that was shown
     * or stored with second precision. A null date gives null.
     */
    public static Date clearMilliseconds(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Builds one instant from a date string read with dateFormat and a time string read with
     * timeFormat: the day comes from the date, the time of day from the time. Unless lenient,
     * each string must be read entirely and hold valid field values (e.g. no 31 February).
     * Returns null when either string cannot be read.
     */
    public static Date convertCheckDate(DateFormat dateFormat, String date, DateFormat timeFormat, String time,
                                        boolean lenient) {
        Date d = parse(dateFormat, date, lenient);
        Date t = parse(timeFormat, time, lenient);
        if (d == null || t == null) {
            return null;
        }
        Calendar day = Calendar.getInstance(dateFormat.getTimeZone());
        day.setTime(d);
        Calendar tod = Calendar.getInstance(timeFormat.getTimeZone());
        tod.setTime(t);
        day.set(Calendar.HOUR_OF_DAY, tod.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, tod.get(Calendar.MINUTE));
        day.set(Calendar.SECOND, tod.get(Calendar.SECOND));
        day.set(Calendar.MILLISECOND, tod.get(Calendar.MILLISECOND));
        return day.getTime();
    }

    private static Date parse(DateFormat format, String text, boolean lenient) {
        if (format == null || text == null) {
            return null;
        }
        // A clone, so the caller's (often shared) format keeps its own leniency.
        DateFormat f = (DateFormat) format.clone();
        f.setLenient(lenient);
        ParsePosition pos = new ParsePosition(0);
        Date result = f.parse(text.trim(), pos);
        if (result == null || (!lenient && pos.getIndex() != text.trim().length())) {
            return null;
        }
        return result;
    }
}
