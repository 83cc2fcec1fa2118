/*
 * Moves business calendars between CalendarData objects and the BUSINESS_CALENDAR table and its
 * four child tables of hours, weekly, recurring and yearly holidays, all keyed by CALENDAR_NAME.
 * Reads load the header rows first, close that statement, then let readDetails fill each
 * CalendarData with Calendars built in the calendar's own time zone. updateCalendarData checks all
 * of its input before its first write, then inserts or updates the header and replaces the child
 * rows by deleting and reinserting them, except that yearly holidays are replaced year by year.
 * Every statement is closed in a finally block, and the Connection stays owned by the caller.
 */
package com.hp.ov.activator.util.businesscalendar;

import com.hp.ov.activator.log.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Reads and writes business calendars in the database, in the BUSINESS_CALENDAR tables of
 * etc/sql/schema.sql.
 *
 * Days of week are java.util.Calendar constants (SUNDAY 1 to SATURDAY 7) and months are
 * java.util.Calendar months (JANUARY 0). Writes do not commit; the caller does.
 */
public class BusinessCalendarHelper {

    /**
     * May be null; log() then drops its messages.
     */
    private final Logger logger;

    public BusinessCalendarHelper(Logger logger) {
        this.logger = logger;
    }

    /**
     * Every calendar, with its yearly holidays of the given years only.
     */
    public List<CalendarData> retrieveCalendarData(Connection conn, List<Integer> years) throws SQLException {
        // Headers are collected completely before readDetails runs, so the detail queries never
        // run while the header result set is still open.
        List<CalendarData> result = new ArrayList<CalendarData>();
        PreparedStatement ps = conn.prepareStatement(
            "SELECT CALENDAR_NAME, TIME_ZONE FROM BUSINESS_CALENDAR ORDER BY CALENDAR_NAME");
        try {
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                CalendarData data = new CalendarData();
                data.setCalendarName(rs.getString(1));
                data.setTimeZone(rs.getString(2));
                result.add(data);
            }
        } finally {
            ps.close();
        }
        for (CalendarData data : result) {
            readDetails(conn, data, years);
        }
        return result;
    }

    /**
     * One calendar, with its yearly holidays of the given years only.
     *
     * @throws BusinessCalendarException when no calendar has that name
     */
    public CalendarData retrieveCalendarData(Connection conn, String calendarName, List<Integer> years)
            throws SQLException, BusinessCalendarException {
        // Stays null when no row matches; only the first matching row is read.
        CalendarData data = null;
        PreparedStatement ps = conn.prepareStatement(
            "SELECT CALENDAR_NAME, TIME_ZONE FROM BUSINESS_CALENDAR WHERE CALENDAR_NAME = ?");
        try {
            ps.setString(1, calendarName);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                data = new CalendarData();
                data.setCalendarName(rs.getString(1));
                data.setTimeZone(rs.getString(2));
            }
        } finally {
            ps.close();
        }
        if (data == null) {
            throw new BusinessCalendarException("No business calendar named " + calendarName);
        }
        readDetails(conn, data, years);
        return data;
    }

    /**
     * Creates the calendar or replaces its time zone, business hours, weekly and recurring
     * holidays. Its yearly holidays are replaced for the years that the data holds holidays of;
     * those of other years are kept.
     */
    public void updateCalendarData(Connection conn, CalendarData data) throws SQLException, BusinessCalendarException {
        // Every check comes before the first statement that writes, so a rejected CalendarData
        // leaves the tables as they were.
        String name = data.getCalendarName();
        if (name == null || name.trim().length() == 0) {
            throw new BusinessCalendarException("Invalid calendar name: " + name);
        }
        // A null zone is accepted and stored as null, and readDetails then falls back to the
        // default zone. A non-null zone must equal an ID from TimeZone.getAvailableIDs exactly,
        // since List.contains uses equals.
        if (data.getTimeZone() != null && !Arrays.asList(TimeZone.getAvailableIDs()).contains(data.getTimeZone())) {
            throw new BusinessCalendarException("Invalid time zone " + data.getTimeZone() + " for calendar " + name);
        }
        HashMap<Integer, List<Calendar>> hours = data.getBusinessHours();
        if (hours != null) {
            for (Integer day : hours.keySet()) {
                List<Calendar> range = hours.get(day);
                // Each entry must map a day from 1 to 7 to exactly two Calendars, with the start
                // strictly before the end. Only hour and minute are compared, so 9:00 to 9:00
                // gives 540 >= 540 and is rejected, and seconds never count.
                if (day == null || day < Calendar.SUNDAY || day > Calendar.SATURDAY || range == null
                        || range.size() != 2 || range.get(0) == null || range.get(1) == null
                        || minutes(range.get(0)) >= minutes(range.get(1))) {
                    throw new BusinessCalendarException("Invalid business hours for day " + day + " of calendar " + name);
                }
            }
        }
        // Duplicate days pass this check; the insert below stores each day only once.
        if (data.getWeeklyHolidays() != null) {
            for (Integer day : data.getWeeklyHolidays()) {
                if (day == null || day < Calendar.SUNDAY || day > Calendar.SATURDAY) {
                    throw new BusinessCalendarException("Invalid weekly holiday " + day + " of calendar " + name);
                }
            }
        }

        // Decides between UPDATE and INSERT; both statements bind TIME_ZONE first and the name
        // second, so the same two setString calls serve either one.
        boolean exists;
        PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM BUSINESS_CALENDAR WHERE CALENDAR_NAME = ?");
        try {
            ps.setString(1, name);
            exists = ps.executeQuery().next();
        } finally {
            ps.close();
        }
        ps = conn.prepareStatement(exists ? "UPDATE BUSINESS_CALENDAR SET TIME_ZONE = ? WHERE CALENDAR_NAME = ?"
                : "INSERT INTO BUSINESS_CALENDAR (TIME_ZONE, CALENDAR_NAME) VALUES (?, ?)");
        try {
            ps.setString(1, data.getTimeZone());
            ps.setString(2, name);
            ps.executeUpdate();
        } finally {
            ps.close();
        }

        // The old hours are deleted even when the data has none, so a null or empty map leaves the
        // calendar with no hours at all.
        delete(conn, "DELETE FROM BUSINESS_CALENDAR_HOURS WHERE CALENDAR_NAME = ?", name);
        if (hours != null && !hours.isEmpty()) {
            ps = conn.prepareStatement("INSERT INTO BUSINESS_CALENDAR_HOURS (CALENDAR_NAME, DAY_OF_WEEK, START_HOUR,"
                    + " START_MINUTE, END_HOUR, END_MINUTE) VALUES (?, ?, ?, ?, ?, ?)");
            try {
                for (Integer day : hours.keySet()) {
                    // Only hour and minute are stored; seconds and milliseconds of the Calendars
                    // are lost.
                    Calendar start = hours.get(day).get(0);
                    Calendar end = hours.get(day).get(1);
                    ps.setString(1, name);
                    ps.setInt(2, day);
                    ps.setInt(3, start.get(Calendar.HOUR_OF_DAY));
                    ps.setInt(4, start.get(Calendar.MINUTE));
                    ps.setInt(5, end.get(Calendar.HOUR_OF_DAY));
                    ps.setInt(6, end.get(Calendar.MINUTE));
                    ps.executeUpdate();
                }
            } finally {
                ps.close();
            }
        }

        // As with hours, null weekly holidays clear all stored ones.
        delete(conn, "DELETE FROM BUSINESS_CALENDAR_WEEKLY_HOL WHERE CALENDAR_NAME = ?", name);
        if (data.getWeeklyHolidays() != null) {
            ps = conn.prepareStatement("INSERT INTO BUSINESS_CALENDAR_WEEKLY_HOL (CALENDAR_NAME, DAY_OF_WEEK) VALUES (?, ?)");
            try {
                // The HashSet drops repeated days, so each day of week gets one row.
                for (Integer day : new HashSet<Integer>(data.getWeeklyHolidays())) {
                    ps.setString(1, name);
                    ps.setInt(2, day);
                    ps.executeUpdate();
                }
            } finally {
                ps.close();
            }
        }

        // Null recurring holidays likewise clear every stored one.
        delete(conn, "DELETE FROM BUSINESS_CALENDAR_RECURRING_HOL WHERE CALENDAR_NAME = ?", name);
        if (data.getRecurringHolidays() != null) {
            Set<Integer> done = new HashSet<Integer>();
            ps = conn.prepareStatement("INSERT INTO BUSINESS_CALENDAR_RECURRING_HOL (CALENDAR_NAME, HOLIDAY_MONTH,"
                    + " HOLIDAY_DAY) VALUES (?, ?, ?)");
            try {
                for (Calendar c : data.getRecurringHolidays()) {
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    // Duplicates are found by month * 100 + day, so month 2 (March), day 5 gives
                    // 205. The year of each Calendar is ignored, so one month and day from several
                    // years is stored once.
                    if (done.add(month * 100 + day)) {
                        ps.setString(1, name);
                        ps.setInt(2, month);
                        ps.setInt(3, day);
                        ps.executeUpdate();
                    }
                }
            } finally {
                ps.close();
            }
        }

        // Unlike the other child tables, null or empty yearly holidays keep every stored year.
        // Otherwise only the years present in the data are deleted and rewritten, so holidays of
        // year Y alone leave all other years untouched.
        if (data.getYearlyHolidays() != null && !data.getYearlyHolidays().isEmpty()) {
            Set<Integer> years = new HashSet<Integer>();
            for (Calendar c : data.getYearlyHolidays()) {
                years.add(c.get(Calendar.YEAR));
            }
            ps = conn.prepareStatement("DELETE FROM BUSINESS_CALENDAR_YEARLY_HOL WHERE CALENDAR_NAME = ? AND HOLIDAY_YEAR = ?");
            try {
                for (Integer year : years) {
                    ps.setString(1, name);
                    ps.setInt(2, year);
                    ps.executeUpdate();
                }
            } finally {
                ps.close();
            }
            Set<Integer> done = new HashSet<Integer>();
            ps = conn.prepareStatement("INSERT INTO BUSINESS_CALENDAR_YEARLY_HOL (CALENDAR_NAME, HOLIDAY_YEAR, HOLIDAY_MONTH,"
                    + " HOLIDAY_DAY) VALUES (?, ?, ?, ?)");
            try {
                for (Calendar c : data.getYearlyHolidays()) {
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    // Duplicates are found by (year * 100 + month) * 100 + day; month 0, day 1 of
                    // year Y gives Y * 10000 + 1.
                    if (done.add((year * 100 + month) * 100 + day)) {
                        ps.setString(1, name);
                        ps.setInt(2, year);
                        ps.setInt(3, month);
                        ps.setInt(4, day);
                        ps.executeUpdate();
                    }
                }
            } finally {
                ps.close();
            }
        }
        log("Business calendar " + name + " stored");
    }

    /**
     * Time-zone ID of the calendar; null when it has none or does not exist.
     */
    public String getCalendarTimeZone(Connection conn, String calendarName) throws SQLException {
        // Returns null both for a missing calendar and for one whose TIME_ZONE is null, and the
        // caller cannot tell the two apart.
        PreparedStatement ps = conn.prepareStatement("SELECT TIME_ZONE FROM BUSINESS_CALENDAR WHERE CALENDAR_NAME = ?");
        try {
            ps.setString(1, calendarName);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            ps.close();
        }
    }

    /**
     * Names of all calendars, sorted.
     */
    public List<String> getCalendarNames(Connection conn) throws SQLException {
        List<String> names = new ArrayList<String>();
        PreparedStatement ps = conn.prepareStatement("SELECT CALENDAR_NAME FROM BUSINESS_CALENDAR ORDER BY CALENDAR_NAME");
        try {
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                names.add(rs.getString(1));
            }
        } finally {
            ps.close();
        }
        return names;
    }

    /**
     * Removes the obsolete yearly holidays of one calendar: those of every year not in keptYears.
     *
     * @throws BusinessCalendarException when no calendar has that name, or keptYears is null
     */
    public void cleanupYearlyHolidays(Connection conn, String calendarName, List<Integer> keptYears)
            throws BusinessCalendarException, SQLException {
        // Checked first so that an unknown name raises an error instead of quietly deleting
        // nothing.
        if (countCalendars(conn, calendarName) == 0) {
            throw new BusinessCalendarException("No business calendar named " + calendarName);
        }
        cleanup(conn, calendarName, keptYears);
    }

    /**
     * Removes the yearly holidays of every calendar for the years not in keptYears.
     *
     * @throws BusinessCalendarException when keptYears is null
     */
    public void cleanupYearlyHolidays(Connection conn, List<Integer> keptYears) throws BusinessCalendarException, SQLException {
        // A null name makes cleanup select the yearly holidays of every calendar.
        cleanup(conn, null, keptYears);
    }

    /**
     * Deletes the calendar with its hours and holidays.
     *
     * @throws BusinessCalendarException when no calendar has that name
     */
    public void deleteCalendar(Connection conn, String calendarName) throws BusinessCalendarException, SQLException {
        if (countCalendars(conn, calendarName) == 0) {
            throw new BusinessCalendarException("No business calendar named " + calendarName);
        }
        // Child rows go first and the header row last.
        delete(conn, "DELETE FROM BUSINESS_CALENDAR_HOURS WHERE CALENDAR_NAME = ?", calendarName);
        delete(conn, "DELETE FROM BUSINESS_CALENDAR_WEEKLY_HOL WHERE CALENDAR_NAME = ?", calendarName);
        delete(conn, "DELETE FROM BUSINESS_CALENDAR_RECURRING_HOL WHERE CALENDAR_NAME = ?", calendarName);
        delete(conn, "DELETE FROM BUSINESS_CALENDAR_YEARLY_HOL WHERE CALENDAR_NAME = ?", calendarName);
        delete(conn, "DELETE FROM BUSINESS_CALENDAR WHERE CALENDAR_NAME = ?", calendarName);
        log("Business calendar " + calendarName + " deleted");
    }

    private void cleanup(Connection conn, String calendarName, List<Integer> keptYears)
            throws BusinessCalendarException, SQLException {
        // An empty list is allowed and removes every year.
        if (keptYears == null) {
            throw new BusinessCalendarException("No years to keep given");
        }
        // the obsolete years are read first, so the delete takes only parameters
        List<Object[]> obsolete = new ArrayList<Object[]>();
        // DISTINCT gives one row per calendar and year, so the loop below runs one delete for each
        // such pair.
        PreparedStatement ps = conn.prepareStatement(calendarName == null
                ? "SELECT DISTINCT CALENDAR_NAME, HOLIDAY_YEAR FROM BUSINESS_CALENDAR_YEARLY_HOL"
                : "SELECT DISTINCT CALENDAR_NAME, HOLIDAY_YEAR FROM BUSINESS_CALENDAR_YEARLY_HOL WHERE CALENDAR_NAME = ?");
        try {
            if (calendarName != null) {
                ps.setString(1, calendarName);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                int year = rs.getInt(2);
                // Boxing the year makes contains compare by Integer.equals.
                if (!keptYears.contains(Integer.valueOf(year))) {
                    obsolete.add(new Object[] {rs.getString(1), Integer.valueOf(year)});
                }
            }
        } finally {
            ps.close();
        }
        ps = conn.prepareStatement("DELETE FROM BUSINESS_CALENDAR_YEARLY_HOL WHERE CALENDAR_NAME = ? AND HOLIDAY_YEAR = ?");
        try {
            for (Object[] row : obsolete) {
                ps.setString(1, (String) row[0]);
                ps.setInt(2, ((Integer) row[1]).intValue());
                ps.executeUpdate();
            }
        } finally {
            ps.close();
        }
        log("Removed " + obsolete.size() + " obsolete years of yearly holidays, kept " + keptYears);
    }

    /**
     * COUNT(*) always returns one row, which is why the result of rs.next() is not checked.
     */
    private int countCalendars(Connection conn, String calendarName) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM BUSINESS_CALENDAR WHERE CALENDAR_NAME = ?");
        try {
            ps.setString(1, calendarName);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            ps.close();
        }
    }

    private void readDetails(Connection conn, CalendarData data, List<Integer> years) throws SQLException {
        String name = data.getCalendarName();
        // A null zone means the JVM default; an unknown ID makes TimeZone.getTimeZone return GMT
        // instead of failing.
        TimeZone tz = data.getTimeZone() == null ? TimeZone.getDefault() : TimeZone.getTimeZone(data.getTimeZone());

        // LinkedHashMap keeps the ORDER BY DAY_OF_WEEK order while matching the HashMap type that
        // setBusinessHours takes.
        HashMap<Integer, List<Calendar>> hours = new LinkedHashMap<Integer, List<Calendar>>();
        PreparedStatement ps = conn.prepareStatement("SELECT DAY_OF_WEEK, START_HOUR, START_MINUTE, END_HOUR, END_MINUTE"
                + " FROM BUSINESS_CALENDAR_HOURS WHERE CALENDAR_NAME = ? ORDER BY DAY_OF_WEEK");
        try {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                List<Calendar> range = new ArrayList<Calendar>(2);
                range.add(time(tz, rs.getInt(2), rs.getInt(3)));
                range.add(time(tz, rs.getInt(4), rs.getInt(5)));
                hours.put(Integer.valueOf(rs.getInt(1)), range);
            }
        } finally {
            ps.close();
        }
        data.setBusinessHours(hours);

        List<Integer> weekly = new ArrayList<Integer>();
        ps = conn.prepareStatement("SELECT DAY_OF_WEEK FROM BUSINESS_CALENDAR_WEEKLY_HOL WHERE CALENDAR_NAME = ? ORDER BY DAY_OF_WEEK");
        try {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                weekly.add(Integer.valueOf(rs.getInt(1)));
            }
        } finally {
            ps.close();
        }
        data.setWeeklyHolidays(weekly);

        List<Calendar> recurring = new ArrayList<Calendar>();
        // Recurring holidays carry only month and day in the tables, so each one is given the
        // current year in the calendar's zone to become a Calendar.
        int thisYear = new GregorianCalendar(tz).get(Calendar.YEAR);
        ps = conn.prepareStatement("SELECT HOLIDAY_MONTH, HOLIDAY_DAY FROM BUSINESS_CALENDAR_RECURRING_HOL"
                + " WHERE CALENDAR_NAME = ? ORDER BY HOLIDAY_MONTH, HOLIDAY_DAY");
        try {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                recurring.add(date(tz, thisYear, rs.getInt(1), rs.getInt(2)));
            }
        } finally {
            ps.close();
        }
        data.setRecurringHolidays(recurring);

        List<Calendar> yearly = new ArrayList<Calendar>();
        ps = conn.prepareStatement("SELECT HOLIDAY_YEAR, HOLIDAY_MONTH, HOLIDAY_DAY FROM BUSINESS_CALENDAR_YEARLY_HOL"
                + " WHERE CALENDAR_NAME = ? ORDER BY HOLIDAY_YEAR, HOLIDAY_MONTH, HOLIDAY_DAY");
        try {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Integer year = Integer.valueOf(rs.getInt(1));
                // A null years list keeps the holidays of every year.
                if (years == null || years.contains(year)) {
                    yearly.add(date(tz, year.intValue(), rs.getInt(2), rs.getInt(3)));
                }
            }
        } finally {
            ps.close();
        }
        data.setYearlyHolidays(yearly);
    }

    /**
     * clear() comes before the set calls, so the date, seconds and milliseconds take their cleared
     * defaults instead of the current time, and only hour and minute carry meaning.
     */
    private static Calendar time(TimeZone tz, int hour, int minute) {
        Calendar c = new GregorianCalendar(tz);
        c.clear();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /**
     * month is a java.util.Calendar month starting at 0; with the default lenient calendar an
     * impossible day rolls over into the next month and does not fail.
     */
    private static Calendar date(TimeZone tz, int year, int month, int day) {
        Calendar c = new GregorianCalendar(tz);
        c.clear();
        c.set(year, month, day);
        return c;
    }

    /**
     * Minutes since midnight, ignoring seconds, for the start-before-end check.
     */
    private static int minutes(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /**
     * Binds only the first parameter, so sql must have exactly one placeholder, for the calendar
     * name.
     */
    private static void delete(Connection conn, String sql, String name) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            ps.setString(1, name);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Without a logger the message is dropped.
     */
    private void log(String message) {
        if (logger != null) {
            logger.enqueue(3, 0, "BusinessCalendarHelper", -1, null, message);
        }
    }
}
