/*
 * Prints scheduled jobs from the workflow manager, either the one named by "-job <id>" or all of
 * them with no filters. cmd validates arguments, fetches descriptors and hands each to
 * printJobDetails, which replaces null strings via noNull and turns the repeat unit code into a
 * word via unitName before formatting. The verbose form shows every field on its own line; the
 * short form is one tab-separated line without order id, type and state. Exit codes are 0 on
 * success, 1 for bad arguments and 2 for any failure fetching jobs.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.Date;

/**
 * This class implements the ShowScheduledJobs mwfm client command.
 */
public class showscheduledjobs implements MwfmToolCmd {

    /**
     * Process a ShowScheduledJobs command.
     *
     * @param wfmgr an instance of WFManager to process the command
     * @param stdArgInfo a {@link StdArgInfo StdArgInfo} object
     * @return  an unix status code for the process exit
     * @throws RemoteException if a problem communicating with the server
     * <p>
     * @see com.hp.ov.activator.mwfm.client.MwfmToolCmd
     * @see com.hp.ov.activator.mwfm.WFManager
     */

    public int cmd(WFManager wfmgr, StdArgInfo stdArgInfo) throws RemoteException {

	ScheduledJobDescriptor [] scheduledJobs = null;
	String args[] = stdArgInfo.getArgs();
	ScheduledJobDescriptor job;
	int argIndex = 0;
	long jobId = -1L; 

        // "-job <id>" must be the first argument; the only other accepted form is no arguments at
        // all, since anything left afterwards returns 1.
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

        if (args.length > argIndex) {
            System.out.println
                (MsgHandler.getString("220", "unexpected parameters"));
            usage();
            return 1;
        }

        if (jobId != -1L) {
	  // get the specific job
	  try {
	    job = wfmgr.getScheduledJobDescriptor(jobId);
	  }
	  catch (WFNoSuchJobException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] { e.getMessage() }));
	    return 2; // job not found
	  }
	  catch (Exception e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] { e.getMessage() }));
	    return 2; // error - other than job not found
	  }
	  printJobDetails(stdArgInfo, job);
	}
	else {
	    // Any failure of the unfiltered fetch, remote ones included, is caught below and returns
	    // 2.
	    try {
	      scheduledJobs = wfmgr.getScheduledJobs(null,null); // no filters on get all
            }
            catch (Exception e) {
                System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] { e.getMessage() }));
                return 2;
            }

            if (stdArgInfo.getVerbose()) {
                MessageFormat mf = new MessageFormat(MsgHandler.getString("221", "Found {0}."));

                // Thresholds 0, 1 and 2 choose the "no", "one" or numeric text; 3 jobs prints
                // "Found 3 scheduled jobs.".
                double[] limits = {0,1,2};
                String[] part0 = {
		    MsgHandler.getString("4428", "no scheduled jobs"),
		    MsgHandler.getString("4429", "one scheduled job"),
		    MsgHandler.getString("4430", "{0,number} scheduled jobs")};
                mf.setFormatByArgumentIndex(0, new ChoiceFormat(limits, part0));
                System.out.println(mf.format(new Object[] {
                    new Long(scheduledJobs != null? scheduledJobs.length:0)}));
                System.out.println("------------------------");
            }
            for (int i = 0; scheduledJobs != null && i < scheduledJobs.length; i++) {
                printJobDetails(stdArgInfo,scheduledJobs[i]);
            }
        }
        return 0;
    }
	private void printJobDetails(StdArgInfo stdArgInfo, ScheduledJobDescriptor job) {

        // There's a potential for null values when interpolated into the message. 
	// That causes an exception. Therefore, we need to null check and replace 
	// with a zero-length string.
	Date date = new Date(job.getEndrepeating());
	String serviceId = noNull(job.getServiceId());
	String groupId = noNull(job.getGroupid());
	String status = noNull(job.getStatus());
	String orderId = noNull(job.getWorkflowOrderId());
	String type = noNull(job.getWorkflowType());
	String state = noNull(job.getWorkflowState());
	// Repeating type 1 is shown as "Relative"; every other value as "Absolute".
	String reOcType = "Absolute";
	if(job.getRepeatingtype() == 1L)
		reOcType = "Relative";

        if (stdArgInfo.getVerbose()) {
            System.out.println(MessageFormat.format(
						    MsgHandler.getString("4431", "JobId: {0,number,############}\n" + 
							"\tWorkflow: {1}\n" +
							"\tServiceId: {2}\n" +
							"\tGroup ID: {3}\n" +
							"\tStatus: {4}\n" + 
							"\tStart Time: {5}\n" +
							"\tRepeating Period: {6} {7}\n" +
							"\tEnd Repeating: {8}\n" + 
							"\tRepeating type: {9}\n" + 
							"\tOrderId: {10}\n" + 
							"\tType: {11}\n" + 
							"\tState: {12}"),
							new Object[] {
							new Long(job.jobId),
							    job.name,
							    serviceId,
							    groupId,
							    status,
							    job.startTime,
							      new Long(job.getRepeatingperiod()),
							      unitName((int) job.getRepeatingperiodunit()),
							      date,
							      reOcType,
							      orderId,
							      type,
							      state
							      }));
        } else {
            // Only arguments 0 to 9 appear in this pattern, so order id, type and state show only
            // in verbose output; the doubled quotes put literal single quotes around the start and
            // end times.
            System.out.println(MessageFormat.format(
						  MsgHandler.getString("4432", "{0,number,############}\t{1}\t {2}\t{3}\t{4}\t''{5}''\t{6} {7}\t''{8}''\t{9}"),
						  new Object[] {
						    new Long(job.jobId),
						      job.name,
						      serviceId,
						      groupId,
						      status,
						      job.startTime,
						      new Long(job.getRepeatingperiod()),
						      unitName((int) job.getRepeatingperiodunit()),
  					              date,
						      reOcType
						      }));
        }
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("4433", "usage: ShowScheduledJobs {0} [-job <jobId>]"),
			                new Object[] { mwfmtool.getStdArgUsage() }));
    }

    /**
     * Maps unit codes 1 to 6 to the ObjectConstants strings for second through month; any other
     * code yields an empty string, so the period prints with no unit.
     */
    private static String unitName(int unit) {

        String str = "";
	switch (unit) {
	case 1:
	    str = ObjectConstants.REOC_PERIOD_UNIT_SECOND_STR;
	    break;
	case 2:
	    str = ObjectConstants.REOC_PERIOD_UNIT_MINUTE_STR;
	    break;
	case 3:
	    str = ObjectConstants.REOC_PERIOD_UNIT_HOUR_STR;
	    break;
	case 4:
	    str = ObjectConstants.REOC_PERIOD_UNIT_DAY_STR;
	    break;
	case 5:
	    str = ObjectConstants.REOC_PERIOD_UNIT_WEEK_STR;
	    break;
	case 6:
	    str = ObjectConstants.REOC_PERIOD_UNIT_MONTH_STR;
	    break;
	default:
	    str = "";
	}
	// plural for every unit above seconds
	if ((unit > 1) &&
		(unit <= 6)) {
	    str = str + 's';
	}
	return str;
    }

    /**
     * Gives MessageFormat a string in place of null, so missing descriptor fields print as empty.
     */
    private String noNull(String value) {
	String result = "";
	if (value != null)
	    result = value;
	return result;
    }
} // class showscheduledjobs
