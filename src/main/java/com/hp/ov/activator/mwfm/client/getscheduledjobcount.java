/*
 * Prints how many jobs are scheduled in the workflow manager, and rejects the call with a usage
 * message if any argument is given. The count comes from one remote call. Its response descriptor
 * is first passed to printException, so any per-host errors appear before the count line. A return
 * of 0 means success and 1 means bad arguments.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

public class getscheduledjobcount implements MwfmToolCmd
{
   public getscheduledjobcount()
   {
   }

   public int cmd( WFManager  mgr
                 , StdArgInfo arg
                 )
      throws RemoteException
           , WFException
   {
      String []           args = arg.getArgs ();
      CountResponseDescriptor requestCounts;

      // The command takes no arguments of its own, so any leftover argument is an error and
      // returns 1.
      if ( args.length != 0 ) {
         System.out.println (MsgHandler.getString ("200", "error: unexpected parameter"));
         usage ();
         return 1;
      }
      requestCounts = mgr.getScheduledJobCount();
      // Per-host errors are printed before the count, which is printed in any case.
      printException(requestCounts);
      System.out.println(MessageFormat.format(MsgHandler.getString("465", " Number of Scheduled Jobs = {0}"), new Integer(requestCounts.getResponseCount())));
      
      return 0;
   }
   
   /**
    * Prints one line per cluster host whose entry in the exception map holds an exception. It does
    * nothing if the descriptor is null or its status is anything other than 1.
    */
   private void printException(ResponseDescriptor requestDescriptor)
   {
      String key = null;
      if(requestDescriptor != null)
      {
         int status = requestDescriptor.getStatus();
         // status 1 means that at least one cluster node reported an exception
         if( status == 1)
         {
            // Hosts whose map value is null are skipped below. The line order follows HashMap
            // iteration, which is not defined.
            HashMap map = requestDescriptor.getExceptionMap();
            
            for (Iterator it = map.keySet().iterator(); it.hasNext();)
            {
               key = (String) it.next();
               Exception ex = (Exception) map.get(key);
               if (ex != null)
               {
                  System.out.println(MessageFormat.format("Host - {0} received Exception {1}", new Object[] { key, ex.getMessage() }));
               }
            }
         }
         
      }
      
   }

   /**
    * The usage text takes the standard argument usage from mwfmtool, so it stays in line with the
    * shared options.
    */
   private static void usage()
   {
      System.out.println(MessageFormat.format(MsgHandler.getString("466", "usage: getscheduledjobcount {0}"), new Object[]{ mwfmtool.getStdArgUsage() }));
   }
}
