/*
 * Asks the workflow manager whether a named module is configured on a given host, and prints yes
 * or no. Options are read by position. An index advances past each option and its value, and every
 * argument the index has not consumed counts as unexpected. It returns 1 for missing or extra
 * arguments, 2 if the remote call throws, and 0 otherwise.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class ismoduleconfigured
   implements MwfmToolCmd
{
   public ismoduleconfigured()
   {
   }

   public int
   cmd (WFManager  mgr
       ,StdArgInfo arg
       )
   throws RemoteException
   {
      String[] args = arg.getArgs();
      String  hostname   = null;
      String  moduleName = null;
      int count          = 0;

      // The check needs at least two arguments left, the flag and its value. The index then moves
      // past both, so with ["-hostname","h1","-module","m1"] it becomes 2 here and 4 after the
      // module option.
      if (args.length > (count + 1) && args[count].equals("-hostname"))
      {
         hostname = args[++count];
         count++;
      }

      // Options are only recognised in this order. With ["-module","m1","-hostname","h1"] the
      // module is read at index 0, the hostname is never read, and the command fails with "no
      // hostname specified".
      if (args.length > (count + 1) && args[count].equals("-module"))
      {
         moduleName = args[++count];
         count++;
      }

      // Both options are required. A flag given as the last argument, with no value after it, ends
      // up here as missing.
      if (hostname == null)
      {
         System.out.println(MsgHandler.getString("4053", "no hostname specified"));
         usage();
         return 1;
      }

      if (moduleName == null)
      {
         System.out.println(MsgHandler.getString("4054", "no module specified"));
         usage();
         return 1;
      }


      // unexpected parameter ?
      if ( args.length > count)
      {
         // With both options read, any argument after them is left over and counted here.
         System.out.println (MsgHandler.getString ("220", "unexpected parameters"));
         usage ();
         return 1;
      }

      try
      {
         // The hostname and module are passed as given, with no local check.
         boolean result = mgr.isModuleConfigured(hostname,moduleName);

         // print out
         if (result)
         {
            System.out.println(MsgHandler.getString("4055","Module is configured"));
         }
         else
         {
            System.out.println(MsgHandler.getString("4056","Module is not configured"));
         }
      }
      catch (Exception e)
      {
         // Any exception prints its message to stderr and its stack trace, and gives code 2.
         System.err.println (MessageFormat.format (MsgHandler.getString ("412","error: {0}"), new Object[] { e.getMessage() } ));
         e.printStackTrace();
         return 2;
      }
      return 0;
   }

   private static void
   usage ()
   {
      System.out.println (MessageFormat.format (MsgHandler.getString ("4057",
         "usage: GetLogFileHostInfo {0} -hostname|-h <hostname> -module|-m <module-name>"
                                             ), new Object[] { mwfmtool.getStdArgUsage() }
                                       ));
   }
}
