/*
 * Parses a time string with a caller-supplied SimpleDateFormat pattern and wraps the result in a
 * GregorianCalendar. It then asks the workflow manager for the next included time of the named
 * business calendar and prints whatever that call returns. Options are collected by the loop in
 * cmd and checked, and the time is parsed locally before any server call, so a missing option or
 * an unparsable time never reaches the manager. Errors from the server call are printed to
 * standard error with the message text only.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class getnextincludedtime implements MwfmToolCmd {

	/**
	 * Reads -time, -calendarname and -dateformat, each followed by its value, in any order. Exit
	 * codes are 0 on success and 1 for too few arguments or any of the listed WF exceptions. A
	 * RemoteException goes to the caller.
	 */
	public int cmd(WFManager client, StdArgInfo info) throws RemoteException {

		// Extract plugin specific command line arguments
		String[] remainingArgs = info.getArgs();

		// Three is only a floor, since a complete call needs six arguments; the null checks after
		// the loop do the real validation.
		if (remainingArgs.length < 3) {
			System.out.println(MsgHandler.getString("199",
					"error: missing expected parameter"));
			usage();
			return 1;
		}

		int iArg = 0;
		String calendarName = null;
		String time = null;
		String dateformat = null;
		// The loop takes option/value pairs while at least two arguments remain and the current
		// one starts with a dash. An unknown option or a trailing option without a value stops it,
		// and arguments after that point are ignored, not rejected. A repeated option keeps its
		// last value: -time a -time b yields b.
		while (remainingArgs.length > iArg + 1
				&& remainingArgs[iArg].startsWith("-")) {

			// Trimming lets an option with trailing whitespace still match, while leading
			// whitespace already fails the startsWith test in the loop condition.
			if (remainingArgs[iArg].trim().equals("-time")) {
				time = remainingArgs[iArg + 1];
				iArg += 2;
			} else if (remainingArgs[iArg].trim().equals("-calendarname")) {
				calendarName = remainingArgs[iArg + 1];
				iArg += 2;
			} else if (remainingArgs[iArg].trim().equals("-dateformat")) {
				dateformat = remainingArgs[iArg + 1];
				iArg += 2;
			} else {
				// Unknown option: stop parsing
				break;
			}
		}
		// Only time and dateformat are required, so calendarName is passed on as null when
		// -calendarname was not given.
		if (dateformat == null || time == null) {
			System.out.println(MsgHandler.getString("199",
					"error: missing expected parameter"));
			usage();
			return 1;
		}
		// An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException, which is not caught here and leaves cmd.
		DateFormat df = new SimpleDateFormat(dateformat);
		Date date = null;

		try {
			// On a parse error the message is printed and the command ends with 1.
			date = df.parse(time);
		} catch (ParseException e1) {
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e1.getMessage() }));
			return 1;
		}

		// The new calendar takes the JVM default time zone and locale, and setTime then replaces
		// its current time with the parsed instant.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		try {
			// Ask the server for the next included time of the calendar
			System.out.println(client.getNextIncludedTime(calendarName,
					calendar));

		} catch (WFBusinessCalendarException e) {
			// All seven handlers print the same formatted message, and none of them prints a stack
			// trace or the usage text.
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e.getMessage() }));
			return 1;
		} catch (WFConnectivityException e) {
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e.getMessage() }));
			return 1;
		} catch (WFDBException e) {
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e.getMessage() }));
			return 1;
		} catch (WFSuspendedException e) {
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e.getMessage() }));
			return 1;
		} catch (WFLockedException e) {
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e.getMessage() }));
			return 1;
		} catch (WFNotAuthorizedException e) {
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e.getMessage() }));
			return 1;
		} catch (WFModuleNotDefinedException e) {
			System.err.println(MessageFormat.format(MsgHandler.getString("412",
					"error: {0}"), new Object[] { e.getMessage() }));
			return 1;
		}

		// Command ran ok
		return 0;
	}

	private static void usage() {
		System.out
				.println(MessageFormat
						.format(
								MsgHandler
										.getString("2783",
												"usage: istimeinbusinesshour {0} -calendarname <calendar> -time <time> -dateformat <dateformat>"),
								new Object[] { mwfmtool.getStdArgUsage() }));

		System.out
				.println("[-groupId <groupId>] [-description <description>] [-status <status>] [-noinput | -message < file>] <workflowName>");

	}
}
