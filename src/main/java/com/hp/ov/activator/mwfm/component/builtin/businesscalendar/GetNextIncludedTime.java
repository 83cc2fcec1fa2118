/*
 * Workflow node that finds the next time the named business calendar includes, starting from
 * date_value. init requires response and date_value in addition to calendar_name. nodeEntered
 * builds the start time with getStartTime, passes it to the module's getNextIncludedTime, and
 * stores the result as epoch milliseconds or as a formatted date, depending on the response
 * variable's type.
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

public class GetNextIncludedTime extends BusinessCalendarNode {

	public void init(HashMap params) throws WFConfigException
	{
		super.init(params);

		if (!params.containsKey(RESPONSE))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665","Missing {0} parameter"), RESPONSE));

		if (!params.containsKey(DATE_VALUE))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665","Missing {0} parameter"), DATE_VALUE));
	}

	@Override
	public void nodeEntered() throws WFException
	{

		// Sets module, which getStartTime and getNextIncludedTime below depend on.
		super.nodeEntered();

		String responseVariable = (String) config.get(RESPONSE);
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2791","GetNextIncludedTime.nodeEntered():Response variable configured is - {0}."), responseVariable));


		String attributeType = context.getAttributeType(responseVariable);
		//validate the response variable.
		if ((!"Integer".equals(attributeType)) && (!"String".equals(attributeType)))
		{
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2800","The case-packet variable - {0} should be of type Integer or string"), responseVariable));
		}

		String calendarName = (String) Util.getVariableOrConstant(CALENDAR_NAME, config, context);
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2793","GetNextIncludedTime.nodeEntered():CALENDAR_NAME configured is - {0}."), calendarName));


		Calendar cal = null;

		// The start time is null when date_value resolves to null, and is passed to the module as
		// is.
		cal = getStartTime(calendarName);

		long responseValue = 0;

		// The returned calendar is used directly; its getTimeInMillis gives the value stored for
		// an Integer variable.
		Calendar nextCal = module.getNextIncludedTime(calendarName, cal);
		responseValue = nextCal.getTimeInMillis();

		context.logDebug2(MessageFormat.format(MsgHandler.getString("2801","GetNextIncludedTime.nodeEntered():Next included time - {0}."), nextCal));

		// The same Integer or String choice as in GetBusinessHoursAfterDuration, so both nodes
		// store results in one shape.
		if ("Integer".equals(attributeType))
			context.setAttribute(responseVariable, responseValue);
		else
			context.setAttribute(responseVariable, getFormattedDate(nextCal));
	}

}
