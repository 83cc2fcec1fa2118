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
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventoryFilter;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventorySearch;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Base for auth modules that also manage who may see inventory filters and searches. The four
 * assign methods below share one order: check rights, validate names, resolve every name, clear
 * old links, write new links, commit, then write and commit an audit record.
 */
public abstract class AdvancedAuthModule
    extends AuthModule
    implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages
{
    private static final String ERROR_TEAMS_NOT_USED = MsgHandler.getString("3186",
        "error: teams are not supported");

    protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917",
            "Permission denied: you are not an admin user.");

    /**
     * The caller type returned by connect. SUPERUSER and SYSTEMUSER may manage teams.
     * TEAMADMINUSER may manage users, but only clears links for its own team. NORMALUSER may
     * change nothing here.
     */
    public static enum USER_TYPE
    {
        SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER
    }

    /**
     * Replaces the set of teams linked to an inventory filter. A null or empty teamNames removes
     * every team link from the filter.
     */
    @Override
    public void assignInventoryFilterTeams(String remoteSession, String authToken, String filterName,
        String viewName, String solutionName, String[] teamNames)
            throws RemoteException, WFConnectivityException, WFDBException
    {
        context.logDebug(MessageFormat.format(MsgHandler.getString("4197",
            "User {0} is trying to assign teams to the inventory filter {1} that belongs to the view {2} of the solution {3}"),
            remoteSession, filterName, viewName, solutionName));

        // This runs before connect, so when teams are off the call is rejected before the session
        // or token is checked.
        if(!areTeamsEnabled())
        {
            throw new RemoteException(ERROR_TEAMS_NOT_USED);
        }

        USER_TYPE userType = connect(remoteSession, authToken);

        // Only super users and the system user can manage teams
        if (userType == USER_TYPE.SUPERUSER || userType == USER_TYPE.SYSTEMUSER)
        {
            // proceed
        }
        else
        {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        // 0. Some param validation
        if (filterName == null || filterName.trim().equals(""))
        {
            throw new RemoteException(MsgHandler.getString("3307",
                "Filter name is mandatory"));
        }

        if (viewName == null || viewName.trim().equals(""))
        {
            throw new RemoteException(MsgHandler.getString("3308",
                "View name is mandatory"));
        }

        Connection conn = null;
        try
        {
            // Changes made on this connection are committed explicitly further down, or rolled
            // back in the catch block. The finally block always hands the connection back.
            conn = DBUtils.getSystemDBConnection(false);

            // 1. try to get an existing filter with that name, and don't create one if not found!
            InventoryFilter inventoryFilter = null;
            inventoryFilter = InventoryFilter.findByNameAndView(conn, filterName, viewName, solutionName);
            if (inventoryFilter == null)
            {
                String msg1 = MessageFormat.format(
                    MsgHandler.getString("3309",
                    "Cannot get filter info from db by name: {0}"), filterName);
                throw new WFDBException(msg1);
            }

            // 2. Get teams info from names
            List<Team> teams = new ArrayList<Team>();
            // Null and empty are treated the same. Both leave teams empty, so the exclude below
            // clears the filter and nothing is linked again.
            if (teamNames != null && teamNames.length > 0) // if teamNames is null all teams are revoked
            {
                String msg2 = null;
                // Every name is resolved before any row is changed. The first unknown name stops
                // the loop, and the filter keeps its current links.
                for (int i = 0; i < teamNames.length; i++)
                {
                    Team team = Team.findByName(conn, teamNames[i]);
                    if (team == null)
                    {
                        msg2 = MessageFormat.format(
                            MsgHandler.getString("3228",
                            "Cannot get team info from db by name: {0}"), teamNames[i]);
                        break;
                    }
                    teams.add(team);
                }
                if (msg2 != null)
                {
                    throw new RemoteException(msg2);
                }
            }

            // Replace semantics: all team links are dropped first, then the resolved teams are
            // linked again. If the order were swapped, the new links would be wiped.
            InventoryFilter.excludeOfAllTeams(conn, filterName, viewName, solutionName);
            for(int i=0; i<teams.size(); i++)
            {
                InventoryFilter.assignToTeam(conn, filterName, viewName, solutionName, teams.get(i).getName());
            }
            // This commit makes the new links durable before the audit step. A failure while
            // writing the audit record can then roll back only that record, not the assignment.
            conn.commit();

            // If there are teams assigned to the filter
            String msg3;
            if(teams != null && !teams.isEmpty())
            {
                msg3 = MessageFormat.format(
                    MsgHandler.getString("4199",
                    "User {0} has successfully assigned teams {1} to the inventory filter {2}  that belongs to the view {3} of the solution {4}"),
                    remoteSession, Arrays.toString(teams.toArray()), filterName, viewName, solutionName);
            }
            else // if teams is empty the teams are revoked
            {
                msg3 = MessageFormat.format(
                    MsgHandler.getString("4198",
                    "User {0} has successfully revoked all teams from the inventory filter {1}  that belongs to the view {2} of the solution {3}"),
                    remoteSession, filterName, viewName, solutionName);
            }
            context.logDebug(msg3);

            writeAuditRecord(conn, "assign_team_inventory_filter", remoteSession, msg3);
            // A second commit for the audit record written on the same connection.
            conn.commit();
        }
        catch (RuntimeException e)
        {
            // Runtime exceptions skip the logging and type translation below and pass through
            // unchanged. The finally block still releases the connection.
            throw e;
        }
        catch (Exception e)
        {
            // The rollback is attempted before the error is logged. If the rollback fails, that is
            // logged on its own, and the original failure is still reported below.
            try
            {
                if (conn != null)
                    conn.rollback();
            }
            catch (Exception e1)
            {
                String msg0 = MessageFormat.format(
                    MsgHandler.getString("3310",
                    "Unexpected error assigning InventoryFilterTeam relation rollback: {0}"), e1.getMessage());
                context.logError(msg0);
            }
            String msg = MessageFormat.format(
                MsgHandler.getString("3311",
                "Unexpected error assigning InventoryFilterTeam relation: {0}"), e.getMessage());
            context.logError(msg);

            // Connectivity exceptions
            if( (e.getCause() != null) && (e.getCause() instanceof SQLException) )
            {
                if( DBUtils.isDBConnectionFailure((SQLException) e.getCause()))
                {
                    ((KeepAliveModule)WFManager.getModuleManager().
                            getModule("keep_alive")).performSuspend();

                    throw new WFConnectivityException(msg);
                }
                else
                {
                    throw new WFDBException(msg);
                }
            }
        }
        finally
        {
            if (conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    /**
     * Replaces the users linked to an inventory filter. Each key of userAccessMap is a user name,
     * and its value is the access flag stored with that link. A null or empty map clears the links
     * without adding any.
     */
    @Override
    public void assignInventoryFilterUsers (String remoteSession, String authToken,
        String filterName, String viewName, String solutionName, HashMap<String,Boolean> userAccessMap)
        throws RemoteException, WFConnectivityException, WFDBException
    {

        context.logDebug(MessageFormat.format(MsgHandler.getString("3313",
            "User {0} is trying to assign users to the inventory filter {1} which belongs to the view {2} of the solution {3}"),
            remoteSession, filterName, viewName, solutionName));


        USER_TYPE userType = connect(remoteSession, authToken);

        // Unlike the team methods, team admins are allowed here. Only NORMALUSER is turned away.
        if (userType == USER_TYPE.NORMALUSER)
        {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        // 0. Some param validation
        if (filterName == null || filterName.trim().equals(""))
        {
            throw new RemoteException(MsgHandler.getString("3307",
                "Filter name is mandatory"));
        }

        if (viewName == null || viewName.trim().equals(""))
        {
            throw new RemoteException(MsgHandler.getString("3308",
                "View name is mandatory"));
        }

        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);

            // 1. try to get an existing filter with that name, and don't create one if not found!
            InventoryFilter inventoryFilter = null;
            inventoryFilter = InventoryFilter.findByNameAndView(conn, filterName, viewName, solutionName);
            if (inventoryFilter == null)
            {
                String msg1 = MessageFormat.format(
                    MsgHandler.getString("3309",
                    "Cannot get filter info from db by name: {0}"), filterName);
                throw new WFDBException(msg1);
            }

            // 2. Get users info from names
            List<UserInfo> users = new ArrayList<UserInfo>();
            // Kept in step with users, since both lists are appended together in the loop below.
            // access.get(i) is therefore the flag for users.get(i).
            List<Boolean> access = new ArrayList<Boolean>();

            if (userAccessMap != null && !userAccessMap.isEmpty()) // if userAccessMap is null all users are revoked
            {
                String msg2 = null;
                // HashMap iteration order is not defined. Which unknown name gets reported first,
                // and the order of the links, can vary between calls.
                for(String name : userAccessMap.keySet())
                {
                    UserInfo user = UserInfo.findByName(conn, name);
                    if (user == null)
                    {
                        msg2 = MessageFormat.format(
                            MsgHandler.getString("3140",
                            "Cannot get user info from db by name: {0}"), name);
                        break;
                    }
                    users.add(user);
                    access.add(userAccessMap.get(name));
                }
                if (msg2 != null)
                {
                    throw new RemoteException(msg2);
                }
            }

            // A team admin only clears links for members of its own team. remoteSession is looked
            // up as the user name for that. Links held by users outside the team are left in
            // place. Other caller types clear every user link first.
            if(USER_TYPE.TEAMADMINUSER == userType)
            {
                // a team admin only removes the users of its own team
                UserInfo[] userInfos = UserInfo.findByTeam(conn, Team.findByUser(conn, remoteSession).getName());
                // A null member list means no existing user link is removed before the new ones
                // are written.
                if (userInfos != null)
                {
                    for(int i = 0; i < userInfos.length; i++)
                    {
                        InventoryFilter.excludeOfUser(conn, filterName, viewName, solutionName, userInfos[i].getName());
                    }
                }
            } else {
                InventoryFilter.excludeOfAllUsers(conn, filterName, viewName, solutionName);
            }

            for(int i=0; i<users.size(); i++)
            {
                // The Boolean comes from the map as given. It is passed through here without being
                // checked for null.
                InventoryFilter.assignToUser(conn, filterName, viewName, solutionName,
                    users.get(i).getName(), access.get(i));
            }
            conn.commit();

            // If there are users assigned to the filter
            String msg3;
            if(users != null && !users.isEmpty())
            {
                msg3 = MessageFormat.format(
                    MsgHandler.getString("4201",
                    "User {0} has successfully assigned users {1} to the inventory filter {2}  that belongs to the view {3} of the solution {4}"),
                    remoteSession, Arrays.toString(users.toArray()), filterName, viewName, solutionName);
            }
            else // if users is empty the users are revoked
            {
                msg3 = MessageFormat.format(
                    MsgHandler.getString("4200",
                    "User {0} has successfully revoked all users from the inventory filter {1}  that belongs to the view {2} of the solution {3}"),
                    remoteSession, filterName, viewName, solutionName);
            }
            context.logDebug(msg3);
            writeAuditRecord(conn, "assign_user_inventory_filter", remoteSession, msg3);
            conn.commit();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            try
            {
                if (conn != null)
                    conn.rollback();
            }
            catch (Exception e1)
            {
                String msg0 = MessageFormat.format(
                    MsgHandler.getString("3314",
                    "Unexpected error assigning InventoryFilterUser relation rollback: {0}"), e1.getMessage());
                context.logError(msg0);
            }
            String msg = MessageFormat.format(
                MsgHandler.getString("3315",
                "Unexpected error assigning InventoryFilterUser relation: {0}"), e.getMessage());
            context.logError(msg);

            // Connectivity exceptions
            if( (e.getCause() != null) && (e.getCause() instanceof SQLException) )
            {
                if( DBUtils.isDBConnectionFailure((SQLException) e.getCause()))
                {
                    ((KeepAliveModule)WFManager.getModuleManager().
                        getModule("keep_alive")).performSuspend();

                    throw new WFConnectivityException(msg);
                }
                else
                {
                    throw new WFDBException(msg);
                }
            }
        }
        finally
        {
            if (conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    /**
     * Same steps as assignInventoryFilterTeams, applied to an inventory search. A null or empty
     * teamNames removes every team link from the search.
     */
    @Override
    public void assignInventorySearchTeams(String remoteSession, String authToken, String searchName,
        String viewName, String solutionName, String[] teamNames)
            throws RemoteException, WFConnectivityException, WFDBException
    {

        context.logDebug(MessageFormat.format(MsgHandler.getString("4202",
            "User {0} is trying to assign teams to the inventory search {1} that belongs to the view {2} of the solution {3}"),
            remoteSession, searchName, viewName, solutionName));

        if(!areTeamsEnabled())
        {
            throw new RemoteException(ERROR_TEAMS_NOT_USED);
        }

        USER_TYPE userType = connect(remoteSession, authToken);

        // Only super users and the system user can manage teams
        if (userType == USER_TYPE.SUPERUSER || userType == USER_TYPE.SYSTEMUSER)
        {
            // proceed
        }
        else
        {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        // 0. Some param validation
        if (searchName == null || searchName.trim().equals(""))
        {
            throw new RemoteException(MsgHandler.getString("3318",
                "Search name is mandatory"));
        }

        if (viewName == null || viewName.trim().equals(""))
        {
            throw new RemoteException(MsgHandler.getString("3308",
                "View name is mandatory"));
        }

        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);

            // 1. try to get an existing search with that name, and don't create one if not found!
            InventorySearch inventorySearch = null;
            inventorySearch = InventorySearch.findByNameAndView(conn, searchName, viewName, solutionName);
            if (inventorySearch == null)
            {
                String msg1 = MessageFormat.format(
                    MsgHandler.getString("3319",
                    "Cannot get search info from db by name: {0}"), searchName);
                throw new WFDBException(msg1);
            }

            // 2. Get teams info from names
            List<Team> teams = new ArrayList<Team>();
            if (teamNames != null && teamNames.length > 0) // if teamNames is null all teams are revoked
            {
                String msg2 = null;
                for (int i = 0; i < teamNames.length; i++)
                {
                    Team team = Team.findByName(conn, teamNames[i]);
                    if (team == null)
                    {
                        msg2 = MessageFormat.format(
                            MsgHandler.getString("3228",
                            "Cannot get team info from db by name: {0}"), teamNames[i]);
                        break;
                    }
                    teams.add(team);
                }
                if (msg2 != null)
                {
                    throw new RemoteException(msg2);
                }
            }

            // Replace semantics: old team links are dropped before the resolved teams are linked
            // again.
            InventorySearch.excludeOfAllTeams(conn, searchName, viewName, solutionName);
            for(int i=0; i<teams.size(); i++)
            {
                InventorySearch.assignToTeam(conn, searchName, viewName, solutionName, teams.get(i).getName());
            }
            // The links are committed before the audit record, so an audit failure does not undo
            // them.
            conn.commit();

            // If there are teams assigned to the search
            String msg3;
            if(teams != null && !teams.isEmpty())
            {
                msg3 = MessageFormat.format(
                    MsgHandler.getString("4204",
                    "User {0} has successfully assigned teams {1} to the inventory search {2}  that belongs to the view {3} of the solution {4}"),
                    remoteSession, Arrays.toString(teams.toArray()), searchName, viewName, solutionName);
            }
            else // if teams is empty the teams are revoked
            {
                msg3 = MessageFormat.format(
                    MsgHandler.getString("4203",
                    "User {0} has successfully revoked all teams from the inventory search {1}  that belongs to the view {2} of the solution {3}"),
                    remoteSession, searchName, viewName, solutionName);
            }
            context.logDebug(msg3);
            writeAuditRecord(conn, "assign_team_inventory_search", remoteSession, msg3);
            conn.commit();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            try
            {
                if (conn != null)
                    conn.rollback();
            }
            catch (Exception e1)
            {
                String msg0 = MessageFormat.format(
                    MsgHandler.getString("3320",
                    "Unexpected error assigning InventorySearchTeam relation rollback: {0}"), e1.getMessage());
                context.logError(msg0);
            }
            String msg = MessageFormat.format(
                MsgHandler.getString("3321",
                "Unexpected error assigning InventorySearchTeam relation: {0}"), e.getMessage());
            context.logError(msg);

            // Connectivity exceptions
            if( (e.getCause() != null) && (e.getCause() instanceof SQLException) )
            {
                if( DBUtils.isDBConnectionFailure((SQLException) e.getCause()))
                {
                    ((KeepAliveModule)WFManager.getModuleManager().
                            getModule("keep_alive")).performSuspend();

                    throw new WFConnectivityException(msg);
                }
                else
                {
                    throw new WFDBException(msg);
                }
            }
        }
        finally
        {
            if (conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    /**
     * Replaces the users linked to an inventory search. Unlike the filter variant, it takes a
     * plain array of names and stores no access flag. A null or empty array clears the links
     * without adding any.
     */
    @Override
    public void assignInventorySearchUsers (String remoteSession, String authToken, String searchName,
        String viewName, String solutionName, String[] userNames)
            throws RemoteException, WFConnectivityException, WFDBException
    {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3323",
            "User {0} is trying to assign users to the inventory search {1} which belongs to the view {2} of the solution {3}"),
            remoteSession, searchName, viewName, solutionName));


        USER_TYPE userType = connect(remoteSession, authToken);
        // Team admins may proceed. Only NORMALUSER is turned away.
        if (userType == USER_TYPE.NORMALUSER)
        {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        // 0. Some param validation
        if (searchName == null || searchName.trim().equals(""))
        {
            throw new RemoteException(MsgHandler.getString("3318",
                "Search name is mandatory"));
        }

        if (viewName == null || viewName.trim().equals(""))
        {
            throw new RemoteException(MsgHandler.getString("3308",
                "View name is mandatory"));
        }

        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);

            // 1. try to get an existing search with that name, and don't create one if not found!
            InventorySearch inventorySearch = null;
            inventorySearch = InventorySearch.findByNameAndView(conn, searchName, viewName, solutionName);
            if (inventorySearch == null)
            {
                String msg1 = MessageFormat.format(
                    MsgHandler.getString("3319",
                    "Cannot get search info from db by name: {0}"), searchName);
                throw new WFDBException(msg1);
            }

            // 2. Get users info from names
            List<UserInfo> users = new ArrayList<UserInfo>();

            if (userNames != null && userNames.length > 0) // if userNames is null all users are revoked
            {
                String msg2 = null;
                // All names are resolved before any change. The first unknown name aborts, and
                // existing links stay untouched.
                for(int i=0; i<userNames.length; i++)
                {
                    UserInfo user = UserInfo.findByName(conn, userNames[i]);
                    if (user == null)
                    {
                        msg2 = MessageFormat.format(
                            MsgHandler.getString("3140",
                            "Cannot get user info from db by name: {0}"), userNames[i]);
                        break;
                    }
                    users.add(user);
                }
                if (msg2 != null)
                {
                    throw new RemoteException(msg2);
                }
            }

            // A team admin clears only links held by its own team members, found through
            // remoteSession as the user name. Other callers clear every user link on the search.
            if(USER_TYPE.TEAMADMINUSER == userType)
            {
                // a team admin only removes the users of its own team
                UserInfo[] userInfos = UserInfo.findByTeam(conn, Team.findByUser(conn, remoteSession).getName());
                if (userInfos != null)
                {
                    for(int i = 0; i < userInfos.length; i++)
                    {
                        InventorySearch.excludeOfUser(conn, searchName, viewName, solutionName, userInfos[i].getName());
                    }
                }
            }else{
                InventorySearch.excludeOfAllUsers(conn, searchName, viewName, solutionName);
            }
            for(int i=0; i<users.size(); i++)
            {
                InventorySearch.assignToUser(conn, searchName, viewName, solutionName, users.get(i).getName());
            }

            // Commits the new links before the audit step, matching the other assign methods.
            conn.commit();

            // If there are users assigned to the search
            String msg3;
            if(users != null && !users.isEmpty())
            {
                msg3 = MessageFormat.format(
                    MsgHandler.getString("4206",
                    "User {0} has successfully assigned users {1} to the inventory search {2}  that belongs to the view {3} of the solution {4}"),
                    remoteSession, Arrays.toString(users.toArray()), searchName, viewName, solutionName);
            }
            else // if users is empty the users are revoked
            {
                msg3 = MessageFormat.format(
                    MsgHandler.getString("4205",
                    "User {0} has successfully revoked all users from the inventory search {1}  that belongs to the view {2} of the solution {3}"),
                    remoteSession, searchName, viewName, solutionName);
            }
            context.logDebug(msg3);
            writeAuditRecord(conn, "assign_user_inventory_search", remoteSession, msg3);
            conn.commit();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            try
            {
                if (conn != null)
                    conn.rollback();
            }
            catch (Exception e1)
            {
                String msg0 = MessageFormat.format(
                    MsgHandler.getString("3314",
                    "Unexpected error assigning InventoryFilterUser relation rollback: {0}"), e1.getMessage());
                context.logError(msg0);
            }
            String msg = MessageFormat.format(
                MsgHandler.getString("3315",
                "Unexpected error assigning InventoryFilterUser relation: {0}"), e.getMessage());
            context.logError(msg);

            // Connectivity exceptions
            if( (e.getCause() != null) && (e.getCause() instanceof SQLException) )
            {
                if( DBUtils.isDBConnectionFailure((SQLException) e.getCause()))
                {
                    ((KeepAliveModule)WFManager.getModuleManager().
                        getModule("keep_alive")).performSuspend();

                    throw new WFConnectivityException(msg);
                }
                else
                {
                    throw new WFDBException(msg);
                }
            }
        }
        finally
        {
            if (conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }
}
