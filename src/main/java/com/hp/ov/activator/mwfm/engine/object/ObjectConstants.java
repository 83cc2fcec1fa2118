/*
 * Collects, in one interface, the configuration keys, XML tag and attribute names, column-style
 * names, numeric codes and default values that engine classes share. Classes reach them by
 * implementing the interface or by naming it. Most fields are String, int or long literals, which
 * Java treats as compile-time constants and copies into every class that reads them, so changing
 * one means recompiling those classes. The status and period-unit labels are instead built by
 * MsgHandler.getString calls, once, when the interface is first initialized. Several groups reuse
 * the same small integers, so a number only has meaning together with its group.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

/* This interface is supposed to hold all the constants used throughout the objects java source */
public interface ObjectConstants
{
// Boolean Values
    public static final String YES = "yes";
    /**
     * Each boolean sense has two spellings, yes/true and no/false, all lowercase; a reader that
     * accepts either form has to compare against both constants of the pair.
     */
    public static final String TRUE = "true";
    public static final String NO = "no";
    public static final String FALSE = "false";


// Constants for System Config
    public static final String IP = "LocalHost-IP";
    public static final String PORT = "Port";
    public static final String MAX_THREADS = "Max-Threads";
    public static final String MIN_THREADS = "Min-Threads";

    /**
     * Not interchangeable with MAX_NODES_PER_THREAD_TAG, whose value is spelled maxNodesPerThread,
     * or with the int MAX_NODES_PER_THREAD_CONSTANT of 10 at the end of the interface.
     */
    public static final String MAX_NODES_PER_THREAD = "Max-Nodes-Per-Thread";

    /**
     * The defaults group further down gives 512 for the work list length as an int, so it can be
     * used directly where a number is needed rather than parsed from text.
     */
    public static final String MAX_WORK_LIST_LENGTH = "Max-Work-List-Length";
    public static final String SPAWN_LIST_LENGTH = "Spawn-List-Length";
    public static final String ADMIN_ROLE = "Admin-Role";
    public static final String PERSISTENT_TIMEOUTS = "Persistent-Timeouts";
    public static final String TEST_MODE = "Test-Mode";
    public static final String STATISTICS_HISTORY = "Statistics-History";
    public static final String IDLE_THREAD_KEEP_ALIVE = "Idle-Thread-Keep-Alive";
    public static final String JAVA_CLASS_PATH = "Java-Class-Path";
    public static final String DYN_CLASS_PATH = "Dyn-Class-Path";

// Constants for System Queues config
    public static final String PERMANENT_QUEUE_TAG = "Permanent-Queue";
    /**
     * These have the same values as ATTR_NAME and ATTR_TYPE, so code using either constant reads
     * the same attribute and renaming one side alone would split them.
     */
    public static final String QUEUE_NAME_ATTRIBUTE = "name";
    public static final String QUEUE_TYPE_ATTRIBUTE = "type";
    /**
     * The two values defined here for a queue's type attribute, both lowercase; these literals are
     * case-sensitive, so a Message spelling is a different string.
     */
    public static final String QUEUE_TYPE_ATTR_MESSAGE = "message";
    public static final String QUEUE_TYPE_ATTR_REQUEST = "request";
    /**
     * Same value as ROLE further down, so both constants refer to one element name.
     */
    public static final String ROLE_TAG = "Role";
    public static final String QUEUE_TIMEOUT_SECONDS_TAG = "Queue-Timeout-Seconds";
    public static final String ERROR_MESSAGES_TAG = "Error-Messages";
    public static final String ERROR_MESSAGES_QUEUE_ATTRIBUTE = "queue";
    public static final String ERROR_MESSAGES_ROLE_ATTRIBUTE = "role";
    /**
     * Unlike the tag and attribute names around it, this is a queue name rather than a markup
     * name.
     */
    public static final String DEFAULT_ERROR_QUEUE = "Errors";
    /**
     * Three distinct case-packet spellings exist: Cached-CasePackets, CasePacket here, and
     * Case-Packet under CASE_PACKET; each must be used where its exact form is expected.
     */
    public static final String CACHED_CASE_PACKETS = "Cached-CasePackets";
    public static final String CASEPACKET  = "CasePacket";

// Constants for Maintenance Queue config
    public static final String QUERY_FILTER_ORDER = "Query-Filter-Order";

// Constants for System Config defaults
    public static final int DEFAULT_WORK_LIST_LENGTH = 512;
    /**
     * Lowercase admin is a role value, paired by name with the Admin-Role key above; the key and
     * the value are different strings.
     */
    public static final String DEFAULT_ADMIN_ROLE = "admin";
    /**
     * A bare int of 10 with no unit given in this interface; read the code that consumes it before
     * assuming seconds or another unit.
     */
    public static final int DEFAULT_THREAD_KEEP_ALIVE = 10;
    /**
     * One string holding five names separated by a comma and a space, each equal to a column
     * constant below (SERVICEID, JOB_ID, WORKFLOW_ORDER_ID, WORKFLOW_TYPE, WORKFLOW_STATE);
     * splitting on the comma alone leaves a leading space, for example " JOB_ID", so pieces need
     * trimming before comparison.
     */
    public static final String DEFAULT_QUERY_FILTER_ORDER = "SERVICE_ID, JOB_ID, WORKFLOW_ORDER_ID, WORKFLOW_TYPE, WORKFLOW_STATE";

// Constants for Process config file
    public static final String NAME = "Name";
    public static final String SOLUTION = "Solution";
    public static final String DESCRIPTION = "Description";
    public static final String WORKFLOW = "Workflow";
    public static final String INIT_ON_STARTUP = "Init-On-Startup";
    public static final String UNIQUE = "Unique";

