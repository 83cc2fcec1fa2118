/*
 * Holds the lowercase SQL names of the tables, columns and sequences for applications, roles,
 * users, teams, view trees, saved searches and filters, login and password history, diagrams,
 * message logs, audit records, the service order registry and failed queue notifications. Every
 * member is a String literal constant, so any class that builds SQL can take one shared spelling
 * of each identifier from here. Link tables pair the key columns of two entity tables by reusing
 * those tables' id column names, such as roleid with applicationid. Because each constant's value
 * is copied into every class that reads it when that class is compiled, changing a value here
 * reaches callers only after they are recompiled too.
 */
package com.hp.ov.activator.db;

import java.io.Serializable;

/**
 * Constants that define database tables
 */
public interface DbConstants extends Serializable {
    // Application, User info --->

    public static final String APPLICATION_TABLE_NAME         = "application";
    /**
     * The same column name, applicationid, is declared again in
     * ROLE_APPLICATION_TABLE_FLD_APPLICATION_ID; the two constants are separate, so renaming the
     * column means changing both.
     */
    public static final String APPLICATION_TABLE_FLD_ID       = "applicationid";
    public static final String APPLICATION_TABLE_FLD_NAME     = "name";
    public static final String APPLICATION_TABLE_FLD_DESCRIPTION = "description";
    /**
     * The value "enable" is a column name in application, userinfo, viewtree, branchtree,
     * operationtree, diagram and diagramoperation, so SQL that joins any two of these needs table
     * qualifiers to tell the columns apart.
     */
    public static final String APPLICATION_TABLE_FLD_ENABLE = "enable";
    /**
     * This name follows the table_idcolumn_seq pattern, application plus applicationid plus _seq.
     * Several sequences further down do not, so no sequence name can be built safely from the
     * table and id constants.
     */
    public static final String APPLICATION_TABLE_SEQUENCE_NAME = "application_applicationid_seq";

    /**
     * The table is named roleinfo while the constants use the ROLE prefix, so searching the code
     * by the literal table name will not find references made through these constants.
     */
    public static final String ROLE_TABLE_NAME         = "roleinfo";
    public static final String ROLE_TABLE_FLD_ID       = "roleid";
    public static final String ROLE_TABLE_FLD_NAME     = "name";
    public static final String ROLE_TABLE_FLD_DESCRIPTION = "description";
    public static final String ROLE_TABLE_SEQUENCE_NAME = "roleinfo_roleid_seq";


    /**
     * Holds only two columns, roleid and applicationid, whose names match the id columns of
     * roleinfo and application. Each row therefore pairs one role with one application.
     */
    public static final String ROLE_APPLICATION_TABLE_NAME             = "roleapplication";
    public static final String ROLE_APPLICATION_TABLE_FLD_ROLE_ID      = "roleid";
    public static final String ROLE_APPLICATION_TABLE_FLD_APPLICATION_ID             = "applicationid";

    
    /**
     * As with roleinfo, the table value userinfo differs from the USER prefix of the constants.
     */
    public static final String USER_TABLE_NAME         = "userinfo";
    public static final String USER_TABLE_FLD_ID       = "userid";
    /**
     * name and realname are separate columns, so a login name and a person's name are stored
     * apart.
     */
    public static final String USER_TABLE_FLD_NAME     = "name";
    public static final String USER_TABLE_FLD_DESCRIPTION = "description";
    public static final String USER_TABLE_FLD_REALNAME = "realname";
    /**
     * The column name password is also used in passwordcount and passworddictionary, so joins
     * across these tables need qualifiers.
     */
    public static final String USER_TABLE_FLD_PASSWORD = "password";
    public static final String USER_TABLE_FLD_COMPANYNAME = "companyname";
    public static final String USER_TABLE_FLD_NEVEREXPIRE = "neverexpire";
    public static final String USER_TABLE_FLD_ENABLE = "enable";		
    public static final String USER_TABLE_FLD_STATUS = "status";
    public static final String USER_TABLE_FLD_SUPERUSER = "superuser";
    public static final String USER_TABLE_FLD_SYSTEMUSER = "systemuser";
    public static final String USER_TABLE_FLD_RESTRICTEDUSER = "restricteduser";
    public static final String USER_TABLE_FLD_FIRSTTIMELOGIN = "firsttimelogin";
    public static final String USER_TABLE_FLD_LASTVALIDLOGINATTEMPT = "lastvalidloginattempt";
    public static final String USER_TABLE_FLD_UPDATEDATE = "updatedate";
    /**
     * Follows the same table_idcolumn_seq pattern as the application and roleinfo sequences.
     */
    public static final String USER_TABLE_SEQUENCE_NAME = "userinfo_userid_seq";
    
    
    
    
    
