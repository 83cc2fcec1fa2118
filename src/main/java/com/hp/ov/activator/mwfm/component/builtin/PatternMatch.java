package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rule that matches a regular expression ("pattern") against a value ("value").
 *
 * <br>Matching starts at the offset held in "startat" (zero if not given).
 * "multiline" and "nocase" select the corresponding pattern flags.
 *
 * <br>On a match, the variables named by "group0", "group1", ... are set to the
 * first, second, ... captured subpatterns, "match" (if given) is set to the whole
 * match, and "startat" (if given) is set to the offset after the match, so that
 * successive matches can walk across the value. If nothing is found, "startat"
 * is reset to zero.
 *
 * <br>"match", "startat" and the group parameters must name variables, not constants.
 */
public class PatternMatch extends WFRule {
	private final String VALUE = "value";
	private final String PATTERN = "pattern";
	private final String MATCH = "match";
	private final String START_AT = "startat";
	private final String GROUP = "group";
	private final String MULTI_LINE = "multiline";
	private final String NO_CASE = "nocase";

	/**
	 * @see com.hp.ov.activator.mwfm.component.WFRule#init(
	 *	java.util.HashMap)
	 */
	public void init (
				HashMap config)
			throws WFConfigException {

		super.init (config);
		checkMandatoryParameter(VALUE);
		checkMandatoryParameter(PATTERN);
		checkNotConstant(MATCH);
		checkNotConstant(START_AT);
		checkNotConstants(GROUP);
	}

	/**
	 * An absent parameter is allowed. A present one must be a non-empty variable name without the
	 * "constant:" prefix.
	 */
	private void checkNotConstant (String param) throws WFConfigException {
		if (!config.containsKey(param))
			return;
		String value = (String) config.get(param);
		if ((value == null) || (value.length() == 0) || (value.startsWith("constant:")))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("690", "Supplied argument is not a variable: {0}"), new Object[] { param }));
	}

	/**
	 * Checks group0, group1, ... and stops at the first missing index. With group0 and group2
	 * configured, group2 is never checked.
	 */
	private void checkNotConstants (String paramPrefix) throws WFConfigException {
		int index = 0;
		while (config.containsKey (paramPrefix + index)) {
			String param = paramPrefix + index;
			checkNotConstant (param);
			index ++;
		}
	}

	private void checkMandatoryParameter (String param) throws WFConfigException {
		if (!config.containsKey(param))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("691", "Mandatory parameter missing: {0}"), new Object[] { param }));
	}

	/**
	 * @see com.hp.ov.activator.mwfm.component.WFRule#eval()
	 */
	public boolean eval ()
			throws WFException {

		String value   = getStringValue (VALUE);
		String pattern = getStringValue (PATTERN);
		String startAt = (String) config.get (START_AT);

		boolean multiLine = getBoolValue (MULTI_LINE, false);
		boolean noCase = getBoolValue (NO_CASE, false);
		// The offset is cast to int. Matcher.find throws IndexOutOfBoundsException if it is
		// negative or beyond the value's length.
		int loc = (int)getLongValue(START_AT, 0L); 
		String resultValue = (String) config.get (MATCH);  

		int flags = 0;

		// The flags are distinct bits, so adding them gives the same result as OR-ing them.
		if (multiLine)
		    flags = flags + Pattern.MULTILINE;

		if (noCase)
		    flags = flags + Pattern.CASE_INSENSITIVE;

		Pattern		regexpPattern = Pattern.compile(pattern, flags);
		Matcher matcher = regexpPattern.matcher (value);

		int numberofGroups = 0;

		// On no match, startat is reset to 0 so the next walk starts from the beginning.
		if (!matcher.find(loc)) {  // try to find a matching pattern
			setIfDefined(startAt, 0);
			return false;  // no more matches to find
		}
		// For value "a1b2" and pattern "\d" starting at 0, the match is "1" and startat becomes 2.
		// The next call then matches "2" and sets startat to 4.
		loc = matcher.end();  // to continue looking later

		// Only consecutive groupN keys are counted. groupN receives capture N+1, so group0 gets
		// matcher.group(1).
		while (config.containsKey(GROUP+numberofGroups)) { // count the number of group numbers defined by the user!  
			numberofGroups++;
		}

		for(int counter=0; counter < numberofGroups; counter++) {
			context.setAttribute( (String) config.get (GROUP+counter), matcher.group (counter + 1));
		}  // Set results of user defined group numbers

		setIfDefined(resultValue, matcher.group());  // set the whole match if requested

		setIfDefined(startAt, loc);  // If a search-offset is defined, set it.
		return true;  // found successfully
	}
	
	/**
	 * Writes only when a variable name was configured for this result.
	 */
	private void setIfDefined(String key, String value) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
		if (key != null) {
			context.setAttribute(key,value);
		}
	}
	
	private void setIfDefined(String key, long value) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
		if (key != null) {
			context.setAttribute(key,new Long(value));
		}
	}
}