    /**
     * Unlike the hyphenated tags nearby, these four flags are camelCase names and form a separate
     * naming scheme that must be matched as written.
     */
    public static final String STAT_ENABLED = "statEnabled";

    public static final String AUDIT_ENABLED = "auditEnabled";
    public static final String AUTO_AUDIT_ENABLED = "autoAuditEnabled";
    public static final String DISABLE_PERSISTENCE = "disablePersistence";

    public static final String START_NODE = "Start-Node";

// Constants for XML file
    public static final String NODES = "Nodes";
    public static final String PROCESS_NODE = "Process-Node";
    public static final String INACTIVE = "inactive";

    public static final String RULE_NODE = "Rule-Node";
    /**
     * Rule and process nodes share these child names: an action, its class, its parameters and the
     * next node to run.
     */
    public static final String ACTION = "Action";
    public static final String CLASS_NAME = "Class-Name";
    public static final String XML_PARAM = "Param";
    public static final String NEXT_NODE = "Next-Node";
    /**
     * Generic name/value attribute pair; ATTR_NAME has the same value as QUEUE_NAME_ATTRIBUTE.
     */
    public static final String ATTR_NAME = "name";
    public static final String ATTR_VALUE = "value";
    /**
     * Two branch targets, kept apart from the single NEXT_NODE tag, for nodes whose outcome is
     * true or false.
     */
    public static final String TRUE_NEXT_NODE = "True-Next-Node";
    public static final String FALSE_NEXT_NODE = "False-Next-Node";

    public static final String CASE_PACKET = "Case-Packet";
    public static final String XML_VARIABLE = "Variable";
    public static final String ATTR_TYPE = "type";
    /**
     * Initial-Case-Packet and Variable-Value are separate tags from Case-Packet and Variable, so
     * the initial values and the declarations are read from different elements.
     */
    public static final String INITIAL_CASE_PACKET = "Initial-Case-Packet";
    public static final String VARIABLE_VALUE = "Variable-Value";

    /**
     * Hyphenated markup names for roles; the matching column names START_ROLE, TRACE_ROLE,
     * KILL_ROLE and DEFAULT_ROLE below use uppercase with underscores, and no value is shared
     * between the two sets.
     */
    public static final String ROLE = "Role";
    public static final String DEFAULT_ROLE_TAG = "Default-Role";
    public static final String START_ROLE_TAG = "Start-Role";
    public static final String TRACE_ROLE_TAG = "Trace-Role";
    public static final String KILL_ROLE_TAG = "Kill-Role";
    /**
     * Capitalised All differs from WAIT_ALL, whose value is ALL; a case-sensitive comparison
     * treats them as different.
     */
    public static final String ALL = "All";

// Constants for Switch Node
    public static final String SWITCH_NODE = "Switch-Node";
    /**
     * Switch and Default are capitalised element names while the case value is lowercase, so the
     * three follow no single rule.
     */
    public static final String SWITCH   = "Switch";
    public static final String DEFAULT = "Default";
    public static final String XML_CASE = "case";

    public static final String MAX_NODES_PER_THREAD_TAG   = "maxNodesPerThread";

    /**
     * camelCase like the flags after STAT_ENABLED, not hyphenated like the switch tags above it.
     */
    public static final String AUDIT_STATE_CHANGE_EVENT = "auditStateChangeEvent";


// Constants For Statistics
    public static final String STATE = "State";
    public static final String UNDEFINED_STATE = "Undefined";

// Constants For Designer
    public static final String TEST = "test";
    public static final String COORDINATES = "Coordinates";
    public static final String WIDTH = "Width";
    public static final String HEIGHT = "Height";
    public static final String NEW_PARAM = "New Param";

//Constants For System_db
// Job Table
    public static final String JOB_ID = "JOB_ID";
    public static final String HOST_NAME= "HOST_NAME";
    
