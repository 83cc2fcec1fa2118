/*
 * Takes one true or false argument, passed to the workflow manager as the localClusterNode choice,
 * and prints the running job count it returns. Per-host exceptions in the returned descriptor are
 * printed first, so nodes that failed to report are named while the count still prints with exit
 * 0. Exit 1 covers a wrong argument count or a value other than true or false.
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

public class getrunningjobcount implements MwfmToolCmd {

	public int cmd(WFManager mgr, StdArgInfo info) throws RemoteException,
			WFException {
		String[] remainingArgs = info.getArgs();
		if (remainingArgs.length < 1) {
			System.out.println(MsgHandler.getString("199",
					"error: missing expected parameter"));
			usage();
			return 1;
		}

		if (remainingArgs.length > 1) {
			System.out.println(MsgHandler.getString("200",
					"error: unexpected parameter"));
			usage();
			return 1;
		}

		String queryCondition = "";
		// Matching is case-insensitive, as is Boolean.valueOf below, so for example TRUE is
		// accepted and becomes true.
		if (remainingArgs[0].equalsIgnoreCase("true")
				|| remainingArgs[0].equalsIgnoreCase("false")) {
		} else {
			System.out
					.println(MsgHandler
							.getString("460",
									"error: invalid localClusterNode provided. It can be only true / false."));
			usage();
			return 1;
		}

		CountResponseDescriptor descriptor = mgr
				.getRunningJobCount(Boolean.valueOf(remainingArgs[0]));
		printException(descriptor);

		// MessageFormat applies the locale's number format to the boxed count, so large counts may
		// show grouping separators.
		System.out.println(MessageFormat.format(MsgHandler.getString("461",
				" Number of Running Jobs = {0} "), new Object[] { Integer.valueOf(descriptor
				.getResponseCount()) }));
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
		System.out.println(MessageFormat.format(MsgHandler.getString("462",
				"usage: getrunningjobcount {0} <local cluster node / all cluster nodes>"),
				new Object[] { mwfmtool.getStdArgUsage() }));
	}
}
