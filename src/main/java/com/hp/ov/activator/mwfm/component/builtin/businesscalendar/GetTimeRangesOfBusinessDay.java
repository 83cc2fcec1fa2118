/*
 * Looks up the start and/or end of business hours in a named business calendar and writes them
 * into case-packet variables. init only checks that a day source (a date or a weekday) and at
 * least one output variable are configured. nodeEntered resolves the weekday and asks getStartTime
 * for a concrete time. When that time exists, it is first tested against business hours. Results
 * come from the module's start and end lookups for the weekday and are moved onto the date of that
 * time when there is one. They are written as epoch milliseconds for Integer variables or as
 * formatted text for String variables, with -1 or an empty string as fallbacks.
 */
package com.hp.ov.activator.mwfm.component.builtin.businesscalendar;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * This WF component returns the start and/or end of the business hours of a day,
 * given either a date or a day of the week.
 * 
 *
 */
public class GetTimeRangesOfBusinessDay extends BusinessCalendarNode {

	/**
	 * Accepted weekday names, in lower case. Input is lower-cased before the check, so "Monday"
	 * matches, and this list is printed in the error for a bad name.
	 */
	private static final List<String> DAYS = Arrays.asList("sunday","monday","tuesday","wednesday","thursday","friday","saturday");
	
	/**
	 * Maps each name to its Calendar constant, SUNDAY 1 through SATURDAY 7. A resolved day is
	 * therefore never 0, and 0 later means no weekday was given.
	 */
	private static final HashMap<String, Integer> DAY_STRING_INT_MAP = new HashMap<String, Integer>();
	
