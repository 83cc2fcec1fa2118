/*
 * Kills one job, given by its numeric id, through the manager. cmd requires exactly one argument,
 * parses it as a long, calls killJob and confirms on standard output. Argument errors print the
 * usage and return 1; a WFException from the manager is printed to standard error and returns 2.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/*
 * Class which handles command line instructions for KillJob
 */
public class killjob implements MwfmToolCmd
{
    /*
     * @return error code (0 - no error)
     */
    @Override
    public int cmd(WFManager handler, StdArgInfo stdArgInfo) throws RemoteException
    {
        String args[];
        long jobId;
        
        args = stdArgInfo.getArgs();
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
        
        try 
        {
        	// Text such as "12a", embedded spaces, or values beyond the long range such as
        	// 9223372036854775808 throw NumberFormatException and land in the catch below. Zero
        	// and negative ids still parse.
        	jobId = Long.parseLong( args[0]);
        }
        catch( NumberFormatException ex)
        {
        	System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), args[0]));
            usage();
            return 1;
        }
        
        try
        {
        	handler.killJob( jobId);
        	// This line prints only when killJob returns without throwing. String.valueOf stops
        	// MessageFormat from grouping digits, so 12345 prints as 12345 rather than 12,345.
        	System.out.println(MessageFormat.format(MsgHandler.getString("420", " Job with jobid {0} is killed successfully!"), String.valueOf(jobId)));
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
        System.out.println(MessageFormat.format(MsgHandler.getString("203", "usage: KillJob {0} <jobId>"), mwfmtool.getStdArgUsage()));
    }
}