    /**
     * teamid is the key that userteam, roleteam, teamfiltertree and teamsearchtree all refer to by
     * the same column name.
     */
    public static final String TEAM_TABLE_NAME         = "team";
    public static final String TEAM_TABLE_FLD_ID       = "teamid";
    public static final String TEAM_TABLE_FLD_NAME     = "name";
    public static final String TEAM_TABLE_FLD_DESCRIPTION = "description";

	public static final String TEAM_TABLE_FLD_USERSPERSESSION = "userspersession";
    public static final String TEAM_TABLE_SEQUENCE_NAME = "team_teamid_seq";
    
    /**
     * Links roles to users through roleid and userid, but the table value is rolesgranted rather
     * than a name built from both tables, unlike roleteam or userteam.
     */
    public static final String ROLE_USER_TABLE_NAME             = "rolesgranted";
    public static final String ROLE_USER_TABLE_FLD_ROLE_ID      = "roleid";
    public static final String ROLE_USER_TABLE_FLD_USER_ID      = "userid";

    /**
     * Besides the teamid and userid pair, userteam carries isadmin as a third column, so a
     * user-team link holds a per-team attribute rather than only the pairing.
     */
    public static final String USER_TEAM_TABLE_NAME             = "userteam";
    public static final String USER_TEAM_TABLE_FLD_TEAM_ID      = "teamid";
    public static final String USER_TEAM_TABLE_FLD_USER_ID      = "userid";
    public static final String USER_TEAM_TABLE_FLD_ISADMIN      = "isadmin";

    /**
     * Pairs roleid with teamid in the same two-column form as rolesgranted pairs roleid with
     * userid.
     */
    public static final String ROLE_TEAM_TABLE_NAME             = "roleteam";
    public static final String ROLE_TEAM_TABLE_FLD_ROLE_ID      = "roleid";
    public static final String ROLE_TEAM_TABLE_FLD_TEAM_ID      = "teamid";
    
    // <--- Application, User info


    
    // ViewTree --->
    public static final String VIEWTREE_TABLE_NAME  = "viewtree";
    /**
     * viewtreeid is the column name that branchtree, operationtree, inventorysearch,
     * inventoryfilter and roleviewtree all use to point at a view tree row.
     */
    public static final String VIEWTREE_TABLE_FLD_ID  = "viewtreeid";
    public static final String VIEWTREE_TABLE_FLD_NAME  = "name";
    public static final String VIEWTREE_TABLE_FLD_DESCRIPTION  = "description";
    public static final String VIEWTREE_TABLE_FLD_ENABLE  = "enable";
    public static final String VIEWTREE_TABLE_FLD_SOLUTION  = "solution";
    public static final String VIEWTREE_TABLE_FLD_TDDATA  = "tddata";
    /**
     * checksum, deploymenttime, filename, filetimestamp and filehostname make up the same
     * five-column set declared for diagram, so code that records a deployed file can use the same
     * column names for both tables.
     */
    public static final String VIEWTREE_TABLE_FLD_CHECKSUM  = "checksum";
    public static final String VIEWTREE_TABLE_FLD_DEPLOYMENTTIME  = "deploymenttime";
    public static final String VIEWTREE_TABLE_FLD_FILENAME  = "filename";
    public static final String VIEWTREE_TABLE_FLD_FILETIMESTAMP  = "filetimestamp";
    public static final String VIEWTREE_TABLE_FLD_FILEHOSTNAME  = "filehostname";
    public static final String VIEWTREE_TABLE_FLD_SOLUTIONLABEL  = "solutionlabel";
    public static final String VIEWTREE_TABLE_FLD_TREESEQUENCENUMBER  = "treesequencenumber";
    public static final String VIEWTREE_TABLE_FLD_SOLUTIONSEQUENCENUMBER  = "solutionsequencenumber";
    /**
     * Follows the table_idcolumn_seq pattern, viewtree plus viewtreeid.
     */
    public static final String VIEWTREE_TABLE_SEQUENCE_NAME = "viewtree_viewtreeid_seq";
    //  <--- ViewTree

