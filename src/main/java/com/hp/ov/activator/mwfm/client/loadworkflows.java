/*
 * Asks the manager to load workflows and reports the outcome. Any argument is refused with exit
 * code 1. A WFException from loading is printed to standard error with exit code 2, and success
 * prints a confirmation and returns 0.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class loadworkflows implements MwfmToolCmd
{
	/*
     * @return error code (0 - no error)
     */
	@Override
	public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException, WFException
	{
		String args[] = stdArgInfo.getArgs();
		if (args.length != 0)
		{
            System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
            usage();
            return 1;
		}

		try
		{
			// The confirmation below prints only if this call returns without a WFException.
			manager.loadWorkflows();
			System.out.println(MsgHandler.getString("478", "Workflows Loaded successfully"));
		}
		catch (WFException ex)
		{
			System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
			return 2;
		}
		return 0;
	}

    /*
     * Prints the usage on System.out.
     */
    private static void usage()
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("479", "usage: loadworkflows {0}"), mwfmtool.getStdArgUsage()));
    }
}
