package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.CommonWFManager;
import com.hp.ov.activator.mwfm.LogFileHostInfo;
import com.hp.ov.activator.mwfm.LogPagingInfo;
import com.hp.ov.activator.mwfm.LogSearchPage;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.SystemDataDescriptor;
import com.hp.ov.activator.mwfm.SystemDataResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ActivationModule;
import com.hp.ov.activator.mwfm.engine.module.LogSearchModule;
import com.hp.ov.activator.mwfm.engine.module.SelfMonitoringModule;
import com.hp.ov.activator.mwfm.engine.module.SystemMonitorThread;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.ActivationQueueSize;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.ActivationThread;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.DatabasePool;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.Memory;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.TotalJobs;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.UserSessions;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.WorkerThread;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.ConsolidatedUsageData;
import com.hp.ov.activator.mwfm.jboss.cli.ActivationQueueSizeClient;
import com.hp.ov.activator.mwfm.jboss.cli.ActivationThreadClient;
import com.hp.ov.activator.mwfm.jboss.cli.DatabaseCliHttpClient;
import com.hp.ov.activator.mwfm.jboss.cli.MemoryCliHttpClient;
import com.hp.ov.activator.mwfm.jboss.cli.ThreadsDumpClient;
import com.hp.ov.activator.mwfm.jboss.cli.TotalJobsClient;
import com.hp.ov.activator.mwfm.jboss.cli.UserSessionsClient;
import com.hp.ov.activator.mwfm.jboss.cli.WorkerThreadClient;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.pooling.PoolingException;
import com.hp.ov.activator.pooling.data.PoolID;
import com.hp.ov.activator.pooling.data.PoolInstanceInfo;
import com.hp.ov.activator.util.xml.XMLHandlerException;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Server side of WFManager. It delegates to engine modules looked up by name, to the pooling
 * resource manager and to the JBoss CLI clients.
 */
public class WFManagerImp implements WFManager, Unreferenced
{
   private WFMEngine engine;

   //pooling functionalities

   @Override
   public ResponseDescriptor resumePool(String poolName, String poolType, String message) throws WFNotAuthorizedException, WFSuspendedException, RemoteException
   {
      PoolID poolID = new PoolID(poolName, poolType);

      ResponseDescriptor responseDescriptor = new ResponseDescriptor();

      // A PoolingException does not propagate. The failure is returned in the descriptor with
      // status 1, and the descriptor names this host in both cases.
      try
      {
         com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().resumePool(poolID, message);
         responseDescriptor.setSuccess(getHostName());
      }
      catch(PoolingException e)
      {
         responseDescriptor.setException(getHostName(), e);
         responseDescriptor.setStatus(1);
      }

      return responseDescriptor;
   }


   @Override
   public ResponseDescriptor stopPool(String poolName, String poolType) throws WFNotAuthorizedException, RemoteException
   {
      PoolID poolID = new PoolID(poolName, poolType);

      ResponseDescriptor responseDescriptor = new ResponseDescriptor();

      // A failure is reported in the descriptor with status 1 instead of being thrown.
      try
      {
         com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().stopPool(poolID);
         responseDescriptor.setSuccess(getHostName());
      }
      catch(PoolingException e)
      {
         responseDescriptor.setException(getHostName(), e);
         responseDescriptor.setStatus(1);
      }

      return responseDescriptor;
   }


   @Override
   public ResponseDescriptor killPool(String poolName, String poolType) throws WFNotAuthorizedException, RemoteException
   {
      PoolID poolID = new PoolID(poolName, poolType);

      ResponseDescriptor responseDescriptor = new ResponseDescriptor();

      // A failure is reported in the descriptor with status 1 instead of being thrown.
      try
      {
         com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().killPool(poolID);
         responseDescriptor.setSuccess(getHostName());
      }
      catch(PoolingException e)
      {
         responseDescriptor.setException(getHostName(), e);
         responseDescriptor.setStatus(1);
      }

      return responseDescriptor;
   }