    // Branch --->
    public static final String BRANCH_TABLE_NAME = "branchtree";
    public static final String BRANCH_TABLE_FLD_ID = "branchtreeid";
    public static final String BRANCH_TABLE_FLD_NAME = "name";
    public static final String BRANCH_TABLE_FLD_DESCRIPTION = "description";
    public static final String BRANCH_TABLE_FLD_ENABLE = "enable";
    /**
     * Column viewtreeid in branchtree ties each branch row to the view tree row with that id.
     */
    public static final String BRANCH_TABLE_FLD_VIEWTREE_ID = "viewtreeid";
    public static final String BRANCH_TABLE_SEQUENCE_NAME = "branchtree_branchtreeid_seq";
    //  <--- Branch

    // Operation tree --->
    public static final String OPERATION_TABLE_NAME = "operationtree";
    public static final String OPERATION_TABLE_FLD_ID = "operationtreeid";
    public static final String OPERATION_TABLE_FLD_NAME = "name";
    public static final String OPERATION_TABLE_FLD_DESCRIPTION = "description";
    public static final String OPERATION_TABLE_FLD_ENABLE = "enable";
    /**
     * operationtree uses the same viewtreeid column as branchtree to point at its view tree.
     */
    public static final String OPERATION_TABLE_FLD_VIEWTREE_ID = "viewtreeid";
    /**
     * The value uses optreeid rather than the column name operationtreeid, so it cannot be built
     * from OPERATION_TABLE_FLD_ID.
     */
    public static final String OPERATION_TABLE_SEQUENCE_NAME = "operationtree_optreeid_seq";
    //  <--- Operation tree

    // searches --->
    public static final String INVENTORYSEARCH_TABLE_NAME = "inventorysearch";
    public static final String INVENTORYSEARCH_TABLE_FLD_ID = "inventorysearchid";
    public static final String INVENTORYSEARCH_TABLE_FLD_NAME = "name";
    public static final String INVENTORYSEARCH_TABLE_FLD_DESCRIPTION = "description";
    public static final String INVENTORYSEARCH_TABLE_FLD_SEARCHDATA = "searchdata";
    /**
     * branchname holds a branch name as a value rather than a branchtreeid, so it is not linked to
     * branchtree by the id column.
     */
    public static final String INVENTORYSEARCH_TABLE_FLD_BRANCHNAME = "branchname";
    public static final String INVENTORYSEARCH_TABLE_FLD_VIEWTREE_ID = "viewtreeid";
    public static final String INVENTORYSEARCH_TABLE_FLD_OWNER = "owner";
    /**
     * Shortened to invsrch and invsearchid rather than inventorysearch and inventorysearchid,
     * unlike the table and id column values above.
     */
    public static final String INVENTORYSEARCH_TABLE_SEQUENCE_NAME = "invsrch_invsearchid_seq";
    
