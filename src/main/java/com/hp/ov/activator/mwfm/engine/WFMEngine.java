package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.DTDEntityResolver;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobStatistics;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobMovedException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.license.License;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.LogModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement;
import com.hp.ov.activator.mwfm.engine.object.Node;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinitionFactory;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The WFMEngine is the back-end implementation of the WFManager.
 * It is responsible for executing the workflows
 */
public class WFMEngine implements WFManagerConstants
{
   // Module manager as well as 
   // a list of shared (static) and local (instance) external objects
   private WFManagerConfiguration wfmConfig;
   private QueueManager queueManager;      // Work queue
   private WorkflowManagerModuleManager modMgr;	// External Object manager
   private StatisticsManager statisticsManager;
   private static StatisticsManager statisticsManagerS;

   // Definition cache
   private WorkflowDefinitionFactory wfdFactory; // Dynamic Workflow factory
   /**
    * Besides caching definitions by name, this map is the lock held while auto-start workflows are
    * launched.
    */
   private final HashMap<String, WorkflowDefinition> hashWorkflows;     // All loaded workflow definitions

   //Cache for Workflows which failed during loading
   private HashMap workflowsWithErrors;

  //map of all available versions of a workflow
   private final HashMap<String, HashMap<Long, WorkflowDefinition>> hashVersionWorkflows;

   //map of the number of instances for a particular version
   private HashMap<String, HashMap<Long, Integer>> hashNumberOfInstances;

   private UserManagementManager umm = null;

   public static final String[] BUILTIN = new String[] {};

   // Job and Worker cache
   private HashMap hashJobs;             // All active jobs (running, queued, ...)
   private static HashMap hashWorkersS;                           // All workers
   private HashMap hashWorkers;
   private HashMap hashWaitingThreads;   // Callers waiting for their jobs to complete
   private ConcurrentHashMap<Long, HashMap> hashCasePackets ;    // Map of job ids to the case packets handed back to waiting callers
   /**
    * Must hold an entry for every job whose caller waits in startProcessAndWait, because the
    * waiter unboxes the removed value.
    */
   private ConcurrentHashMap<Long, Boolean> hashDiscarded; // Map of job ids to boolean, true if the job was moved to another node

   private ServiceOrderManagement som = null;

   // Configuration and runtime directories
   String etc;
   String var;
   
   private License.LicenseDescription licenseDescription;
   private String MACAddress;

   private int jobCount = 0;
   
   // Statistics (i.e. measures) of the engine
   private static HashMap hashMeasures;
   private static long totalProcesses;

   private JobStatistics jobStatistics;
   
   // Adapter notified of job progress
   private InternalWFManager adapter;

   // Worklist length statistics
   private boolean isMaxWorkLengthListExceed = false;
   private boolean loggedWarningWorklengthExceededStartup;

   private boolean systemShuttingdown = false;
   private Object shutdownObj = new Object();

   // Time taken to load the workflows
   private long workflowLoadTime = 0L;

   private ThreadManager threadManager;
   private Logger logger;
   
   // measure of number of workers
   private int noWorker;

   private WorkManagerModule workManager;

   private Scheduler scheduler;
   
   private ConcurrentHashMap<String,HashSet<Long>> serviceToJobMap;
   private ConcurrentHashMap<String,HashSet<Long>> orderToJobMap;
   private ConcurrentHashMap<String,HashSet<Long>> typeToJobMap;
   private ConcurrentHashMap<String,HashSet<Long>> stateToJobMap;


