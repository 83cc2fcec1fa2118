/*
 * Sends a case packet of variables to a queue of the job given by id. cmd takes exactly a numeric
 * job id and a queue name, and reads the variables interactively through startjob's
 * gatherVariables. Unless quiet, it announces what it is sending, then calls sendCasePacket and
 * prints the response. The exit code is 1 for argument errors, 2 when the manager throws
 * WFException, and 0 otherwise.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.HashMap;

public class sendcasepacket implements MwfmToolCmd {
    /**
     * @param manager work flow interface
     * @param arg Object containing the 'other' arguments. This can be used
     *        to pass additional information involved in promting for
     *        variables.
     */
    public int cmd(WFManager manager, StdArgInfo arg) throws RemoteException {

        String[] token = arg.getArgs();

        if (token.length < 2) {
            System.out.println(MsgHandler.getString("260", "missing parameters"));
            usage();
            return 1;
        } else if (token.length > 2) {
            System.out.println(MsgHandler.getString("220", "unexpected parameters"));
            usage();
            return 1;
        }

        String jobIdStr = token[0];
        long jobId;

        try {
            // A non-numeric id such as "abc" exits with 1 before anything is read from input.
            jobId = Long.parseLong(jobIdStr);
        } catch (NumberFormatException e) {
            System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"),
                new Object[] {jobIdStr}));
            usage();
            return 1;
        }

        String queue = token[1];
        Object response;

        // gather variables
        HashMap var = new HashMap();
        // Variables are gathered only after both arguments pass, so argument errors never wait on
        // standard input.
        new startjob().gatherVariables(var, arg.getQuiet());

        // display message
        if (!arg.getQuiet()) {
            MessageFormat mf = new MessageFormat(MsgHandler.getString("261", "Sending {0} to job {1,number,############}."));
            // ChoiceFormat picks the text by count: 0 gives "no parameters", 1 gives "one
            // parameter", and 2 or more gives the third text, whose {0,number} is filled again
            // with the count. With 3 variables and job 42, the texts written here give "Sending 3
            // parameters to job 42."
            double[] filelimits = {0, 1, 2};
            String[] filepart = {
                    MsgHandler.getString("208", "no parameters"), MsgHandler.getString("209", "one parameter"),
                    MsgHandler.getString("262", "{0,number} parameters")};

            mf.setFormatByArgumentIndex(0, new ChoiceFormat(filelimits, filepart));
            // The variable count goes in as a Long so it fits the choice limits, and the job id
            // uses the pattern without grouping separators.
            System.out.println(mf.format(new Object[] {new Long(var.size()), new Long(jobId)}));
        }

        // send packet
        try {
            response = manager.sendCasePacket(queue, jobId, var);
        } catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] {e.getMessage()}));
            return 2;
        }

        if (!arg.getQuiet()) {
            // A null response is printed as the "no response" text rather than "null".
            System.out.println(MessageFormat.format(MsgHandler.getString("515", "Response: {0}"), new Object[] {response == null
                                                                                                                    ? MsgHandler
                                                                                                                            .getString("516",
                                                                                                                                    "no response")
                                                                                                                    : response}));
        }

        return 0;
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("264", "usage: SendCasePacket {0} <jobId> <queue>"),
            new Object[] {mwfmtool.getStdArgUsage()}));
    }
}
