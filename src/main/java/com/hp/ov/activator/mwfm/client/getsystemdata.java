/*
 * Prints self-monitoring samples for one cluster host, either all of them or the single group
 * named by an optional argument. The argument is matched against the Items names. An unmatched
 * value is taken as the JNDI name of one database connection pool. After the host's sample names
 * are fetched, each known sample is printed if selected and is always removed from the name list.
 * Whatever is left is treated as connection pool names. The isSet flag records whether anything
 * was printed, and an argument that printed nothing ends with an error and code 1.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.SystemDataDescriptor;
import com.hp.ov.activator.mwfm.SystemDataResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.ActivationQueueSize;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.ActivationThread;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.DatabasePool;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.Memory;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.TotalJobs;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.UserSessions;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.WorkerThread;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class getsystemdata implements MwfmToolCmd {
	/**
	 * Selectable output groups. Each constant's text is the exact word the user types, and usage
	 * lists them in declaration order.
	 */
	private enum Items {
		
		MEMORY("memory"),
		WT("workerThreads"),
		AT("activationThreads"),
		AQS("activationQueue"),
		TJ("totalJobs"),
		US("userSessions"),
		DBP("databasePools"),
		/**
		 * Placeholder that catches any argument that matches none of the fixed names; its text is
		 * only shown in usage.
		 */
		JNDI("<jndiName>");
		
		private String val = null;
		/**
		 * Only JNDI ever holds a value here. Because enum constants are single shared instances, a
		 * value set on JNDI stays on it for the rest of the JVM's life.
		 */
		private String jndiName = null;
		
		private Items(String val){
			this.val = val;
		}
		
		/**
		 * Returns the command-line word rather than the constant name, which is what both the
		 * matching and the usage text need.
		 */
		public String toString(){
			return val;
		}
		
		/**
		 * Stores the name only on JNDI; calling it on any other constant clears the field to null.
		 */
		public void setJndiName(String jndiName){
			this.jndiName = this.equals(Items.JNDI) ? jndiName : null;
		}
		
		public String getJndiName(){
			return this.jndiName;
		}
	}

	/**
	 * Returns 0 after printing, and 1 for too many arguments, a host with no data, or an item that
	 * printed nothing.
	 */
	public int cmd(WFManager mgr, StdArgInfo arg) throws RemoteException, WFException {
		boolean isSet = false;
		Items item = null;
		String[] args = arg.getArgs();
		// At most one item may be given.
		if (args.length > 1) {
			System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
			usage();
			return 1;
		}
		String itemStr = args.length == 1 ? args[0] : null; //options are null or item names specified by the enum Items
		if (itemStr != null) {
			// The loop does not break early, but the names are distinct, so at most one constant
			// matches.
			for (Items value : Items.values()){
				if (value.toString().equals(itemStr)){
					item = value;
				}
			}
			if (item == null){
				item = Items.JNDI; //then the only possibility left is the jndi name of a connection pool
				item.setJndiName(itemStr);
			}
		}
		// The data is asked for and read back using the same host from the standard arguments.
		// Both a null response and a null entry for that host give the same "not found" error.
		SystemDataResponseDescriptor systemData = mgr.getSystemData(arg.getHost());
		if (systemData == null) {
			System.out.println(MessageFormat.format(MsgHandler.getString("3937", "error: system data not found for host {0}"), new Object[]{arg.getHost()}));
			return 1;
		} else {
			SystemDataDescriptor data = systemData.getClusterNodeSystemData(arg.getHost());
			if (data == null) {
				System.out.println(MessageFormat.format(MsgHandler.getString("3937", "error: system data not found for host {0}"), new Object[]{arg.getHost()}));
				return 1;
			}
			
			List systemDataItems = new ArrayList(Arrays.asList(data.getSystemDataSampleNames())); //systemDataItems contains all sample names; the known ones are removed below so that only the connection pools remain
			
			// A null item means no argument was given, so every group prints.
			if (item == null || item.equals(Items.MEMORY)) {
				Memory heapMemory = (Memory) data.getSystemData("heap memory (bytes)");
				printMemory(heapMemory, "heap memory (bytes)");
				Memory nonheapMemory = (Memory) data.getSystemData("non heap memory (bytes)");
				printMemory(nonheapMemory, "non heap memory (bytes)");
				isSet = true;
			}
			// Removal happens whether or not the group was printed, so that only pool names remain
			// in the list.
			systemDataItems.remove("heap memory (bytes)");
			systemDataItems.remove("non heap memory (bytes)");
			if (item == null || item.equals(Items.WT)) {
				WorkerThread wt = (WorkerThread) data.getSystemData("worker threads");
				printWorkerThreads(wt);
				isSet = true;
			}
			systemDataItems.remove("worker threads");
			if (item == null || item.equals(Items.AT)) {
				ActivationThread act = (ActivationThread) data.getSystemData("activation threads");
				printActivationThreads(act);
				isSet = true;
			}
			systemDataItems.remove("activation threads");
			if (item == null || item.equals(Items.AQS)) {
				ActivationQueueSize aqs = (ActivationQueueSize) data.getSystemData("activation queue size");
				printActivationQueueSize(aqs);
				isSet = true;
			}
			systemDataItems.remove("activation queue size");
			if (item == null || item.equals(Items.TJ)) {
				TotalJobs tj = (TotalJobs) data.getSystemData("total jobs");
				printTotalJobs(tj);
				isSet = true;
			}
			systemDataItems.remove("total jobs");
			if (item == null || item.equals(Items.US)) {
				UserSessions wfmUser = (UserSessions) data.getSystemData("wfm user sessions");
				printWfmUserSessions(wfmUser);
				isSet = true;
			}
			systemDataItems.remove("wfm user sessions");
			// Pools are visited with no argument, with databasePools, or with a JNDI name.
			if (item == null || item.equals(Items.JNDI) || item.equals(Items.DBP)) {
				// databasePools counts as valid even if the host has no pools at all, so it never
				// ends in the invalid-item error.
				if (item != null && item.equals(Items.DBP)) isSet = true;
				//systemDataItems now holds only connection pool names; print all of them or only the one matching the given jndi name
				for (String connectionPool : (List<String>) systemDataItems) {
					// For example, with the argument "myPool", item is JNDI with jndiName
					// "myPool". Only a remaining sample named "myPool" prints and sets isSet. If
					// no sample matches, isSet stays false and the command reports that the item
					// is not valid.
					if (item == null || connectionPool.equals(item.getJndiName()) || item.equals(Items.DBP) ) {
						DatabasePool dbp = (DatabasePool) data.getSystemData(connectionPool);
						printDatabasePool(dbp, connectionPool);
						isSet = true;
					}
				}
			}

		}
		/*
		 * at the end, if an item was specified on the command line but no data was printed, the item was not valid
		 * or it did not match any sample logged by the module
		 */
		if (itemStr != null && !isSet) {
			// The same message covers a misspelled item and a JNDI name that no pool matched.
			System.out.println(MessageFormat.format(MsgHandler.getString("3896", "error: item {0} is not valid"), new Object[]{itemStr}));
			return 1;
		}
		return 0;
	}

	/**
	 * Prints each memory figure in bytes and also divided by 1024 twice. For example, 3145728
	 * bytes shows as 3 Mb. The used line also adds the percentage.
	 */
	private void printMemory(Memory memory, String name) {
		String init = MsgHandler.getString("3938", "Init"), used = MsgHandler.getString("3898", "Used"), 
			committed = MsgHandler.getString("3939", "Committed"), max = MsgHandler.getString("3900", "Maximum"), 
			bytes = MsgHandler.getString("3901", "bytes"), Mb = MsgHandler.getString("3902", "Mb");

		// The heading is chosen by the sample name: only the exact heap name gives the heap
		// heading, and any other name gives the non-heap one.
		System.out.println(name.equals("heap memory (bytes)") ? MsgHandler.getString("3903", "Heap memory") : MsgHandler.getString("3904", "Non heap memory"));
		System.out.println("  " + init + ":      " + memory.getInit() + " " + bytes + " (" + memory.getInit()/1024/1024 + " " + Mb + ")");
		System.out.println("  " + used + ":      " + memory.getUsed() + " " + bytes + " (" + memory.getUsed()/1024/1024 + " " + Mb + ")" + "  --  " + memory.getPercentUsed() + "%");
		System.out.println("  " + committed + ": " + memory.getCommitted() + " " + bytes + " (" + memory.getCommitted()/1024/1024 + " " + Mb + ")");
		System.out.println("  " + max + ":   " + memory.getMaximum() + " " + bytes + " (" + memory.getMaximum()/1024/1024 + " " + Mb + ")");
		System.out.println("");
	}

	/**
	 * Prints the current, peak current, maximum and minimum worker thread counts under localized
	 * labels.
	 */
	private void printWorkerThreads(WorkerThread wt) {
		String count = MsgHandler.getString("3905", "Current threads"), max = MsgHandler.getString("3940", "Maximum current threads"), 
			maxThreads = MsgHandler.getString("3906", "Maximum threads"), minThreads = MsgHandler.getString("3907", "Minimum threads"), 
			threads = MsgHandler.getString("3908", "threads");
		
		System.out.println(MsgHandler.getString("3909", "Worker threads"));
		System.out.println("  " + count + ":         " + wt.getCurrentThreads() + " " + threads);
		System.out.println("  " + max + ": " + wt.getMaxCurrentThreads() + " " + threads);
		System.out.println("  " + maxThreads + ":         " + wt.getMaxThreads() + " " + threads);
		System.out.println("  " + minThreads + ":         " + wt.getMinThreads() + " " + threads);
		System.out.println("");
	}

	/**
	 * Like the worker thread report, but it adds active and peak active counts.
	 */
	private void printActivationThreads(ActivationThread at) {
		String currentThreads = MsgHandler.getString("3905", "Current threads"), currentThreadsMax = MsgHandler.getString("3940", "Maximum current threads"), 
			activeThreads = MsgHandler.getString("3910", "Active threads"), activeThreadsMax = MsgHandler.getString("3911", "Maximum active threads"),
			maximum = MsgHandler.getString("3906", "Maximum threads"), minimum = MsgHandler.getString("3907", "Minimum threads"), 
			threads = MsgHandler.getString("3908", "threads");
		System.out.println(MsgHandler.getString("3913", "Activation threads"));
		System.out.println("  " + currentThreads + ":         " + at.getCurrentThreads() + " " + threads);
		System.out.println("  " + currentThreadsMax + ": " + at.getMaxCurrentThreads() + " " + threads);
		System.out.println("  " + activeThreads + ":          " + at.getActiveThreads() + " " + threads);
		System.out.println("  " + activeThreadsMax + ":  " + at.getMaxActiveThreads() + " " + threads);
		// The limit values go through Float and are cast to int, which drops any fraction, so 12.7
		// prints as 12.
		System.out.println("  " + maximum + ":         " + (int) Float.valueOf(at.getMaximumValue()).floatValue() + " " + threads);
		System.out.println("  " + minimum + ":         " + (int) Float.valueOf(at.getMinimumValue()).floatValue() + " " + threads);
		System.out.println("");
	}

	/**
	 * Prints the single queue size figure.
	 */
	private void printActivationQueueSize(ActivationQueueSize aqs) {
		String size = MsgHandler.getString("3914", "Size"), items = MsgHandler.getString("3917", "Items");
		System.out.println(MsgHandler.getString("3918", "Activation queue size"));
		System.out.println("  " + size + ": " + aqs.getQueueSize() + " " + items);
		System.out.println("");
	}

	/**
	 * The heading and the field label use the same message key.
	 */
	private void printTotalJobs(TotalJobs tj) {
		String totalJobs = MsgHandler.getString("3919", "Total jobs"), jobs = MsgHandler.getString("3922", "jobs");
		System.out.println(MsgHandler.getString("3919", "Total jobs"));
		System.out.println("  " + totalJobs + ":         " + tj.getTotalJobs() + " " + jobs);
		System.out.println("");
	}

	/**
	 * Prints the current number of user sessions and the highest number reached.
	 */
	private void printWfmUserSessions(UserSessions ws) {
		String wfmUser = MsgHandler.getString("3923", "User sessions"), max = MsgHandler.getString("3941", "Maximum number reached"), 
			sessions = MsgHandler.getString("3926", "sessions");
		System.out.println(MsgHandler.getString("3927", "User sessions in WFM"));
		System.out.println("  " + wfmUser + ": " + ws.getSessionNumber() + " " + sessions);
		System.out.println("  " + max + ": " + ws.getMaxSessions() + " " + sessions);
		System.out.println("");
	}

	/**
	 * Prints one pool's block under a heading that holds the pool's sample name.
	 */
	private void printDatabasePool(DatabasePool dbp, String connectionPool) {
		String usedConnections = MsgHandler.getString("3928", "Used connections"), maxPoolsize = MsgHandler.getString("3942", "Maximum pool size"), 
			minPoolsize = MsgHandler.getString("3943", "Minimum pool size"), usedCount = MsgHandler.getString("3944", "Maximum used count"), 
			maxWaittime = MsgHandler.getString("3945", "Maximum wait time"), timedout = MsgHandler.getString("3946", "Timed out"), 
			connections = MsgHandler.getString("3931", "connections");
		System.out.println(MessageFormat.format(MsgHandler.getString("3932", "Database pool {0}"), new Object[]{connectionPool}));
		// The used connection count goes through Float and is cast to int, which drops any
		// fractional part.
		System.out.println("  " + usedConnections + ":   " + (int) Float.valueOf(dbp.getValue()).floatValue() + " " + connections);
		System.out.println("  " + maxPoolsize + ":  " + dbp.getMaxpoolsize() + " " + connections);
		System.out.println("  " + minPoolsize + ":  " + dbp.getMinpoolsize() + " " + connections);
		System.out.println("  " + usedCount + ": " + dbp.getMaxusedcount() + " " + connections);
		System.out.println("  " + maxWaittime + ":  " + dbp.getMaxwaittime());
		System.out.println("  " + timedout + ":          " + dbp.getTimedout() + " " + connections);
		System.out.println("");
	}

	/**
	 * Builds the item list joined with " | ", giving "memory | workerThreads | ... | <jndiName>"
	 * in enum order.
	 */
	private static void usage() {
		String itemStr = "";
		for (Items value : Items.values()){
			itemStr += itemStr.isEmpty() ? value.toString() : " | " + value.toString();
		}
		System.out.println(MessageFormat.format(MsgHandler.getString("3947", "usage: getSystemData {0} [{1}]"), new Object[]{mwfmtool.getStdArgUsage(), itemStr}));
	}
}
