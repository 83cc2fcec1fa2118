package com.hp.ov.activator.mwfm.engine.module.monitor;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.StatisticsManager;
import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ActivationModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.rmi.DistributedWFManagerImp;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Workflow Manager module that keeps track of the health of the server. It collects data
 * on memory, active workflows, etc. and saves it in the database and keeps one day of
 * data points in the Workflow manager server memory.
 */
public class Monitor extends WorkflowManagerModule implements Runnable {

	// Allowed options for the Module
	static public final String NAME = "Monitor";
	static public final String QUANTUM = "quantum";
	static public final String MEMORY = "memory";
	static public final String PROCESSES = "processes";
	static public final String THREADS = "threads";
	static public final String TOTAL_PROCESSES = "total_processes";
	static public final String ACT_MODULE = "activator";
	static public final HashMap MEASURABLES = new HashMap();

	private static final int DEFAULT_QUANTUM = 60;

	private int quantum = DEFAULT_QUANTUM;
	private HashMap hashMeasures;
	private ActivationModule actModule = null;
	private boolean storeStats = false;
	private boolean storeNow = true;
	private long statisticalTimeStamp = 0;
	private long statisticalStoreTimeStamp = 0;
	private int statisticalNumUsers = 0;
	private int statisticalNumWorkerThreads = 0;
	private int statisticalNumActivationThreads = 0;
	private int statisticalNumRunWFs = 0;

	/**
	 * Oracle reads a sequence with the NAME.NEXTVAL form; every other vendor uses the
	 * nextval('name') function form. The choice is made once, when the class loads.
	 */
	private static final String STAT_ID_NEXTVAL = DBVendor.getVendor() == Vendor.Oracle ? "server_stat_id_sequence.NEXTVAL" : "nextval('server_stat_id_sequence')";

	/**
	 * Sets the quantum option.
	 * @param value The quantum value.
	 * @throws WFConfigException Raised if the configuration is not valid.
	 */
	public void setQuantum(String value) throws WFConfigException {
		try {
			// A missing or non-numeric value makes parseInt throw, which is reported as a
			// configuration error. Values below 60 are raised to 60 seconds.
			quantum = Integer.parseInt(value);
			if (quantum < DEFAULT_QUANTUM) {
				quantum = DEFAULT_QUANTUM;
				context.logDebug("Configuration error. Quantum value is too small. Using default value: "+ DEFAULT_QUANTUM +" seconds."); 
			}
		} catch(Exception e) {
			throw new WFConfigException(
			MessageFormat.format(
				MsgHandler.getString("1153", "Invalid value for {0}: {1}"), 
					new Object[] {QUANTUM, value})
				);
		}
	}

	/**
	 * Sets the store option.
	 * @param value The store statistics value.
	 * @throws WFConfigException Raised if the configuration is not valid.
	 */
	public void setStore(String value) throws WFConfigException {
		try {
			// Only the exact string "true" turns storing on. A missing option throws
			// NullPointerException, which is reported as a configuration error, so the option must
			// be present.
			storeStats = (value.equals("true")) ? true : false;
		} catch(Exception e) {
			throw new WFConfigException(
			MessageFormat.format(
				MsgHandler.getString("1153", "Invalid value for {0}: {1}"), 
					new Object[] { "store_statistics", value })
				);
		}
	}

	/**
	 * This method overrides the same method of the WorkflowManagerModule. It reads the quantum and
	 * store options from the module parameters, looks up the activation module when statistics are
	 * stored, and starts the monitoring thread that collects memory and process statistics from the server.
	 */
	public void init(HashMap hashParameters) throws WFConfigException, WFException {
		super.init(hashParameters);

		setQuantum((String) hashParameters.get(QUANTUM));
		setStore((String) hashParameters.get("store_statistics"));

		final String actModuleName = hashParameters.get(ACT_MODULE) != null ? (String) hashParameters.get(ACT_MODULE) : ACT_MODULE;
		// if we are storing statistics, then we need an activation module.
		if ( storeStats ) {
			actModule = (ActivationModule)context.getModule(actModuleName);
			if ( actModule == null ) {
				throw new WFConfigException(
						MessageFormat.format(
								MsgHandler.getString("1677", "invalid ActivationModule module name ({0})"), 
								new Object[] { actModuleName })
				);
			}
		}

		// The map must exist before the thread starts, because run synchronizes on it.
		hashMeasures = new HashMap();

		// The thread starts last, so quantum, storeStats and actModule are already set when the
		// first round runs.
		Thread monitorThread = new Thread(this, "Server Monitor");
		monitorThread.start();
	}

