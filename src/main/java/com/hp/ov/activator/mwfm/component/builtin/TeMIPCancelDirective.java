package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.TeMIPModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * <p>
 * Driver which provides creating requests of type "cancel" to allow 
 * canceling sent directives
 */
public class TeMIPCancelDirective extends WFProcessNode implements
		TeMIPNodesConstants {

	/**
	 * Constructor used by the reflection Java API
	 */
	public TeMIPCancelDirective() {
		super();		
	}

	/**
	 * Method used to check that the "handle" parameter was set in the
	 * configuration file
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// Only presence is checked here. The handle's value is resolved when the node is entered.
		TeMIPNodesUtility.verifyVariableParameter(config, "handle");
	}

	/**
	 * Method that creates the Cancel request and
	 * calls cancelRequest() from TeMIP module
	 * 
	 * @throws WFException
	 */
	public void nodeEntered() throws WFException {
		String handleId = null;
		
		// The module is looked up before the handle is read, so a lookup failure surfaces first.
		final TeMIPModule module = TeMIPNodesUtility.getTeMIPModuleByContext(config, context);
		
		try {
			// Any failure to resolve the handle is rewrapped with the parameter name.
			handleId = (String) getVariableOrConstant("handle");		
		} catch (Exception e) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("765", "Cant get value of parameter {0}. Reason : {1}"), "handle", e.getMessage())); //$NON-NLS-1$
		}

		context.logDebug("Send CancelDirective request."); //$NON-NLS-1$

		try {
			module.cancelRequest(handleId);			
		} catch (Exception e) {
			context.logError(MessageFormat.format(MsgHandler.getString("766", "Cant cancel directive due to error: {0}"), e.getMessage())); //$NON-NLS-1$
			// A failed cancel does not throw. Return value 1 reports the failure and the node
			// still completes.
			setReturnValue(1);
		}
		
	}
}
