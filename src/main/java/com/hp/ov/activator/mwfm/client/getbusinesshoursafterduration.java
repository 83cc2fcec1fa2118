/*
 * Asks a named business calendar on the manager for the point in time reached after adding a
 * duration to a start time, and prints the answer. Options come as flag/value pairs. The start
 * time is parsed with a SimpleDateFormat pattern supplied by the caller and placed into a
 * GregorianCalendar before the call. Each calendar, connectivity, database, suspension, lock,
 * authorisation or module exception listed below is printed to standard error with exit code 1; a
 * RemoteException leaves the method.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class getbusinesshoursafterduration implements MwfmToolCmd
{
  public int cmd(WFManager mgr, StdArgInfo stdInfo) throws RemoteException, WFException
  {
    String[] allArgs = stdInfo.getArgs();
    int i;

    // Only the number of tokens is checked here; whether the required flags are present is checked
    // after the loop.
    if (allArgs.length < 5) {
     System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
     usage();
     return 1;
    }

    String timeStr = null;
    String calendarName = null;
    String dateStr= null;
    int duration = 0;
    // time unit code: 11 for hours, 12 for minutes
    int timeUnit = 11; 
    // The loop takes flag/value pairs while the current token starts with "-" and a value follows
    // it. It stops at the first token without a dash, or at a last flag that has no value. For
    // example, "-time 10:00 -dateformat HH:mm -x" stops at index 4 because nothing follows "-x".
    // Unknown flags such as "-foo bar" are skipped two tokens at a time.
    for (i = 0; (allArgs.length > (i + 1)) && (allArgs[i].startsWith("-")); ) {
      if(allArgs[i].trim().equals("-time")){
	  timeStr = allArgs[i+1];
	  i += 2;
      }
      else if (allArgs[i].trim().equals("-calendarname")){
	  calendarName = allArgs[i+1];
	  i += 2;
      }
      else if (allArgs[i].trim().equals("-dateformat")){
	  dateStr = allArgs[i+1];
	  i += 2;
      }
      else if (allArgs[i].trim().equals("-duration")){
	  try {
	      // If -duration is absent, the duration stays 0.
	      duration = Integer.parseInt(allArgs[i+1]);
	  } catch (NumberFormatException nfe) {
	      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), nfe.getMessage()));
	      usage();
	      return 1;
	  }
	  i += 2;
      }
      else if (allArgs[i].trim().equals("-timeunit")){
	  // Any value other than "hours" (in any case), including "minutes" or a misspelling, selects
	  // code 12.
	  if("hours".equalsIgnoreCase(allArgs[i+1])) {
	      timeUnit = 11;
	  }
	  else {
	      timeUnit = 12;
	  }
	  i += 2;
      }
      else {
	  i += 2;
      }
    }
    // Only -dateformat and -time are required; without -calendarname, a null calendar name is
    // passed to the manager.
    if (dateStr == null || timeStr == null) {
     System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
     usage();
     return 1;
    }
    // An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
    // which is not caught here.
    SimpleDateFormat sdf = new SimpleDateFormat(dateStr);
    Date date = null;
    try {
       // Fields missing from the pattern keep SimpleDateFormat's defaults. For example, pattern
       // "HH:mm" with "10:30" gives 10:30 on 1 January 1970 in the default time zone. Text after
       // the matched part is ignored.
       date = sdf.parse(timeStr);
    }catch(ParseException pe) {
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), pe.getMessage()));
      return 1;
    }
    // The calendar uses the default time zone and locale of the JVM.
    Calendar c = new GregorianCalendar();
    c.setTime(date);
    
    try
    {
      System.out.println(mgr.getBusinessHourAfterDuration(calendarName, c, duration, timeUnit));

    }
    catch(WFBusinessCalendarException e)
    {
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
      return 1;
    }
    catch(WFConnectivityException e)
    {
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
      return 1;
    }

    catch(WFDBException e)
    {
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
      return 1;
    }
    catch(WFSuspendedException e)
    {
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
      return 1;
    }

    catch(WFLockedException e)
    {
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
      return 1;
    }
    catch(WFNotAuthorizedException e)
    {
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
      return 1;
    }
    catch(WFModuleNotDefinedException e)
    {
      System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
      return 1;
    }
    
    return 0;
    }

     private static void usage() {
         System.out.println(MessageFormat.format(MsgHandler.getString("2782","usage: istimeinbusinesshour {0} -calendarname <calendar> -time <time> -dateformat <dateformat> -duration <duration> -timeunit <hours/minutes>"), mwfmtool.getStdArgUsage()));
         System.out.println("[-groupId <groupId>] [-description <description>] [-status <status>] [-noinput | -message < file>] <workflowName>");
     }

}
