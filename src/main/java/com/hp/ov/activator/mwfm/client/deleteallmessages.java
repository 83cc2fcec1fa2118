/*
 * Deletes messages through the manager and prints the count unless quiet. It can be limited to one
 * queue and to messages older than a cut-off time. A null queue or cut-off is passed when that
 * option is absent. It returns 1 for bad arguments and 2 for a WFException.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.Date;

public class deleteallmessages implements MwfmToolCmd
{
	public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException, WFException
	{
		String queue = null;
		String priorToStr = null;
		Date priorTo = null;
		int argx = 0;
		String[] argv = stdArgInfo.getArgs();

		// Options are recognized only in the order -queue, then -priorto, and only when a value
		// follows. Anything else remains and is rejected below.
		if((argv.length > argx+1) && (argv[argx].equals("-queue") || argv[argx].equals("-q")))
		{
			queue = argv[argx+1];
			argx += 2;
		}
		if((argv.length > argx+1) && (argv[argx].equals("-priorto")))
		{
			priorToStr = argv[argx+1];
			argx += 2;
		}

		if(argv.length > argx)
		{
			System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
			usage();
			return 1;
		}

		if(priorToStr != null)
		{
			// A leading '-' means an age in seconds: "-3600" gives a cut-off of now minus
			// 3,600,000 ms, one hour ago.
			if(priorToStr.startsWith("-"))
			{
				// age in seconds

				String secondsStr = priorToStr.substring(1);
				long seconds = 0;
				try
				{
					seconds = Long.parseLong(secondsStr);
				}
				catch(NumberFormatException nfe)
				{
					System.err.println(MessageFormat.format(MsgHandler.getString("268", "Invalid seconds value for priorTo parameter: {0}"), priorToStr));
					usage();
					return 1;
				}

				long now = System.currentTimeMillis();
				priorTo = new Date(now - (seconds * 1000));
			}
			else
			{
				// standard date format
				priorTo = DateFormat.getDateTimeInstance().parse(priorToStr, new ParsePosition(0));
				// The default-locale date-time format is used. Parse with a ParsePosition returns
				// null instead of throwing, and text after a parsed date is ignored.
				if(priorTo == null)
				{
					System.err.println(MessageFormat.format(MsgHandler.getString("269", "Invalid date value for priorTo parameter: {0}"), priorToStr));
					usage();
					return 1;
				}
			}
		}

		try
		{
			int deleted = manager.deleteAllMessages(queue, priorTo);
			// Quiet suppresses only the count; errors are still printed.
			if(!stdArgInfo.getQuiet())
				System.out.println(MessageFormat.format(MsgHandler.getString("270", "Deleted {0} messages."), new Integer(deleted)));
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
		System.out.println(MessageFormat.format(MsgHandler.getString("271", "usage: DeleteAllMessages {0} [-queue|-q <queue>] [-priorto <date>|'-'<seconds>]"), mwfmtool.getStdArgUsage()));
		System.out.println(MessageFormat.format(MsgHandler.getString("272", "\tpriorto date expects format like {0}"), DateFormat.getDateTimeInstance().format(new Date())));
	}
}
