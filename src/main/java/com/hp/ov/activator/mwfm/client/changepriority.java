/*
 * Changes a job's priority from the named options "-jobId <id> -priority <n>", printing what it
 * parsed and then a success line. It returns 1 for bad or missing arguments and 2 when the manager
 * raises a WFException. A RemoteException propagates.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class changepriority implements MwfmToolCmd
{
	public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException
	{
		int i=0;
		String[] argv = stdArgInfo.getArgs();
		if (argv.length == 0)
		{
			usage();
			return 1;
		}

		// At most four arguments can be consumed, because each of the two options takes a value.
		if (argv.length > 4)
		{
			usage();
			return 1;
		}

		String jobIdS="";
		String priorityS="";

		// Options are matched only in this order. "-priority 5 -jobId 7" consumes the priority
		// pair, leaves i at 2 and is rejected by the leftover check below.
		if((argv.length > i+1) && (argv[i].equals("-jobId")))
		{
			jobIdS = argv[i+1];
			i += 2;
		}
		if((argv.length > i+1) && (argv[i].equals("-priority")))
		{
			priorityS = argv[i+1];
			i += 2;
		}
		System.out.println("job id is "+jobIdS+" and priority is "+priorityS);

		if (argv.length > i)
		{
			System.out.println("args length is "+argv.length+" and arg length is "+i);
			System.out.println(MsgHandler.getString("220", "unexpected parameters"));
			usage();
			return 1;
		}


		// Empty-string defaults mark a missing option, so an explicit empty value also counts as
		// missing.
		if (jobIdS.equals(""))
		{
			System.out.println(MsgHandler.getString("2775", "jobId parameter is mandatory"));
			usage();
		    return 1;
		}

		if (priorityS.equals(""))
		{
			System.out.println(MsgHandler.getString("2776", "priority parameter is mandatory"));
			usage();
		    return 1;
		}

		long jobId = 0;
		try
		{
			jobId = Long.parseLong(jobIdS);
		}
		catch (NumberFormatException nfe)
		{
				System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), jobIdS));
				usage();
				return 1;
		}

		int priority = 0;
		try
		{
			// This is parsed as an int, so a value beyond the int range fails here as invalid.
			priority = Integer.parseInt(priorityS);
		}
		catch (NumberFormatException nfe)
		{
				System.out.println(MessageFormat.format(MsgHandler.getString("2270", "error: invalid priority specified: {0}"), priorityS));
				usage();
				return 1;
		}

		try
		{
			manager.changePriority(jobId,priority);
			System.out.println(MessageFormat.format(MsgHandler.getString("2271", " Priority for Job with jobid {0} changed successfully!"),String.valueOf(jobId)));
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
	    System.out.println(MessageFormat.format(MsgHandler.getString("2777", "usage: ChangePriority {0} -jobId <jobId> -priority <newPriority>"), mwfmtool.getStdArgUsage()));
	}
}
