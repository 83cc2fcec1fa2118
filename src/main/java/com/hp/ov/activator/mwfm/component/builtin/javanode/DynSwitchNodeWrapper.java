/*
 * Generates a method that evaluates the configured expression, with "true" as the default, and
 * returns the result as an Object through a set of convert___ overloads. The constructor runs the
 * inherited initialize once the superclass holds the configuration and context.
 */
package com.hp.ov.activator.mwfm.component.builtin.javanode;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;

import java.util.HashMap;

/**
 * Java node that executes a given java expression and returns an object that is the value of the java expression
 */
public class DynSwitchNodeWrapper extends DynNodeWrapperGenerator
{

	public DynSwitchNodeWrapper(HashMap cfg, WFContext ctx, int type) throws WFException
	{
		super(cfg, ctx, type);
		initialize();
	}

	protected String addJavaExprFunction()
	{

		StringBuffer out = new StringBuffer();

		String expression = Util.getStringValue (
			"expression",
			"true",
			cfg_,
			ctx_
		);

		out.append("  public Object "); out.append(getMethodName());
		out.append("() {\n");
		// The outer parentheses make the whole expression a single argument, so operators like "a
		// ? b : c" stay intact.
		out.append("    return convert___ ((");
		out.append(expression);
		out.append("));\n");
		out.append("  }\n");

		// Primitives are boxed according to their type; double and Double are narrowed to Float,
		// so 2.5 comes back as a Float.
		out.append("  Object convert___(boolean b) {return new Boolean(b);}\n");
		out.append("  Object convert___(int i) {return new Integer(i);}\n");
		out.append("  Object convert___(long l) {return new Long(l);}\n");
		out.append("  Object convert___(float f) {return new Float(f);}\n");
		out.append("  Object convert___(double d) {return new Float(d);}\n");
		out.append("  Object convert___(char c) {return new String(\"\" + c);}\n");
		out.append("  Object convert___(Boolean b) {return b;}\n");
		out.append("  Object convert___(Integer i) {return i;}\n");
		out.append("  Object convert___(Float f) {return f;}\n");
		out.append("  Object convert___(Double d) {return new Float(d.floatValue());}\n");
		out.append("  Object convert___(String s) {return s;}\n");
		// The Object overload lets any other reference type through unchanged, which the process
		// node's overload set does not include.
		out.append("  Object convert___(Object o) {return o;}\n");

		return out.toString();
	}
}
