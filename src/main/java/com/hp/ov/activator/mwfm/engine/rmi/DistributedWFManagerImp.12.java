package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.audit.Audit;
import com.hp.ov.activator.audit.AuditFilter;
import com.hp.ov.activator.audit.AuditFilterContent;
import com.hp.ov.activator.audit.AuditValidationException;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.QueueInfo;
import com.hp.ov.activator.mwfm.QueueRuntimeInfo;
import com.hp.ov.activator.mwfm.QueueingInfoDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueBean;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.resmgr.kernel.ActivationQueueBean;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Routes WFManager calls: in a cluster, per-job or master calls go to one chosen session, and
 * queue calls go to every node. Otherwise everything goes to the local session.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager,
    Unreferenced, com.hp.ov.activator.mwfm.engine.object.ObjectConstants
{
  private DistributedWFManagerModule distModule;
  private WFManagerSessionWrapper localSession;
  private Class wfManagerClassInstance;
  private WFMEngine engine;


  /**
   * In a cluster, the data comes from the session chosen by getSpecificSessionForMaster for the
   * usage monitoring module, not from this node.
   */
  public Map<String, Object> getCachedPaygData()
      throws RemoteException, WFException
  {
    if(this.distModule != null &&
        DistributedWFManagerModule.isRunningInCluster())
    {
      return this.getSpecificSessionForMaster("usage_monitoring_module",
          9).session.getCachedPaygData();
    }
    else
    {
      return this.localSession.session.getCachedPaygData();
    }
  }
  /**
   * Always answered by the local session, even in a cluster.
   */
  public java.lang.String getUsageReport(int type)
      throws RemoteException, WFException
  {
    return this.localSession.session.getUsageReport(type);
  }

  /**
   * In a cluster, the reset is done through the master session for the usage monitoring module,
   * and otherwise on the local session.
   */
  public void resetUsageThresholdViolations()
      throws RemoteException, WFException
  {
    if(this.distModule != null &&
        DistributedWFManagerModule.isRunningInCluster())
    {
      this.getSpecificSessionForMaster("usage_monitoring_module",
          9).session.resetUsageThresholdViolations();
    }
    else
    {
      this.localSession.session.resetUsageThresholdViolations();
    }
  }

  public void resetConsolidatedCounters()
      throws RemoteException, WFException
  {
    if(this.distModule != null &&
        DistributedWFManagerModule.isRunningInCluster())
    {
      this.getSpecificSessionForMaster("usage_monitoring_module",
          9).session.resetConsolidatedCounters();
    }
    else
    {
      this.localSession.session.resetConsolidatedCounters();
    }
  }

  public void annotate(String annotation, long jobID)
      throws RemoteException, WFNoSuchJobException,
      WFAlreadyKilledException, WFSuspendedException,
      WFOfflineException, WFShutdownInProgressException,
      WFException
  {
    // In a cluster, the call goes to the session that getSpecificSession picks for this job.
    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
    {
      try
      {
        getSpecificSession(jobID).session.annotate(annotation, jobID);
      }
      catch (WFConnectivityException e)
      {
        e.printStackTrace();
      }
      catch (WFNotAuthorizedException e)
      {
        e.printStackTrace();
      }
      catch (WFDBException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      localSession.session.annotate(annotation, jobID);
    }
  }

  // ***************************************
  // Map Reduce helpers
  // ***************************************

  private List<DistributedResponseContainer> invokeOnAll(String methodName, Class[] paramTypes, Object ... objects)
      throws WFException
  {
    WorkflowManagerUtils.logDebug(java.text.MessageFormat.format("Calling {0}({1}) with arguments {2}", methodName, Arrays.toString(paramTypes), Arrays.toString(objects)),
        "DistributedWFManager");

    List<DistributedResponseContainer> result;
    try {
      Method method = wfManagerClassInstance.getMethod(methodName, paramTypes);
      if(distModule != null &&
          DistributedWFManagerModule.isRunningInCluster())
      {
        // In a cluster, the local session and the remote sessions from getAllRemoteSessions(true,
        // 7) are handed to the module. How their responses are gathered is up to
        // distModule.invokeOnAll.
        result = distModule.invokeOnAll(method,
            objects,
            localSession,
            getAllRemoteSessions(true, 7));
      }
      else
      {
        result = new Vector<DistributedResponseContainer>();
        // With no local session outside a cluster, the result is an empty list, so callers that
        // only look for exceptions report success.
        if(localSession != null)
        {
          DistributedResponseContainer response = invoke(localSession,
              method, objects);

          result.add(response);
          // Only the local path stamps lastInvokation here.
          localSession.lastInvokation = new Date();
        }
      }
    } catch(NoSuchMethodException e) {
      String msg = MessageFormat.format("ERROR calling {0}({1}) with arguments {2}", methodName, Arrays.toString(paramTypes), Arrays.toString(objects));
      WorkflowManagerUtils.logError(msg, "DistributedWFManager");
      throw new WFException(msg, e);
    }
    return result;
  }

  /**
   * Never throws for a failed call. Reflection errors and the target's own exception are stored in
   * the container, and hostName is always set.
   */
  private DistributedResponseContainer invoke(WFManagerSessionWrapper session, Method method, Object[] args)
  {
    DistributedResponseContainer vo = new DistributedResponseContainer();
    try {
      vo.response = method.invoke(session.session, args);
    } catch (IllegalArgumentException e) {
      WorkflowManagerUtils.logError(java.text.MessageFormat.format(MsgHandler.getString("1198",
          "IllegalArgumentException during remote call to method {0} on host {1} : {2}"), method.getName(), session.hostname, e.getMessage()),
          "DistributedWFManager");
      vo.exception = e;
    } catch (IllegalAccessException e) {
      WorkflowManagerUtils.logError(java.text.MessageFormat.format(MsgHandler.getString("1199",
          "IllegalAccessException during remote call to method {0} on host {1} : {2}"), method.getName(), session.hostname, e.getMessage()),
          "DistributedWFManager");
      vo.exception = e;
    } catch (InvocationTargetException e) {
      // The target's own failures are logged at debug level only, while reflection failures above
      // are logged as errors.
      WorkflowManagerUtils.logDebug(java.text.MessageFormat.format(MsgHandler.getString("1200",
          "InvocationTargetException during remote call to method {0} on host {1} : {2}"), method.getName(), session.hostname, e.getCause().getMessage()),
          "DistributedWFManager");
      // Stores the unwrapped cause, so callers see the remote method's own exception rather than
      // the reflection wrapper.
      vo.exception = (Exception)e.getCause();
    }
    WorkflowManagerUtils.logDebug2(java.text.MessageFormat.format(MsgHandler.getString("1201",
        "Method {0} correctly invoked on host {1} from host {2}"), method.getName(), session.hostname,
        WorkflowManagerUtils.getHostName()),
        "DistributedWFManager");
    vo.hostName = session.hostname;
    return vo;
  }

  /**
   * Must match the parameter list of addQueue and setQueueConf in order and type. If either
   * signature changes, this array must change with it. Arguments are autoboxed by the varargs call
   * and unboxed again by Method.invoke.
   */
  private static final Class[] QueueBeanMethodsParams =
      {
          long.class,
          String.class,
          String.class,
          String.class,
          int.class,
          int.class,
          String.class,
          long.class,
          long.class,
          boolean.class,
          boolean.class
      };
  private static final Class[] QueueMethodsParams = { String.class, String.class };
  /**
   * Parameter types for startQueueJob: solution, queue and workflow names, then the attribute map.
   */
  private static final Class[] QueueNewItemMethodsParams = { String.class, String.class, String.class, HashMap.class };

  /**
   * Inserts the given queue configuration into the database.
   *
   * @param sName	queue solution name
   * @param qName	queue name
   * @param descr	queue description
   * @return                    the unique ID of the queue
   * @throws RemoteException
   * @throws WFSuspendedException
   * @throws WFLockedException
   * @throws WFShutdownInProgressException
   * @throws WFConnectivityException
   * @throws WFException
   */
  public long insertQueueConf(String sName, String qName, String descr, int activationsMax, int totalMax, String maintenanceWindow, long newStartTime, long newTimeOut, boolean istatus, boolean autostart) throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
    // The configuration is written through the local session first. The ID it returns is then
    // pushed to all nodes.
    long res = localSession.session.insertQueueConf(sName, qName, descr, activationsMax, totalMax, maintenanceWindow, newStartTime, newTimeOut, istatus, autostart);

    // If any node rejects the new queue, a WFException is thrown, but the row inserted above
    // stays. istatus and autostart fill the isInputEnabled and isOutputEnabled positions.
    addQueue(res, sName, qName, descr, activationsMax, totalMax, maintenanceWindow, newStartTime, newTimeOut, istatus, autostart);
    return res;
  }

  /**
   * Updates the given queue configuration.
   *
   * @param queueID             the unique identifier of the queue to update
   * @param sName	queue solution name
   * @param qName	queue name
   * @param descr	queue description
   * @throws RemoteException
   * @throws WFSuspendedException
   * @throws WFLockedException
   * @throws WFShutdownInProgressException
   * @throws WFConnectivityException
   * @throws WFException
   */
  public void updateQueueConf(int queueID, String sName, String qName, String descr, int activationsMax, int totalMax, String maintenanceWindow, long newStartTime, long newTimeOut, boolean istatus, boolean autostart) throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
    localSession.session.updateQueueConf(queueID, sName, qName, descr, activationsMax, totalMax, maintenanceWindow, newStartTime, newTimeOut, istatus, autostart);

    // The int queueID is widened to long for the broadcast. As with insert, the stored update
    // remains if a node fails.
    setQueueConf(queueID, sName, qName, descr, activationsMax, totalMax, maintenanceWindow, newStartTime, newTimeOut, istatus, autostart);
  }

  /**
   * Deletes the given queue configuration.
   *
   * @param sName	queue solution name
   * @param qName	queue name
   * @throws RemoteException
   * @throws WFSuspendedException
   * @throws WFLockedException
   * @throws WFShutdownInProgressException
   * @throws WFConnectivityException
   * @throws WFException
   */
  public void deleteQueueConf(String sName, String qName) throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
    localSession.session.deleteQueueConf(sName, qName);
    // The queue is removed from all nodes only after the local delete succeeds. If the delete
    // throws, no node is touched.
    removeQueue(sName, qName);
  }

  public void addQueue(long queueId, String solName, String name, String description, int activationsMax,
                       int totalMax, String maintenanceWindow, long newStartTime,
                       long newTimeOut, boolean isInputEnabled, boolean isOutputEnabled)
      throws WFSuspendedException,
      WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses =
        invokeOnAll("addQueue", QueueBeanMethodsParams, queueId, solName,
        name, description,
            activationsMax, totalMax, maintenanceWindow,
            newStartTime, newTimeOut, isInputEnabled, isOutputEnabled);

    // Failures from all nodes are joined as "host:exception;" per node, e.g. "n1:X;n2:Y;". One
    // failing node makes the whole call throw even if the others applied the change, and nothing
    // is undone.
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  public void setQueueConf(long queueId, String solName, String name, String description,
                           int activationsMax, int totalMax, String maintenanceWindow, long newStartTime,
                           long newTimeOut, boolean isInputEnabled, boolean isOutputEnabled) throws WFSuspendedException,
      WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses =
        invokeOnAll("setQueueConf", QueueBeanMethodsParams, queueId, solName,
            name, description,
            activationsMax, totalMax, maintenanceWindow,
            newStartTime, newTimeOut, isInputEnabled, isOutputEnabled);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  public void removeQueue(String solName, String name)
      throws WFSuspendedException, WFLockedException,
      WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses =
        invokeOnAll("removeQueue", QueueMethodsParams, solName, name);

    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  /**
   * Reloads the queues configuration on all nodes.
   *
   * @throws RemoteException
   * @throws WFSuspendedException
   * @throws WFLockedException
   * @throws WFShutdownInProgressException
   * @throws WFConnectivityException
   * @throws WFException
   */
  public void reloadQueuesConf() throws RemoteException,
                                        WFSuspendedException,
                                        WFLockedException,
                                        WFShutdownInProgressException,
                                        WFConnectivityException,
                                        WFException
  {
    List<DistributedResponseContainer> responses =
        invokeOnAll("reloadQueuesConf", new Class[0]);

    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  /**
   * Merges the queueing info from all nodes into one descriptor, keyed by solution name and queue
   * name via QueueBean.getFQN.
   */
  public QueueingInfoDescriptor getQueueingInfo()
      throws RemoteException,
      WFSuspendedException,
      WFLockedException,
      WFShutdownInProgressException,
      WFConnectivityException,
      WFException
  {
    Map<String, QueueInfo> resultsMap = new HashMap<String, QueueInfo>();
    Map<String, List<QueueRuntimeInfo>> resultsQRIMap = new HashMap<String, List<QueueRuntimeInfo>>();
    List<QueueRuntimeInfo> errorResults = new ArrayList<QueueRuntimeInfo>(16);

    // A null parameter array finds the no-argument method, just as an empty array does.
    List<DistributedResponseContainer> responses = invokeOnAll("getQueueingInfo", null);

    String fqnName;
    List<QueueRuntimeInfo> sublist;
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception == null)
      {
        QueueingInfoDescriptor qid = (QueueingInfoDescriptor) response.response;
        for (int idx = 0; idx < qid.queuesInfo.length; idx++)
        {
          fqnName = QueueBean.getFQN(qid.queuesInfo[idx].solutionName, qid.queuesInfo[idx].name);
          // When several nodes report the same queue, the QueueInfo from the last response
          // processed is kept, and its runtimeInfo is replaced below.
          resultsMap.put(fqnName, qid.queuesInfo[idx]);
          // Each responding node contributes only runtimeInfo[0] of each queue, so every node must
          // report at least one runtime entry per queue.
          sublist = resultsQRIMap.containsKey(fqnName) ?
              resultsQRIMap.get(fqnName) : new ArrayList<QueueRuntimeInfo>(16);
          resultsQRIMap.put(fqnName, sublist);
          sublist.add(qid.queuesInfo[idx].runtimeInfo[0]);
        }
      }
      else
      {
        // this affects potentially up to [<list-length>] queues
        QueueRuntimeInfo errorResult = new QueueRuntimeInfo();
        errorResult.hostname = response.hostName;
        errorResult.throwable = response.exception;
        errorResults.add(errorResult);
      }
    }
    // Only when no node returned any queue is the first failure thrown: a WFException as is,
    // anything else wrapped. With no queues and no errors, an empty descriptor is returned.
    if (resultsMap.isEmpty() && !errorResults.isEmpty())
    {
      if (errorResults.get(0).throwable instanceof WFException)
      {
        throw (WFException)errorResults.get(0).throwable;
      }
      else
      {
        throw new WFException(errorResults.get(0).throwable);
      }
    }

    QueueingInfoDescriptor queueingInfoDescriptor = new QueueingInfoDescriptor();
    QueueRuntimeInfo[] errResultsArray = new QueueRuntimeInfo[errorResults.size()];
    errorResults.toArray(errResultsArray);

    queueingInfoDescriptor.queuesInfo = new QueueInfo[resultsMap.size()];
    int idx = 0;
    // Queue order in the result follows HashMap iteration, not node or configuration order.
    for (String qkey : resultsMap.keySet())
    {
      queueingInfoDescriptor.queuesInfo[idx] = resultsMap.get(qkey);
      // The array is sized for the node entries plus the error entries. toArray fills the first
      // part, and arraycopy fills the rest.
      queueingInfoDescriptor.queuesInfo[idx].runtimeInfo = resultsQRIMap.get(qkey).toArray(
          new QueueRuntimeInfo[resultsQRIMap.get(qkey).size() + errResultsArray.length]);
      // Failed-node entries are appended after that node list in every queue. Example: two nodes
      // answer and one fails, so each runtimeInfo has length 3, and index 2 holds the error entry.
      System.arraycopy(
          errResultsArray, 		// source
          0, 													// source offset
          queueingInfoDescriptor.queuesInfo[idx].runtimeInfo, 		// target
          resultsQRIMap.get(qkey).size(), 		// target offset
          errResultsArray.length);							// length
      idx++;
    }

    return queueingInfoDescriptor;
  }

  /**
   * Broadcast to every node, and it fails if any node reports an exception. The same rule applies
   * to the other operator queue methods below.
   */
  public void operatorQueueInputLock(String solName, String queueName)
      throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueInputLock", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  public void operatorQueueInputUnlock(String solName, String queueName)
      throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueInputUnlock", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }
  public void operatorQueueOutputLock(String solName, String queueName) throws WFSuspendedException,
      WFLockedException,
      WFShutdownInProgressException,
      WFConnectivityException,
      WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueOutputLock", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }
  public void operatorQueueOutputUnlock(String solName, String queueName)
      throws WFSuspendedException,
      WFLockedException,
      WFShutdownInProgressException,
      WFConnectivityException,
      WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueOutputUnlock", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }
  public void operatorQueueKill(String solName, String queueName)
      throws WFSuspendedException,
      WFLockedException,
      WFShutdownInProgressException,
      WFConnectivityException,
      WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueKill", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  public long startQueueJob(String solName, String queueName, String workflowName,
                            HashMap<String,Object> attrs)
      throws WFWorkflowException, WFUniqueWorkflowException, WFSuspendedException,
      WFShutdownInProgressException, WFOfflineException, WFModuleNotDefinedException,
      WFNotAuthorizedException, WFNoSuchAttributeException, WFMaxWorkListLengthException,
      WFLockedException, WFJobNotStartedException, WFInvalidAttributeTypeException,
      WFDBException, WFConnectivityException, WFConfigException, UnknownQueueException, StoppedQueueException,
      RemoteException, NonSchedulingQueueException {

    // -1 is overwritten on both paths before it is returned.
    long retVal = -1;
    Object[] params = {solName, queueName, workflowName, attrs};

    if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
      // In a cluster, the job is placed through startJobHelper, and its result is unboxed from
      // Long to the job ID.
      retVal = (Long)startJobHelper(workflowName, QueueNewItemMethodsParams, params, "startQueueJob", false);
    }
    else {
      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("4354", "Queueing workflow {0} (Running local mode!)."),
          params), "DistributedWFManager");
      // Outside a cluster, the job is queued on the local session, and its exceptions reach the
      // caller unchanged.
      retVal = localSession.session.startQueueJob(solName, queueName, workflowName, attrs);
    }

    return retVal;
  }

  /**
   * Extends the engine constants with a filter type value.
   */
  public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants
  {
    public static final int
        // filter types
        ALL_FILTER = 10;
  }

  /**
   * Audit records and filters are always read and changed through the local session, even in a
   * cluster.
   */
  @Override
  public Audit[] getAllAuditRecordsFiltered(int firstRecord, int maxRecords,
      String direction, boolean descending, AuditFilterContent filter)
      throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.getAllAuditRecordsFiltered(firstRecord,
        maxRecords, direction, descending, filter);
  }

  @Override
  public int countAllAuditRecordsFiltered(AuditFilterContent filter)
      throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.countAllAuditRecordsFiltered(filter);
  }

  @Override
  public Audit getAuditRecord(long auditId) throws RemoteException,
  SQLException, WFConnectivityException {
    return localSession.session.getAuditRecord(auditId);
  }

  @Override
  public void deleteAuditRecords(AuditFilterContent filter)
  throws RemoteException, SQLException, WFConnectivityException {
    localSession.session.deleteAuditRecords(filter);
  }

  @Override
  public Map<String, String> getAuditRecordParameters(long auditId)
  throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.getAuditRecordParameters(auditId);
  }

  @Override
  public AuditFilter[] getAuditFiltersByRole(String[] roleIds)
  throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.getAuditFiltersByRole(roleIds);
  }

  @Override
  public AuditFilter getAuditFilter(String roleId, String name)
  throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.getAuditFilter(roleId, name);
  }

  @Override
  public void deleteAuditFilter(String roleId, String name)
  throws RemoteException, SQLException, WFConnectivityException {
    localSession.session.deleteAuditFilter(roleId, name);
  }

  @Override
  public boolean existsAuditFilter(String roleId, String name)
  throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.existsAuditFilter(roleId, name);
  }

  @Override
  public void createAuditFilter(String roleId, String name, String type,
      String action, String source, String destination, long duration,
      Date start, String comment) throws RemoteException, SQLException,
      WFConnectivityException, AuditValidationException {
    localSession.session.createAuditFilter(roleId, name, type, action, source, destination, duration, start, comment);
  }

  @Override
  public void updateAuditFilter(String roleId, String name, String type,
      String action, String source, String destination, long duration,
      Date start, String comment) throws RemoteException, SQLException,
      WFConnectivityException, AuditValidationException {
    localSession.session.updateAuditFilter(roleId, name, type, action, source, destination, duration, start, comment);
  }


  /**
   * Ongoing activations are always read from the local session, with no cluster routing.
   */
  @Override
  public List<ActivationQueueBean> getOngoingActivations(Map<String, String> filters) throws RemoteException, WFDBException, WFConnectivityException
  {
    return localSession.session.getOngoingActivations(filters);
  }

  @Override
  public List<ActivationQueueBean> getOngoingActivations(String typeID, boolean isAfterUpgrade) throws RemoteException, WFDBException, WFConnectivityException
  {
    return localSession.session.getOngoingActivations(typeID, isAfterUpgrade);
  }
}