   @Override
   public ResponseDescriptor suspendPool(String poolName, String poolType, String message) throws WFNotAuthorizedException, WFSuspendedException, RemoteException
   {
      PoolID poolID = new PoolID(poolName, poolType);

      ResponseDescriptor responseDescriptor = new ResponseDescriptor();

      // A failure is reported in the descriptor with status 1 instead of being thrown.
      try
      {
         com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().suspendPool(poolID, message);
         responseDescriptor.setSuccess(getHostName());
      }
      catch(PoolingException e)
      {
         responseDescriptor.setException(getHostName(), e);
         responseDescriptor.setStatus(1);
      }

      return responseDescriptor;
   }


   @Override
   public List<PoolInstanceInfo> getRunningPoolsInfo(List<PoolID> poolIDs) throws RemoteException
   {
      // The list is passed to and returned from the resource manager as is.
      return com.hp.ov.activator.mwfm.engine.WFManager.getHpiaRM().getRunningPoolsInfo(poolIDs);
   }


   @Override
   public Map<Object, CommonWFManager.PoolGlobalInfo> getPools(int startIndex, int numberResults, String sortField, boolean ascending, Map<String, String> dataFilter) throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException
   {
      return null;
   }


   @Override
   public int getPoolsCount(Map<String, String> filter) throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException
   {
      return 0;
   }

   @Override
   public CommonWFManager.PoolGlobalInfo getPool(String poolName, String poolType) throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException
   {
      return null;
   }

   // end pooling functionalities

   private Memory getHeapMemory(String moduleName) throws WFNotAuthorizedException, RemoteException, WFException
   {
      try
      {
         return MemoryCliHttpClient.getHeapMemory();
      }
      catch(XMLHandlerException xhe)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4025", "Exception getting heap memory info from jboss cli thorugh http. {0}"),
               new Object[] {xhe.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(xhe);
      }
      catch (IllegalArgumentException e)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4026", "Exception getting heap memory info from jboss cli thorugh http. Either username or password are not valid. {0}"),
               new Object[] {e.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(e);
      }
   }

   private Memory getNonHeapMemory(String moduleName) throws WFNotAuthorizedException, RemoteException, WFException
   {
      try
      {
         return MemoryCliHttpClient.getNonHeapMemory();
      }
      catch(XMLHandlerException xhe)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4027", "Exception getting non heap memory info from jboss cli thorugh http. {0}"),
               new Object[] {xhe.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(xhe);
      }
      catch (IllegalArgumentException e)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4028", "Exception getting non heap memory info from jboss cli thorugh http. Either username or password are not valid. {0}"),
               new Object[] {e.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(e);
      }
   }

   private DatabasePool[] getDatabasePools(String moduleName) throws WFException, WFNotAuthorizedException
   {
      try
      {
         return DatabaseCliHttpClient.datasources();
      }
      catch (WFNotAuthorizedException wfe)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4029", "Exception getting database pools info from jboss cli thorugh http. {0}"),
               new Object[] {wfe.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw wfe;
      }
      catch (IllegalArgumentException e)
      {
         String msg = MessageFormat.format(MsgHandler.getString("4030", "Exception getting database pools info from jboss cli thorugh http. Either username or password are not valid. {0}"),
               new Object[] {e.getMessage()});
         WorkflowManagerUtils.logError(msg, "WFManagerImp");
         throw new WFException(e);
      }
   }

   private String[] getDatabasePoolNames(String moduleName) throws WFException, WFNotAuthorizedException
   {
      String[] returnValue = null;

      DatabasePool[] databasePools = getDatabasePools(moduleName);
      // Returns null when the client returns null. Otherwise it returns one name per pool, in the
      // same order as the pools.
      if (databasePools != null)
      {
         returnValue = new String[databasePools.length];

         for (int i = 0; i < databasePools.length; i++)
         {
            DatabasePool databasePool = databasePools[i];

            returnValue[i] = databasePool.getJndiname();
         }
      }

      return returnValue;
   }

   private WorkerThread getWorkerThreads(String moduleName)
   {
      return WorkerThreadClient.getCurrentWorkerThread();
   }

   private ActivationThread getActivationThreads(String moduleName)
   {
      // The module is looked up under the fixed name "activator", whatever moduleName holds.
      return ActivationThreadClient.getCurrentActivationThread((ActivationModule)this.engine.getModule("activator"));
   }

