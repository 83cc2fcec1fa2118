/*
 * Lists request queue names in sorted order, or in verbose mode a count heading followed by
 * per-queue details. The manager returns a response descriptor that carries both the results and
 * per-host exceptions. printException reports those exceptions whenever the status is 1, and
 * listing then continues with whatever names came back. Verbose mode fetches a details descriptor
 * for each name and passes it through printException before printing its item count and latest
 * posting date.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ListQueuesResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class listrequestqueues implements MwfmToolCmd
{
    /**
     * @return error code (0 - no error)
     */
    @Override
    public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException, WFException
    {
        String args[] = stdArgInfo.getArgs();
        if (args.length > 0)
        {
    		System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
            usage();
            return (1);
        }

        // print the queues
        ListQueuesResponseDescriptor res = manager.listQueues();
        
        printException(res);
        
        // A TreeSet yields the names in natural string order, so the output is sorted and each
        // name appears once.
        TreeSet<String> queueNamesAsSet = res.getQueueNamesAsSet();
        
        if (stdArgInfo.getVerbose())
        {
            // Info. about how many queues were found
            MessageFormat form = new MessageFormat(MsgHandler.getString("221", "Found {0}."));
            double[] filelimits = { 0, 1, 2 };
            String[] fileParts = { MsgHandler.getString("229", "no queues"), MsgHandler.getString("230", "one queue"), MsgHandler.getString("231", "{0,number} queues") };
            form.setFormatByArgumentIndex(0, new ChoiceFormat(filelimits, fileParts));
            System.out.println(form.format(new Object[] { new Long(queueNamesAsSet.size()) }));
            System.out.println("---------------------------------");
        }

        for(String queueName : queueNamesAsSet)
        {
            if (stdArgInfo.getVerbose())
            {
                // print information about the queue
                QueueDetailsResponseDescriptor qdd = manager.getRequestQueueDetails(queueName);
                
                // Host errors for this queue are printed first, but the detail line is still
                // printed afterwards from the same descriptor.
                printException(qdd);
                
                MessageFormat form2 = new MessageFormat(MsgHandler.getString("232", "Request queue {0} has {1}.  Latest posting: {2}"));
                double[] msglimits = { 0, 1, 2 };
                String[] msgParts = { MsgHandler.getString("233", "no requests"), MsgHandler.getString("234", "one request"), MsgHandler.getString("235", "{1,number} requests") };
                // As in the heading, the choice between no, one or many requests depends on
                // argument 1, the item count: 0 prints "no requests" and 3 prints "3 requests".
                form2.setFormatByArgumentIndex(1, new ChoiceFormat(msglimits, msgParts));

                System.out.println(form2.format(new Object[] {
                        qdd.getQueueName(),
                        new Integer(qdd.getNumItems()),
                        qdd.getLatestPostDate() } ));
            }
            else
            {
                System.out.println(queueName);
            }                
        }
        
        return 0;
    }
    
    /**
     * Prints one line per host whose exception map entry is non-null, and only when the descriptor
     * status is 1; any other status prints nothing. The map's iteration order decides the order of
     * the lines.
     */
    private void printException(final ResponseDescriptor responseDescriptor)
	{
    	if(responseDescriptor.getStatus() == 1)
   		{
        	HashMap exceptionMap = responseDescriptor.getExceptionMap();
        	Iterator<String> iterator = exceptionMap.keySet().iterator();
        	
    		while(iterator.hasNext())
    		{
    			String hostIdentifier = iterator.next();
    			// Map values are cast to Exception, and hosts mapped to null are skipped below.
    			Exception ex = (Exception) exceptionMap.get(hostIdentifier);
    			
    			if(null != ex)
    			{
    				System.out.println("Host - " + hostIdentifier + " received Exception " + ex.getMessage());
    			}
    		}
   		}
	}

    /*
     * Prints the usage on System.out.
     */
    private static void usage()
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("236", "usage: ListRequestQueues {0}"),
                mwfmtool.getStdArgUsage()));
    }
}
