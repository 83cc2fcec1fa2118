package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;

import java.util.HashMap;

public class WasPreviousNodeOK extends WFRule {

  private static final String PRIV_RET_VALUE = "priv_ret_value";
  private static final String PRIV_RET_TEXT = "priv_ret_text";

  /**
   * Initializer.
   * Allowed configuration parameters
   *   PRIV_RET_VALUE - String which defines name of job context variable where TA Action return value is copied.  Optional.
   *   PRIV_RET_TEXT - String which defines name of job context variable where TA Action return text is copied.  Optional.
   *
   */
  public void init (HashMap config) throws WFConfigException
  {
    super.init(config);
  }

  /**
   * Performs the check that calculates whether or not the  previous node finished successfully.
   * @return constant true/false.
   * @exception WFException if problem evaluating the rule.
   */
  public boolean eval() throws WFException
  {
    // The previous node's outcome is taken from the job context attributes RET_VALUE and RET_TEXT,
    // and RET_VALUE must hold a Long.
    Long ret = (Long)context.getAttribute("RET_VALUE");
    String text = (String)context.getAttribute("RET_TEXT");

    //save RET_VALUE in the variable defined in config
    if (config.get(PRIV_RET_VALUE) != null)
       setValue(PRIV_RET_VALUE, ret);      

    //save RET_TEXT in the variable defined in config
    if (config.get(PRIV_RET_TEXT) != null)
       setValue(PRIV_RET_TEXT, text);      

    // Only a return value of zero counts as success. Any other value, negative included, makes the
    // rule false.
    if (ret.intValue() != 0) return false; 
    else return true;
  }
}
