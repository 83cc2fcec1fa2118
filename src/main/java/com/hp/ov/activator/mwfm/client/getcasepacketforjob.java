/*
 * Prints the main case packet variables of one job: its ID, workflow name and version, default
 * role, step name, status if present, and whether the workflow is unique. Exactly one long job ID
 * is accepted. Exit code 1 means bad arguments, 2 means a WFException (including "not found"), and
 * 0 means success. A RemoteException from the lookup is not caught and leaves the method.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class getcasepacketforjob implements MwfmToolCmd
{

    public getcasepacketforjob()
    {
    }

    public int cmd(WFManager mgr, StdArgInfo stdInfo)
        throws RemoteException, WFException
    {
        String allArgs[] = stdInfo.getArgs();
        String s;
        if(allArgs.length < 1)
        {
            System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            usage();
            return 1;
        }
        if(allArgs.length > 1)
        {
            System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
            usage();
            return 1;
        }
        long jobId;
        try
        {
            jobId = Long.parseLong(allArgs[0]);
        }
        catch(NumberFormatException e)
        {
            System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), new Object[] {
                allArgs[0]
            }));
            usage();
            return 1;
        }
        try
        {
            CasePacket cp = mgr.getCasePacketForJob(jobId);
            // A null packet is raised as a WFException so that it ends in the handler below with
            // exit code 2.
            if(cp == null)
                throw new WFException(MessageFormat.format("No Case Packets found for Job {0}", new Object[] {
                    Long.valueOf(jobId)
                }));
            System.out.println(MessageFormat.format(MsgHandler.getString("429", " Job ID {0}"), new Object[] {
                Long.valueOf(cp.getJobId())
            }));
            // Null variable values are passed straight to MessageFormat and print as the word
            // "null".
            System.out.println(MessageFormat.format(MsgHandler.getString("430", " Workflow Name is {0}"), new Object[] {
                cp.getCPVariableValue("WORKFLOW_NAME")
            }));
            System.out.println(MessageFormat.format(MsgHandler.getString("431", " Workflow Version is {0}"), new Object[] {
                cp.getCPVariableValue("WORKFLOW_VERSION")
            }));
            System.out.println(MessageFormat.format(MsgHandler.getString("432", " Default Role is {0}"), new Object[] {
                cp.getCPVariableValue("DEFAULT_ROLE")
            }));
            System.out.println(MessageFormat.format(MsgHandler.getString("433", " Step Name is {0}"), new Object[] {
                cp.getCPVariableValue("STEP_NAME")
            }));
            // The status line is left out entirely when STATUS is null.
            if(cp.getCPVariableValue("STATUS") != null)
                System.out.println(MessageFormat.format(MsgHandler.getString("434", " Workflow Status is {0}"), new Object[] {
                    cp.getCPVariableValue("STATUS")
                }));
            s = "NO";
            // The value is turned into text and parsed as a long; 0 prints YES and any other
            // number prints NO. A missing or non-numeric value raises an unchecked exception,
            // which the WFException handler does not catch.
            if(Long.parseLong(cp.getCPVariableValue("UNIQUE_WORKFLOW").toString()) == 0L)
                s = "YES";
            System.out.println(MessageFormat.format(MsgHandler.getString("435", " Is Unique Workflow ? {0}"), new Object[] {
                s
            }));
        }
        catch(WFException e)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] {
                e.getMessage()
            }));
            return 2;
        }
        return 0;
    }

    private static void usage()
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("436", "usage: getcasepacketforjob {0} <jobId>"), new Object[] {
            mwfmtool.getStdArgUsage()
        }));
    }
}
