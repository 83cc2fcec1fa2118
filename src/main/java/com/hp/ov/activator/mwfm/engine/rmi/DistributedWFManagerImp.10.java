package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.deployment.repository.PARDescriptor;
import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.CommonWFManager;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.pooling.PoolState;
import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;
import com.hp.ov.activator.pooling.data.PoolID;
import com.hp.ov.activator.pooling.data.PoolInstanceInfo;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolConfigurationBean;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolConfigurationBeanFactory;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolConnectionProviderConfigurationBeanFactory;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolStateBean;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolStateBeanFactory;
import com.hp.ov.activator.resmgr.kernel.pooling.impl.PoolNotFoundException;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Single-node operations go to localSession.session. Operations that affect pools on several nodes
 * are sent through RemotePoolRun to the sessions returned by getRunOn, and their per-host results
 * come back in a ResponseDescriptor.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager, Unreferenced,
		com.hp.ov.activator.mwfm.engine.object.ObjectConstants
{
	private WFManagerSessionWrapper localSession;
	private WFMEngine engine;

	/**
	 * ALL_FILTER is passed to getAllRemoteSessions by every broadcast in this class.
	 */
	public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants
	{
		int ALL_FILTER = 10;
	}
	
	@Override
	public List<String> getNAListDeviceId(String listName, String namespace, String filter)
			throws NAException, WFModuleNotDefinedException, RemoteException
	{
		return localSession.session.getNAListDeviceId(listName, namespace, filter);
	}

	@Override
	public void setPoolConfiguration(PoolConfigurationDescriptor cfg)
			throws RemoteException, WFException
	{
		localSession.session.setPoolConfiguration(cfg);
	}
	
	@Override
	public void createPool(final PoolConfigurationDescriptor config)
			throws RemoteException, WFException
	{
		// Before the pool is created, the plug-in must resolve in the GLOBAL namespace. A lookup
		// returning -1 stops the call before the session creates anything.
		new DBTransaction(MsgHandler.getString("3693", "Could search for pool plugin {0}: {1}"),
				1, config.getPlugInName(), null)
		{

			@Override
			protected Object runTransaction(Connection conn)
					throws SQLException, WFException
			{
				int namefound = -1;
				try
				{
					namefound = PARDescriptor.getIDFromName(
							conn, config.getPlugInName(), "GLOBAL");
				}
				catch (Exception e)
				{
					// Any lookup failure surfaces as a WFException carrying only the original
					// message.
					throw new WFException(e.getMessage());
				}
				// can't configure a pool with an unknown pluginName. Throw an exception
				if (namefound == -1)
				{
					throw
					new WFException(
							MessageFormat.format(
									MsgHandler.getString("3694", "Unable to find task {0} with namespace {1}"),
									config.getPlugInName(),
									"GLOBAL"));
				}
				return null;
			}


		}.run();
		// This point is reached only after the plug-in check transaction has returned.
		localSession.session.createPool(config);
	}
	
	@Override
	public ResponseDescriptor updatePool(final PoolConfigurationDescriptor config) throws RemoteException, WFException
	{
		ResponseDescriptor ret = localSession.session.updatePool(config);
		
		// Remote nodes are updated only when the local update reported no exception for this host.
		// In that case the broadcast's response replaces the local one.
		if (ret.getExceptionMap().get(getHostName())==null)
			ret = 					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
				}
	
			}.run("setPoolConfiguration", new Class[]{PoolConfigurationDescriptor.class}, new Object[]{config}, new Class[]{PoolNotFoundException.class});
		return ret;
	}
	
	@Override
	public void deletePool(String plugInName, String poolName) throws RemoteException, WFException
	{
		localSession.session.deletePool(plugInName, poolName);
	}
	
	@Override
	public void enablePool(String plugInName, String poolName) throws RemoteException, WFException
	{
		localSession.session.enablePool(plugInName, poolName);
	}
	
	@Override
	public void disablePool(String plugInName, String poolName) throws RemoteException, WFException
	{
		localSession.session.disablePool(plugInName, poolName);
	}
	
	/**
	 * This runs only on the session of the named node, not as a broadcast.
	 */
	@Override
	public ResponseDescriptor registerPool(final PoolConfigurationDescriptor config, final String nodeName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException
	{	
		return					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return Arrays.asList(getSpecificSession(nodeName));
				}

			}.run("registerPool", new Class[]{PoolConfigurationDescriptor.class, String.class}, new Object[]{config, nodeName}, null);
	}
	
	@Override
	public ResponseDescriptor unregisterPool(final String plugInName, final String poolName, final String nodeName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException
	{
		return					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return Arrays.asList(getSpecificSession(nodeName));
				}
			}.run("unregisterPool", new Class[]{String.class, String.class, String.class}, new Object[]{plugInName, poolName, nodeName}, null);
	}
	
	@Override
	public ResponseDescriptor resumePool(final String plugInName, final String poolName, String reason)
					throws WFConnectivityException, WFDBException, WFNotAuthorizedException,
					RemoteException, WFSuspendedException, WFException
	{
		final PoolStateBeanFactory stateFact = new PoolStateBeanFactory(new WFSimpleLogger());
		final PoolStateBean state = stateFact.createBean();
		state.setPlugInName(plugInName);
		state.setPoolName(poolName);
		// The state is set to SUSPENDED because the row being deleted is the one suspendPool
		// inserted with this state.
		state.setState(PoolState.SUSPENDED.name());
		state.setReason(reason);
		
		// The suspension row is removed from the database before the nodes are told to resume. Its
		// key is built from plug-in name, pool name and SUSPENDED state. The count 3 equals the
		// values given before the trailing null and fills {0} to {2}.
		new DBTransaction(MsgHandler.getString("3695", "Could not delete suspension {0} for pool {1}.{2}: {3}"), 3, reason, plugInName, poolName, null)
		{

			@Override
			protected Object runTransaction(Connection conn)
					throws SQLException
			{
				stateFact.deleteBeanByDefaultKey(conn, state);
				return null;
			}
			
		}.run();
		
		return 					
		new RemotePoolRun(){

			@Override
			protected Collection<WFManagerSessionWrapper> getRunOn()
					throws RemoteException, WFNotAuthorizedException,
					WFConnectivityException
			{
				return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
			}

		}.run("resumePool", new Class[]{String.class, String.class, String.class}, new Object[]{plugInName, poolName, reason}, new Class[]{PoolNotFoundException.class});
	}

	@Override
	public ResponseDescriptor stopPool(final String plugInName, final String poolName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException
	{
		return					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
				}

			}.run("stopPool", new Class[]{String.class, String.class}, new Object[]{plugInName, poolName}, new Class[]{PoolNotFoundException.class});
	}
	
	@Override
	public ResponseDescriptor killPool(final String plugInName, final String poolName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException
	{
		return					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
				}

			}.run("killPool", new Class[]{String.class, String.class}, new Object[]{plugInName, poolName}, new Class[]{PoolNotFoundException.class});
	}
	
	@Override
	public ResponseDescriptor suspendPool(final String plugInName, final String poolName, String reason)
					throws WFConnectivityException, WFDBException, WFNotAuthorizedException,
					WFSuspendedException, RemoteException, WFException
	{
		final PoolStateBeanFactory stateFact = new PoolStateBeanFactory(new WFSimpleLogger());
		final PoolStateBean state = stateFact.createBean();
		state.setPlugInName(plugInName);
		state.setPoolName(poolName);
		state.setState(PoolState.SUSPENDED.name());
		state.setReason(reason);
		
		// The suspension is persisted first, then suspendPool is broadcast to all remote sessions.
		new DBTransaction(MsgHandler.getString("3696", "Could not add the suspension {0} for pool {1}.{2}: {3}"), 3, reason, plugInName, poolName, null)
		{

			@Override
			protected Object runTransaction(Connection conn)
					throws SQLException
			{
				stateFact.insertBeans(conn, Arrays.asList(state));
				return null;
			}
			
		}.run();
		
		return 					
		new RemotePoolRun(){

			@Override
			protected Collection<WFManagerSessionWrapper> getRunOn()
					throws RemoteException, WFNotAuthorizedException,
					WFConnectivityException
			{
				return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
			}

		}.run("suspendPool", new Class[]{String.class, String.class, String.class}, new Object[]{plugInName, poolName, reason}, new Class[]{PoolNotFoundException.class});
	}

	@Override
	public List<PoolInstanceInfo> getRunningPoolsInfo(List<PoolID> poolIDs)
			throws RemoteException, WFException
	{
		return localSession.session.getRunningPoolsInfo(poolIDs);
	}
	
	@Override
	public Map<Object, CommonWFManager.PoolGlobalInfo> getPools(int startIndex, int endIndex, String uiField, boolean isAscending, Map<String, String> filters)
			throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{	
		return getPools(startIndex, endIndex, uiField, isAscending, filters, true);
	}
	
	@Override 
	public int getPoolsCount(Map<String, String> filters)
			throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{
		return getPoolsCount(filters, true);
	}
	@Override
	public CommonWFManager.PoolGlobalInfo getPool(String plugInName, String poolName) throws WFConnectivityException, WFDBException,
	WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{
		Map<String, String> filter = new HashMap<String, String>();
		filter.put("PlugInName", plugInName);
		filter.put("PoolName", poolName);
		// The exact-match query asks for the first row only.
		Map<Object, CommonWFManager.PoolGlobalInfo> ret = getPools(0, 1, null, false, filter, false);
		// This returns null when no configured or registered pool has this plug-in and pool name.
		return ret.isEmpty() ? null : ret.values().iterator().next();
	}

	/**
	 * These are the bind types in placeholder order: plug-in name, pool name, upper ROWNUM bound
	 * and lower RNUM bound.
	 */
	private static final List<Class<?>> UI_SELECT_TYPES = Arrays.asList(String.class, String.class, Integer.class, Integer.class); 
	private static final List<Class<?>> UI_SELECT_COUNT_TYPES = Arrays.asList(String.class, String.class); 

	private static String getUISelectOrderByClause(String sortField, boolean isAscending)
	{
		String sql = " order by ";
		// A null or empty sort field sorts by PoolName. The other names match case-insensitively
		// and map onto fixed column names, so caller text never enters the SQL.
		if (sortField == null || sortField.equals("")){
			sql = sql + "PoolName";
		}
		else if (sortField.equalsIgnoreCase("PoolName"))
		{
			sql = sql + "PoolName";
		}
		else if (sortField.equalsIgnoreCase("BorrowingTimeout"))
		{
			sql = sql + "BorrowingTimeout";
		}
		else if (sortField.equalsIgnoreCase("PlugInName"))
		{
			sql = sql + "PlugInName";
		}
		else if (sortField.equalsIgnoreCase("PoolTimeout"))
		{
			sql = sql + "PoolTimeout";
		}
		sql = sql + (isAscending == true ? " asc" : " desc");
		return sql;
	}

	private static List<Object> getUISelectParameterValues(int startIndex, int endIndex, Map<String, String> filters)
	{
		//col order is : PlugInName, PoolName
		String pname = (filters == null) ? null : filters.get("PoolName");
		if (pname == null)
			pname = "";	
		String plugName = (filters == null) ? null : filters.get("PlugInName");
		if (plugName == null)
			plugName = "";	
		// The upper ROWNUM bound is startIndex + endIndex and the lower RNUM bound is startIndex +
		// 1, so endIndex acts as a page size, not an end position. For example, startIndex 10 and
		// endIndex 10 select rows 11 to 20, and getPool's (0, 1) selects row 1 only. The list
		// order must match the four placeholders and UI_SELECT_TYPES.
		return Arrays.asList(plugName, pname, startIndex + endIndex, startIndex + 1); 
	}
	
	private static List<Object> getUISelectCountParameterValues(Map<String, String> filters)
	{
		//col order is : PlugInName, PoolName
		String pname = (filters == null) ? null : filters.get("PoolName");
		if (pname == null)
			pname = "";			
		String plugName = (filters == null) ? null : filters.get("PlugInName");
		if (plugName == null)
			plugName = "";	
		return Arrays.asList(plugName, pname);
	}
	
	/**
	 * With like, each filter is a prefix match, and a missing filter is passed as an empty string.
	 * Without like, both names must match exactly, which is how getPool looks up one pool.
	 */
	private static String getUISelectWhereClause(boolean like)
	{
		if(like)
			return "where PlugInName like ?||'%' and PoolName like ?||'%' ";
		else
			return "where PlugInName =? and PoolName =? ";
	}
	
	private static String getUISelectFromToWhereClause()
	{
		// This closes the two subqueries opened in getPools. The first bind value caps ROWNUM
		// before RNUM is assigned, and the second drops rows below the page start, so the page is
		// cut after sorting.
		return ") IB_HELPER_TABLE WHERE ROWNUM <=? )WHERE RNUM >=? ";
	}
	
	private static String getUISelectCountWhereClause(boolean like)
	{
		if(like)
			return "where PlugInName like ?||'%' and PoolName like ?||'%'";
		else
			return "where PlugInName =? and PoolName =?";
	}	
	/**
	 * With like set, the filters are prefix matches. Otherwise both names must be equal.
	 */
	public int getPoolsCount(Map<String, String> filters, boolean like)
	throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{
		final PoolConfigurationBeanFactory confFact = new PoolConfigurationBeanFactory(new WFSimpleLogger());

		int ret = ((Integer)(
				new DBTransaction(MsgHandler.getString("3697", "Could not retrieve total number of pools ({0}, {1}): {2}"),
						2, 0, 0, null){
					@Override
					protected Object runTransaction(Connection conn) throws SQLException
					{
						// This count uses the same union and filter as the page query in getPools,
						// so the total matches the rows that paging can reach.
						return confFact.findBeansCount(conn, "SELECT COUNT (1) from (SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description from PoolConfig plcnf "+
								"where not exists (SELECT 1 from PoolRegistration plrgs where plrgs.PlugInName=plcnf.PlugInName and plrgs.PoolName=plcnf.PoolName) UNION "+
								"SELECT PlugInName, PoolName, 0, 0, '' from PoolRegistration) "+
								getUISelectCountWhereClause(like), UI_SELECT_COUNT_TYPES, getUISelectCountParameterValues(filters));
					}

				}
				).run());
		return ret;
	}
	

	/**
	 * Results are keyed by each pool's default key. Each value holds the persisted configuration
	 * plus running instances per host name.
	 */
	private Map<Object, CommonWFManager.PoolGlobalInfo> getPools(int startIndex, int endIndex, String uiField, boolean isAscending, Map<String, String> filters, boolean like)
			throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{
		final PoolConfigurationBeanFactory confFact = new PoolConfigurationBeanFactory(new WFSimpleLogger());
		final List<PoolConfigurationBean> resPools = (List<PoolConfigurationBean>)(
				new DBTransaction(MsgHandler.getString("3698", "Could not retrieve the list for pool info ({0}, {1}, {2}, {3}): {4}"),
						4, startIndex, endIndex, uiField, isAscending, null){
					@Override
					protected Object runTransaction(Connection conn) throws SQLException
					{
						// Registered pools come from PoolRegistration with timeouts 0 and an empty
						// description. Configured pools appear only when no registration row
						// exists, so each pool is listed once. Filtering and sorting happen before
						// ROWNUM is applied.
						return confFact.findBeans(conn, "SELECT * FROM ( " + "SELECT IB_HELPER_TABLE.*, ROWNUM RNUM FROM (SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description, rownum from "+
								"(SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description from PoolConfig plcnf where not exists (SELECT 1 "+
								"from PoolRegistration plrgs where plrgs.PlugInName=plcnf.PlugInName and plrgs.PoolName=plcnf.PoolName) UNION "+
								"SELECT PlugInName, PoolName, 0, 0, '' from PoolRegistration) " + 
								getUISelectWhereClause(like) + getUISelectOrderByClause(uiField, isAscending) + getUISelectFromToWhereClause() , UI_SELECT_TYPES, getUISelectParameterValues(startIndex, endIndex, filters));
					}

				}
				).run();
		// A LinkedHashMap keeps the sort order of the page query.
		final Map<Object, CommonWFManager.PoolGlobalInfo> ret = new LinkedHashMap<Object, CommonWFManager.PoolGlobalInfo>();
		final PoolConnectionProviderConfigurationBeanFactory confConnProvFact = new PoolConnectionProviderConfigurationBeanFactory(new WFSimpleLogger());
		final PoolStateBeanFactory stateFact = new PoolStateBeanFactory(new WFSimpleLogger());

		// The second transaction loads the full persisted configuration, connection providers and
		// states for each pool on the page. A pool known only from registration keeps
		// persistedConfig as null.
		new DBTransaction(MsgHandler.getString("3699", "Could not retrieve providers for pool info ({0}, {1}, {2}, {3}): {4}"),
				4, startIndex, endIndex, uiField, isAscending, null){
			@Override
			protected Object runTransaction(Connection conn) throws SQLException
			{
				for (PoolConfigurationBean bean : resPools)
				{
					CommonWFManager.PoolGlobalInfo info = new CommonWFManager.PoolGlobalInfo();
					info.persistedConfig = null;
					info.instancesInfo = new HashMap<String, PoolInstanceInfo>();
					ret.put(bean.getDefaultKeyValue(), info);
					List<PoolConfigurationBean> configs = confFact.findBeanByDefaultKey(conn, bean.getPlugInName(),
							bean.getPoolName());
					if (!configs.isEmpty())
					{ 
						info.persistedConfig = (PoolConfigurationDescriptor) configs.get(0).getWrapped(); 
						confConnProvFact.unwrap(info.persistedConfig.getConnectionProviderConfigurations(),
								confConnProvFact.findBeanByParentDefaultKey(conn, configs.get(0)));
						stateFact.unwrap(info.persistedConfig.getStates(),
								stateFact.findBeanByParentDefaultKey(conn, configs.get(0)));
					}
				}
				return null;
			}

		}.run();

		// The running state of the same pools is collected from every remote node. These ids are
		// the reflective argument matching the List.class signature.
		List<PoolID> ids = new Vector<PoolID>();
		for (PoolConfigurationBean bean : resPools)
			ids.add(new PoolID(bean.getPlugInName(), bean.getPoolName()));
		Map<?, ?> vals = 					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
				}

			}.run("getRunningPoolsInfo", new Class[]{List.class}, new Object[]{ids}, new Class[]{PoolNotFoundException.class}).getReturnValues();
		for (Map.Entry<?, ?> entry : vals.entrySet())
			for (PoolInstanceInfo info : (List<PoolInstanceInfo>) entry.getValue())
			{
				// Each remote result is keyed by host and matched to a page entry by rebuilding
				// the default key from info.config. That key must be computed the same way as
				// bean.getDefaultKeyValue() when the page was built.
				CommonWFManager.PoolGlobalInfo global = ret.get(confFact.createBean(info.config).getDefaultKeyValue());
				String host = (String) entry.getKey();
				global.instancesInfo.put(host, info);
			}
		return ret;
	}
	
	/**
	 * Bean factory messages are routed to the workflow manager log under the fixed name
	 * DistributedWFManager.
	 */
	public static class WFSimpleLogger implements SimpleLogger
	{
		private static final String Name ="DistributedWFManager";
			
		@Override
		public void debug(String msg)
		{
			WorkflowManagerUtils.logDebug(msg, Name);
		}
	
		@Override
		public void debug2(String msg)
		{
			WorkflowManagerUtils.logDebug2(msg, Name);
		}
	
		@Override
		public void error(String msg)
		{
			WorkflowManagerUtils.logError(msg, Name);
		}
		@Override
		public void info(String msg)
		{
			
			WorkflowManagerUtils.logInfo(msg, Name);
		}
		
		@Override
		public void warning(String msg)
		{
			WorkflowManagerUtils.logWarning(msg, Name);
		}
	}
}
