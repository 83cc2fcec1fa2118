/*
 * Declares the handle a workflow component uses to act on its running job. Through it the
 * component reads and writes named attributes, prompts a user, sleeps, sends messages and logs. It
 * also reads job and workflow details, changes roles, writes audit records, and reads, writes or
 * deletes stored messages. Being an interface it holds no state; its implementations do the work.
 * Failures are reported as checked exceptions, chiefly WFException subclasses from this package,
 * so each caller decides per call which to handle or rethrow.
 */
package com.hp.ov.activator.mwfm.component;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.WFDBSequenceException;

import java.util.ArrayList;
import java.util.HashMap;

/**
    Context through which workflow components reach the attributes,
    user interaction, messaging, logging and message database of the
    running job.
*/

public interface WFContext{

    /**
     * WFNullAttributeException and WFIllegalOperationException both extend
     * WFNoSuchAttributeException, so one catch of that type covers all three; the array-index and
     * syntax exceptions must be caught separately or rethrown.
     */
    public Object   getAttribute(String  name) throws WFNoSuchAttributeException,
                                                   WFNullAttributeException,
                                                   WFIllegalOperationException,
                                                    WFArrayIndexOutOfBoundsException,
                                                    WFSyntaxException;
    /**
     * Unlike getAttribute, this declares WFInvalidAttributeTypeException, the package's exception
     * for an object of the wrong type for an attribute, next to WFNoSuchAttributeException for an
     * unknown name.
     */
    public Object   getAttributeAndValidate(String  name,Class clazz) throws WFNoSuchAttributeException,WFInvalidAttributeTypeException;
    public String   getAttributeType(String name) throws WFNoSuchAttributeException;
    public String[] getAttributeNames();
    /**
     * By its own documentation, WFInvalidAttributeTypeException reports an object whose Java type
     * differs from the type locked in for the attribute, so the value's class must match that
     * type.
     */
    public void     setAttribute(String name,Object o) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

    
    /**
     * Shortest array-based prompt form; later overloads add labels, hints, flag arrays, an options
     * map, a timeout and more, and Java chooses among them purely by argument count and types.
     */
    public void     requestUserInteraction(String   attributeNames[],
                            String          prompt,
                            Validator       validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

    public void     requestUserInteraction(
                            String   attributeNames[],
                            String          prompt,
                            Validator       validator,
                            String          defaultChoice) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

    public void     requestUserInteraction(
                            String   attributeNames[],
                            String   labels[],
                            String          prompt,
                            Validator       validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

    public void     requestUserInteraction(
                            String   attributeNames[],
                            String   labels[],
                            boolean  editable[],
                            HashMap         options,
                            String          prompt,
                            Validator       validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

    /**
     * Adds a long timeout after the validator; the single-attribute overload further down also
     * takes a timeout but no validator.
     */
    public void     requestUserInteraction(
                            String   attributeNames[],
                            String   labels[],
                            boolean  editable[],
                            HashMap         options,
                            String          prompt,
                            Validator       validator,
                            long            timeout) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

    /**
     * The required and editable arrays are both boolean arrays, with required first, so passing
     * them in swapped order still compiles.
     */
    public void     requestUserInteraction(
                            String   attributeNames[],
                            String   labels[],
                            String   hintLabels[],
                            boolean  required[],
                            boolean  editable[],
                            HashMap         options,
                            String          prompt,
                            Validator       validator,
                            long            timeout,
                            String          submitLabel) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

    /**
     * Besides the two disambiguation arguments, this form declares database, transaction,
     * unique-workflow and retry exceptions that the shorter overloads do not, so callers must
     * handle four more checked types.
     */
    public void     requestUserInteraction(
                            String   attributeNames[],
                            String   labels[],
                            String   hintLabels[],
                            boolean  required[],
                            boolean  editable[],
                            HashMap         options,
                            String          prompt,
                            Validator       validator,
                            long            timeout,
                            String          submitLabel,
                            boolean         allowDisambiguation,
                            String          disambiguation) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException, WFDBException, WFTransactionException, WFUniqueWorkflowException, WFRetryException;

    /**
     * Takes one attribute name instead of an array and declares only WFNoSuchAttributeException,
     * so it reports no attribute-type failure.
     */
    public void     requestUserInteraction(String  attributeName,
                            String  message,
                            long timeout) throws WFNoSuchAttributeException;

    /**
     * Here regex_msgs is a String array and allow_change_priority a String; the 23-argument form
     * takes regex_msgs as one String and allow_change_priority as a boolean, and both longer forms
     * order shared names differently, so arguments must follow the chosen list exactly.
     */
    public void     requestUserInteraction(String attributeNames[],
                            String labels[],
                            String hints[],
                            String message,
                            String promptmsg,
                            String defaultvalues[],
                            String choicevalues[],
                            String choicelabels[],
                            boolean required[],
                            boolean ignored1[],
                            HashMap options,
                            String helptext,
                            String regex[],
                            String regex_msgs[],
                            Validator validator,
                            String promptf,
                            String cantroute,
                            String disambiguation,
                            long timeout,
                            int retries,
                            String disambiguation_default,
                            String allow_change_priority) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

    
    /**
     * Takes a not_required array where other overloads take required, adds headerInfo, sibuid and
     * units, and declares only the attribute exceptions, not the database and retry ones of the
     * 24-argument form.
     */
    public void     requestUserInteraction(String attributeNames[],
                            String labels[],
                            String hints[],
                            boolean not_required[],
                            boolean ignored1[],
                            HashMap options,
                            String promptmsg,
                            Validator validator,
                            long timeout,
                            String promptf,
                            String headerInfo,
                            String disambiguation,
                            String regex[],
                            String regex_msgs,
                            String helptext,
                            String choicevalues[],
                            String choicelabels[],
                            String sibuid,
                            String defaultvalues[],
                            String units[],
                            String ignored,
                            int retries,
                            boolean allow_change_priority) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;


 /**
  * Widest prompt form: it pairs allow_disambiguation with a String allow_change_priority, adds
  * promptf_effect and hidegoback, and, like the 12-argument form, declares the database,
  * transaction, unique-workflow and retry exceptions.
  */
 public void     requestUserInteraction(String attributeNames[],
                            String labels[],
                            String hints[],
                            boolean ignored2[],
                            boolean ignored1[],
                            HashMap options,
                            String promptmsg,
                            Validator validator,
                            long timeout,
                            String promptf,
                            boolean allow_disambiguation,
                            String disambiguation,
                            String allow_change_priority,
                            String regex[],
                            String regex_msgs,
                            String helptext,
                            String choicevalues[],
                            String choicelabels[],
                            String ignored,
                            String defaultvalues[],
                            String units[],
                            String promptf_effect,
                            int retries,
                            boolean hidegoback) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException, WFDBException,WFTransactionException,WFUniqueWorkflowException, WFRetryException;
                            
                            
    /**
     * Declares no checked exception, so an interrupt during the wait does not reach the caller as
     * InterruptedException.
     */
    public void sleep(long millis);

    /**
     * Declares WFRetryException beside WFDBException, so a caller can tell a failure meant to be
     * retried from other database problems.
     */
    public void     putMessage(String destination,
                            String messageType,
                            String messageText) throws WFRetryException, WFDBException;

    /**
     * Adds three identifier strings; getDBMsgByIdentifier and deleteDBMsgByIdentifier in the DB
     * section also select by a String identifier.
     */
    public void     putMessage(String destination,
                            String messageType,
                            String messageText,
                            String identifier1,
                            String identifier2,
                            String identifier3) throws WFRetryException, WFDBException;

    /**
     * None of the five logging methods declares a checked exception, so logging calls need no try
     * block.
     */
    public void     logInfo(String s);
    public void     logWarning(String s);
    public void     logDebug(String s);
    public void     logDebug2(String s);
    public void     logError(String s);

    public InternalWFManager     getRemoteInterface();
    public WorkflowManagerModule     getModule(String className);

    /**
     * Setting the sub-step declares connectivity, database, attribute-type and transaction
     * exceptions, while getSubStep declares none.
     */
    public void     setSubStep(String action) throws WFConnectivityException, WFDBException, WFInvalidAttributeTypeException, WFTransactionException;

    public String   getSubStep();

    /**
     * Returns a long, the type that writeDataToDb, getDBMsgByJobId and deleteDBMsgByJobId take as
     * jobId, so the current job's stored messages can be addressed with it.
     */
    public long       getJobId();

    public String  getWorkflowName();

    public int getPriority();

    public boolean getPersistence();

    public String  getCurrentNode();

    public String  getWorkflowDescription();

    public WorkflowDefinition getWorkflowDefinition();

    public String  getMwfmEtc();

    public String  getMwfmVar();

    /**
     * Returns a boolean and declares nothing, whereas the four change-role methods below throw
     * WFInvalidRoleException for a role they reject.
     */
    public boolean checkRole(String role);

    public void changeStartRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException;

    public void changeKillRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException;

    public void changeTraceRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException;

    public void changeDefaultRole(String role) throws WFInvalidRoleException, WFInvalidAttributeTypeException;


    /**
     * Returns a boolean yet also throws; WFAuditException is distinct from WFDBException, so audit
     * and database faults can be handled apart.
     */
    public boolean writeAuditRecord(AuditRecord record) throws WFRetryException, WFAuditException, WFDBException;

    public void setAskForSyncModule(boolean flag);

    public boolean getAskForSyncModule();

    public boolean isFailover();

    public boolean isFirstTime();

    //--------------------DB


   public DatabaseMessagesDescriptor getDBMsgByMessageId(long msgId, String queue) throws WFConnectivityException,WFDBException, ClassNotFoundException, java.io.IOException;

   /**
    * Unlike the queue-based lookup above, this selects by job id and an int processed value and
    * declares no ClassNotFoundException or IOException.
    */
   public DatabaseMessagesDescriptor getDBMsgByMessageId(long msgId, long jobId, int processed) throws WFConnectivityException,WFDBException;

   public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String identifier,String queue) throws WFConnectivityException,WFDBException, ClassNotFoundException, java.io.IOException;

   /**
    * Declares WFDBSequenceException and IOException besides the usual database pair; the long
    * result has the type of the message ids that getDBMsgByMessageId and deleteDBMsgByMsgId take.
    */
   public long writeDataToDb(DatabaseMessagesDescriptor databaseMessagesDescriptor, long jobId) throws WFConnectivityException,WFDBException, WFDBSequenceException, java.io.IOException;

   public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, String queue) throws WFConnectivityException,WFDBException, ClassNotFoundException, java.io.IOException;

   public DatabaseMessagesDescriptor[] getDBMsgByModuleName(String moduleName, String queue) throws WFConnectivityException,WFDBException, ClassNotFoundException, java.io.IOException;

   public DatabaseMessagesDescriptor[] getDBMsgByHostName(String hostName, String queue) throws WFConnectivityException,WFDBException, ClassNotFoundException, java.io.IOException;

   /**
    * Order is identifier, moduleName, queue; all three are Strings, so a swapped pair compiles
    * unnoticed.
    */
   public DatabaseMessagesDescriptor[] getDBMsgByIdentifierAndModName(String identifier,
                                                                  String moduleName,
                                                                  String queue) throws WFConnectivityException,WFDBException, ClassNotFoundException, java.io.IOException;

   /**
    * moduleName comes before hostName here, the reverse of the method name; all are Strings, so a
    * swap compiles unnoticed.
    */
   public DatabaseMessagesDescriptor[] getDBMsgByHostNameAndModName(String moduleName,
                                                                String hostName,
                                                                String queue) throws WFConnectivityException,WFDBException, ClassNotFoundException, java.io.IOException;

   /**
    * The delete methods take no queue argument, unlike the lookups, and return an int rather than
    * descriptors.
    */
   public int deleteDBMsgByMsgId(long messageId) throws WFConnectivityException,WFDBException;

   public int deleteDBMsgByIdentifier(String identifier) throws WFConnectivityException,WFDBException;

   public int deleteDBMsgByHostName(String hostName) throws WFConnectivityException,WFDBException;

   public int deleteDBMsgByModuleName(String moduleName) throws WFConnectivityException,WFDBException;

   public int deleteDBMsgByJobId(long jobId) throws WFConnectivityException,WFDBException;


    //---------------------End DB

    //---------------------sleep silent, do NOT change SubStep
    public void sleep(long timeout, boolean dontChangeSubStep);
    //------------------------
    public String getServiceId();

    public String getWorkflowOrderId();

    public String getWorkflowType();

    public String getWorkflowState();

    public String getSendCasePacketUsername();
    
	/**
	 * Among its exceptions, WFNotAuthorizedException and WFMaxWorkListLengthException report, per
	 * their own documentation, a missing permission for the current user and a full work list.
	 */
	public void executeMacro(String name, ArrayList<Object> args, ArrayList<String> names) throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException, 
	    WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException,
	    WFUniqueWorkflowException, WFNoSuchAttributeException;
}