   /**
    * The constructor only stores references and creates empty caches. The logger and adapter are
    * set afterwards through setLogger and setAdapter, and methods that log must not run before
    * setLogger.
    */
   public WFMEngine(WFManagerConfiguration wfmc, QueueManager wq, WorkflowManagerModuleManager mm, WorkManagerModule wm, ThreadManager tm, String etc, String var, String MAC, License.LicenseDescription license, Scheduler scheduler, StatisticsManager statisticsManager)
   {
      wfmConfig = wfmc;
      hashJobs = new HashMap();
      queueManager = wq;
      modMgr = mm;
      workManager=wm;
      threadManager=tm;
      hashWorkers = new HashMap();
      this.etc = etc;
      this.var = var;
      MACAddress = MAC;

      licenseDescription = license;
      this.scheduler = scheduler;
      this.statisticsManager = statisticsManager;
      // The static copy is overwritten by every constructed engine; the last one built wins.
      statisticsManagerS = statisticsManager;
      
      // The static field is pointed at this instance's job map, not at a copy, so static readers
      // see the same live entries. Each new engine repoints it to its own map.
      hashMeasures = hashJobs;
      // Same sharing as above: the static worker map is this instance's worker map, replaced
      // whenever another engine is constructed.
      hashWorkersS = hashWorkers;

      hashWaitingThreads = new HashMap();
      hashCasePackets = new ConcurrentHashMap<Long, HashMap>();
      hashDiscarded = new ConcurrentHashMap<Long, Boolean>();
      hashWorkflows = new HashMap();
      hashVersionWorkflows = new HashMap();
      workflowsWithErrors = new HashMap();
      hashNumberOfInstances = new HashMap();

      // The DTD resolver is built from the etc argument, but the factory's etc and var directories
      // come from WFManager, not from the constructor arguments.
      wfdFactory = new WorkflowDefinitionFactory(new DTDEntityResolver(etc));
      wfdFactory.setEtc(WFManager.getMWFM_ETC());
      wfdFactory.setVar(WFManager.getMWFM_VAR());

      jobStatistics = new JobStatistics();
      
      serviceToJobMap = new ConcurrentHashMap<String, HashSet<Long>>();
      orderToJobMap = new ConcurrentHashMap<String, HashSet<Long>>();
      typeToJobMap = new ConcurrentHashMap<String, HashSet<Long>>();
      stateToJobMap = new ConcurrentHashMap<String, HashSet<Long>>();
   }

   /**
    * Replaces any adapter set before. Only the last call takes effect.
    */
   public void setAdapter(InternalWFManager so)
   {
      adapter = so;
   }

   /**
    * Keeps only the Logger taken from the module, not the module itself.
    */
   public void setLogger(LogModule lm)
   {
      logger = lm.getLogger();
   }

   /**
    * Fetches the next job id from the database sequence.
    * If the configured start job sleep interval is > 0, waits that many
    * milliseconds before fetching.
    */
    public long getNextProcessID() throws WFConnectivityException,WFDBException,WFJobNotStartedException
    {
        // The pause is a plain timed sleep: the lock object is local, so nothing else can call
        // notify() on it. An interrupt ends the pause early. The exception is swallowed, and since
        // wait() clears the interrupted status, that status is not restored.
        if(wfmConfig.getStartJobSleepInterval() > 0)
        {
            logger.enqueue(2, 0, "WFMEngine", -1, null, MsgHandler.getString("949","Attempting to fetch next job id from persistent storage"));
            Object object = new Object();
            try {
                synchronized (object)
                {
                    object.wait(wfmConfig.getStartJobSleepInterval());
                }
            }
            catch (InterruptedException e)
            {
               // Ignored
            }
        }
        Connection systemConnection = null;
        Statement pst=null;
        ResultSet rs=null;

        try
        {
           systemConnection = DBUtils.getSystemDBConnection(true);
           pst = systemConnection.createStatement();

           String sql;

           // Oracle reads the sequence through NextVal from DUAL. Every other vendor uses the
           // nextval() function form.
           if(DBVendor.getVendor() == Vendor.Oracle)
           {
              sql= "select JobIDSequence.NextVal as NextVal from DUAL";
           }
           else
           {
              sql= "select nextval('JobIDSequence')";
           }

           rs=pst.executeQuery(sql);
           // An empty result set means no id was issued. This is reported as
           // WFJobNotStartedException rather than a database error.
           if(rs.next())
           {
              // The value is read as a string and parsed. A non-numeric value would throw
              // NumberFormatException, which none of the catch blocks handle.
              return Long.parseLong((rs.getString(1)));
           }
           else
           {
              logger.enqueue(0, 0, "WFMEngine", -1, null, MsgHandler.getString("950","The next JOB_ID could not be fetched, job not started"));
              throw new WFJobNotStartedException(MsgHandler.getString("951","The next JOB_ID could not be fetched, job not started!"));
           }
        }
        catch(WFConnectivityException e)
        {
           String statusMsg = MessageFormat.format(MsgHandler.getString("952","DB Connection Lost while fetching the next JOB_ID : {0}"), e.getMessage());
           logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsg);
           throw new WFConnectivityException(statusMsg);
        }
        catch(SQLException e)
        {
           String statusMsg = null;
           // A lost connection is reported as WFConnectivityException with no rollback attempt.
           // Any other SQL error first rolls back, then ends in WFDBException.
           if(DBUtils.isDBConnectionFailure(e))
           {
              statusMsg = MessageFormat.format(MsgHandler.getString("952","DB Connection Lost while fetching the next JOB_ID : {0}"), e.getMessage());
              logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsg);
              throw new WFConnectivityException(statusMsg);
           }
           else
           {
              statusMsg = MessageFormat.format(MsgHandler.getString("953","Got SQLException while fetching the next JOB_ID : {0}"), e.getMessage());
              logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsg);