    public static final String WORKFLOW_NAME = "WORKFLOW_NAME";
    public static final String WORKFLOW_VERSION = "WORKFLOW_VERSION";
    
    public static final String DEPTH = "DEPTH";
        
    public static final String STATUS = "STATUS";
    public static final String START_TIME = "START_TIME";
    public static final String STEP_NAME = "STEP_NAME";
    /**
     * EX_STEP_NAME and STEP_NAME are separate values; one cannot stand in for the other.
     */
    public static final String EX_STEP_NAME = "EX_STEP_NAME";
    public static final String SUBSTEP = "SUBSTEP";
    public static final String START_ROLE = "START_ROLE";
    public static final String TRACE_ROLE = "TRACE_ROLE";
    public static final String KILL_ROLE = "KILL_ROLE";
    public static final String DEFAULT_ROLE = "DEFAULT_ROLE";
    
    // The following is for solution related information and solution module
    public static final String SOLUTION_NAME = "SOLUTION_NAME";
    /**
     * SOLUTION_ETC and SOLUTION_VAR carry the SOLUTION_ prefix, while ETC and VAR below are the
     * same words without it, as separate constants.
     */
    public static final String SOLUTION_ETC = "SOLUTION_ETC";
    public static final String SOLUTION_VAR = "SOLUTION_VAR";
    
    public static final String ETC = "ETC";
    public static final String VAR = "VAR";
    
    // These are for the job return value
    public static final String RET_VALUE = "RET_VALUE";
    public static final String RET_TEXT = "RET_TEXT";
    
    public static final String TIMEOUT     =  "TIMEOUT";
    public static final String RESERVATIONS = "RESERVATIONS";
    
    public static final String THROW_EXCEP = "THROW_EXCEP";
    
    // Scheduled Job Info
    public static final String SCHEDULED_INFO = "SCHEDULED_INFO";
    
    // Variables used for Auditing purposes
    public static final String ACTIVATION_DESCRIPTION =
            "activation_description";
    /**
     * Audit values use lowercase with underscores, unlike the uppercase column names around them.
     */
    public static final String ACTIVATION_MAJOR_CODE =
            "activation_major_code";
    public static final String ACTIVATION_MINOR_CODE =
            "activation_minor_code";        
    public static final String MESSAGE_URL = "message_url";
    public static final String SKIP_ACTIVATION = "skip_activation";
    
    /**
     * Uppercase like the job columns above, unlike the lowercase audit names just before it.
     */
    public static final String MASTER_CHILD_JOBS = "MASTER_CHILD_JOBS";
    
    public static final String PRIORITY = "PRIORITY";
    public static final String RUNTIME  = "RUNTIME";

    /**
     * UNIQUE_WORKFLOW is uppercase, unlike the capitalised Unique tag in the process config group.
     */
    public static final String UNIQUE_WORKFLOW = "UNIQUE_WORKFLOW";
    public static final String MODULE_NAME = "module_name";

    /**
     * The Java name has no underscore but the value SERVICE_ID does; SERVICE_ID further down holds
     * lowercase service_id, so the two differ by case and are not interchangeable.
     */
    public static final String SERVICEID = "SERVICE_ID";
    /**
     * ORDER_ID is a different string from WORKFLOW_ORDER_ID, and only the latter appears in
     * DEFAULT_QUERY_FILTER_ORDER.
     */
    public static final String ORDERID = "ORDER_ID";

    public static final String WORKFLOW_TYPE = "WORKFLOW_TYPE";
    public static final String WORKFLOW_STATE= "WORKFLOW_STATE";
    
    public static final String WORKFLOW_ORDER_ID = "WORKFLOW_ORDER_ID";
    
    public static final String GROUP_ID = "GROUP_ID";

    /**
     * The text NULL, not a Java null; likewise EMPTY_STRING below holds its own name as text, not
     * "", so both act as readable markers that can be told apart from real empty values.
     */
    public static final String NULL = "NULL";
    
    public static final String EMPTY_STRING = "EMPTY_STRING";
    
    // File URL Prefix for the link
    public static final String FILE_URL_PREFIX = "FILE_URL_PREFIX";
    
    // Workflow execution status;
    public static final String WORKFLOW_EXECUTION_STATUS =
        "WORKFLOW_EXECUTION_STATUS";
    
    /**
     * Both WORKFLOW_EXECUTION_STATUS and WORKFLOW_EXCEPTION hold their own names as their values.
     */
    public static final String WORKFLOW_EXCEPTION =
        "WORKFLOW_EXCEPTION";
    
    //Break Point, e.g. "STOP IN FIRST NODE" or "STOP AT EVERY NODE".
    public static final String BREAK_POINT = "BREAK_POINT";
    
