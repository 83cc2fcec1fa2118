package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This rule checks whether a boolean value is TRUE.
 */
public class IsTrue extends WFRule{

   /**
    * Initialize the class with configuration parameters.
    * 
    * @param   config        The map containing all the configuration parameters
    * @exception       WFConfigException Invalid parameters detected
    */
   public void init(HashMap config)
      throws WFConfigException {
      super.init(config);

      if (!config.containsKey("op1"))
         throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] {
            "op1"
         }));
   }

   /**
    * Returns the boolean value of the rule associated with the node.
    * 
    * @return The boolean result of the rule.
    * @exception       WFException Workflow execution error
    */
   public boolean eval()
      throws WFException {
      // op1 holds an attribute name taken directly from config. The attribute's value is what gets
      // tested.
      String op_name = (String)config.get("op1");
      Object op_val = context.getAttribute(op_name);
      // An unset or null attribute evaluates to false. Any non-Boolean value throws.
      if (op_val != null && !(op_val instanceof Boolean))
         throw new WFException(MsgHandler.getString("324", "Invalid parameter, op1 is not a Boolean value."));

      return (op_val != null && ((Boolean)op_val).booleanValue());

   } // eval
}
