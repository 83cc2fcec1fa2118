/*
 * Reports whether the clocks of the cluster nodes agree, in one of three views chosen by the
 * second of exactly two arguments. "overall" asks the manager for a single yes/no answer. "report"
 * prints a text report that the manager has already formatted. "complete" builds a tab-separated
 * table from a per-node response descriptor. Any exception raised while talking to the manager
 * goes to standard error and gives exit code 1; otherwise the result is 0.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.CheckTimeDescriptor;
import com.hp.ov.activator.mwfm.CheckTimeResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Set;

public class getallnodestimestatus implements MwfmToolCmd
{

  /**
   * The argument count is checked before any element is read, so both index reads below are in
   * range; a wrong count prints the usage text and returns 1 without contacting the manager.
   */
  public int cmd(WFManager mgr, StdArgInfo stdInfo) throws RemoteException, WFException
  {
     String[] allArgs = stdInfo.getArgs();

    if(allArgs.length < 2)
    {
      System.out.println(MsgHandler.getString("265", "error: missing parameter"));
      usage();
      return 1;
    }
    else if(allArgs.length > 2)
    {
      System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
      usage();
      return 1;
    }
    String hostName = allArgs[0];
    String reportType = allArgs[1];

    try
    {
      // The three views are separate if tests compared case-insensitively, so "OVERALL" works too;
      // an unrecognised word such as "summary" matches none of them, prints nothing and still
      // returns 0.
      if(reportType.equalsIgnoreCase("overall"))
      {
        if(mgr.isThereAnyTimeDifferenceBetweenNodes())
        {
          System.out.println(MsgHandler.getString("2116", "Time mismatch there between the cluster nodes"));
          
        }
        else
        {
           System.out.println(MsgHandler.getString("2117", "All nodes are in sync"));
        }
      }
      if(reportType.equalsIgnoreCase("report"))
      {
       String response =  mgr.getAllNodesTimeStatusReport();
       // When the manager returns no report, nothing is printed, not even the closing note about
       // online nodes.
       if(response != null)
       {
        System.out.println(response);
        System.out.println("Time check is done against nodes that are online and not suspended.");
       }
      }
      if(reportType.equalsIgnoreCase("complete"))
      {
        CheckTimeResponseDescriptor timeResponse =  mgr.getAllNodesTimeStatus();
        if(timeResponse != null)
        {
          // The host the other nodes were compared against is named in the second column header
          // and in the line above the table.
          String hostUsedForTimeCheck =  timeResponse.getHostnameAgainstTimeCheckDone();
          String header1 = "Node Name";
          String header2 = "Is Node in Sync with master - " + hostUsedForTimeCheck;
          String header3 = "Exception";
          String status = "";
          String exceptionMessage = "";
          System.out.println("Time Check Done against the master node - " + hostUsedForTimeCheck);
          System.out.println(header1 + "\t" + header2 + "\t" + header3);
          System.out.println("---------" + "\t-----------------------------------------\t" + "-----------");
          // Rows come from the keys of the exception map, so a node is printed only if it has a
          // key here, and the row order follows HashMap iteration order, which is not defined.
          HashMap <String, Exception> mapContainingExceptions = timeResponse.getExceptionMap();
          Set <String> keys =  mapContainingExceptions.keySet();
          for(String key:keys)
          {
            Exception e = mapContainingExceptions.get(key);
            // getting the time check descriptor for this node
            CheckTimeDescriptor descriptor = timeResponse.getStatusResponse(key);
            
            // Both status and exceptionMessage are reset for every node, so values never carry
            // over. For example, if node A failed with "timeout" and node B is in sync with a null
            // exception, B prints "Yes" and an empty third column.
            status = "Yes";
            exceptionMessage = "";
            if(!descriptor.getTimeSyncStatus())
            {
              status = "No";
            }
            if(e != null)
            {
              exceptionMessage = e.getMessage();
            }
            System.out.println(key + "\t\t" + status + "\t" + exceptionMessage);
          }//end of for loop
          System.out.println("Time check is done against nodes that are online and not suspended.");
        }
      }
    }
    catch(Exception e)
    {
      // Any exception is caught here, including RemoteException and WFException, so in this block
      // they end as exit code 1 instead of leaving the method.
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
      return 1;
    }
    return 0;
  }

  private static void usage()
  {
   System.out.println(MessageFormat.format(MsgHandler.getString("2118", "usage: GetAllNodesTimeStatus {0} -status <overall>||<report>||<complete>"), mwfmtool.getStdArgUsage()));
  }

}
