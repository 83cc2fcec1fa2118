/*
 * Builds the Java source of the expression method for a process-style dynamic node from the node
 * configuration, with "true" as the default expression. The constructor calls the inherited
 * initialize after the superclass has taken in the configuration and context.
 */
package com.hp.ov.activator.mwfm.component.builtin.javanode;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;

import java.util.HashMap;

public class DynProcessNodeWrapper extends DynNodeWrapperGenerator
{
    public DynProcessNodeWrapper(HashMap cfg, WFContext ctx, int type) throws WFException
    {
        super(cfg, ctx, type);
        initialize();
    }

    protected String addJavaExprFunction()
    {
        String expression = Util.getStringValue("expression", "true", cfg_, ctx_);
        String outputVar = Util.getStringValue("output_var", null, cfg_, ctx_);
        StringBuffer out = new StringBuffer();

        out.append('\n');

        // Without output_var the expression runs as a plain statement in a void method and its
        // value is dropped.
        if (outputVar == null)
        {
            out.append("  public void " + getMethodName() + "() {\n");
            out.append("    " + expression + ";\n");
        }
        else
        {
            out.append("  public Object " + getMethodName() + "() {\n");
            // The extra parentheses let any expression, such as "a + b", be passed as one argument
            // to the matching convert___ overload.
            out.append("    return convert___ ((" + expression + "));\n");
        }
        out.append("  }\n");

        // Overload resolution picks the box for the expression's type, so an int gives Integer,
        // while double and Double both become Float.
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

        return out.toString();
    }
}