    //Debug Macro Recover feedback.    
    public static final String MACRO_RECOVER_VALUE = "MACRO_RECOVER_VALUE";
    
    //Macro feedback output
    public static final String MACRO_OUTPUT = "MACRO_OUTPUT";
    
    /**
     * Each of these holds its own uppercase name as its value.
     */
    public static final String ANNOTATION ="ANNOTATION";
    public static final String MUTEX = "MUTEX";
    
    public static final String KILLED = "KILLED";
    public static final String QUEUING_MODULE_JOB_ID = "QUEUING_MODULE_JOB_ID";
    /**
     * A workflow name value rather than a key, unlike SOM_INSTANCE and SOM_PATH beside it.
     */
    public static final String SOM_CONTROLLER_WF_NAME = "SOMController";
    public static final String SOM_INSTANCE = "SOM_INSTANCE";
    public static final String SOM_PATH = "SOM_PATH";
       
    /**
     * Variable types map to wider boxes: integer to Long and float to Double, so a value that is
     * an Integer or Float is not an instance of these classes. The fields use the raw Class type.
     */
    public static final Class INTEGER_CLASS = Long.class;
    public static final Class STRING_CLASS = String.class;
    public static final Class FLOAT_CLASS = Double.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;
    public static final Class OBJECT_CLASS = Object.class;
    

//Constants for Module Configuration
    public static final String VARIABLE = "variable";

    /**
     * Lowercase service_id, distinct from SERVICEID above whose value is SERVICE_ID.
     */
    public static final String SERVICE_ID = "service_id";
    public static final String PARAM = "param";
    /**
     * Operand keys: op for a single operand, op1 and op2 for two.
     */
    public static final String OPERAND = "op";
    public static final String OP1 = "op1";
    public static final String OP2 = "op2";
    public static final String QUEUE = "queue";
    /**
     * Three constants with the single value db; choosing among them changes nothing at run time,
     * only how the code reads.
     */
    public static final  String DB = "db";
    public static final  String DEFAULT_DB_MODULE = "db";
    public static final  String SYSTEM_DB_MODULE = "db";
    /**
     * Both prefixes are nine characters with a trailing colon, so for "constant:42",
     * substring(PREFIX_CONSTANT.length()) leaves "42"; prefixes are case-sensitive.
     */
    public static final  String PREFIX_CONSTANT = "constant:";
    public static final  String PREFIX_VARIABLE = "variable:";
    public static final  String TEMPLATE_FILE = "template_file";
    public static final  String AUDIT_MODULE = "audit_module";

    /**
     * auditor is a module name value paired by name with the audit_module key above.
     */
    public static final  String DEFAULT_AUDIT_MODULE = "auditor";

// Constants needed by Database Module
    public static final String DB_MODULE_CLASSNAME_END = "DatabaseModule";
    public static final String KEY = "key";
    public static final  String USE_SOLUTION_DIR = "use_solution_dir";
    /**
     * db: is three characters and file: and data: are five; file: is also the start of both file
     * URL prefixes near the end of this interface, so a startsWith test for it matches those URLs
     * too.
     */
    public static final  String PREFIX_DB = "db:";
    public static final  String PREFIX_FILE = "file:";
    public static final  String PREFIX_DATA = "data:";
    /**
     * template_files names a directory, while TEMPLATE_FILE, template_file, names a single file;
     * they differ by one letter.
     */
    public static final  String TEMPLATE_DIR = "template_files";

    /**
     * Each label comes from MsgHandler.getString with a numeric message key and an English text as
     * its second argument; the result is fixed once the interface initializes. Since these fields
     * are not compile-time constants, they cannot be switch case labels and are not copied into
     * the classes that use them.
     */
    public static final String INITTED = MsgHandler.getString("9",
        "Initialized");
    public static final String RECOVERED = MsgHandler.getString("120",
        "Recovered");
    public static final String RUNNING = MsgHandler.getString("121",
        "Running");
    public static final String TRANSIT = MsgHandler.getString("122",
        "Transitioning");
    public static final String HANDLING_ERROR = MsgHandler.getString("123",
        "Handling Error");
    public static final String AWAKENED = MsgHandler.getString("124",
        "Awakened");
    public static final String WAITING = MsgHandler.getString("125",
        "Waiting");

    //Constants for Non Workflow node status
    public static final String FINISHING = MsgHandler.getString("126", "Finishing");
    
    // Constants for non Process Nodes
    public static final String ENGINE_MODULE = "Module";
    /**
     * Capitalised, hyphenated element names for the handler, contract and mapping sections;
     * mandatory stays lowercase like an attribute.
     */
    public static final String ERROR_HANDLER = "Error-Handler";
    public static final String END_HANDLER = "End-Handler";
    public static final String CONTRACT = "Contract";
    public static final String XML_INPUT = "Input";
    public static final String XML_OUTPUT = "Output";
    public static final String XML_VAR = "Var";
    public static final String XML_MANDATORY = "mandatory";
    public static final String MAPPING = "Mapping";

