/*
 * Passes a numeric message id, a queue name and a role, taken from exactly three positional
 * arguments, to the manager's setJobRequestRole. It returns 0 on success and 1 for a wrong count,
 * a non-numeric id or a WFException. A RemoteException propagates.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class changerequestrole implements MwfmToolCmd
{
	public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException, WFException
	{
		String[] argv = stdArgInfo.getArgs();
		String messageIdS;
		String queue;
		String role;
		long messageId;

		if(argv.length < 3)
		{
			System.out.println(MsgHandler.getString("265", "error: missing parameter"));
			usage();
			return 1;
		}
		if(argv.length > 3)
		{
			System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
			usage();
			return 1;
		}

		messageIdS = argv[0];
		queue = argv[1];
		role = argv[2];

		try
		{
			// The first argument is parsed as a long and passed as the message id; queue and role
			// are passed untrimmed.
			messageId = Long.parseLong(messageIdS);
		}
		catch(NumberFormatException nfe)
		{
	        System.out.println(MessageFormat.format(MsgHandler.getString("266", "error: invalid messageId specified: {0}"), messageIdS));
			usage();
			return 1;
		}
		try
		{
			manager.setJobRequestRole(messageId, queue, role);
		}
		catch(WFException wfe)
		{
	        System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), wfe.getMessage()));
	        return 1;
		}
		return 0;
	}

	private static void usage()
	{
		System.out.println(MessageFormat.format(MsgHandler.getString("415", "usage: ChangeRequestRole {0} <jobId> <queue> <role>"), mwfmtool.getStdArgUsage()));
	}
}
