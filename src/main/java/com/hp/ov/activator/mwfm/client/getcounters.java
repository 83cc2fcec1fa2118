/*
 * Prints four job counters collected by the manager, after listing any exceptions that individual
 * hosts reported while the counters were gathered. Only the standard options are accepted; any
 * positional argument gives exit code 1.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.CounterDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Set;

public class getcounters implements MwfmToolCmd
{

  public int cmd(WFManager mgr, StdArgInfo stdInfo) throws RemoteException, WFException
  {
    String[] allArgs = stdInfo.getArgs();

    // Any positional argument at all is rejected, before the manager is contacted.
    if(allArgs.length != 0)
    {
      System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
      usage();
      return 1;
    }

    CounterDescriptor cd = mgr.getCounters();

    // Host exceptions are printed before the counts, so the counts still appear when some hosts
    // failed.
    printException(cd);
    System.out.println(MessageFormat.format(MsgHandler.getString("437", " Current Running Jobs Count {0}"), Integer.valueOf(cd.getRunningJobsCount())));
    // The queue count is the number shown on the ongoing-activation line.
    System.out.println(MessageFormat.format(MsgHandler.getString("438", " Activation Ongoing Jobs Count {0}"), Integer.valueOf(cd.getQueueCount())));
    System.out.println(MessageFormat.format(MsgHandler.getString("439", " Scheduled Jobs Count {0}"), Integer.valueOf(cd.getScheduledJobsCount())));
    System.out.println(MessageFormat.format(MsgHandler.getString("440", " Awaiting User Input Jobs Count {0}"), Integer.valueOf(cd.getWaitingJobsCounts())));
    return 0;
  }

  private static void usage()
  {
    System.out.println(MessageFormat.format(MsgHandler.getString("441", "usage: getcounters {0}"), mwfmtool.getStdArgUsage()));
  }

  /**
   * Takes the general ResponseDescriptor, so any response that carries a status and an exception
   * map can use it.
   */
  private void printException(ResponseDescriptor cd)
  {
    // status 1 means exceptions were received from some hosts
    if (cd.getStatus() == 1)
    {
      // Map keys are host names; entries with a null exception are skipped.
      HashMap <String, Exception> map = cd.getExceptionMap();
      Set <String> set = map.keySet();
      for (String s : set)
      {
        Exception e = map.get(s);
        if (e != null) System.out.println("Exception " + e.getMessage() + " received from host " + s);
      }
    }

  }

}
