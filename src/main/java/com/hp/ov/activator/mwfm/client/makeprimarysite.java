/*
 * Makes the named site the primary site through the manager. cmd takes exactly one argument, the
 * site name. A true result prints a success line and a false one a failure line, and both return
 * 0. A WFException is printed to standard error and returns 2.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/**
 * CommandLine utility which will make the specified site as Primary Site
 *
 */
public class makeprimarysite implements MwfmToolCmd
{
    /**
     * @return error code (0 - no error)
     */
    @Override
    public int cmd(WFManager handler, StdArgInfo stdArgInfo) throws RemoteException, WFException
    {
        String args[];
        String siteName = null;

        args = stdArgInfo.getArgs();
        // Any argument count other than one, including extra arguments, is refused with code 1
        // after the usage text.
        if (args.length != 1)
        {
        	System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            usage();
            return 1;
        }
        
        siteName = args[0];
        
        try
        {
        	if(handler.makePrimarySite(siteName))
        	{
        		System.out.println(MessageFormat.format(MsgHandler.getString("2850",
						"Site {0} made as primary site successfully"), siteName));
        	}
        	else
        	{
        		System.out.println(MessageFormat.format(MsgHandler.getString("2851",
				"Unable to make {0} as primary site"), siteName));
        	}
        }
        catch (WFException ex)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 2;
        }
        return 0;
    }

    /**
     * Prints the usage on System.out.
     */
    private static void usage()
    {
        // {0} takes the standard argument usage that the tool's commands share.
        System.out.println(MessageFormat.format(MsgHandler.getString("2852",
                "usage: makeprimarysite {0} <site name>"), mwfmtool.getStdArgUsage()));
    }
}
