/*
 * Queries the workflow manager for scheduled workflow jobs matching service id, order id, workflow
 * type or state. cmd parses the options, echoes the filter map, and calls getScheduledJobs with a
 * row limit. It prints every returned job as a labelled block through printJobDetails. The verbose
 * flag is never consulted, so output is the same in both modes. Exit code is 1 for argument or
 * call errors and 0 otherwise, including no matches.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class queryscheduledjobs implements MwfmToolCmd {

	/**
	 * Row limit sent to getScheduledJobs when -maxRecords is absent.
	 */
	private static final int DEFAULT_MAX_RECORDS = 100;

	public int cmd(WFManager wfm, StdArgInfo stdArgs)
			throws RemoteException, WFException {
		ScheduledJobDescriptor[] proc;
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
			return 1;
		}

		// Options are matched only in the order -serviceId, -orderId, -type, -state, -maxRecords;
		// any may be skipped, but reordering leaves words unconsumed and fails the check below.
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

		// Echoed on every run before the call, e.g. "the query params are {WORKFLOW_TYPE=t}".
		System.out.println("the query params are " + searchParams);
		try {
			if (maxRecordsArg.equals("")) {
				maxRecords = DEFAULT_MAX_RECORDS;
			} else {
				// Parsing inside the try routes a non-numeric limit to the catch, which prints it
				// as an error with exit 1.
				maxRecords = Integer.parseInt(maxRecordsArg);
			}
			proc = wfm.getScheduledJobs(searchParams,maxRecords);
		} catch (Exception e) {
			System.err.println(MessageFormat.format(
					MsgHandler.getString("412", "error: {0}"), e.getMessage()));
			return (1);
		}

		// A null array is handled like an empty one: the filter map is printed and the exit code
		// is 0.
		if ((proc == null) || (proc.length == 0)) {
			System.out.println(MessageFormat.format(MsgHandler.getString(
					"2279", "No jobs found for : {0}"), searchParams.toString()));
			return (0);
		} else {
			for (int i = 0; i < proc.length; i++) {
				printJobDetails(stdArgs, proc[i]);
			}
		}

		return (0);
	}

	/*
	 * Prints details of jobs like jobID, workflow-name, schedule time etc
	 */
	private void printJobDetails(StdArgInfo stdArgs, ScheduledJobDescriptor proc) {
		// Default-locale date-time format, created anew for each job.
		SimpleDateFormat format =
				(SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();

		System.out.print("Job Id          : ");
		System.out.println(proc.jobId);

		System.out.print("Workflow name   : ");
		System.out.println(proc.name);

		System.out.print("Schedule time   : ");
		// A schedule time of 0 prints as blank; other values are read by Date as epoch
		// milliseconds.
		System.out.println(proc.getScheduleInfo().getScheduleTime() == 0 ? ""
				: format.format(new Date(proc.getScheduleInfo().getScheduleTime())));

		System.out.print("Frequency       : ");
		// The repeat text comes from Util.makeRepeatingString, with period and unit passed
		// unchanged from the schedule info.
		System.out.println(Util.makeRepeatingString(
				proc.getScheduleInfo().getRepeatingPeriod(),
				proc.getScheduleInfo().getRepeatingPeriodUnit()));

		System.out.print("End repeating   : ");
		// End repeating follows the same rule: 0 prints as blank.
		System.out.println(proc.getScheduleInfo().getEndRepeating() == 0 ? ""
				: format.format(new Date(proc.getScheduleInfo()
						.getEndRepeating())));

		System.out.print("Group Id        : ");
		System.out.println(proc.getScheduleInfo().getGroupId());

		System.out.print("Description     : ");
		System.out.println(proc.getScheduleInfo().getDescription());

		System.out.print("Status          : ");
		System.out.println(proc.getScheduleInfo().getStatus());

		System.out.print("Service ID      : ");
		System.out.println(proc.getServiceId());

		System.out.print("Order ID        : ");
		System.out.println(proc.getWorkflowOrderId());

		System.out.print("Workflow Type   : ");
		System.out.println(proc.getWorkflowType());

		System.out.print("Workflow State  : ");
		System.out.println(proc.getWorkflowState());

		// The asterisk line separates consecutive job blocks.
		System.out.println("***********************");

	}

	private static void usage() {
		System.out
				.println(MessageFormat
						.format(MsgHandler
								.getString(
										"2283",
										"usage: QueryScheduledJobs {0} [-serviceId <serviceId>] [-orderId <orderId>] [-type <type>] [-state <state>] [-maxRecords <maxRecords]"),
								new Object[] { mwfmtool.getStdArgUsage() }));
	}

}
