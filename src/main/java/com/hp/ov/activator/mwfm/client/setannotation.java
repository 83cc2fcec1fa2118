/*
 * Command that attaches a text note to a job. It accepts exactly two arguments, parses the first
 * as a numeric job id, passes the second to the workflow manager as the annotation, and reports
 * through its exit code: 1 for bad input, 2 when the manager rejects the call, 0 on success.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/**
 * command to set an annotation [note] on a job
 *  
 */
public class setannotation implements MwfmToolCmd {

    /**
     * run the cmd
     * 
     * @param rc workflow manager interface
     * @param sai inputs
     * @return exitcode
     * @throws java.rmi.RemoteException  remote access
     */
    public int cmd(WFManager rc, StdArgInfo sai) throws java.rmi.RemoteException {
        String[] args = sai.getArgs();
        // Fewer or more than two arguments print usage and return 1 before anything is parsed.
        if (args.length < 2) {
            System.out.println(MsgHandler.getString("4425", "error: missing parameters")); //$NON-NLS-1$
            usage();
            return 1;
        }
        if (args.length > 2) {
            System.out.println(MsgHandler.getString("205", "error: unexpected parameters")); //$NON-NLS-1$
            usage();
            return 1;
        }

        String jobIdStr = args[0];

        long jobId;
        try {
            // A non-numeric or out-of-range id, such as "12a", throws here, which leads to a
            // return of 1.
            jobId = Long.parseLong(jobIdStr);
        }
        catch (NumberFormatException nfe) {
            System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), jobIdStr)); //$NON-NLS-1$
            usage();
            return 1;
        }

        String annotation = args[1];

        try {
            // The text is passed as typed, including an empty string.
            rc.annotate(annotation, jobId);
        }
        catch (WFException we) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), we.getMessage())); //$NON-NLS-1$
            return 2;
        }

        // Quiet mode hides only this success message; error messages still print.
        if (!sai.getQuiet()) {
            System.err.println(MessageFormat.format(MsgHandler.getString("4426", "Job with jobid {0} was annotated successfully!"), String.valueOf(jobId))); //$NON-NLS-1$
        }

        return 0;

    }

    /**
     * display the usage line on command console
     */
    private static void usage() {
        // The standard argument usage text fills the {0} placeholder.
        System.out.println(MessageFormat.format(MsgHandler.getString("4427", "usage: setannotation {0} <jobId> <text>"), mwfmtool.getStdArgUsage())); //$NON-NLS-1$
    }

}
