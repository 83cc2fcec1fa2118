/*
 * Answers whether a given moment falls within the business hours of a named calendar, and prints
 * the manager's boolean answer. cmd first checks that at least three arguments are present. It
 * then scans leading option pairs for -time, -calendarname and -dateformat, parses the time text
 * with the supplied pattern, and wraps the resulting Date in a GregorianCalendar. That calendar
 * and the calendar name go to the manager. Every failure path prints a message and returns 1;
 * success prints true or false and returns 0.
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

/*
 * Class which handles command line instructions for istimeinbusinesshour
 */
public class istimeinbusinesshour implements MwfmToolCmd
{
    /*
     * @return error code (0 - no error)
     */
    @Override
    public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException
    {
        String args[];
        String time = null;
        String calendarName = null;
        String dateformat = null;

        args = stdArgInfo.getArgs();
        // The three-argument floor is only a first filter; the option scan below still decides
        // whether both required options were seen.
        if (args.length < 3)
        {
        	System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            usage();
            return 1;
        }

        // iParam always points at an option name, and each recognised option consumes both its
        // name and its value, so iParam advances by two. The loop runs only while a value can
        // follow the name (length > iParam + 1), so a trailing option without a value is left
        // unparsed. Example: "-time 10:00 -dateformat HH:mm" sets iParam to 0, then 2, then 4,
        // where 4 + 1 is not below 4 and scanning stops.
        int iParam = 0;
        // Parse the -time, -calendarname and -dateformat options
        while (args.length > (iParam + 1) && args[iParam].startsWith("-"))
        {
            if (args[iParam].trim().equals("-time"))
            {
                time = args[iParam + 1];
                iParam += 2;

            }
            else if (args[iParam].trim().equals("-calendarname"))
            {
                calendarName = args[iParam + 1];
                iParam += 2;
            }
            else if (args[iParam].trim().equals("-dateformat"))
            {
                dateformat = args[iParam + 1];
                iParam += 2;
            }
            else
            {
                // An unrecognised option ends the scan; it and anything after it are ignored
                // rather than rejected.
                break;
            }

        }
        
    	// Only time and dateformat are checked; when -calendarname is absent, calendarName stays
    	// null and is passed to the manager as null.
    	if (dateformat == null || time == null)
    	{
    		System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
    		usage();
    		return 1;
    	}
    	DateFormat formatter = new SimpleDateFormat(dateformat);
    	Date dateWithTime = null;
		try
		{
			// Fields the pattern lacks take their defaults: with pattern HH:mm and time 10:00, the
			// result is 10:00 on 1 January 1970 in the default time zone. Parsing is lenient by
			// default, so an out-of-range value such as 25:00 rolls over instead of failing. Text
			// after the matched part is ignored.
			dateWithTime = formatter.parse(time);
		}
		catch (ParseException e)
		{
			System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
			return 1;
		}
		
        // The calendar uses the default time zone, the same one the formatter parsed in, so the
        // instant passed on matches the wall-clock time given.
        Calendar calendar_f = new GregorianCalendar();
        calendar_f.setTime(dateWithTime);

        try
        {
            // The boolean result is printed as true or false on standard output.
            System.out.println(manager.isTimeInBusinessHour(calendarName, calendar_f));            
        }
        catch (WFBusinessCalendarException ex)
        {
            // Every manager exception in this block is handled the same way: its message goes to
            // standard error and the command returns 1.
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 1;
        }
        catch (WFConnectivityException ex)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 1;
        }
        catch (WFDBException ex)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 1;
        }
        catch (WFSuspendedException ex)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 1;
        }
        catch (WFLockedException ex)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 1;
        }
        catch (WFNotAuthorizedException ex)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 1;
        }
        catch (WFModuleNotDefinedException ex)
        {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 1;
        }
        
        return 0;
    }

    /*
     * Prints the usage on System.out.
     */
    private static void usage()
    {
        // {0} is filled with the standard argument usage that the tool's commands share.
        System.out.println(MessageFormat.format(MsgHandler.getString("2783", "usage: istimeinbusinesshour {0} -calendarname <calendar> -time <time> -dateformat <dateformat>"), mwfmtool.getStdArgUsage()));
        System.out.println("[-groupId <groupId>] [-description <description>] [-status <status>] " +
		"[-noinput | -message < file>] <workflowName>");
    }
}
