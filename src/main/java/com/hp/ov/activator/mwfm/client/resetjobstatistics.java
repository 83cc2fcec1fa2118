/*
 * Clears job statistics on the workflow manager via resetJobStatistics. Any argument prints an
 * error and usage and exits 1; otherwise the command exits 0, and exceptions from the call
 * propagate to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class resetjobstatistics implements MwfmToolCmd {

	public int cmd(WFManager wfm, StdArgInfo stdArgs)
					throws RemoteException, WFException {

		if (stdArgs.getArgs().length > 0) {
			System.out.println(MsgHandler.getString("228",
				"error: unexpected parameters supplied"));
			usage();
			return 1;
		}
		wfm.resetJobStatistics();
		return 0;
	}

	private static void usage() {
		System.out.println(MessageFormat.format(
				MsgHandler.getString("502", "usage: resetJobStatistics {0}"),
				new Object[] { mwfmtool.getStdArgUsage() }));
	}
}