    // filters --->
    public static final String INVENTORYFILTER_TABLE_NAME = "inventoryfilter";
    public static final String INVENTORYFILTER_TABLE_FLD_ID = "inventoryfilterid";
    public static final String INVENTORYFILTER_TABLE_FLD_NAME = "name";
    public static final String INVENTORYFILTER_TABLE_FLD_DESCRIPTION = "description";
    /**
     * filterdata and criteria are two separate columns of the same row.
     */
    public static final String INVENTORYFILTER_TABLE_FLD_FILTERDATA = "filterdata";
    public static final String INVENTORYFILTER_TABLE_FLD_CRITERIA = "criteria";
    public static final String INVENTORYFILTER_TABLE_FLD_VIEWTREE_ID = "viewtreeid";
    public static final String INVENTORYFILTER_TABLE_FLD_OWNER = "owner";
    /**
     * Shortened in the same way as the inventorysearch sequence, to invfilter and invfilterid.
     */
    public static final String INVENTORYFILTER_TABLE_SEQUENCE_NAME = "invfilter_invfilterid_seq";
    
    /**
     * Only userid and invalidattemptdate are declared as columns, yet a sequence named
     * invalidloginattempt_id_seq is declared; no constant names an id column for this table.
     */
    public static final String INVALIDLOGINATTEMPT_TABLE_NAME = "invalidloginattempt";
    public static final String INVALIDLOGINATTEMPT_TABLE_FLD_USER_ID = "userid";
    public static final String INVALIDLOGINATTEMPT_TABLE_FLD_INVALIDATTEMPTDATE = "invalidattemptdate";
    public static final String INVALIDLOGINATTEMPT_TABLE_SEQUENCE_NAME = "invalidloginattempt_id_seq";
    
    public static final String PASSWORDCOUNT_TABLE_NAME = "passwordcount";
    /**
     * passwordid is the column name in both passwordcount and passworddictionary, while each table
     * has its own sequence constant.
     */
    public static final String PASSWORDCOUNT_TABLE_FLD_ID = "passwordid";
    /**
     * The userid column ties each passwordcount row to a userinfo row, alongside the stored
     * password and its updatedate.
     */
    public static final String PASSWORDCOUNT_TABLE_FLD_USER_ID = "userid";
    public static final String PASSWORDCOUNT_TABLE_FLD_PASSWORD = "password";
    public static final String PASSWORDCOUNT_TABLE_FLD_UPDATEDATE = "updatedate";
    public static final String PASSWORDCOUNT_TABLE_SEQUENCE_NAME = "passwordcount_passwordid_seq";

    public static final String PASSWORDDICTIONARY_TABLE_NAME = "passworddictionary";
    public static final String PASSWORDDICTIONARY_TABLE_FLD_ID = "passwordid";
    public static final String PASSWORDDICTIONARY_TABLE_FLD_PASSWORD = "password";
    /**
     * Shortened to passworddict, unlike the full table value passworddictionary.
     */
    public static final String PASSWORDDICTIONARY_TABLE_SEQUENCE_NAME = "passworddict_passwordid_seq";
    
    // tree permissions-->
    public static final String ROLE_VIEWTREE_TABLE_NAME             = "roleviewtree";
    public static final String ROLE_VIEWTREE_TABLE_FLD_ROLE_ID      = "roleid";
    public static final String ROLE_VIEWTREE_TABLE_FLD_VIEWTREE_ID  = "viewtreeid";

    public static final String ROLE_BRANCH_TABLE_NAME             = "rolebranchtree";
    public static final String ROLE_BRANCH_TABLE_FLD_ROLE_ID      = "roleid";
    /**
     * The column is branchtreeid, the id column of branchtree, even though the constant says
     * BRANCH_ID.
     */
    public static final String ROLE_BRANCH_TABLE_FLD_BRANCH_ID      = "branchtreeid";

    public static final String ROLE_OPERATION_TABLE_NAME             = "roleoperationtree";
    public static final String ROLE_OPERATION_TABLE_FLD_ROLE_ID      = "roleid";
    /**
     * The column is operationtreeid, the id column of operationtree, even though the constant says
     * OPERATION_ID.
     */
    public static final String ROLE_OPERATION_TABLE_FLD_OPERATION_ID = "operationtreeid";
    // <--- tree permissions

