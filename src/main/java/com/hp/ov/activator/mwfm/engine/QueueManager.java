/*
 * Keeps two kinds of workflow queues: in-memory job request queues, where a job waits for a user
 * reply or a timeout, and stored message queues, whose messages live in a database reached through
 * DBMessageDAO. A queued request goes through put, which records which queue holds each job and
 * can schedule a timeout. Later a notifyProcess overload or kill takes it out of the queue, the
 * job map and the scheduler, and the notifyProcess overloads also hand the job's worker back to
 * the work manager. Message calls read the caller's reverse roles from the AuthModule, pass them
 * to the DAO, and suspend the keep-alive module before rethrowing any connectivity failure.
 * Registered hooks hear about each new request or message through work items on the work manager.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.MessageQueueDescriptor;
import com.hp.ov.activator.mwfm.QueueDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFJobNotInQueueException;
import com.hp.ov.activator.mwfm.component.WFMultipleChildrenSameCPException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchMessageException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFParentRegistrationException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.object.PermanentQueueConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.queuemgmt.JobRequestPersistMgr;
import com.hp.ov.activator.mwfm.engine.queuemgmt.WFQueue;
import com.hp.ov.activator.mwfm.engine.queuemgmt.WFQueueColl;
import com.hp.ov.activator.mwfm.engine.queuemgmt.WFQueueFactory;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Single engine-side entry point for request-queue and message-queue operations; the request side
 * is guarded by locks on jobRequestQueues and jobQueues, while the message side relies on the DAO.
 */
public class QueueManager {
    
    public static final String ERROR_PREFIX =                                                                                               MsgHandler.getString("13", "Error: ");
    public static final String DEFAULT_ERROR_MESSAGE_QUEUE =                                                                                "Errors";
    public static final String TIMEOUT_QUEUE =                                                                                               "Internal-Timeout-Queue";
    public static final String INTERNAL_ROLE =                                                                                               "internal";
    public static final int DEFAULT_QUEUE_TIMEOUT_MILLIS =                                                                                   (0);
    /**
     * Seed for hook notifier work-item ids; _getNextHookJobID counts down from it, so notifier ids
     * are -10, -11, -12 and so on.
     */
    public static final long HOOK_JOB_ID =                                                                                                   (-10L);
    public static final int INITIAL_SIZE =                                                                                                   50;
    
    private final JobRequestPersistMgr jobRequestPersistMgr;
    /**
     * Collection of named request queues; put, kill and the lookups all go through it, and put and
     * kill also lock it before jobQueues.
     */
    private final WFQueueColl jobRequestQueues;
    /**
     * Maps a job id (Long) to the WFQueue currently holding that job's request, so kill and
     * listQueues(jobIDs) can find a job without knowing its queue name; entries are added in put
     * and removed in kill and the notifyProcess overloads.
     */
    private HashMap jobQueues;
    private WorkManagerModule workManager;
    private Logger logger;  
    private Scheduler scheduler = null;
    /**
     * Stays null until the first addHook call; both _notifyHooks methods return at once while it
     * is null.
     */
    private Vector<QueueHook> vHooks;
    /**
     * Instance counter for hook notifier ids, decremented under the instance lock in
     * _getNextHookJobID.
     */
    private long hookJobID = HOOK_JOB_ID;
    /**
     * Replaced by reconfigure; putMessage, putErrorMessage, listMessageQueues and
     * reconfigurePermanentMessageQueue read it at call time, so they see the latest configuration.
     */
    private WFManagerConfiguration wfmConfig;
    /**
     * Static, so every QueueManager in the JVM shares one map of permanent message queue name to
     * the roles allowed to see it; it is passed to the DAO on every stored message and drives
     * checkForPermanentQueues.
     */
    private static HashMap<String, String[]> permanentQueuesRoles = new HashMap<String, String[]> ();
    private DBMessageDAO msgDAO;
    /**
     * Per-username list of message queue names last shown to that user, used by listMessageQueues
     * to keep a queue visible for a while after it empties; all access is synchronized on this
     * map.
     */
    private HashMap<String,Vector<String>> queues_list= new HashMap<String,Vector<String>>();
                                                                                                                                            
    /**
     * Builds the request queue collection on a fresh JobRequestPersistMgr and a DAO that logs
     * through the given logger; the hook list starts empty, and permanent queues are added
     * separately through the add methods or reconfigure.
     */
    public QueueManager(WorkManagerModule wm, String baseDir, Scheduler s, Logger l, WFManagerConfiguration wfmc) {
        logger = l;
        wfmConfig = wfmc;
        jobRequestPersistMgr = new JobRequestPersistMgr();
        jobRequestQueues = new WFQueueColl(wfmc, new WFQueueFactory(jobRequestPersistMgr));
        jobQueues = new HashMap();
        workManager = wm;
        scheduler = s;
                                                                                                                                            
        msgDAO = new DBMessageDAO();
        msgDAO.setLogger(l);
                                                                                                                                            
        logger.enqueue(2, 0, "QueueManager",
        2,
        null,
        MsgHandler.getString("925", "QueueManager is now active"));
    }
                                                               
    /**
     * Stores the new configuration first, because reconfigurePermanentMessageQueue reads the
     * wfmConfig field rather than its argument, then reloads the request queues and the permanent
     * message queues.
     */
    public boolean reconfigure(WFManagerConfiguration wfmc){
        wfmConfig = wfmc;
        String short_name = getClass().getName ();
        short_name = short_name.substring (short_name.lastIndexOf (".") + 1);
        logger.enqueue (2, 0,
                short_name, -1,
                null,
                MessageFormat.format (
                MsgHandler.getString("926", "Reloaded parameters: queueTimeoutMillis={0} errorQueueName={1} errorQueueRole={2}"),
                 new Long (wfmc.getQueueTimeoutMillis ()),
                 wfmc.getErrorQueueName (),
                 wfmc.getErrorQueueRole()));
        boolean result = true;
         
        // Each reconfiguration call sits on the left of && so it still runs when result is already
        // false; the method returns false if either part does.
        result = jobRequestQueues.reconfigure(wfmc,PermanentQueueConfiguration.QUEUE_TYPE_REQUEST) && result;
        result = reconfigurePermanentMessageQueue(wfmc) && result;
        return result;
    }
       
