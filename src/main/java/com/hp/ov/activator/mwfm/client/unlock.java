/*
 * Implements the command that unlocks one cluster node given by a single host name argument. No
 * argument, or more than one, prints usage and returns 1. The boolean from unlock selects the
 * success or failure message, and both cases return 0. Only a WFException returns 2; a
 * RemoteException passes to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class unlock
   implements com.hp.ov.activator.mwfm.client.MwfmToolCmd
{
   public int cmd(com.hp.ov.activator.mwfm.WFManager wfm, StdArgInfo stdargs)
      throws RemoteException, WFException
   {
      String[] args = stdargs.getArgs();
      
      if (args.length < 1)
      {
         System.out.println(MsgHandler.getString("199",
         	 "error: missing expected parameter"));
         usage();
         return 1;
      }
      if(args.length > 1)
      {
      	System.out.println(MsgHandler.getString("200",
       	 "error: unexpected parameter"));
       usage();
       return 1;
      }
      String hostName = args[0];
	   try
		{
	   	if(wfm.unlock(hostName) == true)
	   	{
	   		System.out.println(MessageFormat.format(MsgHandler.getString("556",
	   		      "Node {0} unlocked successfully"), new Object[]{hostName}));
	   	}
	   	else{
		   	System.out.println(MessageFormat.format(MsgHandler.getString("557",
		   		      "UnLocking of Node {0} failed"), new Object[]{hostName}));
	   	}
		}
		catch (WFException wfe)
		{
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
				"error: {0}"), new Object[]{wfe.getMessage()}));
			return 2;
		}

		return 0;
   }

   private static void usage()
   {
   	// Fills {0} with the standard option text from mwfmtool.
   	System.out.println(MessageFormat.format(MsgHandler.getString("558",
        "usage: unlock {0} <host name>"),
		new Object[]{mwfmtool.getStdArgUsage()}));
   }

}
