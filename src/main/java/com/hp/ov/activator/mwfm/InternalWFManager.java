package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

/**
 * Internal methods of the wf manager, not meant for gateways or external
 * modules.
 */
public interface InternalWFManager extends CommonWFManager {
    /**
     * Gets the session of the given cluster node.
     * 
     * @param clusterNode
     * @throws WFConnectivityException
     * @throws WFNotAuthorizedException
     * @throws RemoteException
     */
    public WFManagerSessionWrapper getSpecificSession(ClusterNodeBean clusterNode)
            throws WFConnectivityException, WFNotAuthorizedException, RemoteException;

    /**
     * Gets the session that holds the given job.
     * 
     * @param jobId
     * @param trackOnLocalNodeIfLostThanLock
     * @throws WFNoSuchJobException
     * @throws WFConnectivityException
     * @throws WFSuspendedException
     * @throws WFNotAuthorizedException
     * @throws WFDBException
     * @throws RemoteException
     */
    public WFManagerSessionWrapper getSpecificSession(long jobId, boolean trackOnLocalNodeIfLostThanLock)
            throws WFNoSuchJobException, WFConnectivityException, WFSuspendedException,
            WFNotAuthorizedException, WFDBException, RemoteException;

    /**
     * Gets the session that holds the given job.
     * 
     * @param jobId
     * @throws WFNoSuchJobException
     * @throws WFConnectivityException
     * @throws WFNotAuthorizedException
     * @throws WFDBException
     * @throws RemoteException
     */
    public WFManagerSessionWrapper getSpecificSession(long jobId) throws WFNoSuchJobException,
            WFConnectivityException, WFNotAuthorizedException, WFDBException, RemoteException;

    /**
     * Gets the sessions of the cluster nodes.
     * 
     * @param includeLocalProcess
     * @param maxNodes
     * @throws WFConnectivityException
     */
    public Collection<WFManagerSessionWrapper> getAllRemoteSessions(boolean includeLocalProcess, int maxNodes)
            throws WFConnectivityException, RemoteException;

    /**
     * Unlike the getSpecificSession methods, this does not declare WFNotAuthorizedException, so
     * implementations cannot throw it as a checked exception.
     */
    public WorkflowDefinition getWorkflowDefinition(String workflowName, long patchId)
            throws WFConnectivityException, WFDBException, RemoteException;

    /**
     * Informs every listening module about the event specified.
     * 
     * @param eventName
     *            Event to be sent to receiving module.
     * @param eventDesc
     *            Event optional params.
     * @return The EventDescriptors returned by the modules.
     */
    public Vector informAllModules(String eventName, EventDescriptor eventDesc)
            throws RemoteException, WFConnectivityException;

    /**
     * Informs the specified module about the event supplied.
     * 
     * @param destinationModuleName
     *            Name of the destination module.
     * @param eventName
     *            Name of the event.
     * @param eventDesc
     *            Event Descriptor containing the event and optional
     *            parameters.
     * @return EventDescriptor containing the response of the destination
     *         module
     * @throws RemoteException
     * @throws WFConnectivityException
     * @throws WFNotAuthorizedException
     */
    public EventDescriptor informSpecificModule(String destinationModuleName, String eventName,
            EventDescriptor eventDesc) throws RemoteException, WFConnectivityException,
            WFNotAuthorizedException;

    /**
     * Returns a vector of WorkflowDescriptors for the workflows of the cluster.
     * 
     * @return Vector workflowsDescriptors.
     */
    public Vector<WorkflowDescriptor> accumulatedTestLoadWorkflows() throws RemoteException,
            WFConnectivityException, WFDBException;

    /**
     * Asynchronously notifies the WFManager on each node in the cluster to load
     * workflows from the db.
     */
    public void distributedAsyncDBLoadWorkflows() throws RemoteException, WFConnectivityException,
            WFDBException;

    /**
     * Returns the count of jobs in the local process
     * 
     * @throws RemoteException
     */
    public int getLocalJobCount() throws RemoteException;

    /**
     * Sets the user and password
     * 
     * @param username
     * @param password
     */
    public void setUserNameAndPassword(String username, String password) throws RemoteException;

    /**
     * Gets the credential
     * 
     * @return String username
     */
    public String getUsername() throws RemoteException;

    /**
     * Gets the system time from the connected nodes of the cluster
     */
    public CheckTimeResponseDescriptor getClusterNodesSystemTime() throws RemoteException;

}