              try
              {
                 systemConnection.rollback();
              }
              catch(SQLException ex)
              {
                 String statusMsgRollback = null;
                 if(DBUtils.isDBConnectionFailure(ex))
                 {
                    statusMsgRollback = MessageFormat.format(MsgHandler.getString("954","Lost connection to database while rolling back due to exception during fetching next JOB_ID : {0}"), e.getMessage());
                    logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsgRollback);
                    throw new WFConnectivityException(statusMsgRollback);
                 }
                 else
                 {
                    // This overwrites statusMsg, so the WFDBException thrown below carries the
                    // rollback failure text instead of the original fetch error.
                    statusMsg = MessageFormat.format(MsgHandler.getString("955","Got SQLException while rolling back due to exception during fetching next JOB_ID : {0}"), e.getMessage());
                    logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsg);
                 }
              }

              throw new WFDBException(statusMsg);
           }
        }
        finally
        {
           // Close failures are ignored so that the connection is always released in the last
           // step.
           try
           {
              if (rs != null)
                 rs.close();
           }
           catch (SQLException ex)
           {
           }
           try
           {
              if (pst != null)
                 pst.close();
           }
           catch (SQLException ex)
           {
           }

           // The system connection is obtained and released inside this method. Callers never hold
           // it.
           DBUtils.releaseSystemDBConnection(systemConnection);
        }
    }

    /**
     * This method fetches the next service id from the database sequence
     * to ensure that a unique number is given for the service
     * @return the next unique number for the service
     * @throws WFConnectivityException
     * @throws WFDBException
     * @throws WFJobNotStartedException
     */
    public long getServiceIdFromDB(Connection connection) throws WFConnectivityException,WFDBException,WFJobNotStartedException
    {
        // The same start-job sleep interval applies to service ids as to job ids.
        if(wfmConfig.getStartJobSleepInterval() > 0)
        {
            logger.enqueue(2, 0, "WFMEngine", -1, null, MsgHandler.getString("2815","Attempting to fetch next service ID id from persistent storage"));
            Object object = new Object();
            try {
                synchronized (object)
                {
                    object.wait(wfmConfig.getStartJobSleepInterval());
                }
            }
            catch (InterruptedException e)
            {
               // Ignored
            }
        }
        
        Statement pst=null;
        ResultSet rs=null;

        // Only the statement and result set are closed here. The connection belongs to the caller
        // and is left open and unreleased.
        try
        {
           pst = connection.createStatement();

           String sql;

           if(DBVendor.getVendor() == Vendor.Oracle)
           {
              sql= "select ServiceIDCPSequence.NextVal as NextVal from DUAL";
           }
           else
           {
              sql= "select nextval('ServiceIDCPSequence')";
           }

           rs = pst.executeQuery(sql);
           if(rs.next())
           {
              return Long.parseLong((rs.getString(1)));
           }
           else
           {
              logger.enqueue(0, 0, "WFMEngine", -1, null, MsgHandler.getString("2816","The next SERVICE_ID could not be fetched, job not started"));
              throw new WFJobNotStartedException(MsgHandler.getString("951","The next JOB_ID could not be fetched, job not started!"));
           }
        }

        catch(SQLException e)
        {
           String statusMsg = null;
           // As with job ids, a lost connection skips the rollback and becomes
           // WFConnectivityException. Other errors roll back the caller's connection and become
           // WFDBException.
           if(DBUtils.isDBConnectionFailure(e))
           {
              statusMsg = MessageFormat.format(MsgHandler.getString("2817","DB Connection Lost while fetching the next SERVICE_ID : {0}"), e.getMessage());
              logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsg);
              throw new WFConnectivityException(statusMsg);
           }
           else
           {
              statusMsg = MessageFormat.format(MsgHandler.getString("2818","Got SQLException while fetching the next SERVICE_ID : {0}"), e.getMessage());
              logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsg);

              try
              {
                 // The connection belongs to the caller; roll it back here before passing the error on
                 connection.rollback();
              }
              catch(SQLException ex)
              {
                 String statusMsgRollback = null;
                 if(DBUtils.isDBConnectionFailure(ex))
                 {
                    statusMsgRollback = MessageFormat.format(MsgHandler.getString("2819","Lost connection to database while rolling back due to exception during fetching next SERVICE_ID : {0}"), e.getMessage());
                    logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsgRollback);
                    throw new WFConnectivityException(statusMsgRollback);
                 }
                 else
                 {
                    // Overwriting statusMsg means the thrown WFDBException reports the rollback
                    // failure, not the fetch failure.
                    statusMsg = MessageFormat.format(MsgHandler.getString("2820","Got SQLException while rolling back due to exception during fetching next SERVICE_ID : {0}"), e.getMessage());
                    logger.enqueue(0, 0, "WFMEngine", -1, null, statusMsg);
                 }
              }

              throw new WFDBException(statusMsg);
           }
        }
        finally
        {
           try
           {
              if (rs != null)
                 rs.close();
           }
           catch (SQLException ex)
           {
           }
           try
           {
              if (pst != null)
                 pst.close();
           }
           catch (SQLException ex)
           {
           }

        }
    }

    
   /**
    * Loads the action, error handler and end handler classes of a workflow definition.
    */
   private void _loadWorkflowClasses(WorkflowDefinition wfd) throws ClassNotFoundException
   {
      // Class.forName loads and initializes each class. The first missing class throws
      // ClassNotFoundException and stops the rest from loading.
      logger.enqueue(4, 0, "WFMEngine", 1, null, "loading workflow classes for "+wfd.name);
      // Node actions are loaded first, then error handlers, then end handlers. The node map is
      // assumed non-null, while both handler lists may be null.
      for (Node nc : (Collection<Node>) wfd.nodes.values())
      {
         Class.forName(nc.action.name);
      }

      Node nc;
      if (wfd.errorHandlers != null)
      {
         nc = null;
         for (int i=0; i<wfd.errorHandlers.size(); i++)
         {
            Class.forName(wfd.errorHandlers.elementAt(i).className);
         }
      }

      if (wfd.endHandlers != null)
      {
         nc = null;
         for (int i=0; i<wfd.endHandlers.size(); i++)
         {
            Class.forName(wfd.endHandlers.elementAt(i).className);
         }
      }
   }


   /**
    * This starts all the processes that are autostart ie init on startup
    *
    * @return Returns boolean value to indicate if termination has been requested
    */
   public boolean startWorkflowsInitedOnStartup() throws WFConnectivityException
   {
      boolean requestForTermination = false;

      // Keep alive module tracks the workflows already inited on startup
      KeepAliveModule kam = ((KeepAliveModule)modMgr.getModule("keep_alive"));

      // The lock on the definition map is held for the whole loop, including every startProcess
      // call. Other code synchronizing on hashWorkflows waits until all auto-start jobs have been
      // started.
      synchronized(hashWorkflows)
      {
         for (WorkflowDefinition wfd : hashWorkflows.values())
         {
            if (!wfd.bInitOnStartup)
            {
               continue;
            }
            else if(wfd.bUnique)
            {
              // A unique workflow that already has a running job is skipped without being added to
              // the inited list, so a later call checks it again.
              if( workflowIsRunning(wfd.name))
              {
                logger.enqueue(1, 0, "WFMEngine", -1, null, MessageFormat.format(MsgHandler.getString("958","A job is already running for the workflow ''{0}''.  It was defined to be unique.  No more instances will be started."), wfd.name));
                continue;
              }
               
               try
               {
                  // Names already in the keep-alive list are skipped, so repeated calls start each
                  // auto-start workflow at most once.
                  if(kam.getInitedOnStartupWorkflows().contains(wfd.name))
                     continue;
               
                  //Check suspend state and check if termination of keep alive module is requested
                  if (KeepAliveModule.getSuspendState() == 1 || isSystemShuttingDown() || Thread.currentThread().isInterrupted())
                  {
                     // Print error message for request for termination
                     printErrorMessageWhenTerminatingInitOnStartup();

                     // Set flag for request for termination
                     requestForTermination = true;

                     // Cancel the processing of this loop immediately
                     break;
                  }
                  else
                  {
                     // The name is recorded only after startProcess returns. A workflow whose
                     // start throws is not recorded and will be tried again on the next call.
                     startProcess(wfd.name);
                     kam.getInitedOnStartupWorkflows().addElement(wfd.name);
                     logger.enqueue(2, 0, "WFMEngine", -1, null, MessageFormat.format(MsgHandler.getString("956","starting auto-start workflow {0}"), wfd.name));
                  }
               }
               catch (Exception e)
               {
                  logger.enqueue(0, 0, "WFMEngine", -1, null, MessageFormat.format(MsgHandler.getString("957", "starting of auto-start workflow ''{0}'' has failed: {1}"),
                                                                    wfd.name, e.getMessage()));
                  // Print full stack trace except for those cases where people can take action
                  // without sysadmins action (unique job flow already running).
                  if(!(e instanceof WFUniqueWorkflowException))
                  {
                     e.printStackTrace();
                  }
               }
            }
            else
            {
               try
               {
                  if(kam.getInitedOnStartupWorkflows().contains(wfd.name))
                     continue;
                  
                  //Check suspend state and check if termination of keep alive module is requested
                  if (KeepAliveModule.getSuspendState() == 1 || isSystemShuttingDown() || Thread.currentThread().isInterrupted())
                  {
                     // Print error message for request for termination
                     printErrorMessageWhenTerminatingInitOnStartup();

                     // Set flag for request for termination
                     requestForTermination = true;

                     // Cancel the processing of this loop immediately
                     break;
                  }
                  else
                  {
                     startProcess(wfd.name);
                     kam.getInitedOnStartupWorkflows().addElement(wfd.name);
                  }
               }
               catch (WFException e)
               {
                  // Print error and continue to next workflow
                  logger.enqueue(0, 0, "WFMEngine", -1, null, MessageFormat.format(MsgHandler.getString("957", "starting of auto-start workflow ''{0}'' has failed: {1}"),
                                                                    wfd.name, e.getMessage()));
                  // Connectivity exceptions should be reported immediately
                  if  (e instanceof WFConnectivityException)
                     throw (WFConnectivityException) e;
               }
               catch (WFConfigException e)
               {
                  logger.enqueue(0, 0, "WFMEngine", -1, null, MessageFormat.format(MsgHandler.getString("957", "starting of auto-start workflow ''{0}'' has failed: {1}"),
                                                                    wfd.name, e.getMessage()));
               }
            }
         }
      }

      return requestForTermination;
   }


   /**
    * Prepares error message related to request for termination of init-on-startup flow processing
    */
   private void printErrorMessageWhenTerminatingInitOnStartup()
   {
      // Initialize
      String message = null;
      // The conditions are tested in the same order as in the caller, so the message names the
      // first reason that caused the stop.
      String hostName = WorkflowManagerUtils.getHostName();

      // Prepare message

      if (KeepAliveModule.getSuspendState() == 1)
      {
         message = MessageFormat.format(MsgHandler.getString("2478", "Terminating startup of init-on-startup workflows in cluster node {0} as the node is in suspend state"),
                                                             hostName);
      }
      else if (isSystemShuttingDown())
      {
         message = MessageFormat.format(MsgHandler.getString("2479", "Terminating startup of init-on-startup workflows in cluster node {0} as the node is being shutdown"),
                                                             hostName);
      }
      else if (Thread.currentThread().isInterrupted())
      {
         message = MessageFormat.format(MsgHandler.getString("2480", "Terminating startup of init-on-startup workflows in cluster node {0} as the node is being taken over"),
                                                             hostName);
      }

      // Print message
      logger.enqueue(0, 0, "WFMEngine", -1, null, message);

   }

   
   /**
    * Starts new process instance.
    *
    * @param    processName Name of the workflow to start.
    * @return   id of the new process instance.
    */
   public long startProcess(String processName) throws WFNotAuthorizedException,
                                                        WFConfigException,
                                                        WFMaxWorkListLengthException,
                                                        WFWorkflowException,
							WFConnectivityException,
                                                        WFDBException,
                                                        WFJobNotStartedException,
							WFInvalidAttributeTypeException,
							WFUniqueWorkflowException, WFNoSuchAttributeException
   {
      // -1L marks "no parent handle" and "no parent job". The trailing false, false means no save
      // and no suspend.
      return startProcess(processName, null, null, -1L, null, null, -1L, null, null, null, null, false, false);
   }

   /**
    * Starts new process instance.
    *
    * @param    processName Name of the workflow to start.
    * @param    userName user starting the job
    * @param    pe authorization module
    * @return   id of the new process instance.
    */
   public long startProcess(String processName, String userName, AuthModule pe) throws WFNotAuthorizedException,
                                                        WFConfigException,
                                                        WFMaxWorkListLengthException,
                                                        WFWorkflowException,
							WFConnectivityException,
                                                        WFDBException,
                                                        WFJobNotStartedException,
							WFInvalidAttributeTypeException,
							WFUniqueWorkflowException, WFNoSuchAttributeException
   {
      return startProcess(processName, null, null, -1L, userName, pe, -1L, null, null, null, null, false, false);
   }

   /**
    * Starts new process instance and waits for it to complete.
    * Returns created case packet of just started workflow.
    *
    * @param    processName Name of the workflow to start.
    * @param    userName user starting the job
    * @param    pe authorization module
    * @return   case packet of the completed job.
    */
   public HashMap startProcessAndWait(String processName, String userName, AuthModule pe) throws WFNotAuthorizedException,
                                                                            WFConfigException,
                                                                            WFMaxWorkListLengthException,
                                                                            WFWorkflowException,
                                                                            WFConnectivityException,
                                                                            WFDBException,
                                                                            WFJobNotStartedException,
                                                                            WFInvalidAttributeTypeException,
                                                                            WFUniqueWorkflowException,
                                                                            WFJobMovedException, WFNoSuchAttributeException
   {
      // Starts with no initial attributes.
      return startProcessAndWait(processName, null, userName, pe);
   }

   /**
    * Starts new process instance.
    *
    * @param    processName Name of the workflow to start.
    * @param    inputData initial attributes of the job
    * @param    userName user starting the job
    * @param    pe authorization module
    * @return   id of the new process instance.
    */
   public long startProcess(String processName, HashMap inputData, String userName, AuthModule pe) throws WFNotAuthorizedException,
                                                        WFConfigException,
                                                        WFMaxWorkListLengthException,
                                                        WFWorkflowException,
							WFConnectivityException,
                                                        WFDBException,
                                                        WFJobNotStartedException,
							WFInvalidAttributeTypeException,
							WFUniqueWorkflowException, WFNoSuchAttributeException
   {
      return startProcess(processName, inputData, null, -1L, userName, pe, -1L, null, null, null, null, false, false);
   }

   /**
    * Starts new process instance.
    *
    * @param    processName Name of the workflow to start.
    * @param    inputData initial attributes of the job
    * @param    parentProcessName name of the parent process
    * @param    parentProcessHandleId handle id of the parent process
    * @param    userName user starting the job
    * @param    pe authorization module
    * @return   id of the new process instance.
    */
   public long startProcess(String processName, HashMap inputData, String parentProcessName, long parentProcessHandleId, String userName, AuthModule pe, boolean save,boolean suspend) throws WFNotAuthorizedException,
                                                        WFConfigException,
                                                        WFMaxWorkListLengthException,
                                                        WFWorkflowException,
							WFConnectivityException,
                                                        WFDBException,
                                                        WFJobNotStartedException,
							WFInvalidAttributeTypeException,
							WFUniqueWorkflowException, WFNoSuchAttributeException
   {
      // The parent job id is -1L, and no waiting thread is passed.
      return startProcess(processName, inputData, parentProcessName, parentProcessHandleId, userName, pe, -1L, null, null, null, null, save, suspend);
   }

   /**
    * Starts new process instance.
    *
    * @param    processName Name of the workflow to start.
    * @param    inputData initial attributes of the job
    * @param    parentProcessName name of the parent process
    * @param    parentProcessHandleId handle id of the parent process
    * @param    userName user starting the job
    * @param    pe authorization module
    * @return   id of the new process instance.
    */
   public long startProcess(String processName, HashMap inputData, String parentProcessName, long parentProcessHandleId, String userName, AuthModule pe, boolean save) throws WFNotAuthorizedException,
                                                        WFConfigException,
                                                        WFMaxWorkListLengthException,
                                                        WFWorkflowException,
							WFConnectivityException,
                                                        WFDBException,
                                                        WFJobNotStartedException,
							WFInvalidAttributeTypeException,
							WFUniqueWorkflowException, WFNoSuchAttributeException
   {
      // Same as the overload above, with suspend always false.
      return startProcess(processName, inputData, parentProcessName, parentProcessHandleId, userName, pe, -1L, null, null, null, null, save, false);
   }

   /**
    * Starts new process instance.
    *
    * @param    processName Name of the workflow to start.
    * @param    inputData initial attributes of the job
    * @param    parentProcessName name of the parent process
    * @param    parentProcessHandleId handle id of the parent process
    * @param    userName user starting the job
    * @param    pe authorization module
    * @param    parentJobId id of the parent job
    * @return   id of the new process instance.
    */
   public long startProcess(String processName, HashMap inputData, String parentProcessName, long parentProcessHandleId, String userName, AuthModule pe, long parentJobId, boolean save,boolean suspend) throws WFNotAuthorizedException,
                                                        WFConfigException,
                                                        WFMaxWorkListLengthException,
                                                        WFWorkflowException,
							WFConnectivityException,
                                                        WFDBException,
                                                        WFJobNotStartedException,
							WFInvalidAttributeTypeException,
							WFUniqueWorkflowException, WFNoSuchAttributeException
   {
      return startProcess(processName, inputData, parentProcessName, parentProcessHandleId, userName, pe, parentJobId, null, null, null, null, save,suspend);
   }

   /**
    * Starts new process instance and waits for it to complete.
    * Returns created case packet of just started workflow.
    *
    * @param    processName Name of the workflow to start.
    * @param    inputData initial attributes of the job
    * @param    userName user starting the job
    * @param    pe authorization module
    * @return   case packet of the completed job.
    * @throws   WFJobMovedException if the job was moved to another cluster node
    */
   public HashMap startProcessAndWait(String processName, HashMap inputData, String userName, AuthModule pe)
          throws
              WFNotAuthorizedException,
              WFConfigException,
              WFMaxWorkListLengthException,
              WFWorkflowException,
              WFConnectivityException,
              WFDBException,
              WFJobNotStartedException,
              WFInvalidAttributeTypeException,
              WFUniqueWorkflowException,
              WFJobMovedException
              ,WFNoSuchAttributeException
   {
      HashMap hm = null;
    
      Thread t = Thread.currentThread();
      // The monitor is taken before the job starts and is held until wait() releases it. A notify
      // on this thread object that comes while the job is still being started is therefore not
      // lost.
      synchronized(t)
      {
         // The current thread is handed over as the waiter, so the completion side has something
         // to notify and can tell which caller to wake.
         long id = startProcess(processName, inputData, null, -1L, userName, pe, -1L, t, null, null, null, false, false);
         try
         {
            // There is a single wait() with no loop or condition check. Any wake-up, including an
            // interrupt, falls through to reading the result maps, and the exception is discarded.
            t.wait();
         }
         catch (Exception e)
         {}

         Long lID = new Long(id);
         // An entry for this id must be present in hashDiscarded by the time the wait returns.
         // Otherwise remove() returns null and unboxing it throws NullPointerException. Removing
         // the entry keeps the map from growing with finished jobs.
         boolean movedProcess = hashDiscarded.remove(lID).booleanValue();
         if (movedProcess)
         {
            // Remove packet from hash
            hashCasePackets.remove(lID);

            throw new WFJobMovedException(MsgHandler.getString("4032", "Job has been moved to other cluster node as part of take over"));
         }
         else
         {
            // The packet is removed rather than read, so each result is handed out once. If no
            // packet was stored, the caller gets null.
            hm = hashCasePackets.remove(lID);
         }
      }

      return hm;
   }
}
