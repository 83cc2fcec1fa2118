/*
 * Takes no arguments, fetches every scheduled job with both filters null, and deletes them one by
 * one by job id. It returns 2 on any failure to fetch and stops with 2 at the first failed delete.
 * The summary is therefore printed only when every delete succeeded, and jobs removed before a
 * failure stay removed.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class deleteallscheduledjobs implements MwfmToolCmd
{
	public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException
	{
		String[] argv = stdArgInfo.getArgs();

		if (argv.length > 0)
		{
			System.out.println(MsgHandler.getString("220", "unexpected parameters"));
			usage();
			return 1;
		}

		ScheduledJobDescriptor[] jobs = null;
		try
		{
			jobs = manager.getScheduledJobs(null, null);
		}
		catch(Exception e)
		{
			System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
			return 2;
		}
		int deletedCount = 0;
		int errCount = 0;
		// A null result is treated as an empty list, giving counts of 0.
		for(int a = 0; jobs != null && a < jobs.length; a++)
		{
			try
			{
				manager.deleteScheduledJob(jobs[a].getJobid());
					deletedCount++;
			}
			catch (WFException wfe)
			{
				errCount++;
				System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), wfe.getMessage()));
				return 2;
			}
		}

		if (!stdArgInfo.getQuiet())
			System.out.println(MessageFormat.format(MsgHandler.getString("4338", " Scheduled jobs deleted: {0} / Scheduled jobs FAILED delete: {1}"), deletedCount, errCount));

		return 0;
	}

	private static void usage()
	{
		System.out.println(MessageFormat.format(MsgHandler.getString("4339", "usage: DeleteAllScheduledJobs {0}"), mwfmtool.getStdArgUsage()));
	}
}
