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
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventorySearch;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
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
import java.util.List;

/**
 * Team, role and application lookups for user management. Each call takes a system DB connection,
 * turns SQLException causes into WFConnectivityException or WFDBException, and releases the
 * connection in finally.
 */
public abstract class AdvancedAuthModule extends AuthModule implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages {
	private static final String ERROR_TEAMS_NOT_USED = MsgHandler.getString("3186", "error: teams are not supported");
	/**
	 * Protected so that subclasses can report the same refusal text for non-admin callers.
	 */
	protected static final String							ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917", "Permission denied: you are not an admin user.");


	/**
	 * Returns the teams linked to an inventory filter within a view and solution. It requires
	 * teams to be enabled.
	 */
	public Team[] getInventoryFilterTeams(String _inventoryFilterName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
		Team[] teams = null;
		
    	context.logDebug(MessageFormat.format(MsgHandler.getString("3280", "Request to get the teams associated to the inventory filter {0} which belongs to the view {1} of the solution {2}"),
    			_inventoryFilterName, _viewName, _solutionName));

    	// The teams check comes before the connection is taken, so a deployment without teams
    	// fails fast with RemoteException and no database access.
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
    		
    		// Only the direct cause is examined. A connection failure suspends the keep-alive
    		// module before WFConnectivityException is thrown; any other SQLException cause
    		// becomes WFDBException.
    		if ((e.getCause() != null) && (e.getCause() instanceof SQLException)) {
    			if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
    				((KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive")).performSuspend();
    				throw new WFConnectivityException(errMsg);
    			}
    			throw new WFDBException(errMsg);
    		}
		}
    	finally {
    		// conn stays null when getSystemDBConnection itself throws, so only a connection that
    		// was actually obtained is released.
    		if (conn != null) {
    			DBUtils.releaseSystemDBConnection(conn);
    		}        	
    	}
    	
    	context.logDebug(MessageFormat.format(MsgHandler.getString("3282", "Request to get the teams associated to the inventory filter {0} which belongs to the view {1} of the solution {2} successfully finished"),
    			_inventoryFilterName, _viewName, _solutionName));
    	
		return teams;
	}


	/**
	 * Returns one inventory search by name within a view and solution. There is no teams or user
	 * check here.
	 */
	public InventorySearch getInventorySearch(String _inventorySearchName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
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
		Team[] teams = null;
	
		context.logDebug(MessageFormat.format(MsgHandler.getString("3286", "Request to get the teams associated to the inventory search {0} which belongs to the view {1} of the solution {2}"),
				_inventorySearchName, _viewName, _solutionName));

    	// The same teams check as for inventory filters: it fails before a connection is taken.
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


	/**
	 * Returns the users linked to an inventory search. Team admins see only members of their own
	 * team, and normal users are refused.
	 */
	public UserInfo[] getInventorySearchUsers(String _userName, String _password, String _inventorySearchName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
		UserInfo[] ret = null;
		String roleName = null;
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3289", "User {0} is trying to get the users associated to the inventory search {1} which belongs to the view {2} of the solution {3}"),
				_userName, _inventorySearchName, _viewName, _solutionName));
		