    //module names
    public static final String SCHEDULER_MODULE = "scheduler_module";
    /**
     * Module names use lowercase with underscores, so they cannot be confused with the capitalised
     * markup names above.
     */
    public static final String BUSINESS_CALENDAR_MODULE = "business_calendar_module";
    public static final String NA_REQUEST_MODULE = "na_request";
    public static final String QUEUE_MODULE = "queue_module";
    public static final String QUEUE_PERSISTENCE_MODULE = "queue_persistence_module";

    //Constants for End Handler
    public static final int NORMAL_END_JOB    = 0;
    /**
     * End kinds counted from 0: 0 normal, 1 killed, 2 exceptional.
     */
    public static final int KILL_END_JOB      = 1;
    public static final int EXCEPTIONAL_END_JOB = 2;

    //Constants for Statistics
    public static final String STORE_STATS = "store_statistics";
    /**
     * Lowercase names; store_userloginlogout joins its words without underscores, unlike the other
     * two.
     */
    public static final String STORE_AUDIT = "store_audit";
    public static final String STORE_USER_LOGIN_LOGOUT = "store_userloginlogout"; 

    //Constants for Reocurring
    public static final long REOC_PERIOD_UNIT_SECOND = 1;
    /**
     * Units run from 1 for second to 6 for month, each paired by name with a localized label below
     * built like the status labels; for example, unit 4 pairs with REOC_PERIOD_UNIT_DAY_STR.
     */
    public static final long REOC_PERIOD_UNIT_MINUTE = 2;
    public static final long REOC_PERIOD_UNIT_HOUR = 3;
    public static final long REOC_PERIOD_UNIT_DAY = 4;
    public static final long REOC_PERIOD_UNIT_WEEK = 5;
    public static final long REOC_PERIOD_UNIT_MONTH  = 6;
    public static final String REOC_PERIOD_UNIT_SECOND_STR
      = MsgHandler.getString("1882", "second");
    public static final String REOC_PERIOD_UNIT_MINUTE_STR
      = MsgHandler.getString("1883", "minute");
    public static final String REOC_PERIOD_UNIT_HOUR_STR 
      = MsgHandler.getString("1884", "hour");
    public static final String REOC_PERIOD_UNIT_DAY_STR
      = MsgHandler.getString("1885", "day");
    public static final String REOC_PERIOD_UNIT_WEEK_STR 
      = MsgHandler.getString("1886", "week"); 
    public static final String REOC_PERIOD_UNIT_MONTH_STR
      = MsgHandler.getString("1887", "month");    
    /**
     * Relative is 1 and absolute is 2, the reverse of the order in which they are declared.
     */
    public static final int REOC_TYPE_ABSOLUTE = 2;
    public static final int REOC_TYPE_RELATIVE = 1;
   
    //Constants for cluster communication
    public static final String DISTRIBUTION_MODULE = "distribution_module";
    /**
     * Module name values for cluster communication, lowercase with underscores like the other
     * module names.
     */
    public static final String KEEPALIVE_MODULE = "keep_alive";
    public static final String CONFLICT_MODULE = "conflict_module";

    //Constants for synchrnous jobs on child
    public static final String WAIT_FOR_CHILD = "wait_for_child";
    /**
     * Keys for waiting on children, spelled in lowercase.
     */
    public static final String CHILDREN_COUNT = "children_count";
    public static final String CHILD_WORKFLOW = "child_workflow_job_id";
    /**
     * Wait modes are uppercase words, COUNT, ALL and ANY, compared as text rather than as numbers.
     */
    public static final String WAIT_COUNT = "COUNT";
    public static final String WAIT_ALL = "ALL";
    public static final String WAIT_ANY = "ANY";

    public static final String SYNC_MODULE = "sync_module";
    /**
     * Notification flags are the strings "1" and "0", not ints, so they must be compared with
     * equals.
     */
    public static final String NOTIFIED = "1";
    public static final String NOT_NOTIFIED = "0";
    
    // Time Constants

