/*
 * Resumes every cluster node through the workflow manager and then prints the state of each node.
 * cmd rejects any argument with a usage message and then calls resumeAllNodes. It reports success
 * or failure from the returned status, and then lists the nodes through getAllClusterNodes in
 * either case so the user can see which nodes are now resumed.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Vector;

public class resumeallnodes implements MwfmToolCmd {
    /**
     * @param manager work flow interface
     * @param arg Object containing the 'other' arguments. This can be used
     *        to pass additional information involved in promting for
     *        variables.
     */
    public int cmd(WFManager manager, StdArgInfo arg) throws RemoteException, WFException {

        String[] token = arg.getArgs();

        // Any argument at all is an error, and exit code 1 marks a usage failure.
        if (token.length != 0) {
            System.out.println(MsgHandler.getString("200", "error: unexpected parameter")); //$NON-NLS-1$

            usage();
            return 1;
        }

        ResponseDescriptor rv = manager.resumeAllNodes();

        // Status 0 means success and any other status goes to printException. The node listing
        // below runs in both cases, so the command returns 0 once the remote call itself has
        // returned.
        if (rv.getStatus() == 0) {
            System.out.println(MsgHandler.getString("503", " Successfully Resumed All Cluster Nodes")); //$NON-NLS-1$
        } else {
            printException(manager, rv);
        }

        getAllClusterNodes(manager);

        return 0;
    }

    /**
     * Only status 1 prints a message, which suggests that some nodes were already resumed. Other
     * nonzero statuses print nothing here, and a null descriptor is skipped.
     */
    private void printException(WFManager manager, ResponseDescriptor rv) throws RemoteException {

        if (rv != null) {
            int status = rv.getStatus();

            if (status == 1) {
                System.out.println(MsgHandler.getString("504",
                    "ResumeAllNodes failed. Maybe one or more nodes are already resumed. Please look at the node status below")); //$NON-NLS-1$
            }
        }
    }

    /**
     * Prints one block per node: the host name, then the online, lock and suspend states, each
     * turned into text by WorkflowManagerUtils. An empty vector prints only the "no nodes" line.
     */
    private void getAllClusterNodes(WFManager manager) throws RemoteException, WFConnectivityException, WFDBException {
        Vector nodes = manager.getAllClusterNodes();

        if (nodes.size() == 0) {
            System.out.println(MsgHandler.getString("422", "No Cluster Nodes Found!")); //$NON-NLS-1$
        } else {
            System.out.println(MsgHandler.getString("505", "All Nodes States printed below \n")); //$NON-NLS-1$
            // Each element is cast to ClusterNodeBean, so the vector must hold only those beans or
            // the cast throws ClassCastException.
            for (int i = 0; i < nodes.size(); i++) {

                System.out.println(MessageFormat.format(MsgHandler.getString("424", " Host Name : {0}"), //$NON-NLS-1$
                        new Object[] {((ClusterNodeBean) nodes.get(i)).getHostName()}));

                System.out.println(MessageFormat
                        .format(MsgHandler.getString("425", " Online State : {0}"), //$NON-NLS-1$
                                new Object[] {WorkflowManagerUtils.getOnlineStatusAsString(((ClusterNodeBean) nodes.get(i))
                                        .getOnlineState())}));

                System.out.println(MessageFormat
                        .format(MsgHandler.getString("426", " Lock State : {0}"), //$NON-NLS-1$
                                new Object[] {WorkflowManagerUtils.getLockedStatusAsString(((ClusterNodeBean) nodes.get(i))
                                        .getLockState())}));
                System.out.println(MessageFormat
                        .format(MsgHandler.getString("427", " Suspend State : {0}"), //$NON-NLS-1$
                                new Object[] {WorkflowManagerUtils.getSuspendStatusAsString(((ClusterNodeBean) nodes.get(i))
                                        .getSuspendState())}));

                // println of "\n" writes two line breaks, which separates the node blocks with
                // blank lines.
                System.out.println("\n");
            }
        }

    }

    /**
     * Prints the usage line, with the standard argument syntax from mwfmtool filled into
     * placeholder {0}.
     */
    private static void usage() {

        System.out.println(MessageFormat.format(MsgHandler.getString("506",
            "usage: resumeallnodes {0}"), //$NON-NLS-1$
                new Object[] {mwfmtool.getStdArgUsage()}));
    }

}
