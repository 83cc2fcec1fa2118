/*
 * Looks up one scheduled job by numeric id through the workflow manager and prints its fields as
 * an aligned label and value listing. The listing covers the id, the workflow name, the schedule
 * details, group, description and status, and the service, order, type and state values. Exit
 * status is 1 for a wrong argument count or a non-numeric id, 2 for a WFException from the lookup,
 * and 0 after printing; a RemoteException goes to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class getscheduledjob implements MwfmToolCmd {

    public int cmd(WFManager mgr, StdArgInfo info) throws RemoteException {
        long jobId = 0;

        String[] remainingArgs = info.getArgs();
        // Exactly one argument is required, and both too few and too many share this one message.
        if (remainingArgs.length != 1) {
            System.out.println(MsgHandler.getString("416",
                    "error: wrong number of parameters"));
            usage();
            return 1;
        }
        try {
            jobId = Long.parseLong(remainingArgs[0]);
        } catch (NumberFormatException e) {
            System.out.println(MsgHandler.getString("463",
                    "wrong parameter \"jobId\" for \"getscheduledjob\" command"));
            usage();
            return 1;
        }

        ScheduledJobDescriptor scheduledJobDescriptor = null;
        try {
            scheduledJobDescriptor = mgr.getScheduledJobDescriptor(jobId);
        } catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412",
                    "error: {0}"), new Object[] { e.getMessage() }));
            return 2;
        }
        // Dates are formatted in the JVM default locale and time zone with the default date and
        // time styles.
        SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat
                .getDateTimeInstance();
        // Each label is padded to sixteen characters before the colon so the values line up in one
        // column.
        System.out.print("Job Id          : ");
        System.out.println(scheduledJobDescriptor.jobId);
        System.out.print("Workflow name   : ");
        System.out.println(scheduledJobDescriptor.name);
        System.out.print("Schedule time   : ");
        // A schedule time of 0 is treated as not set and printed as an empty line; any other value
        // is taken as epoch milliseconds and formatted with df.
        System.out
                .println((scheduledJobDescriptor.getScheduleInfo()
                        .getScheduleTime() == 0 ? ""
                        : df.format(new Date(scheduledJobDescriptor
                                .getScheduleInfo().getScheduleTime()))));
        System.out.print("Frequency       : ");
        // The period and its unit are passed on as stored, with no zero check here, unlike the two
        // time fields.
        System.out.println(Util.makeRepeatingString(scheduledJobDescriptor
                .getScheduleInfo().getRepeatingPeriod(), scheduledJobDescriptor
                .getScheduleInfo().getRepeatingPeriodUnit()));
        System.out.print("End repeating   : ");
        // The same rule as for the schedule time applies: 0 prints an empty line, and other values
        // are formatted as epoch milliseconds.
        System.out
                .println((scheduledJobDescriptor.getScheduleInfo()
                        .getEndRepeating() == 0 ? ""
                        : df.format(new Date(scheduledJobDescriptor
                                .getScheduleInfo().getEndRepeating()))));
        System.out.print("Group Id        : ");
        System.out.println(scheduledJobDescriptor.getScheduleInfo()
                .getGroupId());
        System.out.print("Description     : ");
        System.out.println(scheduledJobDescriptor.getScheduleInfo()
                .getDescription());
        System.out.print("Status          : ");
        System.out.println(scheduledJobDescriptor.getScheduleInfo().getStatus());
        System.out.print("Service ID      : ");
        System.out.println(scheduledJobDescriptor.getServiceId());
        System.out.print("Order ID        : ");
        System.out.println(scheduledJobDescriptor.getWorkflowOrderId());
        System.out.print("Workflow Type   : ");
        System.out.println(scheduledJobDescriptor.getWorkflowType());
        System.out.print("Workflow State  : ");
        System.out.println(scheduledJobDescriptor.getWorkflowState());
        return 0;
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("464",
                "usage: GetScheduledJob {0} <jobId>"), new Object[] { mwfmtool
                .getStdArgUsage() }));
    }

}
