/*
 * Prints the self-monitoring history of one host at a chosen granularity, either for every tracked
 * metric or for one item named on the command line. cmd checks the arguments, confirms that the
 * self_monitoring module is configured, and checks the granularity against the server's list. It
 * then fetches the data and walks a fixed sequence of metric sections. The granularity is kept in
 * a field because every print method reads it to decide whether maximum and minimum lines appear.
 * Sample names that no fixed section claims are treated as database pool names.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.SystemDataDescriptor;
import com.hp.ov.activator.mwfm.SystemDataResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class gethistoricalsystemdata implements MwfmToolCmd {
	/**
	 * Printed under a section header when the server returns no sample array for that metric.
	 */
	private static final String NOT_FOUND = MsgHandler.getString("3891", "No historical data found");

	/**
	 * Assigned by cmd before any print method runs; a value above 1 adds maximum and minimum lines
	 * to each sample, so the assignment must come first.
	 */
	private long granularity;

	/**
	 * Items the user can select; each constant's text is the exact, case-sensitive string the
	 * second argument must match, and usage lists them in declaration order.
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
		 * Used for any second argument that matches no other constant; its text only appears in
		 * the usage line.
		 */
		JNDI("<jndiName>");

		private String val;
		/**
		 * Held on the single shared JNDI constant, so a name set by one call stays there until a
		 * later call replaces it.
		 */
		private String jndiName = null;

		private Items(String s) {val = s;};
		public String toString() {return val;};
		/**
		 * Stores the name only on JNDI; called on any other constant it sets that constant's field
		 * to null.
		 */
		public void setJndiName(String jndiName) {this.jndiName = (this.equals(JNDI))?jndiName:null;};
		public String getJndiName() {return jndiName;};
	}

	/**
	 * Returns 1 for bad arguments, a bad or disallowed granularity, missing data or an unmatched
	 * item. Returns 0 on success and also when the module is not configured. RemoteException and
	 * WFException from the manager reach the caller, except that a failure while listing
	 * granularities is reported and becomes 1.
	 */
	public int cmd(WFManager mgr, StdArgInfo stdArgInfo) throws RemoteException, WFException {
		Items item = null;
		boolean found = false;
		String[] args = stdArgInfo.getArgs();

		// Accepts one or two arguments: the granularity, then an optional item.
		if(args.length < 1) {
			System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
			usage();
			return 1;
		}

		if(args.length > 2) {
			System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
			usage();
			return 1;
		}

		if(mgr.isModuleConfigured(stdArgInfo.getHost(), "self_monitoring")) {
			try {
				// Text such as "abc" or "1.5" is rejected here, and the catch echoes the original
				// argument.
				granularity = Long.valueOf(args[0]).longValue();
			} catch(NumberFormatException e) {
				System.out.println(MessageFormat.format(
					MsgHandler.getString("3892", "error: granularity {0} is not a valid number"),
					new Object[] {args[0]}));
				return 1;
			}

			long granularities[] = null;

			try {
				// Any exception at this step, not only a remote one, ends the command with status
				// 1.
				granularities = mgr.getGranularities(stdArgInfo.getHost());
			} catch(Exception e) {
				System.out.println(MessageFormat.format(
					MsgHandler.getString("3893", "error: valid granularities cannot be obtained - {0}"),
					new Object[] {e.getMessage()}));
				return 1;
			}

			// A negative binarySearch result means the value is absent, but the answer is only
			// reliable if the server's list is sorted ascending. For example, with {1, 5, 60} a
			// granularity of 10 gives a negative result and is rejected. A null list skips the
			// check.
			if(granularities != null && Arrays.binarySearch(granularities, 0, granularities.length, granularity) < 0) {
				System.out.println(MessageFormat.format(
					MsgHandler.getString("3894", "error: granularity {0} must be one of {1}"),
					new Object[] {Long.valueOf(granularity), Arrays.toString(granularities)}));
				return 1;
			}

			// With no second argument, strItem stays null, and a null item below means every
			// section is printed.
			String strItem = (args.length == 2)?args[1]:null;

			if(strItem != null) {
				// Exact string comparison, so "Memory" does not match "memory" and falls through
				// to the JNDI case.
				for(Items i : Items.values()) {
					if(i.toString().equals(strItem)) {
						item = i;
					}
				}
				// Any unmatched text is assumed to be a database pool name; whether such a pool
				// exists is only known after the pool loop runs.
				if(item == null) {
					item = Items.JNDI;
					item.setJndiName(strItem);
				}
			}

			SystemDataResponseDescriptor systemDataResponse = mgr.getHistoricalSystemData(stdArgInfo.getHost(), granularity);

			// A missing response here and a missing entry for this host just below both produce
			// the same not-found message and status 1.
			if(systemDataResponse == null) {
				System.out.println(MessageFormat.format(
					MsgHandler.getString("3895", "error: historical system data not found for host {0} and granularity {1}"),
					new Object[] {stdArgInfo.getHost(), granularity}));
				return 1;
			}

			SystemDataDescriptor systemDataDescriptor = systemDataResponse.getClusterNodeSystemData(stdArgInfo.getHost());

			if(systemDataDescriptor == null) {
				System.out.println(MessageFormat.format(
					MsgHandler.getString("3895", "error: historical system data not found for host {0} and granularity {1}"),
					new Object[] {stdArgInfo.getHost(), granularity}));

				return 1;
			}

			// Copied into an ArrayList because Arrays.asList returns a fixed-size list whose
			// remove would throw; the removals below need a mutable list.
			List<String> historicalSystemDataSampleNames =
				new ArrayList <String> (Arrays.asList(systemDataDescriptor.getHistoricalSystemDataSampleNames()));

			// memory data
			if(item == null || item.equals(Items.MEMORY)) {
				// Heap and non-heap memory are printed as two separate sections, each fetched by
				// its fixed sample name.
				printMemory(systemDataDescriptor.getHistoricalSystemData("heap memory (bytes)"), "heap memory (bytes)");

				printMemory(systemDataDescriptor.getHistoricalSystemData("non heap memory (bytes)"), "non heap memory (bytes)");
				found = true;
			}
			// Fixed names are removed whether or not their section was printed, so that only
			// database pool names are left for the loop at the end.
			historicalSystemDataSampleNames.remove("heap memory (bytes)");
			historicalSystemDataSampleNames.remove("non heap memory (bytes)");

			// worker threads
			if(item == null || item.equals(Items.WT)) {
				printWorkerThreads(systemDataDescriptor.getHistoricalSystemData("worker threads"));
				found = true;
			}
			historicalSystemDataSampleNames.remove("worker threads");

			// activation threads
			if(item == null || item.equals(Items.AT)) {
				printActivationThreads(systemDataDescriptor.getHistoricalSystemData("activation threads"));
				found = true;
			}
			historicalSystemDataSampleNames.remove("activation threads");

			// activation queue
			if(item == null || item.equals(Items.AQS)) {
				printActivationQueueSize(systemDataDescriptor.getHistoricalSystemData("activation queue size"));
				found = true;
			}
			historicalSystemDataSampleNames.remove("activation queue size");

			// total jobs
			if(item == null || item.equals(Items.TJ)) {
				printTotalJobs(systemDataDescriptor.getHistoricalSystemData("total jobs"));
				found = true;
			}
			historicalSystemDataSampleNames.remove("total jobs");

			// user sessions
			if(item == null || item.equals(Items.US)) {
				printWfmUserSessions(systemDataDescriptor.getHistoricalSystemData("wfm user sessions"));
				found = true;
			}
			historicalSystemDataSampleNames.remove("wfm user sessions");

			// database pools
			if(item == null || item.equals(Items.JNDI) || item.equals(Items.DBP)) {
				// Selecting databasePools counts as found even when no pool samples remain, so
				// that choice never produces the invalid-item error.
				if(item != null && item.equals(Items.DBP)) found = true;
				// With no item or with databasePools, every remaining name is printed. With a JNDI
				// name, only names equal to it ignoring case are printed, so "jdbc/Pool" selects a
				// sample named "JDBC/pool".
				for(String jndiName : historicalSystemDataSampleNames) {
					if(item == null || jndiName.equalsIgnoreCase(item.getJndiName()) || item.equals(Items.DBP)) {					
						printDatabasePool(systemDataDescriptor.getHistoricalSystemData(jndiName), jndiName);
						found = true;
					}
				}
			}

			// Reached only when a JNDI name matched no remaining sample, since every other
			// selected item sets found.
			if(strItem != null && !found) {
				System.out.println(MessageFormat.format(
					MsgHandler.getString("3896", "error: item {0} is not valid"),
					new Object[] {strItem}));
				return 1;
			}
		} else {
			// A missing module is reported but still falls through to return 0.
			System.out.println(MessageFormat.format(
				MsgHandler.getString("3897", "error: module {0} not configured"),
				new Object[] {"self_monitoring"}));
		}

		return 0;
	}

	/**
	 * memoryType only chooses the header: any text other than the heap name gets the non-heap
	 * header. An empty array prints just the header and a blank line, while null prints the
	 * not-found line.
	 */
	private void printMemory(RrdData[] systemDataValue, String memoryType) {
		final String USED = MsgHandler.getString("3898", "Used");
		final String MINIMUM = MsgHandler.getString("3899", "Minimum");
		final String MAXIMUM = MsgHandler.getString("3900", "Maximum");
		final String BYTES = MsgHandler.getString("3901", "bytes");
		final String MEGABYTES = MsgHandler.getString("3902", "Mb");

		System.out.println((memoryType.equals("heap memory (bytes)"))?
					MsgHandler.getString("3903", "Heap memory"):
					MsgHandler.getString("3904", "Non heap memory"));

		if(systemDataValue != null) {
			for(RrdData sdv : systemDataValue) {
				// Date(long) takes milliseconds since the epoch, and toString renders the time in
				// the JVM's default time zone.
				System.out.println("  " + new Date(sdv.getSampleTime()).toString());

				// The megabyte figure divides the truncated byte count in integer steps: 5,000,000
				// bytes gives 5,000,000/1024 = 4882, then 4882/1024 = 4 Mb, dropping the fraction
				// at each step.
				System.out.println("    " + USED + ":    " + Float.valueOf(sdv.getValue()).longValue() + " " + BYTES + " (" + (Float.valueOf(sdv.getValue()).longValue()/1024/1024) + " " + MEGABYTES + ")");

				if(granularity > 1) {
					// Maximum and minimum divide as floats and truncate once at the end, so
					// 5,000,000 bytes gives about 4.77 and prints as 4 Mb.
					System.out.println("    " + MAXIMUM + ": " + Float.valueOf(sdv.getMaximumValue()).longValue() + " " + BYTES + " (" + Float.valueOf(((float)sdv.getMaximumValue())/1024/1024).longValue() + " " + MEGABYTES + ")");

					System.out.println("    " + MINIMUM + ": " + Float.valueOf(sdv.getMinimumValue()).longValue() + " " + BYTES + " (" + Float.valueOf(((float)sdv.getMinimumValue())/1024/1024).longValue() + " " + MEGABYTES + ")");
				}
			}
		} else {
			System.out.println("  " + NOT_FOUND);
		}
		// The blank line separates this section from the next.
		System.out.println("");
	}

	/**
	 * Uses the same layout as the memory section, but Float.intValue truncates toward zero, so an
	 * averaged 3.7 threads prints as 3.
	 */
	private void printWorkerThreads(RrdData[] systemDataValue) {
		final String CURRENT = MsgHandler.getString("3905", "Current threads");
		final String MAXIMUM = MsgHandler.getString("3906", "Maximum threads");
		final String MINIMUM = MsgHandler.getString("3907", "Minimum threads");
		final String THREADS = MsgHandler.getString("3908", "threads");

		System.out.println(MsgHandler.getString("3909", "Worker threads"));

		if(systemDataValue != null) {
			for(RrdData sdv : systemDataValue) {
				System.out.println("  " + new Date(sdv.getSampleTime()).toString());

				System.out.println("    " + CURRENT + ": " + Float.valueOf(sdv.getValue()).intValue() + " " + THREADS);

				if(granularity > 1) {
					System.out.println("    " + MAXIMUM + ": " + Float.valueOf(sdv.getMaximumValue()).intValue() + " " + THREADS);

					System.out.println("    " + MINIMUM + ": " + Float.valueOf(sdv.getMinimumValue()).intValue() + " " + THREADS);
				}
			}
		} else {
			System.out.println("  " + NOT_FOUND);
		}
		System.out.println("");
	}

	/**
	 * Follows the worker thread layout, with values truncated to whole threads.
	 */
	private void printActivationThreads(RrdData[] systemDataValue) {
		final String ACTIVE = MsgHandler.getString("3910", "Active threads");
		final String MAXIMUM = MsgHandler.getString("3911", "Maximum active threads");
		final String MINIMUM = MsgHandler.getString("3912", "Minimum active threads");
		final String THREADS = MsgHandler.getString("3908", "threads");

		System.out.println(MsgHandler.getString("3913", "Activation threads"));

		if(systemDataValue != null) {
			for(RrdData sdv : systemDataValue) {
				System.out.println("  " + new Date(sdv.getSampleTime()).toString());

				System.out.println("    " + ACTIVE + ":         " + Float.valueOf(sdv.getValue()).intValue() + " " + THREADS);

				if(granularity > 1) {
					System.out.println("    " + MAXIMUM + ": " + Float.valueOf(sdv.getMaximumValue()).intValue() + " " + THREADS);

					System.out.println("    " + MINIMUM + ": " + Float.valueOf(sdv.getMinimumValue()).intValue() + " " + THREADS);
				}
			}
		} else {
			System.out.println("  " + NOT_FOUND);
		}
		System.out.println("");
	}

	/**
	 * Follows the same layout, with queue sizes truncated to whole items.
	 */
	private void printActivationQueueSize(RrdData[] systemDataValue) {
		final String SIZE = MsgHandler.getString("3914", "Size");
		final String MAXIMUM = MsgHandler.getString("3915", "Maximum size");
		final String MINIMUM = MsgHandler.getString("3916", "Minimum size");
		final String ITEMS = MsgHandler.getString("3917", "Items");

		System.out.println(MsgHandler.getString("3918", "Activation queue size"));

		if(systemDataValue != null) {
			for(RrdData sdv : systemDataValue) {
				System.out.println("  " + new Date(sdv.getSampleTime()).toString());

				System.out.println("    " + SIZE + ":         " + Float.valueOf(sdv.getValue()).intValue() + " " + ITEMS);

				if(granularity > 1) {
					System.out.println("    " + MAXIMUM + ": " + Float.valueOf(sdv.getMaximumValue()).intValue() + " " + ITEMS);

					System.out.println("    " + MINIMUM + ": " + Float.valueOf(sdv.getMinimumValue()).intValue() + " " + ITEMS);
				}
			}
		} else {
			System.out.println("  " + NOT_FOUND);
		}
		System.out.println("");
	}

	/**
	 * The section header reuses the same message key as the per-sample total label.
	 */
	private void printTotalJobs(RrdData[] systemDataValue) {
		final String TOTAL = MsgHandler.getString("3919", "Total jobs");
		final String MAXIMUM = MsgHandler.getString("3920", "Maximum total jobs");
		final String MINIMUM = MsgHandler.getString("3921", "Minimum total jobs");
		final String JOBS = MsgHandler.getString("3922", "jobs");

		System.out.println(MsgHandler.getString("3919", "Total jobs"));

		if(systemDataValue != null) {
			for(RrdData sdv : systemDataValue) {
				System.out.println("  " + new Date(sdv.getSampleTime()).toString());

				System.out.println("    " + TOTAL + ":         " + Float.valueOf(sdv.getValue()).intValue() + " " + JOBS);

				if(granularity > 1) {
					System.out.println("    " + MAXIMUM + ": " + Float.valueOf(sdv.getMaximumValue()).intValue() + " " + JOBS);

					System.out.println("    " + MINIMUM + ": " + Float.valueOf(sdv.getMinimumValue()).intValue() + " " + JOBS);
				}
			}
		} else {
			System.out.println("  " + NOT_FOUND);
		}
		System.out.println("");
	}

	/**
	 * Follows the same layout, with session counts truncated to whole numbers.
	 */
	private void printWfmUserSessions(RrdData[] systemDataValue) {
		final String SESSIONS = MsgHandler.getString("3923", "User sessions");
		final String MAXIMUM = MsgHandler.getString("3924", "Maximum user sessions");
		final String MINIMUM = MsgHandler.getString("3925", "Minimum user sessions");
		final String SESSIONS_UNIT = MsgHandler.getString("3926", "sessions");

		System.out.println(MsgHandler.getString("3927", "User sessions in WFM"));

		if(systemDataValue != null) {
			for(RrdData sdv : systemDataValue) {
				System.out.println("  " + new Date(sdv.getSampleTime()).toString());

				System.out.println("    " + SESSIONS + ":         " + Float.valueOf(sdv.getValue()).intValue() + " " + SESSIONS_UNIT);

				if(granularity > 1) {
					System.out.println("    " + MAXIMUM + ": " + Float.valueOf(sdv.getMaximumValue()).intValue() + " " + SESSIONS_UNIT);

					System.out.println("    " + MINIMUM + ": " + Float.valueOf(sdv.getMinimumValue()).intValue() + " " + SESSIONS_UNIT);
				}
			}
		} else {
			System.out.println("  " + NOT_FOUND);
		}
		System.out.println("");
	}

	/**
	 * The header carries the pool's sample name, and values are truncated to whole connection
	 * counts.
	 */
	private void printDatabasePool(RrdData[] systemDataValue, String jndiName) {
		final String USED = MsgHandler.getString("3928", "Used connections");
		final String MAXIMUM = MsgHandler.getString("3929", "Maximum used connections");
		final String MINIMUM = MsgHandler.getString("3930", "Minimum used connections");
		final String J2EE_CONNECTIONS = MsgHandler.getString("3931", "connections");

		System.out.println(MessageFormat.format(MsgHandler.getString("3932", "Database pool {0}"),
			new Object[] {jndiName}));
		
		if(systemDataValue != null) {
			for(RrdData sdv : systemDataValue) {
				System.out.println("  " + new Date(sdv.getSampleTime()).toString());

				System.out.println("    " + USED + ":         " + Float.valueOf(sdv.getValue()).intValue() + " " + J2EE_CONNECTIONS);

				if(granularity > 1) {
					System.out.println("    " + MAXIMUM + ": " + Float.valueOf(sdv.getMaximumValue()).intValue() + " " + J2EE_CONNECTIONS);

					System.out.println("    " + MINIMUM + ": " + Float.valueOf(sdv.getMinimumValue()).intValue() + " " + J2EE_CONNECTIONS);
				}
			}
		} else {
			System.out.println("  " + NOT_FOUND);
		}
		System.out.println("");
	}

	/**
	 * Joins the enum texts in declaration order with " | ", giving "memory | workerThreads | ... |
	 * <jndiName>" for the optional item slot.
	 */
	private static void usage() {
		String s = "";
		for(Items i : Items.values()) {
			s += (s.isEmpty())?i.toString():" | " + i.toString();
		}
		System.out.println(MessageFormat.format(MsgHandler.getString("3933", "usage: getHistoricalSystemData {0} <granularity> [{1}]"),
			new Object[] {mwfmtool.getStdArgUsage(), s}));
	}
}
