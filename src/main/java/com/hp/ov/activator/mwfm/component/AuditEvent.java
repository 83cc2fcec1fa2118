/*
 * Defines the string codes that name audit event types, as public constants with no state or
 * behaviour of their own. Two spellings are mixed: the job, log, inventory, priority, login,
 * logout, role change and state change codes equal their constant name, while the node, worklist,
 * heap, user, role, team, application, password, assignment and filter or search deletion codes
 * are lower-case words. Every value differs from every other, so each code leads back to exactly
 * one constant.
 */
package com.hp.ov.activator.mwfm.component;

/**
 * Each field is a static final String set from a literal, so it is a compile-time constant that
 * other classes copy into their own compiled code; after changing a value, recompile the classes
 * that use it.
 */
public class AuditEvent
{
    /**
     * The job, priority and start codes come in pairs, such as KILL_JOB_EVENT and
     * KILL_JOB_NULL_USER_EVENT, with distinct values, so a check against one code never matches
     * the other.
     */
    public static final String KILL_JOB_EVENT                = "KILL_JOB_EVENT";
    public static final String KILL_JOB_NULL_USER_EVENT      = "KILL_JOB_NULL_USER_EVENT";
    public static final String LOG_EVENT                     = "LOG_EVENT";
    public static final String START_JOB_EVENT               = "START_JOB_EVENT";
    public static final String END_JOB_EVENT                 = "END_JOB_EVENT";
    public static final String EXCEPTIONAL_END_JOB_EVENT     = "EXCEPTIONAL_END_JOB_EVENT";
    public static final String START_JOB_NULL_USER_EVENT     = "START_JOB_NULL_USER_EVENT";
    public static final String INVENTORY_EVENT               = "INVENTORY_EVENT";
    public static final String PRIORITY_CHANGE_EVENT         = "PRIORITY_CHANGE_EVENT";
    public static final String PRIORITY_CHANGE_NULL_USER_EVENT = "PRIORITY_CHANGE_NULL_USER_EVENT";
    public static final String USER_LOGIN_EVENT              = "USER_LOGIN_EVENT";
    public static final String USER_LOGOUT_EVENT             = "USER_LOGOUT_EVENT";
    public static final String USER_ROLE_CHANGE              = "USER_ROLE_CHANGE";
    /**
     * From here on a value no longer repeats its constant name: NODE_CRASH_EVENT holds
     * "node_crash", so comparisons with a stored code must use the value, not the name.
     */
    public static final String NODE_CRASH_EVENT              = "node_crash";
    public static final String NODE_SUSPENSION_EVENT         = "node_suspension";
    public static final String MAX_WORKLIST_VIOLATION_EVENT  = "max_worklist_violation";
    public static final String HEAP_VIOLATION_EVENT          = "heap_violation";
    /**
     * This code goes back to capitals and equals its constant name, unlike its neighbours.
     */
    public static final String STATE_CHANGE_EVENT            = "STATE_CHANGE_EVENT";
    /**
     * User, role, team, application and password codes put the verb first, as in "create_user" or
     * "update_password".
     */
    public static final String USER_CREATE_EVENT             = "create_user";
    public static final String USER_UPDATE_EVENT             = "update_user";
    public static final String USER_DELETE_EVENT             = "delete_user";
    public static final String USER_COPY_EVENT               = "copy_user";
    public static final String USER_DISABLE_EVENT            = "disable_user";
    public static final String USER_ENABLE_EVENT             = "enable_user";
    public static final String USER_PASSWORD_UPDATE_EVENT    = "update_password";
    public static final String USER_PASSWORD_UPDATE_FIRST_TIME_EVENT = "update_password_first_time";
    /**
     * Assignment codes follow the pattern assign_<owner>_<target>, for example "assign_role_team"
     * for ROLE_TEAM_ASSIGN_EVENT.
     */
    public static final String USER_ROLE_ASSIGN_EVENT        = "assign_user_role";
    public static final String USER_AUTHENTICATION_EVENT     = "authenticate_user";
    public static final String ROLE_CREATE_EVENT             = "create_role";
    public static final String ROLE_UPDATE_EVENT             = "update_role";
    public static final String ROLE_DELETE_EVENT             = "delete_role";
    public static final String TEAM_CREATE_EVENT             = "create_team";
    public static final String TEAM_UPDATE_EVENT             = "update_team";
    public static final String TEAM_DELETE_EVENT             = "delete_team";
    public static final String APPLICATION_UPDATE_EVENT      = "update_application";
    public static final String FORBIDDEN_PASSWORD_CREATE_EVENT = "create_forbidden_password";
    public static final String FORBIDDEN_PASSWORD_DELETE_EVENT = "delete_forbidden_password";
	public static final String ROLE_APPLICATION_ASSIGN_EVENT = "assign_role_application";
	public static final String ROLE_INVENTORY_BRANCH_ASSIGN_EVENT = "assign_role_inventory_branch";
	public static final String ROLE_INVENTORY_VIEW_ASSIGN_EVENT = "assign_role_inventory_view";
	public static final String ROLE_INVENTORY_OPERATION_ASSIGN_EVENT = "assign_role_inventory_operation";
	public static final String ROLE_TEAM_ASSIGN_EVENT        = "assign_role_team";
	public static final String USER_TEAM_ASSIGN_EVENT        = "assign_user_team";

	public static final String TEAM_INVENTORY_FILTER_ASSIGN_EVENT = "assign_team_inventory_filter";
	public static final String USER_INVENTORY_FILTER_ASSIGN_EVENT = "assign_user_inventory_filter";
	
	public static final String TEAM_INVENTORY_SEARCH_ASSIGN_EVENT = "assign_team_inventory_search";
	public static final String USER_INVENTORY_SEARCH_ASSIGN_EVENT = "assign_user_inventory_search";
	
	public static final String ROLE_DIAGRAM_ASSIGN_EVENT = "assign_role_diagram";
	public static final String ROLE_DIAGRAM_OPERATION_ASSIGN_EVENT = "assign_role_diagram_operation";
	
	/**
	 * These two codes put the verb last ("inventory_filter_delete"), the reverse of "delete_role",
	 * so a search by prefix won't find them together with the other delete codes.
	 */
	public static final String INVENTORY_FILTER_DELETE_EVENT = "inventory_filter_delete";
	public static final String INVENTORY_SEARCH_DELETE_EVENT = "inventory_search_delete";
}
