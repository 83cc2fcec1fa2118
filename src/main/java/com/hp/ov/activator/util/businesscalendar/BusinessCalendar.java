package com.hp.ov.activator.util.businesscalendar;

import com.hp.ov.activator.log.Logger;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Business time of a calendar: the days that are no holiday, and on those days the business hours
 * set for their day of week (the whole day when none are set).
 * <p>
 * A day is a holiday when its day of week is a weekly holiday, when its month and day of month are
 * a recurring holiday, or when its date is a yearly holiday. Times are read in the time zone of
 * the Calendar given to each method; business hours end exclusively (a day with hours 9:00-17:00
 * includes 16:59:59.999 but not 17:00).
 */
public class BusinessCalendar {

    /** Days searched for business time before giving up (covers every yearly window). */
    private static final int MAX_DAYS_SEARCHED = 3 * 366 + 7;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Logger logger;

    private final Set<Integer> weeklyHolidays = new HashSet<Integer>();
    private final Set<Integer> recurringHolidays = new HashSet<Integer>();
    private final Set<Integer> yearlyHolidays = new HashSet<Integer>();

    /** Start and end of business hours, in milliseconds of the day, by day of week; -1 if unset. */
    private final long[] startOfDay = new long[8];
    private final long[] endOfDay = new long[8];

    BusinessCalendar(Logger logger) {
        this.logger = logger;
        Arrays.fill(startOfDay, -1);
        Arrays.fill(endOfDay, -1);
    }

    /**
     * Replaces the weekly holidays by the given day-of-week constants (Integer).
     */
    public void setWeeklyHolidays(List weeklyHolidays) throws BusinessCalendarException {
        Set<Integer> days = new HashSet<Integer>();
        for (Iterator it = weeklyHolidays.iterator(); it.hasNext();) {
            int day = ((Integer) it.next()).intValue();
            checkDay(day);
            days.add(day);
        }
        this.weeklyHolidays.clear();
        this.weeklyHolidays.addAll(days);
    }

    /**
     * Replaces the recurring holidays: the month and day of month of each Calendar, every year.
     */
    public void setRecurringHolidays(List recurringHolidays) {
        this.recurringHolidays.clear();
        for (Iterator it = recurringHolidays.iterator(); it.hasNext();) {
            Calendar c = (Calendar) it.next();
            this.recurringHolidays.add(monthDay(c));
        }
    }

    /**
     * Replaces the yearly holidays: the date (year, month, day of month) of each Calendar.
     */
    public void setYearlyHolidays(List yearlyHolidays) {
        this.yearlyHolidays.clear();
        for (Iterator it = yearlyHolidays.iterator(); it.hasNext();) {
            Calendar c = (Calendar) it.next();
            this.yearlyHolidays.add(date(c));
        }
    }

    /**
     * Sets the business hours of a day of week (Calendar.SUNDAY to Calendar.SATURDAY). The end
     * must come after the start.
     */
    public void setBusinessHours(int day, int startHour, int startMinute, int startSecond, int startMillis,
                                 int endHour, int endMinute, int endSecond, int endMillis)
            throws BusinessCalendarException {
        checkDay(day);
        long start = millisOfDay(startHour, startMinute, startSecond, startMillis);
        long end = millisOfDay(endHour, endMinute, endSecond, endMillis);
        if (start < 0 || end < 0 || end > DAY_MS || start >= end) {
            throw new BusinessCalendarException("Invalid business hours for day " + day + ": " + startHour + ":"
                    + startMinute + " - " + endHour + ":" + endMinute);
        }
        startOfDay[day] = start;
        endOfDay[day] = end;
    }

    /**
     * True when time falls on no holiday and within the business hours of its day.
     */
    public boolean isTimeInBusinessHour(Calendar time) throws BusinessCalendarException {
        if (isHoliday(time)) {
            return false;
        }
        int day = time.get(Calendar.DAY_OF_WEEK);
        long tod = millisOfDay(time);
        return tod >= start(day) && tod < end(day);
    }

    /**
     * time itself when it is business time, else the start of the next business hours.
     *
     * @throws BusinessCalendarException when the calendar has no business time in the next three
     *             years
     */
    public Calendar getNextIncludedTime(Calendar time) throws BusinessCalendarException {
        Calendar cur = (Calendar) time.clone();
        for (int i = 0; i < MAX_DAYS_SEARCHED; i++) {
            if (!isHoliday(cur)) {
                int day = cur.get(Calendar.DAY_OF_WEEK);
                long tod = millisOfDay(cur);
                if (tod < start(day)) {
                    setTimeOfDay(cur, start(day));
                    return cur;
                }
                if (tod < end(day)) {
                    return cur;
                }
            }
            // midnight of the next day
            setTimeOfDay(cur, 0);
            cur.add(Calendar.DATE, 1);
        }
        throw new BusinessCalendarException("No business time within " + MAX_DAYS_SEARCHED + " days after "
                + time.getTime());
    }

