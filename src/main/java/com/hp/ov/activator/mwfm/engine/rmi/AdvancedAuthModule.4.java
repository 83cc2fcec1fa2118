package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.AuthMessages;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.RoleMappingSupport;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Application;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventoryFilter;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventorySearch;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Authentication module with user management support: it removes inventory
 * filters and searches, and reads inventory filters, searches, teams,
 * applications and application roles.
 */
public abstract class AdvancedAuthModule extends AuthModule
        implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages {

    /*
     * Types
     */

    public enum USER_TYPE {
        /**
         * Returned by connect. The drop methods refuse only NORMALUSER. TEAMADMINUSER is held to
         * its own team, and SYSTEMUSER and SUPERUSER remove without further checks.
         */
        SYSTEMUSER,
        SUPERUSER,
        TEAMADMINUSER,
        NORMALUSER
    }

    /*
     * Variables
     */

    private static final String ERROR_TEAMS_NOT_USED = MsgHandler.getString("3186",
            "error: teams are not supported");

    /**
     * Thrown as a RemoteException when a NORMALUSER calls a drop method, before any database
     * connection is taken.
     */
    protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917",
            "Permission denied: you are not an admin user.");

    /*
     * Methods
     */

    /**
     * Method dropInventoryFilter
     *
     * @param user   a String
     * @param passwd a String
     * @param filter a String
     * @param view   a String
     * @param sln    a String
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#dropInventoryFilter(String,
     * String, String, String, String)
     */
    @Override
    public void dropInventoryFilter(final String user, final String passwd, final String filter,
            final String view, final String sln)
            throws RemoteException, WFConnectivityException, WFDBException {
        String errorMessage;
        context.logDebug(MessageFormat.format(MsgHandler.getString("4191",
                "User {0} is trying to remove the filter {1} that belongs to the view {2} and solution {3}"),
                user, filter, view, sln));
        // connect runs before the connection is taken, so a refused caller never holds a system
        // connection.
        USER_TYPE userRole = connect(user, passwd);
        if (userRole == USER_TYPE.NORMALUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            // Every role that reaches here other than TEAMADMINUSER deletes the filter outright,
            // for all teams and users.
            if (userRole != USER_TYPE.TEAMADMINUSER) {
                InventoryFilter.delete(conn, filter, view, sln);
            } else {
                // A null result means the filter belongs to no team, and the team admin is refused
                // in the else branch below.
                Team[] team = Team.findByInventoryFilter(conn, filter, view, sln);
                if (team != null) {
                    // With exactly one owning team, the filter is deleted only when that team is
                    // the admin's. Any other length takes the exclude path, which leaves the
                    // filter in place for the other teams.
                    if (team.length == 1) {
                        Team admin_team = Team.findByUser(conn, user);
                        if (admin_team.getName().equals(team[0].getName())) {
                            // assigned to admin's team
                            InventoryFilter.delete(conn, filter, view, sln);
                        } else {
                            // This exception has no cause, so the catch below logs it and rolls
                            // back but throws nothing, and the caller returns normally.
                            throw new Exception(
                                    "Team admin " + user + " is trying to drop inventory filter " +
                                            filter + " which does not belong to his team");
                        }
                    } else {
                        Team admin_team = Team.findByUser(conn, user);
                        // the filter lies in several teams, the filter's
                        // team admin wants to exclude this filter from
                        // his/her team
                        String admin_team_str = admin_team.getName();
                        // Each member of the admin's team is excluded first, then the team itself.
                        // All of it runs in one transaction, so a failure part way rolls back
                        // every exclusion made so far.
                        UserInfo[] users = UserInfo.findByTeam(conn, admin_team_str);
                        if (users != null) {
                            for (int i = 0; i < users.length; i++) {
                                InventoryFilter.excludeOfUser(conn, filter, view, sln,
                                        users[i].getName());
                            }
                        }
                        InventoryFilter.excludeOfTeam(conn, filter, view, sln, admin_team_str);
                    }
                } else {
                    throw new Exception(
                            "Team admin " + user + " is trying to drop inventory filter " + filter +
                                    " which does not belong to his team");
                }
            }

            // The removal is committed before the audit record is written, so a failure in
            // writeAuditRecord rolls back only the audit row and the removal stays.
            conn.commit();
            // The success text is reused as the audit message below.
            errorMessage = MessageFormat.format(MsgHandler.getString("4192",
                    "User {0} has successfully removed the inventory filter {1} that belongs to the view {2} and solution {3}"),
                    user, filter, view, sln);
            context.logDebug(errorMessage);
            writeAuditRecord(conn, "inventory_filter_delete", user, errorMessage);
            conn.commit();
        } catch (Exception e) {
            // Exceptions whose cause is not an SQLException stop here after logging and rollback,
            // and the method then returns normally.
            errorMessage = MessageFormat.format(MsgHandler.getString("3249",
                    "Unexpected error dropping filter: {0}"), e.getMessage());
            context.logError(errorMessage);

            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception e2) {
                // A failed rollback replaces errorMessage, so any exception thrown below carries
                // the rollback error, not the original one.
                errorMessage = MessageFormat.format(MsgHandler.getString("3250",
                        "Unexpected error in drop inventory filter rollback: {0}"),
                        e2.getMessage());
                context.logError(errorMessage);
            }

            // Only the cause is inspected. An SQLException thrown directly, with no cause, is not
            // mapped and ends like any other exception.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                // A lost connection suspends the keep_alive module before WFConnectivityException
                // is thrown. Other database errors become WFDBException.
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                // Runs on every path, including the exceptions thrown from the catch block.
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    /**
     * Method dropInventorySearch
     *
     * @param user   a String
     * @param passwd a String
     * @param search a String
     * @param view   a String
     * @param sln    a String
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#dropInventorySearch(String,
     * String, String, String, String)
     */
    @Override
    public void dropInventorySearch(final String user, final String passwd, final String search,
            final String view, final String sln)
            throws RemoteException, WFConnectivityException, WFDBException {
        String errorMessage;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3252",
                "User {0} is trying to remove the inventory search {1} which belongs to the view {2} and solution {3}"),
                user, search, view, sln));
        // Same role check as dropInventoryFilter: NORMALUSER is refused before any connection is
        // taken.
        USER_TYPE userRole = connect(user, passwd);
        if (userRole == USER_TYPE.NORMALUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            if (userRole != USER_TYPE.TEAMADMINUSER) {
                InventorySearch.delete(conn, search, view, sln);
            } else {
                // Same team rules as for filters. One owning team that is the admin's means
                // delete, any other length means exclusion from the admin's team and its users,
                // and null means refusal.
                Team[] team = Team.findByInventorySearch(conn, search, view, sln);
                if (team != null) {
                    if (team.length == 1) {
                        Team admin_team = Team.findByUser(conn, user);
                        if (admin_team.getName().equals(team[0].getName())) {
                            // assigned to admin's team
                            InventorySearch.delete(conn, search, view, sln);
                        } else {
                            // This exception has no cause, so after rollback the method returns
                            // normally without an error reaching the caller.
                            throw new Exception(
                                    "Team admin " + user + " is trying to drop inventory search " +
                                            search + " which does not belong to his team");
                        }
                    } else {
                        // The users are excluded before the team, inside the same transaction, so
                        // a failure part way undoes all of them.
                        Team admin_team = Team.findByUser(conn, user);
                        // the search lies in several teams, the search's
                        // team admin wants to exclude this search from
                        // his/her team
                        String admin_team_str = admin_team.getName();
                        UserInfo[] users = UserInfo.findByTeam(conn, admin_team_str);
                        if (users != null) {
                            for (int i = 0; i < users.length; i++) {
                                InventorySearch.excludeOfUser(conn, search, view, sln,
                                        users[i].getName());
                            }
                        }
                        InventorySearch.excludeOfTeam(conn, search, view, sln, admin_team_str);
                    }
                } else {
                    throw new Exception(
                            "Team admin " + user + " is trying to drop inventory search " + search +
                                    " which does not belong to his team");
                }
            }

            // The removal is committed before the audit row, so a failing audit write leaves the
            // removal in place.
            conn.commit();
            errorMessage = MessageFormat.format(MsgHandler.getString("4193",
                    "User {0} has successfully removed the inventory search {1} that belongs to the view {2} and solution {3}"),
                    user, search, view, sln);
            context.logDebug(errorMessage);
            writeAuditRecord(conn, "inventory_search_delete", user, errorMessage);
            conn.commit();
        } catch (Exception e) {
            errorMessage = MessageFormat.format(MsgHandler.getString("3253",
                    "Unexpected error dropping search: {0}"), e.getMessage());
            context.logError(errorMessage);

            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception e2) {
                // Replaces errorMessage, so any exception thrown below carries the rollback error.
                errorMessage = MessageFormat.format(MsgHandler.getString("3254",
                        "Unexpected error in drop inventory search rollback: {0}"),
                        e2.getMessage());
                context.logError(errorMessage);
            }

            // Only an SQLException cause is mapped to a thrown exception. Anything else is logged,
            // rolled back and swallowed.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    /**
     * Method getAllInventoryFilters
     *
     * @return HashMap
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#getAllInventoryFilters()
     */
    @Override
    public HashMap<String, HashMap<String, InventoryFilter[]>> getAllInventoryFilters()
            throws RemoteException, WFConnectivityException, WFDBException {
        HashMap<String, HashMap<String, InventoryFilter[]>> map = null;
        ViewTree[] vt = null;
        InventoryFilter[] filters = null;
        String errorMessage;
        context.logDebug(MsgHandler.getString("3256", "Request to get all inventory filters"));
        Connection conn = null;
        try {
            // The result maps solution to view name to that view's filters. Example: views A and B
            // of solution S1 and view C of S2 give {S1: {A, B}, S2: {C}}. No views gives an empty
            // map, not null.
            map = new HashMap<>();
            conn = DBUtils.getSystemDBConnection(false);
            vt = ViewTree.findAll(conn);
            if (vt != null && vt.length > 0) {
                for (int i = 0; i < vt.length; i++) {
                    filters = InventoryFilter
                            .findByView(conn, vt[i].getName(), vt[i].getSolution());
                    HashMap<String, InventoryFilter[]> temp = null;
                    // Views are grouped under one inner map per solution. A view name repeated
                    // within a solution keeps only the last filters read.
                    if (map.containsKey(vt[i].getSolution())) {
                        temp = map.get(vt[i].getSolution());
                    } else {
                        temp = new HashMap<>();
                        map.put(vt[i].getSolution(), temp);
                    }
                    temp.put(vt[i].getName(), filters);
                }
            }
        } catch (Exception e) {
            // A swallowed error returns null rather than a partly filled map.
            map = null;
            errorMessage = MessageFormat
                    .format(MsgHandler.getString("3257", "Unexpected error getting all filters: {0}"),
                            e.getMessage());
            context.logError(errorMessage);

            // Errors without an SQLException cause are only logged, and the method then returns
            // null.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        context.logDebug(
                MsgHandler.getString("3258", "Request to get all inventory filters successfully finished"));
        return map;
    }

    /**
     * Method getAllInventorySearches
     *
     * @return HashMap
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#getAllInventorySearches()
     */
    @Override
    public HashMap<String, HashMap<String, InventorySearch[]>> getAllInventorySearches()
            throws RemoteException, WFConnectivityException, WFDBException {
        HashMap<String, HashMap<String, InventorySearch[]>> map = null;
        ViewTree[] vt = null;
        InventorySearch[] searches = null;
        String errorMessage;
        context.logDebug(MsgHandler.getString("3259", "Request to get all inventory searches"));
        Connection conn = null;
        try {
            // Same solution-to-view layout as getAllInventoryFilters. There is an empty map when
            // there are no views.
            map = new HashMap<>();
            conn = DBUtils.getSystemDBConnection(false);
            vt = ViewTree.findAll(conn);
            if (vt != null && vt.length > 0) {
                for (int i = 0; i < vt.length; i++) {
                    searches = InventorySearch
                            .findByView(conn, vt[i].getName(), vt[i].getSolution());
                    HashMap<String, InventorySearch[]> temp = null;
                    if (map.containsKey(vt[i].getSolution())) {
                        temp = map.get(vt[i].getSolution());
                    } else {
                        temp = new HashMap<>();
                        map.put(vt[i].getSolution(), temp);
                    }
                    temp.put(vt[i].getName(), searches);
                }
            }
        } catch (Exception e) {
            // A swallowed error returns null rather than a partly filled map.
            map = null;
            errorMessage = MessageFormat.format(
                    MsgHandler.getString("3260", "Unexpected error getting all searches: {0}"),
                    e.getMessage());
            context.logError(errorMessage);

            // Errors without an SQLException cause are only logged, and the method then returns
            // null.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        context.logDebug(
                MsgHandler.getString("3261", "Request to get all inventory searches successfully finished"));
        return map;
    }

    /**
     * Method getAllTeams
     *
     * @return Team[]
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#getAllTeams()
     */
    @Override
    public Team[] getAllTeams() throws RemoteException, WFConnectivityException, WFDBException {
        Team[] teams = null;
        String errorMessage;
        context.logDebug(MsgHandler.getString("3262", "Request to get all teams"));
        // Checked before a connection is taken, so with teams disabled no database work is done.
        if (!areTeamsEnabled()) {
            throw new RemoteException(ERROR_TEAMS_NOT_USED);
        }
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            teams = Team.findAll(conn);
        } catch (Exception e) {
            errorMessage = MessageFormat.format(
                    MsgHandler.getString("3263", "Unexpected error getting all teams: {0}"),
                    e.getMessage());
            context.logError(errorMessage);

            // Errors without an SQLException cause are only logged, and the method returns null.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        context.logDebug(MsgHandler.getString("3264", "Request to get all teams successfully finished"));
        return teams;
    }

    /**
     * Method getApplication
     *
     * @param name a String
     * @return Application
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#getApplication(String)
     */
    @Override
    public Application getApplication(final String name)
            throws RemoteException, WFConnectivityException, WFDBException {
        Application application = null;
        String errorMessage;
        context.logDebug(
                MessageFormat.format(MsgHandler.getString("3265", "Request to get the application {0}"),
                        name));
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            application = Application.findByName(conn, name);
        } catch (RuntimeException e) {
            // If it's a runtime exception don't check any exception code and
            // throw it
            throw e;
        } catch (Exception e) {
            errorMessage = MessageFormat.format(
                    MsgHandler.getString("3266", "Unexpected error getting application: {0}"),
                    e.getMessage());
            context.logError(errorMessage);

            // Errors without an SQLException cause are only logged, and the method returns null.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            // Also runs when a RuntimeException is rethrown above, so the connection is released
            // on that path too.
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3267", "Request to get the application {0} successfully finished"),
                        name));
        return application;
    }

    /**
     * Method getApplicationRoles
     *
     * @param application a String
     * @return RoleInfo[]
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#getApplicationRoles(String)
     */
    @Override
    public RoleInfo[] getApplicationRoles(final String application)
            throws RemoteException, WFConnectivityException, WFDBException {
        RoleInfo[] roles = null;
        String errorMessage;
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3268", "Request to get the roles associated to the application {0}"),
                        application));
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            roles = RoleInfo.findByApplication(conn, application);
        } catch (Exception e) {
            errorMessage = MessageFormat.format(
                    MsgHandler.getString("3269", "Unexpected error getting application roles: {0}"),
                    e.getMessage());
            context.logError(errorMessage);

            // Errors without an SQLException cause are only logged, and the method returns null.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3270", "Request to get the roles associated to the application {0} successfully finished"),
                        application));
        return roles;
    }

    /**
     * Method getUserInventoryFilters
     *
     * @param user a String
     * @return HashMap
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#getUserInventoryFilters(String)
     */
    @Override
    public HashMap<String, HashMap<String, InventoryFilter[]>> getUserInventoryFilters(final String user)
            throws RemoteException, WFConnectivityException, WFDBException {
        HashMap<String, HashMap<String, InventoryFilter[]>> map = null;
        String errorMessage;
        ViewTree[] vt = null;
        InventoryFilter[] filters = null;
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3271", "Request to get the inventory filters associated to the user {0}"),
                        user));
        Connection conn = null;
        try {
            // Same solution-to-view layout as getAllInventoryFilters, but only over the views
            // ViewTree.findByUser returns for this user.
            map = new HashMap<>();
            conn = DBUtils.getSystemDBConnection(false);
            vt = ViewTree.findByUser(conn, user);
            if (vt != null && vt.length > 0) {
                for (int i = 0; i < vt.length; i++) {
                    filters = InventoryFilter
                            .findByView(conn, vt[i].getName(), vt[i].getSolution());
                    HashMap<String, InventoryFilter[]> temp = null;
                    if (map.containsKey(vt[i].getSolution())) {
                        temp = map.get(vt[i].getSolution());
                    } else {
                        temp = new HashMap<>();
                        map.put(vt[i].getSolution(), temp);
                    }
                    temp.put(vt[i].getName(), filters);
                }
            }
        } catch (Exception e) {
            // Unlike getAllInventoryFilters, map is not reset here, so a swallowed error returns
            // whatever was filled before the failure.
            errorMessage = MessageFormat.format(
                    MsgHandler.getString("3272", "Unexpected error getting user inventory filters: {0}"),
                    e.getMessage());
            context.logError(errorMessage);

            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3273", "Request to get the inventory filters associated to the user {0} successfully finished"),
                        user));
        return map;
    }

    /**
     * Method getUserInventorySearches
     *
     * @param user a String
     * @return HashMap
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#getUserInventorySearches(String)
     */
    @Override
    public HashMap<String, HashMap<String, InventorySearch[]>> getUserInventorySearches(final String user)
            throws RemoteException, WFConnectivityException, WFDBException {
        HashMap<String, HashMap<String, InventorySearch[]>> map = null;
        ViewTree[] vt = null;
        String errorMessage;
        InventorySearch[] searches = null;
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3274", "Request to get the inventory searches associated to the user {0}"),
                        user));
        Connection conn = null;
        try {
            // Same layout as getAllInventorySearches, limited to the views returned for this user.
            map = new HashMap<>();
            conn = DBUtils.getSystemDBConnection(false);
            vt = ViewTree.findByUser(conn, user);
            if (vt != null && vt.length > 0) {
                for (int i = 0; i < vt.length; i++) {
                    searches = InventorySearch
                            .findByView(conn, vt[i].getName(), vt[i].getSolution());
                    HashMap<String, InventorySearch[]> temp = null;
                    if (map.containsKey(vt[i].getSolution())) {
                        temp = map.get(vt[i].getSolution());
                    } else {
                        temp = new HashMap<>();
                        map.put(vt[i].getSolution(), temp);
                    }
                    temp.put(vt[i].getName(), searches);
                }
            }
        } catch (Exception e) {
            // map is not reset here, so a swallowed error returns the entries added before the
            // failure.
            errorMessage = MessageFormat.format(
                    MsgHandler.getString("3275", "Unexpected error getting user inventory searches: {0}"),
                    e.getMessage());
            context.logError(errorMessage);

            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3276", "Request to get the inventory searches associated to the user {0} successfully finished"),
                        user));
        return map;
    }

    /**
     * Method getInventoryFilter
     *
     * @param name a String
     * @param view a String
     * @param sln  a String
     * @return InventoryFilter
     * @throws RemoteException   an Exception
     * @throws WFDBException     an Exception
     * @see com.hp.ov.activator.mwfm.UserManagementManager#getInventoryFilter(String,
     * String, String)
     */
    @Override
    public InventoryFilter getInventoryFilter(final String name, final String view, final String sln)
            throws RemoteException, WFConnectivityException, WFDBException {
        InventoryFilter filter = null;
        String errorMessage;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3277",
                "Request to get the inventory filter {0} which belongs to the view {1} of the solution {2}"),
                name, view, sln));
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            // A RuntimeException from this lookup skips logging and the keep_alive check and
            // reaches the caller unchanged. The finally block still releases the connection.
            filter = InventoryFilter.findByNameAndView(conn, name, view, sln);
        } catch (RuntimeException e) {
            // If it's a runtime exception don't check any exception code and
            // throw it
            throw e;
        } catch (Exception e) {
            errorMessage = MessageFormat.format(
                    MsgHandler.getString("3278", "Unexpected error getting filter: {0}"),
                    e.getMessage());
            context.logError(errorMessage);

            // Errors without an SQLException cause are only logged, and the method returns null.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        context.logDebug(MessageFormat.format(MsgHandler.getString("3279",
                "Request to get the inventory filter {0} which belongs to the view {1} of the solution {2} successfully finished"),
                name, view, sln));
        return filter;
    }

}