    // filter permissions-->
    public static final String TEAM_FILTERTREE_TABLE_NAME             = "teamfiltertree";
    public static final String TEAM_FILTERTREE_TABLE_FLD_TEAM_ID      = "teamid";
    public static final String TEAM_FILTERTREE_TABLE_FLD_FILTER_ID  = "inventoryfilterid";
    // <--- filter permissions

    // search permissions-->
    public static final String TEAM_SEARCHTREE_TABLE_NAME             = "teamsearchtree";
    public static final String TEAM_SEARCHTREE_TABLE_FLD_TEAM_ID      = "teamid";
    public static final String TEAM_SEARCHTREE_TABLE_FLD_SEARCH_ID  = "inventorysearchid";
    // <--- search permissions
    
    public static final String USER_FILTERTREE_TABLE_NAME             = "userfiltertree";
    public static final String USER_FILTERTREE_TABLE_FLD_USER_ID      = "userid";
    public static final String USER_FILTERTREE_TABLE_FLD_FILTER_ID  = "inventoryfilterid";
    /**
     * mandatory is declared only for the user-filter link; teamfiltertree, teamsearchtree and
     * usersearchtree have no such column.
     */
    public static final String USER_FILTERTREE_TABLE_FLD_MANDATORY		= "mandatory";
    
    /**
     * Pairs userid with inventorysearchid and, unlike userfiltertree, has no third column.
     */
    public static final String USER_SEARCHTREE_TABLE_NAME             = "usersearchtree";
    public static final String USER_SEARCHTREE_TABLE_FLD_USER_ID      = "userid";
    public static final String USER_SEARCHTREE_TABLE_FLD_SEARCH_ID  = "inventorysearchid";

    // Diagram --->
    public static final String DIAGRAM_TABLE_NAME         = "diagram";
    /**
     * Uses the _SEQ suffix rather than _TABLE_SEQUENCE_NAME, so a search for sequence constants
     * has to look for both forms.
     */
    public static final String DIAGRAM_SEQ                = "diagram_seq";
    public static final String DIAGRAM_TABLE_FLD_DIAGRAMID         = "diagramid";
    public static final String DIAGRAM_TABLE_FLD_NAME              = "name";
    public static final String DIAGRAM_TABLE_FLD_SOLUTION          = "solution";
    public static final String DIAGRAM_TABLE_FLD_ENABLE            = "enable";         
    public static final String DIAGRAM_TABLE_FLD_DESCRIPTION       = "description";
    /**
     * definition is declared for diagram, whereas viewtree names its matching column tddata.
     */
    public static final String DIAGRAM_TABLE_FLD_DEFINITION        = "definition";
    public static final String DIAGRAM_TABLE_FLD_CHECKSUM          = "checksum";
    public static final String DIAGRAM_TABLE_FLD_DEPLOYMENTTIME    = "deploymenttime";
	public static final String DIAGRAM_TABLE_FLD_FILENAME          = "filename";
	public static final String DIAGRAM_TABLE_FLD_FILETIMESTAMP     = "filetimestamp";
	public static final String DIAGRAM_TABLE_FLD_FILEHOSTNAME      = "filehostname";
    
    public static final String DIAGRAMOPERATION_TABLE_NAME                  = "diagramoperation";
    /**
     * Shortened to dop, and named after the operationid column rather than the diagramoperation
     * table.
     */
    public static final String DIAGRAMOPERATION_SEQ                         = "dop_operationid_seq";
    public static final String DIAGRAMOPERATION_TABLE_FLD_OPERATIONID       = "operationid";
    public static final String DIAGRAMOPERATION_TABLE_FLD_NAME              = "name";
    public static final String DIAGRAMOPERATION_TABLE_FLD_DESCRIPTION       = "description";
    /**
     * diagramid ties each diagram operation to its diagram row, and the same column name keys
     * diagramcoordinates.
     */
    public static final String DIAGRAMOPERATION_TABLE_FLD_DIAGRAMID         = "diagramid";
    public static final String DIAGRAMOPERATION_TABLE_FLD_ENABLE            = "enable";
    
