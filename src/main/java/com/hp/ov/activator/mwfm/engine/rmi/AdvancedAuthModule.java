/*
 * Authenticates users, answers role-membership questions and, through remote calls, administers
 * roles, teams, applications, inventory views, filters, searches and diagram operations stored in
 * the system database. A login passes isUserPasswordPairValid, which requires a cached valid role
 * before the subclass's authenticate runs. Role checks read a per-user role cache and a superuser
 * cache; cacheRoles, reconfigure, resume and the background run loop refresh or empty them. Admin
 * methods classify the caller with connect, change data on one system connection, commit, audit
 * and commit again. An SQLException cause becomes WFConnectivityException, after suspending
 * keep_alive, on connection loss, and WFDBException otherwise.
 */
package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.AuthMessages;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.WFAuthenticator;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WFManagerConstants;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.RoleMappingSupport;
import com.hp.ov.activator.mwfm.engine.module.umm.AdvancedAuthModuleException;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.AccountProfile;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Application;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.BranchTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ComponentBeanException;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.DictPassword;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InvalidLoginAttempt;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventoryFilter;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventorySearch;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.PasswordCount;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;
import com.hp.ov.activator.mwfm.engine.object.ConfigException;
import com.hp.ov.activator.mwfm.engine.object.RoleMapping;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.EncryptDecryptException;
import com.hp.ov.activator.xmaps.db.Diagram;
import com.hp.ov.activator.xmaps.db.DiagramOperation;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
public abstract class AdvancedAuthModule extends AuthModule implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages
{
    /**
     * Fixed serialization version for this Serializable class; changing it makes instances
     * serialized earlier unreadable by the new class.
     */
    private static final long serialVersionUID = 7236461099813863353L;

    /** Guards the role caches. */
    private static Object lock = new Object();

    /** Cfg key: minutes between two discards of the cache. */
    private static final String PARAM_SLEEP_TIME = "sleep_time";

    /**
     * Interval in milliseconds between cache discards in run. init and reconfigure set it from
     * sleep_time, which is given in minutes; the default of 1800000 (30 minutes) applies when the
     * key is absent or invalid.
     */
    private long sleepTime;

    /**
     * Caller categories returned by connect. Role, team and application admin methods accept only
     * SUPERUSER or SYSTEMUSER. Inventory filter and search methods also admit TEAMADMINUSER but
     * limit it to its own team, and they reject NORMALUSER.
     */
    public enum USER_TYPE { SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER };

    /** Error message when the authenticator fails */
    private static final String ERROR_IN_AUTHENTICATOR = MsgHandler.getString("113", "error in authenticator");

    /** Error messages */
    private static final String ERROR_TEAMS_NOT_USED = MsgHandler.getString("3186",
            "error: teams are not supported");

