/*
 * Prints the jobs currently running on the workflow manager, either the one job given by id or all
 * of them. Arguments are read in a fixed order: an optional "-job <id>", then whatever
 * TrySetComparator consumes, then an optional case packet variable list that takes every remaining
 * argument. Each result goes through printJobDetails, whose layout follows the verbose flag. Exit
 * codes are 0 on success, 1 for bad arguments or a comparator failure, and 2 when the server
 * reports an error.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This class implements the ShowRunningJobs mwfm client command.
 * <p>
 */
public class showrunningjobs implements MwfmToolCmd {
    /**
     * Process a ShowRunningJobs command.
     * <p>
     * @param wfmgr an instance of WFManager to process the command
     * @param stdArgInfo a {@link StdArgInfo StdArgInfo} object
     * @return  an unix status code for the process exit
     * @throws RemoteException if a problem communicating with the server
     * <p>
     * @see com.hp.ov.activator.mwfm.client.MwfmToolCmd
     * @see com.hp.ov.activator.mwfm.WFManager
     * 
     */
    public int cmd(WFManager wfmgr, StdArgInfo stdArgInfo) throws RemoteException {
        
        JobResponseDescriptor respDesc = new JobResponseDescriptor();
	RunningJobDescriptor [] runningJobs = null;
        
        String args[] = stdArgInfo.getArgs();
        int argIndex = 0;
        // -1 means no "-job" option was given; the later choice between one job and all jobs tests
        // against it.
        long jobId = -1L; 
        RunningJobDescriptor job;
		Vector casePacketVars = null;

        // "-job" is recognised only as the first argument and only with a value after it; a
        // non-numeric value such as "-job abc" prints the error and usage and returns 1.
        if (args.length > argIndex+1 && args[argIndex].equals("-job")) {
            String jobIdStr = args[argIndex+1];
            try {
                jobId =  Long.parseLong(jobIdStr);
                argIndex += 2;
            } catch (NumberFormatException e) {
                System.out.println(java.text.MessageFormat.format(
									   MsgHandler.getString("201", "error: invalid jobId specified: {0}"),
									   new Object[] {jobIdStr}));
                usage();
                return 1;
            }
        }
        // A negative result means the comparator could not be set; otherwise it is the number of
        // arguments used, so argIndex moves past them.
        int retval = TrySetComparator.setComparator(wfmgr, args, argIndex);
        if(retval < 0)
		{
			System.out.println(MsgHandler.getString("519", "problem occurred during set comparator -- exiting"));
			return 1;
		}
		else
			argIndex += retval;

		// The length test demands at least one variable name after the flag; the loop copies every
		// remaining argument, so this option must come last and leaves argIndex equal to
		// args.length.
		if (args.length > argIndex+1 && (args[argIndex].equals("-casePacketVars") ||
				args[argIndex].equals("-cpv"))) {
				casePacketVars = new Vector();
				argIndex++;
				for (int i = argIndex; i < args.length; i++) {
					casePacketVars.add(args[argIndex++]);
				}
		}

        // Any argument left unconsumed above ends in usage and status 1.
        if (args.length > argIndex) {
            System.out.println
                (MsgHandler.getString("220", "unexpected parameters"));
            usage();
            return 1;
        }

        // Only the two workflow exceptions are caught in this branch, so a RemoteException from
        // the lookup leaves cmd as declared.
        if (jobId != -1L) {

	  // get the specific job
	  try {
	    // Passing the variable names makes the descriptor carry their selected values for
	    // printJobDetails.
	    if (casePacketVars == null)
	      job = wfmgr.getRunningJob(jobId);
		else
			job = wfmgr.getRunningJob(jobId, (String [])casePacketVars.toArray(new String[casePacketVars.size()]));
	  }
	  catch (WFNoSuchJobException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] { e.getMessage() }));
	    return 2; // job not found
	  }
	  catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] { e.getMessage() }));
	    return 2; // error - other than job not found
	  }

	  printJobDetails(stdArgInfo, job, casePacketVars != null);
	}
	else {			
	    // The catch below takes any Exception, RemoteException included, so every listing failure
	    // returns 2.
	    try {
		if (casePacketVars == null) {
			respDesc = wfmgr.getRunningJobs();
			runningJobs = respDesc.getRunningJobDescriptorsAsArray();
		}
		else {
			respDesc = wfmgr.getRunningJobs((String[])casePacketVars.toArray(new String[casePacketVars.size()]));
			runningJobs = respDesc.getRunningJobDescriptorsAsArray();
		}
		// Per-host failures are printed before the job list but do not change the exit status.
		printException(respDesc);
            }
            catch (Exception e) {
                System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] { e.getMessage() }));
                return 2;
            }

            if (stdArgInfo.getVerbose()) {
                MessageFormat mf = new MessageFormat(MsgHandler.getString("221", "Found {0}."));

                // ChoiceFormat picks the text by count: 0 gives "no running jobs", 1 "one running
                // job", and 2 or more the third pattern, whose {0,number} MessageFormat refills
                // with the same count, so 5 prints "Found 5 running jobs.".
                double[] limits = {0,1,2};
                String[] part0 = {
		    MsgHandler.getString("222", "no running jobs"),
		    MsgHandler.getString("223", "one running job"),
		    MsgHandler.getString("224", "{0,number} running jobs")};
                mf.setFormatByArgumentIndex(0, new ChoiceFormat(limits, part0));
                System.out.println(mf.format(new Object[] {
                    new Long(runningJobs != null? runningJobs.length:0)}));
                System.out.println("------------------------");
            }
            for (int i = 0; runningJobs != null && i < runningJobs.length; i++) {
                printJobDetails(stdArgInfo,runningJobs[i], casePacketVars != null);
            }
        }

        return 0;
    }
	/**
	 * The ############ pattern prints the id without grouping separators, and the doubled quotes
	 * in the short pattern put literal single quotes around the start time.
	 */
	private void printJobDetails(StdArgInfo stdArgInfo, RunningJobDescriptor job, boolean showCpVars) {
        if (stdArgInfo.getVerbose()) {
            System.out.println(MessageFormat.format(
						    MsgHandler.getString("225", "JobId: {0,number,############}\n\tWorkflow: {1}\n\tStatus: {2}\n\tCurrent Step: {3}\n\tStart Time: {4}"),
						    new Object[] {
							new Long(job.jobId),
							    job.name,
							    job.status,
							    job.stepName,
							    job.startTime}));
			if (showCpVars) {
				System.out.println(MsgHandler.getString("527","\tSelected Case Packet Variables:") );
				System.out.println("\t\t" +job.getSelectedCasePacketVars());
			}
        } else {
            // print rather than println keeps the selected variables on the same line; the branch
            // below always ends the line.
            System.out.print(MessageFormat.format(
						  MsgHandler.getString("226", "{0,number,############}\t{1}\t{2}\t{3}\t''{4}''"),
						  new Object[] {
						    new Long(job.jobId),
						      job.name,
						      job.status,
						      job.stepName,
						      job.startTime}));
			if (showCpVars) 
				System.out.println(job.getSelectedCasePacketVars());
			else
				System.out.println();
        }
    }

    /**
     * Keys of the exception map are read as host names; null entries are skipped.
     */
    private void printException(ResponseDescriptor respDesc)
    {
	// only a response with status 1 carries per-host exceptions
	if((respDesc == null) || (respDesc.getStatus() != 1))
	{
		return;
	}			

	HashMap exceptionMap = respDesc.getExceptionMap();
	Set keys = exceptionMap.keySet();
	Iterator iterator = keys.iterator();
	while(iterator.hasNext())
	{
		String hostname = (String)iterator.next();
		Exception e = (Exception) exceptionMap.get(hostname);
		if(e != null)
		{
			System.out.println("Host - " + hostname + " received Exception - " + e.getMessage());
		}
	}
    }

    private static void usage() {
        System.out.println(MessageFormat.format(
			                MsgHandler.getString("540", "usage: ShowRunningJobs {0} [-job <jobId>] [{1}] [-casePacketVars|-cpv <var1> <var2> ... <varN>]"),
			                new Object[] {
					    mwfmtool.getStdArgUsage(),
					       TrySetComparator.parameters()}));

    }
}
