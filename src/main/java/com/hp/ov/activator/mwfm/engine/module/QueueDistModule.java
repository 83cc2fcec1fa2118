package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

/** 
 * The QueueDistModule load balances requests among cluster nodes in the topology. <br><br>
 *
 * It uses the <code> getRunningJobCount </code> method to determine the load on cluster nodes in 
 * the topology and distributes a request to the cluster node with the lowest load. 
 * Note: 0 job count on a cluster node doesn't necessarily imply the node is totally free, it could 
 * have queues on which it is non-responsive. <br><br>
 *
 * See {@link DistributedWFManagerModule DistributedWFManagerModule} for more information about the 
 * operation of this module.
 */
public class QueueDistModule extends DistributedWFManagerModule {

  /** configuration parameter to specify the sleep interval in milliseconds before distributing a job to a cluster node */
  private final String JOBSTART_SLEEP_INTERVAL = "jobstart_sleep_interval";
  
  /** jobstart sleep interval attribute */
  private long jobStartSleepInterval  = 0;


  /**
   *  Gets the number of jobs currently executing on the local engine. This method uses a 
   * <code><CountResponseDescriptor></code> to obtain this data from the local engine. 
   * See {@link DistributedWFManagerModule#getData DistributedWFManagerModule.getData()} for
   * more information about this method.
   *
   * @return  {@link LoadDescriptor LoadDescriptor} containing the number of jobs currently executing on the local engine
   */
  public LoadDescriptor getData() {
    // Returns null on a non-zero status or a RemoteException. The job count goes into extraInt2,
    // which findNodeWithLeastQueueLength compares across nodes.
    CountResponseDescriptor descriptor = null;
    int jobCount = 0;
    try {
      descriptor = context.getRemoteInterface().getRunningJobCount(true);
      // check for errors...
      if (descriptor.getStatus()!=0) {
        context.logError(MessageFormat.format(MsgHandler.getString("1409",
          "Error retrieving the running job count on host {0} : {1}"),
          new Object[]{WorkflowManagerUtils.getHostName(),
                       descriptor.getExceptionMap().get(WorkflowManagerUtils.getHostName())}));
        return null;
      }
      jobCount = descriptor.getResponseCount();
    } catch (RemoteException re) {
      context.logError(MessageFormat.format(MsgHandler.getString("1409",
        "Error retrieving the running job count on host {0} : {1}"),
        new Object[]{WorkflowManagerUtils.getHostName(),re}));
      return null;
    }
    LoadDescriptor loadDesc = new LoadDescriptor();
    loadDesc.setExtraInt2(jobCount);
    loadDesc.setExtraInt2Persistable(true);
    return loadDesc;
  }


  /** 
   * @param   nodes  a <code>Vector</code> containing {@link ClusterNodeBean ClusterNodeBean} objects.
   * @return  {@link ClusterNodeBean ClusterNodeBean} object corresponding to the node on which the least number of jobs are currently executing.
   */
  private ClusterNodeBean findNodeWithLeastQueueLength(Vector<ClusterNodeBean> nodes) {
    // Precondition: nodes is non-empty, since queueLengths[0] is read. Example: counts [3,1,1]
    // give a minimum of 1, two candidates, and a random pick between them.
    ClusterNodeBean ret = null;
    ClusterNodeBean curr = null;
    int[] queueLengths = new int[nodes.size()];
    for (int i=0; i<queueLengths.length; i++) {
      queueLengths[i] = nodes.elementAt(i).getExtraInt2();
    }
    // The sort only serves to find the minimum. The next loop walks the unsorted vector by index.
    Arrays.sort(queueLengths);
    int leastQueueLength = queueLengths[0];
    // create a temporary Vector to hold a list of nodes with the same least queue length
    Vector<ClusterNodeBean> tmpVec = new Vector<ClusterNodeBean>();
    for (int i=0; i<queueLengths.length; i++) {
      curr = nodes.elementAt(i);
      if (curr.getExtraInt2()==leastQueueLength) {
        tmpVec.addElement(curr);
      }
    }
    // if there is more than one node in this list, randomly pick one
    if (tmpVec.size()==1) {
      ret = tmpVec.elementAt(0);
    } else {
      // Picking at random spreads ties so equally loaded nodes share new jobs.
      int index = new Random().nextInt(tmpVec.size());
      ret = tmpVec.elementAt(index);
    }
    return ret;
  }


