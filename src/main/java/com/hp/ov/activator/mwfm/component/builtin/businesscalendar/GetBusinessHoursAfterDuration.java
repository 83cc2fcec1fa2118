/*
 * Workflow node that adds a business duration, in hours or minutes, to a start date using the
 * named business calendar. init checks that response, date_value and duration are present, on top
 * of calendar_name. nodeEntered builds the start time with getStartTime, validates the duration
 * and unit, and asks the module for the resulting time. The result goes into the response variable
 * as epoch milliseconds for an Integer variable or as a formatted date for a String variable.
 */
package com.hp.ov.activator.mwfm.component.builtin.businesscalendar;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;

public class GetBusinessHoursAfterDuration extends BusinessCalendarNode {

	/**
	 * These checks test key presence only; the values are validated in nodeEntered.
	 */
	public void init(HashMap params) throws WFConfigException
	{
		super.init(params);

		if (!params.containsKey(RESPONSE))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665","Missing {0} parameter"), RESPONSE));

		if (!params.containsKey(DATE_VALUE))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665","Missing {0} parameter"), DATE_VALUE));

		if (!params.containsKey(DURATION))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665","Missing {0} parameter"), DURATION));
	}


	@Override
	public void nodeEntered() throws WFException
	{

		// Must run first so that module is set before getStartTime and
		// getBusinessHourAfterDuration use it.
		super.nodeEntered();

		String responseVariable = (String) config.get(RESPONSE);
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2791","GetNextIncludedTime.nodeEntered():Response variable configured is - {0}."), responseVariable));


		// The variable's type is checked before any parsing, because it later decides whether
		// millis or a formatted string is stored.
		String attributeType = context.getAttributeType(responseVariable);
		//validate the response variable.
		if ((!"Integer".equals(attributeType)) && (!"String".equals(attributeType)))
		{
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2792","The case-packet variable - {0} should be of type Integer or String"), responseVariable));
		}
		String calendarName = (String) Util.getVariableOrConstant(CALENDAR_NAME, config, context);
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2793","GetNextIncludedTime.nodeEntered():CALENDAR_NAME configured is - {0}."), calendarName));

		Calendar cal = null;

		// cal is null if date_value resolves to null, and it is passed to the module in that
		// state.
		cal = getStartTime(calendarName);

		//parse duration
		String duration = (String) Util.getVariableOrConstant(DURATION, config, context);
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2794","GetNextIncludedTime.nodeEntered():Duration configured is - {0}."), duration));
		// For example, "30" gives 30; "0" and "-5" fail the < 1 check; "abc" fails parseInt. Both
		// failures raise the same invalid-duration error.
		int durationInt = 0;
		try 
		{
			durationInt = Integer.parseInt(duration);
		}
		catch (NumberFormatException nfe)
		{
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2795","Invalid value specified for duration - {0}"), duration)); 
		}
		if (durationInt<1)
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2795","Invalid value specified for duration - {0}"), duration)); 

		// Minutes is the unit when time_unit is not configured.
		String timeUnit = TIME_UNIT_MINUTES;

		if (config.containsKey(TIME_UNIT))
		{
			timeUnit = (String) Util.getVariableOrConstant(TIME_UNIT, config, context);
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2794","GetNextIncludedTime.nodeEntered():Duration configured is - {0}."), duration));

		}

		// A resolved null or unrecognised unit is rejected here, because equalsIgnoreCase(null) is
		// false.
		if ((!TIME_UNIT_HOURS.equalsIgnoreCase(timeUnit))  && (!TIME_UNIT_MINUTES.equalsIgnoreCase(timeUnit)))
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2796","The value specified for the paramter - {0} - {1} is invalid"), TIME_UNIT, timeUnit)); 
		
		int field = 0;
		if (timeUnit==null)
			timeUnit = TIME_UNIT_HOURS;

		// Hours map to HOUR_OF_DAY and minutes to MINUTE, so a duration of 2 in hours asks the
		// module to advance by two business hours.
		if (TIME_UNIT_HOURS.equalsIgnoreCase(timeUnit))
			field = Calendar.HOUR_OF_DAY;
		else
			field = Calendar.MINUTE;
		
		long responseValue = 0;

		// duration is parsed again here; it already passed validation above, so this parse cannot
		// fail.
		Calendar nextCal = module.getBusinessHourAfterDuration(calendarName, cal, Integer.parseInt(duration), field);
		// Epoch milliseconds of the result, stored only when the variable is Integer.
		responseValue = nextCal.getTimeInMillis();

		context.logDebug2(MessageFormat.format(MsgHandler.getString("2797","GetNextIncludedTime.nodeEntered():Next business time - {0}."), nextCal.getTime()));

		// A String variable gets the result formatted with date_format, or with the locale MEDIUM
		// date-time format.
		if ("Integer".equals(attributeType))
			context.setAttribute(responseVariable, responseValue);
		else
			context.setAttribute(responseVariable, getFormattedDate(nextCal));
	}

}