      /**
       * Syncs the static permanentQueuesRoles map with the configured permanent queues of message
       * or either type, and always returns true.
       */
      private boolean reconfigurePermanentMessageQueue(WFManagerConfiguration wfmc){
          logger.enqueue (4, 0,
                 "QueueManager", -1,
                 null,
                 MsgHandler.getString("927", "Starting to reconfigure the permanent queues for Messages"));
                                                                                                                                            
                // Counts every configured permanent queue, whatever its type; only message and
                // either types are collected below.
                int num_permQueues = wfmConfig.getPermanentQueues().length;
                Vector tmpVector = new Vector(num_permQueues);
                for(int i = 0; i < num_permQueues; i++) {
                    PermanentQueueConfiguration tmpPrmQCfg = wfmConfig.getPermanentQueues()[i];
                    if ( (tmpPrmQCfg.getType() == PermanentQueueConfiguration.QUEUE_TYPE_MESSAGE)||(tmpPrmQCfg.getType() == PermanentQueueConfiguration.QUEUE_TYPE_EITHER)) {
                         tmpVector.addElement(tmpPrmQCfg.getName());
                    }
                }
                                                                                                                                            
                // With fewer configured names than known ones, entries no longer configured are
                // removed through the iterator, which is the supported way to delete from the map
                // while looping over its keys; in that branch roles of names still configured are
                // left as they were.
                if ( (tmpVector.size()) < (permanentQueuesRoles.size()) ){
                    Iterator<String> qNames = permanentQueuesRoles.keySet().iterator();
                    while ( qNames.hasNext() ) {
                          if ( !tmpVector.contains(qNames.next()) ) {
                              qNames.remove();
                          }
                    }
                } else {
                      // Otherwise every configured message or either queue is put again, which
                      // adds new names and replaces the roles of existing ones; names no longer
                      // configured stay in the map in this branch. For example, with A and B known
                      // and A, B and C configured, C is added and the roles of A and B are
                      // refreshed.
                      for(int i = 0; i < num_permQueues; i++) {
                          PermanentQueueConfiguration tmpPrmQCfg = wfmConfig.getPermanentQueues()[i];
                          if ( (tmpPrmQCfg.getType() == PermanentQueueConfiguration.QUEUE_TYPE_MESSAGE)||(tmpPrmQCfg.getType() == PermanentQueueConfiguration.QUEUE_TYPE_EITHER)) {
                              addPermanentMessageQueue(tmpPrmQCfg.getName(),tmpPrmQCfg.getRoles());
                          }
                      }
                }
                                                                                                                                            
                logger.enqueue (4, 0,
                        "QueueManager", -1,
                        null,
                        MsgHandler.getString("928", "Reconfiguration of permanent queues for Messages complete!"));
       return true;
      }
    /**
     * Hooks are kept in registration order and are called in that order by the notifier work
     * items.
     */
    public void addHook(QueueHook qh) {
        if (vHooks == null)
                vHooks = new Vector();
        vHooks.addElement(qh);
    }
                                                                                                                     
    /**
     * Writes straight into the shared static map, replacing the roles of an existing entry with
     * the same name.
     */
    public void addPermanentMessageQueue(String qName, String[] roles) {
           permanentQueuesRoles.put(qName, roles);
     }
    public void addPermanentRequestQueue(String qName, String[] roles) {
             jobRequestQueues.addPermanentQueue(qName, roles);
    }
    /**
     * Stores an error message in the queue named by the current configuration's error queue name
     * and role; connectivity and database failures are logged and rethrown unchanged.
     */
    public void putErrorMessage(long jobID, String error, String userName, String resource, String attrKey, String value, String category,
                String stepName) throws WFConnectivityException, WFDBException {
        try{
            String messageQueue = wfmConfig.getErrorQueueName();
            String roleName = wfmConfig.getErrorQueueRole();
            putMessage(messageQueue, jobID, error, userName, stepName, roleName, resource, attrKey, value, category);
        }catch(WFConnectivityException ex) {
            logger.enqueueAll(0,0, "QueueManager", -1,null,"Inside putErrorMessage() :: Error while inserting message...please try again! :: "+ex.getMessage());
            throw ex;
        } catch (WFDBException dbe) {
                logger.enqueueAll(0,0, "QueueManager", -1,null,"Inside putErrorMessage() :: SQL Exception while inserting message...please try again! :: "+dbe.getMessage());
                throw dbe;
        }

    }
    /**
     * Builds a MessageInfo with id 0 and the local host name, optionally pauses, stores it through
     * the DAO together with the permanent queue roles, then schedules hook notification.
     */
    public void putMessage(String qName, long jobID, String message, String userName, String stepName, String roleName, String resource, String attrKey, String value, String category) throws WFConnectivityException, WFDBException {
            logger.enqueueAll(3,0,"QueueManager", -1, null, "Entering QueueManager.putMessage()");
            // Stays empty when the local host name cannot be resolved; the message is still
            // stored.
            String ipAddr = "";
           try {
                  InetAddress localhost = InetAddress.getLocalHost();
                  ipAddr = localhost.getHostName();
             } catch (UnknownHostException ue) {
                   logger.enqueueAll(0,0,"QueueManager", -1,null, "Unable to fetch host name!");
              }
              MessageInfo msgInfo = new MessageInfo(0, jobID, message, userName, stepName, qName, roleName, resource, ipAddr, attrKey, value, category);
              // A positive put-message sleep interval delays each stored message by that many
              // milliseconds, for example 500 gives a half-second pause before the database write;
              // zero or a negative value skips the pause.
              long sleepTime = wfmConfig.getPutMessageSleepInterval();
              if(sleepTime > 0) {
                logger.enqueueAll(2, 0, "QueueManager", -1, null, "Attempting to put message to persistent storage");
                    // The object is local, so no other thread can notify it, and wait(sleepTime)
                    // simply returns after the timeout; the wait must be inside synchronized on
                    // the same object or it would throw IllegalMonitorStateException.
                    Object obj = new Object();
                    try{
                            synchronized(obj)
                            {
                                    obj.wait(sleepTime);
                            }
                    }catch(InterruptedException e){
                            // Restores the interrupt flag so callers can still see the interrupt;
                            // the message is stored anyway.
                            Thread.currentThread().interrupt();
                    }
              }
              msgDAO.persistMessageInDB(msgInfo, permanentQueuesRoles);
              // Hooks are told only after persistMessageInDB returns; if it throws, no
              // notification is sent.
              _notifyHooks(msgInfo);
              logger.enqueueAll(3,0,"QueueManager", -1, null, "Exiting QueueManager.putMessage()");
    }

