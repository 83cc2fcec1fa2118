/*
 * Queries the workflow manager for running workflow jobs matching service id, order id, workflow
 * type or state. cmd parses the options, calls getRunningJobs with a filter map and row limit, and
 * prints per-host failures from the response. It then prints each job through printJobDetails, as
 * labelled lines in verbose mode and otherwise as one tab-separated row. Exit code is 1 for
 * argument or call errors and 0 otherwise, including no matches.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * This class queries running workflows. There is alias to this command, which is QueryJobs
 */

public class queryrunningjobs implements MwfmToolCmd {
	/**
	 * Row limit sent to getRunningJobs when -maxRecords is absent.
	 */
	private static final int DEFAULT_MAX_RECORDS = 100;

	/**
	 * Inner subclass with only an empty constructor, so it behaves exactly like the enclosing
	 * command.
	 */
	class queryjobs extends queryrunningjobs {

		queryjobs() {
		}
	}

	public int cmd(WFManager wfm, StdArgInfo stdArgs)
					throws RemoteException, WFException {
		JobResponseDescriptor result;
		RunningJobDescriptor proc[];
		int maxRecords;
		String queryParam[] = stdArgs.getArgs();

		String serviceId;
		String orderId;
		String type;
		String state;
		String maxRecordsArg;
		int n = 0;
		HashMap<String, String> searchParams = new HashMap<String, String>();

		serviceId = orderId = type = state = maxRecordsArg = "";

		if (queryParam.length == 0) {
			usage();
			return (1);
		}

		// Options are matched only in the order -serviceId, -orderId, -type, -state, -maxRecords;
		// one given out of order stays unconsumed and trips the leftover check below.
		if (queryParam.length > n + 1 && queryParam[n].equals("-serviceId")) {
			serviceId = queryParam[n + 1];
			n += 2;
		}
		if (queryParam.length > n + 1 && queryParam[n].equals("-orderId")) {
			orderId = queryParam[n + 1];
			n += 2;
		}
		if (queryParam.length > n + 1 && queryParam[n].equals("-type")) {
			type = queryParam[n + 1];
			n += 2;
		}
		if (queryParam.length > n + 1 && queryParam[n].equals("-state")) {
			state = queryParam[n + 1];
			n += 2;
		}
		if (queryParam.length > n + 1 && queryParam[n].equals("-maxRecords")) {
			maxRecordsArg = queryParam[n + 1];
			n += 2;
		}

		if (queryParam.length > n) {
			System.out.println(MsgHandler.getString("220",
				"unexpected parameters"));
			usage();
			return 1;
		}

		if (!serviceId.equals("")) {
			searchParams.put("SERVICE_ID", serviceId);
		}

		if (!orderId.equals("")) {
			searchParams.put("WORKFLOW_ORDER_ID", orderId);
		}

		if (!type.equals("")) {
			searchParams.put("WORKFLOW_TYPE", type);
		}

		if (!state.equals("")) {
			searchParams.put("WORKFLOW_STATE", state);
		}

		// At least one non-empty filter is required; -maxRecords alone yields usage and exit 1.
		if (searchParams.size() == 0) {
			usage();
			return 1;
		}

		try {
			if (maxRecordsArg.equals("")) {
				maxRecords = DEFAULT_MAX_RECORDS;
			} else {
				// A non-numeric limit throws here and is reported by the catch like a failed
				// remote call.
				maxRecords = Integer.parseInt(maxRecordsArg);
			}
			result = wfm.getRunningJobs(searchParams, maxRecords);
			// Descriptors are extracted before printException runs, so if extraction throws, host
			// failures are never listed.
			proc = result.getRunningJobDescriptorsAsArray();
			printException(result);
		} catch (Exception e) {
			System.err.println(MessageFormat.format(
				MsgHandler.getString("412", "error: {0}"), e.getMessage()));
			return (1);
		}

		// An empty result echoes the filter map in HashMap form, e.g. {SERVICE_ID=s1}, in both
		// modes and still exits 0.
		if (proc.length == 0) {
			System.out.println(MessageFormat.format(
				MsgHandler.getString("2279",
					"No jobs found for : {0}"), searchParams.toString()));
			return (0);
		} else {
			for (int i = 0; i < proc.length; i++) {
				printJobDetails(stdArgs, proc[i]);
			}
		}

		return (0);
	}

	private static void usage() {
		System.out.println(MessageFormat.format(
				MsgHandler.getString("2280",
					"usage: QueryRunningJobs {0} [-serviceId <serviceId>] [-orderId <orderId>] [-type <type>] [-state <state>] [-maxRecords <maxRecords]"),
				new Object[] { mwfmtool.getStdArgUsage() }));
	}

	/**
	 * Prints one line per host whose exception is non-null; nothing prints for a null result or a
	 * status other than 1.
	 */
	private void printException(ResponseDescriptor result) {
		if (result == null) {
			return;
		}

		// status 1 means at least one host reported a failure
		if (result.getStatus() == 1) {
			Map<String, Exception> hostToExceptionMap = result
					.getExceptionMap();
			for (String hostName : hostToExceptionMap.keySet()) {
				Exception e;

				e = hostToExceptionMap.get(hostName);
				if (e != null) {
					System.out.println("Host - " + hostName
							+ " received Exception - " + e.getMessage());
				}
			}
		}
	}

	/*
	 * Prints details of jobs like jobID, workflow-name, current-step etc
	 */
	private void printJobDetails(StdArgInfo stdArgs, RunningJobDescriptor proc) {
		if (stdArgs.getVerbose()) {
			/*
			 * "JobId: {0,number,############}\n\tWorkflow: {1}\n\tStatus: {2}\n\tCurrent Step: {3}\n\tStart Time: {4}"
			 */
			System.out
					.println(MessageFormat
							.format(MsgHandler
									.getString(
											"225",
											"JobId: {0,number,############}\n\tWorkflow: {1}\n\tStatus: {2}\n\tCurrent Step: {3}\n\tStart Time: {4}"),
									new Long(proc.jobId), proc.name,
									proc.status, proc.stepName,
									proc.startTime));
			// The format starts with a newline, so a blank line separates the service fields from
			// the job block above.
			System.out.println(MessageFormat.format(MsgHandler.getString(
					"2281",
					"\n\tService ID: {0}\n\tOrder ID: {1}\n\tWorkflow Type: {2}\n\tWorkflow State: {3}"),
					new Object[] { proc.serviceId,
									proc.workflowOrderId, proc.workflowType,
									proc.workflowState }));
		} else {
			/*
			 * "{0,number,############}\t{1}\t{2}\t{3}\t''{4}''"
			 */
			System.out
					.print(MessageFormat
							.format(MsgHandler
									.getString(
											"226",
											"{0,number,############}\t{1}\t{2}\t{3}\t''{4}''"),
									new Object[] { new Long(proc.jobId), proc.name,
											proc.status, proc.stepName, proc.startTime
									}));
			// Appends service id, order id, type and quoted state to the tab-separated row started
			// above; the println below ends the row.
			System.out.print(MessageFormat
					.format(MsgHandler
							.getString("2282",
									"\t{0}\t{1}\t{2}\t''{3}''"),
							new Object[] { proc.serviceId, proc.workflowOrderId,
											proc.workflowType, proc.workflowState }));
			System.out.println();
		}
	}
}