    public static final String PERSISTNODE_SLEEPINTERVAL = "persistnode_sleepinterval";
    /**
     * In this block each setting name is paired with a long default of 0; the string can differ
     * from the Java name, as AUDIT_SLEEPINTERVAL holds start_auditrecord_sleepinterval, so search
     * by value when matching settings.
     */
    public static final long PERSISTNODE_SLEEPINTERVAL_DEFAULT = 0;
    public static final String PUTMESSAGE_SLEEPINTERVAL = "putmessage_sleepinterval";
    public static final long PUTMESSAGE_SLEEPINTERVAL_DEFAULT = 0;
    public static final String STARTJOB_SLEEPINTERVAL = "startjob_sleepinterval";
    public static final long STARTJOB_SLEEPINTERVAL_DEFAULT = 0;
    public static final String FAILOVER_JOBRETRIEVAL_SLEEPINTERVAL = "failover_jobretrieval_sleepinterval";
    public static final long FAILOVER_JOBRETRIEVAL_SLEEPINTERVAL_DEFAULT = 0;
    public static final String ACTIVATION_SLEEPINTERVAL = "activation_sleepinterval";
    public static final long ACTIVATION_SLEEPINTERVAL_DEFAULT = 0;
    public static final String AUDIT_SLEEPINTERVAL = "start_auditrecord_sleepinterval";
    public static final long AUDIT_SLEEPINTERVAL_DEFAULT = 0;
    /**
     * Host, port and registry name for an RMI lookup, each with its own default beside it; the
     * port default is an int, not a String.
     */
    public static final String RESOURCE_MANAGER_RMI_HOST = "Resource-Manager-RMI-Host";
    public static final String RESOURCE_MANAGER_RMI_HOST_DEFAULT = "localhost";
    public static final String RESOURCE_MANAGER_RMI_PORT = "Resource-Manager-RMI-Port";
    public static final int RESOURCE_MANAGER_RMI_PORT_DEFAULT = 9223;
    public static final String RESOURCE_MANAGER_RMI_NAME = "Resource-Manager-RMI-Name";
    public static final String RESOURCE_MANAGER_RMI_NAME_DEFAULT = "HPIAResourceManager";
    /**
     * These name only the entries under which credentials are kept and contain no credential
     * themselves; unlike the sleep keys, they are capitalised and hyphenated.
     */
    public static final String MANAGEMENT_REALM_USERNAME = "Management-Realm-Username";
    public static final String MANAGEMENT_REALM_PASSWORD = "Management-Realm-Password";
    public static final String PLUGIN_RETRIEVEDATA_SLEEPINTERVAL = "plugin_retrievedata_sleepinterval";
    public static final long PLUGIN_RETRIEVEDATA_SLEEPINTERVAL_DEFAULT = 0;

    public static final String WRITETO_DATABASE_SLEEPINTERVAL  = "writeto_database_sleepinterval";
    public static final long WRITETO_DATABASE_SLEEPINTERVAL_DEFAULT = 0;
    public static final String RETRIEVE_SCHEDULED_JOBS_SERVICE_SLEEPINTERVAL = "retrieve_scheduled_jobs_service_sleepinterval";
    public static final long RETRIEVE_SCHEDULED_JOBS_SERVICE_SLEEPINTERVAL_DEFAULT = 0;
    public static final String SWAP_IN_CASEPACKETS_SLEEPINTERVAL = "swap_in_casepackets_sleepinterval";
    public static final long SWAP_IN_CASEPACKETS_SLEEPINTERVAL_DEFAULT = 0;
    public static final String MOVEMASTERNODE_OFFLINE_SLEEPINTERVAL = "movemasternode_offline_sleepinterval";
    public static final long MOVEMASTERNODE_OFFLINE_SLEEPINTERVAL_DEFAULT = 0;
    public static final String MOVEMASTERNODE_BECOMESLAVE_SLEEPINTERVAL = "movemasternode_becomeslave_sleepinterval";
    public static final long MOVEMASTERNODE_BECOMESLAVE_SLEEPINTERVAL_DEFAULT = 0;
    public static final String MOVEMASTERNODE_BECOMEMASTER_SLEEPINTERVAL = "movemasternode_becomemaster_sleepinterval";
    public static final long MOVEMASTERNODE_BECOMEMASTER_SLEEPINTERVAL_DEFAULT = 0;
    public static final String MOVEMASTERNODE_DETERMINEMASTER_SLEEPINTERVAL = "movemasternode_determinemaster_sleepinterval";
    public static final long MOVEMASTERNODE_DETERMINEMASTER_SLEEPINTERVAL_DEFAULT = 0;
    public static final String MOVEMASTERNODE_OFFLINEAFTER_STATECHANGES_SLEEPINTERVAL = "movemasternode_offlineafter_statechanges_sleepinterval";
    public static final long MOVEMASTERNODE_OFFLINEAFTER_STATECHANGES_SLEEPINTERVAL_DEFAULT = 0;
    public static final String ENDHANDLER_PERSISTENCE_SLEEPINTERVAL = "endhandler_persistence_sleepinterval";
    public static final long ENDHANDLER_PERSISTENCE_SLEEPINTERVAL_DEFAULT = 0;
    public static final String ERRORHANDLER_PERSISTENCE_SLEEPINTERVAL = "errorhandler_persistence_sleepinterval";
    public static final long ERRORHANDLER_PERSISTENCE_SLEEPINTERVAL_DEFAULT = 0;
    public static final String ENDHANDLER_STARTEXECUTION_SLEEPINTERVAL  = "endhandler_startexecution_sleepinterval";
    public static final long ENDHANDLER_STARTEXECUTION_SLEEPINTERVAL_DEFAULT = 0;
    public static final String SYNCHANDLER_SLEEPINTERVAL = "synchandler_sleepinterval";
    public static final long SYNCHANDLER_SLEEPINTERVAL_DEFAULT = 0;




