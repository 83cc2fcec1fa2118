/*
 * Prints the job ID, workflow name, annotation and step name stored in the case packet of one job.
 * Exactly one argument is expected, and it must parse as a long job ID. Exit code 1 means bad
 * arguments, 2 means the lookup threw a WFException or found no packet, and 0 means success. A
 * RemoteException from the lookup is not caught and leaves the method.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class getannotation implements MwfmToolCmd
{

  public int cmd(WFManager mgr, StdArgInfo stdInfo) throws RemoteException, WFException
  {
      String[] allArgs = stdInfo.getArgs();
      if(allArgs.length<1)
      {
          System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
          usage();
          return 1;
      }
      else if(allArgs.length>1)
      {
          System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
          usage();
          return 1;
      }
      long jobId;

      try
      {
          // Long.parseLong accepts an optional sign, so "-5" passes here and is sent to the
          // manager as it is.
          jobId = Long.parseLong(allArgs[0]);
      }
      catch(NumberFormatException e)
      {
          System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), allArgs[0]));
          usage();
          return 1;
      }


      try
      {
        CasePacket cp = mgr.getCasePacketForJob(jobId);
        // A missing case packet is turned into a WFException so that it goes through the same
        // handler below and returns 2.
        if (cp==null)
            throw new WFException(MessageFormat.format("No Case Packets found for Job {0}", String.valueOf(jobId)));

        // The job ID printed comes from the returned packet, not from the argument.
        System.out.println(MessageFormat.format(MsgHandler.getString("429", " Job ID {0}"), String.valueOf(cp.getJobId()) ));
        System.out.println(MessageFormat.format(MsgHandler.getString("430", " Workflow Name is {0}"), noNull(cp.getCPVariableValue("WORKFLOW_NAME"))));
        System.out.println(MessageFormat.format(MsgHandler.getString("4355", " Annotation is {0}"), noNull(cp.getCPVariableValue("ANNOTATION"))));
        System.out.println(MessageFormat.format(MsgHandler.getString("433", " Step Name is {0}"), noNull(cp.getCPVariableValue("STEP_NAME"))));

      }
      catch(WFException e)
      {
          System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
          return 2;
      }
      return 0;
  }

  private static void usage()
  {
     System.out.println(MessageFormat.format(MsgHandler.getString("4356", "usage: getannotation {0} <jobId>"), mwfmtool.getStdArgUsage()));
  }
  
  /**
   * MessageFormat prints a null argument as the word "null", so this substitutes the two-character
   * text '' to show an empty value instead; any non-null value is passed through unchanged.
   */
  private Object noNull(Object var) {
    if (var == null) {
      return "''";
    } else {
      return var;
    }

  }

}
