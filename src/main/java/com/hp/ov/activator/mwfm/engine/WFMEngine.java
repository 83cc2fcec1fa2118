package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.DTDEntityResolver;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobStatistics;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.SolutionDescriptor;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.WorkflowsBean;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.Handler;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFArrayIndexOutOfBoundsException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidPriorityException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFJobMovedException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFNullAttributeException;
import com.hp.ov.activator.mwfm.component.WFPriorityChangeInProgressException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.license.License;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.LogModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerInterface;
import com.hp.ov.activator.mwfm.engine.module.TransactionModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.module.conflict.ConflictException;
import com.hp.ov.activator.mwfm.engine.module.queuing.QueuePersistenceModule;
import com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement;
import com.hp.ov.activator.mwfm.engine.object.ConfigException;
import com.hp.ov.activator.mwfm.engine.object.Node;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.ProcessNode;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinitionFactory;
import com.hp.ov.activator.mwfm.engine.rmi.AdvancedAuthModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.Pair;
import com.hp.ov.activator.util.SystemUserInfoBean;
import com.hp.ov.activator.util.db.Vendor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;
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
                  if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE || isSystemShuttingDown() || Thread.currentThread().isInterrupted())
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
                  if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE || isSystemShuttingDown() || Thread.currentThread().isInterrupted())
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

      if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE)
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
         Long lID = new Long(id);
         // Waits until the discarded flag for this job has been stored. Spurious wake-ups and
         // interrupts go back to waiting, and the exception is discarded.
         while (!hashDiscarded.containsKey(lID))
         {
            try
            {
               t.wait();
            }
            catch (Exception e)
            {}
         }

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

	/**
	 * A processID of zero or less asks for a new job id, taken from the queuing module's id if
	 * present, otherwise freshly allocated. A positive id with a macroWorker runs a macro on that
	 * worker; a positive id outside the scheduler is a direct start. Returns the job id actually
	 * used.
	 */
	protected long startProcess(String workflowName, HashMap suppliedVariables,
		String startNodeName, long processID, String userName, AuthModule authModule,
		long startTimeMillis, java.lang.Thread waitingThread, ArrayList<Object> macroValueArrayList,
		ArrayList<String> macroNames, WFMEngineWorker macroWorker, boolean startedFromScheduler, boolean recoveredJob)
		throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException, WFWorkflowException,
		WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException,
		WFUniqueWorkflowException, WFNoSuchAttributeException
	{
		long originalProcessID = processID;
		boolean isDirectStart = false;
		boolean isMacro = false;
		boolean fromQueue = false;
		WFMEngineWorker newWorker = null;

		// Get keep_alive module for suspension
		KeepAliveModule keepAliveModule = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
		QueuePersistenceModule queuePersistenceModule = (QueuePersistenceModule) WFManager.getModuleManager()
				.getModule("queue_persistence_module");

		try {
			// Only new jobs can pick up a queued id; a caller-supplied id always wins.
			if(processID <= 0) {
				long waitingID = 0;
				//To recover waiting ID's by first retrieving them from caseVars
				if(suppliedVariables != null && suppliedVariables.containsKey(
							"QUEUING_MODULE_JOB_ID"))
				{
					// Removed so the queuing id does not travel on as an ordinary case variable.
					Object value = suppliedVariables.remove("QUEUING_MODULE_JOB_ID");

					if (!(value instanceof Long))
						throw new WFWorkflowException( MessageFormat.format(
							MsgHandler.getString("4454", "The case-packet variable {0} is not of type Long"),
								new Object[] { "QUEUING_MODULE_JOB_ID" } ) );

					waitingID = ((Long)value).longValue();

					if (queuePersistenceModule == null)
						throw new WFWorkflowException( MessageFormat.format(
							MsgHandler.getString("4455", "The module {0} is not configured"),
								new Object[] { "queue_persistence_module" } ) );
				}
                // Zero means no queued id was supplied, so a fresh id is allocated.
                if(waitingID != 0)
				{
					processID = waitingID;
					fromQueue = true;
				}
				else
					processID = getNextProcessID();
			} else if (macroWorker != null)
				isMacro = true;
			else if (!startedFromScheduler)
				isDirectStart = true;
		} catch (WFConnectivityException wfce) {
			logger.enqueue(0, 0, "WFMEngine", -1,
				null, MessageFormat.format(
				MsgHandler.getString("3490", "Unable to obtain job id to start process '" +
				"'{0}'' due to db connectivity error: {1}."), new Object[] { workflowName,
				wfce }));
			// A connectivity failure suspends the engine through keep_alive before the error is
			// rethrown.
			keepAliveModule.performSuspend();
			throw wfce;
		}

		// A JOB_ID case variable must name the same job as the resolved id. Its value must be a
		// Long, or the cast fails.
		if ((suppliedVariables != null) && (suppliedVariables.containsKey(
				"JOB_ID")) && (processID != ((Long)suppliedVariables.get(
				"JOB_ID")).longValue()))
		{
			String errorMessage = MessageFormat.format(MsgHandler.getString("4456",
				"The case-packet variable {0} does not match the job id " +
				"provided [{1}]. Case-Packet jobId: {2}"), new Object[] { "JOB_ID",
				Long.valueOf(processID), (Long)suppliedVariables.get(
				"JOB_ID") });
			logger.enqueue(0, 0, "WFMEngine",
				-1, null, errorMessage);
			throw new WFWorkflowException(errorMessage);
		}

		logger.enqueue(2, 0, "WFMEngine",
			-1, null, MessageFormat.format(
			MsgHandler.getString("4166", "request to start process ''{0}'' with job " +
			"id {1}. Macro {2}. From scheduler {3}. Failover {4}."), new Object[] {
			workflowName, Long.valueOf(processID), Boolean.valueOf(isMacro),
			Boolean.valueOf(startedFromScheduler), Boolean.valueOf(recoveredJob) }));

		// Macros never count against the work list limit. Direct starts over the limit still run
		// and only log a one-time warning; every other start is refused.
		if (!isMacro)
			if (getCurrentJobCount() >= wfmConfig.getMaxWorkListLength())
				if (!isDirectStart)
					throw new WFMaxWorkListLengthException(MessageFormat.format(
						MsgHandler.getString("960", "Maximum number of waiting work " +
						"items exceeded ({0})"), new Object[] { Long.valueOf(wfmConfig
						.getMaxWorkListLength()) }));
				else if (!loggedWarningWorklengthExceededStartup) {
					logger.enqueueAll(1, 0, "WFMEngine",
						1, null, MessageFormat.format(
						MsgHandler.getString("961", "Maximum number of waiting work " +
						"items exceeded during start-up ({0}). Max-Work-Length-List should " +
						"be higher for such a work load."), new Object[] { Long.valueOf(wfmConfig
						.getMaxWorkListLength()) }));
					loggedWarningWorklengthExceededStartup = true;
				}

		// Incremented before buildWFD, which decrements on each of its own failure paths. Every
		// later failure must also undo it, via decreaseJobCount or cleanUpJob.
		increaseJobCount(isMacro);

		ArrayList macroVariables = null;
		// Recovered macro steps are taken out before buildWFD so they are not treated as case
		// variables of the main workflow.
		if ((suppliedVariables != null) && (suppliedVariables.containsKey(
				"MACRO_RECOVER_VALUE")))
			macroVariables = (ArrayList)suppliedVariables.remove(
				"MACRO_RECOVER_VALUE");

		WorkflowDefinition workflowDefinition = buildWFD(
			workflowName, processID, userName, authModule, startTimeMillis,
			suppliedVariables, originalProcessID, isMacro);

		logger.enqueue(3, 0, "WFMEngine", -1,
			null, "workflow '" + workflowName + "' jobid '" + processID + "' assigned.");

		// Registered before the worker exists. Each failure path below calls getWaitingThread with
		// the same id to pair with this put.
		if (waitingThread != null) {
			putWaitingThread(new Long(processID), waitingThread);
		}
		try {
			logger.enqueue(3, 0, "WFMEngine", -1,
					null, "initNode " +	startNodeName);
			// A new worker is built only for non-macro starts. A macro reuses the caller's worker
			// and reloads it with this definition and start node.
			if (!isMacro)
				newWorker = new WFMEngineWorker(this, noWorker++,
					workflowDefinition, workManager, queueManager, adapter, modMgr,
					startNodeName, processID, suppliedVariables, scheduler,
					isDirectStart, startedFromScheduler, statisticsManager,
					recoveredJob, wfmConfig.getMaxNodesPerThread());
			else {
				newWorker = macroWorker;

				newWorker.updateWorkerForMacro(true, processID,
					workflowDefinition, startNodeName, null, macroValueArrayList, macroNames,
					true, false);
			}

		} catch (WFInvalidAttributeTypeException wfatex) {
			getWaitingThread(new Long(processID));
			decreaseJobCount(isMacro);

			throw wfatex;
		} catch (WFRetryException wfrcx) {
		} catch (WFWorkflowException wfwfx) {
			getWaitingThread(new Long(processID));
			decreaseJobCount(isMacro);

			throw wfwfx;
		} catch(RuntimeException rte) {
			rte.printStackTrace();
			getWaitingThread(new Long(processID));
			decreaseJobCount(isMacro);

			throw rte;
		}

		// Macros are not registered again, because their worker is already tracked under its own
		// job.
		if (!isMacro) {
			putJob(workflowDefinition.currentCasePacket.getLongJobId(), workflowDefinition);
			putWorker(workflowDefinition.currentCasePacket.getLongJobId(), newWorker);
		}

		//Place the user name into the current case packet
		newWorker.setSendCasePacketUsername(userName);

		try {
			Connection conn = null;

			// Replays each recovered macro step in list order. Each step gets its own definition
			// clone under the same job id.
			if ((macroVariables != null) && (macroVariables.size() > 0))
				for (int i = 0; i < macroVariables.size(); ++i) {
					if (startedFromScheduler) {
						// The system connection is opened lazily, only for scheduler-started
						// recoveries. It is shared across iterations and passed to the final
						// startExecution; otherwise that call gets null.
						if (conn == null)
							conn = DBUtils.getSystemDBConnection(false);
						newWorker.startExecution(conn, false, true, isDirectStart,
							startedFromScheduler, fromQueue);
					}

					HashMap mapVariables = (HashMap)macroVariables.get(i);

					String macroWorkflowName = (String)mapVariables.get(
						"WORKFLOW_NAME");
					String macroStepName = (String)mapVariables.get(
						"STEP_NAME");

					WorkflowDefinition newWorkflowDef = buildWFD(
						macroWorkflowName, processID, userName, authModule,
						startTimeMillis, mapVariables, originalProcessID, isMacro);

					try {
						newWorker.updateWorkerForMacro(true, processID,
							newWorkflowDef, macroStepName, mapVariables, null,
							null, true, true);
					} catch (WFRetryException wfrcx) {
					}
				}

			// Runs for every start, after any recovered macro steps have been loaded.
			newWorker.startExecution(conn, true, isMacro, isDirectStart,
				startedFromScheduler, fromQueue);

		} catch (WFConnectivityException wfcx) {
			// As at start-up, a connectivity failure also suspends through keep_alive.
			keepAliveModule.performSuspend();

			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfcx;
		} catch (WFInvalidAttributeTypeException wfatex) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfatex;
		} catch (ConflictException ce) {
			getWaitingThread(new Long(processID));

			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw new WFWorkflowException(ce.getMessage());
		} catch (WFDBException rmtException) {
			getWaitingThread(new Long(processID));

			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw rmtException;
		} catch (WFTransactionException tex) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw new WFWorkflowException(tex.getMessage());
		} catch (WFAuditException waex) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw new WFWorkflowException(waex.getMessage());
		} catch(WFUniqueWorkflowException wfuwfx) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfuwfx;
		} catch(WFWorkflowException wfwfx) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfwfx;
		} catch(WFNoSuchAttributeException nsae) {
			getWaitingThread(new Long(processID));
			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw nsae;
		} catch(WFJobNotStartedException wfjnsx) {
			getWaitingThread(new Long(processID));

			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw wfjnsx;
		} catch(RuntimeException rte) {
			rte.printStackTrace();
			getWaitingThread(new Long(processID));

			cleanUpJob(workflowDefinition.currentCasePacket.getLongJobId(), newWorker, isMacro);
			throw rte;
		}

		// Counted only once execution has started without an exception.
		increaseTotalProcesses(isMacro);
		return processID;
	}

	/**
	 * Returns a private clone of the workflow definition with fresh component and handler
	 * instances. startProcess has already raised the job count, so every failure here decreases it
	 * before throwing.
	 */
	WorkflowDefinition buildWFD(String workflowName, long processID,
		String userName, AuthModule authModule, long startTimeMillis,
		HashMap suppliedVariables, long originalProcessID, boolean isMacro)
		throws WFNotAuthorizedException, WFConfigException,
		WFConnectivityException, WFDBException, WFUniqueWorkflowException,
		WFWorkflowException
	{
		WorkflowDefinition workflowDefinition = null;

		// Get keep_alive module for suspension
		KeepAliveModule keepAliveModule = (KeepAliveModule)
			WFManager.getModuleManager().getModule("keep_alive");

		try {
			// A pinned version is honoured only for caller-supplied ids with a positive
			// WORKFLOW_VERSION. All other cases use the current definition.
			if (originalProcessID > 0) {
				if (suppliedVariables != null) {
					Long workflowVersion = (Long)suppliedVariables.get(
							"WORKFLOW_VERSION");

					if(workflowVersion != null && workflowVersion > 0) {
						workflowDefinition = getWorkflowDefinition(
							workflowName, workflowVersion);
					}
				}
			}
		} catch(WFConnectivityException wfce) {
			decreaseJobCount(isMacro);
			keepAliveModule.performSuspend();
			throw wfce;
		}

		if(workflowDefinition == null)
		{
			workflowDefinition = getWorkflowDefinition(workflowName);

			if(workflowDefinition == null) {
				decreaseJobCount(isMacro);
				throw new WFWorkflowException(MessageFormat.format(
					MsgHandler.getString("962", "No such workflow ''{0}''."),
					new Object[] { workflowName, Long.toString(processID) }));
			}
		}

		if (workflowDefinition.hasErrors()) {
			decreaseJobCount(isMacro);
			throw new WFWorkflowException(MessageFormat.format(
				MsgHandler.getString("963", "Workflow ''{0}'' has errors: {1}"),
				new Object[] { workflowName, workflowDefinition.getFirstError() }));
		}

		try {
			// Macros skip the start-role check; only the top-level start is authorized.
			if (!isMacro) {
				workflowDefinition.checkStartRole(userName, authModule);
			}
		} catch (WFNotAuthorizedException wfnae) {
			decreaseJobCount(isMacro);
			throw wfnae;
		}

		// A unique workflow refuses a second concurrent job, but macro runs are exempt.
		if (workflowDefinition.bUnique && !isMacro && workflowIsRunning(workflowName)) {
			decreaseJobCount(isMacro);
			throw new WFUniqueWorkflowException(MessageFormat.format(
				MsgHandler.getString("149", "A job is already running for the workflow "
				+ "\"{0}\".  It was defined to be unique."), new Object[] { workflowName }));
		}
		// Cloned so that start time and action instances stay per job and never land on the shared
		// definition.
		WorkflowDefinition newWFD = (WorkflowDefinition)workflowDefinition.clone();

		// A negative start time means "now"; zero or more is used as given.
		if (startTimeMillis < 0)
			newWFD.currentCasePacket.setStartTime(System.currentTimeMillis());
		else
			newWFD.currentCasePacket.setStartTime(startTimeMillis);

		Iterator itNodes = newWFD.nodes.values().iterator();
		while (itNodes.hasNext())
		{
			Node node = (Node)itNodes.next();

			// Inactive process nodes, and test nodes when test mode is off, get no action
			// instance.
			if ((node instanceof ProcessNode) && (((ProcessNode)node).inactive ||
					(((ProcessNode)node).test && !wfmConfig.getTestMode())))
			{
				continue;
			}
			WFComponent actionInstance;
			try
			{
				actionInstance = (WFComponent)Class.forName(node.action.name).newInstance();
				actionInstance.setPersistenceDisabled(node.disablePersistence);
			} catch (Exception ex) {
				decreaseJobCount(isMacro);
				throw new WFWorkflowException(MessageFormat.format(
					MsgHandler.getString("150", "Error instantiating class \"{0}\" "
					+ "for node \"{1}\": "), new Object[] { node.action.name, node.name }) +
					ex.getMessage());
			}

			// The instance is added before init. If init fails, the exception still aborts the
			// whole build.
			newWFD.addInstance(node.name, actionInstance);

			try	{
				actionInstance.init(node.action.hashParams);
			} catch (Exception ex) {
				decreaseJobCount(isMacro);
				throw new WFWorkflowException(MessageFormat.format(
					MsgHandler.getString("346", "Error starting component action "
					+ "for node \"{0}\" due to the following event: {1}"), new Object[] {
					node.name, ex.toString() }));
			}
		}
		try	{
			if(newWFD.errorHandlers != null)
			{
				// Handler instance arrays match the declared handler lists index for index, so
				// position i in one maps to position i in the other.
				newWFD.errorHandlerInstances = new ErrorHandler[newWFD.errorHandlers.size()];
				ErrorHandler errHandler = null;
				for(int i=0; i < newWFD.errorHandlers.size(); i++)
				{
					errHandler = (ErrorHandler)Class.forName(
						newWFD.errorHandlers.elementAt(i).className).newInstance();
					newWFD.errorHandlerInstances[i] = errHandler;
					newWFD.errorHandlerInstances[i].init(newWFD.errorHandlers.elementAt(i).hashParams);
				}
			}
			if(newWFD.endHandlers != null)
			{
				newWFD.endHandlerInstances = new Handler[newWFD.endHandlers.size()];
				Handler handler = null;
				for(int i=0; i < newWFD.endHandlers.size(); i++)
				{
					handler = (Handler)Class.forName(
						newWFD.endHandlers.elementAt(i).className).newInstance();
					newWFD.endHandlerInstances[i] = handler;
					newWFD.endHandlerInstances[i].init(newWFD.endHandlers.elementAt(i).hashParams);
				}
			}

			return newWFD;
		} catch(WFConfigException wfce) {
			decreaseJobCount(isMacro);
			throw wfce;
		} catch(Exception e) {
			decreaseJobCount(isMacro);
			throw new WFWorkflowException(MessageFormat.format(
				MsgHandler.getString("964", "Error starting handlers for workflow: {0}"),
				new Object[] { e }));
		}
	}

	/**
	 * Validates the workflow and the caller's start role, fills in default case variables, and
	 * hands the job to scheduler_module. It does not touch the job count. Synchronized on the
	 * engine instance.
	 */
	public synchronized long scheduleProcess(String workflowName, HashMap suppliedVariables,
		String scheduleName, String userName, AuthModule authModule, ScheduleInfo scheduleInformation, long processId)
		throws WFNotAuthorizedException, WFConnectivityException, WFModuleNotDefinedException,
		WFValidationException, WFMasterSlaveException, WFSchedulingException, WFDBException, WFWorkflowException,
		WFJobNotStartedException
	{
		logger.enqueue(2, 0, "WFMEngine", -1, null,
			MessageFormat.format(MsgHandler.getString("965","Request to schedule process ''{0}''."),
			new Object[] { workflowName } ));

		SchedulerInterface schedulerModule = (SchedulerInterface)modMgr.getModule("scheduler_module");
		KeepAliveModule keepAliveModule = (KeepAliveModule) getModule("keep_alive");

		if (schedulerModule == null) {
			throw new WFModuleNotDefinedException(MessageFormat.format( "The module \"{0}\" is not started.",
				new Object[]{ "scheduler_module" }));
		}
		WorkflowDefinition workflowDefinition = getWorkflowDefinition(workflowName);

		if (workflowDefinition == null) {
			throw new WFWorkflowException(MessageFormat.format(
				MsgHandler.getString("966", "No such workflow \"{0}\". " +
				"If mwfm is not starting, reinsert the workflow."), new Object[] { workflowName }));
		}

		if (workflowDefinition.hasErrors()) {
			throw new WFWorkflowException(MessageFormat.format(
				MsgHandler.getString("147", "Workflow \"{0}\" has errors: {1}"),
				new Object[] { workflowName, workflowDefinition.getFirstError() }));

		}

		workflowDefinition.checkStartRole(userName, authModule);

		// Reuses a caller-supplied id; zero or less allocates a new one.
		if (processId <= 0)
			try {
				processId = getNextProcessID();
			} catch (WFConnectivityException wfce) {
				keepAliveModule.performSuspend();
				throw wfce;
			}

		// A supplied map is filled in place, so the caller sees the added defaults.
		HashMap caseVariables = (suppliedVariables != null) ? suppliedVariables : new HashMap();

		// Defaults only fill missing keys; values the caller supplied are kept. The four roles are
		// always added, even when the definition's value is null.
		if (!caseVariables.containsKey("DEFAULT_ROLE")) {
			caseVariables.put("DEFAULT_ROLE",
				workflowDefinition.getDefaultRole());
		}

		if (!caseVariables.containsKey("TRACE_ROLE")) {
			caseVariables.put("TRACE_ROLE",
				workflowDefinition.getTraceRole());
		}

		if (!caseVariables.containsKey("KILL_ROLE")) {
			caseVariables.put( "KILL_ROLE",
				workflowDefinition.getKillRole());
		}

		if (!caseVariables.containsKey("START_ROLE")) {
			caseVariables.put( "START_ROLE",
				workflowDefinition.getStartRole());
		}

		// These optional attributes are added only when the definition has a non-null value.
		if (!caseVariables.containsKey("SERVICE_ID") && workflowDefinition.getServiceId() != null) {
			caseVariables.put("SERVICE_ID", workflowDefinition.getServiceId());
		}

		if (!caseVariables.containsKey("WORKFLOW_ORDER_ID") && workflowDefinition.getWorkflowOrderId() != null) {
			caseVariables.put("WORKFLOW_ORDER_ID", workflowDefinition.getWorkflowOrderId());
		}

		if (!caseVariables.containsKey("WORKFLOW_TYPE") && workflowDefinition.getWorkflowType() != null) {
			caseVariables.put("WORKFLOW_TYPE", workflowDefinition.getWorkflowType());
		}

		if (!caseVariables.containsKey("WORKFLOW_STATE") && workflowDefinition.getWorkflowState() != null) {
			caseVariables.put("WORKFLOW_STATE", workflowDefinition.getWorkflowState());
		}

		try {
			schedulerModule.addScheduledJob(processId, caseVariables, workflowName , workflowDefinition.version,
				scheduleName, scheduleInformation, userName );

			return processId;

		} catch (WFConnectivityException wfce) {
			keepAliveModule.performSuspend();
			throw wfce;
		}
	}

	/**
	 * The job must exist; otherwise WFNoSuchJobException is raised. The result reflects the kill
	 * role only and does not kill anything.
	 */
	public boolean canKillJob(long jobId, String userName, AuthModule authModule)
			throws WFNoSuchJobException {
		WorkflowDefinition definition = getJobAndCheckExists(jobId);
		return definition.hasKillRole(userName, authModule);
	}

	/**
	 * Kills the job and then interrupts its worker thread. A job that is already killed still gets
	 * its thread interrupted.
	 */
	public void forceKillJob(long jobId, String userName, AuthModule authModule)
			throws WFNoSuchJobException, WFNotAuthorizedException {
		try {
			killJob(jobId, userName, authModule);
		} catch (WFAlreadyKilledException ae) {
			// do nothing
		}

		WFMEngineWorker worker = null;

		// The worker is captured before the pause, so the interrupt targets the thread that was
		// running when the kill was requested.
		synchronized (hashWorkers) {
			worker = (WFMEngineWorker) hashWorkers.get(new Long(jobId));
		}

		try {
			// Gives the kill one second to take effect before forcing an interrupt. An interrupt
			// of this thread ends the wait early.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}

		// Nothing to interrupt when the job has no registered worker, for example a macro run.
		if (worker == null)
			return;

		logger.enqueue(1, 0, "WFMEngine",
				-1,
				null,
				MessageFormat.format(MsgHandler.getString("967",
						"request to interrupt active thread for job #{0}."),
						new Object[] { Long.toString(jobId) }));

		worker.interruptActiveThread();
	}
        
	/**
	 * Kills a running job on the workflow manager
	 * @param jobId the id of the job to cancel
	 * @param role the user's role
	 * @throws WFNoSuchJobException if there is no running job with that ID
	 * @throws WFNotAuthorizedException if the role is not authorized to kill that job
     * @throws WFAlreadyKilledException if job already requested stopped, but not finished
     */
    public void killJob(long jobId, String role, AuthModule auth)
    	throws WFNoSuchJobException, WFNotAuthorizedException, WFAlreadyKilledException
    {
        WorkflowDefinition def = getJobAndCheckExists(jobId);

        // check the role of the caller
        def.checkKillRole(role, auth);
        // The kill role is checked before the worker is looked up, so a caller without it never
        // stops the job or writes an audit record.
        String workflowName = def.name;
        // STEP_NAME is read only to fill log and error messages; a missing value is shown in them
        // as the text NULL.
        String stepName = (String)def.currentCasePacket.getCPVariableValue("STEP_NAME");
		if (stepName == null)
		{
			stepName = "NULL";
		}

		WFMEngineWorker worker = null;

		// The worker is read under the hashWorkers lock but used outside it, so it may finish
		// between this lookup and the calls below.
		synchronized (hashWorkers)
		{
			worker = (WFMEngineWorker) hashWorkers.get(new Long(jobId));
		}

		// A job that still has a definition but no registered worker is logged and reported as
		// WFNoSuchJobException.
		if (worker == null)
		{
			// 968 unexpected behaviour trying to kill job by user #{0}, no worker for job #{1}, workflow name #{2}, Step name #{3}
			Object[] args = {role, Long.toString(jobId), workflowName, stepName};
			String msg = MessageFormat.format(
					MsgHandler.getString("968", "unexpected behaviour trying to kill job by user #{0}, no worker for job #{1}, workflow name #{2}, Step name #{3}"), args);
			logger.enqueue(1, 0, "WFMEngine", -1, null, msg);
			throw new WFNoSuchJobException(msg);
		}
		
		// Only the first kill request stops the worker and writes an audit record. A repeat while
		// the worker is still stopping ends in WFAlreadyKilledException below, with nothing
		// audited.
		if (!worker.isStopped())
		{
			// 969 request to stop job #{0}, from user #{1}, workflow name #{2}, Step name #{3}
			logger.enqueue(2, 0, "WFMEngine", -1, null, MessageFormat.format(
					MsgHandler.getString("969", "request to stop job #{0}, from user #{1}, workflow name #{2}, Step name #{3}"), new Object[]{Long.toString(jobId), role, workflowName, stepName}));

			// stop the execution of this job
			worker.stopRunning(true, true);
			
			// Finish and cleanup run exactly once. They run here when the worker is idle;
			// otherwise the worker runs them itself when its current node returns.
			boolean active = worker.isActive();
			if (!active)
			{
				worker.callFinishAndCleanup();
				// 971 Finish and cleanup for job #{0}, workflow name #{1}, Step name #{2}, during kill by user #{3} will be done in the killJob method!
				logger.enqueue(4, 0, "WFMEngine", -1, null, MessageFormat.format(
						MsgHandler.getString("971", "Finish and cleanup for job #{0}, workflow name #{1}, Step name #{2}, during kill by user #{3} will be done in the killJob method!"), new Object[]{Long.toString(jobId), workflowName, stepName, role}));
			}
			else
			{
				// 972 Finish and cleanup for job #{0}, workflow name #{1}, Step name #{2}, during kill by user #{3} will be done by the EngineWorker when ready!
				logger.enqueue(4, 0, "WFMEngine", -1, null, MessageFormat.format(
						MsgHandler.getString("972", "Finish and cleanup for job #{0}, workflow name #{1}, Step name #{2}, during kill by user #{3} will be done by the EngineWorker when ready!"), new Object[]{Long.toString(jobId), workflowName, stepName, role}));
			}

            // A kill with a null or empty role is audited under a separate event id, so kills
            // without a user can be told apart.
            String eventId = "KILL_JOB_NULL_USER_EVENT";
            if (role != null && !role.equals(""))
            {
                eventId = "KILL_JOB_EVENT";
            }

            // Each of the four attributes is read from the worker on its own. A missing attribute
            // leaves only that value null and does not stop the kill.
            String serviceId = null;
            Object serviceIdObject = null;
            try
            {
                serviceIdObject = worker.getAttribute("SERVICE_ID");

                if (serviceIdObject != null)
                {
                    serviceId = serviceIdObject.toString();
                }
            }
            catch (WFNoSuchAttributeException exc)
            {
                // 973 Error when retrieving service id for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                        MsgHandler.getString("973", "Error when retrieving service id for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
            }

            String orderId = null;
            Object orderIdObject = null;
            try
            {
                orderIdObject = worker.getAttribute("WORKFLOW_ORDER_ID");

                if (orderIdObject != null)
                {
                	orderId = orderIdObject.toString();
                }
            }
            catch (WFNoSuchAttributeException exc)
            {
                // 2484 Error when retrieving order id for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                		MsgHandler.getString("2484", "Error when retrieving order id for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
            }

            String workflowType = null;
            Object workflowTypeObject = null;
            try
            {
            	workflowTypeObject = worker.getAttribute("WORKFLOW_TYPE");

                if (workflowTypeObject != null)
                {
                	workflowType = workflowTypeObject.toString();
                }
            }
            catch (WFNoSuchAttributeException exc)
            {
                // 2485 Error when retrieving type for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                		MsgHandler.getString("2485", "Error when retrieving type for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
            }

            String workflowState = null;
            Object workflowStateObject = null;
            try
            {
               workflowStateObject = worker.getAttribute("WORKFLOW_STATE");

                if (workflowStateObject != null)
                {
                	workflowState = workflowStateObject.toString();
                }
            }
            catch (WFNoSuchAttributeException exc)
            {
                // 2486 Error when retrieving state for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                		MsgHandler.getString("2486", "Error when retrieving state for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
            }
            // A failed audit write suspends the keep-alive module and is logged, but is not
            // rethrown. The stop request above has already been made and stands.
            try
            {
            	// When none of order id, type and state is known, the shorter record without them
            	// is written. As soon as one is present, all three are passed, with nulls for the
            	// missing ones.
            	if (orderId== null && workflowType== null && workflowState== null)
	            {
                    writeAuditRecord(eventId, jobId, role, workflowName, System.currentTimeMillis(), serviceId);
	            }
	            else
	            {
                    writeAuditRecord(eventId, jobId, role, workflowName, System.currentTimeMillis(), null, serviceId, orderId, workflowType, workflowState);
	            }
            }            
            catch (WFException exc)
            {
                // 974 Error when writing audit record for job #{0}, workflow name #{1}, Step name #{2}
                String errorMessage = MessageFormat.format(
                	MsgHandler.getString("974", "Error when writing audit record for job #{0}, workflow name #{1}, Step name #{2}"), new Object[]{new Long(jobId), workflowName, stepName});
                ((KeepAliveModule)getModule("keep_alive")).performSuspend();
                logger.enqueue(0, 0, "WFMEngine", -1, null, errorMessage);
            }
		}
		else
		{
			// 970 job #{0} has already been requested stopped by user #{1}, workflow name #{2}, , Step name #{3}, waiting for current node to finish!
			String errorMessage = MessageFormat.format(
					MsgHandler.getString("970", "job #{0} has already been requested stopped by user #{1}, workflow name #{2}, , Step name #{3}, waiting for current node to finish!"), new Object[]{Long.toString(jobId), role, workflowName, stepName});
			logger.enqueue(1, 0, "WFMEngine", -1, null, errorMessage);
			// The role in this message is the current caller's, not that of whoever first
			// requested the stop.
			throw new WFAlreadyKilledException(errorMessage);
		}
    }

    /**
     * Builds an audit record for a job event. With no module named auditor this returns without
     * writing, unlike the record-based overloads, which throw WFModuleNotDefinedException. A null
     * connection leaves the choice of connection to the audit module.
     */
    public void writeAuditRecord(String event, long jobId, String role, String workflowName, long timestamp, Connection con, String serviceId) throws WFConnectivityException, WFDBException, WFAuditException
	{
		AuditModule auditModule = (AuditModule)modMgr.getModule("auditor");
		
		// nothing is written when no audit module is configured
		if (auditModule != null)
		{
			AuditRecord record = new AuditRecord(event, new Long(jobId), role, workflowName, null, null, null, serviceId, null);

			if (con != null)
			{
                auditModule.writeRecord(record, getWorkflowDefinition(workflowName), con);
			}
			else
			{	
                auditModule.writeRecord(record, getWorkflowDefinition(workflowName));
			}
		}
	}

    /**
     * Same as above, with order id, workflow type and workflow state added to the record.
     */
    public void writeAuditRecord(String event, long jobId, String role, String workflowName, long timestamp, Connection con, String serviceId, String orderId, String woType, String woState) throws WFConnectivityException, WFDBException, WFAuditException
	{
		AuditModule auditModule = (AuditModule)modMgr.getModule("auditor");
		
		// nothing is written when no audit module is configured
		if (auditModule != null)
		{
			AuditRecord record = new AuditRecord(event, new Long(jobId), role, workflowName, null, null, null, serviceId, orderId, woType, woState, null);
			
			if (con != null)
			{
                auditModule.writeRecord(record, getWorkflowDefinition(workflowName), con);
			}
			else
			{	
                auditModule.writeRecord(record, getWorkflowDefinition(workflowName));
			}
		}
	}
	
	/**
	 * Writes an audit record through the audit module.
	 * @param record the audit record
	 * @return the result of the audit module's write
	 * @throws WFConnectivityException if there is a problem when writiing to the audit database
	 */
	public boolean writeAuditRecord(AuditRecord record) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFAuditException
	{
		// Unlike the job-event overloads, a missing auditor is an error here.
		AuditModule auditModule = (AuditModule)getModule("auditor");
		
		if (auditModule == null)
		{
            // 975 Audit Module is not defined for this operation
            throw new WFModuleNotDefinedException(MsgHandler.getString("975", "Audit Module is not defined for this operation"));
		}
		
	    // Only a connectivity failure suspends the keep-alive module, and it is rethrown so the
	    // caller still sees it. DB and audit errors pass through without a suspend.
	    try
	    {
			return auditModule.writeRecord(record);
	    }
	    catch (WFConnectivityException exc)
	    {
			((KeepAliveModule)getModule("keep_alive")).performSuspend();
			throw exc;
	    }
	}

	/**
	 * Writes an audit record through the audit module, using the given connection.
	 * @param record the audit record
	 * @return the result of the audit module's write
	 * @throws WFConnectivityException if there is a problem when writiing to the audit database
	 */
	public boolean writeAuditRecord(AuditRecord record, Connection con) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFAuditException
	{
		AuditModule auditModule = (AuditModule)getModule("auditor");
		
		if (auditModule == null)
		{
            // 975 Audit Module is not defined for this operation
            throw new WFModuleNotDefinedException(MsgHandler.getString("975", "Audit Module is not defined for this operation"));
		}
		
	    // This form passes no workflow definition, only the caller's connection.
	    try
	    {
			return auditModule.writeRecord(record, null, con);
	    }
	    catch (WFConnectivityException exc)
	    {
			((KeepAliveModule)getModule("keep_alive")).performSuspend();
			throw exc;
	    }
	}
		
    /**
     * Gets an array containing WorkflowDescriptor instances referring to all work flows that
     * the user with the passed in role could start.
     * @param role the user  role
     * @return an array of WorkflowDescriptor objects
     */
    public WorkflowDescriptor[] getWorkflows(String role, AuthModule auth)
    {
        // Make a list of workflows that the current caller can start
        Vector tempWorkflows = new Vector();

		// Only workflows whose start role the caller holds are listed. The lock keeps the map from
		// changing while it is walked.
		synchronized (hashWorkflows)
		{
			Iterator<WorkflowDefinition> workflowDefiniitons = hashWorkflows.values().iterator();
			while (workflowDefiniitons.hasNext())
			{
				WorkflowDefinition def = workflowDefiniitons.next();
				if (def.hasStartRole(role, auth)) // check the role of the caller
					tempWorkflows.addElement(new WorkflowDescriptor(def.name, def.description, def.getFirstError()));
			}
		}

        // make an array out of this list
        WorkflowDescriptor[] ret = new WorkflowDescriptor[tempWorkflows.size()];
        tempWorkflows.copyInto(ret);

        // sort this array by workflow name
        Arrays.sort(ret);
		// The vector is reused for the error entries; clearing it keeps the valid descriptors from
		// being appended twice.
		tempWorkflows.clear();
		
		// Workflows with errors are listed to every caller, with no role check, each under the
		// name "..." with its error text.
		synchronized (workflowsWithErrors) 
		{
			Iterator<String> it = workflowsWithErrors.keySet().iterator();
			while (it.hasNext())
			{
				String wfName = it.next();
				String error = (String)workflowsWithErrors.get(wfName);
				tempWorkflows.addElement(new WorkflowDescriptor("...", error));
			}
		}
		// Layout of the result: sorted valid workflows first, then error entries in map order.
		// With 3 startable workflows and 2 errored ones, the array holds 5 entries and the errors
		// sit at indexes 3 and 4.
		WorkflowDescriptor[] temp = new WorkflowDescriptor[ret.length + tempWorkflows.size()];
		
		for (int index = 0; index < ret.length; index++)
		{
			temp[index] = ret[index];
		}
		
		for (int index = 0; index < tempWorkflows.size(); index++)
		{
			temp[index + ret.length] = (WorkflowDescriptor)tempWorkflows.get(index);
		}
		
        return temp;
    }

    /**
     * Gets the descriptor of a work flow
     * @param name the name of the work flow
     * @param role the user's role
     * @return the WorkflowDescriptor for the given workflow (or null if not found)
     * @throws WFNotAuthorizedException if the user does not have the start role of that workflow
     */
    public WorkflowDescriptor getWorkflowInfo(String name, String role, AuthModule auth) throws WFNotAuthorizedException
    {
        // An unknown name returns null with no role check; a known one throws if the caller lacks
        // the start role.
        WorkflowDefinition wd = getWorkflowDefinition(name);
        if (wd == null)
            return null;
        else
        {
            wd.checkStartRole(role, auth);
            return new WorkflowDescriptor(name, wd.description, wd.getFirstError());
        }
    }

    /**
     * Returns the current status of a job
     * @param jobId the ID of the job
     * @param role the user's role
     * @return the current status
     * @throws WFNotAuthorizedException if the user does not have permission to do this operation
     * @throws WFNoSuchJobException if there is no job with the given ID
     */
    public String getJobStatus(long jobId, String role, AuthModule auth) throws WFNotAuthorizedException, WFNoSuchJobException
    {
        WorkflowDefinition wd = getJobAndCheckExists(jobId);

        // only a user with the same role as the one that started the job can see the status
        wd.checkTraceRole(role, auth);

        // The trace role is checked before the worker lookup, so an unauthorized caller gets
        // WFNotAuthorizedException even when the worker is gone.
        WFMEngineWorker worker = getWorker(jobId);
        if (worker == null) // There is no worker
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[] { new Long(jobId) }));
		else
            return worker.getStatus();
    }

	/**
	 * Gets the number of jobs currently counted by the engine
	 */
	public int getCurrentJobCount()
	{
		// this is MT-Safe (prevent concurrent updates from interfering)
		// count is kept dynamically at job execution - increaseJobCount, decreaseJobCount
		synchronized (hashJobs)
		{
			// This is the counter kept by increaseJobCount and decreaseJobCount, not the size of
			// hashJobs. While statistics are disabled it does not move.
			return jobCount;
		}
	}

    /**
     * Gets the number of jobs currently counted by the engine; the role is not taken into account
     * @param role the user's role
     * @return the current number of jobs
     */
    public int getCurrentJobCount(String role, AuthModule auth)
    {
        // role and auth are ignored; every caller sees the same count.
        return this.getCurrentJobCount();
    }

    /**
     * Used by the workflow engine instance, for updating statistics about job count information
     * This method should be called when new job is starting it's execution.
     * @param statisticsDisabled indicates whether statistics are or are not disabled (true/false)
     */
    public void increaseJobCount(boolean statisticsDisabled)
    {
        // nothing is counted when statistics are disabled
        if (statisticsDisabled)
        {
            return;
        }

        // hashJobs is the lock guarding both jobCount and the limit flag, shared with every reader
        // of them.
        synchronized(hashJobs)
        {
            jobCount++;
            
            // The flag is set on reaching the limit, not only on passing it. With a maximum of
            // 100, the 100th counted job sets it.
            if (jobCount >= wfmConfig.getMaxWorkListLength())
            {            	
            	isMaxWorkLengthListExceed = true;
            }
        }
    }

    /**
     * Used by the workflow engine instance, for updating statistics about job count information
     * This method should be called when one of the job is finished his execution.
     * @param statisticsDisabled indicates whether statistics are or are not disabled (true/false)
     */
    public void decreaseJobCount(boolean statisticsDisabled)
    {
        // nothing is counted when statistics are disabled
        if (statisticsDisabled)
            return;
        
        boolean notify = false;

        synchronized(hashJobs)
        {
            jobCount--;
            
            // The first decrease after the limit was reached clears the flag and notifies, even if
            // the count is still at or above the limit. With a maximum of 100, going from 105 to
            // 104 notifies once, and the next increase sets the flag again.
            if (isMaxWorkLengthListExceed)
            {
            	isMaxWorkLengthListExceed = false;
            	notify = true;
            }
        }
        
        // Modules are notified after the hashJobs lock is released, so their callbacks never run
        // while it is held.
        if (notify)
        {
        	notifyAllModules();
        }
    }
    
    /**
     * Tells every registered module that a job finished after the job count had reached the
     * configured maximum.
     */
    private void notifyAllModules()
    {
    	Collection<WorkflowManagerModule> allMudules = modMgr.getAllModules().values();
    	
    	Iterator<WorkflowManagerModule> it = allMudules.iterator();

    	while(it.hasNext())
    	{
    		WorkflowManagerModule module = it.next();
    		module.notifyDecreaseInJobCount();
    	}
    }
    

    /**
     * Gets a connection between the list of runnning jobs and the job statistics, that is in charge of 
     * counting all the measures 
     * @return a connection to the job statistics
     */
    public JobStatistics getJobStatistics()
    {
        return jobStatistics;
    }

    
    /**
     * Resets the cumulative values of the job statistics
     */
    public void resetJobStatistics()
    {
        jobStatistics.reset();
    }

    
    /**
     * Gets the number of jobs currently executed by the engine for a given user
     * @param role the user's role
     * @return the current number of jobs. If the given user does not have permission to do any
     * operation on a particular job (as specified by the its start user property) then that
     * job is not included in the count. For example, if the first user has two jobs, and the
     * second user has one job, the call to getRunningJobCount("first_user", auth) will return
     * two, while the call to getRunningJobCount("second_user", auth) will return one
     */
    public int getRunningJobCount(String role, AuthModule auth)
    {
        // return the number of jobs in the job hash
		synchronized (hashJobs)
        {
			// This counts entries in hashJobs, not jobCount, so jobs started while statistics are
			// disabled are included. A job counts only if the caller holds its trace role.
			if (hashJobs.size() == 0)
				return 0;
			else
			{
				int count = 0;
				Iterator<Long> it = hashJobs.keySet().iterator();
				while (it.hasNext())
				{
					Long l = it.next();
					// only jobs for which the given user is authorized to check the status will be
					// returned

                    // Get the corresponding workflow definition
                    WorkflowDefinition wd = getJob(l);
                    if (wd.hasTraceRole(role, auth))
					    count++;
				}
				return count;
			}
        }
    }

    /**
     * Gets an array of RunningJobDescriptor instances for all currently running jobs
     * @param role the user's role
     * @return an array of RunningJobDescriptor objects that contain information for all currently executing
     * jobs
     */
    public RunningJobDescriptor[] getRunningJobs(String role, AuthModule auth)
    {
        // The temporary vector that will hold all the running jobs, then converted to the array to be
        // returned
        Vector tempJobs = new Vector();

        // get a snapshot of the job hash
		synchronized (hashJobs)
        {
			// Returns null, not an empty array, both when no job exists and when the caller may
			// trace none of them.
			if (hashJobs.size() == 0)
				return (RunningJobDescriptor[]) null;
			
			Iterator<Long> it = hashJobs.keySet().iterator();
			
			while (it.hasNext())
			{
				Long l = it.next();
                WorkflowDefinition wd = getJob(l);
                // make sure the user is the same with that which started the job
                if (wd.hasTraceRole(role, auth))
                {
                    // The case packet variables below come from the definition's current case
                    // packet; a variable that is not set is passed on as null.
                    WFMEngineWorker worker = getWorker(l.longValue());

                    // 'Service Id' param
                    Object serviceIdObject = wd.currentCasePacket.getCPVariableValue("SERVICE_ID");
                    String serviceId = null;
					if (serviceIdObject != null)
					{
                    	serviceId = serviceIdObject.toString();
					}

                    // 'Order Id' param
                 	Object orderIdObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_ORDER_ID");
                    String orderId = null;
					if (orderIdObject != null)
					{
						orderId = orderIdObject.toString();
					}

                    // 'Workflow Type' param
                    Object workflowTypeObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_TYPE");
                    String woType = null;
					if (workflowTypeObject != null)
					{
						woType = workflowTypeObject.toString();
					}
                    
                    // 'Workflow State' param
                    Object workflowStateObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
                    String woState = null;
					if (workflowStateObject != null)
					{
						woState = workflowStateObject.toString();
					}

                    // HOST_NAME is cast directly, so a non-String value there throws
                    // ClassCastException.
                    tempJobs.addElement(new RunningJobDescriptor(worker.getJobId(), worker.getCurrentWorkflowName(),
							worker.getCurrentNode(), worker.getStatus(),
							wd.description, new Date(wd.currentCasePacket.getStartTime()), 
							(String)wd.currentCasePacket.getCPVariableValue("HOST_NAME"), 
                            serviceId, orderId, woType, woState, worker.getCurrentPath(), worker.getManualUserInteraction(), worker.getQueue()));

                }
			} // while
        } // synch
        // return an array out of the vector
        if (tempJobs.isEmpty())
            return null;
        else
        {
            RunningJobDescriptor[] res = new RunningJobDescriptor[tempJobs.size()];
            tempJobs.copyInto(res);
            return res;
        }
    }

    /**
     * Gets an array of RunningJobDescriptor instances for all currently running jobs
     * @param role the user's role
     * @param serviceId the service ID
     * @return an array of RunningJobDescriptor objects that contain information for all currently executing
     * jobs
     */
    public RunningJobDescriptor[] getRunningJobs(String role, AuthModule auth, String serviceId)
    {
        // The temporary vector that will hold all the running jobs, then converted to the array to be
        // returned
        Vector tempJobs = new Vector();

        // get a snapshot of the job hash
		synchronized (hashJobs)
        {
			// Returns null, not an empty array, when nothing matches.
			if (hashJobs.size() == 0)
				return (RunningJobDescriptor[]) null;
			
			Iterator<Long> it = hashJobs.keySet().iterator();
			
			while (it.hasNext())
			{
				Long l = it.next();
                WorkflowDefinition wd = getJob(l);
                // make sure the user is the same with that which started the job
                if (wd.hasTraceRole(role, auth))
                {
                    WFMEngineWorker worker = getWorker(l.longValue());
                    // 'Service Id' param
                    Object serviceIdObject = wd.currentCasePacket.getCPVariableValue("SERVICE_ID");
                    String jobServiceId = null;
					// Jobs without a SERVICE_ID are skipped. The match compares the variable's
					// string form with serviceId, so a null serviceId matches no job.
					if (serviceIdObject != null)
					{
                    	jobServiceId = serviceIdObject.toString();
	                    if (jobServiceId.equals(serviceId))
	                    {
	                        // 'Order Id' param
	                        Object orderIdObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_ORDER_ID");
	                        String orderId = null;
							if (orderIdObject != null)
							{
								orderId = orderIdObject.toString();
							}
	
	                        // 'Workflow Type' param
	                        Object workflowTypeObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_TYPE");
	                        String woType = null;
							if (workflowTypeObject != null)
							{
								woType = workflowTypeObject.toString();
							}
	                        
	                        // 'Workflow State' param
	                        Object workflowStateObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
	                        String woState = null;
							if (workflowStateObject != null)
							{
								woState = workflowStateObject.toString();
							}
	
	                        tempJobs.addElement(new RunningJobDescriptor(worker.getJobId(), worker.getCurrentWorkflowName(),
									worker.getCurrentNode(), worker.getStatus(),
									wd.description, new Date(wd.currentCasePacket.getStartTime()), 
									(String)wd.currentCasePacket.getCPVariableValue("HOST_NAME"), 
	                                jobServiceId, orderId, woType, woState, worker.getCurrentPath(), worker.getManualUserInteraction(), worker.getQueue()));
						}
					}
                }
			} // while
        } // synch
        // return an array out of the vector
        if (tempJobs.isEmpty())
            return null;
        else
        {
            RunningJobDescriptor[] res = new RunningJobDescriptor[tempJobs.size()];
            tempJobs.copyInto(res);
            return res;
        }
    }

    /**
     * Gets the descriptor for a running job
     * @param jobId the ID of the job
     * @param role the user's role
     * @return the RunningJobDescriptor with the information
     * @throws WFNotAuthorizedException if the user does not have the proper permission
     * @throws WFNoSuchJobException if there is no job with such an ID
     */
    public RunningJobDescriptor getRunningJob(long jobId, String role, AuthModule auth) throws WFNotAuthorizedException, WFNoSuchJobException
    {
        // Unlike getRunningJobs, a job that is not found throws instead of giving null.
        WorkflowDefinition wd = getJobAndCheckExists(jobId);

        // only a user with the same role as the one that started the job can see the status
        wd.checkTraceRole(role, auth);

        WFMEngineWorker worker = getWorker(jobId);

        if (worker == null) // There is no worker
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[] { new Long(jobId) }));
        
		// 'Service Id' param
        Object serviceIdObject = wd.currentCasePacket.getCPVariableValue("SERVICE_ID");
        String serviceId = null;
		if (serviceIdObject != null)
		{
        	serviceId = serviceIdObject.toString();
		}

        // 'Order Id' param
     	Object orderIdObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_ORDER_ID");
        String orderId = null;
		if (orderIdObject != null)
		{
			orderId = orderIdObject.toString();
		}

        // 'Workflow Type' param
        Object workflowTypeObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_TYPE");
        String woType = null;
		if (workflowTypeObject != null)
		{
			woType = workflowTypeObject.toString();
		}
        
        // 'Workflow State' param
        Object workflowStateObject = wd.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
        String woState = null;
		if (workflowStateObject != null)
		{
			woState = workflowStateObject.toString();
		}
	
		return new RunningJobDescriptor(jobId, worker.getCurrentWorkflowName(),
				worker.getCurrentNode(), worker.getStatus(),
				wd.description, new Date(wd.currentCasePacket.getStartTime()), 
				(String)wd.currentCasePacket.getCPVariableValue("HOST_NAME"),
				serviceId, orderId, woType, woState, worker.getCurrentPath(), worker.getManualUserInteraction(),
				worker.getQueue());
    }

    /**
     * Gets the CasePacket object corresponding to a running job
     * @param jobId the ID of the running job
     * @param role the user's role
     * @return a case packet object representing the current case packet of the running job
     * @throws WFNotAuthorizedException if the user has no permission to do this operation
     * @throws WFNoSuchJobException if there is no job with such an ID
     */
    public CasePacket getCasePacketForJob(long jobId, String role, AuthModule auth) throws WFNotAuthorizedException, WFNoSuchJobException
    {
        WorkflowDefinition wd = getJobAndCheckExists(jobId);
        // The worker is fetched before the role check. The packet returned is the worker's current
        // one, not the definition's.
        WFMEngineWorker w = getWorker(jobId);

        // Check if the role is OK
        wd.checkTraceRole(role, auth);

        return w.getCurrentCasePacket();
    }

    /**
     * Gets a subset of values from the case packet of a job
     * @param jobId the ID of the running job
     * @param varNames an array containing the variable names that should be retrieved
     * @return a HashMap where the keys are the variable names, and the values are their actual values
     * @throws WFNoSuchJobException if there is no job with such an ID
     */
    public HashMap getCasePacketVarsForJob(long jobId, String[] varNames) throws WFNoSuchJobException
    {
        // Only the worker is looked up, so neither the definition registry nor any role is
        // consulted.
        WFMEngineWorker w = getWorker(jobId);
        if (w == null) // There is no worker
            throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[] { new Long(jobId) }));

        // authorization is not checked at this level
        return w.getWorkflowDefinition().getSelectedCasePacketVars(varNames);
    }

	/**
	 * Halts all workflow workers
	 */
	public void haltWorkflows()
	{
		threadManager.haltWorkers();
	}

	/**
	 * Resumes executing the workflow workers
	 */
	public void resumeWorkflows()
	{
		threadManager.releaseWorkers();
	}

    /**
     * Returns the number of processes.
     */
	public static int getProcesses()
	{
		// The process count is the number of measure entries, read under that map's own lock.
		synchronized (hashMeasures)
		{
        	return hashMeasures.size();
		}
	}

    /**
     * Inrease the totalProcesses counter, the total number of processed workflows since the start of this server instance
     */
	public static synchronized void increaseTotalProcesses(boolean statisticsDisabled)
	{
		// nothing is counted when statistics are disabled
        if (statisticsDisabled)
        {
            return;
        }
        
		// This is static synchronized, so it shares the class lock with getTotalProcesses and no
		// increment is lost between threads.
		++totalProcesses;
	}

    /**
     * Return the totalProcesses counter, the total number of processed workflows since the start of this server instance
     */
	public static synchronized long getTotalProcesses()
	{
		return totalProcesses;
	}

    /**
     * Dump the list of worker threads to a PrintWriter
     */
	public static void dump(PrintWriter pw)
	{
		// The map is printed under its lock, so workers cannot be added or removed while it is
		// written out.
		synchronized (hashWorkersS)
		{
			// 980 Workers in WFMEngine
			pw.println(MsgHandler.getString("980", "Workers in WFMEngine"));

			pw.println("===========================================");
			pw.println(hashWorkersS);
			pw.println("===========================================");
		}
	}

	/**
	 * Gets the statistics manager object
	 * @return the statistics manager
	 */
	public static StatisticsManager getStatisticsManager()
	{
		return statisticsManagerS;
	}

    /**
     * Gets the workflow definition object corresponding to a workflow name
     * @param workflowName the name of the workflow
     * @return the WorkflowDefinition object corresponding to the passed workflow name, or
     * null if not found
     */
	public WorkflowDefinition getWorkflowDefinition(String workflowName)
	{
		// Returns null when there is no workflow map or no entry for the name.
		if (hashWorkflows == null)
			return null;
		
		synchronized (hashWorkflows)
		{
			return hashWorkflows.get(workflowName);
		}
	}

    /**
     * Helper method to check if the role is valid by calling the authorization handler.
     * @param role The user role to check
     * @throws WFInvalidRoleException When the role is not valid.
     */
    private void checkRoleIsValid(String role, AuthModule auth) throws WFInvalidRoleException
    {
        // With no auth module, every role is accepted.
        if (auth != null)
        {
            if (!auth.checkRoleExists(role))
            {
                // 981 The role {0} is invalid. The role will remain unchanged.
                String msg = MessageFormat.format( MsgHandler.getString("981", "The role {0} is invalid. The role will remain unchanged."), new Object[]{role});
                throw new WFInvalidRoleException(msg);
            }
        }
    }

  private void persistJobWithChangedRole(Connection con, WorkflowDefinition wfDef, String roleName, String roleValue) throws WFConnectivityException, WFDBException, WFTransactionException {
    TransactionModule transactionModule = (TransactionModule)modMgr.getModule("transaction_manager");
    if (transactionModule != null) {
      // Locking the job's current case packet keeps concurrent role changes on the same job from
      // interleaving their fetch, update and store. When no transaction manager module is loaded,
      // nothing is persisted and no error is raised.
      synchronized (wfDef.currentCasePacket) {
        com.hp.ov.activator.mwfm.engine.object.CasePacket casePacket = null;
        try {
          casePacket = transactionModule.getCasePacket(wfDef.currentCasePacket.getJobId());
          casePacket.setDirtyPersistence(true);
        }
        catch (WFException wfe) {
          String errMessage = "";
          if (wfe instanceof WFConnectivityException) {
            errMessage = MessageFormat.format(MsgHandler.getString("982", "DB Connection Lost while getting case packet for specified job #{0} from persistent storage: {1}"),
                                              new Object[] {wfDef.currentCasePacket.getLongJobId().toString(), wfe.toString()});
            logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
            throw new WFConnectivityException(errMessage);
          }
          else if (wfe instanceof WFDBException) {
            errMessage = MessageFormat.format(MsgHandler.getString("983", "Got SQLException while getting case packet for specified job #{0} from persistent storage: {1}"),
                                              new Object[] {wfDef.currentCasePacket.getLongJobId().toString(), wfe.toString()});
            logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
            throw new WFDBException(errMessage);
          }
          errMessage = MessageFormat.format(MsgHandler.getString("984", "Got Transaction Exception while getting case packet for specified job #{0} from persistent storage: {1}"),
                                            new Object[] {wfDef.currentCasePacket.getLongJobId().toString(), wfe.toString()});
          logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
          throw new WFTransactionException(errMessage);
        }
        try {
          if (casePacket != null) {
            casePacket.setCPVariableValue(roleName, roleValue);
            // The variable is still updated in memory when persistence is disabled for this
            // workflow; only the store is skipped.
            if (!wfDef.bPersistenceDisabled) {
              transactionModule.store(casePacket, false, con);
            }
            logger.enqueue(3, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), "synchronized with persistent storage.");
          }
        }
        catch (WFException wfe) {
          String errMessage = "";
          if (wfe instanceof WFConnectivityException) {
            errMessage = MessageFormat.format(MsgHandler.getString("985", "DB Connection Lost while synchronizing with persistent storage: {0}"), new Object[] {wfe.toString()});
            logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
            throw new WFConnectivityException(errMessage);
          }
          else if (wfe instanceof WFDBException) {
            errMessage = MessageFormat.format(MsgHandler.getString("986", "Got SQLException while synchronizing with persistent storage: {0}"), new Object[] {wfe.toString()});
            logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
            throw new WFDBException(errMessage);
          }
          errMessage = MessageFormat.format(MsgHandler.getString("987", "Got Transaction Exception while synchronizing with persistent storage: {0}"), new Object[] {wfe.toString()});
          logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
          throw new WFTransactionException(errMessage);
        }
      }
    }
  }

  public void setJobDefaultRole(long jobId, String role, String userId, AuthModule authModule) throws WFNoSuchJobException, WFInvalidRoleException, WFConnectivityException, WFDBException, WFInvalidAttributeTypeException, WFTransactionException {
    WorkflowDefinition wfDef = getJobAndCheckExists(jobId);
    WFMEngineWorker worker = getWorker(jobId);
    Connection con = null;
    // The old role is read before the change so the audit text records both the previous and the
    // new value.
    String defaultRole = wfDef.getDefaultRole();
    String auditStr = MessageFormat.format(MsgHandler.getString("2487", "Default Role changed from {0} to {1} for user {2}"),
                      new Object[] {defaultRole, role, userId});
    // The role is validated before any connection is opened, so an invalid role leaves the job and
    // the database untouched.
    checkRoleIsValid(role, authModule);
    try {
      con = DBUtils.getSystemDBConnection(false);
      // Persisting comes before the in-memory update: if storing the case packet throws, the
      // definition and worker keep their old role.
      persistJobWithChangedRole(con, wfDef, "DEFAULT_ROLE", role);
      wfDef.setDefaultRole(role);
      worker.setDefaultRole(role);
      // The case packet store is committed before the audit record is written, so a failed or
      // missing audit cannot undo it; the audit record is committed on the same connection after.
      con.commit();
      writeAuditForRoleChange(jobId, userId, auditStr, con);
      con.commit();
    }
    catch (WFInvalidAttributeTypeException e) {
      logger.enqueue(0, 0, "WFMEngine", -1, null, e.getMessage());
      throw e;
    }
    catch (WFConnectivityException e) {
      // Handle DB Connectivity issues
      KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
      kaModule.performSuspend();
      throw e;
    }
    catch (WFAuditException e) {
      // ignore
    }
    catch (WFModuleNotDefinedException e) {
      // ignore
    }
    catch (SQLException sqle) {
      // Only failures classed as lost connections suspend the engine through the keep-alive
      // module; other SQL errors surface as WFDBException.
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        // Handle DB Connectivity issues
        KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
        kaModule.performSuspend();
        throw new WFConnectivityException(sqle.getMessage());
      }
      throw new WFDBException(sqle.getMessage());
    }
    finally {
      if(con != null) {
        DBUtils.releaseSystemDBConnection(con);
      }
    }
  }

  /**
   * Worker lookup holds the hashWorkers lock, matching how that map is guarded elsewhere.
   */
  private void writeAuditForRoleChange(long jobId, String userId, String action, Connection con) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFAuditException {
    WFMEngineWorker worker;
    synchronized (hashWorkers) {
      worker = (WFMEngineWorker)hashWorkers.get(new Long(jobId));
    }
    String serviceId = null;
    String workflowOrderId = null;
    String workflowName = null;
    String workflowState = null;

    // Each optional attribute is probed on its own, so a missing one stays null without preventing
    // the others from being read.
    try {
      Object tempValue = worker.getAttribute("SERVICE_ID");
      if (tempValue != null)
        serviceId = tempValue.toString();
    }
    catch (WFNoSuchAttributeException wfnsae) {
      // ignore
    }
    try {
      Object tempValue = worker.getAttribute("WORKFLOW_ORDER_ID");
      if (tempValue != null)
        workflowOrderId = tempValue.toString();
    }
    catch (WFNoSuchAttributeException wfnsae) {
      // ignore
    }
    try {
      Object tempValue = worker.getAttribute("WORKFLOW_TYPE");
      if (tempValue != null)
        workflowName = tempValue.toString();
    }
    catch (WFNoSuchAttributeException wfnsae) {
      // ignore
    }
    try {
      Object tempValue = worker.getAttribute("WORKFLOW_STATE");
      if (tempValue != null)
        workflowState = tempValue.toString();
    }
    catch (WFNoSuchAttributeException wfnsae) {
      // ignore

    }
    try {
      writeAuditRecord(new AuditRecord("USER_ROLE_CHANGE",
                                       Long.valueOf(jobId),
                                       userId, worker.getWorkflowName(), Long.valueOf(System.currentTimeMillis()),
                                       (String)worker.getAttribute("STEP_NAME"), action, serviceId,
                                       workflowOrderId, workflowName, workflowState, null), con);
    }
    catch (WFNullAttributeException nae) {
    }
    catch (WFIllegalOperationException ioe) {
    }
    catch (WFArrayIndexOutOfBoundsException oobe) {
    }
    catch (WFNoSuchAttributeException nsae) {
    }
  }

  public String getJobDefaultRole(long jobId, String userId, AuthModule authModule) throws WFNoSuchJobException {
    return getJobAndCheckExists(jobId).getDefaultRole();
  }

  public void setJobTraceRole(long jobId, String role, String userId, AuthModule authModule) throws WFNoSuchJobException, WFInvalidRoleException, WFInvalidAttributeTypeException, WFConnectivityException, WFDBException, WFTransactionException {
    Connection con = null;
    WorkflowDefinition wfDef = getJobAndCheckExists(jobId);
    WFMEngineWorker worker = getWorker(jobId);
    checkRoleIsValid(role, authModule);
    String traceRole = wfDef.getTraceRole();
    String auditStr = MessageFormat.format(MsgHandler.getString("2488", "Trace Role changed from {0} to {1} for user {2}"),
                      new Object[]{traceRole, role, userId});
    try {
      con = DBUtils.getSystemDBConnection(false);
      persistJobWithChangedRole(con, wfDef, "TRACE_ROLE", role);
      wfDef.setTraceRole(role);
      worker.setTraceRole(role);
      con.commit();
      writeAuditForRoleChange(jobId, userId, auditStr, con);
      con.commit();
    }
    catch (WFInvalidAttributeTypeException e) {
      logger.enqueue(0, 0, "WFMEngine", -1, null, e.getMessage());
      throw e;
    }
    catch (WFConnectivityException e) {
      // Handle DB Connectivity issues
      KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
      kaModule.performSuspend();
      throw e;
    }
    catch (WFAuditException e) {
      // ignore
    }
    catch (WFModuleNotDefinedException e) {
      // ignore
    }
    catch (SQLException sqle) {
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        // Handle DB Connectivity issues
        KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
        kaModule.performSuspend();
        throw new WFConnectivityException(sqle.getMessage());
      }
      throw new WFDBException(sqle.getMessage());
    }
    finally {
      if(con != null) {
        DBUtils.releaseSystemDBConnection(con);
      }
    }
  }

  public String getJobTraceRole(long jobId, String userId, AuthModule authModule) throws WFNoSuchJobException {
    return getJobAndCheckExists(jobId).getTraceRole();
  }

  public void setJobKillRole(long jobId, String role, String userId, AuthModule authModule) throws WFNoSuchJobException, WFInvalidRoleException, WFInvalidAttributeTypeException, WFConnectivityException, WFDBException, WFTransactionException {
    Connection con = null;
    WorkflowDefinition wfDef = getJobAndCheckExists(jobId);
    WFMEngineWorker worker = getWorker(jobId);
    checkRoleIsValid(role, authModule);
    String killRole = wfDef.getKillRole();
    String auditStr = MessageFormat.format(MsgHandler.getString("2489", "Kill Role changed from {0} to {1} for user {2}"),
                      new Object[]{killRole, role, userId});
    try {
      con = DBUtils.getSystemDBConnection(false);
      persistJobWithChangedRole(con, wfDef, "KILL_ROLE", role);
      wfDef.setKillRole(role);
      worker.setKillRole(role);
      con.commit();
      writeAuditForRoleChange(jobId, userId, auditStr, con);
      con.commit();
    }
    catch (WFInvalidAttributeTypeException e) {
      logger.enqueue(0, 0, "WFMEngine", -1, null, e.getMessage());
      throw e;
    }
    catch (WFConnectivityException e) {
      // Handle DB Connectivity issues
      KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
      kaModule.performSuspend();
      throw e;
    }
    catch (WFAuditException e) {
      // ignore
    }
    catch (WFModuleNotDefinedException e) {
      // ignore
    }
    catch (SQLException sqle) {
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        // Handle DB Connectivity issues
        KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
        kaModule.performSuspend();
        throw new WFConnectivityException(sqle.getMessage());
      }
      throw new WFDBException(sqle.getMessage());
    }
    finally {
      if(con != null) {
        DBUtils.releaseSystemDBConnection(con);
      }
    }
  }

  public String getJobKillRole(long jobId, String userId, AuthModule authModule) throws WFNoSuchJobException {
    return getJobAndCheckExists(jobId).getKillRole();
  }

  /**
   * Unlike the other setters, the request role is not validated and is kept only as a per-job case
   * packet variable, with no in-memory field on the definition or worker.
   */
  public void setJobRequestRole(long jobId, String role) throws WFNoSuchJobException, WFConnectivityException, WFDBException, WFTransactionException {
    Connection dbCon = null;
    WorkflowDefinition wfDef = getJobAndCheckExists(jobId);
    String requestRolePersistenceKey = makeRequestRolePersistenceKey(jobId);
    String auditStr = MessageFormat.format(MsgHandler.getString("2490", "Job Request Role changed to {0} for job {1}"),new Object[]{role, Long.valueOf(jobId)});
    try {
      dbCon = DBUtils.getSystemDBConnection(false);
      persistJobWithChangedRole(dbCon, wfDef, requestRolePersistenceKey, role);
      dbCon.commit();
      // No user is attached to this audit record.
      writeAuditForRoleChange(jobId, null, auditStr, dbCon);
      dbCon.commit();
    }
    catch (WFConnectivityException e) {
      // Handle DB Connectivity issues
      KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
      kaModule.performSuspend();
      throw e;
    }
    catch (WFAuditException e) {
      // ignore
    }
    catch (WFModuleNotDefinedException e) {
      // ignore
    }
    catch (SQLException sqle) {
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        // Handle DB Connectivity issues
        KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
        kaModule.performSuspend();
        throw new WFConnectivityException(sqle.getMessage());
      }
      throw new WFDBException(sqle.getMessage());
    }
    finally {
      if(dbCon != null) {
        DBUtils.releaseSystemDBConnection(dbCon);
      }
    }
  }

  /**
   * Builds a case packet variable name unique to the job, e.g. job 42 gives
   * "###_42_RequestRolePersistence_###".
   */
  public String makeRequestRolePersistenceKey(long jobId) {
    return "###_"+String.valueOf(jobId)+"_RequestRolePersistence_###";
  }

  public String jobRunsWhere(long jobId) throws WFNoSuchJobException {
    synchronized(hashJobs) {
      if (hashJobs.get(jobId) == null) {
        // The pattern has no grouping separator, so job 1234567 is printed as "1234567", not
        // "1,234,567".
        throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[] { new Long(jobId) } ));
      }

      // Any job present in this engine's table is reported as running on the local host.
      return WorkflowManagerUtils.getHostName();
    }
  }

  /**
   * Turns a null result from getJob into WFNoSuchJobException, so callers never receive null.
   */
  private WorkflowDefinition getJobAndCheckExists(long jobId) throws WFNoSuchJobException {
    WorkflowDefinition job = getJob(jobId);
    if(null == job) {
      throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[]{new Long(jobId)}));
    }
    return job;
  }
  public WorkflowDefinition getWorkflowDefinition(String wfName, Long version)
      throws WFConnectivityException, WFDBException {
    // A null name or version yields null rather than an exception, as does a version absent from
    // the database or one that fails to parse.
    if(null == wfName || null == version) {
      return null;
    }
    WorkflowDefinition wfDef = getWorkflowDefinition(wfName);
    // The fast path serves the current definition for this name only when its version matches
    // exactly; any other version goes through the per-version cache and then the database.
    if(null == wfDef || wfDef.version != version.longValue()) {
      Connection con = null;
      // The version cache is guarded by the hashJobs lock, not by its own monitor; every read and
      // write of hashVersionWorkflows must hold it.
      synchronized(hashJobs) {
        HashMap hmWfd = hashVersionWorkflows.get(wfName);
        if (hmWfd != null) {
          wfDef = (WorkflowDefinition)hmWfd.get(version);
          if(wfDef != null) {
            return wfDef;
          }
        }
      }
      // The definition is loaded and parsed outside the lock so a slow database read does not
      // block other job lookups.
      try {
        con = DBUtils.getSystemDBConnection(true);
        WorkflowsBean workflowsBean = WorkflowsBean.findByPk(con, wfName, version);
        if (workflowsBean == null) {
          return null;
        }
        try {
          WorkflowDefinition newWFD = wfdFactory.getConfiguration(new ByteArrayInputStream(workflowsBean.getWfData()));
          // The version comes from the database row, not from the parsed definition, and is also
          // exposed to the job as WORKFLOW_VERSION.
          newWFD.version = workflowsBean.getVersion();
          newWFD.currentCasePacket.setCPVariableValue("WORKFLOW_VERSION", workflowsBean.getVersion());
          newWFD.setWorkflowData(workflowsBean.getWfData());
          synchronized(hashJobs) {
            //If someone else put a definition into place while we were
            //loading, use theirs instead!
            HashMap hmWfd = hashVersionWorkflows.get(wfName);
            if (hmWfd != null) {
              wfDef = (WorkflowDefinition)hmWfd.get(version);
              if (wfDef != null) {
                return wfDef;
              }
            }

            //New definition: cache it.
            if (hmWfd == null) {
              hmWfd = new HashMap();
              hashVersionWorkflows.put(wfName, hmWfd);
            }
            hmWfd.put(version, newWFD);
            wfDef = newWFD;
          }
        }
        catch (Exception e) {
          logger.enqueueAll(0,0,"WFMEngine",-1,null,MessageFormat.format(MsgHandler.
              getString("988",
                        "Error loading workflow definition {0} with version {1}: {2}"),
                        new Object[] {wfName,version,e}));
          return null;
        }
      }
      catch (SQLException sqle) {
        String errMessage= "";
        if(DBUtils.isDBConnectionFailure(sqle))
        {
          // Handle DB Connectivity issues
          KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
          kaModule.performSuspend();
          errMessage = MessageFormat.format(MsgHandler.getString("989", "Lost DB Connection while fetching the persisted workflow {0} with version {1}: {2}"), new Object[] {wfName, version, sqle.getMessage()});
          logger.enqueue(0, 0, "WFMEngine", -1, null, errMessage);
          throw new WFConnectivityException(errMessage);
        }
        else
        {
          errMessage = MessageFormat.format(MsgHandler.getString("990", "SQL Exception while fetching the persisted workflow {0} with version {1}: {2}"), new Object[] {wfName, version, sqle.getMessage()});
          logger.enqueue(0, 0, "WFMEngine", -1, null, errMessage);
          throw new WFDBException(errMessage);
        }
      }finally {
        DBUtils.releaseSystemDBConnection(con);
      }
    }
    return wfDef;
  }

  public void notifyThread(com.hp.ov.activator.mwfm.engine.object.CasePacket cpkt,
                           WorkflowDefinition definition, boolean cpktDiscarded) {
    Long keyL = cpkt.getLongJobId();
    Thread t = getWaitingThread(keyL);
    if(t != null) {
      synchronized(t) {
        try {
          HashMap hmOutVariables = cpkt.cloneVariables();
          // A null or empty output variable list means every case packet variable is handed back
          // unfiltered.
          if(null != definition.outputVariables && definition.outputVariables.size() > 0) {
            // Keys are copied to an array first because removing from the map while iterating its
            // key set would throw ConcurrentModificationException.
            Object arrName[] = hmOutVariables.keySet().toArray(new Object[0]);
            for(int i = 0; i < arrName.length; i++) {
              if(!definition.outputVariables.contains((String)arrName[i])) {
                hmOutVariables.remove(arrName[i]);
              }
            }
          }
          // The result and discarded flag must be stored before notify so the woken thread finds
          // them when it resumes.
          hashCasePackets.put(keyL, hmOutVariables);
          hashDiscarded.put(keyL, new Boolean(cpktDiscarded));
          t.notify();
        }catch(Exception ex) {
          //ignore
        }
      }
    }
    else {
      // With no waiting thread, any earlier result kept for this job is dropped so it cannot be
      // mistaken for a new one.
      hashCasePackets.remove(keyL);
    }
  }

  public String getAdminRole() {
    return wfmConfig.getAdminRole();
  }

    /**
     * Loads the workflows from the DB and tests the content.
     * @throws WFConnectivityException
     * @throws WFDBException
     */
    public Vector<WorkflowDescriptor> testLoadWorkflows() throws WFConnectivityException, WFDBException {
      // Parses and class-loads every current workflow without touching hashWorkflows, returning
      // one descriptor per non-null row. A failing workflow yields an error descriptor instead of
      // ending the run. A null result from findAllCurrentWorkflows gives null, not an empty
      // vector.
      Connection con = null;
      Vector descriptors = null;
      try {
        // obtain one connection
        con = DBUtils.getSystemDBConnection(false);
        Vector rows = WorkflowsBean.findAllCurrentWorkflows(con);
        if ( rows == null )
          return null;
        Enumeration enumeration;
        descriptors = new Vector<WorkflowDescriptor>();
        WorkflowsBean ob;
        for (enumeration=rows.elements(); enumeration.hasMoreElements(); ) {
          ob  = (WorkflowsBean) enumeration.nextElement();
          if( ob == null )
            continue;
          Object oinfo = null;

          WorkflowDefinition definition;
          try {
            definition = wfdFactory.getConfiguration(new ByteArrayInputStream(ob.getWfData()));
            // Make sure referenced classes can be loaded
            _loadWorkflowClasses(definition);
          }
          catch (ConfigException e) {
              String message = MessageFormat.format(MsgHandler.getString("991", "Error in workflow definition for workflow: {0} : {1}"), new Object[] {ob.getName(), e});
              _logStartupError(message);
              message = MessageFormat.format(MsgHandler.getString("992", "Error in workflow : {0}. Please see MWFM log for more information."), new Object[] { ob.getName() });
              descriptors.add( new WorkflowDescriptor(ob.getName() , message));
              continue;
          }
          catch (IOException e) {
              String message = MessageFormat.format(MsgHandler.getString("993", "Error reading workflow definition for workflow: {0}: {1}"), new Object[] {ob.getName(), e});
              _logStartupError(message);
              message = MessageFormat.format(MsgHandler.getString("994", "Error in workflow: {0}. Please see MWFM log for more information."), new Object[] { ob.getName() });
              descriptors.add( new WorkflowDescriptor(ob.getName(), message) );
              continue;
          }
          catch (ClassNotFoundException e) {
              String message = MessageFormat.format(MsgHandler.getString("995", "Unable to load class for workflow {0} : {1}"), new Object[] {ob.getName(), e.getMessage()});
              _logStartupError(message);
              message = MessageFormat.format(MsgHandler.getString("996", "Unable to load class : {0}"), new Object[] { e.getMessage() });
              // Unlike the parse and read failures, this descriptor keeps the workflow
              // description.
              descriptors.add( new WorkflowDescriptor(ob.getName(),ob.getDescription(), message) );
              continue;
          }

          // Each warning is logged on its own, but the descriptor carries one summary message.
          if(definition.warnings != null) {
            for (int i = 0; i < definition.warnings.length; i++) {
              String msg = MessageFormat.format(MsgHandler.getString("997", "Workflow ''{0}'': WARNING... {1}"), new Object[] { definition.name, definition.warnings[i] });
              _logStartupWarning(msg);
            }
            String message = MessageFormat.format(MsgHandler.getString("998", "Workflow ''{0}'' has warning(s), please the log file."), definition.name);
            descriptors.add( new WorkflowDescriptor(ob.getName() ,ob.getDescription(), message) );
          }
          else
            descriptors.add( new WorkflowDescriptor(ob.getName() ,ob.getDescription(), null) );
        }

        return descriptors;
      }
      catch (SQLException e) {
        // The keep-alive module is flagged before the connectivity exception is thrown.
        if (DBUtils.isDBConnectionFailure(e)) {
          ((KeepAliveModule)modMgr.getModule("keep_alive")).setStateNotificationFailure(true);
          String message = MessageFormat.format( MsgHandler.getString("999","DB Connection Lost while loading workflows: {0}"), new Object[] { e.getMessage()});
          logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
          throw new WFConnectivityException(message);
        }
        else {
          // unknown error, so we send back contents of failure in exception
          String message = MessageFormat.format( MsgHandler.getString("1000","Error loading workflows: {0}"), new Object[] { e.getMessage() });
          logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
          throw new WFDBException(message);
        }
      }
      catch (RuntimeException r) {
        String message = MessageFormat.format(MsgHandler.getString("3835", "Received runtime exception when testing loading of workflows. Exception {0}"), new Object[] { r.getMessage() });
        logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
        r.printStackTrace();
        throw r;
      }
      catch (Error e) {
        String message = MessageFormat.format(MsgHandler.getString("3836", "Received error exception when testing loading of workflows. Exception {0}"), new Object[] { e.getMessage() });
        logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
        e.printStackTrace();
        throw e;
      }
      finally {
        DBUtils.releaseSystemDBConnection(con);
      }
    }

    /**
     * Shared monitor between the caller of asyncDbLoadWorkflows and its load thread.
     */
    Object lock = new Object();
    /**
     * Single-element arrays let the anonymous Runnable hand exceptions back to the waiting caller.
     */
    WFConnectivityException[] thrownExp = { null };
    WFInvalidAttributeTypeException[] invalidExp = { null };
    WFDBException[] dbExp = { null };
    public void asyncDbLoadWorkflows() throws WFConnectivityException, WFDBException, WFInvalidAttributeTypeException {
      // Recorded before the thread starts; distributedLoadWorkflows compares it with the
      // keep-alive online time.
      workflowLoadTime = System.currentTimeMillis();
      thrownExp[0] = null;
      invalidExp[0] = null;
      dbExp[0] = null;
      Runnable r = new Runnable() {
        public void run() {
          try {
            WFMEngine.this.dbLoadWorkflows(WFMEngine.this.lock);
          }
          catch (WFConnectivityException e) {
            thrownExp[0] = e;
          }
          catch (WFInvalidAttributeTypeException e) {
            invalidExp[0] = e;
          }
          catch (WFDBException e) {
            dbExp[0] = e;
          }
          synchronized (WFMEngine.this.lock) {
            WFMEngine.this.lock.notify();
          }
        }
      };
      Thread load = new Thread(r);
      _logStartup(MsgHandler.getString("3837", "Starting workflows load thread."));
      // The thread is started while this monitor is held, so the worker cannot notify until wait()
      // below has released it. Starting it outside the block could lose the notification and leave
      // the caller waiting forever.
      synchronized (lock) {
        load.start();
        try {
          // The caller wakes at one of two notifies. One is inside dbLoadWorkflows, once the
          // in-memory maps are filled but before the workflow lock is taken and the read is
          // committed. The other is at the end of run(), when loading returned early or threw
          // first. Only exceptions recorded before waking are thrown from this call.
          lock.wait();
        }
        catch (InterruptedException e) {}
        _logStartup(MsgHandler.getString("3838", "Workflows load thread notify caller thread."));
        if (thrownExp[0] != null) {
          ((KeepAliveModule)modMgr.getModule("keep_alive")).performSuspend();
          throw thrownExp[0];
        }
        if (invalidExp[0] != null)
          throw invalidExp[0];
        if(dbExp[0]!= null)
          throw dbExp[0];

      }
    }

    /**
     * Loads the workflows from the DB.
     * Validates them for content and adds them to the current
     * list of workflows.
     * @throws WFDBException
     * @throws WFInvalidAttributeTypeException
     */
    private void dbLoadWorkflows(Object lock) throws WFConnectivityException, WFDBException,
                                                                                                                 WFInvalidAttributeTypeException {
      // Both maps are cleared first and refilled only after every row is read, so if an exception
      // escapes the loop both maps stay empty.
      synchronized (hashWorkflows) {
        hashWorkflows.clear();
        workflowsWithErrors.clear();
        HashMap goodworkflows = new HashMap();
        HashMap errorworkflows = new HashMap();
      _logStartup(MsgHandler.getString("1001", "Loading workflows from the database."));
      Connection con = null;

      try {
        // obtain one connection
        con = DBUtils.getSystemDBConnection(false);

        Vector rows = WorkflowsBean.findAllCurrentWorkflows(con);
        if (rows == null)
          return;

        Enumeration enumeration;
        WorkflowsBean ob;
        for (enumeration = rows.elements(); enumeration.hasMoreElements();) {
          ob = (WorkflowsBean) enumeration.nextElement();
          if (ob == null)
            continue;
          WorkflowDefinition definition = null;

          // Only OK and WARNING rows are parsed. Rows with any status other than OK, WARNING or
          // ERROR are neither loaded nor listed.
          if (WorkflowsBean.OK.equals(ob.getStatus()) || WorkflowsBean.WARNING.equals(ob.getStatus())) {
            try {
              definition = wfdFactory.getConfiguration(new ByteArrayInputStream(ob.getWfData()));
              definition.setWorkflowData(ob.getWfData());
              // Make sure referenced classes can be loaded
              _loadWorkflowClasses(definition);
            }
            catch (ConfigException e) {
              _logStartupError(MessageFormat.format(MsgHandler.getString("1002", "Error in workflow definition for workflow: {0} : {1}."), new Object[] { ob.getName(), e }));
              errorworkflows.put(ob.getName(), MessageFormat.format(MsgHandler.getString("992", "Error in workflow : {0}. Please see MWFM log for more information."), new Object[] { ob.getName() }));
              continue;
            }
            catch (IOException e) {
              _logStartupError(MessageFormat.format(MsgHandler.getString("1003", "Error reading workflow definition for workflow: {0}: {1}."), new Object[] { ob.getName(), e }));
              errorworkflows.put(ob.getName(), MessageFormat.format(MsgHandler.getString("994", "Error in workflow: {0}. Please see MWFM log for more information."), new Object[] { ob.getName() }));
              continue;
            }
            catch (ClassNotFoundException e) {
              if (ob.getErrorMsg() == null) {
                ob.setErrorMsg(MessageFormat.format(MsgHandler.getString("1004", "Unable to load class {0}: "), new Object[] { e.getMessage() }));
                logger.enqueue(4, 0, "WFMEngine", 1, null, MessageFormat.format(MsgHandler.getString("1005", "unable to load class {0} for workflow {1}"), new Object[] { e.getMessage(), ob.getName() }));
	      }
            }
            if(ob.WARNING.equals(ob.getStatus()) ) {
              if(ob.getErrorMsg() != null)
                definition.addError(ob.getErrorMsg());
              else
                definition.addError(MsgHandler.getString("1006","Unknown warning, see the log!"));
            }
            definition.version = ob.getVersion();
            // The definition and its case packet both carry the row's version, so a job can read
            // it as WORKFLOW_VERSION.
            definition.currentCasePacket.setCPVariableValue("WORKFLOW_VERSION", ob.getVersion());
            goodworkflows.put(definition.name, definition);
            _logStartup(MessageFormat.format(MsgHandler.getString("1007", "workflow ''{0}'' loaded"), new Object[] { definition.name }));
          }
          // ERROR rows are not parsed; they are listed with the message stored for them, which may
          // be null.
          if (WorkflowsBean.ERROR.equals(ob.getStatus()))
            errorworkflows.put(ob.getName(), ob.getErrorMsg());

      }
      if (goodworkflows != null)
        hashWorkflows.putAll(goodworkflows);

      if (errorworkflows != null)
        workflowsWithErrors.putAll(errorworkflows);

      // Since we are running concurrently  we use the lock object
      synchronized (lock) {
        lock.notify();
      }

  	_logStartup("Asking for workflow lock");
      // Acquire the "write lock" to the database, before committing the read
      WorkflowsBean.getWorkflowLock(con, true);
     _logStartup("Got workflow lock");
      // Commit to end the transaction
      con.commit();
    }
    catch (SQLException e) {
      String message ="";
      // A lost connection is reported without a rollback attempt. Other SQL errors roll back
      // first, and a failing rollback is classified the same way again.
      if (DBUtils.isDBConnectionFailure(e)) {
	((KeepAliveModule)modMgr.getModule("keep_alive")).setStateNotificationFailure(true);
        message = MessageFormat.format(MsgHandler.getString("1008", "DB Connection Lost while loading workflows : {0}"), new Object[] { e.getMessage() });
        logger.enqueue(0, 0, "WFMEngine", -1, null , message);
        throw new WFConnectivityException(message);
      }
      else {
        // unknown error
        message = MessageFormat.format(MsgHandler.getString("1009", "Got SQLException while loading workflows : {0}"), new Object[] { e.getMessage() });
        logger.enqueue(0, 0, "WFMEngine", -1, null , message);
        // we rollback the transaction
        try {
          con.rollback();
        }
        catch (SQLException rollBackEx) {
          // we check whether this is an error related to DB connection
          if (DBUtils.isDBConnectionFailure(rollBackEx)) {
            message = MessageFormat.format(MsgHandler.getString("1008", "DB Connection Lost while loading workflows : {0}"), new Object[] { rollBackEx.getMessage() });
            logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
            throw new WFConnectivityException(message);
          }
          else {
            message = MessageFormat.format(MsgHandler.getString("1009", "Got SQLException while loading workflows : {0}"), new Object[] { rollBackEx.getMessage() });
            logger.enqueue(0, 0, "WFMEngine", -1, null , message);
            throw new WFDBException(message);
          }
        }
        throw new WFDBException(message);
      }
    }
    catch (RuntimeException r) {
      String message = MessageFormat.format(MsgHandler.getString("3839", "Received runtime exception when loading workflows. Exception {0}"), new Object[] { r.getMessage() });
      logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
      r.printStackTrace();
      throw r;          
    }
    catch (Error e) {
      String message = MessageFormat.format(MsgHandler.getString("3840", "Received error exception when loading workflows. Exception {0}"), new Object[] { e.getMessage() });
      logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
      e.printStackTrace();
      throw e;
    }
    finally {
      // release DB connections
      if (con != null)
        DBUtils.releaseSystemDBConnection(con);
    }
}
}


