package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfm.component.builtin.foreach.SplitXML;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 <p>The foreach rule iterates over a list built in any of the following ways:
 * <ul>
 *  <li> The 'list' parameter is a Java collection (Vector, ArrayList, etc.)
 *  <li> The 'list' parameter is a java String, and one of these parameters is specified:
 *     <ul>
 *       <li> 'tag' the list contains XML elements with the specified tag, e.g. "elementname",
 *         or "(elementname|elementname2)" to match one or two different tag names.
 *       <li> 'separator' A regex to tokenise the list
 *       <li> 'pattern' Cut the list into components matching to the given regex (use parentheses to group)
 *     </ul>
 * </ul>
 * <p>
 * The following node attributes must be supplied:
 * <ul>
 *   <li> remaining - A variable that will contain any remaining elements
 *   <li> element   - A variable that will contain the element for the current iteration
 * </ul>
 * 
 */
public class ForEach extends WFRule {



	@Override
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		checkMandatoryParameter ("list");
		checkMandatoryParameter ("element");
		checkMandatoryParameter ("remaining");
		
		// These parameters are written to, so each must name a variable. The optional ones are
		// checked only if present.
		checkNotConstant ("element");
		checkNotConstant ("remaining");
		checkNotConstant ("idx");
		checkNotConstant ("count");
	}

	private void checkNotConstant(String paramName) throws WFConfigException {
		if (!config.containsKey (paramName))
			return;
		String value = (String)config.get (paramName);
		
		// Error for empty values and non-variables
		if (value == null || value.length() == 0 || value.startsWith ("constant:")) 
			throw new WFConfigException (paramName+" must be a variable");
	}

	private void checkMandatoryParameter(String paramName) throws WFConfigException {
		if (!config.containsKey (paramName))
			throw new WFConfigException (paramName+" is a mandatory parameter");
	}

	private void checkVariable (String paramName, String type) throws WFConfigException {
		checkVariable (paramName, type, false);
	}

	private void checkMandatoryVariable (String paramName, String type) throws WFConfigException {
		checkVariable (paramName, type, true);
	}

	private void checkVariable (String paramName, String type, boolean mandatory) throws WFConfigException {
		if (mandatory && !config.containsKey (paramName))
			throw new WFConfigException (paramName+" is a mandatory parameter");
		
		if (config.containsKey(paramName) && type != null && !isVariableOfType(paramName, type))
			throw new WFConfigException ("Parameter '"+paramName+"' must be a variable of type "+type);
	}
	
	private boolean isVariableOfType (String paramName, String type) throws WFConfigException {
		try {
			return type.equals (context.getAttributeType(paramName));
		} catch (WFNoSuchAttributeException e) {
			return false;
		}
	}



	@Override
	public boolean eval() throws WFException {
		
		String elementParam = (String)config.get ("element");
		String remainingParam = (String)config.get ("remaining");
		// The loop state lives in this attribute. Null means the loop has not started, otherwise
		// it must hold an ArrayList.
		ArrayList remainingVal = (ArrayList)context.getAttribute(remainingParam);
		
		String idx = (String)config.get ("idx"); // Optional
		String count = (String)config.get ("count"); // Optional
		// The index is rebuilt from the current count attribute, or without a count parameter from
		// the previous idx plus one.
		long i = count != null ? getLongValue("count", 0L) : getLongValue("idx", -1L) + 1;
		
		if (remainingVal == null) {
			// First eval() call, create original list
			
			Object valObj = getVariableOrConstant("list");
			Collection objList = toColl (valObj);
			
			// The remaining attribute is left null here, so the next evaluation starts again from
			// the list.
			if (objList == null || objList.size() == 0) {
				// Empty list (if remainingVal was empty, we would have stopped before calling here)
				return false;
			}
			
			// A copy is taken so that removing elements never changes the source collection or
			// array.
			remainingVal = new ArrayList(objList);
			i = 0;
			
		} else {
			// Not the first eval() call, check if we have finished
		
			if (remainingVal.size() == 0) {
				// Resetting to null lets a later evaluation of this rule start a fresh loop.
				context.setAttribute(remainingParam, null);
				return false;
			}
		}

		// Process the next element
		
		Object element = remainingVal.remove(0);
		
		// Now update params that need to reflect our state
		context.setAttribute(elementParam, element);
		context.setAttribute(remainingParam, remainingVal);
		
		// Update optional params
		if (idx != null)
			context.setAttribute (idx, new Long (i));

		// Example: the first pass sets idx 0 and count 1, the second pass sets idx 1 and count 2.
		if (count != null) {
			++i;
			context.setAttribute (count, new Long(i));
		}

		// Continue loop
		return true;
	}


	/** Convert an object to a collection.
	 * @param val Source object
	 * @return java.util.Collection if val is already a Collection
	 * <br>A List view of the elements if val is an Array
	 * <br>null if val is null
	 * <br>A Vector if val is a String interpreted as a list
	 * @throws WFException in case of error, e.g. Invalid format for string-based list
	 */
	private Collection toColl (Object val) throws WFException {
		
		if (val == null)
			return null;
		
		if (val instanceof Collection)
			return (Collection)val;
		
		if (val instanceof Object[])
			return Arrays.asList((Object[])val);
		
		if (val instanceof String) {
			// Try to parse this string into a collection
			
			String tag = getStringValue("tag", "");
			String separator = getStringValue("separator", "");
			String pattern = getStringValue("pattern", "");
			
			// Precedence is tag, then separator, then pattern. Only the first non-empty one is
			// used.
			if (tag.length() > 0) 
				return splitXML ((String)val, tag);
			
			else if (separator.length() > 0) 
				return splitSep ((String)val, separator);
			
			else if (pattern.length() > 0) 
				return splitPattern ((String)val, pattern);
		
			else throw new WFException("You must specify the tag or separator parameters to interpret String as a list.");
		}
		
		throw new WFException ("The parameter 'list' cannot be interpreted as a list: '"+val+"'");
	}

	
	private Collection splitPattern (String val, String pattern) {

		Vector out = new Vector();
		
		Matcher m = Pattern.compile(pattern).matcher (val);
		// Groups are joined with no separator. For example, "(\w+)=(\d+)" on "a=1 b=2" gives "a1"
		// and "b2".
		int ctgroups = m.groupCount();
		
		StringBuffer str = new StringBuffer();
		
		while (m.find()) {
			if (ctgroups == 0) 
				// No groups, get whole match
				out.add (m.group());
			else {
				// Extract groups
				
				// init buffer, to avoid recycling old values
				str.setLength (0);
				
				for (int i=1; i<=ctgroups; i++) 
					str.append (m.group(i));
				out.add (str.toString());
			}
		}
		
		return out;
	}

	private Collection splitSep (String val, String separator) {
		
		Vector out = new Vector();
		
		Matcher m = Pattern.compile(separator).matcher (val);

		int start = 0;
		while (m.find()) {
			
			// Adjacent separators keep empty items. For example, "a,,b" split on "," gives "a",
			// "", "b", and "a," gives "a", "".
			out.add (val.substring(start, m.start()));
			
			start = m.end();
		}
		
		// Only an entirely empty string can be skipped. With skip_if_empty at its default of true,
		// "" yields no elements and so no iterations.
		if (val.length() > 0 || !getBoolValue("skip_if_empty", true))
			out.add (val.substring(start));
		
		return out;
	}

	private Collection splitXML  (String val, String tag) {
		
		Vector out = new Vector();
		
		// Text starting with "<?" is taken as a full document. Anything else is wrapped so that
		// several top-level elements can still be parsed.
		if (!val.startsWith("<?"))
			// If not an XML document, wrap it in a temporary root element
			val = "<DummyRootElement>"+val+"</DummyRootElement>";
		
		SplitXML spl = new SplitXML(val);
		spl.addElements(Arrays.asList(tag.replaceAll("[()]", "").split("\\|")));
		
		while (spl.more())
			out.add (spl.next());
		
		return out;
	}

}