	/**
	 * Collects the server measures once per quantum, storing them in the database when
	 * required, and keeps running after any error.
	 */
	public void run() {
		// The loop never ends. An error is logged and the next round starts at once, because the
		// sleep is skipped.
		while(true) {
			try {
				// Holding the map's lock for the whole round means a caller that synchronizes on
				// the map from getMeasures never sees a half-updated round.
				synchronized(hashMeasures) {

					// This time is taken before measuring. It is the stored date_time and also the
					// base for the next sleep, so rounds start a quantum apart no matter how long
					// measuring takes.
					statisticalTimeStamp = System.currentTimeMillis();

					_measureMemory();
					// This records statisticalNumRunWFs before _measureRunWFs refreshes it below.
					// The processes list therefore holds the previous round's count, and its first
					// point is 0.
					_measureProcesses();
					_measureTotalProcesses();
					_measureThreads();

					_measureNumUsers();
					_measureActivationThreads();
					_measureRunWFs();

					if ( storeStats && storeNow ) {
						_storeStats();
						statisticalStoreTimeStamp = System.currentTimeMillis();
					}
				}				
				Thread.sleep( getSleepPeriod() );
			} catch(Exception e) {
				context.logError(
						MessageFormat.format(
								MsgHandler.getString("1678", "Monitor: {0}"),
								new Object[] { e }
						)
				);
			}
		}
	}

	private long getSleepPeriod() {
		long curTime = System.currentTimeMillis();
		// Whatever is left of the quantum after this round. For example, quantum 60 with 2500 ms
		// spent gives 57500 ms. If the round ran longer than the quantum, the result is 0.
		long sleepPeriod = Math.max(quantum*1000 + statisticalTimeStamp - curTime, 0);
		if ( quantum < DEFAULT_QUANTUM ) {
			if ( statisticalStoreTimeStamp+DEFAULT_QUANTUM*1000-curTime < quantum*1000 ) {
				storeNow = true;
				sleepPeriod = Math.max(statisticalStoreTimeStamp+DEFAULT_QUANTUM*1000-curTime, 0);
			} else {
				storeNow = false;
			}
		}
		return sleepPeriod;
	}

	/**
	 * A failed connection is logged and the row is skipped. Insert errors are printed and
	 * swallowed. Only an error from closing the statement reaches run.
	 */
	private void _storeStats() throws SQLException {
		
		Connection connection = null;
		try {
			connection = DBUtils.getSystemDBConnection( false );
		} catch( WFConnectivityException wfce ) {
			final String msg = MessageFormat.format(
					MsgHandler.getString("1679", "Unable to get a connection to the database : {0}."),
					new Object[] { wfce.getMessage() });
			context.logError( msg );
			return;
		}
		
		context.logDebug2(MsgHandler.getString("1680",
				"getSystemDBConnection with database module succeeded."));

		PreparedStatement psStatsINSERT = null;
		
		try {
			
			// stat_id comes from the sequence. The six placeholders follow the column order:
			// hostname, date_time, worker threads, activation threads, running workflows, users.
			psStatsINSERT = connection.prepareStatement("INSERT INTO server_stats (stat_id, hostname, date_time, "
				+ "num_worker_threads, num_activation_threads, "
				+ "num_run_wf, num_users)"
				+ "values ("+STAT_ID_NEXTVAL+", ?, ?, ?, ?, ?, ?)");

			psStatsINSERT.setString(1, WorkflowManagerUtils.getHostName());
			psStatsINSERT.setTimestamp(2, new Timestamp(statisticalTimeStamp));
			psStatsINSERT.setInt(3, statisticalNumWorkerThreads);
			psStatsINSERT.setInt(4, statisticalNumActivationThreads);
			psStatsINSERT.setInt(5, statisticalNumRunWFs);
			psStatsINSERT.setInt(6, statisticalNumUsers);

			psStatsINSERT.executeUpdate();

			// The row is committed before the connection goes back through
			// releaseSystemDBConnection.
			connection.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ( psStatsINSERT != null ) {
				psStatsINSERT.close();
			}
			if ( connection != null ) {
				DBUtils.releaseSystemDBConnection( connection );
			}
		}
	}