    //module name
    public static final String AUTHENTICATOR_MODULE = "authenticator";
    /**
     * Capitalised, unlike the lowercase authenticator module name just above it.
     */
    public static final String SOM_MODULE = "ServiceOrderManagement";


    //Constants for Cluster Status
    public static final int ONLINE_STATE = 1;
    /**
     * The numbers repeat across meanings: 1 is online, locked and suspended; 0 is offline,
     * unlocked and resumed; -1 is unknown; 2 means the internal state is not available.
     */
    public static final int OFFLINE_STATE = 0;
    public static final int UNKNOWN_STATE = -1;
    public static final int LOCKED_STATE = 1;
    public static final int UNLOCKED_STATE = 0;
    public static final int SUSPEND_STATE = 1;
    public static final int RESUMED_STATE = 0;
    public static final int INTERNAL_STATE_NOT_AVAILABLE = 2;

    //Constants For Filters loading-Unloading-Change event
    public static final int LOCK_FILTER = 1;
    /**
     * Filter event codes run from 1 to 10 with no gaps.
     */
    public static final int UNLOCK_FILTER = 2;
    public static final int SUSPEND_FILTER = 3;
    public static final int RESUME_FILTER = 4;
    public static final int START_JOB_FILTER = 5;
    public static final int REFRESH_FILTER = 6;
    public static final int ONLINE_FILTER = 7;
    public static final int WF_LOAD_FILTER = 8;
    public static final int MODULE_INVOKE_FILTER = 9;
    public static final int LOG_FILTER = 10;

    //Constants for Co-ordinator Handle Message Request
    public static final int OPERATION_NODEUP = 1;
    /**
     * Operation codes run from 1 to 11, and only the first six have the string forms listed below.
     */
    public static final int OPERATION_NODEDOWN = 2;
    public static final int OPERATION_NODELOCKED = 3;
    public static final int OPERATION_NODEUNLOCKED = 4;
    public static final int OPERATION_NODESUSPENDED = 5;
    public static final int OPERATION_NODERESUMED = 6;
    public static final int OPERATION_SUSPEND = 7;
    public static final int OPERATION_RESUME = 8;
    public static final int OPERATION_TAKEOVER = 9;
    public static final int OPERATION_DISCARD = 10;
    public static final int OPERATION_WAIT_TILL_THREADS_COMPLETE = 11;
    /**
     * Each string matches the operation code of the same stem, for example NODE_UP for 1.
     */
    public static final String OPERATION_NODEUP_STR = "NODE_UP";
    public static final String OPERATION_NODEDOWN_STR = "NODE_DOWN";
    public static final String OPERATION_NODELOCKED_STR = "NODE_LOCKED";
    public static final String OPERATION_NODEUNLOCKED_STR = "NODE_UNLOCKED";
    public static final String OPERATION_NODESUSPENDED_STR = "NODE_SUSPENDED";
    public static final String OPERATION_NODERESUMED_STR = "NODE_RESUMED";

    //Constants for State changes in Cluster
    public static final int STATE_SUSPEND = 11;
    /**
     * Suspend is 11, the same number as OPERATION_WAIT_TILL_THREADS_COMPLETE, so a state and an
     * operation must not be mixed in one field.
     */
    public static final int STATE_LOCK = 12;

    //General Constants
    public static final String NO_RECORDS_FOUND = MsgHandler.getString("1888", "No Records found in the CLUSTERNODELIST table");

    /**
     * 0 stands for success and 1 for an exception, the same numbers used by several other groups.
     */
    public static final int SUCCESS = 0;
    public static final int EXCEPTION = 1;

    //Constants for notification types
    public static final int JOB_TO_BE_STARTED = 0;
    /**
     * Notification kinds run from 0 to 7; 0 is the same value as SUCCESS, so the field they are
     * stored in decides their meaning.
     */
    public static final int JOB_TO_BE_PERSISTED  = 1;
    public static final int JOB_TO_BE_SCHEDULED = 2;
    public static final int JOB_TO_BE_AUDITED   = 3;
    public static final int QUEUE_MODULE_REMOVE = 4;
    public static final int SLM_UPDATE = 5;
    public static final int CM_UPDATE = 6;
    public static final int BEFORE_COMMIT = 7;


