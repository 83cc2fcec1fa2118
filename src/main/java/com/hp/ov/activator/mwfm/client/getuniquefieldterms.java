/*
 * Asks the workflow manager for its unique field terms and prints each key with its value, timing
 * the remote call in milliseconds. A null result prints a "none found" message, but the elapsed
 * time is still shown. The return code is 1 for unexpected arguments, 2 for any exception during
 * the call or printing, and 0 otherwise.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.TreeMap;

public class getuniquefieldterms implements MwfmToolCmd
{
   public getuniquefieldterms()
   {
   }

   public int
   cmd (WFManager  mgr
       ,StdArgInfo arg
       )
   throws RemoteException
   {
      // unexpected parameter ?
      if ( arg.getArgs().length > 0 )
      {
         // Any argument at all is rejected.
         System.out.println (MsgHandler.getString ("220", "unexpected parameters"));
         usage ();
         return 1;
      }

      try
      {
         // The two timestamps surround only the remote call, so the reported time leaves out
         // printing.
         long t1 = System.currentTimeMillis();
         TreeMap uniqueFieldTerms = mgr.getUniqueFieldTerms();
         long t2 = System.currentTimeMillis();

         // print out
         if (uniqueFieldTerms != null)
         {
            System.out.println(MsgHandler.getString("4049","Unique field terms:"));
            // The result is a TreeMap, so terms are listed in sorted key order, each followed by
            // its value's string form.
            for (Iterator iterator = uniqueFieldTerms.keySet().iterator(); iterator.hasNext();)
            {
               String key = (String) iterator.next();
               System.out.println("  " + key + " : " + uniqueFieldTerms.get(key));
            }
         }
         else
         {
            System.out.println(MsgHandler.getString("4050","No unique field terms found!"));
         }

         // The elapsed time is printed whether or not any terms were returned.
         System.out.println(MessageFormat.format(MsgHandler.getString("4051","Elapsed time: {0} ms"),new Object[] {new Long(t2-t1)}));
      }
      catch (Exception e)
      {
         // Any exception, not only RemoteException, is reported with its stack trace and gives
         // code 2, which is kept apart from the usage error code 1.
         System.err.println (MessageFormat.format (MsgHandler.getString ("412","error: {0}"), new Object[] { e.getMessage() } ));
         e.printStackTrace();
         return 2;
      }
      return 0;
   }

   private static void
   usage ()
   {
      System.out.println (MessageFormat.format (MsgHandler.getString ("4052",
         "usage: GetUniqueFieldTerms {0}"
                                             ), new Object[] { mwfmtool.getStdArgUsage() }
                                       ));
   }
}
