package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Workflow node that builds a date from exactly one input parameter and writes exactly one derived
 * value into the result variable. The input step must run before the return step, because the
 * return step reads workingDate.
 */
public class DateConverter extends WFProcessNode
{
	/**
	 * The pattern formatter of the engine.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat();

	/**
	 * The parsed input date.
	 */
	private Date workingDate = null;

	// Variables to indicate what function should be carried out
	private static final String SECOND					= "SECOND";
	private static final String MINUTE					= "MINUTE";
	private static final String HOUR 					= "HOUR";
	private static final String DAYNAME					= "DAYNAME";
	private static final String DAY 					= "DAY";
	private static final String MONTHNAME 				= "MONTHNAME";
	private static final String MONTH 					= "MONTH";
	private static final String YEAR 					= "YEAR";
	/**
	 * The trailing colon marks an offset, such as "DAY:3". Without the colon the name selects a
	 * field for return_date_field.
	 */
	private static final String ADD_SECOND				= "SECOND:";
	private static final String ADD_MINUTE 				= "MINUTE:";
	private static final String ADD_HOUR 				= "HOUR:";
	private static final String ADD_DAY 				= "DAY:";
	private static final String ADD_MONTH 				= "MONTH:";
	private static final String ADD_YEAR 				= "YEAR:";

	private static final String IN_DATE_MILLIS 			= "in_date_millis";
	private static final String IN_DATE_SECONDS 		= "in_date_seconds";
	private static final String IN_DATE_STRING 			= "in_date_string";
	private static final String IN_CURRENT_TIME 		= "in_current_time";

	private static final String RETURN_DATE_MILLIS 		= "return_date_millis";
	private static final String RETURN_DATE_SECONDS 	= "return_date_seconds";
	private static final String RETURN_DATE_FIELD 		= "return_date_field";
	private static final String RETURN_FORMATTED_DATE 	= "return_formatted_date";

	private static final String DATE_STRING_FORMAT 		= "date_string_format";
	private static final String RESULT 					= "result";

	private static final String YEAR_FORMAT 		= "yyyy";
	private static final String MONTH_FORMAT 		= "MM";
	/**
	 * Four or more pattern letters give the full month name, so the twenty letters always produce
	 * the full name.
	 */
	private static final String MONTHNAME_FORMAT 	= "MMMMMMMMMMMMMMMMMMMM";
	private static final String DAY_FORMAT 			= "dd";
	private static final String DAYNAME_FORMAT 		= "EEEEEEEEEEEEEEEEEEEE";
	/**
	 * "hh" is the hour on a 12-hour clock, 01 to 12. It carries no AM/PM marker, so 14:05 yields
	 * "02".
	 */
	private static final String HOUR_FORMAT 		= "hh";
	private static final String MINUTE_FORMAT 		= "mm";
	private static final String SECOND_FORMAT 		= "ss";

	public DateConverter()
	{
		super();
	}

