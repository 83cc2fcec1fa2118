package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.TeMIPModule;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * <p>
 * Driver which sends ExecTCL messages synchronously, by creating a request
 * and calling makeSynchronousRequest from TeMIP module
 */
public class TeMIPExecTCL extends WFProcessNode implements TeMIPNodesConstants {
		
	/**
	 * Constructor used by the reflection Java API
	 */
	public TeMIPExecTCL() {
		super();
	}

	/**
	 * Method used to check the parameters that were set in the configuration
	 * file: the connection parameters and "tcl_file" or "tcl_exp"
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		if (config == null) {
			throw new WFConfigException("Invalid parameter: config is null");
		}
		TeMIPNodesUtility.verifyConnectionParameters(config);
		// Only that one of the two keys exists is checked here. Empty values are caught when the
		// node is entered.
		if (config.get("tcl_file") == null && config.get("tcl_exp") == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("767", "Neither parameter {0} nor {1} are set"), "tcl_file", "tcl_exp" ));
		}
	}

	/**
	 * Method that creates the ExecTCL request from the configuration
	 * ("connection_id", "tcl_file" or "tcl_exp", "timeout") and calls
	 * makeSynchronousRequest() from the TeMIP module
	 * 
	 * @throws WFException
	 */
	public void nodeEntered() throws WFException {
		Object parameter = null;
		HashMap event = new HashMap();
		
		parameter = null;
		String hostIdPrefix = ""; //$NON-NLS-1$

		String connection_id = (String) getVariableOrConstant("connection_id");

		// A blank connection_id fails before any module lookup.
		if (connection_id == null || "".equals(connection_id.trim())) { //$NON-NLS-1$
			throw new WFException(MessageFormat.format(MsgHandler.getString("768", "Parameter {0} is empty."), "connection_id")); //$NON-NLS-1$
		}

		//try get TeMIP module object
		final TeMIPModule module = TeMIPNodesUtility.getTeMIPModuleByContext(config, context);

		String tclFile = null;
		String tclExp = null;
		boolean isTclFileSet = false;
		boolean isTclExpSet = false;
		
		// A parameter that fails to resolve, or resolves to null (trim throws), counts as unset.
		try {
			tclFile = (String) Util.getVariableOrConstant("tcl_file", config, context);
			isTclFileSet = !("".equals(tclFile.trim()));
			tclFile = (isTclFileSet?tclFile:null);
		} catch (Exception e) {
			isTclFileSet = false;
			tclFile = null;
		}
		try {
			tclExp = (String) Util.getVariableOrConstant("tcl_exp", config, context);
			isTclExpSet = !("".equals(tclExp.trim()));
			tclExp = (isTclExpSet?tclExp:null);
		} catch (Exception e) {
			isTclExpSet = false;
			tclExp = null;
		}
		
		// When both are set, tcl_file wins and tcl_exp is discarded.
		if (isTclFileSet) {
			tclExp = TeMIPNodesUtility.readFileContent(config, tclFile);		
		} else if (!isTclExpSet) {
			throw new WFException (MessageFormat.format(MsgHandler.getString("769", "Both parameter {0} and parameter {1} are empty"), "tcl_file", "tcl_exp" )); //$NON-NLS-1$
		}
		
        // Variables to be replaced in TCL file
        tclExp = TeMIPNodesUtility.replaceVariables(context, tclExp);
        
		// A blank expression after substitution is never sent. "result" is set to "" if it is
		// configured, and the return value is left unchanged.
		if ("".equals(tclExp.trim())) {
	        if (config.get("result") != null) {
	        	setValue("result", ""); //$NON-NLS-1$
	        }
			context.logWarning(MsgHandler.getString("770", "TCL expression is empty. Message was not forwarded to director. Empty result was set."));
			return;
		}
		
		event.put("TCLExpression", tclExp);
		String handleId = TeMIPNodesUtility.generateHandleId(context);

		// -1 means no timeout, which selects the overload without one. 0 counts as an explicit
		// timeout.
		long timeout = -1;

		try {
			// A null timeout fails on toString and falls to -1 silently. A value such as "5s" logs
			// a warning and also gives -1.
			String sTimeout = (getVariableOrConstant("timeout")).toString();
			if (sTimeout != null && !"".equals(sTimeout.trim())) { //$NON-NLS-1$
				timeout = Long.parseLong(sTimeout.toString());
			}
		} catch (NumberFormatException e) {
			context.logWarning(MsgHandler.getString("771", "Wrong format of parameter timeout. Should be Integer. Ignored.")); //$NON-NLS-1$
			timeout = -1;
		} catch (Exception e) {
			timeout = -1;
		}
		
		// Response
		TeMIPResponse response = null;

		context.logDebug(MessageFormat.format(MsgHandler.getString("772", "Sending ExecTCL request to {0}"), connection_id)); //$NON-NLS-1$  //$NON-NLS-2$
		
		// Request is done and response is left in 'response'
		try {
			if (timeout >= 0) {
				response = module.makeSynchronousRequest(connection_id, 
					"ote::ExecTCL", event, handleId, timeout, true);
			} else {
				response = module.makeSynchronousRequest(connection_id, 
					"ote::ExecTCL", event, handleId, true);
			}
		} catch (Exception e) {
			final String errorString = e.getMessage();
			context.logError(MessageFormat.format(MsgHandler.getString("773", "Cant execute TCL expression due to error: {0}"), errorString)); //$NON-NLS-1$
			// On failure the return value becomes 1 and "result" is left untouched.
			setReturnValue(1);
			return;
		}

        if (config.get("result") != null) {
	        // Errors while reading TCLValue are ignored, so "result" keeps its previous value.
	        try {
	        	setValue("result", (String)response.getResult("TCLValue"));
	        } catch (Exception e) {
	        	
	        }
        }
		
	}
	
}