  /** 
   * Sets the sleep interval in milliseconds before distributing a job to a cluster node.
   * This value of this parameter is specified by the attribute <code> jobstart_sleep_interval </code> in the 
   * engine configuration file.
   *
   * @param   interval  number of milliseconds to sleep
   */
  public void setJobstart_sleep_interval(String interval) throws WFConfigException {
    // Explicit check, since parseLong accepts "-5". Null or non-numeric text fails parseLong and
    // gives the same config exception. The trim is only used here, so " 5" still fails parsing.
    if ((interval!=null) && (interval.trim().startsWith("-"))) {
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] {interval, JOBSTART_SLEEP_INTERVAL}));
    }
    try {
      jobStartSleepInterval = Long.parseLong(interval);
    } catch (Exception e) {
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] {interval, JOBSTART_SLEEP_INTERVAL}));
    }
  }


  /**
   *  Passes the request through to the appropriate local or remote session, 
   * depending on the setting of the 
   * <code> dispatch_local </code> parameter in the configuration file.
   *
   * @param   method  {@link Method Method} to invoke
   * @param   args    arguments to the method
   * @param   wrapper {@link UserSessionWrapper UserSessionWrapper} instance
   * @param   nodes   list of cluster nodes to which dispatching must take place
   * @param   excludeHosts unused in this method
   * @return  {@link DistributedResponseContainer DistributedResponseContainer} instance containing the results of the dispatch
   * @exception RemoteException for local dispatching mode, if an exception occurs during the dispatch process.
   * @see DistributedWFManagerModule#invoke DistributedWFManagerModule.invoke()
   */
  public DistributedResponseContainer invokeLoadBalanced(Method method, Object[] args, UserSessionWrapper wrapper, Vector<ClusterNodeBean> nodes, HashMap excludeHosts) throws RemoteException {
    return performLoadBalancing(method,args,wrapper,nodes,isDispatchLocal());
  }

  /** 
   *  Fails over the request to another session, if the first 
   * attempt is unsuccessful. The <code> dispatch_local </code> setting is
   * ignored here.
   *
   * @param   method  {@link Method Method} to invoke
   * @param   args    arguments to the method
   * @param   wrapper {@link UserSessionWrapper UserSessionWrapper} instance
   * @param   nodes   list of cluster nodes to which failover dispatching must take place
   * @param   excludeHosts unused in this method
   * @return  {@link DistributedResponseContainer DistributedResponseContainer} instance containing the results of the dispatch
   * @exception RemoteException if an exception occurs during the dispatch process.
   * @see DistributedWFManagerModule#invoke DistributedWFManagerModule.invoke()
   */
  public DistributedResponseContainer invokeLoadBalancedFailover(Method method, Object[] args, UserSessionWrapper wrapper, Vector<ClusterNodeBean> nodes, HashMap excludeHosts) throws RemoteException {
    return performLoadBalancing(method,args,wrapper,nodes,false);
  }
  
  /** 
   * Either redispatches the call to the local session or dispatches the request to 
   * a session on the cluster node with the fewest running jobs. 
   *
   * @param   method      {@link Method Method}        object specifying the method to invoke
   * @param   args        object array containing the arguments to the method
   * @param   wrapper     {@link UserSessionWrapper UserSessionWrapper}
   * @param   nodes       {@link Vector Vector} containing {@link ClusterNodeBean ClusterNodeBean} objects
   * @param   localDispatch boolean specifying whether local dispatch is requested
   * @return  {@link DistributedResponseContainer DistributedResponseContainer}
   * @exception RemoteException if an exception occurs during the dispatch process
   */
  private DistributedResponseContainer performLoadBalancing(Method method,
                                                            Object[] args,
                                                            UserSessionWrapper wrapper,
                                                            Vector<ClusterNodeBean> nodes,
                                                            boolean localDispatch) 
  throws RemoteException {
    DistributedResponseContainer ret = null;
    // Local dispatch sends the call to the session host even when nodes are passed. A WFException
    // is rethrown as a RemoteException.
    if (localDispatch) {
      String localhost = wrapper.getSessionHost();
      ClusterNodeBean localNode = new ClusterNodeBean();
      localNode.setHostName(localhost);
      try {
        context.logInfo(MessageFormat.format(MsgHandler.getString("2244",
          "Dispatching request for method call {0} to local host {1} "+
          " since the config parameter {2} is configured to dispatch request to local node only"),
          new Object[]{method.getName(),localNode.getHostName(),"dispatch_local"}));
        ret = wrapper.invokeMethodOnHost(method,args,localNode,false);   
      } catch (WFException re) {
        throw new RemoteException(MessageFormat.format(MsgHandler.getString("1378",
          "Exception when dispatching request to host {0} during call to method {1} " +
          " : {2}"),
          new Object[]{localNode.getHostName(),method.getName(),(re.getCause() != null ? re.getCause() : re).getMessage()}),re);
      }
      return ret;
    } 
    if (nodes==null) {
      // get a list of the cluster nodes with all the JMS objects filled in, 
      // so that we can do dynamic session dispatching
      nodes = getOperationSpecificClusterNodes(ObjectConstants.START_JOB_FILTER);
    }
    // An empty list also ends the failover recursion once every node has been removed. The call
    // then goes to the system session on the local node.
    if ((nodes==null) || (nodes.size()==0)) {
      // no cluster nodes available -- dispatch to system session on local node
      try {
        ret = wrapper.invokeMethodOnHost(method,args,null,true);
      } catch (WFException re) {
        throw new RemoteException(MessageFormat.format(MsgHandler.getString("2246",
          "Exception when dispatching request to system session on host {0} during call to method {1} " +
          " : {2}"),
          new Object[]{wrapper.getSessionHost(),method.getName(),(re.getCause() != null ? re.getCause() : re).getMessage()}),re);
      }
    } else {
      ClusterNodeBean dispatchHost = null;
      boolean remoteException = false;
      
      // See if there is only one host now.  Dispatch to it.
      if (nodes.size()==1) {
        dispatchHost = nodes.elementAt(0);
      } else {
        // first try to find a node with least queue length                
        dispatchHost = findNodeWithLeastQueueLength(nodes);
      }
      try {
        // The sleep is a timed wait on a private object. An interrupt ends it early, and dispatch
        // still proceeds.
        if (jobStartSleepInterval > 0) {
          context.logInfo(MessageFormat.format(MsgHandler.getString("1410",
            "Attempting to distribute job to cluster node {0} by cluster node {1}"),
            new Object[]{dispatchHost.getHostName(),WorkflowManagerUtils.getHostName()}));
          Object synchObj = new Object();
          try {
            synchronized (synchObj) {
              synchObj.wait(jobStartSleepInterval);
            }
          } catch (InterruptedException ie) {}
        }        
        ret = wrapper.invokeMethodOnHost(method,args,dispatchHost,false);
        // Only the listed exceptions mark the node unavailable and trigger a retry on the
        // remaining nodes. Any other exception is returned in ret to the caller.
        if (ret.exception!=null) {
          if ((ret.exception instanceof WFSuspendedException) ||
              (ret.exception instanceof WFLockedException) ||
              (ret.exception instanceof WFMaxWorkListLengthException) ||
              (ret.exception instanceof RemoteException) ||
              (ret.exception instanceof WFShutdownInProgressException) ||
              (ret.exception instanceof WFOfflineException)) {
            // remove this host from the list and try again
            nodes = removeFromNodeList(dispatchHost.getHostName(),nodes);
            return performLoadBalancing(method,args,wrapper,nodes,localDispatch);
          }
        }
      } catch (WFException re) {
        // A thrown WFException or RemoteException also drops this node and retries on the rest.
        remoteException = true;
      } catch (RemoteException re) {
        remoteException = true;
      }
      if (remoteException) {
        // remove this host from the list and try again
        nodes = removeFromNodeList(dispatchHost.getHostName(),nodes);
        return performLoadBalancing(method,args,wrapper,nodes,localDispatch);
      }
    }
    return ret;
  }
}
