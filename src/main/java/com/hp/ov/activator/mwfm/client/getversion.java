/*
 * Prints the workflow manager's version string, and rejects any argument with a usage message and
 * code 1.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class getversion implements MwfmToolCmd
{
   public getversion()
   {
   }

   public int cmd( WFManager  mgr
                 , StdArgInfo arg
                 )
      throws RemoteException
           , WFException
   {
      String              version;
      String []           args = arg.getArgs ();
      // The command takes no arguments; any argument gives code 1.
      if ( args.length != 0 ) {
         System.out.println (MsgHandler.getString ("199", "error: missing expected parameter"));
         usage ();
         return 1;
      }
      // Remote errors from this call are passed on to the caller rather than caught here.
      version               = mgr.getVersion();
      System.out.println(MessageFormat.format(MsgHandler.getString("471", " Version = {0}"), new Object[] {version}));
      return 0;
   }

   /**
    * The usage text takes the standard argument usage from mwfmtool.
    */
   private static void usage()
   {
      System.out.println(MessageFormat.format(MsgHandler.getString("472", "usage: getversion {0}"), new Object[]{ mwfmtool.getStdArgUsage() }));
   }
}
