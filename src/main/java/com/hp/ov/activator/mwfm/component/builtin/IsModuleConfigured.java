package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This rule checks whether a module is configured.
 */
public class IsModuleConfigured extends WFRule {
   private static final String MODULE = "module";

   /**
    * Initialize the class with configuration parameters.
    * 
    * @param   config        The map containing all the configuration parameters
    * @exception       WFConfigException Invalid parameters detected
    */
   public void init(HashMap config) throws WFConfigException {
      super.init(config);

      // Only the key's presence is checked here; its value is resolved in eval.
      if (!config.containsKey(MODULE))
         throw new WFConfigException(MessageFormat.format(
               MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { MODULE }));
   }

   /**
    * Returns the boolean value of the rule associated with the node.
    * 
    * @return The boolean result of the rule.
    * @exception       WFException Workflow execution error
    */
   public boolean eval() throws WFException {
      String module_name = getStringValue(MODULE);

      // True whenever the context returns a module under that name. Nothing else about the module
      // is checked.
      if (context.getModule(module_name) != null)
         return true;
      else
         return false;

   } // eval
}
