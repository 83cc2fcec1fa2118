/*
 * Builds a filter map from up to four optional options, asks the workflow manager for the matching
 * request queues and prints the query, then either a no-queues message or the queue names.
 * Per-host exceptions in the response are printed by printException before the results. Exit 1
 * covers no arguments, leftover or unrecognised arguments, a filter with no non-empty values and
 * any exception from listQueues; the exit status is 0 otherwise.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ListQueuesResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class getqueuenames implements MwfmToolCmd {

	public getqueuenames() {
	}

	public int cmd(WFManager mgr, StdArgInfo info) throws RemoteException,
			WFException {
		String[] remainingArgs = info.getArgs();

		int iArg = 0;
		String serviceId = "";
		String workflowOrderId = "";
		String workflowType = "";
		String workflowState = "";
		// Parsing the command line parameters.
		HashMap map = new HashMap();
		if (remainingArgs.length == 0) {
			usage();
			return 1;
		}
		// Options are matched in the fixed order serviceId, orderId, type, state, each at most
		// once. With -type t -serviceId s, -type is consumed, the state check then sees -serviceId
		// and does not match, and the leftover pair is reported as unexpected.
		if (remainingArgs.length > iArg + 1
				&& remainingArgs[iArg].equals("-serviceId")) {
			serviceId = remainingArgs[iArg + 1];
			iArg += 2;
		}
		if (remainingArgs.length > iArg + 1
				&& remainingArgs[iArg].equals("-orderId")) {
			workflowOrderId = remainingArgs[iArg + 1];
			iArg += 2;
		}
		if (remainingArgs.length > iArg + 1
				&& remainingArgs[iArg].equals("-type")) {
			workflowType = remainingArgs[iArg + 1];
			iArg += 2;
		}
		if (remainingArgs.length > iArg + 1
				&& remainingArgs[iArg].equals("-state")) {
			workflowState = remainingArgs[iArg + 1];
			iArg += 2;
		}
		if (remainingArgs.length > iArg) {
			System.out.println(MsgHandler.getString("220",
					"unexpected parameters"));
			usage();
			return 1;
		}
		// Empty strings count as absent, so an option given an empty value adds no key; if it was
		// the only option, the map stays empty and the usage exit below is taken.
		if (!serviceId.equals("")) {
			map.put("SERVICE_ID", serviceId);
		}
		if (!workflowOrderId.equals("")) {
			map.put("WORKFLOW_ORDER_ID", workflowOrderId);
		}
		if (!workflowType.equals("")) {
			map.put("WORKFLOW_TYPE", workflowType);
		}
		if (!workflowState.equals("")) {
			map.put("WORKFLOW_STATE", workflowState);
		}
		if (map.size() == 0) {
			usage();
			return 1;
		}
		TreeSet treeSet = null;
		ListQueuesResponseDescriptor response = null;
		// Catching Exception also catches a RemoteException from listQueues, so connection
		// failures exit 1 here instead of propagating. The response is only read after this block
		// succeeds.
		try {
			response = mgr.listQueues(map);
			printException(response);
		} catch (Exception e) {
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e.getMessage() }));
			return 1;
		}

		// The names come back as a TreeSet, so they print in the set's sorted order.
		treeSet = response.getQueueNamesAsSet();
		System.out.println("Query Parameters --> " + map.toString());
		if (treeSet.size() == 0) {
			System.out.println("No queues found for the query parameters --> "
					+ map.toString());
		} else {
			System.out
					.println("Following queues found for the query parameters --> "
							+ map.toString());

			Iterator iterator = treeSet.iterator();
			while (iterator.hasNext()) {
				String queueList = (String) iterator.next();
				System.out.println(queueList);
			}
		}
		// Command ran ok
		return 0;
	}

	/**
	 * Prints each non-null exception, keyed by host, when the status is 1; any other status prints
	 * nothing.
	 */
	private void printException(ResponseDescriptor descriptor) {
		if (descriptor.getStatus() == 1) {
			HashMap exception = descriptor.getExceptionMap();
			Iterator iterator = exception.keySet().iterator();
			while (iterator.hasNext()) {
				String host = (String) iterator.next();
				Exception e = (Exception) exception.get(host);
				if (e != null) {
					System.out.println("Host - " + host
							+ " received Exception " + e.getMessage());
				}
			}
		}
	}

	private static void usage() {
		System.out
				.println(MessageFormat
						.format(
								MsgHandler
										.getString("2273",
												"usage: QueryRequestQueues {0} [-serviceId <serviceId>] [-orderId <orderId>] [-type <type>] [-state <state>]"),
								new Object[] { mwfmtool.getStdArgUsage() }));
	}
}