    /**
     * Message carried by the RemoteException thrown when connect yields a caller type that the
     * method does not accept; it is protected, so subclasses can throw the same text.
     */
    protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917",
            "Permission denied: you are not an admin user.");

    /** Cfg key */
    private static final String MWFM_REMOTE_URL = "mwfm_remote_url";

    /** Cfg key */
    private static final String EIGHT_CHAR_PASSWORD = "eight_char_password";

    /** Cfg key */
    private static final String SECURE_USER_NAME = "secure_user_name";

    /**
     * Team given each new role in createRole while teams are disabled. The literal "default", used
     * for users created at OS login, for members moved out of a dropped team and in the dropTeam
     * and updateTeam guards, has the same value.
     */
    public static final String DEFAULT_TEAM = "default";

    /**
     * Role granted to users created automatically at OS login, where the same value appears as a
     * literal; that grant is skipped when no role row of this name exists.
     */
    public static final String DEFAULT_ROLE = "future-gui";

    /**
     * Role name to an array of further role names. isInRole accepts a user who holds any role
     * mapped from the requested one, and getReverseRoles reports the mapping keys whose arrays
     * contain one of the user's roles. reconfigure replaces it from the role mappings file.
     */
    private RoleMapping roleMappings;

    /**
     * When true, isUserPasswordPairValid and the two-argument isInRole first pass the user name
     * through secureUsername; set when secure_user_name is yes or true.
     */
    private boolean secureUserNames;

    /**
     * When true, isUserPasswordPairValid cuts passwords longer than eight characters to their
     * first eight before authenticating; set when eight_char_password is yes or true.
     */
    private boolean eightCharPasswords;

    /**
     * RMI name that connect looks up to reach the WFAuthenticator used to check admin credentials.
     * It is mandatory: init and reconfigure throw WFConfigException when mwfm_remote_url is
     * missing.
     */
    private String mwfmURL;

    /**
     * User name to the set of role names that getUserRoles returned for that user.
     * rebuildValidUserRolesCache fills it lazily and clearUserRolesCache empties it. Request
     * threads and the cleaner thread both use it, so each access in this class holds lock.
     */
    private HashMap<String, HashSet<String>> validUserRolesCache;


    /**
     * Returns the live map, not a copy, so a subclass reading or changing it should hold lock as
     * this class's own accesses do.
     */
    protected HashMap<String, HashSet<String>> getValidUserRolesCache() {
        return validUserRolesCache;
    }

    protected boolean teamsUsed = false;

    /**
     * User name to whether the user counts as superuser, filled by isUserSuperUser and seeded with
     * the system user as true. It is a ConcurrentHashMap because it is read and written without
     * holding lock, including by clearUserRolesCache.
     */
    protected ConcurrentHashMap<String, Boolean> superusers = new ConcurrentHashMap<String, Boolean>();

    /**
     * Name of the database system user, set by cacheSystemUser. It is static, so every instance in
     * the JVM sees the last value loaded; createRole, isUserSuperUser, getReverseRoles and
     * clearUserRolesCache depend on it being set by init.
     */
    protected static String systemUserName = null;

    /** List of users that have been successfully verified at the OS level and that needs to be created to the database */
    private List<String> osLoggedOnUsers = new Vector<String>();

    /** Constructor initializes data structures. */
    public AdvancedAuthModule() {
      // Only the per-user role cache is created here; the valid role list, the system user and the
      // cleaner thread are set up by init.
      super();
      validUserRolesCache = new HashMap<String, HashSet<String>>();
    }

    public String[] getValidRoles() {
        // Copies the valid roles into a new array and sorts it, so callers get a stable
        // alphabetical view they cannot use to change the shared list; e.g. [viewer, admin] is
        // returned as [admin, viewer]. No lock is taken for the copy.
        String[] sRoles = validRolesList.toArray(new String[validRolesList.size()]);
        Arrays.sort(sRoles);
        return sRoles;
    }

    /**
     * see AuthModule.
     * In addition to this, it caches the roles and the system user and starts the cache cleaner thread.
     */
    @SuppressWarnings("unchecked")
    public void init(HashMap params) throws WFConfigException, WFException {
        context.logDebug(MsgHandler.getString("3187", "Initializing AdvancedAuthModule"));
        // The base module's own initialisation runs before this class reads its parameters and
        // loads its caches.
        super.init(params);

        // Default of 30 minutes in milliseconds. A sleep_time of "5" becomes 5 * 60 * 1000 =
        // 300000 ms; text that is not a number, or a value of zero or less, falls back to 1800000
        // after logging an error.
        sleepTime = 1800000;
        String aux = (String) params.get(PARAM_SLEEP_TIME);
        if (aux == null) {
          context.logInfo(MsgHandler.getString("2258",
              "sleep_time not configured. Using default value: 30 minutes."));
        } else {
          context.logDebug2("sleep time Used: " + aux + " minutes.");
          try {
            sleepTime = (new Long(aux)).longValue();
            sleepTime = sleepTime * 60 * 1000;
          } catch (NumberFormatException nfe) {
            context.logError(MessageFormat.format(MsgHandler.getString("2259",
                "Invalid sleep_time configuration: {0}. Using default value: 30 minutes."), aux));
            // Zeroing after a parse error routes it through the range check below, so both kinds
            // of bad input share one reset to the default.
            sleepTime = 0;
          }
          if (sleepTime <= 0) {
            context.logError(MsgHandler.getString("2260",
                "Invalid sleep_time configuration. Using default value: 30 minutes."));
            sleepTime = 1800000;
          }
        }

        // Without the remote URL connect cannot authenticate any admin caller, so a missing value
        // stops init instead of failing later.
        mwfmURL = (String) params.get(MWFM_REMOTE_URL);
        if (mwfmURL == null) {
            String message = MessageFormat.format(MsgHandler.getString("1920",
                "{0} is mandatory."), MWFM_REMOTE_URL);
            throw new WFConfigException(message);
        }
        context.logDebug2("MWFM Remote URL Used: " + mwfmURL);

        // Only yes or true, in any letter case, turn the option on; an absent key or any other
        // text, such as "1" or "on", leaves it off.
        String aux1 = (String) params.get(EIGHT_CHAR_PASSWORD);
        if (aux1 == null) {
            eightCharPasswords = false;
        }
        else if (aux1.equalsIgnoreCase("yes") || aux1.equalsIgnoreCase("true")) {
            eightCharPasswords = true;
        }
        else {
            eightCharPasswords = false;
        }
        
        // Parsed by the same rule as eight_char_password: yes or true in any case means on,
        // anything else or nothing means off.
        aux1 = (String) params.get(SECURE_USER_NAME);
        if (aux1 == null) {
            secureUserNames = false;
        }
        else if (aux1.equalsIgnoreCase("yes") || aux1.equalsIgnoreCase("true")) {
            secureUserNames = true;
        }
        else {
            secureUserNames = false;
        }

        //Generate cache of roles
        try {
            // Valid roles load before the system user. Either failure, such as an empty role table
            // or no system user, is logged and rethrown as WFConnectivityException-free
            // WFConfigException, so init fails rather than leaving the caches empty.
            cacheRoles();
            cacheSystemUser();
        }
        catch (Exception ex) {
            String message = MessageFormat.format(MsgHandler.getString("1921",
                "Unexpected error init AdvancedAuthModule: {0}."), ex.getMessage());
            context.logError(message);
            ex.printStackTrace();
            throw new WFConfigException(message);
        }

        // The cleaner thread starts only after both caches are loaded, so its first discard
        // happens one sleepTime after init; run never returns, so the thread lives as long as the
        // JVM.
        new Thread(this, "UserRoles cache cleaner").start();
        context.logDebug(MsgHandler.getString("3188",
                "AdvancedAuthModule has been initialized"));
    }

    /**
     * see AuthModule.
     * In addition to this, it reloads the role mappings and the caches.
     */
    public boolean reconfigure(HashMap params) throws WFConfigException {
        // New settings are parsed into local variables and copied to the fields only at the end,
        // so an exception thrown part way leaves the URL, password, name and interval settings as
        // they were.
        context.logInfo(MessageFormat.format(MsgHandler.getString("1922",
            "Reconfiguring AdvancedAuthModule with params {0}"), params));

        boolean status = true;
        //Save old values
        String oldMwfmURL = mwfmURL;
        boolean oldEightCharPasswords = eightCharPasswords;
        boolean oldSecureUserNames = secureUserNames;
        long oldSleepTime = sleepTime;

        // Same rules as init: minutes to milliseconds, e.g. "10" gives 600000, and unparsable,
        // zero or negative values fall back to 1800000.
        long newSleepTime = 1800000;
        String aux = (String) params.get(PARAM_SLEEP_TIME);
        if (aux == null) {
          context.logInfo(MsgHandler.getString("2258",
              "sleep_time not configured. Using default value: 30 minutes."));
        } else {
          context.logDebug2("sleep time Used: " + aux + " minutes.");
          try {
            newSleepTime = (new Long(aux)).longValue();
            newSleepTime = newSleepTime * 60 * 1000;
          } catch (NumberFormatException nfe) {
            context.logError(MessageFormat.format(MsgHandler.getString("2259",
                "Invalid sleep_time configuration: {0}. Using default value: 30 minutes."), aux));
            newSleepTime = 0;
          }
          if (newSleepTime <= 0) {
            context.logError(MsgHandler.getString("2260",
                "Invalid sleep_time configuration. Using default value: 30 minutes."));
            newSleepTime = 1800000;
          }
        }
        
        // A missing URL aborts the reconfiguration before anything has been changed.
        String newMwfmURL = (String) params.get(MWFM_REMOTE_URL);
        if (newMwfmURL == null) {
            String message = MessageFormat.format(MsgHandler.getString("1920",
                "{0} is mandatory."), MWFM_REMOTE_URL);
            throw new WFConfigException(message);
        }

        // Both boolean options use the yes-or-true rule, case ignored; any other value or an
        // absent key means off.
        boolean newEightCharPasswords = false;
        aux = (String) params.get(EIGHT_CHAR_PASSWORD);
        if (aux == null) {
            newEightCharPasswords = false;
        }
        else if (aux.equalsIgnoreCase("yes") || aux.equalsIgnoreCase("true")) {
            newEightCharPasswords = true;
        }
        else {
            newEightCharPasswords = false;
        }

        boolean newSecureUserNames = false;
        aux = (String) params.get(SECURE_USER_NAME);
        if (aux == null) {
            newSecureUserNames = false;
        }
        else if (aux.equalsIgnoreCase("yes") || aux.equalsIgnoreCase("true")) {
            newSecureUserNames = true;
        }
        else {
            newSecureUserNames = false;
        }
        
        // reload role mappings
        try {
          // The role mappings file sits in the directory given by WFManager.getMWFM_ETC. IO and
          // parse errors both surface as WFConfigException wrapping the cause. The new mappings
          // are installed before the cache reload below, so a later failure keeps them.
          RoleMapping roleMappings = RoleMapping.getConfiguration(new File(WFManager.getMWFM_ETC() +
              File.separator + WFManagerConstants.WFM_ROLE_MAPPINGS));
          setRoleMappings(roleMappings);
        }
        catch (IOException ex) {
          String message = MessageFormat.format(MsgHandler.getString("1923",
              "Unexpected error reconfigure AdvancedAuthModule: {0}."), ex.getMessage());
          context.logError(message);
          ex.printStackTrace();
          throw new WFConfigException(ex);
        }
        catch (ConfigException ex) {
          String message = MessageFormat.format(MsgHandler.getString("1923",
              "Unexpected error reconfigure AdvancedAuthModule: {0}."), ex.getMessage());
          context.logError(message);
          ex.printStackTrace();
          throw new WFConfigException(ex);
        }

        // Roles are reloaded and the per-user caches emptied while holding lock, so no thread can
        // read a user's cached roles between the two steps.
        synchronized(lock) {
            //Reload role information.
            try {
                cacheRoles();
                clearUserRolesCache();
            }
            catch (Exception ex) {
                String message = MessageFormat.format(MsgHandler.getString("1923",
                    "Unexpected error reconfigure AdvancedAuthModule: {0}."), ex.getMessage());
                context.logError(message);
                 ex.printStackTrace();
                throw new WFConfigException(message);
            }
        }

        //Set new values
        mwfmURL = newMwfmURL;
        context.logDebug2("MWFM Remote URL Used: " + mwfmURL);
        eightCharPasswords = newEightCharPasswords;
        context.logDebug2("Eight char passwords: " + eightCharPasswords);
        // The cleaner thread reads sleepTime at the start of each sleep, so a changed interval
        // applies from its next cycle; a sleep already in progress keeps its old length.
        sleepTime = newSleepTime;
        context.logDebug2("Sleep time: " + sleepTime);
        secureUserNames = newSecureUserNames;
        context.logDebug2("Secure user names: " + secureUserNames);

        context.logDebug(MsgHandler.getString("3189",
                "AdvancedAuthModule has been reconfigured"));
        // status is never set to false, so reconfigure either returns true or throws
        // WFConfigException.
        return status;
    }

    /**
     * see AuthModule.
     * In addition to this, it reloads the caches.
     */
    public void resume() {
        //Reload role information.
        synchronized(lock) {
            // Same refresh as the cleaner thread performs; a failure is only logged and printed,
            // so resume itself never fails on a database problem.
            try {
                cacheRoles();
                clearUserRolesCache();
            }
            catch (Exception ex) {
                String message = MessageFormat.format(MsgHandler.getString("1924",
                    "Unexpected error resuming AdvancedAuthModule: {0}."), ex.getMessage());
                context.logError(message);
                 ex.printStackTrace();
            }
        }
    }

    /**
     * see AuthModule.
     * In addition to this, it checks that the user is in a valid role before authenticating,
     * and creates users authenticated outside the database in the database.
     */
    public boolean isUserPasswordPairValid(String userName, String password)
                                                                 throws AuthException {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3190",
            "Validating password for user {0}"), userName));

        /* SQLI check for userName*/
        if (secureUserNames) {
            // Cleaning happens before the empty check, so a name such as "9abc", which
            // secureUsername turns into an empty string, is rejected as empty.
            userName = secureUsername(userName);  // just make sure
        }

        if (userName.equals("")) {
          throw new AuthException(MsgHandler.getString("115", "username cannot be empty."));
        }

        // Truncation comes before the null check below and only applies when the option is on;
        // e.g. password123 is authenticated as password.
        if (eightCharPasswords && password != null && password.length() > 8) {
            context.logDebug2(MessageFormat.format(MsgHandler.getString("3876",
                "eightCharPasswords is {0}"), eightCharPasswords));

            password = password.substring(0, 8);
        }

        // A null password reaches authenticate as the empty string, so subclasses never receive
        // null.
        if (password == null) {
            password = "";
        }

        // A user outside every cached valid role fails without reaching authenticate, so no
        // password check is made for them and only an info line is logged.
        boolean auth = true;

        // New check to verify if the user belongs to a valid role
        if (!checkRoles(userName)) {
            auth = false;
            String message = MessageFormat.format(MsgHandler.getString("1926",
                "User {0} is not in a valid role."), userName);
            context.logInfo(message);
        }
        else {
            //Call authenticate()
            auth = authenticate(userName, password);
            // A wrong password is only logged at info level; the false result is returned after
            // the same final debug line as a success.
            if (!auth) {
                String message = MessageFormat.format(MsgHandler.getString("1925",
                    "Login attempt: user {0} gave wrong password."), userName);
                context.logInfo(message);
            }
        }

        // If auth has been done at the OS level, verify whether the userName already exists in DB (it should not have password)
        // If it does not exist, create it automatically and assign to default team and future-gui role
        if (auth) {
            // After a successful login with authentication outside the database, a user not
            // handled since this module started is looked up and, if missing, stored with an empty
            // password, never-expiring account, the default team and the future-gui role.
            Connection conn = null;
            try {
                // osLoggedOnUsers avoids repeating the lookup for the same name. Nothing in this
                // class removes entries, so a row deleted later is not recreated while this
                // instance lives.
                if (!isDBAuth() && !osLoggedOnUsers.contains(userName)) {
                    conn = DBUtils.getSystemDBConnection(false);
    
                    UserInfo userInfo = UserInfo.findByName(conn, userName);
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                        userInfo.setName(userName);
                        userInfo.setPassword("");
                        userInfo.setDescription("User created automatically during the first login");
                        userInfo.setRealname(userName);
                        userInfo.setCompanyname("");
                        userInfo.setSuperuser(false);
                        userInfo.setSystemuser(false);
                        userInfo.setRestricteduser(false);
                        userInfo.setEnable(true);
                        userInfo.setFirstTimeLogin(false);
                        userInfo.setNeverexpire(true);
                        userInfo.setUpdatedate(new Date());
                        userInfo.setEnable(true);
                        
                        // The user row is stored before the team and role links, which refer to
                        // the user by name; everything is committed once at the end.
                        userInfo.store(conn);
                        
                        UserInfo.assignToTeam(conn, userName, "default", false);
                        RoleInfo roleInfo = RoleInfo.findByName(conn, "future-gui");
                        // The role grant is skipped when future-gui does not exist, yet the new
                        // user and its default-team link are still committed.
                        if (roleInfo != null) {
                            UserInfo.assignToRole(conn, userName, "future-gui");
                        }

                        conn.commit();
                    }
    
                    // Extra control
                    if (userInfo != null) {
                        // The name is recorded whether the row was found or just created, so the
                        // database check runs once per user name.
                        osLoggedOnUsers.add(userName);
                    }
                }
            }
            catch (Exception ex) {
                // Failing to create the row is only logged; the login result computed above is
                // still returned, and the name is not recorded, so the next login retries.
                String message = MessageFormat.format(MsgHandler.getString("3191",
                    "User {0} could not be created in DB when login: {1}."), userName, ex.getMessage());
                context.logError(message);
            }
            finally {
                if (conn != null) {
                    DBUtils.releaseSystemDBConnection(conn);
                }
            }
        }

        context.logDebug(MessageFormat.format(MsgHandler.getString("3192",
            "Password for user {0} has been validated: {1}"), userName, auth));
        return auth;
    }

    /**
     * see AuthModule.
     * In addition to this, it verifies if <u>userName</u> is in <u>role</u> using the cache,
     * rebuilding the cached roles of the user when they are missing or empty.
     */
    public boolean isInRole(String userName, String role) throws AuthException {
        if (secureUserNames) {
            userName = secureUsername(userName); // just make sure
        }

        // The two-argument form always follows role mappings; with secureUserNames on, the name
        // may first be shortened by secureUsername.
        return isInRole(userName, role, true);
    }

    public boolean isInRole(String userName, String role, boolean rolemap)
    throws AuthException {

        // Blank user or role names are rejected up front, so the cache is never keyed by an empty
        // string.
        if (userName == null || userName.trim().equals("")) {
          throw new AuthException(MsgHandler.getString("115", "username cannot be empty."));
        }
        if (role == null || role.trim().equals("")) {
          throw new AuthException(MsgHandler.getString("116", "role cannot be empty."));
        }

        //First check if it is superuser
        //Else, check other roles.
        try {
            // Superusers and the system user pass every role check. Checked errors from the
            // superuser test are ignored and the ordinary cache check continues; runtime
            // exceptions still propagate.
            if (isUserSuperUser(userName)) {
                return true;
            }
        }
        catch (RemoteException re) {
        }
        catch (WFConnectivityException wfce) {
        }
        catch (WFDBException wfdbe) {
        }

        //Look in my internal database
        synchronized(lock) {
            // A missing or empty cached set triggers a reload from getUserRoles, so a user with no
            // roles at all is reloaded on every call.
            if (validUserRolesCache.get(userName) == null) {
                rebuildValidUserRolesCache(userName);
            }
            else if (((HashSet<?>) validUserRolesCache.get(userName)).size() == 0) {
                rebuildValidUserRolesCache(userName);
            }
        }

        // Mapped roles are checked with rolemap false, so at most one level of mapping is followed
        // and cyclic mappings cannot recurse. E.g. if role ops maps to [admin, netadm], a user
        // holding netadm is in ops.
        if (rolemap && roleMappings != null) {
            String[] mappedRoles = roleMappings.getMappings(role);

            if (mappedRoles != null && mappedRoles.length > 0) {
                for (int i = 0; i < mappedRoles.length; i++) {
                    if (isInRole(userName, mappedRoles[i], false)) {
                        return true;
                    }
                }
            }
        }

        synchronized(lock) {
            // Direct membership is checked last, under lock, against the set loaded above.
            HashSet<?> userRoles = (HashSet<?>) validUserRolesCache.get(userName);
            if (userRoles != null && userRoles.contains(role)) {
                return true;
            }
        }
        return false;
    }

    private void rebuildValidUserRolesCache(String userName) throws AuthException {

        try {
            // Every role getUserRoles lists is added to the user's set; a null or empty result
            // adds nothing. Callers hold lock, so the lookup runs inside it. Any exception,
            // runtime ones included, is logged and rethrown as AuthException.
            String[] roles = getUserRoles(userName);
            if (roles != null && roles.length > 0) {
                for (int i = 0; i < roles.length; i++) {
                    addToUserRolesCache(userName, roles[i]);
                }
            }
        } catch (Exception ex) {
            context.logError(MessageFormat.format(MsgHandler.getString("1927",
                "Error in authenticator (isInRole): {0}."), ex));
            throw new AuthException(ERROR_IN_AUTHENTICATOR, ex);
        }
    }

    /**
     * Discards the cache every <sleepTime> milliseconds.
     */
    public void run() {
        // Runs for the life of the thread: sleep for sleepTime, then reload the valid roles and
        // empty the per-user and superuser caches. Interrupts and reload errors are swallowed, so
        // one failure does not end the loop.
        while(true) {
            try {
                Thread.sleep(sleepTime);
            }
            catch(Exception ex) {}
            context.logInfo(MsgHandler.getString("1928",
                "Discarding authentication cache."));
            // The reload runs under lock so request threads see either the old caches or the
            // emptied ones, not a mix.
            synchronized(lock) {
                try {
                    //Refresh role info
                    cacheRoles();
                    clearUserRolesCache();
                }
                catch(Exception ex) {}
            }
        }
    }

    /**
     * @see RoleMappingSupport
     *
     * @param roleMappings  The set of current role mappings
     */
    public void setRoleMappings(RoleMapping roleMappings) {
        this.roleMappings = roleMappings;
    }

    /**
     * @see RoleMappingSupport
     *
     * @return  The set of current role mappings
     */
    public RoleMapping getRoleMappings() {
        return roleMappings;
    }

    /**
     * Makes an attempt at securing the use of userName in the Utility by
     * trimming the username to acceptable characters. An acceptable
     * character consists of one that
     * <ul><li>isLetter()</li>
     *     <li>isDigit()</li>
     *     <li>a '_'</li>
     * </ul>
     * <br>The first character in the username must be a letter though,
     * otherwise the username is rejected entirely.
     *
     * @param userName String the to-be-secured userName
     *
     * @return String the secured userName
     */
    public String secureUsername(String userName) {

        // A null name is treated as empty, so the result is the empty string rather than an
        // exception.
        if (userName == null) {
          userName = "";
        }
        userName = userName.trim();

        char[] chars = userName.toCharArray();
        String ret = userName;

        // The trimmed name must start with a letter and is cut before the first character that is
        // not a letter, digit or underscore; e.g. "  ann_2.x " returns ann_2, while "_ann" or
        // "2ann" return the empty string.
        if (chars.length > 0 && Character.isLetter(chars[0])) {
            for (int i = 0; i < chars.length; i++) {
                if (!(Character.isLetter(chars[i]) || Character.isDigit(chars[i]) || (chars[i] == '_'))) {
                    ret = userName.substring(0,i);
                    break;
                }
          }
        }
        else {
          ret = "";
        }
        // Any change, even one made only by trimming spaces, is logged at info level with the
        // original name.
        if (!ret.equals(userName)) {
            String message = MessageFormat.format(MsgHandler.getString("1929",
                "Strange username entered: \"{0}\"."), userName);
            context.logInfo(message);
        }

        return ret;
    }

    // Abstract methods
    public abstract boolean authenticate(String userName,String password)throws AuthException;

    public void createRole(String userName, String password, String role, String desc)
    throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(MsgHandler.getString("3193",
                "User {0} is trying to create a role called {1}"), userName, role));

        // connect checks the caller's password and classifies the caller; only a superuser or the
        // system user may create roles.
        USER_TYPE userType = connect(userName,password);
        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        // A blank role name is refused before any connection is taken.
        if (role == null || role.trim().equals("")) {
            throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));
        }

        Connection conn = null;
        try {
            //OPEN CONNECTION
            conn = DBUtils.getSystemDBConnection(false);

            // An existing role of that name is refused before anything is written; that
            // RemoteException is caught below and rethrown wrapped with the generic creation
            // message.
            RoleInfo roleInfo = RoleInfo.findByName(conn, role);
            if (roleInfo != null) {
                String message = MessageFormat.format(MsgHandler.getString("4181", 
                        "The role with name: {0} existed."), role);
                throw new RemoteException(message);
            }

            //Create role
            createRole(conn, role, desc);

            // If teams are not used, we automatically assign the given role to "default" team
            if (areTeamsEnabled() == false) {
                // With teams disabled, the new role is linked to the default team. areTeamsEnabled
                // returns false in this class, so this runs unless a subclass overrides it.
                Team.assignToRole(conn, DEFAULT_TEAM, role);
            }

            // Add the role to the valid roles cache
            addToValidRolesCache(role);

            // The role row must be committed before assignRoleUsers runs, because that method
            // opens its own connection and looks the role up by name. It re-authenticates the
            // caller and replaces the role's users with the system user alone, which for a new
            // role is simply a grant.
            conn.commit();

            // After the commit is done, assign the new role to the system user
            assignRoleUsers(userName, password, role, new String[] { systemUserName });

            String message =  MessageFormat.format(MsgHandler.getString("4182",
                "User {0} has successfully created the role {1}"), userName, role);
            context.logDebug(message);
            // The audit record uses this method's connection; the second commit covers whatever
            // the audit module wrote on it.
            writeAuditRecord(conn, "create_role", userName, message);

            conn.commit();
        }
        catch (RuntimeException ex) {
            // Runtime errors are logged and rethrown unchanged, without the rollback or exception
            // mapping done for checked errors.
            String message = MessageFormat.format(MsgHandler.getString("1931",
                "Unexpected error creating roles rollback: {0}"), ex.getMessage());
            context.logError(message);
            ex.printStackTrace();
            throw ex;
        }
        catch (Exception ex) {
            // Rollback problems are only logged, so the original failure is still reported below.
            try {
                if (conn != null) {
                    conn.rollback();
                }
            }
            catch (Exception ex2) {
                String message = MessageFormat.format(MsgHandler.getString("1931",
                    "Unexpected error creating roles rollback: {0}"), ex2.getMessage());
                context.logError(message);
            }
            String message = MessageFormat.format(MsgHandler.getString("1932",
                "Unexpected error creating roles: {0}"), ex.getMessage());
            context.logError(message);

            // An SQLException cause selects between a lost connection, which also suspends the
            // keep_alive module, and any other database error. Everything else, including the
            // duplicate-role refusal, is rethrown wrapped in a new RemoteException.
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {

                if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause())) {
                    KeepAliveModule kpModule = (KeepAliveModule)WFManager.
                                               getModuleManager().getModule("keep_alive");
                    kpModule.performSuspend();

                    throw new WFConnectivityException(message);
                }
                else  {
                    throw new WFDBException(message);
                }
            }

            throw new RemoteException(message, ex);
        }
        finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    private void createRole(Connection conn, String role, String desc) throws SQLException {

        // Stores only name and description; the caller commits and updates the role caches.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setName(role);
        roleInfo.setDescription(desc);
        roleInfo.store(conn);
    }

    public void updateRole(String userName, String password, String role, String modifiedRoleName, String modifiedDesc)
    throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(MsgHandler.getString("3195",
                "User {0} is trying to update the role called {1}"), userName, role));

        // Only a superuser or the system user may rename roles.
        USER_TYPE userType = connect(userName,password);
        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        try {
            // AdvancedAuthModuleException is converted into a RemoteException carrying its text;
            // connectivity and database exceptions from the private method pass through unchanged.
            updateRole(role, modifiedRoleName, modifiedDesc);
        }
        catch(AdvancedAuthModuleException ex) {
            throw new RemoteException(ex.toString());
        }

        String message = MessageFormat.format(MsgHandler.getString("4183",
            "User {0} has successfully updated the role {1}"), userName, role);
        context.logDebug(message);
        // No connection is open at this point, so the audit module receives null instead of a
        // connection.
        writeAuditRecord(null, "update_role", userName, message);
    }

    /**
     * Renames a role and sets its description.
     * 
     * @param oldRoleName
     *            the current name of the role.
     * @param newRoleName
     *            the new name of the role.
     * @param description
     *            the new description of the role.
     * @throws AdvancedAuthModuleException
     * @throws WFConnectivityException
     * @throws WFDBException
     */
    private void updateRole(String oldRoleName, String newRoleName, String description)
            throws AdvancedAuthModuleException, WFConnectivityException, WFDBException {
        // Both names are validated before any connection is taken; a blank new name uses the same
        // message as createRole.
        if (oldRoleName == null || oldRoleName.trim().equals("")) {
            throw new AdvancedAuthModuleException(MsgHandler.getString("3197", "Old role name is mandatory"));
        }
        if (newRoleName == null || newRoleName.trim().equals("")) {
            throw new AdvancedAuthModuleException(MsgHandler.getString("1930", "Role name is mandatory"));
        }
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            RoleInfo oldRole = RoleInfo.findByName(connection, oldRoleName);
            if (oldRole == null) {
                String message = MessageFormat.format(
                        MsgHandler.getString("3198", "The role does not exist. role name: {0}"), oldRoleName);
                throw new AdvancedAuthModuleException(message);
            }
            // The loaded row is renamed and redescribed in place, then update writes it; the
            // description is replaced even when the name stays the same.
            oldRole.setName(newRoleName);
            oldRole.setDescription(description);
            oldRole.update(connection);
            connection.commit();
            // Only a real rename changes the valid-roles list. The per-user role sets keep the old
            // name until the next discard by run, reconfigure or resume.
            if (!newRoleName.equals(oldRoleName)) {
                // remove oldRoleName from the valid role cache and add
                // newRoleName
                removeFromValidRolesCache(oldRoleName);
                addToValidRolesCache(newRoleName);
            }
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1936", "Unexpected error updating role: {0}"),
                    e.getMessage());
            context.logError(message);
            // Every failure ends here, including the not-found case thrown above; without an
            // SQLException cause it becomes an AdvancedAuthModuleException with the generic update
            // message.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            } else {
                throw new AdvancedAuthModuleException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
    }

    /**
     * Removes an existing role.
     * 
     * @param userName
     *            the user name.
     * @param password
     *            the user password.
     * @param roleName
     *            the name of the role.
     * @throws RemoteException
     *             if an appropriate message is set into it. Responsible
     *             exceptions: - If the user is not a super user or the system
     *             user - If the role does not exist - An error accessing the
     *             database.
     * @throws WFConnectivityException
     * @throws WFDBException
     */
    @Override
    public void dropRole(String userName, String password, String roleName) throws RemoteException,
            WFConnectivityException, WFDBException {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3199",
                "User {0} is trying to remove the role called {1}"), userName, roleName));
        // Only a superuser or the system user may drop roles.
        USER_TYPE userType = connect(userName, password);
        if (userType != USER_TYPE.SUPERUSER
                && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(AdvancedAuthModule.ERROR_TEMP_ADMIN_LOGIN);
        }
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            // The delete is committed before the caches change, so a failing delete leaves both
            // caches untouched.
            RoleInfo role = RoleInfo.findByName(connection, roleName);
            if (role != null) {
                role.delete(connection);
                connection.commit();
                // The role leaves the valid list and every cached user set; users whose set
                // becomes empty are reloaded on their next role check.
                removeFromValidRolesCache(roleName);
                removeRoleFromUserRolesCache(roleName);
                String message = MessageFormat.format(MsgHandler.getString("4184",
                        "User {0} has successfully removed the role {1}"), userName, roleName);
                context.logDebug(message);
                // The audit record is written on the same connection and committed by the second
                // commit.
                writeAuditRecord(connection, "delete_role", userName, message);
                connection.commit();
            } else {
                // A missing role is thrown inside the try, so the catch reports it as a
                // RemoteException wrapping this one under the generic delete message.
                throw new RemoteException(MsgHandler.getString("1825", "The role does not exist"));
            }
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1938", "Unexpected error deleting roles: {0}"),
                    e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            } else {
                throw new RemoteException(message, e);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
    }

    /**
     * Gets all the roles defined in Activator.
     * 
     * @return RoleInfo[]
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public RoleInfo[] getAllRoles() throws RemoteException, WFConnectivityException, WFDBException {
        // Read-only lookup on one system connection, released in finally whatever happens.
        RoleInfo[] roles = null;
        context.logDebug(MsgHandler.getString("3201", "Request to get all roles"));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            roles = RoleInfo.findAll(connection);
            context.logDebug(MsgHandler.getString("3202", "Request to get all roles sucessfully finished"));
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1940",
                    "Unexpected error getting all roles: {0}"), e.getMessage());
            context.logError(message);
            // Only failures caused by an SQLException are rethrown; any other error is logged and
            // null is returned, so callers cannot tell it from an empty result.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        return roles;
    }

    /**
     * Gets a RoleInfo object for the given role name .
     * 
     * @param roleName
     * @return the role, or null if it is not found
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public RoleInfo getRole(String roleName) throws RemoteException, WFConnectivityException, WFDBException {
        // Null is returned both when the role is absent and when a failure without an SQL cause
        // occurs.
        RoleInfo role = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3203", "Request to get the role {0}"), roleName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            role = RoleInfo.findByName(connection, roleName);
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1941", "Unexpected error getting role: {0}"),
                    e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MessageFormat.format(MsgHandler.getString("3204",
                "Request to get the role {0} successfully finished"), roleName));
        return role;
    }

    /**
     * Returns a String array with the roles that a given user has.
     * 
     * @param user
     *            the name of the user.
     * @return String[] the roles of the user.
     */
    @Override
    public String[] getUserRolesExt(String user) throws RemoteException {
        // Delegates to getReverseRoles, so mapped role names come first and, for a superuser, the
        // result is every valid role.
        List<String> roles = getReverseRoles(user);
        return roles.toArray(new String[roles.size()]);
    }

    /**
     * Returns <code>true</code> if the user is in any of the roles given in
     * the list.
     * 
     * @param user
     *            the name of the user.
     * @param roles
     *            a list of roles to check.
     * @return boolean true if the user is in any of the roles given in the
     *         list.
     */
    public boolean isInRole(String user, String[] roles) throws RemoteException {
        // Stops at the first role the user holds; a null or empty array returns false. Each test
        // is the two-argument isInRole, so superusers and role mappings apply.
        boolean bRes = false;
        if (roles != null && roles.length > 0) {
            for (int i = 0; i < roles.length; i++) {
                bRes = isInRole(user, roles[i]);
                if (bRes)
                    return bRes;
            }
        }
        return bRes;
    }

    /**
     * Gets all TreeViews from the Inventory.
     * 
     * @return all TreeViews, or null.
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public ViewTree[] getAllViewTrees() throws RemoteException, WFConnectivityException, WFDBException {
        // Lists every inventory tree view; failures without an SQL cause are logged and yield
        // null.
        ViewTree[] trees = null;
        context.logDebug(MsgHandler.getString("3205", "Request to get all tree views"));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            trees = ViewTree.findAll(connection);
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1942",
                    "Unexpected error getting all tree views: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MsgHandler.getString("3206", "Request to get all tree views successfully finished"));
        return trees;
    }

    /**
     * Gets all TreeViews from the Inventory that are associated to a role.
     * 
     * @param roleName
     * @return the TreeViews of the role, or null.
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public ViewTree[] getRoleViewTrees(String roleName) throws RemoteException, WFConnectivityException, WFDBException {
        // Views linked to the role by the role-view relation; a missing role gives whatever
        // ViewTree.findByRolename returns for it.
        ViewTree[] trees = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3207",
                "Request to get the tree views associated to the role {0}"), roleName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            trees = ViewTree.findByRolename(connection, roleName);
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1943",
                    "Unexpected error getting role tree views: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MessageFormat.format(MsgHandler.getString("3208",
                "Request to get the tree views associated to the role {0} successfully finished"), roleName));
        return trees;
    }

    /**
     * Gets the OperationTrees of an Inventory Tree View that are associated
     * to a role.
     * 
     * @param viewTreeName
     * @param logicalDatabaseName
     * @param roleName
     * @return OperationTree[] or null
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public OperationTree[] getRoleOperationTrees(String viewTreeName, String logicalDatabaseName, String roleName)
            throws RemoteException, WFConnectivityException, WFDBException {
        // findByRoleAndView receives view, role, solution in that order, unlike this method's
        // parameter order.
        OperationTree[] trees = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3209",
                "Request to get the tree operations associated to the role {0} and the view {1} of solution {2}"),
                roleName, viewTreeName, logicalDatabaseName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            // Failures without an SQLException cause are logged and leave trees null for the
            // return.
            trees = OperationTree.findByRoleAndView(connection, viewTreeName, roleName, logicalDatabaseName);
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1944",
                    "Unexpected error getting role operation trees: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MessageFormat
                .format(MsgHandler
                        .getString(
                                "3210",
                                "Request to get the tree operations associated to the role {0} and the view {1} of solution {2} successfully finished"),
                        roleName, viewTreeName, logicalDatabaseName));
        return trees;
    }

    /**
     * Gets all OperationTrees of an Inventory Tree View
     * 
     * @param viewTreeName
     * @param logicalDatabaseName
     * @return OperationTree[] or null
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public OperationTree[] getViewTreeOperations(String viewTreeName, String logicalDatabaseName)
            throws RemoteException, WFConnectivityException, WFDBException {
        // All operations of one view in one solution, with no role filtering.
        OperationTree[] trees = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3211",
                "Request to get the tree operations associated to the view {0} of solution {1}"), viewTreeName,
                logicalDatabaseName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            trees = OperationTree.findByViewTree(connection, viewTreeName, logicalDatabaseName);
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("3212",
                    "Unexpected error getting view tree operations: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MessageFormat
                .format(MsgHandler
                        .getString(
                                "3213",
                                "Request to get the tree operations associated to the view {0} of solution {1} successfully finished"),
                        viewTreeName, logicalDatabaseName));
        return trees;
    }

    /**
     * Gets all BranchTrees of an Inventory Tree View
     * 
     * @param viewTreeName
     * @param logicalDatabaseName
     * @return BranchTree[] or null
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public BranchTree[] getViewTreeBranches(String viewTreeName, String logicalDatabaseName) throws RemoteException,
            WFConnectivityException, WFDBException {
        // All branches of one view in one solution, with no role filtering.
        BranchTree[] trees = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3214",
                "Request to get the tree branches associated to the view {0} of solution {1}"), viewTreeName,
                logicalDatabaseName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            trees = BranchTree.findByViewTree(connection, viewTreeName, logicalDatabaseName);
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("3215",
                    "Unexpected error getting view tree branches: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MessageFormat
                .format(MsgHandler
                        .getString(
                                "3216",
                                "Request to get the tree branches associated to the view {0} of solution {1} successfully finished"),
                        viewTreeName, logicalDatabaseName));
        return trees;
    }

    /**
     * Gets all Roles of an Inventory Tree View
     * 
     * @param viewTreeName
     * @param logicalDatabaseName
     * @return RoleInfo[] or null
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public RoleInfo[] getViewTreeRoles(String viewTreeName, String logicalDatabaseName) throws RemoteException,
            WFConnectivityException, WFDBException {
        // Roles linked to one view of one solution; the local name trees holds roles, not trees.
        RoleInfo[] trees = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3217",
                "Request to get the roles associated to the view {0} of solution {1}"), viewTreeName,
                logicalDatabaseName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            trees = RoleInfo.findByViewTree(connection, viewTreeName, logicalDatabaseName);
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("3218",
                    "Unexpected error getting view tree roles: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MessageFormat.format(MsgHandler.getString("3219",
                "Request to get the roles associated to the view {0} of solution {1} successfully finished"),
                viewTreeName, logicalDatabaseName));
        return trees;
    }

    /**
     * Gets the BranchTrees from all TreeViews from the Inventory.
     * 
     * @return map from solution to a map from view name to its BranchTrees,
     *         or null on error.
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public HashMap<String, HashMap<String, BranchTree[]>> getAllBranchTreeViews() throws RemoteException,
            WFConnectivityException, WFDBException {
        // Builds solution to (view name to branches); e.g. views A and B of s1 and C of s2 give
        // {s1: {A: .., B: ..}, s2: {C: ..}}. Each view gets an entry even when findByViewTree
        // returns null.
        HashMap<String, HashMap<String, BranchTree[]>> ldsList = null;
        HashMap<String, BranchTree[]> viewList = null;
        BranchTree[] trees = null;
        context.logDebug(MsgHandler.getString("3220", "Request to get all inventory branches"));
        Connection connection = null;
        try {
            ldsList = new HashMap<String, HashMap<String, BranchTree[]>>();
            connection = DBUtils.getSystemDBConnection(false);
            ViewTree[] viewTrees = ViewTree.findAll(connection);
            int length = 0;
            if ((viewTrees != null) && ((length = viewTrees.length) > 0)) {
                for (int i = 0; i < length; i++) {
                    ViewTree item = (viewTrees[i]);
                    trees = BranchTree.findByViewTree(connection, item.getName(), item.getSolution());
                    if (ldsList.containsKey(item.getSolution())) {
                        viewList = ldsList.get(item.getSolution());
                    } else {
                        viewList = new HashMap<>();
                        ldsList.put(item.getSolution(), viewList);
                    }
                    viewList.put(item.getName(), trees);
                }
            }
        } catch (Exception e) {
            // On error the partly built map is discarded; a failure without SQL cause then returns
            // null.
            ldsList = null;
            String message = MessageFormat.format(MsgHandler.getString("1945",
                    "Unexpected error getting all branch type view: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MsgHandler.getString("3221", "Request to get all inventory branches successfully finished"));
        return ldsList;
    }

    /**
     * Gets the OperationTrees from all TreeViews from the Inventory.
     * 
     * @return map from solution to a map from view name to its
     *         OperationTrees, or null on error.
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public HashMap<String, HashMap<String, OperationTree[]>> getAllOperationTreeViews() throws RemoteException,
            WFConnectivityException, WFDBException {
        // Same solution to (view name to operations) layout as getAllBranchTreeViews, one
        // findByViewTree query per view.
        HashMap<String, HashMap<String, OperationTree[]>> ldsList = null;
        HashMap<String, OperationTree[]> viewList = null;
        OperationTree[] trees = null;
        context.logDebug(MsgHandler.getString("3222", "Request to get all inventory operations"));
        Connection connection = null;
        try {
            ldsList = new HashMap<String, HashMap<String, OperationTree[]>>();
            connection = DBUtils.getSystemDBConnection(false);
            ViewTree[] viewTrees = ViewTree.findAll(connection);
            int length = 0;
            if ((viewTrees != null) && ((length = viewTrees.length) > 0)) {
                for (int i = 0; i < length; i++) {
                    ViewTree item = (viewTrees[i]);
                    trees = OperationTree.findByViewTree(connection, item.getName(), item.getSolution());
                    if (ldsList.containsKey(item.getSolution())) {
                        viewList = ldsList.get(item.getSolution());
                    } else {
                        viewList = new HashMap<>();
                        ldsList.put(item.getSolution(), viewList);
                    }
                    viewList.put(item.getName(), trees);
                }
            }
        } catch (Exception e) {
            // Partial results are dropped on error, so callers get either the full map or null.
            ldsList = null;
            String message = MessageFormat.format(MsgHandler.getString("1946",
                    "Unexpected error getting all operation type view: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MsgHandler.getString("3223", "Request to get all inventory operations successfully finished"));
        return ldsList;
    }

    /**
     * Gets the BranchTrees of an Inventory Tree View that are associated to
     * a role.
     * 
     * @param viewTreeName
     *            the name of the inventory branches view name
     * @param logicalDatabaseName
     *            the name of the solution
     * @param roleName
     *            the name of the role
     * @return BranchTree[] or null
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    @Override
    public BranchTree[] getRoleBranchTrees(String viewTreeName, String logicalDatabaseName, String roleName)
            throws RemoteException, WFConnectivityException, WFDBException {
        // Here findByRoleAndView takes the role first, then view and solution, unlike the
        // OperationTree variant.
        BranchTree[] trees = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3224",
                "Request to get the inventory branches associated to the view {0} of solution {1} and the role {2}"),
                viewTreeName, logicalDatabaseName, roleName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            trees = BranchTree.findByRoleAndView(connection, roleName, viewTreeName, logicalDatabaseName);
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1950",
                    "Unexpected error getting operation trees: {0}"), e.getMessage());
            context.logError(message);
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    ((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(message);
                } else
                    throw new WFDBException(message);
            }
        } finally {
            if (connection != null) {
                DBUtils.releaseSystemDBConnection(connection);
            }
        }
        context.logDebug(MessageFormat.format(MsgHandler.getString("3225",
                "Request to get the inventory branches associated to the view {0} of solution {1} and the role {2} successfully finished"),
                viewTreeName, logicalDatabaseName, roleName));
        return trees;
    }

	@Override
	public void assignRoleTeams(String userName, String password, String roleName, String[] teamNames) throws RemoteException, WFConnectivityException, WFDBException
	{
		// Replaces the full set of teams linked to a role; only a superuser or the system user may
		// do it.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3226", "User {0} is trying to assign teams to the role {1}"), new Object[]{ userName, roleName}));

		USER_TYPE type = connect(userName, password);
		//only super and system users are allowed to change other role mappings
		if(type != USER_TYPE.SUPERUSER && type != USER_TYPE.SYSTEMUSER)
		{
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));

		Connection connection = null;

		try
		{
			connection = DBUtils.getSystemDBConnection(false);

			// A missing role is thrown as WFDBException without an SQLException cause, so the
			// catch below reports it as a RemoteException.
			RoleInfo role = RoleInfo.findByName(connection, roleName);
			if(role == null)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3227", "Cannot get application info from db by name: {0}"), new Object[]{roleName});
				throw new WFDBException(msg);
			}

			// Every team name is resolved before any change, so the first unknown name aborts the
			// call with nothing modified.
			List<Team> teams = new ArrayList<Team>();
			if (teamNames != null && teamNames.length > 0)
			{
				String errMsg = null;
				for(int i = 0; i < teamNames.length; i++)
				{
					Team entry = Team.findByName(connection, teamNames[i]);
					if(entry == null)
					{
						errMsg = MessageFormat.format(MsgHandler.getString("3228", "Cannot get team info from db by name: {0}"), new Object[]{teamNames[i]});
						break;
					}
					teams.add(entry);
				}
				if(errMsg != null) throw new RemoteException(errMsg);
			}
			
			// Replace-all: every existing team link of the role is removed, then the resolved
			// teams are linked, so a null or empty array revokes all teams.
			RoleInfo.excludeOfAllTeams(connection, roleName);
			for(int i = 0; i < teams.size(); i++) RoleInfo.assignToTeam(connection, roleName, teams.get(i).getName());

			// The link change is committed before the audit write; the second commit covers what
			// the audit module writes on this connection.
			connection.commit();

			String msg = (teams != null && !teams.isEmpty())? 
				MessageFormat.format(MsgHandler.getString("4186", "User {0} has successfully assigned teams {1} to the role {2}"),
					new Object[]{userName, Arrays.toString(teams.toArray()), roleName}) :
				MessageFormat.format(MsgHandler.getString("4185", "User {0} has successfully revoked all teams from the role {1}"),
					new Object[]{userName, roleName});
			context.logDebug(msg);

			writeAuditRecord(connection, "assign_role_team", userName, msg);
			connection.commit();
		}
		catch(Exception e)
		{
			// Rollback errors are only logged so the original failure still decides the exception
			// thrown below.
			try { if(connection != null) connection.rollback(); } catch(Exception ex) { String message = MessageFormat.format(MsgHandler.getString("3229", "Unexpected error assigning role teams rollback: {0}"), new Object[]{ ex.getMessage()});  context.logError( message); }

			String message = MessageFormat.format(MsgHandler.getString("3230", "Unexpected error assigning role teams: {0}"), new Object[]{ e.getMessage() }); 
			context.logError(message);

			// Failures whose cause is an SQLException are mapped below; any other exception is
			// reported as RemoteException after the rollback and logging.
			if(e.getCause() != null && e.getCause() instanceof SQLException)
			{
				if(DBUtils.isDBConnectionFailure((SQLException)e.getCause()))
				{
					((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
			throw new RemoteException(message, e);
		}
		finally
		{
			if(connection != null) DBUtils.releaseSystemDBConnection(connection);
		}
	}

	@Override
	public void assignRoleUsers(String userName, String password, String roleName, String[] userNames) throws RemoteException, WFConnectivityException, WFDBException
	{
		// Replaces the full set of users linked to a role, as createRole relies on when granting
		// the new role to the system user.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3232", "User {0} is trying to assign users to the role {1}"), new Object[]{ userName, roleName}));

		USER_TYPE type = connect(userName, password);
		//only super and system users are allowed to change other role mappings
		if(type != USER_TYPE.SUPERUSER && type != USER_TYPE.SYSTEMUSER)
		{
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));

		Connection connection = null;

		try
		{
			connection = DBUtils.getSystemDBConnection(false);

			RoleInfo role = RoleInfo.findByName(connection, roleName);
			if(role == null)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3149", "Cannot get role info from db by name: {0}"), new Object[]{roleName});
				throw new WFDBException(msg);
			}

			// Every user name is resolved first; the first unknown name aborts the call before any
			// link is removed.
			List<UserInfo> users = new ArrayList<UserInfo>();
			if (userNames != null && userNames.length > 0)
			{
				String errMsg = null;
				for(int i = 0; i < userNames.length; i++)
				{
					UserInfo entry = UserInfo.findByName(connection, userNames[i]);
					if(entry == null)
					{
						errMsg = MessageFormat.format(MsgHandler.getString("3228", "Cannot get team info from db by name: {0}"), new Object[]{userNames[i]});
						break;
					}
					users.add(entry);
				}
				if(errMsg != null) throw new RemoteException(errMsg);
			}
			
			// Replace-all: the role loses all its users, then each resolved user is linked, so
			// null or an empty array leaves the role with no users.
			RoleInfo.excludeOfAllUsers(connection, roleName);
			for(int i = 0; i < users.size(); i++) RoleInfo.assignToUser(connection, roleName, users.get(i).getName());

			connection.commit();

			String msg = (users != null && !users.isEmpty())? 
				MessageFormat.format(MsgHandler.getString("4188", "User {0} has successfully assigned users {1} to the role {2}"),
					new Object[]{userName, Arrays.toString(users.toArray()), roleName}) :
				MessageFormat.format(MsgHandler.getString("4187", "User {0} has successfully revoked all users from the role {1}"),
					new Object[]{userName, roleName});
			context.logDebug(msg);

			writeAuditRecord(connection, "assign_role_team", userName, msg);
			connection.commit();
		}
		catch(Exception e)
		{
			try { if(connection != null) connection.rollback(); } catch(Exception ex) { String message = MessageFormat.format(MsgHandler.getString("3233", "Unexpected error assigning role users rollback: {0}"), new Object[]{ ex.getMessage()});  context.logError( message); }

			String message = MessageFormat.format(MsgHandler.getString("3234", "Unexpected error assigning role users: {0}"), new Object[]{ e.getMessage() }); 
			context.logError(message);

			// SQLException causes are mapped to WFConnectivityException or WFDBException; other
			// failures are reported as RemoteException.
			if(e.getCause() != null && e.getCause() instanceof SQLException)
			{
				if(DBUtils.isDBConnectionFailure((SQLException)e.getCause()))
				{
					((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
			throw new RemoteException(message, e);
		}
		finally
		{
			if(connection != null) DBUtils.releaseSystemDBConnection(connection);
		}
		// Reached only when the try completes, because every catch path throws.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3235", "User {0} has successfully assigned users to the role {1}"), new Object[]{ userName, roleName}));
	}

	@Override
	public void assignRoleApplications(String userName, String password, String roleName, String[] applicationNames) throws RemoteException, WFConnectivityException, WFDBException
	{
		context.logDebug(MessageFormat.format(MsgHandler.getString("3236", "User {0} is trying to assign applications to the role {1}"), new Object[]{ userName, roleName}));

		// Replaces the full set of applications linked to a role; only a superuser or the system
		// user may do it.
		USER_TYPE type = connect(userName, password);
		//only super and system users are allowed to change other role mappings
		if(type != USER_TYPE.SUPERUSER && type != USER_TYPE.SYSTEMUSER)
		{
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));

		Connection connection = null;

		try
		{
			connection = DBUtils.getSystemDBConnection(false);

			RoleInfo role = RoleInfo.findByName(connection, roleName);
			if(role == null)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3149", "Cannot get role info from db by name: {0}"), new Object[]{roleName});
				throw new WFDBException(msg);
			}

			// All application names are resolved first; the first unknown name aborts with nothing
			// changed.
			List<Application> applications = new ArrayList<Application>();
			if (applicationNames != null && applicationNames.length > 0)
			{
				String errMsg = null;
				for(int i = 0; i < applicationNames.length; i++)
				{
					Application entry = Application.findByName(connection, applicationNames[i]);
					if(entry == null)
					{
						errMsg = MessageFormat.format(MsgHandler.getString("3228", "Cannot get team info from db by name: {0}"), new Object[]{applicationNames[i]});
						break;
					}
					applications.add(entry);
				}
				if(errMsg != null) throw new RemoteException(errMsg);
			}

			// Replace-all: the role is removed from every application, then linked to each
			// resolved one; Application.assignToRole takes the application name first and the role
			// second.
			RoleInfo.excludeOfAllApplications(connection, roleName);
			for(int i = 0; i < applications.size(); i++) Application.assignToRole(connection, applications.get(i).getName(), roleName);

			connection.commit();
			
			String msg = (applications != null && !applications.isEmpty())? 
				MessageFormat.format(MsgHandler.getString("4190", "User {0} has successfully assigned applications {1} to the role {2}"),
					new Object[]{userName, Arrays.toString(applications.toArray()), roleName}) :
				MessageFormat.format(MsgHandler.getString("4189", "User {0} has succcessfully revoked all applications from the role {1}"),
					new Object[]{userName, roleName});
			context.logDebug(msg);

			writeAuditRecord(connection, "assign_role_application", userName, msg);
			connection.commit();
		}
		catch(Exception e)
		{
			try { if(connection != null) connection.rollback(); } catch(Exception ex) { String message = MessageFormat.format(MsgHandler.getString("3237", "Unexpected error assigning role applications rollback: {0}"), new Object[]{ ex.getMessage()});  context.logError( message); }

			String message = MessageFormat.format(MsgHandler.getString("3238", "Unexpected error assigning role applications: {0}"), new Object[]{ e.getMessage() });
			context.logError(message);

			if(e.getCause() != null && e.getCause() instanceof SQLException)
			{
				if(DBUtils.isDBConnectionFailure((SQLException)e.getCause()))
				{
					((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
			throw new RemoteException(message, e);
		}
		finally
		{
			if(connection != null) DBUtils.releaseSystemDBConnection(connection);
		}
	}

	@Override
	public void assignRoleViewTrees(String userName, String password, String roleName, HashMap<String,String[]> roleViewTree) throws RemoteException, WFConnectivityException, WFDBException
	{
		// Replaces the role's inventory view links with the entries of the map; only a superuser
		// or the system user may do it.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3240", "User {0} is trying to assign inventory views to the role {1}"), new Object[]{ userName, roleName}));

		USER_TYPE type = connect(userName, password);
		//only super and system users are allowed to change other role mappings
		if(type != USER_TYPE.SUPERUSER && type != USER_TYPE.SYSTEMUSER)
		{
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));

		Connection connection = null;

		try
		{
			connection = DBUtils.getSystemDBConnection(false);
			// Existing view links are removed before the map is applied, so a null or empty map
			// leaves the role with no views. No names are checked beforehand; a failing assignment
			// rolls back the exclusion too.
			RoleInfo.excludeOfAllViewTrees(connection, roleName);
			if (roleViewTree != null && !roleViewTree.isEmpty())
			{
				// Each map key is passed where assignViewTreeRoles passes the solution, and each
				// array entry where it passes the view name.
				Iterator<String> trees = roleViewTree.keySet().iterator();  
				while(trees.hasNext()) {
					String viewTreeName = trees.next();
					String viewNames[] = roleViewTree.get(viewTreeName);
					if (viewNames != null && viewNames.length > 0)
						for (int j = 0; j < viewNames.length; j++)
							RoleInfo.assignToViewTree(connection, roleName, viewNames[j], viewTreeName);
				}
			}
			connection.commit();

			String msg = MessageFormat.format(MsgHandler.getString("3241", "User {0} has successfully assigned inventory views to the role {1}"),
				new Object[]{ userName, roleName});
			context.logDebug(msg);

			writeAuditRecord(connection, "assign_role_inventory_view", userName, msg);
			connection.commit();
			
			
		}
		catch(Exception e)
		{
			try { if (connection != null) connection.rollback(); } catch(Exception ex) { String msg = MessageFormat.format(MsgHandler.getString("1951", "Unexpected error granting RoleViewTree Permissions rollback: {0}"), new Object[]{ ex.getMessage() }); context.logError(msg); }

			String msg = MessageFormat.format(MsgHandler.getString("1952", "Unexpected error granting RoleViewTree Permissions: {0}"), new Object[]{e.getMessage()});
			context.logError(msg);

			// A failure without an SQLException cause is logged after the rollback and not
			// rethrown, so the caller sees a normal return.
			if(e.getCause() != null && e.getCause() instanceof SQLException)
			{
				if(DBUtils.isDBConnectionFailure((SQLException)e.getCause())){
					((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(msg);
				}
				else throw new WFDBException(msg);
			}
		}
		finally
		{
			if (connection != null)
				DBUtils.releaseSystemDBConnection(connection);
		}
	}

	@Override
	public void assignRoleOperationTrees(String userName, String password, String roleName, HashMap<String,HashMap <String,String[]>>  roleOperationTree) throws RemoteException, WFConnectivityException, WFDBException
	{
		// Replaces the role's inventory operation links with the nested map; only a superuser or
		// the system user may do it.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3242", "User {0} is trying to assign inventory operations to the role {1}"), new Object[]{userName, roleName}));

		USER_TYPE type = connect(userName, password);
		//only super and system users are allowed to change other role mappings
		if(type != USER_TYPE.SUPERUSER && type != USER_TYPE.SYSTEMUSER)
		{
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));
		
		Connection connection = null;

		try
		{
			connection = DBUtils.getSystemDBConnection(false);
			RoleInfo.excludeOfAllOperationTrees(connection, roleName);
			if (roleOperationTree != null && !roleOperationTree.isEmpty())
			{
				// Compared with assignOperationTreeRoles, the outer key is passed as the solution,
				// the inner key as the view and each array entry as the operation name, so the map
				// reads solution to view to operation names.
				Iterator<String> trees = roleOperationTree.keySet().iterator();
				while(trees.hasNext()) {
					String type2 = trees.next();
					HashMap <String,String[]> types = roleOperationTree.get(type2);
					if (types != null && !types.isEmpty())
					{
						Iterator<String>  itypes = types.keySet().iterator();  
						while(itypes.hasNext()) {
							String type3 = itypes.next();
							String operations[] = types.get(type3);
							if (operations != null && operations.length > 0)
								for (int j = 0; j < operations.length; j++)
									OperationTree.assignToRole(connection, operations[j], type3, roleName, type2);
						}
					}
					
				}
			}
			connection.commit();

			String msg = MessageFormat.format(MsgHandler.getString("3243", "User {0} has successfully assigned inventory operations to the role {1}"),
				new Object[]{ userName, roleName});
			context.logDebug(msg);

			writeAuditRecord(connection, "assign_role_inventory_operation", userName, msg);
			connection.commit();
			
		}
		catch(Exception e)
		{
			try { if (connection != null) connection.rollback(); } catch(Exception ex) { String msg = MessageFormat.format(MsgHandler.getString("1953", "Unexpected error assigning RoleOperationTree permissions rollback: {0}"), new Object[]{ ex.getMessage() }); context.logError(msg); }

			String msg = MessageFormat.format(MsgHandler.getString("1954", "Unexpected error assigning RoleOperationTree permissions: {0}"), new Object[]{e.getMessage()});
			context.logError(msg);

			// As in assignRoleViewTrees, non-SQL failures are only logged after the rollback and
			// the method returns normally.
			if(e.getCause() != null && e.getCause() instanceof SQLException)
			{
				if(DBUtils.isDBConnectionFailure((SQLException)e.getCause())){
					((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(msg);
				}
				else throw new WFDBException(msg);
			}
		}
		finally
		{
			if (connection != null)
				DBUtils.releaseSystemDBConnection(connection);
		}
	}

	@Override
	public void assignRoleBranchTrees(String userName, String password, String roleName, HashMap<String,HashMap <String,String[]>>  roleBranchTree) throws RemoteException, WFConnectivityException, WFDBException
	{
		// Replaces the role's inventory branch links with the nested map; only a superuser or the
		// system user may do it.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3244", "User {0} is trying to assign inventory branches to the role {1}"), new Object[]{ userName, roleName}));

		USER_TYPE type = connect(userName, password);
		//only super and system users are allowed to change other role mappings
		if(type != USER_TYPE.SUPERUSER && type != USER_TYPE.SYSTEMUSER)
		{
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));

		
		Connection connection = null;

		try
		{
			connection = DBUtils.getSystemDBConnection(false);
			// Existing branch links are removed first. Compared with assignBranchTreeRoles, the
			// outer key is passed as the solution and the inner key as the view, so the map reads
			// solution to view to branch names.
			RoleInfo.excludeOfAllBranchTrees(connection, roleName);
			if (roleBranchTree != null && !roleBranchTree.isEmpty())
			{
				Iterator<String> trees = roleBranchTree.keySet().iterator();
				while(trees.hasNext()) {
					String type2 = trees.next();
					HashMap <String,String[]> types = roleBranchTree.get(type2);
					if (types != null && !types.isEmpty())
					{
						Iterator<String>  itypes = types.keySet().iterator();  
						while(itypes.hasNext()) {
							String type3 = itypes.next();
							String branches[] = types.get(type3);
							if (branches != null && branches.length > 0) {
								for (int j = 0; j < branches.length; j++) {
									BranchTree.assignToRole(connection, branches[j], type3, type2, roleName);
								}
							}
						}
					}
				}
			}
			connection.commit();

			String msg = MessageFormat.format(MsgHandler.getString("3243", "User {0} has successfully assigned inventory operations to the role {1}"),
				new Object[]{ userName, roleName});
			context.logDebug(msg);

			writeAuditRecord(connection, "assign_role_inventory_operation", userName, msg);
			connection.commit();

		}
		catch(Exception e)
		{
			try { if (connection != null) connection.rollback(); } catch(Exception ex) { String msg = MessageFormat.format(MsgHandler.getString("1955", "Unexpected error assigning RoleBranchTree permissions rollback: {0}"), new Object[]{ ex.getMessage() }); context.logError(msg); }

			String msg = MessageFormat.format(MsgHandler.getString("1956", "Unexpected error assigning RoleBranchTree permissions: {0}"), new Object[]{e.getMessage()});
			context.logError(msg);

			if(e.getCause() != null && e.getCause() instanceof SQLException)
			{
				if(DBUtils.isDBConnectionFailure((SQLException)e.getCause())){
					((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(msg);
				}
				else throw new WFDBException(msg);
			}
		}
		finally
		{
			if (connection != null)
				DBUtils.releaseSystemDBConnection(connection);
		}
	}

	@Override
	public Application[] getAllApplications() throws RemoteException, WFConnectivityException, WFDBException
	{
		// Lists every application; failures without an SQL cause are logged and yield null.
		Application[] applications = null;

		context.logDebug(MsgHandler.getString("3245", "Request to get all applications"));

		Connection connection = null;

		try
		{
			connection = DBUtils.getSystemDBConnection(false);
			applications = Application.findAll(connection);

		}
		catch(Exception e)
		{
			String message = MessageFormat.format(MsgHandler.getString("3246", "Unexpected error getting all applications: {0}"), new Object[]{ e.getMessage() });
			context.logError(message);

			if(e.getCause() != null && e.getCause() instanceof SQLException)
			{
				if(DBUtils.isDBConnectionFailure((SQLException)e.getCause()))
				{
					((KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
		}
		finally
		{
			if(connection != null) DBUtils.releaseSystemDBConnection(connection);
		}

		context.logDebug(MsgHandler.getString("3247", "Request to get all applications successfully finished"));

		return applications;
	}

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
        // Normal users are refused; superusers and the system user delete the filter outright,
        // while team admins are limited to their own team below.
        USER_TYPE userRole = connect(user, passwd);
        if (userRole == USER_TYPE.NORMALUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            if (userRole != USER_TYPE.TEAMADMINUSER) {
                InventoryFilter.delete(conn, filter, view, sln);
            } else {
                // For a team admin: exactly one linked team equal to the admin's deletes the
                // filter; a single other team, or null, is refused; any other result unlinks the
                // filter only from the admin's team and each of its members.
                Team[] team = Team.findByInventoryFilter(conn, filter, view, sln);
                if (team != null) {
                    if (team.length == 1) {
                        Team admin_team = Team.findByUser(conn, user);
                        if (admin_team.getName().equals(team[0].getName())) {
                            // assigned to admin's team
                            InventoryFilter.delete(conn, filter, view, sln);
                        } else {
                            // This exception has no cause, so the catch below logs it, rolls
                            // back and reports it to the caller as a RemoteException.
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

            // The deletion or unlinking is committed before the audit record, which the second
            // commit persists.
            conn.commit();
            errorMessage = MessageFormat.format(MsgHandler.getString("4192",
                    "User {0} has successfully removed the inventory filter {1} that belongs to the view {2} and solution {3}"),
                    user, filter, view, sln);
            context.logDebug(errorMessage);
            writeAuditRecord(conn, "inventory_filter_delete", user, errorMessage);
            conn.commit();
        } catch (Exception e) {
            // Exceptions whose cause is not an SQLException are logged, rolled back and reported
            // as RemoteException.
            errorMessage = MessageFormat.format(MsgHandler.getString("3249",
                    "Unexpected error dropping filter: {0}"), e.getMessage());
            context.logError(errorMessage);

            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception e2) {
                errorMessage = MessageFormat.format(MsgHandler.getString("3250",
                        "Unexpected error in drop inventory filter rollback: {0}"),
                        e2.getMessage());
                context.logError(errorMessage);
            }

            // Refusals above carry no cause, so they reach the final RemoteException; only
            // SQLException causes become connectivity or database exceptions.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
            throw new RemoteException(errorMessage, e);
        } finally {
            if (conn != null) {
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
        // Same rules as dropInventoryFilter, applied to inventory searches: admins delete
        // outright, team admins delete or unlink only within their team.
        context.logDebug(MessageFormat.format(MsgHandler.getString("3252",
                "User {0} is trying to remove the inventory search {1} which belongs to the view {2} and solution {3}"),
                user, search, view, sln));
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
                // One linked team that is the admin's deletes the search; one other team or null
                // is refused; any other result unlinks it from the admin's team and its members.
                Team[] team = Team.findByInventorySearch(conn, search, view, sln);
                if (team != null) {
                    if (team.length == 1) {
                        Team admin_team = Team.findByUser(conn, user);
                        if (admin_team.getName().equals(team[0].getName())) {
                            // assigned to admin's team
                            InventorySearch.delete(conn, search, view, sln);
                        } else {
                            // This exception has no cause, so the catch below logs it, rolls
                            // back and reports it to the caller as a RemoteException.
                            throw new Exception(
                                    "Team admin " + user + " is trying to drop inventory search " +
                                            search + " which does not belong to his team");
                        }
                    } else {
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

            // The change is committed first, then audited and committed again.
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
                errorMessage = MessageFormat.format(MsgHandler.getString("3254",
                        "Unexpected error in drop inventory search rollback: {0}"),
                        e2.getMessage());
                context.logError(errorMessage);
            }

            // An SQLException cause is mapped below. Anything else is logged, rolled back and
            // reported as RemoteException.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive");
                    keepAlive.performSuspend();
                    throw new WFConnectivityException(errorMessage);
                }

                throw new WFDBException(errorMessage);
            }
            throw new RemoteException(errorMessage, e);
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
        // Builds solution to (view name to filters) over every view, each view getting an entry
        // even when it has no filters.
        HashMap<String, HashMap<String, InventoryFilter[]>> map = null;
        ViewTree[] vt = null;
        InventoryFilter[] filters = null;
        String errorMessage;
        context.logDebug(MsgHandler.getString("3256", "Request to get all inventory filters"));
        Connection conn = null;
        try {
            map = new HashMap<>();
            conn = DBUtils.getSystemDBConnection(false);
            vt = ViewTree.findAll(conn);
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
            // Partial results are dropped on error, so a non-SQL failure returns null.
            map = null;
            errorMessage = MessageFormat
                    .format(MsgHandler.getString("3257", "Unexpected error getting all filters: {0}"),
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
        // Same layout as getAllInventoryFilters, holding inventory searches per view.
        HashMap<String, HashMap<String, InventorySearch[]>> map = null;
        ViewTree[] vt = null;
        InventorySearch[] searches = null;
        String errorMessage;
        context.logDebug(MsgHandler.getString("3259", "Request to get all inventory searches"));
        Connection conn = null;
        try {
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
            map = null;
            errorMessage = MessageFormat.format(
                    MsgHandler.getString("3260", "Unexpected error getting all searches: {0}"),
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
        // Refused outright while teams are disabled, which in this class is always, since
        // areTeamsEnabled returns false here.
        Team[] teams = null;
        String errorMessage;
        context.logDebug(MsgHandler.getString("3262", "Request to get all teams"));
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
        // Runtime exceptions propagate unchanged without logging; checked failures without an SQL
        // cause are logged and null is returned.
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
        // Roles linked to the named application; null on a failure without SQL cause.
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
        // Covers only the views ViewTree.findByUser returns, but lists all filters of each such
        // view, not only the user's. A non-SQL failure returns whatever was collected so far, as
        // the map is not reset.
        HashMap<String, HashMap<String, InventoryFilter[]>> map = null;
        String errorMessage;
        ViewTree[] vt = null;
        InventoryFilter[] filters = null;
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3271", "Request to get the inventory filters associated to the user {0}"),
                        user));
        Connection conn = null;
        try {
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
        // Same layout and error behaviour as getUserInventoryFilters, for inventory searches of
        // the user's views.
        HashMap<String, HashMap<String, InventorySearch[]>> map = null;
        ViewTree[] vt = null;
        String errorMessage;
        InventorySearch[] searches = null;
        context.logDebug(MessageFormat
                .format(MsgHandler.getString("3274", "Request to get the inventory searches associated to the user {0}"),
                        user));
        Connection conn = null;
        try {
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
        // Runtime exceptions propagate unchanged; null means either no such filter or a failure
        // without SQL cause.
        InventoryFilter filter = null;
        String errorMessage;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3277",
                "Request to get the inventory filter {0} which belongs to the view {1} of the solution {2}"),
                name, view, sln));
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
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


	public Team[] getInventoryFilterTeams(String _inventoryFilterName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
		// Refused while teams are disabled; otherwise lists the teams linked to the filter.
		Team[] teams = null;
		
    	context.logDebug(MessageFormat.format(MsgHandler.getString("3280", "Request to get the teams associated to the inventory filter {0} which belongs to the view {1} of the solution {2}"),
    			_inventoryFilterName, _viewName, _solutionName));

    	if (!areTeamsEnabled()) {
    		throw new RemoteException(ERROR_TEAMS_NOT_USED);
		}

    	Connection conn = null;
    	try {
    		conn = DBUtils.getSystemDBConnection(false);

    		teams = Team.findByInventoryFilter(conn, _inventoryFilterName, _viewName, _solutionName);
    	}
		catch (Exception e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("3281", "Unexpected error getting filter teams: {0}"), e.getMessage());
    		context.logError(errMsg);
    		
    		if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
    			if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
    				((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
    				throw new WFConnectivityException(errMsg);
    			}
    			throw new WFDBException(errMsg);
    		}
		}
    	finally {
    		if (conn != null) {
    			DBUtils.releaseSystemDBConnection(conn);
    		}        	
    	}
    	
    	context.logDebug(MessageFormat.format(MsgHandler.getString("3282", "Request to get the teams associated to the inventory filter {0} which belongs to the view {1} of the solution {2} successfully finished"),
    			_inventoryFilterName, _viewName, _solutionName));
    	
		return teams;
	}


	public InventorySearch getInventorySearch(String _inventorySearchName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
		// Runtime exceptions propagate unchanged; null means no such search or a failure without
		// SQL cause.
		InventorySearch ret = null;

		context.logDebug(MessageFormat.format(MsgHandler.getString("3283", "Request to get the inventory search {0} which belongs to the view {1} of the solution {2}"), _inventorySearchName, _viewName, _solutionName));

    	Connection conn = null;
    	try {
    		conn = DBUtils.getSystemDBConnection(false);

    		ret = InventorySearch.findByNameAndView(conn, _inventorySearchName, _viewName, _solutionName);
    	}
		catch (RuntimeException re) {
			throw re;
		}
    	catch (Exception e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("3284", "Unexpected error getting search: {0}"), e.getMessage());
    		context.logError(errMsg);
    		
    		if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
    			if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
    				((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
    				throw new WFConnectivityException(errMsg);
    			}
    			throw new WFDBException(errMsg);
    		}
		}
    	finally {
    		if (conn != null) {
    			DBUtils.releaseSystemDBConnection(conn);
    		}        	
    	}
    	
    	context.logDebug(MessageFormat.format(MsgHandler.getString("3285", "Request to get the inventory search {0} which belongs to the view {1} of the solution {2} successfully finished"), _inventorySearchName, _viewName, _solutionName));
    	
    	return ret;
	}


	public Team[] getInventorySearchTeams(String _inventorySearchName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
		// Refused while teams are disabled; otherwise lists the teams linked to the search.
		Team[] teams = null;
	
		context.logDebug(MessageFormat.format(MsgHandler.getString("3286", "Request to get the teams associated to the inventory search {0} which belongs to the view {1} of the solution {2}"),
				_inventorySearchName, _viewName, _solutionName));

    	if (!areTeamsEnabled()) {
    		throw new RemoteException(ERROR_TEAMS_NOT_USED);
		}

    	Connection conn = null;
    	try {
    		conn = DBUtils.getSystemDBConnection(false);

    		teams = Team.findByInventorySearch(conn, _inventorySearchName, _viewName, _solutionName);
    	}
		catch (Exception e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("3287", "Unexpected error getting search teams: {0}"), e.getMessage());
    		context.logError(errMsg);
    		
    		if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
    			if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
    				((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
    				throw new WFConnectivityException(errMsg);
    			}
    			throw new WFDBException(errMsg);
    		}
		}
    	finally {
    		if (conn != null) {
    			DBUtils.releaseSystemDBConnection(conn);
    		}        	
    	}
    	
    	context.logDebug(MessageFormat.format(MsgHandler.getString("3288", "Request to get the teams associated to the inventory search {0} which belongs to the view {1} of the solution {2} successfully finished"),
    			_inventorySearchName, _viewName, _solutionName));
    	
		return teams;
	}


	public UserInfo[] getInventorySearchUsers(String _userName, String _password, String _inventorySearchName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
		UserInfo[] ret = null;
		String roleName = null;
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3289", "User {0} is trying to get the users associated to the inventory search {1} which belongs to the view {2} of the solution {3}"),
				_userName, _inventorySearchName, _viewName, _solutionName));
		
		// Normal users are refused; admins see every linked user, team admins only their team's.
		USER_TYPE userType = connect(_userName, _password);
		if (userType == USER_TYPE.NORMALUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		Connection conn = null;
		try {

			conn = DBUtils.getSystemDBConnection(false);

			ret = UserInfo.findByInventorySearch(conn, _inventorySearchName, _viewName, _solutionName);
			// For a team admin only users whose name matches a member of the admin's team are
			// kept; e.g. linked users [a, b, c] with team [b, c, d] give [b, c]. A team with no
			// members yields an empty array.
			if ((ret != null) && (userType == USER_TYPE.TEAMADMINUSER)) {
				Team team = Team.findByUser(conn, _userName);
				UserInfo[] usersInTeam = UserInfo.findByTeam(conn, team.getName());
				List filteredUsers = new ArrayList();
				// a team admin only sees the users of his own team
				if (usersInTeam != null) {
					for (int i = 0; i < ret.length; i++) {
						UserInfo uui = ret[i];
						boolean found = false;
						for (int j = 0; (j < usersInTeam.length) && !found; j++) {
							found = uui.getName().equals(usersInTeam[j].getName());
						}
						if (found) {
							filteredUsers.add(uui);
						}
					}
				}
				ret = (UserInfo[]) filteredUsers.toArray(new UserInfo[0]);
			}

		}
		catch (Exception e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("3290", "Unexpected error getting search users: {0}"), e.getMessage());
			context.logError(errMsg);
			
			if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(errMsg);
				}
				throw new WFDBException(errMsg);
			}
		}
		finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}        	
		}
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3291", "User {0} has successfully gotten the users associated to the inventory search {1} which belongs to the view {2} of the solution {3}"),
				_userName, _inventorySearchName, _viewName, _solutionName));
		
		return ret;
	}

	
	public UserInfo[] getInventoryFilterUsers(String _userName, String _password, String _inventoryFilterName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
		UserInfo[] ret = null;
		String roleName = null;
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3292", "User {0} is trying to get the users associated to the inventory filter {1} which belongs to the view {2} of the solution {3}"),
				_userName, _inventoryFilterName, _viewName, _solutionName));
		
		// Normal users are refused; team admins get the linked users filtered to their own team
		// below.
		USER_TYPE userType = connect(_userName, _password);
		if (userType == USER_TYPE.NORMALUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);

			ret = UserInfo.findByInventoryFilter(conn, _inventoryFilterName, _viewName, _solutionName);

			// Same name-by-name team filter as getInventorySearchUsers; e.g. [a, b] with team [b]
			// gives [b].
			if ((ret != null) && (userType == USER_TYPE.TEAMADMINUSER)) {
				Team team = Team.findByUser(conn, _userName);
				UserInfo[] usersInTeam = UserInfo.findByTeam(conn, team.getName());
				List filteredUsers = new ArrayList();
				// a team admin only sees the users of his own team
				if (usersInTeam != null) {
					for (int i = 0; i < ret.length; i++) {
						UserInfo uui = ret[i];
						boolean found = false;
						for (int j = 0; (j < usersInTeam.length) && !found; j++) {
							found = uui.getName().equals(usersInTeam[j].getName());
						}
						if (found) {
							filteredUsers.add(uui);
						}
					}
				}
				ret = (UserInfo[]) filteredUsers.toArray(new UserInfo[0]);
			}

		}
		catch (Exception e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("3293", "Unexpected error getting filter users: {0}"), e.getMessage());
			context.logError(errMsg);
			
			if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(errMsg);
				}
				throw new WFDBException(errMsg);
			}
		}
		finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}        	
		}
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3294", "User {0} has successfully gotten the users associated to the inventory filter {1} which belongs to the view {2} of the solution {3}"),
				_userName, _inventoryFilterName, _viewName, _solutionName));
		
		return ret;
	}

	
	public UserInfo[] getInventoryFilterUsers(String _userName, String _password, String _inventoryFilterName, String _viewName, String _solutionName, boolean _mandatory) throws RemoteException, WFConnectivityException, WFDBException {
		UserInfo[] ret = null;
		String roleName = null;
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3295", "User {0} is trying to get the users associated to the inventory filter {1} which belongs to the view {2} of the solution {3} where the filter is {4} mandatory"),
				_userName, _inventoryFilterName, _viewName, _solutionName, _mandatory ? "" : "not"));
		
		// The mandatory flag narrows findByInventoryFilter; in the log text false prints as "not"
		// and true as nothing.
		USER_TYPE userType = connect(_userName, _password);
		if (userType == USER_TYPE.NORMALUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);

			ret = UserInfo.findByInventoryFilter(conn, _inventoryFilterName, _viewName, _solutionName, _mandatory);

			// Team admins again see only linked users who are members of their own team.
			if ((ret != null) && (userType == USER_TYPE.TEAMADMINUSER)) {
				Team team = Team.findByUser(conn, _userName);
				UserInfo[] usersInTeam = UserInfo.findByTeam(conn, team.getName());
				List filteredUsers = new ArrayList();
				// a team admin only sees the users of his own team
				if (usersInTeam != null) {
					for (int i = 0; i < ret.length; i++) {
						UserInfo uui = ret[i];
						boolean found = false;
						for (int j = 0; (j < usersInTeam.length) && !found; j++) {
							found = uui.getName().equals(usersInTeam[j].getName());
						}
						if (found) {
							filteredUsers.add(uui);
						}
					}
				}
				ret = (UserInfo[]) filteredUsers.toArray(new UserInfo[0]);
			}

		}
		catch (Exception e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("3293", "Unexpected error getting filter users: {0}"), e.getMessage());
			context.logError(errMsg);
			
			if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(errMsg);
				}
				throw new WFDBException(errMsg);
			}
		}
		finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}        	
		}
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3296", "User {0} has successfully gotten the users associated to the inventory filter {1} which belongs to the view {2} of the solution {3} where the filter is {4} mandatory"),
				_userName, _inventoryFilterName, _viewName, _solutionName, _mandatory ? "" : "not"));
		
		return ret;
	}


	public Application[] getRoleApplications(String _role) throws RemoteException, WFConnectivityException, WFDBException {
		// Applications linked to the role; null on a failure without SQL cause.
		Application[] applications = null;

    	context.logDebug(MessageFormat.format(MsgHandler.getString("3297", "Request to get the applications associated to the role {0}"), _role));

    	Connection conn = null;
    	try {
    		conn = DBUtils.getSystemDBConnection(false);

    		applications = Application.findByRole(conn, _role);
    	}
		catch (Exception e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("3298", "Unexpected error getting role applications: {0}"), e.getMessage());
    		context.logError(errMsg);
    		
    		if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
    			if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
    				((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
    				throw new WFConnectivityException(errMsg);
    			}
    			throw new WFDBException(errMsg);
    		}
		}
    	finally {
    		if (conn != null) {
    			DBUtils.releaseSystemDBConnection(conn);
    		}        	
    	}
    	
    	context.logDebug(MessageFormat.format(MsgHandler.getString("3299", "Request to get the applications associated to the role {0} successfully finished"), _role));
    	
		return applications;
	}


	public Team[] getRoleTeams(String _roleName) throws RemoteException, WFConnectivityException, WFDBException {
		// Teams linked to the role; unlike most team reads, this one does not check
		// areTeamsEnabled.
		Team[] teams = null;

    	context.logDebug(MessageFormat.format(MsgHandler.getString("3300", "Request to get the teams associated to the role {0}"), _roleName));

    	Connection conn = null;
    	try {
    		conn = DBUtils.getSystemDBConnection(false);

    		teams = Team.findByRole(conn, _roleName);
    	}
		catch (Exception e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("3301", "Unexpected error getting role teams: {0}"), e.getMessage());
    		context.logError(errMsg);
    		
    		if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
    			if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
    				((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
    				throw new WFConnectivityException(errMsg);
    			}
    			throw new WFDBException(errMsg);
    		}
		}
    	finally {
    		if (conn != null) {
    			DBUtils.releaseSystemDBConnection(conn);
    		}        	
    	}
    	
    	context.logDebug(MessageFormat.format(MsgHandler.getString("3302", "Request to get the teams associated to the role {0} successfully finished"), _roleName));
    	
		return teams;
	}


	public void assignApplicationRoles(String _userName, String _password, String _applicationName, String[] _roleNames) throws RemoteException, WFConnectivityException, WFDBException {
		context.logDebug(MessageFormat.format(MsgHandler.getString("4194", "User {0} is trying to assign roles to the application {1}"), _userName, _applicationName));
		
		// check user
		USER_TYPE uType = connect(_userName, _password);
		// Only a superuser or the system user may change an application's roles, and the
		// application name must not be blank.
		if (!((uType == USER_TYPE.SUPERUSER) || (uType == USER_TYPE.SYSTEMUSER))) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		if ((_applicationName == null) || _applicationName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3303", "Application name is mandatory"));
		}
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);

			// application name exists
			if (Application.findByName(conn, _applicationName) == null) {
				// A missing application is thrown as WFDBException without cause, so the catch
				// reports it as a RemoteException.
				String errMsg = MessageFormat.format(MsgHandler.getString("3227", "Cannot get application info from db by name: {0}"), _applicationName);
				throw new WFDBException(errMsg);
			}
			
			// role names exist
			List roles = new ArrayList();
			// All role names are resolved before any change; the first unknown name aborts with
			// nothing modified.
			if ((_roleNames != null) && (_roleNames.length > 0)) {
				String errMsg = null;
				for (int i = 0; i < _roleNames.length; i++) {
					RoleInfo role = RoleInfo.findByName(conn, _roleNames[i]);
					if (role == null) {
						errMsg = MessageFormat.format(MsgHandler.getString("3149", "Cannot get role info from db by name: {0}"), _roleNames[i]);
						break;
					}
					roles.add(role);
				}
				if (errMsg != null) {
					throw new RemoteException(errMsg);
				}
			}
			
			// database modification
			Application.excludeOfAllRoles(conn, _applicationName);
			// Replace-all: excludeOfAllRoles has just cleared the application's roles, and each
			// resolved role is linked back, so null or empty revokes all.
			for (int i = 0; i < roles.size(); i++) {
				Application.assignToRole(conn, _applicationName, ((RoleInfo) roles.get(i)).getName());
			}
			
			conn.commit();
			
			// success
			String msg = null;
			if ((roles == null) || roles.isEmpty()) {
				msg = MessageFormat.format(MsgHandler.getString("4195", "User {0} has successfully revoked all roles from the application {1}"), _userName, _applicationName);
			} else {
				msg = MessageFormat.format(MsgHandler.getString("4196", "User {0} has successfully assigned roles {1} to the application {2}"), _userName, Arrays.toString(roles.toArray()), _applicationName);
			}
			context.logDebug(msg);
			writeAuditRecord(conn, "assign_role_application", _userName, msg);
			conn.commit();
		}
		catch (RuntimeException re) {
			// Runtime exceptions skip the rollback and propagate unchanged.
			throw re;
		}
		catch (Exception e) {
			try {
				if (conn != null) conn.rollback();
			}
			catch (Exception rollbackEx) {
				String errMsg = MessageFormat.format(MsgHandler.getString("3304", "Unexpected error assigning ApplicationRole relation rollback: {0}"), rollbackEx.getMessage());
				context.logError(errMsg);
			}
			String errMsg = MessageFormat.format(MsgHandler.getString("3305", "Unexpected error assigning ApplicationRole relation: {0}"), e.getMessage());
			context.logError(errMsg);
			
			if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
					throw new WFConnectivityException(errMsg);
				}
				throw new WFDBException(errMsg);
			}
			throw new RemoteException(errMsg, e);
		}
		finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}        	
		}
	}

    @Override
    public void assignInventoryFilterTeams(String remoteSession, String authToken, String filterName,
        String viewName, String solutionName, String[] teamNames)
            throws RemoteException, WFConnectivityException, WFDBException
    {
        // Replaces the full set of teams linked to one inventory filter.
        context.logDebug(MessageFormat.format(MsgHandler.getString("4197",
            "User {0} is trying to assign teams to the inventory filter {1} that belongs to the view {2} of the solution {3}"),
            remoteSession, filterName, viewName, solutionName));

        // The teams check comes before connect, so while teams are disabled the call is refused
        // without checking credentials.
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
            conn = DBUtils.getSystemDBConnection(false);

            // 1. try to get an existing filter with that name, and don't create one if not found!
            InventoryFilter inventoryFilter = null;
            // The filter must already exist; a missing one raises WFDBException without cause,
            // which the catch reports as a RemoteException.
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
            // Every team name is resolved before any link is removed, so an unknown team leaves
            // the filter unchanged.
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

            // Replace-all: all team links of the filter go, then each resolved team is linked.
            InventoryFilter.excludeOfAllTeams(conn, filterName, viewName, solutionName);
            for(int i=0; i<teams.size(); i++)
            {
                InventoryFilter.assignToTeam(conn, filterName, viewName, solutionName, teams.get(i).getName());
            }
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
            throw new RemoteException(msg, e);
        }
        finally
        {
            if (conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    @Override
    public void assignInventoryFilterUsers (String remoteSession, String authToken,
        String filterName, String viewName, String solutionName, HashMap<String,Boolean> userAccessMap)
        throws RemoteException, WFConnectivityException, WFDBException
    {

        // Replaces the users linked to one inventory filter, each with its access flag; normal
        // users are refused.
        context.logDebug(MessageFormat.format(MsgHandler.getString("3313",
            "User {0} is trying to assign users to the inventory filter {1} which belongs to the view {2} of the solution {3}"),
            remoteSession, filterName, viewName, solutionName));


        USER_TYPE userType = connect(remoteSession, authToken);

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
            // users and access are parallel lists: index i of both comes from the same map entry,
            // so assignToUser below receives each user's own Boolean flag.
            List<Boolean> access = new ArrayList<Boolean>();

            if (userAccessMap != null && !userAccessMap.isEmpty()) // if userAccessMap is null all users are revoked
            {
                String msg2 = null;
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

            // A team admin clears only the links of its own team's members; links of other users
            // stay, while the requested users are then linked whatever their team.
            if(USER_TYPE.TEAMADMINUSER == userType)
            {
                // a team admin only removes the users of its own team
                UserInfo[] userInfos = UserInfo.findByTeam(conn, Team.findByUser(conn, remoteSession).getName());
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

            // Each resolved user is linked with the flag taken from userAccessMap.
            for(int i=0; i<users.size(); i++)
            {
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
            throw new RemoteException(msg, e);
        }
        finally
        {
            if (conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    @Override
    public void assignInventorySearchTeams(String remoteSession, String authToken, String searchName,
        String viewName, String solutionName, String[] teamNames)
            throws RemoteException, WFConnectivityException, WFDBException
    {

        // Replaces the full set of teams linked to one inventory search; refused while teams are
        // disabled or for callers other than superuser or system user.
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
            // The search must already exist; a missing one becomes a RemoteException via the
            // catch, as its exception has no cause.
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
            // Team names are all resolved before changes; then every team link of the search is
            // replaced.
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

            InventorySearch.excludeOfAllTeams(conn, searchName, viewName, solutionName);
            for(int i=0; i<teams.size(); i++)
            {
                InventorySearch.assignToTeam(conn, searchName, viewName, solutionName, teams.get(i).getName());
            }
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
            throw new RemoteException(msg, e);
        }
        finally
        {
            if (conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }

    @Override
    public void assignInventorySearchUsers (String remoteSession, String authToken, String searchName,
        String viewName, String solutionName, String[] userNames)
            throws RemoteException, WFConnectivityException, WFDBException
    {
        // Replaces the users linked to one inventory search; normal users are refused.
        context.logDebug(MessageFormat.format(MsgHandler.getString("3323",
            "User {0} is trying to assign users to the inventory search {1} which belongs to the view {2} of the solution {3}"),
            remoteSession, searchName, viewName, solutionName));


        USER_TYPE userType = connect(remoteSession, authToken);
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

            // Every user name is resolved first, so an unknown user aborts with nothing changed.
            if (userNames != null && userNames.length > 0) // if userNames is null all users are revoked
            {
                String msg2 = null;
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

            // A team admin removes only its own team members' links; superusers and the system
            // user remove all links first.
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
            // Each resolved user is linked; unlike filters, searches carry no access flag.
            for(int i=0; i<users.size(); i++)
            {
                InventorySearch.assignToUser(conn, searchName, viewName, solutionName, users.get(i).getName());
            }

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
            throw new RemoteException(msg, e);
        }
        finally
        {
            if (conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
    }
    
	@Override
	public void assignTeamRoles(String adminUser, String adminPass,
			String teamName, String[] roleNames) throws RemoteException,
			WFConnectivityException, WFDBException {
		Connection connDJLog;
		String message;
		// Replaces the full set of roles linked to a team; refused while teams are disabled or for
		// callers other than superuser or system user.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3325", "User {0} is trying to assign roles to the team {1}"), adminUser, teamName));
		
		// The teams check comes before connect, so credentials are not checked while teams are
		// disabled.
		if (!areTeamsEnabled()){
		     throw new RemoteException(ERROR_TEAMS_NOT_USED);
		}

		USER_TYPE userType = connect(adminUser, adminPass);
		if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		if (teamName == null || teamName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3326", "Team name is mandatory"));
		}

		connDJLog = null;
		try{
			connDJLog = DBUtils.getSystemDBConnection(false);
			
			// A missing team is thrown without cause and reaches the caller as a RemoteException
			// through the catch.
			Team team = Team.findByName(connDJLog, teamName);
			
			if (team == null) {
				message = MessageFormat.format(MsgHandler.getString("3228", "Cannot get team info from db by name: {0}"), teamName);
				throw new WFDBException(message);
			} 
			
			// All role names are resolved before any change; the first unknown name aborts with
			// nothing modified.
			List<RoleInfo> roles = new ArrayList<RoleInfo>();
			if (roleNames != null && roleNames.length > 0) {
				String errorMsg = null;
				for (int i = 0; i < roleNames.length; i++) {
					RoleInfo roleInfo = RoleInfo.findByName(connDJLog, roleNames[i]);
					if (roleInfo == null) {
						errorMsg = MessageFormat.format(MsgHandler.getString("3149", "Cannot get role info from db by name: {0}"), roleNames[i]);
						break;
					} else {
						roles.add(roleInfo);
					}
				}
				
				if (errorMsg != null) {
					throw new RemoteException(errorMsg);
				}
			}
			
			//drop all role-team associations with the team
			Team.excludeOfAllRoles(connDJLog, teamName);
			
			//assign selected roles(modified) back to the team
			for (int i = 0; i < roles.size(); i++) {
				RoleInfo.assignToTeam(connDJLog, roles.get(i).getName(), teamName);
			}
			// The team's roles are cleared just above and the resolved ones linked back; this
			// commit makes the change, the next one the audit record.
			connDJLog.commit();
			
			if (roles != null && !roles.isEmpty()) {
				message = MessageFormat.format(MsgHandler.getString("4208", "User {0} has successfully assigned roles {1} to the team {2}"), adminUser, Arrays.toString(roles.toArray()), teamName);
			} else {
				message = MessageFormat.format(MsgHandler.getString("4207", "User {0} has successfully revoked all roles from the team {1}"), adminUser, teamName);
			}
			context.logDebug(message);
			
            writeAuditRecord(connDJLog, "assign_role_team", adminUser, message);
            connDJLog.commit();

		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			try{
                if(connDJLog != null) {
                    connDJLog.rollback() ;
                }        	
			} catch (Exception ex0){
				message = MessageFormat.format(MsgHandler.getString("3327", "Unexpected error assigning TeamRole relation rollback: {0}"), ex0.getMessage());
				context.logError(message);
			}
			message = MessageFormat.format(MsgHandler.getString("3328", "Unexpected error assigning TeamRole relation: {0}"), e.getMessage());
			context.logError(message);
			if ((e.getCause() != null)&&(e.getCause() instanceof SQLException)){
				if (DBUtils.isDBConnectionFailure((SQLException)e.getCause())) {
					KeepAliveModule m = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
					m.performSuspend();
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
			throw new RemoteException(message, e);
		} finally{
			if(connDJLog != null) {
				DBUtils.releaseSystemDBConnection(connDJLog);
			}
		}		
	}

	@Override
	public void assignViewTreeRoles(String adminUser, String adminPass,
			String viewName, String solutionName, String[] roleNames)
			throws RemoteException, WFConnectivityException,
			WFDBException {
		Connection connDJLog;
		String message;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3330", "User {0} is trying to assign roles to the inventory view {1} of solution {2}"), adminUser, viewName, solutionName));
		
		// Replaces the full set of roles linked to one inventory view of a solution; only a
		// superuser or the system user may do it.
		USER_TYPE userType = connect(adminUser, adminPass);
		if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		if (viewName == null || viewName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3308", "View name is mandatory"));
		}

		connDJLog = null;
		try{
			connDJLog = DBUtils.getSystemDBConnection(false);
			
			// The view must exist in the given solution; otherwise the call is refused with a
			// RemoteException through the catch.
			ViewTree viewTree = ViewTree.findByNameAndSolution(connDJLog, viewName, solutionName);
			if (viewTree == null) {
				message = MessageFormat.format(MsgHandler.getString("3331", "Cannot get view info from db by name: {0} and solution {1}"), viewName, solutionName);
				throw new WFDBException(message);
			}
			
			List<RoleInfo> roles = new ArrayList<RoleInfo>();
			if (roleNames != null && roleNames.length > 0) {
				String errorMsg = null;
				for (int i = 0; i < roleNames.length; i++) {
					RoleInfo roleInfo = RoleInfo.findByName(connDJLog, roleNames[i]);
					if (roleInfo == null) {
						errorMsg = MessageFormat.format(MsgHandler.getString("3149", "Cannot get role info from db by name: {0}"), roleNames[i]);
						break;
					} else {
						roles.add(roleInfo);
					}
				}
				
				if (errorMsg != null) {
					throw new RemoteException(errorMsg);
				}
			}
			
			//drop all role-view associations with the view
			ViewTree.excludeOfAllRoles(connDJLog, viewName, solutionName);
			
			//assign selected roles(modified) back to the view
			for (int i = 0; i < roles.size(); i++) {
				// assignToViewTree takes role, view and solution in that order, after
				// ViewTree.excludeOfAllRoles cleared the view's roles.
				RoleInfo.assignToViewTree(connDJLog, roles.get(i).getName(), viewName, solutionName);
			}
			connDJLog.commit();
			
			if (roles != null && !roles.isEmpty()) {
				message = MessageFormat.format(MsgHandler.getString("4210", "User {0} has successfully assigned roles {1} to the inventory view {2} of solution {3}"), adminUser, Arrays.toString(roles.toArray()), viewName, solutionName);
			} else {
				message = MessageFormat.format(MsgHandler.getString("4209", "User {0} has successfully revoked all roles from the inventory view {1} of solution {2}"), adminUser, viewName, solutionName);
			}
			context.logDebug(message);
			
            writeAuditRecord(connDJLog, "assign_role_inventory_view", adminUser, message);
            connDJLog.commit();			

		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			try{
                if(connDJLog != null) {
                    connDJLog.rollback() ;
                }        	
			} catch (Exception ex0){
				message = MessageFormat.format(MsgHandler.getString("3332", "Unexpected error assigning ViewRoles relation rollback: {0}"), ex0.getMessage());
				context.logError(message);
			}
			message = MessageFormat.format(MsgHandler.getString("3333", "Unexpected error assigning ViewRoles relation: {0}"), e.getMessage());
			context.logError(message);
			if ((e.getCause() != null)&&(e.getCause() instanceof SQLException)){
				if (DBUtils.isDBConnectionFailure((SQLException)e.getCause())) {
					KeepAliveModule m = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
					m.performSuspend();
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
			throw new RemoteException(message, e);
		} finally{
			if(connDJLog != null) {
				DBUtils.releaseSystemDBConnection(connDJLog);
			}
		}		
	}

	@Override
	public void assignOperationTreeRoles(String adminUser, String adminPass,
			String viewName, String solutionName, String operationName,
			String[] roleNames) throws RemoteException, WFConnectivityException, WFDBException {
		Connection connDJLog;
		String message;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3335", "User {0} is trying to assign roles to the inventory operation {1} which belongs to the view {2} of the solution {3}"), adminUser, operationName, viewName, solutionName));
		
		// Replaces the roles linked to one inventory operation of a view and solution; only a
		// superuser or the system user may do it.
		USER_TYPE userType = connect(adminUser, adminPass);
		if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		if (operationName == null || operationName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3336", "Operation name is mandatory"));
		}
		
		if (viewName == null || viewName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3308", "View name is mandatory"));
		}

		connDJLog = null;
		try{
			connDJLog = DBUtils.getSystemDBConnection(false);
			
			// The operation must exist in that view and solution before its roles are touched.
			OperationTree operationTree = OperationTree.findByNameAndView(connDJLog, operationName, viewName, solutionName);
			if (operationTree == null) {
				message = MessageFormat.format(MsgHandler.getString("3337", "Cannot get operation info from db by name: {0} and of view {1} and solution {2}"), operationName, viewName, solutionName);
				throw new WFDBException(message);
			}
			
			List<RoleInfo> roles = new ArrayList<RoleInfo>();
			if (roleNames != null && roleNames.length > 0) {
				String errorMsg = null;
				for (int i = 0; i < roleNames.length; i++) {
					RoleInfo roleInfo = RoleInfo.findByName(connDJLog, roleNames[i]);
					if (roleInfo == null) {
						errorMsg = MessageFormat.format(MsgHandler.getString("3149", "Cannot get role info from db by name: {0}"), roleNames[i]);
						break;
					} else {
						roles.add(roleInfo);
					}
				}
				
				if (errorMsg != null) {
					throw new RemoteException(errorMsg);
				}
			}
			
			//drop all role-static operation associations with the operation
			OperationTree.excludeOfAllRoles(connDJLog, operationName, viewName, solutionName);
			
			//assign selected roles(modified) back to the static operation
			for (int i = 0; i < roles.size(); i++) {
				// OperationTree.assignToRole takes operation, view, role and solution in that
				// order.
				OperationTree.assignToRole(connDJLog, operationName, viewName, roles.get(i).getName(), solutionName);
			}
			connDJLog.commit();
			
			if (roles != null && !roles.isEmpty()) {
				message = MessageFormat.format(MsgHandler.getString("4212", "User {0} has successfully assigned roles {1} to the inventory operation {2}  that belongs to the view {3} of the solution {4}"), adminUser, Arrays.toString(roles.toArray()), operationName, viewName, solutionName);
			} else {
				message = MessageFormat.format(MsgHandler.getString("4211", "User {0} has successfully revoked all roles from the inventory operation {1}  that belongs to the view {2} of the solution {3}"), adminUser, operationName, viewName, solutionName);
			}
			context.logDebug(message);
			
	        writeAuditRecord(connDJLog, "assign_role_inventory_operation", adminUser, message);
	        connDJLog.commit();
			
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			try{
                if(connDJLog != null) {
                    connDJLog.rollback() ;
                }        	
			} catch (Exception ex0){
				message = MessageFormat.format(MsgHandler.getString("3338", "Unexpected error assigning OperationRoles relation rollback: {0}"), ex0.getMessage());
				context.logError(message);
			}
			message = MessageFormat.format(MsgHandler.getString("3339", "Unexpected error assigning OperationRoles relation: {0}"), e.getMessage());
			context.logError(message);
			if ((e.getCause() != null)&&(e.getCause() instanceof SQLException)){
				if (DBUtils.isDBConnectionFailure((SQLException)e.getCause())) {
					KeepAliveModule m = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
					m.performSuspend();					
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
			throw new RemoteException(message, e);
		} finally{
			if(connDJLog != null) {
				DBUtils.releaseSystemDBConnection(connDJLog);
			}
		}		
	}

	@Override
	public void assignBranchTreeRoles(String adminUser, String adminPass,
			String viewName, String solutionName, String branchName,
			String[] roleNames) throws RemoteException, WFConnectivityException, WFDBException {
		Connection connDJLog;
		String message;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3341", "User {0} is trying to assign roles to the inventory branch {1} which belongs to the view {2} of the solution {3}"), adminUser, branchName, viewName, solutionName));
		
		// Replaces the roles linked to one inventory branch of a view and solution; only a
		// superuser or the system user may do it.
		USER_TYPE userType = connect(adminUser, adminPass);
		if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		if (branchName == null || branchName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3342", "Branch name is mandatory"));
		}
		
		if (viewName == null || viewName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3308", "View name is mandatory"));
		}

		connDJLog = null;
		try{
			connDJLog = DBUtils.getSystemDBConnection(false);
			
			// The branch must exist in that view and solution before its roles are touched.
			BranchTree branchTree = BranchTree.findByNameAndView(connDJLog, branchName, viewName, solutionName);
			if (branchTree == null) {
				message = MessageFormat.format(MsgHandler.getString("3343", "Cannot get branch info from db by name: {0} and of view {1} and solution {2}"), branchName, viewName, solutionName);
				throw new WFDBException(message);
			}
			
			List<RoleInfo> roles = new ArrayList<RoleInfo>();
			if (roleNames != null && roleNames.length > 0) {
				String errorMsg = null;
				for (int i = 0; i < roleNames.length; i++) {
					RoleInfo roleInfo = RoleInfo.findByName(connDJLog, roleNames[i]);
					if (roleInfo == null) {
						errorMsg = MessageFormat.format(MsgHandler.getString("3149", "Cannot get role info from db by name: {0}"), roleNames[i]);
						break;
					} else {
						roles.add(roleInfo);
					}
				}
				
				if (errorMsg != null) {
					throw new RemoteException(errorMsg);
				}
			}
			
			//drop all role-branch associations with the branch
			BranchTree.excludeOfAllRoles(connDJLog, branchName, viewName, solutionName);
			
			//assign selected roles(modified) back to the branch
			for (int i = 0; i < roles.size(); i++) {
				// BranchTree.assignToRole takes branch, view, solution and role in that order,
				// unlike the operation variant.
				BranchTree.assignToRole(connDJLog, branchName, viewName, solutionName, roles.get(i).getName());
			}
			connDJLog.commit();
			
			if (roles != null && !roles.isEmpty()) {
				message = MessageFormat.format(MsgHandler.getString("4214", "User {0} has successfully assigned roles {1} to the inventory branch {2} which belongs to the view {3} of the solution {4}"), adminUser, Arrays.toString(roles.toArray()), branchName, viewName, solutionName);
			} else {
				message = MessageFormat.format(MsgHandler.getString("4213", "User {0} has successfully revoked all roles from the inventory branch {1} which belongs to the view {2} of the solution {3}"), adminUser, branchName, viewName, solutionName);
			}
			context.logDebug(message);
			
	        writeAuditRecord(connDJLog, "assign_role_inventory_branch", adminUser, message);
	        connDJLog.commit();
			
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			try{
                if(connDJLog != null) {
                    connDJLog.rollback() ;
                }        	
			} catch (Exception ex0){
				message = MessageFormat.format(MsgHandler.getString("3338", "Unexpected error assigning OperationRoles relation rollback: {0}"), ex0.getMessage());
				context.logError(message);
			}
			message = MessageFormat.format(MsgHandler.getString("3339", "Unexpected error assigning OperationRoles relation: {0}"), e.getMessage());
			context.logError(message);
			if ((e.getCause() != null)&&(e.getCause() instanceof SQLException)){
				if (DBUtils.isDBConnectionFailure((SQLException)e.getCause())) {
					KeepAliveModule m = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
					m.performSuspend();					
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
			throw new RemoteException(message, e);
		} finally{
			if(connDJLog != null) {
				DBUtils.releaseSystemDBConnection(connDJLog);
			}
		}		
    }
	
	@Override
	public void dropRoleApplications(String adminUser,String adminPass,String roleName, String []applicationNames) throws RemoteException, WFConnectivityException, WFDBException {
		Connection connDJLog;
		String message;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3345", "User {0} is trying to remove the associations between the role {1} and the given applications"), adminUser, roleName));
		
		// Removes the role from only the listed applications; other links stay. Only a superuser
		// or the system user may do it.
		USER_TYPE userType = connect(adminUser, adminPass);
		if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		connDJLog = null;
		try{
			connDJLog = DBUtils.getSystemDBConnection(false);
			
			// A missing role aborts with AdvancedAuthModuleException, which the catch reports as a
			// RemoteException.
			RoleInfo role = RoleInfo.findByName(connDJLog, roleName);
			if (role == null){
				message = MessageFormat.format(MsgHandler.getString("3346", "Role: {0} does not exist."), roleName);
				throw new AdvancedAuthModuleException(message);				
			}
			
			//Exclude the roles from the selected Applications
			if (applicationNames != null){
				// Application names are not checked first; a null array changes nothing but the
				// call is still committed and audited.
				for (int i = 0; i < applicationNames.length; i++){
					Application.excludeOfRole(connDJLog, applicationNames[i], roleName);
				}
			}
			
			connDJLog.commit();

			message = MessageFormat.format(MsgHandler.getString("4215", "User {0} has successfully removed " +
        	"the associations between the role {1} and the applications {2}"), 
        	adminUser, roleName, Arrays.toString(applicationNames));    
			context.logDebug(message);
			
            writeAuditRecord(connDJLog, "assign_role_application", adminUser, message);
            connDJLog.commit();			

		} catch (RuntimeException e) {
			// Here runtime exceptions are rolled back before being rethrown.
			try{
                if(connDJLog != null) {
                    connDJLog.rollback() ;
                }        	
			} catch (Exception ex0){
				message = MessageFormat.format(MsgHandler.getString("3347", "Unexpected error dropping RoleApplication relation rollback: {0}"), ex0.getMessage());
				context.logError(message);
			}
			throw e;
		} catch (Exception e) {
			try{
                if(connDJLog != null) {
                    connDJLog.rollback() ;
                }        	
			} catch (Exception ex0){
				message = MessageFormat.format(MsgHandler.getString("3347", "Unexpected error dropping RoleApplication relation rollback: {0}"), ex0.getMessage());
				context.logError(message);
			}
			message = MessageFormat.format(MsgHandler.getString("3348", "Unexpected error excluding role from application: {0}"), e.getMessage());
			context.logError(message);
			if ((e.getCause() != null)&&(e.getCause() instanceof SQLException)){
				if (DBUtils.isDBConnectionFailure((SQLException)e.getCause())) {
					KeepAliveModule m = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
					m.performSuspend();					
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
			throw new RemoteException(message, e);
		} finally{
			if(connDJLog != null) {
				DBUtils.releaseSystemDBConnection(connDJLog);
			}
		}		
	}
    
    @Override
   public void dropTeam(String adminUserName, String adminPassword, String teamName)
        throws RemoteException, WFConnectivityException, WFDBException
    {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3350", "User {0} is trying to remove the team {1}"),
            new Object [] {adminUserName, teamName}));
        
        
        Connection conn  = null;

        // connect runs before the teams check, so credentials are verified even when teams are
        // disabled.
        USER_TYPE loginType = connect(adminUserName, adminPassword);
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        if (!((loginType == USER_TYPE.SUPERUSER) || (loginType == USER_TYPE.SYSTEMUSER))) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }
        // The default team receives the members of dropped teams, so it can never be dropped
        // itself.
        if ("default".equals(teamName)) {
        	String errMsg = MessageFormat.format(MsgHandler.getString("3523", "Team {0} cannot be removed."), new Object [] {teamName});
        	throw new RemoteException(errMsg);       	
        }

        try {
            conn = DBUtils.getSystemDBConnection(false);
            //throws exception if team does not exist
            Team team = Team.findByName(conn, teamName);
            if (team == null) {
            	String errMsg = MessageFormat.format(MsgHandler.getString("3429",
                    "Team {0} does not exist."), new Object [] {teamName});
                throw new AdvancedAuthModuleException(errMsg);
            }            
            // users in the team go to the default one 
            UserInfo [] teamUsers = UserInfo.findByTeam(conn, teamName);
            // Members are read before the team row is deleted, then each is reassigned to the
            // default team as a non-admin, all in one commit.
            Team.deleteByName(conn, teamName);
            if (teamUsers != null) {
	            for (UserInfo user : teamUsers) {
	            	UserInfo.assignToTeam(conn, user.getName(), "default", false);
	            }
            }
            conn.commit();
            
            String auditMsg = MessageFormat.format(MsgHandler.getString("3353",
            "User {0} has successfully removed the team {1}"), new Object [] {
            adminUserName, teamName});
            
            context.logDebug(auditMsg);
            writeAuditRecord(conn, "delete_team", adminUserName, auditMsg);
            
            conn.commit();
        } catch (RuntimeException rex) {
        	// Runtime exceptions are logged, printed and rethrown without the rollback done for
        	// checked errors.
        	String errMsg = MessageFormat.format(MsgHandler.getString("4216", "RuntimeException error dropping team: {0}"), new Object [] {rex.getMessage()});
            context.logError(errMsg);
            rex.printStackTrace();
            throw rex;                	
        } catch (Exception ex) {
        	String errMsg = MessageFormat.format(MsgHandler.getString("3352", "Unexpected error dropping team: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception rex) {
                errMsg = MessageFormat.format(MsgHandler.getString("3524", "Unexpected error dropping Team rollback: {0}"), new Object [] {rex.getMessage()});
                context.logError(errMsg);
            }            
            // Missing team, raised without cause, ends as a RemoteException; SQLException causes
            // map to connectivity or database exceptions.
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
                    ((KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(errMsg);
                }

                throw new WFDBException(errMsg);
            } else {
                throw new RemoteException(errMsg, ex);
            }
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }        
    }

    @Override
    public void dropTeamRoles(String adminUserName, String adminPassword, String teamName, String [] roleNames)
        throws RemoteException, WFConnectivityException, WFDBException
    {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3589", "User {0} is trying to remove the associations between the team {1} and the given roles"), 
        		new Object [] {adminUserName, teamName}));
        
        Connection conn  = null;
        // The teams check comes before connect here, unlike dropTeam.
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        USER_TYPE loginType = connect(adminUserName, adminPassword);
        if (!((loginType == USER_TYPE.SUPERUSER) || (loginType == USER_TYPE.SYSTEMUSER)) ) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }
        
        
        
        try {
            conn = DBUtils.getSystemDBConnection(false);
            //throws exception if team does not exist
            Team team = Team.findByName(conn, teamName);
            if (team == null) {
            	String errMsg = MessageFormat.format(MsgHandler.getString("3351", "Team: {0} does not exist."), new Object [] {teamName} );
                throw new AdvancedAuthModuleException(errMsg);
            }
            // Only the listed roles are unlinked from the team; a null array changes nothing but
            // is still committed and audited.
            if (roleNames != null) {
                for(int i=0; i<roleNames.length; i++) {	
                	Team.excludeOfRole(conn, teamName, roleNames[i]);
                }
            }
            
            conn.commit();
            
            String auditMsg = MessageFormat.format(MsgHandler.getString("4217",
            	"User {0} has successfully removed the associations between the team {1} and the roles {2}"), new Object [] {
            adminUserName, teamName, Arrays.toString(roleNames)});
            
            context.logDebug(auditMsg);
            writeAuditRecord(conn, "assign_role_application", adminUserName, auditMsg);
            
            conn.commit();
        } catch (RuntimeException rex) {
            // Runtime exceptions are rolled back before being rethrown.
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception rbk_ex) {
                String rbkMsg = MessageFormat.format(
                		MsgHandler.getString("3355", "Unexpected error dropping TeamRole relation rollback: {0}"), 
                		new Object [] {rbk_ex.getMessage()});
                context.logError(rbkMsg);
            }
            throw rex;            
        } catch (Exception ex) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception rex) {
            	String rbkMsg = MessageFormat.format(
            			MsgHandler.getString("3355", "Unexpected error dropping TeamRole relation rollback: {0}"), 
            			new Object [] {rex.getMessage()});
                context.logError(rbkMsg);
            }            
            
            String errMsg = MessageFormat.format(MsgHandler.getString("3356", "Unexpected error excluding role from team: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
                    ((KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(errMsg);
                }

                throw new WFDBException(errMsg);
            }
            throw new RemoteException(errMsg, ex);
            
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }        
    }
    
    @Override
    public void createTeam(String adminUserName, String adminPassword, String teamName, String description, int usersPerSession)
        throws RemoteException, WFConnectivityException, WFDBException
    {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3358", "User {0} is trying to create a team called {1}"),
            new Object [] {adminUserName, teamName}));
        
        // connect runs before the teams check, so credentials are checked even when teams are
        // disabled.
        USER_TYPE loginType = connect(adminUserName, adminPassword);
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        if (!((loginType == USER_TYPE.SUPERUSER) || (loginType == USER_TYPE.SYSTEMUSER))) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }
        
        // The team bean is filled before any connection is taken; usersPerSession is stored as
        // given.
        Team team = new Team();
        team.setName(teamName);
        team.setDescription(description);
        team.setUserspersession(usersPerSession);
        
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);                        
                                        	
            // The store and the audit record share one commit, so a failing commit leaves neither.
            team.store(conn);
            
            String auditMsg = MessageFormat.format(MsgHandler.getString("4218",
                "User {0} has successfully created the team {1}"), new Object [] {
                adminUserName, teamName});
            
            context.logDebug(auditMsg);
            writeAuditRecord(conn, "create_role", adminUserName, auditMsg);
            
            conn.commit();
        } catch (RuntimeException rex) {        	
        	// Runtime exceptions are converted into RemoteException with the generic creation
        	// message instead of propagating.
        	String errMsg = MessageFormat.format(MsgHandler.getString("3359", "Unexpected error creating team: {0}"), new Object [] {rex.getMessage()});
            context.logError(errMsg);
            throw new RemoteException(errMsg);            
        } catch (Exception ex) {            
            // Only an SQLException cause maps to connectivity or database exceptions; other
            // checked failures become RemoteException.
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
            	String errMsg = MessageFormat.format(MsgHandler.getString("3359", "Unexpected error creating team: {0}"), new Object [] {ex.getMessage()});
                context.logError(errMsg);
                if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
                    ((KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(errMsg);
                }

                throw new WFDBException(errMsg);
            } else {
            	String errMsg = MessageFormat.format(MsgHandler.getString("3359", "Unexpected error creating team: {0}"), new Object [] {ex.getMessage()});
                context.logError(errMsg);
                throw new RemoteException(errMsg);
            } 
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }        
    }
    
    @Override
    public Team getTeam(String teamName)
        throws RemoteException, WFConnectivityException, WFDBException
    {
        // Refused while teams are disabled; null means no such team or a failure without SQL
        // cause.
        Team team = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3361", "Request to get the team {0}"),
            new Object [] {teamName}));
        
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            team = Team.findByName(conn, teamName);
        } catch (RuntimeException rex) {
            throw rex;            
        } catch (Exception ex) {
        	 
        	String errMsg = MessageFormat.format(MsgHandler.getString("3362", "Unexpected error getting team: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
	            if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
	                ((KeepAliveModule) WFManager.getModuleManager()
	                        .getModule("keep_alive")).performSuspend();
	                throw new WFConnectivityException(errMsg);
	            }
	
	            throw new WFDBException(errMsg);
            }            
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }     
            
        context.logDebug(MessageFormat.format(MsgHandler.getString("3363", "Request to get the team {0} successfully finished"),
            new Object [] {teamName}));                
        
        return team;
    }
    
    @Override
    public RoleInfo [] getTeamRoles (String teamName) throws RemoteException, WFConnectivityException, WFDBException {
    	// Refused while teams are disabled; returns the roles linked to the team.
    	RoleInfo [] roles = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3364", "Request to get the roles associated to the team {0}"),
                new Object [] {teamName}));
        
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            roles = RoleInfo.findByTeam(conn, teamName);
        } catch (Exception ex) {

        	String errMsg = MessageFormat.format(MsgHandler.getString("3365", "Unexpected error getting team roles: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
	            if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
	                ((KeepAliveModule) WFManager.getModuleManager()
	                        .getModule("keep_alive")).performSuspend();
	                throw new WFConnectivityException(errMsg);
	            }
	
	            throw new WFDBException(errMsg);
            }            
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }     
            
        context.logDebug(MessageFormat.format(MsgHandler.getString("3366", "Request to get the roles associated to the team {0} successfully finished"),
            new Object [] {teamName}));                
        
        return roles;
    }
    
    @Override
    public UserInfo [] getTeamUsers(String adminUserName, String adminPassword, String teamName) throws RemoteException, WFConnectivityException, WFDBException {

    	UserInfo [] users = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3367", "User {0} is trying to get the users associated to the team {1}"),
                new Object [] {adminUserName, teamName}));
        
        // The teams check precedes connect; normal users are then refused.
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        USER_TYPE type = connect(adminUserName, adminPassword);
        if (type == USER_TYPE.NORMALUSER ) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }        
        
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            users = UserInfo.findByTeam(conn, teamName);
            // Each returned bean gets the team name set, so callers see it without another lookup.
            if (users != null) {
                for (int i = 0; i < users.length; i++) {
                    users[i].setTeamname(teamName);
                }
            }
        } catch (Exception ex) {

        	String errMsg = MessageFormat.format(MsgHandler.getString("3368", "Unexpected error getting team users: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
	            if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
	                ((KeepAliveModule) WFManager.getModuleManager()
	                        .getModule("keep_alive")).performSuspend();
	                throw new WFConnectivityException(errMsg);
	            }
	
	            throw new WFDBException(errMsg);
            }            
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }     
            
        context.logDebug(MessageFormat.format(MsgHandler.getString("3369", "User {0} has successfully gotten the users associated to the team {1}"),
                new Object [] {adminUserName, teamName}));                
        
        return users;
	}     
    
    @Override
    public HashMap<String, HashMap<String, InventorySearch []>> getTeamInventorySearches(String teamName) throws RemoteException, WFConnectivityException, WFDBException 
    {
    	// Builds solution to (view name to searches) for one team, one query per view.
    	HashMap<String, HashMap<String, InventorySearch[]>> viewSearchMap = null;
    	HashMap<String, InventorySearch[]> satelliteSearches = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3370", "Request to get the inventory searches associated to the team {0}"),
                new Object [] {teamName}));
       
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            ViewTree [] views = ViewTree.findAll(conn);
            if (views != null) {
            	viewSearchMap =  new HashMap<String, HashMap<String, InventorySearch[]>> ();
            	for (int i = 0; i < views.length; i++) {
            		ViewTree currView = views[i];
            		// A solution's inner map is stored only once one of its views has searches, so
            		// views and solutions without searches are absent.
            		satelliteSearches = (viewSearchMap.containsKey(currView.getSolution()))?viewSearchMap.get(currView.getSolution()): new HashMap<String, InventorySearch[]>();
            		InventorySearch [] searches = InventorySearch.findByTeamAndView(conn, teamName, currView.getName(), currView.getSolution());
            		if (searches != null && searches.length > 0) {
            			satelliteSearches.put(currView.getName(), searches);
            			viewSearchMap.put(currView.getSolution(), satelliteSearches); 
            		}
				}            	
            }   
            
            // An empty result is returned as null, so callers get null rather than an empty map.
            if (viewSearchMap != null && viewSearchMap.isEmpty())  viewSearchMap = null;
            
        } catch (Exception ex) {
        	viewSearchMap = null;
        	String errMsg = MessageFormat.format(MsgHandler.getString("3371", "Unexpected error getting team searches: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
	            if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
	                ((KeepAliveModule) WFManager.getModuleManager()
	                        .getModule("keep_alive")).performSuspend();
	                throw new WFConnectivityException(errMsg);
	            }
	
	            throw new WFDBException(errMsg);
            }            
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }     
            
        context.logDebug(MessageFormat.format(MsgHandler.getString("3372", "Request to get the inventory searches associated to the team {0} successfully finished"),
                new Object [] {teamName}));                
                
        
        return viewSearchMap;
	}
    
    @Override
    public HashMap<String, HashMap<String, InventoryFilter []>> getTeamInventoryFilters(String teamName) throws RemoteException, WFConnectivityException, WFDBException 
    {
    	// Same layout and null-for-empty rule as getTeamInventorySearches, for inventory filters.
    	HashMap<String, HashMap<String, InventoryFilter[]>> viewFilterMap = null;
    	HashMap<String, InventoryFilter[]> satelliteFilters = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3373", "Request to get the inventory filters associated to the team {0}"),
                new Object [] {teamName}));
        
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            ViewTree [] views = ViewTree.findAll(conn);
            if (views != null) {
            	viewFilterMap =  new HashMap<String, HashMap<String, InventoryFilter[]>> ();
            	for (int i = 0; i < views.length; i++) {
            		ViewTree currView = views[i];
            		// The inner map is stored under its solution only once a view there has
            		// filters.
            		satelliteFilters = (viewFilterMap.containsKey(currView.getSolution()))?viewFilterMap.get(currView.getSolution()): new HashMap<String, InventoryFilter[]>();
            		InventoryFilter [] filters = InventoryFilter.findByTeamAndView(conn, teamName, currView.getName(), currView.getSolution());
            		if (filters != null && filters.length > 0) {
            			satelliteFilters.put(currView.getName(), filters);
            			viewFilterMap.put(currView.getSolution(), satelliteFilters); 
            		}
				}            	
            }
            if (viewFilterMap != null && viewFilterMap.isEmpty())  viewFilterMap = null;
        } catch (Exception ex) {
        	viewFilterMap = null;
        	String errMsg = MessageFormat.format(MsgHandler.getString("3374", "Unexpected error getting team filters: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
	            if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
	                ((KeepAliveModule) WFManager.getModuleManager()
	                        .getModule("keep_alive")).performSuspend();
	                throw new WFConnectivityException(errMsg);
	            }
	
	            throw new WFDBException(errMsg);
            }            
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }     
            
        context.logDebug(MessageFormat.format(MsgHandler.getString("3375", "Request to get the inventory filters associated to the team {0} successfully finished"),
                new Object [] {teamName}));                
                
        return viewFilterMap;
	}    
    
    @Override
    public ViewTree getViewTree(String name, String solution) throws RemoteException, WFConnectivityException, WFDBException {
    	// Runtime exceptions propagate unchanged; null means no such view or a failure without SQL
    	// cause.
    	ViewTree viewTree = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3376", "Request to get the inventory view {0} which belongs to the solution {1}"),
                new Object [] {name, solution}));
        
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            viewTree = ViewTree.findByNameAndSolution(conn, name, solution);
        } catch (RuntimeException rex) {
            throw rex;            
        } catch (Exception ex) {
        	 
        	String errMsg = MessageFormat.format(MsgHandler.getString("3377", "Unexpected error getting tree view: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
	            if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
	                ((KeepAliveModule) WFManager.getModuleManager()
	                        .getModule("keep_alive")).performSuspend();
	                throw new WFConnectivityException(errMsg);
	            }
	
	            throw new WFDBException(errMsg);
            }            
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }     
            
        context.logDebug(MessageFormat.format(MsgHandler.getString("3378", "Request to get the inventory view {0} which belongs to the solution {1} successfully finished"),
                new Object [] {name, solution}));                                
        return viewTree;
    }
    

    // marks a successful login: clears the first-time flag and any recorded invalid login attempts
    @Override
    public void updateUserAuthenticated(String username, String password) throws RemoteException, WFConnectivityException, WFDBException
    {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3379", "Request to update the authenticated user {0}"), 
                new Object [] {username}));
        
        
        Connection conn  = null;
        try {
            // connect verifies the credentials. Its RemoteException has no SQLException cause, so
            // a failed check is rolled back, logged and not rethrown, and the method returns
            // normally.
            conn = DBUtils.getSystemDBConnection(false);
            // check if user is valid
            connect(username, password);

            // get the user from the database
            UserInfo user = UserInfo.findByName(conn, username);
            // A missing user row changes nothing; otherwise the first-login flag is cleared, the
            // last valid login set to now and the invalid attempts deleted, all in one commit.
            if (user != null) {
                user.setFirstTimeLogin(false);
                user.setLastvalidloginattempt(new Date());
                user.update(conn);
                // clear invalid login(s)
                InvalidLoginAttempt.delete(conn, username);
            }

            conn.commit();
        } catch (Exception ex) {
        	try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception rex) {
                String errMsg = MessageFormat.format(MsgHandler.getString("1848", 
                       "Error occured in changing user password rollback: {0}"), new Object [] {rex.getMessage()});
                context.logError(errMsg);
            }  
        	
        	String errMsg = MessageFormat.format(MsgHandler.getString("1849", "Error occured in changing user password: {0}"), new Object [] {ex.getMessage()});
            context.logError(errMsg);
            // Only SQLException causes are rethrown; every other failure is logged and swallowed.
            if (ex.getCause() != null && ex.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException)ex.getCause()) ) {
                    ((KeepAliveModule) WFManager.getModuleManager()
                            .getModule("keep_alive")).performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);                
            } 
        } finally {
            if (conn != null) {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }        
        context.logDebug(MessageFormat.format(MsgHandler.getString("3380", 
                "Request to update the authenticated user {0} successfully finished"), 
                new Object [] {username}));
    }

    public void updateApplication(String userName, String password, String applicationName, String description, boolean enabled)
            throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(MsgHandler.getString("3381", "User {0} is trying to update the application {1}"), userName,
                applicationName));

        // Only a superuser or the system user may update applications.
        USER_TYPE userType = connect(userName, password);

        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        try {
            // AdvancedAuthModuleException is converted into a RemoteException carrying its text.
            updateApplication(applicationName, description, enabled);
        } catch (AdvancedAuthModuleException e) {
            throw new RemoteException(e.toString());
        }

        String successMsg = MessageFormat
                .format(MsgHandler.getString("3382", "User {0} has successfully updated the application {1}"), userName, applicationName);
        context.logDebug(successMsg);

        // No connection is open here, so the audit module receives null.
        writeAuditRecord(null, "update_application", userName, successMsg);

    }

    private void updateApplication(String applicationName, String description, boolean enabled)
            throws AdvancedAuthModuleException, WFConnectivityException, WFDBException {

        // A blank application name is refused before any connection is taken.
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

            // Only description and enabled flag change; update receives the original name to
            // locate the row.
            app.setDescription(description);
            app.setEnable(enabled);

            Application.update(con, app, applicationName);

            con.commit();

        } catch (Exception e) {
            String errMsg = MessageFormat.format(MsgHandler.getString("3384", "Unexpected error updating application: {0}"),
                    e.getMessage());
            context.logError(errMsg);
            // Failures whose cause is an SQLException are translated. A lost connection
            // suspends the keep_alive module and surfaces as WFConnectivityException; any other
            // SQL error becomes WFDBException. Other failures become AdvancedAuthModuleException.
            if (e.getCause() != null && e.getCause() instanceof SQLException) {
                if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
                    KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
                    keepAliveModule.performSuspend();
                    throw new WFConnectivityException(errMsg);
                }
                throw new WFDBException(errMsg);
            }
            // Failures without an SQL cause, the not-found case included, become
            // AdvancedAuthModuleException with the generic update message.
            throw new AdvancedAuthModuleException(errMsg);

        } finally {

            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    public void updateTeam(String userName, String password, String oldName, String newName, String description, int usersPerSession)
            throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(MsgHandler.getString("3385", "User {0} is trying to update the team {1}"), userName, oldName));

        // The teams check comes before connect, so credentials are not checked while teams are
        // disabled.
        if (!areTeamsEnabled()) {
            throw new RemoteException(ERROR_TEAMS_NOT_USED);
        }

        USER_TYPE userType = connect(userName, password);

        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        try {
            // AdvancedAuthModuleException is converted into a RemoteException carrying its text;
            // the audit record is written without a connection.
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

        // The default team may be updated but not renamed; e.g. default to default passes,
        // changing only description or session limit, while default to ops is refused.
        if (oldName.equals("default") && !newName.equals("default")) {

            throw new AdvancedAuthModuleException(MessageFormat.format(MsgHandler.getString("3389", "{0} team name cannot be changed"), oldName));
        }

        Connection con = null;

        try {

            con = DBUtils.getSystemDBConnection(false);

            Team team = Team.findByName(con, oldName);

            if (team == null) {

                String errDescr = MessageFormat.format(MsgHandler.getString("3390", "The team does not exist. team name: {0}"), oldName);

                throw new AdvancedAuthModuleException(errDescr);
            }

            // Name, description and session limit are replaced on the loaded row, then written by
            // update.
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
            throw new AdvancedAuthModuleException(errMsg);

        } finally {

            if (con != null) {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    public boolean areTeamsEnabled() throws RemoteException, WFConnectivityException, WFDBException {
        // Teams are disabled in this class, so the team methods that call this throw
        // ERROR_TEAMS_NOT_USED unless a subclass overrides it to return true.
        return false;
    }

    public void assignTeamUsers(String userName, String password, String teamName, HashMap<String, Boolean> targetUsers)
            throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(
                (MessageFormat.format(MsgHandler.getString("3392", "User {0} is trying to assign users to the team {1}"), userName, teamName)));

        // The teams check precedes connect; then only a superuser or the system user may proceed.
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

            // Map keys are user names and values their team-admin flags; every name is resolved
            // before any change.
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

            // The team is emptied first; each listed user is also removed from every other team
            // before joining this one, so each ends up only in this team with its given admin
            // flag.
            Team.excludeOfAllUsers(con, teamName);

            for (int i = 0; i < users.size(); i++) {

                UserInfo user = users.get(i);
                String tempUserName = user.getName();

                UserInfo.excludeOfAllTeams(con, tempUserName);

                UserInfo.assignToTeam(con, tempUserName, teamName, targetUsers.get(tempUserName));
            }

            // The membership change is committed before the audit record, which the second commit
            // persists.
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
            throw new RemoteException(errMsg, e);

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

        // The teams check precedes connect; then only a superuser or the system user may proceed.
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

            // Only the listed users leave the team; a null array changes nothing but is still
            // committed and audited.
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

            // Runtime exceptions are rolled back before being rethrown.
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
            throw new RemoteException(errMsg, e);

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
        // Only a superuser or the system user may list all users.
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

                    // Each user's team name is set on its bean, null when the user has no team.
                    Team team = Team.findByUser(con, user.getName());

                    user.setTeamname(team == null ? null : team.getName());
                }
            }

            // The commit ends the transaction opened by the reads before the connection is
            // released.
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

    public String[] getAllUserNames() throws RemoteException, WFConnectivityException, WFDBException {

        // Used without authentication; no caller check is made.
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

        // A missing or empty user list is returned as null rather than an empty array; a failure
        // without SQL cause also yields null.
        return (userList != null && !userList.isEmpty()) ? userList.toArray(new String[userList.size()]) : null;
    }

    public UserInfo getUser(String userName, String password, String targetUserName)
            throws RemoteException, WFConnectivityException, WFDBException {

        // Normal users may read only their own record; team admins are limited to their team
        // below.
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

            targetUser = UserInfo.findByName(con, targetUserName);

            // The team is looked up even when the user does not exist; a null user is returned
            // without the team checks.
            Team team = Team.findByUser(con, targetUserName);

            if (targetUser != null) {

                targetUser.setTeamname(team == null ? null : team.getName());

                // With teams enabled, a team admin may read only users of its own team, and a user
                // with no team is refused.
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

            // The commit ends the read transaction; refusals above carry no cause, so they are
            // logged and null is returned rather than rethrown.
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

    public InvalidLoginAttempt[] getUserInvalidLoginAttempts(String targetUserName)
            throws RemoteException, WFConnectivityException, WFDBException {

        // Lists the recorded invalid login attempts of a user; null on a failure without SQL
        // cause.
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

  /**
	 * Get the team where the user belongs to
	 * @param userName The user name.
	 * @return The team where the user belongs to.
	 * @throws RemoteException
	 */
	public Team getUserTeam(String userName) throws RemoteException, WFConnectivityException, WFDBException {
		// Refused while teams are disabled; null means the user has no team or a failure without
		// SQL cause occurred.
		Team team = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3409","Request to get the team of the user {0}"),userName));
		if ( ! areTeamsEnabled() ) throw new RemoteException (ERROR_TEAMS_NOT_USED);
		Connection con = null;
		try {
			con = DBUtils.getSystemDBConnection(false);
			team = Team.findByUser(con, userName);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e){
			String errorMsg = MessageFormat.format(MsgHandler.getString("3410","Unexpected error getting user team: {0}"), e.getMessage());
			context.logError(errorMsg);
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			if (con != null) DBUtils.releaseSystemDBConnection(con);
		}
		context.logDebug(MessageFormat.format(MsgHandler.getString("3411","Request to get the team of the user {0} successfully finished"),userName));
		return team;
	}

	/**
	 * Get All inventory filters which belongs to the user and the view and the solution where the tree is linked.
	 * @param userName User
	 * @param view View
	 * @param solution Solution
	 * @param includeDefault Whether default filters are included.
	 * @return The list of user and view inventory filters.
	 * @throws RemoteException
	 */
	public InventoryFilter[] getUserAndViewTreeInventoryFilters(String userName, String view, String solution, boolean includeDefault) throws RemoteException, WFConnectivityException, WFDBException {
		// includeDefault is passed straight to findByUserAndView to decide whether default filters
		// are part of the result.
		InventoryFilter[] inventoryFilters = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3412","Request to get the inventory filters of the user {0} which belongs to the view {1} and the solution {2}"),userName, view, solution));
		Connection con = null;
		try {
			con = DBUtils.getSystemDBConnection(false);
			inventoryFilters = InventoryFilter.findByUserAndView(con, userName, view, solution, includeDefault);
		} catch (Exception e){
			String errorMsg = MessageFormat.format(MsgHandler.getString("3272","Unexpected error getting user inventory filters: {0}"), e.getMessage());
			context.logError(errorMsg);
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			if (con != null) DBUtils.releaseSystemDBConnection(con);
		}
		context.logDebug(MessageFormat.format(MsgHandler.getString("3413", "Request to get the inventory filters of the user {0} which belongs to the view {1} and the solution {2} successfully finished"),userName, view, solution));
		return inventoryFilters;
	}	
	
	/**
	 * Get All inventory searches which belongs to the user and the view and the solution where the tree is linked.
	 * @param userName User
	 * @param view View
	 * @param solution Solution
	 * @return The list of user and view inventory searches.
	 * @throws RemoteException
	 */
	public InventorySearch[] getUserAndViewTreeInventorySearches(String userName, String view, String solution) throws RemoteException, WFConnectivityException, WFDBException {


		// Searches of the user in one view and solution; failures without SQL cause yield null.
		InventorySearch[] inventorySearches = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3414", "Request to get the inventory searches of the user {0} which belongs to the view {1} and the solution {2}"),userName, view, solution));
		Connection con = null;
		try {
			con = DBUtils.getSystemDBConnection(false);
			inventorySearches = InventorySearch.findByUserAndView(con, userName, view, solution);
		} catch (Exception e){
			String errorMsg = MessageFormat.format(MsgHandler.getString("3272","Unexpected error getting user inventory filters: {0}"), e.getMessage());
			context.logError(errorMsg);
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			if (con != null) DBUtils.releaseSystemDBConnection(con);
		}
		context.logDebug(MessageFormat.format(MsgHandler.getString("3415","Request to get the inventory searches of the user {0} which belongs to the view {1} and the solution {2} successfully finished"),userName, view, solution));
		return inventorySearches;
	}	


	/**
	 * Get all applications which belong to the user
	 * @param userName The user name.
	 * @return The list of all applications which belong to the user 
	 * @throws RemoteException
	 */
	public Application[] getUserApplications(String userName) throws RemoteException, WFConnectivityException, WFDBException {


		// Applications reachable by the user; failures without SQL cause yield null.
		Application[] applications = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3416","Request to get the applications of the user {0}"), userName));
		Connection con = null;
		try {
			con = DBUtils.getSystemDBConnection(false);
			applications = Application.findByUser(con, userName);
		} catch (Exception e){
			String errorMsg = MessageFormat.format(MsgHandler.getString("3417","Unexpected error getting user applications: {0}"), e.getMessage());
			context.logError(errorMsg);
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			if (con != null) DBUtils.releaseSystemDBConnection(con);
		}
		context.logDebug(MessageFormat.format(MsgHandler.getString("3418","Request to get the applications of the user {0} successfully finished"), userName));
		return applications;
	}

	/**
	 * Check if an user is team administrator
	 * @param user  The appuser requesting the information
	 * @param pass The apppass for the user
	 * @param userName User to be checked
	 * @return true if the user is team administrator, false otherwise.
	 * @throws RemoteException
	 */
	public boolean isUserTeamAdmin(String user, String pass, String userName) throws RemoteException, WFConnectivityException, WFDBException {
		context.logDebug(MessageFormat.format(MsgHandler.getString("3419","User {0} is trying to check whether the user {1} is team administrator"),user,userName));
		// The teams check precedes connect; normal users are then refused.
		if ( ! areTeamsEnabled() ) throw new RemoteException (ERROR_TEAMS_NOT_USED);
		USER_TYPE userType = this.connect(user, pass);
		if (userType == USER_TYPE.NORMALUSER) {
			throw new RemoteException (ERROR_TEMP_ADMIN_LOGIN);
		} else {
			// The actual check needs no credentials and is shared with the one-argument form.
			boolean isAdmin = isUserTeamAdmin(userName);
			context.logDebug(MessageFormat.format(MsgHandler.getString("3420","User {0} has successfully checked whether the user {1} is team administrator: {2}"),user,userName,isAdmin));
			return isAdmin;
		}
	}

	/**
	 * Check if an user is team administrator
	 * @param userName The user name.
	 * @return true if the user is team administrator, false otherwise.
	 * @throws RemoteException
	 */
	public boolean isUserTeamAdmin(String userName) throws RemoteException, WFConnectivityException, WFDBException {
		UserInfo userInfo = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3421", "Checking whether the user {0} is team administrator"),userName));

		boolean result = false;
		// Refused while teams are disabled.
		if ( ! areTeamsEnabled() ) throw new RemoteException (ERROR_TEAMS_NOT_USED);
		Connection con = null;
		try {
			con = DBUtils.getSystemDBConnection(false);
			// Look for the user "userName"
			UserInfo info = UserInfo.findByName(con, userName);
			// A missing user or missing team throws WFDBException without an SQL cause; the catch
			// only logs it and false is returned.
			if (info == null) throw new WFDBException(MessageFormat.format(MsgHandler.getString("1827","User {0} does not exist."),userName));

			// Get the user team
			Team team = Team.findByUser(con, userName);
			if (team == null) throw new WFDBException(MsgHandler.getString("3422","User is not assigned to any team."));

			// Indicate whether the user is team admin
			result = UserInfo.isTeamAdmin(con, userName, team.getName());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e){
			String errorMsg = MessageFormat.format(MsgHandler.getString("3587", "Unexpected error checking if user {0} is team admin: {1}"),userName, e.getMessage());
			context.logError(errorMsg);
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			if (con != null) DBUtils.releaseSystemDBConnection(con);
		}
		context.logDebug(MessageFormat.format(MsgHandler.getString("3424","Checked whether the user {0} is team administrator: {1}"), userName, result));
		return result;
	}

	/**
	 * Check if an user is superuser
	 * @param userName The user name.
	 * @return true if the user is superuser, false otherwise.
	 * @throws RemoteException
	 */
	public boolean isUserSuperUser(String userName) throws RemoteException, WFConnectivityException, WFDBException {

		UserInfo userInfo = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3425","Checking whether the user {0} is super user"), userName));

		// The system user is a superuser by name alone, with no cache or database lookup.
		boolean isSuperuser = userName.equals(systemUserName);

		Connection con = null;
		try {
			if (!isSuperuser) {
				// A cached answer, true or false, avoids the database; clearUserRolesCache resets
				// the cache on each refresh.
				Boolean cached = superusers.get(userName);
				if (cached != null) {
					isSuperuser = cached.booleanValue();
				}
				else {
					// Only with database authentication is the user row read, and either the
					// superuser or the system-user flag counts. Without it the user is cached as
					// not super.
					boolean isDBAuth = isDBAuth();
					if (isDBAuth) {
						con = DBUtils.getSystemDBConnection(false);

						// Look for the user "userName"
						UserInfo info = UserInfo.findByName(con, userName);
						// A missing user throws without an SQL cause, so the catch logs it,
						// nothing is cached and false is returned.
						if (info == null) throw new WFDBException(MessageFormat.format(MsgHandler.getString("1827","User {0} does not exist."),userName));

						isSuperuser = info.getSuperuser() || info.getSystemuser();

						// Cache the user
						superusers.put(userName, new Boolean(isSuperuser));
					}
					else {
						// Without database authentication the user is cached as no super user
						isSuperuser = false;
						superusers.put(userName, new Boolean(isSuperuser));
					}

					
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e){
			String errorMsg = MessageFormat.format(MsgHandler.getString("3588", "Unexpected error checking if user {0} is super user: {1}"),userName, e.getMessage());
			context.logError(errorMsg);
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			if (con != null) DBUtils.releaseSystemDBConnection(con);
		}
		context.logDebug(MessageFormat.format(MsgHandler.getString("3427","Checked whether the user {0} is super user: {1}"), userName, isSuperuser));
		return isSuperuser;
	}

	/**
	 * Assign a team to a user 
	 * @param user  The appuser requesting the information
	 * @param pass The apppass for the user
	 * @param userName The user name that will be assigned to the team.
	 * @param teamName The name of the team where the user will be added.
	 * @param isAdmin The team admin modifier.
	 * @throws RemoteException
	 */
	public void setUserTeam(String user, String pass, String userName, String teamName, boolean isAdmin) throws RemoteException, WFConnectivityException, WFDBException {
		UserInfo userInfo = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3428", "User {0} is trying to assign the user {1} to the team {2} {3}"), user, userName, teamName, isAdmin?"as administrator":""));

		// Only a superuser or the system user may move users between teams.
		USER_TYPE userType = this.connect(user, pass);
		if (userType != USER_TYPE.SUPERUSER  && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException (ERROR_TEMP_ADMIN_LOGIN);
		} else {
			Connection con = null;
			try {
				con = DBUtils.getSystemDBConnection(false);

				// Look for the user "userName"
				UserInfo info = UserInfo.findByName(con, userName);
				// User and team must both exist; missing ones are thrown without SQL cause and
				// reach the caller as a RemoteException.
				if (info == null) throw new WFDBException(MessageFormat.format(MsgHandler.getString("1827","User {0} does not exist."),userName));

				// Look for the team "teamName"
				Team team = Team.findByName(con, teamName);
				if (team == null) throw new WFDBException(MessageFormat.format(MsgHandler.getString("3429","Team {0} does not exist."),teamName));

				// Assign user to team
				UserInfo.assignToTeam(con, userName, teamName, isAdmin);
				con.commit();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e){
				String errorMsg = MessageFormat.format(MsgHandler.getString("1833","Unexpected error getting user: {0}"), e.getMessage());
				context.logError(errorMsg);
				if (e.getCause() != null && e.getCause() instanceof SQLException) {
					if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
						KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
						keepAliveModule.performSuspend();
						throw new WFConnectivityException(errorMsg);
					} else {
						throw new WFDBException(errorMsg);
					}
				}
				// Failures without an SQLException cause, including the missing-row cases, are
				// reported as RemoteException.
				throw new RemoteException(errorMsg, e);
			} finally {
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			}
		}
		context.logDebug(MessageFormat.format(MsgHandler.getString("3430","User {0} has successfully assigned the user {1} to the team {2} {3}"),user,userName,teamName, isAdmin?"as administrator":""));
	}

	
	
	/**
	 * Replaces the diagram operations assigned to a role.
	 * @param user
	 * @param pass
	 * @param roleName
	 * @param diagramNameOperationNameMap
	 * @throws RemoteException
	 * @throws WFConnectivityException
	 * @throws WFDBException
	 */
	public void assignRoleDiagramOperations(String user, String pass, String roleName, HashMap<String,HashMap<String,String[]>> diagramNameOperationNameMap) throws RemoteException, WFConnectivityException, WFDBException {


		Connection con = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("4222","User {0} is trying to assign diagram operations to the role {1}"), user, roleName));
		// Only a superuser or the system user may assign diagram operations, and the role name
		// must not be blank.
		USER_TYPE userType = this.connect(user, pass);
		if ((userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER)) throw new RemoteException (ERROR_TEMP_ADMIN_LOGIN);
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException (MsgHandler.getString("1930","Role name is mandatory"));

		try {
			con = DBUtils.getSystemDBConnection(false);

			// delete all current assignments
			RoleInfo.excludeOfAllDiagramOperations(con, roleName);			

			// Map is diagram name to operation name to operation ids; each id becomes one
			// DiagramOperation.assignToRole call with operation name, diagram name and role.
			// Existing assignments were removed just above, so a null or empty map clears them.
			if(diagramNameOperationNameMap != null && !diagramNameOperationNameMap.isEmpty()){
				// create the assignments
				Iterator<String> diagramName = diagramNameOperationNameMap.keySet().iterator();
				while(diagramName.hasNext()){
					String currentDiagramName = diagramName.next();
					HashMap<String,String[]> diagramOperationNameMap = diagramNameOperationNameMap.get(currentDiagramName);
					if(diagramOperationNameMap != null && !diagramOperationNameMap.isEmpty()){
						Iterator<String> operationName = diagramOperationNameMap.keySet().iterator();
						while(operationName.hasNext()){
							String currentOperationName = operationName.next();
							String[] operationInfo = diagramOperationNameMap.get(currentOperationName);
							if (operationInfo != null && operationInfo.length > 0) {
								for (int i = 0; i < operationInfo.length; i++) {
									String operationId = operationInfo[i];
									DiagramOperation.assignToRole(con, operationId,currentOperationName, currentDiagramName,roleName);
								}
							}
						}
					}
				}
			}
			// The assignments are committed before the audit record, which the second commit
			// persists.
			con.commit();
			String mssg = MessageFormat.format(MsgHandler.getString("4223","User {0} has successfully assigned diagram operations to the role {1}"), user, roleName);
			context.logDebug(mssg);
			writeAuditRecord(con, "assign_role_diagram_operation", user, mssg);
			con.commit();
		} catch (Exception e){
			try {
				if(con != null) con.rollback();
			}catch(Exception ex){
				String errorMsg1 = MessageFormat.format(MsgHandler.getString("4224","Unexpected error assigning RoleDiagramOperation permissions rollback: {0}"), ex.getMessage());
				context.logError(errorMsg1);
			}
			String errorMsg = MessageFormat.format(MsgHandler.getString("4225","Unexpected error assigning RoleDiagramOperation permissions: {0}"), e.getMessage());
			context.logError(errorMsg);
			// Only SQLException causes are rethrown; other failures are logged after the rollback
			// and the method returns normally.
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			// This connection is closed directly rather than released through DBUtils.
			if (con != null) try { con.close();} catch(SQLException sqle){sqle.printStackTrace();}
		}
	}

	


	/**
	 * Get all diagram operations, grouped by solution and diagram name
	 * @return map of solution to a map of diagram name and its diagram operations
	 * @throws RemoteException
	 */
	public HashMap<String,HashMap<String,DiagramOperation[]>> getAllDiagramOperations() throws RemoteException, WFConnectivityException, WFDBException {
		HashMap<String,HashMap<String,DiagramOperation[]>> diagramNameMap = null;
		
		
		context.logDebug(MsgHandler.getString("4226","Request to get all diagram operations"));
		Connection con = null;
		try {
			
			// Builds solution to (diagram name to operations), one DiagramOperation query per
			// diagram id.
			diagramNameMap = new HashMap<String,HashMap<String,DiagramOperation[]>>();
			con = DBUtils.getSystemDBConnection(false);
			Diagram[] diagram = Diagram.findAll(con);
			
			if (diagram != null && diagram.length > 0){
				for (int i = 0; i < diagram.length; i++) {
					Diagram current = diagram[i];
					String currentDiagramId = current.getDiagramId();
					DiagramOperation[] diagramOperations = DiagramOperation.findByDiagramId(con, currentDiagramId);
					HashMap<String,DiagramOperation[]> diagramOperationsMap = null;
					
					if(diagramNameMap.containsKey(current.getSolution())){
						diagramOperationsMap = diagramNameMap.get(current.getSolution());
					}else{
						diagramOperationsMap = new HashMap<String,DiagramOperation[]>();
						diagramNameMap.put(current.getSolution(), diagramOperationsMap);
					}
					
					// Each diagram gets an entry even when findByDiagramId returns null.
					diagramOperationsMap.put(current.getName(), diagramOperations);
					
				}
				
			}
		} catch (Exception e){
			// On error the partial map is discarded; a failure without SQL cause returns null.
			diagramNameMap = null;
			String errorMsg = MessageFormat.format(MsgHandler.getString("1946","Unexpected error getting all operation type view: {0}"), e.getMessage());
			context.logError(errorMsg);
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			if (con != null) try { con.close();} catch(SQLException sqle){sqle.printStackTrace();}
		}
		context.logDebug(MsgHandler.getString("4227","Request to get all diagram operations successfully finished"));
		return diagramNameMap;
	}	
	
	/**
	 * Get the diagram operations associated to the role <br>
	 * and to the view and solution name where the diagram <br>
	 * is created.
	 * @param view
	 * @param solution
	 * @param roleName
	 * @return The diagram operations associated to the role <br>
	 * and to the view and solution name where the diagram is created.
	 * @throws RemoteException
	 */
	public DiagramOperation[] getRoleDiagramOperations(String view,String solution,String roleName) throws RemoteException, WFConnectivityException, WFDBException {
		DiagramOperation[] result = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3209","Request to get the tree operations associated to the role {0} and the view {1} of solution {2}"), roleName,view,solution));
		Connection con = null;
		
		
		try {
			con = DBUtils.getSystemDBConnection(false);
			// Operations linked to the role for the given view and solution; null on a failure
			// without SQL cause.
			result = DiagramOperation.findByRoleAndDiagram(con, view, solution, roleName);
		} catch (Exception e){
			String errorMsg = MessageFormat.format(MsgHandler.getString("1944","Unexpected error getting role operation trees: {0}"), e.getMessage());
			context.logError(errorMsg);
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			if (con != null) try { con.close();} catch(SQLException sqle){sqle.printStackTrace();}
		}
		context.logDebug(MessageFormat.format(MsgHandler.getString("3210","Request to get the tree operations associated to the role {0} and the view {1} of solution {2} successfully finished"), roleName,view,solution));
		return result;
	}    
    
    
    @Override
    public DiagramOperation[] getRoleDiagramOperations(String domain)
	throws RemoteException, WFConnectivityException, WFDBException {
		
		DiagramOperation[] tos = null;
		context.logDebug(MessageFormat.format(
				MsgHandler.getString("4228", "Request to get the tree operations associated to the role {0}"),
				domain));
		
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			// The parameter is passed as the role name to findByRole.
			tos = DiagramOperation.findByRole(conn, domain);
		} catch (Exception e) {
			String msg = MessageFormat.format(MsgHandler.getString("1944", "Unexpected error getting role operation trees: {0}"), e.getMessage());
			context.logError(msg);
			
			if(e.getCause() != null) {
				if(e.getCause() instanceof SQLException) {
					if(DBUtils.isDBConnectionFailure((SQLException)e.getCause())){
						KeepAliveModule keepAlive = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		            	keepAlive.performSuspend();
		            	throw new WFConnectivityException(msg);
					}else {
						throw new WFDBException(msg);
					}
		        }
			}
		} finally{
			if(conn != null){
		           try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		   }
		}
		context.logDebug(MessageFormat.format(
				MsgHandler.getString("4229", "Request to get the tree operations associated to the role {0} successfully finished"),
				domain));
		return tos;		
	}
    
    
	@Override
    public DiagramOperation[] getDiagramOperations(String diagram, String solution)
	throws RemoteException, WFConnectivityException, WFDBException {
		
		DiagramOperation[] tos = null;
		context.logDebug(MessageFormat.format(
				MsgHandler.getString("4230", "Request to get the operations associated to the diagram {0} of solution {1}"),
				diagram, solution));
		
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			// Operations of one diagram of one solution, looked up by diagram name.
			tos = DiagramOperation.findByDiagramNameAndSolution(conn, diagram, solution);
		} catch (Exception e) {
			String msg = MessageFormat.format(MsgHandler.getString("4231", "Unexpected error getting diagram operations: {0}"), e.getMessage());
			context.logError(msg);
			
			if(e.getCause() != null) {
				if(e.getCause() instanceof SQLException) {
					if(DBUtils.isDBConnectionFailure((SQLException)e.getCause())){
						KeepAliveModule keepAlive = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		            	keepAlive.performSuspend();
		            	throw new WFConnectivityException(msg);
					}else {
						throw new WFDBException(msg);
					}
		        }
			}
		} finally{
			if(conn != null){
		           try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		   }
		}
		context.logDebug(MessageFormat.format(
				MsgHandler.getString("4232", "Request to get the operations associated to the diagram {0} of solution {1} successfully finished"),
				diagram, solution));
		return tos;	
	}
    
	@Override
	public Diagram[] getAllDiagrams()
	throws RemoteException, WFConnectivityException, WFDBException {
		
		Diagram[] tos = null;
		context.logDebug(MsgHandler.getString("4233", "Request to get all diagrams"));
		
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			// Lists every diagram; null on a failure without SQL cause.
			tos = Diagram.findAll(conn);
		} catch (Exception e) {
			String msg = MessageFormat.format(MsgHandler.getString("4234", "Unexpected error getting all daigrams: {0}"), e.getMessage());
			context.logError(msg);
			
			if(e.getCause() != null) {				
				if(e.getCause() instanceof SQLException) {
					if(DBUtils.isDBConnectionFailure((SQLException)e.getCause())){
						KeepAliveModule keepAlive = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		            	keepAlive.performSuspend();
		            	throw new WFConnectivityException(msg);
					}else {
						throw new WFDBException(msg);
					}
		        }
			}
		} finally{
			if(conn != null){
		           try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		   }
		}
		context.logDebug(MsgHandler.getString("4235", "Request to get all diagrams successfully finished"));
		return tos;
	}

    @Override
    public void assignUserRoles(String name, String userName2, String password, String[] value)
    throws RemoteException, WFConnectivityException, WFDBException {
        // Account, password and group management are refused in this class: each of these methods
        // only throws a RemoteException with an explanatory message, and a subclass may override
        // them.
        String msg = MsgHandler.getString("3505", "Assign roles to user operation is not supported.\nPlease do it directly on OS by removing corresponding OS user from a OS group.");
        throw new RemoteException(msg);
    }

    @Override
    public void changePasswordFirstTimeLogin(String name, String userName2, String password)
    throws RemoteException, WFConnectivityException, WFDBException, AdvancedAuthModuleException {
        String msg = MsgHandler.getString("3506", "Change password and first time login signal in database operations are not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }

    @Override
    public boolean changeUserPassword(String name, String userName2, String password)
    throws RemoteException, WFConnectivityException, WFDBException, AdvancedAuthModuleException {
        String msg = MsgHandler.getString("3507", "Change user password operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }

    @Override
    public String getExpiryAlertDays(String name, String userName2)
    throws RemoteException {
        String msg = MsgHandler.getString("3508", "Get expiry alert days operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }

    @Override
    public boolean checkFirstTimeLoginOuter(String name, String userName2)
    throws RemoteException {
        String msg = MsgHandler.getString("3509", "Check fist time login operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }
    
	@Override
	public void copyUser(String name, String newUserName, String newUserFullname, String role, String password,
			String userName2,
			String loginShell, String homeDir, boolean userCantChangePassword, boolean userMustChangePassword,
			boolean passwordNeverExpires, boolean accountNeverExpires)
	throws RemoteException, WFConnectivityException, WFDBException {
        String msg = MsgHandler.getString("3510", "Copy user operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
	}

	@Override
    public void createUser(String name, String userName2, String fullName, String description, String password,
    		String loginShell, String[] roles, String homeDir,
            boolean userCantChange, boolean userMustChange, boolean passwordNeverExpires, boolean acctDisabled,
            String email, boolean teamAdmin, boolean restricted)
    	throws RemoteException, WFConnectivityException, WFDBException {
        String msg = MsgHandler.getString("3511", "Create user operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }
    
	@Override
    public void updateUser(String name, String userName2, String newName, String role, String password,
    		String oldPassword, String loginShell, String homeDir,
            boolean userCantChange, boolean userMustChange, boolean passwordNeverExpires, boolean acctDisabled,
            boolean teamAdmin, String[] roles, String email, boolean restricted)
    	throws RemoteException, WFConnectivityException, WFDBException {
        String msg = MsgHandler.getString("3512", "Update user operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }
    
	@Override
    public void dropUser(String name, String domain, String password)
    	throws RemoteException, WFConnectivityException, WFDBException {
        String msg = MsgHandler.getString("3513", "Drop user operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }
	
	@Override
    public void disableUser(String name, String domain, String password)
    	throws RemoteException, WFConnectivityException, WFDBException {
        String msg = MsgHandler.getString("3514", "Disable user operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }
	
	@Override
    public void enableUser(String name, String domain, String password)
    	throws RemoteException, WFConnectivityException, WFDBException {
        String msg = MsgHandler.getString("3515", "Enable user password operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
    }

	@Override
	public void createDictPassword(String name, String dictPassword, String description)
	throws AdvancedAuthModuleException, RemoteException, WFConnectivityException, WFDBException {
        String msg = MsgHandler.getString("3516", "Create dictionary password operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
	}

	@Override
	public void deleteDictPassword(String name, String dictPassword, String description)
	throws AdvancedAuthModuleException, RemoteException, WFConnectivityException, WFDBException {
        // Deleting dictionary passwords is refused with the same message as creating them.
        String msg = MsgHandler.getString("3516", "Create dictionary password operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
	}
	
	@Override
	public UserInfo[] getRoleUsers(String name, String role, String password)
	throws RemoteException, WFConnectivityException, WFDBException {
        // Listing a role's users is refused here; getReverseRoles and isInRole remain the way to
        // query membership.
        String msg = MsgHandler.getString("3517", "Get role users operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);		
	}

	@Override
	public boolean isUserRestricted(String userName)
	throws RemoteException, WFConnectivityException, WFDBException{
        String msg = MsgHandler.getString("3518", "Checking the user restrictions operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
	}
    
    @Override
    public String toString() {
        // Prints a header followed by one valid role per line, read under lock so the list cannot
        // change while it is copied.
        StringBuffer sb = new StringBuffer("--------------------\n");
        sb.append("Valid roles\n");
        sb.append("--------------------\n");
        synchronized(lock) {
            if(validRolesList != null) {
                for(int i = 0; i < validRolesList.size(); i++) {
                    String role = validRolesList.get(i);
                    sb.append(role + "\n");
                }
            }
        }

        return sb.toString();
    }
    
    /**
     * Clears the User/Role cache.
     */
    private void clearUserRolesCache(){
    	// The per-user sets are emptied under lock; superusers is cleared without it and reseeded
    	// with the system user as true.
    	synchronized(lock) {
    		this.validUserRolesCache.clear();
    	}
    	this.superusers.clear();
    	this.superusers.put(systemUserName, new Boolean(true));
    }

    /**
     * Adds a role to the cache of a user.
     * @param userName User to register in cache.
     * @param role Role to register.
     */
    protected void addToUserRolesCache(String userName, String role){
    	// Creates the set on a user's first role; a role added twice is stored once because it is
    	// a HashSet.
    	synchronized(lock) {
    		HashSet<String> rolesCache = validUserRolesCache.get(userName);
    		if(rolesCache == null){
    			rolesCache = new HashSet<String>();
    		}
    		rolesCache.add(role);
    		this.validUserRolesCache.put(userName, rolesCache);
    	}
    }

    
    /**
     * Removes a role from the cache of a user.
     * @param userName User where the role is registered in cache.
     * @param role Role to de-register.
     */    
    protected void removeUserRoleFromUserRolesCache(String userName, String role){
    	// An emptied set stays in the map; isInRole and getReverseRoles treat an empty set like a
    	// missing one and reload it.
    	synchronized(lock) {
    		HashSet<String> rolesCache = validUserRolesCache.get(userName);
    		if(rolesCache == null) return;

    		rolesCache.remove(role);
    	}
    }
    
    /**
     * Removes a user from cache.
     * @param userName User to unregister.
     */
    protected void removeUserFromUserRolesCache(String userName){
    	synchronized(lock) {
    		this.validUserRolesCache.remove(userName);
    	}
    }
    
    /**
     * Removes all the roles from all the users that are in the indicated role.
     * @param role Remove all references to this role from all the users stored in cache.
     */  
    protected void removeRoleFromUserRolesCache(String role){
    	// Removes the role from every cached user's set, as dropRole does after deleting the role
    	// row.
    	synchronized(lock) {
    	    for(String userName : this.validUserRolesCache.keySet()){
    	    	HashSet<String> rolesCache = this.validUserRolesCache.get(userName);
    	    	if(rolesCache != null){
    	    		rolesCache.remove(role);
    	    	}
    	    }
    	}
    }

    protected void addToValidRolesCache(String role){
    	// Changes to the valid list are made under lock, which also guards its iteration in
    	// checkRoles and toString.
    	synchronized(lock) {
    		this.validRolesList.add(role);
    	}
    }
    
    protected void removeFromValidRolesCache(String role){
    	synchronized(lock) {
    		this.validRolesList.remove(role);
    	}
    }

    
    /**
     * Checks the roles of a user to determine if it is enabled.  
     * @param username User name
     * @return True if the user is in any valid role.
     * @throws AuthException If a role check fails
     */
    private boolean checkRoles(String username) throws AuthException {
    	// Lock is held while each isInRole runs; Java locks are reentrant, so isInRole's own
    	// blocks on the same lock do not deadlock. Returns true at the first valid role the user
    	// holds, which for a superuser is the first role listed.
    	String role;
    	synchronized(lock) {
    	    for(Iterator iter = validRolesList.iterator(); iter.hasNext();) {
    	    	role = (String)iter.next();
    	    	if(isInRole(username, role)) {
    	    		return true;
    	    	}
    	    }
    	}
    	
    	return false;
    }
    
    protected USER_TYPE connect(String username, String password) throws RemoteException{
    	// Default result, also returned when loginLocal yields null.
    	USER_TYPE ret = USER_TYPE.NORMALUSER;
    	// connect to DB tables to check if the user is valid at all
    	if(username == null) {
    		throw new RemoteException(MsgHandler.getString("3431", "login user name cannot be null."));
    	}
    	
    	Connection conn = null;
    	try {
    		conn = DBUtils.getSystemDBConnection(false);
        	// authenticate against the MWFM
        	WFAuthenticator authenticator =  (WFAuthenticator)Naming.lookup(mwfmURL);
        	com.hp.ov.activator.mwfm.WFManager manager= authenticator.loginLocal(username,password);
        	if(manager != null){
        		if(manager.isAdmin()){
        			ret = USER_TYPE.SUPERUSER;
        		}else if(isDBAuth()){
	        		// the enabled flag is not checked here
	        		UserInfo user = UserInfo.findByName(conn, username);
	        		// With database authentication the user row decides: system user first, then
	        		// superuser, then team admin of the user's team. A user with no team is
	        		// refused.
	        		if(user.getSystemuser()){
	        			ret = USER_TYPE.SYSTEMUSER;
	        		}else if(user.getSuperuser()){
	        			ret = USER_TYPE.SUPERUSER;
	        		}else {
		        		Team team = Team.findByUser(conn, username);			        		
		        		if(team == null) {
		        			String msg = MessageFormat.format(
		        				MsgHandler.getString("3432", "User {0} is not assigned to any team."),
		        				username);
		        			throw new RemoteException(msg);
		        		}
		        		if(UserInfo.isTeamAdmin(conn, username, team.getName())) {
		        			ret = USER_TYPE.TEAMADMINUSER;			        			
		        		}
	        		}
        		}
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    		// An error whose message contains Connection refused is reported as the remote manager
    		// being unavailable; any other, including the no-team refusal above, as an invalid
    		// user. Both are new RemoteExceptions without cause.
    		if((e.getMessage() != null) && (e.getMessage().indexOf("Connection refused") >= 0)) {
    			// MWFM not available...
    			String msg = MessageFormat.format(MsgHandler.getString("1958", "MWFM not available. Message: {0}"), e.getMessage());
    			throw new RemoteException(msg);
    		}

    		String msg = MessageFormat.format(MsgHandler.getString("1959", "Invalid user: {0}"), e.getMessage());
    		throw new RemoteException(msg);
    	} finally {
    		if(conn != null){
    			DBUtils.releaseSystemDBConnection(conn);
    		}
    	}
    	
    	return ret;
    }
    
    private void cacheSystemUser() throws WFConfigException{
        Connection conn = null;
        // The system user's name is stored statically and cached as superuser; none found aborts
        // with WFConfigException.
        try {
            conn = DBUtils.getSystemDBConnection(false);
            UserInfo sysu = UserInfo.findBySystemUser(conn);
            if(sysu == null) {
            	throw new WFConfigException("No system user exist");
            }
            
            AdvancedAuthModule.systemUserName = sysu.getName();
            this.superusers.put(systemUserName, new Boolean(true));
        } catch (Exception e) {
            String msg = MessageFormat.format(MsgHandler.getString("3433", "Error caching system user: {0}"), e.getMessage());
        	// A lost connection suspends keep_alive, yet every failure is still rethrown as
        	// WFConfigException with the read message.
        	if(e.getCause() != null && e.getCause() instanceof SQLException && DBUtils.isDBConnectionFailure((SQLException)e.getCause())){
        		KeepAliveModule keepAlive = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
            	keepAlive.performSuspend();
        	}
        	
        	throw new WFConfigException(msg);
        } finally{
           if(conn != null){
                DBUtils.releaseSystemDBConnection(conn);
           }
        }
    }
    
    private void cacheRoles() throws WFConfigException{
        Connection conn = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            //Get the list of roles in the system
            RoleInfo[] roles = RoleInfo.findAll(conn);
            // An empty role table is refused before the list is cleared, so the previous roles
            // survive that error.
            if((roles == null) || (roles.length == 0)) {
            	throw new WFConfigException(MsgHandler.getString("1960", "At least one group is mandatory..."));
            }
            // The list is cleared and refilled one name at a time. reconfigure, resume and run
            // hold lock around this call; init does not.
            this.validRolesList.removeAllElements();
            for(int i = 0; i < roles.length; i++ ) {
            	this.addToValidRolesCache(roles[i].getName());
            }
        } catch (Exception e) {
            String msg = MessageFormat.format(MsgHandler.getString("1961", "Error reading roles: {0}"), e.getMessage());
        	// As in cacheSystemUser, a lost connection suspends keep_alive and all errors become
        	// WFConfigException.
        	if(e.getCause() != null && e.getCause() instanceof SQLException && DBUtils.isDBConnectionFailure((SQLException)e.getCause())){
        		KeepAliveModule keepAlive = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
            	keepAlive.performSuspend();
        	}
        	
        	throw new WFConfigException(msg);
        } finally{
           if(conn != null){
                DBUtils.releaseSystemDBConnection(conn);
           }
        }
    }
    
    /**
     * Checks a user cache to determine if the user is correct, and if it finds him,
     * returns the list of roles related to that user. If the user is not found, it
     * re-builds the list registered in the cache.
     */
    @Override
    public Vector<String> getReverseRoles(String userName) {
        Vector<String> retList = null;
        
        // If user is system/admin user, return all the existing roles as valid.
        if( (this.superusers.containsKey(userName) && this.superusers.get(userName)) ||
        	(userName.equals(AdvancedAuthModule.systemUserName))){
        	retList = this.validRolesList;
        	return retList;
        }
        
        List<String> userRolesList = new ArrayList<String>();
        // Checks if the user is in the cached list. If not, tries to rebuild it.
        synchronized(lock) {
        	// A missing or empty set is reloaded through getUserRoles; an AuthException from the
        	// reload propagates to the caller.
        	if(this.validUserRolesCache.get(userName) == null){
        		this.rebuildValidUserRolesCache(userName);
        	} else {
        		if(this.validUserRolesCache.get(userName).size()==0){
        			this.rebuildValidUserRolesCache(userName);
        		}
        	}
        
        	// If after checking cache, user exists, take its roles.
        	HashSet <String> roles = this.validUserRolesCache.get(userName);
        	if(roles != null) {
        		for(String role : roles){
        			userRolesList.add(role);
        		}
        	}
        }
        
        // If the user has mapped role or roles, take those roles.
        List<String> roleMappingRolesList = new ArrayList<String>();
        // Each mapping key whose mapped roles include one of the user's roles, ignoring case, is
        // added once; e.g. netops mapped to [Operator, viewer] with user roles [operator] adds
        // netops.
        if(this.getRoleMappings() != null) {
        	String os;
        	String[] mapping;
        	Set<String> keys = this.getRoleMappings().getHash().keySet();
        	Iterator it = keys.iterator();
        	while(it.hasNext()) {
            	os = (String)it.next();                          
            	mapping = this.getRoleMappings().getHash().get(os);
            	for(int i = 0; i < mapping.length; i++) {
	            	for(int j = 0; j < userRolesList.size(); j++){ //Check if the user has any of the roles                		
	                    if(mapping[i].equalsIgnoreCase(userRolesList.get(j))) {
	                    	if(!roleMappingRolesList.contains(os)) {
	                    		roleMappingRolesList.add(os);
	                    	}
	                    }
	            	}
            	}
        	}
        }

        // Mapped role names come before the user's own roles in the returned list.
        retList = getCombinedRoleList(userRolesList, roleMappingRolesList);
        return retList;
    }
    
    /**
     * Combines the role lists in one, putting the mapped roles first.
     * @param userRoles List containing the roles of the local user.
     * @param mappingProviderRoles List of mapped roles.
     * @return Vector containing the list of the user roles in all of the repositories.
     */
    private Vector<String> getCombinedRoleList(List<String> userRoles, List<String> mappingProviderRoles) {
    	// E.g. user roles [a, b] with mapped roles [x] give [x, a, b]; names present in both lists
    	// appear twice.
    	Vector<String> combinedRoleList = new Vector<String>();

    	if(mappingProviderRoles.size() > 0) {
    		combinedRoleList.addAll(mappingProviderRoles);
    	}
    	
    	combinedRoleList.addAll(userRoles);
    	
    	return combinedRoleList;
    }
    
    /** Checks password is not in dictionary
     * @param conn DB connection
     * @param password Checked password
     * @throws AdvancedAuthModuleException Password in dictionary
     * @throws ComponentBeanException
     */
    protected void checkInDictionary(Connection conn, String password) throws AdvancedAuthModuleException, SQLException, ComponentBeanException {
        // A password found in the dictionary table is refused with FORBIDDEN_PASSWORD_ERROR;
        // otherwise nothing happens.
        if(DictPassword.existsPassword(conn, password)) {
            throw new AdvancedAuthModuleException(FORBIDDEN_PASSWORD_ERROR);
        }
    }

    /** Checks password is not being reused
     * @param userName Checked username
     * @param password Checked password
     * @throws AdvancedAuthModuleException Password already used
     */
    protected void checkReuse(Connection connection, String password, String userName) throws AdvancedAuthModuleException {
        boolean usedBefore = false;
        String encryptedPwd;
        try {
            // A null password is encrypted as the empty string; comparison is between encrypted
            // forms, so reuse is detected only if encrypting the same text gives the same result.
            encryptedPwd = EncryptDecrypt.encrypt( password == null ? "" : password );
        } catch(EncryptDecryptException e) {
            throw new AdvancedAuthModuleException(e.getMessage());
        }

        try {
            PasswordCount[] pcs = PasswordCount.findByUser(connection, userName);
            // At most maxPreviousPasswords stored entries are compared; e.g. with a maximum of 3
            // and 5 stored entries only pcs[0] to pcs[2] are checked.
            int maxPreviousPasswords = AccountProfile.getNumberOfPreviousPasswords();
            if(pcs != null){
                int i=0;
                while((!usedBefore) && (i<maxPreviousPasswords) && (i<pcs.length)){
                    usedBefore = encryptedPwd.equals(pcs[i].getPassword());
                    i++;
                }
            }
            if(usedBefore) {
                throw new AdvancedAuthModuleException("password_validation_recently_used");
            }
            // When the stored count equals the maximum, the last entry of the returned array is
            // deleted before the new one is stored; e.g. maximum 3 with 3 stored removes pcs[2].
            if((pcs != null) && (pcs.length == maxPreviousPasswords)){
                PasswordCount.delete(connection, pcs[pcs.length-1].getPassword(), userName);
            }
            PasswordCount.store(connection, userName, encryptedPwd);
        } catch (Exception e) {
            // The recently-used refusal thrown above is also caught here and rethrown with the
            // same message.
            throw new AdvancedAuthModuleException(e.getMessage());
        }
    }
    
	protected void writeAuditRecord(Connection connection, String userName, String status, String clientName) {
		// Without an auditor module nothing is written. Callers pass an action label as the second
		// argument, which fills the record's first field; the third and fourth fill its third and
		// seventh fields.
		AuditModule auditModule = (AuditModule)WFManager.getModuleManager().getModule("auditor");
		if(auditModule != null) {
			AuditRecord record = new AuditRecord(
				userName,
				null,
				status,
				null,
				Long.valueOf(new Date().getTime()), // event time in milliseconds
				null,
				clientName,
				null,
				null,
				null,
				null,
				null
				);
			// Audit failures are printed and swallowed, so they never fail or roll back the
			// caller's change.
			try {
				auditModule.writeRecord(record, null, connection);
			} catch (WFConnectivityException e) {
				e.printStackTrace();
			} catch (WFDBException e) {
				e.printStackTrace();
			} catch (WFAuditException e) {
				e.printStackTrace();
			}
		}
	}
}
