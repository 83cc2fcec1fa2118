/*
 * Triggers a module refresh through the workflow manager. cmd accepts no extra arguments, calls
 * refresh with the local host name from WorkflowManagerUtils and true, and prints a success line
 * when the call returns. Exit code is 1 for extra arguments and 2 when refresh throws WFException;
 * a RemoteException passes to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class refresh implements MwfmToolCmd {

	public int cmd(WFManager wfm, StdArgInfo stdArgs)
			throws RemoteException, WFException {
		int result = 0;

		if (stdArgs.getArgs().length != 0) {
			System.out.println(MsgHandler.getString("200",
				"error: unexpected parameter"));
			usage();
			return 1;
		}

		try {
			wfm.refresh(WorkflowManagerUtils.getHostName(), true);
			System.out
					.println(MsgHandler.getString("496", " Modules in all the cluster nodes are refreshed successfully"));

		} catch (WFException ex) {
			System.err
					.println(MessageFormat.format(MsgHandler.getString("497",
							" error: {0}"), ex.getMessage()));
			// Code 2 keeps a failed refresh distinct from the usage error, which returns 1.
			result = 2;
		}

		return (result);
	}

	private static void usage() {
		System.out.println(MessageFormat.format(
			MsgHandler.getString("498", "usage: refresh {0}"),
			new Object[] { mwfmtool.getStdArgUsage() }));
	}
}
