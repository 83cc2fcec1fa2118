package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This node represents the "less than or equal" operation. It returns TRUE if 
 * operand 1 is less than or equal to operand 2.
 */
public class LessThanOrEqual extends WFRule
{
    /**
     * Perform the operation.
     * 
     * @return the result of the operation
     * @exception WFException if the operand could not be evaluated or compared
     */
    public boolean eval() throws WFException
    {
        // get the op1 value
        String op1 = (String)config.get("op1");
        String op1Ret = null;
        if(op1.startsWith("constant:"))
        {
            op1Ret = op1.substring("constant:".length());
        }
        else
        {
            op1Ret = context.getAttribute(op1).toString();
        }
        
        // get the op2 value
        String op2 = (String)config.get("op2");
        String op2Ret = null;
        if(op2.startsWith("constant:"))
        {
            op2Ret = op2.substring("constant:".length());
        }
        else
        {
            op2Ret = context.getAttribute(op2).toString();
        }
        
        // return result of comparison
        boolean retValue = false;
        Double op1Double = null;
        Double op2Double = null;
        try
        {
            // Compares numerically only when both operands parse as doubles, so "1.0" <= "1" is
            // true because the numbers are equal.
            op1Double = Double.valueOf(op1Ret);
            op2Double = Double.valueOf(op2Ret);
            retValue = (op1Double.doubleValue() <= op2Double.doubleValue());
        }
        catch (Exception e)
        {
            // Uses the default-locale Collator. Strings that the collator treats as equal count as
            // less than or equal.
            retValue = (Collator.getInstance().compare(op1Ret,op2Ret) <= 0);
        }
        context.logDebug("Less Than or Equal. OP1: " + op1Ret +
                ". OP2: " + op2Ret + ". VALUE: " + retValue);
        return retValue;
    }

    /**
     * Perform initialization of the node.
     * 
     * @param config a HashMap containing the configuration parameters for this node
     */
    public void init(HashMap config) throws WFConfigException {
        super.init(config);
    
        // Both operands are required. Each is either "constant:" text or an attribute name.
        if (!config.containsKey("op1") || !config.containsKey("op2")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("659", "Missing parameter: {0}, {1}"), "op1", "op2"));
        }
    }
}
