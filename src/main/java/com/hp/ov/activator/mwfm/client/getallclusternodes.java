/*
 * Lists every cluster node known to the workflow manager. It accepts no arguments and prints usage
 * and returns 1 if any are given. For each node it prints the host name and the online, lock and
 * suspend states, with each state turned into text by WorkflowManagerUtils; an empty list prints a
 * single notice. It returns 0 whenever the listing runs.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class getallclusternodes implements MwfmToolCmd {

    public int cmd(WFManager wfm, StdArgInfo info) throws java.rmi.RemoteException,WFException{

        // Any argument at all is rejected.
        if(info.getArgs().length != 0){
            System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            getallclusternodes.usage();
            return 1;
        }
        java.util.Vector allNodes = wfm.getAllClusterNodes();
        if(allNodes.size() == 0){
            System.out.println(MsgHandler.getString("422", "No Cluster Nodes Found!"));
        }
        else{
            System.out.println(MsgHandler.getString("423", "Cluster Nodes are listed below!"));
            // Each element is cast to ClusterNodeBean, so the vector has to hold only that type; a
            // blank line separates one node from the next.
            for(int i=0;i<allNodes.size();i++){
                System.out.println(MessageFormat.format(MsgHandler.getString("424", " Host Name : {0}"), ((ClusterNodeBean)allNodes.get(i)).getHostName()));
                System.out.println(MessageFormat.format(MsgHandler.getString("425", " Online State : {0}"), WorkflowManagerUtils.getOnlineStatusAsString(((ClusterNodeBean)allNodes.get(i)).getOnlineState())));
                System.out.println(MessageFormat.format(MsgHandler.getString("426", " Lock State : {0}"), WorkflowManagerUtils.getLockedStatusAsString(((ClusterNodeBean)allNodes.get(i)).getLockState())));
                System.out.println(MessageFormat.format(MsgHandler.getString("427", " Suspend State : {0}"), WorkflowManagerUtils.getSuspendStatusAsString(((ClusterNodeBean)allNodes.get(i)).getSuspendState())));
                System.out.println("\n");
            }
        }
        return 0;
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("428", "usage: getAllClusterNodes {0}"), mwfmtool.getStdArgUsage()));
    }


}