   private ActivationQueueSize getActivationQueueSize(String moduleName)
   {
      // The module is looked up under the fixed name "activator", whatever moduleName holds.
      return ActivationQueueSizeClient.getActivationQueueSize((ActivationModule)this.engine.getModule("activator"));
   }

   private TotalJobs getTotalJobs(String moduleName)
   {
      return TotalJobsClient.getTotalJobs();
   }

   private UserSessions getWfmUserSessions()
   {
       return UserSessionsClient.getWfmUserSessions();
   }

   @Override
   public SystemDataResponseDescriptor getSystemData(String moduleName) throws RemoteException, WFNotAuthorizedException, WFException
   {
      SystemDataDescriptor systemDataDescriptor = new SystemDataDescriptor();

      //add the databasePools
      DatabasePool[] databasePools;
      // Pools are fetched first so that a missing authorization can be turned into "no pool
      // entries" before anything else is added.
      try
      {
         databasePools = getDatabasePools(moduleName);
      }
      catch (WFNotAuthorizedException e)
      {
         // no pool data when not authorized
         databasePools = null;
      }

      try
      {
         systemDataDescriptor.addSystemData("heap memory (bytes)", getHeapMemory(moduleName));
      }
      catch (WFNotAuthorizedException e)
      {
         // keep the entry, without data
         systemDataDescriptor.addSystemData("heap memory (bytes)", null);
      }
      try
      {
         systemDataDescriptor.addSystemData("non heap memory (bytes)", getNonHeapMemory(moduleName));
      }
      catch (WFNotAuthorizedException e)
      {
         // keep the entry, without data
         systemDataDescriptor.addSystemData("non heap memory (bytes)", null);
      }
      systemDataDescriptor.addSystemData("activation threads", getActivationThreads(moduleName));
      systemDataDescriptor.addSystemData("worker threads",     getWorkerThreads(moduleName));
      systemDataDescriptor.addSystemData("activation queue size", getActivationQueueSize(moduleName));
      systemDataDescriptor.addSystemData("total jobs", getTotalJobs(moduleName));
      systemDataDescriptor.addSystemData("wfm user sessions", getWfmUserSessions());

      // Pool entries are added after the fixed entries. Each is keyed by its JNDI name, so a pool
      // whose JNDI name equals a fixed key shares that key.
      if (databasePools != null)
      {
         for (DatabasePool databasePool : databasePools)
         {
            systemDataDescriptor.addSystemData(databasePool.getJndiname(), databasePool);
         }
      }

      SystemDataResponseDescriptor systemDataResponseDescriptor = new SystemDataResponseDescriptor();

      // The data is filed under moduleName as the cluster node name.
      systemDataResponseDescriptor.addClusterNodeSystemData(moduleName, systemDataDescriptor);

      return systemDataResponseDescriptor;
   }

   @Override
   public SystemDataResponseDescriptor getHistoricalSystemData(String moduleName, long granularity) throws RemoteException, WFConnectivityException, WFDBException, WFException
   {
      SystemDataDescriptor systemDataDescriptor = new SystemDataDescriptor();

      Connection conn = null;
      try
      {
         // The module check comes before the connection is taken, so no system connection is held
         // when self monitoring is not configured.
         SelfMonitoringModule selfMonitoringModule = (SelfMonitoringModule) this.engine.getModule("self_monitoring");

         if (selfMonitoringModule == null)
         {
            throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("4031", "Module {0} is not configured"), "self_monitoring"));
         }

         conn = com.hp.ov.activator.db.DBUtils.getSystemDBConnection(false);

