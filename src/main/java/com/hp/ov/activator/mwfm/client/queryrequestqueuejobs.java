/*
 * Queries the workflow manager for jobs waiting in request queues, filtered by service id, order
 * id, workflow type or state. cmd parses the options, builds the filter map, calls getQueue and
 * prints per-host failures through printException. It then walks the result downward:
 * printQueueDetails for each queue, printRequestDetails for each job, and printAttributeDetails
 * for each attribute in verbose mode. At each level the verbose flag chooses between labelled
 * multi-line output and one compact line per job. Exit code 0 means the query ran, even with no
 * hits; 1 means bad arguments or a failed call.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.AttributeDescriptor;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.QueueDescriptor;
import com.hp.ov.activator.mwfm.QueueResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class queryrequestqueuejobs implements MwfmToolCmd {
	/**
	 * Row limit sent to getQueue when -maxRecords is absent.
	 */
	private static final int DEFAULT_MAX_RECORDS = 100;

	public int cmd(WFManager wfm, StdArgInfo stdArgs)
				throws RemoteException, WFException {
		QueueDescriptor proc[];
		int maxRecords;
		String queryParam[] = stdArgs.getArgs();
		String queueName;
		String serviceId;
		String orderId;
		String type;
		String state;
		String maxRecordsArg;
		int n = 0;
		HashMap<String, String> searchParams = new HashMap<String, String>();

		// An empty string marks an option as absent, so an explicitly empty value is also ignored
		// when the filter map is built.
		queueName = serviceId = orderId = type = state = maxRecordsArg = "";

		if (queryParam.length == 0) {
			usage();
			return (1);
		}

		// Options are matched only in the fixed order -queue, -serviceId, -orderId, -type, -state,
		// -maxRecords; any may be skipped but not reordered. For "-state X -serviceId Y" only the
		// first pair is consumed, n stops at 2, and the leftover check below rejects the call. A
		// trailing flag without a value is never consumed and fails the same way.
		if (queryParam.length > n + 1 && queryParam[n].equals("-queue")) {
			queueName = queryParam[n + 1];
			n += 2;
		}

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

		// queueName and maxRecords are not filters, so -queue alone yields usage and exit 1; at
		// least one of the four filters must be non-empty.
		if (searchParams.size() == 0) {
			usage();
			return 1;
		}

		try {
			// Parsing inside the try sends a non-numeric -maxRecords to the catch, which reports
			// it as an error with exit 1.
			if (maxRecordsArg.equals("")) {
				maxRecords = DEFAULT_MAX_RECORDS;
			} else {
				maxRecords = Integer.parseInt(maxRecordsArg);
			}
			QueueResponseDescriptor qProc = wfm.getQueue(queueName, searchParams, maxRecords);
			printException(qProc);
			proc = qProc.getQueueDescriptorsAsArray();
		} catch (Exception e) {
			System.err.println(MessageFormat.format(
				MsgHandler.getString("412", "error: {0}"), e.getMessage()));
			return (1);
		}

		if (stdArgs.getVerbose()) {
			printSummaryQueueInfo(stdArgs, proc);
			System.out.println("=======================================");
		}

		if ((proc.length > 0)) {
			for (int i = 0; i < proc.length; i++) {
				printQueueDetails(proc[i], stdArgs);
			}
		} else {
			// Only non-verbose mode needs this line; in verbose mode the summary has already
			// printed the zero count.
			if (!stdArgs.getVerbose()) {
				System.out.println("Found no jobs for the given query parameters in the queue " + queueName);
			}
		}

		return (0);
	}

	private static void usage() {
		System.out.println(MessageFormat.format(
				MsgHandler.getString("2278",
					"usage: QueryRequestQueueJobs {0} [-queue <queueName>] [-serviceId <serviceId>] [-orderId <orderId>] [-type <type>] [-state <state>] [-maxRecords <maxRecords]"),
				new Object[] { mwfmtool.getStdArgUsage() }));
	}

	/**
	 * Prints one line per host with a non-null exception and skips hosts mapped to null; nothing
	 * prints for a null result or a status other than 1.
	 */
	private void printException(ResponseDescriptor result) {
		if (result == null) {
			return;
		}

		// status 1 means at least one host reported a failure
		if (result.getStatus() == 1) {
			Map<String, Exception> hostToExceptionMap;
			hostToExceptionMap = result.getExceptionMap();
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
	 * Prints summary information about queues
	 */
	private void printSummaryQueueInfo(StdArgInfo stdArgs, QueueDescriptor[] proc) {
		/*
		 * Summary Queue info is being displayed in case of verbose mode
		 * "Found n request queue(s)"
		 */
		if (stdArgs.getVerbose()) {
			MessageFormat mf = new MessageFormat(
					MsgHandler.getString("221", "Found {0}."));
			// Counts below 1 pick the first string, exactly 1 the second, and 2 or more the third.
			// Because the chosen text contains {0,number}, MessageFormat formats it again, so 3
			// queues print "Found 3 request queues." A null array counts as 0.
			double choiceLimits[] = { 0, 1, 2 }; // limit values for choices
			String choiceStrings[] = // strings for each format range
			new String[] {
					MsgHandler.getString("248", "no request queues"),
					MsgHandler.getString("249", "one request queue"),
					MsgHandler.getString("250",
							"{0,number} request queues") };
			mf.setFormatByArgumentIndex(0, new ChoiceFormat(choiceLimits,
					choiceStrings));

			System.out
					.println(mf.format(new Object[] { proc == null ? new Long(0)
							: new Long(proc.length) }));

		}
	}

	/*
	 * Prints the specific summary information about jobs of a particular queue
	 */
	private void printQueueDetails(QueueDescriptor proc, StdArgInfo stdArgs) {
		if (stdArgs.getVerbose()) {
			/*
			 * Printed as "Request queue {0} has {1}." where {1} is chosen by the number of requests
			 */
			MessageFormat mf = new MessageFormat(
					MsgHandler.getString("188",
							"Request queue {0} has {1}."));
			// Same scheme, applied to argument 1, the job count: 5 jobs in queue Q print "Request
			// queue Q has 5 requests." A null jobs array counts as 0.
			double choiceLimits[] = { 0, 1, 2 }; // limit values for choices
			String choiceStrings[] = // strings for each format range
			new String[] {
					MsgHandler.getString("251", "no request"),
					MsgHandler.getString("234", "one request"),
					MsgHandler.getString("235", "{1,number} requests") };
			mf.setFormatByArgumentIndex(1, new ChoiceFormat(choiceLimits,
					choiceStrings));

			System.out.println(mf
					.format(new Object[] {
							proc.name,
							proc.jobs == null ? new Long(0) : new Long(
									proc.jobs.length) }));
			System.out.println("---------------------------------------");
		}

		// Job details are displayed here
		for (int i = 0; proc.jobs != null && i < proc.jobs.length; i++) {
			printRequestDetails(proc.jobs[i], stdArgs);
		}
	}

	/*
	 * Prints specific details about a queued job like job id, workflow, post time and step name
	 */
	private void printRequestDetails(JobRequestDescriptor proc, StdArgInfo stdArgs) {
		if (stdArgs.getVerbose()) {
			// The ############ pattern prints the id as plain digits without grouping separators,
			// e.g. 1234567; a non-null description gets a leading colon and a null one prints
			// empty.
			System.out
					.println(MessageFormat
							.format(MsgHandler
									.getString(
											"370",
											"Job ID: {0,number,############}\n\tWorkflow: {1}\n\tPost time: {2}\n\tStep name: {3}\n\tRole: {4}\n\tDescription: {5}"),
											new Long(proc.jobId), proc.name, proc.postDate,
											proc.stepName, proc.role,
											proc.description == null ? "" : ":" + proc.description));
			// Display attributes here
			System.out.println(MsgHandler.getString("189", "\tAttributes:"));
			for (int i = 0; i < proc.attributes.length; i++) {
				printAttributeDetails(proc.attributes[i]);
			}
		} else {
			String descriptionStr = proc.description == null ? "" : ":" + proc.description;
			// Doubled quotes are MessageFormat's literal quote, so the post time and description
			// appear quoted on one line led by the queue name; the println below ends the line.
			System.out
					.print(MessageFormat.format(
							MsgHandler
									.getString("253",
											"{0} {1,number,############} {2} ''{3}'' {4} ''{5}''"),
											new Object[] { proc.queue, new Long(proc.jobId),
													proc.name, proc.postDate, proc.stepName, descriptionStr }));
			System.out.println();
		}
	}

	/*
	 * Prints details of the attributes corresponding to a job
	 */
	private void printAttributeDetails(AttributeDescriptor proc) {
		// Prints each attribute as indented labelled lines under the job's Attributes heading; a
		// null value or description prints as empty.
		System.out.println(MessageFormat.format(MsgHandler.getString("534",
				"\t Name: {0}"), new Object[] { proc.name }));
		System.out.println(MessageFormat
						.format(MsgHandler.getString("535",
								"\t\tLabel      : {0}"), new Object[] { proc.label }));
		System.out.println(MessageFormat
						.format(MsgHandler.getString("536",
								"\t\tType       : {0}"), new Object[] { proc.type }));
		System.out.println(MessageFormat
				.format(MsgHandler.getString("537",
						"\t\tValue      : {0}"), new Object[] { proc.value == null ? "" : proc.value }));
		System.out.println(MessageFormat
				.format(MsgHandler.getString("538",
						"\t\tDescription: {0}"), new Object[] { proc.description == null ? "" : proc.description }));
	}

}
