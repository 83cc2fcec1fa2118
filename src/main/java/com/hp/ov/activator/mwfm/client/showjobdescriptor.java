/*
 * Implements a tool command that prints the descriptor of one job in one queue. cmd parses the
 * arguments in a fixed order and fetches the descriptor from the WFManager. The fetch can be
 * limited to named case packet variables. printJobDetails then prints it, as a labelled multi-line
 * block or a single tab-separated line depending on the standard verbose flag. Argument errors
 * print the usage text and return 1, lookup failures or a null descriptor return 2, and success
 * returns 0.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Vector;

public class showjobdescriptor
implements MwfmToolCmd {
    /**
     * Options are matched by position: -job first, then -queue or -q, then -casePacketVars or
     * -cpv. Anything out of that order is left unconsumed and fails the unexpected-parameters
     * check, so "-queue q1 -job 5" stores q1 but leaves -job pending and returns 1.
     */
    public int cmd(WFManager mgr, StdArgInfo stdargs) throws RemoteException, WFException {
        // parse command line and perform requested action
        String args[] = stdargs.getArgs();
        int arg = 0;
        // -1 marks "not given", so an explicit "-job -1" is rejected as a missing job ID.
        long jobId = -1;
        String queueName = null;
        
        // casePacketVars holds the case packet vars to get for a job;
        // a non-null value also marks that case packet vars were requested
        Vector casePacketVars = null;
        
        // The length test requires a value after the flag; a trailing -job with nothing after it
        // is not consumed and is reported as unexpected.
        if ((args.length > arg + 1) && args[arg].equals("-job")) {
            String jobIdStr = args[arg + 1];
            try {
                jobId = Long.parseLong(jobIdStr);
                arg += 2;
            } catch (NumberFormatException nfe) {
                System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), jobIdStr));
                showjobdescriptor.usage();
                return 1;
            }
        }
        if ((args.length > arg + 1) && (args[arg].equals("-queue") || args[arg].equals("-q"))) {
            queueName = args[arg+1];
            arg += 2;
        }
        // At least one variable name must follow the flag; a bare trailing -cpv is left over and
        // rejected below.
        if ((args.length > arg + 1) && (args[arg].equals("-casePacketVars") || args[arg].equals("-cpv"))) {
              casePacketVars = new Vector();
              arg++;
              // Every remaining argument becomes a variable name, so this option must come last; i
              // only counts iterations while arg walks the same positions and ends at args.length.
              for (int i = arg; i < args.length; i++) {
                  casePacketVars.add(args[arg]);
                  arg++;
              }
        } 
        if ((args.length > arg)) {
            System.out.println(MsgHandler.getString("220", "unexpected parameters"));
            showjobdescriptor.usage();
            return 1;
        }
        // Only checked after parsing, so a missing -job and a missing queue are each reported on
        // their own with exit code 1.
        if (jobId == -1) {
            System.out.println(MsgHandler.getString("523", "job ID must be specified"));
            showjobdescriptor.usage();
            return 1;
        }
        if (queueName == null) {
            System.out.println(MsgHandler.getString("524", "queue name must be specified"));
            showjobdescriptor.usage();
            return 1;
        }

        JobRequestDescriptor jobDesc = null;
        try {
            // Null, not size, selects the overload; when non-null the list holds at least one
            // name, because the length test above guaranteed one.
            if (casePacketVars == null) {
                jobDesc = mgr.getJobDescriptor(jobId, queueName);
            } else {
                // selected case packet vars requested for a job
                jobDesc = mgr.getJobDescriptor(jobId, queueName, (String[]) casePacketVars.toArray(new String[casePacketVars.size()]));
            }
            
        } catch (WFNoSuchJobException ex) {
            // Lookup failures go to stderr with the exception message and return 2, separating
            // them from argument errors, which return 1.
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 2;
        } catch (WFNoSuchQueueException ex1) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex1.getMessage()));
            return 2;
        } catch (WFException ex2) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex2.getMessage()));
            return 2;
        } 
        // A null descriptor is treated as a missing job instead of an exception and also returns
        // 2.
        if (jobDesc != null) {
            printJobDetails(stdargs, jobDesc, queueName, (casePacketVars == null) ? false : true);
        } else {
            System.out.println(MsgHandler.getString("525", "error: null was returned -- probably the specified job ID does not exist within the queue."));
            return 2;
        }
        return 0;
    }

    private void printJobDetails(StdArgInfo stdargs, JobRequestDescriptor jobDesc, String queueName, boolean withCasePacketVars) {
        if (stdargs.getVerbose()) {
            // A number pattern made only of '#' has no grouping, so job 1234567 prints as 1234567,
            // not 1,234,567.
            System.out.println(MessageFormat.format(MsgHandler.getString("526","JobId: {0,number,############}\n\tQueueName: {1}\n\tWorkflow: {2}\n\tStatus: {3}\n\tCurrent Step: {4}\n\tStart Time: {5}"), 
                                                new Long(jobDesc.jobId), queueName, jobDesc.name,
                                                jobDesc.status, jobDesc.stepName, jobDesc.startTime));
            if (withCasePacketVars) {
                System.out.println(MsgHandler.getString("527", "\tSelected Case Packet Variables:"));
            
                System.out.println("\t\t" + jobDesc.getSelectedCasePacketVars());
            }
        
        } else {
            // In MessageFormat a doubled quote yields one literal quote, so the start time appears
            // in single quotes. print leaves the line open for the case packet variables or an
            // empty println.
            System.out.print(MessageFormat.format(MsgHandler.getString("528","{0,number,############}\t{1}\t{2}\t{3}\t{4}\t\'\'{5}\'\'"), 
                                                 new Long(jobDesc.jobId), queueName, jobDesc.name,
                                                 jobDesc.status, jobDesc.stepName, jobDesc.startTime));
            if (withCasePacketVars) {
                System.out.println(jobDesc.getSelectedCasePacketVars());
            
            } else {
                System.out.println();
            }
        }
    } 
    
    private static void usage() {
        // {0} is filled with the text from mwfmtool.getStdArgUsage().
        System.out.println(MessageFormat.format(MsgHandler.getString("529","usage: ShowJobDescriptor {0} -job <jobId> -queue <name> [-casePacketVars|-cpv <var1> <var2> ... <varN>]"), 
                                            new Object[] {mwfmtool.getStdArgUsage()}));
    }
}
