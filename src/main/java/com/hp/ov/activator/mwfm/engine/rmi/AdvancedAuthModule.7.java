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
import com.hp.ov.activator.mwfm.engine.module.umm.beans.BranchTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;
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
 * Role-mapping administration for the workflow manager. Each public method authenticates an admin,
 * changes role associations on one connection, commits, then records an audit entry.
 */
public abstract class AdvancedAuthModule extends AuthModule implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages {
    // Class data (Start of data area)
    private static final String ERROR_TEAMS_NOT_USED =  MsgHandler.getString("3186", "error: teams are not supported");
    
    protected static final String ERROR_TEMP_ADMIN_LOGIN = MsgHandler.getString("1917" , "Permission denied: you are not an admin user.");
    
    /**
     * connect() returns one of these. The methods shown admit only SUPERUSER and SYSTEMUSER.
     */
    public enum USER_TYPE { SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER}
    
	@Override
	public void assignTeamRoles(String adminUser, String adminPass,
			String teamName, String[] roleNames) throws RemoteException,
			WFConnectivityException, WFDBException {
		Connection connDJLog;
		String message;
		context.logDebug(MessageFormat.format(MsgHandler.getString("3325", "User {0} is trying to assign roles to the team {1}"), adminUser, teamName));
		
		// Checked before authentication, so with teams disabled every caller gets the same error
		// whatever their credentials.
		if (!areTeamsEnabled()){
		     throw new RemoteException(ERROR_TEAMS_NOT_USED);
		}

		// Only SUPERUSER and SYSTEMUSER may change associations. TEAMADMINUSER and NORMALUSER are
		// rejected here, before any connection is taken.
		USER_TYPE userType = connect(adminUser, adminPass);
		if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		// Whitespace-only names count as missing. The name is still passed on untrimmed.
		if (teamName == null || teamName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3326", "Team name is mandatory"));
		}

		// Kept null until the connection is obtained, so catch and finally can tell whether there
		// is anything to roll back or release.
		connDJLog = null;
		try{
			connDJLog = DBUtils.getSystemDBConnection(false);
			
			// The team must exist before any role lookup. A missing team fails with no change
			// made.
			Team team = Team.findByName(connDJLog, teamName);
			
			if (team == null) {
				message = MessageFormat.format(MsgHandler.getString("3228", "Cannot get team info from db by name: {0}"), teamName);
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
				
				// Every role name is resolved before anything is deleted. One unknown name stops
				// the method before excludeOfAllRoles runs, so the team's existing associations
				// stay as they were.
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
			// This commit makes the association change durable before the audit record is written.
			// If writeAuditRecord then fails, the rollback in the catch block can only undo the
			// audit write, not the new associations.
			connDJLog.commit();
			
			if (roles != null && !roles.isEmpty()) {
				message = MessageFormat.format(MsgHandler.getString("4208", "User {0} has successfully assigned roles {1} to the team {2}"), adminUser, Arrays.toString(roles.toArray()), teamName);
			} else {
				message = MessageFormat.format(MsgHandler.getString("4207", "User {0} has successfully revoked all roles from the team {1}"), adminUser, teamName);
			}
			context.logDebug(message);
			
            writeAuditRecord(connDJLog, "assign_role_team", adminUser, message);
            // A second commit is needed because the audit record is written on the same connection
            // after the first commit.
            connDJLog.commit();

		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			// The rollback runs before the failure is classified. A failing rollback is only
			// logged, so the original error is still the one reported.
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
			// Only a SQLException cause is mapped. A lost connection suspends the engine through
			// the keep_alive module and surfaces as WFConnectivityException. Any other SQL cause
			// becomes WFDBException.
			if ((e.getCause() != null)&&(e.getCause() instanceof SQLException)){
				if (DBUtils.isDBConnectionFailure((SQLException)e.getCause())) {
					KeepAliveModule m = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
					m.performSuspend();
					throw new WFConnectivityException(message);
				} else {
					throw new WFDBException(message);
				}
			}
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
			
			// solutionName is not validated. It is passed unchanged, even as null, to every
			// lookup, exclusion and assignment on the view.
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
				RoleInfo.assignToViewTree(connDJLog, roles.get(i).getName(), viewName, solutionName);
			}
			// As with teams, associations are committed on their own before the audit write.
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
		
		USER_TYPE userType = connect(adminUser, adminPass);
		if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		// The operation name is checked before the view name, so when both are blank the operation
		// error is the one reported.
		if (operationName == null || operationName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3336", "Operation name is mandatory"));
		}
		
		if (viewName == null || viewName.trim().equals("")) {
			throw new RemoteException(MsgHandler.getString("3308", "View name is mandatory"));
		}

		connDJLog = null;
		try{
			connDJLog = DBUtils.getSystemDBConnection(false);
			
			// The operation is looked up under its view and solution together. The same operation
			// name under another view is a different row and is not affected.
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
			
			// The branch is identified by branch, view and solution together, and must exist
			// before any role is checked.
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
		
		USER_TYPE userType = connect(adminUser, adminPass);
		if (userType != USER_TYPE.SUPERUSER && userType != USER_TYPE.SYSTEMUSER) {
			throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
		}
		
		connDJLog = null;
		try{
			connDJLog = DBUtils.getSystemDBConnection(false);
			
			// The role must exist even when applicationNames is empty. Otherwise the method fails
			// before committing or auditing.
			RoleInfo role = RoleInfo.findByName(connDJLog, roleName);
			if (role == null){
				message = MessageFormat.format(MsgHandler.getString("3346", "Role: {0} does not exist."), roleName);
				throw new AdvancedAuthModuleException(message);				
			}
			
			//Exclude the roles from the selected Applications
			if (applicationNames != null){
				// Each application is unlinked from the role in array order. All of them commit
				// together at the commit below.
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
			// Unlike the assign methods, a runtime exception here rolls back the open work before
			// it is rethrown.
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
		} finally{
			if(connDJLog != null) {
				DBUtils.releaseSystemDBConnection(connDJLog);
			}
		}		
	}	
}
