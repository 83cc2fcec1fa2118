/*
 * Takes a single module name, asks the workflow manager which node is master for that module and
 * prints the answer. A null result is reported as the module having no master/slave
 * implementation, not as an error, and still exits 0. Exit status is 1 for a wrong argument count
 * and 2 for a WFException from getMaster.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class getmaster implements MwfmToolCmd {

	public int cmd(WFManager mgr, StdArgInfo info)
			throws RemoteException, WFException {
		String[] remainingArgs = info.getArgs();
		if (remainingArgs.length < 1) {
			System.out
					.println(MsgHandler
							.getString("199",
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

		String moduleName = remainingArgs[0];
		try {
			String master = mgr.getMaster(moduleName);
			if (master != null) {
				System.out.println(MessageFormat.format(MsgHandler
						.getString("452",
								"Master node for module {0} is {1}"),
						new Object[] { moduleName, master }));
			} else {
				System.out
						.println(MessageFormat
								.format(MsgHandler
										.getString(
												"453",
												" Master/Slave implementation is not available for this module {0}"),
										new Object[] { moduleName }));
			}
		} catch (WFException e) {
			System.err.println(MessageFormat.format(
					MsgHandler.getString("412", "error: {0}"),
					new Object[] { e.getMessage() }));
			// Only WFException is mapped to exit 2 here; a RemoteException from getMaster still
			// propagates to the caller, as the method signature allows.
			return 2;
		}
		return 0;
	}

	private static void usage() {
		System.out.println(MessageFormat
				.format(MsgHandler
						.getString("454",
								"usage: getmaster {0} <module name>"),
						new Object[] { mwfmtool.getStdArgUsage() }));
	}
}
