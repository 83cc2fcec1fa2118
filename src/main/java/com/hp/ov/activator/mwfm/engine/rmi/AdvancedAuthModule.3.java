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
import com.hp.ov.activator.mwfm.engine.module.umm.beans.BranchTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTree;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Base for auth modules that manage role mappings in the system database. Every assign method
 * replaces a role's whole mapping of one kind: it clears the existing entries and then writes the
 * given ones, so a null or empty input revokes everything of that kind.
 */
public abstract class AdvancedAuthModule extends AuthModule implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages
{

	/**
	 * Returned by connect; only SUPERUSER and SYSTEMUSER may call the role mapping methods below.
	 */
	public enum USER_TYPE { SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER }

	protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917", "Permission denied: you are not an admin user.");

	@Override
	public void assignRoleTeams(String userName, String password, String roleName, String[] teamNames) throws RemoteException, WFConnectivityException, WFDBException
	{
		context.logDebug(MessageFormat.format(MsgHandler.getString("3226", "User {0} is trying to assign teams to the role {1}"), new Object[]{ userName, roleName}));

		// Credentials are checked before the role name, so a caller without admin rights gets the
		// permission error even when the role name is blank.
		USER_TYPE type = connect(userName, password);
		//only super and system users are allowed to change other role mappings
		if(type != USER_TYPE.SUPERUSER && type != USER_TYPE.SYSTEMUSER)
		{
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		// A whitespace-only name counts as missing and is rejected before a connection is taken.
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException(MsgHandler.getString("1930", "Role name is mandatory"));

		Connection connection = null;

		try
		{
			connection = DBUtils.getSystemDBConnection(false);

			// The role must exist before its teams are touched; a missing role goes to the catch
			// block below.
			RoleInfo role = RoleInfo.findByName(connection, roleName);
			if(role == null)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3227", "Cannot get application info from db by name: {0}"), new Object[]{roleName});
				throw new WFDBException(msg);
			}

			List<Team> teams = new ArrayList<Team>();
			// A null or empty array skips the lookups and leaves the list empty, so the role ends
			// up with no teams.
			if (teamNames != null && teamNames.length > 0)
			{
				String errMsg = null;
				for(int i = 0; i < teamNames.length; i++)
				{
					Team entry = Team.findByName(connection, teamNames[i]);
					if(entry == null)
					{
						errMsg = MessageFormat.format(MsgHandler.getString("3228", "Cannot get team info from db by name: {0}"), new Object[]{teamNames[i]});
						// The first unknown name stops the scan; later names are not looked up.
						break;
					}
					teams.add(entry);
				}
				if(errMsg != null) throw new RemoteException(errMsg);
			}
			
			// The lookup loop above runs before this clear, so an unknown team name stops the
			// method before any existing team of the role is removed.
			RoleInfo.excludeOfAllTeams(connection, roleName);
			for(int i = 0; i < teams.size(); i++) RoleInfo.assignToTeam(connection, roleName, teams.get(i).getName());

			// The mapping is committed before the audit record is written, so a failure while
			// auditing rolls back only the audit row and the new mapping stays in place.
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
			// A failed rollback is only logged, so the original failure is still handled below.
			try { if(connection != null) connection.rollback(); } catch(Exception ex) { String message = MessageFormat.format(MsgHandler.getString("3229", "Unexpected error assigning role teams rollback: {0}"), new Object[]{ ex.getMessage()});  context.logError( message); }

			String message = MessageFormat.format(MsgHandler.getString("3230", "Unexpected error assigning role teams: {0}"), new Object[]{ e.getMessage() }); 
			context.logError(message);

			// Only failures whose cause is an SQLException are rethrown; any other exception ends
			// here after the rollback and logging, and the method returns normally.
			if(e.getCause() != null && e.getCause() instanceof SQLException)
			{
				// A lost database connection suspends the keep_alive module before it is reported
				// as WFConnectivityException; other SQL errors become WFDBException.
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
			// Runs on every path, including the throws from the catch block, so the pooled
			// connection is always handed back once it was obtained.
			if(connection != null) DBUtils.releaseSystemDBConnection(connection);
		}
	}

	@Override
	public void assignRoleUsers(String userName, String password, String roleName, String[] userNames) throws RemoteException, WFConnectivityException, WFDBException
	{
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
			
			// The user lookups above have to succeed first; only then is every user removed from
			// the role and the resolved ones added back.
			RoleInfo.excludeOfAllUsers(connection, roleName);
			for(int i = 0; i < users.size(); i++) RoleInfo.assignToUser(connection, roleName, users.get(i).getName());

			connection.commit();

			String msg = (users != null && !users.isEmpty())? 
				MessageFormat.format(MsgHandler.getString("4188", "User {0} has successfully assigned users {1} to the role {2}"),
					new Object[]{userName, Arrays.toString(users.toArray()), roleName}) :
				MessageFormat.format(MsgHandler.getString("4187", "User {0} has successfully revoked all users from the role {1}"),
					new Object[]{userName, roleName});
			context.logDebug(msg);

			// Written on the same connection and committed separately from the mapping change.
			writeAuditRecord(connection, "assign_role_team", userName, msg);
			connection.commit();
		}
		catch(Exception e)
		{
			// A failed rollback is only logged; the original failure is still processed.
			try { if(connection != null) connection.rollback(); } catch(Exception ex) { String message = MessageFormat.format(MsgHandler.getString("3233", "Unexpected error assigning role users rollback: {0}"), new Object[]{ ex.getMessage()});  context.logError( message); }

			String message = MessageFormat.format(MsgHandler.getString("3234", "Unexpected error assigning role users: {0}"), new Object[]{ e.getMessage() }); 
			context.logError(message);

			// Only SQLException causes are rethrown; other failures end here after logging.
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
		context.logDebug(MessageFormat.format(MsgHandler.getString("3235", "User {0} has successfully assigned users to the role {1}"), new Object[]{ userName, roleName}));
	}

	@Override
	public void assignRoleApplications(String userName, String password, String roleName, String[] applicationNames) throws RemoteException, WFConnectivityException, WFDBException
	{
		context.logDebug(MessageFormat.format(MsgHandler.getString("3236", "User {0} is trying to assign applications to the role {1}"), new Object[]{ userName, roleName}));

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

			// Clearing happens only after every application name resolved. An empty or null array
			// leaves the role with no applications.
			RoleInfo.excludeOfAllApplications(connection, roleName);
			// Argument order here is application name first, then role name.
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
		}
		finally
		{
			if(connection != null) DBUtils.releaseSystemDBConnection(connection);
		}
	}

