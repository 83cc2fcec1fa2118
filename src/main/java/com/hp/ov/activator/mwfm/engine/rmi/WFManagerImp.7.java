package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.BusinessCalendarModule;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerInterface;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequestModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.pooling.PoolingException;
import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;
import com.hp.ov.activator.pooling.data.PoolID;
import com.hp.ov.activator.resmgr.exception.RMConnectivityException;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.businesscalendar.CalendarData;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Implements the WFManager operations by delegating to engine modules, the system database and the
 * resource manager. Modules are looked up on every call, so a module that is not started surfaces
 * per call as WFModuleNotDefinedException. SQL errors are split into WFConnectivityException for
 * lost connections and WFDBException for the rest.
 */
public class WFManagerImp implements WFManager, Unreferenced
{
    /**
     * Both start as null, and in this class they are only read when asking the scheduler for the
     * job count.
     */
    private String username = null;
    private AuthModule authModule = null;

    /**
     * Deletes DATABASE_MESSAGE rows matching _host and the two date criteria. It either commits
     * the deletion or rolls it back, and returns the number of rows removed, which is 0 when
     * nothing matched.
     */
    @Override
    public int deleteDBMsgByHostNameAndTimestamp(Date _goodAfterCriteria, Date _startOfCriteria, String _host)
            throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection con = null;
        int numEntriesDeleted = 0;
        try
        {
            con = DBUtils.getSystemDBConnection(false);

            numEntriesDeleted = DatabaseMessageBean.deleteDBMsgByHostNameAndTimestamp(con, _goodAfterCriteria, _startOfCriteria, _host);
            
            // The count is returned only after the commit succeeds. A failing commit goes through
            // the same rollback handling as a failing delete.
            con.commit();
        }
        catch (SQLException ex)
        {
            // On lost connectivity no rollback is attempted and the exception is thrown at once.
            // The finally block still releases the connection.
            if (DBUtils.isDBConnectionFailure(ex))
            {
                throw new WFConnectivityException(MessageFormat
                        .format(MsgHandler
                                .getString("2744", "Could not delete data for host {0}, start date {1} end date {2} from the table DATABASE_MESSAGE because DB Connectivity was lost: {3}"),
                                _host, _goodAfterCriteria, _startOfCriteria, ex.getMessage()));
            }
            
            // The message is built before the rollback so the original delete error can still be
            // reported when the rollback succeeds.
            String err = MessageFormat.format(MsgHandler.getString("2745", "Could not delete data for host {0}, start date {1} end date {2} from the table DATABASE_MESSAGE : {3}"),
                            _host, _goodAfterCriteria, _startOfCriteria, ex.getMessage());
            
            try 
            {
                con.rollback();
            }
            catch (SQLException ex1)
            {
                // A failed rollback replaces the message, so the caller sees the rollback failure
                // rather than the original delete error. Lost connectivity during the rollback
                // still maps to WFConnectivityException, and anything else maps to WFDBException.
                if (DBUtils.isDBConnectionFailure(ex1))
                {
                    err = MessageFormat.format(MsgHandler.getString("2746", "Could not rollback data deletion for host {0}, start date {1} end date {2} from the table DATABASE_MESSAGE because DB Connectivity was lost: {3}"),
                                    _host, _goodAfterCriteria, _startOfCriteria, ex1.getMessage());
                    throw new WFConnectivityException(err);
                }
                err = MessageFormat.format(MsgHandler.getString("2747", "Could not rollback data deletion for host {0}, start date {1} end date {2} from the table DATABASE_MESSAGE because of SQLException: {3}"),
                                _host, _goodAfterCriteria, _startOfCriteria, ex1.getMessage());
                throw new WFDBException(err);
            }            
            throw new WFDBException(err);
        }
        finally 
        {
            // Runs on every path, including the exceptions thrown from the catch block. con is
            // null only when obtaining the connection failed.
            if (con != null)
            {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
        return numEntriesDeleted;
    }

    /**
     * Counts scheduled jobs through the scheduler module, passing this instance's username and
     * authModule. Throws WFModuleNotDefinedException when the scheduler module is not started.
     */
    private int getScheduledJobsCountFromScheduler() throws WFModuleNotDefinedException
    {
        int count;
        SchedulerInterface schedulerModule = (SchedulerInterface) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()
                .getModule("scheduler_module");
        if (schedulerModule == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format("The module \"{0}\" is not started.",
                                                                       "scheduler_module"));
        }
        count = schedulerModule.getScheduledJobsCount(this.username, this.authModule);
        return count;
    }

