/*
 * Stores a business calendar ca_cal in the default time zone with Mon–Fri 9–17 hours and the
 * weekend as weekly holidays, runs workflow ca_calendar, and checks the values its nodes put in
 * the case packet. The calendar is deleted in finally so other tests do not see it.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.util.businesscalendar.CalendarData;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Workflow ca_calendar in the running engine: the business calendar nodes on a Mon-Fri 9-17 calendar (weekend as weekly holidays). */
class BusinessCalendarWorkflowTest {

    @Test
    void businessHoursAreAnswered() throws Exception {
        com.hp.ov.activator.mwfm.WFManager session = EngineFixture.session();
        CalendarData cal = new CalendarData();
        cal.setCalendarName("ca_cal");
        // The default zone is used here, so the workflow's "zone" answer and the GregorianCalendar
        // built below both agree with it.
        cal.setTimeZone(TimeZone.getDefault().getID());
        // Calendar.MONDAY through Calendar.FRIDAY each get a 9 to 17 business period.
        for (int day = Calendar.MONDAY; day <= Calendar.FRIDAY; day++)
            cal.getBusinessHours().put(day, Arrays.asList(hour(9), hour(17)));
        cal.setWeeklyHolidays(Arrays.asList(Calendar.SATURDAY, Calendar.SUNDAY));
        // The calendar has to be stored before the job runs, because the workflow looks it up by
        // name.
        session.updateBusinessCalendar(cal);
        try {
            HashMap cp = session.startAndWaitForJob("ca_calendar", new HashMap());
            assertEquals(TimeZone.getDefault().getID(), cp.get("zone"));
            assertEquals(Boolean.TRUE, cp.get("monday"));
            assertEquals(Boolean.FALSE, cp.get("saturday"));
            assertEquals("2026-01-05 09:00", cp.get("next"));
            // next_ms is expected one hour later than the "next" text, measured in the default
            // zone.
            assertEquals(new GregorianCalendar(2026, Calendar.JANUARY, 5, 10, 0).getTimeInMillis(), cp.get("next_ms"));
            assertEquals("2026-01-06 11:00", cp.get("after"));
        } finally {
            session.deleteCalendar("ca_cal");
        }
    }

    /**
     * Only the hour and minute are set; the date comes from now, and seconds and milliseconds are
     * left as the current ones.
     */
    static Calendar hour(int h) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, 0);
        return c;
    }
}
