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
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.xmaps.db.Diagram;
import com.hp.ov.activator.xmaps.db.DiagramOperation;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the user, team, role and diagram operation requests on top of AuthModule. Every call
 * takes its own system database connection and gives it back before returning.
 */
public abstract class AdvancedAuthModule extends AuthModule implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages {

	private static final String ERROR_TEAMS_NOT_USED = MsgHandler.getString("3186","error: teams are not supported");
	protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917","Permission denied: you are not an admin user.");
	/**
	 * Caches the result of isUserSuperUser per user name. The map is concurrent so parallel calls
	 * can read and write it without locking. Once an entry exists, the database is not consulted
	 * for that user again, so a later change to the user's superuser flag is not seen while the
	 * entry stays.
	 */
	protected ConcurrentHashMap<String, Boolean> superusers = new ConcurrentHashMap<String, Boolean>();
	
	/**
	 * This is shared by all instances because it is static. It is null until it is assigned
	 * elsewhere, and while it is null no user name matches it.
	 */
	protected static String systemUserName = null;

  /**
	 * Get the team where the user belongs to
	 * @param userName The user name.
	 * @return The team where the user belongs to.
	 * @throws RemoteException
	 */
	public Team getUserTeam(String userName) throws RemoteException, WFConnectivityException, WFDBException {
		Team team = null;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3409","Request to get the team of the user {0}"),userName));
		// When teams are disabled the request fails before any database connection is taken.
		if ( ! areTeamsEnabled() ) throw new RemoteException (ERROR_TEAMS_NOT_USED);
		Connection con = null;
		try {
			con = DBUtils.getSystemDBConnection(false);
			team = Team.findByUser(con, userName);
		} catch (RuntimeException e) {
			// RuntimeExceptions are rethrown unchanged so the general handler below does not log
			// and map them.
			throw e;
		} catch (Exception e){
			String errorMsg = MessageFormat.format(MsgHandler.getString("3410","Unexpected error getting user team: {0}"), e.getMessage());
			context.logError(errorMsg);
			// Only failures whose cause is an SQLException are mapped here. A lost connection
			// suspends the keep_alive module before throwing WFConnectivityException, and any
			// other SQL error becomes WFDBException. The same mapping is repeated in the other
			// methods of this class.
			if (e.getCause() != null && e.getCause() instanceof SQLException) {
				if (DBUtils.isDBConnectionFailure((SQLException) e.getCause())) {
					// The keep_alive module is looked up by name at failure time and cast, so the
					// module registered under that name must be a KeepAliveModule.
					KeepAliveModule keepAliveModule = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw new WFConnectivityException(errorMsg);
				} else {
					throw new WFDBException(errorMsg);
				}
			}
		} finally {
			// The system connection is released on every path. It is still null if acquiring it
			// failed, so there is nothing to release then.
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
		if ( ! areTeamsEnabled() ) throw new RemoteException (ERROR_TEAMS_NOT_USED);
		USER_TYPE userType = this.connect(user, pass);
		// Only NORMALUSER is refused. Team admin, super and system users may all ask about another
		// user.
		if (userType == USER_TYPE.NORMALUSER) {
			throw new RemoteException (ERROR_TEMP_ADMIN_LOGIN);
		} else {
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
		if ( ! areTeamsEnabled() ) throw new RemoteException (ERROR_TEAMS_NOT_USED);
		Connection con = null;
		try {
			con = DBUtils.getSystemDBConnection(false);
			// Look for the user "userName"
			UserInfo info = UserInfo.findByName(con, userName);
			// A missing user and a user with no team are reported as different errors, and both
			// are raised inside the try block.
			if (info == null) throw new WFDBException(MessageFormat.format(MsgHandler.getString("1827","User {0} does not exist."),userName));

			// Get the user team
			Team team = Team.findByUser(con, userName);
			// A user must belong to a team before the admin flag can be read, because the check
			// needs that team's name.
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
					result = false;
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

		// The system user counts as a superuser without any lookup and is never put in the cache.
		// While systemUserName is null this comparison is false for every user. A null userName
		// throws a NullPointerException here, which passes through the RuntimeException rethrow.
		boolean isSuperuser = userName.equals(systemUserName);

		Connection con = null;
		try {
			if (!isSuperuser) {
				Boolean cached = superusers.get(userName);
				if (cached != null) {
					isSuperuser = cached.booleanValue();
				}
				else {
					boolean isDBAuth = isDBAuth();
					if (isDBAuth) {
						con = DBUtils.getSystemDBConnection(false);

						// Look for the user "userName"
						UserInfo info = UserInfo.findByName(con, userName);
						if (info == null) throw new WFDBException(MessageFormat.format(MsgHandler.getString("1827","User {0} does not exist."),userName));

						// A system user flag also counts as superuser, so both kinds get the same
						// answer here.
						isSuperuser = info.getSuperuser() || info.getSystemuser();

						// Cache the user
						superusers.put(userName, new Boolean(isSuperuser));
					}
					else {
						// Without database authentication the user is cached as no super user
						isSuperuser = false;
						// Without database authentication, a user is never looked up and is cached
						// as not superuser, so later calls return false straight from the cache.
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

		USER_TYPE userType = this.connect(user, pass);
		// Changing a team assignment needs a superuser or the system user. Team admins are refused
		// as well.
		if (userType != USER_TYPE.SUPERUSER  && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException (ERROR_TEMP_ADMIN_LOGIN);
		} else {
			Connection con = null;
			try {
				con = DBUtils.getSystemDBConnection(false);

				// Look for the user "userName"
				UserInfo info = UserInfo.findByName(con, userName);
				if (info == null) throw new WFDBException(MessageFormat.format(MsgHandler.getString("1827","User {0} does not exist."),userName));

				// Look for the team "teamName"
				Team team = Team.findByName(con, teamName);
				if (team == null) throw new WFDBException(MessageFormat.format(MsgHandler.getString("3429","Team {0} does not exist."),teamName));

				// Assign user to team
				UserInfo.assignToTeam(con, userName, teamName, isAdmin);
				// The assignment is committed before the finally block releases the connection.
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
		USER_TYPE userType = this.connect(user, pass);
		// Authentication is checked before the role name, so an unauthorized caller gets the
		// permission error even when the role name is blank.
		if ((userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER)) throw new RemoteException (ERROR_TEMP_ADMIN_LOGIN);
		// A role name made only of whitespace counts as missing.
		if(roleName == null || roleName.trim().equals("")) throw new RemoteException (MsgHandler.getString("1930","Role name is mandatory"));

		try {
			con = DBUtils.getSystemDBConnection(false);

			// delete all current assignments
			RoleInfo.excludeOfAllDiagramOperations(con, roleName);			

			// A null or empty map is not rejected. It leaves the role with no diagram operations
			// at all, because the delete above has already run.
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
							// Every string in the array is an operation id, and each one gets its
							// own assignment under the same operation name and diagram name. For
							// example, {"D1": {"open": ["7", "9"]}} makes two assignToRole calls
							// for role roleName. Null or empty arrays are skipped.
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
			// This commit covers the delete and every insert together. Any failure before it rolls
			// everything back, so the role keeps its previous diagram operations instead of being
			// left with none or only some.
			con.commit();
			String mssg = MessageFormat.format(MsgHandler.getString("4223","User {0} has successfully assigned diagram operations to the role {1}"), user, roleName);
			context.logDebug(mssg);
			// The audit record is written after the first commit and committed on its own. If
			// auditing fails, the rollback only undoes the audit row, and the new role assignments
			// stay in place.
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
			
			// The map is created before any database access, so no diagrams gives an empty map
			// rather than null. After a failure it is set back to null below.
			diagramNameMap = new HashMap<String,HashMap<String,DiagramOperation[]>>();
			con = DBUtils.getSystemDBConnection(false);
			Diagram[] diagram = Diagram.findAll(con);
			
			if (diagram != null && diagram.length > 0){
				for (int i = 0; i < diagram.length; i++) {
					Diagram current = diagram[i];
					String currentDiagramId = current.getDiagramId();
					// This runs one query per diagram, so the number of database round trips grows
					// with the number of diagrams.
					DiagramOperation[] diagramOperations = DiagramOperation.findByDiagramId(con, currentDiagramId);
					HashMap<String,DiagramOperation[]> diagramOperationsMap = null;
					
					// Diagrams are grouped by solution first, then by diagram name. Two diagrams
					// with the same name in the same solution share one key, and the later one in
					// findAll order replaces the earlier one's operations.
					if(diagramNameMap.containsKey(current.getSolution())){
						diagramOperationsMap = diagramNameMap.get(current.getSolution());
					}else{
						diagramOperationsMap = new HashMap<String,DiagramOperation[]>();
						diagramNameMap.put(current.getSolution(), diagramOperationsMap);
					}
					
					diagramOperationsMap.put(current.getName(), diagramOperations);
					
				}
				
			}
		} catch (Exception e){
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

	/**
	 * Caller categories returned by connect. The admin checks in this class compare against these
	 * values.
	 */
	public static enum USER_TYPE { SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER }
	
}
