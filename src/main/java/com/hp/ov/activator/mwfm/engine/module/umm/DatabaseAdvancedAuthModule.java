/*
 * Manages user accounts kept in the database and authenticates logins against them. Callers who
 * are not normal users can create, copy, update, enable, disable and drop users and set their
 * roles and team, and superusers can edit a dictionary of forbidden passwords. Administrative
 * calls first check the caller through the inherited connect, then work on a system database
 * connection that they commit, audit, commit again and release in finally. Authentication reads a
 * static per-JVM password cache before the database, and each change to that cache is repeated on
 * other nodes through events that receiveEvent applies. init sets the password and lockout policy
 * that later calls read.
 */
package com.hp.ov.activator.mwfm.engine.module.umm;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.AccountProfile;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ComponentBeanException;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.DictPassword;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InvalidLoginAttempt;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.PasswordCount;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.pwd.SimplePasswordFormatChecker;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.rmi.AdvancedAuthModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseAdvancedAuthModule extends AdvancedAuthModule implements Serializable {

	private static final long 		serialVersionUID = 6310287765470878220L;
    /**
     * Prefix of every AuthException message built in authenticate's catch block; it is joined to
     * the cause's message through the "{0}: {1}" pattern of message 1846.
     */
    private static final String     ERROR_IN_AUTHENTICATOR = MsgHandler.getString("110",
                                                                 "There was an unspecified authentication error");

    /**
     * Key of the teams switch. Unlike the keys below, it is read from the map passed to init
     * rather than from config; "yes" or "true" in any case enables teams, and anything else or a
     * missing entry disables them.
     */
    private static final String     TEAMS_USED = "teams_enabled";

    /**
     * Key of the switch for the password checks: policy, dictionary, reuse, history rows and
     * expiry. It is parsed with Boolean, so only "true" in any case turns them on, and a missing
     * key leaves them off.
     */
    private static final String     PASSWORD_VALIDATION = "password_validation";

    /**
     * Key of the number of days before expiry during which getExpiryAlertDays starts returning the
     * remaining days.
     */
    private static final String     EXPIRY_ALERT_DAYS = "expiry_alert_days";

    /**
     * Key of the password lifetime in days; 0, the default, means passwords never expire.
     */
    private static final String     EXPIRY_DAYS = "expiry_days";

    /**
     * Key of the reuse setting; init only validates it and passes it to AccountProfile.
     */
    private static final String     REUSE_INTERVAL = "reuse_interval";

    /**
     * Key naming a password format checker class; when absent the SimplePasswordFormatChecker name
     * stays in place.
     */
    private static final String     FORMAT_CHECKER_CLASS = "format_checker_class";

    /**
     * Key of the number of failed logins tolerated before authenticate disables a non-super
     * account; 0, the default, turns the lockout off.
     */
    private static final String     ALLOWED_INVALID_LOGIN_ATTEMPTS = "allowed_invalid_login_attempts";

    /**
     * final strings for the update cache map
     */
    private static final String     UC_PASSWORD = "PWD";
    /**
     * These keys must match the string literals that updateUserCache writes and getFromUserCache
     * copies, so renaming one means changing those methods as well.
     */
    private static final String     UC_UPDATEDATE = "UD";
    private static final String     UC_NEVEREXPIRE = "NE";
    private static final String     UC_ENABLE = "ENABLE";
    private static final String     UC_SUPERUSER = "SU";

    /**
     * constants for the type of cache update / cache clear events
     */
    private static final int		CACHE_CLEANUP_EVENT = 1;
    /**
     * Sent as eventType by clearUserCacheInAllNodes and updateUserCacheInAllNodes; receiveEvent
     * branches on these two values and ignores any other.
     */
    private static final int		CACHE_UPDATE_EVENT = 2;

    /**
     * Static, so one cache is shared by every instance in the JVM. It is keyed by user name and
     * holds the encrypted password, update date and flags. Every read and write synchronizes on
     * the map itself, and entries are replaced whole rather than edited in place.
     */
    private static HashMap<String, HashMap<String, Object>> userPasswordCache =
            new HashMap<String, HashMap<String, Object>>();

    /**
     * Set only by init; when false, authenticate and the user methods skip the policy, dictionary,
     * reuse, history and expiry checks.
     */
    protected boolean ifCheckPassword = false;
    /**
     * Lifetime in days from init; 0 keeps checkExpiry and checkExpiryFromCache from ever reporting
     * expiry.
     */
    protected int expiryDays = 0;
    protected int alertDays = 0;
    protected int reuseTimes = 0;
    protected String formatCheckerClass = SimplePasswordFormatChecker.class.getName();

    /**
     * 0 disables counting in authenticate's finally block; any positive value is the number of
     * failures allowed before the account is disabled.
     */
    protected int allowedInvalidLoginAttempts = 0;

    public void init(HashMap input) throws WFConfigException, WFException {
        // Runs before any setting is read here, so the inherited state is in place first.
        super.init(input);
        String team = (String)input.get(TEAMS_USED);

        if (team == null) {
            teamsUsed = false;
        } else {
            if(team.equalsIgnoreCase("yes") || team.equalsIgnoreCase("true")) {
                teamsUsed = true;
            } else {
                teamsUsed = false;
            }
        }
        // Boolean of a null string is false, so a missing key leaves the checks off.
        ifCheckPassword = (new Boolean((String)config.get(PASSWORD_VALIDATION))).booleanValue();
        String invalidLoginStr = (String)config.get(ALLOWED_INVALID_LOGIN_ATTEMPTS);
        if (invalidLoginStr != null) {
            try {
                // new Integer throws NumberFormatException for text that is not a whole number;
                // the catch below turns that into WFConfigException.
                allowedInvalidLoginAttempts = (new Integer(invalidLoginStr)).intValue();
                // A negative value is rejected too. Its throw lands in the catch just below, which
                // rethrows the same message, so "-1" and "abc" both end init with message 3128.
                if (allowedInvalidLoginAttempts < 0)
                    throw new WFConfigException(MsgHandler.getString("3128",
                    "Configuration for invalid login attempts is wrong."));
            } catch (Exception ex) {
                throw new WFConfigException(MsgHandler.getString("3128",
                    "Configuration for invalid login attempts is wrong."));
            }
        }
        // The three numeric settings follow the same pattern: when absent the field keeps its
        // default of 0, and a non-numeric or negative value aborts init with its own message.
        if((String)config.get(EXPIRY_ALERT_DAYS) != null) {
            try {
                alertDays = (new Integer((String)config.get(EXPIRY_ALERT_DAYS))).intValue();
                if(alertDays < 0) {
                    throw new WFConfigException(MsgHandler.getString("2769",
                        "Configuration for expiry alert days is wrong"));
                }
            } catch (Exception ex) {
                throw new WFConfigException(MsgHandler.getString("2769",
                    "Configuration for expiry alert days is wrong"));
            }
        }
        if((String)config.get(EXPIRY_DAYS) != null) {
            try {
                expiryDays = (new Integer((String)config.get(EXPIRY_DAYS))).intValue();
                if(expiryDays < 0) {
                    throw new WFConfigException(MsgHandler.getString("2770",
                        "Configuration for expiry days is wrong."));
                }
            } catch (Exception ex) {
                throw new WFConfigException(MsgHandler.getString("2770",
                    "Configuration for expiry days is wrong."));
            }
        }
        if((String)config.get(REUSE_INTERVAL) != null) {
            try {
                reuseTimes = (new Integer((String)config.get(REUSE_INTERVAL))).intValue();
                if(reuseTimes < 0) {
                    throw new WFConfigException(MsgHandler.getString("2771",
                        "Configuration for reuse intervals is wrong."));
                }
            } catch (Exception ex) {
                throw new WFConfigException(MsgHandler.getString("2771",
                    "Configuration for reuse intervals is wrong."));
            }
        }
        // Only a present value replaces the default checker class name.
        String formatCheckerClass1 = (String)config.get(FORMAT_CHECKER_CLASS);

        if(formatCheckerClass1 != null) {
            formatCheckerClass = formatCheckerClass1;
        }
        // Runs only after every value above has been validated, so AccountProfile, which
        // checkPasswordPolicy later consults, never receives a rejected setting.
        AccountProfile.init(expiryDays, reuseTimes, formatCheckerClass, alertDays);

    }

    /**
     * Creates newUser with the source user's roles, team and team-admin flag, plus the
     * description, flags and password given by the caller.
     */
    public void copyUser(String loggedUser,
                         String loggedPassword,
                         String source,
                         String newUser,
                         String newPassword,
                         String description,
                         String realname,
                         String company,
                         boolean isRestrictedUser,
                         boolean isFirstTimeLogin,
                         boolean neverexpire,
                         boolean enable) throws RemoteException, WFConnectivityException, WFDBException {
        context.logDebug(MessageFormat.format(
            MsgHandler.getString("3129",
                "User {0} is trying to copy the user {1} as user {2}"), new Object[]{loggedUser, source, newUser}));
        // Normal users are refused before any database work; the private createUser repeats this
        // connect with the same credentials.
        USER_TYPE userType = connect(loggedUser, loggedPassword);
        if(userType == AdvancedAuthModule.USER_TYPE.NORMALUSER)
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);

        Connection dbConnection = null;
        try {
            dbConnection = DBUtils.getSystemDBConnection(false);
            // Team.findByUser and isTeamAdmin read the source's membership so that the copy lands
            // in the same team with the same admin flag.
            UserInfo user = UserInfo.findByName(dbConnection, source);
            Team team = Team.findByUser(dbConnection, source);
            boolean isTeamAdmin = UserInfo.isTeamAdmin(dbConnection,
                                                       source,
                                                       team.getName());

            // getUserRoles opens its own connection for the source's roles. isSuper is passed as
            // false, so a superuser's copy is not a superuser.
            createUser(dbConnection,
                       loggedUser,
                       loggedPassword,
                       newUser,
                       newPassword,
                       description,
                       realname,
                       this.getUserRoles(user.getName()),
                       company,
                       false,
                       isRestrictedUser,
                       isFirstTimeLogin,
                       neverexpire,
                       team.getName(),
                       isTeamAdmin, enable);
            String message = MessageFormat.format(
                MsgHandler.getString("3130",
                    "User {0} has successfully copied the user {1} as user {2}"),
                        new Object[]{loggedUser, source, newUser});
            context.logDebug(message);
            writeAuditRecord(dbConnection, "copy_user", loggedUser, message);
            // One commit covers the new user, its role and team links and the audit record.
            dbConnection.commit();
        }catch(Exception wfe) {
            context.logDebug(MessageFormat.format(
                MsgHandler.getString("3131",
                    "User {0} has not been able to copy the user {1} as user {2}: {3}"),
                        new Object[]{loggedUser, source, newUser,
                                     wfe.getMessage()}));
            // Every failure, including the validation refusals inside createUser, reaches the
            // caller as a RemoteException carrying the cause's toString.
            throw new RemoteException(wfe.toString());
        }finally {
            if(dbConnection != null)
                DBUtils.releaseSystemDBConnection(dbConnection);
        }

    }

    /**
     * Delegates to AccountProfile, configured in init; a false result becomes the message key
     * password_not_strong_enough.
     */
    private void checkPasswordPolicy(String userName, String password) throws AdvancedAuthModuleException,
                                                                              ComponentBeanException {
        if(!AccountProfile.checkPasswordPolicy(userName, password))
            throw new AdvancedAuthModuleException("password_not_strong_enough");
    }

    /**
     * Public entry point. It checks the name, runs the private createUser on a fresh connection,
     * commits, writes the audit record and maps failures to RemoteException, WFDBException or
     * WFConnectivityException.
     */
    public void createUser(String loggedUser,
                           String loggedPassword,
                           String userName,
                           String password,
                           String description,
                           String realname,
                           String[] roles,
                           String company,
                           boolean isSuper,
                           boolean isRestrictedUser,
                           boolean isFirstTimeLogin,
                           boolean neverexpire,
                           String team,
                           boolean isTeamAdmin,
                           boolean enable) throws RemoteException, WFConnectivityException, WFDBException {
        Connection dbConnection = null;
        try {
            context.logDebug(MessageFormat.format(
                MsgHandler.getString("3132",
                    "User {0} is trying to create a user called {1}"),
                        new Object[]{loggedUser, userName}));
            // A blank or missing name is refused before a connection is taken; this
            // RemoteException is outside the inner try and so reaches the caller unchanged.
            if((userName == null) || (userName.trim().equals("")))
                throw new RemoteException(MsgHandler.getString("1822",
                    "User name is mandatory"));
            dbConnection = DBUtils.getSystemDBConnection(false);
            try {
                // The first commit makes the user durable before the audit write, so a failure
                // while auditing cannot undo the created account; the second commit saves the
                // audit record.
                createUser(dbConnection, loggedUser, loggedPassword, userName,
                           password, description, realname, roles,
                           company, isSuper, isRestrictedUser, isFirstTimeLogin,
                           neverexpire, team, isTeamAdmin, enable);
                dbConnection.commit();
                String message = MessageFormat.format(
                    MsgHandler.getString("3135",
                        "User {0} has successfully created the user {1}"),
                            new Object[]{loggedUser, userName});
                context.logDebug(message);
                writeAuditRecord(dbConnection, "create_user", loggedUser, message);

                dbConnection.commit();
            } catch(RuntimeException rte) {
                try {
                  if(dbConnection != null)
                     dbConnection.rollback();
                }catch(Exception unexp) {
                    String msg = MessageFormat.format(
                        MsgHandler.getString("1823",
                            "Unexpected error creating user rollback: {0}"),
                                new Object[]{unexp.getMessage()});
                    context.logError(msg);

                }
                String message = MessageFormat.format(
                    MsgHandler.getString("1824",
                        "Unexpected error creating user: {0}"),
                            new Object[]{rte.getMessage()});
                context.logError(message);

                throw new AdvancedAuthModuleException(message);

            }catch(Exception wfe) {
            	//wrap the SQLException into WFDBException or WFConnectivityException
            	if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
            	    // Checked exceptions whose cause is an SQLException: roll back, then tell a
            	    // lost connection apart from other database errors.
            	    try {
            	      if(dbConnection != null)
            	         dbConnection.rollback();
            	    }catch(Exception unexp) {
            	        String msg = MessageFormat.format(
            	            MsgHandler.getString("1823",
            	                "Unexpected error creating user rollback: {0}"),
            	                    new Object[]{unexp.getMessage()});
            	        context.logError(msg);

            	    }
            		String message = MessageFormat.format(
            		    MsgHandler.getString("1824",
            		        "Unexpected error creating user: {0}"),
            		            new Object[]{wfe.getMessage()});
					context.logError(message);

                	// On a lost connection the keep_alive module is suspended before the
                	// connectivity error is raised; other SQL errors become WFDBException.
                	if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
                		final KeepAliveModule keepAlive =
                			(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
                		keepAlive.performSuspend();
                    	throw new WFConnectivityException(message);
                	}else {
                    	throw new WFDBException(message);
                	}
            	}
            	else {
            	    // All other checked exceptions, such as the RemoteException from a refused
            	    // password, are rolled back and rewrapped with message 1824.
            	    try {
            	      if(dbConnection != null)
            	         dbConnection.rollback();
            	    }catch(Exception unexp) {
            	        String msg = MessageFormat.format(
            	            MsgHandler.getString("1823",
            	                "Unexpected error creating user rollback: {0}"),
            	                    new Object[]{unexp.getMessage()});
            	        context.logError(msg);

            	    }
                    String message = MessageFormat.format(
                        MsgHandler.getString("1824",
                            "Unexpected error creating user: {0}"),
                            new Object[]{wfe.getMessage()});
                    context.logError(message);
                    throw new AdvancedAuthModuleException(message);
            	}
            }finally {

                if(dbConnection != null) {

                    DBUtils.releaseSystemDBConnection(dbConnection);
                }
            }
        }catch(AdvancedAuthModuleException wfe) {
            // Collects the AdvancedAuthModuleException raised by the handlers above and hands it
            // to the remote caller as RemoteException.
            throw new RemoteException(wfe.toString());
        }
    }

    /**
     * Validates the request and writes the user with roles, team and password history on the given
     * connection without committing; the caller owns commit and rollback. Each refusal happens
     * before anything is stored.
     */
    private void createUser(Connection connection,
                            String loggedUser,
                            String loggedPassword,
                            String userName,
                            String password,
                            String description,
                            String realname,
                            String[] roles,
                            String company,
                            boolean isSuper,
                            boolean isRestrictedUser,
                            boolean isFirstTimeLogin,
                            boolean neverexpire,
                            String team,
                            boolean isTeamAdmin,
                            boolean enable) throws RemoteException,
                                                   WFConnectivityException,
                                                   WFDBException,
                                                   AdvancedAuthModuleException,
                                                   SQLException,
                                                   ComponentBeanException,
                                                   EncryptDecryptException {

        AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
        if(userType == AdvancedAuthModule.USER_TYPE.NORMALUSER)
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);

        // With teams off, or with no team given, every user goes into the team named default.
        if(!areTeamsEnabled() || team == null) {
           team = "default";
        }

        if(userName == null || userName.trim().equals("")) {
          throw new AdvancedAuthModuleException(MsgHandler.getString("1822",
                  "User name is mandatory"));
        }

        UserInfo user = UserInfo.findByName(connection, userName);
        // An existing user of the same name is refused with the literal key user_already_exists.
        if(user != null) {
            String errorMsg = "user_already_exists"; //TODO: should this msg be hard-coded?
            throw new AdvancedAuthModuleException(errorMsg);
        }

        // Requested roles must belong to the target team; a team with no roles gives null here.
        RoleInfo[] allRolesWithinTeam = RoleInfo.findByTeam(connection, team);

        // A team without roles accepts only an empty or null role list. Example: team default has
        // no roles and roles is {"ops"}, so message 3133 is raised.
        if(allRolesWithinTeam == null && roles != null && (roles.length > 0)) {
            String errorMsg = MessageFormat.format(
                MsgHandler.getString("3133",
                    "Roles which does not belong to the team {0} are trying to be assigned to the user {1}."),
                        new Object[]{team, userName});
            throw new AdvancedAuthModuleException(errorMsg);
        }

        boolean invalidRole = false;
        String roleName = null;

        // Linear search of each requested role among the team's roles; the outer loop stops at the
        // first miss. Example: team roles {A, B} and request {A, C, D}: A is found, C is not, so
        // roleName is C and D is never examined.
        if (allRolesWithinTeam != null && roles != null) {
            for (int index = 0; index < roles.length && !invalidRole; index++) {
                boolean roleFound = false;
                int teamIndex = 0;
                while (teamIndex < allRolesWithinTeam.length && !roleFound) {
                    roleFound = allRolesWithinTeam[teamIndex].getName().equals(roles[index]);
                    teamIndex++;
                }
                invalidRole = !roleFound;
                if (invalidRole) {
                    roleName = roles[index];
                }
            }
        }

        if(invalidRole) {
            String errorMsg = MessageFormat.format(
                MsgHandler.getString("3134",
                    "Role {0} which does not belong to the team {1} is trying to be assigned to the user {2}."),
                        new Object[]{roleName, team, userName});
            throw new AdvancedAuthModuleException(errorMsg);
        }

        // Policy and dictionary checks run before anything is stored. Their failure is rethrown as
        // RemoteException, which the public createUser treats as a non-SQL failure (rollback,
        // message 1824).
        if(ifCheckPassword) {
            try {
               checkPasswordPolicy(userName, password);
               checkInDictionary(connection, password);

            }catch(AdvancedAuthModuleException wfe) {
                throw new RemoteException(wfe.toString());
            }
        }

        // Stores the account row first, because the role and team links below refer to the user by
        // name.
        createUser(connection,
                   userName,
                   password,
                   description,
                   realname,
                   company,
                   isSuper,
                   isRestrictedUser,
                   isFirstTimeLogin,
                   neverexpire,
                   enable);
        // Each listed role is linked in order; by now every name has been checked against the
        // team.
        if(roles != null && (roles.length > 0)) {
            if(roles != null && (roles.length > 0)) {
                for(int i = 0; i < roles.length; i++) {
                    UserInfo.assignToRole(connection, userName, roles[i]);
                }
            }

        }
        // Team membership is always written, even with teams disabled, where the team is default.
        UserInfo.assignToTeam(connection, userName, team, isTeamAdmin);

        // The first history row for this user, stored encrypted. checkExpiry and
        // getExpiryAlertDays measure age from the newest such row, and no row is written while the
        // checks are off.
        if(ifCheckPassword) {
            String encPass = EncryptDecrypt.encrypt(password);
            PasswordCount.store(connection, userName, encPass);
        }

        // also store the roles in the internal cache
        if(roles != null && (roles.length > 0))
            for(int i = 0; i < roles.length; i++) {

                // The inherited role cache is filled from the request before the caller commits.
                addToUserRolesCache(userName, roles[i]);
        }
    }

    /**
     * Builds and stores the account row. Only the encrypted password is kept, the account is never
     * a system user, and a superuser always gets the never-expire flag whatever the caller asked.
     */
    private void createUser(Connection connection,
                            String userName,
                            String password,
                            String description,
                            String realname,
                            String company,
                            boolean isSuper,
                            boolean isRestrictedUser,
                            boolean isFirstTimeLogin,
                            boolean neverexpire,
                            boolean enable) throws EncryptDecryptException {

        // super users never expire
        boolean neverExpireFlag = isSuper ? true : neverexpire;
        // Encryption happens first; an EncryptDecryptException leaves nothing stored.
        String encpass = EncryptDecrypt.encrypt(password);

        UserInfo newUser = new UserInfo();
        newUser.setName(userName);
        newUser.setPassword(encpass);
        newUser.setDescription(description);
        newUser.setRealname(realname);
        newUser.setCompanyname(company);
        newUser.setSuperuser(isSuper);
        newUser.setSystemuser(false);
        newUser.setRestricteduser(isRestrictedUser);
        newUser.setFirstTimeLogin(isFirstTimeLogin);
        newUser.setNeverexpire(neverExpireFlag);

        // Logged only when the flag was overridden, that is a superuser requested with neverexpire
        // false.
        if(isSuper && !neverexpire) {
        	context.logWarning(
        	    MessageFormat.format(
        	        MsgHandler.getString("3136",
        	            "It is trying to be created a super user called {0} with the neverExpire flag set to false and it has been changed to true - super users must never have an expired password"),
        	        new Object[]{userName}));
        }

        newUser.setEnable(enable);

        // SQLException is rethrown as an unchecked RuntimeException with the SQLException kept as
        // cause; the public createUser catches it in its RuntimeException handler.
        try {
            newUser.store(connection);
        }catch(SQLException excp) {
            excp.printStackTrace();
            throw new RuntimeException(excp.getMessage(), excp);
        }

    }

    /**
     * Replaces every field, the team and the roles of oldName, possibly renaming it to newName,
     * after checking the caller, the team and the roles. Then it refreshes the role cache and the
     * superusers map.
     */
    public void updateUser(String loggedUser,
                           String loggedPassword,
                           String oldName,
                           String newName,
                           String password,
                           String description,
                           String realname,
                           String company,
                           boolean isSuper,
                           boolean isRestrictedUser,
                           boolean isFirstTimeLogin,
                           boolean neverexpire,
                           boolean enable,
                           String[] roles,
                           String team,
                           boolean isTeamAdmin) throws RemoteException, WFConnectivityException, WFDBException {
        context.logDebug(MessageFormat.format(
            MsgHandler.getString("3137",
                "User {0} is trying to update the user {1}"),
                    new Object[]{loggedUser, oldName}));

        // A null team becomes default; whatever name results must exist in the team table, which
        // is checked below.
        if(team == null)
            team = "default";
        boolean invalidRole = false;
        String roleName = null;

        String encPass = null;
        try {
          // The encrypted form is computed up front so that the reuse check below can tell whether
          // the password actually changes; a null password is encrypted as the empty string.
          encPass = EncryptDecrypt.encrypt(password == null ? "" : password);

        }catch(EncryptDecryptException adase) {
            throw new RemoteException(adase.getMessage(), adase);
        }

        AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
        if(userType == AdvancedAuthModule.USER_TYPE.NORMALUSER)
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);

        // The connection is fetched before the try, and the finally at the end releases it on
        // every path after that.
        Connection connection = DBUtils.getSystemDBConnection(false);
        try {
          // The system user is refused by name before any lookup.
          if(oldName != null && oldName.equals(systemUserName)) {
              throw new AdvancedAuthModuleException(MsgHandler.getString("3138",
                  "The System User cannot be updated"));
          }
          // These validation failures are thrown outside the inner try, so they reach the outer
          // catch and become RemoteException directly, without a rollback.
          if(oldName == null || oldName.trim().equals("")) {
             throw new AdvancedAuthModuleException(MsgHandler.getString("3139",
                 "Old user name is mandatory"));
          }
          if(newName == null || newName.trim().equals("")) {
             throw new AdvancedAuthModuleException(MsgHandler.getString("1822",
                 "User name is mandatory"));
          }
          try {
            UserInfo user = UserInfo.findByName(connection, oldName);
            if(user == null) {

                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("3140",
                        "Cannot get user info from db by name: {0}"),
                            new Object[]{oldName});
                throw new AdvancedAuthModuleException(errorMsg);
            }

            Team userTeam = Team.findByUser(connection, oldName);

            // A team administrator may edit a user only within that user's current team; any other
            // team name is refused.
            if(userType == AdvancedAuthModule.USER_TYPE.TEAMADMINUSER) {
                if(userTeam!= null && !userTeam.getName().equals(team)) {
                    String errorMsg = MsgHandler.getString("3141",
                        "A team administrator is not allowed to change the user's team");

                    throw new AdvancedAuthModuleException(errorMsg);
                }
            }

            Team theTeam = Team.findByName(connection, team);
            if(theTeam == null)  {
                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("3142",
                        "Team {0} is not defined in the system."),
                            new Object[]{team});
                throw new AdvancedAuthModuleException(errorMsg);
            }
            // Same role-in-team rules as the private createUser, reported against oldName.
            RoleInfo[] allRolesWithinTeam = RoleInfo.findByTeam(connection, team);

            if(allRolesWithinTeam == null && roles != null && (roles.length > 0)) {
                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("3133",
                        "Roles which does not belong to the team {0} are trying to be assigned to the user {1}."),
                            new Object[]{team, oldName});
                throw new AdvancedAuthModuleException(errorMsg);
            }

            if(allRolesWithinTeam != null && roles != null) {
                  for(int index = 0; index < roles.length && !invalidRole; index++) {
                  boolean roleFound = false;
                  int teamIndex = 0;
                  while(teamIndex < allRolesWithinTeam.length && !roleFound) {
                      roleFound = allRolesWithinTeam[teamIndex].getName().equals(roles[index]);
                      teamIndex++;
                  }
                  invalidRole = !roleFound;
                  if(invalidRole) {
                      roleName = roles[index];
                  }
              }
            }
            if(invalidRole) {
                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("3134",
                        "Role {0} which does not belong to the team {1} is trying to be assigned to the user {2}."),
                            new Object[]{roleName, team, oldName});
                throw new AdvancedAuthModuleException(errorMsg);
            }

            // The stored value is encrypted while password is plain, so the first test compares
            // these two forms. checkReuse runs only when the encrypted new password differs from
            // the stored one, so keeping the same password is not treated as reuse.
            if(ifCheckPassword) {
                try {
                    if(user.getPassword() != null && !user.getPassword().equals(password == null ? "" : password)) {
                        checkPasswordPolicy(newName, password);
                        checkInDictionary(connection, password);

                        if(!encPass.equals(user.getPassword())) {
                          checkReuse(connection, password, oldName);
                        }
                    }
                }catch(AdvancedAuthModuleException aae3) {
                  throw new RemoteException(aae3.toString());
                }
            }
            // Applies field and password changes and refreshes the password cache; a rename clash
            // or a missing user ends the update here.
            updateUser(connection,
                       oldName,
                       newName,
                       password,
                       description,
                       realname,
                       company,
                       isSuper,
                       isRestrictedUser,
                       isFirstTimeLogin,
                       neverexpire,
                       enable);
            // Team and roles are rebuilt from scratch: all links are removed and the requested
            // ones added, so the values passed in replace the old ones. A team-admin flag survives
            // only when teams are enabled.
            UserInfo.excludeOfAllTeams(connection, newName);

            UserInfo.assignToTeam(connection, newName, team, areTeamsEnabled() ? isTeamAdmin : false);

            // in DB the roles are reset for the user, so we reset the cache and we add it
            // back if it is the case
            UserInfo.excludeOfAllRoles(connection, newName);

            // A null roles array leaves the user with no roles.
            if(roles != null) {
                for(int i = 0; i < roles.length; i++) {
                    UserInfo.assignToRole(connection, newName, roles[i]);
                }
            }
            // The role cache and the superusers map are changed only after this commit, so a
            // failed update leaves them in step with the database.
            connection.commit();

            // now update the internal cache
            // we remove the old user

            removeUserFromUserRolesCache(oldName);

            //we add the roles and go

            if(roles != null)
                for(int i = 0; i < roles.length; i++) {

                 // The old name's role entries were dropped just above and the new name gets
                 // exactly the requested roles, which covers a rename.
                 addToUserRolesCache(newName, roles[i]);
            }

            // we now update the superusers map too

            superusers.put(newName, new Boolean(isSuper));

            String message = MessageFormat.format(
				MsgHandler.getString("3143",
					"User {0} has successfully updated the user {1}"),
						new Object[]{loggedUser, oldName});
            context.logDebug(message);
            // The audit record gets its own commit after the user data is already durable.
            writeAuditRecord(connection, "update_user", loggedUser, message);

            connection.commit();
          }catch(SQLException sqle) {
              // SQL failures are rolled back; a lost connection suspends keep_alive and raises
              // WFConnectivityException, and other SQL errors raise WFDBException.
              try {
                  if(connection != null)
                     connection.rollback();
              }catch(Exception unexp) {
                  String msg = MessageFormat.format(
                      MsgHandler.getString("1830",
                          "Unexpected error updating user rollback: {0}"),
                              new Object[]{unexp.getMessage()});
                  context.logError(msg);

              }
              String message = MessageFormat.format(
                  MsgHandler.getString("3585",
                      "Unexpected SQL error updating user: {0}"),
                          new Object[]{sqle.getMessage()});
              context.logError(message);
              if(DBUtils.isDBConnectionFailure(sqle)) {
            	  final KeepAliveModule keepAlive =
            		  (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
            	  keepAlive.performSuspend();
              	throw new WFConnectivityException(message);
              }else {
              	throw new WFDBException(message);
              }
          }catch(Exception wfe) {
              // Any other failure, including the refusals raised inside the inner try, is rolled
              // back and rewrapped as AdvancedAuthModuleException with message 1831; the outer
              // catch turns it into RemoteException.
              try {
                  if(connection != null)
                     connection.rollback();
              }catch(Exception unexp) {
                  String msg = MessageFormat.format(
                      MsgHandler.getString("1830",
                          "Unexpected error updating user rollback: {0}"),
                              new Object[]{unexp.getMessage()});
                  context.logError(msg);

              }
              String message = MessageFormat.format(
                  MsgHandler.getString("1831",
                      "Unexpected error updating user: {0}"),
                          new Object[]{wfe.getMessage()});
              context.logError(message);

              throw new AdvancedAuthModuleException(message);
          }
        }catch(AdvancedAuthModuleException wfa) {
            throw new RemoteException(wfa.toString());
          }finally {

              if(connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
              }
          }
    }

    /**
     * Copies the new values onto the stored row, detects a real password change, writes history
     * and resets failed logins where needed, and refreshes the password cache on all nodes. It
     * commits nothing.
     */
    private void updateUser(Connection connection,
                            String    oldName,
                            String    newName,
                            String    password,
                            String    description,
                            String    realname,
                            String    company,
                            boolean   isSuper,
                            boolean   isRestrictedUser,
                            boolean   isFirstTimeLogin,
                            boolean   neverexpire,
                            boolean   enable) throws SQLException,
                                                     AdvancedAuthModuleException,
                                                     Exception {
        UserInfo newUser = null;
        boolean passwordChanged = false;
        // A rename onto another existing name is refused; keeping the same name skips this lookup.
        if(!oldName.equals(newName) && UserInfo.findByName(connection, newName) != null) {
            String errorMsg = "user_already_exists"; //TODO: should this msg be hard-coded?

            throw new AdvancedAuthModuleException(errorMsg);
        }
        UserInfo user = UserInfo.findByName(connection, oldName);
        if(user == null) {
            String errorMsg = MessageFormat.format(
                MsgHandler.getString("1827",
                    "User {0} does not exist."),
                        new Object[]{oldName});
            throw new AdvancedAuthModuleException(errorMsg);
        }

        // Every field is overwritten, so callers must pass the current values for anything they
        // mean to keep.
        user.setName(newName);
        user.setCompanyname(company);
        user.setDescription(description);
        user.setRealname(realname);
        user.setSuperuser(isSuper);
        user.setRestricteduser(isRestrictedUser);
        user.setFirstTimeLogin(isFirstTimeLogin);
        user.setNeverexpire(neverexpire);
        user.setEnable(enable);
        if(password == null)
          password = "";
        // The password is replaced only when its encrypted form differs from the stored value.
        // Example: stored E("a1"), given "a1": E("a1") equals the stored value, so passwordChanged
        // stays false and no history row is added.
        if(user.getPassword() == null || !user.getPassword().equals(password)) {

            String encPass = EncryptDecrypt.encrypt(password == null ? "" : password);

            String oldPassword = user.getPassword() == null ? "" : user.getPassword();
            if(!oldPassword.equals(encPass)) {
              user.setPassword(encPass);
              passwordChanged = true;
            }

        }

        // The row is updated under newName; user still holds the values used for the cache below.
        user.update(connection);

        // A history row is added only for a real change while the checks are on, which restarts
        // the expiry clock read by checkExpiry.
        if(ifCheckPassword && passwordChanged) {
            String encPass = EncryptDecrypt.encrypt(password);
            PasswordCount.store(connection, newName, encPass);
        }

        // Saving an enabled account clears its failed-login rows, so lockout counting starts again
        // from zero.
        if(enable) {
            InvalidLoginAttempt.delete(connection, newName);
        }

        // After a rename, the old name's cache entry is cleared everywhere, so it can no longer
        // authenticate from cache.
        if(!oldName.equals(newName)) {
            clearUserCacheInAllNodes(oldName);
        }

        // the cache entry is only refreshed if it is already present

        if(getFromUserCache(user.getName()) != null) {

            // The cache is refreshed only where an entry already exists; an uncached user is
            // loaded by its next database login. The superuser flag sent also counts system users.
            updateUserCacheInAllNodes(user.getName(), user.getPassword(), user.getUpdatedate(), user.getNeverexpire(), user.getEnable(), user.getSuperuser() || user.getSystemuser());
        }
    }

    /**
     * Deletes a user. The caller may not delete itself or a system user, and the user's role
     * cache, password cache on all nodes and superusers entry are removed.
     */
    public void dropUser(String loggedUser,
                         String loggedPassword,
                         String name) throws RemoteException, WFConnectivityException, WFDBException {
        context.logDebug(MessageFormat.format(
            MsgHandler.getString("3144",
                "User {0} is trying to remove the user {1}"),
                    new Object[]{loggedUser, name}));

        AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
        if(userType == AdvancedAuthModule.USER_TYPE.NORMALUSER)
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);

        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            // A missing user is raised as AdvancedAuthModuleException; its cause is null, so the
            // handler below reports it as RemoteException.
            UserInfo user = UserInfo.findByName(connection, name);
            if(user == null) {
                String errorMsg= MessageFormat.format(
                    MsgHandler.getString("1836",  "User: {0} does not exist."),
                        new Object[] {name});
                throw new AdvancedAuthModuleException(errorMsg);
            }

              // The logged user cannot delete itself.
            if(loggedUser.equals(user.getName())) {
                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("1837",
                        "It is not allowed to delete the login user itself: {0}"),
                            new Object[] {loggedUser});
				throw new AdvancedAuthModuleException(errorMsg);
			}

            // System users are refused even for a caller who is not deleting itself.
            if(user.getSystemuser()) {
                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("1838",
                        "It is not allowed to delete the system user: {0}"),
                        new Object[] {user.getName()});
                throw new AdvancedAuthModuleException(errorMsg);
            }

            user.delete(connection);

            // remove all roles to user from local cache - so it will be invalidated for this node

            removeUserFromUserRolesCache(user.getName());
            // also remove it from the password cache and the superusers map

            clearUserCacheInAllNodes(name);
            // Drops the superusers flag, so getUserRoles no longer grants every role to this name.
            superusers.remove(name);
            // The deletion is committed before the audit write, which gets its own commit.
            connection.commit();
            String message = MessageFormat.format(
                MsgHandler.getString("3145",
                    "User {0} has successfully removed the user {1}"),
						new Object[]{loggedUser, name});
            context.logDebug(message);
            writeAuditRecord(connection, "delete_user", loggedUser, message);

			connection.commit();
        }catch(RuntimeException rte) {
			String message = MessageFormat.format(
				MsgHandler.getString("1840",
					"Unexpected error dropping user: {0}"),
						new Object[]{rte.getMessage()});
			context.logError(message);
			rte.printStackTrace();
			// Runtime failures are logged and rethrown as they are, without wrapping or rollback.
			throw rte;
        }catch(Exception wfe) {
			String message = MessageFormat.format(
				MsgHandler.getString("1840",
					"Unexpected error dropping user: {0}"),
						new Object[]{wfe.getMessage()});
			context.logError(message);
			// Checked failures with an SQLException cause become WFConnectivityException, after
			// suspending keep_alive, or WFDBException; all others become RemoteException with
			// message 1840.
			if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
				if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
					final KeepAliveModule keepAlive =
						(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAlive.performSuspend();
					throw new WFConnectivityException(message);
				}else {
					throw new WFDBException(message);
				}
			}else {
				throw new RemoteException(message, wfe);
			}
        }finally {

            if(connection != null) {
              DBUtils.releaseSystemDBConnection(connection);
            }
        }
    }

    /**
     * Returns the role names of a user. System users and users flagged in the superusers map get
     * every valid role without a query, and the others get the roles linked in the database.
     */
    public String[] getUserRoles(String name) throws RemoteException, WFConnectivityException, WFDBException {
        String[] roles = null;

        boolean isSystemUser = systemUserName.equals(name);
        // The superusers map is filled by authenticate and updateUser, so a superuser not yet seen
        // by either is answered from the database below.
        boolean isSuper = (superusers.containsKey(name) && ((Boolean)superusers.get(name)).booleanValue());

        context.logDebug(MessageFormat.format(
            MsgHandler.getString("3146",
                "Request to get roles of the user {0}"),
                    new Object[]{name}));
        if(isSystemUser ||
           isSuper) {

                // system users and superusers get every valid role

                roles = getValidRoles();
                return roles;
        }

        Connection connection = null;
        try {
          connection = DBUtils.getSystemDBConnection(false);
                 UserInfo user = UserInfo.findByName(connection, name);
          // An unknown name is refused rather than answered with an empty array.
          if(user == null) {
              String errorMsg = MessageFormat.format(
                  MsgHandler.getString("3140",
                      "Cannot get user info from db by name: {0}"),
                          new Object[]{name});
              throw new RemoteException(errorMsg);
          }
          RoleInfo[] userRoles = RoleInfo.findByUsername(connection, name);
          List<String> rolesList = new ArrayList<String>();
          if(userRoles != null && userRoles.length > 0) {
              for(int i = 0; i < userRoles.length; i++) {
                  rolesList.add(userRoles[i].getName());
              }
          }
          // A user with no roles gets an empty array, not null.
          roles = rolesList.toArray(new String[]{});
          context.logDebug(MessageFormat.format(
              MsgHandler.getString("3147",
                  "Request to get roles of the user {0} finished correctly"),
                      new Object[]{name}));
        }catch(RuntimeException rte) {
            throw rte;
        }catch(Exception wfe) {
            String message = MessageFormat.format(
                MsgHandler.getString("1842",
                    "Unexpected error getting user corresponding roles: {0}"),
                        new Object[]{wfe.getMessage()});
            context.logError(message);
            // Only failures whose cause is an SQLException are mapped to WFConnectivityException
            // or WFDBException here.
            if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
            	if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
            		final KeepAliveModule keepAlive =
            			(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
    				keepAlive.performSuspend();
                	throw new WFConnectivityException(message);
            	}else {
                	throw new WFDBException(message);
            	}
            }
        }finally {

            if(connection != null) {
              DBUtils.releaseSystemDBConnection(connection);
            }
        }
       return roles;

    }

    /**
     * Replaces all roles of a user with the given list. Every name must exist as a role, in any
     * team, or nothing changes; a null or empty list revokes them all.
     */
    public void assignUserRoles(String loggedUser,
                                String loggedPassword,
                                String name,
                                String[] roles) throws RemoteException, WFConnectivityException, WFDBException {
        context.logDebug(MessageFormat.format(
            MsgHandler.getString("3148",
                "User {0} is trying to assign roles to the user {1}"),
                    new Object[]{loggedUser, name}));

        AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
        if(userType == AdvancedAuthModule.USER_TYPE.NORMALUSER)
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        // A blank name is refused before a connection is opened.
        if(name == null || name.trim().equals("")) {
          throw new RemoteException(MsgHandler.getString("1822",
              "User name is mandatory"));
        }

        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            UserInfo user = UserInfo.findByName(connection, name);
            if(user == null) {
                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("3140",
                        "Cannot get user info from db by name: {0}"),
                            new Object[]{name});
                throw new WFDBException(errorMsg);
            }

            List<RoleInfo> roleInfos = new ArrayList<RoleInfo>();

            // Resolves every requested role first and stops at the first unknown name, so an
            // invalid list leaves the user's roles untouched. Example: {"ops", "nope"} finds ops,
            // fails on nope, and raises message 3149.
            if(roles != null && (roles.length > 0)) {
                String errorMsg = null;
                for(int i = 0; i < roles.length; i++) {
                    RoleInfo roleInfo = RoleInfo.findByName(connection, roles[i]);
                    if(roleInfo == null) {
                        errorMsg = MessageFormat.format(
                            MsgHandler.getString("3149",
                                "Cannot get role info from db by name: {0}"),
                                    new Object[]{roles[i]});
                        break;
                    } else {
                        roleInfos.add(roleInfo);
                    }
                }
                if(errorMsg != null) {
                    throw new RemoteException(errorMsg);
                    }
            }

            // All current roles are unlinked before the new ones are linked, so the result is
            // exactly the requested set.
            RoleInfo[] userRoles = RoleInfo.findByUsername(connection, name);
            if(userRoles != null && userRoles.length > 0) {
                for(int j = 0; j < userRoles.length; j++) {
                    RoleInfo.excludeOfUser(connection, userRoles[j].getName(), name);
                }
            }
            for(int i = 0; i < roleInfos.size(); i++) {
                RoleInfo.assignToUser(connection, roleInfos.get(i).getName(), name);
            }
            // The role cache is refreshed only after this commit, from the resolved roles.
            connection.commit();

            // we also refresh the cache

            removeUserFromUserRolesCache(name);

            // we add the new roles

            for(int i = 0; i < roleInfos.size(); i++) {

                addToUserRolesCache(name, roleInfos.get(i).getName());
            }

			// The audit text names the roles assigned or, for an empty list, states that all roles
			// were revoked.
			String message = roleInfos != null && (!roleInfos.isEmpty()) ?
				MessageFormat.format(
					MsgHandler.getString("4334",
						"User {0} has sucessfully assigned roles {1} to the user {2}"),
							new Object[]{loggedUser, Arrays.toString(roleInfos.toArray()), name}) :
					MessageFormat.format(
						MsgHandler.getString("4333",
							"User {0} has revoked all roles from the user {1}"),
								new Object[]{loggedUser, name});
            context.logDebug(message);
            writeAuditRecord(connection, "assign_user_role", loggedUser, message);

            connection.commit();
        }catch(RuntimeException rte) {
            throw rte;
        }catch(Exception wfe) {
        	// Failures are rolled back; an SQLException cause is mapped to WFConnectivityException
        	// after suspending keep_alive, or to WFDBException, and anything else to
        	// RemoteException.
        	try {
                if(connection != null)
                    connection.rollback();
            }catch(Exception unexp) {
                String msg = MessageFormat.format(
                    MsgHandler.getString("1844",
                        "Unexpected error assigning UserRole relation rollback: {0}"),
                            new Object[]{unexp.getMessage()});
                context.logError(msg);

            }
            String message = MessageFormat.format(
                MsgHandler.getString("1845",
                    "Unexpected error assigning UserRole relation: {0}"),
                        new Object[]{wfe.getMessage()});
            context.logError(message);
            if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
            	if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
            		final KeepAliveModule keepAlive =
            			(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
    				keepAlive.performSuspend();
					throw new WFConnectivityException(message);
            	}else {
    				//wrap the SQLException into WFDBException
            		throw new WFDBException(message);
            	}
            }else {
                throw new RemoteException(message, wfe);
            }
        }finally {
            if(connection != null)
               DBUtils.releaseSystemDBConnection(connection);
        }

    }

    /**
     * Returns whether the password matches, reading the cache first and the database on a miss. It
     * refuses disabled, expired or team-less accounts with AuthException, caches successful
     * database logins on all nodes, and in finally resets or counts failed attempts.
     */
    public boolean authenticate(String name,
                                String password) throws AuthException {

        // These locals are read again in the finally block, so they must keep their defaults until
        // set: passwordOK false and isSuper false.
        String pass = null;
        String encPass = null;
        String message2 = null;
        boolean passwordOK = false;
        Date updateDate = null;
        boolean neverExpire = false;
        boolean enable = false;
        boolean isSuper = false;
        boolean fromCache = false;

        context.logDebug(
                	MessageFormat.format(MsgHandler.getString("3151",
                			"Authenticating user {0}"),
                			new Object[] {name}));

        Connection connection = null;
        UserInfo user = null;
        try {

        	// Only a fixed mask is logged in place of the password; further down only the
        	// encrypted length is logged.
        	context.logDebug2(MessageFormat.format(MsgHandler.getString("3878",
    			"password provided for user \"{0}\" is \"{1}\""), 
    			new Object[] {name, "********"}));

            // check if we have it in the cache
            Map<String, Object> cachedEntry = getFromUserCache(name);
            // A cache entry supplies the stored encrypted password and flags, so a hit needs no
            // connection.
            if (cachedEntry != null) {
                fromCache = true;
                // if we found it, we get the other components
                pass = (String)cachedEntry.get(UC_PASSWORD);
                updateDate = (Date)cachedEntry.get(UC_UPDATEDATE);
                neverExpire = ((Boolean)cachedEntry.get(UC_NEVEREXPIRE)).booleanValue();
                enable = ((Boolean)cachedEntry.get(UC_ENABLE)).booleanValue();
                isSuper = ((Boolean)cachedEntry.get(UC_SUPERUSER)).booleanValue();
            }

            // encode the password given by the user from the login page. 
            // already cached passwords are compared to this one used for login
            encPass = EncryptDecrypt.encrypt(password == null ? "" : password);            
            
            // The attempt is encrypted once and compared in encrypted form on both paths; a null
            // password is encrypted as the empty string.
            context.logDebug2(MessageFormat.format(MsgHandler.getString("3879",
        			"Encrypted password is \"{0}\" ({1} chars)"), 
        			new Object[] {"********", encPass.length()}));
            
            if (fromCache) {
                context.logDebug(
                 	MsgHandler.getString("3681",
    			"authenticating from cache"));            	
                
                context.logDebug2(MessageFormat.format(MsgHandler.getString("3880",
    			"Stored password (from cache) is \"{0}\""), 
    			new Object[] {"********"}));

    			// On a cache hit with a wrong password, passwordOK stays false and no disabled or
    			// expiry check is made.
    			if(encPass.equals(pass)) {
					// Superusers, which in the cache include system users, skip the disabled and
					// expiry checks.
					if(!isSuper){
						//check the expiry days on the cached values
						if(!enable){
							String errorMsg = "password_validation_user_disabled";
							throw new AdvancedAuthModuleException(errorMsg);
						}
						// Expiry from the cache uses the cached update date and elapsed
						// milliseconds, not the passwordcount table that the database path reads.
						if(ifCheckPassword && (!neverExpire))
							checkExpiryFromCache(updateDate);

						context.logDebug(
							MsgHandler.getString("3682",
								"authentication from cache ok"));
					}
    			    // Reached only when every check above passed, so a thrown refusal leaves
    			    // passwordOK false for the finally block.
    			    passwordOK = true;
                }
            }
            else {

				// get the user from the database
				connection = DBUtils.getSystemDBConnection(false);
				user = UserInfo.findByName(connection, name);
				if(user == null) {
					// An unknown name gives a plain false rather than an exception; the finally
					// block below still runs.
					return false;
				}

                // update local values
                
                updateDate = user.getUpdatedate();
                enable = user.getEnable();
                neverExpire = user.getNeverexpire();
                // Records the user's super or system status in the inherited superusers map, which
                // getUserRoles consults to grant every valid role without a query.
                if(user.getSuperuser() || user.getSystemuser()) {
                isSuper = true;
                    superusers.put(name, new Boolean(true));
                }
                else {
                    isSuper = false;
                    superusers.put(name, new Boolean(false));
                }

                pass = user.getPassword();

                // A null stored password is treated as empty, so it can match only an attempt
                // whose encryption equals the empty string.
                if (pass == null)
                    pass = "";

            	context.logDebug2(MessageFormat.format(MsgHandler.getString("3881",
    				"Stored password is \"{0}\" ({1} chars)"), 
    				new Object[] {"********", pass.length()}));


                // passwordOK is set before the disabled and expiry checks, so on this path a
                // correct password is already a success when a later check throws.
                if (pass.equals(encPass))
                    passwordOK = true;
                else
                    passwordOK = false;

				// With checks on, a disabled account is refused whatever the password, superusers
				// included; expiry is checked for everyone except system users and never-expire
				// accounts. The RemoteException raised here ends as AuthException.
				if(ifCheckPassword){
					try{
						if(!user.getEnable()){
							String errorMsg = "password_validation_user_disabled";

							throw new AdvancedAuthModuleException(errorMsg);
						}
						if(!user.getSystemuser() && !user.getNeverexpire())
							checkExpiry(connection, password, user.getName());
					}catch(AdvancedAuthModuleException aae2){
						throw new RemoteException(aae2.getMessage());
					}
				}
				else if(passwordOK && !isSuper && !enable){
					// With checks off, only a non-super user with the right password is refused
					// for being disabled; a wrong password just returns false.
					String errorMsg = "password_validation_user_disabled";
					throw new AdvancedAuthModuleException(errorMsg);
				}
                // superusers and system users without a team are assigned to the default team
                if(areTeamsEnabled() &&  Team.findByUser(connection, name) == null) {
                // With teams on, a super or system user without a team joins default as a
                // non-admin member, while any other team-less user is refused.
                if(user.getSuperuser() || user.getSystemuser()){
						Team.assignToUser(connection, "default", name, false);
					}
					else {
						String errorMsg = "user_belongs_to_no_team";

						throw new AdvancedAuthModuleException(errorMsg);
					}
                }
                // Commits the team assignment made just above, if any.
                connection.commit();

            	}
        	
            if(passwordOK && !fromCache) {
                context.logDebug(
                        	MessageFormat.format(MsgHandler.getString("3683",
                        			"adding user {0} to cache"),
                        			new Object[] {name}));

                // Caches the encrypted attempt, equal to the stored value here, so later logins on
                // any node skip the database. A cache hit is not re-sent.
                updateUserCacheInAllNodes(name, encPass, updateDate, neverExpire, enable, isSuper);
            }

			message2 = passwordOK ?
				MessageFormat.format(
					MsgHandler.getString("4335",
						"User {0} has been authenticated"),
							new Object[]{name}) :
					MessageFormat.format(
						MsgHandler.getString("4336",
							"User {0} has not been authenticated"),
								new Object[]{name});
            context.logInfo(message2);
            // On the cache path connection is still null here, and only a database login is
            // committed below.
            writeAuditRecord(connection, "authenticate_user", name, message2);

            if(connection != null)
               connection.commit();

            return passwordOK;
        }catch(RuntimeException rte) {
            // Runtime failures pass through unwrapped; the finally block still runs.
            throw rte;
        }catch(Exception wfe) {
            String message = MessageFormat.format(
                MsgHandler.getString("1846",
                        "{0}: {1}"),
                        new Object[]{ERROR_IN_AUTHENTICATOR, wfe.getMessage()});

            // A ComponentBeanException only changes the log: when the cached password matches the
            // attempt, an info line says the user logged in through cache. AuthException is thrown
            // in every case.
            if(wfe instanceof ComponentBeanException) {

                // we grab the pass if it exists in the cache
                Map<String, Object> cachedEntry = getFromUserCache(name);
                if(cachedEntry != null)
                  pass = (String)cachedEntry.get(UC_PASSWORD);
                try {
                    encPass = EncryptDecrypt.encrypt(password == null ? "" : password);
                }catch(EncryptDecryptException wfe2) {
                    message = MessageFormat.format(
                        MsgHandler.getString("1846",
                            "{0}: {1}"),
                                new Object[]{ERROR_IN_AUTHENTICATOR, wfe2.getMessage()});
                    context.logError(message);
                }

                if(pass != null)
                  if(pass.equals(encPass)) {
                      message = MessageFormat.format(
                          MsgHandler.getString("1846",
                              "{0}: {1}"),
                              new Object[]{ERROR_IN_AUTHENTICATOR, "User logged in through cache"});
                    context.logInfo(message);

                  }else {
                    message = MessageFormat.format(
                        MsgHandler.getString("1846",
                            "{0}: {1}"),
                                new Object[]{ERROR_IN_AUTHENTICATOR, wfe.getMessage()});
                    context.logError(message);
                  }

            }else {
                message = MessageFormat.format(
                    MsgHandler.getString("1846",
                        "{0}: {1}"),
                            new Object[]{ERROR_IN_AUTHENTICATOR, wfe.getMessage()});
                context.logError(message);
            }
            // A lost database connection also suspends keep_alive before the AuthException is
            // raised.
            if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
            	if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
            		final KeepAliveModule keepAlive =
        			(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
    				keepAlive.performSuspend();
            	}
            }
            throw new AuthException(message);
        }finally {

            // reset or count the invalid login attempts
            
            try {
            // Runs after every return and throw. For a non-super user a success deletes the stored
            // failed attempts, opening a connection if the cache path had none, and any error
            // there is printed and ignored.
            if(passwordOK) {
            	if(!isSuper)
            		try {
					if(connection == null){
						connection = DBUtils.getSystemDBConnection(false);
					}
					if(connection != null){
						InvalidLoginAttempt.delete(connection, name);
						connection.commit();
					}
            	} catch (Exception e) {
					e.printStackTrace();
				}

			}
            else if(allowedInvalidLoginAttempts > 0){
				// With lockout on, each failure of a non-super user stores one row and counts
				// them. Example: with an allowance of 3, the fourth failure makes 4 rows, 4 > 3,
				// so enable is cleared in the database and in every node's cache. A call ended by
				// an exception before passwordOK was set counts as a failure too.
				if(connection == null)
					connection = DBUtils.getSystemDBConnection(false);
				if(connection != null){
					if(!isSuper){
						InvalidLoginAttempt.store(connection, name);
						InvalidLoginAttempt[] ilas = InvalidLoginAttempt.findByUser(connection, name);
						if(ilas != null && (ilas.length > allowedInvalidLoginAttempts)){
							user = UserInfo.findByName(connection, name);
							user.setEnable(false);
							user.update(connection);
							updateUserCacheInAllNodes(name, pass, updateDate, neverExpire, false, isSuper);
						}
					}
					connection.commit();
				}
            }
            }catch(SQLException e){
                // Errors in this bookkeeping are printed and do not change the result or the
                // exception of the call.
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            } finally {

                if(connection != null)
                   DBUtils.releaseSystemDBConnection(connection);
            }

        }

    }

    /**
     * Returns true if the users are managed through DB, false if not.
     */
    public boolean isDBAuth() throws RemoteException {
        return true;
    }

    /**
     * Lets a user replace the password with the old one as proof and then clears the
     * first-time-login flag; both changes share one transaction.
     */
    public void changePasswordFirstTimeLogin(String userName,
                                             String loggedPassword,
                                             String newPassword) throws RemoteException,
                                                                        WFConnectivityException,
                                                                        WFDBException,
                                                                        AdvancedAuthModuleException {
        Connection connection = null;

        context.logDebug(
        		MessageFormat.format(MsgHandler.getString("3154",
        					"User {0} is trying to change his password for the first time"),
        					new Object[] {userName}));

        try {
            connection = DBUtils.getSystemDBConnection(false);
            // The private changeUserPassword returns true whenever it does not throw, so the flag
            // is cleared after every accepted change.
            boolean result = changeUserPassword(connection, userName, loggedPassword, newPassword);
            if (result) {
                UserInfo user = UserInfo.findByName(connection, userName);
                // finish process
                user.setFirstTimeLogin(false);
                user.update(connection);
            }
            // Commits password and flag together before the audit record, which gets its own
            // commit.
            connection.commit();
            String message = MessageFormat.format(
    			MsgHandler.getString("3155",
    				"User {0} has sucessfully changed his password for the first time"),
						new Object[] {userName});
            context.logDebug(message);
            writeAuditRecord(connection, "update_password_first_time", userName, message);
            connection.commit();
        }catch(Exception wfe) {
            try {
             if(connection != null)
                connection.rollback();
            }catch(Exception unexp) {
                String msg = MessageFormat.format(
                    MsgHandler.getString("1848",
                        "Error occured in changing user password rollback: {0}"),
                        new Object[]{unexp.getMessage()});
                context.logError(msg);

            }
            String message = MessageFormat.format(
                MsgHandler.getString("1849",
                    "Error occured in changing user password: {0}"),
                        new Object[]{wfe.getMessage()});
            context.logError(message);
            // The private method wraps causes in RemoteException and keeps the original as cause,
            // so an SQLException raised inside it is still seen here and mapped to
            // WFConnectivityException or WFDBException.
            if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
            	if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
					final KeepAliveModule keepAlive =
						(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAlive.performSuspend();
					throw new WFConnectivityException(message);
            	}else {
            		//wrap the SQLException into WFDBException
            		throw new WFDBException(message);
            	}
            }else {
            	throw new RemoteException(wfe.getMessage());
            }
        }finally {

            if(connection != null)
               DBUtils.releaseSystemDBConnection(connection);
        }
    }

    /**
     * Self-service password change that needs only the old password; no caller login is checked.
     * Every failure reaches the caller as RemoteException with the cause's message.
     */
    public boolean changeUserPassword(
        String userName,
        String oldPassword,
        String newPassword) throws RemoteException, WFConnectivityException, WFDBException, AdvancedAuthModuleException {
        Connection connection = null;
        boolean result = false;
        if((userName == null) || (userName.trim().equals("")))
            throw new RemoteException(MsgHandler.getString("1822",
                "User name is mandatory"));

        try {
            connection = DBUtils.getSystemDBConnection(false);
            // The change is committed before the audit write, which is committed separately.
            result = changeUserPassword(connection, userName, oldPassword, newPassword);
            connection.commit();
            String message = MessageFormat.format(
    			MsgHandler.getString("3157",
    				"User {0} has sucessfully changed his password"),
						new Object[] {userName});
            context.logDebug(message);
            writeAuditRecord(connection, "update_password", userName, message);
            connection.commit();
        }catch(Exception wfe) {
           throw new RemoteException(wfe.getMessage());
        }finally {
            if(connection != null)
              DBUtils.releaseSystemDBConnection(connection);
        }

        return result;
    }

    /**
     * Verifies the old password against the stored encrypted value, applies the policy checks and
     * stores the new encrypted password, leaving commit to the caller. It returns true or throws.
     */
    private boolean changeUserPassword(
        Connection connection,
        String userName,
        String oldPassword,
        String newPassword) throws RemoteException, WFConnectivityException, WFDBException, AdvancedAuthModuleException {

        if((userName == null) || (userName.trim().equals("")))
            throw new RemoteException(MsgHandler.getString("1822",
                "User name is mandatory"));

        try {
            UserInfo user = UserInfo.findByName(connection, userName);
            if(user == null) {
                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("1827",
                        "User {0} does not exist."),
                            new Object[]{userName});
                throw new RemoteException(errorMsg);
            }
            // Null old and stored passwords both count as empty, so an account with no password
            // accepts an empty old password.
            if(oldPassword == null)
                oldPassword = "";
            String oldPass = user.getPassword();
            if(oldPass == null)
                oldPass = "";
            String encOldPassword = EncryptDecrypt.encrypt(oldPassword);
            if(encOldPassword == null)
                encOldPassword = "";
            // The old password is checked in encrypted form; a mismatch ends with
            // OLD_PASSWORD_ERROR.
            if(oldPass.equals(encOldPassword)) {
            	// Policy, dictionary and reuse checks run before the early return below, so with
            	// checks on, an unchanged password must also pass them.
            	if(ifCheckPassword){
            		try{
            			checkPasswordPolicy(userName, newPassword);
            			checkInDictionary(connection, newPassword);
            			checkReuse(connection, newPassword, userName);
            		}catch(AdvancedAuthModuleException aae1){
            			throw new RemoteException(aae1.getMessage());
            		}
            	}
                if(newPassword == null)
                    newPassword = "";
                // Returns early without updating when new equals old, compared as plain text.
                if(oldPassword.equals(newPassword))
                    return true;
                newPassword = EncryptDecrypt.encrypt(newPassword);
                user.setPassword(newPassword);
                user.update(connection);

                // The cache is refreshed on all nodes only when this node already holds an entry
                // for the user.
                if(getFromUserCache(userName) != null) {

                    // we update the pass into cache, but only if it is present, for all nodes
                    updateUserCacheInAllNodes(userName, newPassword, user.getUpdatedate(), user.getNeverexpire(), user.getEnable(), user.getSuperuser() || user.getSystemuser());

                }
            } else {

                throw new RemoteException(OLD_PASSWORD_ERROR);
            }
        }catch(EncryptDecryptException adase) {
        	throw new RemoteException(adase.getMessage(), adase);
        }catch(Exception wfe) {

            // Every exception, including the RemoteExceptions raised above, is rewrapped with its
            // own message and kept as cause.
            throw new RemoteException(wfe.getMessage(), wfe);
        }
        return true;

    }

    /**
     * Adds a password to the forbidden dictionary consulted by checkInDictionary; only superusers
     * and the system user may do this.
     */
    public void createDictPassword(String loggedUser,String loggedPassword,
                               String  password) throws RemoteException, WFConnectivityException, WFDBException, AdvancedAuthModuleException {
        Connection connection = null;

        context.logDebug(MessageFormat.format(
			MsgHandler.getString("3158",
				"User {0} is trying to add the forbidden password {1} to the dictionary"),
					new Object[]{loggedUser, password}));


        AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
		// Stricter than the other administrative calls: team administrators are refused as well as
		// normal users.
		if(!(userType == AdvancedAuthModule.USER_TYPE.SUPERUSER ||
			userType == AdvancedAuthModule.USER_TYPE.SYSTEMUSER)) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}

        try {
           connection = DBUtils.getSystemDBConnection(false);
           DictPassword dictPassword = new DictPassword();
           dictPassword.setPassword(password);
           dictPassword.store(connection);
           String message = MessageFormat.format(
    		   MsgHandler.getString("3159",
    		   	   "User {0} has successfully added the forbidden password {1} to the dictionary"),
        		   		new Object[] {loggedUser, password});

           // The dictionary entry is committed before the audit write, which gets its own commit.
           connection.commit();
           context.logDebug(message);
           writeAuditRecord(connection, "create_forbidden_password", loggedUser, message);
           connection.commit();
        }catch(Exception wfe) {
    		String message = MessageFormat.format(
    			MsgHandler.getString("2713",
                    "Unexpected error creating password in dictionary: {0}"),
                        new Object[] {wfe.getMessage()});
    		context.logError(message);
    		if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
    			if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
    				final KeepAliveModule keepAlive =
    					(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
    				keepAlive.performSuspend();
    			   	throw new WFConnectivityException(message);
    			}else {
    			   	throw new WFDBException(message);
    			}
    		}else {
    			throw new RemoteException(message, wfe);
    		}
        }finally {
           if(connection != null)
              DBUtils.releaseSystemDBConnection(connection);
        }
    }

    /**
     * Removes a password from the forbidden dictionary; open to superusers and the system user
     * only.
     */
    public void deleteDictPassword(String loggedUser, String loggedPassword,
                               String password) throws RemoteException, WFConnectivityException, WFDBException, AdvancedAuthModuleException {

        context.logDebug(MessageFormat.format(
			MsgHandler.getString("3160",
				"User {0} is trying to remove the forbidden password {1} from the dictionary"),
					new Object[] {loggedUser, password}));

		AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
		if(!(userType == AdvancedAuthModule.USER_TYPE.SUPERUSER ||
			userType == AdvancedAuthModule.USER_TYPE.SYSTEMUSER)) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}


        Connection connection = null;

        try {
           connection = DBUtils.getSystemDBConnection(false);
           // Deletes the entry matching this password; the audit record is then committed
           // separately.
           DictPassword.deletePassword(connection, password);
           String message = MessageFormat.format(
    		   MsgHandler.getString("3161",
    		       "User {0} has successfully removed the forbidden password {1} from the dictionary"),
        		   		new Object[] {loggedUser, password});
           connection.commit();
           context.logDebug(message);
           writeAuditRecord(connection, "delete_forbidden_password", loggedUser, message);
           connection.commit();
        }catch(Exception wfe) {
    		String message = MessageFormat.format(
    			MsgHandler.getString("2715",
                    "Unexpected error deleting password in dictionary: {0}"),
                        new Object[] {wfe.getMessage()});
    		context.logError(message);
    		if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
    			if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
    				final KeepAliveModule keepAlive =
    					(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
    				keepAlive.performSuspend();
    			   	throw new WFConnectivityException(message);
    			}else {
    			   	throw new WFDBException(message);
    			}
    		}else {
    			throw new RemoteException(message, wfe);
    		}
        }finally {
           if(connection != null)
              DBUtils.releaseSystemDBConnection(connection);
        }
    }

    /** The user of the given name; a missing user is refused with message 4337. */
    private UserInfo findExistingUser(Connection connection, String name) throws SQLException, RemoteException {
        UserInfo user = UserInfo.findByName(connection, name);
        if(user == null) {
			String errorMsg = MessageFormat.format(
				MsgHandler.getString("4337",
					"The user with name : {0} does not exist."),
						new Object[]{name});
            throw new RemoteException(errorMsg);
        }
        return user;
    }

    /**
     * Marks an existing user as disabled and refreshes the cache on all nodes when this node has
     * an entry, so cached logins are refused at once.
     */
    public void disableUser(String loggedUser, String loggedPassword,
                               String  name) throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(
        	MsgHandler.getString("3162",
        		"User {0} is trying to disable the user {1}"),
                  	new Object[]{loggedUser, name}));

        AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
        if(userType == AdvancedAuthModule.USER_TYPE.NORMALUSER)
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);

        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            UserInfo user = findExistingUser(connection, name);

            user.setEnable(false);

            user.update(connection);

            // The cache copy receives enable false, and authenticate refuses a disabled non-super
            // user even on a cache hit.
            if(getFromUserCache(name) != null) {

                updateUserCacheInAllNodes(name, user.getPassword(),
                                          user.getUpdatedate(),
                                          user.getNeverexpire(),
                                          user.getEnable(), user.getSuperuser() || user.getSystemuser());
            }
            // Committed before the audit write, which gets its own commit.
            connection.commit();
            String message = MessageFormat.format(
    			MsgHandler.getString("3163",
    				"User {0} has successfully disabled the user {1}"),
						new Object[] {loggedUser, name});
            context.logDebug(message);
            writeAuditRecord(connection, "disable_user", loggedUser, message);
            connection.commit();
        }catch(Exception wfe) {
    		String message = MessageFormat.format(
    			MsgHandler.getString("2717",
    				"Unexpected error disabling user: {0}"),
    					new Object[]{wfe.getMessage()});
    		context.logError(message);
    		if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
    			if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
    				final KeepAliveModule keepAlive =
    					(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
    				keepAlive.performSuspend();
    			   	throw new WFConnectivityException(message);
    			}else {
    			   	throw new WFDBException(message);
    			}
    		}else {
    			throw new RemoteException(message, wfe);
    		}
        }finally {
            if(connection != null)
               DBUtils.releaseSystemDBConnection(connection);
        }
    }

    /**
     * Re-enables an existing user and clears its failed-login rows so that lockout counting
     * restarts from zero.
     */
    public void enableUser(String loggedUser, String loggedPassword,
                               String  name) throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(
			MsgHandler.getString("3164",
				"User {0} is trying to enable the user {1}"),
					new Object[]{loggedUser, name}));

        AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
        if(userType == AdvancedAuthModule.USER_TYPE.NORMALUSER)
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);

        Connection connection = null;
        try {
        	connection = DBUtils.getSystemDBConnection(false);
            UserInfo user = findExistingUser(connection, name);
            user.setEnable(true);
            user.update(connection);
            // Without this delete, the old rows would count toward the next lockout right away.
            InvalidLoginAttempt.delete(connection, name);

            if(getFromUserCache(name) != null) {

                updateUserCacheInAllNodes(name, user.getPassword(),
                                          user.getUpdatedate(),
                                          user.getNeverexpire(),
                                          user.getEnable(),
                                          user.getSuperuser() || user.getSystemuser());
            }

			connection.commit();

				String message = MessageFormat.format(
					MsgHandler.getString("3165",
						"User {0} has successfully enabled the user {1}"),
							new Object[] {loggedUser, name});
            context.logDebug(message);
            writeAuditRecord(connection, "enable_user", loggedUser, message);
            connection.commit();


        }catch(Exception wfe) {
			String message = MessageFormat.format(
                MsgHandler.getString("2719",
                    "Unexpected error enabling user: {0}"),
                        new Object[]{wfe.getMessage()});
                context.logError(message);
            if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
				if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
					final KeepAliveModule keepAlive =
						(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAlive.performSuspend();
					throw new WFConnectivityException(message);
                }else {
					throw new WFDBException(message);
            		}
           	}else {
           		throw new RemoteException(message, wfe);
           	}
        }finally {
        	if(connection != null)
        		DBUtils.releaseSystemDBConnection(connection);
        }
    }

    /**
     * Decides expiry from the cached update date. It throws password_validation_password_expired
     * when the whole days elapsed reach expiryDays, and does nothing when expiryDays is 0.
     */
    private void checkExpiryFromCache(Date updateDate) throws AdvancedAuthModuleException{

        Calendar updateCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        updateCal.setTime(updateDate);
        todayCal.setTime(new Date());

        long updateDateTimeMilli = updateCal.getTimeInMillis();
        long todayTimeMilli = todayCal.getTimeInMillis();
        // Integer division truncates to whole elapsed days. Example: 29 days and 23 hours give 29,
        // which is below expiryDays 30, so the login passes; 30 days exactly give 30 and expire.
        long days = (todayTimeMilli - updateDateTimeMilli)/(1000 * 60 * 60 * 24);

		context.logDebug(MessageFormat.format(
    		MsgHandler.getString("3684",
    		    "check expiration from cache: {0}"),
        		new Object[] {days}));

        if(expiryDays > 0 && days >= expiryDays){
        	throw new AdvancedAuthModuleException("password_validation_password_expired");
        }

    }

    /**
     * Decides expiry from the newest passwordcount row, measured with the database's sysdate. Any
     * failure, including its own expiry refusal, is rethrown as AdvancedAuthModuleException with
     * the same message.
     */
    private void checkExpiry(Connection connection, String password, String userid) throws AdvancedAuthModuleException {
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       String retVal = null;
       long days = 0;
       long days2 = 0;
       long remainday = 0;
       // An expiry of 0 disables the check before any query.
       if (expiryDays == 0)
           return ; 

			try {
			//check if this user is a neverExpire user
			if (!UserInfo.findByName(connection, userid).getNeverexpire()) {   
				// Rows are ordered newest first and only the first is read; a user without history
				// rows never expires here.
				pstmt = connection.prepareStatement("select sysdate, updatedate from passwordcount where userid = (select userid from userinfo where name=?) order by updatedate desc");
		   
				pstmt.setString(1, userid);
				rs = pstmt.executeQuery();   
				if (rs.next()) {
					Timestamp createTime = rs.getTimestamp("sysdate");
					Timestamp updateTime = rs.getTimestamp("updatedate");
					// Counts calendar-day boundaries in epoch time, not elapsed time. Example: a
					// change at 23:00 checked at 01:00 the next day gives a difference of 1 even
					// though only two hours passed.
					days = (createTime.getTime()/1000/60/60/24) - (updateTime.getTime()/1000/60/60/24);
					if (days >= expiryDays)
					  throw new AdvancedAuthModuleException(
								"password_validation_password_expired");
				}
			}
			}catch (Exception ex) {
				// Keeps the message of the refusal, so password_validation_password_expired still
				// reaches authenticate as is.
				throw new AdvancedAuthModuleException(ex.getMessage());
			}finally{
				try{
				if(rs != null) {
					rs.close();
				}

				if(pstmt != null) {
					pstmt.close();

				}
				}catch(SQLException e){
					//TODO: add a localized message to this 
				  new AdvancedAuthModuleException(e.getMessage());
				}
			}
    }

    /**
     * Reports whether a user must still change the initial password; always false while checks are
     * off and for the system user.
     */
    public boolean checkFirstTimeLoginOuter(String name, String password) throws RemoteException {
        boolean result = false;
        if(!ifCheckPassword || name.equals(systemUserName))
            return result;
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            UserInfo user = UserInfo.findByName(connection, name);
            // Returns the stored flag directly; the finally block still releases the connection.
            return user.getFirstTimeLogin();
        }catch(SQLException e3) {
            // SQL errors are answered with false, while other errors become RemoteException.
            result = false;
        }catch (Exception e) {
			result = false;
			throw new RemoteException(e.getMessage());
		}finally {

            if(connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        return result;

    }

    /**
     * Returns the number of days left before expiry, as a string, when that is within the alert
     * window; otherwise it returns null. Cached data is used when present, and the database
     * otherwise.
     */
    public String getExpiryAlertDays(String userName, String loggedPassword) throws RemoteException{

        context.logDebug(MessageFormat.format(
        	MsgHandler.getString("3166",
        		"Checking the expiry alert days for the user {0}"),
        	            new Object[] {userName}));

			// Any of these three being off means no alert is ever given.
			if(!ifCheckPassword || expiryDays <= 0 || alertDays <= 0)
				return null;

			// in case of cluster, we check the local internal cache to see if the alert days are implied
			HashMap<String, Object> passAndUpd = getFromUserCache(userName);

			// The cache gives the update date and flags without a connection; superusers and
			// never-expire accounts get no alert.
			if(passAndUpd != null) {
                // if the cache for this user is available, we proceed to check the alert days
                Date updateDate = ((Date)passAndUpd.get(UC_UPDATEDATE));
                boolean superu = ((Boolean)passAndUpd.get(UC_SUPERUSER)).booleanValue();
                boolean neverexp = ((Boolean)passAndUpd.get(UC_NEVEREXPIRE)).booleanValue();

				if (updateDate == null || superu || neverexp)
					return null;

				Calendar updateCal = Calendar.getInstance();
				Calendar todayCal = Calendar.getInstance();

				updateCal.setTime(updateDate);
				todayCal.setTime(new Date());

				long updateDateTimeMilli = updateCal.getTimeInMillis();
				long todayTimeMilli = todayCal.getTimeInMillis();

				// Whole days elapsed, truncated. Example: expiryDays 90, alertDays 7 and 85 days
				// elapsed give 90 - 85 = 5 <= 7, so "5" is returned; 80 days give 10 > 7 and null.
				long days = (todayTimeMilli - updateDateTimeMilli)/(1000 * 60 * 60 * 24);
                int ds = new Long(days).intValue();

                context.logDebug(MessageFormat.format(
                	 MsgHandler.getString("3685",
                		 "alert days cache: {0} - {1} <= {2}"),
                		 new Object[] {expiryDays, ds, alertDays}));

				// A password already past expiry gives a negative count, which is still returned
				// since it is below alertDays.
				if(expiryDays - ds <= alertDays)
					return (new Integer(expiryDays - ds)).toString();
				else
					return null;

				
			} else {

				// if not, look for it into the database

               UserInfo ui = null;

               try {
            	   // The user reads its own record with its own credentials; system users and
            	   // never-expire accounts get no alert.
            	   ui = getUser(userName, loggedPassword, userName);

				    if(ui == null || ui.getSystemuser() || ui.getNeverexpire())
                        return null;
               	} catch (Exception e) {
               		// A failure to begin the database transaction disables the check and returns
               		// null instead of an error.
               		if(e.getMessage().indexOf("Unable to begin the transaction") >= 0) {
               			//if cannot begin connection to the database, do not do any check
               			return null;
               		}
               		throw new RemoteException(e.getMessage());
               	}

				Statement stmt = null;
				ResultSet rs = null;
				Connection con = null;

				try {
					con = DBUtils.getSystemDBConnection(false);

					// Same newest-first query as checkExpiry; only the latest history row counts.
					PreparedStatement pstmt = con.prepareStatement("select sysdate, updatedate from passwordcount where userid = (select userid from userinfo where name = ?) order by updatedate desc");
					stmt = pstmt;
					pstmt.setString(1, userName);

					rs = pstmt.executeQuery();
					if (rs.next()){
						Timestamp createTime = rs.getTimestamp("sysdate");
						Timestamp updateTime = rs.getTimestamp("updatedate");
						// Day-boundary count as in checkExpiry, so the database path can differ by
						// one from the cache path for the same user.
						long days = (createTime.getTime()/1000/60/60/24) - (updateTime.getTime()/1000/60/60/24);

						context.logDebug(MessageFormat.format(
		                	 MsgHandler.getString("3686",
		                		 "alert days db: {0} - {1} <= {2}"),
		                		 new Object[] {expiryDays, days, alertDays}));

						if(expiryDays - days <= alertDays)
							return String.valueOf(expiryDays - days);
    	        	}
	        	} catch (Exception ex) {
					throw new RemoteException(ex.getMessage());
		}finally{
			try{
			if(rs != null) {
				rs.close();
			}

			if(stmt != null) {
				stmt.close();

			}

			if(con != null) {
				DBUtils.releaseSystemDBConnection(con);
			}
			}catch(SQLException e){
			  new RemoteException(e.getMessage());
			}

        }
    }
		// Reached when the database path found no history row or the remaining days exceed the
		// alert window.
		return null;
		}

    /**
     * Lists the users linked to a role for any caller who is not a normal user.
     */
    public UserInfo[] getRoleUsers(String loggedUser, String loggedPassword, String  roleName) throws RemoteException, WFDBException, WFConnectivityException {
        UserInfo[] users = null;
        context.logDebug(MessageFormat.format(
    		MsgHandler.getString("3167",
    			"User {0} is trying to get the users associated to the role {1}"),
    				new Object[] {loggedUser, roleName}));

        AdvancedAuthModule.USER_TYPE userType = connect(loggedUser, loggedPassword);
        if(userType == AdvancedAuthModule.USER_TYPE.NORMALUSER)
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);

        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            // The result is whatever findByRole returns for the name; failures are mapped like the
            // other read calls.
            users = UserInfo.findByRole(connection, roleName);
            context.logDebug(MessageFormat.format(
        		MsgHandler.getString("3168",
        			"User {0} has successfully gotten the users associated to the role {1}"),
							new Object[] {loggedUser, roleName}));

        }catch(Exception wfe) {
            String message = MessageFormat.format(
                MsgHandler.getString("3169",
                    "Unexpected error getting role users: {0}"),
                        new Object[]{wfe.getMessage()});
            context.logError(message);
            if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
				if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
					final KeepAliveModule keepAlive =
						(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAlive.performSuspend();
					throw new WFConnectivityException(message);
            	}else {
					throw new WFDBException(message);
            	}
           	}else {
           		throw new RemoteException(message, wfe);
           	}
        }finally {
        	if(connection != null)
        		DBUtils.releaseSystemDBConnection(connection);
        }
        return users;
    }

    /**
     * Reports the restricted flag of an existing user; an unknown name is reported through the
     * generic error path as RemoteException.
     */
    public boolean isUserRestricted(String name) throws RemoteException, WFConnectivityException, WFDBException{
        UserInfo user = null;
        context.logDebug(MessageFormat.format(
    		MsgHandler.getString("3170",
    		    "Checking whether the user {0} is restricted or not"),
					new Object[] {name}));

        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);

            user = UserInfo.findByName(connection, name);
            if(user == null) {
                String errorMsg = MessageFormat.format(
                    MsgHandler.getString("1827",
                        "User {0} does not exist."),
                            new Object[]{name});
                // Thrown inside the try, so the handler below rewraps it with message 1833; its
                // cause is null, so it leaves as RemoteException.
                throw new WFDBException(errorMsg);
            }
			context.logDebug(MessageFormat.format(
				MsgHandler.getString("3171",
					"Checked whether the user {0} is restricted or not: {1}"),
							new Object[] {name, Boolean.valueOf(user.getRestricteduser())}));
        }catch(RuntimeException rte) {
            throw rte;
        }catch(Exception wfe) {
            String message = MessageFormat.format(
                MsgHandler.getString("1833",
                    "Unexpected error getting user: {0}"),
                        new Object[]{wfe.getMessage()});
            context.logError(message);
            if(wfe.getCause() != null && wfe.getCause() instanceof SQLException) {
				if(DBUtils.isDBConnectionFailure((SQLException)wfe.getCause())) {
					final KeepAliveModule keepAlive =
						(KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAlive.performSuspend();
					throw new WFConnectivityException(message);
            	}else {
					throw new WFDBException(message);
            	}
           	}else {
           		throw new RemoteException(message, wfe);
           	}
        }finally {

        	if(connection != null)
        		DBUtils.releaseSystemDBConnection(connection);
        }
        return user.getRestricteduser();
    }

    /**
     * Returns the value fixed by init from the teams_enabled entry.
     */
    public boolean areTeamsEnabled() throws RemoteException, WFConnectivityException, WFDBException {
        return teamsUsed;
    }

    /**
     * Clears the local user cache and sends one single event to all the other nodes to make them clear it too.
     * Failures while broadcasting are only logged.
     */
    private void clearUserCacheInAllNodes(String username) {
        EventDescriptor evObj = new EventDescriptor();
        // Event fields read by receiveEvent on the other nodes; the USERNAME binding names the
        // entry to remove.
        evObj.eventId = 10;
        evObj.eventType = CACHE_CLEANUP_EVENT;
        HashMap<String, Object> varBindings = new HashMap<String, Object>();
        varBindings.put("USERNAME", username);
        evObj.varBindings = varBindings;
        try {
            // clear local cache too
            clearUserCache(username);

            // The local clear runs first inside the same try, so this node is cleared even when
            // the broadcast fails and only an error is logged.
            context.getRemoteInterface().informAllModules("authenticator", evObj);
        }catch(RemoteException e) {
            context.logError(e.getMessage());
        }catch(WFConnectivityException wce) {
            context.logError(wce.getMessage());
        }
    }

    /**
     * Writes the given values into the local cache and broadcasts the same values to the
     * authenticator modules of all nodes. A broadcast failure is only logged, which leaves other
     * nodes with their previous entry.
     */
    private void updateUserCacheInAllNodes(String username, String password, Date updatedate, boolean neverexpire, boolean enable, boolean superuser) {
        EventDescriptor evObj = new EventDescriptor();
        evObj.eventId = 10;
        evObj.eventType = CACHE_UPDATE_EVENT;
        // The binding names and the boxed Boolean values must match what receiveEvent casts and
        // unboxes; a missing flag there would make the unboxing fail.
        HashMap<String, Object> varBindings = new HashMap<String, Object>();
        varBindings.put("USERNAME", username);
        varBindings.put("PASSWORD", password);
        varBindings.put("UPDATEDATE", updatedate);
        varBindings.put("NEVEREXPIRE", new Boolean(neverexpire));
        varBindings.put("ENABLE", new Boolean(enable));
        varBindings.put("SUPERUSER", new Boolean(superuser));

        evObj.varBindings = varBindings;
        try {
           context.logDebug(MessageFormat.format(
       		MsgHandler.getString("3687",
       		    "updateUserCacheInAllNodes for user "),
           	           new Object[]{username}));
            // update local cache too
            updateUserCache(username, password, updatedate, neverexpire, enable, superuser);
            // The local update has already happened inside this try, so a broadcast failure does
            // not undo it.
            context.getRemoteInterface().informAllModules("authenticator", evObj);
        }catch(RemoteException e) {
            context.logError(e.getMessage());
        }catch(WFConnectivityException wce) {
           context.logError(wce.getMessage());
        }
    }

    /**
     * Applies a cache event from another node and returns the same descriptor. A null event
     * returns a new descriptor with errorStatus 1 and an exception, and an unknown event type
     * changes nothing.
     */
    public EventDescriptor receiveEvent(EventDescriptor evObj) {

        EventDescriptor evObj2 = null;
        if(evObj == null) {
            context.logDebug(MsgHandler.getString("3676",
                "null event received"));
            evObj2 = new EventDescriptor();
            evObj2.errorStatus = 1;
            evObj2.exception = new Exception ("EventDescriptor Object is null");
            return evObj2;
        }
        context.logDebug(MsgHandler.getString("3677",
            "event received"));

        evObj2 = evObj;

        int eventType = evObj2.eventType;
        // Both handlers replace or remove the whole entry, so applying the same event twice gives
        // the same cache.
        if (eventType == CACHE_CLEANUP_EVENT)
            clearUserCache((String)evObj2.varBindings.get("USERNAME"));
        else
            if (eventType == CACHE_UPDATE_EVENT) {
                updateUserCache((String)evObj2.varBindings.get("USERNAME"),
                                (String)evObj2.varBindings.get("PASSWORD"),
                                (Date)evObj2.varBindings.get("UPDATEDATE"),
                                ((Boolean)evObj2.varBindings.get("NEVEREXPIRE")).booleanValue(),
                                ((Boolean)evObj2.varBindings.get("ENABLE")).booleanValue(),
                                ((Boolean)evObj2.varBindings.get("SUPERUSER")).booleanValue());
            }

        return evObj2;
    }

    /**
     * Clears a given user cache
     */
    private void clearUserCache(String name) {
       // Removing a name that is not cached does nothing.
       synchronized(userPasswordCache) {
           userPasswordCache.remove(name);
       }
       context.logDebug(MessageFormat.format(
           MsgHandler.getString("3688",
               "Cleared user cache for user {0}"),
                   new Object[] {name}));
    }

    /**
     * Replaces the user's whole entry with a new map, so a reader that already copied the old
     * entry is unaffected.
     */
    private void updateUserCache(String name, String password, Date updatedate, boolean neverexpire,
                                 boolean enable, boolean superuser) {
       // Always filled with all five keys; the three flags are never null, which lets callers
       // unbox them without checks, while password and date may be null.
       HashMap<String, Object> passUpd = new HashMap<String, Object>(5);

       passUpd.put("PWD", password);
       passUpd.put("UD", updatedate);
       passUpd.put("NE", new Boolean(neverexpire));
       passUpd.put("ENABLE", new Boolean(enable));
       passUpd.put("SU", new Boolean(superuser));

       // The lock is held only for the put; the map is built before it.
       synchronized(userPasswordCache) {
           userPasswordCache.put(name, passUpd);
       }
       context.logDebug(MessageFormat.format(
           MsgHandler.getString("3689",
               "Updated user cache for user {0}"),
                   new Object[] {name}));

    }

    /**
     * Returns a copy of the cached entry of the given user, or null if there is none
     */
    private HashMap<String, Object> getFromUserCache(String name) {
        HashMap<String, Object> pass = null;
        // The copy is built under the cache lock, and callers may change the result without
        // touching the shared entry.
        synchronized(userPasswordCache) {
            HashMap<String, Object> passUpd = userPasswordCache.get(name);

            if(passUpd != null) {
                pass = new HashMap<String, Object>(5);

                pass.put("PWD", passUpd.get("PWD"));
                Date updd = (Date)passUpd.get("UD");

                // Date is mutable, so it is cloned; a null date stays null.
                pass.put("UD", updd == null ? null : (Date)updd.clone());
                pass.put("NE", new Boolean(((Boolean)passUpd.get("NE")).booleanValue()));
                pass.put("ENABLE", new Boolean(((Boolean)passUpd.get("ENABLE")).booleanValue()));
                pass.put("SU", new Boolean(((Boolean)passUpd.get("SU")).booleanValue()));
            }
        }

        return pass;

    }


}
