package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

//=============================================================
// CLASS KeepAliveModule
//
public class KeepAliveModule extends WorkflowManagerModule implements Runnable
{
private long takeOverTime=0L;
private static String hostName = null; 
private LinkedHashMap<String, ClusterNodeBean> onlineClusterNodes = null;
private LinkedHashMap<String, Integer> clusterNodeStates = null;
private LinkedHashMap<String, Boolean> clusterNodeMonitorStates = null;
private static boolean isOnlineStateSet = false;
private static int localSuspendState = 0; 
private static int localLockState = 0; 
private boolean dbFailureOnTakeover = false;
private HashMap<String, Thread> activeThreads;

//---------------------------------------------
// takes over the failed cluster node and the nodes it was taking over
//---------------------------------------------
private void performFailover(ClusterNodeBean failedNode, boolean forceFlag)
{
    
    context.logDebug2(MsgHandler.getString("1286", "KeepAliveModule performFailover() entry"));
    
    context.logInfo(MessageFormat.format(MsgHandler.getString("1287", "KeepaliveModule starting failover activities of failed cluster node {0} by cluster node {1} ..."), failedNode.getHostName(), KeepAliveModule.hostName));

    String threadName = Thread.currentThread().getName();
    // The thread is registered so that suspend or shutdown can reach it while the failover runs.
    // The finally block removes the entry on every exit.
    synchronized (activeThreads) {
        activeThreads.put(threadName, Thread.currentThread());
    }
	
	Connection connection = null; 
    String failedNodeHostName = failedNode.getHostName();
    // cleared only when the failover ends normally; every other exit cleans up the cached states
    boolean goingDown = true;
	boolean takeoverStarted = false;
	Vector failedTakeoverNodes = null;
	String takeoverNodeNames = null;
	Exception takeoverInterrupedException = null;
	try
	{
		try {
			connection = this.getConnection(false);
		}
		catch (WFException wfe) {
			context.logInfo(MessageFormat.format(MsgHandler.getString("1290", "KeepaliveModule aborting failover activities of failed cluster node {0} by cluster node {1} due to db failure ..."), failedNode.getHostName(), KeepAliveModule.hostName));
			takeoverInterrupedException = wfe;
			// Returning here leaves goingDown true, so finally passes this exception to the abort
			// cleanup. With no connection, nothing is rolled back or released.
			return;
		}
            
		boolean monitorSet = false;
		boolean isFailedNodeInCluster = false;
		int failedNodeCurrentStatus = 0;
		// The cached status and the monitor flag are copied under their own locks, and the
		// decision uses these copies. A node missing from the cache keeps status 0 and monitor
		// false.
		synchronized (clusterNodeStates) {
			if(clusterNodeStates.containsKey(failedNodeHostName)){
				failedNodeCurrentStatus = clusterNodeStates.get(failedNodeHostName).intValue();
				isFailedNodeInCluster = true;
			}
		}
		if(isFailedNodeInCluster){
			synchronized(clusterNodeMonitorStates){
				if(clusterNodeMonitorStates.containsKey(failedNodeHostName)){
					monitorSet = ((Boolean)clusterNodeMonitorStates.get(failedNodeHostName)).booleanValue();
				}
			}
		}

		// Interrupt and local-suspend checks sit between steps, so a suspend or shutdown stops the
		// failover at the next boundary. Each of these returns runs the abort cleanup.
		if(Thread.currentThread().isInterrupted()||localSuspendState==1){
			return;
		}

		// read the current states of the failed node from the database
		ClusterNodeBean currentFailedNode;
		try {
			// The passed bean may be stale. The decision below uses the states read now, including
			// a takeover column that another node may already have set.
			currentFailedNode = ClusterNodeBean.getSpecificClusterNode(connection, failedNode.getHostName(), true);
		}
		catch (SQLException sqe) {
			takeoverInterrupedException = sqe;
			return;
		}

		int onlineState = currentFailedNode.getOnlineState();
		String takeoverNode= currentFailedNode.getTakeover();
		Date currentHeartBeatTime = currentFailedNode.getHeartbeatTime();
		// The current time comes from the same database read as the heartbeat, so both values
		// share one clock. Example: currentTime 100000, heartbeat 70000, takeOverTime 20000 gives
		// an age of 30000, which is more than 20000 and qualifies.
		long currentTime=currentFailedNode.getCurrentTimstamp().getTime();
		
		int lockState = currentFailedNode.getLockState();
		int suspendState = currentFailedNode.getSuspendState();
		// With no heartbeat recorded, the method ends normally without failover or cleanup.
		if(currentHeartBeatTime != null){
			if(Thread.currentThread().isInterrupted()||localSuspendState==1){
				return;
			}
			context.logInfo(MessageFormat.format(MsgHandler.getString("1293", "KeepaliveModule before starting failover activities of failed cluster node {0} by cluster node {1}, checking the states again to make sure that it has failed..."), failedNode.getHostName(), KeepAliveModule.hostName));
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2241", "KeepaliveModule performFailover(), the states for failed cluster node {0} are onlineState: {1}, currentHeartBeatTime: {2}({3}), takeoverNode: {4}, previousOnlineState: {5}, monitorState: {6} , Now the states set in the current node is takeOverTime: {7}, the current timestamp: {8}({9})"), failedNodeHostName, Integer.valueOf(onlineState), currentHeartBeatTime, Long.valueOf(currentHeartBeatTime.getTime()), takeoverNode, Integer.valueOf(failedNodeCurrentStatus), monitorSet?Boolean.TRUE:Boolean.FALSE, Long.valueOf(takeOverTime), new Date(currentTime), Long.valueOf(currentTime)));
            
            // Every case requires the takeover column to be empty. The second case covers a node
            // the database shows offline while the cache still had it online. The third covers a
            // node offline in both but under monitoring. The forced case ignores heartbeat and
            // states.
            boolean shouldFailover = false;
            // the heartbeat is older than takeOverTime
            if(onlineState == 1 && ((currentTime-(currentHeartBeatTime.getTime()))>takeOverTime) && takeoverNode==null && forceFlag == false)
            {
                shouldFailover = true;
            }
            else if(onlineState == 0 && failedNodeCurrentStatus == 1 && takeoverNode==null && forceFlag==false)
            {
                shouldFailover = true;
            }
            else if(onlineState == 0 && failedNodeCurrentStatus == 0 && takeoverNode==null && monitorSet && forceFlag==false)
            {
                shouldFailover = true;
            }
            // forced takeover
            else if (takeoverNode==null && forceFlag)
            {
                shouldFailover = true;
            }
			if(shouldFailover){
				context.logDebug2(MessageFormat.format(MsgHandler.getString("2242", "KeepaliveModule performFailover() the admin states for failed cluster node {0} are lockState: {1}, suspendState: {2} , Now the states set in the current node is localSuspendState: {3}, localLockState: {4})"), failedNodeHostName,  Integer.valueOf(lockState), Integer.valueOf(suspendState),  Integer.valueOf(localSuspendState), Integer.valueOf(localLockState)));

				// the local node must be neither suspended nor locked, and the failed node not suspended unless forced
				if(localSuspendState == 0 && localLockState == 0 && ((suspendState == 0 && !forceFlag) || forceFlag))
				{
					context.logInfo(MessageFormat.format(MsgHandler.getString("1294", "KeepaliveModule in failover, the states for failed cluster node {0} are onlineState: {1}, currentHeartBeatTime: {2}({3}), takeoverNode: {4}, previousOnlineState: {5}, monitorState: {6} , Now the states set in the current node is takeOverTime: {7}, the current timestamp: {8}({9})"), failedNodeHostName, Integer.valueOf(onlineState), currentHeartBeatTime, Long.valueOf(currentHeartBeatTime.getTime()), takeoverNode, Integer.valueOf(failedNodeCurrentStatus), monitorSet?Boolean.TRUE:Boolean.FALSE, Long.valueOf(takeOverTime), new Date(currentTime), Long.valueOf(currentTime)));
					context.logInfo(MessageFormat.format(MsgHandler.getString("1295", "KeepaliveModule will now start failover activities of failed cluster node {0} by cluster node {1} ..."), failedNode.getHostName(), KeepAliveModule.hostName));

					// mark the failed node offline and taken over by this node
					try{
						// The three updates share one transaction and are committed below. If one
						// fails, the rest are discarded by the rollback in finally.
						currentFailedNode.updateOnlineState(connection, 0); 
						currentFailedNode.updateNodeStatus(connection, 0);
						currentFailedNode.updateTakeOver(connection, KeepAliveModule.hostName); 
					}catch(SQLException sqe){
						context.logError(MessageFormat.format(MsgHandler.getString("1296", "Unable to perform failover for specific cluster node ''{0}'' by Cluster Node ''{1}'' - :{2}"), failedNode.getHostName(), 
							KeepAliveModule.hostName, sqe.getMessage()));
						takeoverInterrupedException = sqe;
						return;
					}
					try{
						// Nothing is done past this point unless the takeover claim has been
						// committed.
						connection.commit();
					}catch(SQLException sqe){
						context.logError(MessageFormat.format(MsgHandler.getString("1297", "Unable to commit failover transactions for specific cluster node ''{0}'' by Cluster Node ''{1}'' - :{2}"), failedNode.getHostName(), 
							KeepAliveModule.hostName, sqe.getMessage()));
						// Only a non-forced failover clears isOnlineStateSet on a failure; a
						// forced one leaves it as it is. The same rule holds at each later failure
						// exit.
						if(forceFlag == false){
							isOnlineStateSet = false;
						}
						takeoverInterrupedException = sqe;
						return;
					}
					
					if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
						return;
					}
					
					try{
						failedTakeoverNodes = this.checkIfFailedNodeTakingoverOtherNodes(connection, failedNodeHostName);
					}catch(SQLException sqe){ 
						context.logError(MessageFormat.format(MsgHandler.getString("1298", "Unable to check if failed node ''{0}'' was taking over other nodes before failure :{1}"), failedNodeHostName, sqe.getMessage())); 
						// Only a lost database connection stops the failover. Other SQL errors are
						// logged, and the failover continues.
						if(DBUtils.isDBConnectionFailure(sqe)){
							if(forceFlag == false){
								isOnlineStateSet = false;
							}
							takeoverInterrupedException = sqe;
							return;
						}
					}

					// wait takeOverTime milliseconds before taking over the jobs
					Object sleepObj = new Object();
					try {
						synchronized(sleepObj){
							sleepObj.wait(takeOverTime);
						}
					}
					catch (InterruptedException e) {}
					if(failedTakeoverNodes!=null&&failedTakeoverNodes.size()>0){
						int size = failedTakeoverNodes.size();
						StringBuffer strname = new StringBuffer();
						for(int takecount = 0;takecount<size;takecount++){
							strname.append(((ClusterNodeBean)failedTakeoverNodes.elementAt(takecount)).getHostName()+" ");
						}
						context.logInfo(MessageFormat.format(MsgHandler.getString("1299", "KeepaliveModule discovered that the failed cluster node {0} was set as takeover node for the node(s) {1}, hence its jobs will also be taken over by cluster node {2} ..."), failedNodeHostName, strname.toString().trim(), KeepAliveModule.hostName));
					}
					
					// The failed node is appended last, so the nodes it had taken over are handled
					// before the node itself.
					failedTakeoverNodes.addElement(currentFailedNode);
					int nodesize = failedTakeoverNodes.size();
					StringBuffer strname = new StringBuffer();
					for(int takecount = 0;takecount<nodesize;takecount++){
						strname.append(((ClusterNodeBean)failedTakeoverNodes.elementAt(takecount)).getHostName()+" ");
					}
					takeoverNodeNames = strname.toString().trim();
					takeoverStarted = true;

					if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
						return;
					}

					// set the taken over nodes offline in the cache
					if(!forceFlag){
						for(int nodecount = 0; nodecount<nodesize; nodecount++){
							ClusterNodeBean takenOverNode = (ClusterNodeBean)failedTakeoverNodes.elementAt(nodecount);
							if(!takenOverNode.getHostName().equals(failedNodeHostName)){
								onlineState = takenOverNode.getOnlineState();
							}
							if(onlineState != 0){
								boolean modulesInvoked = invokeOnAllModules(2, takenOverNode);
								takenOverNode.setOnlineState(0);
								synchronized(onlineClusterNodes){
									onlineClusterNodes.put(takenOverNode.getHostName(), takenOverNode);
								}
								if(!modulesInvoked){
									isOnlineStateSet = false;
									return;
								}
							}
						}
					}

					// once startSpecifiedJobs returns true the remaining nodes are skipped
					boolean jobExist = false;
					int previousOnlineState = 0;
					for(int nodecount = 0; nodecount<nodesize; nodecount++){
						if(!jobExist){
							final String failedNodeName=((ClusterNodeBean)failedTakeoverNodes.elementAt(nodecount)).getHostName();
							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}
							try{
								context.logInfo(MessageFormat.format(MsgHandler.getString("1300", "KeepaliveModule in cluster node {0} invoking refresh on all modules across cluster nodes before takeover..."), KeepAliveModule.hostName));
								// Refresh failures are only logged, and the takeover continues.
								context.getRemoteInterface().refresh(failedNodeName,true);
							}
							catch(RemoteException re){ 
								context.logError(MessageFormat.format(MsgHandler.getString("1249", "RemoteException attempting to call refresh : {0}"), re.getMessage()));
							}
							catch(WFConnectivityException wfe){
								context.logError(MessageFormat.format(MsgHandler.getString("1301", "WFConnectivityException attempting to call refresh : {0}"), wfe.getMessage()));
							}

							try{
								// The removal of job relations is committed on its own before any
								// job starts, so it stays in place even if startSpecifiedJobs
								// fails.
								RunningJobsBean.removeAllNodeJobRelationsFromHost(connection, failedNodeName);
								connection.commit();
								jobExist = startSpecifiedJobs(failedNodeName, connection);
							}
							catch(SQLException sqe){
								context.logError(MessageFormat.format("Unable to delete unique none persistenced jobs for failed node ''{0}'' in cluster node ''{1}'', suspending the cluster node and stopping failover  - :{2}",
									failedNodeName, KeepAliveModule.hostName, sqe.getMessage()));
								if(forceFlag == false){
									isOnlineStateSet = false;
								}
								takeoverInterrupedException = sqe;
								return;
							}
							catch(WFException wfe){
								// Only connectivity failures stop the failover. Other WFExceptions
								// are dropped, and this node's steps continue with jobExist false.
								if(wfe instanceof WFConnectivityException){
									context.logError(MessageFormat.format(MsgHandler.getString("1302", "Unable to start jobs for failed node ''{0}'' in cluster node ''{1}'', suspending the cluster node and stopping failover  - :{2}"),
										failedNodeName, KeepAliveModule.hostName, wfe.getMessage()));
									if(forceFlag == false){
										isOnlineStateSet = false;
									}
									takeoverInterrupedException = wfe;
									return;
								}
							}
							catch(InterruptedException ie){
								takeoverInterrupedException = ie;
								return;
							}

							// When jobs exist on a non-forced run, the cached status is put back.
							// The failed node gets the status captured at the start, and any other
							// node gets its current cached value.
							if(jobExist && forceFlag == false){
								isOnlineStateSet = false;
								boolean isNodeInCluster = false;
								synchronized (clusterNodeStates) {
									if(clusterNodeStates.containsKey(failedNodeName)){
										if(!failedNodeName.equals(failedNodeHostName)){
											previousOnlineState = clusterNodeStates.get(failedNodeName).intValue();
										}else{
											previousOnlineState = failedNodeCurrentStatus;
										}
										isNodeInCluster = true;
									}
								}
								if(isNodeInCluster){
									resetStateInCache(failedNodeName, previousOnlineState);
								}
							}

							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}
							// takeover the virtual IP of the failed node
							if(!jobExist&&!forceFlag && IsWin32() == false){
								try{
									takeoverVirtualIPFailedNode(connection, ((ClusterNodeBean)failedTakeoverNodes.elementAt(nodecount)));
								}
								catch(WFException qe){
									if(qe instanceof WFConnectivityException){
										context.logError(MessageFormat.format(MsgHandler.getString("2967", "Unable to takeover virtual IP of failed node ''{0}'' in cluster node ''{1}'', suspending the cluster node and stopping failover  - :{2}"),
											failedNodeName, KeepAliveModule.hostName, qe.getMessage()));
										if(forceFlag == false){
											isOnlineStateSet = false;
										}
										takeoverInterrupedException = qe;
										return;
									}
								}
								catch(InterruptedException ie){
									takeoverInterrupedException = ie;
									return;
								}
							}

							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}

							if(!jobExist){
								WorkflowManagerModule in;
								Map all = context.getAllModules();
								Iterator iterator = all.values().iterator();
								for(;iterator.hasNext();){
									in = (WorkflowManagerModule)(iterator.next());
									in.takeover(failedNodeName);
								}
							}

							if (this.dbFailureOnTakeover)
							{
								context.logWarning(MessageFormat.format(MsgHandler.getString("1303", "Database failure during invocation of takeover on all modules in cluster node ''{0}'', when taking over cluster node ''{1}'' suspending the cluster node and stopping failover"), KeepAliveModule.hostName, failedNodeName));
								// The flag is cleared before returning so that a later failover
								// does not stop on an old failure.
								this.dbFailureOnTakeover = false;
								if(forceFlag == false){
									isOnlineStateSet = false;
								}
								return;
							}

							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}

							if(!jobExist){
								notifyResourceManager(9, failedNodeName, false, false);
							}

							try{
								((ClusterNodeBean)failedTakeoverNodes.elementAt(nodecount)).updateTakeOver(connection, null); 
								connection.commit();
							}catch(SQLException sqe){
								context.logError(MessageFormat.format(MsgHandler.getString("1304", "Unable to reset takeover node for specific cluster node ''{0}'' by Cluster Node ''{1}'' - :{2}"), failedNodeName, 
									KeepAliveModule.hostName, sqe.getMessage()));
								if(forceFlag == false){
									isOnlineStateSet = false;
								}
								takeoverInterrupedException = sqe;
								return;
							}

							if(Thread.currentThread().isInterrupted()||localSuspendState == 1){
								return;
							}

							if(!jobExist){
								try {
									context.logInfo(MessageFormat.format(MsgHandler.getString("1305", "KeepaliveModule in cluster node {0} invoking refresh on all modules across cluster nodes after takeover..."), KeepAliveModule.hostName));
									context.getRemoteInterface().refresh(KeepAliveModule.hostName,false);
								}
								catch (RemoteException re) {
									context.logError(MessageFormat.format(MsgHandler.getString("1249", "RemoteException attempting to call refresh : {0}"), re.getMessage()));
								}
								catch (WFConnectivityException e) {
									context.logError(MessageFormat.format(MsgHandler.getString("1301", "WFConnectivityException attempting to call refresh : {0}"), e.getMessage()));
								}
							}
							if(!jobExist){
								context.logInfo(MessageFormat.format(MsgHandler.getString("1306", "KeepaliveModule completed failover activities of failed cluster node {0} by cluster node {1} ..."), failedNodeName, KeepAliveModule.hostName));
							}else{
								context.logInfo(MessageFormat.format(MsgHandler.getString("1307", "KeepaliveModule did not complete failover activities of failed cluster node {0} by cluster node {1} ..."), failedNodeName, KeepAliveModule.hostName));
							}
						}
					}
				}
				else
				{
					context.logInfo(MessageFormat.format(MsgHandler.getString("1308", "KeepaliveModule in failover, could not perform failover activities of failed cluster node {0} by cluster node {1}, as either it is suspended or locked OR the failed node is suspended or locked"), currentFailedNode.getHostName(), KeepAliveModule.hostName));
					context.logInfo(MessageFormat.format(MsgHandler.getString("1309", "KeepaliveModule in failover, the states for failed cluster node {0} are locked state: {1}, suspend state: {2}, the states for local cluster node {3} are locked state: {4}, suspend state: {5} "), currentFailedNode.getHostName(), Integer.valueOf(lockState), Integer.valueOf(suspendState), KeepAliveModule.hostName, Integer.valueOf(localLockState), Integer.valueOf(localSuspendState)));

					// On a non-forced run, the node's cached status is restored to the value
					// captured at the start.
					if(forceFlag == false){
						resetStateInCache(failedNodeHostName,failedNodeCurrentStatus);
					}
				}
			}
		}
		// This line is reached on normal completion and on every path where no failover was due.
		// Any return or throw before it leaves goingDown true, so finally runs the abort cleanup.
		goingDown = false;
	}catch (Exception e) { 
		// Exceptions and Errors are logged and not rethrown. goingDown stays true, so the abort
		// cleanup runs.
		e.printStackTrace(); 
		context.logError(MessageFormat.format(MsgHandler.getString("3498", "Exception occured in performFailover() of Cluster node {0} when performing failover of Cluster Node ''{1}'' - Error:{2}"), 
			KeepAliveModule.hostName, failedNode.getHostName(), e.getMessage()));
	} 
	catch (Error e) { 
		e.printStackTrace(); 
		context.logError(MessageFormat.format(MsgHandler.getString("3499", "Error occured in performFailover() of Cluster node {0} when performing failover of Cluster Node ''{1}'' - Error:{2}"), 
			KeepAliveModule.hostName, failedNode.getHostName(), e.getMessage()));
	} 
	finally {
		// remove the thread entry, used for suspend, shutdown etc.
		synchronized (activeThreads) {
			activeThreads.remove(threadName);
		}
		
		// Rollback before release discards uncommitted updates from a step that was cut short. Its
		// SQLException is ignored so the connection is still released.
		if(connection != null){
			try {connection.rollback(); }catch(SQLException e1) {}
			this.releaseConnection(connection);
		}
		if(goingDown){
			isOnlineStateSet = false;
			performCleanupWhenAbortingFailoverWhenSuspendedOrShutdown(failedNodeHostName,takeoverStarted,takeoverNodeNames,takeoverInterrupedException);
		}
	}
	context.logDebug2(MsgHandler.getString("1311", "KeepAliveModule performFailover() exit"));

}
}
