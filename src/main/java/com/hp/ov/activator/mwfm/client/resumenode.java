/*
 * Resumes one cluster node named on the command line and reports the result. cmd requires exactly
 * one argument, the host name, and passes it to resumeNode. The exit code is 1 for wrong
 * arguments, 2 when the manager throws WFException, and 0 otherwise.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class resumenode implements MwfmToolCmd {
    /**
     * @param manager work flow interface
     * @param arg Object containing the 'other' arguments. This can be used
     *        to pass additional information involved in promting for
     *        variables.
     */
    public int cmd(WFManager manager, StdArgInfo arg) throws RemoteException, WFException {

        String[] token = arg.getArgs();

        // Too few and too many arguments get different error messages but the same usage text and
        // exit code 1.
        if (token.length < 1) {
            System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            usage();
            return 1;
        } else if (token.length > 1) {
            System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
            usage();
            return 1;
        }

        String hostName = token[0];

        try {
            boolean rv = manager.resumeNode(hostName);

            // A false result still exits with 0; only the printed message shows that the resume
            // did not succeed.
            if (rv) {
                System.out.println(MessageFormat.format(MsgHandler
                        .getString("507", "Node {0} resumed successfully"),
                        new Object[] {hostName}));
            } else {
                System.out.println(MessageFormat.format(MsgHandler
                        .getString("508", "Resume failed for Node {0}"),
                        new Object[] {hostName}));
            }

            return 0;

        } catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] {e.getMessage()}));
            return 2;
        }
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("509", "usage: resumenode {0} <host name>"), new Object[] {mwfmtool
                .getStdArgUsage()}));
    }
}