	@Override
	public void assignRoleViewTrees(String userName, String password, String roleName, HashMap<String,String[]> roleViewTree) throws RemoteException, WFConnectivityException, WFDBException
	{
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
			// There is no role lookup here. The clear runs first, then each view tree key is
			// paired with every view name in its array.
			RoleInfo.excludeOfAllViewTrees(connection, roleName);
			if (roleViewTree != null && !roleViewTree.isEmpty())
			{
				// HashMap iteration order is unspecified, so the insert order across trees is not
				// fixed.
				Iterator<String> trees = roleViewTree.keySet().iterator();  
				while(trees.hasNext()) {
					String viewTreeName = trees.next();
					String viewNames[] = roleViewTree.get(viewTreeName);
					// A tree key with a null or empty array adds nothing for that tree, while its
					// old entries are still gone because of the clear above.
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
			// Every operation tree entry of the role is removed before the nested map is written
			// back.
			RoleInfo.excludeOfAllOperationTrees(connection, roleName);
			if (roleOperationTree != null && !roleOperationTree.isEmpty())
			{
				Iterator<String> trees = roleOperationTree.keySet().iterator();
				while(trees.hasNext()) {
					// type2 is the outer map key and type3 the inner one; for example {"A": {"B":
					// ["op1","op2"]}} produces two assignToRole calls with type3 "B" and type2
					// "A".
					String type2 = trees.next();
					HashMap <String,String[]> types = roleOperationTree.get(type2);
					if (types != null && !types.isEmpty())
					{
						Iterator<String>  itypes = types.keySet().iterator();  
						while(itypes.hasNext()) {
							String type3 = itypes.next();
							String operations[] = types.get(type3);
							// Inner keys with a null or empty array add no operations.
							if (operations != null && operations.length > 0)
								for (int j = 0; j < operations.length; j++)
									OperationTree.assignToRole(connection, operations[j], type3, roleName, type2);
						}
					}
					
				}
			}
			// This commit covers the clear and all inserts together; a failure before it rolls
			// back to the previous mapping.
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
			// Every branch tree entry of the role is removed before the nested map is written
			// back.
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
									// Argument order differs from OperationTree.assignToRole: the
									// branch comes first, then type3, type2 and the role name
									// last.
									BranchTree.assignToRole(connection, branches[j], type3, type2, roleName);
								}
							}
						}
					}
				}
			}
			// This commit covers the clear and all inserts together; the audit write that follows
			// is committed on its own.
			connection.commit();

			String msg = MessageFormat.format(MsgHandler.getString("3243", "User {0} has successfully assigned inventory operations to the role {1}"),
				new Object[]{ userName, roleName});
			context.logDebug(msg);

			writeAuditRecord(connection, "assign_role_inventory_operation", userName, msg);
			connection.commit();

		}
		catch(Exception e)
		{
			// A failed rollback is only logged, so the original failure is still handled below.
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
		// Stays null when the catch below swallows a failure whose cause is not an SQLException,
		// so callers can receive null.
		Application[] applications = null;

		context.logDebug(MsgHandler.getString("3245", "Request to get all applications"));

		Connection connection = null;

		try
		{
			// Read-only use; nothing is committed or rolled back on this connection.
			connection = DBUtils.getSystemDBConnection(false);
			applications = Application.findAll(connection);

		}
		catch(Exception e)
		{
			String message = MessageFormat.format(MsgHandler.getString("3246", "Unexpected error getting all applications: {0}"), new Object[]{ e.getMessage() });
			context.logError(message);

			// Only SQLException causes are rethrown; anything else falls through to return null.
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
			// The connection is released even when the catch rethrows.
			if(connection != null) DBUtils.releaseSystemDBConnection(connection);
		}

		context.logDebug(MsgHandler.getString("3247", "Request to get all applications successfully finished"));

		return applications;
	}

}