    /**
     * The time reached after duration units of business time from start, counting only business
     * hours. timeUnit is Calendar.HOUR_OF_DAY (or HOUR) for hours, or Calendar.MINUTE for minutes.
     * For example, with hours 9:00-17:00, 2 hours from Friday 16:00 is Monday 10:00 when the
     * weekend is a weekly holiday. A result at the very end of business hours is that end.
     */
    public Calendar getBusinessHourAfterDuration(Calendar start, int duration, int timeUnit)
            throws BusinessCalendarException {
        long unit;
        if (timeUnit == Calendar.HOUR_OF_DAY || timeUnit == Calendar.HOUR) {
            unit = 60L * 60 * 1000;
        } else if (timeUnit == Calendar.MINUTE) {
            unit = 60L * 1000;
        } else {
            throw new BusinessCalendarException("Invalid time unit " + timeUnit + ", expected hours or minutes");
        }
        if (duration < 0) {
            throw new BusinessCalendarException("Invalid duration " + duration);
        }
        long remaining = duration * unit;
        Calendar cur = getNextIncludedTime(start);
        while (true) {
            Calendar endOfPeriod = (Calendar) cur.clone();
            int day = cur.get(Calendar.DAY_OF_WEEK);
            if (end(day) == DAY_MS) {
                setTimeOfDay(endOfPeriod, 0);
                endOfPeriod.add(Calendar.DATE, 1);
            } else {
                setTimeOfDay(endOfPeriod, end(day));
            }
            long available = endOfPeriod.getTimeInMillis() - cur.getTimeInMillis();
            if (remaining <= available) {
                cur.setTimeInMillis(cur.getTimeInMillis() + remaining);
                if (logger != null) {
                    logger.enqueue(4, 0, "BusinessCalendar", -1, null, duration + " units of " + unit
                            + " ms of business time after " + start.getTime() + " end at " + cur.getTime());
                }
                return cur;
            }
            remaining -= available;
            cur = getNextIncludedTime(endOfPeriod);
        }
    }

    /**
     * Today's date at the start of the business hours of the given day of week; null when that
     * day has no business hours set or is a weekly holiday.
     */
    public Calendar getStartTimeOfTheDay(int day) throws BusinessCalendarException {
        if (day < Calendar.SUNDAY || day > Calendar.SATURDAY || startOfDay[day] < 0 || weeklyHolidays.contains(day)) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        setTimeOfDay(c, startOfDay[day]);
        return c;
    }

    /**
     * Today's date at the end of the business hours of the given day of week; null when that day
     * has no business hours set or is a weekly holiday.
     */
    public Calendar getEndTimeOfTheDay(int day) throws BusinessCalendarException {
        if (day < Calendar.SUNDAY || day > Calendar.SATURDAY || endOfDay[day] < 0 || weeklyHolidays.contains(day)) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        setTimeOfDay(c, endOfDay[day]);
        return c;
    }

    private boolean isHoliday(Calendar c) {
        return weeklyHolidays.contains(c.get(Calendar.DAY_OF_WEEK)) || recurringHolidays.contains(monthDay(c))
                || yearlyHolidays.contains(date(c));
    }

    private long start(int day) {
        return startOfDay[day] < 0 ? 0 : startOfDay[day];
    }

    private long end(int day) {
        return endOfDay[day] < 0 ? DAY_MS : endOfDay[day];
    }

    private static void checkDay(int day) throws BusinessCalendarException {
        if (day < Calendar.SUNDAY || day > Calendar.SATURDAY) {
            throw new BusinessCalendarException("Invalid day of week " + day);
        }
    }

    private static int monthDay(Calendar c) {
        return c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static int date(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + monthDay(c);
    }

    private static long millisOfDay(int hour, int minute, int second, int millis) {
        if (hour < 0 || hour > 24 || minute < 0 || minute > 59 || second < 0 || second > 59 || millis < 0
                || millis > 999) {
            return -1;
        }
        return ((hour * 60L + minute) * 60 + second) * 1000 + millis;
    }

    private static long millisOfDay(Calendar c) {
        return millisOfDay(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
                c.get(Calendar.MILLISECOND));
    }

    private static void setTimeOfDay(Calendar c, long millisOfDay) {
        c.set(Calendar.HOUR_OF_DAY, (int) (millisOfDay / 3600000));
        c.set(Calendar.MINUTE, (int) (millisOfDay / 60000 % 60));
        c.set(Calendar.SECOND, (int) (millisOfDay / 1000 % 60));
        c.set(Calendar.MILLISECOND, (int) (millisOfDay % 1000));
        c.getTimeInMillis();
    }
}
