/*
 * Checks whether one job, given by its numeric id, can be killed and prints the answer. The exit
 * status is 0 on an answer, 1 for a wrong argument count or a non-numeric id, and 2 when the
 * manager raises a WFException. A RemoteException propagates to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class cankilljob implements MwfmToolCmd
{
	public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException, WFException
	{
		String[] argv = stdArgInfo.getArgs();
		long jobIdL;

		if(argv.length < 1)
		{
			System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
			usage();
			return 1;
		}
		if(argv.length > 1)
		{
			System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
			usage();
			return 1;
		}
		try
		{
			// Long.parseLong accepts a leading sign, so "-5" parses and is passed on to the
			// manager.
			jobIdL = Long.parseLong(argv[0]);
		}
		catch (NumberFormatException nfe)
		{
			System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), argv[0]));
			usage();
			return 1;
		}
		try
		{
			if (manager.canKillJob(jobIdL))
			{
				System.out.println(MessageFormat.format("Job {0} can be killed", argv[0]));
			}
			else
			{
				System.out.println(MessageFormat.format("Job {0} cannot be killed", argv[0]));
			}
		}
		catch(WFException wfe)
		{
			System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), wfe.getMessage()));
			return 2;
		}
		return 0;
	}

	private static void usage()
	{
		System.out.println(MessageFormat.format(MsgHandler.getString("413", "usage: canKillJob {0} <jobId>"), mwfmtool.getStdArgUsage()));
	}
}
