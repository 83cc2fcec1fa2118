package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.audit.Audit;
import com.hp.ov.activator.audit.AuditFilter;
import com.hp.ov.activator.audit.AuditFilterContent;
import com.hp.ov.activator.audit.AuditValidationException;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.QueueingInfoDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.QueueModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueBean;
import com.hp.ov.activator.mwfm.engine.module.usage.ReportGenerator;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.resmgr.kernel.ActivationQueueBean;
import com.hp.ov.activator.resmgr.kernel.TransactionsBean;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote-facing implementation of WFManager. Calls are delegated to the engine, the queue module
 * or the audit tables, and the system database connection is held only for the duration of a
 * single call. Implementing Unreferenced lets the RMI runtime notify this object once no remote
 * client holds a reference to it.
 */
public class WFManagerImp implements WFManager, Unreferenced {

	private static final String								ERR_PARSING_PRIORITY_PARAMETER_VALUE	= "Unable to parse {0} value \"{1}\" as number.";

	private static final String								MODULE_NOT_STARTED					= "The module \"{0}\" is not started.";

	private WFMEngine											engine;

	@Override
	public String getUsageReport(int lastNumberMonths) throws RemoteException, WFException {

		// The report covers the range from lastNumberMonths months ago up to now.
		ReportGenerator rg = ReportGenerator.getInstance();

		GregorianCalendar gc = new GregorianCalendar();

		GregorianCalendar currentdate = (GregorianCalendar) gc.clone();

		// The clone is taken before the subtraction, so currentdate keeps the current time and gc
		// becomes the start of the range. For example, 3 months back from 31 May gives the last
		// day of February, because Calendar.add clamps the day of month. A negative argument moves
		// the start into the future.
		gc.add(Calendar.MONTH, -1 * lastNumberMonths);
		return rg.report(gc, currentdate);
	}

