/*
 * Implements the GetJobStatus command: it takes exactly one numeric job id, asks the workflow
 * manager for that job's status, and prints it.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

//
// Command: GetJobStatus - Get the status associated with a running job
//
public class getjobstatus implements MwfmToolCmd {
  /**
   * Returns 1 for a wrong argument count or a non-numeric id, 2 when the manager throws
   * WFException, and 0 after printing; RemoteException passes to the caller. The all-# number
   * pattern prints an id such as 1234567 without grouping separators.
   */
  public int cmd(WFManager mgr, StdArgInfo stdArgInfo) throws RemoteException {
    // Check the argument count.
    String[] args = stdArgInfo.getArgs();
    if (args.length < 1) {
      System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
      usage();
      return 1;
    }
    if (args.length > 1) {
      System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
      usage();
      return 1;
    }

    // Parse the jobId.
    long jobId;
    try {
      // Negative values parse successfully and are passed on without further checks here.
      jobId = Long.parseLong(args[0]);
    } catch (NumberFormatException e) {
      System.out.println(MessageFormat.format(
      MsgHandler.getString("201", "error: invalid jobId specified: {0}"),
         new Object[]{args[0]}));
      usage();
      return 1;
    }

    // Get the status for this job.
    String status;
    try {
      status = mgr.getJobStatus(jobId);
    } catch (WFException e) {
      // Manager errors go to standard error, while the argument errors above go to standard
      // output.
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"),
         new Object[]{ e.getMessage() }));
      return 2;
    }
	
    // Display the status.
    System.out.println(MessageFormat.format(
      MsgHandler.getString("246","Status for job #{0,number,############}: {1}"),
         new Object[]{ new Long(jobId), status }));
    return 0;
  }

  private static void usage() {
    System.out.println(MessageFormat.format(
    MsgHandler.getString("247","usage: GetJobStatus {0} <jobId>"),
      new Object[]{ mwfmtool.getStdArgUsage() }));
  }
}
