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
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InvalidLoginAttempt;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventoryFilter;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventorySearch;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public abstract class AdvancedAuthModule extends AuthModule implements Runnable,
        RoleMappingSupport, UserManagementManager, Serializable, AuthMessages {
    // login types
    public static enum USER_TYPE {
        SYSTEMUSER, SUPERUSER, TEAMADMINUSER, NORMALUSER
    }

    private final static String ERROR_TEAMS_NOT_USED = 	MsgHandler.getString("3186", "error: teams are not supported");
    protected final static String ERROR_TEMP_ADMIN_LOGIN =	MsgHandler.getString("1917", "Permission denied: you are not an admin user.");
    
    @Override
   public void dropTeam(String adminUserName, String adminPassword, String teamName)
        throws RemoteException, WFConnectivityException, WFDBException
    {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3350", "User {0} is trying to remove the team {1}"),
            new Object [] {adminUserName, teamName}));
        
        
        Connection conn  = null;

        USER_TYPE loginType = connect(adminUserName, adminPassword);
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        if (!((loginType == USER_TYPE.SUPERUSER) || (loginType == USER_TYPE.SYSTEMUSER))) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }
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
        
        USER_TYPE loginType = connect(adminUserName, adminPassword);
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        if (!((loginType == USER_TYPE.SUPERUSER) || (loginType == USER_TYPE.SYSTEMUSER))) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }
        
        Team team = new Team();
        team.setName(teamName);
        team.setDescription(description);
        team.setUserspersession(usersPerSession);
        
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);                        
                                        	
            team.store(conn);
            
            String auditMsg = MessageFormat.format(MsgHandler.getString("4218",
                "User {0} has successfully created the team {1}"), new Object [] {
                adminUserName, teamName});
            
            context.logDebug(auditMsg);
            writeAuditRecord(conn, "create_role", adminUserName, auditMsg);
            
            conn.commit();
        } catch (RuntimeException rex) {        	
        	String errMsg = MessageFormat.format(MsgHandler.getString("3359", "Unexpected error creating team: {0}"), new Object [] {rex.getMessage()});
            context.logError(errMsg);
            throw new RemoteException(errMsg);            
        } catch (Exception ex) {            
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
        
        if (!areTeamsEnabled()) throw new RemoteException(ERROR_TEAMS_NOT_USED);
        USER_TYPE type = connect(adminUserName, adminPassword);
        if (type == USER_TYPE.NORMALUSER ) {
            throw new RemoteException(ERROR_TEMP_ADMIN_LOGIN);
        }        
        
        Connection conn  = null;
        try {
            conn = DBUtils.getSystemDBConnection(false);
            users = UserInfo.findByTeam(conn, teamName);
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
            		satelliteSearches = (viewSearchMap.containsKey(currView.getSolution()))?viewSearchMap.get(currView.getSolution()): new HashMap<String, InventorySearch[]>();
            		InventorySearch [] searches = InventorySearch.findByTeamAndView(conn, teamName, currView.getName(), currView.getSolution());
            		if (searches != null && searches.length > 0) {
            			satelliteSearches.put(currView.getName(), searches);
            			viewSearchMap.put(currView.getSolution(), satelliteSearches); 
            		}
				}            	
            }   
            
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
            conn = DBUtils.getSystemDBConnection(false);
            // check if user is valid
            connect(username, password);

            // get the user from the database
            UserInfo user = UserInfo.findByName(conn, username);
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
}
