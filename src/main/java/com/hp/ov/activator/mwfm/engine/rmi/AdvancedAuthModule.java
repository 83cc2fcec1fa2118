package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.AuthMessages;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WFManagerConstants;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.RoleMappingSupport;
import com.hp.ov.activator.mwfm.engine.module.umm.AdvancedAuthModuleException;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfm.engine.object.ConfigException;
import com.hp.ov.activator.mwfm.engine.object.RoleMapping;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base for authenticators. It keeps a per-user role cache, runs a thread that discards that cache,
 * creates users authenticated outside the DB, and handles role administration. Subclasses supply
 * authenticate().
 */
public abstract class AdvancedAuthModule extends AuthModule implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages
{
    private static final long serialVersionUID = 7236461099813863353L;

    /** Guards the role caches. */
    private static Object lock = new Object();

    /** Cfg key: minutes between two discards of the cache. */
    private static final String PARAM_SLEEP_TIME = "sleep_time";

    private long sleepTime;

    /**
     * Returned by connect(); role administration accepts only SUPERUSER and SYSTEMUSER.
     */
    public enum USER_TYPE { SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER };

    /** Error message when the authenticator fails */
    private static final String ERROR_IN_AUTHENTICATOR = MsgHandler.getString("113", "error in authenticator");

    /** Error messages */
    private static final String ERROR_TEAMS_NOT_USED = MsgHandler.getString("3186",
            "error: teams are not supported");

    protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917",
            "Permission denied: you are not an admin user.");

    /** Cfg key */
    private static final String MWFM_REMOTE_URL = "mwfm_remote_url";

    /** Cfg key */
    private static final String EIGHT_CHAR_PASSWORD = "eight_char_password";

    /** Cfg key */
    private static final String SECURE_USER_NAME = "secure_user_name";

    public static final String DEFAULT_TEAM = "default";

    public static final String DEFAULT_ROLE = "future-gui";

    private RoleMapping roleMappings;

    private boolean secureUserNames;

    private boolean eightCharPasswords;

    private String mwfmURL;

    /**
     * Maps a user name to that user's role names. Read and written only while holding lock.
     */
    private HashMap<String, HashSet<String>> validUserRolesCache;


    /**
     * Returns the live map, not a copy. Callers should hold lock while using it.
     */
    protected HashMap<String, HashSet<String>> getValidUserRolesCache() {
        return validUserRolesCache;
    }

    protected boolean teamsUsed = false;

    protected ConcurrentHashMap<String, Boolean> superusers = new ConcurrentHashMap<String, Boolean>();

    protected static String systemUserName = null;

    /** List of users that have been successfully verified at the OS level and that needs to be created to the database */
    private List<String> osLoggedOnUsers = new Vector<String>();

    /** Constructor initializes data structures. */
    public AdvancedAuthModule() {
      super();
      validUserRolesCache = new HashMap<String, HashSet<String>>();
    }

    public String[] getValidRoles() {
        // Returns a sorted array; changing the array does not change validRolesList.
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
        super.init(params);

        // The default is 30 minutes in milliseconds. sleep_time is given in minutes, so "15" gives
        // 15 * 60 * 1000 = 900000 ms. Non-numeric or non-positive values fall back to the default.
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
            // Zero makes the check below log the error and apply the 30 minute default.
            sleepTime = 0;
          }
          if (sleepTime <= 0) {
            context.logError(MsgHandler.getString("2260",
                "Invalid sleep_time configuration. Using default value: 30 minutes."));
            sleepTime = 1800000;
          }
        }

        mwfmURL = (String) params.get(MWFM_REMOTE_URL);
        if (mwfmURL == null) {
            String message = MessageFormat.format(MsgHandler.getString("1920",
                "{0} is mandatory."), MWFM_REMOTE_URL);
            throw new WFConfigException(message);
        }
        context.logDebug2("MWFM Remote URL Used: " + mwfmURL);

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
            // If either cache fails, init throws WFConfigException and the cleaner thread below is
            // never started.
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

        // The thread starts only after the caches are built. It loops forever and is never stopped
        // here.
        new Thread(this, "UserRoles cache cleaner").start();
        context.logDebug(MsgHandler.getString("3188",
                "AdvancedAuthModule has been initialized"));
    }

    /**
     * see AuthModule.
     * In addition to this, it reloads the role mappings and the caches.
     */
    public boolean reconfigure(HashMap params) throws WFConfigException {
        context.logInfo(MessageFormat.format(MsgHandler.getString("1922",
            "Reconfiguring AdvancedAuthModule with params {0}"), params));

        // Every new value is parsed and checked before any field changes, so a missing
        // mwfm_remote_url leaves the old settings in place.
        boolean status = true;
        //Save old values
        String oldMwfmURL = mwfmURL;
        boolean oldEightCharPasswords = eightCharPasswords;
        boolean oldSecureUserNames = secureUserNames;
        long oldSleepTime = sleepTime;

        // Same parsing as in init(), but into a local, so the running value stays until every
        // parameter is valid.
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
        
        String newMwfmURL = (String) params.get(MWFM_REMOTE_URL);
        if (newMwfmURL == null) {
            String message = MessageFormat.format(MsgHandler.getString("1920",
                "{0} is mandatory."), MWFM_REMOTE_URL);
            throw new WFConfigException(message);
        }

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
          // The role mappings are replaced before the caches reload, so a reload failure below
          // leaves the new mappings with the old URL, password and sleep settings.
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
        // The cleaner thread reads this on its next sleep, so the new interval applies only after
        // the current sleep ends.
        sleepTime = newSleepTime;
        context.logDebug2("Sleep time: " + sleepTime);
        secureUserNames = newSecureUserNames;
        context.logDebug2("Secure user names: " + secureUserNames);

        context.logDebug(MsgHandler.getString("3189",
                "AdvancedAuthModule has been reconfigured"));
        return status;
    }

    /**
     * see AuthModule.
     * In addition to this, it reloads the caches.
     */
    public void resume() {
        //Reload role information.
        synchronized(lock) {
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
            // Sanitizing can reduce the name to "", for example when it starts with a digit, and
            // the empty check below then rejects it.
            userName = secureUsername(userName);  // just make sure
        }

        if (userName.equals("")) {
          throw new AuthException(MsgHandler.getString("115", "username cannot be empty."));
        }

        // With eight_char_password on, only the first 8 characters count. A 10-character password
        // "abcdefghij" is checked as "abcdefgh".
        if (eightCharPasswords && password != null && password.length() > 8) {
            context.logDebug2(MessageFormat.format(MsgHandler.getString("3876",
                "eightCharPasswords is {0}"), eightCharPasswords));

            password = password.substring(0, 8);
        }

        // A null password is treated as empty. The truncation above already skips null.
        if (password == null) {
            password = "";
        }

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
            if (!auth) {
                String message = MessageFormat.format(MsgHandler.getString("1925",
                    "Login attempt: user {0} gave wrong password."), userName);
                context.logInfo(message);
            }
        }

        // If auth has been done at the OS level, verify whether the userName already exists in DB (it should not have password)
        // If it does not exist, create it automatically and assign to default team and future-gui role
        if (auth) {
            Connection conn = null;
            try {
                // Only for non-DB authentication. Names already in osLoggedOnUsers are known to
                // exist in the DB, so later logins skip the lookup.
                if (!isDBAuth() && !osLoggedOnUsers.contains(userName)) {
                    conn = DBUtils.getSystemDBConnection(false);
    
                    UserInfo userInfo = UserInfo.findByName(conn, userName);
                    // A first OS-level login creates the user with an empty password, in the
                    // default team. The user gets the future-gui role only when that role exists.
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
                        
                        userInfo.store(conn);
                        
                        UserInfo.assignToTeam(conn, userName, "default", false);
                        RoleInfo roleInfo = RoleInfo.findByName(conn, "future-gui");
                        if (roleInfo != null) {
                            UserInfo.assignToRole(conn, userName, "future-gui");
                        }

                        // The new user, team and role rows are stored together by this commit.
                        conn.commit();
                    }
    
                    // Extra control
                    if (userInfo != null) {
                        // Recorded only once the user row is known to exist or has just been
                        // created.
                        osLoggedOnUsers.add(userName);
                    }
                }
            }
            catch (Exception ex) {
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
        // Only this two-argument form sanitizes the name. The three-argument form uses the name as
        // given.
        if (secureUserNames) {
            userName = secureUsername(userName); // just make sure
        }

        return isInRole(userName, role, true);
    }

    public boolean isInRole(String userName, String role, boolean rolemap)
    throws AuthException {

        // A name or role that is blank after trimming is rejected.
        if (userName == null || userName.trim().equals("")) {
          throw new AuthException(MsgHandler.getString("115", "username cannot be empty."));
        }
        if (role == null || role.trim().equals("")) {
          throw new AuthException(MsgHandler.getString("116", "role cannot be empty."));
        }

        //First check if it is superuser
        //Else, check other roles.
        try {
            // A superuser passes every role check. Remote, connectivity and DB failures of this
            // check are ignored, so the lookup falls through to the role cache.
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
            // The cache is rebuilt when the entry is missing or empty, so a user with no roles is
            // looked up again on every call.
            if (validUserRolesCache.get(userName) == null) {
                rebuildValidUserRolesCache(userName);
            }
            else if (((HashSet<?>) validUserRolesCache.get(userName)).size() == 0) {
                rebuildValidUserRolesCache(userName);
            }
        }

        if (rolemap && roleMappings != null) {
            String[] mappedRoles = roleMappings.getMappings(role);

            if (mappedRoles != null && mappedRoles.length > 0) {
                for (int i = 0; i < mappedRoles.length; i++) {
                    // Mapped roles are checked with rolemap false, so mappings are followed one
                    // level only and a mapping that points back to its own role cannot recurse.
                    if (isInRole(userName, mappedRoles[i], false)) {
                        return true;
                    }
                }
            }
        }

        synchronized(lock) {
            HashSet<?> userRoles = (HashSet<?>) validUserRolesCache.get(userName);
            if (userRoles != null && userRoles.contains(role)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called with lock held. On any error the roles added before the failure stay cached, and the
     * error is rethrown as AuthException.
     */
    private void rebuildValidUserRolesCache(String userName) throws AuthException {

        try {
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
        // Interrupts and refresh errors are swallowed, so the loop keeps discarding the cache
        // every sleepTime ms for the life of the thread.
        while(true) {
            try {
                Thread.sleep(sleepTime);
            }
            catch(Exception ex) {}
            context.logInfo(MsgHandler.getString("1928",
                "Discarding authentication cache."));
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

        // A null name becomes "" and is rejected, because an empty name has no leading letter.
        if (userName == null) {
          userName = "";
        }
        userName = userName.trim();

        char[] chars = userName.toCharArray();
        String ret = userName;

        // The name is cut at the first character that is not a letter, digit or '_'. "bob-smith"
        // gives "bob". A name whose first character is not a letter gives "".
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
        // The result is compared with the trimmed name, so trimming alone is not logged.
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

        // Only superusers and the system user may create roles.
        USER_TYPE userType = connect(userName,password);
        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        // Checked after the permission check, so a caller without permission gets the permission
        // error even for an empty name.
        if (role == null || role.trim().equals("")) {
            throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));
        }

        Connection conn = null;
        try {
            //OPEN CONNECTION
            conn = DBUtils.getSystemDBConnection(false);

            RoleInfo roleInfo = RoleInfo.findByName(conn, role);
            if (roleInfo != null) {
                String message = MessageFormat.format(MsgHandler.getString("4181", 
                        "The role with name: {0} existed."), role);
                // This duplicate-name exception is caught by the generic handler below, which
                // rolls back and rethrows it as a new RemoteException wrapping this one.
                throw new RemoteException(message);
            }

            //Create role
            createRole(conn, role, desc);

            // If teams are not used, we automatically assign the given role to "default" team
            if (areTeamsEnabled() == false) {
                Team.assignToRole(conn, DEFAULT_TEAM, role);
            }

            // Add the role to the valid roles cache
            addToValidRolesCache(role);

            conn.commit();

            // After the commit is done, assign the new role to the system user
            assignRoleUsers(userName, password, role, new String[] { systemUserName });

            String message =  MessageFormat.format(MsgHandler.getString("4182",
                "User {0} has successfully created the role {1}"), userName, role);
            context.logDebug(message);
            // The audit record uses the same connection and is stored by the second commit.
            writeAuditRecord(conn, "create_role", userName, message);

            conn.commit();
        }
        catch (RuntimeException ex) {
            String message = MessageFormat.format(MsgHandler.getString("1931",
                "Unexpected error creating roles rollback: {0}"), ex.getMessage());
            context.logError(message);
            ex.printStackTrace();
            throw ex;
        }
        catch (Exception ex) {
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

            // A SQLException cause is split two ways. A lost connection suspends the engine
            // through the keep_alive module and becomes WFConnectivityException; any other SQL
            // error becomes WFDBException. Everything else becomes RemoteException.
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

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setName(role);
        roleInfo.setDescription(desc);
        roleInfo.store(conn);
    }

    public void updateRole(String userName, String password, String role, String modifiedRoleName, String modifiedDesc)
    throws RemoteException, WFConnectivityException, WFDBException {

        context.logDebug(MessageFormat.format(MsgHandler.getString("3195",
                "User {0} is trying to update the role called {1}"), userName, role));

        USER_TYPE userType = connect(userName,password);
        if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }

        try {
            updateRole(role, modifiedRoleName, modifiedDesc);
        }
        catch(AdvancedAuthModuleException ex) {
            throw new RemoteException(ex.toString());
        }

        String message = MessageFormat.format(MsgHandler.getString("4183",
            "User {0} has successfully updated the role {1}"), userName, role);
        context.logDebug(message);
        // The audit record is written with a null connection, after the update has finished.
        writeAuditRecord(null, "update_role", userName, message);
    }

}