	@Override
	public void resetUsageThresholdViolations() throws RemoteException, WFException {

		try {
			// The module is resolved by name on each call. If the registered module is not a
			// UsageMonitoringModule, the cast throws ClassCastException, which none of the catch
			// blocks handle.
			UsageMonitoringModule me = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
			me.resetThresholdViolationsAccount();
		} catch (IllegalArgumentException iae) {
			// All four checked failures are logged with message 4165 and rethrown wrapped in
			// WFException, so remote callers see a single exception type.
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), iae.getMessage()),
											"WFManagerImp");
			throw new WFException(iae);
		} catch (NoSuchAlgorithmException nsae) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), nsae.getMessage()),
											"WFManagerImp");
			throw new WFException(nsae);
		} catch (SQLException sqe) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), sqe.getMessage()),
											"WFManagerImp");
			throw new WFException(sqe);
		} catch (ParseException pe) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), pe.getMessage()),
											"WFManagerImp");
			throw new WFException(pe);
		}

	}

	@Override
	public void resetConsolidatedCounters() throws RemoteException, WFException {

		try {
			UsageMonitoringModule me = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
			me.resetConsolidatedCounters();
		} catch (IllegalArgumentException iae) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), iae.getMessage()),
											"WFManagerImp");
			throw new WFException(iae);
		} catch (NoSuchAlgorithmException nsae) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), nsae.getMessage()),
											"WFManagerImp");
			throw new WFException(nsae);
		} catch (SQLException sqe) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), sqe.getMessage()),
											"WFManagerImp");
			throw new WFException(sqe);
		} catch (ParseException pe) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("4165", "Error retrieveing usage data: {0}"), pe.getMessage()),
											"WFManagerImp");
			throw new WFException(pe);
		}

	}

	protected void setLocalSession() {
	}

	private String				username;

	@Override
	public void annotate(String annotation, long id) throws WFNoSuchJobException, RemoteException,
																WFAlreadyKilledException, WFSuspendedException, WFOfflineException, WFShutdownInProgressException, WFException {
		String msg = "";

		// Prevent workflow annotation during a shutdown
		if (engine.isSystemShuttingDown()) {
			msg = MessageFormat.format(MsgHandler.getString("4450", "cluster node {0} is shutting down! It cannot accept workflow annotation"), this.getHostName());
			WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
			throw new WFShutdownInProgressException(msg);
		}

		// First offline, then suspended
		if (KeepAliveModule.getOnlineState() == 0) {
			msg = MessageFormat.format(MsgHandler.getString("4451", "Cannot annotate workflow as cluster node {0} is offline"), this.getHostName());
			WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
			throw new WFOfflineException(msg);
		}

		if (KeepAliveModule.getSuspendState() == 1) {
			msg = MessageFormat.format(MsgHandler.getString("4452", "Cannot annotate workflow as cluster node {0} is in suspended state"), msg,
										this.getHostName());
			WorkflowManagerUtils.logInfo(msg, "WFManagerImp");
			throw new WFSuspendedException(msg);
		}

		// The annotation is recorded under this session's username, which may be null if it was
		// never set.
		engine.annotate(username, annotation, id);
	}

	/**
	 * The module is looked up on every call rather than cached, so a queue module started or
	 * stopped at runtime is seen. A missing module raises WFModuleNotDefinedException instead of
	 * returning null.
	 */
	private QueueModule getQueueModule() throws WFModuleNotDefinedException {
		QueueModule qem = (QueueModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("queue_module");
		if (qem == null) {
			throw new WFModuleNotDefinedException(MessageFormat.format(MODULE_NOT_STARTED, new Object[] {
					"queue_module"
			}));
		}

		return qem;
	}

	@Override
	public long insertQueueConf(String solutionName, String qname, String description, int permanentThreadsCount, int maxRunning, String classname,
									long queuedItemsTTL, long cachedQueuedItems, boolean lockedInput, boolean lockedOutput)
			throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		// The id is not set before the insert; it is read back from the same bean after the queue
		// module has handled it.
		QueueBean prop = new QueueBean(qname);
		prop.setCachedQueuedItems(cachedQueuedItems);
		prop.setLockedInput(lockedInput);
		prop.setLockedOutput(lockedOutput);
		prop.setMaxRunning(maxRunning);
		prop.setName(qname);
		prop.setDescription(description);
		prop.setPermanentThreadsCount(permanentThreadsCount);
		prop.setQueuedItemsTTL(queuedItemsTTL);
		prop.setQueueingClassName(classname);
		prop.setSolutionName(solutionName);

		getQueueModule().insertQueueConf(prop);
		return prop.getId();
	}

	@Override
	public void updateQueueConf(int id, String solutionName, String qname, String description, int permanentThreadsCount, int maxRunning, String classname,
									long queuedItemsTTL, long cachedQueuedItems, boolean lockedInput, boolean lockedOutput) throws WFSuspendedException,
			WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		QueueBean prop = new QueueBean(qname);
		// The int id is widened to long for the bean, so it must identify an existing queue
		// configuration.
		prop.setId(id);
		prop.setCachedQueuedItems(cachedQueuedItems);
		prop.setLockedInput(lockedInput);
		prop.setLockedOutput(lockedOutput);
		prop.setMaxRunning(maxRunning);
		prop.setName(qname);
		prop.setDescription(description);
		prop.setPermanentThreadsCount(permanentThreadsCount);
		prop.setQueuedItemsTTL(queuedItemsTTL);
		prop.setQueueingClassName(classname);
		prop.setSolutionName(solutionName);

		getQueueModule().updateQueueConf(prop);
	}

	@Override
	public void deleteQueueConf(String solutionName, String qname) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException,
			WFConnectivityException, WFException {
		getQueueModule().deleteQueueConf(solutionName, qname);
	}

	@Override
	public QueueingInfoDescriptor getQueueingInfo() throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException,
			WFConnectivityException, WFException {
		return getQueueModule().getQueueingInfo();
	}

	@Override
	public void addQueue(long id, String solutionName, String qname, String description, int permanentThreadsCount, int maxRunning, String classname,
							long queuedItemsTTL, long cachedQueuedItems, boolean lockedInput, boolean lockedOutput) throws WFSuspendedException,
			WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		QueueBean prop = new QueueBean(qname);
		// Unlike insertQueueConf, the caller supplies the id here.
		prop.setId(id);
		prop.setCachedQueuedItems(cachedQueuedItems);
		prop.setLockedInput(lockedInput);
		prop.setLockedOutput(lockedOutput);
		prop.setMaxRunning(maxRunning);
		prop.setName(qname);
		prop.setDescription(description);
		prop.setPermanentThreadsCount(permanentThreadsCount);
		prop.setQueuedItemsTTL(queuedItemsTTL);
		prop.setQueueingClassName(classname);
		prop.setSolutionName(solutionName);

		getQueueModule().addQueue(prop);
	}

	@Override
	public void setQueueConf(long id, String solutionName, String qname, String description, int permanentThreadsCount, int maxRunning, String classname,
								long queuedItemsTTL, long cachedQueuedItems, boolean lockedInput, boolean lockedOutput) throws WFSuspendedException,
			WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
		QueueBean prop = new QueueBean(qname);
		prop.setId(id);
		prop.setCachedQueuedItems(cachedQueuedItems);
		prop.setLockedInput(lockedInput);
		prop.setLockedOutput(lockedOutput);
		prop.setMaxRunning(maxRunning);
		prop.setName(qname);
		prop.setDescription(description);
		prop.setPermanentThreadsCount(permanentThreadsCount);
		prop.setQueuedItemsTTL(queuedItemsTTL);
		prop.setQueueingClassName(classname);
		prop.setSolutionName(solutionName);

		getQueueModule().setQueueConf(prop);
	}

	@Override
	public void removeQueue(String solutionName, String qname) throws WFSuspendedException, WFLockedException, WFShutdownInProgressException,
			WFConnectivityException, WFException {
		getQueueModule().removeQueue(solutionName, qname);
	}

	@Override
	public void reloadQueuesConf() throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException,
			WFException {
		getQueueModule().reloadQueues();
	}

	@Override
	public void operatorQueueInputLock(String solutionName, String qname) throws RemoteException, WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueInputLock(solutionName, qname);
	}

	@Override
	public void operatorQueueInputUnlock(String solutionName, String qname) throws RemoteException, WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueInputUnlock(solutionName, qname);
	}

	@Override
	public void operatorQueueOutputLock(String solutionName, String qname) throws RemoteException, WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueOutputLock(solutionName, qname);
	}

	@Override
	public void operatorQueueOutputUnlock(String solutionName, String qname) throws RemoteException, WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueOutputUnlock(solutionName, qname);
	}

	@Override
	public void operatorQueueKill(String solutionName, String qname) throws WFSuspendedException, WFLockedException,
			WFShutdownInProgressException, WFConnectivityException, WFException {
		getQueueModule().operatorQueueKill(solutionName, qname);
	}

	/**
	 * Special handling for the "PRIORITY" attribute (case is meaningful), which sets the job priority.
	 * The value of the attribute can be a number or a string. If the value is a number, it is
	 * used straight away; if it is a string, it is parsed into a number. If parsing fails,
	 * a WFConfigException is raised. Default value is zero.
	 */
	@Override
	public long startQueueJob(String solutionName, String qname, String wfname, HashMap<String, Object> attrs) throws WFWorkflowException,
			WFUniqueWorkflowException, WFSuspendedException, WFShutdownInProgressException, WFOfflineException, WFModuleNotDefinedException,
			WFNotAuthorizedException, WFNoSuchAttributeException, WFMaxWorkListLengthException, WFLockedException, WFJobNotStartedException,
			WFInvalidAttributeTypeException, WFDBException, WFConnectivityException, WFConfigException, UnknownQueueException, StoppedQueueException,
			RemoteException, NonSchedulingQueueException {
		int priority = 0;
		// The key is case-sensitive, and attrs must not be null. The PRIORITY entry is not
		// removed, so it is still passed on to the queue module with the other attributes.
		Object ps = attrs.get("PRIORITY");

		try {
			// A null value gives priority 0 and a Number is truncated by intValue (2.9 becomes 2;
			// a long outside int range wraps). Other values are parsed with the default-locale
			// NumberFormat, which reads only the leading numeric part: "5abc" gives 5, and "1,000"
			// gives 1000 in an English locale. Only text with no leading number, such as "high",
			// raises the ParseException.
			priority = (ps == null) ? 0 : (ps instanceof Number ? ((Number) ps).intValue() : NumberFormat.getInstance().parse(ps.toString()).intValue());
		} catch (ParseException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4453", ERR_PARSING_PRIORITY_PARAMETER_VALUE), "PRIORITY", ps), e);
		}

		return getQueueModule().startQueueJob(solutionName, qname, priority, wfname, attrs);
	}

	@Override
	public Audit[] getAllAuditRecordsFiltered(int first, int max, String orderByAttrName, boolean ascending, AuditFilterContent content)
			throws RemoteException, SQLException, WFConnectivityException {
		Audit[] out = null;
		Connection conn = null;
		// The connection is acquired inside try, so it is released even if the query throws. The
		// null check skips release when acquisition itself failed.
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = Audit.findAllFiltered(conn, first, max, orderByAttrName, ascending, content);
		} finally {
			// Release happens only for a connection that was actually obtained; the same pattern
			// is repeated in each audit method.
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		return out;
	}

	@Override
	public int countAllAuditRecordsFiltered(AuditFilterContent content) throws RemoteException, SQLException, WFConnectivityException {
		int out = 0;
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = Audit.countAllFiltered(conn, content);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		return out;
	}

	@Override
	public Audit getAuditRecord(long id) throws RemoteException, SQLException, WFConnectivityException {
		Audit out = null;
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = Audit.findByAuditId(conn, id);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		return out;
	}

	@Override
	public void deleteAuditRecords(AuditFilterContent content) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			Audit.deleteFiltered(conn, content);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public Map<String, String> getAuditRecordParameters(long auditId) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			// The map is returned from inside try, but finally still releases the connection
			// before the caller receives it.
			return Audit.findAuditParameters(conn, auditId);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public AuditFilter[] getAuditFiltersByRole(String[] userRoles) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		AuditFilter[] out = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = AuditFilter.findByRoles(conn, userRoles);
			// An empty result is turned into null, so callers must test for null rather than for
			// length 0.
			return (out == null || out.length == 0) ? null : out;
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public AuditFilter getAuditFilter(String name, String solutionName) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			return AuditFilter.findByNameAndSolution(conn, name, solutionName);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public void deleteAuditFilter(String name, String solutionName) throws RemoteException, SQLException, WFConnectivityException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			AuditFilter.delete(conn, name, solutionName);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public boolean existsAuditFilter(String name, String solutionName) throws RemoteException, SQLException, WFConnectivityException {
		boolean out = false;
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			out = AuditFilter.exists(conn, name, solutionName);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		return out;
	}

	@Override
	public void createAuditFilter(String name, String solutionName, String hostName, String creator, String role, String fileName, long checksum,
									Date timeStamp, String XMLcontent) throws RemoteException, SQLException, WFConnectivityException,
			AuditValidationException {
		Connection conn = null;
		try {
			AuditFilter authFilter = new AuditFilter();
			// timeStamp is not passed on to the filter
			authFilter.setAfData(XMLcontent);
			authFilter.setChecksum(checksum);
			authFilter.setCreator(creator);
			authFilter.setFileName(fileName);
			authFilter.setHostName(hostName);
			authFilter.setName(name);
			authFilter.setRole(role);
			authFilter.setSolution(solutionName);

			// Validation runs before a connection is taken, so an invalid filter throws
			// AuditValidationException without touching the database. In that case conn is still
			// null and finally has nothing to release.
			authFilter.validate();
			conn = DBUtils.getSystemDBConnection(false);
			authFilter.store(conn);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	@Override
	public void updateAuditFilter(String name, String solutionName, String hostName, String creator, String role, String fileName, long checksum,
									Date timeStamp, String XMLcontent) throws RemoteException, SQLException, WFConnectivityException,
			AuditValidationException {
		Connection conn = null;
		try {
			AuditFilter authFilter = new AuditFilter();
			authFilter.setAfData(XMLcontent);
			authFilter.setChecksum(checksum);
			authFilter.setCreator(creator);
			authFilter.setFileName(fileName);
			authFilter.setHostName(hostName);
			authFilter.setName(name);
			authFilter.setRole(role);
			authFilter.setSolution(solutionName);

			// Validation comes before the connection is taken, as in createAuditFilter, so a
			// rejected filter never reaches update.
			authFilter.validate();
			conn = DBUtils.getSystemDBConnection(false);
			authFilter.update(conn);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}

	/**
	 * Get a list of ongoing activations
	 * 
	 * @return a list of ongoing activations, or null if the map is null or empty
	 */
	@Override
	public List<ActivationQueueBean> getOngoingActivations(Map<String, String> queuesSolutionMap) throws RemoteException, WFDBException,
			WFConnectivityException {

		Connection conn = null;
		List<ActivationQueueBean> listOngoingActivations = null;

		try {
			// A null or empty map skips the query and takes no connection, so the method returns
			// null rather than an empty list.
			if (queuesSolutionMap != null && !queuesSolutionMap.isEmpty()) {
				conn = DBUtils.getSystemDBConnection(false);
				// The callee receives a fresh HashMap copy, so the caller's map is never handed
				// over directly.
				listOngoingActivations = TransactionsBean.trackOngoingActivations(conn, queuesSolutionMap == null ? null : new HashMap<String, String>(
																														queuesSolutionMap));
			}
		} catch (SQLException sqle) {
			// Only SQLException is wrapped as WFDBException. Connectivity failures from acquiring
			// the connection propagate as WFConnectivityException.
			throw new WFDBException(sqle);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}

		return listOngoingActivations;
	}

	/**
	 * The connection is taken unconditionally, so a null solutionName is passed straight through
	 * to the query.
	 */
	@Override
	public List<ActivationQueueBean> getOngoingActivations(String solutionName, boolean returnByQueue) throws RemoteException, WFDBException,
			WFConnectivityException {

		Connection conn = null;
		List<ActivationQueueBean> listOngoingActivations = null;

		try {
			conn = DBUtils.getSystemDBConnection(false);
			listOngoingActivations = TransactionsBean.trackOngoingActivations(conn, solutionName, returnByQueue);
		} catch (SQLException sqle) {
			throw new WFDBException(sqle);
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}

		return listOngoingActivations;
	}
}
