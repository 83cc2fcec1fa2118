/*
 * Prints the online, suspend and locked state of every cluster node, then any exception a node
 * reported. A single remote getStatus call returns both the per-host status map and the per-host
 * exception map, and the two are printed in that order. Any argument is rejected with a usage
 * message and return code 1.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.StatusDescriptor;
import com.hp.ov.activator.mwfm.StatusResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class getstatusforallclusternodes implements MwfmToolCmd
{
   public getstatusforallclusternodes()
   {
   }

   public int cmd( WFManager  mgr
                 , StdArgInfo arg
                 )
      throws RemoteException
           , WFException
   {
      String []             args = arg.getArgs ();
      StatusResponseDescriptor statusResp;
      TreeMap statusResponse ;
      HashMap errorMap; 

      // The command takes no arguments of its own.
      if ( args.length > 0 ) {
         System.out.println (MsgHandler.getString ("228", "error: unexpected parameters supplied"));
         usage ();
         return 1;
      }

      // Both maps below come from this one response. Neither is checked for null before it is
      // iterated.
      statusResp = mgr.getStatus();
      statusResponse = statusResp.getStatusResponse();
      errorMap = statusResp.getExceptionMap();

      // The status map is a TreeMap keyed by hostname, so nodes are printed in sorted hostname
      // order.
      for (Iterator it = statusResponse.keySet().iterator(); it.hasNext();)
      {
         String hostname = (String) it.next();
         System.out.println("Status Information for Cluster Node - " + hostname);
         
         StatusDescriptor statusDescr = (StatusDescriptor) statusResponse.get(hostname);
         // Each numeric state is turned into readable text by WorkflowManagerUtils, and a
         // separator line ends each node's block.
         System.out.println("Online State - " + WorkflowManagerUtils.getOnlineStatusAsString(statusDescr.getOnlineState()));
         System.out.println("Suspend State - " + WorkflowManagerUtils.getSuspendStatusAsString(statusDescr.getSuspendState()));
         System.out.println("Locked State - " + WorkflowManagerUtils.getLockedStatusAsString(statusDescr.getLockedState()));
         System.out.println("---------------------------------------------------");
      }
      
      // Exceptions follow the status blocks in HashMap order. Hosts with a null entry print
      // nothing.
      for (Iterator it = errorMap.keySet().iterator(); it.hasNext();)
      {
         String hostname = (String) it.next();
         Exception ex = (Exception) errorMap.get(hostname);
         if (ex != null)
         {
            System.out.println("Host - " + hostname + " received Exception - " + ex.getMessage());
         }
      }
      
      return 0;
   }

   /**
    * The usage text takes the standard argument usage from mwfmtool.
    */
   private static void usage()
   {
      System.out.println(MessageFormat.format(MsgHandler.getString("467", "usage: GetStatus {0}"), new Object[]{ mwfmtool.getStdArgUsage() }));
   }
}