	/**
	 * Each list keeps at most 86400/quantum points, which is 1440 for quantum 60. The oldest point
	 * is dropped before the new one is added, so the list never goes over the cap.
	 */
	private void _measureMemory() {
		List memoryList = (List)hashMeasures.get(MEMORY);
		if (memoryList == null) {
			memoryList = new LinkedList();
			hashMeasures.put(MEMORY, memoryList);
		}

		// keep one day of data points (86400 seconds / quantum)
		if (memoryList.size() >= 86400/quantum) 
			memoryList.remove(0);

		// A collection is requested first, so used memory (total minus free) leans toward live
		// objects.
		System.gc();
		long currentMem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		memoryList.add(new Long(currentMem));
	}

	private void _measureProcesses() {
		List processesList = (List)hashMeasures.get(PROCESSES);
		if (processesList == null) {
			processesList = new LinkedList();
			hashMeasures.put(PROCESSES, processesList);
		}

		// keep one day of data points (86400 seconds / quantum)
		if (processesList.size() >= 86400/quantum) 
			processesList.remove(0);

		// Obtain the total number of worker threads
		statisticalNumWorkerThreads = ThreadManager.getInstance().getTotalThreadsNm();

		processesList.add(new Long(statisticalNumRunWFs));
	}

	private void _measureTotalProcesses() {
		List totalProcessesList = (List)hashMeasures.get(TOTAL_PROCESSES);
		if (totalProcessesList == null) {
			totalProcessesList = new LinkedList();
			hashMeasures.put(TOTAL_PROCESSES, totalProcessesList);
		}

		// keep one day of data points (86400 seconds / quantum)
		if (totalProcessesList.size() >= 86400/quantum) 
			totalProcessesList.remove(0);

		totalProcessesList.add(new Long(WFMEngine.getTotalProcesses()));
	}

	private void _measureThreads() {
		List threadsList = (List)hashMeasures.get(THREADS);
		if (threadsList == null) {
			threadsList = new LinkedList();
			hashMeasures.put(THREADS, threadsList);
		}

		// keep one day of data points (86400 seconds / quantum)
		if (threadsList.size() >= 86400/quantum) 
			threadsList.remove(0);

		threadsList.add(new Long(ThreadManager.getCurrentWorkers()));
	}

	private void _measureNumUsers() {
		statisticalNumUsers = DistributedWFManagerImp.getUserCount();
	}

	private void _measureActivationThreads() {
		// actModule is set only when statistics are stored, so it is read only then.
		if ( storeStats ) {
			statisticalNumActivationThreads = actModule.getTotalThreads();
		}
	}
	
	private void _measureRunWFs() {
		try {
			CountResponseDescriptor rd = context.getRemoteInterface().getRunningJobCount(true);

			// A non-zero status rethrows this host's exception. If the map holds none for this
			// host, the throw fails with NullPointerException. Either way the error is logged and
			// the previous count stays in place.
			if (rd.getStatus() != 0) { // Error
				Exception e = rd.getExceptionMap().get(WorkflowManagerUtils.getHostName());
				throw e;
			}

			statisticalNumRunWFs = rd.getResponseCount();
		} catch (Exception e) {
			String message = MessageFormat.format(MsgHandler.getString("1681", "An Exception was caught:\n{0}"), new Object[] { e.toString() });
			context.logError(message);
		}
	}

	/**
	 * This is the live map, not a copy. The monitor thread keeps changing its lists while holding
	 * the map's lock.
	 */
	public HashMap getMeasures() {
		return hashMeasures;
	}
	
	/**
	 * Retrieves the number of processes running at the current time.
	 * @return Total running processes.
	 */
	static public long getCurrentProcesses() {
		return WFMEngine.getProcesses();
	}

	/**
	 * Retrieves the total number of processes started by the engine.
	 * @return Total initiated processes.
	 */
	static public long getCurrentTotalProcesses() {
		return WFMEngine.getTotalProcesses();
	}

	/**
	 * Method to return the statistics manager
	 * @return The engine's statistics manager.
	 */
	static public StatisticsManager getStatisticsManager() {
	    return WFMEngine.getStatisticsManager();
	}

	/**
	 * Retrieves the memory used at the current time.
	 * @return Memory actually used.
	 */
	static public long getCurrentMemory() {
		// Each call requests a full collection, so frequent calls are costly.
		System.gc();
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	public int getQuantum() {
		return quantum;
	}
}