    /**
     * Returns one descriptor per message queue the user may see, in the sorted order from
     * listMessageQueues, each holding the full queue.
     */
    public MessageQueueDescriptor[] getMessageQueues(AuthModule am, String username, Comparators comparators) 
			throws WFConnectivityException, WFDBException {
                try{
                    String[] queueNames = listMessageQueues(am, username);
                    MessageQueueDescriptor[] qd = new MessageQueueDescriptor[queueNames.length];
                    // A zero start index with zero count makes getMessageQueue load the whole
                    // queue rather than a page.
                    for (int i = 0; i < queueNames.length; i++)
                            qd[i] = getMessageQueue(queueNames[i], am, username, comparators, 0, 0, "MESSAGE_ID", false);
                    return qd;                    
                }catch (WFConnectivityException wfce) {
                        // Any connectivity failure puts the engine's keep-alive module into
                        // suspend before the exception is passed on; the other message methods
                        // repeat this pattern.
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");                                                                                                 
                        kalm.performSuspend();
                        throw wfce;
                }
    }
                                                                                                                                                           
    /**
     * Loads messages visible to the user's reverse roles, converts them to descriptors and sorts
     * them with the supplied comparator unless sorting is disabled.
     */
    public MessageQueueDescriptor getMessageQueue(String qName, AuthModule am, String username, Comparators comparators
						, int startIndex, int numMessages, String sortField, boolean sortAsc) throws WFConnectivityException, WFDBException {
            try{
                  logger.enqueueAll(4, 0, "QueueManager", -1, null, "Entering QueueManager.getMessageQueue()");
                  int i = 0;
                                                                                                                                                           
                  Vector md = new Vector();
                  List msgList = null;
                  Vector cRoles_messages_perm = new Vector();
                                                                                                                                                           
                  // With no AuthModule the role vector stays empty.
                  if(am != null) {
                        cRoles_messages_perm = am.getReverseRoles(username);
                  }
                                                                                                                                                           
                  // Both zero selects the unpaged DAO query; any other pair, for example start 20
                  // and count 10, selects the paged one.
                  if(startIndex == 0 && numMessages == 0)
				  {
                        msgList = msgDAO.getMessagesFromDB(qName, cRoles_messages_perm,sortField,sortAsc);
                  }
				  else
				  {
                        msgList = msgDAO.getMessagesFromDB(qName, cRoles_messages_perm, startIndex, numMessages,sortField,sortAsc);
				  }
                                                                                                                                                           
                  logger.enqueueAll(3, 0, "QueueManager", -1, null, "Number of messages fetched from DB - " + msgList.size());
                  Iterator iter = msgList.iterator();
                  while(iter.hasNext())
				  {
                       MessageInfo msgInfo = (MessageInfo)iter.next();
                       md.add(msgInfo.convertToMessageDescriptor());
                       i++;
                  }
                                                                                                                                                           
                  MessageDescriptor[] mdArray = (MessageDescriptor[])md.toArray(new MessageDescriptor[md.size()]);
                                                                                                                                                           
                  // The in-memory sort runs after the DAO's own ordering by sortField, so when
                  // enabled it sets the final order.
                  if(!comparators.getDisableSort ())
                        Arrays.sort(mdArray, comparators.getCompMessageDescriptor());
                  logger.enqueueAll(4, 0, "QueueManager", -1, null, "Exiting QueueManager.getMessageQueue()");
                  return new MessageQueueDescriptor(qName, mdArray);
            }catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");                                                                                                 
                        kalm.performSuspend();
                        throw wfce;
            }
    }
    
    /**
     * Counts the queue's messages through the DAO, passing the user's reverse roles or an empty
     * vector when there is no AuthModule.
     */
    public int getMessageCountForQueue(String qName, AuthModule am, String username) throws WFConnectivityException, WFDBException {
        try{
		
                  Vector cRoles_messages_perm = new Vector();
                  if(am != null) {
                        cRoles_messages_perm = am.getReverseRoles(username);
						return msgDAO.getMessageCountForQueue(qName, cRoles_messages_perm);
                  }else{
                        return msgDAO.getMessageCountForQueue(qName, new Vector());
                  }
				  
        } catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");                                                                                                 
                        kalm.performSuspend();
                        throw wfce;
        }
    }

    /**
     * Converts every request in the queue that the user may see into a descriptor, in the order
     * getMessagesForUser returns them.
     */
    private QueueDescriptor makeJobRequestQueueDescriptor(WFQueue queue,AuthModule am,String username) {
        List list = queue.getMessagesForUser(am, username);
        JobRequestDescriptor[] descriptors = new JobRequestDescriptor[list.size()];
        Iterator it = list.iterator();
        int i = 0;
        while(it.hasNext()){
            descriptors[i++] = ((JobRequestInfo)it.next()).convertToJobRequestDescriptor();
        }
        return new QueueDescriptor(queue.getName(),descriptors);
    }

     /**
      * Same as the overload above, but keeps only requests whose job id is in jobIDs; for example
      * ids {5, 9} against visible jobs 5, 7 and 9 give two descriptors.
      */
     private QueueDescriptor makeJobRequestQueueDescriptor(WFQueue queue, HashSet<Long> jobIDs,AuthModule am,String username) {
        List list = queue.getMessagesForUser(am, username);
        ArrayList descriptors = new ArrayList();

        Iterator it = list.iterator();
        while (it.hasNext()) {
        JobRequestInfo job = (JobRequestInfo)it.next();
            if (jobIDs.contains(job.getJobId())) {
                descriptors.add(job.convertToJobRequestDescriptor());
            }
        }
        JobRequestDescriptor[] descriptor = (JobRequestDescriptor[])descriptors.toArray(new JobRequestDescriptor[descriptors.size()]);

        return new QueueDescriptor(queue.getName(),descriptor);
    }

    /**
     * Deletes one stored message, using the user's reverse roles when an AuthModule is present and
     * an empty role vector otherwise.
     */
    public void deleteMessage(String queueName, long msgID, AuthModule am, String username) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, WFDBException
	{
		try{
            Vector rolesToVerify = new Vector();
            if(am != null){
                rolesToVerify  = am.getReverseRoles(username);
                msgDAO.deleteMessageFromDB(msgID,queueName,rolesToVerify);
            }else
                msgDAO.deleteMessageFromDB(msgID,queueName,new Vector());
		}catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");                                                                                                 
                        kalm.performSuspend();
                        throw wfce;
        }
    }

    /**
     * Deletes the messages that match the search criteria map, scoped by the caller's reverse
     * roles, or by an empty vector without an AuthModule.
     */
    public void deleteAllMessages(HashMap<String, String> msgSearchCriteria, AuthModule am, String username) throws WFNoSuchMessageException, WFConnectivityException, WFDBException
	{
		try{
            Vector rolesToVerify = new Vector();
            if(am != null){
                rolesToVerify  = am.getReverseRoles(username);
				msgDAO.deleteAllMessagesFromDB(msgSearchCriteria,rolesToVerify);
			}else{
				msgDAO.deleteAllMessagesFromDB(msgSearchCriteria,new Vector<String>());
			}
        }catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
                        kalm.performSuspend();
                        throw wfce;
        }
    }

    /**
     * Passes a null queue name along with the date to the DAO, unlike the overload below that
     * names a queue, and returns the DAO's count.
     */
    public int deleteAllMessages(Date deleteDate, AuthModule am, String username) throws WFConnectivityException, WFDBException
	{
		try{
            Vector rolesToVerify = new Vector();
            if(am != null){
                rolesToVerify  = am.getReverseRoles(username);
				return msgDAO.deleteAllMessagesFromDB(null,deleteDate,rolesToVerify);
			}else{
				return msgDAO.deleteAllMessagesFromDB(null,deleteDate,new Vector<String>());
			}
        }catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
                        kalm.performSuspend();
                        throw wfce;
        }
    }

    /**
     * Same as the overload above but limited to the named queue; the returned count comes from the
     * DAO.
     */
    public int deleteAllMessages(String queueName, Date deleteDate, AuthModule am, String username) throws WFConnectivityException, WFDBException
	{
		try{
            Vector rolesToVerify = new Vector();
            if(am != null){
                rolesToVerify  = am.getReverseRoles(username);
				return msgDAO.deleteAllMessagesFromDB(queueName,deleteDate,rolesToVerify);
			}else{
				return msgDAO.deleteAllMessagesFromDB(queueName,deleteDate,new Vector<String>());
			}
        }catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
                        kalm.performSuspend();
                        throw wfce;
        }
    }



    /**
     * Queues a job request, records which queue holds the job and, for a positive timeout,
     * schedules a timeout task under the job's id.
     */
    public void put(JobRequestInfo ji,long timeout) 
    {
        WFQueue queue = null;
        // Locks are taken in the order jobRequestQueues then jobQueues, the same order kill uses,
        // so the two methods cannot each hold one lock while waiting for the other.
        synchronized(jobRequestQueues) {
            synchronized(jobQueues) {
                        // Adds the request to the queue named in ji, which putMessage creates if
                        // needed.
                        jobRequestQueues.putMessage(ji);
                        try {
                            queue = jobRequestQueues.getQueue(ji.getQueue());
                    } catch (WFNoSuchQueueException e) {
                            // the queue was just created by putMessage, so this is not expected
                    }
                        // Keyed by job id so kill and the notifyProcess overloads can later remove
                        // the mapping.
                        jobQueues.put(new Long(ji.getJobId()),queue);
                        if (timeout > 0 && scheduler != null) {
                // The deadline is the absolute time now plus timeout, for example 1000000 + 30000
                // = 1030000 ms; the notifyProcess overloads and kill remove it again by the same
                // job id.
                scheduler.add(ji.getJobId(),(System.currentTimeMillis() + timeout),new RunnableSerializableQueue (this,queue.getName(),ji.getJobId(),scheduler));
            }
            // Hooks are told while both locks are still held, but the actual calls run later in a
            // work item.
            _notifyHooks(ji);
        }
    	}
    }

    /**
     * Details cover only what the user may see, as reported by the queue; an unknown name throws
     * WFNoSuchQueueException.
     */
    public QueueDetailsDescriptor getRequestQueueDetails(String         queueName, AuthModule am, String username)throws WFNoSuchQueueException
    {
        WFQueue queue = jobRequestQueues.getQueue(queueName);
        return queue.getQueueDetailsForUser(am,username);
    }

    /**
     * Counts the user-visible requests in the queue whose job id is in jobIDs, for example 2 when
     * ids {5, 9} match jobs 5 and 9 out of 5, 7 and 9; only numItems and name are filled in.
     */
    public QueueDetailsDescriptor getRequestQueueDetails(String         queueName, HashSet<Long> jobIDs, AuthModule am, String username)throws WFNoSuchQueueException
    {
        WFQueue queue = jobRequestQueues.getQueue(queueName);
        List list = queue.getMessagesForUser(am, username);
        int count =0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
        JobRequestInfo job = (JobRequestInfo)it.next();
            if (jobIDs.contains(job.getJobId())) {
                count++;
            }
        }
        QueueDetailsDescriptor s_QD = new QueueDetailsDescriptor();
        s_QD.numItems = count;
        s_QD.name = queue.getName();
        return s_QD;
    }

    /**
     * Takes the details from the DAO; a count of zero is reported as WFNoSuchQueueException, so a
     * queue with no stored messages looks absent.
     */
    public QueueDetailsDescriptor getMessageQueueDetails(String qName, AuthModule am,String username)throws WFConnectivityException, WFDBException, WFNoSuchQueueException {
        try{
                  QueueDetailsDescriptor qdd = msgDAO.getQueueDetails(qName);
                  if(qdd.numItems==0)
                        throw new WFNoSuchQueueException(MessageFormat.format(MsgHandler.getString("929", "Queue {0} not found"),qName));
                  return qdd;
        }catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");                                                                                                 
                        kalm.performSuspend();
                        throw wfce;
        }    

    }

    /**
     * Searches stored messages by the criteria map, up to maxMessages, limited by the user's
     * reverse roles, and returns them unsorted in DAO order.
     */
    public MessageDescriptor[] getMessages(HashMap<String, String> msgSearchCriteria, int maxMessages, AuthModule am, String username) throws WFConnectivityException, WFDBException {
                try{
                  logger.enqueueAll(4, 0, "QueueManager", -1, null, "Entering QueueManager.getMessages()");
                                                                                                                                                           
                  Vector md = new Vector();
                  List msgList = null;
                  Vector cRoles_messages_perm = new Vector();
                  if(am != null) {
                        cRoles_messages_perm = am.getReverseRoles(username);
                  }
                  msgList = msgDAO.getMessagesFromDB(msgSearchCriteria, cRoles_messages_perm, maxMessages);
                  logger.enqueueAll(3, 0, "QueueManager", -1, null, "Number of messages fetched from DB - " + msgList.size());
                  Iterator iter = msgList.iterator();
                  while(iter.hasNext())
                  {
                       MessageInfo msgInfo = (MessageInfo)iter.next();
                       md.add(msgInfo.convertToMessageDescriptor());
                  }
                  MessageDescriptor[] mdArray = (MessageDescriptor[])md.toArray(new MessageDescriptor[md.size()]);
                  logger.enqueueAll(4, 0, "QueueManager", -1, null, "Exiting QueueManager.getMessages()");
                  return mdArray;
           }catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");                                                                                                 
                        kalm.performSuspend();
                        throw wfce;
           }

    }
    
    /**
     * Returns the names of the request queues the collection lists for this user, in the
     * collection's order.
     */
    public String[] listQueues(AuthModule am, String user) {
        return makeArrayOfQueueNames(jobRequestQueues.
                                     listQueuesForUser(am, user));
    }

	
    /**
     * Finds request queues through the job-to-queue map instead of the queue collection, so only
     * jobs currently waiting count; each name appears once, in no fixed order.
     */
    public String[] listQueues(HashSet<Long> jobIDs,AuthModule am, String user) {
        logger.enqueueAll(4, 0, "QueueManager", -1, null, "Entering QueueManager.listQueues()");
        HashSet<String> queueList = new HashSet<String>();
        // Held while reading so put, kill and notifyProcess cannot change the map mid-loop.
        synchronized(jobQueues) {
                for (Long l:jobIDs) 
                    if (jobQueues.containsKey(l))
                {
                WFQueue wq = (WFQueue)(jobQueues.get(l));
                // A queue is listed only if it has requests the user may see, even when the given
                // job is in it.
                if (wq.hasMessagesForUser(am,user))
                        queueList.add(wq.getName());
                
                }
        }
        return queueList.toArray(new String[queueList.size()]);
    }
                                                                                                                                                           
    /**
     * Builds the sorted list of message queue names the user may see: queues from the DAO plus
     * permanent queues, and recently emptied queues kept for a grace period.
     */
    public String[] listMessageQueues(AuthModule am,String username) throws WFConnectivityException, WFDBException 
	{
                try{
                  logger.enqueueAll(4, 0, "QueueManager", -1, null, "Entering QueueManager.listMessageQueues()");
                                                                                                                                                           
                  Vector list = new Vector();
                  Vector cRoles_messages_perm = new Vector();
                                                                                                                                                           
                  // With an AuthModule, queues come from the user's reverse roles; without one,
                  // every stored queue is listed and checkForPermanentQueues gets an empty role
                  // vector, which makes it add every permanent queue.
                  if(am != null)
				  {
                        cRoles_messages_perm  = am.getReverseRoles(username);
                        list = msgDAO.getQueuesFromReverseRoles(cRoles_messages_perm);
                        logger.enqueueAll(4, 0, "QueueManager", -1, null, "Exiting QueueManager.listMessageQueues()");
                        list = checkForPermanentQueues(list,cRoles_messages_perm);
                  }else{
                        logger.enqueueAll(3, 0, "QueueManager", -1, null, "Auth Module not defined - displaying all Queues and Messages!");
                        list = msgDAO.getAllQueuesFromDB();
                        list = checkForPermanentQueues(list,new Vector());
                  }
                  // queues_list is shared by all users, so reads and updates of a user's cached
                  // names happen under its lock.
                  synchronized (queues_list) {
                  Vector queuenames = queues_list.get(username);//to check it we have queues listed for this user or not(whether user logged on for first time)
                                                                                                                                                          
                  // queues that disappeared stay listed until the queue timeout since the last message deletion has passed
                  if ((queuenames != null) && (list.size() < queuenames.size()))
                  {
                          // Only runs when the DAO returned fewer names than were cached, meaning
                          // at least one queue may have emptied.
                          for(String in : (Vector<String>) queuenames)
                          {
                                // Permanent queues are skipped here because
                                // checkForPermanentQueues has already placed the ones the user may
                                // see.
                                if(permanentQueuesRoles.containsKey(in))
                                {
                                        logger.enqueueAll(3, 0, "QueueManager", -1, null, in+" - is a Permanent queue..cannot delete this queue"+list.size());
                                        continue;
                                }
                                if(!list.contains(in))
                            {
                                  // For example, with lastDeletedTime at 1000000 ms, a queue
                                  // timeout of 60000 and the current time 1050000, 1060000 >=
                                  // 1050000 keeps the missing queue; at 1070000 the user's whole
                                  // cache entry is dropped and rebuilt on the next call.
                                  if ( (msgDAO.lastDeletedTime+wfmConfig.getQueueTimeoutMillis()) >= System.currentTimeMillis() )
                                       list.addElement(in);
                                  else
                                       queues_list.remove(username);
                            }
                          }
                  }
                  else
                  {
                            // When nothing shrank, every new name is appended to the user's cache,
                            // creating the entry on the first name for a first-time user; names
                            // already cached are not added twice.
                            for(int j=0;j<list.size();j++)
                            {
                                  if(queuenames == null)
                                  {
                                         queuenames = new Vector();
                                         queuenames.addElement(list.get(j));
                                         queues_list.put(username,queuenames);
                                  }
                                  else if(!(queuenames.contains(list.get(j))))
                                  {
                                         queuenames.addElement(list.get(j));
                                         queues_list.put(username,queuenames);
                                  }
                            }
                  }
                  }
                  logger.enqueueAll(3, 0, "QueueManager", -1, null, "Number of Queues to be displayed - "+list.size());
                  String[] qArray = (String[])list.toArray(new String[list.size()]);
                  // The final order is alphabetical, whatever order the steps above produced.
                  Arrays.sort(qArray);
                  return qArray;
        }catch (WFConnectivityException wfce) {
                        KeepAliveModule kalm = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");                                                                                                 
                        kalm.performSuspend();
                        throw wfce;
        }
     }

   /**
    * Edits the given vector in place and returns it: permanent queues already present are moved
    * toward the front, and missing ones are inserted when the caller has one of their roles or has
    * no roles at all.
    */
   private Vector<String> checkForPermanentQueues(Vector<String> list,Vector<String> cRoles_messages_perm){
        Vector<String> tmp_list = list;
        // With no permanent queues configured the list comes back untouched.
        if (permanentQueuesRoles.size() > 0) {
             String qName = null; String[] roles = null; int cnt = 0;
             for(String tmpString_Key : permanentQueuesRoles.keySet()) {
                        roles = permanentQueuesRoles.get(tmpString_Key);
                        // Key order comes from the HashMap, so which permanent queue ends up first
                        // is not fixed.
                        if(tmp_list.contains(tmpString_Key)) {
                             tmp_list.remove(tmpString_Key);
                             // Math.min keeps the index within bounds, for example cnt 3 on a
                             // two-element list inserts at index 2.
                             tmp_list.add(Math.min(cnt, tmp_list.size()),tmpString_Key);
                        } else {
                              for (int j = 0; j < roles.length; j++) {
                                    // The contains check stops a queue being added once per
                                    // matching role; for example P with roles ops and admin and
                                    // caller roles ops and admin is inserted only once.
                                    if( (!tmp_list.contains(tmpString_Key)) && ( (cRoles_messages_perm.size() == 0) || (cRoles_messages_perm.contains(roles[j])) ) ) {
                                         tmp_list.add(Math.min(cnt, tmp_list.size()),tmpString_Key);
                                    }
                             }
                             // cnt grows only for permanent queues that were missing, so moved
                             // ones do not shift later insert positions.
                             cnt++;
                          }
               }
         }
        return tmp_list;
   }

    private String[] makeArrayOfQueueNames(List list) {
        String[] a = new String[list.size()];
        Iterator it = list.iterator();
        int i=0;
        while (it.hasNext()) a[i++] = ((WFQueue)it.next()).getName();
        return a;
    }
    
    /**
     * Builds a descriptor with the user-visible requests for each request queue listed for the
     * user.
     */
    public QueueDescriptor[] getQueues(AuthModule am, String user) {
        List existingQueues = jobRequestQueues.listQueuesForUser(am, user);
        QueueDescriptor[] queues = new QueueDescriptor[existingQueues.size()]; 
        Iterator it = existingQueues.iterator();
        int i = 0;
        while(it.hasNext()){
            WFQueue wfqueue = (WFQueue)it.next();
            QueueDescriptor qdesc = makeJobRequestQueueDescriptor(wfqueue,am,user);
            queues[i++] = qdesc;

        }
        return queues;        
    }

    /**
     * Throws WFNoSuchQueueException for an unknown name; otherwise returns the user-visible
     * requests.
     */
    public QueueDescriptor getQueue(String name, AuthModule am, String user) throws WFNoSuchQueueException {
        WFQueue queue = jobRequestQueues.getQueue(name);
        return makeJobRequestQueueDescriptor(queue,am, user);
    }

    public QueueDescriptor getQueue(String name, HashSet<Long> jobIDs, AuthModule am, String user) throws WFNoSuchQueueException {
        WFQueue queue = jobRequestQueues.getQueue(name);
        return makeJobRequestQueueDescriptor(queue,jobIDs,am,user);
    }

    /**
     * Returns null rather than throwing when the job is not in the queue or the user may not see
     * it.
     */
    public JobRequestDescriptor getJobDescriptor(long jobId, String queueName,AuthModule am, String user) 
        throws WFNoSuchQueueException, WFNotAuthorizedException {
        WFQueue queue = jobRequestQueues.getQueue(queueName);
        JobRequestInfo msg = (JobRequestInfo)queue.getMessageForUser(jobId, am, user);
        if (msg != null) return msg.convertToJobRequestDescriptor();
        return null;
    }
    
    /**
     * Plain user reply to a waiting request; the timeout flag is false.
     */
    public Object notifyProcess(String qName, long messageID, HashMap hm,AuthModule am, String user) 
        throws WFNotAuthorizedException, WFNoSuchQueueException, WFNoSuchJobException, WFNoSuchAttributeException,
        WFInvalidAttributeTypeException, WFConnectivityException, WFTransactionException, WFDBException {
        return notifyProcess(qName,messageID,hm,am,user,false);
    }
    
    /**
     * Applies a reply or a timeout to a waiting request: validates the values, writes editable
     * ones into the job's case packet, dequeues the job and hands its worker back to the work
     * manager. Returns the validator's result, or a validation error message as the return value
     * instead of an exception.
     */
    public Object notifyProcess(String qName, long messageID, HashMap hm,AuthModule am, String user,boolean timeout) 
        throws WFNotAuthorizedException, WFNoSuchQueueException, WFNoSuchJobException, WFNoSuchAttributeException,
        WFInvalidAttributeTypeException, WFConnectivityException, WFDBException, WFTransactionException {
    WFQueue queue = null;
    Object resultMessage = null;
	
    try {
        queue = jobRequestQueues.getQueue(qName);       
    } catch (WFNoSuchQueueException wfnsqe) {
        // A timeout for a queue that has disappeared is only logged and returns null, while a user
        // reply to such a queue throws.
        if (timeout) {
        logger.enqueue (0, 0, "QueueManager", -1,null,                                                                                                                    
        MessageFormat.format(MsgHandler.getString("930", "Attempt to timeout a message from job {0,number,############} for a non-existent queue {1}"),
         new Long(messageID), qName));
        return null;
    }
    else throw new WFNoSuchQueueException(MessageFormat.format(MsgHandler.getString("341", "no such request queue: {0}"),qName));
    }
    JobRequestInfo info = (JobRequestInfo)queue.getMessageForUser(messageID, am, user);
    if (info == null) throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("342", "no such job {0,number,############} in queue {1}"),new Long (messageID), queue));
                                                                                                                                       
    String roleName = null;
    // The previous sender name is saved so a failed validation can put it back.
    String userName = info.getEngineWorker().getSendCasePacketUsername();
    info.getEngineWorker().setSendCasePacketUsername(user);
    try {
        resultMessage = performValidation(qName,hm,timeout,info);
    } catch (WFException exc) {
            info.getEngineWorker().setSendCasePacketUsername(userName);
            // A validation failure leaves the job queued and unchanged apart from the restored
            // sender name, and its text becomes the return value.
            return exc.getMessage();
    }
    // Case packet values swapped out earlier are restored before the reply is applied, and the
    // flag is cleared so this runs only once.
    if (info.getEngineWorker().isSwapCasePackets()) {
            info.getEngineWorker().restoreCasePacketValues();
            info.getEngineWorker().setSwapCasePackets(false);
        }
    // If this throws, the case packet has been rolled back and the request stays in its queue,
    // since removal happens only afterwards.
    updateCasePacket(hm,info,timeout);
    // Interaction types 0 and 1 mark a successful reply; on timeout, type 1 instead writes the
    // default output value into the output attribute when one is set.
    if ( (info.getInteractionType() == 0) ||
    (info.getInteractionType() == 1) ) {
        if (!timeout) info.getEngineWorker().setSubStep("successful_sync_up");
        else if ( (info.getInteractionType() == 1) && (info.getOutputValue() != null) ) {
            info.getEngineWorker().setAttribute(info.getOutputValue(),info.getDefaultOutputValue());
        }
    }
    // The pending timeout, the queued message and the job-to-queue entry are all removed so
    // neither kill nor the scheduler can act on this job again.
    if (scheduler != null) scheduler.remove(messageID);
    queue.removeMessage(messageID);
    synchronized(jobQueues) {
        jobQueues.remove(new Long(messageID));
    }

    // Type 2 resumes the worker's debug work item; every other type schedules a new EngineWorkItem
    // for the job's step and runnable.
    if (info.getInteractionType() == 2)
        workManager.putWork(info.getEngineWorker().getDebugWorkItem());
    else workManager.putWork(new EngineWorkItem(info.getJobId(), info.getEngineWorker(),
    info.getStepName(), info.getRunnable(),true));
    return resultMessage;
    }

    /**
     * Wakes a waiting job with a success or failure result, records a sub-step that names the kind
     * of failure, dequeues the job and reschedules its worker.
     */
    public void notifyProcess(String qName, long messageID, boolean wfSuccess, Exception theProblem,AuthModule am, String user,boolean timeout) 
        throws WFNotAuthorizedException, WFNoSuchQueueException, WFJobNotInQueueException, 
        WFTransactionException, WFConnectivityException,
        WFDBException, WFInvalidAttributeTypeException {
    String roleName = null;

    WFQueue queue = null;
    try {
        queue = jobRequestQueues.getQueue(qName);       
    } catch (WFNoSuchQueueException wfnsqe) {
        if (timeout)
        logger.enqueue (0, 0, "QueueManager", -1,null,                     MessageFormat.format(MsgHandler.getString("930", "Attempt to timeout a message from job {0,number,############} for a non-existent queue {1}"),
        new Long(messageID), qName));
        // Unlike the reply overload, a missing queue always throws here; with timeout set the
        // attempt is also logged first.
        throw new WFNoSuchQueueException(MessageFormat.format(MsgHandler.getString("341", "no such request queue: {0}"),qName));
    }
    JobRequestInfo info = (JobRequestInfo)queue.getMessageForUser(messageID, am, user);
    if (info == null) throw new WFJobNotInQueueException(MessageFormat.format(MsgHandler.getString("342", "no such job {0,number,############} in queue {1}"),new Long (messageID), queue));
                                                                                                                                                
    info.getEngineWorker().setSendCasePacketUsername(user);
    String sub_step = "";
    if (!wfSuccess) {
        info.getEngineWorker().setWfSuccess(wfSuccess);
        info.getEngineWorker().setFailureException(theProblem);
        // The first matching check wins, so an exception matching several of these types gets the
        // earliest one; a null problem or an unlisted type gives wake_up_fail.
        if (theProblem  == null) sub_step = "wake_up_fail";
        else if (theProblem instanceof WFMultipleChildrenSameCPException)  sub_step = "multiple_children_same_case_packet";
        else if (theProblem instanceof WFDBException) sub_step = "db_exception";
        else if (theProblem instanceof WFParentRegistrationException) sub_step = "parent_reg_failed";
        else if (theProblem instanceof WFInvalidAttributeTypeException) sub_step = "invalid_attr_type";
        else if (theProblem instanceof WFNoSuchAttributeException) sub_step = "no_such_attr";
        else if (theProblem instanceof WFNotAuthorizedException) sub_step = "not_authorized";
        else sub_step = "wake_up_fail";
    } else {
            sub_step = "wake_up_done";
    }
    info.getEngineWorker().setSubStep(sub_step);			
    // Cleanup happens in the same order as in the reply overload: scheduler entry, queued message,
    // then job-to-queue entry.
    if (scheduler != null) scheduler.remove(messageID);
    queue.removeMessage(messageID);
    synchronized(jobQueues) {
        jobQueues.remove(new Long(messageID));
    }
    workManager.putWork(new 	EngineWorkItem(info.getJobId(), info.getEngineWorker(), 
        info.getStepName(), info.getRunnable(),true));
    
    }

    /**
     * Returns null when the request has no validator, and otherwise the validator's result for the
     * submitted map. A validator failure becomes a WFException carrying ERROR_PREFIX, except on
     * timeout, where it is only logged and null is returned.
     */
    private Object performValidation(String qName,HashMap hm,boolean timeout,JobRequestInfo info) throws WFException {
    // call the validator with the submitted values
    
    Object  resultMetaData = null;
    if (info.getValidator() == null ) {
            return resultMetaData;
    } else {
    try {
        resultMetaData = info.getValidator().validate(hm);
    } catch (Exception ve) {
            if (timeout) {
                logger.enqueue (1, 0, "QueueManager", -1,null, 
                                MessageFormat.format(MsgHandler.getString("931", 
                "validation of variables for job {0,number,############} in queue {1} failed after timeout: {2}"),
                new Long(info.getJobId()), qName, ve.getMessage()));
            } else throw new WFException(ERROR_PREFIX + ve.getMessage());
    }
        return resultMetaData;
    }
    }
    
    /**
     * Writes each submitted editable value into the worker's case packet and sets TIMEOUT to the
     * timeout flag; a failing write rolls back the values changed so far and rethrows.
     */
    private void updateCasePacket(HashMap hm,JobRequestInfo info,boolean timeout) 
        throws WFNoSuchAttributeException,WFInvalidAttributeTypeException {

    WFMEngineWorker worker = info.getEngineWorker();
    Iterator iter = hm.keySet().iterator();
    // Holds the value each key had before this call, so a failure can restore them.
    HashMap rollbackMap = new HashMap();
    while (iter.hasNext()) {
        String key = (String)iter.next();
        // Keys that are not editable are skipped with a warning on the worker, so they never reach
        // the case packet or the rollback map.
        if (info.isEditable(key)) {
            try {
                // The old value is saved before the new one is written, so a failing key is also
                // restored; for example with a then b where b has the wrong type, both a and b get
                // their old values back.
                rollbackMap.put(key, worker.getAttribute(key));
                if (hm.get(key)!=null)
                {				
					logger.enqueue (4, 0, "QueueManager", -1, null, "In updateCasePacket -- Type of value for "+key+" is "+hm.get(key).getClass().getName());
				}
				
                worker.setAttribute(key,hm.get(key));

            } catch (WFNoSuchAttributeException nsae) {
                logger.enqueue (1, 0, "QueueManager", -1,null, nsae.getMessage());
                         // Rollback writes back every saved key; a key that cannot be restored is
                         // logged and the rest are still tried.
                         Iterator iter2 = rollbackMap.keySet().iterator();
                         while (iter2.hasNext()) {
                             String key2 = (String) iter2.next();
                             try {
                                 worker.setAttribute(key2, rollbackMap.get(key2));
                             } catch (Exception e) {
                                 logger.enqueue (1, 0, "QueueManager", -1,null, 
                                     MessageFormat.format(MsgHandler.getString("932",
                                     "Could not rollback the casepacket {0} to original value!"),
                                     key2));
                                                                                                                                                
                             }
                         }
                throw nsae;
            } catch (WFInvalidAttributeTypeException iate) {
                logger.enqueue (1, 0, "QueueManager", -1,null, iate.getMessage());
                         Iterator iter2 = rollbackMap.keySet().iterator();
                         while (iter2.hasNext()) {
                             String key2 = (String) iter2.next();
                             try {
                                 worker.setAttribute(key2, rollbackMap.get(key2));
                             } catch (Exception e) {
                                 logger.enqueue (1, 0,                                      "QueueManager", -1,null, 
                                     MessageFormat.format(MsgHandler.getString("932",
                                     "Could not rollback the casepacket {0} to original value!"),
                                     key2));
                                                                                                                                                
                             }
                         }
                throw iate;
                
            }
        }
        else {
            worker.logWarning(MessageFormat.format(MsgHandler.getString("933", "response to request from step {0} trying to change value of a non-editable variable {1}"), info.getStepName(),key));
        }
    }
    // TIMEOUT is set only when every key was written, since the failure paths rethrow before
    // reaching here.
    worker.setAttribute("TIMEOUT", new Boolean (timeout));
    }
    
    /**
     * Drops a waiting job: removes its queue mapping, its queued message and its scheduled
     * timeout; an unknown job id does nothing.
     */
    public void kill(long jobID) {
        synchronized(jobRequestQueues) {
            synchronized(jobQueues) {
                // The job-to-queue map finds the queue, so the caller does not need the queue
                // name.
                WFQueue queue = (WFQueue)jobQueues.remove(new Long(jobID));
                if (queue != null) {
                    JobRequestInfo task = (JobRequestInfo)queue.removeMessage(jobID);
                    if (scheduler != null) scheduler.remove(jobID);
                }
            }
        }
    }

    /**
     * Passes when there is no AuthModule; otherwise the role must exist, or WFInvalidRoleException
     * is thrown.
     */
    private void checkRoleIsValid(String newRole, AuthModule am) 
    throws WFInvalidRoleException {
    if (am != null) {
            if (!am.checkRoleExists(newRole)) {
                String errorMsg = MessageFormat.format(MsgHandler.getString("934", "The role -{0}- that is being set, is invalid. The role will remain unchanged."), newRole);
            throw new WFInvalidRoleException(errorMsg);
            }
        }
    }

    /**
     * Changes the role on a queued request after checking the role exists; a false result from the
     * queue is reported as WFNoSuchJobException.
     */
    public void setJobRequestRole(long jobId, String queueName, String roleName, String userName, AuthModule am) 
        throws WFNoSuchJobException, WFNotAuthorizedException, WFNoSuchQueueException, WFInvalidRoleException {
    WFQueue queue = jobRequestQueues.getQueue(queueName);
    checkRoleIsValid(roleName, am);    
                if (!queue.changeMessageRole(jobId, roleName, userName, am)) 
        throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("342", "no such job {0,number,############} in queue {1}"), new Long(jobId), queue));
   }
    
    /**
     * A null role is returned as is only when the job is present and visible to the user;
     * otherwise WFNoSuchJobException is thrown.
     */
    public String getJobRequestRole(long jobId, String queueName, String user, AuthModule am)
        throws WFNoSuchQueueException, WFNotAuthorizedException, WFNoSuchJobException {
    WFQueue queue = jobRequestQueues.getQueue(queueName);
    String result = queue.getMessageRole(jobId, user, am);
        if (result == null) {
             if ( (JobRequestInfo)queue.getMessageForUser(jobId, am, user) == null)
                throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("342", "no such job {0,number,############} in queue {1}"),new Long(jobId),queueName));
        }
    return result;
    }

    /**
     * The descriptor is built on the calling thread, and the hooks are called later on a
     * work-manager thread under a fresh negative job id.
     */
    private void _notifyHooks(MessageInfo msgInfo) {
        if (vHooks == null)
            return;
    final MessageDescriptor md = msgInfo.convertToMessageDescriptor();
        EngineWorkItem notifierWorkItem = new EngineWorkItem(_getNextHookJobID(),null,null,new Runnable() {
            public void run() {
                // The vector is read when the work item runs, so a hook added before then is also
                // called.
                for (int i = 0; i < vHooks.size(); i++) {
                    vHooks.elementAt(i).newAsynchronousMessage(md);
                }
            }
        });
        workManager.putWork(notifierWorkItem);
    }

    /**
     * Same pattern as the message version, passing the request's queue name with the descriptor to
     * each hook's synchronous callback.
     */
    private void _notifyHooks(final JobRequestInfo requestInfo) {
        if (vHooks == null)
            return;
    final JobRequestDescriptor jd = requestInfo.convertToJobRequestDescriptor();
        EngineWorkItem notifierWorkItem = new EngineWorkItem(_getNextHookJobID(),null,null,new Runnable() {
            public void run() {
                for (int i = 0; i < vHooks.size(); i++) {
                    vHooks.elementAt(i).newSynchronousMessage(requestInfo.getQueue(), jd);
                }
            }
        });
        workManager.putWork(notifierWorkItem);
    }

    public static void dump(PrintWriter pw, String baseDir) {
    }

    /**
     * Synchronized so concurrent notifications never get the same id; each call returns the
     * current value and then lowers it by one.
     */
    private synchronized long _getNextHookJobID() {
        return hookJobID--;
    }
}
