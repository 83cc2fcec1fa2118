/*
 * Prints the description and state of one named workflow. It takes exactly one argument, the
 * workflow name, and any other count gives a usage message and code 1. A descriptor that is not
 * found is reported but still returns 0. Only a WFException gives code 2, and RemoteException goes
 * on to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class getworkflowinfo implements MwfmToolCmd
{
   public getworkflowinfo()
   {
   }

   public int cmd( WFManager  mgr
                 , StdArgInfo arg
                 )
      throws RemoteException
           , WFException
   {
      WorkflowDescriptor  wfdesc;
      String []           args = arg.getArgs ();
      String              wfname;

      // Too few and too many arguments are reported with different messages.
      if ( args.length < 1 ) {
         System.out.println (MsgHandler.getString ("199", "error: missing expected parameter"));
         usage ();
         return 1;
      }
      if ( args.length > 1 ) {
         System.out.println (MsgHandler.getString ("200", "error: unexpected parameter"));
         usage ();
         return 1;
      }

      wfname = args[0];
      try
      {
         // A null descriptor means the workflow could not be found on the manager side.
         wfdesc               = mgr.getWorkflowInfo(wfname);
         if (wfdesc != null)
         {
            System.out.println(MessageFormat.format(MsgHandler.getString("473", "Workflow Descriptor for workflow {0} is "), new Object[] {wfname}));
            // println of "\n" outputs two line breaks.
            System.out.println("\n");
            // A missing description shows as "<NA>" so the line is never left blank.
            String description = wfdesc.description;
            if (description == null)
               description = "<NA>";
            System.out.println(MessageFormat.format(MsgHandler.getString("474", " Description    : {0}"), new Object[] {description}));
            String workflowStateString = getWorkflowStateInStr( wfdesc.workflow_state);
            System.out.println(MessageFormat.format(MsgHandler.getString("475", " Workflow State : {0}"), new Object[] {workflowStateString}));
         }
         else
         {
            // This case still returns 0, so callers cannot tell it from success by the exit code.
            System.out.println(MessageFormat.format(MsgHandler.getString("476", "Unable to get Workflow Descriptor for workflow {0}.Either the workflow is not deployed or not reloaded."), new Object[] {wfname}));
         }
         return 0;
      }
      catch  ( WFException e)
      {
         // The error goes to stderr with code 2.
         System.err.println (MessageFormat.format (
            MsgHandler.getString ("412","error: {0}"),
            new Object[] { e.getMessage() }
         ));
         return 2;
      }
   }


   /**
    * Maps state 0 to OK, 1 to WARNING and 2 to ERROR. Any other value gives an empty string.
    */
   private String getWorkflowStateInStr(int wfState)
   {
      String workflowStateInStr ="";
      switch (wfState)
      {
         case 0:
            workflowStateInStr = "OK";
            break;

         case 1:
            workflowStateInStr = "WARNING";
            break;

         case 2:
            workflowStateInStr = "ERROR";
            break;
      }

      return workflowStateInStr;

   }


   private static void usage()
   {
      System.out.println(MessageFormat.format(MsgHandler.getString("477", "usage: getworkflowinfo {0} <workflow name>"), new Object[]{ mwfmtool.getStdArgUsage() }));
   }
}
