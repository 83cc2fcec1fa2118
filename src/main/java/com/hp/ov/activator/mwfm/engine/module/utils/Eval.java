/*
 * A workflow rule that evaluates the boolean expression given in its mandatory condition parameter
 * against the rule's context.
 */
package com.hp.ov.activator.mwfm.engine.module.utils;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;

import java.util.HashMap;

public class Eval extends WFRule {
    public final static String CONDITION = "condition";
    private String condition;

    @Override
    public void init(HashMap parameters) throws WFConfigException {
        super.init(parameters);
        // init fails when condition is missing, so eval has an expression once init has succeeded.
        condition = (String) parameters.get(CONDITION);
        if (condition == null) {
            throw new WFConfigException(CONDITION + " is mandatory");
        }
    }

    @Override
    public boolean eval() throws WFException {
        boolean result;
        try {
            // A new EvalHelper is built for each evaluation from the stored condition and the
            // inherited context; any failure is printed and rethrown as WFException.
            result = new EvalHelper(condition, context).eval();
            context.logDebug("Expression 'condition' evaluated to " + result);
        } catch (Exception e) {
            e.printStackTrace();
            throw new WFException("Error evaluating expression: " + e.getMessage());
        }
        return result;
    }

}
