/*
 * Implements the command that asks WFManager to unlock every cluster node, then prints the state
 * of each node. Any argument at all is rejected with usage and return 1. A ResponseDescriptor
 * status of 0 prints success; any other status goes to printException. The node listing follows in
 * both cases, so the operator can check each lock state directly.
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

public class unlockallnodes
   implements com.hp.ov.activator.mwfm.client.MwfmToolCmd
{
   public int cmd(com.hp.ov.activator.mwfm.WFManager wfm, StdArgInfo stdargs)
      throws RemoteException, WFException
   {
      String[] args = stdargs.getArgs();
      
      if ((args.length != 0))
      {
         System.out.println(MsgHandler.getString("200",
         	 "error: unexpected parameter"));
         usage();
         return 1;
      }
      
	  ResponseDescriptor responseDescriptor = wfm.unlockAllNodes();
	  if( responseDescriptor.getStatus() == 0 )
	  {
		  System.out.println(MsgHandler.getString("559",
	      " Successfully UnLocked All Cluster Nodes"));
	  }
	  else
	  {
		  printException(wfm, responseDescriptor);
	  }
	  
	  //Print all cluster Nodes
	  getAllClusterNodes(wfm);
	  
	  // Returns 0 whatever status the unlock reported; the outcome is only printed.
	  return 0;   }

   /**
    * Prints the hint only for status 1; any other non-zero status prints nothing here, so the node
    * listing is the only output.
    */
   private void printException(WFManager wfm, ResponseDescriptor rd) throws RemoteException{
     if(rd != null){
			  if(rd.getStatus() == 1){
				  System.out.println(MsgHandler.getString("560"
		  		      ,"UnLockAll failed. Maybe one or more nodes are already unlocked." +
		  		      " Please look at the node status below"));
			  }
	   }
	}

	/**
	 * Fetches the current node list and prints host name, online, lock and suspend state for each
	 * node. WorkflowManagerUtils turns each state value into text, and every element is cast to
	 * ClusterNodeBean. An empty list prints only the no-nodes message.
	 */
	private void getAllClusterNodes(WFManager wfm) 
					throws RemoteException, WFConnectivityException, WFDBException {
   	Vector vecNodes = wfm.getAllClusterNodes();
      if(vecNodes.size() == 0){
    	  System.out.println(MsgHandler.getString("422",
   		      "No Cluster Nodes Found!"));
     }else{
    	  System.out.println(MsgHandler.getString("485",
   		     "All Nodes Statuses printed below \n"));
    	  for(int i =0; i < vecNodes.size(); i++){
    		  System.out.println(MessageFormat.format(MsgHandler.getString("424"
    				  ," Host Name : {0}"),
    				  new Object[]{((ClusterNodeBean) vecNodes.get(i)).getHostName()}));
    		  System.out.println(MessageFormat.format(MsgHandler.getString("425"
    				  ," Online State : {0}"),
    				  new Object[]{WorkflowManagerUtils.getOnlineStatusAsString(
    					((ClusterNodeBean) vecNodes.get(i)).getOnlineState())}));
    		  System.out.println(MessageFormat.format(MsgHandler.getString("426"
    				  ," Lock State : {0}"),
    				  new Object[]{WorkflowManagerUtils.getLockedStatusAsString(
    						  ((ClusterNodeBean) vecNodes.get(i)).getLockState())}));
    		  System.out.println(MessageFormat.format(MsgHandler.getString("427"
    				  ," Suspend State : {0}"),
    				  new Object[]{WorkflowManagerUtils.getSuspendStatusAsString(
    						  ((ClusterNodeBean) vecNodes.get(i)).getSuspendState())}));
    		  // Printing a newline string through println leaves a blank line between nodes.
    		  System.out.println("\n");
    	  }
      }
	}

	private static void usage()
   {
	   // Fills {0} with the standard option text from mwfmtool.
	   System.out.println(MessageFormat.format(MsgHandler.getString("561",
         "usage: unlockallnodes {0}"),
         new Object[]{mwfmtool.getStdArgUsage()}));
   }

}
