package com.hp.ov.activator.util.businesscalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The stored definition of one business calendar, as exchanged with clients.
 * <ul>
 * <li>business hours: java.util.Calendar day-of-week constant (Integer, SUNDAY 1 to SATURDAY 7)
 * to a List of two Calendars, the start then the end of that day's business hours (only hour and
 * minute count). A day that is no holiday and has no entry is a business day all day long.</li>
 * <li>weekly holidays: Integer day-of-week constants, e.g. SATURDAY and SUNDAY.</li>
 * <li>recurring holidays: Calendars whose month and day of month are a holiday every year.</li>
 * <li>yearly holidays: Calendars whose year, month and day of month are a holiday.</li>
 * </ul>
 */
public class CalendarData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String calendarName;
    private String timeZone;
    private HashMap<Integer, List<Calendar>> businessHours = new HashMap<Integer, List<Calendar>>();
    private List<Integer> weeklyHolidays = new ArrayList<Integer>();
    private List<Calendar> recurringHolidays = new ArrayList<Calendar>();
    private List<Calendar> yearlyHolidays = new ArrayList<Calendar>();

    public String getCalendarName() {
        return calendarName;
    }

    public void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    /** Time-zone ID of the calendar, e.g. "Europe/Paris". */
    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public HashMap<Integer, List<Calendar>> getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(HashMap<Integer, List<Calendar>> businessHours) {
        this.businessHours = businessHours;
    }

    public List<Integer> getWeeklyHolidays() {
        return weeklyHolidays;
    }

    public void setWeeklyHolidays(List<Integer> weeklyHolidays) {
        this.weeklyHolidays = weeklyHolidays;
    }

    public List<Calendar> getRecurringHolidays() {
        return recurringHolidays;
    }

    public void setRecurringHolidays(List<Calendar> recurringHolidays) {
        this.recurringHolidays = recurringHolidays;
    }

    public List<Calendar> getYearlyHolidays() {
        return yearlyHolidays;
    }

    public void setYearlyHolidays(List<Calendar> yearlyHolidays) {
        this.yearlyHolidays = yearlyHolidays;
    }

    @Override
    public String toString() {
        return "CalendarData[name=" + calendarName + ", timeZone=" + timeZone + ", businessDays="
                + (businessHours == null ? null : businessHours.keySet()) + ", weeklyHolidays=" + weeklyHolidays
                + ", recurringHolidays=" + (recurringHolidays == null ? 0 : recurringHolidays.size())
                + ", yearlyHolidays=" + (yearlyHolidays == null ? 0 : yearlyHolidays.size()) + "]";
    }
}
