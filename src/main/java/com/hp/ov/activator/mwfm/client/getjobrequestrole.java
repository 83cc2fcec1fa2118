/*
 * Implements the GetJobRequestRole command: it takes a numeric job id and a queue name, asks the
 * workflow manager for the request role of that job on that queue, and prints the role with both
 * inputs.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

//
// Command: GetJobRequestRole - Get the request role associated with a specified queue.
//
public class getjobrequestrole implements MwfmToolCmd {
    /**
     * Needs exactly two arguments. Returns 1 for a wrong count or a non-numeric id, 2 when the
     * manager throws WFException, and 0 after printing; RemoteException passes to the caller. The
     * all-# number pattern prints an id such as 1234567 without grouping separators.
     */
    public int cmd(WFManager mgr, StdArgInfo stdArgInfo) throws RemoteException {
        // Check the argument count.
        String[] args = stdArgInfo.getArgs();
        if (args.length < 2) {
            System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            usage();
            return 1;
        }
        if (args.length > 2) {
            System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
            usage();
            return 1;
        }

        // Parse the jobId.
        long jobId;
        String queue;
        try {
            jobId = Long.parseLong(args[0]);
            // Any text is accepted as the queue name; only the id parse on the line above can
            // reach the catch.
            queue = args[1];
        } catch (NumberFormatException e) {
            System.out.println(MessageFormat.format(
            MsgHandler.getString("201", "error: invalid jobId specified: {0}"),
                    new Object[]{args[0]}));
            usage();
            return 1;
        }

        // Get the request role for this job on the queue.
        String role;
        try {
            role = mgr.getJobRequestRole(jobId, queue);
        } catch (WFException e) {
            // Manager errors go to standard error, while argument errors go to standard output.
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"),
                    new Object[]{ e.getMessage() }));
            return 2;
        }

        // Display the role.
        System.out.println(MessageFormat.format(
                MsgHandler.getString("447", "Request role for job #{0,number,############}" +
                        " on queue {1}: {2} "), new Object[]{ new Long(jobId), queue, role }));
        return 0;
    }

    /**
     * Shows both positional arguments in order, after the standard arguments.
     */
    private static void usage() {
        System.out.println(MessageFormat.format(
        MsgHandler.getString("448", "usage: GetJobRequestRole {0} <jobId> <queue>"),
                    new Object[]{ mwfmtool.getStdArgUsage() }));
        }
    }
