/*
 * Counts jobs and service requests on each cluster node and, on the node acting as master,
 * regularly gathers those counts from every node and writes interval, threshold, failover,
 * configuration-change and consolidated records to the system database. Each node keeps named
 * counters in localUsageAccounts; the master's collection thread multicasts a collect event, each
 * node's receiveEvent answers with its counter data, and collectRemote sums the replies.
 * resumeOperation starts the master work in a fixed order: an initial collection, the purging
 * thread, a configuration-change check, an optional failover record, then the collection thread.
 * stopOperation interrupts both threads, and an hourly purging pass moves records older than two
 * years into a history table.
 */
package com.hp.ov.activator.mwfm.engine.module.usage;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.ConfigurationChangeData;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.ConsolidatedUsageData;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.FailoverData;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.IntervalUsageData;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.ThresholdExceededData;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.ConfigurationChangeRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.ConsolidatedUsageRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.FailoverRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.IntervalUsageRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.PAYGActivityDAO;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.PAYGActivityHistDAO;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.PAYGActivityRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.PAYGDAO;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.ThresholdExceededRecord;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Gather Usage monitoring data from all cluster nodes and persist it to DB
 * 
 * 
 */
public class UsageMonitoringModule extends MasterSlaveModule {

	private static final long serialVersionUID = -1249767176699762766L;

	// Config data
	private long collectionInterval = 3600000;// DEFAULT
	/**
	 * One hour in milliseconds. It is used when the configured collection interval is null or
	 * empty, and it matches the field's initial value.
	 */
	private static final long COLLECTIONINTERVAL_DEFAULT = 1000 * 60 * 60;// MILLISECOND
																			// resolution
																			// (
																			// 1
																			// hour
																			// )
	private static final long COLLECTIONINTERVAL_MIN = 1000 * 60; // MILLISECOND
																	// resolution
																	// (
																	// 1 min )
	private static final String COLLECTIONINTERVAL_PARAM = "collection_interval";
	/**
	 * Maximum number of requests in one interval before a threshold record is written; 0 disables
	 * the check.
	 */
	private long usageThreshold = 0;
	public static final long USAGETHRESHOLD_UNLIMITED = 0;// zero means
															// unlimited
	private static final long USAGETHRESHOLD_DEFAULT = USAGETHRESHOLD_UNLIMITED;// zero
																				// means
																				// unlimited
	private static final long USAGETHRESHOLD_MIN = 1;
	private static final String USAGETHRESHOLD_PARAM = "usage_threshold";
	// END Config Data

	private static final int MAX_COUNTERS = 100;
	/**
	 * Counters keyed by account id. The constructor always adds the USAGE_MONITOR account, and the
	 * increment methods update every account in the map.
	 */
	private ConcurrentHashMap<Object, LocalNodeUsageMonitor> localUsageAccounts = new ConcurrentHashMap<Object, LocalNodeUsageMonitor>(2, 0.75f, 2);// assume
																																								// two
																																								// entries
																																								// concurrency

	// Event Codes
	private static final int EVENT_TYPE_COLLECT_SR_COUNTER = 1;

	// Event Parameters

	private static final String EVENTPAR_ACCOUNT_ID = "ACCOUNT_ID";

	// Applications that want to count Service Request
	// must use the follow id when calling:
	// collectServiceRequestCounter(...)
	private static final String EVENTPAR_ACCOUNT_ID_USAGE_MONITOR = "USAGE_MONITOR";
	// END EVENT Parameters

	// Consolidated Usage Data
	/*
	 * Used only by master instance, so no need for keeping a copy in the
	 * shared memory and all the synchronization necessary...
	 */
	private volatile ConsolidatedUsageData cachedConsolidatedUsageData = null;
	// END Consolidated Data

	// Purging Thread related Members
	private static final int PURGE_PERIOD = 1000 * 60 * 60;// Miliseconds
															// resolution
	private static final int PURGE_UNIT = Calendar.YEAR;
	/**
	 * Added to the current date in PURGE_UNIT, so purging takes records older than now minus two
	 * years.
	 */
	private static final int PURGE_SIZE = -2;

	// 2 years full history
	private Object purgingMutex;
	/**
	 * Started by resumeOperation and interrupted by stopOperation. It stays null until this node
	 * first becomes master.
	 */
	private Thread purgingThread;

	// END Purging Thread Types

	// Collection Thread related Members
	private Lock collectionMutex;
	/**
	 * Holds collectionMutex for its whole run, so at most one collection thread at a time can be
	 * past its lock.
	 */
	private Thread collectionThread;

	// END Collection Thread Types

