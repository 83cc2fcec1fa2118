/*
 * Multiplies the numeric variable named by "op0" by the operand "op1" and writes the product back
 * into op0. op0 must be an attribute of type Float or Integer; op1 may also be a "constant:"
 * literal.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class Multiply extends WFProcessNode {

	public void init (HashMap config) throws WFConfigException {
		super.init (config);
		// Both operand keys are required at configuration time; their values are resolved only
		// when the node is entered.
		if (!config.containsKey ("op0") ||
			!config.containsKey ("op1"))
		    throw new WFConfigException (MessageFormat.format (MsgHandler.getString ("688", "Missing parameter: {0}0, {0}1"), new Object[]{ "op" }));
	}

	/**
	 * Both operands are converted to double before multiplying; an Integer op0 gets the product
	 * cast to long, so op0 = 7 and op1 = 2.5 gives 17.5, stored as 17.
	 */
	public void nodeEntered () throws WFException {

		double op0 = 0;
		double op1 = 0;

		String op0String = (String) config.get ("op0");
		String dataType  = context.getAttributeType(op0String);

		if (dataType.equals("Float"))
			op0 = ((Double) context.getAttribute (op0String)).doubleValue();
		else
			if (dataType.equals("Integer")) {
				Long longVal = (Long) context.getAttribute (op0String);
				op0 = longVal.doubleValue ();
			} else
				throw new WFException (MessageFormat.format (MsgHandler.getString ("689", "Invalid operand, numeric value expected for all operands: {0}"), new Object[] { op0String } ));

		String op1String = (String) config.get ("op1");
		// A constant is parsed as a double, so "constant:3" and "constant:3.0" both give 3.0.
		if (op1String.startsWith ("constant:")) {
			op1 = Double.parseDouble (op1String.substring ("constant:".length ()));
		} else {
			String op1DataType = context.getAttributeType(op1String);
			if (op1DataType.equals("Float"))
				op1 = ((Double) context.getAttribute (op1String)).doubleValue();
			else
				if (op1DataType.equals("Integer")) {
					Long longVal = (Long) context.getAttribute (op1String);
					op1 = longVal.doubleValue ();
				} else
					throw new WFException (MessageFormat.format (MsgHandler.getString ("689", "Invalid operand, numeric value expected for all operands: {0}"), new Object[] { op1String } ));
		}

		// the result keeps the type of op0
		if (dataType.equals("Float"))
			context.setAttribute ((String) config.get ("op0"), new Double (op0 * op1));
		else
			context.setAttribute ((String) config.get ("op0"), new Long ((long) (op0 * op1)));

	}
}