	/**
	 * checks, whether the parameters are o.k.
	 * DateConverter has the following parameters:
	 * <br>
	 *  The input can be:
	 *   <ul>
	 *   <li>InDateMillis - The date as a long value representing milliseconds Can be a variable or constant</li>
	 *   <li>InDateSeconds - The date as a long value representing seconds Can be a variable or constant</li>
	 *   <li>InDateString - The date as a string Can be a variable or constant</li>
	 *   <li>InCurrentTime - The current time, optionally shifted by the given amount</li>
	 *  </ul>
	 * The return options:
	 *  <ul>
	 *   <li>ReturnDateMillis - Add data for the varable to a long (number) representing milliseconds</li>
	 *   <li>ReturnDateSeconds - Add data for the varable to a long (number) representing seconds</li>
	 *   <li>ReturnFormattedDate - Add data formatted for the variable as a string</li>
	 *   <li>ReturnDateField - Add a specific field into the variable</li>
	 *  </ul>
	 * Only one input and one return type can be chosen
	 * The result variable must be defined
	 *
	 * @param parameters - The parameters map.
	 * @exception WFConfigException thrown if the configuration is not proper
	 * @see WFProcessNode#init
	 */
	public void init( HashMap parameters )
			throws WFConfigException
	{
		super.init( parameters );
		// Each input key present adds one. Only a count of exactly 1 passes.
		int a = 0;

		// InDateMillis, InDateSeconds, InDateString, InCurrentTime
		if( parameters.containsKey( IN_DATE_MILLIS ) )
			a++;
		if( parameters.containsKey( IN_DATE_SECONDS ) )
			a++;
		if( parameters.containsKey( IN_DATE_STRING ) )
			a++;
		if( parameters.containsKey( IN_CURRENT_TIME ) )
			a++;

		if( a == 0 )
		{
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "626", "Input type should be specified! Use one of: {0}, {1}, {2} or {3}." ), IN_DATE_MILLIS, IN_DATE_SECONDS, IN_DATE_STRING, IN_CURRENT_TIME ) );
		}
		if( a != 1 )
		{
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "627", "Only one input type is allowed! Use one of: {0}, {1}, {2} or {3}." ), IN_DATE_MILLIS, IN_DATE_SECONDS, IN_DATE_STRING, IN_CURRENT_TIME ) );
		}

		// InDateString and DateStringFormat
		// m is true if InDateString and false if not
		boolean m = false;
		boolean n = false;
		if( parameters.containsKey( IN_DATE_STRING ) )
			m = true;
		if( parameters.containsKey( DATE_STRING_FORMAT ) )
			n = true;
		// If in one but not the other
		if( ( m && !n ) || ( !m && n ) )

		{
			if( m )
				throw new WFConfigException( MsgHandler.getString( "628", "DateStringFormat must be defined when using InDateString!" ) );
			else
				throw new WFConfigException( MsgHandler.getString( "629", "DateStringFormat cannot be used without InDateString!" ) );
		}

		// Same rule for the output side: exactly one return key.
		int c = 0;
		// ReturnDateMillis, ReturnDateSeconds, ReturnDateField and ReturnFormattedDate
		if( parameters.containsKey( RETURN_DATE_MILLIS ) )
			c++;
		if( parameters.containsKey( RETURN_DATE_SECONDS ) )
			c++;
		if( parameters.containsKey( RETURN_DATE_FIELD ) )
			c++;
		if( parameters.containsKey( RETURN_FORMATTED_DATE ) )
			c++;

		if( c == 0 )
		{
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "630", "Return type should be specified! Use one of: {0}, {1}, {2} or {3}." ), RETURN_DATE_MILLIS, RETURN_DATE_SECONDS, RETURN_DATE_FIELD, RETURN_FORMATTED_DATE ) );
		}
		if( c != 1 )
		{
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "631", "Only one return type is allowed! Use one of: {0}, {1}, {2} or {3}." ), RETURN_DATE_MILLIS, RETURN_DATE_SECONDS, RETURN_DATE_FIELD, RETURN_FORMATTED_DATE ) );
		}

		if( !parameters.containsKey( RESULT ) )
		{
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "632", "{0} variable must be defined!" ), RESULT ) );
		}
	}

	/**
	 * The standard nodeEntered method.
	 * <br>
	 * This method retrieves the input type and return type from the configuration parameter.
	 * <br>
	 * The result is stored in the defined result parameter.
	 * <br>
	 *
	 * @throws WFException When an input or return value cannot be processed
	 * @see #init init
	 */
	public void nodeEntered()
			throws WFException
	{
		String key;
		String t = null;

		// Inputs are checked before outputs so that workingDate is set first. init has already
		// guaranteed that exactly one input branch and one return branch run.
		key = "in_date_millis";
		if( config.containsKey( key ) )
		{
			t = getStringValue( key, null );
			String errorMessage = MsgHandler.getString( "633", "Problem setting time in milliseconds, probably wrong format!" );
			try
			{
				// A non-numeric or null value throws a RuntimeException here, which is reported
				// with message 633.
				setTime( t );
			}
			catch (Exception e)
			{
				handleRuntimeException(errorMessage, e);
			}
		}
		key = "in_date_seconds";
		if( config.containsKey( key ) )
		{
			t = getStringValue( key, null );
			String errorMessage = MsgHandler.getString( "634", "Problem setting time in seconds, probably wrong format!" );
			try
			{
				setTimeInSeconds( t );
			}
			catch (Exception e)
			{
				handleRuntimeException(errorMessage, e);
			}
		}
		key = "in_date_string";
		String key2 = "date_string_format";
		if( config.containsKey( key ) && config.containsKey( key2 ) )
		{
			String dateString = getStringValue( key, null );
			String dateStringFormat = getStringValue( key2, null );
			String errorMessage = MessageFormat.format( MsgHandler.getString( "635", "{0} or {1} was not set correctly, probably wrong format!" ), key, key2 );
			try
			{
				// A WFException from an unparsable date is not caught here, so it propagates
				// without the debug stack trace.
				setTime( dateString, dateStringFormat );
			}
			catch (RuntimeException e)
			{
				handleRuntimeException(errorMessage, e);
			}

		}
		key = "in_current_time";
		if( config.containsKey( key ) )
		{
			t = getStringValue( key, null );
			String errorMessage = MessageFormat.format( MsgHandler.getString( "636", "{0} was not set correctly, probably wrong format!" ), key );
			try
			{
				// Since using addTime with current system time
				workingDate = addTime( t, Calendar.getInstance() );
			}
			catch (RuntimeException e)
			{
				handleRuntimeException(errorMessage, e);
			}
		}
		key = "return_date_millis";
		if( config.containsKey( key ) )
		{
			t = getStringValue( key, null );
			String errorMessage = MessageFormat.format( MsgHandler.getString( "636", "{0} was not set correctly, probably wrong format!" ), key );
			try
			{
				GregorianCalendar myCal = new GregorianCalendar();
				myCal.setTime( workingDate );
				// The return value is also an offset passed to addTime. "0" returns workingDate
				// unchanged, and "DAY:1" returns it one day later.
				Date myDate = addTime( t, myCal );
				setResult( ( new Long( myDate.getTime() ) ).toString() );
			}
			catch (RuntimeException e)
			{
				handleRuntimeException(errorMessage, e);
			}
		}
		key = "return_date_seconds";
		if( config.containsKey( key ) )
		{
			t = getStringValue( key, null );
			String errorMessage = MessageFormat.format( MsgHandler.getString( "636", "{0} was not set correctly, probably wrong format!" ), key );
			try
			{
				GregorianCalendar myCal = new GregorianCalendar();
				myCal.setTime( workingDate );
				Date myDate = addTime( t, myCal );
				// Integer division truncates toward zero: 1999 ms gives 1, and -1500 ms gives -1.
				setResult( ( new Long( myDate.getTime() / 1000 ) ).toString() );
			}
			catch (RuntimeException e)
			{
				handleRuntimeException(errorMessage, e);
			}
		}
		key = "return_date_field";
		if( config.containsKey( key ) )
		{
			String errorMessage = MessageFormat.format( MsgHandler.getString( "637", "{0} was not set correctly, must be either {1}, {2}, {3}, {4}, {5}, {6}, {7} or {8}!" ), key, YEAR, MONTH, MONTHNAME, DAY, DAYNAME, HOUR, MINUTE, SECOND );
			t = getStringValue( key, null );
			// Set the appropriate part of the time
			try
			{
				// Field names are matched case-insensitively and ignoring surrounding blanks, so "
				// year" works. A null value raises a NullPointerException, which is reported with
				// the same message.
				t = t.toUpperCase();
				t = t.trim();
				if( t.equals( YEAR ) )
					setResult( getYear() );
				else if( t.equals( MONTH ) )
					setResult( getMonth() );
				else if( t.equals( MONTHNAME ) )
					setResult( getMonthName() );
				else if( t.equals( DAY ) )
					setResult( getDay() );
				else if( t.equals( DAYNAME ) )
					setResult( getDayName() );
				else if( t.equals( HOUR ) )
					setResult( getHour() );
				else if( t.equals( MINUTE ) )
					setResult( getMinute() );
				else if( t.equals( SECOND ) )
					setResult( getSecond() );
				else
					throw new WFException( errorMessage );
			}
			catch (RuntimeException e)
			{
				handleRuntimeException(errorMessage, e);
			}
		}
		key = "return_formatted_date";
		if( config.containsKey( key ) )
		{
			t = getStringValue( key, null );
			String errorMessage = MessageFormat.format( MsgHandler.getString( "636", "{0} was not set correctly, probably wrong format!" ), key );
			try
			{
				setResult( getFormatedDate( t ) );
			}
			catch (RuntimeException e)
			{
				handleRuntimeException(errorMessage, e);
			}
		}

		// Return code 0 with empty text signals success once a result has been stored.
		setReturnValue( 0, "" );
	}

    /**
     * Only the message reaches the WFException. The cause and its stack trace go to the debug log
     * alone.
     */
    private void handleRuntimeException(String message, Exception e) throws WFException {
        context.logDebug(message + " : " + Util.getStackTrace(e));
        throw new WFException(message);
    }

	/**
	 * Shifts the given calendar in place and returns the resulting date. Input is upper-cased and
	 * trimmed, so "hour:2" adds two hours. Text without a known prefix is read as a millisecond
	 * offset: "5000" moves five seconds ahead. Non-numeric text throws NumberFormatException.
	 */
	public Date addTime( String dateString, Calendar myCalendar )
	{
		String t = dateString.toUpperCase();
		t = t.trim();
		if( t.startsWith( ADD_SECOND ) )
			myCalendar.add( Calendar.SECOND, Integer.parseInt( t.substring( new String( ADD_SECOND ).length() ) ) );
		else if( t.startsWith( ADD_MINUTE ) )
			myCalendar.add( Calendar.MINUTE, Integer.parseInt( t.substring( new String( ADD_MINUTE ).length() ) ) );
		else if( t.startsWith( ADD_HOUR ) )
			myCalendar.add( Calendar.HOUR, Integer.parseInt( t.substring( new String( ADD_HOUR ).length() ) ) );
		else if( t.startsWith( ADD_DAY ) )
			myCalendar.add( Calendar.DATE, Integer.parseInt( t.substring( new String( ADD_DAY ).length() ) ) );
		else if( t.startsWith( ADD_MONTH ) )
			myCalendar.add( Calendar.MONTH, Integer.parseInt( t.substring( new String( ADD_MONTH ).length() ) ) );
		else if( t.startsWith( ADD_YEAR ) )
			myCalendar.add( Calendar.YEAR, Integer.parseInt( t.substring( new String( ADD_YEAR ).length() ) ) );
		else
		{
			// A value that is not a long, including an empty string, throws NumberFormatException.
			Long myL = new Long( t );
			Date realDate = myCalendar.getTime();
			realDate.setTime( realDate.getTime() + myL.longValue() );
			return realDate;
		}
		return myCalendar.getTime();
	}

	public void setTime( String dateString, String dateFormat )
			throws WFException
	{
		formatter.applyPattern( dateFormat );
		ParsePosition pos = new ParsePosition( 0 );
		// With a ParsePosition, parse returns null on failure instead of throwing. Only a leading
		// match is needed, so trailing text after the date is ignored.
		workingDate = formatter.parse( dateString, pos );
		if( workingDate == null )
		{
			throw new WFException( MessageFormat.format( MsgHandler.getString( "638", "The date and the date format are incompatible. date = {0}, format = {1}" ), dateString, dateFormat ) );
		}
	}

	/**
	 * Parses epoch milliseconds, for example "86400000" for one day after the epoch.
	 */
	public void setTime( String dateMillis )
	{
		Long myL = new Long( dateMillis );
		workingDate = new Date( myL.longValue() );
	}

	public void setTimeInSeconds( String dateSeconds )
	{
		Long myL = new Long( dateSeconds );
		// Example: "1500" seconds becomes 1,500,000 ms. Values beyond Long.MAX_VALUE / 1000 wrap
		// around without an error.
		workingDate = new Date( myL.longValue() * 1000 );
	}

	/**
	 * Stores the value in the result variable.
	 *
	 * @param x The value to store.
	 * @throws WFException On any error. The process will be aborted.
	 **/
	private void setResult( String x )
			throws WFException
	{
		setValue( RESULT, x );
	}

	/**
	 * Sets the return code and text.
	 *
	 * @param rc   The return code.
	 * @param text The return text.
	 * @throws WFException On any error. The process will be aborted.
	 **/
	private void setReturnValue( int rc, String text )
			throws WFException
	{
		setReturnValue( rc );
		setReturnText( text );
	}

	public String getFormatedDate( String format )
	{
		// The pattern is reapplied on every call because the formatter is shared with setTime.
		formatter.applyPattern( format );
		return formatter.format( workingDate );
	}

	public String getYear()
	{
		return getFormatedDate( YEAR_FORMAT );
	}

	public String getMonth()
	{
		return getFormatedDate( MONTH_FORMAT );
	}

	public String getMonthName()
	{
		return getFormatedDate( MONTHNAME_FORMAT );
	}

	public String getDay()
	{
		return getFormatedDate( DAY_FORMAT );
	}

	public String getDayName()
	{
		return getFormatedDate( DAYNAME_FORMAT );
	}

	public String getHour()
	{
		return getFormatedDate( HOUR_FORMAT );
	}

	public String getMinute()
	{
		return getFormatedDate( MINUTE_FORMAT );
	}

	public String getSecond()
	{
		return getFormatedDate( SECOND_FORMAT );
	}
}
