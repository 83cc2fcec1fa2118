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
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.RoleMappingSupport;
import com.hp.ov.activator.mwfm.engine.module.umm.AdvancedAuthModuleException;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.AccountProfile;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ComponentBeanException;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.DictPassword;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.PasswordCount;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.EncryptDecryptException;
import com.hp.ov.activator.xmaps.db.Diagram;
import com.hp.ov.activator.xmaps.db.DiagramOperation;
import java.io.Serializable;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Roles and users are resolved from the database and cached here. The user administration calls
 * below always throw RemoteException, because those accounts are managed in the operating system.
 */
public abstract class AdvancedAuthModule
extends AuthModule
implements Runnable, RoleMappingSupport, UserManagementManager, Serializable, AuthMessages {

	public static enum USER_TYPE { SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER };
	
	/**
	 * This lock is static, so all instances share it. It guards validUserRolesCache and
	 * validRolesList, while superusers relies on its own concurrency.
	 */
	private static Object lock = new Object();

    private String mwfmURL;
    
    protected ConcurrentHashMap<String, Boolean> superusers = new ConcurrentHashMap<String, Boolean>();
	
	
    /**
     * Caches the roles of a user.
     * <br/>
     * Warning. Logical structure :
     *	<userName1, <role1, role2, role3, ...>>,
     *  <userName2, <role1, role2, role3, ...>>,
     *  <userName3, <role1, role2, role3, ...>>,
     *  ...
     */
    private HashMap<String /*userName*/, HashSet<String> /*roles*/ > validUserRolesCache;
    
    /**
     * Caches the name of the system user.
     */
    protected static String systemUserName = null;    
    
    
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
			tos = DiagramOperation.findByRole(conn, domain);
		} catch (Exception e) {
			String msg = MessageFormat.format(MsgHandler.getString("1944", "Unexpected error getting role operation trees: {0}"), e.getMessage());
			context.logError(msg);
			
			// Only failures caused by an SQLException are rethrown. Any other failure is logged,
			// and the method then returns null.
			if(e.getCause() != null) {
				if(e.getCause() instanceof SQLException) {
					// A lost database connection also suspends the keep_alive module before a
					// WFConnectivityException is thrown. Other SQL errors become a WFDBException.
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
        // Every OS-managed operation fails the same way, through a RemoteException carrying a
        // localized message and no cause.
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
        String msg = MsgHandler.getString("3516", "Create dictionary password operation is not supported.\nPlease do it directly in the OS.");
        throw new RemoteException(msg);
	}
	
	@Override
	public UserInfo[] getRoleUsers(String name, String role, String password)
	throws RemoteException, WFConnectivityException, WFDBException {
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
        StringBuffer sb = new StringBuffer("--------------------\n");
        sb.append("Valid roles\n");
        sb.append("--------------------\n");
        // validRolesList is read under the same lock that guards its updates.
        synchronized(lock) {
            if(validRolesList != null) {
                for(int i = 0; i < validRolesList.size(); i++) {
                    String role = (String)validRolesList.get(i);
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
    	synchronized(lock) {
    		this.validUserRolesCache.clear();
    	}
    	this.superusers.clear();
    	// The system user is put back right after the clear, so it keeps its all-roles view in
    	// getReverseRoles. ConcurrentHashMap rejects null keys, so this needs cacheSystemUser to
    	// have set systemUserName first.
    	this.superusers.put(systemUserName, new Boolean(true));
    }

    /**
     * Adds a role to the cache of a user.
     * @param userName User to register in cache.
     * @param role Role to register.
     */
    protected void addToUserRolesCache(String userName, String role){
    	synchronized(lock) {
    		HashSet<String> rolesCache = validUserRolesCache.get(userName);
    		if(rolesCache == null){
    			rolesCache = new HashSet<String>();
    		}
    		rolesCache.add(role);
    		// The put matters only when a new set was created. An existing set has already been
    		// changed in place.
    		this.validUserRolesCache.put(userName, rolesCache);
    	}
    }

    
    /**
     * Removes a role from the cache of a user.
     * @param userName User where the role is registered in cache.
     * @param role Role to de-register.
     */    
    protected void removeUserRoleFromUserRolesCache(String userName, String role){
    	synchronized(lock) {
    		HashSet<String> rolesCache = validUserRolesCache.get(userName);
    		// An unknown user is a no-op. A user whose last role is removed keeps an empty set in
    		// the cache.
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
    	synchronized(lock) {
    	    // Only the role sets are changed, never the key set, so iterating the keys while
    	    // removing from the sets is allowed.
    	    for(String userName : this.validUserRolesCache.keySet()){
    	    	HashSet<String> rolesCache = this.validUserRolesCache.get(userName);
    	    	if(rolesCache != null){
    	    		rolesCache.remove(role);
    	    	}
    	    }
    	}
    }

    protected void addToValidRolesCache(String role){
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
    	String role;
    	synchronized(lock) {
    	    // isInRole runs while the lock is held, so every cache read and update waits until the
    	    // whole role scan finishes.
    	    for(Iterator iter = validRolesList.iterator(); iter.hasNext();) {
    	    	role = (String)iter.next();
    	    	if(isInRole(username, role)) {
    	    		return true;
    	    	}
    	    }
    	}
    	
    	return false;
    }
    
    /**
     * Classifies a login as one of the USER_TYPE values. Any failure surfaces as a
     * RemoteException, and the database connection is always released.
     */
    protected USER_TYPE connect(String username, String password) throws RemoteException{
    	USER_TYPE ret = USER_TYPE.NORMALUSER;
    	// connect to DB tables to check if the user is valid at all
    	if(username == null) {
    		// A null name is rejected before a connection is taken.
    		throw new RemoteException(MsgHandler.getString("3431", "login user name cannot be null."));
    	}
    	
    	Connection conn = null;
    	try {
    		conn = DBUtils.getSystemDBConnection(false);
        	// authenticate against the MWFM
        	WFAuthenticator authenticator =  (WFAuthenticator)Naming.lookup(mwfmURL);
        	com.hp.ov.activator.mwfm.WFManager manager= authenticator.loginLocal(username,password);
        	if(manager != null){
        		// An MWFM admin is classed as SUPERUSER before any database lookup. Without
        		// database authentication, every other user remains NORMALUSER.
        		if(manager.isAdmin()){
        			ret = USER_TYPE.SUPERUSER;
        		}else if(isDBAuth()){
	        		// the enabled flag is not checked here
	        		UserInfo user = UserInfo.findByName(conn, username);
	        		// The system-user flag is checked before the superuser flag, so a user with
	        		// both flags is SYSTEMUSER. If findByName yields no user, the resulting
	        		// exception is reported below as an invalid user.
	        		if(user.getSystemuser()){
	        			ret = USER_TYPE.SYSTEMUSER;
	        		}else if(user.getSuperuser()){
	        			ret = USER_TYPE.SUPERUSER;
	        		}else {
		        		Team team = Team.findByUser(conn, username);			        		
		        		// A non-privileged user without a team is rejected. This exception is
		        		// caught below and rewrapped as "Invalid user".
		        		if(team == null) {
		        			String msg = MessageFormat.format(
		        				MsgHandler.getString("3432", "User {0} is not assigned to any team."),
		        				username);
		        			throw new RemoteException(msg);
		        		}
		        		// Team administration is checked only for the user's own team. A user
		        		// without admin rights in that team stays NORMALUSER.
		        		if(UserInfo.isTeamAdmin(conn, username, team.getName())) {
		        			ret = USER_TYPE.TEAMADMINUSER;			        			
		        		}
	        		}
        		}
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    		// A "Connection refused" message is reported as MWFM being unavailable. Every other
    		// failure, including a failed login, is reported as an invalid user.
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
        try {
            conn = DBUtils.getSystemDBConnection(false);
            UserInfo sysu = UserInfo.findBySystemUser(conn);
            if(sysu == null) {
            	// A missing system user is fatal. The exception is caught below and rethrown with
            	// the message text.
            	throw new WFConfigException("No system user exist");
            }
            
            // The name is static, so it is shared by every instance of the module and read by
            // getReverseRoles and clearUserRolesCache.
            AdvancedAuthModule.systemUserName = sysu.getName();
            this.superusers.put(systemUserName, new Boolean(true));
        } catch (Exception e) {
            String msg = MessageFormat.format(MsgHandler.getString("3433", "Error caching system user: {0}"), e.getMessage());
        	// A lost connection suspends keep_alive, but the caller still receives a
        	// WFConfigException whatever the cause.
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
            // An empty role table is a configuration error. The check runs before the list is
            // cleared, so the roles already cached stay in place when it fails.
            if((roles == null) || (roles.length == 0)) {
            	throw new WFConfigException(MsgHandler.getString("1960", "At least one group is mandatory..."));
            }
            // The list is cleared first because addToValidRolesCache appends without removing
            // duplicates.
            this.validRolesList.removeAllElements();
            for(int i = 0; i < roles.length; i++ ) {
            	this.addToValidRolesCache(roles[i].getName());
            }
        } catch (Exception e) {
            String msg = MessageFormat.format(MsgHandler.getString("1961", "Error reading roles: {0}"), e.getMessage());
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
        
        // Checks if the user is in the cached list. If not, tries to rebuild it.
        synchronized(lock) {
        	// A user missing from the cache and a user with an empty role set are both rebuilt.
        	// Removing a user's last role therefore forces a reload on the next lookup.
        	if(this.validUserRolesCache.get(userName) == null){
        		this.rebuildValidUserRolesCache(userName);
        	} else {
        		if(this.validUserRolesCache.get(userName).size()==0){
        			this.rebuildValidUserRolesCache(userName);
        		}
        	}
        }
        
        // If after checking cache, user exists, take its roles.
        HashSet <String> roles = this.validUserRolesCache.get(userName);
        List<String> userRolesList = new ArrayList<String>();
        if(roles != null) {
        	for(String role : roles){
        		userRolesList.add(role);
        	}
        }
        
        // If the user has mapped role or roles, take those roles.
        List<String> roleMappingRolesList = new ArrayList<String>();
        // Each mapping key is a role name from the mapping provider, and its values are local role
        // names. A key is added once, at most, when any value matches one of the user's roles,
        // ignoring case. Example: with "ops" -> ["Admin", "Viewer"] and user roles ["admin"], the
        // result is ["ops", "admin"].
        if(this.getRoleMappings() != null) {
        	String os;
        	String[] mapping;
        	Set<String> keys = this.getRoleMappings().getHash().keySet();
        	Iterator it = keys.iterator();
        	while(it.hasNext()) {
            	os = (String)it.next();                          
            	mapping = (String[])this.getRoleMappings().getHash().get(os);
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
    	// Mapped roles come first, then the user's own roles. Names found in both lists are not
    	// removed.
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
        // A password found in the dictionary table is refused with the forbidden-password code.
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
            // A null password is treated as the empty string. The comparison is between encrypted
            // forms, so the stored history must use the same EncryptDecrypt scheme.
            encryptedPwd = EncryptDecrypt.encrypt( password == null ? "" : password );
        } catch(EncryptDecryptException e) {
            throw new AdvancedAuthModuleException(e.getMessage());
        }

        try {
            PasswordCount[] pcs = PasswordCount.findByUser(connection, userName);
            int maxPreviousPasswords = AccountProfile.getNumberOfPreviousPasswords();
            if(pcs != null){
                int i=0;
                // Only the first maxPreviousPasswords entries are compared, even if the user has
                // more stored. A limit of 0 never reports reuse.
                while((!usedBefore) && (i<maxPreviousPasswords) && (i<pcs.length)){
                    usedBefore = encryptedPwd.equals(pcs[i].getPassword());
                    i++;
                }
            }
            if(usedBefore) {
                throw new AdvancedAuthModuleException("password_validation_recently_used");
            }
            // Once the history holds exactly the limit, the entry at the end of the array is
            // deleted before the new one is stored. With a limit of 3 and three stored entries,
            // pcs[2] is removed, so the count stays at 3. With more entries than the limit,
            // nothing is deleted.
            if((pcs != null) && (pcs.length == maxPreviousPasswords)){
                PasswordCount.delete(connection, pcs[pcs.length-1].getPassword(), userName);
            }
            PasswordCount.store(connection, userName, encryptedPwd);
        } catch (Exception e) {
            throw new AdvancedAuthModuleException(e.getMessage());
        }
    }
    
	/**
	 * Writing the audit record is best-effort. Without an auditor module nothing is written, and
	 * write failures are only printed, so the caller's flow continues.
	 */
	protected void writeAuditRecord(Connection connection, String userName, String status, String clientName) {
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
