package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * The RoundRobinDistModule distributes requests among the cluster nodes
 * using the round robin algorithm. The module maintains a count of the
 * number of successful dispatches. When dispatching a request
 * it determines which node to dispatch this request to by computing 
 * the value <invocation count>%<total number of cluster nodes>.
 * If a node fails to respond to the request because of communication issues
 * or node status issues, the same request is dispatched to another node
 * in the cluster.
 *
 */

public class RoundRobinDistModule extends DistributedWFManagerModule {

  /**
   * Index of the next node to use. It is advanced only after a successful dispatch and is guarded
   * by lockObj.
   */
  private int invokationCount = 0;
  private Object lockObj = new Object();

    /** 
     * An empty implementation provided while extending the <code> DistributedWFManagerModule </code> 
     *
     */
  public LoadDescriptor getData() {
     // This module compares no load data, so it reports none.
     return null;
  }


  /**
   * Invokes the method specified on the node in the list of cluster nodes
   * provided. The node is determined by using the round robin algorithm
   *
   * @param   method      {@link Method Method}        object specifying the method to invoke
   * @param   args        object array containing the arguments to the method
   * @param   wrapper     {@link UserSessionWrapper UserSessionWrapper}
   * @param   hosts       {@link Vector Vector} containing {@link ClusterNodeBean ClusterNodeBean} objects
   * @param   excludeHosts unused in this method
   * @return  {@link DistributedResponseContainer DistributedResponseContainer}
   * @exception RemoteException if an exception occurs during the dispatch process
   */

	public DistributedResponseContainer invokeLoadBalanced(Method method, Object[] args, UserSessionWrapper wrapper, Vector<ClusterNodeBean> hosts, HashMap excludeHosts) throws RemoteException {
    return performLoadBalancing(method,args,wrapper,hosts,isDispatchLocal());
  }

    /** 
     * Invokes the method specified on a node chosen by the round robin algorithm,
     * ignoring the <code> dispatch_local </code> setting. If it is unsuccessful,
     * the request is dispatched to another node in the list.
     *
     * @param   method      {@link Method Method}        object specifying the method to invoke
     * @param   args        object array containing the arguments to the method
     * @param   wrapper     {@link UserSessionWrapper UserSessionWrapper}
     * @param   hosts       {@link Vector Vector} containing {@link ClusterNodeBean ClusterNodeBean} objects
     * @param   excludeHosts unused in this method
     * @return  {@link DistributedResponseContainer DistributedResponseContainer}
     * @exception RemoteException if an exception occurs during the dispatch process
     */

	public DistributedResponseContainer invokeLoadBalancedFailover(Method method, Object[] args, UserSessionWrapper wrapper, Vector<ClusterNodeBean> hosts, HashMap excludeHosts) throws RemoteException {
    return performLoadBalancing(method,args,wrapper,hosts,false);
  }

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
      return ret;
    }
    ClusterNodeBean dispatchHost = null;
    boolean remoteException = false;    
    synchronized(lockObj){
      // The list can be shorter than before, because failover removes nodes. The count is then
      // wrapped and stored reduced. Example: 3 nodes and count 7 gives index 1.
      if(nodes.size() > invokationCount)
        dispatchHost = nodes.get(invokationCount);
      else {
        invokationCount = invokationCount%nodes.size();
        dispatchHost = nodes.get(invokationCount);
      }
    }

      try {
      ret = wrapper.invokeMethodOnHost(method,args,dispatchHost,false);
      // A failed node is removed and the retry reuses the same count on the shorter list. Example:
      // count 2 with 2 nodes left wraps to index 0.
      if (ret.exception==null) {
        synchronized(lockObj){
          invokationCount++;
        }
      }
      else {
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
      remoteException = true;
    } catch (RemoteException re) {
      remoteException = true;
    }
    if (remoteException) {
      // remove this host from the list and try again
      nodes = removeFromNodeList(dispatchHost.getHostName(),nodes);
      return performLoadBalancing(method,args,wrapper,nodes,localDispatch);
    }

    return ret;
  }

 
}
