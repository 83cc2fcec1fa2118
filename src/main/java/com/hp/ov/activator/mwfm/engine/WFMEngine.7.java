package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.SolutionDescriptor;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidPriorityException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFPriorityChangeInProgressException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.SystemUserInfoBean;
import com.hp.ov.activator.util.db.Vendor;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Engine state shared by the workflow manager. It holds workers keyed by job id and four indexes
 * from service, order, type and state values to job ids, which filter() and query() read. It also
 * writes audit records for priority changes, logins and logouts.
 */
public class WFMEngine implements WFManagerConstants
{
    /**
    * The configuration object for the workflow manager
    */
    private  WFManagerConfiguration             wfmConfig;

    /**
     * The workers, keyed by job id.
     */
    private HashMap                             hashWorkers;

    /**
     * Manager adapter
     */
    private InternalWFManager                   adapter;

    /**
     * Object used to put messages on the queues.
     */
    private QueueManager queueManager;
    
   private Logger                              logger;
    
   // Following HashMaps store service to JOBID, order to JOBID,
   // type to JOBID and state to JOBID maps respectively
 
   private ConcurrentHashMap<String,HashSet<Long>> serviceToJobMap;
 
   private ConcurrentHashMap<String,HashSet<Long>> orderToJobMap;

   private ConcurrentHashMap<String,HashSet<Long>> typeToJobMap;
   
   /**
    * filter() lowercases each value before it reaches these maps. A key stored here with
    * upper-case letters is never found through filter().
    */
   private ConcurrentHashMap<String,HashSet<Long>> stateToJobMap;