    /**
     * Cleanup the working database of obsolete dates from the specified calendar.
     * 
     * @param calendarName
     *            Name of the calendar to cleanup
     * @param keptYears
     *            List of Integers specifying the obsolete years to keep in the database
     * @throws WFConnectivityException
     * @throws WFBusinessCalendarException
     * @throws WFModuleNotDefinedException
     */
    @Override
    public void cleanupCalendar(String calendarName, List<Integer> keptYears) throws WFConnectivityException,
                        WFBusinessCalendarException, WFModuleNotDefinedException
    {
        // The lookup returns null when the module is not started, and that case is reported with
        // the localized message 1076 before any calendar work begins.
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        // Used only when a connectivity failure has to suspend the engine.
        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            busCalMod.cleanupCalendar(calendarName, keptYears);
        }
        catch (WFConnectivityException e)
        {
            // A lost database connection suspends the engine through the keep-alive module before
            // the same exception is rethrown to the caller. Business calendar errors pass through
            // without a suspend.
            keepAliveModule.performSuspend();
            throw e;
        }
    }

    /**
     * Cleanup the working database of obsolete dates from the calendars.
     * 
     * @param keptYears
     *            List of Integers specifying the obsolete years to keep in the database
     * @throws WFConnectivityException
     * @throws WFBusinessCalendarException
     * @throws WFModuleNotDefinedException
     */
    @Override
    public void cleanupCalendar(List<Integer> keptYears) throws WFConnectivityException,
                        WFBusinessCalendarException, WFModuleNotDefinedException    
    {
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            busCalMod.cleanupCalendar(keptYears);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
    }
    
    @Override
    public void deleteCalendar(String calendarName) throws WFConnectivityException,
                        WFBusinessCalendarException, WFModuleNotDefinedException
    {
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            busCalMod.deleteCalendar(calendarName);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
    }
    
    @Override
    public CalendarData retrieveBusinessCalendar(String calendarName, List<Integer> years) 
                    throws WFConnectivityException, WFBusinessCalendarException, WFModuleNotDefinedException
    {
        CalendarData calendar = null;
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            calendar = busCalMod.retrieveBusinessCalendar(calendarName, years);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
        return calendar;
    }

    @Override
    public void updateBusinessCalendar(CalendarData calendarData)
                    throws WFConnectivityException, WFBusinessCalendarException, RemoteException,
                        WFModuleNotDefinedException
    {
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        try
        {
            busCalMod.updateBusinessCalendar(calendarData);
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
    }

    @Override
    public Calendar getBusinessHourAfterDuration(String calendarName, Calendar startDate,
                                                 int duration, int timeUnit)
        throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException,
        WFModuleNotDefinedException, RemoteException
    {
        BusinessCalendarModule busCalMod = null;

        busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                     "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        // Unlike the calendar update and lookup methods above, a WFConnectivityException here
        // propagates without suspending the engine.
        return busCalMod.getBusinessHourAfterDuration(calendarName, startDate, duration, timeUnit);
    }

    @Override
    public Calendar getNextIncludedTime(String calendarName, Calendar date)
        throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException,
        WFModuleNotDefinedException, RemoteException
    {
        BusinessCalendarModule busCalMod = null;

        busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                     "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        // Same contract as getBusinessHourAfterDuration: a connectivity failure is not turned into
        // an engine suspend.
        return busCalMod.getNextIncludedTime(calendarName, date);
    }

    @Override
    public boolean isTimeInBusinessHour(String calendarName, Calendar timeToBeChecked)
        throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException,
        WFModuleNotDefinedException, RemoteException
    {
        BusinessCalendarModule busCalMod = null;

        busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                     "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076",
                                                                                            "The module \"{0}\" is not started."),
                                                                           "business_calendar_module"));
        }

        return busCalMod.isTimeInBusinessHour(calendarName, timeToBeChecked);
    }

    @Override
    public List<String> getCalendarNames()
                    throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
                        WFSuspendedException, WFLockedException, WFNotAuthorizedException,
                        WFModuleNotDefinedException, RemoteException
    {
        List<String> allCalendarNames = null;
        BusinessCalendarModule busCalMod = (BusinessCalendarModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                            "business_calendar_module");
        if (busCalMod == null)
        {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("1076", "The module \"{0}\" is not started."), "business_calendar_module"));
        }

        // Looked up here so that a lost connection while reading the names can suspend the engine
        // before the exception is rethrown.
        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");
        try
        {
            allCalendarNames = busCalMod.getCalendarNames();
        }
        catch (WFConnectivityException e)
        {
            keepAliveModule.performSuspend();
            throw e;
        }
        return allCalendarNames;
    }
    
    /**
     * Move the IPaddress to the given standby node.
     */
    @Override
    public void moveVirtualIP(String ipaddress, String ipnetmask, String hostname, String ifaceName)
                    throws RemoteException, WFIllegalOperationException, WFConnectivityException,
                        WFDBException, WFNotAuthorizedException
    {
        WorkflowManagerUtils.logDebug(MsgHandler
                                              .getString("3435",
                                                         "DistributedWFmanagerImp moveVirtualIP() entry"),
                                      "WFmanagerImp");

        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        // The entry and exit debug lines bracket the keep-alive call, so an entry line without an
        // exit line means the move threw.
        keepAliveModule.moveVirtualIP(ipaddress, ipnetmask, hostname, ifaceName);

        WorkflowManagerUtils.logDebug(MsgHandler
                                              .getString("3437",
                                                         "DistributedWFmanagerImp moveVirtualIP() exit"),
                                      "WFmanagerImp");
    }

    @Override
    public Vector<ClusterNodeBean> getPrimaryClusterNodes() throws RemoteException
    {
        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(
                                                                                                   "keep_alive");
        // Copying into a TreeMap orders the nodes by their map keys in natural String order. For
        // example, keys "nodeB" and "nodeA" come back as nodeA then nodeB.
        Map<String, ClusterNodeBean> primaryClusterNodes = new TreeMap<String, ClusterNodeBean>();
        primaryClusterNodes.putAll(keepAliveModule.getPrimaryClusterNodes());
        return new Vector<ClusterNodeBean>(primaryClusterNodes.values());
    }

    @Override
    public Vector<ClusterNodeBean> getStandbyClusterNodes() throws RemoteException,
                        WFConnectivityException, WFDBException
    {
        Connection con = null;
        Map<String, ClusterNodeBean> slaveNodes = null;
        try
        {
            con = DBUtils.getSystemDBConnection(false);
            // The standby list keeps the iteration order of the map returned by ClusterNodeBean,
            // and unlike the primary list it is not re-sorted here. Nothing is written, so no
            // commit or rollback is needed.
            slaveNodes = ClusterNodeBean.getStandbyClusterNodes(con);
            return new Vector<ClusterNodeBean>(slaveNodes.values());
        }
        catch (SQLException sx)
        {
            if (DBUtils.isDBConnectionFailure(sx))
            {
                // Only the message is kept here; the SQLException is not attached as the cause,
                // unlike in makePrimarySite.
                throw new WFConnectivityException(sx.getMessage());
            }
            throw new WFDBException(sx.getMessage());
        }
        finally
        {
            if (con != null)
            {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    /**
     * Returns true only after the change is committed. Every failure is thrown, so this method
     * never returns false.
     */
    @Override
    public boolean makePrimarySite(String primarySiteName) throws RemoteException,
                        WFConnectivityException, WFDBException
    {
        Connection con = null;
        String message = null;
        try
        {
            con = DBUtils.getSystemDBConnection(false);
            ClusterNodeBean.makePrimarySite(con, primarySiteName);
            // The commit runs before returning true, and a commit failure is handled like a
            // failure in makePrimarySite itself.
            con.commit();
            return true;
        }
        catch (SQLException sx)
        {
            message = MessageFormat
                    .format(MsgHandler.getString("3473",
                                                 "Unable make ''{0}'' as primary site :{1}"),
                            primarySiteName, sx.getMessage());
            WorkflowManagerUtils.logError(MsgHandler.getString("3474",
                                                               "WFmanagerImp makePrimarySite"),
                                          message);
            // Lost connectivity is rethrown without a rollback, and only other SQL errors try to
            // undo the CLUSTERNODELIST changes before failing. The error has already been logged
            // above in both cases.
            if (DBUtils.isDBConnectionFailure(sx))
            {
                throw new WFConnectivityException(message, sx);
            }
            else
            {
                try
                {
                    con.rollback();
                }
                catch (SQLException rbsx)
                {
                    // If the rollback itself fails, its message and cause replace the original
                    // ones, and the original SQLException is not thrown.
                    message = MessageFormat
                            .format(MsgHandler
                                            .getString("3475",
                                                       "Unable to roll back changes made to CLUSTERNODELIST in order to make ''{0}'' as primary site - :{1}"),
                                    primarySiteName, rbsx.getMessage());
                    WorkflowManagerUtils.logError(MsgHandler.getString("3474",
                                                                       "WFmanagerImp makePrimarySite"),
                                                  message);
                    if (DBUtils.isDBConnectionFailure(rbsx))
                    {
                        throw new WFConnectivityException(message, rbsx);
                    }
                    else
                    {
                        throw new WFDBException(message, rbsx);
                    }
                }

                throw new WFDBException(message, sx);
            }
        }
        finally
        {
            if (con != null)
            {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    @Override
    public boolean isConfiguredForAutoVirtualIPTakeover(String siteName)
    {
        // Reads a static setting on KeepAliveModule, with no module lookup and no database access.
        return KeepAliveModule.getAutoVirtualIPTakeover();
    }    

    /**
     * Returns the device ids of the given list of the given NA.
     * @param NA_ID : NA-ID
     * @param deviceType : device type
     * @param listType : list type
     * @return List<String> list of device ids
     */
    @Override
    public List<String> getNAListDeviceId(String NA_ID, String deviceType, String listType) throws NAException, WFModuleNotDefinedException, RemoteException {
    	NARequestModule nar = (NARequestModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("na_request");
        if (nar == null) {
            throw new WFModuleNotDefinedException(MessageFormat.format("The module \"{0}\" is not started.", "na_request"));            
        }
    	return nar.getNAListDeviceId(NA_ID, deviceType, listType);
    }

    @Override
    public void setPoolConfiguration(PoolConfigurationDescriptor newConfig)
            throws WFException, RemoteException
    {
        try
        {
            // Any PoolingException is wrapped as a WFException that keeps both its message and its
            // cause.
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().setPoolConfiguration(newConfig);
        }
        catch (PoolingException pe)
        {
            throw new WFException(pe.getMessage(), pe);
        }
    }

    @Override
    public void createPool(PoolConfigurationDescriptor poolConfigurationDescriptor)
                    throws WFException, WFConnectivityException, RemoteException
    {
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().createPool(poolConfigurationDescriptor);
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            throw new WFException(pex.getMessage(), pex);
        }
    }

    @Override
    public ResponseDescriptor updatePool(PoolConfigurationDescriptor newPoolConfigurationDescriptor)
                    throws WFException, WFConnectivityException, RemoteException
    {
        ResponseDescriptor result = new ResponseDescriptor();
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().updatePool(newPoolConfigurationDescriptor);
            // Success is recorded only after updatePool returns without an exception.
            result.setSuccess(getHostName());
        }
        catch (RMConnectivityException rcfe)
        {
            // Connectivity loss is thrown instead of being stored in the response, so callers can
            // tell an unreachable resource manager from a rejected request. Only the message of
            // the resource manager exception is carried into the new exception.
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            // A pool rejection does not throw. The response records the exception against
            // getHostName() with status 1, while a success records getHostName() through
            // setSuccess. Only connectivity loss escapes as an exception.
            result.setException(getHostName(), pex);
            result.setStatus(1);
        }
        return result;
    }

    @Override
    public void deletePool(String poolType, String poolName)
                    throws WFException, RemoteException
    {
        // The PoolID is built before the try, so anything its constructor throws is not converted
        // into a WF exception.
        PoolID pid = new PoolID(poolType, poolName);
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().deletePool(pid);
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            throw new WFException(pex.getMessage(), pex);
        }
    }

    @Override
    public void enablePool(String poolType, String poolName)
                    throws WFException, WFConnectivityException, RemoteException
    {
        PoolID pid = new PoolID(poolType, poolName);
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().enablePool(pid);
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            throw new WFException(pex.getMessage(), pex);
        }
    }

    @Override
    public void disablePool(String poolType, String poolName)
                    throws WFException, RemoteException
    {
        PoolID pid = new PoolID(poolType, poolName);
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().disablePool(pid);
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            throw new WFException(pex.getMessage(), pex);
        }
    }

    @Override
    public ResponseDescriptor registerPool(PoolConfigurationDescriptor poolConfigurationDescriptor,
                                           String poolManagerName)
                    throws WFConnectivityException, RemoteException
    {
        ResponseDescriptor result = new ResponseDescriptor();
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().registerPool(poolConfigurationDescriptor);
            // Same contract as updatePool: both success and rejection return a response tagged
            // with getHostName().
            result.setSuccess(getHostName());
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            result.setException(getHostName(), pex);
            result.setStatus(1);
        }
        return result;
    }

    @Override
    public ResponseDescriptor unregisterPool(String poolType, String poolName,
                                             String poolManagerName)
                    throws WFConnectivityException, RemoteException
    {
        PoolID pid = new PoolID(poolType, poolName);
        ResponseDescriptor result = new ResponseDescriptor();
        try
        {
            com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().unregisterPool(pid);
            result.setSuccess(getHostName());
        }
        catch (RMConnectivityException rcfe)
        {
            throw new WFConnectivityException(rcfe.getMessage());
        }
        catch (PoolingException pex)
        {
            // A rejected unregistration is reported in the response with status 1 instead of being
            // thrown.
            result.setException(getHostName(), pex);
            result.setStatus(1);
        }
        return result;
    }

}
