/*
 * Answers whether a time lies within the business hours of a named calendar and stores the Boolean
 * in a case-packet variable. init requires the response and date parameters. nodeEntered checks
 * the response variable's type and resolves the calendar name. It then takes the time from
 * getStartTime and passes both to the module's isTimeInBusinessHour.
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

/**
 * This WF component checks whether the time passed in falls within
 * the business hours of the (Business calendar) calendar.
 * 
 * 
 */
public class IsTimeIncluded extends BusinessCalendarNode {

	/**
	 * @see com.hp.ov.activator.mwfm.component.WFProcessNode#init(java.util.HashMap)
	 */
	public void init(HashMap contextMap) throws WFConfigException {

		super.init(contextMap);

		// Both the response and date parameters are required; either one missing stops the node at
		// configuration time.
		if (!contextMap.containsKey(RESPONSE)) {

			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("665", "Missing {0} parameter"), RESPONSE));
		}

		if (!contextMap.containsKey(DATE_VALUE)) {

			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("665", "Missing {0} parameter"), DATE_VALUE));
		}
	}

	public void nodeEntered() throws WFException {

		super.nodeEntered();

		String responseVarName = (String) config.get(RESPONSE);

		context
				.logDebug2(MessageFormat
						.format(
								MsgHandler
										.getString("2791",
												"GetNextIncludedTime.nodeEntered():Response variable configured is - {0}."),
								responseVarName));

		String type = context.getAttributeType(responseVarName);

		// The answer is a boolean, so any other variable type is rejected before the calendar name
		// is resolved or the module is asked.
		if (!"Boolean".equals(type)) {

			throw new WFBusinessCalendarException(MessageFormat.format(
					MsgHandler.getString("2806",
							"The case-packet variable - {0} should be of type Boolean"), responseVarName));
		}
		
		String calendarName = (String) Util.getVariableOrConstant(
				CALENDAR_NAME, config, context);
		
		context
		.logDebug2(MessageFormat
				.format(
						MsgHandler
								.getString("2793",
										"GetNextIncludedTime.nodeEntered():CALENDAR_NAME configured is - {0}."),
						calendarName));

		Calendar currentTime = getStartTime(calendarName);
		int day = 0;
		
		boolean isBusinessHour = this.module.isTimeInBusinessHour(calendarName, currentTime);
		
		// Stored as is: true inside business hours, false outside.
		context.setAttribute(responseVarName, isBusinessHour);
		
	}
}