/**
 * Writes each validated workflow's error text and status back to its current row. Rows with no
 * descriptor of the same name stay as they are, and a null result from findAllCurrentWorkflows
 * changes nothing.
 */
private void updateWorkflowStatus(Connection con, Vector<WorkflowDescriptor> validationResult) throws SQLException {
    Vector rows = WorkflowsBean.findAllCurrentWorkflows(con);
    if ( rows == null )
      return;
    Enumeration enumeration;
    WorkflowDescriptor descriptor;
    for (enumeration=rows.elements(); enumeration.hasMoreElements(); ) {
      WorkflowsBean ob  = (WorkflowsBean) enumeration.nextElement();
      if (ob == null)
        continue;
      descriptor = isPresent (validationResult , ob.getName() ) ;
      if (descriptor != null && ob != null) {
        ob.updateErrorMsg(con, descriptor.error);
        // workflow_state: 0 = ok, 1 = warning, 2 = error
        if (descriptor.workflow_state == 0)
          ob.updateStatus(con, WorkflowsBean.OK);
        if (descriptor.workflow_state == 1)
          ob.updateStatus(con, WorkflowsBean.WARNING);
        if (descriptor.workflow_state == 2)
          ob.updateStatus(con, WorkflowsBean.ERROR);
      }
    }
}

