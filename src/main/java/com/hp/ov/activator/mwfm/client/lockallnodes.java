/*
 * Locks every cluster node in one manager call and then prints each node's state. cmd accepts no
 * arguments and calls lockAllNodes. It prints a success line on status 0 or a hint on status 1,
 * and in either case lists every node with its host name and its online, lock and suspend states.
 * The exit code is 0 whenever the calls return, even if locking failed, so the printed node states
 * show which nodes ended up locked.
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

/*
 * Class which handles command line instructions for Locking all the nodes
 */
public class lockallnodes implements MwfmToolCmd
{
    /*
     * @return error code (0 - no error)
     */
    @Override
    public int cmd(WFManager handler, StdArgInfo stdArgInfo) throws RemoteException, WFException
    {
        String args[];
        
        args = stdArgInfo.getArgs();
        if (args.length != 0)
        {
        	System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
            usage();
            return 1;
        }
        
        ResponseDescriptor lock = handler.lockAllNodes();
        
        if(lock.getStatus() == 0)
        {
        	System.out.println(MsgHandler.getString("483", " Successfully Locked All Cluster Nodes") );
        }
        else
        {
        	// A status other than 0 or 1 reaches printException but prints nothing there.
        	printException(handler, lock);
        }
        
        // The node listing runs after the lock attempt, so it shows the states that result from
        // it.
        getAllClusterNodes(handler);
        
        return 0;
    }
    
    private void printException(WFManager handler, ResponseDescriptor responseDescriptor) throws RemoteException {
    	if((null != responseDescriptor) && (responseDescriptor.getStatus() == 1))
   		{
        	System.out.println(MsgHandler.getString("484", "LockAll failed. Maybe one or more nodes are already locked. " +
        	"Please look at the node status below"));
   		}
	}
    
    private void getAllClusterNodes(WFManager handler) throws RemoteException, WFConnectivityException, WFDBException 
    {		
        // Each element is cast to ClusterNodeBean for every field printed, so an element of
        // another type would throw ClassCastException.
        Vector nodes = handler.getAllClusterNodes();

		if(nodes.size() == 0)
		{
			System.out.println(MsgHandler.getString("422", "No Cluster Nodes Found!") );
		}
		else
		{
			System.out.println(MsgHandler.getString("485", "All Nodes Statuses printed below \n") );
			
			for(int i = 0; i<nodes.size();i++)
			{
				System.out.println(MessageFormat.format(MsgHandler.getString("424", " Host Name : {0}"), ((ClusterNodeBean)nodes.get(i)).getHostName()) );
				// State values are turned into text by WorkflowManagerUtils before printing.
				System.out.println(MessageFormat.format(MsgHandler.getString("425", " Online State : {0}"),
						WorkflowManagerUtils.getOnlineStatusAsString(((ClusterNodeBean)nodes.get(i)).getOnlineState()) ));
				System.out.println(MessageFormat.format(MsgHandler.getString("426", " Lock State : {0}"),
						WorkflowManagerUtils.getLockedStatusAsString(((ClusterNodeBean)nodes.get(i)).getLockState()))) ;
				System.out.println(MessageFormat.format(MsgHandler.getString("427", " Suspend State : {0}"),
						WorkflowManagerUtils.getSuspendStatusAsString(((ClusterNodeBean)nodes.get(i)).getSuspendState()))) ;
				// println of "\n" outputs two line ends, so nodes are separated by two blank
				// lines.
				System.out.println("\n");
			}
		}
	}
    
    /*
     * Prints the usage on System.out.
     */
    private static void usage()
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("486", "usage: lockallnodes {0}"), mwfmtool.getStdArgUsage()));
    }
}
