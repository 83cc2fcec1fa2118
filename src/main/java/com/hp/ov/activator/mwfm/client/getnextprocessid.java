/*
 * Accepts no arguments beyond the standard ones, asks the workflow manager for the next process id
 * and prints it as the job id. Any extra argument gives exit 1 with the usage text; otherwise the
 * exit status is 0, with RemoteException and WFException left to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class getnextprocessid implements MwfmToolCmd {

	public int cmd(WFManager mgr, StdArgInfo info) throws RemoteException,
			WFException {
		String[] remainingArgs = info.getArgs();
		if (remainingArgs.length != 0) {
			System.out.println(MsgHandler.getString("199",
					"error: missing expected parameter"));
			usage();
			return 1;
		}

		long jobsCount = mgr.getNextProcessID();
		// MessageFormat applies the locale's default number format to the boxed id, so grouping
		// separators can appear, for example 1234567 as 1,234,567 in an English locale.
		System.out.println(MessageFormat.format(MsgHandler.getString("455",
				" Job ID = {0}"), new Object[] { Long.valueOf(jobsCount) }));
		return 0;
	}

	private static void usage() {
		System.out.println(MessageFormat.format(MsgHandler.getString("456",
				"usage: getnextprocessid {0} <jobId>"), new Object[] { mwfmtool
				.getStdArgUsage() }));
	}
}
