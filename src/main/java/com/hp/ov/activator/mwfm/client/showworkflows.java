/*
 * Lists the workflows the manager reports, optionally reloading them first. The only accepted
 * argument is "-reload", which runs loadWorkflows before getWorkflows so the listing reflects the
 * reload. Each name is printed, with description and any error added in verbose mode; exit codes
 * are 0, 1 for bad arguments and 2 for a WFException.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;

/**
 * This class implements the ShowWorkflows mwfm client command.
 */
public class showworkflows implements MwfmToolCmd {

    /**
     * Handles the ShowWorkflows command.
     */
    public int cmd(WFManager wfm, StdArgInfo stdArgInfo) throws RemoteException {

        String args[] = stdArgInfo.getArgs();

        // ---- usage: ShowWorkflows {-verbose|v} [-reload]

        if (args.length > 1) {
            System.out.println
                (MsgHandler.getString("200", "error: unexpected parameter"));
            usage();
            return 1;
        }
        boolean reload = false;
        if (args.length > 0) {
            if (!args[0].equals("-reload")) {
                System.out.println
                    (MsgHandler.getString("220", "unexpected parameters"));
                usage();
                return 1;
            }
            reload = true;
        }

        try {
            if (reload) {
                wfm.loadWorkflows();
                // The reload confirmation is skipped when quiet output is requested.
                if (!stdArgInfo.getQuiet()) {
                    System.out.println
                        (MsgHandler.getString("274", "Reloaded workflows."));
                }
            }
            WorkflowDescriptor[] wfDesc = wfm.getWorkflows();
            if (stdArgInfo.getVerbose()) {
                MessageFormat mf =
                    new MessageFormat(MsgHandler.getString("275", "Found {0} startable by {1}."));
                // Count 0 gives "no workflows", 1 "one workflow", 2 or more the numeric text; {1}
                // is filled with the user from the standard arguments.
                double[] limits = {0,1,2};
                String[] part0 = {
		    MsgHandler.getString("276", "no workflows"),
		    MsgHandler.getString("277", "one workflow"),
		    MsgHandler.getString("278", "{0,number} workflows")};
                mf.setFormatByArgumentIndex(0, new ChoiceFormat(limits, part0));
                System.out.println (mf.format(new Object[] {
                        new Long(wfDesc.length),
                        stdArgInfo.getUser()}));
                System.out.println("=======================================");
            }
            for (int i = 0; i < wfDesc.length; i++) {
                System.out.println(wfDesc[i].name);
                if (stdArgInfo.getVerbose()) {
                    // A null description is skipped, but an empty one still prints the label.
                    if (wfDesc[i].description != null) {
                        System.out.println(MessageFormat.format(
								MsgHandler.getString("541", "\tDescription: {0}"),
								new Object[] { wfDesc[i].description }));
                    }
                    // Errors print only when non-empty, so a workflow without problems shows just
                    // its name and description.
                    if (wfDesc[i].error != null && !wfDesc[i].error.equals("")) {
                        System.out.println(MessageFormat.format(
								MsgHandler.getString("542", "\tError in workflow: {0}"),
								new Object[] { wfDesc[i].error }));
                    }
                    // The blank line separates verbose entries.
                    System.out.println();
                }
            }
        }
        catch (WFException e) {
            // Only WFException is caught, so a RemoteException leaves cmd as declared.
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] { e.getMessage() }));
            return 2;
        }
        return 0;
    }

    /** Print the ShowWorkflows command usage to stdout. */
    private static void usage() {
        System.out.println(MessageFormat.format(
			                MsgHandler.getString("543", "usage: ShowWorkflows {0} [-reload]"),
			                new Object[] { mwfmtool.getStdArgUsage() }));
    }
}
