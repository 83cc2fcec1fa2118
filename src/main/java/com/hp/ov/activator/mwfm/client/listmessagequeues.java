/*
 * Lists the manager's message queue names, or in verbose mode a count heading followed by one
 * detail line per queue. cmd rejects any argument and fetches the queue names once. In verbose
 * mode it then calls getMessageQueueDetails for each name, so the number of remote calls grows
 * with the queue count. Plain mode prints only the names, in the order returned.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;

/*
 * Class which handles command line instructions for ListMessageQueues
 */
public class listmessagequeues implements MwfmToolCmd
{
    /*
     * @return error code (0 - no error)
     */
    @Override
    public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException, WFException
    {
        String[] args;

        args = stdArgInfo.getArgs();
        if (args.length > 0)
        {
    		System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
            usage();
            return 1;
        }

        String[] qlist = manager.listMessageQueues();
                
        if (stdArgInfo.getVerbose())
        {
            // Info. about how many queues were found
            MessageFormat form = new MessageFormat(MsgHandler.getString("221", "Found {0}."));
            // ChoiceFormat picks the text for the largest limit not above the count: 0 gives "no
            // queues", 1 gives "one queue", and 2 or more gives the third entry. Because that
            // entry contains a brace, MessageFormat formats it again with the same arguments, so a
            // count of 5 becomes "5 queues".
            double[] filelimits = { 0, 1, 2 };
            String[] fileParts = { MsgHandler.getString("229", "no queues"), MsgHandler.getString("230", "one queue"), MsgHandler.getString("231", "{0,number} queues") };
            form.setFormatByArgumentIndex(0, new ChoiceFormat(filelimits, fileParts));
            System.out.println(form.format(new Object[] { new Long(qlist.length) }));
            System.out.println("---------------------------------");
        }

        for (int i = 0; i < qlist.length; i++)
        {
            if (stdArgInfo.getVerbose())
            {
                // Details are fetched once per queue, and the printed name comes from the
                // descriptor rather than from qlist.
                QueueDetailsDescriptor qdd = manager.getMessageQueueDetails(qlist[i]);
                
                // Queue name, how many messages, time latest posted.
                MessageFormat form2 = new MessageFormat(MsgHandler.getString("371", "Message queue {0} has {1}.  Latest posting: {2}"));
                double[] msglimits = { 0, 1, 2 };
                // The message count is argument 1 in this message, so the plural entry refers to
                // {1,number} rather than {0}.
                String[] msgParts = { MsgHandler.getString("240", "no messages"), MsgHandler.getString("241", "one message"), MsgHandler.getString("242", "{1,number} messages") };
                form2.setFormatByArgumentIndex(1, new ChoiceFormat(msglimits, msgParts));

                System.out.println(form2.format(new Object[] {
                		qdd.name,
                        new Integer(qdd.numItems),
                        qdd.latestPostDate } ));
            }
            else
            {
                System.out.println(qlist[i]);
            }                
        }
        
        return 0;
    }

    /*
     * Prints the usage on System.out.
     */
    private static void usage()
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("372", "usage: ListMessageQueues {0}"),
                                                mwfmtool.getStdArgUsage()));
    }
    
}
