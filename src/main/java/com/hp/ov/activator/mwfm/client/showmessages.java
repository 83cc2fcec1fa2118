/*
 * Implements a tool command that lists posted messages, either from every message queue or from
 * one named queue. cmd reads an optional queue option, lets TrySetComparator consume any
 * comparator arguments after it, and rejects leftovers. It then fetches queue descriptors from the
 * WFManager and passes each one through printQueueDetails, which calls printMessageDetails per
 * message. The verbose flag switches between labelled output with pluralised counts and one terse
 * line per message. Argument or comparator problems return 1, fetch failures 2, and otherwise 0.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.MessageQueueDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;

public class showmessages implements MwfmToolCmd {
    public int cmd(WFManager mgr, StdArgInfo stdargs) throws RemoteException {
        // parse command line and perform requested action
        String args[] = stdargs.getArgs();
        int arg = 0;
        String queueName = null;
        
        // The queue option is recognised only as the first argument and only when a value follows
        // it.
        if ((args.length > arg + 1) && (args[arg].equals("-queue") || args[arg].equals("-q"))) {
            queueName = args[arg + 1];
            arg += 2;
        }

        // setComparator starts at the current position. A negative result aborts; otherwise the
        // returned count is added to the cursor, so the leftover check below sees only unparsed
        // arguments.
        int res = TrySetComparator.setComparator(mgr, args, arg);
        if (res < 0) {
            System.out.println(MsgHandler.getString("519", "problem occurred during set comparator -- exiting"));
           return 1;
        } else {
           arg += res;
        }
        // Anything still unconsumed, such as a queue option placed after comparator arguments,
        // prints usage and returns 1.
        if ((stdargs.getArgs().length > arg)) {
            System.out.println(MsgHandler.getString("220", "unexpected parameters"));
            showmessages.usage();
           return 1;
           
        }
        
        MessageQueueDescriptor msgqs[] = null;
        if (queueName == null) {
            // return all messages on all message queues
            Exception exception = null;
            try {
                msgqs = mgr.getMessageQueues();
            } catch (WFException e) {
                exception = e;
            }
            // A failed fetch of all queues is reported on stderr and returns 2 before any listing
            // is printed.
            if (exception != null) {
                System.err.println(MessageFormat.format(MsgHandler.getString("530", "error while fetching ALL message queues: {0}"), exception.getMessage()));
                return 2;
            }
            // Verbose mode puts a queue count and a separator line before the per-queue output.
            if (stdargs.getVerbose()) {
                printSummaryQueueInfo(stdargs, msgqs);
                System.out.println("=======================================");
            }
            
            // A null queue array is tolerated and simply prints no queues.
            for (int i=0; msgqs != null && i<msgqs.length; i++) {
                printQueueDetails(msgqs[i], stdargs);
           }
        } else {
            // only return the specified queue
            MessageQueueDescriptor msgq = null;
            try {
                // For a named queue the same fixed arguments 0, 0, "MESSAGE_ID" and false are
                // passed on every call; a WFException is reported with the queue name and returns
                // 2.
                msgq = mgr.getMessageQueue(queueName, 0, 0, "MESSAGE_ID", false);
                
           } catch (WFException e) {
                System.err.println(MessageFormat.format(MsgHandler.getString("531", "error while fetching message queue for the Queue - {0} -: {1}"), queueName, e.getMessage()));
                return 2;
            }
            printQueueDetails(msgq, stdargs);
        }
        
        return 0;
   }

    private void printSummaryQueueInfo(StdArgInfo stdargs, MessageQueueDescriptor msgqs[]) {
        MessageFormat mf;
        double limits[];
        String part[];
        ChoiceFormat cf;
        
        if (stdargs.getVerbose()) {
            mf = new MessageFormat(MsgHandler.getString("221","Found {0}."));
            // ChoiceFormat picks the part with the greatest limit not above the count: 0 gives "no
            // message queues", 1 gives "one message queue", and 2 or more give the third part.
            // That part contains {0,number}, so MessageFormat formats it again with the same
            // arguments; 7 queues print "Found 7 message queues."
            limits = new double[] {0, 1, 2};
            part = new String[] {MsgHandler.getString("237","no message queues"), MsgHandler.getString("238","one message queue"),
                                 MsgHandler.getString("239","{0,number} message queues")};
            cf = new ChoiceFormat(limits, part);
            mf.setFormatByArgumentIndex(0, cf);
            // A null array counts as zero queues.
            System.out.println(mf.format(new Object[] {new Long(msgqs == null ? 0 : msgqs.length)}));
        }
    }

    private void printQueueDetails(MessageQueueDescriptor msgq, StdArgInfo stdargs) {
        MessageFormat mf;
        double limits[];
        String part[];
        ChoiceFormat cf;
        
        if (stdargs.getVerbose()) {
            mf = new MessageFormat(MsgHandler.getString("187","Message queue {0} has {1}."));
            limits = new double[] {0, 1, 2};
            // The count is argument 1 here, so the plural part refers to {1,number} while {0}
            // stays the queue name; 3 messages print "Message queue <name> has 3 messages."
            part = new String[] {MsgHandler.getString("240","no messages"), MsgHandler.getString("241","one message"),
                                 MsgHandler.getString("242","{1,number} messages")};
            cf = new ChoiceFormat(limits, part);
            mf.setFormatByArgumentIndex(1, cf);
            System.out.println(mf.format(new Object[] {msgq.name, new Long(msgq.messages == null ? 0 : msgq.messages.length)}));
            System.out.println("---------------------------------------");
        }
        // Messages are printed in array order; a null messages array prints nothing after the
        // header.
        for (int i=0; msgq.messages != null && i<msgq.messages.length; i++) {
            printMessageDetails(msgq.messages[i], stdargs);
        }
    }

    private void printMessageDetails(MessageDescriptor msg, StdArgInfo stdargs) {
        if (stdargs.getVerbose()) {
            System.out.println(MessageFormat.format(MsgHandler.getString("369","Message ID: {0,number,############}\n\tJob ID: {1,number,############}\n\tWorkflow: {2}\n\tStep name: {3}\n\tRole: {4}\n\tPosted: {5}\n\tMessage: {6}"),
                                                new Object[] {new Long(msg.messageId),
                                                              new Long(msg.jobId),
                                                              msg.workflowName,
                                                              msg.stepName,
                                                              msg.role,
                                                              msg.postDate,
                                                              msg.message}));
        } else {
            // The terse line starts with the message's own queue name and leaves out the role.
            // Doubled quotes put single quotes around the post date and message text.
            System.out.println(MessageFormat.format(MsgHandler.getString("244","{0} {1,number,############} {2,number,############} {3} {4} \'\'{5}\'\' \'\'{6}\'\'"), new Object[] {msg.queue,
                                                                                     new Long(msg.messageId),
                                                                                     new Long(msg.jobId),
                                                                                     msg.workflowName,
                                                                                     msg.stepName,
                                                                                     msg.postDate,
                                                                                     msg.message}));
        }
    }
    
    private static void usage() {
        // {0} takes the standard argument usage and {1} the comparator options text from
        // TrySetComparator.parameters().
        System.out.println(MessageFormat.format(MsgHandler.getString("532","usage: ShowMessages {0} [-queue|-q <queue>] [{1}]"),
                                            new Object[] {mwfmtool.getStdArgUsage(),
                                                          TrySetComparator.parameters()}));
    }
}