	public UsageMonitoringModule() {
		super();
		purgingMutex = new Object();
		purgingThread = null;
		collectionMutex = new ReentrantLock();
		collectionThread = null;
		// Registers the USAGE_MONITOR account at construction, so job and request increments have
		// a counter before the first collect event arrives.
		collectServiceRequestCounter(EVENTPAR_ACCOUNT_ID_USAGE_MONITOR);
		cachedConsolidatedUsageData = null;
	}

	/**
	 * The value is in milliseconds. Anything below one minute is rejected; the message shows the
	 * minimum in seconds (60).
	 */
	private void setCollectionInterval(long configValue) {
		if (configValue < COLLECTIONINTERVAL_MIN) {
			throw new IllegalArgumentException(MessageFormat.format(MsgHandler.getString("4150", "The minimum allowed value is \"{0}\"."), COLLECTIONINTERVAL_MIN / 1000));
		}
		collectionInterval = configValue;
	}

	private long getCollectionInterval() {
		return collectionInterval;
	}

	public void setCollection_interval(String value) throws WFConfigException {
		try {
			// The config value is given in seconds. For example, "120" becomes 120000 ms and is
			// accepted, while "30" becomes 30000 ms and is rejected. A non-numeric value throws
			// NumberFormatException, a subclass of IllegalArgumentException, so it is reported as
			// a WFConfigException as well.
			setCollectionInterval((value == null || value.isEmpty() ? COLLECTIONINTERVAL_DEFAULT : Long.parseLong(value) * 1000));
		} catch (IllegalArgumentException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4151", "Invalid config value for UsageMonitoringModule, param \"{0}\".  \"{1}\" is not a valid value: \"{2}\""), COLLECTIONINTERVAL_PARAM,
					value, e.getMessage()));
		}
	}

	private void setUsageThreshold(long usageThreshold) {

		// 0 is allowed and means unlimited. Any negative value is rejected, because it is below
		// USAGETHRESHOLD_MIN and not zero.
		if (usageThreshold < USAGETHRESHOLD_MIN && usageThreshold != 0) {
			throw new IllegalArgumentException(MessageFormat.format(MsgHandler.getString("4150", "The minimum allowed value is \"{0}\"."), USAGETHRESHOLD_MIN));
		}
		this.usageThreshold = usageThreshold;
	}

	private long getUsageThreshold() {
		return usageThreshold;
	}

	/**
	 * Unlike the interval, this value is taken as is, with no unit conversion. Null or empty gives
	 * the default of 0 (unlimited).
	 */
	public void setUsage_threshold(String value) throws WFConfigException {
		try {
			setUsageThreshold((value == null || value.isEmpty() ? USAGETHRESHOLD_DEFAULT : Long.parseLong(value)));
		} catch (IllegalArgumentException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4151", "Invalid config value for UsageMonitoringModule, param \"{0}\".  \"{1}\" is not a valid value: \"{2}\""), USAGETHRESHOLD_PARAM,
					value, e.getMessage()));
		}
	}
	
	/**
	 * Accepts any parameters and reports success without applying them. The interval and threshold
	 * change only through their setters.
	 */
	@Override
	public boolean reconfigure(HashMap configParameters)
			throws WFConfigException, WFConnectivityException, WFDBException {
		return true;
	}

	/**
	 * Adds one job to every registered account, so each consumer that asked for its own counter
	 * sees the same events.
	 */
	public void incJobCounter() {
		for (LocalNodeUsageMonitor node : localUsageAccounts.values()) {
			node.accountNewJob();
		}

	}

	public void incServiceRequestCounter() {
		for (LocalNodeUsageMonitor node : localUsageAccounts.values()) {
			node.accountNewReq();
		}
	}

	/**
	 * Returns the account's current interval data and creates the account on first use.
	 */
	public IntervalUsageData collectServiceRequestCounter(Object accountID) {
		// The limit check runs only for new ids. Because it tests size greater than 100, a 101st
		// account can still be added when exactly 100 exist.
		if (localUsageAccounts.size() > MAX_COUNTERS && !localUsageAccounts.containsKey(accountID)) {
			throw new IllegalStateException("Too many counters!");
		}
		// putIfAbsent returns the existing counter, or null when this call inserted the new one;
		// in that case the inserted instance is read back.
		LocalNodeUsageMonitor account = localUsageAccounts.putIfAbsent(accountID, new LocalNodeUsageMonitor());
		// identify if there was a race condition and nobody created the counter
		// during previous call
		if (account == null) {// no race condition and we actually created a new
								// account
			account = localUsageAccounts.get(accountID);
		}

		return account.collectServiceRequestCounter();
	}

	/** receive events **/
	@Override
	public EventDescriptor receiveEvent(EventDescriptor eventDescObj) {

		// Handles only the collect event that collectRemote multicasts from the master; this node
		// answers with its USAGE_MONITOR counter data.
		logDebug("receiveEvent start: eventType={0}; varBindings={1}", eventDescObj == null ? null : eventDescObj.eventType, eventDescObj == null ? null : eventDescObj.varBindings);

		if (eventDescObj == null)
			throw new NullPointerException("eventDescObj");

		EventDescriptor response = null;
		Object accountID = null;
		// Unknown event types throw IllegalStateException, and missing bindings or a missing
		// account id throw NullPointerException. None of these produces a response.
		switch (eventDescObj.eventType) {
		case EVENT_TYPE_COLLECT_SR_COUNTER: {
			// event arrives, through a multicast

			if (eventDescObj.varBindings == null)
				throw new NullPointerException("varBindings");

			accountID = eventDescObj.varBindings.get(EVENTPAR_ACCOUNT_ID);

			if (accountID == null)
				throw new NullPointerException("varBindings.get(EVENTPAR_ACCOUNT_ID)");

			response = new EventDescriptor();
			// errorStatus 0 marks the reply as usable; collectRemote drops any reply whose
			// errorStatus is not 0.
			response.response = collectServiceRequestCounter(eventDescObj.varBindings.get(EVENTPAR_ACCOUNT_ID));
			response.errorStatus = 0;
			break;
		}
		default:
			throw new IllegalStateException("eventType");
		}
		logDebug("receiveEvent end");

		return response;
	}

	public long getConfCollectionInterval() {
		return getCollectionInterval();
	}

	public long getConfUsageThreshold() {
		return getUsageThreshold();
	}

	@Override
	public void init(HashMap params) throws WFException, WFConfigException {
		super.init(params);
		// The report generator is created after the base module is initialised, because it is
		// given the module's context.
		ReportGenerator.newInstance(context);
	}

	// public interface for access to consolidation data
	public ConsolidatedUsageData getConsolidatedUsageData() throws WFConnectivityException, IllegalArgumentException, SQLException, java.text.ParseException, NoSuchAlgorithmException {

		// Opens its own connection and always releases it, even when reading the consolidation
		// record fails.
		Connection connection = DBUtils.getSystemDBConnection(true);

		try {
			return restoreConsolidatedUsageData(connection);
		} finally {
			DBUtils.releaseSystemDBConnection(connection);
		}
	}

	public ConsolidatedUsageData getCachedConsolidatedUsageData() throws WFConnectivityException, IllegalArgumentException, SQLException, java.text.ParseException, NoSuchAlgorithmException {

		// Loaded lazily and then replaced by each collection pass. The check is not synchronized,
		// so two first calls may both read the database.
		if (cachedConsolidatedUsageData == null) {
			cachedConsolidatedUsageData = getConsolidatedUsageData();
		}
		return cachedConsolidatedUsageData;
	}

	public ConfigurationChangeData getLastConfigurationChangeData() throws WFConnectivityException, IllegalArgumentException, SQLException, java.text.ParseException, NoSuchAlgorithmException {

		return restoreLastConfigurationChangeData();

	}

	/**
	 * Only a running master may reset. The consolidation record is read, its violation count is
	 * set to 0, and the record is written back with a new timestamp. The cached copy is not
	 * refreshed here; it changes on the next collection pass.
	 */
	public void resetThresholdViolationsAccount() throws WFConnectivityException, IllegalArgumentException, SQLException, java.text.ParseException, NoSuchAlgorithmException {

		if (!isRunning()) {
			throw new IllegalStateException("Module instance is not master");
		}

		logInfo(MsgHandler.getString("4152", "Reseting Threshold violation account!"));

		Connection connection = DBUtils.getSystemDBConnection(true);

		try {
			ConsolidatedUsageData usageData = restoreConsolidatedUsageData(connection);
			usageData.setTimestamp(System.currentTimeMillis());
			usageData.setThresholdViolationsCount(0);
			PAYGActivityDAO.replaceRecord(context, connection, new ConsolidatedUsageRecord(usageData));
		} finally {
			DBUtils.releaseSystemDBConnection(connection);
		}
	}

	/**
	 * Zeroes only the maximum requests, the accounted milliseconds and the total requests. Job
	 * totals and threshold violations keep their values.
	 */
	public void resetConsolidatedCounters() throws WFConnectivityException, IllegalArgumentException, SQLException, java.text.ParseException, NoSuchAlgorithmException {

		if (!isRunning()) {
			throw new IllegalStateException("Module instance is not master");
		}

		logInfo(MsgHandler.getString("4152", "Reseting Threshold violation account!"));

		Connection connection = DBUtils.getSystemDBConnection(true);

		try {
			ConsolidatedUsageData usageData = restoreConsolidatedUsageData(connection);
			usageData.setTimestamp(System.currentTimeMillis());
			// Only allowed values to reset
			usageData.setMaxNumberOfReqs(0);
			usageData.setTotalAccountedMs(0);
			usageData.setTotalNumberOfReqs(0);
			PAYGActivityDAO.replaceRecord(context, connection, new ConsolidatedUsageRecord(usageData));
		} finally {
			DBUtils.releaseSystemDBConnection(connection);
		}
	}

	// public interface/Methods callbacks for MasterSlaveModule

	private static Set<String> clusterNodesNames = null; // a simple cache for
															// the cluster nodes

	private Set<String> getClusterNodesNames() {

		// The cache is static, so it is shared by all instances of this module in the JVM and is
		// filled only once.
		if (clusterNodesNames == null) {// is cache empty?

			// Do this only once (if configuration does not persist in the
			// database then this method has to change)
			List<ClusterNodeBean> nodes = null;

			try {
				nodes = context.getRemoteInterface().getAllClusterNodes();
			} catch (RemoteException e) {
				logError("Collection failed. cause: {0}", e);
				e.printStackTrace();
			}

			// If the remote lookup failed, only the local host name is returned and nothing is
			// cached, so the next call tries the remote lookup again.
			if (nodes == null) {
				return Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(WorkflowManagerUtils.getHostName()))); // return
																															// localhost
			}
			// A TreeSet keeps host names sorted and removes duplicates reported by several nodes.
			Set<String> names = new TreeSet<String>();// If cluster changes,
														// this list will have
														// to change!
			for (ClusterNodeBean node : nodes) {
				names.add(node.getHostName());
			}
			clusterNodesNames = Collections.unmodifiableSet(names);
		}
		return clusterNodesNames;
	}

	/**
	 * Purges old records right away and then once per PURGE_PERIOD until it is interrupted. Any
	 * other error ends the thread while the node stays master.
	 */
	private class PurgingThread extends Thread {

		public PurgingThread() {
			super("usage_monitoring_module Purging Thread");
		}

		@Override
		public synchronized void run() {
			try {
				// Note: Purging exceptions are not fatal, but do not loop
				// Will purge in each thread iteration, indefinetly until
				// Module/Service shutdown
				synchronized (purgingMutex) {
					// Each pass computes its own cutoff date, so the two-year window moves with
					// the current time.
					for (;;) {
						logDebug("Purging data.");

						GregorianCalendar purgeDate = new GregorianCalendar();
						purgeDate.add(PURGE_UNIT, PURGE_SIZE);

						Connection connection = DBUtils.getSystemDBConnection(true);
						try {
							// Selects configuration, failover, interval-usage and threshold
							// records older than the cutoff. The consolidation record is never
							// selected, so it is never purged.
							ResultSet recordsDataSet = PAYGActivityDAO.getRecords(context, connection, false, null, new PAYGDAO.Activity[] { PAYGDAO.Activity.CONF, PAYGDAO.Activity.FAILOVER, PAYGDAO.Activity.INTUSAGE,
									PAYGDAO.Activity.THRES }, null, purgeDate);
							while (recordsDataSet.next()) {
								PAYGActivityRecord record;
								record = PAYGActivityDAO.toRecord(recordsDataSet);

								// Each record is copied to the history table before it is deleted,
								// so a failure between the two steps leaves a duplicate rather
								// than losing the record.
								PAYGActivityHistDAO.insertRecord(context, connection, record);

								PAYGActivityDAO.deleteRecord(context, connection, record);
							}
							recordsDataSet.close();
						} finally {
							DBUtils.releaseSystemDBConnection(connection);
						}
						logDebug("Sleeping for {0}", PURGE_PERIOD);
						try {
							// Waiting on purgingMutex releases that monitor while sleeping. An
							// interrupt from stopOperation is the normal way the loop ends.
							purgingMutex.wait(PURGE_PERIOD);
						} catch (InterruptedException e) {// module instance
															// relinquish
															// master
							logInfo("Collection thread interrupted. Relinquising master.");
							return;
						}
					}
				}
			} catch (Throwable e) {
				// Any failure ends the purging thread for good; a new one is created only when
				// resumeOperation runs again.
				logError("Purging thread failed. This node will remain as master, but no data will be purged. cause: {0}", e);
				e.printStackTrace();
			}
		}

	}

	/**
	 * return the next moment, aprox, in time that we should wake from sleep to
	 * perform collection and consolidation
	 * 
	 * @return next time to wake up from sleep in milliseconds
	 */
	private long getNextWakeUpTime() {
		// collection interval can change any time
		// make it confort that at least one interval is going to
		// happen before we do something else.
		long currentTimeMillis = System.currentTimeMillis();
		// Rounds the current time down to a multiple of the interval since the epoch, then adds
		// one interval. For example, with time 7500000 and interval 3600000, this gives 7200000 +
		// 3600000 = 10800000. Wake-ups therefore fall on interval boundaries, and a changed
		// interval takes effect at the next computation.
		return (currentTimeMillis - (currentTimeMillis % getCollectionInterval())) + getCollectionInterval();
	}

	/**
	 * Wakes at each interval boundary, gathers all nodes' counters, checks the threshold, updates
	 * the consolidated totals and persists the results. It runs until it is interrupted or a pass
	 * throws.
	 */
	private class CollectionConsolidationThread extends Thread {

		public CollectionConsolidationThread() {
			super("usage_monitoring_module Collection/Consolidation Thread");
		}

		@Override
		public void run() {

			// Only allow collection after we persist last configuration
			// change
			collectionMutex.lock();
			try {
				// The condition belongs to the lock this thread already holds, which awaitUntil
				// requires.
				Condition alarm = collectionMutex.newCondition();
				for (;;) {

					logDebug("Sleeping for {0} Ms (aprox).", getNextWakeUpTime() - System.currentTimeMillis());
					// awaitUntil returns false only when its deadline has passed, and only that
					// case leaves the wait. A signal or spurious wake-up loops back and waits
					// again, with the deadline recomputed.
					while (true) {
						try {
							if (!alarm.awaitUntil(new Date(getNextWakeUpTime()))) {// exits
																					// awaitUntil
																					// after
																					// awake
																					// time
																					// is
																					// reached
								break;
							}
						} catch (InterruptedException e) {// module instance
															// relinquish
															// master
							logInfo("Collection thread interrupted. Relinquising master.");
							return;
						}
					}

					logDebug("Collecting and consolidating data");
					// M) collect data
					// T) check thresholds data
					// B) persist consolidated data

					// Use common timestamp for everyone
					long timeStamp = System.currentTimeMillis();

					IntervalUsageData intervalUsageData = null;
					ThresholdExceededData thresholdExceededData = null;
					ConsolidatedUsageData consolidatedUsageData = null;

					// One connection serves the whole pass and is released in the finally block,
					// even if collection or persistence throws.
					Connection db = DBUtils.getSystemDBConnection(true);
					try {
						intervalUsageData = collectRemote();
						// Each record gets its own id from getNextRecordId, so the interval record
						// and a threshold record from the same pass have different ids.
						intervalUsageData.setSequenceNum(PAYGActivityDAO.getNextRecordId(db));
						intervalUsageData.setTimestamp(timeStamp);
						intervalUsageData.setInterval(getCollectionInterval());
						intervalUsageData.setThreshold(getUsageThreshold());

						// The test uses greater-than-or-equal: with a threshold of 1000, an
						// interval sum of exactly 1000 counts as a violation.
						if (getUsageThreshold() != 0 && intervalUsageData.getSumReqs() >= getUsageThreshold()) {// thus
																												// a
																												// specific
																												// limit
																												// and
																												// surpassed
							thresholdExceededData = new ThresholdExceededData();
							thresholdExceededData.setSequenceNum(PAYGActivityDAO.getNextRecordId(db));
							thresholdExceededData.setTimestamp(timeStamp);
							thresholdExceededData.setCollectionInterval(getCollectionInterval());
							thresholdExceededData.setUsageThreshold(getUsageThreshold());
							thresholdExceededData.setSumReqs(intervalUsageData.getSumReqs());
						}

						consolidatedUsageData = restoreConsolidatedUsageData(db);
						// B.3 consolidate
						consolidatedUsageData.setTimestamp(timeStamp);
						// The running totals are read from the database each pass rather than from
						// the cache, so resets written by other calls are included.
						consolidatedUsageData.setTotalNumberOfReqs(consolidatedUsageData.getTotalNumberOfReqs() + intervalUsageData.getSumReqs());
						consolidatedUsageData.setTotalNumberOfJobs(consolidatedUsageData.getTotalNumberOfJobs() + intervalUsageData.getSumJobs());

						// Adds the configured interval length, not the time that actually passed,
						// so a pass that wakes late still counts as one full interval.
						consolidatedUsageData.setTotalAccountedMs(consolidatedUsageData.getTotalAccountedMs() + getCollectionInterval());

						// The maximum is reset when the collection interval
						// changes, otherwise the largest count is kept.

						if (consolidatedUsageData.getMaxNumberOfReqsInterval() != getCollectionInterval()) {

							// When the interval has changed, the stored maximum and its interval
							// are reset. This pass's count is not compared in that branch, so the
							// new maximum is first recorded on the next pass.
							consolidatedUsageData.setMaxNumberOfReqs(0);// new
																		// highest
																		// count
							consolidatedUsageData.setMaxNumberOfReqsInterval(getCollectionInterval());// new
																										// collection
																										// interval
																										// for
																										// this
																										// count
						} else if (consolidatedUsageData.getMaxNumberOfReqs() < intervalUsageData.getSumReqs()) {

							consolidatedUsageData.setMaxNumberOfReqs(intervalUsageData.getSumReqs());
							// keep current interval for this number
						}

						if (thresholdExceededData != null) {
							consolidatedUsageData.setThresholdViolationsCount(consolidatedUsageData.getThresholdViolationsCount() + 1);
						}

						logDebug("Persisting collected and consolidated data");

						// The interval record is written first, then any threshold record, then
						// the consolidation record is replaced. The cache is updated only after
						// all three writes succeed.
						PAYGActivityDAO.insertRecord(context, db, new IntervalUsageRecord(intervalUsageData));

						if (thresholdExceededData != null) {
							PAYGActivityDAO.insertRecord(context, db, new ThresholdExceededRecord(thresholdExceededData));
						}

						PAYGActivityDAO.replaceRecord(context, db, new ConsolidatedUsageRecord(consolidatedUsageData));

						cachedConsolidatedUsageData = consolidatedUsageData;

					} finally {
						DBUtils.releaseSystemDBConnection(db);
					}

					// The warning is written after the connection is released, using the violation
					// count that was just persisted.
					if (thresholdExceededData != null) {
						String msg = MsgHandler.getString("4153", "Usage Threshold violation! Current breaches count {0}");
						Object[] arguments = { consolidatedUsageData.getThresholdViolationsCount() };
						System.out.println(MessageFormat.format(msg, arguments));
						logWarning(msg, arguments);
					}

				}
			} catch (Throwable e) {
				// Any failure, including a database error, ends collection until this node becomes
				// master again; the lock is released in finally.
				logError("Colletion thread failed. This node will remain as master, but no data will be collected. cause: {0}", e);
				e.printStackTrace();
			} finally {
				collectionMutex.unlock();
			}
		}

	}

	/**
	 * Runs when this node becomes master. oldMasterHostName is null when no failover record should
	 * be written. Configuration changes are recorded before the collection thread starts, so
	 * interval records follow the configuration they were made under. If any step throws, threads
	 * already started are interrupted and the error is passed to the caller.
	 */
	@Override
	/**
	 * This method could be interrupted by relinquishing master before anything interesting happens.
	 */
	protected void resumeOperation(String oldMasterHostName) throws Throwable {

		try {
			long timeStamp = System.currentTimeMillis();
			// M0) force a collection (stabilize)
			collectRemote();

			purgingThread = new PurgingThread();
			purgingThread.start();

			// Compare current conf with last in DB and persist accordingly
			collectAndConditionedPersistConfChange(timeStamp);// no need for
																// loop
			// M) if a failover occured persist a failover record
			if (oldMasterHostName != null) {
				// The failover record shares the timestamp taken at the start of resumeOperation
				// with the configuration-change check.
				FailoverData failoverData = new FailoverData();
				failoverData.setTimestamp(timeStamp);
				failoverData.setOldMaster(oldMasterHostName);
				failoverData.setNewMaster(WorkflowManagerUtils.getHostName());
				Connection db = DBUtils.getSystemDBConnection(true);
				try {
					failoverData.setSequenceNum(PAYGActivityDAO.getNextRecordId(db));
					PAYGActivityDAO.insertRecord(context, db, new FailoverRecord(failoverData));
				} finally {
					DBUtils.releaseSystemDBConnection(db);
				}
			}

			collectionThread = new CollectionConsolidationThread();
			collectionThread.start();
		} catch (Throwable t) {
			// Safe to call when neither thread exists, because stopOperation checks each thread
			// for null.
			stopOperation();// interrupts the threads that could have been
							// created,
			// if no thread was created then there's nothing to interrupt
			throw t;
		}
	}

	@Override
	protected void stopOperation() {
		// Interruption takes effect at each thread's wait point. A pass already in progress
		// finishes its database work first.
		if (collectionThread != null) {
			collectionThread.interrupt();
		}
		if (purgingThread != null) {
			purgingThread.interrupt();
		}
	}

	/**
	 * Does the same as a normal stop: both threads are interrupted, and nothing waits for them to
	 * finish.
	 */
	@Override
	protected void forceStopOperation() throws Throwable {
		stopOperation();
	}


	/*
	 * Can throw several exceptions so make them clear. This can make the calling code to look ugly sometimes
	 */


	private ConsolidatedUsageData restoreConsolidatedUsageData(Connection connection) throws WFConnectivityException, IllegalArgumentException, SQLException, java.text.ParseException, NoSuchAlgorithmException {

		// A new, empty data object is returned when no consolidation record exists, so the first
		// collection pass starts from zero totals.
		ConsolidatedUsageData usageData = new ConsolidatedUsageData();

		// Only the first row returned is used. The caller owns the connection and must release it.
		ResultSet recordsDataSet = PAYGActivityDAO.getRecords(context, connection, false, null, new PAYGDAO.Activity[] { PAYGDAO.Activity.CONSOLIDATION }, null, null);

		if (!recordsDataSet.next()) {
			logDebug(MsgHandler.getString("4154", "No Consolidation record found, it will be recreated!"));
		} else {
			ConsolidatedUsageRecord record;

			record = (ConsolidatedUsageRecord) PAYGActivityDAO.toRecord(recordsDataSet);
			logDebug(MsgHandler.getString("4155", "Consolidation data restored: {0}"), record);
			usageData = record.getActivityData();
		}

		recordsDataSet.close();

		return usageData;
	}

	private ConfigurationChangeData restoreLastConfigurationChangeData() throws WFConnectivityException, IllegalArgumentException, SQLException, java.text.ParseException, NoSuchAlgorithmException {

		// Returned empty when the database has no configuration record, which makes the comparison
		// in collectAndConditionedPersistConfChange see a difference.
		ConfigurationChangeData confData = new ConfigurationChangeData();

		Connection db = DBUtils.getSystemDBConnection(true);

		try {
			// Only the first configuration row returned is used. Unlike
			// restoreConsolidatedUsageData, this method opens and releases its own connection.
			ResultSet recordsDataSet = PAYGActivityDAO.getRecords(context, db, false, null, new PAYGDAO.Activity[] { PAYGDAO.Activity.CONF }, null, null);

			if (!recordsDataSet.next()) {
				logWarning(MsgHandler.getString("4156", "No Configuration record found, it must be recreated!"));
			} else {
				ConfigurationChangeRecord record;
				record = (ConfigurationChangeRecord) PAYGActivityDAO.toRecord(recordsDataSet);
				logDebug(MsgHandler.getString("4157", "Configuration data restored: {0}"), record);
				confData = record.getActivityData();
			}
			recordsDataSet.close();
		} finally {
			DBUtils.releaseSystemDBConnection(db);
		}
		return confData;
	}

	private IntervalUsageData collectRemote() {
		logDebug("collect start");

		EventDescriptor eventDesc = new EventDescriptor();
		eventDesc.eventType = EVENT_TYPE_COLLECT_SR_COUNTER;
		eventDesc.varBindings = new HashMap<Object, Object>();
		eventDesc.varBindings.put(EVENTPAR_ACCOUNT_ID, EVENTPAR_ACCOUNT_ID_USAGE_MONITOR);

		// Every known node starts with zero requests and jobs, so nodes that fail to answer still
		// appear in the result.
		IntervalUsageData consolidatedIntervalData = new IntervalUsageData();
		for (String unit : getClusterNodesNames()) {
			consolidatedIntervalData.setSumReqPerNode(unit, 0L);
			consolidatedIntervalData.setSumJobPerNode(unit, 0L);
		}

		List<DistributedResponseContainer> distributedResponseContainers = null;

		try {
			// A remote failure is logged and not thrown, so a pass can go on with only the local
			// node's data.
			distributedResponseContainers = context.getRemoteInterface().informAllModules(context.getModuleName(), eventDesc);
		} catch (RemoteException e) {
			logError("Collection failed. cause: {0}", e);
			e.printStackTrace();
		} catch (WFConnectivityException e) {
			logError("Collection failed. cause: {0}", e);
			e.printStackTrace();
		}

		if (distributedResponseContainers == null) {
			distributedResponseContainers = new ArrayList<DistributedResponseContainer>();
		}
		// The local node is queried separately and added after the remote replies.
		distributedResponseContainers.add(informLocalModule(context.getModuleName(), eventDesc));

		logDebug("Collection data obtained: {0}", distributedResponseContainers);

		if (distributedResponseContainers != null) {

			EventDescriptor eventRes;
			for (DistributedResponseContainer distributedResponseContainer : distributedResponseContainers) {
				eventRes = (distributedResponseContainer == null ? null : (EventDescriptor) distributedResponseContainer.response);
				// Any missing container, container exception, missing reply, non-zero status,
				// reply exception or missing payload skips that node's reply. Its totals are not
				// added.
				if (distributedResponseContainer == null || distributedResponseContainer.exception != null || eventRes == null || eventRes.errorStatus != 0 || eventRes.exception != null || eventRes.response == null) {
					logError(MsgHandler.getString("4158",
							"Usage data could not be collected distributedResponseContainer={0}, distributedResponseContainer.exception={1}, distributedResponseContainer.hostName={2}, eventRes{3}, eventRes.errorStatus={4}, eventRes.exception={5}, eventRes.response={5}"),
							distributedResponseContainer, distributedResponseContainer == null ? null : distributedResponseContainer.exception, distributedResponseContainer == null ? null
									: distributedResponseContainer.hostName, eventRes, eventRes == null ? null : eventRes.errorStatus, eventRes == null ? null : eventRes.exception,
							eventRes == null ? null : eventRes.response);
					continue;
				}
				// Request and job totals are added across replies. The per-node maps are passed to
				// the data object's per-node setters.
				IntervalUsageData unitIntervalData = (IntervalUsageData) eventRes.response;
				// CONSOLIDATE NODES DATA
				consolidatedIntervalData.setSumReqs(consolidatedIntervalData.getSumReqs() + unitIntervalData.getSumReqs());
				consolidatedIntervalData.setSumReqsPerNode(unitIntervalData.getSumReqsPerNode());
				consolidatedIntervalData.setSumJobs(consolidatedIntervalData.getSumJobs() + unitIntervalData.getSumJobs());
				consolidatedIntervalData.setSumJobsPerNode(unitIntervalData.getSumJobsPerNode());
			}

		}
		logDebug("collect end");
		return consolidatedIntervalData;
	}

	/**
	 * Only the interval and the threshold are compared; the timestamp and sequence number are
	 * ignored.
	 */
	private static boolean isConfigurationDifferent(ConfigurationChangeData confA, ConfigurationChangeData confB) {
		return (confA.getCollectionInterval() != confB.getCollectionInterval() || confA.getUsageThreshold() != confB.getUsageThreshold());
	}

	public void collectAndConditionedPersistConfChange(long timestamp) throws WFConfigException, WFConnectivityException, WFDBException {

		// Non-master nodes return without touching the database. Master status is checked again
		// before writing, because it can change during the read.
		if (!isMasterInstance()) {
			return;
		}
		ConfigurationChangeData currentConf = null, lastConf = null;
		// Sequence number 0 is a placeholder; it is replaced with a real record id just before the
		// insert.
		currentConf = new ConfigurationChangeData(0, timestamp, getCollectionInterval(), getUsageThreshold());

		// Read failures are logged; a WFConnectivityException is not caught here and goes to the
		// caller.
		try {
			lastConf = restoreLastConfigurationChangeData();
		} catch (IllegalArgumentException e) {
			logError(MsgHandler.getString("4159", "Could not restore last configuration change. Possible configuration change will be lost. {0}"), e.getMessage());
			e.printStackTrace();
			lastConf = null;
		} catch (NoSuchAlgorithmException e) {
			logError(MsgHandler.getString("4159", "Could not restore last configuration change. Possible configuration change will be lost. {0}"), e.getMessage());
			e.printStackTrace();
			lastConf = null;
		} catch (SQLException e) {
			logError(MsgHandler.getString("4159", "Could not restore last configuration change. Possible configuration change will be lost. {0}"), e.getMessage());
			e.printStackTrace();
			lastConf = null;
		} catch (java.text.ParseException e) {
			logError(MsgHandler.getString("4159", "Could not restore last configuration change. Possible configuration change will be lost. {0}"), e.getMessage());
			e.printStackTrace();
			lastConf = null;
		}

		if (isConfigurationDifferent(lastConf, currentConf) && isMasterInstance()) {// What
																					// we
																					// have
																					// in
																					// DB,
																					// is
																					// not
																					// what
																					// we
																					// have
																					// in
																					// memory.
			Connection db = DBUtils.getSystemDBConnection(true);
			try {
				// Insert failures are logged and not thrown, so resumeOperation goes on and starts
				// collection even when the configuration change was not saved.
				currentConf.setSequenceNum(PAYGActivityDAO.getNextRecordId(db));
				PAYGActivityDAO.insertRecord(context, db, new ConfigurationChangeRecord(currentConf));
			} catch (SQLException e) {
				logError(MsgHandler.getString("4160", "Could not save last configuration change. Configuration change not persisted: {0}. {0}"), currentConf, e.getMessage());
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				logError(MsgHandler.getString("4161", "Could not save last configuration change. Configuration change not persisted: {0}. {1}"), currentConf, e.getMessage());
				e.printStackTrace();
			} finally {
				DBUtils.releaseSystemDBConnection(db);
			}
		}
	}
}