/**
 * Linear scan that returns the first descriptor whose name equals the given one, or null.
 * validationResult must not be null, and a descriptor with a null name throws
 * NullPointerException.
 */
private WorkflowDescriptor isPresent (Vector<WorkflowDescriptor> validationResult, String name ) {
    WorkflowDescriptor result = null;
    Enumeration enumeration;
    WorkflowDescriptor ob;
    for (enumeration=validationResult.elements(); enumeration.hasMoreElements(); ) {
      ob  = (WorkflowDescriptor) enumeration.nextElement();
      if ( ob.name.equals(name) ) {
        result = ob;
        break;
      }
    }
    return result;
  }

private void deleteOLDAndDELETEDWorkflows(Connection con) throws SQLException {
    // Both lists are read before any delete, and deleted workflows are removed before old ones.
    Vector toBeDeleted = WorkflowsBean.findAllDeletedWorkflows(con);
    Vector oldworkflows = WorkflowsBean.findAllOldWorkflows(con);
    Savepoint sv = null;
    if ( toBeDeleted != null ) {
      Enumeration enumeration;
      WorkflowsBean wfb;

      for (enumeration=toBeDeleted.elements(); enumeration.hasMoreElements(); ) {
        wfb  = (WorkflowsBean) enumeration.nextElement();
        // A savepoint per row lets one delete that is blocked by a running job be undone alone
        // while the rest of the transaction goes on. Any other error is rethrown and leaves the
        // rollback to the caller.
        try {
          sv = con.setSavepoint();
          wfb.delete(con);
        } catch(SQLException e) {
          if (DBUtils.isIntegrityConstraintViolation(e)) {
            String msg = MessageFormat.format( MsgHandler.getString("4034", "Workflow ''{0}'' not deleted because a workflow job of this type is still running."), new Object[] {wfb.getNameAndVersion()});
            logger.enqueue(3, 0, "WFMEngine", -1, null , msg);
            con.rollback(sv);
          } else {
            String msg = MessageFormat.format( MsgHandler.getString("4033", "Workflow ''{0}'' not deleted due to unexpected exception: {1}"), new Object[] {wfb.getNameAndVersion(), e.getMessage()});
            logger.enqueue(1, 0, "WFMEngine", -1, null , msg);
            throw e;
          }
        }
      }
    }
    if ( oldworkflows != null ) {
      Enumeration enumeration;
      WorkflowsBean wfb;

      // This follows the same per-row savepoint rule as for deleted workflows.
      for (enumeration=oldworkflows.elements(); enumeration.hasMoreElements(); ) {
        wfb = (WorkflowsBean) enumeration.nextElement();
        try {
          sv = con.setSavepoint();
          wfb.delete(con);
        } catch(SQLException e) {
          if (DBUtils.isIntegrityConstraintViolation(e)) {
            String msg = MessageFormat.format( MsgHandler.getString("4036", "Old workflow ''{0}'' not deleted because a workflow job of this type is still running."), new Object[] {wfb.getNameAndVersion()});
            logger.enqueue(3, 0, "WFMEngine", -1, null , msg);
            con.rollback(sv);
          } else {
            String msg = MessageFormat.format( MsgHandler.getString("4035", "Old workflow ''{0}'' not deleted due to unexpected exception: {1}"), new Object[] {wfb.getNameAndVersion(), e.getMessage()});
            logger.enqueue(1, 0, "WFMEngine", -1, null , msg);
            throw e;
          }
        }
      }
    }
  }

  /*
   * The distribution method of loadWorkflows.
   */
  public void distributedLoadWorkflows() throws WFConnectivityException, WFDBException, RemoteException {

    _logStartup(MsgHandler.getString("3841", "Loading and validating all workflows from the database (distributed)."));
    Connection con = null;
    Connection lockTransConnection = null;
    KeepAliveModule keepAliveModule = (KeepAliveModule)modMgr.getModule("keep_alive");
    try {
        lockTransConnection = DBUtils.getSystemDBConnection(false);
   	int retry=0;
	do {
        // The lock is requested with false here, unlike the load path, and the result is tested
        // instead of waited on. It is held on its own connection until the commit below, so it
        // spans validation, status update, deletion and the distributed load.
        if (WorkflowsBean.getWorkflowLock(lockTransConnection, false)) {
        // hurrah wee have the lock
        if (retry != 0 && workflowLoadTime > keepAliveModule.getOnlineTime()) {
                // someone is in the middle of reloading workflows
                _logStartup(MsgHandler.getString("1011", "Workflows are already being reloaded - stopping workflow reload!"));
                lockTransConnection.commit();
                return;
        }
        _logStartup(MsgHandler.getString("4038", "Reloading of workflows will be done by this cluster node."));
        con = DBUtils.getSystemDBConnection(false);

        Vector tmp = adapter.accumulatedTestLoadWorkflows();
        updateWorkflowStatus(con, tmp);
        logger.enqueue(3, 0, "WFMEngine", -1, null , MsgHandler.getString("4039","Updated workflow status"));
        deleteOLDAndDELETEDWorkflows(con);
        // Status updates and deletions are committed before the distributed load, so the load sees
        // them.
        con.commit();
        keepAliveModule.refreshClusterNodesCache(con);
        _logStartup(MsgHandler.getString("3842","Calling distribution load of workflows."));
    	adapter.distributedAsyncDBLoadWorkflows();
        _logStartup(MsgHandler.getString("3843","Calling distribution load of workflows done."));
        // Committing this connection releases the workflow lock, and it happens only after
        // distributedAsyncDBLoadWorkflows has returned.
        lockTransConnection.commit();
	_logStartup(MsgHandler.getString("4167","Commit done."));
        return;
        } else {
        // uh oh we have no lock - we wait 2 seconds and try again
        retry = 1;
        _logStartup(MsgHandler.getString("4037","Workflows are reloaded by other cluster node"));
        try {
                Thread.sleep(2000); // 2000 milli = 2 seconds
        } catch (InterruptedException ie) {
                // do nothing
        }
        }
	}while(!(isSystemShuttingDown()));
    }
    catch (SQLException e) {
      String message = "";
      if (DBUtils.isDBConnectionFailure(e)) {
        //we should notifiy the KeepAlive Module
        keepAliveModule.setStateNotificationFailure(true);
        message = MessageFormat.format( MsgHandler.getString("999","DB Connection Lost while loading workflows: {0}"), new Object[] { e.getMessage()});
        logger.enqueue(0, 0, "WFMEngine", -1, null , message);
        throw new WFConnectivityException(message);
      }
      else {
        // unknown error, so we send back contents of failure in exception
        message = MessageFormat.format( MsgHandler.getString("1012","Got SQLException while loading workflows: {0}"), new Object[] { e.getMessage()});
        logger.enqueue(0, 0, "WFMEngine", -1, null , message);
        // we rollback the transaction
        try {
          // Both connections are rolled back, so uncommitted status updates and deletions are
          // undone along with the lock transaction.
          if (con != null)
            con.rollback();
          if (lockTransConnection != null)
            lockTransConnection.rollback();
        }
        catch (SQLException rollBackEx) {
          // we check whether this is an error related to DB connection
          if (DBUtils.isDBConnectionFailure(rollBackEx)) {
            // Unlike the first failure check, a lost connection during rollback also suspends the
            // keep-alive module.
            keepAliveModule.performSuspend();
            message = MessageFormat.format( MsgHandler.getString("1013","DB Connection Lost while rolling back database changes during loading of workflows : {0}"), new Object[] { rollBackEx.getMessage()});
            logger.enqueue(0, 0, "WFMEngine", -1, null , message);
            throw new WFConnectivityException(message);
          }
          else {
            message = MessageFormat.format( MsgHandler.getString("1014","Error rolling back database changes during loading of workflows - the WORKFLOWS table might be inconsistent: {0}"), new Object[] { rollBackEx.getMessage()});
            logger.enqueue(0, 0, "WFMEngine", -1, null , message);
            throw new WFDBException(message);
          }
        }
        throw new WFDBException(message);
      }
    }
    catch (RuntimeException r) {
      String message = MessageFormat.format(MsgHandler.getString("3844", "Received runtime exception when loading dist workflows. Exception {0}"), new Object[] { r.getMessage() });
      logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
      r.printStackTrace();
      throw r;
    }
    catch (Error e) {
      String message = MessageFormat.format(MsgHandler.getString("3845", "Received error exception when loading dist workflows. Exception {0}"), new Object[] { e.getMessage() });
      logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
      e.printStackTrace();
      throw e;
    }
    finally {
      _logStartup(MsgHandler.getString("3846","Loading and validating all workflows from the database finished (distributed)."));
      // release DB connection
      if (con != null)
        DBUtils.releaseSystemDBConnection(con);
      if (lockTransConnection != null)
        DBUtils.releaseSystemDBConnection(lockTransConnection);
    }
  }

  /**
   * Loads the workflows from the DB.
   * Validates them for content and adds them to the current
   * list of workflows.
   * @throws WFDBException
   * @throws WFConnectivityException
   * @throws WFInvalidAttributeTypeException
   */
  public void loadWorkflows() throws WFConnectivityException, WFDBException, WFInvalidAttributeTypeException {
    // Same clear-then-fill rule as dbLoadWorkflows, but in the calling thread and without the
    // workflow lock or commit. A lost connection suspends the keep-alive module before the
    // exception is passed on.
    KeepAliveModule keepAliveModule = (KeepAliveModule)modMgr.getModule("keep_alive");
    try {
        synchronized (hashWorkflows) {
          hashWorkflows.clear();
          workflowsWithErrors.clear();
          HashMap goodworkflows = new HashMap();
          HashMap errorworkflows = new HashMap();

          _loadWorkflows(goodworkflows,errorworkflows);

          if (goodworkflows != null)
            hashWorkflows.putAll(goodworkflows);

          if (errorworkflows != null)
            workflowsWithErrors.putAll(errorworkflows);

        }
    } catch (WFConnectivityException wficException) {
	keepAliveModule.performSuspend();
    	throw wficException;
    }
  }

	private void _loadWorkflows(HashMap<String, WorkflowDefinition> hashWorkflowDefinitions, HashMap<String, String> hashErrors)
		throws WFConnectivityException, WFInvalidAttributeTypeException, WFDBException
	{
		_logStartup(MsgHandler.getString("1010", "Loading and validating all workflows from the database."));

		Vector vector = null;
		WorkflowsBean wfBean = null;
		Connection connection = null;
		WorkflowDefinition wfDef = null;

		try
		{
			// All status updates below share this connection and become durable together at the
			// commit after the loop.
			connection = DBUtils.getSystemDBConnection(false);

			vector = WorkflowsBean.findAllCurrentWorkflows(connection);

			// No rows means an early return: nothing is committed, no deletion runs, and the
			// finally block still releases the connection.
			if (vector == null)
			{
				return;
			}

			Enumeration e = vector.elements();

			while (e.hasMoreElements())
			{
				wfBean = (WorkflowsBean) e.nextElement();
				// Cleared on each pass so a definition from the previous row cannot carry over.
				wfDef = null;
				if (wfBean == null)
				{
					continue;
				}
				try
				{
					wfDef = wfdFactory.getConfiguration(new ByteArrayInputStream(wfBean.getWfData()));
					wfDef.setWorkflowData(wfBean.getWfData());
					_loadWorkflowClasses(wfDef);
					// On success the stored error is cleared and the status reset to OK, so a
					// fault from an earlier load does not stick.
					wfBean.updateErrorMsg(connection, null);
					wfBean.updateStatus(connection, WorkflowsBean.OK);
				}
				catch (ConfigException ce)
				{
					_logStartupError(MessageFormat.format(MsgHandler.getString("1002", "Error in workflow definition for workflow: {0} : {1}."), wfBean.getName(), ce));
					String errorMsg = MessageFormat.format(MsgHandler.getString("992", "Error in workflow : {0}. Please see MWFM log for more information."), wfBean.getName());
					hashErrors.put(wfBean.getName(), errorMsg);
					wfBean.updateErrorMsg(connection, MessageFormat.format(MsgHandler.getString("4457", "Workflow ''{0}'' has error(s), please see the log file."), wfBean.getName()));
					wfBean.updateStatus(connection, WorkflowsBean.ERROR);
					
					// Failed definitions are not added to hashWorkflowDefinitions. They are
					// reported to the caller through hashErrors, keyed by workflow name.
					continue;
				}
				catch (IOException ioe)
				{
					_logStartupError(MessageFormat.format(MsgHandler.getString("1003", "Error reading workflow definition for workflow: {0}: {1}."), wfBean.getName(), ioe));
					String errorMsg = MessageFormat.format(MsgHandler.getString("994", "Error in workflow: {0}. Please see MWFM log for more information."), wfBean.getName());
					hashErrors.put(wfBean.getName(), errorMsg);
					wfBean.updateErrorMsg(connection, MessageFormat.format(MsgHandler.getString("4457", "Workflow ''{0}'' has error(s), please see the log file."), wfBean.getName()));
					wfBean.updateStatus(connection, WorkflowsBean.ERROR);
					continue;
				}
				catch (ClassNotFoundException cnfe)
				{
					// There is no continue here: a workflow whose class cannot be loaded is still
					// registered, but its row is marked WARNING and the error is added to the
					// definition.
					String errorMsg = MessageFormat.format(MsgHandler.getString("1004", "Unable to load class {0}: "), cnfe.getMessage());
					wfDef.addError(errorMsg);
					logger.enqueue(4, 0, "WFMEngine", 1, null, MessageFormat.format(MsgHandler.getString("1005", "unable to load class {0} for workflow {1}"), cnfe.getMessage(), wfBean.getName()));
					wfBean.updateErrorMsg(connection, errorMsg);
					wfBean.updateStatus(connection, WorkflowsBean.WARNING);
				}
				wfDef.version = wfBean.getVersion();
				wfDef.currentCasePacket.setCPVariableValue("WORKFLOW_VERSION", wfBean.getVersion());
				// Warnings override the OK status just written. The workflow is still loaded.
				if (wfDef.warnings != null)
				{
					for (int k = 0; k < wfDef.warnings.length; k++)
					{
						_logStartupWarning(MessageFormat.format(MsgHandler.getString("997", "Workflow ''{0}'': WARNING... {1}"), wfDef.name, wfDef.warnings[k]));
					}
					wfBean.updateErrorMsg(connection, MessageFormat.format(MsgHandler.getString("998", "Workflow ''{0}'' has warning(s), please the log file."), wfDef.name));
					wfBean.updateStatus(connection, WorkflowsBean.WARNING);
					
				}

				// Keyed by name, so a later row with the same name replaces an earlier one.
				hashWorkflowDefinitions.put(wfDef.name, wfDef);
				_logStartup(MessageFormat.format(MsgHandler.getString("1007", "workflow ''{0}'' loaded"), wfDef.name));
			}

			// Old and deleted workflows are removed in the same transaction, after every current
			// one has been processed.
			deleteOLDAndDELETEDWorkflows(connection);
			connection.commit();
		}
		catch (SQLException e)
		{
			String message = "";

			// On connection loss the keep-alive module is flagged and no rollback is tried.
			if (DBUtils.isDBConnectionFailure(e))
			{
				KeepAliveModule keepAlive = (KeepAliveModule) modMgr.getModule("keep_alive");
				keepAlive.setStateNotificationFailure(true);
				message = MessageFormat.format(MsgHandler.getString("1008", "DB Connection Lost while loading workflows : {0}"), e.getMessage());
				logger.enqueue(0, 0, "WFMEngine", -1, null, message);
				throw new WFConnectivityException(message);
			}
			message = MessageFormat.format(MsgHandler.getString("1012", "Got SQLException while loading workflows: {0}"), e.getMessage());
			logger.enqueue(0, 0, "WFMEngine", -1, null, message);
			// If this rollback succeeds, the SQLException is still reported as WFDBException.
			try
			{
				// the connection is missing when obtaining it failed
				if (connection != null)
				{
					connection.rollback();
				}
			}
			catch (SQLException e1)
			{
				String s1 = "";

				if (DBUtils.isDBConnectionFailure(e1))
				{
					s1 = MessageFormat.format(MsgHandler.getString("1016", "DB Connection Lost while rolling back as part of loading workflows: {0}"), e1.getMessage());
					logger.enqueue(0, 0, "WFMEngine", -1, null, s1);
					throw new WFConnectivityException(s1);
				}
				s1 = MessageFormat.format(MsgHandler.getString("1014", "Error rolling back database changes during loading of workflows - the WORKFLOWS table might be inconsistent: {0}"), e1.getMessage());
				logger.enqueue(0, 0, "WFMEngine", -1, null, s1);
				throw new WFDBException(s1);
			}
			throw new WFDBException(message);

		}
		finally
		{
			_logStartup(MsgHandler.getString("3847", "Loading and validating all workflows from the database finished."));
			if (connection != null)
			{
				DBUtils.releaseSystemDBConnection(connection);
			}
		}
	}

	public boolean reloadConfiguration()
		throws WFConfigException, ConfigException
	{
		boolean configurationSuccessful = true;
		boolean configurationPartiallySuccessful = true;

		try
		{
			String originator = this.getClass().getName();

			logger.enqueue(2, 0, originator.substring(originator.lastIndexOf(".") + 1), -1, null, MsgHandler.getString("1017", "Reloading configuration ..."));

			synchronized (wfmConfig)
			{

				WFManagerConfiguration config = WFManagerConfiguration.getConfiguration(new File(System.getProperty("MWFM_ETC") + File.separator + WFM_CONFIG_FILE), null, null);
				synchronized (config)
				{

					// The port cannot change at runtime. The new value is kept but the result is
					// reported as only partially successful.
					if (config.getPort() != wfmConfig.getPort())
					{
						logger.enqueue(1, 0, originator.substring(originator.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1018", "Parameter port can not be changed at runtime. Port will be changed at next restart. Current value: {0}; New value: {1}."), String.valueOf(wfmConfig.getPort()), String.valueOf(config.getPort())));
						configurationPartiallySuccessful = false;
					}
					if (config.getMinThreads() < wfmConfig.getMinThreads())
					{
						logger.enqueue(1, 0, originator.substring(originator.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1019", "Parameter ''Min-Threads'' can not be decreased. ''Min-Threads'' will be changed at next restart. Current value: {0}; New value: {1}."), String.valueOf(wfmConfig.getMinThreads()), String.valueOf(config.getMinThreads())));
						// Min-Threads may grow but not shrink at runtime, so the new configuration
						// is pinned to the current value.
						config.setMinThreads(wfmConfig.getMinThreads());
						configurationPartiallySuccessful = false;
					}

					// Configure engine
					configurationSuccessful = reconfigure(config) && configurationPartiallySuccessful;

					// Configure ThreadManager
					configurationSuccessful = threadManager.reconfigure(config) && configurationSuccessful;

					// Configure QueueManager
					configurationSuccessful = queueManager.reconfigure(config) && configurationSuccessful;

					// Configure Scheduler
					configurationSuccessful = scheduler.reconfigure(config) && configurationSuccessful;

					// Configure all modules
					configurationSuccessful = modMgr.reconfigureModules(config) && configurationSuccessful;

					// Reload system user info
					configurationSuccessful = reloadSystemUserInfo() && configurationSuccessful;
				}
			}

			logger.enqueue(2, 0, originator.substring(originator.lastIndexOf(".") + 1), -1, null, MsgHandler.getString("1020", "Configuration reload finished."));

			return configurationSuccessful;
		}
		catch (WFConfigException wfce)
		{
			throw wfce;
		}
		catch (ConfigException ce)
		{
			throw ce;
		}
		catch (Exception e)
		{
			// Any other failure is wrapped, keeping only its message.
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1021", "Configuration reload failed. Error: {0}"), e.getMessage()));
		}
	}

	public boolean reconfigure(WFManagerConfiguration _config)
	{
		boolean result = true;
		String originator = this.getClass().getName();

		logger.enqueue(2, 0, originator.substring(originator.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("2909", "Reloaded parameters:  maxWorkListLength={0} adminRole={1}"), new Long(_config.getMaxWorkListLength()), _config.getAdminRole()));

		// The new configuration replaces the old one outright; this step always reports success.
		wfmConfig = _config;

		return result;
	}

	/**
	 * Startup and shutdown messages go to standard output as well as every log destination.
	 */
	private void _logStartup(String message)
	{
		System.out.println(message);
		logger.enqueueAll(2, 0, "WFMEngine", 1, null, message);
	}

	private void _logStartupError(String message)
	{
		System.out.println(message);
		logger.enqueueAll(0, 0, "WFMEngine", 1, null, message);
	}

	private void _logStartupWarning(String message)
	{
		System.out.println(message);
		logger.enqueueAll(1, 0, "WFMEngine", 1, null, message);
	}

	private void _logShutdown(String message)
	{
		System.out.println(message);
		logger.enqueueAll(2, 0, "WFMEngine", 4, null, message);
	}

	public boolean isActive()
	{
		return threadManager.isActive() || modMgr.isActive();
	}

	/**
	 * Order matters: the node status is published, the shutdown flag is set, failover threads are
	 * interrupted and modules are stopped, then running work is awaited, and the keep-alive module
	 * goes last. A status update failure is logged only when it is a connectivity error and never
	 * stops the shutdown.
	 */
	public void shutdown()
	{
		KeepAliveModule keepAliveModule = (KeepAliveModule) getModule("keep_alive");

		try
		{
			keepAliveModule.updateNodeStatus(ObjectConstants.SHUTTINGDOWN);
		}
		catch (Exception e)
		{
			if (e instanceof WFConnectivityException)
			{
				String s = MessageFormat.format(MsgHandler.getString("1025", "Unable to update shutting down status for Cluster Node ''{0}'' - :{1}"), WorkflowManagerUtils.getHostName(), e.getMessage());
				logger.enqueue(0, 0, "WFMEngine", -1, null, s);
			}
		}
		
		synchronized (shutdownObj)
		{
			systemShuttingdown = true;
		}

		keepAliveModule.interruptFailoverThreads();

		modMgr.shutdown();

		if (isActive())
		{
			_logShutdown(MsgHandler.getString("1026", "Shutdown waiting for active work to finish"));
			while (true)
			{
				synchronized (hashWorkers)
				{
					if (isActive())
					{
						try
						{
							// wait releases the hashWorkers lock. The 500 ms timeout makes the
							// loop re-check activity even when no notify arrives, and an interrupt
							// ends the wait early.
							hashWorkers.wait(500);
						}
						catch (InterruptedException ie)
						{
							break;
						}
					}
					else
					{
						break;
					}
				}
			}
		}

		keepAliveModule.shutdown();
	}

	public boolean isSystemShuttingDown()
	{
		boolean flag = false;
		synchronized (shutdownObj)
		{
			flag = systemShuttingdown;
		}
		
		return flag;
	}

	/**
	 * Waits only for the thread manager; modules are not considered, unlike shutdown.
	 */
	public void waitTillAllThreadsAreCompleted()
	{
		if (threadManager.isActive())
		{
			logger.enqueue(2, 0, "WFMEngine", -1, null, MsgHandler.getString("1027", "Engine waiting for active threads to finish processing"));

			while (true)
			{
				synchronized (hashWorkers)
				{
					if (threadManager.isActive())
					{
						try
						{
							hashWorkers.wait(500);
						}
						catch (InterruptedException ie)
						{
							break;
						}
					}
					else
					{
						break;
					}
				}
			}
		}
	}

	/**
	 * Runs on JVM exit. It stops modules and waits for active work, but neither updates the node
	 * status nor stops the keep-alive module.
	 */
	private void registerShutdownHook()
	{
		Thread shutdownThread = new Thread()
		{
			public void run()
			{
				modMgr.shutdown();

				if (isActive())
				{
					_logShutdown(MsgHandler.getString("1026", "Shutdown waiting for active work to finish"));
					while (true)
					{
						synchronized (hashWorkers)
						{
							if (isActive())
							{
								try
								{
									hashWorkers.wait(500);
								}
								catch (InterruptedException ie)
								{
									break;
								}
							}
							else
							{
								break;
							}
						}
					}
				}

				_logShutdown(MsgHandler.getString("1028", "Shutting down now"));
			}
		};

		Runtime.getRuntime().addShutdownHook(shutdownThread);
	}

	private WorkflowDefinition getJob(long jobId)
	{
		return getJob(new Long(jobId));
	}

	private WorkflowDefinition getJob(Long jobId)
	{
		synchronized (hashJobs)
		{
			return (WorkflowDefinition) hashJobs.get(jobId);
		}
	}

	/**
	 * Counts one more instance for the workflow's name and version, creating the version map on
	 * the first job of that name. Peak and started statistics are updated under the same lock.
	 */
	private void putJob(Long jobId, WorkflowDefinition wfd)
	{
		synchronized (hashJobs)
		{
			hashJobs.put(jobId, wfd);

			Integer intHashNumberOfInstances = null;
			HashMap hashVersions = (HashMap) hashNumberOfInstances.get(wfd.name);
			if (hashVersions != null)
			{
				intHashNumberOfInstances = (Integer) hashVersions.get(wfd.version);
			}
			else
			{
				hashVersions = new HashMap();
				hashNumberOfInstances.put(wfd.name, hashVersions);
			}

			if (intHashNumberOfInstances == null)
			{
				intHashNumberOfInstances = new Integer(0);
			}

			hashVersions.put(wfd.version, new Integer(intHashNumberOfInstances.intValue() + 1));

			jobStatistics.updateMaxJobCount(hashJobs.size());
			jobStatistics.incJobsStarted();
		}
	}

	private void putWaitingThread(Long jobId, Thread thread)
	{
		synchronized (hashWaitingThreads)
		{
			hashWaitingThreads.put(jobId, thread);
		}
	}

	/**
	 * Removes the entry, so each waiting thread can be fetched only once; a second call returns
	 * null.
	 */
	private Thread getWaitingThread(Long jobId)
	{
		synchronized (hashWaitingThreads)
		{
			return (Thread) hashWaitingThreads.remove(jobId);
		}
	}

	public void cleanUpJob(long jobId, WFMEngineWorker worker, boolean macroJob)
	{
		// Macro jobs only reset their worker and leave the job tables alone. A failure there is
		// ignored.
		if (macroJob)
		{
			try
			{
				worker.updateWorkerForMacro(false, jobId, null, null, null, null, null, false, false);
			}
			catch (Exception e)
			{
				return;
			}
			return;
		}

		boolean notifyModules = false;
		WorkflowDefinition wfd = null;
		// Lock order is hashJobs, then hashWorkers, as in discardJobs; taking them the other way
		// round elsewhere could deadlock.
		synchronized (hashJobs)
		{
			Long jobID = new Long(jobId);
			synchronized (hashWorkers)
			{
				hashWorkers.remove(jobID);
			}
			// The job must still be registered, and cleanup must run only once per job; otherwise
			// wfd is null and the instance lookup below throws.
			wfd = (WorkflowDefinition) hashJobs.remove(jobID);

			jobCount--;

			// notify all modules if the max work list length is exceeded earlier
			if (isMaxWorkLengthListExceed)
			{
				notifyModules = true;
				isMaxWorkLengthListExceed = false;
			}

			HashMap hashVersions = (HashMap) hashNumberOfInstances.get(wfd.name);
			Integer intHashNumberOfInstances = (Integer) hashVersions.get(wfd.version);
			// When the last running instance of a version ends, the version entry is removed. When
			// no version of the name is left, the name is dropped and that version's definition
			// leaves hashVersionWorkflows.
			if (intHashNumberOfInstances.intValue() == 1)
			{
				hashVersions.remove(new Long(wfd.version));
				if (hashVersions.isEmpty())
				{
					hashNumberOfInstances.remove(wfd.name);

					HashMap hashVersionWfDefs = (HashMap) hashVersionWorkflows.get(wfd.name);
					if (hashVersionWfDefs != null)
					{
						hashVersionWfDefs.remove(new Long(wfd.version));
					}
				}
			}
			else
			{
				hashVersions.put(wfd.version, new Integer(intHashNumberOfInstances.intValue() - 1));
			}
		}

		// Modules are notified only after hashJobs has been released, so module code never runs
		// while the job table is locked.
		if (notifyModules)
		{
			notifyAllModules();
		}
	}

	/**
	 * True while any job of this workflow, in any version, is registered.
	 */
	private boolean workflowIsRunning(String workflowName)
	{
		Object obj = null;
		synchronized (hashJobs)
		{
			obj = hashNumberOfInstances.get(workflowName);
		}
		return (obj != null);
	}

	public WFMEngineWorker getWorker(long jobId)
	{
		return getWorker(new Long(jobId));
	}

	public WFMEngineWorker getWorker(Long jobId)
	{
		synchronized (hashWorkers)
		{
			return (WFMEngineWorker) hashWorkers.get(jobId);
		}
	}

	public void putWorker(long jobId, WFMEngineWorker worker)
	{
		putWorker(new Long(jobId), worker);
	}

	public void putWorker(Long jobId, WFMEngineWorker worker)
	{
		synchronized (hashWorkers)
		{
			hashWorkers.put(jobId, worker);
		}
	}

	public WFManagerConfiguration getConfiguration()
	{
		return wfmConfig;
	}

	public Object getModule(String module)
	{
		return modMgr.getModule(module);
	}

	/**
	 * Fetched lazily and exported over RMI on the configured port. The synchronized method keeps
	 * two callers from exporting it twice. If the module is absent, null is returned and the
	 * lookup is retried on the next call.
	 */
	public synchronized UserManagementManager getUMM()
		throws RemoteException
	{
		if (umm == null)
		{
			umm = (AdvancedAuthModule) WFManager.getModuleManager().getModule("authenticator");
			if (umm != null)
			{
				try
				{
					UnicastRemoteObject.exportObject(umm, getConfiguration().getPort());
				}
				catch (Exception e)
				{
					e.printStackTrace();
					WorkflowManagerUtils.logError("Unexpected error trying to export RMI object: " + e.getMessage(), "WFManagerImp");
					throw new RemoteException("Unexpected error trying to export RMI object: " + e.getMessage());
				}
			}
		}
		return umm;
	}

	public synchronized ServiceOrderManagement getSOM()
		throws RemoteException
	{
		if (som == null)
		{
			som = (ServiceOrderManagement) WFManager.getModuleManager().getModule("ServiceOrderManagement");
			if (som != null)
			{
				try
				{
					UnicastRemoteObject.exportObject(som, getConfiguration().getPort());
				}
				catch (Exception e)
				{
					e.printStackTrace();
					WorkflowManagerUtils.logError("Unexpected error trying to export RMI object: " + e.getMessage(), "WFManagerImp");
					throw new RemoteException("Unexpected error trying to export RMI object: " + e.getMessage());
				}
			}
		}
		return som;
	}

	public void startLoadingWorkflows()
	{
		try
		{
			logger.enqueue(2, 0, "WFMEngine", -1, null, "Loading workflows during resume");

			// In a cluster the distributed loader is used. Errors are logged only and never reach
			// the caller.
			if (DistributedWFManagerModule.isRunningInCluster())
			{
				distributedLoadWorkflows();
			}
			else
			{
				loadWorkflows();
			}
		}
		catch (Exception e)
		{
			String message = MessageFormat.format(MsgHandler.getString("2834", "Error loading workflows during resume: {0}"), e.getMessage());
			logger.enqueue(0, 0, "WFMEngine", -1, null, message);
		}
	}	
	
	
	public void resumeJobs()
	{
		logger.enqueue(2, 0, "WFMEngine", -1, null, "Releasing Worker Threads");
		threadManager.releaseWorkers();
	}	

	public void discardJobs()
	{
		long[] jobs = null;
		synchronized (hashJobs)
		{
			if (hashJobs.size() == 0)
			{
				return;
			}
			// Keys are copied first so the loop does not walk the live key set while jobs are
			// stopped and discarded.
			Iterator hashJobsKeyIterator = hashJobs.keySet().iterator();
			jobs = new long[hashJobs.size()];
			int i = 0;
			while (hashJobsKeyIterator.hasNext())
			{
				jobs[i] = ((Long) hashJobsKeyIterator.next()).longValue();
				i++;
			}

			long earliestStartTime = 0L;
			for (int k = 0; k < jobs.length; k++)
			{
				long jobID = jobs[k];

				try
				{
					// Jobs that have vanished since the snapshot are skipped.
					getJobAndCheckExists(jobID);
				}
				catch (WFNoSuchJobException wfnsje)
				{
					continue;
				}

				Object workerObj = null;
				synchronized (hashWorkers)
				{
					workerObj = hashWorkers.get(new Long(jobID));
				}

				if (workerObj != null)
				{
					WFMEngineWorker worker = (WFMEngineWorker) workerObj;
					if (!worker.isStopped())
					{
						worker.stopRunning(false, false);
					}
					// Only workers that are no longer active are discarded; a worker still running
					// after the stop request is left in place.
					if (!worker.isActive())
					{
						worker._discardJob();
					}
				}
			}
		}
	}

	public void writeAuditRecord(String user_id, long jobId, String status, String eventName, long localizedMessageID, String description)
		throws WFConnectivityException, WFDBException, WFAuditException
	{
		writeAuditRecord(user_id, jobId, status, eventName, localizedMessageID, null, description);
	}

	public SolutionDescriptor retrieveServices(String userId, AuthModule authModule)
	{
		SolutionDescriptor solution = new SolutionDescriptor();

		RunningJobDescriptor[] runningJobDescriptors = getRunningJobs(userId, authModule);
		if (runningJobDescriptors == null)
		{
			return solution;
		}

		Vector vector = new Vector();
		String serviceID = null;
		// Distinct non-null service ids, kept in the order they are first seen. An empty
		// descriptor is returned when there are no running jobs.
		for (int i = 0; i < runningJobDescriptors.length; i++)
		{
			serviceID = runningJobDescriptors[i].getServiceId();
			if ((serviceID != null) && (!vector.contains(serviceID)))
			{
				vector.addElement(serviceID);
			}
		}
		String[] temp = (String[]) vector.toArray(new String[0]);
		solution.addServiceIds(temp);

		return solution;
	}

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
                    paramsValuesMap.put(key, queryParams.get(key).toLowerCase());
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
                synchronized (serviceToJobMap)
                {
                    if(serviceToJobMap.containsKey(val1))
                    {
                        // With a single parameter, a copy of the set held in the map is returned,
                        // taken under the map lock. An unknown value leaves the fresh empty set.
                        entries = new HashSet<Long>(serviceToJobMap.get(val1));
                    }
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
                synchronized (orderToJobMap)
                {
                    if(orderToJobMap.containsKey(val1))
                    {
                        entries = new HashSet<Long>(orderToJobMap.get(val1));
                    }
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
                synchronized (typeToJobMap)
                {
                    if(typeToJobMap.containsKey(val1))
                    {
                        entries = new HashSet<Long>(typeToJobMap.get(val1));
                    }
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
                synchronized (stateToJobMap)
                {
                    if(stateToJobMap.containsKey(val1))
                    {
                        entries = new HashSet<Long>(stateToJobMap.get(val1));
                    }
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


         /**
          * query method used for order based query 
          */

    private HashSet<Long> orderQuery(String field1, String cfield, String ccond1, String condition1, String condition2, String ccond2, String ccond3) {        
        // condition1 is looked up in orderToJobMap and condition2 in the map picked by field1. An
        // empty cfield stops after those two criteria; an empty ccond1 skips the last criterion,
        // ccond3. Conditions are matched as given, but keys are stored lowercased.
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering orderQuery");
        HashSet<Long> jobSet;
        if (field1.equals("SERVICE_ID")) {                                                                    // on first level of factoring
            jobSet = findIntersection(orderToJobMap, serviceToJobMap, condition1, condition2);                   // jobset from first two condition criteria
            // An empty set cannot grow by further intersection, so the remaining lookups are
            // skipped.
            if (jobSet.size() != 0 && !cfield.equals("")) {                                             // return if there is no result of evaluation of first two conditions or no criteria for the third field
                if (cfield.equals("WORKFLOW_TYPE")) {
                    findIntersection(jobSet, typeToJobMap, ccond2);                 // do an intersection for the third field criteria
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {                                         // return if there are no values for the third field
                    if (cfield.equals("WORKFLOW_TYPE")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);        // do an intersection with the fourth value if third field is type
                    } else {
                        findIntersection(jobSet, typeToJobMap, ccond3);                 // as above but if third field is state
                    }
                }
            }
        } else if (field1.equals("WORKFLOW_TYPE")) {                                                                    // 1st field of query is type
            jobSet = findIntersection(orderToJobMap, typeToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("SERVICE_ID")) {                        // 1st field is type and 3rd field is service id
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("SERVICE_ID")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    }
                }
            }
        } else {                                                                                                    // 1st field is state
            jobSet = findIntersection(orderToJobMap, stateToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("SERVICE_ID")) {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, typeToJobMap, ccond2);
                }
                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("SERVICE_ID")) {
                        findIntersection(jobSet, typeToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    }
                }
            }
        }
        return jobSet;
    }

     /**
      * query method used for type based query 
      */

    private HashSet<Long> typeQuery(String field1, String cfield, String ccond1,
            String condition1, String condition2, String ccond2, String ccond3) {

        // Same layout as orderQuery, but condition1 is always looked up in typeToJobMap.
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering typeQuery");
        HashSet<Long> jobSet;

        // Any field1 other than SERVICE_ID or WORKFLOW_ORDER_ID is taken as state.
        if (field1.equals("SERVICE_ID")) {
            jobSet = findIntersection(typeToJobMap, serviceToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        } else if (field1.equals("WORKFLOW_ORDER_ID")) {
            jobSet = findIntersection(typeToJobMap, orderToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("SERVICE_ID")) {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("SERVICE_ID")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    }
                }
            }
        } else {
            jobSet = findIntersection(typeToJobMap, stateToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        }
        return jobSet;
    }

     /**
      * query method used for state based query 
      */

    private HashSet<Long> stateQuery(String field1, String cfield, String ccond1,
            String condition1, String condition2, String ccond2, String ccond3) {

        // Same layout as orderQuery, but condition1 is always looked up in stateToJobMap.
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering stateQuery");
        HashSet<Long> jobSet;

        // Any field1 other than SERVICE_ID or WORKFLOW_ORDER_ID is taken as type.
        if (field1.equals("SERVICE_ID")) {
            jobSet = findIntersection(stateToJobMap, serviceToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, typeToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, typeToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        } else if (field1.equals("WORKFLOW_ORDER_ID")) {
            jobSet = findIntersection(stateToJobMap, orderToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("SERVICE_ID")) {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, typeToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("SERVICE_ID")) {
                        findIntersection(jobSet, typeToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    }
                }
            }
        } else {
            jobSet = findIntersection(stateToJobMap, typeToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        }
        return jobSet;
    }

     /**
       Find the intersection of two sets ie. find the elements common to both,
       return an empty set if one or both criteria don't exist in the index
       pair1 and pair2 are the key-value pair for which the intersection has to be found
       for eg. SERVICE_ID,abc and WORKFLOW_ORDER_ID,hhh ie pair1=SERVICE,pair2=WORKFLOW_ORDER_ID
      */

    private HashSet<Long> findIntersection(ConcurrentHashMap<String, HashSet<Long>> pair1Map, ConcurrentHashMap<String, HashSet<Long>> pair2Map, String condition1, String condition2) {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering findIntersection()");
        HashSet<Long> jobSet;
        HashSet<Long> vlSet1;
        HashSet<Long> vlSet2;

        vlSet1 = pair1Map.get(condition1);                                                              // Set of jobs with a value xxx for field say SERVICE
        vlSet2 = pair2Map.get(condition2);                                                              // Set of jobs with value yyy for the other field say WORKFLOW_ORDER_ID

        // Since empty sets are removed from the index, a missing key means no job matches and the
        // result is empty.
        if (vlSet1 == null || vlSet2 == null) {                                                            // No jobs exist for one or both the criteria
            jobSet = new HashSet<Long>();                                                                // null handling
            return jobSet;
        }
        // The indexed set is copied first, because retainAll changes the set it is called on and
        // would otherwise alter the index.
        jobSet = new HashSet<Long>(vlSet1);                                                          // Find Intersection of two blocks of jobs
        jobSet.retainAll(new HashSet<Long>(vlSet2));
        return jobSet;                                                                                             // return the set
    }

     /**
      *  Similar to the other findIntersection, but narrows the given jobSet in place
      *  to the jobs indexed under condition in pairMap.
      */

    private void findIntersection(HashSet<Long> jobSet,ConcurrentHashMap<String, HashSet<Long>> pairMap, String condition) {
        HashSet<Long> vlSet;

        // Example: jobSet {1,2,3} and an indexed set {2,3,4} leave jobSet as {2,3}.
        vlSet = pairMap.get(condition);                                                              // Set of jobs with a value xxx for field say SERVICE

        // A missing key means no job carries this value, so the narrowed result must be empty.
        if (vlSet == null){                                                            // No jobs exist for the criteria
            jobSet.clear();                                                               // clear the jobset being passed here
            return ;
        }
        // retainAll runs against a copy, so the indexed set itself is only read.
        jobSet.retainAll(new HashSet<Long>(vlSet));
        return ;
    }

    /**
     * Returns only jobs that pass filter(filterData), still have a worker, and for which username
     * holds the trace role. The array is sized after filtering and is empty when nothing matches.
     */
    public RunningJobDescriptor[] getRunningJobs(String username, AuthModule authModule, HashMap<String, String> filterData) throws WFQueryException {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering getRunningJobs");

        Vector<RunningJobDescriptor> v = new Vector<RunningJobDescriptor>();

        HashSet<Long> jobSet = filter(filterData);

        logger.enqueue(4, 0, "WFMEngine", -1, null, "size of jobSet is " + jobSet.size());

        for (Long jobID : jobSet) {
            WFMEngineWorker tmpWorker = getWorker(jobID);
            // An indexed job with no worker is left out of the result.
            if (tmpWorker != null) {
                WorkflowDefinition job = getJob(jobID);
                if (job.hasTraceRole(username, authModule)) {
                    RunningJobDescriptor rjd = new RunningJobDescriptor(tmpWorker.getJobId(), tmpWorker.getCurrentWorkflowName(),
                            tmpWorker.getCurrentNode(), tmpWorker.getStatus(), job.description, new Date(job.currentCasePacket.getStartTime()),
                            (String) job.currentCasePacket.getCPVariableValue("HOST_NAME"), tmpWorker.getServiceId(),
                            tmpWorker.getWorkflowOrderId(), tmpWorker.getWorkflowType(), tmpWorker.getWorkflowState(), tmpWorker.getCurrentPath(), tmpWorker.getManualUserInteraction(), tmpWorker.getQueue());
                    v.addElement(rjd);
                }
            }
        }

        // The Vector is copied into an array sized to what actually passed the checks.
        RunningJobDescriptor[] tmp_rjd = new RunningJobDescriptor[v.size()];
        v.copyInto(tmp_rjd);
        return tmp_rjd;
    }

	/**
	 * Returns null when no jobs exist at all, but an empty array when jobs exist and none match,
	 * so callers must handle both. A job is listed only if filterVariables or columnVariables is
	 * non-empty.
	 */
	public RunningJobDescriptor[] getRunningJobsFiltered(String username, AuthModule authModule, String workflowName, String queue, int maxResults, Date filterStartTimeFrom, Date filterStartTimeTo, HashMap<String, Object> filterVariables, String[] columnVariables) {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering getRunningJobsFiltered");

		ArrayList<RunningJobDescriptor> results = new ArrayList<RunningJobDescriptor>();
		int nresults = 0;
        // The hashJobs lock is held for the whole scan and descriptor building, so no job can be
        // added or removed while it runs.
        synchronized (hashJobs) {
            if (hashJobs.size() == 0) {
                return null;
            }

            Iterator<Long> jobIDList = hashJobs.keySet().iterator();

            while (jobIDList.hasNext()) {
                Long jobID = jobIDList.next();
                WorkflowDefinition job = getJob(jobID);
                if(!job.hasTraceRole(username, authModule)){
				    continue; // job doesn't match
				}
                WFMEngineWorker tmpWorker = getWorker(jobID);
                if(tmpWorker == null){
				    continue; // job doesn't match
				}
				// filter by workflow name
				boolean match = false;
				int j = 0; // index of node in path
				WorkflowDefinition jobDef = null;
                // Every process in the current path is compared with workflowName. If several
                // match, the last matching index decides which definition is used for the case
                // packet variables.
                for (Iterator<Pair<String, String>> it = tmpWorker.getCurrentPath().iterator(); it.hasNext(); j++) {
                    Pair<String, String> r = it.next();
					// first look at processes in path
					if (r.getLeft().equals(workflowName)) {
				        match = true;
				        jobDef = tmpWorker.getWfdForPathIndex(j);
					}
                }
				// lastly check current node
				if (tmpWorker.getCurrentWorkflowName().equals(workflowName)) {
					jobDef = job;
				    match = true;
				}
				// filter by queue
				if (queue!=null && !queue.equals(tmpWorker.getQueue()))
				    match = false;
				// filter by start time
				if (filterStartTimeFrom!=null && (new Date(job.currentCasePacket.getStartTime()).before(filterStartTimeFrom)))
				    match = false;
				if (filterStartTimeTo!=null && (new Date(job.currentCasePacket.getStartTime()).after(filterStartTimeTo)))
				    match = false;
				// filter by case packet variable; jobs are only listed when filter or column variables are given
				if (match 
					&& 
					((filterVariables!=null && !filterVariables.isEmpty()) || (columnVariables!=null && columnVariables.length>0))
					) {
				
					// Only the names of the filter variables are fetched here; column variables
					// are read separately for the descriptor.
					ArrayList<String> list = new ArrayList<String>();		
					if (filterVariables != null) {
						list.addAll(filterVariables.keySet());
					}
					HashMap<String, Object> vars = jobDef.getSelectedCasePacketVars(list.toArray(new String[0]));
					boolean t = true;
					// check variables
					if (filterVariables != null) {
						for (String key: filterVariables.keySet()) {
							logger.enqueue(3, 0, "WFMEngine", -1, null, "filter key " + key);
							// A variable passes only if the case packet has the key and both
							// values are null or both are equal. One failing key excludes the job.
							if (!vars.containsKey(key) || ( 
								!(filterVariables.get(key)==null && vars.get(key)==null) &&
								!(filterVariables.get(key)!=null && vars.get(key)!=null && filterVariables.get(key).equals(vars.get(key)))
								)) {
								t = false;
							}
						}
					}
					match = t;
	                if (match) {			
	                    RunningJobDescriptor rjd = new RunningJobDescriptor(tmpWorker.getJobId(), tmpWorker.getCurrentWorkflowName(), tmpWorker.getCurrentNode(), tmpWorker.getStatus(), job.description, new Date(job.currentCasePacket.getStartTime()), (String) job.currentCasePacket.getCPVariableValue("HOST_NAME"), tmpWorker.getServiceId(), tmpWorker.getWorkflowOrderId(), tmpWorker.getWorkflowType(), tmpWorker.getWorkflowState(), tmpWorker.getCurrentPath(), tmpWorker.getManualUserInteraction(), tmpWorker.getQueue());

			            // Column values come from jobDef, which may be a subworkflow definition
			            // from the path rather than the top job.
			            rjd.setSelectedCasePacketVars(jobDef.getSelectedCasePacketVars(columnVariables));
	                    results.add(rjd);
						nresults++;
						// The count starts at 1, so a maxResults of 0 or below never equals it and
						// leaves the result unlimited. The break leaves the job loop.
						if (nresults == maxResults) break;		
	                }
				}
            }
        }
		return results.toArray(new RunningJobDescriptor[0]);		
    }


     /**
      * methods to add to the hashmaps the jobs with its various properties
      * will be used by both subworkflows and normal workflows
      * serviceID, oldServiceId if present
      */

    public void setJobForService(String serviceID, long jobID) {
        // No old service ID is given, so nothing is removed from the index before adding.
        setJobForService(serviceID,jobID,null);
    }

    public void setJobForService(String serviceID, long jobID,String oldServiceID) {
    	// Values are lowercased so that lookups ignore case. Query conditions must be lowercase to
    	// match.
    	if (serviceID!=null)
            serviceID = serviceID.toLowerCase();
    	if (oldServiceID!=null) 
            oldServiceID = oldServiceID.toLowerCase();
    
        Long ID = jobID;
        HashSet<Long> set;
        // The map lock covers the check, get and put steps and the shared HashSet values, which
        // are not thread-safe by themselves.
        synchronized (serviceToJobMap) {
			// if old service ID is (a) not null and (b) different to new service ID and (c) not empty
			if (oldServiceID!=null && !oldServiceID.equals("") && ((serviceID!=null && !oldServiceID.equals(serviceID)) || serviceID==null || serviceID.equals(""))
					&& serviceToJobMap.containsKey(oldServiceID)) {
	            set = serviceToJobMap.get(oldServiceID);
	            set.remove(ID);
	            if (set.size() == 0) {
	                serviceToJobMap.remove(oldServiceID);
	            }
			}
	        // A null or empty new ID only removes the job from its old entry; empty keys are never
	        // stored.
	        if (serviceID==null || serviceID.equals("")) {
				return;
			}
			if (serviceToJobMap.containsKey(serviceID)) {
            	set = serviceToJobMap.get(serviceID);
            	set.add(ID);
			} else {
            	set = new HashSet<Long>();
            	set.add(ID);
            	serviceToJobMap.put(serviceID, set);                                      // add the set into the hashmap
			}
        }
    }

     /**
      * Add to the order to job hashmap. oldOrderID is the previous order id for the job, this will be passed
      * only if there was a previous order id in the casepacket, for eg. during a job being retried
      */

    public void setJobForOrder(String orderID, long jobID) {
        // No old order ID is given, so nothing is removed from the index before adding.
        setJobForOrder(orderID,jobID,null);
    }

    public void setJobForOrder(String orderID, long jobID, String oldOrderID) {
        if(orderID != null)
            orderID = orderID.toLowerCase();
        if(oldOrderID!=null)
            oldOrderID = oldOrderID.toLowerCase();

        Long ID = jobID;
        HashSet<Long> set;
        synchronized (orderToJobMap) {
            // An empty oldOrderID never matches a key, since empty keys are never stored.
            if (oldOrderID != null && !oldOrderID.equals(orderID) && ((orderID != null && !oldOrderID.equals(orderID)) || orderID == null || orderID.equals(""))
                    && orderToJobMap.containsKey(oldOrderID)) {      // if old order ID is not null and not same to the new order ID remove the jobID from the oldOrderID entry
                set = orderToJobMap.get(oldOrderID);            // load all entries under oldOrderID to a set and remove the jobID
                set.remove(ID);
                if (set.size() == 0) {                                          // if there are no more job ids under oldOrderID, remove the key itself from the hashmap
                    orderToJobMap.remove(oldOrderID);
                }
            }
            if (orderID == null || orderID.equals("")) {                                                // if newOrderID is either null or empty string return without adding the key to hashmap
                return;
            }
            if (orderToJobMap.containsKey(orderID)) {                               // add the jobID to the set of orderID's
                set = orderToJobMap.get(orderID);
                set.add(ID);
            } else {
                set = new HashSet<Long>();
                set.add(ID);
                orderToJobMap.put(orderID, set);
            }
        }
    }

    public void setJobForType(String workflowType, long jobID) {
        // No old type is given, so nothing is removed from the index before adding.
        setJobForType(workflowType,jobID,null);
    }

    public void setJobForType(String workflowType, long jobID, String oldWorkflowType) {

        if(workflowType != null)
            workflowType = workflowType.toLowerCase();
      
        if(oldWorkflowType != null) 
             oldWorkflowType = oldWorkflowType.toLowerCase();
        
        Long ID = jobID;
        HashSet<Long> set;
        synchronized (typeToJobMap){
            // Same removal rule as setJobForOrder, applied to workflow types.
            if (oldWorkflowType != null && !oldWorkflowType.equals(workflowType) && ((workflowType != null && !oldWorkflowType.equals(workflowType)) || workflowType == null || workflowType.equals(""))
                    && typeToJobMap.containsKey(oldWorkflowType)) {
                set = typeToJobMap.get(oldWorkflowType);
                set.remove(ID);
                if (set.size() == 0) {
                    typeToJobMap.remove(oldWorkflowType);
                }
            }
            if (workflowType == null || workflowType.equals("")) {                                               // if the new type is either null or empty string return without adding the key to hashmap
                return;
            }
            // Adding a job ID already in the set has no effect, so repeated calls are harmless.
            if (typeToJobMap.containsKey(workflowType)) {
                set = typeToJobMap.get(workflowType);
                set.add(ID);
            } else {
                set = new HashSet<Long>();
                set.add(ID);
                typeToJobMap.put(workflowType, set);
            }
        }
    }

    public void setJobForState(String state, long jobID) {
        // No old state is given, so nothing is removed from the index before adding.
        setJobForState(state,jobID,null);
    }

    public void setJobForState(String state, long jobID, String oldState) {
        if(state!= null)
            state = state.toLowerCase();
        if(oldState != null)
            oldState = oldState.toLowerCase();

        Long ID = jobID;
        HashSet<Long> set;
        synchronized (stateToJobMap){
            // Same removal rule as setJobForOrder, applied to states.
            if (oldState != null && !oldState.equals(state) && ((state != null && !oldState.equals(state)) || state == null || state.equals(""))
                    && stateToJobMap.containsKey(oldState)) {       // if old state is not null and not same to the new state remove the jobID from the oldState entry
                set = stateToJobMap.get(oldState);            // load all entries under oldState to a set
                set.remove(ID);
                if (set.size() == 0) {                                        // if there are no more job ids under oldState, remove the key itself from the hashmap
                    stateToJobMap.remove(oldState);
                }
            }
            if (state == null || state.equals("")) {                                               // if the new state is either null or empty string return without adding the key to hashmap
                return;
            }
            // Adding a job ID already in the set has no effect, so repeated calls are harmless.
            if (stateToJobMap.containsKey(state)) {
                set = stateToJobMap.get(state);
                set.add(ID);
            } else {
                set = new HashSet<Long>();
                set.add(ID);
                stateToJobMap.put(state, set);
            }
        }
    }

    /**
      * Removal of keys from the index
      */

    public void removeJobForService(String serviceID, long jobID) {                      // remove the service id specified here
    	// Null or empty IDs do nothing, since such keys are never stored. The value is lowercased
    	// to match how it was indexed.
    	if (serviceID!=null && !serviceID.equals("")) {
            serviceID = serviceID.toLowerCase();
            Long ID = jobID;
            HashSet<Long> set;
            synchronized (serviceToJobMap) {
                if (serviceToJobMap.containsKey(serviceID)){
                    set = serviceToJobMap.get(serviceID);
                    set.remove(ID);
                    if (set.size() == 0) {                                      // if set is empty remove the set and corresponding key
                        serviceToJobMap.remove(serviceID);
                    }
                }
            }
        }
    }

    public void removeJobForOrder(String orderID, long jobID) {                      // remove the order id specified here
        // Null or empty IDs do nothing, since such keys are never stored. The value is lowercased
        // to match how it was indexed.
        if (orderID != null && !orderID.equals("")) {
            orderID = orderID.toLowerCase();
            Long ID = jobID;
            HashSet<Long> set;
            synchronized (orderToJobMap) {
                if (orderToJobMap.containsKey(orderID)) {
                    set = orderToJobMap.get(orderID);
                    set.remove(ID);
                    if (set.size() == 0) {                                      // if set is empty remove the set and corresponding key
                        orderToJobMap.remove(orderID);
                    }
                }
            }
        }
    }

    public void removeJobForType(String workflowType, long jobID) {                      // remove the workflow type specified here
        // Null or empty types do nothing, since such keys are never stored. The value is
        // lowercased to match how it was indexed.
        if (workflowType != null && !workflowType.equals("")) {
            workflowType = workflowType.toLowerCase();
            Long ID = jobID;
            HashSet<Long> set;
            synchronized (typeToJobMap) {
                if (typeToJobMap.containsKey(workflowType)) {
                    set = typeToJobMap.get(workflowType);
                    set.remove(ID);
                    if (set.size() == 0) {                                      // if set is empty remove the set and corresponding key
                        typeToJobMap.remove(workflowType);
                    }
                }
            }
        }
    }

    public void removeJobForState(String workflowState, long jobID) {                      // remove the workflow state specified here
        // Null or empty states do nothing, since such keys are never stored. The value is
        // lowercased to match how it was indexed.
        if (workflowState != null && !workflowState.equals("")) {
            workflowState = workflowState.toLowerCase();
            Long ID = jobID;
            HashSet<Long> set;
            synchronized (stateToJobMap) {
                if (stateToJobMap.containsKey(workflowState)) {
                    set = stateToJobMap.get(workflowState);
                    set.remove(ID);
                    if (set.size() == 0) {                                      // if set is empty remove the set and corresponding key
                        stateToJobMap.remove(workflowState);
                    }
                }
            }
        }
    }
 

    /**
     * Passes through the configured order; this class does not change it.
     */
    public Vector<String> getQueryOrder() {
        return wfmConfig.getQueryOrder();
    }

    public void annotate(String username, String annotation, long job_id) throws RemoteException, WFException {

        WorkflowDefinition job = getJobAndCheckExists(job_id);
        String wfName = job.name;
        // The step name is used only in error messages; a missing one is shown as "NULL".
        String step = (String) job.currentCasePacket.getCPVariableValue("STEP_NAME");
        if (step == null)
            step = "NULL";
        WFMEngineWorker worker = null;

        // The worker is read under the hashWorkers lock, but the stop check and annotate call
        // below run after the lock is released.
        synchronized (hashWorkers) {
            worker = (WFMEngineWorker) hashWorkers.get(new Long(job_id));
        }
        // A job with no worker is reported with WFNoSuchJobException.
        if (worker == null) {
            String eMsg = MessageFormat.format(MsgHandler.getString("4458","unexpected behaviour trying annotate a job by user #{0}, no worker for job #{1}, workflow name #{2}, Step name #{3}"), username, Long.toString(job_id), wfName, step );
            logger.enqueue(1, 0, "WFMEngine", -1, null, eMsg);
            throw new WFNoSuchJobException(eMsg);
        }
        // A worker already asked to stop accepts no annotation and raises WFAlreadyKilledException
        // instead.
        if (worker.isStopped()) {
            String eMsg = MessageFormat.format(MsgHandler.getString("4459","job #{0} has already been requested stopped, workflow name #{1}, , Step name #{2}, waiting for current node to finish!"), Long.toString(job_id), wfName, step);
            logger.enqueue(1, 0, "WFMEngine", -1, null, eMsg);
            throw new WFAlreadyKilledException(eMsg);
        }
        worker.annotate(annotation);
        return;
    }
}
