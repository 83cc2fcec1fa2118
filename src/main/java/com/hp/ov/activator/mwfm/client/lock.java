/*
 * Locks one cluster node named on the command line. cmd requires exactly one argument, the host
 * name, passes it to the manager's lock call and reports success or failure from the boolean
 * result.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/*
 * Class which handles command line instructions for Locking the node.
 */
public class lock implements MwfmToolCmd
{
    /*
     * @return error code (0 - no error)
     */
    @Override
    public int cmd(WFManager handler, StdArgInfo stdArgInfo) throws RemoteException, WFException
    {
        String args[];
        String hostName = null;

        args = stdArgInfo.getArgs();
        // Both zero arguments and more than one are refused with code 1, each with its own
        // message.
        if (args.length < 1)
        {
        	System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            usage();
            return 1;
        }
        else if (args.length > 1)
        {
        	System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
            usage();
            return 1;
        }
        
        hostName = args[0];      
        try
        {
        	// A false result only prints the failure message and the command still returns 0; only
        	// a WFException yields exit code 2.
        	if(handler.lock(hostName))
        	{
        		System.out.println(MessageFormat.format(MsgHandler.getString("480", "Node {0} locked successfully"), hostName) );
        	}
        	else
        	{
        		System.out.println(MessageFormat.format(MsgHandler.getString("481", "Locking of Node {0} failed"), hostName) );
        	}
        }
        catch (WFException ex)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 2;
        }
        
        return 0;
    }
    
    /*
     * Prints the usage on System.out.
     */
    private static void usage()
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("482", "usage: lock {0} <host name>"), mwfmtool.getStdArgUsage()));
    }
}