    //Constants for Cleanup Phases for Logging Purposes
    public static final String START_CLEANUP = "STARTING CLEANUP";
    /**
     * Uppercase phrases with spaces, one per cleanup step, meant to be read in log output.
     */
    public static final String END_HANDLER_DONE = "END HANDLER DONE";
    public static final String SYNC_CLEANUP_DONE = "SYNC CLEANUP DONE";
    public static final String STATS_UPDATE_DONE = "STATISTICS UPDATE DONE";
    public static final String AUDIT_DONE = "AUDITING DONE";
    public static final String CLEANUP_DONE = "ALL CLEANUP DONE";
    public static final String ERROR_HANDLER_DONE = "ERROR HANDLER DONE";
    public static final String START_ERROR_HANDLING = "START ERROR HANDLING";


    //Module class name
    public static final String QUEUE_DIST_MODULE_CLASS = "com.hp.ov.activator.mwfm.engine.module.QueueDistModule";

    /**
     * A plain name, unlike QUEUE_DIST_MODULE_CLASS just above, which is a fully qualified class
     * name.
     */
    public static final String QUEUEMANAGER
        = "QueueManager";

    //Constants for Cluster State Changes
    public static final int STARTING_UP = 10;
    /**
     * Node status codes go up by ten, 10, 20 and 30, with 0 as the default; the matching texts end
     * in "..." and are fixed English, unlike the localized RUNNING label.
     */
    public static final int RUNNING_STATUS = 20;
    public static final int SHUTTINGDOWN = 30;
    public static final int DEFAULT_NODE_STATUS = 0;
    public static final String STARTING_STR = "Starting...";
    public static final String RUNNING_STR = "Running...";
    public static final String SHUTDOWN_STR = "Shutting Down...";

    //Checktime Module
     public static final String CHECKTIME_MODULE = "check_time";

    //Module Queue
    public static final int MESSAGES_TO_BE_RETRIEVED = 1000;

    //File URL prefixes
    public static final String WIN_FILE_PREFIX = "file:///";
    public static final String UNIX_FILE_PREFIX = "file://";
    
    //NA Authentication
    public static final String USER_SESSION_ID = "SESSION_ID";
    /**
     * Uppercase names for the session id and the authentication result.
     */
    public static final String USER_AUTH_RESULT = "AUTH_RESULT";
       
    /**
     * Phrases with spaces, one for each kind of node being executed.
     */
    public static final String EXECUTING_NODES = "Executing Nodes";
    public static final String EXECUTING_END_HANDLERS = "Executing End Handlers";
    public static final String EXECUTING_ERROR_HANDLERS = "Executing Error Handlers";
      
    // Constants for Step name for End Handler and error Handler
    public static final String ENDHANDLER_STEP_START = "EndHandler"; 
    /**
     * Step names for handlers start with these words.
     */
    public static final String ERRORHANDLER_STEP_START = "ErrorHandler";
    
    // Constants for type of User Interaction
    public static final int ASKFOR_USER_INTERACTION = 0;
    /**
     * Interaction types 0 and 1 are defined here; DEBUG_USER_INTERACTION below continues the same
     * numbering with 2.
     */
    public static final int GENERIC_UIDIALOG_USER_INTERACTION = 1;
    public static final String DEFAULT_OPTION_LABEL = "Default Option";
     
    // Constants for type of Attribute
    public static final int   ASKFOR_TYPE_ATTRIBUTE   =  0;
    /**
     * Attribute kinds: 0 asks for input, 1 offers options.
     */
    public static final int   OPTIONS_TYPE_ATTRIBUTE   =  1;
    /**
     * Debug-Queue is the configuration tag and debug the default queue name.
     */
    public static final String DEBUG_QUEUE
                  = "Debug-Queue";
    public static final String DEFAULT_DEBUG_QUEUE
                  = "debug";
    /**
     * These texts match the break point examples given in the comment above BREAK_POINT, spaces
     * and case included.
     */
    public static final String FIRST_NODE_BREAK_POINT
                    = "STOP IN FIRST NODE";
    public static final String EVERY_NODE_BREAK_POINT
                  = "STOP AT EVERY NODE";
    public static final int   DEBUG_USER_INTERACTION = 2;
    /**
     * A file name with its extension, not a path.
     */
    public static final String VERSION_FILE = "version.cnf";

    /**
     * The text contains spaces, so it cannot collide with a role name written as one token.
     */
    public static final String NO_TRACE_ROLE = "NO TRACE ROLE";
    
    public static final String GENERATE_SERVICE_ID = "Generate-Service-ID";

	/**
	 * A plain int of 10, separate from the two string keys for nodes per thread defined earlier.
	 */
	public static final int MAX_NODES_PER_THREAD_CONSTANT = 10;


}