         // Every series is read through the same connection and passed through fillGaps with the
         // same granularity, so all series share one time step.
         systemDataDescriptor.addHistoricalSystemData("heap memory (bytes)", fillGaps(Memory.findByHostnameGranularity(conn, moduleName, Memory.MEMORY_TYPES.HEAP.toString(), granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("non heap memory (bytes)", fillGaps(Memory.findByHostnameGranularity(conn, moduleName, Memory.MEMORY_TYPES.NON_HEAP.toString(), granularity), granularity));

         // The pool names come from a live CLI query, not from the stored history. Pools no longer
         // reported by the CLI get no historical series.
         String[] databasePoolNames = getDatabasePoolNames(moduleName);
         if (databasePoolNames != null)
         {
            for (String databasePoolName : databasePoolNames)
            {
               systemDataDescriptor.addHistoricalSystemData(databasePoolName, fillGaps(DatabasePool.findByHostnameGranularity(conn, moduleName, databasePoolName, granularity), granularity));
            }
         }
         systemDataDescriptor.addHistoricalSystemData("activation threads", fillGaps(ActivationThread.findByHostnameGranularity(conn, moduleName, "activation threads", granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("worker threads", fillGaps(WorkerThread.findByHostnameGranularity(conn, moduleName, "worker threads", granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("activation queue size", fillGaps(ActivationQueueSize.findByHostnameGranularity(conn, moduleName, "activation queue size", granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("total jobs", fillGaps(TotalJobs.findByHostnameGranularity(conn, moduleName, "total jobs", granularity), granularity));
         systemDataDescriptor.addHistoricalSystemData("wfm user sessions", fillGaps(UserSessions.findByHostnameGranularity(conn, moduleName, "wfm user sessions", granularity), granularity));
      }
      catch (SQLException dbe)
      {
         if (DBUtils.isDBConnectionFailure(dbe))
         {
            throw new WFConnectivityException(dbe.getMessage());
         }
         else
         {
            throw new WFDBException(dbe.getMessage());
         }
      }
      finally
      {
         // The connection is released on every path, including when the module check or the CLI
         // pool lookup throws.
         if (conn != null)
         {
            DBUtils.releaseSystemDBConnection(conn);
         }
      }


      SystemDataResponseDescriptor systemDataResponseDescriptor = new SystemDataResponseDescriptor();

      systemDataResponseDescriptor.addClusterNodeSystemData(moduleName, systemDataDescriptor);

      return systemDataResponseDescriptor;
   }

   // inserts zero-valued samples where the series skips one or more granularity steps
   private RrdData[] fillGaps(RrdData[] rrdDatas, long granularity)
   {
      RrdData[] returnValue = null;
      Vector<RrdData> newDatas = new Vector<RrdData>();
      long lastTime = -1;

      // A null input gives a null result, not an empty array. An empty input gives an empty array.
      if (rrdDatas != null)
      {
         // Sample times are compared in milliseconds and granularity is taken as minutes. For
         // example, granularity 5 gives a step of 5 * 60 * 1000 = 300000 ms.
         long diff = granularity * 60 * 1000;

         for (RrdData rrdData : rrdDatas)
         {
            // The first sample only sets lastTime. Fillers are added only between two real
            // samples, never before the first or after the last.
            if (lastTime > 0)
            {
               // Fillers go in one step at a time while the next real sample is more than one step
               // away. For example, with a step of 300000, samples at 1000000 and 1900000 get
               // fillers at 1300000 and 1600000. A gap of exactly one step gets none.
               while (rrdData.getSampleTime() > (lastTime + diff))
               {
                  lastTime += diff;
                  // A filler copies the host, series and granularity of the following real sample,
                  // and its value is 0.0f.
                  RrdData fillerRrdData = new RrdData(rrdData.getHostname(), rrdData.getSeriesName(), lastTime, rrdData.getGranularity(), 0.0f);
                  newDatas.add(fillerRrdData);
               }
            }

            newDatas.add(rrdData);
            lastTime = rrdData.getSampleTime();
         }

         // When the filled series is longer than SystemMonitorThread.getMaxSamples(), only the
         // newest 360 entries are kept.
         if (newDatas.size() > SystemMonitorThread.getMaxSamples())
         {
            newDatas = new Vector<RrdData>(newDatas.subList(newDatas.size() - 360, newDatas.size()));
         }

         returnValue = new RrdData[newDatas.size()];
         newDatas.copyInto(returnValue);
      }

      return returnValue;
   }

   @Override
   public String getFullThreadDump(String hostName) throws RemoteException, WFException
   {
      return ThreadsDumpClient.fullThreadDump();
   }

   @Override
   public long[] getGranularities(String hostName) throws RemoteException, WFException
   {
      // Throws WFModuleNotDefinedException when self monitoring is not configured, rather than
      // returning an empty array.
      SelfMonitoringModule selfMonitoringModule = (SelfMonitoringModule) this.engine.getModule("self_monitoring");

      if (selfMonitoringModule == null)
      {
         throw new WFModuleNotDefinedException(MessageFormat.format(MsgHandler.getString("4031", "Module {0} is not configured"), "self_monitoring"));
      }

      long[] granularities = selfMonitoringModule.getGranularities();
      // Arrays.sort orders the array returned by the module in place, ascending.
      Arrays.sort(granularities);

      return granularities;
   }

   @Override
   public boolean isModuleConfigured(String moduleName, String moduleNameName) throws RemoteException, WFException
   {
      return (this.engine.getModule(moduleNameName) != null);
   }

   @Override
   public LogSearchPage searchLog(String searchText, int pageSize, boolean reverseLog, LogPagingInfo logPagingInfo) throws WFException
   {
      // The log search module must be configured, since its result is used without a null check.
      LogSearchModule logSearchModule = (LogSearchModule) this.engine.getModule("log_search_module");

      LogSearchPage logSearchPage = logSearchModule.searchLog(searchText, pageSize, reverseLog, logPagingInfo);

      return logSearchPage;
   }

   @Override
   public LogFileHostInfo getLogFileHostInfo(String logKey) throws WFException
   {
      LogSearchModule logSearchModule = (LogSearchModule) this.engine.getModule("log_search_module");

      // Returns null when the key maps to no log file. Otherwise it pairs the file with this
      // host's name.
      String logFileName = logSearchModule.lookupLogFileName(logKey);

      if (logFileName != null)
      {
         return new LogFileHostInfo(WorkflowManagerUtils.getHostName(), logFileName);
      }

      return null;
   }

   @Override
   public TreeMap<String, TreeSet<String>> getUniqueFieldTerms() throws RemoteException, WFException
   {
      LogSearchModule logSearchModule = (LogSearchModule) this.engine.getModule("log_search_module");

      return logSearchModule.getUniqueFieldTerms();
   }

   @Override
   public TreeMap<String, Object> getLogSearchConfig() throws RemoteException, WFException
   {
      LogSearchModule logSearchModule = (LogSearchModule) this.engine.getModule("log_search_module");

      return logSearchModule.getLogSearchConfig();
   }

   @Override
   public Map<String, Object> getPaygData() throws RemoteException, WFException
   {
      // The usage monitoring module must be configured, since its result is used without a null
      // check.
      UsageMonitoringModule usageModule = (UsageMonitoringModule) this.engine.getModule("usage_monitoring_module");

      ConsolidatedUsageData data;
      // All four checked failures are logged with the same message and wrapped in WFException.
      try
      {
         data = usageModule.getConsolidatedUsageData();
      }
      catch (IllegalArgumentException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (NoSuchAlgorithmException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (SQLException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (ParseException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }

      // The result always has the three keys consolidated_data, threshold and interval.
      Map<String, Object> map = new HashMap<String, Object>(6);
      map.put("consolidated_data", data);
      map.put("threshold", usageModule.getConfUsageThreshold());
      map.put("interval", usageModule.getConfCollectionInterval());
      return map;
   }

   @Override
   public Map<String, Object> getCachedPaygData() throws RemoteException, WFException
   {
      // Same as getPaygData, except the data comes from the module's cached copy.
      UsageMonitoringModule usageModule = (UsageMonitoringModule) this.engine.getModule("usage_monitoring_module");

      ConsolidatedUsageData data;
      try
      {
         data = usageModule.getCachedConsolidatedUsageData();
      }
      catch (IllegalArgumentException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (NoSuchAlgorithmException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (SQLException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }
      catch (ParseException e)
      {
         WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), e.getMessage()), "WFManagerImp");
         throw new WFException(e);
      }

      Map<String, Object> map = new HashMap<String, Object>(6);
      map.put("consolidated_data", data);
      map.put("threshold", usageModule.getConfUsageThreshold());
      map.put("interval", usageModule.getConfCollectionInterval());
      return map;
   }
}
