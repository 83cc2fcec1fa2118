/*
 * Implements the GetJobStatistics command: with no arguments it fetches job statistics from the
 * workflow manager, prints any per-host exceptions reported with them, then prints the completed,
 * started and maximum job counts.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.JobStatistics;
import com.hp.ov.activator.mwfm.JobStatisticsResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Set;

//
// Command: GetJobStatistics - Get Job Statistics
//
public class getjobstatistics implements MwfmToolCmd {
  /**
   * Exceptions reported by hosts do not stop the command: the counts are still printed and 0 is
   * returned. WFException and RemoteException from the manager pass to the caller.
   */
  public int cmd(WFManager mgr, StdArgInfo stdArgInfo) throws RemoteException, WFException {

    // Check the argument count.
    String[] args = stdArgInfo.getArgs();
    // Any argument at all is rejected, since the statistics take no parameters.
    if (args.length > 0) {
      System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
      usage();
      return 1;
    }

    // call the server
    JobStatisticsResponseDescriptor jsrd = mgr.getJobStatistics();
    printException(jsrd);
    JobStatistics js = jsrd.getJobStatistics();

    // Display the results
    System.out.println(MessageFormat.format("JobsCompleted = {0}", new Integer(js.getJobsCompleted())));
    System.out.println(MessageFormat.format("JobsStarted = {0}", new Integer(js.getJobsStarted())));
    System.out.println(MessageFormat.format("MaxJobCount = {0}", new Integer(js.getMaxJobCount())));

    return 0;
  }

  /**
   * Prints only when the status is 1. The map is read as host name to exception, and hosts with a
   * null value are skipped.
   */
  private void printException(JobStatisticsResponseDescriptor jsrd) {
    int status = jsrd.getStatus();
    // status 1: some hosts reported exceptions
    if (status == 1) {
      HashMap<?, ?> hostNodeExceptionMap = jsrd.getExceptionMap();
      // The key set is cast to Set<String>, so a key that is not a String would raise
      // ClassCastException during iteration.
      for (String hostnodename : (Set<String>) hostNodeExceptionMap.keySet()) {
        Exception e = (Exception) hostNodeExceptionMap.get(hostnodename);
        if (e != null) {
          System.out.println("Exception " + e.getMessage() + " received from host " + hostnodename);
        }
      }
    }
  }

  private static void usage() {
    System.out.println(MessageFormat.format(
    MsgHandler.getString("449", "usage: getJobStatistics {0}"),
      new Object[]{ mwfmtool.getStdArgUsage() }));
  }
}