	static {
		DAY_STRING_INT_MAP.put("sunday", java.util.Calendar.SUNDAY);
		DAY_STRING_INT_MAP.put("monday", java.util.Calendar.MONDAY);
		DAY_STRING_INT_MAP.put("tuesday", java.util.Calendar.TUESDAY);
		DAY_STRING_INT_MAP.put("wednesday", java.util.Calendar.WEDNESDAY);
		DAY_STRING_INT_MAP.put("thursday", java.util.Calendar.THURSDAY);
		DAY_STRING_INT_MAP.put("friday", java.util.Calendar.FRIDAY);
		DAY_STRING_INT_MAP.put("saturday", java.util.Calendar.SATURDAY);
	}
	/**
	 * @see com.hp.ov.activator.mwfm.component.WFProcessNode#init(java.util.HashMap)
	 */
	@Override
	public void init(HashMap contextMap) throws WFConfigException {

		super.init(contextMap);

		// Fails at configuration time unless at least one day source, a date or a weekday, is
		// configured; both may be present.
		if (!(contextMap.containsKey(DATE_VALUE) || contextMap.containsKey(DAY_OF_WEEK))) {

			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2802",
					"One of the parameters {0},{1} is mandatory"), DATE_VALUE, DAY_OF_WEEK));
		}

		// At least one output is required, otherwise nodeEntered would have no variable to write.
		if (!(contextMap.containsKey(START_TIME_RANGE) || contextMap.containsKey(END_TIME_RANGE))) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2802",
					"One of the parameters {0},{1} is mandatory"), START_TIME_RANGE, END_TIME_RANGE));
		}

	}

	@Override
	public void nodeEntered() throws WFException {

		super.nodeEntered();
		String startRangeVar = null, endRangeVar = null, startRangeType = null, endRangeType = null;
		if (config.containsKey(START_TIME_RANGE)) {
			startRangeVar = (String) this.config.get(START_TIME_RANGE);
			context
					.logDebug2(MessageFormat
							.format(
									MsgHandler.getString("2803",
											"GetTimeRangesOfBusinessDay.nodeEntered():Response variable configured is - {0}."),
									startRangeVar));
			startRangeType = context.getAttributeType(startRangeVar);

			// Only String and Integer outputs are accepted, because the result is written either
			// as formatted text or as milliseconds. Any other type stops the node before the
			// calendar is consulted.
			if (!("String".equals(startRangeType) || "Integer".equals(startRangeType))) {
				throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2800",
						"The case-packet variable - {0} should be of type Integer or string"), startRangeVar));
			}
		}
		
		if (config.containsKey(END_TIME_RANGE)) {
			endRangeVar = (String) this.config.get(END_TIME_RANGE);
			context
					.logDebug2(MessageFormat
							.format(
									MsgHandler.getString("2803",
											"GetTimeRangesOfBusinessDay.nodeEntered():Response variable configured is - {0}."),
									endRangeVar));
			endRangeType = context.getAttributeType(endRangeVar);
			if (!("String".equals(endRangeType) || "Integer".equals(endRangeType))) {
				throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2800",
						"The case-packet variable - {0} should be of type Integer or string"), endRangeVar));
			}
		}
		
		String calendarName = (String) Util.getVariableOrConstant(CALENDAR_NAME, config, context);

		int day = 0;
		Calendar currentTime = null;

		if (config.containsKey(DAY_OF_WEEK)) {
			String dayStr = (String) Util.getVariableOrConstant(DAY_OF_WEEK, config, context);
			// The check is case-insensitive: "Friday" becomes "friday", is found, and maps to
			// Calendar.FRIDAY (6).
			if (!DAYS.contains(dayStr.toLowerCase())) {
				throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2804",
						"Invalid value - {0} specified for the parameter - {1} should be of any of the following -{2} "), dayStr, DAY_OF_WEEK,
						DAYS));
			}
			day = DAY_STRING_INT_MAP.get(dayStr.toLowerCase());
		}
		
		currentTime = getStartTime(calendarName);
		
		// A weekday alone gives no calendar date, so an Integer output holding milliseconds is
		// refused. The start variable is checked first, so if both outputs are Integer the message
		// names the start one.
		if (currentTime == null && day != 0) {

			if ("Integer".equals(startRangeType)) {

				throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2805",
						"The case-packet variable - {0} should be of type string in case the parameter - {1} has been specified."), startRangeVar,
						DAY_OF_WEEK));
			} else if ("Integer".equals(endRangeType)) {

				throw new WFBusinessCalendarException(MessageFormat.format(MsgHandler.getString("2805",
						"The case-packet variable - {0} should be of type string in case the parameter - {1} has been specified."), endRangeVar,
						DAY_OF_WEEK));
			}
		}

		// Defaults to true so the weekday-only path always looks up hours; only a concrete time
		// can make it false.
		boolean isBusinessHour = true;

		int monthDay = 0, month = 0, year = 0;
		if (currentTime != null) {

			isBusinessHour = this.module.isTimeInBusinessHour(calendarName, currentTime);

			// A concrete time overrides any configured weekday: its own DAY_OF_WEEK drives the
			// lookups. Its day, month (zero-based) and year are kept for re-dating the results.
			day = currentTime.get(java.util.Calendar.DAY_OF_WEEK);
			monthDay = currentTime.get(java.util.Calendar.DAY_OF_MONTH);
			month = currentTime.get(java.util.Calendar.MONTH);
			year = currentTime.get(java.util.Calendar.YEAR);
		}

		Calendar startTime = null, endTime = null;
		if (isBusinessHour) {

			if (null != startRangeVar) {

				startTime = this.module.getStartOfBusinessHour(calendarName, day);
				if (null != currentTime && null != startTime) {
					// Copies the input's date onto the looked-up start, so the business hour lands
					// on the same day as the input time.
					startTime.set(java.util.Calendar.DAY_OF_MONTH, monthDay);
					startTime.set(java.util.Calendar.MONTH, month);
					startTime.set(java.util.Calendar.YEAR, year);

				}
				// A null lookup is written as the default (-1 or an empty string) rather than left
				// unset.
				if (null != startTime) {
					if("Integer".equals(startRangeType)){
						context.setAttribute(startRangeVar, startTime.getTimeInMillis());
					} else {
						context.setAttribute(startRangeVar, getFormattedTime(startTime));
					}
				} else {
					setDefaultReturnValues(startRangeVar, startRangeType);
				}
			}
			
			if (null != endRangeVar) {

				// Same steps as for the start, using the end-of-business-hour lookup.
				endTime = this.module.getEndOfBusinessHour(calendarName, day);

				if (null != currentTime && null != endTime) {
					endTime.set(java.util.Calendar.DAY_OF_MONTH, monthDay);
					endTime.set(java.util.Calendar.MONTH, month);
					endTime.set(java.util.Calendar.YEAR, year);

				}
				if (null != endTime) {
					if("Integer".equals(endRangeType)){
						context.setAttribute(endRangeVar, endTime.getTimeInMillis());
					} else {
						context.setAttribute(endRangeVar, getFormattedTime(endTime));
					}
					
				}  else {
					setDefaultReturnValues(endRangeVar, endRangeType);
				}
			}

		} else {
			
			// A concrete time outside business hours sets both outputs to their defaults. An
			// unconfigured output has a null name, which the helper ignores.
			setDefaultReturnValues(startRangeVar, startRangeType);
			setDefaultReturnValues(endRangeVar, endRangeType);
		}

	}

	/**
	 * Writes -1 into an Integer variable and an empty string into any other type. It returns
	 * without writing when the name or the type is null, as for an output that is not configured.
	 */
	private void setDefaultReturnValues(String rangeVar, String rangeType) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
		if((null != rangeVar)  && (null != rangeType)) {
			
			if("Integer".equals(rangeType)) {
				context.setAttribute(rangeVar, new Integer(-1));
			} else {
				context.setAttribute(rangeVar, "");
			}
		}
	}
}