		// Credentials are checked before a connection is taken, so rejected callers never touch
		// the database. NORMALUSER is refused; SYSTEMUSER, SUPERUSER and TEAMADMINUSER continue,
		// and only TEAMADMINUSER gets filtered results.
		USER_TYPE userType = connect(_userName, _password);
		if (userType == USER_TYPE.NORMALUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		Connection conn = null;
		try {

			conn = DBUtils.getSystemDBConnection(false);

			ret = UserInfo.findByInventorySearch(conn, _inventorySearchName, _viewName, _solutionName);
			if ((ret != null) && (userType == USER_TYPE.TEAMADMINUSER)) {
				Team team = Team.findByUser(conn, _userName);
				UserInfo[] usersInTeam = UserInfo.findByTeam(conn, team.getName());
				List filteredUsers = new ArrayList();
				// a team admin only sees the users of his own team
				if (usersInTeam != null) {
					for (int i = 0; i < ret.length; i++) {
						UserInfo uui = ret[i];
						boolean found = false;
						// Users are matched by name only, and the inner loop stops at the first
						// hit, so each user in ret is added at most once. The cost is ret.length
						// times usersInTeam.length comparisons.
						for (int j = 0; (j < usersInTeam.length) && !found; j++) {
							found = uui.getName().equals(usersInTeam[j].getName());
						}
						if (found) {
							filteredUsers.add(uui);
						}
					}
				}
				// If the team has no users (usersInTeam is null), filteredUsers stays empty and a
				// team admin gets an empty array, not the unfiltered list. A null ret skips this
				// block and stays null.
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

	
	/**
	 * Returns the users linked to an inventory filter, with the same permission and team filtering
	 * rules as getInventorySearchUsers.
	 */
	public UserInfo[] getInventoryFilterUsers(String _userName, String _password, String _inventoryFilterName, String _viewName, String _solutionName) throws RemoteException, WFConnectivityException, WFDBException {
		UserInfo[] ret = null;
		String roleName = null;
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3292", "User {0} is trying to get the users associated to the inventory filter {1} which belongs to the view {2} of the solution {3}"),
				_userName, _inventoryFilterName, _viewName, _solutionName));
		
		USER_TYPE userType = connect(_userName, _password);
		if (userType == USER_TYPE.NORMALUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);

			ret = UserInfo.findByInventoryFilter(conn, _inventoryFilterName, _viewName, _solutionName);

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

	
	/**
	 * Same as the overload without _mandatory, except that the flag is passed to the lookup and
	 * shown in the log. true gives "" and false gives "not" in the message.
	 */
	public UserInfo[] getInventoryFilterUsers(String _userName, String _password, String _inventoryFilterName, String _viewName, String _solutionName, boolean _mandatory) throws RemoteException, WFConnectivityException, WFDBException {
		UserInfo[] ret = null;
		String roleName = null;
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("3295", "User {0} is trying to get the users associated to the inventory filter {1} which belongs to the view {2} of the solution {3} where the filter is {4} mandatory"),
				_userName, _inventoryFilterName, _viewName, _solutionName, _mandatory ? "" : "not"));
		
		USER_TYPE userType = connect(_userName, _password);
		if (userType == USER_TYPE.NORMALUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);

			ret = UserInfo.findByInventoryFilter(conn, _inventoryFilterName, _viewName, _solutionName, _mandatory);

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


	/**
	 * Returns the applications assigned to a role. There is no credential or teams check.
	 */
	public Application[] getRoleApplications(String _role) throws RemoteException, WFConnectivityException, WFDBException {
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


	/**
	 * Returns the teams linked to a role. Unlike the inventory team lookups, it does not check
	 * areTeamsEnabled.
	 */
	public Team[] getRoleTeams(String _roleName) throws RemoteException, WFConnectivityException, WFDBException {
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


	/**
	 * Replaces the full set of roles for an application in one transaction and then writes an
	 * audit record.
	 */
	public void assignApplicationRoles(String _userName, String _password, String _applicationName, String[] _roleNames) throws RemoteException, WFConnectivityException, WFDBException {
		context.logDebug(MessageFormat.format(MsgHandler.getString("4194", "User {0} is trying to assign roles to the application {1}"), _userName, _applicationName));
		
		// check user
		USER_TYPE uType = connect(_userName, _password);
		// Only SUPERUSER and SYSTEMUSER may change role assignments; TEAMADMINUSER is refused here
		// as well as NORMALUSER.
		if (!((uType == USER_TYPE.SUPERUSER) || (uType == USER_TYPE.SYSTEMUSER))) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		// A blank or whitespace-only name is rejected before any database work. trim() is used
		// only for the check, and the name is passed on untrimmed.
		if ((_applicationName == null) || _applicationName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3303", "Application name is mandatory"));
		}
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);

			// application name exists
			if (Application.findByName(conn, _applicationName) == null) {
				String errMsg = MessageFormat.format(MsgHandler.getString("3227", "Cannot get application info from db by name: {0}"), _applicationName);
				throw new WFDBException(errMsg);
			}
			
			// role names exist
			List roles = new ArrayList();
			// Every role name is looked up before any row is changed; the loop stops at the first
			// unknown name, so a bad list leaves the current assignments untouched.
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
			for (int i = 0; i < roles.size(); i++) {
				Application.assignToRole(conn, _applicationName, ((RoleInfo) roles.get(i)).getName());
			}
			
			// This commit covers the removal plus every new assignment together, so no other
			// connection sees an application that has lost its old roles but not yet gained the
			// new ones.
			conn.commit();
			
			// success
			String msg = null;
			if ((roles == null) || roles.isEmpty()) {
				msg = MessageFormat.format(MsgHandler.getString("4195", "User {0} has successfully revoked all roles from the application {1}"), _userName, _applicationName);
			} else {
				// Role objects are printed through Arrays.toString, so the message text depends on
				// RoleInfo's string form.
				msg = MessageFormat.format(MsgHandler.getString("4196", "User {0} has successfully assigned roles {1} to the application {2}"), _userName, Arrays.toString(roles.toArray()), _applicationName);
			}
			context.logDebug(msg);
			// The role change is already committed at this point, so the audit record gets its own
			// commit; a later rollback can only drop the audit row, never the new role
			// assignments.
			writeAuditRecord(conn, "assign_role_application", _userName, msg);
			conn.commit();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			// The rollback gets its own try so that a failing rollback is only logged and the
			// original error is still the one reported.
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
		}
		finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}        	
		}
	}
	

	/**
	 * The caller kinds returned by connect. The methods here use them for permission checks, not
	 * their order.
	 */
	public enum USER_TYPE {
		SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER
	}
}
