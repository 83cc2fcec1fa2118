/*
 * Schedules a workflow to start at a given time, optionally repeating, by parsing command-line
 * options into a ScheduleInfo and calling startJob. cmd walks the leading dash options and checks
 * each value as it reads it, then takes the next token as the workflow name. Case packet variables
 * come either from standard input through gatherVariables or, with -message, as a message_url that
 * points at a file. The exit code is 1 for bad options or missing input, 2 when the manager throws
 * WFException, and 0 on success, when the new job id is printed unless quiet.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

public class schedulejob implements MwfmToolCmd {
    /**
     * @param manager work flow interface
     * @param arg Object containing the 'other' arguments. This can be used
     *        to pass additional information involved in promting for
     *        variables.
     */
    public int cmd(WFManager manager, StdArgInfo arg) throws RemoteException {

        String[] token = arg.getArgs();

        if (token.length < 1) {
            System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            usage();
            return 1;
        }

        // ii indexes the next unread token, and each option handler moves it past the option and
        // its value.
        int ii = 0;
        boolean promptVars = true;
        String messageFile = null;
        // 0 means "not given", and the check after the loop rejects it, so a start timestamp at
        // the epoch itself is also refused.
        long startTime = 0;
        long repeatingPeriod = 0;
        long repeatingPeriodUnit = 0;
        long repeatingEnd = 0;
        String groupId = "";
        String description = "";
        String status = "";
        // 1 = relative, 2 = absolute
        long repeatingType = 1;
        // Stays true unless -start_missed_scheduled_instances false is given.
        boolean start_missed_scheduled_instances = true;

        // get options
        while (token.length > ii + 1 && token[ii].startsWith("-")) {
            // The loop runs only while at least one token follows the current one, so the last
            // token is never read as an option and is left for the workflow name. For example,
            // "-startTime <ts> wf" ends with ii = 2, pointing at "wf".
            if (token[ii].trim().equals("-startTime")) {
                // The timestamp is parsed with the default locale's date-time style on a lenient
                // default calendar, so the accepted text depends on the platform locale.
                DateFormat dateTimeInstance = SimpleDateFormat.getDateTimeInstance();

                dateTimeInstance.setCalendar(Calendar.getInstance());
                dateTimeInstance.setLenient(true);
                try {
                    startTime = dateTimeInstance.parse(token[ii + 1]).getTime();
                    ii += 2;
                } catch (ParseException e) {

                    // On a bad timestamp the error shows the current time in the same format, as
                    // an example the user can copy.
                    e.printStackTrace();
                    System.out.println(MessageFormat
                            .format(MsgHandler.getString("488",
                                    "error: timestamp format for startTime option is incorrect: {0}"), new Object[] {token[ii + 1]}));
                    System.out.println(MessageFormat.format(MsgHandler.getString("489",
                            "error: format example is {0}"),
                            new Object[] {dateTimeInstance.format(new Date(System.currentTimeMillis()))}));
                    return 1;
                }
            } else if (token[ii].trim().equals("-repeatingPeriod")) {
                try {
                    repeatingPeriod = Long.parseLong(token[ii + 1]);
                    ii += 2;
                } catch (NumberFormatException e) {
                    System.out.println(MessageFormat
                            .format(MsgHandler.getString("490", "error: repeating period incorrect: {0}"),
                                    new Object[] {token[ii + 1]}));

                    return 1;
                }
            } else if (token[ii].trim().equals("-repeatingPeriodUnit")) {
                try {
                    repeatingPeriodUnit = Long.parseLong(token[ii + 1]);
                    ii += 2;
                } catch (NumberFormatException e) {
                    System.out.println(MessageFormat.format(MsgHandler.getString("491",
                            "error: repeating period unit incorrect: {0}"), new Object[] {token[ii + 1]}));
                    return 1;
                }
            } else if (token[ii].trim().equals("-repeatingEnd")) {
                try {
                    repeatingEnd = SimpleDateFormat.getDateTimeInstance().parse(token[ii + 1]).getTime();
                    ii += 2;
                } catch (ParseException e) {
                    System.out
                            .println(MessageFormat.format(MsgHandler.getString("492",
                                    "error: timestamp format for repeatingEnd option is incorrect: {0}"), new Object[] {token[ii + 1]}));
                    System.out.println(MessageFormat.format(MsgHandler.getString("489",
                            "error: format example is {0}"),
                            new Object[] {SimpleDateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()))}));
                    return 1;
                }
            } else if (token[ii].trim().equals("-repeatingType")) {
                try {
                    repeatingType = Long.parseLong(token[ii + 1]);
                } catch (NumberFormatException e) {
                    System.out.println(MessageFormat.format(MsgHandler.getString("2853",
                            "error: repeating type incorrect: {0}"), new Object[] {token[ii + 1]}));

                    return 1;
                }
                // Negative values and values other than 1 or 2 get separate messages, with 0
                // falling into the second. ii moves past the option only once the value is
                // accepted.
                if (repeatingType < 0) {
                    System.out.println(MessageFormat.format(MsgHandler.getString("2854",
                            "error: repeating type must have a positive integer value: {0}"), new Object[] {token[ii + 1]}));

                    return 1;
                } else {
                    if (repeatingType >= 1 && repeatingType <= 2) {
                        ii += 2;
                    } else {
                        System.out.println(MessageFormat.format(MsgHandler.getString("2855",
                                "error: repeating type can be either 1-relative or 2-absolute: specified value is {0}"),
                                new Object[] {token[ii + 1]}));

                        return 1;
                    }
                }
            } else if (token[ii].trim().equals("-groupId")) {
                groupId = token[ii + 1];
                ii += 2;
            } else if (token[ii].trim().equals("-description")) {
                description = token[ii + 1];
                ii += 2;
            } else if (token[ii].trim().equals("-status")) {
                status = token[ii + 1];
                ii += 2;
            } else if (token[ii].trim().equals("-start_missed_scheduled_instances")) {
                String startMSIASValue = token[ii + 1];
                // Only all-lower-case or all-upper-case spellings pass, so "True" is rejected here
                // even though Boolean.parseBoolean would read it as true.
                if (startMSIASValue.equals("true") || startMSIASValue.equals("TRUE") || startMSIASValue.equals("false")
                        || startMSIASValue.equals("FALSE")) {
                    start_missed_scheduled_instances = Boolean.parseBoolean(startMSIASValue);
                    ii += 2;
                } else {
                    System.out.println(MessageFormat.format(MsgHandler.getString("2856",
                            "error: start_missed_scheduled_instances incorrect: {0}"),
                            new Object[] {token[ii + 1]}));
                    return 1;
                }
            } else if (token[ii].trim().equals("-noinput")) {
                // -noinput takes no value, so ii moves one step, and like -message it turns off
                // prompting for variables.
                promptVars = false;
                ++ii;
            } else if (token[ii].trim().equals("-message")) {
                // A message file replaces interactive input, so prompting is switched off.
                promptVars = false;
                messageFile = token[ii + 1];
                ii += 2;
            } else {
                // Any other dash token, including a misspelled option, ends the command with usage
                // and exit code 1.
                System.out.println(MessageFormat.format(MsgHandler.getString("493",
                        "error: unexpected parameter {0}"), new Object[] {token[ii]}));
                usage();
                return 1;
            }
        }

        // check that start time is specified
        if (startTime == 0) {
            System.out.println(MsgHandler.getString("510", "error: option \"startTime\" is required for \"schedulejob\" command"));
            return 1;
        }

        // check for work flow name
        if (ii >= token.length) {
            // ii reaches token.length when the options used up every token; for example, only
            // "-startTime <ts>" gives ii = 2 = length.
            System.out.println(MsgHandler.getString("511", "error: option \"workflowName\" is required for \"schedulejob\" command"));
            return 1;
        }

        // Tokens after the workflow name are not examined.
        String wfName = token[ii];
        long jobId;

        // gather packet parameters
        HashMap var = new HashMap();

        if (promptVars) {
            // With quiet set, variables are still read, just without the prompt texts.
            gatherVariables(var, arg.getQuiet());
        }

        // message file handling
        if (messageFile != null) {
            // Only the file's existence is checked before the path is passed on; a relative path
            // stays relative inside the URL.
            if (!new File(messageFile).exists()) {
                System.out.println(MessageFormat.format(MsgHandler.getString("512",
                        "error: message file {0} does not exist"), new Object[] {messageFile}));
                usage();

                return 1;
            }

            // For example, "-message /tmp/m.xml" stores message_url = "file:/tmp/m.xml".
            var.put("message_url", "file:" + messageFile);
        }

        // start workflow
        try {
            long jobIdForChild = 0;
            // repeatingType is 1 or 2 by now, so the int cast keeps its value. Repeat options that
            // were not given go through as 0, and text options as empty strings.
            ScheduleInfo scheduleInfo = new ScheduleInfo(startTime, repeatingPeriod, repeatingPeriodUnit, repeatingEnd,
                (int) repeatingType, groupId, description, status, start_missed_scheduled_instances);
            jobId = manager.startJob(wfName, var, scheduleInfo);
        } catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] {e.getMessage()}));
            return 2;
        }

        if (!arg.getQuiet()) {
            // A pattern made only of # digits prints the id without grouping separators, for
            // example 1234567 rather than 1,234,567.
            System.out.println(MessageFormat.format(MsgHandler.getString("513",
                    "Scheduled workflow with jobId {0,number,############}"), new Object[] {new Long(jobId)}));
        }

        return 0;
    }
    
    /**
     * read case packet variables from standard input
     */
    void gatherVariables(HashMap var, boolean quiet) {
        // Standard input is wrapped in a new reader on each call.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = null;

        if (!quiet) {
            System.out.println(MsgHandler.getString("213", "   Enter values for case packet variables to be initialized."));
            System.out.println(MsgHandler.getString("214", "   Expected input is of the form <variable> = <value>."));
            System.out.println(MsgHandler.getString("215", "\t  Use an empty line to finish input."));
        }

        for (;;) {
            if (!quiet) {
                System.out.print(MsgHandler.getString("216", "variable: "));
            }

            try {
                // Reading stops on a blank line, end of input or an I/O error, and each of these
                // keeps the variables read so far.
                line = in.readLine();
            } catch (IOException e) {
                return;
            }

            if (line == null || line.trim().equals("")) {
                return;
            }

            // StringTokenizer drops empty tokens, so "a = b" and "a==b" both store a → b. "a=b=c"
            // (three tokens) and "=b" (one token) are rejected with a hint, and reading goes on.
            StringTokenizer tok = new StringTokenizer(line, "=");

            if (tok.countTokens() == 2) {
                // Keys and values are trimmed, and a repeated variable name overwrites the earlier
                // value.
                var.put(tok.nextToken().trim(), tok.nextToken().trim());
            } else {
                System.out.println(MsgHandler.getString("217", "   expected input of form <variable> = <value>"));
                System.out.println(MsgHandler.getString("218", "   use an empty line to finish input"));
            }
        }
    }
    
    /**
     * put usage representation on stdout
     */
    private static void usage() {
        // Prints the usage over two lines, the first with the standard argument syntax from
        // mwfmtool.
        System.out.println(MessageFormat.format(MsgHandler.getString("2857", 
                "usage: ScheduleJob {0} -startTime <timestamp> [-repeatingPeriod <period> -repeatingPeriodUnit <unit> -repeatingEnd <timestamp> -repeatingType <type>]"),
                                                new Object[] {mwfmtool.getStdArgUsage()}));
        System.out.println("[-groupId <groupId>] [-description <description>] [-status <status>] [-start_missed_scheduled_instances <true|false>] [-noinput | -message < file>] <workflowName>");        
    }

}