    public static final String DIAGRAMCOORDINATES_TABLE_NAME                = "diagramcoordinates";
    /**
     * diagramcoordinates holds only diagramid and coordinates, so its rows hang off diagram rows
     * through that shared column.
     */
    public static final String DIAGRAMCOORDINATES_TABLE_FLD_DIAGRAMID       = "diagramid";
    public static final String DIAGRAMCOORDINATES_TABLE_FLD_COORDINATES     = "coordinates";
    
    /**
     * Pairs roleid with operationid, the id column of diagramoperation, in the same two-column
     * form as the tree permission tables.
     */
    public static final String ROLEDIAGRAMOPERATION_TABLE_NAME              = "rolediagramoperation";
    public static final String ROLEDIAGRAMOPERATION_TABLE_FLD_ROLEID        = "roleid";
    public static final String ROLEDIAGRAMOPERATION_TABLE_FLD_OPERATIONID   = "operationid";
    // <--- Diagram

    // Updating message log list --- > //
    public static final String MESSAGES_TABLE_NAME						= "messages";
    /**
     * Named message_id_sequence rather than following the table_idcolumn_seq pattern, and its
     * value does not start with the table value messages.
     */
    public static final String MESSAGES_TABLE_SEQUENCE_NAME     		= "message_id_sequence";
    /**
     * message_id is also a column name in service_order_registry and queue_notification_failed.
     */
    public static final String MESSAGES_TABLE_FLD_MESSAGE_ID        	= "message_id";
    /**
     * job_id is also declared for audit_record and service_order_registry.
     */
    public static final String MESSAGES_TABLE_FLD_JOB_ID   				= "job_id";
    public static final String MESSAGES_TABLE_FLD_QUEUE_NAME    		= "queue_name";
    public static final String MESSAGES_TABLE_FLD_WORKFLOW_NAME 	    = "workflow_name";
    public static final String MESSAGES_TABLE_FLD_STEP_NAME      		= "step_name";
    public static final String MESSAGES_TABLE_FLD_MESSAGE        		= "message"; // CLOB
    public static final String MESSAGES_TABLE_FLD_ROLE_NAME     	    = "role_name"; // roles that are granted access to these messages
    public static final String MESSAGES_TABLE_FLD_TIMESTAMP			    = "timestamp";
    public static final String MESSAGES_TABLE_FLD_ISPERMANENT		    = "ispermanent"; // Variable to decide if messages should be shown permanently to users
    /**
     * service_id and workflow_order_id are also columns of service_order_registry.
     */
    public static final String MESSAGES_TABLE_FLD_SERVICE_ID			= "service_id";
    public static final String MESSAGES_TABLE_FLD_HOSTNAME			    = "hostname";
    public static final String MESSAGES_TABLE_FLD_WORKFLOW_ORDER_ID     = "workflow_order_id";
    /**
     * workflow_type and workflow_state are declared with the same values in audit_record.
     */
    public static final String MESSAGES_TABLE_FLD_WORKFLOW_TYPE         = "workflow_type"; // System / Customer
    public static final String MESSAGES_TABLE_FLD_WORKFLOW_STATE        = "workflow_state"; // started / completed
    // < --- //

    // Updating audit record list --- >
    public static final String AUDIT_RECORD_TABLE_NAME                  = "audit_record";
    
