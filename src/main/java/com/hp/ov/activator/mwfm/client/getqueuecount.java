/*
 * Takes a queue name and an ignoreRole flag, asks the workflow manager how many jobs are in that
 * queue and prints the count. Per-host exceptions carried in the returned descriptor are printed
 * first by printException and the count after them, so a partial failure still yields a count and
 * exit 0. Exit 1 covers a wrong argument count or a flag other than true or false.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

public class getqueuecount implements MwfmToolCmd {

	public int cmd(WFManager mgr, StdArgInfo info) throws RemoteException,
			WFException {
		String[] remainingArgs = info.getArgs();
		if (remainingArgs.length < 2) {
			System.out.println(MsgHandler.getString("199",
					"error: missing expected parameter"));
			usage();
			return 1;
		}

		if (remainingArgs.length > 2) {
			System.out.println(MsgHandler.getString("200",
					"error: unexpected parameter"));
			usage();
			return 1;
		}

		String queueName = remainingArgs[0];
		String queryCondition = "";
		// The flag is matched case-insensitively, so TRUE and False are accepted, and
		// Boolean.valueOf below is also case-insensitive, so the accepted text maps straight to
		// the boolean.
		if (remainingArgs[1].equalsIgnoreCase("true")
				|| remainingArgs[1].equalsIgnoreCase("false")) {
		} else {
			System.out
					.println(MsgHandler
							.getString("457",
									"error: invalid ignoreRole provided. It can be only true / false."));
			usage();
			return 1;
		}

		CountResponseDescriptor descriptor = mgr.getQueueCount(queueName,
				Boolean.valueOf(remainingArgs[1]));
		printException(descriptor);
		System.out.println(MessageFormat.format(MsgHandler.getString("458",
				" Number of Jobs in Queue {0} is {1}"), new Object[] {
				queueName, Integer.valueOf(descriptor.getResponseCount()) }));
		return 0;
	}

	/**
	 * Prints the exception map only when the status is 1, so other status values or a null
	 * descriptor print nothing; entries with a null exception are skipped.
	 */
	private void printException(ResponseDescriptor descriptor) {
		if (descriptor != null) {
			if (descriptor.getStatus() == 1) {
				HashMap exception = descriptor.getExceptionMap();
				Iterator iterator = exception.keySet().iterator();
				while (iterator.hasNext()) {
					String host = (String) iterator.next();
					Exception e = (Exception) exception.get(host);
					if (e != null) {
						System.out.println("Host - " + host
								+ " received Exception - " + e.getMessage());
					}
				}
			}
		}
	}

	private static void usage() {
		System.out.println(MessageFormat.format(MsgHandler.getString("459",
				"usage: getqueuecount {0} <queue name> <ignoreRole>"),
				new Object[] { mwfmtool.getStdArgUsage() }));
	}
}
