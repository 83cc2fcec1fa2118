/*
 * Asks the workflow manager to reload its configuration and reports the outcome per cluster host.
 * cmd rejects any arguments, calls reloadConfiguration, and prints one success line for status 0;
 * any other status goes to printException. Exit code is 0 whenever the call returns, whatever its
 * status, and 1 only for extra arguments.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Map;

public class reloadconfiguration implements MwfmToolCmd {

	public int cmd(WFManager wfm, StdArgInfo stdArgs)
			throws RemoteException, WFException {

		if (stdArgs.getArgs().length != 0) {
			System.out.println(MsgHandler.getString("200",
				"error: unexpected parameter"));
			usage();
			return 1;
		}

		ResponseDescriptor result = wfm.reloadConfiguration();

		// status 0 means every cluster node succeeded
		if (result.getStatus() == 0) {
			System.out
					.println(MsgHandler.getString("499", " Configuration Loaded Successfully on all cluster nodes!"));
		} else {
			printException(result);
		}

		return (0);
	}

	/**
	 * Breaks a status-1 response down by host, printing either the exception message or, for a
	 * host mapped to null, a success line; any other non-zero status prints nothing.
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
					System.out.println(MessageFormat.format(
							"Host - {0} received Exception {1}", hostName, e
									.getMessage()));
				} else {
					System.out.println(MessageFormat.format(MsgHandler
							.getString("500",
									"Configuration Loaded Successfully on Host {0}"),
							new Object[] { hostName }));

				}
			}
		}
	}

	private static void usage() {
		System.out.println(MessageFormat.format(
				MsgHandler.getString("501", "usage: reloadconfiguration {0}"),
				new Object[] { mwfmtool.getStdArgUsage() }));
	}
}
