/*
 * Decides whether op1 is greater than op2, where each operand is either the literal text after a
 * "constant:" prefix or the string form of a context attribute. Both strings are parsed as doubles
 * and compared numerically; if either fails to parse, they are compared as text with the
 * default-locale Collator instead.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.HashMap;

public class GreaterThan extends WFRule {

	@Override
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		
		if ( !config.containsKey( "op1" ) || !config.containsKey( "op2" ) ) {
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString( "659", "Missing parameter: {0}, {1}" ), new Object[] { "op1", "op2" } ) );
		}
	}
	
	public boolean eval() throws WFException {
		String op1 = (String) config.get( "op1" );
		String op1Value = null;
		
		// For example "constant:42" yields the literal "42", while "count" reads the attribute
		// named count.
		if ( op1.startsWith( "constant:" ) ) {
			op1Value = op1.substring( "constant:".length() );
		} else {
			op1Value = context.getAttribute( op1 ).toString();
		}
		
		String op2 = (String) config.get( "op2" );
		String op2Value = null;
		
		if ( op2.startsWith( "constant:" ) ) {
			op2Value = op2.substring( "constant:".length() );
		} else {
			op2Value = context.getAttribute( op2 ).toString();
		}
		
		Double op1Number = null;
		Double op2Number = null;
		boolean value = false;
		
		// "10" against "9" parses, and 10 > 9 gives true; with "abc" against "9" the parse throws
		// and the Collator decides instead.
		try {
			op1Number = Double.valueOf(op1Value);
			op2Number = Double.valueOf(op2Value);
			value = op1Number.doubleValue() > op2Number.doubleValue();
		} catch (Exception e) {
			Collator collator = Collator.getInstance();
			
			value = collator.compare(op1Value, op2Value) > 0;
		}
	
		context.logDebug("Greater Than. OP1: " + op1Value + ". OP2: " + op2Value + ". VALUE: " + value);
		
		return value;
	}
		
}
