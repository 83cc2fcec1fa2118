package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class KeepAliveModule extends WorkflowManagerModule implements Runnable
{
  private boolean updateHeart = true;
  /**
   * Delay before isOKToRunMonitor is set by the monitor wait thread.
   */
  private long monitorWaitInterval = 0; // time to wait before monitoring other nodes can start
  private boolean simulateInternalSuspend = false;
  /*
   * Number of jobs fetched from the database in each iteration when recovering outstanding jobs.
   */
  private int retrieveJobsBufferSize = 0;

  private boolean configureVirtualIP = false;
  private static boolean autoVirtualIPTakeover = true;
  private long virtualIPPingTimeout = 0;

  /**
   * Static, so one value is shared by every instance in the JVM.
   */
  private static int nodeStatus = 0;
  private static String hostName = null; // hostName for this cluster node
  /**
   * The thread waiting for module startup waits here; setAllModulesStarted notifies it.
   */
  private Object waitObject = new Object(); // notified once the other modules have been started

  private boolean operatorSuspend = false; // if the node is put in suspend state by operator.

  /*
   * internal value in memory to indicate whether the cluster node is currently suspended or not.
   */
  private static int localSuspendState = 0;
  private static int internalSuspendState = 0;

  private boolean isOKToRunMonitor = false;
  /**
   * Read and replaced under allNodesLockObject. Null until the cache is first loaded.
   */
  private LinkedHashMap<String, ClusterNodeBean> onlinePrimaryNodes = null; // cache of online primary nodes
  private boolean dbFailureOnTakeover = false;
  private static boolean justInitialized = true;

  private WFMEngine engine = null;
  private boolean isJobsRecovered = false;
  private String systemUserName;
  private String systemPassword;

  /**
   * Lock Object for Synchronizing the access of system user and password attributes. This lock is
   * used to make sure that both system user and password are changed/read atomically.
   */
  private Object syncObj = new Object();
  boolean startWorkNotificationReceived = false;
  /**
   * Highest job id to recover for this host. Recovery is complete when the lower bound reaches it.
   */
  private long jobsToBeRecoveredMaxJobId = 0;
  private Vector<Long> jobsToBeRecovered;

  /**
   * Id of the last job handled, used as the lower bound of the next batch fetch.
   */
  private long jobsToBeRecoveredMinJobId = 0;
  private boolean maxJobIdRecovered = false;
  private boolean startedInitedOnStartupWorkflows = false;
  private Vector<String> initedOnStartupWorkflows = new Vector<String>();
  /**
   * Lock used to wait for and signal that the current batch count has dropped to zero.
   */
  private Object step1WaitObject = new Object();
  private Object operatorSuspendSyncObject = new Object();
  /**
   * Jobs of the current batch that have not yet reached step 1 or been skipped. Recovery waits for
   * zero before fetching the next batch.
   */
  private int jobRecovered = 0;
  private static boolean performingInternalSuspend = false;

  private boolean allModulesStarted = false;
  private Object modulesStartedLockObject = new Object();

  private boolean beingTakenOver = false;
  private Object beingTakenOverLockObject = new Object();

  private Object allNodesLockObject = new Object();

  private void checkIfOKToRunMonitor(long waitInterval)
  {
    try
    {
      // We wait for some time here before we can monitor all the other nodes in the cluster.
      Object o = new Object();
      // The lock object is local, so no other thread can notify it. The wait ends only on timeout
      // or interrupt, and monitoring is enabled either way.
      synchronized (o)
      {
        o.wait(waitInterval);
      }
    }
    catch (InterruptedException e)
    {
      // we just want to wait a little before monitoring can start
      // and we do nothing here in case of interrupted exception.
    }
    isOKToRunMonitor = true;
    context.logInfo(MessageFormat.format(MsgHandler
                                             .getString("1364",
                                                        "KeepaliveModule in cluster node {0} can now start monitoring other nodes in the cluster ..."),
                                         hostName));
  }

  /**
   * This method returns the cached online primary nodes.
   * 
   * @return the onlinePrimaryNodes
   */
  public LinkedHashMap<String, ClusterNodeBean> getPrimaryClusterNodes()
  {
    // The lock covers only reading the reference. Callers receive the cached map itself.
    synchronized (allNodesLockObject)
    {
      return onlinePrimaryNodes;
    }
  }

  /**
   * Sets whether the cluster node has been suspended by the operator.
   */
  public void setOperatorSuspend(boolean suspend)
  {
    synchronized (operatorSuspendSyncObject)
    {
      operatorSuspend = suspend;
    }
  }

  /**
   * If the operator has suspended the cluster node...
   * 
   * @return
   */
  public boolean isOperatorSuspended()
  {
    synchronized (operatorSuspendSyncObject)
    {
      return operatorSuspend;
    }
  }

  public ClusterNodeBean getSpecificClusterNode(String hostName)
  {
    synchronized (allNodesLockObject)
    {
      ClusterNodeBean clusterNode = null;
      // Returns null when the cache has not been loaded yet or the host is not an online primary
      // node.
      if (onlinePrimaryNodes != null)
        clusterNode = onlinePrimaryNodes.get(hostName);
      return clusterNode;
    }
  }

  public void refreshClusterNodesCache()
      throws WFConnectivityException, WFDBException
  {
    Connection con = null;
    try
    {
      con = DBUtils.getSystemDBConnection(false);
      setAllNodesAndPrimaryOnlineNodes(con);
    }
    catch (SQLException e)
    {
      // Lost connections and other SQL errors are mapped to different exceptions so callers can
      // tell them apart. The connection is released in both cases.
      if (DBUtils.isDBConnectionFailure(e))
        throw new WFConnectivityException(e.getMessage());
      else
        throw new WFDBException(e.getMessage());
    }
    finally
    {
      if (con != null)
        DBUtils.releaseSystemDBConnection(con);
    }
  }

  public synchronized void setDbFailureOnTakeover(boolean value)
  {
    dbFailureOnTakeover = value;
  }

  public static int getInternalSuspendState()
  {
    return internalSuspendState;
  }

  public void setSimulate_internal_suspend(String value)
      throws WFConfigException
  {
    // Only "true" or "false", in any case, is accepted. Null, empty, blank or any other text
    // throws WFConfigException.
    if (value != null && value.trim().length() != 0)
    {
      if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
      {
        simulateInternalSuspend = Boolean.parseBoolean(value);
      }
      else
      {
        throw new WFConfigException(MessageFormat
                                        .format(MsgHandler
                                                    .getString("1156",
                                                               "''{0}'' is not a valid value for parameter {1}"),
                                                value,
                                                "simulate_internal_suspend"));
      }
    }
    else
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "simulate_internal_suspend"));
  }

  public static boolean isJustInitialized()
  {
    return justInitialized;
  }

  public synchronized boolean isJobsRecovered()
  {
    return isJobsRecovered;
  }

  public synchronized void setJobsRecovered(boolean value)
  {
    context
        .logInfo(MessageFormat
                     .format(MsgHandler
                                 .getString("2567",
                                            "KeepaliveModule received notification that jobs have been recovered in cluster node {0} ..."),
                             hostName));
    isJobsRecovered = value;
  }

  /**
   * This method makes sure the cluster node state is checked before actually resuming the module.
   * 
   * @param moduleName
   * @param module
   */
  public void resumeModule(String moduleName, WorkflowManagerModule module)
  {
    // While the node is suspended, no module may be resumed individually.
    if (localSuspendState == 1)
    {
      context
          .logError(MessageFormat
                        .format(MsgHandler
                                    .getString("1373",
                                               "Cannot resume module ''{0}'' as cluster node {1} is in suspended state"),
                                moduleName,
                                hostName));
      return;
    }

    module.resume();

    // A failed state notification during resume is cleared and then escalated to suspending the
    // whole node.
    if (this.hasStateNotificationFailed())
    {
      setStateNotificationFailure(false);
      String logMsg = MessageFormat.format(MsgHandler.getString("1374", "Module {0} resume failed. Suspending the node"), moduleName);
      context.logError(logMsg);
      suspendClusterNode(false);
    }
  }

  public void setSystemUserAndPassword(String systemUser, String passWd)
  {
    // Both values change under one lock, so a reader never sees a user paired with another user's
    // password.
    synchronized (syncObj)
    {
      systemUserName = systemUser;
      systemPassword = passWd;
    }
  }

  private String getSystemUser()
  {
    synchronized (syncObj)
    {
      return systemUserName;
    }
  }

  public void refreshClusterNodesCache(Connection con)
      throws SQLException
  {
    setAllNodesAndPrimaryOnlineNodes(con);
  }

  public static int getNodeStatus()
  {
    return nodeStatus;
  }

  public void setNodeStatus(int nodeStatus)
  {
    this.nodeStatus = nodeStatus;
  }

  private void monitor()
  {
    if (updateHeart)
    {
      // The delay runs on its own thread so the caller is not blocked for monitorWaitInterval.
      // When updateHeart is false, isOKToRunMonitor is never set here.
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          checkIfOKToRunMonitor(monitorWaitInterval);
        }

        // logs the exit of the monitor wait thread
        @Override
        protected void finalize()
        {
          context.logInfo(MessageFormat.format(MsgHandler
                                                   .getString("3500",
                                                              "KeepaliveModule, the ''{0}'' exiting in cluster node {1} ..."),
                                               context.getModuleName()
                                                   + " "
                                                   + "module monitor wait thread",
                                               hostName));
        }
      }, context.getModuleName() + " "
          + "module monitor wait thread").start();

    }
  }

  private Vector<RunningJobsBean> getRunningJobsForFailedNode(String hostName, Connection con)
      throws WFException
  {
    try
    {
      Vector<RunningJobsBean> jobPackets = RunningJobsBean
          .getRunningJobsByHostName(con,
                                    hostName);
      // Returns null when the query yields none; an empty result is passed through as is.
      if (jobPackets != null)
      {
        return jobPackets;
      }
      return null;
    }
    catch (SQLException ex)
    {
      // Lost connections are logged and thrown as WFConnectivityException; any other SQL error
      // becomes WFDBException.
      if (DBUtils.isDBConnectionFailure(ex))
      {
        String errorMsg1 = MessageFormat
            .format(MsgHandler
                        .getString("1179",
                                   "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
                    ex.getMessage());
        context.logError(errorMsg1);
        throw new WFConnectivityException(errorMsg1);
      }
      String errorMsg1 = MessageFormat
          .format(MsgHandler
                      .getString("1180",
                                 "SQL Exception while fetching persisted jobs data, jobs will not be restored! : {0}"),
                  ex.getMessage());
      context.logError(errorMsg1);
      throw new WFDBException(errorMsg1);
    }
  }

  private synchronized boolean isStartWorkNotificationReceived()
  {
    return startWorkNotificationReceived;
  }

  private synchronized void setStartWorkNotificationReceived(boolean value)
  {
    startWorkNotificationReceived = value;
  }

  private void recoverAllJobs()
  {
    Connection con = null;
    int thisTime = 1;
    boolean terminateRecovery = false;
    TransactionModule txMod = (TransactionModule) context.getModule("transaction_manager");
    if (txMod == null)
    {
      String errorMsg = MessageFormat.format(MsgHandler
                                                 .getString("2568",
                                                            "Unable to find transaction module: {0}, jobs will not be restored!"),
                                             "transaction_manager");
      context.logWarning(errorMsg);
      return;
    }
    try
    {
      con = getConnection(true);
      context.logInfo(MessageFormat.format(MsgHandler
                                               .getString("2569",
                                                          "Starting recovery of persisted jobs in cluster node {0}"),
                                           hostName));
      outer: while (true)
      {
        // Suspension, shutdown and an interrupt all stop recovery. These are checked before every
        // fetch, before every wait and before every job.
        if (localSuspendState == 1 || isShutdown()
            || Thread.currentThread().isInterrupted())
        {
          printErrorMessageWhenTerminatingRecoveryThread();
          terminateRecovery = true;
          break outer;
        }
        // thisTime is 1 only on the first pass, so the first batch is fetched without waiting.
        // Later passes wait only if the previous batch left a non-zero count.
        if (thisTime == 0 && jobRecovered > 0)
        {
          synchronized (step1WaitObject)
          {
            try
            {
              if (localSuspendState == 1 || isShutdown()
                  || Thread.currentThread().isInterrupted())
              {
                printErrorMessageWhenTerminatingRecoveryThread();
                terminateRecovery = true;
                break outer;
              }
              // Wait for the notification from WFMEngine that the previously
              // recovered jobs have reached step 1 before we continue with restoring next set of jobs
              if (jobRecovered > 0)
              {
                context.logInfo(MessageFormat
                                    .format(MsgHandler
                                                .getString("2570",
                                                           "Waiting for notification from WFMEngine that recovered jobs have reached _step1() in cluster node"),
                                            hostName));
                // Nothing here wakes on its own. decrementJobsRecoveredStarted notifies this lock
                // when the batch count drops to zero, meaning every job of the previous batch has
                // reached step 1 or was skipped. Only then is the next batch fetched.
                step1WaitObject.wait();
              }
            }
            catch (InterruptedException e)
            {
              // we do nothing here
            }
          }
        }
        CasePacket[] packets;
        try
        {
          // The fetch is bounded by the last job id handled (min) and the last id to recover
          // (max), at most retrieveJobsBufferSize rows. Each batch therefore resumes where the
          // previous one stopped.
          packets = txMod.getCasePackets(con,
                                         hostName,
                                         jobsToBeRecoveredMinJobId,
                                         jobsToBeRecoveredMaxJobId,
                                         retrieveJobsBufferSize);
        }
        catch (WFException e)
        {
          context
              .logError(MessageFormat
                            .format(MsgHandler
                                        .getString("2571",
                                                   "Unable to recover jobs in cluster node {0} : {1}"),
                                    hostName,
                                    e));
          terminateRecovery = true;
          break outer;
        }
        thisTime = 0;
        // packets contains the next set of jobs still persisted
        if (packets != null && packets.length > 0)
        {
          // jobRecovered counts every packet in the batch, including ones not in
          // jobsToBeRecovered. Each is taken off later, either by the engine after step 1 or by
          // the skip branch below.
          jobRecovered = packets.length;
          context.logInfo(MessageFormat.format(MsgHandler
                                                   .getString("2766",
                                                              "Recovered jobs between the JOB ID range {0} to {1}. Number of Jobs recovered in this iteration {2}"),
                                               packets[0].getJobId(),
                                               packets[jobRecovered - 1]
                                                   .getJobId(),
                                               packets.length));
          for (int i = 0; i < packets.length; i++)
          {
            if (localSuspendState == 1 || isShutdown()
                || Thread.currentThread().isInterrupted())
            {
              printErrorMessageWhenTerminatingRecoveryThread();
              terminateRecovery = true;
              // This break and the ones in the catch blocks below leave only the for loop.
              // terminateRecovery then ends the outer loop after the range check.
              break;
            }
            long jobId = packets[i].getJobId();
            // restore only the jobIds in the jobs to be recovered list
            if (jobsToBeRecovered.contains(jobId))
            {
              context
                  .logInfo(MessageFormat
                               .format(MsgHandler
                                           .getString("2573",
                                                      "restoring instance of ''{0}'' with JOB ID# {1} to step ''{2}''."),
                                       packets[i].getWorkflowName(),
                                       jobId,
                                       ((String) packets[i]
                                           .getCPVariableValue("STEP_NAME"))));
              // These values are read before the CP variables are removed below, because
              // startProcess and putErrorMessage still need them.
              String stepName = (String) packets[i]
                  .getCPVariableValue("STEP_NAME");
              String serialNumber = (String) packets[i]
                  .getCPVariableValue("SERVICE_ID");
              String customerId = (String) packets[i]
                  .getCPVariableValue("WORKFLOW_ORDER_ID");
              String workflowType = (String) packets[i]
                  .getCPVariableValue("WORKFLOW_TYPE");
              String workflowState = (String) packets[i]
                  .getCPVariableValue("WORKFLOW_STATE");
              // remove the corresponding STEP_NAME, JOB_ID & HOST_NAME from CP
              // before the job is restarted
              packets[i].removeVariable("STEP_NAME");
              packets[i].removeVariable("JOB_ID");
              packets[i].removeVariable("HOST_NAME");
              // making a copy of the CP since engine expects a HashMap of the CP variables
              HashMap clone = packets[i].cloneVariables();
              if (packets[i].getMacroList() != null
                  && packets[i].getMacroList().size() > 0)
              {
                // Added only when the packet carries a non-empty macro list.
                clone.put("MACRO_RECOVER_VALUE", packets[i].getMacroList());
              }
              try
              {
                // the CP cloned above is passed to startProcess
                engine.startProcess(packets[i].getWorkflowName(),
                                    clone,
                                    stepName,
                                    jobId,
                                    null,
                                    null,
                                    packets[i].getStartTime(),
                                    false,
                                    false);
                // The lower bound advances only after a successful start or a recorded error. On a
                // connectivity failure it stays at the last job handled.
                jobsToBeRecoveredMinJobId = jobId;
              }
              catch (WFConnectivityException e)
              {
                context
                    .logError(MessageFormat
                                  .format(MsgHandler
                                              .getString("2574",
                                                         "DB Connection Lost while starting persisted jobs {0}: {1}"),
                                          jobId,
                                          e));
                terminateRecovery = true;
                break;
              }
              catch (WFException e)
              {
                context
                    .logError(MessageFormat
                                  .format(MsgHandler
                                              .getString("2575",
                                                         "Error starting persisted jobs {0}: {1}"),
                                          jobId,
                                          e));
                try
                {
                  engine
                      .putErrorMessage(jobId,
                                       packets[i].getWorkflowName(),
                                       stepName,
                                       serialNumber,
                                       customerId,
                                       workflowType,
                                       workflowState,
                                       e.getMessage());
                }
                catch (WFConnectivityException wfce)
                {
                  terminateRecovery = true;
                  break;
                }
                catch (WFDBException wfce)
                {
                  // consume exception and continue to next iteration
                }
              }
              catch (WFConfigException e)
              {
                context
                    .logError(MessageFormat
                                  .format(MsgHandler
                                              .getString("2575",
                                                         "Error starting persisted jobs {0}: {1}"),
                                          jobId,
                                          e));
                try
                {
                  engine
                      .putErrorMessage(jobId,
                                       packets[i].getWorkflowName(),
                                       stepName,
                                       serialNumber,
                                       customerId,
                                       workflowType,
                                       workflowState,
                                       e.getMessage());
                }
                catch (WFConnectivityException wfce)
                {
                  terminateRecovery = true;
                  break;
                }
                catch (WFDBException wfce)
                {
                  // consume exception and continue to next iteration
                }
              }
            }
            else
            {
              // A skipped job still moves the lower bound past it and is removed from the batch
              // count. Without the decrement the next wait would never be notified.
              jobsToBeRecoveredMinJobId = jobId;
              decrementJobsRecoveredStarted();
            }
          }
          // Recovery is complete once the last job handled is the highest id recorded for this
          // host. If that id was skipped or failed, the loop instead ends when a fetch returns no
          // rows.
          if (jobsToBeRecoveredMinJobId == jobsToBeRecoveredMaxJobId)
          {
            context.logInfo(MessageFormat
                                .format(MsgHandler
                                            .getString("2576",
                                                       "All the persisted jobs have been recovered in cluster node {0}"),
                                        hostName));
            break outer;
          }
        }
        else
          // no more rows were retrieved from the DB. No need to fetch any more.
          break outer;
        if (terminateRecovery)
          break outer;
      } // end of while
      // Inited-on-startup workflows run once, after all jobs are restored. A true return means
      // recovery must stop, and the flag stays false so they are tried again on the next recovery.
      if (!terminateRecovery && !startedInitedOnStartupWorkflows)
      {
        try
        {
          terminateRecovery = engine.startWorkflowsInitedOnStartup();
          if (!terminateRecovery)
            startedInitedOnStartupWorkflows = true;
        }
        catch (WFConnectivityException e)
        {
          terminateRecovery = true;
          context.logError(MessageFormat
                               .format(MsgHandler
                                           .getString("2577",
                                                      "DB Connection Lost while starting inited on startup workflows : {0}"),
                                       e));
        }
      }
      if (terminateRecovery != true)
      {
        // The bounds and the id list are reset only after a full run. A terminated run keeps them,
        // so a later run resumes from the last job handled.
        setJobsRecovered(true);
        jobsToBeRecoveredMinJobId = 0;
        jobsToBeRecoveredMaxJobId = 0;
        jobsToBeRecovered.clear();
        context
            .logInfo(MessageFormat
                         .format(MsgHandler
                                     .getString("2578",
                                                "Completed recovery of persisted jobs in cluster node {0}"),
                                 hostName));
      }
      else
        context
            .logInfo(MessageFormat
                         .format(MsgHandler
                                     .getString("2579",
                                                "Terminated recovery of persisted jobs in cluster node {0}"),
                                 hostName));
    }
    catch (WFConnectivityException e)
    {
      String errorMsg = MessageFormat
          .format(MsgHandler
                      .getString("1179",
                                 "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
                  e.getMessage());
      context.logError(errorMsg);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      context.logError(MessageFormat
                           .format(MsgHandler
                                       .getString("3501",
                                                  "Exception occured in recoverAllJobs() of Cluster node {0} when recovering jobs - Error:{1}"),
                                   hostName,
                                   e.getMessage()));
      return;
    }
    catch (Error er)
    {
      er.printStackTrace();
      context.logError(MessageFormat
                           .format(MsgHandler
                                       .getString("3502",
                                                  "Error occured in recoverAllJobs() of Cluster node {0} when recovering jobs - Error:{1}"),
                                   hostName,
                                   er.getMessage()));
      return;
    }
    finally
    {
      // The connection goes back to the pool only while the module is not shutting down.
      if (con != null && !isShutdown())
      {
        releaseConnection(con);
      }
    }
  }

  private void printErrorMessageWhenTerminatingRecoveryThread()
  {
    String errorMsg = null;
    // The causes are tested in the same order as the stop checks. An interrupt of the recovery
    // thread is reported as a takeover.
    if (localSuspendState == 1)
      errorMsg = MessageFormat
          .format(MsgHandler
                      .getString("2580",
                                 "Terminating recovery of jobs in cluster node {0} as the node is in suspend state"),
                  hostName);
    else if (isShutdown())
      errorMsg = MessageFormat
          .format(MsgHandler
                      .getString("2581",
                                 "Terminating recovery of jobs in cluster node {0} as the node is being shutdown"),
                  hostName);
    else if (Thread.currentThread().isInterrupted())
      errorMsg = MessageFormat
          .format(MsgHandler
                      .getString("2582",
                                 "Terminating recovery of jobs in cluster node {0} as the node is being taken over"),
                  hostName);
    context.logError(errorMsg);
  }

  private void retrieveJobIdOfLastJobToBeRecovered()
      throws WFException
  {
    TransactionModule txMod = (TransactionModule) context.getModule("transaction_manager");
    if (txMod == null)
    {
      String errorMsg = MessageFormat.format(MsgHandler
                                                 .getString("1316",
                                                            "Unable to find transaction module: {0}"),
                                             "transaction_manager");
      context.logWarning(errorMsg);
      // The flag is set even when the transaction module is missing, so callers polling it do not
      // wait forever. recoverAllJobs returns early in that case.
      maxJobIdRecovered = true;
      return;
    }
    // Max is the upper bound for the batch fetches. The id list decides which fetched jobs are
    // actually restarted.
    jobsToBeRecoveredMaxJobId = txMod
        .getMaxJobIdToBeRecovered(hostName);
    jobsToBeRecovered = txMod.getJobIdsToBeRecovered(hostName);
    maxJobIdRecovered = true;
  }

  public Vector<String> getInitedOnStartupWorkflows()
  {
    return initedOnStartupWorkflows;
  }

  /**
   * Called once per job of the current batch. The notify fires only when the count reaches exactly
   * zero.
   */
  public void decrementJobsRecoveredStarted()
  {
    jobRecovered--;
    if (jobRecovered == 0)
    {
      synchronized (step1WaitObject)
      {
        step1WaitObject.notify();
      }
    }
  }

  public static boolean isPerformingInternalSuspend()
  {
    return performingInternalSuspend;
  }

  public void setPerformingInternalSuspend(boolean performingInternalSuspend)
  {
    KeepAliveModule.performingInternalSuspend = performingInternalSuspend;
  }

  public boolean isAllModulesStarted()
  {
    synchronized (modulesStartedLockObject)
    {
      return allModulesStarted;
    }
  }

  public void setAllModulesStarted(boolean allModulesStarted)
  {
    synchronized (modulesStartedLockObject)
    {
      context.logInfo(MessageFormat
          .format(MsgHandler
              .getString(
                      "2840",
                      "KeepaliveModule received notification from WFManager that modules have been started in cluster node {0} ..."),
                      hostName));
      this.allModulesStarted = allModulesStarted;
    }
    // Notified after the started flag is written and its lock released. notify wakes a single
    // thread waiting on waitObject.
    synchronized (waitObject)
    {
      waitObject.notify(); // wake up the thread waiting for module startup
    }
  }

  public boolean isBeingTakenOver()
  {
    synchronized (beingTakenOverLockObject)
    {
      return beingTakenOver;
    }
  }

  public void setBeingTakenOver(boolean beingTakenOver)
  {
    synchronized (beingTakenOverLockObject)
    {
      this.beingTakenOver = beingTakenOver;
    }
  }

  public void setConfigure_virtual_ip(String value)
      throws WFConfigException
  {
    // Same rule as simulate_internal_suspend: only "true" or "false" in any case; null or blank is
    // rejected.
    if (value != null && value.trim().length() != 0)
    {
      if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
      {
        configureVirtualIP = Boolean.parseBoolean(value);
      }
      else
      {
        throw new WFConfigException(MessageFormat
                                        .format(MsgHandler
                                                    .getString("1156",
                                                               "''{0}'' is not a valid value for parameter {1}"),
                                                value,
                                                "configure_virtual_ip"));
      }
    }
    else
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "configure_virtual_ip"));
  }

  public void setAuto_virtual_ip_takeover(String value)
      throws WFConfigException
  {
    // Only "true" or "false" in any case. The value is static, so it is shared by every instance.
    if (value != null && value.trim().length() != 0)
    {
      if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
      {
        autoVirtualIPTakeover = Boolean.parseBoolean(value);
      }
      else
      {
        throw new WFConfigException(MessageFormat
                                        .format(MsgHandler
                                                    .getString("1156",
                                                               "''{0}'' is not a valid value for parameter {1}"),
                                                value,
                                                "auto_virtual_ip_takeover"));
      }
    }
    else
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "auto_virtual_ip_takeover"));
  }

  public void setVirtual_ip_ping_timeout(String value)
      throws WFConfigException
  {
    // A leading minus is rejected even for "-0". A null value falls through to parseLong, whose
    // NumberFormatException becomes a WFConfigException.
    if (value != null && value.trim().startsWith("-"))
    {
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "virtual_ip_ping_timeout"));
    }
    try
    {
      // Surrounding blanks are not trimmed here, so " 30" fails while "30" gives 30.
      virtualIPPingTimeout = Long.parseLong(value);
    }
    catch (Exception e)
    {
      throw new WFConfigException(MessageFormat
                                      .format(MsgHandler
                                                  .getString("1156",
                                                             "''{0}'' is not a valid value for parameter {1}"),
                                              value,
                                              "virtual_ip_ping_timeout"));
    }
  }
}