    /**
     * Retrieves the distinct service ids of the running jobs visible to the given user
     * and filters them with the given <code>filterMode</code>.
     */
    public SolutionDescriptor retrieveServices(String userName, AuthModule authModule, int filterMode)
    {
        SolutionDescriptor solutionDescriptor = new SolutionDescriptor();
        RunningJobDescriptor[] runningJobDescriptor = getRunningJobs(userName, authModule);

        // No running jobs yields an empty descriptor, with no filtering applied.
        if(runningJobDescriptor == null)
        {
            return solutionDescriptor;
        }

        // Vector.contains scans linearly, so this is quadratic in the number of jobs. It keeps
        // first-seen order and skips null ids. Example: ids A, null, B, A give [A, B].
        Vector serviceIds = new Vector();
        for (int i = 0; i < runningJobDescriptor.length; i++)
        {
            String sId = runningJobDescriptor[i].getServiceId();
            if(sId != null && !serviceIds.contains(sId))
            {
                serviceIds.addElement(sId);
            }
        }
        // filterMode is applied only after all ids are added, so it sees the full deduplicated
        // list.
        solutionDescriptor.addServiceIds((String[])serviceIds.toArray(new String[0]));

        solutionDescriptor.filter(filterMode);
        return solutionDescriptor;
    }
    
    
    /**
     * This method retrieves the system user information from the database 
     * and reinitializes the adapter and the keep alive module with the user name and password.
     * Returns true if the credential initialization was successful and 
     * false if there was an exception fetching server credentials or while initializing
     * with new credentials
     */
    private boolean reloadSystemUserInfo()
    {
        logger.enqueue(2, 0,
                       "WFMEngine", -1, null, MsgHandler.getString
                       ("1032", "Reloading system username and password"));
    
        Connection conn = null;
    
        KeepAliveModule keepAliveModule = (KeepAliveModule)getModule("keep_alive"); 
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            // The adapter is updated before the keep-alive module. If the second update throws,
            // false is returned with the adapter already switched to the new credentials.
            SystemUserInfoBean userInfo = SystemUserInfoBean.getSystemUserInfo(conn);
            
            adapter.setUserNameAndPassword(userInfo.getUserName(), EncryptDecrypt.decrypt(userInfo.getPassword()));

            keepAliveModule.setSystemUserAndPassword(userInfo.getUserName(), EncryptDecrypt.decrypt(userInfo.getPassword()));
            return true;
        }
        catch (Exception e)
        {
            String errorMsg = MessageFormat.format(MsgHandler.getString
                    ("1033", "Error reloading system username and password : {0}"), e.getMessage());
        
            logger.enqueue(0, 0,
                    "WFMEngine", -1, null, errorMsg);        
        }
        finally
        {
            // The connection is released on both the success and the failure path.
            if(conn != null)
            {
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        // Reached only when the try block threw. The connection has already been released by the
        // finally block.
        return false;      
    }
    
    /**
     * Change priority of the job identified by id.
     * @param  id the id of the job
     * @param  newPriority the new priority being set
     * @param userName the username of the user who initiated the priority change. If this method is called from
     * system code, a null value should be passed for userName
     * @throws WFNoSuchJobException in case the id passed does not have a corresponding job or worker in the system
     * @throws WFAlreadyKilledException if a stop job has already been requested
     * @throws WFInvalidPriorityException if the new priority is negative
     * @throws WFWorkflowException if the priority change fails in a transaction
     */
    public void changePriority(long id, int newPriority, String userName, AuthModule authModule)
        throws WFNoSuchJobException, WFNotAuthorizedException, WFAlreadyKilledException,
               WFPriorityChangeInProgressException, WFDBException, RemoteException,
               WFInvalidAttributeTypeException, WFWorkflowException, WFConnectivityException, WFInvalidPriorityException
    {
        // The job must exist before the priority is validated. An unknown id therefore fails with
        // WFNoSuchJobException even when newPriority is also negative.
        WorkflowDefinition jobDef = getJobAndCheckExists(id);
        String wfName = jobDef.name;
        String nodeLabel = (String)jobDef.currentCasePacket.getCPVariableValue("STEP_NAME");
        // STEP_NAME is used only in messages. A missing value is shown as "NULL".
        if (nodeLabel == null)
        {
            nodeLabel = "NULL";
        }
        WFMEngineWorker worker = null;
        
        // Only negative values are rejected; zero is accepted.
        if(newPriority < 0)
        {
            String errorMsg = MessageFormat.format(MsgHandler.getString
                    ("2778", "Priority Value for job {0} : {1} is invalid"), new Long(id), new Integer(newPriority));
        
            logger.enqueue(1, 0, "WFMEngine", -1, null, errorMsg);
            throw new WFInvalidPriorityException(errorMsg);
        }
        
        // Only the lookup runs under the lock. The worker is used after the lock is released, so
        // it may be removed from hashWorkers meanwhile.
        synchronized(hashWorkers)
        {
            worker = (WFMEngineWorker)(hashWorkers.get(new Long(id)));
        }
        if (worker == null)
        {
            String errorMsg = MessageFormat.format(MsgHandler.getString
                    ("2491", "unexpected behaviour trying to change priority of a job by user #{0}, no worker for job #{1}, workflow name #{2}, Step name #{3}"), userName, Long.toString(id), wfName, nodeLabel);
        
            logger.enqueue(1, 0, "WFMEngine", -1, null, errorMsg);
            throw new WFNoSuchJobException(errorMsg);
        }
        if (worker.isStopped())
        {
            String errorMsg = MessageFormat.format(MsgHandler.getString
                    ("970", "job #{0} has already been requested stopped by user #{1}, workflow name #{2}, , Step name #{3}, waiting for current node to finish!"), Long.toString(id), userName, wfName, nodeLabel);
        
            logger.enqueue(1, 0, "WFMEngine", -1, null, errorMsg);
            throw new WFAlreadyKilledException(errorMsg);
        }
        // change priority
        try
        {
            worker.changePriority(newPriority);
        }
        catch (WFTransactionException e)
        {
            throw new WFWorkflowException(e.getMessage());
        }
        catch (WFUniqueWorkflowException e)
        {
            logger.enqueue(1, 0, "WFMEngine", -1, null, e.getMessage());
        }
        
        
        // write audit record to mwfm DB
        String eventType = "PRIORITY_CHANGE_NULL_USER_EVENT";
        // A null or empty user name is recorded as PRIORITY_CHANGE_NULL_USER_EVENT.
        if (userName != null && !userName.equals(""))
        {
            eventType = "PRIORITY_CHANGE_EVENT";
        }
        String serviceIdAttr = null;
        Object serviceId = null;
        // A missing attribute leaves the value null, and the job is audited without it.
        try
        {
            serviceId = worker.getAttribute("SERVICE_ID");
        }
        catch (WFNoSuchAttributeException e)
        {
            MessageFormat.format(MsgHandler.getString
                    ("973", "Error when retrieving service id for job #{0}, workflow name #{1}, Step name #{2}"), new Long(id), wfName, nodeLabel);
        }
        if (serviceId != null)
        {
            serviceIdAttr = serviceId.toString();
        } 
        
        Object workflowOrderId = null;
        String workflowOrderIdAttr = null;
        try
        {
            workflowOrderId = worker.getAttribute("WORKFLOW_ORDER_ID");
        }
        catch (WFNoSuchAttributeException e)
        {
            MessageFormat.format(MsgHandler.getString
                    ("2484", "Error when retrieving order id for job #{0}, workflow name #{1}, Step name #{2}"), new Long(id), wfName, nodeLabel);
        }
        if (workflowOrderId != null)
        {
            workflowOrderIdAttr = workflowOrderId.toString();
        }
        
        Object workflowType = null;
        String workflowTypeAttr = null;
        try
        {
            workflowType = worker.getAttribute("WORKFLOW_TYPE");
        }
        catch (WFNoSuchAttributeException e)
        {
            MessageFormat.format(MsgHandler.getString
                    ("2485", "Error when retrieving type for job #{0}, workflow name #{1}, Step name #{2}"), new Long(id), wfName, nodeLabel);
        }
        if (workflowType != null)
        {
            workflowTypeAttr = workflowType.toString();
        }
        
        Object workflowState = null;
        String workflowStateAttr = null;
        try
        {
            workflowState = worker.getAttribute("WORKFLOW_STATE");
        }
        catch (WFNoSuchAttributeException e)
        {
            MessageFormat.format(MsgHandler.getString
                    ("2486", "Error when retrieving state for job #{0}, workflow name #{1}, Step name #{2}"), new Long(id), wfName, nodeLabel);
        }
        if (workflowState != null)
        {
            workflowStateAttr = workflowState.toString();
        }
        
        try
        {
            // The short overload is used only when order, type and state are all null, and then
            // only the service id is recorded. Otherwise the long form is used, with null in its
            // sixth position. Example: only WORKFLOW_TYPE set selects the long form with order and
            // state null.
            if (workflowOrderIdAttr == null && workflowTypeAttr == null && 
                workflowStateAttr == null)
            {
                writeAuditRecord(eventType, id, userName, wfName, System.currentTimeMillis(), serviceIdAttr);
            }
            else
            {
                writeAuditRecord(eventType, id, userName, wfName, System.currentTimeMillis(), null, serviceIdAttr, workflowOrderIdAttr, workflowTypeAttr, workflowStateAttr);
            }
        }
        catch (WFException e)
        {
            String errorMsg = MessageFormat.format(MsgHandler.getString
                    ("974", "Error when writing audit record for job #{0}, workflow name #{1}, Step name #{2}"), new Long(id), wfName, nodeLabel);
            KeepAliveModule mod = (KeepAliveModule)getModule("keep_alive");
            mod.performSuspend();
            logger.enqueue(0, 0,
                           "WFMEngine", -1, null, errorMsg);
        }
    }

    /**
    * Puts an error message for the given job on the queue through the queue manager.
    * @param  id the job id of the job which error message is to be stored
    * @param  messageId the messageId to look up the user message
    * @param  arg1 the first argument which is to be placed in the message
    * @param  arg2 the second argument which is to be placed in the message
    * @param  arg3 the third argument which is to be placed in the message
    * @param  arg4 the fourth argument which is to be placed in the message
    * @param  arg5 the fifth argument which is to be placed in the message
    * @param  arg6 the sixth argument which is to be placed in the message
    */
    public void putErrorMessage(  long id,
                                  String messageId,
                                  String arg1,
                                  String arg2,
                                  String arg3,
                                  String arg4,
                                  String arg5,
                                  String arg6 )
        throws WFConnectivityException, WFDBException
    {
        // Delegates directly. Connectivity and database failures from the queue manager propagate
        // to the caller.
        queueManager.putErrorMessage(id, messageId, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
    * This method stores information about user login in the database if storing of login and logout
    * information is enabled. If there is an error while writing the audit record to the
    * database, an exception will not be thrown.
    * @param  userId the user id of the user who has logged in
    * @param  authenticationResult the authentication result of the user who has logged in
    * @return the session id fetched from the database, or 0 if none was fetched
    */
    public long auditLogin( String userId, boolean authenticationResult )
    {
        // 0 is returned when auditing is disabled, when authentication failed, when no sequence
        // value came back, or when an exception was caught.
        long sessionId = 0;
        if (AuditModule.isStoreUserLoginLogoutEnabled())
        {
            logger.enqueue(4, 0,
            "WFMEngine", -1, null, "Storing of login and logout information is enabled.");
            
            logger.enqueue(4, 0,
            "WFMEngine", -1, null, "Inserting audit record for login of the user with user id: " + userId + " and authentication result is " +authenticationResult);
            
            
            Connection conn = null;
            Statement stmt = null;
            ResultSet res = null;        
            AuditRecord userLoginRec = null;

            try
            {
                HashMap additionalParams = new HashMap();
                additionalParams.put("AUTH_RESULT", String.valueOf(authenticationResult));
                
                // The session sequence is consumed only for successful logins. A failed login is
                // audited with AUTH_RESULT only and returns 0.
                if(authenticationResult == true)
                {
                    // If the user authentication has been successful,
                    // the user session id is fetched from the database sequence.
                    conn = DBUtils.getSystemDBConnection(true);        
                    stmt = conn.createStatement();
                    // Oracle reads the sequence through DUAL. Every other vendor uses the
                    // nextval() function form.
                    if (DBVendor.getVendor() == Vendor.Oracle)
                    {
                        res = stmt.executeQuery("select USER_SESSION_ID_SEQUENCE.NextVal from DUAL");
                    }
                    else
                    {
                        res = stmt.executeQuery("select nextval('USER_SESSION_ID_SEQUENCE')");
                    }
                    
                    // If the query returns no row, sessionId stays 0 and "0" is still stored as
                    // SESSION_ID.
                    if (res.next())
                    {
                        sessionId = Long.parseLong(res.getString(1));
                    }
                    else
                    {
                        logger.enqueue(1, 0, "WFMEngine", -1, null, MsgHandler.getString
                                ("2492", "The next sequence id for user session id could not be fetched."));
                    }
                    logger.enqueue(4, 0, "WFMEngine", -1, null, "Session id obtained frmo the DB is : " + sessionId);
                    
                    additionalParams.put("SESSION_ID", String.valueOf(sessionId));
                }
                
                userLoginRec = new AuditRecord("USER_LOGIN_EVENT", null, userId,
                                               null, null, null, null,
                                               null, additionalParams);
    
                logger.enqueue(4, 0, "WFMEngine", -1, null, "Writing audit record for the user  : " + userId + " with the session :" + sessionId);

                // Any failure writing the record is caught below and only logged, so login never
                // fails because of auditing.
                writeAuditRecord(userLoginRec);                
            }
            catch (WFConnectivityException e)
            {
    
                String errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2493", "DB Connection Lost inserting the audit record for user login."), e.getMessage());
                
                logger.enqueue(0, 0,
                               "WFMEngine", -1, null, errorMsg);                
            }
            catch (SQLException se)
            {
                // We'll not rethrow exceptions, as we don't want user
                // login/logout functionality to fail if the audit portion fails.
                if(DBUtils.isDBConnectionFailure(se) == true)
                {
                    String errorMsg = MessageFormat.format(MsgHandler.getString
                                ("2494", "DB Connection Lost while fetching the next sessionId"), se.getMessage());
                    logger.enqueue(0, 0,
                                   "WFMEngine", -1, null, errorMsg);
                }
                else
                {                
                    String errorMsg = MessageFormat.format(MsgHandler.getString
                            ("2495", "Got SQLException while fetching the next session id"), se.getMessage());
                    logger.enqueue(1, 0,
                                   "WFMEngine", -1, null, errorMsg);
                }
            }
            catch (WFModuleNotDefinedException e)
            {
                String errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2496", "Error while trying to insert audit record for user login. "), 
                                                       e.getMessage());
                logger.enqueue(1, 0,
                               "WFMEngine", -1, null, errorMsg);
            }
            catch (WFDBException e)
            {
                String errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2496", "Error while trying to insert audit record for user login. "), 
                                                       e.getMessage());
                logger.enqueue(1, 0,
                               "WFMEngine", -1, null, errorMsg);
            }
            catch (WFAuditException e)
            {
                String errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2496", "Error while trying to insert audit record for user login. "), 
                                                       e.getMessage());
                logger.enqueue(1, 0,
                               "WFMEngine", -1, null, errorMsg);
            }
            finally
            {
                try
                {
                    if(stmt != null)
                    {
                        stmt.close();
                    }
                    
                    if(res != null)
                    {
                        res.close();
                    }
                }
                catch(SQLException se)
                {
                    // Ignore exceptions as we don't want closing of resource to contribute to any failures.
                }
                DBUtils.releaseSystemDBConnection(conn);
            }
        }
        else
        {
            logger.enqueue(4, 0,
            "WFMEngine", -1, null, "Storing of login and logout information is disabled.");
        }
        return sessionId;
    }

