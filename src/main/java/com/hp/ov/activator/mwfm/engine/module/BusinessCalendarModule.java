/*
 * Keeps an in-memory cache of business calendars built from calendar data in the system database,
 * and answers business-hour questions against that cache. The cache is a static map keyed by
 * calendar name, filled for the previous, current and next year by initializeCalendar on resume or
 * reconfigure, and refreshed one calendar at a time by updateCache. A write through
 * updateBusinessCalendar commits to the database, reloads the local cache entry, then sends a
 * cache-reload event that receiveEvent handles by calling updateCache. Query methods read only the
 * cache and fail if the name was never loaded, while the retrieve, cleanup, delete and
 * name-listing methods go straight to the database through the helper.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.businesscalendar.BusinessCalendar;
import com.hp.ov.activator.util.businesscalendar.BusinessCalendarException;
import com.hp.ov.activator.util.businesscalendar.BusinessCalendarFactory;
import com.hp.ov.activator.util.businesscalendar.BusinessCalendarHelper;
import com.hp.ov.activator.util.businesscalendar.CalendarData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BusinessCalendarModule extends WorkflowManagerModule
{
    /**
     * Shared by every instance in the JVM; each read or write is done while synchronized on the
     * map itself. Keys are calendar names and values are BusinessCalendar objects built by
     * loadCalendar.
     */
    private static HashMap calendarCache = new HashMap();

    /**
     * Sent as the event type of the reload event built in updateCacheNotification.
     */
    private static final int CACHE_CLEANUP_EVENT = 0;

    /**
     * Key in the event's variable bindings under which the calendar name travels between
     * updateCacheNotification and receiveEvent.
     */
    private static final String CALENDAR_NAME = "CALENDAR_NAME";

    /**
     * Per-instance helper that does all database reads and writes for calendar data, built with
     * the engine logger.
     */
    private BusinessCalendarHelper helper;

    public BusinessCalendarModule()
    {
        helper = new BusinessCalendarHelper(WFManager.getLogger());
    }

    /**
     * Loads every calendar the helper returns for a three-year window and puts each into the
     * cache, replacing entries of the same name; cached calendars whose names are not returned
     * stay in place.
     */
    private void initializeCalendar() throws WFConnectivityException, WFBusinessCalendarException
    {
        // If the current year is Y, the window is Y-1, Y and Y+1.
        int calendarYear = new GregorianCalendar().get(Calendar.YEAR);
        List validYears = Arrays.asList(new Integer[] {new Integer(calendarYear - 1), new Integer(calendarYear),
            new Integer(calendarYear + 1)});
        context.logDebug2("BusinessCalendarModule.initializeCalendar():Initializing calendars for the years -"
                + validYears);
        Connection conn = DBUtils.getSystemDBConnection(true);
        try
        {
            List calendars = helper.retrieveCalendarData(conn, validYears);
            // The connection is released before the cache lock is taken, so building calendars
            // never holds a database connection.
            DBUtils.releaseSystemDBConnection(conn);
            // The lock is held for the whole loop, so queries wait until all calendars are
            // rebuilt; if loadCalendar throws part way, calendars already put stay cached and the
            // rest keep their old entries.
            synchronized (calendarCache)
            {
                Iterator list = calendars.iterator();
                while (list.hasNext())
                {
                    CalendarData calendarData = (CalendarData) list.next();
                    String calendarName = calendarData.getCalendarName();
                    context.logDebug2("BusinessCalendarModule.initializeCalendar():updating calendar -" + calendarName);
                    BusinessCalendar calendar = loadCalendar(calendarData);
                    calendarCache.put(calendarName, calendar);
                }
            }
        }
        catch (SQLException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            // Connection-level failures surface as WFConnectivityException; any other SQL error is
            // wrapped twice, first as WFDBException and then as WFBusinessCalendarException.
            if (DBUtils.isDBConnectionFailure(e))
                throw new WFConnectivityException(e);
            throw new WFBusinessCalendarException(new WFDBException(e));
        }
        context.logDebug2("BusinessCalendarModule.initializeCalendaru():BusinessCalendarModule loaded successfully");
    }

    /**
     * Reloads the calendars and reports success as true; a calendar-level failure is logged and
     * gives false, while connectivity failures propagate to the caller.
     */
    public boolean reconfigure(HashMap params) throws WFConfigException, WFConnectivityException, WFDBException
    {
        boolean status = false;
        try
        {
            initializeCalendar();
            status = true;
        }
        catch (WFBusinessCalendarException e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("2807",
                    " Error while reconfiguring the module. The error encountered is -{0}"), new Object[] {e
                    .getMessage()}));
        }
        return status;
    }

    /**
     * Reloads one calendar from the database for the same three-year window and replaces its cache
     * entry. Every failure is logged and ends the method quietly, leaving the old entry untouched,
     * because it runs from event handling and after a committed write where there is no caller to
     * report to.
     */
    private void updateCache(String calendarName)
    {
        int calendarYear = new GregorianCalendar().get(Calendar.YEAR);
        List validYears = Arrays.asList(new Integer[] {new Integer(calendarYear - 1), new Integer(calendarYear),
            new Integer(calendarYear + 1)});
        context.logDebug2("BusinessCalendarModule.updateCache():Update cache notification received.Updating calendar -"
                + calendarName + " for the years -" + validYears);
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(true);
        }
        catch (WFConnectivityException e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("2808",
                    "BusinessCalendarModule.updateCache():Error while obtaining a connection -{0}"),
                    new Object[] {e.getMessage()}));
            return;
        }
        CalendarData calendarData = null;
        try
        {
            // A SQL or calendar error leaves calendarData null, which the check after the
            // connection release turns into an early return.
            calendarData = helper.retrieveCalendarData(conn, calendarName, validYears);
        }
        catch (SQLException e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("2809",
                    "BusinessCalendarModule.updateCache():Error while retrieving calendar data -{0}"),
                    new Object[] {e.getMessage()}));
        }
        catch (BusinessCalendarException e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("2809",
                    "BusinessCalendarModule.updateCache():Error while retrieving calendar data -{0}"),
                    new Object[] {e.getMessage()}));
        }
        // Released on both the success and the logged-failure paths, before the null check, so no
        // path leaves the connection held.
        DBUtils.releaseSystemDBConnection(conn);
        if (calendarData == null)
            return;
        BusinessCalendar calendar = null;
        try
        {
            calendar = loadCalendar(calendarData);
        }
        catch (WFBusinessCalendarException e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("2810",
                    "BusinessCalendarModule.updateCache():Error while loading calendar -{0}"),
                    new Object[] {e.getMessage()}));
            return;
        }
        // The key comes from the loaded data, not the requested name, so the entry is stored under
        // the name the database returned.
        String tmpCalendarName = calendarData.getCalendarName();
        synchronized (calendarCache)
        {
            calendarCache.put(tmpCalendarName, calendar);
        }
    }

    /**
     * Builds a fresh calendar object from one CalendarData: holidays first, then business hours
     * for each weekday present in the data. Nothing is cached here; callers decide where the
     * result goes.
     */
    private BusinessCalendar loadCalendar(CalendarData calendarData) throws WFBusinessCalendarException
    {
        BusinessCalendar calendar = null;
        String calendarName = calendarData.getCalendarName();
        context.logDebug2("BusinessCalendarModule.loadCalendar():loading calendar -" + calendarName);
        // An empty or null name is rejected before anything is built, since it could not serve as
        // a cache key.
        if (calendarName == null || "".equals(calendarName))
        {
            throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2811",
                    "Invalid calendar name specified - {0}"), new Object[] {calendarName}));
        }
        HashMap businessHours = calendarData.getBusinessHours();
        List recurringHolidays = calendarData.getRecurringHolidays();
        List yearlyHolidays = calendarData.getYearlyHolidays();
        List weeklyHolidays = calendarData.getWeeklyHolidays();
        try
        {
            // The factory is asked for the calendar type named by this fixed string, with the
            // engine logger passed through.
            calendar = BusinessCalendarFactory.getCalendar("quartz", WFManager
                    .getLogger());
            context.logDebug2("BusinessCalendarModule.loadCalendar():Setting yearly holidays");
            // Each null holiday list is replaced by an empty list, so all three setters are always
            // called and a calendar with no holidays of a kind still gets an empty set of them.
            if (yearlyHolidays == null)
            {
                yearlyHolidays = new ArrayList();
                context
                        .logDebug2("BusinessCalendarModule.loadCalendar():No yearly holidays defined, loading empty holiday calendar.");
            }
            calendar.setYearlyHolidays(yearlyHolidays);
            context.logDebug2("BusinessCalendarModule.loadCalendar():Setting recurring holidays");
            if (recurringHolidays == null)
            {
                recurringHolidays = new ArrayList();
                context
                        .logDebug2("BusinessCalendarModule.loadCalendar():No recurring holidays defined, loading empty annual calendar.");
            }
            calendar.setRecurringHolidays(recurringHolidays);
            context.logDebug2("BusinessCalendarModule.loadCalendar():Setting weekly holidays");
            if (weeklyHolidays == null)
            {
                weeklyHolidays = new ArrayList();
                context
                        .logDebug2("BusinessCalendarModule.loadCalendar():No weekly holidays defined, loading empty weekly calendar.");
            }
            calendar.setWeeklyHolidays(weeklyHolidays);
            // Days absent from the map get no business hours set here; with a null map no day is
            // set at all.
            if (businessHours != null)
            {
                context.logDebug2("BusinessCalendarModule.loadCalendar():Setting business hours");
                Set weekDays = businessHours.keySet();
                Iterator list = weekDays.iterator();
                while (list.hasNext())
                {
                    // Keys are Integer weekday values; the same value is used both to look up the
                    // time pair and as the day passed to setBusinessHours.
                    int day = ((Integer) list.next()).intValue();
                    List times = (List) businessHours.get(new Integer(day));
                    // Each day must map to exactly a start and an end; one malformed day aborts
                    // the whole calendar, not just that day.
                    if (times.size() != 2)
                    {
                        throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2812",
                                "Invalid business hours specified "), new Object[0]));
                    }
                    Calendar startRange = ((Calendar) times.get(0));
                    Calendar endRange = ((Calendar) times.get(1));
                    if (startRange == null || endRange == null)
                        throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2813",
                                "Invalid business hours specified. startRange - {0}, end Range - {1}"), new Object[] {
                                startRange, endRange}));
                    context.logDebug2("BusinessCalendarModule.loadCalendar():Setting business hours for the day -" + day);
                    // Only hour and minute are taken from each Calendar; seconds and milliseconds
                    // are forced to zero. For example, a start of 09:30:45 and an end of 17:15:10
                    // become 9,30,0,0 and 17,15,0,0.
                    calendar.setBusinessHours(day, startRange.get(Calendar.HOUR_OF_DAY),
                            startRange.get(Calendar.MINUTE), 0, 0, endRange.get(Calendar.HOUR_OF_DAY), endRange
                                    .get(Calendar.MINUTE), 0, 0);
                }
            }
            context.logInfo(MessageFormat.format(MsgHandler.getString("2814",
                    "BusinessCalendarModule.loadCalendar():Business calendar -{0} started successfully."),
                    new Object[] {calendarName}));
        }
        catch (BusinessCalendarException e)
        {
            // Library exceptions are wrapped so callers of this module see only
            // WFBusinessCalendarException.
            throw new WFBusinessCalendarException(e);
        }
        return calendar;
    }

    /**
     * Initializes the cache when the module resumes. Any failure is swallowed here and instead
     * flags a state notification failure on the module registered as KeepAlive.
     */
    public void resume()
    {
        try
        {
            context.logDebug2("BusinessCalendarModule.resume():Initializing calendars");
            initializeCalendar();
        }
        catch (Exception e)
        {
            KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule(
                    "KeepAlive");
            keepAliveModule.setStateNotificationFailure(true);
        }
    }

    /**
     * Writes calendar data, then refreshes this module's cache from the database and announces the
     * change. The cache and the event are handled only after a successful commit, so a failed
     * write never reaches them.
     */
    public void updateBusinessCalendar(CalendarData calendarData) throws WFConnectivityException,
            WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.updateBusinessCalendar(): -" + calendarData);
        // Obtained with the flag false and committed explicitly below, so the helper's writes
        // either all commit or are rolled back together.
        Connection conn = DBUtils.getSystemDBConnection(false);
        try
        {
            helper.updateCalendarData(conn, calendarData);
            conn.commit();
        }
        catch (SQLException e)
        {
            // Rollback and release happen before the exception is translated, so the connection is
            // returned on each failure path.
            rollbackAndRelease(conn);
            if (DBUtils.isDBConnectionFailure(e))
                throw new WFConnectivityException(e);
            throw new WFBusinessCalendarException(new WFDBException(e));
        }
        catch (BusinessCalendarException e)
        {
            rollbackAndRelease(conn);
            throw new WFBusinessCalendarException(e);
        }
        DBUtils.releaseSystemDBConnection(conn);
        // Reloads from the database rather than from the argument, so the cache holds what was
        // actually stored.
        updateCache(calendarData.getCalendarName());
        updateCacheNotification(calendarData.getCalendarName());
    }

    /**
     * Rolls back, ignoring a rollback failure, and then releases the connection. Swallowing the
     * rollback error keeps the release from being skipped and lets the caller throw the original
     * exception.
     */
    private static void rollbackAndRelease(Connection conn)
    {
        try
        {
            conn.rollback();
        }
        catch (SQLException e)
        {
            // the connection is released in any case
        }
        DBUtils.releaseSystemDBConnection(conn);
    }

    /**
     * Reads one calendar's data for the given years straight from the database, without touching
     * the cache. Here a non-connectivity SQL error is wrapped directly in
     * WFBusinessCalendarException, without the WFDBException layer the other methods add.
     */
    public CalendarData retrieveBusinessCalendar(String calendarName, List<Integer> years) throws WFConnectivityException,
            WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.retrieveBusinessCalendar(): -" + calendarName);
        Connection conn = DBUtils.getSystemDBConnection(true);
        CalendarData caldata = null;
        try
        {
            caldata = helper.retrieveCalendarData(conn, calendarName, years);
        }
        catch (SQLException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            if (DBUtils.isDBConnectionFailure(e))
                throw new WFConnectivityException(e);
            throw new WFBusinessCalendarException(e);
        }
        catch (BusinessCalendarException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            throw new WFBusinessCalendarException(e);
        }
        DBUtils.releaseSystemDBConnection(conn);
        return caldata;
    }

    /**
     * Builds a reload event carrying the calendar name and hands it to the remote interface's
     * informAllModules under the name "business_calendar_module". Send failures are only logged,
     * so the write that triggered the event is never undone.
     */
    private void updateCacheNotification(String calendarName)
    {
        context.logDebug2("BusinessCalendarModule.updateCacheNotification(): "
                + "Sending cache reload notification for the calendar-" + calendarName);
        EventDescriptor ed = new EventDescriptor();
        ed.eventId = 10;
        ed.eventType = CACHE_CLEANUP_EVENT;
        HashMap varBindings = new HashMap();
        varBindings.put(CALENDAR_NAME, calendarName);
        ed.varBindings = varBindings;
        try
        {
            context.getRemoteInterface().informAllModules("business_calendar_module", ed);
        }
        catch (RemoteException e)
        {
            context.logError(e.getMessage());
        }
        catch (WFConnectivityException e)
        {
            context.logError(e.getMessage());
        }
    }

    /**
     * Handles the reload event by refreshing the named calendar from the database, and returns the
     * same event. A null event produces a new descriptor with error status 1 and an exception
     * instead of a refresh.
     */
    public EventDescriptor receiveEvent(EventDescriptor event)
    {
        context.logDebug2("BusinessCalendarModule.receiveEvent(): Received even to reload cache");
        if (event == null)
        {
            EventDescriptor errEventDesc = new EventDescriptor();
            errEventDesc.errorStatus = 1;
            errEventDesc.exception = new Exception("EventDescriptor Object is null");
            return errEventDesc;
        }
        // The name is the value put under CALENDAR_NAME by updateCacheNotification.
        String calendarName = (String) event.varBindings.get(CALENDAR_NAME);
        context.logDebug2("BusinessCalendarModule.receiveEvent():Updating cache for the calendar name - "
                + calendarName);
        updateCache(calendarName);
        return event;
    }

    /**
     * Looks up the timezone ID directly in the database; the cache is not consulted.
     */
    public String getCalendarTimeZone(String calendarName) throws WFConnectivityException,
            WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.getCalendarTimeZone():" + "Getting timezone for the calendar - "
                + calendarName);
        String timeZoneID = null;
        // Requested with the flag false like the write path, but only read from here and then
        // released.
        Connection conn = DBUtils.getSystemDBConnection(false);
        try
        {
            timeZoneID = helper.getCalendarTimeZone(conn, calendarName);
        }
        catch (SQLException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            if (DBUtils.isDBConnectionFailure(e))
                throw new WFConnectivityException(e);
            throw new WFBusinessCalendarException(new WFDBException(e));
        }
        DBUtils.releaseSystemDBConnection(conn);
        context.logDebug2("BusinessCalendarModule.getCalendarTimeZone(): timezone - " + timeZoneID);
        return timeZoneID;
    }

    /**
     * Answers from the cached calendar only; a calendar missing from the cache fails in
     * getBusinessCalendar before any check is made.
     */
    public boolean isTimeInBusinessHour(String calendarName, Calendar cal) throws WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.isTimeInBusinessHour(): Checking if the time is "
                + "in business hour calendar name - " + calendarName + " time-" + cal.getTime());
        boolean status = false;
        BusinessCalendar calendar = getBusinessCalendar(calendarName);
        try
        {
            status = calendar.isTimeInBusinessHour(cal);
        }
        catch (BusinessCalendarException e)
        {
            throw new WFBusinessCalendarException(e);
        }
        context.logDebug2("BusinessCalendarModule.isTimeIncluded(): Is the specified time included - " + status);
        return status;
    }

    /**
     * Single point of cache access for the query methods. The lock covers only the map read; the
     * returned calendar is used after the lock is dropped, so a concurrent reload replaces the map
     * entry without affecting a caller already holding the previous object.
     */
    private BusinessCalendar getBusinessCalendar(String calendarName) throws WFBusinessCalendarException
    {
        BusinessCalendar calendar = null;
        synchronized (calendarCache)
        {
            calendar = (BusinessCalendar) calendarCache.get(calendarName);
        }
        // A missing entry is an error rather than a null result, so every query method fails the
        // same way for an unknown or not-yet-loaded name.
        if (calendar == null)
            throw new WFBusinessCalendarException(MessageFormat.format("Error retrieving the calendar -{0}. "
                    + "The calendar has not been loaded in the cache.", new Object[] {calendarName}));
        return calendar;
    }

    /**
     * Delegates to the cached calendar to find the next time it includes at or after the given
     * time; library errors are wrapped.
     */
    public Calendar getNextIncludedTime(String calendarName, Calendar time) throws WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.getNextIncludedTime(): "
                + "Getting the next included time for the calendar - " + calendarName + " time-" + time.getTime());
        BusinessCalendar businessCalendar = getBusinessCalendar(calendarName);
        Calendar newCal = null;
        try
        {
            newCal = businessCalendar.getNextIncludedTime(time);
        }
        catch (BusinessCalendarException e)
        {
            throw new WFBusinessCalendarException(e);
        }
        context.logDebug2("BusinessCalendarModule.getNextIncludedTime(): " + "Next included time - " + newCal.getTime());
        return newCal;
    }

    /**
     * Asks the cached calendar for the point reached after the duration counted in business time
     * from the start, with duration and unit passed through as given.
     */
    public Calendar getBusinessHourAfterDuration(String calendarName, Calendar startTime, int duration, int timeUnit)
            throws WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.getBusinessHourAfterDuration(): "
                + "Getting the business hours for the calendar - " + calendarName + " with start time-"
                + startTime.getTime() + " duration -" + duration + " time unit-" + timeUnit);
        BusinessCalendar calendar = getBusinessCalendar(calendarName);
        Calendar businessTime = null;
        try
        {
            businessTime = calendar.getBusinessHourAfterDuration(startTime, duration, timeUnit);
        }
        catch (BusinessCalendarException e)
        {
            throw new WFBusinessCalendarException(e);
        }
        context.logDebug2("BusinessCalendarModule.getBusinessHourAfterDuration(): "
                + "Business time after specified duration - " + businessTime.getTime());
        return businessTime;
    }

    /**
     * Removes yearly holidays of one calendar for the listed years in the database. The cache is
     * left alone, so cached calendars keep those holidays until they are next reloaded.
     */
    public void cleanupCalendar(String calendarName, List<Integer> years) throws WFConnectivityException,
            WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.cleanupCalendar(): " + "Cleaning up the calendar - " + calendarName
                + " for the years - " + years);
        Connection conn = DBUtils.getSystemDBConnection(true);
        try
        {
            helper.cleanupYearlyHolidays(conn, calendarName, years);
        }
        catch (BusinessCalendarException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            throw new WFBusinessCalendarException(e);
        }
        catch (SQLException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            if (DBUtils.isDBConnectionFailure(e))
                throw new WFConnectivityException(e);
            throw new WFBusinessCalendarException(new WFDBException(e));
        }
        DBUtils.releaseSystemDBConnection(conn);
        context.logDebug2("BusinessCalendarModule.cleanupCalendar(): Cleaning up successfull");
    }

    /**
     * Deletes from the database, then drops the calendar from this module's cache, so lookups of
     * the name fail from then on.
     */
    public void deleteCalendar(String calendarName) throws WFConnectivityException, WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.deleteCalendar(): Deleting the calendar - " + calendarName);
        Connection conn = DBUtils.getSystemDBConnection(true);
        try
        {
            helper.deleteCalendar(conn, calendarName);
        }
        catch (BusinessCalendarException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            throw new WFBusinessCalendarException(e);
        }
        catch (SQLException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            if (DBUtils.isDBConnectionFailure(e))
                throw new WFConnectivityException(e);
            throw new WFBusinessCalendarException(new WFDBException(e));
        }
        DBUtils.releaseSystemDBConnection(conn);
        // Only this module's cache is changed; unlike updateBusinessCalendar, no event is sent.
        synchronized (calendarCache)
        {
            calendarCache.remove(calendarName);
        }
        context.logDebug2("BusinessCalendarModule.deleteCalendar(): Deletion successfull");
    }

    /**
     * Same as the per-calendar overload, but the helper clears yearly holidays for the listed
     * years across every calendar; the cache is again left unchanged.
     */
    public void cleanupCalendar(List<Integer> years) throws WFConnectivityException, WFBusinessCalendarException
    {
        context.logDebug2("BusinessCalendarModule.cleanupCalendar(): " + "Cleaning up all calendars for the years - "
                + years);
        Connection conn = DBUtils.getSystemDBConnection(true);
        try
        {
            helper.cleanupYearlyHolidays(conn, years);
        }
        catch (BusinessCalendarException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            throw new WFBusinessCalendarException(e);
        }
        catch (SQLException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            if (DBUtils.isDBConnectionFailure(e))
                throw new WFConnectivityException(e);
            throw new WFBusinessCalendarException(new WFDBException(e));
        }
        DBUtils.releaseSystemDBConnection(conn);
        context.logDebug2("BusinessCalendarModule.cleanupCalendar(): Cleaning up successfull");
    }

    /**
     * Returns the start time the cached calendar reports for the given day value; the calendar
     * must already be in the cache.
     */
    public Calendar getStartOfBusinessHour(String calendarName, int currentDay) throws WFBusinessCalendarException
    {
        Calendar calendar = null;
        BusinessCalendar cal = getBusinessCalendar(calendarName);
        try
        {
            calendar = cal.getStartTimeOfTheDay(currentDay);
        }
        catch (BusinessCalendarException e)
        {
            throw new WFBusinessCalendarException(e);
        }
        return calendar;
    }

    /**
     * Mirror of getStartOfBusinessHour that returns the end time for the given day value.
     */
    public Calendar getEndOfBusinessHour(String calendarName, int currentDay) throws WFBusinessCalendarException
    {
        Calendar calendar = null;
        BusinessCalendar cal = getBusinessCalendar(calendarName);
        try
        {
            calendar = cal.getEndTimeOfTheDay(currentDay);
        }
        catch (BusinessCalendarException e)
        {
            throw new WFBusinessCalendarException(e);
        }
        return calendar;
    }

    /**
     * Lists calendar names stored in the database, whether or not they are cached; the helper's
     * untyped list is returned as a list of strings.
     */
    public List<String> getCalendarNames() throws WFBusinessCalendarException, WFConnectivityException
    {
        List calendarNameList = null;
        context.logDebug2("BusinessCalendarModule.getCalendarNames():" + "Getting calendar names");
        Connection conn = DBUtils.getSystemDBConnection(true);
        try
        {
            calendarNameList = helper.getCalendarNames(conn);
        }
        catch (SQLException e)
        {
            DBUtils.releaseSystemDBConnection(conn);
            if (DBUtils.isDBConnectionFailure(e))
                throw new WFConnectivityException(e);
            throw new WFBusinessCalendarException(new WFDBException(e));
        }
        DBUtils.releaseSystemDBConnection(conn);
        context.logDebug2("BusinessCalendarModule.getCalendarNames(): Calendar names returned - " + calendarNameList);
        return calendarNameList;
    }
}
