package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.engine.module.umm.AdvancedAuthModuleException;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Application;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.BranchTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InvalidLoginAttempt;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventoryFilter;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventorySearch;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;
import com.hp.ov.activator.xmaps.db.Diagram;
import com.hp.ov.activator.xmaps.db.DiagramOperation;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

//Checkstyle: resolve Interface modifier redundancy
public interface UserManagementManager extends Remote {

    /**
     * Gets a list of UserInfo objects
     * @param userNameSearchString
     * @param page
     * @return A list of defined NMSUserInfo objects
     * @throws RemoteException
     * @throws WFDBException
     */
    UserInfo[] getAllUsers(String userNameSearchString, String page) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Gets a list of user names
     * @return A list of all defined user names
     * @throws RemoteException
     * @throws WFDBException
     */
    public String[] getAllUserNames() throws RemoteException, WFConnectivityException, WFDBException;
    
    /**
     * Retrieves a single NMSUserInfo object
     * @param userName
     * @return A single NMSUserInfo object
     * @throws RemoteException
     * @throws WFDBException
     */
    UserInfo getUser(String requesterName, String requesterDomain, String userName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Get user failure login timeStamp array
     * @param userName the user name
     * @return the InvalidLoginAttempt Array
     * @throws RemoteException
     * @throws WFDBException
     */
    InvalidLoginAttempt[] getUserInvalidLoginAttempts(String userName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Creates a user
     * @param userName
     * @param password
     * @param fullName
     * @param email
     * @param roleNames
     * @param teamName
     * @param enabled
     * @param passwordExpires
     * @param changePasswordAllowed
     * @param teamAdmin
     * @param phone
     * @throws RemoteException
     * @throws WFDBException
     */
    void createUser(String requesterName, String requesterDomain, String userName, String password, String fullName, String email, String[] roleNames,
            String teamName, boolean enabled, boolean passwordExpires, boolean changePasswordAllowed, boolean teamAdmin, String phone, boolean isRestricted,
            boolean isSuperUser) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Checks to see if teams are enabled (the Team module is installed)
     * @return true if the Team module is installed, false otherwise
     * @throws RemoteException
     * @throws WFDBException
     */
    boolean areTeamsEnabled() throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Checks if user is a team Admin (job manager admin)
     * @param userName the user name to check
     * @return true if team is a team admin, false otherwise
     * @throws RemoteException
     * @throws WFDBException
     */
    public boolean isUserTeamAdmin(String userName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Checks if user is superuser
     * @param userName the user name to check
     * @return true if team is a superuser, false otherwise
     * @throws RemoteException
     * @throws WFDBException
     */
    public boolean isUserSuperUser(String userName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Checks if user is restricted
     * @param userName the user name to check
     * @return true if team is restricted, false otherwise
     * @throws RemoteException
     * @throws WFDBException
     */
    boolean isUserRestricted(String userName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Updates a user's data. The teamAdmin parameter only takes effect if the new team differs from the existing team.
     * @param userName
     * @param password
     * @param fullName
     * @param email
     * @param teamName
     * @param description
     * @param enabled
     * @param passwordExpires
     * @param changePasswordAllowed
     * @param restricted
     * @param superUser
     * @param selectedRoleNames
     * @param phone
     * @param teamAdmin
     * @throws RemoteException
     * @throws WFDBException
     */
    void updateUser(String requesterName, String requesterDomain, String userName, String password, String fullName, String email, String teamName,
            String description, boolean enabled, boolean passwordExpires, boolean changePasswordAllowed, boolean restricted, boolean superUser,
            String[] selectedRoleNames, String phone, boolean teamAdmin) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Creates a user by copying from an existing, source user. The password, fullName and email fields are ignored.
     * @param sourceUserName the user to copy from
     * @param targetUserName the user that will be created
     * @param password
     * @param fullName
     * @param email
     * @param teamName
     * @param enabled
     * @param passwordExpires
     * @param changePasswordAllowed
     * @param restricted 
     * @throws RemoteException
     * @throws WFDBException
     */
    void copyUser(String requesterName, String requesterDomain, String sourceUserName, String targetUserName, String password, String fullName,
            String email, String teamName, boolean enabled, boolean passwordExpires, boolean changePasswordAllowed, boolean restricted)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Drops a user, and all associated assignments
     * @param userName
     * @throws RemoteException
     * @throws WFDBException
     */
    void dropUser(String requesterName, String requesterDomain, String userName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Sets the team for a given user. This does not update user attributes other than the team association
     * @param userName
     * @param teamName
     * @param teamAdmin
     * @throws RemoteException
     * @throws WFDBException
     */
    void setUserTeam(String requesterName, String requesterDomain, String userName, String teamName, boolean teamAdmin) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Creates a role
     * @param roleName
     * @param description
     * @throws RemoteException
     * @throws WFDBException
     */
    public void createRole(String requesterName, String requesterDomain, String roleName, String description) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Creates a Team (aka Job Manager subscription)
     * @param teamName
     * @param description
     * @param priority
     * @throws RemoteException
     * @throws WFDBException
     * @throws WFConnectivityException
     */
    public void createTeam(String requesterName, String requesterDomain, String teamName, String description, int priority) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Updates an existing role
     * @param oldRoleName
     * @param newRoleName
     * @param description
     * @throws RemoteException
     * @throws WFDBException
     */
    void updateRole(String requesterName, String requesterDomain, String oldRoleName, String newRoleName, String description) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Updates an existing team (aka Job Manager subscription)
     * @param oldTeamName
     * @param newTeamName
     * @param description
     * @param priority (1, 2, 3, etc)
     * @throws RemoteException
     * @throws WFDBException
     */
    public void updateTeam(String requesterName, String requesterDomain, String oldTeamName, String newTeamName, String description, int priority)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Updates an existing application This is roughly equivalent to an NMS Group
     * @param oldAppName
     * @param newAppName
     * @param description
     * @throws RemoteException
     * @throws WFDBException
     */
    void updateApplication(String requesterName, String oldAppName, String newAppName, String description, boolean enabledState) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Drops a role
     * @param roleName
     * @throws RemoteException
     * @throws WFDBException
     */
    void dropRole(String requesterName, String requesterDomain, String roleName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Drops a saved InventoryFilter
     * @param userName
     * @param viewTree
     * @param invFilt
     * @throws RemoteException
     * @throws WFDBException
     */
    void dropInventoryFilter(String requesterName, String requesterDomain, String userName, String viewTree, String invFilt) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Drops a saved InventorySearch
     * @param userName
     * @param viewTree
     * @param invSrch
     * @throws RemoteException
     * @throws WFDBException
     */
    void dropInventorySearch(String requesterName, String requesterDomain, String userName, String viewTree, String invSrch) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Drops (deletes) a team (aka Job Manager subscription)
     * @param teamName
     * @throws RemoteException
     * @throws WFDBException
     */
    public void dropTeam(String requesterName, String requesterDomain, String teamName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Drops one or more maps to applications from a specific role
     * @param roleName
     * @param appNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void dropRoleApplications(String requesterName, String requesterDomain, String roleName, String[] appNames) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Assign a list of existing roles to a specfied user.
     * @param userName
     * @param roleNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignUserRoles(String requesterName, String requesterDomain, String userName, String[] roleNames) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Assign a viewTre/owner pair to a list of existing roles.
     * @param viewTreeName
     * @param owner
     * @param selectedRoleNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignViewTreeRoles(String requesterName, String requesterDomain, String viewTreeName, String owner, String[] selectedRoleNames)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Assign an OperationTree branch to a list of existing roles.
     * @param roleName
     * @param viewTreeName
     * @param treeName
     * @param netWorkAddress
     * @param roleNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignOperationTreeRoles(String requesterName, String roleName, String viewTreeName, String treeName, String netWorkAddress, String[] roleNames)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Assing a BranchTree branch to a list of existing roles.
     * @param roleName
     * @param viewTreeName
     * @param branchViewName
     * @param topoNetworkName
     * @param roleNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignBranchTreeRoles(String requesterName, String roleName, String viewTreeName, String branchViewName, String topoNetworkName,
            String[] roleNames) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Assign a list of roles to a specified team (aka Job Manager subscription).
     * @param teamName
     * @param roleNames
     * @throws RemoteException
     * @throws WFDBException
     */
    public void assignTeamRoles(String requesterName, String requesterDomain, String teamName, String[] roleNames) throws RemoteException,
            WFConnectivityException, WFDBException;
    
    /**
     * Assign an application (eg Group) to an existing role.
     * @param roleName
     * @param appNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignApplicationRoles(String requesterName, String requesterDomain, String roleName, String[] appNames) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Assign a list of users to a specified team (aka Job Manager subscription).
     * @param teamName
     * @param userNamesAndAdminFlag
     * @throws RemoteException
     * @throws WFDBException
     */
    public void assignTeamUsers(String requesterName, String requesterDomain, String teamName, HashMap<String, Boolean> userNamesAndAdminFlag)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Shares a saved inventory search with the listed users. The search is identified by owner,
     * view tree and search name, the same three values that getInventorySearch and
     * dropInventorySearch use. Unlike assignInventoryFilterUsers, this takes plain user names with
     * no per-user flag. requesterName and requesterDomain identify the caller, as in the other
     * assigning and dropping methods. As a remote call it can fail with RemoteException,
     * WFConnectivityException or WFDBException.
     */
    void assignInventorySearchUsers(String requesterName, String requesterDomain, String ownerName, String viewTreeName, String selectedInventorySearch,
            String[] userNames) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Team counterpart of assignInventorySearchUsers for the same owner, view tree and search
     * name. getInventorySearchTeams reads the assignment back with these three values in the same
     * order. All of them are plain strings, so swapping ownerName and viewTreeName still compiles.
     * Keep the declared order.
     */
    void assignInventorySearchTeams(String requesterName, String requesterDomain, String ownerName, String viewTreeName, String selectedInventorySearch,
            String[] teamNames) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Filter counterpart of assignInventorySearchUsers. Each map key is a user name and its value
     * is that user's shared flag. A user can therefore appear at most once per call, and the
     * HashMap gives no order among users. The filter is named by owner, view tree and filter name,
     * as in getInventoryFilter. A shared notion also appears as getSharedFilters in
     * getUserAndViewTreeInventoryFilters and as sharedOnly in one getInventoryFilterUsers
     * overload.
     */
    void assignInventoryFilterUsers(String requesterName, String requesterDomain, String ownerName, String viewTreeName, String selectedInventoryFilter,
            HashMap<String, Boolean> userNamesAndSharedFlag) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Team counterpart of assignInventoryFilterUsers. Teams carry no shared flag, only names.
     * getInventoryFilterTeams reads the assignment back for the same owner, view tree and filter
     * name.
     */
    void assignInventoryFilterTeams(String requesterName, String requesterDomain, String ownerName, String viewTreeName, String selectedInventoryFilter,
            String[] teamNames) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Drops one or more roles from a specific team (aka Job Manager subscription)
     * @param teamName
     * @param roleNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void dropTeamRoles(String requesterName, String requesterDomain, String teamName, String[] roleNames) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Drops one or more users from a specific team (job manager subscription)
     * @param teamName
     * @param userNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void dropTeamUsers(String requesterName, String requesterDomain, String teamName, String[] userNames) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Retrieves an array of all the defined Team objects (Job Manager job subscriptions)
     * @return An array of Team objects
     * @throws RemoteException
     * @throws WFDBException
     */
    Team[] getAllTeams() throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves an array of all the defined application objects.
     * @return An array of application objects
     * @throws RemoteException
     * @throws WFDBException
     */
    Application[] getAllApplications() throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves a single application object for a given application name
     * @return An application object
     * @throws RemoteException
     * @throws WFDBException
     */
    Application getApplication(String appName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves an array of RoleInfo objects that correspond ot a given application name.
     * @return An array of RoleInfo objects
     * @throws RemoteException
     * @throws WFDBException
     */
    RoleInfo[] getApplicationRoles(String appName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves a single Team object (aka a Job Manager subscription)
     * @param teamName
     * @return A Team object
     * @throws RemoteException
     * @throws WFDBException
     */
    public Team getTeam(String teamName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves a single InventoryFilter object for a given ownerName and viewTreeName.  This method does not load the XML ViewContent.
     * @param ownerName
     * @param viewTreeName
     * @param invFiltName
     * @return The single InventoryFilter object. Will return null if no InventoryFilter comes back for the query. The InventoryFilter will be emtpy except
     *         for the viewContext field,
     * @throws RemoteException
     * @throws WFDBException
     */
    InventoryFilter getInventoryFilter(String ownerName, String viewTreeName, String invFiltName) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Retrieves a single InventorySearch object for a given viewTreeName and searchName.
     * @param ownerName
     * @param viewTreeName
     * @param searchName
     * @return The single InventorySearch object. Will return null if no InventorySearch object comes back for the query. The InventorySearch will be emtpy
     *         except for the viewContext and searchResults fields.
     * @throws RemoteException
     * @throws WFDBException
     */
    InventorySearch getInventorySearch(String ownerName, String viewTreeName, String searchName) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Retrieves the Team for a given user.
     * @return null if no team has been set for the user, or if teams are disabled
     * @throws RemoteException
     * @throws WFDBException
     */
    public Team getUserTeam(String userName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves all the teams that are assigned to a given inventory filter
     * @param ownerName
     * @param viewTreeName
     * @param filterName
     * @return An array of teams
     * @throws RemoteException
     * @throws WFDBException
     */
    Team[] getInventoryFilterTeams(String ownerName, String viewTreeName, String filterName) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Retrieves a single ViewTree object for a given name/owner pair
     * @param viewTreeName
     * @param viewTreeOwner
     * @return A single ViewTree object
     * @throws RemoteException
     * @throws WFDBException
     */
    ViewTree getViewTree(String viewTreeName, String viewTreeOwner) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves a list of InventoryFilter objects for a given user and view pair. This method does not load the XML ViewContent.
     * @param userName
     * @param ownerName
     * @param viewTreeName
     * @param getSharedFilters
     * @return A list of Inventory Filter objects
     * @throws RemoteException
     * @throws WFDBException
     */
    InventoryFilter[] getUserAndViewTreeInventoryFilters(String userName, String ownerName, String viewTreeName, boolean getSharedFilters)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves a list of InventorySearch objects for a given user and view pair. This method does not retrieve the XML ViewContent or SearchResults.
     * @param userName
     * @param ownerName
     * @param viewTreeName
     * @return A list of InventorySearch objects
     * @throws RemoteException
     * @throws WFDBException
     */
    InventorySearch[] getUserAndViewTreeInventorySearches(String userName, String ownerName, String viewTreeName) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Retrieves all the teams that are assigned to a given inventory search
     * @param ownerName
     * @param viewTreeName
     * @param searchName
     * @return A array of teams
     * @throws RemoteException
     * @throws WFDBException
     */
    Team[] getInventorySearchTeams(String ownerName, String viewTreeName, String searchName) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Gets all (or a filtered list of) users that are assigned to a given inventory search.
     * @param ownerName
     * @param viewTreeName
     * @param searchName
     * @param iSortCol_0
     * @param sSortBy_0
     * @return A array of users
     * @throws RemoteException
     * @throws WFDBException
     */
    UserInfo[] getInventorySearchUsers(String ownerName, String viewTreeName, String searchName, String iSortCol_0, String sSortBy_0)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Gets all (or a filtered list of) users that have accsss to a given inventory filter.
     * @param ownerName
     * @param viewTreeName
     * @param filterName
     * @param iSortCol_0
     * @param sSortBy_0
     * @return A array of users
     * @throws RemoteException
     * @throws WFDBException
     */
    UserInfo[] getInventoryFilterUsers(String ownerName, String viewTreeName, String filterName, String iSortCol_0, String sSortBy_0)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Overload of the five-argument getInventoryFilterUsers with an extra sharedOnly flag. The
     * filter is identified by the same owner, view tree and filter name, and iSortCol_0 and
     * sSortBy_0 are the sort arguments of that overload. Both overloads belong to the remote
     * interface, so every implementation must supply each of them.
     */
    UserInfo[] getInventoryFilterUsers(String ownerName, String viewTreeName, String filterName, String iSortCol_0, String sSortBy_0, boolean sharedOnly)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves an array of all roles
     * @return An array of all roles
     * @throws RemoteException
     * @throws WFDBException
     */
    RoleInfo[] getAllRoles() throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves an RoleInfo object for a given role name
     * @param roleName
     * @return The single role attribute object
     * @throws RemoteException
     * @throws WFDBException
     */
    RoleInfo getRole(String roleName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves an array of user roles for a given user name
     * @param userNameToFind
     * @return the user roles for a given user
     * @throws RemoteException
     * @throws WFDBException
     */
    String[] getUserRoles(String userNameToFind) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves a collection of inventory filter objects for a given user, sorted by view name. The viewContext XML field is not pulled by this method.
     * @param userNameToFind
     * @return All inventory filters for all views for a given user
     * @throws RemoteException
     * @throws WFDBException
     */
    HashMap<String, HashMap<String, InventoryFilter[]>> getUserInventoryFilters(String userNameToFind) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Retrieves a collection of inventory filter objects for a given team, sorted by view name. The viewContext XML field is not pulled by this method
     * @param teamNameToFind
     * @return All inventory filters for all views for a given team
     * @throws RemoteException
     * @throws WFDBException
     */
    HashMap<String, HashMap<String, InventoryFilter[]>> getTeamInventoryFilters(String teamNameToFind) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Returns a collection of inventory search objects for a given user, sorted by view name. The viewContext XML field is not pulled by this method by the
     * searchResults fields are set to an empty string. This method will not display saved searches that are currently running.
     * @param userNameToFind
     * @return All InventorySearch objects for all views for a given user
     * @throws RemoteException
     * @throws WFDBException
     */
    HashMap<String, HashMap<String, InventorySearch[]>> getUserInventorySearches(String userNameToFind) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Returns a collection of inventory search objects for a given team, sorted by view name. The viewContext XML field is not pulled by this method by the
     * searchResults fields are set to an empty string. This method will not display saved searches that are currently running.
     * @param teamNameToFind
     * @return All InventorySearch objects for all views for a given team
     * @throws RemoteException
     * @throws WFDBException
     */
    HashMap<String, HashMap<String, InventorySearch[]>> getTeamInventorySearches(String teamNameToFind) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Retrieves a list of defined application a particular user belongs to.
     * @param selectedUser
     * @return A collection of application objects
     * @throws RemoteException
     * @throws WFDBException
     */
    Application[] getUserApplications(String selectedUser) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves a list of roles for a team (aka Job Manager subscription)
     * @param selectedTeam
     * @return A collection of RoleInfo objects
     * @throws RemoteException
     * @throws WFDBException
     */
    RoleInfo[] getTeamRoles(String selectedTeam) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves an array of UserInfo objects that belong to the given team
     * @param teamName
     * @param sortColumn
     * @param sortDirection
     * @return An array of UserInfo objects
     * @throws WFDBException
     * @throws RemoteException
     */
    UserInfo[] getTeamUsers(String teamName, String sortColumn, String sortDirection) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Utility method to retrieve the user's roles given the user's name
     * @param userName
     * @return the user roles for the given user
     * @throws RemoteException
     */
    public String[] getUserRolesExt(String userName) throws RemoteException;

    /**
     * Retrieves an array of UserInfo objects for a given role
     * @param roleName
     * @param sortColumn
     * @param sortDirection
     * @return A collection of User objects that belong to a role
     * @throws RemoteException
     * @throws WFDBException
     */
    UserInfo[] getRoleUsers(String roleName, String sortColumn, String sortDirection) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Gets a list of application or NMS Groups for a given role. The application is the template that will be used in the assignApplicationRoles method
     * @param roleName
     * @return A list of NMS Group applications selected by the given role
     * @throws RemoteException
     * @throws WFDBException
     */
    Application[] getRoleApplications(String roleName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Gets a list of Teams (Job Manager subscriptions) for a given role. The team is the template that will be used in the assignTeamRoles method
     * @param roleName
     * @return A list Teams (Job Manager subscriptions) for a given
     * @throws RemoteException
     * @throws WFDBException
     */
    Team[] getRoleTeams(String roleName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Gets a list of defined NMS ViewTree objects in the system.
     * @return A list of defined viewtrees
     * @throws RemoteException
     * @throws WFDBException
     */
    ViewTree[] getAllViewTrees() throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Assigns a list of map Network views to a role.
     * @param roleName
     * @param viewTreesAndOwners
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignRoleViewTrees(String requesterName, String requesterDomain, String roleName, HashMap<String, String[]> viewTreesAndOwners)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Assigns a list of teams to a role.
     * @param roleName
     * @param selectedTeams
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignRoleTeams(String requesterName, String requesterDomain, String roleName, String[] selectedTeams) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Assignes an array of user names to a given role
     * @param roleName
     * @param userNames
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignRoleUsers(String requesterName, String requesterDomain, String roleName, String[] userNames) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Assigns a list of NMS Groups (application namespace) to a given role.
     * @param roleName
     * @param selectedTeams
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignRoleApplications(String requesterName, String requesterDomain, String roleName, String[] selectedTeams) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Retrieves a list of topology views for a given role
     * @param roleName
     * @return a list of topology views and network names by their fully qualified name with their owner
     * @throws RemoteException
     * @throws WFDBException
     */
    ViewTree[] getRoleViewTrees(String roleName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Gets the topology views for a given role
     * @param roleName
     * @return a list of topology operation trees by their owner, raw network name and raw topology view name
     * @throws RemoteException
     * @throws WFDBException
     */
    OperationTree[] getRoleOperationTrees(String roleName, String iSortCol_0, String sortDirection) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Retrieves the operations for a given ViewTree
     * @param viewTreeName
     * @param viewTreeOwner
     * @return an array of OperationTree objects for the given view
     * @throws RemoteException
     * @throws WFDBException
     */
    OperationTree[] getViewTreeOperations(String viewTreeName, String viewTreeOwner) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Retrieves the list of branch trees for a given view and owner
     * @param viewTreeName
     * @param viewTreeOwner
     * @return an array of branch tree view on a given view
     * @throws RemoteException
     * @throws WFDBException
     */
    BranchTree[] getViewTreeBranches(String viewTreeName, String viewTreeOwner) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves an array of roles for a given view
     * @param viewTreeName
     * @param viewTreeOwner
     * @return a list of Roles for an associated view
     * @throws RemoteException
     * @throws WFDBException
     */
    RoleInfo[] getViewTreeRoles(String viewTreeName, String viewTreeOwner) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Assigns Operation tree views to a role
     * @param roleName
     * @param operationTreeAssignments
     * @throws RemoteException
     * @throws WFDBException
     */
    public void assignRoleOperationTrees(String requesterName, String requesterDomain, String roleName,
            HashMap<String, HashMap<String, String[]>> operationTreeAssignments) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves an array of branch view trees for a given role specified by the role name.
     * @param roleName
     * @return An array of branch view trees for a given role specified by the role name.
     * @throws RemoteException
     * @throws WFDBException
     */
    BranchTree[] getRoleBranchTrees(String roleName, String iSortCol_0, String sortDirection) throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Assigns a list of branch trees for a given role specified by the role name.
     * @param roleName
     * @param branchTrees
     * @throws RemoteException
     * @throws WFDBException
     */
    public void assignRoleBranchTrees(String requesterName, String requesterDomain, String roleName, HashMap<String, HashMap<String, String[]>> branchTrees)
            throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * retrieves all available branch tree views sorted by owner and then branch tree name
     * @return A HashMap sorted by owner and then branch tree namme
     * @throws RemoteException
     * @throws WFDBException
     */
    public HashMap<String, HashMap<String, BranchTree[]>> getAllBranchTreeViews() throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves all running inventory searches (except those that belong to the 'system' owner). The InventorySearch objects will not load the viewContent
     * XML objects.
     * @return A collection object keyed on the inventroy search owner and view name
     * @throws RemoteException
     * @throws WFDBException
     */
    public HashMap<String, HashMap<String, InventorySearch[]>> getAllInventorySearches() throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Retrieves all available InventoryFilter trees sorted by owner view name. The ViewContent XML objects are not loaded.
     * @return A HashMap sorted by owner and view name. The ViewContent XML objects are not loaded.
     * @throws WFDBException
     * @throws RemoteException
     */
    public HashMap<String, HashMap<String, InventoryFilter[]>> getAllInventoryFilters() throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Retrieves all available operation tree views sorted by owner and then operation tree name
     * @return A HashMap sorted by owner and then operation tree namme
     * @throws RemoteException
     * @throws WFDBException
     */
    public HashMap<String, HashMap<String, OperationTree[]>> getAllOperationTreeViews() throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Assigns a list of diagrams to a specified role
     * @param roleName
     * @param diagramOperationAssignments
     * @throws RemoteException
     * @throws WFDBException
     */
    void assignRoleDiagramOperations(String requesterName, String requesterDomain, String roleName,
            HashMap<String, HashMap<String, String[]>> diagramOperationAssignments) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Retrieves all the available diagram names
     * @return A collection of existing diagram name
     * @throws RemoteException
     * @throws WFDBException
     */
    public HashMap<String, HashMap<String, DiagramOperation[]>> getAllDiagramOperations() throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Retrieves all the available diagram names assigned to a specified role
     * @param roleName
     * @return A collection of existing diagram name
     * @throws RemoteException
     * @throws WFDBException
     */
    DiagramOperation[] getRoleDiagramOperations(String roleName, String sortColumn, String sortDirection) throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Retrieves all the available diagram names assigned to a specified role
     * @param roleName
     * @return A collection of existing diagram name
     * @throws RemoteException
     * @throws WFDBException
     */
    DiagramOperation[] getRoleDiagramOperations(String roleName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Gets Diagram operation stored by owner and operation name
     * @return Stored by owner and operation name
     * @throws RemoteException
     * @throws WFDBException
     */
    DiagramOperation[] getDiagramOperations(String diagramName, String ownerName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Get All diagrams ( latest version) in the System.
     * @return All diagrams Array.
     * @throws RemoteException
     * @throws WFDBException
     */
    public Diagram[] getAllDiagrams() throws RemoteException, WFConnectivityException, WFDBException;
    
    /**
     * Checks the workflow system authentication mode is OS or DB. If it is DB, return true, others return false.
     * @return true if it is DB, false if it is not DB.
     * @throws RemoteException
     */
    public boolean isDBAuth() throws RemoteException;
    
    /**
     * Unlike changePasswordFirstTimeLogin, this returns a boolean. It takes no requester or domain
     * arguments; the caller passes the current password along with the new one. Besides the
     * remote, connectivity and database failures, it declares AdvancedAuthModuleException. Callers
     * must therefore handle both a false result and that exception.
     */
    public boolean changeUserPassword(String user, String oldPassword, String newPassword)
	throws RemoteException, WFConnectivityException, WFDBException, AdvancedAuthModuleException;
    
    /**
     * Takes only the user and the new password: no old password, no requester and no domain.
     * Unlike changeUserPassword and changePasswordFirstTimeLogin, it has no
     * AdvancedAuthModuleException in its throws clause.
     */
    public void updateUserAuthenticated(String user, String newPassword) throws RemoteException, WFConnectivityException, WFDBException;
    
    /**
     * Returns nothing, so the only failure signal is an exception, AdvancedAuthModuleException
     * included. changeUserPassword, by contrast, also reports through its boolean result.
     * checkFirstTimeLoginOuter takes a domain, but this method receives only the user name and the
     * old and new passwords.
     */
    public void changePasswordFirstTimeLogin(String user, String oldPassword, String newPassword) throws RemoteException, WFConnectivityException, WFDBException, AdvancedAuthModuleException;
    
    /**
     * Parameter order is requesterName, user, domain, so the domain comes last, after the target
     * user. Most methods here place requesterDomain right after requesterName instead. All three
     * are strings, so a call with swapped arguments still compiles.
     */
    public void disableUser(String requesterName, String user, String domain)
        throws RemoteException, WFConnectivityException, WFDBException;
    
    /**
     * Same argument order as disableUser: requester name, target user, then domain.
     */
    public void enableUser(String requesterName, String user, String domain)
        throws RemoteException, WFConnectivityException, WFDBException;
    
    /**
     * Takes a password as its second argument, while deleteDictPassword takes a user there. Keep
     * the two signatures apart when calling. Both also declare AdvancedAuthModuleException
     * alongside the remote and database exceptions.
     */
    public void createDictPassword(String requesterName, String password, String domain)
    throws AdvancedAuthModuleException, RemoteException, WFConnectivityException, WFDBException;

    /**
     * Takes requesterName, user and domain, not the password that createDictPassword received.
     */
    public void deleteDictPassword(String requesterName, String user, String domain)
        throws AdvancedAuthModuleException, RemoteException, WFConnectivityException, WFDBException;
    
    /**
     * The value comes back as a String, not a number, so callers convert it themselves. Only
     * RemoteException is declared, so a database or connectivity failure cannot reach the caller
     * as WFDBException or WFConnectivityException.
     */
    public String getExpiryAlertDays(String user, String domain) throws RemoteException;
    
    /**
     * Like getExpiryAlertDays, this declares only RemoteException. It therefore never throws the
     * checked WFDBException or WFConnectivityException that the other user lookups declare.
     */
    public boolean checkFirstTimeLoginOuter(String user, String domain) throws RemoteException;
}
