package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Performs a logical NOT on the boolean value of a specified operand.
 */
public class Not
		extends WFRule {

	/**
	 * @see com.hp.ov.activator.mwfm.component.WFRule#init(
	 *	java.util.HashMap)
	 */
	public void init (
				HashMap config)
			throws WFConfigException {

		super.init (config);

		if (!config.containsKey("op1"))
		    throw new WFConfigException (
				MessageFormat.format (
					MsgHandler.getString ("290", "Missing parameter: {0}"),
					new Object[]{ "op1" }));
	}

	/**
	 * @see com.hp.ov.activator.mwfm.component.WFRule#eval()
	 */
	public boolean eval ()
			throws WFException {

		boolean ans;
		Object op1Raw = config.get ("op1");
		String op1 = (String)op1Raw;

		// Constant examples: "constant:" and "constant:0" give true. "constant:5" gives false, and
		// so do "constant:abc" and "constant:1.0", because they do not parse as a long.
		if (op1.startsWith("constant:")) {
			
			op1 = op1.substring("constant:".length());
			/*
			 * An empty constant counts as null; otherwise the constant is
			 * true only if it parses as the number zero.
			 */
			if (op1.length()==0)
				return true;
			else {
				long lop1 = 0;
				try{
					lop1 = Long.parseLong(op1);
				} catch(Exception e){
					return false;
				}
				return lop1 == 0;
			}
		}

		// A non-empty string gives false even when it reads "0" or "false". Booleans are inverted,
		// and any numeric zero gives true.
		Object value = context.getAttribute(op1);

		if ((value == null) || (value instanceof String)) {
			if ((value == null) || ((String) value).length() == 0)
				/*
				 * A variable that is null or a zero-length string counts as false.
				 */
				ans = true;
			else
				/*
				 * value is a string of length > 0. 
				 */
				ans = false;
		} else if (value instanceof Boolean)
			ans = !((Boolean) value).booleanValue();
		else if (value instanceof Long)
			ans = ((Long) value).longValue () == 0;
		else if (value instanceof Double)
			ans = ((Double) value).doubleValue () == 0;
		else if (value instanceof java.lang.Integer)
			ans = ((Integer) value).intValue () == 0;
		else if (value instanceof java.lang.Float)
			ans = ((java.lang.Float) value).floatValue () == 0;
		else
			ans = value==null;
		
		// Any other non-null type reaches this point as false.
		return ans;
	}
}
