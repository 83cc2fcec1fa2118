package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.StatusResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Routes lock, unlock, suspend and resume requests either to every selected cluster session or to
 * the local session alone. After each bulk operation it refreshes the keep-alive node cache.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager, Unreferenced,
        com.hp.ov.activator.mwfm.engine.object.ObjectConstants
{
	/**
	 * When null, every operation falls back to the local session, even inside a cluster.
	 */
	private DistributedWFManagerModule distModule ;
	/**
	 * Used on every path without a null check, so it must be set before any operation is called.
	 */
	private WFManagerSessionWrapper localSession;
	/**
	 * Must declare public lock, unlock, suspendNode and resumeNode methods taking one String,
	 * since they are found by reflection.
	 */
	private Class<?> wfManagerClassInstance;
	private WFMEngine engine;

    /**
     * Adds ALL_FILTER to the engine constants. The class itself implements the outer interface, so
     * this constant is reached as DistributedWFManagerImp.ObjectConstants.ALL_FILTER.
     */
    public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants
    {
        int ALL_FILTER = 10;
    }
	
    /**
     * Locks all selected nodes and returns one entry per host, either a success or an exception.
     * Status 1 marks a failure, and the refresh check below treats 0 as no failure so far.
     */
    @Override
    public ResponseDescriptor lockAllNodes() throws RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2000",  "DistributedWFmanagerImp lockAllNodes() entry"), "DistributedWFmanagerImp");
        Vector<String> rs = new Vector<String>();
        ResponseDescriptor rd = new ResponseDescriptor();
        
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            // invoke lock(null) reflectively on the selected cluster sessions
            Class[] params = { String.class};
            // The single String argument is null, matching the direct lock(null) call in the
            // non-cluster path.
            Object [] args = {null};
            
            WorkflowManagerUtils.logDebug(MsgHandler.getString("2001",  "Calling lock()."), "DistributedWFManagerImp");
            
            try 
            {
                // The method is looked up by name with a single String parameter. If the session
                // class no longer declares a public lock(String), the NoSuchMethodException below
                // is recorded under this host's name and no session is invoked.
                Method method = wfManagerClassInstance.getMethod("lock", params);
                
                // include the local session only when its locked state is not 1
                WFManagerSessionWrapper wfsession = null;
                StatusResponseDescriptor srd = localSession.session.getStatus();
                // The local session joins the cluster call only when its status is known and it is
                // not already locked (locked state 1). A null status leaves it out, so only the
                // sessions from getAllRemoteSessions are invoked.
                if(srd != null && srd.getStatusResponse(localSession.hostname).getLockedState() != 1)
                {
                    wfsession = localSession;
                }
                
                // The second argument differs per bulk operation: 1 here, 2 for unlock, 3 for
                // suspend and 4 for resume. A null local session means the call goes to the remote
                // sessions alone.
                Enumeration<?> responses = distModule.invokeOnAll( method, args,
                        wfsession , getAllRemoteSessions(true, 1)).elements();
                
                while (responses.hasMoreElements()) 
                {
                    DistributedResponseContainer drc = (DistributedResponseContainer) responses.nextElement();
                    // A failure on any host sets status 1, and nothing later in this method resets
                    // it to 0. The descriptor can therefore hold successes for some hosts and
                    // exceptions for others at the same time.
                    if(drc.exception != null)
                    {
                        rd.setException(drc.hostName, drc.exception);
                        rd.setStatus(1);
                    }
                    else
                    {
                        rd.setSuccess(drc.hostName);  
                    }
                }
            }
            catch (NoSuchMethodException nsme)
            {
                WorkflowManagerUtils.logError(MessageFormat.format( MsgHandler.getString("2002", "Unable to invoke lock on all cluster node : {0}"), nsme.getMessage()), "DistributedWFManagerImp");
                rd.setException(WorkflowManagerUtils.getHostName(), nsme);
                rd.setStatus(1);
            }
        }
        else
        {
            // Without a distributed module, or outside a cluster, only the local session is
            // locked. Each checked failure is recorded under the local host name, while a
            // RemoteException propagates to the caller.
            try
            {
                localSession.session.lock(null);
                rd.setSuccess(localSession.hostname);
            }
            catch(WFIllegalStateChangeException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1);
            }
            catch (WFNotAuthorizedException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1);
            }
            catch (WFDBException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }
            catch (WFConnectivityException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }  
        }

        // update the cache to have the latest values.
        KeepAliveModule kam = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive" );
        // The refresh runs after both the cluster and the local path, whatever their outcome, so
        // the cached node states follow the change just attempted.
        try
        {
            kam.refreshClusterNodesCache();
        }
        catch (WFConnectivityException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2003", "Got WFConnectivityException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            // A cache refresh error is recorded only when every earlier step succeeded. If some
            // host already failed, this error is logged but not added, so the caller sees the
            // earlier failure.
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1); 
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        catch (WFDBException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2004", "Got WFDBException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1);  
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2005",  "DistributedWFmanagerImp lockAllNodes() exit"), "DistributedWFmanagerImp");
        return rd;
    }
    
    /**
     * Unlocks all selected nodes; results, status and cache refresh follow the same rules as
     * lockAllNodes.
     */
    @Override
    public ResponseDescriptor unlockAllNodes() throws RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2006",  "DistributedWFmanagerImp unlockAllNodes() entry"), "DistributedWFmanagerImp");
        Vector<String> rs = new Vector<String>();
        ResponseDescriptor rd = new ResponseDescriptor();

        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            // invoke unlock(null) reflectively on the selected cluster sessions
            Class[] params = { String.class};
            Object [] args = {null};
            
            WorkflowManagerUtils.logDebug(MsgHandler.getString("2007",  "Calling unlock()."), "DistributedWFManagerImp");
            
            try 
            {
                Method method = wfManagerClassInstance.getMethod("unlock", params);
                
                // include the local session only when its locked state is not 0
                WFManagerSessionWrapper wfsession = null;
                StatusResponseDescriptor srd = localSession.session.getStatus();
                // The local session is included only when its status is known and its locked state
                // is not 0.
                if(srd != null && srd.getStatusResponse(localSession.hostname).getLockedState() != 0)
                {
                    wfsession = localSession;
                }
                
                Enumeration<?> responses = distModule.invokeOnAll( method, args,
                        wfsession  , getAllRemoteSessions(true, 2)).elements();
                
                while (responses.hasMoreElements()) 
                {
                    DistributedResponseContainer drc = (DistributedResponseContainer) responses.nextElement();
                    if(drc.exception != null)
                    {
                        rd.setException(drc.hostName, drc.exception);
                        rd.setStatus(1);
                    }
                    else
                    {
                        rd.setSuccess(drc.hostName);  
                    }
                }
            }
            catch (NoSuchMethodException nsme)
            {
                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("2008", "Unable to invoke unlock on all cluster node : {0}"), nsme.getMessage()), "DistributedWFManagerImp");
                rd.setException(WorkflowManagerUtils.getHostName(), nsme);
                rd.setStatus(1);
            }
        }
        else
        {
            try
            {
                localSession.session.unlock(null);
                rd.setSuccess(localSession.hostname);
            }
            catch(WFIllegalStateChangeException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }
            catch (WFNotAuthorizedException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }
            catch (WFDBException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }
            catch (WFConnectivityException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }  
        }

        // update the cache to have the latest values.
        KeepAliveModule kam = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive" );
        try
        {
            kam.refreshClusterNodesCache();
        }
        catch (WFConnectivityException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2003", "Got WFConnectivityException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1); 
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        catch (WFDBException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2004", "Got WFDBException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1);  
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2009",  "DistributedWFmanagerImp unlockAllNodes() exit"), "DistributedWFmanagerImp");
        return rd;
    }

    /**
     * Suspends one node by name and returns the session's result; checked failures from the target
     * session propagate to the caller.
     */
    @Override
    public boolean suspendNode(String nodeName) throws WFIllegalStateChangeException, WFConnectivityException, WFNotAuthorizedException, WFDBException,
            RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2010",  "DistributedWFmanagerImp suspendNode() entry"), "DistributedWFmanagerImp");
        
        boolean result= false;
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            ClusterNodeBean cnb = distModule.getClusterNodeBean(nodeName);
            // In a cluster, an unknown node name is not an error: nothing is invoked and false is
            // returned.
            if(cnb != null)
            {
                // A node whose online state is 0 is rejected before any session is looked up, so
                // no call reaches it.
                if(cnb.getOnlineState() == 0)
                {
                    throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("2011", "Cannot suspend cluster node {0} as it is in offline state : {0}"), cnb.getHostName())); 
                }
                WFManagerSessionWrapper wfm = getSpecificSession(cnb);
                result = wfm.session.suspendNode(nodeName);
            }
        }
        else
        {
            // Outside a cluster the node name goes straight to the local session, with no
            // online-state check.
            result = localSession.session.suspendNode(nodeName);
        }
        
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2012",  "DistributedWFmanagerImp suspendNode() exit"), "DistributedWFmanagerImp");
        return result;
    }

    /**
     * Resumes one node by name under the same rules as suspendNode.
     */
    @Override
    public boolean resumeNode(String nodeName) throws WFIllegalStateChangeException, WFConnectivityException, WFNotAuthorizedException, WFDBException,
            RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2013",  "DistributedWFmanagerImp resumeNode() entry"), "DistributedWFmanagerImp");
        boolean result = false;
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            ClusterNodeBean cnb = distModule.getClusterNodeBean(nodeName);
            // In a cluster, an unknown node name invokes nothing and returns false.
            if(cnb != null)
            {
                // A node whose online state is 0 is rejected before any session is looked up.
                if(cnb.getOnlineState() == 0)
                {
                    throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("2014", "Cannot resume cluster node {0} as it is in offline state : {0}"), cnb.getHostName())); 
                }
                WFManagerSessionWrapper wfm = getSpecificSession(cnb);
                result = wfm.session.resumeNode(nodeName);
            }
        }
        else
        {
	        // Outside a cluster the node name goes straight to the local session, unchecked.
	        result = localSession.session.resumeNode(nodeName);
        }

        WorkflowManagerUtils.logDebug(MsgHandler.getString("2015",  "DistributedWFmanagerImp resumeNode() exit"), "DistributedWFmanagerImp");
        return result;
    }
    
    /**
     * Suspends all selected nodes; results, status and cache refresh follow the same rules as
     * lockAllNodes.
     */
    @Override
    public ResponseDescriptor suspendAllNodes() throws RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2016",  "DistributedWFmanagerImp suspendAllNodes() entry"), "DistributedWFmanagerImp");
        Vector<String> rs = new Vector<String>();
        ResponseDescriptor rd = new ResponseDescriptor();

        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            // invoke suspendNode(null) reflectively on the selected cluster sessions
            Class[] params = { String.class};
            Object [] args = {null};
            
            WorkflowManagerUtils.logDebug(MsgHandler.getString("2017",  "Calling suspendNode()."), "DistributedWFManagerImp");
            
            try 
            {
                Method method = wfManagerClassInstance.getMethod("suspendNode", params);
                
                // include the local session only when its suspend state is not 1
                WFManagerSessionWrapper wfsession = null;
                StatusResponseDescriptor srd = localSession.session.getStatus();
                // The local session is included only when its status is known and its suspend
                // state is not 1.
                if(srd != null && srd.getStatusResponse(localSession.hostname).getSuspendState() != 1)
                {
                    wfsession = localSession;
                }
                
                Enumeration<?> responses = distModule.invokeOnAll( method, args,
                        wfsession  , getAllRemoteSessions(true, 3)).elements();
                
                while (responses.hasMoreElements()) 
                {
                    DistributedResponseContainer drc = (DistributedResponseContainer) responses.nextElement();
                    if(drc.exception != null)
                    {
                        rd.setException(drc.hostName, drc.exception);
                        rd.setStatus(1);
                    }
                    else
                    {
                        rd.setSuccess(drc.hostName);  
                    }
                }
            }
            catch (NoSuchMethodException nsme)
            {
                WorkflowManagerUtils.logError(MessageFormat.format( MsgHandler.getString("2018", "Unable to invoke suspendNode on all cluster node : {0}"), nsme.getMessage()), "DistributedWFManagerImp");
                rd.setException(WorkflowManagerUtils.getHostName(), nsme);
                rd.setStatus(1);
            }
        }
        else
        {
            try
            {
                localSession.session.suspendNode(null);
                rd.setSuccess(localSession.hostname);
            }
            catch(WFIllegalStateChangeException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
            catch (WFNotAuthorizedException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1);
            }
            catch (WFDBException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1);
            }
            catch (WFConnectivityException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
        }            

        // update the cache to have the latest values.
        KeepAliveModule kam = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive" );
        try
        {
            kam.refreshClusterNodesCache();
        }
        catch (WFConnectivityException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2003", "Got WFConnectivityException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1); 
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        catch (WFDBException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2004", "Got WFDBException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1);  
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2019",  "DistributedWFmanagerImp suspendAllNodes() exit"), "DistributedWFmanagerImp");
        return rd;
    }
    
    /**
     * Resumes all selected nodes. Unlike the other bulk operations, it tolerates null response
     * entries.
     */
    @Override
    public ResponseDescriptor resumeAllNodes() throws RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2020",  "DistributedWFmanagerImp resumeAllNodes() entry"), "DistributedWFmanagerImp");
        Vector<String> rs = new Vector<String>();
        ResponseDescriptor rd = new ResponseDescriptor();
        
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            // invoke resumeNode(null) reflectively on the selected cluster sessions
            Class[] params = { String.class};
            Object [] args = {null};
            
            WorkflowManagerUtils.logDebug(MsgHandler.getString("2021",  "Calling resumeAllNodes()."), "DistributedWFManagerImp");
            
            try 
            {
                Method method = wfManagerClassInstance.getMethod("resumeNode", params);
                
                // include the local session only when its suspend state is not 0
                WFManagerSessionWrapper wfsession = null;
                StatusResponseDescriptor srd = localSession.session.getStatus();
                // The local session is included only when its status is known and its suspend
                // state is not 0.
                if(srd != null && srd.getStatusResponse(localSession.hostname).getSuspendState() != 0)
                {
                    wfsession = localSession;
                }
                
                Enumeration<?> responses = distModule.invokeOnAll( method, args,
                        wfsession  , getAllRemoteSessions(true, 4)).elements();
                
                while (responses.hasMoreElements()) 
                {
                    DistributedResponseContainer drc = (DistributedResponseContainer) responses.nextElement();
                    // Null containers are skipped here, so a missing response counts neither as a
                    // success nor as a failure for any host.
                    if(drc == null) continue;
                    
                    if(drc.exception != null)
                    {
                        rd.setException(drc.hostName, drc.exception);
                        rd.setStatus(1);
                    }
                    else
                    {
                        rd.setSuccess(drc.hostName);  
                    }
                }
            }
            catch (NoSuchMethodException nsme)
            {
                WorkflowManagerUtils.logError(MessageFormat.format( MsgHandler.getString("2022", "Unable to invoke resumeAllNodes on all cluster node : {0}"), nsme.getMessage()), "DistributedWFManagerImp");
                rd.setException(WorkflowManagerUtils.getHostName(), nsme);
                rd.setStatus(1);
            }
        }
        else
        {
            try
            {
                localSession.session.resumeNode(null);
                rd.setSuccess(localSession.hostname);
            }
            catch(WFIllegalStateChangeException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
            catch (WFNotAuthorizedException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
            catch (WFDBException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
            catch (WFConnectivityException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
        }            

        // update the cache to have the latest values.
        KeepAliveModule kam = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive" );
        try
        {
            kam.refreshClusterNodesCache();
        }
        catch (WFConnectivityException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2003", "Got WFConnectivityException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1); 
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        catch (WFDBException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2004", "Got WFDBException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1);  
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2023",  "DistributedWFmanagerImp resumeAllNodes() exit"), "DistributedWFmanagerImp");
        return rd;
    }


}
