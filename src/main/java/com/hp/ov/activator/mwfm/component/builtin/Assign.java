package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.util.HashMap;

/**
 * Built-in process node class to assign a value to some variable.
 * If the variable exists in the context already, it is overwritten.
 * <p>
 * <b>Configuration</b>
 * <p>
 * It accepts the following configuration keys:<br>
 * <ul>
 * <li><b>variable</b>: the name of the variable to assign a value to.</li>
 * <li><b>value</b>: the value to assign. If value begins with "constant:" the rest is assigned as string.
 * Otherwise it is taken as a workflow variable name and its value will be assigned to 'variable'.</li>
 * </ul><p>
 * 
 * @see com.hp.ov.activator.mwfm.component.WFProcessNode
 */
public class Assign extends WFProcessNode {

	////////////////////////
	// config parameter names
	////////////////////////
	
	public static final String VALUE = "value";

	//////////////////////
	// required WFProcessNode methods
	//////////////////////
	
	/**
	 * Verifies that required parameters are configured.
	 */
	public void init (HashMap config) throws WFConfigException {
		super.init(config);

		// Both keys are checked only for presence, not for their content.
		String mp = MsgHandler.getString("17", "Missing parameter: ");
		if (!config.containsKey("variable")) {
			throw new WFConfigException(mp + "variable");
		}
		if (! config.containsKey(VALUE)) {
			throw new WFConfigException(mp + VALUE);
		}
	}

        /**
         * Assign the value to the variable. The value can be constant or may correspond to another workflow variable.
         * If the variable exists in the context already, it is overwritten.
         */
	public void nodeEntered() throws WFException {

		// extract constant/variable value

		String value = (String)config.get(VALUE);

		Object val = null;
                
		// "constant:42" assigns the String "42"; otherwise the named variable's value is copied
		// with whatever type it has.
		if (value.startsWith("constant:")) {
			val = value.substring("constant:".length());
		} 
		else {
                    val = context.getAttribute(value);            
		}

		// Concatenation turns the configured name into a String.
		String var = config.get("variable") + "";
		context.setAttribute(var, val==null?null:val);
		
	}

}
