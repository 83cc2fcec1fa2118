package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.JobStatistics;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.SolutionDescriptor;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.WorkflowsBean;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement;
import com.hp.ov.activator.mwfm.engine.object.ConfigException;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinitionFactory;
import com.hp.ov.activator.mwfm.engine.rmi.AdvancedAuthModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class WFMEngine
   implements WFManagerConstants
{
	private final HashMap<String, HashMap<Long, WorkflowDefinition>> hashVersionWorkflows;
	/**
	 * Workflow name to version to number of registered jobs. It is guarded by the hashJobs
	 * monitor, and a name is present only while at least one of its jobs is registered.
	 */
	private HashMap<String, HashMap<Long, Integer>> hashNumberOfInstances;
	private HashMap hashJobs;
	private int jobCount = 0;
	private JobStatistics jobStatistics;
	private HashMap hashWorkers;
	private HashMap hashWaitingThreads;
	private WFManagerConfiguration wfmConfig;
	private QueueManager queueManager;
	private WorkflowManagerModuleManager modMgr;
	private Logger logger;
	private ThreadManager threadManager;
	private Scheduler scheduler;
	private WorkflowDefinitionFactory wfdFactory;
	private boolean isMaxWorkLengthListExceed = false;
	private boolean systemShuttingdown = false;
	private Object shutdownObj = new Object();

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
			// If this rollback succeeds, the SQLException is only logged and the method returns
			// normally.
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

		logger.enqueue(2, 0, originator.substring(originator.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("2909", "Reloaded parameters:  maxWorkListLength={1} adminRole={2}"), new Long(_config.getMaxWorkListLength()), _config.getAdminRole()));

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
			keepAliveModule.updateNodeStatus(30);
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

	private UserManagementManager umm = null;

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

	private ServiceOrderManagement som = null;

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

}
