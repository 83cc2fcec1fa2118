/*
 * Lists the role names the workflow manager accepts, one per line. A null result from the manager
 * is read as no authentication module running.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class getvalidroles
   implements MwfmToolCmd
{
   public getvalidroles()
   {
   }

   public int
   cmd (WFManager  mgr
       ,StdArgInfo arg
       )
      throws RemoteException
   {
      String[] roles;

      // A remote failure prints the message to stderr and gives code 2 instead of being thrown to
      // the caller.
      try
         { roles = mgr.getValidRoles(); }
      catch (RemoteException e)
      {
         System.err.println (MessageFormat.format (
            MsgHandler.getString ("412","error: {0}"),     // REUSED KEYS
            new Object[] { e.getMessage() }
         ));
         return 2;
      }

      // A null array prints a notice and still returns 0. An empty array prints only the heading.
      if ( roles == null )
         System.out.println (MsgHandler.getString ("468", "No authentication module running!"));
      else
      {
         System.out.println (MsgHandler.getString ("469", "The following roles are valid:"));
         // Roles are printed in the order the manager returns them.
         for ( int i=0; i<roles.length; i++ )
            System.out.println (roles[i]);
      }

      return 0;
   }

   private static void
   usage ()
   {
      System.out.println (MessageFormat.format (MsgHandler.getString ("470",
         "usage: GetValidRoles {0}"
                                             ), new Object[] { mwfmtool.getStdArgUsage() }
                                       ));
   }
}
