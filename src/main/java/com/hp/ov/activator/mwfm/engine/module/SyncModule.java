package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidCasePacketException;
import com.hp.ov.activator.mwfm.component.WFJobNotInQueueException;
import com.hp.ov.activator.mwfm.component.WFMultipleChildrenSameCPException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFParentRegistrationException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.ParentChild;
import com.hp.ov.activator.mwfm.engine.object.ParentRegistrationBean;
import com.hp.ov.activator.mwfm.engine.object.WaitingChildren;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SyncModule extends WorkflowManagerModule
{
   private WFMEngine engine = null;
  
   private static final String WAKEUP_MONITOR_INTERVAL = "wakeup_monitor_interval";
   private static final String DB_CLEANUP_INTERVAL = "db_cleanup_interval";
   private static final String PARENT_NOTIFICATION_INTERVAL = "parent_notification_interval";
   private static final String TEST_SLEEP_INTERVAL = "sleep_interval";
   /**
    * Notified flags kept in the child map and in the child table. Only NOTIFIED children count
    * toward the parent's waiting condition.
    */
   private static final String NOT_NOTIFIED = "0";   
   private static final String NOTIFIED = "1";
   private static final String DB_CONN_FAIL = "DB Connection Failure";
   
  
   /**
    * Used when init finds no interval set and when reconfigure gets no key for it.
    */
   private final int WAKEUP_MONITOR_INTERVAL_DEFAULT = 2000;
   private final int DB_CLEANUP_INTERVAL_DEFAULT = 2000;
   private final int PARENT_SYNC_FAILURE_INTERVAL_DEFAULT = 2000;
  
   private static final String wakeUpMonitorThreadName = "WakeUpMonitor";
   private static final String dbCleanUpMonitorThreadName = "DBCleanUpMonitor";
  private static final String parentNotificationFailureThreadName = "ParentSyncFailureMonitor";

  /**
   * Values of processingState; the module begins SUSPENDED.
   */
  private static final int SUSPENDED = 0;
  private static final int RESUMED = 1;

  private long wakeupThreadSleepInterval = -1;
  private long dbCleanupThreadSleepInterval = -1;
  private long parentNotificationThreadSleepInterval = -1;
  private long testSleepInterval = 0;	
  private int processingState = SUSPENDED;


  /**
   * Registered parents by job id. An entry lives from registerParentChildRel until removeParent.
   */
  private ConcurrentHashMap<Long, ParentChild> parentJobMap = null;
  /**
   * Children whose responses are stored but not yet consumed, by parent and queue. The second list
   * holds those that answered through an end handler.
   */
  private WaitingChildren waitingChildren = null;
  private WaitingChildren responseThroughEndHandler = null;
  private WakeUpMonitor wakeUpMonitor = null;
  private DBCleanUpMonitor dbCleanUpMonitor = null;
  private ParentSyncFailureMonitor parentSyncFailureMonitor = null;

  private ReentrantReadWriteLock lock = null;	 
  public  static final String  SUCCESSFUL_SYNC_UP = "successful_sync_up";
  public  static final String  WAKE_UP_DONE = "wake_up_done";
  public  static final String  WAKE_UP_FAIL = "wake_up_fail";
  public static final String MULTIPLE_CHILDREN_SAME_CP = "multiple_children_same_case_packet";
  public static final String DB_EXCEPTION = "db_exception";
  public static final String PARENT_REG_FAILED= "parent_reg_failed";
  public static final String INVALID_ATTR_TYPE = "invalid_attr_type";
  public static final String NO_ATTR = "no_such_attr";
  public static final String NOT_AUTH = "not_authorized";
  private static final int CACHE_CLEANUP_EVENT = 1;

  /**
   * Per-parent lock objects. The map itself is guarded by synchronizing on it.
   */
  private HashMap<Long, Object>lockHash = new HashMap<Long, Object>();

  private TransactionModule transactionModule = null;
  /**
   * Initialize the module.  This method is called once at
   * startup.
   *
   * @param     params : the module parameters
   */
  public void init(HashMap params) throws WFConfigException, WFException
  {
    // initialize base functionality ...
   
    super.init(params);
    // processingState stays SUSPENDED after init; the module accepts no work until resume().
    lock = new ReentrantReadWriteLock();
    parentJobMap = new ConcurrentHashMap<Long, ParentChild>();
    waitingChildren = new WaitingChildren();
    waitingChildren.setContext(context);
    responseThroughEndHandler = new WaitingChildren();
    responseThroughEndHandler.setContext(context);

    // if a thread sleep interval is not set, log a warning and use the default value
    if (wakeupThreadSleepInterval == -1 ) {
        String message = MessageFormat.format(MsgHandler.getString("2254", "SyncModule - WakeUp Thread Sleep Interval not set in mwfm.xml. Setting it to default value {0}"), new Object[]{WAKEUP_MONITOR_INTERVAL_DEFAULT}); //NLS
        context.logWarning(message);
        wakeupThreadSleepInterval = WAKEUP_MONITOR_INTERVAL_DEFAULT;
    }
    if (dbCleanupThreadSleepInterval == -1) {
        String message = MessageFormat.format(MsgHandler.getString("1570", "SyncModule - DB Cleanup Thread Sleep Interval not set in mwfm.xml. Setting it to default value {0}"), new Object[]{DB_CLEANUP_INTERVAL_DEFAULT}); //NLS
        context.logWarning(message);
        dbCleanupThreadSleepInterval = DB_CLEANUP_INTERVAL_DEFAULT;
    }
    if (parentNotificationThreadSleepInterval == -1) {
        String message = MessageFormat.format(MsgHandler.getString("1571", "SyncModule - Parent Sync Failure Thread Sleep Interval not set in mwfm.xml. Setting it to default value {0}"), new Object[]{PARENT_SYNC_FAILURE_INTERVAL_DEFAULT}); //NLS
        context.logWarning(message);
        parentNotificationThreadSleepInterval = PARENT_SYNC_FAILURE_INTERVAL_DEFAULT;
    }

    String message = MessageFormat.format(MsgHandler.getString("1572", "SyncModule - Configuration Parameters : Wake Up Thread Interval - {0}; Parent Notification Thread Interval - {1}; DB CleanUp Monitor Thread Interval - {2}"), new Object[]{wakeupThreadSleepInterval, parentNotificationThreadSleepInterval, dbCleanupThreadSleepInterval}); //NLS
    context.logDebug(message);

    /**
     * Start the threads here
     */

    startWakeUpThread();
    startDBCleanUpThread();
    startParentSyncFailureThread();

    // The monitors are started before anything is loaded, because loadOrphanChildren fills the
    // wake-up monitor and needs it to exist.
    int waitingChildrenCount = loadWaitingChildrenFromDB(WorkflowManagerUtils.getHostName());

    int orphanChildrenCount = loadOrphanChildren();

    context.logDebug2("SyncModule - Records loaded from child table "+waitingChildrenCount);
    context.logDebug2("SyncModule - Orphan Children Count "+orphanChildrenCount);

  }

 /**
  * Start the thread that will be responsible for waking up the children and deleting the entries from the 
  * garbage collection table of the parent and the child workflows
  *
  */

  private void startWakeUpThread()
  {
    context.logDebug(MessageFormat.format(MsgHandler.getString("1573", "SyncModule - Starting Thread -- {0}"), new Object[]{wakeUpMonitorThreadName})); //NLS
    wakeUpMonitor = new WakeUpMonitor(this, wakeUpMonitorThreadName, wakeupThreadSleepInterval);
    wakeUpMonitor.start();
  }


 /**
  * Start the thread that will be responsible for cleaning up the garbage collection table of leftover 
  * children entries in case of faults.
  */
  private void startDBCleanUpThread()
  {
     context.logDebug(MessageFormat.format(MsgHandler.getString("1573", "SyncModule - Starting Thread -- {0}"), new Object[]{dbCleanUpMonitorThreadName})); //NLS
     dbCleanUpMonitor = new DBCleanUpMonitor(this, dbCleanUpMonitorThreadName, dbCleanupThreadSleepInterval);
     dbCleanUpMonitor.start();
  }

 /**
  * Start the thread that will be responsible for retrying the child responses that could not be sent to the parent job
   */

  private void startParentSyncFailureThread()
  {
     context.logDebug(MessageFormat.format(MsgHandler.getString("1573", "SyncModule - Starting Thread -- {0}"), new Object[]{parentNotificationFailureThreadName})); //NLS
     parentSyncFailureMonitor = new ParentSyncFailureMonitor(this, parentNotificationFailureThreadName, parentNotificationThreadSleepInterval);
     parentSyncFailureMonitor.start();
  }


 /**
  * Sets the sleep interval for  WakeUp Monitor Thread
  *
  * @param  str  Sleep Interval as String
  */

   public void setWakeup_monitor_interval(String str) throws WFConfigException
   {
     // Any parse failure, null included, becomes WFConfigException naming the parameter. Values
     // are not range checked.
     try  {
         wakeupThreadSleepInterval = Long.parseLong(str);
     } catch (Exception e)  {
         String message = MessageFormat.format(MsgHandler.getString("1574", "SyncModule - {0} is not a valid value for parameter {1}"), new Object[]{str, WAKEUP_MONITOR_INTERVAL}); //NLS
         throw new WFConfigException(message );
     }
  }

 /**
  * Sets the sleep interval for  DB CleanUp Thread
  *
  * @param  str  Sleep Interval as String
  */

  public void setDb_cleanup_interval(String str) throws WFConfigException
  {
     try   {
         dbCleanupThreadSleepInterval = Long.parseLong(str);
     } catch (Exception e) {
         String message = MessageFormat.format(MsgHandler.getString("1574", "SyncModule - {0} is not a valid value for parameter {1}"), new Object[]{str, DB_CLEANUP_INTERVAL}); //NLS
         throw new WFConfigException(message );
    }
   }

 /**
  * Sets the sleep interval for  Parent Notification Thread
  *
  * @param  str  Sleep Interval as String
  */
 public void setParent_notification_interval(String str) throws WFConfigException
  {
    try  {
        parentNotificationThreadSleepInterval = Long.parseLong(str);
    } catch (Exception e) {
        String message = MessageFormat.format(MsgHandler.getString("1574", "SyncModule - {0} is not a valid value for parameter {1}"), new Object[]{str, PARENT_NOTIFICATION_INTERVAL}); //NLS
        throw new WFConfigException(message );
    }
  }

 /**
  * Sets the sleep interval to allow for test scripts to run and test specific scenarios
  *
  * @param  str  Sleep Interval as String
  */

 public void setSleep_interval(String str) throws WFConfigException
  {
    try  {
        testSleepInterval = Long.parseLong(str);
    } catch (Exception e) {
        String message = MessageFormat.format(MsgHandler.getString("1574", "SyncModule - {0} is not a valid value for parameter {1}"), new Object[]{str, TEST_SLEEP_INTERVAL}); //NLS
        throw new WFConfigException(message );
    }
  }

  public long getParentNotificationThreadSleepInterval()
  {
   return parentNotificationThreadSleepInterval;
  }
/**
  * Suspends the SyncModule
  */
  public void suspend()
  {
    context.logInfo(MsgHandler.getString("1575", "SyncModule - Suspending Sync Module")); //NLS
    // Only the state flag changes. The monitor threads keep running and the in-memory lists are
    // kept.
    processingState = SUSPENDED;

  }

  /**
  * Resumes the SyncModule
  */

  public void resume() 
  {
    context.logInfo(MsgHandler.getString("1576", "SyncModule - Resuming Sync Module")); //NLS
   processingState = RESUMED;
   // resume dereferences the monitors, so it must follow init.
   wakeUpMonitor.notifyThread();
   dbCleanUpMonitor.notifyThread();
   parentSyncFailureMonitor.notifyThread();
   // The transaction module is fetched on the first resume. checkIfJobExistsInPersistenceMedium
   // depends on it.
   if (transactionModule == null)
     transactionModule = (TransactionModule) context.getModule("transaction_manager");
  }

  /**
   * Check if the module is suspended
   * @return boolean true if the module is suspended. false otherwise.
   */
  public boolean isModuleSuspended()
  {
    return processingState == SUSPENDED; 
  }

  /**
   * Waits for the configured test sleep interval, if one is set
   */
  private void testSleep(long val)
  {	 
   try  {
     synchronized(this) {
       // wait(0) would wait without limit, so 0 turns the pause off. A negative interval makes
       // wait throw IllegalArgumentException, which is not caught here. An interrupt just ends the
       // pause early, and val is used only in the log.
       if(testSleepInterval != 0) {	 
	  context.logDebug2("SyncModule - Waiting for "+val+" for "+testSleepInterval+" milliseconds");
          wait(testSleepInterval);	 
       } 
     }
    }
    catch(InterruptedException e)
    {
       //dont do anything  
    }

   }

  /**
   * Clears all the jobs held by the module and by its monitor threads
   */
   public void discard() 
   {
      String message = MessageFormat.format(MsgHandler.getString("1577", "SyncModule - Discarding all the active jobs in host {0}"), WorkflowManagerUtils.getHostName()); //NLS
      context.logInfo(message);
      // Clears in-memory state only; no database rows are touched here.
      parentJobMap.clear();
      waitingChildren.removeAll();
      responseThroughEndHandler.removeAll();
      wakeUpMonitor.clear();
      parentSyncFailureMonitor.clear();
      dbCleanUpMonitor.clear();
    }


  /**
   * Register information about the parent job and it's children.  This includes information about
   * what variables the parent needs to have synchronized upon completion and how long the parent
   * is willing to wait for a response.
   * 
   * @param bean  The registration information of the parent job
   * @throws WFRetryException   if the module is suspended. If disconnected and connection is lost while inserting or query fails
   * @throws WFDBException      If the child table cannot be updated
   * @throws WFNoSuchAttributeException if a particular attribute is not found in the case packet
   * @throws WFInvalidAttributeTypeException if the type of a particular attribute is not of the given type to be synchronized.
   * @throws WFMultipleChildrenSameCPException if multiple children have overlapping case packet names
   * @throws WFUniqueWorkflowException when user tries to resume a workflow that is already resumed via API workflow manager.resumeWorkflow(.)
   */
   public void registerParentChildRel(ParentRegistrationBean bean) throws WFParentRegistrationException, WFRetryException, WFDBException,
                                                                       WFNoSuchAttributeException, WFInvalidAttributeTypeException, WFMultipleChildrenSameCPException, WFUniqueWorkflowException, WFTransactionException
   {   
      String message = MessageFormat.format(MsgHandler.getString("1578", "SyncModule - Registration of Parent Job {0}"), bean.getJobId()); //NLS
      context.logInfo(message);
      if (processingState == SUSPENDED)
      {
         message = MessageFormat.format("SyncModule - Module Suspended. No active work can be accepted in host {0}", WorkflowManagerUtils.getHostName());
         context.logInfo(message);
         throw new WFRetryException(message);

      }

      //Validate the values in the bean. throw an exception if field values are missing 
     validateParentJobInfo(bean);

     Long parentJobId = bean.getJobId();
     Vector childJobs = bean.getChildJobs();
     String waitingCondition = bean.getParentWaitingCondition();
     int count = bean.getChildWaitCount();
     String queueName = bean.getQueueName();

     // Registration and response handling for one parent both run under the object from
     // createLockObject. A child response therefore cannot land between reading the waiting lists
     // and deciding whether to park the parent.
     synchronized((createLockObject(parentJobId.longValue())))
     {

        ParentChild parentChildObject = getParentChild(parentJobId.longValue());

        context.logDebug2("SyncModule - Registration Information : Parent Job - "+parentJobId+" : Parent Waiting Condition - "+bean.getParentWaitingCondition()+" : Queue Name - "+bean.getQueueName()+" : Child Wait Count - "+bean.getChildWaitCount());

        // A parent that registers again keeps its first ParentChild, with its waiting condition,
        // queue, count and validator. Only the child map set below is replaced.
        if (parentChildObject == null)
        {
         parentChildObject = new ParentChild(parentJobId.longValue(), waitingCondition, queueName, count);

         if(parentChildObject == null)
         {
         message = MessageFormat.format(MsgHandler.getString("1579", "SyncModule - Parent Registration Failed for Parent Job {0}"), parentJobId); //NLS
         context.logError(message);
         throw new WFParentRegistrationException(message);
         }
      
       message = MessageFormat.format(MsgHandler.getString("1580", "SyncModule - Parent Registration Successful for Job {0}"), parentJobId); //NLS

       context.logInfo(message);
       parentChildObject.setValidator(bean.getValidator());

       parentJobMap.put(new Long(parentJobId.longValue()), parentChildObject);
       }

     // Every named child starts as not notified. Responses already stored for this parent and
     // queue flip the marks below. A COUNT parent may name no children at all.
     HashMap<Long, String> childJobMap = new HashMap<Long, String>();
     if(childJobs != null && childJobs.size() != 0)
     {
        for(int i = 0; i < childJobs.size(); i++)
                childJobMap.put((Long)childJobs.get(i),NOT_NOTIFIED);
      }

     Set<Long> waitingChildrenList = getWaitingChildren(parentJobId.longValue(), queueName);

        /**********************************************************************************
        process any entries which are in the endhandler list and add these to the waitingChildren 
        so normal processing can occur such that these entries are consumed and validated for the current parent.
        ***********************************************************************************/
        Set<Long> endHandlerChildrenList = getChildrenThroughEndHandler(parentJobId.longValue(), queueName);

        if (endHandlerChildrenList != null && endHandlerChildrenList.size() != 0)
        {
          if (waitingChildrenList == null)
          {
            waitingChildrenList= endHandlerChildrenList ;
          }
          else
          {
            waitingChildrenList.addAll(endHandlerChildrenList);
          }
        }

        if(waitingChildrenList != null)
        {
         context.logDebug2("SyncModule - Count in waiting child list is "+waitingChildrenList.size());
         setNotifiedStatus(childJobMap, waitingChildrenList , waitingCondition, count);
       }

        parentChildObject.setChildJobs(childJobMap);

        boolean allChildrenRespondedFlag = false;      


	try {
	        allChildrenRespondedFlag = parentChildObject.hasAllChildrenResponded();

	      if(allChildrenRespondedFlag == true)
	      {
	         message = MessageFormat.format(MsgHandler.getString("1581", "SyncModule - Parent Waiting Condition {0} met for Parent Job {1}"), waitingCondition, parentJobId); //NLS
	         context.logInfo(message);
		 // The test pause happens while the per-parent lock is held. wait releases only this
		 // module's monitor, so responses for the same parent block for the whole interval as
		 // well.
		 testSleep(parentJobId.longValue());
		 HashMap<String, Object> caseVariables = mergeResponse(getChildResponses(parentChildObject.getChildJobsVec(NOTIFIED)));
	         // Fails the registration when no stored packet was found for the notified children or
	         // they carried no variables.
	         if (caseVariables == null || caseVariables.size() == 0)
	         {
	         String message1 = MessageFormat.format(MsgHandler.getString("1582", "SyncModule - No Response obtained from Database for the waiting children {0}"), parentChildObject.getChildJobsVec(NOTIFIED));

	         throw new WFParentRegistrationException(message1);

	         }

	      // The condition was already met, so the parent takes the merged variables and continues
	      // without being parked.
	      updateCasePacket(parentJobId.longValue(), bean.getContext(), caseVariables);

	      return;
	      }

	  } catch(WFConnectivityException e) {
         String message2 = MessageFormat.format(MsgHandler.getString("1584", "SyncModule - Connection to DB lost while processing Parent Job {0}"), parentJobId); //NLS
         context.logError(message2);
         // A lost connection suspends this node through the keep-alive module. It is turned into
         // WFRetryException so the caller retries the registration.
         KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
         keepAliveModule.performSuspend();
         throw new WFRetryException(message2);
	  }

      message = MessageFormat.format(MsgHandler.getString("1583", "Parent Waiting Condition {0} not met for Parent Job {1}"), waitingCondition, parentJobId); //NLS
      context.logInfo(message);

      parkInQueue(bean);

      message = MessageFormat.format(MsgHandler.getString("1585", "SyncModule - Parent Registration Successful - Job ID {0} parked in {1}"), parentJobId, queueName); //NLS

      context.logInfo(message);
      return;

      }
   }

   /**
    * Checks whether the parent job is in the Parent Job Map
    * @param jobId parent job id
    * @return boolean true if this jobId has done the registration
    */
   public boolean isParentAlreadyRegistered(long jobId)
   {  
     return parentJobMap.containsKey(jobId);
   }


    /**
    * Retrieves the children that have responded earlier through the end handler
    * @param parentJobId The parent job id
    * @return Set of Longs containing the child job ids
    */
   private Set<Long>getChildrenThroughEndHandler(long parentJobId, String queueName)
   {  
     
     context.logDebug2("Getting all the children from EndHandler for the Parent Job "+parentJobId+" and Queue "+queueName);
     
     return  responseThroughEndHandler.getWaitingChildren(parentJobId, queueName);
   }

   /**
    * Retrieves all the child jobs for a particular parent
    * @param parentJobId The parent job id
    * @return Set of Longs containing the child job ids
    */
   public  Set<Long>getWaitingChildren(long parentJobId)
   {  
     context.logDebug2("Getting all the waiting children for the Parent Job "+parentJobId);
     return  waitingChildren.getWaitingChildren(parentJobId);
   }

  /**
    * Retrieves all the child jobs for a particular parent from a queue name
    * @param parentJobId The parent job id 
    * @return Set of Longs containing the child job ids
    */
   private Set<Long>getWaitingChildren(long parentJobId, String queueName)
   {  
     context.logDebug2("Getting all the waiting children for the Parent Job "+parentJobId+" and Queue "+queueName);
     return  waitingChildren.getWaitingChildren(parentJobId, queueName);
   }

   /**
    * Retrieves all the waiting child jobs for a particular parent
    * @param parentJobId The parent job id 
    * @return map of the child job ids to their queue names
    */
   private HashMap<Long,String>getWaitingChildrenWithQueueNames(long parentJobId)
   {  
     context.logDebug2("Getting all the waiting children with queue names for the Parent Job "+parentJobId);
     return  waitingChildren.getWaitingChildrenWithQueueNames(parentJobId);
   }

   /**
    * Retrieves all the child jobs of a particular parent that responded through the end handler
    * @param parentJobId The parent job id 
    * @return map of the child job ids to their queue names
    */
   private HashMap<Long,String>getEndHandlerChildren(long parentJobId)
   {  
     context.logDebug2("Getting all the children that responded through end handler with queue names for the Parent Job "+parentJobId);
     return  responseThroughEndHandler.getWaitingChildrenWithQueueNames(parentJobId);
   }


   /**
    * Check whether this parent exists in the waiting children or in the end handler children
    * @return boolean 
    */

   private boolean doesParentExist(long parentJobId)
   {
     // True when either list holds an entry for the parent.
     boolean parentPresentForWaitingChildren = waitingChildren.doesParentExist(parentJobId); 
     boolean parentPresentForChildrenThroughEndHandler = responseThroughEndHandler.doesParentExist(parentJobId);

     if (parentPresentForWaitingChildren == true && parentPresentForChildrenThroughEndHandler==true)
       return true;
     else if(parentPresentForWaitingChildren==true)
       return true;
     else    if(parentPresentForChildrenThroughEndHandler==true)
       return true;
     else
       return false;

   }

   private void deleteChildren(long parentJobId,  Vector<Long> childJobIds)
   {
     context.logDebug2("SyncModule - Deleting children "+childJobIds.toString()+" for parent job "+parentJobId);

     waitingChildren.deleteChildren(new Long(parentJobId), childJobIds);
     context.logDebug2("SyncModule - Deletion Done!! for parent job "+parentJobId);
   }


   /**
    * Removes a particular child of a parent from the waiting children
    * @param parentJobId The parent job id
    * @param childJobId the child's job id
    */
   public void deleteChild(long parentJobId, long childJobId)
   {
     waitingChildren.deleteChild(parentJobId, childJobId);
   }

   /**
    *Sets the notified status of a particular child job of the parent
    *@param childStatus Hashmap of child statuses
    *@param waitingChildren Set<Longs> of the waiting children of a parent
    *@param waitingCondition the waiting condition of the parent
    *@param count number of children to wait for in the COUNT case
    */

   private void setNotifiedStatus(HashMap<Long, String> childStatus, Set<Long> waitingChildren, String waitingCondition, int count)
   {
     context.logDebug2("SyncModule - Setting notified status for the children "+waitingChildren.toString());
     // For COUNT, children are marked whether or not the parent named them, each gaining an entry
     // in the map, and the loop stops once count children are marked. Example: count 2 with
     // waiting {5, 7, 9} marks the first two in the set's iteration order. ALL marks every waiting
     // child the parent named and ignores the rest. ANY looks only at the first child in iteration
     // order and marks it only if it was named. Any other condition marks nothing, and the
     // comparisons are case-sensitive.
     int i =0;
     for(Long l : waitingChildren)
     {
       if (waitingCondition.equals("ALL"))
       {
         if(childStatus.containsKey(l))
         childStatus.put(l, NOTIFIED);
       }

       if(waitingCondition.equals("ANY"))
       {
	 if(childStatus.containsKey(l))
        {
         childStatus.put(l, NOTIFIED);
        }
         break;
       }

     if(waitingCondition.equals("COUNT"))
      {
        i++;
        childStatus.put(l, NOTIFIED);
        if(i == count)
        {
        break;
        }
      }
    }
 
   for(Long l : childStatus.keySet())
   {
      context.logDebug2("SyncModule - Child Job - Notified Status : "+l+" - "+childStatus.get(l));
   }

   }
  

   /**
    *Removes a particular parent job from the parentJobMap
    *@param parentJobId parent job id
    */
   private void removeParent(long parentJobId)
   {
     lock.writeLock().lock();

     if(parentJobMap.containsKey(parentJobId)){
       parentJobMap.remove(parentJobId);
     }

     lock.writeLock().unlock();

   }

  /**
   * Updates the case packet of the parent with the variables/value received from the children jobs that
   * matches the list of variables to be synchronized
   * @param parentJobId parent job id 
   * @param context context of the parent job  
   * @param caseVariables Map<String, Object>
   * @throws WFNoSuchAttributeException if attribute not found
   * @throws WFInvalidAttributeTypeException if attribute type does not match
   */
   public void updateCasePacket(long parentJobId, WFContext context, Map<String, Object> caseVariables)
          throws WFNoSuchAttributeException, WFInvalidAttributeTypeException     
   {
    this.context.logDebug2("SyncModule - Updating Case Packets for Parent Job "+parentJobId);
     // Attributes are set one by one, so a failure leaves those already set in place. TIMEOUT is
     // reset to false only when all of them succeeded. The parameter context is the parent's and
     // hides the field, which is why logging goes through this.context.
     for(String s:caseVariables.keySet())
     {
       try
       {
       context.setAttribute(s, caseVariables.get(s));
        }catch(WFNoSuchAttributeException e)
        {
	   //throw it back to the user so that he can take appropriate action.
           this.context.logError(MessageFormat.format(MsgHandler.getString("1586", "SyncModule - Attribute {0} not found!"), s)); //NLS
	   throw e;
	}
        catch(WFInvalidAttributeTypeException e)
        {
           this.context.logError(e.getMessage());
           throw e;

        }
     } 

    context.setAttribute("TIMEOUT", new Boolean(false));

    return;

   }

   /**
    * Parks the parent job in its queue while its waiting condition is not met.
    * @param bean instance of object that contains infromation about the parent, its children and their case packet names
    * @throws WFNoSuchAttributeException if attribute not found
    * @throws WFInvalidAttributeTypeException if attribute type does not match
    * @throws WFUniqueWorkflowException when user tries to resume a workflow that is already resumed via API workflow manager.resumeWorkflow(.)
    * @throws WFDBException
    */
      private void parkInQueue(ParentRegistrationBean bean) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException, 
                                                                   WFRetryException, WFUniqueWorkflowException, WFDBException, WFTransactionException

      {
        context.logDebug2("SyncModule - Parking the Parent Job "+bean.getJobId()+" in "+bean.getQueueName());

      bean.getContext().requestUserInteraction(bean.getVars(), bean.getLabels(),
                                               bean.getDescriptions(), bean.getEditable(),
                                               bean.getRequired(), bean.getPossibleValues(),
                                               bean.getQueueName(), bean.getValidator(), bean.getTimeout(), bean.getRole(), bean.isSwap(), bean.getTitle(), null, null, null, null, null, null, null, null, null, null, 0, false);


     }          


    /**
    * Parks the job of the given context in the given queue.
     *
     * This is used when the child job has already responded to the parent 
     *
     * @param context WFContext 
     * @param childqueueName the queue name
     * @param timeout parameter used to track timeouts at the parent
     * @throws WFNoSuchAttributeException
    */
     private void parkInQueue(WFContext context, String childqueueName, long timeout) throws  WFNoSuchAttributeException      {
  
	context.logDebug2("SyncModule - Parking the Job "+context.getJobId()+" in "+childqueueName);
	context.requestUserInteraction(childqueueName, null, timeout);
     }          

   /** 
    * Sends the response (data submitted from user interface) of the child to the parent
    * 
    * @param context context of the child job (current one) 
    * @param childQueueName Queue Name of the child workflow 
    * @param parentJobId parent job id
    * @param childJobId child job id
    * @param caseVariables Hashmap of the case packet
    * @param fromSyncMonitor has the registration been initiated from the SyncFailureMonitor or not
    * @param fromEndHandler whether the response is sent from an end handler
    * @throws WFNoSuchAttributeException if attribute not found
     * @throws WFConnectivityException
     * @throws WFDBException
     * @throws WFMultipleChildrenSameCPException
     * @throws WFNoSuchQueueException if the queue name does not exist while processing this request
    * @throws WFNotAuthorizedException if this child does not have access to send the data
    * @throws WFInvalidAttributeTypeException if attribute type does not match
    * @throws WFRetryException if the module is suspended or the response has to be retried
    * @throws RemoteException  Exception thrown when IO fails
     */
     public Object registerChildResponse(WFContext context, String childQueueName, long parentJobId, long childJobId, HashMap<String, Object> caseVariables, boolean fromSyncMonitor, boolean fromEndHandler)
            throws WFNoSuchAttributeException, WFConnectivityException, WFDBException, WFMultipleChildrenSameCPException, WFNoSuchQueueException, WFNotAuthorizedException, WFInvalidAttributeTypeException, WFRetryException, RemoteException, WFNoSuchJobException, WFSuspendedException, WFShutdownInProgressException,  WFTransactionException

     {
       if ( context.isFirstTime() )
	    context.logInfo( MessageFormat.format( "SyncModule - Child Registration - Job ID {0}", childJobId ) ); //NLS       

      if ( isModuleSuspended() )  {
         context.logWarning( MessageFormat.format( MsgHandler.getString("1587", "SyncModule - Sync Module suspended - No action can be taken for the Job ID {0}"), childJobId ) ); //NLS
         throw new WFRetryException( MessageFormat.format( MsgHandler.getString("1587", "SyncModule - Sync Module suspended - No action can be taken for the Job ID {0}"), childJobId ) ); //NLS
      } 

      Object ex = null;
      try 
      {
         boolean failover = false;
         Object status = null;

	 // On failover the response may have reached the parent before the node went down. The child
	 // table is checked so it is not sent twice, and the child is then parked as if the send had
	 // answered true.
	 if (context.isFailover()) {
           // on failover, check in the database whether this child has already sent its response

           failover = hasChildResponded(childJobId);

            if(failover)
              {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1588", " Child Job {0} had already sent its response to Parent Job {1}. So parking in the sync queue"), childJobId, parentJobId));
                status = new Boolean(true);
              }
	}

          if (failover == false)
          {
             status = context.getRemoteInterface().sendCasePacket(childQueueName, parentJobId, childJobId, caseVariables, fromSyncMonitor, fromEndHandler);

             // A String carries the message for an invalid case packet; it is returned as is and
             // the child is not parked.
             if (status instanceof String)
               return status;
          }

        if(status instanceof Boolean)
        { 
          // Only a plain first send parks the child, with timeout 0. A monitor retry is for a
          // child already parked by handleException, and an end handler response is never parked.
          if (((Boolean)status).booleanValue() == true && !fromSyncMonitor && !fromEndHandler)
	     {
		 parkInQueue(context, childQueueName, 0);
	     }
        }

     } catch(WFSuspendedException e)
        {
          ex = handleException(fromEndHandler, fromSyncMonitor,parentJobId, childJobId,childQueueName, caseVariables, context, e);
          return ex;

        } catch (RemoteException e) 	
        {
          ex = handleException(fromEndHandler, fromSyncMonitor,parentJobId, childJobId,childQueueName, caseVariables, context, e);
          return ex;
	} catch(WFConnectivityException e){
          ex = handleException(fromEndHandler, fromSyncMonitor,parentJobId, childJobId,childQueueName, caseVariables, context, e);
          return ex;

        }catch(WFShutdownInProgressException e) {
    	  ex = handleException(fromEndHandler, fromSyncMonitor,parentJobId, childJobId,childQueueName, caseVariables, context, e);
          return ex;
        }catch(WFTransactionException e) {
    	  ex = handleException(fromEndHandler, fromSyncMonitor,parentJobId, childJobId,childQueueName, caseVariables, context, e);
          return ex;
        }
    
    return null;
	
   }


	     /**
	      * Handles a failure to send a child response to the parent: end handler responses are retried,
	      * other responses are queued in the parent sync failure monitor, and responses coming
	      * from that monitor get the exception rethrown.
	      */
	     private Object handleException(boolean fromEndHandler, boolean fromSyncMonitor, long parentJobId, long childJobId,String queueName, HashMap caseVariables, WFContext context, Exception e)
             throws WFConnectivityException, WFRetryException, WFNoSuchAttributeException, WFSuspendedException, WFShutdownInProgressException, WFTransactionException, RemoteException
	     {

               Object status = null;

               WFConnectivityException we1 = null;
               RemoteException we2 = null;
               WFSuspendedException we3 = null;
               WFShutdownInProgressException e4 = null;
               WFTransactionException e5 = null;

	       if (e instanceof WFConnectivityException){  
   	         we1 = (WFConnectivityException) e;

          // Warnings are skipped for monitor retries and logged only on the job's first pass.
          if(!(fromSyncMonitor))
	    {
            if(context.isFirstTime())
	      context.logWarning(MessageFormat.format(MsgHandler.getString("1589", "SyncModule - DB Connection Lost while processing childJob {0} - {1}"), childJobId, we1.getMessage()));
	    }

          // A permanent connectivity failure is rethrown at once for every caller. It is never
          // queued, never turned into WFRetryException and never followed by parking.
          if(we1.getPermanent() == true)
	    {
	      if(context.isFirstTime()) {
                context.logWarning(MessageFormat.format(MsgHandler.getString("1590", "SyncModule - Got Permanent Connectivity Exception while processing childJob {0} - {1}"), childJobId, we1.getMessage()));
	     } 
	      throw we1; 
	    } 
	   }
         else if (e instanceof WFSuspendedException) {
	    we3 = (WFSuspendedException) e;

	    if (!(fromSyncMonitor)) {
              if(context.isFirstTime()) 
               context.logWarning(MessageFormat.format(MsgHandler.getString("1591", "SyncModule - Cluster Node where the parent job {0} is running is suspended - {1}"), parentJobId, we3.getMessage()));
	     }
	}
        else if (e instanceof WFShutdownInProgressException) {
    	     e4 = (WFShutdownInProgressException)e;

        if (!(fromSyncMonitor)) {
           if(context.isFirstTime())
    	       context.logWarning(MessageFormat.format(MsgHandler.getString("1592", "SyncModule - Cluster Node where the parent job {0} is running is in the process of shutting down - {1}"), parentJobId, e4.getMessage()));
     	  } 
        }
        else if (e instanceof WFTransactionException) {
    	     e5 = (WFTransactionException)e;

        if (!(fromSyncMonitor)) {
           if(context.isFirstTime())
    	       context.logWarning(MessageFormat.format(MsgHandler.getString("1593", "SyncModule - Cluster Node where the parent job {0} is running got exception while persisting - {1}"), parentJobId, e5.getMessage()));
     	  } 
        }
        else {

          // Only the five types caught in registerChildResponse are passed in. Anything that is
          // not one of the first four is a RemoteException; any other type would fail this cast.
          we2 = (RemoteException)e;

	  if(!(fromSyncMonitor)) {
           if(context.isFirstTime())
	    context.logWarning(MessageFormat.format(MsgHandler.getString("1594", "Sync Module - Got Remote Exception while trying to send case packets to the parent job {0} - {1}"), parentJobId, we2.getMessage()));
	  }
        }
        
	 // End handler responses are never queued; the caller gets WFRetryException and has to send
	 // again.
	 if (fromEndHandler) {
           throw new WFRetryException(e.getMessage());
	}

	// On a first failed attempt the response is queued in the parent sync failure monitor and the
	// child is parked. When the monitor's own attempt fails, no second entry is queued here; the
	// original exception is rethrown to it instead.
	if(!(fromSyncMonitor))
        {
           ParentSyncData bean = new ParentSyncData(parentJobId, childJobId, queueName, caseVariables, context); 
           parentSyncFailureMonitor.insert(bean);
           parkInQueue(context, queueName, 0);
        }
        else if (we1 != null)
	{
         throw we1;
	}
	else if (we3 != null )
	{
         throw we3;
	}
	else if (e4 != null )
	{
        throw e4;
	}
	else if (e5 != null )
        {
        throw e5;
        }
	else {
          throw we2;
        }
        // status is never assigned, so every normal return gives null.
        return status;
	}

     /**
     * Processes a child job response to a parent job 
     * @param childQueueName Queue Name of the child workflow 
     * @param parentJobId parent job id
     * @param childJobId child job id
     * @param caseVariables Hashmap of the case packet
     * @param fromSyncMonitor has the registration came from Sync Failure Monitor Thread or not
     * @param fromEndHandler whether the response is sent from an end handler
     * @return String indicating the reason for an invalid case packet, a Boolean when the response is stored, else the result of sending the case packet
     * @throws WFDBException
     * @throws WFConnectivityException
     * @throws WFNoSuchAttributeException if attribute not found
    * @throws WFNotAuthorizedException if the client does not have permission to send the data to the parent
     * @throws WFNoSuchQueueException if the queue name does not exist while processing this request
     * @throws WFNoSuchJobException if the parent id does not exist in the persistence medium
      * @throws WFMultipleChildrenSameCPException
    * @throws WFSuspendedException if the module is suspended
    * @throws WFInvalidAttributeTypeException if attribute type does not match
    * @throws RemoteException  Exception thrown when IO fails
     */
     public Object processChildResponse(String childQueueName, long parentJobId, long childJobId, HashMap<String, Object> caseVariables, boolean fromSyncMonitor, boolean fromEndHandler)
            throws WFDBException, WFConnectivityException, WFNoSuchAttributeException, WFNotAuthorizedException, WFNoSuchQueueException, WFNoSuchJobException, WFMultipleChildrenSameCPException, WFSuspendedException, WFInvalidAttributeTypeException, WFTransactionException, RemoteException
     {

        boolean duplicate = false;
        Object obj = null;
        ParentChild parentObject = null;
        String waitingCondition = "";
        context.logDebug2("SyncModule - Processing Response from Child Job "+childJobId+" for Parent Job "+parentJobId);

        try
        {

           // processingState starts as SUSPENDED and only resume() sets RESUMED, so no response is
           // processed before the first resume.
           if(isModuleSuspended()) {
           context.logWarning(MessageFormat.format(MsgHandler.getString("1595", "Sync Module - Suspended. No action can be taken for Job ID {0}"), childJobId));
	   throw new WFSuspendedException(MessageFormat.format(MsgHandler.getString("1595", "Sync Module - Suspended. No action can be taken for Job ID {0}"), childJobId)); 	 
          }

	   // The test pause runs before the per-parent lock is taken.
	   testSleep(childJobId);

          synchronized((createLockObject(parentJobId)))
         {

	   // A child already in the waiting list has had its response stored before. The repeat is not
	   // validated and not sent to the parent, and the call answers true.
	   if((waitingChildren.isChildWaiting(parentJobId, childJobId)) == true)
           {
            context.logInfo(MessageFormat.format(MsgHandler.getString("1596", "SyncModule - Child Job {0} has already sent the response! Duplicate Response"), childJobId));
            duplicate = true;
           }

          /* Check whether the parent job id exists. If not throw an exception back to the child worflow
	    */
	    if ((engine.getWorker(parentJobId) == null) && !checkIfJobExistsInPersistenceMedium(parentJobId)) {
              // The parent counts as existing if this node has a worker for it or the transaction
              // module still holds the job. engine must have been given through setEngine before
              // any response arrives. transactionModule is fetched in resume, which has always run
              // by now, because a suspended module throws above.
              deleteLockObject(parentJobId);
              String message = MessageFormat.format(MsgHandler.getString("1597", "Child Job {0} trying to synchronize with a non-existent Parent Job {1}"), childJobId, parentJobId);
              throw new WFNoSuchJobException(message);
          }

          //Get the ParentChild object.
	  parentObject = getParentChild(parentJobId);

          if(parentObject == null)
          {
		  if (duplicate)
	          return new Boolean(true);
	   context.logInfo(MessageFormat.format(MsgHandler.getString("1598", "SyncModule - No Parent Job waiting for a response from Child Job {0}"), childJobId));
           // The database row is written before the in-memory list is changed, so a database
           // failure throws before the child appears in either list.
           createChildInDB(parentJobId, childJobId, childQueueName, caseVariables, fromEndHandler, ChildDAO.INITIAL);

	    // Boolean false tells the caller not to park the child; registerChildResponse parks only
	    // on Boolean true.
	    if (fromEndHandler)
	    {
              addChildToEndHandlerList(parentJobId, childJobId,childQueueName);
              context.logDebug2("SyncModule - Child Job "+childJobId+" inserted into end handler list");
	      return new Boolean(false);
	    }

            addChildToWaitList(parentJobId, childJobId,childQueueName);
            context.logDebug2("SyncModule Child Job "+childJobId+" inserted into child waiting list");
            return new Boolean(true);
	  }	 
         
          /* Validate the case packet of a response that is not a duplicate
           * and check the waiting condition of the parent
           */
	    if (!duplicate)
	    {
              try
	      {
	      	context.logDebug2("SyncModule - About to validate the case packet from the child and the case packet is "+caseVariables.toString());

	      	//validator is set by the parent job alone. By default there is none.

	      	if(parentObject.getValidator() != null)
                	parentObject.getValidator().validateSingleResp(caseVariables);

	      }catch(WFInvalidCasePacketException e)
	      {
                 context.logError(MessageFormat.format(MsgHandler.getString("1599", "SyncModule - Case Packet Invalid - {0}"), e.getMessage()));
                 // An invalid packet is reported by returning the message, not by throwing.
                 // registerChildResponse hands a String straight back to its caller and does not
                 // park the child.
                 return e.getMessage();   
	      }

              waitingCondition = parentObject.getParentWaitingCondition();

              // COUNT parents accept any child, so only ALL and ANY check that the child is one
              // the parent named. A child the parent did not name is stored and listed as waiting.
              // A later registration of the same parent and queue picks it up from there.
              if(!(waitingCondition.equals("COUNT")))
              {
	        if(!parentObject.isChildPresent(childJobId))
	        {
		  context.logInfo(MessageFormat.format(MsgHandler.getString("1600", "SyncModule - Parent Job {0} is not configured to wait on Child Job {1}"), parentJobId, childJobId));
                  createChildInDB(parentJobId, childJobId, childQueueName, caseVariables, fromEndHandler, ChildDAO.INITIAL);
                  if (fromEndHandler)
                  {
                    addChildToEndHandlerList(parentJobId, childJobId, childQueueName);
                    context.logDebug2("SyncModule - Child Job "+childJobId+" inserted into end handler list");
                    return new Boolean(false);
                  }

                  addChildToWaitList(parentJobId, childJobId,childQueueName);
                  context.logDebug2("SyncModule - Child Job "+childJobId+" inserted into child waiting list");
                  return new Boolean(true);
                }
              }
              else if(parentObject.hasAllChildrenResponded())
              {
		//all children have already responded, so this response is only stored

		context.logInfo(MessageFormat.format(MsgHandler.getString("2255", "SyncModule - Parent Job {0} has all the responses"), parentJobId));
		// Reached only for COUNT once the count is met. Further children are stored and listed but
		// not sent to the parent.
		createChildInDB(parentJobId, childJobId, childQueueName, caseVariables, fromEndHandler, ChildDAO.INITIAL);
                if (fromEndHandler)
                {
                  addChildToEndHandlerList(parentJobId, childJobId, childQueueName);
                  context.logDebug2("SyncModule - Child Job "+childJobId+" inserted into end handler list");
                  return new Boolean(false);
                }

                addChildToWaitList(parentJobId, childJobId,childQueueName);
                context.logDebug2("SyncModule - Child Job "+childJobId+" inserted into child waiting list");
                return new Boolean(true);
              }
	    }

            HashMap<String,Object> allCasePackets = null;

	  // The child is marked notified before the duplicate check returns and before anything is
	  // sent. That way hasAllChildrenResponded below already counts this response. If the
	  // connection drops later in this method, the catch at the bottom puts the mark back to not
	  // notified.
	  parentObject.setNotifiedStatus(childJobId, NOTIFIED);

	  if (duplicate) {
            return new Boolean(true);
	  }

             // When fromSyncMonitor is set, the child was already parked by handleException on its
             // first failed attempt. If this response completes the parent, the child is also
             // stored and put in the waiting list. That puts it in reach of wakeUpAndCleanUpJobs,
             // which walks the waiting list to wake children.
             if (fromSyncMonitor && parentObject.hasAllChildrenResponded())
             {
                context.logInfo(MessageFormat.format("SyncModule - Registration initiated from the {0}. Adding the child job {1} to the database and to the children waiting list", parentNotificationFailureThreadName, childJobId));

	        createChildInDB(parentJobId, childJobId,childQueueName, caseVariables, fromEndHandler, ChildDAO.INITIAL);
                addChildToWaitList(parentJobId, childJobId, childQueueName);
             }

            // ALL and COUNT send only once every awaited child has answered. ANY sends this first
            // response alone.
            if(waitingCondition.equals("ALL") || waitingCondition.equals("COUNT"))
            {
               if(!parentObject.hasAllChildrenResponded())
               {
	         context.logInfo(MessageFormat.format(MsgHandler.getString("1602", "SyncModule - Waiting Condition is {0}. Waiting condition not met!"), waitingCondition));
	         createChildInDB(parentJobId, childJobId, childQueueName, caseVariables, fromEndHandler, ChildDAO.INITIAL);

                 if (fromEndHandler)
		 {
                   addChildToEndHandlerList(parentJobId, childJobId, childQueueName);
                   context.logDebug2("SyncModule - Child Job "+childJobId+" inserted into end handler list!");
                   return new Boolean(false);
		 }

                 addChildToWaitList(parentJobId, childJobId,childQueueName);
                 context.logDebug2("SyncModule - Child Job "+childJobId+" inserted into child waiting list!");
                return new Boolean(true);
               } else
               {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1601", "SyncModule - Waiting Condition is {0}. All Children have responded for Parent Job {1}"), waitingCondition, parentJobId));

                // With a single child the incoming packet is the whole response, so the database
                // is not read.
                if(parentObject.getChildrenCount() == 1)
                {
                  allCasePackets = caseVariables;
                } else  
                {
              	  // The other notified children's packets are read from the child case packet
              	  // table. The current child's packet has not been stored on this path, so it is
              	  // added by hand when the query did not return it. Example: children 11 and 12,
              	  // where 11 stored {A=1} earlier and 12 now sends {B=2}. The merge gives {A=1,
              	  // B=2}. If 12 also sent A, mergeResponse throws
              	  // WFMultipleChildrenSameCPException and the catch below fails the parent.
              	  Map<Long,HashMap<String,Object>> responseMap = getChildResponses(parentObject.getChildJobsVec(NOTIFIED));
                  if(!responseMap.containsKey(childJobId))
                  {
                     responseMap.put(childJobId, caseVariables);
                   }
                   allCasePackets = mergeResponse(responseMap);
                 }
               }
              } else
              {
               // Other children's stored packets are not merged in for ANY.
               context.logInfo(MessageFormat.format(MsgHandler.getString("1603", "SyncModule - Waiting Condition is {0}. First Child {1} response received for Parent Job {2}"), waitingCondition, childJobId, parentJobId));
	       allCasePackets = caseVariables;
            }

          context.logDebug2("SyncModule - Before sending the case packets!!!!!");
          obj = context.getRemoteInterface().sendCasePacket(childQueueName, parentJobId, allCasePackets);		

          if(obj !=null)
          {
            context.logWarning(MsgHandler.getString("3077", "SyncModule - After sending case packet and return value is null"));
          }
          else
         {
           context.logDebug(MessageFormat.format(MsgHandler.getString("3078", "SyncModule - After sending case packet and return value is {0}"), obj));
         }
         return obj;
	}

      } catch(WFConnectivityException e) 
      {

        // Undoes the notified mark set above, so a retried response is counted again instead of
        // being taken as already seen. parentObject is still null when the failure came before the
        // parent lookup.
        if(parentObject != null)
	        parentObject.setNotifiedStatus(childJobId, NOT_NOTIFIED);

        // As in registerParentChildRel, a lost connection suspends this node through the
        // keep-alive module before the exception goes back.
        KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
        keepAliveModule.performSuspend();
      	throw e;

      } catch(WFMultipleChildrenSameCPException e)
      {
         //The waiting parent workflow needs to be woken up and failed
         failParentJob(parentObject, e);
	 throw e;
      
      } catch(WFInvalidAttributeTypeException e)
      {
          // This and the neighbouring failure catches wake the parent with the exception through
          // failParentJob, then still rethrow it to the child. With parentObject null,
          // failParentJob does nothing.
          failParentJob(parentObject, e);
	  throw e;

      } catch(WFDBException e)
      {
	  failParentJob(parentObject, e);

	  throw e;
      
      }catch (WFNoSuchAttributeException e){		
	  failParentJob(parentObject, e);
	  throw e;
      }catch (WFNotAuthorizedException e){
	  failParentJob(parentObject, e);
	  throw e;
      }

     }
     private boolean checkIfJobExistsInPersistenceMedium(long jobId)  throws WFConnectivityException, WFDBException, WFTransactionException {
        
	try {
		 return transactionModule.jobExists(jobId);
	    } 
	catch(WFException e1) {
		String msg =  MessageFormat.format(MsgHandler.getString("2588", "Error when while checking if job id {0} exists in the database: {1}"), String.valueOf(jobId), e1);
		context.logError(msg);
	    // The exception is rebuilt as the same kind from its message alone. Any other WFException
	    // becomes WFTransactionException.
	    if (e1 instanceof WFConnectivityException) {
		throw new WFConnectivityException(e1.getMessage());
	    } else if (e1 instanceof WFDBException){  
		throw new WFDBException(e1.getMessage());
	    } else
		throw new WFTransactionException(e1.getMessage());    
	}
    }

    /**
    * Adds a child into the list of children that are still waiting
    * @param parentJobId parent job id of the child that has to be added to the waiting children list
    * @param childJobId child job id of a specific child job of a parent 
    * @param childQueueName Queue Name of the child workflow 
    */

     private void addChildToWaitList(long parentJobId, long childJobId, String childQueueName)
     {
       context.logDebug2("SyncModule - Inserting child Job Id "+childJobId+" in the waiting list");
       waitingChildren.addChild(parentJobId, childJobId, childQueueName);
     }

    /**
    * Adds a child into the list of children that  have responded through end handler for parent job to read in the back 
    * @param parentJobId parent job id of the child that has to be added to the waiting children list
    * @param childJobId child job id of a specific child job of a parent 
    * @param childQueueName Queue Name of the child workflow 
    */

     private void addChildToEndHandlerList(long parentJobId, long childJobId, String childQueueName)
     {
       context.logDebug2("SyncModule - Inserting child Job Id "+childJobId+" in the end handler list");
       responseThroughEndHandler.addChild(parentJobId, childJobId, childQueueName);
     }


     /**
       * Checks if a particular child job is registered as a child of a parent job that is in the 
       * waitingChildren hashmap.
       * @param parentJobId parent job id of the child that is already registered
       * @param childJobId child job id of a specific child job of a parent 
       * @return boolean true if the child is waiting. false otherwise
       */

      public boolean isChildWaiting(long parentJobId, long childJobId)
      {
         return waitingChildren.isChildWaiting(parentJobId,childJobId);
    }


      public boolean isChildInEndHandlerList(long parentJobId, long childJobId)
      {
         return responseThroughEndHandler.isChildWaiting(parentJobId, childJobId);
       }


    /**
    * Gets the object of a particular parent from the parent Job map
    * @param parentJobId parent job id of the child that is already registered
    * @return ParentChild the particular parent's object
    */

     public ParentChild getParentChild(long parentJobId)
     {

       // null when the parent has not registered on this node or has been removed.
       return parentJobMap.get(parentJobId);

    }
      
   /**
    * Creates a new entry in the child table to indicate that the child has submitted its response to the parent. This is done prior to inserting into the internal 
    * data structures
    * @param parentJobId parent job Id of the connected child
    * @param childJobId child Job Id of the parent connected to a parent
    * @param queueName Name of the queue for accessing the Case Packet of the child
    * @param fromEndHandler whether the response is sent from an end handler
    */

    public void createChildInDB(long parentJobId, long childJobId, String queueName, HashMap<String, Object> caseVariables, boolean fromEndHandler, String queryPlanDescription) throws WFDBException, WFConnectivityException {

           context.logDebug2("SyncModule - Creating child job "+childJobId+" in the database");

         Connection conn = DBUtils.getSystemDBConnection(false);

        // The child row and its case packet are committed together. On a connection failure no
        // rollback is tried. On any other SQL error the change is rolled back, and a failing
        // rollback is reported in place of the original error. The connection is always released.
        try {
            ChildDAO child = new ChildDAO(conn);
            // Rows are written as NOTIFIED, the only status loadWaitingChildrenFromDB reads back.
            child.insert(parentJobId, childJobId, queueName, NOTIFIED, fromEndHandler, queryPlanDescription);

            ChildCasePacketDAO cp = new ChildCasePacketDAO(conn);
            cp.insert(childJobId, caseVariables);
            conn.commit();
        }catch(SQLException e){
	 if(DBUtils.isDBConnectionFailure(e))
	 {
          throw new WFConnectivityException(e);

	 } else {

                try {
                    conn.rollback();
                }catch(SQLException e1){

                if (DBUtils.isDBConnectionFailure(e1))
                        throw new WFConnectivityException(e1);
                else {
                        throw new WFDBException(e1);
                }
                }
                throw new WFDBException(e);
	}
	 } finally {
                if (conn != null)
                        DBUtils.releaseSystemDBConnection(conn);
        }

     }
   

        /**
          * Update the status of the children based on what the parent job has seen so far. It marks them as either success or failure
	  * @param conn Database Connection Object
	  * @param parentJobId  jobid of the parent job
	  * @throws WFConnectivityException if the database if the connection is disconnected
	  * @throws WFDBException thrown if the SQL queries make syntax errors.
	  */
    public void updateChildrenStatus(Connection conn, long parentJobId) throws WFConnectivityException, WFDBException {
       
	// Writes through the caller's connection and does not commit, so the caller owns the
	// transaction. Notified children get SUCCESS and the rest FAILURE.
	try {
	 ParentChild pc = getParentChild(parentJobId);

         //if at all the parent job is canceleld by the time the control comes here, then the pc object would be null
	 if (pc == null) 
	 return;

         Vector out = pc.getChildJobsVec(NOTIFIED);
         for(int i = 0; i< out.size(); i++)
           ChildDAO.updateChildrenStatus(conn, ((Long)out.get(i)).longValue(), ChildDAO.SUCCESS);

         Vector out1 = pc.getChildJobsVec(NOT_NOTIFIED);

         for(int i = 0; i< out1.size(); i++)
            ChildDAO.updateChildrenStatus(conn, ((Long)out1.get(i)).longValue(), ChildDAO.FAILURE);
         } catch(SQLException e) {

          if(DBUtils.isDBConnectionFailure(e))
          {
            String msg = MessageFormat.format(MsgHandler.getString("1604", " Lost DB Connection while trying to update children status for parentJobId {0} - {1}"), parentJobId, e.getMessage());
             context.logError(msg);
             throw new WFConnectivityException(msg);
	  } else {
             String s = MessageFormat.format(MsgHandler.getString("1605", " Got SQLException while trying to update children status for parentJobId {0} - {1}"), parentJobId, e.getMessage());
             context.logError(s);
             throw new WFDBException(s);
          }
       }

    }


    /**
      * Merge the responses of the multiple children together. 
      * Merge the responses into a single response before updating the parent
      * The responses are merged if they do not overlap. Overlapping names result in an exeption to the parent.
      * @param allCasePacketsFromChildren returns the combination of case packets received from all the children of same parent 
      *present in the child case packet table.
      */

    public HashMap<String, Object> mergeResponse(Map<Long, HashMap<String, Object>> allCasePacketsFromChildren) throws WFMultipleChildrenSameCPException
    {
       context.logDebug2("SyncModule - Entering mergeResponse()");

       HashMap<String, Object> mergeHashMap = new HashMap<String,Object>();

       // Variable names must be unique across children. The first name seen twice throws and names
       // the child whose packet repeated it, which depends on the map's iteration order. An empty
       // input gives an empty map.
       for(Long childJobId: allCasePacketsFromChildren.keySet())
       {
          HashMap ht = allCasePacketsFromChildren.get(childJobId);


        for(String s : ((Set<String>)ht.keySet()))
        {
          if(!mergeHashMap.containsKey(s))
          {

            mergeHashMap.put(s, ht.get(s));
            continue;
           }

      String message = MessageFormat.format(MsgHandler.getString("1606", "SyncModule - Child Job {0} trying to synchronize on the previously synchronized Case Packet Variable {1}"), childJobId, s);
       context.logWarning(message);
       throw new WFMultipleChildrenSameCPException(message);
	}

   }
         HashMap<String, Object> returnHashMap  = new HashMap<String, Object>();
          for(String s: mergeHashMap.keySet())
             returnHashMap.put(s, mergeHashMap.get(s));

     return returnHashMap;
   }

       /**
     * Retrieves the list of responses from the Child case packet table for the specified child jobs
     * @param childJobIds vector of child job ids whose responses you want to get
     * @return Hashmap of child responses whose key is the child job id
     * @throws WFDBException Thrown when the SQL queries are incorrect
     * @throws WFConnectivityException Thrown when the database connections are loST
     */

    public  Map<Long,HashMap<String, Object>> getChildResponses(Vector<Long> childJobIds) throws WFDBException, WFConnectivityException
    {
       context.logDebug2("SyncModule - Getting case packets from database for Child Jobs - "+childJobIds.toString());

       Connection conn = DBUtils.getSystemDBConnection(false);
       Map<Long, HashMap<String,Object>> map; 
       try {
          ChildCasePacketDAO cp = new ChildCasePacketDAO(conn);
          map = cp.query(childJobIds);
        }
        catch(SQLException e){
          if(DBUtils.isDBConnectionFailure(e))
	  {
             context.logInfo(MsgHandler.getString("1607", "SyncModule - Got DB Connectivity Exception while getting child responses"));
             throw new WFConnectivityException(e);
          } 
	  else
	  {
             context.logInfo(MessageFormat.format(MsgHandler.getString("1608", "SyncModule - Got SQL Exception while getting child responses - {0}"), e.getMessage()));
             throw new WFDBException(e);
	  }
        }
	finally
          {
              if (conn != null)
                        DBUtils.releaseSystemDBConnection(conn);
        }

  return map;

 }

   /**
    * Delete the entries of the job from the child tables
    * @param jobId  jobid of the child job
    * @throws WFConnectivityException if the database if the connection is disconnected
    * @throws WFDBException thrown if the SQL queries make syntax errors.
    */
   public void doDBCleanUp(long jobId) throws WFDBException, WFConnectivityException {

      context.logDebug2("SyncModule - Cleaning up child and child_response tables for Job ID "+jobId);

     Connection conn = DBUtils.getSystemDBConnection(false);

      try {

         ChildDAO child = new ChildDAO(conn);
	 child.delete(jobId);
         conn.commit();
     } catch(SQLException e)
      {
          if(DBUtils.isDBConnectionFailure(e))
          {
             throw new WFConnectivityException(e.getMessage());
          } else {

                throw new WFDBException(e.getMessage());

          }
       }  finally {
                if (conn != null)
                        DBUtils.releaseSystemDBConnection(conn);
        }


    }

    /**
     * Returns the waiting children of the parent that the parent is configured to wait on, with their queue names
     */
    private HashMap<Long,String> getConfiguredWaitingChildren(long parentJobId)
    {

       HashMap<Long,String> childMap = new HashMap<Long,String>();

       // The result is the waiting children this parent has marked notified. Example: waiting {5,
       // 6, 7} and notified [5, 7] give {5, 7}. null means the parent has no waiting list. When a
       // waiting list exists, the parent must still be registered, because pc is used without a
       // null check.
       HashMap<Long, String> parentGarbageCollectionList = getWaitingChildrenWithQueueNames(parentJobId);
       
       if (parentGarbageCollectionList == null)
       return null;

       ParentChild pc = getParentChild(parentJobId);

        Vector<Long> configuredChildren = pc.getChildJobsVec(NOTIFIED);

        context.logDebug2("SyncModule - waiting children count "+parentGarbageCollectionList.size());
        context.logDebug2("SyncModule - configured children count "+configuredChildren.size());

	for(Long l: parentGarbageCollectionList.keySet())
        {
           if(configuredChildren.contains(l))
             childMap.put(l, parentGarbageCollectionList.get(l));
        }

        context.logDebug2("SyncModule - Child count after processing "+childMap.size());

     return childMap;
    }

    
     /**
      * Wakes up a job that is parked in a queue
      * @param parentJobId job id of the job that has to be woken up
      * @param childQueueName queue name of the job that has to be woken up
      * @param flag success flag
      * @param e exception passed to the woken up job, if any
      */

     public void wakeUpJob(long parentJobId,  String childQueueName, boolean flag, Exception e)
        throws RemoteException, WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFConnectivityException,
               WFSuspendedException, WFDBException, WFTransactionException, WFInvalidAttributeTypeException, WFShutdownInProgressException, WFJobNotInQueueException
    {
       testSleep(parentJobId);
      context.getRemoteInterface().wakeUpJob(parentJobId,childQueueName, flag, e);
    }

      /**
       * Wakes up and cleans up the configured waiting children of a parent job. Children that cannot be woken up
       * are added to the wake-up monitor thread.
       * @param parentJobId parent job id 
       */

     public void wakeUpAndCleanUpJobs(long parentJobId)
     {

      synchronized((createLockObject(parentJobId)))
      {

        //Wake up and clean up the children in the Map.
        //This is in synchronized block because the wake up call and also the updation of the last seen child
        // on the parent and the deletion of the parent child object are all done in one thread

     HashMap<Long,String> gcList = getConfiguredWaitingChildren(parentJobId); 
     // Each child is recorded as cleaned before its wake-up is tried. It therefore leaves the
     // waiting list even when the wake-up fails. From then on the wake-up monitor entry inserted
     // in the catch carries it.
     Vector<Long> childrenCleaned = new Vector<Long>();

     if(gcList != null){

        context.logDebug2("SyncModule - child jobs "+gcList.size());
       Long jobId = null;
       String queueName = "";

        for(Iterator it = gcList.keySet().iterator(); it.hasNext(); ) {

	try {
	      jobId = (Long)it.next();
              childrenCleaned.add(jobId);
	      queueName = gcList.get(jobId);
              context.logDebug2("SyncModule - Child job id for cleaning "+jobId+" queue name "+queueName);

	      // A child already in the wake-up monitor is left to the monitor.
	      if(wakeUpMonitor.find(jobId.longValue()) == true)
	      {
		  continue;
	      }

	      wakeUpAndCleanUpJob(jobId.longValue(), queueName, true, null);

	} catch(RemoteException e1) 
	{ 
        context.logWarning(e1.getMessage());
        WakeUpMonitorData defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);

        wakeUpMonitor.insert(defaultEntry);
	} catch(WFConnectivityException e2) {
	  context.logWarning("DB Connection Lost!!");
          WakeUpMonitorData defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);

          wakeUpMonitor.insert(defaultEntry);
	} catch(WFSuspendedException we)  {
         context.logWarning(we.getMessage());
         WakeUpMonitorData defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);

         wakeUpMonitor.insert(defaultEntry);
        } catch (WFDBException e3)  {
          // A database error is only logged; no retry entry is made for this child.
          context.logWarning(e3.getMessage());
        } 
        catch(WFTransactionException es)  {
         context.logWarning(es.getMessage());
         WakeUpMonitorData defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);

         wakeUpMonitor.insert(defaultEntry);
        }
        catch(WFShutdownInProgressException e4)  {
            context.logWarning(e4.getMessage());
            WakeUpMonitorData defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);
            wakeUpMonitor.insert(defaultEntry);
        	      }
        catch(WFJobNotInQueueException e5)  {
            context.logWarning(e5.getMessage());
            WakeUpMonitorData defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);
            wakeUpMonitor.insert(defaultEntry);
        }        

       }
      // The waiting entries are dropped first, then the end handler children, then the parent.
      // Both cleanUpEndHandlerChildren with false and getConfiguredWaitingChildren read the
      // registered ParentChild without a null check, so removeParent has to stay last.
      deleteChildren(parentJobId, childrenCleaned);
  }

    // the end handler children are cleaned up in any case so that the parent is removed

    cleanUpEndHandlerChildren(parentJobId, false);


    //clean up all the entries related to this parent in this module 
    removeParent(parentJobId);

   }
  }

     /**
      * Wake up the job and clean up the corresponding entries from the database
      */

     public void wakeUpAndCleanUpJob(Long jobId, String queueName, boolean flag, Exception e) throws RemoteException, WFSuspendedException, WFConnectivityException, WFDBException, WFTransactionException, WFShutdownInProgressException, WFJobNotInQueueException
     {
        context.logDebug("SyncModule - Waking up Job ID "+jobId+" with Success Flag set as "+flag);
      // A missing job or queue, a refused authorization and an attribute type mismatch are
      // swallowed, and the database rows are still removed. Any other failure propagates before
      // the cleanup, and the callers then queue a wake-up monitor entry.
      try {

        if (e == null)
         wakeUpJob(jobId.longValue(), queueName, flag, null);
        else
	 wakeUpJob(jobId.longValue(), queueName, flag, e);

       } catch(WFNoSuchJobException e1) {
       } catch(WFNoSuchQueueException e2) {
       } catch(WFNotAuthorizedException e3) {
       } catch(WFInvalidAttributeTypeException wf) {
       }

        //Clean-up of the Garbage Collection table and the other entries.
	doDBCleanUp(jobId.longValue());
  
   }


      /**
       * Used from the worker's finish step, per the log line below, to settle every child the
       * parent still has.
       */
      public void wakeUpAndCleanUpJobs(long parentJobId, Vector<Long> successChildren, int signal, Exception e) 
     {
	  context.logDebug2("Sync Module - wakeUpAndCleanUpJobs() called as part of worker finish() method");
          // Nothing to do when neither the waiting list nor the end handler list holds this
          // parent.
          if(!doesParentExist(parentJobId))
            return;
	 

          
         boolean failParent = false;
         // Signals 1 and 2 fail every child with e. For any other signal, children in
         // successChildren are woken with success and the rest fail with a WFException saying the
         // parent did not synchronize.
         switch(signal)
	 {
	    case 1:
	    case 2:
              failParent = true;
	 }

       String queueName = "";
       // Unlike the one-argument version, this takes every waiting child, named or not, and takes
       // no per-parent lock.
       HashMap<Long,String> gcList = getWaitingChildrenWithQueueNames(parentJobId);

       Long jobId = null;
       String qname = "";

       WFException wfe = null;
       Vector<Long> childrenCleaned = new Vector<Long>();

       if(gcList != null)
       {
         for(Iterator it = gcList.keySet().iterator(); it.hasNext(); )
           {
	    try {

	      jobId = (Long)it.next();
              childrenCleaned.add(jobId);

	      context.logDebug2("SyncModule - Child job id for cleaning "+jobId+" ");

	      if(wakeUpMonitor.find(jobId.longValue()) == true)
		  continue;	  

            if(failParent)
	    {
              queueName = gcList.get(jobId);
              wakeUpAndCleanUpJob(jobId.longValue(), queueName, false, e);
	    } else if(successChildren!=null && successChildren.contains(jobId))
	    {
              queueName = gcList.get(jobId);
              wakeUpAndCleanUpJob(jobId.longValue(), queueName, true, null);
            }else
	    {
              queueName = gcList.get(jobId);

             String message = MessageFormat.format(MsgHandler.getString("1609", "Child Workflow {0} failed as Parent Workflow {1} did not synchronize"), jobId, parentJobId);
             wfe = new WFException(message);
             wakeUpAndCleanUpJob(jobId.longValue(), queueName, false,wfe);
            }
              // killJob runs only after a wake-up that did not throw. On failure the catch inserts
              // a wake-up monitor entry, and killJob would delete it again.
              killJob(jobId.longValue());

       	  } catch(RemoteException e1) {
              context.logWarning(e1.getMessage());
              WakeUpMonitorData defaultEntry = null;

          // The retry entry repeats the outcome the child was meant to get: failure with e,
          // success, or failure with wfe.
          if(failParent)
	    defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, e, false, true);
          else if(successChildren!=null && successChildren.contains(jobId))
            defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);
          else
            defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, wfe, false, true);

              wakeUpMonitor.insert(defaultEntry);

           } catch(WFConnectivityException e2)
	   {
              context.logWarning(e2.getMessage());
              WakeUpMonitorData defaultEntry = null;
	      if(failParent)
		defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(), queueName, e, false, true);
           else if(successChildren!=null && successChildren.contains(jobId))
            defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);
           else
            defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, wfe, false, true);

            wakeUpMonitor.insert(defaultEntry);

          }catch(WFSuspendedException ws)   {
            context.logWarning(ws.getMessage());
              WakeUpMonitorData defaultEntry = null;
              if(failParent)
               defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, e, false, true);
            else if(successChildren!=null && successChildren.contains(jobId))
            defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);
            else
            defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, wfe, false, true);

           wakeUpMonitor.insert(defaultEntry);
          }
          catch(WFDBException e3) {
           context.logWarning(e3.getMessage());
           }
          catch(WFTransactionException es)  {
            context.logWarning(es.getMessage());
              WakeUpMonitorData defaultEntry = null;
              if(failParent)
               defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, e, false, true);
            else if(successChildren!=null && successChildren.contains(jobId))
            defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);
            else
            defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, wfe, false, true);

           wakeUpMonitor.insert(defaultEntry);
          } catch(WFShutdownInProgressException ws)   {
              context.logWarning(ws.getMessage());
                WakeUpMonitorData defaultEntry = null;
                if(failParent)
                 defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, e, false, true);
              else if(successChildren!=null && successChildren.contains(jobId))
              defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);
              else
              defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, wfe, false, true);

             wakeUpMonitor.insert(defaultEntry);
            } catch(WFJobNotInQueueException ws)   {
                context.logWarning(ws.getMessage());
                  WakeUpMonitorData defaultEntry = null;
                  if(failParent)
                   defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, e, false, true);
                else if(successChildren!=null && successChildren.contains(jobId))
                defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, null, true, true);
                else
                defaultEntry = new WakeUpMonitorData(parentJobId, jobId.longValue(),queueName, wfe, false, true);

               wakeUpMonitor.insert(defaultEntry);
              }        
         }
       }

    //need to do clean up of the parent and the end handler children entries
    cleanUpEndHandlerChildren(parentJobId, true);

    // End handler children were cleaned with cleanAll true, which does not need the ParentChild.
    // After the parent is removed, other modules are told to drop their cached entries for it.
    deleteChildren(parentJobId, childrenCleaned);

    removeParent(parentJobId);

    clearCacheInOtherNodes(parentJobId);
   }      
   
   // cleanAll cleans all the end handler children instead of only the configured ones
   private void cleanUpEndHandlerChildren(Long parentJobId, boolean cleanAll)

   {
    context.logDebug("SyncModule - Cleaning up all the children that responded through End Handlers");

    Vector<Long> configuredChildren = null;
    HashMap<Long, String> endHandlerList = getEndHandlerChildren(parentJobId);

    if(endHandlerList == null)
        return;

     ParentChild pc = null;

     context.logDebug2("SyncModule - End Handler children count "+endHandlerList.size());

     // With cleanAll false only the children the parent marked notified are removed, so the parent
     // must still be registered.
     if(cleanAll==false)
     {
      pc = getParentChild(parentJobId);
      configuredChildren = pc.getChildJobsVec(NOTIFIED);

      context.logDebug2("SyncModule - configured children count "+configuredChildren.size());
     }

     Long childJobId = null;

    for(Iterator it = endHandlerList.keySet().iterator(); it.hasNext(); )
    {

     try {

        childJobId = (Long)it.next();

     if(cleanAll)
     {
      doDBCleanUp(childJobId.longValue());		
      it.remove();

     } else {

         if(configuredChildren.contains(childJobId))
         {
           doDBCleanUp(childJobId.longValue());
	   it.remove();
         }
	}

    } catch(WFConnectivityException e) {
          // On a lost connection the child stays in the list and is handed to the DB cleanup
          // monitor. A plain database error is only logged.
          context.logWarning(e.getMessage());
          dbCleanUpMonitor.insert(childJobId);
    }  catch (WFDBException e1) {
          context.logWarning(e1.getMessage());
     }
   }

     if(cleanAll)
     {
        responseThroughEndHandler.deleteParent(parentJobId.longValue());
     } else {
      // The parent's end handler entry goes only when the returned map has been emptied by
      // it.remove.
      if(endHandlerList.size() == 0)
	  {
       responseThroughEndHandler.deleteParent(parentJobId.longValue());
	  }
     }

 }
   
   /********************************************************************************************    
    * Utility Methods
    ********************************************************************************************/

   /**
    * Checks if the wake-up monitor thread is running
    * @return boolean true if it alive
    */

  public boolean isWakeUpThreadRunning()
  {
      return wakeUpMonitor.isAlive();
  }

  /**
    * Checks if the cleanup monitor thread is running
    * @return boolean true if it alive
    */

  public boolean isDBCleanUpThreadRunning()
  {
      return dbCleanUpMonitor.isAlive();
  }


  /**
    * Checks if the failure thread is running
    * @return boolean true if it alive
    */

  public boolean isParentNotificationThreadRunning()
  {
      return parentSyncFailureMonitor.isAlive();
  }

  /**
    * Checks if a particular job is present in the parent sync failure monitor
    * @param jobId jobId of the job that needs to be checked
    * @return boolean true if the job is present
    */

   public boolean isJobInParentSyncMonitor(long jobId)
   {
     return parentSyncFailureMonitor.find(jobId);
   }

  
  /**
    * Checks if a particular job is present in the wake-up monitor
    * @param jobId jobId of the job that needs to be checked
    * @return boolean true if the job is present
    */

   public boolean isJobInWakeUpMonitor(long jobId)
   {
     return wakeUpMonitor.find(jobId);
   }

    /**
    * Checks if a particular job is present in the DB cleanup monitor
    * @param jobId jobId of the job that needs to be checked
    * @return boolean true if the job is present
    */

  public boolean isJobInDBCleanUpMonitor(long jobId)
   {
     return dbCleanUpMonitor.find(jobId);
   }

   /**
    * Checks if a particular parent jobid - child jobid combination is present in 
     * the child table. So more like consulting the database for a specific entry
     * @param parentJobId jobid of the parent job inside the row
    * @param childJobId jobid of the child
    * @return true if it is present
     * @throws WFConnectivityException
    */

   public boolean isChildJobInDB(long parentJobId, long childJobId) throws WFConnectivityException
   {
    Connection conn = null;

    try {
         conn = DBUtils.getSystemDBConnection(false);
         ChildDAO childDAO = new ChildDAO(conn);
         return childDAO.isJobPresent(parentJobId, childJobId);

    } catch(Exception e) {
      if (e instanceof WFConnectivityException)
        throw (WFConnectivityException) e;
      if (e instanceof SQLException && DBUtils.isDBConnectionFailure((SQLException) e))
        throw new WFConnectivityException((SQLException) e);
      return false; 
     }finally  {

          if(conn != null)
          DBUtils.releaseSystemDBConnection(conn);
	}

     }


    /**
    * Checks if the case packet of a particular child job is present in
     * the child case packet table
    * @param jobId jobid of the child
    * @return true if it is present
     * @throws WFConnectivityException
    */

   public boolean isCasePacketInDB(long jobId) throws WFConnectivityException
   {

     Connection conn = null;

    try {
         conn = DBUtils.getSystemDBConnection(false);
         ChildCasePacketDAO childDAO = new ChildCasePacketDAO(conn);
         return childDAO.isJobPresent(jobId);

    } catch(Exception e) { 
        if (e instanceof WFConnectivityException)
          throw (WFConnectivityException) e;
        if (e instanceof SQLException && DBUtils.isDBConnectionFailure((SQLException) e))
          throw new WFConnectivityException((SQLException) e);
        return false;
     }finally  {

          if(conn != null)
	  DBUtils.releaseSystemDBConnection(conn);

     }

  } 


      /********************************************************************************************    
    * WorkflowModuleManager 
    ********************************************************************************************/

   /**
    * Refresh all the existing caches in the engine object with rows from the database
    */

  public void refresh(String hostName, boolean refreshTakeOverList) 
  {
  
    // Only a refresh that includes the take-over list reloads. Loaded rows are added to the lists
    // already in memory. A failure is not thrown but flagged on the keep-alive module.
    if (refreshTakeOverList) {

       KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");

		try {
         int waitingChildrenCount = loadWaitingChildrenFromDB(hostName);
         int dbEntriesCount = loadOrphanChildren();
	  context.logInfo(MessageFormat.format(MsgHandler.getString("1610", "SyncModule - Refresh Count From Database - {0}"), waitingChildrenCount));
	  context.logInfo(MessageFormat.format(MsgHandler.getString("1611", "SyncModule - Orphan Children Count - {0}"), dbEntriesCount));

	  } catch(WFException e)
	  {
           context.logError(MessageFormat.format(MsgHandler.getString("1612", "SyncModule - Refresh failed with exception {0}"), e.getMessage()));
           keepAliveModule.setStateNotificationFailure(true);
	  }
      }else {  
	 context.logInfo(MsgHandler.getString("1613", "SyncModule - Ignoring refresh after takeover"));
       }
   }


    /**
    * Loads the waiting children and the end handler children of the host from the database 
    * @return the number of rows loaded
    * @throws WFException 
    */
   
   private int loadWaitingChildrenFromDB(String hostName) throws WFException
   {
    context.logDebug2("SyncModule - Entering loadWaitingChildrenFromDB(hostName)");

    Connection conn = null;
    try {

    conn = DBUtils.getSystemDBConnection(false);
    // only the children with the notified status are loaded
    List children = WaitingChildren.refresh(conn, hostName, NOTIFIED);

    // A null result from refresh counts as nothing loaded.
    if(children == null)
         return 0;

    Object obj;
     for(int i = 0; i<children.size(); i++) {

          obj = children.get(i);
          ChildDAO child = (ChildDAO) obj;

          // Rows written from an end handler return to the end handler list, and all others to the
          // waiting list.
          if(child.getFromEndHandler())
            responseThroughEndHandler.addChild(child.getParentJobId(), child.getChildJobId(), child.getQueueName());
          else
    	    waitingChildren.addChild(child.getParentJobId(), child.getChildJobId(), child.getQueueName());

      }

     context.logDebug2("SyncModule - Size of responseThroughEndHandler object is "+responseThroughEndHandler.size());
     context.logDebug2("SyncModule - Size of waitingChildren object is "+waitingChildren.size());

    return children.size();
   } catch(WFException e)  { 

      throw e;
   }finally {

       DBUtils.releaseSystemDBConnection(conn);
    }
   }

  /**
   * Loads the orphan children into the wake-up monitor
   * @return the number of orphan children loaded
   * @throws WFConnectivityException
   * @throws WFDBException
   */

   private int loadOrphanChildren() throws WFConnectivityException, WFDBException
   {
       int wakeUpListCount = 0;
       try {
        wakeUpListCount = wakeUpMonitor.loadOrphanChildren();

       } catch(WFConnectivityException e) {

        context.logError(e.getMessage());
        throw e;
        
      }catch (WFDBException e1) {

        context.logError(e1.getMessage());
        throw e1;
       }

       return wakeUpListCount;
    }


   /** 
    * Removes the job from the WakeUp Monitor, ParentNotification and DB Cleanup lists
    */
   public boolean killJob(long jobId)
     {

	// Removes the job from all three monitors; always returns true.
	parentSyncFailureMonitor.delete(jobId);

	wakeUpMonitor.delete(jobId);

	dbCleanUpMonitor.delete(jobId);

        return true;
    }


   public boolean reconfigure( HashMap params ) throws WFConfigException
   {
      boolean result = true;
     context.logInfo(MessageFormat.format(MsgHandler.getString("1152", "Reconfiguring with params {0}"), params));
   
      // An absent key resets its interval to the default instead of keeping the current value. An
      // invalid value throws WFConfigException after the intervals before it in this order have
      // already been changed.
      if ( params.containsKey(DB_CLEANUP_INTERVAL) ) {
         setDb_cleanup_interval((String) params.get(DB_CLEANUP_INTERVAL));
      } else {
         //set default
          dbCleanupThreadSleepInterval = DB_CLEANUP_INTERVAL_DEFAULT; 
       }
      if ( params.containsKey(PARENT_NOTIFICATION_INTERVAL) ) {
         setParent_notification_interval((String) params.get(PARENT_NOTIFICATION_INTERVAL));
      } else {
         parentNotificationThreadSleepInterval = PARENT_SYNC_FAILURE_INTERVAL_DEFAULT; 
       }
      if ( params.containsKey(WAKEUP_MONITOR_INTERVAL) ) {
         setWakeup_monitor_interval((String) params.get(WAKEUP_MONITOR_INTERVAL));
       } else {
        wakeupThreadSleepInterval = WAKEUP_MONITOR_INTERVAL_DEFAULT; 
      }
       
      // Always true.
      return result;
    }



    private void failParentJob(ParentChild pc, WFException e)
    {
      if(pc != null)
      {

        context.logDebug2("SyncModule - Waking up the parent job - "+pc.getParentJobID()+" to fail");
	 // Failures that may pass with time leave a wake-up monitor entry for the parent with
	 // DEFAULT_CHILD_JOB as the child: connectivity, remote, suspended, transaction, shutdown and
	 // job not in queue. The remaining failures are only logged.
	 try {
          wakeUpJob(pc.getParentJobID(), pc.getQueueName(),false, e);
          context.logDebug2("Parent Job "+pc.getParentJobID()+" wake up completed!!!!");
        }catch(WFConnectivityException e1) {
          context.logWarning(MessageFormat.format(MsgHandler.getString("1614", "SyncModule - Got DB Connectivity Exception while trying to fail the parent and the child jobs. Exception is {0}"), e1.getMessage()));
          WakeUpMonitorData defaultEntry = new WakeUpMonitorData(pc.getParentJobID(), WakeUpMonitorData.DEFAULT_CHILD_JOB, pc.getQueueName(),  e, false, false);
          wakeUpMonitor.insert(defaultEntry);

        }catch(java.rmi.RemoteException e2) {
          context.logWarning(MessageFormat.format(MsgHandler.getString("1615", "SyncModule - Could not fail job ID {0}; Exception thrown is {1}; Exception Message is {2}"), pc.getParentJobID(), e2.getClass().getName(), e2.getMessage()));
          WakeUpMonitorData defaultEntry = new WakeUpMonitorData(pc.getParentJobID(), WakeUpMonitorData.DEFAULT_CHILD_JOB, pc.getQueueName(),  e, false, false);
          wakeUpMonitor.insert(defaultEntry);

        }
	catch(WFSuspendedException  ws)
        {
          WakeUpMonitorData defaultEntry = new WakeUpMonitorData(pc.getParentJobID(), WakeUpMonitorData.DEFAULT_CHILD_JOB, pc.getQueueName(),  e, false, false);
          wakeUpMonitor.insert(defaultEntry);
        }
        catch(WFTransactionException es)
        {
          WakeUpMonitorData defaultEntry = new WakeUpMonitorData(pc.getParentJobID(), WakeUpMonitorData.DEFAULT_CHILD_JOB, pc.getQueueName(),  e, false, false);
          wakeUpMonitor.insert(defaultEntry);
        } catch(WFShutdownInProgressException es)
        {
            WakeUpMonitorData defaultEntry = new WakeUpMonitorData(pc.getParentJobID(), WakeUpMonitorData.DEFAULT_CHILD_JOB, pc.getQueueName(),  e, false, false);
            wakeUpMonitor.insert(defaultEntry);
        }
        catch(WFJobNotInQueueException es)
        {
            WakeUpMonitorData defaultEntry = new WakeUpMonitorData(pc.getParentJobID(), WakeUpMonitorData.DEFAULT_CHILD_JOB, pc.getQueueName(),  e, false, false);
            wakeUpMonitor.insert(defaultEntry);
        }
        catch(WFNoSuchQueueException e3) {
          context.logWarning(MessageFormat.format(MsgHandler.getString("1616", "SyncModule - Could not fail job ID {0}; Exception Message is {1}"), pc.getParentJobID(), e3.getMessage()));
        }
        catch(WFInvalidAttributeTypeException e4)  {
          context.logWarning(MessageFormat.format(MsgHandler.getString("1616", "SyncModule - Could not fail job ID {0}; Exception Message is {1}"), pc.getParentJobID(), e4.getMessage()));
        }
        catch(WFDBException e5)  {
          context.logWarning(MessageFormat.format(MsgHandler.getString("1616", "SyncModule - Could not fail job ID {0}; Exception Message is {1}"), pc.getParentJobID(), e5.getMessage()));
        }
        catch(WFNoSuchJobException e6)  {
          context.logWarning(MessageFormat.format(MsgHandler.getString("1616", "SyncModule - Could not fail job ID {0}; Exception Message is {1}"), pc.getParentJobID(), e6.getMessage()));
        }
        catch(WFNotAuthorizedException e7)  {
          context.logWarning(MessageFormat.format(MsgHandler.getString("1616", "SyncModule - Could not fail job ID {0}; Exception Message is {1}"), pc.getParentJobID(), e7.getMessage()));
        }

      }

   }


    /**
     * Validates the parent job information received during registration
     * @param bean object containing the parent information , whose list of children it should wait etc.
     * @throws WFParentRegistrationException can be thrown if the information is not valid
     */
   private void validateParentJobInfo(ParentRegistrationBean bean) throws WFParentRegistrationException
   {
     Long jobId = bean.getJobId();
     String message = "";

     // Job id 0 is rejected as unset.
     if(jobId.longValue() == 0)
     {
        message = MessageFormat.format(MsgHandler.getString("1617", "SyncModule - Invalid Parent Job ID {0}"), jobId);
        context.logError(message);
        throw new WFParentRegistrationException(message);
     }
   
     if((bean.getParentWaitingCondition() == null) || (bean.getParentWaitingCondition().length() == 0)) {

        message = MessageFormat.format(MsgHandler.getString("1618", "SyncModule - Parent Waiting Condition is not set for Parent Job ID {0}"), jobId);
	context.logError(message);
	throw new WFParentRegistrationException(message);
      }

     // COUNT needs a count other than 0; negative counts are not rejected here.
     if((bean.getParentWaitingCondition().equals("COUNT")) && (bean.getChildWaitCount() == 0))
       {
             message = MessageFormat.format(MsgHandler.getString("1619", "SyncModule - Child Count is not set when the waiting condition is COUNT for Job ID {0}"), jobId);
             context.logError(message);
             throw new WFParentRegistrationException(message);
        }
    }



   /**
    * Returns null when no lock object has been created for this id.
    */
   public Object getLockObject(Long parentJobId)
   {
	Object obj;

       synchronized(lockHash)
       {
        obj = lockHash.get(parentJobId);
       }

       return obj;
    }  

     /**
      * A thread that later calls createLockObject for this id gets a new object, not the one other
      * threads may still be synchronized on.
      */
     public void deleteLockObject(Long jobId)
     {
         synchronized(lockHash)
       {
             lockHash.remove(jobId);
       }

     }

     public void setEngine(WFMEngine e)
     {
      engine = e;
     }


    public WakeUpMonitor getWakeUpMonitor() {
	return wakeUpMonitor;
    } 

     public Object createLockObject(long jobId)
     {
	  Object lockObj = null;
	  // Get-or-create happens under the lockHash monitor, so concurrent callers for the same
	  // parent receive the same object.
	  synchronized(lockHash) {
	      lockObj = lockHash.get(jobId);

	      if (lockObj == null) {
		  lockObj = new Object();
		  lockHash.put(jobId, lockObj);
	      } 	  
	  }
          return lockObj;	 
      }

    private void clearCacheInOtherNodes(long parentJobId)
    {
     EventDescriptor ed = new EventDescriptor();
     ed.eventId = 10;
     ed.eventType = CACHE_CLEANUP_EVENT;
     HashMap varBindings = new HashMap();
     varBindings.put("PARENT_JOB_ID", Long.valueOf(parentJobId));

     ed.varBindings = varBindings;
     try {
     // Failures to deliver are only logged; the local cleanup has already happened.
     context.getRemoteInterface().informAllModules("sync_module", ed);
     }
     catch(RemoteException e)
	{
        context.logError(e.getMessage());
        }
          catch(WFConnectivityException e1)
          {
	  context.logError(e1.getMessage());

         }
    }

    public EventDescriptor receiveEvent(EventDescriptor ed)
    {
     // A null event gets an error descriptor with errorStatus 1 instead of an exception.
     if(ed == null){

       ed = new EventDescriptor();
       ed.errorStatus = 1;
       ed.exception = new Exception("EventDescriptor Object is null");
       return ed;
     }

    // The event type is not checked. Every event must carry PARENT_JOB_ID as a Long, which
    // clearCacheInOtherNodes puts there.
    long jobId = ((Long)ed.varBindings.get("PARENT_JOB_ID")).longValue();

    context.logDebug2("Clearing Cache for Parent Job ID --> "+jobId);

    clearCache(jobId);

    return ed;
    }

    private void clearCache(long jobId)
    {
     // Only the two child lists are cleared; parentJobMap is left as it is.
     waitingChildren.deleteParent(jobId);
     responseThroughEndHandler.deleteParent(jobId);

    }

    private boolean hasChildResponded(long childJobId) throws WFConnectivityException, WFDBException
    {
	 Connection conn = null;

    try
	{
     conn = DBUtils.getSystemDBConnection(false);
     return ChildDAO.hasChildResponded(conn, childJobId);

	}catch(java.sql.SQLException e)
         {
           if (DBUtils.isDBConnectionFailure(e))
          {
            throw new WFConnectivityException(e.getMessage());
          } else {
            throw new WFDBException(e.getMessage());
          }
       }finally
        {
           if(conn != null)
           DBUtils.releaseSystemDBConnection(conn);
        }

    }

}
