/*
 * Exercises the calendar that BusinessCalendarFactory returns for "quartz": whether a moment is
 * within business hours, the next business moment, and adding a duration in business time across
 * weekends, weekly holidays, recurring holidays and yearly holidays. setUp builds a fresh calendar
 * for every test, so changes that a test makes to the holidays do not leak into others. The helper
 * at builds each instant in UTC with zeroed seconds, so expected values are fixed instants
 * compared by milliseconds.
 */
package com.hp.ov.activator.util.businesscalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BusinessCalendarTest {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private BusinessCalendar calendar;

    /** Monday to Friday 9:00-17:00, weekend off, 25 December off every year, 2024-07-05 off. */
    @BeforeEach
    void setUp() throws Exception {
        // The factory is asked for the "quartz" kind; the errors test shows that an unknown kind
        // throws.
        calendar = BusinessCalendarFactory.getCalendar("quartz", null);
        calendar.setWeeklyHolidays(Arrays.asList(Calendar.SATURDAY, Calendar.SUNDAY));
        // The year of a recurring holiday is not matched: 25 December 2023 is reported outside
        // business hours in businessHoursEndExclusively.
        calendar.setRecurringHolidays(Collections.singletonList(at(2000, Calendar.DECEMBER, 25, 0, 0)));
        calendar.setYearlyHolidays(Collections.singletonList(at(2024, Calendar.JULY, 5, 0, 0)));
        for (int day = Calendar.MONDAY; day <= Calendar.FRIDAY; day++) {
            // 9, 0 and 17, 0 are the opening and closing hour and minute; the closing time itself
            // is excluded.
            calendar.setBusinessHours(day, 9, 0, 0, 0, 17, 0, 0, 0);
        }
    }

    /**
     * clear zeroes seconds and milliseconds, so getTimeInMillis comparisons are exact.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar c = new GregorianCalendar(UTC);
        c.clear();
        c.set(year, month, day, hour, minute);
        return c;
    }

    @Test
    void durationCarriesOverTheWeekend() throws Exception {
        // Friday 2024-07-12 16:00 + 2 hours: one hour on Friday, one on Monday from 9:00
        Calendar end = calendar.getBusinessHourAfterDuration(at(2024, Calendar.JULY, 12, 16, 0), 2, Calendar.HOUR_OF_DAY);
        assertEquals(at(2024, Calendar.JULY, 15, 10, 0).getTimeInMillis(), end.getTimeInMillis());
    }

    @Test
    void durationStartingOutsideHoursSkipsHolidays() throws Exception {
        // Thursday 2024-07-04 20:00: Friday the 5th is a yearly holiday, so 30 minutes end Monday 9:30
        Calendar end = calendar.getBusinessHourAfterDuration(at(2024, Calendar.JULY, 4, 20, 0), 30, Calendar.MINUTE);
        // 20:00 on Thursday is after closing, so counting starts at the next business moment,
        // which is Monday 9:00.
        assertEquals(at(2024, Calendar.JULY, 8, 9, 30).getTimeInMillis(), end.getTimeInMillis());
    }

    @Test
    void durationEndingAtCloseIsTheClose() throws Exception {
        Calendar end = calendar.getBusinessHourAfterDuration(at(2024, Calendar.JULY, 9, 9, 0), 8, Calendar.HOUR_OF_DAY);
        // 9:00 plus 8 hours lands exactly on 17:00, and the result stays at Tuesday's close rather
        // than moving to Wednesday 9:00.
        assertEquals(at(2024, Calendar.JULY, 9, 17, 0).getTimeInMillis(), end.getTimeInMillis());
    }

    @Test
    void businessHoursEndExclusively() throws Exception {
        assertTrue(calendar.isTimeInBusinessHour(at(2024, Calendar.JULY, 9, 9, 0)));
        assertTrue(calendar.isTimeInBusinessHour(at(2024, Calendar.JULY, 9, 16, 59)));
        // 17:00 itself is outside business hours, so 16:59 is the last included minute.
        assertFalse(calendar.isTimeInBusinessHour(at(2024, Calendar.JULY, 9, 17, 0)));
        // 13 July 2024 is a Saturday, a weekly holiday.
        assertFalse(calendar.isTimeInBusinessHour(at(2024, Calendar.JULY, 13, 12, 0)));
        assertFalse(calendar.isTimeInBusinessHour(at(2023, Calendar.DECEMBER, 25, 12, 0)));
    }

    @Test
    void nextIncludedTime() throws Exception {
        Calendar inside = at(2024, Calendar.JULY, 9, 11, 15);
        // A time already inside business hours is returned unchanged.
        assertEquals(inside.getTimeInMillis(), calendar.getNextIncludedTime(inside).getTimeInMillis());
        assertEquals(at(2024, Calendar.JULY, 9, 9, 0).getTimeInMillis(),
                calendar.getNextIncludedTime(at(2024, Calendar.JULY, 9, 7, 0)).getTimeInMillis());
        // Tuesday 2024-12-24 after hours: the 25th is a recurring holiday
        assertEquals(at(2024, Calendar.DECEMBER, 26, 9, 0).getTimeInMillis(),
                calendar.getNextIncludedTime(at(2024, Calendar.DECEMBER, 24, 18, 0)).getTimeInMillis());
    }

    @Test
    void dayWithoutHoursIsWholeBusinessDay() throws Exception {
        // Saturday stops being a holiday, but no hours are set for it.
        calendar.setWeeklyHolidays(Collections.singletonList(Calendar.SUNDAY));
        // A working day without hours counts in full, so even 23:30 is included.
        assertTrue(calendar.isTimeInBusinessHour(at(2024, Calendar.JULY, 13, 23, 30)));
        assertNull(calendar.getStartTimeOfTheDay(Calendar.SATURDAY));
        assertEquals(9, calendar.getStartTimeOfTheDay(Calendar.MONDAY).get(Calendar.HOUR_OF_DAY));
        assertEquals(17, calendar.getEndTimeOfTheDay(Calendar.MONDAY).get(Calendar.HOUR_OF_DAY));
    }

    @Test
    void errors() throws Exception {
        assertThrows(BusinessCalendarException.class, () -> BusinessCalendarFactory.getCalendar("other", null));
        // Opening at 17:00 and closing at 9:00 is rejected.
        assertThrows(BusinessCalendarException.class, () -> calendar.setBusinessHours(Calendar.MONDAY, 17, 0, 0, 0, 9, 0, 0, 0));
        assertThrows(BusinessCalendarException.class,
                () -> calendar.getBusinessHourAfterDuration(at(2024, Calendar.JULY, 9, 9, 0), 1, Calendar.SECOND));
        // With all seven days marked as holidays, no business time exists, so getNextIncludedTime
        // throws instead of returning a time.
        calendar.setWeeklyHolidays(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        assertThrows(BusinessCalendarException.class, () -> calendar.getNextIncludedTime(at(2024, Calendar.JULY, 9, 9, 0)));
    }
}