    /**
     * Named audit_id_sequence rather than after the audit_record table; audit_id is also the key
     * that audit_record_params uses.
     */
    public static final String AUDIT_RECORD_TABLE_SEQUENCE_NAME         = "audit_id_sequence";
    public static final String AUDIT_RECORD_TABLE_FLD_AUDIT_ID          = "audit_id";
    public static final String AUDIT_RECORD_TABLE_FLD_HOSTNAME          = "hostname";
    public static final String AUDIT_RECORD_TABLE_FLD_EVENT_TYPE        = "event_type";
    public static final String AUDIT_RECORD_TABLE_FLD_DATE_TIME         = "date_time";
    public static final String AUDIT_RECORD_TABLE_FLD_JOB_ID            = "job_id";
    public static final String AUDIT_RECORD_TABLE_FLD_USER_NAME         = "user_name";
    public static final String AUDIT_RECORD_TABLE_FLD_WORKFLOW_NAME     = "workflow_name";
    public static final String AUDIT_RECORD_TABLE_FLD_STEP_NAME         = "step_name";
    public static final String AUDIT_RECORD_TABLE_FLD_MESSAGE           = "message";
    public static final String AUDIT_RECORD_TABLE_FLD_IDENTIFIER        = "identifier";
    public static final String AUDIT_RECORD_TABLE_FLD_CLAZZ             = "clazz";
    /**
     * The value is order_id, while messages and service_order_registry use workflow_order_id.
     */
    public static final String AUDIT_RECORD_TABLE_FLD_ORDER_ID          = "order_id";
    public static final String AUDIT_RECORD_TABLE_FLD_WORKFLOW_TYPE     = "workflow_type"; // System / Customer
    public static final String AUDIT_RECORD_TABLE_FLD_WORKFLOW_STATE    = "workflow_state"; // started / completed
    /**
     * sor_id is declared only here; service_order_registry declares no column with this name.
     */
    public static final String AUDIT_RECORD_TABLE_FLD_SOR_ID            = "sor_id";
    
    /**
     * Each row is one name and value pair tied to an audit_record row through the audit_id column.
     */
    public static final String AUDIT_RECORD_PARAMS_TABLE_NAME           = "audit_record_params";
    public static final String AUDIT_RECORD_PARAMS_TABLE_FLD_NAME       = "name";
    public static final String AUDIT_RECORD_PARAMS_TABLE_FLD_VALUE      = "value";
    public static final String AUDIT_RECORD_PARAMS_TABLE_FLD_AUDIT_ID   = "audit_id";
    // < --- // 
    
    /********************************************************************************************************************************
     *   Audit filter                  										   *
     ********************************************************************************************************************************/
    
    public static final String AUDIT_FILTER_TABLE_NAME = "audit_filter";
    
	  /**
	   * No id column or sequence constant is declared for audit_filter, unlike the entity tables
	   * above.
	   */
	  public static final String AUDIT_FILTER_TABLE_FLD_NAME 			= "name";
	  public static final String AUDIT_FILTER_TABLE_FLD_SOLUTION		= "solution";
	  //user created the filter
	  public static final String AUDIT_FILTER_TABLE_FLD_CREATOR 		= "creator";
	  // an audit filter as serialized java object
	  public static final String AUDIT_FILTER_TABLE_FLD_AFDATA  		= "afdata";
	  /**
	   * filename, checksum, hostname and timestamp are the audit filter's file columns; viewtree
	   * and diagram use filehostname and filetimestamp for the matching columns instead.
	   */
	  public static final String AUDIT_FILTER_TABLE_FLD_FILENAME 		= "filename";
	  public static final String AUDIT_FILTER_TABLE_FLD_CHECKSUM 		= "checksum";
	  public static final String AUDIT_FILTER_TABLE_FLD_HOSTNAME 		= "hostname";
	  public static final String AUDIT_FILTER_TABLE_FLD_TIMESTAMP 		= "timestamp";
	  // role attached to this filter
	  public static final String AUDIT_FILTER_TABLE_FLD_ROLE     		= "role";
	    
