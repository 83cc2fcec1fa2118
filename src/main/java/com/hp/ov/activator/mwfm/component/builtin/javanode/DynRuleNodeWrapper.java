/*
 * Generates a method that evaluates the configured expression and returns its value as text, so "x
 * > 3" yields "true" or "false". Exceptions thrown by the expression are logged through wfContext
 * and then rethrown.
 */
package com.hp.ov.activator.mwfm.component.builtin.javanode;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;

import java.util.HashMap;

/**
 * Java node that executes a given java expression.
 */

public class DynRuleNodeWrapper extends DynNodeWrapperGenerator {

	public DynRuleNodeWrapper(HashMap cfg, WFContext ctx, int type)
		throws WFException {
		super(cfg, ctx, type);
		initialize();
	}

	protected String addJavaExprFunction() {

		StringBuffer out = new StringBuffer();

		String expression = Util.getStringValue (
			"expression",
			"true",
			cfg_,
			ctx_
		);

		out.append('\n');

		out.append("  public String "); out.append(getMethodName());
		out.append("() throws Exception {\n");
		// The string concatenation turns any result type, primitive or object, into its string
		// form.
		out.append("    String res=\"false\";\n");
		out.append("    try {\n");
		out.append("      res = \"\" + ("); out.append(expression);
		out.append(");\n");
   	out.append("    } catch (Exception e) {\n");
		out.append("      wfContext.logError(e.getMessage());\n");
		out.append("      throw e;\n");
		out.append("    }\n");
		out.append("    return res;\n");
		out.append("  }\n");
		return out.toString();
	}
}