    /**
    * This method stores information about user logout in the database if storing of login and logout
    * information is enabled. If there is an error while writing the audit record to the
    * database, an exception will not be thrown.
    * @param  userId the user id of the user who has logged out
    * @param  userSessionId the user session id fetched at login time for the user.
    */
    public void auditLogout( String userId, long userSessionId )
    {
        // Logout is governed by the same flag as login. With it off, nothing is written and
        // nothing is returned.
        if (AuditModule.isStoreUserLoginLogoutEnabled())
        {
            logger.enqueue(4, 0,
            "WFMEngine", -1, null, "Storing of login and logout information is enabled.");
            try
            {
                logger.enqueue(4, 0,
                "WFMEngine", -1, null, "Inserting audit record for logout of the user with user id: " + userId + " and session id " +userSessionId);

                HashMap additionalParams = new HashMap();
                // The session id is written as given, including 0 from a login that obtained no
                // id.
                additionalParams.put("SESSION_ID", String.valueOf(userSessionId));
                
                AuditRecord userLogoutRec = new AuditRecord("USER_LOGOUT_EVENT", null, userId,
                                                           null, null, null, null,
                                                           null, additionalParams);
    
                writeAuditRecord(userLogoutRec);
            }
            catch (WFConnectivityException e)
            {
    
                String errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2497", "DB Connection Lost while inserting the audit record for user logout"), e.getMessage());
                logger.enqueue(0, 0,
                               "WFMEngine", -1, null, errorMsg);
            }
            catch (WFModuleNotDefinedException e)
            {
                String errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2498", "Error while trying to insert audit record for user logout. "), 
                             e.getMessage());
                logger.enqueue(1, 0,
                               "WFMEngine", -1, null, errorMsg);
            }
            catch (WFDBException e)
            {
                String errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2498", "Error while trying to insert audit record for user logout. "), 
                             e.getMessage());
                logger.enqueue(1, 0,
                               "WFMEngine", -1, null, errorMsg);
            }
            catch (WFAuditException e)
            {
                String errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2498", "Error while trying to insert audit record for user logout. "), 
                             e.getMessage());
                logger.enqueue(1, 0,
                               "WFMEngine", -1, null, errorMsg);
            }
        }
        else
        {
            logger.enqueue(4, 0,
            "WFMEngine", -1, null, "Storing of login and logout information is disabled.");
        }
    }    
    
    /**
     * This method takes a hash map of query parameters and returns the Job IDs of jobs matching those query 
     * paramteters
     * @param  queryParams A hashmap of query parameter name and query parameter values pairs 
     * @return a hash set of job IDs
     * @throws WFQueryException if the query parameters are empty or do not match the configured query parameters
     */
    public HashSet<Long> filter(HashMap<String, String> queryParams) throws WFQueryException
    {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Querying Engine with query parameters as " + queryParams.toString());
        
        Vector queryOrder = wfmConfig.getQueryOrder();
        LinkedHashMap paramsValuesMap = new LinkedHashMap();
        // The checks run in this order: no parameters, then no configured query order, then more
        // parameters than configured names. Each has its own message.
        if(queryParams.size() == 0)
        {
            String msg = MsgHandler.getString("2499", 
                 "No query parameters specified");

            logger.enqueue(1, 0, "WFMEngine", -1, null, msg);
            throw new WFQueryException(msg);
        }
        
        if(queryOrder.size() == 0)
        {
            String msg = MsgHandler.getString("2500", 
                 "No query configuration found in mwfm.xml");

            logger.enqueue(1, 0, "WFMEngine", -1, null, msg);
            throw new WFQueryException(msg);
        }

        // Map keys are unique, so more keys than configured names means at least one is unknown.
        // This rejects that case before the per-name check.
        if(queryParams.size() > queryOrder.size())
        {
            String msg = MsgHandler.getString("2501", 
                 "Query Parameters exceed the number of configured query parameters in mwfm.xml");

            logger.enqueue(1, 0, "WFMEngine", -1, null, msg);
            throw new WFQueryException(msg);
        }
        
        // Check if query param names specified in web.xml match names specified in mwfm.xml
        areQueryParamsSubSetOfConfig(queryParams, queryOrder);
        
        // A JOB_ID query param identifies the job directly
        if(queryParams.containsKey("JOB_ID"))
        {
            HashSet names = new HashSet();
            names.add(Long.valueOf(queryParams.get("JOB_ID")));
            return names;            
        }
        else
        {
        
            // Arrange query params as per the order specified in mwfm.xml
        
            for (int i = 0; i < queryOrder.size(); i++)
            {
                String key = (String)queryOrder.get(i);
                if(queryParams.containsKey(key))
                {
                    // Every value is lowercased with the default locale, so the index maps only
                    // match keys stored in lower case. Example: "SVC-1" is looked up as "svc-1".
                    paramsValuesMap.put(key, ((String)queryParams.get(key)).toLowerCase());
                }
            }
        
            return query(paramsValuesMap);
        }
    }

    /**
     * Internal method to test if query param names specified in web.xml match names specifed in mwfm.xml
     * 
     * @param queryParams A hashmap of query parameter name and query parameter values pairs 
     * @param queryOrder The list of query param names as specified in mwfm.xml with which to match the query param names in the hashmap
     * @throws WFQueryException if query param names specified in web.xml do not match names specifed in mwfm.xml
     */
    private void areQueryParamsSubSetOfConfig(HashMap<String,String> queryParams, Vector<String> queryOrder) throws WFQueryException
    {
        for(String key : queryParams.keySet())
        {
            if(queryOrder.contains(key) == false)
            {
                String msg = MessageFormat.format(
                        MsgHandler.getString("2502",
                        "Query Parameter {0} not found in mwfm.xml. There may be a configuration mismatch with web.xml"), key);
                logger.enqueue(1, 0, "WFMEngine", -1, null, msg);
                throw new WFQueryException(msg);
            }
        }
    }
    
    /**
     * This method returns the Job ids of Jobs matching a map of service id, order id, state and type
     * @param  queryParams A hashmap of attribute name and attribute values pairs 
     * @return a hash set of job IDs
     */
    private HashSet<Long> query(LinkedHashMap<String, String> queryParams)
    {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering WFMEngine::query()");
        
        Iterator it = queryParams.keySet().iterator();
        HashSet entries = new HashSet();
        
        String key1 = "", key2 = "", key3 = "", key4 = "";
        String val1 = "", val2 = "", val3 = "", val4 = "";
        // The map has one to four entries, because filter() rejects empty input and more keys than
        // are configured. The last branch takes exactly four, and unused keys and values stay "",
        // which the helpers read as "not given".
        if(queryParams.size() == 1)
        {
            key1 = (String) it.next();
            val1 = queryParams.get(key1);
        }
        else if(queryParams.size() == 2)
        {
            key1 = (String) it.next();
            key2 = (String) it.next();
            val1 = queryParams.get(key1);
            val2 = queryParams.get(key2);
        }
        else if(queryParams.size() == 3)
        {
            key1 = (String) it.next();
            key2 = (String) it.next();
            key3 = (String) it.next();            
            
            val1 = queryParams.get(key1);
            val2 = queryParams.get(key2);
            val3 = queryParams.get(key3);
        }
        else
        {
            key1 = (String) it.next();
            key2 = (String) it.next();
            key3 = (String) it.next();
            key4 = (String) it.next();
        
            val1 = queryParams.get(key1);
            val2 = queryParams.get(key2);
            val3 = queryParams.get(key3);
            val4 = queryParams.get(key4);
        }
        logger.enqueue(4, 0, "WFMEngine", -1, null, "input query parameters are " +queryParams.toString());
        // Select the map based on the first param, then apply
        // intersections with the maps of the following params
        if(key1.equals("SERVICE_ID"))
        {
            if(key2.equals(""))
            {
                if(serviceToJobMap.containsKey(val1))
                {
                    // With a single parameter, the set held in the map itself is returned, not a
                    // copy. An unknown value leaves the fresh empty set.
                    entries = serviceToJobMap.get(val1);
                }
            }
            else
            {
                entries = serviceQuery(key2, key3, key4, val1, val2, val3, val4);
            }
        }
        else if(key1.equals("WORKFLOW_ORDER_ID"))
        {
            if(key2.equals(""))
            {
                if(orderToJobMap.containsKey(val1))
                {
                    entries = orderToJobMap.get(val1);
                }
            }
            else
            {
                entries = orderQuery(key2, key3, key4, val1, val2, val3, val4);
            } 
        }
        else if(key1.equals("WORKFLOW_TYPE"))
        {
            if(key2.equals(""))
            {
                if(typeToJobMap.containsKey(val1))
                {
                    entries = typeToJobMap.get(val1);
                }
            }
            else
            {
                entries = typeQuery(key2, key3, key4, val1, val2, val3, val4);
            } 
        }
        else // key1 equals State
        {
            if(key2.equals(""))
            {
                if(stateToJobMap.containsKey(val1))
                {
                    entries = stateToJobMap.get(val1);
                }
            }
            else
            {
                entries = stateQuery(key2, key3, key4, val1, val2, val3, val4);
            }
        }
        return entries;
    }

    /**
     * Returns the job ids matching the given service id and the values of the following query params,
     * intersecting the service map with the maps of the following params in turn.
     * @param key2 the name of the second query param
     * @param key3 the name of the third query param, or an empty string
     * @param key4 the name of the fourth query param, or an empty string
     * @param serviceId the service id value
     * @param val2 the value of the second query param
     * @param val3 the value of the third query param
     * @param val4 the value of the fourth query param
     * @return a hash set of job IDs
     */
    private HashSet<Long> serviceQuery(String key2, String key3, String key4, String serviceId, String val2, String val3, String val4)
    {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering serviceQuery");
        
        // Only the order and type names are tested for key2. Any other key2 is treated as
        // WORKFLOW_STATE.
        if(key2.equals("WORKFLOW_ORDER_ID"))
        {
            HashSet<Long> entries = findIntersection(serviceToJobMap, orderToJobMap, serviceId, val2);
            // Narrowing stops as soon as the set is empty, and an empty key3 or key4 means that
            // parameter was not supplied. Example: if service "s1" and order "o1" share no job,
            // type and state are never consulted.
            if(entries.size() != 0 && !key3.equals(""))
            {
                if(key3.equals("WORKFLOW_TYPE"))
                {
                    // The result of this three-argument call is not assigned. The returned entries
                    // is whatever this call leaves in that set.
                    findIntersection(entries, typeToJobMap, val3);
                    if(entries.size() != 0 && !key4.equals(""))
                    {
                        findIntersection(entries, stateToJobMap, val4);
                    }
                    return entries;
                }
                // Any key3 that is not WORKFLOW_TYPE is treated as WORKFLOW_STATE. key4 is then
                // assumed to be the one name not used yet, and this is not checked.
                findIntersection(entries, stateToJobMap, val3);
                if(entries.size() != 0 && !key4.equals(""))
                {
                    findIntersection(entries, typeToJobMap, val4);
                }
                return entries;
            }
            return entries;
        }
        
        if(key2.equals("WORKFLOW_TYPE"))
        {
            // Same pattern as the order branch, with type intersected first. key3 then chooses
            // between order and state.
            HashSet<Long> entries = findIntersection(serviceToJobMap, typeToJobMap, serviceId, val2);
            if(entries.size() != 0 && !key3.equals(""))
            {
                if(key3.equals("WORKFLOW_ORDER_ID"))
                {
                    findIntersection(entries, orderToJobMap, val3);
                    if(entries.size() != 0 && !key4.equals(""))
                    {
                        findIntersection(entries, stateToJobMap, val4);
                    }
                    return entries;
                }
                findIntersection(entries, stateToJobMap, val3);
                if(entries.size() != 0 && !key4.equals(""))
                {
                    findIntersection(entries, orderToJobMap, val4);
                }
                return entries;
            }
            return entries;
        }
        
        // key2 equals State
        HashSet<Long> entries = findIntersection(serviceToJobMap, stateToJobMap, serviceId, val2);
        if(entries.size() != 0 && !key3.equals(""))
        {
            if(key3.equals("WORKFLOW_ORDER_ID"))
            {
                findIntersection(entries, orderToJobMap, val3);
                if(entries.size() != 0 && !key4.equals(""))
                {
                    findIntersection(entries, typeToJobMap, val4);
                }
                return entries;
            }
            findIntersection(entries, typeToJobMap, val3);
            if(entries.size() != 0 && !key4.equals(""))
            {
                findIntersection(entries, orderToJobMap, val4);
            }
            return entries;
        }
        return entries;
    }

}
