/*
 * Sets the kill, default and trace roles of one job from two to four positional arguments: jobId,
 * defaultRole, then optional traceRole and killRole. It returns 0 on success and 1 for argument
 * errors or a WFException.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class changejobroles implements MwfmToolCmd
{
	public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException, WFException
	{
		String[] argv = stdArgInfo.getArgs();
		String jobIdS;
		String defaultRole;
		String traceRole;
		String killRole;
		long jobId;

		if(argv.length < 2)
		{
			System.out.println(MsgHandler.getString("265", "error: missing parameter"));
			usage();
			return 1;
		}
		if(argv.length > 4)
		{
			System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
			usage();
			return 1;
		}

		jobIdS = argv[0];
		defaultRole = null;
		// Values are trimmed, so " - " also counts as the skip placeholder.
		if(argv.length >= 2)
			defaultRole = argv[1].trim();

		traceRole = null;
		if(argv.length >= 3)
			traceRole = argv[2].trim();

		killRole = null;
		if(argv.length >= 4)
			killRole = argv[3].trim();

		try
		{
			jobId = Long.parseLong(jobIdS);
		}
		catch(NumberFormatException nfe)
		{
	        System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), jobIdS));
			usage();
			return 1;
		}
		try
		{
			// Roles are set kill first, then default, then trace, so a WFException on a later call
			// leaves the earlier roles already applied. Only default and trace accept "-" to leave
			// that role unchanged: "7 - ops" sets just the trace role.
			if (killRole != null)
				manager.setJobKillRole(jobId, killRole);

			if (defaultRole != null && !defaultRole.equals("-"))
				manager.setJobDefaultRole(jobId, defaultRole);

			if (traceRole != null && !traceRole.equals("-"))
				manager.setJobTraceRole(jobId, traceRole);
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
	    System.out.println(MessageFormat.format(MsgHandler.getString("414", "usage: ChangeJobRoles {0} <jobId> <defaultRole> [<traceRole> [<killRole>] ]"), mwfmtool.getStdArgUsage()));
	}
}
