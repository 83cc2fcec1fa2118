/*
 * Workflow node that writes the time zone ID of a named business calendar into a String
 * case-packet variable. It extends WFProcessNode directly rather than BusinessCalendarNode, so it
 * looks up business_calendar_module itself inside nodeEntered. Both response and calendar_name
 * must be configured.
 */
package com.hp.ov.activator.mwfm.component.builtin.businesscalendar;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.BusinessCalendarModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;

public class GetCalendarTimeZone extends WFProcessNode {

	public void init(HashMap params) throws WFConfigException
	{
		super.init(params);

		if (!params.containsKey(BusinessCalendarNode.RESPONSE))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665","Missing {0} parameter"), BusinessCalendarNode.RESPONSE));

		if (!params.containsKey(BusinessCalendarNode.CALENDAR_NAME))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665","Missing {0} parameter"), BusinessCalendarNode.CALENDAR_NAME));
	}

	public void nodeEntered() throws WFException
	{

		super.nodeEntered();

		String responseVariable = (String) config.get(BusinessCalendarNode.RESPONSE);
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2791","GetNextIncludedTime.nodeEntered():Response variable configured is - {0}."), responseVariable));


		// Only a String variable is accepted, since the stored value is a zone ID string.
		String attributeType = context.getAttributeType(responseVariable);
		//validate the response variable.
		if (!"String".equals(attributeType))
		{
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2798","The case-packet variable - {0} should be of type String"), responseVariable));
		}

		String calendarName = (String) Util.getVariableOrConstant(BusinessCalendarNode.CALENDAR_NAME, config, context);

		Calendar cal = null;

		// Fetched on each entry, because this class has no inherited module field.
		BusinessCalendarModule businessCalendarModule = (BusinessCalendarModule) context.getModule("business_calendar_module");
		if (businessCalendarModule==null)
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2750","Cannot instantiate the module with the name - {0}"), "business_calendar_module"));


		String timeZone = businessCalendarModule.getCalendarTimeZone(calendarName);
		// A null zone is treated as an unknown calendar name and fails the node instead of storing
		// null.
		if (timeZone==null)
			throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2799","The calendar name specified does not exist"), new Object[0])); 
		else	
			context.setAttribute(responseVariable, timeZone);
	}


}
