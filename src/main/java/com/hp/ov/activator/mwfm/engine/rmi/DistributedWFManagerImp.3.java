package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Dispatches workflow start and load operations either to the cluster or to the local session.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager, Unreferenced,
    com.hp.ov.activator.mwfm.engine.object.ObjectConstants {

  public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants {
    int ALL_FILTER = 10;
  }

  private WFManagerSessionWrapper localSession;
  private WFMEngine engine;
  private Class wfManagerClassInstance;
  private DistributedWFManagerModule distModule;
  private boolean systemSession = false;
  
  
  
  /**
   * Invokes the named WFManager method on one cluster node, chosen by the distribution module, and
   * returns that node's response. Node exceptions are rethrown as typed exceptions.
   */
  private Object startJobHelper(String workflowName, Class[] paramName, Object[] paramValue, String callingMethodName, boolean asyncWithFailover)
  throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFMaxWorkListLengthException,
  WFConfigException, WFConnectivityException, WFDBException,
  WFJobNotStartedException, WFInvalidAttributeTypeException, WFWorkflowException, WFUniqueWorkflowException, RemoteException, 
  WFShutdownInProgressException, WFOfflineException, WFModuleNotDefinedException, UnknownQueueException, 
  StoppedQueueException,NonSchedulingQueueException, WFNoSuchAttributeException  {
    DistributedResponseContainer dResp = null;
    try
    {
      // getMethod finds only public methods whose parameter types match paramName exactly.
      Method methodToInvoke = wfManagerClassInstance.getMethod(callingMethodName, paramName);
      // The first HashMap argument is handed to the load balancer
      HashMap globalVar = null;
      
      // The first HashMap among the arguments is handed to the load balancer and any later one is
      // ignored. If paramValue is null or holds no HashMap, globalVar stays null. In the
      // six-argument startJob only startupPars, at index 1, is a HashMap.
      if (paramValue != null) {
        for (int i = 0; i < paramValue.length; i++) 
        {
          Object obj = paramValue[i];
          if(obj instanceof HashMap)
          {
            globalVar = (HashMap) obj;
            break;
          }
        }
      }
      //Start the workflow using LBFO algorithms.
      if(asyncWithFailover)
      {
        
        // Every caller shown passes asyncWithFailover as false, so only invokeLoadBalanced is
        // reached from here.
        dResp = distModule.invokeLoadBalancedFailover(methodToInvoke, paramValue, new UserSessionWrapper(this), null, globalVar);
      }
      else
      {
        
        dResp = distModule.invokeLoadBalanced(methodToInvoke, paramValue, new UserSessionWrapper(this), null, globalVar);
      }

      // The checks run in order and the first type that matches is thrown. An exception of any
      // type not listed here is not thrown, and the method goes on to return dResp.response.
      if(dResp.exception != null && dResp.exception instanceof WFNotAuthorizedException)
      {
        throw (WFNotAuthorizedException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFConfigException)
      {
        throw (WFConfigException) dResp.exception;
      }else if(dResp.exception != null && dResp.exception instanceof WFLockedException)
      {
        // Lock and suspend errors are replaced by a new exception whose message names the workflow
        // and points to the node state. The node's own message is not kept.
        String errorMessage = MessageFormat.format("Cannot start workflow {0} as cluster node or nodes may be suspended / locked / offline. Please refer to Node Information Page for more details",workflowName);                                  
        throw new WFLockedException(errorMessage);
      }else if(dResp.exception != null && dResp.exception instanceof WFSuspendedException)
      {
        String errorMessage = MessageFormat.format("Cannot start workflow {0} as cluster node or nodes may be suspended / locked / offline. Please refer to Node Information Page for more details",workflowName);
        throw new WFSuspendedException(errorMessage);
      }      
      else if(dResp.exception != null && dResp.exception instanceof WFMaxWorkListLengthException)
      {
        throw (WFMaxWorkListLengthException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFConnectivityException)
      {
        throw (WFConnectivityException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFWorkflowException)
      {
        throw (WFWorkflowException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFUniqueWorkflowException)
      {
        throw (WFUniqueWorkflowException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFDBException)
      {
        throw (WFDBException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFJobNotStartedException)
      {
        throw (WFJobNotStartedException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFInvalidAttributeTypeException)
      {
        throw (WFInvalidAttributeTypeException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof RemoteException)
      {
        throw (RemoteException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFShutdownInProgressException)
      {
        throw (WFShutdownInProgressException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFOfflineException)
      {
        throw (WFOfflineException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFModuleNotDefinedException)
      {
        throw (WFModuleNotDefinedException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof UnknownQueueException)
      {
        throw (UnknownQueueException) dResp.exception;
      }     
      else if(dResp.exception != null && dResp.exception instanceof StoppedQueueException)
      {
        throw (StoppedQueueException) dResp.exception;
      }         
      else if(dResp.exception != null && dResp.exception instanceof NonSchedulingQueueException)
      {
        throw (NonSchedulingQueueException) dResp.exception;
      } 
      else if(dResp.exception != null && dResp.exception instanceof WFNoSuchAttributeException)
      {
        throw (WFNoSuchAttributeException) dResp.exception;
      }
      
    }
    catch(NoSuchMethodException e)
    {
      WorkflowManagerUtils.logError(MessageFormat.format(
          MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
          e.getClass().getName(), "startJob"), "DistributedWFManager");
    }

    return dResp.response;
  }
  
  @Override
  public long startJob(String workflowName, HashMap startupPars)
  throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFMaxWorkListLengthException,
  WFConfigException, WFConnectivityException,  WFInvalidAttributeTypeException,
  WFJobNotStartedException, WFDBException, WFWorkflowException, WFUniqueWorkflowException, RemoteException, 
  WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
  {
    long jobId=0;
    
    // Single-node mode applies when there is no distribution module or the node is not part of a
    // cluster.
    if (distModule==null || !DistributedWFManagerModule.isRunningInCluster())
    {
      // not distributed environment (single node)

      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",  "Starting workflow {0} (Running local mode!)."), workflowName),  "DistributedWFManager");

      jobId = localSession.session.startJob(workflowName, startupPars);
    }
    else
    {
      //When its in ClusterMode, we are going to use LBFO algorithm.
      Class[] paramName   = new Class[2];
      Object[] paramValue = new Object[2];
      paramName[0] = String.class;
      paramName[1] = HashMap.class;
      paramValue[0] = workflowName;
      paramValue[1] = startupPars;
      try
      {
        // Exceptions for an unknown, stopped or non-scheduling queue, or an undefined module, are
        // not declared by this overload, so the catches below drop them. jobId then stays 0 and
        // the usage counter is still incremented.
        jobId=(Long)startJobHelper(workflowName, paramName, paramValue ,"startJob", false);
      }
      catch (WFModuleNotDefinedException e)
      {}
      catch (UnknownQueueException e)
      {}
      catch (StoppedQueueException e)
      {}
      catch (NonSchedulingQueueException e)
      {}

    }
    // The usage counter is incremented only for non-system sessions, and only after the start call
    // returned without throwing.
    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;  
  }

  /**
   * This always runs on the local session, even when a cluster is running. The usage counting is
   * the same as in startJob.
   */
  @Override
  public long startJobLocal(String workflowName, HashMap startupPars)
  throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFMaxWorkListLengthException,
  WFConfigException, WFConnectivityException,  WFInvalidAttributeTypeException,
  WFJobNotStartedException, WFDBException, WFWorkflowException, WFUniqueWorkflowException, RemoteException, 
  WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException{
    long jobId=0;
    jobId = localSession.session.startJob(workflowName, startupPars);
    
    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;  
  }
  @Override
  public long startJob(String workflowName, HashMap startupPars, ScheduleInfo scheduleInfo)throws WFNotAuthorizedException, WFLockedException,
  WFSuspendedException, WFConnectivityException,WFDBException, WFModuleNotDefinedException, WFValidationException, WFSchedulingException,
  WFWorkflowException, WFMasterSlaveException, WFJobNotStartedException, RemoteException, WFShutdownInProgressException, WFOfflineException {
    long jobId=0;

    if (distModule==null || !DistributedWFManagerModule.isRunningInCluster())
    {

      // not distributed environment (single node)
      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",  "Starting workflow {0} (Running local mode!)."), workflowName),  "DistributedWFManager");

      jobId = localSession.session.startJob(workflowName, startupPars, scheduleInfo);
    }
    else
    {
      // distributed environment (more nodes)
      WFManagerSessionWrapper forwardSession =
          getSpecificSessionForMaster("scheduler_module", 9);

      jobId=forwardSession.session.startJob(workflowName, startupPars, scheduleInfo);
    }

    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;
  }
  
  @Override
  public long startJob(String workflowName, HashMap startupPars, ScheduleInfo scheduleInfo, long scheduleDueTime,
      String user)throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFConnectivityException,
      WFDBException, WFModuleNotDefinedException, WFValidationException, WFSchedulingException, WFWorkflowException,WFMasterSlaveException, WFJobNotStartedException, RemoteException,
      WFShutdownInProgressException, WFOfflineException
      {
    long jobId=0;

    if (distModule==null || !DistributedWFManagerModule.isRunningInCluster())
    {

      // not distributed environment (single node)
      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",  "Starting workflow {0} (Running local mode!)."), workflowName),  "DistributedWFManager");

      jobId = localSession.session.startJob(workflowName, startupPars, scheduleInfo, scheduleDueTime, user);
    }
    else
    {
      // distributed environment (more nodes)
      WFManagerSessionWrapper forwardSession =
          getSpecificSessionForMaster("scheduler_module", 9);

      jobId=forwardSession.session.startJob(workflowName, startupPars, scheduleInfo, scheduleDueTime, user);
    }

    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;
      }
  
  @Override
  public long startJob(String workflowName, HashMap startupPars, String queueName, long priority, String userName, boolean blocking)throws WFNotAuthorizedException,WFConfigException, WFMaxWorkListLengthException,
  WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException,
  WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException {
    long jobId=0;

    if (distModule==null || !DistributedWFManagerModule.isRunningInCluster())
    {
      // not distributed environment (single node)
      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",  "Starting workflow {0} (Running local mode!)."), workflowName),  "DistributedWFManager");

      jobId = localSession.session.startJob(workflowName, startupPars, queueName, priority, userName, blocking);
    }
    else
    {
      // These types must match the declared signature exactly, including the primitive long.class
      // and boolean.class, or getMethod fails with NoSuchMethodException. The long and boolean
      // values are boxed into paramValue and unboxed again by Method.invoke.
      Class[] paramName   = new Class[6];
      Object[] paramValue = new Object[6];

      paramName[0] = String.class;
      paramName[1] = HashMap.class;
      paramName[2] = String.class;
      paramName[3] = long.class;
      paramName[4] = String.class;
      paramName[5] = boolean.class;

      paramValue[0] = workflowName;
      paramValue[1] = startupPars;
      paramValue[2] = queueName;
      paramValue[3] = priority;
      paramValue[4] = userName;
      paramValue[5] = blocking;

      try
      {
        jobId=(Long)startJobHelper(workflowName, paramName, paramValue ,"startJob", false);
      }
      catch (WFModuleNotDefinedException e)
      {}
      catch (UnknownQueueException e)
      {}
      catch (StoppedQueueException e)
      {}
      catch (NonSchedulingQueueException e)
      {}

    }
    
    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;
  }

  /**
   * Through this wrapper the call is always refused. distributedAsyncDBLoadWorkflows looks the
   * method up by name on wfManagerClassInstance and invokes it on the cluster nodes.
   */
  @Override
  public void asyncDbLoadWorkflows() throws RemoteException,
  WFNotAuthorizedException, WFConnectivityException, WFDBException {
    throw new WFNotAuthorizedException(MsgHandler.getString("1980", "This method can only be called internally!!"));
    
  }
  
  /**
   * This is always refused here. accumulatedTestLoadWorkflows invokes it by name on every node and
   * merges the results.
   */
  @Override
  public Vector<WorkflowDescriptor> testLoadWorkflows() throws RemoteException,
  WFNotAuthorizedException, WFConnectivityException, WFDBException {
    throw new WFNotAuthorizedException(MsgHandler.getString("1980", "This method can only be called internally!!"));   
  }
  
  /**
   * This does nothing unless distModule is set and the node runs in a cluster.
   */
  @Override
  public void distributedAsyncDBLoadWorkflows() throws RemoteException, WFConnectivityException, WFDBException {
    
    if (distModule!=null && DistributedWFManagerModule.isRunningInCluster())
    {
      // invoke the async db load on all cluster nodes
      Class[] paramName   = new Class[0];
      Object[] paramValue = new Object[0];

      Method methodToInvoke;
      WorkflowManagerUtils.logDebug(MsgHandler.getString("1981", "Calling distributedAsyncDBLoadWorkflows()"), "DistributedWFManager");
      try
      {
        methodToInvoke=wfManagerClassInstance.getMethod("asyncDbLoadWorkflows",paramName);

        Enumeration<DistributedResponseContainer> errors = distModule.invokeOnAll(
            methodToInvoke, paramValue, localSession, getAllRemoteSessions(true, 8)).elements();

        //Handle errors here
        while(errors.hasMoreElements())
        {
          DistributedResponseContainer response = errors.nextElement(); 
          
          if(response == null)
          {
            continue;
          }

          // RemoteException, RuntimeException and WFDBException end the loop and propagate, so the
          // responses after them are not examined. Every node has already been called by then.
          // Connectivity errors are only logged, and authorization errors are ignored.
          if(response.exception != null && response.exception instanceof RemoteException)
          {
            throw (RemoteException) response.exception;
          }
          else if(response.exception != null && response.exception instanceof RuntimeException)
          {
            throw (RuntimeException) response.exception;
          }
          else if(response.exception != null && response.exception instanceof WFConnectivityException)
          {
            String errorMsg = MessageFormat.format(
                MsgHandler.getString("1982", "Error loading workflows on host {0}, will continue with remaining hosts : {1}"), response.hostName, response.exception.getMessage());
            WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
          }
          else if(response.exception != null && response.exception instanceof WFDBException)
          {
            throw (WFDBException) response.exception;
          }
          else if(response.exception != null && response.exception instanceof WFNotAuthorizedException)
          {
          }
        }
      }
      catch(NoSuchMethodException e)
      {
        WorkflowManagerUtils.logError(MessageFormat.format(
            MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
            e.getClass().getName(), "asyncDbLoadWorkflows"), "DistributedWFManager");
      }

    }
  }
  
  @Override
  public Vector<WorkflowDescriptor> accumulatedTestLoadWorkflows()
      throws RemoteException, WFConnectivityException, WFDBException {

    if (distModule!=null && DistributedWFManagerModule.isRunningInCluster())
    {
    // invoke the test load on all cluster nodes
    Class[] paramName   = new Class[0];
    Object[] paramValue = new Object[0];

    Method methodToInvoke;
    WorkflowManagerUtils.logDebug(MsgHandler.getString("1983", "Calling accumulatedTestLoadWorkflows()"), "DistributedWFManager");
    Vector<WorkflowDescriptor> retValue = new Vector<WorkflowDescriptor>();
    HashMap<String, WorkflowDescriptor> resultMap = new HashMap<String, WorkflowDescriptor>();
    
    try
    {
      methodToInvoke=wfManagerClassInstance.getMethod("testLoadWorkflows",paramName);

      Vector<DistributedResponseContainer> errors = distModule.invokeOnAll(
          methodToInvoke, paramValue, localSession,getAllRemoteSessions(true, 8));

      //get the WorkflowDescriptors, considering also state
      Enumeration<DistributedResponseContainer> enumErrors = errors.elements();

      //Handle errors here
      while(enumErrors.hasMoreElements())
      {
        DistributedResponseContainer response = (DistributedResponseContainer)enumErrors.nextElement();
        if(response == null)
        {
          continue;
        }

        if(response.exception != null && response.exception instanceof RemoteException)
        {
          throw (RemoteException) response.exception;
        }
        else if(response.exception != null && response.exception instanceof RuntimeException)
        {
          throw (RuntimeException) response.exception;
        }
        else if(response.exception != null && response.exception instanceof WFDBException)
        {
          throw (WFDBException) response.exception;
        }
        else if(response.exception != null && response.exception instanceof WFConnectivityException)
        {
          String errorMsg = MessageFormat.format(
              MsgHandler.getString("1982", "Error loading workflows on host {0}, will continue with remaining hosts : {1}"), response.hostName, response.exception.getMessage());
          WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
        }
        else if(response.exception != null && response.exception instanceof WFSuspendedException)
        {
          String errorMsg = MessageFormat.format(
              MsgHandler.getString("1982", "Error loading workflows on host {0}, will continue with remaining hosts : {1}"), response.hostName, response.exception.getMessage());
          WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
        }
        else if(response.exception != null && response.exception instanceof WFNotAuthorizedException)
        {}
        // Nodes that failed with a connectivity, suspend or authorization error still reach this
        // point. Their response is read, and a null result simply skips the node.
        Vector<WorkflowDescriptor> result = (Vector<WorkflowDescriptor>)response.response;
        if(result == null)
        {
          continue;
        }
        Enumeration<WorkflowDescriptor> enumWorkflow = result.elements();

        while(enumWorkflow.hasMoreElements())
        {
          WorkflowDescriptor workflow = (WorkflowDescriptor)enumWorkflow.nextElement();
          // Descriptors are merged by name, and the one with the highest workflow_state wins. On a
          // tie the first one seen is kept. For example, if one node reports a workflow with state
          // 1 and another reports it with state 3, the result holds the state 3 descriptor.
          WorkflowDescriptor current = (WorkflowDescriptor)resultMap.get(workflow.name);
          //check if this workflow already exists
          if(current == null)
          {
            resultMap.put(workflow.name ,workflow);
          }
          else
          {
            //check if this workflow has higher state than the current existing one
            if(workflow.workflow_state > current.workflow_state)
            {
              resultMap.put(workflow.name ,workflow);
            }
          }
        }
      }
    }
    catch(NoSuchMethodException e)
    {
      WorkflowManagerUtils.logError(MessageFormat.format(
          MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
          e.getClass().getName(), "testLoadWorkflows"), "DistributedWFManager");
    }

    //fill the retValue
    String[] keys = new String[0];
    // The returned Vector follows HashMap key order, so callers get no defined ordering of
    // workflows.
    Object[] objKeys = resultMap.keySet().toArray(keys);
    for(int i=0 ; i<objKeys.length; i++)
    {
      retValue.add((WorkflowDescriptor)resultMap.get(objKeys[i]));
    }
    return retValue;
    }
    // Outside a cluster this returns null, not an empty Vector.
    return null;
  }

  @Override
  public void loadWorkflows()throws WFNotAuthorizedException, RemoteException, WFConnectivityException, WFInvalidAttributeTypeException, WFDBException,WFSuspendedException 
  {
    if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
      // Only admins may reload across the cluster. In local mode the call is delegated without
      // this check.
      if (!isAdmin()) {
        throw new WFNotAuthorizedException(MsgHandler.getString("335", "User not authorized to reload workflows."));
      }
      else 
      {
        engine.distributedLoadWorkflows();
      }
    } else {
      localSession.session.loadWorkflows();
    }
  }

  @Override
  public ResponseDescriptor reloadConfiguration() throws RemoteException {
    ResponseDescriptor result = new ResponseDescriptor();

    if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
      Class[] paramName = new Class[0];
      Object[] paramValue = new Object[0];
      Method methodToInvoke;

      WorkflowManagerUtils.logDebug(MsgHandler.getString("1984", "Calling reloadConfiguration()."), "DistributedWFManager");

      try {
        // prepare the requested method
        methodToInvoke = wfManagerClassInstance.getMethod("reloadConfiguration", paramName);

        // do the invokation
        Vector<DistributedResponseContainer> errors = distModule.invokeOnAll(methodToInvoke, paramValue, localSession,
            getAllRemoteSessions(true, 7));

        //Handle errors here
        Enumeration<DistributedResponseContainer> enumErrors = errors.elements();

        while (enumErrors.hasMoreElements()) {
          DistributedResponseContainer response = enumErrors.nextElement();

          // Any node that threw, or that reported status 1 itself, marks the whole result with
          // status 1. Nodes that succeeded are recorded by host name.
          if (response.exception != null) {
            result.setException(response.hostName, response.exception);
            result.setStatus(1);
          } else {
            ResponseDescriptor node_result = (ResponseDescriptor) response.response;
            if (node_result.getStatus() == 1) {
              result.setException(node_result);
              result.setStatus(1);
            } else {
              result.setSuccess(response.hostName);
            }
          }
        }
      } catch (NoSuchMethodException e) {
        WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
            e.getClass().getName(), "reloadConfiguration"), "DistributedWFManager");
        // A lookup failure is recorded against the local host name.
        result.setException(WorkflowManagerUtils.getHostName(), e);
        result.setStatus(1);
      }
      return result;
    } else {
      return localSession.session.reloadConfiguration();
    }
  }

  /**
   * This always answers from the local session, never from the cluster.
   */
  @Override
  public WorkflowDescriptor[] getWorkflows() throws RemoteException {
    return localSession.session.getWorkflows();
  }

  /**
   * This is also answered from the local session only.
   */
  @Override
  public WorkflowDescriptor getWorkflowInfo(String workflowName)
      throws WFNotAuthorizedException, RemoteException {
    return localSession.session.getWorkflowInfo(workflowName);
  }
}
