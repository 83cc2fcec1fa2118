/*
 * Exercises BusinessCalendarHelper's database operations over a live PostgreSQL connection:
 * storing a calendar, listing names, reading the time zone, reading data filtered by year, pruning
 * yearly holidays, deleting, and rejecting business hours whose end comes before their start.
 * setUp gives each test a fresh schema built from etc/sql/schema.sql, and tearDown drops it, so
 * tests never see each other's rows. The helper is built with a null argument and receives the
 * connection on every call.
 */
package com.hp.ov.activator.util.businesscalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs against the local PostgreSQL, on the shipped schema in a schema of its own that is dropped
 * afterwards.
 */
class BusinessCalendarHelperTest {

    /**
     * Opened again for each test; its search_path is pointed at the test schema before anything
     * else uses it.
     */
    private Connection conn;
    private final BusinessCalendarHelper helper = new BusinessCalendarHelper(null);

    @BeforeEach
    void setUp() throws Exception {
        conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
        try (Statement st = conn.createStatement()) {
            // Dropping first removes leftovers from a run that ended before tearDown.
            st.execute("DROP SCHEMA IF EXISTS bc_helper_test CASCADE");
            st.execute("CREATE SCHEMA bc_helper_test");
            // search_path is a session setting, so it must be set on this same connection before
            // the schema script runs; the script's tables are then created inside bc_helper_test.
            st.execute("SET search_path TO bc_helper_test");
            EngineFixture.runSql(st, "etc/sql/schema.sql");
        }
    }

    @AfterEach
    void tearDown() throws Exception {
        try (Statement st = conn.createStatement()) {
            // CASCADE drops the tables created by the schema script together with the schema.
            st.execute("DROP SCHEMA IF EXISTS bc_helper_test CASCADE");
        }
        conn.close();
    }

    private static Calendar date(int year, int month, int day) {
        return new GregorianCalendar(year, month, day);
    }

    /**
     * clear resets every field, so the value carries only the hour and minute set here and none of
     * the current date.
     */
    private static Calendar time(int hour, int minute) {
        Calendar c = new GregorianCalendar();
        c.clear();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    @Test
    void storeRetrieveCleanupAndDelete() throws Exception {
        CalendarData data = new CalendarData();
        data.setCalendarName("office");
        data.setTimeZone("Europe/Paris");
        HashMap<Integer, List<Calendar>> hours = new HashMap<Integer, List<Calendar>>();
        hours.put(Calendar.MONDAY, Arrays.asList(time(8, 30), time(18, 0)));
        data.setBusinessHours(hours);
        data.setWeeklyHolidays(Arrays.asList(Calendar.SUNDAY));
        data.setRecurringHolidays(Arrays.asList(date(2000, Calendar.MAY, 1)));
        // Two yearly holidays in different years, so that the year filter on retrieve and the
        // later cleanup can each be observed.
        data.setYearlyHolidays(Arrays.asList(date(2023, Calendar.APRIL, 10), date(2024, Calendar.APRIL, 1)));
        helper.updateCalendarData(conn, data);

        assertEquals(Arrays.asList("office"), helper.getCalendarNames(conn));
        assertEquals("Europe/Paris", helper.getCalendarTimeZone(conn, "office"));

        // The year list limits which yearly holidays come back; the other parts of the calendar
        // are returned in full.
        CalendarData read = helper.retrieveCalendarData(conn, "office", Arrays.asList(2024));
        List<Calendar> monday = read.getBusinessHours().get(Calendar.MONDAY);
        assertEquals(8, monday.get(0).get(Calendar.HOUR_OF_DAY));
        assertEquals(30, monday.get(0).get(Calendar.MINUTE));
        assertEquals(18, monday.get(1).get(Calendar.HOUR_OF_DAY));
        assertEquals(Arrays.asList(Calendar.SUNDAY), read.getWeeklyHolidays());
        assertEquals(Calendar.MAY, read.getRecurringHolidays().get(0).get(Calendar.MONTH));
        // only the 2024 holiday is in the requested window
        assertEquals(1, read.getYearlyHolidays().size());
        assertEquals(2024, read.getYearlyHolidays().get(0).get(Calendar.YEAR));

        // the years kept are 2024 only, so the 2023 holiday goes
        helper.cleanupYearlyHolidays(conn, Arrays.asList(2024));
        // Asking for both 2023 and 2024 still returns one holiday, which shows the 2023 row was
        // deleted rather than only filtered out.
        assertEquals(1, helper.retrieveCalendarData(conn, "office", Arrays.asList(2023, 2024)).getYearlyHolidays().size());

        helper.deleteCalendar(conn, "office");
        assertEquals(new ArrayList<String>(), helper.getCalendarNames(conn));
        // Once deleted, retrieving the calendar raises an exception instead of returning empty
        // data, even with a null year list.
        assertThrows(BusinessCalendarException.class, () -> helper.retrieveCalendarData(conn, "office", null));
        // Deleting a calendar that no longer exists is an error as well.
        assertThrows(BusinessCalendarException.class, () -> helper.deleteCalendar(conn, "office"));
    }

    @Test
    void invalidHoursAreRejected() {
        CalendarData data = new CalendarData();
        data.setCalendarName("bad");
        HashMap<Integer, List<Calendar>> hours = new HashMap<Integer, List<Calendar>>();
        // Monday's hours run from 18:00 to 8:00, an end before the start, which updateCalendarData
        // rejects.
        hours.put(Calendar.MONDAY, Arrays.asList(time(18, 0), time(8, 0)));
        data.setBusinessHours(hours);
        assertThrows(BusinessCalendarException.class, () -> helper.updateCalendarData(conn, data));
    }
}
