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
import com.hp.ov.activator.mwfm.engine.module.umm.beans.BranchTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Role and inventory-view administration shared by the RMI authentication modules. Every database
 * method here follows one pattern: take a system connection, run one finder or update, and release
 * the connection in finally. A failure whose cause is an SQLException is rethrown as
 * WFConnectivityException or WFDBException. Other failures are logged and either rethrown or
 * turned into a null result, depending on the method.
 */
public abstract class AdvancedAuthModule extends AuthModule implements Runnable, RoleMappingSupport,
        UserManagementManager, Serializable, AuthMessages {

    /**
     * Callers compare the value returned by connect() against these constants. Only SUPERUSER and
     * SYSTEMUSER pass the check in dropRole; TEAMADMINUSER and NORMALUSER are refused there.
     */
    public enum USER_TYPE {
        SYSTEMUSER,
        SUPERUSER,
        TEAMADMINUSER,
        NORMALUSER
    }

    protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917",
            "Permission denied: you are not an admin user.");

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
        // These checks run before a connection is taken, so a blank name is rejected with its own
        // message and nothing is logged as an unexpected error. Names made only of whitespace
        // count as blank, but a non-blank name is stored untrimmed.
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
            oldRole.setName(newRoleName);
            oldRole.setDescription(description);
            oldRole.update(connection);
            connection.commit();
            // The caches are touched only after the commit succeeds, so a failed update leaves
            // them matching the database. The comparison is exact and case-sensitive: changing
            // only the description, or renaming "Admin" to "Admin", leaves the caches alone.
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
            // Only the cause is checked, so an SQLException thrown directly, with no cause, falls
            // through to the generic branch. Inside this try that includes the role-not-found
            // exception, which reaches the caller wrapped in the "Unexpected error updating role"
            // text.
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
            // The null check covers a failure inside getSystemDBConnection itself. Every
            // connection that was obtained is released exactly once, whether the method returns or
            // throws.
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
        // The permission check sits outside the try, so a refused user gets ERROR_TEMP_ADMIN_LOGIN
        // as is, without the "Unexpected error deleting roles" wrapper.
        USER_TYPE userType = connect(userName, password);
        if (userType != USER_TYPE.SUPERUSER
                && userType != USER_TYPE.SYSTEMUSER) {
            throw new RemoteException(AdvancedAuthModule.ERROR_TEMP_ADMIN_LOGIN);
        }
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            RoleInfo role = RoleInfo.findByName(connection, roleName);
            if (role != null) {
                role.delete(connection);
                // The delete is committed on its own before the caches are cleared and the audit
                // record is written. If writeAuditRecord or the second commit fails, the role
                // stays deleted and the caches stay updated, yet the caller still gets an
                // exception.
                connection.commit();
                // The role is removed from both caches so that later role checks stop seeing it.
                // Both caches are cleared only after the delete has been committed.
                removeFromValidRolesCache(roleName);
                removeRoleFromUserRolesCache(roleName);
                String message = MessageFormat.format(MsgHandler.getString("4184",
                        "User {0} has successfully removed the role {1}"), userName, roleName);
                context.logDebug(message);
                writeAuditRecord(connection, "delete_role", userName, message);
                connection.commit();
            } else {
                // This RemoteException is thrown inside the try and has no SQLException cause. The
                // catch below therefore rewraps it as RemoteException(message, e), and the caller
                // sees the "Unexpected error deleting roles" text with this one as its cause.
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
                // Unlike the read-only methods, a non-SQL failure here is always rethrown and
                // never turned into a null result.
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
        RoleInfo[] roles = null;
        context.logDebug(MsgHandler.getString("3201", "Request to get all roles"));
        Connection connection = null;
        try {
            // Each read takes its own connection and releases it in finally. No connection or
            // transaction is shared between calls.
            connection = DBUtils.getSystemDBConnection(false);
            roles = RoleInfo.findAll(connection);
            context.logDebug(MsgHandler.getString("3202", "Request to get all roles sucessfully finished"));
        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("1940",
                    "Unexpected error getting all roles: {0}"), e.getMessage());
            context.logError(message);
            // A failure without an SQLException cause is only logged. The method then returns
            // null, so callers must treat null both as "nothing found" and as "lookup failed".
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
        // This line is also reached after a non-SQL failure that was only logged, in which case
        // role is null.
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
        List<String> roles = getReverseRoles(user);
        // The array is sized exactly to the list, so toArray fills it in place. An empty list
        // gives an empty array, not null.
        return (String[]) roles.toArray(new String[roles.size()]);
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
        boolean bRes = false;
        // A null or empty array yields false without checking the user at all.
        if (roles != null && roles.length > 0) {
            for (int i = 0; i < roles.length; i++) {
                // Returns on the first role the user holds, so the order of the array only affects
                // how many checks run, not the result.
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
        OperationTree[] trees = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3209",
                "Request to get the tree operations associated to the role {0} and the view {1} of solution {2}"),
                roleName, viewTreeName, logicalDatabaseName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            // OperationTree.findByRoleAndView takes the view name before the role name.
            // BranchTree.findByRoleAndView in getRoleBranchTrees takes the role first. Keep each
            // call in its own order when editing.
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
        HashMap<String, HashMap<String, BranchTree[]>> ldsList = null;
        HashMap<String, BranchTree[]> viewList = null;
        BranchTree[] trees = null;
        context.logDebug(MsgHandler.getString("3220", "Request to get all inventory branches"));
        Connection connection = null;
        try {
            // The map is created before the connection is taken, so a run with no views returns an
            // empty map, not null. Null is returned only when a failure is swallowed below.
            ldsList = new HashMap<String, HashMap<String, BranchTree[]>>();
            connection = DBUtils.getSystemDBConnection(false);
            ViewTree[] viewTrees = ViewTree.findAll(connection);
            int length = 0;
            // The length is assigned inside the condition, so the loop bound is read once. A null
            // or empty result from findAll skips the loop.
            if ((viewTrees != null) && ((length = viewTrees.length) > 0)) {
                for (int i = 0; i < length; i++) {
                    ViewTree item = (viewTrees[i]);
                    // One BranchTree query runs per view, on the same connection. Whatever
                    // findByViewTree returns, null included, is stored as is for that view.
                    trees = BranchTree.findByViewTree(connection, item.getName(), item.getSolution());
                    // Views are grouped by solution. For views A and B in solution S1 and view C
                    // in S2, the result is {S1: {A: trees(A), B: trees(B)}, S2: {C: trees(C)}}. If
                    // two views in one solution share a name, the later one replaces the earlier.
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
            // Discarding the partly built map means a caller never receives the views read before
            // the failure. It gets either the full map, an exception, or null.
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
        HashMap<String, HashMap<String, OperationTree[]>> ldsList = null;
        HashMap<String, OperationTree[]> viewList = null;
        OperationTree[] trees = null;
        context.logDebug(MsgHandler.getString("3222", "Request to get all inventory operations"));
        Connection connection = null;
        try {
            // Same shape as getAllBranchTreeViews: an empty map when there are no views, null only
            // after a swallowed non-SQL failure.
            ldsList = new HashMap<String, HashMap<String, OperationTree[]>>();
            connection = DBUtils.getSystemDBConnection(false);
            ViewTree[] viewTrees = ViewTree.findAll(connection);
            int length = 0;
            if ((viewTrees != null) && ((length = viewTrees.length) > 0)) {
                for (int i = 0; i < length; i++) {
                    ViewTree item = (viewTrees[i]);
                    // One OperationTree query runs per view, on the single connection held for the
                    // whole loop. The connection is released only in finally, after every view has
                    // been read.
                    trees = OperationTree.findByViewTree(connection, item.getName(), item.getSolution());
                    // For example, views A and B in S1 produce {S1: {A: ops(A), B: ops(B)}}. A
                    // repeated view name within one solution keeps only the last result.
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
            // Reset so a failure part way through the loop never returns a partial map.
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
        BranchTree[] trees = null;
        context.logDebug(MessageFormat.format(MsgHandler.getString("3224",
                "Request to get the inventory branches associated to the view {0} of solution {1} and the role {2}"),
                viewTreeName, logicalDatabaseName, roleName));
        Connection connection = null;
        try {
            connection = DBUtils.getSystemDBConnection(false);
            // The role name comes first in this call, unlike OperationTree.findByRoleAndView in
            // getRoleOperationTrees.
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

}
