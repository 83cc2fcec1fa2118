/*
 * Base node for the business-calendar steps. init requires calendar_name. nodeEntered looks up
 * business_calendar_module and keeps it in module, which the subclasses and getStartTime use
 * afterward, so subclasses must call super.nodeEntered first. getStartTime turns the configured
 * date_value into a Calendar, converting it from an input time zone to the calendar's zone when
 * one is given. getFormattedDate and getFormattedTime format results with the same date_format, or
 * with locale MEDIUM defaults when it is unset.
 */
package com.hp.ov.activator.mwfm.component.builtin.businesscalendar;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.BusinessCalendarModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.TimezoneConverter;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BusinessCalendarNode extends WFProcessNode {

	/**
	 * Keys read from the node config. GetCalendarTimeZone also uses RESPONSE and CALENDAR_NAME, so
	 * renaming a value changes the parameters it expects too.
	 */
	public static String RESPONSE = "response";
	public static String DATE_VALUE = "date_value";
	public static String CALENDAR_NAME = "calendar_name";
	public static String TIME_UNIT = "time_unit";
	public static String DURATION = "duration";
	public static String DAY_OF_WEEK = "day_of_week";
	public static String START_TIME_RANGE = "start_time_range";
	public static String END_TIME_RANGE = "end_time_range";
	public static String INPUT_TIMEZONE = "timezone";
	/**
	 * One date_format value governs both parsing date_value and formatting the output, so the
	 * result string has the same layout as the input.
	 */
	final static private String DATE_FORMAT = "date_format";

	/**
	 * Subclasses compare these units with equalsIgnoreCase, so "Hours" and "MINUTES" are accepted
	 * as well.
	 */
	public static String TIME_UNIT_HOURS = "hours";
	public static String TIME_UNIT_MINUTES = "minutes";

	/**
	 * Null until nodeEntered runs; getStartTime's time zone branch and the subclasses dereference
	 * it.
	 */
	BusinessCalendarModule module;


	@Override
	public void init(HashMap params) throws WFConfigException
	{
		super.init(params);

		// Only the key's presence is checked here; its value is resolved later, as a variable or a
		// constant, through Util.getVariableOrConstant.
		if (!params.containsKey(CALENDAR_NAME))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665","Missing {0} parameter"), CALENDAR_NAME));
	}


	@Override
	public void nodeEntered() throws WFException
	{
		// The module is looked up again on every node entry rather than cached across cases.
		module = (BusinessCalendarModule) context.getModule("business_calendar_module");
		if (module==null)
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2750","Cannot instantiate the module with the name - {0}"), "business_calendar_module"));
	}

	/**
	 * Returns null when date_value is not configured or resolves to null. Otherwise it picks a
	 * path: a non-empty timezone goes through TimezoneConverter into the calendar's zone, while an
	 * absent or empty timezone goes to getDefaultCalendar, which parses in the JVM default zone.
	 */
	protected Calendar getStartTime(String calendarName) throws WFNoSuchAttributeException, WFException, WFConnectivityException, WFBusinessCalendarException {

		Calendar cal = null;
		String dateValue = null;

		if (config.containsKey(DATE_VALUE))
		{
			dateValue = (String) Util.getVariableOrConstant(DATE_VALUE, config, context);
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2784","GetNextIncludedTime.nodeEntered():DATE_VALUE configured is - {0}."), DATE_VALUE));
		}

		if (dateValue!=null)
		{
			String dateFormatPattern = null;

			if (config.containsKey(DATE_FORMAT))
			{
				// When the key is absent the pattern stays null. It is passed to the converter as
				// null, and getDefaultCalendar then falls back to the locale MEDIUM format.
				dateFormatPattern = (String) Util.getVariableOrConstant(DATE_FORMAT, config, context);
				context.logDebug2(MessageFormat.format(MsgHandler.getString("2785","BusinessCalendarNode.getStartTime():DATE_VALUE configured is - {0}."), DATE_FORMAT));
			}

			if (config.containsKey(INPUT_TIMEZONE))
			{
				String inputTimezone = (String) Util.getVariableOrConstant(INPUT_TIMEZONE, config, context);
				context.logDebug2(MessageFormat.format(MsgHandler.getString("2786","BusinessCalendarNode.getStartTime():inputTimezone configured is - {0}."), inputTimezone));

				// An empty string is treated like no time zone and falls through to the default
				// parse in the else branch below.
				if (inputTimezone!=null && !"".equals(inputTimezone))
				{
					// Membership is an exact, case-sensitive match against the zone IDs the JVM
					// knows, so a misspelled or differently cased ID is rejected before any
					// parsing.
					List idsList = Arrays.asList(TimeZone.getAvailableIDs());

					if (!idsList.contains(inputTimezone))
						throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2787","Invalid timezone specified -{0}"), inputTimezone)); 


					// The calendar's own zone is the conversion target, so the start time is
					// expressed in the calendar's terms.
					String calTZ= module.getCalendarTimeZone(calendarName);
					context.logDebug2(MessageFormat.format(MsgHandler.getString("2788","BusinessCalendarNode.getStartTime():Calendar time zone - {0}."), calTZ));

					try {
						Calendar converted = TimezoneConverter.convertTimezone(inputTimezone, calTZ, dateValue, dateFormatPattern);

						// The fields are copied rather than the instant, so cal shows the same
						// wall-clock date and time as converted, but in the JVM default zone. All
						// fields are set before cal.getTime computes the result, so the order of
						// the set calls does not matter.
						cal = new GregorianCalendar();

						//copy the time elements in the converted calendar and set it in cal
						cal.set(Calendar.DATE, converted.get(Calendar.DATE));
						cal.set(Calendar.MONTH, converted.get(Calendar.MONTH));
						cal.set(Calendar.YEAR, converted.get(Calendar.YEAR));

						cal.set(Calendar.HOUR_OF_DAY, converted.get(Calendar.HOUR_OF_DAY));
						cal.set(Calendar.MINUTE, converted.get(Calendar.MINUTE));
						cal.set(Calendar.SECOND, converted.get(Calendar.SECOND));
						cal.set(Calendar.MILLISECOND, converted.get(Calendar.MILLISECOND));
						context.logDebug2(MessageFormat.format(MsgHandler.getString("2789","BusinessCalendarNode.getStartTime():Time after conversion -{0}"), cal.getTime()));
					}
					catch (ParseException pe) 
					{
						// Parse failures from the conversion surface as
						// WFBusinessCalendarException, the same type the default path throws.
						throw new WFBusinessCalendarException(pe); 
					}	
				}
				else
				{
					//the timezone specified was an empty string
					cal = getDefaultCalendar(dateValue, dateFormatPattern);
				}
			}
			else 
			{
				cal = getDefaultCalendar(dateValue, dateFormatPattern);
			}
		}

		return cal;
	}


	/**
	 * Parses dateValue in the JVM default zone. Only null selects the locale MEDIUM date-time
	 * format; any other pattern, empty included, builds a SimpleDateFormat.
	 */
	private Calendar getDefaultCalendar(String dateValue, String dateFormatPattern) throws WFBusinessCalendarException {

		Calendar cal = new GregorianCalendar();
		DateFormat dateFormat = null;
		if (dateFormatPattern!=null)
		{
			dateFormat = new SimpleDateFormat(dateFormatPattern);
		}
		else
		{
			dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,  DateFormat.MEDIUM, Locale.getDefault());
		}
		try
		{
			// A value that does not match the format raises ParseException, which is wrapped below
			// and fails the node.
			cal.setTime(dateFormat.parse(dateValue));
		} 
		catch (ParseException pe) 
		{
			throw new WFBusinessCalendarException(pe); 
		}

		return cal;
	}

	/**
	 * Unlike getDefaultCalendar, an empty pattern counts as unset here and gives the locale MEDIUM
	 * date-time format. For example, with date_format "yyyy-MM-dd HH:mm" the result reads like
	 * "2020-01-06 09:00".
	 */
	protected String getFormattedDate(Calendar aCal) throws WFNoSuchAttributeException, WFException {

		DateFormat dateFormat = null;
		String dateFormatPattern = null;

		if (config.containsKey(DATE_FORMAT))
		{
			dateFormatPattern = (String) Util.getVariableOrConstant(DATE_FORMAT, config, context);
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2790","BusinessCalendarNode.getStartTime():date format configured is - {0}."), DATE_FORMAT));
		}

		if (dateFormatPattern!=null && !"".equals(dateFormatPattern))
		{
			dateFormat = new SimpleDateFormat(dateFormatPattern);
		}
		else
		{
			dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,  DateFormat.MEDIUM, Locale.getDefault());
		}

		return dateFormat.format(aCal.getTime());
	}
	
	/**
	 * Same pattern choice as getFormattedDate, but the fallback is a time-only MEDIUM format, so
	 * the date part is dropped when no date_format is set.
	 */
	protected String getFormattedTime(Calendar aCal) throws WFNoSuchAttributeException, WFException {

		DateFormat dateFormat = null;
		String dateFormatPattern = null;

		if (config.containsKey(DATE_FORMAT))
		{
			dateFormatPattern = (String) Util.getVariableOrConstant(DATE_FORMAT, config, context);
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2790","BusinessCalendarNode.getStartTime():date format configured is - {0}."), DATE_FORMAT));
		}

		if (dateFormatPattern!=null && !"".equals(dateFormatPattern))
		{
			dateFormat = new SimpleDateFormat(dateFormatPattern);
		}
		else
		{
			dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM,Locale.getDefault());
		}

		return dateFormat.format(aCal.getTime());
	}
	

}
