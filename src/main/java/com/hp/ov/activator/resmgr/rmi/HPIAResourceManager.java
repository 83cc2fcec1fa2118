/*
 * Declares the operations the resource manager offers over Java RMI: engine control, cluster node
 * handling, log search, atomic task execution with transaction steps, and pool management. It
 * extends Remote, so each method declares RemoteException, which the caller gets when the remote
 * call itself fails. Arguments and results are copied by serialization. The exchanged types, such
 * as PoolConfigurationDescriptor, PoolID, XidSerial and ActivationResult, must therefore be
 * serializable on both ends.
 */
package com.hp.ov.activator.resmgr.rmi;

import com.hp.ov.activator.log.LogQueueEntry;
import com.hp.ov.activator.pooling.PoolingException;
import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;
import com.hp.ov.activator.pooling.data.PoolID;
import com.hp.ov.activator.pooling.data.PoolInstanceInfo;
import com.hp.ov.activator.resmgr.ActivationResult;
import com.hp.ov.activator.resmgr.XidSerial;
import com.hp.ov.activator.resmgr.exception.RMConnectivityException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

/**
 * Remote interface of the resource manager, looked up by the engine at
 * //Resource-Manager-RMI-Host:Resource-Manager-RMI-Port/Resource-Manager-RMI-Name.
 */
public interface HPIAResourceManager extends Remote {

	// engine
	void shutdown() throws RemoteException;

	/**
	 * Alone among these methods, it also declares SQLException, so database errors reach the
	 * remote caller as that checked type.
	 */
	void changePriority(long jobId, int priority) throws RemoteException, SQLException;

	Boolean reloadConfiguration() throws RemoteException;

	// cluster (keep_alive)
	boolean checkDBConnection() throws RemoteException;

	boolean isSuspended() throws RemoteException;

	void nodeUp(String nodeName) throws RemoteException;

	void nodeDown(String nodeName) throws RemoteException;

	void suspend(boolean suspendResume) throws RemoteException;

	void resume(boolean resume, boolean suspendResume) throws RemoteException;

	void waitTillAllThreadsAreCompleted() throws RemoteException;

	void takeover(String nodeName) throws RemoteException;

	void discard() throws RemoteException;

	// log search
	List<LogQueueEntry> getLogSearchItems(long waitMillis, long maxItems) throws RemoteException;

	// activation
	ActivationResult executeAtomicTask(String taskName, String[] parameters, boolean ignoreLock, String jobId, String workflowName,
			String priority, String serviceId, String workflowOrderId, String workflowType, String workflowState) throws RemoteException;

	/**
	 * Takes the same arguments as the overload above, preceded by an XidSerial transaction id.
	 */
	ActivationResult executeAtomicTask(XidSerial xid, String taskName, String[] parameters, boolean ignoreLock, String jobId,
			String workflowName, String priority, String serviceId, String workflowOrderId, String workflowType, String workflowState)
			throws RemoteException;

	int killJob(long jobId) throws RemoteException;

	/**
	 * From start to recover, the signatures mirror the XA resource protocol of JTA, with XidSerial
	 * in place of Xid. prepare returns an int and recover returns an array of ids.
	 */
	void start(XidSerial xid, int flags) throws RemoteException;

	void end(XidSerial xid, int flags) throws RemoteException;

	int prepare(XidSerial xid) throws RemoteException;

	void commit(XidSerial xid, boolean onePhase) throws RemoteException;

	void rollback(XidSerial xid) throws RemoteException;

	void forget(XidSerial xid) throws RemoteException;

	XidSerial[] recover(int flags) throws RemoteException;

	void ping() throws RemoteException;

	// pools
	void setPoolConfiguration(PoolConfigurationDescriptor config) throws RemoteException, PoolingException;

	/**
	 * createPool through unregisterPool declare RMConnectivityException as well.
	 * setPoolConfiguration and the calls from resumePool to killPool declare only PoolingException
	 * besides RemoteException.
	 */
	void createPool(PoolConfigurationDescriptor config) throws RemoteException, PoolingException, RMConnectivityException;

	void updatePool(PoolConfigurationDescriptor config) throws RemoteException, PoolingException, RMConnectivityException;

	void registerPool(PoolConfigurationDescriptor config) throws RemoteException, PoolingException, RMConnectivityException;

	void deletePool(PoolID id) throws RemoteException, PoolingException, RMConnectivityException;

	void enablePool(PoolID id) throws RemoteException, PoolingException, RMConnectivityException;

	void disablePool(PoolID id) throws RemoteException, PoolingException, RMConnectivityException;

	void unregisterPool(PoolID id) throws RemoteException, PoolingException, RMConnectivityException;

	/**
	 * resumePool and suspendPool pass a reason text along with the pool id. stopPool and killPool
	 * take the id alone.
	 */
	void resumePool(PoolID id, String reason) throws RemoteException, PoolingException;

	void suspendPool(PoolID id, String reason) throws RemoteException, PoolingException;

	void stopPool(PoolID id) throws RemoteException, PoolingException;

	void killPool(PoolID id) throws RemoteException, PoolingException;

	List<PoolInstanceInfo> getRunningPoolsInfo(List<PoolID> ids) throws RemoteException;
}