    // < --- // 
    
    
    // Service order registry  --- > //
    public static final String SOR_TABLE_NAME							= "service_order_registry";
    /**
     * service_order_registry has two sequence constants, one named after message_id and one named
     * after service_id.
     */
    public static final String SOR_SEQ									= "sor_messageid_seq";
    /**
     * The value has no table prefix and no underscores, unlike every other sequence name in this
     * interface.
     */
    public static final String SOR_SERVICE_ID_SEQ                       = "serviceidsequence";
	/**
	 * The message_id column name is shared with messages and queue_notification_failed.
	 */
	public static final String SOR_TABLE_FLD_MESSAGEID					= "message_id";
	public static final String SOR_TABLE_FLD_JOBID						= "job_id";
	public static final String SOR_TABLE_FLD_STATUS						= "status";
	/**
	 * transaction_id and parent_transaction_id are two columns of the same row.
	 */
	public static final String SOR_TABLE_FLD_TRANSACTIONID				= "transaction_id";
	public static final String SOR_TABLE_FLD_SYSTEMNAME                 = "system_name";
	/**
	 * service_id and workflow_order_id match the column names declared for messages.
	 */
	public static final String SOR_TABLE_FLD_SERVICEID					= "service_id";
	public static final String SOR_TABLE_FLD_WORKFLOWORDERID			= "workflow_order_id";
	public static final String SOR_TABLE_FLD_MESSAGE					= "message"; // CLOB
	public static final String SOR_TABLE_FLD_WORKFLOWNAME				= "workflow_name";
	public static final String SOR_TABLE_FLD_SENDWORKFLOW				= "send_workflow";
	public static final String SOR_TABLE_FLD_RESPONSEMESSAGE			= "response_message";
	public static final String SOR_TABLE_FLD_RESPONSECONFIG				= "response_config";
	public static final String SOR_TABLE_FLD_RESPONSECONFIGDISPLAY		= "response_config_display";
	public static final String SOR_TABLE_FLD_RESPONSEOBJECT				= "response_object"; // CLOB
	public static final String SOR_TABLE_FLD_MODULENAME					= "module_name";
	public static final String SOR_TABLE_FLD_RECEPTIONDATE				= "reception_date";
	public static final String SOR_TABLE_FLD_PROCESSEDDATE				= "processed_date";
	public static final String SOR_TABLE_FLD_SYNCHRONOUS				= "synchronous";
	/**
	 * input_object is declared without the CLOB note that message and response_object carry.
	 */
	public static final String SOR_TABLE_FLD_INPUTOBJECT                = "input_object";
	public static final String SOR_TABLE_FLD_RESENDSOUT                 = "resends_out";
	public static final String SOR_TABLE_FLD_RESENDSIN                  = "resends_in";
	public static final String SOR_TABLE_FLD_PARENTTRANSACTIONID        = "parent_transaction_id";
	/**
	 * The value user_name matches AUDIT_RECORD_TABLE_FLD_USER_NAME.
	 */
	public static final String SOR_TABLE_FLD_USERNAME                   = "user_name";
    // < --- //
	
	// Agent logging messages during failure notification Error paths  --- > //
    public static final String QUEUE_NOTIFICATION_FAILED_TABLE_NAME                  = "queue_notification_failed";
	/**
	 * No sequence constant is declared for queue_notification_failed, although message_id is a
	 * column here as in service_order_registry.
	 */
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_MESSAGEID         = "message_id";
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_MESSAGE           = "message";
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_ERRORSTATE        = "error_state";
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_ERRORMESSAGE      = "error_message";
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_IDENTIFIER        = "identifier";
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_FAILUREDATE       = "failure_date";
	/**
	 * queue_name is also a column name in messages.
	 */
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_QUEUENAME         = "queue_name";
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_QUEUETYPE         = "queue_type";
	/**
	 * module_name is also a column of service_order_registry.
	 */
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_MODULENAME        = "module_name";
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_CLASSNAME         = "class_name";
	public static final String QUEUE_NOTIFICATION_FAILED_TABLE_FLD_GROUPID	         = "group_id";
    // < --- //

}
