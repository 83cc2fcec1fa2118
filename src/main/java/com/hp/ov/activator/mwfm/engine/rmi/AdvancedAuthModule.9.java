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
import com.hp.ov.activator.mwfm.engine.module.umm.AdvancedAuthModuleException;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Application;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InvalidLoginAttempt;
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
 * Base for authentication modules that also manage applications, teams and users. Each public
 * operation takes a system database connection, works on it, commits, and always releases it in a
 * finally block. Callers identified by connect() must be SUPERUSER or SYSTEMUSER for every admin
 * operation here.
 */
public abstract class AdvancedAuthModule extends AuthModule
        implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages {

    /**
     * Raised by every team operation when areTeamsEnabled() is false.
     */
    private static final String ERROR_TEAMS_NOT_USED = MsgHandler.getString("3186", "error: teams are not supported");

    /**
     * Shared by every permission check in this class, including the own-record check in getUser.
     */
    protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917", "Permission denied: you are not an admin user.");

    /**
     * Only SUPERUSER and SYSTEMUSER pass the admin checks in this class. TEAMADMINUSER is further
     * limited in getUser, and NORMALUSER may only read its own record.
     */
    public static enum USER_TYPE {

        SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER
    };

    public void updateApplication(String userName, String password, String applicationName, String description, boolean enabled)
            throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(MsgHandler.getString("3381", "User {0} is trying to update the application {1}"), userName,
                applicationName));

        USER_TYPE userType = connect(userName, password);

        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        try {
            updateApplication(applicationName, description, enabled);
        } catch (AdvancedAuthModuleException e) {
            // Throwable.toString() puts the exception class name before the message, so remote
            // callers see both.
            throw new RemoteException(e.toString());
        }

        String successMsg = MessageFormat
                .format(MsgHandler.getString("3382", "User {0} has successfully updated the application {1}"), userName, applicationName);
        context.logDebug(successMsg);

        writeAuditRecord(null, "update_application", userName, successMsg);

    }

    private void updateApplication(String applicationName, String description, boolean enabled)
            throws AdvancedAuthModuleException, WFConnectivityException, WFDBException {

        // A name that is empty or only whitespace is rejected before a connection is taken.
        if (applicationName == null || applicationName.trim().equals("")) {

            throw new AdvancedAuthModuleException(MsgHandler.getString("3303", "Application name is mandatory"));

        }

        Connection con = null;

        try {
            con = DBUtils.getSystemDBConnection(false);

            Application app = Application.findByName(con, applicationName);

            if (app == null) {

                String errDescr = MessageFormat.format(MsgHandler.getString("3383", "The application does not exist. Application name: {0}"),
                        applicationName);

                throw new AdvancedAuthModuleException(errDescr);
            }

            app.setDescription(description);
            app.setEnable(enabled);

            // applicationName is passed as the key to update. The application's name itself is
            // never changed here.
            Application.update(con, app, applicationName);

            con.commit();

        } catch (Exception e) {
            String errMsg = MessageFormat.format(MsgHandler.getString("3384", "Unexpected error updating application: {0}"),
                    e.getMessage());
            context.logError(errMsg);
            // Only failures whose cause is an SQLException are translated. A lost connection
            // suspends the keep_alive module and surfaces as WFConnectivityException; any other
            // SQL error becomes WFDBException.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }

        } finally {

            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    public void updateTeam(String userName, String password, String oldName, String newName, String description, int usersPerSession)
            throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(MsgHandler.getString("3385", "User {0} is trying to update the team {1}"), userName, oldName));

        // Teams are checked before connect(), so no login is attempted when teams are disabled.
        if (!areTeamsEnabled()) {
            throw new RemoteException(ERROR_TEAMS_NOT_USED);
        }

        USER_TYPE userType = connect(userName, password);

        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        try {
            updateTeam(oldName, newName, description, usersPerSession);
        } catch (AdvancedAuthModuleException e) {
            throw new RemoteException(e.toString());
        }

        String successMsg = MessageFormat.format(MsgHandler.getString("3386", "User {0} has successfully updated the team {1}"), userName,
                oldName);
        context.logDebug(successMsg);

        writeAuditRecord(null, "update_team", userName, successMsg);

    }

    private void updateTeam(String oldName, String newName, String description, int usersPerSession)
            throws AdvancedAuthModuleException, WFConnectivityException, WFDBException {

        if (oldName == null || oldName.trim().equals("")) {

            throw new AdvancedAuthModuleException(MsgHandler.getString("3387", "Old team name is mandatory"));

        }

        if (newName == null || newName.trim().equals("")) {

            throw new AdvancedAuthModuleException(MsgHandler.getString("3388", "New team name is mandatory"));

        }

        // The "default" team can have its description and users-per-session changed, but it can
        // never be renamed. newName must also be "default".
        if (oldName.equals("default") && !newName.equals("default")) {

            throw new AdvancedAuthModuleException(MessageFormat.format(MsgHandler.getString("3389", "{0} team name cannot be changed"), oldName));
        }

        Connection con = null;

        try {

            con = DBUtils.getSystemDBConnection(false);

            // The team is located by its old name and renamed through setName before update(). A
            // rename and a plain edit therefore share this path.
            Team team = Team.findByName(con, oldName);

            if (team == null) {

                String errDescr = MessageFormat.format(MsgHandler.getString("3390", "The team does not exist. team name: {0}"), oldName);

                throw new AdvancedAuthModuleException(errDescr);
            }

            team.setName(newName);
            team.setDescription(description);
            team.setUserspersession(usersPerSession);

            team.update(con);

            con.commit();

        } catch (Exception e) {
            String errMsg = MessageFormat.format(MsgHandler.getString("3391", "Unexpected error updating team: {0}"), e.getMessage());
            context.logError(errMsg);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }

        } finally {

            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    /**
     * The base implementation returns false. updateTeam, assignTeamUsers and dropTeamUsers
     * therefore always throw ERROR_TEAMS_NOT_USED unless a subclass overrides this. getUser also
     * skips its team-admin check.
     */
    public boolean areTeamsEnabled() throws RemoteException, WFConnectivityException, WFDBException {
        return false;
    }

    public void assignTeamUsers(String userName, String password, String teamName, HashMap<String, Boolean> targetUsers)
            throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(
                (MessageFormat.format(MsgHandler.getString("3392", "User {0} is trying to assign users to the team {1}"), userName, teamName)));

        if (!areTeamsEnabled()) {

            throw new RemoteException(ERROR_TEAMS_NOT_USED);
        }

        USER_TYPE userType = connect(userName, password);

        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {

            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        if (teamName == null || teamName.trim().equals("")) {

            throw new RemoteException(MsgHandler.getString("3326", "Team name is mandatory"));

        }

        Connection con = null;

        try {

            con = DBUtils.getSystemDBConnection(false);

            Team team = Team.findByName(con, teamName);

            if (team == null) {
                throw new WFDBException(
                        MessageFormat.format(MsgHandler.getString("3228", "Cannot get team info from db by name: {0}"), teamName));
            }

            List<UserInfo> users = new ArrayList<UserInfo>();

            // Every target user is looked up before the first write. An unknown name stops the
            // loop before the team is emptied.
            if (targetUsers != null && !targetUsers.isEmpty()) {
                String errorDescription = null;
                for (String tempUserName : targetUsers.keySet()) {
                    UserInfo user = UserInfo.findByName(con, tempUserName);

                    if (user == null) {
                        errorDescription = MessageFormat.format(MsgHandler.getString("3140", "Cannot get user info from db by name: {0}"),
                                tempUserName);
                        break;
                    }

                    users.add(user);
                }
                if (errorDescription != null) {
                    throw new RemoteException(errorDescription);
                }
            }

            // Membership is replaced, not merged. The team is emptied first, then each listed user
            // is removed from every other team before being assigned. A user therefore ends up in
            // at most one team. Example: the team holds {b} and targetUsers is {a}; afterwards it
            // holds only {a}, and a has left its previous team.
            Team.excludeOfAllUsers(con, teamName);

            // When targetUsers is null or empty, the list stays empty, so the call only revokes
            // every user from the team.
            for (int i = 0; i < users.size(); i++) {

                UserInfo user = users.get(i);
                String tempUserName = user.getName();

                UserInfo.excludeOfAllTeams(con, tempUserName);

                // The Boolean stored for this user in targetUsers is passed through unchanged.
                UserInfo.assignToTeam(con, tempUserName, teamName, targetUsers.get(tempUserName));
            }

            // Membership is committed before the audit record is written. A failure while auditing
            // cannot undo the assignment, because the rollback in the catch block only reaches the
            // audit write.
            con.commit();

            String successMsg = users == null || users.isEmpty()
                    ? MessageFormat.format(MsgHandler.getString("4219", "User {0} has successfully revoked all users from the team {1}"),
                            userName, teamName)
                    : MessageFormat.format(MsgHandler.getString("4220", "User {0} has successfully assigned users {1} to the team {2}"),
                            userName, Arrays.toString(users.toArray()), teamName);
            context.logDebug(successMsg);

            writeAuditRecord(con, "assign_user_team", userName, successMsg);
            con.commit();

        } catch (RuntimeException re) {

            throw re;

        } catch (Exception e) {

            try {
                if (con != null) {
                    con.rollback();
                }
            } catch (Exception ex) {
                String errMsg = MessageFormat.format(MsgHandler.getString("3393", "Unexpected error assigning TeamUser relation rollback: {0}"),
                        ex.getMessage());
                context.logError(errMsg);
            }

            String errMsg = MessageFormat.format(MsgHandler.getString("3394", "Unexpected error assigning TeamUser relation: {0}"),
                    e.getMessage());
            context.logError(errMsg);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }

        } finally {
            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }

        }

        context.logDebug(MessageFormat.format(MsgHandler.getString("3395", "User {0} has successfully assigned users to the team {1}"),
                userName, teamName));

    }

    public void dropTeamUsers(String userName, String password, String teamName, String[] targetUsers)
            throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug((MessageFormat.format(MsgHandler.getString("3396", "User {0} is trying to revoke users from the team {1}"), userName,
                teamName)));

        if (!areTeamsEnabled()) {

            throw new RemoteException(ERROR_TEAMS_NOT_USED);
        }

        USER_TYPE userType = connect(userName, password);

        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {

            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        Connection con = null;

        try {

            con = DBUtils.getSystemDBConnection(false);

            Team team = Team.findByName(con, teamName);

            if (team == null) {
                String errorDesc = MessageFormat.format(MsgHandler.getString("3351", "Team: {0} does not exist."), teamName);
                throw new AdvancedAuthModuleException(errorDesc);
            }

            // A null targetUsers removes nothing, but the commit and audit record still happen.
            // Names not in the team are passed straight to excludeOfUser.
            if (targetUsers != null) {
                for (int i = 0; i < targetUsers.length; i++) {
                    Team.excludeOfUser(con, teamName, targetUsers[i]);
                }
            }

            con.commit();

            String successMsg = MessageFormat.format(
                    MsgHandler.getString("4221", "User {0} has successfully removed the associations between the team {1} and the users {2}"),
                    userName, teamName, Arrays.toString(targetUsers));
            context.logDebug(successMsg);

            writeAuditRecord(con, "assign_role_application", userName, successMsg);
            con.commit();

        } catch (RuntimeException re) {

            try {
                if (con != null) {
                    con.rollback();
                }
            } catch (Exception ex) {
                String errMsg = MessageFormat.format(MsgHandler.getString("3397", "Unexpected error dropping TeamUser relation rollback: {0}"),
                        ex.getMessage());
                context.logError(errMsg);
            }

            throw re;

        } catch (Exception e) {

            try {
                if (con != null) {
                    con.rollback();
                }
            } catch (Exception ex) {
                String errMsg = MessageFormat.format(MsgHandler.getString("3397", "Unexpected error dropping TeamUser relation rollback: {0}"),
                        ex.getMessage());
                context.logError(errMsg);
            }

            String errMsg = MessageFormat.format(MsgHandler.getString("3398", "Unexpected error excluding user from team: {0}"),
                    e.getMessage());
            context.logError(errMsg);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }

        } finally {
            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }

        }

        context.logDebug(MessageFormat.format(MsgHandler.getString("3399", "User {0} has successfully revoked users from the team {1}"),
                userName, teamName));

    }

    public UserInfo[] getAllUsers(String userName, String password) throws RemoteException, WFConnectivityException, WFDBException {

        UserInfo[] users = null;

        context.logDebug(MessageFormat.format(MsgHandler.getString("3400", "User {0} is trying to get all users"), userName));
        USER_TYPE userType = connect(userName, password);

        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        Connection con = null;

        try {
            con = DBUtils.getSystemDBConnection(false);

            users = UserInfo.findAll(con);

            if (users != null) {
                for (int j = 0; j < users.length; j++) {

                    UserInfo user = users[j];

                    Team team = Team.findByUser(con, user.getName());

                    // Each user gets its team name, or null when it has none. This costs one extra
                    // query per user.
                    user.setTeamname(team == null ? null : team.getName());
                }
            }

            con.commit();

        } catch (RuntimeException re) {

            throw re;

        } catch (Exception e) {
            String errMsg = MessageFormat.format(MsgHandler.getString("1832", "Unexpected error getting all users: {0}"), e.getMessage());
            context.logError(errMsg);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }

        } finally {

            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }
        }

        context.logDebug(MessageFormat.format(MsgHandler.getString("3401", "User {0} has successfully gotten all users"), userName));

        return users;
    }

    /**
     * Takes no caller credentials and calls connect() nowhere.
     */
    public String[] getAllUserNames() throws RemoteException, WFConnectivityException, WFDBException {

        List<String> userList = null;

        Connection con = null;

        context.logDebug(">Getting all user names");

        try {
            con = DBUtils.getSystemDBConnection(false);

            UserInfo[] users = UserInfo.findAll(con);
            if (users != null) {
                userList = new ArrayList<String>(users.length);

                for (int j = 0; j < users.length; j++) {

                    UserInfo user = users[j];
                    userList.add(user.getName());

                }
            }

        } catch (RuntimeException re) {

            throw re;

        } catch (Exception e) {
            String errMsg = MessageFormat.format("Unexpected error getting all user names: {0}", e.getMessage());
            context.logError(errMsg);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }

        } finally {

            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }

        }

        context.logDebug("All user names have been obtained");

        // Returns null rather than an empty array when no users exist.
        return (userList != null && !userList.isEmpty()) ? userList.toArray(new String[userList.size()]) : null;
    }

    public UserInfo getUser(String userName, String password, String targetUserName)
            throws RemoteException, WFConnectivityException, WFDBException {

        UserInfo targetUser = null;

        context.logDebug(
                MessageFormat.format(MsgHandler.getString("3402", "User {0} is trying to get the user {1}"), userName, targetUserName));

        USER_TYPE userType = connect(userName, password);

        // normal users may only read their own record
        if ((userName == null || targetUserName == null || !targetUserName.equals(userName)) && userType == USER_TYPE.NORMALUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        Connection con = null;

        try {
            con = DBUtils.getSystemDBConnection(false);

            // targetUser is null when the name is unknown, and that null is returned without
            // error.
            targetUser = UserInfo.findByName(con, targetUserName);

            Team team = Team.findByUser(con, targetUserName);

            if (targetUser != null) {

                targetUser.setTeamname(team == null ? null : team.getName());

                // A TEAMADMINUSER may read only users in its own team, and only when teams are
                // enabled. SUPERUSER and SYSTEMUSER pass without this check.
                if (userType.equals(USER_TYPE.TEAMADMINUSER) && areTeamsEnabled()) {

                    if (team == null) {
                        String errMsg = MessageFormat
                                .format(MsgHandler.getString("3403", "No team associated to user: {0}"), targetUserName);
                        context.logError(errMsg);
                        throw new RemoteException(errMsg);
                    }
                    if (!team.getName().equals(Team.findByUser(con, userName).getName())) {
                        String errMsg = MessageFormat.format(
                                MsgHandler.getString("3404", "Team of admin user user: {0} is not the same as the one of {1}"), userName,
                                targetUserName);
                        context.logError(errMsg);
                        throw new RemoteException(errMsg);
                    }
                }
            }

            con.commit();

        } catch (RuntimeException re) {

            throw re;

        } catch (Exception e) {
            String errMsg = MessageFormat.format(MsgHandler.getString("1833", "Unexpected error getting user: {0}"), e.getMessage());
            context.logError(errMsg);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }

        } finally {

            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }

        }

        context.logDebug(
                MessageFormat.format(MsgHandler.getString("3405", "User {0} has successfully gotten the user {1}"), userName, targetUserName));

        return targetUser;
    }

    /**
     * Unlike getUser, this lookup takes no caller credentials and does not call connect(). Only
     * the target user name is used.
     */
    public InvalidLoginAttempt[] getUserInvalidLoginAttempts(String targetUserName)
            throws RemoteException, WFConnectivityException, WFDBException {

        InvalidLoginAttempt[] invLogAttArray = null;

        context.logDebug(MessageFormat.format(MsgHandler.getString("3406", "Request to get the invalid login attempts of the user {0}"),
                targetUserName));

        Connection con = null;

        try {

            con = DBUtils.getSystemDBConnection(false);

            invLogAttArray = InvalidLoginAttempt.findByUser(con, targetUserName);

        } catch (RuntimeException re) {

            throw re;

        } catch (Exception e) {

            String errMsg = MessageFormat.format(MsgHandler.getString("3407", "Unexpected error getting user invalid login attempts: {0}"),
                    e.getMessage());
            context.logError(errMsg);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }

        } finally {

            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }

        }

        context.logDebug(MessageFormat.format(MsgHandler.getString("3408", "Request to get the invalid login attempts of the user {0} successfully finished"), targetUserName));

        return invLogAttArray;
    }

}
