/*
 * Changes the schedule of an existing scheduled job on the workflow manager. The job id comes from
 * the last argument, and the job's current descriptor is fetched first so that every setting
 * starts from its stored value. The leading dash options are then read one after another, and each
 * overwrites only the setting it names. Once all options parse, one new ScheduleInfo is built from
 * the merged values and sent with modifyScheduledJob. Argument errors return 1, WFException from
 * the workflow manager returns 2, and success returns 0.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class modifyscheduledjob
	implements MwfmToolCmd
{
    /**
     * A public no-argument constructor is required because mwfmtool creates each command by
     * reflection through cmd_class.newInstance().
     */
    public modifyscheduledjob()
    {
    }

    /**
     * Returns the exit code that mwfmtool passes to System.exit. The WFManager is already logged
     * in, and stdArgs holds only the arguments left after the standard options.
     */
    public int cmd(WFManager wfm,
                   StdArgInfo stdArgs)
            throws RemoteException
    {
        String[] args = stdArgs.getArgs();
        // At least the job id must be present, otherwise args[args.length - 1] below would be out
        // of range.
        if (args.length < 1) {
            System.out.println(MsgHandler.getString("199",
                            "error: missing expected parameter"));
            usage();
            return 1;
        }

        int i = 0;
        long jobId = 0L;

        try {
            // The job id is always the final token, whatever options come before it; for example
            // "-groupId g1 42" gives jobId 42.
            jobId = Long.parseLong(args[args.length - 1]); // last parameter is the long jobId
        }
        catch (NumberFormatException e) {
            System.out.println(MessageFormat.format(MsgHandler.getString("487",
                            "error: wrong parameter \"jobId\" {0}"), args[args.length - 1]));
            usage();
            return 1;
        }

        ScheduledJobDescriptor sjd = null;
        try {
            // A WFException from the lookup ends the command with 2 before any option is parsed.
            sjd = wfm.getScheduledJobDescriptor(jobId);
        }
        catch (WFException e) {
            System.err.println(MessageFormat.format(
                    MsgHandler.getString("412", "error: {0}"), e.getMessage()));
            return 2;
        }

        // assign variables from old values
        long startTime = sjd.getScheduleInfo().getScheduleTime();
        long repeatingPeriod = sjd.getScheduleInfo().getRepeatingPeriod();
        long repeatingPeriodUnit = sjd.getScheduleInfo().getRepeatingPeriodUnit();
        long repeatingEnd = sjd.getScheduleInfo().getEndRepeating();
        String groupId = sjd.getScheduleInfo().getGroupId();
        String description = sjd.getScheduleInfo().getDescription();
        String status = sjd.getScheduleInfo().getStatus();
        // The repeating type and the past-scheduling flag come from the descriptor itself, not
        // from its ScheduleInfo.
        long repeatingType = sjd.getRepeatingtype();
        boolean handlePastSchedulings = sjd.isHandlePastSchedulings();

        // Keeps looping while the current token starts with "-" and at least one token follows it,
        // which keeps the final job id out of option parsing. Every branch advances i by 2 (option
        // plus value), so args[i + 1] is always in range when read. The loop stops at the first
        // token that does not start with "-".
        for (; args.length > i + 1 && args[i].startsWith("-"); ) {
            if (args[i].equals("-startTime")) {
                    /* startTime specified */
                try {
                    // The default-locale date-time format is used, and parse yields a Date that
                    // getTime turns into epoch milliseconds.
                    DateFormat df = SimpleDateFormat.getDateTimeInstance();
                    startTime = df.parse(args[i + 1]).getTime();
                }
                catch (ParseException e) {
                    System.out.println(MessageFormat.format(MsgHandler.getString("488",
                                    "error: timestamp format for startTime option is incorrect: {0}"),
                                                            args[i + 1]));
                    // The hint formats the current time with the same default format, so the
                    // example the user sees is exactly the pattern the parser expects.
                    System.out.println(MessageFormat.format(MsgHandler.getString("489",
                                    "error: format example is {0}"),
                            SimpleDateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()))));
                    return 1;
                }
                i += 2;
            }
            else if (args[i].equals("-repeatingPeriod")) {
                try {
                    repeatingPeriod = Long.parseLong(args[i + 1]);
                }
                catch (NumberFormatException e) {
                    System.out.println(MessageFormat.format(MsgHandler.getString("490",
                                    "error: repeating period incorrect: {0}"),
                                                            args[i + 1]));
                    return 1;
                }
                i += 2;
                // Looks only at the token directly after the period's value, so
                // -repeatingPeriodUnit is recognised only when it follows -repeatingPeriod
                // immediately.
                if (args[i].equals("-repeatingPeriodUnit")) {
                    try {
                        repeatingPeriodUnit = Long.parseLong(args[i + 1]);
                    }
                    catch (NumberFormatException e) {
                        System.out.println(MessageFormat.format(MsgHandler.getString("491",
                                        "error: repeating period unit incorrect: {0}"),
                                                                args[i + 1]));
                        return 1;
                    }
                    i += 2;
                }
                else {
                    // Without a unit right after the period, the unit becomes 0 instead of keeping
                    // the stored one.
                    repeatingPeriodUnit = 0L;
                }
            }
            else if (args[i].equals("-repeatingEnd")) {
                try {
                    DateFormat df = SimpleDateFormat.getDateTimeInstance();
                    repeatingEnd = df.parse(args[i + 1]).getTime();
                }
                catch (ParseException e) {
                    System.out.println(MessageFormat.format(MsgHandler.getString("492",
                                    "error: timestamp format for repeatingEnd option is incorrect: {0}"),
                                                            args[i + 1]));
                    System.out.println(MessageFormat.format(MsgHandler.getString("489",
                                    "error: format example is {0}"),
                            SimpleDateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()))));
                    return 1;
                }
                i += 2;
            }
            else if ( (args[i].trim()).equals("-repeatingType") ) {
                try {
                    repeatingType = Long.parseLong(args[i + 1]);
                }
                catch (NumberFormatException e) {
                    System.out.println(MessageFormat.format(MsgHandler.getString("2853",
                                    "error: repeating type incorrect: {0}"),
                                                            args[i + 1]));
                    return 1;
                }
                // Validation runs in two steps: a negative value fails here with message 2854, and
                // any other value outside 1..2 fails below with 2855. For example, 0 passes this
                // check but fails the next one, and 3 fails only the next one.
                if (repeatingType < 0) {
                    System.out.println(MessageFormat.format(MsgHandler.getString("2854",
                                    "error: repeating type must have a positive integer value: {0}"),
                                                            args[i + 1]));
                    return 1;
                }
                // only 1 (relative) and 2 (absolute) are accepted
                if ( !(repeatingType >= 1L && repeatingType <= 2L ) ) {
                	System.out.println(MessageFormat.format(MsgHandler.getString("2855",
                    "error: repeating type can be either 1-relative or 2-absolute: specified value is {0}"),
                                                            args[i + 1]));
                	return 1;                	
                }
                i += 2;
            }
            else if (args[i].equals("-groupId")) {
                // Group id, description and status are taken as given, with no validation.
                groupId = args[i + 1];
                i += 2;
            }
            else if (args[i].equals("-description")) {
                description = args[i + 1];
                i += 2;
            } else if (args[i].equals("-status")) {
                status = args[i + 1];
                i += 2;
            }
            else if((args[i].trim()).equals("-start_missed_scheduled_instances")){
            	String tempHandlePastSchedulings = args[i + 1];
                // Only these four exact spellings are accepted; for example "True" is rejected
                // here even though Boolean.parseBoolean would accept it.
                if (tempHandlePastSchedulings.equals("true") ||
                       tempHandlePastSchedulings.equals("TRUE") ||
                       tempHandlePastSchedulings.equals("false") ||
                       tempHandlePastSchedulings.equals("FALSE")) {
                            handlePastSchedulings = Boolean.parseBoolean(tempHandlePastSchedulings);
                } else {
                	System.out.println(MessageFormat.format(MsgHandler.getString("2856",
                    "error: start_missed_scheduled_instances incorrect: {0}"),
                                                            args[i + 1]));
                	return 1;
                }
                i += 2;
            }
            else {
                // Any other token starting with "-" ends the command with usage and 1, before
                // anything is sent to the workflow manager.
                System.out.println(MessageFormat.format(MsgHandler.getString("493",
                                "error: unexpected parameter {0}"),
                                                        args[i]));
                usage();
                return 1;
            }
        }

        try {
            // Every field is sent, including the unchanged ones read from the descriptor. The
            // repeating type is narrowed to int for the constructor; a value given through
            // -repeatingType is always 1 or 2 at this point.
            wfm.modifyScheduledJob(jobId,
                                   new ScheduleInfo(startTime,
                                                    repeatingPeriod,
                                                    repeatingPeriodUnit,
                                                    repeatingEnd,
                                                    (int) repeatingType,
                                                    groupId,
                                                    description,
                                                    status,handlePastSchedulings));
            System.out.println(MessageFormat.format(MsgHandler.getString("494",
                            " Schedule Job {0} modified successfully !"),
                                                    new Object[] {
                                                    new Long(jobId)}));

        }
        catch (WFException e) {
            System.err.println(MessageFormat.format(
                    MsgHandler.getString("412", "error: {0}"), e.getMessage()));
            return 2;
        }
        return 0;
    }

    /**
     * Prints the command syntax, with the shared standard-option text from mwfmtool inserted into
     * message 495.
     */
    private static void usage()
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("495",
                "usage: ModifyScheduledJob {0} <jobId>"),
                                                new Object[] {mwfmtool.getStdArgUsage()}));
        System.out.println("-startTime <timestamp> " +
                           "[-repeatingPeriod <seconds> -repeatingEnd <timestamp> "
                           +
                           "-repeatingType <type>]");
        System.out.println("[-groupId <string>] [-description <string>] [-status <string>] [-start_missed_scheduled_instances <true|false>] [-noinput | -message < file>] <workflowName>");
    }
}
